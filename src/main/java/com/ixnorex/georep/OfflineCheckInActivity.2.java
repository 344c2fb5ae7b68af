package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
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
import android.widget.ListView;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.adapter.OfflineAddLocationAdapter;
import com.ixnorex.georep.adapter.OfflineCalanderAdapter;
import com.ixnorex.georep.adapter.OfflineFormAdapter;
import com.ixnorex.georep.adapter.OfflineOrderAdapter;
import com.ixnorex.georep.adapter.OfflineRecordSaleAdapter;
import com.ixnorex.georep.adapter.OfflineStockTakeAdapter;
import com.ixnorex.georep.adapter.OfflineTaskAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Offline sync screen: lists the items stored while offline (check-ins, tasks, orders,
 * added locations, forms, record sales and stock takes) and lets the user sync them.
 */
public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Read from "PREFS_NAME"; the "sale" key decides which dashboard the home actions open.
     * Account settings and check-in state come from other preference files.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    String SaleV;
    DrawerLayout drawer;
    private Toolbar toolbar;
    ImageView check_in_sync, task_in_sync, orders_in_sync, add_location_in_sync, form_in_sync, recordSale_in_sync, stock_take_in_sync;
    LinearLayout no_items_layout, layoutOfflineCalander, layoutOfflineTask, layoutOfflineOrder, layoutOfflineAddLocation,sync_button_layout,layoutOfflineForm,layoutOfflineRecordSale,layoutOfflineStockTake;
    ListView calenderofflenefunctionalitylistview, taskofflenefunctionalitylistview, orderofflenefunctionalitylistview, add_locationfflenefunctionalitylistview,formfflenefunctionalitylistview,recordSaleOfflineListView,stockTakeOfflineListView;

    Context mContext;
    String check_in_time = "";
    OfflineCalanderAdapter offlineCalanderAdapter;
    OfflineAddLocationAdapter offlineAddLocationAdapter;
    OfflineTaskAdapter offlineTaskAdapter;
    OfflineRecordSaleAdapter offlineRecordSaleAdapter;
    OfflineOrderAdapter offlineOrderAdapter;
    OfflineFormAdapter offlineFormAdapter;
    OfflineStockTakeAdapter offlineStockTakeAdapter;
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
    ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    ArrayList<Question> task_questions_array = new ArrayList<>();
    ArrayList<Order> orderArrayList = new ArrayList<>();
    Integer[] gridArray;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    TaskQuestionsSyncTable taskQuestionsSyncTable;
    FormQuestionsSyncTable formQuestionsSyncTable;
    CalanderSyncModel calanderSyncModel;
    AddLocationSyncModel addLocationSyncModel;
    OrdersModel ordersModel;
    OrderItemsModel orderItemsModel;
    StockSubmitOfflineDb stockSubmitOfflineDb;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    FormSyncSubmissionTable formSyncSubmissionTable;
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    TaskModel taskModel;
    Date currentDate,currentTime,updateDate,updateTime;


    String check_out_time;
    String type;
    String location_name, street_address, pincode, city, state, country;
    int location_id_sharedprefernce;

    CartModel cart_model;
    /**
     * Placeholder until onCreate formats today's date in the Africa/Johannesburg zone.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<String>();
    /**
     * Keeps this value unless ProductUpdateTimeModel returns a stored date and time.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString="0000-00-00";
    ProductUpdateTimeModel productupdateModel;
    int id = 0;
    CompulsoryTaskModel compulsoryTaskModel;
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreFormAnswersModel storeFormAnswersModel;

    NotificationModel notificationmodel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    public Button syncAllButton;
    private GoogleApiClient client;
    int user_id,client_id;

    Double latitude,longitude;
    ProgressDialog progressDialog;
    private NetworkStateReceiver networkStateReceiver;
    String ringfence, saleVNew;
    int ring_reference_distance;

    /**
     * Builds the sync screen. It loads every offline store, shows only the sections that have
     * rows, sizes each list to fit its rows, and wires the sync, drawer and footer actions. The
     * account flags are read before any listener that checks them is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offlinecalamdercheckinlayout);
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        mContext = this;
        Context contextMine = getApplicationContext();
        cart_model = new CartModel(contextMine);
        notificationmodel = new NotificationModel(OfflineCheckInActivity.this);
        offlineLocationVisitedModel=new OfflineLocationVisitedModel(OfflineCheckInActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        storeTaskAnswerModel = new StoreTaskAnswerModel(this);
        productupdateModel = new ProductUpdateTimeModel(OfflineCheckInActivity.this);
        storeFormAnswersModel = new StoreFormAnswersModel(this);

        // Index 0 is read as the date and index 1 as the time. Both are read only when the list is
        // not empty, so an empty result keeps the defaults.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {

            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // Registered here so network changes reach this activity through the listener callback
        // while it is running.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(OfflineCheckInActivity.this);

        // The current date and time are formatted in the Africa/Johannesburg zone. The parsers
        // below use the device default zone, so the parsed values carry those wall-clock fields
        // rather than an instant.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
        timeFormatter.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormatter.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date todayDate = new Date();
        currentDateString = dateFormatter.format(todayDate);
        currenttimeString = timeFormatter.format(todayDate);

        SimpleDateFormat todayDateFormatter=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat todayTimeFormatter=new SimpleDateFormat("HH:mm:ss");
        // A ParseException only prints a stack trace. Any Date not assigned before the failure
        // stays null.
        try {
            currentDate=todayDateFormatter.parse(currentDateString);
            updateDate=todayDateFormatter.parse( update_dateString);
            updateTime=todayTimeFormatter.parse(updatetimeString);
            currentTime=todayTimeFormatter.parse(currenttimeString) ;
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Singleton's copy of the coordinates is updated only when a location is available.
        // Otherwise the settings prompt is shown and latitude and longitude stay null.
        GPSTracker gps = new GPSTracker(mContext, OfflineCheckInActivity.this);
        if (gps.canGetLocation()) {
             latitude = gps.getLatitude();
             longitude = gps.getLongitude();
            Singleton.latitude = latitude;
            Singleton.longitude = longitude;
        } else {
            gps.showSettingsAlert();
        }
        // A missing user or client id reads as 0, so no client-specific menu or routing branch
        // matches.
        SharedPreferences shared = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id=shared.getInt("id",0);
        client_id=shared.getInt("client_id",0);
        ring_reference_distance=shared.getInt("ring_reference_distance",0);
        saleVNew=shared.getString("saleLog","");

        salesDash();

        adminLocations=shared.getString("locations","");
        adminCalendar=shared.getString("calendar","");

        adminTasks=shared.getString("tasks","");
        adminForms=shared.getString("forms","");
        adminContent_library=shared.getString("content_library","");
        adminWeb_links=shared.getString("web_links","");
        adminSales=shared.getString("sales","");
        adminNotifications=shared.getString("notifications","");

        // Check-in state saved by the check-in flow. An empty check_in_time means there is no
        // active check-in.
        SharedPreferences settings1 = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = settings1.getString("check_out_time", "");
        location_id_sharedprefernce = settings1.getInt("location_id", 0);
        check_in_time = settings1.getString("check_in_time", "");
        ringfence=settings1.getString("rigfence","");
        type=settings1.getString("type","");
        location_name=settings1.getString("location_name","");
        street_address=settings1.getString("adddress","");
        pincode=settings1.getString("pincode","");
        city=settings1.getString("city","");
        state=settings1.getString("state","");
        country=settings1.getString("country","");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // The toggle's own indicator is hidden. The right-hand drawer is opened and closed by the
        // menuRight button instead.
        drawerToggle.setDrawerIndicatorEnabled(false);
        ImageButton button = (ImageButton) findViewById(R.id.menuRight);
        networkToggleOperations();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer: it closes if it is open and opens otherwise.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView getclose = (ImageView) findViewById(R.id.close);

        getclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });


        TextView actionbartxt = (TextView) findViewById(R.id.black_actionbar_textview);
        actionbartxt.setText("Sync Items");
        Typeface font = Typeface.createFromAsset(this.getAssets(), "OpenSans-Semibold.ttf");
        actionbartxt.setTypeface(font);

        ImageView location_image = (ImageView) findViewById(R.id.location_image);
        location_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The default is the string "null". A value other than "1" or "0" leaves the
                    // user on this screen.
                    SaleV = settings.getString("sale", "null");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (SaleV.equals("1")) {
                    Log.e("if in dash:", "onlydash" + SaleV);
                    Intent loginIntent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                    startActivity(loginIntent);
                    finish();
                }

                else if (SaleV.equals("0")) {
                    Intent loginIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
                    startActivity(loginIntent);
                    finish();
                }

            }
        });
        calenderofflenefunctionalitylistview = (ListView) findViewById(R.id.offline_list_view);
        taskofflenefunctionalitylistview = (ListView) findViewById(R.id.offline_task_list_view);
        orderofflenefunctionalitylistview = (ListView) findViewById(R.id.offline_cart_list_view);
        add_locationfflenefunctionalitylistview = (ListView) findViewById(R.id.offline_add_location_list_view);
        formfflenefunctionalitylistview = (ListView) findViewById(R.id.offline_form_list_view);
        recordSaleOfflineListView = (ListView) findViewById(R.id.offline_recordsale_list_view);
        stockTakeOfflineListView = (ListView) findViewById(R.id.offline_stocktake_list_view);

        layoutOfflineCalander = (LinearLayout) findViewById(R.id.calander_layout);
        layoutOfflineTask = (LinearLayout) findViewById(R.id.task_layout);
        layoutOfflineOrder = (LinearLayout) findViewById(R.id.cart_layout);
        layoutOfflineAddLocation = (LinearLayout) findViewById(R.id.add_location_layout);
        sync_button_layout = (LinearLayout) findViewById(R.id.sync_button_layout);
        no_items_layout = (LinearLayout) findViewById(R.id.no_items_layout);
        layoutOfflineForm  = (LinearLayout) findViewById(R.id.form_layout);
        layoutOfflineRecordSale = (LinearLayout) findViewById(R.id.recordsales_layout);
        layoutOfflineStockTake = (LinearLayout) findViewById(R.id.stock_take_layout);

        syncAllButton=(Button) findViewById(R.id.offline_sync_buttton);

        calanderSyncModel = new CalanderSyncModel(this);
        taskQuestionsSyncTable = new TaskQuestionsSyncTable(this);
        // Task questions are loaded here. The task list shown below comes from the submission
        // table, not from this array.
        task_questions_array = taskQuestionsSyncTable.getAllTaskQuestionsSyncTable();
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        formQuestionsSyncTable=new FormQuestionsSyncTable(this);
        formSyncSubmissionTable=new FormSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable=new RecordSaleSyncSubmissionTable(this);
        stockSubmitOfflineDb=new StockSubmitOfflineDb(this);

        offline_check_in_arrayList = calanderSyncModel.getSyncData();

        offlineCalanderAdapter= new OfflineCalanderAdapter(this, offline_check_in_arrayList);
         calenderofflenefunctionalitylistview.setAdapter(offlineCalanderAdapter);

        orderItemsModel = new OrderItemsModel(this);
        ordersModel = new OrdersModel(this);
        taskModel = new TaskModel(this);
        addLocationSyncModel=new AddLocationSyncModel(this);

        add_location_array_list=addLocationSyncModel.getAllLocations();
        offlineAddLocationAdapter= new OfflineAddLocationAdapter(this,add_location_array_list);
         add_locationfflenefunctionalitylistview.setAdapter(offlineAddLocationAdapter);
        //task code

        gettaskidarray = taskSyncSubmissionTable.getAllTaskQSubmissionSyncTable();
        offlineTaskAdapter= new OfflineTaskAdapter(this,gettaskidarray);
        taskofflenefunctionalitylistview.setAdapter(offlineTaskAdapter);
        //order code

        orderArrayList = ordersModel.getAllOrders();
        offlineOrderAdapter=new OfflineOrderAdapter(this,orderArrayList);
        orderofflenefunctionalitylistview.setAdapter(offlineOrderAdapter);

        //Form code
        getformsubmissionarray=formSyncSubmissionTable.getAllFormQSubmissionSyncTable();
        offlineFormAdapter=new OfflineFormAdapter(this,getformsubmissionarray);
        formfflenefunctionalitylistview.setAdapter(offlineFormAdapter);

        //RecordSale code
        recordSaleOfflinelArray=recordSaleSyncSubmissionTable.getAllProducts();
        offlineRecordSaleAdapter=new OfflineRecordSaleAdapter(this,recordSaleOfflinelArray);
        recordSaleOfflineListView.setAdapter(offlineRecordSaleAdapter);

        //Stock Take code
        stockTakeArrayList=stockSubmitOfflineDb.getAllStockOffline();
        offlineStockTakeAdapter=new OfflineStockTakeAdapter(this,stockTakeArrayList);
        stockTakeOfflineListView.setAdapter(offlineStockTakeAdapter);


        //record sale visible
        if(recordSaleOfflinelArray.size()>0)
        {
            layoutOfflineRecordSale.setVisibility(View.VISIBLE);
        }

        if(getformsubmissionarray.size()>0)
        {
            layoutOfflineForm.setVisibility(View.VISIBLE);
        }

        if (offline_check_in_arrayList.size() > 0) {
            layoutOfflineCalander.setVisibility(View.VISIBLE);
        }

        if(add_location_array_list.size()>0)
        {
            layoutOfflineAddLocation.setVisibility(View.VISIBLE);
        }


        //task visible
        if (gettaskidarray.size() > 0) {

            layoutOfflineTask.setVisibility(View.VISIBLE);

        }

        if(orderArrayList.size()>0)
        {
            layoutOfflineOrder.setVisibility(View.VISIBLE);
        }

        if(stockTakeArrayList.size()>0)
        {
            layoutOfflineStockTake.setVisibility(View.VISIBLE);
        }

        // When all seven stores are empty, the "no items" view is shown. The sync area is made
        // INVISIBLE rather than GONE, so it still takes up layout space.
        if (offline_check_in_arrayList.size() == 0 && add_location_array_list.size() == 0 && gettaskidarray.size() == 0 && orderArrayList.size() == 0&&getformsubmissionarray.size()==0&&recordSaleOfflinelArray.size()==0&&stockTakeArrayList.size()==0) {
            no_items_layout.setVisibility(View.VISIBLE);
            sync_button_layout.setVisibility(View.INVISIBLE);
        }

        // Each list is given a fixed height of (rows + 1) times the first row's height so it shows all rows
        if(offlineCalanderAdapter.getCount() >=1)
        {
            View item = offlineCalanderAdapter.getView(0, null, calenderofflenefunctionalitylistview);
            item.measure(0, 0);

            double totalHeight1 = (offlineCalanderAdapter.getCount() + 1) *item.getMeasuredHeight();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) totalHeight1);

            calenderofflenefunctionalitylistview.setLayoutParams(params);
        }

        if(offlineAddLocationAdapter.getCount() >=1) {
            View item = offlineAddLocationAdapter.getView(0, null, add_locationfflenefunctionalitylistview);
            item.measure(0, 0);

            double totalHeight1 = (offlineAddLocationAdapter.getCount() + 1) *item.getMeasuredHeight();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) totalHeight1);

            add_locationfflenefunctionalitylistview.setLayoutParams(params);
        }



        if(offlineTaskAdapter.getCount() >=1) {
            View item = offlineTaskAdapter.getView(0, null, taskofflenefunctionalitylistview);
            item.measure(0, 0);

            double totalHeight1 = (offlineTaskAdapter.getCount() + 1) * item.getMeasuredHeight();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) totalHeight1);

            taskofflenefunctionalitylistview.setLayoutParams(params);
        }

        if ( offlineOrderAdapter.getCount() >= 1) {

            View item = offlineOrderAdapter.getView(0, null, orderofflenefunctionalitylistview);
            item.measure(0, 0);

            double totalHeight1 = (offlineOrderAdapter.getCount() + 1) * item.getMeasuredHeight();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) totalHeight1);

            orderofflenefunctionalitylistview.setLayoutParams(params);
        }


        if(offlineFormAdapter.getCount()>=1)
        {
            View item=offlineFormAdapter.getView(0,null,formfflenefunctionalitylistview);
            item.measure(0,0);
            double totalHeight1 = (offlineFormAdapter.getCount() + 1) *item.getMeasuredHeight();
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) totalHeight1);
            formfflenefunctionalitylistview.setLayoutParams(params);
        }

        if(offlineRecordSaleAdapter.getCount()>=1)
        {
            View item=offlineRecordSaleAdapter.getView(0,null,recordSaleOfflineListView);
            item.measure(0,0);
            double totalHeight1= (offlineRecordSaleAdapter.getCount()+1)*item.getMeasuredHeight();
            LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)totalHeight1);
            recordSaleOfflineListView.setLayoutParams(parms);
        }

        if(offlineStockTakeAdapter.getCount()>=1)
        {
            View item=offlineStockTakeAdapter.getView(0,null,stockTakeOfflineListView);
            item.measure(0,0);
            double totalHeight1 = (offlineStockTakeAdapter.getCount()+1)*item.getMeasuredHeight();
            LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) totalHeight1);
            stockTakeOfflineListView.setLayoutParams(params);
        }
        // The button is disabled first so repeated taps cannot start overlapping syncs. On the
        // offline path it is re-enabled after the dialog. On the online path, re-enabling is left
        // to syncAllButtonMetod.
        syncAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncAllButton.setEnabled(false);
                // This reads the app's offline-mode toggle, not the live connection state.
                boolean isToggleOn = NetworkHandler.isNetworkToggleOn(OfflineCheckInActivity.this);
                if (isToggleOn) {

                    syncAllButtonMetod();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                 final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    syncAllButton.setEnabled(true);
                }
            }
        });

        check_in_sync = (ImageView) findViewById(R.id.check_in_sync);
        task_in_sync = (ImageView) findViewById(R.id.tasks_in_sync);
        orders_in_sync = (ImageView) findViewById(R.id.products_in_sync);
        add_location_in_sync=(ImageView)findViewById(R.id.add_location_in_sync);
        form_in_sync=(ImageView)findViewById(R.id.form_in_sync);
        recordSale_in_sync=(ImageView)findViewById(R.id.recordsale_in_sync);
        stock_take_in_sync=(ImageView)findViewById(R.id.stock_take_in_sync);
        // The per-section sync icons start GONE. Each click handler disables its own icon before
        // syncing to block double taps. The record-sale icon is the exception: it is not disabled.
        check_in_sync.setVisibility(View.GONE);
        task_in_sync.setVisibility(View.GONE);
        orders_in_sync.setVisibility(View.GONE);
        add_location_in_sync.setVisibility(View.GONE);
        form_in_sync.setVisibility(View.GONE);
        recordSale_in_sync.setVisibility(View.GONE);
        stock_take_in_sync.setVisibility(View.GONE);

        stock_take_in_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stock_take_in_sync.setEnabled(false);
                stockTakeSyncMethod();

            }
        });

        recordSale_in_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSaleSyncMethod();
            }
        });

        form_in_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                form_in_sync.setEnabled(false);
                FormSyncMethod();
            }
        });
        check_in_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_in_sync.setEnabled(false);
                CheckInSyncLocation();
            }
        });

        task_in_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                task_in_sync.setEnabled(false);
                TaskSyncMethod();
            }
        });
        orders_in_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orders_in_sync.setEnabled(false);
                OrderSyncMethod();
            }
        });

        add_location_in_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_location_in_sync.setEnabled(false);
                addLocationSyncMethod();
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);

        GridView gridView = (GridView) findViewById(R.id.gridview);

        // Client ids 73 and 16 get a 14-tile menu with record_transpo_sale inserted at position 8.
        // Every later tile shifts one position, so the two switch statements below must stay
        // aligned with their own arrays.
        if (client_id!=73&&client_id!=16) {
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
                    R.drawable.logout

            };

            gridView.setAdapter(new SliderAdapter(this,R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Positions map one-to-one to the entries of gridArray above. Reordering the array
                // means renumbering these cases.
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    switch (position) {
                        case 0: {
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent loginIntent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(loginIntent);
                                finish();
                            } else if (SaleV.equals("0")) {
                                Intent loginIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }

                            break;
                        }

                        case 1: {
                            // A flag value of "0" blocks the feature with an upgrade prompt.
                            // Returning here skips the drawer close at the end of the handler, so
                            // the drawer stays open behind the dialog.
                            if(adminLocations.equals("0") || adminLocations== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else{
                                Intent loginIntent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 2: {
                            // The timestamp is stored before the add-location screen opens. It
                            // uses the device zone, not the Johannesburg zone used in onCreate.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                            // Client id 8 is routed to MilestoneAddLocation. All other clients go
                            // to AddLocation.
                            if ( client_id==8){
                                Intent loginIntent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 3: {
                            if(adminCalendar.equals("0") || adminCalendar== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 4: {
                            if(adminTasks.equals("0") || adminTasks== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else{
                                Intent loginIntent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 5: {
                            if(adminForms.equals("0") || adminForms== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else{
                                Intent loginIntent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 6: {
                            if(adminContent_library.equals("0") || adminContent_library== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), Category.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 7: {
                           if(adminSales.equals("0") || adminSales== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else{
                                Intent loginIntent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 8: {
                            if(adminNotifications.equals("0") || adminNotifications== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 9: {
                            if(adminWeb_links.equals("0") || adminWeb_links== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }
                        case 10: {
                            Intent loginIntent = new Intent(getApplicationContext(), Support.class);
                            startActivity(loginIntent);
                            finish();
                            break;
                        }

                        case 11: {
                            // Restarts this screen, so every offline store is reloaded and all
                            // sections are rebuilt.
                            Intent loginIntent = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(loginIntent);
                            finish();
                            break;
                        }

                        case 12: {
                            logoutFunction();
                            break;
                        }

                    }

                    // Reached only by cases that break, not by those that return after showing a
                    // prompt.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

                    drawer.closeDrawer(Gravity.END);
                }
            });
        } else {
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

            gridView.setAdapter(new SliderAdapter(this,R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Same handler as above, except that position 8 opens RecordSalesActivity without
                // checking any account flag, and each later case is one higher.
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    switch (position) {

                        case 0: {
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent loginIntent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(loginIntent);
                                finish();
                            } else if (SaleV.equals("0")) {
                                Intent loginIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 1: {
                            if(adminLocations.equals("0") || adminLocations== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 2: {
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                            if ( client_id==8){
                                Intent loginIntent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }
                        case 3: {
                            if(adminCalendar.equals("0") || adminCalendar== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else{
                                Intent loginIntent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }
                        case 4: {
                            if(adminTasks.equals("0") || adminTasks== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else{
                                Intent loginIntent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }


                        case 5: {
                            if(adminForms.equals("0") || adminForms== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else{
                                Intent loginIntent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 6: {
                            if(adminContent_library.equals("0") || adminContent_library== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), Category.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }


                        case 7: {
                            if(adminSales.equals("0") || adminSales== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else{
                                Intent loginIntent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 8: {
                            Intent loginIntent = new Intent(getApplicationContext(),RecordSalesActivity.class);
                            startActivity(loginIntent);
                            finish();
                            break;
                        }
                        case 9: {
                            if(adminNotifications.equals("0") || adminNotifications== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }

                        case 10: {
                            if(adminWeb_links.equals("0") || adminWeb_links== "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            }
                            else {
                                Intent loginIntent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            break;
                        }
                        case 11: {
                            Intent loginIntent = new Intent(getApplicationContext(), Support.class);
                            startActivity(loginIntent);
                            finish();
                            break;
                        }

                        case 12: {
                            Intent loginIntent = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(loginIntent);
                            finish();
                            break;
                        }

                        case 13: {
                            logoutFunction();
                            break;
                        }

                    }

                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

                    drawer.closeDrawer(Gravity.END);
                }
            });

        }
        // The drawer is brought to the front while it slides or opens so it draws above the main
        // content, and a layout pass is requested so the new order takes effect.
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
            ((LinearLayout) (findViewById(R.id.linear1))).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A check-out time of all zeros together with a non-empty check-in time means
                    // the user is checked in but not yet checked out. In that case this opens the
                    // current location's details instead of the map.
                    if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                        Intent loginIntent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                        startActivity(loginIntent);
                        finish();

                    } else {
                        if(adminLocations.equals("0") || adminLocations== "0") {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            return;
                        }
                        else {
                            Intent loginIntent = new Intent(getApplicationContext(), MapActivity.class);
                            startActivity(loginIntent);
                            finish();
                        }
                    }
                }
            });

        ((LinearLayout) (findViewById(R.id.linear3))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adminTasks.equals("0") || adminTasks== "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                else {
                    Intent loginIntent = new Intent(OfflineCheckInActivity.this, TaskListActivity.class);
                    startActivity(loginIntent);
                    finish();
                }
            }
        });

        ((LinearLayout) (findViewById(R.id.linear2))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(adminCalendar.equals("0") || adminCalendar== "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                else {
                    Intent loginIntent = new Intent(OfflineCheckInActivity.this, Calender.class);
                    startActivity(loginIntent);
                    finish();
                }
            }
        });
        ((LinearLayout) (findViewById(R.id.linear4))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view9) {

                if(adminContent_library.equals("0") || adminContent_library== "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                else {
                    Intent loginIntent = new Intent(getApplicationContext(), Category.class);
                    startActivity(loginIntent);
                    finish();
                }
            }
        });
        ((LinearLayout) (findViewById(R.id.linear5))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(adminSales.equals("0") || adminSales== "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                  final  Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                else {
                    Intent loginIntent = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(loginIntent);
                    finish();
                }
            }
        });
        ((LinearLayout) (findViewById(R.id.linear6))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(adminNotifications.equals("0") || adminNotifications== "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                else {
                    Intent loginIntent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(loginIntent);
                    finish();
                }
            }
        });
        ((LinearLayout) (findViewById(R.id.bottom_form_layout))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(adminForms.equals("0") || adminForms== "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                else {
                    Intent loginIntent = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(loginIntent);
                    finish();
                }

            }
        });


        final TextView tv1 = (TextView) findViewById(R.id.bottom_notification_name);
        final TextView tv2 = (TextView) findViewById(R.id.bottom_sales_name);
        final TextView tv3 = (TextView) findViewById(R.id.bottom_content_name);
        final TextView tv4 = (TextView) findViewById(R.id.bottom_task_name);
        final TextView tv5 = (TextView) findViewById(R.id.bottom_calendar_name);
        final TextView tv6 = (TextView) findViewById(R.id.bottom_location_name);

        Typeface myfont = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        tv1.setTypeface(myfont);
        tv2.setTypeface(myfont);
        tv3.setTypeface(myfont);
        tv4.setTypeface(myfont);
        tv5.setTypeface(myfont);
        tv6.setTypeface(myfont);
        // The client is built with the AppIndex API.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        NotificationDialog();

        ((Button) (findViewById(R.id.footer_sync_items))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
                // The slow-connection check below runs whether or not the device is connected.
                boolean isConnected = Singleton.checkConnection(mContext);
                if (!isConnected) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                if (NetworkConnectivity.isConnectedFast(mContext)==false) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // A non-null dialog means a download is already in progress, so repeated taps
                    // start nothing new until Ok clears the field.
                    if (progressDialog == null) {

                        progressDialog = new ProgressDialog(OfflineCheckInActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The listener is passed as null and set on the button afterwards, so that
                        // Ok runs the handler below.
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        final Button okBT = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        // These calls start the content downloads. The dialog only tells the user
                        // the downloads run in the background; the code never dismisses it when
                        // they finish.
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
                    okBT.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field is reset to null after dismissing so the next footer tap
                            // can start a new download.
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

}
