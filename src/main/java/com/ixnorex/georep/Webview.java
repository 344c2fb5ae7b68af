/*
 * Shows a web page inside a WebView, under the app's toolbar and a right-hand drawer whose icon
 * grid opens the other screens. onCreate reads the page address and title from the launching
 * intent and login data from two preference files. When the network is connected and fast, it
 * calls salesDash, which posts the client id to the sales-dashboard endpoint and stores the
 * returned flag as "sale". The first drawer entry later reads that flag to pick one of two
 * dashboards. A non-cancellable progress dialog covers the page load until MyWebViewClient reports
 * a finished page.
 */
package com.ixnorex.georep;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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

public class Webview extends AppCompatActivity {
    ArrayList<NotificationDataObject> mainArray, checkingNotificationArray;
    private Toolbar toolbar;
    DrawerLayout drawer;
    ArrayList<WebLink> webLinksArray;
    String url = "", webname = "", check_in_time = "";
    ListView lv;
    WebLinkAdapter webLinkAdapter;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    OrdersModel ordersModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    int loop_id;
    int id = 0;
    ArrayList<Integer> nids = new ArrayList<Integer>();
    ArrayList<Task> taskArray = new ArrayList<Task>();
    ArrayList<Task> locationbasedtaskArray = new ArrayList<Task>();
    TextView start_date_textview, end_date_textview, promotion_textview, customer_in_promo_textview,
            ammount_out_standing_textview, invioce_number_textview, last_delivery_date_textview,
            comments_in_promo_textview, customer_in_account_textview, comments_in_account_textview,
            pos_required_textview, working_time_textview, general_textview, group_textview;
    CurrencyModel currencyModel;
    LinearLayout promotion_layout, accountbalance_layout, general_layout;
    Dialog myDialog;
    Button ok_button;
    CustomAdapter customAdapter;
    int location_id, user_id;
    private WebView mWebview;
    String value;
    String val, check_out_time, ringfence, group = "", group_split = "";
    ProgressDialog progress;
    /**
     * Both refer to the "PREFS_NAME" file; the same editor is used by onCreate and by the
     * salesDash response listener, which writes "sale" through it.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Holds the "sale" value read when the first grid entry is tapped: "1" opens the sales
     * dashboard, "0" the plain one, and any other value, including the "null" default when nothing
     * was stored, opens no screen.
     */
    String SaleV;
    /**
     * Fallback texts used when the product update table returns no rows; they parse as valid dates
     * and times for the SimpleDateFormat patterns in onCreate.
     */
    String currentDateString = "0000-00-00", update_dateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<String>();
    private String updatetimeString = "00:00:00", currenttimeString = "00:00:00";
    Date currentDate, updateDate, updateTime, currentTime;

    CartModel cart_model;
    ProductUpdateTimeModel productupdateModel;
    NotificationModel notificationmodel;
    ArrayList<String> currencyArray = new ArrayList<String>();
    Button b1;
    EditText ed1;
    GridView grid;
    /**
     * Icon resource ids in display order; the position a tap reports is the index into this array
     * and selects the matching switch case.
     */
    Integer[] gridArray;

