package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DataObject.RegionMap;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.RegionMappingModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Singleton {

    /**
     * Get All Locations related to user id (up sync async task)
     */
    public static boolean isGetAllCartSearchLocations = false;
    /**
     * Holds the stamp for the next locations sync: the current time after a successful sync,
     * otherwise the last recorded sync time, or the all-zero stamp.
     */
    public static String GetAllCartSearchLocations_ts;
    public static Context context;

    static int user_id;

    public static int flagCount = 0;

    // Downloading sync failed services with , separated
    public static String failedServices = "";

    public static String result = "";

    public static boolean requestInProgress;
   /**
    * Background task that posts the user's region lists to the locations service. It merges the
    * returned check-in locations and added locations into the local database, then stamps every
    * region with the sync time.
    */
   public static class getCartSearchLocationsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = null;

        @Override
        protected String doInBackground(Void... params) {

            try {

                RegionMappingModel obj = new RegionMappingModel(context);
                ArrayList<RegionMap> regions = new ArrayList<RegionMap>();
                regions = obj.getAllRegions();
                ArrayList newRegions = new ArrayList<>();
                ArrayList existRegions = new ArrayList<>();
                String ntp_ts = "";
                for (int mi = 0; mi < regions.size(); mi++) {

                    // Regions whose stored stamp is the all-zero value have never been synced and
                    // go in the new list; all others count as existing. ntp_ts ends up holding the
                    // stamp of the last existing region in list order, so existing regions are
                    // assumed to share one stamp.
                    if (regions.get(mi).getTime_stamp().equals("0000-00-00 00:00:00")) {

                        newRegions.add(regions.get(mi).getRegion_name());
                    } else {
                        existRegions.add(regions.get(mi).getRegion_name());
                        ntp_ts = regions.get(mi).getTime_stamp();
                    }
                }


                URL url = new URL(Constants.KgetAllLocations);

                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

                urlConn.setConnectTimeout(10000);
                urlConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConn.setRequestMethod("POST");
                urlConn.setDoInput(true);
                urlConn.setDoOutput(true);

                JSONObject object = new JSONObject();
                JSONObject object1 = new JSONObject();
                JSONObject object2 = new JSONObject();
                String new_regions = "", exist_regions = "";

                // Region names are joined with a trailing comma after each, e.g. "North" and
                // "South" give "North,South,". With no regions the string stays empty.
                for (int mi = 0; mi < newRegions.size(); mi++) {
                    new_regions = new_regions + newRegions.get(mi) + ",";
                }
                for (int ei = 0; ei < existRegions.size(); ei++) {
                    exist_regions = exist_regions + existRegions.get(ei) + ",";
                }

                try {

                    // The "existed" block pairs the last synced stamp with the comma-joined
                    // new-region names.
                    object1.put("time_stamp", ntp_ts);
                    object1.put("regions", new_regions);
                    object2.put("time_stamp", "0000-00-00 00:00:00");
                    object2.put("regions", exist_regions);
                    // Only object is written to the request body, so object2 is never sent.
                    object.put("user_id", user_id);
                    object.put("existed", object1);
                    object.put("new", exist_regions);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The body must be written before connect() and before reading the response,
                // because HttpURLConnection sends the request when the output stream is used.
                OutputStream os = urlConn.getOutputStream();
                os.write(object.toString().getBytes("UTF-8"));
                os.close();

                urlConn.connect();

                // The whole response is read as lines and joined without separators. That is
                // enough for JSON parsing, since line breaks in JSON are only whitespace.
                BufferedReader is = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                StringBuffer buffer = new StringBuffer();

                String inputLine;
                while ((inputLine = is.readLine()) != null) {
                    buffer.append(inputLine);
                }
                is.close();

                urlConn.disconnect();

                try {
                    JSONObject object_ = new JSONObject(buffer.toString());
                    String str_status = object_.getString(Constants.RESPONSE_STATUS);
                    Log.d("VolleyPatterns", "doInBackground: test : time: " + new Date());


                    Log.e("ca   rt", result);
                    // The status is compared without regard to case, so "FAIL" and "Fail" are also
                    // treated as failure. Any other status value takes the success path.
                    if (str_status.equalsIgnoreCase("fail")) {

                        Toast.makeText(context, str_status, Toast.LENGTH_SHORT).show();
                        isGetAllCartSearchLocations = false;
                        LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);

                        // On failure the stamp falls back to the last recorded sync time from the
                        // database. If no time was recorded, or the stored value is empty, the
                        // all-zero stamp is used instead. The same fallback is repeated in each
                        // catch block below.
                        if (lastSyncDbModel.getLastSyncAllCartLocationsDb() != null && !lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                            GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                        } else {
                            GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                        }


                    } else {

                        JSONArray locationarray = object_.getJSONArray("checkinloc");

                        MapAndCartLocationsModel locationModel = new MapAndCartLocationsModel(context);
                        // flagCount only counts successful responses. It is never reset here.
                        flagCount +=1;
                        Log.d("VolleyPatterns", "doInBackground: all search: 1111: "+locationarray.length());


                        Gson gsonObj = new Gson();
                        Type type1 = new TypeToken<List<MapDataModel>>() {
                        }.getType();
                        // Gson maps each element of checkinloc onto MapDataModel through the type
                        // token. The JSONArray is turned back into text so that Gson can parse it.
                        ArrayList<MapDataModel> gsonObjList = gsonObj.fromJson(String.valueOf(locationarray), type1);
                        Log.d("VolleyPatterns", "doInBackground: 121212: "+gsonObjList.size());
                        if (timeStamp.equals("0000-00-00%2000:00:00"))
                            locationModel.insert_locations_fistsync(gsonObjList, "main_location");
                        else
                            locationModel.syncAllLocationsFromServer(gsonObjList, "main_location");
                        Log.d("VolleyPatterns", "doInBackground: 121212: insertion done: ");


                        JSONArray addlocationarray = object_.getJSONArray("add_locations");
                        Log.d("VolleyPatterns", "doInBackground: all search: 2222: "+addlocationarray.length());
                        for (int k = 0; k < addlocationarray.length(); k++) {
                            JSONObject jobj = addlocationarray.getJSONObject(k);
                            MapDataObject add_loc_arr = new MapDataObject();


                            // add_location_id arrives as a string. parseInt throws on a
                            // non-numeric value, and that exception is handled by the general
                            // catch below, which ends the whole sync.
                            add_loc_arr.setLocation_id(Integer.parseInt(jobj.getString("add_location_id")));
                            add_loc_arr.setLocation_name(jobj.getString("location_name"));
                            add_loc_arr.setStreet_address(jobj.getString("street_address"));
                            add_loc_arr.setCity(jobj.getString("city"));
                            add_loc_arr.setState(jobj.getString("state"));
                            add_loc_arr.setCountry(jobj.getString("country"));
                            add_loc_arr.setPincode(jobj.getString("pincode"));
                            add_loc_arr.setLatitude(jobj.getString("latitude"));
                            // The server key is spelled "langitude". The parser reads that exact
                            // key.
                            add_loc_arr.setLongitude(jobj.getString("langitude"));
                            add_loc_arr.setRegion(jobj.getString("region"));
                            add_loc_arr.setLocation_image(jobj.getString("Location_image"));
                            add_loc_arr.setCustom_field(jobj.getString("custom_field"));
                            add_loc_arr.setCustom_field1(jobj.getString("custom_field1"));
                            add_loc_arr.setCustom_field2(jobj.getString("custom_field2"));
                            // A JSON null read through getString comes back as the text "null".
                            // Such values are skipped, so the object keeps its default group and
                            // group_split.
                            if (!jobj.getString("group").equals("null"))
                                add_loc_arr.setGroup(jobj.getString("group"));
                            if (!jobj.getString("group_split").equals("null"))
                                add_loc_arr.setGroup_split(jobj.getString("group_split"));
                            add_loc_arr.setPrice_list(jobj.getString("price_list"));
                            // unique_code and MSISDN are optional keys. When either is absent it
                            // is stored as an empty string, not left unset.
                            if (jobj.has("unique_code")) {
                                add_loc_arr.setUnique_code(jobj.getString("unique_code"));
                            } else {
                                add_loc_arr.setUnique_code("");
                            }
                            if (jobj.has("MSISDN")) {
                                add_loc_arr.setMSISDN(jobj.getString("MSISDN"));
                            } else {
                                add_loc_arr.setMSISDN("");
                            }
                            add_loc_arr.setCart_location_type("add_location");
                            // If the location already exists locally, it is deleted when
                            // delete_status is "1" and updated otherwise. If it is not stored yet,
                            // it is inserted only when delete_status is "0" and its type is not
                            // "Approved" (compared without regard to case). In every other case it
                            // is ignored.
                            if (locationModel.isLocationQExist(add_loc_arr.getLocation_id())) {
                                Log.d("VolleyPatterns", "doInBackground: all search12: exist: "+k);
                                if (jobj.getString("delete_status").equals("1")) {
                                    locationModel.deleteRow(add_loc_arr.getLocation_id());
                                    Log.d("VolleyPatterns", "doInBackground: all search12: deleted: "+k);
                                } else {
                                    locationModel.update_locations(add_loc_arr, add_loc_arr.getLocation_id());
                                    Log.d("VolleyPatterns", "doInBackground: all search12: updated: "+k);
                                }
                            } else {

                                if (jobj.getString("delete_status").equals("0") && !jobj.getString("type").equalsIgnoreCase("Approved")) {
                                    locationModel.insert_locations(add_loc_arr);
                                    Log.d("VolleyPatterns", "doInBackground: all search12: inserted: "+k);
                                }
                            }
                        }

                        // commit() writes synchronously. That is acceptable here because this code
                        // runs on the background thread.
                        SharedPreferences.Editor sp = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                        sp.putString(Constants.RESET_TIME_STAMP, "yes");
                        sp.putInt(Constants.CURRENT_LOCATION_RESET_TIME, 1);

                        sp.commit();

                        requestInProgress = false;

                        isGetAllCartSearchLocations = false;

                        // The new stamp is the time this device finished the sync, not a time sent
                        // by the server. Every region row gets this stamp, so the next run treats
                        // all of those regions as existing.
                        GetAllCartSearchLocations_ts = TimeManager.getCurrentTimeStamp();

                        // update time stamps for all regions
                        obj.updateAllTimeStampRows(GetAllCartSearchLocations_ts);

                        showDownloadCompleteAlert();

                    }

                } catch (Exception e) {
                    Log.d("VolleyPatterns", "doInBackground: catch1: "+e.toString());
                    isGetAllCartSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);

                    if (lastSyncDbModel.getLastSyncAllCartLocationsDb() != null && !lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                        GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                    } else {
                        GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                    }
                    showDownloadCompleteAlert();

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.e("VolleyPatterns", "doInBackground:locations: timeout "+e.toString());

                isGetAllCartSearchLocations = false;
                LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);
                Log.d("VolleyPatterns", "doInBackground: syn: "+lastSyncDbModel.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel.getLastSyncAllCartLocationsDb() != null && !lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                    GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                } else {
                    GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                }

                // failedServices is a comma-separated list. The separator is only added when the
                // list already holds an entry, e.g. "Users" becomes "Users,Locations".
                if (failedServices.equals("")) {
                    failedServices = "Locations";
                } else {
                    failedServices = failedServices + "," + "Locations";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("VolleyPatterns", "doInBackground: catch3: "+e.toString());
                isGetAllCartSearchLocations = false;
                LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);
                Log.d("VolleyPatterns", "doInBackground: syn: "+lastSyncDbModel.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel.getLastSyncAllCartLocationsDb() != null && !lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                    GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                } else {
                    GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                }
                if (failedServices.equals("")) {
                    failedServices = "Locations";
                } else {
                    failedServices = failedServices + "," + "Locations";
                }

                showDownloadCompleteAlert();
            }



            // "success" is returned on every path, including failures, so the result gives no sign
            // of the outcome. The outcome is reported through the static flags, the stamp and
            // failedServices.
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }
    SharedPreferences.Editor editor;

}
