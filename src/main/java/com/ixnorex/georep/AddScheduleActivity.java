/*
 * Hosts a two-tab pager ("ADD" and "EDIT") for building a list of schedule rows, with a right-side
 * drawer grid menu, a bottom navigation bar, an online/offline toggle and a spinning sync icon.
 * Leaving the screen through the grid, the bottom bar, the back arrow or the device back key is
 * guarded by isRowsExist: if the tab-0 fragment holds rows, showAlert asks the user to discard
 * them, and a "Yes" passes a string key to setRoute, which performs the navigation. updateDialog
 * edits a single row and writes the result back through the fragment's updateRow or removeRow.
 * onCreate must read preferences before building views because the drawer grid depends on
 * client_id. A connectivity receiver is registered while views are built and unregistered in
 * onDestroy.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.CreateCalendarViewPagerAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.fragments.AddCalendarFragment;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity that is also the click listener for the toolbar, drawer and bottom-bar views, and the
 * listener for connectivity changes reported by NetworkStateReceiver.
 */
public class AddScheduleActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Pager adapter that also looks up the live fragment for a tab position, which isRowsExist and
     * the dialog buttons cast to AddCalendarFragment when the position is 0.
     */
    CreateCalendarViewPagerAdapter adapter;
    private DrawerLayout drawer;

    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private String val;

    /**
     * Written under the "yes" key of the "PRE_NAME" preferences each time the screen is created,
     * so that key always holds "No" after onCreate.
     */
    private String yes = "No", value;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor getEditor;

    private Toolbar toolbar;
    /**
     * Drawable ids for the drawer grid; its order defines which menu action each grid position
     * triggers.
     */
    private Integer[] gridArray;
    private ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    private TaskSyncSubmissionTable taskSyncSubmissionTable;
    private OrdersModel ordersModel;
    private AddLocationSyncModel addLocationSyncModel;
    private CalanderSyncModel calanderSyncModel;

    /**
     * Related toggle Network
     */
    private ImageView toggleOffline, toggleOnline;

    /**
     * related to loading
     */
    private ImageView syncRotateImage;

    private MenuClickOperation menuClickOperation;
    private NotificationDialog notificationDialog;
    private NetworkStateReceiver networkStateReceiver;
    private String adminLocations;

    private ArrayList<Integer> nids = new ArrayList<Integer>();
    private String SaleV, saleVNew;
    /**
     * Read from the Constants.appName preferences, with 0 when absent; client_id decides which
     * drawer grid is built.
     */
    private int user_id, client_id;

    /**
     * Reads preferences first and then builds every view, because addDrawerListenerAndItems
     * branches on client_id, which getSharedPrefs loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule);

        /**
         * Read shared preferences
         */
        getSharedPrefs();

        /**
         * Initialize all views related to this activity
         */
        initViews();

    }

    /**
     * Read shared preferences and store the "yes" flag
     */
    private void getSharedPrefs() {

        // Mode 0 is Context.MODE_PRIVATE; the "key" value falls back to "not defined" when it was
        // never stored.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        val = settings.getString("key", "not defined");

        sharedPreferences = getSharedPreferences("PRE_NAME", 0);
        getEditor = sharedPreferences.edit();
        // commit() writes synchronously, so the flag is on disk before initViews runs.
        getEditor.putString("yes", yes);
        getEditor.commit();

        SharedPreferences shpRef = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = shpRef.getInt("id", 0);
        client_id = shpRef.getInt("client_id", 0);
        // An empty string is the default when no "saleLog" entry exists.
        saleVNew = shpRef.getString("saleLog", "");
    }


    /**
     * Initialize all views related to this activity
     */
    private void initViews() {

        /**For handling menu click operations**/
        menuClickOperation = new MenuClickOperation(this);

        /**For notification dialog**/
        notificationDialog = new NotificationDialog(this);

        /**
         * receive network connection status
         */
        networkStateReceiver = new NetworkStateReceiver();
        // The listener must be added before registering so the first connectivity broadcast
        // already reaches networkAvailable or networkUnavailable; onDestroy undoes both steps.
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        /**
         * for initializing and handling operations of toolbar & drawer
         */
        setToolbar();

        /**
         * for handle drawer listener/listener
         * item menu click operation
         */
        addDrawerListenerAndItems();

        /***
         * for bottom navigation layout
         */
        setBottomNavigationLayout();

        /**
         *Set Tab layout
         */
        setTabLayout();


        /**
         * for notification dialog show
         */
        this.notificationDialog.NotificationDialog();
    }

    /***
     * for initializing and handling operations of toolbar & drawer
     */
    private void setToolbar() {
        // Stores the drawer in a field; addDrawerListenerAndItems and onClick rely on it, so
        // setToolbar must run first.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is synced and then has its indicator turned off, so no hamburger icon is
        // drawn; the drawer is opened only by the menuRight button handled in onClick.
        toggle.syncState();

        /**
         * option menu icon appearance
         */
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);

        /**
         * nav menu click operation
         */
        ImageButton menuRightImageButton = (ImageButton) findViewById(R.id.menuRight);
        // Clicks are routed to this activity's onClick, which opens or closes the drawer on the
        // right edge.
        menuRightImageButton.setOnClickListener(this);

        /**
         * image for loading
         */
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);

        // Called before networkToggleOperations so the toggle images are wired after the
        // network-based state is set.
        NetworkHandler.setToggleStateByNetwork(this);
        /**
         * network toggle operations
         */
        networkToggleOperations();

        /**
         * close img on nav part
         */
        ImageView closeImg = (ImageView) findViewById(R.id.close);
        closeImg.setOnClickListener(this);

        /**
         * This method is used show notification icon at notification
         *
         */
        showNotificationCountOnMenu();
        /**
         * show alert when content downloading from server
         */
        contentDownloadingAlert();

        /**
         * Set custom typeface for header title
         */
        TextView headingActionBar = (TextView) findViewById(R.id.black_actionbar_textview);
        // Loads the font from the assets folder on every call; the file name must match an asset
        // or createFromAsset fails.
        Typeface montserratSemi = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        headingActionBar.setTypeface(montserratSemi);

        // The location icon in the shared action bar layout is hidden on this screen, while the
        // calendar back arrow is shown and routed to onBackPressed through onClick.
        ImageView locationImg = (ImageView) findViewById(R.id.location_image);
        locationImg.setVisibility(View.GONE);

        ImageView calendarBackImg = (ImageView) findViewById(R.id.calendar_back_arrow);
        calendarBackImg.setOnClickListener(this);
        calendarBackImg.setVisibility(View.VISIBLE);
    }

    /**
     * for handle drawer listener/listener
     */
    private void addDrawerListenerAndItems() {
        /***
         * for nav open close custom operations
         */
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() // anonymous class
        {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // Raising the drawer above its siblings while it slides or opens keeps it drawn
                // over the content, and requestLayout makes the new child order take effect.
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

        // The NavigationView reference is looked up but the menu itself is the GridView filled
        // from gridArray.
        NavigationView view = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridView2 = (GridView) findViewById(R.id.gridview);

        /**
         * if condition for show \ hide record transpo sale
         */
        if (client_id == 73 || client_id == 16) {

            // This grid has 14 entries and includes record_transpo_sale at position 8, so every
            // later item sits one position further than in the other grid; for example, position 9
            // is notifications here but weblink in the 13-entry grid, and each grid therefore has
            // its own click handler in MenuClickOperation.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView2.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent,
                                        View v, int position, long id) {
                    // With unsaved rows the position is passed through showAlert and replayed by
                    // setRoute under "GRID_FOR_PERTICULAR_USERS"; without rows it is handled at
                    // once.
                    if (isRowsExist()) {
                        showAlert("GRID_FOR_PERTICULAR_USERS", position);
                    } else {
                        menuClickOperation.clickItemForPerticularUsers(position);
                    }

                }
            });
        } else {

            // 13-entry grid for all other clients; positions reach clickItemForAllUsers directly
            // or after the discard prompt under "GRID_FOR_ALL_USERS".
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView2.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent,
                                        View v, int position, long id) {

                    if (isRowsExist()) {
                        showAlert("GRID_FOR_ALL_USERS", position);

                    } else {
                        menuClickOperation.clickItemForAllUsers(position);
                    }
                }
            });
        }
    }

    /**
     * bottom navigation header click
     */
    private void setBottomNavigationLayout() {

        //Bottom navigation

        LinearLayout location_bottom = (LinearLayout) findViewById(R.id.linear1);
        location_bottom.setOnClickListener(this);

        LinearLayout calendar_bottom = (LinearLayout) findViewById(R.id.linear2);
        // Marks linear2 as the current section, both by background colour and through the
        // "BOTTOM_OPTION_CALENDAR" selection passed to CommonFunctions.
        calendar_bottom.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(AddScheduleActivity.this, "BOTTOM_OPTION_CALENDAR", "");
        calendar_bottom.setOnClickListener(this);

        LinearLayout tasks_bottom = (LinearLayout) findViewById(R.id.linear3);
        tasks_bottom.setOnClickListener(this);

        LinearLayout content_bottom = (LinearLayout) findViewById(R.id.linear4);
        content_bottom.setOnClickListener(this);

        LinearLayout product_bottom = (LinearLayout) findViewById(R.id.linear5);
        product_bottom.setOnClickListener(this);

        LinearLayout notification_bottom = (LinearLayout) findViewById(R.id.linear6);
        notification_bottom.setOnClickListener(this);

        LinearLayout forms_bottom = (LinearLayout) findViewById(R.id.bottom_form_layout);
        forms_bottom.setOnClickListener(this);

        // One light typeface is shared by all six bottom labels; the forms layout gets a click
        // listener but no label is restyled here.
        Typeface bottom_menu = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);

        bottom_notification_name.setTypeface(bottom_menu);
        bottom_sales_name.setTypeface(bottom_menu);
        bottom_content_name.setTypeface(bottom_menu);
        bottom_task_name.setTypeface(bottom_menu);
        bottom_calendar_name.setTypeface(bottom_menu);
        bottom_location_name.setTypeface(bottom_menu);
    }

    /**
     * This method is used for show notification counting icon when offline data exists
     */
    private void showNotificationCountOnMenu() {
        // Each model is built with this activity as its Context before its row count is read.
        this.taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        this.ordersModel = new OrdersModel(this);
        this.addLocationSyncModel = new AddLocationSyncModel(this);
        this.calanderSyncModel = new CalanderSyncModel(this);

        int getNotificationCountTask = this.taskSyncSubmissionTable.getRowCountInTask();
        int getNotificationCountOrders = this.ordersModel.getRowCountInOrder();
        int getNotificationCountAddLocation = this.addLocationSyncModel.getRowCountInAddLocation();
        int getNotificationCountVisitWeekData = this.calanderSyncModel.getRowCountInLocationVisit();

        RecordSaleSyncSubmissionTable recordSaleSyncObject = new RecordSaleSyncSubmissionTable(this);

        int getNotificationRecordSale = recordSaleSyncObject.getRowCountInRecordSales();

        // The badge is only made visible here, never hidden; it starts from whatever visibility
        // the layout gives it.
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView notificationCountIcon = (ImageView) findViewById(R.id.menu_notification_count);
            notificationCountIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds two tabs and links them to the pager in both directions: the page-change listener
     * moves the tab indicator when the user swipes, and the tab-selected listener moves the pager
     * when a tab is tapped.
     */
    private void setTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout.addTab(tabLayout.newTab().setText("ADD"));
        tabLayout.addTab(tabLayout.newTab().setText("EDIT"));

        // The tab count (2) is passed to the adapter, so tabs must be added before this line.
        adapter = new CreateCalendarViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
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
     * Finds both toggle images and keeps them in fields, because networkAvailable and
     * networkUnavailable switch their visibility later.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * show alert when content downloading from server
     */
    private void contentDownloadingAlert() {
        // Spins the sync icon when any of these Singleton download flags is true; only when all
        // are false is the icon hidden and its animation cleared. The check runs once, from
        // setToolbar.
        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent
                || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList
                || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories
                || Singleton.isGetProductType || Singleton.isGetAllProducts || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting
                || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
            rotateLoading();
        } else {
            // clearAnimation stops any animation left running on the view, not only its
            // visibility.
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }


    /**
     * loading in progress animation
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        // INFINITE repeat keeps the icon turning until clearAnimation is called on it.
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
    }
    /**
     * Shared by both time pickers in updateDialog; each click on a time field creates a new dialog
     * and replaces this reference.
     */
    TimePickerDialog timePickerDialog;

    /**
     * Shows a dialog to edit one schedule row at the given list position: date and times come from
     * the row, pickers change the displayed text, and the update button copies that text back into
     * the same row object before calling the tab-0 fragment's updateRow; delete calls removeRow
     * with the same position.
     */
    public void updateDialog(final Today_Week_DataObject schedulesList, final int position) {
        Typeface tfBold = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface tfOpenSansRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        // One-element arrays let the anonymous listeners below change these values, since captured
        // locals must be final; "" and -1 mean no frequency has been picked yet.
        final String[] frequncyValue = {""};
        final int[] frequencyId = {-1};


        // Built without a title and not dismissed by touches outside, so it closes only through
        // the close text or the update and delete buttons.
        final Dialog productDialog = new Dialog(this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_update_schedule_dialog);

        TextView tv_id_close = (TextView) productDialog.findViewById(R.id.tv_id_close);
        tv_id_close.setTypeface(tfBold);

        Button btn_id_update_schedule = (Button) productDialog.findViewById(R.id.btn_id_update_schedule);
        Button btn_id_delete_schedule = (Button) productDialog.findViewById(R.id.btn_id_delete_schedule);

        final TextView scheduleDateTextView = (TextView) productDialog.findViewById(R.id.tv_id_schedule_date);
        final TextView startTimeTextView = (TextView) productDialog.findViewById(R.id.tv_id_start_time);
        final TextView endTimeTextView = (TextView) productDialog.findViewById(R.id.tv_id_end_time);
        final Spinner sp_frequency = (Spinner) productDialog.findViewById(R.id.sp_frequency);

        // The row is expected to hold times as "HH:mm" and the date as "dd/MM/yyyy"; the same text
        // is shown first and then parsed below.
        String stratTime = schedulesList.getSchedule_time();
        String endTime = schedulesList.getEnd_time();
        String scheduleDate = schedulesList.getSchedule_date();
        startTimeTextView.setText(stratTime);
        endTimeTextView.setText(endTime);
        scheduleDateTextView.setText(scheduleDate);

        //for time
        final Calendar calendar = Calendar.getInstance();
        // All three parses share one try block, so a bad start time skips the end time and the
        // date; the calendar then keeps the current date and time from getInstance.
        Date date1 = null;
        Date date2 = null;
        try {
            // For "14:30" the parsed Date has getHours() 14 and getMinutes() 30 in the default
            // time zone; only those two fields are used.
            date1 = new SimpleDateFormat("HH:mm").parse(stratTime);
            date2 = new SimpleDateFormat("HH:mm").parse(endTime);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            calendar.setTime(dateFormat.parse(scheduleDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse leaves the value null, so the current time is used instead, preventing a
        // NullPointerException on getHours below.
        if (date1 == null) {
            date1 = new Date();
        }
        if (date2 == null) {
            date2 = new Date();
        }

        // The pickers open at the times parsed from the schedule, or at the current time when a
        // time does not parse; the start and end values are updated
        // when a new time is chosen, so reopening either picker shows the last choice.
        final int[] mHourStart = {date1.getHours()};
        final int[] mMinuteStart = {date1.getMinutes()};
        final int[] mHourEnd = {date2.getHours()};
        final int[] mMinuteEnd = {date2.getMinutes()};
        //Setting listener to start time textview
        startTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The 24-hour picker starts from mHourStart and mMinuteStart; onTimeSet stores the
                // choice back into them so the next open starts there.
                timePickerDialog = new TimePickerDialog(AddScheduleActivity.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        mHourStart[0] = hourOfDay;
                        mMinuteStart[0] = minute;
                        // %02d pads both fields to two digits, so hour 9 and minute 5 give
                        // "09:05", matching the "HH:mm" form parsed above.
                        startTimeTextView.setText(String.format("%02d:%02d", hourOfDay, minute));

                    }
                }, mHourStart[0], mMinuteStart[0], true);

                timePickerDialog.show();
            }
        });

        endTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                timePickerDialog = new TimePickerDialog(AddScheduleActivity.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        mHourEnd[0] = hourOfDay;
                        mMinuteEnd[0] = minute;
                        endTimeTextView.setText(String.format("%02d:%02d", hourOfDay, minute));

                    }
                }, mHourEnd[0], mMinuteEnd[0], true);

                timePickerDialog.show();
            }
        });

        // Calendar.MONTH is zero-based, so a month field of 11 gives mMonth 10, which is the form
        // DatePickerDialog expects; these values are final, so the date picker always opens at the
        // row's original date, not at the last date picked.
        final int mYear = calendar.get(Calendar.YEAR); // schedule year
        final int mMonth = calendar.get(Calendar.MONTH); // schedule month
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH); // schedule day

        //Setting listener to schedule date textview
        scheduleDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddScheduleActivity.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so 1 is added back: dayOfMonth 5 with
                                // monthOfYear 2 gives "05/03/" followed by the year, the same
                                // "dd/MM/yyyy" form parsed earlier.
                                scheduleDateTextView.setText(String.format("%02d", dayOfMonth) + "/"
                                        +  String.format("%02d", (monthOfYear + 1)) + "/" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // The fragment is fetched for the tab showing now; the row object is changed in place even
        // when that tab is not 0, but only tab 0 gets updateRow.
        btn_id_update_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int getCurrentTabPosition = viewPager.getCurrentItem();
                Fragment fragment = adapter.getRegisteredFragment(getCurrentTabPosition);
                // Frequency fields are overwritten only when a spinner selection was recorded;
                // otherwise the row keeps its previous type and id.
                if (!frequncyValue[0].isEmpty()) {
                    schedulesList.setFrequencyType(frequncyValue[0]);
                }
                if (frequencyId[0] != -1) {
                    schedulesList.setFrequencyId(frequencyId[0]);
                }
                // Date and times are taken from the displayed text, which holds either the row's
                // original values or the last picker choice.
                schedulesList.setSchedule_date(scheduleDateTextView.getText().toString());
                schedulesList.setSchedule_time(startTimeTextView.getText().toString());
                schedulesList.setEnd_time(endTimeTextView.getText().toString());

                if (getCurrentTabPosition == 0) {
                    ((AddCalendarFragment) fragment).updateRow(schedulesList, position);
                }
                // The dialog closes after update whatever the current tab.
                productDialog.dismiss();
            }
        });

        // Removes the row at the position passed to updateDialog, again only when tab 0 is
        // showing, and closes the dialog.
        btn_id_delete_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int getCurrentTabPosition = viewPager.getCurrentItem();
                Fragment fragment = adapter.getRegisteredFragment(getCurrentTabPosition);
                if ((getCurrentTabPosition == 0)) {
                    ((AddCalendarFragment) fragment).removeRow(position);
                }
                productDialog.dismiss();
            }
        });
        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        // The spinner lists Constants.FREQUENCY_VALUE; a selected position is both the index into
        // that array and the stored frequency id.
        sp_frequency.setAdapter(new ArrayAdapter(this, R.layout.frequency_type_spinner_item, Constants.FREQUENCY_VALUE));
        // The row's frequency id is used as a spinner index, so it must lie within the bounds of
        // FREQUENCY_VALUE.
        sp_frequency.setSelection(schedulesList.getFrequencyId());
        sp_frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records both the text and its index for the update button to copy into the row.
                frequncyValue[0] = Constants.FREQUENCY_VALUE[position];
                frequencyId[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Sizes the dialog to 90% of the screen width and 85% of its height before show; on a
        // 1080-pixel-wide screen the width is (int)(1080 * .9) = 972.
        productDialog.getWindow().getAttributes().width = (int) ((CommonFunctions.getDeviceMetrics(this).widthPixels) * .9);
        productDialog.getWindow().getAttributes().height = (int) ((CommonFunctions.getDeviceMetrics(this).heightPixels) * .85);
        productDialog.show();
    }

    /**
     * Asks whether to discard the current rows; only "Yes" acts, by handing requestFrom and
     * positionIfRequire to setRoute, while "No" just closes the dialog and the user stays on this
     * screen.
     */
    public void showAlert(final String requestFrom, final int positionIfRequire) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so back or outside taps cannot close it; one of the two buttons must be
        // pressed.
        alertDialogBuilder.setMessage("Do you wish to discard the current items?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setRoute(requestFrom, positionIfRequire);
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // getButton returns the buttons only after show has created the dialog, which is why the
        // colour is applied after show.
        int color = getResources().getColor(R.color.dialog_button_color);
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(color);
        alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextColor(color);
    }

    /**
     * True only when tab 0 is showing and its AddCalendarFragment holds a non-null, non-empty
     * schedulesList; tab 1 always yields false, so leaving from it is never prompted.
     */
    private boolean isRowsExist() {
        int getCurrentTabPosition = viewPager.getCurrentItem();
        Fragment fragment = adapter.getRegisteredFragment(getCurrentTabPosition);
        // The cast to AddCalendarFragment is made only for position 0, the tab that holds the list
        // of rows.
        if (getCurrentTabPosition == 0) {
            ArrayList<Today_Week_DataObject> schedulesList = ((AddCalendarFragment) fragment).schedulesList;

            if ((schedulesList != null) && (schedulesList.size() > 0)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the toolbar, drawer and bottom-bar clicks; each bottom item either navigates at once
     * or, when rows exist, asks first using a key that setRoute maps back to the same
     * MenuClickOperation call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.menuRight:
                // The drawer is attached to the right edge, so both opening and closing use
                // Gravity.RIGHT.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            // "NAVIGATION" passed with -1 tells setRoute to call bottomLocationNavigation; the
            // position argument is ignored for these bottom-bar keys.
            case R.id.linear1:
                if (isRowsExist()) {
                    showAlert("NAVIGATION",-1);
                } else {
                    menuClickOperation.bottomLocationNavigation();
                }
                break;
            case R.id.linear2:
                if (isRowsExist()) {
                    showAlert("CALENDAR",-1);
                } else {
                    menuClickOperation.calendarButton();
                }
                break;
            case R.id.linear3:
                if (isRowsExist()) {
                    showAlert("TASKS",-1);
                } else {
                    menuClickOperation.tasksButton();
                }
                break;
            case R.id.linear4:
                if (isRowsExist()) {
                    showAlert("CONTENT",-1);
                } else {
                    menuClickOperation.contentLibraryButton();
                }
                break;
            case R.id.linear5:
                if (isRowsExist()) {
                    showAlert("PRODUCT",-1);
                } else {
                    menuClickOperation.productButton();
                }
                break;
            case R.id.linear6:
                if (isRowsExist()) {
                    showAlert("NOTIFICATION",-1);
                } else {
                    menuClickOperation.notificationsButton();
                }
                break;
            case R.id.bottom_form_layout:
                if (isRowsExist()) {
                    showAlert("FORMS",-1);
                } else {
                    menuClickOperation.formsButton();
                }
                break;
            // Goes through onBackPressed so the back arrow is guarded by the same discard prompt
            // as the device back key.
            case R.id.calendar_back_arrow:
                onBackPressed();
                break;
        }
    }

    /**
     * Re-runs the network-based toggle state, then flips the images to online only when the toggle
     * setting is TOGGLE_SET_BY_NETWORK; with any other setting the images are left as they are.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of networkAvailable: shows the offline image only while the toggle follows the
     * network.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the addListener and registerReceiver done in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the receiver's listeners and unregisters the receiver
        // registered in initViews.
        this.networkStateReceiver.removeListener(this);
        this.unregisterReceiver(this.networkStateReceiver);
    }

    /**
     * With unsaved rows the back key only shows the prompt; the "DEVICE_BACK" route then opens
     * Calender and finishes instead of calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        // Without rows the default back behaviour runs directly.
        if (isRowsExist()) {
            showAlert("DEVICE_BACK", -1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps each key passed to showAlert to its navigation; keys not listed here do nothing.
     */
    private void setRoute(String requestFrom, int positionIfRequire) {
        switch (requestFrom) {
            case "GRID_FOR_ALL_USERS":
                menuClickOperation.clickItemForAllUsers(positionIfRequire);
                break;
            case "GRID_FOR_PERTICULAR_USERS":
                menuClickOperation.clickItemForPerticularUsers(positionIfRequire);
                break;
            // Starts Calender explicitly and finishes this activity, so it is removed from the
            // back stack after the user agrees to discard.
            case "DEVICE_BACK":
                startActivity(new Intent(this, Calender.class));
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
        }
    }


    /**
     * Shows a non-cancelable "You are in offline mode." message with one OK button whose listener
     * does nothing beyond the default dismiss.
     */
    public void showNetworkAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("You are in offline mode.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // Colour is set after show, when the positive button exists.
        int color = getResources().getColor(R.color.dialog_button_color);
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(color);
    }
}
