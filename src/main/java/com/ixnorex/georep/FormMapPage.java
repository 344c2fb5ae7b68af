/*
 * Lets the user pick a location on a map, or from a search box, to attach a filled-in form to, and
 * then either sends that form to the server or stores it for later sync. onCreate reads form_id
 * from the starting intent and loads the answers saved for that form. It then builds the drawer,
 * bottom bar and map, and shows any pending notifications one dialog at a time. The first location
 * fix calls getAllLocations, which fetches nearby locations and hands them to offlineLocations to
 * draw markers and fill the search suggestions. A marker tap or a search pick stores the chosen
 * location id and type and reveals the submit button, whose handler either writes rows to the
 * local sync tables or runs ImageGalleryTask, which posts the answers and, on success, starts
 * SendAutoMailMethod. The map load, sync, submit and logout paths share the single progressDialog
 * field, and each one dismisses it and sets it back to null so the next path can create a fresh
 * dialog.
 */
package com.ixnorex.georep;

import android.Manifest;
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
import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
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
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.LocationsModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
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
 * Acts as the map's marker click listener once offlineLocations or a later setUpMap installs it,
 * so taps reach onMarkerClick. It also acts as the NetworkStateReceiver listener, so the online
 * and offline toggle icons follow connectivity changes while the activity is registered.
 */
