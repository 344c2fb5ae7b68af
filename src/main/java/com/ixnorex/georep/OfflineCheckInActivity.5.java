package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.adapter.OfflineFormAdapter;
import com.ixnorex.georep.adapter.OfflineRecordSaleAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    int user_id, client_id;
    String update_dateString = "0000-00-00", result;

    String currentDateString = "0000-00-00";

    static Button dialogButton;
    public Button syncAllButton;

    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    ProgressDialog progressDialog, formProgressDialog, recordSalesProgressDialog;


    public Map<String, String> hashMap;
    FormSyncSubmissionTable formSyncSubmissionTable;
    OfflineFormAdapter offlineFormAdapter;
    OfflineRecordSaleAdapter offlineRecordSaleAdapter;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();

    FormQuestionsSyncTable formQuestionsSyncTable;
    ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();
    ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<>();
    StoreFormAnswersModel storeFormAnswersModel;
    private GoogleApiClient client;
    ProductUpdateTimeModel productupdateModel;
    Date currentDate;
    Date currentTime;
    Date updateDate;
    Date updateTime;

    /**
     * Runs a full content sync at most once per calendar day. It compares today's date in the
     * Africa/Johannesburg zone with the stored update date, and starts a sync only when they
     * differ and the network toggle is on.
     */
    private void doSync() {
        // The list is expected to hold the date at index 0 and the time at index 1. A one-element
        // list would throw IndexOutOfBoundsException. When it is empty, the "0000-00-00" default
        // is used instead.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // get today's date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        final Date date = new Date();

        currentDateString = dateFormat.format(date);
        currenttimeString = timeFormat.format(date);

        Log.e("Current date and time", currentDateString);
        // These parsers use the device's default zone while the formatters above use Johannesburg.
        // The comparison still works because only formatted date strings are compared, not
        // instants.
        SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat parseTimeFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = parseDateFormat.parse(currentDateString);
            updateDate = parseDateFormat.parse(update_dateString);
            updateTime = parseTimeFormat.parse(updatetimeString);
            currentTime = parseTimeFormat.parse(currenttimeString);

            // Only the date is compared; updateTime and currentTime are parsed but do not affect
            // the decision.
            int result = currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: " + result);
            if (result != 0) {
                if (NetworkHandler.isNetworkToggleOn(this)) {
                    // The sync is skipped while any of these fetch flags is set, which keeps a new
                    // sync from overlapping one that is still running.
                    if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData && !Singleton.isGetVistedLocations && !Singleton.isGetContent && !Singleton.isGetFormMAinPage && !Singleton.isGetFormData && !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList && !Singleton.isTask_questions && !Singleton.isGetTaskLists && !Singleton.isGetCategories
                            && !Singleton.isGetProductType && !Singleton.isGetAllProducts && !Singleton.isGetRecordSales && !Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions && !Singleton.isGetcheckoutSetting && !Singleton.isGetAllSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList) {
                        // The dialog is shown only if none is already open. If one is open,
                        // syncServices below still runs again.
                        if (progressDialog == null) {
                            // Resets the shared counter before a fresh sync, presumably counted up
                            // by the sync services.
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(OfflineCheckInActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();

                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            // The dialog closes by itself after 8000 ms whether or not syncing has
                            // finished.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8000);
                        }

                        CommonFunctions.syncServices();
                        // Records today's date as the update date, so later onResume calls the
                        // same day do nothing. This happens right after starting the sync, before
                        // it finishes.
                        productupdateModel.update_byID(1, currentDateString, user_id);


                        // dialogButton is static and keeps the last dialog's button. If the dialog
                        // was never created in this activity, this dereference throws.
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // Cancel only hides the dialog and resets the counter; it does not
                                // stop the running sync.
                                Singleton.count = 0;
                            }
                        });
                    }
                } else {

                    // Shown only when the date differs and the network is off; the update date is
                    // left unchanged, so the check repeats on the next resume.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume means returning to the screen can trigger the daily sync.
        doSync();

    }


    /**
     * Uploads each queued offline sale in its own POST. nameValuePairs is created once outside the
     * loop and never cleared, so the request for the third record also carries the fields of the
     * first two, with repeated keys such as client_id appearing once per record.
     */
    class SyncAllRecordSalesMethod extends AsyncTask<Void, Void, String> {
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            hashMap = new HashMap<>();

            for (int i = 0; i < recordSaleOfflinelArray.size(); i++) {

                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(recordSaleOfflinelArray.get(i).getClientID())));
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(recordSaleOfflinelArray.get(i).getUserID())));
                nameValuePairs.add(new BasicNameValuePair("product_name", String.valueOf(recordSaleOfflinelArray.get(i).getProduct())));
                nameValuePairs.add(new BasicNameValuePair("details", recordSaleOfflinelArray.get(i).getDetail()));
                nameValuePairs.add(new BasicNameValuePair("qty", String.valueOf(recordSaleOfflinelArray.get(i).getQty())));
                nameValuePairs.add(new BasicNameValuePair("unit_vales", recordSaleOfflinelArray.get(i).getUnitVal()));
                nameValuePairs.add(new BasicNameValuePair("total_value", recordSaleOfflinelArray.get(i).getTotalVal()));
                nameValuePairs.add(new BasicNameValuePair("invoice", recordSaleOfflinelArray.get(i).getInvocie()));
                nameValuePairs.add(new BasicNameValuePair("photo", recordSaleOfflinelArray.get(i).getPic()));
                nameValuePairs.add(new BasicNameValuePair("record_date", recordSaleOfflinelArray.get(i).getDate()));
                nameValuePairs.add(new BasicNameValuePair("comments", recordSaleOfflinelArray.get(i).getComment()));
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(recordSaleOfflinelArray.get(i).getLocID())));

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.KRecord_sales);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);

                } catch (Exception e) {
                    // This runs on the background thread, so the dialog is dismissed off the main
                    // thread. The loop then continues with the next record rather than stopping
                    // after the first network error.
                    if (recordSalesProgressDialog != null && recordSalesProgressDialog.isShowing()) {
                        recordSalesProgressDialog.dismiss();
                        recordSalesProgressDialog = null;
                    }
                    // toasts and views must be touched on the main thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            syncAllButton.setEnabled(true);
                        }
                    });
                }
            }
            // Only the last successful response body survives in the shared result field; earlier
            // responses are overwritten. If every request fails, result keeps whatever an earlier
            // task left there, or null, and onPostExecute handles that through its catch block.
            return result;
        }

        @Override
        protected void onPostExecute(String masterData) {
            // A null or non-JSON body makes the JSONObject constructor throw. The catch below
            // turns that into the generic server-problem dialog and re-enables the sync button.
            try {
                JSONObject json = new JSONObject(masterData);
                // This task reads the literal key "responce", while the form task reads
                // Constants.RESPONSE_STATUS. Any status other than "fail", compared
                // case-insensitively, counts as success.
                String status = json.getString("responce");
                if (recordSalesProgressDialog != null && recordSalesProgressDialog.isShowing()) {
                    recordSalesProgressDialog.dismiss();
                    recordSalesProgressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Record Daily Sales Submitted Successfully!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Local queued sales are cleared only when the user taps OK on
                                    // the success dialog. If the activity goes away before that,
                                    // the rows stay queued and will be uploaded again on the next
                                    // sync.
                                    recordSaleSyncSubmissionTable.clearTable();
                                    recordSaleOfflinelArray.clear();
                                    offlineRecordSaleAdapter.notifyDataSetChanged();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    // On success the button is re-enabled right away. On failure this task leaves
                    // it disabled unless the background catch already re-enabled it.
                    syncAllButton.setEnabled(true);
                }
            } catch (Exception ex) {

                if (recordSalesProgressDialog != null && recordSalesProgressDialog.isShowing()) {
                    recordSalesProgressDialog.dismiss();
                    recordSalesProgressDialog = null;
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OfflineCheckInActivity.this);
                builder.setMessage(String.valueOf("Server side problem.Please try again later."))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                syncAllButton.setEnabled(true);
            }
        }
    }

    /**
     * Uploads each queued form submission with its answers in one POST per form. Answer pairs use
     * the form_detailed_id as the key. As in the sales task, the pair list keeps growing across
     * iterations, so each later request includes all earlier forms' fields.
     */
    class SyncAllFormMethod extends AsyncTask<Void, Void, String> {
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            hashMap = new HashMap<>();
            for (int i = 0; i < getformsubmissionarray.size(); i++) {

                // This replaces the shared field with the questions stored for this form id, so
                // the list reflects only the last form processed when the loop ends.
                form_questions_array = formQuestionsSyncTable.getQuestionByFormIdInSync(getformsubmissionarray.get(i).getForm_id());

                for (int j = 0; j < form_questions_array.size(); j++) {
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(form_questions_array.get(j).getForm_detailed_id()), String.valueOf(form_questions_array.get(j).getAnswer())));
                }

                nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(getformsubmissionarray.get(i).getForm_id())));
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(getformsubmissionarray.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(getformsubmissionarray.get(i).getForm_submission_date_and_time())));
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(getformsubmissionarray.get(i).getLocation_type())));


                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.Koffline_formSubmission);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);


                } catch (Exception e) {
                    if (formProgressDialog != null && formProgressDialog.isShowing()) {
                        formProgressDialog.dismiss();
                        formProgressDialog = null;
                    }
                    // toasts and views must be touched on the main thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            syncAllButton.setEnabled(true);
                        }
                    });
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String masterData) {
            try {
                JSONObject json = new JSONObject(masterData);
                String status = json.getString(Constants.RESPONSE_STATUS);
                if (formProgressDialog != null && formProgressDialog.isShowing()) {
                    formProgressDialog.dismiss();
                    formProgressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    syncAllButton.setEnabled(true);
                } else {


                    // The success branch expects the server to echo these six keys. If any is
                    // missing, getString throws, and the user sees the server-problem dialog even
                    // though the upload may have been stored.
                    String location_id = json.getString("location_id");
                    // These locals shadow the activity's user_id and client_id fields within this
                    // block.
                    String user_id = json.getString("user_id");
                    String client_id = json.getString("client_id");
                    String form_id = json.getString("form_id");
                    String location_type = json.getString("location_type");
                    String form_submission_id = json.getString("formsubmittion_id");

                    // The mail task is started before the user confirms, using the identifiers
                    // from the last response only.
                    new SendFormAutoMailMethod(location_id, user_id, client_id, form_id, location_type, form_submission_id).execute();


                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Form Submitted Successfully!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // All three local form tables are wiped together on OK, so
                                    // every queued form is dropped even if only the last response
                                    // was checked.
                                    formQuestionsSyncTable.clearTable();
                                    formSyncSubmissionTable.clearTable();
                                    storeFormAnswersModel.clearTable();
                                    getformsubmissionarray.clear();
                                    offlineFormAdapter.notifyDataSetChanged();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            } catch (Exception ex) {
                if (formProgressDialog != null && formProgressDialog.isShowing()) {
                    formProgressDialog.dismiss();
                    formProgressDialog = null;
                }

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OfflineCheckInActivity.this);
                builder.setMessage(String.valueOf("Server side problem.Please try again later."))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                syncAllButton.setEnabled(true);
            }
        }
    }


}
