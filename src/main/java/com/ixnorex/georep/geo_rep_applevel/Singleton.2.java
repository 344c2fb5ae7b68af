package com.ixnorex.georep.geo_rep_applevel;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.DataObject.SaleViewmodel;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.RecordSalesModel;
import com.ixnorex.georep.model.StockModel;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds shared static state and starts the Volley downloads for brands, stock, record sales and
 * client settings. Callers must assign context before calling any method, because each one uses it
 * to open shared preferences or database models.
 */
public class Singleton {

    /**
     * Cleared on successful brand, stock or record-sales downloads. It is never set to true in
     * this class.
     */
    public static boolean requestInProgress = false;

    public static Context context;

    public static int count = 0;
    public static int flagCount = 0;

    /**
     * An instance field that no static method of this class uses.
     */
    SharedPreferences.Editor editor;

    public static boolean isGetBrand = false;
    public static boolean isGetRecordSales = false;
    /**
     * These are loaded from shared preferences by the getter methods and then reused by request
     * parameters built later, including stockDetailsBasedOnLocationId.
     */
    static int user_id, client_id;
    public static boolean isStockTake = false;

    public static String isStockTake_ts;
    public static String GetBrand_ts;
    public static String GetRecordSales_ts;



    /**
     * Downloads brand changes since the last brand sync, then applies inserts, updates and deletes
     * to the local brand table.
     */
    public static void getBrand() {
        if (!isGetBrand) {
            SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            client_id = preferences.getInt("client_id", 0);
            String finalTimeStamp;
            LastSyncDbModel lastSyncDbModel = Singleton.getLastSyncDbModel();
            String time_stamp = lastSyncDbModel.getLastSyncBrand();
            Log.d("VolleyPatterns", "getBrand: " + time_stamp);
            // A missing or empty stored sync time is replaced by the all-zero timestamp, so the
            // server is always sent a value in "yyyy-MM-dd HH:mm:ss" form. The all-zero value asks
            // for every row rather than only rows changed since the last sync.
            if (time_stamp == null || time_stamp.equals("")) {
                finalTimeStamp = "0000-00-00 00:00:00";
            } else {
                finalTimeStamp = time_stamp;
            }
            Log.d("VolleyPatterns", "getBrand: " + client_id);
            // The guard flag is set before the request is queued, so a second call made while this
            // one is in flight returns without doing anything. Every exit path in both listeners
            // clears it again, so the next call can run.
            isGetBrand = true;
            StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_brand_test,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            System.out.println(response);
                            Log.e("getBrand:", response);

                            JSONObject rootObject = null;
                            try {
                                rootObject = new JSONObject(response);
                                String status = rootObject.getString(Constants.RESPONSE_STATUS);
                                Log.e("status... ", status);

                                // A "fail" status clears the guard and keeps the previous stored
                                // sync time as GetBrand_ts, so the next attempt asks for the same
                                // range again.
                                if(status.equalsIgnoreCase("fail")) {
                                    isGetBrand = false;
                                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                    if(lastSyncDbModel.getLastSyncBrand()==null || lastSyncDbModel.getLastSyncBrand().equals("")) {
                                        GetBrand_ts = "0000-00-00 00:00:00";
                                    } else {
                                        GetBrand_ts = lastSyncDbModel.getLastSyncBrand();
                                    }
                                }  else {
                                    BrandTypeModel brandTypeModel = new BrandTypeModel(context);

                                    JSONArray brandArray = rootObject.getJSONArray("Brands");


                                    // Both counters are incremented before the rows are applied.
                                    // They are shared with the record-sales download, so after one
                                    // brand sync and one record-sales sync, count is 2.
                                    count++;
                                    flagCount++;
                                    Log.e("brands...", "" + brandArray);
                                    Log.d("VolleyPatterns", "doInBackground: brand 1111: " + brandArray.length());
                                    for (int i = 0; i < brandArray.length(); i++) {
                                        JSONObject oneObject = brandArray.getJSONObject(i);
                                        BrandType brandType = new BrandType();
                                        brandType.setBrand_type(oneObject.getString("detail_Level_1"));
                                        // Brands are matched by their "detail_Level_1" text. If
                                        // the brand exists, delete_status "1" removes it and any
                                        // other value updates it. If it does not exist, it is
                                        // inserted only when delete_status is exactly "0", so any
                                        // other value for an unknown brand is skipped.
                                        if (brandTypeModel.isBrandTypeExist(oneObject.getString("detail_Level_1"))) {
                                            Log.d("VolleyPatterns", "doInBackground: brand exist: " + i);
                                            if (oneObject.getString("delete_status").equals("1")) {
                                                brandTypeModel.deleteRow(oneObject.getString("detail_Level_1"));
                                                Log.d("VolleyPatterns", "doInBackground: brand deleted: " + i);
                                            } else {
                                                brandTypeModel.update_product_type(brandType, oneObject.getString("detail_Level_1"));
                                                Log.d("VolleyPatterns", "doInBackground: brand updated: " + i);
                                            }
                                        } else {
                                            if (oneObject.getString("delete_status").equals("0")) {
                                                brandTypeModel.insert_product_type(brandType);

                                                Log.d("VolleyPatterns", "doInBackground: brand inserted: " + i);
                                            }
                                        }
                                        Log.e("detaillevel...", oneObject.getString("detail_Level_1"));

                                    }
                                    requestInProgress = false;
                                    isGetBrand = false;
                                    // On success the in-memory sync time moves to the current
                                    // time. On a fail status or an error, it is reset to the
                                    // stored value instead (or the all-zero value when nothing is
                                    // stored).
                                    GetBrand_ts = TimeManager.getCurrentTimeStamp();
                                    DashBoardActivity.progressDissmissMethod(count,"BrandType");
                                    showDownloadCompleteAlert();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                isGetBrand = false;
                                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                if(lastSyncDbModel.getLastSyncBrand()==null || lastSyncDbModel.getLastSyncBrand().equals("")) {
                                    GetBrand_ts = "0000-00-00 00:00:00";
                                } else {
                                    GetBrand_ts = lastSyncDbModel.getLastSyncBrand();
                                }
                                showDownloadCompleteAlert();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The fallback here is the same as the one in the catch block below.
                            // The catch only runs if building LastSyncDbModel or reading from it
                            // throws, in which case the same steps are tried once more.
                            try {

                                isGetBrand = false;
                                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                if(lastSyncDbModel.getLastSyncBrand()==null || lastSyncDbModel.getLastSyncBrand().equals("")) {
                                    GetBrand_ts = "0000-00-00 00:00:00";
                                } else {
                                    GetBrand_ts = lastSyncDbModel.getLastSyncBrand();
                                }

                                showDownloadCompleteAlert();
                            } catch (Exception e) {
                                e.printStackTrace();
                                isGetBrand = false;
                                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                if(lastSyncDbModel.getLastSyncBrand()==null || lastSyncDbModel.getLastSyncBrand().equals("")) {
                                    GetBrand_ts = "0000-00-00 00:00:00";
                                } else {
                                    GetBrand_ts = lastSyncDbModel.getLastSyncBrand();
                                }
                                showDownloadCompleteAlert();


                            }
                            // This runs after the flag has been reset and the alert shown, so
                            // logging happens last, even when the try block failed.
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));
                    // The timestamp is captured when the request is built. If the stored sync time
                    // changes before Volley calls this method, that change is not seen.
                    params.put("time_stamp", finalTimeStamp);
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(postRequest);
        }
    }


