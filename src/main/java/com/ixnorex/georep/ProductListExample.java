/*
 * Shows the sales product catalogue for a customer location, with type, brand and name filters,
 * price editing, manual products, redo of the last order, and navigation through a right-hand
 * drawer grid and a bottom bar. onCreate reads login, access and check-in preferences, then either
 * opens locatiosSearchDialog or calls searchProducts, which wires the filters. Each list rebuild
 * applies the location's price list by SKU, then cart values by product id, before setting a new
 * ProductListAdapter. One progressDialog field is shared by the dashboard, logout, download and
 * daily-sync paths, and each creates it only when it is null. The cart model, cart rows, badge
 * view and chosen location id are static.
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
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.PriceList;
import com.ixnorex.georep.adapter.BrandTypeAdapter;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.ProductListAdapter;
import com.ixnorex.georep.adapter.ProductTypeAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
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
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.PriceListModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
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
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a listener on the NetworkStateReceiver created in onCreate, so connectivity
 * broadcasts reach networkAvailable and networkUnavailable, which switch the online and offline
 * toggle icons. Most screen state lives in instance fields that listeners and dialogs read later.
 * Values such as pricelist, productTypeTest and the admin flags must therefore be set before the
 * callbacks that use them can fire.
 */
public class ProductListExample extends AppCompatActivity implements  NetworkStateReceiver.NetworkStateReceiverListener
{
    /**
     * Section containers inside the notification dialog. notificationDialog hides all three first
     * and then shows only the ones that match the types found for the given notification id.
     */
    LinearLayout general_layout, accountbalance_layout, promotion_layout,itemcount;
    DrawerLayout drawer;
    ListView listview;
    ProductListAdapter sliderAdapter;
    Dialog myDialog;
    /**
     * Static handle to the neutral button of the most recent progress dialog built by
     * logoutFunction, salesDash or doSync. doSync attaches its cancel listener through this field,
     * so when a dialog from another path is already up, that listener ends up on the existing
     * dialog's button.
     */
    static Button dialogButton;
    /**
     * Single progress dialog shared by the sales-dashboard call, logout, the drawer download
     * button and the daily sync. Each path builds one only when this is null, and sets it back to
     * null whenever it dismisses it. At most one of these dialogs is tracked at a time, and a
     * later path reuses whichever one is showing.
     */
    ProgressDialog progressDialog;
    /**
     * Read from the Constants.check_out preferences in onCreate. The bottom location tile treats
     * the user as checked in when check_out_time is "0000-00-00 00:00:00" and check_in_time is not
     * empty.
     */
    String check_out_time, check_in_time = "";
    TextView last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview, customer_in_account_textview, comments_in_account_textview,
            start_date_textview, end_date_textview, pos_required_textview, promotion_textview, group_textview, general_textview, comments_in_promo_textview, customer_in_promo_textview, working_time_textview;
    Button ok_button;
   /**
    * Location id last confirmed in the location dialog. It is static, so it survives recreating
    * this screen. searchedLocations clears the cart whenever a different id is chosen: switching
    * from location 5 to 9 empties the cart, while choosing 5 again keeps it.
    */
   public static int selectedLocationId = 0;
    Spinner select_product_type;
    NotificationModel notificationmodel;
    /**
     * Static cart-count label, bound in searchProducts. refresh() writes to it, so refresh must
     * not run before searchProducts has assigned it on some instance.
     */
    static TextView itemcountTextview;
    Spinner brandSpinner;
    /**
     * Checked-in location id from the check-out preferences, where 0 means none. With 0 and no
     * FROM_CART extra the location dialog opens first, and the redo-order icon only explains that
     * a location is needed.
     */
    int location_id_sharedprefernce;
    /**
     * Static snapshot of the cart rows. searchProducts loads it once per call and refresh()
     * reloads it. The price overlay loops read this copy, so rows written to the cart after the
     * last load are not reflected until one of those runs again.
     */
    static ArrayList<CartItem> cartItemArrayList = new ArrayList<>();
    /**
     * Static cart model created in onCreate. It is used by refresh(), the redo and add-product
     * paths and the location dialog, which clear the cart or append rows to it.
     */
    static CartModel cartModel;
    AutoCompleteTextView SearchProduct;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    ArrayList<NotificationDataObject> checkingNotificationArray, mainArray;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    int loop_id;
    /**
     * Today's date as yyyy-MM-dd. doSync stores it as the last update date after starting a sync,
     * and compares it with the stored date on the next resume.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<>();
    Date currentDate, currentTime, updateDate, updateTime;
    ProductUpdateTimeModel productupdateModel;
    CompulsoryTaskModel compulsoryTaskModel;
    /**
     * Stored and current times as HH:mm:ss. The defaults stay in place when no update row exists
     * yet.
     */
    private String updatetimeString = "00:00:00", currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    PriceListModel priceListModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CurrencyModel currencyModel;
    int client_id;
    /**
     * Name of the price list for the current location. When it is empty, products keep the prices
     * from the product table. Otherwise every price-list row whose SKU matches a product replaces
     * that product's price, before cart values are applied on top.
     */
    String pricelist = "";
    private NetworkStateReceiver networkStateReceiver;
    private String client_url;
    /**
     * Per-feature access flags from the login preferences. A value of "0" makes the matching grid
     * tile or bottom-bar tile show the upgrade dialog instead of opening the feature. Any other
     * value, including an empty string, lets the tap through.
     */
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications;
    String ringfence;
    int ring_reference_distance;
    /**
     * True when no Singleton download was running as onCreate ran. searchProducts shows the "No
     * Products To Display" alert only when this is true, so an empty list during a download raises
     * no alert.
     */
    boolean isShown;

    ArrayList<Product> productlist = new ArrayList<>();
    ArrayList<ProductType> productTypeArray = new ArrayList<>();

    /**
     * Scratch holders filled from each matching cart row in the overlay loops and then copied into
     * the product. They keep the last matched row's values between calls.
     */
    Double quantity;
    /**
     * Defaults used on the account-balance notification when currencyModel has no row for this
     * client. When a row is found, its first two entries replace them.
     */
    String currency_symbol = "R", tax_percentage = "0";
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Index into nids of the next notification to show. notificationDialog increments it on every
     * call, and the OK handler shows nids.get(id) while the notification list is longer than id.
     */
    int id = 0;
    /**
     * Notification ids collected by NotificationDialog in the order that notificationmodel returns
     * them. notificationDialog walks through it one id per OK press.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    Double discount = 0.0;
    Double price = 0.0;
    ArrayList<PriceList> priceListArrayList = new ArrayList<>();
    ProductModel model;
    private Toolbar toolbar;
    String CartPL;
    ProductType productType;
    PriceList priceList;
    Product product;
    ArrayList<BrandType> brandTypeArray = new ArrayList<>();
    BrandTypeModel brandTypeModel;
    public FloatingActionButton fb_addProduct;

    CartItem cartItem;
    Context mContext;
    String value;
    String val;
    String SaleV;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor getEditor;
    int user_id;
    ProductBrandTypes productBrandTypes;
    /**
     * Product type last chosen in the type spinner, starting as an empty string. The brand spinner
     * combines it with the chosen brand to decide which query to run.
     */
    String productTypeTest="";
    /**
     * Value of "saleLog" from the login preferences, read by onBackPressed.
     */
    String saleVNew;
    /**
     * Spinning icon shown while any Singleton download flag is set. contentDownloadingAlert
     * decides whether it spins or is hidden.
     */
    ImageView syncRotateImage;

    /**
     * Builds the screen in a fixed order. First come the preferences and models, the network
     * receiver and the sales-dashboard call when the toggle is online. Next come views and the
     * drawer, the download indicator, the price-list choice, and then either the location dialog
     * or searchProducts. The grid, bottom bar, notifications, download button and redo icon are
     * wired after that. searchProducts must run after pricelist and cartModel are set, because its
     * list rebuild reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.product_list_layout);

        // PREFS_NAME holds the "sale" flag written by salesDash and read by the dashboard tile,
        // plus "key" and "key1". value and val both read "key" with different defaults, and val is
        // written back as "key1" when the product icon opens ProductsActivity.
        settings = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);

        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");

        // In PRE_NAME, "product" is written unconditionally, while "yes" is read into a local that
        // later decides which preferences file supplies the price list.
        sharedPreferences = getSharedPreferences("PRE_NAME", Context.MODE_PRIVATE);
        getEditor = sharedPreferences.edit();
        getEditor.putString("product", "product");
        String product = sharedPreferences.getString("yes", "");
        getEditor.commit();

        mContext = this;
        notificationmodel = new NotificationModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        priceListModel = new PriceListModel(this);
        productupdateModel = new ProductUpdateTimeModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        brandTypeModel = new BrandTypeModel(getApplicationContext());
        currencyModel = new CurrencyModel(this);

        // Last stored update date at index 0 and time at index 1. With an empty result the
        // "0000-00-00" and "00:00:00" defaults remain.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // Current date and time are formatted in the Africa/Johannesburg zone regardless of the
        // device zone, so a device set to another zone still gets that zone's calendar day as
        // currentDateString.
        final SimpleDateFormat sdf_ch = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat times = new SimpleDateFormat("HH:mm:ss");
        times.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf_ch.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        final Date now = new Date();
        final String strDate = sdf_ch.format(now);
        currentDateString = strDate;
        currenttimeString = times.format(now);


        final SimpleDateFormat sdf_current = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat times_current = new SimpleDateFormat("HH:mm:ss");


        try {
            currentDate = sdf_current.parse(currentDateString);
            updateDate = sdf_current.parse(update_dateString);

            updateTime = times_current.parse(updatetimeString);
            currentTime = times_current.parse(currenttimeString);

            int date_compare = currentDate.compareTo(updateDate);
            int time_compare = currentTime.compareTo(updateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }




        /*network_connection_receiver*/
        networkStateReceiver = new NetworkStateReceiver();
        // The receiver is registered for connectivity broadcasts here and unregistered in
        // onDestroy. The two calls must stay paired, because unregisterReceiver throws for a
        // receiver that is not registered.
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Sets the online/offline toggle from the current network before anything below reads
        // isNetworkToggleOn.
        NetworkHandler.setToggleStateByNetwork(ProductListExample.this);

