/*
 * Runs the sales cart screen. It loads the stored cart rows from CartModel into a list and works
 * out sub total, discount, tax and total from the cart and a discount percentage. The user can
 * attach a location, comment, delivery instruction and delivery period before ordering or quoting.
 * An order packs the cart into a map and hands everything to the signature screen through
 * startActivityForResult, while a quote is a form post on a background task followed by a second
 * post that asks the server to mail it. The totals live in static fields and static views so that
 * the static setGrandTotalPrice can redraw them, which means onCreate must have run first, and
 * Singleton carries the discount percentage and a searched location across visits until a
 * successful quote clears them.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.CartAdapter;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MultiChoiceSpinnerInCart;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.LocationsModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.maps.model.Marker;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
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
 * Implements the multi-choice listener so a multi-select can overwrite the delivery instruction
 * text, and the network listener so connectivity changes swap the online and offline toggle icons.
 */
public class Cart extends AppCompatActivity implements MultiChoiceSpinnerInCart.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener{

    Context mContext;
    /**
     * Static so that the static setGrandTotalPrice can reach it; it is assigned in onCreate, so
     * calling setGrandTotalPrice before any Cart has been created dereferences null.
     */
    static CartModel cartModel;
    /**
     * Snapshot of the cart rows, refreshed from CartModel in onCreate, orderFunctionality and
     * setGrandTotalPrice. QuoteRequestMethod walks it on its background thread, so it should not
     * be replaced by an empty list while a quote is running.
     */
    static ArrayList<CartItem> cartItemArrayList = new ArrayList<CartItem>();
    static CartAdapter sliderAdapter;
    static ListView listview;
    GridView gridView;
    Integer[] gridArray;
    /**
     * Sub total, tax and total labels; static because setGrandTotalPrice writes them, so they
     * belong to whichever Cart instance ran onCreate last.
     */
    static TextView subTotalTextView, taxTextview,totlaPrice;
    static int total = 0;
    /**
     * Prefixed to every amount shown; stays at this default unless CurrencyModel returns a row for
     * the client, and is loaded again when an account-balance notification is shown.
     */
    static String currency_symbol = "R";
    /**
     * Tax rate kept as text and parsed with Double.parseDouble on every recompute; the default "0"
     * gives zero tax when no currency row exists, and a non-numeric stored rate would throw
     * NumberFormatException during the recompute.
     */
    static String tax_percentage = "0";

    MultiChoiceSpinnerInCart multi_spinner;


    SharedPreferences.Editor editor;

    static Double total_tax_sub_toatal;
    /**
     * Grand total minus the discounted sub total, recomputed along with the labels; it is sent as
     * an extra with the order and as discount_amount with a quote, so it must be current before
     * either starts.
     */
    public static Double total_discount_amount = 0.0;
    /**
     * Working values of the typed-percentage path: subtotal_after_dicount applies the percentage
     * to the whole cart, taxble_products_price applies it only to the taxable rows, and
     * tax_rupees_after_discount is the tax on the latter.
     */
    static Double subtotal_after_dicount = 0.0,tax_rupees_after_discount = 0.0,total_price_after_dicount = 0.0,taxble_products_price = 0.0;

    /**
     * tax_rupess is the tax when no typed percentage applies; totalDiscoutAverage holds grand
     * total minus discounted total, the discount amount from which the client 17 percentage is
     * derived.
     */
    static Double tax_rupess,totalDiscoutAverage = 0.0;
    /**
     * Last tax amount drawn on screen; it is posted as tax_amount with a quote and is reset to 0.0
     * whenever the tax works out non-finite.
     */
    public static Double total_tax_amount = 0.0;
    static Double tax_percentage_converted_value;

    static TextView location_name_textview,total_address,discount_price_textview;
    /**
     * Static so setGrandTotalPrice can blank it when the cart empties; on the typed-percentage
     * path that setText also fires the TextWatcher attached in onCreate.
     */
    static EditText discoutPercentageEditText;
    /**
     * Static copy of the logged-in client id read from preferences; it selects the discount mode
     * (17), the drawer menu layout (73 and 16), the add-location screen and the price list buttons
     * (8).
     */
    static int client_id;

    Button orderButton, comment_button_shoppingcartlayout, ok_button;
    AutoCompleteTextView actionbar_search_autocomplete;
    /**
     * A value of 1 shows the quote button beside the order button; any other value removes it and
     * widens the order button.
     */
    int quoteSetting;

    AddLocationSyncModel addLocationSyncModel;
    LocationsModel model;
    MapDataObject mapObject;
    CartItem cartItem;
    int quantity;

    ImageView toggleOffline,toggleOnline;
    DrawerLayout drawer;
    SharedPreferences settings,sharedprefs;
    int location_id_sharedprefernce;
    String check_out_time;
    /**
     * Together with check_out_time it tells whether a visit is open: a check-out time equal to the
     * zero timestamp string compared in onCreate plus a non-empty check-in time means checked in,
     * and that location then wins over any searched one.
     */
    String check_in_time = "";
    int user_id;

    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;

    CompulsoryTaskModel compulsoryTaskModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;

    CalanderSyncModel calanderSyncModel;
    EditText commentEditText,deliveryInstructionsEdittext,et_delivery_period;

    /**
     * Shared by both background tasks: each doInBackground writes the response body here and
     * returns it, so after a failed post onPostExecute receives whatever an earlier call left, or
     * null.
     */
    String result,cart_location_type;
    /**
     * Defaults used when ProductUpdateTimeModel has no stored row; onCreate overwrites the current
     * date and time pair with the moment the screen opens.
     */
    String currentDateString = "0000-00-00",update_dateString = "0000-00-00";
    private String updatetimeString = "00:00:00",currenttimeString = "00:00:00";
    /**
     * uploaddeliveryInstructionsToServerString is what the order carries as delivery_instruction;
     * it is filled by the spinner, by selectedStrings, or from the free-text field while that
     * field is shown.
     */
    String DeliveryInstructionString = "",uploaddeliveryInstructionsToServerString = "",delivery_period_string = "";
    String location_name,street_address,pincode,city,state,country,ringfence;
    /**
     * Comment saved from the comment dialog; orderFunctionality replaces it with the on-screen
     * comment field whenever that field is non-empty.
     */
    String comment = "";
    Date currentDate,currentTime,updateDate,updateTime;
    ArrayList <MapDataObject> map = new ArrayList<MapDataObject>();
    ArrayList<MapDataObject> check_in = new ArrayList<MapDataObject>();
    HashMap<Marker, MapDataObject> mMarkersHashMap = new HashMap<Marker, MapDataObject>();
    /**
     * location_id stays 0 until a checked-in, previously searched or newly searched location is
     * chosen, and 0 blocks both ordering and quoting.
     */
    int ring_reference_distance,location_id;

    private NetworkStateReceiver networkStateReceiver;

    private String client_url;
    /**
     * The admin strings are permission flags from preferences, where "0" blocks a feature with the
     * upgrade dialog. The quote fields are set when the quote dialog is submitted, read by both
     * background tasks, and blanked by SendMailMethod.onPostExecute.
     */
    String quote_option,quote_emails,quote_text,adminLocations,adminCalendar,adminTasks,adminForms,adminContent_library,adminWeb_links,adminSales,adminNotifications,SaleV;
    /**
     * Shared progress dialog; every path that dismisses it also sets it to null, because the quote
     * submit only creates and shows a new one when this field is null.
     */
    ProgressDialog progressDialog;

    CurrencyModel currencyModel;
    LinearLayout accountbalance_layout,promotion_layout,general_layout;

    TextView customer_in_promo_textview,comments_in_promo_textview,group_textview,start_date_textview,end_date_textview,pos_required_textview;
    TextView promotion_textview,working_time_textview,general_textview;
    TextView customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,invioce_number_textview,ammount_out_standing_textview;
    Dialog myDialog,myDialog1;
    NotificationModel notificationmodel;
    String location_name_into_database="";
    ArrayList<String> timeArray=new ArrayList<String>();
    ProductUpdateTimeModel productupdateModel;

    private Toolbar toolbar;
    LinearLayout price_payment_button_layout, price_payment_textview_layout;
    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Price list letter and payment terms letter; only client 8 gets the buttons that set them, so
     * for other clients both reach the signature screen as empty strings.
     */
    String price_list = "",payment_terms = "";

    Boolean price_list_b_boolean =false,price_list_w_boolean =false,payment_terms_i_boolean =false,payment_terms_d_boolean =false;
    Spinner delivery_instructions_spinner,sp_delivery_period;
    Button price_list_b_button,price_list_w_button,payment_terms_d_button,payment_terms_i_button;

    /**
     * Percentage parsed by the discount TextWatcher's onTextChanged and copied into
     * Singleton.main_discount_percentage in afterTextChanged.
     */
    Double dicount_percentage_string = 0.0;

    /**
     * Index into nids of the next notification to show; notificationDialog increments it each time
     * it builds a dialog.
     */
    int id=0;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    /**
     * Notification ids collected by NotificationDialog in the order the model returns them.
     */
    ArrayList <Integer> nids=new ArrayList<Integer>();

