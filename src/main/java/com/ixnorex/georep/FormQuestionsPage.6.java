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
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.StoreFormAnswersModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class FormQuestionsPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener
{
    ArrayList<ImageView> imageViewtakephotoArray = new ArrayList<>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<ImageView> imageViewUplaodArray = new ArrayList<>();

    String takepicImage="";
    Bitmap takephotoBitmap;

    HashMap<Integer, Bitmap> takeSignatureHashmap = new HashMap<>();
    HashMap<Integer, Bitmap> takePhotoHashmap = new HashMap<>();
    HashMap<Integer, Bitmap> uploadPhotoHashmap = new HashMap<>();

    Bitmap  uploadPicBitmap;

    Uri uploadPicUri = null;
    static ProgressDialog progressDialog;
    static StoreFormAnswersModel storeFormAnswersModel;
    static ArrayList<TextView> dateshowArray = new ArrayList<>();
    int user_id;
    static int form_id;
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    public static ArrayList<Integer> compulsory_date1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_signature1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_upload_file1 = new ArrayList<>();
    SharedPreferences.Editor editor;

    CompulsoryTaskModel compulsoryTaskModel;
    ProductUpdateTimeModel productupdateModel;
    CartModel cart_model;
    OfflineLocationVisitedModel offlineLocationVisitedModel;

    private NetworkStateReceiver networkStateReceiver;
    ImageView toggleOffline,toggleOnline;

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // Icons change only when the toggle follows the network; a manual toggle setting is left
        // as the user set it.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is removed and the receiver unregistered so the destroyed activity receives
        // no more network callbacks.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    public static String[] combine(String[] a, String[] b) {
        // Elements of a come first, then those of b; either array may be empty, but a null one
        // throws.
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    // Stores the picked date as the answer of the date field currently being edited.
    public static void dateget(DatePicker view, int year, int monthOfYear, int dayOfMonth )
    {
        for (int index = 0; index < dateshowArray.size(); index++)
        {
            if (Singleton.datepicId == dateshowArray.get(index).getId())
            {
                // DatePicker months run from 0, so 1 is added. The stored text is month/day/year
                // with no zero padding.
                int month = monthOfYear + 1;
                // The id is recorded once, which marks this date field as answered for the
                // compulsory check.
                if(!compulsory_date1.contains(Singleton.datepicId))
                    compulsory_date1.add(Singleton.datepicId);

                String date = month + "/" + view.getDayOfMonth() + "/" + view.getYear();
                FormAnswers formAnswers = new FormAnswers();
                formAnswers.setForm_id(form_id);
                formAnswers.setFormdetail_id(Singleton.datepicId);
                formAnswers.setAnswer(date);
                storeFormAnswersModel.insert_store_form_insert(formAnswers);
                dateshowArray.get(index).setText("  " + month + "/" + view.getDayOfMonth() + "/" + view.getYear());
            }
        }
    }

    Uri cameraImageUri;
    /**
     * Inserting a MediaStore entry first gives the camera a target URI, so the full-size photo is
     * written there instead of a small thumbnail being returned.
     */
    private void selectImage() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if(takephotoBitmap!=null)
        {
            // The previous photo bitmap is released before a new capture, since it is replaced on
            // decode.
            takephotoBitmap.recycle();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, 1);
    }

    Uri cameraImageUri1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Resetting this on every result keeps an earlier camera capture from being decoded again
        // when a signature or upload result arrives.
        cameraImageUri1 = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try{
                    // The camera writes to the URI chosen in selectImage and returns no data of
                    // its own, so the saved field is the only source of the photo.
                    cameraImageUri1 = cameraImageUri;
                }
                catch(Exception e)
                {
                    Toast.makeText(getApplicationContext(), "Not getting image from path", 1).show();
                }
            }
            else if (requestCode == 2){
                Bundle bundle = data.getExtras();
                String status = bundle.getString("status");
                // Only a "done" status leads to storing; any other status leaves the field
                // unanswered.
                if (status.equalsIgnoreCase("done")) {

                    Toast mToast = Toast.makeText(this, "Signature capture successful!", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.TOP, 105, 50);
                    mToast.show();
                    String name = bundle.getString("signature_image");
                    byte[] byteArray = bundle.getByteArray("BitmapImage");

                    // The signature arrives as encoded image bytes; the same bytes are stored in
                    // the answer row, and the decoded bitmap is used only for display.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    takeSignatureHashmap.put(Singleton.signatureId, bitmap);
                    FormAnswers formAnswers = new FormAnswers();
                    formAnswers.setForm_id(form_id);
                    formAnswers.setFormdetail_id(Singleton.signatureId);
                    formAnswers.setBitmapImages(byteArray);
                    formAnswers.setAnswer(name);
                    storeFormAnswersModel.insert_store_form_insert(formAnswers);
                    for (int index = 0; index < imageViewSignatureArray.size(); index++) {
                        if (Singleton.signatureId == imageViewSignatureArray.get(index).getId()) {
                            if(!compulsory_signature1.contains(Singleton.signatureId))
                                compulsory_signature1.add(Singleton.signatureId);

                            imageViewSignatureArray.get(index).setVisibility(View.VISIBLE);
                            imageViewSignatureArray.get(index).setImageBitmap(takeSignatureHashmap.get(Singleton.signatureId));
                        }
                    }
                }
            }
            else if (requestCode == 4) {
                uploadPicUri = data.getData();
            }
        }
        // path is shared by both branches below; the upload branch overwrites it when it finds a
        // path.
        String path = null;
        if(cameraImageUri1 != null)
        {
            try {
                try {
                    path = cameraImageUri1.getPath();
                    // A MediaStore file path is preferred over the URI's own path, which for
                    // content URIs is not a file location.
                    String realpath = getPath(cameraImageUri1);
                    if (realpath != null)
                        path = realpath;
                    else if (path == null) {
                        Toast.makeText(getApplicationContext(), "Unknown path", 1).show();
                        path = null;
                    }
                } catch (Exception e) {
                    // a failed lookup leaves no path for the upload handling below
                    path = null;
                    throw e;
                }

                if (path != null)
                    fileDecode(path);
                else
                    takephotoBitmap = null;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", 1).show();
            }
        }
        if(uploadPicUri != null)
        {
            try {
                String uriPath = uploadPicUri.getPath();
                String realpath = getPath(uploadPicUri);
                if (realpath != null)
                    path = realpath;
                else if (uriPath != null)
                    path = uriPath;
                else
                {
                    Toast.makeText(getApplicationContext(), "Unknown path", 1).show();
                }

                if (path != null)
                    uploadfileDecode(path);
                else
                    uploadPicBitmap = null;
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", 1).show();
            }
        }
    }


    /**
     * Decodes a picked image at reduced size, stores it as a Base64 JPEG answer for the upload
     * field Singleton.formuploadpicId, and shows it in that field's ImageView.
     */
    public void uploadfileDecode(String path) {
        String pic1 = "";

        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap, so this first pass costs no pixel memory.
        o.inJustDecodeBounds = true;
        o.inSampleSize = 6;
        BitmapFactory.decodeFile(path, o);

        // Find the correct scale value. It should be the power of 2.
        final int REQUIRED_SIZE = 70;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halves while both halved sides stay at least 70. For a 4000x3000 image this stops at
        // 125x93 with scale 32, because the next halving would give 62x46.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE
                    || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // The real decode runs with the power-of-two scale found above, so the bitmap comes back
        // roughly 1/scale of the original on each side.
        o2.inSampleSize = scale;
        uploadPicBitmap = BitmapFactory.decodeFile(path, o2);
        uploadPicBitmap = Utils.rotateImage(uploadPicBitmap, path);
        if (uploadPicBitmap != null)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The compressed bytes are kept twice: raw in the answer row and as Base64 text in its
            // answer field.
            uploadPicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byte_arr = stream.toByteArray();
            uploadPhotoHashmap.put(Singleton.formuploadpicId, uploadPicBitmap);
            pic1 = Base64.encodeToString(byte_arr, Base64.DEFAULT);

            FormAnswers formAnswers = new FormAnswers();
            formAnswers.setForm_id(form_id);
            formAnswers.setFormdetail_id(Singleton.formuploadpicId);
            formAnswers.setBitmapImages(byte_arr);
            formAnswers.setAnswer(pic1);
            storeFormAnswersModel.insert_store_form_insert(formAnswers);

            for (int index = 0; index < imageViewUplaodArray.size(); index++) {
                if (Singleton.formuploadpicId == imageViewUplaodArray.get(index).getId()) {
                    // Each field id is added once, so the list records which upload fields have an
                    // answer no matter how often they are re-picked.
                    if(!compulsory_upload_file1.contains(Singleton.formuploadpicId))
                        compulsory_upload_file1.add(Singleton.formuploadpicId);

                    imageViewUplaodArray.get(index).setVisibility(View.VISIBLE);
                    imageViewUplaodArray.get(index).setImageBitmap(uploadPhotoHashmap.get(Singleton.formuploadpicId));
                }
            }

            // Only the field reference is cleared; the bitmap stays reachable through
            // uploadPhotoHashmap and the ImageView.
            uploadPicBitmap = null;
        } else
            Toast.makeText(this, "pic " + String.valueOf("null"),
                    Toast.LENGTH_SHORT).show();

    }

    /**
     * Looks up the file path in the MediaStore DATA column. Returns null when the query yields no
     * cursor; it reads only the first row.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return null;
    }

    /**
     * Decodes the camera photo so its longer side falls under 1300 pixels, rotates it per EXIF,
     * and stores it as the answer for Singleton.formtakepicId.
     */
    public void fileDecode(String path)
    {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);

        // Find the correct scale value. It should be the power of 2.
        final int REQUIRED_SIZE = 1300;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Unlike the upload path, this halves until both sides are under 1300. A 4000x3000 photo
        // gives scale 4: 2000x1500 still has a side of 1300 or more, and 1000x750 does not.
        while (true) {
            if (width_tmp < REQUIRED_SIZE
                    && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        takephotoBitmap = BitmapFactory.decodeFile(path, o2);

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Orientation defaults to 1, meaning no rotation, when the EXIF tag is absent.
        int orientation = 1;
        String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        if(orientString != null)
            orientation = Integer.parseInt(orientString);
        int rotationAngle = 0;
        // EXIF values 8, 3 and 6 map to 270, 180 and 90 degrees; mirrored orientations fall
        // through to 0.
        if (orientation == 8) rotationAngle = 270;
        else if (orientation == 3) rotationAngle = 180;
        else if (orientation == 6) rotationAngle = 90;

        Matrix matrix = new Matrix();
        // Rotating about the bitmap centre keeps the image in frame; createBitmap then sizes the
        // output to the rotated bounds.
        matrix.setRotate(rotationAngle, (float) takephotoBitmap.getWidth() / 2, (float)  takephotoBitmap.getHeight() / 2);

        // o2.outWidth and o2.outHeight hold the size of the sampled decode, which matches
        // takephotoBitmap, so the whole bitmap is used.
        Bitmap rotatedBitmap = Bitmap.createBitmap(takephotoBitmap, 0, 0, o2.outWidth, o2.outHeight, matrix, true);

        if (takephotoBitmap != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] byte_arr = stream.toByteArray();
            // The rotated bitmap, not the raw decode, is kept for display so the preview matches
            // the stored JPEG.
            takePhotoHashmap.put(Singleton.formtakepicId, rotatedBitmap);
            takepicImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);

            FormAnswers formAnswers = new FormAnswers();
            formAnswers.setForm_id(form_id);
            formAnswers.setFormdetail_id(Singleton.formtakepicId);
            formAnswers.setBitmapImages(byte_arr);
            formAnswers.setAnswer(takepicImage);
            storeFormAnswersModel.insert_store_form_insert(formAnswers);

            for (int index = 0; index < imageViewtakephotoArray.size(); index++) {
                if (Singleton.formtakepicId == imageViewtakephotoArray.get(index).getId()) {
                    if(!compulsory_count1.contains(Singleton.formtakepicId))
                        compulsory_count1.add(Singleton.formtakepicId);

                    imageViewtakephotoArray.get(index).setVisibility(View.VISIBLE);
                    imageViewtakephotoArray.get(index).setImageBitmap(takePhotoHashmap.get(Singleton.formtakepicId));
                }
            }
            takephotoBitmap = null;
        } else
            Toast.makeText(this, "pic " + String.valueOf("null"),
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        try {
            super.onSaveInstanceState(savedInstanceState);
            // The activity may be recreated while the camera app is in front; saving the target
            // URI lets onActivityResult still find the photo afterwards.
            if (cameraImageUri != null)
                savedInstanceState.putParcelable("caf", cameraImageUri);
        }
        catch (Exception e)
        {
            Toast.makeText(this,"Not getting image from camera.Please try again",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null)
            {
                // When nothing was saved, the intent's data URI is used instead.
                if (savedInstanceState.containsKey("caf"))
                    cameraImageUri = savedInstanceState.getParcelable("caf");
                else
                    cameraImageUri = getIntent().getData();
            }
        }
        catch (Exception e)
        {
            Toast.makeText(this,"Not getting image from camera.Please try again",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs out only with a connection that counts as fast; with no connection or a slow one it
     * shows a dialog and changes nothing.
     */
    public void logoutFunction() {
        if (!Singleton.checkConnection(getApplicationContext())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
            builder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else if (NetworkConnectivity.isConnectedFast(this)) {
            // progressDialog is static, so a dialog left from an earlier request is reused rather
            // than stacked; every outcome below dismisses it and sets it to null.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }

            StringRequest strreq = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {

                @Override
                public void onResponse(String response1) {
                    System.out.println(response1);
                    Log.e("Response:", response1);
                    try {
                        final JSONObject jResponse = new JSONObject(response1);
                        final String response = jResponse.getString(Constants.RESPONSE_STATUS);
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }

                        // Any status other than "fail" counts as success and wipes local data.
                        if (response.equalsIgnoreCase("fail")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                            builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {
                            // Local tables, counters and both preference files are cleared before
                            // MainActivity starts, so the next screen sees no session left over.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences sharedPreferences = (FormQuestionsPage.this).getSharedPreferences(
                                    Constants.appName, 0);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences sharedPreferences1 = (FormQuestionsPage.this).getSharedPreferences(
                                    Constants.check_out, 0);
                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                            editor1.clear();
                            editor1.commit();

                            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                            startActivity(intent);
                            // finish removes this page so Back does not return to a logged-out
                            // form.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    Toast.makeText(
                            FormQuestionsPage.this,
                            "You may be experiencing low internet connectivity. This can effect device online functionality waiting times",
                            Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to logout url
                    HashMap<String, String> stringHashMap = new HashMap<>();
                    // user_id is sent as a form parameter of the POST body.
                    stringHashMap.put("user_id", String.valueOf(user_id));
                    return stringHashMap;
                }
            };


            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(strreq);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("NetWork Connection Slow to Login").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }
}
