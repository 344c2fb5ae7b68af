package com.ixnorex.georep;
import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.google.android.gms.common.api.GoogleApiClient;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    ProgressDialog recordSalesProgressDialog;
    StockSubmitOfflineDb stockSubmitOfflineDb;
    int user_id;
    ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();

    static Context mContext;
    private NetworkStateReceiver networkStateReceiver;
    String result;

    private GoogleApiClient client;
    GPSTracker gps;

    double latitude, longitude;

    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * Sends an "End My Day" report with the user id and current coordinates, but only while the
     * network toggle is on; otherwise it shows an offline dialog and sends nothing.
     */
    public void endMyDay() {
        if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
            // Requesting the permission does not wait for the user's answer, so the request below
            // still goes out on this call, carrying whatever latitude and longitude already hold
            // (0.0 before any fix).
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(DashBoardActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10);
            } else {
                gps = new GPSTracker(mContext,DashBoardActivity.this);
                // check if GPS enabled
                if (gps.canGetLocation()) {
                    // Stored in fields, not locals, because getParams reads them later when Volley
                    // builds the request body.
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong: ", latitude + "" + longitude + "");
                } else {
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }
            }

            Log.e("calling alarm:", "kdsjfgkj");
            // The POST is built and queued even when GPS could not give a location and the
            // settings alert was shown.
            StringRequest fixRequest = new StringRequest(Request.Method.POST, Constants.KEnd_my_day,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("EndMyDay Response:", response);
                            String response_code, chkin_lat, chkin_lon, type, total_distance;
                            JSONObject json;

                            try {
                                json = new JSONObject(response);
                                response_code = json.getString(Constants.RESPONSE_STATUS);
                                chkin_lat = json.getString(Constants.CHECKIN_LAT);
                                chkin_lon = json.getString(Constants.CHECKIN_LAT);
                                type = json.getString("type");
                                total_distance = json.getString("total_distance");
                                Log.e("Total Distance: ", "total_distance");
                                // Only a status of "fail", in any letter case, shows the dialog;
                                // any other status is accepted silently.
                                if (response_code.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder;

                                    builder = new AlertDialog.Builder(DashBoardActivity.this);

                                    builder.setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {
                                                        }
                                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    // The button only exists after show(), so it is styled after
                                    // the dialog is displayed.
                                    final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                // Volley calls this when the request is sent, so the values are read at that
                // moment, not when the request is created. The server expects the longitude under
                // the key "lan".
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    params.put("type", "End My Day");

                    return params;
                }

            };

            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(fixRequest);
        }
        else{

            AlertDialog.Builder builder;

            builder = new AlertDialog.Builder(DashBoardActivity.this);


            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }



    private PendingIntent pendingIntent;

    /**
     * Unlike endMyDay, the location is read before the network check, so the GPS prompt can appear
     * even when the device is offline and nothing will be sent.
     */
    public void startMyDay() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The permission prompt is asynchronous; the request below still runs on this call
            // with the previously stored coordinates.
            ActivityCompat.requestPermissions(DashBoardActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            gps = new GPSTracker(mContext,DashBoardActivity.this);
            // check if GPS enabled
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                Log.e("latLong: ", latitude + "" + longitude + "");
            } else {
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }
        }
        if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {


            StringRequest fixRequest = new StringRequest(Request.Method.POST, Constants.KStart_my_day,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("StartMyDay Response:", response);
                            String response_code, chkin_lat, chkin_lon, type;
                            JSONObject json;

                            try {
                                json = new JSONObject(response);
                                response_code = json.getString(Constants.RESPONSE_STATUS);
                                chkin_lat = json.getString(Constants.CHECKIN_LAT);
                                chkin_lon = json.getString(Constants.CHECKIN_LAT);
                                type = json.getString("type");

                                // A status of "fail" in any case shows the dialog; other statuses
                                // do nothing.
                                if (response_code.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder;

                                    builder = new AlertDialog.Builder(DashBoardActivity.this);

                                    builder.setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {
                                                        }
                                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                // Read at send time by Volley. There is no "type" key here, unlike the end-of-day
                // request.
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));

                    return params;
                }

            };

            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(fixRequest);
        }else{
            AlertDialog.Builder builder;

            builder = new AlertDialog.Builder(DashBoardActivity.this);


            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }
    /**
     * Schedules AlarmReciever to fire daily at 23:58 local time, waking the device.
     */
    private void setAlarm() {
        // This registration is what onDestroy's guarded unregister pairs with; calling setAlarm
        // twice registers the same receiver again.
        registerReceiver(broadcastReceiver, new IntentFilter("INTERNET_LOST"));
        Intent intent1 = new Intent(this, AlarmReciever.class);
        // Request code 0 and no flags: an existing PendingIntent for the same intent is reused,
        // which is what lets cancelAlarm match it.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent1, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Must come after pendingIntent is assigned, because cancel matches on that PendingIntent;
        // this clears any earlier daily alarm before setting a new one.
        cancelAlarm();
        Calendar calendar = Calendar.getInstance();
        Calendar curTime = (Calendar) calendar.clone();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String timeString = dateFormat.format(curTime.getTime());

        // calendar already holds the current time; this resets it explicitly before the fields are
        // overwritten.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 58);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // If 23:58 today is already reached, the first run moves to tomorrow. For example, at
        // 23:59 the first alarm is 23:58 on the next day; at 10:00 it is 23:58 today.
        if (calendar.compareTo(curTime) <= 0) {
            //Today Set time passed, count to tomorrow
            calendar.add(Calendar.DATE, 1);
        }
        Log.e("yes calling", "yfie");
        // setRepeating repeats every 24 hours from the first trigger.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        WakeLocker.release();
    }
    /**
     * With pendingIntent still null this passes null to AlarmManager.cancel.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered, which happens when
        // setAlarm never ran, so the exception is swallowed.
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        }
        catch (Exception e){ }
        // networkStateReceiver is not null-checked; it has to have been created and registered
        // before the activity is destroyed.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    /**
     * Uploads every offline sale record, one POST per record, to Constants.KRecord_sales, then
     * clears the local table if the last response is not "fail".
     */
    class SyncAllRecordSalesMethod extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            // nameValuePairs is created once outside the loop, so each POST carries the pairs of
            // all records added so far, not just the current one.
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
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.KRecord_sales);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    // result is an activity field, so after the loop it holds only the last
                    // successful response; a failed POST leaves the previous value, or null if
                    // none succeeded.
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);

                } catch (Exception e) {

                    // Runs on the background thread; only the toast is posted to the UI thread.
                    if (recordSalesProgressDialog != null && recordSalesProgressDialog.isShowing()) {
                        recordSalesProgressDialog.dismiss();
                        recordSalesProgressDialog = null;
                    }
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            // Only this single response is judged in onPostExecute, so earlier per-record outcomes
            // are not inspected.
            return result;


        }

        @Override
        protected void onPostExecute(String result) {
            String response;
            try {

                // A null or non-JSON result throws here and lands in the catch, which shows the
                // server-problem dialog.
                JSONObject json = new JSONObject(result);
                // The key is read as spelled, "responce"; a body without it also falls into the
                // catch.
                response = json.getString("responce");


                if (recordSalesProgressDialog != null && recordSalesProgressDialog.isShowing()) {
                    recordSalesProgressDialog.dismiss();
                    recordSalesProgressDialog = null;
                }
                if (response.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder;

                    builder = new AlertDialog.Builder(DashBoardActivity.this);

                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {

                    // Both the stored table and the in-memory list are emptied, so records are
                    // dropped even if an earlier POST in the loop failed.
                    recordSaleSyncSubmissionTable.clearTable();
                    recordSaleOfflinelArray.clear();

                }


            } catch (Exception e) {
                if (recordSalesProgressDialog != null && recordSalesProgressDialog.isShowing()) {
                    recordSalesProgressDialog.dismiss();
                    recordSalesProgressDialog = null;
                }
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(DashBoardActivity.this);

                builder.setMessage(String.valueOf("Server side problem.Please try again later."))
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));


            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Uploads offline stock takes, one POST per stored row, deleting each row locally only once
     * its POST completes without an exception.
     */
    class SaveStock extends AsyncTask<Void, Void, String> {
        boolean isSyncAll;

        /**
         * isSyncAll is kept on the task but is not read in the code here.
         */
        public SaveStock(boolean isSyncAll){
            this.isSyncAll=isSyncAll;
        }

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            // As in the sales sync, nameValuePairs accumulates across iterations, so later POSTs
            // also contain earlier rows' pairs.
            for (int i = 0; i < stockTakeArrayList.size(); i++) {
                JSONObject jsonObject;
                JSONArray jsonArray;
                JSONObject jsonObjectCat;
                try {
                    // getStockData is expected to be a JSON object with a "productids" string and
                    // a "stock_list" array of objects holding "product_id" and "value".
                    jsonObject = new JSONObject(stockTakeArrayList.get(i).getStockData());
                    nameValuePairs.add(new BasicNameValuePair("productids",
                            jsonObject.getString("productids")));

                    jsonArray = jsonObject.getJSONArray("stock_list");

                    for (int j = 0; j < jsonArray.length(); j++) {
                        jsonObjectCat = jsonArray.getJSONObject(j);
                        // Each product id itself becomes a form field name, with its stock value
                        // as the field value.
                        nameValuePairs.add(new BasicNameValuePair(jsonObjectCat.getString("product_id"), jsonObjectCat.getString("value")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These three ids are added after the stock values whether or not parsing
                // succeeded.
                nameValuePairs.add(new BasicNameValuePair("location_id",
                        String.valueOf(stockTakeArrayList.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("user_id",
                        String.valueOf(stockTakeArrayList.get(i).getUser_id())));
                nameValuePairs.add(new BasicNameValuePair("client_id",
                        String.valueOf(stockTakeArrayList.get(i).getClient_id())));

                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.KStockInsert);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse stock take offline:     " + result);
                    // Reached only if execute and reading the body did not throw, so rows that
                    // failed to send stay in the offline store for a later attempt. The server's
                    // status is not checked before deleting.
                    stockSubmitOfflineDb.deleteStockTakeById(stockTakeArrayList.get(i).getId());

                } catch (Exception e) {
                    // A failed row is only logged; the loop continues with the next row.
                    Log.v("log_tag", "Error in http connection " + e.toString());
                }
            }

            // Shared field: the last successful response, or an earlier value or null if none
            // succeeded in this run.
            return result;

        }



        @Override
        protected void onPostExecute(String result) {
            String response;
            try {
                JSONObject json = new JSONObject(result);
                // Unlike the sales sync, the status is read from Constants.RESPONSE_STATUS.
                response = json.getString(Constants.RESPONSE_STATUS);

                // A "fail" is only logged; rows already deleted in doInBackground are not
                // restored, and no dialog is shown.
                if (response.equalsIgnoreCase("fail")) {

                    Log.e("DashboardActivity", "onPostExecute: " + "Stock take offline" + json.toString());
                }

            } catch (Exception e) {
            }


        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
