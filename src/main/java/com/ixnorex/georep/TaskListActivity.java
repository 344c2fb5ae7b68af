/*
 * Shows the tasks stored on the device, filtered by how the screen was reached, and serves as a
 * hub for the side drawer, bottom bar, logout and content downloads. init builds everything once
 * from three SharedPreferences files and the local models. It then picks one of three filters from
 * Singleton.TaskPage: tasks for the checked-in location, tasks for a location just being added, or
 * every ordinary task. Drawer tiles and bottom-bar items read permission strings from preferences,
 * and the value "0" shows an upgrade alert instead of opening a screen. One static ProgressDialog
 * is shared by the question refresh, full download, date-driven sync and logout flows, and each
 * flow creates it only while it is null and sets it back to null when it closes.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.TaskAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkStateReceiverListener so the receiver registered in init can call
 * networkAvailable and networkUnavailable, which swap the online and offline toggle icons. Each
 * startActivity call in this class is followed by finish(), so leaving to another screen always
 * destroys this one. Reopening the task list (for example through onGridTasks) builds a fresh
 * instance and runs init again.
 */
public class TaskListActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    DrawerLayout drawer;
    private Toolbar toolbar;
    SharedPreferences settings;
    String val, value;
    GridView grid;
    Integer[] gridArray;
    String check_out_time;
    /**
     * Static so the static refreshTaskQuestions can reach it without an instance. It is shared by
     * every flow here that shows a progress dialog. Each flow creates it only when it is null, and
     * dismisses it and sets it to null when done. While one dialog is showing, a second flow that
     * checks for null skips creating its own.
     */
    static ProgressDialog progressDialog;
    int location_id_sharedprefernce;
    int user_id, client_id;
    /**
     * Set to this activity in init. It is read by the static refreshTaskQuestions and by the
     * footer sync button's connection checks, which pass it to Singleton and NetworkConnectivity.
     */
    static Context mContext;
    String check_in_time="";
    ListView lv;
    /**
     * Every stored task, sorted by name in init. The three lists below are filtered views of it,
     * and init fills only the one that matches the current Singleton.TaskPage mode.
     */
    ArrayList<Task> taskArray = new ArrayList<Task>();
    ArrayList<Task> locationbasedtaskArray = new ArrayList<Task>();
    ArrayList<Task> locationTypetaskArray = new ArrayList<>();
    ArrayList<Task> normalTaskArray = new ArrayList<Task>();

    /**
     * Permission strings read from the Constants.appName preferences, each defaulting to "". A
     * value of "0" makes the matching tile or bottom-bar item show "Upgrade Account to gain
     * access!". Any other value, including a missing key, opens the screen.
     */
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications,SaleV;

    /**
     * Defaults stay in place when the product update table returns no rows. init and doSync
     * overwrite the current date and time strings with the formatted present moment.
     */
    String currentDateString = "0000-00-00", saleVNew;
    ProductUpdateTimeModel productupdateModel;
    NotificationModel notificationmodel;
    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00", currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    Date currentDate, updateDate, currentTime, updateTime;
    Question question;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    OrdersModel ordersModel;
    CalanderSyncModel calanderSyncModel;

    private NetworkStateReceiver networkStateReceiver;
    ImageView toggleOffline;
    ImageView toggleOnline;
    Dialog myDialog;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    TextView ammount_out_standing_textview, invioce_number_textview, last_delivery_date_textview, comments_in_account_textview, customer_in_account_textview, end_date_textview, start_date_textview, group_textview, comments_in_promo_textview, customer_in_promo_textview, pos_required_textview, promotion_textview, working_time_textview, general_textview;
    Button ok_button;
    ArrayList<NotificationDataObject> mainArray;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<String> currencyArray = new ArrayList<>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    CurrencyModel currencyModel;
    CartModel cart_model;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    SharedPreferences.Editor editor;
    String group = "", group_split = "";
    int loop_id;
    TaskModel taskModel;
    /**
     * Per-task match flag for the location-page filter in init. It is set to 1 by any matching
     * rule and reset to 0 right after the task is added, so each task is judged on its own.
     */
    int global_specific_task = 0;
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Set to "TaskQuestions" just before the hidden refresh button starts a task question
     * download.
     */
    public static String page = "";
    /**
     * Holds the neutral button of whichever shared progress dialog was created last, so a click
     * listener can be attached after show().
     */
    static Button dialogButton;
    ArrayList<Task> taskCompulsaryArray = new ArrayList<Task>();
    CustomAdapter customAdapter;
    String ringfence = "";
    ImageView syncRotateImage;

    /**
     * Cursor into nids for the chain of notification dialogs. notificationDialog increments it
     * each time a dialog is built, so it always points at the next id to show.
     */
    int id = 0;
    /**
     * Ids of the general notifications, in the order returned by notificationmodel, collected once
     * by NotificationDialog.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();
    Task taskQuestion, taskobj;
    CompulsoryTaskModel compulsoryTaskModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list_activity);
        // All setup lives in init. Nothing is restored from savedInstanceState, so a recreated
        // activity rebuilds its lists from the database and preferences.
        init();
    }

    /**
     * Builds the screen in a fixed order. Models and preference values come first, because the
     * task filters and click handlers read them. Then come the drawer, network toggle and header
     * views, then the filtered task list and navigation grid, then the bottom bar. Last,
     * NotificationDialog starts the dialog chain and the footer sync button is wired.
     */
    private void init() {
        taskQuestion = new Task();
        taskModel = new TaskModel(this);

        storeTaskAnswerModel = new StoreTaskAnswerModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        mContext = this;

        // The "PREFS_NAME" file holds per-screen flags and the "sale" dashboard choice. "enter",
        // "nexttrig" and "ORDER" are reset to fixed values on every creation. commit writes
        // synchronously, so the values are stored before the rest of init runs.
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        question = new Question();
        question.setQuestionRadio("empty");
        editor.putString("enter", "nope");
        editor.putString("nexttrig", "");
        editor.putInt("ORDER", 20000);
        editor.commit();
        productupdateModel = new ProductUpdateTimeModel(this);
        notificationmodel = new NotificationModel(this);
        currencyModel = new CurrencyModel(this);
        // The update time model returns the stored date at index 0 and time at index 1. An empty
        // list keeps the "0000-00-00" and "00:00:00" defaults.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // Both formatters use the Africa/Johannesburg zone, so currentDateString and
        // currenttimeString follow that zone's clock whatever zone the device is set to.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
        timeformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateformat.format(date);
        currenttimeString = timeformat.format(date);
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = sdformat.parse(currentDateString);
            updateDate = sdformat.parse(update_dateString);
            updateTime = sdftime.parse(updatetimeString);
            currentTime = sdftime.parse(currenttimeString);
            int value1 = currentDate.compareTo(updateDate);
            int value2 = currentTime.compareTo(updateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        // The user and client ids default to 0 when the user preferences are empty. "saleLog"
        // picks which dashboard onBackPressed opens.
        SharedPreferences preferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        saleVNew = preferences.getString("saleLog", "");
        // Registers for connectivity broadcasts so networkAvailable and networkUnavailable are
        // called as the connection changes. onDestroy removes the listener and unregisters the
        // receiver, pairing this call.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // The toggle is first set from the current network state, so isNetworkToggleOn below
        // reflects it. salesDash is called only when the toggle is on. Its reply arrives later on
        // the Volley callback and is stored under "sale", so the dashboard handlers read whatever
        // value is stored when they are clicked.
        NetworkHandler.setToggleStateByNetwork(TaskListActivity.this);
        if (NetworkHandler.isNetworkToggleOn(this)) {
            salesDash();
        }
        adminLocations = preferences.getString("locations", "");
        adminCalendar = preferences.getString("calendar", "");
        adminTasks = preferences.getString("tasks", "");
        adminForms = preferences.getString("forms", "");
        adminContent_library = preferences.getString("content_library", "");
        adminWeb_links = preferences.getString("web_links", "");
        adminSales = preferences.getString("sales", "");
        adminNotifications = preferences.getString("notifications", "");

        // Check-in state from the Constants.check_out preferences. A location_id of 0 means no
        // location is stored, and the location filter then skips the location rule. The empty
        // string defaults for group and group_split disable those rules too.
        SharedPreferences pref = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = pref.getString("check_out_time", "");
        location_id_sharedprefernce = pref.getInt("location_id", 0);
        check_in_time = pref.getString("check_in_time", "");
        ringfence = pref.getString("rigfence", "");
        group = pref.getString("group", "");
        group_split = pref.getString("group_split", "");
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The drawer toggle still listens to the drawer, but its hamburger indicator is hidden.
        // The drawer is opened only by right_button and the right-hand menu.
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton right_button = (ImageButton) findViewById(R.id.menuRight);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        // Must run after the toggle images exist in the layout. It stores both views in fields
        // that networkAvailable and networkUnavailable later show and hide.
        networkToggleOperations();
        right_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the right-hand drawer: a click closes it when open and opens it when
                // closed.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView back_arrow = (ImageView) findViewById(R.id.close);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);

        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();

        // Shows the badge on the menu when CommonFunctions reports offline data not yet sent. The
        // badge is not hidden again here, so it stays until the activity is rebuilt.
        if (CommonFunctions.isOfflineDataExist(TaskListActivity.this)) {
            ImageView imageView = (ImageView) findViewById(R.id.menu_notification_count);
            imageView.setVisibility(View.VISIBLE);

        }

        back_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });


        Typeface Opensans_Regular = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        // Runs after syncRotateImage is looked up above, because it shows or hides that view
        // depending on the Singleton download flags.
        contentDownloadingAlert();
        final TextView blackactionbartext = (TextView) findViewById(R.id.black_actionbar_textview);
        blackactionbartext.setVisibility(View.VISIBLE);
        blackactionbartext.setText("Tasks");

        final TextView black_actionbar_textview_image = (TextView) findViewById(R.id.tasklists);
        black_actionbar_textview_image.setVisibility(View.VISIBLE);
        black_actionbar_textview_image.setText("Task Lists");

        blackactionbartext.setTypeface(Opensans_Regular);
        black_actionbar_textview_image.setTypeface(Opensans_Regular);

        ImageButton refresh = (ImageButton) findViewById(R.id.refresh);
        // The generic refresh button and the task-list refresh button are both hidden. The
        // listener below still runs if the latter is ever made visible.
        refresh.setVisibility(View.GONE);

        ImageButton refresh_tab_list = (ImageButton) findViewById(R.id.refresh_task_list);
        refresh_tab_list.setVisibility(View.GONE);

        refresh_tab_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes are possible. With no task question download running and the
                // toggle on, a download starts. With the toggle off, the offline message is shown.
                // Otherwise the toggle is on but Singleton.isTask_questions is already true, so
                // the user is told tasks are already downloading.
                if ((Singleton.isTask_questions == false) && NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
                    page = "TaskQuestions";
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(TaskListActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Task Questions Are Loading.");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setCancelable(false);
                        // The neutral button gets a null dialog listener. Its own OnClickListener
                        // is then set on the Button after show(), which replaces the dialog's
                        // built-in dismiss. The dialog then closes only through the code below,
                        // which also clears the static field.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        dialogButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }
                        });
                    }
                    // Called whether or not a new dialog was created above. If a shared dialog
                    // from another flow is already showing, the download still starts, but no
                    // "Task Questions" dialog appears.
                    Singleton.task_questions();
                } else if (NetworkHandler.isNetworkToggleOff(TaskListActivity.this)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage(getResources().getString(R.string.message_offline_mode))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Tasks are already downloading... Please wait")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            }
        });

        // Three modes come from Singleton.TaskPage. "TaskPage" means the user arrived from a
        // checked-in location. Constants.FROM_ADDLOCATION means a location is being added.
        // Anything else is the general task list. The same test chooses the header button here and
        // the task filter further down.
        if (Singleton.TaskPage == "TaskPage") {
            ImageView image = (ImageView) findViewById(R.id.arrow);
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the mode before leaving, so later screens do not treat the next visit
                    // to the task list as location-based.
                    Singleton.TaskPage = "";
                    Intent intent = new Intent(TaskListActivity.this, LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
            ImageView image = (ImageView) findViewById(R.id.arrow);
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In add-location mode the arrow defers to onBackPressed, which clears the
                    // mode and returns to the previous screen.
                    onBackPressed();
                }
            });

        } else {
            ImageView image = (ImageView) findViewById(R.id.actionbar_logo);
            image.setVisibility(View.VISIBLE);

            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the current "key" value to "key1" before leaving, using the val
                    // string read at the start of init.
                    editor.putString("key1", val);
                    editor.commit();
                    try {
                        SaleV = settings.getString("sale", "null");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // "1" opens the sales dashboard and "0" the normal one. Any other value, such
                    // as the "null" default before salesDash has stored a reply, leaves the user
                    // on this screen.
                    if (SaleV.equals("1")) {
                        Log.e("if in dash:", "onlydash" + SaleV);
                        Intent i = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                        startActivity(i);
                        finish();
                    } else if (SaleV.equals("0")) {
                        Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            });
        }

        lv = (ListView) findViewById(R.id.task_list_view);
        //Getting all tasks from DB.
        taskArray = taskModel.getAllTasks();

        // Sorting Records
        try {
            Collections.sort(taskArray, new Comparator<Task>() {
                @Override
                public int compare(Task product1, Task product2) {
                    return product1.getTask_name().compareToIgnoreCase(product2.getTask_name());
                }
            });
        } catch (Exception e) {
            Log.e("TaskListActivity", "Collections : " + e.getMessage());
        }

        // Location mode keeps only ordinary tasks (getAddLocationTask() == 0) that match the
        // checked-in location by any of three comma-separated fields, or that are assigned to
        // nothing. For example, location 42 matches an assignment of "7,42,9", because split gives
        // ["7","42","9"] and that list contains "42".
        if (Singleton.TaskPage == "TaskPage") {
            for (int i = 0; i < taskArray.size(); i++) {
                if (taskArray.get(i).getAddLocationTask() == 0) {
                    String assignment = taskArray.get(i).getAssignment();
                    String[] locations_array = assignment.split(",");
                    String[] group_array = taskArray.get(i).getGroup().split(",");
                    String[] group_split_array = taskArray.get(i).getGroup_split().split(",");
                    Log.e("locations_array", locations_array + "...size" + locations_array.length);
                    Log.e("group_array", group_array + "...size" + locations_array.length);
                    Log.e("group_split_array", group_split_array + "...size" + locations_array.length);

                    // location specific
                    if (location_id_sharedprefernce != 0) {
                        if (Arrays.asList(locations_array).contains(String.valueOf(location_id_sharedprefernce))) {
                            global_specific_task = 1;
                        }
                    }
                    // group specific
                    if (group != "" && group.equals("") == false) {
                        if (Arrays.asList(group_array).contains(String.valueOf(group))) {
                            global_specific_task = 1;
                        }
                    }
                    // group split specific
                    if (group_split != "" && group_split.equals("") == false) {

                        if (Arrays.asList(group_split_array).contains(String.valueOf(group_split))) {
                            global_specific_task = 1;
                        }
                    }
                    // unassigned tasks are global
                    if (taskArray.get(i).getAssignment().equals("") && taskArray.get(i).getGroup().equals("") && taskArray.get(i).getGroup_split().equals("")) {
                        global_specific_task = 1;
                    }
                    // Adds the task once even when several rules matched, then clears the flag for
                    // the next task in the loop.
                    if (global_specific_task == 1) {
                        locationbasedtaskArray.add(taskArray.get(i));
                        global_specific_task = 0;
                    }
                }
            }
            // The adapter and the click handler below both use locationbasedtaskArray, so a list
            // position maps to the same Task in each.
            lv.setAdapter(new TaskAdapter(this, locationbasedtaskArray));

            lv.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    Task task = locationbasedtaskArray.get(position);
                    Intent intent = new Intent(getApplicationContext(), TaskActivity.class);
                    // TaskActivity receives the task's id, name and compulsory flag as extras, and
                    // this list is finished once it starts.
                    intent.putExtra("task_id", task.getTask_id());
                    intent.putExtra("task_name", task.getTask_name());
                    intent.putExtra("compulsory", task.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });
        } else if (Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
            // Add-location mode keeps only add-location tasks (getAddLocationTask() == 1). A task
            // must match the new location's type, group or group split held in Singleton. Each
            // Singleton value is tested only when it is non-null and non-empty. A task matching
            // none of them is left out, even if its own fields are empty.
            for (int i = 0; i < taskArray.size(); i++) {
                String locationTypes = taskArray.get(i).getLocationType();
                String[] locationType_array = locationTypes.split(",");
                String[] group_array = taskArray.get(i).getGroup().split(",");
                String[] group_split_array = taskArray.get(i).getGroup_split().split(",");
                boolean isValidLocationTypeTask = false;
                // location type specific
                if (Singleton.TASK_LOCATION_TYPE != null && Singleton.TASK_LOCATION_TYPE.isEmpty() == false && Arrays.asList(locationType_array).contains(Singleton.TASK_LOCATION_TYPE)) {
                    isValidLocationTypeTask = true;
                }
                // group specific
                if (Singleton.TASK_LOCATION_GROUP != null && Singleton.TASK_LOCATION_GROUP.isEmpty() == false && Arrays.asList(group_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP))) {

                    isValidLocationTypeTask = true;
                }
                // group split specific
                if (Singleton.TASK_LOCATION_GROUP_SPLIT != null && Singleton.TASK_LOCATION_GROUP_SPLIT.isEmpty() == false && Arrays.asList(group_split_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP_SPLIT))) {

                    isValidLocationTypeTask = true;
                }

                // Both conditions are needed. A matching task that is not an add-location task is
                // excluded, and so is an add-location task with no matching field.
                if (isValidLocationTypeTask && taskArray.get(i).getAddLocationTask() == 1) {
                    locationTypetaskArray.add(taskArray.get(i));
                }
            }
            // The adapter and click handler share locationTypetaskArray, keeping positions aligned
            // between the two.
            lv.setAdapter(new TaskAdapter(this, locationTypetaskArray));
            lv.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Task task = locationTypetaskArray.get(position);
                    Intent intent = new Intent(getApplicationContext(), TaskActivity.class);
                    intent.putExtra("task_id", task.getTask_id());
                    intent.putExtra("task_name", task.getTask_name());
                    intent.putExtra("compulsory", task.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // General mode shows every ordinary task and hides add-location tasks, with no
            // location or group filtering.
            for (int i = 0; i < taskArray.size(); i++) {
                if (taskArray.get(i).getAddLocationTask() == 0) {
                    normalTaskArray.add(taskArray.get(i));
                }
            }

            lv.setAdapter(new TaskAdapter(this, normalTaskArray));
            lv.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    Task task = normalTaskArray.get(position);
                    Intent intent = new Intent(getApplicationContext(), TaskActivity.class);
                    intent.putExtra("task_id", task.getTask_id());
                    intent.putExtra("task_name", task.getTask_name());
                    intent.putExtra("compulsory", task.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });
        }

        NavigationView nv = (NavigationView) findViewById(R.id.nav_view2);
        GridView grid = (GridView) findViewById(R.id.gridview);
        // Clients 73 and 16 get fourteen drawer tiles, including a record-sales tile at position
        // 8. Other clients get thirteen. The position numbers in each switch must follow the order
        // of the matching icon array, or a tile would open another screen.
        if ((client_id == 73) || (client_id == 16)) {
            gridArray = new Integer[]{
                    R.drawable.dashboard,
                    R.drawable.locations,
                    R.drawable.add_location,
                    R.drawable.calender,
                    R.drawable.tasks,
                    R.drawable.forms,
                    R.drawable.duplicatecontent,
                    R.drawable.product,
                    R.drawable.record_transpo_sale,
                    R.drawable.notifications,
                    R.drawable.weblink,
                    R.drawable.support,
                    R.drawable.sync,
                    R.drawable.logout};
            grid.setAdapter(new SliderAdapter(TaskListActivity.this, R.layout.row_grid, gridArray));
            grid.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Positions follow gridArray: 0 dashboard, 1 locations, 2 add location, 3
                    // calendar, 4 tasks, 5 forms, 6 content, 7 products, 8 record sales, 9
                    // notifications, 10 web links, 11 support, 12 sync, 13 logout.
                    switch (position) {
                        case 0:
                            onGridDashBoard();
                            break;
                        case 1:
                            onGridLocation();
                            break;
                        case 2:
                            onGridAddLocation();
                            break;
                        case 3:
                            onGridCalender();
                            break;
                        case 4:
                            onGridTasks();
                            break;
                        case 5:
                            onGridForms();
                            break;
                        case 6:
                            onGridContent();
                            break;
                        case 7:
                            onGridProductSales();
                            break;
                        case 8:
                            // Record sales has no permission check or mode reset of its own. It
                            // opens RecordSalesActivity directly and finishes this screen.
                            Intent i = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(i);
                            finish();
                            break;
                        case 9:
                            onGridNotifications();
                            break;
                        case 10:
                            onGridWebLinks();
                            break;
                        case 11:
                            onGridSupport();
                            break;
                        case 12:
                            onGridSync();
                            break;
                        case 13:
                            logoutFunction();
                            break;
                    }
                    // After any tile click the drawer is closed at the end edge. Tiles that show
                    // an alert instead of navigating leave the user on this screen with the drawer
                    // shut.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        } else {

            gridArray = new Integer[]{
                    R.drawable.dashboard,
                    R.drawable.locations,
                    R.drawable.add_location,
                    R.drawable.calender,
                    R.drawable.tasks,
                    R.drawable.forms,
                    R.drawable.duplicatecontent,
                    R.drawable.product,
                    R.drawable.notifications,
                    R.drawable.weblink,
                    R.drawable.support,
                    R.drawable.sync,
                    R.drawable.logout};
            grid.setAdapter(new SliderAdapter(TaskListActivity.this, R.layout.row_grid, gridArray));
            grid.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Without the record-sales tile, every entry from notifications on sits one
                    // position earlier than in the fourteen-tile switch above: 8 notifications, 9
                    // web links, 10 support, 11 sync, 12 logout.
                    switch (position) {
                        case 0:
                            onGridDashBoard();
                            break;
                        case 1:
                            onGridLocation();
                            break;
                        case 2:
                            onGridAddLocation();
                            break;
                        case 3:
                            onGridCalender();
                            break;
                        case 4:
                            onGridTasks();
                            break;
                        case 5:
                            onGridForms();
                            break;
                        case 6:
                            onGridContent();
                            break;
                        case 7:
                            onGridProductSales();
                            break;

                        case 8:
                            onGridNotifications();
                            break;
                        case 9:
                            onGridWebLinks();
                            break;
                        case 10:
                            onGridSupport();
                            break;
                        case 11:
                            onGridSync();
                            break;
                        case 12:
                            logoutFunction();
                            break;
                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        }
        // Bringing the drawer to the front and requesting layout while it slides or opens keeps it
        // drawn above the other children of the DrawerLayout.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        final LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                // A stored check-out time of "0000-00-00 00:00:00" together with a non-empty
                // check-in time means the user is still checked in. The locations item then opens
                // that location's details instead of the map. Otherwise the map opens, subject to
                // the locations permission.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if ((adminLocations.equals("0")) || (adminLocations == "0")) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // The tasks item is highlighted as the current page. Clicking it still goes through
        // onGridTasks, which opens a fresh task list and finishes this one.
        final LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear3.setBackgroundColor(getResources().getColor(R.color.app_color));
        CommonFunctions.setBottomBarIconSelectedColor(TaskListActivity.this, "BOTTOM_OPTION_TASK", "");
        // current page(bottom)

        linear3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGridTasks();
            }
        });

        final LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other bottom items, calendar does not clear Singleton.TaskPage here.
                // onGridCalender clears it only when access is granted.
                onGridCalender();
            }
        });
        final LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGridContent();
            }
        });
        final LinearLayout linear5 = (LinearLayout) findViewById(R.id.linear5);
        linear5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the mode before the permission test, so TaskPage is reset even when the
                // upgrade alert is shown and the user stays here.
                Singleton.TaskPage = "";
                if ((adminSales.equals("0")) || (adminSales == "0")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        final LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
        linear6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                if ((adminNotifications.equals("0")) || (adminNotifications == "0")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        final LinearLayout linear7 = (LinearLayout) findViewById(R.id.bottom_form_layout);
        linear7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forms item leaves Singleton.TaskPage untouched, unlike onGridForms, which
                // clears it before the same permission test.
                if ((adminForms.equals("0")) || (adminForms == "0")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        // Runs after the rest of the layout is set up, so the first notification dialog opens over
        // a fully built screen.
        NotificationDialog();

        final Button button = (Button) findViewById(R.id.footer_sync_items);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is closed first, so any alert or progress dialog below appears over
                // the task list.
                drawer.closeDrawer(Gravity.RIGHT);
                // The offline alert returns, so no slow-connection alert shows on top of it.
                if (Singleton.checkConnection(mContext) == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                // After the connection check passes, a slow connection shows an alert and starts
                // no download. Only a fast connection reaches the download branch.
                if (NetworkConnectivity.isConnectedFast(mContext) == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    // Downloads start only inside this block. If the shared progress dialog
                    // already exists, a click starts nothing and shows no message beyond closing
                    // the drawer.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(TaskListActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        final Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        // Starts the full set of Singleton downloads one after another. The
                        // dialog's "Ok" button closes the dialog but does not stop them.
                        Singleton.getcheckoutSetting();
                        Singleton.getWeekData();
                        Singleton.todayList();
                        Singleton.getAllProducts();
                        Singleton.getProductType();
                        Singleton.getCategories();
                        Singleton.getTaskLists();
                        Singleton.task_questions();
                        Singleton.getPriceList();
                        Singleton.getCurrencyDetails();
                        Singleton.getFormData();
                        Singleton.getFormMAinPage();
                        Singleton.getContent();
                        Singleton.getAllSearchLocations();
                        Singleton.getVistedLocations();
                        Singleton.getWebLinkData();
                        Singleton.getAllCartSearchLocations();
                        // Closing the dialog also clears the static field, so a later sync click
                        // or another flow can create a new one.
                        dialogButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Hands both toggle icons to NetworkHandler, which wires their taps. The icons are also kept
     * in fields so the network callbacks can swap their visibility.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler nh = new NetworkHandler();
        nh.toggleOperation(toggleOffline, toggleOnline, TaskListActivity.this);

    }

    /**
     * Cancels every status bar notification posted by the app, then queues the stored general
     * notifications. Their ids go into nids, and the first is shown through notificationDialog. An
     * empty list shows no dialog.
     */
    private void NotificationDialog() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            int ids = notificationDataObjectArrayList.get(i).getNotification_id();
            nids.add(ids);
        }
        if (nids.size() > 0) {
            // id is still 0 here, so this opens the first queued notification. notificationDialog
            // and its OK button then move through the rest.
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds and shows one notification dialog. All three sections start hidden, and each detail
     * row for inner_id reveals the section for its type. "General" and "Promotion" have their own
     * sections, and every other type uses the account balance section. Several rows of one type
     * share a section, so the last row's text is what shows.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(TaskListActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);

        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);


        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);

        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);

        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);

        ok_button = (Button) myDialog.findViewById(R.id.ok_button);
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i < checkingNotificationArray.size(); i++) {
            loop_id = checkingNotificationArray.get(i).getNotification_id();

            // General notifications put the headline in general_textview and the comments in
            // working_time_textview.
            if (checkingNotificationArray.get(i).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
            } else if (checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                // Keeps only the first ten characters, for example "2020-01-31 08:00:00" becomes
                // "2020-01-31". A shorter value is kept whole, and a missing one shows as empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // currencyModel is created in init, before any notification dialog is built.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                // With no currency row for this client, the symbol and tax stay at the values
                // already in the fields, "R" and "0" before any row has been read.
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is prepended to the outstanding amount as a string, so symbol "R" and
                // amount "150.00" display as "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }

        }
        // Incremented before OK is pressed, so the listener sees the position of the next id. With
        // ids [5, 9, 12], showing 5 makes id 1, and OK opens 9 (id 2), then 12 (id 3). The next OK
        // finds 3 > 3 false and the chain ends.
        id++;
        ok_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Sets the shown notification's status to "0" in the local table before the next
                // dialog is built, whatever is queued next.
                notificationmodel.update_by_status(inner_id, "0");
                // nids holds one id for each entry of notificationDataObjectArrayList, so
                // comparing id with the list size keeps nids.get(id) in range.
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();

    }

    /**
     * Closes the drawer if it is open; otherwise goes to the screen that matches how this page
     * was reached. The general case goes to the sales or normal dashboard, depending on "saleLog".
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes priority. Back only closes it, and no navigation runs until the
        // next back press.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
            return;
        }
        if (Singleton.TaskPage == "TaskPage") {
            Singleton.TaskPage = "";
            startActivity(new Intent(this, LocationInformationActivity.class));
            finish();
        } else if (Singleton.TaskPage.equals(Constants.FROM_ADDLOCATION)) {
            Singleton.TaskPage = "";
            // Unlike the other branches, this returns to the screen below on the back stack rather
            // than starting a new one. The mode is cleared first, so a later task list opens in
            // general mode.
            super.onBackPressed();
        } else if (saleVNew.equals("1")) {
            startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
            finish();
        }
    }

    /**
     * Static so it can run without a TaskListActivity instance, using the static progressDialog
     * and mContext. Whatever the status and connection state, it dismisses any showing progress
     * dialog, sets the field to null and resets Singleton.count to 0.
     */
    public static void refreshTaskQuestions(int status, String response) {
        if (status == 1) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            Singleton.count = 0;
        } else {

            if (Singleton.checkConnection(mContext) == false) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                Singleton.count = 0;
            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                Singleton.count = 0;
            }

        }
    }

    /**
     * Logs out on the server only when the network toggle is on. The shared progress dialog is
     * created only if none exists. The POST carries the user id. A reply whose status is not
     * "fail" wipes local data and returns to MainActivity, and any other outcome leaves the user
     * logged in with an alert.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(TaskListActivity.this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                progressDialog.show();
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                dialogButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;

                            }
                        }
                    }
                });
            }

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    Constants.KLogout,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("Response:", response);
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                                // Only a status equal to "fail", ignoring case, counts as failure.
                                // Any other status string is treated as success and starts the
                                // full local reset.
                                if (status.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                                    builder.setMessage("Failed to Logout")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                } else {
                                    // Clears the compulsory task, product update, cart and
                                    // offline-visit tables, resets Singleton state, then lets
                                    // LogoutUtil clear the rest of the database. This runs before
                                    // the preferences are cleared and before MainActivity starts.
                                    compulsoryTaskModel.clearTable();
                                    productupdateModel.clearTable();
                                    cart_model.clearTable();
                                    offlineLocationVisitedModel.clearTable();
                                    Singleton.TaskPage = "";
                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage = 0.0;
                                    LogoutUtil.clearDbWhenLogout(getApplicationContext());
                                    //clearing user preference
                                    SharedPreferences.Editor editor = getSharedPreferences(Constants.appName, MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.commit();
                                    //clearing checkin status preferences
                                    SharedPreferences.Editor editor1 = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                                    editor1.clear();
                                    editor1.commit();
                                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            } catch (final JSONException e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                                builder.setMessage("Failed to Logout")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors close the dialog and show the connection message.
                    // The request is not retried.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Could not connect to server. This is likely due to weak internet connection")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // The logout request sends only the user id read from preferences in init,
                    // which is 0 when none was stored.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // With the toggle off no request is sent and the offline message is shown, so logging
            // out needs the network toggle on.
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    // Server - Sales Dashboard
    public void salesDash() {

        // Fetches the client's sales dashboard setting with a POST carrying client_id. The reply's
        // "salesdashboard" value is stored under "sale" in the "PREFS_NAME" file, which the
        // dashboard logo and tile read.
        if (NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
            StringRequest stringRequest5 = new StringRequest(Request.Method.POST,
                    Constants.KSales_dashboard,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("salesdashboard:", response);
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                                String salevalue = jsonObj.getString("salesdashboard");
                                // Stored before the dialog is closed and committed synchronously.
                                // A reply missing "salesdashboard" throws JSONException, so
                                // nothing is stored and the previous value stays.
                                editor.putString("sale", salevalue);
                                editor.commit();
                                Log.e("salevalue ", salevalue);
                                // Closes the shared progress dialog whichever flow created it,
                                // because the sales reply may arrive while another flow's dialog
                                // is showing.
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                                status.equalsIgnoreCase("fail");
                            } catch (final JSONException e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only closes any shared dialog and logs the error. "sale"
                    // keeps its previous value with no message to the user.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(stringRequest5);
        } else {
            // Shows the offline message when the toggle is off. init calls salesDash only when the
            // toggle is on.
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Reads "sale" at click time. "1" opens the sales dashboard and "0" the normal one. The "null"
     * default or any other value leaves the user here with the drawer closed.
     */
    private void onGridDashBoard() {
        Singleton.TaskPage = "";
        try {
            SaleV = settings.getString("sale", "null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SaleV.equals("1")) {
            Log.e("if in dash:", "onlydash" + SaleV);
            Intent in = new Intent(getApplicationContext(), SalesDashboardActivity.class);
            startActivity(in);
            finish();
        } else if (SaleV.equals("0")) {
            Intent in = new Intent(getApplicationContext(), DashBoardActivity.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * Opens the map when the locations permission is not "0", otherwise shows the upgrade alert.
     * Unlike the bottom-bar locations item, it never checks the check-in state.
     */
    private void onGridLocation() {
        Singleton.TaskPage = "";
        if ((adminLocations.equals("0")) || (adminLocations == "0")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            Intent in = new Intent(getApplicationContext(), MapActivity.class);
            startActivity(in);
            finish();
        }

    }

    /**
     * Records the moment the add-location flow starts in Singleton.addLocationTimeStamp, formatted
     * "yyyy-MM-dd HH:mm:ss" in the device's default zone and locale. Client id 8 opens
     * MilestoneAddLocation and every other client opens AddLocation. No permission string is
     * checked.
     */
    private void onGridAddLocation() {
        Singleton.TaskPage = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        Singleton.addLocationTimeStamp = simpleDateFormat.format(date);
        if (client_id == 8) {
            Intent in = new Intent(getApplicationContext(), MilestoneAddLocation.class);
            startActivity(in);
            finish();
        } else {
            Intent in = new Intent(getApplicationContext(), AddLocation.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * The mode is cleared only when access is granted, so a blocked calendar click leaves
     * Singleton.TaskPage as it was.
     */
    private void onGridCalender() {
        if ((adminCalendar.equals("0")) || (adminCalendar == "0")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            Singleton.TaskPage = "";
            Intent in = new Intent(getApplicationContext(), Calender.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * Opens a new TaskListActivity and finishes this one. Because TaskPage is cleared first, the
     * new instance always shows the general task list.
     */
    private void onGridTasks() {
        Singleton.TaskPage = "";
        if ((adminTasks.equals("0")) || (adminTasks == "0")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            Intent in = new Intent(getApplicationContext(), TaskListActivity.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * Uses the forms permission, and clears the mode before testing it, unlike the bottom-bar
     * forms item.
     */
    private void onGridForms() {
        Singleton.TaskPage = "";
        if ((adminForms.equals("0")) || (adminForms == "0")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            Intent in = new Intent(getApplicationContext(), FormMainPage.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * The content permission opens the Category screen when allowed.
     */
    private void onGridContent() {
        Singleton.TaskPage = "";
        if ((adminContent_library.equals("0")) || (adminContent_library == "0")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            Intent in = new Intent(getApplicationContext(), Category.class);
            startActivity(in);
            finish();

        }
    }

    /**
     * Shares the sales permission with the bottom-bar sales item, and both open
     * ProductListExample.
     */
    private void onGridProductSales() {
        Singleton.TaskPage = "";
        if ((adminSales.equals("0")) || (adminSales == "0")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {

            Intent in = new Intent(getApplicationContext(), ProductListExample.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * Opens the notification tabs unless the notifications permission is "0".
     */
    private void onGridNotifications() {
        Singleton.TaskPage = "";
        if ((adminNotifications.equals("0")) || (adminNotifications == "0")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            Intent in = new Intent(getApplicationContext(), NotificationTabActivity.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * Opens WebLinkPage unless the web links permission is "0".
     */
    private void onGridWebLinks() {
        Singleton.TaskPage = "";
        if ((adminWeb_links.equals("0")) || (adminWeb_links == "0")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            Intent in = new Intent(getApplicationContext(), WebLinkPage.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * Support and sync need no permission string. Both clear the mode and open their screen
     * directly.
     */
    private void onGridSupport() {
        Singleton.TaskPage = "";
        Intent in = new Intent(getApplicationContext(), Support.class);
        startActivity(in);
        finish();
    }


    private void onGridSync() {
        Singleton.TaskPage = "";
        // Opens OfflineCheckInActivity, the screen used here for the sync tile.
        Intent in = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
        startActivity(in);
        finish();

    }

    /**
     * Shows the spinning sync icon when any of twenty Singleton download flags is set, and hides
     * it otherwise. It runs once from init, so the icon keeps its state until the activity is
     * rebuilt.
     */
    private void contentDownloadingAlert() {
        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent
                || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList
                || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories || Singleton.isGetProductType
                || Singleton.isGetAllProducts || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions
                || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    /**
     * The rotation repeats without end, so it stops only when clearAnimation is called or the view
     * is destroyed.
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        rotate.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotate);
    }

    /**
     * Compares today's date in the Africa/Johannesburg zone with the date stored in the product
     * update table. When they differ, the network toggle is on and no download is running, it
     * starts CommonFunctions.syncServices and writes today's date back. The next resume on the
     * same day then finds equal dates and skips the sync.
     */
    private void doSync() {
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
        timeformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateformat.format(date);
        currenttimeString = timeformat.format(date);
        Log.e("Current date and time", currentDateString);
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = sdformat.parse(currentDateString);
            // With no stored row, update_dateString keeps its default "0000-00-00", which is
            // parsed here and compared with today.
            updateDate = sdformat.parse(update_dateString);
            updateTime = sdftime.parse(updatetimeString);
            currentTime = sdftime.parse(currenttimeString);
            int value1 = currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: " + value1);
            // Only the date part decides. The stored and current times are parsed but play no part
            // in this choice.
            if (value1 != 0) {
                if (NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
                    // Requires all twenty download flags to be false, the same set that
                    // contentDownloadingAlert checks. If any download is still running, nothing
                    // happens and no message is shown.
                    if ((Singleton.isGetAllCartSearchLocations == false) && (Singleton.isGetWebLinkData == false) && (Singleton.isGetVistedLocations == false) && (Singleton.isGetContent == false) && (Singleton.isGetFormMAinPage == false) && (Singleton.isGetFormData == false) && (Singleton.isGetCurrencyDetails == false) && (Singleton.isGetPriceList == false) && (Singleton.isTask_questions == false) && (Singleton.isGetTaskLists == false) && (Singleton.isGetCategories == false) && (Singleton.isGetProductType == false) && (Singleton.isGetAllProducts == false) && (Singleton.isGetRecordSales == false) && (Singleton.isGetBrand == false) && (Singleton.isGetDeliveryInstructions == false) && (Singleton.isGetcheckoutSetting == false) && (Singleton.isGetAllSearchLocations == false) && (Singleton.isGetWeekData == false) && (Singleton.isTodayList == false)) {
                        // Singleton.flagCount is reset only when a new dialog is created. A
                        // handler closes the dialog after 8000 ms even if the sync services are
                        // still running.
                        if (progressDialog == null) {
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(TaskListActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                    }
                                }
                            }, 8000);
                        }
                        // Runs whether or not a new dialog was created. The stored date is updated
                        // at once, before the sync services finish.
                        CommonFunctions.syncServices();
                        productupdateModel.update_byID(1, currentDateString, user_id);
                        // dialogButton is the static field, so the listener goes on the button of
                        // the last shared progress dialog created. A cancel closes that dialog and
                        // resets Singleton.count to 0.
                        dialogButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                                Singleton.count = 0;
                            }
                        });
                    }
                } else {
                    // The date differs but the toggle is off, so only the offline message is
                    // shown. The stored date is not updated, so the sync is tried again on the
                    // next resume.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage(getResources().getString(R.string.message_offline_mode))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // doSync runs on every resume, including the one right after onCreate, so a new day is
        // detected as soon as the screen appears.
        doSync();
        // After an add-location visit with the compulsory flag set, the screen stays only if an
        // active compulsory task applies. Such a task has status 1, is an add-location task, and
        // matches the new location's type, group or group split. If none matches, the flag is
        // cleared and onBackPressed leaves the screen.
        if (Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
            if (Singleton.ADD_LOC_COMPULSARY) {
                boolean skip = false;
                taskCompulsaryArray = taskModel.getAllCompulsoryTasks();
                for (int i = 0; i < taskCompulsaryArray.size(); i++) {
                    String locationTypes = taskCompulsaryArray.get(i).getLocationType();
                    String[] locationType_array = locationTypes.split(",");
                    String[] group_array = taskCompulsaryArray.get(i).getGroup().split(",");
                    String[] group_split_array = taskCompulsaryArray.get(i).getGroup_split().split(",");


                    // Only tasks with status 1 and the add-location flag can keep the screen open.
                    // Any one match sets skip, and later tasks cannot unset it.
                    if (taskCompulsaryArray.get(i).getStatus() == 1) {
                        if (taskCompulsaryArray.get(i).getAddLocationTask() == 1) {
                            if (Singleton.TASK_LOCATION_TYPE != null && Singleton.TASK_LOCATION_TYPE.isEmpty() == false) {
                                if (Arrays.asList(locationType_array).contains(Singleton.TASK_LOCATION_TYPE)) {
                                    skip = true;
                                }
                            }
                            if (Singleton.TASK_LOCATION_GROUP != null && Singleton.TASK_LOCATION_GROUP.isEmpty() == false) {
                                if (Arrays.asList(group_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP))) {
                                    skip = true;
                                }
                            }
                            if (Singleton.TASK_LOCATION_GROUP_SPLIT != null && Singleton.TASK_LOCATION_GROUP_SPLIT.isEmpty() == false) {
                                if (Arrays.asList(group_split_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP_SPLIT))) {
                                    skip = true;
                                }
                            }
                        }
                    }
                }
                // The flag is cleared before onBackPressed, so returning to this screen does not
                // run the check again. onBackPressed, still in add-location mode, clears TaskPage
                // and goes back.
                if (skip == false) {
                    Singleton.ADD_LOC_COMPULSARY = false;
                    onBackPressed();
                }
            }
        }
    }


    @Override
    public void networkAvailable() {
        // The toggle state is refreshed from the network first. The icons change only when the
        // toggle setting is marked as set by the network, and any other setting source leaves the
        // icons as they are.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        // Mirrors networkAvailable: the offline icon shows and the online icon hides, but only
        // when the toggle setting comes from the network.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this listener and unregisters the receiver registered in init. Without the
        // unregister, Android reports a leaked receiver when the activity is destroyed.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
