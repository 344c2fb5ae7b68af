package com.ixnorex.georep;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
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
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Dashboard screen. Listens for network state changes.
 */
public class DashBoardActivity extends AppCompatActivity implements


        NetworkStateReceiver.NetworkStateReceiverListener {
    private Toolbar toolbar;
    DrawerLayout drawer;
    TextView working_time_textview,invioce_number_textview,last_delivery_date_textview,end_date_textview,
            start_date_textview,blue_action_bar_textview,general_textview,promotion_textview,group_textview;
    LinearLayout general_layout,promotion_layout,accountbalance_layout;
    TextView customer_in_account_textview,comments_in_account_textview,customer_in_promo_textview,
            comments_in_promo_textview,ammount_out_standing_textview,pos_required_textview;
    // this is used for checkin comment status
    public static final String CHECKIN_COMMENT_STATUS = "checkin_comment_status";
    public static final String CALENDAR_TRIANGULATION = "calendar_triangulation";


    /**
     * Slider Adsapter for slider in Dashboard.
     */
    SliderAdapter sliderAdapter;
    String broadVal;
    String getVal;
    String SaleV;

    Integer[] gridArray;
    GridView gridView;

    /**
     * The SP_ strings are SharedPreferences key names. Changing one makes values saved under the
     * old name unreadable.
     */
    public static final String SP_LOCATION_SCHEDULE_COUNT="location_shedule_count";


    /**
     * There are two GoogleApiClient fields, client and googleApiClient. Each is its own reference,
     * and setting one does not set the other.
     */
    private GoogleApiClient client;
    /**
     * SharedPreferences editor.
     */
    SharedPreferences.Editor editor;
    /**
     * The visited, task, sales and add-location counts are kept under separate "today" and "seven
     * days" keys, so each period is stored and read on its own.
     */
    public static final String SP_LOCATION_VISITED_COUNT="location_visited_count";
    public static final String SP_LOCATION_VISITED_LAST_SEVEN_DAYS_COUNT="locations_visited_over_last_seven_days_count";
    public static final String SP_TASK_UPLOADED_TODAY_COUNT="tasks_uploaded_today_count";
    public static final String SP_TASK_UPLOADED_SEVENDAYS_COUNT="tasks_uploaded_over_last_seven_days_count";
    public static final String SP_SALES_ORDERS_TODAY_COUNT="sales_orders_today_count";
    public static final String SP_SALES_ORDERS_SEVENDAYS_COUNT="sales_orders_over_seven_days_count";
    public static final String SP_ADD_LOCATION_SEVENDAYS_COUNT="add_location_over_seven_days_count";

    /**
     * Keys for per-device setting flags. Their string values must match whatever writes them into
     * the same SharedPreferences.
     */
    public static final String SP_QUOTE_SETTING="quote_setting";
    public static final String SP_SHOW_SOH_ON_DEVICE_STATUS="show_soh_ondevice";
    public static final String SP_PRICE_EDIT_STATUS = "price_edit_status";
    public static final String SP_CUSTOM_ORDER_STATUS = "custom_order_status";
    public static final String SP_ADD_PRODUCT_ON_DEVICE = "add_product_on_device";
    public static final String SP_SHOW_CALENDAR_EDIT_STATUS = "show_calendar_edit_ondevice";

    public static final String TOTAL_CLIENT_LOCATIONS="total_client_locations";
    public static final String SP_ADD_LOCATION_TYPE_FORM_STATUS = "add_location_type_form_status";
    public static final String SP_ADD_LOCATION_TYPE_TASK_STATUS = "add_location_type_task_status";
    /**
     * SharedPreferences to hold shared datas.
     */
    SharedPreferences settings;
    File tempdir;
    /**
     * Public static counter shared by the whole process and reset to 0 only when the class is
     * loaded.
     */
    public static int countinallactivit=0;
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
     * Static, so a single dialog is shared by every instance of this activity and stays referenced
     * after the activity that created it is gone.
     */
    static ProgressDialog progressDialog;
    ProgressDialog orderProgressDialog,taskProgressDialog,formProgressDialog,recordSalesProgressDialog,addLocationProgressDialog;

    /**
     * Static, like progressDialog, so the button reference outlives the instance that set it.
     */
    static Button dialogButton;
    /**
     * Static context shared across instances; whichever instance assigned it last is the one every
     * reader sees.
     */
    static Context mContext;
    /**
     * Held as a string in a zero-filled "yyyy-MM-dd HH:mm:ss" shape rather than null, so code
     * reading it before a real check-out time is assigned still gets a string in that layout.
     */
    String check_out_time="0000-00-00 00:00:00";
    private NetworkStateReceiver networkStateReceiver;
    /**
     * StoreFormAnswersModel object.
     */
    StoreFormAnswersModel storeFormAnswersModel;
    /**
     * StoreTaskAnswerModel object.
     */
    StoreTaskAnswerModel storeTaskAnswerModel;
    ImageView toggleOnline, toggleOffline;
    LinearLayout bottomcalendarlayout;
    /**
     * Public and static, so other classes can read or replace this bitmap without going through an
     * instance.
     */
    public static Bitmap dashBoradBitmap;
    /**
     * Static, so the value is shared across instances rather than kept per screen.
     */
    static int client_id;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    FormSyncSubmissionTable formSyncSubmissionTable;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    AddLocationSyncModel addLocationSyncModel;
    CompulsoryTaskModel compulsoryTaskModel;
    StockSubmitOfflineDb stockSubmitOfflineDb;
    ArrayList<NotificationDataObject> mainArray;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> checkingNotificationArray;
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
    Date updateDate;
    Date updateTime;
    Date currentDate;
    Date currentTime;
    CartModel cart_model;
    LinearLayout bottomtasklayout;

    ProductUpdateTimeModel productupdateModel;
    /**
     * Starts as a zero-filled date string in the "yyyy-MM-dd" shape, so it is never null before a
     * real value arrives.
     */
    String update_dateString="0000-00-00";
    /**
     * Same zero-filled "yyyy-MM-dd" default as update_dateString.
     */
    String currentDateString="0000-00-00";
    ArrayList<String>timeArray=new ArrayList<>();
    /**
     * Starts as a zero-filled time string in the "HH:mm:ss" shape, so it is never null before a
     * real value arrives.
     */
    private String updatetimeString="00:00:00";
    /**
     * Same zero-filled "HH:mm:ss" default as updatetimeString.
     */
    private String currenttimeString="00:00:00";
    private int activity_id=0;
    String city,state,pincode,street_address,country;
    String type;
    /**
     * Empty strings rather than null, so string operations on them do not throw before a value is
     * set.
     */
    String check_in_time="";
    String ringfence="";

    /**
     * The submission and question lists start empty rather than null, so they can be iterated
     * before anything is loaded.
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
    ArrayList<Order> orderArrayList = new ArrayList<>();
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    OrdersModel ordersModel;
    OrderItemsModel orderItemsModel;
    ArrayList<CartItem>getEachOrderItem = new ArrayList<>();
    CurrencyModel currencyModel;
    //variables for currency
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Default currency symbol and tax rate, used until other values are assigned. The tax rate is
     * kept as a string, "0", not as a number.
     */
    String currency_symbol="R";
    /**
     * A string percentage. Any arithmetic on it needs a parse step first.
     */
    String tax_percentage = "0";
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();
    /**
     * These ids start at 0 until they are assigned.
     */
    int id = 0;
    ArrayList<Integer> nids = new ArrayList<>();
    String username="";
    int loop_id;
    int location_id;
    String location_name;
    private PendingIntent pendingIntent;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private GoogleApiClient googleApiClient;
    GPSTracker gps;
    /**
     * Coordinates are doubles that default to 0.0 until a location is stored in them.
     */
    double latitude;
    double longitude;
    String adminContent_library,adminForms,adminTasks,adminSales,adminLocations,
            adminCalendar,adminNotifications,adminWeb_links,result,dimage;
}
