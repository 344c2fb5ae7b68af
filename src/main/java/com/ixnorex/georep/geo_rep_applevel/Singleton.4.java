package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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

/**
 * Shared sync state and the background tasks that download location and delivery
 * instruction data and store it locally.
 */
public class Singleton {

    /**
     * These are static state shared by every task and screen. The fields are plain statics, not
     * volatile, and are written from background threads.
     */
    public static boolean requestInProgress;

    public static String GetAllLocations_ts;

    public static String GetDeliveryInstructions_ts;

    public static Context context;

    public static String result = "";

    /**
     * The id fields are static and never set here. Any code that starts these tasks must set them
     * first.
     */
    static int user_id;

    static int client_id;

    /**
     * count is incremented on each successful delivery instruction sync and handed to
     * DashBoardActivity.
     */
    public static int count = 0, flagCount = 0;

    public static boolean isGetAllLocations = false, isGetDeliveryInstructions = false;

    /**
     * A comma-separated list of service names that failed on a network error.
     */
    public static String failedServices = "";

    /**
     * Gets all locations, schedule locations and added locations and stores them locally.
     * If an error occurs the stored data is not deleted and the last sync time stamp is kept.
     */
    public static class getAllAsyncLocations extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public getAllAsyncLocations(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        /**
         * Sends user_id and the given time_stamp as form fields. It then applies the "loc",
         * "schdeule_locations" and "add_locations" arrays to the local location table in that
         * order.
         */
        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
            Log.e("useid..", "" + user_id);
            nameValue.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValue.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost post = new HttpPost(Constants.Kmaps_offline);
                    post.setEntity(new UrlEncodedFormEntity(nameValue));
                    HttpResponse resp = httpClient.execute(post);
                    result = EntityUtils.toString(resp.getEntity());
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.getString(Constants.RESPONSE_STATUS);
                        if (message.equalsIgnoreCase("fail")) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            isGetAllLocations = false;
                            LastSyncDbModel modeSync = new LastSyncDbModel(context);
                            // Falls back to the last sync time stored locally, so a failed run
                            // does not move the sync point forward. The all-zero timestamp is used
                            // only when nothing has been stored yet.
                            if (!modeSync.getLastSyncAllLocationsDb().equals("")) {
                                GetAllLocations_ts = modeSync.getLastSyncAllLocationsDb();
                            } else {
                                GetAllLocations_ts = "0000-00-00 00:00:00";
                            }
                        } else {
                            MapAndCartLocationsModel mapModel = new MapAndCartLocationsModel(context);
                            JSONArray list = jsonObject.getJSONArray("loc");
                            Log.d("TaskMapActivity", "doInBackground: "+list.length());
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject date1 = list.getJSONObject(i);
                                MapDataObject obj = new MapDataObject();
                                // Integer.parseInt throws NumberFormatException on a non-numeric
                                // id. That exception is not a JSONException, so it is caught by
                                // the outer Exception handler and the timestamp is reverted.
                                obj.setLocation_id(Integer.parseInt(date1.getString("location_id")));
                                obj.setLocation_name(date1.getString("location_name"));
                                obj.setStreet_address(date1.getString("street_address"));
                                obj.setCity(date1.getString("city"));
                                obj.setState(date1.getString("state"));
                                obj.setCountry(date1.getString("country"));
                                obj.setPincode(date1.getString("pincode"));
                                obj.setLatitude(date1.getString("Lat"));
                                obj.setLongitude(date1.getString("Lan"));
                                obj.setLocation_image(date1.getString("location_image"));
                                obj.setCustom_field(date1.getString("custom_field"));
                                obj.setCustom_field1(date1.getString("custom_field1"));
                                obj.setCustom_field2(date1.getString("custom_field2"));
                                // org.json's getString returns the text "null" for a JSON null.
                                // Comparing against that string leaves the group unset rather than
                                // storing the word "null".
                                if (!date1.getString("group").equals("null")) {
                                    obj.setGroup(date1.getString("group"));
                                }
                                if (!date1.getString("group_split").equals("null")) {
                                    obj.setGroup_split(date1.getString("group_split"));
                                }
                                obj.setPrice_list(date1.getString("price_list"));

                                // Every row gets the same count, the length of its own array. For
                                // example, 40 rows in "loc" each store 40.
                                obj.setCount(list.length());
                                obj.setAllLocations("all_locations");

                                // This is the merge rule for each row. A row that exists locally
                                // is deleted when delete_status is "1" and updated for any other
                                // value. A row that does not exist is inserted only when
                                // delete_status is "0". A missing row with "1", or with any other
                                // value, is skipped.
                                if (mapModel.isLocationQExist(obj.getLocation_id())) {
                                    if (date1.getString("delete_status").equals("1")) {
                                        mapModel.deleteRow(obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync deleted product " +
                                                (i + 1));
                                    } else {
                                        mapModel.update_locations(obj, obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync updated product " +
                                                (i + 1));
                                    }
                                } else {
                                    if (date1.getString("delete_status").equals("0")) {
                                        mapModel.insert_locations(obj);
                                        Log.d("VolleyPatterns", "doInBackground: lastSync inserted product " +
                                                (i + 1));
                                    }
                                }
                                Log.d("TaskMapActivity", "doInBackground:1111 "+i);
                            }

