/*
 * Runs the home dashboard screen. It shows eight activity counters, toggles a start/end-of-day
 * state from one button, and pushes locally stored offline work to the server when the user asks.
 * onCreateView loads the logged-in user and the check-out state from SharedPreferences, restores
 * the day button through dayClick, and fills the counters through dashboardDetails; that either
 * parses a Volley response in parseData or falls back to cached values in showDashBoardData. The
 * sync button starts salesDash, one shared static ProgressDialog, up to five AsyncTask uploaders
 * and CommonFunctions.syncServices. The static helpers progressDissmissMethod, hideProgress and
 * hideProgressBar later close that dialog through the static mContext, which parseData assigns.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LoadAsyncLocalData;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost all state lives in instance fields that the Volley callbacks and inner AsyncTasks share.
 * A few fields are static so that the static dismiss helpers, which are reachable without an
 * instance, can act on the same dialog and context.
 */
public class DashFragment extends Fragment {

    /**
     * Label views for the eight counters; onCreateView gives each of them the semibold typeface
     * loaded from assets.
     */
    TextView locations_on_schedule_today, locations_visited_today, locations_visited_over_last_seven_days, tasks_uploaded_today, tasks_uploaded_over_last_seven_days, sales_orders_today, sales_orders_over_seven_days, add_location_over_seven_days;
    /**
     * Value views for the eight counters, written either by parseData from the server response or
     * by showDashBoardData from cached preferences.
     */
    TextView location_shedule_count, location_visited_count, locations_visited_over_last_seven_days_count, tasks_uploaded_today_count, tasks_uploaded_over_last_seven_days_count, sales_orders_today_count, sales_orders_over_seven_days_count, add_location_over_seven_days_count;
    LinearLayout bottomtasklayout, bottomcalendarlayout;
    android.widget.LinearLayout promotion_layout;
    android.widget.LinearLayout general_layout;
    android.widget.LinearLayout accountbalance_layout;
    SliderAdapter sliderAdapter;
    SharedPreferences settings;
    private Toolbar toolbar;
    DrawerLayout drawer;
    TextView blue_action_bar_textview;
    /**
     * Static context assigned only in parseData after a successful dashboard response, and copied
     * into Singleton.context there. The static helpers cast it to Activity, so it must be an
     * Activity context, and it stays null until the first successful parse.
     */
    static Context mContext;
    Dialog myDialog;
    TextView start_date_textview;
    TextView end_date_textview;
    TextView promotion_textview;
    TextView general_textview;
    TextView customer_in_promo_textview;
    TextView comments_in_promo_textview;

    TextView working_time_textview;
    TextView last_delivery_date_textview;
    TextView pos_required_textview;
    TextView group_textview;
    TextView ammount_out_standing_textview;
    TextView invioce_number_textview;

    TextView customer_in_account_textview;

    TextView comments_in_account_textview;


    /**
     * Static handle to the sync dialog's neutral Cancel button, captured right after that dialog
     * is shown. progressDissmissMethod makes it visible when the connection drops or turns slow,
     * so it is set only once a sync has been started.
     */
    static Button dialogButton;
    /**
     * One static progress dialog shared by sync, logout and the static dismiss helpers. Every
     * dismiss path also sets it to null, so the next caller builds a fresh one; logoutFunction
     * creates one only when the field is null.
     */
    static ProgressDialog progressDialog;
    Button StartMyDay;
    String broadVal;
    /**
     * Holds the last count passed to progressDissmissMethod; the sync dialog closes once that
     * value equals 14.
     */
    public static int countinallactivit;
    GridView gridView ;
    AppCompatButton button;
    public static Bitmap dashBoradBitmap;
    Button EndMyDay;

    /**
     * Same value as Context.MODE_PRIVATE. Every getSharedPreferences call in this fragment uses
     * it, which keeps each preference file private to the app.
     */
    public static final int MODE_PRIVATE = 0;
    Integer[] gridArray;


    Date currentDate, currentTime;
    /**
     * check_out_time starts as the all-zero timestamp text, but onCreateView replaces it with the
     * stored value, and that is the empty string when nothing is stored. parseData compares
     * against the zero timestamp, so the two defaults send it down different branches.
     */
    String check_out_time = "0000-00-00 00:00:00", check_in_time = "", ringfence = "";
    int location_id;
    private GoogleApiClient client;
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<String>();
    Date updateDate, updateTime;
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    String keyV;
    String key = "no";
    private int activity_id = 0;

    ArrayList<String> currencyArray = new ArrayList<>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    static int client_id;
    CompulsoryTaskModel compulsoryTaskModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    ProductUpdateTimeModel productupdateModel;
    CartModel cart_model;


    int id = 0;
    ArrayList<Integer> nids = new ArrayList<>();

    private Handler handler = new Handler();
    String nulValue;
    int user_id;
    String username = "";


    //progress Dialog
    private int progressStatus = 0;
    /**
     * Details of the current visit, loaded from the check_out preference file in onCreateView and
     * reloaded at the end of parseData.
     */
    String type, location_name, street_address, pincode, city, state, country;

    /**
     * Per-module strings read from the app preference file in onCreateView.
     */
    String adminLocations;
    String adminCalendar;
    String adminTasks;
    String adminForms;
    String adminContent_library;
    String adminWeb_links;

    String adminSales,result;
    String adminNotifications;
    String dimage;


    /**
     * Editor for the "PREFS_NAME" file, assigned in dayClick. salesDash's response handler writes
     * through it too, so dayClick must run before a sync starts.
     */
    SharedPreferences.Editor editor;


    FormQuestionsSyncTable formQuestionsSyncTable;
    FormSyncSubmissionTable formSyncSubmissionTable;
    /**
     * Pending offline form submissions. SyncAllFormMethod is started only when this list is
     * non-empty, and it clears the list after a response that is not "fail".
     */
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<FormSubmission>();
    StoreFormAnswersModel storeFormAnswersModel;
    ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<FormQuestionsSync>();
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();


    /**
     * Pending offline task submissions, consumed and cleared by SyncAllTaskSync.
     */
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<TaskSubmission>();
    TaskQuestionsSyncTable taskQuestionsSyncTable;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    StoreTaskAnswerModel storeTaskAnswerModel;
    ArrayList<Question> task_questions_array = new ArrayList<Question>();
    OrderItemsModel orderItemsModel;
    OrdersModel ordersModel;
    /**
     * Pending offline orders, consumed and cleared by SyncAllOrderMethod.
     */
    ArrayList<Order> orderArrayList = new ArrayList<>();
    /**
     * Offline check-in and check-out records, consumed by SyncAllCheckInSyncLocation and cleared
     * after a response that is not "fail".
     */
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<Today_Week_DataObject>();
    /**
     * One progress dialog per uploader. Each uploader dismisses and nulls only its own dialog,
     * whether the upload succeeds or fails.
     */
    ProgressDialog formProgressDialog, taskProgressDialog, orderProgressDialog, checkInprogressDialog, addLocationProgressDialog;

    CalanderSyncModel calanderSyncModel;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> mainArray;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    String getVal;
    AddLocationSyncModel addLocationSyncModel;
    /**
     * Offline added locations, consumed by SyncAllAddLocationSync and cleared together with the
     * "add" preference file on success.
     */
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private GoogleApiClient googleApiClient;
    private PendingIntent pendingIntent;
    ArrayList<CartItem> getEachOrderItem = new ArrayList<>();
    /**
     * Keys under which parseData stores three integers from the dashboard response in the
     * Constants.TOTAL_LOCATIONS_COUNT preference file.
     */
    public static final String CHECKIN_COMMENT_STATUS = "checkin_comment_status";
    public static final String CALENDAR_TRIANGULATION = "calendar_triangulation";
    public static final String TOTAL_CLIENT_LOCATIONS = "total_client_locations";

    //preferences
    public static final String SP_LOCATION_SCHEDULE_COUNT = "location_shedule_count";
    /**
     * These keys and SP_LOCATION_SCHEDULE_COUNT name the eight cached counter strings in the app
     * preference file. parseData writes them from each successful response; showDashBoardData
     * reads them back offline, defaulting each to "0".
     */
    public static final String SP_LOCATION_VISITED_COUNT = "location_visited_count";
    public static final String SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT = "locations_visited_over_last_seven_days_count";
    public static final String SP_TASK_UPLOADED_TODAY_COUNT = "tasks_uploaded_today_count";
    public static final String SP_TASK_UPLOADED_SEVENDAYS_COUNT = "tasks_uploaded_over_last_seven_days_count";
    public static final String SP_SALES_ORDERS_TODAY_COUNT = "sales_orders_today_count";
    public static final String SP_SALES_ORDERS_SEVENDAYS_COUNT = "sales_orders_over_seven_days_count";
    public static final String SP_ADD_LOCATION_SEVENDAYS_COUNT = "add_location_over_seven_days_count";

