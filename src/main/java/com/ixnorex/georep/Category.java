/*
 * Shows the content-library category list and routes the user to the app's other screens from a
 * right-side drawer grid and a bottom bar. Most routes first check an admin flag read from shared
 * preferences and show an upgrade alert when it is "0". On creation the screen also asks the
 * server for the sales-dashboard setting, shows stored general notifications one dialog at a time,
 * and marks the content tab as selected. onResume runs doSync, which starts a content sync at most
 * once per calendar day and records the day in ProductUpdateTimeModel. One progressDialog field is
 * shared by the download, sync, logout and sales-dashboard flows; each flow creates a dialog only
 * when the field is null and sets it back to null after dismissing.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.CategoryAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CategoryDataObject;
import com.ixnorex.georep.model.CategoryModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the network listener so the receiver registered in onCreate can call networkAvailable
 * and networkUnavailable; onDestroy detaches the listener and unregisters the receiver, so the two
 * calls stay paired with the registration.
 */
public class Category extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener{
    DrawerLayout drawer;
    /**
     * Static, so it belongs to the class rather than to one screen instance; doSync reassigns it
     * each time it builds a new sync progress dialog and attaches the Cancel handler to it.
     */
    static Button dialogButton;
    /**
     * Preferences file named "PREFS_NAME". salesDash writes "sale" here, and the logo and the
     * dashboard tile read it back on every tap. logoutFunction clears two other preference files
     * but not this one.
     */
    SharedPreferences settings;
    /**
     * Both fields read the same "key" entry with different defaults. When the entry is missing,
     * value becomes "no value" and val becomes "not defined", and the logo tap then stores that
     * "not defined" text under "key1".
     */
    String value;
    String val;
    SharedPreferences.Editor editor;
    private Toolbar toolbar;
    private NetworkStateReceiver networkStateReceiver;
    ImageView toggleOffline, toggleOnline;
    ImageView syncRotateImage;
    /**
     * Only check_in_time gets an initial empty string in this declaration; check_out_time stays
     * null until onCreate reads the check-out preferences.
     */
    String check_out_time, check_in_time = "";
    int location_id_sharedprefernce;
    Dialog myDialog;
    ListView lv;
    /**
     * Kept in the same order the CategoryAdapter receives it, so the list's click position indexes
     * straight into this array to find the tapped category.
     */
    ArrayList<CategoryDataObject> catArray = new ArrayList<>();
    int user_id,client_id;
    /**
     * One dialog slot shared by every flow in this class. A null value means no dialog is held,
     * and each flow builds a new one only when it is null. Any callback that dismisses it also
     * dismisses whatever dialog another flow has put here.
     */
    ProgressDialog progressDialog;
    /**
     * Fallback dates and times used when ProductUpdateTimeModel returns no row. Indexes 0 and 1 of
     * that model's list replace update_dateString and updatetimeString; the current pair is
     * rebuilt from the clock.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<>();
    Date currentDate, updateDate, currentTime, updateTime;
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString ="0000-00-00";
    ProductUpdateTimeModel productupdateModel;
    CurrencyModel currencyModel;
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Defaults used when CurrencyModel has no row for this client. The outstanding amount is then
     * prefixed with "R", and the tax percentage stays "0".
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    CompulsoryTaskModel compulsoryTaskModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CartModel cart_model;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    TextView customer_in_account_textview, customer_in_promo_textview, comments_in_promo_textview, comments_in_account_textview, last_delivery_date_textview, group_textview, general_textview;
    TextView invioce_number_textview, ammount_out_standing_textview, promotion_textview, working_time_textview, start_date_textview, end_date_textview, pos_required_textview;
    Button ok_button;
    NotificationModel notificationmodel;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList, checkingNotificationArray;
    /**
     * id indexes nids and points at the next notification to show. It starts at 0, and
     * notificationDialog raises it by one after each dialog it builds, so it also counts how many
     * have been shown.
     */
    int loop_id,id = 0;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    /**
     * Notification ids collected once by NotificationDialog, in the order the model returned them;
     * the chain of dialogs walks this list from index 0.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    CategoryDataObject catobj;
    GridView grid;
    /**
     * The drawable order here fixes which drawer tile sits at which grid position. The switch in
     * the matching click listener must use the same order, or a tile would open another screen.
     */
    Integer[] gridArray;
    /**
     * Feature flags from the login preferences. Only the exact text "0" blocks a feature with the
     * upgrade alert; any other value passes, including the empty default used when a key is
     * missing.
     */
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    ArrayList<NotificationDataObject> mainArray;
    /**
     * Read once from "saleLog" in the login preferences and used only by onBackPressed. The logo
     * and the dashboard tile use SaleV instead, which comes from "sale" in the PREFS_NAME file.
     */
    String saleVNew;
    /**
     * SaleV is re-read from settings on each logo or dashboard tap, so a value stored later by
     * salesDash is seen there. ringfence is read from the "rigfence" key of the check-out
     * preferences.
     */
    String SaleV, ringfence;
    /**
     * Builds the whole screen in one pass: it loads preferences and models, registers the network
     * receiver, wires the drawer, list, grid and bottom bar, and then shows pending notifications.
     * The download handler attached to the footer button is the last step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);

        // Opens the PREFS_NAME file and keeps one editor for it; salesDash and the logo handler
        // both write through this editor and commit straight away.
        settings = this.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        cart_model = new CartModel(getApplicationContext());
        notificationmodel = new NotificationModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        currencyModel = new CurrencyModel(this);
        // Listens for connectivity broadcasts while this screen exists. The registration is undone
        // in onDestroy, so a screen that finishes still releases the receiver.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Sets the online/offline toggle from the current network state before any check of
        // NetworkHandler.isNetworkToggleOn below.
        NetworkHandler.setToggleStateByNetwork(this);

        /* get shared prefernces content value*/
        SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Both ids default to 0 when the login preferences lack them. user_id is posted on logout
        // and stored with the sync date; client_id is posted to the sales dashboard, picks the
        // grid layout, and selects the currency row.
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        saleVNew = prefs.getString("saleLog","");

