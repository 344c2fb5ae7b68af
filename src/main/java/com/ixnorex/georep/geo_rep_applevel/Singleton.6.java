package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.DataObject.CartLocationsResponseObject;
import com.ixnorex.georep.DataObject.PriceList;
import com.ixnorex.georep.DataObject.RegionMap;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.CheckOutSetting;
import com.ixnorex.georep.model.CheckOutSettingModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.PriceListModel;
import com.ixnorex.georep.model.RegionMappingModel;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared state and the background sync tasks that download price lists, checkout settings and locations.
public class Singleton {
    /**
     * This holds the last sync time for locations. It is set to the completion time on success,
     * and to the stored or all-zero value on failure.
     */
    public static String GetAllCartSearchLocations_ts;
    public static String GetPriceList_ts;
    public static String failedServices = "";
    //flag counter
    public static int count = 0;
    public static int flagCount = 0;
    SharedPreferences.Editor editor;
    /**
     * The static context is used by the background tasks for database models and preferences, so
     * it must be set before any task runs.
     */
    public static Context context;
    static int user_id;
    static int client_id;
    /**
     * These flags are set while the matching download is running and cleared when it ends, whether
     * it succeeds or fails.
     */
    public static boolean isGetcheckoutSetting = false;
    public static boolean isGetPriceList = false;
    public static boolean isGetAllCartSearchLocations = false;

    /**
     * requestInProgress is shared by all tasks. Each task clears it only on success.
     */
    public static boolean requestInProgress;

    /**
     * Downloads cart locations in pages. The request splits regions into never-synced and
     * previously-synced groups.
     */
    public static class getAllLocationsSyncTest extends AsyncTask<Void, Void, String> {
        String timeStamp = "0000-00-00%2000:00:00";
        String limitFrom = "0";
        String limitTo = "1000";

        public getAllLocationsSyncTest(String limitfrom, String limitto) {
            this.limitFrom = limitfrom;
            this.limitTo = limitto;
        }

        CartLocationsResponseObject cartLocationsResponseObject = null;

