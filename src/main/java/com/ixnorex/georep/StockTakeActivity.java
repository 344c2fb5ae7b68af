/*
 * Lets a user record stock on hand and suggested stock per product for the location they are
 * checked into, then submit the counts to the server or queue them for later sync. onCreate reads
 * the user, client, permission flags and check-in state from shared preferences, loads the saved
 * StockTake rows for that location, and wires the navigation drawer, bottom bar, save button and
 * sync footer. searchProducts fills the product-type spinner, the brand spinner and the name
 * search; each path fetches products from ProductModel and passes them through
 * reArrangeProductsList, which copies the saved stock values onto them and rebuilds the
 * StockTakeAdapter. The save button leads to saveStockIntoServer, which either posts the list
 * through the saveStock task or stores it as JSON in StockSubmitOfflineDb, depending on the
 * network toggle. A scanned barcode comes back through the static barcodeIndex, which onResume
 * applies once through updateProductTypeList.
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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.ixnorex.georep.adapter.BrandTypeAdapter;
import com.ixnorex.georep.adapter.ProductTypeAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.StockTakeAdapter;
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
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockModel;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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

public class StockTakeActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Permission flags and check-in state read in onCreate. Each admin flag holding "0" makes its
     * navigation entry show an upgrade alert instead of opening the screen; the flags default to
     * "" when the key is absent, which counts as allowed. check_in_time and check_out_time decide
     * where the location tile leads.
     */
    String check_in_time = "", ringfence, adminCalendar, adminLocations, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications, check_out_time;
    Button scanBarCode;
    /**
     * Position of a scanned product in model.getAllProducts(), or -1 when no scan is waiting.
     * onResume applies it only when it is not -1, and updateProductTypeList puts it back to -1, so
     * each scan is shown once. Because it is public and static, it can be written without a
     * reference to this activity instance.
     */
    public static int barcodeIndex = -1;
    /**
     * Location id from the check-out preferences, 0 when absent. It selects which saved stock rows
     * are loaded and refreshed, and it is sent with both the online submission and the offline
     * record, so all three refer to the same location.
     */
    static int location_id_sharedprefernce;
    /**
     * Response body of the stock upload, written by saveStock.doInBackground. If the request
     * throws before the assignment, the field keeps its previous value, which is null on the first
     * attempt, and onPostExecute then reaches its failure alert.
     */
    String result;
    String value, val;
    private Toolbar toolbar;
    DrawerLayout drawer;
    ListView listview;
    ArrayList<Product> productlist = new ArrayList<>();
    ArrayList<ProductType> productTypeArray = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Fallback date strings, kept when ProductUpdateTimeModel returns no stored date and time, so
     * the later parsing still has input in the expected yyyy-MM-dd and HH:mm:ss shapes.
     */
    String currentDateString = "0000-00-00", update_dateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00", currenttimeString = "00:00:00";
    /**
     * Saved stock rows for the current location. Every list shown is merged against it by product
     * id, and both submission paths serialise exactly its contents, so replacing it through
     * refresh or the setter changes what is saved next.
     */
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();
    ProductModel model;
    LinearLayout stockSaveButton;
    /**
     * Adapter currently attached to listview. It is replaced by a new StockTakeAdapter each time
     * the shown product list changes, never updated in place.
     */
    StockTakeAdapter sliderAdapter;
    /**
     * Upload payload keyed by product id, filled in saveStock. If two stock rows share a product
     * id, only the last one's value is sent. Being a field, it keeps entries from an earlier
     * upload in the same activity.
     */
    HashMap<Integer, String> hashMapStockArray = new HashMap<Integer, String>();

    /**
     * Static models shared by every instance of this activity. onCreate reassigns both each time
     * the screen is built, so they always hold the newest application-context instances.
     */
    static StockModel stockMode;
    static CartModel cartModel;
    int user_id;
    int client_id;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    AutoCompleteTextView SearchProduct;
    Product product;
    ProductType productType;
    Spinner select_product_type;
    ProductUpdateTimeModel productupdateModel;
    Date currentDate, updateDate, updateTime, currentTime;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CompulsoryTaskModel compulsoryTaskModel;
    NotificationModel notificationmodel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    private NetworkStateReceiver networkStateReceiver;
    GridView gridView;

    /**
     * Drawable ids for the drawer grid. The position of each icon in this array is the case number
     * its click handler switches on, so adding or reordering icons requires matching changes in
     * the switch.
     */
    Integer[] gridArray;
    Context mContext;
    ImageView toggleOffline;
    ImageView toggleOnline;

    /**
     * Builds the whole screen in one pass. The order matters in a few places: the stock rows and
     * brandSpinner must be assigned before searchProducts runs, because its spinner callbacks read
     * both, and the network receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_take_layout);
        mContext = this;
        // Copies the value stored under "key" in the PREFS_NAME preferences into "key1". When
        // "key" is absent, "not defined" is written. commit writes synchronously before the rest
        // of setup continues.
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        editor.putString("key1", val);
        editor.commit();

        // Registers for connectivity broadcasts so that networkAvailable and networkUnavailable
        // can switch the online and offline icons while the screen is open. The same receiver
        // object is removed in onDestroy; registering a second one without removing it would leak.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(this);


        notificationmodel = new NotificationModel(StockTakeActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(StockTakeActivity.this);
        productupdateModel = new ProductUpdateTimeModel(this);

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(StockTakeActivity.this);
        // The update model is expected to return the date at index 0 and the time at index 1. Only
        // a non-empty list is read, so with no stored update the "0000-00-00" and "00:00:00"
        // defaults stay in place.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // Formats the current moment as separate date and time strings in the fixed
        // "Africa/Johannesburg" zone id, so the strings do not depend on the device's own zone
        // setting.
        SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formattedTime = new SimpleDateFormat("HH:mm:ss");
        formattedTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        formattedDate.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date c = Calendar.getInstance().getTime();
        currentDateString = formattedDate.format(c);
        currenttimeString = formattedTime.format(c);

        // Parses the date and time strings back into Date objects with formatters that use the
        // device's default zone. On a ParseException the stack trace is printed and any field not
        // yet assigned stays null; the two compareTo results are not stored.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = formatter.parse(currentDateString);
            updateDate = formatter.parse(update_dateString);
            updateTime = formatter1.parse(updatetimeString);
            currentTime = formatter1.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Loads the logged-in user id, the client id and the feature flags from the app
        // preferences. Ids default to 0 and flags to "", so a missing preference never triggers
        // the "0" upgrade alerts.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");

        // Check-in state for the current visit from the check_out preferences. The key "rigfence"
        // is read exactly as written; changing the spelling here alone would return the ""
        // default.
        SharedPreferences settings_check_in_check_out = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = settings_check_in_check_out.getString("check_out_time", "");
        location_id_sharedprefernce = settings_check_in_check_out.getInt("location_id", 0);
        check_in_time = settings_check_in_check_out.getString("check_in_time", "");
        ringfence = settings_check_in_check_out.getString("rigfence", "");


        listview = (ListView) findViewById(R.id.stock_take_list_view);
        select_product_type = (Spinner) findViewById(R.id.select_item_spinner);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //For Navigation Drawer
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle keeps the drawer and toolbar in step, but its indicator is then disabled, so
        // the drawer opens only through the right-hand menu button wired below, not through a
        // toolbar icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        ImageButton imageButton = (ImageButton) findViewById(R.id.menuRight);
        networkToggleOperations();


        // Opens or closes the right-side drawer depending on its current state, so one button
        // serves both actions.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView imageClose = (ImageView) findViewById(R.id.close);

        // Each model counts the rows it still has waiting to sync. The badge on the menu icon
        // appears only when CommonFunctions.isOfflineDataExist reports queued offline data, and it
        // is not hidden again on this screen.
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(this);
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView menu_notification_count = (ImageView) findViewById(R.id.menu_notification_count);
            menu_notification_count.setVisibility(View.VISIBLE);
        }


        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        // Hides the product-list icon and shows the arrow, which returns to
        // LocationInformationActivity and finishes this screen.
        ImageView haveProducts = (ImageView) findViewById(R.id.product_list_icon);
        haveProducts.setVisibility(View.GONE);

        ImageView haveLocation = (ImageView) findViewById(R.id.product_arrow);
        haveLocation.setVisibility(View.VISIBLE);

        haveLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent toLocation = new Intent(StockTakeActivity.this, LocationInformationActivity.class);
                startActivity(toLocation);
                finish();
            }
        });

        // Sets the toolbar title and font. searchProducts applies the same font to this view again
        // later.
        Typeface type = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView title = (TextView) findViewById(R.id.products);
        title.setText("Stock Take");
        title.setVisibility(View.VISIBLE);
        title.setTypeface(type);

        stockSaveButton = (LinearLayout) findViewById(R.id.save_stock_take_tool_bar);
        Typeface save = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        scanBarCode = findViewById(R.id.scan_barcode);
        scanBarCode.setTypeface(save);
        // Opens the barcode scanner. The scanned result reaches this screen through barcodeIndex
        // and onResume, not through an activity result.
        scanBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });

        // Load order matters: the stock rows and models must exist before searchProducts, because
        // attaching the spinner adapters fires their selection callbacks, which read
        // stockTakeArrayList, model and brandSpinner.
        model = new ProductModel(getApplicationContext());
        stockMode = new StockModel(getApplicationContext());
        SearchProduct = (AutoCompleteTextView) findViewById(R.id.searchProduct);
        brandSpinner = findViewById(R.id.brandSpin);
        productTypeArray = new ProductTypeModel(getApplicationContext()).getAllProductsTypes();
        stockTakeArrayList = stockMode.getAllStockBasedOnLocationId(location_id_sharedprefernce);
        cartModel = new CartModel(getApplicationContext());
        searchProducts();

        gridView = (GridView) findViewById(R.id.gridview);
        // These two client ids get a fourteen-entry grid with an extra record-sale tile at
        // position 8; every other client gets thirteen entries. From that tile onward each case
        // number is one higher in this variant, so notifications are case 9 here and case 8 in the
        // other listener.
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
                    R.drawable.logout

            };

            SliderAdapter sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Each case opens one screen and finishes this one. Gated cases check their
                    // admin flag first; a "0" shows the upgrade alert and returns early, which
                    // also skips closing the drawer at the end of the handler.
                    switch (position) {
                        case 0:
                            Intent gotoDashboard = new Intent(StockTakeActivity.this.getApplicationContext(), DashBoardActivity.class);
                            startActivity(gotoDashboard);
                            finish();
                            break;
                        case 1:

                            // The flag is compared both by equals and by reference; the equals
                            // test alone decides the outcome for any "0" string, and when the flag
                            // is "0" the method returns with the drawer left open behind the
                            // alert.
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent gotoLocation = new Intent(StockTakeActivity.this.getApplicationContext(), MapActivity.class);
                                startActivity(gotoLocation);
                                finish();
                            }
                            break;
                        case 2:
                            // Records when the add-location flow started, in the device's default
                            // zone, in a shared Singleton field before leaving, so the next screen
                            // can read it after this activity has finished.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Singleton.addLocationTimeStamp = df.format(new Date());
                            // Client id 8 is routed to MilestoneAddLocation; every other client
                            // opens AddLocation. Both branches set the same timestamp first.
                            if (client_id == 8) {
                                Intent gotoMileStoneAddLocation = new Intent(StockTakeActivity.this.getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(gotoMileStoneAddLocation);
                                finish();
                            } else {
                                Intent gotoAddLocation = new Intent(StockTakeActivity.this.getApplicationContext(), AddLocation.class);
                                startActivity(gotoAddLocation);
                                finish();
                            }
                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), Calender.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), TaskListActivity.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), FormMainPage.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), Category.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), ProductListExample.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        // This position exists only in the fourteen-entry grid and opens record
                        // sales without any admin flag check.
                        case 8:
                            Intent gotoRecordSales = new Intent(StockTakeActivity.this.getApplicationContext(), RecordSalesActivity.class);
                            startActivity(gotoRecordSales);
                            finish();
                            break;
                        case 9:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), NotificationTabActivity.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 10:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent support = new Intent(StockTakeActivity.this.getApplicationContext(), WebLinkPage.class);
                                startActivity(support);
                                finish();
                            }
                            break;
                        case 11:
                            Intent support = new Intent(StockTakeActivity.this.getApplicationContext(), Support.class);
                            startActivity(support);
                            finish();
                            break;

                        case 12:
                            Intent gotoSync = new Intent(StockTakeActivity.this.getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(gotoSync);
                            finish();
                            break;

                        case 13:
                            // Logout does not finish this screen itself; logoutFunction finishes
                            // it only after a successful server reply, and the drawer is closed
                            // whatever the result.
                            logoutFunction();
                            break;

                    }
                    // Reached after every case that did not return early. The drawer is looked up
                    // again rather than taken from the field, and closed at the end edge.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        } else {
            // Thirteen-entry grid without the record-sale tile, so from notifications onward each
            // position is one lower than in the other variant; its switch below follows that
            // shift.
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

            SliderAdapter sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(sliderAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    switch (position) {
                        case 0:
                            Intent gotoDashboard = new Intent(StockTakeActivity.this.getApplicationContext(), DashBoardActivity.class);
                            startActivity(gotoDashboard);
                            finish();
                            break;
                        case 1:

                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent gotoLocation = new Intent(StockTakeActivity.this.getApplicationContext(), MapActivity.class);
                                startActivity(gotoLocation);
                                finish();
                            }
                            break;
                        case 2:
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Singleton.addLocationTimeStamp = df.format(new Date());
                            if (client_id == 8) {
                                Intent gotoMileStoneAddLocation = new Intent(StockTakeActivity.this.getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(gotoMileStoneAddLocation);
                                finish();
                            } else {
                                Intent gotoAddLocation = new Intent(StockTakeActivity.this.getApplicationContext(), AddLocation.class);
                                startActivity(gotoAddLocation);
                                finish();
                            }
                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), Calender.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), TaskListActivity.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), FormMainPage.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), Category.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), ProductListExample.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        // In this variant position 8 is notifications, gated by
                        // adminNotifications, matching the array order above.
                        case 8:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent dashboard = new Intent(StockTakeActivity.this.getApplicationContext(), NotificationTabActivity.class);
                                startActivity(dashboard);
                                finish();
                            }
                            break;
                        case 9:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                return;
                            } else {
                                Intent support = new Intent(StockTakeActivity.this.getApplicationContext(), WebLinkPage.class);
                                startActivity(support);
                                finish();
                            }
                            break;
                        case 10:
                            Intent support = new Intent(StockTakeActivity.this.getApplicationContext(), Support.class);
                            startActivity(support);
                            finish();
                            break;

                        case 11:
                            Intent gotoSync = new Intent(StockTakeActivity.this.getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(gotoSync);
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

        // Raises the drawer above its siblings while sliding and when fully open, so it is drawn
        // over the main content instead of behind it.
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

        // The location tile checks the visit state first. A check-out time of "0000-00-00
        // 00:00:00" together with a non-empty check-in time counts as an open visit and opens
        // location information without a flag check; otherwise the locations flag decides between
        // the upgrade alert and the map.
        LinearLayout location = (LinearLayout) findViewById(R.id.linear1);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent gotoLocation = new Intent(StockTakeActivity.this.getApplicationContext(), LocationInformationActivity.class);
                    startActivity(gotoLocation);
                    finish();
                } else {
                    if (adminLocations.equals("0") || adminLocations == "0") {
                        AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent gotoLocation = new Intent(StockTakeActivity.this.getApplicationContext(), MapActivity.class);
                        startActivity(gotoLocation);
                        finish();
                    }
                }
            }
        });

        // Bottom-bar tiles for tasks, calendar, content, products, notifications and forms repeat
        // the drawer's gating: a "0" flag shows the upgrade alert and stays on this screen,
        // anything else opens the target and finishes this one.
        LinearLayout Tasks = (LinearLayout) findViewById(R.id.linear3);
        Tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminTasks.equals("0") || adminTasks == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent tasks = new Intent(StockTakeActivity.this.getApplicationContext(), TaskListActivity.class);
                    startActivity(tasks);
                    finish();
                }
            }
        });

        LinearLayout calender = (LinearLayout) findViewById(R.id.linear2);
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminCalendar.equals("0") || adminCalendar == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent calender = new Intent(StockTakeActivity.this.getApplicationContext(), Calender.class);
                    startActivity(calender);
                    finish();
                }
            }
        });

        LinearLayout screen = (LinearLayout) findViewById(R.id.linear4);
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminContent_library.equals("0") || adminContent_library == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent app = new Intent(StockTakeActivity.this.getApplicationContext(), Category.class);
                    startActivity(app);
                    finish();
                }
            }
        });

        LinearLayout product = (LinearLayout) findViewById(R.id.linear5);
        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminSales.equals("0") || adminSales == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent products = new Intent(StockTakeActivity.this.getApplicationContext(), ProductListExample.class);
                    startActivity(products);
                    finish();
                }
            }
        });

        LinearLayout notification = (LinearLayout) findViewById(R.id.linear6);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminNotifications.equals("0") || adminNotifications == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent notifications = new Intent(StockTakeActivity.this.getApplicationContext(), NotificationTabActivity.class);
                    startActivity(notifications);
                    finish();
                }
            }
        });

        LinearLayout add = (LinearLayout) findViewById(R.id.bottom_form_layout);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminForms.equals("0") || adminForms == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent add = new Intent(StockTakeActivity.this.getApplicationContext(), FormMainPage.class);
                    startActivity(add);
                    finish();
                }
            }
        });

        // The button is disabled before saving so a second tap cannot start a second upload.
        // The cancel, empty-list and upload-failure dialogs enable it again.
        stockSaveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stockSaveButton.setEnabled(false);
                        saveStockIntoServer();
                    }
                });

        // Runs after the drawer and bottom bar are wired, so queued general notifications appear
        // as dialogs over the finished screen.
        NotificationDialog();

        Button footer_button = (Button) findViewById(R.id.footer_sync_items);
        footer_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-connection alert ends the handler, so the speed check does not run
                // afterwards and only one alert is shown on one tap.
                drawer.closeDrawer(Gravity.RIGHT);
                if (!Singleton.checkConnection(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }

                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // The progressDialog field is shared with the stock upload and logout, so
                    // while any of them is showing, a new download is not started from here.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(StockTakeActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The neutral button starts with a null listener and later gets its own
                        // click listener on the Button view. That listener replaces the dialog's
                        // default click handling, so tapping Ok runs the dismiss and clears the
                        // field, letting the next tap start a new download.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button nbutton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // Starts every Singleton download one after another without waiting for
                        // results. Dismissing the dialog only removes the notice; it does not stop
                        // these requests.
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
                        nbutton.setOnClickListener(new View.OnClickListener() {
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
     * Opens the scanner and marks the request as coming from stock take through the
     * BARCODE_CALL_FROM extra. The activity stays open, so the scan result is applied in onResume.
     */
    private void scanBarcode() {
        Intent intent = new Intent(StockTakeActivity.this, ScanBarCodeActivity.class);
        intent.putExtra(Constants.BARCODE_CALL_FROM, Constants.FROM_STOCK_TAKE);
        startActivity(intent);
    }

    /**
     * Looks up both toggle icons and hands them to NetworkHandler. The same fields are used later
     * by networkAvailable and networkUnavailable, so this must run in onCreate before any
     * connectivity broadcast arrives.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * State for the chain of notification dialogs. nids holds the notification ids in the order
     * returned by the model, and the id field declared further down is the position of the next
     * one to show.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    Dialog myDialog;
    LinearLayout promotion_layout, general_layout, accountbalance_layout;
    TextView general_textview, promotion_textview, pos_required_textview, start_date_textview, end_date_textview,
            group_textview, comments_in_promo_textview, customer_in_promo_textview, working_time_textview, comments_in_account_textview, customer_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview;
    Button ok_button;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    int loop_id;
    ArrayList<Integer> nids = new ArrayList<>();
    int ring_reference_distance;

    /**
     * Clears all of this app's status-bar notifications, collects the ids of stored general
     * notifications and shows the first one. Later ones follow one at a time from the OK button of
     * each dialog. With no stored notifications nothing is shown.
     */
    private void NotificationDialog() {
        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        if (nids.size() > 0) {
            // id is still 0 on this first call, so the chain starts at the first collected id.
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds one dialog for a single notification id. All three sections start hidden and each
     * detail row reveals the section for its type, so a dialog can show more than one section if
     * the model returns rows of different types for one id.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(StockTakeActivity.this);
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

        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        for (int k = 0; k < checkingNotificationArray.size(); k++) {
            loop_id = checkingNotificationArray.get(k).getNotification_id();
            // The type string picks the section: "General" and "Promotion" are matched exactly,
            // and any other value, including an unexpected one, fills the account-balance section.
            if (checkingNotificationArray.get(k).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(k).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));

            } else if (checkingNotificationArray.get(k).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(k).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(k).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(k).getGroup()));
                // firstTen keeps the first ten characters, the date part of a date-time
                // string shaped like "YYYY-MM-DD hh:mm:ss". A value shorter than ten characters
                // is kept whole, and a missing one shows as empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(k).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(k).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(k).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The currency model is created once and reused. When the client has no currency
                // row, the defaults "R" and "0" declared with the fields stay in effect.
                if (currencyModel == null) {
                    currencyModel = new CurrencyModel(this);
                }
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(k).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(k).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(k).getInvoice_number()));
                // The amount is shown with the currency symbol as a prefix, for example symbol "R"
                // and amount "150.00" give "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(k).getAmount_outstanding()));
            }
        }

        // Advances to the next position before the dialog is shown, so the OK handler below
        // already sees the following index. With three ids, the first dialog leaves id at 1, OK
        // shows nids[1] and leaves 2, OK shows nids[2] and leaves 3, and the next OK stops because
        // 3 is not less than the size 3.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Marks this notification with status "0" in the model as the dialog closes. Rows
                // are only marked when OK is tapped, and the next dialog is built only after that.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();
    }

    /**
     * Three outcomes: an empty stock list shows "Stock Take Empty"; with the network toggle on,
     * the list is uploaded in the background; with it off, the user can queue the list for sync or
     * cancel. Every path either ends with a dialog or leaves the screen.
     */
    private void saveStockIntoServer() {
        if (stockTakeArrayList.size() > 0) {
            if (NetworkHandler.isNetworkToggleOn(this)) {
                // The progress dialog is created only when none is open, so its title and message
                // are set right after show.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(StockTakeActivity.this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCancelable(false);
                }
                new saveStock().execute();
            } else if (stockTakeArrayList.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                builder.setMessage("You are in offline mode. Do you want to store in Sync?")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                // Confirming stores the list offline; that method then leaves for
                                // the sync screen, so the save button does not need to be enabled
                                // again here.
                                storeStockTakeInOffline();
                            }
                        });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.dismiss();
                        stockSaveButton.setEnabled(true);
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();
                Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
            builder.setMessage("Stock Take Empty")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            dialog.dismiss();
                            stockSaveButton.setEnabled(true);
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Uploads the stock list as a URL-encoded form POST off the main thread. onPostExecute turns
     * the reply into a success or failure alert.
     */
    class saveStock extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... param) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String ProductId = "";
            // Each product is sent as "stock_on_hand,suggested_stock,product_type_id" keyed by its product id
            for (int i = 0; i < stockTakeArrayList.size(); i++) {
                hashMapStockArray.put(stockTakeArrayList.get(i).getProduct_id(), stockTakeArrayList.get(i).getStock_on_hand() + "," + stockTakeArrayList.get(i).getSuggested_stock() + "," + stockTakeArrayList.get(i).getProduct_type_id());
            }

            // Each map entry becomes a form field named by the product id, and the ids are joined
            // with a trailing comma. With entries for ids 5 and 9, ProductId becomes "5,9," in the
            // HashMap's iteration order, not in list order.
            for (Map.Entry<Integer, String> entry : hashMapStockArray.entrySet()) {
                String value = entry.getValue();
                String key = String.valueOf(entry.getKey());
                ProductId = ProductId + key + ",";

                nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(value)));
            }
            // Adds the id list and the location, user and client ids after the per-product fields,
            // so every field in the request refers to the same location as the offline record
            // would.
            nameValuePairs.add(new BasicNameValuePair("productids", ProductId));
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));

            try {
                // A blocking HttpClient call; it can run here because doInBackground is off the
                // main thread. The whole response body is read into the result field as a string.
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KStockInsert);

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
                System.out.println("resonse     " + result);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            Log.d("StockTakeActivity", "doInBackground: " + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            String response_status;
            try {
                JSONObject json_data = new JSONObject(result);
                response_status = json_data.getString(Constants.RESPONSE_STATUS);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                if (response_status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    stockSaveButton.setEnabled(true);
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                    builder.setMessage("Stock Take Submitted Successfully!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    // On success, OK opens location information and finishes this
                                    // screen, so the counts on screen are not submitted a second
                                    // time.
                                    Intent gotoLocationVisits = new Intent(getApplicationContext(), LocationInformationActivity.class);
                                    gotoLocationVisits.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(gotoLocationVisits);
                                    finish();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();

                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            } catch (Exception e) {
                // Any parsing error closes the progress dialog and shows a generic failure alert,
                // and the user stays on this screen.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                builder.setMessage("Stock Take Submit failed!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                stockSaveButton.setEnabled(true);
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Reloads the saved stock rows for the current location. The list on screen is not rebuilt;
     * the new values appear on the next filter, search or scan.
     */
    public void refresh() {
        stockTakeArrayList = stockMode.getAllStockBasedOnLocationId(location_id_sharedprefernce);
    }

    /**
     * Position in nids of the next notification to show. notificationDialog increments it on each
     * call, and the OK handler compares it with the list size to decide whether to continue.
     */
    int id = 0;

    ArrayList<String> currencyArray = new ArrayList<>();
    CurrencyModel currencyModel;
    /**
     * Defaults shown in the account-balance section when the client has no currency row.
     */
    String currency_symbol = "R", tax_percentage = "0";
    ArrayList<NotificationDataObject> mainArray;

    /**
     * Serialises the stock list to JSON and stores it for later sync, then opens the sync screen.
     * Unlike the online path, every row is kept in list order, duplicates included. Example:
     * {"productids":"5,9,","stock_list":[{"product_id":5,"value":"12.0,20.0,3"},…]}.
     */
    private void storeStockTakeInOffline() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String ProductId = "";
        try {
            for (int i = 0; i < stockTakeArrayList.size(); i++) {
                ProductId = ProductId + stockTakeArrayList.get(i).getProduct_id() + ",";
                JSONObject json = new JSONObject();
                json.put("product_id", stockTakeArrayList.get(i).getProduct_id());
                json.put("value", stockTakeArrayList.get(i).getStock_on_hand() + "," + stockTakeArrayList.get(i).getSuggested_stock() + "," + stockTakeArrayList.get(i).getProduct_type_id());
                jsonArray.put(json);
            }
            jsonObject.put("productids", ProductId);
            jsonObject.put("stock_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON string is stored together with the user, location and client ids.
        // FLAG_ACTIVITY_NEW_TASK is set on the intent before this screen is finished.
        StockSubmitOfflineDb last_visit_Model = new StockSubmitOfflineDb(StockTakeActivity.this);
        last_visit_Model.AddToStockOffline(jsonObject.toString(), user_id, location_id_sharedprefernce, client_id);
        Intent gotoOfflineSync = new Intent(StockTakeActivity.this.getApplicationContext(), OfflineCheckInActivity.class);
        gotoOfflineSync.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(gotoOfflineSync);
        finish();
    }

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
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer1 = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer1.isDrawerOpen(Gravity.END)) {
            drawer1.closeDrawer(Gravity.END);
            return;
        }
        startActivity(new Intent(StockTakeActivity.this.getApplicationContext(), ProductsActivity.class));
        finish();
    }

    /**
     * Logout needs the network toggle on. The POST carries only the user id. A successful reply
     * clears the local tables, resets Singleton counters and both preference files, and opens the
     * login screen; a "fail" status, a parse error or a request error leaves the user logged in.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(StockTakeActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }

            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Constants.KLogout,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("Response:", response);
                            try {
                                JSONObject json_data = new JSONObject(response);
                                String response_status = json_data.getString(Constants.RESPONSE_STATUS);
                                // The progress dialog is closed before branching, so both the
                                // failure alert and the navigation happen without it.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                if (response_status.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                    builder.setMessage("Failed to Logout")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();

                                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                } else {
                                    // Local data is cleared before the preferences, then both the
                                    // app preferences and the check-out preferences are emptied.
                                    // Anything reading those preferences afterwards gets defaults,
                                    // such as 0 for the ids.
                                    compulsoryTaskModel.clearTable();
                                    productupdateModel.clearTable();
                                    cartModel.clearTable();
                                    offlineLocationVisitedModel.clearTable();
                                    Singleton.count = 0;
                                    Singleton.main_discount_percentage = 0.0;
                                    LogoutUtil.clearDbWhenLogout(StockTakeActivity.this.getApplicationContext());
                                    SharedPreferences settings = StockTakeActivity.this.getSharedPreferences(Constants.appName, MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.clear();
                                    editor.commit();

                                    SharedPreferences settings1 = StockTakeActivity.this.getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = settings1.edit();
                                    editor1.clear();
                                    editor1.commit();
                                    Intent gotoLogin = new Intent(StockTakeActivity.this.getApplicationContext(), MainActivity.class);
                                    startActivity(gotoLogin);
                                    finish();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                                builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", null);
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(StockTakeActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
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
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (barcodeIndex != -1) {
            updateProductTypeList(barcodeIndex);
        }
    }

    /**
     * Shows only the scanned product, with any saved stock values for it copied in. The position
     * must be valid for getAllProducts(), otherwise get throws IndexOutOfBoundsException.
     * barcodeIndex is reset right after the lookup so the scan is not applied again.
     */
    private void updateProductTypeList(int position) {
        ArrayList<Product> allProducts = model.getAllProducts();//taking all products
        ArrayList<Product> productList = new ArrayList<>();// created temp array list
        productList.add(allProducts.get(position));//adding the scanned product to temp list
        barcodeIndex = -1;
        for (int i = 0; i < productList.size(); i++) {
            Product product = productList.get(i);
            // Matches the scanned product against every saved row by id; when several rows match,
            // the last one's values stay on the product.
            for (int j = 0; j < stockTakeArrayList.size(); j++) {
                StockTake stockTake = stockTakeArrayList.get(j);
                if (product.getProduct_id() == stockTake.getProduct_id()) {
                    Double suggestedStock = stockTake.getSuggested_stock();
                    Double onHandStock = stockTake.getStock_on_hand();
                    productList.get(i).setSuggested_stock(suggestedStock);
                    productList.get(i).setStock_on_hand(onHandStock);
                }
            }
        }
        sliderAdapter = new StockTakeAdapter(StockTakeActivity.this, productList);
        listview.setAdapter(sliderAdapter);
    }

    ArrayList<BrandType> brandTypeArray = new ArrayList<>();
    BrandTypeModel brandTypeModel;
    ProductBrandTypes productBrandTypes;
    Spinner brandSpinner;
    String productTypeTest = "";

    /**
     * Sets up the product-type spinner, the name search and the brand spinner. All three paths end
     * by showing a list merged with the saved stock values, and the brand spinner reads
     * productTypeTest, which the type spinner writes.
     */
    private void searchProducts() {
        Typeface type = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView title = (TextView) findViewById(R.id.products);
        title.setVisibility(View.VISIBLE);
        title.setTypeface(type);
        /*
         *  Getting Product Information For Displaying in ListView
         */
        model = new ProductModel(getApplicationContext());
        brandTypeModel = new BrandTypeModel(getApplicationContext());
        ProductTypeModel product_type_model = new ProductTypeModel(getApplicationContext());
        productTypeArray = product_type_model.getAllProductsTypes();
        // Two placeholder entries are inserted before the real types: index 0 "Product Type" and
        // index 1 "All" with type id "0". With real types A and B the spinner shows ["Product
        // Type", "All", A, B], so positions of the real types start at 2.
        ProductType productType_first_data = new ProductType();
        productType_first_data.setProduct_type("Product Type");
        productTypeArray = product_type_model.getAllProductsTypes();
        productTypeArray.add(0, productType_first_data);
        ProductType productType = new ProductType();
        productType.setProduct_type("All");
        productType.setProduct_type_id("0");
        productTypeArray.add(1, productType);
        ProductTypeAdapter adapter_producttype = new ProductTypeAdapter(StockTakeActivity.this, productTypeArray);
        select_product_type.setAdapter(adapter_producttype);
        select_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Recolours the text of the selected view. The check on entry 0 always passes
                // after the placeholders are inserted.
                if (productTypeArray != null && productTypeArray.get(0) != null) {
                    TextView text = view.findViewById(R.id.drop_down);
                    text.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                }
                String selectedItem = productTypeArray.get(position).getProduct_type();
                // Saves the selected label for the brand spinner, which combines it with the brand
                // choice. Before the first type selection it is "".
                productTypeTest = selectedItem;
                if (selectedItem == "All" || selectedItem == "Product Type") {
                    // The first branch loads every product and warns when there are none; the
                    // second loads the products of the selected type name.
                    productlist = model.getAllProducts();
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                        builder.setMessage("No Products To Display")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                    // The adapter is rebuilt on each pass of this loop, so the list ends up
                    // showing the fully merged list after the last pass. With no products the loop
                    // does not run, no adapter is set and the list keeps its earlier content.
                    for (int k = 0; k < productlist.size(); k++) {
                        Product product = productlist.get(k);
                        for (int j = 0; j < stockTakeArrayList.size(); j++) {
                            StockTake stockTake = stockTakeArrayList.get(j);
                            if (product.getProduct_id() == stockTake.getProduct_id()) {
                                Double suggestedStock = stockTake.getSuggested_stock();
                                Double onHandStock = stockTake.getStock_on_hand();
                                productlist.get(k).setSuggested_stock(suggestedStock);
                                productlist.get(k).setStock_on_hand(onHandStock);
                            }
                        }
                        sliderAdapter = new StockTakeAdapter(StockTakeActivity.this, productlist);
                        listview.setAdapter(sliderAdapter);
                    }

                } else {
                    // Products of the selected type get the saved stock values copied in, and the
                    // adapter is rebuilt once after the merge.
                    productlist = model.getProductFromProductType(selectedItem);
                    for (int i = 0; i < productlist.size(); i++) {
                        Product product = productlist.get(i);
                        for (int j = 0; j < stockTakeArrayList.size(); j++) {
                            StockTake stockTake = stockTakeArrayList.get(j);
                            if (product.getProduct_id() == stockTake.getProduct_id()) {
                                Double suggestedStock = stockTake.getSuggested_stock();
                                Double onHandStock = stockTake.getStock_on_hand();
                                productlist.get(i).setSuggested_stock(suggestedStock);
                                productlist.get(i).setStock_on_hand(onHandStock);
                            }
                        }
                    }
                    sliderAdapter = new StockTakeAdapter(StockTakeActivity.this, productlist);
                    listview.setAdapter(sliderAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Log.d("StockTakeActivity", "onNothingSelected: select product type");
            }
        });

        /**
         * Search Products
         */
        List<Product> searchProducts = new ArrayList<>();
        // The autocomplete source is the list of product names taken once when the screen is
        // built; products added later do not appear until the screen is recreated.
        ArrayList<String> listProducts = new ArrayList<String>();
        final ArrayAdapter<String> product_adpater;
        final ProductModel pm = new ProductModel(this);
        searchProducts = pm.getProductsNames();
        for (int k = 0; k < searchProducts.size(); k++) {
            listProducts.add(searchProducts.get(k).getName());
        }

        product_adpater = new ArrayAdapter<String>(StockTakeActivity.this, R.layout.search_product_lv_layout, R.id.product, listProducts);
        SearchProduct.setAdapter(product_adpater);
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The product is looked up by the text now in the field, which the chosen
                // suggestion has just filled in, not by the clicked position.
                productlist = pm.getProductFromProductname(SearchProduct.getText().toString());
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
                // Clearing the search field brings back the full product list; any other text
                // leaves the list unchanged until a suggestion is chosen.
                if (s.toString().length() == 0) {
                    productlist = pm.getAllProducts();
                    reArrangeProductsList(productlist);
                }
            }
        });
        /**
         * Search Products Ended
         */

        productBrandTypes = new ProductBrandTypes();
        // Same placeholder layout as the type spinner: index 0 "Product Brand", index 1 "All",
        // real brands from index 2. The "All" brand entry has no id set.
        brandTypeArray = brandTypeModel.getAllBrandsTypes();
        BrandType productType_first_dataBrand = new BrandType();
        productType_first_dataBrand.setBrand_type("Product Brand");
        brandTypeArray = brandTypeModel.getAllBrandsTypes();
        brandTypeArray.add(0, productType_first_dataBrand);
        BrandType productBrand = new BrandType();
        productBrand.setBrand_type("All");
        brandTypeArray.add(1, productBrand);

        BrandTypeAdapter brandTypeAdapter = new BrandTypeAdapter(StockTakeActivity.this, brandTypeArray);
        brandSpinner.setAdapter(brandTypeAdapter);
        // The chosen brand is also recorded in productBrandTypes, starting as "All" before any
        // selection.
        productBrandTypes.setBrand_type("All");
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (brandTypeArray != null && brandTypeArray.get(0) != null) {
                    TextView text = view.findViewById(R.id.drop_down);
                    text.setTextColor(getResources().getColor(R.color.text_color_like_auto_search_complete));
                }
                String selectedType = brandTypeArray.get(position).getBrand_type();
                productBrandTypes.setBrand_type(selectedType);
                // Combines the stored type label with the chosen brand. For example, type "" (no
                // type selected yet) with brand "Product Brand" matches none of the branches
                // below, so the list is left unchanged.
                String selectedProductType = productTypeTest;
                // Every mix of the two type placeholders with the two brand placeholders means no
                // filter, so all products are loaded and a warning is shown when there are none.
                if ((selectedProductType.equals("Product Type") && selectedType.equals("Product Brand")) ||
                        (selectedProductType.equals("Product Type") && selectedType.equals("All")) ||
                        (selectedProductType.equals("All") && selectedType.equals("Product Brand")) ||
                        (selectedProductType.equals("All") && selectedType.equals("All"))
                ) {
                    productlist = pm.getAllProducts();
                    reArrangeProductsList(productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                        builder.setMessage("No Products to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (!selectedProductType.equals("All")
                        && (!selectedProductType.equals("Product Type")
                        || selectedType == "All")) {
                    if (selectedProductType != "All" && selectedType.equals("All")) {
                        productlist = pm.getProductFromProductType(selectedProductType);
                        reArrangeProductsList(productlist);
                        if (productlist.size() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                            builder.setMessage("No Products to display ")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    } else if (selectedProductType != "All"
                            && selectedProductType != "Product Type"
                            && selectedType != "All"
                            && !selectedType.equals("Product Brand")) {
                        productlist = pm.getProductFromProductBrandType(selectedProductType, selectedType);
                        reArrangeProductsList(productlist);
                        if (productlist.size() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                            builder.setMessage("No Products to display ")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    }
                } else {
                    // Reached when the type is "All" or "Product Type" and a real brand is chosen,
                    // so only the brand filters the products.
                    productlist = pm.getProductFromBrandType(selectedType);
                    reArrangeProductsList(productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(StockTakeActivity.this);
                        builder.setMessage("No Products to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Copies the saved stock and suggested values onto each product whose id matches a stock row,
     * the last match winning, then attaches a new adapter. The products are changed in place, and
     * an empty list still replaces the adapter, which clears the screen.
     */
    private void reArrangeProductsList(ArrayList<Product> productlist) {
        for (int i = 0; i < productlist.size(); i++) {
            Product product = productlist.get(i);
            for (int j = 0; j < stockTakeArrayList.size(); j++) {
                StockTake stockTake = stockTakeArrayList.get(j);
                if (product.getProduct_id() == stockTake.getProduct_id()) {
                    Double suggestedStock = stockTake.getSuggested_stock();
                    Double onHandStock = stockTake.getStock_on_hand();
                    productlist.get(i).setSuggested_stock(suggestedStock);
                    productlist.get(i).setStock_on_hand(onHandStock);
                }
            }
        }
        sliderAdapter = new StockTakeAdapter(StockTakeActivity.this, productlist);
        listview.setAdapter(sliderAdapter);
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes this list changes what the
     * next submission sends.
     */
    public ArrayList<StockTake> getStockTakeArrayList() {
        return stockTakeArrayList;
    }

    /**
     * Replaces the list used for merging and submission. The rows on screen are not remerged until
     * the next filter, search or scan.
     */
    public void setStockTakeArrayList(ArrayList<StockTake> stockTakeArrayList) {
        this.stockTakeArrayList = stockTakeArrayList;
    }
}
