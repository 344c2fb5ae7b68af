package com.ixnorex.georep;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LoadAsyncLocalData;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.messaging.FirebaseMessaging;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Home screen after login. It decides on each launch whether to download content (first run, a new
 * day, or an allowed same-day resync), uploads offline queues when the user syncs manually, and
 * routes to each feature. Features whose admin setting is "0" are blocked with an upgrade prompt.
 */
public class DashBoardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private Toolbar toolbar;

    TextView blue_action_bar_textview;
    TextView location_shedule_count,location_visited_count,locations_visited_over_last_seven_days_count,tasks_uploaded_today_count,tasks_uploaded_over_last_seven_days_count,sales_orders_today_count,sales_orders_over_seven_days_count,add_location_over_seven_days_count;

    TextView locations_on_schedule_today, locations_visited_today, locations_visited_over_last_seven_days, tasks_uploaded_today, tasks_uploaded_over_last_seven_days, sales_orders_today, sales_orders_over_seven_days, add_location_over_seven_days;
    DrawerLayout drawer;
    Integer[] gridArray;
    SliderAdapter sliderAdapter;
    GridView gridView;
    String check_out_time = "0000-00-00 00:00:00";
    int location_id;
    String check_in_time = "";
    String ringfence = "";
    Button dashboard_sync;
    String type;

    String location_name;
    String street_address, pincode, city, state, country;
    private int activity_id = 0;
    Date updateTime, currentTime, updateDate, currentDate;
    LinearLayout bottomcalendarlayout, bottomtasklayout;
    int id = 0;
    static int client_id;
    String dimage;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    static Context mContext;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    static ProgressDialog progressDialog;
    String username = "";

    String currentDateString = "0000-00-00";

    String update_dateString = "0000-00-00";
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    Button StartMyDay;
    CartModel cart_model;
    private NetworkStateReceiver networkStateReceiver;
    int user_id;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    static Button dialogButton;
    StockSubmitOfflineDb stockSubmitOfflineDb;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    StoreFormAnswersModel storeFormAnswersModel;
    FormSyncSubmissionTable formSyncSubmissionTable;
    StoreTaskAnswerModel storeTaskAnswerModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    OrderItemsModel orderItemsModel;
    FormQuestionsSyncTable formQuestionsSyncTable;
    TaskQuestionsSyncTable taskQuestionsSyncTable;
    ProductUpdateTimeModel productupdateModel;
    CompulsoryTaskModel compulsoryTaskModel;
    NotificationModel notificationmodel;

    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
    ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    ArrayList<Order> orderArrayList = new ArrayList<>();
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();
    ArrayList<String> timeArray = new ArrayList<>();
    String SaleV;

    private GoogleApiClient client;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        mContext = DashBoardActivity.this;


        // The "dashboard" key is written on every launch of this activity.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        editor.putString("dashboard", "dash");
        editor.commit();
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The network listener is registered for connectivity changes for as long as the activity
        // is alive.
        registerReceiver(networkStateReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        // The network toggle is set from the current network state before it is read by the sync
        // checks below.
        NetworkHandler.setToggleStateByNetwork(this);
        notificationmodel = new NotificationModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        StartMyDay = (Button) findViewById(R.id.start_my_day);
        Singleton.getInstance(getApplicationContext());
        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);

        SharedPreferences prefs = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // A value of 0 for id or client_id means the key was not stored.
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        dimage = prefs.getString("default_image", "");
        username = prefs.getString("name", "");
        adminLocations = prefs.getString("locations", "");
        adminCalendar = prefs.getString("calendar", "");
        adminTasks = prefs.getString("tasks", "");
        adminForms = prefs.getString("forms", "");
        adminContent_library = prefs.getString("content_library", "");
        adminWeb_links = prefs.getString("web_links", "");
        adminSales = prefs.getString("sales", "");
        adminNotifications = prefs.getString("notifications", "");
        // dayClick runs before the check-out preferences are read.
        dayClick();
        SharedPreferences pref = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = pref.getString("check_out_time", "");
        location_id = pref.getInt("location_id", 0);
        check_in_time = pref.getString("check_in_time", "");
        // The stored key is spelled "rigfence", and the read must match that spelling.
        ringfence = pref.getString("rigfence", "");
        type = pref.getString("type", "");
        activity_id = pref.getInt("activity_id", 0);
        location_name = pref.getString("location_name", "");
        // The stored key is spelled "adddress", and the read must match that spelling.
        street_address = pref.getString("adddress", "");
        pincode = pref.getString("pincode", "");
        city = pref.getString("city", "");
        state = pref.getString("state", "");
        country = pref.getString("country", "");

        productupdateModel = new ProductUpdateTimeModel(DashBoardActivity.this);
        timeArray = productupdateModel.DateAndTimeFromModel();
        stockSubmitOfflineDb = new StockSubmitOfflineDb(DashBoardActivity.this);
        recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(DashBoardActivity.this);
        recordSaleOfflinelArray = recordSaleSyncSubmissionTable.getAllProducts();
        stockTakeArrayList = stockSubmitOfflineDb.getAllStockOffline();

        formQuestionsSyncTable = new FormQuestionsSyncTable(DashBoardActivity.this);
        formSyncSubmissionTable = new FormSyncSubmissionTable(DashBoardActivity.this);
        getformsubmissionarray = formSyncSubmissionTable.getAllFormQSubmissionSyncTable();
        storeFormAnswersModel = new StoreFormAnswersModel(DashBoardActivity.this);
        Log.e("sizeee", String.valueOf(getformsubmissionarray.size()));
        taskQuestionsSyncTable = new TaskQuestionsSyncTable(DashBoardActivity.this);
        storeTaskAnswerModel = new StoreTaskAnswerModel(DashBoardActivity.this);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(DashBoardActivity.this);
        gettaskidarray = taskSyncSubmissionTable.getAllTaskQSubmissionSyncTable();

        ordersModel = new OrdersModel(DashBoardActivity.this);
        orderItemsModel = new OrderItemsModel(DashBoardActivity.this);
        orderArrayList = ordersModel.getAllOrders();
        calanderSyncModel = new CalanderSyncModel(DashBoardActivity.this);
        offline_check_in_arrayList = calanderSyncModel.getSyncData();
        addLocationSyncModel = new AddLocationSyncModel(DashBoardActivity.this);
        add_location_array_list = addLocationSyncModel.getAllLocations();
        // timeArray holds the stored update date at index 0 and the stored time at index 1. When
        // it is empty, the "0000-00-00" default stays in place, and that default selects the
        // first-download branch below.
        if (timeArray.size() > 0) {

            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // "Today" is computed in the Africa/Johannesburg zone, not the device zone. On a device in
        // another zone, the day can change at a different local hour.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateFormat.format(date);
        currenttimeString = timeFormat.format(date);


        // Both date strings are parsed with the same default-zone format, so comparing them still
        // works at whole-day precision. For example, a stored date and today's date with the same
        // yyyy-MM-dd text compare as 0.
        SimpleDateFormat dateformate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformate = new SimpleDateFormat("HH:mm:ss");


        try {


            currentDate = dateformate.parse(currentDateString);
            updateDate = dateformate.parse(update_dateString);
            updateTime = timeformate.parse(updatetimeString);
            currentTime = timeformate.parse(currenttimeString);

            // date_cmp is 0 only when the stored update date is today's date. Any other value
            // sends the flow to the daily resync below.
            int date_cmp = currentDate.compareTo(updateDate);
            // The result of this comparison is discarded. Only the date comparison decides which
            // branch runs.
            currentTime.compareTo(updateTime);
            if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {

                // Sync again on the same day when no location reset time is stored
                SharedPreferences pref3 = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                String resetTimeStamp = pref3.getString(Constants.RESET_TIME_STAMP, "");
                int currentTime = pref3.getInt(Constants.CURRENT_LOCATION_RESET_TIME, 0);
                // This extra same-day sync runs only when no reset timestamp is stored, or when
                // the stored reset time is 0.
                if ((resetTimeStamp == null || resetTimeStamp.equals("")) || !(currentTime != 0)) {


                    if ((update_dateString != "0000-00-00") && (date_cmp == 0)) {
                        // progressDialog is static and shared by every sync path. The null check
                        // keeps a second dialog from stacking on top of a running one. It returns
                        // to null only through a Cancel or Ok handler.
                        if (progressDialog == null) {

                            progressDialog = new ProgressDialog(DashBoardActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage(" Downloading content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            CommonFunctions.syncServices();
                            // The update time is recorded right after starting the sync. The
                            // record does not wait for the sync to finish.
                            productupdateModel.insert_updated_date_time(user_id);
                        }
                    }
                }
            }
            // This branch covers the case where no update date was ever stored, which is the first
            // launch for this user.
            if (update_dateString == "0000-00-00") {
                if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    if (progressDialog == null) {
                        // flagCount is reset before a full download so that completion counting
                        // starts from zero.
                        Singleton.flagCount = 0;
                        progressDialog = new ProgressDialog(DashBoardActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage(" Downloading content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        CommonFunctions.syncServices();
                        productupdateModel.insert_updated_date_time(user_id);
                    }
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("You are in offline mode. Please go to online mode and sync.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

                // dialogButton is a static field. If no new dialog was shown on this launch, it
                // may still hold the button from an earlier dialog.
                if (dialogButton != null) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;

                            }
                            // Singleton.count is reset on Cancel, whether or not a dialog was
                            // showing.
                            Singleton.count = 0;
                        }
                    });
                }
            } else if (date_cmp != 0) {
                if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    if (progressDialog == null) {
                        Singleton.flagCount = 0;
                        progressDialog = new ProgressDialog(DashBoardActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Synchronizing content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                    // syncServices runs on every new day while online, even when an existing
                    // dialog blocked a new one from being created.
                    CommonFunctions.syncServices();

                    // Row 1 is overwritten with today's date, so later launches on the same day
                    // take the date_cmp == 0 path instead.
                    productupdateModel.update_byID(1, currentDateString, user_id);

                    if (dialogButton != null) {
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;

                                }
                                Singleton.count = 0;
                            }
                        });
                    }
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("You are in offline mode. Please go to online mode and sync.")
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
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The GPSTracker is checked once here, then also started as a service. If location cannot
        // be obtained, the settings prompt is shown.
        GPSTracker gpsTracker = new GPSTracker(mContext, DashBoardActivity.this);

        if (gpsTracker.canGetLocation()) {

            gpsTracker.getLatitude();
            gpsTracker.getLongitude();
        } else {
            gpsTracker.showSettingsAlert();
        }
        startService(new Intent(DashBoardActivity.this, GPSTracker.class));

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On "registrationComplete", the device subscribes to the "global" messaging
                // topic.
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {

                    intent.getStringExtra("message");
                }
            }
        };
        // These font files must be present in assets. Typeface.createFromAsset throws if an asset
        // is missing.
        Typeface semibold = Typeface.createFromAsset(this.getAssets(), "OpenSans-Semibold.ttf");

        locations_on_schedule_today = (TextView) findViewById(R.id.locations_on_schedule_today);
        locations_visited_today = (TextView) findViewById(R.id.locations_visited_today);
        locations_visited_over_last_seven_days = (TextView) findViewById(R.id.locations_visited_over_last_seven_days);
        tasks_uploaded_today = (TextView) findViewById(R.id.tasks_uploaded_today);
        tasks_uploaded_over_last_seven_days = (TextView) findViewById(R.id.tasks_uploaded_over_last_seven_days);
        sales_orders_today = (TextView) findViewById(R.id.sales_orders_today);

        sales_orders_over_seven_days = (TextView) findViewById(R.id.sales_orders_last_seven_days_over);
        add_location_over_seven_days = (TextView) findViewById(R.id.add_locations_visited_over_last_seven_days);

        locations_on_schedule_today.setTypeface(semibold);
        locations_visited_today.setTypeface(semibold);
        locations_visited_over_last_seven_days.setTypeface(semibold);
        tasks_uploaded_today.setTypeface(semibold);
        tasks_uploaded_over_last_seven_days.setTypeface(semibold);
        sales_orders_today.setTypeface(semibold);
        sales_orders_over_seven_days.setTypeface(semibold);
        add_location_over_seven_days.setTypeface(semibold);
        location_shedule_count=(TextView)findViewById(R.id.location_shedule_count);
        location_visited_count=(TextView)findViewById(R.id.location_visited_count);
        locations_visited_over_last_seven_days_count=(TextView)findViewById(R.id.locations_visited_over_last_seven_days_count);
        tasks_uploaded_today_count=(TextView)findViewById(R.id.tasks_uploaded_today_count);
        tasks_uploaded_over_last_seven_days_count=(TextView)findViewById(R.id.tasks_uploaded_over_last_seven_days_count);
       sales_orders_today_count=(TextView)findViewById(R.id.sales_orders_today_count);
        sales_orders_over_seven_days_count=(TextView)findViewById(R.id.sales_orders_last_seven_days_count);
        add_location_over_seven_days_count=(TextView)findViewById(R.id.add_locations_visited_over_last_seven_days_count);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // dashboardDetails runs after every counter view has been found, since it fills them.
        dashboardDetails();
        dashboard_sync = (Button) findViewById(R.id.dashboard_sync);

        dashboard_sync.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {


                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(DashBoardActivity.this);
                    String getCurrentTimeStamp = lastSyncDbModel.getLastSync().getLastSyncTimeStamp();
                    if (getCurrentTimeStamp == null) {
                        getCurrentTimeStamp = "0000-00-00 00:00:00";
                    }
                    Log.d("", "getAllProducts: " + getCurrentTimeStamp);
                    // A manual sync runs only when TimeManager reports that more than five hours
                    // have passed since the last recorded sync. When no sync was ever recorded,
                    // the null timestamp is replaced with the all-zero placeholder, so that case
                    // counts as old and a sync is allowed.
                    boolean bool = TimeManager.getTimeMoreThanFiveHours(getCurrentTimeStamp, TimeManager.getCurrentTimeStamp());
                    Log.d("", "getAllProducts: " + bool);
                    if (bool) {
                        // Each Singleton flag marks a download that is still running. A new sync
                        // starts only when every one of them is false. Otherwise the user is told
                        // a download is already in progress.
                        if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData && !Singleton.isGetVistedLocations && !Singleton.isGetContent && !Singleton.isGetFormMAinPage && !Singleton.isGetFormData
                                && !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList && !Singleton.isTask_questions && !Singleton.isGetTaskLists
                                && !Singleton.isGetCategories && !Singleton.isGetProductType && !Singleton.isGetAllProducts && !Singleton.isGetRecordSales
                                && !Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions && !Singleton.isGetcheckoutSetting && !Singleton.isGetAllSearchLocations &&
                                !Singleton.isGetWeekData && !Singleton.isTodayList) {

                            if (progressDialog == null) {

                                progressDialog = new ProgressDialog(DashBoardActivity.this);
                                progressDialog.setTitle("Please Wait");
                                progressDialog.setMessage(" Downloading content");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setCancelable(false);
                                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                                progressDialog.show();
                                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                // Each offline queue is uploaded only when it holds rows. The
                                // lists were read once in onCreate, so anything queued after that
                                // stays unsent until the activity is created again.
                                if (recordSaleOfflinelArray.size() > 0) {
                                    new SyncAllRecordSalesMethod().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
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
                                if (stockTakeArrayList.size() > 0) {
                                    new SaveStock(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                }

                                CommonFunctions.syncServices();
                                // Cancel here also restarts the dashboard, so the counters and
                                // queues are read fresh. The other Cancel handlers only dismiss
                                // the dialog.
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                            Intent i = new Intent(mContext, DashBoardActivity.class);
                                            startActivity(i);
                                            finish();
                                        }

                                        Singleton.count = 0;
                                    }
                                });

                            }
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                            builder.setMessage("Downloading content in Progress..")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                        builder.setMessage("Content Up-to-date.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("You are in offline mode. Please go to online mode and sync.")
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


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The default drawer icon is hidden. The drawer opens only from the right-hand menu
        // button.
        toggle.setDrawerIndicatorEnabled(false);

        ImageView imageView = (ImageView) findViewById(R.id.location_image);
        imageView.setVisibility(View.VISIBLE);

        blue_action_bar_textview = (TextView) findViewById(R.id.blue_actionbar_textview);
        blue_action_bar_textview.setVisibility(View.VISIBLE);
        blue_action_bar_textview.setText("Dashboard");
        blue_action_bar_textview.setTypeface(semibold);

        TextView black_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_action_bar_textview.setVisibility(View.VISIBLE);
        black_action_bar_textview.setText(String.valueOf("Welcome: " + username));

        ImageButton right_menu_button = (ImageButton) findViewById(R.id.menuRight);
        networkToggleOperations();

        right_menu_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        // These models are created again here. The row counts read below are discarded, and only
        // isOfflineDataExist decides the badge.
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(DashBoardActivity.this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();

        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        stockSubmitOfflineDb.getAllStockOffline().size();
        new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();

        // The notification badge is shown only when offline data is waiting to be uploaded.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView notificatioCount = (ImageView) findViewById(R.id.menu_notification_count);
            notificatioCount.setVisibility(View.VISIBLE);
        }


        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                drawer.closeDrawer(Gravity.RIGHT);

            }

        });
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        gridView = (GridView) findViewById(R.id.gridview);

        // Clients 73 and 16 get an extra tile (record_transpo_sale) at position 8. That shifts
        // every later tile down by one: Support becomes 11 instead of 10, and Logout becomes 13
        // instead of 12. Each switch below must follow the order of its own gridArray.
        if (client_id != 73 && client_id != 16) {


            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout

            };


            sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    switch (position) {

                        case 0:

                            try {
                                // "null" is only the default text, used when no "sale" key is
                                // stored. With that default, neither branch matches and the tap
                                // does nothing.
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // "1" opens the sales dashboard. "0" reloads this dashboard.
                            if (SaleV.equals("1")) {
                                Log.e("if in dash:","onlydash"+SaleV);
                                Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (SaleV.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            break;

                        case 1:

                            // A setting of "0" means the account lacks this feature. The return
                            // skips closing the drawer at the end of the handler.
                            if (adminLocations.equals("0") || adminLocations == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            }


                        case 2:

                            String Formate = "yyyy-MM-dd HH:mm:ss";
                            DateFormat dateFormat = new SimpleDateFormat(Formate, Locale.getDefault());
                            Date date = new Date();
                            // This timestamp uses the device default zone, unlike the
                            // Johannesburg-based dates above.
                            Singleton.addLocationTimeStamp = dateFormat.format(date);

                            // Client 8 uses MilestoneAddLocation instead of AddLocation.
                            if (client_id == 8) {
                                Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(intent);
                                finish();
                            } else {

                                Intent intent = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(DashBoardActivity.this, Calender.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(DashBoardActivity.this, TaskListActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 6:

                            if (adminContent_library.equals("0") || adminContent_library == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                                break;
                            }


                        case 8:

                            if (adminNotifications.equals("0") || adminNotifications == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            }


                        case 9:

                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 10:

                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent);
                            finish();
                            break;


                        case 11:

                            Intent intents = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intents);
                            finish();
                            break;

                        case 12:
                            logoutFunction();
                            break;

                    }
                    // The drawer is closed after any tap that reaches the end of the switch.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        } else {


            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout

            };


            sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    switch (position) {

                        case 0:

                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (SaleV.equals("1")) {
                                Log.e("if in dash:","onlydash"+SaleV);
                                Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (SaleV.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(intent);
                                finish();
                            }


                            break;

                        case 1:

                            if (adminLocations.equals("0") || adminLocations == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            }


                        case 2:

                            String Formate = "yyyy-MM-dd HH:mm:ss";
                            DateFormat dateFormat = new SimpleDateFormat(Formate, Locale.getDefault());
                            Date date = new Date();
                            Singleton.addLocationTimeStamp = dateFormat.format(date);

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

                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(DashBoardActivity.this, Calender.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(DashBoardActivity.this, TaskListActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 6:

                            if (adminContent_library.equals("0") || adminContent_library == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                                break;
                            }


                        case 8:

                            // This tile exists only in the layout for clients 73 and 16, and it
                            // has no feature-setting check.
                            Intent stockIntent = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(stockIntent);
                            finish();
                            break;


                        case 9:

                            if (adminNotifications.equals("0") || adminNotifications == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            }


                        case 10:

                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                                break;
                            }

                        case 11:

                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent);
                            finish();
                            break;


                        case 12:

                            Intent intents = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intents);
                            finish();

                            break;
                        case 13:
                            logoutFunction();
                            break;


                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear1);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check-in and check-out values are read again on each click, so a check-in or
                // check-out made after onCreate is seen here.
                check_out_time = pref.getString("check_out_time", "");
                check_in_time = pref.getString("check_in_time", "");
                // A visit counts as open when a check-in time is stored and the check-out time is
                // still the all-zero placeholder. An open visit goes to
                // LocationInformationActivity. Every other case goes to the map, subject to the
                // locations setting.
                if (!check_out_time.equals("0000-00-00 00:00:00") || check_in_time.equals("")) {

                    if (adminLocations.equals("0") || adminLocations == "0") {

                        AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    } else {

                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(intent);
                        finish();

                    }
                } else {

                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        bottomtasklayout = (LinearLayout) findViewById(R.id.linear3);
        bottomtasklayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (adminTasks.equals("0") || adminTasks == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(DashBoardActivity.this, TaskListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        bottomcalendarlayout = (LinearLayout) findViewById(R.id.linear2);
        bottomcalendarlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (adminCalendar.equals("0") || adminCalendar == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(DashBoardActivity.this, Calender.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        LinearLayout sales = (LinearLayout) findViewById(R.id.linear5);
        sales.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (adminSales.equals("0") || adminSales == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(DashBoardActivity.this, ProductListExample.class);
                    startActivity(intent);
                    finish();
                }

            }
        });


        LinearLayout content = (LinearLayout) findViewById(R.id.linear4);
        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (adminContent_library.equals("0") || adminContent_library == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(DashBoardActivity.this, Category.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        LinearLayout Notifucation_linear = (LinearLayout) findViewById(R.id.linear6);
        Notifucation_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (adminNotifications.equals("0") || adminNotifications == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        LinearLayout form_linear = (LinearLayout) findViewById(R.id.bottom_form_layout);
        form_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (adminForms.equals("0") || adminForms == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View view, float slideOffset) {

                // bringChildToFront with requestLayout keeps the sliding drawer drawn above the
                // content while it moves and once it is open.
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View view) {

                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerStateChanged(int state) {
            }
        });

        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);

        Typeface light = Typeface.createFromAsset(this.getAssets(), "OpenSans-Light.ttf");
        bottom_notification_name.setTypeface(light);
        bottom_sales_name.setTypeface(light);
        bottom_content_name.setTypeface(light);
        bottom_task_name.setTypeface(light);
        bottom_calendar_name.setTypeface(light);
        bottom_location_name.setTypeface(light);

        // The region and pin settings from preferences are copied into AppController for other
        // screens to read.
        AppController.getInstance().setUserRegions(prefs.getString("sp_user_regions", ""));
        AppController.getInstance().setLimitRegionPins(prefs.getInt("limit_pins_regionmapping", 0));
        AppController.getInstance().setAddLocationTaskStatus(prefs.getInt("add_location_type_task_status", 0));
        NotificationDialog();

        // The local data load runs asynchronously after the whole layout is set up.
        new LoadAsyncLocalData(this).execute();
        Button footer = (Button) findViewById(R.id.footer_sync_items);

        NetworkHandler.isNetworkToggleOn(DashBoardActivity.this);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawer(Gravity.RIGHT);
                // This alert does not return early. The connection-speed check below still runs
                // and may show a second alert.
                if (Singleton.checkConnection(mContext) == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            DashBoardActivity.this);
                    builder.setMessage(
                            "No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));


                }

                // A sync starts only when NetworkConnectivity reports a fast connection.
                if (NetworkConnectivity.isConnectedFast(mContext) == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            DashBoardActivity.this);
                    builder.setMessage(
                            "Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    if (progressDialog == null) {

                        progressDialog = new ProgressDialog(DashBoardActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");

                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        // This local dialogButton hides the static field, so the field keeps
                        // whatever button it held before.
                        final Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                        CommonFunctions.syncServices();
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;

                                }
                            }
                        });
                    }
                }
            }
        });


        // The client is built with the AppIndex API.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }
}