    /**
     * Downloads stock suggestions for user_id and adds each row to local stock with a starting
     * value of 0.
     */
    public static void stockDetailsBasedOnLocationId()
    {


        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_stocktake_test,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("task resp", response);
                        JSONObject rootObject = null;
                        try {

                            rootObject = new JSONObject(response);
                            String status = rootObject.getString(Constants.RESPONSE_STATUS);
                            // A "fail" status does nothing here. isStockTake and requestInProgress
                            // are left unchanged, and no alert is shown.
                            if(status.equalsIgnoreCase("fail")) {

                            } else {
                                StockModel stockModel;
                                JSONArray stockArray = rootObject.getJSONArray("stockarray");
                                for (int i = 0; i < stockArray.length(); i++) {
                                    JSONObject stockObject = stockArray.getJSONObject(i);

                                    stockModel = new StockModel(context);

                                    // Only for client 8 is the quantity read from
                                    // "suggested_stock_milestone". Every other client reads
                                    // "suggested_stock". Both fields are parsed as double, so a
                                    // non-numeric value throws NumberFormatException, which the
                                    // JSONException handler below does not catch.
                                    if(client_id==8) {

                                        // This uses whatever user_id and client_id were last
                                        // loaded by another method of this class. This method
                                        // never reads them from preferences itself, so both stay 0
                                        // until one of those methods has run.
                                        stockModel.AddToStock(Integer.parseInt(stockObject.getString("product_id")), user_id,
                                                Double.parseDouble(stockObject.getString("suggested_stock_milestone")),
                                                0, Integer.parseInt(stockObject.getString("location_id")),
                                                stockObject.getString("product_type_id"), client_id);

                                    } else {
                                        stockModel.AddToStock(Integer.parseInt(stockObject.getString("product_id")), user_id,
                                                Double.parseDouble(stockObject.getString("suggested_stock")),
                                                0, Integer.parseInt(stockObject.getString("location_id")),
                                    stockObject.getString("product_type_id"), client_id);
                                    }

                                }

                                isStockTake = false;
                                isStockTake_ts = TimeManager.getCurrentTimeStamp();

                                requestInProgress = false;
                                showDownloadCompleteAlert();
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        isStockTake = false;
                        showDownloadCompleteAlert();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                // The timestamp is always the all-zero value here, so every call asks for the full
                // stock list rather than changes since a stored sync time.
                params.put("time_stamp", "0000-00-00 00:00:00");
                return params;
            }
        };
        // The timeout is 30 seconds, with one retry and a backoff multiplier of 1.0, so the second
        // attempt also waits 30 seconds. In the worst case the request takes about 60 seconds
        // before the error listener runs.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Downloads record-sales changes for the stored user id since the last sync and merges them
     * into the local table.
     */
    public static void getRecordSales() {
        // While this flag is true a repeated call is ignored. It is set at once below and cleared
        // by every success, parse-failure and error path.
        if (!isGetRecordSales) {

            SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = preferences.getInt("id", 0);
            // The flag is set before the request is built, so that two quick calls cannot queue
            // two record-sales downloads at the same time.
            isGetRecordSales = true;
            String finalTimeStamp;
            LastSyncDbModel lastSyncDbModel = Singleton.getLastSyncDbModel();
            String time_stamp = lastSyncDbModel.getLastSyncRecordSales();
            Log.d("VolleyPatterns", "getBrand: " + time_stamp);
            // This follows the same rule as the brand download: with no stored sync time, the
            // all-zero timestamp is sent so the server returns the full record-sales list.
            if (time_stamp == null || time_stamp.equals("")) {

                finalTimeStamp = "0000-00-00 00:00:00";
            } else {
                finalTimeStamp = time_stamp;
            }
            Log.d("VolleyPatterns", "getRecordSales: " + user_id);
            StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_record_sales_test,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            System.out.println(response);
                            Log.e("getRecord11:", response);

                            JSONObject rootObject = null;
                            try {
                                rootObject = new JSONObject(response);
                                Log.e("rootObject11... ", "" + rootObject.getString("Record_sales"));
                                RecordSalesModel recordSalesModel = new RecordSalesModel(context);

                                JSONArray brandArray = rootObject.getJSONArray("Record_sales");

                                // This counter is shared with getBrand, so progressDissmissMethod
                                // sees the combined number of finished downloads, not only the
                                // record-sales ones.
                                count++;
                                flagCount++;


                                Log.d("VolleyPatterns", "doInBackground: record sales 1111: " + brandArray.length());
                                Log.e("Record_salesdas...", "" + brandArray);
                                for (int i = 0; i < brandArray.length(); i++) {
                                    JSONObject oneObject = brandArray.getJSONObject(i);
                                    SaleViewmodel saleViewmodel = new SaleViewmodel();
                                    saleViewmodel.setProduct(oneObject.getString("product_name"));
                                    Log.e("saleViewmodel11...", oneObject.getString("product_name"));
                                    saleViewmodel.setDetail(oneObject.getString("details"));
                                    // "qty" arrives as a string and is parsed with
                                    // Integer.parseInt. A value like "2.5" or "" throws
                                    // NumberFormatException, which the JSONException handler does
                                    // not catch.
                                    saleViewmodel.setQty(Integer.parseInt(oneObject.getString("qty")));
                                    saleViewmodel.setTotalVal(oneObject.getString("total_value"));
                                    saleViewmodel.setInvocie(oneObject.getString("invoice"));
                                    // The record-sales id is stored through setProduct_id, so the
                                    // local row key is the server's record-sales id.
                                    saleViewmodel.setProduct_id(Integer.parseInt(oneObject.getString("resocrdsales_id")));
                                    // Rows are matched by "resocrdsales_id", the key as the server
                                    // spells it. For an existing row, delete_status "1" deletes it
                                    // and any other value updates it. A new row is inserted only
                                    // when delete_status is "0".
                                    if (recordSalesModel.isRecordSaleExist(Integer.parseInt(oneObject.getString("resocrdsales_id")))) {
                                        Log.d("VolleyPatterns", "doInBackground: record sales exist: " + i);
                                        if (oneObject.getString("delete_status").equals("1")) {
                                            recordSalesModel.deleteRow(Integer.parseInt(oneObject.getString("resocrdsales_id")));
                                            Log.d("VolleyPatterns", "doInBackground: record sales deleted: " + i);
                                        } else {
                                            recordSalesModel.update_records(saleViewmodel, Integer.parseInt(oneObject.getString("resocrdsales_id")));
                                            Log.d("VolleyPatterns", "doInBackground: record sales updated: " + i);
                                        }
                                    } else {
                                        if (oneObject.getString("delete_status").equals("0")) {
                                            recordSalesModel.insert_records(saleViewmodel);
                                            Log.d("VolleyPatterns", "doInBackground: record sales inserted: " + i);
                                        }
                                    }


                                }
                                requestInProgress = false;
                                isGetRecordSales = false;
                                GetRecordSales_ts = TimeManager.getCurrentTimeStamp();
                                DashBoardActivity.progressDissmissMethod(count,"recordSalesModel");
                                showDownloadCompleteAlert();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                isGetRecordSales = false;
                                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                if(lastSyncDbModel.getLastSyncRecordSales()==null || lastSyncDbModel.getLastSyncRecordSales().equals("")) {
                                    GetRecordSales_ts = "0000-00-00 00:00:00";
                                } else {
                                    GetRecordSales_ts = lastSyncDbModel.getLastSyncRecordSales();
                                }
                                showDownloadCompleteAlert();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // The sync time is restored before the guard is cleared. If building
                            // LastSyncDbModel throws, isGetRecordSales stays true and later calls
                            // to getRecordSales are ignored.
                            LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                            if(lastSyncDbModel.getLastSyncRecordSales()==null || lastSyncDbModel.getLastSyncRecordSales().equals("")) {
                                GetRecordSales_ts = "0000-00-00 00:00:00";
                            } else {
                                GetRecordSales_ts = lastSyncDbModel.getLastSyncRecordSales();
                            }

                            try {
                                isGetRecordSales = false;

                            } catch (Exception e) {
                                e.printStackTrace();
                                isGetRecordSales = false;
                            }

                            showDownloadCompleteAlert();
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("time_stamp", finalTimeStamp);
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(postRequest);
        }
    }


    /**
     * Fetches the client's device settings and stores three 0/1 flags in preferences.
     */
    public static void getCurrencyStatusDetails()
    {

        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        // The client id is appended to the URL path rather than sent as a POST parameter. This
        // request overrides no getParams, so its body carries no form fields.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_clientcurrency+"/"+String.valueOf(client_id),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_clientcurrency : " + response);
                        JSONObject rootObject = null;
                        JSONObject productObject = null;
                        JSONArray productArray = null;

                        try {

                            rootObject = new JSONObject(response);

                            productArray = rootObject.getJSONArray("currency_details");
                            // the array may be empty for some clients
                            if(productArray.length()>0){
                                productObject = productArray.getJSONObject(0);

                                int allow_priceedit_ondevice,custom_order_number, show_soh_ondevice;
                                String pricEdit = productObject.getString("allow_priceedit_ondevice");
                                // Only "0" and "1" are accepted. Any other string, such as "2" or
                                // "", is stored as 0, so Integer.parseInt never sees a value that
                                // is not a number.
                                if (pricEdit.equals("0") || pricEdit.equals("1")){
                                    allow_priceedit_ondevice = Integer.parseInt(productObject.getString("allow_priceedit_ondevice"));
                                }
                                else {
                                    allow_priceedit_ondevice = 0;
                                }
                                String custom = productObject.getString("custom_order_number");
                                if (custom.equals("0") || custom.equals("1")){
                                    custom_order_number = Integer.parseInt(productObject.getString("custom_order_number"));
                                }else {
                                    custom_order_number = 0;
                                }
                                String ondevice = productObject.getString("show_soh_ondevice");
                                if (ondevice.equals("0") || ondevice.equals("1")){
                                    show_soh_ondevice = Integer.parseInt(productObject.getString("show_soh_ondevice"));
                                }else {
                                    show_soh_ondevice = 0;
                                }

                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("price_edit_status",allow_priceedit_ondevice);
                                editor.putInt("custom_order_status",custom_order_number);
                                editor.putInt("show_soh_ondevice",show_soh_ondevice);
                                // commit() writes synchronously and blocks the calling thread
                                // until the write finishes. Volley delivers this listener on the
                                // main thread.
                                editor.commit();


                            }


                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("ProductListExample", "onErrorResponse: " + error.toString());
                    }
                }
        );
        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }


