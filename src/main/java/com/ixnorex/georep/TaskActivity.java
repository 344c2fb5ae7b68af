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
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.adapter.BrandTypeAdapter;
import com.ixnorex.georep.adapter.ProductTypeAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.adapter.TaskProductAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueSelectedItemsAdapter;
import com.ixnorex.georep.adapter.TaskProductSelectedItemsAdapter;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.ServiceHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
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
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSelectedIssueModel;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.TestModel;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acting as its own View.OnClickListener means any view that registers the activity as its
 * listener is routed into one shared onClick method, which then has to tell those views apart.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Static and public, so the value lives on the class rather than on any one screen; it starts
     * empty and any code with access to the class can read or replace it.
     *
     * Static so another screen can set it before this activity resumes. setPercentage reads it and
     * resets it.
     */
    public static String percentage = "";
    /**
     * Set to 1 but not final, so unlike TASK_ID it can be reassigned at runtime by any caller.
     */
    public static int MY_BUTTON = 1;
    /**
     * Holds the issue type now chosen in the issue-type spinner. It is static so the list adapters
     * can read it when tagging a product. It is reset on every dialog build and on every spinner
     * change.
     *
     * Static, so it is shared by every instance; it is the issue paired with a scanned product in
     * updateProductIssueList and getItemIndexForIssueFromSelectedItems.
     */
    public static String issueType;
    /**
     * The static fields from here through muspinner are shared by all instances of TaskActivity; a
     * value set by one instance stays visible to the next until it is overwritten.
     */
    static Button dialogButton;
    /**
     * Static so that code outside this activity instance can reach the product list of the dialog
     * that is open now. It is rebound each time the dialog is built.
     *
     * Static, so it keeps pointing at the list view of the last dialog built; every filter path
     * below swaps its adapter.
     */
    public static ListView RecordList;
    /**
     * Static, so it holds the most recently created instance. The sync button passes it to the
     * connection checks.
     *
     * Used as the context of the toast in updateProductIssueList, so it must hold a usable context
     * before that method runs.
     */
    static Context mContext;
    /**
     * Static, so one reference is shared by every instance of the activity; each multi-select
     * build overwrites it, and the item-selected callback reads whatever spinner it points to when
     * the callback fires.
     */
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
     *
     * Flag set to 1 by any matching rule in setLocationTaskAlert; it is reset to 0 only after the
     * icon has been tinted.
     */
    int global_specific_task = 0;

    /**
     * Every UI change made from the async tasks is posted through this activity reference and is
     * skipped when it is null.
     */
    Activity mTaskActivity;
    /**
     * Parent container every builder appends to, so questions appear in the order the builders are
     * called.
     *
     * Every builder appends its finished block here, so blocks appear in the order the builders
     * are called.
     */
    LinearLayout mainLayout;
    /**
     * Like the other single-view fields here, this points only to the most recently built view of
     * its kind; earlier ones are reachable only through the lists.
     *
     * Points to the newest LFS field only. Earlier fields live in lfsEdittextArrayList.
     */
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
    /**
     * Compulsory marker of the task as a string; "1" and "0" both lead to update_status, and it is
     * forwarded as an extra to TaskMapActivity.
     *
     * Compared with "1" and "0" to decide whether update_status(task_id, 0) runs before a
     * submission is saved.
     */
    String compulsory;
    /**
     * Filled from the check-out preferences. The Locations bottom-bar entry uses check_out_time
     * and check_in_time together to decide between location information and the map.
     */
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
    /**
     * Editor of the "PREFS_NAME" file. It is shared by onCreate and the refresh dialog, and each
     * change is followed by commit.
     *
     * Writes the "radioStored" preference with "btn" or "btn1" when a yes/no button is clicked;
     * commit writes synchronously.
     *
     * Shared-preferences editor; every leaving path writes "radioStored" as "no" and commits it
     * before the answers are cleared.
     *
     * Must be initialised before a salesDash response arrives, because the response handler writes
     * through it.
     *
     * Used after a submission to set the "radioStored", "spinner" and "photo" flags to "no". Each
     * put is followed by its own commit.
     */
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    /**
     * Comma-joined indices from the last selectedIndices call, read later by selectedStrings as
     * the stored indices.
     */
    StringBuilder strbul;
    private GoogleApiClient client, client2;
    CompulsoryTaskModel compulsoryTaskModel;
    CurrencyModel currencyModel;
    CartModel cart_model;
    /**
     * Rebuilt from scratch on each record press, so no fields carry over from an earlier answer.
     *
     * Rebuilt on each submit, so one answer object never carries values over from an earlier
     * question.
     *
     * Reassigned by every builder loop and by every text-change save, so it holds whichever answer
     * object was built last. Each save makes a fresh instance rather than editing this one.
     *
     * Reassigned to a fresh object before every save, so no answer object is shared between two
     * inserts.
     *
     * Holds the answer object most recently built for saving; each save creates a new instance
     * rather than changing this one.
     */
    StoreTaskAnswers storeTaskAnswers;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * Used by the record button to insert the answer row. It must already be set by the time that
     * button is pressed.
     *
     * Receives every saved answer from the text watchers. It must be non-null before the first
     * edit, because afterTextChanged dereferences it with no check.
     *
     * Holds answers for the non-text widgets. getAnserByTaskQuestionId returns a string that is
     * compared with "" and never null-checked, and the table is cleared on every path that leaves
     * the screen after a successful submit.
     */
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Created and registered for connectivity broadcasts in onCreate, with this activity added as
     * its listener.
     */
    private NetworkStateReceiver networkStateReceiver;
    ProductModel productModel;
    /**
     * SaleV is reread from settings every time the dashboard tile is tapped. A value of "1" opens
     * the sales dashboard and "0" opens the plain dashboard.
     *
     * Scratch holder for the current number field's content during validation.
     */
    String number, SaleV, SpinVal, locType;
    /**
     * TASK_ID, KEY and VALUE are compile-time constants, so every reader gets the same string and
     * none of them can be reassigned.
     */
    public static final String TASK_ID = "task_id";
    /**
     * Read when the request body is built, not when salesDash is called.
     */
    int client_id;
    int user_id;
    /**
     * task_id comes from the intent extras. user_id and client_id come from the app-named
     * preferences with default 0, and client_id selects which drawer grid layout is built.
     *
     * Stored into every answer row written by the record button, next to the task question id.
     *
     * Written into every answer saved on submit, so it must hold the current task's id before the
     * dialog is used.
     *
     * Id of the task whose groups and questions are shown; it must be set before DisplayInLayout
     * runs, because every lookup is keyed on it.
     *
     * Read inside the text watchers when the text changes, not when the field is built, so a saved
     * answer carries whatever task_id holds at edit time.
     *
     * Task id written into every saved answer.
     *
     * Written into every saved answer, so all answers saved from this screen belong to the same
     * task.
     */
    int task_id;

    /**
     * Overwritten on every loop pass during a build, so after a build it holds the text of the
     * last field visited, which is empty for a field that was just created.
     *
     * Scratch holder for the current text or email field's content during validation.
     *
     * Shared by both AsyncTasks: each doInBackground writes the response body here and returns it.
     * After an exception it still holds whatever it held before.
     */
    String text, value, val, result;
    /**
     * Read from the app-named preferences with default 0.
     */
    int ring_reference_distance;
    /**
     * Location id copied into both the submission row and every answer row.
     *
     * Location id written into TaskSubmission and Question rows. It is also posted as location_id
     * unless the add-location id from Singleton applies.
     */
    int location_id_sharedprefernce;
    int loop_id;
    String task_name;
    /**
     * ringfence is read from the key spelled "rigfence", so a writer of that file must use the
     * same spelling.
     */
    String ringfence;
    /**
     * An empty group or group_split means no filter; otherwise the value is looked up in the
     * task's comma-separated lists.
     */
    String group = "", group_split = "";
    /**
     * Feature flags copied from the app-named preferences. Each navigation entry checks its own
     * flag, and only the exact value "0" blocks the feature with an upgrade dialog.
     */
    String adminForms, adminLocations, adminSales, adminWeb_links, adminNotifications, adminCalendar, adminContent_library, adminTasks;
    /**
     * The value "offline" stops an online submission for an already checked-in task and asks the
     * user to sync the location first.
     */
    String type_in_shared;
    String uniqueId;

    AutoCompleteTextView SearchProduct;

    /**
     * Placeholder values that already have the layout of a date and a time, ten and eight
     * characters long, so the strings are well formed even before real values are stored.
     *
     * Placeholder in yyyy-MM-dd shape, always overwritten in onCreate with the current date in the
     * Africa/Johannesburg zone.
     */
    String currentDateString = "0000-00-00";
    /**
     * Filled from ProductUpdateTimeModel: index 0 is a date string and index 1 a time string.
     */
    ArrayList<String> timeArray = new ArrayList<String>();


    /**
     * Private, unlike the date string just below it, so only this class can read or change the two
     * time strings.
     *
     * Default when ProductUpdateTimeModel returns no rows; otherwise replaced with the stored time
     * at index 1 of its result.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    /**
     * currentDate, currentTime, updateDate and updateTime hold parsed values from onCreate. They
     * stay null if any parse in that try block fails before reaching them.
     */
    Date currentDate, currentTime;


    Toolbar toolbar, toolbar1;

    DrawerLayout drawer;

    TextView take_phototextview, take_largephototextview, starTextView;

    Button take_photo_button, take_large_photo_button;

    private ServiceHandler mServiceHandler;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> mainArray;
    Button submit_button;

    /**
     * cameraImageUri is where the camera app writes the capture; cameraImageUri1 is set from it
     * only for a successful capture and is what onActivityResult then decodes.
     */
    Uri cameraImageUri, cameraImageUri1;

    Dialog myDialog;
    ArrayList<Question> spinnerArray = new ArrayList<Question>();

    /**
     * One list per input kind; each starts empty and is public, so code outside the class can read
     * or add widgets. Keeping widgets of a kind together keeps them in adding order, so the third
     * text field added sits at index 2 of textEdittextArrayList.
     *
     * Input views are kept per answer type so the restore pass can fill each kind its own way;
     * each view's id is the question id it answers.
     *
     * Fields whose answers come from storeTaskAnswerModel, not from their own text; when
     * compulsory and visible, an empty stored answer blocks submission with the product percentage
     * message.
     *
     * Every input list below is tracked only so clearAllAnswers can reset the matching views
     * together.
     *
     * setPercentage searches this list for the EditText whose view id equals selectedId.
     */
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    /**
     * One entry per email question, in build order. The email builder walks this whole list after
     * each append.
     *
     * Email inputs read the same way as text inputs: the raw text is stored as the answer, and
     * empty text blocks submission only for a compulsory, visible question.
     */
    public List<EditText> emailEdittextArrayList = new ArrayList<>();
    /**
     * These three public lists collect every text field, number field and yes/no group in build
     * order, so code elsewhere can walk all inputs of one kind.
     *
     * Plain text inputs; their current text is put into getTaskQuestionIdandData even when it is
     * empty and the question is optional.
     */
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    /**
     * Views collected per question type. Each view's id is its question id, which is how the
     * listeners work out which question an edit or tap belongs to.
     *
     * Numeric inputs; their text is kept as a string, so no parsing happens here and an empty
     * field is the only value that fails validation.
     */
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    /**
     * Yes/No groups; getCheckedRadioButtonId is used only to detect "nothing checked" (-1), while
     * the stored answer itself comes from storeTaskAnswerModel.
     *
     * Each group must contain radio buttons tagged "yes" + group id and "no" + group id, because
     * clearAllAnswers casts and uses both without null checks.
     */
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    /**
     * Single-choice spinners; a selected item whose text equals "Select option", ignoring case,
     * counts as unanswered.
     */
    public List<Spinner> spinnerArrayList = new ArrayList<>();
    public List<Button> takePhotoArrayList = new ArrayList<>();
    public List<Button> takelargePhotoArrayList = new ArrayList<>();
    /**
     * A done mark gets the same id as its photo button, so the button and mark for one question
     * can be matched by id.
     *
     * Photo done marks; onClick only uses their ids to collect stored answers, and whether a photo
     * was taken is judged by compulsory_count1 instead.
     *
     * ImageViews marking small photo questions as answered; each view's id equals its question id,
     * so fileDecode can find the one to reveal.
     */
    public List<ImageView> doneMarkArray = new ArrayList<>();
    /**
     * Done-mark image views whose own id is the question id; each is made visible when that
     * question has a stored answer.
     *
     * Large-photo done marks, handled like doneMarkArray: their ids only pull stored answers into
     * the answer map.
     *
     * Same as doneMarkArray, but for large photo questions handled by processLargePhoto.
     */
    public List<ImageView> largedoneMarkArray = new ArrayList<>();
    /**
     * Filled one button per product question, in the same call that appends to productDoneArray,
     * so index i in both lists belongs to the same question.
     *
     * Product recording buttons; a compulsory one needs a non-empty stored answer.
     */
    public ArrayList<Button> productButtonsList = new ArrayList<>();
    /**
     * Appended in the same call as lfsEdittextArrayList, so lfsButtonsList.get(i) is the Start
     * button beside lfsEdittextArrayList.get(i). The LFS loop relies on this when it pairs them.
     */
    public ArrayList<Button> lfsButtonsList = new ArrayList<>();
    /**
     * Index-aligned with productIssueDoneArray, since both get one entry per product issue
     * question in the same call.
     *
     * Product issue buttons, checked the same way as productButtonsList but with their own
     * message.
     */
    public ArrayList<Button> productIssueButtonsList = new ArrayList<>();
    /**
     * ArrayList to handle the products list records which ImageView clicked
     *
     * Index-aligned with productIssueButtonsList: the done mark at index r belongs to the button
     * at index r.
     *
     * Done marks for product issue questions. Each carries the same view id as its button and
     * starts hidden.
     */
    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<>();
    /**
     * Done markers whose view ids equal task question ids; submit makes every marker with the
     * answered question's id visible.
     *
     * Done marks for product questions, created GONE, one per entry in productButtonsList.
     */
    public ArrayList<ImageView> productDoneArray = new ArrayList<>();

    RadioGroup radiogroup;
    int[] radiogroupIds;
    /**
     * Holds the yes and no buttons of the most recently built yes/no question; each yes/no build
     * replaces the array.
     */
    RadioButton[] rb;

    /**
     * Static and set to -1 when the class loads, a value no list index can take, so it marks that
     * no position has been chosen; a value left by one instance carries over to the next.
     *
     * Index into the product list for a pending scan result; -1 means none. Both update methods
     * reset it to -1 after use, so one value is consumed once.
     *
     * Product position waiting to be applied on resume; -1 means none. onResume only reads it and
     * never clears it.
     */
    public static int barcodeIndex = -1;
    /**
     * Read when a yes/no question is built: "btn" checks yes, "btn1" checks no, "no" clears both,
     * and any other value leaves the buttons as created; it must be non-null because equals is
     * called on it.
     */
    String radioStore;

    /**
     * Points to the newest Start button only. Earlier ones live in lfsButtonsList.
     */
    Button lfs_button;
    Button product_button;
    Button produc_issue_button;

    /**
     * Points to the newest product done mark only.
     */
    ImageView product_done_mark;
    /**
     * Points to the newest product issue done mark only.
     */
    ImageView product_issue_done_mark;
    ImageView takephoto_done_mark;
    ImageView takelargephoto_done_mark;
    ImageView signatureImageview;
    ImageView timerImage;
    //for network toggle button
    ImageView toggleOffline;
    ImageView toggleOnline;

    ScrollView scrollView;

    /**
     * Kept as a field so the anonymous listeners below can dismiss this dialog and look up its
     * views.
     *
     * Holds the most recent product dialog; every call to productTypeTaskMethod replaces it, and
     * the listeners reach it through this field rather than a local.
     */
    Dialog productDialog, lfsDialog;

    Button ok_button;

    String Photobutton;

    /**
     * Holds the MultiSelectionSpinner widgets in a list of their own, apart from the plain Spinner
     * list above, since they are a different type.
     *
     * Multi-select spinners; a stored answer equal to "Select Options" is neither recorded nor
     * accepted as an answer.
     */
    //declaring array list for multi select spinner
    ArrayList<MultiSelectionSpinner> multi_selector_array = new ArrayList<>();


    /**
     * A HashMap keeps one value per key, so putting a second string for the same integer replaces
     * the first, and iterating over it does not follow insertion order.
     *
     * Answers keyed by question id. Because put replaces by key, pressing submit again after a
     * failed check overwrites earlier entries for the same ids, while entries from a field checked
     * later in the previous attempt stay in the map.
     *
     * Answer map from task question id to answer text. Each entry becomes one form pair when
     * posted and one Question row when saved locally.
     */
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();

    public static final String KEY = "key";
    public static final String VALUE = "value";


    TaskProductAdapter recordProductAdapter;


    /**
     * Set to true when a photo or large photo button is tapped, just before selectImage is called.
     */
    boolean buttonClick = false;
    boolean largebuttonClick = false;
    /**
     * Set to 0 whenever a check fails and to 1 once a submission branch is taken; onClick only
     * writes it.
     */
    int flag = 1;
    /**
     * An empty value or "0000-00-00 00:00:00" sends the answers to TaskMapActivity; any other
     * value lets the answers be stored or submitted directly.
     *
     * If this is the all-zero timestamp or empty when the upload fails, the user is asked to check
     * in and nothing is saved.
     */
    String check_in_time = "";

    /**
     * Created lazily only when null, so repeated online submits reuse the same dialog; the sync
     * dialog's OK handler dismisses it and sets it back to null.
     *
     * Dismissed and set to null by whichever async callback finishes first; the null and isShowing
     * checks let later callbacks skip it.
     */
    // Progress Dialog Object
    private ProgressDialog progressDialog;

    Task taskQuestion;
    ArrayList<NotificationDataObject> checkingNotificationArray;

    /**
     * Declared without a value, so gridArray and gridView stay null until assigned; reading either
     * first raises a NullPointerException.
     *
     * Drawable ids for the drawer grid. A tapped item's position indexes this array, and the click
     * switch relies on that order.
     */
    Integer[] gridArray;
    GridView gridView;

    /**
     * Three maps from integer to string that start empty; each key holds only one string, so a
     * repeated key overwrites its earlier entry.
     *
     * Maps question id to its compulsory flag string, where "1" marks a required question, as the
     * red asterisk logic shows.
     *
     * Maps question id to the compulsory flag string exactly as received. A repeated question id
     * overwrites the earlier entry, so at most one flag is kept per id.
     *
     * Maps question id to its compulsory flag string ("1" marks compulsory); a second question
     * with the same id overwrites the first entry.
     *
     * Maps question id to its compulsory flag ("1" means compulsory) for every multiple and photo
     * question built here.
     *
     * Maps a widget's view id to its compulsory marker; only the value "1" makes a visible
     * question required.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    /**
     * Only compulsory questions are entered in these two maps, split by small and large photo.
     */
    HashMap<Integer, String> takepicCompulsory = new HashMap<>();
    HashMap<Integer, String> takelargepicCompulsory = new HashMap<>();

    /**
     * Lists of Integer allow duplicates, unlike the maps above, so the same number can be added
     * more than once and size counts every addition.
     *
     * compulsory_count lists compulsory photo question ids, and compulsory_count1 lists those that
     * already had a stored answer at build time. For example, compulsory photos 7 and 9 with only
     * 9 answered give [7, 9] and [9].
     *
     * Question ids that need a photo; each id that has a visible row in test must also appear in
     * compulsory_count1.
     *
     * Both count lists are emptied whenever all answers are cleared.
     */
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    /**
     * Question ids whose photo has been taken; membership is all the photo checks look at.
     *
     * Ids of photo questions already answered, added at most once each, so a retaken photo never
     * counts the same question twice.
     */
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();

    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Defaults used until replaced: the currency symbol R and a tax percentage of "0". The
     * percentage is kept as text, so it must be parsed before any arithmetic.
     *
     * Defaults used for the amount prefix and tax when the currency lookup returns no rows.
     */
    String currency_symbol = "R";

    String tax_percentage = "0";

    public List<Integer> take_photo_count = new ArrayList<>();

    /**
     * id is the index into nids of the next notification to show; it only grows.
     */
    int id = 0;

    /**
     * Notification ids queued in the order the model returned them.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    /**
     * One entry per laid-out question, in layout order, holding its container so visibility can be
     * toggled by index against testArray.
     *
     * One TestModel per block in build order, recording the block's layout, order value, question
     * id and a kind string such as "linear_forward_share", "email_pdf", "product" or
     * "product_issues".
     *
     * One entry per built question, holding its container, order, question id and an input-type
     * tag ("multi_select", "yes_no", "text" or "numbers").
     *
     * TestModel records in build order, each pairing a block's layout with its order, question id
     * and type tag.
     *
     * Rows pairing a question id with its layout. A question is validated only when a row with its
     * id exists and that row's layout is not GONE, so hidden conditional questions never block
     * submission.
     *
     * test and testArray are parallel: index i of testArray is a question and index i of test
     * holds its layout block, and triggerMethod, findView and clearAllAnswers all rely on that.
     */
    ArrayList<TestModel> test = new ArrayList<TestModel>();
    /**
     * Collects every question from every group and the ungrouped set, in the order they were laid
     * out, unlike taskArray, which holds only the current batch.
     */
    ArrayList<Question> testArray = new ArrayList<Question>();
    /**
     * Backs the product list and is replaced, not changed in place, whenever a filter or search
     * runs. A fresh TaskProductIssueAdapter is then built around the new list.
     *
     * Always the list that RecordList is currently showing, because each filter path assigns it
     * and then builds the adapter from it.
     *
     * Indexed by getItemIndexForIssueFromSelectedItems and getTempItemPositionForIssue, while the
     * other lookups index productModel.getAllProducts(), so a position must be valid for the list
     * being read.
     */
    ArrayList<Product> productlist = new ArrayList<>();

    String takepicImage = "";

    /**
     * Final, so the map reference can never be replaced, though entries can still be added,
     * changed and removed. It maps a string key to a list of TaskProductIssueModel, unlike
     * productsMap below, which is not final.
     *
     * Handles the multiple Issues per task question
     */
    final HashMap<String, ArrayList<TaskProductIssueModel>> productIssueMap = new HashMap<>();
    HashMap<String, ArrayList<Product>> productsMap = new HashMap<>();
    List<TaskSelectedIssueModel> issuesList = new ArrayList<>();

    /**
     * Both start at -1 rather than 0, so a real value of 0 can be told apart from the starting
     * state.
     *
     * Reset to -1 each time an answer is recorded.
     *
     * Chooses which list onResume updates for barcodeIndex: 1 means product issue, 0 means product
     * type, and -1 means neither.
     */
    int isProductIssueTypeSelected = -1;
    /**
     * Stays -1 until a linear-forward-share question is picked, then holds that question's id.
     *
     * Id of the question and EditText waiting for a percentage. -1 means nothing is pending, so
     * onResume skips setPercentage.
     */
    int selectedId = -1;

    File imagesFolder, imagepathfile;

    Bitmap cameraBitmap;
    /**
     * Recycled before moving to TaskMapActivity, so it must not be drawn after those paths run.
     */
    Bitmap takephotoBitmap;

    /**
     * The adapter now bound to RecordList. The spinner, search and filter handlers swap in new
     * instances, and the issue-type spinner refreshes whichever one is current.
     */
    TaskProductIssueAdapter recordIssueAdapter;

    String radioButtonText = "";

    /**
     * Bitmaps keyed by integer, kept beside a list of ImageView and a list of LinearLayout; the
     * map holds at most one bitmap per key, so storing again under a key replaces the earlier
     * bitmap.
     *
     * Latest captured signature bitmap for each signature question id, used to fill the ImageView
     * with that id.
     */
    HashMap<Integer, Bitmap> takeSignatureHashmap = new HashMap<>();
    /**
     * Index-aligned with signaturetakeArray: both are appended in the same signature builder call,
     * and the restore pass depends on that pairing.
     *
     * Signature preview ImageViews whose ids equal signature question ids.
     *
     * clearAllAnswers walks this list up to the size of signaturetakeArray, so it must be at least
     * that long.
     */
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    /**
     * Signature areas; a compulsory, visible one needs a non-empty stored answer.
     */
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();

    /*
     * Shows one task, opened with the task id, name and compulsory flag passed in the launching
     * intent, inside the app's common navigation frame. onCreate reads three preference files: a
     * general file with answer-state keys, the app-named file with user id, client id and per-feature
     * flags, and the check-out file with the current check-in state. It then builds the right-hand
     * drawer grid, the bottom bar and the header buttons. Every navigation target is started and this
     * activity finished, and a feature flag of "0" swaps navigation for an upgrade dialog. The sync
     * button starts a batch of Singleton downloads behind a progress dialog, which its Ok button
     * dismisses.
     */
    /*
     * Registered as the click listener of the submit button and as a NetworkStateReceiver listener. It
     * also implements the MultiSelectionSpinner selection callback. The callback bodies are not part
     * of the onCreate flow shown here.
     */

    /**
     * Builds the whole screen in one pass. Models, preferences, intent extras and views must all
     * be ready before the listeners that read them are attached, and DisplayInLayout and
     * NotificationDialog run last, after all wiring is done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.task_activity);
        notificationmodel = new NotificationModel(this);
        currencyModel = new CurrencyModel(this);
        mContext=this; mTaskActivity = this;
        // Mode 0 is Context.MODE_PRIVATE, so this file is readable only by this app.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        try {
            // value and val both read "key" but differ in their defaults: "no value" for value and
            // "not defined" for val.
            value = settings.getString("key", "no value");
            val = settings.getString("key", "not defined");
            radioStore=settings.getString("radioStored", "no");
            SpinVal=settings.getString("spinner", "no");
            Photobutton=settings.getString("photo", "no");


        } catch (Exception e) {
            // A failed read is only logged. The fields keep whatever they held before, which for a
            // new instance is null.
            e.printStackTrace();
        }
        // Copies val into "key1". When "key" is absent, the literal "not defined" is what gets
        // stored. commit writes synchronously before continuing.
        editor.putString("key1", val);
        editor.commit();


        try {
            // The default is the four-letter string "null", not a null reference, so later equals
            // checks on locType do not throw.
            locType = settings.getString("location_type", "null");



        } catch (Exception e) {
            // Only logged; locType stays null if the read throws.
            e.printStackTrace();
        }
        taskGroupModel = new TaskGroupModel(TaskActivity.this);
        productupdateModel=new ProductUpdateTimeModel(TaskActivity.this);
        storeTaskAnswerModel = new StoreTaskAnswerModel(TaskActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(TaskActivity.this);
        taskModel = new TaskModel(TaskActivity.this);
        productModel = new ProductModel(this);

        // Reads the stored product update date and time. With an empty list the placeholder
        // strings stay in place and are parsed as they are.
        timeArray=productupdateModel.DateAndTimeFromModel();
        // Only a non-empty result replaces the defaults, with index 0 taken as the date and index
        // 1 as the time.
        if(timeArray.size()>0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // Both formatters are pinned to Africa/Johannesburg (UTC+2 with no daylight saving), so
        // the strings do not follow the device zone. Example: at 22:30 UTC on a day D,
        // currentDateString is D plus one day and currenttimeString is "00:30:00".
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        // A single Date instance feeds both the date and the time string, so the two describe the
        // same instant.
        Date date = new Date();
        currentDateString = sdf.format(date);
        currenttimeString = sdfTime.format(date);
        // These parsers use the device default zone, unlike the formatters above. The parsed Date
        // values only represent the wall-clock fields of the strings.
        SimpleDateFormat mformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat mformatTime = new SimpleDateFormat("HH:mm:ss");
        // All four parses share one try block, so a ParseException on an earlier string leaves the
        // later fields null.
        try {
            // currentDateString always parses because the formatter above produced it. A
            // placeholder "0000-00-00" for the update date is handled by SimpleDateFormat's
            // default lenient parsing.
            currentDate = mformat.parse(currentDateString);

            updateDate = mformat.parse(update_dateString);
            updateTime = mformatTime.parse(updatetimeString);
            currentTime = mformatTime.parse(currenttimeString);

            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            // A parse failure is only logged, and onCreate carries on with the rest of setup.
            e.printStackTrace();
        }
        // Listens for ConnectivityManager.CONNECTIVITY_ACTION broadcasts and forwards changes to
        // this activity through the NetworkStateReceiverListener callbacks.
        networkStateReceiver=new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        // Runs before isNetworkToggleOn is read below, so the salesDash check sees the toggle
        // state this call leaves behind.
        NetworkHandler.setToggleStateByNetwork(this);
        cart_model=new CartModel(getApplicationContext());
        taskquestonsmodel = new TaskQuestionsModel(TaskActivity.this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(TaskActivity.this);


        // The scroll view and the white linear layout inside it are the containers the task
        // content is placed in.
        scrollView = (ScrollView) findViewById(R.id.dynamic_scrollview);
        mainLayout = (LinearLayout) findViewById(R.id.design_dyanmic_layout);
        mainLayout.setBackgroundColor(Color.WHITE);

        // A second preference file, named by Constants.appName. It holds the user, client and
        // feature-flag values, separate from "PREFS_NAME".
        SharedPreferences sharedpreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Missing ids default to 0. client_id 0 falls into the thirteen-tile grid branch below.
        user_id = sharedpreferences.getInt("id", 0);
        ring_reference_distance=sharedpreferences.getInt("ring_reference_distance",0);
        client_id = sharedpreferences.getInt("client_id", 0);

        // salesDash runs only when the network toggle reports on, and before the feature flags are
        // read.
        if(NetworkHandler.isNetworkToggleOn(this)) {
            salesDash();
        }
        // The default for a missing key is not "0", so every gate below lets the user through when
        // the flag was never stored.
        adminLocations = sharedpreferences.getString("locations", "");
        adminCalendar = sharedpreferences.getString("calendar", "");
        adminTasks = sharedpreferences.getString("tasks", "");
        adminForms = sharedpreferences.getString("forms", "");
        adminContent_library = sharedpreferences.getString("content_library", "");
        adminWeb_links = sharedpreferences.getString("web_links", "");
        adminSales = sharedpreferences.getString("sales", "");
        adminNotifications = sharedpreferences.getString("notifications", "");


        // The check-in state lives in its own file, named by Constants.check_out.
        SharedPreferences check_out_time_prefs = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);

        // The Locations bottom-bar handler compares this value against "0000-00-00 00:00:00".
        check_out_time = check_out_time_prefs.getString("check_out_time", "");
        location_id_sharedprefernce = check_out_time_prefs.getInt("location_id", 0);
        check_in_time = check_out_time_prefs.getString("check_in_time", "");
        ringfence = check_out_time_prefs.getString("rigfence", "");
        type_in_shared = check_out_time_prefs.getString("type", "");
        group = check_out_time_prefs.getString("group", "");
        group_split = check_out_time_prefs.getString("group_split", "");
        mServiceHandler = new ServiceHandler();

        // The launching intent must carry extras. task_id defaults to 0 if it is missing, and
        // task_name must not be null, because its length is read when the header is filled.
        Bundle bundle = getIntent().getExtras();
        task_id = bundle.getInt("task_id");
        task_name = bundle.getString("task_name");
        compulsory = bundle.getString("compulsory");

        // The drawer, toolbar and gravity set up here are shared by the menu button, the close
        // button, the grid clicks and the sync button.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle is attached and synced, then its indicator is disabled. The drawer is
        // therefore opened only through the menuRight button, not through a toolbar hamburger.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        // Gravity.RIGHT is used for every open, close and isDrawerOpen check made through this
        // variable, so the drawer must sit on the right edge in the layout.
        final int gravity = Gravity.RIGHT;
        taskQuestion = new Task();
        // The timer icon exists in the shared layout but is hidden on this screen.
        timerImage = (ImageView) findViewById(R.id.button_timer);
        timerImage.setVisibility(View.GONE);

        ImageButton showmorebtn = (ImageButton) findViewById(R.id.menuRight);
        // Called after the views above are bound and before the drawer listeners are attached.
        networkToggleOperations();

        // Acts as an open/close switch: an open drawer is closed, a closed one is opened.
        showmorebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (drawer.isDrawerOpen(gravity))
                    drawer.closeDrawer(gravity);
                else
                    drawer.openDrawer(gravity);


            }
        });


        // Closes the same right-hand drawer from inside it.
        final ImageView closebtn = (ImageView) findViewById(R.id.close);

        // One model per offline submission table. Each is created with this activity as context
        // and immediately asked for its row count.
        taskSyncSubmissionTable=new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);

        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();

        // The menu badge appears only when some offline data is still waiting. It stays hidden
        // otherwise, because nothing here turns it back off.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView mNotificationImg = (ImageView) findViewById(R.id.menu_notification_count);
            mNotificationImg.setVisibility(View.VISIBLE);
        }


        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.closeDrawer(gravity);
            }
        });


        // navigationView is only looked up. The drawer's navigation is handled through the
        // GridView.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        gridView = (GridView)findViewById(R.id.gridview);

        // Clients 73 and 16 get fourteen tiles, with record_transpo_sale at position 8; every
        // other client gets thirteen. From position 8 on, the two switches are therefore offset by
        // one. Example: notifications is case 9 here and case 8 in the other branch, and logout is
        // 13 versus 12.
        if (client_id == 73||client_id==16)  {


            // The order here must match the case numbers in the click switch below: dashboard 0,
            // locations 1, add location 2, calendar 3, tasks 4, forms 5, content 6, product 7,
            // record sale 8, notifications 9, web links 10, support 11, sync 12, logout 13.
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
                    R.drawable.logout,
            };

            // SliderAdapter receives the row_grid layout and the drawable ids. Each grid cell
            // corresponds to one array entry by position.
            SliderAdapter adapter= new SliderAdapter(this,R.layout.row_grid, gridArray);

            gridView.setAdapter(adapter);

            // Each click either opens a screen and finishes this activity, or shows an upgrade
            // dialog and returns before the drawer is closed.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                    // position is the index of the tapped tile in gridArray.
                    switch (position) {
                        case 0:

                            try {
                                // The default is the string "null". It equals neither "1" nor "0",
                                // so no screen opens and only the drawer closes.
                                SaleV = settings.getString("sale", "null");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // "1" opens the sales dashboard and "0" the standard dashboard. Both
                            // finish this activity, so Back does not return here.
                            if (SaleV.equals("1")) {

                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent i =new Intent(getApplicationContext(),SalesDashboardActivity.class);
                                startActivity(i);

                                finish();


                            } else if (SaleV.equals("0")) {

                                Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(i);

                                finish();



                            }
                            break;

                        case 1: {

                            // Gate pattern used throughout: the flag value "0" shows a
                            // non-cancelable upgrade dialog. Its OK handler is empty and relies on
                            // the standard AlertDialog behaviour of dismissing on button click.
                            if (adminLocations.equals("0") || adminLocations == "0") {

                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                // getButton is called after show because the dialog's buttons
                                // exist only once it has been created. Called earlier, it returns
                                // null and the colour call would throw.
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                // Returning here skips the drawer close at the end of the handler,
                                // so the drawer stays open behind the dialog.
                                return;

                            } else {

                                // getApplicationContext is enough to start the activity here
                                // because no result is expected back.
                                Intent i = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(i);
                                finish();


                            }


                            break;
                        }
                        case 2:
                            // Records the moment the add-location flow started. It uses the
                            // device's default zone and locale, unlike the Johannesburg-pinned
                            // strings built in onCreate.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                            // Client 8 gets MilestoneAddLocation. All other clients get
                            // AddLocation. This tile has no feature-flag gate.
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
                            // Calendar gate, following the same pattern as the locations tile.
                            if (adminCalendar.equals("0") || adminCalendar == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {


                                Intent i = new Intent(getApplicationContext(), Calender.class);
                                startActivity(i);
                                finish();

                            }
                            break;
                        case 4:
                            // Tasks gate. When allowed, the user goes to the task list and this
                            // task screen is finished.
                            if (adminTasks.equals("0") || adminTasks == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(i);
                                finish();

                            }
                            break;

                        case 5:
                            // Forms gate, leading to FormMainPage when allowed.
                            if (adminForms.equals("0") || adminForms == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(i);
                                finish();

                            }
                            break;


                        case 6:
                            // The content-library flag gates the Category screen.
                            if (adminContent_library.equals("0") || adminContent_library == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {

                                Intent i = new Intent(getApplicationContext(), Category.class);
                                startActivity(i);
                                finish();

                            }
                            break;
                        case 7:

                            // The sales flag gates the product list, not the record-sale tile.
                            if (adminSales.equals("0") || adminSales == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(i);
                                finish();

                            }
                            break;
                        case 8: {
                            // The record-sale tile exists only in this fourteen-tile grid and has
                            // no feature-flag gate.
                            Intent i = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(i);


                            finish();

                            break;
                        }
                        case 9:
                            // Notifications sit at position 9 in this grid because of the extra
                            // record-sale tile.
                            if (adminNotifications.equals("0") || adminNotifications == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(i);
                                finish();

                            }
                            break;

                        case 10:
                            // Web links gate, position 10 in this grid.
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(i);
                                finish();

                            }
                            break;
                        case 11:
                            // Support and the sync tile (OfflineCheckInActivity) are never gated.
                            Intent j = new Intent(getApplicationContext(), Support.class);
                            startActivity(j);
                            finish();
                            break;

                        case 12:

                            Intent k = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(k);
                            finish();
                            break;
                        // logoutFunction runs, then the drawer close below still executes.
                        case 13:
                            //logOut
                            logoutFunction();
                            break;
                        default:
                            break;

                    }

                    // Looked up again by id. It resolves to the same layout as the drawer field
                    // and is closed on the END edge, which for a left-to-right layout is the RIGHT
                    // edge used elsewhere.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);

                }

            });
        } else {

            // Thirteen tiles without record_transpo_sale, so positions 8 to 12 are notifications,
            // web links, support, sync and logout.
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
                    R.drawable.logout,
            };

            // A fresh adapter over the shorter array. Its positions feed the second switch below.
            SliderAdapter adapter= new SliderAdapter(this,R.layout.row_grid, gridArray);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Cases 0 to 7 behave the same as in the fourteen-tile grid. Only the cases
                    // from 8 upward are shifted.
                    switch (position) {
                        case 0:

                            try {
                                // The same "null" default as the other grid: a missing "sale"
                                // value leaves the user on this screen.
                                SaleV = settings.getString("sale", "null");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (SaleV.equals("1")) {

                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent i =new Intent(getApplicationContext(),SalesDashboardActivity.class);
                                startActivity(i);

                                finish();


                            } else if (SaleV.equals("0")) {

                                Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(i);

                                finish();



                            }
                            break;

                        case 1: {

                            // Locations gate. A return here keeps the drawer open while the dialog
                            // shows.
                            if (adminLocations.equals("0") || adminLocations == "0") {

                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {

                                Intent i = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(i);
                                finish();


                            }


                            break;
                        }
                        case 2:
                            // The start timestamp is set before the add-location screen opens,
                            // whichever class is chosen.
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
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {


                                Intent i = new Intent(getApplicationContext(), Calender.class);
                                startActivity(i);
                                finish();

                            }
                            break;
                        case 4:


                            // Tasks gate, equivalent to case 4 of the other grid.
                            if (adminTasks.equals("0") || adminTasks == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {

                                Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(i);
                                finish();

                            }
                            break;

                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(i);
                                finish();

                            }
                            break;

                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), Category.class);
                                startActivity(i);
                                finish();

                            }
                            break;
                        case 7:

                            if (adminSales.equals("0") || adminSales == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(i);
                                finish();

                            }
                            break;
                        case 8:
                            // Notifications move to position 8 here because there is no
                            // record-sale tile.
                            if (adminNotifications.equals("0") || adminNotifications == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(i);
                                finish();

                            }
                            break;

                        case 9:
                            // Web links at position 9 in this grid.
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {


                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)

                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int id) {

                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();

                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;


                            } else {

                                Intent i = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(i);
                                finish();

                            }
                            break;
                        // Support at position 10, never gated.
                        case 10:
                            Intent j = new Intent(getApplicationContext(), Support.class);
                            startActivity(j);
                            finish();
                            break;

                        case 11:

                            // The sync tile at position 11 opens the offline check-in screen.
                            Intent k = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(k);
                            finish();
                            break;
                        // Logout at position 12 in this grid.
                        case 12:
                            //logOut
                            logoutFunction();
                            break;
                        default:
                            break;

                    }

                    // Reached only by cases that did not return early.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);

                }

            });
        }



        // A second drawer listener, added next to the toggle. On slide and open it brings the
        // drawer view to the front and relayouts, so the panel draws above the other children of
        // the DrawerLayout.
        drawer.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // Respond when the drawer's position changes
                        drawer.bringChildToFront(drawerView);
                        // requestLayout follows bringChildToFront so the new child order takes
                        // effect on the next layout pass.
                        drawer.requestLayout();
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // Respond when the drawer is opened
                        drawer.bringChildToFront(drawerView);
                        drawer.requestLayout();

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // Respond when the drawer is closed
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                        // Respond when the drawer motion state changes
                    }
                }
        );



        // Builds a GoogleApiClient with the App Indexing API.
        client2 = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        // Loaded from the APK assets by file name. A missing asset makes createFromAsset throw
        // during onCreate.
        Typeface externalFont = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        // The shared action-bar title is shown here with the fixed text "Tasks".
        TextView black_actionbar_text = (TextView) findViewById(R.id.black_actionbar_textview);
        black_actionbar_text.setVisibility(View.VISIBLE);
        black_actionbar_text.setText("Tasks");
        TextView tasklist = (TextView) findViewById(R.id.tasklists);
        tasklist.setVisibility(View.VISIBLE);

        // Names longer than 40 characters drop to 12sp so they fit the header. Example: a
        // 41-character name is shown at 12sp, a 40-character one keeps the layout's size.
        if (task_name.length() > 40) {

            tasklist.setTextSize(12);
        }
        tasklist.setText(task_name);

        submit_button = (Button) findViewById(R.id.btn_submit);
        // The submit button is handled by this activity's onClick, not by an inline listener.
        submit_button.setOnClickListener(this);


        // All three header texts share the Open Sans Semibold typeface.
        black_actionbar_text.setTypeface(externalFont);
        tasklist.setTypeface(externalFont);
        submit_button.setTypeface(externalFont);

        // The refresh button asks for confirmation before erasing every answer for the task.
        ImageButton img = (ImageButton) findViewById(R.id.refresh);

        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Positive runs the clearing steps. Negative dismisses explicitly; positive relies
                // on the default dismissal of AlertDialog buttons.
                new AlertDialog.Builder(TaskActivity.this)
                        .setTitle("Task Answers")
                        .setMessage("Are you sure you want to delete all answers?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // "radioStored" is reset to "no" and committed first, so the
                                // stored radio state matches the cleared answers.
                                editor.putString("radioStored", "no");
                                editor.commit();
                                // clearAllAnswers runs before the answer table is emptied through
                                // storeTaskAnswerModel.
                                clearAllAnswers();
                                    storeTaskAnswerModel.clearTable();


                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }
        });

        // The back arrow returns to the task list and finishes this screen.
        ImageButton img1 = (ImageButton) findViewById(R.id.arrow);
        img1.setVisibility(View.VISIBLE);
        img1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Intent i = new Intent(TaskActivity.this, TaskListActivity.class);
                startActivity(i);
                finish();



            }
        });

        // linear1 is the bottom-bar Locations entry.
        LinearLayout menu = (LinearLayout) findViewById(R.id.linear1);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A check-out time of "0000-00-00 00:00:00" together with a non-empty check-in
                // time opens LocationInformationActivity. Example: check_in_time set and
                // check_out_time still zeroed goes to location info; a real check-out timestamp,
                // or an empty check_in_time, falls through to the locations gate and the map.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {


                    Intent i = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(i);
                    finish();


                } else {

                    // Falls back to the usual locations gate when the user is not currently
                    // checked in.
                    if (adminLocations.equals("0") || adminLocations == "0") {

                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)

                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {

                                    }
                                });


                        AlertDialog alert = builder.create();
                        alert.show();

                        // The button colour is set after show for the same reason as in the grid
                        // dialogs.
                        Button bbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        bbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        return;

                    } else {


                        Intent i = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(i);
                        finish();

                    }
                }

            }
        });

        // The Tasks entry is highlighted as the current tab, both by background colour and by the
        // shared bottom-bar helper.
        LinearLayout task = (LinearLayout) findViewById(R.id.linear3);
        task.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_TASK", "");
        task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping Tasks on the task screen still goes to the task list, after the tasks
                // gate.
                if (adminTasks.equals("0") || adminTasks == "0") {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    // This branch ends without a return, but nothing follows it, so the handler
                    // behaves the same as the ones that return.
                    Button cbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    cbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                } else {


                    Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                    startActivity(i);
                    finish();
                }


            }
        });

        // linear2 is the Calendar entry, gated by adminCalendar.
        LinearLayout calender = (LinearLayout) findViewById(R.id.linear2);
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminCalendar.equals("0") || adminCalendar == "0") {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    Button dbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    dbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    return;


                } else {


                    Intent i = new Intent(getApplicationContext(), Calender.class);
                    startActivity(i);
                    finish();

                }

            }
        });

        // linear4 is the Media entry, gated by the content-library flag and opening Category.
        LinearLayout media = (LinearLayout) findViewById(R.id.linear4);
        media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminContent_library.equals("0") || adminContent_library == "0") {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    Button ebutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    ebutton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                } else {


                    Intent i = new Intent(getApplicationContext(), Category.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        // linear5 is the Product entry, gated by adminSales.
        LinearLayout product = (LinearLayout) findViewById(R.id.linear5);
        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminSales.equals("0") || adminSales == "0") {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    Button fbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    fbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                } else {


                    Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(i);
                    finish();
                }


            }
        });

        // linear6 is the Notifications entry, gated by adminNotifications.
        LinearLayout notification = (LinearLayout) findViewById(R.id.linear6);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminNotifications.equals("0") || adminNotifications == "0") {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    Button gbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    gbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    return;


                } else {


                    Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });


        // The Forms entry has its own id, bottom_form_layout, and is gated by adminForms.
        LinearLayout form = (LinearLayout) findViewById(R.id.bottom_form_layout);
        form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminForms.equals("0") || adminForms == "0") {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    Button abutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    abutton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                } else {


                    Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(i);
                    finish();
                }


            }


        });

        // Runs after every field and listener above is set, so it can use task_id, the models and
        // mainLayout.
        DisplayInLayout();
        // Called last in the view setup, after DisplayInLayout.
        NotificationDialog();
        // The footer sync button lives in the drawer and closes it before checking the network.
        Button sync_button = (Button) findViewById(R.id.footer_sync_items);
        sync_button.setOnClickListener(new View.OnClickListener() {


            // The no-connection dialog returns, so the speed check below runs only with a
            // connection and then shows its dialog or starts the downloads.
            @Override
            public void onClick(View v) {

                /*************Close the Drawer *************/
                drawer.closeDrawer(gravity);
                /****************Check the connection and display a dialog if there is none *****************/

                if (Singleton.checkConnection(mContext) == false) {

                    // Informs the user of a missing connection using the standard OK-dismiss
                    // dialog.
                    AlertDialog.Builder builder;

                    builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    Button ibutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    ibutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;


                }
                    /****************check if connection is fast *****************/
                if (NetworkConnectivity.isConnectedFast(mContext) == false) {

                    // A slow connection shows this dialog and skips the downloads. Downloads start
                    // only when the connection counts as fast and no progress dialog is open.
                    AlertDialog.Builder builder;

                    builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();

                    Button jbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    jbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                } else if (progressDialog == null) {
                    // Not cancelable by Back or an outside touch, so the Ok button is the only way
                    // to close it.
                    progressDialog = new ProgressDialog(TaskActivity.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    // A null listener creates the Ok button. The click handling is replaced below
                    // on the button view itself, so the dialog closes only through that handler.
                    progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                    progressDialog.show();
                    // Fetched after show, because the neutral button does not exist before then.
                    final Button enableBtn = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    enableBtn.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    // The Singleton fetches all start while the dialog is visible. In the code
                    // shown here, the dialog is closed only by pressing Ok, not by any of these
                    // calls.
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
                    // Setting the view's own click listener replaces the dialog's built-in button
                    // handling. The dismiss and reset happen only here.
                    enableBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses and clears the field, so the next sync press passes the
                            // null check and can start a new batch.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            }
        });

    }

    /*
     * Tints a task's timer icon by whether the task applies to the current location, group or group
     * split and by its compulsory, status and answer state. It also shows stored general notifications
     * one dialog at a time and hands the network toggle icons to NetworkHandler. The notification path
     * runs in order: NotificationDialog queues ids in nids, notificationDialog shows the entry at
     * index id and advances id, and each OK press shows the next entry. Both id and nids are fields,
     * so the dialog chain depends on them staying in step across calls.
     */

    /**
     * Decides whether the task at task_id applies here, then picks the icon tint from its
     * compulsory flag, status and stored answers.
     */
    private void setLocationTaskAlert()  {

        taskQuestion = taskModel.getLocationBasedTaskByTaskId(location_id_sharedprefernce, group, task_id);
        ArrayList<String> answerList = storeTaskAnswerModel.getAnsersByTaskId(task_id);
        // Each target list is comma-separated, e.g. an assignment of "3,7" matches location 7 but
        // not location 37, because whole tokens are compared.
        String[] str = taskQuestion.getAssignment().split(",");
        String[] group_str = taskQuestion.getGroup().split(",");
        String[] split_str = taskQuestion.getGroup_split().split(",");
        // A location id of 0 means no location, so it can never match.
        if(location_id_sharedprefernce!=0 && Arrays.asList(str).contains(String.valueOf(location_id_sharedprefernce))){
            global_specific_task=1;
        }
        // The equals check is what actually decides that group is non-empty before the token
        // lookup.
        if (group!="" && !group.equals("") && Arrays.asList(group_str).contains(String.valueOf(group))){
            global_specific_task=1;
        }
        if (group_split!="" && !group_split.equals("") && Arrays.asList(split_str).contains(String.valueOf(group_split))){
            global_specific_task=1;
        }
        // A task with all three lists empty is not targeted at anyone in particular, so it applies
        // everywhere.
        if(taskQuestion.getAssignment().equals("") && taskQuestion.getGroup().equals("") && taskQuestion.getGroup_split().equals("")){
            global_specific_task=1;
        }
        // Compulsory "1" with status 1 gives yellow when answers exist and primary_dark when none
        // exist, status 0 gives green, and compulsory "0" gives textcolor; any other value leaves
        // the icon untouched.
        if(global_specific_task==1){
            if (taskQuestion.getCompulsory().equals("1")) {
                if (taskQuestion.getStatus() == 1) {
                    if (answerList.size() > 0) {
                        timerImage.setVisibility(View.VISIBLE);
                        ImageViewCompat.setImageTintList(timerImage, ColorStateList.valueOf(getResources().getColor(R.color.task_status_yellow)));
                    } else {
                        timerImage.setVisibility(View.VISIBLE);
                        ImageViewCompat.setImageTintList(timerImage, ColorStateList.valueOf(getResources().getColor(R.color.primary_dark)));
                    }
                } else if (taskQuestion.getStatus() == 0) {
                    timerImage.setVisibility(View.VISIBLE);
                    ImageViewCompat.setImageTintList(timerImage, ColorStateList.valueOf(getResources().getColor(R.color.task_status_green)));
                }
            } else if (taskQuestion.getCompulsory().equals("0")) {
                timerImage.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(timerImage, ColorStateList.valueOf(getResources().getColor(R.color.textcolor)));
            }
            // Cleared so that the next call starts unmatched instead of inheriting this result.
            global_specific_task=0;
        }

    }

    /**
     * Cancels this app's posted system notifications, loads the general notifications, queues
     * their ids and opens the dialog for the entry at index id.
     */
    private void NotificationDialog() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for(int i=0; i<notificationDataObjectArrayList.size(); i++){
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // With no notifications, no dialog is shown.
        if( nids.size() > 0){
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds a new dialog for every notification and fills whichever section matches each row's
     * type.
     */
    public void notificationDialog(final int inner_id){
        myDialog = new Dialog(TaskActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        // All sections start hidden, so only the sections for the types present in this
        // notification's rows become visible.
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
        ok_button =(Button) myDialog.findViewById(R.id.ok_button);
        // Every row returned for this notification id is rendered; a later row of the same type
        // overwrites the texts of an earlier one.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i< checkingNotificationArray.size(); i++){
            loop_id = checkingNotificationArray.get(i).getNotification_id();
            // Any type other than "General" or "Promotion" is shown in the account balance
            // section.
            if (!checkingNotificationArray.get(i).getNotification_type().equals("General")) {
                if (!checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                    accountbalance_layout.setVisibility(View.VISIBLE);
                    currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                    // The currency list is read as symbol at index 0 and tax at index 1; an empty
                    // list keeps the previous or default values.
                    if (currencyArray.size() > 0) {
                        currency_symbol = currencyArray.get(0);
                        tax_percentage = currencyArray.get(1);
                    }
                    customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                    comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                    // Keeps the first ten characters, e.g. "YYYY-MM-DD hh:mm:ss" becomes
                    // "YYYY-MM-DD"; a shorter string is kept whole and a missing one shows empty.
                    last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                    invioce_number_textview.setText(String.valueOf((checkingNotificationArray.get(i).getInvoice_number())));
                    // The symbol is joined as text, e.g. "R" and 150 give "R150".
                    ammount_out_standing_textview.setText(String.valueOf(currency_symbol + (checkingNotificationArray.get(i).getAmount_outstanding())));
                } else{
                    promotion_layout.setVisibility(View.VISIBLE);
                    promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                    customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                    comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                    group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                    start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                    end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                    pos_required_textview.setText(String.valueOf((checkingNotificationArray.get(i).getPos_required())));
                }
            } else{
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf((checkingNotificationArray.get(i).getComments())));
            }
        }
        // id is advanced before the dialog is shown, so the OK handler already points at the next
        // queued entry.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                // Marks this notification with status "0" once the user dismisses it.
                notificationmodel.update_by_status(inner_id, "0");
                // With three notifications, id is 1 after the first dialog, so OK shows
                // nids.get(1); after the third dialog id is 3 and the chain stops.
                if(notificationDataObjectArrayList.size() > id){
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();
    }

    /**
     * Looks up the offline and online icons and passes them, with this activity as the context, to
     * NetworkHandler.toggleOperation, which manages their state.
     */
    private void networkToggleOperations(){
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    /*
     * Builds and shows a modal dialog where the user picks products and tags each one with an issue
     * type for a single task question, then saves the picks as that question's answer. The dialog has
     * two layouts that swap visibility: a main one with type and brand filter spinners, a product
     * search box, an issue-type spinner and the product list, and a second one that lists the items
     * already chosen. The chosen issues live in static lists on TaskProductIssueAdapter, so they are
     * shared with that adapter. Every exit path (record, close, back key) clears them so the next
     * dialog starts empty. The type and brand spinners share one ProductBrandTypes holder, which keeps
     * the current pair of filters.
     */

    /**
     * Show Dialog operations for the Products task question
     *
     * @param taskQuestionId task question id
     */
    @SuppressWarnings("unchecked")
    private void productIssueTypeTaskMethod(final int taskQuestionId) {
        // Filled with product names to feed the search box's suggestions. Its indexes follow the
        // order of productlist at the time it is built.
        ArrayList<String> spin_nameList = new ArrayList<>();
        final ArrayList<Integer> spin_ProductAvailabilityList = new ArrayList<>();
        final ArrayList<Integer> spin_ProductQualityList = new ArrayList<>();
        ProductModel productmodel = new ProductModel(getApplicationContext());
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface typeface_Open_Sans_Regular = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        // A new dialog is created on every call, so views and listeners are never reused between
        // openings.
        productDialog = new Dialog(TaskActivity.this);
        // Android only accepts window features before content is set, so this call has to come
        // before setContentView.
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside is disabled because only close, back and record clear the shared
        // selection lists. An outside dismiss would leave them filled for the next opening.
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_dialog_product_issue);
        final LinearLayout textview_note = (LinearLayout) productDialog.findViewById(R.id.ll_id_list_layout);
        final LinearLayout main_layout = (LinearLayout) productDialog.findViewById(R.id.ll_id_main_layout);
        TextView tv_close = (TextView) productDialog.findViewById(R.id.close);
        TextView tv_id_header = (TextView) productDialog.findViewById(R.id.tv_id_header);
        tv_id_header.setTypeface(typeface);
        final Button barcode = (Button) productDialog.findViewById(R.id.scan_barcode);
        tv_close.setTypeface(typeface);
        barcode.setTypeface(typeface);
        Button btn_record_issue = (Button) productDialog.findViewById(R.id.btn_record_issue);
        // Saves the answer and closes the dialog. It builds one StoreTaskAnswers row for this task
        // and question from every issue chosen so far, then inserts it.
        btn_record_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isProductIssueTypeSelected = -1;
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);
                // Starts empty so the first pair is written without a leading comma. With no
                // selections the stored answer stays an empty string.
                String taskAnswer = "";
                // Joins pairs as name,issue,name,issue. For example, picks (Milk, Damaged) then
                // (Bread, Expired) give "Milk,Damaged,Bread,Expired". Commas inside a name or
                // issue are not escaped.
                for (TaskProductIssueModel model : TaskProductIssueAdapter.selectedProductIssues) {
                    String productName = model.getProducts().getName();
                    String issueType = model.getIssueType();
                    if (taskAnswer.equals("")) {
                        taskAnswer = productName + "," + issueType;
                    } else {
                        taskAnswer = taskAnswer + "," + productName + "," + issueType;
                    }
                }
                storeTaskAnswers.setTaskAnswer(taskAnswer);
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                // The dialog is dismissed before the done markers are shown and the shared lists
                // are cleared.
                productDialog.dismiss();
                // Reveals the done marker for this question. Each ImageView in
                // productIssueDoneArray has an id equal to a task question id, so only matching
                // markers turn visible.
                for (int i = 0; i < productIssueDoneArray.size(); i++) {
                    if (taskQuestionId == productIssueDoneArray.get(i).getId()) {
                        productIssueDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }
                //clear data
                TaskProductIssueAdapter.selectedProductIssues.clear();
                // Clearing scanned and select1 along with the selected list leaves no per-row
                // state behind for the next question's dialog.
                TaskProductIssueAdapter.scannedProductIssues.clear();
                TaskProductIssueAdapter.select1.clear();

            }
        });
        //setting values to the selected items if past history exists
        if (TaskProductIssueAdapter.selectedProductIssues.size() == 0) {
            // Loads the issues already saved for this question, but only when nothing is selected
            // yet, so a selection in progress is never overwritten. The same list object becomes
            // the selected list, while scanned gets its own copy.
            ArrayList<TaskProductIssueModel> storedIssuesList = getStoredIssuesList(taskQuestionId);
            if (storedIssuesList.size() > 0) {
                TaskProductIssueAdapter.selectedProductIssues = storedIssuesList;
                TaskProductIssueAdapter.scannedProductIssues = new ArrayList<>(storedIssuesList);
            }
        }
        // Switches to the second layout and lists what has been chosen so far.
        Button btn_view_sales = (Button) productDialog.findViewById(R.id.viewSale);

        // Runs the same restore as the dialog build, because the selected list may have been
        // cleared or emptied since then. The summary then reflects saved history whenever nothing
        // new is picked.
        btn_view_sales.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //setting values to the selected items if past history exists
                if (TaskProductIssueAdapter.selectedProductIssues.size() == 0) {
                    ArrayList<TaskProductIssueModel> storedIssuesList = getStoredIssuesList(taskQuestionId);
                    if (storedIssuesList.size() > 0) {
                        TaskProductIssueAdapter.selectedProductIssues = storedIssuesList;
                        TaskProductIssueAdapter.scannedProductIssues = new ArrayList<>(storedIssuesList);
                    }
                }
                // A new summary adapter is built on each press, so it shows the selected list as
                // it is at that moment.
                ListView list = (ListView) productDialog.findViewById(R.id.lv_id_products);
                TaskProductIssueSelectedItemsAdapter adapter = new
                        TaskProductIssueSelectedItemsAdapter(TaskActivity.this, TaskProductIssueAdapter.selectedProductIssues);

                list.setAdapter(adapter);
                // The two layouts are toggled as a pair, so exactly one is visible. The back arrow
                // and close label below reverse this.
                textview_note.setVisibility(View.VISIBLE);
                main_layout.setVisibility(View.GONE);

            }
        });
        /*Back button Action for Dialog*/
        productDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // The back key is handled here instead of by the default dialog cancel, so the
                // shared selection lists are cleared first. Returning true consumes the key, and
                // every other key returns false so normal handling goes on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // Only selectedProductIssues is null-checked, while the other two lists are
                    // cleared inside the same block.
                    if (TaskProductIssueAdapter.selectedProductIssues != null) {
                        TaskProductIssueAdapter.selectedProductIssues.clear();
                        TaskProductIssueAdapter.scannedProductIssues.clear();
                        TaskProductIssueAdapter.select1.clear();
                    }
                    productDialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Does the same clear-and-dismiss as the back key, for the close label in the header.
        tv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TaskProductIssueAdapter.selectedProductIssues != null) {
                    TaskProductIssueAdapter.selectedProductIssues.clear();
                    TaskProductIssueAdapter.scannedProductIssues.clear();
                    TaskProductIssueAdapter.select1.clear();
                }
                productDialog.dismiss();
            }
        });
        // Hands off to scanBarcode() for barcode lookup. The dialog stays open.
        barcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scanBarcode();

            }
        });
        Spinner spin_product_name;
        Spinner spin_product_brand;
        Spinner spin_issue_type;
        final ProductTypeModel producttypemodel = new ProductTypeModel(getApplicationContext());
        final BrandTypeModel brandtypemodel = new BrandTypeModel(getApplicationContext());
        final ProductBrandTypes productBrands = new ProductBrandTypes();

        // The three spinners are product type (catagorySpin), brand (brandSpin) and issue type.
        // Type and brand filter the product list, while issue type decides what a newly tagged
        // product is marked with.
        spin_product_name = (Spinner) productDialog.findViewById(R.id.catagorySpin);
        spin_product_brand = (Spinner) productDialog.findViewById(R.id.brandSpin);
        spin_issue_type = (Spinner) productDialog.findViewById(R.id.sp_issue_type_spinner);

        // The issue-type spinner shows the fixed entries of Constants.PRODUCT_TASK_ISSUE_TYPES.
        // Position n in the spinner always matches index n in that array, which the selection
        // listener relies on.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(TaskActivity.this, R.layout.issue_type_spinner_item, Constants.PRODUCT_TASK_ISSUE_TYPES);
        spin_issue_type.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.issue_type_spinner_item);
        // Seeds issueType from the spinner's current item, which is the first array entry on a
        // fresh adapter. Tagging before any spinner change still has a value.
        issueType = spin_issue_type.getSelectedItem().toString();

        // Built on whatever productlist holds at this point. The list is loaded from the database
        // later in this method, and the filter handlers rebind the list with new adapters.
        recordIssueAdapter = new TaskProductIssueAdapter(this, productlist);

        // Changing the issue type drops the adapter's per-row select1 state and redraws the rows.
        // Row markings made under the old type do not carry over to the new one.
        spin_issue_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the value from the constants array by position, not from the view, so it
                // always matches what the adapter holds.
                issueType = Constants.PRODUCT_TASK_ISSUE_TYPES[position];
                if (recordIssueAdapter != null) {
                    if (TaskProductIssueAdapter.select1 != null) {
                        TaskProductIssueAdapter.select1.clear();
                    }
                    recordIssueAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Product types from the model, plus a placeholder entry named "Type" with id "0" put at
        // index 0. Spinner position 0 means no type filter, and position n maps to
        // finalProductTypeArray.get(n) in the listener.
        final ArrayList<ProductType> finalProductTypeArray = producttypemodel.getAllProductsTypes();

        ProductType productType = new ProductType();
        productType.setProduct_type("Type");
        productType.setProduct_type_id("0");

        finalProductTypeArray.add(0, productType);
        Log.e("typearray..", "" + finalProductTypeArray);
        ProductTypeAdapter productTypeadapter = new ProductTypeAdapter(TaskActivity.this, finalProductTypeArray);
        spin_product_name.setAdapter(productTypeadapter);

        // Seeds the shared filter holder with both placeholders. The first selection event from
        // either spinner then sees no filter on the other one.
        productBrands.setProduct_type("Type");

        brandtypemodel.getAllBrandsTypes();
        BrandType brandType = new BrandType();
        brandType.setBrand_type("Brand");
        // The brand list gets the same trick: a "Brand" placeholder at index 0 stands for no brand
        // filter. No id is set on it, unlike the type placeholder.
        final ArrayList<BrandType> finalBrandTypeArray = brandtypemodel.getAllBrandsTypes();

        finalBrandTypeArray.add(0, brandType);
        BrandTypeAdapter brandTypeadapter = new BrandTypeAdapter(TaskActivity.this, finalBrandTypeArray);
        spin_product_brand.setAdapter(brandTypeadapter);
        productBrands.setBrand_type("Brand");

        // Tapping a row here only reads the product name. Tagging and selection are handled inside
        // TaskProductIssueAdapter.
        RecordList = (ListView) productDialog.findViewById(R.id.record_issues_List);
        RecordList.setAdapter(recordIssueAdapter);
        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productlist.get(position).getName();
            }
        });

        // Search box for the product list. Picking a suggestion narrows the list to that name, and
        // emptying the box restores all products.
        SearchProduct = (AutoCompleteTextView) productDialog.findViewById(R.id.searchProduct);

        // Loads every product. An empty result shows an informational alert, but the dialog still
        // opens.
        productlist = productmodel.getAllProducts();

        if (productlist.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
            builder.setMessage("No Products To Display")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            final AlertDialog alert = builder.create();

            alert.show();
            // The button color is set after show() because an AlertDialog's buttons do not exist
            // before it is shown, so getButton would return null earlier.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

        }

        // Names are logged one per product here, so large catalogs produce one log line each.
        for (int i = 0; i < productlist.size(); i++) {
            spin_nameList.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());

        }

        // Suggestions come from the names gathered above and are fixed for this dialog. Later
        // filtering by type or brand does not narrow them.
        ArrayAdapter<String> SearchProductadapter = new ArrayAdapter<>(TaskActivity.this, R.layout.search_product_lv_layout, R.id.product, spin_nameList);

        SearchProduct.setAdapter(SearchProductadapter);
        // Looks products up by the full text now in the box, which is the chosen suggestion. It
        // then rebinds RecordList to a new adapter, and the type and brand spinners keep their
        // current values.
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                productlist = productmodel.getProductFromProductname(SearchProduct.getText().toString());

                recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                RecordList.setAdapter(recordIssueAdapter);
            }
        });

        // Only the change to an empty box does anything here. Partial text is left to the search
        // box's own suggestion filtering and just logged.
        SearchProduct.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d("TaskActivity", "onTextChanged: " + SearchProduct.getText().toString());
                // Clearing the box reloads every product regardless of the type and brand
                // spinners, so the list can stop matching what the spinners show.
                if (s.toString().length() == 0) {
                    productlist = productmodel.getAllProducts();

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TaskActivity", "onTextChanged: " + SearchProduct.getText().toString());
            }
        });

        producttypemodel.getAllProductsTypes();

        // Handles a new product type. It stores the type in the shared holder, reads the brand now
        // in force, and loads products by one of four pairings. Both placeholders load all
        // products, brand only loads by brand, type only loads by type, and both load by type and
        // brand.
        spin_product_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (finalProductTypeArray != null) {
                    finalProductTypeArray.get(0);
                }

                // Position indexes the same array the spinner adapter was built from, placeholder
                // included. For example, position 0 yields "Type", meaning no type filter.
                String checkproducttype = finalProductTypeArray.get(position).getProduct_type();

                // Saved before branching so the brand spinner's listener sees this type on its
                // next change.
                productBrands.setProduct_type(checkproducttype);
                String checkbrandtype = productBrands.getBrand_type();

                // Each branch replaces productlist, binds a fresh adapter, and shows a "No Records
                // to display" alert when the query returns nothing. The list is left empty in that
                // case.
                if (checkproducttype.equals("Type") && checkbrandtype.equals("Brand")) {

                    productlist = productmodel.getAllProducts();

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                } else if (checkproducttype.equals("Type") && checkbrandtype != "Brand") {

                    // Only a brand is in force, so products are looked up by brand type alone.
                    productlist = productmodel.getProductFromBrandType(checkbrandtype);

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                } else if (checkproducttype != "Type" && checkbrandtype.equals("Brand")) {

                    // Only a product type is in force, so products are looked up by type alone.
                    productlist = productmodel.getProductFromProductType(checkproducttype);

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                } else if (checkproducttype != "Type" && checkbrandtype != "Brand") {

                    // Both filters are set, so the query narrows by type and brand together.
                    productlist = productmodel.getProductFromProductBrandType(checkproducttype, checkbrandtype);
                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);

                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Mirrors the type spinner's handler with roles swapped, and both keep the same four
        // pairings. The two handlers must stay in step so each filter combination loads the same
        // products whichever spinner changed last.
        spin_product_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position maps into finalBrandTypeArray, whose index 0 is the "Brand" placeholder
                // meaning no brand filter.
                String checkbrandtype = finalBrandTypeArray.get(position).getBrand_type();
                // The product type comes from the shared holder, since this listener has no direct
                // access to the other spinner's selection.
                String checkproduct = productBrands.getProduct_type();

                // Stored so the type spinner's handler picks up this brand the next time it fires.
                productBrands.setBrand_type(checkbrandtype);


                // Both filters are at their placeholders, so every product is shown again. An
                // empty catalog still brings up the empty-result alert.
                if (checkproduct.equals("Type") && checkbrandtype.equals("Brand")) {
                    productlist = productmodel.getAllProducts();
                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }


                } else if (checkproduct.equals("Type") && checkbrandtype != "Brand") {
                    productlist = productmodel.getProductFromBrandType(checkbrandtype);
                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                } else if (checkproduct != "Type" && checkbrandtype.equals("Brand")) {

                    // Only the type filter is active here, so the brand spinner's placeholder
                    // choice falls back to the type-only query.
                    productlist = productmodel.getProductFromProductType(checkproduct);

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                } else if (checkproduct != "Type" && checkbrandtype != "Brand") {

                    // Both filters active: the same combined query the type spinner runs, with
                    // arguments in type-then-brand order.
                    productlist = productmodel.getProductFromProductBrandType(checkproduct, checkbrandtype);
                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (productIssueMap.size() > 0) {
            productIssueMap.get(String.valueOf(taskQuestionId));
        }

        /*Selected product list layout*/
        final ImageView tv_id_back = (ImageView) productDialog.findViewById(R.id.id_issue_back);
        final TextView tv_id_issue_header = (TextView) productDialog.findViewById(R.id.tv_id_issue_header);
        final TextView tv_close_issue = (TextView) productDialog.findViewById(R.id.tv_close);

        tv_id_issue_header.setTypeface(typeface);
        tv_close_issue.setTypeface(typeface);

        // Returns from the selected-items layout to the main one. Selections are left untouched,
        // unlike the dialog's close label.
        tv_id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textview_note.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);

            }
        });
        // Despite its label, this only switches back to the main layout. It does not dismiss the
        // dialog or clear selections.
        tv_close_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview_note.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);

            }
        });

        // Works out a height of 85% of the device's screen height, truncated to an int, in the
        // dialog window's attributes. For example, 1920 pixels gives 1632.
        WindowManager.LayoutParams params = productDialog.getWindow().getAttributes();

        int height = CommonFunctions.getDeviceMetrics(this).heightPixels;
        params.height = (int) (height * 0.85);
        // Shown last, after every view, adapter and listener is in place, so no event can reach a
        // half-built dialog.
        productDialog.show();

    }

    /*
     * Lets a user answer a product-type task question by picking products in a dialog and saving the
     * picks as one comma-joined answer. productTypeTaskMethod builds the dialog and wires every
     * control: two spinners and an autocomplete box choose which products the list shows. The chosen
     * products live in the static lists TaskProductAdapter.selectedProducts and
     * selectedProductsForBarCode, which outlive any single dialog. Submitting writes a
     * StoreTaskAnswers record through storeTaskAnswerModel and reveals the matching done icon. Close,
     * the back key and submit all clear the shared lists, so the next dialog starts from an empty or
     * stored selection.
     */
    /*
     * The activity is registered as a click listener, a MultiSelectionSpinner selection listener and a
     * NetworkStateReceiver listener.
     */

    /**
     * Builds and shows the product-picking dialog for one task question and wires its controls.
     * The picked products are joined by commas and saved against task_id and taskQuestionId.
     * Filtering uses "Type" and "Brand" placeholder rows as "no filter" markers. The selection is
     * read from and cleared in TaskProductAdapter's static lists, so only one such dialog should
     * be open at a time.
     */
    private void productTypeTaskMethod(final int taskQuestionId) {
        // Product names fed to the search box's suggestion dropdown, filled once when the dialog
        // is built.
        final ArrayList<String> autoCompleteproducts = new ArrayList<String>();
        final ProductModel productModel=new ProductModel(getApplicationContext());
        final Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        final Typeface fr = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        productDialog = new Dialog(TaskActivity.this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside cannot dismiss the dialog, so it closes only through the close label,
        // the back key or submit, and each of those clears the shared selection.
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_dialog_product_task);
        // The dialog has two panels that are swapped by visibility: this one holds the filters and
        // product list, the other shows the current selection.
        final LinearLayout ll_id_main = (LinearLayout)productDialog.findViewById(R.id.ll_id_main_layout);
        final LinearLayout ll_id_selected_list = (LinearLayout)productDialog.findViewById(R.id.ll_id_list_layout);

        TextView txt_heder = (TextView) productDialog.findViewById(R.id.tv_id_header);
        TextView txt_close = (TextView) productDialog.findViewById(R.id.close);
        txt_heder.setTypeface(tf);
        txt_close.setTypeface(tf);
        Button btnScanBarcode = (Button) productDialog.findViewById(R.id.scan_barcode);
        btnScanBarcode.setTypeface(tf);
        btnScanBarcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Delegates to the activity's own barcode handling; the dialog stays open
                // meanwhile.
                scanBarcode();

            }
        });
        Button btn_id_view_selected = (Button) productDialog.findViewById(R.id.viewSale);
        Button btn_id_submit = (Button) productDialog.findViewById(R.id.btn_record_issue);



        btn_id_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A fresh answer object per submit ties the joined names to this task and
                // question.
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);

                // comma-separated names of the selected products
                String selectedProducts = "";
                // Builds the answer by appending each name with a comma only after the first, e.g.
                // "Milk", "Tea", "Rice" gives "Milk,Tea,Rice"; an empty selection saves an empty
                // answer.
                Iterator<Product> iter = TaskProductAdapter.selectedProducts.iterator();
                while (iter.hasNext()) {
                    Product product = iter.next();
                    String product_s = product.getName();
                    if(selectedProducts.equals("")) {
                        selectedProducts = product_s;
                    }else {
                        selectedProducts = selectedProducts + "," + product_s;
                    }
                }


                storeTaskAnswers.setTaskAnswer(selectedProducts);
                // Uses the activity's storeTaskAnswerModel field, which must already hold a model
                // when submit is tapped.
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);


                productDialog.dismiss();
                // Scans all done markers instead of stopping at the first, so several icons
                // sharing the question id are all shown.
                for(int i=0;i<productDoneArray.size();i++)
                {
                    if(taskQuestionId==productDoneArray.get(i).getId())
                    {
                        productDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }
                // Both shared lists are cleared only after the answer string is built, since the
                // loop above reads selectedProducts.
                TaskProductAdapter.selectedProducts.clear();
                TaskProductAdapter.selectedProductsForBarCode.clear();


            }
        });

            // Runs once while the dialog is built: with no in-memory selection, a non-empty stored
            // list for this question becomes the selection. selectedProductsForBarCode gets its
            // own copy, so changes to one list don't alter the other.
            if (TaskProductAdapter.selectedProducts.size() == 0) {
                ArrayList<Product> prdouctList = getStoredProductsList(taskQuestionId);
                if (prdouctList.size() > 0) {
                    TaskProductAdapter.selectedProducts = prdouctList;
                    TaskProductAdapter.selectedProductsForBarCode = new ArrayList<> (prdouctList);
                }
            }
        btn_id_view_selected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Repeats the restore step in case the selection was emptied after the dialog
                // opened, so the summary panel still shows stored products.
                if (TaskProductAdapter.selectedProducts.size() == 0) {
                    ArrayList<Product> prdouctList = getStoredProductsList(taskQuestionId);
                    if (prdouctList.size() > 0) {
                        TaskProductAdapter.selectedProducts = prdouctList;
                        TaskProductAdapter.selectedProductsForBarCode = new ArrayList<> (prdouctList);
                    }
                }
                ListView products = (ListView) productDialog.findViewById(R.id.lv_id_products);
                // The summary adapter is handed the shared list itself, so it shows exactly what
                // submit would save.
                TaskProductSelectedItemsAdapter taskProductSelectedItemsAdapter = new TaskProductSelectedItemsAdapter(TaskActivity.this, TaskProductAdapter.selectedProducts);
                products.setAdapter(taskProductSelectedItemsAdapter);

                // Switches to the summary panel; the back arrow and tv_close switch back without
                // touching the selection.
                ll_id_selected_list.setVisibility(View.VISIBLE);
                ll_id_main.setVisibility(View.GONE);
            }
        });
        productDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
                // Back discards the picks just like the close label; returning true consumes the
                // key so the activity does not also handle it.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Only selectedProducts is null-checked; selectedProductsForBarCode is
                    // expected to exist whenever it does.
                    if(TaskProductAdapter.selectedProducts!=null) {
                        TaskProductAdapter.selectedProducts.clear();
                        TaskProductAdapter.selectedProductsForBarCode.clear();
                    }
                    productDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        txt_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(TaskProductAdapter.selectedProducts!=null) {
                    TaskProductAdapter.selectedProducts.clear();
                    TaskProductAdapter.selectedProductsForBarCode.clear();
                }
                productDialog.dismiss();
            }
        });
        Spinner catgory = (Spinner) productDialog.findViewById(R.id.catagorySpin);
        Spinner brand = (Spinner) productDialog.findViewById(R.id.brandSpin);
        final ProductTypeModel productTypeModel =new ProductTypeModel(getApplicationContext());
        final BrandTypeModel brandTypeModel =new BrandTypeModel(getApplicationContext());
        final ProductBrandTypes productBrandTypes =new ProductBrandTypes ();
        // Stored in the static field so the filter and search listeners, and any other holder of
        // RecordList, act on this dialog's list.
        RecordList = (ListView) productDialog.findViewById(R.id.recordList);
        SearchProduct = (AutoCompleteTextView) productDialog.findViewById(R.id.searchProduct);


        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search text undoes a search pick by reloading every product;
                // non-empty text changes do not filter the list.
                if(s.toString().length()==0)
                {
                    productlist = productModel.getAllProducts();
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                }


            }
        });


        // Initial content of the list: all products, before any spinner or search narrows it.
        productlist = productModel.getAllProducts();
        // With no products at all, a one-button alert tells the user; the dialog itself still
        // opens with an empty list.
        if(productlist.size()==0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Products To Display")
                    .setCancelable(false)
                    .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // The button exists only after show(), so its colour is set after the alert is
            // displayed.
            android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
        for(int i=0;i<productlist.size();i++)
        {
            autoCompleteproducts.add(productlist.get(i).getName());
            Log.e("names..",productlist.get(i).getName());
        }
        ArrayAdapter adapter = new ArrayAdapter(this,R.layout.search_product_lv_layout,R.id.product,autoCompleteproducts);
        SearchProduct.setAdapter(adapter);
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Re-queries by the text now in the box, i.e. the picked suggestion, and rebuilds
                // the list from that result.
                productlist = productModel.getProductFromProductname(SearchProduct.getText().toString());
                recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                RecordList.setAdapter(recordProductAdapter);
            }
        });





       productTypeModel.getAllProductsTypes();
        // Placeholder row at spinner index 0 with id "0"; while it is selected the category
        // imposes no filter.
        final ProductType prdouctTypeClass=new ProductType();
        prdouctTypeClass.setProduct_type("Type");
        prdouctTypeClass.setProduct_type_id("0");
        final ArrayList<ProductType> finalProductTypeArray = productTypeModel.getAllProductsTypes();
        // Inserting at index 0 shifts every real type by one, so spinner position n maps to
        // finalProductTypeArray.get(n).
        finalProductTypeArray.add(0,prdouctTypeClass);

        Log.e("typearray..",""+finalProductTypeArray);

        catgory.setAdapter(new ProductTypeAdapter(this, finalProductTypeArray));

        // Seeds the shared filter state with both placeholders, so the first spinner callback sees
        // "no filter" for the other spinner.
        productBrandTypes.setProduct_type("Type");




        brandTypeModel.getAllBrandsTypes();
        // Placeholder row at index 0 of the brand spinner, meaning no brand filter.
        final BrandType brandTypeClass=new BrandType();
        brandTypeClass.setBrand_type("Brand");
       final ArrayList<BrandType> finalBrandTypeArray = brandTypeModel.getAllBrandsTypes();
       finalBrandTypeArray.add(0,brandTypeClass);
        brand.setAdapter(new BrandTypeAdapter(this, finalBrandTypeArray));
        // productBrandTypes holds both spinners' current choices; each spinner updates its own
        // half and reads the other's.
        productBrandTypes.setBrand_type("Brand");




        // Shows all products until a spinner or a search choice replaces the adapter.
        TaskProductAdapter taskProductAdapter = new TaskProductAdapter(this, productlist);
        RecordList.setAdapter(taskProductAdapter);
        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String name = productlist.get(i).getName();
            }
        });






        // Spinners normally report their initial selection once laid out, which with both
        // placeholders reloads all products. Afterwards each change combines the new type with the
        // stored brand.
        catgory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if(finalProductTypeArray!=null) {
                    finalProductTypeArray.get(0);
                }
                // Position indexes the placeholder-prefixed array, e.g. position 0 yields "Type"
                // and position 2 the second real type.
                String  selected_product_type = finalProductTypeArray.get(position).getProduct_type();
                productBrandTypes.setProduct_type(selected_product_type);
                String selected_brand_type=productBrandTypes.getBrand_type();


                // Both placeholders selected: no filter, so every product is listed.
                if(selected_product_type.equals("Type") && selected_brand_type.equals("Brand") ) {

                    productlist = productModel.getAllProducts();
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    // Every filter result is checked for emptiness and, when empty, an alert is
                    // shown on top of the now-empty list.
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                    else if(selected_product_type.equals("Type") && selected_brand_type!="Brand"){
                    productlist =productModel.getProductFromBrandType(selected_brand_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {


                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                    else if(selected_product_type!="Type" && selected_brand_type.equals("Brand")){

                    productlist = productModel.getProductFromProductType(selected_product_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                    else if(selected_product_type!="Type" && selected_brand_type!="Brand"){
                    productlist =  productModel.getProductFromProductBrandType(selected_product_type,selected_brand_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });













        // Mirror of the category listener: the brand changes, the stored type is read back, and
        // the same four cases decide which query fills the list.
        brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position maps straight into the placeholder-prefixed brand array, with 0 meaning
                // the "Brand" placeholder.
                String selected_brand_type = finalBrandTypeArray.get(position).getBrand_type();
                productBrandTypes.setBrand_type(selected_brand_type);
                String  selected_product_type=productBrandTypes.getProduct_type();
                // Both placeholders: the list returns to every product.
                if(selected_product_type.equals("Type") && selected_brand_type.equals("Brand") ) {

                    productlist = productModel.getAllProducts();
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                else if(selected_product_type.equals("Type") && selected_brand_type!="Brand"){
                    productlist  =productModel.getProductFromBrandType(selected_brand_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                else if(selected_product_type!="Type" && selected_brand_type.equals("Brand")){

                    productlist = productModel.getProductFromProductType(selected_product_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                else if(selected_product_type!="Type" && selected_brand_type!="Brand"){
                    productlist = productModel.getProductFromProductBrandType(selected_product_type,selected_brand_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Controls of the summary panel; both just return to the main panel and keep the
        // selection.
        final ImageView back = (ImageView) productDialog.findViewById(R.id.id_issue_back);
        TextView tv_id_um_header = (TextView) productDialog.findViewById(R.id.tv_id_issue_header);
        TextView tv_id_um_close = (TextView) productDialog.findViewById(R.id.tv_close);
        tv_id_um_header.setTypeface(tf);
        tv_id_um_close.setTypeface(tf);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ll_id_selected_list.setVisibility(View.GONE);
                ll_id_main.setVisibility(View.VISIBLE);

            }
        });

        tv_id_um_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ll_id_selected_list.setVisibility(View.GONE);
                ll_id_main.setVisibility(View.VISIBLE);

            }
        });

        // dialog height: 85% of the screen height
        WindowManager.LayoutParams lp = productDialog.getWindow().getAttributes();
        // Takes 85% of the screen height and truncates toward zero, e.g. 1920 px gives 1632 and
        // 1280 px gives 1088; the width is left as the layout sets it.
        lp.height = (int)(CommonFunctions.getDeviceMetrics(this).heightPixels * 0.85);
        // Shown last, after every listener and adapter is attached, so no control is live before
        // it is wired.
        productDialog.show();






    }

    /*
     * Builds a questionnaire screen for one task at run time and refills it with any answers already
     * stored. DisplayInLayout reads the task's groups, adds a header row per group and calls
     * layoutDynamically to add that group's questions, then does the same for ungrouped questions.
     * Each question builder adds its input views to shared lists and registers the question in test
     * and checkingCompulsoryArray. Once all views exist, StoreTaskAnswersMethod walks those lists,
     * using each view's id as the question id to look up the saved answer. The lists must be filled
     * before the restore runs, and parallel lists must grow together.
     */
    /*
     * Acts as the click, multi-select and network-state listener, so question views and the spinner
     * report back to this instance.
     */

    private void linearForwardTypeTaskMethod(int id) {
        // Records the chosen id before leaving the screen, so it is available when this activity
        // resumes.
        selectedId = id;
        Intent intent = new Intent(TaskActivity.this, LinearForwardShareActivity.class);
        startActivity(intent);
    }


    public void DisplayInLayout() {
        // Groups come first and ungrouped questions last, so the screen order is group headers
        // with their questions, then the rest.
        grouptaskArray = taskGroupModel.getGroupByTaskId(task_id);
        for (int i = 0; i < grouptaskArray.size(); i++) {
            Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
            Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

            groupname_textview = new TextView(TaskActivity.this);
            groupname_textview.setTypeface(tf);
            groupname_textview.setTextColor(Color.BLACK);
            // This second colour call wins, so header text ends up white on the grey row.
            groupname_textview.setTextColor(getResources().getColor(R.color.white));

            groupname_textview.setText(String.valueOf(grouptaskArray.get(i).getTaskGroupName()));


            LinearLayout questionLinearLayout = new LinearLayout(this);

            questionLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            questionLinearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            questionLinearLayout.setBackgroundColor(getResources().getColor(R.color.grey));

            // Converts 40 dp to pixels for the header row height; at a density of 2.0 this gives
            // 80 px.
            final int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = 10;
            params.topMargin = 10;
            params.gravity = Gravity.CENTER;
            questionLinearLayout.setPadding(10, 5, 0, 5);

            questionLinearLayout.setLayoutParams(params);
            questionLinearLayout.addView(groupname_textview);

            mainLayout.addView(questionLinearLayout);


            // taskArray is replaced, not appended, so layoutDynamically only builds this group's
            // questions on each pass.
            taskArray = taskquestonsmodel.getQuestionByGroupId(grouptaskArray.get(i).getTask_group_id(), task_id);

            // Appending before layoutDynamically keeps testArray index-aligned with the entries
            // the builders add to test.
            testArray.addAll(taskArray);
            layoutDynamically();

        }
        // Questions without a group
        taskArray = taskquestonsmodel.getQuestionByGroupId(0, task_id);

        testArray.addAll(taskArray);
        layoutDynamically();
        submit_button.setVisibility(View.VISIBLE);

        // Must run last: it only fills views that already sit in the per-type lists.
        StoreTaskAnswersMethod();

    }

    /**
     * The suppression is needed because view ids set from question ids are compared with ids built
     * by adding an offset.
     */
    @SuppressLint("ResourceType")
    private void StoreTaskAnswersMethod() {
        for (int i = 0; i < signaturetakeArray.size(); i++) {
            // The signature button layout carries the question id, so its id is the lookup key for
            // the stored answer.
            String signatureStore = storeTaskAnswerModel.getAnserByTaskQuestionId(signaturetakeArray.get(i).getId());
            Log.d("TaskActivity", "StoreTaskAnswersMethod: " + signatureStore);
            // The stored signature is a Base64 image; when the bytes do not decode to a bitmap,
            // decodeByteArray returns null and the image view keeps whatever it had.
            byte[] decodedString = Base64.decode(signatureStore, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (decodedByte != null) {

                // Uses the same index i as the layout list, relying on both lists being filled
                // together.
                imageViewSignatureArray.get(i).setImageBitmap(decodedByte);

            }

            Log.d("testing11", "testing:1111 ");
        }
        for (int j = 0; j < textEdittextArrayList.size(); j++) {
            String signatureStore = storeTaskAnswerModel.getAnserByTaskQuestionId(textEdittextArrayList.get(j).getId());
            Log.d("TaskActivity", "StoreTaskAnswersMethod: " + signatureStore);
            textEdittextArrayList.get(j).setText(signatureStore);
            Log.d("testing11", "testing:1111 ");
            // Passes the restored text on as if the user had typed it, so anything keyed on this
            // answer sees the saved value.
            triggerMethod(textEdittextArrayList.get(j).getId(), textEdittextArrayList.get(j).getText().toString());
        }
        for (int k = 0; k < emailEdittextArrayList.size(); k++) {
            String phoneNumber = storeTaskAnswerModel.getAnserByTaskQuestionId(emailEdittextArrayList.get(k).getId());
            Log.d("TaskActivity", "StoreTaskAnswersMethod: " + phoneNumber);
            // Email answers are only refilled; unlike text, number and LFS fields they are not
            // passed to triggerMethod.
            emailEdittextArrayList.get(k).setText(phoneNumber);
            Log.d("testing11", "testing:1111 ");
        }

        for (int l = 0; l < numberEdittextArrayList.size(); l++) {
            int id = numberEdittextArrayList.get(l).getId();
            String numberValues = storeTaskAnswerModel.getAnserByTaskQuestionId(numberEdittextArrayList.get(l).getId());
            numberEdittextArrayList.get(l).setText(numberValues);
            Log.d("testing11", "testing:2222 ");
            triggerMethod(numberEdittextArrayList.get(l).getId(), numberEdittextArrayList.get(l).getText().toString());
        }

        for (int m = 0; m < lfsEdittextArrayList.size(); m++) {
            int lfsTaskId = lfsEdittextArrayList.get(m).getId();
            String lfsStore = storeTaskAnswerModel.getAnserByTaskQuestionId(lfsEdittextArrayList.get(m).getId());

            lfsEdittextArrayList.get(m).setText(lfsStore);
            Log.d("testing11", "testing:2222 ");
            triggerMethod(lfsEdittextArrayList.get(m).getId(), lfsEdittextArrayList.get(m).getText().toString());

        }

        Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:1 " + radiogroupArrayList.size());
        for (int n = 0; n < radiogroupArrayList.size(); n++) {

            String radioValues = storeTaskAnswerModel.getAnserByTaskQuestionId(radiogroupArrayList.get(n).getId());

            Log.d("TaskActivity", "StoreTaskAnswersMethod: radio: " + radioValues);
            // The "yes" button has the group's id, the "no" button the group's id + 1
            for (int i = 0; i < radiogroupArrayList.get(n).getChildCount(); i++) {
                RadioButton button = (RadioButton) radiogroupArrayList.get(n).getChildAt(i);

                // The match ignores case, so "YES" or "Yes" also select the yes button.
                if ((radioValues.equalsIgnoreCase("yes")) || radioValues.equals("yes")) {
                    Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:yes: " + radioValues);
                    if (button.getId() == radiogroupArrayList.get(n).getId() + 0) {
                        button.setChecked(true);
                        button.setButtonDrawable(R.drawable.tick_inside_circle_med);
                        Log.d("testing11", "testing:3333 ");
                        // Runs only for the matching child, so it fires at most once per group.
                        triggerMethod(radiogroupArrayList.get(n).getId(), "yes");

                    } else {
                        button.setChecked(false);
                        button.setButtonDrawable(R.drawable.ellipsemed);
                    }
                } else if ((radioValues.equalsIgnoreCase("no")) || (radioValues.equals("no"))) {
                    Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:no: " + radioValues);
                    if (button.getId() == radiogroupArrayList.get(n).getId() + 1) {
                        button.setChecked(true);
                        button.setButtonDrawable(R.drawable.tick_inside_circle_med);
                        Log.d("testing11", "testing:4444 ");
                        triggerMethod(radiogroupArrayList.get(n).getId(), "no");
                    } else {
                        button.setChecked(false);
                        button.setButtonDrawable(R.drawable.ellipsemed);
                    }
                } else {
                    button.setChecked(false);
                    button.setButtonDrawable(R.drawable.ellipsemed);
                }
            }
        }


        for (int r = 0; r < productIssueButtonsList.size(); r++) {

            String productIssuesStore = storeTaskAnswerModel.getAnserByTaskQuestionId(productIssueButtonsList.get(r).getId());
            // Any non-empty stored answer counts as done; the stored content itself is not shown
            // here.
            if (!productIssuesStore.equals("")) {
                productIssueDoneArray.get(r).setVisibility(View.VISIBLE);

            }
        }
        for (int s = 0; s < productButtonsList.size(); s++) {
            String productssStore = storeTaskAnswerModel.getAnserByTaskQuestionId(productButtonsList.get(s).getId());
            if (!productssStore.equals("")) {
                productDoneArray.get(s).setVisibility(View.VISIBLE);
            }

        }

        for (int r = 0; r < largedoneMarkArray.size(); r++) {

            String productIssuesStore = storeTaskAnswerModel.getAnserByTaskQuestionId(largedoneMarkArray.get(r).getId());
            if (!productIssuesStore.equals("")) {
                // The done mark is both the lookup key and the view made visible.
                largedoneMarkArray.get(r).setVisibility(View.VISIBLE);

            }
        }

    }

    private void layoutDynamically() {

        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        // Each question is matched by its answer-type string; only "multi_select" must match case
        // exactly, all the other types ignore case, and an unknown type adds nothing.
        for (Question task : taskArray) {

            if (task.getType_of_answer().equals("multi_select")) {
                multiSelectTypeTaskQuestion(task, tf);
            }

            if (task.getType_of_answer().equalsIgnoreCase("yes_no")) {
                taskQuestionTypeYesOrNo(task, tf);

            }
            if (task.getType_of_answer().equalsIgnoreCase("text")) {
                taskQuestionTypeText(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("numbers")) {
                taskQuestionTypeNumber(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("multiple")) {
                taskQuestionTypeMultiple(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("takephoto")) {
                taskQuestionTypeTakePhoto(task, tf);
            }

            if (task.getType_of_answer().equalsIgnoreCase("product")) {
                taskQuestionTypeProduct(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("product_issues")) {

                taskQuestionTypeProductIssue(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("email_pdf")) {
                taskQuestionTypeEmail(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("linear_forward_share")) {
                taskQuestionTypeLinearForwardShare(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("signature")) {
                taskQuestionTypeSignature(task, tf);
            }

            if (task.getType_of_answer().equalsIgnoreCase("largephoto")) {
                taskQuestionTypeTakeLargePhoto(task, tf);
            }

        }


        // Listeners are attached after the loop, so they cover the text and number fields this
        // batch just added.
        taskQuestionTypeTextRegisterListener();
        taskQuestionTypeNumberTextListener();

        // Walks all questions laid out so far, not just this batch; entries beyond test's size are
        // skipped, so a shorter test list never throws.
        for (int i = 0; i < testArray.size(); i++) {
            if (test.size() > i) {

                // An option value of 0 keeps the question visible; any other value hides it and
                // frees its space with GONE.
                if (testArray.get(i).getOption() == 0) {
                    test.get(i).getLinearLayout().setVisibility(View.VISIBLE);
                } else {
                    test.get(i).getLinearLayout().setVisibility(View.GONE);
                }
            }

        }


        // Posting defers the scroll until after the new views are measured, so the screen opens at
        // the top rather than partway down.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }


    private void taskQuestionTypeSignature(Question task, Typeface fonts) {
        //Question in TextView
        signature_type_textview = new TextView(TaskActivity.this);
        signature_type_textview.setTypeface(fonts);
        signature_type_textview.setTextColor(Color.BLACK);
        signature_type_textview.setText(String.valueOf(task.getQuestion_text()));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        LinearLayout questionLayout = new LinearLayout(TaskActivity.this);
        questionLayout.setPadding(20, 5, 20, 5);
        questionLayout.setBackgroundColor(Color.WHITE);
        questionLayout.setOrientation(LinearLayout.HORIZONTAL);
        questionLayout.addView(signature_type_textview);

        // Only the exact string "1" marks the question compulsory; for compulsory questions the
        // label becomes the question text followed by a red " *".
        if ((task.getCompulsory().equals("1"))) {

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(task.getQuestion_text()));

            String redString = " *";
            SpannableString redSpannable = new SpannableString(redString);
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, redString.length(), 0);
            builder.append(redSpannable);
            signature_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {

            signature_type_textview.setText(String.valueOf(task.getQuestion_text()));
        }
        linearLayout.addView(questionLayout);


        TextView signatureTextView = new TextView(TaskActivity.this);


        LinearLayout signatureLayout = new LinearLayout(TaskActivity.this);
        signatureLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The button layout takes the question id, which both the click handler and the restore
        // pass read back as the key.
        signatureLayout.setId(task.getTask_question_id());
        signatureLayout.setBackgroundResource(R.drawable.form_edit);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.rightMargin = 5;
        param.leftMargin = 22;
        param.topMargin = 5;
        signatureLayout.setLayoutParams(param);
        // Converts 5 dp to pixels for the label and sample-icon padding.
        int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        signatureTextView.setPadding(padding, padding, padding, padding);

        signatureTextView.setText("Signature    ");
        signatureTextView.setTypeface(fonts);
        signatureTextView.setTextSize(16);
        signatureTextView.setGravity(Gravity.CENTER);
        signatureTextView.setTextColor(getResources().getColor(R.color.white));

        signatureLayout.addView(signatureTextView);

        //Signature take Sample Image

        ImageView imageViewsign = new ImageView(TaskActivity.this);
        // Sizes are in raw pixels, unlike the dp padding, so the icon's on-screen size changes
        // with screen density.
        LinearLayout.LayoutParams lpSignatureSample = new LinearLayout.LayoutParams(50, 50);
        lpSignatureSample.rightMargin = 5;
        lpSignatureSample.leftMargin = 5;
        lpSignatureSample.gravity = Gravity.CENTER;
        imageViewsign.setLayoutParams(lpSignatureSample);

        imageViewsign.setBackgroundResource(R.drawable.form_sign);
        imageViewsign.setPadding(padding, padding, padding, padding);
        signatureLayout.addView(imageViewsign);

        LinearLayout signatureparentLayout = new LinearLayout(TaskActivity.this);
        signatureparentLayout.setOrientation(LinearLayout.HORIZONTAL);
        signatureparentLayout.addView(signatureLayout);


        signatureImageview = new ImageView(TaskActivity.this);
        LinearLayout.LayoutParams lpSignature = new LinearLayout.LayoutParams(100, 100);
        lpSignature.rightMargin = 10;
        lpSignature.leftMargin = 10;
        lpSignature.gravity = Gravity.CENTER;
        signatureImageview.setLayoutParams(lpSignature);
        // The preview image shares the question id with the button layout; lookups always go
        // through the layout, not this view.
        signatureImageview.setId(task.getTask_question_id());
        imageViewSignatureArray.add(signatureImageview);

        signaturetakeArray.add(signatureLayout);

        // Taken signature is shown beside the signature button
        signatureparentLayout.addView(signatureImageview);
        linearLayout.addView(signatureparentLayout);
        mainLayout.addView(linearLayout);

        TestModel model = new TestModel();
        model.setLinearLayout(linearLayout);
        model.setOrderId(task.getOrder());
        model.setQuestionId(task.getTask_question_id());
        model.setInputType("signature");
        // Adding to test here keeps it aligned with testArray for the visibility pass in
        // layoutDynamically.
        test.add(model);
        checkingCompulsoryArray.put(task.getTask_question_id(), task.getCompulsory());
        // Re-attaches a listener to every signature button so far, not just the new one; each new
        // listener replaces the old, so every button keeps opening the signature screen for its
        // own question.
        for (int temp = 0; temp < signaturetakeArray.size(); temp++) {
            final int signature_picker_id = signaturetakeArray.get(temp).getId();
            signaturetakeArray.get(temp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is held in a shared static so that later code can tell which question
                    // the captured signature belongs to.
                    Singleton.signatureId = signature_picker_id;
                    Intent i = new Intent(TaskActivity.this, FormSignature.class);
                    // Request code 2 identifies this result as a signature capture.
                    startActivityForResult(i, 2);

                }
            });

        }
    }

    /*
     * Builds a task form at run time, one question block per call, for four kinds of question: a
     * read-only percentage field with a Start button, an email text field, a Products button and a
     * Product Issues button. Each block is stacked into mainLayout. Every builder takes the same path:
     * a white label row, whose text gains a red " *" when the compulsory flag is "1"; an input row; a
     * TestModel recording the block's layout, order, question id and kind string; and an entry in
     * checkingCompulsoryArray. Text fields save every non-empty edit as a StoreTaskAnswers through
     * storeTaskAnswerModel, tagged with task_id and with the question id held as the view id. Buttons
     * pass that id to per-kind task methods. mainLayout, task_id and storeTaskAnswerModel are shared
     * state that must be set before the builders run or a field is edited.
     */
    /*
     * Hosts the dynamic question form. The builder methods below share its lists and maps, each
     * appending one entry per question, so lists filled in the same call stay index-aligned.
     */

    //########################## taskQuestionTypeLinearForwardShare ####################################
    private void taskQuestionTypeLinearForwardShare(final Question task_question, Typeface fonts) {

        // Builds one linear forward share block: a label row, then a row holding a disabled
        // percentage field and a Start button. It then registers the block and wires the listeners
        // for every LFS pair built so far.
        Log.d("TaskActivity", "orderId:linearforward share " + task_question.getOrder());
        //TextView
        linear_forwardshare_textview = new TextView(TaskActivity.this);
        // The caller's typeface applies to the label only; the field and button keep their default
        // fonts.
        linear_forwardshare_textview.setTypeface(fonts);
        linear_forwardshare_textview.setTextColor(Color.BLACK);
        linear_forwardshare_textview.setText(String.valueOf(task_question.getQuestion_text()));

        //LinearLayout
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // White row with 20 px side padding around the label, matching the input row so the two
        // read as one block.
        LinearLayout linearLayout_Textview_indicator_layout = new LinearLayout(TaskActivity.this);
        linearLayout_Textview_indicator_layout.setPadding(20, 5, 20, 5);
        linearLayout_Textview_indicator_layout.setBackgroundColor(Color.WHITE);
        linearLayout_Textview_indicator_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_Textview_indicator_layout.addView(linear_forwardshare_textview);

        // Only the exact string "1" marks a question as compulsory; any other value leaves the
        // plain text. A null flag throws NullPointerException here, before anything is added to
        // mainLayout.
        if (task_question.getCompulsory().equals("1")) {

            // The label is rebuilt from the question text plus a separately styled star, so only
            // the star is coloured and the label keeps its black text colour.
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

            String stringOrig = String.valueOf(task_question.getQuestion_text());

            ssBuilder.append(stringOrig);

            // red star marks a compulsory question
            String star = " *";
            // For a question text "Shelf share" the label becomes "Shelf share *", with the red
            // span over the last two characters only.
            SpannableString starSpannable = new SpannableString(star);

            // ARGB int: alpha ff makes it fully opaque, red ff, green and blue 00.
            int red = 0xffff0000;
            ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(red);
            // The span runs from 0 to star.length(), which is 2, covering the space and the star.
            // Flags 0 uses the default span behaviour.
            starSpannable.setSpan(foregroundColorSpanRed, 0, star.length(), 0);
            ssBuilder.append(starSpannable);

            // BufferType.SPANNABLE keeps the colour span attached to the displayed text.
            linear_forwardshare_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            linear_forwardshare_textview.setText(String.valueOf(task_question.getQuestion_text()));
        }


        //#################################### LFS EditText and Button #######################################
        //Internal LinearLayout
        LinearLayout linearLayout_row = new LinearLayout(TaskActivity.this);
        linearLayout_row.setOrientation(LinearLayout.HORIZONTAL);
        // With weightSum 2 and the field at weight 1, the field gets half of the width left after
        // the fixed-size button. For example, a 1040 px row minus 40 px padding and a 200 px
        // button leaves 800 px, so the field is 400 px wide.
        linearLayout_row.setWeightSum(2);
        linearLayout_row.setPadding(20, 5, 20, 5);
        linearLayout_row.setBackgroundColor(Color.WHITE);

        linearLayout.addView(linearLayout_Textview_indicator_layout);

        //################# linear_forwardshare_edittext ##################################
        LinearLayout.LayoutParams linear_forwardshare_edittextParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Weight works only because the width above is 0; the field's size comes entirely from its
        // share of the row.
        linear_forwardshare_edittextParams.weight = 1.0f;

        linear_forwardshare_edittext = new EditText(this);

        // Converts 10 dp to pixels using the screen density and truncates with the cast. At
        // density 2.0 this gives 20 px; at 1.5 it gives 15 px.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());


        linear_forwardshare_edittext.setBackgroundColor(Color.WHITE);
        linear_forwardshare_edittext.setPadding(0, pixel, 0, pixel);
        // setBackgroundResource replaces the white colour set just above, so the text_line
        // drawable is the background that shows.
        linear_forwardshare_edittext.setBackgroundResource(R.drawable.text_line);

        linear_forwardshare_edittext.setHint("Product Percentage");
        linear_forwardshare_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));

        linear_forwardshare_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        linear_forwardshare_edittext.setTextSize(14);
        // No suggestion bar and capitalised sentences; the field's content is not limited to
        // digits.
        linear_forwardshare_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        linear_forwardshare_edittext.setMaxLines(1);

        // The question id is stored as the view id. The listener loop below reads it back as tid,
        // which is how each saved answer finds its question.
        linear_forwardshare_edittext.setId(task_question.getTask_question_id());
        // Disabled, so the user cannot type here directly. Text set from code still fires the text
        // watcher attached below.
        linear_forwardshare_edittext.setEnabled(false);

        linear_forwardshare_edittext.setLayoutParams(linear_forwardshare_edittextParams);

        // Sets TextView's private cursor drawable field by reflection to use the custom cursor. If
        // the field cannot be found or set, the exception is dropped and the default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(linear_forwardshare_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }

        // Appended here and the button at the matching step later, so both lists grow by one in
        // the same call and stay aligned.
        lfsEdittextArrayList.add(linear_forwardshare_edittext);

        linearLayout_row.addView(linear_forwardshare_edittext);
        //################# linear_forwardshare_edittext ##################################

        //################# lfs_button ##################################
        LinearLayout.LayoutParams lfs_buttonParams_params = new LinearLayout.LayoutParams(
                200,
                75
        );
        linear_forwardshare_edittextParams.weight = 1.0f;

        lfs_button = new Button(this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        lfs_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        lfs_button.setPadding(10, 0, 10, 0);

        lfs_button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                120)
        );
        lfs_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        lfs_button.setAllCaps(false);
        //set your button text
        lfs_button.setText("Start");
        lfs_button.setTextSize(14);
        //Setting task question id
        lfs_button.setId(task_question.getTask_question_id());

        // These params replace the ones set earlier, so the button ends up exactly 200 by 75
        // pixels and takes no weight in the row.
        lfs_button.setLayoutParams(lfs_buttonParams_params);
        // Its index now matches the field appended above for this same question.
        lfsButtonsList.add(lfs_button);
        linearLayout_row.addView(lfs_button);
        //################# lfs_button ##################################

        //Top LinearLayout
        linearLayout.addView(linearLayout_row);
        //Top LinearLayout
        //#################################### LFS EditText #######################################

        // add LinearLayout (main)
        mainLayout.addView(linearLayout);
        // Registers the finished block so the form knows its layout, order value, question id and
        // kind.
        TestModel testModel = new TestModel();

        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task_question.getOrder());
        testModel.setQuestionId(task_question.getTask_question_id());
        testModel.setInputType("linear_forward_share");
        test.add(testModel);

        // Reapplied on every build with the same values, so calling it again changes nothing.
        mainLayout.setPadding(0, 5, 0, 5);

        // Compulsory flag keyed by question id, as used for the red star above.
        checkingCompulsoryArray.put(task_question.getTask_question_id(), task_question.getCompulsory());

        //#################################### For loop lfsEdittextArrayList #################################
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {

            // Captured as final so the watcher and click handler created in this pass keep this
            // question's id after the loop moves on.
            final int tid = lfsEdittextArrayList.get(i).getId();

            text = lfsEdittextArrayList.get(i).getText().toString();

            storeTaskAnswers = new StoreTaskAnswers();

            final EditText edittext = lfsEdittextArrayList.get(i);

            // addTextChangedListener appends to the field's watchers rather than replacing them.
            lfsEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text sends nothing, so clearing the field never stores an empty
                    // answer.
                    if (!edittext.getText().toString().equals("")) {
                        if (s.length() != 0) {
                            // A new object per save, so answers already handed to the model are
                            // not changed by later edits.
                            storeTaskAnswers = new StoreTaskAnswers();

                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(tid);
                            storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                            // One insert runs per qualifying text change, carrying the full
                            // current text, not just the change.
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                    }
                }
            });
            //#################################### lfsButton # storeTaskAnswers(of LFS) ################################
            //LFSClick
            lfsButtonsList.get(i).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Passes the question id captured for this index. setOnClickListener
                            // replaces any earlier handler, so re-running the loop leaves each
                            // button with exactly one.
                            linearForwardTypeTaskMethod(tid);
                        }
                    }
            );
            //#################################### lfsButton # storeTaskAnswers(of LFS) ################################
        }
        //#################################### For loop lfsEdittextArrayList #################################
    }
    //########################## taskQuestionTypeLinearForwardShare ####################################





    //########################## taskQuestionTypeEmail ################################################
    private void taskQuestionTypeEmail(final Question task_question, Typeface fonts) {


        // Builds one email block: a label row and a full-width editable text field. It then
        // registers the block and attaches save-on-edit watchers to every email field built so
        // far.
        Log.d("TaskActivity", "orderId:email " + task_question.getOrder());

        //TextView
        email_type_textview = new TextView(TaskActivity.this);
        email_type_textview.setTypeface(fonts);
        email_type_textview.setTextColor(Color.BLACK);
        email_type_textview.setText(String.valueOf(task_question.getQuestion_text()));

        //LinearLayout
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout_Textview_indicator_layout = new LinearLayout(TaskActivity.this);
        linearLayout_Textview_indicator_layout.setPadding(20, 5, 20, 5);
        linearLayout_Textview_indicator_layout.setBackgroundColor(Color.WHITE);
        linearLayout_Textview_indicator_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_Textview_indicator_layout.addView(email_type_textview);

        // Same compulsory rule as the other builders: only "1" adds the red star, and a null flag
        // throws here.
        if (task_question.getCompulsory().equals("1")) {

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

            String stringOrig = String.valueOf(task_question.getQuestion_text());

            ssBuilder.append(stringOrig);

            // red star marks a compulsory question
            String star = " *";
            SpannableString starSpannable = new SpannableString(star);

            int red = 0xffff0000;
            ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(red);
            starSpannable.setSpan(foregroundColorSpanRed, 0, star.length(), 0);
            ssBuilder.append(starSpannable);

            email_type_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            email_type_textview.setText(String.valueOf(task_question.getQuestion_text()));
        }


        linearLayout.addView(linearLayout_Textview_indicator_layout);


        //#################################### Email EditText #######################################

        //################# Email ##################################
        LinearLayout.LayoutParams email_type_edittextParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Unlike the LFS field, this one stays enabled so the user types the address directly.
        email_type_edittext = new EditText(this);

        // The same 10 dp to pixel conversion, giving the top and bottom padding; at density 3.0
        // that is 30 px.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());


        email_type_edittext.setBackgroundColor(Color.WHITE);
        email_type_edittext.setPadding(0, pixel, 0, pixel);
        // Replaces the white colour set just before, so the underline drawable is the visible
        // background.
        email_type_edittext.setBackgroundResource(R.drawable.text_line);

        email_type_edittext.setHint("Email Here");
        email_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));

        email_type_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        email_type_edittext.setTextSize(14);
        // Uses the same flags as the LFS field, so no email-specific keyboard is requested.
        email_type_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        email_type_edittext.setMaxLines(1);

        // The view id carries the question id, which is read back as tid when answers are saved.
        email_type_edittext.setId(task_question.getTask_question_id());

        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(email_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }

        emailEdittextArrayList.add(email_type_edittext);
        //################# Email ##################################

        //################# Internal LinearLayout ##################################
        LinearLayout linearLayout_row = new LinearLayout(TaskActivity.this);
        // No weights here; the field's MATCH_PARENT width fills the row inside its 20 px side
        // padding.
        linearLayout_row.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_row.setPadding(20, 5, 20, 5);
        linearLayout_row.setBackgroundColor(Color.WHITE);

        linearLayout_row.addView(email_type_edittext);

        //Top LinearLayout
        linearLayout.addView(linearLayout_row);
        //Top LinearLayout
        //################# Internal LinearLayout ##################################
        //#################################### Email EditText #######################################


        mainLayout.addView(linearLayout);
        // Records this block under the kind string "email_pdf" with its order and question id.
        TestModel testModel = new TestModel();

        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task_question.getOrder());
        testModel.setQuestionId(task_question.getTask_question_id());
        testModel.setInputType("email_pdf");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);

        // Compulsory flag stored by question id; a second question with the same id would
        // overwrite this entry.
        checkingCompulsoryArray.put(task_question.getTask_question_id(), task_question.getCompulsory());


        //#################################### For loop emailEdittextArrayList #################################
        for (int i = 0; i < emailEdittextArrayList.size(); i++) {

            // Final copy of the field's question id, captured per pass for use inside the watcher.
            final int tid = emailEdittextArrayList.get(i).getId();

            // Overwritten each pass, so the shared text field keeps only the last field's current
            // text.
            text = emailEdittextArrayList.get(i).getText().toString();

            storeTaskAnswers = new StoreTaskAnswers();

            final EditText edittext = emailEdittextArrayList.get(i);

            // Appends a watcher each time this loop reaches a field, as with the LFS fields;
            // nothing is removed.
            emailEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Both checks test the same field content, so any non-empty text gets saved.
                    if (!edittext.getText().toString().equals("")) {
                        if (s.length() != 0) {
                            storeTaskAnswers = new StoreTaskAnswers();

                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(tid);
                            storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                            // Saves after every keystroke that leaves text in the field, tagged
                            // with task_id as it stands at that moment.
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                    }


                }
            });
        }
        //#################################### For loop emailEdittextArrayList #################################

    }
    //########################## taskQuestionTypeEmail ################################################


    //########################## taskQuestionTypeProduct ####################################
    private void taskQuestionTypeProduct(final Question task_question, Typeface fonts) {

        // Builds one product block: a label row and a row holding a Products button and a hidden
        // done mark. It then wires click handlers on every product button built so far.
        Log.d("TaskActivity", "orderId:Product " + task_question.getOrder());
        //TextView
        TextView Addproduct_idea_textview = new TextView(TaskActivity.this);
        Addproduct_idea_textview.setTypeface(fonts);
        Addproduct_idea_textview.setTextColor(Color.BLACK);
        Addproduct_idea_textview.setText(String.valueOf(task_question.getQuestion_text()));

        //LinearLayout
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout_Textview_indicator_layout = new LinearLayout(TaskActivity.this);
        linearLayout_Textview_indicator_layout.setPadding(20, 5, 20, 5);
        linearLayout_Textview_indicator_layout.setBackgroundColor(Color.WHITE);
        linearLayout_Textview_indicator_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_Textview_indicator_layout.addView(Addproduct_idea_textview);

        // The red star appears only when the flag equals "1"; a null flag throws
        // NullPointerException.
        if (task_question.getCompulsory().equals("1")) {

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

            String stringOrig = String.valueOf(task_question.getQuestion_text());

            ssBuilder.append(stringOrig);

            // red star marks a compulsory question
            String star = " *";
            SpannableString starSpannable = new SpannableString(star);

            int red = 0xffff0000;
            ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(red);
            starSpannable.setSpan(foregroundColorSpanRed, 0, star.length(), 0);
            ssBuilder.append(starSpannable);

            Addproduct_idea_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            Addproduct_idea_textview.setText(String.valueOf(task_question.getQuestion_text()));
        }


        linearLayout.addView(linearLayout_Textview_indicator_layout);
        //TextView

        //################# product tag button with imageview ##################################
        //#################################### Product TextField #######################################

        //################# Internal LinearLayout ##################################
        LinearLayout.LayoutParams addproduct_idea_edittextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // A Products button; its click sets isProductIssueTypeSelected to 0 and hands the question
        // id to productTypeTaskMethod.
        product_button = new Button(this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // The height of 120 is in raw pixels, not dp, so the button's physical size varies with
        // screen density.
        LinearLayout.LayoutParams buttonproductParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                120
        );

        product_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        product_button.setPadding(10, 0, 10, 0);

        product_button.setLayoutParams(buttonproductParams);
        product_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        product_button.setAllCaps(false);
        //set your button text
        product_button.setText("Products");
        product_button.setTextSize(14);
        //Setting task question id
        product_button.setId(task_question.getTask_question_id());
        // Appended alongside productDoneArray below, keeping both lists index-aligned per
        // question.
        productButtonsList.add(product_button);

        //#######################  ImageView and Internal LinearLayout ####################
        LinearLayout linearLayout_row_imageview = new LinearLayout(TaskActivity.this);
        linearLayout_row_imageview.setOrientation(LinearLayout.HORIZONTAL);
        // Centres the button and the done mark vertically in the same row.
        linearLayout_row_imageview.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout_row_imageview.setPadding(20, 5, 20, 5);
        linearLayout_row_imageview.setBackgroundColor(Color.WHITE);


        linearLayout_row_imageview.addView(product_button);

        product_done_mark = new ImageView(this);
        product_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        // GONE takes no layout space, so the row shows only the button until the mark is made
        // visible.
        product_done_mark.setVisibility(View.GONE);
        //Setting task question id
        product_done_mark.setId(task_question.getTask_question_id());
        productDoneArray.add(product_done_mark);
        linearLayout_row_imageview.addView(product_done_mark);
        //#######################  ImageView and Internal LinearLayout ####################

        linearLayout.addView(linearLayout_row_imageview);
        //################# Internal LinearLayout ##################################
        //################# product tag button with imageview ##################################
        //#################################### Product TextField #######################################


        // add LinearLayout (main)
        mainLayout.addView(linearLayout);
        TestModel testModel = new TestModel();


        //product type button
        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task_question.getOrder());
        testModel.setQuestionId(task_question.getTask_question_id());
        // Kind string "product" identifies this block among the registered TestModels.
        testModel.setInputType("product");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);


        checkingCompulsoryArray.put(task_question.getTask_question_id(), task_question.getCompulsory());


        // Walks all product buttons built so far; setOnClickListener replaces the previous handler
        // on each.
        for (int i = 0; i < productButtonsList.size(); i++) {
            final int tid = productButtonsList.get(i).getId();

            storeTaskAnswers = new StoreTaskAnswers();

            //################# product_idea_button #################################
            Button addproduct_idea_button1 = productButtonsList.get(i);

            productButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Scans every product button for one whose id equals the clicked view's id and
                    // runs the task method once per match, so two buttons with the same question
                    // id would run it twice.
                    for (int i1 = 0; i1 < productButtonsList.size(); i1++) {

                        if (v.getId() == productButtonsList.get(i1).getId()) {
                            // 0 marks the product kind. The field starts at -1, and the product
                            // issue handler sets it to 1.
                            isProductIssueTypeSelected = 0;
                            // tid was captured for this button's index and equals the matched id,
                            // since the click came from this button.
                            productTypeTaskMethod(tid);
                        }

                    }
                }
            });
            //################# product_idea_button #################################
        }
    }
    //########################## taskQuestionTypeProduct ####################################


    //########################## taskQuestionTypeProductIssue ####################################
    private void taskQuestionTypeProductIssue(final Question task_question, Typeface fonts) {

        // Builds one product issue block, mirroring the product builder but with the Product
        // Issues button, the issue lists and kind "product_issues". Its log line uses the same
        // "orderId:Product" text as the product builder.
        Log.d("TaskActivity", "orderId:Product " + task_question.getOrder());

        //########################## MainLayout 1 ####################################
        //TextView
        TextView Addproduct_issue_textview = new TextView(TaskActivity.this);
        Addproduct_issue_textview.setTypeface(fonts);
        Addproduct_issue_textview.setTextColor(Color.BLACK);
        Addproduct_issue_textview.setText(String.valueOf(task_question.getQuestion_text()));

        //LinearLayout
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout_Textview_indicator_layout = new LinearLayout(TaskActivity.this);
        linearLayout_Textview_indicator_layout.setPadding(20, 5, 20, 5);
        linearLayout_Textview_indicator_layout.setBackgroundColor(Color.WHITE);
        linearLayout_Textview_indicator_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_Textview_indicator_layout.addView(Addproduct_issue_textview);

        // Same compulsory rule: only "1" adds the red star, and a null flag throws.
        if (task_question.getCompulsory().equals("1")) {

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

            String stringOrig = String.valueOf(task_question.getQuestion_text());

            ssBuilder.append(stringOrig);

            // red star marks a compulsory question
            String star = " *";
            SpannableString starSpannable = new SpannableString(star);

            int red = 0xffff0000;
            ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(red);
            starSpannable.setSpan(foregroundColorSpanRed, 0, star.length(), 0);
            ssBuilder.append(starSpannable);

            Addproduct_issue_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            Addproduct_issue_textview.setText(String.valueOf(task_question.getQuestion_text()));
        }


        linearLayout.addView(linearLayout_Textview_indicator_layout);
        //TextView

        //################# Internal LinearLayout ##################################
        LinearLayout.LayoutParams addproduct_issue_edittextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        //############## new image design ##################################
        produc_issue_button = new Button(this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // Width wraps the text; the height is a fixed 120 raw pixels, as for the product button.
        LinearLayout.LayoutParams addproduct_issue_buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                120
        );

        produc_issue_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        produc_issue_button.setPadding(10, 0, 10, 0);

        produc_issue_button.setLayoutParams(addproduct_issue_buttonParams);
        produc_issue_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        produc_issue_button.setAllCaps(false);
        //set your button text
        produc_issue_button.setText("Product Issues");
        produc_issue_button.setTextSize(14);
        //Setting task question id
        produc_issue_button.setId(task_question.getTask_question_id());
        // Appended in the same call as productIssueDoneArray, so index i matches in both lists.
        productIssueButtonsList.add(produc_issue_button);
        //############## new image design ##################################


        //#######################  ImageView and Internal LinearLayout ####################
        LinearLayout linearLayout_row_imageview = new LinearLayout(TaskActivity.this);
        linearLayout_row_imageview.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_row_imageview.setPadding(20, 5, 20, 5);
        // Vertically centres the button and its done mark in the row.
        linearLayout_row_imageview.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout_row_imageview.setBackgroundColor(Color.WHITE);


        linearLayout_row_imageview.addView(produc_issue_button);

        product_issue_done_mark = new ImageView(this);
        product_issue_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        // Hidden and taking no space until shown.
        product_issue_done_mark.setVisibility(View.GONE);
        //Setting task question id
        product_issue_done_mark.setId(task_question.getTask_question_id());
        productIssueDoneArray.add(product_issue_done_mark);
        linearLayout_row_imageview.addView(product_issue_done_mark);
        //#######################  ImageView and Internal LinearLayout ####################

        linearLayout.addView(linearLayout_row_imageview);
        //################# Internal LinearLayout ##################################
        ////########################## MainLayout 1 ####################################
        mainLayout.addView(linearLayout);
        TestModel testModel = new TestModel();


        //product issue type button
        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task_question.getOrder());
        testModel.setQuestionId(task_question.getTask_question_id());
        // Kind string "product_issues" tags this block in the TestModel list.
        testModel.setInputType("product_issues");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);


        // One compulsory flag per question id; repeats overwrite.
        checkingCompulsoryArray.put(task_question.getTask_question_id(), task_question.getCompulsory());


        // Reattaches click handlers to every product issue button built so far, each replacing the
        // previous one.
        for (int i = 0; i < productIssueButtonsList.size(); i++) {
            final int tid = productIssueButtonsList.get(i).getId();

            storeTaskAnswers = new StoreTaskAnswers();

            //################# product_issue_button #################################

            Button addproduct_idea_button = productIssueButtonsList.get(i);

            productIssueButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This i is local to onClick and hides the outer loop's i; it scans the whole
                    // list on each click.
                    for (int i = 0; i < productIssueButtonsList.size(); i++) {

                        if (v.getId() == productIssueButtonsList.get(i).getId()) {
                            // 1 marks the product issue kind, as opposed to 0 for products and the
                            // initial -1.
                            isProductIssueTypeSelected = 1;
                            // Passes the matched button's id, which equals the clicked view's id,
                            // so it is the same question id as tid.
                            productIssueTypeTaskMethod(productIssueButtonsList.get(i).getId());
                        }

                    }
                }
            });
            //################# product_issue_button #################################
        }

    }
    //########################## taskQuestionTypeProductIssue ####################################

    /*
     * Builds a task questionnaire at runtime and saves each answer as the user gives it. One builder
     * per question type (multi-select, yes/no, free text, number) creates a vertical container. The
     * container holds a white header row with the question text, plus a red " *" when the compulsory
     * flag is "1", and an input widget below it. Each builder appends the container to mainLayout,
     * adds a TestModel entry to test and records the compulsory flag by question id. Answers go to
     * storeTaskAnswerModel.insert_store_task_insert as StoreTaskAnswers keyed by task_id and question
     * id. mainLayout, storeTaskAnswerModel, editor and radioStore must be set before any builder runs,
     * and text-field watchers are attached only by a separate call after the text questions exist.
     */
    /*
     * The activity registers itself as the multi-selection listener of every spinner it builds,
     * passing the question id alongside so callbacks can be told apart.
     */

    /**
     * Builds a multi-select question whose options come from the question's answer string,
     * restores a saved selection, and saves the chosen item when the spinner reports a selection.
     */
    private void multiSelectTypeTaskQuestion(final Question task_question, Typeface RobotoCondensedRegular) {
        Log.d("TaskActivity", "orderId: multiselect: " + task_question.getOrder());
        LinearLayout inner = new LinearLayout(TaskActivity.this);
        inner.setOrientation(LinearLayout.VERTICAL);

        TextView textView_multi_select = new TextView(TaskActivity.this);
        textView_multi_select.setTypeface(RobotoCondensedRegular);
        textView_multi_select.setTextColor(Color.BLACK);
        textView_multi_select.setText(String.valueOf(task_question.getQuestion_text()));

        LinearLayout innerLinearlayout = new LinearLayout(TaskActivity.this);
        innerLinearlayout.setOrientation(LinearLayout.HORIZONTAL);
        innerLinearlayout.setPadding(20, 5, 20, 5);
        innerLinearlayout.setBackgroundColor(Color.WHITE);
        innerLinearlayout.addView(textView_multi_select);
        // Only the exact string "1" marks a question compulsory; getCompulsory must not return
        // null, since equals is called on it.
        if (task_question.getCompulsory().equals("1")) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(task_question.getQuestion_text()));
            SpannableString colored = new SpannableString(" *");
            colored.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
            sb.append(colored);
            textView_multi_select.setText(sb, EditText.BufferType.SPANNABLE);

        } else {
            textView_multi_select.setText(String.valueOf(task_question.getQuestion_text()));
        }

        inner.addView(innerLinearlayout);
        // The compulsory flag is stored before the spinner exists, so it is recorded even if a
        // later step throws.
        checkingCompulsoryArray.put(task_question.getTask_question_id(),task_question.getCompulsory());
        LinearLayout multiselectlayout = new LinearLayout(TaskActivity.this);
        multiselectlayout.setOrientation(LinearLayout.HORIZONTAL);
        multiselectlayout.setPadding(20, 5, 20, 5);
        muspinner = new MultiSelectionSpinner(this);
        muspinner.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        muspinner.setLayoutParams(Params);
        // setBackgroundResource replaces the white background set just above, so the drop-down
        // drawable is what shows.
        muspinner.setBackgroundResource(R.drawable.drop_down_peralign);

        String purpose = task_question.getAnswer();
        // Options are the comma-separated parts of the answer string, for example "Red,Green,Blue"
        // gives three items; spaces after commas stay part of the item text.
        final String a1[] = purpose.split(",");
        multiselectlayout.addView(muspinner);
        String selectOption[] = new String[]{"Select option"};
        muspinner.setItems(a1);
        // The spinner's view id is the question id, the same number used as the key in the answer
        // store and the compulsory map.
        muspinner.setId(task_question.getTask_question_id());
        inner.addView(multiselectlayout);
        mainLayout.addView(inner);
        multi_selector_array.add(muspinner);

        TestModel t = new TestModel();
        t.setLinearLayout(inner);
        t.setOrderId(task_question.getOrder());
        t.setQuestionId(task_question.getTask_question_id());
        t.setInputType("multi_select");
        test.add(t);
        // Registers this activity for multi-selection callbacks tagged with the question id, so
        // one listener can serve every spinner.
        muspinner.setListener(this, task_question.getTask_question_id());

        // A stored answer for this question means a previous selection is restored from the saved
        // index list rather than from the answer text.
        String str_mulitselect = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question.getTask_question_id());
        try{
            if (!str_mulitselect.equals("") && str_mulitselect != "") {
                String str_index = storeTaskAnswerModel.getIndicesByTaskQuestionId(task_question.getTask_question_id());
                if (str_index != null) {
                    // The indices are stored as a comma-separated string, for example "0,2"
                    // becomes {0, 2} and selects the first and third option; a part that is not an
                    // integer makes parseInt throw NumberFormatException, which this catch does
                    // not handle.
                    String separated[] = str_index.split(",");

                    //Now create an integer array
                    int[] numbers = new int[separated.length];

                    for (int k = 0; k < separated.length; k++) {
                        numbers[k] = Integer.parseInt(separated[k]);
                    }

                    String multi[] = str_mulitselect.split(",");
                    muspinner.setSelection(numbers);
                }
            } else {

                // With no stored answer, the spinner shows the "Select Options" prompt instead of
                // a restored selection.
                muspinner.getVal("Select Options");
                muspinner.getSelectedStrings();
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }

        // Each selection inserts a new answer row for this task and question, using the selected
        // item's text.
        muspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("TaskActivity", "onItemSelected: multi:" + task_question.getOrder());
                String str_multiselect = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question.getTask_question_id());
                muspinner.getSelectedStrings();
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(task_question.getTask_question_id());
                // Concatenating with "" turns the item into a string, so a null item is saved as
                // "null".
                storeTaskAnswers.setTaskAnswer(parent.getItemAtPosition(position)+"");
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Builds a yes/no question as a two-button radio group, then re-applies the saved check state
     * and answer listeners to every yes/no group built so far.
     */
    private void taskQuestionTypeYesOrNo(final Question vm_task_question, Typeface RobotoCondensedRegular) {
        Log.d("TaskActivity", "orderId:yes/no " + vm_task_question.getOrder());
        yes_no_text_view = new TextView(TaskActivity.this);
        yes_no_text_view.setTypeface(RobotoCondensedRegular);
        yes_no_text_view.setId(vm_task_question.getTask_question_id());
        yes_no_text_view.setTextColor(Color.BLACK);
        LinearLayout inner = new LinearLayout(TaskActivity.this);
        inner.setOrientation(LinearLayout.VERTICAL);
        LinearLayout yesno_question_layout = new LinearLayout(TaskActivity.this);
        yesno_question_layout.setOrientation(LinearLayout.HORIZONTAL);
        yesno_question_layout.setPadding(20, 5, 20, 0);
        yesno_question_layout.setBackgroundColor(Color.WHITE);
        // Same compulsory marking as the other builders: the question text plus a red " *" span
        // when the flag is "1".
        if (vm_task_question.getCompulsory().equals("1")) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(vm_task_question.getQuestion_text()));
            SpannableString colored = new SpannableString(" *");
            colored.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
            sb.append(colored);
            yes_no_text_view.setText(sb, EditText.BufferType.SPANNABLE);

        } else {
            yes_no_text_view.setText(String.valueOf(vm_task_question.getQuestion_text()));
        }
        yesno_question_layout.addView(yes_no_text_view);
        inner.addView(yesno_question_layout);
        radiogroup = new RadioGroup(TaskActivity.this);
        radiogroup.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons get ids question id + 0 and question id + 1 and tags "yes" or "no" followed by
        // the question id; for question 40 that is ids 40 and 41 and tags "yes40" and "no40".
        rb = new RadioButton[2];
        for (int i = 0; i < 2; i++) {
            rb[i] = new RadioButton(TaskActivity.this);
            if(i==0){
                rb[i].setText("yes");
                rb[i].setId(vm_task_question.getTask_question_id()+i);
                rb[i].setTag("yes"+vm_task_question.getTask_question_id());
            } else {
                rb[i].setText("no");
                rb[i].setId(vm_task_question.getTask_question_id()+i);
                rb[i].setTag("no"+vm_task_question.getTask_question_id());
            }
            // The group takes the question id as its id, which lets the loop below rebuild the
            // button tags from the group id alone.
            radiogroup.setId(vm_task_question.getTask_question_id());
            radiogroup.setPadding(60, 5, 60, 5);
            radiogroup.addView(rb[i]);
        }
        radiogroupArrayList.add(radiogroup);
        inner.addView(radiogroup);
        mainLayout.addView(inner);

        TestModel t = new TestModel();
        t.setLinearLayout(inner);
        t.setOrderId(vm_task_question.getOrder());
        t.setInputType("yes_no");
        t.setQuestionId(vm_task_question.getTask_question_id());
        test.add(t);
        checkingCompulsoryArray.put(vm_task_question.getTask_question_id(),vm_task_question.getCompulsory());
        // Runs over all groups in radiogroupArrayList, not just the new one, so each new yes/no
        // question re-applies radioStore to every earlier group and replaces its checked-change
        // listener.
        for (int k = 0; k < radiogroupArrayList.size(); k++) {
            final int rgid = radiogroupArrayList.get(k).getId();
            int i = radiogroupArrayList.get(k).getCheckedRadioButtonId();
            final RadioGroup rp= radiogroupArrayList.get(k);
            // Looks up the buttons by the tags set above; this works because the group id equals
            // the question id embedded in each tag.
            final RadioButton btn = (RadioButton) rp.findViewWithTag("yes"+rgid);
            final RadioButton btn1 = (RadioButton) rp.findViewWithTag("no"+rgid);


            btn.setPadding(55, 15, 55, 15);
            btn1.setPadding(55, 15, 55, 15);

            // A single radioStore value drives every group, so all yes/no questions receive the
            // same restored check state.
            if(radioStore.equals("btn")){
                btn.setChecked(true);
                btn.setButtonDrawable(R.drawable.tick_inside_circle_med);
                btn1.setChecked(false);
                btn1.setButtonDrawable(R.drawable.ellipsemed);
            } else if(radioStore.equals("btn1")){
                btn1.setChecked(true);
                btn1.setButtonDrawable(R.drawable.tick_inside_circle_med);
                btn.setChecked(false);
                btn.setButtonDrawable(R.drawable.ellipsemed);
            } else if(radioStore.equals("no")){
                btn.setChecked(false);
                btn1.setChecked(false);
                btn.setButtonDrawable(R.drawable.ellipsemed);
                btn1.setButtonDrawable(R.drawable.ellipsemed);
            }


            // When a group reports a button checked, a click listener is attached to that button;
            // the answer is saved and triggerMethod called only when that click listener runs, not
            // by the check change itself.
            radiogroupArrayList.get(k).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    if(btn.getId() == checkedId){
                        // The click handler forces yes checked and no unchecked, swaps the tick
                        // and empty-circle drawables, and records "btn" in preferences so the next
                        // build restores yes.
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("testing11", "testing:5555 ");

                                triggerMethod(rgid,"yes");

                                String text = String.valueOf(btn.getText());
                                btn1.setChecked(false);
                                btn.setChecked(true);
                                // Only one preference key is used for all questions, so the last
                                // click on any yes/no question decides what is restored.
                                editor.putString("radioStored","btn");
                                editor.commit();
                                btn1.setButtonDrawable(R.drawable.ellipsemed);
                                btn.setPadding(55, 15, 55, 15);
                                btn1.setPadding(55, 15, 55, 15);
                                btn.setButtonDrawable(R.drawable.tick_inside_circle_med);

                                // The saved answer is the button label, so "yes" or "no" is stored
                                // against the group's question id.
                                storeTaskAnswers = new StoreTaskAnswers();
                                storeTaskAnswers.setTask_id(task_id);
                                storeTaskAnswers.setTask_question_id(rgid);
                                storeTaskAnswers.setTaskAnswer(text);
                                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                            }
                        });

                    }else if(btn1.getId() == checkedId){
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("testing11", "testing:6666 ");

                                triggerMethod(rgid,"no");

                                String text = String.valueOf(btn1.getText());
                                btn.setChecked(false);
                                btn1.setChecked(true);
                                editor.putString("radioStored","btn1");
                                editor.commit();
                                btn.setPadding(55, 15, 55, 15);
                                btn1.setPadding(55, 15, 55, 15);
                                btn.setButtonDrawable(R.drawable.ellipsemed);
                                btn1.setButtonDrawable(R.drawable.tick_inside_circle_med);
                                storeTaskAnswers = new StoreTaskAnswers();
                                storeTaskAnswers.setTask_id(task_id);
                                storeTaskAnswers.setTask_question_id(rgid);
                                storeTaskAnswers.setTaskAnswer(text);
                                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                            }
                        });

                    }

                }
        });

        }
    }


    /**
     * Builds a single-line free-text question with a grey hint and custom cursor; the field gets
     * the question id as its view id and no watcher until taskQuestionTypeTextRegisterListener
     * runs.
     */
    private void taskQuestionTypeText(final Question vm_task_question, Typeface RobotoCondensedRegular) {
        Log.d("TaskActivity", "orderId:text " + vm_task_question.getOrder());
        text_type_textview = new TextView(TaskActivity.this);
        text_type_textview.setTypeface(RobotoCondensedRegular);
        text_type_textview.setTextColor(Color.BLACK);
        text_type_textview.setText(String.valueOf(vm_task_question.getQuestion_text()));
        LinearLayout inner = new LinearLayout(TaskActivity.this);
        inner.setOrientation(LinearLayout.VERTICAL);
        LinearLayout text_question_layout = new LinearLayout(TaskActivity.this);
        text_question_layout.setPadding(20, 5, 20, 5);
        text_question_layout.setBackgroundColor(Color.WHITE);
        text_question_layout.setOrientation(LinearLayout.HORIZONTAL);
        text_question_layout.addView(text_type_textview);
        if (vm_task_question.getCompulsory().equals("1")) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(vm_task_question.getQuestion_text()));
            SpannableString colored = new SpannableString(" *");
            colored.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
            sb.append(colored);
            text_type_textview.setText(sb, EditText.BufferType.SPANNABLE);

        } else {
            text_type_textview.setText(String.valueOf(vm_task_question.getQuestion_text()));
        }
        inner.addView(text_question_layout);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        text_type_edittext = new EditText(TaskActivity.this);
        // Converts 10 dp to pixels for the current screen, for example 20 px at density 2.0; the
        // result pads only the top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        text_type_edittext.setBackgroundColor(Color.WHITE);
        text_type_edittext.setPadding(0, padding, 0, padding);
        // setBackgroundResource replaces the white background from the previous line with the
        // underline drawable.
        text_type_edittext.setBackgroundResource(R.drawable.text_line);
        text_type_edittext.setHint("Text Here");
        text_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        text_type_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        text_type_edittext.setTextSize(14);
        text_type_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        text_type_edittext.setMaxLines(1);
        text_type_edittext.setId(vm_task_question.getTask_question_id());
        try {
            // Sets TextView's private cursor-drawable field by reflection; any exception is
            // swallowed, so where the field is absent or blocked the platform's default cursor
            // remains.
            final Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(text_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (final Exception ignored) {
        }
        // Adding the field here is what lets the listener registration step find it later.
        textEdittextArrayList.add(text_type_edittext);
        LinearLayout inner_text_type_layout = new LinearLayout(TaskActivity.this);

        inner_text_type_layout.setOrientation(LinearLayout.HORIZONTAL);
        inner_text_type_layout.setPadding(20, 5, 20, 5);
        inner_text_type_layout.setBackgroundColor(Color.WHITE);
        inner_text_type_layout.addView(text_type_edittext);
        inner.addView(inner_text_type_layout);
        mainLayout.addView(inner);

        TestModel t = new TestModel();
        t.setLinearLayout(inner);
        t.setOrderId(vm_task_question.getOrder());
        t.setQuestionId(vm_task_question.getTask_question_id());
        t.setInputType("text");
        test.add(t);
        // Re-applied on every text question, so mainLayout ends with 5 px top and bottom padding
        // whenever at least one text question was built.
        mainLayout.setPadding(0, 5, 0, 5);
        checkingCompulsoryArray.put(vm_task_question.getTask_question_id(),vm_task_question.getCompulsory());
    }
    /**
     * Attaches a save-on-edit watcher to every text field collected so far; call it once after all
     * text questions are built, because a second call adds a second watcher to each field and
     * every edit would then save twice.
     */
    private void taskQuestionTypeTextRegisterListener(){
        for(int j =0;j<textEdittextArrayList.size();j++) {
            final int tid = textEdittextArrayList.get(j).getId();
            // Reads each field's text at registration time into the shared text field, which ends
            // up holding the last field's text.
            text = textEdittextArrayList.get(j).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            final EditText edittext = textEdittextArrayList.get(j);
            textEdittextArrayList.get(j).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d("TaskActivity", "onCheckedChanged: text: " + s);

                    Log.d("testing11", "testing:7777 ");

                    // triggerMethod is called on every edit with the question id and the current
                    // text, including when the field is cleared.
                    triggerMethod(tid,s.toString());
                    // Only non-empty text is saved, so clearing a field leaves the last non-empty
                    // answer in the store.
                    if (!edittext.getText().toString().equals("") && s.length()!=0) {

                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(tid);
                        storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }


            });
        }
    }

    /**
     * Builds a number question the same way as a text question, but with numeric input and its own
     * list of fields.
     */
    private void taskQuestionTypeNumber(final Question vm_task_question, Typeface RobotoCondensedRegular) {
        Log.d("TaskActivity", "orderId:number " + vm_task_question.getOrder());
        number_type_textview = new TextView(TaskActivity.this);
        number_type_textview.setTypeface(RobotoCondensedRegular);
        number_type_textview.setText(String.valueOf(vm_task_question.getQuestion_text()));
        number_type_textview.setTextColor(Color.BLACK);
        LinearLayout inner = new LinearLayout(TaskActivity.this);
        inner.setOrientation(LinearLayout.VERTICAL);
        LinearLayout number_question_layout = new LinearLayout(TaskActivity.this);
        number_question_layout.setPadding(20, 5, 20, 5);
        number_question_layout.setBackgroundColor(Color.WHITE);
        number_question_layout.setOrientation(LinearLayout.HORIZONTAL);
        number_question_layout.addView(number_type_textview);
        if (vm_task_question.getCompulsory().equals("1")) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(vm_task_question.getQuestion_text()));
            SpannableString colored = new SpannableString(" *");
            colored.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
            sb.append(colored);
            number_type_textview.setText(sb, EditText.BufferType.SPANNABLE);

        } else {
            number_type_textview.setText(String.valueOf(vm_task_question.getQuestion_text()));
        }
        inner.addView(number_question_layout);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        number_type_edittext = new EditText(TaskActivity.this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        number_type_edittext.setPadding(0, padding, 0, padding);
        number_type_edittext.setBackgroundColor(Color.WHITE);
        number_type_edittext.setBackgroundResource(R.drawable.text_line);
        number_type_edittext.setHint("Numbers Here");
        number_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        number_type_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        number_type_edittext.setTextSize(14);
        // TYPE_CLASS_NUMBER gives a numeric keyboard that accepts digits only.
        number_type_edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        number_type_edittext.setId(vm_task_question.getTask_question_id());
        //Set Cursor Color
        number_type_edittext.setCursorVisible(true);
        try {
            final Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(number_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (final Exception ignored) {
        }
        // Number fields are collected separately from text fields, so the text listener
        // registration never attaches watchers to them.
        numberEdittextArrayList.add(number_type_edittext);
        number_type_edittext.setMaxLines(1);

        LinearLayout inner_number_type_layout = new LinearLayout(TaskActivity.this);
        inner_number_type_layout.setOrientation(LinearLayout.HORIZONTAL);
        inner_number_type_layout.setPadding(20, 5, 20, 5);
        inner_number_type_layout.setBackgroundColor(Color.WHITE);
        inner_number_type_layout.addView(number_type_edittext);
        inner.addView(inner_number_type_layout);
        mainLayout.addView(inner);

        TestModel t = new TestModel();
        t.setLinearLayout(inner);
        t.setOrderId(vm_task_question.getOrder());
        t.setQuestionId(vm_task_question.getTask_question_id());
        t.setInputType("numbers");
        test.add(t);
        // Records the compulsory flag by question id, as every builder does.
        checkingCompulsoryArray.put(vm_task_question.getTask_question_id(),vm_task_question.getCompulsory());

    }

    /*
     * Builds one form block per task question inside mainLayout and links each block to local answer
     * storage through storeTaskAnswerModel. Each builder makes a heading, adding a red star when the
     * question is compulsory, and an input view whose view id is the question id. It records a
     * TestModel entry holding the block's layout, order and type tag, then restores any answer already
     * stored for that question. Number answers are saved as the text changes and dropdown answers when
     * a real option is picked, while photo buttons call selectImage and leave the question id in
     * Singleton.takePhotoId. mainLayout, storeTaskAnswerModel and task_id must be set before any
     * builder runs.
     */
    /*
     * Builds the task question views (number, multiple choice, large photo and photo)
     * and wires their listeners.
     */

    /**
     * Attaches a save-on-change watcher to every number field already in numberEdittextArrayList,
     * so the fields must be collected first.
     */
    private void taskQuestionTypeNumberTextListener() {

        for(int i = 0; i<numberEdittextArrayList.size();i++)
        {
            // Captured per field so each watcher saves under its own question id, not the loop's
            // last one.
            final int nid = numberEdittextArrayList.get(i).getId();

            number= numberEdittextArrayList.get(i).getText().toString();
            final EditText edittext = numberEdittextArrayList.get(i);
            // addTextChangedListener adds to any existing watchers, so running this method a
            // second time would make every edit save twice.
            numberEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Log.d("TaskActivity", "onCheckedChanged: number: "+s);
                    Log.d("testing11","testing:8888 ");
                    // triggerMethod receives every change, including the one that empties the
                    // field.
                    triggerMethod(nid,s.toString());
                    // Only non-empty text is saved, one insert per change, so typing 12 stores 1
                    // and then 12.
                    if (!edittext.getText().toString().equals("") && s.length()!=0) {
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(nid);
                        storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d("TaskActivity", "onTextChanged:Text: "+s+" start: "+start+" before: "+before+" count: "+count);
                }
            });
        }
    }

    /**
     * Builds a dropdown question whose options come from the comma-separated answer string, with a
     * placeholder first. It restores a stored selection and saves each real option the user picks.
     */
    private void taskQuestionTypeMultiple(Question task, Typeface customTypeface) {

        Log.d("TaskActivity", "orderId: multiple: "+task.getOrder());
        //task heading binding
        multile_textview = new TextView(this);
        multile_textview.setTypeface(customTypeface);
        multile_textview.setTextColor(Color.BLACK);
        multile_textview.setText(String.valueOf(task.getQuestion_text()));
        LinearLayout taskHeadingLinearLayout;
        taskHeadingLinearLayout=new LinearLayout(this);
        taskHeadingLinearLayout.setOrientation(LinearLayout.VERTICAL);



        LinearLayout multiplequestionlayout= new LinearLayout(this);
        multiplequestionlayout.setOrientation(LinearLayout.HORIZONTAL);


        multiplequestionlayout.setPadding(20,5,10,5);
        multiplequestionlayout.setBackgroundColor(Color.WHITE);
        multiplequestionlayout.addView(multile_textview);





        // A compulsory question's heading gets a red " *" appended. The span runs from 0 to 2, so
        // it colours both the space and the star.
        if(task.getCompulsory().equals("1")) {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            String star = " *";
            SpannableString ss = new SpannableString(star);
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, star.length(), 0);
            ssBuilder.append(ss);
            multile_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            multile_textview.setText(String.valueOf(task.getQuestion_text()));
        }


        taskHeadingLinearLayout.addView(multiplequestionlayout);


        LinearLayout dropdownlayout;
        dropdownlayout = new LinearLayout(this);
        dropdownlayout.setOrientation(LinearLayout.HORIZONTAL);
        dropdownlayout.setPadding(20,10,20,10);
        dropdownlayout.setBackgroundColor(Color.WHITE);

        float dip = 45f;
        Resources r = getResources();
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());

        multile = new Spinner(this);
        multile.setPadding(5,5,5,5);
        // The spinner's id is the question id, which lets stored answers and listeners refer to
        // it.
        multile.setId(task.getTask_question_id());
        multile.setBackgroundResource(R.drawable.drop_down_peralign);
        dropdownlayout.addView(multile);
        // This replaces the padding set above, so the dropdown row ends up padded 20, 5, 20, 5.
        dropdownlayout.setPadding(20, 5, 20, 5);

        String question = task.getAnswer();
        // For example, "Red,Green" splits into "Red" and "Green", which are combined with the
        // "Select option" placeholder for the adapter.
        String[] parts = question.split(",");
        String [] s  = new String [] {"Select option"};
        String[] everything = combine(s, parts);
        final SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this,R.layout.spinner_row_layout,R.id.drop_down,everything);

        multile.setAdapter(spinnerAdapter);
        spinnerArrayList.add(multile);


        taskHeadingLinearLayout.addView(dropdownlayout);
        mainLayout.addView(taskHeadingLinearLayout);
        TestModel orderId = new TestModel();
        orderId.setLinearLayout(taskHeadingLinearLayout);
        orderId.setOrderId(task.getOrder());
        orderId.setQuestionId(task.getTask_question_id());
        orderId.setInputType("multiple");
        test.add(orderId);
        // getAnserByTaskQuestionId must return a non-null string, empty when nothing is stored,
        // because equals is called on the result.
        final String checkAnswer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        if(!checkAnswer.equals("") && checkAnswer!="")
        {
            // Looks up the stored text among the adapter's items and selects that position. This
            // happens before the listener is attached below.
            int spinnerPosition = spinnerAdapter.getPosition(checkAnswer);
            multile.setSelection(spinnerPosition);
        }
        multile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the placeholder and is drawn in
                // heading_color_like_background_color, while real options are drawn in black.
                if(adapterView.getCount()>0) {
                    TextView dropdown = (TextView) view.findViewById(R.id.drop_down);
                    if(i==0)
                    {
                        dropdown.setTextColor(getResources().getColor(R.color.heading_color_like_background_color));
                    }
                    else {
                        dropdown.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                Log.d("TaskActivity", "onCheckedChanged: multiple: "+i);
                Log.d("TaskActivity", "onCheckedChanged: multiple: "+task.getOrder());
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                Log.d("testing11","testing:9999 ");
                // triggerMethod receives every selection, placeholder included, but only a real
                // option is saved below.
                triggerMethod(task.getTask_question_id(),selectedItemText);
                if(!selectedItemText.equals("Select option") && selectedItemText != "Select option") {
                    storeTaskAnswers = new StoreTaskAnswers();
                    storeTaskAnswers.setTask_id(task_id);
                    storeTaskAnswers.setTask_question_id(task.getTask_question_id());
                    storeTaskAnswers.setTaskAnswer(selectedItemText);
                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Dropdown questions record their flag here but are never added to compulsory_count, which
        // only photo questions use.
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());
    }



    /**
     * Builds a large photo question: a heading, a capture button and a done mark that stays hidden
     * until the question has a stored answer.
     */
    private void taskQuestionTypeTakeLargePhoto(Question task, Typeface customTypeface) {
        Log.d("TaskActivity", "orderId: Large photo: "+task.getOrder());
        take_largephototextview = new TextView(this);
        take_largephototextview.setTypeface(customTypeface);
        take_largephototextview.setTextColor(Color.BLACK);
        take_largephototextview.setText(String.valueOf(task.getQuestion_text()));


        LinearLayout takephotoheadingLayout=new LinearLayout(this);
        takephotoheadingLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout takephotoquestionlayout= new LinearLayout(this);
        takephotoquestionlayout.setPadding(20, 5, 10, 5);
        takephotoquestionlayout.setOrientation(LinearLayout.HORIZONTAL);
        takephotoquestionlayout.addView(take_largephototextview);


        if(task.getCompulsory().equals("1")) {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            String star = " *";
            SpannableString ss = new SpannableString(star);
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, star.length(), 0);
            ssBuilder.append(ss);
            take_largephototextview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
            // Compulsory large photo questions are entered both in compulsory_count and in
            // takelargepicCompulsory.
            compulsory_count.add(task.getTask_question_id());
            takelargepicCompulsory.put(task.getTask_question_id(), task.getCompulsory());
        } else {
            take_largephototextview.setText(String.valueOf(task.getQuestion_text()));
        }

        takephotoheadingLayout.addView(takephotoquestionlayout);


        take_large_photo_button = new Button(this);
        float dip = 30f;
        Resources r = getResources();
        // Converts 30dp to pixels by display density; at a density of 2.0 the button height is
        // 60px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, px);
        param.leftMargin = 15;
        take_large_photo_button.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, px));
        take_large_photo_button.setPadding(20 ,75 ,0 ,75 );
        take_large_photo_button.setBackgroundResource(R.drawable.image_text);
        // The button and the done mark created below both take the question id as their view id.
        take_large_photo_button.setId(task.getTask_question_id());
        takelargePhotoArrayList.add(take_large_photo_button);

        LinearLayout taskLargeDoneMarkLinearLayout;
        taskLargeDoneMarkLinearLayout = new LinearLayout(this);
        taskLargeDoneMarkLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        taskLargeDoneMarkLinearLayout.setPadding(15, 20, 15, 20);
        taskLargeDoneMarkLinearLayout.addView(take_large_photo_button);





        takelargephoto_done_mark = new ImageView(this);
        takelargephoto_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        takelargephoto_done_mark.setVisibility(View.GONE);
        takelargephoto_done_mark.setId(task.getTask_question_id());
        largedoneMarkArray.add(takelargephoto_done_mark);
        taskLargeDoneMarkLinearLayout.addView(takelargephoto_done_mark);


        takephotoheadingLayout.addView(taskLargeDoneMarkLinearLayout);
        mainLayout.addView(takephotoheadingLayout);
        TestModel orderId = new TestModel();
        orderId.setLinearLayout(takephotoheadingLayout);
        orderId.setOrderId(task.getOrder());
        orderId.setInputType("largephoto");
        orderId.setQuestionId(task.getTask_question_id());
        test.add(orderId);
        final String checkAnswer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        if(!checkAnswer.equals("") && checkAnswer!="")
        {
            // A stored answer counts a compulsory question as already done by adding it to
            // compulsory_count1 and showing its done mark.
            if (compulsory_count.contains(task.getTask_question_id())) {
                compulsory_count1.add(task.getTask_question_id());
            }
            takelargephoto_done_mark.setVisibility(View.VISIBLE);
        }
        else
        {
            takelargephoto_done_mark.setVisibility(View.GONE);
        }

        // Re-registers listeners on every large photo button built so far. setOnClickListener
        // replaces the previous listener, so each button still ends up with exactly one.
        for (int i = 0; i<takelargePhotoArrayList.size();i++)
        {
            int take_pic_id = takelargePhotoArrayList.get(i).getId();
            take_large_photo_button = takelargePhotoArrayList.get(i);
            takelargePhotoArrayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Raises the large photo flag and opens selectImage with the "largephoto" tag,
                    // then stores the tapped button's id, which is its question id, in
                    // Singleton.takePhotoId.
                    largebuttonClick = true;
                    selectImage("largephoto");
                    Singleton.takePhotoId=take_pic_id;

                }
            });
        }

        // The flag is recorded whether or not the question is compulsory.
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());
    }

    /**
     * Builds a normal photo question the same way as the large one, but with its own lists,
     * compulsory map, flag and the "takephoto" tag.
     */
    private void taskQuestionTypeTakePhoto(Question task, Typeface customTypeface) {

        Log.d("TaskActivity", "orderId: photo: "+task.getOrder());
        take_phototextview = new TextView(this);
        take_phototextview.setTypeface(customTypeface);
        take_phototextview.setTextColor(Color.BLACK);
        take_phototextview.setText(String.valueOf(task.getQuestion_text()));


        LinearLayout takephotoheadingLayout=new LinearLayout(this);
        takephotoheadingLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout takephotoquestionlayout= new LinearLayout(this);
        takephotoquestionlayout.setPadding(10, 5, 0, 5);
        takephotoquestionlayout.setOrientation(LinearLayout.HORIZONTAL);
        takephotoquestionlayout.addView(take_phototextview);


        if(task.getCompulsory().equals("1")) {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            String star = " *";
            SpannableString ss = new SpannableString(star);
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, star.length(), 0);
            ssBuilder.append(ss);
            take_phototextview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
            // Compulsory photo questions go into compulsory_count and takepicCompulsory, kept
            // apart from the large photo map.
            compulsory_count.add(task.getTask_question_id());
            takepicCompulsory.put(task.getTask_question_id(), task.getCompulsory());
        } else {
            take_phototextview.setText(String.valueOf(task.getQuestion_text()));
        }

        takephotoheadingLayout.addView(takephotoquestionlayout);


        take_photo_button = new Button(this);
        float dip = 30f;
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, px);
        param.leftMargin = 15;
        take_photo_button.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,px));
        take_photo_button.setPadding(20, 75, 0, 75);
        take_photo_button.setBackgroundResource(R.drawable.image_text);
        take_photo_button.setId(task.getTask_question_id());
        takePhotoArrayList.add(take_photo_button);

        LinearLayout taskDoneMarkLinearLayout;
        taskDoneMarkLinearLayout = new LinearLayout(this);
        taskDoneMarkLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        taskDoneMarkLinearLayout.setPadding(15, 20, 15, 20);
        taskDoneMarkLinearLayout.addView(take_photo_button);


        takephoto_done_mark = new ImageView(this);
        takephoto_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        takephoto_done_mark.setVisibility(View.GONE);
        takephoto_done_mark.setId(task.getTask_question_id());
        doneMarkArray.add(takephoto_done_mark);
        taskDoneMarkLinearLayout.addView(takephoto_done_mark);

        takephotoheadingLayout.addView(taskDoneMarkLinearLayout);
        mainLayout.addView(takephotoheadingLayout);


        TestModel orderId = new TestModel();
        orderId.setLinearLayout(takephotoheadingLayout);
        orderId.setOrderId(task.getOrder());
        orderId.setInputType("takephoto");
        orderId.setQuestionId(task.getTask_question_id());
        test.add(orderId);

        final String checkAnswer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        // A stored answer shows the done mark and, for a compulsory question, adds it to
        // compulsory_count1.
        if(!checkAnswer.equals("") && checkAnswer!="")
        {
            if (compulsory_count.contains(task.getTask_question_id())) {
                compulsory_count1.add(task.getTask_question_id());
            }
            takephoto_done_mark.setVisibility(View.VISIBLE);
        }
        else
        {
            takephoto_done_mark.setVisibility(View.GONE);
        }

        // Re-registers a listener on every photo button built so far, replacing each one's
        // previous listener.
        for (int i = 0; i<takePhotoArrayList.size();i++)
        {
            int take_pic_id = takePhotoArrayList.get(i).getId();
            take_photo_button = takePhotoArrayList.get(i);
            takePhotoArrayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Raises the photo flag and calls selectImage with "takephoto", then stores
                    // the tapped question id in Singleton.takePhotoId.
                    buttonClick = true;
                    selectImage("takephoto");
                    Singleton.takePhotoId=take_pic_id;

                }
            });
        }

        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());

    }

    /**
     * Closes the end drawer if it is open; otherwise opens TaskListActivity and finishes this
     * screen instead of doing the default back navigation.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            return;
        }
        // Reached only when the drawer is closed, so back leaves the screen.
        Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
        startActivity(i);
        finish();
    }

    /*
     * Collects a task's answers from dynamically built question widgets when submit is pressed, checks
     * that every required, visible question has an answer, and then routes the answers by the
     * connectivity toggle and the check-in state. Text, email and number answers are read straight
     * from their EditTexts. Radio, spinner, multi-select, photo, product, issue, lfs and signature
     * answers are read from storeTaskAnswerModel, keyed by the widget's view id, which doubles as the
     * question id. Every answer is gathered in getTaskQuestionIdandData before any branch stores it in
     * the local sync tables, saves it to shared preferences for TaskMapActivity, passes control to
     * storeCompletedTask or starts ImageGalleryTask.
     */
    /*
     * Handles the submit click for a form whose widgets are built elsewhere in the activity. Each
     * widget list below must already be filled, with view ids equal to question ids, before submit is
     * pressed, because onClick only reads these lists and never builds them.
     */

    // Validates the required answers on submit, stores the answers and moves on to the next screen.
    @Override
    public void onClick(View v) {
        // Every click is logged with its view id, but only the submit button below does any work.
        Log.w("ANDROID DYNAMIC VIEWS:", "View Id: " + v.getId());
        // The button is disabled first, so a second tap cannot start a second submission; each
        // failed check turns it back on before returning, so the user can correct the form and
        // retry.
        if (v.getId() == R.id.btn_submit) {
            submit_button.setEnabled(false);
            for (int i = 0; i < textEdittextArrayList.size(); i++) {
                // The view id is the question id, used both as the compulsory lookup key and as
                // the answer key.
                int tag = textEdittextArrayList.get(i).getId();
                text = textEdittextArrayList.get(i).getText().toString();
                String value = checkingCompulsoryArray.get(tag);
                Log.d("text", value);
                // Scans every row of test for a matching visible question. Example: field id 12
                // with marker "1", empty text and a visible layout shows the star alert and
                // returns; the same field inside a GONE layout is skipped and its empty text is
                // stored.
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if ((text == "") || (text.equals(""))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Answer All The Questions Represented with Star")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                // Returning here ends the whole submit, so fields later in the
                                // order are neither checked nor collected on this attempt.
                                flag = 0;
                                return;
                            }
                        }
                    }
                }
                // Reached only if no check failed, so the text is recorded even when it is empty
                // for an optional question.
                getTaskQuestionIdandData.put(tag, text);
            }

            // Email fields go through the same required-text check, with the same message, and
            // their text is stored as the answer.
            for (int i = 0; i < emailEdittextArrayList.size(); i++) {
                int tag = emailEdittextArrayList.get(i).getId();
                text = emailEdittextArrayList.get(i).getText().toString();
                String value = checkingCompulsoryArray.get(tag);
                Log.d("text", value);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if ((text == "") || (text.equals(""))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Answer All The Questions Represented with Star")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }
                }
                getTaskQuestionIdandData.put(tag, text);
            }

            // Number fields follow the same rule as text fields; the raw string is stored without
            // conversion.
            for (int i = 0; i < numberEdittextArrayList.size(); i++) {
                int tag = numberEdittextArrayList.get(i).getId();
                number = numberEdittextArrayList.get(i).getText().toString();
                String value = checkingCompulsoryArray.get(tag);
                Log.d("number", value);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if ((number == "") || (number.equals(""))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Answer All The Questions Represented with Star")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }
                }
                getTaskQuestionIdandData.put(tag, number);
            }
            // Sized to the number of radio groups.
            radiogroupIds = new int[radiogroupArrayList.size()];
            for (int i = 0; i < radiogroupArrayList.size(); i++) {
                int tag = radiogroupArrayList.get(i).getId();

                int selectone = radiogroupArrayList.get(i).getCheckedRadioButtonId();
                // A non-empty stored answer is recorded before the required check, so the recorded
                // value is whatever storeTaskAnswerModel holds and not the checked button's id.
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }
                String value = checkingCompulsoryArray.get(tag);
                Log.d("number", value);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            // -1 means no button in the group is checked; only then, for a
                            // compulsory, visible question, is "Yes/No Required" shown.
                            if (selectone == -1) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Yes/No Required")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }
                }
            }

            // Photo answers are collected only through their done-mark ids; an empty stored answer
            // leaves no entry for that id.
            for (int i = 0; i < doneMarkArray.size(); i++) {
                int tag = doneMarkArray.get(i).getId();
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }
            }
            // For every photo-required id that has a visible row, the id must be in
            // compulsory_count1. Example: compulsory_count [7], compulsory_count1 [] and row 7
            // visible gives "Please take photo"; with row 7 GONE nothing is checked.
            for (int i = 0; i < compulsory_count.size(); i++) {
                int match_count = compulsory_count.get(i);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == match_count && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if (!compulsory_count1.contains(match_count)) {
                            submit_button.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Please Take photo")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            flag = 0;
                            return;
                        }

                    }

                }
            }
            // Large-photo answers are collected from stored answers by done-mark id, in the same
            // way as the small photos.
            for (int i = 0; i < largedoneMarkArray.size(); i++) {
                int tag = largedoneMarkArray.get(i).getId();
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

            }
            // Runs the same membership test of compulsory_count against compulsory_count1, this
            // time with the large-photo message.
            for (int i = 0; i < compulsory_count.size(); i++) {
                int match_count = compulsory_count.get(i);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == match_count && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if (!compulsory_count1.contains(match_count)) {
                            submit_button.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Please Take Large photo")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            flag = 0;
                            return;
                        }

                    }

                }
            }


            for (int i = 0; i < spinnerArrayList.size(); i++) {
                int tag = spinnerArrayList.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                // The stored answer is recorded, while the required check below looks at the
                // spinner's currently selected item instead.
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            // The selected item's text is compared, so the placeholder entry must
                            // read "Select option" for an unanswered spinner to be caught.
                            if (spinnerArrayList.get(i).getSelectedItem().toString().equalsIgnoreCase("Select option")) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Select option")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }

            for (int i = 0; i < multi_selector_array.size(); i++) {
                int tag = multi_selector_array.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                Log.d("TaskActivity", "onClick: " + task_question_id_from_sync);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    // "Select Options" is the multi-select placeholder; it is kept out of the
                    // answers so that it is never submitted as a real selection.
                    if (!task_question_id_from_sync.equals("Select Options")) {
                        getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                    }
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            // A compulsory, visible multi-select fails when its stored answer is
                            // empty or still the placeholder.
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")) || (task_question_id_from_sync.equals("Select Options")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Select Multioption")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }

            // Product answers exist only in storeTaskAnswerModel, so an empty stored value is what
            // marks a compulsory product question as unanswered.
            for (int i = 0; i < productButtonsList.size(); i++) {
                int tag = productButtonsList.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {

                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please record products")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }


            // Product issue answers follow the same stored-answer rule as products, with their own
            // message.
            for (int i = 0; i < productIssueButtonsList.size(); i++) {
                int tag = productIssueButtonsList.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {

                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please record product issues")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }


            // The lfs fields are EditTexts, yet their answer is taken from the stored model and
            // not from getText.
            for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
                int tag = lfsEdittextArrayList.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {

                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please take product percentage")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }

            // Signatures are keyed by their layout's id; a compulsory, visible one with no stored
            // answer shows the signature message.
            for (int i = 0; i < signaturetakeArray.size(); i++) {
                int tag = signaturetakeArray.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {

                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please take signature")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }

            // Every check has passed at this point. In the offline toggle mode the answers are
            // stored locally when a check-in time exists, and otherwise go to TaskMapActivity.
            if (NetworkHandler.getToggleMode(this).equals(Constants.TOGGLE_OFFLINE)) {

                // Treats the task as checked in only when check_in_time is neither the all-zero
                // timestamp nor empty.
                if (!(check_in_time.equals("0000-00-00 00:00:00")) && (check_in_time != "")) {
                    flag = 1;
                    // Compulsory markers "1" and "0" both lead to update_status(task_id, 0); any
                    // other marker leaves the status as it is.
                    if ((Singleton.TaskPage == "TaskPage") && ((compulsory == "1") || compulsory.equals("1"))) {
                        taskModel.update_status(task_id, 0);
                    }
                    if ((compulsory == "1") || compulsory.equals("1")) {
                        taskModel.update_status(task_id, 0);
                    }
                    if ((compulsory == "0") || compulsory.equals("0")) {
                        taskModel.update_status(task_id, 0);
                    }
                    // The submission time is taken from the device clock in the default locale, as
                    // a string such as "yyyy-MM-dd HH:mm:ss" filled in.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String submission_date_time = df.format(new Date());

                    TaskSubmission data = new TaskSubmission();
                    data.setTask_id(task_id);
                    data.setLocation_id(location_id_sharedprefernce);
                    data.setTask_submission_date_and_time(submission_date_time);

                    TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
                    // The parent submission row is inserted first, so getSubmissionId can supply
                    // the id that links each answer row to it.
                    taskSyncSubmissionTable.insert_task_submission(data);
                    int submissionId = taskSyncSubmissionTable.getSubmissionId();

                    TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(this);
                    // Writes one answer row per entry in the map; iteration order follows HashMap
                    // and not the order of the form.
                    for (int key : getTaskQuestionIdandData.keySet()) {
                        String answer = getTaskQuestionIdandData.get(key);
                        int question_id = key;

                        Question data_obj = new Question();
                        data_obj.setTask_question_id(question_id);
                        data_obj.setAnswer(answer);
                        data_obj.setTask_id(task_id);
                        data_obj.setTask_submission_id(submissionId);
                        data_obj.setLocation_id(location_id_sharedprefernce);

                        taskQuestionsSyncTable.insert_task_sync_question(data_obj);
                    }

                    // Commit writes the preference synchronously before the answers are cleared
                    // and the screen is left.
                    editor.putString("radioStored", "no");

                    editor.commit();

                    clearAllAnswers();

                    // The stored answers are cleared only after they have been copied into the
                    // sync tables.
                    storeTaskAnswerModel.clearTable();

                    Intent intent = new Intent(this, OfflineCheckInActivity.class);
                    startActivity(intent);
                    // Finishing removes this form from the back stack, so Back cannot resubmit the
                    // same answers.
                    finish();
                } else {
                    // No check-in exists yet, so the answers are not stored here; they are saved
                    // to preferences for TaskMapActivity instead.
                    flag = 1;
                    if (takephotoBitmap != null)
                        takephotoBitmap.recycle();

                    editor.putString("radioStored", "no");

                    editor.commit();

                    clearAllAnswers();

                    storeTaskAnswerModel.clearTable();
                    Intent i = new Intent(this, TaskMapActivity.class);
                    i.putExtra("task_id", task_id);
                    i.putExtra("compulsory", compulsory);
                    // Saves the answer map under "task_answers_sp", and the intent carries task_id
                    // and compulsory for TaskMapActivity.
                    CommonFunctions.saveMap(TaskActivity.this, "task_answers_sp", getTaskQuestionIdandData);
                    startActivity(i);
                    finish();
                }
            } else {
                // In the online mode a task opened from the add-location flow is passed entirely
                // to storeCompletedTask; the comparison is by reference to the constant.
                if (Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
                    storeCompletedTask();
                } else if ((Singleton.TaskPage == Constants.FROM_ADDLOCATION) && (Singleton.ADD_LOCATION_ID == -1 || Singleton.ADD_LOCATION_ID == 0) && ((check_in_time.equals("0000-00-00 00:00:00")) || check_in_time == "")) {
                    flag = 1;
                    if (takephotoBitmap != null)
                        takephotoBitmap.recycle();

                    editor.putString("radioStored", "no");

                    editor.commit();

                    clearAllAnswers();

                    storeTaskAnswerModel.clearTable();
                    Intent i = new Intent(this, TaskMapActivity.class);
                    i.putExtra("task_id", task_id);
                    i.putExtra("compulsory", compulsory);
                    CommonFunctions.saveMap(TaskActivity.this, "task_answers_sp", getTaskQuestionIdandData);
                    startActivity(i);
                    finish();
                } else if (!Singleton.TaskPage.equals(Constants.FROM_ADDLOCATION) && ((check_in_time.equals("0000-00-00 00:00:00")) || check_in_time == "")) {
                    flag = 1;
                    if (takephotoBitmap != null)
                        takephotoBitmap.recycle();

                    editor.putString("radioStored", "no");

                    editor.commit();

                    clearAllAnswers();

                    storeTaskAnswerModel.clearTable();
                    Intent i = new Intent(this, TaskMapActivity.class);
                    i.putExtra("task_id", task_id);
                    i.putExtra("compulsory", compulsory);
                    CommonFunctions.saveMap(TaskActivity.this, "task_answers_sp", getTaskQuestionIdandData);
                    startActivity(i);
                    finish();

                } else {
                    // From here on a check-in exists in the online mode; any exception thrown in
                    // this block is printed and not rethrown, so the activity stays on screen.
                    flag = 1;
                    try {
                        // While type_in_shared is "offline", nothing is stored; the OK button
                        // re-enables submit so the user can try again after syncing.
                        if (type_in_shared.equals("offline")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Please Sync Location to Task Submission")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            submit_button.setEnabled(true);
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {
                            // Before uploading or storing, the task status is set to 0 for
                            // compulsory markers "1" and "0", as in the offline path.
                            if ((Singleton.TaskPage == "TaskPage") && ((compulsory == "1") || compulsory.equals("1"))) {
                                taskModel.update_status(task_id, 0);
                            }

                            if ((compulsory == "1") || compulsory.equals("1")) {
                                taskModel.update_status(task_id, 0);
                            }

                            if ((compulsory == "0") || compulsory.equals("0")) {
                                taskModel.update_status(task_id, 0);
                            }
                            // With the network toggle on, the progress dialog is shown and
                            // ImageGalleryTask is started, and the rest of the submission proceeds
                            // there.
                            if (NetworkHandler.isNetworkToggleOn(this)) {
                                if (progressDialog == null) {
                                    progressDialog = new ProgressDialog(this);
                                    progressDialog.show();
                                    progressDialog.setTitle("Please Wait");
                                    progressDialog.setMessage("Task is being submitted");
                                    progressDialog.setCanceledOnTouchOutside(false);//stop from dimissing when tapped outside of progress screeen
                                    // setCancelable(false) together with the outside-touch setting
                                    // keeps the dialog up until code dismisses it.
                                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                    progressDialog.setCancelable(false);
                                }
                                new ImageGalleryTask().execute();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                // With the network toggle off, the user chooses whether to keep
                                // the answers for a later sync; OK repeats the local storage done
                                // in the offline path.
                                builder.setMessage("You are in offline mode. Do you want to store in Sync?")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Closes any progress dialog left from an earlier
                                                // attempt and sets the field to null, so a later
                                                // online submit creates a fresh one.
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                                String submission_date_time = df.format(new Date());

                                                TaskSubmission data = new TaskSubmission();
                                                data.setTask_id(task_id);
                                                data.setLocation_id(location_id_sharedprefernce);
                                                data.setTask_submission_date_and_time(submission_date_time);

                                                // Uses TaskActivity.this because plain this would
                                                // refer to the anonymous click listener and not to a
                                                // Context.
                                                TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                                taskSyncSubmissionTable.insert_task_submission(data);
                                                int submissionId = taskSyncSubmissionTable.getSubmissionId();

                                                TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                                // Stores one answer row per map entry, each linked
                                                // to the submission id read just above.
                                                for (int key : getTaskQuestionIdandData.keySet()) {
                                                    String answer = getTaskQuestionIdandData.get(key);
                                                    int question_id = key;


                                                    Question data_obj = new Question();
                                                    data_obj.setTask_question_id(question_id);
                                                    data_obj.setAnswer(answer);
                                                    data_obj.setTask_id(task_id);
                                                    data_obj.setTask_submission_id(submissionId);
                                                    data_obj.setLocation_id(location_id_sharedprefernce);

                                                    taskQuestionsSyncTable.insert_task_sync_question(data_obj);

                                                }

                                                editor.putString("radioStored", "no");

                                                editor.commit();

                                                clearAllAnswers();

                                                storeTaskAnswerModel.clearTable();

                                                // After local storage the flow moves to
                                                // OfflineCheckInActivity, and finish keeps this form
                                                // from being shown again on Back.
                                                Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });

                                // Cancel only dismisses the dialog; nothing is stored and the
                                // answers stay in the map and in storeTaskAnswerModel.
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                // Both dialog buttons are recoloured after show, because getButton
                                // returns the button only once the dialog has been shown.
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }


        }

    }

    /*
     * Collects a field visit's task answers and saves each one through storeTaskAnswerModel as a
     * StoreTaskAnswers row keyed by task_id and a question id. Camera photos start in selectImage,
     * come back through onActivityResult, and are downscaled and Base64-encoded by fileDecode or
     * processLargePhoto. Signature results and multi-select spinner choices are saved the same way.
     * The question being answered is read from Singleton.takePhotoId or Singleton.signatureId, and the
     * matching done-mark ImageView is found by comparing its view id with that question id. The same
     * activity swaps online/offline toggle icons on network changes and runs the logout request, which
     * wipes local tables and preferences.
     */

/**
 * for take photo
 * */
private void selectImage(String imagesFrom) {
    Log.d("TaskActivity", "onCheckedChanged: image: ");
    String fileName = "new-photo-name1.jpg";
    // Inserting an empty MediaStore row yields a content Uri that the camera app fills with the
    // full-size image, rather than returning only a thumbnail in the result Intent.
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, fileName);
    values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
     cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    // Frees the previous capture's pixels before a new one is taken; the field is replaced later
    // once the new image is decoded.
    if(takephotoBitmap != null)
        takephotoBitmap.recycle();

    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
    // Request code 3 routes the result to processLargePhoto (1280 px limit); any other source uses
    // code 1 and the 600 px fileDecode path.
    if(imagesFrom.equals("largephoto")){
        startActivityForResult(intent,3);
    }else{
        startActivityForResult(intent, 1);
    }

}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result so a cancelled or non-photo result never re-decodes an earlier
        // capture; it stays null unless request 1 or 3 succeeds.
        cameraImageUri1 = null;

        if (resultCode == RESULT_OK) {
            // Returning right after processLargePhoto keeps the shared decode block at the end
            // from also running fileDecode on the same large image.
            if (requestCode == 3) {
                try {
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not getting image from path", Toast.LENGTH_LONG).show();
                }
                processLargePhoto();
                return;
            }else {
                if (requestCode ==1) {
                    try {
                        cameraImageUri1 = cameraImageUri;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Not getting image from path", Toast.LENGTH_LONG).show();
                    }
                }
                // Signature result: the extras carry a status, a Base64 image string that becomes
                // the stored answer, and raw bytes decoded only for on-screen display.
                if(requestCode == 2) {
                    Bundle bundle = data.getExtras();
                    String status = bundle.getString("status");
                    if (status.equalsIgnoreCase("done")) {
                        Toast toast = Toast.makeText(this, "Signature capture successful!", Toast.LENGTH_SHORT);
                        // Shows the toast near the top of the screen, offset 105 px horizontally
                        // and 50 px vertically.
                        toast.setGravity(Gravity.TOP, 105, 50);
                        toast.show();
                        String signatureBase64Webpformat = bundle.getString("signature_image");
                        byte[] bytes = bundle.getByteArray("BitmapImage");
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        takeSignatureHashmap.put(Singleton.signatureId, bitmap);
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(Singleton.signatureId);
                        storeTaskAnswers.setTaskAnswer(signatureBase64Webpformat);
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        // Only the preview whose view id equals Singleton.signatureId is shown and
                        // filled; other signature questions keep their images.
                        for (int i = 0; i < imageViewSignatureArray.size(); i++) {
                            if (Singleton.signatureId == imageViewSignatureArray.get(i).getId()) {
                                imageViewSignatureArray.get(i).setVisibility(View.VISIBLE);
                                imageViewSignatureArray.get(i).setImageBitmap(takeSignatureHashmap.get(Singleton.signatureId));
                            }
                        }

                        }
                    }
                }

        }
        // Reached for request 1 after the branches above; path resolution prefers the MediaStore
        // file path from getPath and falls back to the Uri's own path, and any exception during
        // decoding becomes an "Internal error" toast.
        if (cameraImageUri1 != null) {
            try {
                String filemanagerPath = cameraImageUri1.getPath();
                String selectedImagePath = getPath(cameraImageUri1);
                String image_path = "";
                if (null != selectedImagePath)
                    image_path = selectedImagePath;
                else if (filemanagerPath != null)
                    image_path = filemanagerPath;
                else {
                    image_path = null;
                    Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                }
                if (image_path != null) {
                    fileDecode(image_path);
                }
                else
                    takephotoBitmap = null;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads cameraImageUri1, so onActivityResult must set it before calling; it resolves the file
     * path the same way as the small photo flow, then decodes, rotates, encodes and stores the
     * image.
     */
    private void processLargePhoto(){
        if (cameraImageUri1 != null) {
            try {
                String filemanagerPath = cameraImageUri1.getPath();
                String selectedImagePath = getPath(cameraImageUri1);
                String image_path = "";
                if (null != selectedImagePath)
                    image_path = selectedImagePath;
                else if (filemanagerPath != null)
                    image_path = filemanagerPath;
                else {
                    image_path = null;
                    Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                }
                if (image_path != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth/outHeight without allocating pixels; the
                    // returned bitmap is null and is overwritten below.
                    options.inJustDecodeBounds = true;
                    Bitmap temp_bitmap = BitmapFactory.decodeFile(image_path, options);

                    int scale = 1;
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // Halves until both sides drop below 1280 and doubles the sample size each
                    // time: 4000x3000 becomes 2000x1500 (scale 2), then 1000x750 (scale 4), so the
                    // image is decoded at about 1000x750. The check uses >=, so a 1280x720 image
                    // still gets scale 2.
                    while ((width >= 1280 || height >= 1280)) {
                        width /= 2;
                        height /= 2;
                        scale *= 2;
                    }
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = scale;
                    temp_bitmap = BitmapFactory.decodeFile(image_path, options1);
                    // The rotated bitmap becomes the current photo; if decoding failed it is null
                    // and the else branch only shows a toast, without storing anything.
                    Bitmap rotatedBitmap = Utils.rotateImage(temp_bitmap, image_path);
                    takephotoBitmap = rotatedBitmap;
                    if (takephotoBitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG at quality 90, then Base64 with DEFAULT flags, which wrap the text
                        // in lines; this string is the answer saved for the question.
                        takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                        byte[] b = byteArrayOutputStream.toByteArray();
                        takepicImage = Base64.encodeToString(b, Base64.DEFAULT);

                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
                        storeTaskAnswers.setTaskAnswer(takepicImage);
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        // Reveals the large-photo done mark whose id matches the question and
                        // records that question as answered once.
                        for (int i = 0; i < largedoneMarkArray.size(); i++) {
                            if (Singleton.takePhotoId == largedoneMarkArray.get(i).getId()) {
                                if (!compulsory_count1.contains(Singleton.takePhotoId)) {
                                    compulsory_count1.add(Singleton.takePhotoId);
                                }
                                largedoneMarkArray.get(i).setVisibility(View.VISIBLE);

                            }
                        }
                        // Dropping the reference after storing means the next selectImage has no
                        // bitmap to recycle from this capture.
                        takephotoBitmap = null;
                    } else {
                        Toast.makeText(TaskActivity.this, "pic " + String.valueOf("null"), Toast.LENGTH_SHORT).show();
                    }
                } else
                    takephotoBitmap = null;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
            }
        }
    }
/*
scales the photo down step by step until its size is at most 750000 bytes
* */
private Bitmap compressImage(Bitmap bitmap) {
    // Quality starts at 10 and rises by 10 each pass while the loop condition holds, so 10 through
    // 60 are tried, at most six rescales, before 70 ends the loop even if the size is still above
    // the limit.
    int compressQuality = 10;
    int streamLength = CommonFunctions.sizeOf(bitmap);
    while (streamLength > 750000 && compressQuality <= 65) {
        // Each pass rescales from the takephotoBitmap field with the current quality value and
        // measures the result again.
        bitmap = CommonFunctions.getScaledBitmap(takephotoBitmap,compressQuality);
        streamLength = CommonFunctions.sizeOf(bitmap);
        compressQuality += 10;
    }
    return bitmap;
}
    /**
     * Encodes any bitmap as JPEG quality 100 and returns it as Base64 text with DEFAULT line
     * wrapping.
     */
    private String bitmapToString(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }
/**
 * getPath uri
 * @param uri
 * @return
 */
    public String getPath(Uri uri) {
        // Looks up the DATA column for the Uri; a null cursor gives null, and callers then use
        // uri.getPath() instead.
        String path = null;
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null) {
            path = null;
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            // Reads the path from the first row only.
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    /**
     * decodes the image at the given path scaled below 600 pixels and stores it as the photo answer
     * @param finalpath path of the image file
     */
    public void fileDecode(String finalpath) {
        // Same decode pipeline as processLargePhoto, but with a 600 px limit and the small-photo
        // done marks.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap temp_bitmap = BitmapFactory.decodeFile(finalpath, options);

        int scale = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // Example: 4000x3000 halves to 2000x1500, 1000x750, then 500x375, giving inSampleSize 8; a
        // 640x480 image halves once, to scale 2, because 640 is at least 600.
        while ((width >= 600 || height >= 600)) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inSampleSize = scale;
        temp_bitmap = BitmapFactory.decodeFile(finalpath, options1);
        Bitmap rotatedBitmap = Utils.rotateImage(temp_bitmap, finalpath);
        takephotoBitmap = rotatedBitmap;
        if (takephotoBitmap != null) {
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = 2;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            byte[] b = out.toByteArray();
            // The Base64 JPEG text becomes the answer stored under Singleton.takePhotoId for the
            // current task_id.
            takepicImage = Base64.encodeToString(b, Base64.DEFAULT);

            storeTaskAnswers = new StoreTaskAnswers();
            storeTaskAnswers.setTask_id(task_id);
            storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
            storeTaskAnswers.setTaskAnswer(takepicImage);
            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
            // Only the done mark whose view id equals the photo question id is shown, and that id
            // enters compulsory_count1 only if it is not already there.
            for (int i = 0; i < doneMarkArray.size(); i++) {
                if (Singleton.takePhotoId == doneMarkArray.get(i).getId()) {
                    if (!compulsory_count1.contains(Singleton.takePhotoId)) {
                        compulsory_count1.add(Singleton.takePhotoId);
                    }
                    doneMarkArray.get(i).setVisibility(View.VISIBLE);

                }
            }
            takephotoBitmap = null;
        } else {
            Toast.makeText(TaskActivity.this, "pic " + String.valueOf("null"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param savedInstanceState Bundle
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            super.onSaveInstanceState(savedInstanceState);
            // The camera app can run long enough for this activity to be destroyed; keeping the
            // capture Uri under "caf" lets the result be read after it is recreated.
            if (cameraImageUri != null) {
                savedInstanceState.putParcelable("caf", cameraImageUri);

            }
        } catch (Exception e) {
            Toast.makeText(TaskActivity.this, "Not getting image from camera.Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            // Restore UI state from the savedInstanceState.
            // This bundle has also been passed to onCreate.
            if (savedInstanceState != null) {
                // Without a saved "caf" entry, the launching Intent's data Uri is used as the
                // capture target.
                if (savedInstanceState.containsKey("caf")) {
                    cameraImageUri = savedInstanceState.getParcelable("caf");
                } else {
                    cameraImageUri = getIntent().getData();
                }
            }
        } catch (Exception e) {
            Toast.makeText(TaskActivity.this, "Not getting image from camera.Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * whenever net is available toggle should be on
     */
    @Override
    public void networkAvailable() {
        // The toggle state is refreshed first; the icons change only when the toggle setting
        // equals TOGGLE_SET_BY_NETWORK, and any other setting leaves them as they are.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * whenever net is not available toggle should be off
     */
    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: same refresh and same condition, but it shows the offline
        // icon.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this listener and unregisters the receiver; unregisterReceiver throws
        // IllegalArgumentException if networkStateReceiver was never registered.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * when we click on ok btn then indices are passed to this method
     * @param indexes
     */
    @Override
    public void selectedIndices(List<Integer> indexes,int taskQuestion_id) {

        // Builds a new builder on each call, so only the latest selection is kept; for example,
        // indices [0, 2, 5] become "0,2,5" with no trailing comma.
        strbul= new StringBuilder();
        Iterator<Integer> iterator = indexes.iterator();
        while(iterator.hasNext()){
            strbul.append(iterator.next());
            if(iterator.hasNext()){
                strbul.append(",");
            }
        }

    }

    /**
     * we have pass spinner array list to this method
     * selected values are called in this method
     * @param strtings
     */
    @Override
    public void selectedStrings(List<String> strtings,int taskQuestion_id) {
        // Joins the selected labels with ", ": ["Red", "Blue"] becomes "Red, Blue", and an empty
        // list gives an empty string.
        StringBuilder spinnerList = new StringBuilder();
        for (int i=0; i< strtings.size(); i++) {
            spinnerList.append(strtings.get(i));
            if(i != strtings.size()-1) {
                spinnerList.append(", ");
            }
        }
        Log.d("testing11","testing:1010 ");
        triggerMethod(taskQuestion_id, spinnerList.toString());
        storeTaskAnswers = new StoreTaskAnswers();
        storeTaskAnswers.setTask_id(task_id);
        storeTaskAnswers.setTask_question_id(taskQuestion_id);
        storeTaskAnswers.setTaskAnswer(spinnerList.toString());
        // Reads strbul as set by selectedIndices, so that callback has to run before this one for
        // the same selection.
        storeTaskAnswers.setIndices(strbul.toString());
        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

    }
    /**
     * function is called for logout the user
     */
    public void logoutFunction() {
        // With the network toggle off, no request is sent and only the alert at the end is shown.
        if (NetworkHandler.isNetworkToggleOn(TaskActivity.this)) {
            // The null check keeps repeated logout taps from stacking a second dialog; each
            // response path sets the field back to null so the next attempt creates a new one.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(TaskActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            // POSTs user_id to Constants.KLogout; only a status equal to "fail", ignoring case,
            // keeps the user logged in, and any other status goes on to clear local data.
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:",response);
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        String  status = responseObj.getString(Constants.RESPONSE_STATUS);
                       // The dialog is dismissed before the status is checked, so it closes on
                       // both success and failure.
                       if(TaskActivity.this.progressDialog != null && TaskActivity.this.progressDialog.isShowing()){
                            TaskActivity.this.progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if(status.equalsIgnoreCase("fail")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("Failed to Logout")
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                }
                                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            // The button is read after show() because AlertDialog returns no
                            // button before the dialog has been shown.
                            Button nbutton = alert
                                    .getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }else {
                            // Clears the local tables, resets the Singleton counters and the
                            // database, then empties both preference files before going back to
                            // MainActivity and finishing, so nothing from this session is left
                            // behind.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            final SharedPreferences userDetails = TaskActivity.this.getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = userDetails.edit();
                            editor.clear();
                            editor.commit();
                            final SharedPreferences mode = TaskActivity.this.getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = mode.edit();
                            editor2.clear();
                            editor2.commit();
                            Intent i = new Intent(TaskActivity.this.getApplicationContext(), MainActivity.class);
                            TaskActivity.this.startActivity(i);
                            TaskActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(TaskActivity.this.progressDialog != null && TaskActivity.this.progressDialog.isShowing()){
                            TaskActivity.this.progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("Failed to Logout")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors close the dialog and show a retry-style alert; no
                    // local data is cleared.
                    if(TaskActivity.this.progressDialog != null && TaskActivity.this.progressDialog.isShowing()){
                        TaskActivity.this.progressDialog.dismiss();
                        progressDialog = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Could not connect to server, This is likely due to weak internet connection")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {


                                        }
                                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // user_id is sent as a form parameter taken from this activity's field at the
                    // time the request is built.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("user_id",String.valueOf(user_id));
                    return params;
                }
            };

           ApplicationController.getInstance().addToRequestQueue(strReq);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
            builder.setMessage("NetWork Connection Slow to Login")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                }
                            });
            final AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }


}

    /**
     * Returns a new array with a's items followed by b's: {"x"} and {"y","z"} give {"x","y","z"}.
     * Either argument being null throws NullPointerException.
     */
    public static String[] combine(String[] a, String[] b){
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /*
     * Holds the dynamically built views of a task questionnaire in parallel lists (text, email, number
     * and LFS fields, yes/no radio groups, spinners, multi-selectors, signature images and done
     * marks), so clearAllAnswers can reset them all at once. testArray holds the questions and test
     * holds their layout blocks at the same indexes; triggerMethod and findView use that alignment to
     * show, hide and clear dependent questions. Stored comma-separated answers are turned back into
     * Product and TaskProductIssueModel lists by name lookup against ProductModel. Barcode results
     * reach the adapters' static lists through the static barcodeIndex and issueType. salesDash posts
     * client_id and caches the returned dashboard value through editor.
     */

    /**
     * With no connection, shows a non-cancelable alert. With a connection that is not fast, does
     * nothing at all. Otherwise queues a POST for the dashboard value.
     */
    public void salesDash() {
        if (!NetworkConnectivity.isConnected(this)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            // getButton returns the button only after show(), which is why it comes after
            // that call.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else if (NetworkConnectivity.isConnectedFast(this)) {
            // A POST, so getParams below supplies the form body.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when a key is absent, so a reply without
                        // "salesdashboard" stores nothing and goes to the catch, which still
                        // dismisses the dialog.
                        String string = jsonObject.getString(Constants.RESPONSE_STATUS);
                        String d = jsonObject.getString("salesdashboard");
                        // commit writes synchronously, so the value is in preferences under "sale"
                        // before the dialog is dismissed.
                        editor.putString("sale", d);
                        editor.commit();
                        Log.e("salevalue ", d);
                        // The dialog is dismissed and nulled on success, parse failure and network
                        // error alike, so no path leaves it showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        string.equalsIgnoreCase("fail");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError volleyError) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    VolleyLog.e("Error.Response", volleyError.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("client_id", String.valueOf(TaskActivity.this.client_id));
                    return params;
                }
            };
            // Volley delivers both callbacks on the main thread, so they can touch the dialog and
            // views directly.
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    /**
     * Returns every tracked input view to its unanswered state, then restores each question
     * block's default visibility.
     */
    private void clearAllAnswers() {
        // A failure here, such as a null photo button, is only logged so the rest of the reset
        // still runs.
        try {
            this.take_photo_button.setBackgroundResource(R.drawable.image_text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < this.textEdittextArrayList.size(); i++) {
            this.textEdittextArrayList.get(i).setText("");
        }
        for (int i2 = 0; i2 < this.emailEdittextArrayList.size(); i2++) {
            this.emailEdittextArrayList.get(i2).setText("");
        }
        for (int i3 = 0; i3 < this.numberEdittextArrayList.size(); i3++) {
            this.numberEdittextArrayList.get(i3).setText("");
        }
        for (int i4 = 0; i4 < this.radiogroupArrayList.size(); i4++) {
            // The yes/no reset repeats once per child of the group, with the same effect each
            // time, so a group with no children is left as it is.
            for (int j = 0; j < this.radiogroupArrayList.get(i4).getChildCount(); j++) {
                int rad = this.radiogroupArrayList.get(i4).getId();
                this.radiogroupArrayList.get(i4).getCheckedRadioButtonId();
                RadioGroup radgroup = this.radiogroupArrayList.get(i4);
                // Tags combine the answer word with the group id; a group with id 12 holds buttons
                // tagged "yes12" and "no12".
                RadioButton ye = (RadioButton) radgroup.findViewWithTag("yes" + rad);
                RadioButton radioButton = (RadioButton) radgroup.findViewWithTag("no" + rad);
                ye.setChecked(false);
                radioButton.setChecked(false);
                ye.setButtonDrawable(R.drawable.ellipsemed);
                radioButton.setButtonDrawable(R.drawable.ellipsemed);
            }
        }
        for (int i5 = 0; i5 < this.doneMarkArray.size(); i5++) {
            this.doneMarkArray.get(i5).setVisibility(View.GONE);
        }
        for (int i6 = 0; i6 < this.largedoneMarkArray.size(); i6++) {
            this.largedoneMarkArray.get(i6).setVisibility(View.GONE);
        }
        for (int i7 = 0; i7 < this.spinnerArrayList.size(); i7++) {
            // Goes back to the first entry without animating.
            this.spinnerArrayList.get(i7).setSelection(0, false);
        }
        for (int i8 = 0; i8 < this.multi_selector_array.size(); i8++) {
            this.multi_selector_array.get(i8).clearChecks();
        }
        for (int i9 = 0; i9 < this.lfsEdittextArrayList.size(); i9++) {
            this.lfsEdittextArrayList.get(i9).setText("");
        }
        // The bound comes from signaturetakeArray while the index reads imageViewSignatureArray.
        for (int i10 = 0; i10 < this.signaturetakeArray.size(); i10++) {
            this.imageViewSignatureArray.get(i10).setImageDrawable(null);
        }
        if (this.compulsory_count.size() > 0) {
            this.compulsory_count.clear();
        }
        if (this.compulsory_count1.size() > 0) {
            this.compulsory_count1.clear();
        }
        // Default visibility: a question whose option is 0 is shown, any other is hidden. Options
        // [0, 1, 0] give shown, hidden, shown. The size check skips questions that have no layout
        // holder.
        for (int i11 = 0; i11 < this.testArray.size(); i11++) {
            if (this.test.size() > i11) {
                if (this.testArray.get(i11).getOption() == 0) {
                    this.test.get(i11).getLinearLayout().setVisibility(View.VISIBLE);
                } else {
                    this.test.get(i11).getLinearLayout().setVisibility(View.GONE);
                }
            }
        }
    }

    // Shows or hides the dependent questions following q_id, depending on whether the given answer matches its trigger answer.
    private void triggerMethod(int q_id, String answer) {
        // The loop does not stop at a match, so when ids repeat the last matching question wins;
        // -1 means no match and nothing changes.
        int question_position = -1;
        for (int i = 0; i < this.testArray.size(); i++) {
            if (this.testArray.get(i).getTask_question_id() == q_id) {
                question_position = i;
            }
        }
        if (question_position >= 0 && question_position < this.testArray.size()) {
            // Reacts only when the question has a trigger answer that is non-null, not the text
            // "null" and at least one character long.
            if (question_position != -1 && this.testArray.get(question_position).getAnwer_details() != null && !this.testArray.get(question_position).getAnwer_details().equalsIgnoreCase("null") && this.testArray.get(question_position).getAnwer_details().length() >= 1) {
                // On a case-insensitive match, following blocks are shown up to and including the
                // first one that has its own trigger. Trigger at 2, empty triggers at 3 and 4 and
                // "Yes" at 5: blocks 3, 4 and 5 are shown and the loop stops.
                if (question_position != -1 && this.testArray.get(question_position).getAnwer_details().length() >= 1 && answer.equalsIgnoreCase(this.testArray.get(question_position).getAnwer_details())) {
                    for (int i2 = question_position + 1; i2 < this.testArray.size(); i2++) {
                        if (this.testArray.get(i2).getAnwer_details().length() < 1 || this.testArray.get(i2).getAnwer_details().equalsIgnoreCase("null")) {
                            this.test.get(i2).getLinearLayout().setVisibility(View.VISIBLE);
                        } else {
                            this.test.get(i2).getLinearLayout().setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                } else if (question_position != -1 && !answer.equalsIgnoreCase(this.testArray.get(question_position).getAnwer_details())) {
                    // On a mismatch, following blocks with no trigger (or the text "null") and a
                    // nonzero option are cleared and hidden. The walk stops at the first block
                    // that has a trigger or option 0, which is cleared and hidden only when it has
                    // a trigger and a nonzero option.
                    for (int i3 = question_position + 1; i3 < this.testArray.size(); i3++) {
                        if ((i3 >= this.testArray.size() || this.testArray.get(i3).getAnwer_details().length() >= 1 || this.testArray.get(i3).getOption() == 0) && !this.testArray.get(i3).getAnwer_details().equalsIgnoreCase("null")) {
                            if (this.testArray.get(i3).getAnwer_details().length() >= 1 && !this.testArray.get(i3).getAnwer_details().equals("") && !this.testArray.get(i3).getAnwer_details().equalsIgnoreCase("null") && this.testArray.get(i3).getOption() != 0) {
                                findView(i3);
                                this.test.get(i3).getLinearLayout().setVisibility(View.GONE);
                            }
                            break;
                        } else {
                            findView(i3);
                            this.test.get(i3).getLinearLayout().setVisibility(View.GONE);
                        }
                    }
                }
                // A second pass for a mismatch hides and clears following blocks while their
                // option is 1. At the first other option it hides that block too unless the option
                // is 0, then stops. Options [1, 1, 0] hide two blocks and keep the third.
                if (question_position != -1 && !answer.equalsIgnoreCase(this.testArray.get(question_position).getAnwer_details()) && this.testArray.get(question_position).getAnwer_details().length() >= 1 && !this.testArray.get(question_position).getAnwer_details().equals("") && !this.testArray.get(question_position).getAnwer_details().equalsIgnoreCase("null")) {
                    for (int i4 = question_position + 1; i4 < this.testArray.size(); i4++) {
                        if (this.testArray.get(i4).getOption() == 1 && this.testArray.get(i4).getOption() != 0) {
                            findView(i4);
                            this.test.get(i4).getLinearLayout().setVisibility(View.GONE);
                        } else {
                            if (this.testArray.get(i4).getOption() != 0) {
                                findView(i4);
                                this.test.get(i4).getLinearLayout().setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                } else if (question_position != -1 && !answer.equalsIgnoreCase(this.testArray.get(question_position).getAnwer_details())) {
                    this.testArray.get(question_position).getOption();
                }
            }
        }
    }

    /**
     * Clears the answers inside one question block, looking at its direct children and at one
     * level of nested LinearLayouts.
     */
    private void findView(int positionofvar) {
        int count = this.test.get(positionofvar).getLinearLayout().getChildCount();
        for (int i = 0; i < count; i++) {
            View v = this.test.get(positionofvar).getLinearLayout().getChildAt(i);
            if (v instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) v).getChildCount(); j++) {
                    View v2 = ((LinearLayout) v).getChildAt(j);
                    if ((v2 instanceof EditText) && v2 != null) {
                        ((EditText) v2).setText("");
                    }
                    if ((v2 instanceof Spinner) && v2 != null) {
                        ((Spinner) v2).setSelection(0, false);
                    }
                    if (v2 instanceof RadioGroup) {
                        int rad = ((RadioGroup) v2).getId();
                        // The buttons are looked up inside this.radiogroup rather than the group
                        // being visited, so they are reset only when they sit under that group;
                        // the null checks skip them otherwise.
                        RadioButton yes = (RadioButton) this.radiogroup.findViewWithTag("yes" + rad);
                        RadioButton radioButton = (RadioButton) this.radiogroup.findViewWithTag("no" + rad);
                        if (yes != null) {
                            yes.setChecked(false);
                            yes.setButtonDrawable(R.drawable.ellipsemed);
                        }
                        if (radioButton != null) {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    }
                    if (v2 instanceof MultiSelectionSpinner) {
                        ((MultiSelectionSpinner) v2).clearChecks();
                        if (v2 != null) {
                            ((MultiSelectionSpinner) v2).getVal("Select Options");
                            ((MultiSelectionSpinner) v2).getSelectedStrings();
                        }
                    }
                    // Nested image views are hidden rather than cleared.
                    if ((v2 instanceof ImageView) && v2 != null) {
                        ((ImageView) v2).setVisibility(View.GONE);
                    }
                }
            }
            if (v instanceof RadioGroup) {
                int rad2 = ((RadioGroup) v).getId();
                RadioButton yes2 = (RadioButton) this.radiogroup.findViewWithTag("yes" + rad2);
                RadioButton radioButton2 = (RadioButton) this.radiogroup.findViewWithTag("no" + rad2);
                if (yes2 != null) {
                    yes2.setChecked(false);
                    yes2.setButtonDrawable(R.drawable.ellipsemed);
                }
                if (radioButton2 != null) {
                    radioButton2.setChecked(false);
                    radioButton2.setButtonDrawable(R.drawable.ellipsemed);
                }
            }
        }
    }

    /**
     * Each key gets a new list, so adding or removing entries in the copy leaves the original
     * lists unchanged, but both still hold the same TaskProductIssueModel objects.
     */
    public static HashMap<String, ArrayList<TaskProductIssueModel>> copyHashmap(HashMap<String, ArrayList<TaskProductIssueModel>> original) {
        HashMap<String, ArrayList<TaskProductIssueModel>> copy = new HashMap<>();
        for (Map.Entry<String, ArrayList<TaskProductIssueModel>> entry : original.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    // The stored answer alternates product name and issue type, separated by commas.
    private ArrayList<TaskProductIssueModel> getStoredIssuesList(int taskQuestionId) {
        // An answer "A,Damaged,B,Missing" gives product names [A, B] and issues [Damaged,
        // Missing], paired by position. A trailing name without an issue is dropped because the
        // loop runs over issues. An empty answer returns an empty list.
        ArrayList<TaskProductIssueModel> records = new ArrayList<>();
        ArrayList<Product> products = new ProductModel(getApplicationContext()).getAllProducts();
        String answers = this.storeTaskAnswerModel.getAnserByTaskQuestionId(taskQuestionId);
        if (!answers.equals("")) {
            List<String> answersList = Arrays.asList(answers.split(","));
            ArrayList<String> issues = new ArrayList<>();
            ArrayList<String> productNames = new ArrayList<>();
            for (int i = 0; i < answersList.size(); i++) {
                if (i % 2 == 0) {
                    productNames.add(answersList.get(i));
                } else {
                    issues.add(answersList.get(i));
                }
            }
            for (int i2 = 0; i2 < issues.size(); i2++) {
                TaskProductIssueModel issue = new TaskProductIssueModel();
                issue.setIssueType(issues.get(i2));
                Product p = new Product();
                int j = 0;
                // Exact, case-sensitive name search where the first match wins; an unknown name
                // leaves a new, empty Product in the record.
                while (true) {
                    if (j >= products.size()) {
                        break;
                    } else if (products.get(j).getName().equals(productNames.get(i2))) {
                        p = products.get(j);
                        break;
                    } else {
                        j++;
                    }
                }
                issue.setProducts(p);
                records.add(issue);
            }
        }
        return records;
    }

    /**
     * Maps each comma-separated name in the stored answer to a product, keeping order and
     * duplicates. "A,B" gives two products, and an unknown name gives an empty Product, as in
     * getStoredIssuesList.
     */
    public ArrayList<Product> getStoredProductsList(int taskQuestionId) {
        ArrayList<Product> records = new ArrayList<>();
        ArrayList<Product> products = new ProductModel(getApplicationContext()).getAllProducts();
        String answers = this.storeTaskAnswerModel.getAnserByTaskQuestionId(taskQuestionId);
        if (!answers.equals("")) {
            List<String> answersList = Arrays.asList(answers.split(","));
            ArrayList<String> productTypes = new ArrayList<>();
            for (int i = 0; i < answersList.size(); i++) {
                productTypes.add(answersList.get(i));
            }
            for (int i2 = 0; i2 < productTypes.size(); i2++) {
                Product p = new Product();
                int j = 0;
                while (true) {
                    if (j >= products.size()) {
                        break;
                    } else if (products.get(j).getName().equals(productTypes.get(i2))) {
                        p = products.get(j);
                        break;
                    } else {
                        j++;
                    }
                }
                records.add(p);
            }
        }
        return records;
    }

    private void scanBarcode() {
        Intent i = new Intent(this, ScanBarCodeActivity.class);
        // Tags the scanner launch as coming from a task.
        i.putExtra(Constants.BARCODE_CALL_FROM, Constants.FROM_TASK);
        startActivity(i);
    }

    /**
     * itemPosition indexes productModel.getAllProducts(). select1 holds at most one entry per
     * product name, while scannedProductIssues and selectedProductIssues are updated only when the
     * scanned-position lookup returns -1.
     */
    public void updateProductIssueList(int itemPosition) {
        boolean flag;
        ArrayList<Product> products = this.productModel.getAllProducts();
        boolean flag2 = false;
        // Matches on name only, so a product already present with a different issue is not added
        // again.
        for (int i = 0; i < TaskProductIssueAdapter.select1.size(); i++) {
            if (TaskProductIssueAdapter.select1.get(i).getProducts().getName().equals(products.get(itemPosition).getName())) {
                flag2 = true;
            }
        }
        if (!flag2) {
            TaskProductIssueModel taskProductIssueModel = new TaskProductIssueModel();
            taskProductIssueModel.setProducts(products.get(itemPosition));
            taskProductIssueModel.setIssueType(issueType);
            TaskProductIssueAdapter.select1.add(taskProductIssueModel);
        }
        if (getscannedItemPositionForProductIssue(itemPosition) == -1) {
            TaskProductIssueModel taskProductIssueModel2 = new TaskProductIssueModel();
            taskProductIssueModel2.setProducts(products.get(itemPosition));
            taskProductIssueModel2.setIssueType(issueType);
            TaskProductIssueAdapter.scannedProductIssues.add(taskProductIssueModel2);
            boolean flag3 = false;
            int i2 = 0;
            // Searches selectedProductIssues for the same name and the same issueType, and appends
            // the new entry only when none matches.
            while (true) {
                if (i2 >= TaskProductIssueAdapter.selectedProductIssues.size()) {
                    flag = flag3;
                    break;
                }
                if (TaskProductIssueAdapter.selectedProductIssues.get(i2).getProducts().getName().equals(products.get(itemPosition).getName()) && TaskProductIssueAdapter.selectedProductIssues.get(i2).getIssueType().equals(issueType)) {
                    flag3 = true;
                }
                i2++;
            }
            if (!flag) {
                TaskProductIssueAdapter.selectedProductIssues.add(taskProductIssueModel2);
            }
        } else {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(mContext, "Product already selected with " + issueType, Toast.LENGTH_SHORT).show();
        }
        // The adapter is refreshed and the scan index reset whichever branch ran.
        this.recordIssueAdapter.notifyDataSetChanged();
        barcodeIndex = -1;
    }

    /**
     * barcodeIndex123 indexes productModel.getAllProducts(). The product is added to
     * selectedProductsForBarCode when absent by id, and to selectedProducts when no entry there
     * has the same id.
     */
    private void updateProductTypeList(int barcodeIndex123) {
        ArrayList<Product> products = this.productModel.getAllProducts();
        if (getProductItemPositionForProductType(barcodeIndex123) == -1) {
            TaskProductAdapter.selectedProductsForBarCode.add(products.get(barcodeIndex123));
            boolean flag = false;
            for (int i = 0; i < TaskProductAdapter.selectedProducts.size(); i++) {
                if (TaskProductAdapter.selectedProducts.get(i).getProduct_id() == products.get(barcodeIndex123).getProduct_id()) {
                    flag = true;
                }
            }
            if (!flag) {
                TaskProductAdapter.selectedProducts.add(products.get(barcodeIndex123));
            }
        }
        // Reset before notifying, so a scan result is never applied twice.
        barcodeIndex = -1;
        this.recordProductAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first selectedProductIssues index whose product name equals
     * productlist[itemPosition] and whose issue equals the static issueType, or -1.
     */
    private int getItemIndexForIssueFromSelectedItems(int itemPosition) {
        for (int i = 0; i < TaskProductIssueAdapter.selectedProductIssues.size(); i++) {
            if (TaskProductIssueAdapter.selectedProductIssues.get(i).getProducts().getName().equals(this.productlist.get(itemPosition).getName()) && TaskProductIssueAdapter.selectedProductIssues.get(i).getIssueType().equals(issueType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Like the method above but searches select1 by product name alone, ignoring the issue type.
     */
    private int getTempItemPositionForIssue(int itemPosition) {
        for (int i = 0; i < TaskProductIssueAdapter.select1.size(); i++) {
            if (TaskProductIssueAdapter.select1.get(i).getProducts().getName().equals(this.productlist.get(itemPosition).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the selectedProductsForBarCode index whose id equals the product at itemPosition,
     * or -1. The full product list is fetched from the model on every call.
     */
    private int getProductItemPositionForProductType(int itemPosition) {
        ArrayList<Product> products = this.productModel.getAllProducts();
        for (int i = 0; i < TaskProductAdapter.selectedProductsForBarCode.size(); i++) {
            if (TaskProductAdapter.selectedProductsForBarCode.get(i).getProduct_id() == products.get(itemPosition).getProduct_id()) {
                return i;
            }
        }
        return -1;
    }

    /*
     * Collects answers to a task's questions and either posts them to the server or saves them in
     * local sync tables to be sent later. Answers are kept in getTaskQuestionIdandData, keyed by task
     * question id. Values picked on other screens come back through the static fields percentage,
     * barcodeIndex and issueType, and onResume applies them. ImageGalleryTask posts the answers; a
     * parsed response that is not "fail" resets the preference flags, starts SendAutoMailMethod and
     * leads to TaskListActivity, while a network or parse failure stores the submission locally and
     * leads to OfflineCheckInActivity. storeCompletedTask saves into the add-location sync tables and
     * makes no network call.
     */

    /**
     * Returns the index of the first entry in TaskProductIssueAdapter.scannedProductIssues whose
     * product name equals that of products[position] and whose issue type equals issueType, or -1
     * if none matches. For example, if entries 0 and 3 both match, the result is 0. The position
     * must be valid for productModel's list.
     */
    private int getscannedItemPositionForProductIssue(int position) {
        ArrayList<Product> products = productModel.getAllProducts();
        for (int i = 0; i < TaskProductIssueAdapter.scannedProductIssues.size(); i++) {
            if (TaskProductIssueAdapter.scannedProductIssues.get(i).getProducts().getName().equals(products.get(position).getName()) && TaskProductIssueAdapter.scannedProductIssues.get(i).getIssueType().equals(issueType))
                return i;
        }
        return -1;
    }

    /**
     * Shows the pending percentage with a "%" suffix in the matching EditText, then saves the raw
     * value without the suffix. For example, percentage "40" with selectedId 12 shows "40%" in
     * field 12 and stores "40" for question 12.
     */
    public void setPercentage() {

        // The loop does not break, so every EditText with that id gets the text. If none matches,
        // the answer below is still saved.
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
            if (selectedId == lfsEdittextArrayList.get(i).getId())
                lfsEdittextArrayList.get(i).setText(percentage + "%");
        }

        storeTaskAnswers = new StoreTaskAnswers();
        storeTaskAnswers.setTask_id(task_id);
        storeTaskAnswers.setTask_question_id(selectedId);
        storeTaskAnswers.setTaskAnswer(percentage);
        // Writes to the store through StoreTaskAnswerModel. This table is cleared only after a
        // submission finishes or is saved locally.
        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        // Resetting both values stops the next onResume from applying the same percentage again.
        percentage = "";
        selectedId = -1;
    }

    /**
     * Applies results from screens opened by this activity. The product update runs before the
     * percentage update, and each runs only when its pending value is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (barcodeIndex != -1) {
            if (isProductIssueTypeSelected == 1)
                updateProductIssueList(barcodeIndex);
            else if (isProductIssueTypeSelected == 0)
                updateProductTypeList(barcodeIndex);
        }
        if (selectedId != -1) {
            setPercentage();
        }
    }

    /**
     * Saves the answers for the add-location flow without uploading them. It stores one
     * TaskSubmission stamped with the current time, then one Question row per answer linked to
     * that submission, resets the flags and shows a confirmation dialog.
     */
    private void storeCompletedTask() {
        // Only a compulsory task has its status set to 0 here.
        if (compulsory == "1" || compulsory.equals("1")) {
            taskModel.update_status(task_id, 0);
        }
        // Produces a 24-hour year-month-day timestamp in the device's default locale.
        String date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        TaskSubmission taskSubmission = new TaskSubmission();
        taskSubmission.setTask_id(task_id);
        taskSubmission.setLocation_id(location_id_sharedprefernce);
        taskSubmission.setTask_submission_date_and_time(date_time);

        AddLocTaskSyncSubmissionTable taskSyncSubmissionTable = new AddLocTaskSyncSubmissionTable(TaskActivity.this);
        taskSyncSubmissionTable.insert_task_submission(taskSubmission);
        // Read right after the insert so every question row below links to the submission just
        // written. Inserting the questions first would leave them without that id.
        int submission_id = taskSyncSubmissionTable.getSubmissionId();

        AddLocationTaskQuestionsSyncTable questionsSyncTable = new AddLocationTaskQuestionsSyncTable(TaskActivity.this);
        for (int task_question_id : getTaskQuestionIdandData.keySet()) {
            String completed = getTaskQuestionIdandData.get(task_question_id);
            String question_id = String.valueOf(task_question_id);
            // Converting to a String and back gives the same int as task_question_id.
            int task_question_id_final = Integer.parseInt(question_id);
            Question questions = new Question();
            questions.setTask_question_id(task_question_id_final);
            questions.setAnswer(completed);
            questions.setTask_id(task_id);
            questions.setTask_submission_id(submission_id);
            // These rows store location id 0, while the submission row above carries
            // location_id_sharedprefernce.
            questions.setLocation_id(0);
            questionsSyncTable.insert_add_loc_task_sync_question(questions);
        }
        editor.putString("radioStored", "no");
        editor.commit();


        editor.putString("spinner", "no");
        editor.commit();

        editor.putString("photo", "no");
        editor.commit();

        // The dialog cannot be cancelled, so tapping OK is the only way to clear the answers and
        // leave the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
        builder.setMessage("Task Successfully Linked to Add Location!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears the in-memory answers and the stored answer table before leaving,
                        // so a later task starts empty.
                        clearAllAnswers();
                        storeTaskAnswerModel.clearTable();
                        Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the button only after show() has run, so the colour is set after
        // alert.show().
        Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Posts five ids as a form to Constants.KSend_taskemail. The response is only logged; the
     * progress dialog is dismissed whether the call succeeds or fails.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {
        /**
         * String values taken from the JSON response of ImageGalleryTask and sent as they are.
         */
        String taskSubmissionId, locationId, userId, clientId, taskId;

        public SendAutoMailMethod(String taskSubmissionId, String locationId, String userId, String clientId, String taskId) {
            this.taskSubmissionId = taskSubmissionId;
            this.locationId = locationId;
            this.userId = userId;
            this.clientId = clientId;
            this.taskId = taskId;
        }

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> pairs_one = new ArrayList<>();
            pairs_one.add(new BasicNameValuePair("tasksubmission_id", taskSubmissionId));
            pairs_one.add(new BasicNameValuePair("location_id", locationId));
            pairs_one.add(new BasicNameValuePair("user_id", userId));
            pairs_one.add(new BasicNameValuePair("client_id", clientId));
            pairs_one.add(new BasicNameValuePair("task_id", taskId));
            try {
                // The request runs synchronously on the AsyncTask's background thread.
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(Constants.KSend_taskemail);
                post.setEntity(new UrlEncodedFormEntity(pairs_one));
                HttpResponse response = client.execute(post);
                HttpEntity entity_new = response.getEntity();
                result = EntityUtils.toString(entity_new);
            } catch (final Exception e) {
                // doInBackground runs off the main thread, so the dialog is dismissed through
                // runOnUiThread.
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            }
            // Returns the shared field even after an exception, so onPostExecute may receive an
            // older value.
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute already runs on the main thread, so runOnUiThread runs the dismissal
            // immediately. Both the try and catch branches dismiss the dialog.
            try {
                Log.e("tasks responsee", result);
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            } catch (final Exception e) {
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            }
        }
    }
    /**
     * Uploads the answer map together with the user, client, task and location ids to
     * Constants.KInsert_task_details_2019. What happens next depends on the result: an exception
     * while posting, a parsed "fail" response, a parsed success, or a response that cannot be
     * parsed.
     */
    class ImageGalleryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> pairs = new ArrayList<>();
            String TaskQuestionId = "";
            // Each answer is sent as a pair named by its question id. For example, question 7
            // answered "Yes" becomes the form field 7=Yes.
            for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                String completed = getTaskQuestionIdandData.get(task_question_id);
                String question_id = String.valueOf(task_question_id);
                TaskQuestionId = TaskQuestionId + question_id + ",";
                pairs.add(new BasicNameValuePair(String.valueOf(question_id), String.valueOf(completed)));
            }

            pairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));

            pairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));

            pairs.add(new BasicNameValuePair("task_id", String.valueOf(task_id)));
            // The Singleton add-location id is sent only when TaskPage matches
            // Constants.FROM_ADDLOCATION and the id is neither -1 nor 0. For example, with
            // ADD_LOCATION_ID 0 the id from shared preferences is sent.
            if(Singleton.TaskPage == Constants.FROM_ADDLOCATION && Singleton.ADD_LOCATION_ID != -1 && Singleton.ADD_LOCATION_ID != 0)
                pairs.add(new BasicNameValuePair("location_id", String.valueOf(Singleton.ADD_LOCATION_ID)));
            else
                pairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            Log.e("tasklocationid", String.valueOf(location_id_sharedprefernce));
            // locType is sent as location_type. Form entity creation also runs inside the try
            // below, so an encoding failure takes the same path as a network failure.
            pairs.add(new BasicNameValuePair("location_type", locType));

            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(Constants.KInsert_task_details_2019);
                post.setEntity(new UrlEncodedFormEntity(pairs));
                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
            } catch (final Exception e) {
                // Runs only when the post throws. The fallback is decided on the main thread:
                // either ask for a check-in or save the answers locally.
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // With no check-in recorded, the user sees a prompt and stays on this
                            // screen with the answers still in memory.
                            if (check_in_time.equals("0000-00-00 00:00:00") || check_in_time == "") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Please Check In Location Before Task Submission")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // When compulsory is "1" or "0", the task status is set to 0
                                // before the offline save.
                                if(Singleton.TaskPage == "TaskPage") {
                                    if (compulsory == "1" || compulsory.equals("1")) {
                                        taskModel.update_status(task_id, 0);
                                    }
                                }
                                if (compulsory == "1" || compulsory.equals("1")) {
                                    taskModel.update_status(task_id, 0);
                                }
                                if (compulsory == "0" || compulsory.equals("0")) {
                                    taskModel.update_status(task_id, 0);
                                }
                                String date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                TaskSubmission taskSubmission = new TaskSubmission();
                                taskSubmission.setTask_id(task_id);
                                taskSubmission.setLocation_id(location_id_sharedprefernce);
                                taskSubmission.setTask_submission_date_and_time(date_time);

                                // Unlike storeCompletedTask, this writes to
                                // TaskSyncSubmissionTable and TaskQuestionsSyncTable and gives
                                // each question the real location id.
                                TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                taskSyncSubmissionTable.insert_task_submission(taskSubmission);
                                int submission_id = taskSyncSubmissionTable.getSubmissionId();

                                TaskQuestionsSyncTable questionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                                    String completed = getTaskQuestionIdandData.get(task_question_id);
                                    String question_id = String.valueOf(task_question_id);
                                    int task_question_id_final = Integer.parseInt(question_id);
                                    Question questions = new Question();
                                    questions.setTask_question_id(task_question_id_final);
                                    questions.setAnswer(completed);
                                    questions.setTask_id(task_id);
                                    questions.setTask_submission_id(submission_id);
                                    questions.setLocation_id(location_id_sharedprefernce);
                                    questionsSyncTable.insert_task_sync_question(questions);
                                }
                                // Only "radioStored" is reset on this path; "spinner" and "photo"
                                // keep their values.
                                editor.putString("radioStored", "no");
                                editor.commit();

                                clearAllAnswers();
                                storeTaskAnswerModel.clearTable();
                                // Goes straight to OfflineCheckInActivity without a confirmation
                                // dialog.
                                Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    });
                }
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Log.e("task res", result);
                JSONObject jsonObject = new JSONObject(result);
                String response = jsonObject.getString(Constants.RESPONSE_STATUS);
                final String taskSubmissionId = jsonObject.getString("tasksubmission_id");
                final String locationId = jsonObject.getString("location_id");
                final String userId = jsonObject.getString("user_id");
                final String clientId = jsonObject.getString("client_id");
                final String taskId = jsonObject.getString("task_id");

                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }

                // Compared without regard to case. The OK button only closes the dialog, so the
                // answers stay in memory and the upload can be tried again.
                if (response.equalsIgnoreCase("fail")) {
                    if (mTaskActivity != null) {
                        mTaskActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Failed to Upload!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        });
                    }
                } else {
                    // On success the three flags are reset before the email request starts, so
                    // they are cleared even if that request later fails.
                    editor.putString("radioStored", "no");
                    editor.commit();

                    editor.putString("spinner", "no");
                    editor.commit();

                    editor.putString("photo", "no");
                    editor.commit();

                    // Started without waiting for it; the success dialog below appears while the
                    // email request is still running.
                    new SendAutoMailMethod(taskSubmissionId, locationId, userId, clientId, taskId).execute();
                    if (mTaskActivity != null) {
                        mTaskActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As in storeCompletedTask, OK clears the answers and stored
                                // answers, then opens TaskListActivity with FLAG_ACTIVITY_NEW_TASK
                                // and finishes.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Task Submitted Successfully!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                clearAllAnswers();
                                                storeTaskAnswerModel.clearTable();
                                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        });
                    }
                }
            } catch (final Exception e) {
                // Any failure while parsing or handling the response ends here. The dialog is
                // dismissed and the user is told to check out and back in. OK saves the answers
                // locally whether or not a check-in is recorded.
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("Unable to link location information. Please check-out of the location you are in and then check back in before completing the task.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Keep the submission locally so it can be synced later
                                            String date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                            TaskSubmission taskSubmission = new TaskSubmission();
                                            taskSubmission.setTask_id(task_id);
                                            taskSubmission.setLocation_id(location_id_sharedprefernce);
                                            taskSubmission.setTask_submission_date_and_time(date_time);

                                            TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                            taskSyncSubmissionTable.insert_task_submission(taskSubmission);
                                            int submission_id = taskSyncSubmissionTable.getSubmissionId();

                                            TaskQuestionsSyncTable questionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                            for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                                                String completed = getTaskQuestionIdandData.get(task_question_id);
                                                Question questions = new Question();
                                                // The map key is used directly as the question id,
                                                // with no String round trip.
                                                questions.setTask_question_id(task_question_id);
                                                questions.setAnswer(completed);
                                                questions.setTask_id(task_id);
                                                questions.setTask_submission_id(submission_id);
                                                questions.setLocation_id(location_id_sharedprefernce);
                                                questionsSyncTable.insert_task_sync_question(questions);
                                            }
                                            // As in the doInBackground fallback, only
                                            // "radioStored" is reset here before the answers are
                                            // cleared and OfflineCheckInActivity opens.
                                            editor.putString("radioStored", "no");
                                            editor.commit();

                                            clearAllAnswers();
                                            storeTaskAnswerModel.clearTable();
                                            Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }
                    });
                }
            }

        }
    }
}
