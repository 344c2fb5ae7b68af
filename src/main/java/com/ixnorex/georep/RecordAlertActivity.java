/*
 * Records a sale of one product: the product name, details and id arrive as extras on the
 * launching intent, the user enters quantity, unit value, invoice and comment, and the total is
 * recalculated as quantity times unit value after every edit. A photo can be taken with the camera
 * app: selectImage reserves a MediaStore URI, onActivityResult turns that URI into a file path,
 * and fileDecode downsamples the image and stores it as a Base64 JPEG string in takepicImage. On
 * submit, a network check picks the path. With a connection, the form is validated and sent as a
 * Volley form POST. Without one, the record is written to the local RecordSaleSyncSubmissionTable
 * through recordSaleOffline. User and client ids come from shared preferences, while the location
 * id comes from the intent.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordAlertActivity extends FragmentActivity {

    Context context;
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    ImageView photo;
    /**
     * Quantity and unit value both feed the shared TextWatcher that fills totalvalue; invoice is
     * required only on the online path.
     */
    EditText Comment,unitvalue,invoice,qty;
    /**
     * The date text starts as today in dd-MM-yyyy and is replaced by the date picker; whatever
     * string it holds is sent as record_date or stored offline unchanged.
     */
    TextView date,totalvalue,product,details;
    Button Submit_record;
    TextView cancel;
    static Button dialogButton;

    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    RecordAlertActivity recordAlertActivity;
    RecordAletSyncmodel recordAletSyncmodel;

    String location_name, type, ringfence, check_in_time, pincode, city, state, country, street_address, check_out_time;
    int location_id,location_id_sharedprefernce,user_id,record_locid,client_id;
    /**
     * x and y hold the last quantity and unit value that parsed; multiple is their product. A
     * parse failure leaves all three, and the shown total, at their previous values.
     */
    double y,x,multiple;

    File tempdir;
    File directory;
    File mypath;
    public static String tempDir;
    ProgressDialog progressDialog;
    /**
     * Set in onDestroy and checked first in both Volley callbacks, so a late response never builds
     * dialogs on a finished activity.
     */
    private boolean destroyed;

    String location_name_response,client_id_response,order_id,location_name_into_database="";
    Double amount,total_discount_amount;
    Bitmap takephotoBitmap;
    private Bitmap mBitmap;
    View mView;
    TextView location_name_textview;

    /**
     * Base64 JPEG of the last decoded photo, or "" if none has been taken; it is sent as the photo
     * parameter and saved with offline records.
     */
    String takepicImage = "",user_name;
    String price_list_order = "", payment_terms_order = "";

    /**
     * cameraImageUri is the MediaStore row the camera writes into and survives recreation through
     * the saved-instance bundle; cameraImageUri1 is set from it only for a successful
     * request-code-1 result.
     */
    Uri cameraImageUri, cameraImageUri1;

    CartModel cartModel;
    HashMap<Integer,String> cartdatahashmap;
    OrderItemsModel orderItemsModel;
    OrdersModel ordersModel;
    private PendingIntent pendingIntent;
    private String uniqueId;
    public int count = 1;
    public String current = null;

    /**
     * Product id from the "product_id" extra, 0 when absent; it is stored only with offline
     * records and is not among the POST parameters.
     */
    int ring_reference_distance,product_id;
    String signature_image,signature_name="",delivery_instruction="";
    Date currentDate;
    String result;
    ArrayList<RecordAletSyncmodel> getrecordarray;
    ArrayList<MapDataObject> location_search_array;
    String currentDateString = "00-00-0000";

    DatePickerDialog datePickerDialog;
    /**
     * Seeded with today each time the date picker opens.
     */
    int mYear, mMonth, mDay;
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front; restoring the URI here
        // lets onActivityResult still find the photo instead of seeing null and ignoring it.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_get_location);

        getrecordarray = new ArrayList<RecordAletSyncmodel>();
        location_search_array = new ArrayList<MapDataObject>();
        this.context = context;
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        recordAletSyncmodel = new RecordAletSyncmodel();
        recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(RecordAlertActivity.this);

        cancel = (TextView) findViewById(R.id.close);
        photo = (ImageView) findViewById(R.id.photo);
        date = (TextView) findViewById(R.id.date);
        qty = (EditText) findViewById(R.id.qty);
        unitvalue = (EditText) findViewById(R.id.unitVal);
        invoice = (EditText) findViewById(R.id.invoice);
        Comment = (EditText) findViewById(R.id.comment);
        totalvalue = (TextView) findViewById(R.id.totalVal);
        product = (TextView) findViewById(R.id.product);
        details = (TextView) findViewById(R.id.details);
        Submit_record = (Button) findViewById(R.id.dialog_ok);

        // Kept in a field because getParams and recordSaleOffline read the product name and
        // details extras again at submit time.
        intent = getIntent();
        product.setText(intent.getStringExtra("product_name"));
        details.setText(intent.getStringExtra("product_details"));
        product_id = intent.getIntExtra("product_id",0);
        final Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        // Day and month are zero-padded here, so the seventh day of the ninth month shows as
        // "07-09-" followed by the year.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(currentTime);
        date.setText(formattedDate);
        date.setTextColor(Color.BLACK);

        // One watcher serves both fields, so editing either quantity or unit value recalculates
        // the total from the current text of both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    NumberFormat formatter = NumberFormat.getIntegerInstance();
                    // Double.parseDouble throws on blank or non-numeric text, for example while
                    // the second field is still empty; the catch swallows it and the total keeps
                    // its old text.
                    x = Double.parseDouble(qty.getText().toString());
                    y = Double.parseDouble(unitvalue.getText().toString());
                    formatter.format(y);
                    multiple = x * y;
                    // "#,###.00" groups thousands and always prints two decimals: quantity 3 times
                    // unit value 1250.5 gives 3751.5, shown as "R3,751.50". The integer digits are
                    // optional, so a total of 0.5 prints as ".50".
                    DecimalFormat format = new DecimalFormat("#,###.00");
                    String currencyOutput = format.format(multiple);
                    // This formatted text, with the "R" prefix and grouping commas, is what later
                    // goes out as total_value and into the offline record.
                    totalvalue.setText("R"+currencyOutput);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        qty.addTextChangedListener(textWatcher);
        unitvalue.addTextChangedListener(textWatcher);

        // Both ids default to 0 when the preference is missing and are sent as-is with the record.
        SharedPreferences getSharedPreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = getSharedPreferences.getInt("id",0);
        client_id = getSharedPreferences.getInt("client_id",0);

        // These values describe the current check-in; of them, recordSaleOffline reads
        // check_in_time to decide whether a record may be saved.
        final SharedPreferences preferences = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = preferences.getString("check_out_time", "");
        // Despite the field name, the location comes from the "loc_id" intent extra; 0 means no
        // location was chosen and stops the online submission.
        location_id_sharedprefernce = intent.getIntExtra("loc_id",0);
        check_in_time = preferences.getString("check_in_time", "");
        ringfence = preferences.getString("rigfence", "");
        type = preferences.getString("type", "");
        location_name = preferences.getString("location_name", "");
        street_address = preferences.getString("adddress", "");
        pincode = preferences.getString("pincode", "");
        city = preferences.getString("city", "");
        state = preferences.getString("state","");
        country = preferences.getString("country", "");

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        Submit_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this branch no field is validated first; recordSaleOffline's Integer.parseInt
                // on the quantity is what rejects an empty or decimal quantity.
                if(NetworkHandler.isNetworkToggleOff(RecordAlertActivity.this)){
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

                    try {
                        recordSaleOffline();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    if(NetworkHandler.isNetworkToggleOn(RecordAlertActivity.this)) {
                        // Quantity, unit value and invoice are checked in that order, and the
                        // first empty one shows its own toast and stops the submission.
                        if (!(qty.getText().toString().equals("")) && !(qty.getText().toString().isEmpty()) && !(qty.getText().toString().equals(null))) {

                            if (!(unitvalue.getText().toString().equals("")) && !(unitvalue.getText().toString().isEmpty()) && !(unitvalue.getText().toString().equals(null))) {

                                if (!(invoice.getText().toString().equals("")) && !(invoice.getText().toString().isEmpty()) && !(invoice.getText().toString().equals(null))) {


                                    // The location check runs only after all three fields pass, so
                                    // the user sees field errors before the location message.
                                    if (location_id_sharedprefernce == 0){
                                        AlertDialog.Builder builder = new AlertDialog.Builder(RecordAlertActivity.this);
                                        builder.setMessage("Please Select the location Before Record Submission")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                    }else {

                                        // Only one progress dialog exists at a time; every
                                        // response path dismisses it and sets it back to null, so
                                        // the next submission creates a fresh one.
                                        if (progressDialog == null) {
                                            progressDialog = new ProgressDialog(RecordAlertActivity.this);
                                            progressDialog.show();
                                            progressDialog.setTitle("Please Wait");
                                            progressDialog.setMessage("Record Daily Sales are being submitted");
                                            progressDialog.setCanceledOnTouchOutside(false);
                                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                            progressDialog.setCancelable(false);
                                        }

                                        // The body is built from getParams below and the request
                                        // is queued on the shared ApplicationController queue; the
                                        // listeners decide between the failure and success
                                        // dialogs.
                                        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KRecord_sales,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        // response
                                                        System.out.println(response);
                                                        Log.e("KRecord_sales:", response);
                                                        // Once the activity is destroyed the response is
                                                        // dropped, because the dialogs below need a live
                                                        // activity window.
                                                        if (destroyed) return;
                                                        try {
                                                            JSONObject object = new JSONObject(response);
                                                            // The key is read with exactly this spelling; any
                                                            // value other than "fail", compared ignoring case,
                                                            // is treated as success.
                                                            String responseString = object.getString("responce");
                                                            Log.e("record....", responseString);
                                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                                progressDialog.dismiss();
                                                                progressDialog = null;
                                                            }
                                                            // A missing "responce" key throws JSONException.
                                                            // That path dismisses the progress dialog and
                                                            // shows a short message.
                                                            if (responseString.equalsIgnoreCase("fail")) {
                                                                // On failure the dialog's OK only closes it, leaving
                                                                // the form filled so the user can submit again.
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(RecordAlertActivity.this);
                                                                builder.setMessage("Failed to Upload!")
                                                                        .setCancelable(false)
                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                            }
                                                                        });

                                                                AlertDialog alert = builder.create();
                                                                alert.show();
                                                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                                            } else {

                                                                AlertDialog.Builder builder = new AlertDialog.Builder(RecordAlertActivity.this);
                                                                builder.setMessage("Record Daily Sales Submitted Successfully!")
                                                                        .setCancelable(false)
                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {

                                                                                // On success, OK opens RecordSalesActivity in a new
                                                                                // task and finishes this screen so the form cannot
                                                                                // be resubmitted from here.
                                                                                Intent i = new Intent(getApplicationContext(), RecordSalesActivity.class);
                                                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                startActivity(i);
                                                                                finish();
                                                                            }
                                                                        });

                                                                AlertDialog alert = builder.create();
                                                                alert.show();
                                                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                                progressDialog.dismiss();
                                                                progressDialog = null;
                                                            }
                                                            Toast.makeText(getApplicationContext(), "Unexpected server response. Please check whether the record was saved.", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                },
                                                new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        // Same guard as the success listener, so no dialog
                                                        // is built once the activity is gone.
                                                        if (destroyed) return;
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                            progressDialog = null;
                                                        }
                                                        // error
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(RecordAlertActivity.this);
                                                        // Any Volley error, whether a timeout, no route, or
                                                        // a server error status, ends up in this same
                                                        // message.
                                                        builder.setMessage("Could not connect to server. This is likely due to weak internet connection")
                                                                .setCancelable(false)
                                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {

                                                                    }
                                                                });

                                                        AlertDialog alert = builder.create();
                                                        alert.show();
                                                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                                        VolleyLog.e("Error.Response", error.getMessage());
                                                    }
                                                }
                                        ) {
                                            @Override
                                            protected Map<String, String> getParams() {
                                                Map<String, String> params = new HashMap<String, String>();

                                                params.put("client_id", String.valueOf(client_id));
                                                params.put("user_id",String.valueOf(user_id));
                                                // String.valueOf on a missing extra yields the text
                                                // "null", which is sent as the value instead of
                                                // leaving the parameter out.
                                                params.put("product_name",String.valueOf(intent.getStringExtra("product_name")));
                                                params.put("details",String.valueOf(intent.getStringExtra("product_details")));
                                                params.put("qty", String.valueOf(qty.getText().toString()));
                                                params.put("unit_vales",String.valueOf(unitvalue.getText().toString()));
                                                params.put("total_value",String.valueOf(totalvalue.getText().toString()));
                                                params.put("invoice",String.valueOf(invoice.getText().toString()));
                                                // Empty string when no photo was taken or decoding
                                                // failed before encoding.
                                                params.put("photo", String.valueOf(takepicImage));
                                                params.put("record_date", String.valueOf(date.getText().toString()));
                                                params.put("comments", String.valueOf(Comment.getText().toString()));
                                                params.put("location_id",String.valueOf(location_id_sharedprefernce));
                                                return params;
                                            }
                                        };
                                        ApplicationController.getInstance().addToRequestQueue(postRequest);

                                    }

                                } else {

                                    Toast.makeText(getApplicationContext(), "Please enter the Invoice", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter the Unitvalue", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter the quantity", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "You are in offline mode.", Toast.LENGTH_SHORT).show();
                        recordSaleOffline();
                    }
                }
            }

        });


        // The picker always opens on today's date, not on the date currently shown in the field.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(RecordAlertActivity.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1; nothing is zero-padded,
                                // so day 5 of month index 2 becomes "5-3-" plus the year, while
                                // the initial text would read "05-03-".
                                date.setText(dayOfMonth
                                        + "-" +( monthOfYear + 1) + "-" + year);
                                date.setTextColor(Color.BLACK);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close control behaves exactly like the back button and discards the form.
                onBackPressed();

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so the pending camera URI outlives process or
        // configuration recreation.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Dismissing here keeps a showing dialog from leaking its window after the activity is
        // gone. A Volley response arriving later is ignored once the activity is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /**
     * Packs the clock into one number as HHmmss: 14:05:09 gives 140000 + 500 + 9 = "140509". Hours
     * below 10 are not padded, so 9:05:09 gives "90509".
     */
    private String getCurrentTime() {
        Calendar mCal = Calendar.getInstance();
        int h = mCal.get(Calendar.HOUR_OF_DAY) * 10000;
        int m = mCal.get(Calendar.MINUTE) * 100;
        int s = mCal.get(Calendar.SECOND);
        return String.valueOf(h + m + s);
    }

    /**
     * Inserting an empty MediaStore row yields a content URI that the camera app writes the
     * full-size photo into via EXTRA_OUTPUT; request code 1 matches the case in onActivityResult.
     */
    private void selectImage() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Frees the native memory of any previous bitmap before a new photo is taken.
        if(takephotoBitmap!=null){
            takephotoBitmap.recycle();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so a cancelled capture or another request code leaves nothing to decode
        // below.
        cameraImageUri1 = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // The photo is read from the URI reserved in selectImage; the result
                        // Intent is not used because EXTRA_OUTPUT makes the camera write to that
                        // URI.
                        cameraImageUri1 = cameraImageUri;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Not getting image from path", Toast.LENGTH_LONG).show();
                    }

                    break;
                default:
                    break;
            }
        }
        if (cameraImageUri1 != null) {
            try {
                String path = cameraImageUri1.getPath();
                // The MediaStore DATA column gives a real file path for BitmapFactory; the URI's
                // own path is used only when the query returns no cursor.
                String tempPath = getPath(cameraImageUri1);
                if (tempPath != null) {
                    path = tempPath;
                } else {
                    if (path == null) {
                        Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                        path = null;
                    }
                }


                if (path != null) {
                    fileDecode(path);
                } else {
                    takephotoBitmap = null;
                }
            } catch (Exception e) {
                // Any decode failure lands here; takepicImage keeps whatever photo string it held
                // before.
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Queries the DATA column of the given content URI and returns the first row's file path, or
     * null when the query returns no cursor. managedQuery hands the cursor to the activity to
     * manage.
     */
    public String getPath(Uri uri) {
        String[] resuri = {MediaStore.Images.Media.DATA};
        Cursor imagecursor = managedQuery(uri, resuri, null, null, null);
        if (imagecursor != null) {
            int colindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            imagecursor.moveToFirst();
            String picturePath = imagecursor.getString(colindex);
            return picturePath;
        } else {
            return null;
        }
    }

    public void fileDecode(String mCurrentPhotoPath) {
        // Target size for the decoded image
        int targetW = 600;
        int targetH = 600;

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first pass decodes only the dimensions, without allocating pixels, to choose a
        // sample size.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = 1;
        // Halves both sides until each is under 600: a 4000x3000 photo goes to 2000x1500,
        // 1000x750, then 500x375, giving scale factor 8. If the bounds could not be read, outWidth
        // is -1, the loop does not run and the scale stays 1.
        while ((photoW >= targetW) || (photoH >= targetH)) {
            photoW = photoW / 2;
            photoH = photoH / 2;
            scaleFactor *= 2;
        }

        // Decode the image file into a scaled-down Bitmap
        bmOptions = new BitmapFactory.Options();
        // A fresh Options object drops inJustDecodeBounds so this second pass decodes real pixels
        // at 1/scaleFactor of each side.
        bmOptions.inSampleSize = scaleFactor;

        takephotoBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        takephotoBitmap = Utils.rotateImage(takephotoBitmap,mCurrentPhotoPath);

        if (takephotoBitmap != null) {
            // Encode the bitmap as a Base64 string
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 90; Base64.DEFAULT wraps the output with line breaks every 76
            // characters, and that wrapped string is what is sent and stored.
            takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] byte_arr = baos.toByteArray();
            takepicImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
            Log.e("takepicImage  ", "" + takepicImage);
        }
        // Only the Base64 string is kept; dropping the bitmap reference means the recycle check in
        // selectImage finds null next time.
        takephotoBitmap = null;

    }

    /**
     * Saves the form into the local sync table so it can be submitted later, but only once a
     * location check-in is on record.
     */
    public void recordSaleOffline(){
        // Both the all-zero timestamp and a missing preference (empty default) count as not
        // checked in.
        if (check_in_time.equals("0000-00-00 00:00:00") || check_in_time.isEmpty() ){
            AlertDialog.Builder builder = new AlertDialog.Builder(RecordAlertActivity.this);
            builder.setMessage("Please Check In Location Before Record Submission")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            Log.d("record sales offline", "recordSaleOffline: "+date.getText().toString());

            try {
                recordAletSyncmodel.setProduct_id(product_id);
                recordAletSyncmodel.setProduct(intent.getStringExtra("product_name"));
                // A blank quantity or one such as "2.5" throws here; the catch shows the
                // whole-number toast, nothing is inserted, and the screen stays open, although the
                // setters above have already filled part of the model.
                recordAletSyncmodel.setQty(Integer.parseInt(qty.getText().toString()));
                recordAletSyncmodel.setDetail(intent.getStringExtra("product_details"));
                recordAletSyncmodel.setDate(date.getText().toString());
                recordAletSyncmodel.setUnitVal(unitvalue.getText().toString());
                recordAletSyncmodel.setTotalVal(totalvalue.getText().toString());
                recordAletSyncmodel.setInvocie(invoice.getText().toString());
                recordAletSyncmodel.setPic(takepicImage);
                recordAletSyncmodel.setComment(Comment.getText().toString());
                recordAletSyncmodel.setUserID(user_id);
                recordAletSyncmodel.setLocID(location_id_sharedprefernce);
                recordAletSyncmodel.setClientID(client_id);
                // A new table helper is used for the insert; after it succeeds the user is taken
                // to OfflineCheckInActivity and this screen finishes.
                new RecordSaleSyncSubmissionTable(RecordAlertActivity.this).insert_records(recordAletSyncmodel);

                startActivity(new Intent(RecordAlertActivity.this, OfflineCheckInActivity.class));
                finish();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Record could not be saved. Please enter a whole number quantity.", Toast.LENGTH_LONG).show();
            }
            // These logs and the reload below run whether or not the insert succeeded.
            Log.e("setdata111..", product_id + ".." + intent.getStringExtra("product_name") + "..." + Comment.getText().toString() + ".." + qty.getText().toString() + ".." + date.getText().toString() + ".." + intent.getStringExtra("product_details") + ".." + invoice.getText().toString() + ".." + user_id + ".." + location_id_sharedprefernce + ".." + client_id);
            Log.e("getdata111..", recordAletSyncmodel.getProduct_id() + ".." + recordAletSyncmodel.getProduct() + "..." + recordAletSyncmodel.getComment() + "..." + recordAletSyncmodel.getQty() + "..." + recordAletSyncmodel.getDate() + "..." + recordAletSyncmodel.getDetail() + "..." + recordAletSyncmodel.getClientID() + "..." + recordAletSyncmodel.getInvocie() + "..." + recordAletSyncmodel.getTotalVal() + "..." + recordAletSyncmodel.getLocID() + "..." + recordAletSyncmodel.getUnitVal() + "..." + recordAletSyncmodel.getLocID() + "..." + recordAletSyncmodel.getPic());
            // Reloads every stored offline record into getrecordarray, which is then only logged.
            getrecordarray = recordSaleSyncSubmissionTable.getAllProducts();
            Log.e("getrecordarray...", getrecordarray.toString() + "..");
        }
    }
}
