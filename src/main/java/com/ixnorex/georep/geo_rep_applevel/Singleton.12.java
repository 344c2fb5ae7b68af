package com.ixnorex.georep.geo_rep_applevel;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.model.WeekModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the sync state shared by both tasks as unsynchronised static fields. context must be set
 * before either task runs, because every branch builds a database model from it.
 */
public class Singleton {

    static int user_id;
    public static Context context;
    public static boolean requestInProgress;
    public static boolean isGetWeekData = false;
    /**
     * Holds the timestamp for the next week request. It is set to the current time after a success
     * and to the last stored sync after a failure.
     */
    public static String GetWeekData_ts;
    public static int flagCount = 0;
    public static int  count = 0;
    public static boolean isGetAllSearchLocations = false;
    public static String GetAllSearchLocations_ts;
    /**
     * A comma-separated list of the names of services that hit a network error. Both tasks append
     * to it and neither task clears it.
     */
    public static String failedServices = "";

    /**
     * A background task that pulls the week schedule for user_id, changed since timeStamp, and
     * merges it into the local WeekModel table. Results are reported only through the static
     * fields, so onPostExecute does nothing. The method always returns "success".
     */
    public static class getWeekDataSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";
        public getWeekDataSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Spaces in the timestamp are written as "%20" so that the timestamp can sit in
                // the URL path. No other characters are escaped. For example, "2020-01-01
                // 10:00:00" becomes "2020-01-01%2010:00:00".
                timeStamp = timeStamp.replaceAll(" ", "%20");
                Log.d("VolleyPatterns", "doInBackground: url: " + Constants.KWeekCalendar_test + "/" + String.valueOf(user_id) + "/" + timeStamp);
                URL url1 = new URL(Constants.KWeekCalendar_test + "/" + String.valueOf(user_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                // Only the connect timeout is set. No read timeout is set here, so reading the
                // response body can block without limit.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Output is enabled and the stream is closed at once, so the GET sends an empty
                // body before connecting.
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                // Reads the whole body line by line and joins the lines with no separator. The
                // JSON parse below does not depend on the newlines.
                while (true) {
                    String next = bufferedReader.readLine();
                    if (next == null) {
                        break;
                    }
                    buffer.append(next);
                }
                bufferedReader.close();
                conn.disconnect();

                try {
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    // A "fail" status is not treated as a transport failure. The timestamp falls
                    // back to the last stored sync, or to the all-zero timestamp when none is
                    // stored, so that the next request covers everything since then.
                    // failedServices is not updated in this case.
                    if(jsonObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")){
                        isGetWeekData = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncWeekData() == null || lastSyncDbModel.getLastSyncWeekData().equals("")) {
                            // With no stored sync, an all-zero timestamp is sent as the "since"
                            // value.
                            GetWeekData_ts = "0000-00-00 00:00:00";
                        } else {
                            GetWeekData_ts = lastSyncDbModel.getLastSyncWeekData();
                        }
                    }else {
                        WeekModel dbWeekData = new WeekModel(context);
                        JSONArray response = jsonObject.getJSONArray("week");
                        // count is bumped only by the week sync and is passed to the dashboard
                        // progress callback. flagCount is bumped by both syncs after a successful
                        // status check and before any rows are parsed.
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: week: " + response.length());
                        for (int i = 0; i < response.length(); i++) {
                            Log.d("VolleyPatterns", "doInBackground: week_test: 1111: " + i);
                            JSONObject jObject = response.getJSONObject(i);
                            Log.d("VolleyPatterns", "doInBackground: week_test: 2222: " + i);
                            Today_Week_DataObject wk_object = new Today_Week_DataObject();
                            Log.d("VolleyPatterns", "doInBackground: week_test: 3333 : " + i);
                            // Every field read in this loop is required. A missing key or an id
                            // that is not a number throws, and the outer catch then stops
                            // processing with the rows stored so far already written.
                            wk_object.setLocation_id(Integer.parseInt(jObject.getString("location_id")));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 4444 : " + i);
                            wk_object.setSchedule_id(Integer.parseInt(jObject.getString("schedule_id")));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 5555 : " + i);
                            wk_object.setLocation_name(jObject.getString("location_name"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 5555 : " + i);
                            wk_object.setStreet_address(jObject.getString("street_address"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 6666 : " + i);
                            wk_object.setCity(jObject.getString("city"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 7777 : " + i);
                            wk_object.setSchedule_date(jObject.getString("schedule_date"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 8888 : " + i);
                            wk_object.setSchedule_time(jObject.getString("schedule_time"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 9999 : " + i);
                            wk_object.setEnd_time(jObject.getString("end_time"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 1010 : " + i);

                            wk_object.setLatitude(jObject.getString("Lat"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 2020 : " + i);
                            wk_object.setLongitude(jObject.getString("Lan"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 3030 : " + i);
                            wk_object.setLocation_image(jObject.getString("location_image"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 4040 : " + i);
                            wk_object.setCustom_field(jObject.getString("custom_field"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 5050 : " + i);
                            wk_object.setCustom_field1(jObject.getString("custom_field1"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 6060 : " + i);
                            wk_object.setCustom_field2(jObject.getString("custom_field2"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 7070 : " + i);
                            // When the server sends a JSON null for "group", it reads here as the
                            // text "null". In that case the field is left unset, not stored as
                            // that text.
                            if(! jObject.getString("group").equals("null")){
                                wk_object.setGroup(jObject.getString("group"));
                            }

                            Log.d("VolleyPatterns", "doInBackground: week_test: 8080 : " + i);
                            // When "group_split" arrives as JSON null, the field is left unset in
                            // the same way as "group".
                            if(! jObject.getString("group_split").equals("null")){
                                wk_object.setGroup_split(jObject.getString("group_split"));
                            }
                            Log.d("VolleyPatterns", "doInBackground: week_test: 9090 : " + i);
                            wk_object.setPrice_list(jObject.getString("price_list"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 1111");
                            Log.d("VolleyPatterns", "doInBackground: week_test: " + dbWeekData.isWeekExist(Integer.parseInt(jObject.getString("location_id"))));
                            // Existence is checked by schedule_id, and the update and delete below
                            // are keyed on that same id. A row that is missing is inserted only
                            // when delete_status is "0", so a delete for an unknown schedule is
                            // ignored. A row that is present is deleted when delete_status is "1"
                            // and overwritten for any other status.
                            if(!dbWeekData.isWeekExist(Integer.parseInt(jObject.getString("schedule_id")))) {
                                if(jObject.getString("delete_status").equals("0")) {
                                    dbWeekData.insert(wk_object);
                                    Log.d("VolleyPatterns", "doInBackground: week inst: inserted :" + i);
                                }
                            } else{
                                Log.d("VolleyPatterns", "doInBackground: week : exist :" + i);
                                if(jObject.getString("delete_status").equals("1")) {
                                    dbWeekData.deleteRow(Integer.parseInt(jObject.getString("schedule_id")));
                                    Log.d("VolleyPatterns", "doInBackground: week : deleted : " + i);
                                } else{
                                    dbWeekData.update(wk_object,Integer.parseInt(jObject.getString("schedule_id")));
                                    Log.d("VolleyPatterns", "doInBackground: week : updated : " + i);
                                }
                            }
                        }
                        // These flags and the new sync timestamp are set only after every row has
                        // been applied. If any row fails, control jumps to the catch, and the
                        // stored last-sync value is used as the next timestamp.
                        requestInProgress = false;
                        isGetWeekData = false;
                        // The sync point moves forward to the device's current time. The next
                        // request then asks only for changes made after this moment.
                        GetWeekData_ts = TimeManager.getCurrentTimeStamp();
                        // The progress dismissal is reached only on full success. Every path,
                        // including the failure paths, ends with showDownloadCompleteAlert.
                        DashBoardActivity.progressDissmissMethod(count, "CalendarWeekData");
                        showDownloadCompleteAlert();
                    }

                } catch (Exception e) {
                    isGetWeekData = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncWeekData() == null || lastSyncDbModel.getLastSyncWeekData().equals("")) {
                        GetWeekData_ts = "0000-00-00 00:00:00";
                    } else {
                        GetWeekData_ts = lastSyncDbModel.getLastSyncWeekData();
                    }
                    showDownloadCompleteAlert();

                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetWeekData = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncWeekData() == null || lastSyncDbModel.getLastSyncWeekData().equals("")) {
                    GetWeekData_ts = "0000-00-00 00:00:00";
                } else {
                    GetWeekData_ts = lastSyncDbModel.getLastSyncWeekData();
                }
                // Builds the comma-separated list without a leading comma. For example, "" becomes
                // "WeekData", and "WeekData" becomes "WeekData,Searched Locations".
                if (failedServices.equals("")) {
                    failedServices = "WeekData";
                } else {
                    failedServices = failedServices + ",WeekData";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetWeekData = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncWeekData() == null || lastSyncDbModel.getLastSyncWeekData().equals("")) {
                    GetWeekData_ts = "0000-00-00 00:00:00";
                } else {
                    GetWeekData_ts = lastSyncDbModel.getLastSyncWeekData();
                }
                if (failedServices.equals("")) {
                    failedServices = "WeekData";
                } else {
                    failedServices = failedServices + ",WeekData";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {

        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * A background task that pulls searchable locations for user_id, changed since timeStamp, and
     * merges them into AddLocationSearchModel. Like the week sync, it reports through static state
     * and always returns "success".
     */
    public static class getAllSearchLocationsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";
        public getAllSearchLocationsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Spaces in the timestamp are written as "%20" so that the timestamp can sit in
                // the URL path, in the same way as in the week sync. No other characters are
                // escaped.
                timeStamp = timeStamp.replaceAll(" ", "%20");
                Log.d("VolleyPatterns", "doInBackground: search all: " + timeStamp);
                URL url1 = new URL(Constants.KAdd_location_search_test + "/" + String.valueOf(user_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String next = bufferedReader.readLine();
                    if (next == null) {
                        break;
                    }
                    buffer.append(next);
                }
                bufferedReader.close();
                conn.disconnect();

                try {
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    if(jsonObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")){
                        isGetAllSearchLocations = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
                            GetAllSearchLocations_ts = "0000-00-00 00:00:00";
                        } else {
                            GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
                        }
                    }else {
                        JSONArray response = jsonObject.getJSONArray("locations");
                        AddLocationSearchModel addLocationSearchModel = new AddLocationSearchModel(context);

                        // In this task flagCount is bumped but count is not.
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: search locations: exist: " + response.length());
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jObject = response.getJSONObject(i);
                            AddLocationDataObject object = new AddLocationDataObject();
                            object.setAdd_location_id(Integer.parseInt(jObject.getString("add_location_id")));
                            object.setLocation_name(jObject.getString("location_name"));
                            object.setStret_address(jObject.getString("street_address"));
                            object.setCity(jObject.getString("city"));
                            object.setState(jObject.getString("state"));
                            object.setCountry(jObject.getString("country"));
                            object.setPincode(jObject.getString("pincode"));
                            // An empty latitude leaves the field unset, because parseDouble would
                            // throw on "". Any other text that is not a number still throws, and
                            // the shared catch below abandons the remaining rows.
                            if (! jObject.getString("latitude").equals("") && jObject.getString("latitude") != "") {
                                object.setLatitude(Double.parseDouble(jObject.getString("latitude")));
                            }
                            // The key is read as "langitude" exactly as written. An empty value
                            // leaves the longitude unset.
                            if (! jObject.getString("langitude").equals("") && jObject.getString("langitude") != "") {
                                object.setLongitude(Double.parseDouble(jObject.getString("langitude")));
                            }
                            object.setLocation_type(jObject.getString("location_type"));
                            object.setLocation_group(jObject.getString("group"));
                            object.setLocation_image(jObject.getString("Location_image"));
                            object.setAdditional_image(jObject.getString("Additional_image"));
                            object.setStatus(jObject.getString("type"));
                            object.setGroup_split(jObject.getString("group_split"));
                            object.setRegion(jObject.getString("region"));
                            object.setContact_person(jObject.getString("contact_person"));
                            object.setContact_email(jObject.getString("contact_email"));
                            object.setContact_number(jObject.getString("contact_number"));
                            object.setCustom_field(jObject.getString("custom_field"));
                            object.setCustom_field1(jObject.getString("custom_field1"));
                            object.setOwner_name(jObject.getString("owners_name"));
                            object.setOwner_cell(jObject.getString("owners_cell"));
                            object.setOwner_email(jObject.getString("owners_email"));
                            object.setManager_name(jObject.getString("managers_name"));
                            object.setManager_cell(jObject.getString("managers_cell"));
                            object.setManager_email(jObject.getString("managers_email"));
                            object.setDelivery_instructions(jObject.getString("delivery_instructions"));
                            object.setPricelist(jObject.getString("price_list"));
                            // The keys from here on are optional. When one is absent the setter is
                            // skipped. Every key above this point is required, and a missing one
                            // throws a JSONException, which ends the whole batch in the catch
                            // below.
                            if(jObject.has("onf_trader")){
                                object.setOnf_trader(jObject.getString("onf_trader"));
                            }
                            if(jObject.has("last_activity")){
                                object.setLast_activity(jObject.getString("last_activity"));
                            }
                            if(jObject.has("device_type")){
                                object.setDevice_type(jObject.getString("device_type"));
                            }
                            if(jObject.has("trader_name")){
                                object.setTrader_name(jObject.getString("trader_name"));
                            }
                            if(jObject.has("trader_id_number")){
                                object.setTrader_id_number(jObject.getString("trader_id_number"));
                            }
                            if(jObject.has("trader_cell_number")){
                                object.setTrader_cell_number(jObject.getString("trader_cell_number"));
                            }
                            if(jObject.has("trader_alternate_number")){
                                object.setTrader_alternate_number(jObject.getString("trader_alternate_number"));
                            }
                            if(jObject.has("trader_gender")){
                                object.setTrader_gender(jObject.getString("trader_gender"));
                            }
                            if(jObject.has("trader_ethnicity")){
                                object.setTrader_ethnicity(jObject.getString("trader_ethnicity"));
                            }
                            if(jObject.has("trader_nationality")){
                                object.setTrader_nationality(jObject.getString("trader_nationality"));
                            }
                            if(jObject.has("trader_language_home")){
                                object.setTrader_language_home(jObject.getString("trader_language_home"));
                            }
                            if(jObject.has("trader_language_preferred")){
                                object.setTrader_language_preferred(jObject.getString("trader_language_preferred"));
                            }
                            if(jObject.has("contact_method_preferred")){
                                object.setContact_method_preferred(jObject.getString("contact_method_preferred"));
                            }
                            if(jObject.has("social_media")){
                                object.setSocial_media(jObject.getString("social_media"));
                            }
                            if(jObject.has("assistant_name")){
                                object.setAssistant_name(jObject.getString("assistant_name"));
                            }
                            if(jObject.has("assistant_contact_number")){
                                object.setAssistant_contact_number(jObject.getString("assistant_contact_number"));
                            }
                            if(jObject.has("pwf_trader")){
                                object.setPwf_trader(jObject.getString("pwf_trader"));
                            }
                            if(jObject.has("pwf_account_number")){
                                object.setPwf_account_number(jObject.getString("pwf_account_number"));
                            }
                            if(jObject.has("gaming_allowed")){
                                object.setGaming_allowed(jObject.getString("gaming_allowed"));
                            }
                            if(jObject.has("assistant_nationality")){
                                object.setAssistant_nationality(jObject.getString("assistant_nationality"));
                            }
                            if(jObject.has("assistant_language")){
                                object.setAssistant_language(jObject.getString("assistant_language"));
                            }
                            if(jObject.has("location_code")){
                                // A JSON null here reads as the text "null" and is stored as an
                                // empty string. getString does not return null, so only the first
                                // test can match.
                                if(jObject.getString("location_code").equals("null") || jObject.getString("location_code") == null){
                                    object.setLocation_code("");
                                }else {
                                    object.setLocation_code(jObject.getString("location_code"));
                                }
                            }
                            if(jObject.has("unique_code")){
                                // A JSON null is stored as an empty string, in the same way as
                                // location_code.
                                if(jObject.getString("unique_code").equals("null") || jObject.getString("unique_code") == null){
                                    object.setUnique_code("");
                                }else {
                                    object.setUnique_code(jObject.getString("unique_code"));
                                }
                            }
                            if(jObject.has("MSISDN")){
                                object.setMsisdn(jObject.getString("MSISDN"));
                            }
                            if(jObject.has("asylum_permit_number")){
                                object.setAsylum_permit_number(jObject.getString("asylum_permit_number"));
                            }
                            if(jObject.has("trader_email")){
                                object.setTrader_email(jObject.getString("trader_email"));
                            }
                            if(jObject.has("trader_whatsapp_number")){
                                object.setTrader_whatsapp_no(jObject.getString("trader_whatsapp_number"));
                            }
                            if(jObject.has("type_of_id")){
                                object.setType_of_id(jObject.getString("type_of_id"));
                            }
                            if(jObject.has("type_of_id_number")){
                                object.setId_field_new(jObject.getString("type_of_id_number"));
                            }
                            if(jObject.has("competitor_device")){
                                object.setCompetitor_device(jObject.getString("competitor_device"));
                            }
                            // This follows the same upsert rule as the week sync, keyed on
                            // add_location_id. A missing row is inserted only when delete_status
                            // is "0". A present row is deleted when delete_status is "1" and
                            // updated otherwise.
                            if(!addLocationSearchModel.isAddLocationExist(Integer.parseInt(jObject.getString("add_location_id")))) {
                                if(jObject.getString("delete_status").equals("0")) {
                                    addLocationSearchModel.insert_add_search(object);
                                    Log.d("VolleyPatterns", "doInBackground: search locations: inserted: " + i);
                                }
                            } else{
                                Log.d("VolleyPatterns", "doInBackground: search locations: exist: " + i);
                                if(jObject.getString("delete_status").equals("1")) {
                                    addLocationSearchModel.deleteRow(Integer.parseInt(jObject.getString("add_location_id")));
                                    Log.d("VolleyPatterns", "doInBackground: search locations: deleted: " + i);
                                } else{
                                    addLocationSearchModel.update_add_search(object,Integer.parseInt(jObject.getString("add_location_id")));
                                    Log.d("VolleyPatterns", "doInBackground: search locations: updated: " + i);
                                }
                            }
                        }
                        requestInProgress = false;
                        isGetAllSearchLocations = false;
                        GetAllSearchLocations_ts = TimeManager.getCurrentTimeStamp();
                        // The shared count is passed through, but this task never increments it.
                        DashBoardActivity.progressDissmissMethod(count, "AddLocations");
                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetAllSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
                        GetAllSearchLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
                    }
                    showDownloadCompleteAlert();

                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetAllSearchLocations = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
                    GetAllSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
                }
                // Appends to the same shared comma-separated list that the week sync writes to.
                if(failedServices.equals("")) {
                    failedServices = "Searched Locations";
                }else{
                    failedServices = failedServices + ",Searched Locations";
                }
                showDownloadCompleteAlert();

            } catch (IOException e) {
                e.printStackTrace();
                isGetAllSearchLocations = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
                    GetAllSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
                }
                if(failedServices.equals("")) {
                    failedServices = "Searched Locations";
                }else{
                    failedServices = failedServices + ",Searched Locations";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {

        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
