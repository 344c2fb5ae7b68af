/*
 * Shows the stored web links in a list and, when the network toggle is on, opens a tapped one in
 * the Webview screen; the rest of the code handles shared navigation and housekeeping. onCreate
 * reads two preference files for the user, the client, the feature flags and the check-in state.
 * It then builds a right-hand drawer whose icon grid and shortcut rows open other screens unless
 * the matching flag is "0", and queues general notifications to be shown one dialog at a time. A
 * static ProgressDialog is shared by the download button, the daily sync run from onResume, logout
 * and the sales dashboard request; each flow that creates it does so only when it is null, and
 * each dismisser sets it back to null. Network broadcasts keep the online and offline toggle icons
 * current until onDestroy unregisters the receiver.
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
import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.WebLinkAdapter;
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
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.WebLinkModel;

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
 * Activity behind the web links screen; it also implements NetworkStateReceiver's listener so
 * connectivity changes reach the toggle icons.
 */
public class WebLinkPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    CartModel cart_model;
    TextView working_time_textview;
    NotificationModel notificationmodel;
    ListView lv;
    CustomAdapter customAdapter;
    int user_id;
    /**
     * Static so click listeners can hand it to Singleton and NetworkConnectivity checks; set in
     * onCreate and cleared in onDestroy only while it still points at this instance.
     */
    static Context mContext;
    /**
     * Static and shared by the download, sync, logout and sales dashboard flows. Null means no
     * flow owns a dialog; creators check for null first and dismissers set it back to null, so
     * while one flow's dialog is up, the creation step of the others is skipped.
     */
    static ProgressDialog progressDialog;
    String saleVNew;
    String val;
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    int client_id;
    int location_id;
    DrawerLayout drawer;
    GridView grid;
    /**
     * Holds the notification id of the last detail row handled in notificationDialog.
     */
    int loop_id;
    String value;
    ImageView syncRotateImage;
    /**
     * The location id, check-in and check-out times, ringfence and group values come from the
     * check_out preference file in onCreate; the check-in and check-out times decide where the
     * first bottom shortcut goes.
     */
    int location_id_sharedprefernce;
    String ringfence, check_out_time;
    String check_in_time = "", group_split = "", group = "";
    ArrayList<Task> taskArray = new ArrayList<>();
    ArrayList<Task> locationbasedtaskArray = new ArrayList<>();
    Task taskobj;
    CompulsoryTaskModel compulsoryTaskModel;
    int global_specific_task = 0;

    //Product sync
    String currentDateString = "0000-00-00";
    /**
     * Holds the stored sync date at index 0 and the time at index 1 from ProductUpdateTimeModel;
     * when it is empty the default strings below stay.
     */
    ArrayList<String> timeArray = new ArrayList<>();
    /**
     * Default time strings, replaced by the stored update time and by the current time formatted
     * in onCreate and doSync.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    /**
     * Parsed forms of the current and stored date and time strings; doSync compares currentDate
     * with updateDate to decide whether a sync is due.
     */
    Date currentDate, currentTime;
    Date updateDate, updateTime;
    //update time and date
    String update_dateString = "0000-00-00";
    /**
     * Put before an outstanding amount in the account balance notification, unless CurrencyModel
     * returns a symbol for this client; tax_percentage is loaded alongside it.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * Filled by CurrencyModel.CurrencyTypeAndPercentage, with the symbol at index 0 and the tax
     * percentage at index 1.
     */
    ArrayList<String> currencyArray = new ArrayList<>();
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CalanderSyncModel calanderSyncModel;
    OrdersModel ordersModel;
    //Dialog Box
    Dialog myDialog;
    WebLinkModel webLinkModel;
    /**
     * The list the adapter shows; click positions index straight into it in
     * checkConnectionAndDoAction, so it must stay the same list the adapter holds.
     */
    ArrayList<WebLink> webLinksArray;
    WebLinkAdapter webLinkAdapter;


    /**
     * Order matters here: settings and editor are set before salesDash can queue its request,
     * whose response writes through editor, and mContext is set before any click handler reads it.
     * The view setup below then wires the list, the drawer grid, the bottom shortcuts and the
     * download button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.weblink_list_view);
        // PREFS_NAME holds the sale flag written by salesDash and the key and key1 values; the
        // login data lives in the Constants.appName file read further down.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        // value and val read the same key with different defaults; val is copied into key1 when
        // the logo is tapped.
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        // Registered for connectivity broadcasts here and unregistered in onDestroy; the listener
        // callbacks change the toggle icons that networkToggleOperations looks up.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        mContext = this;
        webLinksArray = new ArrayList<>();
        // Created before its first read just below; logout and doSync use the same model.
        productupdateModel = new ProductUpdateTimeModel(this);
        notificationmodel = new NotificationModel(this);
        webLinkModel = new WebLinkModel(this);
        currencyModel = new CurrencyModel(this);
        //Product sync Time and Date
        timeArray = productupdateModel.DateAndTimeFromModel();

        // The model may return no rows, and two entries are needed for the date and the time; with
        // none, the default strings stay.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        //Getting Current Date And Time
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Both formatters use the Africa/Johannesburg zone, so the current date and time strings
        // follow that zone rather than the device zone.
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
        tf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date todayWithZeroTime = new Date();
        currentDateString = df.format(todayWithZeroTime);
        currenttimeString = tf.format(todayWithZeroTime);

        //Date And Time Functionality
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // These parsers have no zone set, so the stored and current strings are both parsed in the
        // device zone, which keeps their comparison consistent.
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");

        // The Constants.appName file holds the login data: the user and client ids, the saleLog
        // flag used by onBackPressed, and the feature flags read below.
        SharedPreferences sharedpreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedpreferences.getInt("id", 0);
        client_id = sharedpreferences.getInt("client_id", 0);
        saleVNew = sharedpreferences.getString("saleLog", "");
        // The sales dashboard flag is fetched only when the network toggle is on; the response
        // stores it under sale in PREFS_NAME for the logo and the dashboard grid item.
        if (NetworkHandler.isNetworkToggleOn(this)) {
            salesDash();
        }


        // Fills the four Date fields from the strings; a ParseException is only printed, and the
        // fields keep their earlier values.
        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);
            updateTime = sdf1.parse(updatetimeString);
            currentTime = sdf1.parse(currenttimeString);

            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Cart and visited-location models are created here so that logout can clear their tables.
        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        // Feature flags from login. Each gated menu item checks its flag: only the exact string
        // "0" blocks access with the upgrade alert, and any other value, including the default for
        // a missing key, opens the screen.
        adminLocations = sharedpreferences.getString("locations", "");
        adminCalendar = sharedpreferences.getString("calendar", "");
        adminTasks = sharedpreferences.getString("tasks", "");
        adminForms = sharedpreferences.getString("forms", "");
        adminContent_library = sharedpreferences.getString("content_library", "");
        adminWeb_links = sharedpreferences.getString("web_links", "");
        adminSales = sharedpreferences.getString("sales", "");
        adminNotifications = sharedpreferences.getString("notifications", "");
        // Check-out data lives in its own file, which logout clears separately from the login
        // file.
        SharedPreferences preferences = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = preferences.getString("check_out_time", "");
        location_id_sharedprefernce = preferences.getInt("location_id", 0);
        check_in_time = preferences.getString("check_in_time", "");
        ringfence = preferences.getString("rigfence", "");
        group = preferences.getString("group", "");
        group_split = preferences.getString("group_split", "");
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle is wired to the drawer and then its indicator is turned off, so the toolbar
        // shows no drawer icon; the menuRight button below opens and closes the right-hand drawer
        // instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        ImageButton menuButton = findViewById(R.id.menuRight);
        // Looks up toggleOffline and toggleOnline, which the network callbacks later change.
        networkToggleOperations();
        // Toggles the right-hand drawer; Gravity.RIGHT is a physical side and does not flip in
        // right-to-left layouts.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        ImageView closeButton = findViewById(R.id.close);


        //Offline Integration
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        // Models for the offline submission tables, created here so their row counts can be read.
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);

        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();

        // The pending-data marker next to the menu is shown only when
        // CommonFunctions.isOfflineDataExist reports stored offline data; otherwise it keeps its
        // layout visibility.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView notification = (ImageView) findViewById(R.id.menu_notification_count);
            notification.setVisibility(View.VISIBLE);
        }


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        //Syncing
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        // Sets the sync icon once, from the Singleton download flags as they stand at creation;
        // nothing in this class calls it again, so the icon does not follow later flag changes.
        contentDownloadingAlert();
        // Both title views get the OpenSans-Semibold font loaded from assets, and both refresh
        // buttons are hidden on this page.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "OpenSans-Semibold.ttf");
        TextView actionBarTitle = findViewById(R.id.black_actionbar_textview);
        actionBarTitle.setVisibility(View.VISIBLE);
        actionBarTitle.setText("Web Links");
        TextView blackActionbarTextview = findViewById(R.id.tasklists);
        blackActionbarTextview.setVisibility(View.VISIBLE);
        blackActionbarTextview.setText("Web Links Lists");
        actionBarTitle.setTypeface(typeface);
        blackActionbarTextview.setTypeface(typeface);
        ImageButton refreshButton = findViewById(R.id.refresh);
        refreshButton.setVisibility(View.GONE);
        ImageButton refreshButtona = findViewById(R.id.refresh_task_list);
        refreshButtona.setVisibility(View.GONE);
        ImageView imageView = findViewById(R.id.actionbar_logo);
        imageView.setVisibility(View.VISIBLE);
        // A logo tap goes to a dashboard chosen by the sale flag in PREFS_NAME: "1" opens the
        // sales dashboard, "0" the normal one, and any other value, including the "null" default,
        // does nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the value read from key into key1 before leaving; commit writes
                // synchronously.
                editor.putString("key1", val);
                editor.commit();
                try {
                    // getString returns the default for a missing key; the catch only matters when
                    // the stored value has another type, which makes getString throw
                    // ClassCastException.
                    SaleV = settings.getString("sale", "null");
                    Log.e("salevalues", SaleV);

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

            }
        });
        // The list is filled once from WebLinkModel in onCreate; nothing here reloads it while
        // this activity lives.
        lv = (ListView) findViewById(R.id.weblink_list_view);
        webLinksArray = webLinkModel.getAllWeblinks();
        //adapter call
        webLinkAdapter = new WebLinkAdapter(this, webLinksArray);
        lv.setAdapter(webLinkAdapter);
        Log.e("weblinkP::", "size" + webLinksArray.size() + "..........." + webLinksArray);
        // A tap passes the row position on; it indexes webLinksArray because the adapter was built
        // on that same list.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {


                checkConnectionAndDoAction(position);
            }
        });

        NavigationView nav_view = findViewById(R.id.nav_view2);
        GridView gridView = findViewById(R.id.gridview);


        // There are two drawer grids. The listed client ids get a 14-icon grid with a record sale
        // item at position 8, and every other client gets a 13-icon grid without it, so all later
        // positions shift by one. For example, position 9 opens notifications in the first grid
        // and web links in the second.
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
            // SliderAdapter shows gridArray's icons with the row_grid layout; the click switch
            // below maps positions to screens and must follow the same order as this array.
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    switch (position) {
                        // The dashboard item uses the same sale flag rule as the logo tap; with
                        // any value other than "1" or "0", the drawer just closes.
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


                            // Gated items show the upgrade alert and return, which skips the
                            // drawer close at the end of this handler, so the drawer stays open
                            // behind the alert.
                            if (adminLocations.equals("0") || adminLocations == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);

                                startActivity(intent);

                                WebLinkPage.this.finish();
                            }
                            break;
                        case 2:

                            // Stamps the add-location time in Singleton, using the device locale
                            // and zone, before opening the add-location screen; client id 8 gets
                            // the MilestoneAddLocation variant.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if (client_id == 8) {
                                Intent l = new Intent(getApplicationContext(), MilestoneAddLocation.class);

                                startActivity(l);
                                finish();
                            } else
                            {

                                Intent l = new Intent(getApplicationContext(), AddLocation.class);

                                startActivity(l);
                                finish();
                            }
                            break;
                        case 3:


                            if (adminCalendar.equals("0") || adminCalendar == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();

                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), Calender.class);

                                startActivity(intent);
                                finish();

                            }
                            break;
                        case 4:


                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);

                                startActivity(intent);
                                finish();
                            }
                            break;


                        case 5:

                            if (adminForms.equals("0") || adminForms == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();

                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);

                                startActivity(intent);
                                finish();
                            }

                            break;

                        case 6://Content Library

                            if (adminContent_library.equals("0") || adminContent_library == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();

                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), Category.class);

                                startActivity(intent);
                                finish();
                            }


                            break;
                        case 7:


                            if (adminSales.equals("0") || adminSales == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);

                                startActivity(intent);
                                finish();
                            }

                            break;

                        // Record sale exists only in this grid and is not gated by any feature
                        // flag.
                        case 8:
                            Intent recordSales = new Intent(getApplicationContext(), RecordSalesActivity.class);

                            startActivity(recordSales);
                            finish();
                            break;

                        case 9:

                            if (adminNotifications.equals("0") || adminNotifications == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);

                                startActivity(intent);
                                finish();
                            }
                            break;

                        // Web links opens a fresh WebLinkPage and finishes this one, so onCreate
                        // runs again and reads the list anew.
                        case 10:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);

                                startActivity(intent);
                                finish();
                            }


                            break;

                        // Support, sync and logout are not gated by any flag.
                        case 11:

                            Intent t = new Intent(getApplicationContext(), Support.class);

                            startActivity(t);
                            finish();
                            break;

                        // The sync icon opens OfflineCheckInActivity.
                        case 12:
                            Intent l = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(l);
                            finish();
                            break;

                        // Logout does not finish this activity here; logoutFunction finishes it
                        // only after a server reply whose status is not fail.
                        case 13:

                            logoutFunction();
                            break;

                        default:

                            break;
                    }

                    // Looked up again by id, this is the same drawer as the field, closed on the
                    // end side, which is the right side in left-to-right layouts.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        } else {
            // The grid for every other client has the same order without record sale, so
            // notifications, web links, support, sync and logout sit at positions 8 to 12.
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
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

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

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);

                                startActivity(intent);
                                WebLinkPage.this.finish();
                            }
                            break;
                        case 2:

                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if (client_id == 8) {
                                Intent l = new Intent(getApplicationContext(), MilestoneAddLocation.class);

                                startActivity(l);
                                finish();
                            } else
                            {
                                Intent l = new Intent(getApplicationContext(), AddLocation.class);

                                startActivity(l);
                                finish();
                            }
                            break;
                        case 3:


                            if (adminCalendar.equals("0") || adminCalendar == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), Calender.class);

                                startActivity(intent);
                                finish();

                            }
                            break;
                        case 4:


                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);

                                startActivity(intent);
                                finish();
                            }
                            break;


                        case 5:

                            if (adminForms.equals("0") || adminForms == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);

                                startActivity(intent);
                                finish();
                            }

                            break;

                        case 6:

                            if (adminContent_library.equals("0") || adminContent_library == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), Category.class);

                                startActivity(intent);
                                finish();
                            }


                            break;
                        case 7:


                            if (adminSales.equals("0") || adminSales == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);

                                startActivity(intent);
                                finish();
                            }


                            break;

                        // Position 8 here is notifications, not record sale as in the other grid.
                        case 8:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);

                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 9:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {

                                AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                                alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }

                                        });
                                AlertDialog alert11 = alert.create();
                                alert11.show();
                                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);

                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 10:

                            Intent t = new Intent(getApplicationContext(), Support.class);

                            startActivity(t);
                            finish();
                            break;

                        // Position 11 opens OfflineCheckInActivity, matching the sync icon in that
                        // slot.
                        case 11:
                            Intent l = new Intent(getApplicationContext(), OfflineCheckInActivity.class);

                            startActivity(l);
                            finish();
                            break;

                        // Logout is position 12 here, the last icon.
                        case 12:

                            logoutFunction();
                            break;

                        default:

                            break;
                    }

                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        }


        // On each slide and on open, bringChildToFront moves the drawer to the end of the layout's
        // child list, so it draws above the content and gets touches first; requestLayout applies
        // the new order.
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

        // Bottom shortcut: when the stored check-out time equals the literal below and a check-in
        // time is stored, it opens LocationInformationActivity; otherwise it acts like the gated
        // locations item.
        LinearLayout sync_items = findViewById(R.id.linear1);
        sync_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);

                    startActivity(intent);
                    finish();
                } else {

                    if (adminLocations.equals("0") || adminLocations == "0") {

                        AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                        alert.setMessage("Upgrade Account to gain access!").setCancelable(

                                false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }

                                });
                        AlertDialog alert11 = alert.create();
                        alert11.show();
                        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);

                        startActivity(intent);

                        finish();
                    }

                }

            }
        });


        // The remaining bottom shortcuts repeat the grid's gating for tasks, calendar, content
        // library, products, notifications and forms; they need no return because nothing follows
        // the alert.
        LinearLayout tasklist = findViewById(R.id.linear3);
        tasklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminTasks.equals("0") || adminTasks == "0") {
                    AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(

                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);

                    startActivity(intent);
                    finish();
                }

            }
        });

        LinearLayout calender = findViewById(R.id.linear2);
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminCalendar.equals("0") || adminCalendar == "0") {

                    AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(

                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(getApplicationContext(), Calender.class);

                    startActivity(intent);
                    finish();
                }

            }
        });
        LinearLayout category = findViewById(R.id.linear4);
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminContent_library.equals("0") || adminContent_library == "0") {

                    AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(

                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(getApplicationContext(), Category.class);

                    startActivity(intent);
                    finish();
                }

            }
        });
        LinearLayout products = findViewById(R.id.linear5);
        products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminSales.equals("0") || adminSales == "0") {

                    AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(

                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(getApplicationContext(), ProductListExample.class);

                    startActivity(intent);
                    finish();
                }

            }
        });

        LinearLayout notifications = findViewById(R.id.linear6);
        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminNotifications.equals("0") || adminNotifications == "0") {

                    AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(

                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);

                    startActivity(intent);
                    finish();
                }

            }
        });
        LinearLayout forms = findViewById(R.id.bottom_form_layout);
        forms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminForms.equals("0") || adminForms == "0") {

                    AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                    alert.setMessage("Upgrade Account to gain access!").setCancelable(

                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent = new Intent(getApplicationContext(), FormMainPage.class);

                    startActivity(intent);
                    finish();
                }

            }
        });


        // Queues the general notifications; the first dialog shows during onCreate.
        NotificationDialog();
        // Download button: closes the drawer, then requires a connection and then a fast one
        // before the fetch calls start.
        Button downloadButton = findViewById(R.id.footer_sync_items);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                // The no-connection check returns after its alert, so only one alert shows for
                // a tap. Only a fast connection starts the download.
                if (!Singleton.checkConnection(mContext)) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                    alert.setMessage("No Internet Connection for Downloading content").setCancelable(

                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }

                // A connection that NetworkConnectivity does not report as fast gets its own alert
                // and no download.
                if (!NetworkConnectivity.isConnectedFast(mContext)) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                    alert.setMessage("Slow Internet Connection for Downloading content").setCancelable(

                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    // When another flow already owns progressDialog, the tap does nothing more: no
                    // dialog and no fetch calls.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(WebLinkPage.this);

                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));


                        // The cast picks the setButton overload that takes a listener, since a
                        // bare null would also match the Message overload; the button's real click
                        // handling is attached after show below.
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        // The "Ok" button set above is available only after show().
                        Button btn = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                        btn.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // The Singleton fetch calls run in this order; this listener neither waits
                        // for them nor reads any result.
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
                        // This listener ties the dialog to the user's tap, not to the fetches; it
                        // also nulls progressDialog so the next download, sync or logout can
                        // create its own.
                        btn.setOnClickListener(new View.OnClickListener() {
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
     * Looks up both toggle icons and hands them, with this activity, to
     * NetworkHandler.toggleOperation; the network callbacks later change their visibility.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);

    }


    /**
     * Views and state of the notification dialog, rebuilt on each call to notificationDialog.
     */
    Button ok_button;
    /**
     * Index into nids of the next notification to show; notificationDialog increments it after
     * building each dialog.
     */
    int id = 0;
    /**
     * Notification ids collected in NotificationDialog, in the order the model returned them.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    TextView customer_in_account_textview;
    TextView comments_in_account_textview;
    TextView last_delivery_date_textview;
    TextView invioce_number_textview;
    TextView ammount_out_standing_textview;
    TextView customer_in_promo_textview;
    TextView comments_in_promo_textview;
    TextView group_textview;
    TextView start_date_textview;
    TextView end_date_textview;
    TextView pos_required_textview;
    TextView promotion_textview;
    TextView general_textview;
    ArrayList<NotificationDataObject> mainArray;
    ArrayList<NotificationDataObject> checkingNotificationArray;

    /**
     * Cancels all of this app's status bar notifications, loads the general notifications from
     * NotificationModel, collects their ids and shows the first. For example, ids 5, 9 and 12 give
     * nids [5, 9, 12] and a dialog for 5, with id still 0.
     */
    private void NotificationDialog() {

        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();

        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // With no general notifications, no dialog is shown; because id starts at 0, the first
        // collected id is shown first.
        if (nids.size() > 0)
            notificationDialog(nids.get(id));
    }

    /**
     * Builds and shows one dialog for a notification id, then chains: its OK button sets that id's
     * status to "0" and shows the next id. Trace for nids [5, 9, 12]: show 5, id becomes 1; OK on
     * 5 shows 9, id becomes 2; OK on 9 shows 12, id becomes 3; OK on 12 finds 3 not greater than 3
     * and stops.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, or Android throws; here it removes
        // the title bar.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);


        //After load hide all layouts
        accountbalance_layout.setVisibility(View.GONE);
        // All three sections start hidden; each detail row below reveals only the section for its
        // type.
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);
        //initialize textviews
        // Account Balance
        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);
        //Promotion

        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);
        //General
        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);

        //OK BUTTON
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);

        // Detail rows for this id. Several rows can turn on several sections, and a later row of
        // the same type overwrites the earlier row's text.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);


        for (int i = 0; i < checkingNotificationArray.size(); i++) {

            loop_id = checkingNotificationArray.get(i).getNotification_id();

            // Types are matched exactly and case-sensitively: "General" and "Promotion" have their
            // own sections, and any other type string is shown as an account balance.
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
                // firstTen keeps only the leading date part. For example, "yyyy-MM-dd
                // HH:mm:ss" becomes "yyyy-MM-dd". A value shorter than 10 characters is kept
                // whole, and a missing one shows as empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));


            } else {

                accountbalance_layout.setVisibility(View.VISIBLE);

                // The currency lookup runs for each account balance row; with no row for this
                // client, the symbol stays as it was, starting as R.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }

                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is put before the amount with no space; for example, R and 150.00
                // show as R150.00.
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));


            }
        }
        // Incremented before the dialog shows, so when OK runs, id already points at the next
        // entry in nids.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                // Status "0" is written for this id before the next dialog is built.
                notificationmodel.update_by_status(inner_id, "0");

                // The bound is the size of the loaded notification list, which added one id to
                // nids per entry, so nids.get(id) stays in range.
                if (notificationDataObjectArrayList.size() > id)
                    notificationDialog(nids.get(id));
            }
        });
        myDialog.show();
    }

    /**
     * Back uses saleVNew, read at creation from the saleLog key in the login file, not the sale
     * key that the logo and grid read: "1" opens the sales dashboard, and any other value,
     * including the empty default, opens the normal one.
     */
    @Override
    public void onBackPressed() {
        // An open drawer is only closed; otherwise the page is left.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            return;
        }
        if (saleVNew.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
            startActivity(intent);
            finish();
        }


    }

    /**
     * Logout needs the network toggle on; in offline mode it only shows an alert. Online, it posts
     * user_id to Constants.KLogout through the app's Volley queue and acts on the reply's status.
     */
    public void logoutFunction() {

        if (NetworkHandler.isNetworkToggleOn(this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                // show is called before the title and message are set; the later setters update
                // the dialog already on screen.
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }


            // Volley delivers both callbacks on the main thread, so they can touch views and
            // progressDialog directly.
            StringRequest logoutReq = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    System.out.println(response);
                    Log.e("Response:", response);

                    try {

                        JSONObject UserdefaultDetails = new JSONObject(response);

                        // A missing status key throws JSONException. That path dismisses the
                        // dialog and shows the logout failure alert; the user stays logged in.
                        String status = UserdefaultDetails.getString(Constants.RESPONSE_STATUS);

                        // Dismissed before the branch, so neither the failure alert nor the next
                        // screen opens under the spinner.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }


                        // Only a status of fail, in any letter case, counts as failure; every
                        // other status value goes on to log out.
                        if (status.equalsIgnoreCase("fail")) {

                            AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                            alert.setMessage("Failed to Logout").setCancelable(

                                    false).setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }

                                    });
                            AlertDialog alert11 = alert.create();
                            alert11.show();
                            alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {

                            // Local cleanup runs before the preference files are cleared: the
                            // model tables, the Singleton page, count and discount, then the
                            // database through LogoutUtil.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();

                            Singleton.TaskPage = "";
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;


                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            //clear sharedPreference on logout
                            SharedPreferences shared = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                            // The login file and the check_out file are both emptied with clear
                            // and commit, so the next start has no user id, client id, flags or
                            // check-in state.
                            SharedPreferences.Editor preferenceEditor = shared.edit();
                            preferenceEditor.clear();
                            preferenceEditor.commit();

                            SharedPreferences sharedPreferences = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.commit();
                            // MainActivity is started and this page is finished; this code does
                            // nothing to other activities in the back stack.
                            Intent main = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(main);
                            finish();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AlertDialog.Builder alert = new AlertDialog.Builder(WebLinkPage.this);
                        alert.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", null);
                        AlertDialog alert11 = alert.create();
                        alert11.show();
                        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }, new Response.ErrorListener() {
                @Override

                public void onErrorResponse(VolleyError error) {
                    // On a network error the dialog closes and the user stays logged in.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    Toast.makeText(WebLinkPage.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }

            )

            {

                // Volley calls getParams when it builds the POST body; user_id is read at that
                // moment, from the field set in onCreate.
                @Override

                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }
            };
            // The request is added to ApplicationController's shared queue; logoutFunction returns
            // straight away with the dialog showing.
            ApplicationController.getInstance().addToRequestQueue(logoutReq);
        } else {
            //Offline
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // In offline mode nothing is sent and the user stays logged in.
            alert.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(

                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }

                    });
            AlertDialog alert11 = alert.create();
            alert11.show();
            alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }


    }

    /**
     * Fetches the sales dashboard flag for this client and stores it under sale in PREFS_NAME,
     * where the logo and the dashboard grid item later read it to pick a dashboard. The request is
     * sent only when NetworkConnectivity reports a fast connection; otherwise an alert is shown.
     */
    public void salesDash() {

        if (NetworkConnectivity.isConnectedFast(this)) {

            StringRequest logoutReq = new StringRequest(Request.Method.POST,
                    Constants.KSales_dashboard, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    System.out.println(response);
                    Log.e("salesdashboard:", response);

                    try {

                        JSONObject salesDashboards = new JSONObject(response);

                        // status is read first, so a reply without it throws before sale is
                        // written; a reply without salesdashboard also throws and leaves the
                        // stored sale value unchanged.
                        String status = salesDashboards.getString(Constants.RESPONSE_STATUS);
                        String salesDashboard = salesDashboards.getString("salesdashboard");
                        // commit writes synchronously on the main thread, so a logo tap right
                        // after this sees the new value.
                        editor.putString("sale", salesDashboard);
                        editor.commit();
                        Log.e("salevalue ", salesDashboard);


                        // salesDash creates no dialog; this only dismisses and nulls one that
                        // another flow may own.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }


                        if (status.equalsIgnoreCase("fail")) {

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
                    // A network error leaves the stored sale value unchanged and only shows a
                    // toast.
                    Toast.makeText(WebLinkPage.this, "Could not connect to server. This is likely due to weak internet connection", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }

            ) {

                // The body carries only client_id, from the field set in onCreate.
                @Override

                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));

                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(logoutReq);
        } else {

            // Shown when the connection is missing or not fast; no request is sent.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("NetWork Connection Slow to Login").setCancelable(

                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }

                    });
            AlertDialog alert11 = alert.create();
            alert11.show();
            alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }


    }

    /**
     * With the network toggle on, opens Webview with the row's URL under file and its name under
     * webname, then finishes this page; with the toggle off, it shows the offline alert and the
     * page stays.
     */
    private void checkConnectionAndDoAction(int listPosition) {


        if (NetworkHandler.isNetworkToggleOn(WebLinkPage.this)) {
            // listPosition comes from the ListView click on the adapter built over this list, so
            // get is in range.
            WebLink webLink = webLinksArray.get(listPosition);
            Intent intent = new Intent(getApplicationContext(), Webview.class);
            intent.putExtra("file", webLink.getWeb_url());
            intent.putExtra("webname", webLink.getWeblink_name());
            startActivity(intent);
            finish();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(

                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }

                    });
            AlertDialog alert11 = alert.create();
            alert11.show();
            alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }


    }

    /**
     * Shows and spins the sync icon when any Singleton download flag is set, and hides it with its
     * animation cleared when all are false; doSync checks the same set of flags.
     */
    private void contentDownloadingAlert() {

        // Stop the sync symbol once no download is running
        if ((!Singleton.isGetAllCartSearchLocations) && (!Singleton.isGetWebLinkData) && (!Singleton.isGetVistedLocations)
                && (!Singleton.isGetContent) && (!Singleton.isGetFormMAinPage) && (!Singleton.isGetFormData) && (!Singleton.isGetCurrencyDetails)
                && (!Singleton.isGetPriceList) && (!Singleton.isTask_questions) && (!Singleton.isGetTaskLists) && (!Singleton.isGetCategories)
                && (!Singleton.isGetProductType) && (!Singleton.isGetAllProducts) && (!Singleton.isGetRecordSales) && (!Singleton.isGetBrand)
                && (!Singleton.isGetDeliveryInstructions) && (!Singleton.isGetcheckoutSetting) && (!Singleton.isGetAllSearchLocations)
                && (!Singleton.isGetWeekData) && (!Singleton.isTodayList)) {
            // clearAnimation is needed besides GONE so that a rotation started earlier stops.
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();

        } else {
            rotateLoading();
        }

    }


    /**
     * Loads the rotate animation and repeats it without end; it stops only through clearAnimation
     * in contentDownloadingAlert.
     */
    private void rotateLoading() {

        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
    }

    /**
     * Syncs content when the stored sync date differs from today's date in the Africa/Johannesburg
     * zone. The sync needs the network toggle online and no download flag set; it then calls
     * CommonFunctions.syncServices and stores today's date. Runs from onResume, so it also runs
     * right after onCreate.
     */
    private void doSync() {

        // timeArray is read again here, so a date stored by an earlier sync of this activity is
        // used.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        //Getting Current Date And Time
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
        tf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date todayWithZeroTime = new Date();
        currentDateString = df.format(todayWithZeroTime);
        currenttimeString = tf.format(todayWithZeroTime);
        Log.e("Current date and time", currentDateString);

        //Date And Time Functionality
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        //Date Compare results
        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);
            updateTime = sdf1.parse(updatetimeString);
            currentTime = sdf1.parse(currenttimeString);
            int sysc_content = 0;
            // Both dates are parsed from yyyy-MM-dd strings at midnight, so compareTo gives 0 only
            // for the same day. If the stored date is yesterday the result is 1, and any nonzero
            // result, earlier or later, leads to a sync.
            sysc_content = currentDate.compareTo(updateDate);

            Log.d("MapActivity", "doSync: " + sysc_content);


            // On the same day nothing happens, not even the offline alert.
            if (sysc_content != 0) {
                if (NetworkHandler.isNetworkToggleOn(this)) {
                    // If any download flag is still set, the sync is skipped silently and the
                    // stored date is not updated, so the next resume checks again.
                    if (
                            (!Singleton.isGetAllCartSearchLocations) && (!Singleton.isGetWebLinkData) && (!Singleton.isGetVistedLocations)
                                    && (!Singleton.isGetContent) && (!Singleton.isGetFormMAinPage) && (!Singleton.isGetFormData) && (!Singleton.isGetCurrencyDetails)
                                    && (!Singleton.isGetPriceList) && (!Singleton.isTask_questions) && (!Singleton.isGetTaskLists) && (!Singleton.isGetCategories)
                                    && (!Singleton.isGetProductType) && (!Singleton.isGetAllProducts) && (!Singleton.isGetRecordSales) && (!Singleton.isGetBrand)
                                    && (!Singleton.isGetDeliveryInstructions) && (!Singleton.isGetcheckoutSetting) && (!Singleton.isGetAllSearchLocations)
                                    && (!Singleton.isGetWeekData) && (!Singleton.isTodayList))
                    {

                        // The dialog and its auto-dismiss timer are created only when no flow owns
                        // progressDialog; Singleton.flagCount is reset along with it.
                        if (progressDialog == null) {
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(WebLinkPage.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener)null);
                            progressDialog.show();
                            // dialogButton is set only when a new dialog is made here; otherwise
                            // it keeps its earlier value.
                            dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                            // A Handler on the main thread dismisses the dialog after 8 * 1000 ms,
                            // if it is still showing, whatever state the sync is in.
                            final android.os.Handler handler = new android.os.Handler();
                            final Runnable mrunnable = new Runnable() {
                                @Override
                                public void run() {

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }

                                }


                            };
                            handler.postDelayed(mrunnable, 8 * 1000);


                        }

                        // Today's date is stored with update_byID for row 1 and this user right
                        // after syncServices returns, which is what stops a second sync on the
                        // same day.
                        CommonFunctions.syncServices();

                        //update time and date

                        productupdateModel.update_byID(1, currentDateString, user_id);

                        // Cancel dismisses the dialog and resets Singleton.count; nothing here
                        // stops the sync already started.
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Singleton.count = 0;
                            }
                        });
                    }

                } else {
                    //Offline
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    // With a sync due in offline mode, this alert shows on every resume until the
                    // toggle is online and a sync stores today's date.
                    alert.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(

                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }

                            });
                    AlertDialog alert11 = alert.create();
                    alert11.show();
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Each return to this page, including the first after onCreate, checks whether a sync is due.
     */
    @Override
    protected void onResume() {
        super.onResume();

        doSync();
    }

    ImageView toggleOffline, toggleOnline;
    private NetworkStateReceiver networkStateReceiver;
    CurrencyModel currencyModel;

    /**
     * Recomputes the toggle state from the network. The icons change only when NetworkHandler
     * reports the setting as set by the network; any other setting leaves them as they are.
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
     * Mirror of networkAvailable: shows the offline icon when the toggle follows the network.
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
     * Removes this listener and unregisters the receiver, pairing with the registerReceiver call
     * in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        // mContext is cleared only while it still refers to this instance, so a newer page that
        // has already set it keeps its value.
        if (mContext == this) {
            mContext = null;
        }
    }

    /**
     * Feature flag strings from the login file, read in onCreate; only "0" blocks the matching
     * screen.
     */
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    private Toolbar toolbar;
    ProductUpdateTimeModel productupdateModel;


    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    /**
     * The neutral Cancel button of the sync dialog made in doSync; static like progressDialog.
     */
    static Button dialogButton;
    /**
     * The sale flag, read from PREFS_NAME on each logo tap or dashboard item tap.
     */
    String SaleV;
    /**
     * Icon resources for the drawer grid; their order defines the positions the grid click switch
     * handles.
     */
    Integer[] gridArray;

}
