/*
 * Shows the open visit's location and drives check-out from it. onCreate loads the user and the
 * visit from two preference files and builds the screen. It then either sends the user to the map,
 * when no check-in time is stored, or loads the location's history. Check-out runs
 * checkOutClicked, then hasOpenCompulsoryTask, an optional question dialog and checkOut. checkOut
 * saves the local row and then either ends the visit at once when offline or, when online, waits
 * for UpdateStatus's server reply. The check-out answer fields and the coordinates are shared
 * state: they are set before checkOut and read both by saveCheckOutRow and by the request
 * parameters.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixnorex.georep.adapter.LocationHistoryAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CheckOutSetting;
import com.ixnorex.georep.model.CheckOutSettingModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.LocationHisory;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The check-in hub: the location of the open visit (from the Constants.check_out preferences),
 * buttons to its tasks, forms, products, stock take, assets and sales history, the location's
 * history (KLocationsHistory), and check-out (KCheckout as the calendar adapters send it).
 */
public class LocationInformationActivity extends AppCompatActivity implements View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener {

    private DrawerLayout drawer;
    private MenuClickOperation menuClickOperation;
    private NetworkStateReceiver networkStateReceiver;
    private ImageView toggleOffline, toggleOnline;
    /**
     * Non-null only while a check-out request is pending; UpdateStatus creates it only when it is
     * null, and dismissProgress clears it.
     */
    private ProgressDialog progressDialog;

    /**
     * Read from the app-wide preferences; both default to 0 when absent and are then sent as "0".
     */
    private int user_id, client_id;
    /** The open visit, as check-in wrote it; "rigfence" and "adddress" are the stored key names. */
    private int location_id, activity_id;
    /**
     * Missing keys read as "", and an empty check_in_time is what marks that no visit is open.
     */
    private String location_name, street_address, city, state, country, pincode, check_in_time, check_out_time, ringfence, group, group_split;

    private CalanderSyncModel todaySyncModel;
    private CompulsoryTaskModel compulsoryTaskModel;
    private TaskModel taskModel;

    /** Check-out answers sent to KCheckout; the text "null" when not asked or not given. */
    private String input_feild_check_out_setting = "null", custom_feild_spinner_string_check_out_setting = "null",
            comments_check_out_setting = "null", enable_comment_string = "null";
    /**
     * These stay 0.0 unless checkOut gets a position, so a check-out without location permission
     * sends "0.0" for both.
     */
    private double latitude, longitude;