    ArrayList<NotificationDataObject> mainArray;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    int loop_id;
    ArrayList<MapDataObject> location_search_array = new ArrayList<MapDataObject>();
    ArrayList<DeliveryInstruction> deliveryInstructionArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> updateddeliveryInstructionArrayList = new ArrayList<DeliveryInstruction>();
    /**
     * Prompt entry followed by the split delivery instruction answers; stays null when no answers
     * string was found.
     */
    String[] concatenate = null;
    DeliveryInstructionsModel deliveryInstructionsModel;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    public static final int SIGNATURE_ACTIVITY = 1;
    LinearLayout ll_delivery_period_view;
    public HashMap<Integer, String> getOrderData = new HashMap<Integer, String>();
    /**
     * SIGNATURE_ACTIVITY is the request code checked in onActivityResult. getOrderData maps
     * product id to a comma-joined line, and each order rebuilds it from the current cart.
     */
    public HashMap<Integer, Integer> priceHashMap = new HashMap<Integer, Integer>();
    public HashMap<Integer, Integer> quantityHashMap = new HashMap<Integer, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcatlayout);
        mContext = this;

        // Two preference files are read: this one holds location_type and the sale dashboard flag,
        // while the Constants.appName file holds user, client and permission settings and is one
        // of the two files that logout clears.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();

        sharedprefs = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedprefs.getInt("id",0);
        client_id = sharedprefs.getInt("client_id",0);
        client_url= sharedprefs.getString("client_url","");
        quoteSetting= sharedprefs.getInt("quote_setting",0);

        // A missing key yields "main_location"; a searched location can later replace this value,
        // and it is sent with the order.
        try {
            cart_location_type = settings.getString("location_type", "main_location");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each permission string is compared with "0" before its feature opens; a missing key
        // reads as the empty string and so blocks nothing.
        adminLocations = sharedprefs.getString("locations","");
        adminCalendar = sharedprefs.getString("calendar","");
        adminTasks = sharedprefs.getString("tasks","");
        adminForms = sharedprefs.getString("forms","");
        adminContent_library = sharedprefs.getString("content_library","");
        adminWeb_links = sharedprefs.getString("web_links","");
        adminSales = sharedprefs.getString("sales","");
        adminNotifications = sharedprefs.getString("notifications","");

        notificationmodel = new NotificationModel(Cart.this);
        compulsoryTaskModel=new CompulsoryTaskModel(Cart.this);
        deliveryInstructionsModel=new DeliveryInstructionsModel(Cart.this);
        // Rows stored under the name Delivery Instructions; their answers string later feeds the
        // delivery instruction spinner.
        deliveryInstructionArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Delivery Instructions");
        productupdateModel=new ProductUpdateTimeModel(Cart.this);
        timeArray=productupdateModel.DateAndTimeFromModel();

        // Index 0 is taken as the date and index 1 as the time, so a non-empty result is expected
        // to hold at least two entries.
        if(timeArray.size()>0){
            update_dateString=timeArray.get(0);
            updatetimeString=timeArray.get(1);
        }

        // The formatting pair uses a fixed time zone, so the strings show that zone's wall clock
        // whatever the device setting; the parsing pair below uses the device's default zone.
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat tm = new SimpleDateFormat("HH:mm:ss");
        tm.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        fm.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date now = new Date();
        currentDateString=fm.format(now);
        currenttimeString=tm.format(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
        // If a parse fails the catch only logs it, and the Date fields after the failing one keep
        // their previous value, which is null on first creation.
        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);
            updateTime = stf.parse(updatetimeString);
            currentTime = stf.parse(currenttimeString);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // Registered here for connectivity broadcasts and unregistered in onDestroy, so each Cart
        // instance registers exactly once.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Brings the stored toggle state in line with the current network before
        // networkToggleOperations draws the icons.
        NetworkHandler.setToggleStateByNetwork(Cart.this);

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(Cart.this);

        // Check-in state kept in its own preference file; the keys are read exactly as spelled
        // here, so any change must match the spelling under which the values were stored.
        SharedPreferences location_object = this.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = location_object.getString("check_out_time","");
        location_id_sharedprefernce = location_object.getInt("location_id", 0);
        check_in_time = location_object.getString("check_in_time","");
        ringfence = location_object.getString("rigfence","");
        location_name=location_object.getString("location_name","");
        street_address=location_object.getString("adddress","");
        pincode=location_object.getString("pincode","");
        city= location_object.getString("city","");
        state=location_object.getString("state","");
        country=location_object.getString("country","");

        listview=(ListView)findViewById(R.id.cart_list_view);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        // The drawer toggle is kept for its drawer listener only; its indicator is disabled and
        // the right-hand drawer is opened by the menuBottom button instead.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,                  /* Host activity */
                drawer,         /* DrawerLayout object */
                toolbar,        /* nav drawer icon to replace 'Up' caret */
                R.string.navigation_drawer_open,    /* "open drawer" description */
                R.string.navigation_drawer_close    /* "close drawer" description */
        );
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        NavigationView nav_view = (NavigationView)findViewById(R.id.nav_view2);
        ImageButton menuBottom = (ImageButton)findViewById(R.id.menuRight);

        // Assigns toggleOffline and toggleOnline, which networkAvailable and networkUnavailable
        // use; receiver callbacks are delivered on the main thread after onCreate returns, so the
        // fields are set by then.
        networkToggleOperations();

        menuBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the menu button toggles the right drawer open or shut.
                if(drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {

                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView close = (ImageView)findViewById(R.id.close);

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(Cart.this);
        ordersModel = new OrdersModel(Cart.this);
        addLocationSyncModel = new AddLocationSyncModel(Cart.this);
        calanderSyncModel = new CalanderSyncModel(Cart.this);
        // The row counts are queried and their return values dropped; whether the red badge shows
        // is decided only by CommonFunctions.isOfflineDataExist.
        taskSyncSubmissionTable. getRowCountInTask();
        ordersModel. getRowCountInOrder();
        addLocationSyncModel. getRowCountInAddLocation();
        calanderSyncModel. getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();
        if(CommonFunctions.isOfflineDataExist(this)){
            ImageView notificationCount = (ImageView)findViewById(R.id.menu_notification_count);
            notificationCount.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        Typeface myTypeface;
        myTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        TextView black_actionbar_textview = (TextView)findViewById(R.id.black_actionbar_textview);
        black_actionbar_textview.setVisibility(View.VISIBLE);
        black_actionbar_textview.setTypeface(myTypeface);

        commentEditText = (EditText)findViewById(R.id.comment_shoppingcartlayout);
        location_name_textview = (TextView)findViewById(R.id.location_name_shoppingcartlayout);
        total_address = (TextView)findViewById(R.id.location_total_address_shoppingcartlayout);
        location_name_textview.setTypeface(myTypeface);
        total_address.setTypeface(myTypeface);
        commentEditText.setTypeface(myTypeface);

        discount_price_textview = (TextView)findViewById(R.id.discount_price_textview_shoppingcartlayout);
        discoutPercentageEditText = (EditText)findViewById(R.id.discount_editext_shoppingcartlayout);

        discoutPercentageEditText.setTypeface(myTypeface);

        discount_price_textview.setTypeface(myTypeface);

        actionbar_search_autocomplete = (AutoCompleteTextView)findViewById(R.id.actionbar_search_edittext);

        mapAndCartLocationsModel = new MapAndCartLocationsModel(Cart.this);
        // Locations offered in the search box come from the application-wide list; a threshold of
        // 1 makes suggestions appear after the first typed character.
        location_search_array = AppController.getInstance().getAllLocationsList();
        Log.e("location_search_array",location_search_array.size()+"...,,,,,,,,,,,,,,,,");
        final LocationSearchAdapter adapter = new LocationSearchAdapter(Cart.this,R.layout.location_search_row,location_search_array);

        actionbar_search_autocomplete.setAdapter(adapter);
        actionbar_search_autocomplete.setThreshold(1);

        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the filtered list the adapter shows, so the picked
                // row matches the tap.
                MapDataObject md = (MapDataObject) parent.getItemAtPosition(position);
                searchedLocations(md);
            }
        });


        // Every edit re-filters the adapter, so the dropdown follows the typed text.
        actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s);
            }
        });

        // Location priority: an open check-in wins; otherwise a location searched earlier and kept
        // in Singleton is restored; otherwise location_id stays 0 and the labels keep their layout
        // text.
        if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
            location_name_textview.setText(String.valueOf(location_name));
            total_address.setText(String.valueOf(street_address+", "+city+", "+state+", "+pincode+", "+country));
            location_id = location_id_sharedprefernce;
            // Name and address parts joined with commas; this string is sent to the signature
            // screen as location_name.
            location_name_into_database = String.valueOf(location_name+", "+street_address+", "+city+", "+state+", "+pincode+", "+country);
        }else {
            if (Singleton.singleton_cart_location_id!=0){
                location_name_textview.setText(String.valueOf(Singleton.singleton_cart_search_loc_name));
                location_id = Singleton.singleton_cart_location_id;
                total_address.setText(String.valueOf(Singleton.singleton_cart_search_loc_address));
                location_name_into_database = String.valueOf(Singleton.singleton_cart_search_loc_name+", "+Singleton.singleton_cart_search_loc_address);
            }
        }
        location_name_textview.setTypeface(myTypeface);
        total_address.setTypeface(myTypeface);

        ImageView left_side_arrow = (ImageView)findViewById(R.id.cart_arrow);

        left_side_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Built on the application context, so the static reference does not hold on to this
        // activity; the rows loaded here feed the adapter and the empty check below.
        cartModel = new CartModel(getApplicationContext());
        cartItemArrayList = cartModel.getAllCartItems();

        // With no rows the user only sees an information dialog; the rest of the screen is still
        // built, showing zero totals.
        if (cartItemArrayList.size() == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Products In Cart")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
        sliderAdapter = new CartAdapter(this, cartItemArrayList);
        listview.setAdapter(sliderAdapter);

        totlaPrice=(TextView)findViewById(R.id.totalPrice_shoppingcartlayout);
        subTotalTextView = (TextView) findViewById(R.id.subTotalPrice_shoppingcartlayout);
        taxTextview= (TextView) findViewById(R.id.tax_shoppingcartlayout);

        currencyModel = new CurrencyModel(this);
        // Index 0 is the currency symbol and index 1 the tax percentage; with no row the defaults
        // R and 0 stay in force.
        currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);

        if(currencyArray.size() > 0 ){
            currency_symbol = currencyArray.get(0);
            tax_percentage =currencyArray.get(1);
        }

        // Client 17 does not type a discount: it is derived from per-item discounted prices, so
        // the field is disabled and only displays the resulting percentage.
        if (client_id == 17 ){

            discoutPercentageEditText.setEnabled(false);

            totalDiscoutAverage = cartModel.getGrandTotal() - cartModel.getDiscountedTotalPrice();
            // Example: grand total 200 and discounted total 150 give totalDiscoutAverage 50 and a
            // percentage of 50 / 200 * 100 = 25.0. An empty cart gives 0 / 0 = NaN, which the
            // check below replaces with 0 and a blank field.
            Singleton.main_discount_percentage =  (totalDiscoutAverage/cartModel.getGrandTotal()) * 100;

            if (!Double.isNaN(Singleton.main_discount_percentage) && !Double.isInfinite(Singleton.main_discount_percentage)) {

                // The BigDecimal chain shifts two places, rounds with unlimited precision (which
                // changes nothing), shifts back and then truncates to two decimals, so
                // 33.333333333333336 shows as 33.33 and 12.999 as 12.99, never rounded up.
                discoutPercentageEditText.setText(String.valueOf(BigDecimal.valueOf(Singleton.main_discount_percentage).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN)));
            } else {
                Singleton.main_discount_percentage = 0.0;
                discoutPercentageEditText.setText(String.valueOf(""));

            }

            // The sub total uses %.2f, which rounds rather than truncates, so 1.999 shows as 2.00
            // here while the tax and total labels would show 1.99 for the same value.
            subTotalTextView.setText(String.valueOf("Sub Total: "+currency_symbol+String.format("%.2f",cartModel.getDiscountedTotalPrice())));
            tax_percentage_converted_value = Double.parseDouble(tax_percentage);
            // Tax applies only to the discounted total of taxable rows: a rate of 15 on 100
            // taxable gives 0.15 * 100 = 15.0, kept in total_tax_amount for a quote.
            tax_rupess = tax_percentage_converted_value/100 * cartModel.getTaxableDiscountedTotalPrice();
            total_tax_amount = tax_rupess;
            taxTextview.setText(String.valueOf("Tax: "+currency_symbol+(BigDecimal.valueOf(tax_rupess).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
            // The total adds tax to the discounted sub total before truncating, so 150 and 15.0
            // show as 165.00.
            totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(tax_rupess + cartModel.getDiscountedTotalPrice()).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
            total_discount_amount = cartModel.getGrandTotal() - cartModel.getDiscountedTotalPrice();
            // The discount label shows the amount, not the percentage: 200 - 150 gives 50.00.
            discount_price_textview.setText(currency_symbol+(BigDecimal.valueOf(total_discount_amount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN)));

        } else {

            // Other clients type a percentage that applies to the whole cart.
            discoutPercentageEditText.setEnabled(true);

            // A stored percentage of 0 shows an empty field; otherwise Double's own string form is
            // shown, so 10 appears as 10.0.
            if (Singleton.main_discount_percentage == 0){

                discoutPercentageEditText.setText(String.valueOf(""));

            } else {
                discoutPercentageEditText.setText(String.valueOf(Singleton.main_discount_percentage));
            }

            // Attached after the initial setText above, so restoring the stored percentage does
            // not fire it; every later edit does, including setGrandTotalPrice blanking the field.
            discoutPercentageEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A lone "." is treated as 0, while ".5" goes through Double.valueOf. Text that
                    // Double.valueOf cannot parse at all (for example "-") would throw here, so the
                    // field's input type must limit what can be typed.
                    if( s.length() != 0) {
                        if(!discoutPercentageEditText.getText().toString().equals("."))
                            dicount_percentage_string = Double.valueOf(discoutPercentageEditText.getText().toString());
                        else
                            dicount_percentage_string = 0.0;
                    } else {
                        dicount_percentage_string = 0.0;
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Worked example: grand total 200, taxable total 100, rate 15 and 10 typed
                    // give sub total 200 - 20 = 180, taxable 100 - 10 = 90, tax 0.15 * 90 = 13.5,
                    // total 193.50 and discount 200 - 180 = 20.00.
                    Singleton.main_discount_percentage = dicount_percentage_string;
                    // The percentage is not capped, so typing 150 against a grand total of 200
                    // gives a sub total of -100.
                    subtotal_after_dicount = cartModel.getGrandTotal() - ((cartModel.getGrandTotal()*Singleton.main_discount_percentage)/100);
                    subTotalTextView.setText(String.valueOf("Sub Total: "+currency_symbol+String.format("%.2f",subtotal_after_dicount)));
                    tax_percentage_converted_value = Double.parseDouble(tax_percentage);

                    taxble_products_price = (cartModel.getTotalPriceForTaxable()) - ((cartModel.getTotalPriceForTaxable()*Singleton.main_discount_percentage)/100);
                    tax_rupees_after_discount = tax_percentage_converted_value/100 * taxble_products_price;
                    // A non-finite tax is shown as 0.0 and zeroes total_tax_amount instead of
                    // reaching BigDecimal.valueOf, which throws NumberFormatException for NaN or
                    // infinity.
                    if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount)) {
                        taxTextview.setText(String.valueOf("Tax: "+currency_symbol+(BigDecimal.valueOf(tax_rupees_after_discount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
                        total_tax_amount = tax_rupees_after_discount;
                    } else {
                        taxTextview.setText(String.valueOf("Tax: "+currency_symbol+String.valueOf(0.0)));
                        total_tax_amount = 0.0;
                    }

                    // The total is drawn only when both parts are finite; otherwise the label
                    // shows 0.0 and no stored amount changes.
                    if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount) && !Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                        totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(tax_rupees_after_discount + subtotal_after_dicount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
                    } else {
                        totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(0.0))));
                    }

                    // When the sub total is non-finite, total_discount_amount keeps its previous
                    // value while the label shows 0.0.
                    if (!Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                        total_discount_amount = cartModel.getGrandTotal() - subtotal_after_dicount;
                        discount_price_textview.setText(currency_symbol+(BigDecimal.valueOf(total_discount_amount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN)));
                    } else {
                        discount_price_textview.setText(currency_symbol+(BigDecimal.valueOf(0.0)));
                    }
                }
            });

            // Re-entering the screen with a stored percentage runs the TextWatcher's calculation
            // once here, because the restore above did not fire it.
            if (Singleton.main_discount_percentage != 0){

                subtotal_after_dicount = cartModel.getGrandTotal() - ((cartModel.getGrandTotal()*Singleton.main_discount_percentage)/100);
                subTotalTextView.setText(String.valueOf("Sub Total: "+currency_symbol+String.format("%.2f",subtotal_after_dicount)));
                tax_percentage_converted_value = Double.parseDouble(tax_percentage);

                taxble_products_price = (cartModel.getTotalPriceForTaxable()) - ((cartModel.getTotalPriceForTaxable()*Singleton.main_discount_percentage)/100);
                tax_rupees_after_discount = tax_percentage_converted_value/100 * taxble_products_price;
                if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount)) {
                    taxTextview.setText(String.valueOf("Tax: "+currency_symbol+(BigDecimal.valueOf(tax_rupees_after_discount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
                    total_tax_amount = tax_rupees_after_discount;
                } else {
                    taxTextview.setText(String.valueOf("Tax: "+currency_symbol+String.valueOf(0.0)));
                    total_tax_amount = 0.0;
                }

                if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount) && !Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                    totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(tax_rupees_after_discount + subtotal_after_dicount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
                } else {
                    totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(0.0))));
                }

                if (!Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                    total_discount_amount = cartModel.getGrandTotal() - subtotal_after_dicount;
                    discount_price_textview.setText(currency_symbol+(BigDecimal.valueOf(total_discount_amount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN)));
                } else {
                    discount_price_textview.setText(currency_symbol+(BigDecimal.valueOf(0.0)));
                }



            } else {

                // No percentage: the sub total is the grand total and tax is taken on the full
                // taxable total, so a rate of 15 on 100 taxable in a 200 cart shows tax 15.00 and
                // total 215.00.
                subTotalTextView.setText(String.valueOf("Sub Total: "+currency_symbol+String.format("%.2f",cartModel.getGrandTotal())));
                tax_percentage_converted_value = Double.parseDouble(tax_percentage);
                taxble_products_price = (cartModel.getTotalPriceForTaxable());
                tax_rupess = tax_percentage_converted_value/100 * taxble_products_price;
                total_tax_amount = tax_rupess;
                taxTextview.setText(String.valueOf("Tax: "+currency_symbol+(BigDecimal.valueOf(tax_rupess).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
                totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(tax_rupess + cartModel.getGrandTotal()).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));

            }
        }


        // Two menu layouts: clients 73 and 16 get a record-sale tile at index 8, which shifts
        // every later tile and its switch case by one, so the icon array and the switch must
        // always be changed together.
        gridView = (GridView) findViewById(R.id.gridview);
        if(client_id != 73 && client_id != 16) {
            gridArray = new Integer[]{
                    R.drawable.dashboard,R.drawable.locations,R.drawable.add_location,R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            SliderAdapter sliderAdapter = new SliderAdapter(this, R.layout.row_grid,gridArray);
            gridView.setAdapter(sliderAdapter);

            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {

                    // Each case opens one screen and finishes this one; gated cases show the
                    // upgrade dialog and return, which also skips closing the drawer at the end of
                    // the handler.
                    switch(position) {

                        case 0:

                            try {
                                // A missing key reads as "null"; only "1" or "0" navigate, and any
                                // other value leaves the user on the cart.
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if(SaleV.equals("1")){
                                Log.e("if in dash:","onlydash"+SaleV);
                                Intent intent = new Intent(getApplicationContext(),SalesDashboardActivity.class);
                                startActivity(intent);
                                finish();

                            }else if (SaleV.equals("0")){
                                Intent intent = new Intent(getApplicationContext(),DashBoardActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 1:

                            // Blocked when the locations flag is "0"; the dialog's OK button only
                            // closes it and the user stays here.
                            if(adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 2:
                            // The add-location timestamp is taken in the device's default time
                            // zone before leaving; client 8 is sent to a different add-location
                            // screen.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if(client_id==8){
                                Intent intent = new Intent(getApplicationContext(),MilestoneAddLocation.class);
                                startActivity(intent);
                                finish();
                            }else{
                                Intent intent = new Intent(getApplicationContext(),AddLocation.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 3:
                            if(adminCalendar.equals("0") || adminCalendar == "0"){
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),Calender.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 4:
                            if(adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 5:
                            if(adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),FormMainPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 6:
                            if(adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),Category.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 7:
                            if(adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),ProductListExample.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 8:
                            if(adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent = new Intent(getApplicationContext(),NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 9:
                            if(adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        // Support and sync tiles are not gated by any permission flag.
                        case 10:
                            Intent intent10 = new Intent(getApplicationContext(),Support.class);
                            startActivity(intent10);
                            finish();
                            break;

                        case 11:
                            Intent intent11 = new Intent(getApplicationContext(),OfflineCheckInActivity.class);
                            startActivity(intent11);
                            finish();
                            break;

                        // Logout clears the local tables, resets the shared counter and discount
                        // percentage, wipes the main and check-out preference files with
                        // synchronous commits, and only then opens MainActivity, so that screen
                        // reads no leftover session values.
                        case 12:
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cartModel.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count=0;
                            Singleton.main_discount_percentage=0.0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());

                            SharedPreferences preferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences preferences_location = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor ed_location = preferences_location.edit();
                            ed_location.clear();
                            ed_location.commit();
                            Intent intent_logout = new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(intent_logout);
                            finish();
                            break;

                    }

                    // Reached after any tile that does not return; a screen change has usually
                    // been started already, so this mainly matters when case 0 finds neither sale
                    // flag value.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        } else {
            // Same menu with the extra record-sale icon at index 8.
            gridArray = new Integer[]{
                    R.drawable.dashboard,R.drawable.locations,R.drawable.add_location,R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            SliderAdapter sliderAdapter = new SliderAdapter(this, R.layout.row_grid,gridArray);
            gridView.setAdapter(sliderAdapter);

            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {

                    switch(position) {

                        case 0:

                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if(SaleV.equals("1")){
                                Log.e("if in dash:","onlydash"+SaleV);
                                Intent intent = new Intent(getApplicationContext(),SalesDashboardActivity.class);
                                startActivity(intent);
                                finish();

                            }else if (SaleV.equals("0")){
                                Intent intent = new Intent(getApplicationContext(),DashBoardActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 1:

                            if(adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 2:
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if(client_id==8){
                                Intent intent = new Intent(getApplicationContext(),MilestoneAddLocation.class);
                                startActivity(intent);
                                finish();
                            }else{
                                Intent intent = new Intent(getApplicationContext(),AddLocation.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 3:
                            if(adminCalendar.equals("0") || adminCalendar == "0"){
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),Calender.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 4:
                            if(adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 5:
                            if(adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),FormMainPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 6:
                            if(adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),Category.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 7:
                            if(adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),ProductListExample.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        // The record-sale tile opens without checking a permission flag.
                        case 8:
                            Intent intent_record_sale = new Intent(getApplicationContext(),RecordSalesActivity.class);
                            startActivity(intent_record_sale);
                            finish();
                            break;

                        case 9:
                            if(adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {

                                Intent intent = new Intent(getApplicationContext(),NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 10:
                            if(adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(),WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;

                        case 11:
                            Intent intent10 = new Intent(getApplicationContext(),Support.class);
                            startActivity(intent10);
                            finish();
                            break;

                        case 12:
                            Intent intent11 = new Intent(getApplicationContext(),OfflineCheckInActivity.class);
                            startActivity(intent11);
                            finish();
                            break;

                        // Same logout sequence as in the first menu, one position later because of
                        // the extra tile.
                        case 13:
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cartModel.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count=0;
                            Singleton.main_discount_percentage=0.0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());

                            SharedPreferences preferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences preferences_location = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor ed_location = preferences_location.edit();
                            ed_location.clear();
                            ed_location.commit();
                            Intent intent_logout = new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(intent_logout);
                            finish();
                            break;

                    }

                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        }
        // Bringing the drawer to the front on slide and on open keeps it drawn above the cart
        // content while it moves.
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


        LinearLayout linear1 = (LinearLayout)findViewById(R.id.linear1);
        linear1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not checked in (a check-out recorded or no check-in time) leads to the map,
                // gated by the locations flag; an open check-in leads to that location's
                // information screen instead.
                if (! check_out_time.equals("0000-00-00 00:00:00") || check_in_time.equals("")){
                    if(adminLocations.equals("0") || adminLocations == "0") {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    } else {
                        Intent intent = new Intent(getApplicationContext(),MapActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {

                    Intent intent = new Intent(getApplicationContext(),LocationInformationActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });

        // Bottom bar tasks button, gated by the tasks flag like the matching drawer tile.
        LinearLayout linear3 = (LinearLayout)findViewById(R.id.linear3);
        linear3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adminTasks.equals("0") || adminTasks == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent intent = new Intent(getApplicationContext(),TaskListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Bottom bar calendar button, gated by the calendar flag.
        LinearLayout linear2 = (LinearLayout)findViewById(R.id.linear2);
        linear2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adminCalendar.equals("0") || adminCalendar == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent intent = new Intent(getApplicationContext(),Calender.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        // Bottom bar content library button, gated by the content_library flag.
        LinearLayout linear4 = (LinearLayout)findViewById(R.id.linear4);
        linear4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adminContent_library.equals("0") || adminContent_library == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent intent = new Intent(getApplicationContext(),Category.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        LinearLayout linear5 = (LinearLayout)findViewById(R.id.linear5);
        // Marks the sales tab as the selected one in the bottom bar.
        linear5.setBackgroundColor(getResources().getColor(R.color.primary_darker));

        CommonFunctions.setBottomBarIconSelectedColor(this, "BOTTOM_OPTION_SALES","");

        // Tapping the highlighted sales tab returns to the product list when sales is allowed.
        linear5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adminSales.equals("0") || adminSales == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent intent = new Intent(getApplicationContext(),ProductListExample.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Bottom bar notifications button, gated by the notifications flag.
        LinearLayout linear6 = (LinearLayout)findViewById(R.id.linear6);
        linear6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adminNotifications.equals("0") || adminNotifications == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent intent = new Intent(getApplicationContext(),NotificationTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Bottom bar forms button, gated by the forms flag.
        LinearLayout bottom_form_layout = (LinearLayout)findViewById(R.id.bottom_form_layout);
        bottom_form_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adminForms.equals("0") || adminForms == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    Intent intent = new Intent(getApplicationContext(),FormMainPage.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        LinearLayout ll_id_quote_layout = (LinearLayout)findViewById(R.id.ll_id_quote_layout);
        LinearLayout ll_id_order_button = (LinearLayout)findViewById(R.id.ll_id_order_button);
        Button btn_id_quote = (Button)findViewById(R.id.btn_id_quote);

        // Margins are raw pixels, so the 30 px gap looks smaller on denser screens.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = 30;
        params.rightMargin = 30;

        // When quote_setting is 1 the quote area is shown; otherwise it is removed and the order
        // button takes the full width with these margins.
        if(quoteSetting == 1){
            ll_id_quote_layout.setVisibility(View.VISIBLE);
        } else {
            ll_id_quote_layout.setVisibility(View.GONE);
            ll_id_order_button.setLayoutParams(params);
        }

        btn_id_quote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // A quote needs a location; with one set, the dialog opens only when the cart list
                // loaded earlier is non-empty, and nothing happens otherwise.
                if (location_id ==0){

                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Please select location")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {

                    if (cartItemArrayList.size() > 0){
                        showQuoteDialog();
                    }
                }
            }
        });

        orderButton = (Button)findViewById(R.id.order_shoppingcartlayout);
        comment_button_shoppingcartlayout = (Button)findViewById(R.id.comment_button_shoppingcartlayout);
        comment_button_shoppingcartlayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The go_to_camera button saves the trimmed text into comment and closes the
                // dialog, while no_thanks closes it and leaves the earlier comment untouched.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(Cart.this,R.style.question_dialog);
                LayoutInflater inflaterSingle = getLayoutInflater();
                View convertViewSingle = inflaterSingle.inflate(R.layout.comment_layout, null);
                builderSingle.setView(convertViewSingle);

                Button no_thanks = (Button)convertViewSingle.findViewById(R.id.no_thanks);
                Button go_to_camera = (Button)convertViewSingle.findViewById(R.id.go_to_camera);
                final EditText commentEdittext = (EditText)convertViewSingle.findViewById(R.id.comment_in_history);

                final AlertDialog alertDialogComment = builderSingle.create();
                String titleText1 = "Sales Comment";
                alertDialogComment.setTitle(Html.fromHtml("<font color=" + Cart.this.getResources().getString(R.string.alert_dilaog_title_color) + ">" + titleText1 + "</font>"));

                // Pre-fills the dialog with the comment saved earlier so it can be edited.
                if (comment != "" && !comment.equals("")){
                    commentEdittext.setText(comment);
                }

                no_thanks.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogComment.cancel();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentEdittext.getWindowToken(), 0);
                    }
                });

                go_to_camera.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comment = commentEdittext.getText().toString().trim();
                        alertDialogComment.cancel();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentEdittext.getWindowToken(), 0);
                    }
                });
                alertDialogComment.show();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Forces the soft keyboard open for the comment field; both buttons hide it again
                // through the field's window token.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            }
        });


        orderButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // All checks happen in orderFunctionality, which reads the comment, cart, location
                // and delivery fields at tap time.
                orderFunctionality();
            }
        });

        // Shows pending general notifications one dialog at a time as soon as the screen opens.
        NotificationDialog();


        // Client 8 gets two pairs of buttons used like radio buttons: the tapped one gets the
        // toggle_button background, its partner toggle_button1, and the chosen letter is toasted
        // and kept for the order.
        if (client_id== 8){

            price_payment_button_layout = (LinearLayout) findViewById(R.id.priceand_payment_buttons_layout);
            price_payment_textview_layout = (LinearLayout) findViewById(R.id.priceand_payment_textview_layout);

            price_payment_button_layout.setVisibility(View.VISIBLE);
            price_payment_textview_layout.setVisibility(View.VISIBLE);

            price_list_b_button = (Button) findViewById(R.id.price_list_b);
            price_list_w_button = (Button) findViewById(R.id.price_list_w);

            price_list_b_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    price_list_b_boolean = true;

                    if (price_list_b_boolean = true) {
                        price_list_b_button.setBackgroundResource(R.drawable.toggle_button);
                        price_list = "B";
                        price_list_w_button.setBackgroundResource(R.drawable.toggle_button1);

                        Toast.makeText(Cart.this, price_list, Toast.LENGTH_SHORT).show();
                    }
                    price_list_w_boolean = false;
                }
            });

            price_list_w_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    price_list_b_boolean = false;
                    price_list_w_boolean = true;
                    if (price_list_w_boolean = true) {
                        price_list_b_button.setBackgroundResource(R.drawable.toggle_button1);
                        price_list = "W";
                        price_list_w_button.setBackgroundResource(R.drawable.toggle_button);

                        Toast.makeText(Cart.this, price_list, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            payment_terms_d_button = (Button) findViewById(R.id.payment_list_d);
            payment_terms_i_button = (Button) findViewById(R.id.paymeny_list_i);
            payment_terms_d_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payment_terms_d_boolean = true;
                    payment_terms_i_boolean = false;
                    if (payment_terms_d_boolean = true) {
                        payment_terms_d_button.setBackgroundResource(R.drawable.toggle_button);
                        payment_terms = "D";
                        payment_terms_i_button.setBackgroundResource(R.drawable.toggle_button1);
                        Toast.makeText(Cart.this, payment_terms, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            payment_terms_i_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payment_terms_d_boolean = false;
                    payment_terms_i_boolean = true;
                    if (payment_terms_i_boolean = true) {
                        payment_terms_d_button.setBackgroundResource(R.drawable.toggle_button1);
                        payment_terms = "I";
                        payment_terms_i_button.setBackgroundResource(R.drawable.toggle_button);
                        Toast.makeText(Cart.this, payment_terms, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        ImageView redo = (ImageView)this.findViewById(R.id.redu);
        redo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Redo needs some location: either the one resolved in onCreate or a searched one
                // held in Singleton.
                if (location_id == 0 && Singleton.singleton_cart_location_id == 0 ){

                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Please check in to a location or add location in Sales cart before you can Redo previous order")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    // Redo fetches the last order from the server, so it is refused while the
                    // app's online toggle is off; on Yes, getReduProductDetails adds the old rows
                    // to the cart.
                    if(NetworkHandler.isNetworkToggleOn(Cart.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                        builder.setMessage("Would you like to duplicate the last order placed for this customer")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getReduProductDetails();
                                    }
                                });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                        builder.setMessage("You are in offline mode. Please go to online mode.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }

        });

        //delivery instructions spinner


        for (int i = 0;i < deliveryInstructionArrayList.size();i++ ) {
            // Each pass overwrites the string, so only the answers of the last returned row are
            // kept.
            DeliveryInstructionString= deliveryInstructionArrayList.get(i).getAnswers();
        }

        // Example: answers "Front door,Call first" give the array Select Delivery Instructions,
        // Front door, Call first, with the prompt at position 0 of the spinner.
        if (DeliveryInstructionString != "" && DeliveryInstructionString != null) {
            String[] splitArray = DeliveryInstructionString.split(",");
            concatenate = Cart.combine(new String[]{"Select Delivery Instructions"}, splitArray);
        }

        //checking whether the array is null
        if( concatenate != null) {
            // Each entry, prompt included, is wrapped as an unselected DeliveryInstruction.
            for(int k = 0;k < concatenate.length;k++){
                DeliveryInstruction di = new DeliveryInstruction();
                di.setSingleAnswer(concatenate[k]);
                di.setSelected(false);
                updateddeliveryInstructionArrayList.add(di);
            }
        }

        deliveryInstructionsEdittext = (EditText)findViewById(R.id.delivery_instructions_edittext_shoppingcartlayout);
        delivery_instructions_spinner = (Spinner) findViewById(R.id.delivery_instructions_multiselect_shoppingcartlayout);
        TextView delivery_instruction_textview = (TextView)findViewById(R.id.delivery_instruction_textview_shoppingcartlayout);


        // With stored instruction rows the spinner is used and the free-text field hidden; without
        // any, the spinner and its label are hidden and the free-text field is shown.
        if (deliveryInstructionArrayList.size() > 0) {

            deliveryInstructionsEdittext.setVisibility(View.GONE);
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(Cart.this, R.layout.spinner_row_layout, R.id.drop_down ,concatenate);

            delivery_instructions_spinner.setAdapter(spinnerAdapter);

            //Triggering the item selected
            delivery_instructions_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = parent.getItemAtPosition(position).toString();
                    // The prompt row is ignored, so choosing it after a real choice keeps the
                    // earlier choice.
                    if (!selectedItem.equals("Select Delivery Instructions") && selectedItem != "Select Delivery Instructions") {
                        uploaddeliveryInstructionsToServerString = selectedItem;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        } else {

            delivery_instructions_spinner.setVisibility(View.GONE);
            delivery_instruction_textview.setVisibility(View.GONE);
            deliveryInstructionsEdittext.setVisibility(View.VISIBLE);

            // Read at build time, while the field is still empty; orderFunctionality reads it
            // again as long as the field is shown.
            uploaddeliveryInstructionsToServerString = deliveryInstructionsEdittext.getText().toString();
        }


        // The delivery period picker appears only when the stored status flag is 1.
        if(sharedprefs.getInt("SP_DELIVERY_PERIOD_STATUS", 0) == 1){
            initializeDeliveryPeriodView();
        }
    }

    /**
     * Shows the delivery period row and fills its spinner from a comma-separated preference value
     * prefixed by a prompt. With an empty value the spinner gets no adapter and
     * delivery_period_string stays empty; the free-text field of that row is hidden in every case.
     */
    private void initializeDeliveryPeriodView(){

        ll_delivery_period_view = (LinearLayout) findViewById(R.id.ll_delivery_period_view);
        ll_delivery_period_view.setVisibility(View.VISIBLE);

        sp_delivery_period = (Spinner) findViewById(R.id.sp_delivery_period);
        et_delivery_period = (EditText) findViewById(R.id.et_delivery_period);
        et_delivery_period.setVisibility(View.GONE);

        String delivery_period_value = "";
        if(sharedprefs != null){
            delivery_period_value = sharedprefs.getString("SP_DELIVERY_PERIOD_VALUE","");
        }

        if (delivery_period_value != null && !delivery_period_value.isEmpty()) {

            String[] splitArray = delivery_period_value.split(",");
            String[] delivery_period_array = Cart.combine(new String[]{"Select Delivery Period"}, splitArray);
            SpinnerAdapter delivery_period_spinnerAdapter = new SpinnerAdapter(Cart.this, R.layout.spinner_row_layout, R.id.drop_down, delivery_period_array);

            sp_delivery_period.setAdapter(delivery_period_spinnerAdapter);

            sp_delivery_period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = parent.getItemAtPosition(position).toString();
                    // As with instructions, the prompt is skipped and an earlier choice survives
                    // re-selecting it.
                    if (!selectedItem.equals("Select Delivery Period") && selectedItem != "Select Delivery Period") {
                        delivery_period_string = selectedItem;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Builds the quote dialog with a quote-for text, a Yes/No spinner and an email field.
     * Submitting with an empty quote-for text shows a validation alert and leaves the dialog open;
     * otherwise the inputs are copied into the outer fields, the dialog closes, a progress dialog
     * appears and QuoteRequestMethod posts the quote.
     */
    private void showQuoteDialog(){

        final Dialog quoteDialog = new Dialog(this);
        quoteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quoteDialog.setCanceledOnTouchOutside(false);
        quoteDialog.setContentView(R.layout.layout_quote_dialog);

        Typeface boldTypeFace = Typeface.createFromAsset(getAssets(),"OpenSans-Bold.ttf");
        Typeface semiboldTypeFace = Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");

        TextView header = (TextView)quoteDialog.findViewById(R.id.close);
        header.setTypeface(boldTypeFace);

        TextView tv_id_quote_for_header = (TextView)quoteDialog.findViewById(R.id.tv_id_quote_for_header);
        TextView tv_id_email_known_header = (TextView)quoteDialog.findViewById(R.id.tv_id_email_known_header);
        TextView tv_id_input_mail_header = (TextView)quoteDialog.findViewById(R.id.tv_id_input_mail_header);

        tv_id_quote_for_header.setTypeface(boldTypeFace);
        tv_id_email_known_header.setTypeface(boldTypeFace);
        tv_id_input_mail_header.setTypeface(boldTypeFace);

        final EditText et_id_quote_for = (EditText)quoteDialog.findViewById(R.id.et_id_quote_for);
        final EditText et_id_email_id = (EditText)quoteDialog.findViewById(R.id.et_id_email_id);

        et_id_quote_for.setTypeface(semiboldTypeFace);
        et_id_email_id.setTypeface(semiboldTypeFace);

        final Spinner spinner = (Spinner) quoteDialog.findViewById(R.id.sp_id_email_known);
        final String[] items = new String[] { "Yes", "No" };
        // One-element array so the anonymous listener can write to it; the submit handler reads
        // the spinner's selected item directly instead.
        final String[] email_known_string = {""};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, items);
        adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                email_known_string[0] = items[i];
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button btn_id_qubmit_quote = (Button)quoteDialog.findViewById(R.id.btn_id_qubmit_quote);
        btn_id_qubmit_quote.setTypeface(semiboldTypeFace);

        btn_id_qubmit_quote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                quote_emails = et_id_email_id.getText().toString();
                quote_text = et_id_quote_for.getText().toString();
                // The spinner always has a selection, so quote_option is Yes or No; the email text
                // is sent as typed, even when empty.
                quote_option = spinner.getSelectedItem().toString();

                if (quote_text.isEmpty()){
                    validateQuoteFields("Quote For");
                } else {

                    quoteDialog.dismiss();

                    // A progress dialog is created only when none is held; each completion path
                    // nulls the field, so the next quote gets a fresh one.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(Cart.this);
                        progressDialog.setMessage("Quote is being submitted");
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        // The Cancel button has no listener, so it only closes the progress
                        // dialog; the background post keeps running and its reply is still
                        // handled.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                    QuoteRequestMethod quoteRequestMethod = new QuoteRequestMethod();
                    quoteRequestMethod.execute();
                }
            }
        });

        // The header doubles as a close control that dismisses the quote dialog without sending
        // anything.
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                quoteDialog.dismiss();
            }
        });

        // Height and width are set to 75 and 95 percent of the screen before show, for example
        // 0.75 * 1920 = 1440 pixels high.
        quoteDialog.getWindow().getAttributes().height = (int) (0.75 * CommonFunctions.getDeviceMetrics(this).heightPixels);
        quoteDialog.getWindow().getAttributes().width = (int) (0.95 * CommonFunctions.getDeviceMetrics(this).widthPixels);
        quoteDialog.show();
    }

    /**
     * Shows a one-button alert reading the given field name followed by Required.
     */
    private void validateQuoteFields(String error_string){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(error_string+" Required")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }


    /**
     * Sizes a list view to fit all its rows. Each row is built and measured with a width spec of
     * 0, which is MeasureSpec.UNSPECIFIED, and its height times 1.25 is added with truncation to
     * int, then the dividers between rows are added: three 100 px rows with a 2 px divider give
     * 375 + 4 = 379. With no rows the divider term is minus one divider height.
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth=0;
        int totalHeight = 0;
        ViewGroup.LayoutParams params;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, 0);
            totalHeight += (listItem.getMeasuredHeight() * 1.25);

        }

        params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        params.height = params.height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Stores both toggle icons in fields and passes them with this activity to
     * NetworkHandler.toggleOperation.
     */
    private void networkToggleOperations(){
        toggleOffline = (ImageView)findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView)findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline,Cart.this);
    }

    /**
     * Concatenates two arrays with a first: combine of {"Prompt"} and {"x", "y"} returns
     * {"Prompt", "x", "y"}; a null argument throws NullPointerException.
     */
    public static String[] combine(String[] a, String[] b){
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * Posts user_id and location_id through the shared Volley queue to fetch the last order for
     * that location. On success each returned row is added to the local cart with a discount of
     * 0.0 and the product list opens; a fail status only shows a toast and stays, while JSON
     * errors and network errors still go to the product list.
     */
    private void getReduProductDetails(){
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, Constants.Kget_redodata,
                new com.android.volley.Response.Listener < String > () {
                    @Override
                    public void onResponse(String response) {

                        System.out.println(response);
                        Log.e("redooo resp",response);
                        try {
                            JSONObject o = new JSONObject(response);
                            // The status is read first, so a reply without it goes straight to the
                            // JSONException path.
                            String success_status = o.getString(Constants.RESPONSE_STATUS);

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            if (success_status.equalsIgnoreCase("fail")) {
                                Toast.makeText(Cart.this.getApplicationContext(), success_status, Toast.LENGTH_SHORT).show();
                            } else {

                                JSONArray jarray = o.getJSONArray("orders_data");

                                // Rows are added one by one, so a parse error part way through
                                // leaves the earlier rows already in the cart.
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jObject = jarray.getJSONObject(i);

                                    CartItem cartItem = new CartItem();
                                    // Every field arrives as a string and is parsed; a non-numeric
                                    // value throws NumberFormatException, which the JSONException
                                    // handler below does not catch.
                                    cartItem.setProduct_id(Integer.parseInt(jObject.getString("product_id")));
                                    cartItem.setUser_id(Integer.parseInt(jObject.getString("user_id")));
                                    cartItem.setPrice(Double.parseDouble(jObject.getString("price")));
                                    cartItem.setQuantity(Double.parseDouble(jObject.getString("quantity")));
                                    cartItem.setName(jObject.getString("product_name"));
                                    // The image address is assembled from the client host stored
                                    // in preferences and the returned file name.
                                    cartItem.setImage("http://"+client_url+"/assets/images/products/"+jObject.getString("product_image"));
                                    cartItem.setTaxable(Integer.parseInt(jObject.getString("taxable")));
                                    cartItem.setQuantity(Double.parseDouble(jObject.getString("quantity")));

                                    cartModel.AddToCart(cartItem.getProduct_id(), cartItem.getUser_id(), cartItem.getPrice(),
                                            cartItem.getQuantity(),cartItem.getName(),cartItem.getImage(),0.0, cartItem.getTaxable(),cartItem.getProductSubDetails());
                                }

                                Intent productListIntent = new Intent(Cart.this, ProductListExample.class);
                                startActivity(productListIntent);
                                finish();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            Intent productListIntent = new Intent(Cart.this, ProductListExample.class);
                            startActivity(productListIntent);
                            finish();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(com.android.volley.VolleyError e) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                Intent productListIntent = new Intent(Cart.this, ProductListExample.class);
                startActivity(productListIntent);
                finish();

            }
        }) {
            //adding parameters to send POST request.
            @Override
            protected java.util.Map < String, String > getParams() {
                // Sent as form fields of the POST; location_id is the value resolved on this
                // screen.
                java.util.Map < String, String > map = new HashMap < String, String > ();
                map.put("user_id", String.valueOf(user_id));
                map.put("location_id",String.valueOf(location_id));
                return map;
            }

        };
        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Clears every status bar notification of the app, collects the ids of general notifications
     * and opens the first; the rest are chained from each dialog's OK button.
     */
    private void NotificationDialog(){

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        notificationDataObjectArrayList=notificationmodel.getGenearalNotification();

        for(int i=0;i<notificationDataObjectArrayList.size();i++){
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }

        if(nids.size()>0){
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Shows one notification in a dialog whose three sections start hidden; each row returned for
     * the id reveals the section matching its type (General, Promotion, or anything else as
     * account balance) and fills it. Dates are cut to their first ten characters, so a shorter
     * date string throws StringIndexOutOfBoundsException.
     */
    public void notificationDialog(int inner_id){

        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout=(LinearLayout)myDialog.findViewById(R.id.account_balance);
        promotion_layout=(LinearLayout)myDialog.findViewById(R.id.promotion);
        general_layout=(LinearLayout)myDialog.findViewById(R.id.general);

        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);

        customer_in_account_textview=(TextView)myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview=(TextView)myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview=(TextView)myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview=(TextView)myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview=(TextView)myDialog.findViewById(R.id.amount_outstanding_textview);

        customer_in_promo_textview=(TextView)myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview=(TextView)myDialog.findViewById(R.id.comments_promo_textview);
        group_textview=(TextView)myDialog.findViewById(R.id.group_textview);
        start_date_textview=(TextView)myDialog.findViewById(R.id.started_date_textview);
        end_date_textview=(TextView)myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview=(TextView)myDialog.findViewById(R.id.pos_reqired_textview);

        promotion_textview=(TextView)myDialog.findViewById(R.id.promotion_textview);
        working_time_textview=(TextView)myDialog.findViewById(R.id.working_times_textview);

        general_textview=(TextView)myDialog.findViewById(R.id.general_textview);

        ok_button=(Button)myDialog.findViewById(R.id.ok_button);

        checkingNotificationArray=notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        for(int i=0;i<checkingNotificationArray.size();i++){

            loop_id=checkingNotificationArray.get(i).getNotification_id();

            if(checkingNotificationArray.get(i).getNotification_type().equals("General")){
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
            }else if(checkingNotificationArray.get(i).getNotification_type().equals("Promotion")){
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                start_date_textview.setText(String.valueOf((checkingNotificationArray.get(i).getStart_date()).substring(0,10)));
                end_date_textview.setText(String.valueOf((checkingNotificationArray.get(i).getEnd_date()).substring(0,10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            }else{
                accountbalance_layout.setVisibility(View.VISIBLE);

                // The account section reloads the currency so the outstanding amount carries the
                // client's symbol; this also overwrites the tax percentage used by later total
                // calculations.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);

                if(currencyArray.size() > 0 ){
                    currency_symbol = currencyArray.get(0);
                    tax_percentage =currencyArray.get(1);
                }

                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf((checkingNotificationArray.get(i).getDelivery_date()).substring(0,10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }

        // Advanced before OK is pressed: with three ids, the first dialog sets id to 1 and its OK
        // opens nids[1], then nids[2] sets id to 3, and the third OK stops because 3 > 3 is false.
        id=id+1;

        ok_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.cancel();
                // Writes status "0" for the shown notification id through the model before the
                // next one is opened.
                notificationmodel.update_by_status(inner_id, "0");

                if(notificationDataObjectArrayList.size()>id){
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();

    }

    /**
     * Checks and starts an order. The on-screen comment wins when non-empty, the cart is reloaded
     * from the database, and the free-text delivery instruction is read again if visible. Without
     * a location an alert is shown, with an empty cart nothing happens, and otherwise each row
     * becomes a comma-joined entry in getOrderData and everything is passed to CaptureSignature.
     */
    private void orderFunctionality(){

        String screenComment = commentEditText.getText().toString();
        if (!screenComment.isEmpty()) {
            comment = screenComment;
        }
        cartItemArrayList = cartModel.getAllCartItems();

        if(deliveryInstructionsEdittext.isShown()){
            uploaddeliveryInstructionsToServerString = deliveryInstructionsEdittext.getText().toString();
        }

        if (location_id == 0 ){

            AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
            builder.setMessage("Please select location")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            if (cartItemArrayList.size() > 0){
                // Rebuilt from scratch on each tap, so rows removed since the last attempt do not
                // linger; keys are product ids, so two rows with the same id keep only the later
                // one.
                getOrderData.clear();
                for (int i = 0; i < cartItemArrayList.size(); i++) {
                    // The build whose application id matches the checked one sends only price,
                    // quantity and discount. Others add a temp marker, name, sub details and 1 for
                    // rows whose image is new_product_empty, or blank placeholders otherwise:
                    // price 12.5, quantity 2.0, discount 0.0, name Soap give 12.5,2.0,0.0, ,Soap,
                    // , . A comma inside a name shifts every field after it.
                    if(!BuildConfig.APPLICATION_ID.equals("com.ixnorex.georep.flash")) {
                        if (cartItemArrayList.get(i).getImage().equals("new_product_empty")){
                            getOrderData.put(cartItemArrayList.get(i).getProduct_id(),cartItemArrayList.get(i).getPrice()+","+cartItemArrayList.get(i).getQuantity()+","+cartItemArrayList.get(i).getDiscount_for_each_product()+","+"temp"+","+cartItemArrayList.get(i).getName()+","+cartItemArrayList.get(i).getProductSubDetails()+","+"1");
                        } else {
                            getOrderData.put(cartItemArrayList.get(i).getProduct_id(),cartItemArrayList.get(i).getPrice()+","+cartItemArrayList.get(i).getQuantity()+"," + cartItemArrayList.get(i).getDiscount_for_each_product() + "," + " " + "," + cartItemArrayList.get(i).getName() + "," + " " + "," + " ");
                        }
                    } else {
                        getOrderData.put(cartItemArrayList.get(i).getProduct_id(),cartItemArrayList.get(i).getPrice()+","+cartItemArrayList.get(i).getQuantity()+","+cartItemArrayList.get(i).getDiscount_for_each_product());
                    }
                }

                Intent intent = new Intent(this,CaptureSignature.class);
                intent.putExtra("location_id",location_id);
                intent.putExtra("location_name",location_name_into_database);
                // amount is the undiscounted grand total; the discount travels separately as
                // total_discount_amount, which holds whatever the last recompute stored.
                intent.putExtra("amount",cartModel.getGrandTotal());
                intent.putExtra("comment",comment);
                // The HashMap is passed as a Serializable extra.
                intent.putExtra("cartdata",getOrderData);
                intent.putExtra("price_list_order",price_list);
                intent.putExtra("payment_terms_order",payment_terms);
                intent.putExtra("cart_location_type",cart_location_type);
                intent.putExtra("total_discount_amount",total_discount_amount);
                intent.putExtra("delivery_instruction",uploaddeliveryInstructionsToServerString);
                intent.putExtra("delivery_period",delivery_period_string);
                // The signature screen's answer comes back in onActivityResult under
                // SIGNATURE_ACTIVITY.
                startActivityForResult(intent,SIGNATURE_ACTIVITY);
            }
        }
    }


    /**
     * Back always goes to the product list and finishes the cart, tagging the intent with
     * FROM_CART when a searched location is held.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(getApplicationContext(),ProductListExample.class);

        if (Singleton.singleton_cart_location_id!=0){
            i.putExtra("FROM_CART","FROM_CART");
        }

        startActivity(i);
        finish();
    }

    /**
     * Redraws every total from the cart table using the same formulas as onCreate. It is static
     * and works on the static views and model of the last created Cart, so it must not run before
     * any Cart has finished onCreate. An empty cart first resets the stored percentage and blanks
     * the discount field.
     */
    public static void setGrandTotalPrice(){

        cartItemArrayList = cartModel.getAllCartItems();

        if (cartItemArrayList.size() == 0){
            Singleton.main_discount_percentage = 0.0;
            // On the typed-percentage path this setText fires the TextWatcher, which recomputes
            // the labels once before the code below does so again.
            discoutPercentageEditText.setText(String.valueOf(""));
        }

        if (client_id == 17 ){

            totalDiscoutAverage = cartModel.getGrandTotal() - cartModel.getDiscountedTotalPrice();
            // Client 17 recomputes the percentage from per-item prices each time, overwriting any
            // stored value: 180 discounted out of 200 gives 10.0, shown as 10.00.
            Singleton.main_discount_percentage =  (totalDiscoutAverage/cartModel.getGrandTotal()) * 100;

            if (!Double.isNaN(Singleton.main_discount_percentage) && !Double.isInfinite(Singleton.main_discount_percentage)) {

                discoutPercentageEditText.setText(String.valueOf(BigDecimal.valueOf(Singleton.main_discount_percentage).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN)));
            } else {
                Singleton.main_discount_percentage = 0.0;
                discoutPercentageEditText.setText(String.valueOf(""));

            }

            subTotalTextView.setText(String.valueOf("Sub Total: "+currency_symbol+String.format("%.2f",cartModel.getDiscountedTotalPrice())));
            tax_percentage_converted_value = Double.parseDouble(tax_percentage);
            tax_rupess = tax_percentage_converted_value/100 * cartModel.getTaxableDiscountedTotalPrice();
            total_tax_amount = tax_rupess;
            taxTextview.setText(String.valueOf("Tax: "+currency_symbol+(BigDecimal.valueOf(tax_rupess).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
            totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(tax_rupess + cartModel.getDiscountedTotalPrice()).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
            total_discount_amount = cartModel.getGrandTotal() - cartModel.getDiscountedTotalPrice();
            discount_price_textview.setText(currency_symbol+(BigDecimal.valueOf(total_discount_amount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN)));

        } else {

            // Other clients apply the stored percentage to the fresh totals; a percentage of 0
            // takes the plain branch below.
            if (Singleton.main_discount_percentage != 0){

                subtotal_after_dicount = cartModel.getGrandTotal() - ((cartModel.getGrandTotal()*Singleton.main_discount_percentage)/100);
                subTotalTextView.setText(String.valueOf("Sub Total: "+currency_symbol+String.format("%.2f",subtotal_after_dicount)));
                tax_percentage_converted_value = Double.parseDouble(tax_percentage);

                taxble_products_price = (cartModel.getTotalPriceForTaxable()) - ((cartModel.getTotalPriceForTaxable()*Singleton.main_discount_percentage)/100);
                tax_rupees_after_discount = tax_percentage_converted_value/100 * taxble_products_price;
                if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount)) {
                    taxTextview.setText(String.valueOf("Tax: "+currency_symbol+(BigDecimal.valueOf(tax_rupees_after_discount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
                    total_tax_amount = tax_rupees_after_discount;
                } else {
                    taxTextview.setText(String.valueOf("Tax: "+currency_symbol+String.valueOf(0.0)));
                    total_tax_amount = 0.0;
                }

                if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount) && !Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                    totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(tax_rupees_after_discount + subtotal_after_dicount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
                } else {
                    totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(0.0))));
                }

                if (!Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                    total_discount_amount = cartModel.getGrandTotal() - subtotal_after_dicount;
                    discount_price_textview.setText(currency_symbol+(BigDecimal.valueOf(total_discount_amount).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN)));
                } else {
                    discount_price_textview.setText(currency_symbol+(BigDecimal.valueOf(0.0)));
                }

            } else {

                subTotalTextView.setText(String.valueOf("Sub Total: "+currency_symbol+String.format("%.2f",cartModel.getGrandTotal())));
                tax_percentage_converted_value = Double.parseDouble(tax_percentage);
                // The taxable total is taxed without any discount here, as in onCreate's plain
                // branch.
                tax_rupess = tax_percentage_converted_value/100 * cartModel.getTotalPriceForTaxable();
                total_tax_amount = tax_rupess;
                taxTextview.setText(String.valueOf("Tax: "+currency_symbol+(BigDecimal.valueOf(tax_rupess).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
                totlaPrice.setText(String.valueOf("Total: "+currency_symbol+(BigDecimal.valueOf(tax_rupess + cartModel.getGrandTotal()).movePointRight(2).round(MathContext.UNLIMITED).movePointLeft(2).setScale(2, RoundingMode.DOWN))));
            }
        }
    }

    /**
     * Applies a location picked from the search box to the labels and order fields, and copies it
     * into Singleton so the next Cart screen restores it when no check-in is open. The picked
     * location's own cart_location_type replaces the one read from preferences.
     */
    private void searchedLocations(MapDataObject md){

        location_name_textview.setText(String.valueOf(md.getLocation_name()));
        total_address.setText(String.valueOf(md.getStreet_address()+", "+md.getCity()+", "+md.getState()+", "+md.getPincode()+", "+md.getCountry()));
        location_id = md.getLocation_id();
        location_name_into_database = String.valueOf(md.getLocation_name()+", "+md.getStreet_address()+", "+md.getCity()+", "+md.getState()+", "+md.getPincode()+", "+md.getCountry());
        cart_location_type = md.getCart_location_type();
        Singleton.singleton_cart_location_id = location_id;
        Singleton.singleton_cart_search_loc_name = String.valueOf(md.getLocation_name());
        Singleton.singleton_cart_search_loc_address = String.valueOf(md.getStreet_address()+", "+md.getCity()+", "+md.getState()+", "+md.getPincode()+", "+md.getCountry());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        // Only the signature request is handled; a status of done shows a toast near the top and
        // reopens the product list as a new task, while any other status or a cancel leaves the
        // cart as it was.
        switch (requestCode) {
            case SIGNATURE_ACTIVITY:
                if (resultCode == RESULT_OK) {

                    // getExtras and the status are used without a null check, so a RESULT_OK with
                    // no extras or no status throws NullPointerException.
                    String resultData = imageReturnedIntent.getExtras().getString("status");

                    if(resultData.equalsIgnoreCase("done")){

                        Toast toast = Toast.makeText(this, "Signature capture successful!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 105, 50);
                        toast.show();
                        Intent reloadActivity = new Intent(getApplicationContext(),ProductListExample.class);
                        reloadActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(reloadActivity);
                        finish();

                    }
                }
                break;
        }
    }

    /**
     * Posts client_id through the Volley queue; the success and error paths only dismiss and null
     * the progress dialog, and the parsed status is not acted on.
     */
    public void deliveryInstruct(){
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST,  Constants.Kget_locationdropdowndata,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println(response);
                        Log.e("Response:", response);
                        try {
                            JSONObject o = new JSONObject(response);
                            String success = o.getString(Constants.RESPONSE_STATUS);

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
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                VolleyLog.e("Error.Response", error.getMessage());
            }
        }) {
            //adding parameters to send POST request.
            @Override
            protected java.util.Map<String, String> getParams() {
                java.util.Map<String, String> map = new HashMap<String, String>();

                map.put("client_id", String.valueOf(client_id));

                return map;
            }

        };
        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Posts a quote as URL-encoded form fields with the Apache HTTP client off the main thread,
     * then on the main thread parses the JSON reply. It either reports failure or starts
     * SendMailMethod and shows a success dialog whose OK clears the cart and searched location.
     */
    class QuoteRequestMethod extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void...arg0) {

            List< NameValuePair > nameValuePairs = new ArrayList< NameValuePair >();
            String getOrderData = "";
            String product_id_in_array = "";

            // Items are flattened into one comma string with a fixed field count per item, and
            // quantity is truncated with intValue, so 2.7 becomes 2. A regular row on builds other
            // than the checked application id gives 5,12.5,2,,Soap, , , where the fourth field is
            // empty rather than the space used in the order map.
            for (int i=0;i<cartItemArrayList.size();i++){

                if(!BuildConfig.APPLICATION_ID.equals("com.ixnorex.georep.flash")) {
                    if (cartItemArrayList.get(i).getImage().equals("new_product_empty")){

                        getOrderData = getOrderData +
                                String.valueOf(cartItemArrayList.get(i).getProduct_id()) + "," +
                                String.valueOf(cartItemArrayList.get(i).getPrice()) + ","+
                                cartItemArrayList.get(i).getQuantity().intValue()+","+"temp"+","+
                                cartItemArrayList.get(i).getName()+","+cartItemArrayList.get(i).getProductSubDetails()+","+"1"+",";

                    } else {
                        getOrderData = getOrderData +
                                String.valueOf(cartItemArrayList.get(i).getProduct_id()) + "," +
                                String.valueOf(cartItemArrayList.get(i).getPrice()) + ","+
                                cartItemArrayList.get(i).getQuantity().intValue()+","+","+
                                cartItemArrayList.get(i).getName()+","+" "+","+" "+",";
                    }
                }else{
                    getOrderData = getOrderData +
                            String.valueOf(cartItemArrayList.get(i).getProduct_id()) + "," +
                            String.valueOf(cartItemArrayList.get(i).getPrice()) + ","+
                            cartItemArrayList.get(i).getQuantity().intValue()+",";
                }
                // product_ids keeps its trailing comma: ids 5 and 7 give 5,7,.
                product_id_in_array = product_id_in_array + String.valueOf(cartItemArrayList.get(i).getProduct_id()) +",";

            }

            // Drops the single trailing comma; the quote button only starts this task for a
            // non-empty cart, which this step relies on because an empty string would throw
            // StringIndexOutOfBoundsException.
            getOrderData =getOrderData.substring(0,getOrderData.length()-1);
            nameValuePairs.add(new BasicNameValuePair("cartdetails", getOrderData));
            nameValuePairs.add(new BasicNameValuePair("product_ids", product_id_in_array));
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id)));
            // amount is the undiscounted grand total; the discount percentage, tax amount and
            // discount amount sent beside it are the values from the last total recompute.
            nameValuePairs.add(new BasicNameValuePair("amount", String.valueOf(cartModel.getGrandTotal())));
            nameValuePairs.add(new BasicNameValuePair("quote_text", quote_text));
            nameValuePairs.add(new BasicNameValuePair("quote_option", quote_option));
            nameValuePairs.add(new BasicNameValuePair("quote_emails", quote_emails));
            nameValuePairs.add(new BasicNameValuePair("discount_percentage", String.valueOf(Singleton.main_discount_percentage)));
            nameValuePairs.add(new BasicNameValuePair("tax_amount", String.valueOf(total_tax_amount)));
            nameValuePairs.add(new BasicNameValuePair("discount_amount", String.valueOf(total_discount_amount)));

            // On any exception the result field keeps its earlier value, or null, which
            // onPostExecute then receives.
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(Constants.Ksubmit_sales_quote_order);

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);

            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void...values) {
        }

        @Override
        protected void onPostExecute(final String result) {

            // A null or non-JSON result throws inside the try, and the catch dismisses the
            // progress dialog and shows the connectivity toast.
            try {
                Log.e("order responsee",result);
                JSONObject o = new JSONObject(result);

                String order_resp_status = o.getString(Constants.RESPONSE_STATUS);
                if (progressDialog != null && progressDialog.isShowing() ) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // A fail status shows an alert and leaves the cart untouched so the quote can be
                // sent again.
                if (order_resp_status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {

                    // The reply supplies the names and ids the mail post needs; a missing key
                    // throws JSONException and ends in the connectivity toast path, with no mail
                    // post started.
                    String location_name_response = o.getString("location_name");
                    String user_name = o.getString("user_name");
                    String order_id = o.getString("quotation_id");
                    String client_id_response = o.getString("client_id");

                    SendMailMethod sendMailMethod = new SendMailMethod(location_name_response,user_name,order_id,client_id_response);
                    sendMailMethod.execute();

                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Quote Successfully sent!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // OK on the success dialog empties the cart table and the shared
                                // discount and searched location, then reopens the product list as
                                // a new task.
                                public void onClick(DialogInterface dialog, int id) {

                                    cartModel.clearTable();
                                    Singleton.main_discount_percentage = 0.0;
                                    Singleton.singleton_cart_search_loc_address = "";
                                    Singleton.singleton_cart_location_id = 0;
                                    Singleton.singleton_cart_search_loc_name = "";

                                    Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }
            } catch (Exception e) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                Toast.makeText(Cart.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Second post after a successful quote: it sends the quotation id, client id, location name
     * and user name from the quote reply, plus the outer quote_option and quote_emails, and
     * afterwards blanks the quote fields. Its response body is only logged.
     */
    class SendMailMethod extends AsyncTask<Void, Void, String> {

        String location_name_response,user_name,order_id,client_id_response,quotationOption,quoteEmails;

        public SendMailMethod(String location_name_response,String user_name,String order_id,String client_id_response){
            this.location_name_response = location_name_response;
            this.user_name = user_name;
            this.order_id = order_id;
            this.client_id_response = client_id_response;
            this.quotationOption = quotationOption;
            this.quoteEmails = quoteEmails;

        }


        @Override
        protected String doInBackground(Void...arg0) {

            List< NameValuePair > nameValuePairs = new ArrayList< NameValuePair >();
            // quote_option and quote_emails are read from the outer fields when the background
            // work runs, so nothing may blank them before this point.
            nameValuePairs.add(new BasicNameValuePair("quotation_id", String.valueOf(order_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id_response)));
            nameValuePairs.add(new BasicNameValuePair("locationname", String.valueOf(location_name_response)));
            nameValuePairs.add(new BasicNameValuePair("user_name", String.valueOf(user_name)));
            nameValuePairs.add(new BasicNameValuePair("quote_option", String.valueOf(quote_option)));
            nameValuePairs.add(new BasicNameValuePair("quote_emails", String.valueOf(quote_emails)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(Constants.Ksubmit_sales_quote_email);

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
        protected void onProgressUpdate(Void...values) {
        }

        @Override
        protected void onPostExecute(final String result) {

            try {
                // Blanked here so a later quote in this activity does not reuse the previous
                // values.
                quote_emails = "";
                quote_option = "";
                quote_text = "";
                Log.e("order responsee",result);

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
    }

    @Override
    public void selectedIndices(List<Integer> indices) {

        StringBuilder builder = new StringBuilder();
        for(Iterator<Integer> iterator = indices.iterator(); iterator.hasNext(); ) {
            Integer index = iterator.next();
            builder.append(index);
            if(iterator.hasNext()) {
                builder.append(",");
            }
        }

    }

    /**
     * Joins the chosen strings with a comma and a space and uses them as the delivery instruction:
     * A and B give "A, B", and an empty selection gives an empty string.
     */
    @Override
    public void selectedStrings(List<String> strings) {

        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < strings.size(); i++) {
            builder.append(strings.get(i));
            if(i != strings.size() - 1) {
                builder.append(", ");
            }
        }
        uploaddeliveryInstructionsToServerString = builder.toString();

    }

    /**
     * Records the new network state, then swaps the icons only when the toggle mode is
     * network-driven, so a mode set by hand is not overridden.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: shows the offline icon only while the toggle follows the
        // network.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs with the registration in onCreate; removing the listener first stops callbacks into
     * this activity before the receiver is unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);

    }

}
