/*
 * An activity that shows a schedule as two swipeable pages, Today and Week, hosted by a ViewPager
 * with ViewPagerAdapter. Around them it sets up a right-side navigation drawer, a bottom shortcut
 * bar and an online/offline toggle. onCreate reads user, permission, check-out and location state
 * from several SharedPreferences files, wires every navigation control, then shows pending general
 * notifications one after another. onResume calls doSync, which starts a content sync when today's
 * date differs from the date stored in ProductUpdateTimeModel, and rebuilds the pages. Editing a
 * schedule goes from updateDialogInEdit to updateSelectedSchedule, which posts to the server, asks
 * Singleton to reload the lists, polls until Singleton.requestBy is empty and rebuilds the pager.
 * All flows share the one progressDialog field: each creator checks it is null first, and the
 * dismiss paths set it back to null.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.SliderAdapter;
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
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LocationVisitedModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Calender extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * latitude and longitude come from the first GPSTracker in onCreate and are saved as strings;
     * callatitude and callongitude come from a second tracker and are later overwritten by
     * locationListener on each fix. Being static, they are shared by every instance of this
     * activity.
     */
    public static Double latitude, longitude, callatitude, callongitude;
    /**
     * Hidden when CommonFunctions.getCalendarEditStatus returns 0 and shown for any other value. A
     * tap opens AddScheduleActivity only while the network toggle is on.
     */
    public FloatingActionButton addSchedule;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    OrdersModel ordersModel;
    CalanderSyncModel calanderSyncModel;
    /**
     * settings is the "PREFS_NAME" file that holds "key", "key1", "sale", "lat" and "longi". The
     * sharedPreferences field is the "PRE_NAME" file. onCreate later declares a local variable
     * with the same name, which shadows this field for the rest of that method.
     */
    SharedPreferences sharedPreferences, settings;
    /**
     * editor writes to settings and getEditor writes to the "PRE_NAME" file. salesDash stores the
     * server's "salesdashboard" value through editor under "sale", and the dashboard shortcuts
     * read that same key.
     */
    SharedPreferences.Editor editor, getEditor;
    GPSTracker gps;
    LinearLayout general_layout, promotion_layout, accountbalance_layout;
    /**
     * user_id and client_id come from the Constants.appName preferences and default to 0.
     * client_id picks the drawer grid layout, the add-location target and the currency row, and it
     * is sent with server requests.
     */
    int user_id, client_id, location_id_sharedprefernce, loop_id;
    /**
     * Date picker state for updateDialogInEdit. dMonth is zero-based like Calendar.MONTH, so it is
     * incremented by one whenever it is formatted as text.
     */
    int dDay, dMonth, dYear;
    /**
     * Read from the "calendar_triangulation" key of the TOTAL_LOCATIONS_COUNT preferences. Only
     * the value 1 makes onCreate call getCurrentLocation at its end.
     */
    private int calendar_trianguation = 0;
    Button ok_button;
    TextView customer_in_account_textview, comments_in_account_textview, working_time_textview,
            last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview, customer_in_promo_textview,
            comments_in_promo_textview, group_textview, start_date_textview, end_date_textview, pos_required_textview, promotion_textview,
            general_textview;
    /**
     * update_dateString and updatetimeString keep their literal defaults when
     * ProductUpdateTimeModel returns no row. check_in_time and check_out_time decide where the
     * location shortcut goes. currency_symbol and tax_percentage keep their literal defaults
     * unless CurrencyModel returns a row for this client.
     */
    String currentDateString = "0000-00-00", check_out_time, saleVnew, update_dateString = "0000-00-00", val, SaleV, value, adminTasks,
            adminLocations, adminCalendar, yes = "No", adminForms, adminContent_library, adminWeb_links,
            adminSales, adminNotifications, ringfence, check_in_time = "", currency_symbol = "R", tax_percentage = "0";
    /**
     * timeArray holds the stored update date at index 0 and time at index 1. currencyArray holds
     * the symbol at index 0 and the tax percentage at index 1.
     */
    ArrayList<String> timeArray = new ArrayList<>(), currencyArray = new ArrayList<>();
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    DrawerLayout drawer;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    static LocationVisitedModel locationVisitedModel;
    NotificationModel notificationmodel;
    Dialog myDialog;
    /**
     * Parsed forms of the date and time strings. They are reassigned in onCreate and again in
     * every doSync call.
     */
    Date currentDate, updateDate, currentTime, updateTime;
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    /**
     * Registered in onCreate for connectivity broadcasts and unregistered in onDestroy. It calls
     * back into networkAvailable and networkUnavailable.
     */
    private NetworkStateReceiver networkStateReceiver;
    ImageView toggleOnline, toggleOffline, syncRotateImage;
    /**
     * notificationDataObjectArrayList is the list of general notifications loaded once, and its
     * size bounds the chain of notification dialogs. checkingNotificationArray holds the rows for
     * the one notification currently shown.
     */
    ArrayList<NotificationDataObject> checkingNotificationArray, notificationDataObjectArrayList, mainArray;
    ProductUpdateTimeModel productupdateModel;
    /**
     * Drawable ids for the drawer grid. A tapped item's position is used directly as the switch
     * case, so this order and the switch cases must change together.
     */
    Integer[] gridArray;
    CartModel cart_model;
    CompulsoryTaskModel compulsoryTaskModel;
    Context mContext;
    /**
     * The one progress dialog shared by every flow in this activity. A non-null value blocks any
     * other flow from creating a new dialog, so each dismiss path sets it back to null.
     */
    ProgressDialog progressDialog;
    /**
     * Assigned only in getCurrentLocation. onStop removes location updates only when this is
     * non-null.
     */
    private LocationManager locManager;
    /**
     * Static, so it outlives any one instance. salesDash and doSync assign it, and doSync attaches
     * its cancel listener only when it is non-null.
     */
    static Button dialogButton;
    CurrencyModel currencyModel;
    /**
     * Provider flags captured by the last getCurrentLocation call. They stay false if the provider
     * check throws.
     */
    private boolean gps_enabled = false;
    private boolean network_enabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        // Mode 0 is MODE_PRIVATE. The "key" value is kept in val and copied to "key1" when the
        // location image is tapped; "not defined" is used when the key is absent.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        val = settings.getString("key", "not defined");

        sharedPreferences = getSharedPreferences("PRE_NAME", 0);
        getEditor = sharedPreferences.edit();
        // Writes the field's current value, "No", under "yes" on every create. commit is
        // synchronous, so the write is on disk before the method goes on.
        getEditor.putString("yes", yes);
        getEditor.commit();

        mContext = this;

        // Fetch latitude and longitude
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine-location permission the request is made with request code 10, and
            // latitude, longitude and the saved "lat"/"longi" strings are left unchanged for this
            // create.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            gps = new GPSTracker(mContext, this);
            // Check if GPS enabled
            if (gps.canGetLocation()) {
                // Reads a fix from the tracker and saves it as strings under "lat" and "longi" in
                // the settings file.
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                editor.putString("lat", latitude.toString());
                editor.putString("longi", longitude.toString());
                editor.commit();
                Log.e("latLong: ", latitude + "" + longitude);

            } else {
                // Can't get location.
                // GPS or network is not enabled.
                // Ask user to enable GPS/network in settings.
                gps.showSettingsAlert();
            }
        }
        notificationmodel = new NotificationModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        locationVisitedModel = new LocationVisitedModel(this);
        productupdateModel = new ProductUpdateTimeModel(this);
        // Loads the stored update date and time. The guard below reads two indices, so a non-empty
        // result is expected to hold at least both values.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // Both formatters use the Africa/Johannesburg zone, so the strings give the local date and
        // time there whatever the device zone is. For example, 23:30 UTC is 01:30 the next day
        // there, and currentDateString already shows that next day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date currentTimes = new Date();
        currentDateString = dateFormat.format(currentTimes);
        currenttimeString = timeFormat.format(currentTimes);
        // These two parsers use the device's default zone. They turn the strings back into Date
        // objects, so only the text, not the original instant, carries over.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdft = new SimpleDateFormat("HH:mm:ss");
        // Each admin* value gates one feature. A stored "0" makes its shortcut show the upgrade
        // dialog; any other value, including the "" default for a missing key, lets navigation go
        // ahead.
        SharedPreferences userPreference = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = userPreference.getInt("id", 0);
        client_id = userPreference.getInt("client_id", 0);
        saleVnew = userPreference.getString("saleLog", "");
        adminLocations = userPreference.getString("locations", "");
        adminCalendar = userPreference.getString("calendar", "");
        adminTasks = userPreference.getString("tasks", "");
        adminForms = userPreference.getString("forms", "");
        adminContent_library = userPreference.getString("content_library", "");
        adminWeb_links = userPreference.getString("web_links", "");
        adminSales = userPreference.getString("sales", "");
        adminNotifications = userPreference.getString("notifications", "");

        // The check_out preferences describe the current visit. The linear1 handler treats a
        // check-out time of "0000-00-00 00:00:00" together with a non-empty check-in time as
        // checked in. These values are read only here, so changes made on other screens show up
        // only after this activity is created again.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = sharedPreferences.getString("check_out_time", "");
        location_id_sharedprefernce = sharedPreferences.getInt("location_id", 0);
        check_in_time = sharedPreferences.getString("check_in_time", "");
        ringfence = sharedPreferences.getString("rigfence", "");


        sharedPreferences = getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, MODE_PRIVATE);
        calendar_trianguation = sharedPreferences.getInt("calendar_triangulation", 0);


        // If a parse throws, the remaining lines are skipped, and the Date fields assigned before
        // the failing line keep their new values.
        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);
            updateTime = sdft.parse(updatetimeString);
            currentTime = sdft.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A second tracker whose fix is also published to Singleton.latitude and
        // Singleton.longitude, where other classes can read it without this activity.
        GPSTracker tracker = new GPSTracker(mContext, this);

        // Check if GPS enabled
        if (tracker.canGetLocation()) {

            callatitude = tracker.getLatitude();
            callongitude = tracker.getLongitude();
            Singleton.latitude = callatitude;
            Singleton.longitude = callongitude;

        } else {
            // Can't get location.
            // GPS or network is not enabled.
            // Ask user to enable GPS/network in settings.
            tracker.showSettingsAlert();
        }


        // Registered for CONNECTIVITY_ACTION with this activity as listener. onDestroy removes
        // both the listener and the registration, and an unmatched registration would leak the
        // receiver.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The standard drawer toggle is synced, but its indicator is turned off, so the toolbar
        // shows no drawer icon; the right-side menu button below opens the drawer instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton menuRightBtn = (ImageButton) findViewById(R.id.menuRight);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        // Sets the stored toggle state from current connectivity before networkToggleOperations
        // binds the toggle views, so the views start in the matching state. networkAvailable and
        // networkUnavailable also use those views.
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();

        menuRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens or closes the right-hand drawer depending on its current state.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        ImageView close = (ImageView) findViewById(R.id.close);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);


        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();
        // A badge is shown on the menu when CommonFunctions reports offline data waiting to be
        // sent.
        if (CommonFunctions.isOfflineDataExist(this)) {

            ImageView menuNotification = (ImageView) findViewById(R.id.menu_notification_count);
            menuNotification.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        // Starts the spinning sync icon if any Singleton fetch flag is set. It runs only here, so
        // the icon does not stop by itself when the fetches finish.
        contentDownloadingAlert();


        TextView location = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface myFonts = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        location.setTypeface(myFonts);

        addSchedule = (FloatingActionButton) findViewById(R.id.fb_add_schedule);
        // 0 means schedule editing is not allowed, so the add button is hidden. Any other value
        // shows it.
        if(CommonFunctions.getCalendarEditStatus(Calender.this) == 0) {
            addSchedule.hide();
        }else{
            addSchedule.show();
        }
        addSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHandler.isNetworkToggleOn(Calender.this)) {
                    Intent intent = new Intent(Calender.this, AddScheduleActivity.class);
                    startActivity(intent);
                } else {
                    showNetworkAlertDialog();

                }
            }

        });

        //Initializing the tablayout
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        //Initializing viewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Today is tab 0 and Week is tab 1. The adapter receives the tab count, 2, and page
        // positions line up with these tab indices.
        TabLayout.Tab todayTab = tabLayout.newTab();
        TabLayout.Tab weekTab = tabLayout.newTab();

        //Setting the text of the tab
        todayTab.setText("Today");
        weekTab.setText("Week");

        //Adding the tabs using addTab() method
        tabLayout.addTab(todayTab, 0);
        tabLayout.addTab(weekTab, 1);

        //Creating our pager adapter
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        // Adding adapter to pager
        viewPager.setAdapter(adapter);

        // Keep tabs and pages in step
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Selecting a tab moves the pager. Together with the TabLayoutOnPageChangeListener added
        // above, swipes and tab taps stay in step both ways.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ImageView iv = (ImageView) findViewById(R.id.location_image);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the "key" value read at startup into "key1" before leaving this screen.
                editor.putString("key1", val);
                editor.commit();
                try {
                    // getString throws ClassCastException if "sale" was stored with a type other
                    // than String; the catch only logs it. A missing key gives "null".
                    SaleV = settings.getString("sale", "null");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only "1" and "0" navigate, to the sales dashboard or the standard dashboard, and
                // both finish this activity. Any other value, including "null", leaves the user
                // here.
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
            }
        });

        GridView gridView = (GridView) findViewById(R.id.gridview);
        NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view2);

        // Client ids 73 and 16 get a 14-entry grid with record_transpo_sale at position 8. Every
        // later entry then sits one position higher than in the 13-entry grid of the else branch,
        // so the two switch statements differ from case 8 on.
        if (client_id == 73 || client_id == 16) {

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
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position is the index into gridArray. Cases that navigate call finish, so
                    // this activity is removed from the back stack.
                    switch (position) {
                        case 0:
                            try {
                                SaleV = settings.getString("sale", "null");

                            } catch (Exception e) {
                                e.printStackTrace();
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
                            // A locked feature shows the upgrade dialog and returns at once. That
                            // return skips the drawer-closing code after the switch, so the drawer
                            // stays open behind the dialog.
                            if (adminLocations.equals("0") || adminLocations == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                // getButton is called after show because an AlertDialog's buttons
                                // exist only once the dialog has been created.
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {


                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 2:

                            // Records the time the add-location flow starts, in the device's
                            // default zone and locale, unlike the Johannesburg-zoned strings
                            // above.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());


                            // Client id 8 is sent to MilestoneAddLocation and every other client
                            // to AddLocation. Both start with the timestamp just set.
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

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                // Starts a fresh instance of this same activity and finishes the
                                // current one, which reloads everything onCreate reads.
                                Intent intent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent);
                                finish();
                            }

                            break;
                        case 4:

                            if (adminTasks.equals("0") || adminTasks == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {


                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 5:

                            if (adminForms.equals("0") || adminForms == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {


                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                            }

                            break;
                        case 6:

                            if (adminContent_library.equals("0") || adminContent_library == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {


                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                            }

                            break;
                        case 7:

                            if (adminSales.equals("0") || adminSales == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {


                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        // Record sales exists only in this grid and has no permission check.
                        case 8:
                            Intent intent8 = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(intent8);
                            finish();
                            break;
                        case 9:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            break;
                        case 10:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 11:
                            Intent intent11 = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent11);
                            finish();
                            break;
                        case 12:
                            // The sync entry opens OfflineCheckInActivity.
                            Intent intent12 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intent12);
                            finish();
                            break;
                        case 13:

                            // calling clear db when logout
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences userPreference = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            // This local editor shadows the editor field, so only the
                            // Constants.appName file is cleared by the next two calls.
                            SharedPreferences.Editor editor = userPreference.edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences checkOutPreference = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor checkOutEditor = checkOutPreference.edit();
                            checkOutEditor.clear();
                            checkOutEditor.commit();
                            Intent intent13 = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent13);
                            finish();
                            break;
                        default:
                            break;
                    }

                    // Reached after every case that ends in break, so the drawer is closed even
                    // when navigation also finished the activity. GravityCompat.END is the right
                    // side in a left-to-right layout.
                    DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
            });
        } else {
            // Grid for all other clients: 13 entries without record sales, so notifications is at
            // position 8, web links 9, support 10, sync 11 and logout 12.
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
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Cases 0 to 7 match the other grid. From case 8 on, each case handles the
                    // entry that is one position lower than in the 14-entry grid.
                    switch (position) {
                        case 0:
                            try {
                                SaleV = settings.getString("sale", "null");

                            } catch (Exception e) {
                                e.printStackTrace();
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
                            if (adminLocations.equals("0") || adminLocations == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {


                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 2:

                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());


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

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent);
                                finish();
                            }

                            break;
                        case 4:

                            if (adminTasks.equals("0") || adminTasks == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {


                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 5:

                            if (adminForms.equals("0") || adminForms == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {


                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                            }

                            break;
                        case 6:

                            if (adminContent_library.equals("0") || adminContent_library == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {


                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                            }

                            break;
                        case 7:

                            if (adminSales.equals("0") || adminSales == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {


                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        // Notifications, gated by adminNotifications, sits at position 8 in this
                        // grid.
                        case 8:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            break;
                        case 9:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        // Support and then the offline check-in sync entry follow at positions 10
                        // and 11.
                        case 10:
                            Intent intent11 = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent11);
                            finish();
                            break;
                        case 11:
                            Intent intent12 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intent12);
                            finish();
                            break;
                        // Logout at position 12 runs the same clearing sequence as the other
                        // grid's position 13.
                        case 12:

                            // calling clear db when logout
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences userPreference = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = userPreference.edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences checkOutPreference = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor checkOutEditor = checkOutPreference.edit();
                            checkOutEditor.clear();
                            checkOutEditor.commit();
                            Intent intent13 = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent13);
                            finish();
                            break;
                        default:
                            break;
                    }

                    DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
            });
        }

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Bringing the drawer view to the front and asking for a new layout while it
                // slides or opens keeps it drawn above sibling views such as the floating button.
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

        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.linear1);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While checked in, meaning a check-out time of "0000-00-00 00:00:00" and a
                // non-empty check-in time, the location shortcut opens the current visit's
                // details. Otherwise it opens the locations map, subject to the adminLocations
                // lock.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                } else {


                    if (adminLocations.equals("0") || adminLocations == "0") {

                        AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    } else {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }

            }
        });
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.linear3);
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                {
                    // The tasks shortcut follows the same rule as the grid: a stored "0" shows the
                    // upgrade dialog, and anything else opens the task list and finishes this
                    // screen.
                    if (adminTasks.equals("0") || adminTasks == "0") {

                        AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(Calender.this, TaskListActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });


        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.linear2);
        // The calendar entry is highlighted because it is the current screen. Tapping it still
        // starts a fresh Calender instance when the calendar is unlocked.
        linearLayout2.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(Calender.this,"BOTTOM_OPTION_CALENDAR","");
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    if (adminCalendar.equals("0") || adminCalendar == "0") {

                        AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(Calender.this, Calender.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
        LinearLayout linearLayout4 = (LinearLayout) findViewById(R.id.linear4);
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // The content library shortcut opens Category unless adminContent_library is
                    // "0".
                    if (adminContent_library.equals("0") || adminContent_library == "0") {

                        AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Category.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
        LinearLayout linearLayout5 = (LinearLayout) findViewById(R.id.linear5);
        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // The sales shortcut opens the product list unless adminSales is "0".
                    if (adminSales.equals("0") || adminSales == "0") {

                        AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
        LinearLayout linearLayout6 = (LinearLayout) findViewById(R.id.linear6);
        linearLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // The notifications shortcut opens NotificationTabActivity unless
                    // adminNotifications is "0".
                    if (adminNotifications.equals("0") || adminNotifications == "0") {

                        AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
        LinearLayout linearLayout7 = (LinearLayout) findViewById(R.id.bottom_form_layout);
        linearLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // The forms shortcut opens FormMainPage unless adminForms is "0".
                    if (adminForms.equals("0") || adminForms == "0") {

                        AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });

        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);


        // One light typeface asset is loaded once and applied to all six bottom-bar labels.
        Typeface bottom_location_textview = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        bottom_notification_name.setTypeface(bottom_location_textview);
        bottom_sales_name.setTypeface(bottom_location_textview);
        bottom_content_name.setTypeface(bottom_location_textview);
        bottom_task_name.setTypeface(bottom_location_textview);
        bottom_calendar_name.setTypeface(bottom_location_textview);
        bottom_location_name.setTypeface(bottom_location_textview);
        // Clears status-bar notifications and starts the chain of general notification dialogs.
        NotificationDialog();

        Button syncButton=(Button)findViewById(R.id.footer_sync_items);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                // With no connection the sync stops after the alert. A slow connection only shows
                // its alert, because the else-if below then skips the sync.
                boolean check_network = Singleton.checkConnection( mContext );
                if (!check_network) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                boolean check_internet_speed = NetworkConnectivity.isConnectedFast(mContext);
                if (!check_internet_speed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (progressDialog == null) {
                    progressDialog = new ProgressDialog(Calender.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);

                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    // The button is added with a null listener and then given its own click
                    // listener after show. This bypasses the dialog's built-in dismiss, so the
                    // handler can both dismiss and set the field to null.
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);

                    progressDialog.show();
                    Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    // Starts the background sync. Tapping Ok only closes the dialog and does not
                    // stop the sync.
                    CommonFunctions.syncServices();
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
        });

        // A triangulation setting of 1 starts live location updates for this screen.
        if(calendar_trianguation == 1) {
            getCurrentLocation();
        }


    }

    private void networkToggleOperations() {

        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        // NetworkHandler wires the pair of toggle images. networkAvailable and networkUnavailable
        // later change these same fields, so this must run during onCreate.
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }


    private void getCurrentLocation() {
        // Offline mode only shows a toast. The method does not return there, so the permission
        // check and location requests below still run.
        if(NetworkHandler.isNetworkToggleOff(mContext)){
            Toast.makeText(getApplicationContext(),"You are in Offline",Toast.LENGTH_SHORT).show();

        } else if(progressDialog == null){
            // The dialog stays until locationListener gets its first fix or the user taps Cancel.
            // Both paths set the field to null.
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading Current Location");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"Cancel", (DialogInterface.OnClickListener)null);
            progressDialog.show();
            Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });

        }


        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // With neither fine nor coarse permission the method returns before any request, and a
        // dialog created above stays up until Cancel is tapped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        // If a provider check throws, its flag keeps its earlier value, which is false on the
        // first call.
        try {
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (gps_enabled) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A minimum time and distance of 0 ask for every update. When both providers are
            // enabled they feed the same listener, so whichever fix arrives last sets the
            // coordinates.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }

        if (network_enabled) {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
    }
    private void NotificationDialog() {

        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        // Collects the ids of all general notifications in list order and shows the first. For
        // example, ids [5, 9, 12] show 5 first and leave id at 1, so each OK moves to the next id
        // until id reaches 3.
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        if (nids.size() > 0) {
            // id starts at 0 here. notificationDialog increments it before showing, so the OK
            // handler can use it to pick the next entry.
            notificationDialog(nids.get(id));
        }
    }

    /**
     * nids gets one entry per general notification, so its size matches
     * notificationDataObjectArrayList, which the OK handler uses as the bound.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();
    int id = 0;

    /**
     * Builds a new dialog for one notification id. All three sections start hidden, and each row
     * shows one of them by type: "General", "Promotion", or anything else as account balance.
     */
    public void notificationDialog(int inner_id) {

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

        // A row of an unrecognised type falls into the account-balance branch, and with several
        // rows the last row written to a view wins.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i < checkingNotificationArray.size(); i++) {
            loop_id = checkingNotificationArray.get(i).getNotification_id();
            if (checkingNotificationArray.get(i).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
            } else if (checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf((checkingNotificationArray.get(i).getHeadline())));
                customer_in_promo_textview.setText((String.valueOf(checkingNotificationArray.get(i).getLocation_name())));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                group_textview.setText((String.valueOf(checkingNotificationArray.get(i).getGroup())));
                // Keeps the first 10 characters, the yyyy-MM-dd part of the stored value. A
                // shorter string is kept whole, and a missing one shows as empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                pos_required_textview.setText(String.valueOf((checkingNotificationArray.get(i).getPos_required())));
            }else{
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The currency row is looked up per account-balance row using this client's id.
                // Without a result the previous symbol, starting from the literal default, stays
                // in place.
                currencyModel = new CurrencyModel(this);
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf((checkingNotificationArray.get(i).getInvoice_number())));
                // The symbol is joined straight to the amount with no separator, so "R" and
                // "150.00" show as "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol+""+(checkingNotificationArray.get(i).getAmount_outstanding())));
            }


        }
        // Incremented before the OK handler is set, so the handler sees the index of the next
        // notification.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Marks the shown notification with status "0" in the local model and then opens
                // the next one, if any remain.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));

                }
            }
        });
        myDialog.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first and the back press goes no further.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return;
        }
        Intent intent;
        // Uses the "saleLog" value read at startup rather than the "sale" key. Only "1" opens the
        // sales dashboard; any other value, including the "" default, opens the standard
        // dashboard.
        if (saleVnew.equals("1")) {
            intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            intent = new Intent(getApplicationContext(), DashBoardActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Every fix updates callatitude and callongitude. Singleton's copies are not changed here. The
     * first fix also closes a showing progress dialog. Updates keep coming until onStop removes
     * them.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            callatitude = location.getLatitude();
            callongitude = location.getLongitude();
            if(progressDialog!=null){
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            Log.e("calendar lat and long", callatitude + "  ," + callongitude);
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

    @Override
    public void onStop() {
        super.onStop();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // locManager is set only after getCurrentLocation has run. onResume does not request
        // updates again, so after the screen returns from the background no new fixes arrive until
        // the activity is created again.
        if (locManager != null) {
            locManager.removeUpdates(locationListener);
        }
    }
    public void recall() {
        // Shows a "Loading Current Location" dialog only if no progress dialog exists. Its Cancel
        // button goes through dismissProgressDialog so the field is set back to null.
        if (progressDialog == null) {

            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading Current Location");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"Cancel", (DialogInterface.OnClickListener)null);
            progressDialog.show();

            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {

                }
            };
            handler.postDelayed(r, 500000000);
            Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissProgressDialog();

                }
            });

        }
    }

    public void salesDash() {
        // Does nothing when there is no connection. A connected but slow link shows an alert and
        // sends no request.
        if (NetworkConnectivity.isConnected(Calender.this)) {

            if (NetworkConnectivity.isConnectedFast(Calender.this)) {

                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"Cancel", (DialogInterface.OnClickListener)null);

                    dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                // Volley posts client_id to the sales dashboard endpoint. The response is handled
                // on the main thread, where it updates preferences and the dialog.
                StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);

                                Log.e("salesdashboard:", response);

                                try {
                                    //getting the whole json object from the response
                                    JSONObject obj = new JSONObject(response);
                                    String status = obj.getString(Constants.RESPONSE_STATUS);

                                    // getString throws JSONException when "salesdashboard" is
                                    // missing. The catch then closes the dialog and leaves the
                                    // stored "sale" value unchanged.
                                    String value = obj.getString("salesdashboard");
                                    // The value saved under "sale" is what the location image and
                                    // the grid's dashboard entry later compare against "1" and
                                    // "0".
                                    editor.putString("sale", value);
                                    editor.commit();
                                    Log.e("salevalue ", value);

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }

                                    status.equalsIgnoreCase("fail");


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Any network or server error closes the dialog and shows a
                                // connectivity toast. The stored "sale" value is unchanged.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Toast.makeText(Calender.this,
                                        "You may be experiencing low internet connectivity. This can effect device online functionality waiting times",
                                        Toast.LENGTH_SHORT).show();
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


                ApplicationController.getInstance().addToRequestQueue(postRequest);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
                builder.setMessage("NetWork Connection Slow to Login")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    private void contentDownloadingAlert() {
        // Checks the same twenty Singleton fetch flags that doSync requires to be all false, so
        // the icon spins exactly when doSync would refuse to start a new sync.
        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent ||
                Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList || Singleton.isTask_questions ||
                Singleton.isGetTaskLists || Singleton.isGetCategories || Singleton.isGetProductType || Singleton.isGetAllProducts || Singleton.isGetRecordSales ||
                Singleton.isGetBrand || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData ||Singleton.isTodayList) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        // An infinite repeat keeps the icon spinning until clearAnimation is called.
        rotate.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotate);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // doSync runs before the pager is rebuilt. On first launch onResume follows onCreate, so
        // the adapter is set twice.
        doSync();

        if (viewPager != null && tabLayout != null) {
            // A new adapter on every resume makes the Today and Week pages reload their data when
            // the user comes back to this screen.
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        }
    }

    private void doSync() {

        // Reloads the stored update date on every call, so a date written by an earlier sync is
        // seen here.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date currentTimes = new Date();
        currentDateString = dateFormat.format(currentTimes);
        currenttimeString = timeFormat.format(currentTimes);
        Log.e("Current date and time", currentDateString);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdft = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);
            updateTime = sdft.parse(updatetimeString);
            currentTime = sdft.parse(currenttimeString);
            // Only the dates are compared; any nonzero result starts a sync. Because both sides
            // were parsed from yyyy-MM-dd strings, the result is 0 only when the stored date
            // string equals today's Johannesburg date.
            int delete_list = currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: " + delete_list);
            if (delete_list != 0) {
                boolean isNetwork = NetworkHandler.isNetworkToggleOn(this);

                if (isNetwork) {
                    // A sync starts only when the toggle is on and none of the twenty fetch flags
                    // is set, so a fetch already in progress is not started a second time.
                    if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData &&
                            !Singleton.isGetVistedLocations && !Singleton.isGetContent &&
                            !Singleton.isGetFormMAinPage && !Singleton.isGetFormData &&
                            !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList && !Singleton.isTask_questions &&
                            !Singleton.isGetTaskLists && !Singleton.isGetCategories && !Singleton.isGetProductType &&
                            !Singleton.isGetAllProducts && !Singleton.isGetRecordSales && !Singleton.isGetBrand &&
                            !Singleton.isGetDeliveryInstructions && !Singleton.isGetcheckoutSetting && !Singleton.isGetAllSearchLocations &&
                            !Singleton.isGetWeekData &&!Singleton.isTodayList){
                        if (progressDialog == null) {
                            // Singleton.flagCount is reset only when this method creates the
                            // dialog.
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();

                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            // The sync dialog closes itself after 8000 ms if nothing else has
                            // closed it, so a long sync does not keep the screen blocked.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }

                                }
                            }, 8000);


                        }
                        // These two calls run even when a progress dialog from another flow
                        // already exists; only the dialog creation is guarded. update_byID records
                        // today's date with the user id, which the next comparison reads back.
                        CommonFunctions.syncServices();
                        productupdateModel.update_byID(1, currentDateString, user_id);
                        // Cancel closes the dialog and resets Singleton.count. The static
                        // dialogButton may be null if no dialog was ever created, hence the check.
                        if (dialogButton != null) dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Singleton.count = 0;

                            }
                        });

                    }


                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String settingsBy = NetworkHandler.getToggleSettingBy(getApplicationContext());
        // The views follow connectivity only while NetworkHandler reports the toggle as set by
        // network. Otherwise the toggle images stay as they are.
        if (settingsBy.equals(Constants.TOGGLE_SET_BY_NETWORK)){
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
            updateFabStatus(true);
        }
    }

    @Override
    public void networkUnavailable() {
        // Same rule as networkAvailable, but with the offline image shown and the online image
        // hidden.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String settingsBy = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (settingsBy.equals(Constants.TOGGLE_SET_BY_NETWORK)){

            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
            updateFabStatus(false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the pair of calls made in onCreate. Skipping this would leave the receiver
        // registered after the activity is gone.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    public  void updateFabStatus(boolean flag){

    }


    /**
     * Opens a dialog to edit or delete one schedule entry. Changes are written into the passed
     * object only when Update is tapped while the network toggle is on.
     */
    public void updateDialogInEdit(final Today_Week_DataObject today_week_dataObject, int position){
        Typeface normalTextViewTF = Typeface.createFromAsset(getAssets(),"OpenSans-Bold.ttf");
        Typeface normsl_btn_tf = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");

        final Dialog productDialog = new Dialog(this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_update_schedule_dialog);

        TextView close = (TextView) productDialog.findViewById(R.id.tv_id_close);
        close.setTypeface(normalTextViewTF);

        Button update = (Button) productDialog.findViewById(R.id.btn_id_update_schedule);
        Button delete = (Button) productDialog.findViewById(R.id.btn_id_delete_schedule);

        final TextView scheduleDate = (TextView) productDialog.findViewById(R.id.tv_id_schedule_date);
        final TextView startTime = (TextView) productDialog.findViewById(R.id.tv_id_start_time);
        final TextView endTime = (TextView) productDialog.findViewById(R.id.tv_id_end_time);
        final Spinner spinner = (Spinner) productDialog.findViewById(R.id.sp_frequency);

        String dispTime = today_week_dataObject.getSchedule_time();
        String dispendTime = today_week_dataObject.getEnd_time();
        String schedule_date = today_week_dataObject.getSchedule_date();

        // A stored time of eight characters such as "09:30:00" is shown as "09:30". A time of any
        // other length is shown unchanged.
        if(dispTime.length() == 8){
            String resuceStartTime = dispTime.substring(0,dispTime.length() - 3);
            startTime.setText(resuceStartTime);
        }else{
            startTime.setText(dispTime);
        }

        if(dispendTime.length() == 8){
            String resuceEndTime = dispendTime.substring(0,dispendTime.length() - 3);
            endTime.setText(resuceEndTime);
        }else{
            endTime.setText(dispendTime);
        }
        scheduleDate.setText(schedule_date);

        final Calendar c = Calendar.getInstance();
        Date inTime = null;
        Date outTime = null;
        try {
            // DateFormat.parse reads from the start of the string and ignores trailing text, so
            // "09:30:00" parsed with "HH:mm" gives 09:30. The schedule date sets the calendar used
            // as the date picker's starting value.
            inTime = new SimpleDateFormat("HH:mm").parse(dispTime);
            outTime = new SimpleDateFormat("HH:mm").parse(dispendTime);
            Date myDate = new SimpleDateFormat("yyyy-MM-dd").parse(schedule_date);
            c.setTime(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // One-element arrays let the anonymous listeners change values captured from this method.
        // FreqfromHolder is the same array as SelectedFreq, not a copy.
        final String[] SelectedFreq = {""};
        final String[] FreqfromHolder = SelectedFreq;

        // -1, like the empty frequency string, means the spinner has not reported a choice, and
        // Update then keeps the object's own frequency fields.
        final int[] frequency_id = {-1};


        // The pickers start from the parsed times, read with Date's deprecated hour and minute
        // getters in the same default zone the parse used.
        final int[] mHour_start = {inTime.getHours()};
        final int[] mMinute_start = {inTime.getMinutes()};
        final int[] mHour_end = {outTime.getHours()};
        final int[] mMinute_end = {outTime.getMinutes()};

        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(Calender.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Saving the picked values means reopening the picker starts from the last
                        // chosen start time. The label is written as zero-padded HH:mm.
                        mHour_start[0] = hour;
                        mMinute_start[0] = minute;
                        startTime.setText(String.format("%02d:%02d", hour, minute));
                    }
                }, mHour_start[0], mMinute_start[0], true);
                timePickerDialog.show();
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(Calender.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Like the start picker, this updates mHour_end and mMinute_end, so
                        // reopening the picker starts from the last chosen end time.
                        mHour_end[0] = hour;
                        mMinute_end[0] = minute;
                        endTime.setText(String.format("%02d:%02d", hour, minute));
                    }
                }, mHour_end[0], mMinute_end[0], true);
                timePickerDialog.show();

            }
        });

        // The date picker starts from the schedule's own date, or from today if that date could
        // not be parsed.
        dYear = c.get(Calendar.YEAR);
        dMonth = c.get(Calendar.MONTH);
        dDay = c.get(Calendar.DAY_OF_MONTH);


        scheduleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(Calender.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        dYear = year;
                        dMonth = month;
                        dDay = dayOfMonth;
                        // The month from the picker is zero-based, so one is added, and month and
                        // day are padded to two digits. A month index of 0 and day 7 give "01" and
                        // "07".
                        String actualDate = dYear+"-"+String.format("%02d", dMonth+1)+"-"+String.format("%02d", dDay);
                        scheduleDate.setText(actualDate);
                    }
                },dYear,dMonth,dDay);
                datePickerDialog.show();
            }
        });




        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, Update shows the offline alert, keeps the dialog open and leaves the
                // object unchanged.
                if(NetworkHandler.isNetworkToggleOn(Calender.this)){

                if(!SelectedFreq[0].isEmpty())today_week_dataObject.setFrequencyType(SelectedFreq[0]);
                if (frequency_id[0] != -1)today_week_dataObject.setFrequencyId(frequency_id[0]);
                // The date and times are taken from the labels, so the server gets HH:mm times
                // after trimming or picking, or the original text when it was not eight
                // characters.
                today_week_dataObject.setSchedule_date(scheduleDate.getText().toString());
                today_week_dataObject.setSchedule_time(startTime.getText().toString());
                today_week_dataObject.setEnd_time(endTime.getText().toString());
                updateSelectedSchedule(today_week_dataObject, "UPDATE_SCHEDULE");

            // The dialog closes right after the request is queued. Success or failure is then
            // reported through the progress dialog and toast in updateSelectedSchedule.
            productDialog.dismiss();
        }else{
            showNetworkAlertDialog();

        }

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkHandler.isNetworkToggleOn(Calender.this)){

                    // Delete sends only the schedule id and the user id, and needs the network
                    // toggle on just like Update.
                    updateSelectedSchedule(today_week_dataObject, "DELETE_SCHEDULE");

                    productDialog.dismiss();
                }else{
                    showNetworkAlertDialog();

                }
            }
        });



        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDialog.dismiss();
            }
        });


        // The spinner lists Constants.FREQUENCY_VALUE. The entry's frequency id is used as the
        // starting index, so it must be a valid index into that array.
        spinner.setAdapter(new ArrayAdapter(this,R.layout.frequency_type_spinner_item,Constants.FREQUENCY_VALUE));
        spinner.setSelection(today_week_dataObject.getFrequencyId());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Stores both the text, sent to the server as the frequency type, and its index,
                // saved as the frequency id.
                SelectedFreq[0] = Constants.FREQUENCY_VALUE[i];
                FreqfromHolder[0] = SelectedFreq[0];
                frequency_id[0] = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        WindowManager.LayoutParams windowManager = productDialog.getWindow().getAttributes();
        // Sizes the dialog to 90% of the device width and 85% of its height from the metrics
        // CommonFunctions reports.
        windowManager.width = (int) (CommonFunctions.getDeviceMetrics(this).widthPixels * (0.9));
        windowManager.height = (int) (CommonFunctions.getDeviceMetrics(this).heightPixels * (0.85));

        productDialog.show();
    }



    public void updateSelectedSchedule(final Today_Week_DataObject today_week_dataObject, final String requestType){
        // An empty message gives the text "Please Wait.". The dialog blocks the screen until the
        // request finishes or Cancel is tapped.
        setProgressDialog("");
        String url = "";
       // The request type picks the endpoint, delete or update, and decides which parameters
       // getParams sends.
       if(requestType.equals("DELETE_SCHEDULE")){
            url = Constants.Kpost_delete_schedule;
        }else if(requestType.equals("UPDATE_SCHEDULE")) {
            url = Constants.Kpost_update_schedule;
        }


        StringRequest multipartRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Update Schedule", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString(Constants.RESPONSE_STATUS);

                            // On a "fail" status the toast shows the status text itself and the
                            // pages are not reloaded.
                            if (status.equalsIgnoreCase("fail")) {

                                dismissProgressDialog();
                                Toast.makeText(Calender.this, status, Toast.LENGTH_SHORT).show();
                            } else {
                                    // Asks Singleton to reload today's and this week's schedule,
                                    // tagging the request as a schedule request and passing this
                                    // activity as context.
                                    Singleton.context = Calender.this;
                                    Singleton.requestBy = Constants.REQUEST_TYPE_SCHEDULE;
                                    Singleton.todayList();
                                    Singleton.getWeekData();
                                    final Timer timer = new Timer();
                                    // Poll until the schedule refresh has finished, then rebuild the pages
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (Singleton.requestBy.isEmpty()) {
                                                timer.cancel();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        updatingCalendar();
                                                    }
                                                });

                                            }
                                        }
                                    }, 0, 1000);
                                }




                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error only closes the progress dialog, with no
                        // message to the user.
                        dismissProgressDialog();
                    }
                })  {
             @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));
                if(requestType.equals("UPDATE_SCHEDULE")) {
                    // Update sends one comma-joined field: schedule id, the date converted to
                    // dd-MM-yyyy, start time, end time and frequency type, such as
                    // "42,dd-MM-yyyy,09:30,10:00," followed by the frequency. client_id is sent
                    // only with updates.
                    String value = today_week_dataObject.getSchedule_id() + "," +
                            dateFormat(today_week_dataObject.getSchedule_date()) + "," + today_week_dataObject.getSchedule_time() + "," + today_week_dataObject.getEnd_time()+","+today_week_dataObject.getFrequencyType();
                    params.put("schedule_details", value);
                    params.put("client_id", String.valueOf(client_id));
                }else if(requestType.equals("DELETE_SCHEDULE")) {
                    // Delete sends the schedule id as its own field, next to user_id.
                    params.put("schedule_id", String.valueOf(today_week_dataObject.getSchedule_id()));
                }
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(multipartRequest);

    }

    private void updatingCalendar() {
            // Called once the refresh poll sees the reload finished. A new adapter makes both
            // pages load the refreshed schedule.
            dismissProgressDialog();
            if (viewPager != null && tabLayout != null) {
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(viewPagerAdapter);
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            }

    }

    // Converts yyyy-MM-dd to dd-MM-yyyy
    private String dateFormat(String dateString){

        // If parsing fails, the calendar keeps the current time, so the result is today's date
        // rather than an error.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = null;
        try {
            myDate = sdf.parse(dateString);

        c.setTime(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Calendar.MONTH is zero-based, hence the +1. Day and month are padded to two digits and
        // the year is printed as it is.
        return String.format("%02d", c.get(Calendar.DAY_OF_MONTH))+ "-" +String.format("%02d", c.get(Calendar.MONTH)+1)+ "-" +c.get(Calendar.YEAR);
    }

    private void dismissProgressDialog() {
        // Setting the field to null after dismissing lets the next flow create its own progress
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void setProgressDialog(String message) {
        // Does nothing when a progress dialog already exists, so a request started while another
        // flow's dialog is up shows no dialog of its own.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait." + message);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
            progressDialog.show();
            Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            // Replacing the button's listener after show lets Cancel go through
            // dismissProgressDialog, which also sets the shared field to null.
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void showNetworkAlertDialog() {
        // A non-cancelable alert whose OK button just closes it. It is used when an action needs
        // the network toggle on.
        AlertDialog.Builder builder = new AlertDialog.Builder(Calender.this);
        builder.setMessage("You are in offline mode.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }
}