                            // The key spelling "schdeule_locations" must match the server's key.
                            // It is also the tag stored in setAllLocations.
                            JSONArray listSchdeule = jsonObject.getJSONArray("schdeule_locations");
                            Log.d("VolleyPatterns", "doInBackground: sched" + listSchdeule.length());
                            for (int i = 0; i < listSchdeule.length(); i++) {
                                JSONObject date1 = listSchdeule.getJSONObject(i);
                                MapDataObject obj = new MapDataObject();
                                obj.setLocation_id(Integer.parseInt(date1.getString("location_id")));
                                obj.setLocation_name(date1.getString("location_name"));
                                Log.e("locationname2", "" + date1.getString("location_name"));
                                obj.setStreet_address(date1.getString("street_address"));
                                obj.setCity(date1.getString("city"));
                                obj.setState(date1.getString("state"));
                                obj.setCountry(date1.getString("country"));
                                obj.setPincode(date1.getString("pincode"));
                                obj.setLatitude(date1.getString("Lat"));
                                obj.setLongitude(date1.getString("Lan"));
                                obj.setLocation_image(date1.getString("location_image"));
                                obj.setCustom_field(date1.getString("custom_field"));
                                obj.setCustom_field1(date1.getString("custom_field1"));
                                obj.setCustom_field2(date1.getString("custom_field2"));
                                if (!date1.getString("group").equals("null")) {
                                    obj.setGroup(date1.getString("group"));
                                }
                                if (!date1.getString("group_split").equals("null")) {
                                    obj.setGroup_split(date1.getString("group_split"));
                                }
                                obj.setPrice_list(date1.getString("price_list"));
                                obj.setAllLocations("schdeule_locations");
                                obj.setCount(listSchdeule.length());

                                if (mapModel.isLocationQExist(obj.getLocation_id())) {
                                    if (date1.getString("delete_status").equals("1")) {
                                        mapModel.deleteRow(obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync deleted product " +
                                                (i + 1));
                                    } else {
                                        mapModel.update_locations(obj, obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync updated product " +
                                                (i + 1));
                                    }
                                } else {
                                    if (date1.getString("delete_status").equals("0")) {
                                        mapModel.insert_locations(obj);
                                        Log.d("VolleyPatterns", "doInBackground: lastSync inserted product " +
                                                (i + 1));
                                    }
                                }
                                Log.d("TaskMapActivity", "doInBackground:2222 "+i);
                            }

