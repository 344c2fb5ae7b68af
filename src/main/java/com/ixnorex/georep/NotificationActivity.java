/*
 * Builds a notifications screen that carries the app's shared right-side menu drawer and bottom
 * tab bar, with the notification tab shown as the current one. Everything happens in onCreate: it
 * reads saved preferences and the last product-update stamp, logs how the current date and time
 * compare with that stamp, and asks the sync tables for their row counts. It then shows an offline
 * badge when CommonFunctions reports pending data and attaches click handlers. Each navigation
 * handler starts another activity and finishes this one, so this screen does not stay on the back
 * stack. The logout tile wipes local tables and both preference files first, and back closes an
 * open drawer before returning to the dashboard.
 */
package com.ixnorex.georep;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Read once from preferences in onCreate and then kept as fields; later changes to the stored
     * values are not seen while this activity lives.
     */
    int user_id;
    int ring_reference_distance;
    int location_id_sharedprefernce;
    String check_in_time = "";
    String SaleV;
    String check_out_time;
    /**
     * Filled from ProductUpdateTimeModel with the stored update date at index 0 and the stored
     * update time at index 1.
     */
    ArrayList<String> timeArray = new ArrayList<>();
    Date updateDate, currentDate, updateTime, currentTime;

    SharedPreferences settings;
    SharedPreferences.Editor editor;
    String value, val;
    CompulsoryTaskModel compulsoryTaskModel;

    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;

    Context mContext;


    /**
     * Placeholder that onCreate replaces with the current date formatted in the
     * Africa/Johannesburg zone.
     */
    String currentDateString = "0000-00-00";
    ProductUpdateTimeModel productupdateModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * Kept at this default whenever the product model returns an empty list, so parsing always has
     * a value to work on.
     */
    private String updatetimeString="00:00:00";
    private String currenttimeString="00:00:00";
    String update_dateString = "0000-00-00";
    CartModel cart_model;
    String ringfence;

    DrawerLayout drawer;

    ListView listview;

    Double latitude;
    Double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comming_soon);

        // Reads "key" and copies it into "key1" of the same file; if "key" is absent, the literal
        // "not defined" is what gets written.
        settings = NotificationActivity.this.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        editor = settings.edit();
        value = settings.getString("key", "no value");

        val = settings.getString("key", "not defined");
        editor.putString("key1", val);
        // commit writes synchronously on the main thread and returns a success flag, which is not
        // checked here.
        editor.commit();


        productupdateModel = new ProductUpdateTimeModel(this);
        offlineLocationVisitedModel=new OfflineLocationVisitedModel(NotificationActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);


        // Both indexes are read once the list is non-empty, so the model must return at least two
        // entries whenever it returns any.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString =timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        // The date and time are formatted in the Africa/Johannesburg zone, so both strings
        // describe that local wall clock whatever the device zone is.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        sdf2.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = sdf1.format(date);
        currenttimeString = sdf2.format(date);
        Log.e("Current date and time", currentDateString);


        // These formatters use the device's default zone. The time-only parse yields a Date on the
        // epoch day, so comparing two parsed times compares only the time of day.
        SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfo1 = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = sdfo.parse(currentDateString);
            updateDate = sdfo.parse(update_dateString);
            updateTime = sdfo1.parse(updatetimeString);
            currentTime = sdfo1.parse(currenttimeString);


            // Date.compareTo returns -1, 0 or 1; for example, a current time of 14:05:00 against a
            // stored 09:30:00 gives time_diff 1. Both results are only logged.
            int date_diff = currentDate.compareTo(updateDate);
            int time_diff = currentTime.compareTo(updateTime);
            Log.e("current_time", currentDateString);
            Log.e("database time", update_dateString);
            Log.e("date_diff", String.valueOf(date_diff));
            Log.e("time_diff", String.valueOf(time_diff));


        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        cart_model = new CartModel(getApplicationContext());
        SharedPreferences prefs = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // A missing user id or ring distance reads as 0.
        user_id = prefs.getInt("id", 0);
        ring_reference_distance = prefs.getInt("ring_reference_distance", 0);

        // Visit state lives in a separate preference file, which the logout tile clears on its
        // own.
        SharedPreferences prefs1 = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = prefs1.getString("check_out_time", "");
        location_id_sharedprefernce = prefs1.getInt("location_id", 0);
        check_in_time = prefs1.getString("check_in_time", "");
        ringfence = prefs1.getString("rigfence", "");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The built-in drawer icon is hidden, so the right drawer opens only through the menuRight
        // button below.
        toggle.setDrawerIndicatorEnabled(false);


        ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the right-hand drawer: closes it if it is open, otherwise opens it.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);

                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        ImageView close = (ImageView) findViewById(R.id.close);


        taskSyncSubmissionTable = new TaskSyncSubmissionTable(NotificationActivity.this);
        ordersModel = new OrdersModel(NotificationActivity.this);
        addLocationSyncModel = new AddLocationSyncModel(NotificationActivity.this);
        calanderSyncModel = new CalanderSyncModel(NotificationActivity.this);
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable=new RecordSaleSyncSubmissionTable(NotificationActivity.this);

        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();




        // The notification badge in the menu starts hidden in the layout and becomes visible only
        // when offline data exists.
        if (CommonFunctions.isOfflineDataExist(NotificationActivity.this)) {
            ImageView notificationImage = (ImageView) findViewById(R.id.menu_notification_count);
            notificationImage.setVisibility(View.VISIBLE);
        }


        // The close icon inside the drawer closes only the right drawer.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        TextView tv = (TextView) findViewById(R.id.black_actionbar_textview);
        // The font is loaded from assets on each onCreate and applied to the title bar text.
        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        tv.setTypeface(tf);
        tv.setText("Notifications");


        ImageView location = (ImageView) findViewById(R.id.location_image);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish is called after startActivity so the dashboard replaces this screen
                // rather than stacking on top of it.
                Intent intent = new Intent(NotificationActivity.this,DashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        // The order of these drawables fixes the grid positions that the click switch below relies
        // on, so reordering them changes which screen each tile opens.
        Integer[] grid = {
                R.drawable.dashboard,
                R.drawable.locations,
                R.drawable.add_location,
                R.drawable.calender,
                R.drawable.tasks,
                R.drawable.duplicatecontent,
                R.drawable.product,
                R.drawable.notifications,
                R.drawable.profile,
                R.drawable.support,
                R.drawable.logout,
                R.drawable.sync
        };
        SliderAdapter sliderAdapter = new SliderAdapter(NotificationActivity.this, R.layout.row_grid, grid);
        gridView.setAdapter(sliderAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each case opens one screen and finishes this one. Position 8 has no case, so
                // that tile only closes the drawer below.
                switch (position) {


                    case 0:
                        Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                        startActivity(intent);
                        finish();

                        break;
                    case 1:

                            Intent i = new Intent(getApplicationContext(), MapActivity.class);
                            startActivity(i);
                            finish();

                        break;
                    case 2:

                        // Stamps the shared Singleton with the device's local time in the default
                        // locale just before AddLocation starts.
                        Date c = Calendar.getInstance().getTime();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String formattedDate = df.format(c);
                        Singleton.addLocationTimeStamp = formattedDate;
                        Intent intent2 = new Intent(getApplicationContext(), AddLocation.class);
                        startActivity(intent2);
                        finish();

                        break;
                    case 3:

                        Intent intent4 = new Intent(getApplicationContext(), Calender.class);
                        startActivity(intent4);
                        finish();

                        break;

                    case 4:

                        Intent intent5 = new Intent(getApplicationContext(), TaskListActivity.class);
                        startActivity(intent5);
                        finish();

                        break;
                    case 5:

                        Intent intent6 = new Intent(getApplicationContext(), Category.class);
                        startActivity(intent6);
                        finish();

                        break;
                    case 6:

                        Intent intentproduct = new Intent(getApplicationContext(), ProductListExample.class);
                        startActivity(intentproduct);
                        finish();

                        break;
                    case 7:

                        // Selecting the notification tile starts a fresh copy of this activity and
                        // finishes the current one, which reloads the screen.
                        Intent intentnotification = new Intent(getApplicationContext(), NotificationActivity.class);
                        startActivity(intentnotification);
                        finish();

                        break;
                    case 9:
                        Intent intentsupport = new Intent(getApplicationContext(), Support.class);
                        startActivity(intentsupport);
                        finish();

                        break;

                    case 10:

                        // Logout clears the compulsory-task, product-update, cart and
                        // offline-visit tables, then resets the shared counters in Singleton.
                        compulsoryTaskModel.clearTable();
                        productupdateModel.clearTable();
                        cart_model.clearTable();
                        offlineLocationVisitedModel.clearTable();


                        Singleton.count =0;

                        Singleton.main_discount_percentage=0.0;
                        SharedPreferences settings = getSharedPreferences(Constants.appName,
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = settings.edit();
                        // Clearing the app preference file removes the stored user id along with
                        // everything else in it.
                        edit.clear();
                        edit.commit();
                        AddLocationSyncModel addLocationSyncModel = new AddLocationSyncModel(getApplicationContext());
                        addLocationSyncModel.clearTable();

                        CalanderSyncModel calanderSyncModel = new CalanderSyncModel(getApplicationContext());
                        calanderSyncModel.clearTable();

                        OrdersModel ordersModel = new OrdersModel(getApplicationContext());
                        ordersModel.clearTable();

                        OrderItemsModel orderItemsModel = new OrderItemsModel(getApplicationContext());
                        orderItemsModel.clearTable();

                        TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(getApplicationContext());
                        taskQuestionsSyncTable.clearTable();

                        TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(getApplicationContext());
                        taskSyncSubmissionTable.clearTable();

                        // The check-out file is cleared as well, so no visit state survives into
                        // the next login on MainActivity.
                        SharedPreferences settings3 = getSharedPreferences(Constants.check_out,
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit3 = settings3.edit();
                        edit3.clear();
                        edit3.commit();
                        Intent intent7 = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent7);
                        finish();
                        break;

                    case 11:
                        Intent intent9 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                        startActivity(intent9);
                        finish();

                        break;
                }
                // Runs after every case, including positions with no case, so the drawer always
                // closes after a tile is tapped.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END);
            }
        });


        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Raises the drawer above the other children while it slides and when it opens, so
                // the content below does not draw over it. requestLayout applies the new child
                // order.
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


        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A check-out time equal to the all-zero stamp together with a non-empty check-in
                // time means a visit is in progress, so the tab opens LocationInformationActivity.
                // Otherwise, for example when check_in_time is empty, it opens MapActivity.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent intenttask = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intenttask);
                    finish();

                } else {
                    Intent i = new Intent(getApplicationContext(), MapActivity.class);
                    startActivity(i);
                    finish();

                }


            }
        });

        LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Opens the task list and finishes this screen, like the other bottom tabs.
                Intent intent = new Intent(NotificationActivity.this,TaskListActivity.class);
                startActivity(intent);
                finish();
            }
        });


        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NotificationActivity.this,Calender.class);
                startActivity(intent);
                finish();
            }
        });

        LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Category screen is the one the drawer's duplicatecontent tile also opens.
                Intent intenttask = new Intent(getApplicationContext(), Category.class);
                startActivity(intenttask);
                finish();

            }
        });

        LinearLayout linear5 = (LinearLayout) findViewById(R.id.linear5);
        linear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intenttask = new Intent(getApplicationContext(), ProductListExample.class);
                startActivity(intenttask);
                finish();
            }
        });

        LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);

        // Highlights the notification tab's background as the current one. CommonFunctions then
        // marks its icon with the BOTTOM_OPTION_NOTIFICATION key.
        linear6.setBackgroundColor(getResources().getColor(R.color.primary_darker));


        CommonFunctions.setBottomBarIconSelectedColor(NotificationActivity.this, "BOTTOM_OPTION_NOTIFICATION", "");

        linear6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the current tab restarts this activity instead of doing nothing.
                Intent intentsupport = new Intent(getApplicationContext(), NotificationActivity.class);
                startActivity(intentsupport);
                finish();

            }
        });

        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);
        // One light typeface is loaded and shared by all six bottom-bar labels.
        Typeface tftextBottom10 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        bottom_notification_name.setTypeface(tftextBottom10);
        bottom_sales_name.setTypeface(tftextBottom10);
        bottom_content_name.setTypeface(tftextBottom10);
        bottom_task_name.setTypeface(tftextBottom10);
        bottom_calendar_name.setTypeface(tftextBottom10);
        bottom_location_name.setTypeface(tftextBottom10);
    }

    @Override
    public void onBackPressed() {
        // The layout is looked up again here, because the field is only set in onCreate.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A first back press only closes an open end-side drawer and stays on this screen.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            return;
        }

        // Reached only when the drawer is closed, so back leaves for the dashboard.
        Intent intent=new Intent(getApplicationContext(),DashBoardActivity.class);
        startActivity(intent);
        finish();
    }
}
