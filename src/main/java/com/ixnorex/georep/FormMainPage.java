/*
 * Lists the forms a user can open, picking which forms by how the screen was reached: from a
 * checked-in location (the "FormPage" value in Singleton.FormPage), from the add-location flow
 * (Constants.FROM_ADDLOCATION_FORM), or from plain navigation. onCreate reads user, client,
 * check-in and permission values from shared preferences, fills the list, and wires a right-side
 * drawer grid and a bottom bar that start other screens and finish this one. Tapping a form opens
 * FormQuestionsPage with form_id, form_name and compulsory extras. onCreate also requests the
 * sales dashboard flag, shows stored general notifications one after another, and offers a manual
 * content download. onResume runs a once-a-day content sync and, in the add-location flow, leaves
 * the screen when no compulsory form matches. A NetworkStateReceiver registered in onCreate and
 * removed in onDestroy keeps the online and offline toggle icons in step with connectivity.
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
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.FormMainPageAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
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
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the receiver's listener interface so that the NetworkStateReceiver registered in
 * onCreate can call networkAvailable and networkUnavailable on this activity.
 */
public class FormMainPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    DrawerLayout drawer;
    GridView grid;
    private Toolbar toolbar;
    Integer[] gridArray;
    FormMainModel formModel;
    OrdersModel ordersModel;
    ListView lv;
    CustomAdapter customAdapter;
    /**
     * Holds every form returned by FormMainModel.getAllForms. The filtered lists below are built
     * from it, and each click listener indexes the same list it gave to the adapter, so a row
     * position maps straight to its form.
     */
    ArrayList<FormMain> formArray = new ArrayList<>();
    /**
     * Filled only in the two location branches of onCreate: the checked-in location branch and the
     * add-location branch. Only one of those branches runs per onCreate, so the list never mixes
     * both kinds of form.
     */
    ArrayList<FormMain> locationTypeFormArray = new ArrayList<>();
    /**
     * Filled in the default branch with every form whose AddLocationForm value is 0, whatever its
     * assignment, group or group split.
     */
    ArrayList<FormMain> normalTaskArray = new ArrayList<>();
    /**
     * Read from the Constants.appName preferences, with 0 as the default. It chooses between the
     * two drawer grid layouts, picks MilestoneAddLocation when it is 8, is sent as the client_id
     * parameter by salesDash, and is passed to the currency lookup in notificationDialog.
     */
    int client_id;
    private NetworkStateReceiver networkStateReceiver;
    ProductUpdateTimeModel productupdateModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    CartModel cart_model;
    CompulsoryTaskModel compulsoryTaskModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    /**
     * Editor for the "PREFS_NAME" preferences. salesDash writes the "sale" key through it, and the
     * logo click writes "key1" through it.
     */
    SharedPreferences.Editor editor;
    Task taskobj;
    /**
     * The "PREFS_NAME" preferences. The "sale" value stored here is read again on each logo or
     * dashboard tap, not cached, so a salesDash response that arrives after onCreate still takes
     * effect.
     */
    SharedPreferences settings;

    /**
     * Permission strings from the Constants.appName preferences. Only the exact value "0" blocks a
     * screen and shows the upgrade dialog; any other value, including the "" default when the key
     * is missing, lets the user through.
     */
    String value, adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    /**
     * SaleV is re-read from "sale" in PREFS_NAME on each tap. saleVNew is the "saleLog" value from
     * the Constants.appName preferences, read once in onCreate and used only by onBackPressed.
     */
    String SaleV, saleVNew;
    /**
     * location_id_sharedprefernce comes from the check-out preferences. A value of 0 means no
     * stored location, and the location-id test in the checked-in form filter is then skipped.
     */
    int location_id_sharedprefernce, user_id, location_id;
    /**
     * check_out_time and check_in_time come from the check-out preferences. The map icon treats a
     * check_out_time of "0000-00-00 00:00:00" together with a non-empty check_in_time as being
     * checked in at a location.
     */
    String check_out_time, check_in_time = "", val;
    String ringfence;
    /**
     * Static so the sync button listener and other code can reach a Context. It is set to this
     * activity in onCreate.
     */
    static Context mContext;
    /**
     * The user's current group and group split from the check-out preferences. An empty string
     * turns off that part of the form matching.
     */
    String group = "", group_split = "";
    static Button dialogButton;
    /**
     * The date and time strings below start with zero-filled defaults. They keep those defaults
     * when ProductUpdateTimeModel returns no row, because the copy from timeArray is guarded by a
     * size check.
     */
    String currentDateString = "0000-00-00";
    Date currentDate, updateDate, currentTime, updateTime;
    ArrayList<String> timeArray = new ArrayList<>();
    /**
     * Time half of the last update stamp and of the current moment, both in HH:mm:ss form.
     */
    private String updatetimeString = "00:00:00", currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    Button ok_button;
    static StoreFormAnswersModel storeFormAnswersModel;
    ImageView syncRotateImage, toggleOnline, toggleOffline;
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Defaults used when CurrencyModel returns nothing for the client. With the default, an
     * outstanding amount of 150.00 is shown as "R150.00".
     */
    String currency_symbol = "R";
    CurrencyModel currencyModel;
    String tax_percentage = "0";
    /**
     * Index into nids of the next notification to show. It starts at 0 for a new activity instance
     * and is moved forward by one each time notificationDialog builds a dialog.
     */
    int id = 0;
    ArrayList<NotificationDataObject> checkingNotificationArray, mainArray, notificationDataObjectArrayList;
    /**
     * Notification ids in the order getGenearalNotification returned them. The chained dialogs
     * walk this list using id.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    LinearLayout promotion_layout, general_layout, accountbalance_layout;
    NotificationModel notificationmodel;
    /**
     * Ends up holding the notification id of the last detail row processed in notificationDialog.
     */
    int loop_id;
    Dialog myDialog;
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview,
            ammount_out_standing_textview, customer_in_promo_textview, comments_in_promo_textview, group_textview, start_date_textview,
            end_date_textview, pos_required_textview, promotion_textview, working_time_textview, general_textview;
    /**
     * Static and shared by the sync button, logout, salesDash and doSync. Null means no progress
     * dialog is tracked. Each dismiss path sets it back to null so the next flow's "progressDialog
     * == null" check can create a new dialog.
     */
    static ProgressDialog progressDialog;

    /**
     * Set to 1 inside the checked-in filter loop when a form matches. It is a field, not a local,
     * so the loop resets it to 0 after adding a form so that the next form is judged on its own.
     */
    int global_specific_task = 0;
    /**
     * Compulsory forms loaded in onResume for the add-location check.
     */
    ArrayList<FormMain> formCompulsaryArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, including those in
        // networkToggleOperations and contentDownloadingAlert.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_main_page);
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        // value and val read the same "key" entry with different defaults. val is later copied
        // into "key1" when the logo is tapped.
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        // The receiver is registered for connectivity broadcasts here and unregistered in
        // onDestroy, so each instance of the activity holds exactly one registration.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Sets the stored toggle state from the current network before the toggle icons are set up
        // in networkToggleOperations.
        NetworkHandler.setToggleStateByNetwork(this);

        compulsoryTaskModel = new CompulsoryTaskModel(this);
        mContext = this;
        productupdateModel = new ProductUpdateTimeModel(this);
        notificationmodel = new NotificationModel(this);
        currencyModel = new CurrencyModel(this);
        formModel = new FormMainModel(this);
        // timeArray holds the last update date at index 0 and the time at index 1. An empty list
        // leaves the zero-filled defaults in place.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // Both formatters render the current instant in the Africa/Johannesburg zone, which is
        // UTC+2. For example, an instant at 23:30 UTC becomes a date one day later with time
        // 01:30.
        SimpleDateFormat simpleDatDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        simpleDatDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date d = new Date();
        currentDateString = simpleDatDateFormat.format(d);
        currenttimeString = simpleDateFormat2.format(d);
        // These formatters use the device default zone and only parse the strings made above back
        // into Date values. A parse failure only prints the stack trace, and any Date field not
        // yet reached keeps its earlier value, which is null on the first run.
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time_format = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = date_format.parse(currentDateString);
            updateDate = date_format.parse(update_dateString);
            updateTime = time_format.parse(updatetimeString);
            currentTime = time_format.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Built with the application context rather than this activity. It is cleared on a
        // successful logout.
        cart_model = new CartModel(getApplicationContext());

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        // The Constants.appName preferences hold the login data: user id, client id, the "saleLog"
        // flag and the permission strings. All of them are cleared on a successful logout.
        SharedPreferences preferences = getSharedPreferences(Constants.appName, 0);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        saleVNew = preferences.getString("saleLog", "");
        // The sales flag is requested only while the network toggle is on. This also keeps
        // salesDash from showing its offline alert during start-up.
        if (NetworkHandler.isNetworkToggleOn(FormMainPage.this)) {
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
        //Getting check out time from shared preference
        SharedPreferences settingsCheckOut = getSharedPreferences(Constants.check_out, 0);
        check_out_time = settingsCheckOut.getString("check_out_time", "");
        // get location id from shared preference
        location_id_sharedprefernce = settingsCheckOut.getInt("location_id", 0);
        check_in_time = settingsCheckOut.getString("check_in_time", "");
        // The stored key is spelled "rigfence"; reading it under any other spelling would always
        // return the "" default.
        ringfence = settingsCheckOut.getString("rigfence", "");
        group = settingsCheckOut.getString("group", "");
        group_split = settingsCheckOut.getString("group_split", "");
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle is still attached and synced so the drawer listener machinery is in place,
        // but its indicator is turned off; the drawer is opened from the menuRight button instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton menu_right = (ImageButton) findViewById(R.id.menuRight);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        // Looks up toggleOffline and toggleOnline and hands them to NetworkHandler.
        // networkAvailable and networkUnavailable later change those same two views.
        networkToggleOperations();
        menu_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens or closes the right-hand drawer. Other code closes the same drawer with
                // GravityCompat.END.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        ImageView close = (ImageView) findViewById(R.id.close);

        // The four sync-table models are created before the offline-data check below.
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);

        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmit = new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmit.getRowCountInRecordSales();
        // The notification badge is only made visible here when offline data exists; nothing in
        // this class hides it again.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView imageViewNewMessage = (ImageView) findViewById(R.id.menu_notification_count);
            imageViewNewMessage.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        // Loaded from the app's assets; the "Forms" title and the "Forms Lists" heading both use
        // this typeface.
        Typeface font2Opensanas_semibold = Typeface.createFromAsset(this.getAssets(), "OpenSans-Semibold.ttf");
        // Must run after syncRotateImage is found a few lines above, because it shows or hides
        // that image.
        contentDownloadingAlert();
        TextView actionbar_text_view = (TextView) findViewById(R.id.black_actionbar_textview);
        actionbar_text_view.setVisibility(View.VISIBLE);
        actionbar_text_view.setText("Forms");
        TextView task_text_view = (TextView) findViewById(R.id.tasklists);
        task_text_view.setVisibility(View.VISIBLE);
        task_text_view.setText("Forms Lists");
        actionbar_text_view.setTypeface(font2Opensanas_semibold);
        task_text_view.setTypeface(font2Opensanas_semibold);
        // Both refresh buttons are hidden because this screen has no list refresh of its own.
        final ImageButton reload = (ImageButton) findViewById(R.id.refresh);
        reload.setVisibility(View.GONE);
        final ImageButton reload1 = (ImageButton) findViewById(R.id.refresh_task_list);
        reload1.setVisibility(View.GONE);

        // Picks the top-left control. In the checked-in and add-location flows a back arrow is
        // shown; otherwise the logo is shown and goes to a dashboard.
        if (Singleton.FormPage == "FormPage") {
            ImageView imageView = (ImageView) findViewById(R.id.arrow);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both markers are cleared before leaving, so the next task or form screen
                    // opens in its default mode.
                    Singleton.TaskPage = "";
                    Singleton.FormPage = "";
                    Intent i1 = new Intent(FormMainPage.this, LocationInformationActivity.class);
                    startActivity(i1);
                    finish();

                }
            });

        } else if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM) {
            ImageView imageView = (ImageView) findViewById(R.id.arrow);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through onBackPressed, whose add-location branch clears the marker and
                    // does the default back action.
                    onBackPressed();
                }
            });

        } else {
            ImageView actionbar_logo = (ImageView) findViewById(R.id.actionbar_logo);
            actionbar_logo.setVisibility(View.VISIBLE);
            actionbar_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies val into "key1" before leaving for a dashboard.
                    editor.putString("key1", val);
                    editor.commit();
                    try {
                        SaleV = settings.getString("sale", "null");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // "1" opens the sales dashboard and "0" the plain dashboard. Any other value,
                    // such as the "null" default before salesDash has stored a flag, does nothing,
                    // so the tap leaves the user on this screen.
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
        lv = (ListView) findViewById(R.id.form_list_view);

        // All forms are loaded once here. Only one of the three branches below filters them into
        // the list shown.
        formArray = formModel.getAllForms();

        /*Opened from a location: list the forms assigned to that location, its group or group split, or to everyone*/
        if (Singleton.FormPage == "FormPage") {
            for (int i = 0; i < formArray.size(); i++) {
                // Forms flagged for the add-location flow (AddLocationForm 1) are left out of this
                // list.
                if (formArray.get(i).getAddLocationForm() == 0) {
                // Each field is a comma-separated list split with no trimming. For example, an
                // assignment of "4,12,30" splits into "4", "12" and "30" and matches location 12,
                // but "4, 12" gives " 12" and does not.
                String[] loc_array = formArray.get(i).getAssignment().split(",");
                String[] group_array = formArray.get(i).getGroup().split(",");
                String[] group_split_array = formArray.get(i).getGroup_split().split(",");
                Log.e("locations_array", loc_array + "...size" + loc_array.length);
                Log.e("group_array", group_array + "...size" + loc_array.length);
                Log.e("group_split_array", group_split_array + "...size" + loc_array.length);
                    // A form matches when any one of the location, group or group split tests
                    // passes; each passing test only sets the flag to 1.
                    if (location_id_sharedprefernce != 0) {
                        boolean loc_flag_in_task_loc = Arrays.asList(loc_array).contains(String.valueOf(location_id_sharedprefernce));
                        if (loc_flag_in_task_loc) {
                            global_specific_task = 1;
                        }
                    }
                    // Both tests are true for any non-empty group, so an empty stored group skips
                    // the group match entirely.
                    if (group != "" && !group.equals("")) {
                        boolean group_flag_in_task = Arrays.asList(group_array).contains(String.valueOf(group));
                        if (group_flag_in_task) {
                            global_specific_task = 1;
                        }

                    }
                    /*checking group split */
                    if (group_split != "" && !group_split.equals("")) {
                        boolean group_split_flage_in_task = Arrays.asList(group_split_array).contains(String.valueOf(group_split));
                        if (group_split_flage_in_task) {
                            global_specific_task = 1;
                        }
                    }

                    // Checks the raw fields, not the split arrays, so only forms with all three
                    // fields empty count as unassigned.
                    if (formArray.get(i).getAssignment().equals("") && formArray.get(i).getGroup().equals("") && formArray.get(i).getGroup_split().equals("")) {
                        global_specific_task = 1;
                    }


                    // The flag is reset after adding, so a match on one form cannot carry over to
                    // the next form.
                    if (global_specific_task == 1) {
                        locationTypeFormArray.add(formArray.get(i));
                        global_specific_task = 0;
                    }
                } /*if(formArray.get(i).getAddLocationForm()==0)*/
            }/*for loop*/
            // The adapter and the click listener share locationTypeFormArray, so the clicked
            // position picks the same form that is drawn in that row.
            lv.setAdapter(new FormMainPageAdapter(FormMainPage.this, locationTypeFormArray));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The form's id, name and compulsory value are passed to FormQuestionsPage,
                    // and this activity finishes, so back from the questions does not return to
                    // this list.
                    final FormMain formObj = locationTypeFormArray.get(position);
                    Intent intent = new Intent(getApplicationContext(), FormQuestionsPage.class);
                    intent.putExtra("form_id", formObj.getForm_id());
                    intent.putExtra("form_name", formObj.getForm_name());
                    intent.putExtra("compulsory", formObj.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });
        } else if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM) {
            // In the add-location flow, each form is matched against the location type, group and
            // group split stored in Singleton. A test is skipped when its Singleton value is null
            // or empty.
            for (int i = 0; i < formArray.size(); i++) {
                String[] loc_type = formArray.get(i).getLocationType().split(",");
                String[] group_array = formArray.get(i).getGroup().split(",");
                String[] group_split_array = formArray.get(i).getGroup_split().split(",");

                // A local flag, so unlike the checked-in branch there is nothing to reset between
                // forms.
                boolean Flag = false;
                if (Singleton.TASK_LOCATION_TYPE != null && !Singleton.TASK_LOCATION_TYPE.isEmpty()) {
                    // For example, a form location type of "2,5" matches a
                    // Singleton.TASK_LOCATION_TYPE of "5". A form with an empty field splits into
                    // a single empty entry and cannot match a non-empty value, so this branch has
                    // no catch-all for unassigned forms.
                    boolean loc_flag_in_task = Arrays.asList(loc_type).contains(String.valueOf(Singleton.TASK_LOCATION_TYPE));
                    if (loc_flag_in_task) {
                        Flag = true;
                    }
                }

                if (Singleton.TASK_LOCATION_GROUP != null && !Singleton.TASK_LOCATION_GROUP.isEmpty()) {
                    boolean group_flag_in_task = Arrays.asList(group_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP));
                    if (group_flag_in_task) {
                        Flag = true;
                    }
                }

                if (Singleton.TASK_LOCATION_GROUP_SPLIT != null && !Singleton.TASK_LOCATION_GROUP_SPLIT.isEmpty()) {
                    boolean group_split_flag_in_task = Arrays.asList(group_split_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP_SPLIT));
                    if (group_split_flag_in_task) {
                        Flag = true;
                    }
                }
                if (Flag)
                {
                    // Only forms flagged for the add-location flow are listed, the reverse of the
                    // other two branches.
                    if(formArray.get(i).getAddLocationForm()==1) {
                        locationTypeFormArray.add(formArray.get(i));
                    }
                }
            }//for loop
            lv.setAdapter(new FormMainPageAdapter(FormMainPage.this, locationTypeFormArray));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final FormMain formObj = locationTypeFormArray.get(position);
                    Intent intent = new Intent(getApplicationContext(), FormQuestionsPage.class);
                    intent.putExtra("form_id", formObj.getForm_id());
                    intent.putExtra("form_name", formObj.getForm_name());
                    intent.putExtra("compulsory", formObj.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });


        } else {
            // The default branch lists every form with AddLocationForm 0, whatever it is assigned
            // to.
            for (int i = 0; i < formArray.size(); i++) {

                if(formArray.get(i).getAddLocationForm()==0) {
                    normalTaskArray.add(formArray.get(i));
                }
            }

            lv.setAdapter(new FormMainPageAdapter(FormMainPage.this, normalTaskArray));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final FormMain formObj = normalTaskArray.get(position);

                    Intent intent = new Intent(getApplicationContext(), FormQuestionsPage.class);
                    intent.putExtra("form_id", formObj.getForm_id());
                    intent.putExtra("form_name", formObj.getForm_name());
                    intent.putExtra("compulsory", formObj.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });

        }

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);

        // The grid's icon order fixes what each position does. The first layout has 13 icons and
        // is used unless client_id is 73 or 16; the second has 14, with an extra sales icon at
        // position 8 that moves every later entry down by one.
        GridView grid1 = (GridView) findViewById(R.id.gridview);
        if (client_id != 73 && client_id != 16) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support,
                    R.drawable.sync, R.drawable.logout};
            grid1.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));


            grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing the marker on any grid tap means a newly started form screen opens
                    // in its default mode. This happens even when the tap ends in an upgrade
                    // dialog.
                    Singleton.FormPage = "";

                    // Shows the tapped position as a toast on every grid tap, before the switch.
                    Toast.makeText(getApplicationContext(), "Position :" + position, Toast.LENGTH_LONG).show();


                    switch (position) {
                        // Position 0 routes the same way as the logo: by the current "sale" flag,
                        // with no action for values other than "1" and "0".
                        case 0: {
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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


                            break;
                        }


                        case 1: {

                            // A blocked screen shows the upgrade dialog and returns, which skips
                            // the drawer close at the end of the listener, so the drawer stays
                            // open behind the dialog.
                            if (!adminLocations.equals("0") && adminLocations != "0") {
                                Intent i = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        }

                        case 2: {
                            // The add-location timestamp is formatted in the device default zone
                            // with the default locale, not in the Africa/Johannesburg zone used
                            // for the sync dates.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            // Client 8 gets MilestoneAddLocation; every other client gets
                            // AddLocation. No permission string is checked here.
                            if (client_id == 8) {
                                Intent i = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(i);
                                finish();
                            }

                            break;
                        }
                        case 3: {
                            if (!adminCalendar.equals("0") && adminCalendar != "0") {
                                Intent i = new Intent(getApplicationContext(), Calender.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 4: {
                            if (!adminTasks.equals("0") && adminTasks != "0") {
                                Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 5: {
                            if (!adminForms.equals("0") && adminForms != "0") {
                                // Starts a fresh copy of this activity and finishes this one. With
                                // FormPage already cleared above, the new copy shows the default
                                // form list.
                                Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 6: {
                            if (!adminContent_library.equals("0") && adminContent_library != "0") {
                                Intent i = new Intent(getApplicationContext(), Category.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 7: {
                            if (!adminSales.equals("0") && adminSales != "0") {
                                Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 8: {
                            if (!adminNotifications.equals("0") && adminNotifications != "0") {
                                Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 9: {
                            if (!adminWeb_links.equals("0") && adminWeb_links != "0") {
                                Intent i = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 10: {
                            // Support, offline check-in and logout have no permission check in
                            // this layout.
                            Intent i = new Intent(getApplicationContext(), Support.class);
                            startActivity(i);
                            finish();


                            break;
                        }
                        case 11: {
                            Intent i = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(i);
                            finish();

                            break;
                        }
                        case 12: {
                            // Logout does not finish here. logoutFunction finishes the activity
                            // only after a successful server response, and the drawer close below
                            // still runs.
                            logoutFunction();

                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // Reached after every case except the blocked-permission returns.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        } else {
            // The 14-icon layout. Positions 0 to 7 match the other layout; after that each entry
            // sits one position later.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support,
                    R.drawable.sync, R.drawable.logout};
            grid1.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Singleton.FormPage = "";

                    Toast.makeText(getApplicationContext(), "Position :" + position, Toast.LENGTH_LONG).show();


                    switch (position) {
                        case 0: {
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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


                            break;
                        }


                        case 1: {

                            if (!adminLocations.equals("0") && adminLocations != "0") {
                                Intent i = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        }

                        case 2: {
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if (client_id == 8) {
                                Intent i = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(i);
                                finish();
                            }

                            break;
                        }
                        case 3: {
                            if (!adminCalendar.equals("0") && adminCalendar != "0") {
                                Intent i = new Intent(getApplicationContext(), Calender.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 4: {
                            if (!adminTasks.equals("0") && adminTasks != "0") {
                                Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 5: {
                            if (!adminForms.equals("0") && adminForms != "0") {
                                Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 6: {
                            if (!adminContent_library.equals("0") && adminContent_library != "0") {
                                Intent i = new Intent(getApplicationContext(), Category.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 7: {
                            if (!adminSales.equals("0") && adminSales != "0") {
                                Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 8: {
                            // The extra sales-recording entry, present only in this layout, has no
                            // permission check.
                            Intent i = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(i);
                            finish();

                            break;
                        }
                        case 9: {
                            if (!adminNotifications.equals("0") && adminNotifications != "0") {
                                Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 10: {
                            if (!adminWeb_links.equals("0") && adminWeb_links != "0") {
                                Intent i = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        }
                        case 11: {
                            Intent i = new Intent(getApplicationContext(), Support.class);
                            startActivity(i);
                            finish();


                            break;
                        }
                        case 12: {
                            Intent i = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(i);
                            finish();

                            break;
                        }
                        // Logout is position 13 in this layout, against 12 in the other.
                        case 13: {
                            logoutFunction();

                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        }

        // On slide and on open, the drawer view is raised above its siblings and a layout pass is
        // requested, so the drawer is drawn on top while it moves.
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
        final LinearLayout mapIcon = (LinearLayout) findViewById(R.id.linear1);
        mapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                Singleton.FormPage = "";

                // Being checked in means the stored check-out time is the zero-filled value and a
                // check-in time exists. For example, a zero-filled check-out with an empty
                // check-in time still goes to the map.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent i = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    if (!adminLocations.equals("0") && adminLocations != "0") {
                        Intent i = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                        builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
            }
        });


        final LinearLayout taskIcon = (LinearLayout) findViewById(R.id.linear3);
        taskIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                Singleton.FormPage = "";
                // The bottom bar icons use the same permission test as the grid. No return is
                // needed here because nothing follows the dialog in this listener.
                if (!adminTasks.equals("0") && adminTasks != "0") {
                    Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            }
        });

        final LinearLayout calendarIcon = (LinearLayout) findViewById(R.id.linear2);
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                Singleton.FormPage = "";
                if (!adminCalendar.equals("0") && adminCalendar != "0") {
                    Intent i = new Intent(getApplicationContext(), Calender.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            }
        });

        final LinearLayout contentmenu = (LinearLayout) findViewById(R.id.linear4);
        contentmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                Singleton.FormPage = "";
                if (!adminContent_library.equals("0") && adminContent_library != "0") {
                    Intent i = new Intent(getApplicationContext(), Category.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            }
        });

        final LinearLayout productmenu = (LinearLayout) findViewById(R.id.linear5);
        productmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                Singleton.FormPage = "";
                if (!adminSales.equals("0") && adminSales != "0") {
                    Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            }
        });

        final LinearLayout notificationmenu = (LinearLayout) findViewById(R.id.linear6);
        notificationmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                Singleton.FormPage = "";
                if (!adminNotifications.equals("0") && adminNotifications != "0") {
                    Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            }
        });


        final LinearLayout formmenu = (LinearLayout) findViewById(R.id.bottom_form_layout);
        // Highlights the forms option, since this screen is the forms page.
        formmenu.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(FormMainPage.this, "BOTTOM_OPTION_FORMS", "");
        formmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other bottom icons, only FormPage is cleared here; TaskPage is left
                // unchanged.
                Singleton.FormPage = "";
                if (!adminForms.equals("0") && adminForms != "0") {
                    Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            }
        });
        // Called once per onCreate. It cancels the app's status bar notifications and starts the
        // chain of stored notification dialogs.
        NotificationDialog();

        Button reloadSync = (Button) findViewById(R.id.footer_sync_items);
        reloadSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed first so any alert or progress dialog is not shown over an
                // open drawer.
                drawer.closeDrawer(Gravity.RIGHT);
                Boolean connectionAvailable = Singleton.checkConnection(mContext);
                // The "no connection" alert returns, so the speed check below does not show a
                // second alert on top of the first.
                if (!connectionAvailable) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                // A slow connection only shows an alert and starts no download.
                Boolean connection = NetworkConnectivity.isConnectedFast(mContext);
                if (!connection) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // The whole download sits inside this check, so while another flow's progress
                    // dialog is still tracked, a tap on sync starts nothing.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(FormMainPage.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The neutral button gets a null listener at first, then its own click
                        // listener after show, so tapping Ok runs only the custom code that
                        // dismisses the dialog and clears the shared reference.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();

                        Button dialogButton = progressDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        // Each Singleton fetch is called once per tap, in this order. The dialog
                        // message says they continue in the background after Ok is tapped.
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
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null; }}});}}}});}

    /**
     * Builds a NetworkHandler and passes it the two toggle views and this activity; the two fields
     * set here are used later by the network callbacks.
     */
    private void networkToggleOperations(){
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler nw = new NetworkHandler();
        nw.toggleOperation(toggleOffline,toggleOnline,this);
    }

    private void NotificationDialog() {
        // Cancels all of the app's status bar notifications before showing the stored ones as
        // in-app dialogs.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
        // nids is filled in the same order and with the same count as
        // notificationDataObjectArrayList, which the OK handler relies on when it compares the
        // list size with id.
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        if (nids.size() > 0) {
            // With id still 0, this shows the first notification. The rest are shown one at a time
            // from each dialog's OK button.
            notificationDialog(nids.get(id));
        }

    }

    /**
     * Builds one dialog per notification id. All three sections start hidden, and each detail row
     * reveals the section for its type.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        // Hidden first so only sections for types actually present become visible.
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
            // Type "General" shows the headline and comments, and "Promotion" shows the promotion
            // fields. Any other type, for example "Account Balance", falls to the account section.
            // Several rows of the same type overwrite each other, so the last one is shown.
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
                // firstTen keeps the first ten characters, which is the yyyy-MM-dd part of a
                // date-time string. A shorter value is kept whole, and a missing one shows as
                // empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);

                // The currency is looked up again for each account row. When nothing is found, the
                // symbol and tax stay as they were, starting at "R" and "0".
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                // This also takes the first ten characters, or the whole delivery date when it is
                // shorter.
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // Joins the symbol and the stored amount with no space, for example "R" and
                // "150.00" give "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }
        // Advanced before OK is pressed, so the OK handler already points at the next
        // notification.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing marks this notification's status as "0" in NotificationModel, then shows
                // the next one if any remain. With three notifications, id moves 1, 2, 3, and the
                // third OK stops because 3 is not greater than 3.
                myDialog.cancel();
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();
    }

    @Override
    public void onBackPressed() {
        // An open drawer is only closed and the method returns. Otherwise every path below
        // navigates away.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            return;
        }
        // Back from the checked-in flow returns to the location screen and clears both markers.
        if (Singleton.FormPage == "FormPage") {
            Singleton.TaskPage = "";
            Singleton.FormPage = "";
            startActivity(new Intent(this, LocationInformationActivity.class));
            finish();

        } else if (Singleton.FormPage.equals(Constants.FROM_ADDLOCATION_FORM)) {
            Singleton.FormPage = "";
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
     * Logs out through the server when the network toggle is on; otherwise it only shows the
     * offline-mode message.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(this)) {
            // A progress dialog is created only when none is tracked. The request below is sent
            // either way.
            if (progressDialog == null) {

                progressDialog = new ProgressDialog(this);
                // The dialog is shown first and its title, message and drawable are set after
                // showing.
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }

            // POSTs the user_id form parameter to Constants.KLogout. The server's status field
            // decides between the failure alert and the local clean-up.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:", response);

                    try {
                        JSONObject jObj = new JSONObject(response);
                        String response_status = jObj.getString(Constants.RESPONSE_STATUS);

                        // The progress dialog is dismissed before branching, so it closes for both
                        // failure and success.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Compared without case, so "FAIL" also counts as a failure. Any other
                        // status, not just a success value, leads to the local clean-up.
                        if (response_status.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                            builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {
                            // Clears the local tables and the two Singleton counters, then
                            // LogoutUtil's database clean-up, before the preference files are
                            // wiped.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count=0;
                            Singleton.main_discount_percentage=0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            // A local editor that shadows the field. Only the Constants.appName
                            // and check-out preference files are cleared; "PREFS_NAME", with its
                            // "sale" and "key1" values, is left as it is.
                            SharedPreferences prefs = getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences clearPreference = getSharedPreferences(Constants.check_out,0);
                            SharedPreferences.Editor clearEditor = clearPreference.edit();
                            clearEditor.clear();
                            clearEditor.commit();
                            // After the clean-up, MainActivity is started and this activity
                            // finishes.
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                        builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(FormMainPage.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                // Volley calls this to build the POST body; only the user id is sent.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }

            };
            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Parses the response and reads its status field, then discards both; it returns nothing and
     * keeps no state. Any parse error or missing status only prints the stack trace.
     */
    public void insertForm(String response) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(response);
            jObj.getString(Constants.RESPONSE_STATUS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server whether the client uses the sales dashboard and stores the answer for the
     * dashboard routing. It is called from onCreate only when the network toggle is on.
     */
    public void salesDash() {
        if (NetworkHandler.isNetworkToggleOn(this)) {
            // POSTs client_id to Constants.KSales_dashboard. Volley delivers the reply later, so
            // onCreate finishes before "sale" is updated.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);

                    try {
                        JSONObject jObj = new JSONObject(response);
                        String response_status = jObj.getString(Constants.RESPONSE_STATUS);


                        // The "salesdashboard" value is written to "sale" in PREFS_NAME through
                        // the field editor. If the key is missing, getString throws JSONException
                        // first and nothing is stored.
                        String SalesVal = jObj.getString("salesdashboard");
                        editor.putString("sale", SalesVal);
                        editor.commit();
                        Log.e("salevalue ", SalesVal);
                        // Because progressDialog is static and shared, this closes whichever
                        // progress dialog is tracked at the time, even one opened by the sync or
                        // logout flows.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }


                        response_status.equalsIgnoreCase("fail");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the stored "sale" flag is left unchanged, so dashboard
                    // routing keeps using the previous value.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    Toast.makeText(FormMainPage.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));

                    return params;
                }

            };
            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Spins the sync icon when any of the Singleton fetch flags is true and hides it otherwise.
     * The check runs once, from onCreate, and nothing in this class stops the spin afterwards.
     */
    private void contentDownloadingAlert() {
        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories || Singleton.isGetProductType || Singleton.isGetAllProducts || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    /**
     * The rotation repeats without end until the view's animation is cleared.
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
    }

    /**
     * Runs a full content sync at most once per calendar day. The date of the last sync is read
     * from timeArray, which doSync first reloads from ProductUpdateTimeModel.
     */
    private void doSync() {

        // Reloads the stored stamp on each call, because a previous doSync may have written a new
        // date since onCreate.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // The current date is taken in the Africa/Johannesburg zone, the same zone as in onCreate,
        // so the day boundary for "once per day" follows that zone rather than the device zone.
        SimpleDateFormat simpleDatDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        simpleDatDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date d = new Date();
        currentDateString = simpleDatDateFormat.format(d);
        currenttimeString = simpleDateFormat2.format(d);
        Log.e("Current date and time", currentDateString);
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time_format = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = date_format.parse(currentDateString);
            updateDate = date_format.parse(update_dateString);
            updateTime = time_format.parse(updatetimeString);
            currentTime = time_format.parse(currenttimeString);
            // Both values are date-only, so the result is 0 only on the same calendar day. For
            // example, a stored date one day earlier gives a non-zero result and a sync; the same
            // day gives 0, and nothing happens, not even the offline alert.
            int booleandate = currentDate.compareTo(updateDate);

            Log.d("MapActivity", "doSync: " + booleandate);
            // sync only when the last sync was on another day
            if (booleandate != 0) {
                if (NetworkHandler.isNetworkToggleOn(this)) {
                    // The sync starts only when none of the Singleton fetch flags is set, so it
                    // never overlaps a download already running.
                    if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData && !Singleton.isGetVistedLocations && !Singleton.isGetContent && !Singleton.isGetFormMAinPage && !Singleton.isGetFormData && !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList && !Singleton.isTask_questions && !Singleton.isGetTaskLists && !Singleton.isGetCategories && !Singleton.isGetProductType && !Singleton.isGetAllProducts && !Singleton.isGetRecordSales && !Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions && !Singleton.isGetcheckoutSetting && !Singleton.isGetAllSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList) {
                        if (progressDialog == null) {
                            // flagCount is reset to 0 only when this method creates a new progress
                            // dialog.
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            // The dialog closes itself after 8000 ms, which is 8 seconds, whether
                            // or not the sync has finished.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8000);

                        }
                        // The services are started and today's date is stored in row 1 for this
                        // user, so later resumes on the same day skip the sync.
                        CommonFunctions.syncServices();
                        productupdateModel.update_byID(1, currentDateString, user_id);
                        // Uses the static dialogButton saved when the dialog was created. Cancel
                        // closes the dialog and resets Singleton.count to 0.
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Singleton.count = 0;
                            }
                        });
                    }
                } else {
                    // Shown only when the day has changed but the network toggle is off.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.message_offline_mode)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // doSync runs on every resume, including the first one right after onCreate, and its date
        // check stops a repeat sync on the same day.
        doSync();
        if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM) {
            if (Singleton.ADD_LOC_COMPULSARY) {
                // In the add-location flow, this checks whether any compulsory form applies to the
                // new location.
                formCompulsaryArray = formModel.getAllCompulsoryForms();
                boolean compulsory=false;
                for (int i = 0; i < formCompulsaryArray.size(); i++) {
                    String[] loc_type = formCompulsaryArray.get(i).getLocationType().split(",");
                    String[] group_array = formCompulsaryArray.get(i).getGroup().split(",");
                    String[] group_split_array = formCompulsaryArray.get(i).getGroup_split().split(",");
                    boolean Flag_comp=false;
                    // A compulsory form counts only when its status is 1, it is an add-location
                    // form, and its type, group or group split matches the Singleton values. Empty
                    // Singleton values skip that test.
                    if(formCompulsaryArray.get(i).getStatus()==1 && formCompulsaryArray.get(i).getAddLocationForm()==1) {
                        if (Singleton.TASK_LOCATION_TYPE != null && !Singleton.TASK_LOCATION_TYPE.isEmpty()) {
                            boolean loc_flag_in_task = Arrays.asList(loc_type).contains(String.valueOf(Singleton.TASK_LOCATION_TYPE));
                            if (loc_flag_in_task) {
                                Flag_comp = true;
                            }
                        }

                        if (Singleton.TASK_LOCATION_GROUP != null && !Singleton.TASK_LOCATION_GROUP.isEmpty()) {
                            boolean group_flag_in_task = Arrays.asList(group_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP));
                            if (group_flag_in_task) {
                                Flag_comp = true;
                            }
                        }

                        if (Singleton.TASK_LOCATION_GROUP_SPLIT != null && !Singleton.TASK_LOCATION_GROUP_SPLIT.isEmpty()) {
                            boolean group_split_flag_in_task = Arrays.asList(group_split_array).contains(String.valueOf(Singleton.TASK_LOCATION_GROUP_SPLIT));
                            if (group_split_flag_in_task) {
                                Flag_comp = true;
                            }
                        }
                    }
                    if (Flag_comp) {
                        compulsory=true;
                    }

                }//end of for
                // If no compulsory form applies, the flag is cleared and onBackPressed is called.
                // While FormPage is still the add-location marker, this leaves the screen, unless
                // the drawer is open, in which case only the drawer closes.
                if(!compulsory){
                    Singleton.ADD_LOC_COMPULSARY=false;
                    onBackPressed();
                }
            }

        }
    }

    @Override
    public void networkAvailable() {
        // The stored toggle state is refreshed first. The icons change only when the toggle
        // setting is Constants.TOGGLE_SET_BY_NETWORK; any other setting leaves them unchanged.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void networkUnavailable() {
        // The mirror of networkAvailable: the offline icon is shown and the online icon hidden,
        // again only when the toggle setting is network-driven.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed and the receiver unregistered, matching the single
        // registerReceiver call in onCreate.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