                            JSONArray listAddLocation = jsonObject.getJSONArray("add_locations");
                            Log.d("VolleyPatterns", "doInBackground: addLoc" + listAddLocation.length());
                            for (int i = 0; i < listAddLocation.length(); i++) {
                                JSONObject date1 = listAddLocation.getJSONObject(i);
                                MapDataObject obj = new MapDataObject();
                                // Added locations use different keys: add_location_id, "latitude",
                                // the spelling "langitude" and "Location_image". They also have no
                                // custom_field2. These keys must match the server exactly, since
                                // getString throws JSONException on a missing key.
                                obj.setLocation_id(Integer.parseInt(date1.getString("add_location_id")));
                                obj.setLocation_name(date1.getString("location_name"));
                                obj.setStreet_address(date1.getString("street_address"));
                                obj.setCity(date1.getString("city"));
                                obj.setState(date1.getString("state"));
                                obj.setCountry(date1.getString("country"));
                                obj.setPincode(date1.getString("pincode"));
                                obj.setLatitude(date1.getString("latitude"));
                                obj.setLongitude(date1.getString("langitude"));
                                obj.setLocation_image(date1.getString("Location_image"));
                                obj.setCustom_field(date1.getString("custom_field"));
                                obj.setCustom_field1(date1.getString("custom_field1"));
                                if (!date1.getString("group").equals("null")) {
                                    obj.setGroup(date1.getString("group"));
                                }
                                Log.e("group", date1.getString("group"));
                                if (!date1.getString("group_split").equals("null")) {
                                    obj.setGroup_split(date1.getString("group_split"));
                                }
                                obj.setPrice_list(date1.getString("price_list"));
                                obj.setCount(listAddLocation.length());
                                obj.setAllLocations("add_locations");

                                if (mapModel.isLocationQExist(obj.getLocation_id())) {
                                    if (date1.getString("delete_status").equals("1")) {
                                        mapModel.deleteRow(obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync deleted product " +
                                                (i + 1));
                                    } else {
                                        mapModel.update_locations(obj, obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync updated product " +
                                                (i + 1));
                                    }
                                } else {
                                    if (date1.getString("delete_status").equals("0")) {
                                        mapModel.insert_locations(obj);
                                        Log.d("VolleyPatterns", "doInBackground: lastSync inserted product " +
                                                (i + 1));
                                    }
                                }

                                Log.d("TaskMapActivity", "doInBackground:3333 "+i);
                            }
                            isGetAllLocations = false;
                            // The timestamp advances only after all three arrays are processed. If
                            // an exception occurs partway through, the rows already written stay
                            // stored, but the timestamp reverts to the stored value, so the next
                            // sync asks for them again.
                            GetAllLocations_ts = TimeManager.getCurrentTimeStamp();
                            requestInProgress = false;

