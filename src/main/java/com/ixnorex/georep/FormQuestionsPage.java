/*
 * Builds a form screen at run time from the question rows stored for the form id in the launching
 * intent, saves each answer to StoreFormAnswersModel as it is edited, and restores stored answers
 * when the screen is rebuilt. submitFunctionality checks compulsory fields, gathers answers into
 * the static getFormDataHashmap, and then posts them through FormSubmit, writes offline sync rows,
 * or links them to add-location through storeCompletedForm. layoutDynamically must build the view
 * lists before getAllAnswersFromModel walks them. Camera, gallery and signature results come back
 * through onActivityResult, matched by request code and by question ids parked in Singleton.
 */
package com.ixnorex.georep;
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.DataObject.FormQuestions;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocFormSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationFormQuestionsSyncTable;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.json.JSONException;
import org.json.JSONObject;

public class FormQuestionsPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Request code for FormSignature. onActivityResult tells results apart by this value, by the
     * camera's code 1 and by PICK_IMAGE_REQUEST's 4, so the three values must stay distinct or one
     * kind of result would be decoded as another.
     */
    public static final int SIGNATURE_ACTIVITY = 2;

    private Toolbar toolbar;

    /**
     * Right-side navigation drawer. The menu button, the close icon, every navigation item and
     * onBackPressed open or close it, always at the right or end edge.
     */
    DrawerLayout drawer;
    /**
     * Offline and online toggle icons, looked up by networkToggleOperations. networkAvailable and
     * networkUnavailable show one and hide the other, but only while the toggle setting follows
     * the network.
     */
    ImageView toggleOffline;
    ImageView toggleOnline;

    /**
     * Form list model. The submission paths call update_status(form_id, 0) on it before storing or
     * posting the answers, and storeCompletedForm does so only for compulsory forms.
     */
    FormMainModel formMainModel;
    /**
     * Source of the question rows that layoutDynamically turns into views, looked up by the static
     * form_id.
     */
    FormQuestionsModel formModel;
    /**
     * Static, so every instance of this page shares one value, and it persists after the activity
     * is destroyed while the process lives.
     *
     * Static, so every instance shares one form id and answer model; checkbox saves use whatever
     * value is current when the box is toggled.
     */
    static int form_id;
    String form_name;
    /**
     * Used here only to query its task row count during onCreate.
     */
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    /**
     * Filled from the fields of a successful FormSubmit reply and then posted unchanged by
     * SendAutoMailMethod, so they must be set before that task is started.
     */
    String get_user_id, get_client_id, get_location_id, get_form_id, get_form_submissionId;
    Task taskobj;
    /**
     * Its table is cleared on a successful logout, together with the product update, cart and
     * visited-location tables.
     */
    CompulsoryTaskModel compulsoryTaskModel;
    OrdersModel ordersModel;
    /**
     * Supplies the last product update date and time read in onCreate; its table is cleared on
     * logout.
     */
    ProductUpdateTimeModel productupdateModel;
    /**
     * Cart and visited-location tables, both cleared when the logout reply is not "fail".
     */
    CartModel cart_model;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * Gives the general notification list, the detail rows for one notification id, and records a
     * status for each notification after its dialog's OK button is tapped.
     */
    NotificationModel notificationmodel;
    /**
     * Queried for each account-balance notification row to get this client's currency symbol and
     * tax percentage.
     */
    CurrencyModel currencyModel;
    /**
     * Static dialog and button are shared across instances, like form_id.
     *
     * Static so the sync progress dialog can be found again from any listener. A null value means
     * no sync batch is in progress.
     */
    static ProgressDialog progressDialog;
    static Button dialogButton;
    /**
     * Notification dialog, replaced by a new Dialog for every notification shown in the chain that
     * NotificationDialog starts.
     */
    Dialog myDialog;
    Button ok_button;
    Button submit_button;
    /**
     * Views inside the notification dialog, rebound each time notificationDialog builds a new one.
     * The account balance, promotion and general sections each fill their own subset of them.
     */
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
    /**
     * General notifications fetched on each NotificationDialog call. Its size decides when the OK
     * button stops opening the next dialog.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    /**
     * Detail rows for the notification currently being shown; several rows may share one
     * notification id.
     */
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> mainArray;
    /**
     * Placeholder date and time strings. The update ones stay when no product update time is
     * stored; onCreate overwrites the current ones with the formatted clock.
     */
    String currentDateString = "0000-00-00";
    AddLocationSyncModel addLocationSyncModel;
    String update_dateString = "0000-00-00";
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    Date currentDate;
    Date currentTime;
    Date updateDate;
    Date updateTime;
    /**
     * Product update date at index 0 and time at index 1, as returned by ProductUpdateTimeModel;
     * onCreate reads both only when the list is non-empty.
     */
    ArrayList<String> timeArray = new ArrayList<>();
    /**
     * Holds only the most recently built date answer label, because layoutDynamically reassigns it
     * for each date question. dateget finds the right label through dateshowArray instead.
     */
    static TextView date_from_date_picker_textview;
    /**
     * Static list, so it is shared by all instances of this screen and outlives any one of them.
     *
     * layoutDynamically empties it when a fill of a form starts, so it holds only the current
     * form's date views.
     */
    static ArrayList<TextView> dateshowArray = new ArrayList<>();
    /**
     * Public and static, so any class can read or change these answers; layoutDynamically empties
     * it when a fill of a form starts. Putting an existing key replaces its earlier value.
     *
     * Maps each question id to its answer text. The map is static, so every instance of this page
     * reads the same answers. Both the online post and the offline tables are built from it.
     */
    public static HashMap<Integer, String> getFormDataHashmap = new HashMap<>();
    /**
     * Read from the app preferences with a default of 0. user_id is posted by logout and
     * FormSubmit; client_id chooses the drawer grid, feeds the currency lookup and is posted with
     * submissions.
     */
    int user_id;
    int client_id;
    /**
     * Index into nids of the next notification to show. notificationDialog advances it each time
     * it builds a dialog, so the OK handler opens the following id.
     */
    int id = 0;
    /**
     * Notification ids in the order the model returned them. NotificationDialog appends to this
     * list on every call.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    ArrayList<String> contains_array = new ArrayList<>();
    int global_specific_task = 0;
    ArrayList<FormQuestions> formarray = new ArrayList<>();
    /**
     * Question rows for form_id in the order the model returns them, which is the order their
     * views are added to mainLayout.
     */
    ArrayList<FormQuestions> formArray = new ArrayList<>();
    CalanderSyncModel calanderSyncModel;
    /**
     * Tappable rows for date, signature, photo and upload questions. Each row's view id is its
     * question id, which the click listeners copy into Singleton before opening a picker, camera,
     * gallery or signature screen.
     */
    ArrayList<LinearLayout> datepickerArray = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();
    ArrayList<LinearLayout> takephotoArray = new ArrayList<>();
    ArrayList<LinearLayout> uploadPicArray = new ArrayList<>();
    /**
     * Thumbnails whose ids equal their question ids. Result handlers, the restore step and the
     * submit checks find the right one by comparing ids.
     */
    ArrayList<ImageView> imageViewtakephotoArray = new ArrayList<>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<ImageView> imageViewUplaodArray = new ArrayList<>();
    /**
     * Last thumbnail created of each kind. layoutDynamically reassigns them for every matching
     * question, so the lists above are the full record.
     */
    ImageView signatureImageview;
    ImageView takepicImageview;
    ImageView uploadpicImageview;
    /**
     * Base64 text of the most recent photo stored by fileDecode.
     */
    String takepicImage = "";
    int loop_id;
    public HashMap<Object, String> checkboxwithformid = new HashMap<>();
    /**
     * Views for select, radio, number and text questions. Each view's id is the question's
     * form_detail_id, which is also the key of its stored answer and of its compulsory flag.
     */
    public List<Spinner> spinnerArrayList = new ArrayList<>();
    public HashMap<Integer, String> radobuttonArray = new HashMap<>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    /**
     * Checkboxes of the checkbox question currently being built; checkboxArray keeps every
     * checkbox of the form. A checkbox's id is its option id while its tag is the question id, so
     * all boxes of one question share a tag.
     */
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
    /**
     * Registered in onCreate and unregistered in onDestroy; it calls networkAvailable and
     * networkUnavailable on this activity when connectivity changes.
     */
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Set in onCreate. The sync button's connection and speed checks read it.
     */
    static Context mContext;
    /**
     * Header and checkbox labels after their text replacements, recomputed for each question.
     */
    String finalVal;
    String finalValtext;
    String finalValtext1;
    /**
     * Decoded camera and gallery images. fileDecode and uploadfileDecode set them to null once
     * their bytes are stored, and selectImage recycles any photo bitmap still held.
     */
    Bitmap takephotoBitmap;
    Bitmap uploadPicBitmap;
    /**
     * Content Uri made by selectImage as the camera's output target. onSaveInstanceState and
     * onRestoreInstanceState carry it across activity recreation so a late camera result still
     * finds its file.
     */
    Uri cameraImageUri;
    /**
     * Per-result Uris. onActivityResult resets both to null first, so only the result being
     * delivered is decoded.
     */
    Uri cameraImageUri1;
    Uri uploadPicUri = null;
    /**
     * Gallery request code, distinct from the camera's 1 and from SIGNATURE_ACTIVITY's 2.
     */
    private int PICK_IMAGE_REQUEST = 4;
    int location_id;
    /**
     * Checked-in location id from the check-out preferences, default 0. Every submission path
     * stores or posts it as the location id.
     */
    int location_id_sharedprefernce;
    /**
     * Sent as cart_location_type with online submissions and stored as the location type of most
     * offline submission rows.
     */
    String location_type = "main_location";
    /**
     * Type of the checked-in location. A value of "offline" stops online submission until the
     * location is synced.
     */
    String type_in_shared;
    String get_cart_location_type;
    /**
     * Empty until the check-out preferences supply a value. Submission treats an empty check-in
     * time or "0000-00-00 00:00:00" as not checked in.
     */
    String check_in_time = "";
    String check_out_time;
    String group = "";
    String group_split = "";
    /**
     * From the launching intent. storeCompletedForm marks the form in the list model only when
     * this is "1".
     */
    String compulsory;
    String ringfence;
    /**
     * Read from the "sale" preference that salesDash stores. "1" opens the sales dashboard, "0"
     * the plain dashboard, and any other value opens neither.
     */
    String SaleV;
    /**
     * Per-feature access flags from the app preferences. "0" makes the matching menu or bottom bar
     * item show the upgrade dialog; any other value, including the default empty string, lets it
     * open.
     */
    String adminCalendar;
    String adminContent_library;
    String adminForms;
    String adminLocations;
    String adminNotifications;
    String adminSales;
    String adminTasks;
    String adminWeb_links;
    /**
     * Filled for each account-balance notification row. The "R" symbol and "0" tax defaults stay
     * when the currency lookup returns an empty list.
     */
    ArrayList<String> currencyArray = new ArrayList<>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * The "PREFS_NAME" store. onCreate, salesDash and submitFunctionality all write through this
     * one editor.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    CustomAdapter customAdapter;
    GridView grid;
    /**
     * Drawer icons. A tapped grid position indexes this array, so each switch's case numbers must
     * follow its order.
     */
    Integer[] gridArray;
    ListView lv;

    /**
     * Static, so one model instance is shared by all instances of this page.
     *
     * Static, so every instance of this screen shares the same answers model. onCreate replaces it
     * each time.
     */
    static StoreFormAnswersModel storeFormAnswersModel;

    /**
     * Decoded signature, photo and upload bitmaps keyed by question id, read back when setting
     * each thumbnail.
     */
    HashMap<Integer, Bitmap> takeSignatureHashmap = new HashMap<>();
    HashMap<Integer, Bitmap> takePhotoHashmap = new HashMap<>();
    HashMap<Integer, Bitmap> uploadPhotoHashmap = new HashMap<>();
    /**
     * Question id to compulsory flag, where "1" means required. submitFunctionality reads it for
     * text, number, radio, checkbox and select questions.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    /**
     * Ids of compulsory date questions that already have a date. Static because the static dateget
     * adds to it.
     */
    public static ArrayList<Integer> compulsory_date1 = new ArrayList<>();
    /**
     * Each plain list holds the ids of compulsory photo, signature, date or upload questions, and
     * its "1" twin holds those already answered. Submit stops while any id in a plain list is
     * missing from its twin; with compulsory photos 11 and 14 and only 11 taken, the check stops
     * on 14.
     */
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_signature = new ArrayList<>();
    public ArrayList<Integer> compulsory_signature1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_upload_file = new ArrayList<>();
    public ArrayList<Integer> compulsory_upload_file1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_date = new ArrayList<>();


	/**
	 * Wires the screen in a fixed order: preferences and models first, then the drawer and
	 * navigation listeners, then layoutDynamically, the submit listener, pending notifications and
	 * restored answers. The answer model must exist before layoutDynamically, which queries stored
	 * answers while it builds views.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
        setContentView(R.layout.form_questions_page);

		// Mode 0 opens the store privately. The value under "key" is copied to "key1"; when "key"
		// is absent the copy is the text "not defined".
		settings = getSharedPreferences("PREFS_NAME", 0);
		editor = settings.edit();
		value = settings.getString("key", "no value");
		val = settings.getString("key", "not defined");
		editor.putString("key1",val);
		editor.commit();


		compulsoryTaskModel = new CompulsoryTaskModel(this);

         storeFormAnswersModel=new  StoreFormAnswersModel(FormQuestionsPage.this);
       
        mContext = this;
        formModel = new FormQuestionsModel(this);
		formMainModel = new FormMainModel(this);
		productupdateModel = new ProductUpdateTimeModel(FormQuestionsPage.this);
		notificationmodel = new NotificationModel(FormQuestionsPage.this);
		currencyModel = new CurrencyModel(FormQuestionsPage.this);
		
		// Container that layoutDynamically appends every question row to; it must be looked up
		// before that call.
		mainLayout = (LinearLayout) findViewById(R.id.form_design_dyanmic_layout);


		// Both entries are read only when the list is non-empty; otherwise the placeholder date
		// and time remain.
		timeArray =	productupdateModel.DateAndTimeFromModel();
		if (timeArray.size() > 0){
			update_dateString = timeArray.get(0);
			updatetimeString = timeArray.get(1);
		}

		// Current date and time are formatted in the Africa/Johannesburg zone rather than the
		// device zone; for example 23:30 UTC renders as 01:30 of the next day, two hours ahead.
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		final SimpleDateFormat df_time = new SimpleDateFormat("HH:mm:ss");
		df_time.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
		df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

		Date date = new Date();
		currentDateString = df.format(date);
		currenttimeString = df_time.format(date);

		// These formats parse with the device zone. A ParseException ends the sequence, so the
		// fields after the failing parse keep their earlier values.
		final SimpleDateFormat sdf_en_IN = new SimpleDateFormat("yyyy-MM-dd");
		final SimpleDateFormat sdf_en_IN_time = new SimpleDateFormat("HH:mm:ss");
		try
		{
			currentDate = sdf_en_IN.parse(currentDateString);
			updateDate = sdf_en_IN.parse(update_dateString);
			updateTime = sdf_en_IN_time.parse(updatetimeString);
			currentTime = sdf_en_IN_time.parse(currenttimeString);
			currentDate.compareTo(updateDate);
			currentTime.compareTo(updateTime);
		}
		catch ( ParseException e )
		{
			e.printStackTrace ();
		}
		cart_model = new CartModel(getApplicationContext());
		offlineLocationVisitedModel = new OfflineLocationVisitedModel(FormQuestionsPage.this);
		// Logged-in user and client ids, 0 when they were never stored.
		SharedPreferences idPref = getSharedPreferences(Constants.appName, 0);
		user_id = idPref.getInt("id", 0);
		client_id = idPref.getInt("client_id", 0);
		// The listener is added before the receiver is registered, so it is in place for any
		// broadcast the receiver gets.
		networkStateReceiver = new NetworkStateReceiver();
		networkStateReceiver.addListener(this);
		this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// The toggle is first set from the network; the sales dashboard flag is fetched only when
		// the toggle then reads as on.
		NetworkHandler.setToggleStateByNetwork(FormQuestionsPage.this);
		if (NetworkHandler.isNetworkToggleOn(FormQuestionsPage.this)){
			salesDash();
		}
		
		// adminLocations from share prefrences
		SharedPreferences admin = getSharedPreferences(
				Constants.appName, 0);
		
		adminLocations = admin.getString("locations",
		""); // "" is a default value

        // adminCalendar from share prefrences
		adminCalendar = admin
		.getString("calendar", ""); // "" is a default value

		adminTasks = admin.getString("tasks", "");
		adminForms= admin.getString("forms", "");

		adminContent_library = admin
		.getString("content_library", "");

		adminWeb_links = admin.getString("web_links", "");
		adminSales = admin.getString("sales", "");

		adminNotifications = admin.getString("notifications", "");

		// Check-in state of the current location visit. The submission paths choose between
		// online, offline and map routes from these values.
		SharedPreferences checkpref = getSharedPreferences(
				Constants.check_out, 0); // 0 - for private mode
		check_out_time = checkpref.getString("check_out_time", "");

		location_id_sharedprefernce = checkpref.getInt("location_id", 0);
		check_in_time = checkpref.getString("check_in_time", "");
		ringfence= checkpref.getString("rigfence", "");
		group = checkpref.getString("group", "");
		group_split = checkpref.getString("group_split", "");
		type_in_shared = checkpref.getString("type", "");

		// form_id falls back to 0 when the extra is missing, because Bundle.getInt returns 0 for
		// an absent key.
		Bundle extras = getIntent().getExtras();
         form_id=extras.getInt("form_id");
         form_name=extras.getString("form_name");
		 compulsory = extras.getString("compulsory");
		
        submit_button = (Button) findViewById(R.id.form_btn_submit);


		// The toggle's own indicator is disabled; the drawer opens from the right through
		// menuButton instead.
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		toggle.setDrawerIndicatorEnabled(false);
		ImageButton menuButton = (ImageButton) findViewById(R.id.menuRight);

		// Must follow setContentView, because it looks up the toggle icons by id.
		networkToggleOperations() ;
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (drawer.isDrawerOpen(Gravity.RIGHT)) {
					drawer.closeDrawer(Gravity.RIGHT);
				}
				else {
					drawer.openDrawer(Gravity.RIGHT);
				}
			}
		});

		ImageView close =  (ImageView) findViewById(R.id.close);
		RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(FormQuestionsPage.this);
		 taskSyncSubmissionTable = new TaskSyncSubmissionTable(FormQuestionsPage.this);
		ordersModel = new OrdersModel(FormQuestionsPage.this);
		addLocationSyncModel = new AddLocationSyncModel(FormQuestionsPage.this);
		calanderSyncModel = new CalanderSyncModel(FormQuestionsPage.this);
		taskSyncSubmissionTable.getRowCountInTask();
		ordersModel.getRowCountInOrder();
		addLocationSyncModel.getRowCountInAddLocation();
		calanderSyncModel.getRowCountInLocationVisit();
		recordSaleSyncSubmissionTable.getRowCountInRecordSales();

		// Shows the badge on the menu when offline data is waiting to be synced.
		if (CommonFunctions.isOfflineDataExist(FormQuestionsPage.this)) {
			ImageView menuSyncItemCount = (ImageView) findViewById(R.id.menu_notification_count);
			menuSyncItemCount.setVisibility(View.VISIBLE);
		}
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.RIGHT);
			}
		});
		Typeface type = Typeface.createFromAsset(getAssets(),
				"OpenSans-Semibold.ttf");

		TextView title = (TextView) findViewById(R.id.black_actionbar_textview);
		title.setVisibility(View.VISIBLE);
		title.setText("Forms");

		TextView tasklists = (TextView) findViewById(R.id.tasklists);
		tasklists.setVisibility(View.VISIBLE);
		// Names longer than 40 characters use 12sp text, so a 41-character name shrinks. A null
		// name shows as "null" through String.valueOf.
		if (String.valueOf(form_name).length() > 40) {
			tasklists.setTextSize(12);
		}

		tasklists.setText(String.valueOf(form_name));
		title.setTypeface(type);
		tasklists.setTypeface(type);

		ImageButton refresh = (ImageButton) findViewById(R.id.arrow);
		refresh.setVisibility(View.VISIBLE);


		// Returns to the form list and finishes this screen, leaving stored answers in place.
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(FormQuestionsPage.this,FormMainPage.class);
				startActivity(intent);
				finish();


			}
		});


		ImageButton syncData = (ImageButton) findViewById(R.id.refresh);
		syncData.setVisibility(View.VISIBLE);


		// Clears every answer on the form after confirmation
		syncData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the positive button resets anything; the negative one just closes the
				// dialog.
				new AlertDialog.Builder(FormQuestionsPage.this)
						.setTitle("Form Answers")
						.setMessage("Are you sure you want to delete all answers?")
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {

										// Clearing text fires each field's watcher, but the
										// watchers skip empty text, so stored text answers stay
										// until clearTable runs below.
										for(int i=0;i<textEdittextArrayList.size();i++){
											textEdittextArrayList.get(i).setText("");


										}
										for(int i=0;i<numberEdittextArrayList.size();i++){
											numberEdittextArrayList.get(i).setText("");


										}
										// Radio buttons are unchecked one by one in every group.
										for(int i=0;i<radiogroupArrayList.size();i++){

											RadioGroup rg = radiogroupArrayList.get(i);


											for (int j = 0; j < radiogroupArrayList.get(i).getChildCount(); j++) {
												RadioButton radioButton = (RadioButton) rg.getChildAt(j);
												radioButton.setChecked(false);
											}




										}
										// Thumbnails and date labels are hidden, not emptied;
										// their bitmaps and text remain until replaced.
										for(int i=0;i<imageViewtakephotoArray.size();i++){


											imageViewtakephotoArray.get(i).setVisibility(View.GONE);
										}
										for(int i=0;i<imageViewSignatureArray.size();i++){
											imageViewSignatureArray.get(i).setVisibility(View.GONE);


										}
										for(int i=0;i<imageViewUplaodArray.size();i++){
											imageViewUplaodArray.get(i).setVisibility(View.GONE);

										}
										for(int i=0;i<dateshowArray.size();i++){
											dateshowArray.get(i).setVisibility(View.GONE);

										}
										// Unchecking fires the listener set in
										// getAllAnswersFromModel, which stores the answer with
										// that option removed; clearTable afterwards removes those
										// rows too.
										for(int i=0;i<checkboxArray.size();i++){
											checkboxArray.get(i).setChecked(false);

										}

										// Position 0 is the field label that combine put first, so
										// this returns each select to unanswered; false skips the
										// selection animation.
										for(int i=0;i<spinnerArrayList.size();i++){

											spinnerArrayList.get(i).setSelection(0,false);

										}

										if(compulsory_count.size() > 0){
											compulsory_count.clear();
										}
										if(compulsory_count1.size() > 0){
											compulsory_count1.clear();
										}
										if(compulsory_signature.size() > 0){
											compulsory_signature.clear();
										}
										if(compulsory_signature1.size() > 0){
											compulsory_signature1.clear();
										}
										if(compulsory_date.size() > 0){
											compulsory_date1.clear();
										}
										if(compulsory_date1.size() > 0){
											compulsory_date1.clear();
										}
										if(compulsory_upload_file.size() > 0){
											compulsory_upload_file.clear();
										}

										if(compulsory_upload_file1.size() > 0){
											compulsory_upload_file1.clear();
										}
										// Runs after the loops above, whose checkbox listener
										// writes answers while the boxes are reset, so the table
										// ends empty.
										storeFormAnswersModel.clearTable();




									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();

									}
								}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			}
		});




		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);


		// Both grid variants below share the same layout and listener shape; only the icon list
		// and the case numbers differ.
		GridView gridview = (GridView) findViewById(R.id.gridview);

		// Clients 73 and 16 get the extra Record Transactions item in the menu
		if (client_id==73 || client_id==16) {
			// Fourteen icons with RecordSalesActivity at position 8, so notifications through
			// logout sit at 9 to 13 here but at 8 to 12 in the thirteen-icon list below.
			gridArray = new Integer[]{
					R.drawable.dashboard, R.drawable.locations,
					R.drawable.add_location, R.drawable.calender,
					R.drawable.tasks, R.drawable.forms,
					R.drawable.duplicatecontent, R.drawable.product,
					R.drawable.record_transpo_sale, R.drawable.notifications,
					R.drawable.weblink, R.drawable.support,
					R.drawable.sync, R.drawable.logout
			};
			gridview.setAdapter(new SliderAdapter(FormQuestionsPage.this, R.layout.row_grid, gridArray));

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {

					// Clearing Singleton.FormPage takes it off the add-location marker that
					// submitFunctionality tests.
					Singleton.FormPage="";

					switch (position) {
						case 0: {
							try {
								// The default is the text "null", which matches neither branch, so
								// before salesDash has stored a flag this item only closes the
								// drawer.
								SaleV= settings.getString("sale", "null");


							} catch (Exception e) {
								e.printStackTrace();
							}
							if(SaleV.equals("1"))
							{
								Log.e("if in dash:","onlydash"+SaleV);
								Intent i = new Intent(FormQuestionsPage.this, SalesDashboardActivity.class);
								startActivity(i);
								finish();
							}

							else if(SaleV.equals("0"))
							{

								Intent i = new Intent(FormQuestionsPage.this, DashBoardActivity.class);
								startActivity(i);
								finish();
							}
						}
						break;

						case 1: {
							// The return after the upgrade dialog skips the closeDrawer call at
							// the end of the listener, leaving the drawer open behind the dialog;
							// every locked item behaves the same.
							if (adminLocations.equals("0") || adminLocations== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);

								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {

								Intent i = new Intent(FormQuestionsPage.this, MapActivity.class);
								startActivity(i);
								finish();
							}

						}
						break;
						case 2: {

							// The timestamp is stored in Singleton before either add-location
							// screen starts; client 8 gets MilestoneAddLocation, every other
							// client AddLocation.
							Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
							if(client_id==8){
								Intent i=new Intent(FormQuestionsPage.this,MilestoneAddLocation.class);
								startActivity(i);
								finish();

							}else {
								Intent i = new Intent(FormQuestionsPage.this, AddLocation.class);
								startActivity(i);
								finish();
							}
						}
						break;

						case 3: {
							if (adminCalendar.equals("0") || adminCalendar== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent intent = new Intent(FormQuestionsPage.this, Calender.class);
								startActivity(intent);
								finish();
							}
						}
						break;

						case 4: {
							if (adminTasks.equals("0") || adminTasks== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {

								Intent i = new Intent(FormQuestionsPage.this, TaskListActivity.class);
								startActivity(i);
								finish();

							}
						}
						break;
						case 5: {
							if (adminForms.equals("0") || adminForms== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent intent = new Intent(FormQuestionsPage.this,FormMainPage.class);
								startActivity(intent);
								finish();
							}
						}
						break;
						case 6: {
							if (adminContent_library.equals("0") || adminContent_library== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,Category.class);
								startActivity(i);
								finish();
							}
						}
						break;
						case 7: {
							if (adminSales.equals("0") || adminSales== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,ProductListExample.class);
								startActivity(i);
								finish();
							}
						}
						break;
						case 8: {
							// Record transactions has no access flag and always opens.
							Intent i=new Intent(FormQuestionsPage.this,RecordSalesActivity.class);
							startActivity(i);
							finish();
						}
						break;
						case 9: {
							if (adminNotifications.equals("0") || adminNotifications== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else
							{
								Intent intent=new Intent(FormQuestionsPage.this,NotificationTabActivity.class);
								startActivity(intent);
								finish();
							}
						}
						break;
						case 10: {
							if (adminWeb_links.equals("0") || adminWeb_links== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,WebLinkPage.class);
								startActivity(i);
								finish();
							}
						}
						break;
						case 11: {
							Intent i = new Intent(FormQuestionsPage.this, Support.class);
							startActivity(i);
							finish();
						}
						break;
						// The sync item opens OfflineCheckInActivity.
						case 12: {
							Intent i = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
							startActivity(i);
							finish();
						}
						break;
						case 13: {
							// Logout runs in place; this activity finishes only after a reply
							// whose status is not "fail".
							logoutFunction();
						}
						break;
						default:
							break;

					}
					// Closes the drawer after a navigation item; locked items returned before
					// reaching this.
					DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					drawerLayout.closeDrawer(GravityCompat.END);
				}
			});
		}
		else {
			// Thirteen icons without record transactions, so notifications is position 8 and
			// logout 12.
			gridArray = new Integer[] {
					R.drawable.dashboard,R.drawable.locations,
					R.drawable.add_location,R.drawable.calender,
					R.drawable.tasks,R.drawable.forms,
					R.drawable.duplicatecontent,R.drawable.product,
					R.drawable.notifications, R.drawable.weblink,
					R.drawable.support,
					R.drawable.sync,R.drawable.logout
			};
			gridview.setAdapter(new SliderAdapter(FormQuestionsPage.this, R.layout.row_grid, gridArray));

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {

					Singleton.FormPage="";

					// Cases 0 to 7 match the fourteen-icon switch above.
					switch (position) {
						case 0: {
							try {
								SaleV= settings.getString("sale", "null");


							} catch (Exception e) {
								e.printStackTrace();
							}
							if(SaleV.equals("1"))
							{
								Log.e("if in dash:","onlydash"+SaleV);
								Intent i = new Intent(FormQuestionsPage.this, SalesDashboardActivity.class);
								startActivity(i);
								finish();
							}

							else if(SaleV.equals("0"))
							{

								Intent i = new Intent(FormQuestionsPage.this, DashBoardActivity.class);
								startActivity(i);
								finish();
							}
						}
						break;

						case 1: {
							if (adminLocations.equals("0") || adminLocations== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);

								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {

								Intent i = new Intent(FormQuestionsPage.this, MapActivity.class);
								startActivity(i);
								finish();
							}

						}
						break;
						case 2: {

							Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
							if(client_id==8){
								Intent i=new Intent(FormQuestionsPage.this,MilestoneAddLocation.class);
								startActivity(i);
								finish();

							}else {
								Intent i = new Intent(FormQuestionsPage.this, AddLocation.class);
								startActivity(i);
								finish();
							}
						}
						break;

						case 3: {
							if (adminCalendar.equals("0") || adminCalendar== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent intent = new Intent(FormQuestionsPage.this, Calender.class);
								startActivity(intent);
								finish();
							}
						}
						break;

						case 4: {
							if (adminTasks.equals("0") || adminTasks== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {

								Intent i = new Intent(FormQuestionsPage.this, TaskListActivity.class);
								startActivity(i);
								finish();

							}
						}
						break;
						case 5: {
							if (adminForms.equals("0") || adminForms== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent intent = new Intent(FormQuestionsPage.this,FormMainPage.class);
								startActivity(intent);
								finish();
							}
						}
						break;
						case 6: {
							if (adminContent_library.equals("0") || adminContent_library== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,Category.class);
								startActivity(i);
								finish();
							}
						}
						break;
						case 7: {
							if (adminSales.equals("0") || adminSales== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,ProductListExample.class);
								startActivity(i);
								finish();
							}
						}
						break;

						// Notifications sit at 8 here, one position earlier than in the
						// fourteen-icon grid.
						case 8: {
							if (adminNotifications.equals("0") || adminNotifications== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else
							{
								Intent intent=new Intent(FormQuestionsPage.this,NotificationTabActivity.class);
								startActivity(intent);
								finish();
							}
						}
						break;
						case 9: {
							if (adminWeb_links.equals("0") || adminWeb_links== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,WebLinkPage.class);
								startActivity(i);
								finish();
							}
						}
						break;
						case 10: {
							Intent i = new Intent(FormQuestionsPage.this, Support.class);
							startActivity(i);
							finish();
						}
						break;
						case 11: {
							Intent i = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
							startActivity(i);
							finish();
						}
						break;
						// Logout is the last position, 12, in this grid.
						case 12: {
							logoutFunction();
						}
						break;
						default:
							break;

					}
					DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					drawerLayout.closeDrawer(GravityCompat.END);
				}
			});
		}

		// Brings the drawer to the front while it slides or opens, so it is drawn above the
		// dynamically built form.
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
			public void onDrawerClosed(View drawerView) {}

			@Override
			public void onDrawerStateChanged(int newState) {}
		});

		LinearLayout quickview_layout = (LinearLayout)findViewById(R.id.linear1);
		quickview_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both page markers are cleared before leaving through the bottom bar.
				Singleton.TaskPage="";
				Singleton.FormPage="";

				// While checked in at a location, open its details instead of the map
				if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
					Intent intent = new Intent(FormQuestionsPage.this, LocationInformationActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Without a check-in, the quick view falls back to the map, gated like the
					// menu item by adminLocations.
					if (adminLocations.equals("0") || adminLocations == "0") {
						AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
						builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
						final AlertDialog alert = builder.create();
						alert.show();

						final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
						okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
					} else {
						Intent intent = new Intent(FormQuestionsPage.this, MapActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		});

		// Bottom bar shortcuts use the same gate as the menu: "0" shows the upgrade dialog,
		// anything else opens the screen and finishes this one.
		LinearLayout task_layout = (LinearLayout)findViewById(R.id.linear3);
		task_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminTasks.equals("0") || adminTasks== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {

					Intent i=new Intent(FormQuestionsPage.this,TaskListActivity.class);
					startActivity(i);
					finish();
				}

			}

		});

		LinearLayout calender_layout = (LinearLayout)findViewById(R.id.linear2);
		calender_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminCalendar.equals("0") || adminCalendar== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

				} else {

					Intent intent=new Intent(FormQuestionsPage.this,Calender.class);
					startActivity(intent);
					finish();

				}
			}
		});


		LinearLayout duplicate_layout = (LinearLayout)findViewById(R.id.linear4);
		duplicate_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminContent_library.equals("0") || adminContent_library== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

				} else {

					Intent intent=new Intent(FormQuestionsPage.this,Category.class);
					startActivity(intent);
					finish();

				}
			}});

		// Products are gated by adminSales, as in the menu.
		LinearLayout product_layout = (LinearLayout)findViewById(R.id.linear5);
		product_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminSales.equals("0") || adminSales== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

				} else {
					Intent intent=new Intent(FormQuestionsPage.this,ProductListExample.class);
					startActivity(intent);
					finish();
				}
			}});

		LinearLayout notification_layout = (LinearLayout)findViewById(R.id.linear6);
		notification_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminNotifications.equals("0") || adminNotifications== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

				} else {
					Intent intent=new Intent(FormQuestionsPage.this,NotificationTabActivity.class);
					startActivity(intent);
					finish();

				}
			}});

		// This bar is the forms item, highlighted because this screen belongs to forms.
		LinearLayout bottomFormLayout = (LinearLayout) findViewById(R.id.bottom_form_layout);
		bottomFormLayout
				.setBackgroundColor(getResources().getColor(R.color.primary_darker));
		CommonFunctions.setBottomBarIconSelectedColor(FormQuestionsPage.this,
				"BOTTOM_OPTION_FORMS", "");

		bottomFormLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Singleton.FormPage="";
				if (adminForms.equals("0") || adminForms== "0") {


					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
					return;
				} else {

					Intent i = new Intent(FormQuestionsPage.this,
							FormMainPage.class);
					startActivity(i);
					finish();
				}
			}
		});




	// Builds every question view and fills the view lists. getAllAnswersFromModel below depends on
	// those lists, and this call needs submit_button already looked up because it makes the button
	// visible.
	layoutDynamically();
	submit_button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// All validation and routing happen in submitFunctionality.
			submitFunctionality();



		}
	});

	// Shows the first pending general notification on top of the form.
	NotificationDialog();

		// Refills views from stored answers and attaches the checkbox listeners; it must follow
		// layoutDynamically.
		getAllAnswersFromModel();


		// Re-downloads every data set. Connection checks run first, and the drawer closes whatever
		// the outcome.
		Button sync_items = (Button) findViewById(R.id.footer_sync_items);
		sync_items.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.RIGHT);

				// Without a connection this dialog appears, and the speed check below is skipped.
				if (!Singleton.checkConnection(mContext)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					final AlertDialog alert = builder.create();
					alert.show();
					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
					return;
				}

				// A connected but slow link only shows this dialog; no download starts.
				if (!NetworkConnectivity.isConnectedFast(mContext)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					final AlertDialog alert = builder.create();
					alert.show();
					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {
					// A non-null dialog means a batch is already under way, so a second tap does
					// nothing.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(FormQuestionsPage.this);
						progressDialog.setTitle("Please Wait");
						progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);

						progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
						// The null listener is replaced below by a listener set on the button view
						// itself.
						progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
						progressDialog.show();
						final Button okBT = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
						okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));


							/*--------Checkout settings  data-----*/
						Singleton.getcheckoutSetting();
							/*--------weekly calender data-----*/
						Singleton.getWeekData();
							/*---Get all taskList for day-----*/
						Singleton.todayList();
							/*------all products-----*/
						Singleton.getAllProducts();
							/*-------Product types & Products------*/
						Singleton.getProductType();
							/*--------all Category-----*/
						Singleton.getCategories();
							/*--------Task List-----*/
						Singleton.getTaskLists();
							/*--------Task Questions-----*/
						Singleton.task_questions();
							/*-------price list------*/
						Singleton.getPriceList();
							/*---Currencies----*/
						Singleton.getCurrencyDetails();
						    /*-- form data---*/
						Singleton.getFormData();
							/*--- main form data---*/
						Singleton.getFormMAinPage();
							/*--Singleton.content----*/
						Singleton.getContent();
							/*-- search location data---*/
						Singleton.getAllSearchLocations();
							/*--Visited Locations----*/
						Singleton.getVistedLocations();
							/*---web link data----*/
						Singleton.getWebLinkData();
							/*---Show All Cart Items----*/
						Singleton.getAllCartSearchLocations();

						// Handling the button's tap directly makes this the path that dismisses
						// the dialog and resets the static field to null, which lets the next tap
						// start a new batch.
						okBT.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (progressDialog != null && progressDialog.isShowing()){
									progressDialog.dismiss();
									progressDialog = null;
								}
							}
						});
					}

				}

			}
		});

	}


    /**
     * Looks up both toggle icons and hands them to NetworkHandler, which sets their state and
     * taps; networkAvailable and networkUnavailable later reuse the same fields.
     */
    private void networkToggleOperations(){
        //Network Toggle
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler =new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, FormQuestionsPage.this);
    }
    /*
    This method used to get already answered Ans
     */
    private void getAllAnswersFromModel() {
        // Each text field's id is its question id, so its stored answer is looked up directly.
        // setText fires the watchers added by formQuestionTypeTextRegisterListener, which store
        // the same non-empty text again.
        for (int i=0; i< textEdittextArrayList.size();i++){

            int Id4=textEdittextArrayList.get(i).getId();
            text=textEdittextArrayList.get(i).getText().toString();
            String stoired_answer_for_edittext=storeFormAnswersModel.getAnserByFormQuestionId(textEdittextArrayList.get(i).getId());
            textEdittextArrayList.get(i).setText(stoired_answer_for_edittext);

        }

        // A button's tag holds its option text and the stored answer is the chosen text, so the
        // matching button is checked and all others cleared. Checking a button also triggers its
        // group's listener, which stores the same text.
        for (int i=0; i<radiogroupArrayList.size(); i++){
            String stored_answer_for_radiogroup = storeFormAnswersModel.getAnserByFormQuestionId(radiogroupArrayList.get(i).getId());

            for (int j=0; j<radiogroupArrayList.get(i).getChildCount(); j++){
                RadioButton radioButton = (RadioButton) radiogroupArrayList.get(i).getChildAt(j);
                if ((radioButton.getTag() == stored_answer_for_radiogroup) || (radioButton.getTag().equals(stored_answer_for_radiogroup))){
                    radioButton.setChecked(true);

                }else {
                    radioButton.setChecked(false);
                }
            }
        }

        // Listeners are attached only here, after layoutDynamically has already ticked boxes from
        // stored answers, so that restoring writes nothing back.
        for (int i=0; i<checkboxArray.size(); i++){

            final Object tagg =  checkboxArray.get(i).getTag();
            checkboxArray.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checkbox question's answer is every ticked option, each followed by a
                    // comma. With "Red,Blue," stored, ticking Green stores "Red,Blue,Green," and
                    // unticking Blue then stores "Red,Green,".
                    String store_answer_for_checkbox = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()));
                    if (isChecked) {
                        // With nothing stored, the answer starts as this option and a comma.
                        if (store_answer_for_checkbox=="" || (store_answer_for_checkbox.equals(""))){
                            FormAnswers formAnswers =new FormAnswers();
                            formAnswers.setForm_id(form_id);
                            formAnswers.setFormdetail_id(Integer.parseInt(tagg.toString()));
                            formAnswers.setAnswer(buttonView.getText()+",");
                            storeFormAnswersModel.insert_store_form_insert(formAnswers);
                            // Check saved answer or not
                            String saved_ans_for_checkbox=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()));

                        }else {
                            String new_answer=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()))+buttonView.getText()+",";
                            FormAnswers formAnswers =new FormAnswers();
                            formAnswers.setForm_id(form_id);
                            formAnswers.setFormdetail_id(Integer.parseInt(tagg.toString()));
                            formAnswers.setAnswer(new_answer);
                            storeFormAnswersModel.insert_store_form_insert(formAnswers);
                            //  Check saved answer or not
                            String saved_ans_for_checkbox=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()));
                        }
                    } else {
                        // Removes this option's text with its comma from the stored list and saves
                        // the rest, which may be empty.
                        String single_answer=buttonView.getText()+",";

                        String new_answer=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString())).replace(single_answer, "");



                        FormAnswers formAnswers =new FormAnswers();
                        formAnswers.setForm_id(form_id);
                        formAnswers.setFormdetail_id(Integer.parseInt(tagg.toString()));
                        formAnswers.setAnswer(new_answer);

                        storeFormAnswersModel.insert_store_form_insert(formAnswers);
                        //  Check saved answer or not
                        String saved_ans_for_checkbox=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()));
                    }
                }
            });


        }

        // Number fields are refilled like text fields, by view id, and their watchers store the
        // same value back.
        for (int i=0; i<numberEdittextArrayList.size();i++){

            int NumberID4=numberEdittextArrayList.get(i).getId();
            number=numberEdittextArrayList.get(i).getText().toString();
            String stored_answer_for_numberEdittext=storeFormAnswersModel.getAnserByFormQuestionId(numberEdittextArrayList.get(i).getId());
            numberEdittextArrayList.get(i).setText(stored_answer_for_numberEdittext);
        }

        // Stored image bytes are decoded into the thumbnail; null means no picture was stored for
        // that question. Upload thumbnails are restored in layoutDynamically instead.
        for (int i =0; i<imageViewtakephotoArray.size(); i++){
            byte[] image_bytes=storeFormAnswersModel.getImageByFormDetailedId(imageViewtakephotoArray.get(i).getId());
            if (image_bytes!=null){
                imageViewtakephotoArray.get(i).setImageBitmap(BitmapFactory.decodeByteArray(image_bytes, 0, image_bytes.length));
            }
        }
        // Signatures are restored the same way from their stored image bytes.
        for (int j=0; j<imageViewSignatureArray.size();j++){
            byte[] image_bytes_take_photo=storeFormAnswersModel.getImageByFormDetailedId(imageViewSignatureArray.get(j).getId());
            if (image_bytes_take_photo!=null){
                imageViewSignatureArray.get(j).setImageBitmap(BitmapFactory.decodeByteArray(image_bytes_take_photo, 0, image_bytes_take_photo.length));
            }
        }

        // Date labels show the stored text only when it is non-empty; restored dates lack the two
        // leading spaces dateget adds.
        for (int k=0; k<dateshowArray.size(); k++){
            String stored_date_answer=storeFormAnswersModel.getAnserByFormQuestionId(dateshowArray.get(k).getId());
            if (!stored_date_answer.equals("") && (stored_date_answer!="")){
                dateshowArray.get(k).setText(String.valueOf(stored_date_answer));
            }
        }
    }
    /**
     * Clears the app's status bar notifications, gathers general notification ids into nids and
     * opens the first; each dialog's OK button then opens the next.
     */
    private void NotificationDialog() {
        NotificationManager notificationManager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList =notificationmodel.getGenearalNotification();
        for (int k=0; k<notificationDataObjectArrayList.size(); k++){
            int get_nArray_id=notificationDataObjectArrayList.get(k).getNotification_id();
            nids.add(get_nArray_id);
        }
        // id is 0 on the first call, so this shows the first id in the list.
        if (nids.size()>0){
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds one dialog for notification inner_id. All three sections start hidden, and each
     * detail row reveals one by type: "General", "Promotion", or any other type as account
     * balance. When several rows fill one section, the last row's values stay on screen.
     */
    public void notificationDialog(final int inner_id) {
        myDialog =new Dialog(FormQuestionsPage.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout=(LinearLayout)myDialog.findViewById(R.id.account_balance);
        promotion_layout=(LinearLayout)myDialog.findViewById(R.id.promotion);
        general_layout=(LinearLayout)myDialog.findViewById(R.id.general);
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);
        // Account balance layout
        customer_in_account_textview=(TextView)myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview=(TextView)myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview=(TextView)myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview=(TextView)myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview=(TextView)myDialog.findViewById(R.id.amount_outstanding_textview);
        // Promotion layout
        customer_in_promo_textview=(TextView)myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview=(TextView)myDialog.findViewById(R.id.comments_promo_textview);
        group_textview=(TextView)myDialog.findViewById(R.id.group_textview);
        start_date_textview=(TextView)myDialog.findViewById(R.id.started_date_textview);
        end_date_textview=(TextView)myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview=(TextView)myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview=(TextView)myDialog.findViewById(R.id.promotion_textview);
        working_time_textview=(TextView)myDialog.findViewById(R.id.working_times_textview);
        general_textview=(TextView)myDialog.findViewById(R.id.general_textview);
        ok_button=(Button)myDialog.findViewById(R.id.ok_button);
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        for (int l=0; l<checkingNotificationArray.size(); l++){
            loop_id =checkingNotificationArray.get(l).getNotification_id();
            if (checkingNotificationArray.get(l).getNotification_type().equals("General")){
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(l).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(l).getComments()));
            }else if (checkingNotificationArray.get(l).getNotification_type().equals("Promotion")){
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(l).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(l).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(l).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(l).getGroup()));
                // Only the first ten characters of the stored start and end values are shown. A
                // shorter value is shown whole.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(l).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(l).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(l).getPos_required()));
            }else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                //Currency
                currencyArray=currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size()>0){
                    currency_symbol=currencyArray.get(0);
                    tax_percentage=currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(l).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(l).getComments()));
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(l).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(l).getInvoice_number()));
                // The symbol is prefixed with no space, so symbol "R" and amount "150.00" show as
                // "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(l).getAmount_outstanding()));

            }
        }

        // id moves past this notification before OK is tapped. With three ids, the first dialog
        // leaves id at 1 and OK opens nids[1]; after the third dialog id is 3, which is not below
        // the list size of 3, so the chain ends.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Status "0" is recorded for the notification just closed, before the next one
                // opens.
                notificationmodel.update_by_status(inner_id,"0");
                if (notificationDataObjectArrayList.size()>id){
                    notificationDialog(nids.get(id));
                }

            }
        });
        myDialog.show();
    }

    /*
     * Form_Questions page is parent holder for FormSignature.java
     */

    public void layoutDynamically() {
        // Cleared before the loop because header and paragraph rows put their text into the map as
        // they are built.
        getFormDataHashmap.clear();
        dateshowArray.clear();
        // Each row's answer type selects one branch below; a type that matches none adds no view
        // but still gets its compulsory flag stored.
        formArray = formModel.getDetailsByFormId(form_id);

        for (FormQuestions formQuestionsModel : formArray) {
            Typeface formSemibold = Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
            Typeface formLight = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");
            Typeface formsExtrabold = Typeface.createFromAsset(getAssets(),"OpenSans-ExtraBold.ttf");
            // checking form_answer type "header "
            if (formQuestionsModel.getForm_answertype().equals("header")) {
                TextView layoutText = new TextView(this);
                // The listed tags are stripped as literal text, so "<div>Stock Check</div>" shows
                // as "Stock Check"; any other markup stays.
                String value = String.valueOf(formQuestionsModel.getForm_fieldlabel()).replaceAll("<div>", "").replaceAll("</div>", "").
                        replaceAll("<br/>", "").replaceAll("<span>", "").replaceAll("</span>", "").replaceAll("<br>", "");
                // When the label holds "amp;", the text is built from the original label with only
                // "amp;" removed. For example, "A &amp; B" becomes "A & B".
                if (value.contains("amp;")) {
                    finalVal = removeWords(String.valueOf(formQuestionsModel.getForm_fieldlabel()), "amp;");
                    layoutText.setText(finalVal);
                } else {
                    finalVal = value;
                    layoutText.setText(finalVal);
                }
                layoutText.setTypeface(formsExtrabold);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setPadding(5, 5, 0, 5);
                linearLayout.addView(layoutText);
                mainLayout.addView(linearLayout);
                // Headers go into the answer map under their question id with their raw label, so
                // a submission includes them.
                getFormDataHashmap.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), String.valueOf(formQuestionsModel.getForm_fieldlabel()));
            }
            // checking form_answer type "paragraph "
            if (formQuestionsModel.getForm_answertype().equals("paragraph")) {
                TextView textPragraph = new TextView(this);
                textPragraph.setTypeface(formLight);
                // Html.fromHtml turns the label into plain text. Each pair of line breaks then
                // becomes one, so four in a row become two, and the trimmed result is both shown
                // and stored in the map.
                String value = String.valueOf(Html.fromHtml(formQuestionsModel.getForm_fieldlabel()));
                if(value.contains("\n\n")){
                    String finalParagraphStr=value.replace("\n\n","\n");
                    textPragraph.setText(finalParagraphStr.trim());
                    getFormDataHashmap.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), String.valueOf(finalParagraphStr.trim()));
                }else {
                    textPragraph.setText(value.trim());
                    getFormDataHashmap.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), String.valueOf(value.trim()));
                }
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setPadding(5, 5, 0, 5);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(textPragraph);
                mainLayout.addView(linearLayout);
            }
            // checking form_answer type ""radio-group ""
            if (formQuestionsModel.getForm_answertype().equals("radio-group")) {
                TextView layoutText_1 = new TextView(this);
                layoutText_1.setTypeface(formSemibold);
                LinearLayout linearLayout_1 = new LinearLayout(this);
                linearLayout_1.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_1.setPadding(5, 5, 0, 5);
                // A compulsory question gets a red " *" appended, the span covering its two
                // characters.
                if (formQuestionsModel.getCompulsory().equals("1")) {
                    SpannableStringBuilder dynamic_text = new SpannableStringBuilder();
                    dynamic_text.append(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                    SpannableString span =new SpannableString(" *");
                    span.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
                    dynamic_text.append(span);
                    layoutText_1.setText(dynamic_text, TextView.BufferType.SPANNABLE);
                }else {
                    layoutText_1.setText(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                }
                linearLayout_1.addView(layoutText_1);
                mainLayout.addView(linearLayout_1);
                RadioGroup radiogroup = new RadioGroup(this);
                radiogroup.setOrientation(LinearLayout.VERTICAL);
                // Options and their ids arrive as parallel comma-separated lists; option k takes
                // id k, so the id list needs at least as many entries as the option list.
                String[] str = formQuestionsModel.getAnswer().split(",");
                String[] radioFormId1 = formQuestionsModel.getForm_multipleid().split(",");
                // get other data from multiple id and set in the field dynamically
                RadioButton[] radiobutton = new RadioButton[str.length];
                for (int k = 0; k < str.length; k++) {
                    radiobutton[k] = new RadioButton(this);
                    radiobutton[k].setText(String.valueOf(str[k]));
                    radiobutton[k].setTypeface(formLight);
                    radiobutton[k].setId(Integer.parseInt(radioFormId1[k]));
                    // The tag keeps the option text, which getAllAnswersFromModel matches against
                    // the stored answer.
                    radiobutton[k].setTag(String.valueOf((str[k])));
                    radiogroup.setPadding(5, 5, 0, 5);
                    radiogroup.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    Log.e("rform_detail_id", formQuestionsModel.getForm_detail_id() + "");
                    radiogroup.addView(radiobutton[k]);
                }
                radiogroupArrayList.add(radiogroup);
                mainLayout.addView(radiogroup);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
                // Every radio group built so far has its listener reset each time a group is
                // added. setOnCheckedChangeListener replaces the previous one, so each group ends
                // with a single listener bound to its own question id.
                for (int i = 0; i < radiogroupArrayList.size(); i++) {
                    int rgid = radiogroupArrayList.get(i).getId();
                    final RadioGroup radiogroup1 = radiogroupArrayList.get(i);
                    radiogroupArrayList.get(i).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The checked button is found by id and its text stored as the answer
                            // for the group's question id.
                            for (int j = 0; j < radiogroup1.getChildCount(); j++) {
                                RadioButton btn = (RadioButton) radiogroup1.getChildAt(j);
                                if (btn.getId() == checkedId) {
                                    btn.setChecked(true);
                                    String radioselectedText = String.valueOf(btn.getText());
                                    // Data save to FormDetails Store
                                    FormAnswers joint = new FormAnswers();
                                    joint.setForm_id(FormQuestionsPage.form_id);
                                    joint.setFormdetail_id(rgid);
                                    joint.setAnswer(radioselectedText);
                                    storeFormAnswersModel.insert_store_form_insert(joint);
                                } else {
                                    btn.setChecked(false);
                                }
                            }
                        }
                    });
                }
            }
            // checking form_answer type ""checkbox-group "
            if (formQuestionsModel.getForm_answertype().equals("checkbox-group")) {
                TextView layoutText_2 = new TextView(this);
                layoutText_2.setTypeface(formSemibold);
                layoutText_2.setText(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                LinearLayout linearLayout_2 = new LinearLayout(this);
                linearLayout_2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_2.setPadding(5, 5, 0, 5);
                if (formQuestionsModel.getCompulsory().equals("1")) {

                    SpannableStringBuilder dynamic_text = new SpannableStringBuilder();
                    // "&nbsp;" is removed as a literal string, with no space put in its place, so
                    // "Pick&nbsp;one" shows as "Pickone".
                    if (formQuestionsModel.getForm_fieldlabel().contains("&nbsp;")) {
                       finalValtext1= formQuestionsModel.getForm_fieldlabel().replace("&nbsp;", "");
                        dynamic_text.append(finalValtext1);
                    } else {
                        dynamic_text.append(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                    }
                    SpannableString span =new SpannableString(" *");
                    span.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
                    dynamic_text.append(span);
                    layoutText_2.setText(dynamic_text, TextView.BufferType.SPANNABLE);
                } else {
                    // For an optional question, the label is set only when it contains "&nbsp;".
                    // Otherwise layoutText_2 keeps the plain label set a few lines above.
                    if (formQuestionsModel.getForm_fieldlabel().contains("&nbsp;")) {
                        finalValtext = formQuestionsModel.getForm_fieldlabel().replace("&nbsp;", "");
                        layoutText_2.setText(finalValtext);
                    }
                }
                linearLayout_2.addView(layoutText_2);
                mainLayout.addView(linearLayout_2);
                // One set of layout params is shared by every checkbox of this question.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.rightMargin = 5;
                param.leftMargin = 5;
                param.topMargin = 5;

                String[] str1 = formQuestionsModel.getAnswer().split(",");
                String[] radioFormId2 = formQuestionsModel.getForm_multipleid().split(",");
                // Sized to the number of options, so each option gets one checkbox.
                checkbox = new CheckBox[str1.length];
                Log.e("cform_detail_id", formQuestionsModel.getForm_detail_id() + "");

                for (int l = 0; l < str1.length; l++) {
                    checkbox[l] = new CheckBox(this);
                    checkbox[l].setText(String.valueOf(str1[l]));
                    checkbox[l].setId(Integer.parseInt(radioFormId2[l]));
                    checkbox[l].setTag(formQuestionsModel.getForm_detail_id());
                    checkbox[l].setLayoutParams(param);
                    checkbox[l].setTypeface(formLight);
                    // 5dp converted to pixels for this display, for example 10px at density 2.
                    int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                    checkbox[l].setPadding(result, result, 0, result);
                    checkbox[l].setTextSize(14);
                    mainLayout.addView(checkbox[l]);
                    checkboxArray.add(checkbox[l]);
                }
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
                // Walks every checkbox built so far, earlier questions included, and ticks those
                // whose text appears in their question's stored answer. split drops the trailing
                // empty piece, so "Red,Blue," gives Red and Blue. No listener is attached yet, so
                // ticking here stores nothing.
                for (int i = 0; i < checkboxArray.size(); i++) {
                    String anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(checkboxArray.get(i).getTag().toString()));
                    // seperated the string as normal string
                    String[] str11 = anserByFormId.split(",");
                    CheckBox checkBox = checkboxArray.get(i);
                    for (String sTr : str11) {
                        if (checkBox.getText() == sTr || checkBox.getText().equals(sTr)) {
                            checkBox.setChecked(true);
                        }
                    }
                }
            }

            // checking form_answer type "text"
            if (formQuestionsModel.getForm_answertype().equals("text")) {

                LinearLayout linearLayout_5 = new LinearLayout(this);
                linearLayout_5.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_5.setWeightSum(100);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.leftMargin = 5;
                param.rightMargin = 5;
                param.topMargin = 5;

                EditText editText5 = new EditText(this);
                editText5.setTypeface(formLight);
                // The field's id is its question id, the key used to restore and submit its
                // answer.
                editText5.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Weights 95 and 5 split the row between the field and the star.
                param1.weight = 95;

                editText5.setLayoutParams(param1);
                linearLayout_5.setLayoutParams(param);

                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                editText5.setPadding(result, result, result, result);
                editText5.setBackgroundResource(R.drawable.text);
                // Text class with sentence capitalisation and no suggestions.
                editText5.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText5.setMaxLines(1);
                editText5.setHint(String.valueOf(formQuestionsModel.getForm_fieldlabel()));

                // Sets the cursor drawable through the private TextView field mCursorDrawableRes;
                // any failure, such as the field being absent on a platform version, is ignored
                // and the default cursor stays.
                try
                {
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(editText5, R.drawable.custom_edit_text_cursor);
                }
                catch (Exception ignored)
                {
                }

                // Add EditText to the row layout
                linearLayout_5.addView(editText5);

                LinearLayout.LayoutParams param12 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                param12.weight = 5;

                // set * symbol
                final TextView mandatoryText =new TextView(this);
                mandatoryText.setLayoutParams(param12);
                linearLayout_5.addView(mandatoryText);

                mandatoryText.setText("*");
                mandatoryText.setTextSize(20);
                mandatoryText.setTextColor(getResources().getColor(R.color.primary_dark));
                // Invisible rather than gone, so the star keeps its space in the row.
                mandatoryText.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText.setVisibility(View.VISIBLE);
                }else {
                    param1.weight = 100;
                    editText5.setLayoutParams(param1);
                }
                mainLayout.addView(linearLayout_5);

                // Text watchers are attached later by formQuestionTypeTextRegisterListener, once
                // every text field exists.
                textEdittextArrayList.add(editText5);

            }
            // Runs for every row of any type, so each question id has a compulsory flag for
            // submitFunctionality.
            checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
            // checking form_answer type "number"
            if (formQuestionsModel.getForm_answertype().equals("number")) {

                LinearLayout linearLayout_5 = new LinearLayout(this);
                linearLayout_5.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_5.setWeightSum(100);
                EditText editText6 = new EditText(this);
                editText6.setTypeface(formLight);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.leftMargin = 5;
                param.rightMargin = 5;
                param.topMargin = 2;
                linearLayout_5.setLayoutParams(param);
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                editText6.setPadding(result, result, 0, result);
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                param1.weight = 95;

                editText6.setLayoutParams(param1);
                editText6.setBackgroundResource(R.drawable.text);
                // Number input class, so the keyboard offers digits.
                editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText6.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                editText6.setHint(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                editText6.setCursorVisible(true);

                try
                {
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(editText6, R.drawable.custom_edit_text_cursor);
                }
                catch (Exception ignored)
                {
                }
                // Add EditText to the row layout
                linearLayout_5.addView(editText6);

                LinearLayout.LayoutParams param12 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                param12.weight = 5;

                // set * symbol
                final TextView mandatoryText1 = new TextView(this);
                mandatoryText1.setLayoutParams(param12);
                linearLayout_5.addView(mandatoryText1);

                mandatoryText1.setText("*");
                mandatoryText1.setTextSize(20);
                mandatoryText1.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText1.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText1.setVisibility(View.VISIBLE);
                }else {
                    param1.weight = 100;
                    editText6.setLayoutParams(param1);
                }
                mainLayout.addView(linearLayout_5);

                numberEdittextArrayList.add(editText6);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
                // Each number field gets a watcher that stores its non-empty text under its own
                // id.
                for (int i = 0; i < numberEdittextArrayList.size(); i++) {
                    int nid = numberEdittextArrayList.get(i).getId();
                    number = numberEdittextArrayList.get(i).getText().toString();
                    final EditText edittext = numberEdittextArrayList.get(i);

                    numberEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            // Empty text is not stored, so clearing a field keeps its earlier
                            // stored answer.
                            if (edittext.getText().toString().equals("") || s.length() == 0) {

                            } else {
                                // Data save to FormDetails Store
                                FormAnswers joint = new FormAnswers();
                                joint.setForm_id(FormQuestionsPage.form_id);
                                joint.setFormdetail_id(nid);
                                joint.setAnswer(edittext.getText().toString());
                                storeFormAnswersModel.insert_store_form_insert(joint);
                            }
                        }
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });
                }
            }
            // checking form_answer type "select "
            if (formQuestionsModel.getForm_answertype().equals("select")) {

                LinearLayout linearLayout_6 = new LinearLayout(this);
                linearLayout_6.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_6.setWeightSum(100);
                int density0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
                Spinner spinnerelement = new Spinner(this);
                // The spinner's id is the question id.
                spinnerelement.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                spinnerelement.setPadding(5, 5, 5, 5);

                LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(
                       0, LinearLayout.LayoutParams.WRAP_CONTENT );

                param0.weight = 95;

                spinnerelement.setLayoutParams(param0);
                linearLayout_6.addView(spinnerelement);

                LinearLayout.LayoutParams param12 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                param12.weight = 5;

                // set * symbol
                final TextView mandatoryText =new TextView(this);
                mandatoryText.setLayoutParams(param12);
                linearLayout_6.addView(mandatoryText);

                mandatoryText.setText("*");
                mandatoryText.setTextSize(20);
                mandatoryText.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText.setVisibility(View.VISIBLE);
                }else {
                    param0.weight = 100;
                    spinnerelement.setLayoutParams(param0);
                }
                mainLayout.addView(linearLayout_6);

                // field label first, then the answers
                String[] str41 = formQuestionsModel.getAnswer().split(",");
                // combine puts the label first: label "Size" with answers "S,M,L" gives Size, S,
                // M, L, so position 0 stands for unanswered.
                String[] finalStr41 = combine(new String[]{formQuestionsModel.getForm_fieldlabel()}, str41);

                SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, finalStr41);
                spinnerelement.setAdapter(spinnerAdapter);
                spinnerArrayList.add(spinnerelement);
                // restore the stored answer
                String anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                if(!anserByFormId.equals("") && anserByFormId!=""){
                        // Selects the position of the stored option text.
                        spinnerelement.setSelection(spinnerAdapter.getPosition(anserByFormId));
                }
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
                // Each pass attaches to the new spinner and replaces the previous pass's listener,
                // so the last one stays, holding sid from the last list entry, which is this
                // spinner's own id.
                for (int i = 0; i < spinnerArrayList.size(); i++) {
                    int sid=spinnerArrayList.get(i).getId();
                    spinnerelement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                            String selVal = arg0.getItemAtPosition(position).toString();
                            Log.e("possssss",""+position);
                            // Data save to FormDetails Store
                            if (!(position == 0)) {
                                FormAnswers joint = new FormAnswers();
                                joint.setForm_id(FormQuestionsPage.form_id);
                                joint.setFormdetail_id(sid);
                                joint.setAnswer(String.valueOf(selVal));
                                storeFormAnswersModel.insert_store_form_insert(joint);
                            }

                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) { }
                    });
                }
            }
            // checking form_answer type "file"
            if (formQuestionsModel.getForm_answertype().equals("file")) {
                final TextView label_upload_file = new TextView(this);
                label_upload_file.setTypeface(formSemibold);
                label_upload_file.setText(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                LinearLayout linearLayout_label_upload = new LinearLayout(this);
                linearLayout_label_upload.setPadding(5, 5, 0, 5);
                linearLayout_label_upload.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_label_upload.addView(label_upload_file);
                mainLayout.addView(linearLayout_label_upload);

                TextView textView = new TextView(this);
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                LinearLayout takePictureLinear = new LinearLayout(this);
                takePictureLinear.setOrientation(LinearLayout.HORIZONTAL);
                takePictureLinear.setBackgroundResource(R.drawable.form_edit);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param2.rightMargin = 5;
                param2.leftMargin = 5;
                param2.topMargin = 5;
                // take picture linearlayout

                takePictureLinear.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                takePictureLinear.setLayoutParams(param2);
                int result1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                textView.setPadding(result1, result1, result1, result1);
                textView.setText("Take Photo ");
                textView.setTypeface(formSemibold);
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.white));

                takePictureLinear.addView(textView);
                ImageView imageView = new ImageView(this);
                // 50 by 50 raw pixels, not dp.
                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(50, 50);
                param3.rightMargin = 5;
                param3.leftMargin = 5;
                param3.gravity = Gravity.CENTER;
                imageView.setLayoutParams(param3);
                imageView.setBackgroundResource(R.drawable.form_camera);
                imageView.setPadding(result1, result1, result1, result1);
                takePictureLinear.addView(imageView);
                LinearLayout linearLayout_imageview = new LinearLayout(this);
                linearLayout_imageview.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_imageview.addView(takePictureLinear);

                takepicImageview = new ImageView(this);
                LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(50, 50);
                param4.rightMargin = 5;
                param4.leftMargin = 5;
                param4.gravity = Gravity.CENTER;
                takepicImageview.setLayoutParams(param4);
                // The thumbnail's id equals the question id so fileDecode can find it.
                takepicImageview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                imageViewtakephotoArray.add(takepicImageview);

                LinearLayout.LayoutParams param11=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // set * symbol
                final TextView mandatoryText11 =new TextView(this);
                mandatoryText11.setLayoutParams(param11);
                linearLayout_imageview.addView(mandatoryText11);

                mandatoryText11.setText("*");
                mandatoryText11.setTextSize(20);
                mandatoryText11.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText11.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText11.setVisibility(View.VISIBLE);
                    // Compulsory photo questions are listed for the submit check.
                    compulsory_count.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                }
                linearLayout_imageview.addView(takepicImageview);
                mainLayout.addView(linearLayout_imageview);

                takephotoArray.add(takePictureLinear);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());


                // A stored answer means the photo was already taken, so the compulsory check
                // counts it.
                String anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                if(!anserByFormId.equals("") && anserByFormId!="") {
                    if(compulsory_count.contains(Integer.parseInt(formQuestionsModel.getForm_detail_id()))){
                        compulsory_count1.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    }
                }

                // Re-sets the click listener of every photo row so far; each tap records its own
                // row id and starts the camera through selectImage.
                for (int i = 0; i < takephotoArray.size(); i++) {
                    int take_photo_id = takephotoArray.get(i).getId();
                    takephotoArray.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Singleton.formtakepicId=take_photo_id;
                            selectImage();
                        }
                    });
                }
            }
            // checking form_answer type "textarea"
            if (formQuestionsModel.getForm_answertype().equals("textarea")) {
                TextView textView = new TextView(this);
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());

                LinearLayout signatureLinear = new LinearLayout(this);
                signatureLinear.setOrientation(LinearLayout.HORIZONTAL);
                // The signature row's id is the question id.
                signatureLinear.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                signatureLinear.setBackgroundResource(R.drawable.form_edit);
                LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param7.rightMargin = 5;
                param7.leftMargin = 5;
                param7.topMargin = 5;
                // signature linearlayout

                signatureLinear.setLayoutParams(param7);
                int result11 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                textView.setPadding(result11, result11, result11, result11);
                textView.setText("Signature    ");
                textView.setTypeface(formSemibold);
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.white));

                signatureLinear.addView(textView);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams param8 = new LinearLayout.LayoutParams(50, 50);
                param8.rightMargin = 5;
                param8.leftMargin = 5;
                param8.gravity = Gravity.CENTER;
                imageView.setLayoutParams(param8);
                imageView.setBackgroundResource(R.drawable.form_sign);
                imageView.setPadding(result11, result11, result11, result11);
                signatureLinear.addView(imageView);
                LinearLayout linearLayout_signatureimageview = new LinearLayout(this);
                linearLayout_signatureimageview.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_signatureimageview.addView(signatureLinear);

                signatureImageview = new ImageView(this);
                LinearLayout.LayoutParams param9 = new LinearLayout.LayoutParams(50, 50);
                param9.rightMargin = 5;
                param9.leftMargin = 5;
                param9.gravity = Gravity.CENTER;
                signatureImageview.setLayoutParams(param9);
                signatureImageview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                imageViewSignatureArray.add(signatureImageview);

                signaturetakeArray.add(signatureLinear);

                LinearLayout.LayoutParams param13=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // set * symbol
                final TextView mandatoryText13 =new TextView(this);
                mandatoryText13.setLayoutParams(param13);
                linearLayout_signatureimageview.addView(mandatoryText13);

                mandatoryText13.setText("*");
                mandatoryText13.setTextSize(20);
                mandatoryText13.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText13.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText13.setVisibility(View.VISIBLE);
                    // Compulsory signature ids wait for a result from FormSignature.
                    compulsory_signature.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                }
                linearLayout_signatureimageview.addView(signatureImageview);
                mainLayout.addView(linearLayout_signatureimageview);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());

                // A stored signature answer counts as already signed.
                String anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                if(!anserByFormId.equals("") && anserByFormId!=""){
                    if(compulsory_signature.contains(Integer.parseInt(formQuestionsModel.getForm_detail_id()))){
                        compulsory_signature1.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    }
                }

                for (int i = 0; i < signaturetakeArray.size(); i++) {
                    int signature_picker_id = signaturetakeArray.get(i).getId();
                    signaturetakeArray.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id goes in Singleton before FormSignature starts, and request
                            // code SIGNATURE_ACTIVITY marks a signature result.
                            Singleton.signatureId = signature_picker_id;
                            Intent signature = new Intent(FormQuestionsPage.this, FormSignature.class);
                            startActivityForResult(signature, SIGNATURE_ACTIVITY);
                        }
                    });
                }

            }
            // checking form_answer type "date"
            if (formQuestionsModel.getForm_answertype().equals("date")) {
                LinearLayout linearLayout_date = new LinearLayout(this);
                linearLayout_date.setOrientation(LinearLayout.HORIZONTAL);
                // The row, the label and the display text view all carry the question id.
                linearLayout_date.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                linearLayout_date.setBackgroundResource(R.drawable.form_edit);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param2.rightMargin = 5;
                param2.leftMargin = 5;
                param2.topMargin = 5;
                // select date linearlayout

                linearLayout_date.setLayoutParams(param2);

                TextView date_from_textview = new TextView(this);
                date_from_textview.setTypeface(formSemibold);
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                date_from_textview.setPadding(result, result, result, result);
                date_from_textview.setText("Select Date ");
                date_from_textview.setTypeface(formSemibold);
                date_from_textview.setTextSize(16);
                date_from_textview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                date_from_textview.setGravity(Gravity.CENTER);
                date_from_textview.setTextColor(getResources().getColor(R.color.white));

                linearLayout_date.addView(date_from_textview);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(50, 50);
                param5.rightMargin = 5;
                param5.leftMargin = 5;
                param5.gravity = Gravity.CENTER;
                imageView.setLayoutParams(param5);
                imageView.setBackgroundResource(R.drawable.form_date);
                imageView.setPadding(result, result, result, result);

                linearLayout_date.addView(imageView);
                final LinearLayout linearLayoutData = new LinearLayout(this);
                linearLayoutData.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutData.addView(linearLayout_date);

                date_from_date_picker_textview = new TextView(this);
                LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param6.rightMargin = 5;
                param6.leftMargin = 5;
                param6.gravity = Gravity.CENTER;
                date_from_date_picker_textview.setLayoutParams(param6);

                date_from_date_picker_textview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                date_from_date_picker_textview.setTypeface(formSemibold);

                datepickerArray.add(linearLayout_date);
                // dateshowArray lets the static dateget find this label by id.
                dateshowArray.add(date_from_date_picker_textview);

                LinearLayout.LayoutParams param11=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // set * symbol
                final TextView mandatoryText14 =new TextView(this);
                mandatoryText14.setLayoutParams(param11);
                linearLayoutData.addView(mandatoryText14);

                mandatoryText14.setText("*");
                mandatoryText14.setTextSize(20);
                mandatoryText14.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText14.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText14.setVisibility(View.VISIBLE);
                    // Compulsory date questions are listed for the submit check.
                    compulsory_date.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                }
                linearLayoutData.addView(date_from_date_picker_textview);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());

              // A stored date counts as already picked.
              String  anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                if(!anserByFormId.equals("") && anserByFormId!=""){
                    if(compulsory_date.contains(Integer.parseInt(formQuestionsModel.getForm_detail_id()))){
                        compulsory_date1.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    }
                }
                // Each tap parks its row id in Singleton.datepicId before the picker opens;
                // dateget matches labels against that id.
                for (int i = 0; i < datepickerArray.size(); i++) {
                    int date_picker_id = datepickerArray.get(i).getId();
                    datepickerArray.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Singleton.datepicId = date_picker_id;
                            new DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
                        }
                    });
                }

                mainLayout.addView(linearLayoutData);

            }
            // checking form_answer type "button "
            if (formQuestionsModel.getForm_answertype().equals("button")) {
                TextView label_upload_file = new TextView(this);
                label_upload_file.setTypeface(formSemibold);
                label_upload_file.setText(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                LinearLayout linearLayout_label_upload = new LinearLayout(this);
                linearLayout_label_upload.setPadding(5, 5, 0, 5);
                linearLayout_label_upload.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_label_upload.addView(label_upload_file);
                mainLayout.addView(linearLayout_label_upload);

                TextView textView = new TextView(this);
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                LinearLayout takePictureLinear = new LinearLayout(this);
                takePictureLinear.setOrientation(LinearLayout.HORIZONTAL);
                takePictureLinear.setBackgroundResource(R.drawable.form_edit);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param2.rightMargin = 5;
                param2.leftMargin = 5;
                param2.topMargin = 5;
                // upload file linearlayout

                takePictureLinear.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                takePictureLinear.setLayoutParams(param2);
                int result1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                textView.setPadding(result1, result1, result1, result1);
                textView.setText("Upload File ");
                textView.setTypeface(formSemibold);
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.white));

                takePictureLinear.addView(textView);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(50, 50);
                param3.rightMargin = 5;
                param3.leftMargin = 5;
                param3.gravity = Gravity.CENTER;
                imageView.setLayoutParams(param3);
                imageView.setBackgroundResource(R.drawable.file_upload);
                imageView.setPadding(result1, result1, result1, result1);
                takePictureLinear.addView(imageView);
                LinearLayout linearLayout_imageview = new LinearLayout(this);
                linearLayout_imageview.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_imageview.addView(takePictureLinear);

                uploadpicImageview = new ImageView(this);
                LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(50, 50);
                param4.rightMargin = 5;
                param4.leftMargin = 5;
                param4.gravity = Gravity.CENTER;
                uploadpicImageview.setLayoutParams(param4);
                uploadpicImageview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));

                LinearLayout.LayoutParams param11=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // set * symbol
                final TextView mandatoryText15 =new TextView(this);
                mandatoryText15.setLayoutParams(param11);
                linearLayout_imageview.addView(mandatoryText15);

                mandatoryText15.setText("*");
                mandatoryText15.setTextSize(20);
                mandatoryText15.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText15.setVisibility(View.INVISIBLE);

                linearLayout_imageview.addView(uploadpicImageview);
                imageViewUplaodArray.add(uploadpicImageview);
                mainLayout.addView(linearLayout_imageview);

                uploadPicArray.add(takePictureLinear);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());

                // Compulsory uploads are listed for the submit check.
                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText15.setVisibility(View.VISIBLE);
                    compulsory_upload_file.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                }

                // A stored answer counts as already uploaded.
                String  anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                if(!anserByFormId.equals("") && anserByFormId!=""){
                    if(compulsory_upload_file.contains(Integer.parseInt(formQuestionsModel.getForm_detail_id()))){
                        compulsory_upload_file1.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    }
                }

                // Restores stored images into every upload thumbnail built so far; the other
                // thumbnail kinds are restored in getAllAnswersFromModel.
                for (int i = 0; i < imageViewUplaodArray.size(); i++) {
                    byte[] byteArray=storeFormAnswersModel.getImageByFormDetailedId(imageViewUplaodArray.get(i).getId());
                    if(byteArray!=null){
                        imageViewUplaodArray.get(i).setImageBitmap(BitmapFactory.decodeByteArray (byteArray, 0, byteArray.length));
                    }
                }

                // Each tap parks its row id in Singleton.formuploadpicId before the gallery opens.
                for (int i = 0; i < uploadPicArray.size(); i++) {
                    int take_photo_id = uploadPicArray.get(i).getId();
                    uploadPicArray.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Singleton.formuploadpicId=take_photo_id;
                            UploadImageFromGallery();

                        }
                    });
                }

            }
        }
        // The submit button is shown once every row is built.
        submit_button.setVisibility(View.VISIBLE);
        // Added listener for form Text
        formQuestionTypeTextRegisterListener();
    }
    /**
     * Attaches one watcher to each text field after all exist; each stores the field's non-empty
     * text under its id on every change, and empty text stores nothing.
     */
    private void formQuestionTypeTextRegisterListener(){
        for (int i = 0; i < textEdittextArrayList.size(); i++) {
            final int tid=textEdittextArrayList.get(i).getId();
            text= textEdittextArrayList.get(i).getText().toString();
            final EditText edittext = textEdittextArrayList.get(i);
            textEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    if (edittext.getText().toString().equals("") || s.length() == 0) {

                    } else {
                        // Data save to FormDetails Store
                        FormAnswers joint = new FormAnswers();
                        joint.setForm_id(FormQuestionsPage.form_id);
                        joint.setFormdetail_id(tid);
                        joint.setAnswer(edittext.getText().toString());
                        storeFormAnswersModel.insert_store_form_insert(joint);
                    }

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        }
    }
    /********Upload Picture************/
    private void UploadImageFromGallery() {
        // Picks from external images; the chosen Uri returns to onActivityResult with
        // PICK_IMAGE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Checks answers type by type: text, number, radio, checkbox, select, photo, signature, date
     * and upload. The first failed compulsory check shows a dialog and returns, so one message
     * appears per tap. Passing answers are collected into getFormDataHashmap, and the route then
     * depends on the network toggle, the check-in time, Singleton.FormPage and the location type.
     */
    private void submitFunctionality() {
        for (int i = 0; i < textEdittextArrayList.size(); i++) {
            int id = textEdittextArrayList.get(i).getId();

            text = textEdittextArrayList.get(i).getText().toString();

            Log.d("text", text);

            // Every text question has a flag, since layoutDynamically stores one for each row.
            String text_compulsory = checkingCompulsoryArray.get(id);
            Log.d("text", text_compulsory);

            if (text_compulsory == "1" || text_compulsory.equals("1")) {

                if (text == "" || text.equals("")) {
                    // The button stays enabled so the user can retry after filling the field.
                    submit_button.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder.setMessage("Please input text")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    flag = 0;
                    return;
                } else {
                    getFormDataHashmap.put(id, text);
                }

            } else {

                // Optional text is added to the map even when empty.
                getFormDataHashmap.put(id, text);

            }

        }

        for (int i = 0; i < numberEdittextArrayList.size(); i++) {
            int id = numberEdittextArrayList.get(i).getId();
            number = numberEdittextArrayList.get(i).getText().toString();
            String number_compulsory = checkingCompulsoryArray.get(id);
            Log.d("number", number_compulsory + " " + id);
            if (number_compulsory == "1" || number_compulsory.equals("1")) {


                if (number == "" || number.equals("")) {
                    submit_button.setEnabled(true);

                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);

                    builder.setMessage("Please input number")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    flag = 0;
                    return;
                } else {
                    getFormDataHashmap.put(id, number);
                }
            } else {

                getFormDataHashmap.put(id, number);

            }
        }

        for (int i = 0; i < radiogroupArrayList.size(); i++) {

            // Radio answers come from the store rather than the view; status1 is -1 when no button
            // is checked.
            int id = radiogroupArrayList.get(i).getId();
            String radio_compulsory = checkingCompulsoryArray.get(id);


            int status1 = radiogroupArrayList.get(i).getCheckedRadioButtonId();
            // An exception during the lookup leaves this question out of the map.
            try {
                String status = storeFormAnswersModel.getAnserByFormQuestionId(id);


                if (!(status.equals("")) && (status != "")) {

                    getFormDataHashmap.put(id, String.valueOf(status));
                }
            } catch (Exception e) {
            }
            Log.d("number", radio_compulsory);
            if (radio_compulsory == "1" || radio_compulsory.equals("1")) {

                if (status1 == -1) {

                    submit_button.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);

                    builder.setMessage("RadioGroup Required")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    flag = 0;
                    return;
                }
            }
        }

        for (int i = 0; i < checkboxArray.size(); i++) {


            // The tag is the question id, so a question with several boxes is checked once per
            // box.
            Object tag = checkboxArray.get(i).getTag();
            String checkbox_compulsory = "";
            String status = "";
            try {

                status = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tag.toString()));
                if (!(status.equals("")) && (status != "")) {


                    getFormDataHashmap.put(Integer.parseInt(tag.toString()), String.valueOf(status));

                }
            } catch (Exception e) {
            }
            checkbox_compulsory = checkingCompulsoryArray.get(Integer.parseInt(tag.toString()));


            if (checkbox_compulsory == "1" || checkbox_compulsory.equals("1")) {
                // Unticking every option leaves an empty answer, which fails a compulsory
                // question.
                if (status == "" || status.equals("")) {
                    submit_button.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder.setMessage("CheckBox Required")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    flag = 0;

                    return;
                }
            }
        }
        for (int i = 0; i < spinnerArrayList.size(); i++) {
            int id1 = (spinnerArrayList.get(i).getId());


            String spinner_compulsory = checkingCompulsoryArray.get(id1);

            String status = (storeFormAnswersModel.getAnserByFormQuestionId(id1));


            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id1, String.valueOf(status));

            }
            if (spinner_compulsory == "1" || spinner_compulsory.equals("1")) {

                // Position 0 is the label row, so it fails a compulsory select.
                if (spinnerArrayList.get(i).getSelectedItemPosition() == 0) {
                    submit_button.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder.setMessage("Please Select option")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();


                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    flag = 0;
                    return;
                }
            }
        }

        for (int i = 0; i < imageViewtakephotoArray.size(); i++) {

            int id = imageViewtakephotoArray.get(i).getId();
            // The stored answer is the photo's base64 JPEG written by fileDecode.
            String status = storeFormAnswersModel.getAnserByFormQuestionId(id);

            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id, String.valueOf(status));
            }

        }
        for (int k = 0; k < compulsory_count.size(); k++) {

            int compulsory_getid = compulsory_count.get(k);
            // Stops on the first compulsory photo id not marked as taken.
            if (!compulsory_count1.contains(compulsory_getid)) {

                submit_button.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Take photo")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                flag = 0;
                return;

            }
        }

        for (int i = 0; i < imageViewSignatureArray.size(); i++) {


            int id = imageViewSignatureArray.get(i).getId();
            // The stored answer is the signature name from the FormSignature result.
            String status = storeFormAnswersModel.getAnserByFormQuestionId(id);

            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id, String.valueOf(status));
            }

        }
        for (int k = 0; k < compulsory_signature.size(); k++) {

            int compulsory_getid = compulsory_signature.get(k);
            if (!compulsory_signature1.contains(compulsory_getid)) {

                submit_button.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Take Signature")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                flag = 0;
                return;

            }
        }

        for (int i = 0; i < dateshowArray.size(); i++) {


            int id = dateshowArray.get(i).getId();
            // The stored date is month/day/year without zero padding, as written by dateget.
            String status = storeFormAnswersModel.getAnserByFormQuestionId(id);

            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id, String.valueOf(status));
            }

        }
        for (int k = 0; k < compulsory_date.size(); k++) {

            int compulsory_getid = compulsory_date.get(k);
            if (!compulsory_date1.contains(compulsory_getid)) {

                submit_button.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Take Date")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                flag = 0;
                return;

            }
        }

        for (int i = 0; i < imageViewUplaodArray.size(); i++) {


            int id = imageViewUplaodArray.get(i).getId();
            // The stored answer is the upload's base64 JPEG written by uploadfileDecode.
            String status = storeFormAnswersModel.getAnserByFormQuestionId(id);

            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id, String.valueOf(status));
            }

        }
        for (int k = 0; k < compulsory_upload_file.size(); k++) {

            int compulsory_getid = compulsory_upload_file.get(k);
            if (!compulsory_upload_file1.contains(compulsory_getid)) {

                submit_button.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Take File")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                flag = 0;
                return;

            }
        }


        // With the toggle off, answers are stored offline if a location is checked in; otherwise
        // the user is sent to the map to check in.
        if (NetworkHandler.isNetworkToggleOff(FormQuestionsPage.this)) {
            if (!(check_in_time.equals("0000-00-00 00:00:00")) && (check_in_time != "")) {

                flag = 1;
                // The form is marked 0 in the list model before its rows are written.
                formMainModel.update_status(form_id, 0);


                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String dateStr1 = df.format(new Date());
                FormSubmission formSubmission = new FormSubmission();
                formSubmission.setForm_id(form_id);
                formSubmission.setLocation_id(location_id_sharedprefernce);
                formSubmission.setLocation_type(location_type);
                formSubmission.setForm_submission_date_and_time(dateStr1);

                FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormQuestionsPage.this);

                formSyncSubmissionTable.insert_form_submission(formSubmission);
                // The id read back right after the insert ties every answer row to this
                // submission.
                int form_submission_id = formSyncSubmissionTable.getFormSubmissionId();


                FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormQuestionsPage.this);

                // Writes one answer row for each key in the static map, which holds this fill's
                // answers since layoutDynamically emptied it. HashMap gives no order to the rows.
                for (int key : getFormDataHashmap.keySet()) {
                    String value = getFormDataHashmap.get(key);

                    int form_detailed_id = key;
                    FormQuestionsSync formQuestions = new FormQuestionsSync();
                    formQuestions.setForm_detailed_id(form_detailed_id);
                    formQuestions.setAnswer(value);
                    formQuestions.setForm_id(form_id);
                    formQuestions.setForm_submission_id(form_submission_id);
                    formQuestions.setLocation_id(location_id_sharedprefernce);

                    formQuestionsSyncTable.insert_form_sync_question(formQuestions);

                }

                // Opens the sync screen and finishes this page.
                Intent intent = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
                startActivity(intent);
                finish();

            } else {

                // Not checked in: OK opens FormMapPage with the form id and name.
                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Check In Location Before Form Submission")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                flag = 1;

                                if (takephotoBitmap != null) {
                                    takephotoBitmap.recycle();
                                }
                                Intent intent = new Intent(FormQuestionsPage.this, FormMapPage.class);
                                intent.putExtra("form_id", form_id);
                                intent.putExtra("form_name", form_name);
                                startActivity(intent);
                                finish();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        } else if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM) {
            storeCompletedForm();
        } else if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM && (Singleton.ADD_LOCATION_ID == -1 || Singleton.ADD_LOCATION_ID == 0) && ((check_in_time.equals("0000-00-00 00:00:00")) || (check_in_time == ""))) {

            flag = 1;
            if (takephotoBitmap != null) {
                takephotoBitmap.recycle();
            }
            Intent intent = new Intent(FormQuestionsPage.this, FormMapPage.class);
            intent.putExtra("form_id", form_id);
            intent.putExtra("form_name", form_name);
            startActivity(intent);
            finish();

        } else if (!(Singleton.FormPage.equals(Constants.FROM_ADDLOCATION_FORM)) && ((check_in_time.equals("0000-00-00 00:00:00")) || (check_in_time == ""))) {
            flag = 1;

            if (takephotoBitmap != null) {
                takephotoBitmap.recycle();
            }
            editor.putString("radioStored", "no");
            editor.commit();
            Intent intent = new Intent(FormQuestionsPage.this, FormMapPage.class);
            intent.putExtra("form_id", form_id);
            intent.putExtra("form_name", form_name);
            startActivity(intent);
            finish();

        } else {

            flag = 1;

            if ((check_in_time.equals("0000-00-00 00:00:00")) || (check_in_time == "")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Check In Location Before Form Submission")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                flag = 1;

                                if (takephotoBitmap != null) {
                                    takephotoBitmap.recycle();
                                }
                                Intent intent = new Intent(FormQuestionsPage.this, FormMapPage.class);
                                intent.putExtra("form_id", form_id);
                                intent.putExtra("form_name", form_name);
                                startActivity(intent);
                                finish();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
            } else {

                // A location of type "offline" must be synced before forms can be submitted for
                // it.
                if (type_in_shared.equals("offline")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder.setMessage("Please Sync Location to Task Submission")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // The form is marked in the list model before either submission route runs.
                    formMainModel.update_status(form_id, 0);


                    if (NetworkHandler.isNetworkToggleOn(FormQuestionsPage.this)) {
                        flag = 1;

                        // Reuses an existing progress dialog; FormSubmit and SendAutoMailMethod
                        // dismiss it and reset the field.
                        if (progressDialog == null) {

                            progressDialog = new ProgressDialog(FormQuestionsPage.this);
                            progressDialog.show();
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Form is being submitted");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        }

                        // Posts the answer map in the background; the reply is handled in
                        // onPostExecute.
                        FormSubmit formSubmit = new FormSubmit();
                        formSubmit.execute();


                    } else {
                        // Otherwise the user chooses: OK writes the same offline rows as the
                        // toggle-off path and opens the sync screen, while Cancel only closes the
                        // dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                        builder.setMessage("NetWork Connection Slow to Task Submission.Do you want to store in Sync?")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }

                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                        String dateStr1 = df.format(new Date());
                                        FormSubmission formSubmission = new FormSubmission();
                                        formSubmission.setForm_id(form_id);
                                        formSubmission.setLocation_id(location_id_sharedprefernce);
                                        formSubmission.setLocation_type(location_type);
                                        formSubmission.setForm_submission_date_and_time(dateStr1);

                                        FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormQuestionsPage.this);

                                        formSyncSubmissionTable.insert_form_submission(formSubmission);
                                        int form_submission_id = formSyncSubmissionTable.getFormSubmissionId();


                                        FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormQuestionsPage.this);

                                        for (int key : getFormDataHashmap.keySet()) {
                                            String value = getFormDataHashmap.get(key);

                                            int form_detailed_id = key;
                                            FormQuestionsSync formQuestions = new FormQuestionsSync();
                                            formQuestions.setForm_detailed_id(form_detailed_id);
                                            formQuestions.setAnswer(value);
                                            formQuestions.setForm_id(form_id);
                                            formQuestions.setForm_submission_id(form_submission_id);
                                            formQuestions.setLocation_id(location_id_sharedprefernce);

                                            formQuestionsSyncTable.insert_form_sync_question(formQuestions);
                                        }

                                        Intent intent = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                        Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }
        }
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Returns a new array with a's items followed by b's: an a of length 1 and a b of length 3
     * give length 4, with b starting at index 1.
     */
    public static String[] combine(String[] a, String[] b) {
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    // Stores the picked date as the answer of the date field currently being edited.
    public static void dateget(DatePicker view, int year, int monthOfYear, int dayOfMonth )
    {
        // Static so the picker can report without an instance; it relies on the static form_id,
        // storeFormAnswersModel, dateshowArray and compulsory_date1. Only the label whose id
        // equals Singleton.datepicId changes.
        for (int index = 0; index < dateshowArray.size(); index++)
        {
            if (Singleton.datepicId == dateshowArray.get(index).getId())
            {
                // monthOfYear is zero-based, so 0 becomes month 1.
                int month = monthOfYear + 1;
                if(!compulsory_date1.contains(Singleton.datepicId))
                    compulsory_date1.add(Singleton.datepicId);

                // Day and year come from the picker view, not from the parameters. The answer is
                // month/day/year without padding, and the label gets two leading spaces.
                String date = month + "/" + view.getDayOfMonth() + "/" + view.getYear();
                FormAnswers formAnswers = new FormAnswers();
                formAnswers.setForm_id(form_id);
                formAnswers.setFormdetail_id(Singleton.datepicId);
                formAnswers.setAnswer(date);
                storeFormAnswersModel.insert_store_form_insert(formAnswers);
                dateshowArray.get(index).setText("  " + month + "/" + view.getDayOfMonth() + "/" + view.getYear());
            }
        }
    }

    /**
     * Creates an empty MediaStore image row whose Uri becomes the camera's output, recycles any
     * earlier photo bitmap, then starts capture with request code 1.
     */
    private void selectImage() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if(takephotoBitmap!=null)
        {
            takephotoBitmap.recycle();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        cameraImageUri1 = null;
        uploadPicUri = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try{
                    cameraImageUri1 = cameraImageUri;
                }
                catch(Exception e)
                {
                    Toast.makeText(getApplicationContext(), "Not getting image from path", Toast.LENGTH_LONG).show();
                }
            }
            else if (requestCode == SIGNATURE_ACTIVITY){
                // FormSignature returns "status", the image name under "signature_image" and the
                // image bytes under "BitmapImage"; only a "done" status is stored.
                Bundle bundle = data.getExtras();
                String status = bundle.getString("status");
                if (status.equalsIgnoreCase("done")) {

                    Toast mToast = Toast.makeText(this, "Signature capture successful!", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.TOP, 105, 50);
                    mToast.show();
                    String name = bundle.getString("signature_image");
                    byte[] byteArray = bundle.getByteArray("BitmapImage");

                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    // The answer is the name and the bytes become the stored image, under the
                    // Singleton.signatureId set when the row was tapped.
                    takeSignatureHashmap.put(Singleton.signatureId, bitmap);
                    FormAnswers formAnswers = new FormAnswers();
                    formAnswers.setForm_id(form_id);
                    formAnswers.setFormdetail_id(Singleton.signatureId);
                    formAnswers.setBitmapImages(byteArray);
                    formAnswers.setAnswer(name);
                    storeFormAnswersModel.insert_store_form_insert(formAnswers);
                    for (int index = 0; index < imageViewSignatureArray.size(); index++) {
                        // The matching thumbnail is shown and the question marked signed for the
                        // compulsory check.
                        if (Singleton.signatureId == imageViewSignatureArray.get(index).getId()) {
                            if(!compulsory_signature1.contains(Singleton.signatureId))
                                compulsory_signature1.add(Singleton.signatureId);

                            imageViewSignatureArray.get(index).setVisibility(View.VISIBLE);
                            imageViewSignatureArray.get(index).setImageBitmap(takeSignatureHashmap.get(Singleton.signatureId));
                        }
                    }
                }
            }
            else if (requestCode == PICK_IMAGE_REQUEST) {
                // Only the Uri is kept here; the path lookup and decoding follow below.
                uploadPicUri = data.getData();
            }
        }
        String path = null;
        if(cameraImageUri1 != null)
        {
            try {
                try {
                    // The MediaStore file path is preferred over the Uri's own path; the inner
                    // catch clears the path and rethrows, so the outer catch shows the Internal
                    // error toast.
                    path = cameraImageUri1.getPath();
                    String realpath = getPath(cameraImageUri1);
                    if (realpath != null)
                        path = realpath;
                    else if (path == null) {
                        Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                        path = null;
                    }
                } catch (Exception e) {
                    // a failed lookup leaves no path for the upload handling below
                    path = null;
                    throw e;
                }

                // A usable path is decoded by fileDecode; otherwise the photo bitmap is cleared.
                if (path != null)
                    fileDecode(path);
                else
                    takephotoBitmap = null;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
            }
        }
        if(uploadPicUri != null)
        {
            try {
                // The upload path is chosen the same way, with the Uri's own path as the fallback.
                String uriPath = uploadPicUri.getPath();
                String realpath = getPath(uploadPicUri);
                if (realpath != null)
                    path = realpath;
                else if (uriPath != null)
                    path = uriPath;
                else
                {
                    Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                }

                if (path != null)
                    uploadfileDecode(path);
                else
                    uploadPicBitmap = null;
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Decodes a gallery image at reduced size, rotates it from its file, stores its JPEG bytes and
     * base64 text as the answer for Singleton.formuploadpicId, and shows it in that question's
     * thumbnail.
     */
    public void uploadfileDecode(String path) {
        String pic1 = "";

        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first decode reads only the image bounds.
        o.inJustDecodeBounds = true;
        o.inSampleSize = 6;
        BitmapFactory.decodeFile(path, o);

        // Find the correct scale value. It should be the power of 2.
        final int REQUIRED_SIZE = 70;
        // Halves while both halves stay at least 70. From bounds of 1000 by 800 it stops at scale
        // 8 with 125 by 100, since another halving would give 62 by 50.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE
                    || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        uploadPicBitmap = BitmapFactory.decodeFile(path, o2);
        // Utils.rotateImage receives the file path and returns the bitmap used from here on.
        uploadPicBitmap = Utils.rotateImage(uploadPicBitmap, path);
        if (uploadPicBitmap != null)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 JPEG; the bytes are stored as the image and their base64 text as the
            // answer.
            uploadPicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byte_arr = stream.toByteArray();
            uploadPhotoHashmap.put(Singleton.formuploadpicId, uploadPicBitmap);
            pic1 = Base64.encodeToString(byte_arr, Base64.DEFAULT);

            FormAnswers formAnswers = new FormAnswers();
            formAnswers.setForm_id(form_id);
            formAnswers.setFormdetail_id(Singleton.formuploadpicId);
            formAnswers.setBitmapImages(byte_arr);
            formAnswers.setAnswer(pic1);
            storeFormAnswersModel.insert_store_form_insert(formAnswers);

            for (int index = 0; index < imageViewUplaodArray.size(); index++) {
                if (Singleton.formuploadpicId == imageViewUplaodArray.get(index).getId()) {
                    // Marks the question uploaded for the compulsory check.
                    if(!compulsory_upload_file1.contains(Singleton.formuploadpicId))
                        compulsory_upload_file1.add(Singleton.formuploadpicId);

                    imageViewUplaodArray.get(index).setVisibility(View.VISIBLE);
                    imageViewUplaodArray.get(index).setImageBitmap(uploadPhotoHashmap.get(Singleton.formuploadpicId));
                }
            }

            uploadPicBitmap = null;
        } else
            Toast.makeText(this, "pic " + String.valueOf("null"),
                    Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns the DATA column of the first row for the Uri, or null when the query gives no
     * cursor. An empty cursor makes getString throw, which the callers turn into the Internal
     * error toast.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return null;
    }

    /**
     * Decodes the camera photo scaled down, turns it upright from its EXIF orientation, and stores
     * it as the answer and thumbnail for Singleton.formtakepicId.
     */
    public void fileDecode(String path)
    {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);

        // Find the correct scale value. It should be the power of 2.
        final int REQUIRED_SIZE = 1300;
        // Halves until both sides are under 1300: 4000 by 3000 becomes 2000 by 1500, then 1000 by
        // 750, giving scale 4.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp < REQUIRED_SIZE
                    && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        takephotoBitmap = BitmapFactory.decodeFile(path, o2);

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = 1;
        String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        if(orientString != null)
            orientation = Integer.parseInt(orientString);
        // EXIF orientation 6 maps to 90 degrees, 3 to 180 and 8 to 270; any other value leaves the
        // image unturned.
        int rotationAngle = 0;
        if (orientation == 8) rotationAngle = 270;
        else if (orientation == 3) rotationAngle = 180;
        else if (orientation == 6) rotationAngle = 90;

        Matrix matrix = new Matrix();
        // Rotation is about the centre of the decoded bitmap, and createBitmap applies it over the
        // full decoded size.
        matrix.setRotate(rotationAngle, (float) takephotoBitmap.getWidth() / 2, (float)  takephotoBitmap.getHeight() / 2);

        Bitmap rotatedBitmap = Bitmap.createBitmap(takephotoBitmap, 0, 0, o2.outWidth, o2.outHeight, matrix, true);

        if (takephotoBitmap != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 90 JPEG; its bytes become the stored image and their base64 text the answer.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] byte_arr = stream.toByteArray();
            takePhotoHashmap.put(Singleton.formtakepicId, rotatedBitmap);
            takepicImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);

            FormAnswers formAnswers = new FormAnswers();
            formAnswers.setForm_id(form_id);
            formAnswers.setFormdetail_id(Singleton.formtakepicId);
            formAnswers.setBitmapImages(byte_arr);
            formAnswers.setAnswer(takepicImage);
            storeFormAnswersModel.insert_store_form_insert(formAnswers);

            for (int index = 0; index < imageViewtakephotoArray.size(); index++) {
                if (Singleton.formtakepicId == imageViewtakephotoArray.get(index).getId()) {
                    // Marks the photo taken for the compulsory check.
                    if(!compulsory_count1.contains(Singleton.formtakepicId))
                        compulsory_count1.add(Singleton.formtakepicId);

                    imageViewtakephotoArray.get(index).setVisibility(View.VISIBLE);
                    imageViewtakephotoArray.get(index).setImageBitmap(takePhotoHashmap.get(Singleton.formtakepicId));
                }
            }
            takephotoBitmap = null;
        } else
            Toast.makeText(this, "pic " + String.valueOf("null"),
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Keeps the camera output Uri under "caf", so a photo result arriving after recreation can
        // still find its file.
        try {
            super.onSaveInstanceState(savedInstanceState);
            if (cameraImageUri != null)
                savedInstanceState.putParcelable("caf", cameraImageUri);
        }
        catch (Exception e)
        {
            Toast.makeText(this,"Not getting image from camera.Please try again",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Restores the Uri saved under "caf", or falls back to the intent's data when the key is
        // absent.
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null)
            {
                if (savedInstanceState.containsKey("caf"))
                    cameraImageUri = savedInstanceState.getParcelable("caf");
                else
                    cameraImageUri = getIntent().getData();
            }
        }
        catch (Exception e)
        {
            Toast.makeText(this,"Not getting image from camera.Please try again",Toast.LENGTH_SHORT).show();
        }
    }

    public void logoutFunction() {
        // No connection shows a dialog, a slow one shows another, and only a fast one posts
        // user_id to the logout URL.
        if (!Singleton.checkConnection(getApplicationContext())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
            builder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else if (NetworkConnectivity.isConnectedFast(this)) {
            // An existing progress dialog is reused; every reply path dismisses it and resets the
            // field.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }

            StringRequest strreq = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {

                @Override
                public void onResponse(String response1) {
                    System.out.println(response1);
                    Log.e("Response:", response1);
                    try {
                        final JSONObject jResponse = new JSONObject(response1);
                        final String response = jResponse.getString(Constants.RESPONSE_STATUS);
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }

                        // A "fail" status keeps the session; any other status clears local tables,
                        // Singleton counters, the database through LogoutUtil and both preference
                        // stores, then opens MainActivity.
                        if (response.equalsIgnoreCase("fail")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                            builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences sharedPreferences = (FormQuestionsPage.this).getSharedPreferences(
                                    Constants.appName, 0);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences sharedPreferences1 = (FormQuestionsPage.this).getSharedPreferences(
                                    Constants.check_out, 0);
                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                            editor1.clear();
                            editor1.commit();

                            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                        final AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                        builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    Toast.makeText(
                            FormQuestionsPage.this,
                            "You may be experiencing low internet connectivity. This can effect device online functionality waiting times",
                            Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to logout url
                    HashMap<String, String> stringHashMap = new HashMap<>();
                    // The only posted parameter is user_id.
                    stringHashMap.put("user_id", String.valueOf(user_id));
                    return stringHashMap;
                }
            };


            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(strreq);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("NetWork Connection Slow to Login").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /*
   * Fetches the sales dashboard value and stores it in the preferences
   */
    public void salesDash() {
        // Nothing happens without a connection; a slow one shows a dialog; a fast one posts
        // client_id.
        if (NetworkConnectivity.isConnected(FormQuestionsPage.this)) {
            if (NetworkConnectivity.isConnectedFast(FormQuestionsPage.this)) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("salesdashboard:", response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Both the status and "salesdashboard" keys must be present; a
                                    // missing one throws before the value is saved as "sale" in
                                    // the prefs the dashboard menu item reads.
                                    String responsestatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    String salevalue = jsonObject.getString("salesdashboard");
                                    editor.putString("sale", salevalue);
                                    editor.commit();
                                    Log.e("salevalue ", salevalue);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    if (responsestatus.equalsIgnoreCase("fail")) {
                                    } else {
                                    }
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
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        Toast.makeText(FormQuestionsPage.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("client_id", String.valueOf(client_id));
                        return params;
                    }
                };
                // Adding request to request queue
                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
                builder2.setMessage("NetWork Connection Slow to Login")
                        .setCancelable(false).
                        setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                AlertDialog alert3 = builder2.create();
                alert3.show();
                Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes an open drawer. Otherwise it returns to FormMainPage and finishes
        // this page.
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (layout.isDrawerOpen(Gravity.END)) {
            layout.closeDrawer(Gravity.END);
            return;
        }
        Intent backnav = new Intent(getApplicationContext(), FormMainPage.class);
        startActivity(backnav);
        finish();
    }

    /**
     * Posts the collected answers as a URL-encoded form. Each answer's parameter name is its
     * question id, so a map of 12 to "Yes" and 15 to "4" adds 12=Yes and 15=4 in HashMap order,
     * followed by user_id, client_id, form_id, location_id and cart_location_type. A successful
     * reply stores the returned ids for SendAutoMailMethod and starts it.
     */
    class FormSubmit extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... vo) {
            List<NameValuePair> formDataHashmap = new ArrayList<NameValuePair>();
            String keys = "";
            for (Integer key : getFormDataHashmap.keySet()) {
                String value = getFormDataHashmap.get(key);

                String key1 = String.valueOf(key);
                keys = keys + key1 + ",";
                Log.e("keyvalue", "keyyy" + key1 + "valueee" + value);
                formDataHashmap.add(new BasicNameValuePair(String.valueOf(key1), String.valueOf(value)));
            }

            formDataHashmap.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            formDataHashmap.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            formDataHashmap.add(new BasicNameValuePair("form_id", String.valueOf(form_id)));
            formDataHashmap.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            formDataHashmap.add(new BasicNameValuePair("cart_location_type", String.valueOf(location_type)));
            // Stays null when the request fails, which onPostExecute's parse turns into the
            // location error dialog.
            String resultz = null;
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost1 = new HttpPost(Constants.KFormSubmit);
                httppost1.setEntity(new UrlEncodedFormEntity(formDataHashmap));
                HttpResponse response1 = httpclient.execute(httppost1);
                HttpEntity entity1 = response1.getEntity();
                resultz = EntityUtils.toString(entity1);
                Log.e("formRes", response1.toString());
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
// Without a connection the submission is kept offline, but only once a location is checked in
if(check_in_time.equals("0000-00-00 00:00:00") || check_in_time == "") {
    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
    builder.setMessage("Please Check In Location Before Form Submission")
            .setCancelable(false).
            setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
    AlertDialog alert3 = builder.create();
    alert3.show();

}else {
    flag = 1;
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    Date date = new Date();
    String currentTime = dateFormat.format(date);

    FormSubmission formSubmission = new FormSubmission();
    formSubmission.setForm_id(form_id);
    formSubmission.setLocation_id(location_id_sharedprefernce);
    formSubmission.setForm_submission_date_and_time(currentTime);

    FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormQuestionsPage.this);
    formSyncSubmissionTable.insert_form_submission(formSubmission);
    int fsub_id = formSyncSubmissionTable.getFormSubmissionId();


    FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormQuestionsPage.this);

    for (Integer key : getFormDataHashmap.keySet()) {
        String value = getFormDataHashmap.get(key);

        FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
        formQuestionsSync.setForm_detailed_id(key);
        formQuestionsSync.setAnswer(value);
        formQuestionsSync.setForm_id(form_id);
        formQuestionsSync.setForm_submission_id(fsub_id);
        formQuestionsSync.setLocation_id(location_id_sharedprefernce);


        formQuestionsSyncTable.insert_form_sync_question(formQuestionsSync);

    }
    Intent intent = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
    startActivity(intent);
    finish();


}
            }
            return resultz;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                Log.e("tas", s);
                // The status and all six returned fields must be in the reply; any missing key
                // lands in the catch below.
                JSONObject jsonObject = new JSONObject(s);
                String responsestatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                Log.e("res successs", responsestatus);
                get_location_id = jsonObject.getString("location_id");
                get_user_id = jsonObject.getString("user_id");
                get_client_id = jsonObject.getString("client_id");
                get_form_id = jsonObject.getString("form_id");
                get_cart_location_type = jsonObject.getString("location_type");
                get_form_submissionId = jsonObject.getString("formsubmittion_id");
                Log.e("loc", get_cart_location_type);
                Log.e("client", get_client_id);
                Log.e("form", get_form_id);
                Log.e("location", get_location_id);
                Log.e("user", get_user_id);
                Log.e("submissionid", get_form_submissionId);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // A "fail" status only shows a dialog, leaving the stored answers for a retry.
                if (responsestatus.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder2.setMessage("Failed to Upload!")
                            .setCancelable(false).
                            setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                    AlertDialog alert3 = builder2.create();
                    alert3.show();
                    Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // Started after the get_ fields above are set, because it posts them.
                    new SendAutoMailMethod().execute();
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder2.setMessage("Form Submitted Successfully!")
                            .setCancelable(false).
                            setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Stored answers are cleared only after the success
                                            // dialog is confirmed.
                                            storeFormAnswersModel.clearTable();
                                            Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                    AlertDialog alert3 = builder2.create();
                    alert3.show();
                    Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }


            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Any parse failure, including a null reply, ends here.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
                builder2.setMessage(String.valueOf("Unable to link location information. Please check-out of the location you are in and then check back in before completing the task."))
                        .setCancelable(false).
                        setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                AlertDialog alert3 = builder2.create();
                alert3.show();
                Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }

        @Override
        protected void onProgressUpdate(Void... v) {

        }
    }


    /**
     * Posts the six ids from the FormSubmit reply to the form email URL; the reply is only logged,
     * and both outcomes dismiss the progress dialog.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {

        @Override

        protected String doInBackground(Void... vo) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("form_id", get_form_id));
            nameValuePairs.add(new BasicNameValuePair("location_id", get_location_id));
            nameValuePairs.add(new BasicNameValuePair("user_id", get_user_id));
            nameValuePairs.add(new BasicNameValuePair("client_id", get_client_id));
            nameValuePairs.add(new BasicNameValuePair("cart_location_type", get_cart_location_type));
            nameValuePairs.add(new BasicNameValuePair("formsubmittion_id", get_form_submissionId));


            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KSend_formemail);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                // The reply lands in the outer field result.
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(String s1) {
            try {

                Log.e("Forms responsee", s1);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }
        }

        @Override
        protected void onProgressUpdate(Void... v) {

        }
    }

    /**
     * Removes every literal occurrence: removing "amp;" from "A &amp; B &amp; C" gives "A & B &
     * C".
     */
    public static String removeWords(String str, String removeThis) {
        return str.replace(removeThis, "");
    }

    private void storeCompletedForm() {
        // Only a compulsory form is marked in the list model here.
        if(compulsory=="1"||(compulsory.equals("1"))) {
            formMainModel.update_status(form_id, 0);
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String currentTime = dateFormat.format(date);

        FormSubmission formSubmission = new FormSubmission();
        formSubmission.setForm_id(form_id);
        formSubmission.setLocation_id(location_id_sharedprefernce);
        formSubmission.setLocation_type(location_type);
        formSubmission.setForm_submission_date_and_time(currentTime);

        // Uses the add-location sync tables rather than the regular ones, writing one answer row
        // per map entry tied to the new submission id.
        AddLocFormSyncSubmissionTable formSyncSubmissionTable = new AddLocFormSyncSubmissionTable(FormQuestionsPage.this);
        formSyncSubmissionTable.insert_form_submission(formSubmission);
        int fsub_id = formSyncSubmissionTable.getFormSubmissionId();


        AddLocationFormQuestionsSyncTable formQuestionsSyncTable = new AddLocationFormQuestionsSyncTable(FormQuestionsPage.this);

        for (Integer key : getFormDataHashmap.keySet()) {
            String value = getFormDataHashmap.get(key);

            FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
            formQuestionsSync.setForm_detailed_id(key);
            formQuestionsSync.setAnswer(value);
            formQuestionsSync.setForm_id(form_id);
            formQuestionsSync.setForm_submission_id(fsub_id);
            formQuestionsSync.setLocation_id(location_id_sharedprefernce);


            formQuestionsSyncTable.insert_form_sync_question(formQuestionsSync);

        }
        AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
        builder2.setMessage("Form Successfully Linked to Add Location!")
                .setCancelable(false).
                setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK returns to the form list and finishes this page.
                                Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            }
                        });
        AlertDialog alert3 = builder2.create();
        alert3.show();
        Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));

    }
}