        // The sales-dashboard request runs only when the toggle is online. Its reply arrives
        // later, so taps made before it lands read whatever "sale" value is already stored.
        if (NetworkHandler.isNetworkToggleOn(this)) {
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

        // DateAndTimeFromModel is expected to return the stored date at index 0 and the stored
        // time at index 1. An empty list keeps the field defaults, so the date comparison later
        // runs against the default date.
        productupdateModel =new ProductUpdateTimeModel(this);
        timeArray =productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0){
            update_dateString=timeArray.get(0);
            updatetimeString=timeArray.get(1);
        }

        // The current date and time are formatted in the Africa/Johannesburg zone, so "today"
        // follows that zone whatever the device's own zone is.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdfDate.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date now = new Date();
        currentDateString = sdfDate.format(now);
        currenttimeString = sdfTime.format(now);
        // These parsers use the device's default zone. Both the current and the stored strings go
        // through them, so the two parsed values can be compared with each other.
        SimpleDateFormat date_format=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time_format=new SimpleDateFormat("HH:mm:ss");
        // If any string fails to parse, the exception is only printed, and the fields after the
        // failing line keep their earlier values.
        try {
            /* Coverting String into Date format*/
            currentDate = date_format.parse(currentDateString);
            updateDate = date_format.parse(update_dateString);
            updateTime = time_format.parse(updatetimeString);
            currentTime = time_format.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        /* get CheckChecked Details*/
        SharedPreferences details = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = details.getString("check_out_time", "");
        location_id_sharedprefernce = details.getInt("location_id", 0);
        check_in_time = details.getString("check_in_time", "");
        ringfence = details.getString("rigfence", "");

        /* navigationdrawer code*/
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle is added as a drawer listener and synced, but its hamburger indicator is
        // turned off; the separate menuRight button opens and closes the drawer instead.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        ImageButton menu = (ImageButton) findViewById(R.id.menuRight);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        networkToggleOperations();
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is opened and closed on the right edge. The grid listeners and
                // onBackPressed use GravityCompat.END, which is the same side in left-to-right
                // layouts.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        ImageView close = (ImageView) findViewById(R.id.close);
        // The sync-table models are created here and each one's row-count method is called.
        // CommonFunctions.isOfflineDataExist then decides whether offline data is waiting.
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();
        // When offline data exists, the badge on the menu button is made visible; otherwise it
        // keeps the visibility set in the layout.
        if(CommonFunctions.isOfflineDataExist(this)){
            ImageView count = (ImageView) findViewById(R.id.menu_notification_count);
            count.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        Typeface typeface_header = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        // Must run after syncRotateImage is found above. It reads the Singleton fetch flags as
        // they are at this moment, and nothing else in this class calls it again.
        contentDownloadingAlert();
        TextView black_actionbar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_actionbar_textview.setVisibility(View.VISIBLE);
        black_actionbar_textview.setText("Library");
        TextView tasklist = (TextView) findViewById(R.id.tasklists);
        tasklist.setVisibility(View.VISIBLE);
        tasklist.setText("Categories");
        black_actionbar_textview.setTypeface(typeface_header);
        tasklist.setTypeface(typeface_header);

        ImageView actionbar_logo = (ImageView) findViewById(R.id.actionbar_logo);
        actionbar_logo.setVisibility(View.VISIBLE);
        // The logo acts as a home button. It first copies val into "key1", then picks a dashboard
        // from the "sale" value.
        actionbar_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("key1", val);
                editor.commit();
                // getString throws ClassCastException if "sale" holds a non-string value; the
                // catch prints it and leaves SaleV as it was.
                try {
                    SaleV = settings.getString("sale", "null");
                }catch (Exception e){
                    e.printStackTrace();
                }

                // "1" opens the sales dashboard and "0" the standard one. Any other value, such as
                // the "null" default before salesDash has stored anything, matches neither branch,
                // so the tap leaves the screen as it is.
                if (SaleV.equals("1")) {

                    Log.e("if in dash:", "onlydash" + SaleV);
                    Intent i = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                    startActivity(i);
                    finish();
                } else if (SaleV.equals("0")) {
                    Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
                    startActivity(i);
                    finish();
                }


            }
        });

        lv = (ListView) findViewById(R.id.cateory_list_view);
        /* Get Data from Category Model*/
        CategoryModel model = new CategoryModel(this);
        // The categories come from the local database through CategoryModel, so the list shows
        // whatever the last content download saved, with or without a connection.
        catArray = model.getAllCategories();
        CategoryAdapter adapter = new CategoryAdapter(this, catArray);
        lv.setAdapter(adapter);
        // custom on item click lisitnter for listview with obect array
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                /*We have passed conent category_id,category_name to next activity */
                CategoryDataObject obj = catArray.get(position);
                Intent content = new Intent(getApplicationContext(), ContentLibrary.class);
                // ContentLibrary receives the category's id and name as extras, and this screen
                // finishes, so Back from there does not return to this instance.
                content.putExtra("category_id", obj.getCategory_id());
                content.putExtra("category_name", obj.getCategory_name());
                startActivity(content);
                finish();

            }
        });
        /* add to sync content*/
        ImageButton refresh = (ImageButton) findViewById(R.id.refresh);
        // The refresh button is hidden, so its handler, which calls Singleton.getContent, cannot
        // be reached by a tap while it stays GONE.
        refresh.setVisibility(View.GONE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.getContent();
            }
        });

        /* Grid view opertions in category page*/
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        GridView grid = (GridView) findViewById(R.id.gridview);
        // Clients 73 and 16 get a fourteen-tile grid with a record-sale tile at position 8. Every
        // other client gets thirteen tiles, and for them the tiles after product sit one position
        // lower.
        if (client_id == 73 || client_id == 16){
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            // SliderAdapter receives the drawables in gridArray order, which is why the switch
            // cases below are numbered from 0 in that same order.
            grid.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                    // Cases follow gridArray: 0 dashboard, 1 locations, 2 add location, 3
                    // calendar, 4 tasks, 5 forms, 6 content, 7 products, 8 record sale, 9
                    // notifications, 10 web links, 11 support, 12 sync, 13 logout.
                    switch (position) {
                        case 0:
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Same dashboard choice as the logo: only "1" and "0" navigate, and
                            // any other stored value leaves the user on this screen.
                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent i = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(i);
                                finish();
                            } else if (SaleV.equals("0")) {
                                Intent ax = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(ax);
                                finish();
                            }
                            break;
                        case 1:
                            // On a blocked feature the alert is shown and the listener returns,
                            // which skips the drawer close at the end of the method, so the drawer
                            // stays open behind the alert.
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent ax = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(ax);
                                finish();
                            }
                            break;

                        case 2:
                            // Records when add-location started, formatted with the device's own
                            // zone and locale as "yyyy-MM-dd HH:mm:ss", in a static field that the
                            // add-location screen can read.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            // Client id 8 is sent to MilestoneAddLocation; every other client id
                            // goes to AddLocation.
                            if (client_id == 8){
                                Intent ba = new Intent(getApplicationContext(),MilestoneAddLocation.class);
                                startActivity(ba);
                                finish();
                            }else {
                                Intent ab = new Intent(getApplicationContext(),AddLocation.class);
                                startActivity(ab);
                                finish();
                            }

                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent ax = new Intent(getApplicationContext(), Calender.class);
                                startActivity(ax);
                                finish();
                            }
                            break;

                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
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
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent ax = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(ax);
                                finish();
                            }
                            break;
                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                // The content tile restarts this same screen and finishes the
                                // current instance, which rebuilds the list and reruns everything
                                // in onCreate.
                                Intent ax = new Intent(getApplicationContext(), Category.class);
                                startActivity(ax);
                                finish();
                            }
                            break;
                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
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
                            // The record-sale tile exists only in this fourteen-tile layout and
                            // has no admin flag check before it opens RecordSalesActivity.
                            Intent ax = new Intent(getApplicationContext(),RecordSalesActivity.class);
                            startActivity(ax);
                            finish();
                            break;
                        case 9:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent notificationIntent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(notificationIntent);
                                finish();
                            }
                            break;
                        case 10:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent webLinkIntent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(webLinkIntent);
                                finish();
                            }
                            break;
                        case 11:
                            Intent cm = new Intent(getApplicationContext(), Support.class);
                            startActivity(cm);
                            finish();
                            break;
                        case 12:
                            // The sync tile opens OfflineCheckInActivity and finishes this screen.
                            Intent che= new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(che);
                            finish();
                            break;
                        case 13:

                            // Logout needs the online toggle; logoutFunction shows an offline
                            // alert otherwise, and the drawer then closes behind that alert.
                            logoutFunction();
                            break;

                        default:

                            break;

                    }
                    // Reached after every case that does not return, including the default for
                    // positions outside the table; it closes the drawer on the END edge.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        } else {
            // Thirteen-tile layout without the record-sale drawable. Compared with the other
            // layout, notifications moves from 9 to 8, web links from 10 to 9, and support, sync
            // and logout down by one too.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
                    grid.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                    // Same handlers as the fourteen-tile switch, renumbered to match this
                    // gridArray; case 7 opens products and case 8 goes straight to notifications.
                    switch (position) {
                        case 0:
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent i = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(i);
                                finish();
                            } else if (SaleV.equals("0")) {
                                Intent ax = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(ax);
                                finish();
                            }
                            break;
                        case 1:
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent ax = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(ax);
                                finish();
                            }
                            break;

                        case 2:
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if (client_id == 8){
                                Intent ba = new Intent(getApplicationContext(),MilestoneAddLocation.class);
                                startActivity(ba);
                                finish();
                            }else {
                                Intent ab = new Intent(getApplicationContext(),AddLocation.class);
                                startActivity(ab);
                                finish();
                            }
                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent ax = new Intent(getApplicationContext(), Calender.class);
                                startActivity(ax);
                                finish();
                            }
                            break;

                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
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
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent ax = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(ax);
                                finish();
                            }
                            break;
                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent ax = new Intent(getApplicationContext(), Category.class);
                                startActivity(ax);
                                finish();
                            }
                            break;
                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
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
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent ax = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(ax);
                                finish();
                            }
                            break;
                        case 9:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent ax = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(ax);
                                finish();
                            }
                            break;
                        case 10:
                            Intent cm = new Intent(getApplicationContext(), Support.class);
                            startActivity(cm);
                            finish();
                            break;
                        case 11:
                            Intent che= new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(che);
                            finish();
                            break;
                        case 12:

                            logoutFunction();
                            break;

                        default:

                            break;

                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        }

        // While the drawer slides or opens it is brought to the front and laid out again, so it
        // draws above the other children of the DrawerLayout.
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

        /* Locations*/
        LinearLayout locatons_layout=(LinearLayout)findViewById(R.id.linear1);
        // Bottom-bar Locations tab. A check-in with the placeholder check-out time means a visit
        // is open, and that case goes to the location details without the admin flag check.
        locatons_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: check_out_time "0000-00-00 00:00:00" with a non-empty check_in_time
                // opens LocationInformationActivity; an empty check_in_time or any real check-out
                // time falls through to the flag check and the map.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {

                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();

                }else {
                    if (adminLocations.equals("0")||adminLocations=="0")
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                        builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                    else {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(intent);
                        finish();}


                }

            }
        });

        /* Tasks*/
        LinearLayout tasks_layout=(LinearLayout)findViewById(R.id.linear3);
        // Bottom-bar Tasks tab, gated by the same tasks flag as grid position 4.
        tasks_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminTasks.equals("0")||adminTasks=="0")
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent = new Intent(Category.this, TaskListActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        /* Calendar*/
        LinearLayout calender_layout=(LinearLayout)findViewById(R.id.linear2);
        // Bottom-bar Calendar tab, gated by the calendar flag and opening the Calender screen.
        calender_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminCalendar.equals("0")||adminCalendar=="0")
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }else {
                    Intent intent = new Intent(Category.this, Calender.class);
                    startActivity(intent);
                    finish();
                }


            }
        });

        /* Content library*/
        LinearLayout content_libaray=(LinearLayout)findViewById(R.id.linear4);
        // Highlights the content tab as the current one, both by its background colour and through
        // CommonFunctions.setBottomBarIconSelectedColor with the content option key.
        content_libaray.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(Category.this,"BOTTOM_OPTION_CONTENT","");
        // Tapping the selected content tab restarts this screen, the same way grid tile 6 does.
        content_libaray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminContent_library.equals("0")||adminContent_library=="0"){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                Intent i = new Intent(getApplicationContext(), Category.class);
                startActivity(i);
                finish();}

            }
        });

        /* Sales Code*/
        LinearLayout orders_layout=(LinearLayout)findViewById(R.id.linear5);
        // Bottom-bar Sales tab, gated by the sales flag and opening the product list.
        orders_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminSales.equals("0")||adminSales=="0"){

                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }else {
                Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                startActivity(i);
                finish();}

            }
        });
        /* Notification*/
        LinearLayout notification=(LinearLayout)findViewById(R.id.linear6);
        // Bottom-bar Notifications tab, gated by the notifications flag.
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminNotifications.equals("0")||adminNotifications=="0"){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                startActivity(i);
                finish();}

            }
        });

        /* Forms*/
        LinearLayout forms_layout=(LinearLayout)findViewById(R.id.bottom_form_layout);
        // Bottom-bar Forms tab, gated by the forms flag and opening FormMainPage.
        forms_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminForms.equals("0")||adminForms=="0")
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                builder.setMessage("Upgrade Account to gain access!").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }else {
                Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                startActivity(i);
                finish();}
            }
        });

        // Runs after the whole layout is wired, so the first notification dialog opens on top of a
        // screen that already works.
        NotificationDialog();

        Button footer_syncitems = (Button) findViewById(R.id.footer_sync_items);
        // Footer download button. It closes the drawer, checks first for any connection and then
        // for a fast one, and only then starts every content fetch.
        footer_syncitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                // The no-connection alert returns, so with no connection the speed check below
                // does not show a second, slow-connection alert.
                if (!Singleton.checkConnection(Category.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(false)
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

                // A connection that exists but is not fast shows the slow-connection alert and
                // starts nothing.
                if (!NetworkConnectivity.isConnectedFast(Category.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else if (progressDialog == null) {
                    progressDialog = new ProgressDialog(Category.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    // The button is added with a null listener and replaced after show below. The
                    // custom handler then both dismisses the dialog and clears progressDialog, so
                    // a later tap can start a fresh download.
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                    progressDialog.show();
                    Button okButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    // Starts every Singleton fetch in turn. The Ok handler below only dismisses
                    // the dialog and makes no call that stops these fetches.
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

    /**
     * Hands the two toggle icons to NetworkHandler, which wires them. The network callbacks later
     * show and hide these same icon fields, so this has to run in onCreate before they fire.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);

    }

    /**
     * Clears every notification this app has posted in the status bar, then queues the stored
     * general notifications for the in-app dialogs.
     */
    private void NotificationDialog() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        // Each call appends to nids without clearing it first; onCreate calls this method once per
        // screen instance.
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // Shows only the first notification here; the OK handler of each dialog opens the next, so
        // at most one dialog is on screen at a time.
        if(nids.size()>0)
            notificationDialog(nids.get(id));
    }

    /**
     * Builds one dialog for a single notification id. All three sections start hidden, and each
     * detail row reveals the section that matches its type.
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
        // The detail rows for this id come from the local notification table. With several rows,
        // each one writes into the same views, so the last row of a type wins.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i < checkingNotificationArray.size(); i++) {

            loop_id = checkingNotificationArray.get(i).getNotification_id();

            // Type "General" fills the general section; its comments go into the view named for
            // working times. "Promotion" fills the promotion section, and any other type falls to
            // the account-balance section.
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
                // firstTen keeps the "yyyy-MM-dd" part of a longer timestamp. A value shorter
                // than 10 characters is kept whole, and a missing one shows as empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));

            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                /* get Percentage and Currency code  */
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                // Same ten-character date cut as the promotion dates, so a shorter delivery date
                // is kept whole.
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is joined directly to the amount with no space, so symbol "R" and an
                // outstanding amount of 250 show as "R250".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));

            }

        }
        // Raised once per dialog built, after the rows are shown. The OK handler compares it with
        // the list size to decide whether another notification follows.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Marks this notification's status as "0" in the local table when the user
                // confirms it.
                notificationmodel.update_by_status(inner_id, "0");
                // With three notifications, the first dialog sets id to 1; each OK then opens the
                // next as long as 3 is greater than id; after the third, id is 3 and the chain
                // stops.
                if(notificationDataObjectArrayList.size() > id){
                    notificationDialog(nids.get(id));
                }
            }

        });


        myDialog.show();


    }
    @Override
    public void onBackPressed(){
        // With the drawer open, Back only closes it; otherwise Back leaves the screen.
        DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return;
        }
        // Uses saleVNew from the login preferences, not the "sale" value the logo reads. "1" opens
        // the sales dashboard, and any other value, including the empty default, opens the
        // standard dashboard.
        if (saleVNew.equals("1")){
            Intent i = new Intent(getApplicationContext(), SalesDashboardActivity.class);
            startActivity(i);
            finish();
        }else {
            Intent ax = new Intent(getApplicationContext(), DashBoardActivity.class);
            startActivity(ax);
            finish();
        }

    }

    /**
     * Logout needs the online toggle. It posts user_id to the logout endpoint and, unless the
     * reply status is "fail", wipes local data and returns to MainActivity.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(this)){
        // An existing dialog in the shared field is reused as is; a new one is built only when the
        // field is null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        StringRequest postResquest_login = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println(response);
                Log.e("Response:", response);

                try {
                    // A reply that is not JSON, or that has no status key, throws JSONException
                    // and ends in the "Failed to Logout" alert below.
                    final JSONObject result = new JSONObject(response);
                    String status = result.getString(Constants.RESPONSE_STATUS);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // The status is compared without regard to case, so "FAIL" and "Fail" also
                    // keep the user logged in.
                    if (status.equalsIgnoreCase("fail")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                        builder.setMessage("Failed to Logout").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {

                        // On success the compulsory-task, product-update, cart and offline-visit
                        // tables are cleared, and the cart count and discount in Singleton are
                        // reset before LogoutUtil clears the rest of the database.
                        compulsoryTaskModel.clearTable();
                        productupdateModel.clearTable();
                        cart_model.clearTable();
                        offlineLocationVisitedModel.clearTable();
                        Singleton.count =0;
                        Singleton.main_discount_percentage = 0.0;

                        LogoutUtil.clearDbWhenLogout(getApplicationContext());
                        // Both the login preferences and the check-out preferences are emptied and
                        // committed synchronously before MainActivity is started. The PREFS_NAME
                        // file is not among them.
                        SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.clear();
                        editor.commit();
                        SharedPreferences details = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                        SharedPreferences.Editor details_editor = details.edit();
                        details_editor.clear();
                        details_editor.commit();
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        finish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
                    builder.setMessage("Failed to Logout").setCancelable(false)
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
        }, new Response.ErrorListener() {

            // A network or server error only closes the progress dialog and shows a connectivity
            // toast; the user stays logged in and no local data is touched.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                Toast.makeText(Category.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();

                VolleyLog.e("Error.Response", error.getMessage());

            }
        }
        ) {
            // Volley calls this when it builds the POST body, so user_id is read at send time from
            // the field loaded in onCreate.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));


                return params;
            }

        };
        ApplicationController.getInstance().addToRequestQueue(postResquest_login);

    }else{

            // With the toggle offline, no request is made and only this alert appears.
            AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alerdt = builder.create();
            alerdt.show();
            Button nbutton = alerdt.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    /**
     * Fetches the sales-dashboard setting for this client and stores it as "sale" in the
     * PREFS_NAME file, where the logo and dashboard tile look for it.
     */
    public void salesDash() {
        // Only a fast connection sends the request; a slow one shows an alert and keeps the stored
        // "sale" value.
        if (NetworkConnectivity.isConnectedFast(Category.this)) {

            StringRequest postResquest_login = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    System.out.println(response);
                    Log.e("salesdashboard:", response);

                    try {
                        // Both status and "salesdashboard" are read before the commit, so a reply
                        // missing either key throws and leaves the previous "sale" value in place.
                        JSONObject json = new JSONObject(response);
                        String status = json.getString(Constants.RESPONSE_STATUS);
                        String salevalue = json.getString("salesdashboard");
                        editor.putString("sale", salevalue);
                        editor.commit();
                        Log.e("salevalue ", salevalue);

                        // Dismisses whatever dialog the shared field holds. This method never
                        // creates one, so that dialog belongs to another flow still in progress.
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
            }, new Response.ErrorListener() {

                // A failed request closes any shared dialog and shows the connectivity toast;
                // "sale" is left unchanged.
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(Category.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();

                    VolleyLog.e("Error.Response", error.getMessage());

                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The body carries only client_id, as read from the login preferences in
                    // onCreate.
                    params.put("client_id", String.valueOf(client_id));

                    return params;
                }

            };
            ApplicationController.getInstance().addToRequestQueue(postResquest_login);
        } else {

            // Shown when the connection is not fast enough; no request goes out.
            AlertDialog.Builder builder = new AlertDialog.Builder(Category.this);
            builder.setMessage("NetWork Connection Slow to Login")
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
    /**
     * Spins the sync icon while any Singleton fetch flag is set; when none is set, the icon is
     * hidden and any running animation is cleared.
     */
    private void contentDownloadingAlert() {


        // The flags are joined with OR, so one fetch still in progress is enough to start the
        // spinner.
        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData ||
                Singleton.isGetVistedLocations || Singleton.isGetContent || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList
                || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories || Singleton.isGetProductType || Singleton.isGetAllProducts
                || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting
                || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    /**
     * Loads the button_rotate animation and sets it to repeat without end, so the icon keeps
     * spinning until contentDownloadingAlert clears it.
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation startRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        startRotateAnimation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(startRotateAnimation);


    }

    /**
     * Runs a content sync when the stored update date differs from today's date in the
     * Johannesburg zone. Recording today's date afterwards keeps later resumes on the same day
     * from syncing again.
     */
    private void doSync() {
        // The stored date and time are read again here, so a date recorded by an earlier call is
        // what this comparison uses.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // Same formatting and parsing as onCreate. The parsed current date is compared with the
        // parsed stored date, both read with the default-zone parser.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdfDate.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date now = new Date();
        currentDateString = sdfDate.format(now);
        currenttimeString = sdfTime.format(now);
        Log.e("Current date and time", currentDateString);
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time_format = new SimpleDateFormat("HH:mm:ss");
        try {
            /* Coverting String into Date format*/
            currentDate = date_format.parse(currentDateString);
            updateDate = date_format.parse(update_dateString);
            updateTime = time_format.parse(updatetimeString);
            currentTime = time_format.parse(currenttimeString);
            // The decision rests on the date alone. A stored date equal to today gives 0 and skips
            // everything below; the default date, used when no row exists, always differs and
            // triggers a sync.
            int dateComparison = currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: " + dateComparison);
            if (dateComparison != 0) {
                // With the toggle offline, the user sees an alert asking for online mode, and the
                // stored date is left unchanged, so the next resume tries again.
                if (NetworkHandler.isNetworkToggleOn(this)) {
                    // The sync starts only when no Singleton fetch flag is set. If any fetch is
                    // still running, nothing happens and the date is not updated, so a later
                    // resume retries.
                    if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData &&
                            !Singleton.isGetVistedLocations && !Singleton.isGetContent && !Singleton.isGetFormMAinPage
                            && !Singleton.isGetFormData && !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList
                            && !Singleton.isTask_questions && !Singleton.isGetTaskLists && !Singleton.isGetCategories
                            && !Singleton.isGetProductType && !Singleton.isGetAllProducts
                            && !Singleton.isGetRecordSales && !Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions && !Singleton.isGetcheckoutSetting
                            && !Singleton.isGetAllSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList) {

                        // An existing dialog in the shared field is left in place, and the sync
                        // still starts without building a new one.
                        if (progressDialog == null) {
                            // flagCount is reset just before the new sync dialog appears.
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            // The null listener is replaced after show by the handler below, so
                            // Cancel both dismisses the dialog and clears the shared field.
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            // Closes the dialog after 8000 ms even if the sync has not finished.
                            // If Cancel has already cleared the field, the check finds null and
                            // does nothing.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;

                                    }
                                }
                            }, 8000);

                            // dialogButton is static and is set just above, so the handler goes on
                            // the button of the dialog this method created.
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    // Cancel also resets Singleton.count to 0 after closing the
                                    // dialog.
                                    Singleton.count = 0;
                                }
                            });

                        }
                        // Starts the sync services, then stores today's date for record 1 along
                        // with user_id. The next comparison on the same day then yields 0.
                        CommonFunctions.syncServices();
                        productupdateModel.update_byID(1, currentDateString, user_id);

                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(false)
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
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also runs right after onCreate on first start, so doSync runs once at launch and again each
     * time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetworkHandler.setToggleStateByNetwork(this);
        doSync();
    }

    /**
     * Updates the stored toggle state first. Only when NetworkHandler reports that the toggle is
     * set by the network does it swap the icons to online; otherwise the icons stay as they are.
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
     * Mirror of networkAvailable: the same TOGGLE_SET_BY_NETWORK check, then the offline icon is
     * shown and the online icon hidden.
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
     * Removes this screen as a listener and unregisters the receiver registered in onCreate, so no
     * connectivity callback reaches a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