    String currency_symbol = "R", tax_percentage = "0";
    Task taskobj;
    CompulsoryTaskModel compulsoryTaskModel;
    int client_id, global_specific_task = 0;
    /**
     * These are static, so they outlive one instance of the activity; salesDash builds
     * progressDialog only while it is null and sets it back to null after dismissing it.
     */
    static Button dialogButton;
    static ProgressDialog progressDialog;
    static Context mContext;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    int location_id_sharedprefernce;
  /**
   * Scheme prefixes checked against url in onCreate; only the plain http one is ever prepended.
   */
  String httptext = "http://",httptext1="https://";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_view);

        // Copies the "key" entry into "key1" in the same file; commit writes synchronously before
        // the method goes on.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        editor.putString("key1", val);
        editor.commit();


        mWebview = (WebView) findViewById(R.id.webView);
        // Login data lives in the Constants.appName file; a missing id or client_id reads as 0.
        final SharedPreferences preferences = getSharedPreferences(Constants.appName, 0);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);

        // salesDash is started only when the network is both connected and fast, so from here its
        // offline and slow-network alerts are not reached; client_id must already be read because
        // the request sends it.
        if (NetworkConnectivity.isConnected(this) && NetworkConnectivity.isConnectedFast(this)) {
            salesDash();
        }

        // The intent must carry extras with a "file" entry; without a bundle or a URL the
        // following calls throw a NullPointerException before the screen is set up.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("file");
        webname = extras.getString("webname");


        if (!url.contains(httptext) && !url.contains(httptext1)){
            url=httptext+url;
        }
         Log.e("urlll",url);

        // The progress dialog is created once per activity instance and cannot be cancelled by the
        // user. It closes when the WebView reports a finished page, or at once without a connection.
        if (progress == null) {
            // show is called before the title and message are set, so the dialog is visible at
            // once and its texts update while it is showing.
            progress = new ProgressDialog(this);
            progress.show();
            progress.setTitle("Please Wait");
            progress.setMessage("Downloading....");
            progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progress.setCanceledOnTouchOutside(false);
            progress.setCancelable(false);
        }

        compulsoryTaskModel = new CompulsoryTaskModel(this);
        mContext = this;
        webLinksArray = new ArrayList<WebLink>();
        productupdateModel = new ProductUpdateTimeModel(this);
        notificationmodel = new NotificationModel(this);
        // When rows exist, index 0 is read as the last update date and index 1 as the time, so a
        // non-empty result needs at least two entries.
        timeArray = productupdateModel.DateAndTimeFromModel();

        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // Today's date and time are formatted in the Africa/Johannesburg zone, then parsed back
        // with formatters in the device's default zone, so the parsed Dates carry that zone's
        // wall-clock values.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateFormat.format(date);
        currenttimeString = timeFormat.format(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat maindf = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);
            updateTime = maindf.parse(updatetimeString);
            currentTime = maindf.parse(currenttimeString);
            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cart_model = new CartModel(getApplicationContext());

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);

        // The check_out file holds the current visit: check-in and check-out times, location id,
        // the ring-fence value stored under the key "rigfence", and the group strings, each read
        // with an empty or zero default.
        SharedPreferences pref = getSharedPreferences(Constants.check_out, 0);
        check_out_time = pref.getString("check_out_time", "");
        location_id_sharedprefernce = pref.getInt("location_id", 0);
        check_in_time = pref.getString("check_in_time", "");
        ringfence = pref.getString("rigfence", "");
        group = pref.getString("group", "");
        group_split = pref.getString("group_split", "");


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle's own indicator is turned off, so the drawer is opened and closed only
        // through the right-hand menu button and the close image.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        final ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawer is anchored at the right edge; the item handlers close it with
                // Gravity.END, which is the same side in a left-to-right layout.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView imgclose = (ImageView) findViewById(R.id.close);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();

        new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();
 // The badge on the menu button is made visible when offline data is waiting; nothing here hides
 // it again, so otherwise it keeps the layout's own visibility.
 if(CommonFunctions.isOfflineDataExist(this)) {
            ImageView up = (ImageView) findViewById(R.id.menu_notification_count);
            up.setVisibility(View.VISIBLE);
        }
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        // The font is loaded from the app's assets; createFromAsset throws if
        // "OpenSans-Semibold.ttf" is not there.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView top_text = (TextView) findViewById(R.id.black_actionbar_textview);
        top_text.setVisibility(View.VISIBLE);
        top_text.setText(webname);
        top_text.setTypeface(typeface);

        NavigationView navi = (NavigationView) findViewById(R.id.nav_view2);
        // This local variable hides the grid field of the same name, so only this view gets the
        // adapter and the click listener.
        GridView grid = (GridView) findViewById(R.id.gridview);

        // These clients get the extra record sales entry in the menu
        if(client_id==73|| client_id==16) {
            // Fourteen icons with the record sales entry at index 8; the loop copies them into a
            // boxed Integer array for SliderAdapter, and its bound must equal the array length.
            int icons[] = {R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridArray = new Integer[14];
            for (int i = 0; i < 14; i++) {
                gridArray[i] = icons[i];
            }
            grid.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // Every tap shows its grid position in a long toast before the switch acts on
                    // it.
                    Toast.makeText(getApplicationContext(),
                            "Position :" + position, Toast.LENGTH_LONG)
                            .show();


                    // Each case opens the screen for the icon at the same index and finishes this
                    // activity; in this fourteen-entry layout notifications is case 9 and logout
                    // case 13.
                    switch (position) {
                        case 0:
                            try {
                                SaleV = settings.getString("sale", "null");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(SaleV.equals("1")) {
                                Log.e("if in dash:","onlydash"+SaleV);
                                Intent i = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                                startActivity(i);
                                finish();
                            } else if(SaleV.equals("0")){
                                Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(i);
                                finish();
                            }
                            break;


                        case 1:

                            Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                            startActivity(intent);
                            finish();
                            break;

                        case 2:
                            // The add-location time stamp is set in the device's default zone, as
                            // "yyyy-MM-dd HH:mm:ss", before either add-location screen starts.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            // Client id 8 gets the milestone variant of the add-location screen;
                            // every other client gets the standard one.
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
                            Intent i = new Intent(getApplicationContext(), Calender.class);
                            startActivity(i);
                            finish();
                            break;

                        case 4:
                            Intent intent6 = new Intent(getApplicationContext(), TaskListActivity.class);
                            startActivity(intent6);
                            finish();
                            break;
                        case 5:
                            Intent i2 = new Intent(getApplicationContext(), FormMainPage.class);
                            startActivity(i2);
                            finish();
                            break;
                        case 6:
                            Intent i3 = new Intent(getApplicationContext(), Category.class);
                            startActivity(i3);
                            finish();
                            break;

                        case 7:
                            Intent i4 = new Intent(getApplicationContext(), ProductListExample.class);
                            startActivity(i4);
                            finish();
                            break;

                        case 8:
                            Intent i7 = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(i7);
                            finish();
                            break;

                        case 9:
                            Intent i5 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                            startActivity(i5);
                            finish();
                            break;

                        case 10:
                            Intent i6 = new Intent(getApplicationContext(), WebLinkPage.class);
                            startActivity(i6);
                            finish();
                            break;

                        case 11:
                            Intent intent10 = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent10);
                            finish();
                            break;

                        case 12:
                            Intent intent11 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(intent11);
                            finish();
                            break;

                        case 13:
                            // Logout empties four local tables, resets the shared Singleton
                            // counters, clears the database through LogoutUtil and wipes both the
                            // login and check_out preference files; entries in "PREFS_NAME", such
                            // as "sale" and "key1", are left in place.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.TaskPage = "";
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences.Editor editor = getSharedPreferences(Constants.appName, 0).edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences.Editor editor1 = getSharedPreferences(Constants.check_out, 0).edit();
                            editor1.clear();
                            editor1.commit();

                            Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent1);
                            finish();
                            break;
                    }

                    // The drawer is closed after every tap, including a dashboard tap that matched
                    // neither flag value and so left this screen open.
                    DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            });

        }
        else{



        // Thirteen icons without the record sales entry, so from index 8 on each case is one lower
        // than in the other layout: notifications is 8 and logout 12.
        int icons[] = {R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
        gridArray = new Integer[13];
        for (int i = 0; i < 13; i++) {
            gridArray[i] = icons[i];
        }
        grid.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Toast.makeText(getApplicationContext(),
                        "Position :" + position, Toast.LENGTH_LONG)
                        .show();


                switch (position) {
                    case 0:
                        try {
                            SaleV = settings.getString("sale", "null");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Same flag test as in the fourteen-entry menu: "1" opens the sales
                        // dashboard, "0" the plain one, anything else leaves the screen as it is.
                        if(SaleV.equals("1")) {
                            Log.e("if in dash:","onlydash"+SaleV);
                            Intent i = new Intent(getApplicationContext(), SalesDashboardActivity.class);
                            startActivity(i);
                            finish();
                        } else if(SaleV.equals("0")){
                            Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
                            startActivity(i);
                            finish();
                        }
                        break;
                    case 1:

                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(intent);
                        finish();
                        break;

                    case 2:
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
                        Intent i = new Intent(getApplicationContext(), Calender.class);
                        startActivity(i);
                        finish();
                        break;

                    case 4:
                        Intent i1 = new Intent(getApplicationContext(), TaskListActivity.class);
                        startActivity(i1);
                        finish();
                        break;
                    case 5:
                        Intent i2 = new Intent(getApplicationContext(), FormMainPage.class);
                        startActivity(i2);
                        finish();
                        break;
                    case 6:
                        Intent i3 = new Intent(getApplicationContext(), Category.class);
                        startActivity(i3);
                        finish();
                        break;

                    case 7:
                        Intent i4 = new Intent(getApplicationContext(), ProductListExample.class);
                        startActivity(i4);
                        finish();
                        break;

                    case 8:
                        Intent i5 = new Intent(getApplicationContext(), NotificationTabActivity.class);
                        startActivity(i5);
                        finish();
                        break;

                    case 9:
                        Intent i6 = new Intent(getApplicationContext(), WebLinkPage.class);
                        startActivity(i6);
                        finish();
                        break;

                    case 10:
                        Intent intent10 = new Intent(getApplicationContext(), Support.class);
                        startActivity(intent10);
                        finish();
                        break;

                    case 11:
                        Intent intent11 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                        startActivity(intent11);
                        finish();
                        break;

                    // Same logout sequence as the last case of the other layout: local tables,
                    // Singleton values and both preference files are cleared before the login
                    // screen starts.
                    case 12:
                        compulsoryTaskModel.clearTable();
                        productupdateModel.clearTable();
                        cart_model.clearTable();
                        offlineLocationVisitedModel.clearTable();
                        Singleton.TaskPage = "";
                        Singleton.count = 0;
                        Singleton.main_discount_percentage = 0;
                        LogoutUtil.clearDbWhenLogout(getApplicationContext());
                        SharedPreferences.Editor editor = getSharedPreferences(Constants.appName, 0).edit();
                        editor.clear();
                        editor.commit();
                        SharedPreferences.Editor editor1 = getSharedPreferences(Constants.check_out, 0).edit();
                        editor1.clear();
                        editor1.commit();

                        Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent1);
                        finish();
                        break;
                }

                DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                mDrawerLayout.closeDrawer(Gravity.END);
            }
        });
    }
        // When the drawer slides or opens it is moved to the front of the DrawerLayout's children,
        // and requestLayout makes the new drawing order take effect, so the drawer is drawn over
        // the page.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Respond when the drawer's position changes
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            public void onDrawerOpened(View drawerView) {
                // Respond when the drawer is opened
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();

            }

            public void onDrawerClosed(View drawerView) {
                // Respond when the drawer is closed
            }

            public void onDrawerStateChanged(int newState) {
                // Respond when the drawer motion state changes
            }
        });

        // Without a connection the WebView gets no client and no URL, so nothing is loaded and
        // no finished page closes the progress dialog: it is closed here.
        if (!Singleton.checkConnection(getApplicationContext())) {
            progress.dismiss();
            AlertDialog.Builder allert = new AlertDialog.Builder(Webview.this);
            allert.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alert1 = allert.create();
            alert1.show();
        } else {
            // The client is set before loadUrl so that the first page's finish dismisses the
            // progress dialog; wide viewport with overview mode fits the page to the screen width
            // and built-in zoom allows pinch zoom.
            mWebview.setWebViewClient(new MyWebViewClient());
            WebSettings webSettings = mWebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);

            mWebview.loadUrl(url);
        }
        // The toolbar arrow does the same as the system back button: it opens WebLinkPage and
        // finishes this activity.
        ImageButton imgback = (ImageButton) findViewById(R.id.arrow);
        imgback.setVisibility(View.VISIBLE);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent custom = new Intent(Webview.this, WebLinkPage.class);
                startActivity(custom);
                finish();

            }
        });

    }


    /**
     * Keeps link navigation inside this WebView and closes the progress dialog once a page
     * finishes; pages loaded later call dismiss again on the dialog that is already closed.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the load is handled here, and loading the address
            // in the same view keeps followed links in this screen instead of an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.dismiss();
        }
    }

    /**
     * Back does not step through the WebView's page history; it returns to the web link list and
     * ends this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Webview.this, WebLinkPage.class);
        startActivity(i);
        finish();
    }


    /**
     * To check whether Dashboard is for simple or transpo client.
     *
     */
       public void salesDash() {
        // Three outcomes: with no connection an alert is shown, with a fast connection the
        // dashboard type is requested from the server, and with a slow one a different alert is
        // shown; no request is sent in either alert case.
        if (!NetworkConnectivity.isConnected(this)) {
            android.app.AlertDialog.Builder allert = new android.app.AlertDialog.Builder(this);
            allert.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            android.app.AlertDialog alert2 = allert.create();
            alert2.show();
            alert2.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else if (NetworkConnectivity.isConnectedFast(this)) {

            // The shared dialog is built only when no earlier one is still held; getButton is
            // called after show, once the dialog's views exist, so the neutral button can be
            // recoloured.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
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

            // Posts the client id to the sales-dashboard endpoint; the listeners run on the main
            // thread, so they can touch preferences and dialogs directly.
            StringRequest postReq = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);
                    try {

                        // The reply must hold both the status key and "salesdashboard"; if either
                        // is missing, a JSONException skips the write below, and any "sale" value
                        // stored earlier stays in effect.
                        JSONObject jsonObj = new JSONObject(response);
                        String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                        String sales = jsonObj.getString("salesdashboard");
                        // The flag goes into "PREFS_NAME" through the shared editor, where the
                        // first drawer entry reads it back as SaleV.
                        editor.putString("sale", sales);
                        editor.commit();
                        Log.e("salevalue ", sales);

                        // Dismissing and clearing the static reference lets the next call to
                        // salesDash build a fresh dialog.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }


                        if (status.equalsIgnoreCase("fail")) {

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

                    // On a network or server error the dialog is closed first, so it is not left
                    // up behind the error alert.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // A screen already closed by a menu choice has no window left for the alert.
                    if (isFinishing()) {
                        return;
                    }
                    android.app.AlertDialog.Builder allert = new android.app.AlertDialog.Builder(Webview.this);
                    allert.setMessage("Could not connect to server. This is likely due to weak internet connection").setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    android.app.AlertDialog alert13 = allert.create();
                    alert13.show();
                    alert13.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    VolleyLog.e("Error.Response", error.getMessage());

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // The request body has a single form field, client_id, taken from the field
                    // when the request is sent.
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("client_id", String.valueOf(client_id));
                    return param;
                }
            };
            // The request joins the app-wide Volley queue; this method returns at once and the
            // reply arrives later through the listeners above.
            ApplicationController.getInstance().addToRequestQueue(postReq);
        } else {
            // A connected but slow network gets only this alert; the stored "sale" flag is neither
            // requested nor changed.
            android.app.AlertDialog.Builder allert = new android.app.AlertDialog.Builder(this);
            allert.setMessage("NetWork Connection Slow to Login").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            android.app.AlertDialog alert2 = allert.create();
            alert2.show();
            alert2.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }
}
