/*
 * Collects a field visit's task answers and saves each one through storeTaskAnswerModel as a
 * StoreTaskAnswers row keyed by task_id and a question id. Camera photos start in selectImage,
 * come back through onActivityResult, and are downscaled and Base64-encoded by fileDecode or
 * processLargePhoto. Signature results and multi-select spinner choices are saved the same way.
 * The question being answered is read from Singleton.takePhotoId or Singleton.signatureId, and the
 * matching done-mark ImageView is found by comparing its view id with that question id. The same
 * activity swaps online/offline toggle icons on network changes and runs the logout request, which
 * wipes local tables and preferences.
 */
package com.ixnorex.georep;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener,MultiSelectionSpinner.OnMultipleItemsSelectedListener,NetworkStateReceiver.NetworkStateReceiverListener{
    /**
     * ImageViews marking small photo questions as answered; each view's id equals its question id,
     * so fileDecode can find the one to reveal.
     */
    public List<ImageView> doneMarkArray = new ArrayList<>();
    /**
     * Same as doneMarkArray, but for large photo questions handled by processLargePhoto.
     */
    public List<ImageView> largedoneMarkArray = new ArrayList<>();
    /**
     * Ids of photo questions already answered, added at most once each, so a retaken photo never
     * counts the same question twice.
     */
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    CartModel cart_model;
    Bitmap takephotoBitmap;
    String takepicImage = "";
    /**
     * Comma-joined indices from the last selectedIndices call, read later by selectedStrings as
     * the stored indices.
     */
    StringBuilder strbul;
    /**
     * cameraImageUri is where the camera app writes the capture; cameraImageUri1 is set from it
     * only for a successful capture and is what onActivityResult then decodes.
     */
    Uri cameraImageUri,cameraImageUri1;
    ImageView toggleOffline,toggleOnline;
    /**
     * Latest captured signature bitmap for each signature question id, used to fill the ImageView
     * with that id.
     */
    HashMap<Integer, Bitmap> takeSignatureHashmap = new HashMap<>();
    SharedPreferences.Editor editor;
    StoreTaskAnswers storeTaskAnswers;
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Signature preview ImageViews whose ids equal signature question ids.
     */
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    int task_id;
    int user_id;
    CompulsoryTaskModel compulsoryTaskModel;
    ProductUpdateTimeModel productupdateModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    ProgressDialog progressDialog;

    private NetworkStateReceiver networkStateReceiver;

/**
 * for take photo
 * */
private void selectImage(String imagesFrom) {
    Log.d("TaskActivity", "onCheckedChanged: image: ");
    String fileName = "new-photo-name1.jpg";
    // Inserting an empty MediaStore row yields a content Uri that the camera app fills with the
    // full-size image, rather than returning only a thumbnail in the result Intent.
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, fileName);
    values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
     cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    // Frees the previous capture's pixels before a new one is taken; the field is replaced later
    // once the new image is decoded.
    if(takephotoBitmap != null)
        takephotoBitmap.recycle();

    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
    // Request code 3 routes the result to processLargePhoto (1280 px limit); any other source uses
    // code 1 and the 600 px fileDecode path.
    if(imagesFrom.equals("largephoto")){
        startActivityForResult(intent,3);
    }else{
        startActivityForResult(intent, 1);
    }

}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result so a cancelled or non-photo result never re-decodes an earlier
        // capture; it stays null unless request 1 or 3 succeeds.
        cameraImageUri1 = null;

        if (resultCode == RESULT_OK) {
            // Returning right after processLargePhoto keeps the shared decode block at the end
            // from also running fileDecode on the same large image.
            if (requestCode == 3) {
                try {
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not getting image from path", Toast.LENGTH_LONG).show();
                }
                processLargePhoto();
                return;
            }else {
                if (requestCode ==1) {
                    try {
                        cameraImageUri1 = cameraImageUri;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Not getting image from path", Toast.LENGTH_LONG).show();
                    }
                }
                // Signature result: the extras carry a status, a Base64 image string that becomes
                // the stored answer, and raw bytes decoded only for on-screen display.
                if(requestCode == 2) {
                    Bundle bundle = data.getExtras();
                    String status = bundle.getString("status");
                    if (status.equalsIgnoreCase("done")) {
                        Toast toast = Toast.makeText(this, "Signature capture successful!", Toast.LENGTH_SHORT);
                        // Shows the toast near the top of the screen, offset 105 px horizontally
                        // and 50 px vertically.
                        toast.setGravity(Gravity.TOP, 105, 50);
                        toast.show();
                        String signatureBase64Webpformat = bundle.getString("signature_image");
                        byte[] bytes = bundle.getByteArray("BitmapImage");
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        takeSignatureHashmap.put(Singleton.signatureId, bitmap);
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(Singleton.signatureId);
                        storeTaskAnswers.setTaskAnswer(signatureBase64Webpformat);
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        // Only the preview whose view id equals Singleton.signatureId is shown and
                        // filled; other signature questions keep their images.
                        for (int i = 0; i < imageViewSignatureArray.size(); i++) {
                            if (Singleton.signatureId == imageViewSignatureArray.get(i).getId()) {
                                imageViewSignatureArray.get(i).setVisibility(View.VISIBLE);
                                imageViewSignatureArray.get(i).setImageBitmap(takeSignatureHashmap.get(Singleton.signatureId));
                            }
                        }

                        }
                    }
                }

        }
        // Reached for request 1 after the branches above; path resolution prefers the MediaStore
        // file path from getPath and falls back to the Uri's own path, and any exception during
        // decoding becomes an "Internal error" toast.
        if (cameraImageUri1 != null) {
            try {
                String filemanagerPath = cameraImageUri1.getPath();
                String selectedImagePath = getPath(cameraImageUri1);
                String image_path = "";
                if (null != selectedImagePath)
                    image_path = selectedImagePath;
                else if (filemanagerPath != null)
                    image_path = filemanagerPath;
                else {
                    image_path = null;
                    Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                }
                if (image_path != null) {
                    fileDecode(image_path);
                }
                else
                    takephotoBitmap = null;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads cameraImageUri1, so onActivityResult must set it before calling; it resolves the file
     * path the same way as the small photo flow, then decodes, rotates, encodes and stores the
     * image.
     */
    private void processLargePhoto(){
        if (cameraImageUri1 != null) {
            try {
                String filemanagerPath = cameraImageUri1.getPath();
                String selectedImagePath = getPath(cameraImageUri1);
                String image_path = "";
                if (null != selectedImagePath)
                    image_path = selectedImagePath;
                else if (filemanagerPath != null)
                    image_path = filemanagerPath;
                else {
                    image_path = null;
                    Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                }
                if (image_path != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth/outHeight without allocating pixels; the
                    // returned bitmap is null and is overwritten below.
                    options.inJustDecodeBounds = true;
                    Bitmap temp_bitmap = BitmapFactory.decodeFile(image_path, options);

                    int scale = 1;
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // Halves until both sides drop below 1280 and doubles the sample size each
                    // time: 4000x3000 becomes 2000x1500 (scale 2), then 1000x750 (scale 4), so the
                    // image is decoded at about 1000x750. The check uses >=, so a 1280x720 image
                    // still gets scale 2.
                    while ((width >= 1280 || height >= 1280)) {
                        width /= 2;
                        height /= 2;
                        scale *= 2;
                    }
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = scale;
                    temp_bitmap = BitmapFactory.decodeFile(image_path, options1);
                    // The rotated bitmap becomes the current photo; if decoding failed it is null
                    // and the else branch only shows a toast, without storing anything.
                    Bitmap rotatedBitmap = Utils.rotateImage(temp_bitmap, image_path);
                    takephotoBitmap = rotatedBitmap;
                    if (takephotoBitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG at quality 90, then Base64 with DEFAULT flags, which wrap the text
                        // in lines; this string is the answer saved for the question.
                        takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                        byte[] b = byteArrayOutputStream.toByteArray();
                        takepicImage = Base64.encodeToString(b, Base64.DEFAULT);

                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
                        storeTaskAnswers.setTaskAnswer(takepicImage);
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        // Reveals the large-photo done mark whose id matches the question and
                        // records that question as answered once.
                        for (int i = 0; i < largedoneMarkArray.size(); i++) {
                            if (Singleton.takePhotoId == largedoneMarkArray.get(i).getId()) {
                                if (!compulsory_count1.contains(Singleton.takePhotoId)) {
                                    compulsory_count1.add(Singleton.takePhotoId);
                                }
                                largedoneMarkArray.get(i).setVisibility(View.VISIBLE);

                            }
                        }
                        // Dropping the reference after storing means the next selectImage has no
                        // bitmap to recycle from this capture.
                        takephotoBitmap = null;
                    } else {
                        Toast.makeText(TaskActivity.this, "pic " + String.valueOf("null"), Toast.LENGTH_SHORT).show();
                    }
                } else
                    takephotoBitmap = null;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
            }
        }
    }
/*
scales the photo down step by step until its size is at most 750000 bytes
* */
private Bitmap compressImage(Bitmap bitmap) {
    // Quality starts at 10 and rises by 10 each pass while the loop condition holds, so 10 through
    // 60 are tried, at most six rescales, before 70 ends the loop even if the size is still above
    // the limit.
    int compressQuality = 10;
    int streamLength = CommonFunctions.sizeOf(bitmap);
    while (streamLength > 750000 && compressQuality <= 65) {
        // Each pass rescales from the takephotoBitmap field with the current quality value and
        // measures the result again.
        bitmap = CommonFunctions.getScaledBitmap(takephotoBitmap,compressQuality);
        streamLength = CommonFunctions.sizeOf(bitmap);
        compressQuality += 10;
    }
    return bitmap;
}
    /**
     * Encodes any bitmap as JPEG quality 100 and returns it as Base64 text with DEFAULT line
     * wrapping.
     */
    private String bitmapToString(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }
/**
 * getPath uri
 * @param uri
 * @return
 */
    public String getPath(Uri uri) {
        // Looks up the DATA column for the Uri; a null cursor gives null, and callers then use
        // uri.getPath() instead.
        String path = null;
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null) {
            path = null;
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            // Reads the path from the first row only.
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    /**
     * decodes the image at the given path scaled below 600 pixels and stores it as the photo answer
     * @param finalpath path of the image file
     */
    public void fileDecode(String finalpath) {
        // Same decode pipeline as processLargePhoto, but with a 600 px limit and the small-photo
        // done marks.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap temp_bitmap = BitmapFactory.decodeFile(finalpath, options);

        int scale = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // Example: 4000x3000 halves to 2000x1500, 1000x750, then 500x375, giving inSampleSize 8; a
        // 640x480 image halves once, to scale 2, because 640 is at least 600.
        while ((width >= 600 || height >= 600)) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inSampleSize = scale;
        temp_bitmap = BitmapFactory.decodeFile(finalpath, options1);
        Bitmap rotatedBitmap = Utils.rotateImage(temp_bitmap, finalpath);
        takephotoBitmap = rotatedBitmap;
        if (takephotoBitmap != null) {
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = 2;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            byte[] b = out.toByteArray();
            // The Base64 JPEG text becomes the answer stored under Singleton.takePhotoId for the
            // current task_id.
            takepicImage = Base64.encodeToString(b, Base64.DEFAULT);

            storeTaskAnswers = new StoreTaskAnswers();
            storeTaskAnswers.setTask_id(task_id);
            storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
            storeTaskAnswers.setTaskAnswer(takepicImage);
            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
            // Only the done mark whose view id equals the photo question id is shown, and that id
            // enters compulsory_count1 only if it is not already there.
            for (int i = 0; i < doneMarkArray.size(); i++) {
                if (Singleton.takePhotoId == doneMarkArray.get(i).getId()) {
                    if (!compulsory_count1.contains(Singleton.takePhotoId)) {
                        compulsory_count1.add(Singleton.takePhotoId);
                    }
                    doneMarkArray.get(i).setVisibility(View.VISIBLE);

                }
            }
            takephotoBitmap = null;
        } else {
            Toast.makeText(TaskActivity.this, "pic " + String.valueOf("null"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param savedInstanceState Bundle
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            super.onSaveInstanceState(savedInstanceState);
            // The camera app can run long enough for this activity to be destroyed; keeping the
            // capture Uri under "caf" lets the result be read after it is recreated.
            if (cameraImageUri != null) {
                savedInstanceState.putParcelable("caf", cameraImageUri);

            }
        } catch (Exception e) {
            Toast.makeText(TaskActivity.this, "Not getting image from camera.Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            // Restore UI state from the savedInstanceState.
            // This bundle has also been passed to onCreate.
            if (savedInstanceState != null) {
                // Without a saved "caf" entry, the launching Intent's data Uri is used as the
                // capture target.
                if (savedInstanceState.containsKey("caf")) {
                    cameraImageUri = savedInstanceState.getParcelable("caf");
                } else {
                    cameraImageUri = getIntent().getData();
                }
            }
        } catch (Exception e) {
            Toast.makeText(TaskActivity.this, "Not getting image from camera.Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * whenever net is available toggle should be on
     */
    @Override
    public void networkAvailable() {
        // The toggle state is refreshed first; the icons change only when the toggle setting
        // equals TOGGLE_SET_BY_NETWORK, and any other setting leaves them as they are.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * whenever net is not available toggle should be off
     */
    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: same refresh and same condition, but it shows the offline
        // icon.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this listener and unregisters the receiver; unregisterReceiver throws
        // IllegalArgumentException if networkStateReceiver was never registered.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * when we click on ok btn then indices are passed to this method
     * @param indexes
     */
    @Override
    public void selectedIndices(List<Integer> indexes,int taskQuestion_id) {

        // Builds a new builder on each call, so only the latest selection is kept; for example,
        // indices [0, 2, 5] become "0,2,5" with no trailing comma.
        strbul= new StringBuilder();
        Iterator<Integer> iterator = indexes.iterator();
        while(iterator.hasNext()){
            strbul.append(iterator.next());
            if(iterator.hasNext()){
                strbul.append(",");
            }
        }

    }

    /**
     * we have pass spinner array list to this method
     * selected values are called in this method
     * @param strtings
     */
    @Override
    public void selectedStrings(List<String> strtings,int taskQuestion_id) {
        // Joins the selected labels with ", ": ["Red", "Blue"] becomes "Red, Blue", and an empty
        // list gives an empty string.
        StringBuilder spinnerList = new StringBuilder();
        for (int i=0; i< strtings.size(); i++) {
            spinnerList.append(strtings.get(i));
            if(i != strtings.size()-1) {
                spinnerList.append(", ");
            }
        }
        Log.d("testing11","testing:1010 ");
        triggerMethod(taskQuestion_id, spinnerList.toString());
        storeTaskAnswers = new StoreTaskAnswers();
        storeTaskAnswers.setTask_id(task_id);
        storeTaskAnswers.setTask_question_id(taskQuestion_id);
        storeTaskAnswers.setTaskAnswer(spinnerList.toString());
        // Reads strbul as set by selectedIndices, so that callback has to run before this one for
        // the same selection.
        storeTaskAnswers.setIndices(strbul.toString());
        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

    }
    /**
     * function is called for logout the user
     */
    public void logoutFunction() {
        // With the network toggle off, no request is sent and only the alert at the end is shown.
        if (NetworkHandler.isNetworkToggleOn(TaskActivity.this)) {
            // The null check keeps repeated logout taps from stacking a second dialog; each
            // response path sets the field back to null so the next attempt creates a new one.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(TaskActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            // POSTs user_id to Constants.KLogout; only a status equal to "fail", ignoring case,
            // keeps the user logged in, and any other status goes on to clear local data.
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:",response);
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        String  status = responseObj.getString(Constants.RESPONSE_STATUS);
                       // The dialog is dismissed before the status is checked, so it closes on
                       // both success and failure.
                       if(TaskActivity.this.progressDialog != null && TaskActivity.this.progressDialog.isShowing()){
                            TaskActivity.this.progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if(status.equalsIgnoreCase("fail")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("Failed to Logout")
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                }
                                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            // The button is read after show() because AlertDialog returns no
                            // button before the dialog has been shown.
                            Button nbutton = alert
                                    .getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }else {
                            // Clears the local tables, resets the Singleton counters and the
                            // database, then empties both preference files before going back to
                            // MainActivity and finishing, so nothing from this session is left
                            // behind.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            final SharedPreferences userDetails = TaskActivity.this.getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = userDetails.edit();
                            editor.clear();
                            editor.commit();
                            final SharedPreferences mode = TaskActivity.this.getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = mode.edit();
                            editor2.clear();
                            editor2.commit();
                            Intent i = new Intent(TaskActivity.this.getApplicationContext(), MainActivity.class);
                            TaskActivity.this.startActivity(i);
                            TaskActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        // If the response is not valid JSON, the dialog is closed but no message
                        // is shown and the user stays on this screen.
                        e.printStackTrace();
                        if(TaskActivity.this.progressDialog != null && TaskActivity.this.progressDialog.isShowing()){
                            TaskActivity.this.progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors close the dialog and show a retry-style alert; no
                    // local data is cleared.
                    if(TaskActivity.this.progressDialog != null && TaskActivity.this.progressDialog.isShowing()){
                        TaskActivity.this.progressDialog.dismiss();
                        progressDialog = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Could not connect to server, This is likely due to weak internet connection")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {


                                        }
                                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // user_id is sent as a form parameter taken from this activity's field at the
                    // time the request is built.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("user_id",String.valueOf(user_id));
                    return params;
                }
            };

           ApplicationController.getInstance().addToRequestQueue(strReq);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
            builder.setMessage("NetWork Connection Slow to Login")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                }
                            });
            final AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }


}

    /**
     * Returns a new array with a's items followed by b's: {"x"} and {"y","z"} give {"x","y","z"}.
     * Either argument being null throws NullPointerException.
     */
    public static String[] combine(String[] a, String[] b){
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

}
