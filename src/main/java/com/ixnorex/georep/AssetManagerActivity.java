/*
 * Shows the asset manager screen for one location: a two-tab pager of asset and competitor-asset
 * pages, a right-side drawer with a menu grid, a bottom navigation bar and an online/offline
 * toggle. onCreate loads the user id, client id and location name from shared preferences, builds
 * the views, then sends four Volley POST requests. Each request sends client_id and refills one of
 * the public dropdown lists when its response arrives. Grid and bottom-bar clicks go through
 * isRowsExist, which either asks for confirmation through showAlert and setRoute or hands the
 * click straight to MenuClickOperation. A NetworkStateReceiver registered in initViews and
 * unregistered in onDestroy keeps the two toggle images in step with connectivity.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AssetAge;
import com.ixnorex.georep.DataObject.AssetStream;
import com.ixnorex.georep.DataObject.CompetitorAssetType;
import com.ixnorex.georep.adapter.AssetViewPagerAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.model.Assets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick serves every bottom-bar, toolbar and drawer view
 * wired with setOnClickListener(this). Implements NetworkStateReceiverListener so connectivity
 * broadcasts reach networkAvailable and networkUnavailable.
 */
public class AssetManagerActivity extends AppCompatActivity implements View.OnClickListener,
                        NetworkStateReceiver.NetworkStateReceiverListener{

    private Toolbar toolbar;
    /**
     * Drawable ids for the drawer grid, with 14 or 13 entries depending on client_id; a grid
     * position indexes this array, so the same position can mean a different icon in each variant.
     */
    private Integer[] gridArray;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private String val;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor getEditor;
    private String value;

    private String SaleV;
    /**
     * Written under the key "yes" into the PRE_NAME preferences on every creation in
     * getSharedPrefs.
     */
    private String yes = "No";

    private int user_id;

    /**
     * Read once in getSharedPrefs, defaulting to 0. It chooses which drawer grid is built and is
     * sent as the client_id form field by all four dropdown requests.
     */
    private  int client_id;
    private String saleVNew;
    /**
     * Shown as the blue toolbar text; it is an empty string when the check_out preferences hold no
     * location_name.
     */
    private String location_name_sharedprference;

    //For Side Laccording Menu
    private DrawerLayout drawer;
    //for Bottom
    private MenuClickOperation menuClickOperation;
    //For Notification Dialog
    private NotificationDialog notificationDialog;
    //Adding For Netwwork Reciever
    private NetworkStateReceiver networkStateReceiver;
    //Variable for changing toggle mode According To network
    private ImageView toggleOffline, toggleOnline;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Built in setTabLayout with the tab count, which is 2 there.
     */
    private AssetViewPagerAdapter adapter;

    /**
     * Filled asynchronously by the four get*Data requests and cleared when each request is built.
     * Right after onCreate they are empty until a response is parsed, and they stay empty if that
     * request fails.
     */
    public ArrayList<Assets> assetsDropDowns = new ArrayList<>();
    public ArrayList<AssetAge> assetAgeDropdown = new ArrayList<>();
    public ArrayList<AssetStream> assetStreamDropDowns = new ArrayList<>();
    public ArrayList<CompetitorAssetType> competitorAssetStreamDropDowns = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_manager);

        // Order matters: getSharedPrefs must run first because initViews reads client_id and the
        // location name, and each request sends client_id.
        getSharedPrefs();
        initViews();
        getAssetData();
        getAssetAgeData();
        getAssetStreamData();
        getCompetitorAssetTypeData();

    }

    private void getSharedPrefs() {

        settings = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        editor = settings.edit();
        val = settings.getString("key", "not defined");

        // commit() writes synchronously and overwrites any earlier value with the current field
        // value, "No".
        sharedPreferences = getSharedPreferences("PRE_NAME", Context.MODE_PRIVATE);
        getEditor = sharedPreferences.edit();
        getEditor.putString("yes", yes);
        getEditor.commit();

        SharedPreferences preferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Both ids default to 0 when the login preferences have no entry. A client_id of 0 gets
        // the 13-icon grid and is sent to the server as "0".
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        saleVNew = preferences.getString("saleLog", "");
        // The location name lives in a separate preferences file named by Constants.check_out, not
        // in the login preferences above.
        SharedPreferences preference = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        location_name_sharedprference = preference.getString("location_name", "");
    }

    private void initViews() {
        menuClickOperation = new MenuClickOperation(this);
        notificationDialog =new NotificationDialog(this);
        //for toggle state when n/w Broadcast
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity callbacks are delivered on the main thread after onCreate returns. By then
        // setToolbar, called just below, has assigned the toggle images those callbacks use. The
        // matching unregister is in onDestroy.
        this.registerReceiver(networkStateReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        setToolbar();
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        setTabLayout();
        notificationDialog.NotificationDialog();
    }

    private void setToolbar() {
        //set Header
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle is synced but its indicator is disabled, so the toolbar shows no drawer icon;
        // the right drawer is opened instead through the menuRight button handled in onClick.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);
        ((ImageButton) findViewById(R.id.menuRight)).setOnClickListener(this);

        //hide the heading in the ToolBar
        findViewById(R.id.tool_bar_heading).setVisibility(View.GONE);

        // Called before networkToggleOperations, so NetworkHandler is updated for this context
        // before the two toggle images are wired.
        NetworkHandler.setToggleStateByNetwork(this);
        //toggle to handle network operations Method call
        networkToggleOperations();

        // The close view and menuRight both land in onClick, where close only shuts the right
        // drawer and menuRight toggles it.
        findViewById(R.id.close).setOnClickListener(this);
        //for notification icon on menu
        showNotificationCountOnMenu();
        //find blackactionbar 'text view
        TextView blackActionbarTextView = (TextView) findViewById(R.id.black_actionbar_textview);
        //setting Typeface for action bar
        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        blackActionbarTextView.setTypeface(tf);
        //blue color text in top actionbr in asset manager
        TextView blueColorTexviewActioBar = (TextView) findViewById(R.id.actionbar_text_in_blue);
        // String.valueOf leaves the String as it is, so with no stored name the label is blank.
        blueColorTexviewActioBar.setText(String.valueOf(location_name_sharedprference));
        blueColorTexviewActioBar.setTypeface(tf);
        //back arrow for go back to location information activity
        ImageView backButton = (ImageView)findViewById(R.id.location_back_arrow);
        backButton.setOnClickListener(this);
        // The arrow is made visible here and routed through onBackPressed, so it acts like the
        // device back key.
        backButton.setVisibility(View.VISIBLE);
    }

    private void addDrawerListenerAndItems() {
        // Added next to the ActionBarDrawerToggle listener; DrawerLayout keeps both and calls
        // each.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Moving the drawer view to the front while it slides, and again once it is open,
                // makes it draw over the content; requestLayout makes the new child order take
                // effect.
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
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);

        GridView gridView = (GridView) findViewById(R.id.gridview);

        //ICons In Grid view for Client
        if (client_id == 73 || client_id == 16) {
            // Clients 73 and 16 get one extra icon, record_transpo_sale, after product, for 14
            // entries instead of 13. From position 8 on, the positions differ: position 8 is
            // record_transpo_sale here but notifications in the other grid, so each grid has its
            // own MenuClickOperation method.
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Either path ends in clickItemForPerticularUsers with the same position; the
                // confirming path carries the key and position through showAlert to setRoute.
                if (isRowsExist()){
                    showAlert("GRID_FOR_PERTICULAR_USERS",position);
                }else{
                    menuClickOperation.clickItemForPerticularUsers(position);
                }

                }
            });

        } else {
            // Default 13-icon grid for every other client_id, including 0 when none is stored.
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  if (isRowsExist()){
                      showAlert("GRID_FOR_ALL_USERS",position);
                  }else{
                      menuClickOperation.clickItemForAllUsers(position);
                  }
                }
            });

        }
    }

    private void setBottomNavigationLayout() {

        LinearLayout bottomNavigationViewLinear1 = (LinearLayout)findViewById(R.id.linear1);
        bottomNavigationViewLinear1.setOnClickListener(this);
        // The first bottom item gets the darker background and its location icon is marked
        // selected, so the bar shows location as the current section.
        bottomNavigationViewLinear1.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this,"BOTTOM_OPTION_LOCATION","");

        LinearLayout bottomNavigationViewLinear2 = (LinearLayout)findViewById(R.id.linear2);
        bottomNavigationViewLinear2.setOnClickListener(this);

        LinearLayout bottomNavigationViewLinear3 = (LinearLayout)findViewById(R.id.linear3);
        bottomNavigationViewLinear3.setOnClickListener(this);

        LinearLayout bottomNavigationViewLinear4 = (LinearLayout)findViewById(R.id.linear4);
        bottomNavigationViewLinear4.setOnClickListener(this);

        LinearLayout bottomNavigationViewLinear5 = (LinearLayout)findViewById(R.id.linear5);
        bottomNavigationViewLinear5.setOnClickListener(this);

        LinearLayout bottomNavigationViewLinear6 = (LinearLayout)findViewById(R.id.linear6);
        bottomNavigationViewLinear6.setOnClickListener(this);

        //third option in bottom menu: forms
        ((LinearLayout) findViewById(R.id.bottom_form_layout)).setOnClickListener(this);

        //Use custom font for bottom text View
        Typeface tf = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");

        // Only the fonts of these labels are set here; their text comes from the layout.
        TextView notificationTextView =(TextView) findViewById(R.id.bottom_notification_name);
        TextView salesTextView=(TextView) findViewById(R.id.bottom_sales_name);
        TextView contentTextView=(TextView) findViewById(R.id.bottom_content_name);
        TextView taskTextView=(TextView) findViewById(R.id.bottom_task_name);
        TextView calendarTextview =(TextView) findViewById(R.id.bottom_calendar_name);
        TextView locationTextview =(TextView) findViewById(R.id.bottom_location_name);

        //set font
        notificationTextView.setTypeface(tf);
        salesTextView.setTypeface(tf);
        contentTextView.setTypeface(tf);
        taskTextView.setTypeface(tf);
        calendarTextview.setTypeface(tf);
        locationTextview.setTypeface(tf);
    }



    private void showNotificationCountOnMenu() {
        // The badge is only ever made visible here. When no offline data exists, it keeps whatever
        // visibility the layout gives it.
        if (CommonFunctions.isOfflineDataExist(this)){
            ((ImageView)findViewById(R.id.menu_notification_count)).setVisibility(View.VISIBLE);
        }
    }

    private void setTabLayout() {

        tabLayout = (TabLayout)findViewById(R.id.tabs);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        // The tabs are created by hand, and the adapter is given tabLayout.getTabCount(). Both
        // tabs must therefore be added before the adapter is built, so that the count is 2.
        TabLayout.Tab tab1 = tabLayout.newTab();
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab1.setText("Assets");
        tab2.setText("Competitor Assets");
        tabLayout.addTab(tab1,0);
        tabLayout.addTab(tab2,1);

        adapter = new AssetViewPagerAdapter(getSupportFragmentManager(),tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Swipes update the selected tab through this listener, and the tab listener below moves
        // the pager when a tab is tapped, so the two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Calling functions to handle online and offline operations
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        // A new NetworkHandler is made on each call. The images assigned above are the same fields
        // that networkAvailable and networkUnavailable later show and hide.
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline,toggleOnline,this);
    }


    /**
     * Asks whether to discard the current items before routing away
     */
    public void showAlert(final String requestFrom, final int positionIfRequire) {
         // The dialog cannot be dismissed by back or by an outside touch. Yes hands the captured
         // key and position to setRoute; No only closes the dialog.
         AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage("Do you wish to discard the current items?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                setRoute(requestFrom,positionIfRequire);
            }
        });

        ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alert = ad.create();
        alert.show();
        // getButton is read only after show(), because the dialog's buttons exist only once it is
        // shown; both buttons get the same color.
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Method To Handle Route Operation
     */
    private void setRoute(String requestFrom, int positionIfRequire) {
        // Keys must match the strings passed to showAlert exactly, and an unknown key reaches
        // default and does nothing. positionIfRequire matters only for the two grid keys; the
        // other callers pass -1.
        switch (requestFrom){
            case "GRID_FOR_ALL_USERS":
                menuClickOperation.clickItemForAllUsers(positionIfRequire);
                break;
            // This case calls clickItemForPerticularUsers, so for clients 73 and 16 positions go
            // to the same actions as in the direct path.
            case "GRID_FOR_PERTICULAR_USERS":
                menuClickOperation.clickItemForPerticularUsers(positionIfRequire);
                break;
            case "DEVICE_BACK":
                // Finishing after starting Calender removes this screen from the back stack.
                startActivity(new Intent(AssetManagerActivity.this, Calender.class));
                finish();
                break;
            case "NAVIGATION":
                menuClickOperation.bottomLocationNavigation();
                break;
            case "CALENDAR":
                menuClickOperation.calendarButton();
                break;
            case "TASKS":
                menuClickOperation.tasksButton();
                break;
            case "CONTENT":
                menuClickOperation.contentLibraryButton();
                break;
            case "PRODUCT":
                menuClickOperation.productButton();
                break;
            case "NOTIFICATION":
                menuClickOperation.notificationsButton();
                break;
            case "FORMS":
                menuClickOperation.formsButton();
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Each navigation case follows the same pattern: confirm through showAlert with a route
        // key and -1, or call the matching MenuClickOperation method directly.
        switch (v.getId()) {
            case R.id.linear1:
                //this activity is for asset manager
                if (isRowsExist()){
                    showAlert("NAVIGATION",-1);
                }else{
                    menuClickOperation.bottomLocationNavigation();
                }
                break;
            case R.id.linear2:
                if (isRowsExist()){
                    showAlert("CALENDAR",-1);
                }else{
                    menuClickOperation.calendarButton();
                }

                break;
            case R.id.linear3:
                if (isRowsExist()){
                    showAlert("TASKS",-1);
                }else{
                    menuClickOperation.tasksButton();
                }

                break;
            case R.id.linear4:
                if (isRowsExist()){
                    showAlert("CONTENT",-1);
                }else{
                    menuClickOperation.contentLibraryButton();
                }
                break;
            case R.id.linear5:
                if (isRowsExist()){
                    showAlert("PRODUCT",-1);
                }else{
                    menuClickOperation.productButton();
                }

                break;
            case R.id.linear6:
                if (isRowsExist()){
                    showAlert("NOTIFICATION",-1);
                }else{
                    menuClickOperation.notificationsButton();
                }

                break;
            //Forms option in the bottom menu
            case R.id.bottom_form_layout:
                if (isRowsExist()){
                    showAlert("FORMS",-1);
                }else{
                    menuClickOperation.formsButton();
                }
                break;

            case R.id.menuRight:
                // Uses Gravity.RIGHT, matching the side the drawer is opened from.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.location_back_arrow:
                // Shares onBackPressed, so the arrow and the device back key both lead to
                // LocationInformationActivity.
                onBackPressed();
                break;
        }
    }

    /**
     * Whether there are rows filled in the fragments; currently always false.
     */
    private boolean isRowsExist(){
        return false;
    }


    //HAndling  methods of interface network***
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext()); //Set Toggle by Network state for recieved Broadcast call
        // The two images change visibility only when the toggle setting is TOGGLE_SET_BY_NETWORK;
        // under any other setting they are left as they are.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext()); //Set Toggle by Network state for recieved Broadcast call
        // Mirrors networkAvailable under the same condition, but shows the offline image and hides
        // the online one.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //For netwwork Reciver unregister
        networkStateReceiver.removeListener(this);
        // Pairs with registerReceiver in initViews. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so this must match exactly one registration.
        this.unregisterReceiver(networkStateReceiver);
    }

    //Dialog shown for offline Operations
    public void showNetworkAlertDialog() {
        // Informational only: the OK handler adds nothing beyond the dialog's own dismissal, and
        // setCancelable(false) leaves OK as the only way to close it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You are in offline mode.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
        // As in showAlert, the button can be fetched only after show().
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }



    private void getAssetData() {

        // Cleared when the request is built, not when the response arrives, so a failed request
        // leaves the list empty.
        assetsDropDowns.clear();

        // Volley POSTs to Constants.KgetAssets_dropdown with the form body from getParams below,
        // and runs this listener on the main thread when the response arrives.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.KgetAssets_dropdown, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);

                try {

                    JSONObject json = new JSONObject(response);
                    // Only a body whose status is "success" is parsed; any other status leaves the
                    // list empty and logs nothing.
                    if (json.getString("status").equals("success")) {

                        JSONArray assetsArray = json.getJSONArray("assets");

                        for (int i = 0; i < assetsArray.length(); i++) {

                            JSONObject jsonObject = assetsArray.getJSONObject(i);

                            // Each of these keys must be present. A missing key throws
                            // JSONException, which ends the loop, keeps the assets already added
                            // and is only printed.
                            Assets _assets = new Assets();
                            _assets.setAssetId(jsonObject.getString("asset_id"));
                            _assets.setDelete_status(jsonObject.getString("delete_status"));
                            _assets.setDescription(jsonObject.getString("description"));
                            _assets.setAssetType(jsonObject.getString("asset_category"));
                            _assets.setAsset_code(jsonObject.getString("asset_code"));
                            _assets.setAsset_image(jsonObject.getString("asset_image"));
                            _assets.setDetails(jsonObject.getString("details"));

                            // Only rows whose delete_status is "0" are kept. For three rows with
                            // "0", "1" and "0", the list gets the first and the third.
                            if (_assets.getDelete_status().equals("0")) {
                                assetsDropDowns.add(_assets);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the cleared list stays empty.
                Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Read when Volley builds the body, using the value loaded in getSharedPrefs as a
                // decimal string; for example, 73 becomes "73".
                params.put("client_id", String.valueOf(AssetManagerActivity.this.client_id));
                return params;
            }
        };
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);

    }


    private void getAssetAgeData() {

        assetAgeDropdown.clear();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_asset_age, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);

                try {

                    JSONObject json = new JSONObject(response);

                    // Unlike getAssetData, there is no status check: the body must hold an "age"
                    // array, or JSONException leaves the list empty.
                    JSONArray stateArray = json.getJSONArray("age");

                    for (int i = 0; i < stateArray.length(); i++) {

                        JSONObject jsonObject = stateArray.getJSONObject(i);

                        AssetAge _assetage = new AssetAge();
                        _assetage.setAsset_age_id(jsonObject.getString("age_id"));
                        _assetage.setAssetAge(jsonObject.getString("age"));

                        // Every age row is added; there is no delete filter here.
                        assetAgeDropdown.add(_assetage);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(AssetManagerActivity.this.client_id));
                return params;
            }
        };
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);

    }

    private void getAssetStreamData() {

        assetStreamDropDowns.clear();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_asset_stream, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);

                try {

                    JSONObject json = new JSONObject(response);

                    // Rows come from the "stream" array. Each id is read from "stream_id" and each
                    // name from the key "steam", and a row lacking either key stops parsing at
                    // that row.
                    JSONArray streamArray = json.getJSONArray("stream");

                    for (int i = 0; i < streamArray.length(); i++) {

                        JSONObject jsonObject = streamArray.getJSONObject(i);

                        AssetStream _stream = new AssetStream();
                        _stream.setAsset_stream_id(jsonObject.getString("stream_id"));
                        _stream.setAsset_stream(jsonObject.getString("steam"));

                        assetStreamDropDowns.add(_stream);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(AssetManagerActivity.this.client_id));
                return params;
            }
        };
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * The id key "competitro_assetid" is matched exactly as the server sends it.
     */
    private void getCompetitorAssetTypeData() {

        competitorAssetStreamDropDowns.clear();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.Kget_competitorasset_types , new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);
                try {

                    JSONObject json = new JSONObject(response);
                    // Reads "competitor_assets" with no status check. As in the other parsers, a
                    // missing key stops the loop and keeps the rows already added.
                    JSONArray streamArray = json.getJSONArray("competitor_assets");
                    for (int i = 0; i < streamArray.length(); i++) {
                        JSONObject jsonObject = streamArray.getJSONObject(i);
                        CompetitorAssetType _stream = new CompetitorAssetType();
                        _stream.setCompetitro_assetid(jsonObject.getString("competitro_assetid"));
                        _stream.setCompetitor_asset(jsonObject.getString("competitor_asset"));
                        competitorAssetStreamDropDowns.add(_stream);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    }

                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All four requests log under the same tag, so only the message text tells their
                // errors apart.
                Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                        }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", String.valueOf(AssetManagerActivity.this.client_id));
                return params;
                }
        };
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior: super is not called, LocationInformationActivity is
        // started and this activity is finished, whatever the back stack holds.
        startActivity(new Intent(AssetManagerActivity.this, LocationInformationActivity.class));
        finish();
    }
}
