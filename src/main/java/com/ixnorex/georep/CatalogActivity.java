/*
 * Builds a catalogue screen on which a category spinner and a brand spinner add rows to a list,
 * alongside a right-hand navigation drawer grid and a bottom bar of shortcuts to other screens.
 * onCreate reads the user id, the client id, the per-feature access flags and the check-in state
 * from shared preferences once, and keeps them in fields. Every click handler later reads those
 * captured fields, so preference changes made while this screen is open are not seen until it is
 * created again. A locked feature shows an "Upgrade Account" dialog; an open one starts its target
 * activity and finishes this one, and the logout entry clears local tables, counters and two
 * preference files first.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.View;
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

import com.ixnorex.georep.DataObject.Brandmodel;
import com.ixnorex.georep.adapter.BrandAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All state lives in fields filled during onCreate, and the anonymous listeners registered there
 * read those fields long after onCreate returns.
 */
public class CatalogActivity extends AppCompatActivity {
    /**
     * Rows shown in brandList; both spinner listeners append to this one list and nothing in this
     * class removes from it.
     */
    List<Brandmodel> mList=new ArrayList<>();
    String type="";
    /**
     * Raw lists of fixed spinner labels; index 0 of each is a placeholder that the selection
     * listeners skip by comparing its exact text.
     */
    ArrayList CategoryAL=new ArrayList();
    ArrayList BrandAL=new ArrayList();
    AutoCompleteTextView actionbar_search_autocomplete;
    Spinner Category, Brand;
    String CategoryText, BrandText;
    GridView gridView;
    ListView brandList;
    DrawerLayout drawer;
    private Toolbar toolbar;
    /**
     * Static, so it refers to the most recently created instance class-wide until another onCreate
     * replaces it.
     */
    static Context mContext;
    /**
     * The most recent row added to mList; each spinner listener reads the other spinner's value
     * from it before replacing it with a new instance.
     */
    Brandmodel brandmodel;
    int ring_reference_distance;
    SliderAdapter sliderAdapter;
    /**
     * Drawable ids for the drawer grid; the order here fixes which click position in the grid
     * handler maps to which screen.
     */
    Integer[] gridArray;
    TextView blue_action_bar_textview;
    /**
     * Feature flags read in onCreate; only the exact string "0" locks a feature, so a missing key
     * (default "") counts as open.
     */
    String adminLocations,adminCalendar,adminTasks,adminForms,adminContent_library,adminWeb_links,adminSales,adminNotifications,check_out_time;
    LinearLayout bottomcalendarlayout, bottomtasklayout;
    AddLocationSyncModel addLocationSyncModel;
    CompulsoryTaskModel compulsoryTaskModel;
    ProductUpdateTimeModel productupdateModel;
    CartModel cart_model;CalanderSyncModel calanderSyncModel;
    OrdersModel ordersModel;
    SharedPreferences settings;
    SharedPreferences.Editor editor;    String value;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * SaleV is read at click time from settings, not in onCreate, so the dashboard entry sees the
     * current "sale" value.
     */
    String val, SaleV, check_in_time, ringfence;
    /**
     * client_id picks the add-location screen in grid position 2; a missing key yields 0.
     */
    int user_id, client_id, location_id_sharedprefernce;
    /**
     * Does all setup in one pass: views, preference reads, spinner data and listeners, the drawer,
     * and every navigation handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        Category = (Spinner) findViewById(R.id.catagory);
        Brand = (Spinner) findViewById(R.id.brand);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        brandList = (ListView)findViewById(R.id.brandList);
        brandmodel=new Brandmodel();
        // Mode 0 is the value of Context.MODE_PRIVATE; value and val read the same "key" entry,
        // differing only in their default strings.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        mContext = this;
        // Main app preferences under Constants.appName; missing ints read as 0 and missing strings
        // as "". Logout in grid position 12 clears this whole file.
        SharedPreferences prefs = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        adminLocations = prefs.getString("locations", "");
        adminCalendar = prefs.getString("calendar", "");
        adminTasks = prefs.getString("tasks", "");
        adminForms = prefs.getString("forms", "");
        adminContent_library = prefs.getString("content_library", "");
        adminWeb_links = prefs.getString("web_links", "");
        adminSales = prefs.getString("sales", "");
        adminNotifications = prefs.getString("notifications", "");
        // Check-in state kept in a separate file under Constants.check_out; check_out_time and
        // check_in_time decide where the linear1 button goes.
        SharedPreferences loctation_prefs = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = loctation_prefs.getString("check_out_time", "");
        location_id_sharedprefernce = loctation_prefs.getInt("location_id", 0);
        check_in_time = loctation_prefs.getString("check_in_time", "");
        ringfence = loctation_prefs.getString("rigfence", "");
        type = loctation_prefs.getString("type", "");
        // The drawer toggle built later is attached to this same toolbar, so the toolbar must
        // already be installed as the action bar.
        setSupportActionBar(toolbar);

        ((ImageView) findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        // "Select Category" is matched by exact text in the category listener; renaming it here
        // means changing that check too.
        CategoryAL.add("Select Category");
        CategoryAL.add("Category1");
        CategoryAL.add("Select Category2");
        CategoryAL.add("Select Category3");

        // "Brand" is the placeholder the brand listener skips by exact text; both places must
        // change together.
        BrandAL.add("Brand");
        BrandAL.add("Brand1");
        BrandAL.add("Brand2");
        BrandAL.add("Brand3");

        // The same dropdown row layout serves both the closed spinner and its open list.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, CategoryAL);
        Category.setAdapter(arrayAdapter);

        ArrayAdapter arrayAdapterBrand = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, BrandAL);
        Brand.setAdapter(arrayAdapterBrand);
        NavigationView navigationview=(NavigationView)findViewById(R.id.nav_view2);


        // Read once, right after the adapters are attached, before any listener exists; the
        // listeners below never update these two fields.
        CategoryText = Category.getSelectedItem().toString();
        BrandText = Brand.getSelectedItem().toString();

        // A spinner commonly reports its starting selection once it is laid out, so the
        // placeholder check is what stops a row being added at startup; the toast still shows for
        // it.
        Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The toast fires for every selection, the placeholder included, before the filter
                // runs.
                Toast.makeText(CatalogActivity.this, "The category is " + adapterView.getItemAtPosition(i).toString(),Toast.LENGTH_LONG).show();
                // Items are Strings, so equals compares text; a match on the placeholder adds
                // nothing.
                if (!adapterView.getItemAtPosition(i).equals("Select Category")) {
                    // Each selection adds its own row, which keeps the brand picked before it.
                    // The list only grows. A new adapter is created each time, so the whole list
                    // is rebound rather than notified of the change.
                    String brand = brandmodel.getBrand();
                    // A fresh instance keeps earlier rows in mList unchanged. Trace: pick Brand1,
                    // which adds a row with the starting model's category and Brand1; then pick
                    // Category1, which adds a second row (Category1, Brand1).
                    brandmodel = new Brandmodel();
                    brandmodel.setBrand(brand);
                    brandmodel.setCategory(adapterView.getItemAtPosition(i).toString());
                    mList.add(brandmodel);
                    BrandAdapter adapter=new BrandAdapter(getApplicationContext(),mList);
                    brandList.setAdapter(adapter);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirror of the category listener: it carries the last category forward and sets the new
        // brand on a fresh row.
        Brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Toast.makeText(CatalogActivity.this, "The brand is " + adapterView.getItemAtPosition(i).toString(),Toast.LENGTH_LONG).show();
                if (!adapterView.getItemAtPosition(i).equals("Brand")) {
                    // The category comes from the latest row, whichever listener made it, so
                    // alternating picks keep both values current.
                    String category = brandmodel.getCategory();
                    brandmodel = new Brandmodel();
                    brandmodel.setCategory(category);
                    brandmodel.setBrand(adapterView.getItemAtPosition(i).toString());
                    // getBrand was set on the line above from a spinner item, so the logged
                    // message is that item's text.
                    Log.e("brandmodel..",brandmodel.getBrand());
                    mList.add(brandmodel);
                    // Rebinds the whole list with a new adapter built on the shared mList, as the
                    // category listener does.
                    BrandAdapter adapter=new BrandAdapter(getApplicationContext(),mList);
                    brandList.setAdapter(adapter);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // drawer is set only here, after the listeners that use it; each of them dereferences it
        // only inside a callback.
        gridView = (GridView) findViewById(R.id.gridview);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle keeps drawer events in step with the toolbar; syncState applies the current
        // open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Turning off the toggle's indicator leaves no toolbar icon for the drawer, so the
        // menuRight button below is what opens and closes it.
        toggle.setDrawerIndicatorEnabled(false);


        // Fonts come from the app's assets by file name; the semibold face is used only for the
        // blue action bar text.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        ImageView location_image_spanned = (ImageView) findViewById(R.id.location_image);
        location_image_spanned.setVisibility(View.VISIBLE);
        blue_action_bar_textview = (TextView) findViewById(R.id.blue_actionbar_textview);
        blue_action_bar_textview.setVisibility(View.VISIBLE);
        blue_action_bar_textview.setTypeface(typeface);


        // These models are created before the drawer handler is registered; logout at grid
        // position 12 calls clearTable on each.
        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        productupdateModel = new ProductUpdateTimeModel(this);


        TextView after_header1_actionbar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        after_header1_actionbar_textview.setVisibility(View.VISIBLE);
        // Fixed header title for this screen.
        after_header1_actionbar_textview.setText(String.valueOf("Catalogue Builder"));
        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        actionbar_search_autocomplete.setTypeface(tf1);
        // menuRight toggles the right-hand drawer by checking its current state.
        ImageButton fabButton = (ImageButton) findViewById(R.id.menuRight);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }

            }
        });

        // Thirteen entries, positions 0 to 12. Position 11 (sync icon) opens offline check-in and
        // position 12 (logout icon) runs the logout steps.
        gridArray = new Integer[]{
                R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications,
                R.drawable.weblink,R.drawable.support,
                R.drawable.sync, R.drawable.logout};
        // Cells use the row_grid layout and show the drawables in array order.
        sliderAdapter = new SliderAdapter(this, R.layout.row_grid, gridArray);
        gridView.setAdapter(sliderAdapter);

        // Each branch that starts an activity also finishes this one. A locked feature shows the
        // dialog and returns before the drawer-closing code at the end of this handler; every
        // other path reaches it.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                switch (position) {
                    case 0:
                        try {
                            // Read from the PREFS_NAME file at click time, with the string "null"
                            // as default. Only "1" or "0" navigates; any other value starts
                            // nothing, and the drawer just closes.
                            SaleV = settings.getString("sale", "null");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // "1" opens the sales dashboard and "0" opens the standard dashboard.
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
                        // An exact "0" in the locations flag locks the map; any other value, empty
                        // included, opens MapActivity.
                        if (adminLocations.equals("0") || adminLocations == "0") {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                            // Not cancelable, so the user must press OK; the empty OK listener
                            // just lets the dialog close.
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            // getButton gives a usable button only after show has built the
                            // dialog, so the colour is set after show.
                            alert.show();
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            // Returning here skips closing the drawer at the end of the handler,
                            // so the drawer stays open behind the dialog.
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 2:
                        // Stores the current local time in yyyy-MM-dd HH:mm:ss form in a static
                        // field before starting the add-location screen.
                        Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                        // This entry has no access-flag check; client_id 8 goes to
                        // MilestoneAddLocation and every other value, 0 included, goes to
                        // AddLocation.
                        if (client_id == 8) {
                            Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), AddLocation.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 3:
                        // Calendar entry, gated by the calendar flag in the same way as the
                        // locations entry.
                        if (adminCalendar.equals("0") || adminCalendar == "0") {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), Calender.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 4:
                        // Tasks entry, gated by the tasks flag; the bottom-bar linear3 button
                        // applies the same check.
                        if (adminTasks.equals("0") || adminTasks == "0") {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(getResources().getColor(R.color.dialog_button_color));

                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 5:
                        // Forms entry, gated by the forms flag, matching the bottom_form_layout
                        // button.
                        if (adminForms.equals("0") || adminForms == "0") {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 6:
                        // The content library flag gates the Category activity here and on the
                        // linear4 button.
                        if (adminContent_library.equals("0") || adminContent_library == "0") {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), Category.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 7:
                        // The sales flag gates the product list, matching the linear5 button.
                        if (adminSales.equals("0") || adminSales == "0") {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 8:
                        // Notifications entry, gated by the notifications flag, matching the
                        // linear6 button.
                        if (adminNotifications.equals("0") || adminNotifications == "0") {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 9:
                        // Web links entry, gated by the web links flag.
                        if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 10:
                        // Support and offline check-in have no access-flag check.
                        Intent intent = new Intent(getApplicationContext(), Support.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 11:
                        Intent intent1 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                        startActivity(intent1);
                        finish();
                        break;

                    case 13:
                        Intent intent2 = new Intent(getApplicationContext(), CatalogActivity.class);
                        startActivity(intent2);
                        finish();
                        break;
                    case 12:
                        // Logout: clears the local tables, resets the shared counters, runs the
                        // shared logout cleanup, then empties both preference files before opening
                        // MainActivity.
                        compulsoryTaskModel.clearTable();
                        productupdateModel.clearTable();
                        cart_model.clearTable();
                        offlineLocationVisitedModel.clearTable();
                        // Static counters in Singleton would otherwise outlive the session and
                        // carry over into the next login.
                        Singleton.count = 0;
                        Singleton.main_discount_percentage = 0;
                        LogoutUtil.clearDbWhenLogout(getApplicationContext());
                        // This local editor shadows the field of the same name and targets the
                        // Constants.appName file; the PREFS_NAME file behind settings is not
                        // cleared in these steps.
                        SharedPreferences.Editor editor = getSharedPreferences(Constants.appName, MODE_PRIVATE).edit();
                        editor.clear();
                        // commit writes synchronously, so both files are already empty when
                        // MainActivity starts and reads them.
                        editor.commit();

                        SharedPreferences.Editor editor1 = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
                        editor1.clear();
                        editor1.commit();
                        Intent i1 = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i1);
                        finish();
                        break;
                }

                // Looks the drawer up again by id; it is the same view as the field. In
                // left-to-right layouts END is the right side, where this drawer opens.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.END);
            }
        });

        // A second listener beside the toggle: on slide and on open it raises the drawer above its
        // sibling views, and requestLayout applies the new child order.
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


        // The dashboard shortcut is given the darker primary colour, unlike the other shortcuts
        // set up here.
        LinearLayout after_header_dashboard_button = (LinearLayout) findViewById(R.id.linear1);
        after_header_dashboard_button.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        after_header_dashboard_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked in but not out: check_in_time is non-empty and check_out_time holds the
                // all-zero timestamp. Trace: check-in set with that checkout value opens
                // LocationInformationActivity; an empty check_out_time falls through to the map
                // path.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Not checked in: the same locations-flag gate as grid position 1 decides
                    // between the dialog and MapActivity.
                    if (adminLocations.equals("0") || adminLocations == "0") {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        //Creating dialog box
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        // Tasks shortcut; unlike the grid handler it has no drawer to close, so the locked path
        // simply shows the dialog.
        LinearLayout after_header_bottom3_tasks = (LinearLayout) findViewById(R.id.linear3);
        after_header_bottom3_tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminTasks.equals("0") || adminTasks == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent = new Intent(CatalogActivity.this, TaskListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        // Calendar shortcut, gated by the calendar flag.
        LinearLayout after_header_bottom3_calender = (LinearLayout) findViewById(R.id.linear2);
        after_header_bottom3_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminCalendar.equals("0") || adminCalendar == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent = new Intent(CatalogActivity.this, Calender.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        // Catalogue shortcut; the content library flag gates the Category activity, as in grid
        // position 6.
        LinearLayout after_header_Catalogue = (LinearLayout) findViewById(R.id.linear4);
        after_header_Catalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (adminContent_library.equals("0") || adminContent_library == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent = new Intent(getApplicationContext(), Category.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        // linear5 opens the product list and is gated by the sales flag, matching grid
        // position 7.
        LinearLayout after_header_products = (LinearLayout) findViewById(R.id.linear5);
        // Same gate and target as grid position 7, but there is no drawer to close afterwards.
        after_header_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminSales.equals("0") || adminSales == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(intent);
                    finish();
                }
            }
        });



        // Notifications shortcut, gated by the notifications flag like grid position 8.
        LinearLayout bottomnotificationLayout = (LinearLayout) findViewById(R.id.linear6);
        bottomnotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminNotifications.equals("0") || adminNotifications == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Forms shortcut, gated by the forms flag like grid position 5.
        LinearLayout bottomFormLayout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        bottomFormLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminForms.equals("0") || adminForms == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                 } else {
                    Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

}
