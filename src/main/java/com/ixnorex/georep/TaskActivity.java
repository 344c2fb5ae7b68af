/*
 * Holds the state of an Android activity screen built on AppCompatActivity that receives view
 * clicks, multi-selection spinner choices and network state changes through the interfaces it
 * implements. Its fields group model objects, preference handles, single view references and
 * parallel lists of input widgets by kind, such as edit texts, radio groups, spinners and photo
 * buttons. Integer-keyed maps hold strings and bitmaps. A handful of fields are static, so every
 * instance of the class sees the same values. Defaults such as placeholder dates and times, a
 * currency symbol and a tax percentage are set where the fields are declared.
 */
package com.ixnorex.georep;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.adapter.TaskProductAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueAdapter;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.ServiceHandler;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskGroup;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskProductIssueModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TaskSelectedIssueModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.TestModel;
import com.google.android.gms.common.api.GoogleApiClient;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acting as its own View.OnClickListener means any view that registers the activity as its
 * listener is routed into one shared onClick method, which then has to tell those views apart.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Static and public, so the value lives on the class rather than on any one screen; it starts
     * empty and any code with access to the class can read or replace it.
     */
    public static String percentage = "";
    /**
     * Set to 1 but not final, so unlike TASK_ID it can be reassigned at runtime by any caller.
     */
    public static int MY_BUTTON = 1;
    public static String issueType;
    /**
     * The static fields from here through muspinner are shared by all instances of TaskActivity; a
     * value set by one instance stays visible to the next until it is overwritten.
     */
    static Button dialogButton;
    public static ListView RecordList;
    static Context mContext;
    static MultiSelectionSpinner muspinner;

    /**
     * Both lists start empty rather than null, so code can add to or iterate over them before any
     * data arrives without a null check.
     */
    ArrayList<Question> taskArray = new ArrayList<>();
    ArrayList<TaskGroup> grouptaskArray = new ArrayList<>();
    /**
     * As a plain int it can never be null, so zero is the only value seen until something assigns
     * it.
     */
    int global_specific_task = 0;

    Activity mTaskActivity;
    LinearLayout mainLayout;
    EditText email_type_edittext, text_type_edittext, linear_forwardshare_edittext, number_type_edittext;
    TextView start_date_textview, end_date_textview, working_time_textview, text_type_textview,
            linear_forwardshare_textview, multile_textview, signature_type_textview, promotion_textview, pos_required_textview,
            comments_in_promo_textview, customer_in_promo_textview, ammount_out_standing_textview, comments_in_account_textview,
            invioce_number_textview, last_delivery_date_textview, customer_in_account_textview, email_type_textview, number_type_textview,
            general_textview, yes_no_text_view, groupname_textview, group_textview;
    Spinner multile;
    String[] strings;
    RelativeLayout relative;
    LinearLayout accountbalance_layout, promotion_layout,
            general_layout;
    String compulsory;
    String check_out_time;
    Date updateTime, updateDate;
    NotificationModel notificationmodel;
    ProductUpdateTimeModel productupdateModel;
    OrdersModel ordersModel;
    TaskModel taskModel;
    TaskGroupModel taskGroupModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    TaskQuestionsModel taskquestonsmodel;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    StringBuilder strbul;
    private GoogleApiClient client, client2;
    CompulsoryTaskModel compulsoryTaskModel;
    CurrencyModel currencyModel;
    CartModel cart_model;
    StoreTaskAnswers storeTaskAnswers;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    StoreTaskAnswerModel storeTaskAnswerModel;
    private NetworkStateReceiver networkStateReceiver;
    ProductModel productModel;
    String number, SaleV, SpinVal, locType;
    /**
     * TASK_ID, KEY and VALUE are compile-time constants, so every reader gets the same string and
     * none of them can be reassigned.
     */
    public static final String TASK_ID = "task_id";
    int client_id;
    int user_id;
    int task_id;

    String text, value, val, result;
    int ring_reference_distance;
    int location_id_sharedprefernce;
    int loop_id;
    String task_name;
    String ringfence;
    String group = "", group_split = "";
    String adminForms, adminLocations, adminSales, adminWeb_links, adminNotifications, adminCalendar, adminContent_library, adminTasks;
    String type_in_shared;
    String uniqueId;

    AutoCompleteTextView SearchProduct;

    /**
     * Placeholder values that already have the layout of a date and a time, ten and eight
     * characters long, so the strings are well formed even before real values are stored.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<String>();


    /**
     * Private, unlike the date string just below it, so only this class can read or change the two
     * time strings.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    Date currentDate, currentTime;


    Toolbar toolbar, toolbar1;

    DrawerLayout drawer;

    TextView take_phototextview, take_largephototextview, starTextView;

    Button take_photo_button, take_large_photo_button;

    private ServiceHandler mServiceHandler;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> mainArray;
    Button submit_button;

    Uri cameraImageUri, cameraImageUri1;

    Dialog myDialog;
    ArrayList<Question> spinnerArray = new ArrayList<Question>();

    /**
     * One list per input kind; each starts empty and is public, so code outside the class can read
     * or add widgets. Keeping widgets of a kind together keeps them in adding order, so the third
     * text field added sits at index 2 of textEdittextArrayList.
     */
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    public List<EditText> emailEdittextArrayList = new ArrayList<>();
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    public List<Spinner> spinnerArrayList = new ArrayList<>();
    public List<Button> takePhotoArrayList = new ArrayList<>();
    public List<Button> takelargePhotoArrayList = new ArrayList<>();
    public List<ImageView> doneMarkArray = new ArrayList<>();
    public List<ImageView> largedoneMarkArray = new ArrayList<>();
    public ArrayList<Button> productButtonsList = new ArrayList<>();
    public ArrayList<Button> lfsButtonsList = new ArrayList<>();
    public ArrayList<Button> productIssueButtonsList = new ArrayList<>();
    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<>();
    public ArrayList<ImageView> productDoneArray = new ArrayList<>();

    RadioGroup radiogroup;
    int[] radiogroupIds;
    RadioButton[] rb;

    /**
     * Static and set to -1 when the class loads, a value no list index can take, so it marks that
     * no position has been chosen; a value left by one instance carries over to the next.
     */
    public static int barcodeIndex = -1;
    String radioStore;

    Button lfs_button;
    Button product_button;
    Button produc_issue_button;

    ImageView product_done_mark;
    ImageView product_issue_done_mark;
    ImageView takephoto_done_mark;
    ImageView takelargephoto_done_mark;
    ImageView signatureImageview;
    ImageView timerImage;
    ImageView toggleOffline;
    ImageView toggleOnline;

    ScrollView scrollView;

    Dialog productDialog, lfsDialog;

    Button ok_button;

    String Photobutton;

    /**
     * Holds the MultiSelectionSpinner widgets in a list of their own, apart from the plain Spinner
     * list above, since they are a different type.
     */
    ArrayList<MultiSelectionSpinner> multi_selector_array = new ArrayList<>();


    /**
     * A HashMap keeps one value per key, so putting a second string for the same integer replaces
     * the first, and iterating over it does not follow insertion order.
     */
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();

    public static final String KEY = "key";
    public static final String VALUE = "value";


    TaskProductAdapter recordProductAdapter;


    boolean buttonClick = false;
    boolean largebuttonClick = false;
    int flag = 1;
    String check_in_time = "";

    private ProgressDialog progressDialog;

    Task taskQuestion;
    ArrayList<NotificationDataObject> checkingNotificationArray;

    /**
     * Declared without a value, so gridArray and gridView stay null until assigned; reading either
     * first raises a NullPointerException.
     */
    Integer[] gridArray;
    GridView gridView;

    /**
     * Three maps from integer to string that start empty; each key holds only one string, so a
     * repeated key overwrites its earlier entry.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    HashMap<Integer, String> takepicCompulsory = new HashMap<>();
    HashMap<Integer, String> takelargepicCompulsory = new HashMap<>();

    /**
     * Lists of Integer allow duplicates, unlike the maps above, so the same number can be added
     * more than once and size counts every addition.
     */
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();

    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Defaults used until replaced: the currency symbol R and a tax percentage of "0". The
     * percentage is kept as text, so it must be parsed before any arithmetic.
     */
    String currency_symbol = "R";

    String tax_percentage = "0";

    public List<Integer> take_photo_count = new ArrayList<>();

    int id = 0;

    ArrayList<Integer> nids = new ArrayList<>();
    ArrayList<TestModel> test = new ArrayList<TestModel>();
    ArrayList<Question> testArray = new ArrayList<Question>();
    ArrayList<Product> productlist = new ArrayList<>();

    String takepicImage = "";

    /**
     * Final, so the map reference can never be replaced, though entries can still be added,
     * changed and removed. It maps a string key to a list of TaskProductIssueModel, unlike
     * productsMap below, which is not final.
     */
    final HashMap<String, ArrayList<TaskProductIssueModel>> productIssueMap = new HashMap<>();
    HashMap<String, ArrayList<Product>> productsMap = new HashMap<>();
    List<TaskSelectedIssueModel> issuesList = new ArrayList<>();

    /**
     * Both start at -1 rather than 0, so a real value of 0 can be told apart from the starting
     * state.
     */
    int isProductIssueTypeSelected = -1;
    int selectedId = -1;

    File imagesFolder, imagepathfile;

    Bitmap cameraBitmap;
    Bitmap takephotoBitmap;

    TaskProductIssueAdapter recordIssueAdapter;

    String radioButtonText = "";

    /**
     * Bitmaps keyed by integer, kept beside a list of ImageView and a list of LinearLayout; the
     * map holds at most one bitmap per key, so storing again under a key replaces the earlier
     * bitmap.
     */
    HashMap<Integer, Bitmap> takeSignatureHashmap = new HashMap<>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();

}