    int loop_id;
    Button dashboard_sync;


    public DashFragment() {
    }

    /**
     * The order of steps matters. user_id must be read before dashboardDetails runs, because that
     * method builds its URL from user_id when the request is created. StartMyDay must be bound
     * before dayClick, which sets its text and listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dash, container, false);
        // The font is loaded from the assets folder each time the view is created; a missing asset
        // makes Typeface.createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Semibold.ttf");
        StartMyDay = (Button) view.findViewById(R.id.start_my_day);
        locations_on_schedule_today = (TextView) view.findViewById(R.id.locations_on_schedule_today);
        locations_visited_today = (TextView) view.findViewById(R.id.locations_visited_today);
        locations_visited_over_last_seven_days = (TextView) view.findViewById(R.id.locations_visited_over_last_seven_days);
        tasks_uploaded_today = (TextView) view.findViewById(R.id.tasks_uploaded_today);
        tasks_uploaded_over_last_seven_days = (TextView) view.findViewById(R.id.tasks_uploaded_over_last_seven_days);
        sales_orders_today = (TextView) view.findViewById(R.id.sales_orders_today);
        sales_orders_over_seven_days = (TextView) view.findViewById(R.id.sales_orders_last_seven_days_over);
        add_location_over_seven_days = (TextView) view.findViewById(R.id.add_locations_visited_over_last_seven_days);

        locations_on_schedule_today.setTypeface(typeface);
        locations_visited_today.setTypeface(typeface);
        locations_visited_over_last_seven_days.setTypeface(typeface);
        tasks_uploaded_today.setTypeface(typeface);
        tasks_uploaded_over_last_seven_days.setTypeface(typeface);
        sales_orders_today.setTypeface(typeface);
        sales_orders_over_seven_days.setTypeface(typeface);
        add_location_over_seven_days.setTypeface(typeface);

        location_shedule_count = (TextView) view.findViewById(R.id.location_shedule_count);
        location_visited_count = (TextView) view.findViewById(R.id.location_visited_count);
        locations_visited_over_last_seven_days_count = (TextView) view.findViewById(R.id.locations_visited_over_last_seven_days_count);
        tasks_uploaded_today_count = (TextView) view.findViewById(R.id.tasks_uploaded_today_count);
        tasks_uploaded_over_last_seven_days_count = (TextView) view.findViewById(R.id.tasks_uploaded_over_last_seven_days_count);
        sales_orders_today_count = (TextView) view.findViewById(R.id.sales_orders_today_count);
        sales_orders_over_seven_days_count = (TextView) view.findViewById(R.id.sales_orders_last_seven_days_count);
        add_location_over_seven_days_count = (TextView) view.findViewById(R.id.add_locations_visited_over_last_seven_days_count);


        // The app preference file Constants.appName holds the login data read below. The default
        // preferences receive latitude and longitude as text taken from the fields, which stay 0.0
        // in a new fragment because only startMyDay and endMyDay assign them.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(Constants.appName, MODE_PRIVATE);
        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sharedPreferences1.edit();
        editor.putString("latitude", "" + latitude);
        editor.putString("longitude", "" + longitude);
        // When no user is stored, the ids default to 0 and the strings to empty; user_id 0 is then
        // sent with every request this fragment makes.
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        dimage = sharedPreferences.getString("default_image", "");
        username = sharedPreferences.getString("name", "");
        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");
        compulsoryTaskModel = new CompulsoryTaskModel(getContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(getContext());
        productupdateModel = new ProductUpdateTimeModel(getContext());
        cart_model = new CartModel(getContext());
        formQuestionsSyncTable = new FormQuestionsSyncTable(getContext());
        formSyncSubmissionTable = new FormSyncSubmissionTable(getContext());
        getformsubmissionarray = formSyncSubmissionTable.getAllFormQSubmissionSyncTable();
        storeFormAnswersModel = new StoreFormAnswersModel(getContext());
        taskQuestionsSyncTable = new TaskQuestionsSyncTable(getContext());
        storeTaskAnswerModel = new StoreTaskAnswerModel(getContext());
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(getContext());
        gettaskidarray = taskSyncSubmissionTable.getAllTaskQSubmissionSyncTable();
        ordersModel = new OrdersModel(getContext());
        orderItemsModel = new OrderItemsModel(getContext());
        orderArrayList = ordersModel.getAllOrders();
        calanderSyncModel = new CalanderSyncModel(getContext());
        offline_check_in_arrayList = calanderSyncModel.getSyncData();
        addLocationSyncModel = new AddLocationSyncModel(getContext());
        add_location_array_list = addLocationSyncModel.getAllLocations();


        // dayClick restores the button label and may call endMyDay once if an end-of-day flag is
        // pending.
        dayClick();

        // Shows the counters: from the server when the network toggle is on, otherwise from the
        // cache.
        dashboardDetails();
        dashboard_sync = (Button) view.findViewById(R.id.dashboard_sync);
        // Sync button. It passes through four gates in order: offline shows a message; a last sync
        // under five hours ago shows "Content Up-to-date."; any running download step shows an
        // in-progress notice; otherwise a full sync starts.
        dashboard_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHandler.isNetworkToggleOn(getContext())) {
                    String lastSyncTimeStamp;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(getContext());
                    lastSyncTimeStamp = lastSyncDbModel.getLastSync().getLastSyncTimeStamp();
                    // A device that has never synced has no timestamp. It is compared from the
                    // zero timestamp instead, so the five-hour check still receives a value.
                    if (lastSyncTimeStamp == null) {
                        lastSyncTimeStamp = "0000-00-00 00:00:00";
                    }
                    Log.d("", "getAllProducts: " + lastSyncTimeStamp);
                    // TimeManager decides whether more than five hours separate the last sync from
                    // now; only a true result allows a new sync.
                    boolean resultant = TimeManager.getTimeMoreThanFiveHours(lastSyncTimeStamp, TimeManager.getCurrentTimeStamp());
                    Log.d("", "getAllProducts: " + resultant);
                    if (resultant) {

                        // Every Singleton download flag must be false. If any step is still
                        // flagged, a second run is refused so two downloads do not overlap.
                        if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData && !Singleton.isGetVistedLocations && !Singleton.isGetContent && !Singleton.isGetFormMAinPage &&
                                !Singleton.isGetFormData && !Singleton.isGetCurrencyDetails &&
                                !Singleton.isGetPriceList &&
                                !Singleton.isTask_questions && !Singleton.isGetTaskLists && !Singleton.isGetCategories
                                && !Singleton.isGetProductType && !Singleton.isGetAllProducts && !Singleton.isGetRecordSales &&
                                !Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions
                                && !Singleton.isGetcheckoutSetting
                                && !Singleton.isGetAllSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList) {

                            // salesDash is queued before the dialog appears. Its response writes
                            // the "sale" value through the shared editor whenever it arrives.
                            salesDash();
                            // The dialog cannot be cancelled by touch or back. The Cancel button
                            // has a null listener, so pressing it only closes the dialog through
                            // the default AlertDialog button behaviour.
                            progressDialog = new ProgressDialog(getContext());
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage(" Downloading content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            // getButton returns a button only after show() has built the dialog.
                            // That is why the button is fetched here, and why the static field
                            // holds it for progressDissmissMethod.
                            dialogButton = progressDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            try {
                                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            progressStatus = 0;

                            // Each uploader starts only when its pending list holds items. They
                            // run in parallel on THREAD_POOL_EXECUTOR instead of AsyncTask's
                            // serial default, so their finishing order is not fixed.
                            if (getformsubmissionarray.size() > 0) {
                                new SyncAllFormMethod().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            if (offline_check_in_arrayList.size() > 0) {
                                new SyncAllCheckInSyncLocation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            if (add_location_array_list.size() > 0) {
                                new SyncAllAddLocationSync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            if (gettaskidarray.size() > 0) {
                                new SyncAllTaskSync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            if (orderArrayList.size() > 0) {
                                new SyncAllOrderMethod().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            // Starts the download services. The progress dialog is closed later by
                            // progressDissmissMethod or hideProgressBar, not here.
                            CommonFunctions.syncServices();

                        } else {

                            // Informational dialog: the OK handler is empty, so the sync is simply
                            // not started.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            // Add the buttons
                            builder.setMessage("Downloading content in Progress..").setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                            // Create the AlertDialog
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                            // The positive button's colour can only be set after show(), because
                            // the button does not exist before then.
                            Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }


                    } else {
                        // The last sync was within five hours, so no download is started.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // Add the buttons
                        builder.setMessage("Content Up-to-date.").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                        // Create the AlertDialog
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                } else {
                    // The network toggle is off, so nothing is queued or uploaded.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Add the buttons
                    builder.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    // Create the AlertDialog
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });


        // Reads the visit state from the check_out file. The key spellings "rigfence" and
        // "adddress" must match the ones parseData writes, or the values read back as empty.
        SharedPreferences sharedPreferences2 = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = sharedPreferences2.getString("check_out_time", "");
        location_id = sharedPreferences2.getInt("location_id", 0);
        check_in_time = sharedPreferences2.getString("check_in_time", "");
        ringfence = sharedPreferences2.getString("rigfence", "");
        type = sharedPreferences2.getString("type", "");
        activity_id = sharedPreferences2.getInt("activity_id", 0);
        location_name = sharedPreferences2.getString("location_name", "");
        street_address = sharedPreferences2.getString("adddress", "");
        pincode = sharedPreferences2.getString("pincode", "");
        city = sharedPreferences2.getString("city", "");
        state = sharedPreferences2.getString("state", "");
        country = sharedPreferences2.getString("country", "");


        return view;
    }


    /**
     * Asks for fine location with request code 10 when it is missing and does not wait for the
     * answer. The request further down is sent in either case, carrying whatever latitude and
     * longitude the fields hold at send time.
     */
    public void startMyDay() {

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    10);
        } else {
            // A new GPSTracker is built on each call. When no location is available, the settings
            // alert is shown and the coordinate fields keep their earlier values.
            gps = new GPSTracker(getContext(), getActivity());
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                Log.e("latLong: ", "" + latitude + longitude);
            } else {
                gps.showSettingsAlert();
            }
        }

        // POSTs user_id, lat and lan to the start-of-day endpoint; when the network toggle is off,
        // only a dialog is shown.
        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            Log.e("latlong dash...", latitude + ".." + longitude);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KStart_my_day, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("StartMyDay Response:", response);

                    String status;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        // Only a "fail" status (any letter case) produces a dialog; every other
                        // status is accepted silently. A response without a status key throws
                        // JSONException, which is printed and otherwise ignored.
                        if (status.equalsIgnoreCase("fail") && getContext() != null) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            // Add the buttons
                            builder.setMessage("Failed to get current location Please try again later!").setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                            // Create the AlertDialog
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                            Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley error, including a timeout, shows only the connectivity toast;
                    // the button label, which was already flipped by the click handler, is not
                    // reverted.
                    // The user may have left the screen before the error came.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    }
                    VolleyLog.e("Error.Response", error.getMessage());
                }

            }) {
                // Volley calls getParams when it builds the request body, so latitude and
                // longitude are read at send time, not when the request object was created.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    return params;
                }

            };

            // Queued on the application-wide Volley queue; the listeners run on the main thread.
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Add the buttons
            builder.setMessage("You are in offline mode.").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            // Create the AlertDialog
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Ends the day on the server. Unlike startMyDay, it checks the network toggle before the
     * location permission, and its body also carries type "End My Day".
     */
    public void endMyDay() {

        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        10);
            } else {
                gps = new GPSTracker(getContext(), getActivity());

                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong: ", "" + latitude + longitude);
                } else {
                    gps.showSettingsAlert();
                }

            }

            Log.e("latlong dashend...", latitude + ".." + longitude);
            Log.e("calling alarm:", "kdsjfgkj");

            // The response must contain status, the Constants.CHECKIN_LAT key, type and
            // total_distance. If any of them is missing, JSONException skips the fail dialog as
            // well.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KEnd_my_day, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("EndMyDay Response:", response);

                    String status;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        // These locals shadow the coordinate fields only inside this listener;
                        // getParams still sends the field values.
                        String latitude = jsonObject.getString(Constants.CHECKIN_LAT);
                        String longitude = jsonObject.getString(Constants.CHECKIN_LAT);
                        String type = jsonObject.getString("type");
                        String total_distance = jsonObject.getString("total_distance");
                        Log.e("Total Distance: ", "total_distance");
                        if (status.equalsIgnoreCase("fail") && getContext() != null) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            // Add the buttons
                            builder.setMessage("Failed to get current location Please try again later!").setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                            // Create the AlertDialog
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                            Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                // Errors produce the connectivity toast and a Volley log entry; no dialog state
                // changes.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The user may have left the screen before the error came.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    }
                    VolleyLog.e("Error.Response", error.getMessage());
                }

            }) {
                // Same body as startMyDay plus a fixed type value that tells the server this is
                // the end-of-day call.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    params.put("type", "End My Day");

                    return params;
                }

            };

            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // When offline, the message comes from the message_offline_mode string resource.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Add the buttons
            builder.setMessage(getContext().getResources().getString(R.string.message_offline_mode)).setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            // Create the AlertDialog
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Shared by startMyDay and endMyDay. The coordinates stay 0.0 until one of them obtains a fix,
     * and later calls overwrite them only when a fix is available.
     */
    GPSTracker gps;
    double latitude, longitude;

    /**
     * Restores the day button from the "PREFS_NAME" file and handles a pending "broad" flag. It
     * also assigns settings and editor, which salesDash later relies on.
     */
    public void dayClick() {

        settings = getActivity().getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        try {
            // When "broad" exists, its value is read and then overwritten with "Start". For
            // example, broad = "End" triggers one endMyDay call, and because the flag is now
            // "Start", reopening the screen does not end the day again.
            String temp = "broad";
            if (settings.contains(temp)) {
                broadVal = settings.getString(temp, "nope");
                editor.commit();
                editor.putString("broad", "Start");
                editor.commit();
                if (broadVal != null) {
                    if (broadVal.equals("End")) {
                        endMyDay();
                    }
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // "key" stores the button label itself. A stored "not defined" becomes "Start My Day"; any
        // other text is shown as it is. Without the key, the layout's label stays.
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
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                StartMyDay.setText("Start My Day");
                editor.putString("key", "Start My Day");
                editor.commit();
            }

        }
        // The background follows the label: the end shape for "End My Day", the day shape for
        // "Start My Day", and no change for any other text.
        if (StartMyDay.getText().toString().equals("End My Day")) {
            StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
        } else if (StartMyDay.getText().toString().equals("Start My Day")) {
            StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
        }

        // When offline, the click only shows a dialog and nothing toggles. When online, the label
        // flips and is saved before the server call, so the saved state changes even if the
        // request later fails.
        StartMyDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (NetworkHandler.isNetworkToggleOn(getContext())) {

                    if (StartMyDay.getText().toString().equals("End My Day")) {

                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                    } else if (StartMyDay.getText().toString().equals("Start My Day")) {
                        // The daily alarm is scheduled only on the Start path, before the label
                        // flips.
                        setAlarm();
                        Log.e("cal in end", "setAlarm in click");
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                    }

                    // "End My Day" becomes "Start My Day" and calls endMyDay; any other label
                    // becomes "End My Day" and calls startMyDay.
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Add the buttons
                    builder.setMessage(getContext().getResources().getString(R.string.message_offline_mode)).setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    // Create the AlertDialog
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

    }


    /**
     * This receiver does nothing when it receives a broadcast. setAlarm registers it for
     * "INTERNET_LOST", and onDestroy unregisters it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Schedules a daily broadcast to AlarmReciever at 23:58. The receiver is registered again on
     * every call.
     */
    private void setAlarm() {

        getContext().registerReceiver(broadcastReceiver, new IntentFilter("INTERNET_LOST"));
        Intent myIntent = new Intent(getContext(), AlarmReciever.class);
        // Request code 0 and flags 0: a matching existing PendingIntent is returned, so
        // cancelAlarm below removes any alarm scheduled earlier with the same intent before the
        // new one is set.
        pendingIntent = PendingIntent.getBroadcast(getContext(), 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        cancelAlarm();

        // currentCal is a snapshot of the current time; mCalendar is then moved to 23:58:00.000 on
        // the same day.
        Calendar mCalendar = Calendar.getInstance();
        Calendar currentCal = (Calendar) mCalendar.clone();
        String startTime = new SimpleDateFormat("HH:mm:ss").format(currentCal.getTime());
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        mCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mCalendar.set(Calendar.MINUTE, 58);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);

        // Worked example: at 10:00 the alarm is set for 23:58 today; at 23:59 today's 23:58 is not
        // after the snapshot, so one day is added and the alarm first fires at 23:58 tomorrow.
        if (mCalendar.compareTo(currentCal) <= 0) {
            //Add one day
            mCalendar.add(Calendar.DATE, 1);

        }

        Log.e("yes calling", "yfie");
        // RTC_WAKEUP fires even while the device sleeps and repeats every INTERVAL_DAY. On newer
        // Android versions, setRepeating alarms may be delivered inexactly.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        WakeLocker.release();
    }

    // intent to cancel alarm
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * as when setAlarm never ran. The empty catch swallows that exception so destruction
     * continues.
     */
    @Override
    public void onDestroy() {
        try {
            if (broadcastReceiver != null)
                getContext().unregisterReceiver(broadcastReceiver);
        }catch (Exception E){

        }
        super.onDestroy();
    }


    /**
     * Logout has three outcomes: no connection shows a dialog, a slow connection shows a different
     * dialog, and a fast one POSTs user_id to the logout endpoint.
     */
    public void logoutFunction() {

        if (!Singleton.checkConnection(getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Add the buttons
            builder.setMessage("No Internet Connection").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        } else {
            if (NetworkConnectivity.isConnectedFast(getContext())) {

                // An existing static dialog is reused, so a sync dialog that is still open doubles
                // as the logout wait dialog.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                }

                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KLogout, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Response:", response);

                        String status;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            status = jsonObject.getString(Constants.RESPONSE_STATUS);
                            // The dialog is dismissed before the status is checked, so it closes
                            // on both "fail" and success.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (status.equalsIgnoreCase("fail")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                // Add the buttons
                                builder.setMessage("Failed to Logout").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                                // Create the AlertDialog
                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            } else {
                                // Success clears local state in this order: the four models, the
                                // Singleton counters, the database through LogoutUtil, then the
                                // app and check_out preference files. After that, MainActivity is
                                // launched.
                                compulsoryTaskModel.clearTable();
                                offlineLocationVisitedModel.clearTable();
                                productupdateModel.clearTable();
                                cart_model.clearTable();
                                Singleton.count = 0;
                                Singleton.main_discount_percentage = 0;
                                LogoutUtil.clearDbWhenLogout(getContext());
                                SharedPreferences.Editor appEditor = getContext().getSharedPreferences(Constants.appName, MODE_PRIVATE).edit();
                                appEditor.clear();
                                appEditor.commit();

                                SharedPreferences.Editor checkOutEditor = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                                checkOutEditor.clear();
                                checkOutEditor.commit();
                                Intent intent = new Intent(getContext(), MainActivity.class);
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            AlertDialog failAlert = new AlertDialog.Builder(getContext())
                                    .setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", null).create();
                            failAlert.show();
                            failAlert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error closes the dialog and shows the connectivity toast; no
                        // local data is cleared.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        VolleyLog.e("Error.Response", error.getMessage());
                    }

                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", String.valueOf(user_id));
                        return params;
                    }

                };

                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                // Shown when a connection exists but NetworkConnectivity rates it as not fast.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Add the buttons
                builder.setMessage("NetWork Connection Slow to Login").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                // Create the AlertDialog
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }


    /**
     * Offline path for the counters: each cached string is read with "0" as the default and copied
     * into its view.
     */
    private void showDashBoardData() {


        SharedPreferences sharedPreferences = getContext().getSharedPreferences(Constants.appName, MODE_PRIVATE);
        String TodayScheduleCount = sharedPreferences.getString(SP_LOCATION_SCHEDULE_COUNT, "0");
        String locations_today_count = sharedPreferences.getString(SP_LOCATION_VISITED_COUNT, "0");
        String locations_week_count = sharedPreferences.getString(SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT, "0");
        String today_task_count = sharedPreferences.getString(SP_TASK_UPLOADED_TODAY_COUNT, "0");
        String week_task_count = sharedPreferences.getString(SP_TASK_UPLOADED_SEVENDAYS_COUNT, "0");
        String today_task = sharedPreferences.getString(SP_SALES_ORDERS_TODAY_COUNT, "0");
        String order = sharedPreferences.getString(SP_SALES_ORDERS_SEVENDAYS_COUNT, "0");
        String week_addlocations = sharedPreferences.getString(SP_ADD_LOCATION_SEVENDAYS_COUNT, "0");

        Log.d("DashboardActivity", "showDashBoardData: showDashBoardData" + TodayScheduleCount);
        Log.d("DashboardActivity", "showDashBoardData: showDashBoardData" + locations_today_count);
        Log.d("DashboardActivity", "showDashBoardData: showDashBoardData" + locations_week_count);
        Log.d("DashboardActivity", "showDashBoardData: showDashBoardData" + today_task_count);
        Log.d("DashboardActivity", "showDashBoardData: showDashBoardData" + week_task_count);
        Log.d("DashboardActivity", "showDashBoardData: showDashBoardData" + today_task);
        Log.d("DashboardActivity", "showDashBoardData: showDashBoardData" + order);
        Log.d("DashboardActivity", "showDashBoardData: showDashBoardData" + week_addlocations);

        // getString already returns "0" for a missing key; the null checks keep setText from
        // receiving null.
        if (TodayScheduleCount != null) {
            location_shedule_count.setText(TodayScheduleCount);
        }
        if (locations_today_count != null) {
            location_visited_count.setText(locations_today_count);
        }
        if (locations_week_count != null) {
            locations_visited_over_last_seven_days_count.setText(locations_week_count);
        }
        if (today_task_count != null) {
            tasks_uploaded_today_count.setText(today_task_count);
        }
        if (week_task_count != null) {
            tasks_uploaded_over_last_seven_days_count.setText(week_task_count);
        }
        if (today_task != null) {
            sales_orders_today_count.setText(today_task);
        }
        if (order != null) {
            sales_orders_over_seven_days_count.setText(order);
        }
        if (week_addlocations != null) {
            add_location_over_seven_days_count.setText(week_addlocations);
        }
    }


    /**
     * Online, it fetches the counters with user_id both in the URL path and in the body. Offline,
     * it falls back to the cached values.
     */
    public void dashboardDetails() {
        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Constants.Kdashboard + "/" + String.valueOf(user_id), new com.android.volley.Response.Listener<String>() {
                @Override

                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("dashboard response..  ", response);

                    parseData(response);
                }

            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("Error.Response", error.getMessage());
                    // On error it also closes the shared progress dialog. The toast is shown only
                    // while the fragment still has a context, because the response may arrive
                    // after it has detached.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    }
                    VolleyLog.e("Error.Response", error.getMessage());
                }

            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }

            };

            ApplicationController.getInstance().addToRequestQueue(stringRequest1);

        } else {
            showDashBoardData();

        }

    }

    /**
     * Applies a dashboard response. It shows and caches the counters, reconciles the stored visit
     * with the server's "location_id" object, reloads the visit fields, records mContext, and
     * stores three integer settings. Any exception stops the remaining steps, but earlier commits
     * stay saved.
     */
    protected void parseData(String response) {
        try {
            Log.e("response", response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString(Constants.RESPONSE_STATUS);
            // Only the exact, case-sensitive "success" is applied; any other status leaves the
            // views, the cache and mContext untouched.
            if (status.equals("success")) {


                location_shedule_count.setText(jsonObject.getString("today_schedule_count"));
                location_visited_count.setText(jsonObject.getString("locations_today_count"));
                locations_visited_over_last_seven_days_count.setText(String.valueOf(jsonObject.getString("locations_week_count")));
                tasks_uploaded_today_count.setText(jsonObject.getString("today_task_count"));
                tasks_uploaded_over_last_seven_days_count.setText(jsonObject.getString("week_task_count"));
                sales_orders_today_count.setText(jsonObject.getString("today_orders"));
                sales_orders_over_seven_days_count.setText(jsonObject.getString("week_orders"));
                add_location_over_seven_days_count.setText(jsonObject.getString("week_addlocations"));


                // The same eight values are cached under the SP_ keys so showDashBoardData can
                // show them while offline.
                SharedPreferences.Editor editor = getContext().getSharedPreferences(Constants.appName, MODE_PRIVATE).edit();
                editor.putString(SP_LOCATION_SCHEDULE_COUNT, jsonObject.getString("today_schedule_count"));
                editor.putString(SP_LOCATION_VISITED_COUNT, jsonObject.getString("locations_today_count"));
                editor.putString(SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT, jsonObject.getString("locations_week_count"));
                editor.putString(SP_TASK_UPLOADED_TODAY_COUNT, jsonObject.getString("today_task_count"));
                editor.putString(SP_TASK_UPLOADED_SEVENDAYS_COUNT, jsonObject.getString("week_task_count"));
                editor.putString(SP_SALES_ORDERS_TODAY_COUNT, jsonObject.getString("today_orders"));
                editor.putString(SP_SALES_ORDERS_SEVENDAYS_COUNT, jsonObject.getString("week_orders"));
                editor.putString(SP_ADD_LOCATION_SEVENDAYS_COUNT, jsonObject.getString("week_addlocations"));
                editor.commit();


                // "location_id" is a nested object describing the user's visit state on the
                // server.
                JSONObject jsonObject1 = jsonObject.getJSONObject("location_id");
                String checkout_time;
                String checkin_status = jsonObject1.getString("checkin_status");
                // Reconciliation applies when the local check-out time is not the zero timestamp
                // and no local check-in time exists; with an empty check_out file, check_out_time
                // is "" and so this branch is taken. A server "checkin" with a zero check_out
                // restores the open visit locally; any other checkin_status clears the check_out
                // file.
                if (!check_out_time.equals("0000-00-00 00:00:00") && check_in_time.equals("")) {
                    if(checkin_status.equals("checkin")){
                        checkout_time = jsonObject1.getString("check_out");

                        Log.e("databasecheckouttime",checkout_time);
                        // Only an open visit, meaning one whose server check-out is still the zero
                        // timestamp, is copied into local preferences.
                        if(checkout_time.equals("0000-00-00 00:00:00")){
                            SharedPreferences.Editor checkOutEditor = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();

                            checkOutEditor.putString("check_out_time",jsonObject1.getString("check_out"));
                            checkOutEditor.putString("check_in_time", jsonObject1.getString("check_in"));
                            // parseInt throws on non-numeric text; the outer catch then skips
                            // everything after this point, leaving the keys not yet committed
                            // unsaved.
                            checkOutEditor.putInt("location_id", Integer.parseInt(jsonObject1.getString("location_id")));
                            checkOutEditor.putString("rigfence", jsonObject1.getString("Ringfence"));
                            checkOutEditor.putString("type","online");

                            checkOutEditor.putInt("activity_id", Integer.parseInt(jsonObject1.getString("activity_id")));

                            checkOutEditor.putString("location_name", jsonObject1.getString("location_name"));
                            checkOutEditor.putString("adddress", jsonObject1.getString("street_address"));
                            checkOutEditor.putString("pincode", jsonObject1.getString("pincode"));
                            checkOutEditor.putString("city", jsonObject1.getString("city"));
                            checkOutEditor.putString("state", jsonObject1.getString("state"));
                            checkOutEditor.putString("country", jsonObject1.getString("country"));
                            checkOutEditor.putString("location_image",jsonObject1.getString("location_image"));
                            checkOutEditor.putString("loc_type",jsonObject1.getString("location_type"));
                            // This commit saves the visit fields written so far. The four puts
                            // that follow are saved by the second commit, so a failure among them
                            // keeps the first batch.
                            checkOutEditor.commit();

                            checkOutEditor.putString("group", jsonObject1.getString("group"));
                            checkOutEditor.putString("group_split", jsonObject1.getString("group_split"));
                            checkOutEditor.putString("custom_feild", jsonObject1.getString("custom_field"));
                            checkOutEditor.putString("price_list", jsonObject1.getString("price_list"));


                            checkOutEditor.commit();



                        }

                    }else {
                        // The server reports no active check-in, so the whole check_out file is
                        // wiped.
                        SharedPreferences.Editor checkOutEditor = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                        checkOutEditor.clear();
                        checkOutEditor.commit();
                    }

                } else {

                    // With a local check-in time present or a zero local check-out time, the
                    // stored visit is kept and only marked as online.
                    SharedPreferences.Editor checkOutEditor = getActivity().getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                    checkOutEditor.putString("type","online");

                    checkOutEditor.commit();
                }
                // From here on, the static helpers can reach this fragment's activity.
                mContext = getContext();
                Singleton.context = mContext;

                // Reloads the fields because the branches above may have rewritten or cleared the
                // check_out file.
                SharedPreferences sharedPreferences2 = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                check_out_time = sharedPreferences2.getString("check_out_time", "");
                location_id = sharedPreferences2.getInt("location_id", 0);
                check_in_time = sharedPreferences2.getString("check_in_time", "");
                ringfence = sharedPreferences2.getString("rigfence", "");
                type = sharedPreferences2.getString("type", "");
                location_name = sharedPreferences2.getString("location_name", "");
                street_address = sharedPreferences2.getString("adddress", "");
                pincode = sharedPreferences2.getString("pincode", "");
                city = sharedPreferences2.getString("city", "");
                state = sharedPreferences2.getString("state", "");
                country = sharedPreferences2.getString("country", "");


                SharedPreferences sharedPreferences_Total_Count;
                // Stored in the application-context file. A non-numeric value aborts at its
                // parseInt, and because commit comes last, none of the three values is saved in
                // that case.
                sharedPreferences_Total_Count = getContext().getApplicationContext().getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, MODE_PRIVATE);
                SharedPreferences.Editor sharedPreferences_Total_CountEditor;
                sharedPreferences_Total_CountEditor = sharedPreferences_Total_Count.edit();

                sharedPreferences_Total_CountEditor.putInt(TOTAL_CLIENT_LOCATIONS, Integer.parseInt(jsonObject.getString("total_client_locations")));
                sharedPreferences_Total_CountEditor.putInt(CHECKIN_COMMENT_STATUS, Integer.parseInt(jsonObject.getString("checkin_comment_status")));
                sharedPreferences_Total_CountEditor.putInt(CALENDAR_TRIANGULATION, Integer.parseInt(jsonObject.getString("calendar_triangulation")));

                sharedPreferences_Total_CountEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs client_id to the sales dashboard endpoint and stores the returned "salesdashboard"
     * value under "sale" in the "PREFS_NAME" file. The value is stored before the status is
     * checked, so it is saved even when the status is "fail".
     */
    public void salesDash() {
        if (NetworkHandler.isNetworkToggleOn(getContext())) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);

                    String status;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getString(Constants.RESPONSE_STATUS);

                        String salevalue = jsonObject.getString("salesdashboard");
                        editor.putString("sale", salevalue);
                        editor.commit();
                        Log.e("salevalue ", salevalue);
                        if (status.equalsIgnoreCase("fail")) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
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

            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        } else {

            // When the network toggle is off, only an offline dialog is shown and nothing is
            // stored.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Add the buttons
            builder.setMessage("You are in offline mode.").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            // Create the AlertDialog
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Called with a running count and a message from the download steps. The dialog closes and
     * DashBoardActivity restarts when the count equals 14, when there is no connection, or when
     * the connection is slow. Example: count 13 on a fast link does nothing; count 14 restarts.
     */
    public static void progressDissmissMethod(int count, String message) {
        Log.e("count", count + "       " + message);
        countinallactivit = count;

        if (countinallactivit == 14) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
                // The restart and finish happen only while the dialog is showing, but
                // Singleton.count is reset to 0 in each of the three cases regardless.
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                mContext.startActivity(intent);
                Activity id = (Activity) mContext;
                id.finish();

            }
            Singleton.count = 0;
        }
        else if (!Singleton.checkConnection(mContext)) {

            // The Cancel button is revealed before dismissal; this uses the static dialogButton
            // captured when the sync started.
            dialogButton.setVisibility(View.VISIBLE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                mContext.startActivity(intent);
                Activity id = (Activity) mContext;
                id.finish();
            }
            Singleton.count = 0;
        } else if (!NetworkConnectivity.isConnectedFast(mContext)) {
            dialogButton.setVisibility(View.VISIBLE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                mContext.startActivity(intent);
                Activity id = (Activity) mContext;
                id.finish();
            }
            Singleton.count = 0;
        }

    }

    /**
     * Closes the shared dialog if it is showing and clears the field, so a later caller builds a
     * new one.
     */
    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Marks the end of a download. An empty message becomes the default completion text. The work
     * runs on the UI thread because callers may be on background threads, and nothing happens
     * while mContext is null.
     */
    public static void hideProgressBar(String message) {
        if (message.equals("")) {
            message = "Content download completed.";
        }
        if (mContext != null) {
            String finalSuccessMessage = message;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    // Reloads local data after the download, using mContext.
                    LoadAsyncLocalData loadAsyncLocalData = new LoadAsyncLocalData(mContext);
                    loadAsyncLocalData.execute();
                    // The toast always shows the fixed completion text; the dialog below carries
                    // the possibly custom message.
                    Toast.makeText(mContext, "Content download completed.", Toast.LENGTH_LONG).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // Add the buttons
                    builder.setMessage(finalSuccessMessage).setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Pressing OK resets Singleton.flagCount to 0.
                                    Singleton.flagCount = 0;
                                }
                            });

                    // Create the AlertDialog
                    final AlertDialog alertDialog = builder.create();
                    // The dialog is skipped when the activity is finishing, because showing a
                    // dialog on a window that is being removed fails.
                    if (!((Activity) mContext).isFinishing()) {
                        alertDialog.show();
                        Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        mPositiveButton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
                    }
                }
            });
        }
    }


    /**
     * Uploads offline form submissions. For each one, it looks up the stored answers by form id,
     * adds each answer keyed by its form_detailed_id plus the submission metadata, and POSTs the
     * form-encoded body to the offline form endpoint.
     */
    class SyncAllFormMethod extends AsyncTask<Void, Void, String> {
        boolean failed;

        @Override
        protected String doInBackground(Void... params) {


            String result = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (getformsubmissionarray.size() > 0) {

                for (int i = 0; i < getformsubmissionarray.size(); i++) {
                    nameValuePairs.clear();

                    // The question list is replaced with each submission's answers on every
                    // iteration.
                    form_questions_array = formQuestionsSyncTable.getQuestionByFormIdInSync(getformsubmissionarray.get(i).getForm_id());

                    for (int j = 0; j < form_questions_array.size(); j++) {
                        // Rows of every queued fill of this form come back; only this fill's are sent.
                        if (form_questions_array.get(j).getForm_submission_id() != getformsubmissionarray.get(i).getForm_submission_id()) {
                            continue;
                        }
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(form_questions_array.get(j).getForm_detailed_id()), String.valueOf(form_questions_array.get(j).getAnswer())));
                    }

                    nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(getformsubmissionarray.get(i).getForm_id())));

                    nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(getformsubmissionarray.get(i).getLocation_id())));

                    nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(getformsubmissionarray.get(i).getForm_submission_date_and_time())));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                    nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(getformsubmissionarray.get(i).getLocation_type())));

                    try {

                        // Each item gets a new DefaultHttpClient. A failed POST only dismisses the
                        // form dialog, and the loop goes on to the next submission.
                        HttpClient httpClient = new DefaultHttpClient();

                        HttpPost httpPost = new HttpPost(Constants.Koffline_formSubmission);
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                        httpPost.setEntity(entity);


                        HttpResponse response = httpClient.execute(httpPost);
                        HttpEntity httpEntity = response.getEntity();

                        result = EntityUtils.toString(httpEntity);
                        System.out.println("resonse     " + result);
                        // A refused submission keeps the queue, as a failed POST does.
                        failed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");
                    } catch (Exception e) {
                        failed = true;

                        if (formProgressDialog != null && formProgressDialog.isShowing()) {
                            formProgressDialog.dismiss();
                            formProgressDialog = null;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }

            }

            // result holds the body of this task's most recent successful POST, or
            // null if none succeeded.
            return result;
        }

        /**
         * Runs on the UI thread and judges the batch by the last response body. A null or
         * unparsable body lands in the catch and shows the server-problem dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            try {

                String status;
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getString(Constants.RESPONSE_STATUS);
                Log.e("formm subbbb", "success");
                if (formProgressDialog != null && formProgressDialog.isShowing()) {
                    formProgressDialog.dismiss();
                    formProgressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Add the buttons
                    builder.setMessage("Failed to Upload!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    // Create the AlertDialog
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (!failed) {
                    // A non-"fail" status with no failed or refused POST clears the three local
                    // form tables and the pending list, so the same submissions are not sent again.
                    formQuestionsSyncTable.clearTable();
                    formSyncSubmissionTable.clearTable();
                    storeFormAnswersModel.clearTable();
                    getformsubmissionarray.clear();

                }

            } catch (Exception e) {
                if (formProgressDialog != null && formProgressDialog.isShowing()) {
                    formProgressDialog.dismiss();
                    formProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Add the buttons
                builder.setMessage("Server side problem.Please try again later.").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                // Create the AlertDialog
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }


        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        /**
         * Variant of the fragment's dashboardDetails. It checks Singleton.checkConnection, shows a
         * "No Internet Connection" dialog instead of falling back to cached counters, and on error
         * shows a longer toast; successful responses still go to the outer parseData.
         */
        public void dashboardDetails() {
            if (!Singleton.checkConnection(getContext())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Add the buttons
                builder.setMessage("No Internet Connection").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            } else {
                StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Constants.Kdashboard + "/" + String.valueOf(user_id), new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("dashboard  ", response);
                        parseData(response);

                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error.Response", error.getMessage());
                        Toast.makeText(getContext(), "Unable to access the server,this is likely due to lack of internet connection. Please try again ", Toast.LENGTH_LONG).show();

                    }

                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", String.valueOf(user_id));
                        return params;
                    }

                };
                ApplicationController.getInstance().addToRequestQueue(stringRequest1);
            }
        }
    }


    /**
     * Uploads offline orders. Each order's items are loaded by order id and sent as one
     * form-encoded POST with the order totals, discounts, tax and delivery instructions.
     */
    class SyncAllOrderMethod extends AsyncTask<Void, Void, String> {
        boolean failed;

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (orderArrayList.size() > 0) {
                for (int i = 0; i < orderArrayList.size(); i++) {
                    nameValuePairs.clear();
                    String product_id = "";
                    // The item list is reloaded for each order by its order id.
                    getEachOrderItem = orderItemsModel.getAllOrderItemsById(orderArrayList.get(i).getOrder_id());


                    for (int j = 0; j < getEachOrderItem.size(); j++) {
                        // Each item becomes a pair keyed by its product id, with price, quantity
                        // and per-product discount joined by commas and ending in a comma; price
                        // 10.0, quantity 2 and discount 0 would give "10.0,2,0,".
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(getEachOrderItem.get(j).getProduct_id()), String.valueOf(getEachOrderItem.get(j).getPrice() + "," + getEachOrderItem.get(j).getQuantity() + "," + getEachOrderItem.get(j).getDiscount_for_each_product() + ",")));
                        // Product ids are collected with a trailing comma; items 5 and 9 give
                        // "5,9,".
                        product_id = product_id + getEachOrderItem.get(j).getProduct_id() + ",";
                        // user_id and the signature fields are added once per item, so an order
                        // with several items repeats these keys.
                        nameValuePairs.add(new BasicNameValuePair("user_id",
                                String.valueOf(getEachOrderItem.get(j).getUser_id())));

                        nameValuePairs.add(new BasicNameValuePair("signature_name", String.valueOf(getEachOrderItem.get(j).getSignature_name())));
                        nameValuePairs.add(new BasicNameValuePair("signature_image", String.valueOf(getEachOrderItem.get(j).getSignature_image())));
                    }
                    nameValuePairs.add(new BasicNameValuePair("product_ids", String.valueOf(product_id)));
                    nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(String.valueOf(orderArrayList.get(i).getLocation_id()))));
                    nameValuePairs.add(new BasicNameValuePair("amount", String.valueOf(orderArrayList.get(i).getTotal_amount())));
                    nameValuePairs.add(new BasicNameValuePair("comment", String.valueOf(orderArrayList.get(i).getComment())));
                    nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(orderArrayList.get(i).getDate_and_time())));
                    nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(orderArrayList.get(i).getCart_location_type())));
                    nameValuePairs.add(new BasicNameValuePair("discount_percentage", String.valueOf(orderArrayList.get(i).getDiscount())));
                    nameValuePairs.add(new BasicNameValuePair("discount_amount", String.valueOf(orderArrayList.get(i).getDiscount_amount())));
                    nameValuePairs.add(new BasicNameValuePair("tax_amount", String.valueOf(orderArrayList.get(i).getTax_amoount())));
                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(orderArrayList.get(i).getDelivery_instructions())));

                    // Two extra order fields are sent only when client_id equals 8.
                    if(client_id==8){
                        nameValuePairs.add(new BasicNameValuePair("payment_terms_order", String.valueOf(orderArrayList.get(i).getPayment_terms_order())));
                        nameValuePairs.add(new BasicNameValuePair("price_list_order", String.valueOf(orderArrayList.get(i).getPrice_list_order())));
                    }
                    try {

                        HttpClient httpClient = new DefaultHttpClient();

                        // Posted to the offline order endpoint; failures dismiss the order dialog
                        // and show the connectivity toast.
                        HttpPost httpPost = new HttpPost(Constants.Koffline_orderSubmission);
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                        httpPost.setEntity(entity);


                        HttpResponse response = httpClient.execute(httpPost);
                        HttpEntity httpEntity = response.getEntity();

                        result = EntityUtils.toString(httpEntity);
                        System.out.println("resonse     " + result);
                        // A refused order keeps the queue, as a failed POST does.
                        failed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");
                    } catch (Exception e) {
                        failed = true;
                        if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                            orderProgressDialog.dismiss();
                            orderProgressDialog = null;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The batch is judged by the last response body; a null or unparsable body falls into
            // the catch and shows the server-problem dialog.
            try {

                Log.e("offline respnse       ", result);
                String status;
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getString(Constants.RESPONSE_STATUS);
                if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                    orderProgressDialog.dismiss();
                    orderProgressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Add the buttons
                    builder.setMessage("Failed to Upload!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    // Create the AlertDialog
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (!failed) {
                    // A non-"fail" response with no failed or refused POST resets the shared
                    // discount percentage, clears both order tables and empties the pending list.
                    Singleton.main_discount_percentage = 0;
                    orderItemsModel.clearTable();
                    ordersModel.clearTable();

                    orderArrayList.clear();

                }

            } catch (Exception e) {
                if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                    orderProgressDialog.dismiss();
                    orderProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Add the buttons
                builder.setMessage("Server side problem.Please try again later.").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                // Create the AlertDialog
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }


        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Uploads offline task submissions. For each one, the answers stored for its task id are sent
     * keyed by task_question_id, together with the task, location, time, user and client ids.
     */
    class SyncAllTaskSync extends AsyncTask<Void, Void, String> {
        boolean failed;

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (gettaskidarray.size() > 0) {

                for (int i = 0; i < gettaskidarray.size(); i++) {
                    nameValuePairs.clear();
                    // Loads the stored answers for this submission's task id.
                    task_questions_array = taskQuestionsSyncTable.getQuestionByTaskIdInSync(gettaskidarray.get(i).getTask_id());
                    for (int j = 0; j < task_questions_array.size(); j++) {
                        // Rows of every queued submission of this task come back; only this one's are sent.
                        if (task_questions_array.get(j).getTask_submission_id() != gettaskidarray.get(i).getTask_submission_id()) {
                            continue;
                        }
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(task_questions_array.get(j).getTask_question_id()), String.valueOf(task_questions_array.get(j).getAnswer())));
                    }
                    nameValuePairs.add(new BasicNameValuePair("task_id", String.valueOf(gettaskidarray.get(i).getTask_id())));
                    nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(gettaskidarray.get(i).getLocation_id())));
                    nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(gettaskidarray.get(i).getTask_submission_date_and_time())));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));

                    try {

                        HttpClient httpClient = new DefaultHttpClient();

                        // Posted to the offline task endpoint; failures dismiss the task dialog
                        // and show the connectivity toast.
                        HttpPost httpPost = new HttpPost(Constants.Koffline_tasksubmissionn);
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                        httpPost.setEntity(entity);


                        HttpResponse response = httpClient.execute(httpPost);
                        HttpEntity httpEntity = response.getEntity();


                        result = EntityUtils.toString(httpEntity);
                        System.out.println("resonse     " + result);
                        // A refused submission keeps the queue, as a failed POST does.
                        failed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");
                    } catch (Exception e) {
                        failed = true;
                        if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                            taskProgressDialog.dismiss();
                            taskProgressDialog = null;
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            }

            return result;
        }

        /**
         * Judged by the last response body; an unparsable body dismisses the task dialog and shows
         * the server-problem dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            try {

                String status;
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getString(Constants.RESPONSE_STATUS);
                if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                    taskProgressDialog.dismiss();
                    taskProgressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Add the buttons
                    builder.setMessage("Failed to Upload!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    // Create the AlertDialog
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (!failed) {
                    // A non-"fail" response with no failed or refused POST clears both task sync
                    // tables, the pending list and the stored task answers.
                    taskQuestionsSyncTable.clearTable();
                    taskSyncSubmissionTable.clearTable();
                    gettaskidarray.clear();
                    storeTaskAnswerModel.clearTable();
                }

            } catch (Exception e) {
                if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                    taskProgressDialog.dismiss();
                    taskProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Add the buttons
                builder.setMessage("Server side problem.Please try again later.").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                // Create the AlertDialog
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    /**
     * Uploads offline check-in records one POST at a time, including pause and resume times,
     * check-out settings and both coordinate pairs. Each response is parsed right away, so the
     * server's activity id is recorded against that record's local check-in id.
     */
    class SyncAllCheckInSyncLocation extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (offline_check_in_arrayList.size() > 0) {

                for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
                    // Sent field names such as "ringfrence", "actvityid" and "dropdownval" are
                    // spelled as the server expects them.
                    nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(offline_check_in_arrayList.get(i).getLocation_id())));
                    nameValuePairs.add(new BasicNameValuePair("checkin_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_in_time())));
                    nameValuePairs.add(new BasicNameValuePair("check_out_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_out_time())));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                    nameValuePairs.add(new BasicNameValuePair("ringfrence", String.valueOf(offline_check_in_arrayList.get(i).getRingfence())));
                    nameValuePairs.add(new BasicNameValuePair("paused_time1", String.valueOf(offline_check_in_arrayList.get(i).getPause_time())));
                    nameValuePairs.add(new BasicNameValuePair("paused_time2", String.valueOf(offline_check_in_arrayList.get(i).getPause_time1())));
                    nameValuePairs.add(new BasicNameValuePair("resume_time1", String.valueOf(offline_check_in_arrayList.get(i).getResume_time())));
                    nameValuePairs.add(new BasicNameValuePair("resume_time2", String.valueOf(offline_check_in_arrayList.get(i).getResume_time1())));
                    nameValuePairs.add(new BasicNameValuePair("rf_checkout", String.valueOf(offline_check_in_arrayList.get(i).getRfCheckOut())));
                    nameValuePairs.add(new BasicNameValuePair("actvityid", String.valueOf(offline_check_in_arrayList.get(i).getActivity_id())));
                    nameValuePairs.add(new BasicNameValuePair("schedule_id", String.valueOf(offline_check_in_arrayList.get(i).getSchedule_id())));
                    nameValuePairs.add(new BasicNameValuePair("inputfield", String.valueOf(offline_check_in_arrayList.get(i).getInput_feild_check_out_setting())));
                    nameValuePairs.add(new BasicNameValuePair("dropdownval", String.valueOf(offline_check_in_arrayList.get(i).getCustom_feild_spinner_string_check_out_setting())));
                    nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(offline_check_in_arrayList.get(i).getComments_check_out_setting())));
                    nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_latitude())));
                    nameValuePairs.add(new BasicNameValuePair("lan", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_longitude())));
                    nameValuePairs.add(new BasicNameValuePair("checkout_lat", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_latitude())));
                    nameValuePairs.add(new BasicNameValuePair("checkout_lan", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_longitude())));
                    nameValuePairs.add(new BasicNameValuePair("user_comment", String.valueOf(offline_check_in_arrayList.get(i).getEnable_comment())));

                    try {

                        HttpClient httpClient = new DefaultHttpClient();

                        HttpPost httpPost = new HttpPost(Constants.Koffline_checkin_location);
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                        httpPost.setEntity(entity);


                        HttpResponse response = httpClient.execute(httpPost);
                        HttpEntity httpEntity = response.getEntity();


                        result = EntityUtils.toString(httpEntity);
                        System.out.println("resonse     " + result);

                        JSONObject jsonObject = new JSONObject(result);

                        String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        // getInt throws when the response lacks a numeric activity_id; that item
                        // is then not marked as synced, and the loop continues.
                        int activity_id = jsonObject.getInt("activity_id");
                        // Stores the server's activity id for this local check-in id together with
                        // the "YES" value.
                        calanderSyncModel.doInBackgroundResult(offline_check_in_arrayList.get(i).getCheck_in_id(), activity_id, "YES");


                    } catch (Exception e) {
                        // Failures here close the check-in dialog silently, with no toast and no
                        // dialog.
                        if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                            checkInprogressDialog.dismiss();
                            checkInprogressDialog = null;

                        }

                    }
                }
            }
            return result;
        }

        /**
         * Uses the last response's activity_id. On success, the stored visit is marked online and
         * given that id, but only when the check_out file already has a "type" key.
         */
        @Override
        protected void onPostExecute(String result) {
            try {

                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                String activity_id = jsonObject.getString("activity_id");
                if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                    checkInprogressDialog.dismiss();
                    checkInprogressDialog = null;

                }
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Add the buttons
                    builder.setMessage("Failed to Upload!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    // Create the AlertDialog
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {


                    SharedPreferences sharedPreferences = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                    SharedPreferences.Editor checkOutEditor = sharedPreferences.edit();
                    if (sharedPreferences.contains("type")) {
                        checkOutEditor.putString("type", "online");
                        // parseInt is reached only for non-empty text; a non-numeric id still
                        // throws and ends in the silent catch.
                        if (activity_id != "" & !activity_id.equals("")) {
                            checkOutEditor.putInt("activity_id", Integer.parseInt(activity_id));
                        }
                        // apply() writes the preference asynchronously, unlike the commit() calls
                        // used elsewhere in this fragment.
                        checkOutEditor.apply();
                    }
                    // Only records whose check-out time is not the zero timestamp, that is,
                    // completed visits, are deleted from the database. An open visit stays stored
                    // even though the in-memory list is cleared.
                    for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
                        if (!offline_check_in_arrayList.get(i).getCheck_out_time().equals("0000-00-00 00:00:00")) {
                            calanderSyncModel.deleteCheckinCheckOutRows(offline_check_in_arrayList.get(i).getCheck_in_id());
                        }
                    }
                    offline_check_in_arrayList.clear();

                }

            } catch (Exception e) {
                // Parse failures only dismiss the dialog; the pending list and the database rows
                // are left unchanged.
                if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                    checkInprogressDialog.dismiss();
                    checkInprogressDialog = null;

                }

            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    /**
     * Uploads offline added locations. The value of use_current_location picks one of three field
     * sets, and date_and_time is then appended to every record before the POST.
     */
    class SyncAllAddLocationSync extends AsyncTask<Void, Void, String> {
        boolean failed;

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (add_location_array_list.size() > 0) {

                for (int i = 0; i < add_location_array_list.size(); i++) {
                    nameValuePairs.clear();
                    // Branch "1" sends the location's own id, both coordinates (under the field
                    // names "latitude" and "langitude"), images and all address, contact and
                    // custom fields.
                    if (add_location_array_list.get(i).getUse_current_location() == "1" || add_location_array_list.get(i).getUse_current_location().equals("1")) {
                        nameValuePairs.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                        nameValuePairs.add(new BasicNameValuePair("use_current_location", String.valueOf(add_location_array_list.get(i).getUse_current_location())));
                        nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                        nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));

                        nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                        nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                        nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                        nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                        nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                        nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                        nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                        nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                        nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));
                        nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(add_location_array_list.get(i).getLatitude())));
                        nameValuePairs.add(new BasicNameValuePair("langitude", String.valueOf(add_location_array_list.get(i).getLongitude())));
                        nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                        nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                        nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                        nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                        nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));

                        nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                        nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                        nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                        nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                        nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                        nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));

                        // The quote fields are added only when client_id equals 23; the same rule
                        // applies in all three branches.
                        if (client_id == 23) {
                            nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                            nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));

                        }

                        nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                        nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));


                    }else if(add_location_array_list.get(i).getUse_current_location() == "2" || add_location_array_list.get(i).getUse_current_location().equals("2")){
                        // Branch "2" sends the literal "2", no coordinates, and the text "NA" for
                        // an image when the value checked before it is null.
                        nameValuePairs.add(new BasicNameValuePair("use_current_location", "2"));
                        if(add_location_array_list.get(i).getLocation_image()!=null) {
                            nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                        }else {
                            nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf("NA")));
                        }
                        if(add_location_array_list.get(i).getAdditional_image()!=null) {
                            nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                        }else {
                            nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf("NA")));
                        }
                        nameValuePairs.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                        nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                        nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                        nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                        nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                        nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                        nameValuePairs.add(new BasicNameValuePair("pincode",String.valueOf(add_location_array_list.get(i).getPincode())));
                        nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                        nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                        nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));
                        nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                        nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                        nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                        nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                        nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));

                        nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                        nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                        nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                        nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                        nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                        nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));

                        if (client_id == 23) {
                            nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                            nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));

                        }

                        nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                        nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));


                    }else {
                        // Any other value sends an empty use_current_location and neither an
                        // add_location_id nor coordinates.
                        nameValuePairs.add(new BasicNameValuePair("use_current_location", ""));
                        nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                        nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));

                        nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                        nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                        nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                        nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                        nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                        nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                        nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                        nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                        nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));
                        nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                        nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                        nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                        nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                        nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));

                        nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                        nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                        nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                        nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                        nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                        nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));

                        if (client_id == 23) {
                            nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                            nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));

                        }

                        nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                        nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));

                    }
                    // Appended to the record whichever branch ran.
                    nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(add_location_array_list.get(i).getDate_and_time())));

                    try {

                        HttpClient httpClient = new DefaultHttpClient();

                        // Posted to the offline add-location endpoint; failures dismiss the dialog
                        // and show the connectivity toast.
                        HttpPost httpPost = new HttpPost(Constants.Koffline_addLocationSubmission);
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                        httpPost.setEntity(entity);


                        HttpResponse response = httpClient.execute(httpPost);
                        HttpEntity httpEntity = response.getEntity();


                        result = EntityUtils.toString(httpEntity);
                        System.out.println("resonse     " + result);
                        // A refused location keeps the queue, as a failed POST does.
                        failed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");
                    } catch (Exception e) {
                        failed = true;
                        if (addLocationProgressDialog != null && addLocationProgressDialog.isShowing()) {
                            addLocationProgressDialog.dismiss();
                            addLocationProgressDialog = null;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            }

            return result;
        }

        /**
         * A status other than "fail", with no failed or refused POST, clears the sync table, the
         * pending list and the whole "add" preference file. Any parse failure, including a null body, shows
         * "Please Enter Valid Address!".
         */
        @Override
        protected void onPostExecute(String result) {
            try {

                String status;
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getString(Constants.RESPONSE_STATUS);

                Log.e("status", result);

                if (addLocationProgressDialog != null && addLocationProgressDialog.isShowing()) {
                    addLocationProgressDialog.dismiss();
                    addLocationProgressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Add the buttons
                    builder.setMessage("Failed!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    // Create the AlertDialog
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                } else if (!failed) {
                    addLocationSyncModel.clearTable();
                    add_location_array_list.clear();
                    // The "add" preference file is wiped only after a status other than "fail".
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("add", MODE_PRIVATE);
                    SharedPreferences.Editor addLoc = sharedPreferences.edit();
                    addLoc.clear();
                    addLoc.commit();

                }

            } catch (Exception e) {
                if (addLocationProgressDialog != null && addLocationProgressDialog.isShowing()) {
                    addLocationProgressDialog.dismiss();
                    addLocationProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Add the buttons
                builder.setMessage("Please Enter Valid Address!").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                // Create the AlertDialog
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                Button mPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                mPositiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
