/*
 * Shows a customer's sales history for the location the rep is checked in to, broken down by
 * product division and by product across the current month and the two months before it. onCreate
 * reads preferences for the user, client and checked-in location, builds the toolbar, the
 * right-hand drawer grid and the bottom bar, then posts a Volley request keyed by client_id. The
 * response is parsed into CustomerSalesData records, filtered to the location's code, and handed
 * to setCustomerSalesUI, which groups and sums the values and builds one collapsible section per
 * division through createDynamicViews. onClick serves the fixed navigation controls and also
 * toggles the sections, using three index-aligned lists filled while the sections are built.
 */
package com.ixnorex.georep;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.CustomerSalesData;
import com.ixnorex.georep.DataObject.CustomerSalesFinalData;
import com.ixnorex.georep.DataObject.CustomerSalesMonthWise;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the toolbar, bottom bar and section expand icons, and
 * its own listener for connectivity changes reported by NetworkStateReceiver.
 */
public class CustomerSalesHistoryActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    /**
     * client_id chooses which drawer grid is shown and is the only parameter sent with the sales
     * request; it is 0 when the preference is missing.
     */
    private int user_id, client_id = 0;
    private String yes = "No";
    private String SaleV;
    ProgressDialog progressDialog;
    private NetworkStateReceiver networkStateReceiver;
    private String val;
    /**
     * Id of the checked-in location read from the check-out preferences, 0 when none is stored; it
     * drives the lookup of locationInformation.
     */
    private int location_id_sharedprefernce = 0;
    private SharedPreferences.Editor getEditor;
    private SharedPreferences sharedPreferences;
    private String saleVNew;
    private NotificationDialog notificationDialog;
    Typeface extraBoldTypeface, semiBoldTypeFace, sansLightTypeFace, sansRegularTypeFace;
    private MenuClickOperation menuClickOperation;
    private TaskSyncSubmissionTable taskSyncSubmissionTable;
    private OrdersModel ordersModel;
    private AddLocationSyncModel addLocationSyncModel;
    private CalanderSyncModel calanderSyncModel;
    private String value;
    private ImageView toggleOffline, toggleOnline;
    /**
     * Drawer icons in display order; MenuClickOperation resolves a tap by its position, so the
     * order here must match what the chosen click handler expects.
     */
    private Integer[] gridArray;
    /**
     * These three lists are parallel: createDynamicViews appends one entry to each per section, so
     * entry i of every list belongs to section i, and onClick depends on that alignment.
     */
    ArrayList<Button> mtdButtonsList = new ArrayList<>();
    ArrayList<ImageView> expandButtinList = new ArrayList<>();
    ArrayList<LinearLayout> listviewParentLayoutArrayList = new ArrayList<>();
    String[] headingsList = {"Electricity", "Airtime & Data", "Pay Accounts", "Vouchers", "Starter Packs", "Rica", "Gaming"};

    /**
     * Records from the response whose location-code equals the checked-in location's code; it is
     * only appended to, and the fetch runs once from onCreate.
     */
    ArrayList<CustomerSalesData> customerSalesDataArrayList=new ArrayList<>();
    private LinearLayout parentLayout;
    private static final String TAG = "CustomerSalesHist";
    /**
     * The checked-in location; its location code is the filter applied to every record in the
     * response.
     */
    MapDataObject locationInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sales_history);
        // Order matters: preferences come first because initViews uses client_id to pick the
        // drawer grid, and initViews must finish before the request because the response handler
        // uses progressDialog, parentLayout and the typefaces it sets up.
        getSharedPrefs();
        initViews();
        getCustomerSalesData();
    }


    private void getSharedPrefs() {
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        val = settings.getString("key", "not defined");
        sharedPreferences = getSharedPreferences("PRE_NAME", 0);
        getEditor = sharedPreferences.edit();
        // Writes "No" under the key "yes" in the PRE_NAME preferences every time this screen
        // opens; commit writes synchronously.
        getEditor.putString("yes", yes);
        getEditor.commit();
        SharedPreferences projDetail_prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Missing keys fall back to 0 for both ids and to an empty string for saleLog.
        user_id = projDetail_prefs.getInt("id", 0);
        client_id = projDetail_prefs.getInt("client_id", 0);
        saleVNew = projDetail_prefs.getString("saleLog", "");
        SharedPreferences check_out_preference = this.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id_sharedprefernce = check_out_preference.getInt("location_id", 0);
        // Called here so the location is known before any response can arrive and be filtered
        // against it.
        getLocationInformation();

    }

    private void getLocationInformation() {
        locationInformation = new MapDataObject();
        // The fresh MapDataObject is replaced by the model's lookup for the stored location id;
        // the code logged here is the one later compared with each record's location-code.
        locationInformation = new MapAndCartLocationsModel(CustomerSalesHistoryActivity.this).getLocationByLocationId(location_id_sharedprefernce);
        Log.d(TAG, "getLocationInformation: " + locationInformation.getLocation_code());
    }

    private void initViews() {
        progressDialog=new ProgressDialog(this);
        // The dialog cannot be dismissed by tapping outside it; it is shown for the duration of
        // the sales request.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait..");
        extraBoldTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
        semiBoldTypeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        sansLightTypeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        sansRegularTypeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        menuClickOperation = new MenuClickOperation(CustomerSalesHistoryActivity.this);
        notificationDialog = new NotificationDialog(CustomerSalesHistoryActivity.this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The receiver registered here is removed in onDestroy; the two calls must stay paired so
        // the activity does not leak the registration.
        this.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        setToolbar();
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        notificationDialog.NotificationDialog();
        // Container that receives every division section built by createDynamicViews.
        parentLayout=(LinearLayout)findViewById(R.id.ll_id_parent_layout);


    }

    private void setToolbar() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        // The toggle still tracks drawer state, but its indicator is hidden; the drawer is opened
        // and closed from the menuRight button in onClick instead.
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);
        ImageButton menu = (ImageButton) findViewById(R.id.menuRight);
        menu.setOnClickListener(this);

        // The network toggle state is set before networkToggleOperations wires the two toggle
        // images that reflect it.
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        showNotificationCountOnMenu();
        TextView actionbarText = (TextView) findViewById(R.id.actionbar_text_in_blue);
        actionbarText.setText("Customer Sales History");
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        actionbarText.setTypeface(font);
        ImageView backArrow = (ImageView) findViewById(R.id.location_back_arrow);
        // The back arrow is routed through onBackPressed, so both paths lead to the same screen.
        backArrow.setOnClickListener(this);
        backArrow.setVisibility(View.VISIBLE);
    }


    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // Bringing the drawer to the front while it slides and once it is open keeps it
                // drawn above the page content.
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

        //navigationView
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        //gridViewMenu Layout
        GridView gridView = (GridView) findViewById(R.id.gridview);
        // Clients 73 and 16 get a fourteen-icon grid with record_transpo_sale at position 8, which
        // moves notifications to position 9 and logout to 13; other clients get thirteen icons, so
        // each grid has its own click handler to map positions.
        if( client_id ==73 || client_id ==16) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this,R.layout.row_grid,gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        }
        else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }

    }

    private void setBottomNavigationLayout() {
        LinearLayout locationNavigationLayout = (LinearLayout) findViewById(R.id.linear1);
        // The location tab is painted and marked as the selected bottom option on this screen.
        locationNavigationLayout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(CustomerSalesHistoryActivity.this, "BOTTOM_OPTION_LOCATION", "");
        // The six tab layouts and the form layout all route to onClick, which dispatches on their
        // view IDs.
        locationNavigationLayout.setOnClickListener(this);
        LinearLayout calendarlayout = (LinearLayout) findViewById(R.id.linear2);
        calendarlayout.setOnClickListener(this);
        LinearLayout tasklayout = (LinearLayout) findViewById(R.id.linear3);
        tasklayout.setOnClickListener(this);
        LinearLayout libraryLayout = (LinearLayout) findViewById(R.id.linear4);
        libraryLayout.setOnClickListener(this);
        LinearLayout productLayout = (LinearLayout) findViewById(R.id.linear5);
        productLayout.setOnClickListener(this);
        LinearLayout notificationLayout = (LinearLayout) findViewById(R.id.linear6);
        notificationLayout.setOnClickListener(this);
        //Bottom form onClick
        LinearLayout formLayout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        formLayout.setOnClickListener(this);
        //set typeface
        Typeface bottomTypeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView notification = (TextView) findViewById(R.id.bottom_notification_name);
        TextView sales = (TextView) findViewById(R.id.bottom_sales_name);
        TextView content = (TextView) findViewById(R.id.bottom_content_name);
        TextView task = (TextView) findViewById(R.id.bottom_task_name);
        TextView calendar = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView location = (TextView) findViewById(R.id.bottom_location_name);
        notification.setTypeface(bottomTypeFace);
        sales.setTypeface(bottomTypeFace);
        content.setTypeface(bottomTypeFace);
        task.setTypeface(bottomTypeFace);
        calendar.setTypeface(bottomTypeFace);
        location.setTypeface(bottomTypeFace);
    }


    private void showNotificationCountOnMenu() {
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        // The row-count calls' return values are not used here; only isOfflineDataExist decides
        // whether the menu badge is shown, and nothing in this method hides it again.
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView notificationTextView = (ImageView) findViewById(R.id.menu_notification_count);
            notificationTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back always opens LocationInformationActivity and finishes this one, instead of
        // returning to whatever screen came before.
        Intent intent=new Intent(getApplicationContext(), LocationInformationActivity.class);
        startActivity(intent);
        finish();

    }

    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        // NetworkHandler wires the two toggle images; networkAvailable and networkUnavailable
        // later flip their visibility.
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * Builds one section: a heading with the division name and four column headings, a hidden
     * month-to-date button, an expand icon and a container with one row per product. The id
     * argument is the section index and is set as the ID of the section root, the expand icon and
     * the row container, so onClick can match a clicked icon back to its section.
     */
    private void createDynamicViews(int id,String heading,ArrayList<CustomerSalesMonthWise> customerSalesMonthWiseArrayList) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout allListviewLayout = new LinearLayout(CustomerSalesHistoryActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 5, 10, 5);
        allListviewLayout.setOrientation(LinearLayout.VERTICAL);

        // Inflated against the new LinearLayout only for layout parameters, with attachToRoot
        // false; the view is added to parentLayout explicitly at the end.
        View listviewParentLayout = inflater.inflate(R.layout.customer_sales_history_heading_view, allListviewLayout, false);
        listviewParentLayout.setId(id);

        TextView tv_id_heading = (TextView) listviewParentLayout.findViewById(R.id.tv_id_heading);
        tv_id_heading.setTypeface(extraBoldTypeface);
        tv_id_heading.setText(heading);

        TextView tv_id_provider_heading = (TextView) listviewParentLayout.findViewById(R.id.tv_id_provider_heading);
        TextView tv_id_third_month_heading = (TextView) listviewParentLayout.findViewById(R.id.tv_id_third_month_heading);
        TextView tv_id_second_month_heading = (TextView) listviewParentLayout.findViewById(R.id.tv_id_second_month_heading);
        TextView tv_id_first_month_heading = (TextView) listviewParentLayout.findViewById(R.id.tv_id_first_month_heading);

        tv_id_provider_heading.setTypeface(semiBoldTypeFace);
        tv_id_third_month_heading.setTypeface(semiBoldTypeFace);
        tv_id_second_month_heading.setTypeface(semiBoldTypeFace);
        tv_id_first_month_heading.setTypeface(semiBoldTypeFace);


        Button btn_id_mytd = (Button) listviewParentLayout.findViewById(R.id.btn_id_mytd);
        // The button is kept only so mtdButtonsList stays index-aligned; onClick leaves it GONE in
        // both the expanded and collapsed states.
        btn_id_mytd.setVisibility(View.GONE);
        mtdButtonsList.add(btn_id_mytd);


        ImageView iv_id_expand_view = (ImageView) listviewParentLayout.findViewById(R.id.iv_id_expand_view);
        iv_id_expand_view.setId(id);
        // A click on this icon reaches onClick with a view ID equal to the section index.
        iv_id_expand_view.setOnClickListener(this);

        expandButtinList.add(iv_id_expand_view);


        LinearLayout ll_id_list_layout = (LinearLayout) listviewParentLayout.findViewById(R.id.ll_id_list_layout);
        // The row container also carries the index as its ID, but onClick reaches it through
        // listviewParentLayoutArrayList rather than by ID lookup.
        ll_id_list_layout.setId(id);

        for(int i=0;i<customerSalesMonthWiseArrayList.size();i++) {
            // With a null root, the row's own layout_ attributes are not turned into LayoutParams;
            // addView gives the row the container's default parameters.
            View customerSalesHistoryRowLayout = inflater.inflate(R.layout.customer_sales_history_row_layout, null);

            TextView tv_id_provider=(TextView)customerSalesHistoryRowLayout.findViewById(R.id.tv_id_provider);
            TextView tv_id_third_month=(TextView)customerSalesHistoryRowLayout.findViewById(R.id.tv_id_third_month);
            TextView tv_id_second_month=(TextView)customerSalesHistoryRowLayout.findViewById(R.id.tv_id_second_month);
            TextView tv_id_first_month=(TextView)customerSalesHistoryRowLayout.findViewById(R.id.tv_id_first_month);

            tv_id_provider.setTypeface(semiBoldTypeFace);
            tv_id_first_month.setTypeface(semiBoldTypeFace);
            tv_id_second_month.setTypeface(semiBoldTypeFace);
            tv_id_third_month.setTypeface(semiBoldTypeFace);

            tv_id_provider.setText(customerSalesMonthWiseArrayList.get(i).getProductName());
            // Columns run newest first from the right: third_month shows two months back,
            // second_month the previous month and first_month the current month.
            tv_id_third_month.setText("R"+formattedValue((int)customerSalesMonthWiseArrayList.get(i).getLastSecondMonthValue()));
            tv_id_second_month.setText("R"+formattedValue((int)customerSalesMonthWiseArrayList.get(i).getPreviousMonthValue()));
            // The float is cast to int, which truncates toward zero before formatting: 1234.9 is
            // shown as "R1 234".
            tv_id_first_month.setText("R"+formattedValue((int)customerSalesMonthWiseArrayList.get(i).getCurrentMonthvalue()));


            ll_id_list_layout.addView(customerSalesHistoryRowLayout);

        }
        // One row container per section, appended in the same order as the expand icon and the
        // month-to-date button.
        listviewParentLayoutArrayList.add(ll_id_list_layout);


        parentLayout.addView(listviewParentLayout);

    }


    /**
     * Formats with US digits and grouping but a space as the separator: 1234567 gives "1 234 567"
     * and -2500 gives "-2 500". A new formatter is built on each call.
     */
    private String formattedValue(int value)
    {
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        format.setDecimalFormatSymbols(symbols);

        return format.format(value);

    }

    /**
     * Turns customerSalesDataArrayList into sections in four passes: unique divisions, unique
     * division and product pairs, per-month sums for each pair over three months, then one
     * CustomerSalesFinalData per division whose rows carry the three monthly values. The result is
     * drawn through createDynamicViews.
     */
    private void setCustomerSalesUI() {

        //getting Month string from timeManager
        String currentMonthStr = TimeManager.getPreviousMonths(0);
        // Only the first seven characters of the month string are compared with the first seven of
        // each record's data_date; a shorter string is kept whole and then can match no record,
        // since the record side is always exactly seven characters.
        if (currentMonthStr.length() > 7) {
            currentMonthStr = currentMonthStr.substring(0, 7);
        }

        String previousMonthStr = TimeManager.getPreviousMonths(1);
        if (previousMonthStr.length() > 7) {
            previousMonthStr = previousMonthStr.substring(0, 7);
        }

        String lastSecondMonthStr = TimeManager.getPreviousMonths(2);
        if (lastSecondMonthStr.length() > 7) {
            lastSecondMonthStr = lastSecondMonthStr.substring(0, 7);
        }





        // Keeps the first record seen for each product division, in order of first appearance:
        // divisions A, B, A give headings A, B. That order sets the section order and each
        // section's index ID.
        ArrayList<CustomerSalesData> productDivisitionArrrayList=new ArrayList<>();
        for(int i=0;i<customerSalesDataArrayList.size();i++)
        {
            if(productDivisitionArrrayList.size()==0)
            {
                productDivisitionArrrayList.add(customerSalesDataArrayList.get(i));
            }
            else{
                boolean flag=false;
                for(int j=0;j<productDivisitionArrrayList.size();j++)
                {
                    if(productDivisitionArrrayList.get(j).getProduct_divison().equals(customerSalesDataArrayList.get(i).getProduct_divison()))
                    {
                        flag=true;
                    }
                }
                if(!flag)
                {
                    productDivisitionArrrayList.add(customerSalesDataArrayList.get(i));
                }
            }
        }



        ArrayList<CustomerSalesData> currentMonthList=new ArrayList<>();
        ArrayList<CustomerSalesData> previousMonthList=new ArrayList<>();
        ArrayList<CustomerSalesData> lastSecondMonthList=new ArrayList<>();


        // A shallow copy: it holds the same record objects, so the setValue sums below change the
        // records in customerSalesDataArrayList as well.
        ArrayList<CustomerSalesData> tempList=new ArrayList<>(customerSalesDataArrayList);

       // Keeps the first record seen for each division and product pair; these pairs become the
       // rows, including products with no sales in any of the three months.
       ArrayList<CustomerSalesData> list=new ArrayList<>();
       for(int i=0;i<tempList.size();i++)
        {
            if(list.size()==0)
            {
                list.add(tempList.get(i));
            }
            else{
                boolean productExist=false;
                for(int j=0;j<list.size();j++)
                {
                    if(list.get(j).getProduct_divison().equals(tempList.get(i).getProduct_divison())&&list.get(j).getProduct().equals(tempList.get(i).getProduct()))
                    {
                        productExist=true;
                    }
                }
                if(!productExist)
                {
                    list.add(tempList.get(i));
                }
            }
        }


        for(int i=0;i<tempList.size();i++)
        {
            // Every record needs a data_date of at least seven characters, or substring throws
            // StringIndexOutOfBoundsException and the rebuild stops.
            String salesDateStr=tempList.get(i).getData_date().substring(0,7);
            // Records in the current month are merged per division and product: the first is kept
            // and later values are added to it. Two records for product P in division D worth 10
            // and 15 leave one entry worth 25, and that first record's own value is now 25.
            if(currentMonthStr.equals(salesDateStr))
            {
                if(currentMonthList.size()==0)
                {
                    currentMonthList.add(tempList.get(i));
                }
                else{
                    int position=-1;
                    boolean productExist=false;
                    for(int j=0;j<currentMonthList.size();j++)
                    {
                        if(tempList.get(i).getProduct_divison().equals(currentMonthList.get(j).getProduct_divison())&&tempList.get(i).getProduct().equals(currentMonthList.get(j).getProduct()))
                        {
                            position=j;
                            productExist=true;
                            break;
                        }
                    }
                    if(!productExist)
                    {
                        currentMonthList.add(tempList.get(i));
                    }
                    else{
                        currentMonthList.get(position).setValue(currentMonthList.get(position).getValue()+tempList.get(i).getValue());
                    }
                }
            }
        }

        for(int i=0;i<tempList.size();i++)
        {
            String salesDateStr=tempList.get(i).getData_date().substring(0,7);
            // Same merge as the current month, for the month before it.
            if(previousMonthStr.equals(salesDateStr))
            {
                if(previousMonthList.size()==0)
                {
                    previousMonthList.add(tempList.get(i));
                }
                else{
                    int position=-1;
                    boolean productExist=false;
                    for(int j=0;j<previousMonthList.size();j++)
                    {
                        if(tempList.get(i).getProduct_divison().equals(previousMonthList.get(j).getProduct_divison())&&tempList.get(i).getProduct().equals(previousMonthList.get(j).getProduct()))
                        {
                            position=j;
                            productExist=true;
                            break;
                        }
                    }
                    if(!productExist)
                    {
                        previousMonthList.add(tempList.get(i));
                    }
                    else{
                        previousMonthList.get(position).setValue(previousMonthList.get(position).getValue()+tempList.get(i).getValue());
                    }
                }
            }
        }

        for(int i=0;i<tempList.size();i++)
        {
            String salesDateStr=tempList.get(i).getData_date().substring(0,7);
            // Same merge again, for the month two back.
            if(lastSecondMonthStr.equals(salesDateStr))
            {
                if(lastSecondMonthList.size()==0)
                {
                    lastSecondMonthList.add(tempList.get(i));
                }
                else{
                    int position=-1;
                    boolean productExist=false;
                    for(int j=0;j<lastSecondMonthList.size();j++)
                    {
                        if(tempList.get(i).getProduct_divison().equals(lastSecondMonthList.get(j).getProduct_divison())&&tempList.get(i).getProduct().equals(lastSecondMonthList.get(j).getProduct()))
                        {
                            position=j;
                            productExist=true;
                            break;
                        }
                    }
                    if(!productExist)
                    {
                        lastSecondMonthList.add(tempList.get(i));
                    }
                    else{
                        lastSecondMonthList.get(position).setValue(lastSecondMonthList.get(position).getValue()+tempList.get(i).getValue());
                    }
                }
            }
        }

        // A single buffer reused for every division; it is cleared at the start of each pass.
        ArrayList<CustomerSalesMonthWise> customerSalesMonthWiseArrayList=new ArrayList<>();
        ArrayList<CustomerSalesFinalData>customerSalesFinalDataArrayList=new ArrayList<>();
        for(int i=0;i<productDivisitionArrrayList.size();i++)
        {
            customerSalesMonthWiseArrayList.clear();
            CustomerSalesFinalData customerSalesFinalData=new CustomerSalesFinalData();
            customerSalesFinalData.setHeading(productDivisitionArrrayList.get(i).getProduct_divison());
            // Rows follow the first-seen order of pairs in list, restricted to the current
            // division.
            for(int j=0;j<list.size();j++)
            {
                if(productDivisitionArrrayList.get(i).getProduct_divison().equals(list.get(j).getProduct_divison()))
                {
                    CustomerSalesMonthWise customerSalesMonthWise=new CustomerSalesMonthWise();

                    String productName=list.get(j).getProduct();
                    customerSalesMonthWise.setProductName(productName);
                    // Month lookups match on both product name and division; when several entries
                    // match, the last one wins. A month with no match keeps the object's default value.
                    for(int k=0;k<currentMonthList.size();k++)
                    {
                        if(productName.equals(currentMonthList.get(k).getProduct())&&list.get(j).getProduct_divison().equals(currentMonthList.get(k).getProduct_divison()))
                        {
                            customerSalesMonthWise.setCurrentMonthvalue(currentMonthList.get(k).getValue());
                        }
                    }
                    for(int k=0;k<previousMonthList.size();k++)
                    {
                        if(productName.equals(previousMonthList.get(k).getProduct())&&list.get(j).getProduct_divison().equals(previousMonthList.get(k).getProduct_divison()))
                        {
                            customerSalesMonthWise.setPreviousMonthValue(previousMonthList.get(k).getValue());
                        }
                    }
                    for(int k=0;k<lastSecondMonthList.size();k++)
                    {
                        if(productName.equals(lastSecondMonthList.get(k).getProduct())&&list.get(j).getProduct_divison().equals(lastSecondMonthList.get(k).getProduct_divison()))
                        {
                            customerSalesMonthWise.setLastSecondMonthValue(lastSecondMonthList.get(k).getValue());
                        }
                    }

                    customerSalesMonthWiseArrayList.add(customerSalesMonthWise);

                }
            }

            // The copy is needed because the buffer is cleared on the next division; storing the
            // buffer itself would leave every section sharing one list with the last division's
            // rows.
            customerSalesFinalData.setCustomerSalesMonthWiseArrayList(new ArrayList<>(customerSalesMonthWiseArrayList));
            customerSalesFinalDataArrayList.add(customerSalesFinalData);

        }

        // Existing sections are removed so a rebuild does not duplicate them; the loop index i
        // becomes each section's ID.
        parentLayout.removeAllViews();
        for(int i=0;i<customerSalesFinalDataArrayList.size();i++)
        {
           createDynamicViews(i,customerSalesFinalDataArrayList.get(i).getHeading(),customerSalesFinalDataArrayList.get(i).getCustomerSalesMonthWiseArrayList());
        }




    }
    /**
     * Posts the request and, on success, parses each record, keeps those for the checked-in
     * location and calls setCustomerSalesUI once all records are read.
     */
    private void getCustomerSalesData()
    {
        // The dialog stays up until the response arrives, the request fails or parsing throws.
        progressDialog.show();


        /** Volley request for the customer sales history **/
        StringRequest str_get_category_services = new StringRequest(Request.Method.POST, Constants.Kget_customer_sales_history, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                // Dismissed before parsing, so it is closed even if parsing throws; the catch
                // dismisses it a second time.
                progressDialog.dismiss();
                Log.d(TAG, "doInBackground: Kget_customer_sales_history : "+ response);


                try {
                    // Expects an object holding a "Sales_data" array. Each record must have every
                    // key read below, since getString and getDouble throw JSONException on a
                    // missing key; one bad record stops the loop, setCustomerSalesUI is not
                    // called, and no sections are drawn.
                    JSONObject jsonObject = new JSONObject(response);
                    // main sale array
                    JSONArray jsonArray= jsonObject.getJSONArray("Sales_data");
                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject sales = jsonArray.getJSONObject(i);
                        CustomerSalesData customerSalesData=new CustomerSalesData();
                        customerSalesData.setImportsalesdata_id(sales.getString("importsalesdata_id"));
                        customerSalesData.setSales_mainid(sales.getString("sales_mainid"));
                        customerSalesData.setDelete_status(sales.getString("delete_status"));
                        customerSalesData.setUnique_transactionid(sales.getString("unique_transactionid"));
                        customerSalesData.setData_date(sales.getString("data_date"));
                        // Keys mix hyphen and underscore spellings, for example "data-year" next
                        // to "data_month", and must match the server's names character for
                        // character.
                        customerSalesData.setData_year(sales.getString("data-year"));
                        customerSalesData.setData_month(sales.getString("data_month"));
                        customerSalesData.setSupplier_group(sales.getString("supplier_group"));
                        customerSalesData.setProduct_divison(sales.getString("product-divison"));
                        customerSalesData.setProdutc_skucode(sales.getString("produtc-skucode"));
                        customerSalesData.setProduct(sales.getString("product"));
                        customerSalesData.setInvoice_number(sales.getString("invoice-number"));
                        customerSalesData.setLocation(sales.getString("location"));
                        customerSalesData.setLocation_code(sales.getString("location-code"));
                        customerSalesData.setRegion(sales.getString("region"));
                        customerSalesData.setManager(sales.getString("manager"));
                        customerSalesData.setRep_code(sales.getString("rep-code"));
                        customerSalesData.setRep(sales.getString("rep"));
                        customerSalesData.setQuantity(sales.getString("quantity"));
                        // A non-numeric "value" throws JSONException, handled by the catch below.
                        customerSalesData.setValue((float) sales.getDouble("value"));
                        customerSalesData.setClient_id(sales.getString("client_id"));
                        customerSalesData.setAdded_date(sales.getString("added_date"));

                        // Records from other locations are dropped here; the server side receives
                        // only client_id, so this filter is the only one by location.
                        if(locationInformation.getLocation_code().equals(customerSalesData.getLocation_code()))
                        {
                            customerSalesDataArrayList.add(customerSalesData);
                        }
                    }


                    // Built once, after every record has been parsed.
                    setCustomerSalesUI();



                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SalesDashboardActivity", "onErrorResponse: " + error.toString());
                // Network or HTTP failures only close the dialog, leaving the section area empty.
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only client_id is sent in the POST body; there are no other parameters.
                params.put("client_id", String.valueOf(client_id));

                return params;
            }
        };

        // Sent through the shared Volley queue; Volley delivers both callbacks on the main thread,
        // so they can touch the views directly.
        ApplicationController.getInstance().addToRequestQueue(str_get_category_services);
    }





    private void getProductValues( String value)
    {


    }

    @Override
    public void onClick(View view) {

        // The switch handles the fixed controls by resource ID; section expand icons carry their
        // index as ID and are handled by the loop after it.
        switch (view.getId()) {
            case R.id.menuRight:

                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.linear1:
                menuClickOperation.bottomLocationNavigation();
                break;

            case R.id.linear2:
                menuClickOperation.calendarButton();
                break;
            case R.id.linear3:
                menuClickOperation.tasksButton();
                break;
            case R.id.linear5:
                menuClickOperation.productButton();
                break;
            case R.id.linear6:
                menuClickOperation.notificationsButton();
                break;
            case R.id.linear4:
                menuClickOperation.contentLibraryButton();
                break;
            case R.id.bottom_form_layout:
                menuClickOperation.formsButton();
                break;
            case R.id.location_back_arrow:
                onBackPressed();
                break;


        }

        // Finds the section whose expand icon was clicked and flips it: a visible row container
        // becomes GONE with a down arrow, otherwise it becomes VISIBLE with an up arrow.
        for(int i=0;i<expandButtinList.size();i++)
        {
            if(expandButtinList.get(i).getId()==view.getId())
            {
                if(listviewParentLayoutArrayList.get(i).getVisibility()==View.VISIBLE)
                {
                    listviewParentLayoutArrayList.get(i).setVisibility(View.GONE);
                    // The month-to-date button stays GONE whether the section is opened or closed.
                    mtdButtonsList.get(i).setVisibility(View.GONE);
                    expandButtinList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_action_down_arrow));
                }
                else{
                    listviewParentLayoutArrayList.get(i).setVisibility(View.VISIBLE);
                    mtdButtonsList.get(i).setVisibility(View.GONE);
                    expandButtinList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_action_up_arrow));
                }
            }
        }




    }

    @Override
    public void networkAvailable() {
        // Refreshes the network toggle state, then shows the online image only when the toggle is
        // set by network; a toggle set another way is left unchanged.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: shows the offline image only when the toggle is set by
        // network.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener and registerReceiver calls in initViews, so the receiver no
        // longer calls back into this destroyed activity.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);

    }
}
