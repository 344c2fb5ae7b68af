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
package com.ixnorex.georep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.ServiceHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Registered as the click listener of the submit button and as a NetworkStateReceiver listener. It
 * also implements the MultiSelectionSpinner selection callback. The callback bodies are not part
 * of the onCreate flow shown here.
 */
public class TaskActivity extends AppCompatActivity
        implements  View.OnClickListener,
        MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * currentDate, currentTime, updateDate and updateTime hold parsed values from onCreate. They
     * stay null if any parse in that try block fails before reaching them.
     */
    Date currentDate;
    /**
     * Placeholder in yyyy-MM-dd shape, always overwritten in onCreate with the current date in the
     * Africa/Johannesburg zone.
     */
    String currentDateString = "0000-00-00";
    Date currentTime;
    Date updateDate;
    Date updateTime;
    /**
     * Default when ProductUpdateTimeModel returns no rows; otherwise replaced with the stored time
     * at index 1 of its result.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    Button submit_button;
    /**
     * Feature flags copied from the app-named preferences. Each navigation entry checks its own
     * flag, and only the exact value "0" blocks the feature with an upgrade dialog.
     */
    String adminLocations, adminCalendar, adminTasks, radioStore;
    /**
     * SaleV is reread from settings every time the dashboard tile is tapped. A value of "1" opens
     * the sales dashboard and "0" opens the plain dashboard.
     */
    String adminForms, adminContent_library, adminWeb_links, SpinVal,val, Photobutton,SaleV;
    String adminSales, adminNotifications,value;
    DrawerLayout drawer;
    /**
     * Filled from the check-out preferences. The Locations bottom-bar entry uses check_out_time
     * and check_in_time together to decide between location information and the map.
     */
    String check_out_time, check_in_time = "", type_in_shared;
    /**
     * ringfence is read from the key spelled "rigfence", so a writer of that file must use the
     * same spelling.
     */
    String ringfence, group = "", group_split = "";
    ImageView timerImage;
    Activity mTaskActivity;
    /**
     * task_id comes from the intent extras. user_id and client_id come from the app-named
     * preferences with default 0, and client_id selects which drawer grid layout is built.
     */
    int task_id, user_id, client_id;
    int location_id_sharedprefernce;
    /**
     * Editor of the "PREFS_NAME" file. It is shared by onCreate and the refresh dialog, and each
     * change is followed by commit.
     */
    SharedPreferences.Editor editor;
    Toolbar toolbar;
    LinearLayout mainLayout;
    /**
     * Filled from ProductUpdateTimeModel: index 0 is a date string and index 1 a time string.
     */
    ArrayList<String> timeArray =  new ArrayList<String>();
    CompulsoryTaskModel compulsoryTaskModel;
    ScrollView scrollView;
    SharedPreferences settings;
    TaskModel taskModel;
    Task taskQuestion;
    String compulsory;
    TaskQuestionsModel taskquestonsmodel;
    TaskGroupModel taskGroupModel;
    StoreTaskAnswerModel storeTaskAnswerModel;
    ProductModel productModel;
    ProductUpdateTimeModel productupdateModel;
    NotificationModel notificationmodel;
    /**
     * Created and registered for connectivity broadcasts in onCreate, with this activity added as
     * its listener.
     */
    private NetworkStateReceiver networkStateReceiver;
    String locType;
    private GoogleApiClient client2;
    /**
     * Static, so it holds the most recently created instance. The sync button passes it to the
     * connection checks.
     */
    static Context mContext;
    AddLocationSyncModel addLocationSyncModel;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    CalanderSyncModel calanderSyncModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    CartModel cart_model;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    GridView gridView;
    /**
     * Drawable ids for the drawer grid. A tapped item's position indexes this array, and the click
     * switch relies on that order.
     */
    Integer[] gridArray;
    // Progress Dialog Object
    ProgressDialog progressDialog;
    private ServiceHandler mServiceHandler;
    String task_name;
    int id = 0;
    /**
     * Read from the app-named preferences with default 0.
     */
    int ring_reference_distance;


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


            // Both network checks run on every press. The no-connection dialog does not return, so
            // the speed check below still runs and can show a second dialog or start the
            // downloads.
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
}