    // Fetches whether calendar editing is allowed on the device
    public static void getReqCalendarEditStatus()
    {
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_calendar_edit_status,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_calendar_edit_status : " + response);
                        JSONObject rootObject = null;

                        try {

                            rootObject = new JSONObject(response);

                            String resp=rootObject.getString("status");
                            // The status is compared case-sensitively to "success". Any other
                            // value leaves the stored flag unchanged.
                            if (resp.equals("success")){
                                int calendar_edit;
                                String calendar = rootObject.getString("calendar_edit");
                                // The same rule as the other flags: anything other than "0" or "1"
                                // is stored as 0.
                                if (calendar.equals("0") || calendar.equals("1")){
                                    calendar_edit = Integer.parseInt(rootObject.getString("calendar_edit"));
                                }else {
                                    calendar_edit = 0;
                                }

                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("show_calendar_edit_ondevice",calendar_edit);
                                editor.commit();
                            }



                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }

    // Fetches whether adding a location type task is enabled
    public static void getAddLocationTypeTaskStatus()
    {
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_add_location_type_task_status,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_add_location_type_task_status : " + response);
                        JSONObject rootObject = null;

                        try {

                            rootObject = new JSONObject(response);

                            String resp=rootObject.getString("status");
                            if (resp.equals("success")){
                                int add_location_task;
                                String locationTask = rootObject.getString("Add_locationtask");
                                if (locationTask.equals("0") || locationTask.equals("1")){
                                    add_location_task = Integer.parseInt(rootObject.getString("Add_locationtask"));
                                }else {
                                    add_location_task = 0;
                                }

                                // The in-memory value is set before the preference is written, so
                                // code reading AppController sees the new value first.
                                AppController.getInstance().setAddLocationTaskStatus(add_location_task);
                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("add_location_type_task_status",add_location_task);
                                editor.commit();
                            }



                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }

    // Fetches whether adding a location type form is enabled
    public static void getAddLocationTypeFormStatus()
    {
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_add_location_type_form_status,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_add_location_type_form_status : " + response);
                        JSONObject rootObject = null;

                        try {

                            rootObject = new JSONObject(response);

                            String resp=rootObject.getString("status");
                            if (resp.equals("success")){
                                int add_location_task;
                                String locationTask = rootObject.getString("Add_locationformtask");
                                // Values outside "0" or "1" become 0 before parsing.
                                if (locationTask.equals("0") || locationTask.equals("1")){
                                    add_location_task = Integer.parseInt(rootObject.getString("Add_locationformtask"));
                                }else {
                                    add_location_task = 0;
                                }

                                // This writes to the same AppController setter as
                                // getAddLocationTypeTaskStatus, so whichever response arrives last
                                // decides the in-memory value. The two preference keys remain
                                // separate.
                                AppController.getInstance().setAddLocationTaskStatus(add_location_task);
                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("add_location_type_form_status",add_location_task);
                                editor.commit();
                            }



                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }

    // Fetches the product quote setting
    public static void getQuoteSetting()
    {
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_quote_setting,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_quote_setting : " + response);
                        JSONObject rootObject = null;

                        try {

                            rootObject = new JSONObject(response);

                            String resp=rootObject.getString("status");
                            if (resp.equals("success")){
                                int add_location_task;
                                String locationTask = rootObject.getString("productQuoteSettings");
                                // The productQuoteSettings value is limited to 0 or 1. Anything
                                // else is stored as 0 under "quote_setting".
                                if (locationTask.equals("0") || locationTask.equals("1")){
                                    add_location_task = Integer.parseInt(rootObject.getString("productQuoteSettings"));
                                }else {
                                    add_location_task = 0;
                                }

                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("quote_setting",add_location_task);
                                editor.commit();
                            }



                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }
}