        @Override
        protected String doInBackground(Void... params) {
            try {
                RegionMappingModel regionModel = new RegionMappingModel(context);
                ArrayList<String> parameterMap = new ArrayList<String>();
                ArrayList<RegionMap> regionList = regionModel.getAllRegions();
                ArrayList<String> emptyRegions = new ArrayList<String>();
                ArrayList<String> remainingRegions = new ArrayList<String>();
                for (int i = 0; i < regionList.size(); i++) {
                    // The all-zero timestamp marks a region that has never been synced. Such
                    // regions are kept apart from those that have a real timestamp.
                    if (regionList.get(i).getTime_stamp().equals("0000-00-00 00:00:00")) {
                        emptyRegions.add(regionList.get(i).getRegion_name());
                    } else {
                        remainingRegions.add(regionList.get(i).getRegion_name());
                        String regionTimeStamp = regionList.get(i).getTime_stamp();

                    }

                }


                URL fileUrl = new URL(Constants.KgetAllLocations_temp);
                HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                // The 10-second limit covers only opening the connection. Reading the response has
                // no timeout set here.
                conn.setConnectTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // This endpoint takes a JSON body, while the price list and checkout tasks send
                // form-encoded fields.
                JSONObject jsonreqObj = new JSONObject();
                JSONObject JsonExistObj = new JSONObject();
                JSONObject JsonNotExistObj = new JSONObject();

                String notExistRegions = "";
                for (String s : emptyRegions) {
                    notExistRegions += s + ",";

                }

                String mNotExistParam = notExistRegions;

                String existRegions = "";
                for (String s : remainingRegions) {
                    existRegions += s + ",";

                }
                String mExistParam = existRegions;
                try {
                    JsonExistObj.put("time_stamp", "0000-00-00 00:00:00");
                    JsonExistObj.put("regions", "");

                    JsonNotExistObj.put("time_stamp", "");
                    JsonNotExistObj.put("regions", "");
                    jsonreqObj.put("user_id", user_id);
                    jsonreqObj.put("limit_from", limitFrom);
                    jsonreqObj.put("limit_to", limitTo);
                    jsonreqObj.put("existed", JsonExistObj);
                    jsonreqObj.put("new", JsonNotExistObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OutputStream os = conn.getOutputStream();
                os.write(jsonreqObj.toString().getBytes("UTF-8"));
                os.close();
                conn.connect();

                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new InputStreamReader(conn.getInputStream()));


                try {

                    cartLocationsResponseObject =
                            gson.fromJson(reader, CartLocationsResponseObject.class);
                    reader.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    reader.close();
                    isGetAllCartSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                    if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                        // If no earlier sync was recorded, the timestamp falls back to the
                        // all-zero value, so the next run asks for everything again.
                        GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        // Otherwise the last recorded sync time is kept, so a failed run does not
                        // move the sync point forward.
                        GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                    }
                    showDownloadCompleteAlert();
                }

                // The connection is closed only after the reader has been consumed or has failed.
                if (conn != null) {

                    conn.disconnect();
                }
                try {
                    MapAndCartLocationsModel mapAndCartLocModel = new MapAndCartLocationsModel(context);
                    // A null response means parsing failed. That case was already handled above,
                    // so nothing is stored.
                    if (cartLocationsResponseObject != null) {
                        if (cartLocationsResponseObject.status.equals("fail")) {
                            isGetAllCartSearchLocations = false;
                            LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                            if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                                GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                            } else {
                                GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                            }
                        } else {
                            flagCount++;
                            Log.d("VolleyPatterns", "doInBackground: 121212: " + cartLocationsResponseObject.checkinloc.size());
                            // Locations are stored only when the status is not "fail".
                            mapAndCartLocModel.syncAllLocationsFromServer(cartLocationsResponseObject.checkinloc, "main_location");
                        }
                    }
                } catch (Exception e) {
                    Log.d("VolleyPatterns", "doInBackground: catch1: " + e.toString());
                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // limitTo is returned so that onPostExecute can work out the bound for the next page.
            return limitTo;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        // Fetches the next page of 1000 locations while full pages keep coming back
        @Override
        protected void onPostExecute(String param) {
            // A full page of exactly 1000 rows means more may remain, so another task is started.
            // Each round raises the upper bound by 1000 (1000 gives 2000, then 3000), while the
            // lower bound passed is always 1000.
            if (cartLocationsResponseObject.checkinloc.size() == 1000) {
                int totLimit = Integer.parseInt(param) + 1000;
                new getAllLocationsSyncTest(String.valueOf(1000), String.valueOf(totLimit)).execute();

            } else {
                // This is reached only when a page returns fewer than 1000 rows, so the reset
                // flags and completion time are written once, after the last page.
                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(Constants.RESET_TIME_STAMP, "yes");
                editor.putInt(Constants.CURRENT_LOCATION_RESET_TIME, 1);
                editor.commit();

                requestInProgress = false;
                isGetAllCartSearchLocations = false;

                // The sync time is stamped only after all pages have arrived.
                GetAllCartSearchLocations_ts = TimeManager.getCurrentTimeStamp();
                showDownloadCompleteAlert();
            }
            // The response lists are cleared and the reference is dropped, so a large location
            // payload is not kept in the static task state.
            cartLocationsResponseObject.checkinloc.clear();
            cartLocationsResponseObject.status = "";
            cartLocationsResponseObject = null;
        }

    }

    /**
     * Downloads price list changes since a timestamp and applies them row by row to the local
     * table.
     */
    public static class getPriceListSync extends AsyncTask<Void, Void, String> {
        /**
         * The timestamp tells the server which changes to return. Callers pass the last sync time,
         * or the all-zero value to get the full list.
         */
        String timeStamp = "";

        public getPriceListSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }


        @Override
        protected String doInBackground(Void... params) {
            // The pairs list is not sent. The body comes from the Uri.Builder query below.
            List<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
            params1.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            params1.add(new BasicNameValuePair("time_stamp", timeStamp));
            URL fileUrl = null;

            try {
                fileUrl = new URL(Constants.KgetPriceList_test);
                HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                // getEncodedQuery yields form-encoded text such as "client_id=5&time_stamp=...".
                // It is written as the POST body.
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line = "";

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                in.close();

                conn.disconnect();

                try {
                    System.out.print("pricelist: " + sb.toString());
                    JSONObject root = new JSONObject(sb.toString());
                    String status = root.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {

                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetPriceList = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                        if (lastSyncDbModel.getLastSyncPriceList() == null || lastSyncDbModel.getLastSyncPriceList().equals("")) {
                            GetPriceList_ts = "0000-00-00 00:00:00";
                        } else {
                            GetPriceList_ts = lastSyncDbModel.getLastSyncPriceList();
                        }



                    } else {
                        PriceListModel priceListModel = new PriceListModel(context);
                        JSONArray jPriceListArray = root.getJSONArray("multiprices");
                        // count is shared with the checkout settings task and grows by one for
                        // each service that succeeds. It is then passed to the dashboard's
                        // progress handler.
                        count++;
                        // flagCount is shared by all three tasks and counts successful downloads.
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: pricelist: 1111: " + jPriceListArray.length());
                        for (int i = 0; i < jPriceListArray.length(); i++) {


                            JSONObject jPriceList = jPriceListArray.getJSONObject(i);
                            PriceList priceList = new PriceList();
                            priceList.setMultiprice_id(Integer.parseInt(jPriceList.getString("multiprice_id")));
                            priceList.setPrice_list(jPriceList.getString("price_list"));
                            // An empty "price" leaves the price unset on the object instead of
                            // failing in parseDouble.
                            if (jPriceList.getString("price") != "" && !jPriceList.getString("price").equals("")) {
                                double price = Double.parseDouble(jPriceList.getString("price"));
                                priceList.setPrice(price);
                            }
                            priceList.setProduct_name(jPriceList.getString("product_name"));
                            priceList.setProduct_skucode(jPriceList.getString("product_skucode"));
                            // Existing rows are deleted or updated; new rows are inserted unless marked deleted
                            if (priceListModel.isPriceListExist(
                                    Integer.parseInt(jPriceList.getString("multiprice_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: pricelist: exist " + i);
                                // A stored row with delete_status "1" is removed. Any other value
                                // overwrites it with the incoming fields.
                                if (jPriceList.getString("delete_status").equals("1")) {
                                    priceListModel.deleteRow(Integer.parseInt(jPriceList.getString("multiprice_id")));
                                    Log.d("VolleyPatterns", "doInBackground: pricelist: deleted " + i);
                                } else {
                                    priceListModel.update_price_list(priceList,
                                            Integer.parseInt(jPriceList.getString("multiprice_id")));
                                    Log.d("VolleyPatterns", "doInBackground: pricelist: updated " + i);
                                }

                            } else if (jPriceList.getString("delete_status").equals("0")) {
                                priceListModel.insert_price_list(priceList);
                                Log.d("VolleyPatterns", "doInBackground: pricelist: inserted " + i);
                            }

                        }

                        requestInProgress = false;
                        isGetPriceList = false;

                        // The sync time advances only after every row has been applied.
                        GetPriceList_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Price List");

                        showDownloadCompleteAlert();

                    }

                } catch (Exception e) {
                    Log.d("VolleyPatterns", "doInBackground: pricelist:" + e.toString());
                    isGetPriceList = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                    if (lastSyncDbModel.getLastSyncPriceList() == null || lastSyncDbModel.getLastSyncPriceList().equals("")) {
                        GetPriceList_ts = "0000-00-00 00:00:00";
                    } else {
                        GetPriceList_ts = lastSyncDbModel.getLastSyncPriceList();
                    }
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.d("VolleyPatterns", "doInBackground: getPriceList" + e.toString());
                isGetPriceList = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                if (lastSyncDbModel.getLastSyncPriceList() == null || lastSyncDbModel.getLastSyncPriceList().equals("")) {
                    GetPriceList_ts = "0000-00-00 00:00:00";
                } else {
                    GetPriceList_ts = lastSyncDbModel.getLastSyncPriceList();
                }
                // failedServices is a comma-joined list of the names of services that failed,
                // built up across tasks.
                if (failedServices.equals("")) {
                    failedServices = "Price List";
                } else {
                    failedServices = failedServices + "," + "Price List";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetPriceList = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                if (lastSyncDbModel.getLastSyncPriceList() == null || lastSyncDbModel.getLastSyncPriceList().equals("")) {
                    GetPriceList_ts = "0000-00-00 00:00:00";
                } else {
                    GetPriceList_ts = lastSyncDbModel.getLastSyncPriceList();
                }
                if (failedServices.equals("")) {
                    failedServices = "Price List";
                } else {
                    failedServices = failedServices + "," + "Price List";
                }

                showDownloadCompleteAlert();
            }

            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    /**
     * Downloads the checkout task settings for the user and replaces the local table with them.
     */
    public static class getcheckoutSettingSync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            List<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
            params1.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            URL fileUrl = null;
            try {

                fileUrl = new URL(Constants.Kget_check_out_task_settings);
                HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()

                        .appendQueryParameter("user_id", String.valueOf(user_id));
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line = "";

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                in.close();

                conn.disconnect();
                try {
                    JSONObject root = new JSONObject(sb.toString());
                    String status = root.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {

                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetcheckoutSetting = false;

                    } else {
                        CheckOutSettingModel checkOutSettingModel = new CheckOutSettingModel(context);
                        checkOutSettingModel.OpenDataBase();
                        // The table is emptied before inserting, so each successful sync replaces
                        // all checkout settings instead of merging them.
                        checkOutSettingModel.clearTable();
                        JSONArray jCheckoutSettingArray = root.getJSONArray("task_settings");
                        count++;
                        flagCount++;


                        Log.d("VolleyPatterns", "doInBackground: task_settings " + jCheckoutSettingArray.length());
                        for (int i = 0; i < jCheckoutSettingArray.length(); i++) {


                            JSONObject jCheckoutSetting = jCheckoutSettingArray.getJSONObject(i);
                            CheckOutSetting checkOutSetting = new CheckOutSetting();
                            // Every numeric field arrives as a string and is parsed. A non-numeric
                            // value throws and lands in the catch below.
                            checkOutSetting.setTask_settings_id(Integer.parseInt(jCheckoutSetting.getString("task_settings_id")));
                            checkOutSetting.setEnable_location(Integer.parseInt(jCheckoutSetting.getString("enable_location")));
                            checkOutSetting.setClient_id(Integer.parseInt(jCheckoutSetting.getString("client_id")));
                            checkOutSetting.setCheckout_question_text(jCheckoutSetting.getString("checkout_question_text"));
                            checkOutSetting.setEnable_comment_in_checkout(Integer.parseInt(jCheckoutSetting.getString("enable_comment")));
                            checkOutSettingModel.insert_check_out_setting(checkOutSetting);

                        }
                        // The database stays open across every insert and is closed only after the
                        // loop completes.
                        checkOutSettingModel.CloseDataBase();
                        requestInProgress = false;
                        isGetcheckoutSetting = false;
                        DashBoardActivity.progressDissmissMethod(count, "Checkout Setting");

                        showDownloadCompleteAlert();


                    }

                } catch (Exception e) {

                    // On a parse or database failure, only the in-progress flag is cleared. No
                    // failure name is recorded and no alert is shown.
                    isGetcheckoutSetting = false;


                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();


                // The in-progress flag is cleared on every path, so the caller can tell this task
                // has finished.
                isGetcheckoutSetting = false;
                if (failedServices.equals("")) {
                    failedServices = "checkout Settings";
                } else {
                    failedServices = failedServices + "," + "Checkout Settings";
                }

            } catch (IOException e) {
                e.printStackTrace();
                isGetcheckoutSetting = false;
                if (failedServices.equals("")) {
                    failedServices = "checkout Settings";
                } else {
                    failedServices = failedServices + "," + "Checkout Settings";
                }

                showDownloadCompleteAlert();

            }

            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String s) {
        }

    }


}
