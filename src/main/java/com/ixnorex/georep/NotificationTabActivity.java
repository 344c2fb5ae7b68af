/*
 * Hosts the notification list in a one-tab pager and wires the ways out of it: a right-hand drawer
 * grid, a bottom bar, the toolbar logo and Back, each starting another screen and usually
 * finishing this one. Most menu targets are gated by feature strings read once from the appName
 * preferences, where "0" blocks access behind an upgrade alert. onCreate may post a request whose
 * reply stores the "sale" flag in PREFS_NAME, and the dashboard routes read that flag later. The
 * progressDialog field is shared by the startup request, content sync and logout, and each of them
 * creates it only when it is null. onDestroy undoes the receiver registration made in onCreate.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.ChatPagerAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationTabActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener{
    /**
     * Set by salesDash to the neutral button of its progress dialog, and only after that dialog is
     * shown, because an AlertDialog creates its buttons when it is first shown.
     */
    static Button dialogButton;


    /**
     * The tab strip and pager are linked both ways in onCreate: a page change moves the selected
     * tab, and a tab selection moves the pager.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    DrawerLayout drawer;
    public static String notification_id;
    /**
     * Filled from GPSTracker in onCreate only when a location can be read, and copied into
     * Singleton's static fields; when no location is available both stay null.
     */
    Double latitude;
    Double longitude;
    int location_id_sharedprefernce;

    /**
     * Starts empty and is overwritten in onCreate from the check_out file. Together with
     * check_out_time it decides whether the first bottom-bar entry opens the location details
     * screen or the map.
     */
    String check_in_time = "";
    String check_out_time;
    /**
     * Both read the same "key" preference, with different defaults, so they differ only when the
     * key is absent. val is written back under "key1" when the logo is tapped.
     */
    String value, val;
    /**
     * Feature access strings read once in onCreate from the appName preferences. A value of "0"
     * blocks the feature behind an upgrade alert. Any other value lets the user through, including
     * the empty default for a missing key. Later changes to these preferences are not seen until
     * the screen is created again.
     */
    String adminLocations, adminCalendar, adminTasks, adminForms;
    String adminContent_library, adminWeb_links, adminSales, adminNotifications;
    /**
     * Chooses which drawer grid is built (73 or 16 get the extra record-sales icon) and which
     * add-location screen opens (8), and it is sent to the server by salesDash. It defaults to 0
     * when the preference is missing, and 0 takes the plain paths.
     */
    int client_id;
    String ringfence;
    /**
     * Both point at the PREFS_NAME file, which is separate from the appName file that holds the
     * feature strings. The editor is shared by the logo tap and the salesDash response, and each
     * of their writes is committed at once.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    public static ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ImageView syncRotateImage;
    /**
     * Holds the "sale" flag, reread from PREFS_NAME right before each dashboard choice. So it
     * reflects the latest salesDash reply, not the value present at startup.
     */
    String SaleV;
    Context mContext;
    /**
     * One dialog at a time. salesDash, content sync and logout each create it only when this field
     * is null. The response handlers and the sync Ok button set the field back to null after
     * dismissing the dialog, so that a later flow can create a new one.
     */
    ProgressDialog progressDialog;
    /**
     * The "saleLog" value from the appName preferences, read once in onCreate. Only onBackPressed
     * uses it, and "1" sends Back to the sales dashboard.
     */
    String saleVNew;
    /**
     * Icon resources in drawer order. An icon's index here is the position the click switch
     * receives, so adding or moving an icon means renumbering the matching cases.
     */
    Integer[] gridArray;
    /**
     * These three models are created in onCreate, and their tables are cleared after a successful
     * logout.
     */
    CompulsoryTaskModel compulsoryTaskModel;
    CartModel cart_model;
    /**
     * The logged-in user's id from the appName preferences, or 0 if it is absent. It is the only
     * parameter of the logout request.
     */
    int user_id;
    ProductUpdateTimeModel productupdateModel;
    /**
     * Assigned in networkToggleOperations. The network callbacks switch which one of the pair is
     * visible.
     */
    ImageView toggleOnline, toggleOffline;
    /**
     * Registered in onCreate and unregistered in onDestroy. Through the listener interface it
     * calls networkAvailable and networkUnavailable on this screen.
     */
    private NetworkStateReceiver networkStateReceiver;
    private Toolbar toolbar;
    /**
     * Reads the stored state, may start the sales request, and attaches every listener on the
     * screen. Order matters in three places: the toggle state is set before it is read, the sync
     * image is looked up before the spinner check uses it, and the toggle icons are looked up
     * before the network callbacks can touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_tab_layout);
        // PREFS_NAME holds the "sale" flag and the "key" and "key1" values. It is a different file
        // from Constants.appName, and logoutFunction clears the appName and check_out files by
        // name but not this one.
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");

        mContext = this;

        // Listening for connectivity broadcasts keeps the online and offline icons current while
        // the screen is alive. This registration must stay paired with the unregister in
        // onDestroy, or the receiver keeps the activity alive after it is gone.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        // Updates the stored toggle state before isNetworkToggleOn is read just below, so the
        // startup request follows the current network.
        NetworkHandler.setToggleStateByNetwork(this);

        // Created up front because the logout response clears their tables, and that response can
        // arrive long after onCreate.
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        cart_model = new CartModel(getApplicationContext());

        SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Missing ids read as 0, and that 0 is then sent unchanged in the logout and sales
        // requests.
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        saleVNew = prefs.getString("saleLog", "");
        // salesDash runs only when the app's network toggle is on. Its reply comes later, so a
        // dashboard tap before it arrives uses whatever "sale" value was stored earlier. If
        // nothing was stored, the value is "null" and the tap goes nowhere.
        if (NetworkHandler.isNetworkToggleOn(this)){
            salesDash();
        }

        adminLocations = prefs.getString("locations", "");
        adminCalendar = prefs.getString("calendar", "");
        adminTasks = prefs.getString("tasks", "");
        adminForms = prefs.getString("forms", "");
        adminContent_library = prefs.getString("content_library", "");
        adminWeb_links = prefs.getString("web_links", "");
        adminSales = prefs.getString("sales", "");
        adminNotifications = prefs.getString("notifications", "");
        productupdateModel = new ProductUpdateTimeModel(this);

        //location tracking functionality
        GPSTracker gps = new GPSTracker(mContext, this);
        // canGetLocation decides between reading coordinates and asking the user to turn location
        // on. In the second case the fields stay null and Singleton keeps whatever values it
        // already held.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Singleton.latitude = latitude;
            Singleton.longitude = longitude;
        } else {
            gps.showSettingsAlert();
        }


        // cancelAll removes every notification this app has posted, each time this screen is
        // created.
        NotificationManager mNotificationManager;
        mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();

        // Check-in state lives in its own check_out file, which a successful logout clears. The
        // ring-fence value is read under the key "rigfence", and that key must match whatever
        // wrote it.
        SharedPreferences sharedPreferences_check = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = sharedPreferences_check.getString("check_out_time", "");
        location_id_sharedprefernce = sharedPreferences_check.getInt("location_id", 0);
        check_in_time = sharedPreferences_check.getString("check_in_time", "");
        ringfence = sharedPreferences_check.getString("rigfence", "");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The drawer indicator is turned off, so this toggle only keeps the drawer state synced.
        // The drawer opens from the right-hand menu button instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton imageButtonRight = (ImageButton) findViewById(R.id.menuRight);
        // Looks up the two toggle icons. networkAvailable and networkUnavailable dereference them,
        // so this lookup has to happen in onCreate before any callback can use them.
        networkToggleOperations();
        imageButtonRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {

                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        // The close image inside the drawer only closes it; it has no open path.
        ImageView closeImageview = (ImageView) findViewById(R.id.close);
        closeImageview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        // Must be looked up before contentDownloadingAlert, which either hides this view or starts
        // its rotation.
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        // The spinner check runs only here. A sync started later from the drawer therefore shows
        // no spinner on this screen until it is created again.
        contentDownloadingAlert();

        TextView black_actionbar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface opensans_semibold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        black_actionbar_textview.setTypeface(opensans_semibold);
        black_actionbar_textview.setText("Notifications");

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // A single tab with empty text. The adapter is given the tab count, which is 1, so it
        // serves one page.
        TabLayout.Tab tabLayoutTab = tabLayout.newTab();
        tabLayoutTab.setText("");
        tabLayout.addTab(tabLayoutTab, 0);

		// Page changes are passed on to the tab strip here, and the tab listener below moves the
		// pager the other way.
		final ChatPagerAdapter adapter = new ChatPagerAdapter
        (getSupportFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

		// With only one tab, a selection can only move the pager to page 0.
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

        // Logo tap: copies val into "key1", then picks a dashboard from the freshly read "sale"
        // flag. Only "1" and "0" lead anywhere. With no stored flag, SaleV becomes the text "null"
        // and the user stays on this screen.
        ImageView logo_image = (ImageView) findViewById(R.id.location_image);
        logo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so "key1" is stored before the next screen starts.
                editor.putString("key1",val);
                editor.commit();
                try
                {
                    // getString throws ClassCastException if "sale" holds a value that is not a
                    // string. The catch only logs it, so SaleV keeps its previous value.
                    SaleV=settings.getString("sale","null");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                if(SaleV.equals("1"))
                {
                    Log.e("if in dash:","onlydash"+SaleV);
                    Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                    startActivity(intent);
                    finish();
                }
                else if(SaleV.equals("0"))
                {
                    Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });

//drawerlayout

        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view2);
        // The grid depends on client_id. Clients 73 and 16 get the record-sales icon at position
        // 8, which moves notifications, web links, support, sync and logout one slot later. For
        // example, position 9 is notifications in the first grid but web links in the second, so
        // each switch must match its own array.
        GridView gridView = (GridView) findViewById( R.id.gridview );


        if (client_id == 73 || client_id == 16) {
            gridArray = new Integer[] {R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            // SliderAdapter lays out the icons in array order, and that order fixes the positions
            // the listener below switches on.
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions index the first gridArray, from 0 (dashboard) to 13 (logout).
                    switch (position) {
                        // Same dashboard choice as the logo tap. With an unset flag nothing
                        // starts, and only the drawer closes.
                        case 0:
                            try
                            {
                                SaleV=settings.getString("sale","null");
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            if(SaleV.equals("1"))
                            {
                                Log.e("if in dash:","onlydash"+SaleV);
                                Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            else if(SaleV.equals("0"))
                            {
                                Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(intent);
                                finish();

                            }
                            break;
                        case 1:
                            // Gated entries share one pattern. With access, the screen opens and
                            // this one finishes. With "0", a non-cancelable upgrade alert appears
                            // whose OK only closes it. The return after the alert skips the drawer
                            // close at the end of the listener, so the drawer stays open under the
                            // alert.
                            if (!adminLocations.equals("0") && adminLocations != "0") {
                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                // getButton returns the button only after show(), so the colour is
                                // set after the alert is displayed.
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 2:
                            // The moment Add Location was chosen is stored in Singleton as
                            // default-locale time in yyyy-MM-dd HH:mm:ss form, before either
                            // add-location screen starts. A tap at half past two in the afternoon
                            // is stored with 14:30:00 as its time part.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            // Client 8 gets MilestoneAddLocation; every other client gets
                            // AddLocation.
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
                            if (!adminCalendar.equals("0") && adminCalendar != "0") {
                                Intent intent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 4:
                            if (!adminTasks.equals("0") && adminTasks != "0") {
                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            }
                            break;
                        case 5:
                            if (!adminForms.equals("0") && adminForms != "0") {
                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            }
                            break;
                        case 6:
                            // The content library icon opens Category, gated by the
                            // content_library string.
                            if (!adminContent_library.equals("0") && adminContent_library != "0") {
                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 7:
                            // Products are gated by the sales string, not by a string of their
                            // own.
                            if (!adminSales.equals("0") && adminSales != "0") {
                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 8:
                            // Record sales has no feature check, and this grid is the only place
                            // it can be reached.
                            Intent intent111 = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(intent111);
                            finish();
                            break;
                        case 9:
                            // Notifications restarts this same activity. A fresh instance is
                            // started and this one finished, so onCreate runs again: preferences
                            // are reread, and the sales request is sent again when the toggle is
                            // on.
                            if (!adminNotifications.equals("0") && adminNotifications != "0") {
                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 10:
                            if (!adminWeb_links.equals("0") && adminWeb_links != "0") {
                                // Web links open WebLinkPage when the web_links string allows it.
                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        case 11:
                            Intent intent_Support = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent_Support);
                            finish();
                            break;
                        case 12:
                            // Sync opens OfflineCheckInActivity without any feature check.
                            Intent sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(sync);
                            finish();
                            break;
                        case 13:
                            // Logout does not finish the screen itself; only a successful server
                            // reply leaves it. So the drawer close below still runs after the
                            // call.
                            logoutFunction();
                            break;
                    }
                    // Closes the drawer after every case that did not return, including the ones
                    // that have already called finish.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        } else {
            // The same icons without record_transpo_sale, so from notifications onward each index
            // is one lower than in the first grid.
            gridArray = new Integer[] {R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support,R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions here run from 0 (dashboard) to 12 (logout).
                    switch (position) {
                        case 0:
                            try
                            {
                                SaleV=settings.getString("sale","null");
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            if(SaleV.equals("1"))
                            {
                                Log.e("if in dash:","onlydash"+SaleV);
                                Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            else if(SaleV.equals("0"))
                            {
                                Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(intent);
                                finish();

                            }
                            break;
                        case 1:
                            // Positions 0 to 7 match the first grid exactly; the two grids differ
                            // only from position 8 on.
                            if (!adminLocations.equals("0") && adminLocations != "0") {
                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 2:
                            // Same timestamp and the same client 8 split as in the first grid.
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
                            if (!adminCalendar.equals("0") && adminCalendar != "0") {
                                Intent intent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 4:
                            if (!adminTasks.equals("0") && adminTasks != "0") {
                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            }
                            break;
                        case 5:
                            if (!adminForms.equals("0") && adminForms != "0") {
                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            }
                            break;
                        case 6:
                            if (!adminContent_library.equals("0") && adminContent_library != "0") {
                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 7:
                            if (!adminSales.equals("0") && adminSales != "0") {
                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 8:
                            // Position 8 here is notifications, where the first grid had record
                            // sales.
                            if (!adminNotifications.equals("0") && adminNotifications != "0") {
                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            break;
                        case 9:
                            if (!adminWeb_links.equals("0") && adminWeb_links != "0") {
                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }

                            break;
                        case 10:
                            // Support and sync go to the same screens as positions 11 and 12 in
                            // the first grid.
                            Intent intent_Support = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent_Support);
                            finish();
                            break;
                        case 11:
                            Intent sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(sync);
                            finish();
                            break;
                        case 12:
                            // Position 12 is logout here; in the first grid it is 13.
                            logoutFunction();
                            break;
                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        }
        // While the drawer slides and once it is open, it is moved to the front of the
        // DrawerLayout's children and a layout is requested. That way it draws, and takes touches,
        // above the content rather than beneath it.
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


        // Bottom bar. The local names do not match the view ids: linear2 holds R.id.linear1,
        // linear4 holds R.id.linear3, and linear3 holds R.id.linear2. Go by the id when changing
        // one.
        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear1);
        linear2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A checkout time of all zeros together with a non-empty check-in opens
                // LocationInformationActivity, with no feature check. Otherwise the map opens if
                // locations are allowed. For example, a stored check-in with checkout "0000-00-00
                // 00:00:00" opens the details screen, while an empty check_out file gives "" for
                // both and falls through to the map check.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The fallback uses the same locations gate as drawer position 1. Nothing
                    // follows in this listener, so no return is needed after the alert.
                    if (!adminLocations.equals("0") && adminLocations != "0") {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }
        });
        LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear3);
        linear4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tasks entry uses the same gate as drawer position 4, reading the string
                // captured in onCreate.
                if (!adminTasks.equals("0") && adminTasks != "0") {
                    Intent settings = new Intent(NotificationTabActivity.this, TaskListActivity.class);
                    startActivity(settings);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });
        LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear2);
        linear3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The calendar entry uses the same gate as drawer position 3.
                if (!adminCalendar.equals("0") && adminCalendar != "0") {
                    Intent settings = new Intent(NotificationTabActivity.this, Calender.class);
                    startActivity(settings);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });


        LinearLayout linear4_content = (LinearLayout) findViewById(R.id.linear4);
        linear4_content.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The content entry opens Category, with the same gate as drawer position 6.
                if (!adminContent_library.equals("0") && adminContent_library != "0") {
                    Intent settings = new Intent(getApplicationContext(), Category.class);
                    startActivity(settings);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });
        LinearLayout linear5_product = (LinearLayout)findViewById(R.id.linear5);
        linear5_product.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v){

                // The products entry is gated by the sales string, as in the drawer.
                if(!adminSales.equals("0") && adminSales != "0") {
                    Intent productintent = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(productintent);
                    finish();
                }else {

                    AlertDialog.Builder builder2 = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder2.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert2 = builder2.create();
                    alert2.show();
                    Button nbutton =   alert2.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });


        LinearLayout linear6_notifications = (LinearLayout)findViewById(R.id.linear6);
        // This entry is the current screen, so it is drawn in the darker colour and its icon
        // marked selected before its listener is attached.
        linear6_notifications.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this,"BOTTOM_OPTION_NOTIFICATION","");
        linear6_notifications.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v){
                // Tapping the current screen's entry restarts it, just like the drawer's
                // notifications item.
                if(!adminNotifications.equals("0") && adminNotifications != "0") {
                    Intent notificationintent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(notificationintent);
                    finish();
                }else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder2.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert2 = builder2.create();
                    alert2.show();
                    Button nbutton =   alert2.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        // The forms entry uses the id bottom_form_layout, not a linearN id like its neighbours.
        LinearLayout linear7_form = (LinearLayout)findViewById(R.id.bottom_form_layout);
        linear7_form.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v){
                if(!adminForms.equals("0") && adminForms != "0") {
                    Intent sync_page = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(sync_page);
                    finish();
                }else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder2.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert2 = builder2.create();
                    alert2.show();
                    Button nbutton =   alert2.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });


        TextView bottom_notification_name = (TextView)findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);

        TextView bottom_content_name = (TextView)findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView)findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView)findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView)findViewById(R.id.bottom_location_name);


        // OpenSans-Light is applied to six bottom-bar labels; no label is looked up for the forms
        // entry.
        Typeface face = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");

        bottom_notification_name.setTypeface(face);
        bottom_sales_name.setTypeface(face);

        bottom_content_name.setTypeface(face);
        bottom_task_name.setTypeface(face);
        bottom_calendar_name.setTypeface(face);
        bottom_location_name.setTypeface(face);


        // Content sync from the drawer footer. The drawer is closed before any check, so each
        // outcome, an alert or the progress dialog, appears with the drawer shut.
        final Button footer_sync_items_button = (Button)findViewById(R.id.footer_sync_items);
        footer_sync_items_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v){
                drawer.closeDrawer(Gravity.RIGHT);
                // Connectivity is tested at tap time, apart from the app's own online and offline
                // toggle.
                if (!Singleton.checkConnection(mContext)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder2.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert2 = builder2.create();
                    alert2.show();
                    Button nbutton =   alert2.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                // The no-connection check above returns when offline, so this slow-connection
                // check runs only with a connection. Downloads start
                // only in the else branch of this check.
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(NotificationTabActivity.this);
                    builder2.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert2 = builder2.create();
                    alert2.show();
                    Button nbutton =   alert2.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    // If salesDash or logout already holds a progress dialog, the tap does
                    // nothing: no dialog is shown and no downloads start.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(NotificationTabActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The Ok button is added with no listener. Its real handler is attached
                        // below, after show(), once getButton can return the button.
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        // This local variable shadows the static dialogButton field, so the
                        // reference held by salesDash is left alone.
                        Button dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // These Singleton calls start the content fetches in a fixed order.
                        // Nothing here waits for them or checks their outcome, and closing the
                        // dialog does not cancel them.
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
                        // Replacing the button's click listener takes over from the dialog's own
                        // click handling, so this code both dismisses the dialog and nulls the
                        // field. Without the null, the null check above would ignore every later
                        // sync tap.
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Looks up the two toggle icons and passes both views, with this activity, to
     * NetworkHandler.toggleOperation.
     */
    private void networkToggleOperations() {

        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);

    }
    /**
     * Back never returns to an earlier screen here: it starts a dashboard and finishes. The choice
     * uses saleVNew, read once from "saleLog" in the appName file, while the logo and drawer
     * reread "sale" from PREFS_NAME. Any value other than "1", including the empty default, goes
     * to DashBoardActivity.
     */
    @Override
    public void onBackPressed() {
        // If the drawer is open, Back only closes it; otherwise it leaves the screen.
        DrawerLayout drawer1 = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer1.isDrawerOpen(Gravity.END)) {
            drawer1.closeDrawer(Gravity.END);
            return;
        }
        if(saleVNew.equals("1")){
            startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
            finish();
        }else{
            startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
            finish();
        }

    }




    /**
     * Logs out through the server when the network toggle is on, and otherwise shows an offline
     * alert. When the reply's status is anything but "fail", local data is wiped in this order:
     * the three model tables, Singleton's count and discount, the appName preferences, the
     * database through LogoutUtil, and the check_out preferences. Only then does MainActivity
     * start and this screen finish. A failure of any kind leaves the data in place and shows an
     * alert.
     */
    public void logoutFunction()
    {
        if (NetworkHandler.isNetworkToggleOn(this)) {
            // If a dialog already exists, no new one is made. The request is still sent, and its
            // reply dismisses whatever dialog the field holds.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(NotificationTabActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);

            }
            // A POST to Constants.KLogout, whose form fields come from getParams below.
            StringRequest Logout = new StringRequest(Request.Method.POST, Constants.KLogout,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("Response:", response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing status key throws JSONException. The catch
                                // dismisses the dialog and shows the logout failure alert.
                                String responseStatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                                // Only the status "fail", in any letter case, counts as a failure.
                                // Any other status value, including an unexpected one, takes the
                                // logout path.
                                if (responseStatus.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(NotificationTabActivity.this);
                                    builder2.setMessage("Failed to Logout")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    AlertDialog alert2 = builder2.create();
                                    alert2.show();
                                    Button nbutton = alert2.getButton(DialogInterface.BUTTON_POSITIVE);
                                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                } else {

                                    compulsoryTaskModel.clearTable();
                                    productupdateModel.clearTable();
                                    cart_model.clearTable();
                                    // Singleton's static values outlive this activity, so they are
                                    // reset here by hand.
                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage = 0;
                                    // This local editor shadows the field and targets the appName
                                    // file, not PREFS_NAME.
                                    SharedPreferences.Editor editor = getSharedPreferences(Constants.appName, MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.commit();
                                    LogoutUtil.clearDbWhenLogout(getApplicationContext());


                                    SharedPreferences.Editor editor1 = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                                    editor1.clear();
                                    editor1.commit();


                                    // The login screen starts only after the clearing calls above
                                    // have run.
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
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
                                showLogoutFailedAlert();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network error the dialog is dismissed, the error is logged
                            // and an alert is shown. The user can tap logout again.
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                            VolleyLog.e("Error.Response", error.getMessage());
                            showLogoutFailedAlert();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }

            };
            // Volley delivers both listeners on the main thread, so they can touch views and the
            // progressDialog field directly.
            ApplicationController.getInstance().addToRequestQueue(Logout);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }


    /**
     * With a null listener, the positive button just closes the alert. Both the JSON error path
     * and the network error path use this alert.
     */
    private void showLogoutFailedAlert() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(NotificationTabActivity.this);
        builder2.setMessage("Failed to Logout")
                .setCancelable(false)
                .setPositiveButton("OK", null);
        AlertDialog alert2 = builder2.create();
        alert2.show();
        Button nbutton = alert2.getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Fetches the sales-dashboard flag for client_id and stores it as "sale" in PREFS_NAME. It
     * needs a fast connection according to NetworkConnectivity. On a slow one, only an alert is
     * shown, no request is sent and the stored flag stays as it was.
     */
    public void salesDash() {
        if (NetworkConnectivity.isConnectedFast(this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(NotificationTabActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                // dialogButton is a static field shared with any other instance; onDestroy
                // clears it.
                dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }

            // A POST to Constants.KSales_dashboard, with the client id as its only form field.
            StringRequest Salesdash = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("salesdashboard:", response);

                            try {
                                String salesvalue;
                                JSONObject jsonObject = new JSONObject(response);
                                // Both keys are read before anything is stored. If either is
                                // missing, JSONException skips the write and only the dialog is
                                // dismissed.
                                String responseStatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                                salesvalue=jsonObject.getString("salesdashboard");
                                // The flag is stored whatever the status says. For example, a
                                // reply with status "fail" and salesdashboard "0" still writes
                                // "0".
                                editor.putString("sale", salesvalue);
                                editor.commit();
                                Log.e("salevalue ",salesvalue);
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                                if (responseStatus.equalsIgnoreCase("fail")) {

                                } else {


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                            // A screen already closed by a menu choice has no window left for the alert.
                            if (isFinishing()) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationTabActivity.this);
                            builder.setMessage("Could not connect to server. This is likely due to weak internet connection")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            // A new attempt happens only when onCreate runs again with the toggle
                            // on.
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parms = new HashMap<String, String>();
                    // The server receives client_id as a string; a missing id in the preferences
                    // is sent as "0".
                    parms.put("client_id", String.valueOf(client_id));
                    return parms;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(Salesdash);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("NetWork Connection is Slow")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert1 = builder.create();
            alert1.show();
            Button nbutton1 = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }


    /**
     * Shows the rotating sync icon if any of the Singleton download flags is true, and hides it
     * when every one of them is false. For example, a single fetch still flagged keeps it
     * spinning. The check runs once, from onCreate.
     */
    private void contentDownloadingAlert() {

        if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData && !Singleton.isGetVistedLocations &&
                !Singleton.isGetContent && !Singleton.isGetFormMAinPage && !Singleton.isGetFormData &&
                !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList && !Singleton.isTask_questions &&
                !Singleton.isGetTaskLists && !Singleton.isGetCategories && !Singleton.isGetProductType &&
                !Singleton.isGetAllProducts && !Singleton.isGetRecordSales &&
                !Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions &&
                !Singleton.isGetcheckoutSetting && !Singleton.isGetAllSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList) {
            syncRotateImage.setVisibility(View.GONE);
            // Clearing the animation as well as hiding the view stops any rotation still running
            // on it.
            syncRotateImage.clearAnimation();
        } else {
            rotateLoading();
        }


    }
    /**
     * INFINITE repeat keeps the icon turning until clearAnimation is called on it.
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation startRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        startRotateAnimation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(startRotateAnimation);
    }
    /**
     * Updates the stored toggle state, then shows the online icon only when the stored setting
     * source equals TOGGLE_SET_BY_NETWORK. With any other source, the icons are left as they are.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK))
        {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors networkAvailable: it shows the offline icon under the same TOGGLE_SET_BY_NETWORK
     * condition.
     */
    @Override
    public void networkUnavailable() {

        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK))
        {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);

        }
    }

    /**
     * Removes this listener and unregisters the receiver registered in onCreate. Unregistering a
     * receiver that was never registered throws IllegalArgumentException, so these two calls must
     * stay paired with onCreate. Clearing the static dialogButton drops a static reference to a
     * view of this activity's dialog, which would otherwise keep the destroyed activity reachable.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        dialogButton = null;
    }
}
