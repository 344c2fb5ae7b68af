/*
 * Runs the main screen a field user sees after login and shows counts of today's and the last
 * seven days' visits, tasks, orders and added locations. onCreate reads the session and any open
 * visit from shared preferences, loads each offline queue from its local table into a field list,
 * and compares the stored content-update date with today to decide whether to start a download
 * behind one static ProgressDialog. The static showDownloadCompletedAlert and
 * progressDissmissMethod close that dialog once the Singleton download flags allow it. The manual
 * sync button starts one AsyncTask per non-empty queue. Each task posts form-encoded records with
 * Apache HttpClient and empties its tables only when no request in the batch failed or was
 * refused. Volley requests fetch the dashboard counts and the client's settings and store them in
 * preferences, and a grid menu, bottom shortcuts and a Start/End My Day button lead to the feature
 * screens.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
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
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LoadAsyncLocalData;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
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
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard screen. Listens for network state changes.
 */
public class DashBoardActivity extends AppCompatActivity implements


        NetworkStateReceiver.NetworkStateReceiverListener {
    private Toolbar toolbar;
    DrawerLayout drawer;
    /**
     * These views belong to the notification dialog, not the dashboard layout. notificationDialog
     * assigns them again each time it builds a dialog, so they refer to the most recently built
     * one.
     */
    TextView working_time_textview,invioce_number_textview,last_delivery_date_textview,end_date_textview,
            start_date_textview,blue_action_bar_textview,general_textview,promotion_textview,group_textview;
    LinearLayout general_layout,promotion_layout,accountbalance_layout;
    TextView customer_in_account_textview,comments_in_account_textview,customer_in_promo_textview,
            comments_in_promo_textview,ammount_out_standing_textview,pos_required_textview;
    // this is used for checkin comment status
    public static final String CHECKIN_COMMENT_STATUS = "checkin_comment_status";
    /**
     * This is the name of the int key parseData saves in the Constants.TOTAL_LOCATIONS_COUNT
     * preferences. parseData writes the literal string rather than this constant, so the two must
     * be kept equal.
     */
    public static final String CALENDAR_TRIANGULATION = "calendar_triangulation";


    /**
     * Slider Adsapter for slider in Dashboard.
     */
    SliderAdapter sliderAdapter;
    /**
     * Holds the "broad" value from the PREFS_NAME file as read by dayClick. The value "End" makes
     * dayClick call endMyDay.
     */
    String broadVal;
    /**
     * Holds the day button's saved label, read from the "key" preference in dayClick.
     */
    String getVal;
    /**
     * Holds the "sale" preference, read when grid item 0 is tapped. "1" opens the sales dashboard,
     * "0" reopens this screen, and the "null" default or any other value opens nothing.
     */
    String SaleV;

    /**
     * Lists drawable ids in menu order. An icon's index is the position onItemClick receives, so
     * the array and the switch cases must be reordered together.
     */
    Integer[] gridArray;
    GridView gridView;

    /**
     * Preference key names for the dashboard counts. parseData and showDashBoardData use the same
     * strings as literals, so a renamed key must change in all three places.
     */
    public static final String SP_LOCATION_SCHEDULE_COUNT="location_shedule_count";


    /**
     * Holds the app-indexing client. It is built at the end of onCreate, connected in onStart and
     * disconnected in onStop, so it must exist before onStart runs.
     */
    private GoogleApiClient client;
    /**
     * SharedPreferences editor.
     */
    SharedPreferences.Editor editor;
    /**
     * Each name equals the literal parseData writes and showDashBoardData reads for the matching
     * count.
     */
    public static final String SP_LOCATION_VISITED_COUNT="location_visited_count";
    public static final String SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT="locations_visited_over_last_seven_days_count";
    public static final String SP_TASK_UPLOADED_TODAY_COUNT="tasks_uploaded_today_count";
    public static final String SP_TASK_UPLOADED_SEVENDAYS_COUNT="tasks_uploaded_over_last_seven_days_count";
    public static final String SP_SALES_ORDERS_TODAY_COUNT="sales_orders_today_count";
    public static final String SP_SALES_ORDERS_SEVENDAYS_COUNT="sales_orders_over_seven_days_count";
    public static final String SP_ADD_LOCATION_SEVENDAYS_COUNT="add_location_over_seven_days_count";

    /**
     * These name the int settings the Volley callbacks store in the Constants.appName preferences.
     * For example, getQuoteSetting writes "quote_setting", and getCurrencyDetails writes the price
     * edit, custom order and stock-on-hand keys.
     */
    public static final String SP_QUOTE_SETTING="quote_setting";
    public static final String SP_SHOW_SOH_ON_DEVICE_STATUS="show_soh_ondevice";
    public static final String SP_PRICE_EDIT_STATUS = "price_edit_status";
    public static final String SP_CUSTOM_ORDER_STATUS = "custom_order_status";
    public static final String SP_ADD_PRODUCT_ON_DEVICE = "add_product_on_device";
    public static final String SP_SHOW_CALENDAR_EDIT_STATUS = "show_calendar_edit_ondevice";

    /**
     * The key parseData uses for the client's total location count in the
     * Constants.TOTAL_LOCATIONS_COUNT file.
     */
    public static final String TOTAL_CLIENT_LOCATIONS="total_client_locations";
    public static final String SP_ADD_LOCATION_TYPE_FORM_STATUS = "add_location_type_form_status";
    /**
     * Same string that getAddLocationTypeTaskStatus writes and onCreate reads when it seeds
     * AppController.
     */
    public static final String SP_ADD_LOCATION_TYPE_TASK_STATUS = "add_location_type_task_status";
    /**
     * SharedPreferences to hold shared datas.
     */
    SharedPreferences settings;
    File tempdir;
    /**
     * Set by progressDissmissMethod to the count it receives. It is static, so it holds the last
     * value passed by any caller.
     */
    public static int countinallactivit=0;
    /**
     * The label views get the semibold font in onCreate. The *_count views get their numbers from
     * parseData when online or from showDashBoardData when the toggle is off.
     */
    TextView locations_visited_today,locations_visited_over_last_seven_days,
            location_visited_count,locations_on_schedule_today,
            tasks_uploaded_today,tasks_uploaded_over_last_seven_days,
            sales_orders_today,sales_orders_over_seven_days,
            location_shedule_count,tasks_uploaded_today_count,
            tasks_uploaded_over_last_seven_days_count,
            sales_orders_today_count,
            sales_orders_over_seven_days_count,locations_visited_over_last_seven_days_count,
            add_location_over_seven_days,add_location_over_seven_days_count;
    /**
     * Static, so a single dialog is shared by every instance of this activity; the activity that
     * created it releases it in onDestroy.
     */
    static ProgressDialog progressDialog;
    /**
     * Each sync task dismisses its own dialog and sets it to null when it finishes or fails. The
     * null checks let a task finish cleanly when its dialog was never shown.
     */
    ProgressDialog orderProgressDialog,taskProgressDialog,formProgressDialog,recordSalesProgressDialog,addLocationProgressDialog;

    /**
     * Points at the neutral button of the latest shared progressDialog that onCreate or the sync
     * button built. It is static like the dialog, so the handlers attached to it can reach it.
     */
    static Button dialogButton;
    /**
     * Set to this activity at the start of onCreate. The static showDownloadCompletedAlert shows
     * its UI through it, so it refers to the instance created most recently.
     */
    static Context mContext;
    /**
     * The default is overwritten in onCreate with the stored check-out time, or "" when no visit
     * is stored.
     */
    String check_out_time="0000-00-00 00:00:00";
    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy. The two calls
     * must stay paired.
     */
    private NetworkStateReceiver networkStateReceiver;
    /**
     * StoreFormAnswersModel object.
     */
    StoreFormAnswersModel storeFormAnswersModel;
    /**
     * StoreTaskAnswerModel object.
     */
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Assigned in networkToggleOperations. networkAvailable and networkUnavailable then show one
     * image and hide the other.
     */
    ImageView toggleOnline, toggleOffline;
    LinearLayout bottomcalendarlayout;
    public static Bitmap dashBoradBitmap;
    /**
     * Static, so the value is shared across instances rather than kept per screen.
     *
     * client_id is static, so every instance of this activity shares it, and the settings requests
     * send whatever value was assigned last.
     *
     * Static, so one value is shared by every instance. The value 23 adds the "quote" and
     * "location_type" pairs to every row.
     */
    static int client_id;
    /**
     * Local tables for each kind of offline work. onCreate reads each into a list field, and the
     * sync tasks clear them after an accepted batch.
     */
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    FormSyncSubmissionTable formSyncSubmissionTable;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    AddLocationSyncModel addLocationSyncModel;
    CompulsoryTaskModel compulsoryTaskModel;
    StockSubmitOfflineDb stockSubmitOfflineDb;
    ArrayList<NotificationDataObject> mainArray;
    /**
     * Holds the general notifications loaded by NotificationDialog. Its size bounds the chain of
     * dialogs opened by the OK button.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    /**
     * Holds the rows stored for the one notification id being shown.
     */
    ArrayList<NotificationDataObject> checkingNotificationArray;
    /**
     * The logged-in user's id from the "id" preference, 0 when absent. The dashboard, logout and
     * day requests send it.
     */
    int user_id;
    NotificationModel notificationmodel;
    FormQuestionsSyncTable formQuestionsSyncTable;
    TaskQuestionsSyncTable taskQuestionsSyncTable;
    /**
     * CalenderSyncModel variable.
     */
    CalanderSyncModel calanderSyncModel;
    AppCompatButton button;
    Button dashboard_sync,StartMyDay;
    Button ok_button;
    Dialog myDialog;
    ProgressDialog checkInprogressDialog;
    /**
     * The two Date pairs are used only when onCreate compares the last content update with today.
     */
    Date updateDate;
    Date updateTime;
    Date currentDate;
    Date currentTime;
    CartModel cart_model;
    LinearLayout bottomtasklayout;

    ProductUpdateTimeModel productupdateModel;
    /**
     * Keeps its placeholder until the update table yields a stored date. The placeholder selects
     * the first-download branch in onCreate.
     */
    String update_dateString="0000-00-00";
    String currentDateString="0000-00-00";
    /**
     * Holds the date at index 0 and the time at index 1 of the last content update, as
     * DateAndTimeFromModel returns them.
     */
    ArrayList<String>timeArray=new ArrayList<>();
    private String updatetimeString="00:00:00";
    private String currenttimeString="00:00:00";
    private int activity_id=0;
    /**
     * Copies of the open visit's details from the check_out preferences. onCreate loads them, and
     * parseData loads them again after it rewrites that file.
     */
    String city,state,pincode,street_address,country;
    String type;
    String check_in_time="";
    String ringfence="";

    /**
     * Offline queues loaded once in onCreate. The sync tasks read them on a background thread and
     * empty them after a batch the server accepts.
     */
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
    ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<>();
    ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();
    /**
     * ArrayList to hold list of sync table taskids.
     */
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    /**
     *  array that holds task questions list.
     */
    ArrayList<Question> task_questions_array = new ArrayList<>();
    /**
     * Offline orders. Each order's items are looked up by order id while syncing.
     */
    ArrayList<Order> orderArrayList = new ArrayList<>();
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    OrdersModel ordersModel;
    OrderItemsModel orderItemsModel;
    /**
     * Scratch list that SyncAllOrderMethod fills again for each order.
     */
    ArrayList<CartItem>getEachOrderItem = new ArrayList<>();
    CurrencyModel currencyModel;
    //variables for currency
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Default currency symbol and tax rate, used until other values are assigned. The tax rate is
     * kept as a string, "0", not as a number.
     *
     * "R" and "0" are the fallbacks used until a currency lookup returns entries.
     */
    String currency_symbol="R";
    String tax_percentage = "0";
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();
    /**
     * These ids start at 0 until they are assigned.
     *
     * id is the position of the next notification in nids, and loop_id holds the last notification
     * id read by notificationDialog.
     */
    int id = 0;
    /**
     * Notification ids in load order. The id field indexes into this list as the dialogs open one
     * after another.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    String username="";
    int loop_id;
    int location_id;
    String location_name;
    /**
     * setAlarm builds this broadcast to AlarmReciever before it calls cancelAlarm. The cancel
     * therefore matches the same PendingIntent that is then scheduled.
     */
    private PendingIntent pendingIntent;
    /**
     * Registered for "INTERNET_LOST" in setAlarm and ignores what it receives. onDestroy wraps the
     * unregister in a try because setAlarm may never have registered it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * Handles the registration and push broadcasts. It is registered in onResume and removed in
     * onPause, so it only hears them while this screen is in front.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private GoogleApiClient googleApiClient;
    GPSTracker gps;
    /**
     * Hold the last fix taken by startMyDay or endMyDay. They stay 0.0 when no fix has been read,
     * and that value is what gets posted as lat and lan.
     */
    double latitude;
    double longitude;
    /**
     * Feature-access flags read from the session. "0" blocks the matching screen with an upgrade
     * alert, and any other value, including the empty default, lets it open.
     */
    String adminContent_library,adminForms,adminTasks,adminSales,adminLocations,
            adminCalendar,adminNotifications,adminWeb_links,dimage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        mContext = DashBoardActivity.this;


        // Uses the "PREFS_NAME" file, separate from the Constants.appName session file. It holds
        // the dashboard marker and the "broad", "key" and "sale" values.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        // commit writes synchronously, so the marker is on disk before the rest of onCreate runs.
        editor.putString("dashboard", "dash");
        editor.commit();
        // The receiver reports connectivity changes to networkAvailable and networkUnavailable
        // through this listener. onDestroy removes the listener and unregisters the receiver.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        // Brings the toggle state in line with the current network before the isNetworkToggleOn
        // checks below read it.
        NetworkHandler.setToggleStateByNetwork(this);
        notificationmodel = new NotificationModel(this);
        currencyModel = new CurrencyModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        StartMyDay = (Button) findViewById(R.id.start_my_day);
        Singleton.getInstance(getApplicationContext());
        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);

        // Reads the session stored at login. Missing keys give 0 or "", so with no session the
        // user and client ids are 0 and every access flag is empty.
        SharedPreferences prefs = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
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
        // Must stay after StartMyDay is found and the settings editor exists, because dayClick
        // uses both.
        dayClick();
        // Reads the open visit's state. The key names, including "rigfence" and "adddress" as
        // spelled, must match those parseData writes.
        SharedPreferences pref = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = pref.getString("check_out_time", "");
        location_id = pref.getInt("location_id", 0);
        check_in_time = pref.getString("check_in_time", "");
        ringfence = pref.getString("rigfence", "");
        type = pref.getString("type", "");
        activity_id = pref.getInt("activity_id", 0);
        location_name = pref.getString("location_name", "");
        street_address = pref.getString("adddress", "");
        pincode = pref.getString("pincode", "");
        city = pref.getString("city", "");
        state = pref.getString("state", "");
        country = pref.getString("country", "");

        productupdateModel = new ProductUpdateTimeModel(DashBoardActivity.this);
        // The product-update row stores when content was last downloaded. It drives the sync
        // decision below.
        timeArray = productupdateModel.DateAndTimeFromModel();
        stockSubmitOfflineDb = new StockSubmitOfflineDb(DashBoardActivity.this);
        recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(DashBoardActivity.this);
        // Each queue is read once here. The manual sync button uploads these snapshots, so work
        // saved later is sent only after the screen is created again.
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
        // A non-empty result is read at indexes 0 and 1, so it must hold both a date and a time.
        if (timeArray.size() > 0) {

            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // Today's date and time are formatted in the Africa/Johannesburg zone, so "today" is that
        // zone's calendar day rather than the device's.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateFormat.format(date);
        currenttimeString = timeFormat.format(date);


        // These formats use the device's default zone for both parses, so two equal date strings
        // compare as equal.
        SimpleDateFormat dateformate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformate = new SimpleDateFormat("HH:mm:ss");


        try {


            // A stored value that does not fit the pattern throws ParseException. That skips every
            // sync branch below and leaves only a stack trace.
            currentDate = dateformate.parse(currentDateString);
            updateDate = dateformate.parse(update_dateString);
            updateTime = timeformate.parse(updatetimeString);
            currentTime = timeformate.parse(currenttimeString);

            // Gives 0 when the last update was today and a positive value when it was on an
            // earlier day. The branches below switch on this result.
            int date_cmp = currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
            if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {

                // Sync again on the same day when no location reset time is stored
                SharedPreferences pref3 = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                String resetTimeStamp = pref3.getString(Constants.RESET_TIME_STAMP, "");
                // This int hides the Date field of the same name, but only inside this block.
                int currentTime = pref3.getInt(Constants.CURRENT_LOCATION_RESET_TIME, 0);
                if ((resetTimeStamp == null || resetTimeStamp.equals("")) || !(currentTime != 0)) {


                    // The second condition limits this branch to a stored update date that equals
                    // today.
                    if ((update_dateString != "0000-00-00") && (date_cmp == 0)) {
                        // progressDialog is static and shared by every sync path. The null check
                        // keeps a second dialog from stacking on top of a running one. It returns
                        // to null only through a Cancel or Ok handler or the creating screen's
                        // onDestroy.
                        if (progressDialog == null) {

                            progressDialog = new ProgressDialog(DashBoardActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage(" Downloading content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            // The null listener leaves the button with the dialog's default
                            // handling. Later code can attach a View listener to dialogButton that
                            // takes over the click.
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            // getButton returns the button only after show has run, so these calls
                            // must stay after show.
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            CommonFunctions.syncServices();
                            // Saves an update time for this user, so later launches compare
                            // against it.
                            productupdateModel.insert_updated_date_time(user_id);
                        }
                    }
                }
            }
            // The placeholder date means no download was ever recorded, so this is the first-time
            // content download. It starts only when the toggle is online; offline shows an alert
            // instead.
            if (update_dateString == "0000-00-00") {
                if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    if (progressDialog == null) {
                        // Resets the download counter before a full download.
                        // showDownloadCompletedAlert also sets it back to 0 when every flag has
                        // cleared.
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

                    // When offline the first download cannot start. The alert only informs, and
                    // its OK does nothing else.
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

                // dialogButton is null when the offline alert was the only thing shown, and no
                // dialog was ever built.
                if (dialogButton != null) {
                    // Attaching a View listener replaces the dialog's own click handling. This
                    // code must therefore dismiss the dialog itself and set the static field to
                    // null, so a later sync can build a new one.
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

                    // Unlike the branches above, this starts the sync even when a dialog from
                    // earlier still exists.
                    CommonFunctions.syncServices();

                    // Writes today's date into update row 1. A relaunch later today therefore
                    // takes the same-day path.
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

        // This tracker is only queried for a fix, and the two values are not kept. The
        // startService call afterwards runs GPSTracker as a service.
        GPSTracker gpsTracker = new GPSTracker(mContext, DashBoardActivity.this);

        if (gpsTracker.canGetLocation()) {

            gpsTracker.getLatitude();
            gpsTracker.getLongitude();
        } else {
            // With no location provider available, this asks the user to enable one. The screen
            // goes on loading either way.
            gpsTracker.showSettingsAlert();
        }
        startService(new Intent(DashBoardActivity.this, GPSTracker.class));

        // "registrationComplete" subscribes this device to the Firebase Messaging topic "global".
        // "pushNotification" reads the message extra but does nothing with it.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {

                    intent.getStringExtra("message");
                }
            }
        };
        // The semibold asset font is loaded once and applied to every count label below.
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
        // The count views must be found before dashboardDetails runs, because both parseData and
        // showDashBoardData write into them.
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
        // Fills the counts from the server or from the cache, depending on the toggle.
        dashboardDetails();
        dashboard_sync = (Button) findViewById(R.id.dashboard_sync);

        // A manual sync goes ahead only when the toggle is online, more than five hours have
        // passed since the last sync, and no download flag is set. Each failed condition shows its
        // own alert instead.
        dashboard_sync.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {


                    // A missing last-sync stamp becomes the zero stamp, so the five-hour
                    // comparison still has a value to work with.
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(DashBoardActivity.this);
                    String getCurrentTimeStamp = lastSyncDbModel.getLastSync().getLastSyncTimeStamp();
                    if (getCurrentTimeStamp == null) {
                        getCurrentTimeStamp = "0000-00-00 00:00:00";
                    }
                    Log.d("", "getAllProducts: " + getCurrentTimeStamp);
                    // A true result lets the sync proceed. A false one shows "Content
                    // Up-to-date.".
                    boolean bool = TimeManager.getTimeMoreThanFiveHours(getCurrentTimeStamp, TimeManager.getCurrentTimeStamp());
                    Log.d("", "getAllProducts: " + bool);
                    if (bool) {
                        // Every Singleton download flag must be false, meaning no download is
                        // running. This list must match the one in showDownloadCompletedAlert.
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

                                // Each upload starts only when its queue has entries.
                                // THREAD_POOL_EXECUTOR lets the uploads run side by side instead
                                // of one after another on AsyncTask's serial executor.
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
                                    // true is only stored in the task's field, and the upload
                                    // itself does not read it.
                                    new SaveStock(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                }

                                // The content download starts while the uploads are still running,
                                // and nothing orders the two.
                                CommonFunctions.syncServices();
                                // Cancel here restarts this screen after closing the dialog. The
                                // new onCreate then reloads the queues from the tables the uploads
                                // may have cleared.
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

                                        // Singleton.count is reset on every Cancel tap, whether or
                                        // not a dialog was showing.
                                        Singleton.count = 0;
                                    }
                                });

                            }
                        } else {

                            // At least one download flag is set, so starting a second sync is
                            // refused.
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


        // The toggle's own indicator is turned off. The drawer opens from the menuRight button
        // instead.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        ImageView imageView = (ImageView) findViewById(R.id.location_image);
        imageView.setVisibility(View.VISIBLE);

        blue_action_bar_textview = (TextView) findViewById(R.id.blue_actionbar_textview);
        blue_action_bar_textview.setVisibility(View.VISIBLE);
        blue_action_bar_textview.setText("Dashboard");
        blue_action_bar_textview.setTypeface(semibold);

        TextView black_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_action_bar_textview.setVisibility(View.VISIBLE);
        // The name comes from the session's "name" key, so it is empty when no session is stored.
        black_action_bar_textview.setText(String.valueOf("Welcome: " + username));

        ImageButton right_menu_button = (ImageButton) findViewById(R.id.menuRight);
        // Must run before the network callbacks change the toggle images, because it assigns the
        // two image fields.
        networkToggleOperations();

        right_menu_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The drawer is tested and opened on the right edge, and the close button below
                // uses the same edge.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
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

        // Shows the badge when isOfflineDataExist reports stored offline work. Nothing on this
        // screen hides it again.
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

        // Clients 73 and 16 get a longer menu with a record-sales entry at position 8, which moves
        // every later entry down by one. Each branch therefore has its own listener whose case
        // numbers follow its array.
        if (client_id != 73 && client_id != 16) {


            // 13 icons fill positions 0 to 12, matching the cases below. Logout is the last.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout

            };


            sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // Most cases open a screen and call finish, so this screen is not left under
                    // the new one.
                    switch (position) {

                        case 0:

                            try {
                                // getString falls back to "null" when the key is absent. That
                                // value matches neither branch, so the tap opens nothing.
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

                            // "0" blocks the map with an upgrade alert. return leaves onItemClick
                            // before the drawer-closing lines, so the drawer stays open behind the
                            // alert.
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

                            // Stamps the start of an add-location attempt in the device's zone
                            // before the form opens. No access flag guards this entry.
                            String Formate = "yyyy-MM-dd HH:mm:ss";
                            DateFormat dateFormat = new SimpleDateFormat(Formate, Locale.getDefault());
                            Date date = new Date();
                            Singleton.addLocationTimeStamp = dateFormat.format(date);

                            // Client 8 gets the milestone add-location form, and everyone else the
                            // standard one.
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

                            // Support, sync and logout have no access flag and are reachable for
                            // every client.
                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent);
                            finish();
                            break;


                        case 11:

                            // The sync entry opens the offline check-in screen; it does not upload
                            // directly.
                            Intent intents = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intents);
                            finish();
                            break;

                        case 12:
                            // logoutFunction works asynchronously, so the drawer closes below
                            // while the logout request is still pending.
                            logoutFunction();
                            break;

                    }
                    // Runs after every case that breaks out of the switch. Cases that return for
                    // an upgrade alert skip it.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        } else {


            // 14 icons here, with record sales inserted at position 8. The cases below shift to
            // match.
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

                            // Record sales has no access flag and opens for clients 73 and 16.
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
                            // Logout sits at position 13 in this longer menu.
                            logoutFunction();
                            break;


                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        }
        // Chooses between the map and the open visit's information screen. The choice uses the
        // check-in state read from storage on each tap, not the values loaded in onCreate.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear1);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                check_out_time = pref.getString("check_out_time", "");
                check_in_time = pref.getString("check_in_time", "");
                // No open visit means a real check-out stamp or no check-in time, and that opens
                // the map, subject to the locations flag. A check-in time with the zero check-out
                // stamp is an open visit and opens its information screen.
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


        // The bottom shortcuts repeat the grid's access checks without a return. There is no
        // drawer to close after them.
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

        // Notifications use the application context here, as in the grid; the other shortcuts use
        // the activity.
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

        // Bringing the drawer to the front while it slides and once it opens keeps it drawn above
        // the dashboard content. requestLayout applies the new child order.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View view, float slideOffset) {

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

        // The light font is applied to the six bottom shortcut captions.
        Typeface light = Typeface.createFromAsset(this.getAssets(), "OpenSans-Light.ttf");
        bottom_notification_name.setTypeface(light);
        bottom_sales_name.setTypeface(light);
        bottom_content_name.setTypeface(light);
        bottom_task_name.setTypeface(light);
        bottom_calendar_name.setTypeface(light);
        bottom_location_name.setTypeface(light);

        // Seeds the app-wide controller with the region settings cached from an earlier session,
        // so other screens have values before any network refresh runs.
        AppController.getInstance().setUserRegions(prefs.getString("sp_user_regions", ""));
        AppController.getInstance().setLimitRegionPins(prefs.getInt("limit_pins_regionmapping", 0));
        AppController.getInstance().setAddLocationTaskStatus(prefs.getInt("add_location_type_task_status", 0));
        // Opens the first pending general notification, if there is one, over the dashboard.
        NotificationDialog();
        // The add-location form's field settings, whether the client has add-location tasks
        // and forms, whether schedules may be edited on the device, the client's device settings
        // (price edit, custom order number, stock on hand) and the client's flags the check-in
        // hub shows the assets and sales-history buttons by.
        if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
            getCalendarEditStatus();
            getCurrencyDetails();
            Singleton.getClientData();
            getExtraLocationFields();
            getAddLocationTypeTaskStatus();
            Singleton.getAddLocationTypeFormStatus();
        }

        // Loads local data in the background on each creation of this screen, whatever the toggle
        // state.
        new LoadAsyncLocalData(this).execute();
        Button footer = (Button) findViewById(R.id.footer_sync_items);

        NetworkHandler.isNetworkToggleOn(DashBoardActivity.this);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the drawer first, so any alert or dialog that follows is not hidden
                // behind it.
                drawer.closeDrawer(Gravity.RIGHT);
                // This alert returns early, so the connection-speed check below does not show a
                // second alert.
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
                    return;


                }

                // A slow link only shows the alert. The download starts only on a connection
                // NetworkConnectivity reports as fast.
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
                    // When a dialog already exists, the tap does nothing, so a second download is
                    // not stacked on a running one.
                    if (progressDialog == null) {

                        progressDialog = new ProgressDialog(DashBoardActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");

                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        // This local final shadows the static field, so the static dialogButton
                        // keeps pointing at any earlier dialog's button.
                        final Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                        CommonFunctions.syncServices();
                        // Ok only closes the dialog and clears the static field. The download
                        // started above continues.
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


        // Built last in onCreate but before onStart, which connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Clears the app's status-bar notifications and collects the general notification ids in load
     * order. It then opens the first one, and later ones open one at a time from the OK handler in
     * notificationDialog.
     */
    private void NotificationDialog() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();

        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();

        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            // nids is never cleared here. It holds one entry per general notification because this
            // runs once per onCreate.
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }

        if (nids.size() > 0) {
            // id starts at 0, so this shows the first notification, and notificationDialog
            // advances id as it builds each dialog.
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Finds both toggle images and passes them to NetworkHandler, which sets up their state and
     * taps. They are kept in fields so the network callbacks can change their visibility.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView)findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView)findViewById(R.id.toggleButton_online);
        
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline,this);
    }

    /**
     * Builds a new untitled Dialog for one notification id. It shows the section that matches each
     * stored row's type: "General", "Promotion", or, for any other type, the account balance
     * section.
     */
    public void notificationDialog(int inner_id) {
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        // All three sections start hidden, and only the types found in the rows are made visible.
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
        // Loads every row stored under this id. When it has more than one row, each row fills its
        // section, and a later row of the same type overwrites an earlier one's text.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int j = 0; j < checkingNotificationArray.size(); j++) {
            // Ends up holding the id of the last row read.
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
                // firstTen keeps only the first ten characters of the start date; a shorter value
                // is kept whole and a missing one shows as empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(j).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(j).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(j).getPos_required()));

            } else {
                // Any type other than the two above, including an unexpected one, is shown as an
                // account balance. The currency is looked up here so the symbol can prefix the
                // amount.
                accountbalance_layout.setVisibility(View.VISIBLE);
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                // With no currency entries, the field defaults stay. A non-empty result must hold
                // the symbol at index 0 and the tax at index 1.
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                // Like the promotion dates, the delivery date is cut to its first ten characters.
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(j).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(j).getInvoice_number()));
                // The symbol is joined directly to the amount. For example, "R" and 150.00 show as
                // "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(j).getAmount_outstanding()));
            }
        }
        // id is advanced when the dialog is built, not when OK is tapped. When the handler runs,
        // id already indexes the next notification.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Sets this notification's local status to "0" before the next one opens.
                notificationmodel.update_by_status(inner_id, "0");
                // nids was filled from this same list, so the two have the same length. With three
                // notifications, ids 0, 1 and 2 open in turn, and after the third id is 3, which
                // ends the chain.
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
        // Posts client_id and expects a bare "0" or "1" as the whole reply body.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_product_price_edit_status, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("priceEditStatus resp", response);
                SharedPreferences prefs = getSharedPreferences(
                        Constants.appName, MODE_PRIVATE);
                // Only a bare "0" or "1" is stored, so Integer.parseInt cannot throw here. Any
                // other body leaves the earlier setting in place.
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
                // client_id is static, so this sends the value the latest onCreate loaded.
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
        // client_id goes in the URL path. This request has no getParams override, so it sends no
        // form fields.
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
                    // Only the first entry of currency_details is read. An empty array stores
                    // nothing and leaves the earlier settings.
                    if(jsonArray.length()>0) {

                        JSONObject jsonObjects = jsonArray.getJSONObject(0);

                        String price_value = jsonObjects.getString("allow_priceedit_ondevice");
                        int allow_priceedit_ondevice = 0;
                        // Each flag is stored as sent only when it is "0" or "1"; any other value,
                        // such as "2" or "", stores 0 and turns the feature off.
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
                        // The three values are written in one commit. A JSONException from a
                        // missing key happens before this point, so either all three are saved or
                        // none.
                        SharedPreferences prefs = getSharedPreferences(
                                Constants.appName, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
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

        // Posts client_id. Only a "success" status stores a value, and then calendar_edit "1"
        // stores 1 while anything else stores 0.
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
        // Reads the reply field "Add_locationtask" and stores it under the same key onCreate uses
        // to seed AppController. The new value reaches AppController only on the next onCreate.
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
        // Stores productQuoteSettings under "quote_setting" as 0 or 1. Non-success replies change
        // nothing.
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
        // Reads the productQuoteSettings field of this endpoint's reply and stores it as 0 or 1
        // under "add_product_on_device".
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_add_product_on_device_setting, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Kget_add_product_on_device_setting : " + response);
                Log.e("Dash resp ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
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

        // Passes the whole success reply to CommonFunctions.setLocationFieldsStatus, which stores
        // the field settings. A reply that is not "success" changes nothing.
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
        // Reads limit_pins_regionmapping from the first client_data entry. It updates
        // AppController in memory and also saves the value, so the next onCreate seeds the same
        // number.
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
                            // A value other than "0" or "1" becomes 0, so, for example, "" turns
                            // the pin limit off.
                            if (pin_limit.equals("0") || pin_limit.equals("1")) {
                                limitPins = Integer.parseInt(pin_limit);
                                AppController.getInstance().setLimitRegionPins(limitPins);
                            }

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
     * The offline path. It shows the counts parseData cached on its last successful reply, and any
     * count never cached shows "0".
     */
    private void showDashBoardData(){
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName,MODE_PRIVATE);

        // These literal keys must match the ones parseData writes.
        String scheduled_count = sharedPreferences.getString("location_shedule_count","0");
        String visited_count  = sharedPreferences.getString("location_visited_count","0");
        String visited_seven_days = sharedPreferences.getString("locations_visited_over_last_seven_days_count","0");
        String tasks_today = sharedPreferences.getString("tasks_uploaded_today_count","0");
        String tasks_seven_days = sharedPreferences.getString("tasks_uploaded_over_last_seven_days_count","0");
        String sales_today = sharedPreferences.getString("sales_orders_today_count","0");
        String sales_seven_days = sharedPreferences.getString("sales_orders_over_seven_days_count","0");
        String add_location_seven_days = sharedPreferences.getString("add_location_over_seven_days_count","0");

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
     * With the toggle off, the cached counts are shown. With it on, user_id is posted, both in the
     * URL path and as a form field, and the reply goes to parseData.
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
                    // On a request error, only this toast appears. The count views keep whatever
                    // the layout gave them.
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

    @Override
    public void onBackPressed() {
        // Back only closes the end drawer; it never leaves the dashboard
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * Called from elsewhere as downloads finish. While any download flag is set, the shared dialog
     * is closed, with no message, only when none of the nine long-running flags is among them.
     * When no flag is set, the dialog closes and a completion alert shows.
     */
    public static void showDownloadCompletedAlert(String alertMessage) {

        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories || Singleton.isGetProductType || Singleton.isGetAllProducts || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
            // These nine flags keep the dialog open. progressDissmissMethod checks the same nine.
            if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList || Singleton.isGetTaskLists || Singleton.isTask_questions || Singleton.isGetFormData || Singleton.isGetFormMAinPage || Singleton.isGetAllProducts || Singleton.isGetWebLinkData) {

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (mContext != null) {

                // An empty message falls back to the default text. The toast shows fixed text
                // either way.
                final String finalSuccessMessage = alertMessage.equals("") ? "Content download completed." : alertMessage;
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Toast.makeText(mContext, "Content download completed ", Toast.LENGTH_LONG).show();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                        builder.setMessage(finalSuccessMessage).setCancelable(
                                false).setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // OK resets the counter again, though it was already reset
                                        // after this alert was posted.
                                        Singleton.flagCount = 0;
                                    }
                                });

                        AlertDialog alert = builder.create();
                        // No alert is shown when the activity is finishing, because showing a
                        // dialog on a closing window can fail.
                        if (!((Activity) mContext).isFinishing()) {
                            alert.show();

                            Button alertButtonOk = alert
                                    .getButton(DialogInterface.BUTTON_POSITIVE);
                            alertButtonOk.setTextColor(mContext.getResources()
                                    .getColor(R.color.dialog_button_color));
                        }
                    }
                });
            }
            Singleton.flagCount = 0;
        }

    }

    /**
     * Fills the count views, caches the counts, reconciles the stored visit with the server's
     * check-in state, and saves three client totals. Any exception stops the work at that point,
     * leaving the steps before it done.
     */
    protected void parseData(String response) {
        try {

            Log.e("response", response);
            JSONObject jsonObject1 = new JSONObject(response);

            String response_status = jsonObject1.getString(Constants.RESPONSE_STATUS);
            if (response_status.equals("success")) {


                // The views are filled before the cache is written. A missing later key leaves the
                // screen updated but the cache not.
                location_shedule_count.setText(jsonObject1.getString("today_schedule_count"));
                location_visited_count.setText(jsonObject1.getString("locations_today_count"));
                locations_visited_over_last_seven_days_count.setText(String.valueOf(jsonObject1.getString("locations_week_count")));
                tasks_uploaded_today_count.setText(jsonObject1.getString("today_task_count"));
                tasks_uploaded_over_last_seven_days_count.setText(jsonObject1.getString("week_task_count"));
                sales_orders_today_count.setText(jsonObject1.getString("today_orders"));
                sales_orders_over_seven_days_count.setText(jsonObject1.getString("week_orders"));
                add_location_over_seven_days_count.setText(jsonObject1.getString("week_addlocations"));

                // These cached strings are what showDashBoardData shows when the toggle is off.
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
                edit1.commit();
                Log.d("DashBoardActivity", "parseData: prefeditor");
                JSONObject jsobLocationId = jsonObject1.getJSONObject("location_id");
                String checkin_status = jsobLocationId.getString("checkin_status");
                // Uses the fields loaded in onCreate. With the zero check-out stamp or any
                // check-in time stored, the local visit is kept and only its type becomes
                // "online".
                if (check_out_time.equals("0000-00-00 00:00:00") || !(check_in_time.equals(""))) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("type", "online");
                    edit.commit();
                } else if (checkin_status.equals("checkin")) {
                    // A non-numeric activity_id throws here and jumps to the final catch, which
                    // also skips the totals below.
                    int id = Integer.parseInt(jsobLocationId.getString("activity_id"));
                    if (calanderSyncModel.getCheckOutTimeByActivityId(id).equals("0000-00-00 00:00:00")) {
                        SharedPreferences preferences = getApplicationContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("check_out_time", jsobLocationId.getString("check_out"));
                        edit.putString("check_in_time", jsobLocationId.getString("check_in"));
                        edit.putInt("location_id", Integer.parseInt(jsobLocationId.getString("location_id")));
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
                    SharedPreferences preferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.clear();
                    edit.commit();
                }

                // Loads the fields again from what was just written or cleared, so later taps and
                // calls see the reconciled visit.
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


                // Saved in the separate Constants.TOTAL_LOCATIONS_COUNT file. A non-numeric value
                // throws before commit, so none of the three is saved.
                SharedPreferences preferences1 = getApplicationContext().getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, MODE_PRIVATE);
                SharedPreferences.Editor edit2 = preferences1.edit();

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
     * Static hook for other screens. It stores the count and closes the shared dialog only when
     * none of the nine long-running flags is set, and it always resets Singleton.count.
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
        // The same receiver is registered for both actions. The single unregister in onPause
        // removes it for both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view action is started after the client connects, and onStop ends it before
        // disconnecting.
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
     * Works only while online. It posts user_id to the logout endpoint, and on success wipes the
     * local tables and both preference files, then opens MainActivity. A "fail" reply, an
     * unreadable reply or a network error keeps all data.
     */
    public void logoutFunction() {

        if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
            // The shared dialog is built only when none exists. If a sync dialog is already
            // showing, the logout reply dismisses that one.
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
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // Only a status of "fail", in any case, counts as refusal. Any
                                // other status goes on to wipe the device.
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
                                    // The tables are cleared before the preferences. The session
                                    // file is then emptied, removing the user id and the feature
                                    // flags this screen reads.
                                    compulsoryTaskModel.clearTable();
                                    offlineLocationVisitedModel.clearTable();
                                    productupdateModel.clearTable();
                                    cart_model.clearTable();
                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage = 0;

                                    // delete data from table
                                    LogoutUtil.clearDbWhenLogout(getApplicationContext());


                                    SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    edit.clear();
                                    edit.commit();

                                    SharedPreferences preferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                                    SharedPreferences.Editor preferencesEdit = preferences.edit();
                                    preferencesEdit.clear();
                                    preferencesEdit.commit();


                                    // finish removes this screen, so back from MainActivity does
                                    // not return to the dashboard.
                                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                AlertDialog failAlert = new AlertDialog.Builder(DashBoardActivity.this)
                                        .setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", null).create();
                                failAlert.show();
                                failAlert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // A network error only shows a toast. The user stays logged in with all local
                    // data.
                    Toast.makeText(DashBoardActivity.this,
                            "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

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

    /**
     * The images follow connectivity only when the toggle is under network control,
     * TOGGLE_SET_BY_NETWORK. A toggle set by hand keeps its images.
     */
    @Override
    public void networkAvailable() {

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
            if (settings.contains("broad")) {
                broadVal = settings.getString("broad", "nope");
                editor.commit();
                // "broad" is set to "Start" before acting, so a stored "End" triggers endMyDay on
                // this launch only.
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

        // A saved "not defined" becomes "Start My Day", and any other saved label is shown and
        // saved back unchanged.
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
        // The background follows the exact label. A label other than the two known ones keeps the
        // layout's background.
        try {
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

                // Offline, the tap shows an alert and changes neither the label nor the saved
                // state.
                if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
                    // This first block only sets the colour and, for a "Start My Day" label,
                    // schedules the nightly alarm. The label flips in the block after it.
                    if (StartMyDay.getText().toString().equals("End My Day")) {
                        StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                    } else if (StartMyDay.getText().toString().equals("Start My Day")) {

                        setAlarm();
                        Log.e("cal in end","setAlarm in click");
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                    }

                    // "End My Day" flips to "Start My Day" and calls endMyDay. Any other label
                    // flips to "End My Day" and calls startMyDay.
                    if (StartMyDay.getText().toString().equals("End My Day")) {
                        StartMyDay.setText("Start My Day");
                        StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);

                        // The new label is saved before the request is sent, so it stays changed
                        // even if the request later fails.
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

    /**
     * Online only. With location permission, it reads a fresh fix; without it, it asks for
     * permission with request code 10 and posts straight away with whatever the coordinate fields
     * already hold, 0.0 on a first run.
     */
    public void endMyDay() {
        if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // requestPermissions returns at once, so the request below does not wait for the
                // user's answer.
                ActivityCompat.requestPermissions(DashBoardActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10);
            } else {
                gps = new GPSTracker(mContext,DashBoardActivity.this);
                // check if GPS enabled
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong: ", latitude + "" + longitude + "");
                } else {
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }
            }

            Log.e("calling alarm:", "kdsjfgkj");
            StringRequest fixRequest = new StringRequest(Request.Method.POST, Constants.KEnd_my_day,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("EndMyDay Response:", response);
                            String response_code, chkin_lat, chkin_lon, type, total_distance;
                            JSONObject json;

                            try {
                                json = new JSONObject(response);
                                response_code = json.getString(Constants.RESPONSE_STATUS);
                                // A reply missing any of these keys throws before the status
                                // check, so no failure alert appears.
                                chkin_lat = json.getString(Constants.CHECKIN_LAT);
                                chkin_lon = json.getString(Constants.CHECKIN_LAT);
                                type = json.getString("type");
                                total_distance = json.getString("total_distance");
                                Log.e("Total Distance: ", "total_distance");
                                // Only "fail", in any case, shows an alert. Every other reply
                                // passes silently.
                                if (response_code.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder;

                                    builder = new AlertDialog.Builder(DashBoardActivity.this);

                                    builder.setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {
                                                        }
                                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    // type marks this as the end of day. The start-of-day post sends only user_id,
                    // lat and lan.
                    params.put("type", "End My Day");

                    return params;
                }

            };

            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(fixRequest);
        }
        else{

            AlertDialog.Builder builder;

            builder = new AlertDialog.Builder(DashBoardActivity.this);


            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }




    /**
     * Unlike endMyDay, the permission and GPS step runs before the online check, so a fix is read
     * even when the offline alert follows.
     */
    public void startMyDay() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DashBoardActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            gps = new GPSTracker(mContext,DashBoardActivity.this);
            // check if GPS enabled
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                Log.e("latLong: ", latitude + "" + longitude + "");
            } else {
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }
        }
        if (NetworkHandler.isNetworkToggleOn(DashBoardActivity.this)) {


            StringRequest fixRequest = new StringRequest(Request.Method.POST, Constants.KStart_my_day,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("StartMyDay Response:", response);
                            String response_code, chkin_lat, chkin_lon, type;
                            JSONObject json;

                            try {
                                json = new JSONObject(response);
                                response_code = json.getString(Constants.RESPONSE_STATUS);
                                chkin_lat = json.getString(Constants.CHECKIN_LAT);
                                chkin_lon = json.getString(Constants.CHECKIN_LAT);
                                type = json.getString("type");

                                if (response_code.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder;

                                    builder = new AlertDialog.Builder(DashBoardActivity.this);

                                    builder.setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {
                                                        }
                                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));

                    return params;
                }

            };

            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(fixRequest);
        }else{
            AlertDialog.Builder builder;

            builder = new AlertDialog.Builder(DashBoardActivity.this);


            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }
    /**
     * Schedules a daily repeating RTC_WAKEUP broadcast to AlarmReciever at 23:58 device time. For
     * example, at 23:59 today's 23:58 has passed, so the first alarm fires at 23:58 tomorrow.
     */
    private void setAlarm() {
        registerReceiver(broadcastReceiver, new IntentFilter("INTERNET_LOST"));
        Intent intent1 = new Intent(this, AlarmReciever.class);
        // Request code 0 and flags 0 give the same PendingIntent each time, which lets cancelAlarm
        // remove the earlier alarm before the new one is set.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent1, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        cancelAlarm();
        Calendar calendar = Calendar.getInstance();
        // curTime keeps the moment before calendar is moved to 23:58, for the comparison below.
        Calendar curTime = (Calendar) calendar.clone();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String timeString = dateFormat.format(curTime.getTime());

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 58);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The equal case also moves to the next day, so a target time that is exactly now is not
        // scheduled for today.
        if (calendar.compareTo(curTime) <= 0) {
            //Today Set time passed, count to tomorrow
            calendar.add(Calendar.DATE, 1);
        }
        Log.e("yes calling", "yfie");
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        WakeLocker.release();
    }
    /**
     * Cancels whatever alarm matches pendingIntent. setAlarm assigns the field before calling
     * this.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Releases the receivers, then the shared dialog, then calls super.
     */
    @Override
    public void onDestroy() {
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        }
        catch (Exception e){ }
        // The listener is removed before the receiver is unregistered, so no callback reaches this
        // instance during teardown.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        // The static dialog is dismissed only when it was built on this activity, so a dialog
        // belonging to a newer instance stays up.
        if (progressDialog != null && ((ContextWrapper) progressDialog.getContext()).getBaseContext() == this) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Uploads every offline sale record, one POST per record, to Constants.KRecord_sales, then
     * clears the local table if every POST completed and no response is "fail".
     */
    class SyncAllRecordSalesMethod extends AsyncTask<Void, Void, String> {
        /**
         * Starts false for each new task. It becomes true when any request throws or the server
         * refuses a record.
         */
        boolean failed;


        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            String result = null;

            // nameValuePairs is cleared for each record, so each POST carries its own pairs.
            for (int i = 0; i < recordSaleOfflinelArray.size(); i++) {
                nameValuePairs.clear();

                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(recordSaleOfflinelArray.get(i).getClientID())));
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(recordSaleOfflinelArray.get(i).getUserID())));
                nameValuePairs.add(new BasicNameValuePair("product_name", String.valueOf(recordSaleOfflinelArray.get(i).getProduct())));
                nameValuePairs.add(new BasicNameValuePair("details", recordSaleOfflinelArray.get(i).getDetail()));
                nameValuePairs.add(new BasicNameValuePair("qty", String.valueOf(recordSaleOfflinelArray.get(i).getQty())));
                nameValuePairs.add(new BasicNameValuePair("unit_vales", recordSaleOfflinelArray.get(i).getUnitVal()));
                nameValuePairs.add(new BasicNameValuePair("total_value", recordSaleOfflinelArray.get(i).getTotalVal()));
                nameValuePairs.add(new BasicNameValuePair("invoice", recordSaleOfflinelArray.get(i).getInvocie()));
                nameValuePairs.add(new BasicNameValuePair("photo", recordSaleOfflinelArray.get(i).getPic()));
                nameValuePairs.add(new BasicNameValuePair("record_date", recordSaleOfflinelArray.get(i).getDate()));
                nameValuePairs.add(new BasicNameValuePair("comments", recordSaleOfflinelArray.get(i).getComment()));
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(recordSaleOfflinelArray.get(i).getLocID())));

                try {
                    // A new client is built for each record. One record's exception does not stop
                    // the loop.
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.KRecord_sales);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    // result is local to this task, so after the loop it holds only the last
                    // successful response; a failed POST leaves the previous value, or null if
                    // none succeeded.
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    // A refused sale keeps the queue, as a failed POST does.
                    failed |= new JSONObject(result).getString("responce").equalsIgnoreCase("fail");

                } catch (Exception e) {
                    failed = true;

                    if (recordSalesProgressDialog != null && recordSalesProgressDialog.isShowing()) {
                        recordSalesProgressDialog.dismiss();
                        recordSalesProgressDialog = null;
                    }
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            // Only this single response's status is judged in onPostExecute; earlier failed or
            // refused records are tracked by failed.
            return result;


        }

        @Override
        protected void onPostExecute(String result) {
            String response;
            try {

                // A null result, when no POST succeeded, makes this throw and leads to the
                // server-problem alert.
                JSONObject json = new JSONObject(result);
                // This endpoint's status key is "responce", the same key doInBackground checks.
                response = json.getString("responce");


                if (recordSalesProgressDialog != null && recordSalesProgressDialog.isShowing()) {
                    recordSalesProgressDialog.dismiss();
                    recordSalesProgressDialog = null;
                }
                // The last record was refused, so the alert shows and neither the table nor the
                // list is cleared.
                if (response.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder;

                    builder = new AlertDialog.Builder(DashBoardActivity.this);

                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else if (!failed) {

                    // Both the stored table and the in-memory list are emptied, only when no
                    // POST in the loop failed or was refused.
                    recordSaleSyncSubmissionTable.clearTable();
                    recordSaleOfflinelArray.clear();

                }


            } catch (Exception e) {
                if (recordSalesProgressDialog != null && recordSalesProgressDialog.isShowing()) {
                    recordSalesProgressDialog.dismiss();
                    recordSalesProgressDialog = null;
                }
                // Reached when the last reply is missing or not JSON. The queue stays stored.
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(DashBoardActivity.this);

                builder.setMessage(String.valueOf("Server side problem.Please try again later."))
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));


            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Uploads offline stock takes, one POST per stored row, deleting each row locally only once
     * its POST completes without an exception and the server has not refused it.
     */
    class SaveStock extends AsyncTask<Void, Void, String> {
        boolean isSyncAll;

        public SaveStock(boolean isSyncAll){
            this.isSyncAll=isSyncAll;
        }

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            String result = null;

            // As in the sales sync, nameValuePairs is cleared for each row.
            for (int i = 0; i < stockTakeArrayList.size(); i++) {
                nameValuePairs.clear();
                JSONObject jsonObject;
                JSONArray jsonArray;
                JSONObject jsonObjectCat;
                try {
                    // stockData holds JSON with productids and a stock_list. Each stock_list entry
                    // becomes a pair named by its product id, so {product_id "12", value "5"}
                    // sends 12=5.
                    jsonObject = new JSONObject(stockTakeArrayList.get(i).getStockData());
                    nameValuePairs.add(new BasicNameValuePair("productids",
                            jsonObject.getString("productids")));

                    jsonArray = jsonObject.getJSONArray("stock_list");

                    for (int j = 0; j < jsonArray.length(); j++) {
                        jsonObjectCat = jsonArray.getJSONObject(j);
                        nameValuePairs.add(new BasicNameValuePair(jsonObjectCat.getString("product_id"), jsonObjectCat.getString("value")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These ids come from the stored row itself, not from the session fields.
                nameValuePairs.add(new BasicNameValuePair("location_id",
                        String.valueOf(stockTakeArrayList.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("user_id",
                        String.valueOf(stockTakeArrayList.get(i).getUser_id())));
                nameValuePairs.add(new BasicNameValuePair("client_id",
                        String.valueOf(stockTakeArrayList.get(i).getClient_id())));

                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.KStockInsert);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse stock take offline:     " + result);
                    // Reached only if execute and reading the body did not throw, so rows that
                    // failed to send stay in the offline store for a later attempt, as do rows
                    // the server refused.
                    if (!new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        // Deletes by the row's own id, so rows not yet reached in this loop stay
                        // queued.
                        stockSubmitOfflineDb.deleteStockTakeById(stockTakeArrayList.get(i).getId());
                    }

                } catch (Exception e) {
                    Log.v("log_tag", "Error in http connection " + e.toString());
                }
            }

            // The last successful response of this run, or null if none succeeded.
            return result;

        }



        @Override
        protected void onPostExecute(String result) {
            String response;
            // The list is read again from the queue, so the stock takes the server took are not sent again.
            stockTakeArrayList = stockSubmitOfflineDb.getAllStockOffline();
            try {
                JSONObject json = new JSONObject(result);
                response = json.getString(Constants.RESPONSE_STATUS);

                // A "fail" is only logged and no dialog is shown; the refused row was kept in
                // doInBackground.
                if (response.equalsIgnoreCase("fail")) {

                    Log.e("DashboardActivity", "onPostExecute: " + "Stock take offline" + json.toString());
                }

            } catch (Exception e) {
            }


        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Uploads each queued form submission, one POST per submission to Koffline_formSubmission,
     * with its answers and location. failed starts false for each new task and becomes true on a
     * thrown or refused request.
     */
    class SyncAllFormMethod extends AsyncTask<Void, Void, String> {
        boolean failed;

        protected String doInBackground(Void... arg0) {

            List<NameValuePair> namevaluepair = new ArrayList<>();
            String result = null;


            for (int i = 0; i < getformsubmissionarray.size(); i++) {
                namevaluepair.clear();
                // Questions are fetched by form id, then filtered by submission id just below.
                form_questions_array = formQuestionsSyncTable.getQuestionByFormIdInSync(getformsubmissionarray.get(i).getForm_id());

                for (int j = 0; j < form_questions_array.size(); j++) {
                    // Rows of every queued fill of this form come back; only this fill's are sent.
                    if (form_questions_array.get(j).getForm_submission_id() != getformsubmissionarray.get(i).getForm_submission_id()) {
                        continue;
                    }
                    // Each answer is sent as a pair named by its form detail id, so the server
                    // matches answers to questions by that id.
                    namevaluepair.add(new BasicNameValuePair(String.valueOf(form_questions_array.get(j).getForm_detailed_id()), String.valueOf(form_questions_array.get(j).getAnswer())));
                }
                namevaluepair.add(new BasicNameValuePair("form_id", String.valueOf(getformsubmissionarray.get(i).getForm_id())));
                namevaluepair.add(new BasicNameValuePair("location_id", String.valueOf(getformsubmissionarray.get(i).getLocation_id())));
                namevaluepair.add(new BasicNameValuePair("date_and_time", String.valueOf(getformsubmissionarray.get(i).getForm_submission_date_and_time())));
                // user_id and client_id come from this session's fields, not from the stored
                // submission row.
                namevaluepair.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                namevaluepair.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                namevaluepair.add(new BasicNameValuePair("cart_location_type", String.valueOf(getformsubmissionarray.get(i).getLocation_type())));

                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_formSubmission);
                    httpPost.setEntity(new UrlEncodedFormEntity(namevaluepair));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    result = EntityUtils.toString(httpEntity);
                    System.out.println("resonse" + "     " + result);
                    // A refused submission keeps the queue, as a failed POST does.
                    failed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");
                } catch (Exception e) {
                    failed = true;

                    // This runs on the background thread. The toast is posted to the UI thread
                    // below.
                    if (formProgressDialog != null && formProgressDialog.isShowing()) {
                        formProgressDialog.dismiss();
                        formProgressDialog = null;
                    }
                    // Toasts need a Looper, so show it on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            return result;

        }


        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Only the last request's reply reaches this point; it and failed decide the
                // outcome for the whole batch. If no request ever succeeded, result is null, the
                // constructor throws, and the server-problem dialog below is shown.
                JSONObject json = new JSONObject(result);
                String resonse_status = json.getString(Constants.RESPONSE_STATUS);

                Log.e("formm subbbb", "success");

                if (formProgressDialog != null && formProgressDialog.isShowing()) {
                    formProgressDialog.dismiss();
                    formProgressDialog = null;
                }
                // A refused last submission shows the alert and keeps all three tables.
                if (resonse_status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (!failed) {

                    // Any status other than "fail", with no failed or refused request, clears all
                    // three local tables and the in-memory list, so those submissions are not sent
                    // again.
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
                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                builder.setMessage("" + "Server side problem." + "Please try again later.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        }
    }


    /**
     * Uploads each offline added location. use_current_location "1" sends coordinates and the
     * add_location_id. "2" sends no coordinates and replaces null images with "NA". Any other
     * value sends an empty use_current_location with no coordinates and no add_location_id.
     */
    class SyncAllAddLocationSync extends AsyncTask<Void,Void,String> {
        /**
         * Starts false for each new task. It becomes true when any row's request throws or is
         * refused.
         */
        boolean failed;


        @Override
        protected String doInBackground(Void... voids) {


            // Built once before the loop and cleared at the start of each row, so each request
            // carries only that row's pairs.
            ArrayList<NameValuePair> addlocationparams = new ArrayList<NameValuePair>();
            String result = null;

            for(int i =0; i<add_location_array_list.size();i++){
                addlocationparams.clear();


                if(add_location_array_list.get(i).getUse_current_location() == "1"|| add_location_array_list.get(i).getUse_current_location().equals("1")){

                    // This branch alone adds the latitude and "langitude" pairs, taken from the
                    // stored row.
                    addlocationparams.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));

                    addlocationparams.add(new BasicNameValuePair("use_current_location", String.valueOf(add_location_array_list.get(i).getUse_current_location())));


                    addlocationparams.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));

                    addlocationparams.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));

                    addlocationparams.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));

                    addlocationparams.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));//same as the db street address


                    addlocationparams.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));

                    addlocationparams.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));

                    addlocationparams.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    addlocationparams.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));

                    addlocationparams.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));

                    addlocationparams.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));

                    addlocationparams.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));

                    addlocationparams.add(new BasicNameValuePair("latitude", String.valueOf(add_location_array_list.get(i).getLatitude())));

                    addlocationparams.add(new BasicNameValuePair("langitude", String.valueOf(add_location_array_list.get(i).getLongitude())));

                    addlocationparams.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));

                    addlocationparams.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    addlocationparams.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));


                    addlocationparams.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));

                    addlocationparams.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));

                    addlocationparams.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));

                    addlocationparams.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));

                    addlocationparams.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));

                    addlocationparams.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));

                    addlocationparams.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));

                    addlocationparams.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));


                    if(client_id==23){
                        addlocationparams.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        addlocationparams.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }

                    addlocationparams.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));

                    addlocationparams.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));

                }else if(add_location_array_list.get(i).getUse_current_location() == "2" || add_location_array_list.get(i).getUse_current_location().equals("2")) {


                    // "2" is sent as a literal, and only this branch checks the images for null.
                    addlocationparams.add(new BasicNameValuePair("use_current_location", "2"));

                    if(add_location_array_list.get(i).getLocation_image() != null) {
                        addlocationparams.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                    }
                    else
                    {
                        addlocationparams.add(new BasicNameValuePair("location_image", String.valueOf("NA")));
                    }

                    if(add_location_array_list.get(i).getAdditional_image() != null)
                    {

                        addlocationparams.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                    }
                    else
                    {
                        addlocationparams.add(new BasicNameValuePair("additional_image", String.valueOf("NA")));
                    }
                    addlocationparams.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                    addlocationparams.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));

                    addlocationparams.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));//same as the db street address


                    addlocationparams.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    addlocationparams.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    addlocationparams.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    addlocationparams.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));


                    addlocationparams.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));

                    addlocationparams.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));

                    addlocationparams.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));


                    addlocationparams.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));

                    addlocationparams.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    addlocationparams.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));


                    addlocationparams.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));

                    addlocationparams.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));

                    addlocationparams.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));

                    addlocationparams.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));

                    addlocationparams.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));

                    addlocationparams.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));

                    addlocationparams.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));

                    addlocationparams.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));


                    if(client_id==23){
                        addlocationparams.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        addlocationparams.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }

                    addlocationparams.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                    addlocationparams.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));

                }
                else
                {
                    // For values other than "1" or "2", the server receives an empty marker and no
                    // add_location_id.
                    addlocationparams.add(new BasicNameValuePair("use_current_location", ""));


                    addlocationparams.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));

                    addlocationparams.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));

                    addlocationparams.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));

                    addlocationparams.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));//same as the db street address


                    addlocationparams.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    addlocationparams.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    addlocationparams.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    addlocationparams.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));



                    addlocationparams.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));

                    addlocationparams.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));

                    addlocationparams.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));

                    addlocationparams.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));

                    addlocationparams.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    addlocationparams.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));


                    addlocationparams.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));

                    addlocationparams.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));

                    addlocationparams.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));

                    addlocationparams.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));

                    addlocationparams.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));

                    addlocationparams.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));

                    addlocationparams.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));

                    addlocationparams.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));

                    if(client_id==23){
                        addlocationparams.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        addlocationparams.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }

                    addlocationparams.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));

                    addlocationparams.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));
                }

                // Added after the branch, so every row carries its stored date and time whatever
                // its use_current_location value.
                addlocationparams.add(new BasicNameValuePair("date_and_time", String.valueOf(add_location_array_list.get(i).getDate_and_time())));


                try {

                    HttpClient httpClient = new DefaultHttpClient();

                    HttpPost httpPost = new HttpPost(Constants.Koffline_addLocationSubmission);

                    httpPost.setEntity(new UrlEncodedFormEntity(addlocationparams));

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    HttpEntity httpEntity = httpResponse.getEntity();

                    result = EntityUtils.toString(httpEntity);

                    System.out.println("resonse     " + result);
                    // A refused location keeps the queue, as a failed POST does.
                    failed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");

                } catch (Exception e) {
                    failed = true;

                    // dialogs and toasts must be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (addLocationProgressDialog != null) {
                                if (addLocationProgressDialog.isShowing()) {
                                    addLocationProgressDialog.dismiss();
                                    addLocationProgressDialog = null;
                                }
                            }


                            Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });


                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            try {

                JSONObject obj = new JSONObject(s);

                String status = obj.getString(Constants.RESPONSE_STATUS);
                Log.e("status", s);


                if (addLocationProgressDialog != null) {
                    if (addLocationProgressDialog.isShowing()) {
                        addLocationProgressDialog.dismiss();
                        addLocationProgressDialog = null;
                    }
                }
                // A refused last row shows "Failed!" and keeps the table.
                if (status.equalsIgnoreCase("fail")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();

                    final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

                else if (!failed) {
                    // Any status other than "fail", with no failed or refused request, counts as
                    // success. The table is cleared before the in-memory list, and both are emptied.
                    addLocationSyncModel.clearTable();
                    add_location_array_list.clear();
                    // Also wipes the "add" preference file once the stored locations are accepted.
                    SharedPreferences addLocationsharedPreferences = getSharedPreferences("add",MODE_PRIVATE);

                    SharedPreferences.Editor editor1 = addLocationsharedPreferences.edit();

                    editor1.clear();

                    editor1.commit();

                }

            } catch (Exception e) {


                if (addLocationProgressDialog != null) {
                    if (addLocationProgressDialog.isShowing()) {
                        addLocationProgressDialog.dismiss();
                        addLocationProgressDialog = null;
                    }
                }
                // This message appears for any problem with the last reply, including when there
                // was no reply at all.
                final AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                builder.setMessage("Please Enter Valid Address!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();

                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /*
     * Dashboard screen. The background sync tasks upload locally stored orders, tasks or
     * check-in records to the server and then update the local tables from the response.
     */

    class SyncAllOrderMethod extends AsyncTask<Void, Void, String> {
        /**
         * Starts false for each new task. It becomes true when any order's request throws or is
         * refused.
         */
        boolean failed;

        @Override
        protected String doInBackground(Void... unused) {

                List<BasicNameValuePair> listParams = new ArrayList<BasicNameValuePair>();
                String result = null;

                // listParams is created once, before this loop, and cleared at the start of each
                // order, so each order's POST carries only that order's pairs.
                for (int j = 0; j < orderArrayList.size(); j++) {
                    listParams.clear();

                    // Loads this order's items by order id. The list is replaced for each order.
                    getEachOrderItem = orderItemsModel.getAllOrderItemsById(orderArrayList.get(j).getOrder_id());
                    String product_id = "";

                    for (int i = 0; i < getEachOrderItem.size(); i++) {

                        // Each item becomes a pair named by its product id with the value
                        // "price,quantity,discount,", ending in a comma. For example, price 10.5,
                        // quantity 2 and discount 0 give "10.5,2,0,".
                        listParams.add(new BasicNameValuePair(String.valueOf(getEachOrderItem.get(i).getProduct_id()),
                                String.valueOf(getEachOrderItem.get(i).getPrice()+ "," + getEachOrderItem.get(i).getQuantity()+
                                    "," + getEachOrderItem.get(i).getDiscount_for_each_product()+","
                                    )));

                        // Builds a comma list that ends in a comma. Items 12 and 15 give "12,15,".
                        product_id = product_id + getEachOrderItem.get(i).getProduct_id() + ",";
                        // Added once per item, so an order with three items carries three copies
                        // of user_id and of each signature pair.
                        listParams.add(new BasicNameValuePair("user_id", String.valueOf(getEachOrderItem.get(i).getUser_id())));
                        listParams.add(new BasicNameValuePair("signature_name", String.valueOf(getEachOrderItem.get(i).getSignature_name())));
                        listParams.add(new BasicNameValuePair("signature_image", String.valueOf(getEachOrderItem.get(i).getSignature_image())));

                    }

                    listParams.add(new BasicNameValuePair("product_ids", product_id));

                    listParams.add(new BasicNameValuePair("location_id", String.valueOf(orderArrayList.get(j).getLocation_id())));
                    listParams.add(new BasicNameValuePair("amount", String.valueOf(orderArrayList.get(j).getTotal_amount())));
                    listParams.add(new BasicNameValuePair("comment", String.valueOf(orderArrayList.get(j).getComment())));
                    listParams.add(new BasicNameValuePair("date_and_time", String.valueOf(orderArrayList.get(j).getDate_and_time())));
                    listParams.add(new BasicNameValuePair("cart_location_type", String.valueOf(orderArrayList.get(j).getCart_location_type())));
                    listParams.add(new BasicNameValuePair("discount_percentage", String.valueOf(orderArrayList.get(j).getDiscount())));
                    listParams.add(new BasicNameValuePair("discount_amount", String.valueOf(orderArrayList.get(j).getDiscount_amount())));
                    listParams.add(new BasicNameValuePair("tax_amount", String.valueOf(orderArrayList.get(j).getTax_amoount())));
                    listParams.add(new BasicNameValuePair("delivery_instructions", String.valueOf(orderArrayList.get(j).getDelivery_instructions())));

                    // Client 8 also sends the order's payment terms and price list.
                    if(client_id == 8) {

                        listParams.add(new BasicNameValuePair("payment_terms_order", String.valueOf(orderArrayList.get(j).getPayment_terms_order())));
                        listParams.add(new BasicNameValuePair("price_list_order", String.valueOf(orderArrayList.get(j).getPrice_list_order())));
                    }

                    try {
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpPost httpPost = new HttpPost(Constants.Koffline_orderSubmission);
                        httpPost.setEntity(new UrlEncodedFormEntity(listParams));
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        HttpEntity httpEntity = httpResponse.getEntity();
                        // result is local to this task. Only the last response
                        // read in this loop reaches onPostExecute.
                        result = EntityUtils.toString(httpEntity);
                        System.out.println("resonse     " + result);
                        // A refused order keeps the queue, as a failed POST does.
                        failed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");
                    } catch (Exception e1) {
                        failed = true;

                        if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                            orderProgressDialog.dismiss();
                            orderProgressDialog = null;
                        }
                        // Toasts must be shown from the UI thread
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }

            // Only this one response is judged below. A failed or refused request in the loop
            // keeps every local order.
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... unused) { }

        @Override
        protected void onPostExecute(String sResponse) {
            try {
                Log.e("offline respnse       ", sResponse);
                JSONObject jsonObject = new JSONObject(sResponse);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);


                if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                    orderProgressDialog.dismiss();
                    orderProgressDialog = null;
                }


                // A status equal to "fail", ignoring case, or a failed or refused request keeps
                // the local tables. Any other status value counts as success.
                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (!failed) {
                    // Resets the shared discount only after the whole queue is accepted.
                    Singleton.main_discount_percentage = 0;


                    // Items are cleared before orders, and the in-memory list last.
                    orderItemsModel.clearTable();
                    ordersModel.clearTable();
                    orderArrayList.clear();


                }

            } catch (Exception e) {



                     if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                    orderProgressDialog.dismiss();
                    orderProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                builder.setMessage("" + "Server side problem.Please try again later.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }


        }

    }

    /**
     * Uploads the answers to stored task submissions. It works like SyncAllOrderMethod: pairs
     * are cleared for each submission, and only the last response's status is checked, with a
     * failed or refused request keeping the queue.
     */
    class SyncAllTaskSync extends AsyncTask<Void, Void, String> {
        /**
         * Starts false for each new task. It becomes true when any submission's request throws or
         * is refused.
         */
        boolean failed;

        @Override
        protected String doInBackground(Void... unused) {

            List<BasicNameValuePair> listParams = new ArrayList<BasicNameValuePair>();
            String result = null;

            // listParams is cleared at the start of each submission, so each POST carries only
            // that submission's answers and task_id.
            for (int j = 0; j < gettaskidarray.size(); j++) {
                listParams.clear();

                // Questions are fetched by task id, then filtered to this submission just below.
                task_questions_array = taskQuestionsSyncTable.getQuestionByTaskIdInSync(gettaskidarray.get(j).getTask_id());


                for (int i = 0; i < task_questions_array.size(); i++) {
                    // Rows of every queued submission of this task come back; only this one's are sent.
                    if (task_questions_array.get(i).getTask_submission_id() != gettaskidarray.get(j).getTask_submission_id()) {
                        continue;
                    }

                    // Each answer is sent as a pair named by its task question id.
                    listParams.add(new BasicNameValuePair(String.valueOf(task_questions_array.get(i).getTask_question_id()), String.valueOf(task_questions_array.get(i).getAnswer())));

                }

                listParams.add(new BasicNameValuePair("task_id", String.valueOf(gettaskidarray.get(j).getTask_id())));

                listParams.add(new BasicNameValuePair("location_id", String.valueOf(gettaskidarray.get(j).getLocation_id())));
                listParams.add(new BasicNameValuePair("date_and_time", String.valueOf(gettaskidarray.get(j).getTask_submission_date_and_time())));
                // Like the form sync, this sends the session's user_id and client_id, not values
                // from the stored submission.
                listParams.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                listParams.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));



                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_tasksubmissionn);
                    httpPost.setEntity(new UrlEncodedFormEntity(listParams));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    result = EntityUtils.toString(httpEntity);
                    System.out.println("resonse     " + result);
                    // A refused submission keeps the queue, as a failed POST does.
                    failed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");
                } catch (Exception e1) {
                    failed = true;


                    if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                        taskProgressDialog.dismiss();
                        taskProgressDialog = null;
                    }

                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Void... unused) {

        }

        @Override
        protected void onPostExecute(String sResponse) {
            try {
                JSONObject jsonObject = new JSONObject(sResponse);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);




                if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                    taskProgressDialog.dismiss();
                    taskProgressDialog = null;
                }

                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (!failed) {

                    // All three tables and the in-memory list are emptied, so the submissions are
                    // not sent again.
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


                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                builder.setMessage("" + "Server side problem.Please try again later.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }


        }

    }

    /**
     * Uploads each stored check-in and check-out record. Each accepted POST marks its record with
     * the server's activity id. Unlike the other tasks, there is no batch failure flag; only the
     * last reply decides the outcome.
     */
    class SyncAllCheckInSyncLocation extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... unused) {

            // Pairs are cleared at the start of each record, so each POST carries only that
            // record's fields.
            List<BasicNameValuePair> listParams = new ArrayList<BasicNameValuePair>();
            String result = null;

            for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
                listParams.clear();


                // Every field is read from the stored record except user_id, which comes from the
                // session.
                listParams.add(new BasicNameValuePair("location_id", String.valueOf(offline_check_in_arrayList.get(i).getLocation_id())));
                listParams.add(new BasicNameValuePair("checkin_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_in_time())));
                listParams.add(new BasicNameValuePair("check_out_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_out_time())));
                listParams.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                listParams.add(new BasicNameValuePair("ringfrence", String.valueOf(offline_check_in_arrayList.get(i).getRingfence())));
                listParams.add(new BasicNameValuePair("paused_time1", String.valueOf(offline_check_in_arrayList.get(i).getPause_time())));
                listParams.add(new BasicNameValuePair("paused_time2", String.valueOf(offline_check_in_arrayList.get(i).getPause_time1())));
                listParams.add(new BasicNameValuePair("resume_time1", String.valueOf(offline_check_in_arrayList.get(i).getResume_time())));
                listParams.add(new BasicNameValuePair("resume_time2", String.valueOf(offline_check_in_arrayList.get(i).getResume_time1())));
                listParams.add(new BasicNameValuePair("rf_checkout", String.valueOf(offline_check_in_arrayList.get(i).getRfCheckOut())));

                listParams.add(new BasicNameValuePair("actvityid", String.valueOf(offline_check_in_arrayList.get(i).getActivity_id())));
                listParams.add(new BasicNameValuePair("schedule_id", String.valueOf(offline_check_in_arrayList.get(i).getSchedule_id())));
                listParams.add(new BasicNameValuePair("inputfield", String.valueOf(offline_check_in_arrayList.get(i).getInput_feild_check_out_setting())));
                listParams.add(new BasicNameValuePair("dropdownval", String.valueOf(offline_check_in_arrayList.get(i).getCustom_feild_spinner_string_check_out_setting())));
                listParams.add(new BasicNameValuePair("comments", String.valueOf(offline_check_in_arrayList.get(i).getComments_check_out_setting())));
                listParams.add(new BasicNameValuePair("lat", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_latitude())));
                listParams.add(new BasicNameValuePair("lan", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_longitude())));
                listParams.add(new BasicNameValuePair("checkout_lat", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_latitude())));
                listParams.add(new BasicNameValuePair("checkout_lan", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_longitude())));
                listParams.add(new BasicNameValuePair("user_comment", String.valueOf(offline_check_in_arrayList.get(i).getEnable_comment())));



                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_checkin_location);
                    httpPost.setEntity(new UrlEncodedFormEntity(listParams));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    result = EntityUtils.toString(httpEntity);
                    System.out.println("resonse     " + result);

                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString(Constants.RESPONSE_STATUS);

                    // Marks the local record with the server's activity id and "YES" before the
                    // next record is sent. A reply without activity_id throws and leaves that
                    // record unmarked.
                    calanderSyncModel.doInBackgroundResult(offline_check_in_arrayList.get(i).getCheck_in_id(),jsonObject.getInt("activity_id"),"YES");

                } catch (Exception e1) {


                    if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                        checkInprogressDialog.dismiss();
                        checkInprogressDialog = null;
                    }

                }
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Void... unused) {

        }

        @Override
        protected void onPostExecute(String sResponse) {
            try {
                JSONObject jsonObject = new JSONObject(sResponse);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);

                // The activity id from the last reply only. It is written to the stored visit
                // below.
                String activity_id = jsonObject.getString("activity_id");

                if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                    checkInprogressDialog.dismiss();
                    checkInprogressDialog = null;
                }

                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    SharedPreferences preferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Only an existing stored visit is updated: its type becomes "online" and its
                    // activity id becomes the server's.
                    if (preferences.contains("type")) {
                        editor.putString("type", "online");
                        // An empty id is skipped, because parseInt on "" would throw.
                        if (activity_id != "" & !activity_id.equals("")) {
                            editor.putInt("activity_id", Integer.parseInt(activity_id));
                        }
                        // apply writes asynchronously, unlike the commit calls used elsewhere in
                        // this screen.
                        editor.apply();
                    }
                    // Only completed visits, those with a real check-out stamp, are deleted
                    // locally. An open visit, whose check-out is still the zero stamp, keeps its
                    // row.
                    for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
                        if (!offline_check_in_arrayList.get(i).getCheck_out_time().equals("0000-00-00 00:00:00")) {
                            calanderSyncModel.deleteCheckinCheckOutRows(offline_check_in_arrayList.get(i).getCheck_in_id());
                        }
                    }

                    // The in-memory list is emptied while open visits stay in the table, where the
                    // next onCreate loads them again.
                    offline_check_in_arrayList.clear();

                }

            } catch (Exception e) {


                if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                    checkInprogressDialog.dismiss();
                    checkInprogressDialog = null;
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                // The exception's message is appended to the alert text.
                builder.setMessage("" + "Server side problem.Please try again later." + e.getMessage())
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }


        }

    }

    /**
     * Runs CommonFunctions.updatingDatabase off the main thread, then logs how many locations
     * AppController holds.
     */
    private class LoadLocationsAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            CommonFunctions.updatingDatabase(DashBoardActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d("SalesDash", "onPostExecute: " + AppController.getInstance().getAllLocationsList().size());
            super.onPostExecute(aVoid);
        }
    }
}
