/*
 * Shows the product catalogue for taking a sale. The user filters products by type, and each
 * product takes its price from the price list named in the check-out preferences and its quantity
 * and discount from rows already in the cart; an item-count badge opens the cart. onCreate reads
 * the user, client and feature-switch values from two preference files, then wires the right-hand
 * drawer grid, the bottom bar and the header arrow. The controls that move to other screens start
 * them and finish this one, and a switch stored as "0" shows an upgrade alert instead. At start-up
 * the queued general notifications are shown one dialog at a time, a sync button starts downloads
 * through Singleton, and logout posts to the server before clearing local tables and preferences.
 * A connectivity receiver registered in onCreate and released in onDestroy keeps the online and
 * offline toggle icons in step with the network.
 */
package com.ixnorex.georep;

import android.annotation.SuppressLint;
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
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.ixnorex.georep.adapter.ProductSalesAdapter;
import com.ixnorex.georep.adapter.ProductTypeAdapter;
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
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.PriceListModel;
import com.ixnorex.georep.model.Product;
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
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the receiver's listener contract through networkAvailable and networkUnavailable near
 * the end of the class, so this activity gets called back on connectivity changes for as long as
 * it stays registered.
 */
public class ProductsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    private Toolbar toolbar;
    /**
     * Static so that refresh() can reload the cart without an instance. It is assigned in
     * onCreate, so refresh() needs at least one onCreate to have run in this process, otherwise it
     * reads a null model.
     */
    static CartModel cartModel;
    ListView listview;
    /**
     * Static for the same reason as cartModel: refresh() writes the badge count here. It always
     * points at the view of the most recently created instance.
     */
    static TextView itemcountTextview;
    /**
     * Cart rows as CartModel returns them, reloaded in onCreate and in refresh(). The spinner
     * handler copies each row's quantity and discount onto the product with the same product id.
     */
    static ArrayList<CartItem> cartItemArrayList = new ArrayList<CartItem>();
    LinearLayout itemcount;
    Spinner select_product_type;
    /**
     * Spinner entries: a synthetic "All" entry at index 0 followed by the stored product types.
     * getProductType can append more at the end, so index 0 stays "All".
     */
    ArrayList<ProductType> productTypeArray= new ArrayList<ProductType>();
    ProductType productType;
    ProductTypeModel product_type_model;
    /**
     * Products currently listed. Each spinner selection replaces the list, then changes its items
     * in place with price-list prices and cart values before handing it to a new
     * ProductSalesAdapter.
     */
    ArrayList<Product> productlist=new ArrayList<Product>();
    ProgressDialog progressDialog ;
    /**
     * Read from the check-out preferences; the location button compares it with the all-zero
     * timestamp text to choose between location details and the map.
     */
    String check_out_time;
    DrawerLayout drawer;
    ProductModel model;
    Product product;
    GridView gridView;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    /**
     * Filled from preferences in onCreate, where a missing key gives 0. client_id chooses the
     * drawer grid layout and, for one value, the add-location screen. user_id is posted with the
     * logout and product-type requests.
     */
    int user_id,client_id,location_id_sharedprefernce,loop_id;
    /**
     * Drawable ids in drawer order. The position a grid item reports is its index here, and that
     * index is what the switch in the click handler tests.
     */
    Integer[] gridArray;
    String check_in_time="",ringfence;
    /**
     * Views of the notification dialog, looked up again each time notificationDialog builds a new
     * dialog, so they always belong to the dialog on screen.
     */
    TextView customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,invioce_number_textview,ammount_out_standing_textview,
            customer_in_promo_textview,comments_in_promo_textview,group_textview,start_date_textview,end_date_textview,pos_required_textview,promotion_textview,
            working_time_textview,general_textview;
    Button ok_button;
    LinearLayout accountbalance_layout,promotion_layout,general_layout;
    Dialog myDialog;
    /**
     * checkingNotificationArray holds every stored row for the notification id being shown.
     * notificationDialog replaces it for each dialog.
     */
    ArrayList<NotificationDataObject> checkingNotificationArray,mainArray;
    NotificationModel notificationmodel;
    int ring_reference_distance;
    /**
     * Feature switches from the app preferences. The value "0" blocks the matching screen with an
     * upgrade alert. Any other value lets navigation through, and that includes the "" default for
     * a missing key.
     */
    String adminLocations,adminCalendar,adminTasks,adminForms,adminContent_library,adminWeb_links,adminSales,adminNotifications;
    Context mContext;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    SharedPreferences settings;
    ArrayList<String> timeArray = new ArrayList<>();
    ProductUpdateTimeModel productupdateModel;
    /**
     * Defaults that stay in place when ProductUpdateTimeModel returns no row; otherwise onCreate
     * overwrites the update date and time with the stored values.
     */
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    Date updateDate, updateTime,currentDate,currentTime;
    String currentDateString = "0000-00-00";
    String update_dateString = "0000-00-00";
    PriceListModel priceListModel;
    SharedPreferences.Editor editor;

    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<String> currencyArray=new ArrayList<>();
    CurrencyModel currencyModel;

    AppCompatButton send;

    ImageView product_list_icon ;
    CompulsoryTaskModel compulsoryTaskModel ;
    /**
     * Fallbacks for the account-balance section of a notification. notificationDialog overwrites
     * both with the first two entries CurrencyModel returns for the client, and keeps them when it
     * returns nothing.
     */
    String currency_symbol="R";
    String tax_percentage="0";

    ImageView toggleOffline, toggleOnline;
    /**
     * Index into nids of the next notification to show. notificationDialog increments it each time
     * it builds a dialog, and the OK handler uses it to decide whether another dialog follows.
     */
    int id = 0;
    /**
     * Notification ids gathered by NotificationDialog in the order getGenearalNotification returns
     * them. Entries are only appended, never removed.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Scratch holders for the cart values copied onto products by the spinner handler. Each
     * matching cart row overwrites them.
     */
    Double quantity;
    Double discount=0.0;
    Double price=0.0;
    String SaleV;

    /**
     * pricelist is the price-list name from the check-out preferences ("" when none),
     * priceListArrayList holds its rows, and priceList is the row being applied by the spinner
     * handler's loop.
     */
    ArrayList<PriceList> priceListArrayList=new ArrayList<>();
    String pricelist="";
    PriceList priceList;
    /**
     * Builds the whole screen in one pass. Preferences are read before any click handler that
     * tests them is attached. The cart is loaded before the spinner adapter is set, so the first
     * selection can show cart quantities. NotificationDialog runs near the end, after the
     * notification model has been created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_sales_layout);
        mContext = ProductsActivity.this;
        settings = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        editor = settings.edit();

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(mContext);
        notificationmodel = new NotificationModel(mContext);
        priceListModel = new PriceListModel(this);
        currencyModel = new CurrencyModel(this);

        productupdateModel = new ProductUpdateTimeModel(ProductsActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);

        // Expected to hold the last product update date at index 0 and the time at index 1. An
        // empty result leaves the field defaults in place.
        timeArray = productupdateModel.DateAndTimeFromModel();

        // Only size() > 0 is tested, so the code needs at least two entries whenever the list is
        // non-empty.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);

        }


        // Check and set the network toggle
        networkStateReceiver = new NetworkStateReceiver();
        // Registered here and removed together with the listener in onDestroy. Android throws when
        // unregistering a receiver that was never registered, so the two calls must stay paired.
        networkStateReceiver.addListener(this);
        // Listens for connectivity broadcasts. This activity is the receiver's listener and
        // handles them in networkAvailable and networkUnavailable.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Now set the toggle(offline/Online) according to the network
        NetworkHandler.setToggleStateByNetwork(this);


        // Now is formatted in the Africa/Johannesburg zone, then the strings are parsed back with
        // formatters in the device default zone. The Date values therefore hold that zone's
        // wall-clock fields read as local time: at 22:30 UTC the time string is 00:30:00 and the
        // date string is the next day.
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeff = new SimpleDateFormat("HH:mm:ss");
        timeff.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dff.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date now = new Date();
        currentDateString = dff.format(now);
        currenttimeString = timeff.format(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformet = new SimpleDateFormat("HH:mm:ss");

        // A ParseException is only printed. Any Date that was not reached keeps its earlier value,
        // which is null in a fresh instance.
        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);
            updateTime = timeformet.parse(updatetimeString);
            currentTime = timeformet.parse(currenttimeString);

            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }






        // The app-wide preference file supplies identity and feature switches. Ids default to 0
        // and switches to "", so a missing switch does not block its feature.
        SharedPreferences production_task=getSharedPreferences(Constants.appName,Context.MODE_PRIVATE);
        user_id=production_task.getInt("id",0);
        client_id=production_task.getInt("client_id", 0);
        adminLocations = production_task.getString("locations", "");
        adminCalendar = production_task.getString("calendar", "");
        adminTasks = production_task.getString("tasks", "");
        adminForms = production_task.getString("forms", "");
        adminContent_library = production_task.getString("content_library", "");
        adminWeb_links = production_task.getString("web_links", "");
        adminSales = production_task.getString("sales", "");
        adminNotifications = production_task.getString("notifications", "");


        // The check-out file holds the current visit state and the price-list name. The "rigfence"
        // key is read as it is stored.
        SharedPreferences check_out_shared_preferences=getSharedPreferences(Constants.check_out,Context.MODE_PRIVATE);
        check_out_time=check_out_shared_preferences.getString("check_out_time","");
        location_id_sharedprefernce=check_out_shared_preferences.getInt("location_id", 0);
        check_in_time=check_out_shared_preferences.getString("check_in_time", "");
        ringfence=check_out_shared_preferences.getString("rigfence", "");
        // An empty price_list keeps the catalogue prices. A non-empty one makes the spinner
        // handler look up overrides under this name.
        pricelist=check_out_shared_preferences.getString("price_list","");

        listview=(ListView)findViewById(R.id.list);
        itemcount=(LinearLayout) findViewById(R.id.items_count_in_product);
        // The item-count badge opens the cart. Because this screen finishes, coming back to it
        // means a new instance whose onCreate reads the cart again.
        itemcount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent cart = new Intent(ProductsActivity.this, Cart.class);
                startActivity(cart);
                finish();

            }
        });
        select_product_type=(Spinner)findViewById(R.id.select_item_spinner);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle is synced but its indicator is turned off, so the toolbar shows no drawer
        // icon and the right-hand drawer opens through the menuRight button instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);

        ((ImageView)findViewById(R.id.product_list_icon)).setVisibility(View.GONE);
        // The header list icon is hidden and this arrow is shown in its place. The arrow leads to
        // ProductListExample and finishes this screen.
        ImageView product_arrow = (ImageView)findViewById(R.id.product_arrow);
        product_arrow.setVisibility(View.VISIBLE);
        product_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent listpage=new Intent(ProductsActivity.this,ProductListExample.class);
                startActivity(listpage);finish();
            }
        });

        ImageButton menu_bar=(ImageButton)findViewById(R.id.menuRight);
        // Assigns toggleOffline and toggleOnline, which networkAvailable and networkUnavailable
        // use without a null check.
        networkToggleOperations();
        // Opens or closes the right-hand drawer depending on its current state, so one button
        // serves both ways.
        menu_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        ImageView close=(ImageView)findViewById(R.id.close);

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();
        // The badge on the menu appears when CommonFunctions reports offline data. This screen
        // only ever makes it visible and never hides it again.
        if (CommonFunctions.isOfflineDataExist(mContext)) {
            ImageView notifcountimg = (ImageView) findViewById(R.id.menu_notification_count);
            notifcountimg.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        // The font must be present in assets, because Typeface.createFromAsset throws when it
        // cannot load the file.
        Typeface font = Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
        TextView products_title = (TextView)findViewById(R.id.products);
        products_title.setVisibility(View.VISIBLE);
        products_title.setTypeface(font);

        itemcountTextview = (TextView)findViewById(R.id.itemcount);


        // The cart model is built on the application context and kept in the static field that
        // refresh() reuses later.
        model=new ProductModel(getApplicationContext());
        cartModel=new CartModel(getApplicationContext());
        // Loaded before the spinner adapter is attached, so the first selection already has the
        // cart rows to copy from.
        cartItemArrayList=cartModel.getAllCartItems();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        product_type_model=new ProductTypeModel(getApplicationContext());


        productTypeArray = product_type_model.getAllProductsTypes();
        // The synthetic entry has type id "0" and is inserted at index 0 after the stored types
        // are read, so spinner position 0 is always "All".
        ProductType product_type1=new ProductType();

        product_type1.setProduct_type("All");
        product_type1.setProduct_type_id("0");
        productTypeArray = product_type_model.getAllProductsTypes();
        productTypeArray.add(0,product_type1);

        // Final because the listener below reads productTypeArray through the enclosing instance;
        // the adapter itself is only installed here.
        final ProductTypeAdapter mySpinnerAdapter = new ProductTypeAdapter(this,productTypeArray);
        select_product_type.setAdapter(mySpinnerAdapter);
        select_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Rebuilds the list for the chosen type: load the products, apply price-list prices by
            // SKU, copy cart quantity and discount by product id, update the badge, then install a
            // new ProductSalesAdapter. Spinner also reports its initial selection, so this fills
            // the list when the screen opens.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Recolours the selected row's text for the app-coloured bar. The test only checks
                // that the list and its first entry exist, and the row view is used as passed in.
                if(productTypeArray!=null&&productTypeArray.get(0)!=null)
                {
                    TextView textbox = (TextView)view.findViewById(R.id.drop_down);
                    textbox.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));

                }

                // The "All" entry holds the same string literal as the one tested here, so
                // position 0 fails the reference test and goes to the else branch. Entries read
                // from storage hold other String objects and load products by that type name.
                String product_name=productTypeArray.get(position).getProduct_type();
                if(product_name!="All")
                {
                    productlist=model.getProductFromProductType(product_name);

                    // Both tests come down to the name being non-empty. An empty name keeps the
                    // prices the product model returned.
                    if(pricelist!=""&&!pricelist.equals("")){

                        // For each price-list row, every product with the same SKU takes that
                        // row's price. Rows are applied in order, so when two rows share a SKU the
                        // later one wins: (A, 12.50) then (A, 11.00) leaves product A at 11.00.
                        priceListArrayList=priceListModel.getListByPriceList(pricelist);

                        for(int i=0;i<priceListArrayList.size();i++)
                        {
                            priceList = priceListArrayList.get(i);

                            for (int j=0;j<productlist.size();j++)
                            {
                                Product product=productlist.get(j);



                                // Matches either the same String object or equal text, so SKUs
                                // read from different sources still match.
                                if (priceList.getProduct_skucode() == product.getProduct_sku_code() || priceList.getProduct_skucode().equals(product.getProduct_sku_code()))
                                {




                                    productlist.get(j).setPrice(priceList.getPrice());

                                    // product and productlist.get(j) are the same object, so this
                                    // logs the price that was just set.
                                    Log.e("productname-price",product.getName()+","+product.getPrice());

                                }

                            }


                        }

                    }



                    // Nested scan, products times cart rows. A cart row for product 7 with
                    // quantity 3 and discount 10 makes the product 7 entry show 3 and 10, and
                    // products with no cart row keep the values the model loaded.
                    for(int i=0;i<productlist.size();i++) {
                        Product product = productlist.get(i);
                        for (int j = 0; j < cartItemArrayList.size(); j++) {
                            CartItem item = cartItemArrayList.get(j);
                            if (product.getProduct_id() == item.getProduct_id()) {
                                quantity = item.getQuantity();
                                discount  =item.getDiscount_for_each_product();
                                productlist.get(i).setQuantity(quantity);
                                productlist.get(i).setDiscount_for_each_product(discount);

                            }
                        }
                    }
                    // The badge counts cart rows, not total quantity: two rows with quantities 3
                    // and 5 show 2.
                    if (cartItemArrayList.size() > 0) {
                        itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));

                    } else {
                        itemcountTextview.setText(String.valueOf("0"));
                    }
                    // A new adapter for each selection, so the list always reflects the overlays
                    // just applied.
                    ProductSalesAdapter adapter = new ProductSalesAdapter(ProductsActivity.this, productlist);
                    listview.setAdapter(adapter);

                }
                else
                {
                    // The "All" branch repeats the steps above over every product instead of one
                    // type.
                    productlist=model.getAllProducts();



                    // An empty catalogue only raises an alert. The handler then carries on and
                    // installs an adapter over the empty list.
                    if(productlist.size()==0) {
                        AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                        builder11.setMessage("No Products To Display").setCancelable(
                                false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                });

                        AlertDialog alert12 = builder11.create();
                        alert12.show();
                        alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }




                    if(pricelist!=""&&!pricelist.equals("")){


                        // Same price overlay as in the per-type branch: rows applied in order, the
                        // last matching row's price wins.
                        priceListArrayList=priceListModel.getListByPriceList(pricelist);

                        for(int i=0;i<priceListArrayList.size();i++)
                        {
                            priceList = priceListArrayList.get(i);

                            for (int j=0;j<productlist.size();j++)
                            {
                                Product product=productlist.get(j);



                                // Matches by same reference or equal SKU text, as above.
                                if (priceList.getProduct_skucode() == product.getProduct_sku_code() || priceList.getProduct_skucode().equals(product.getProduct_sku_code()))
                                {




                                    productlist.get(j).setPrice(priceList.getPrice());

                                    Log.e("productname-price",product.getName()+","+product.getPrice());

                                }

                            }


                        }

                    }


                    // Same cart overlay as the per-type branch: the product id is the key, and the
                    // last matching cart row wins.
                    for(int i=0;i<productlist.size();i++) {
                        Product product = productlist.get(i);
                        for (int j = 0; j < cartItemArrayList.size(); j++) {
                            CartItem item = cartItemArrayList.get(j);
                            if (product.getProduct_id() == item.getProduct_id()) {
                                quantity = item.getQuantity();
                                discount  =item.getDiscount_for_each_product();
                                productlist.get(i).setQuantity(quantity);
                                productlist.get(i).setDiscount_for_each_product(discount);

                            }
                        }
                    }
                    // Same badge rule: the number of cart rows, shown as "0" when the cart is
                    // empty.
                    if (cartItemArrayList.size() > 0) {
                        itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));

                    } else {
                        itemcountTextview.setText(String.valueOf("0"));
                    }
                    // Installs the full list, possibly empty, as the new adapter.
                    ProductSalesAdapter adapter = new ProductSalesAdapter(ProductsActivity.this, productlist);
                    listview.setAdapter(adapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Two drawer grids follow. They differ only by one icon, which shifts the positions after
        // it.
        gridView = (GridView) findViewById(R.id.gridview);
        // Clients 73 and 16 get a fourteen-icon grid with a record-sale entry at position 8. Every
        // other client gets thirteen icons, so from position 8 on the two switch blocks are off by
        // one, and any change to an icon array must be mirrored in its own switch.
        if(client_id==73||client_id==16){
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,R.drawable.calender,
                    R.drawable.tasks,R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support,
                    R.drawable.sync,R.drawable.logout};
            SliderAdapter adapter = new SliderAdapter(ProductsActivity.this, R.layout.row_grid, gridArray);
            gridView.setAdapter(adapter);
            // A position reaches this switch as the index of the tapped icon in gridArray.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        case 1:
                            // A switch of "0" shows the upgrade alert and returns at once. The
                            // return also skips the drawer close at the end of this handler, so
                            // the drawer stays open under the alert.
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent_map = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent_map);
                                finish();
                            }
                            break;
                        case 2:

                            // Stores when add-location was opened, in Singleton, using the device
                            // default zone and locale, unlike the Johannesburg-zone strings built
                            // in onCreate.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            // Client 8 gets MilestoneAddLocation and every other client
                            // AddLocation. Add location has no feature switch here.
                            if(client_id == 8) {
                                Intent intent3 = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(intent3);
                                finish();
                            }
                            else{
                                Intent intent3 = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(intent3);
                                finish();
                            }

                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent_calender = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent_calender);
                                finish();
                            }


                            break;


                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent4 = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent4);
                                finish();
                            }
                            break;

                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent5 = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent5);
                                finish();
                            }
                            break;
                        case 6:

                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent7 = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent7);
                                finish();
                            }
                            break;

                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent_map = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent_map);
                                finish();
                            }
                            break;

                        // Only this grid has the record-sale entry, and it opens without a
                        // feature-switch check.
                        case 8:
                            Intent intentr = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(intentr);
                            finish();

                            break;
                        case 9:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent8 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent8);
                                finish();
                            }
                            break;
                        case 10:


                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intentwebpage = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intentwebpage);
                                finish();
                            }
                            break;
                        case 11:

                            Intent intent9 = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent9);
                            finish();
                            break;
                        case 12:

                            Intent sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(sync);
                            finish();
                            break;


                        // Logout does not finish the screen here. logoutFunction finishes it only
                        // after the server confirms.
                        case 13:
                            logoutFunction();

                            break;

                        default:
                            break;
                    }
                    // Reached only by cases that did not return. Most of them have already called
                    // finish(), and the drawer is closed anyway.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        }

        else {
            // Thirteen-icon grid without the record-sale entry.
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,R.drawable.calender,
                    R.drawable.tasks,R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,R.drawable.notifications, R.drawable.weblink, R.drawable.support,
                    R.drawable.sync,R.drawable.logout};
            SliderAdapter adapter = new SliderAdapter(ProductsActivity.this, R.layout.row_grid, gridArray);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Same mapping as the fourteen-icon grid up to position 7. From position 8
                    // each entry sits one lower, so notifications is 8, web links 9, support 10,
                    // sync 11 and logout 12.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        case 1:
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent_map = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent_map);
                                finish();
                            }
                            break;
                        case 2:

                            // Same timestamp as in the other grid, in the device default zone and
                            // locale.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if(client_id == 8) {
                                Intent intent3 = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(intent3);
                                finish();
                            }
                            else{
                                Intent intent3 = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(intent3);
                                finish();
                            }

                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent_calender = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent_calender);
                                finish();
                            }


                            break;

                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent4 = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent4);
                                finish();
                            }
                            break;

                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent5 = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent5);
                                finish();
                            }
                            break;
                        case 6:

                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {

                                Intent intent7 = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent7);
                                finish();
                            }
                            break;

                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent_map = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent_map);
                                finish();
                            }
                            break;

                        // Position 8 is notifications in this grid, where the other grid has
                        // record sales.
                        case 8:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent8 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent8);
                                finish();
                            }
                            break;
                        case 9:


                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                                builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                        false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                            }
                                        });

                                AlertDialog alert12 = builder11.create();
                                alert12.show();
                                alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intentwebpage = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intentwebpage);
                                finish();
                            }
                            break;
                        case 10:

                            Intent intent9 = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent9);
                            finish();
                            break;
                        case 11:

                            Intent sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(sync);
                            finish();
                            break;


                        // Logout sits at position 12 here and at 13 in the fourteen-icon grid.
                        case 12:
                            logoutFunction();

                            break;

                        default:
                            break;
                    }
                    // Like the other grid, only cases that do not return reach this close.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        }

        // bringChildToFront moves the drawer to the end of DrawerLayout's child list so it draws
        // above the content, and requestLayout applies the change. Doing it while sliding and
        // again once opened keeps the drawer on top the whole time.
        drawer.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // Respond when the drawer's position changes
                        drawer.bringChildToFront(drawerView);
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
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                }
        );


        // The location button opens the current location's details only when the stored check-out
        // time is exactly "0000-00-00 00:00:00" and a check-in time is present. Otherwise it goes
        // to the map, behind the locations switch.
        LinearLayout linear1=(LinearLayout)findViewById(R.id.linear1);
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")){
                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                }
                else{
                    if (adminLocations.equals("0") || adminLocations == "0") {
                        AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                        builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                                false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                });

                        AlertDialog alert12 = builder11.create();
                        alert12.show();
                        alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

            }
        });

        LinearLayout linear3=(LinearLayout)findViewById(R.id.linear3);
        // Tasks button, gated by the tasks switch. Unlike the grid cases there is no return here,
        // because nothing follows the if/else.
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminTasks.equals("0") || adminTasks == "0") {
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                    builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

                    AlertDialog alert12 = builder11.create();
                    alert12.show();
                    alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent=new Intent(getApplicationContext(),TaskListActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        LinearLayout linear2=(LinearLayout)findViewById(R.id.linear2);
        // Calendar button, gated by the calendar switch.
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminCalendar.equals("0") || adminCalendar == "0") {
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                    builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

                    AlertDialog alert12 = builder11.create();
                    alert12.show();
                    alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent=new Intent(getApplicationContext(),Calender.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        LinearLayout linear4=(LinearLayout)findViewById(R.id.linear4);
        // Content-library button, gated by its switch and opening Category.
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminContent_library.equals("0") || adminContent_library == "0") {
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                    builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

                    AlertDialog alert12 = builder11.create();
                    alert12.show();
                    alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent=new Intent(getApplicationContext(),Category.class);
                    startActivity(intent);
                    finish();

                }

            }
        });


        // The sales button is this screen's own section, so it gets the darker background and
        // CommonFunctions marks its icon. Tapping it still starts ProductListExample and finishes
        // this screen.
        LinearLayout bottom_bar_sales_layout=(LinearLayout)findViewById(R.id.linear5);
        bottom_bar_sales_layout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(ProductsActivity.this, "BOTTOM_OPTION_SALES","");
        bottom_bar_sales_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminSales.equals("0") || adminSales == "0") {
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                    builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

                    AlertDialog alert12 = builder11.create();
                    alert12.show();
                    alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    Intent intent=new Intent(getApplicationContext(),ProductListExample.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        LinearLayout linear6=(LinearLayout)findViewById(R.id.linear6);
        // Notifications button, gated by the notifications switch.
        linear6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminNotifications.equals("0") || adminNotifications == "0") {
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                    builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

                    AlertDialog alert12 = builder11.create();
                    alert12.show();
                    alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent=new Intent(getApplicationContext(),NotificationTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        LinearLayout form_layout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        // Forms button, gated by the forms switch.
        form_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminForms.equals("0") || adminForms == "0") {
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                    builder11.setMessage("Upgrade Account to gain access!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

                    AlertDialog alert12 = builder11.create();
                    alert12.show();
                    alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent formsintent = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(formsintent);
                    finish();
                }
            }
        });

        // Runs once, after the notification model exists, and opens the first queued general
        // notification if there is one.
        NotificationDialog();
        Button footer_sync_Items=(Button) findViewById(R.id.footer_sync_items);
        // Closes the drawer first, then checks the connection twice: first whether there is any
        // connection, which returns early, then whether it is fast enough, which uses if/else so
        // only a fast connection starts the downloads.
        footer_sync_Items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                boolean offlineconn = Singleton.checkConnection(mContext);
                if (offlineconn == false) {
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                    builder11.setMessage("No Internet Connection for Downloading content").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

                    AlertDialog alert12 = builder11.create();
                    alert12.show();
                    alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                if (!(NetworkConnectivity.isConnectedFast(mContext))) {
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                    builder11.setMessage("Slow Internet Connection for Downloading content").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

                    AlertDialog alert12 = builder11.create();
                    alert12.show();
                    alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {

                    // A non-null progressDialog means one is already in use by a sync or a logout,
                    // so a second tap starts nothing.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(ProductsActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        @SuppressLint("ResourceType") Drawable drawable = getResources().getDrawable(R.drawable.progressbar_states);
                        progressDialog.setIndeterminateDrawable(drawable);
                        // Passed a null listener because the button's own OnClickListener is
                        // replaced below. getButton returns the button only once the dialog has
                        // been shown, which is why show() comes first.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        final Button positive = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                        positive.setTextColor(getResources().getColor(R.color.dialog_button_color));


                        // The dialog is shown before these calls, and its Ok button only dismisses
                        // it. Nothing here ties the dismissal to the calls finishing.
                        Singleton.getcheckoutSetting();
                        Singleton.getWeekData();
                        Singleton.todayList();
                        Singleton.getAllProducts();
                        Singleton.task_questions();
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
                        positive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the field lets the next sync or logout create a new
                                // dialog.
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
     * Binds the two toggle icons and hands them to NetworkHandler.toggleOperation. The fields set
     * here are read by the connectivity callbacks.
     */
    private void networkToggleOperations() {

        toggleOffline = (ImageView)findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView)findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }


    /**
     * Collects the ids of general notifications and opens the first. The others are chained from
     * the OK button inside notificationDialog. Private and called only from onCreate, so nids
     * starts empty and ends up with one id per returned row.
     */
    private void NotificationDialog() {

        // Clears every status-bar notification this app has posted before showing them as dialogs
        // here.
        NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();

        notificationDataObjectArrayList =notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add( notificationDataObjectArrayList.get(i).getNotification_id());
        }

        // With no ids nothing is shown. Otherwise id is 0 at this point, so the first collected id
        // opens.
        if (nids.size() > 0) {

            notificationDialog(nids.get(id));

        }
    }
    /**
     * Builds and shows one dialog for a notification id: all three sections start hidden, each
     * stored row reveals and fills the section that matches its type, and OK marks the
     * notification and opens the next queued one.
     */
    public void notificationDialog(final int  inner_id) {
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout=(LinearLayout)  myDialog.findViewById(R.id.account_balance);
        promotion_layout=(LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout=(LinearLayout) myDialog.findViewById(R.id.general);

        // Hiding all three first means only the types found among this id's rows become visible.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);

        //account_balance
        customer_in_account_textview=(TextView)myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview=(TextView)myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview=(TextView)myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview=(TextView)myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview=(TextView) myDialog.findViewById(R.id.amount_outstanding_textview);

        //promotion
        customer_in_promo_textview=(TextView)myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview=(TextView)myDialog.findViewById(R.id.comments_promo_textview);
        group_textview=(TextView)myDialog.findViewById(R.id.group_textview);
        start_date_textview=(TextView)myDialog.findViewById(R.id.started_date_textview);
        end_date_textview=(TextView)myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview=(TextView)myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview=(TextView)myDialog.findViewById(R.id.promotion_textview);
//general
        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview=(TextView) myDialog.findViewById(R.id.general_textview);

        ok_button=(Button) myDialog.findViewById(R.id.ok_button);


        // Every row for this id is rendered. Type "General" fills the general section, "Promotion"
        // the promotion section, and any other type the account-balance section. Rows of the same
        // type overwrite each other's text, so the last one shows.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i < checkingNotificationArray.size(); i++) {

            loop_id=checkingNotificationArray.get(i).getNotification_id();

            if (checkingNotificationArray.get(i).getNotification_type().equals("General")) {

                general_layout.setVisibility(View.VISIBLE);

                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));

            } else if(checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                customer_in_promo_textview.setText((String.valueOf(checkingNotificationArray.get(i).getLocation_name())));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                // Keeps only the first 10 characters, the "yyyy-MM-dd" part of the stored date. A
                // shorter value is kept whole, and a null one shows as empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));

            }else{
                accountbalance_layout.setVisibility(View.VISIBLE);
                // Looked up for each account row by client id: index 0 is the symbol and index 1
                // the tax percentage. An empty result keeps the previous values, "R" and "0" in a
                // fresh instance.
                currencyArray=currencyModel.CurrencyTypeAndPercentage(client_id);
                if(currencyArray.size()>0)
                {
                    currency_symbol=currencyArray.get(0);
                    tax_percentage=currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is placed directly before the amount's text with no space between
                // them.
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }
        // id moves on when the dialog is built, not when OK is pressed, so inside the OK handler
        // it already points at the next id. With nids [5, 9, 12]: id 0 shows 5 and becomes 1; OK
        // marks 5 and shows 9, id 2; OK shows 12, id 3; the last OK finds 3 > 3 false and stops.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();

                // Stores status "0" for this notification before moving on, whether or not another
                // follows.
                notificationmodel.update_by_status(inner_id, "0");
                // Compares against notificationDataObjectArrayList's size, which equals the size
                // of nids, because nids received one id per element of that list.
                if (notificationDataObjectArrayList.size() > (id)) {
                    notificationDialog(nids.get(id));
                }


            }
        });
        // Only one notification dialog is open at a time, since the next is built only from the
        // previous one's OK button.
        myDialog.show();

    }


    /**
     * Fetches product types for the user and appends each one to productTypeArray, then installs a
     * new spinner adapter. New entries go after whatever the list already holds, behind "All" and
     * the stored types, even where names repeat. Without a connection it only shows an alert.
     */
    public void getProductType() {
        boolean isConnected = Singleton.checkConnection(getApplicationContext());
        if (isConnected == false) {
            android.support.v7.app.AlertDialog.Builder alertdialog = new android.support.v7.app.AlertDialog.Builder(this);
            alertdialog.setMessage("No Internet Connection").setCancelable(
                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id){
                        }
                    });
            android.support.v7.app.AlertDialog alert = alertdialog.create();
            alert.show();

        }else {
            // A POST through Volley's shared queue. Both listeners run later, on the main thread,
            // after this method has returned.
            StringRequest strreq = new StringRequest(Request.Method.POST,
                    Constants.KprodctType, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("product type resp", response);
                    try {
                        JSONObject jsonobj = new JSONObject(response);
                        String status_message=jsonobj.getString(Constants.RESPONSE_STATUS);
                        // A status of "fail" in any letter case shows the status text as a toast
                        // and leaves the spinner unchanged.
                        if(status_message.equalsIgnoreCase("fail"))
                        {
                            Toast.makeText(getApplicationContext(), status_message, Toast.LENGTH_SHORT).show();
                        }
                        else{
                            // Missing keys or a missing array throw JSONException, which is only
                            // printed. Types parsed before the failure are already appended but
                            // the adapter is not replaced.
                            JSONArray table_array = jsonobj.getJSONArray("product_type");

                            for (int i =0;i<table_array.length();i++)
                            {
                                JSONObject product_type = table_array.getJSONObject(i);
                                productType = new ProductType();
                                productType.setProduct_type_id(product_type.getString("product_type_id"));
                                productType.setProduct_type(product_type.getString("product_type"));
                                productTypeArray.add(productType);
                            }
                            // A new adapter over the grown list, so the appended types appear in
                            // the spinner.
                            ProductTypeAdapter mySpinnerAdapter = new ProductTypeAdapter(ProductsActivity.this,productTypeArray);
                            select_product_type.setAdapter(mySpinnerAdapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // String.valueOf turns a null error message into the text "null" rather than
                    // failing.
                    Toast.makeText(getApplicationContext(), String.valueOf(error.getMessage()),
                            Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());

                }

            }) {
                @Override
                protected java.util.Map<String, String> getParams() {
                    // Sent as the form field user_id, taken from the id read in onCreate (0 if the
                    // preference was missing).
                    java.util.Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id",String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(strreq);
        }

    }

    /**
     * Back only closes an open drawer; otherwise it goes to the dashboard and ends this screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(Gravity.END)){
            drawer.closeDrawer(Gravity.END);
            return;
        }
        Intent intent = new Intent(getApplicationContext(),DashBoardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Static so other code can update the badge without a reference to this activity. It reloads
     * the cart through the static cartModel and writes to the static itemcountTextview, so it
     * needs onCreate to have run in this process.
     */
    public static void refresh()
    {
        // Also replaces the shared cart list that the spinner handler overlays, so the next
        // selection uses these rows.
        cartItemArrayList=cartModel.getAllCartItems();
        if (cartItemArrayList.size() > 0) {
            itemcountTextview.setText(String.valueOf(cartItemArrayList.size()));

        } else {
            itemcountTextview.setText(String.valueOf("0"));
        }

    }

    /**
     * Logs out only while NetworkHandler reports the toggle as on. A server status other than
     * "fail" clears local tables, Singleton counters and both preference files, then opens
     * MainActivity and finishes; any failure leaves everything in place.
     */
    public void logoutFunction(){
        boolean isConnected = NetworkHandler.isNetworkToggleOn(ProductsActivity.this);
        if(isConnected){
        // An existing progressDialog is reused and not shown again. A new one is shown first and
        // gets its title, message and drawable afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");

            @SuppressLint("ResourceType") Drawable drawable = this.getResources().getDrawable(R.drawable.progressbar_states);
            progressDialog.setIndeterminateDrawable(drawable);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        // POSTs user_id to the logout endpoint. Nothing local is cleared until the response says
        // the logout did not fail.
        StringRequest strreq = new StringRequest(Request.Method.POST,
                Constants.KLogout, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("Response:", response.toString());
                try {
                    JSONObject jsonobj = new JSONObject(response);
                    String status_message=jsonobj.getString(Constants.RESPONSE_STATUS);

                    // Dismissed before the status is checked, so every parsed response ends the
                    // wait and frees the field for the next dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // A "fail" status in any letter case only shows an alert. The user stays on
                    // this screen with all local data intact.
                    if(status_message.equalsIgnoreCase("fail"))
                    {
                        AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                        builder11.setMessage("Failed to Logout").setCancelable(
                                false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                });

                        AlertDialog alert12 = builder11.create();
                        alert12.show();
                        alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                    else{
                        // Local tables go first, then the shared Singleton values, then
                        // LogoutUtil's database cleanup, and the preferences last.
                        compulsoryTaskModel.clearTable();
                        productupdateModel.clearTable();
                        cartModel.clearTable();
                        offlineLocationVisitedModel.clearTable();

                        Singleton.count=0;
                        Singleton.main_discount_percentage=0.0;
                        LogoutUtil.clearDbWhenLogout(getApplicationContext());

                        SharedPreferences appPref = getSharedPreferences(Constants.appName,
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor appEditor = appPref.edit();
                        // commit() writes synchronously, so both preference files are empty on
                        // disk before MainActivity starts.
                        appEditor.clear();
                        appEditor.commit();

                        SharedPreferences pref = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.clear();
                        editor.commit();

                        Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                } catch (JSONException e) {
                    // A malformed response also ends the wait and reports the logout as failed,
                    // without clearing anything.
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
                    builder11.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", null);
                    AlertDialog alert12 = builder11.create();
                    alert12.show();
                    alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the wait ends with a toast, and no local data is touched.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                Toast.makeText(ProductsActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                VolleyLog.e("Error.Response", error.getMessage());

            }
        }) {
            @Override
            protected java.util.Map<String, String> getParams() {
                java.util.Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(strreq);
        }else {
            AlertDialog.Builder builder11 = new AlertDialog.Builder(ProductsActivity.this);
            builder11.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(
                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                        }
                    });

            AlertDialog alert12 = builder11.create();
            alert12.show();
            alert12.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Called through NetworkStateReceiver when the network comes up. The icons switch to online
     * only when the toggle setting is TOGGLE_SET_BY_NETWORK, so a setting made some other way
     * keeps its icons.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggleSetting = NetworkHandler.getToggleSettingBy(getApplicationContext());
        // Reads the setting after setToggleStateByNetwork has run, so the check sees the state
        // that call leaves behind.
        if (toggleSetting.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of networkAvailable: the offline icon shows only when the toggle follows the network.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggleSetting = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (toggleSetting.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }


    /**
     * Releases what onCreate registered, so the receiver no longer calls into this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the receiver is unregistered; both belong to this
        // instance.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

}
