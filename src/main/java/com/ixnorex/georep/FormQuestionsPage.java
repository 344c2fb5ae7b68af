package com.ixnorex.georep;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.FormQuestions;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that also receives connectivity changes through NetworkStateReceiver's listener
 * callback.
 */
public class FormQuestionsPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Request code for the signature result. It must stay different from PICK_IMAGE_REQUEST (4) so
     * the two results can be told apart when they come back.
     */
    public static final int SIGNATURE_ACTIVITY = 2;

    private Toolbar toolbar;

    DrawerLayout drawer;
    ImageView toggleOffline;
    ImageView toggleOnline;

    FormMainModel formMainModel;
    FormQuestionsModel formModel;
    /**
     * Static, so every instance of this page shares one value, and it persists after the activity
     * is destroyed while the process lives.
     */
    static int form_id;
    String form_name;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    String get_user_id, get_client_id, get_location_id, get_form_id, get_form_submissionId;
    Task taskobj;
    CompulsoryTaskModel compulsoryTaskModel;
    OrdersModel ordersModel;
    ProductUpdateTimeModel productupdateModel;
    CartModel cart_model;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    NotificationModel notificationmodel;
    CurrencyModel currencyModel;
    /**
     * Static dialog and button are shared across instances, like form_id.
     */
    static ProgressDialog progressDialog;
    static Button dialogButton;
    Dialog myDialog;
    Button ok_button;
    Button submit_button;
    TextView invioce_number_textview, end_date_textview;
    TextView start_date_textview;
    TextView group_textview;
    TextView general_textview;
    TextView promotion_textview;
    TextView pos_required_textview;
    TextView ammount_out_standing_textview;
    TextView comments_in_account_textview;
    TextView comments_in_promo_textview;
    TextView customer_in_account_textview;
    TextView customer_in_promo_textview;
    LinearLayout general_layout;
    LinearLayout accountbalance_layout;
    LinearLayout mainLayout;
    TextView last_delivery_date_textview;
    TextView working_time_textview;
    LinearLayout promotion_layout;
    String task_name;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> mainArray;
    /**
     * The placeholder keeps the same year-month-day shape the real date string uses, so it has a
     * valid form before a real date is assigned.
     */
    String currentDateString = "0000-00-00";
    AddLocationSyncModel addLocationSyncModel;
    String update_dateString = "0000-00-00";
    /**
     * The placeholder keeps the hour-minute-second shape of the real time string.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    Date currentDate;
    Date currentTime;
    Date updateDate;
    Date updateTime;
    ArrayList<String> timeArray = new ArrayList<>();
    /**
     * Static date views persist across page instances until they are replaced or cleared.
     */
    static TextView date_from_date_picker_textview;
    static ArrayList<TextView> dateshowArray = new ArrayList<>();
    /**
     * Public and static, so any class can read or change these answers, and entries from an
     * earlier form remain until removed. Putting an existing key replaces its earlier value.
     */
    public static HashMap<Integer, String> getFormDataHashmap = new HashMap<>();
    int user_id;
    int client_id;
    int id = 0;
    ArrayList<Integer> nids = new ArrayList<>();
    ArrayList<String> contains_array = new ArrayList<>();
    int global_specific_task = 0;
    /**
     * These two lists are separate fields whose names differ only in the case of one letter.
     */
    ArrayList<FormQuestions> formarray = new ArrayList<>();
    ArrayList<FormQuestions> formArray = new ArrayList<>();
    CalanderSyncModel calanderSyncModel;
    ArrayList<LinearLayout> datepickerArray = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();
    ArrayList<LinearLayout> takephotoArray = new ArrayList<>();
    ArrayList<LinearLayout> uploadPicArray = new ArrayList<>();
    ArrayList<ImageView> imageViewtakephotoArray = new ArrayList<>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<ImageView> imageViewUplaodArray = new ArrayList<>();
    ImageView signatureImageview;
    ImageView takepicImageview;
    ImageView uploadpicImageview;
    String takepicImage = "";
    int loop_id;
    /**
     * Keyed by Object, so lookups depend on the equals and hashCode of whatever tag object is used
     * as the key.
     */
    public HashMap<Object, String> checkboxwithformid = new HashMap<>();
    public List<Spinner> spinnerArrayList = new ArrayList<>();
    public HashMap<Integer, String> radobuttonArray = new HashMap<>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    CheckBox[] checkbox;
    ArrayList<CheckBox> checkboxArray = new ArrayList<>();
    String text;
    ArrayList<Object> tag2 = new ArrayList<>();
    String value;
    String val;
    String number;
    String result;
    String aaa = "";
    int flag = 1;
    private NetworkStateReceiver networkStateReceiver;
    static Context mContext;
    String finalVal;
    String finalValtext;
    String finalValtext1;
    Bitmap takephotoBitmap;
    Bitmap uploadPicBitmap;
    Uri cameraImageUri;
    Uri cameraImageUri1;
    Uri uploadPicUri = null;
    /**
     * Request code for the image picker. It must differ from SIGNATURE_ACTIVITY (2).
     */
    private int PICK_IMAGE_REQUEST = 4;
    int location_id;
    int location_id_sharedprefernce;
    String location_type = "main_location";
    String type_in_shared;
    String get_cart_location_type;
    String check_in_time = "";
    String check_out_time;
    String group = "";
    String group_split = "";
    String compulsory;
    String ringfence;
    String SaleV;
    String adminCalendar;
    String adminContent_library;
    String adminForms;
    String adminLocations;
    String adminNotifications;
    String adminSales;
    String adminTasks;
    String adminWeb_links;
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * These are defaults used until other values are assigned. The tax rate is held as a string,
     * so it must be parsed before any arithmetic.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    CustomAdapter customAdapter;
    GridView grid;
    Integer[] gridArray;
    ListView lv;

    /**
     * Static, so one model instance is shared by all instances of this page.
     */
    static StoreFormAnswersModel storeFormAnswersModel;

    /**
     * Each map holds at most one bitmap per integer key. Storing a new bitmap under the same key
     * replaces the older one.
     */
    HashMap<Integer, Bitmap> takeSignatureHashmap = new HashMap<>();
    HashMap<Integer, Bitmap> takePhotoHashmap = new HashMap<>();
    HashMap<Integer, Bitmap> uploadPhotoHashmap = new HashMap<>();
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    /**
     * Unlike the lists below it, this one is static, so its contents outlive a single activity
     * instance and are shared between instances.
     */
    public static ArrayList<Integer> compulsory_date1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_signature = new ArrayList<>();
    public ArrayList<Integer> compulsory_signature1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_upload_file = new ArrayList<>();
    public ArrayList<Integer> compulsory_upload_file1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_date = new ArrayList<>();

}