                            showDownloadCompleteAlert();
                        }
                    } catch (final JSONException e) {
                        // A malformed or incomplete response ends up here. The last sync time is
                        // restored, but failedServices is not updated.
                        e.printStackTrace();
                        isGetAllLocations = false;
                        LastSyncDbModel modeSync = new LastSyncDbModel(context);
                        if (!modeSync.getLastSyncAllLocationsDb().equals("")) {
                            GetAllLocations_ts = modeSync.getLastSyncAllLocationsDb();
                        } else {
                            GetAllLocations_ts = "0000-00-00 00:00:00";
                        }
                        Log.d("TaskMapActivity", "doInBackground:4444 error"+e.toString());
                        showDownloadCompleteAlert();
                    }

                } catch (Exception e) {
                    // Network and HTTP failures, and non-JSON errors from the inner block, end up
                    // here. They are handled the same way as a parse error.
                    isGetAllLocations = false;
                    LastSyncDbModel modeSync = new LastSyncDbModel(context);
                    if (!modeSync.getLastSyncAllLocationsDb().equals("")) {
                        GetAllLocations_ts = modeSync.getLastSyncAllLocationsDb();
                    } else {
                        GetAllLocations_ts = "0000-00-00 00:00:00";
                    }
                    showDownloadCompleteAlert();
                }
            } catch (Exception e) {
                isGetAllLocations = false;
                LastSyncDbModel modeSync = new LastSyncDbModel(context);
                if (!modeSync.getLastSyncAllLocationsDb().equals("")) {
                    GetAllLocations_ts = modeSync.getLastSyncAllLocationsDb();
                } else {
                    GetAllLocations_ts = "0000-00-00 00:00:00";
                }
                Log.d("TaskMapActivity", "doInBackground:5555 error"+e.toString());
                showDownloadCompleteAlert();
            }

            // The task always returns "success". Callers learn the outcome only from the static
            // flags and timestamps set above.
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {

        }


    }

    /**
     * Gets all delivery instruction dropdown options and stores them locally.
     * If an error occurs the last sync time stamp is kept.
     */
    public static class getDeliveryInstructionsSync extends AsyncTask<Void , Void, String> {
        String timeStamp = "";

        public getDeliveryInstructionsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> nameValue = new ArrayList<>();
            nameValue.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValue.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                URL url = new URL(Constants.Kget_locationdropdowndata_test);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set, to 10 s. Once connected, reads wait on the
                // platform default.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The request body is this URL-encoded query, for example
                // "client_id=7&time_stamp=...". It is written before getInputStream sends the
                // request.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id",String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);

                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                // The output stream has already opened the connection, so this connect() call has
                // no further effect. The response is read as one string with the line breaks
                // removed.
                conn.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();
                String line="";
                while ((line= reader.readLine()) != null){
                    stringBuffer.append(line);
                }

                reader.close();
                conn.disconnect();

                try {
                    System.out.println(stringBuffer.toString());

                    JSONObject jsonObject = new JSONObject(stringBuffer.toString());

                    String message = jsonObject.getString(Constants.RESPONSE_STATUS);
                    if (message.equalsIgnoreCase("fail")){
                        isGetDeliveryInstructions = false;

                        LastSyncDbModel modeSync = new LastSyncDbModel(context);
                        if (!modeSync.getLastSyncDeliveryInst().equals("")){
                            GetDeliveryInstructions_ts = modeSync.getLastSyncDeliveryInst();
                        } else {
                            GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                        }

                    } else {
                        Log.e("else", message);
                        DeliveryInstructionsModel model = new DeliveryInstructionsModel(context);
                        Log.e("VolleyPatterns","doInBackground:delivery " + stringBuffer.toString());
                        JSONArray list = jsonObject.getJSONArray("options");
                        // count and flagCount rise only when a non-"fail" response has been
                        // parsed. The running count is what progressDissmissMethod receives.
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: delivery inst: "+list.length());
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject data1 = list.getJSONObject(i);
                            DeliveryInstruction ins = new DeliveryInstruction();

                            ins.setLocation_dropsmain_id(Integer.parseInt(data1.getString("location_dropsmain_id")));
                            ins.setLocation_dropdownoption(data1.getString("location_dropdownoption"));
                            ins.setAnswers(data1.getString("answers"));

                            Log.d("VolleyPatterns", "doInBackground: delivery inst: 1111: index: " + i +
                                    " data: " + ins.toString());

                            // Uses the same merge rule as the locations: delete on "1", update
                            // otherwise, and insert only a new id whose delete_status is "0".
                            if (model.isDeliveryInstructionExist(Integer.parseInt(data1.getString("location_dropsmain_id")))){
                                Log.d("VolleyPatterns", "doInBackground: delivery inst: test");
                                if (data1.getString("delete_status").equals("1")){
                                    model.deleteRow(Integer.parseInt(data1.getString("location_dropsmain_id")));
                                    Log.d("VolleyPatterns", "doInBackground: delivery inst: deleted");
                                } else {
                                    model.update_delivery_instructions(ins,
                                            Integer.parseInt(data1.getString("location_dropsmain_id")));
                                    Log.d("VolleyPatterns", "doInBackground: delivery inst: updated");
                                }

                            } else {
                                if (data1.getString("delete_status").equals("0")){
                                    model.insert_delivery_instructions(ins);
                                }
                                Log.d("VolleyPatterns", "doInBackground: delivery inst: inserted");
                            }
                        }

                        // The in-progress flag is cleared only on a successful parse. The fail and
                        // error paths leave requestInProgress unchanged.
                        requestInProgress = false;
                        isGetDeliveryInstructions = false;
                        GetDeliveryInstructions_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "options");
                        showDownloadCompleteAlert();
                    }

                } catch (Exception e){
                    Log.e("error", e.toString());
                    isGetDeliveryInstructions = false;
                    LastSyncDbModel modeSync = new LastSyncDbModel(context);
                    if (!modeSync.getLastSyncDeliveryInst().equals("")){
                        GetDeliveryInstructions_ts = modeSync.getLastSyncDeliveryInst();
                    } else {
                        GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                    }
                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e){
                e.printStackTrace();
                isGetDeliveryInstructions = false;

                LastSyncDbModel modeSync = new LastSyncDbModel(context);
                // The stored value is checked for null before equals, so a missing record gives
                // the zero timestamp instead of throwing.
                if (modeSync.getLastSyncDeliveryInst() == null || modeSync.getLastSyncDeliveryInst().equals("")) {
                    GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                } else {
                    GetDeliveryInstructions_ts = modeSync.getLastSyncDeliveryInst();
                }
                // Failed service names build up as a comma-separated list. For example, two
                // timeouts in a row give "Delivery Instructions,Delivery Instructions".
                if (failedServices.equals("")){
                    failedServices = "Delivery Instructions";
                } else {
                    failedServices += ",Delivery Instructions";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetDeliveryInstructions = false;

                LastSyncDbModel modeSync = new LastSyncDbModel(context);
                if (modeSync.getLastSyncDeliveryInst() == null || modeSync.getLastSyncDeliveryInst().equals("")) {
                    GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                } else {
                    GetDeliveryInstructions_ts = modeSync.getLastSyncDeliveryInst();
                }
                if (failedServices.equals("")){
                    failedServices = "Delivery Instructions";
                } else {
                    failedServices += ",Delivery Instructions";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

}
