package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.DashFragment;
import com.ixnorex.georep.DataObject.RegionMap;
import com.ixnorex.georep.SalesDashboardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.LastSyncModel;
import com.ixnorex.georep.model.RegionMappingModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds shared sync state in static fields, so every method here needs the static context set
 * before it is called. All calls read and write the same flags and timestamps.
 */
public class Singleton {

    public static Context context;



    /**
     * Timestamps each service reports for the current sync. They are held until
     * showDownloadCompleteAlert sees every flag cleared, then written to the last-sync table and
     * reset to "".
     */
    public static String GetWebLinkData_ts,GetAllLocations_ts,GetDeliveryInstructions_ts,GetWeekData_ts,TodayList_ts,GetBrand_ts,GetRecordSales_ts,
            GetAllProducts_ts,GetProductType_ts,GetCategories_ts,GetTaskLists_ts,Task_questions_ts,GetPriceList_ts,GetFormData_ts,GetFormMAinPage_ts,GetContent_ts,GetAllSearchLocations_ts,
            GetVistedLocations_ts,GetAllCartSearchLocations_ts;



    static int user_id, client_id;

    SharedPreferences.Editor editor;

    /**
     * The completion check treats the sync as finished only when every one of these flags is
     * false. A flag that stays true holds back the last-sync write and the completion alert.
     */
    public static boolean isGetcheckoutSetting = false;
    public static boolean isGetDeliveryInstructions = false;
    public static boolean isGetWeekData = false;
    public static boolean isTodayList = false;
    public static boolean isGetBrand = false;
    public static boolean isGetRecordSales = false;
    public static boolean isGetAllProducts = false;
    public static boolean isGetProductType = false;
    public static boolean isGetCategories = false;
    public static boolean isGetTaskLists = false;
    public static boolean isTask_questions = false;
    public static boolean isGetPriceList = false;
    public static boolean isGetCurrencyDetails = false;
    public static boolean isGetFormData = false;
    public static boolean isGetFormMAinPage = false;
    public static boolean isGetContent = false;
    public static boolean isGetAllSearchLocations = false;
    public static boolean isGetVistedLocations = false;
    public static boolean isGetWebLinkData = false;
    public static boolean isGetAllCartSearchLocations = false;
    public static boolean isStockTake = false;


    /**
     * Any non-empty value makes the completion alert show the "not downloaded" message. It is
     * cleared only after that alert has been shown.
     */
    public static String failedServices = "";
    /**
     * Chooses which last-sync columns are updated when the sync completes. Any value other than
     * the two request types writes a full new last-sync row.
     */
    public static String requestBy = "";


    /**
     * Fetches the client's add-product-on-device setting and stores it as 0 or 1 under
     * "add_product_on_device". If the status is not "success", the stored value is left as it was.
     */
    public static void  getAddProductOnDeviceSetting(){
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id",0);
        client_id = myPref.getInt("client_id",0);
        StringRequest sr = new StringRequest(Request.Method.POST, Constants.Kget_add_product_on_device_setting, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("VolleyPatterns", "doInBackground: Kget_add_product_on_device_setting : "  + s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        String add_product_on_device = jsonObj.getString("add_prodcut_ondevice");
                        // Only "0" and "1" are accepted, and any other text becomes 0, so parseInt
                        // never sees a value it cannot parse. For example "1" gives 1, while "yes"
                        // or "2" gives 0.
                        int add_product_on_device_setting = (add_product_on_device.equals("0") || add_product_on_device.equals("1")) ? Integer.parseInt(add_product_on_device) : 0;
                        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
                        SharedPreferences.Editor editor = myPref.edit();
                        editor.putInt("add_product_on_device",add_product_on_device_setting);
                        editor.commit();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboard", "onErrorResponse: "+volleyError.toString());

            }
        }){
            // getParams reads the static client_id when Volley builds the request body. It sends
            // whatever value was last stored in that field, not a copy taken when the request was
            // made.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(sr);
    }


