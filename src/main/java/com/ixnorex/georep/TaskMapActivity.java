package com.ixnorex.georep;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.ServiceHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LocationsModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both interfaces route back into this class. offlineLocations registers this activity as the
 * map's marker-click listener, so taps on fetched markers reach onMarkerClick. The
 * NetworkStateReceiver created in onCreate calls networkAvailable or networkUnavailable when
 * connectivity broadcasts arrive. Most state sits in package-private fields that the nested
 * AsyncTask classes and the anonymous listeners read and write directly, so changing a field here
 * can affect a background task or a callback defined much further down.
 */
public class TaskMapActivity extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    //Locationsmodel variable
    LocationsModel model;

    /**
     * Because it is static, this single reference is shared by every instance of the activity. The
     * dashboard cases of both drawer grids assign it. The map-ready callback and the footer sync
     * button each declare a local Button with the same name, which hides this field inside those
     * blocks.
     */
    static Button dialogButton;

    /****************************************************************
     * IMPLEMENTATION FIELDS                                        *
     ****************************************************************/

    /**
     * Latitude of user location, default to zero.
     */
    double latitude = 0;

    /**
     * Longitude of user location, default to zero.
     */
    double longitude = 0;

    /**
     * String ringfrence
     */
    String ringfrence = "";
    String ringfence;
    float ring;
    float distanceInMeters;

    /**
     * Map ArrayList for locations.
     */
    ArrayList<MapDataObject> map = new ArrayList<MapDataObject>();
    /**
     * Holds the nearby check-in locations that getAllAsyncLocations parses from the server's
     * checkinloc array; offlineLocations turns each entry that has coordinates into a marker.
     * Nothing in the class clears this list, so each fetch appends to whatever earlier fetches
     * left in it.
     */
    ArrayList<MapDataObject> check_in = new ArrayList<MapDataObject>();

    /**
     * Marker Hash Map for locations.
     */
    HashMap<Marker, MapDataObject> mMarkersHashMap = new HashMap<Marker, MapDataObject>();
    /**
     * Holds the list that getAllLocations gets from AppController. The search suggestion handler
     * checks whether the picked location is in this list and stores add_location or main_location
     * as the location type accordingly.
     */
    ArrayList<MapDataObject> getArrayLoc = new ArrayList<MapDataObject>();

    /**
     * AutoComplete Text view for Search bar.
     */
    AutoCompleteTextView actionbar_search_autocomplete;
    /**
     * offlineLocations assigns this to the same list object as map, so the search adapter and the
     * suggestion click handler both index that one list. Any later addAll on map would also show
     * up here.
     */
    ArrayList<MapDataObject> location_search_array = new ArrayList<>();
    LocationSearchAdapter adapter;
    /* *****************************************************
     * _-*              GUI FIELDS                  *-_
     *
     * **************************************************/
    private GoogleMap googleMap;
    /**
     * A MapView receives no lifecycle calls on its own, which is why onCreate, onResume, onPause,
     * onDestroy and onLowMemory each forward their call to it.
     */
    MapView mMapView;
    private LocationManager locManager; //Location Manager
    /**
     * setUpMap sets this from LocationManager. If isProviderEnabled throws, the flag keeps its
     * previous value, which is false on the first run; the same holds for network_enabled below.
     */
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * setUpMap runs its camera, ring and marker-listener block only while this is false, which is
     * its starting value.
     */
    boolean refreshclick = false;

    Context mContext;
    Activity mTaskmapActivity;
    private Marker myMarker;
    //Initialisation
    String result, check_in_time, check_out_time;
    int location_id = 0;
    /**
     * These default strings stay in place until onCreate formats the current instant into the
     * current-date and current-time strings. The update strings are replaced only when
     * ProductUpdateTimeModel returns rows.
     */
    String currentDateString = "0000-00-00";
    ProductUpdateTimeModel productupdateModel;
    /**
     * Filled from ProductUpdateTimeModel.DateAndTimeFromModel in onCreate. Index 0 is read as the
     * update date and index 1 as the update time.
     */
    ArrayList<String> timeArray = new ArrayList<String>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    /**
     * Parsed in onCreate from the strings above. A parse failure leaves the Date that failed, and
     * every Date parsed after it, null.
     */
    Date currentDate;
    Date currentTime;
    Date updateDate;
    Date updateTime;
    /**
     * A single progress dialog shared by every path in the class. Each path builds it only when
     * the field is null, and each dismissal resets it to null so the next path can build a new
     * one. While one is held, a path that would create a dialog reuses it. For the footer sync
     * button this also means its downloads are not started at all.
     */
    ProgressDialog progressDialog;
    Location location;

    /*Model to get currency and tax details.*/
    CurrencyModel currencyModel;

    /**
     * Editor for the PREFS_NAME preference file, created once in onCreate. Later callbacks reuse
     * it to write sale, location_type1, radioStored and photo. Every write is followed by commit,
     * which saves synchronously.
     */
    SharedPreferences.Editor editor;
    /**
     * user_id and client_id are read from the Constants.appName preferences in onCreate,
     * defaulting to 0. One or both are sent with the dashboard, nearby-location, logout and
     * task-submission requests.
     */
    int user_id;
    String val;
    SharedPreferences settings;

    String value;
    /**
     * Radius, in meters, of the ring that setUpMap draws around the user's position. It is read
     * from preferences with a default of 0, which gives a ring of zero radius.
     */
    int ring_reference_distance;
    int client_id;
    private ServiceHandler mServiceHandler;

    /*ArrayList to get currency and tax details.*/
    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Starting values for the account-balance notification, kept until CurrencyModel returns rows
     * for the client. The symbol is written directly before the amount, so "R" with an outstanding
     * amount of 150.00 shows as R150.00.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";

    // TextView
    TextView customer_in_account_textview;
    TextView comments_in_account_textview;
    TextView last_delivery_date_textview;
    TextView invioce_number_textview;
    TextView ammount_out_standing_textview;
    TextView customer_in_promo_textview;
    TextView comments_in_promo_textview;
    TextView group_textview;
    TextView start_date_textview;
    TextView working_time_textview;
    TextView promotion_textview;
    TextView pos_required_textview;
    TextView end_date_textview;
    TextView general_textview;

    Button ok_button;
    Button check_in_out;

    // MyDialog
    Dialog myDialog;

    //LinearLayout
    LinearLayout accountbalance_layout;
    LinearLayout promotion_layout;
    LinearLayout general_layout;
    LinearLayout bottomlocationlayout;
    LinearLayout bottom_location_linear_layout;
    LinearLayout map_below_layout;

    // NotificationDataObject
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    /**
     * notificationDataObjectArrayList holds the general notifications used to build nids.
     * checkingNotificationArray holds the detail rows of the notification currently on screen.
     */
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> mainArray;

    //Notification model
    NotificationModel notificationmodel;

    /**
     * Index into nids of the next notification to show. notificationDialog increments it after
     * building each dialog, and the OK button shows nids.get(id) only while that index is still
     * inside the list.
     */
    int id = 0;
    /**
     * Receives the notification id of each detail row in turn, so after the loop it holds the id
     * of the last row.
     */
    int loop_id;
    /**
     * Notification ids in the order the model returned them. NotificationDialog fills this list
     * from onCreate.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();
    CartModel cart_model;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    /**
     * The compulsory extra from the launching intent. When it equals "1", the check-in handler
     * attached in searchedLocations sets the task's status to 0 before any submission path runs.
     */
    String compulsory;
    CompulsoryTaskModel compulsoryTaskModel;
    //Offline Location Visited Model
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy. The two steps
     * must stay paired, or the receiver outlives the activity.
     */
    private NetworkStateReceiver networkStateReceiver;
    //Offline
    ImageButton refresh;
    // MapDataObject
    MapDataObject mapObject;
    //Load all locations only on the first location update
    boolean getlocationboolean = true;
    // TextView
    TextView black_action_bar_textview;

    DrawerLayout drawer;
    Toolbar toolbar;
    ImageView toggleOffline, toggleOnline;
    /**
     * Access flags from the app preferences, each defaulting to an empty string. Only the exact
     * value "0" blocks a screen with the upgrade alert; an empty value or any other value lets the
     * user through.
     */
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    //slider
    Integer[] gridArray;
    AddLocationSyncModel addLocationSyncModel;
    //Task
    int task_id;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;

    /**
     * App Indexing client built in onCreate. onStart connects it before starting the view action,
     * and onStop ends the action before disconnecting.
     */
    private GoogleApiClient client;

    /**
     * Read once from the sale preference in onCreate. The dashboard response writes a new sale
     * preference but does not update this field, so onBackPressed works from the value seen at
     * creation.
     */
    String SaleV;
    /**
     * Location type sent with the task upload. The check-in handlers read it from location_type1,
     * which the search suggestion handler writes. When nothing has been stored, it falls back to
     * the literal text "null".
     */
    String locType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_map_layout);

        // Both fields refer to this activity. The AsyncTasks use mTaskmapActivity to post dialogs
        // through runOnUiThread.
        mContext = this;
        mTaskmapActivity = this;
        //offline and online toggle
        networkStateReceiver = new NetworkStateReceiver();
        // Receiver callbacks run on the main thread, so none can arrive before onCreate finishes.
        // By then networkToggleOperations has found the toggle views that networkAvailable and
        // networkUnavailable change.
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(TaskMapActivity.this);

        // Opens the PREFS_NAME file and keeps its editor in a field for later writes. The current
        // key value is copied into key1, and sale is read here for onBackPressed.
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        SaleV = settings.getString("sale", "null");
        editor.putString("key1",val);
        editor.commit();
        // The cart, compulsory-task, offline-visit and product-update models are kept as fields
        // because logoutFunction clears their tables once the server confirms the logout.
        cart_model = new CartModel(getApplicationContext());

        // Notification Model
        notificationmodel = new NotificationModel(this);

        // new MapAndCartLocationModel
        mapAndCartLocationsModel = new MapAndCartLocationsModel(this);

        //new compulsoryTaskModel
        compulsoryTaskModel = new CompulsoryTaskModel(this);

        //Check in and Check out Offline location Visited Model
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);

        // setUpMap requests location updates from this manager, and onPause and onDestroy remove
        // locationListener from it.
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // When the model returns any rows, it must return at least two, because index 1 is read as
        // soon as the list is non-empty.
        productupdateModel = new ProductUpdateTimeModel(this);
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time_format = new SimpleDateFormat("HH:mm:ss");


        // Both formatters use the Africa/Johannesburg zone, which is UTC+2 all year. An instant at
        // 22:30 UTC therefore gives 00:30:00 as the current time, with the following day's date
        // string.
        time_format.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));


        Date date = new Date();
        currentDateString = sdf.format(date);
        currenttimeString = time_format.format(date);

        // These parsers have no time zone set, so all four Date fields are built in the device's
        // default zone, whatever zone produced the strings.
        SimpleDateFormat sdf_currentdate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_currenttime = new SimpleDateFormat("HH:mm:ss");
        // A ParseException stops this block at the first string that does not match its pattern.
        // The exception is only printed, and onCreate carries on with the Dates it managed to
        // parse.
        try {
            currentDate = sdf_currentdate.parse(currentDateString);
            updateDate = sdf_currentdate.parse(update_dateString);
            updateTime = sdf_currenttime.parse(updatetimeString);
            currentTime = sdf_currenttime.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only fine location is requested, and only when neither location permission is held; the
        // answer arrives in onRequestPermissionsResult with request code 1. When either permission
        // is already held, the else branch reads a position straight away.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            ActivityCompat.requestPermissions(TaskMapActivity.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);


        } else {
            Toast.makeText(mContext, "You need have granted permission", Toast.LENGTH_SHORT).show();

            // Seeds latitude and longitude so setUpMap can center the camera and draw the ring
            // before locationListener reports a fix. When no position can be read, GPSTracker
            // shows its settings prompt and both coordinates stay 0.
            GPSTracker mGPS = new GPSTracker(mContext, this);


            if (mGPS.canGetLocation()) {
                latitude = mGPS.getLatitude();
                longitude = mGPS.getLongitude();
            } else {
                mGPS.showSettingsAlert();
            }
        }
        // The GPSTracker service is started whether or not the permission was granted.
        startService(new Intent(this, GPSTracker.class));

        //Get UserId from SharedPrefernces
        SharedPreferences pref = getSharedPreferences(Constants.appName, 0);
        // Reads the second preference file, named by Constants.appName, which holds the user's
        // ids, the per-screen access flags and the ring distance. logoutFunction clears this whole
        // file after a successful logout.
        user_id = pref.getInt("id", 0);
        client_id = pref.getInt("client_id", 0);


        // getting admin permission
        adminLocations = pref.getString("locations", "");
        adminCalendar = pref.getString("calendar", "");
        adminTasks = pref.getString("tasks", "");
        adminForms = pref.getString("forms", "");
        adminContent_library = pref.getString("content_library", "");
        adminWeb_links = pref.getString("web_links", "");
        adminSales = pref.getString("sales", "");
        adminNotifications = pref.getString("notifications", "");
        ring_reference_distance = pref.getInt("ring_reference_distance", 0);
        client_id = pref.getInt("client_id", 0);

        Intent i = getIntent();
        // Loads the answers saved for the task, keyed by question id. ImageGalleryTask posts them,
        // and the offline check-in branches copy them into TaskQuestionsSyncTable.
        hashMap = CommonFunctions.loadMap(TaskMapActivity.this, "task_answers_sp");

        task_id = i.getIntExtra("task_id", 0);
        compulsory = i.getStringExtra("compulsory");

        mServiceHandler = new ServiceHandler();

        //Add menu layouts and Syncs
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        // The toggle is attached to the drawer, but its indicator is disabled, so the toolbar
        // shows no drawer icon. The menuRight button set up below opens and closes the drawer
        // instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton menuButton = (ImageButton) findViewById(R.id.menuRight);

        networkToggleOperations();

        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The drawer slides in from the right. onBackPressed checks GravityCompat.END,
                // which is the same edge in a left-to-right layout.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);

                }

            }
        });


        ImageView close_dialog = (ImageView) findViewById(R.id.close);

        //Task Table and Order Table and add location and cart table
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);

        ordersModel = new OrdersModel(this);

        addLocationSyncModel = new AddLocationSyncModel(this);

        // Assigns the calanderSyncModel field declared after networkToggleOperations, alongside
        // the other sync tables.
        calanderSyncModel = new CalanderSyncModel(this);
        /*TaskSubmissionTable*/
        int row = taskSyncSubmissionTable.getRowCountInTask();

        /*Order table*/
        int rowCount = ordersModel.getRowCountInOrder();
        /*Add Location table*/
        int record = addLocationSyncModel.getRowCountInAddLocation();
        /*Location visit table*/
        int addLocationCount = calanderSyncModel.getRowCountInLocationVisit();

        /* Record Sales Table*/

        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);
        int countRecordSales = recordSaleSyncSubmissionTable.getRowCountInRecordSales();

        /*checking offline data exist or not*/
        boolean offlineDataExist = CommonFunctions.isOfflineDataExist(this);
        // The menu badge is made visible here and is not hidden anywhere in the class, so it
        // reflects whether offline data existed at creation.
        if (offlineDataExist) {
            ImageView menuSyncNotificationCount = (ImageView) findViewById(R.id.menu_notification_count);
            menuSyncNotificationCount.setVisibility(View.VISIBLE);
        }

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        // The MapView must receive onCreate with the saved state before getMapAsync asks it for a
        // map.
        mMapView = (MapView) findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);

        // The callback runs on the main thread once the map is ready. It runs setUpMap first, then
        // shows the Please Wait dialog. That dialog stays up until offlineLocations, or the
        // offline branch of getAllLocations, dismisses it after the first location fix. If no fix
        // arrives, only its Cancel button closes it.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                setUpMap();
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(TaskMapActivity.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(
                            R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                    progressDialog.show();

                    // getButton returns the button only after show has built the dialog, so the
                    // show call above has to come first.
                    Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    //Change the buttons text color
                    dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    //add on click listener to button
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // This listener replaces the dialog's own button handling. Besides
                            // dismissing the dialog, it resets progressDialog to null so a later
                            // path can build a new one.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
                mMapView.onResume();
            }
        });

        //Location Data
        ImageView imageView = (ImageView) findViewById(R.id.location_image);
        imageView.setVisibility(View.VISIBLE);

        black_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_action_bar_textview.setVisibility(View.VISIBLE);
        black_action_bar_textview.setText("Locations");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        black_action_bar_textview.setTypeface(typeface);

        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        actionbar_search_autocomplete.setTypeface(typeface1);
        //TextView
        TextView maptextview = (TextView) findViewById(R.id.maptext);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        maptextview.setTypeface(typeface2);


        //For SlideMenu
        final NavigationView mNavigationView = (NavigationView) findViewById(R.id.nav_view2);
        final GridView gridView = (GridView) findViewById(R.id.gridview);

        // Client ids 73 and 16 get a fourteen-cell grid with a record-sale cell at position 8. All
        // other clients get thirteen cells without it. From position 8 on, the two switch
        // statements therefore give the same cell numbers one apart; for example, Support is case
        // 11 here and case 10 in the other grid. The order of drawables in gridArray is the order
        // of the cells.
        if(client_id == 73 || client_id == 16){
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            SliderAdapter sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Toast.makeText(getApplicationContext(), "Position :" + position, Toast.LENGTH_LONG).show();

                    switch (position) {

                        case 0:
                            // In this grid the dashboard cell follows the app's online toggle; the
                            // other grid checks the real connection instead.
                            if (NetworkHandler.isNetworkToggleOn(TaskMapActivity.this)) {
                                if (progressDialog == null) {
                                    progressDialog = new ProgressDialog(TaskMapActivity.this);
                                    progressDialog.show();
                                    progressDialog.setTitle("Please Wait");
                                    progressDialog.setMessage("Please Wait");
                                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(
                                            R.drawable.progressbar_states));
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                                    dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                    //Change the buttons text color
                                    dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                }

                                // POSTs client_id to KSales_dashboard. The response's
                                // salesdashboard value is saved as the sale preference and chooses
                                // the screen: "0" opens DashBoardActivity, "1" opens
                                // SalesDashboardActivity, and any other value leaves the user here
                                // with the dialog dismissed. A response missing the status key or
                                // the salesdashboard key throws JSONException, whose catch only
                                // dismisses the dialog.
                                StringRequest strReq = new StringRequest(Request.Method.POST,
                                        Constants.KSales_dashboard, new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        System.out.println(response);

                                        Log.e("salesdashboard:", response);

                                        // parsing json object response
                                        // response will be a json object
                                        try {
                                            JSONObject jObj = new JSONObject(response);
                                            String status = jObj.getString(Constants.RESPONSE_STATUS);
                                            String salevalue = jObj.getString("salesdashboard");
                                            editor.putString("sale",salevalue);
                                            editor.commit();
                                            if(salevalue.equals("0")){
                                                Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }else if(salevalue.equals("1")){
                                                Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }

                                            Log.e("salevalue ",salevalue);
                                            if (progressDialog != null && progressDialog.isShowing()){
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                            status.equalsIgnoreCase("fail");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            if (progressDialog != null && progressDialog.isShowing()){
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        if (progressDialog != null && progressDialog.isShowing()){
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }

                                        VolleyLog.e("Error.Response", error.getMessage());
                                    }
                                }) {

                                    /**
                                     * Passing user parameters to our server
                                     *
                                     * @return
                                     */
                                    @Override
                                    protected Map<String, String> getParams() {
                                        // Posting parameters to sales dashboard url
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("client_id", String.valueOf(client_id));

                                        return params;
                                    }

                                };


                                // Volley delivers onResponse and onErrorResponse on the main
                                // thread, so both may touch views and dialogs directly.
                                ApplicationController.getInstance().
                                        addToRequestQueue(strReq);

                            } else {


                                AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder2.setMessage("You are in offline mode. Please go to online mode.")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder2.create();
                                alert.show();

                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                            }
                            break;
                        case 1:
                            // A value of "0" shows the upgrade alert and returns from onItemClick.
                            // That return skips the drawer close at the end of the handler, so the
                            // drawer stays open behind the alert. Any other value opens the screen
                            // and breaks to that close.
                            if (adminLocations.equals("0") || adminLocations.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminLocations.equals("0") || !adminLocations.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 2:
                            // Stores the moment the cell was tapped in
                            // Singleton.addLocationTimeStamp, formatted in the device's default
                            // zone. Client 8 then goes to MilestoneAddLocation and every other
                            // client to AddLocation.
                            SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Singleton.addLocationTimeStamp = sdf.format(new Date());

                            if (client_id==8){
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
                            if (adminCalendar.equals("0") || adminCalendar.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminCalendar.equals("0") || !adminCalendar.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 4:
                            if (adminTasks.equals("0") || adminTasks.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminTasks.equals("0") || !adminTasks.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminForms.equals("0") || !adminForms.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminContent_library.equals("0") || !adminContent_library.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 7:
                            if (adminSales.equals("0") || adminSales.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminSales.equals("0") || !adminSales.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                            }
                            break;


                        // The record-sale cell has no access check and opens RecordSalesActivity
                        // directly.
                        case 8:
                            Intent goToRecordSales = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(goToRecordSales);
                            finish();

                            break;

                        case 9:

                            if (adminNotifications.equals("0") || adminNotifications.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminNotifications.equals("0") || !adminNotifications.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 10:

                            if (adminWeb_links.equals("0") || adminWeb_links.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminWeb_links.equals("0") || !adminWeb_links.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 11:
                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent);
                            finish();
                            break;
                        // The sync cell opens OfflineCheckInActivity; the downloads are started by
                        // the footer sync button instead.
                        case 12:
                            Intent goToOfflineCheckIn = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(goToOfflineCheckIn);
                            finish();
                            break;
                        // Logout goes through logoutFunction, which only shows an alert when the
                        // online toggle is off.
                        case 13:
                            logoutFunction();
                            break;
                        default:
                            break;
                    }


                    // Reached after every break. The return statements in the blocked cases leave
                    // the drawer open.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);

                }
            });
        }else {
            // The same cells without the record-sale entry, so every case number below from 8 on
            // is one lower than in the grid above.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            SliderAdapter sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Toast.makeText(getApplicationContext(), "Position :" + position, Toast.LENGTH_LONG).show();

                    switch (position) {

                        case 0:
                            // Unlike the grid above, this dashboard cell checks the actual
                            // connection. No connection shows No Internet Connection, a fast one
                            // sends the request, and a slow one shows the slow-connection alert
                            // without sending anything.
                            if (!NetworkConnectivity.isConnected(TaskMapActivity.this)) {
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder2.setMessage("No Internet Connection")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder2.create();
                                alert.show();

                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                            } else if (NetworkConnectivity.isConnectedFast(TaskMapActivity.this)) {
                                if (progressDialog == null) {
                                    progressDialog = new ProgressDialog(TaskMapActivity.this);
                                    progressDialog.show();
                                    progressDialog.setTitle("Please Wait");
                                    progressDialog.setMessage("Please Wait");
                                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(
                                            R.drawable.progressbar_states));
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                                    dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                    //Change the buttons text color
                                    dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                }

                                StringRequest strReq = new StringRequest(Request.Method.POST,
                                        Constants.KSales_dashboard, new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        System.out.println(response);

                                        Log.e("salesdashboard:", response);

                                        // parsing json object response
                                        // response will be a json object
                                        try {
                                            JSONObject jObj = new JSONObject(response);
                                            String status = jObj.getString(Constants.RESPONSE_STATUS);
                                            String salevalue = jObj.getString("salesdashboard");
                                            editor.putString("sale",salevalue);
                                            editor.commit();
                                            if(salevalue.equals("0")){
                                                Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }else if(salevalue.equals("1")){
                                                Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }

                                            Log.e("salevalue ",salevalue);
                                            if (progressDialog != null && progressDialog.isShowing()){
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                            status.equalsIgnoreCase("fail");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            if (progressDialog != null && progressDialog.isShowing()){
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        if (progressDialog != null && progressDialog.isShowing()){
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                        // On a network error, this grid also tells the user the
                                        // server could not be reached; the error handler in the
                                        // other grid only dismisses the dialog and logs.
                                        AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                        builder3.setMessage("Could not connect to server. This is likely due to weak internet connection")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        AlertDialog alert = builder3.create();
                                        alert.show();
                                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                                        VolleyLog.e("Error.Response", error.getMessage());
                                    }
                                }) {

                                    /**
                                     * Passing user parameters to our server
                                     *
                                     * @return
                                     */
                                    @Override
                                    protected Map<String, String> getParams() {
                                        // Posting parameters to sales dashboard url
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("client_id", String.valueOf(client_id));

                                        return params;
                                    }

                                };


                                ApplicationController.getInstance().
                                        addToRequestQueue(strReq);

                            } else {


                                AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder2.setMessage("NetWork Connection Slow to Login")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder2.create();
                                alert.show();

                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                            }
                            break;
                        case 1:
                            if (adminLocations.equals("0") || adminLocations.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminLocations.equals("0") || !adminLocations.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 2:
                            SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Singleton.addLocationTimeStamp = sdf.format(new Date());

                            if (client_id==8){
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
                            if (adminCalendar.equals("0") || adminCalendar.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminCalendar.equals("0") || !adminCalendar.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 4:
                            if (adminTasks.equals("0") || adminTasks.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminTasks.equals("0") || !adminTasks.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminForms.equals("0") || !adminForms.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminContent_library.equals("0") || !adminContent_library.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 7:
                            if (adminSales.equals("0") || adminSales.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminSales.equals("0") || !adminSales.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        // Notifications are at position 8 here because this grid has no
                        // record-sale cell; in the other grid they are at 9.
                        case 8:
                            if (adminNotifications.equals("0") || adminNotifications.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminNotifications.equals("0") || !adminNotifications.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 9:

                            if (adminWeb_links.equals("0") || adminWeb_links.equals("0")) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else if (!adminWeb_links.equals("0") || !adminWeb_links.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        // In this grid Support is position 10, the sync cell that opens
                        // OfflineCheckInActivity is 11, and logout is 12.
                        case 10:
                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent);
                            finish();
                            break;
                        case 11:
                            Intent goToOfflineCheckIn = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(goToOfflineCheckIn);
                            finish();
                            break;
                        case 12:
                            logoutFunction();
                            break;

                        default:
                            break;
                    }

                    // As in the other grid, only the cases that break reach this close.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);

                }
            });
        }


        // Bringing the drawer to the front while it slides, and again once it is open, keeps it
        // drawn above the map. requestLayout is needed after the child order changes so the new
        // order is applied.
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


        //BottomBar
        LinearLayout linBottombardivider = (LinearLayout) findViewById(R.id.linear1);
        // Location tab of the bottom bar. A tap opens LocationInformationActivity when the check
        // times show a check-in without a check-out; otherwise it opens MapActivity, subject to
        // the locations flag.
        linBottombardivider.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        linBottombardivider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // check_in_time and check_out_time are never assigned in this class, so while
                    // they are null the tap goes on to the locations screen.
                    if ("0000-00-00 00:00:00".equals(check_out_time) && check_in_time != null && !check_in_time.equals("")) {         //  Check out Condition
                        Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                        startActivity(intent);
                        finish();


                    } else {
                        if (adminLocations.equals("0") || adminLocations.equals("0")) {
                            AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                            builder3.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = builder3.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                        } else if (!adminLocations.equals("0") || !adminLocations.equals("0")) {
                            Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }



            }
        });

        LinearLayout linBottombardivider2 = (LinearLayout) findViewById(R.id.linear3);
        linBottombardivider2.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this,"BOTTOM_OPTION_TASK", "BOTTOM_OPTION_LOCATION");
        linBottombardivider2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bottom-bar tabs use the same rule as the drawer: "0" shows the upgrade
                // alert, and any other value opens the screen and finishes this activity.
                if (adminTasks.equals("0") || adminTasks.equals("0")) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                    builder3.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder3.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else if (!adminTasks.equals("0") || !adminTasks.equals("0")) {
                    Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        LinearLayout linBottombardivider4 = (LinearLayout) findViewById(R.id.linear2);
        linBottombardivider4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminCalendar.equals("0") || adminCalendar.equals("0")) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                    builder3.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder3.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else if (!adminCalendar.equals("0") || !adminCalendar.equals("0")) {
                    Intent intent = new Intent(getApplicationContext(), Calender.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        LinearLayout linBottombardivider5 = (LinearLayout) findViewById(R.id.linear4);
        linBottombardivider5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminContent_library.equals("0") || adminContent_library.equals("0")) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                    builder3.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder3.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else if (!adminContent_library.equals("0") || !adminContent_library.equals("0")) {
                    Intent intent = new Intent(getApplicationContext(), Category.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        LinearLayout linBottombardivider6 = (LinearLayout) findViewById(R.id.linear5);
        linBottombardivider6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminSales.equals("0") || adminSales.equals("0")) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                    builder3.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder3.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else if (!adminSales.equals("0") || !adminSales.equals("0")) {
                    Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        LinearLayout linBottombardivider7 = (LinearLayout) findViewById(R.id.linear6);
        linBottombardivider7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adminNotifications.equals("0") || adminNotifications.equals("0")) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                    builder3.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder3.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else if (!adminNotifications.equals("0") || !adminNotifications.equals("0")) {
                    Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        LinearLayout linBottombardivider8 = (LinearLayout) findViewById(R.id.bottom_form_layout);
        linBottombardivider8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminForms.equals("0") || adminForms.equals("0")) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                    builder3.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder3.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else if (!adminForms.equals("0") || !adminForms.equals("0")) {
                    Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Runs after the rest of onCreate, so the first general notification from the model is
        // shown once the screen is set up.
        NotificationDialog();

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // The sync button builds its dialog and starts the downloads only when no progress dialog
        // is currently held. A tap while another dialog is up passes the connectivity checks and
        // then does nothing.
        Button footer_sync_items = (Button)findViewById(R.id.footer_sync_items);
        footer_sync_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                // With no connection only the no-connection alert appears, and the downloads
                // start only when the connection is reported fast.
                boolean connected = Singleton.checkConnection(mContext);

                if (!connected) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                    builder3.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder3.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                // A slow connection shows this alert and starts nothing.
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                    builder3.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder3.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(TaskMapActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(
                                R.drawable.progressbar_states));
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        // As with the map dialog, getButton is called after show. The Ok button's
                        // own listener below dismisses the dialog and clears the field without
                        // touching the calls already made.
                        Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        //Change the buttons text color
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // Seventeen Singleton calls are made one after another, in this order, on
                        // the main thread once the dialog is showing.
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

                        //add on click listener to button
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
                }
            }
        });



    }
    /**
     * Finds the offline and online toggle images and passes them to
     * NetworkHandler.toggleOperation. The connectivity callbacks later flip the same two views, so
     * this must run before any of them can.
     */
    private void networkToggleOperations() {
        // change network toggle views according to network availability
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline,toggleOnline,this);
    }
    CalanderSyncModel calanderSyncModel;

    /**
     * Cancels the app's status-bar notifications, collects the ids of the general notifications
     * into nids and opens the first one; the rest are chained through the OK button. For ids [7,
     * 9]: 7 is shown and id becomes 1. OK marks 7 and, since 2 > 1, shows 9, making id 2. OK on 9
     * marks it and stops.
     */
    private void NotificationDialog() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int A = 0; A < notificationDataObjectArrayList.size(); A++) {
            nids.add(notificationDataObjectArrayList.get(A).getNotification_id());
        }
        if (nids.size() > 0) {
            // With an empty list nothing is shown and id stays 0.
            notificationDialog(nids.get(id));
        }
    }


    /**
     * Builds one dialog for a notification id. All three sections start hidden, and each detail
     * row then reveals the section for its type: General, Promotion, or, for any other type,
     * account balance. A notification whose rows have several types shows several sections. One
     * with no rows still shows the dialog, with every section hidden.
     */
    public void notificationDialog(final int inner_id) {

        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);

        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);

        //AccountBalance TextView
        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);

        //Promotion TextView
        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);

        //General TextView
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);
        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);

        //Button
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);

        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        for (int o = 0; o < checkingNotificationArray.size(); o++) {
            loop_id = checkingNotificationArray.get(o).getNotification_id();
            if (checkingNotificationArray.get(o).getNotification_type().equals("General")) {

                general_layout.setVisibility(View.VISIBLE);
                // Each value is joined to an empty string first, so a null from the model shows as
                // the text null instead of throwing.
                general_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getHeadline()));
                working_time_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getComments()));
            } else if (checkingNotificationArray.get(o).getNotification_type().equals("Promotion")) {

                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getComments()));
                group_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getGroup()));

                // firstTen keeps the leading "yyyy-MM-dd" part, e.g. "2020-01-31 08:00:00" becomes
                // "2020-01-31"; a shorter date string is kept whole and a null one shows empty.
                start_date_textview.setText(String.valueOf("" + NotificationDialog.firstTen(checkingNotificationArray.get(o).getStart_date())));
                end_date_textview.setText(String.valueOf("" + NotificationDialog.firstTen(checkingNotificationArray.get(o).getEnd_date())));
                pos_required_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getPos_required()));
            } else {

                accountbalance_layout.setVisibility(View.VISIBLE);
                // The currency lookup runs once per account-balance row. Index 0 is read as the
                // symbol and index 1 as the tax percentage, so a non-empty result must contain
                // both.
                currencyModel = new CurrencyModel(this);
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getComments()));
                // The delivery date is shortened by firstTen in the same way as the promotion
                // dates.
                last_delivery_date_textview.setText(String.valueOf("" + NotificationDialog.firstTen(checkingNotificationArray.get(o).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf("" + checkingNotificationArray.get(o).getInvoice_number()));
                ammount_out_standing_textview.setText(String.valueOf("" + currency_symbol + checkingNotificationArray.get(o).getAmount_outstanding()));
            }
        }
        // Incremented before the OK listener is attached, so the listener sees the index of the
        // next notification, not this one.
        id = id + 1;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                // inner_id is captured per dialog, so OK marks the notification this dialog showed
                // with status "0" before the next one opens.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();

    }
    /**
     * Function to move the map camera to a single searched location.
     *
     * @param obj
     */
    private void searchedLocations(MapDataObject obj) {
        // The search-result marker is added and the camera moved to zoom 15 on it; null or empty
        // coordinates skip the marker, as in offlineLocations.
        if ((obj.getLongitude() != null && obj.getLatitude() != null)
                && (!obj.getLongitude().equals("") && !obj.getLatitude().equals(""))
                && (obj.getLongitude() != "" && obj.getLatitude() != "")) {
            // The marker is also stored in mMarkersHashMap, so later taps on it reach
            // onMarkerClick with this location's data.
            Marker m = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(obj.getLatitude()), Double.parseDouble(obj.getLongitude())))
                    .title(obj.getLocation_name())
                    .snippet(obj.getStreet_address() + ", " + obj.getCity() + ", " + obj.getPincode()));
            mMarkersHashMap.put(m, obj);
            // moveCamera jumps straight to zoom 15 on the point without animating. showInfoWindow
            // then opens the marker's window at once instead of waiting for a tap.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(obj.getLatitude()), Double.parseDouble(obj.getLongitude())), 15));
            m.showInfoWindow();
        }

        // The location id is stored even when the coordinates were missing and no marker was
        // drawn, so the check-in button still submits for this location.
        location_id_sharedprefernce = obj.getLocation_id();

        //Map Searched Text View
        TextView maptextview = (TextView) findViewById(R.id.maptext);
        maptextview.setVisibility(View.GONE);
        check_in_out = (Button) findViewById(R.id.check_in_out);
        check_in_out.setVisibility(View.VISIBLE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        check_in_out.setTypeface(typeface);

        TextView locationnamebottom = (TextView) findViewById(R.id.location_name_bottom);
        locationnamebottom.setVisibility(View.VISIBLE);

        TextView addressbottom = (TextView) findViewById(R.id.check_in_address_bottom);
        addressbottom.setVisibility(View.VISIBLE);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        addressbottom.setTypeface(typeface1);

        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        locationnamebottom.setTypeface(typeface2);
        String location_namebottom = obj.getLocation_name();

        // Names and addresses are cut to their first 30 characters: a 42-character name shows its
        // first 30, and a shorter one is shown whole.
        locationnamebottom.setText(String.valueOf(location_namebottom.substring(0, Math.min(location_namebottom.length(), 30))));

        String address = obj.getStreet_address() + ", " + obj.getCity() + ", " + obj.getPincode();
        addressbottom.setText(String.valueOf(address.substring(0, Math.min(address.length(), 30))));

        // Each selection attaches a new listener, so the check-in button acts on the location
        // chosen most recently.
        check_in_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //LocationType

                try{
                    locType = settings.getString("location_type1","null");

                }catch (Exception e){
                    e.printStackTrace();
                }
                // When the task is compulsory, its status is set to 0 through TaskModel before any
                // submission path runs, whether the upload or an offline save follows.
                TaskModel taskModel = new TaskModel(TaskMapActivity.this);
                if (compulsory == "1" || compulsory.equals("1")){
                    taskModel.update_status(task_id, 0);
                }
                // isNetworkToggleOff and isNetworkToggleOn are separate calls. The final branch,
                // which asks the user before saving for sync, runs only when both return false.
                if (NetworkHandler.isNetworkToggleOff(TaskMapActivity.this)) {
                        /*Task Submission to Task Submission Sync Table as an array of object*/
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskMapActivity.this);
                    builder2.setMessage("You are in offline mode.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // Nothing is stored until the user presses OK. The submission row
                                // is inserted first, and the id from getSubmissionId is then put
                                // on every answer row, which links the answers to that submission.
                                public void onClick(DialogInterface dialog, int id) {

                                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                    String date_time = dateFormat.format(new Date());

                                    TaskSubmission taskSubmission = new TaskSubmission();
                                    taskSubmission.setTask_id(task_id);
                                    taskSubmission.setLocation_id(location_id_sharedprefernce);
                                    taskSubmission.setTask_submission_date_and_time(date_time);

                                    TaskSyncSubmissionTable taskTable = new TaskSyncSubmissionTable(TaskMapActivity.this);
                                    taskTable.insert_task_submission(taskSubmission);

                                    int submission_id = taskTable.getSubmissionId();

                                    TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskMapActivity.this);
                                    // One Question row is written per hashMap entry. For answers
                                    // {12: Yes, 15: 3}, this writes two rows that carry the same
                                    // task, location and submission ids.
                                    for (Integer key : hashMap.keySet()) {
                                        //get answer from hash map with key id
                                        String answer = hashMap.get(key);
                                        int question_id = key;


                                        Question question = new Question();
                                        question.setTask_question_id(question_id);
                                        question.setAnswer(answer);
                                        question.setTask_id(task_id);
                                        question.setTask_submission_id(submission_id);
                                        question.setLocation_id(location_id_sharedprefernce);
                                        taskQuestionsSyncTable.insert_task_sync_question(question);
                                    }

                                    // After saving, the user is sent to OfflineCheckInActivity and
                                    // this activity finishes.
                                    Intent intent = new Intent(TaskMapActivity.this, OfflineCheckInActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            });
                    AlertDialog alert = builder2.create();
                    alert.show();

                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));


                    } else if (NetworkHandler.isNetworkToggleOn(TaskMapActivity.this)) {

                    // The upload runs in ImageGalleryTask, whose onPostExecute dismisses this
                    // dialog and reports the outcome.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(TaskMapActivity.this);
                        progressDialog.show();
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Task is being submitted");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(
                                R.drawable.progressbar_states));
                        progressDialog.setCancelable(false);
                    }

                    new ImageGalleryTask().execute();

                    }else {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskMapActivity.this);
                        builder2.setMessage("You are in offline mode to Task Submission.Do you want to store in Sync?")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    // Saves the same rows as the offline-toggle branch, but only
                                    // after the user agrees to store the submission for sync.
                                    public void onClick(DialogInterface dialog, int id) {
                                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                        String date_time = dateFormat.format(new Date());

                                        TaskSubmission taskSubmission = new TaskSubmission();
                                        taskSubmission.setTask_id(task_id);
                                        taskSubmission.setLocation_id(location_id_sharedprefernce);
                                        taskSubmission.setTask_submission_date_and_time(date_time);

                                        TaskSyncSubmissionTable taskTable = new TaskSyncSubmissionTable(TaskMapActivity.this);
                                        taskTable.insert_task_submission(taskSubmission);

                                        int submission_id = taskTable.getSubmissionId();


                                        TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskMapActivity.this);
                                        for (Integer key : hashMap.keySet()) {
                                            String answer = hashMap.get(key);
                                            int question_id = key;


                                            Question question = new Question();
                                            question.setTask_question_id(question_id);
                                            question.setAnswer(answer);
                                            question.setTask_id(task_id);
                                            question.setTask_submission_id(submission_id);
                                            question.setLocation_id(location_id_sharedprefernce);
                                            taskQuestionsSyncTable.insert_task_sync_question(question);
                                        }

                                        Intent intent = new Intent(TaskMapActivity.this, OfflineCheckInActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    // Cancel only closes the prompt: nothing is stored, and the
                                    // user stays on the map.
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder2.create();
                        alert.show();

                        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
            }
        });
    }

    /**
     * The location chosen by a marker tap or a search pick. It is sent as location_id with the
     * upload and stored with offline submissions and answers. It is 0 until something is chosen,
     * though the check-in button only becomes visible after a choice.
     */
    int location_id_sharedprefernce;
    /**
     * Sets up map camera to show current location if location is available.
     */
    private void setUpMap() {

        // Without either location permission, the method returns before touching the map or the
        // providers. onResume runs it again when the activity comes back from the permission
        // prompt.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        // Turns on the map's my-location dot and button, which need the permission checked above.
        googleMap.setMyLocationEnabled(true);
        try {
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // Both providers report to the same locationListener with no minimum time or distance, so
        // each change from either provider updates latitude and longitude.
        if (gps_enabled) {
            //this is the last know location from GPS
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            //locationListener also handles when updated location from GPS is known
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                    locationListener);
        }
        if (network_enabled) {
            //this is the last know location from Network Provider
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            //locationListener also handles when updated location from Network is known
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                    locationListener);
        }

        if (refreshclick == false) {
            // The camera move and the ring need a known position, so they are skipped while either
            // coordinate is still 0, for example when GPSTracker could not read one in onCreate.
            if (latitude != 0 && longitude != 0)

            {
                LatLng myloc = new LatLng(latitude, longitude);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myloc, 15));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                //ring reference circle around the current location, radius in meters
                CircleOptions circleOptions = new CircleOptions()
                        .center(new LatLng(latitude, longitude))   //set center
                        .strokeColor(getResources().getColor(R.color.primary_darker_1))
                        .radius(ring_reference_distance)
                        .strokeWidth(2);

                googleMap.addCircle(circleOptions);
            }

            //setOnClickListeners for markers
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                // This placeholder listener only opens the info window; when markers exist it is
                // replaced below, and by offlineLocations, with the activity's own handler.
                public boolean onMarkerClick(Marker marker) {
                    marker.showInfoWindow();
                    return true;

                }
            });
            // When markers already exist, for example after onResume, the activity replaces the
            // listener set just above, so taps reach onMarkerClick.
            if (!mMarkersHashMap.isEmpty()) {
                googleMap.setOnMarkerClickListener(TaskMapActivity.this);
            }

        }

    }

    /**
     * Every fix updates latitude and longitude, but only the first fix in the activity's life
     * calls getAllLocations, which sends those coordinates to the server. The flag is never set
     * back to true, so resuming does not fetch again.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (getlocationboolean == true) {
                getAllLocations();

                getlocationboolean = false;
            }


        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Appends AppController's location list to map. When the toggle is online, it then fetches
     * nearby check-in locations on the thread pool. Offline, it dismisses the wait dialog,
     * explains that only search works, and runs offlineLocations to draw whatever check_in holds
     * and bind the search box.
     */
    public void getAllLocations() {

        getArrayLoc = AppController.getInstance().getAllLocationsList();
        map.addAll(getArrayLoc);
        Log.d("TaskMapActivity", "getAllLocations: : "+map.size()+" getA: "+getArrayLoc.size());

       // ============== offline mode ====================

        if (NetworkHandler.isNetworkToggleOn(TaskMapActivity.this)) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run beside others, instead of
        // queuing behind tasks started with plain execute, which share one serial executor.
        getAllAsyncLocations task = new getAllAsyncLocations();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


          }else {

            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog = null;
            }
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setMessage("You are in offline mode. Only Search Location will work on this page.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder2.create();
            alert.show();

            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

            offlineLocations();

          }


    }


    /**
     * The toggle views change only when NetworkHandler reports that the setting follows the
     * network; any other toggle setting leaves them as they are.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggleState = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if(toggleState.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggleState = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if(toggleState.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);

        }
    }

    /**
     * Fetches check-in locations near the current position in the background. doInBackground posts
     * user_id, clat and clan, adds one MapDataObject per checkinloc entry to check_in, and returns
     * success in every case. onPostExecute then runs offlineLocations on the main thread whether
     * or not the fetch worked.
     */
    class getAllAsyncLocations extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            Log.e("useid..",""+user_id);
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("clat", String.valueOf(latitude)));
            nameValuePairs.add(new BasicNameValuePair("clan", String.valueOf(longitude)));
            try {

                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(
                            Constants.Kmapfiftyradus);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    // The body goes into the activity's result field rather than a local, and
                    // SendAutoMailMethod writes the same field later.
                    result = EntityUtils.toString(entity);



                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        final String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                        // A fail status only shows the status text in a toast. check_in gains
                        // nothing, and offlineLocations still runs afterwards.
                        if (status.equalsIgnoreCase("fail")) {
                            // This Toast is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {

                            JSONArray jsonArray  = jsonObject.getJSONArray("checkinloc");
                            for(int n=0; n< jsonArray.length(); n++){
                                JSONObject object = jsonArray.getJSONObject(n);
                                MapDataObject mapDataObject = new MapDataObject();
                                // location_id arrives as a string and is parsed to an int. Text
                                // that is not a number throws NumberFormatException, which is not
                                // a JSONException, so it reaches the outer catch that shows the
                                // connection toast. Entries parsed before the bad one stay in
                                // check_in.
                                mapDataObject.setLocation_id(Integer.parseInt(object.getString("location_id")));
                                mapDataObject.setLocation_name(object.getString("location_name"));
                                mapDataObject.setStreet_address(object.getString("street_address"));
                                mapDataObject.setCity(object.getString("city"));
                                mapDataObject.setState(object.getString("state"));
                                mapDataObject.setCountry(object.getString("country"));
                                mapDataObject.setPincode(object.getString("pincode"));
                                // The server sends coordinates under the keys Lat and Lan. Both
                                // stay strings until offlineLocations parses them.
                                mapDataObject.setLatitude(object.getString("Lat"));
                                mapDataObject.setLongitude(object.getString("Lan"));

                                //check in array append
                                check_in.add(mapDataObject);
                                Log.d("TaskMapActivity", "doInBackground:2222 "+n);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        Log.d("TaskMapActivity", "doInBackground:4444 error" + e.toString());
                    }

                } catch (Exception e) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Could not connect to server. This is likely due to weak internet connection", Toast.LENGTH_SHORT).show();
                        }
                    });

                }


            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                Log.d("TaskMapActivity", "doInBackground:5555 error" + e.toString());

            }


            return "success";
        }


        @Override
        protected void onPostExecute(String everydata) {
            offlineLocations();
        }
    }

    /**
     * Runs on the main thread, either after the fetch or directly from the offline branch. It
     * dismisses the wait dialog, draws one marker per check_in entry that has coordinates and maps
     * each marker to its data. It then binds the search box to map, so that picking a suggestion
     * moves the map to it and records whether it came from AppController's list.
     */
    private void offlineLocations() {

       if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Log.d("TaskMapActivity","doInBackground:5555");

            if (check_in.size() > 0) {
                Log.e("size",""+check_in.size());

                //Adding Markers to Map
                for (MapDataObject obj : check_in) {
                    // Null or empty coordinates skip the marker, so parseDouble only sees
                    // non-empty strings.
                    if ((obj.getLongitude() != null && obj.getLatitude() != null)
                            && (!obj.getLongitude().equals("") && !obj.getLatitude().equals(""))
                            && (obj.getLongitude() != "" && obj.getLatitude() != "")) {
                        // parseDouble accepts surrounding whitespace but throws
                        // NumberFormatException on any other non-numeric text.
                        myMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(obj.getLatitude()), Double.parseDouble(obj.getLongitude().replace("\\s+", "")))));
                        mMarkersHashMap.put(myMarker, obj);
                        // Set inside the loop, so it takes effect only when at least one marker is
                        // drawn; otherwise the listener from setUpMap stays in place.
                        googleMap.setOnMarkerClickListener(this);
                        // Info windows for these markers are drawn by MarkerInfoWindowAdapter from
                        // the data stored in mMarkersHashMap.
                        googleMap.setInfoWindowAdapter(new TaskMapActivity.MarkerInfoWindowAdapter());

                    }


                }
            }
        Log.d("TaskMapActivity", "doInBackground:6666");

        location_search_array = map;
        Log.d("TaskMapActivity","doInBackground:1212: "+location_search_array.size());
        //Setting up AutoCompleteTextView
        try {
            adapter = new LocationSearchAdapter(this, R.layout.location_search_row, location_search_array);
            actionbar_search_autocomplete.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();

        }

        Log.d("TaskMapActivity","doInBackground:7777");

        // A threshold of 1 shows suggestions from the first character typed.
        actionbar_search_autocomplete.setThreshold(1);
        //Move camera to searched location on selecting suggestion
        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View getCurrentFocus = getCurrentFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus.getWindowToken(), 0);
                // The click position is used directly as an index into location_search_array.
                MapDataObject object = location_search_array.get(position);
                searchedLocations(object);


                List<String> addtask = new ArrayList<String>();
                for (MapDataObject o : getArrayLoc)
                    addtask.add(o != null ? o.toString() : null);

                Log.e("addtask",object+"..."+getArrayLoc);

                // map was filled with addAll from getArrayLoc, so a suggestion from that part is
                // the very same object, and contains finds it even if equality is by identity. A
                // match stores add_location under location_type1, anything else stores
                // main_location; the check-in handler later reads that key and sends it.
                if (getArrayLoc.contains(object)) {

                    editor.putString("location_type1","add_location");

                    editor.commit();

                }else {
                    editor.putString("location_type1","main_location");

                    editor.commit();
                }

            }
        });

        Log.d("TaskMapActivity","doInBackground:8888");

        actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters the adapter with the whole current text.
                adapter.getFilter().filter(s);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // getMapAsync in onResume runs setUpMap again, re-adding the location updates removed in
        // onPause.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                setUpMap();

                mMapView.onResume();

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Removing the listener stops the zero-interval updates while the screen is paused.
        // onResume restores them through setUpMap.
        locManager.removeUpdates(locationListener);

        // The map is fetched here only to reassign googleMap; no setup runs while paused.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed and the field cleared.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        locManager.removeUpdates(locationListener);

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;

            }
        });

        // Pairs with the registration in onCreate; the listener is removed before the receiver is
        // unregistered.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
        // setUpMap runs again after the MapView is told about low memory. This re-registers
        // location updates and, when a position is known, moves the camera and adds a ring.
        setUpMap();

    }

    /**
     * Function to get back from map if user does not want to see it
     *
     * @param v
     */
    public void startDua(View v) {

        // Takes a View so it can act as a click handler. It opens MainActivity without finishing
        // this activity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For any other status it shows Google Play
     * services' own error dialog with request code 0 and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Markers come from offlineLocations and searchedLocations, which both store them in
     * mMarkersHashMap, so this lookup finds their data. The tap fills the bottom panel and
     * attaches a check-in listener like the one in searchedLocations, except that this one does
     * not reset a compulsory task's status.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        marker.showInfoWindow();
        MapDataObject t = mMarkersHashMap.get(marker);
        location_id_sharedprefernce = t.getLocation_id();

            TextView maptextview = (TextView) findViewById(R.id.maptext);
            maptextview.setVisibility(View.GONE);
            check_in_out = (Button) findViewById(R.id.check_in_out);
            check_in_out.setVisibility(View.VISIBLE);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
            check_in_out.setTypeface(typeface);

            TextView locationnamebottom = (TextView) findViewById(R.id.location_name_bottom);
            locationnamebottom.setVisibility(View.VISIBLE);

            TextView addressbottom = (TextView) findViewById(R.id.check_in_address_bottom);
            addressbottom.setVisibility(View.VISIBLE);
            Typeface typeface1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
            addressbottom.setTypeface(typeface1);

            Typeface typeface2 = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
            locationnamebottom.setTypeface(typeface2);
            String location_namebottom = t.getLocation_name();

            locationnamebottom.setText(String.valueOf(location_namebottom.substring(0, Math.min(location_namebottom.length(), 30))));

            String address = t.getStreet_address() + ", " + t.getCity() + ", " + t.getPincode();
            addressbottom.setText(String.valueOf(address.substring(0, Math.min(address.length(), 30))));

            check_in_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //LocationType
                    try{
                        locType = settings.getString("location_type1","null");

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Makes the same three-way choice as in searchedLocations: with the offline
                    // toggle it saves after OK, with the online toggle it uploads, and when
                    // neither call is true it asks first.
                    if (NetworkHandler.isNetworkToggleOff(TaskMapActivity.this)) {
                        /*Task Submission to Task Submission Sync Table as an array of object*/
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskMapActivity.this);
                        builder2.setMessage("You are in offline mode.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                        String date_time = dateFormat.format(new Date());

                                        TaskSubmission taskSubmission = new TaskSubmission();
                                        taskSubmission.setTask_id(task_id);
                                        taskSubmission.setLocation_id(location_id_sharedprefernce);
                                        taskSubmission.setTask_submission_date_and_time(date_time);

                                        TaskSyncSubmissionTable taskTable = new TaskSyncSubmissionTable(TaskMapActivity.this);
                                        taskTable.insert_task_submission(taskSubmission);

                                        int submission_id = taskTable.getSubmissionId();


                                        TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskMapActivity.this);
                                        for (Integer key : hashMap.keySet()) {
                                            //get answer from hash map with key id
                                            String answer = hashMap.get(key);
                                            // In this branch each answer is also shown in a toast
                                            // as it is stored.
                                            Toast.makeText(TaskMapActivity.this, answer + "answer....  ", Toast.LENGTH_SHORT).show();
                                            int question_id = key;


                                            Question question = new Question();
                                            question.setTask_question_id(question_id);
                                            question.setAnswer(answer);
                                            question.setTask_id(task_id);
                                            question.setTask_submission_id(submission_id);
                                            question.setLocation_id(location_id_sharedprefernce);
                                            taskQuestionsSyncTable.insert_task_sync_question(question);
                                        }

                                        Intent intent = new Intent(TaskMapActivity.this, OfflineCheckInActivity.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                        AlertDialog alert = builder2.create();
                        alert.show();

                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));


                    } else if (NetworkHandler.isNetworkToggleOn(TaskMapActivity.this)) {

                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(TaskMapActivity.this);
                            progressDialog.show();
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Task is being submitted");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(
                                    R.drawable.progressbar_states));
                            progressDialog.setCancelable(false);
                        }

                        new ImageGalleryTask().execute();

                    }else {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskMapActivity.this);
                        builder2.setMessage("You are in offline mode to Task Submission.Do you want to store in Sync?")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                        String date_time = dateFormat.format(new Date());

                                        TaskSubmission taskSubmission = new TaskSubmission();
                                        taskSubmission.setTask_id(task_id);
                                        taskSubmission.setLocation_id(location_id_sharedprefernce);
                                        taskSubmission.setTask_submission_date_and_time(date_time);

                                        TaskSyncSubmissionTable taskTable = new TaskSyncSubmissionTable(TaskMapActivity.this);
                                        taskTable.insert_task_submission(taskSubmission);

                                        int submission_id = taskTable.getSubmissionId();


                                        TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskMapActivity.this);
                                        for (Integer key : hashMap.keySet()) {
                                            String answer = hashMap.get(key);
                                            int question_id = key;


                                            Question question = new Question();
                                            question.setTask_question_id(question_id);
                                            question.setAnswer(answer);
                                            question.setTask_id(task_id);
                                            question.setTask_submission_id(submission_id);
                                            question.setLocation_id(location_id_sharedprefernce);
                                            taskQuestionsSyncTable.insert_task_sync_question(question);
                                        }

                                        Intent intent = new Intent(TaskMapActivity.this, OfflineCheckInActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder2.create();
                        alert.show();

                        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            });



        // Returning true consumes the tap, so the map skips its default behavior of centering on
        // the marker and opening the info window; showInfoWindow above opens the window instead.
        return true;
    }

    /**
     * Returning null from getInfoWindow keeps the default window frame, and getInfoContents
     * supplies only the inner view with the name and address.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {

            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Inflated without a parent because the map renders the returned view itself.
            View v = getLayoutInflater().inflate(R.layout.infowindow_layout, null);
            MapDataObject myMarker = mMarkersHashMap.get(marker);
            TextView locationnamemarker = (TextView) v.findViewById(R.id.location_name_infowindow);
            TextView add =(TextView)v.findViewById(R.id.address_infowindow);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
            add.setTypeface(typeface);
            Typeface typeface1 = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
            locationnamemarker.setTypeface(typeface1);
            locationnamemarker.setText(myMarker.getLocation_name());
            add.setText(myMarker.getStreet_address() + ", " + myMarker.getCity() + ", " + myMarker.getPincode());

            return v;
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and that consumes the back press.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            return;
        }
        // Reached only when the drawer is closed. SaleV comes from preferences at creation with
        // the default "null", so any value other than "0" or "1" leaves back doing nothing.
        if (SaleV.equals("1")){
            Log.e("if in dash:","onlydash"+SaleV);
            startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
            finish();
        }else if (SaleV.equals("0")){
            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            startActivity(intent);
            finish();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 matches the request made in onCreate. A grant seeds the coordinates the
        // same way onCreate does. setUpMap is not called here, but onResume's map callback runs it
        // when the activity comes back from the prompt.
        switch (requestCode) {

            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    GPSTracker mGPS = new GPSTracker(mContext, this);

                    if (mGPS.canGetLocation()) {
                        latitude = mGPS.getLatitude();
                        longitude = mGPS.getLongitude();
                    } else {
                        mGPS.showSettingsAlert();
                    }
                }

            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // App Indexing API
        client.connect();
        // The action built here must match the one ended in onStop; both use the same title and
        // URIs.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TaskMap Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.ascendis/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        // App Indexing API
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TaskMap Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.ascendis/http/host/path")
        );
        // Ends the action before disconnecting, the reverse of the order used in onStart.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * Logs out only when the online toggle is on, sending user_id to the server. A success status
     * clears the local tables, the Singleton cart count and discount, the offline databases, and
     * the appName and check_out preference files, then returns to MainActivity. The PREFS_NAME
     * file that the editor field writes is not among them. A fail status, an unparsable body or a
     * network error leaves everything in place.
     */
    public void logoutFunction() {
        // logout
        if (NetworkHandler.isNetworkToggleOn(TaskMapActivity.this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(TaskMapActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(
                        R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }


            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.KLogout, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);

                    Log.e("Response:", response);

                    // parsing json object response
                    // response will be a json object
                    try {
                        JSONObject jObj = new JSONObject(response);
                        String status = jObj.getString(Constants.RESPONSE_STATUS);

                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (status.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                            builder3.setMessage("Failed to Logout")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = builder3.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));


                        } else {
                            compulsoryTaskModel.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            productupdateModel.clearTable();
                            // clear Cart Items
                            cart_model.clearTable();
                            //Cart clear
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;
                            //OfflineDBHelper tables clear when logout completes
                            LogoutUtil.clearDbWhenLogout(TaskMapActivity.this.getApplicationContext());

                            // clearing shared preferences when logout completes
                            SharedPreferences preferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            // This local editor hides the PREFS_NAME editor field and writes only
                            // the appName file.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.commit();

                            // clearing check out preferences when logout completes
                            SharedPreferences checkout = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor checkoutEditor = checkout.edit();
                            checkoutEditor.clear();
                            checkoutEditor.commit();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                        builder3.setMessage("Failed to Logout")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder3.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(TaskMapActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                /**
                 * Passing user parameters to our server
                 *
                 * @return
                 */
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to logout url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }

            };


            ApplicationController.getInstance().
                    addToRequestQueue(strReq);

        } else {
            AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
            builder3.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder3.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Maps question id to answer, loaded in onCreate from task_answers_sp. Its key order sets the
     * order of form fields in the upload and of rows in the offline saves.
     */
    HashMap<Integer, String> hashMap;
    /**
     * Async Task to submit the task answers
     */

    class ImageGalleryTask extends AsyncTask<Void, Void, String> {

        /**
         * Builds one form field per answer, named by the question id: {12: Yes, 15: 3} posts
         * 12=Yes and 15=3. It then adds user_id, client_id, task_id, location_id and
         * location_type, all URL-encoded by UrlEncodedFormEntity. Any failure leaves result null,
         * so the connection alert posted from the catch is followed by Failed to Upload in
         * onPostExecute.
         */
        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String questionIds = "";
            String result = null;
            for (Integer key : hashMap.keySet()){
                //get answer from hash map with key id
                String answer = hashMap.get(key);
                int question_id = key;

                questionIds += String.valueOf(question_id) + ",";

                nameValuePairs.add(new BasicNameValuePair(String.valueOf(question_id), String.valueOf(answer)));
            }

            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("task_id", String.valueOf(task_id)));
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            nameValuePairs.add(new BasicNameValuePair("location_type", locType));
            Log.e("taskmaplocationid", String.valueOf(location_id_sharedprefernce));
            Log.e("taskLoctype", locType);

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                        Constants.KInsert_task_details_2019);

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
            } catch (final Exception e) {
                // This dismiss happens on the background thread, and result stays null.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                mTaskmapActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                        builder3.setMessage("Could not connect to server. This is likely due to weak internet connection")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        try{
                            AlertDialog alert = builder3.create();
                            alert.show();

                        }catch (Exception f){
                            f.printStackTrace();
                        }

                    }
                });

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute already runs on the main thread, where runOnUiThread runs its Runnable
            // immediately, so the blocks below execute in the order written.
            try {
                Log.e("TaskMapActivity", "onPostExecute:start:  " + result );
                // An empty or null result shows the alert and stops here without parsing.
                if (result == null || result.equals("")) {
                    if (mTaskmapActivity != null) {
                        mTaskmapActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Failed to Upload!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        });

                    }
                    return;
                }
                // All six keys are read before the status is checked. A fail response missing
                // tasksubmission_id therefore throws JSONException and ends in Task Submit Failed,
                // not Failed to Upload.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                String submissionId = jsonObject.getString("tasksubmission_id");
                String locationId = jsonObject.getString("location_id");
                String userId = jsonObject.getString("user_id");
                String clientId = jsonObject.getString("client_id");
                String taskId = jsonObject.getString("task_id");

                Log.e("Task res:", result);
                // The dialog is dismissed before the status is examined, so both outcomes below
                // start with it gone.
                if (mTaskmapActivity != null) {
                    mTaskmapActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }

                // A fail status shows Failed to Upload and leaves the user on the map, where the
                // check-in button can be pressed again.
                if (status.equalsIgnoreCase("fail")) {
                    if (mTaskmapActivity != null) {
                        mTaskmapActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Failed to Upload!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                            }
                        });

                    }


                } else {


                    // After a successful upload, resets the radioStored and photo flags in the
                    // PREFS_NAME file.
                    editor.putString("radioStored", "no");
                    editor.commit();
                    editor.putString("photo", "no");
                    editor.commit();

                    // send the task e-mail
                   new SendAutoMailMethod(submissionId,locationId,userId,clientId,taskId).execute();

                    // The mail request above was started with plain execute, and this success
                    // alert is shown without waiting for it.
                    if (mTaskmapActivity != null) {
                        mTaskmapActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                                builder3.setMessage("Task Submitted Successfully!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Pressing OK clears the stored task-answer table,
                                                // opens TaskListActivity as a new task and finishes
                                                // this screen.
                                                StoreTaskAnswerModel model = new StoreTaskAnswerModel(TaskMapActivity.this);
                                                model.clearTable();
                                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder3.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                            }
                        });

                    }

                }
            } catch (final Exception e) {
                // Any exception from parsing or from the blocks above lands here, which dismisses
                // the dialog and shows Task Submit Failed.
                if (mTaskmapActivity != null) {
                    mTaskmapActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            Log.e("TaskMapActivity", "onPostExecute: "+ e.toString());
                            System.out.print(e.toString());
                            AlertDialog.Builder builder3 = new AlertDialog.Builder(TaskMapActivity.this);
                            builder3.setMessage("Task Submit Failed!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = builder3.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    });

                }

            }


        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Sends the ids returned by a successful upload, as the strings the server gave, to
     * KSend_taskemail. The response is only logged, and the shared dialog is dismissed if one is
     * showing.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {

        String taskSubmissionId;
        String locationId;
        String userId;
        String clientId;
        String taskId;

        public SendAutoMailMethod(String taskSubmissionId, String locationId, String userId,String clientId , String taskId){
            this.taskSubmissionId = taskSubmissionId;
            this.locationId = locationId;
            this.userId = userId;
            this.clientId = clientId;
            this.taskId =taskId;

        }



        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("tasksubmission_id",taskSubmissionId));
            nameValuePairs.add(new BasicNameValuePair("location_id",locationId));
            nameValuePairs.add(new BasicNameValuePair("user_id",userId));
            nameValuePairs.add(new BasicNameValuePair("client_id",clientId));
            nameValuePairs.add(new BasicNameValuePair("task_id",taskId));
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KSend_taskemail);

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                // The response is written to the activity's result field, so a failed request
                // returns whatever that field last held: the nearby-location response, or null.
                result = EntityUtils.toString(entity);
            }catch ( final Exception e){
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String lResult) {
            // Both paths only dismiss the dialog; an empty or failed mail response is not reported
            // to the user.
            try {
                Log.e("tasks responsee",lResult);
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }catch (final Exception e){
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

        }
    }

}