        SharedPreferences sharedpreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Login values. 0 and the empty string are the defaults when nothing is stored. user_id
        // and client_id go into the redo, logout and sales-dashboard request bodies.
        user_id = sharedpreferences.getInt("id", 0);
        client_id = sharedpreferences.getInt("client_id", 0);
        saleVNew = sharedpreferences.getString("saleLog", "");

        // Price-editing permission from the login preferences, 0 when absent.
        priceEditableStatus = sharedpreferences.getInt("price_edit_status",0);
        /*check_whether_we_are_in_online_when_start_product_list*/
        if (NetworkHandler.isNetworkToggleOn(ProductListExample.this)) {
            salesDash();
        }

        client_url = sharedpreferences.getString("client_url", "");
        adminLocations = sharedpreferences.getString("locations", "");
        adminCalendar = sharedpreferences.getString("calendar", "");
        adminTasks = sharedpreferences.getString("tasks", "");
        adminForms = sharedpreferences.getString("forms", "");
        adminContent_library = sharedpreferences.getString("content_library", "");
        adminWeb_links = sharedpreferences.getString("web_links", "");
        adminSales = sharedpreferences.getString("sales", "");
        adminNotifications = sharedpreferences.getString("notifications", "");
        // Check-in values from the check-out preferences: check-out time, checked-in location id,
        // check-in time and the string stored under "rigfence".
        SharedPreferences sharedpreferences_check_out = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = sharedpreferences_check_out.getString("check_out_time", "");
        location_id_sharedprefernce = sharedpreferences_check_out.getInt("location_id", 0);
        check_in_time = sharedpreferences_check_out.getString("check_in_time", "");
        ringfence = sharedpreferences_check_out.getString("rigfence", "");

        listview = (ListView) findViewById(R.id.product_list_view);
        /*fab_add_cartItem_count*/
        itemcount = (LinearLayout) findViewById(R.id.items_count_in_product);
        select_product_type = (Spinner) findViewById(R.id.select_item_spinner);
        itemcount = (LinearLayout) findViewById(R.id.items_count_in_product);
        /*floatingActionButton*/
        fb_addProduct= (FloatingActionButton) findViewById(R.id.fb_add_product);
        // The add-product button is visible only when the device-level add-product setting is not
        // 0.
        if(CommonFunctions.getAddProductOnDeviceStatus(ProductListExample.this)==0){
            fb_addProduct.hide();
        }else{
            fb_addProduct.show();
        }