public class FormMapPage extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Request code sent with the location permission request in onCreate and matched again in
     * onRequestPermissionsResult; any other code falls through that switch without effect.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Current position in degrees. Both values stay 0.0 until GPSTracker or locationListener
     * supplies one. setUpMap only centers the camera and draws the ring when neither is 0.0, and
     * getAllLocations posts them as clat and clan.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    MapView mMapView;
    private GoogleMap googleMap;
    Button check_in_out, ok_button;
    Context mContext;

    TextView black_action_bar_textview;
    AutoCompleteTextView actionbar_search_autocomplete;
    ProgressDialog progressDialog;

    private LocationManager locManager;

    MapDataObject mapObject;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    private ServiceHandler mServiceHandler;

    DrawerLayout drawer;
    Toolbar toolbar;

    /**
     * Feature switches read from the session preferences in onCreate. A value of "0" makes the
     * matching drawer item or bottom tab show the upgrade dialog instead of opening its screen. A
     * missing key reads as "", which is not "0", so in that case the screen opens.
     */
    String adminLocations, adminContent_library,adminSales,adminTasks,adminCalendar,adminForms,adminWeb_links,adminNotifications,ringfrence = "",value;
    String ringfence;
    String check_in_time, check_out_time;
    Integer[] gridArray;
    /**
     * add_location holds the list kept by AppController and feeds only the search suggestions.
     * check_in collects the locations parsed from the nearby-locations reply and feeds only the
     * map markers; this class only ever appends to it.
     */
    ArrayList<MapDataObject> add_location = new ArrayList<MapDataObject>();
    ArrayList<MapDataObject> check_in = new ArrayList<MapDataObject>();
    /**
     * location_id_sharedprefernce is the id of the location last picked by marker or search, 0
     * before any pick. Each submit path, online or stored, uses this value together with
     * location_type.
     */
    int ring_reference_distance, client_id, user_id, form_id, location_id,location_id_sharedprefernce;
    float distanceInMeters, ring;
    HashMap<Integer, String> hashMap;
    Location location;
    ImageButton refresh;

    LinearLayout bottomlocationlayout, bottom_location_linear_layout, map_below_layout;

    int loop_id;

    //for location searching
    private Marker myMarker;
    /**
     * Links each marker drawn by offlineLocations or searchedLocations to the location behind it,
     * so onMarkerClick and MarkerInfoWindowAdapter can read the name, address, id and type for a
     * tapped marker. setUpMap also checks whether it is empty to decide which click listener to
     * install.
     */
    HashMap<Marker, MapDataObject> mMarkersHashMap = new HashMap<Marker, MapDataObject>();
    ArrayList<MapDataObject> location_search_array = new ArrayList<MapDataObject>();
    private boolean gps_enabled = false,network_enabled=false;
    /**
     * While this is false, setUpMap centers the camera, draws the ring and sets the marker click
     * listeners on each call.
     */
    boolean refreshclick = false;
    LocationsModel model;
    private NetworkStateReceiver networkStateReceiver;
    NotificationModel notificationmodel;
    /**
     * Dialog currently showing a notification; notificationDialog replaces it on each call and the
     * OK handler cancels it before the next one is built.
     */
    Dialog myDialog;
    TextView customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,invioce_number_textview,ammount_out_standing_textview,comments_in_promo_textview,
            start_date_textview,end_date_textview,customer_in_promo_textview,pos_required_textview,group_textview,promotion_textview,working_time_textview,general_textview;
    LinearLayout accountbalance_layout,promotion_layout,general_layout;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    CurrencyModel currencyModel;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    CompulsoryTaskModel compulsoryTaskModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;

    ImageView toggleOffline, toggleOnline;
    ProductUpdateTimeModel productupdateModel;
    Date currentDate;
    Date currentTime;
    Date updateDate;
    Date updateTime;
    String currentDateString="0000-00-00";
    ArrayList<String> timeArray = new ArrayList<String>();
    private String updatetimeString="00:00:00",currenttimeString ="00:00:00";
    String update_dateString="0000-00-00";
    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Fallback currency symbol and tax percentage used by the account balance section of a
     * notification when CurrencyModel returns no row for the client.
     */
    String currency_symbol = "R",tax_percentage="0";

    /**
     * Index into nids of the next notification to show. notificationDialog increments it each time
     * it builds a dialog, so after a dialog is built it points one past the notification on
     * screen.
     */
    int id = 0;
    ArrayList<Integer> nids = new ArrayList<Integer>();
    /**
     * Cart location type sent with a submission as location_type or cart_location_type. It starts
     * as "main_location" and is replaced by the picked location's type; locations parsed from the
     * server reply carry "main_location" as well.
     */
    String location_type ="main_location";
    ArrayList<NotificationDataObject> mainArray,notificationDataObjectArrayList;
    /**
     * Answers the user saved for this form, loaded once in onCreate by form_id. The online upload
     * sends one field per entry and the stored paths write one sync row per entry, so an empty
     * list still produces a submission that has no answers.
     */
    ArrayList<FormAnswers> formAllAnswers = new ArrayList<FormAnswers>();
    StoreFormAnswersModel storeFormAnswersModel;

    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;

    /**
     * Body of the last HTTP reply, shared by ImageGalleryTask and SendAutoMailMethod. When a post
     * throws, the task returns whatever this field already held, which is null if no reply has
     * arrived yet.
     */
    String result;
    String form_name;
    CartModel cart_model;

    /**
     * Receives fixes from the GPS and network providers that setUpMap registers with no minimum
     * time or distance. Each fix updates latitude and longitude; only the first one also calls
     * getAllLocations.
     */
    public LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // getlocationboolean is cleared right after the call. Later fixes, including those
            // that arrive after onResume registers the listener again, only move the stored
            // coordinates and do not fetch locations again.
            if (getlocationboolean) {
                getAllLocations();
                getlocationboolean = false;
            }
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

    boolean getlocationboolean = true;

    /**
     * True between onPause and the next onResume. The map callbacks registered in onPause and
     * onDestroy check it so they do not set up the map or resume the MapView while the activity is
     * not in the foreground.
     */
    private boolean mapPaused = false;

    /**
     * Builds the screen in a fixed order: network receiver, preferences, saved answers and models,
     * timestamps, location permission, session values, drawer, map, action bar, drawer grid,
     * bottom tabs, notifications and last the sync button. The map is obtained asynchronously, so
     * setUpMap and the loading dialog run later in onMapReady rather than inline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_map_layout);

        mContext = this;

        // Registers for connectivity broadcasts so that networkAvailable and networkUnavailable
        // run. onDestroy unregisters the same receiver, and the two calls must stay paired because
        // unregistering a receiver that is not registered throws.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(mContext);

        // value and val both read "key" from the PREFS_NAME file, with different defaults, and val
        // is written back as "key1". When "key" is missing, "key1" becomes "not defined". commit
        // writes synchronously before onCreate continues.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        editor.putString("key1",val);
        editor.commit();

        Intent i=getIntent();
        // form_id falls back to 0 when the intent carries no extra, and form_name is null in that
        // case. The arrow button passes both back unchanged.
        form_id = i.getIntExtra("form_id", 0);
        form_name = i.getStringExtra("form_name");

        storeFormAnswersModel = new StoreFormAnswersModel(this);
        // The answers are read once here, so the submit paths of this instance do not see changes
        // made to the stored answers after this point.
        formAllAnswers = storeFormAnswersModel.getFormDetailsBasedOnFormId(form_id);

        cart_model = new CartModel(getApplicationContext());
        notificationmodel = new NotificationModel(this);
        compulsoryTaskModel =new CompulsoryTaskModel(this);
        mapAndCartLocationsModel = new MapAndCartLocationsModel(this);
        offlineLocationVisitedModel=new OfflineLocationVisitedModel(this);
        currencyModel = new CurrencyModel(this);


        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        productupdateModel=new ProductUpdateTimeModel(this);
        // When the product update model returns a row, index 0 is read as the date string and
        // index 1 as the time string; otherwise the zero defaults set on the fields are kept.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // The current date and time are formatted in the Africa/Johannesburg zone with the
        // yyyy-MM-dd and HH:mm:ss patterns, so the strings do not depend on the device's own zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
        stf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = sdf.format(date);
        currenttimeString = stf.format(date);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        // The strings are parsed back with formatters in the device's default zone. A
        // ParseException is only printed, and any of the four Date fields not assigned before it
        // stays null.
        try {
            currentDate = dateFormat.parse(currentDateString);
            updateDate = dateFormat.parse(update_dateString);
            updateTime = timeFormat.parse(updatetimeString);
            currentTime = timeFormat.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }



        // The request is made only when both fine and coarse location are denied, and it asks for
        // fine location alone; the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(FormMapPage.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_CODE);

        } else {
            Toast.makeText(mContext, "You need have granted permission", Toast.LENGTH_SHORT).show();

            // With permission already held, GPSTracker seeds latitude and longitude before any
            // listener fix so that setUpMap can center the map at once. If it cannot get a
            // location, it shows its settings prompt and the coordinates stay 0.0.
            GPSTracker gpsTracker = new GPSTracker(mContext, FormMapPage.this);
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            } else {
                gpsTracker.showSettingsAlert();
            }

        }
        // The GPSTracker service is started whether or not the permission was granted.
        startService(new Intent(FormMapPage.this,GPSTracker.class));

        SharedPreferences prefs = getSharedPreferences(Constants.appName, 0);
        // Session values come from the Constants.appName preferences. user_id, client_id and
        // ring_reference_distance default to 0, and a distance of 0 gives the map ring a radius of
        // 0 meters.
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        Log.e("user_id", "user_id" + user_id);
        adminLocations = prefs.getString("locations", "");
        adminCalendar = prefs.getString("calendar", "");
        adminTasks = prefs.getString("tasks", "");
        adminForms = prefs.getString("forms", "");
        adminContent_library = prefs.getString("content_library", "");
        adminWeb_links = prefs.getString("web_links", "");
        adminSales=prefs.getString("sales","");
        adminNotifications=prefs.getString("notifications","");
        ring_reference_distance = prefs.getInt("ring_reference_distance", 0);
        client_id = prefs.getInt("client_id", 0);

        mServiceHandler = new ServiceHandler();

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);

        this.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle is synced and then its indicator is disabled, so the left icon is not drawn.
        // The right drawer opens and closes only through the menuRight button and the close image
        // set up below.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);


        final ImageButton right_toggle = (ImageButton) findViewById(R.id.menuRight);

        /******For Network State*********/
        networkToggleOperations();
        /******For Network State*********/

        right_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on menuRight flips the right drawer between open and closed.
                if (FormMapPage.this.drawer.isDrawerOpen(Gravity.RIGHT)) {
                    FormMapPage.this.drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    FormMapPage.this.drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        final ImageView right_header_close=(ImageView)findViewById(R.id.close);

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel=new OrdersModel(this);
        addLocationSyncModel=new AddLocationSyncModel(this);
        calanderSyncModel=new CalanderSyncModel(this);

        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();

        // The dot on the menu icon is made visible here only when CommonFunctions reports stored
        // offline data.
        boolean show_green_circle = CommonFunctions.isOfflineDataExist(this);
        if(show_green_circle){
            ((ImageView)findViewById(R.id.menu_notification_count)).setVisibility(View.VISIBLE);
        }

        right_header_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormMapPage.this.drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        mMapView = (MapView) findViewById(R.id.mapView);
        // MapView needs the activity lifecycle forwarded to it. This onCreate call is matched by
        // the onResume, onPause, onDestroy and onLowMemory forwards further down.
        mMapView.onCreate(savedInstanceState);

        // Runs once the map is ready. The map is stored for setUpMap and marker drawing, and a
        // blocking progress dialog is shown only if none exists yet. That dialog stays up until
        // offlineLocations or a failure in getAllLocations dismisses it, or until the user presses
        // Cancel.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                FormMapPage.this.googleMap = googleMap;
                setUpMap();

                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(FormMapPage.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    // The Cancel button gets a null listener here and its real handler below.
                    // getButton only returns the button after show, so show must come before the
                    // lookup.
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                    progressDialog.show();

                    final Button cancelButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    cancelButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    // The custom handler both dismisses the dialog and clears the field, so later
                    // code sees null and can create a new dialog.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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

        final ImageView location_image = (ImageView) findViewById(R.id.location_image);
        location_image.setVisibility(View.GONE);

        black_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_action_bar_textview.setVisibility(View.VISIBLE);
        black_action_bar_textview.setText("Locations");
        // The arrow goes back to FormQuestionsPage with the same form id and name, and finishes
        // this activity so it is not left on the back stack.
        final ImageButton arrow = (ImageButton) findViewById(R.id.arrow);
        arrow.setVisibility(View.VISIBLE);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FormMapPage.this, FormQuestionsPage.class);
                i.putExtra("form_id",form_id);
                i.putExtra("form_name",form_name);
                startActivity(i);
                finish();
            }
        });
        Typeface black_action_bar_textview_tf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        black_action_bar_textview.setTypeface(black_action_bar_textview_tf);

        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        Typeface actionbar_search_autocomplete_tf = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        actionbar_search_autocomplete.setTypeface(actionbar_search_autocomplete_tf);

        final TextView maptext = (TextView) findViewById(R.id.maptext);
        Typeface maptext_tf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        maptext.setTypeface(maptext_tf);
        maptext.setText("Please select a location to link this form submission to and then submit.");

       final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        final GridView gridview = (GridView) this.findViewById(R.id.gridview);

        // Clients 73 and 16 get a fourteen-item grid that adds record_transpo_sale at position 8;
        // every other client gets thirteen items. Positions after 7 therefore differ by one
        // between the two lists. For example, notifications is position 9 here but 8 in the other
        // grid, so each list needs its own switch.
        if (client_id == 73 || client_id == 16) {
            gridArray = new Integer[]{

                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };
            SliderAdapter adapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridview.setAdapter(adapter);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                        long arg3) {
                    // Every tap shows its grid position in a long toast before the switch acts.
                    Toast.makeText(getApplicationContext(),
                            "Position :" + position, Toast.LENGTH_LONG).show();

                    switch (position) {
                        case 0:
                            Intent in = new Intent(getApplicationContext(), DashBoardActivity.class);
                            startActivity(in);
                            finish();
                            break;

                        case 1: {
                            // A gated item shows the upgrade dialog and returns. The return skips
                            // the drawer close at the end of the handler, so the drawer stays open
                            // behind the dialog.
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in1 = new Intent(getApplicationContext(), MapActivity.class);

                                startActivity(in1);
                                finish();
                            }
                        }
                        break;

                        case 2: {
                            // Before either add-location screen opens, the current time in the
                            // device's zone and locale is stored in
                            // Singleton.addLocationTimeStamp.
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Singleton.addLocationTimeStamp =  sdf1.format(new Date());

                            // Client 8 opens MilestoneAddLocation; every other client opens
                            // AddLocation.
                            if(client_id == 8){
                                Intent in2 = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(in2);
                                finish();
                            }else{
                                Intent in2 = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(in2);
                                finish();
                            }

                        }

                        break;

                        case 3: {

                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in3 = new Intent(getApplicationContext(), Calender.class);
                                startActivity(in3);
                                finish();
                            }
                        }

                        break;

                        case 4: {

                            if (adminTasks.equals("0") || adminTasks == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in2 = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(in2);
                                finish();
                            }
                        }


                        break;

                        case 5: {

                            if (adminForms.equals("0") || adminForms == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in3 = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(in3);
                                finish();
                            }
                        }
                        break;

                        case 6: {
                            if (adminContent_library.equals("0") || adminContent_library == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in4 = new Intent(getApplicationContext(), Category.class);
                                startActivity(in4);
                                finish();
                            }
                        }
                        break;

                        case 7: {
                            if (adminSales.equals("0") || adminSales == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent recordsaleactivity = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(recordsaleactivity);
                                finish();
                            }
                        }
                        break;

                        case 8: {
                            Intent record_sales = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(record_sales);
                            finish();
                        }
                        break;

                        case 9: {
                            if (adminNotifications.equals("0") || adminNotifications == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent notafication_activity = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(notafication_activity);
                                finish();
                            }
                        }

                        break;

                        case 10: {
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in6 = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(in6);
                                finish();
                            }
                        }

                        break;

                        case 11: {
                            Intent in8 = new Intent(getApplicationContext(), Support.class);
                            startActivity(in8);
                            finish();
                            break;
                        }

                        case 12: {
                            Intent in7 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(in7);
                            finish();
                            break;
                        }

                        // Logout does not finish this activity itself; logoutFunction does that
                        // only after a successful server reply.
                        case 13: {
                            logoutFunction();
                        }
                        break;

                        default:
                            break;
                    }
                    // Reached for every item that does not return early, including the default
                    // case for positions outside the grid.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });

        }else{
            // Thirteen items without record_transpo_sale. From position 8 on, each case is one
            // lower than in the branch above.
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };
            SliderAdapter adapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridview.setAdapter(adapter);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                        long arg3) {
                    Toast.makeText(getApplicationContext(),
                            "Position :" + position, Toast.LENGTH_LONG).show();

                    switch (position) {
                        case 0:
                            Intent in = new Intent(getApplicationContext(), DashBoardActivity.class);
                            startActivity(in);
                            finish();
                            break;

                        case 1: {
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in1 = new Intent(getApplicationContext(), MapActivity.class);

                                startActivity(in1);
                                finish();
                            }
                        }
                        break;

                        case 2: {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Singleton.addLocationTimeStamp =  sdf1.format(new Date());
                            if(client_id == 8){
                                Intent in2 = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(in2);
                                finish();
                            }else{
                                Intent in2 = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(in2);
                                finish();
                            }
                        }

                        break;

                        case 3: {

                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in3 = new Intent(getApplicationContext(), Calender.class);
                                startActivity(in3);
                                finish();
                            }
                        }

                        break;

                        case 4: {

                            if (adminTasks.equals("0") || adminTasks == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in2 = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(in2);
                                finish();
                            }
                        }

                        break;

                        case 5: {

                            if (adminForms.equals("0") || adminForms == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in3 = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(in3);
                                finish();
                            }
                        }
                        break;

                        case 6: {
                            if (adminContent_library.equals("0") || adminContent_library == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in4 = new Intent(getApplicationContext(), Category.class);
                                startActivity(in4);
                                finish();
                            }
                        }
                        break;

                        case 7: {
                            if (adminSales.equals("0") || adminSales == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent recordsaleactivity = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(recordsaleactivity);
                                finish();
                            }
                        }
                        break;

                        // Notifications sits at position 8 in this list, one lower than in the
                        // fourteen-item grid.
                        case 8: {
                            if (adminNotifications.equals("0") || adminNotifications == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent notafication_activity = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(notafication_activity);
                                finish();
                            }
                        }
                        break;

                        case 9: {
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent in6 = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(in6);
                                finish();
                            }
                        }

                        break;

                        case 10: {
                            Intent in8 = new Intent(getApplicationContext(), Support.class);
                            startActivity(in8);
                            finish();
                            break;
                        }

                        case 11: {
                            Intent in7 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(in7);
                            finish();
                            break;
                        }

                        case 12: {
                            logoutFunction();
                        }
                        break;

                        default:
                            break;
                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });

        }


        // Bringing the drawer child to the front while it slides or opens keeps it drawn above the
        // MapView and the other children.
        this.drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                FormMapPage.this.drawer.bringChildToFront(drawerView);
                FormMapPage.this.drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                FormMapPage.this.drawer.bringChildToFront(drawerView);
                FormMapPage.this.drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //Changing colors using programmatically..
        LinearLayout lin = (LinearLayout) findViewById(R.id.linear1);
        lin.setBackgroundColor(getResources().getColor(R.color.primary_darker));//this code is for set background color
        CommonFunctions.setBottomBarIconSelectedColor(FormMapPage.this, "BOTTOM_OPTION_FORMS", "BOTTOM_OPTION_LOCATION");
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The location tab opens LocationInformationActivity only when check_out_time
                // equals "0000-00-00 00:00:00" and check_in_time is a non-empty string. Otherwise
                // it behaves like the other gated tabs and opens MapActivity when locations are
                // allowed.
                if ("0000-00-00 00:00:00".equals(check_out_time) && check_in_time != null && !check_in_time.equals("")) {

                    Intent in2 = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(in2);
                    finish();
                } else {
                    if (adminLocations.equals("0") || adminLocations == "0") {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                        builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {

                        Intent in2 = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(in2);
                        finish();
                    }
                }
            }
        });

        LinearLayout lin3 = (LinearLayout) findViewById(R.id.linear3);

        lin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // Each bottom tab repeats the same gate: the upgrade dialog when its switch is
                // "0", otherwise it opens its screen and finishes this activity.
                if (adminTasks.equals("0") || adminTasks == "0") {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {


                    Intent in2 = new Intent(getApplicationContext(), TaskListActivity.class);
                    startActivity(in2);
                    finish();

                }

            }
        });


        LinearLayout lin2 = (LinearLayout) findViewById(R.id.linear2);

        lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (adminCalendar.equals("0") || adminCalendar == "0") {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent in2 = new Intent(getApplicationContext(), Calender.class);
                    startActivity(in2);
                    finish();
                }

            }
        });

        LinearLayout lin4 = (LinearLayout) findViewById(R.id.linear4);

        lin4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (adminContent_library.equals("0") || adminContent_library == "0") {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent in3 = new Intent(getApplicationContext(), Category.class);
                    startActivity(in3);
                    finish();
                }

            }
        });

        LinearLayout lin5 = (LinearLayout) findViewById(R.id.linear5);

        lin5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (adminSales.equals("0") || adminSales == "0") {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent in5 = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(in5);
                    finish();
                }

            }
        });

        LinearLayout lin6 = (LinearLayout) findViewById(R.id.linear6);

        lin6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (adminNotifications.equals("0") || adminNotifications == "0") {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent in6 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(in6);
                    finish();

                }

            }
        });



        // The forms tab is colored with the dialog button color and leads to FormMainPage when
        // forms are allowed.
        LinearLayout map_bottom_layout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        map_bottom_layout.setBackgroundColor(getResources().getColor(R.color.dialog_button_color));//this code is for set background color
        map_bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (adminForms.equals("0") || adminForms == "0") {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {


                    Intent in2 = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(in2);
                    finish();

                }

            }
        });

        // Notifications are checked after the rest of the screen is built, so their dialog appears
        // on top of it.
        NotificationDialog();

        Button footer_sync_items = (Button) findViewById(R.id.footer_sync_items);
        // Starts a background content refresh from the drawer footer once the connection checks
        // pass.
        footer_sync_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormMapPage.this.drawer.closeDrawer(Gravity.RIGHT);
                // With no connection, only the "no connection" dialog is shown and the speed check
                // is skipped.
                if (!Singleton.checkConnection(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }

                // When a connection exists but NetworkConnectivity does not report it as fast,
                // only the slow-connection dialog appears and nothing is downloaded.
                if(!NetworkConnectivity.isConnectedFast(mContext)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }else {
                    // The Singleton downloads run only when no progress dialog exists. If another
                    // path, such as the initial map load, still holds its dialog, tapping sync
                    // does nothing beyond closing the drawer.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(FormMapPage.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(Dialog.BUTTON_NEUTRAL, "Ok",
                                (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        final Button cancelButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        cancelButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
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
                        // Pressing Ok only dismisses the dialog and clears the field; by then all
                        // of the Singleton calls above have already been made.
                        cancelButton.setOnClickListener(new View.OnClickListener() {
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

    }

    /**
     * Fills toggleOffline and toggleOnline, which networkAvailable and networkUnavailable later
     * show and hide, and lets NetworkHandler attach its toggle behavior to them.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * Clears the app's status bar notifications, collects the ids of the general notifications
     * from the local model into nids, and opens the first one. Each further dialog is opened from
     * the previous dialog's OK button through the shared id index.
     */
    private void NotificationDialog() {
        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, before the dialogs are built.
        nManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        if (nids.size() > 0) {
            // id is 0 on the first call, so this shows nids.get(0).
            notificationDialog(nids.get(id));
        }

    }

    /**
     * Builds and shows the dialog for one notification id. All three sections start hidden and
     * each matching row reveals one: "General" shows headline and comments, "Promotion" shows the
     * promotion details, and any other type shows the account balance section. With three
     * notifications the chain goes: the first call shows index 0 and sets id to 1; OK shows index
     * 1 and sets id to 2; OK shows index 2 and sets id to 3; the last OK finds 3 not greater than
     * 3 and stops.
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
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);


        // Several rows may share the id. They are applied in order, and a later row of the same
        // type overwrites the texts an earlier one set.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i < checkingNotificationArray.size(); i++) {
            loop_id = checkingNotificationArray.get(i).getNotification_id();

            // Type matching uses case-sensitive equals, so a type such as "general" in lower case
            // falls through to the account balance section.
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
                // This keeps the first 10 characters, the date part of a "yyyy-MM-dd HH:mm:ss"
                // value. For example, "2020-01-31 08:00:00" becomes "2020-01-31". Shorter strings
                // are kept whole.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));

            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // currencyModel is created in onCreate, before any notification popup is shown.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                // Currency data is read for each account row, with index 0 as the symbol and index
                // 1 as the tax percentage. With no currency row the fields keep their current
                // values, starting from "R" and "0".
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is joined to the amount with no space, so symbol "R" and an amount of
                // "150.00" show as R150.00.
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }


        }


        // The index is advanced before the dialog is shown, so the OK handler below already sees
        // the position of the next notification.
        id++;
        // Tapping OK marks this notification with status "0" in the local model before moving on.
        // The next dialog is built only while the list still has an entry at the new index.
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();

    }


    /**
     * Prepares the map for the current position. It returns at once without location permission.
     * Otherwise it enables the my-location layer, registers locationListener with each enabled
     * provider and, while refreshclick is false, centers the camera and sets the marker click
     * handling. It runs on each map-ready callback and from onLowMemory, so the listener is
     * registered again each time.
     */
    private void setUpMap() {
        if (ActivityCompat.checkSelfPermission(FormMapPage.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FormMapPage.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap.setMyLocationEnabled(true);
        // Any exception from the provider check leaves the flag at its previous value, which is
        // false on the first run.
        try {
            gps_enabled = locManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = locManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // Updates use 0 ms and 0 m, so every fix the provider produces reaches locationListener
        // until onPause removes it.
        if (gps_enabled) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0, 0, locationListener);
        }

        if (network_enabled) {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    0, 0, locationListener);
        }

        if (refreshclick == false) {

            // Both coordinates must be non-zero. With no fix yet, the camera stays where it is and
            // no ring is drawn.
            if (latitude != 0.0 && longitude != 0.0) {

                LatLng coordinate = new LatLng(latitude, longitude);

                // The camera jumps to the position at zoom 15, and the zoom is then animated to
                // the same level.
                googleMap.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(coordinate, 15));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                // The ring is centered on the current position with a radius of
                // ring_reference_distance meters from the session preferences; a value of 500, for
                // example, draws a 500 m circle. Each call that gets here adds a new circle.
                CircleOptions circleOptions = new CircleOptions().center(
                        new LatLng(latitude, longitude))
                        .strokeColor(
                                getResources()
                                        .getColor(R.color.primary_darker_1))
                        .radius(ring_reference_distance).strokeWidth(2);// radius in meters

                googleMap.addCircle(circleOptions);
            }

            // The default listener shows the tapped marker's info window and returns true, which
            // tells the map the click is consumed and skips its own centering. Once markers exist,
            // the activity replaces this listener, so a setUpMap run after markers were drawn
            // routes taps to onMarkerClick.
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    marker.showInfoWindow();
                    return true;
                }
            });
            if (!mMarkersHashMap.isEmpty()) {
                googleMap.setOnMarkerClickListener(FormMapPage.this);
            }
        }

    }



    /**
     * Loads the stored search locations first. In online mode it then posts user_id and the
     * current coordinates to Constants.Kmapfiftyradus and turns each entry of the checkinloc array
     * into a MapDataObject. A successful reply ends in offlineLocations. In offline mode a notice
     * is shown and offlineLocations is called at once, so only the search list is set up.
     */
    public void getAllLocations() {

        add_location = AppController.getInstance().getAllLocationsList();

        if (NetworkHandler.isNetworkToggleOn(FormMapPage.this)) {


            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.Kmapfiftyradus, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("location resp", response);
                    try {
                        JSONObject obj = new JSONObject(response);

                        String status = obj.getString(Constants.RESPONSE_STATUS);
                        // A "fail" status, in any letter case, dismisses the dialog and toasts the
                        // status text. offlineLocations is not called, so neither markers nor
                        // search suggestions are set up.
                        if (status.equalsIgnoreCase("fail")) {

                            if (progressDialog != null
                                    && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            Toast.makeText(getApplicationContext(), status,
                                    Toast.LENGTH_SHORT).show();

                        } else {


                            JSONArray checkin_locations = obj.getJSONArray("checkinloc");
                            for (int i = 0; i < checkin_locations.length(); i++) {

                                JSONObject locations_object = checkin_locations.getJSONObject(i);
                                MapDataObject mapDataObject = new MapDataObject();
                                // location_id arrives as a string and is parsed to int here. Lat
                                // and Lan stay strings and are parsed to doubles only when
                                // offlineLocations draws the marker.
                                mapDataObject.setLocation_id(Integer.parseInt(locations_object.getString("location_id")));
                                mapDataObject.setLocation_name(locations_object.getString("location_name"));
                                mapDataObject.setStreet_address(locations_object.getString("street_address"));
                                mapDataObject.setCity(locations_object.getString("city"));
                                mapDataObject.setState(locations_object.getString("state"));
                                mapDataObject.setCountry(locations_object.getString("country"));
                                mapDataObject.setPincode(locations_object.getString("pincode"));
                                mapDataObject.setLatitude(locations_object.getString("Lat"));
                                mapDataObject.setLongitude(locations_object.getString("Lan"));
                                // Every location from this reply is tagged "main_location", which
                                // becomes the location_type sent when it is picked.
                                mapDataObject.setCart_location_type("main_location");
                                check_in.add(mapDataObject);
                            }
                            offlineLocations();

                        }

                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                        // A malformed reply only closes the dialog; no markers or search
                        // suggestions are set up.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error also only closes the dialog and logs the message,
                    // leaving the map without markers.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("clat", String.valueOf(latitude));
                    params.put("clan", String.valueOf(longitude));

                    Log.e("useriddd:  ", String.valueOf(user_id));
                    Log.e("lat ", String.valueOf(latitude));
                    Log.e("long ", String.valueOf(longitude));
                    return params;
                }

            };

            // Sent through ApplicationController's shared Volley queue; Volley delivers the reply
            // and error callbacks on the main thread.
            ApplicationController.getInstance().addToRequestQueue(strReq);
        }
        else  {


            // Offline mode closes any loading dialog first, then warns the user that only search
            // works on this page.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
            builder.setMessage("You are in offline mode. Only Search Location will work on this page.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            offlineLocations();
        }

    }

    /**
     * Closes the loading dialog, draws a marker for each collected location that has coordinates,
     * and wires up the search box. Both the success path and the offline path of getAllLocations
     * end here.
     */
    private void offlineLocations() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if(check_in.size()>0) {

            Log.e("size", "" + check_in.size());

            for (MapDataObject map_data_object : check_in) {


                // Entries whose latitude or longitude is null or empty get no marker; the others
                // are parsed with Double.parseDouble.
                if (map_data_object.getLongitude() != null && map_data_object.getLatitude() != null && !map_data_object.getLongitude().equals("") && !map_data_object.getLatitude().equals("")) {

                    myMarker = googleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(Double.parseDouble(map_data_object.getLatitude()),
                                            Double.parseDouble(map_data_object.getLongitude())))
                    );
                    mMarkersHashMap.put(myMarker, map_data_object);
                    // The click listener and the info window adapter are set again for every
                    // marker drawn, so both are in place as soon as the first marker exists.
                    googleMap.setOnMarkerClickListener(FormMapPage.this);
                    googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());


                }
            }

        }

        // Only add_location feeds the suggestions, so locations from the server reply can be
        // searched only if AppController's list also holds them. The list is appended to, so
        // entries from an earlier call stay in it.
        location_search_array.addAll(add_location);

        //search locations
        final LocationSearchAdapter adapter = new LocationSearchAdapter(FormMapPage.this, R.layout.location_search_row, location_search_array);
        actionbar_search_autocomplete.setAdapter(adapter);
        // Suggestions start after one typed character.
        actionbar_search_autocomplete.setThreshold(1);
        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {
                // Hides the soft keyboard using the focused view's window token before the pick is
                // handled.
                View view = FormMapPage.this.getCurrentFocus();

                InputMethodManager imm = (InputMethodManager) FormMapPage.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                MapDataObject object = location_search_array.get(pos);

                searchedLocations(object);

            }
        });
        actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters the suggestion adapter with the full text after every change.
                adapter.getFilter().filter(s);
            }
        });


    }

    /**
     * Clears mapPaused, resumes the MapView and asks for the map again, so setUpMap registers the
     * location listener that onPause removed.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapPaused = false;
        mMapView.onResume();
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                FormMapPage.this.googleMap = googleMap;
                setUpMap();
                mMapView.onResume();
            }
        });
    }

    /**
     * Pauses the MapView and removes the location listener so no fixes arrive while the activity
     * is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mapPaused = true;
        locManager.removeUpdates(locationListener);
        // This callback only calls setUpMap and mMapView.onResume if the activity has resumed again.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                FormMapPage.this.googleMap = googleMap;
                if (!mapPaused) {
                    setUpMap();
                    mMapView.onResume();
                }
            }
        });
    }

    /**
     * Recomputes the toggle state. The icons switch to online only when the toggle setting is the
     * one set by the network; under any other setting the icons are left as they are.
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
     * Mirror of networkAvailable: under the network-driven setting, the offline icon is shown and
     * the online one hidden.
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
     * Forwards destroy to the MapView and dismisses any open progress dialog, because a dialog
     * still showing when its activity is destroyed leaks its window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                FormMapPage.this.googleMap = googleMap;
                if (!mapPaused) {
                    setUpMap();
                    mMapView.onResume();
                }
            }
        });

        // The receiver registered in onCreate is detached from its listeners and unregistered
        // last.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Forwards the low-memory signal to the MapView and runs setUpMap again, which registers the
     * location listener once more.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
        setUpMap();
    }

    /**
     * Opens MainActivity without finishing this activity.
     */
    public void startDua(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }


    /**
     * Returns true only for ConnectionResult.SUCCESS. For any other status it shows the library's
     * error dialog with request code 0 and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        // Query for the status of Google Play services on the device
        int status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            // Google Play services was not available for some reason
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Handles a tap on a location marker. It shows the marker's info window, stores the location's
     * id and type as the current selection, hides the prompt text, and shows the location panel
     * with the submit button. Returning true consumes the tap, so the map does not also center on
     * the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();

        // The marker must be one that was put into mMarkersHashMap, since the location's fields
        // are read straight from the looked-up object.
        MapDataObject object = mMarkersHashMap.get(marker);
        location_id_sharedprefernce = object.getLocation_id();
        final TextView maptext = (TextView) findViewById(R.id.maptext);
        maptext.setVisibility(View.GONE);

        location_type=object.getCart_location_type();

        check_in_out = (Button) findViewById(R.id.check_in_out);
        check_in_out.setVisibility(View.VISIBLE);
        Typeface typeface_check_in_out = Typeface.createFromAsset(getAssets(),
                "OpenSans-Semibold.ttf");
        check_in_out.setTypeface(typeface_check_in_out);
        final TextView view = (TextView) findViewById(R.id.location_name_bottom);
        view.setVisibility(View.VISIBLE);
        TextView view1 = (TextView) findViewById(R.id.check_in_address_bottom);
        view1.setVisibility(View.VISIBLE);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(),
                "OpenSans-Light.ttf");
        view1.setTypeface(typeface1);
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "OpenSans-Bold.ttf");
        view.setTypeface(typeface);
        String Locationname = object.getLocation_name();
        // The name is cut to at most 30 characters for the bottom panel: a 42-character name shows
        // its first 30, and a 12-character one is shown whole. The info window shows it uncut.
        view.setText(String.valueOf(Locationname.substring(0, Math.min(Locationname.length(), 30))));
        String add = (object.getStreet_address()
                + ", " + object.getCity() + ", " + object.getPincode());
        // The address joins street, city and pincode with ", " before the same 30-character cut,
        // so a 45-character address shows as its first 30 characters.
        int limit = Math.min(add.length(), 30);
        String add1 = add.substring(0, limit);
        view1.setText(add1);

        // Each tap on a marker replaces the submit button's listener, and the listener reads the
        // selection fields when it is clicked.
        check_in_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Chooses the submission path from the toggle. With the offline toggle, the
                    // form is stored locally after an OK. With the online toggle, it is uploaded.
                    // When neither check holds, the user is asked whether to store it for sync.
                    if (NetworkHandler.isNetworkToggleOff(FormMapPage.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                        builder.setMessage("You are in offline mode.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The submission time uses the device's default zone and locale,
                                // unlike the Johannesburg-zone strings built in onCreate.
                                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                FormSubmission formSubmission = new FormSubmission();
                                formSubmission.setForm_id(form_id);
                                formSubmission.setLocation_id(location_id_sharedprefernce);
                                formSubmission.setLocation_type(location_type);
                                formSubmission.setForm_submission_date_and_time(date);
                                FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormMapPage.this);
                                // The submission row is inserted first. The id read right after it
                                // is copied into each answer row as form_submission_id, so these
                                // two steps must stay in this order.
                                formSyncSubmissionTable.insert_form_submission(formSubmission);
                                int last_form_submission_id = formSyncSubmissionTable.getFormSubmissionId();
                                FormQuestionsSyncTable questionsSyncTable = new FormQuestionsSyncTable(FormMapPage.this);
                                // One question row is written per saved answer, each carrying the
                                // form id, the submission id and the picked location id.
                                for (int j = 0; j < formAllAnswers.size(); j++) {
                                    FormAnswers form_answers = formAllAnswers.get(j);
                                    FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
                                    formQuestionsSync.setForm_detailed_id(form_answers.getFormdetail_id());
                                    formQuestionsSync.setAnswer(form_answers.getAnswer());
                                    formQuestionsSync.setForm_id(form_id);
                                    formQuestionsSync.setForm_submission_id(last_form_submission_id);
                                    formQuestionsSync.setLocation_id(location_id_sharedprefernce);

                                    questionsSyncTable.insert_form_sync_question(formQuestionsSync);
                                }
                                // After storing, the user is sent to OfflineCheckInActivity and
                                // this activity finishes.
                                Intent i = new Intent(FormMapPage.this, OfflineCheckInActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else if (NetworkHandler.isNetworkToggleOn(FormMapPage.this)) {

                        // A new submit dialog is created only if none exists; an existing one is
                        // reused with whatever title and message it already had.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(FormMapPage.this);
                            progressDialog.show();
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Form is being submitted");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setCancelable(false);
                        }


                        // The upload runs off the main thread, and ImageGalleryTask dismisses the
                        // dialog when it finishes.
                        new ImageGalleryTask().execute();

                    } else {
                        // Here the user can decline with Cancel, which stores nothing and leaves
                        // the selection in place.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                        builder.setMessage("You are in offline mode to Form Submission.Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                FormSubmission formSubmission = new FormSubmission();
                                formSubmission.setForm_id(form_id);
                                formSubmission.setLocation_id(location_id_sharedprefernce);
                                formSubmission.setLocation_type(location_type);
                                formSubmission.setForm_submission_date_and_time(date);
                                FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormMapPage.this);
                                formSyncSubmissionTable.insert_form_submission(formSubmission);
                                int last_form_submission_id = formSyncSubmissionTable.getFormSubmissionId();
                                FormQuestionsSyncTable questionsSyncTable = new FormQuestionsSyncTable(FormMapPage.this);
                                for (int j = 0; j < formAllAnswers.size(); j++) {
                                    FormAnswers form_answers = formAllAnswers.get(j);
                                    FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
                                    formQuestionsSync.setForm_detailed_id(form_answers.getFormdetail_id());
                                    formQuestionsSync.setAnswer(form_answers.getAnswer());
                                    formQuestionsSync.setForm_id(form_id);
                                    formQuestionsSync.setForm_submission_id(last_form_submission_id);
                                    formQuestionsSync.setLocation_id(location_id_sharedprefernce);

                                    questionsSyncTable.insert_form_sync_question(formQuestionsSync);
                                }
                                Intent i = new Intent(FormMapPage.this, OfflineCheckInActivity.class);
                                startActivity(i);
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
                        final Button Cancelbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Cancelbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back only closes an open drawer; otherwise it leads to the dashboard.
        if (this.drawer.isDrawerOpen(GravityCompat.END)) {
            this.drawer.closeDrawer(GravityCompat.END);
            return;
        }
        Intent in = new Intent(getApplicationContext(), DashBoardActivity.class);
        // This activity finishes right after, and FLAG_ACTIVITY_PREVIOUS_IS_TOP tells the system
        // to treat the previous activity, not this one, as the top when the dashboard starts.
        in.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        startActivity(in);
        finish();

    }


    /**
     * Only the first grant result is checked. On a grant, the tracker supplies the coordinates. On
     * a denial nothing changes, and setUpMap keeps returning early.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GPSTracker gpsTracker = new GPSTracker(mContext, FormMapPage.this);
                    if (gpsTracker.canGetLocation()) {
                        // The tracker's position is stored so the map can center on it.
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();
                    } else {
                        gpsTracker.showSettingsAlert();
                    }
                }
        }
    }


    /**
     * Posts the saved answers and the selection to Constants.KFormSubmit on a background thread,
     * then handles the JSON reply on the main thread. For answers with detail ids 5 and 7 and
     * values "Yes" and "3", the URL-encoded body starts 5=Yes&7=3 and goes on with user_id,
     * client_id, form_id, location_id and cart_location_type.
     */
    class ImageGalleryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Each answer becomes one form field named by its form detail id.
            for (int i = 0; i < formAllAnswers.size(); i++) {
                FormAnswers form_answers = formAllAnswers.get(i);
                nameValuePairs.add(new BasicNameValuePair(
                        String.valueOf(form_answers.getFormdetail_id()), String.valueOf(form_answers.getAnswer())));

            }
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(form_id)));
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(location_type)));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                // Apache HttpClient sends all fields form-encoded in a single POST, and the reply
                // body is read in full into result.
                HttpPost httpPost = new HttpPost(Constants.KFormSubmit);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
                System.out.println("resonse     " + result);


            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FormMapPage.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Returns result even after an exception, so onPostExecute receives the earlier value,
            // or null if no reply has been read before.
            return result;
        }

        /**
         * Parses the reply, copies the echoed ids into the get_ fields for the mail task, and
         * closes the dialog. A "fail" status shows "Failed to Upload!"; any other status starts
         * SendAutoMailMethod and shows the success dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject obj = new JSONObject(result);

                Log.e("Form map page:",result);

                String status = obj.getString(Constants.RESPONSE_STATUS);
                // All six keys must be present, because getString throws JSONException for a
                // missing key and that sends control to the catch block below.
                get_location_id = obj.getString("location_id");
                get_user_id = obj.getString("user_id");
                get_client_id = obj.getString("client_id");
                get_form_id = obj.getString("form_id");
                get_cart_location_type=obj.getString("location_type");
                get_form_submissionId=obj.getString("formsubmittion_id");

                Log.e("loc",get_cart_location_type);
                Log.e("client",get_client_id);
                Log.e("form",get_form_id);
                Log.e("location",get_location_id);
                Log.e("user",get_user_id);
                Log.e("submission",get_form_submissionId);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("Failed to Upload!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }else{
                    // The mail task starts before the success dialog and reads the get_ fields
                    // that were just filled.
                    new SendAutoMailMethod().execute();
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                    builder.setMessage("Form Submitted Successfully!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The stored answers are cleared only when the user confirms the
                            // success dialog. FormMainPage is then started in a new task and this
                            // activity finishes.
                            storeFormAnswersModel.clearTable();
                            Intent in = new Intent(getApplicationContext(), FormMainPage.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                            finish();
                        }
                    });

                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                // An exception from parsing or display is shown as its message; String.valueOf
                // shows "null" when the exception has no message.
                builder.setMessage(String.valueOf(e.getMessage())).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Values echoed by the submit reply and posted by SendAutoMailMethod; they stay null until a
     * reply has been parsed.
     */
    String get_location_id,get_form_id,get_user_id,get_client_id,get_cart_location_type,get_form_submissionId;


    /**
     * Handles a pick from the search suggestions the same way onMarkerClick handles a tap. First
     * it drops a marker titled with the location's name, with its address as snippet, stores it in
     * mMarkersHashMap, moves the camera there at zoom 15 and opens its info window. Each pick adds
     * a new marker, even for a location picked before.
     */
    private void searchedLocations(MapDataObject object) {

        // A location without coordinates gets no marker or camera move, but the code below still
        // selects it.
        if (object.getLongitude() != null && object.getLatitude() != null && !object.getLongitude().equals("") && !object.getLatitude().equals("")) {

            Marker marker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(object.getLatitude()),
                                    Double.parseDouble(object.getLongitude())))
                            .title(object.getLocation_name())
                            .snippet(object.getStreet_address() + ", " + object.getCity() + ", " +
                                    object.getPincode())
            );
            // Once offlineLocations has set MarkerInfoWindowAdapter, this marker's info window
            // comes from that adapter; before then, the title and snippet set here are shown.
            mMarkersHashMap.put(marker, object);

            googleMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(
                            new LatLng(Double.parseDouble(
                                    object.getLatitude()),
                                    Double.parseDouble(object
                                            .getLongitude())), 15));
            marker.showInfoWindow();

        }
        // The selection is stored whether or not a marker was drawn.
        location_type=object.getCart_location_type();
        location_id_sharedprefernce = object.getLocation_id();
        final TextView maptext = (TextView) FormMapPage.this.findViewById(R.id.maptext);
        maptext.setVisibility(View.GONE);

        check_in_out = (Button) findViewById(R.id.check_in_out);
        check_in_out.setVisibility(View.VISIBLE);
        Typeface typeface_check_in_out = Typeface.createFromAsset(getAssets(),
                "OpenSans-Semibold.ttf");
        check_in_out.setTypeface(typeface_check_in_out);
        final TextView view = (TextView) findViewById(R.id.location_name_bottom);
        view.setVisibility(View.VISIBLE);
        TextView view1 = (TextView) findViewById(R.id.check_in_address_bottom);
        view1.setVisibility(View.VISIBLE);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(),
                "OpenSans-Light.ttf");
        view1.setTypeface(typeface1);
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "OpenSans-Bold.ttf");
        view.setTypeface(typeface);
        String Locationname = object.getLocation_name();
        view.setText(String.valueOf(Locationname.substring(0, Math.min(Locationname.length(), 30))));
        String add = (object.getStreet_address()
                + ", " + object.getCity() + ", " + object.getPincode());
        int limit = Math.min(add.length(), 30);
        String add1 = add.substring(0, limit);
        view1.setText(add1);

        // Same three submit paths as in onMarkerClick, reading the selection fields when the
        // button is tapped.
        check_in_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (NetworkHandler.isNetworkToggleOff(FormMapPage.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                        builder.setMessage("You are in offline mode.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                FormSubmission formSubmission = new FormSubmission();
                                formSubmission.setForm_id(form_id);
                                formSubmission.setLocation_id(location_id_sharedprefernce);
                                formSubmission.setLocation_type(location_type);
                                formSubmission.setForm_submission_date_and_time(date);
                                FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormMapPage.this);
                                formSyncSubmissionTable.insert_form_submission(formSubmission);
                                int last_form_submission_id = formSyncSubmissionTable.getFormSubmissionId();
                                FormQuestionsSyncTable questionsSyncTable = new FormQuestionsSyncTable(FormMapPage.this);
                                for (int j = 0; j < formAllAnswers.size(); j++) {
                                    FormAnswers form_answers = formAllAnswers.get(j);
                                    FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
                                    formQuestionsSync.setForm_detailed_id(form_answers.getFormdetail_id());
                                    formQuestionsSync.setAnswer(form_answers.getAnswer());
                                    formQuestionsSync.setForm_id(form_id);
                                    formQuestionsSync.setForm_submission_id(last_form_submission_id);
                                    formQuestionsSync.setLocation_id(location_id_sharedprefernce);

                                    questionsSyncTable.insert_form_sync_question(formQuestionsSync);
                                }
                                Intent i = new Intent(FormMapPage.this, OfflineCheckInActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else if (NetworkHandler.isNetworkToggleOn(FormMapPage.this)) {

                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(FormMapPage.this);
                            progressDialog.show();
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Form is being submitted");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setCancelable(false);
                        }

                        new ImageGalleryTask().execute();

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                        builder.setMessage("You are in offline mode to Form Submission.Do you want to store in Sync?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                FormSubmission formSubmission = new FormSubmission();
                                formSubmission.setForm_id(form_id);
                                formSubmission.setLocation_id(location_id_sharedprefernce);
                                formSubmission.setLocation_type(location_type);
                                formSubmission.setForm_submission_date_and_time(date);
                                FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormMapPage.this);
                                formSyncSubmissionTable.insert_form_submission(formSubmission);
                                int last_form_submission_id = formSyncSubmissionTable.getFormSubmissionId();
                                FormQuestionsSyncTable questionsSyncTable = new FormQuestionsSyncTable(FormMapPage.this);
                                for (int j = 0; j < formAllAnswers.size(); j++) {
                                    FormAnswers form_answers = formAllAnswers.get(j);
                                    FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
                                    formQuestionsSync.setForm_detailed_id(form_answers.getFormdetail_id());
                                    formQuestionsSync.setAnswer(form_answers.getAnswer());
                                    formQuestionsSync.setForm_id(form_id);
                                    formQuestionsSync.setForm_submission_id(last_form_submission_id);
                                    formQuestionsSync.setLocation_id(location_id_sharedprefernce);

                                    questionsSyncTable.insert_form_sync_question(formQuestionsSync);
                                }
                                Intent i = new Intent(FormMapPage.this, OfflineCheckInActivity.class);
                                startActivity(i);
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
                        final Button Cancelbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Cancelbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

            }
        });
    }



    /**
     * Logs the user out. Online, it posts user_id to Constants.KLogout. On a non-fail status it
     * clears local tables, the Singleton values, the database and both preference files, then
     * opens MainActivity. A fail status or an unparsable reply shows "Failed to Logout". Offline,
     * it only shows a notice.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(FormMapPage.this)) {//netwrk status is online mode

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(FormMapPage.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString(Constants.RESPONSE_STATUS);

                        // The dialog is closed as soon as the reply is parsed, before the status
                        // decides what comes next.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (status.equalsIgnoreCase("fail")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                            builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            final AlertDialog alert1 = builder.create();
                            alert1.show();
                            final Button okbutton1 = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
                            okbutton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {
                            // Local data is wiped before the preferences. Both preference files
                            // are cleared with commit, which writes synchronously before
                            // MainActivity starts.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            offlineLocationVisitedModel.clearTable();

                            // The two Singleton values are reset to 0 so they do not carry over
                            // into the next session.
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;
                            cart_model.clearTable();
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());

                            SharedPreferences prefs = getSharedPreferences(Constants.appName, 0);
                            prefs.edit().clear().commit();

                            SharedPreferences checkoutSettings = getSharedPreferences(Constants.check_out, 0);
                            checkoutSettings.edit().clear().commit();

                            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                        }
                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        final AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
                        builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        final AlertDialog alert1 = builder.create();
                        alert1.show();
                        final Button okbutton1 = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
                        okbutton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }, new Response.ErrorListener() {
                // A network error closes the dialog and shows the slow-connection toast; nothing
                // is cleared and the user stays logged in.
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(FormMapPage.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                //parameters posted to the server
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }

            };

            ApplicationController.getInstance().addToRequestQueue(strReq);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(FormMapPage.this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            final Button okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    /**
     * Value of "key" from PREFS_NAME, copied into "key1" in onCreate.
     */
    String val;

    /**
     * Posts the ids echoed by the submit reply to Constants.KSend_formemail after a successful
     * submission. Its reply is only logged, and the only visible effect is closing any progress
     * dialog that is still showing.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("formsubmittion_id", get_form_id));
            nameValuePairs.add(new BasicNameValuePair("form_id",get_form_id));
            nameValuePairs.add(new BasicNameValuePair("location_id", get_location_id));
            nameValuePairs.add(new BasicNameValuePair("user_id", get_user_id));
            nameValuePairs.add(new BasicNameValuePair("client_id", get_client_id));
            nameValuePairs.add(new BasicNameValuePair("cart_location_type",get_cart_location_type));
            nameValuePairs.add(new BasicNameValuePair("formsubmittion_id", get_form_submissionId));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(Constants.KSend_formemail);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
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
        protected void onPostExecute(String result) {
            try {
                Log.e("Forms responsee",result);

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
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Supplies the contents of marker info windows from the marker's MapDataObject. Returning null
     * from getInfoWindow keeps the default window frame, and getInfoContents fills it with the
     * full name and address, not cut to 30 characters.
     */
    public class MarkerInfoWindowAdapter implements
            GoogleMap.InfoWindowAdapter {
        public MarkerInfoWindowAdapter() {
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View v = getLayoutInflater().inflate(R.layout.infowindow_layout,
                    null);

            // The marker must be in mMarkersHashMap, because the name and address fields are read
            // from the looked-up object.
            MapDataObject object = mMarkersHashMap.get(marker);

            TextView txt_title = (TextView) v.findViewById(R.id.location_name_infowindow);
            TextView txt_add = (TextView) v.findViewById(R.id.address_infowindow);

            Typeface typeface1 = Typeface.createFromAsset(getAssets(),
                    "OpenSans-Light.ttf");
            txt_add.setTypeface(typeface1);
            Typeface typeface = Typeface.createFromAsset(getAssets(),
                    "OpenSans-Bold.ttf");
            txt_title.setTypeface(typeface);

            txt_title.setText(object.getLocation_name());
            // The address is street, city and pincode joined with ", "; a null part appears as the
            // text "null".
            String add = (object.getStreet_address()
                    + ", " + object.getCity() + ", " + object.getPincode());
            txt_add.setText(add);

            return v;
        }
    }
}
