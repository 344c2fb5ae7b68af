package com.ixnorex.georep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    public static int countinallactivit;
    static ProgressDialog progressDialog;
    static Context mContext;
    int user_id, location_id;
    String country,broadVal, state, city, pincode, street_address;
    TextView location_shedule_count, location_visited_count, locations_visited_over_last_seven_days_count, tasks_uploaded_today_count,
            tasks_uploaded_over_last_seven_days_count, sales_orders_today_count, sales_orders_over_seven_days_count,
            add_location_over_seven_days_count;
    String check_out_time = "0000-00-00 00:00:00", check_in_time = "", ringfence = "", type, location_name;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CompulsoryTaskModel compulsoryTaskModel;
    ProductUpdateTimeModel productupdateModel;
    CalanderSyncModel calanderSyncModel;
    CartModel cart_model;
    ImageView toggleOffline, toggleOnline;
    private GoogleApiClient client;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    Button StartMyDay;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    String getVal;
    @Override
    public void onBackPressed() {
        // Back only closes the end drawer; it never leaves the dashboard
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    public static void showDownloadCompletedAlert(String alertMessage) {

        // Two tiers of loading flags. While any flag in the outer set is still true, no completion
        // alert is shown. The inner set is the flags for which the shared progress dialog must
        // stay up. If only other flags are still loading, the dialog is dismissed but no alert is
        // shown yet.
        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories || Singleton.isGetProductType || Singleton.isGetAllProducts || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
            if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList || Singleton.isGetTaskLists || Singleton.isTask_questions || Singleton.isGetFormData || Singleton.isGetFormMAinPage || Singleton.isGetAllProducts || Singleton.isGetWebLinkData) {

            } else {
                // Reached only when the remaining loads are ones that don't hold the dialog. The
                // static dialog is dismissed and nulled so the next show creates a fresh one.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

        } else {
            // Every tracked load has finished, so the dialog closes and the user is told once.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // mContext is static and may never have been set. Without it there is no activity to
            // post the alert to, though flagCount is still reset below.
            if (mContext != null) {

                // An empty message falls back to the default text. A null alertMessage would throw
                // here, because equals is called on it.
                final String finalSuccessMessage = alertMessage.equals("") ? "Content download completed." : alertMessage;
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // The toast always shows the fixed text, even when the alert below carries
                        // a custom message.
                        Toast.makeText(mContext, "Content download completed ", Toast.LENGTH_LONG).show();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                        builder.setMessage(finalSuccessMessage).setCancelable(
                                false).setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // Pressing OK resets flagCount a second time. The reset
                                        // below has already run by then, because this dialog
                                        // callback fires later on the UI thread.
                                        Singleton.flagCount = 0;
                                    }
                                });

                        AlertDialog alert = builder.create();
                        // Showing a dialog on a finishing activity fails with a window token
                        // error, so the alert is skipped in that case.
                        if (!((Activity) mContext).isFinishing()) {
                            alert.show();

                            // getButton returns the button only after show(), which is why the
                            // colour is applied after the alert is shown.
                            Button alertButtonOk = alert
                                    .getButton(DialogInterface.BUTTON_POSITIVE);
                            alertButtonOk.setTextColor(mContext.getResources()
                                    .getColor(R.color.dialog_button_color));
                        }
                    }
                });
            }
            // This reset runs at once, whether or not mContext was set.
            Singleton.flagCount = 0;
        }

    }

    /**
     * Applies the dashboard counters to the views and caches them in the appName preferences. It
     * then reconciles the stored check-in state and stores the location totals. Any missing key or
     * parse failure is caught at the bottom. Everything after the failing statement is skipped, so
     * preferences can be left partly updated.
     */
    protected void parseData(String response) {
        try {

            Log.e("response", response);
            JSONObject jsonObject1 = new JSONObject(response);

            // getString throws if the status key is absent. That throw lands in the catch, so the
            // dashboard keeps whatever it showed before.
            String response_status = jsonObject1.getString(Constants.RESPONSE_STATUS);
            if (response_status.equals("success")) {


                location_shedule_count.setText(jsonObject1.getString("today_schedule_count"));
                location_visited_count.setText(jsonObject1.getString("locations_today_count"));
                locations_visited_over_last_seven_days_count.setText(String.valueOf(jsonObject1.getString("locations_week_count")));
                tasks_uploaded_today_count.setText(jsonObject1.getString("today_task_count"));
                tasks_uploaded_over_last_seven_days_count.setText(jsonObject1.getString("week_task_count"));
                sales_orders_today_count.setText(jsonObject1.getString("today_orders"));
                sales_orders_over_seven_days_count.setText(jsonObject1.getString("week_orders"));
                add_location_over_seven_days_count.setText(jsonObject1.getString("week_addlocations"));

                SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                SharedPreferences.Editor edit1 = sharedPreferences.edit();
                edit1.putString("location_shedule_count", jsonObject1.getString("today_schedule_count"));
                edit1.putString("location_visited_count", jsonObject1.getString("locations_today_count"));
                edit1.putString("locations_visited_over_last_seven_days_count", jsonObject1.getString("locations_week_count"));
                edit1.putString("tasks_uploaded_today_count", jsonObject1.getString("today_task_count"));
                edit1.putString("tasks_uploaded_over_last_seven_days_count", jsonObject1.getString("week_task_count"));
                edit1.putString("sales_orders_today_count", jsonObject1.getString("today_orders"));
                edit1.putString("sales_orders_over_seven_days_count", jsonObject1.getString("week_orders"));
                edit1.putString("add_location_over_seven_days_count", jsonObject1.getString("week_addlocations"));
                // commit() writes synchronously, so the cached counters are on disk before the
                // check-in branch below reads preferences again.
                edit1.commit();
                Log.d("DashBoardActivity", "parseData: prefeditor");
                // The location_id key holds an object describing the current visit, not a number.
                JSONObject jsobLocationId = jsonObject1.getJSONObject("location_id");
                String checkin_status = jsobLocationId.getString("checkin_status");
                // The order matters. While the stored check_out_time is still the zero
                // placeholder, or a check-in time is known, only the type is set to online and the
                // server record is ignored. The field starts as the placeholder, so the first call
                // always takes this branch.
                if (check_out_time.equals("0000-00-00 00:00:00") || !(check_in_time.equals(""))) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("type", "online");
                    edit.commit();
                } else if (checkin_status.equals("checkin")) {
                    // The server sends activity_id as a string. Integer.parseInt throws on a
                    // non-numeric value, and the catch below then absorbs it.
                    int id = Integer.parseInt(jsobLocationId.getString("activity_id"));
                    // The server visit is copied into check_out preferences only if the local
                    // calendar row for that activity has not been checked out.
                    if (calanderSyncModel.getCheckOutTimeByActivityId(id).equals("0000-00-00 00:00:00")) {
                        SharedPreferences preferences = getApplicationContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("check_out_time", jsobLocationId.getString("check_out"));
                        edit.putString("check_in_time", jsobLocationId.getString("check_in"));
                        edit.putInt("location_id", Integer.parseInt(jsobLocationId.getString("location_id")));
                        // Key spellings such as rigfence, adddress and custom_feild are read back
                        // by the same names elsewhere. Renaming one here breaks the readers.
                        edit.putString("rigfence", jsobLocationId.getString("Ringfence"));
                        edit.putString("type", "online");
                        edit.putInt("activity_id", Integer.parseInt(jsobLocationId.getString("activity_id")));
                        edit.putString("location_name", jsobLocationId.getString("location_name"));
                        edit.putString("adddress", jsobLocationId.getString("street_address"));
                        edit.putString("pincode", jsobLocationId.getString("pincode"));
                        edit.putString("city", jsobLocationId.getString("city"));
                        edit.putString("state", jsobLocationId.getString("state"));
                        edit.putString("country", jsobLocationId.getString("country"));
                        edit.putString("location_image", jsobLocationId.getString("location_image"));
                        edit.putString("group", jsobLocationId.getString("group"));
                        edit.putString("group_split", jsobLocationId.getString("group_split"));
                        edit.putString("custom_feild", jsobLocationId.getString("custom_field"));
                        edit.putString("price_list", jsobLocationId.getString("price_list"));
                        edit.commit();
                    }
                } else {
                    // The server reports no open check-in and nothing is open locally, so all
                    // saved visit state is cleared.
                    SharedPreferences preferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.clear();
                    edit.commit();
                }

                // The fields are re-read from preferences whichever branch ran. After a clear they
                // fall back to "" and 0, and check_out_time becomes "" rather than the zero
                // placeholder.
                SharedPreferences preferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                check_out_time = preferences.getString("check_out_time", "");
                location_id = preferences.getInt("location_id", 0);
                check_in_time = preferences.getString("check_in_time", "");
                ringfence = preferences.getString("rigfence", "");
                type = preferences.getString("type", "");
                location_name = preferences.getString("location_name", "");
                street_address = preferences.getString("adddress", "");
                pincode = preferences.getString("pincode", "");
                city = preferences.getString("city", "");
                state = preferences.getString("state", "");
                country = preferences.getString("country", "");


                SharedPreferences preferences1 = getApplicationContext().getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, MODE_PRIVATE);
                SharedPreferences.Editor edit2 = preferences1.edit();

                // These totals arrive as strings and are stored as ints. A non-numeric value
                // aborts storing all three, because no commit happens before the throw.
                edit2.putInt("total_client_locations", Integer.parseInt(jsonObject1.getString("total_client_locations")));
                edit2.putInt("checkin_comment_status", Integer.parseInt(jsonObject1.getString("checkin_comment_status")));
                edit2.putInt("calendar_triangulation", Integer.parseInt(jsonObject1.getString("calendar_triangulation")));
                edit2.commit();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count goes only into the static counter. The dialog is dismissed only when none of the
     * flags that hold it are still loading. Singleton.count is always reset.
     */
    public static void progressDissmissMethod(int count, String messege) {
        Log.e("count", count + "       " + messege);
        countinallactivit = count;
        if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList && !Singleton.isGetTaskLists && !Singleton.isTask_questions && !Singleton.isGetFormData && !Singleton.isGetFormMAinPage && !Singleton.isGetAllProducts && !Singleton.isGetWebLinkData) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        Singleton.count = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered under two actions. The single unregister in onPause
        // removes it for both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause keeps broadcasts from reaching a paused dashboard.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client must be connected before the indexing start call. onStop ends the view first
        // and only then disconnects.
        client.connect();
        Action viewAction = Action.newAction(Action.TYPE_VIEW, "DashBoard Page", 
                Uri.parse("http://host/path"), 
                Uri.parse("android-app://com.ixnorex.georep.ascendis/http/host/path"));
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();
        Action viewAction = Action.newAction(Action.TYPE_VIEW, "DashBoard Page", 
                Uri.parse("http://host/path"), 
                Uri.parse("android-app://com.ixnorex.georep.ascendis/http/host/path"));
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * In online mode this posts a logout. On success it wipes local tables, the singletons, both
     * preference files and the session, then returns to MainActivity. In offline mode it only
     * shows an alert.
     */
    public void logoutFunction() {

        if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
            // The dialog is shared and static, so an existing one is reused rather than stacked.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }

            StringRequest postRequestLogout = new StringRequest(Request.Method.POST, Constants.KLogout,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("Response:", response);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                String responceStatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                                // The dialog is dismissed before either outcome, so it cannot
                                // outlive the logout screen change.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                if (responceStatus.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder onBackAlertBuilder = new AlertDialog.Builder(
                                            DashBoardActivity.this);
                                    onBackAlertBuilder
                                            .setMessage("Failed to Logout")
                                            .setCancelable(false)
                                            .setPositiveButton(
                                                    "OK",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                        }
                                                    });
                                    AlertDialog onBAckPressAlert = onBackAlertBuilder
                                            .create();
                                    onBAckPressAlert.show();
                                    Button alertButtonOk = onBAckPressAlert.getButton(AlertDialog.BUTTON_POSITIVE);
                                    alertButtonOk.setTextColor(getResources().getColor(
                                            R.color.dialog_button_color));
                                } else {
                                    // Local tables are cleared only after the server accepts the
                                    // logout. A fail response leaves the data intact.
                                    compulsoryTaskModel.clearTable();
                                    offlineLocationVisitedModel.clearTable();
                                    productupdateModel.clearTable();
                                    cart_model.clearTable();
                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage = 0;

                                    // delete data from table
                                    LogoutUtil.clearDbWhenLogout(getApplicationContext());


                                    // Both preference files are cleared, so the next login starts
                                    // with no cached counters and no open check-in.
                                    SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    edit.clear();
                                    edit.commit();

                                    SharedPreferences preferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                                    SharedPreferences.Editor preferencesEdit = preferences.edit();
                                    preferencesEdit.clear();
                                    preferencesEdit.commit();


                                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(i);
                                    // finish() removes the dashboard from the back stack, so Back
                                    // cannot return to a logged-out dashboard.
                                    finish();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the dialog is closed and only a toast is shown. Local
                    // data stays as it was.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(DashBoardActivity.this,
                            "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    // user_id is the only parameter sent. If it was never assigned, the int
                    // default of 0 is posted.
                    params.put("user_id",String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(postRequestLogout);
        } else {
            AlertDialog.Builder onBackAlertBuilder = new AlertDialog.Builder(
                    this);
            onBackAlertBuilder
                    .setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            });
            AlertDialog onBAckPressAlert = onBackAlertBuilder.create();
            onBAckPressAlert.show();
            Button alertButtonOk = onBAckPressAlert
                    .getButton(AlertDialog.BUTTON_POSITIVE);
            alertButtonOk.setTextColor(getResources().getColor(
                    R.color.dialog_button_color));
        }

    }

    @Override
    public void networkAvailable() {

        // The toggle icons change only while the setting is network-driven. A manual toggle choice
        // keeps its icons.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    //    start My Day Method
    public void dayClick() {
        try{
            // A stored "broad" value of End ends the day. The key is then set to Start so the same
            // broadcast is not handled twice. The NullPointerException catch covers settings or
            // editor being unset.
            if (settings.contains("broad")) {
                broadVal = settings.getString("broad", "nope");
                editor.commit();
                editor.putString("broad", "Start");
                editor.commit();
                if (broadVal != null) {
                    if (broadVal.equals("End")) {
                        endMyDay();
                    }
                }
            }
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }

        // The button label is restored from the "key" preference. The stored marker "not defined"
        // maps to Start My Day, and the label is written back either way.
        if (settings.contains("key")) {
            getVal = settings.getString("key", "get val");
            editor.commit();
            if (getVal != null) {
                if (getVal.equals("not defined")) {
                    StartMyDay.setText("Start My Day");
                    editor.putString("key", "Start My Day");
                    editor.commit();

                } else {
                    try {
                        StartMyDay.setText(getVal);
                        editor.putString("key", getVal);
                        editor.commit();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            } else {
                StartMyDay.setText("Start My Day");
                editor.putString("key", "Start My Day");
                editor.commit();
            }
        }
        try {
            // The background follows the label. Any other text keeps its current shape.
            if (StartMyDay.getText().toString().equals("End My Day")) {
                StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
            } else if (StartMyDay.getText().toString().equals("Start My Day")) {
                StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
            }
        } catch (Exception e1) {

            e1.printStackTrace();

        }


        StartMyDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starting or ending the day works only in online mode. In offline mode an alert
                // explains why and nothing changes.
                if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    if (StartMyDay.getText().toString().equals("End My Day")) {
                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                    } else if (StartMyDay.getText().toString().equals("Start My Day")) {

                        // The alarm is set only when a day is being started.
                        setAlarm();
                        Log.e("cal in end","setAlarm in click");
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                    }

                    // The label and the saved key are flipped before endMyDay or startMyDay runs,
                    // so the stored state already matches the new label when those run.
                    if (StartMyDay.getText().toString().equals("End My Day")) {
                        StartMyDay.setText("Start My Day");
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);

                        editor.putString("key", StartMyDay.getText().toString());
                        editor.commit();

                        endMyDay();
                    } else {
                        StartMyDay.setText("End My Day");
                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                        editor.putString("key", StartMyDay.getText().toString());
                        editor.commit();
                        startMyDay();
                    }

                } else {
                    AlertDialog.Builder onBackAlertBuilder = new AlertDialog.Builder(
                            DashBoardActivity.this);
                    onBackAlertBuilder
                            .setMessage("You are in offline mode. Please go to online mode for this operation.")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                        }
                                    });
                    AlertDialog onBAckPressAlert = onBackAlertBuilder.create();
                    onBAckPressAlert.show();
                    Button alertButtonOk = onBAckPressAlert
                            .getButton(AlertDialog.BUTTON_POSITIVE);
                    alertButtonOk.setTextColor(getResources().getColor(
                            R.color.dialog_button_color));
                }
            }
        });
    }
}