    /**
     * Fetches the client's extra location field settings and hands the whole response object to
     * CommonFunctions when the status is "success".
     */
    public static void getExtraLocationFields() {
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id",0);
        client_id = myPref.getInt("client_id",0);
        StringRequest srr = new StringRequest(Request.Method.POST, Constants.KgetlocationFields, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.d("VolleyPatterns", "doInBackground: KgetlocationFields : "  + s);

                Log.e("Dash resp ",s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        CommonFunctions.setLocationFieldsStatus(context, jsonObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboard", "onErrorResponse: "+volleyError.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(srr);
    }

    /**
     * Fetches the client's feature switches and stores each one as 0 or 1. A key missing from the
     * response is stored as 0.
     */
    public static void getClientData() {
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id", 0);
        client_id = myPref.getInt("client_id", 0);
        StringRequest srr = new StringRequest(Request.Method.POST, Constants.KgetClientData, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println(s);
                Log.d("VolleyPatterns", "doInBackground: KgetClientData : Client data: "  + s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        JSONArray clienData = jsonObj.getJSONArray("client_data");
                        // Runs at most once, so only the first element of client_data is read.
                        // With an empty array nothing is stored and the previous preference values
                        // remain.
                        for(int i=0;i<(clienData.length()>0 ?1:0);i++) {
                            JSONObject obj = clienData.getJSONObject(i);
                            int limit_pins_regionmapping = 0;
                            if(obj.has("limit_pins_regionmapping")) {
                                String limit_pins = obj.getString("limit_pins_regionmapping");
                                // The same 0/1 rule applies to all four switches here: anything
                                // other than "0" or "1" is stored as 0.
                                limit_pins_regionmapping = (limit_pins.equals("0") || limit_pins.equals("1")) ? Integer.parseInt(limit_pins) : 0;
                            }

                            int delivery_period=0;
                            if(obj.has("delivery_period")) {
                                String getDelivery_period = obj.getString("delivery_period");
                                delivery_period = (getDelivery_period.equals("0") || getDelivery_period.equals("1")) ? Integer.parseInt(getDelivery_period) : 0;
                            }

                            int show_customer_history =0;
                            if(obj.has("show_customer_history")) {
                                String show_customer_history_status =obj.getString("show_customer_history");
                                show_customer_history = (show_customer_history_status.equals("0") || show_customer_history_status.equals("1")) ? Integer.parseInt(show_customer_history_status) : 0;
                            }

                            int assets=0;
                            if (obj.has("assets")){
                                String assetsEnableDisable = obj.getString("assets");
                                assets = (assetsEnableDisable.equals("0") || assetsEnableDisable.equals("1")) ? Integer.parseInt(assetsEnableDisable) : 0;
                            }
                            // The in-memory limit is set before the preference is committed, so
                            // both hold the same value once this block finishes.
                            AppController.getInstance().setLimitRegionPins(limit_pins_regionmapping);
                            SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor editor = myPref.edit();
                            editor.putInt("limit_pins_regionmapping",limit_pins_regionmapping);
                            editor.putInt("SP_DELIVERY_PERIOD_STATUS",delivery_period);
                            editor.putInt("SP_CUSTOMER_SALES_HISTORY_STATUS", show_customer_history);
                            editor.putInt("SP_ASSET_STATUS", assets);
                            editor.commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboardActivity", "onErrorResponse: "+volleyError.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(srr);
    }

    /**
     * Fetches the delivery period options and stores them in one comma-separated string.
     */
    public static void getDeliveryPeriodOptions() {
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id",0);
        client_id = myPref.getInt("client_id",0);
        StringRequest srr = new StringRequest(Request.Method.POST, Constants.KgetDeliveryPeriodOptions, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println(s);
                Log.d("VolleyPatterns", "doInBackground: KgetDeliveryPeriodOptions : "  + s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        JSONArray deliveryPeriod = jsonObj.getJSONArray("delivery_period");
                        String delivery_option="";
                        // Joins the "deliver_option" values with commas and no trailing comma. For
                        // example ["Weekly","Monthly"] gives "Weekly,Monthly". An empty array
                        // stores "", which replaces any earlier list.
                        for(int i=0;i<deliveryPeriod.length();i++) {
                            JSONObject obj = deliveryPeriod.getJSONObject(i);
                            if (i < deliveryPeriod.length()-1){
                                delivery_option =  delivery_option + obj.getString("deliver_option") +",";
                            }else {
                                delivery_option =  delivery_option + obj.getString("deliver_option");
                            }
                        }
                        SharedPreferences myPref = context.getSharedPreferences(Constants.appName,0);
                        SharedPreferences.Editor editor = myPref.edit();
                        editor.putString("SP_DELIVERY_PERIOD_VALUE",delivery_option);
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboardActivity", "onErrorResponse: "+volleyError.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(srr);
    }


    /**
     * Fetches the user's regions and syncs the local region table with them. This request sends
     * only user_id.
     */
    public static void getUserData() {
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id", 0);
        StringRequest srr = new StringRequest(Request.Method.POST, Constants.KgetUserData, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println(s);
                Log.d("VolleyPatterns", "doInBackground: KgetUserData : "  + s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        JSONArray userData = jsonObj.getJSONArray("user_data");
                        // As with client data, only the first element of user_data is used.
                        for(int i=0;i<(userData.length()>0 ?1:0);i++) {
                            JSONObject obj = userData.getJSONObject(i);

                            String user_region = obj.getString("region");

                            Log.d("VolleyPatterns", "onResponse:userdata:  "+user_region);
                            RegionMappingModel regionMappingModel = new RegionMappingModel(context);

                            ArrayList<RegionMap> regionList = new ArrayList<RegionMap>();
                            // The stored regions are read before any inserts. Regions added below
                            // are therefore not in this list and cannot be deleted in the same
                            // pass.
                            regionList = regionMappingModel.getAllRegions();

                            // Regions arrive as one comma-separated string. An empty string skips
                            // the table sync entirely, so existing rows are kept.
                            if((user_region!=null)&&(!user_region.isEmpty())) {
                                // Parts are not trimmed. "North, South" yields " South", which is
                                // compared and stored with its leading space.
                                String[] separated = user_region.split(",");
                                for (int k = 0; k < separated.length; k++) {
                                    if (!regionMappingModel.isRegionExist(separated[k])) {
                                        RegionMap regionMap = new RegionMap();
                                        regionMap.setRegion_name(separated[k]);
                                        // New regions get the all-zero timestamp, the same
                                        // placeholder used elsewhere here for "never synced".
                                        regionMap.setTime_stamp("0000-00-00 00:00:00");
                                        regionMappingModel.insert_region(regionMap);
                                    }
                                }

                                // Deletes every stored region that is not in the server's list.
                                // Together with the insert loop above, this leaves the table
                                // matching the server's list.
                                for (int k = 0; k < regionList.size(); k++) {
                                    boolean flag = false;
                                    for (int j = 0; j < separated.length; j++) {
                                        if (regionList.get(k).getRegion_name().equals(separated[j])) {
                                            flag = true;
                                        }
                                    }
                                    if(!flag){
                                        regionMappingModel.deleteRow(regionList.get(k).getRegion_name());
                                    }
                                }


                            }
                            if(user_region != null)
                                AppController.getInstance().setUserRegions(user_region);
                            // The string is written to preferences even when it is empty, so an
                            // empty response clears the saved regions.
                            SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor editor = myPref.edit();
                            editor.putString("sp_user_regions",user_region);
                            editor.commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboardActivity", "onErrorResponse: "+volleyError.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(srr);
    }


        /**
         * Called as each service finishes. It returns true only when every service flag is false.
         * In that case it records last-sync data, resets the per-sync timestamps and shows the
         * completion alert.
         */
        public static boolean showDownloadCompleteAlert(){
            if(!isGetAllCartSearchLocations && !isGetWebLinkData && !isGetVistedLocations &&  !isGetContent &&  !isGetFormMAinPage && !isGetFormData &&
                    !isGetCurrencyDetails && !isGetPriceList && !isTask_questions && !isGetTaskLists && !isGetCategories &&
                    !isGetProductType && !isGetAllProducts && !isGetRecordSales && !isGetBrand && !isGetDeliveryInstructions
                    && !isGetcheckoutSetting && !isGetAllSearchLocations && !isGetWeekData && !isTodayList && !isStockTake ){

                Log.d("VolleyPatterns", "showDownloadCompleteAlert: 1111: " + GetFormMAinPage_ts);
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                // A today-calendar sync updates only the visited-locations column, and a schedule
                // sync updates only today-list and week data. Any other request inserts a full
                // last-sync row.
                if (requestBy.equals(Constants.REQUEST_TYPE_TODAY_CALENDAR)){
                    lastSyncDbModel.updateLastVisitedLocations(GetVistedLocations_ts);
                    requestBy = "";
                }else if (requestBy.equals(Constants.REQUEST_TYPE_SCHEDULE)){
                    lastSyncDbModel.updateScheduleCalender(TodayList_ts, GetWeekData_ts);
                    requestBy ="";
                } else{
                    LastSyncModel lastsync = new LastSyncModel();
                    // The overall sync time is the device's current time, while each other column
                    // takes the timestamp that service reported.
                    lastsync.setLastSyncTimeStamp(TimeManager.getCurrentTimeStamp());
                    lastsync.setLastSyncAllLocations(GetAllLocations_ts);
                    lastsync.setLastSyncAllCartLocations(GetAllCartSearchLocations_ts);
                    lastsync.setLastSyncAllProducts(GetAllProducts_ts);
                    lastsync.setLastSyncWeblinkData(GetWebLinkData_ts);
                    lastsync.setLastSyncDeliveryInst(GetDeliveryInstructions_ts);
                    lastsync.setLastSyncWeekData(GetWeekData_ts);
                    lastsync.setLastSyncTodayList(TodayList_ts);
                    lastsync.setLastSyncBrand(GetBrand_ts);
                    lastsync.setLastSyncRecordSales(GetRecordSales_ts);
                    lastsync.setLastSyncProductType(GetProductType_ts);
                    lastsync.setLastSyncCategories(GetCategories_ts);
                    lastsync.setLastSyncAllTaskList(GetTaskLists_ts);
                    lastsync.setLastSyncTaskQuestions(Task_questions_ts);
                    lastsync.setLastSyncPriceList(GetPriceList_ts);
                    lastsync.setLastSyncFormData(GetFormData_ts);
                    lastsync.setLastSyncFormMainPage(GetFormMAinPage_ts);
                    lastsync.setLastSyncContent(GetContent_ts);
                    lastsync.setLastSyncVisitedLocations(GetVistedLocations_ts);
                    lastsync.setLastSyncAllSearchLocations(GetAllSearchLocations_ts);
                    lastSyncDbModel.insert_lastsync(lastsync);

                    Log.d("VolleyPatterns", "showDownloadCompleteAlert: 2222");
                }
                LastSyncModel lastSyncModel = new LastSyncModel();
                lastSyncModel = lastSyncDbModel.getLastSync();

                Log.d("VolleyPatterns", "doInBackground: lastSync" + getLastSyncDbModel().getLastSyncVisitedLocations());

                // Timestamps are cleared only after they have been written. Clearing them earlier
                // would store empty values in the last-sync row.
                requestBy="";
                GetDeliveryInstructions_ts = "";
                GetWeekData_ts = "";
                TodayList_ts = "";
                GetBrand_ts = "";
                GetRecordSales_ts = "";
                GetAllProducts_ts = "";
                GetProductType_ts = "";
                GetCategories_ts = "";
                GetTaskLists_ts = "";
                Task_questions_ts = "";
                GetPriceList_ts = "";
                GetFormData_ts = "";
                GetFormMAinPage_ts = "";
                GetContent_ts = "";
                GetAllSearchLocations_ts = "";
                GetVistedLocations_ts = "";
                GetWebLinkData_ts  = "";
                GetAllCartSearchLocations_ts = "";
                GetAllLocations_ts = "";


                String failure = "";
                // A non-empty failedServices marks the sync as partly failed, so the user is asked
                // to sync again.
                if(!failedServices.equals("")){
                    failure = "Some Content not downloaded, due to network change, Please sync again.";
                }

                // Both screens are notified, because either one may be showing sync progress.
                DashFragment.hideProgressBar(failure);
                DashBoardActivity.showDownloadCompletedAlert(failure);
                failedServices = "";
                return true;
            }else{
                // This subset of services finishing is enough to dismiss the progress indicators,
                // even while other services are still outstanding. The method still returns false.
                if(!isGetAllCartSearchLocations &&!isGetWeekData && !isTodayList && !isGetTaskLists && !isTask_questions && !isGetFormData && !isGetFormMAinPage && !isGetAllProducts && !isGetWebLinkData ) {
                    DashFragment.hideProgress();
                    SalesDashboardActivity.progressDissmissMethod(0, "");
                }
            }
            return false;
        }

        /**
         * Returns the time of the last completed sync. When none is stored it returns the all-zero
         * timestamp "0000-00-00 00:00:00".
         */
        public static String getLastSyncTimeStamp(){
        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
        LastSyncModel lastsync = new LastSyncModel();
        lastsync = lastSyncDbModel.getLastSync();
        String getAllProductsTS = lastsync.getLastSyncTimeStamp();
        if(getAllProductsTS==null) {
            getAllProductsTS="0000-00-00 00:00:00";
        }
        Log.d("VolleyPatterns", "getAllProducts: " +getAllProductsTS);
        return getAllProductsTS;
    }

    public static LastSyncDbModel getLastSyncDbModel(){
        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
        return lastSyncDbModel;
    }

    /**
     * Inserts a last-sync row with every column set to the all-zero timestamp, the same value used
     * elsewhere here when nothing has been synced.
     */
    public static void resetTimeStamp(){
        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
        LastSyncModel lastsync = new LastSyncModel();
        String getAllProductsTS="";
        getAllProductsTS="0000-00-00 00:00:00";
        lastsync.setLastSyncTimeStamp(getAllProductsTS);
        lastsync.setLastSyncAllLocations(getAllProductsTS);
        lastsync.setLastSyncAllCartLocations(getAllProductsTS);
        lastsync.setLastSyncAllProducts(getAllProductsTS);
        lastsync.setLastSyncWeblinkData(getAllProductsTS);
        lastsync.setLastSyncDeliveryInst(getAllProductsTS);
        lastsync.setLastSyncWeekData(getAllProductsTS);
        lastsync.setLastSyncTodayList(getAllProductsTS);
        lastsync.setLastSyncBrand(getAllProductsTS);
        lastsync.setLastSyncRecordSales(getAllProductsTS);
        lastsync.setLastSyncProductType(getAllProductsTS);
        lastsync.setLastSyncCategories(getAllProductsTS);
        lastsync.setLastSyncAllTaskList(getAllProductsTS);
        lastsync.setLastSyncTaskQuestions(getAllProductsTS);
        lastsync.setLastSyncPriceList(getAllProductsTS);
        lastsync.setLastSyncFormData(getAllProductsTS);
        lastsync.setLastSyncFormMainPage(getAllProductsTS);
        lastsync.setLastSyncContent(getAllProductsTS);
        lastsync.setLastSyncVisitedLocations(getAllProductsTS);
        lastsync.setLastSyncAllSearchLocations(getAllProductsTS);
        lastSyncDbModel.insert_lastsync(lastsync);
    }

}
