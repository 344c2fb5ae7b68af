package com.ixnorex.georep;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    int user_id;
    /**
     * client_id is static, so every instance of this activity shares it, and the settings requests
     * send whatever value was assigned last.
     */
    static int client_id;
    TextView general_textview,working_time_textview,pos_required_textview,promotion_textview,start_date_textview,
            end_date_textview,group_textview,comments_in_promo_textview,customer_in_promo_textview,
            ammount_out_standing_textview,invioce_number_textview,last_delivery_date_textview
            ,comments_in_account_textview,customer_in_account_textview;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<String> currencyArray =new ArrayList<>();
    NotificationModel notificationmodel;
    CurrencyModel currencyModel;
    Dialog myDialog;
    SharedPreferences.Editor editor;
    LinearLayout accountbalance_layout,promotion_layout,general_layout;
    Button ok_button;
    ArrayList<Integer> nids = new ArrayList<>();

    /**
     * "R" and "0" are the fallbacks used until a currency lookup returns entries.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    ImageView toggleOffline,toggleOnline;


    TextView location_shedule_count,location_visited_count,locations_visited_over_last_seven_days_count,
             tasks_uploaded_today_count,tasks_uploaded_over_last_seven_days_count,sales_orders_today_count,
             sales_orders_over_seven_days_count,add_location_over_seven_days_count;

    /**
     * id is the position of the next notification in nids, and loop_id holds the last notification
     * id read by notificationDialog.
     */
    int id = 0,loop_id;

    /**
     * Loads the general notifications from the local model and shows them as a sequence of
     * dialogs, one per notification id.
     */
    private void NotificationDialog() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // All of the app's system-tray notifications are removed before the in-app dialogs list
        // them.
        nm.cancelAll();

        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();

        // nids is a field and is never cleared, so calling this again appends the same ids again,
        // while id keeps counting from where it stopped.
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }

        if (nids.size() > 0) {
            // Starts the chain at position id. Each later dialog is opened from the OK handler of
            // the one before it.
            notificationDialog(nids.get(id));
        }
    }

    private void networkToggleOperations() {
        toggleOffline = (ImageView)findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView)findViewById(R.id.toggleButton_online);
        
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline,this);
    }

    /**
     * Builds and shows the dialog for one notification id. All three sections start hidden, and
     * each row returned for the id makes its own section visible and fills it. Any type other than
     * "General" or "Promotion" is shown as an account balance.
     */
    public void notificationDialog(int inner_id) {
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);
        //////// account_balance
        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);
        /////// promotion
        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);
        ///////////general
        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        // If several rows share the id, each row overwrites the text of the earlier ones in the
        // same section, and loop_id ends up holding the id of the last row.
        for (int j = 0; j < checkingNotificationArray.size(); j++) {
            loop_id = checkingNotificationArray.get(j).getNotification_id();
            if (checkingNotificationArray.get(j).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
            } else if (checkingNotificationArray.get(j).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(j).getGroup()));
                // substring(0,10) keeps only the first ten characters of the start date, so a
                // value shorter than ten characters throws StringIndexOutOfBoundsException and the
                // dialog is never shown.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getStart_date().substring(0,10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getEnd_date().substring(0,10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(j).getPos_required()));

            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The currency lookup runs once per account-balance row, and its result is kept in
                // fields, so a later client or row without currency data keeps the previous symbol
                // and tax instead of falling back to "R" and "0".
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                // When the list is not empty, index 0 is read as the symbol and index 1 as the tax
                // percentage, so it needs at least two entries.
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                // Like the promotion dates, the delivery date is cut to its first ten characters
                // and must be at least that long.
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getDelivery_date().substring(0,10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(j).getInvoice_number()));
                // The outstanding amount is shown with the currency symbol in front and no
                // separator, e.g. "R" and "150.00" become "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(j).getAmount_outstanding()));
            }
        }
        // id is the position in nids of the next notification to show. It moves forward before OK
        // is pressed, so the click handler sees the next index and not the current one.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // The notification is given status "0" as it is dismissed, and only when the user
                // presses OK. A dialog closed any other way leaves its status unchanged.
                notificationmodel.update_by_status(inner_id, "0");
                // Each OK press shows the next notification, one at a time, until id reaches the
                // end of the general notification list. The bound is taken from
                // notificationDataObjectArrayList while the index is read from nids, and the two
                // match only while nids is filled from this list alone.
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();
    }



    /**
     * Price Edit function
     */
    private void getProductPriceEditStatus() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_product_price_edit_status, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("priceEditStatus resp", response);
                SharedPreferences prefs = getSharedPreferences(
                        Constants.appName, MODE_PRIVATE);
                // Only a body of exactly "1" or "0" is stored. Any other reply leaves the saved
                // price_edit_status as it was.
                if (response.equals("1") || response.equals("0")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("price_edit_status", Integer.parseInt(response));
                    editor.commit();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                Log.d("ProductListExample", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        //Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Client currency details: price edit, custom order number and stock on hand settings
     */
    private void getCurrencyDetails() {
        // client_id travels in the URL path here, not in POST parameters like the other requests.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_clientcurrency + "/" + String.valueOf(client_id),
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("priceEditStatus resp", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("currency_details");
                    // An empty currency_details array leaves every stored flag unchanged.
                    if(jsonArray.length()>0) {

                        JSONObject jsonObjects = jsonArray.getJSONObject(0);

                        String price_value = jsonObjects.getString("allow_priceedit_ondevice");
                        int allow_priceedit_ondevice = 0;
                        if (price_value.equals("0") || price_value.equals("1")) {
                            allow_priceedit_ondevice = Integer.parseInt(jsonObjects.getString("allow_priceedit_ondevice"));
                        }

                        String custome_order_value = jsonObjects.getString("custom_order_number");
                        int custom_order_number = 0;
                        if (custome_order_value.equals("0") || custome_order_value.equals("1")) {
                            custom_order_number = Integer.parseInt(jsonObjects.getString("custom_order_number"));
                        }

                        String showsoh = jsonObjects.getString("show_soh_ondevice");
                        int show_soh = 0;
                        if (showsoh.equals("0") || showsoh.equals("1")) {
                            show_soh = Integer.parseInt(jsonObjects.getString("show_soh_ondevice"));
                        }
                        SharedPreferences prefs = getSharedPreferences(
                                Constants.appName, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // This writes the same price_edit_status key as getProductPriceEditStatus,
                        // so whichever response arrives last decides the stored value.
                        editor.putInt("price_edit_status", allow_priceedit_ondevice);
                        editor.putInt("custom_order_status", custom_order_number);
                        editor.putInt("show_soh_ondevice", show_soh);
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                Log.d("ProductListExample", "onErrorResponse: " + error.toString());
            }
        });

        //Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * get the status of the calendarEditStatus
     */
    private void getCalendarEditStatus() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_calendar_edit_status, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("Dash resp", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        String calendarEditStatus = jsonObject.getString("calendar_edit");
                        int calendar_edit_status_value = 0;
                        if (calendarEditStatus.equals("0") || calendarEditStatus.equals("1")) {
                            calendar_edit_status_value = Integer.parseInt(calendarEditStatus);
                        }

                        SharedPreferences prefs = getSharedPreferences(
                                Constants.appName, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("show_calendar_edit_ondevice", calendar_edit_status_value);
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        //Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * add_location_type task status settings
     */
    private void getAddLocationTypeTaskStatus() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_add_location_type_task_status, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("Dash resp", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        String add_location_type_task_status = jsonObject.getString("Add_locationtask");
                        int add_location_type_status = 0;
                        if (add_location_type_task_status.equals("0") || add_location_type_task_status.equals("1")) {
                            add_location_type_status = Integer.parseInt(add_location_type_task_status);
                        }

                        SharedPreferences prefs = getSharedPreferences(
                                Constants.appName, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("add_location_type_task_status", add_location_type_status);
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        //Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Product_quote_setting
     */
    private void getQuoteSetting() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_quote_setting, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("Dash resp", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        String product_quote_settings = jsonObject.getString("productQuoteSettings");
                        int productQuoteSettings = 0;
                        if (product_quote_settings.equals("0") || product_quote_settings.equals("1")) {
                            productQuoteSettings = Integer.parseInt(product_quote_settings);
                        }

                        SharedPreferences prefs = getSharedPreferences(
                                Constants.appName, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("quote_setting", productQuoteSettings);
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        //Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * get_product_on_device setting
     */
    private void getAddProductOnDeviceSetting() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_add_product_on_device_setting, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Kget_add_product_on_device_setting : " + response);
                Log.e("Dash resp ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        // This reads the same "productQuoteSettings" field name as
                        // getQuoteSetting, but from this endpoint's own response.
                        String show_product_on_device = jsonObject.getString("productQuoteSettings");
                        int productOnDeviceSettings = 0;
                        if (show_product_on_device.equals("0") || show_product_on_device.equals("1")) {
                            productOnDeviceSettings = Integer.parseInt(show_product_on_device);
                        }

                        SharedPreferences prefs = getSharedPreferences(
                                Constants.appName, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("add_product_on_device", productOnDeviceSettings);
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        //Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }



    /**
     * get the extra location fields
     */
    private void getExtraLocationFields() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.KgetlocationFields, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("KgetlocationFields : " + response);
                Log.e("Dash resp ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {

                        CommonFunctions.setLocationFieldsStatus(DashBoardActivity.this,jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * get the limit Region mapping value
     */
    private void getClientData() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.KgetClientData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("CLient data resp", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("client_data");
                        if (jsonArray.length() > 0) {

                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String pin_limit = jsonObject1.getString("limit_pins_regionmapping");
                            int limitPins = 0;
                            if (pin_limit.equals("0") || pin_limit.equals("1")) {
                                limitPins = Integer.parseInt(pin_limit);
                                AppController.getInstance().setLimitRegionPins(limitPins);
                            }

                            // This runs whether or not the value was valid, so AppController
                            // always ends up matching the stored preference, even after the call
                            // inside the check.
                            AppController.getInstance().setLimitRegionPins(limitPins);
                            SharedPreferences prefs = getSharedPreferences(
                                    Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("limit_pins_regionmapping", limitPins);
                            editor.commit();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                Log.d("SalesDashboardActivity", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Offline mode shows the counts cached in shared preferences. A key that was never saved shows
     * "0".
     */
    private void showDashBoardData(){
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName,MODE_PRIVATE);

        String scheduled_count = sharedPreferences.getString("location_shedule_count","0");
        String visited_count  = sharedPreferences.getString("location_visited_count","0");
        String visited_seven_days = sharedPreferences.getString("locations_visited_over_last_seven_days_count","0");
        String tasks_today = sharedPreferences.getString("tasks_uploaded_today_count","0");
        String tasks_seven_days = sharedPreferences.getString("tasks_uploaded_over_last_seven_days_count","0");
        String sales_today = sharedPreferences.getString("sales_orders_today_count","0");
        String sales_seven_days = sharedPreferences.getString("sales_orders_over_seven_days_count","0");
        String add_location_seven_days = sharedPreferences.getString("add_location_over_seven_days_count","0");

        // getString was given a non-null default, so these checks fail only if a key was saved
        // with a null value.
        if (scheduled_count!=null){
            location_shedule_count.setText(scheduled_count);
        }

        if (visited_count!=null){
            location_visited_count.setText(visited_count);
        }

        if (visited_seven_days!=null){
            locations_visited_over_last_seven_days_count.setText(visited_seven_days);
        }

        if (tasks_today!=null){
            tasks_uploaded_today_count.setText(tasks_today);
        }

        if (tasks_seven_days!=null){
            tasks_uploaded_over_last_seven_days_count.setText(tasks_seven_days);
        }

        if (sales_today!=null){
            sales_orders_today_count.setText(sales_today);
        }

        if (sales_seven_days!=null){
            sales_orders_over_seven_days_count.setText(sales_seven_days);
        }

        if (add_location_seven_days!=null){
            add_location_over_seven_days_count.setText(add_location_seven_days);
        }
    }

    /**
     * With the network toggle off, the cached counts are shown. With it on, they are fetched from
     * the server for this user_id. If neither toggle check passes, nothing is shown.
     */
    public void dashboardDetails() {

        if(NetworkHandler.isNetworkToggleOff(this)){
          showDashBoardData();
        }else if(NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)){
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.Kdashboard + "/" + String.valueOf(user_id), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("dashboard  ", response);
                    parseData(response);
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // error
                    VolleyLog.e("Error.Response", error.getMessage());
                    // A failed request shows only this toast. The counts on screen are not
                    // replaced with the cached values.
                    Toast.makeText(getApplicationContext(), "Unable to access the server,this is likely due to lack of internet connection. Please try again ", Toast.LENGTH_LONG).show();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(strReq);
        }
    }
    
}