    /**
     * Holds the whole history reply; the adapter shows only part of it, and the more button widens
     * that part.
     */
    private ArrayList<LocationHisory> historyList = new ArrayList<>();
    private LocationHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_information);

        SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        // The visit lives in its own preference file, which endVisit wipes as a whole.
        SharedPreferences pref = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        location_id = pref.getInt("location_id", 0);
        activity_id = pref.getInt("activity_id", 0);
        location_name = pref.getString("location_name", "");
        street_address = pref.getString("adddress", "");
        city = pref.getString("city", "");
        state = pref.getString("state", "");
        country = pref.getString("country", "");
        pincode = pref.getString("pincode", "");
        check_in_time = pref.getString("check_in_time", "");
        check_out_time = pref.getString("check_out_time", "");
        ringfence = pref.getString("rigfence", "");
        group = pref.getString("group", "");
        group_split = pref.getString("group_split", "");

        todaySyncModel = new CalanderSyncModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        taskModel = new TaskModel(this);

        // initViews runs before the no-visit check because it registers the network receiver that
        // onDestroy unregisters; skipping it would make unregisterReceiver throw when the dialog
        // finishes the activity.
        initViews();

        // With no stored check-in time, a non-cancelable dialog sends the user to the map, and the
        // history is never requested.
        if (check_in_time.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You are not checked into any location.").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(LocationInformationActivity.this, MapActivity.class));
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // getButton returns a button only after show(), so the colour is set after showing.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            return;
        }
        getLocationHistory();
    }

    private void initViews() {
        menuClickOperation = new MenuClickOperation(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and removed in onDestroy; it calls networkAvailable and
        // networkUnavailable as connectivity changes.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The toolbar icon is hidden; the right-hand drawer is opened by menuRight in onClick
        // instead.
        toggle.setDrawerIndicatorEnabled(false);
        findViewById(R.id.menuRight).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.location_image).setOnClickListener(this);

        NetworkHandler.setToggleStateByNetwork(this);
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, this);
        // The badge is only ever made visible here, never hidden, so it reflects the offline data
        // present when the screen was created.
        if (CommonFunctions.isOfflineDataExist(this)) {
            findViewById(R.id.menu_notification_count).setVisibility(View.VISIBLE);
        }
        TextView title = (TextView) findViewById(R.id.black_actionbar_textview);
        title.setVisibility(View.VISIBLE);
        title.setText("Location Information");

        Integer[] gridArray;
        // These two client ids get an extra tile after product, 14 tiles instead of 13, so every
        // tile from index 8 on sits one place later.
        if (client_id == 73 || client_id == 16) {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
        } else {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
        }
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This must test the same ids as the grid build above, so that each tile layout is
                // paired with its own click mapping.
                if (client_id == 73 || client_id == 16) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                } else {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            }
        });

        int[] clickIds = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6, R.id.bottom_form_layout,
                R.id.tasks_information, R.id.forms_information, R.id.products_information, R.id.stock_take_information,
                R.id.assets_information, R.id.sales_history_information, R.id.check_out_information, R.id.location_history_more};
        // Only some of these ids have their own case in onClick; linear1 to linear6 and
        // bottom_form_layout fall to the default branch and go to bottomBarClick.
        for (int clickId : clickIds) {
            findViewById(clickId).setOnClickListener(this);
        }
        // Marks the location entry of the bottom bar as the current one.
        findViewById(R.id.linear1).setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, Constants.BOTTOM_OPTION_LOCATION, "");

        // Assets and the customer sales history are per-client features (flags from the client data).
        if (prefs().getInt(Constants.SP_ASSET_STATUS, 0) == 1) {
            // Only the value 1 makes the tile visible; 0, the default when the flag was never
            // stored, leaves the layout's own visibility.
            findViewById(R.id.assets_information).setVisibility(View.VISIBLE);
        }
        if (prefs().getInt(Constants.SP_CUSTOMER_SALES_HISTORY_STATUS, 0) == 1) {
            findViewById(R.id.sales_history_information).setVisibility(View.VISIBLE);
        }

        ((TextView) findViewById(R.id.location_name_information)).setText(location_name);
        ((TextView) findViewById(R.id.location_address_information)).setText(street_address + ", " + city + ", " + state + ", " + country + " " + pincode);
        ((TextView) findViewById(R.id.check_in_time_information)).setText("Checked in: " + check_in_time);

        // Bound to historyList itself, so filling that list and notifying the adapter is enough to
        // refresh the view.
        historyAdapter = new LocationHistoryAdapter(this, historyList);
        ((ListView) findViewById(R.id.location_history_list_view)).setAdapter(historyAdapter);

        new NotificationDialog(this).NotificationDialog();
    }

    private SharedPreferences prefs() {
        // Opened on each call; Android caches the preferences instance, so repeated calls are
        // cheap.
        return getSharedPreferences(Constants.appName, MODE_PRIVATE);
    }

    /**
     * KLocationsHistory (online only): form location_id, user_id, client_id; reply {status,
     * history:[{type, user_name, orderamount, location_name, taskname, comment, added_date,
     * historyDate}]}, newest first, shown ten at a time.
     */
    private void getLocationHistory() {
        // Offline, no request is sent and the history stays empty; nothing on this screen retries
        // when the network returns.
        if (!NetworkHandler.isNetworkToggleOn(this)) {
            return;
        }
        StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KLocationsHistory, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any status other than success, in any letter case, leaves the current list
                    // untouched.
                    if (!obj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {
                        return;
                    }
                    JSONArray history = obj.getJSONArray("history");
                    Gson gson = new Gson();
                    // Cleared first, so a repeat call replaces the rows rather than appending to
                    // them.
                    historyList.clear();
                    for (int i = 0; i < history.length(); i++) {
                        historyList.add(gson.fromJson(history.getJSONObject(i).toString(), LocationHisory.class));
                    }
                    historyAdapter.notifyDataSetChanged();
                    // The more button shows only while the full list is longer than what the
                    // adapter reports; with 25 rows and 10 shown, it is visible.
                    findViewById(R.id.location_history_more).setVisibility(historyList.size() > historyAdapter.getCount() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("LocationInformation", "KLocationsHistory: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // All three ids travel as decimal text, and each is 0 when its preference was
                // missing.
                params.put("location_id", String.valueOf(location_id));
                params.put("user_id", String.valueOf(user_id));
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * True when an active compulsory task (not an add-location one) applies to this visit: assigned
     * to the location, its group or group split, or to everyone and marked compulsory "1".
     */
    private boolean hasOpenCompulsoryTask() {
        for (Task task : taskModel.getAllCompulsoryTasks()) {
            // Add-location tasks, and tasks whose status is not 1, never block check-out.
            if (task.getAddLocationTask() != 0 || task.getStatus() != 1) {
                continue;
            }
            // Matching is on whole comma-separated tokens: location 12 matches "5,12" but not
            // "112", nor "5, 12", where the token is " 12". Each test is guarded by a non-empty
            // value because splitting "" yields one empty token, so an empty group would otherwise
            // match every task with an empty group list.
            if ((location_id != 0 && Arrays.asList(task.getAssignment().split(",")).contains(String.valueOf(location_id)))
                    || (!group.equals("") && Arrays.asList(task.getGroup().split(",")).contains(group))
                    || (!group_split.equals("") && Arrays.asList(task.getGroup_split().split(",")).contains(group_split))
                    || (task.getAssignment().equals("") && task.getGroup().equals("") && task.getGroup_split().equals("")
                    && task.getCompulsory().equals("1"))) {
                // The first applicable task decides, so the order returned by
                // getAllCompulsoryTasks does not matter.
                return true;
            }
        }
        return false;
    }

    /**
     * Check-out: blocked while a compulsory task is open; otherwise the check-out question and
     * comment are asked when the check-out settings enable them, then checkOut runs.
     */
    private void checkOutClicked() {
        // While such a task is open nothing is saved or sent, and OK goes to the task list.
        if (hasOpenCompulsoryTask()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please complete all Location Specific Compulsory Tasks marked with a star.").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            openTasks();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            return;
        }
        ArrayList<CheckOutSetting> settings = new CheckOutSettingModel(this).getAllCheckOutSettings();
        // Only the first settings row counts; with no rows stored, neither question is asked and
        // checkOut runs straight away.
        final boolean askQuestion = settings.size() > 0 && settings.get(0).getEnable_location() == 1;
        final boolean askComment = settings.size() > 0 && settings.get(0).getEnable_comment_in_checkout() == 1;
        if (!askQuestion && !askComment) {
            checkOut();
            return;
        }
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // Both fields are created either way, but only those added to the form are read on Submit.
        final EditText answer = new EditText(this);
        final EditText comment = new EditText(this);
        if (askQuestion) {
            answer.setHint(settings.get(0).getCheckout_question_text());
            form.addView(answer);
        }
        if (askComment) {
            comment.setHint("Comment");
            form.addView(comment);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Check Out").setView(form)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the asked parts overwrite their fields, so unasked ones keep the
                        // text "null", while a field that was asked but left blank is sent as an
                        // empty string.
                        if (askQuestion) {
                            input_feild_check_out_setting = answer.getText().toString();
                        }
                        if (askComment) {
                            enable_comment_string = comment.getText().toString();
                        }
                        checkOut();
                    }
                })
                .setNegativeButton("Cancel", null);
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Closes the visit's local row (or writes one from the preferences when there is none); offline
     * that ends the visit here, online KCheckout confirms it.
     */
    private void checkOut() {
        // Location is read only when fine location permission is already granted, and nothing here
        // asks for it; without a position, the coordinates keep their previous values.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GPSTracker gps = new GPSTracker(this, this);
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }
        }
        // The online decision is made once, and the row is saved first, as YES when online, before
        // the server has answered.
        boolean online = NetworkHandler.isNetworkToggleOn(this);
        saveCheckOutRow(online ? "YES" : "NO");
        if (online) {
            UpdateStatus("Check_Out");
        } else {
            // Offline, the visit ends locally with its row marked NO, and the map replaces this
            // screen.
            endVisit();
            startActivity(new Intent(this, MapActivity.class));
            finish();
        }
    }

    private void saveCheckOutRow(String sync) {
        // The check-out time is written in Africa/Johannesburg time whatever the device zone, so
        // 10:00 UTC is stored as 12:00:00.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        String checkOutTime = df.format(new Date());
        // 0 means no local check-in row exists, so one is built from the preference values;
        // otherwise the existing row is updated.
        int last_inserted_id = todaySyncModel.getLastInserted_checkin_id();
        if (last_inserted_id == 0) {
            Today_Week_DataObject row = new Today_Week_DataObject();
            row.setLocation_id(location_id);
            row.setActivity_id(activity_id);
            row.setLocation_name(location_name);
            row.setRfCheckOut("NO");
            row.setCity(city);
            row.setStreet_address(street_address);
            row.setState(state);
            row.setCheck_in_time(check_in_time);
            row.setCheck_out_time(checkOutTime);
            row.setSync(sync);
            row.setComments_check_out_setting(comments_check_out_setting);
            row.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
            row.setInput_feild_check_out_setting(input_feild_check_out_setting);
            row.setCheckout_latitude(latitude);
            row.setCheckout_longitude(longitude);
            row.setEnable_comment(enable_comment_string);
            todaySyncModel.insert_today_sync(row);
        } else {
            // Writes the same answers, coordinates and sync flag as the insert branch, so either
            // path leaves the row with matching values.
            todaySyncModel.updateCheckOut(last_inserted_id, checkOutTime, "0000-00-00 00:00:00", "0000-00-00 00:00:00",
                    "0000-00-00 00:00:00", "0000-00-00 00:00:00", "NO", sync, custom_feild_spinner_string_check_out_setting,
                    input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string);
        }
    }

    /** The visit is over: the check_out preferences and the compulsory-task state are cleared. */
    private void endVisit() {
        // clear removes every key of the visit file, so check_in_time reads "" afterwards, and
        // reopening this screen shows the not-checked-in dialog.
        SharedPreferences.Editor editor = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        // The task tables are reset on every path that ends a visit: an offline check-out, a
        // Check_Out reply, and a failed or unreadable request.
        compulsoryTaskModel.clearTable();
        taskModel.updateStatusOfAllRecords();
    }

    /**
     * KCheckout/user/location/ringfence/condition/activity; Check_Out ends the visit, Pause and any
     * other condition are only told. A Volley error keeps the check-out locally unsynced.
     */
    public void UpdateStatus(final String condition) {
        // A dialog is created and shown only when none is pending, so a second call made while
        // waiting reuses the first.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.show();
        }
        // The values go into the path as they are, in the fixed order user, location, ringfence,
        // condition, activity: user 7, location 12, condition Check_Out and activity 3 give
        // /7/12/, then the ringfence text, then /Check_Out/3.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KCheckout + "/" + user_id + "/" + location_id
                + "/" + ringfence + "/" + condition + "/" + activity_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog closes on every reply before parsing, so a parse error still clears
                // it.
                dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // A reply missing status or condition throws here and takes the catch branch,
                    // where it is treated like a network failure.
                    String reply_condition = jsonObject.getString(Constants.RESPONSE_CONDITION);
                    Log.e("checkinlat:", jsonObject.optString(Constants.CHECKIN_LAT));
                    // On fail, the visit stays open and the user stays on this screen.
                    if (status.equalsIgnoreCase("fail")) {
                        showMessage("Failed to Checkout Please try again later!", null);
                    } else if (reply_condition.equalsIgnoreCase("Check_Out")) {
                        endVisit();
                        showMessage("Location Checkout Successfully Completed.", MapActivity.class);
                    } else if (reply_condition.equalsIgnoreCase("Pause")) {
                        showMessage("Pause!", null);
                    } else {
                        // Any other condition, Resume included, gets this message.
                        showMessage("Resume!", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply is handled like a failed request: the row is saved again
                    // as unsynced, and the visit ends locally.
                    saveCheckOutRow("NO");
                    endVisit();
                    showMessage("Please Check Internet Connection", MapActivity.class);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                // A network failure still ends the visit on the device: the row is saved again
                // with sync NO, and OK opens the map.
                saveCheckOutRow("NO");
                endVisit();
                showMessage("Please Check Internet Connection", MapActivity.class);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // Fields that were never asked send the text "null"; location_type comes from the
                // separate "PREFS_NAME" file and also defaults to "null".
                params.put("inputfield", String.valueOf(input_feild_check_out_setting));
                params.put("dropdownval", String.valueOf(custom_feild_spinner_string_check_out_setting));
                params.put("comments", String.valueOf(comments_check_out_setting));
                // Latitude and longitude are sent as "lat" and "lan" in Double.toString form, e.g.
                // "0.0" when no position was taken.
                params.put("lat", String.valueOf(latitude));
                params.put("lan", String.valueOf(longitude));
                params.put("user_comment", String.valueOf(enable_comment_string));
                params.put("location_type", String.valueOf(getSharedPreferences("PREFS_NAME", 0).getString("location_type", "null")));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared so that the next UpdateStatus builds a fresh dialog.
        progressDialog = null;
    }

    /** A message; OK opens next in place of this screen, or only closes when next is null. */
    private void showMessage(String message, final Class<?> next) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // With no next screen, OK only closes the dialog, and the user stays here.
                if (next != null) {
                    open(next);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // This screen is finished, so Back from the new one does not return here.
        finish();
    }

    /** TaskListActivity and FormMainPage compare these with == against the same literals. */
    private void openTasks() {
        Singleton.TaskPage = "TaskPage";
        open(TaskListActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tasks_information:
                openTasks();
                break;
            case R.id.forms_information:
                Singleton.FormPage = "FormPage";
                open(FormMainPage.class);
                break;
            case R.id.products_information:
                open(ProductListExample.class);
                break;
            case R.id.stock_take_information:
                open(StockTakeActivity.class);
                break;
            case R.id.assets_information:
                open(AssetManagerActivity.class);
                break;
            case R.id.sales_history_information:
                open(CustomerSalesHistoryActivity.class);
                break;
            case R.id.check_out_information:
                checkOutClicked();
                break;
            case R.id.location_history_more:
                // num is raised directly on the adapter, then the button is checked again against
                // the new count.
                historyAdapter.num++;
                historyAdapter.notifyDataSetChanged();
                v.setVisibility(historyList.size() > historyAdapter.getCount() ? View.VISIBLE : View.GONE);
                break;
            case R.id.menuRight:
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.location_image:
                // The location image does the same as the first drawer tile.
                menuClickOperation.clickItemForAllUsers(0);
                break;
            default:
                // Every id without its own case is treated as a bottom-bar item.
                menuClickOperation.bottomBarClick(v.getId());
                break;
        }
    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // The icons follow connectivity only while the toggle is set by the network; a manual
        // toggle keeps its icons.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initViews, which always runs in onCreate.
        networkStateReceiver.removeListener(this);
        unregisterReceiver(networkStateReceiver);
    }

    /** Back goes home (the drawer's first tile: the sales or the plain dashboard). */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never simply finishes this screen.
        menuClickOperation.clickItemForAllUsers(0);
    }
}
