/*
 * Builds the sales dashboard screen from the signed-in user's stored settings, access flags and
 * pending offline records. onCreate first compares the stored last-update date with today and may
 * show the shared blocking progress dialog while CommonFunctions.syncServices runs. It then builds
 * a two-tab pager, a right-side drawer grid and a bottom shortcut bar, each opening another screen
 * or showing an upgrade message. Pending general notifications are then shown one dialog at a
 * time. The static progressDialog is shared with logoutFunction and progressDissmissMethod, and
 * each dismiss path also nulls it so the next caller can create one.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.DashSalePagerAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LoadAsyncLocalData;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkStateReceiverListener, so the receiver registered in onCreate calls
 * networkAvailable and networkUnavailable here. Many fields are view references, database model
 * helpers and lists of pending sync records, filled once in onCreate and read by the click
 * listeners created there.
 */
public class SalesDashboardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Sections of the notification dialog. notificationDialog hides all three each time it builds
     * a dialog and then shows only the ones that match the types of that notification's detail
     * rows.
     */
    LinearLayout promotion_layout, general_layout, accountbalance_layout;
    Button dashboard_sync;
    /**
     * The account, promotion and general entries in this group are bound in notificationDialog to
     * views inside each new notification dialog, so they always point at the most recently built
     * dialog.
     */
    TextView locations_visited_over_last_seven_days, locations_visited_over_last_seven_days_count,
            locations_visited_today, location_visited_count,
            tasks_uploaded_over_last_seven_days, tasks_uploaded_over_last_seven_days_count,
            tasks_uploaded_today, tasks_uploaded_today_count, location_shedule_count,
            sales_orders_over_seven_days, sales_orders_over_seven_days_count, locations_on_schedule_today,
            sales_orders_today, sales_orders_today_count, add_location_over_seven_days_count,
            add_location_over_seven_days, ammount_out_standing_textview, customer_in_account_textview, comments_in_account_textview,
            last_delivery_date_textview, invioce_number_textview, customer_in_promo_textview,
            comments_in_promo_textview, group_textview, start_date_textview, end_date_textview,
            pos_required_textview, promotion_textview, working_time_textview, general_textview;
    /**
     * The notification dialog currently on screen. Each call to notificationDialog replaces it
     * with a new one, and its OK button cancels it before the next one is opened.
     */
    Dialog myDialog;
    TextView blue_action_bar_textview;
    /**
     * Holds the stored date and time of the last content update. onCreate reads it to choose
     * between the first download and the daily resync, and logout clears its table.
     */
    ProductUpdateTimeModel productupdateModel;
    AppCompatButton button;
    Button StartMyDay, EndMyDay;
    LinearLayout bottomcalendarlayout, bottomtasklayout;
    /**
     * State of the current visit, loaded in onCreate from the check_out preference file. The
     * location shortcut reads the two times again at click time and treats a check-out of
     * "0000-00-00 00:00:00" together with a non-empty check-in time as a visit that is still open.
     */
    String check_out_time = "0000-00-00 00:00:00", check_in_time = "", ringfence = "", type, location_name, street_address,
            pincode, city, state, country;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    double latitude, longitude;
    GPSTracker gps;
    public static Bitmap dashBoradBitmap;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    /**
     * When ProductUpdateTimeModel returns no row, this field keeps the literal assigned here and
     * onCreate takes its first-download branch. Otherwise it is replaced by the stored date.
     */
    String update_dateString = "0000-00-00";
    String currentDateString = "0000-00-00";
    /**
     * Result of ProductUpdateTimeModel.DateAndTimeFromModel. Index 0 is read as the stored date
     * and index 1 as the stored time, and both are read only when the list is non-empty.
     */
    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    /**
     * Date values parsed in onCreate. Only the comparison of currentDate with updateDate affects
     * which sync branch runs.
     */
    String key = "no";
    Date currentDate;
    Date currentTime;
    Date updateDate;
    Date updateTime;
    //invoice data
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Fallback currency symbol and tax percentage. They are kept unless CurrencyModel returns a
     * row for client_id. The symbol is placed in front of the outstanding amount shown in account
     * notifications.
     */
    String currency_symbol = "R", tax_percentage = "0";
    /**
     * Opens the "PREFS_NAME" file. onCreate writes the key "dashboard" to it so other code can
     * tell which dashboard was opened last.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    String nulValue;
    String getVal;
    String keyV;
    String broadVal;
    String result;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * Per-feature access flags read from the appName preferences. Every shortcut to a gated screen
     * opens that screen only when its flag is not "0", and otherwise shows "Upgrade Account to
     * gain access!".
     */
    String adminLocations, adminCalendar, adminWeb_links, adminTasks,
            adminNotifications, adminForms, adminContent_library;
    String adminSales;
    /**
     * Set to this activity in onCreate. Because it is static, it can be read without holding an
     * instance.
     */
    static Context mContext;
    /**
     * Written by progressDissmissMethod with the count it is given. It is public static, so it can
     * be read from outside this class.
     */
    public static int countinallactivit;

    /**
     * App indexing client. It is built at the end of onCreate, connected in onStart and
     * disconnected in onStop, so onStart depends on onCreate having finished first.
     */
    private GoogleApiClient client;
    int user_id;
    String username = "";
    /**
     * Created and registered for connectivity broadcasts in onCreate. onDestroy removes this
     * activity as a listener and unregisters the receiver.
     */
    private NetworkStateReceiver networkStateReceiver;
    String dimage;
    String day;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    FormSyncSubmissionTable formSyncSubmissionTable;
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreFormAnswersModel storeFormAnswersModel;

    TaskQuestionsSyncTable taskQuestionsSyncTable;
    FormQuestionsSyncTable formQuestionsSyncTable;

    CartModel cart_model;
    private GoogleApiClient googleApiClient;
    /**
     * Neutral "Cancel" button of the shared progress dialog. It is fetched only after show(),
     * because an AlertDialog creates its buttons when it is shown. It is static, so a button from
     * an earlier dialog can still be referenced here.
     */
    static Button dialogButton;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    Button ok_button;
    /**
     * Shared blocking progress dialog used by onCreate's sync paths and by logoutFunction. Every
     * dismiss path also sets it to null. The null checks before creating one keep a second dialog
     * from stacking on top of one that is already showing.
     */
    static ProgressDialog progressDialog;
    ProgressDialog orderProgressDialog, addLocationProgressDialog, taskProgressDialog,
            formProgressDialog, checkInprogressDialog;

    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> mainArray;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;

    public static final String CHECKIN_COMMENT_STATUS = "checkin_comment_status";
    public static final String TOTAL_CLIENT_LOCATIONS = "total_client_locations";
    public static final String CALENDAR_TRIANGULATION = "calendar_triangulation";

    CurrencyModel currencyModel;

    NotificationModel notificationmodel;
    /**
     * Notification ids collected by NotificationDialog, in the order NotificationModel returns
     * them. The field id indexes into this list as the dialogs are shown one after another.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    private int activity_id = 0;
    /**
     * id is the index in nids of the next notification to show. It starts at 0 and is advanced by
     * notificationDialog. loop_id holds the notification id of the last detail row processed.
     */
    int id = 0, location_id, loop_id;

    GridView gridView;
    /**
     * Drawer icons in display order. A grid position equals an index in this array, and each
     * switch in onCreate is numbered to match its own array.
     */
    Integer[] gridArray;
    SliderAdapter sliderAdapter;
    private Toolbar toolbar;
    DrawerLayout drawer;
    /**
     * Client id from preferences. It decides which drawer grid is built, which add-location screen
     * opens, and which currency row is looked up.
     */
    static int client_id;

    File tempdir;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Toolbar toolbar1;
    /**
     * Pending offline records that onCreate loads from the sync tables: form submissions, task
     * submissions, orders, offline check-ins and added locations.
     */
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
    ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<>();
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    ArrayList<Question> task_questions_array = new ArrayList<>();
    ArrayList<Order> orderArrayList = new ArrayList<>();
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    ArrayList<CartItem> getEachOrderItem = new ArrayList<>();
    OrdersModel ordersModel;
    OrderItemsModel orderItemsModel;
    ImageView toggleOffline, toggleOnline;
    private PendingIntent pendingIntent;
    CompulsoryTaskModel compulsoryTaskModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The superclass call has to run first, before any preferences or views are touched.
        super.onCreate(savedInstanceState);

        // Main app preferences. These supply the user identity, the access flags, the region
        // settings and the reset markers used below.
        SharedPreferences sp = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor1 = pref.edit();
        editor1.putString("latitude", latitude + "");
        editor1.putString("longitude", longitude + "");
        // Records "saledash" under the key "dashboard". commit writes synchronously, so the value
        // is stored before the rest of onCreate runs.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        editor.putString("dashboard", "saledash");
        editor.commit();
        // Reads the signed-in user's id, client id, image, name and access flags. Logout clears
        // this file, so after a logout user_id and client_id read as 0 until new values are
        // stored.
        user_id = sp.getInt("id", 0);
        client_id = sp.getInt("client_id", 0);
        dimage = sp.getString("default_image", "");
        username = sp.getString("name", "");
        adminLocations = sp.getString("locations", "");
        adminCalendar = sp.getString("calendar", "");
        adminTasks = sp.getString("tasks", "");
        adminForms = sp.getString("forms", "");
        adminContent_library = sp.getString("content_library", "");
        adminWeb_links = sp.getString("web_links", "");
        adminSales = sp.getString("sales", "");
        adminNotifications = sp.getString("notifications", "");

        // Stores this activity in the static context field so it can be read without an instance.
        mContext = this;

        //network
        networkStateReceiver = new NetworkStateReceiver();
        // The listener is added before the receiver is registered, so every connectivity broadcast
        // delivered after registration reaches networkAvailable or networkUnavailable. onDestroy
        // undoes both steps.
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Sets the toggle state from the current connectivity once at start, before any broadcast
        // arrives.
        NetworkHandler.setToggleStateByNetwork(this);

        notificationmodel = new NotificationModel(this);
        currencyModel = new CurrencyModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);

        Singleton.getInstance(getApplicationContext());
        cart_model = new CartModel(getApplicationContext());

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        // Declared final because the location shortcut's click listener reads this file again at
        // click time.
        final SharedPreferences sharedpref1 = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = sharedpref1.getString("check_out_time", "");
        location_id = sharedpref1.getInt("location_id", 0);
        check_in_time = sharedpref1.getString("check_in_time", "");
        ringfence = sharedpref1.getString("rigfence", "");
        type = sharedpref1.getString("type", "");
        activity_id = sharedpref1.getInt("activity_id", 0);
        location_name = sharedpref1.getString("location_name", "");
        street_address = sharedpref1.getString("adddress", "");
        pincode = sharedpref1.getString("pincode", "");
        city = sharedpref1.getString("city", "");
        state = sharedpref1.getString("state", "");
        country = sharedpref1.getString("country", "");
        productupdateModel = new ProductUpdateTimeModel(this);
        // Loads the stored last-update date and time that the sync decision below depends on.
        timeArray = productupdateModel.DateAndTimeFromModel();

        //FormQuestionsSync table
        formQuestionsSyncTable = new FormQuestionsSyncTable(this);
        formSyncSubmissionTable = new FormSyncSubmissionTable(this);
        // Loads the queued form submissions. The log line that follows prints how many are
        // waiting.
        getformsubmissionarray = formSyncSubmissionTable.getAllFormQSubmissionSyncTable();
        storeFormAnswersModel = new StoreFormAnswersModel(this);
        Log.e("sizeee", getformsubmissionarray.size() + "");
        //TaskQuestionsSync table
        taskQuestionsSyncTable = new TaskQuestionsSyncTable(this);
        storeTaskAnswerModel = new StoreTaskAnswerModel(this);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        // Loads the queued task submissions for later upload.
        gettaskidarray = taskSyncSubmissionTable.getAllTaskQSubmissionSyncTable();
        //orders sync table
        ordersModel = new OrdersModel(this);
        orderItemsModel = new OrderItemsModel(this);
        // Loads the stored orders.
        orderArrayList = ordersModel.getAllOrders();
        //offline check in sync table
        calanderSyncModel = new CalanderSyncModel(this);
        // Loads check-ins recorded while offline.
        offline_check_in_arrayList = calanderSyncModel.getSyncData();

        //add location sync
        addLocationSyncModel = new AddLocationSyncModel(this);
        // Loads locations added while offline.
        add_location_array_list = addLocationSyncModel.getAllLocations();
        // A stored row replaces the field defaults. With no row, update_dateString keeps its
        // default literal and the first-download branch below runs.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // Today's date and time are formatted in the Africa/Johannesburg zone, so "today" follows
        // that zone's calendar. For example, 23:30 UTC formats as the next day's date there,
        // because the zone is two hours ahead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();

        currentDateString = sdf.format(date);
        currenttimeString = sdf1.format(date);
        // Both date strings are parsed back with the same default-zone format, so each becomes
        // midnight of its calendar day and compareTo compares days only.
        SimpleDateFormat currentDateFormatMM = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat currentTimeFormatMM = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = currentDateFormatMM.parse(currentDateString);
            // A malformed stored date or time throws ParseException. The catch block then skips
            // every sync branch below, and onCreate continues at setContentView.
            updateDate = currentDateFormatMM.parse(update_dateString);
            updateTime = currentTimeFormatMM.parse(updatetimeString);
            currentTime = currentTimeFormatMM.parse(currenttimeString);
            // Date.compareTo returns 0 when the stored update day is today, and 1 or -1 otherwise.
            // For example, a stored day before today gives 1, which sends control to the daily
            // resync branch below.
            int result = currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
            // data reset with network toggle
            if (NetworkHandler.isNetworkToggleOn(SalesDashboardActivity.this)) {
                SharedPreferences sp1 = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                String timeStampResetPref = sp1.getString(Constants.RESET_TIME_STAMP, "");
                int currentLocationResetTimePref = sp1.getInt(Constants.CURRENT_LOCATION_RESET_TIME, 0);
                // Either condition is enough. For example, RESET_TIME_STAMP stored as "" with
                // CURRENT_LOCATION_RESET_TIME 5, or a timestamp with the reset time at its default
                // 0, both enter this branch.
                if (timeStampResetPref == null || timeStampResetPref.equals("") || currentLocationResetTimePref == 0) {
                    // Requires a stored update date (not the default) and a result of 0, meaning
                    // the last update was today. Older dates are handled by the daily branch
                    // below.
                    if (update_dateString != "0000-00-00" && result == 0) {
                        // Only starts the dialog and the sync when no shared progress dialog is
                        // already showing.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(SalesDashboardActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage(" Downloading content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            // The dialog cannot be dismissed by touch or by the back key. It
                            // closes only through its Cancel button or through a call to
                            // progressDissmissMethod.
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            // A null DialogInterface listener still creates the button. The
                            // View.OnClickListener attached to the button after show() replaces
                            // the dialog's own click handling, so Cancel runs only the code in
                            // that listener.
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    // Cancel also resets Singleton.count to 0, the same reset
                                    // progressDissmissMethod performs when a sync finishes.
                                    Singleton.count = 0;
                                }
                            });
                            // Starts the sync, then inserts a new update row for user_id. This
                            // branch and the first-download branch insert a row, while the daily
                            // branch updates row 1 instead.
                            CommonFunctions.syncServices();
                            productupdateModel.insert_updated_date_time(user_id);
                        }
                    }
                }
            }
            // First-download branch, taken while update_dateString still holds its default because
            // no update row was found. Online, it starts a full download and inserts an update
            // row. Offline, it only tells the user to switch to online mode and stores nothing, so
            // the same check runs again on the next launch.
            if (update_dateString == "0000-00-00") {
                Log.e("if date", result + "");
                if (NetworkHandler.isNetworkToggleOn(SalesDashboardActivity.this)) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(SalesDashboardActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage(" Downloading content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        // Starts the sync and records an update row, so later launches take the
                        // date-comparison path instead.
                        CommonFunctions.syncServices();
                        productupdateModel.insert_updated_date_time(user_id);
                    }
                } else {
                    // The OK handler is empty, so the button only closes the alert. No sync is
                    // queued for later.
                    AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                    alert.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }


                // Guarded because the offline path shows no progress dialog in this call. In that
                // case dialogButton holds whatever an earlier dialog stored in the static field,
                // or null.
                if (dialogButton != null) {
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
                // Daily resync branch. A result other than 0 means the stored update day is not
                // today, for example 1 when it was yesterday.
                if (result != 0) {
                    Log.e("elseif", result + "");
                    if (NetworkHandler.isNetworkToggleOn(SalesDashboardActivity.this)) {
                        // The dialog is created only when none is showing. The sync call and the
                        // date update that follow sit outside this check and run either way.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(SalesDashboardActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                        CommonFunctions.syncServices();
                        // Writes today's date into update row 1. A later launch on the same day
                        // then compares equal (result 0) and skips this branch.
                        productupdateModel.update_byID(1, currentDateString, user_id);
                        progressStatus = 0;
                        // Closes the dialog after 20 * 1000 = 20000 ms even if the sync has not
                        // reported back. The null check and the null assignment match the other
                        // dismiss paths, so a dialog already closed by Cancel is left alone.
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        }, 20 * 1000);
                        if (dialogButton != null) {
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
                        // Offline, the stored date is left unchanged, so the resync is offered
                        // again on the next launch.
                        AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                        alert.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                }
            }
        } catch (ParseException e) {
            // On a parse failure no dialog or sync is started, and the screen is built normally.
            e.printStackTrace();
        }

        // The layout is set only after the sync decision, so any progress or offline dialog
        // appears while the content view is being attached. Every findViewById below depends on
        // this call.
        setContentView(R.layout.activity1_sales_dashboard);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Two tabs are added at fixed positions 0 and 1. Their count, 2, is passed to
        // DashSalePagerAdapter, so adding a tab here also changes the number of pages the adapter
        // is told about.
        TabLayout.Tab addToCart = tabLayout.newTab();
        TabLayout.Tab items = tabLayout.newTab();
        addToCart.setText("Dashboard");
        items.setText("Sales");

        tabLayout.addTab(addToCart, 0);
        tabLayout.addTab(items, 1);

        final DashSalePagerAdapter adapter = new DashSalePagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Links the two views both ways: swiping a page moves the tab indicator, and selecting a
        // tab sets the pager page.
        viewPager.addOnPageChangeListener
                (new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Starts the GPSTracker service when the dashboard is created.
        startService(new Intent(this, GPSTracker.class));
        // Handles local broadcasts. It is registered in onResume and unregistered in onPause. A
        // "registrationComplete" action subscribes this device to the "global" messaging topic.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter

                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide
                    // notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    intent.getStringExtra("message");
                }
            }
        };

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar. The drawer toggle below needs it.
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // turns on navigation drawer or mobile drawer transitions

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        ImageView locationimage = (ImageView) findViewById(R.id.location_image);
        locationimage.setVisibility(View.VISIBLE);
        TextView black_actionbar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_actionbar_textview.setVisibility(View.VISIBLE);
        // Shows the stored display name, or "Welcome: " alone when the name key was absent.
        black_actionbar_textview.setText(String.valueOf("Welcome: " + username));
        ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);

        //for common toggle
        networkToggleOperations();
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the right-hand drawer when it is closed and closes it otherwise, so the
                // one button works both ways.
                if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.openDrawer(Gravity.RIGHT);


                } else {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            }
        });

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);

        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();

        // Shows the marker on the menu button when CommonFunctions reports offline data that has
        // not been uploaded yet.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ((ImageView) findViewById(R.id.menu_notification_count)).setVisibility(View.VISIBLE);
        }

        // The drawer's close icon closes the right-hand drawer.
        ImageView close_button_drawer = (ImageView) findViewById(R.id.close);
        close_button_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        NavigationView drawerView = (NavigationView) findViewById(R.id.nav_view2);
        gridView = (GridView) findViewById(R.id.gridview);
        // For these two client ids the grid gets an extra record-sales icon at index 8. That
        // shifts notifications, web links, support, sync and logout one position later. Each array
        // has its own switch, so changing either array means renumbering that array's cases.
        if (client_id == 73 || client_id == 16) {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support,
                    R.drawable.sync, R.drawable.logout
            };

            sliderAdapter = new SliderAdapter(SalesDashboardActivity.this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The clicked position equals the index of the icon in gridArray: 0 is the
                    // dashboard itself, through to 13 for logout in this 14-icon array.
                    switch (position) {
                        // The dashboard icon opens nothing. Control falls through to the drawer
                        // close after the switch.
                        case 0:
                            break;
                        case 1:
                            // Opens the map screen and finishes the dashboard when location access
                            // is allowed.
                            if (!adminLocations.equals("0") && adminLocations != "0") {
                                Intent i = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                // return skips the drawer close after the switch, so a refused
                                // item leaves the drawer open behind the alert.
                                return;
                            }
                            break;
                        case 2:
                            // Stores the current device-zone time, not the Johannesburg time used
                            // for syncing, in Singleton.addLocationTimeStamp before opening the
                            // add-location screen.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String date = sdf.format(new Date());
                            Singleton.addLocationTimeStamp = date;
                            // Client id 8 gets MilestoneAddLocation and every other client gets
                            // AddLocation. Both finish the dashboard.
                            if (client_id == 8){
                                Intent dashboard = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(dashboard);
                                finish();
                            }else{
                                Intent dashboard = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(dashboard);
                                finish();
                            }

                            break;
                        case 3:

                            if (!adminCalendar.equals("0") && adminCalendar != "0") {
                                Intent i = new Intent(SalesDashboardActivity.this, Calender.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 4:

                            if (!adminTasks.equals("0") && adminTasks != "0") {
                                Intent i = new Intent(SalesDashboardActivity.this, TaskListActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 5:

                            if (!adminForms.equals("0") && adminForms != "0") {
                                Intent dashboard = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(dashboard);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 6:

                            if (!adminContent_library.equals("0") && adminContent_library != "0") {
                                Intent dashboard = new Intent(getApplicationContext(), Category.class);
                                startActivity(dashboard);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 7:

                            if (!adminSales.equals("0") && adminSales != "0") {

                                Intent dashboard = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(dashboard);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        // Record sales is not gated by an access flag and always opens.
                        case 8:
                            Intent dashboard = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(dashboard);
                            finish();
                            break;
                        case 9:

                            if (!adminNotifications.equals("0") && adminNotifications != "0") {

                                Intent dashboard2 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(dashboard2);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 10:

                            if (!adminWeb_links.equals("0") && adminWeb_links != "0") {

                                Intent dd = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(dd);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 11:
                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent);
                            finish();

                            break;
                        // The sync icon opens OfflineCheckInActivity and finishes the dashboard.
                        case 12:
                            Intent intent1 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intent1);
                            finish();
                            break;
                        case 13:
                            // Logout runs in place. The drawer still closes after it returns, and
                            // the activity finishes later, inside the response handler.
                            logoutFunction();
                            break;
                        default:
                            break;
                    }
                    ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.END);
                }
            });
        } else {
            // 13-icon grid for all other clients. Positions run from 0 (dashboard) to 12 (logout),
            // with no record-sales entry.
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };

            sliderAdapter = new SliderAdapter(SalesDashboardActivity.this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            if (!adminLocations.equals("0") && adminLocations != "0") {
                                Intent i = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 2:
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String date = sdf.format(new Date());
                            Singleton.addLocationTimeStamp = date;
                            if (client_id == 8){
                                Intent dashboard = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(dashboard);
                                finish();
                            }else{
                                Intent dashboard = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 3:

                            if (!adminCalendar.equals("0") && adminCalendar != "0") {
                                Intent i = new Intent(SalesDashboardActivity.this, Calender.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 4:

                            if (!adminTasks.equals("0") && adminTasks != "0") {
                                Intent i = new Intent(SalesDashboardActivity.this, TaskListActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 5:

                            if (!adminForms.equals("0") && adminForms != "0") {
                                Intent dashboard = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(dashboard);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 6:

                            if (!adminContent_library.equals("0") && adminContent_library != "0") {
                                Intent dashboard = new Intent(getApplicationContext(), Category.class);
                                startActivity(dashboard);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 7:

                            if (!adminSales.equals("0") && adminSales != "0") {

                                Intent dashboard = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(dashboard);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        // In this array, position 8 is notifications. In the 14-icon array it is
                        // record sales.
                        case 8:
                            if (!adminNotifications.equals("0") && adminNotifications != "0") {

                                Intent dashboard2 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(dashboard2);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 9:

                            if (!adminWeb_links.equals("0") && adminWeb_links != "0") {

                                Intent dd = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(dd);
                                finish();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 10:
                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent);
                            finish();

                            break;
                        // Position 11 here matches position 12 in the other array: both open
                        // OfflineCheckInActivity.
                        case 11:
                            Intent intent1 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intent1);
                            finish();
                            break;
                        case 12:
                            // Position 12 is the last icon in this array and starts logout.
                            logoutFunction();
                            break;
                        default:
                            break;
                    }
                    ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.END);
                }
            });
        }

        // Location shortcut in the bottom bar.
        LinearLayout bottomlocationlayout = (LinearLayout) findViewById(R.id.linear1);
        bottomlocationlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the visit times at click time, so a check-in or check-out made since
                // onCreate is taken into account.
                check_out_time = sharedpref1.getString("check_out_time", "");
                check_in_time = sharedpref1.getString("check_in_time", "");

                // An open visit opens LocationInformationActivity regardless of the locations
                // flag. For example, a stored check-out of "0000-00-00 00:00:00" with any
                // non-empty check-in time opens the visit screen. Otherwise the locations flag
                // decides between the map and the upgrade alert.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent location = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(location);
                    finish();
                } else if (!adminLocations.equals("0") && adminLocations != "0") {
                    Intent i = new Intent(getApplicationContext(), MapActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        bottomtasklayout = (LinearLayout) findViewById(R.id.linear3);
        // Tasks shortcut. It uses the same flag rule as the grid's tasks item and finishes the
        // dashboard when it opens the screen.
        bottomtasklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adminTasks.equals("0") && adminTasks != "0") {

                    Intent i = new Intent(SalesDashboardActivity.this, TaskListActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        // Calender operation
        bottomcalendarlayout = (LinearLayout) findViewById(R.id.linear2);
        // Calendar shortcut, gated by the calendar flag.
        bottomcalendarlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adminCalendar.equals("0") && adminCalendar != "0") {
                    Intent i = new Intent(SalesDashboardActivity.this, Calender.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        //sales operation
        LinearLayout bottomsaleslayout = (LinearLayout) findViewById(R.id.linear5);
        // Sales shortcut, gated by the sales flag. It opens the product list.
        bottomsaleslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adminSales.equals("0") && adminSales != "0") {

                    Intent i = new Intent(SalesDashboardActivity.this, ProductListExample.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        //Content_library
        LinearLayout bottomcontentlayout = (LinearLayout) findViewById(R.id.linear4);
        // Content library shortcut, gated by the content library flag. It opens Category.
        bottomcontentlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adminContent_library.equals("0") && adminContent_library != "0") {

                    Intent i = new Intent(SalesDashboardActivity.this, Category.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        //notification operation
        LinearLayout notificationlayout = (LinearLayout) findViewById(R.id.linear6);
        // Notifications shortcut, gated by the notifications flag.
        notificationlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adminNotifications.equals("0") && adminNotifications != "0") {

                    Intent dashboard2 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(dashboard2);
                    finish();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });
        LinearLayout bottomformlayout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        // Forms shortcut, gated by the forms flag.
        bottomformlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adminForms.equals("0") && adminForms != "0") {

                    Intent dashboard = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(dashboard);
                    finish();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        // Moves the drawer view to the front while it slides and once it opens, so it is drawn and
        // receives touches above the other children. requestLayout lays the views out again after
        // the reorder.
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
        // Font family
        TextView dashboard_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView forms_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView settings_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView sync_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView logout_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView location_name = (TextView) findViewById(R.id.bottom_location_name);
        // Loads the OpenSans-Light font from assets once and applies it to the six bottom-bar
        // labels.
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        dashboard_name.setTypeface(font);
        forms_name.setTypeface(font);
        settings_name.setTypeface(font);
        sync_name.setTypeface(font);
        logout_name.setTypeface(font);
        location_name.setTypeface(font);

        //common notification for all
        NotificationDialog();
        //get user regions
        AppController.getInstance().setUserRegions(sp.getString("sp_user_regions", ""));
        // pin limit configuration
        AppController.getInstance().setLimitRegionPins(sp.getInt("limit_pins_regionmapping", 0));
        //get add location type task status
        AppController.getInstance().setAddLocationTaskStatus(sp.getInt("add_location_type_task_status", 0));
        //Loading async data
        LoadAsyncLocalData asyncData = new LoadAsyncLocalData(SalesDashboardActivity.this);
        asyncData.execute();
        NetworkHandler.isNetworkToggleOn(this);

        // Built last in onCreate. onStart, which runs after onCreate, connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Toggle operations. To select online/offline mode.
     */
    private void networkToggleOperations() {
        // Looks up both toggle images and hands them to NetworkHandler.toggleOperation, which
        // connects them to the online/offline mode setting.
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * Clears this app's status-bar notifications, then collects the ids of the pending general
     * notifications into nids. Only the first one is shown here; each dialog's OK button opens the
     * next.
     */
    private void NotificationDialog() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        if (nids.size() > 0) {
            // id starts at 0, so the first pending notification is shown. When there are none, no
            // dialog is created.
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds a new dialog for one notification id and fills it from that id's detail rows. It then
     * advances id so the OK button can open the next notification in nids.
     */
    public void notificationDialog(final int inner_id) {

        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);

        // All three sections start hidden. Only the types present in the detail rows are shown.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);
        //account
        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);

        //promotion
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
        // Detail rows for this notification. Several rows of the same type overwrite each other's
        // text, so the last such row wins. Rows of different types show more than one section.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        for (int i = 0; i < checkingNotificationArray.size(); i++) {
            loop_id = checkingNotificationArray.get(i).getNotification_id();
            // "General" and "Promotion" rows get their own sections. Every other type falls to the
            // account section.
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
                // The first 10 characters are kept so only the "yyyy-MM-dd" part of a longer
                // timestamp is shown; a shorter value is kept whole.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);

                // Looks up the currency for client_id on each account row. With no currency row,
                // the previous symbol and tax values are kept.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                // This uses the same 10-character cut as the promotion dates.
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is joined directly to the amount, for example "R" and "150.00" give
                // "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }
        // Incremented before the dialog is shown, so id already points at the next notification
        // when OK is pressed.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Writes status "0" for this notification id through NotificationModel before the
                // next dialog opens.
                notificationmodel.update_by_status(inner_id, "0");
                // Both lists have the same size because nids is filled from the same list. For
                // example, with three notifications the OK buttons open indices 1 and 2, and the
                // third OK finds 3 > 3 false and stops.
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer1 = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer1.isDrawerOpen(Gravity.END)) {
            drawer1.closeDrawer(Gravity.END);
        }
    }


    /**
     * Records the count passed in and dismisses the shared progress dialog. It also resets
     * Singleton.count to 0, the same as the Cancel handlers. Being static, it can be called
     * without an instance of this activity.
     */
    public static void progressDissmissMethod(int count, String from) {
        Log.e("count", count + "       " + from);
        countinallactivit = count;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Singleton.count = 0;
    }

    @Override
    protected void onResume() {
        // Registers the same receiver for both actions. The single unregisterReceiver call in
        // onPause removes both registrations.
        super.onResume();
        // register GCM registration complete receiver

        LocalBroadcastManager.getInstance(this).registerReceiver(
                mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        // register new push message receiver
        // by doing this, the activity will be notified each time a new message
        // arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {

        // Unregistered before super.onPause, so no local broadcast reaches this activity while it
        // is paused.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects the indexing client and then starts the view action. onStop ends the same
        // action before disconnecting.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "DashBoard Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.ascendis/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);


    }

    @Override
    public void onStop() {
        super.onStop();

        // Builds an Action equal to the one passed in onStart, because AppIndexApi.end is given
        // the same view that start was given.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "DashBoard Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.ascendis/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * Logs the user out on the server. Online, it shows the shared progress dialog and posts
     * user_id. On a status other than "fail" it clears local tables and both preference files,
     * then returns to MainActivity. Offline, it only shows an alert.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(SalesDashboardActivity.this)) {

            // Reuses a progress dialog that is already showing instead of stacking a second one.
            // The request is sent either way.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                progressDialog.show();
                dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                dialogButton.setTextColor(this.getResources().getColor(R.color.dialog_button_color));
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });

            }

            // POST to Constants.KLogout. Volley calls exactly one of the two listeners below on
            // the main thread.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    Constants.KLogout,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("Response:", response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                // Reads the status field. A response that is not JSON, or has no
                                // status field, throws JSONException and ends in the "Failed to
                                // Logout" alert.
                                String strStatus = obj.getString(Constants.RESPONSE_STATUS);
                                // The dialog is dismissed before branching, so both outcomes leave
                                // no progress dialog on screen.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;

                                }
                                // The comparison ignores case, so "FAIL" and "Fail" also count as
                                // a failed logout. Any other status value takes the success path.
                                if (strStatus.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                                    alert.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    AlertDialog alertDialog = alert.create();
                                    alertDialog.show();
                                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                                } else {
                                    // Clears the local tables and resets the Singleton counters
                                    // before the preferences. Once the appName file is cleared,
                                    // the next onCreate reads user_id and client_id as 0.
                                    compulsoryTaskModel.clearTable();
                                    offlineLocationVisitedModel.clearTable();
                                    productupdateModel.clearTable();
                                    cart_model.clearTable();
                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage = 0d;
                                    LogoutUtil.clearDbWhenLogout(SalesDashboardActivity.this.getApplicationContext());
                                    // Clear the SharedPreferences object and commit it
                                    SharedPreferences.Editor sp = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                                    sp.clear();
                                    sp.commit();


                                    // Clears the visit state as well, so the location shortcut no
                                    // longer sees an open visit.
                                    SharedPreferences.Editor sp1 = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                    sp1.clear();
                                    sp1.commit();
                                    // Opens MainActivity and finishes this screen, so the back key
                                    // does not return to the dashboard.
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;

                                }
                                AlertDialog alertDialog = new AlertDialog.Builder(SalesDashboardActivity.this)
                                        .setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", null).create();
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server errors close the dialog and show a connection
                            // message. Nothing local is cleared, so the user stays logged in.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;

                            }
                            AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
                            alert.setMessage("Could not connect to server. This is likely due to weak internet connection").setCancelable(false).setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // The user id is sent as a form parameter. Volley encodes getParams into the
                    // POST body.
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }

            };
            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // In offline mode nothing is sent and no local data is cleared.
            AlertDialog.Builder alert = new AlertDialog.Builder(SalesDashboardActivity.this);
            alert.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(this);
        if (NetworkHandler.getToggleSettingBy(this).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        // Mirrors networkAvailable: it shows the offline image only when the toggle is set by the
        // network.
        NetworkHandler.setToggleStateByNetwork(this);
        if (NetworkHandler.getToggleSettingBy(this).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registration steps from onCreate.
        networkStateReceiver.removeListener(this);
        unregisterReceiver(networkStateReceiver);
    }

    /**
     * Runs CommonFunctions.updatingDatabase on a background thread. Afterwards, on the main
     * thread, it logs the size of AppController's location list.
     */
    private class LoadLocationsAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            CommonFunctions.updatingDatabase(SalesDashboardActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d("SalesDash", "onPostExecute: " + AppController.getInstance().getAllLocationsList().size());
            super.onPostExecute(aVoid);
        }
    }
}