        fb_addProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProduct();
            }
        });
        /*floatingAction*/
        SearchProduct = (AutoCompleteTextView) findViewById(R.id.searchProduct);
        brandSpinner = (Spinner) findViewById(R.id.brandSpin);

        /* Setting Navigation View*/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer opens from the right through menuRight, so the toolbar's own drawer indicator
        // is switched off after syncState.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);

        /*network_toggle_events*/
         networkToggleOperations();

        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // menuRight toggles the right-hand drawer: it closes the drawer when open and
                // opens it otherwise.
                if (drawer.isDrawerOpen(Gravity.RIGHT))
                {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else
                {
                    drawer.openDrawer(Gravity.RIGHT);

                }

            }


        });
        ImageView closebutton = (ImageView) findViewById(R.id.close);


        /*check_offline_data_exist_indicator*/
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(ProductListExample.this);
        ordersModel = new OrdersModel(ProductListExample.this);
        addLocationSyncModel = new AddLocationSyncModel(ProductListExample.this);
        calanderSyncModel = new CalanderSyncModel(ProductListExample.this);
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(ProductListExample.this);

        int row_task_compulsory = taskSyncSubmissionTable.getRowCountInTask();
        int row_sale_order = ordersModel.getRowCountInOrder();
        int row_add_location = addLocationSyncModel.getRowCountInAddLocation();
        int row_calender_location_visit = calanderSyncModel.getRowCountInLocationVisit();
        int row_record_sale = recordSaleSyncSubmissionTable.getRowCountInRecordSales();
        // Shows the badge on the menu icon when CommonFunctions reports unsynced offline data.
        boolean is_offlineDataExist = CommonFunctions.isOfflineDataExist(ProductListExample.this);
        if (is_offlineDataExist) {

            ImageView mImageView = (ImageView) findViewById(R.id.menu_notification_count);
            mImageView.setVisibility(View.VISIBLE);

        }

        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        ImageButton menuProductAdd = (ImageButton) findViewById(R.id.product_list_icon);

        menuProductAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens ProductsActivity and finishes this screen, storing val as "key1" in
                // PREFS_NAME first. commit writes synchronously, so the next screen can read the
                // value at once.
                Intent mapIntent = new Intent(ProductListExample.this, ProductsActivity.class);

                editor.putString("key1", val);
                editor.commit();
                startActivity(mapIntent);
                finish();


            }
        });
        // Must run after syncRotateImage is bound, because it shows or hides that view.
        isShown= contentDownloadingAlert();
        // The "yes" entry is written back with the value just read, so it stays unchanged. When it
        // equals "yes", the price list comes from PRE_NAME with default "nope". Otherwise it comes
        // from the check-out preferences with an empty default, which means base prices.
        sharedPreferences = getSharedPreferences("PRE_NAME", Context.MODE_PRIVATE);
        getEditor = sharedPreferences.edit();
         getEditor.putString("yes", product);
        getEditor.commit();
        if (product.equals("yes")) {
         pricelist = sharedPreferences.getString("price_list", "nope");

        } else {
       pricelist = sharedpreferences_check_out.getString("price_list", "");
    }



        // The static cart model is recreated here, so refresh() and the dialogs work on a model
        // built for this screen.
        cartModel = new CartModel(getApplicationContext());
        String from_cart="no";
        // Only the presence of a FROM_CART extra matters; any non-null string value counts as
        // coming from the cart.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String from_cart_x = extras.getString("FROM_CART");
            if(from_cart_x!=null) {
                from_cart = "yes";
            }
        }
        // There are three start paths. With no checked-in location and no cart origin, the cart
        // location id is reset and a location is requested; products load only after the dialog's
        // Save or Cancel. With no checked-in location but coming from the cart, the price list of
        // the location held in Singleton is used when one exists. With a checked-in location,
        // products load directly with the preference price list.
        if(location_id_sharedprefernce==0 && from_cart.equals("no")) {
            Singleton.singleton_cart_location_id = 0;
            locatiosSearchDialog();
        }else{
            if(location_id_sharedprefernce==0 && from_cart.equals("yes")) {
                if(Singleton.singleton_selected_location_obj != null){
                    MapDataObject x = Singleton.singleton_selected_location_obj;
                    String pricelist1 = x.getPrice_list();
                    pricelist = pricelist1;
                }
                searchProducts();
            }else {
                searchProducts();
            }
        }

        // The cart count badge opens the Cart screen and finishes this one.
        itemcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(ProductListExample.this, Cart.class);
                startActivity(mapIntent);
                finish();
            }
        });
         gridView = (GridView) findViewById(R.id.gridview);

        // For client ids 73 and 16 the drawer grid has 14 tiles, with the record-sales tile at
        // position 8. Every other client gets 13 tiles without it. The switch positions must match
        // the order of gridArray, so adding or moving an icon means renumbering the cases.
        if (client_id== 73 ||client_id== 16)
        {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support,R.drawable.sync,R.drawable.logout};


            SliderAdapter sadapter = new SliderAdapter(this,R.layout.row_grid, gridArray);
            gridView.setAdapter(sadapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // Positions in the 14-tile layout: 0 dashboard, 1 map, 2 add location, 3
                    // calendar, 4 tasks, 5 forms, 6 content, 7 products, 8 record sales, 9
                    // notifications, 10 web links, 11 support, 12 offline sync, 13 logout. Tiles
                    // that open another screen also finish this one.
                    switch (position)
                    {
                        case 0:
                           // The dashboard choice comes from the "sale" flag saved by salesDash:
                           // "1" opens the sales dashboard and "0" the general one. If salesDash
                           // never stored a value, the default "null" matches neither branch, and
                           // the tap only closes the drawer.
                           try {
                                SaleV=settings.getString("sale","null");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (SaleV.equals("1"))
                            {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent detailIntent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(detailIntent);
                                finish();

                            } else if (SaleV.equals("0")) {

                                Intent detailIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(detailIntent);

                                finish();
                            }
                            break;

                        case 1:

                            // A "0" flag shows the upgrade dialog and returns. The return skips
                            // the drawer close at the end of the handler, so the drawer stays open
                            // behind the dialog.
                            if(adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            }else {
                                Intent ii = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 2:
                            {
                                // Records when the add-location flow was opened, using the device
                                // zone and default locale, before choosing the screen. Client id 8
                                // gets MilestoneAddLocation and every other client gets
                                // AddLocation.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                String analyticsDateTime = sdf.format(new Date());
                                Singleton.addLocationTimeStamp = analyticsDateTime;
                                if(client_id == 8)
                                {
                                    Intent ii = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                    startActivity(ii);
                                    finish();

                                }else{

                                    Intent ii = new Intent(getApplicationContext(), AddLocation.class);
                                    startActivity(ii);
                                    finish();
                                }
                            }
                            break;
                        case 3:

                            if (adminCalendar.equals("0") || adminCalendar == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                Intent ii = new Intent(getApplicationContext(), Calender.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 4:

                            if (adminTasks.equals("0") || adminTasks == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                Intent ii = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                Intent ii = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(ii);
                                finish();
                            }
                            break;

                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                Intent ii = new Intent(getApplicationContext(), Category.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 7:

                            if (adminSales.equals("0") || adminSales == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                // The products tile reopens this same activity, so the screen is
                                // rebuilt from onCreate with fresh preferences and cart data.
                                Intent ii = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 8:
                            {
                                // Record sales has no access-flag check.
                                Intent ii = new Intent(getApplicationContext(), RecordSalesActivity.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 9:

                            if(adminNotifications.equals("0") || adminNotifications == "0"  )

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            }else {
                                Intent ii = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 10:

                            if(adminWeb_links.equals("0") || adminWeb_links == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            }else {
                                Intent ii = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 11:
                            Intent sii = new Intent(getApplicationContext(), Support.class);
                            startActivity(sii);
                            finish();
                            break;
                        case 12:
                            Intent sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(sync);
                            finish();

                            break;
                        case 13:
                            // Logout does not finish the screen here; logoutFunction leaves the
                            // screen only after the server confirms.
                            logoutFunction();

                            break;
                    }
                    // Closes the drawer after any tile that did not return early.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        }else {

            // Same grid without the record-sales tile. Positions from 8 onward shift down by one
            // compared with the 14-tile layout: 8 is notifications, 9 web links, 10 support, 11
            // offline sync and 12 logout.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support,R.drawable.sync,R.drawable.logout};


            SliderAdapter sadapter = new SliderAdapter(this,R.layout.row_grid, gridArray);
            gridView.setAdapter(sadapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    switch (position)
                    {
                        case 0:
                            try {
                                SaleV=settings.getString("sale","null");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (SaleV.equals("1"))
                            {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent detailIntent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(detailIntent);
                                finish();

                            } else if (SaleV.equals("0")) {

                                Intent detailIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(detailIntent);

                                finish();
                            }
                            break;

                        case 1:

                            if(adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            }else {
                                Intent ii = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 2:
                            {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                String analyticsDateTime = sdf.format(new Date());
                                Singleton.addLocationTimeStamp = analyticsDateTime;
                                if(client_id == 8)
                                {
                                    Intent ii = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                    startActivity(ii);
                                    finish();

                                }else{

                                    Intent ii = new Intent(getApplicationContext(), AddLocation.class);
                                    startActivity(ii);
                                    finish();
                                }
                            }
                            break;
                        case 3:

                            if (adminCalendar.equals("0") || adminCalendar == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                Intent ii = new Intent(getApplicationContext(), Calender.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 4:

                            if (adminTasks.equals("0") || adminTasks == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                Intent ii = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                Intent ii = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(ii);
                                finish();
                            }
                            break;

                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                Intent ii = new Intent(getApplicationContext(), Category.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 7:

                            if (adminSales.equals("0") || adminSales == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            } else {
                                Intent ii = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 8:

                            if(adminNotifications.equals("0") || adminNotifications == "0"  )

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            }else {
                                Intent ii = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 9:

                            if(adminWeb_links.equals("0") || adminWeb_links == "0")

                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                            }else {
                                Intent ii = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(ii);
                                finish();
                            }
                            break;
                        case 10:
                            Intent sii = new Intent(getApplicationContext(), Support.class);
                            startActivity(sii);
                            finish();
                            break;
                        case 11:
                            Intent sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(sync);
                            finish();

                            break;
                        case 12:
                            logoutFunction();

                            break;
                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        }



        // Bringing the drawer child to the front while it slides and once it is open keeps it
        // drawn above the other children of the drawer layout.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerOpened(View view) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerSlide(View view, float v) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

        LinearLayout bottom_location = (LinearLayout) findViewById(R.id.linear1);
        bottom_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is checked in, meaning there is no check-out time yet and a
                // check-in time is present, this tile opens the location's details. Otherwise it
                // behaves like the map tile, including the locations access check.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent ii = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(ii);
                    finish();
                } else {
                    if (adminLocations.equals("0") || adminLocations == "0") {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                    } else {
                        Intent ii = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(ii);
                        finish();
                    }
                }

            }
        });
        LinearLayout bottom_tasks = (LinearLayout) findViewById(R.id.linear3);
        bottom_tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminTasks.equals("0") || adminTasks == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                } else {
                    Intent ii = new Intent(getApplicationContext(), TaskListActivity.class);
                    startActivity(ii);
                    finish();
                }
            }
        });
        LinearLayout bottom_calender = (LinearLayout) findViewById(R.id.linear2);
        bottom_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminCalendar.equals("0") || adminCalendar == "0")
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                } else {
                    Intent ii = new Intent(getApplicationContext(), Calender.class);
                    startActivity(ii);
                    finish();

                }
            }
        });
        LinearLayout bottom_content = (LinearLayout) findViewById(R.id.linear4);
        bottom_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminContent_library.equals("0") || adminContent_library == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                } else {
                    Intent ii = new Intent(getApplicationContext(), Category.class);
                    startActivity(ii);
                    finish();
                }
            }
        });
        // This screen is the sales section, so the sales tile is drawn in the darker colour and
        // its icon marked as selected. Tapping it reopens this activity.
        LinearLayout bottom_sales = (LinearLayout) findViewById(R.id.linear5);
        bottom_sales.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(ProductListExample.this, "BOTTOM_OPTION_SALES", "");
        bottom_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminSales.equals("0") || adminSales == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                } else {
                    Intent ii = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(ii);
                    finish();
                }
            }
        });

        LinearLayout bottom_notifications = (LinearLayout) findViewById(R.id.linear6);
        bottom_notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminNotifications.equals("0") || adminNotifications == "0")

                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                } else {
                    Intent ii = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(ii);
                    finish();
                }
            }
        });
        LinearLayout bottom_from = (LinearLayout) findViewById(R.id.bottom_form_layout);
        bottom_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminForms.equals("0") || adminForms == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
                } else {
                    Intent ii = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(ii);
                    finish();
                }
            }
        });
        // Shows pending general notifications one after another through notificationDialog.
        NotificationDialog();

        // Manual download of all cached content. It needs a connection, and a fast one, and then
        // starts every Singleton download without waiting for any of them.
        Button footer_sync_items = (Button) findViewById(R.id.footer_sync_items);
        footer_sync_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);

                if (Singleton.checkConnection(mContext) == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }

                // This runs only when connected, as the no-connection branch above returns.
                // The downloads start only when the connection is fast.
                if (NetworkConnectivity.isConnectedFast(mContext) == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    // Downloads start only when no shared progress dialog is active, so a second
                    // tap while a dialog is up does nothing.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(ProductListExample.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");

                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button okButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // These calls start background requests. The Ok button only dismisses the
                        // dialog and does not stop them.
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

        ImageView redu = (ImageView) findViewById(R.id.redu);

        redu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo reads the checked-in location id from the check-out preferences. With 0 it
                // only shows a message asking for a location.
                if (location_id_sharedprefernce == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("Please check in to a location or add location in Sales cart before you can Redo previous order")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {

                    // Redo also needs the online toggle, because the last order is fetched from
                    // the server.
                    if (NetworkHandler.isNetworkToggleOn(ProductListExample.this)) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);

                        builder.setMessage("Would you like to duplicate the last order placed for this customer")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        // getReduProductDetails appends the returned lines to the
                                        // cart and reopens this screen.
                                        getReduProductDetails();
                                    }
                                });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        Button NegativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        NegativeButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("You are in offline mode. Please go to online mode.")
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

    }
    /**
     * Sets up the list filters and loads the first product list. It builds the type spinner with
     * two leading placeholder rows, the name search box, and the brand spinner with its own two
     * placeholders. Choosing a spinner row or a search result rebuilds the list with the
     * price-list pass and then the cart pass. It reads pricelist and cartModel, so callers set
     * those first; searchedLocations and the location dialog's cancel path both do.
     */
    private void searchProducts()
    {

        Typeface face = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView products = (TextView) findViewById(R.id.products);
        products.setVisibility(View.VISIBLE);
        products.setTypeface(face);
        // Bound here rather than in onCreate, so refresh() works only after this method has run.
        itemcountTextview= (TextView) findViewById(R.id.itemcount);
        model= new ProductModel(getApplicationContext());
        ProductTypeModel productTypeModel = new ProductTypeModel(getApplicationContext());
        productTypeArray = productTypeModel.getAllProductsTypes();

        // Cart rows are read once per call. The overlay loops reuse this snapshot until refresh()
        // or the next call reloads it.
        cartItemArrayList =cartModel.getAllCartItems();

        // Position 0 is a "Product Type" header row and position 1 an "All" row with id "0". Real
        // types start at position 2, so spinner positions map directly onto productTypeArray
        // indexes.
        ProductType productType = new ProductType();
        productType.setProduct_type("Product Type");
        productTypeArray = productTypeModel.getAllProductsTypes();
        productTypeArray.add(0, productType);
        ProductType productType1 = new ProductType();
        productType1.setProduct_type("All");
        productType1.setProduct_type_id("0");
        productTypeArray.add(1, productType1);
        final ProductTypeAdapter productTypeAdapter = new ProductTypeAdapter(ProductListExample.this, productTypeArray);
        select_product_type.setAdapter(productTypeAdapter);
        // A Spinner reports its initial selection through onItemSelected once the adapter is set,
        // so position 0 runs right away and fills the list with all products.
        select_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Recolours the text of the selected row's view that is passed in.
                if (productTypeArray != null && productTypeArray.get(0) != null) {
                    TextView textViewDropDown = (TextView) view.findViewById(R.id.drop_down);
                    textViewDropDown.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                }
                // Remembers the choice for the brand spinner. A real type filters by type alone,
                // without the brand currently chosen, while either placeholder row loads every
                // product.
                String productType = productTypeArray.get(position).getProduct_type();
                productTypeTest = productType;
                if (productType != "All" && productType != "Product Type") {
                        productlist = model.getProductFromProductType(productType);


                        // Price-list pass: for each row of the location's list, every product with
                        // the same SKU takes the list price. Products with no matching row keep
                        // their stored price, and when two rows share a SKU the later row wins.
                        if (pricelist != "" && !(pricelist.equals(""))) {
                            priceListArrayList = priceListModel.getListByPriceList(pricelist);
                            for (int priceListPosition = 0; priceListPosition < priceListArrayList.size(); priceListPosition++) {
                                priceList = priceListArrayList.get(priceListPosition);

                                for (int position1 = 0; position1 < productlist.size(); position1++) {
                                    Product product = productlist.get(position1);

                                    if ((priceList.getProduct_skucode() == product.getProduct_sku_code()) || ((priceList.getProduct_skucode()).equals((product.getProduct_sku_code())))) {

                                        productlist.get(position1).setPrice(priceList.getPrice());
                                        Log.e("productname-price", ""+productlist.size());

                                    }
                                }
                            }
                        }

                        // calculating the price of the product whichever added to cart
                        for (int i = 0; i < productlist.size(); i++) {
                            Product product = productlist.get(i);

                            // The cart pass runs after the price list, so cart values win.
                            // Example: a product stored at 10, whose price-list row says 12, and
                            // which is already in the cart at 11 with quantity 3, is shown at 11
                            // with quantity 3 and the cart's discount.
                            for (int j = 0; j < cartItemArrayList.size(); j++) {
                                CartItem cartItem = cartItemArrayList.get(j);
                                if (product.getProduct_id() == cartItem.getProduct_id()) {
                                    quantity = cartItem.getQuantity();
                                    discount = cartItem.getDiscount_for_each_product();
                                    price = cartItem.getPrice();
                                    productlist.get(i).setPrice(price);
                                    productlist.get(i).setQuantity(quantity);
                                    productlist.get(i).setDiscount_for_each_product(discount);

                                }
                            }
                        }
                        // The badge shows the number of cart rows, not the sum of quantities. Two
                        // products with quantities 3 and 5 show 2.
                        if (cartItemArrayList.size() > 0) {
                            itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));
                        } else {
                            itemcountTextview.setText(String.valueOf("0"));
                        }

                        // A new adapter replaces the old one on each rebuild, so sliderAdapter
                        // always wraps the list currently shown. editPriceDialog relies on this
                        // when it calls notifyDataSetChanged.
                        sliderAdapter = new ProductListAdapter(ProductListExample.this, productlist);
                        listview.setAdapter(sliderAdapter);

                } else {
                        // Both placeholder rows load the full catalogue.
                        productlist = model.getAllProducts();
                        Log.e("listsizep..", "" + productlist.size());
                        // Gated by isShown: when any download was running at startup, an empty
                        // list shows no alert.
                        if(isShown) {
                            if (productlist.size() == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                                builder.setMessage("No Products To Display")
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


                        // Same two passes as the filtered branch, applied to the full product
                        // list.
                        if (pricelist != "" && !(pricelist.equals(""))) {
                            priceListArrayList = priceListModel.getListByPriceList(pricelist);
                            for (int priceListPosition = 0; priceListPosition < priceListArrayList.size(); priceListPosition++) {
                                priceList = priceListArrayList.get(priceListPosition);

                                for (int position1 = 0; position1 < productlist.size(); position1++) {
                                    Product product = productlist.get(position1);

                                    if ((priceList.getProduct_skucode() == product.getProduct_sku_code()) || ((priceList.getProduct_skucode()).equals((product.getProduct_sku_code())))) {

                                        productlist.get(position1).setPrice(priceList.getPrice());
                                        Log.e("productname-price", product.getName() + "," + product.getPrice());
                                        Log.e("bring value:", "working" + priceList.getProduct_skucode() + "........" + product.getProduct_sku_code());

                                    }
                                }
                            }
                        }

// calculating the price of the product whichever added to cart
                        for (int i = 0; i < productlist.size(); i++) {
                            Product product = productlist.get(i);

                            for (int j = 0; j < cartItemArrayList.size(); j++) {
                                CartItem cartItem = cartItemArrayList.get(j);
                                if (product.getProduct_id() == cartItem.getProduct_id()) {
                                    quantity = cartItem.getQuantity();
                                    discount = cartItem.getDiscount_for_each_product();
                                    price = cartItem.getPrice();
                                    productlist.get(i).setPrice(price);
                                    productlist.get(i).setQuantity(quantity);
                                    productlist.get(i).setDiscount_for_each_product(discount);

                                }
                            }
                        }
                        if (cartItemArrayList.size() > 0) {
                            itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));
                        } else {
                            itemcountTextview.setText(String.valueOf("0"));
                        }

                        sliderAdapter = new ProductListAdapter(ProductListExample.this, productlist);
                        listview.setAdapter(sliderAdapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Autocomplete suggestions are the product names from getProductsNames, in the model's
        // order.
        ArrayList<String> product_name_list = new ArrayList();
        final ProductModel model12 = new ProductModel(ProductListExample.this);
        final ArrayList<Product> productListToSearch = model12.getProductsNames();

        for (int position = 0; position < productListToSearch.size(); position++) {
            product_name_list.add(productListToSearch.get(position).getName());

        }

        ArrayAdapter<String> pNameSearchAdapter = new ArrayAdapter<String>(ProductListExample.this, R.layout.search_product_lv_layout, R.id.product, product_name_list);
        SearchProduct.setAdapter(pNameSearchAdapter);
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a suggestion reloads the products matching the exact text now in the
                // box, then runs them through reArrangeProductsList for pricing.
                productlist = model12.getProductFromProductname(SearchProduct.getText().toString());
                reArrangeProductsList(productlist);
            }
        });
        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box restores the full list. Partial text does not filter the
                // list until a suggestion is picked.
                if (s.toString().length() == 0) {
                    productlist = model12.getAllProducts();
                     reArrangeProductsList(productlist);

                }
            }
        });

        // The brand spinner gets the same two leading placeholders, "Product Brand" at 0 and "All"
        // at 1, and productBrandTypes starts as "All".
        productBrandTypes = new ProductBrandTypes();
        brandTypeArray = brandTypeModel.getAllBrandsTypes();

        BrandType brandType1 = new BrandType();
        brandType1.setBrand_type("Product Brand");
        brandTypeArray = brandTypeModel.getAllBrandsTypes();
        brandTypeArray.add(0, brandType1);
        BrandType brandType2 = new BrandType();
        brandType2.setBrand_type("All");
        brandTypeArray.add(1, brandType2);
        final BrandTypeAdapter brandTypeAdapter = new BrandTypeAdapter(ProductListExample.this, brandTypeArray);
        brandSpinner.setAdapter(brandTypeAdapter);
        productBrandTypes.setBrand_type("All");

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The chosen brand is combined with the type last picked in the type spinner,
                // which is held in productTypeTest.
                String brand = brandTypeArray.get(position).getBrand_type();
                productBrandTypes.setBrand_type(brand);
                String productType = productTypeTest;

                if (brandTypeArray != null && brandTypeArray.get(0) != null) {
                    TextView textViewDropDown = (TextView) view.findViewById(R.id.drop_down);
                    textViewDropDown.setTextColor(getResources().getColor(R.color.text_color_like_auto_search_complete));


                }

                // How the query is chosen. When both sides are unset (a placeholder or "All"),
                // every product loads. An unset type with a real brand loads by brand, and a real
                // type with an unset brand loads by type. When both are real, products load by
                // type and brand. Each branch reprices through reArrangeProductsList and shows "No
                // Products to display" when the result is empty.
                if ((productType.equals("Product Type") && brand.equals("Product Brand")) || (productType.equals("Product Type") && brand.equals("All")) || (productType.equals("All") && brand.equals("Product Brand")) || (productType.equals("All") && brand.equals("All"))) {
                    productlist = model12.getAllProducts();
                    reArrangeProductsList(productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("No Products to display ")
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

                } else if (productType.equals("All") || (productType.equals("Product Type") && brand != "All")) {

                    productlist = model12.getProductFromBrandType(brand);
                    reArrangeProductsList(productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("No Products to display ")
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


                } else if (productType != "All" && (brand.equals("All") || brand.equals("Product Brand"))) {
                    // A specific type with no specific brand filters by the type last picked in
                    // the type spinner.
                    productlist = model12.getProductFromProductType(productType);
                    reArrangeProductsList(productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("No Products to display ")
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

                } else if (productType != "All" && productType != "Product Type" && brand != "All") {
                    // Both filters set: products must match the type and the brand together.
                    productlist = model12.getProductFromProductBrandType(productType, brand);
                    reArrangeProductsList(productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("No Products to display ")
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

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

    }
    /**
     * Reprices a freshly queried list and shows it. The list is changed in place: first prices
     * from the location's price list by SKU, then price, quantity and discount from any cart row
     * with the same product id, so cart values override list prices. It then updates the cart
     * badge and sets a new ProductListAdapter. The name search, the cleared search box and the
     * brand spinner call it.
     */
    private void reArrangeProductsList(ArrayList<Product> productArrayList) {

        // Skipped when pricelist is empty, as after the location dialog is cancelled or when the
        // preference holds no list.
        if (pricelist != "" && !(pricelist.equals(""))) {
            priceListArrayList = priceListModel.getListByPriceList(pricelist);
            for (int prive_list_postion = 0; prive_list_postion < priceListArrayList.size(); prive_list_postion++) {
                priceList = priceListArrayList.get(prive_list_postion);

                for (int listPosition = 0; listPosition < productArrayList.size(); listPosition++) {
                    Product product = productArrayList.get(listPosition);

                    if ((priceList.getProduct_skucode() == product.getProduct_sku_code()) || ((priceList.getProduct_skucode()).equals((product.getProduct_sku_code())))) {

                        productArrayList.get(listPosition).setPrice(priceList.getPrice());
                        Log.e("productname-price", ""+productArrayList.size());

                    }
                }
            }
        }

// calculating the price of the product whichever added to cart
        for (int i = 0; i < productArrayList.size(); i++) {
            Product product = productArrayList.get(i);

            // Matched by product id, not SKU. A product with no cart row keeps the quantity and
            // discount that the query returned.
            for (int j = 0; j < cartItemArrayList.size(); j++) {
                CartItem cartItem = cartItemArrayList.get(j);
                if (product.getProduct_id() == cartItem.getProduct_id()) {
                    quantity = cartItem.getQuantity();
                    discount = cartItem.getDiscount_for_each_product();
                    price = cartItem.getPrice();

                    productArrayList.get(i).setQuantity(quantity);
                    productArrayList.get(i).setDiscount_for_each_product(discount);
                    productArrayList.get(i).setPrice(price);
                }
            }
        }
        // With an empty cart the badge shows "0".
        if (cartItemArrayList.size() > 0) {
            itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));
        } else {
            itemcountTextview.setText(String.valueOf("0"));
        }

        sliderAdapter = new ProductListAdapter(ProductListExample.this, productArrayList);
        listview.setAdapter(sliderAdapter);

    }


    /**
     * Online and offline icons. networkToggleOperations binds them, and the network callbacks
     * switch which of the two is visible.
     */
    ImageView toggleOnline, toggleOffline;


    /*togle operations*/

    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, ProductListExample.this);
    }
    /**
     * Fetches the last order for the checked-in location and copies its lines into the cart. It
     * posts user_id and location_id. A "fail" status only shows a toast. Otherwise each entry of
     * orders_data becomes a cart row with discount 0.0, and the activity restarts itself so
     * searchProducts reloads the cart. A parse error or a network error also restarts the screen,
     * so the cart keeps any lines added before a bad entry.
     */
    private void getReduProductDetails() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_redodata, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println(response);
                Log.e("redooo resp", response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String status = jsonobject.getString(Constants.RESPONSE_STATUS);
                    // A status of "fail", in any letter case, leaves the cart unchanged, shows the
                    // status text as a toast, and keeps the screen as it is.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                    } else {

                        // orders_data must be an array; each element supplies one cart line.
                        JSONArray data = jsonobject.getJSONArray("orders_data");

                        for (int w = 0; w <data.length(); w++) {
                            JSONObject obj = data.getJSONObject(w);

                            CartItem cartItem = new CartItem();
                            // Numeric fields arrive as strings and are parsed here. A single
                            // non-numeric value throws NumberFormatException, which the catch
                            // treats like malformed JSON.
                            cartItem.setProduct_id(Integer.parseInt(obj.getString("product_id")));
                            cartItem.setUser_id(Integer.parseInt(obj.getString("user_id")));
                            cartItem.setPrice(Double.parseDouble(obj.getString("price")));
                            cartItem.setQuantity(Double.parseDouble(obj.getString("quantity")));
                            cartItem.setName(obj.getString("product_name"));
                            // The image address is built from the client's host and the returned
                            // file name.
                            cartItem.setImage("http://" + client_url + "/assets/images/products/" + obj.getString("product_image"));
                            cartItem.setTaxable(Integer.parseInt(obj.getString("taxable")));
                            cartItem.setQuantity(Double.parseDouble(obj.getString("quantity")));
                            // Only product id, user id, price, quantity, name, image and taxable
                            // come from the server. The discount is fixed at 0.0 and the last
                            // argument is empty.
                            cartModel.AddToCart(cartItem.getProduct_id(), cartItem.getUser_id(), cartItem.getPrice(), cartItem.getQuantity(), cartItem.getName(), cartItem.getImage(),0.0, cartItem.getTaxable(),"");

                        }

                        // Restarting instead of rebuilding the list in place makes onCreate reread
                        // the check-in state and the cart.
                        Intent ii = new Intent(ProductListExample.this, ProductListExample.class);
                        startActivity(ii);
                        finish();

                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // After a parse failure the screen restarts the same way, so lines that were
                    // already added stay in the cart.
                    Intent ii = new Intent(ProductListExample.this, ProductListExample.class);
                    startActivity(ii);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                 // A network error restarts the screen without touching the cart.
                 Intent ii = new Intent(ProductListExample.this, ProductListExample.class);
                startActivity(ii);
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Form parameters for the POST body.
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id_sharedprefernce));

                return params;
            }

        };

        ApplicationController.getInstance().addToRequestQueue(strReq);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes the right drawer if it is open, and does not leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            return;
        }
        // With the drawer closed, Back leaves this screen. It goes to the sales dashboard when the
        // stored saleLog is "1", and to ProductsActivity otherwise.
        if(saleVNew.equals("1")){
            startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
            finish();
        }else {
            startActivity(new Intent(getApplicationContext(), ProductsActivity.class));
            finish();
        }
    }
    /**
     * Reloads the static cart snapshot and updates the badge without rebuilding the product list.
     * Because it is static, it reads the static cartModel and itemcountTextview, so onCreate and
     * searchProducts must already have run on an instance. addProduct calls it after saving a
     * manual product.
     */
    public static void refresh() {


        cartItemArrayList = cartModel.getAllCartItems();
        if (cartItemArrayList.size() > 0) {
            itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));
        } else {
            itemcountTextview.setText(String.valueOf("0"));
        }

    }
    /*Logout_functionality*/
    public void logoutFunction() {
        // Logout runs only with the online toggle on. It posts user_id, and on any status except
        // "fail" it clears the compulsory-task, product-update, cart and visited-location tables
        // and resets the Singleton counters. It then clears the rest of the database through
        // LogoutUtil, wipes the login and check-out preferences, and opens MainActivity. When
        // offline it only shows a message.
        if (NetworkHandler.isNetworkToggleOn(ProductListExample.this)) {
            // If a shared dialog is already showing, it is reused instead of building a second
            // one; the request below is sent either way.
            if (progressDialog == null) {

                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                progressDialog.show();
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                // Cancel only hides the dialog. The logout request keeps running, and its response
                // still acts on the result.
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
            // Queued on the app-wide Volley queue. Volley delivers responses on the main thread,
            // so the listeners can touch dialogs directly.
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    System.out.println(response);
                    Log.e("Response:", response);
                    try {
                        JSONObject jsonobject = new JSONObject(response);

                        String status = jsonobject.getString(Constants.RESPONSE_STATUS);


                        // The dialog is closed before the status is acted on, whether the logout
                        // succeeded or failed.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A "fail" status, in any letter case, shows "Failed to Logout" and keeps
                        // every local table and preference.
                        if (status.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                            builder.setMessage("Failed to Logout")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {

                            // Local data is cleared before the preferences. Clearing the check-out
                            // preferences also removes the checked-in location, so the next login
                            // starts without one.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            /*delete_cart_items*/
                            cartModel.clearTable();
                            /*delete_cart_items*/
                            offlineLocationVisitedModel.clearTable();
                            // The Singleton counters live as long as the process, so they are
                            // reset here by hand.
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0d;
                            LogoutUtil.clearDbWhenLogout(ProductListExample.this.getApplicationContext());
                            final SharedPreferences sp = ProductListExample.this.getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor spe = sp.edit();
                            spe.clear();
                            spe.commit();
                            SharedPreferences sp_check_out = ProductListExample.this.getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor spe_check_out = sp_check_out.edit();
                            spe_check_out.clear();
                            spe_check_out.commit();
                            Intent ii = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(ii);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON is reported as a failed logout, and nothing local is
                        // cleared.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                        builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", null);
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error leaves everything as it was and shows a low-connectivity
                    // toast.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(ProductListExample.this,
                            "You may be experiencing low internet connectivity. " +
                                    "This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    // Only user_id is sent.
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }

            };

            ApplicationController.getInstance().addToRequestQueue(strReq);
        } else {
            // Offline, logout is refused with a message and no local data changes.
            AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
            builder.setMessage("You are in offline mode. Please go to online mode for logout operation.")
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
    /*pushnotification_functionality*/
    private void NotificationDialog() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Runs after this app's status-bar notifications are cancelled. It collects the ids of
        // general notifications in model order and shows the first one; the rest follow through
        // each dialog's OK button.
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int pos = 0;
             pos < notificationDataObjectArrayList.size(); pos++) {

            nids.add(notificationDataObjectArrayList.get(pos).getNotification_id());

        }
        // With no general notifications, nothing is shown.
        if (nids.size() > 0) {

            notificationDialog(nids.get(id));
        }
    }

    /**
     * Shows one notification in a custom dialog and chains to the next. Example with ids 7, 9 and
     * 12: showing 7 sets id to 1, and OK marks 7 with status "0" and shows 9. After 12, id is 3,
     * and the list size of 3 no longer exceeds it, so the chain stops.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        // All sections start hidden. Each detail row for inner_id opens the section for its type,
        // so rows of different types show several sections, and a later row of the same type
        // overwrites the fields of an earlier one.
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
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int pos1 = 0; pos1 < checkingNotificationArray.size(); pos1++) {
            loop_id = checkingNotificationArray.get(pos1).getNotification_id();
            // "General" shows the headline and comments, and "Promotion" shows location, comments,
            // group, dates and the POS requirement. Any other type is treated as an
            // account-balance notice.
            if (checkingNotificationArray.get(pos1).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getComments()));
            } else if (checkingNotificationArray.get(pos1).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getGroup()));
                // firstTen keeps the yyyy-MM-dd part. A stored date shorter than 10 characters is
                // kept whole, and a missing one shows as empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(pos1).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(pos1).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The currency lookup runs for each account-balance row of this client. Index 0 is
                // the symbol and index 1 the tax percentage; only the symbol is displayed here.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getComments()));
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(pos1).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(pos1).getInvoice_number()));
                // The amount text is the currency symbol directly followed by the stored amount,
                // with no separator or number formatting.
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(pos1).getAmount_outstanding()));
            }
        }
        // Advanced before the OK handler is attached, so the handler's id already points at the
        // following notification.
        ++id;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();

                // Marks the notification just shown with status "0" in the notification table
                // before moving on to the next one.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {

                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();

    }
    /*sales_dashboard_check*/
    public void salesDash() {
        // Asks the server, by client_id, whether the sales dashboard applies, and saves the
        // returned "salesdashboard" value under "sale" in PREFS_NAME for the dashboard tile. It
        // runs only on a fast connection; otherwise it shows a slow-network alert, and the stored
        // flag keeps its last value.
        if (NetworkConnectivity.isConnectedFast(ProductListExample.this)) {
            // A non-cancelable dialog covers the screen while the request runs. It is built only
            // if no shared dialog exists yet.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(ProductListExample.this);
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
            // Posted on the app-wide Volley queue, with the listeners called back on the main
            // thread.
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.KSales_dashboard, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    System.out.println(response);
                    Log.e("salesdashboard:", response);

                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        // Both keys must be present. A missing status or salesdashboard key throws
                        // JSONException, which only closes the dialog and leaves the saved flag as
                        // it was.
                        String status = jsonobject.getString(Constants.RESPONSE_STATUS);
                        String salevalue = jsonobject.getString("salesdashboard");
                        editor.putString("sale", salevalue);
                        // commit writes synchronously, so the flag is on disk before the dialog
                        // closes.
                        editor.commit();
                        Log.e("salevalue ", salevalue);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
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
                    // A network failure keeps the previous flag and shows a connectivity toast.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(ProductListExample.this,
                            "You may be experiencing low internet connectivity. " +
                                    "This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    // Only client_id is sent.
                    params.put("client_id", String.valueOf(client_id));

                    return params;
                }

            };

            ApplicationController.getInstance().addToRequestQueue(strReq);

        } else {
            // Without a fast connection no request is made, and the stored "sale" flag keeps its
            // previous value.
            AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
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
     * Reports whether no Singleton download is in progress. It returns true when all twenty flags
     * are false, after hiding the sync icon and stopping its animation. When any flag is set it
     * starts the spinning icon and returns false.
     */
    private boolean contentDownloadingAlert() {

        if ( !Singleton.isGetAllCartSearchLocations
                && !Singleton.isGetWebLinkData
                && !Singleton.isGetVistedLocations
                && !Singleton.isGetContent
                && !Singleton.isGetFormMAinPage
                && !Singleton.isGetFormData
                && !Singleton.isGetCurrencyDetails
                && !Singleton.isGetPriceList
                && !Singleton.isTask_questions
                && !Singleton.isGetTaskLists
                && !Singleton.isGetCategories
                && !Singleton.isGetProductType
                && !Singleton.isGetAllProducts
                && !Singleton.isGetRecordSales
                && !Singleton.isGetBrand
                && !Singleton.isGetDeliveryInstructions
                && !Singleton.isGetcheckoutSetting
                && !Singleton.isGetAllSearchLocations
                && !Singleton.isGetWeekData
                && !Singleton.isTodayList
                ) {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        } else {
            // Any single running download is enough to show the spinner and report false.
            rotateLoading();
            return false;
        }
        return true;
    }
    /**
     * Shows the sync icon and spins it with the button_rotate animation repeated indefinitely; the
     * other branch of contentDownloadingAlert clears it.
     */
    private void rotateLoading() {

        syncRotateImage.setVisibility(View.VISIBLE);
        // Rotate animation
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
    }
    /**
     * Starts a background sync when the calendar day has changed since the last stored update. The
     * toggle must be online and no Singleton download may be running. It then calls
     * CommonFunctions.syncServices and stores today's date with update_byID. Because onResume
     * calls it, it runs on every return to this screen but does work only on a new day. Offline on
     * a new day, it shows the offline alert on each resume.
     */
    private void doSync() {
        timeArray = productupdateModel.DateAndTimeFromModel();


        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            // The stored date at index 0 and time at index 1 replace the defaults when a row
            // exists.
            updatetimeString = timeArray.get(1);
        }


        final SimpleDateFormat sdf_ch = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat times = new SimpleDateFormat("HH:mm:ss");
        // Today is formatted in the Africa/Johannesburg zone and then parsed back in the device
        // zone. Only the calendar day matters, because only the dates are compared below.
        times.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf_ch.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date now = new Date();
        final String strDate = sdf_ch.format(now);
        currentDateString = strDate;
        currenttimeString = times.format(now);
        Log.e("Current date and time", currentDateString);


        final SimpleDateFormat sdf_current = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat times_current = new SimpleDateFormat("HH:mm:ss");


        try {
            // A ParseException from any of the four parses skips the whole sync check; the catch
            // only prints the stack trace.
            currentDate = sdf_current.parse(currentDateString);
            updateDate = sdf_current.parse(update_dateString);

            updateTime = times_current.parse(updatetimeString);
            currentTime = times_current.parse(currenttimeString);

            int date_compare = currentDate.compareTo(updateDate);
            android.util.Log.d("MapActivity", "doSync: " + date_compare);

            // Equal dates mean a sync already ran today, so nothing happens.
            if (date_compare != 0) {

                // Offline, the sync is not attempted and the stored date stays unchanged, so the
                // next resume checks again.
                if (NetworkHandler.isNetworkToggleOn(ProductListExample.this)) {

                    // A sync does not start while any startup download is still running. The date
                    // is then left unchanged, and the next resume tries again.
                    if (!Singleton.isGetAllCartSearchLocations
                            && !Singleton.isGetWebLinkData
                            && !Singleton.isGetVistedLocations
                            && !Singleton.isGetContent
                            && !Singleton.isGetFormMAinPage
                            && !Singleton.isGetFormData
                            && !Singleton.isGetCurrencyDetails
                            && !Singleton.isGetPriceList
                            && !Singleton.isTask_questions
                            && !Singleton.isGetTaskLists
                            && !Singleton.isGetCategories
                            && !Singleton.isGetProductType
                            && !Singleton.isGetAllProducts
                            && !Singleton.isGetRecordSales
                            && !Singleton.isGetBrand
                            && !Singleton.isGetDeliveryInstructions
                            && !Singleton.isGetcheckoutSetting
                            && !Singleton.isGetAllSearchLocations
                            && !Singleton.isGetWeekData
                            && !Singleton.isTodayList) {
                        if (progressDialog == null) {
                            // flagCount is reset only when a new dialog is built here.
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(ProductListExample.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            // The dialog closes itself after 8000 ms whether or not the sync has
                            // finished, so it is a short notice rather than a progress measure.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }

                                }
                            }, 8000L);
                        }
                        // syncServices starts the sync requests; this method does not wait for
                        // them.
                        CommonFunctions.syncServices();

                        // Today's date is stored in row 1 right after the sync starts, before it
                        // completes, so a sync that fails is not retried until the next day.
                        productupdateModel.update_byID(1, currentDateString, user_id);

                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // Cancel closes the dialog and also resets Singleton.count.
                                Singleton.count = 0;


                            }
                        });
                    }

                } else {
                    // On a new day while offline, this alert replaces the sync.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("You are in offline mode. Please go to online mode for sync.")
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

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Price-edit permission read in onCreate from "price_edit_status", 0 when the preference is
     * absent.
     */
    private int priceEditableStatus;
    /**
     * Lets the user type a new unit price for a product and saves it to the cart. The field is
     * prefilled with price. Save accepts a comma or a dot as the decimal separator but not both,
     * then parses the value, sets the product's price in place, writes the product to the cart and
     * refreshes the shown list.
     */
    public void editPriceDialog(final String price, final int productPosition, final Product product) {
        // The save goes through a separate local CartModel instance rather than the static one.
        final CartModel cartModel = new CartModel(this);
        // A one-element array, so the click listener can reassign the text; an inner class can
        // only capture effectively final locals.
        final String[] value = {price};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.question_dialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.saled_price_edit_layout, null);
        builder.setView(dialogView);
        Button cancelButton = (Button) dialogView.findViewById(R.id.canel_button);
        Button goToSave = (Button) dialogView.findViewById(R.id.go_to_save);
        final EditText priceEdittext = (EditText) dialogView.findViewById(R.id.et_edit_price);
        final AlertDialog alertDialogComment = builder.create();

        alertDialogComment.setTitle(Html.fromHtml("<font color="
                + getResources().getString(R.string.alert_dilaog_title_color)
                + ">Edit Price</font>"));

        // A non-empty price is placed in the box with the cursor at the end.
        if (!String.valueOf(price).equals("")) {
            priceEdittext.setText(String.valueOf(price));

            priceEdittext.setSelection(priceEdittext.getText().toString().length());
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogComment.cancel();
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(priceEdittext.getWindowToken(), 0);
            }
        });
        goToSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                value[0] = priceEdittext.getText().toString().trim();
                int charCom = 0;
                int charDot = 0;
                // Counts commas and dots. "12,50" has one comma and no dot, so it passes, becomes
                // "12.50" and parses to 12.5. "1,234.50" has both, so it gets the separator alert.
                // "1,2,3" has only commas and becomes "1.2.3", which fails parsing and shows the
                // valid-price alert.
                for (int i = 0; i < value[0].length(); i++) {
                    if (value[0].charAt(i) == ',') {
                        charCom++;
                    }
                }
                for (int i = 0; i < value[0].length(); i++) {
                    if (value[0].charAt(i) == '.') {
                        charDot++;
                    }
                }
                if (charCom > 0 && charDot > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
                    builder.setMessage("Please enter only one decimal separator.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // An empty box saves a price of 0.0.
                    if(value[0].equals("")){
                        value[0] = "0.0";
                    }
                    value[0] = value[0].replace(",", ".");
                    // Spaces are removed after the comma swap, so "1 250,00" becomes "1250.00" and
                    // parses to 1250.0.
                    value[0] = value[0].replace(" ", "");
                    Double price;
                    try {
                        price = Double.parseDouble(value[0]);
                    } catch (NumberFormatException e) {
                        showAddProductValidationDialog("Please enter a valid price.");
                        return;
                    }
                    // Changes the passed product in place. When it is the adapter's own object,
                    // notifyDataSetChanged then shows the new price without a new query.
                    product.setPrice(price);
                    // The cart row gets the new price together with the product's current
                    // quantity, discount and taxable flag, and an empty last argument.
                    cartModel.AddToCart(product.getProduct_id(), user_id, product.getPrice(), product.getQuantity(), product.getName(),
                            product.getProduct_image(), product.getDiscount_for_each_product(), product.getTaxable(), "");


                    // Needs sliderAdapter to be set, which happens once searchProducts or
                    // reArrangeProductsList has built a list.
                    sliderAdapter.notifyDataSetChanged();


                    alertDialogComment.cancel();
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(priceEdittext.getWindowToken(), 0);
                }
            }
        });
        alertDialogComment.show();
        // Forces the soft keyboard open for the price field; Save and Cancel hide it again.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }
    /**
     * Location picked in the search dialog, kept until Save passes it to searchedLocations.
     */
    MapDataObject selectedLocationObject;
    /**
     * Makes the chosen location the cart's location. Choosing a different id empties the cart
     * first, and choosing the same id keeps it. It then copies the id, the name, a comma-joined
     * address (street, city, state, pincode, country) and the object itself into Singleton, and
     * takes the location's price list for repricing.
     */
    private void searchedLocations(MapDataObject selectedLocationObject) {

        int location_id = selectedLocationObject.getLocation_id();
        if (selectedLocationId != location_id){
            cartModel.clearTable();
        }
        selectedLocationId = location_id;

        Singleton.singleton_cart_location_id = location_id;
        Singleton.singleton_cart_search_loc_name = String.valueOf(selectedLocationObject.getLocation_name());
        Singleton.singleton_cart_search_loc_address = String.valueOf(selectedLocationObject.getStreet_address() + ", " +
                selectedLocationObject.getCity() + ", " +
                selectedLocationObject.getState() + ", " +
                selectedLocationObject.getPincode() + ", " +
                selectedLocationObject.getCountry());

        Singleton.singleton_selected_location_obj = selectedLocationObject;
        // pricelist now follows the chosen location, so the searchProducts call that follows uses
        // that location's prices.
        pricelist = selectedLocationObject.getPrice_list();
    }
    /**
     * Drawer grid view and its icon ids, set in onCreate according to the client id.
     */
    GridView gridView;
    Integer[] gridArray;
    /**
     * Set when a suggestion is tapped. Save refuses to close the location dialog until it is true.
     */
    boolean isLocationSelected= false;
    /**
     * Asks for the customer location before any products load. Save needs a tapped suggestion and
     * then calls searchedLocations and searchProducts. Cancel empties the cart and the price list
     * and loads products at their stored prices. Suggestions come from AppController's merged
     * location list.
     */
    public void locatiosSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this, R.style.question_dialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sales_location_search_dialog, null);
        builder.setView(dialogView);
        // Back and outside taps cannot dismiss it; only Save with a selection, or Cancel, closes
        // it.
        builder.setCancelable(false);
        AutoCompleteTextView location_auto_complete_search = (AutoCompleteTextView) dialogView.findViewById(R.id.actionbar_search_edittext);
        MapAndCartLocationsModel cartLocationsModel = new MapAndCartLocationsModel(ProductListExample.this);

        /*getAll_Merged_Locations*/
        ArrayList<MapDataObject> location_search_array = AppController.getInstance().getAllLocationsList();

        Log.e("location_search_array",location_search_array.size()+"...,,,,,,,,,,,,,,,,");

        final LocationSearchAdapter adapter = new LocationSearchAdapter(ProductListExample.this, R.layout.location_search_row, location_search_array);

        location_auto_complete_search.setAdapter(adapter);

        // Threshold 1: suggestions appear after the first typed character.
        location_auto_complete_search.setThreshold(1);
        final ArrayList<MapDataObject> finalLocation_search_array1 = location_search_array;
        location_auto_complete_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Stores the entry of location_search_array at the tapped position and marks that
                // a choice was made. Typing alone does not select a location.
                MapDataObject report = finalLocation_search_array1.get(arg2);
                isLocationSelected = true;
                selectedLocationObject= report;
            }

        });

        location_auto_complete_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters the adapter with the full text in the box.
                adapter.getFilter().filter(s);
            }
        });
        Button canel_button=(Button)dialogView.findViewById(R.id.canel_button);
        Button go_to_save=(Button)dialogView.findViewById(R.id.go_to_save);
        final AlertDialog alertDialogComment = builder.create();
        alertDialogComment.setTitle(Html.fromHtml("<font color="
                + getResources().getString(R.string.alert_dilaog_title_color)
                + ">Select A Location</font>"));
        canel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*coming_first*/
                cartModel.clearTable();
                pricelist="";
                searchProducts();
                /*coming_first*/
                alertDialogComment.cancel();
                InputMethodManager inputManager = (InputMethodManager)
                        ProductListExample.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
        });
        go_to_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a tapped suggestion, Save only shows a toast and the dialog stays open.
                if (isLocationSelected) {
                    alertDialogComment.cancel();
                    searchedLocations(selectedLocationObject);
                    searchProducts();
                } else {
                    Toast.makeText(mContext, "Please select a location...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialogComment.show();

        // Forces the keyboard open so the search field can be typed into at once.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Adds a product that is not in the catalogue directly to the cart. Save checks, in order,
     * that a name is present, that the quantity is neither empty nor "0", and that a price is
     * present and numeric. It then writes a cart row with a generated id and refreshes the badge;
     * the product list itself is not rebuilt.
     */
    private void addProduct()
    {
        final Dialog addProductDialog = new Dialog(ProductListExample.this);
        addProductDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close it; only the close label, Cancel or a valid Save do.
        addProductDialog.setCanceledOnTouchOutside(false);
        addProductDialog.setContentView(R.layout.layout_add_product_dialog);
        Typeface face = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface face_new = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView close_dialog=(TextView) addProductDialog. findViewById(R.id.close);
        close_dialog.setTypeface(face);
        TextView tv_id_add_p_for_header=(TextView) addProductDialog. findViewById(R.id.tv_id_add_p_for_header);
        TextView tv_id_sub=(TextView) addProductDialog. findViewById(R.id.tv_id_sub);
        TextView tv_id_qty=(TextView) addProductDialog. findViewById(R.id.tv_id_qty);
        TextView tv_id_input_mail_header=(TextView) addProductDialog. findViewById(R.id.tv_id_input_mail_header);
        /*set_font_for_heading_in_alert_dialog*/
        tv_id_add_p_for_header.setTypeface(face);
        tv_id_sub.setTypeface(face);
        tv_id_qty.setTypeface(face);
        tv_id_input_mail_header.setTypeface(face);
        /*set_font_for_heading_in_alert_dialog*/
        final EditText et_id_product_name=(EditText) addProductDialog. findViewById(R.id.et_id_product_name);
        final EditText et_id_sub_detail=(EditText) addProductDialog. findViewById(R.id.et_id_sub_detail);
        final EditText et_id_price=(EditText) addProductDialog. findViewById(R.id.et_id_price);
        ImageView iv_id_incl=(ImageView) addProductDialog. findViewById(R.id.iv_id_incl);
        TextView iv_id_excl=(TextView) addProductDialog. findViewById(R.id.iv_id_excl);
        iv_id_incl.setVisibility(View.GONE);
        iv_id_excl.setVisibility(View.VISIBLE);
        et_id_product_name.setTypeface(face_new);
        et_id_sub_detail.setTypeface(face_new);
        et_id_price.setTypeface(face_new);
        Button btn_id_product_save=(Button)addProductDialog.findViewById(R.id.btn_id_product_save);
        Button btn_id_cancel=(Button)addProductDialog.findViewById(R.id.btn_id_cancel);
        btn_id_product_save.setTypeface(face_new);
        btn_id_cancel.setTypeface(face_new);
        final EditText quantity_add_product_row =(EditText)addProductDialog.findViewById(R.id.quantity_add_product_row);
        /*arrow_button*/
        quantity_add_product_row.setText("0");
        quantity_add_product_row.setSelection(quantity_add_product_row.getText().toString().length());
        btn_id_product_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (et_id_product_name.getText().toString().isEmpty()){
                    showAddProductValidationDialog("Product Name Required");
                } else {
                    if (quantity_add_product_row.getText().toString().isEmpty() || quantity_add_product_row.getText().toString().equals("0")) {
                        showAddProductValidationDialog("Choose Qty");
                    } else {
                        // An empty price is rejected before parsing is attempted.
                        if (et_id_price.getText().toString().isEmpty()) {
                            showAddProductValidationDialog("Price Required");
                        } else {

                            Double enteredPrice;
                            try {
                                // Double.valueOf accepts "12.5" but not a comma decimal such as
                                // "12,5", which shows the valid-price alert and keeps the dialog
                                // open.
                                enteredPrice = Double.valueOf(et_id_price.getText().toString());
                            } catch (NumberFormatException e) {
                                showAddProductValidationDialog("Please enter a valid price.");
                                return;
                            }
                            // The id is "999" followed by getrandomNumber's value, parsed as an
                            // int, so a random value of 12345 gives 99912345. The image is
                            // "new_product_empty", the discount 0.0 and taxable 0, and the detail
                            // text goes in the last argument. The quantity is parsed with
                            // Double.valueOf.
                            addProductDialog.dismiss();
                            /*entering_manually_added_product_to_cart*/
                            cartModel.AddToCart(Integer.parseInt("999"+getrandomNumber()),
                                    user_id,enteredPrice,
                                    Double.valueOf(quantity_add_product_row.getText().toString()),
                                    et_id_product_name.getText().toString(),"new_product_empty",0.0,0,et_id_sub_detail.getText().toString()) ;

                            // refresh() reloads the static cart snapshot and badge, so the new row
                            // is counted at once.
                            refresh();
                        }

                    }
                }
            }
        });
            ImageView minus_add_product_row=(ImageView) addProductDialog.findViewById(R.id.minus_add_product_row);
        ImageView plus_add_product_row=(ImageView) addProductDialog.findViewById(R.id.plus_add_product_row);
        minus_add_product_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus parses the box as an int, treating empty as 0, and stops at 0.
                int value_Singleton = 0;
                String value_Singleton_String = quantity_add_product_row.getText().toString();
                if (!(value_Singleton_String.isEmpty())) {
                    value_Singleton = Integer.parseInt(quantity_add_product_row.getText().toString());
                }
                if (value_Singleton > 0)
                    value_Singleton--;
                quantity_add_product_row.setText(String.valueOf(value_Singleton));
                quantity_add_product_row.setSelection(quantity_add_product_row.getText().toString().length());
            }
        });
        plus_add_product_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value_Singleton = 0;
                String value_Singleton_String = quantity_add_product_row.getText().toString();
                if (!(value_Singleton_String.isEmpty())) {
                    value_Singleton = Integer.parseInt(quantity_add_product_row.getText().toString());
                }
                // Plus treats an empty box as 0, so the first press shows 1.
                value_Singleton++;
                quantity_add_product_row.setText(String.valueOf(value_Singleton));
                quantity_add_product_row.setSelection(quantity_add_product_row.getText().toString().length());
            }
        });
        /*arrow_button*/
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductDialog.dismiss();
            }
        });
        btn_id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductDialog.dismiss();
            }
        });
        // Sizes the dialog window to 75% of the screen height and 95% of the width before showing
        // it; a 1920-pixel-tall screen gives a height of 1440. Both variables refer to the
        // window's attributes.
        WindowManager.LayoutParams layoutParams_int_screen = addProductDialog.getWindow().getAttributes();
        layoutParams_int_screen.height = (int) (CommonFunctions.getDeviceMetrics(ProductListExample.this).heightPixels * 0.75);
        WindowManager.LayoutParams layoutParams_int_screen_width = addProductDialog.getWindow().getAttributes();
        layoutParams_int_screen_width.width = (int) (CommonFunctions.getDeviceMetrics(ProductListExample.this).widthPixels * 0.95);
        addProductDialog.show();
    }
    /**
     * Shared one-button alert for the add-product and price-edit checks; OK only closes it.
     */
    private void showAddProductValidationDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductListExample.this);
        builder.setMessage(message)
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
    /**
     * Returns a value from 10000 to 29999 that isProductExist does not report as existing. a is 1
     * or 2, multiplied by 10000, and b is 0 to 9999; for example 20000 plus 345 gives 20345. The
     * existence check uses this five-digit value, while addProduct prefixes "999" before saving.
     */
    public int getrandomNumber() {
        do{
            // A new Random seeded with the current millisecond is built on each pass, so passes
            // within the same millisecond repeat the same draw until the clock moves on.
            Random rand = new Random(System.currentTimeMillis());
            int a = rand.nextInt(2) + 1;
            int b = rand.nextInt(10000);
            a = a * 10000;
            b = a + b;
            // A value that already exists restarts the loop, which repeats until a free value is
            // found.
            if (model.isProductExist(b)){
               continue;
            }
            return b;
        }while (true);


    }
    /*network_connection_receiver*/
    @Override
    protected void onResume() {
        // Re-derives the toggle from the network on every return to this screen, then runs the
        // daily sync check.
        super.onResume();
        NetworkHandler.setToggleStateByNetwork(ProductListExample.this);
        doSync();
    }
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // The icons follow the network only when the toggle's setting source is
        // TOGGLE_SET_BY_NETWORK; a toggle set another way keeps its icons.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: shows the offline icon when the toggle follows the network.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }
    /*network_connection_receiver*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener and unregisters the receiver that onCreate registered, so no
        // callback reaches this destroyed activity's views.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
