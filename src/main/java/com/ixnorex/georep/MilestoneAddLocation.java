/*
 * Collects one location record (address, contacts, status, two photos) and posts it to the server,
 * or stores it locally for later sync. The address comes from a saved location picked in the
 * search box, or from server-supplied coordinates that Geocoder turns into an address. On submit,
 * required fields are checked, photos are Base64-encoded, and the "add" preference flags pick the
 * parameter set Submit posts. Offline mode or a failed post saves the same fields through
 * MilestoneAddLocationModel instead. Meanwhile a location listener moves the map and reports each
 * position, and queued notifications show as chained dialogs.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.AddLocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.MilestoneAddLocationModel;
import com.ixnorex.georep.model.MilestoneAddLocatonDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MilestoneAddLocation extends AppCompatActivity implements DialogInterface.OnClickListener,NetworkStateReceiver.NetworkStateReceiverListener {
	/**
	 * Static, so every instance of this screen shares one reference. It holds the neutral button
	 * of whichever progress dialog was last built by the current-location handler or salesDash,
	 * and is used only to recolour that button.
	 */
	static Button dialogButton;
	Spinner spinner;
	ImageButton vat_imageButton,liquor_license_imageButton;
	EditText store_name_edittext,street_address_edittext,city_edittext,provice_edittext,country_edittext,
			postal_code_edittext,location_type_edittext,group_edittext,region_edittext,landline_number_edittext,
			fax_number_edittext,store_email_edittext,vat_number_edittext,liquor_license_number_edittext,owner_name_edittext,
			owner_cell_edittext,owner_email_edittext,manager_name_edittext,manager_cell_edittext,manager_email_edittext,
			comments_edittext;
	TextView use_current_geo_location,accurate_result;
	Button submit;
	/**
	 * Visit type read from the check_out preferences in onCreate.
	 */
	String type="";
	/**
	 * Request codes that let onActivityResult tell the two camera captures apart. They must stay
	 * distinct, because each one decides which placeholder URI is kept or deleted.
	 */
	private static final int PICK_CAMERA_VAT_IMAGE =2;
	private static final int PICK_CAMERA_LOCATION_LICENSE_IMAGE =3;
	/**
	 * Position sent with the submission. It starts at 0.0 and is filled from GPSTracker in
	 * onCreate; geoLocatonServices and submitFunctionality replace it with the listener's fix when that fix is non-zero.
	 */
	double latitude = 0.0;
	double longitude = 0.0;
	/**
	 * Last position delivered to locationListener, 0.0 until the first update arrives.
	 * submitFunctionality copies it over the GPSTracker seed only when both parts are non-zero:
	 * (-33.9, 18.4) replaces the seed, but (0.0, 18.4) leaves it.
	 */
	double curr_latitude;
	double curr_longitude;
	double update_latitude;
	double update_longitude;
	List<Address> list_addresses = null;
	/**
	 * MediaStore rows created just before each camera launch, which the camera writes into. They
	 * are saved in onSaveInstanceState and restored at the top of onCreate, so a result that
	 * arrives after the activity was recreated still finds its target.
	 */
	Uri vatimageUri,liqour_license_imageUri;
	/**
	 * Set only when the matching capture returned RESULT_OK. onActivityResult re-decodes every
	 * non-null one, so taking the second photo also decodes the first again.
	 */
	Uri selectedvatimageUri, selectedliqourLicenseimageUri;
	/**
	 * Downscaled captured photo. Non-null means a new photo was taken on this screen, and that
	 * decides in Submit whether the new image or the picked location's stored image is sent.
	 */
	Bitmap vatImageBitMap=null;
	Bitmap liqourLicenseImageBitMap=null;
	/**
	 * Both come from the Constants.appName preferences and default to 0. client_id picks the
	 * drawer layout (73 and 16 get an extra sales item) and, when it is 8, makes the add-location
	 * menu entry reopen this screen.
	 */
	int user_id;
	int client_id;
	/**
	 * Value of "sale" read at tap time by the first grid entry; salesDash writes it. "1" opens the
	 * sales dashboard and "0" the normal one. Anything else, including the "null" default, opens
	 * nothing and only closes the drawer.
	 */
	String SaleV;
	/**
	 * Snapshot of each EditText, taken at the start of submitFunctionality. Submit, the offline
	 * record and the failure fallback all read these fields rather than the views, so they hold
	 * what was on screen when submit was tapped.
	 */
	String store_name_string = "";
	String street_address_string = "";
	String city_string = "";
	String provice_string = "";
	String country_string = "";
	String postal_code_string = "";
	String location_type_string = "";
	String group_string = "";
	String region_string = "";
	String landline_number_string = "";
	String fax_number_string = "";
	String store_email_string = "";
	String vat_number_string = "";
	String liquor_license_number_string = "";
	String owner_name_string = "";
	String owner_cell_string = "";
	String owner_email_string = "";
	String manager_name_string = "";
	String manager_cell_string = "";
	String manager_email_string = "";
	String comments_string ="";
	/**
	 * Not reassigned anywhere in this class, so group_split is posted as an empty string.
	 */
	String group_split_string ="";
	LinearLayout update_geo_coordinates;
	Context mContext;
	TextView start_date_textview,end_date_textview,working_time_textview,promotion_textview,customer_in_account_textview,
			comments_in_account_textview,last_delivery_date_textview,invioce_number_textview,ammount_out_standing_textview,
			customer_in_promo_textview,comments_in_promo_textview,pos_required_textview,group_textview,general_textview;

	LinearLayout promotion_layout,accountbalance_layout,general_layout,pause_and_Resume;
	Dialog myDialog;
	Editor editor;
	Button button,ok_button,saveButton;
	Date updateDate,updateTime,currentDate,currentTime;
	/**
	 * Spinner choices in display order. Index 0 is a placeholder that submitFunctionality rejects
	 * with "Status Required". searchedLocationsData finds a saved status by its exact text, and
	 * any text not in this list selects index 0.
	 */
	String[] status = {"Select Status","Not Interested", "Pending", "Completed New Location"};
	/**
	 * Saved locations loaded in onCreate from AddLocationSearchModel. They back the search
	 * adapter, and the item-click handler indexes this list by the clicked position.
	 */
	ArrayList<AddLocationDataObject> add_location_array=new ArrayList<AddLocationDataObject>();
	AddLocationDataObject add_location_obj;
	AddLocationSearchModel addLocationSearchModel;
	MilestoneAddLocationModel milestoneAddLocationModel;
	Address address;
	/**
	 * Address parts filled by reverse geocoding: by Geocoder in the current-location handler, or
	 * by the JSON parse in geoLocatonServices.
	 */
	String state,locationAddress,city,country,postal_code,street;
	String condition;
	/**
	 * Response body shared by both background tasks. It keeps its last value if a request throws
	 * before the assignment.
	 */
	String result;
	/**
	 * long_name values collected by geoLocatonServices.onPostExecute. The address parts are read
	 * from the end of this list.
	 */
	ArrayList<String> addressArray = new ArrayList<String>();
	List<Address> addresses;
	Geocoder geocoder;
	ArrayAdapter<String> arrayadapter;
	/**
	 * The "PREFS_NAME" file. "key" is read into value and val, and salesDash writes "sale" through
	 * editor; the dashboard grid entry later reads that value.
	 */
	SharedPreferences settings;
	AutoCompleteTextView actionbar_search_autocomplete;
	String value;
	String val;
	NotificationModel notificationmodel;
	TaskSyncSubmissionTable taskSyncSubmissionTable;
	CalanderSyncModel calanderSyncModel;
	OrdersModel ordersModel;
	CartModel cart_model;
	OfflineLocationVisitedModel offlineLocationVisitedModel;
	CompulsoryTaskModel compulsoryTaskModel;
	ProductUpdateTimeModel productupdateModel;
	ActionBar mActionBar;
	private Toolbar toolbar;
	DrawerLayout drawer;
	TextView black_action_bar_textview;
	ProgressDialog progressDialog, progressDialog1;
	LinearLayout location_informaltion_layout;
	MapView mMapView;
	private GoogleMap googleMap;
	//number of images to be displayed on grid view
	Integer [] gridArray;
	String location_name;
	String check_out_time;
	String check_in_time;
	String ringfence;
	int ring_reference_distance;
	int location_id;
	int location_id_sharedprefernce;
	List<String> convertString;
	ArrayList<NotificationDataObject> checkingNotificationArray;
	ArrayList<NotificationDataObject> notificationDataObjectArrayList;
	ArrayList<NotificationDataObject> mainArray;
	/**
	 * Notification ids queued by NotificationDialog. id is the index of the next one to show and
	 * advances each time notificationDialog builds a dialog.
	 */
	ArrayList<Integer> nids = new ArrayList<Integer>();
	int id=0;
	int loop_id;
	/**
	 * Server id of the saved location picked in the search box, 0 when none was picked. It is sent
	 * in the current-location and search parameter sets and is stored in local records.
	 */
	public int add_location_id=0;
	/**
	 * Base64 JPEG of each new photo, filled in submitFunctionality. It stays empty on a fresh
	 * screen until a photo is taken.
	 */
	String vat_image_string="";
	String liquorlicence_image_string="";
	/**
	 * Default date and time used when ProductUpdateTimeModel returns no row. onCreate overwrites
	 * them when a row exists and parses all four.
	 */
	String currentDateString="0000-00-00";
	ArrayList<String> timeArray=new ArrayList<String>();
	private String updatetimeString="00:00:00";
    private String currenttimeString="00:00:00";
    String update_dateString="0000-00-00";
    ArrayList<String> currencyArray=new ArrayList<String>();
	/**
	 * Account-balance notifications prefix the amount with this symbol. CurrencyModel replaces the
	 * "R" and "0" defaults when it has a row for the client.
	 */
	String currency_symbol = "R";
	String tax_percentage = "0";
	/**
	 * Copies of the "add" preference flags, read only after validation passes. "1" in
	 * useCurrentGeoLocation means the current-location button was used, and "2" in searchLocation
	 * means a saved location was picked. Each of those two actions clears the other flag.
	 */
	String useCurrentGeoLocation ="";
	String searchLocation ="";
	CurrencyModel currencyModel;
	String adminLocations,adminForms,adminContent_library,adminSales,adminWeb_links,adminCalendar,adminTasks,
			adminNotifications,saleVNew;
	/**
	 * Result of the last submit validation: 1 after every check passed, 0 after the first failing
	 * one.
	 */
	int flag=1;
	/**
	 * Image values taken from a picked saved location; "NA" means it has none. Submit falls back
	 * to them in the search parameter set when no new photo was taken, and local records store
	 * them too.
	 */
	String searchVatImage="NA";
	String searchLiqourLicenseImage="NA";
	/**
	 * The tick marks appear once a photo is decoded, or when a picked location already has that
	 * image.
	 */
	ImageView vat_image_tick_mark,liqour_license_image_tick_mark,toggleOffline,toggleOnline;
	/**
	 * Registered for CONNECTIVITY_ACTION in onCreate with this activity as its listener, and
	 * unregistered in onDestroy.
	 */
	private NetworkStateReceiver networkStateReceiver;

	/**
	 * Wires the whole screen in order: camera URIs, stored dates, account flags and visit state,
	 * location tracking and the map, the drawer and bottom bar, the form, and finally queued
	 * notifications. Some of the order is required: locManager must be set before the map callback
	 * calls setUpMap, and arrayadapter must exist before a search pick calls
	 * searchedLocationsData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the placeholder camera URIs saved in onSaveInstanceState. onActivityResult can
		// then still match or delete them after the activity was recreated while the camera was
		// open.
		if (savedInstanceState != null) {
			vatimageUri = savedInstanceState.getParcelable("vatimageUri");
			liqour_license_imageUri = savedInstanceState.getParcelable("liqour_license_imageUri");
		}
		setContentView(R.layout.milestone_add_location_layout);
		geocoder = new Geocoder( this, Locale.getDefault());

		settings=getSharedPreferences("PREFS_NAME", 0);
		// The editor is kept in a field, so salesDash and the location icon can write to this same
		// file later.
		editor = settings.edit();
		value = settings.getString("key", "no value");
		val=settings.getString("key", "not defined");
		notificationmodel = new NotificationModel(this);
		compulsoryTaskModel = new CompulsoryTaskModel(this);
		currencyModel = new CurrencyModel(this);
		mContext = this;
		networkStateReceiver = new NetworkStateReceiver();
		networkStateReceiver.addListener(this);
		this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		NetworkHandler.setToggleStateByNetwork(this);
		cart_model=new CartModel(getApplicationContext());
		offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
		productupdateModel = new ProductUpdateTimeModel(this);
		// timeArray is read as [date, time]. Only a non-empty result replaces the defaults, and it
		// must then hold at least two entries.
		timeArray=productupdateModel.DateAndTimeFromModel();
		if (timeArray.size() > 0) {
			update_dateString = timeArray.get(0);
				updatetimeString = timeArray.get(1);
		}

		// The current date and time are formatted in the Africa/Johannesburg zone. The parsing
		// formats below use the device default zone, so the parsed Date values are that wall-clock
		// text read as local time.
		SimpleDateFormat curFormater1 = new SimpleDateFormat(
				"yyyy-MM-dd");
		SimpleDateFormat curFormater2 = new SimpleDateFormat(
				"HH:mm:ss");
		curFormater2.setTimeZone(TimeZone
				.getTimeZone("Africa/Johannesburg"));
		curFormater1.setTimeZone(TimeZone
				.getTimeZone("Africa/Johannesburg"));
		Date currentDateTime = new Date();
		currentDateString = curFormater1.format(currentDateTime);
		currenttimeString = curFormater2.format(currentDateTime);
		SimpleDateFormat dateDiffFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeDiffFormat = new SimpleDateFormat("HH:mm:ss");
		// A parse failure is only printed. Fields parsed before the failing line keep their
		// values, and the rest stay null.
		try {
			currentDate = dateDiffFormat.parse(currentDateString);
			updateDate = dateDiffFormat
					.parse(update_dateString);
			updateTime = timeDiffFormat.parse(updatetimeString);
			currentTime = timeDiffFormat.parse(currenttimeString);
			currentDate.compareTo(updateDate);
			currentDate.compareTo(updateDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}


		// Assigned before getMapAsync, because the map callback calls setUpMap, which uses
		// locManager.
		locManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// GPSTracker supplies the starting coordinates. If it cannot, its settings alert is shown
		// and latitude/longitude stay 0.0 until a listener position replaces them at submit.
		GPSTracker gps = new GPSTracker(mContext, MilestoneAddLocation.this);

		if (gps.canGetLocation()) {
			// Make use of these values
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
		} else {
			// Can't get user's current location
			gps.showSettingsAlert();

		}
		startService(new Intent(this, GPSTracker.class));
		mMapView = (MapView) findViewById(R.id.mapView);
		// The MapView needs its lifecycle forwarded by hand: onCreate here, then onResume,
		// onPause, onDestroy and onLowMemory below.
		mMapView.onCreate(savedInstanceState);

		// Once the map is ready, setUpMap starts location updates, and a blocking dialog waits for
		// the first position, which locationListener dismisses. The null check keeps this to one
		// dialog; its Cancel button only dismisses it.
		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap mMap) {
				googleMap = mMap;
				setUpMap();

				if (progressDialog1 == null) {
					progressDialog1 = new ProgressDialog(MilestoneAddLocation.this);
					progressDialog1.setTitle("Please Wait");
					progressDialog1.setMessage("Please Wait to get current location");
					progressDialog1.setCanceledOnTouchOutside(false);
					progressDialog1.setCancelable(false);
					progressDialog1.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
					progressDialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});

					progressDialog1.show();
					progressDialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
				}

				mMapView.onResume();
			}
		});
		// Account values from the Constants.appName preferences, which logout clears. saleVNew
		// ("saleLog") chooses the dashboard that onBackPressed returns to.
		SharedPreferences preferece_saved_values = getSharedPreferences(Constants.appName, 0);
		user_id = preferece_saved_values.getInt("id", 0);
		client_id = preferece_saved_values.getInt("client_id", 0);
		saleVNew=preferece_saved_values.getString("saleLog","");
		// Refreshes the "sale" flag from the server only while the toggle is online; offline, the
		// last stored value is used.
		if (NetworkHandler.isNetworkToggleOn(this)) {
			salesDash();
		}
		// Feature permissions. A stored "0" locks the feature, and its menu entries show "Upgrade
		// Account to gain access!". Any other value, including the empty default, lets the entry
		// open its screen.
		adminLocations=preferece_saved_values.getString("locations","");
		adminCalendar=preferece_saved_values.getString("calendar","");
		adminTasks=preferece_saved_values.getString("tasks","");
		adminForms=preferece_saved_values.getString("forms","");
		adminContent_library=preferece_saved_values.getString("content_library","");
		adminWeb_links =preferece_saved_values.getString("web_links","");
		adminSales=preferece_saved_values.getString("sales","");
		adminNotifications=preferece_saved_values.getString("notifications","");

		addLocationSearchModel = new AddLocationSearchModel(this);
		milestoneAddLocationModel = new MilestoneAddLocationModel(this);
		// The search box suggests saved locations after one typed character.
		add_location_array = addLocationSearchModel.getAllLocations();
		actionbar_search_autocomplete  = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
		actionbar_search_autocomplete.setVisibility(View.VISIBLE);
		actionbar_search_autocomplete.setHint("Select Location In Progress");
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
		accurate_result = (TextView)findViewById(R.id.add_location_accurate_result);
		actionbar_search_autocomplete.setTypeface(tf);
		
		AddLocationSearchAdapter adapter = new AddLocationSearchAdapter(this,R.layout.location_search_row, add_location_array);
		actionbar_search_autocomplete.setAdapter(adapter);
		actionbar_search_autocomplete.setThreshold(1);
		// Each edit re-runs the adapter's filter on the full current text.
		actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				adapter.getFilter().filter(s);
			}
		});
		
		// Visit state from the check_out preferences. A check_out_time of "0000-00-00 00:00:00"
		// with a non-empty check_in_time sends the location button to LocationInformationActivity.
		// The empty default check_out_time sends it to MapActivity.
		SharedPreferences preference = getSharedPreferences(Constants.appName, 0);
		ring_reference_distance = preference.getInt("ring_reference_distance", 0);
		SharedPreferences sharedPreferences = getSharedPreferences(Constants.check_out, 0); // 0 - for private mode
		check_out_time = sharedPreferences.getString("check_out_time", "");
		location_id_sharedprefernce = sharedPreferences.getInt("location_id", 0);
		check_in_time = sharedPreferences.getString("check_in_time", "");
		ringfence = sharedPreferences.getString("rigfence", "");
		type = sharedPreferences.getString("type", "");
		
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The standard drawer indicator is turned off. The menuRight button below opens and closes
		// the right-hand drawer instead.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		toggle.setDrawerIndicatorEnabled(false);
		ImageButton left_menu = (ImageButton)findViewById(R.id.menuRight);
		networkToggleOperations();
		left_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(drawer.isDrawerOpen(Gravity.RIGHT)){				
					drawer.closeDrawer(Gravity.RIGHT);
				}	
				else{					
					drawer.openDrawer(Gravity.RIGHT);
				}
			}
		});
		
		ImageView close_menu = (ImageView)findViewById(R.id.close);
		
		taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
		ordersModel = new OrdersModel(this);
		calanderSyncModel = new CalanderSyncModel(this);
		
		taskSyncSubmissionTable.getRowCountInTask();
		ordersModel.getRowCountInOrder();
		milestoneAddLocationModel.getRowCountInAddLocation();
		calanderSyncModel.getRowCountInLocationVisit();
		new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();

		// Shows the badge on the menu when any offline data is waiting to be synced.
		if (CommonFunctions.isOfflineDataExist(this)) { // check if any data should be synced
			ImageView icon= (ImageView) findViewById(R.id.menu_notification_count);
			icon.setVisibility(View.VISIBLE);
		}
		
		
		close_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.RIGHT);
			}
		});
				
		// The location icon copies the "key" value into "key1" of PREFS_NAME before leaving for
		// DashBoardActivity.
		ImageView location_image = (ImageView) findViewById(R.id.location_image);
        location_image.setVisibility(View.VISIBLE);
        location_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentLoc = new Intent(MilestoneAddLocation.this, DashBoardActivity.class);
				editor.putString("key1", val);
				editor.commit();
				startActivity(intentLoc);
				finish();
			}
        });
       
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		// Clients 73 and 16 get a 14-icon grid with a record-sales entry at position 8. Every
		// entry after it sits one case later than in the 13-icon grid, e.g. logout is case 12
		// there and case 13 here. Each switch must match its own gridArray.
		if(client_id != 73 && client_id != 16) {

			gridArray =  new Integer []{R.drawable.dashboard,R.drawable.locations,R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms,R.drawable.duplicatecontent,R.drawable.product,R.drawable.notifications,R.drawable.weblink,R.drawable.support,R.drawable.sync,R.drawable.logout};
			SliderAdapter sliderAdapter = new SliderAdapter(MilestoneAddLocation.this, R.layout.row_grid, gridArray);

			gridview.setAdapter(sliderAdapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A locked entry returns straight after its alert, which also skips closing
					// the drawer at the end. An entry that opens a screen finishes this activity.
					switch (position) {
						case 0:
							try {
								SaleV = settings.getString("sale", "null");
							} catch (Exception ed) {
								ed.printStackTrace();
							}
							if (SaleV.equals("1")) {
								Log.e("if in dash:", "onlydash" + SaleV);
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
							// The equals test decides; the == comparison only adds a match for the
							// same string instance.
							if ((adminLocations.equals("0") || adminLocations == "0")) {
								AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
								builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								AlertDialog alert21 = builder1.create();
								alert21.show();
								Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
								nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							} else {
								Intent intent = new Intent(getApplicationContext(), MapActivity.class);
								startActivity(intent);
								finish();
							}
						break;
						case 2:
							// Stamps the start of an add-location visit; Submit and local records
							// send it as addvisit_checkin. Client 8 reopens this screen, and all
							// other clients go to AddLocation.
							Singleton.addLocationTimeStamp =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
							if (client_id == 8){
								Intent intentLoc = new Intent(getApplicationContext(), MilestoneAddLocation.class);
								startActivity(intentLoc);
								finish();
							}else {
								Intent intentLoc = new Intent(getApplicationContext(), AddLocation.class);
								startActivity(intentLoc);
								finish();
							}
							break;
						case 3:
							if ((adminCalendar.equals("0") || adminCalendar == "0")) {
								AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
								builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								AlertDialog alert21 = builder1.create();
								alert21.show();
								Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
								nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							} else {
								Intent intentLoc = new Intent(getApplicationContext(), Calender.class);
								startActivity(intentLoc);
								finish();
							}
						break;
						case 4:
							if ((adminTasks.equals("0") || adminTasks == "0")) {
								AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
								builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								AlertDialog alert21 = builder1.create();
								alert21.show();
								Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
								nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							} else {
								Intent intentLoc = new Intent(getApplicationContext(), TaskListActivity.class);
								startActivity(intentLoc);
								finish();
							}
							break;
						case 5:
							if ((adminForms.equals("0") || adminForms == "0")) {
								AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
								builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								AlertDialog alert21 = builder1.create();
								alert21.show();
								Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
								nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							} else {
								Intent intentLoc = new Intent(getApplicationContext(), FormMainPage.class);
								startActivity(intentLoc);
								finish();
							}
							break;
						case 6:
							if ((adminContent_library.equals("0") || adminContent_library == "0")) {
								AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
								builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								AlertDialog alert21 = builder1.create();
								alert21.show();
								Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
								nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							} else {
								Intent intentLoc = new Intent(getApplicationContext(), Category.class);
								startActivity(intentLoc);
								finish();
							}
							break;
						case 7:
							if ((adminSales.equals("0") || adminSales == "0")) {
								AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
								builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								AlertDialog alert21 = builder1.create();
								alert21.show();
								Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
								nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							} else {
								Intent intentLoc = new Intent(getApplicationContext(), ProductListExample.class);
								startActivity(intentLoc);
								finish();
							}
							break;
						case 8:
							if ((adminNotifications.equals("0") || adminNotifications == "0")) {
								AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
								builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								AlertDialog alert21 = builder1.create();
								alert21.show();
								Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
								nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							} else {
								Intent intentLoc = new Intent(getApplicationContext(), NotificationTabActivity.class);
								startActivity(intentLoc);
								finish();
							}
							break;
						case 9:
							if ((adminWeb_links.equals("0") || adminWeb_links == "0")) {
								AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
								builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								AlertDialog alert21 = builder1.create();
								alert21.show();
								Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
								nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							} else {
								Intent intentLoc = new Intent(getApplicationContext(), WebLinkPage.class);
								startActivity(intentLoc);
								finish();
							}
							break;
						case 10:
							Intent intentSupport = new Intent(getApplicationContext(), Support.class);
							startActivity(intentSupport);
							finish();
							break;
						case 11:
							Intent intentLoc = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
							startActivity(intentLoc);
							finish();
							break;
						// Logout does not finish here; logoutFunction decides what happens after
						// its server reply.
						case 12:
							logoutFunction();
							break;
					}
					// Reached by every case that did not return, including logout and an unmatched
					// sale value.
					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
					drawer.closeDrawer(GravityCompat.END);
				}
			});
		} else {
			gridArray =  new Integer []{R.drawable.dashboard,R.drawable.locations,R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms,R.drawable.duplicatecontent,R.drawable.product,R.drawable.record_transpo_sale, R.drawable.notifications,R.drawable.weblink,R.drawable.support,R.drawable.sync,R.drawable.logout};
			SliderAdapter sliderAdapter = new SliderAdapter(MilestoneAddLocation.this, R.layout.row_grid, gridArray);
			
			gridview.setAdapter(sliderAdapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    // Same handling as the other grid, except that position 8 opens
			    // RecordSalesActivity and every later entry sits one case higher.
			    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {  
			        switch(position){
					 case 0:
					 try {
						 SaleV = settings.getString("sale", "null");
					 } catch (Exception ed) {
						 ed.printStackTrace();
					 }
					 if(SaleV.equals("1")){
						 Log.e("if in dash:","onlydash"+SaleV);
						 Intent intent = new Intent(getApplicationContext(),SalesDashboardActivity.class);
						 startActivity(intent);
						 finish();

					 }else if(SaleV.equals("0")){

						 Intent intent = new Intent(getApplicationContext(),DashBoardActivity.class);
						 startActivity(intent);
						 finish();

					 }
			            break;
			        case 1:
			        	   if((adminLocations.equals("0")||adminLocations=="0")){
								AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
								builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
						    	AlertDialog alert21 = builder1.create();
						    	alert21.show();
						    	Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
						    	nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
						    	return;
						    }else{
								Intent intent = new Intent(getApplicationContext(),MapActivity.class);
		 				        startActivity(intent);
		 				        finish();
						      }
			            break; 	
			            
			        case 2:
						// Same add-location stamping and client 8 routing as in the 13-icon grid.
						Singleton.addLocationTimeStamp =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
			        	if (client_id == 8){
							Intent intentLoc = new Intent(getApplicationContext(), MilestoneAddLocation.class);
							startActivity(intentLoc);
							finish();
						}else {
							Intent intentLoc = new Intent(getApplicationContext(), AddLocation.class);
							startActivity(intentLoc);
							finish();
						}
			            break;
			        case 3:

			        	if((adminCalendar.equals("0")||adminCalendar=="0")){
							AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
							builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog alert21 = builder1.create();
							alert21.show();
							Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
							return;
					    }else{
							Intent intentLoc = new Intent(getApplicationContext(), Calender.class);
							startActivity(intentLoc);
							finish();
					    }
			             break;
			        case 4: 

			          if((adminTasks.equals("0")||adminTasks=="0")){
							AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
							builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog alert21 = builder1.create();
							alert21.show();
							Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
							return;
						  }else{
							Intent intentLoc = new Intent(getApplicationContext(), TaskListActivity.class);
							startActivity(intentLoc);
							finish();
						  }
			               break;
			        case 5: 

			          if((adminForms.equals("0")||adminForms=="0")){
							AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
							builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog alert21 = builder1.create();
							alert21.show();
							Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
							return;
						  }else{
							Intent intentLoc = new Intent(getApplicationContext(), FormMainPage.class);
							startActivity(intentLoc);
							finish();
						  }
			               break;
			        case 6: 

			          if((adminContent_library.equals("0")||adminContent_library=="0")){
							AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
							builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog alert21 = builder1.create();
							alert21.show();
							Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
							return;
						  }else{
							Intent intent = new Intent(getApplicationContext(),Category.class);
							startActivity(intent);
							finish();
						  }
			               break;
			        case 7: 

			          if((adminSales.equals("0")||adminSales=="0")){
							AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
							builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog alert21 = builder1.create();
							alert21.show();
							Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
							return;
						  }else{
							Intent intent = new Intent(getApplicationContext(),ProductListExample.class);
							startActivity(intent);
							finish();
						  }
			               break;
						// Only in this grid: record sales opens without any permission check.
						case 8:
							Intent intentSales = new Intent(getApplicationContext(), RecordSalesActivity.class);
							startActivity(intentSales);
							finish();
							break;
			        case 9: 

			          if((adminNotifications.equals("0")||adminNotifications=="0")){
							AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
							builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog alert21 = builder1.create();
							alert21.show();
							Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
							return;
						  }else{
							Intent intentLoc = new Intent(getApplicationContext(), NotificationTabActivity.class);
							startActivity(intentLoc);
							finish();
						  }
			               break;
			        case 10: 

			          if((adminWeb_links.equals("0")||adminWeb_links=="0")){
							AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
							builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog alert21 = builder1.create();
							alert21.show();
							Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
							return;
						  }else{
							Intent intentLoc = new Intent(getApplicationContext(), WebLinkPage.class);
							startActivity(intentLoc);
							finish();
						  }
			             break;
			        case 11:
			        	Intent intent = new Intent(getApplicationContext(),Support.class);
						startActivity(intent);
						finish();
					break;
			        case 12:
			        	 Intent intentLoc = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
							startActivity(intentLoc);
							finish();
			             break;
						// Logout is the last icon here, case 13, against case 12 in the 13-icon
						// grid.
						case 13:
							logoutFunction();
							break;
			        }
			        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		            drawer.closeDrawer(GravityCompat.END);
			    }
			});
		}
		
		// Bringing the drawer to the front while it slides and while it is open keeps it above the
		// layout's other children, so it is drawn and touched on top.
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
		
		// The bottom location button is drawn in the darker colour as the current section.
		LinearLayout update_calendar = (LinearLayout) findViewById(R.id.linear1);
		update_calendar.setBackgroundColor(getResources().getColor(R.color.primary_darker));
		CommonFunctions.setBottomBarIconSelectedColor(MilestoneAddLocation.this, "BOTTOM_OPTION_LOCATION", "");
		update_calendar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// During an open visit the button goes to LocationInformationActivity. Otherwise
				// it goes to MapActivity, unless locations are locked, in which case the alert
				// shows and the screen stays.
				if (check_out_time.equals("0000-00-00 00:00:00")) {
					if (!check_in_time.equals("")) {
						Intent intentLoc = new Intent(getApplicationContext(), LocationInformationActivity.class);
						startActivity(intentLoc);
						finish();
					}
					else {
						if ((adminLocations.equals("0")||adminLocations=="0")){
							AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
							builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog alert21 = builder1.create();
							alert21.show();
							Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

						}
						else {
							Intent intent = new Intent(getApplicationContext(),MapActivity.class);
							startActivity(intent);
							finish();
						}
						
					}
				}
				else {
					if ((adminLocations.equals("0")||adminLocations=="0")){
						AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
						builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
						AlertDialog alert21 = builder1.create();
						alert21.show();
						Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
						nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

					}
					else {
						Intent intent = new Intent(getApplicationContext(),MapActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		});
		
		// Bottom bar buttons: each checks its permission flag, then either shows the upgrade alert
		// and stays, or opens its screen and finishes this one.
		LinearLayout task = (LinearLayout) findViewById(R.id.linear3);
		task.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ((adminTasks.equals("0")||adminTasks=="0")){
					AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
					builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert21 = builder1.create();
					alert21.show();
					Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

				}
				else {
					Intent intentLoc = new Intent(MilestoneAddLocation.this, TaskListActivity.class);
					startActivity(intentLoc);
					finish();
				}
			}
		});
		LinearLayout calendar = (LinearLayout) findViewById(R.id.linear2);
		calendar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				if ((adminCalendar.equals("0")||adminCalendar=="0")){
					AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
					builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert21 = builder1.create();
					alert21.show();
					Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

				}
				else {
					Intent intentLoc = new Intent(MilestoneAddLocation.this, Calender.class);
					startActivity(intentLoc);
					finish();
				}
			}
		});
		LinearLayout content = (LinearLayout) findViewById(R.id.linear4);
		content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ((adminContent_library.equals("0")||adminContent_library=="0")){
					AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
					builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert21 = builder1.create();
					alert21.show();
					Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

				}
				else {
					Intent intentLoc = new Intent(getApplicationContext(), Category.class);
					startActivity(intentLoc);
					finish();
				}
			}
		});
		
		LinearLayout product = (LinearLayout) findViewById(R.id.linear5);
		product.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ((adminSales.equals("0")||adminSales=="0")){
					AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
					builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert21 = builder1.create();
					alert21.show();
					Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

				}
				else {
					Intent intentLoc = new Intent(getApplicationContext(), ProductListExample.class);
					startActivity(intentLoc);
					finish();
				}
			}
		});
		LinearLayout notification = (LinearLayout) findViewById(R.id.linear6);
		notification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ((adminNotifications.equals("0")||adminNotifications=="0")){
					AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
					builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert21 = builder1.create();
					alert21.show();
					Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

				}
				else {
					Intent intentLoc = new Intent(getApplicationContext(), NotificationTabActivity.class);
					startActivity(intentLoc);
					finish();
				}
			}
		});
		LinearLayout form = (LinearLayout) findViewById(R.id.bottom_form_layout);
		form.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((adminForms.equals("0")||adminForms=="0")){
					AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
					builder1.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert21 = builder1.create();
					alert21.show();
					Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

				}
				else {
					Intent intentLoc = new Intent(getApplicationContext(), FormMainPage.class);
					startActivity(intentLoc);
					finish();
				}
			}
		});

		black_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
		black_action_bar_textview.setVisibility(View.VISIBLE);
		black_action_bar_textview.setText("Add Location");
		Typeface raleway_semi_bold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
		black_action_bar_textview.setTypeface(raleway_semi_bold);
		TextView store_name = (TextView)findViewById(R.id.milestone_add_location_store_name_textview);
		TextView street_address = (TextView)findViewById(R.id.milestone_add_location_street_address_textview);
		TextView city_textview= (TextView)findViewById(R.id.milestone_add_location_city_textview);
		TextView province = (TextView)findViewById(R.id.milestone_add_location_province_textview);
		TextView country_textview = (TextView)findViewById(R.id.milestone_add_location_country_textview);
		TextView postal_code_textview= (TextView)findViewById(R.id.milestone_add_location_postal_code_textview);
		
		TextView group = (TextView)findViewById(R.id.milestone_add_location_group_textview);
		TextView status_textview = (TextView)findViewById(R.id.milestone_add_location_status_textview);
		
		store_name.setText(R.string.store_name);
		street_address.setText(R.string.street_address);
		city_textview.setText(R.string.city);
		province.setText(R.string.province);
		country_textview.setText(R.string.country);
		postal_code_textview.setText(R.string.postal_code);
		
		group.setText(R.string.group);
		status_textview.setText(R.string.spinner);
		
		use_current_geo_location = (TextView)findViewById(R.id.use_current_geo_location);
		
		
		store_name_edittext = (EditText)findViewById(R.id.milestone_add_location_store_edittext);
		street_address_edittext = (EditText)findViewById(R.id.milestone_add_location_street_address_edittext);
		city_edittext = (EditText)findViewById(R.id.milestone_add_location_city_edittext);
		provice_edittext = (EditText)findViewById(R.id.milestone_add_location_province_edittext);
		country_edittext = (EditText)findViewById(R.id.milestone_add_location_country_edittext);
		postal_code_edittext = (EditText)findViewById(R.id.milestone_add_location_postal_code_edittext);
		location_type_edittext = (EditText)findViewById(R.id.milestone_add_location_location_type_edittext);
		group_edittext = (EditText)findViewById(R.id.milestone_add_location_group_edittext);
		region_edittext = (EditText)findViewById(R.id.milestone_add_location_region_edittext);
		landline_number_edittext = (EditText)findViewById(R.id.milestone_add_location_landline_number_edittext);
		fax_number_edittext = (EditText)findViewById(R.id.milestone_add_location_fax_number_edittext);
		store_email_edittext = (EditText)findViewById(R.id.milestone_add_location_store_email_address_edittext);
		vat_number_edittext = (EditText)findViewById(R.id.milestone_add_location_vat_number_edittext);
		liquor_license_number_edittext = (EditText)findViewById(R.id.milestone_add_location_liquor_licence_number_edittext);
		owner_name_edittext = (EditText)findViewById(R.id.milestone_add_location_owners_name__edittext);
		owner_cell_edittext = (EditText)findViewById(R.id.milestone_add_location_owners_cell_edittext);
		owner_email_edittext = (EditText)findViewById(R.id.milestone_add_location_owners_email_edittext);
		manager_name_edittext = (EditText)findViewById(R.id.milestone_add_location_managers_name_edittext);
		manager_cell_edittext = (EditText)findViewById(R.id.milestone_add_location_managers_cell_edittext);
		manager_email_edittext = (EditText)findViewById(R.id.milestone_add_location_managers_email_edittext);
		comments_edittext = (EditText)findViewById(R.id.milestone_add_location_comment_edittext);
		
		// Fills the address from the server's stored coordinates. The "add" preferences record
		// that the current location is used, and clear any search pick, before the online check,
		// so even the offline branch leaves that flag set for submit.
		use_current_geo_location.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("add", 0); // 0 - for private mode
				Editor editor = preferences.edit();
				editor.putString("useCurrentGeoLocation", "1");
				editor.putString("searchLocation", "");
				editor.commit();

				if (NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {
					// progressDialog is shared by every flow on this screen, and the null check
					// reuses an existing one. A Geocoder success does not dismiss it here; the
					// next getlatlong reply, the error handler or a JSON error does.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(MilestoneAddLocation.this);
						progressDialog.setTitle("Please Wait");
						progressDialog.setMessage("Loading Current Location address");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);
						progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
						progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
						progressDialog.show();
						dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
						dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
					}

					// POSTs user_id to Kget_addlatlan. The reply's "Response" array holds objects
					// with "lat" and "lan" strings. Each entry is reverse geocoded in turn, so
					// with several entries the fields keep the last one's address.
					StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_addlatlan, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							System.out.println(response);
							Log.e("getaddlatlan:", response);

							try {
								JSONObject rootObject = new JSONObject(response);
								Log.e("rootObject111... ", "" + rootObject);

								JSONArray get_list_Array = rootObject.getJSONArray("Response");
								Log.e("Record_sales11...", "" + get_list_Array);
								for (int i = 0; i < get_list_Array.length(); i++) {
									JSONObject get_list_Array_obj = get_list_Array.getJSONObject(i);

									double lat = Double.parseDouble(get_list_Array_obj.getString("lat"));
									double lan = Double.parseDouble(get_list_Array_obj.getString("lan"));
									Log.e("Record_sales1...", lat+"lat..."+"ln"+lan);
									try {
										// Volley delivers this callback on the main thread, so
										// Geocoder runs there, with a limit of one result. An
										// empty result list, or an address line with fewer than
										// four comma parts, throws into the catch.
										addresses = geocoder.getFromLocation(lat,lan, 1);
										String locationAddress = addresses.get(0).getAddressLine(0);
										city = addresses.get(0).getLocality();
										state = addresses.get(0).getAdminArea();
										country = addresses.get(0).getCountryName();
										postal_code = addresses.get(0).getPostalCode();
										street = addresses.get(0).getSubLocality();
										// The street field joins the first four comma-separated
										// parts with no separator, keeping their leading spaces:
										// "12 Main Rd, Suburb, City, 8001, Country" becomes "12
										// Main Rd Suburb City 8001".
										List<String>  addressLiss= Arrays.asList(locationAddress.split(","));
										Log.e("addressLiss...", addressLiss+".."+addressLiss.get(0)+addressLiss.get(1)+addressLiss.get(2)+addressLiss.get(3));
										street_address_edittext.setText(String.valueOf(addressLiss.get(0)+addressLiss.get(1)+addressLiss.get(2)+addressLiss.get(3)));
										city_edittext.setText(String.valueOf(city));
										provice_edittext.setText(String.valueOf(state));
										country_edittext.setText(String.valueOf(country));
										postal_code_edittext.setText(String.valueOf(postal_code));
									} catch (Exception e) {
										if (progressDialog!=null && progressDialog.isShowing()) {
											progressDialog.dismiss();
											progressDialog = null;
										}
										// A 0.0 coordinate gets the "unable" alert. Any other pair
										// keeps the coordinates and only asks the user to check
										// the address text.
										if(lat==0.0 || lan == 0.0) {
											AlertDialog.Builder alert1 = new AlertDialog.Builder(MilestoneAddLocation.this);
											alert1.setMessage("Unable to get geo co-ordinates at this time. Please try again later");
											alert1.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
												}
											});
											AlertDialog alert211 = alert1.create();
											alert211.show();
											Button nbutton1 = alert211.getButton(DialogInterface.BUTTON_POSITIVE);
											nbutton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
										}else{
											AlertDialog.Builder alert1 = new AlertDialog.Builder(MilestoneAddLocation.this);
											alert1.setMessage("We have recorded the Geo Location correctly, however the address line may not show perfectly. Please adjust the address line if you want to.");
											alert1.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {

												}
											});
											AlertDialog alert211 = alert1.create();
											alert211.show();
											Button nbutton1 = alert211.getButton(DialogInterface.BUTTON_POSITIVE);
											nbutton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
										}


									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
								if (progressDialog!=null && progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
						
								}

							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							// A network error only closes the dialog; the form keeps whatever it
							// held.
							if (progressDialog!=null && progressDialog.isShowing()) {
								progressDialog.dismiss();
								progressDialog = null;

							}

						}
					}) {
						@Override
						protected java.util.Map<String, String> getParams() {
							java.util.Map<String, String> params = new HashMap<String, String>();
							params.put("user_id", String.valueOf(user_id));
							return params;
						}
					};
					// The request goes through the application-wide Volley queue, so the listeners
					// run after this click handler has returned.
					ApplicationController.getInstance().addToRequestQueue(request);


				}else {
					// Offline, nothing is fetched. The form can still be filled by hand and
					// submitted to local storage.
					AlertDialog.Builder alert1 = new AlertDialog.Builder(MilestoneAddLocation.this);
					alert1.setMessage("You are in Offline Mode. Use Current Geo Location button will not work, however you can still input address and Submit while Offline");
					alert1.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert211 = alert1.create();
					alert211.show();
					Button nbutton = alert211.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

				}

			}
		});
		spinner = (Spinner)findViewById(R.id.milestone_add_location_spinner);

		vat_imageButton = (ImageButton)findViewById(R.id.milestone_add_location_vat_image_button);
		liquor_license_imageButton = (ImageButton)findViewById(R.id.milestone_add_location_liquor_license_image_button);
		vat_image_tick_mark = (ImageView)findViewById(R.id.milestone_add_location_vat_image_tick_mark);
		liqour_license_image_tick_mark  = (ImageView)findViewById(R.id.milestone_add_location_liquor_license_image_tick_mark);
		submit = (Button)findViewById(R.id.milestone_add_location_btn_submit);
		
		convertString = new ArrayList<String>(Arrays.asList(status));
		// Plain list rows with 16sp text. searchedLocationsData uses this adapter's getPosition to
		// select a saved status.
		arrayadapter= new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, convertString) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setTextSize(16);
                return view;
            }
        };
		spinner.setAdapter(arrayadapter);
		vat_imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectVatImage();
			}
		});
		liquor_license_imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectLicenseImage();
			}
		});
	
		// Picking a saved location records its id and switches the "add" flags to the search case
		// ("2"), clearing the current-location flag. It then copies the location's fields into the
		// form.
		actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				AddLocationDataObject add_location_data_object = add_location_array.get(arg2);
				
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("add", 0); // 0 - for private mode
				Editor editor = preferences.edit();
				add_location_id = add_location_array.get(arg2).getAdd_location_id();
				editor.putString("useCurrentGeoLocation", "");
				editor.putString("searchLocation", "2");
				editor.commit();
				searchedLocationsData(add_location_data_object);
			}
		});
		
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Disabled before validation, so a double tap cannot submit twice. Each validation
				// failure, a "fail" reply and an unreadable reply enable it again.
				submit.setEnabled(false);
				submitFunctionality();
				
			}
		});
		// Shows any stored general notifications, one dialog at a time, once the screen is built.
		NotificationDialog();
		Button footer_sync = (Button)findViewById(R.id.footer_sync_items);
		footer_sync.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.RIGHT);

				// The no-connection check returns after its alert, so a device with no
				// connection shows only that alert, and the download only runs when the connection
				// is fast.
				if (!Singleton.checkConnection(mContext)) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
					builder1.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert21 = builder1.create();
					alert21.show();
					Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
					return;

				}
				
				if (!NetworkConnectivity.isConnectedFast(mContext)) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
					builder1.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert21 = builder1.create();
					alert21.show();
					Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

				}
				
				else {
					// If another flow's progress dialog is already up, neither this dialog nor the
					// downloads start. The dialog's OK button only dismisses it.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(MilestoneAddLocation.this);
						progressDialog.setTitle("Please Wait");
						progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);
						progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
						progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
						progressDialog.show();
						Button okButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
						okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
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
						okButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (progressDialog!=null && progressDialog.isShowing()) {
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
	 * Reads every field, validates the required ones in a fixed order, then saves or sends. Checks
	 * stop at the first empty field: store name, street, city, province, country, postal code,
	 * group, then a real status. A value of only spaces passes, because only exact emptiness is
	 * tested. After validation the toggle decides: off stores locally, on starts Submit, and any
	 * other state asks before storing.
	 */
	public void submitFunctionality() {
		store_name_string = store_name_edittext.getText().toString();
		street_address_string = street_address_edittext.getText().toString();
		city_string = city_edittext.getText().toString();
		provice_string = provice_edittext.getText().toString();
		country_string = country_edittext.getText().toString();
		postal_code_string = postal_code_edittext.getText().toString();
		location_type_string = location_type_edittext.getText().toString();
		group_string = group_edittext.getText().toString();
		region_string = region_edittext.getText().toString();
		landline_number_string = landline_number_edittext.getText().toString();
		fax_number_string = fax_number_edittext.getText().toString();
		store_email_string = store_email_edittext.getText().toString();
		vat_number_string = vat_number_edittext.getText().toString();
		liquor_license_number_string = liquor_license_number_edittext.getText().toString();

		owner_name_string = owner_name_edittext.getText().toString();
		owner_cell_string = owner_cell_edittext.getText().toString();
		owner_email_string = owner_email_edittext.getText().toString();
		manager_name_string = manager_name_edittext.getText().toString();
		manager_cell_string = manager_cell_edittext.getText().toString();
		manager_email_string = manager_email_edittext.getText().toString();
		comments_string = comments_edittext.getText().toString();

		if(store_name_string.equals("") || store_name_string ==""|| store_name_string== null){
			// The button is enabled again so the user can correct the field and resubmit; the same
			// happens in each branch below.
			submit.setEnabled(true);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
			builder1.setMessage("Store Name Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert21 = builder1.create();
			alert21.show();
			Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
			flag=0;
		}
		else if (street_address_string.equals("") || street_address_string == ""|| street_address_string== null){
			submit.setEnabled(true);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
			builder1.setMessage("Street Address Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert21 = builder1.create();
			alert21.show();
			Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
			flag=0;
		}
		else if (city_string.equals("") || city_string ==  "" || city_string == null){
			submit.setEnabled(true);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
			builder1.setMessage("City Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert21 = builder1.create();
			alert21.show();
			Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
			flag=0;
		}
		else if(provice_string.equals("") || provice_string == "" || provice_string == null){
			submit.setEnabled(true);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
			builder1.setMessage("State Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert21 = builder1.create();
			alert21.show();
			Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
			flag=0;
		}
		else if (country_string.equals("") || country_string == "" || country_string == null){
			submit.setEnabled(true);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
			builder1.setMessage("Country Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert21 = builder1.create();
			alert21.show();
			Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

			flag=0;
		}
		else if (postal_code_string.equals("") || postal_code_string == ""|| postal_code_string == null) {
			submit.setEnabled(true);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
			builder1.setMessage("Pincode Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert21 = builder1.create();
			alert21.show();
			Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
			flag=0;
		}
		else if (group_string.equals("") || group_string == ""|| group_string == null) {
			submit.setEnabled(true);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
			builder1.setMessage("Location Group Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert21 = builder1.create();
			alert21.show();
			Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
			flag=0;
		}
		else if (spinner.getSelectedItem().toString().equalsIgnoreCase("Select Status")){
			submit.setEnabled(true);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
			builder1.setMessage("Status Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert21 = builder1.create();
			alert21.show();
			Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

			flag=0;
		}else{
			// The flags are read only once every field has passed. They choose
			// use_current_location and Submit's parameter set.
			SharedPreferences preferences = getSharedPreferences("add", 0);
			useCurrentGeoLocation = preferences.getString("useCurrentGeoLocation", "");
			searchLocation = preferences.getString("searchLocation", "");
			flag=1;
		}
		if (flag==1) {
			if(curr_latitude != 0.0 && curr_longitude != 0.0){
				latitude = curr_latitude;
				longitude = curr_longitude;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize=2;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Each photo is compressed to JPEG at quality 90. Base64 flag 0 is DEFAULT, which
			// breaks lines every 76 characters. Without a new photo the string keeps its previous
			// value, "" on a fresh screen.
			if (vatImageBitMap != null) {
				vatImageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				vat_image_string = Base64.encodeToString(stream.toByteArray(),0);
			}

			if (liqourLicenseImageBitMap != null) {
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				liqourLicenseImageBitMap.compress(Bitmap.CompressFormat.JPEG,90, stream1);
				liquorlicence_image_string = Base64.encodeToString(stream1.toByteArray(),0);
			}

			// Offline toggle. The record carries every form field, the flag ("1", "2" or ""), both
			// timestamps and the picked location's image values, and is inserted for later sync.
			// The "add" flags are then cleared, so the next visit starts with neither set.
			if(NetworkHandler.isNetworkToggleOff(MilestoneAddLocation.this)){
				MilestoneAddLocatonDataObject milestone_add_locaton_data_object = new MilestoneAddLocatonDataObject();
				// The record's own timestamp uses the device clock and zone. addvisit_checkin
				// carries Singleton.addLocationTimeStamp, which the add-location menu entries set.
				String add_location_date_time =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
				milestone_add_locaton_data_object.setAdd_location_id(add_location_id);
				if (useCurrentGeoLocation!= "" && !useCurrentGeoLocation.equals("")) {
					milestone_add_locaton_data_object.setUse_current_location(useCurrentGeoLocation);
				}else if (searchLocation != "" && !searchLocation.equals("")) {
					milestone_add_locaton_data_object.setUse_current_location(searchLocation);
				}else {
					milestone_add_locaton_data_object.setUse_current_location("");
				}
				milestone_add_locaton_data_object.setVat_image(vat_image_string);
				milestone_add_locaton_data_object.setLiquor_license_image(liquorlicence_image_string);
				milestone_add_locaton_data_object.setStore_name(store_name_string);
				milestone_add_locaton_data_object.setStreet_address(street_address_string);
				milestone_add_locaton_data_object.setProvice(provice_string);
				milestone_add_locaton_data_object.setCity(city_string);
				milestone_add_locaton_data_object.setCountry(country_string);
				milestone_add_locaton_data_object.setPostal_code(postal_code_string);
				milestone_add_locaton_data_object.setStatus(spinner.getSelectedItem().toString());
				milestone_add_locaton_data_object.setLocation_type(location_type_string);
				milestone_add_locaton_data_object.setGroup(group_string);


				milestone_add_locaton_data_object.setLatitude(latitude);
				milestone_add_locaton_data_object.setLongitude(longitude);

				milestone_add_locaton_data_object.setComments(comments_string);
				milestone_add_locaton_data_object.setUser_id(user_id);
				milestone_add_locaton_data_object.setClient_id(client_id);
				milestone_add_locaton_data_object.setRegion(region_string);
				milestone_add_locaton_data_object.setOwner_name(owner_name_string);
				milestone_add_locaton_data_object.setOwner_cell(owner_cell_string);
				milestone_add_locaton_data_object.setOwner_email(owner_email_string);
				milestone_add_locaton_data_object.setManager_name(manager_name_string);
				milestone_add_locaton_data_object.setManager_cell(manager_cell_string);
				milestone_add_locaton_data_object.setManager_email(manager_email_string);
				milestone_add_locaton_data_object.setLandline_number(landline_number_string);
				milestone_add_locaton_data_object.setFax_number(fax_number_string);
				milestone_add_locaton_data_object.setStore_email_address(store_email_string);
				milestone_add_locaton_data_object.setVat_number(vat_number_string);
				milestone_add_locaton_data_object.setLigor_license_number(liquor_license_number_string);
				milestone_add_locaton_data_object.setAddvisit_checkin(Singleton.addLocationTimeStamp);
				milestone_add_locaton_data_object.setDate_and_time(add_location_date_time);
				milestone_add_locaton_data_object.setSearch_vat_image(searchVatImage);
				milestone_add_locaton_data_object.setSearch_license_image_image(searchLiqourLicenseImage);
				
				milestoneAddLocationModel.insert_milestone_add_locations(milestone_add_locaton_data_object);
				SharedPreferences preferences1 = getSharedPreferences("add", 0);
			    Editor editor = preferences1.edit();
			    editor.clear();
			    editor.commit();
				
			    Intent intentLoc = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
				startActivity(intentLoc);
				finish();
			}
			else if (NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {
				// Online: this dialog stays up until Submit's onPostExecute, or its failure path,
				// dismisses it.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.show();
					// Setting Dialog Title
					progressDialog.setTitle("Please Wait");
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
					progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
				}
				 Submit submit = new Submit();
				 submit.execute();
			}else {
				// Neither toggle state: the user confirms before the same local record is stored.
				// Cancel closes the alert and leaves the form as it is.
				AlertDialog.Builder alert1 = new AlertDialog.Builder(MilestoneAddLocation.this);
				alert1.setMessage("You are in offline mode to AddLocation Submission.Do you want to store in Sync?");
				alert1.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						if (progressDialog!=null && progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;

						}
						MilestoneAddLocatonDataObject milestone_add_locaton_data_object = new MilestoneAddLocatonDataObject();
						String add_location_date_time =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
						milestone_add_locaton_data_object.setAdd_location_id(add_location_id);
						if (useCurrentGeoLocation!= "" && !useCurrentGeoLocation.equals("")) {
							milestone_add_locaton_data_object.setUse_current_location(useCurrentGeoLocation);
						}else if (searchLocation != "" && !searchLocation.equals("")) {
							milestone_add_locaton_data_object.setUse_current_location(searchLocation);
						}else {
							milestone_add_locaton_data_object.setUse_current_location("");
						}
						milestone_add_locaton_data_object.setVat_image(vat_image_string);
						milestone_add_locaton_data_object.setLiquor_license_image(liquorlicence_image_string);
						milestone_add_locaton_data_object.setStore_name(store_name_string);
						milestone_add_locaton_data_object.setStreet_address(street_address_string);
						milestone_add_locaton_data_object.setProvice(provice_string);
						milestone_add_locaton_data_object.setCity(city_string);
						milestone_add_locaton_data_object.setCountry(country_string);
						milestone_add_locaton_data_object.setPostal_code(postal_code_string);
						milestone_add_locaton_data_object.setStatus(spinner.getSelectedItem().toString());
						milestone_add_locaton_data_object.setLocation_type(location_type_string);
						milestone_add_locaton_data_object.setGroup(group_string);

						milestone_add_locaton_data_object.setLatitude(latitude);
						milestone_add_locaton_data_object.setLongitude(longitude);
						milestone_add_locaton_data_object.setComments(comments_string);
						milestone_add_locaton_data_object.setUser_id(user_id);
						milestone_add_locaton_data_object.setClient_id(client_id);
						milestone_add_locaton_data_object.setRegion(region_string);
						milestone_add_locaton_data_object.setOwner_name(owner_name_string);
						milestone_add_locaton_data_object.setOwner_cell(owner_cell_string);
						milestone_add_locaton_data_object.setOwner_email(owner_email_string);
						milestone_add_locaton_data_object.setManager_name(manager_name_string);
						milestone_add_locaton_data_object.setManager_cell(manager_cell_string);
						milestone_add_locaton_data_object.setManager_email(manager_email_string);
						milestone_add_locaton_data_object.setLandline_number(landline_number_string);
						milestone_add_locaton_data_object.setFax_number(fax_number_string);
						milestone_add_locaton_data_object.setStore_email_address(store_email_string);
						milestone_add_locaton_data_object.setVat_number(vat_number_string);
						milestone_add_locaton_data_object.setLigor_license_number(liquor_license_number_string);
						milestone_add_locaton_data_object.setAddvisit_checkin(Singleton.addLocationTimeStamp);
						milestone_add_locaton_data_object.setDate_and_time(add_location_date_time);
						milestone_add_locaton_data_object.setSearch_vat_image(searchVatImage);
						milestone_add_locaton_data_object.setSearch_license_image_image(searchLiqourLicenseImage);

						milestoneAddLocationModel.insert_milestone_add_locations(milestone_add_locaton_data_object);
						SharedPreferences preferences = getSharedPreferences("add", 0);
						Editor editor = preferences.edit();
						editor.clear();
						editor.commit();
						Intent intentLoc = new Intent(getApplicationContext(),
								OfflineCheckInActivity.class);
						startActivity(intentLoc);
						finish();

					}
				});
				alert1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
				AlertDialog alert11 = alert1.create();
				alert11.show();
				alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
				Button nbutton1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
				nbutton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
			}
		}
		else {
		// Validation failed, and each failing branch has already enabled the button again.
		submit.setEnabled(true);
		}
	}
	
	/**
	 * Turns latitude/longitude into an address through the Google geocode JSON endpoint and writes
	 * the parts into the form. doInBackground first prefers a non-zero listener position, the same
	 * rule submitFunctionality applies.
	 */
	class geoLocatonServices extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(Void... params) {
			if(curr_latitude != 0.0 && curr_longitude != 0.0){
				latitude = curr_latitude;
				longitude = curr_longitude;
			}
			try{
				HttpGet httpost = new HttpGet(
						"http://maps.google.com/maps/api/geocode/json?latlng=" +
								latitude + "," + longitude + "&sensor=true");
				HttpClient client;
				client = new DefaultHttpClient();
				HttpResponse response;
				StringBuilder stringBuilder = new StringBuilder();

				// An IOException from execute is swallowed here, leaving result at its previous
				// value. Other exceptions reach the outer catch, which shows the low-connectivity
				// toast.
				try {
					response = client.execute(httpost);
					HttpEntity entity = response.getEntity();
					result = EntityUtils.toString(entity);
					System.out.println("resonse     " + result);

				} catch (IOException e1) {
				}
			}catch(Exception e){
				Log.v("log_tag", "Error in http connection "+e.toString());
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;

				}
				// This Toast is posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MilestoneAddLocation.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return result;
		}

		/**
		 * Any parse failure lands in the catch, which shows the Geocoder alert. This includes a
		 * null result, an empty "results" array, or too few address components.
		 */
		@Override
		protected void onPostExecute(String resultstring)
		{
			JSONObject jsonObject;

			try {


				jsonObject = new JSONObject(resultstring);
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;

		        }
				JSONArray jsonArray_address_component = jsonObject.getJSONArray("results");
				JSONObject jsonArray_address_component_obj = jsonArray_address_component.getJSONObject(0);
				JSONArray jsonArray11 = jsonArray_address_component_obj.getJSONArray("address_components");
				for (int i = 0; i < jsonArray11.length(); i++) {
					JSONObject jsonArray11_obj = jsonArray11.getJSONObject(i);
					String long_name = jsonArray11_obj.getString("long_name");

					addressArray.add(long_name);
				}

				// Parts are read from the end of the name list. With long names [A, B, C, D, E,
				// F], the postal code is F, the country E, the province D, the city C and the
				// street "A,B". With fewer than four names an index goes negative and throws into
				// the catch.
				if (addressArray.size() != 0) {
					postal_code = addressArray.get(addressArray.size()-1);
				}
				if (addressArray.size() != 0) {
					country = addressArray.get(addressArray.size()-2);
				}
				if (addressArray.size() != 0) {
					state = addressArray.get(addressArray.size()-3);
				}

				if (addressArray.size() != 0) {
					city = addressArray.get(addressArray.size()-4);
				}
				if (addressArray.size() != 0) {
					street = addressArray.get(0)+","+addressArray.get(1);
				}

				street_address_edittext.setText(String.valueOf(street));
				city_edittext.setText(String.valueOf(city));
				provice_edittext.setText(String.valueOf(state));
				country_edittext.setText(String.valueOf(country));
				postal_code_edittext.setText(String.valueOf(postal_code));
			} catch (Exception e) {
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
				builder1.setMessage("Not getting  Current Location Address from Geocoder!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
				AlertDialog alert21 = builder1.create();
				alert21.show();
				Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
				nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
			}
		}
	}
	
	/**
	 * Clears this app's status-bar notifications, queues the ids of the stored general
	 * notifications, and shows the first one. Each dialog's OK button then shows the next.
	 */
	private void NotificationDialog() {
    	NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
			nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // id starts at 0 and the loop above only appends, so the first dialog shows nids[0].
        if(nids.size() > 0) {
            notificationDialog(nids.get(id));
        }
    }
	
	/**
	 * Builds and shows one dialog for a notification id. All three sections start hidden, and each
	 * row for the id reveals one by its type: "General", "Promotion", or any other type as an
	 * account-balance section. Several rows of the same type overwrite that section's text, and
	 * the last row wins.
	 */
	@SuppressLint("ResourceAsColor")
	public void notificationDialog(int inner_id){
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.notification_alertdialog_layout);
		
	    accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
	    promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
	    general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
	    
	    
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
		ok_button = (Button)myDialog.findViewById(R.id.ok_button);
		checkingNotificationArray =  notificationmodel.getDetailsBasedOnNotificationId(inner_id);
		for (int i = 0; i < checkingNotificationArray.size(); i++) {
			loop_id = checkingNotificationArray.get(i).getNotification_id();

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
				// The dates are cut to their first ten characters, for example "2020-01-05
				// 10:00:00" becomes "2020-01-05". A shorter value is kept whole, a missing one is empty.
				start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
				end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
				pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));

			} else {
				accountbalance_layout.setVisibility(View.VISIBLE);
				// currencyModel is created in onCreate.
				currencyArray=currencyModel.CurrencyTypeAndPercentage(client_id);
				// A non-empty result is read as [symbol, tax percentage]. The amount then shows as
				// symbol plus value, e.g. "R" followed by "150.00" gives "R150.00".
				if (currencyArray.size() > 0) {
					currency_symbol = currencyArray.get(0);
					tax_percentage = currencyArray.get(1);
				}
				customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
				comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
				last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
				invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
				ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(i).getAmount_outstanding()));

			}
		}
		
		// Advanced before the dialog is shown, so id already points at the next queued
		// notification when OK is pressed. With three queued, OK chains to nids[1], then nids[2],
		// and the third OK stops because 3 > 3 is false.
		id++;
		
		ok_button.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				// The shown notification is marked with status "0" through update_by_status before
				// the next one opens.
				notificationmodel.update_by_status( inner_id,  "0");
				if (notificationDataObjectArrayList.size() > id) {
				notificationDialog(nids.get(id));
				}
			}
		});
		
		myDialog.show();
		
		
	}
	
	
	/**
	 * Copies a saved location into the form. The pairing mirrors Submit's parameter names:
	 * contact_person fills the landline box, contact_email the store email, contact_number the fax
	 * box, custom_field the VAT number and custom_field1 the liquor licence number.
	 */
	public void searchedLocationsData(AddLocationDataObject add_location_data_object) {
		store_name_edittext.setText(String.valueOf(add_location_data_object.getLocation_name()));
		street_address_edittext.setText(String.valueOf(add_location_data_object.getStret_address()));
		city_edittext.setText(String.valueOf(add_location_data_object.getCity()));
		provice_edittext.setText(String.valueOf(add_location_data_object.getState()));
		country_edittext.setText(String.valueOf(add_location_data_object.getCountry()));
		postal_code_edittext.setText((String.valueOf(add_location_data_object.getPincode())));
		location_type_edittext.setText(String.valueOf(add_location_data_object.getLocation_type()));
		group_edittext.setText(String.valueOf(add_location_data_object.getLocation_group()));
		
		// getPosition returns -1 for a status not in the list, and Math.max turns that into 0, the
		// placeholder, so submit then asks for a status.
		int spinnerPosition = arrayadapter.getPosition(add_location_data_object.getStatus());
		if (!add_location_data_object.getStatus().equals("") || add_location_data_object.getStatus()!= null) {
			spinner.setSelection(Math.max(spinnerPosition, 0));
		}
		comments_edittext.setText(add_location_data_object.getComments());
		if (!add_location_data_object.getRegion().equals("") || add_location_data_object.getRegion()!= null) {
			region_edittext.setText(add_location_data_object.getRegion());
		}
		if (!add_location_data_object.getContact_person().equals("") || add_location_data_object.getContact_person()!= null) {
			landline_number_edittext.setText(add_location_data_object.getContact_person());
		}
		if (!add_location_data_object.getContact_email().equals("") || add_location_data_object.getContact_email()!= null) {
			store_email_edittext.setText(add_location_data_object.getContact_email());
		}
		if (!add_location_data_object.getContact_number().equals("") || add_location_data_object.getContact_number()!= null) {
			fax_number_edittext.setText(add_location_data_object.getContact_number());
		}
		if (!add_location_data_object.getCustom_field().equals("") || add_location_data_object.getCustom_field()!= null) {
			vat_number_edittext.setText(add_location_data_object.getCustom_field());
		}
		if (!add_location_data_object.getCustom_field1().equals("") || add_location_data_object.getCustom_field1()!= null) {
			liquor_license_number_edittext.setText(add_location_data_object.getCustom_field1());
		}

		// The image values are kept so Submit can resend them when no new photo is taken. "NA"
		// means none, and any other value shows the tick.
		searchLiqourLicenseImage=add_location_data_object.getAdditional_image();
		searchVatImage=add_location_data_object.getLocation_image();


		if (!add_location_data_object.getAdditional_image().equals("NA") && add_location_data_object.getAdditional_image()!= "NA"){
			liqour_license_image_tick_mark.setVisibility(View.VISIBLE);

		}
		if (!add_location_data_object.getLocation_image().equals("NA") && add_location_data_object.getLocation_image()!= "NA"){
			vat_image_tick_mark.setVisibility(View.VISIBLE);
		}
		if (!add_location_data_object.getOwner_name().equals("") || add_location_data_object.getOwner_name() != null ||!add_location_data_object.getOwner_name().equals(null) ) {
			owner_name_edittext.setText(add_location_data_object.getOwner_name());
		}
		if (!add_location_data_object.getOwner_cell().equals("") || add_location_data_object.getOwner_cell() != null || !add_location_data_object.getOwner_cell().equals(null)) {
			owner_cell_edittext.setText(add_location_data_object.getOwner_cell());
		}
		if (!add_location_data_object.getOwner_email().equals("") || add_location_data_object.getOwner_email() != null || !add_location_data_object.getOwner_email().equals(null)) {
			owner_email_edittext.setText(add_location_data_object.getOwner_email());
		}
		if (!add_location_data_object.getManager_name().equals("") || add_location_data_object.getManager_name() != null || !add_location_data_object.getManager_name().equals(null)){

			manager_name_edittext.setText(add_location_data_object.getManager_name());
		}
		if (!add_location_data_object.getManager_cell().equals("") || add_location_data_object.getManager_cell() != null || !add_location_data_object.getManager_cell().equals(null)){

			manager_cell_edittext.setText(add_location_data_object.getManager_cell());
		}
		if (!add_location_data_object.getManager_email().equals("") || add_location_data_object.getManager_email() != null || !add_location_data_object.getManager_email().equals(null)){

			manager_email_edittext.setText(add_location_data_object.getManager_email());
		}


	}
	
	
	
	/**
	 * Creates an empty MediaStore image row and asks the camera app, through EXTRA_OUTPUT, to
	 * write the photo into it. The result intent therefore carries no image, and onActivityResult
	 * works from vatimageUri instead. The row is deleted if the capture does not return RESULT_OK.
	 */
	private void selectVatImage()
	{
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
		values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
		vatimageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,vatimageUri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
		startActivityForResult(intent, PICK_CAMERA_VAT_IMAGE);
	}
	
	/**
	 * Same as selectVatImage for the licence photo, with its own URI field and request code.
	 */
	private void selectLicenseImage()
	{
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
		values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
		liqour_license_imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent1=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent1.putExtra(MediaStore.EXTRA_OUTPUT,liqour_license_imageUri);
		intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
		startActivityForResult(intent1, PICK_CAMERA_LOCATION_LICENSE_IMAGE);
	}
	/**
	 * Keeps the placeholder URIs across recreation; onCreate reads the same keys back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("vatimageUri", vatimageUri);
		outState.putParcelable("liqour_license_imageUri", liqour_license_imageUri);
	}

	/**
	 * Cleans up after a cancelled or failed capture, records a successful one, then decodes every
	 * photo URI recorded so far. The path comes from the MediaStore DATA column, falling back to
	 * the URI's own path. A found path is decoded into the bitmap, a null one clears it, and any
	 * exception only shows "Internal error".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A capture that did not return RESULT_OK leaves the placeholder row empty, so the row
		// inserted before the launch is deleted.
		if (requestCode == PICK_CAMERA_VAT_IMAGE && resultCode != RESULT_OK && vatimageUri != null) {
			getContentResolver().delete(vatimageUri, null, null);
		}
		if (requestCode == PICK_CAMERA_LOCATION_LICENSE_IMAGE && resultCode != RESULT_OK && liqour_license_imageUri != null) {
			getContentResolver().delete(liqour_license_imageUri, null, null);
		}
		if (resultCode == RESULT_OK) {
			if (requestCode ==  PICK_CAMERA_VAT_IMAGE) {
				selectedvatimageUri = vatimageUri;
			}else if (requestCode ==  PICK_CAMERA_LOCATION_LICENSE_IMAGE) {
				selectedliqourLicenseimageUri = liqour_license_imageUri;
			}

		}
		if (selectedvatimageUri != null) {
			try {
				// OI FILE Manager
				String filemanagerstring = selectedvatimageUri.getPath();
				// MEDIA GALLERY
				String selectedImagePath = getPath(selectedvatimageUri);
				if (selectedImagePath != null) {
					filemanagerstring = selectedImagePath;
				} else if (filemanagerstring == null){
					Toast.makeText(getApplicationContext(), "Unknown path",Toast.LENGTH_LONG).show();
					filemanagerstring = null;
				}
				if (filemanagerstring != null) {	
					decodeFile(filemanagerstring);
				}else {
					vatImageBitMap = null;
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Internal error",Toast.LENGTH_LONG).show();
			}
		}
		if (selectedliqourLicenseimageUri != null) {
			try {
				// OI FILE Manager
				String filemanagerstring = selectedliqourLicenseimageUri.getPath();
				// MEDIA GALLERY
				String selectedImagePath = getPath1(selectedliqourLicenseimageUri);
				if (selectedImagePath != null) {
					filemanagerstring = selectedImagePath;
				} else if (filemanagerstring == null){
					Toast.makeText(getApplicationContext(), "Unknown path",Toast.LENGTH_LONG).show();
					filemanagerstring = null;
				}
				if (filemanagerstring != null) {	
					decodeFile1(filemanagerstring);
				}else {
					liqourLicenseImageBitMap = null;
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Internal error",Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Looks up the file path in the MediaStore DATA column. managedQuery ties the cursor to this
	 * activity's lifecycle. The first row is read, and a null cursor gives null, so the caller
	 * falls back to the URI path.
	 */
	public String getPath(Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor .moveToFirst();
			return cursor .getString(column_index);
		}
		return null;
	}
	/**
	 * Identical to getPath; used for the licence photo.
	 */
	public String getPath1(Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor .moveToFirst();
			return cursor .getString(column_index);
		}
		return null;
	}
	
	
	/**
	 * Decodes the photo at a power-of-two reduction, so that neither side reaches 600 pixels, then
	 * rotates it, stores it as the VAT bitmap and shows its tick. For a 4000x3000 photo the loop
	 * halves to 2000x1500, 1000x750, then 500x375, giving inSampleSize 8.
	 */
	public void decodeFile(String path) {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		// This first pass reads only the dimensions and allocates no pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		// The new size we want to scale to
		final int REQUIRED_SIZE = 600;
		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			// If the bounds decode fails, outWidth and outHeight are -1, so the loop ends at once
			// with scale 1.
			if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		
		Bitmap temp = BitmapFactory.decodeFile(path, o2);
		Bitmap mutableBitmap = Utils.rotateImage(temp, path);
		vatImageBitMap = mutableBitmap ;
		vat_image_tick_mark.setVisibility(View.VISIBLE);
		
		
	}
	
	/**
	 * Same downscaling as decodeFile, but the result goes to the licence bitmap and its tick mark.
	 */
	private void decodeFile1(String path) {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		// The new size we want to scale to
		final int REQUIRED_SIZE = 600;
		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		
		Bitmap temp = BitmapFactory.decodeFile(path, o2);
		Bitmap mutableBitmap = Utils.rotateImage(temp, path);
		liqourLicenseImageBitMap = mutableBitmap ;
		liqour_license_image_tick_mark.setVisibility(View.VISIBLE);
		
	}
	
	    
	/**
	 * Posts the form to Kmilestone_add_location as URL-encoded pairs. The "add" flags choose one
	 * of three parameter sets. Any exception during the request stores the record locally instead,
	 * as the offline path does.
	 */
	class Submit extends AsyncTask<Void, Void, String>
	{
		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> params11 = new ArrayList<NameValuePair>();
			// Current-location case: sends add_location_id, use_current_location "1", the new
			// images (empty unless a photo was taken) and the coordinates under "latitude" and
			// "langitude".
			if (!useCurrentGeoLocation.equals("") && useCurrentGeoLocation != "" && useCurrentGeoLocation != null) {
				params11.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_id)));
				params11.add(new BasicNameValuePair("use_current_location", String.valueOf(useCurrentGeoLocation)));
				params11.add(new BasicNameValuePair("location_image", String.valueOf(vat_image_string)));
				params11.add(new BasicNameValuePair("additional_image", String.valueOf(liquorlicence_image_string)));
				params11.add(new BasicNameValuePair("loc_name", String.valueOf(store_name_string)));
				params11.add(new BasicNameValuePair("street_name", String.valueOf(street_address_string)));
				params11.add(new BasicNameValuePair("city", String.valueOf(city_string)));
				params11.add(new BasicNameValuePair("state", String.valueOf(provice_string)));
				params11.add(new BasicNameValuePair("country", String.valueOf(country_string)));
				params11.add(new BasicNameValuePair("pincode", String.valueOf(postal_code_string)));
				params11.add(new BasicNameValuePair("type", String.valueOf(spinner.getSelectedItem().toString())));
				params11.add(new BasicNameValuePair("l_type", String.valueOf(location_type_string)));
				params11.add(new BasicNameValuePair("group", String.valueOf(group_string)));
				params11.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
				params11.add(new BasicNameValuePair("langitude", String.valueOf(longitude)));
				params11.add(new BasicNameValuePair("comments", String.valueOf(comments_string)));
				params11.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
				params11.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
				params11.add(new BasicNameValuePair("group_split", String.valueOf(group_split_string)));
				params11.add(new BasicNameValuePair("region", String.valueOf(region_string)));

				// The contact keys carry these boxes: landline as contact_person, store email as
				// contact_email, fax as contact_number, VAT number as custom_field and licence
				// number as custom_field1.
				params11.add(new BasicNameValuePair("contact_person", String.valueOf(landline_number_string)));
				params11.add(new BasicNameValuePair("contact_email", String.valueOf(store_email_string)));
				params11.add(new BasicNameValuePair("contact_number", String.valueOf(fax_number_string)));
				params11.add(new BasicNameValuePair("custom_field", String.valueOf(vat_number_string)));
				params11.add(new BasicNameValuePair("custom_field1", String.valueOf(liquor_license_number_string)));
				params11.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(Singleton.addLocationTimeStamp)));

				params11.add(new BasicNameValuePair("owners_name", String.valueOf(owner_name_string)));
				params11.add(new BasicNameValuePair("owners_cell", String.valueOf(owner_cell_string)));
				params11.add(new BasicNameValuePair("owners_email", String.valueOf(owner_email_string)));

				params11.add(new BasicNameValuePair("managers_name", String.valueOf(manager_name_string)));
				params11.add(new BasicNameValuePair("managers_cell", String.valueOf(manager_cell_string)));
				params11.add(new BasicNameValuePair("managers_email",String.valueOf(manager_email_string)));
			}else if (!searchLocation.equals("") && searchLocation != "" && searchLocation != null) {
				params11.add(new BasicNameValuePair("use_current_location", String.valueOf("2")));
				if (vatImageBitMap != null) {
					params11.add(new BasicNameValuePair("location_image", String.valueOf(vat_image_string)));
				}else{
					params11.add(new BasicNameValuePair("location_image", String.valueOf(searchVatImage)));
				}
				if (liqourLicenseImageBitMap != null) {
					params11.add(new BasicNameValuePair("additional_image", String.valueOf(liquorlicence_image_string)));
				}else{
					params11.add(new BasicNameValuePair("additional_image", String.valueOf(searchLiqourLicenseImage)));
				}
				params11.add(new BasicNameValuePair("loc_name", String.valueOf(store_name_string)));
				params11.add(new BasicNameValuePair("street_name", String.valueOf(street_address_string)));
				params11.add(new BasicNameValuePair("city", String.valueOf(city_string)));
				params11.add(new BasicNameValuePair("state", String.valueOf(provice_string)));
				params11.add(new BasicNameValuePair("country", String.valueOf(country_string)));
				params11.add(new BasicNameValuePair("pincode", String.valueOf(postal_code_string)));
				params11.add(new BasicNameValuePair("type", String.valueOf(spinner.getSelectedItem().toString())));
				params11.add(new BasicNameValuePair("l_type", String.valueOf(location_type_string)));
				params11.add(new BasicNameValuePair("group", String.valueOf(group_string)));
				params11.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_id)));
				params11.add(new BasicNameValuePair("comments", String.valueOf(comments_string)));
				params11.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
				params11.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
				params11.add(new BasicNameValuePair("group_split", String.valueOf(group_split_string)));
				params11.add(new BasicNameValuePair("region", String.valueOf(region_string)));
				params11.add(new BasicNameValuePair("contact_person", String.valueOf(landline_number_string)));
				params11.add(new BasicNameValuePair("contact_email", String.valueOf(store_email_string)));
				params11.add(new BasicNameValuePair("contact_number", String.valueOf(fax_number_string)));
				params11.add(new BasicNameValuePair("custom_field", String.valueOf(vat_number_string)));
				params11.add(new BasicNameValuePair("custom_field1", String.valueOf(liquor_license_number_string)));
				params11.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(Singleton.addLocationTimeStamp)));

				params11.add(new BasicNameValuePair("owners_name", String.valueOf(owner_name_string)));
				params11.add(new BasicNameValuePair("owners_cell", String.valueOf(owner_cell_string)));
				params11.add(new BasicNameValuePair("owners_email", String.valueOf(owner_email_string)));

				params11.add(new BasicNameValuePair("managers_name", String.valueOf(manager_name_string)));
				params11.add(new BasicNameValuePair("managers_cell", String.valueOf(manager_cell_string)));
				params11.add(new BasicNameValuePair("managers_email",String.valueOf(manager_email_string)));

			}else {
				// Neither flag set: no add_location_id and no coordinates, only the typed fields
				// and any new images.
				params11.add(new BasicNameValuePair("use_current_location", ""));
				params11.add(new BasicNameValuePair("location_image", String.valueOf(vat_image_string)));
				params11.add(new BasicNameValuePair("additional_image", String.valueOf(liquorlicence_image_string)));
				params11.add(new BasicNameValuePair("loc_name", String.valueOf(store_name_string)));
				params11.add(new BasicNameValuePair("street_name", String.valueOf(street_address_string)));
				params11.add(new BasicNameValuePair("city", String.valueOf(city_string)));
				params11.add(new BasicNameValuePair("state", String.valueOf(provice_string)));
				params11.add(new BasicNameValuePair("country", String.valueOf(country_string)));
				params11.add(new BasicNameValuePair("pincode", String.valueOf(postal_code_string)));
				params11.add(new BasicNameValuePair("type", String.valueOf(spinner.getSelectedItem().toString())));
				params11.add(new BasicNameValuePair("l_type", String.valueOf(location_type_string)));
				params11.add(new BasicNameValuePair("group", String.valueOf(group_string)));
				params11.add(new BasicNameValuePair("comments", String.valueOf(comments_string)));
				params11.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
				params11.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
				params11.add(new BasicNameValuePair("group_split", String.valueOf(group_split_string)));
				params11.add(new BasicNameValuePair("region", String.valueOf(region_string)));
				params11.add(new BasicNameValuePair("contact_person", String.valueOf(landline_number_string)));
				params11.add(new BasicNameValuePair("contact_email", String.valueOf(store_email_string)));
				params11.add(new BasicNameValuePair("contact_number", String.valueOf(fax_number_string)));
				params11.add(new BasicNameValuePair("custom_field", String.valueOf(vat_number_string)));
				params11.add(new BasicNameValuePair("custom_field1", String.valueOf(liquor_license_number_string)));
				params11.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(Singleton.addLocationTimeStamp)));

				params11.add(new BasicNameValuePair("owners_name", String.valueOf(owner_name_string)));
				params11.add(new BasicNameValuePair("owners_cell", String.valueOf(owner_cell_string)));
				params11.add(new BasicNameValuePair("owners_email", String.valueOf(owner_email_string)));

				params11.add(new BasicNameValuePair("managers_name", String.valueOf(manager_name_string)));
				params11.add(new BasicNameValuePair("managers_cell", String.valueOf(manager_cell_string)));
				params11.add(new BasicNameValuePair("managers_email",String.valueOf(manager_email_string)));
				
			}
			
			
			String httpurl = Constants.Kmilestone_add_location;
			// Any failure here, whether connecting, encoding or reading the body, switches to
			// storing the same record locally. The "add" flags are then cleared and
			// OfflineCheckInActivity opens.
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(httpurl);
				httppost.setEntity(new UrlEncodedFormEntity(params11));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
				System.out.println("resonse     " + result);

			} catch (Exception e) {
				Log.v("log_tag", "Error in http connection " + e.toString());
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;

		        }
				
		        MilestoneAddLocatonDataObject milestone_add_locaton_data_object = new MilestoneAddLocatonDataObject();
				String add_location_date_time =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
				milestone_add_locaton_data_object.setAdd_location_id(add_location_id);
				if (useCurrentGeoLocation!= "" && !useCurrentGeoLocation.equals("")) {
					milestone_add_locaton_data_object.setUse_current_location(useCurrentGeoLocation);
				}else if (searchLocation != "" && !searchLocation.equals("")) {
					milestone_add_locaton_data_object.setUse_current_location(searchLocation);
				}else {
					milestone_add_locaton_data_object.setUse_current_location("");
				}
				milestone_add_locaton_data_object.setVat_image(vat_image_string);
				milestone_add_locaton_data_object.setLiquor_license_image(liquorlicence_image_string);
				milestone_add_locaton_data_object.setStore_name(store_name_string);
				milestone_add_locaton_data_object.setStreet_address(street_address_string);
				milestone_add_locaton_data_object.setProvice(provice_string);
				milestone_add_locaton_data_object.setCity(city_string);
				milestone_add_locaton_data_object.setCountry(country_string);
				milestone_add_locaton_data_object.setPostal_code(postal_code_string);
				milestone_add_locaton_data_object.setStatus(spinner.getSelectedItem().toString());
				milestone_add_locaton_data_object.setLocation_type(location_type_string);
				milestone_add_locaton_data_object.setGroup(group_string);


				milestone_add_locaton_data_object.setLatitude(latitude);
				milestone_add_locaton_data_object.setLongitude(longitude);

				milestone_add_locaton_data_object.setComments(comments_string);
				milestone_add_locaton_data_object.setUser_id(user_id);
				milestone_add_locaton_data_object.setClient_id(client_id);
				milestone_add_locaton_data_object.setRegion(region_string);
				milestone_add_locaton_data_object.setOwner_name(owner_name_string);
				milestone_add_locaton_data_object.setOwner_cell(owner_cell_string);
				milestone_add_locaton_data_object.setOwner_email(owner_email_string);
				milestone_add_locaton_data_object.setManager_name(manager_name_string);
				milestone_add_locaton_data_object.setManager_cell(manager_cell_string);
				milestone_add_locaton_data_object.setManager_email(manager_email_string);
				milestone_add_locaton_data_object.setLandline_number(landline_number_string);
				milestone_add_locaton_data_object.setFax_number(fax_number_string);
				milestone_add_locaton_data_object.setStore_email_address(store_email_string);
				milestone_add_locaton_data_object.setVat_number(vat_number_string);
				milestone_add_locaton_data_object.setLigor_license_number(liquor_license_number_string);
				milestone_add_locaton_data_object.setAddvisit_checkin(Singleton.addLocationTimeStamp);
				milestone_add_locaton_data_object.setDate_and_time(add_location_date_time);
				milestone_add_locaton_data_object.setSearch_vat_image(searchVatImage);
				milestone_add_locaton_data_object.setSearch_license_image_image(searchLiqourLicenseImage);

				milestoneAddLocationModel.insert_milestone_add_locations(milestone_add_locaton_data_object);
				SharedPreferences preferences1 = getSharedPreferences("add", 0); // 0 - for private mode
			    Editor editor = preferences1.edit();
			    editor.clear();
			    editor.commit();
				
			    Intent intentLoc = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
				startActivity(intentLoc);
				finish();
				return null;
			}

			// After a failure, null is returned and onPostExecute leaves the screen as it is.
			return result;
		}
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
		/**
		 * Reads the RESPONSE_STATUS key. "fail" shows "Failed!" and allows another try. Any other
		 * status counts as success: its OK refreshes saved locations through Singleton, resets
		 * Singleton.count, clears the "add" flags and opens DashBoardActivity.
		 */
		@Override
		protected void onPostExecute(String resultstring) {
			if (resultstring == null) {
				return;
			}
			JSONObject jsonObject;
			try {
				// A body that is not JSON, or has no status key, throws into the catch below,
				// which shows "Please Enter Valid Address!".
				jsonObject = new JSONObject(resultstring);
				String status = jsonObject.getString(Constants.RESPONSE_STATUS);
				Log.e("status", resultstring);
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;

		        }
				if (status.equalsIgnoreCase("fail")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MilestoneAddLocation.this);
					submit.setEnabled(true);
					builder.setMessage("Failed!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, final int id) {
							
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					Button nbutton2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton2.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(MilestoneAddLocation.this);
					builder.setMessage("Location Update Submitted").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, final int id) {
							Singleton.getInstance(getApplicationContext());
							Singleton.getAllSearchLocations();
							Singleton.count=0;
							SharedPreferences preferences1 = getSharedPreferences("add", 0); // 0 - for private mode
						    Editor editor = preferences1.edit();
						    editor.clear();
						    editor.commit();
							Intent intentLoc = new Intent(getApplicationContext(), DashBoardActivity.class);
							startActivity(intentLoc);
							finish();
						
							
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					Button nbutton2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton2.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
			} catch (Exception e) {
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;

		        }
				// The submit button is re-enabled here and after the "Failed!" alert.
				submit.setEnabled(true);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(MilestoneAddLocation.this);
				builder1.setMessage("Please Enter Valid Address!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
				AlertDialog alert21 = builder1.create();
				alert21.show();
				Button nbutton = alert21.getButton(DialogInterface.BUTTON_POSITIVE);
				nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				
			}
			
			
		}
	}

	/**
	 * Updates the toggle from the network, then swaps the icons only when the toggle setting is
	 * network-driven. Any other setting leaves the icons as they are.
	 */
	@Override
	public void networkAvailable() {
		NetworkHandler.setToggleStateByNetwork(getApplicationContext());
		if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
			toggleOffline.setVisibility(View.GONE);
			toggleOnline.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Mirror of networkAvailable for a lost connection.
	 */
	@Override
	public void networkUnavailable() {
		NetworkHandler.setToggleStateByNetwork(getApplicationContext());
		if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
			toggleOffline.setVisibility(View.VISIBLE);
			toggleOnline.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the toggle icons that the network callbacks show and hide, and hands them to
	 * NetworkHandler.
	 */
	private void networkToggleOperations() {
		toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
		toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
		new NetworkHandler().toggleOperation(toggleOffline, toggleOnline,MilestoneAddLocation.this);
	}
	@Override
	public void onBackPressed() {
		// Back only closes an open drawer; otherwise it leaves for a dashboard. "saleLog" "1"
		// chooses the sales dashboard.
		if (drawer.isDrawerOpen(GravityCompat.END)) {
			drawer.closeDrawer(GravityCompat.END);
			return;
		}

		if (saleVNew.equals("1")) {
			Intent i4 = new Intent(getApplicationContext(), SalesDashboardActivity.class);
			startActivity(i4);
			finish();
		} else {
			Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
			startActivity(i);
			finish();
		}
	}

	/**
	 * Provider state found by setUpMap. paused is set by onPause and cleared by onResume, so a
	 * late map callback after pausing does not restart updates.
	 */
	private boolean gps_enabled=false;
	private boolean network_enabled=false;
    private LocationManager locManager;
	private boolean paused=false;
	/**
	 * Does nothing without fine or coarse location permission. Otherwise it shows the my-location
	 * layer and asks each enabled provider, GPS and network, for updates into locationListener
	 * with no minimum time or distance. Both providers feed the same listener, so updates from
	 * either overwrite curr_latitude/curr_longitude.
	 */
	private void setUpMap() {
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		googleMap.setMyLocationEnabled(true);
		try{ gps_enabled=locManager.isProviderEnabled(LocationManager.GPS_PROVIDER); }
		catch(Exception ex){}
		try{ network_enabled=locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); }
		catch(Exception ex){}
		if(gps_enabled) {
			locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		}
		if(network_enabled) {
			locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		}

	}

	/**
	 * Click handler for dialogs that use this activity as their listener: the positive button
	 * opens the system location settings, and the negative button does nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case Dialog.BUTTON_POSITIVE:
				Intent viewIntent=new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(viewIntent);
				break;
			case Dialog.BUTTON_NEGATIVE:
				break;
		}
	}

	/**
	 * Each position is stored for submit, reported to the server through getlatlong while online,
	 * centres the map at zoom 15, and shows its accuracy, e.g. 12.5 gives "Accurate to 12.5m". The
	 * first position also dismisses the waiting dialog.
	 */
	public LocationListener	locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			curr_latitude = location.getLatitude();
			curr_longitude = location.getLongitude();
			if(NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {
				getlatlong(location.getLatitude(), location.getLongitude());
			}
			LatLng current_location = new LatLng(location.getLatitude(), location.getLongitude());
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current_location, 15));
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
			if (progressDialog1 != null && progressDialog1.isShowing()) {
				progressDialog1.dismiss();
				progressDialog1 = null;

			}
			accurate_result.setText("Accurate to " + String.valueOf(location.getAccuracy()+"m"));

		}
		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};
	/**
	 * Location updates were removed in onPause, so the map callback calls setUpMap again to
	 * register them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		mMapView.onResume();
		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(final GoogleMap mMap) {
				googleMap = mMap;
				setUpMap();
				mMapView.onResume();

			}
		});

	}
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		mMapView.onPause();
		// The map callback re-registers location updates only once the activity has resumed
		// again, so updates stop while paused.
		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(final GoogleMap mMap) {
				googleMap = mMap;

				if (!paused) {
					setUpMap();
					mMapView.onResume();
				}
			}

		});
		// Without location permission, setUpMap returned before registering the listener.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		locManager.removeUpdates(locationListener);
	}
	/**
	 * Forwards destroy to the map, dismisses the shared progress dialog, unregisters the network
	 * receiver registered in onCreate, then stops location updates.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();

		if (progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog = null;

		}
		networkStateReceiver.removeListener(this);
		this.unregisterReceiver(networkStateReceiver);
		// Without a location permission, this returns before removing location updates.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		locManager.removeUpdates(locationListener);
	}
	/**
	 * Forwards the low-memory signal to the map, then calls setUpMap, which registers location
	 * updates again.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
		setUpMap();
	}

	/**
	 * Logout only works online, and the server reply decides the outcome. Success clears the local
	 * tables, the Singleton counters, LogoutUtil's data and both the Constants.appName and
	 * check_out preferences before opening MainActivity. "fail" or an unreadable reply shows
	 * "Failed to Logout", and a network error shows the low-connectivity toast.
	 */
	public void logoutFunction(){
		if(NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.show();
				progressDialog.setTitle("Please Wait");
				progressDialog.setMessage("Please Wait");
				progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}
			StringRequest request = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {

					System.out.println(response);
					Log.e("Response:", response);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(response);

						String status = jsonObject.getString(Constants.RESPONSE_STATUS);
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;

						}
						if (status.equalsIgnoreCase("fail")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(MilestoneAddLocation.this);
							builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, final int id) {

								}
							});
							AlertDialog alert = builder.create();
							alert.show();
							Button nbutton2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
							nbutton2.setTextColor(getResources().getColor(R.color.dialog_button_color));


						} else {
							// Stored data is cleared before MainActivity opens, so the next screen
							// starts without this account's records or preferences.
							compulsoryTaskModel.clearTable();
							productupdateModel.clearTable();
							cart_model.clearTable();
							offlineLocationVisitedModel.clearTable();
							Singleton.count = 0;
							Singleton.main_discount_percentage = 0;
							LogoutUtil.clearDbWhenLogout(getApplicationContext());
							SharedPreferences preferences1 = getSharedPreferences(
									Constants.appName, 0); // 0 - for private mode
							Editor editor = preferences1.edit();
							editor.clear();
							editor.commit();

							SharedPreferences preferences = getSharedPreferences(
									Constants.check_out, 0); // 0 - for private mode
							Editor editor1 = preferences.edit();
							editor1.clear();
							editor1.commit();
							Intent viewIntent = new Intent(getApplicationContext(), MainActivity.class);
							startActivity(viewIntent);
							finish();

						}

					} catch (JSONException e) {
						e.printStackTrace();
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;

						}
						AlertDialog.Builder builder = new AlertDialog.Builder(MilestoneAddLocation.this);
						builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", null);
						AlertDialog alert = builder.create();
						alert.show();
						alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;

					}

					Toast.makeText(MilestoneAddLocation.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
					VolleyLog.e("Error.Response", error.getMessage());
				}
			}) {
				@Override
				protected java.util.Map<String, String> getParams() {
					java.util.Map<String, String> params = new HashMap<String, String>();
					params.put("user_id", String.valueOf(user_id));
					return params;
				}
			};
			ApplicationController.getInstance().addToRequestQueue(request);
		}else{
			// Offline, no request is made and the user stays signed in.
			AlertDialog.Builder alert1 = new AlertDialog.Builder(
					MilestoneAddLocation.this);
			alert1.setMessage("You are in offline mode. Please go to online mode for this operation.");
			alert1.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert11 = alert1.create();
			alert11.show();
			Button nbutton1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
		}
	}

	/**
	 * Fetches the client's sales-dashboard flag and stores it as "sale" in PREFS_NAME, where the
	 * dashboard grid entry reads it. onCreate calls it only while online.
	 */
	public void salesDash(){
		if(NetworkHandler.isNetworkToggleOn(MilestoneAddLocation.this)) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.show();
				progressDialog.setTitle("Please Wait");
				progressDialog.setMessage("Please Wait");
				progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);

				progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

				dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
				dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
			}
			StringRequest request = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {

					System.out.println(response);
					Log.e("salesdashboard:", response);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(response);

						String status = jsonObject.getString(Constants.RESPONSE_STATUS);
						// The value is written before the status is checked, so a "fail" reply
						// that still carries "salesdashboard" updates the flag; a reply without
						// the key throws and writes nothing.
						String salesdashboard = jsonObject.getString("salesdashboard");
						editor.putString("sale",salesdashboard);
						editor.commit();
						Log.e("salevalue ",salesdashboard);

						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;

						}
						if (status.equalsIgnoreCase("fail")) {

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

					Toast.makeText(MilestoneAddLocation.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
					VolleyLog.e("Error.Response", error.getMessage());
				}
			}) {
				@Override
				protected java.util.Map<String, String> getParams() {
					java.util.Map<String, String> params = new HashMap<String, String>();
					params.put("client_id", String.valueOf(client_id));
					return params;
				}
			};
			ApplicationController.getInstance().addToRequestQueue(request);
		}
	}
	/**
	 * Reports a position to Kadd_latlan as lat, lan and user_id. The reply is parsed only for its
	 * status. Any reply or error dismisses the shared progressDialog, whichever flow opened it.
	 */
	public void getlatlong(final double latitude,final double longitude){
		StringRequest request = new StringRequest(Request.Method.POST, Constants.Kadd_latlan, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				System.out.println(response);
				Log.e("addlatlan:", response);
				JSONObject jsonObject;
				try{
					jsonObject = new JSONObject(response);
					String status = jsonObject.getString(Constants.RESPONSE_STATUS);
					if (progressDialog!=null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					if(status.equalsIgnoreCase("fail")) {
					}else{
					}


				}
				catch (JSONException e) {
					e.printStackTrace();
					if (progressDialog!=null && progressDialog.isShowing()) {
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
			}
		}) {
			@Override
			protected java.util.Map<String, String> getParams() {
				java.util.Map<String, String> params = new HashMap<String, String>();
				params.put("lat", String.valueOf(latitude));
				params.put("lan", String.valueOf(longitude));
				params.put("user_id", String.valueOf(user_id));
				return params;
			}
		};
		ApplicationController.getInstance().addToRequestQueue(request);
	}
}
