/*
 * Builds an add-location form from the client's field settings and fills it either from the device
 * position or from a picked in-progress location. It validates the form, then sends it to the
 * server or stores it for the sync, and finally walks the rep through the matching tasks and
 * forms. onCreate puts one label and EditText per shown FIELDS row into fieldEditTexts, while
 * searchedValues holds a picked location's values for rows that stay hidden; value() reads through
 * both, so hidden fields still supply text. submitFunctionality validates and calls submitOnline
 * or storeOffline, and both end in locationSubmitted, which sets the shared Singleton location
 * keys before nextStep reads them. nextStep, re-entered from onResume, cycles through
 * TaskListActivity and FormMainPage until nothing is left to offer, then opens screenAfterSubmit
 * and finishes.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.adapter.AddLocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Add-location form for every client but 8 (MilestoneAddLocation). The fields are the ones the
 * client's location field settings turn on (Constants.LOC_FIELD_* ints in the Constants.appName
 * preferences, 1 = shown; the *_MNDTRY twin 1 = compulsory); the location name is always asked.
 * A new location takes the rep's position, or an existing added location is completed after
 * picking it in the search box. Online it is posted to KAdd_location, offline it is stored in
 * AddLocationSyncModel for the add-location sync. Then the client's add-location tasks and forms
 * for the location's type, group or group split are opened, the compulsory ones until done.
 */
public class AddLocation extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Request codes handed to the camera intent; onActivityResult tells the two photos apart only
     * by these, so the two values must stay different.
     */
    private static final int PICK_CAMERA_LOCATION_IMAGE = 2;
    private static final int PICK_CAMERA_ADDITIONAL_IMAGE = 3;

    /**
     * Shown flag, compulsory flag, label and the request parameter, as the add-location syncs
     * post them. The parameters after asylum_permit_number have no sync parameter: they take the
     * key the add-location search reply carries for the field (trader_email,
     * trader_whatsapp_number, type_of_id, type_of_id_number, competitor_device), else the name of
     * their stored column or bean field.
     */
    private static final String[][] FIELDS = {
            {Constants.LOC_FIELD_LOCATION_NAME, Constants.LOC_FIELD_LOCATION_NAME_MNDTRY, "Location Name", "loc_name"},
            {Constants.LOC_FIELD_STREET_ADDRESS, Constants.LOC_FIELD_STREET_ADDRESS_MNDTRY, "Street Address", "street_name"},
            {Constants.LOC_FIELD_CITY, Constants.LOC_FIELD_CITY_MNDTRY, "City", "city"},
            {Constants.LOC_FIELD_STATE, Constants.LOC_FIELD_STATE_MNDTRY, "State", "state"},
            {Constants.LOC_FIELD_COUNTRY, Constants.LOC_FIELD_COUNTRY_MNDTRY, "Country", "country"},
            {Constants.LOC_FIELD_PINCODE, Constants.LOC_FIELD_PINCODE_MNDTRY, "Postal Code", "pincode"},
            {Constants.LOC_FIELD_REGION, Constants.LOC_FIELD_REGION_MNDTRY, "Region", "region"},
            {Constants.LOC_FIELD_LOCATION_TYPE, Constants.LOC_FIELD_LOCATION_TYPE_MNDTRY, "Location Type", "l_type"},
            {Constants.LOC_FIELD_GROUP, Constants.LOC_FIELD_GROUP_MNDTRY, "Group", "group"},
            {Constants.LOC_FIELD_GROUP_SPLIT, Constants.LOC_FIELD_GROUP_SPLIT_MNDTRY, "Group Split", "group_split"},
            {Constants.LOC_FIELD_CONTACT_PERSON, Constants.LOC_FIELD_CONTACT_PERSON_MNDTRY, "Contact Person", "contact_person"},
            {Constants.LOC_FIELD_CONTACT_NUMBER, Constants.LOC_FIELD_CONTACT_NUMBER_MNDTRY, "Contact Number", "contact_number"},
            {Constants.LOC_FIELD_CONTACT_EMAIL, Constants.LOC_FIELD_CONTACT_EMAIL_MNDTRY, "Contact Email", "contact_email"},
            {Constants.LOC_FIELD_CUSTOM_FIELD1, Constants.LOC_FIELD_CUSTOM_FIELD1_MNDTRY, "Custom Field 1", "custom_field"},
            {Constants.LOC_FIELD_CUSTOM_FIELD2, Constants.LOC_FIELD_CUSTOM_FIELD2_MNDTRY, "Custom Field 2", "custom_field1"},
            {Constants.LOC_FIELD_PRICE_LIST, Constants.LOC_FIELD_PRICE_LIST_MNDTRY, "Price List", "price_list"},
            {Constants.LOC_FIELD_DELIVERY_INSTRUCTIONS, Constants.LOC_FIELD_DELIVERY_INSTRUCTIONS_MNDTRY, "Delivery Instructions", "delivery_instructions"},
            {Constants.LOC_FIELD_COMMENTS, Constants.LOC_FIELD_COMMENTS_MNDTRY, "Comments", "comments"},
            {Constants.LOC_FIELD_ONF_TRADER, Constants.LOC_FIELD_ONF_TRADER_MNDTRY, "ONF Trader", "onf_trader"},
            {Constants.LOC_FIELD_PWF_TRADE, Constants.LOC_FIELD_PWF_TRADE_MNDTRY, "PWF Trade", "pwf_trader"},
            {Constants.LOC_FIELD_PWF_ACCOUNT_NO, Constants.LOC_FIELD_PWF_ACCOUNT_NO_MNDTRY, "PWF Account Number", "pwf_account_number"},
            {Constants.LOC_FIELD_GAMING_ALLOWED, Constants.LOC_FIELD_GAMING_ALLOWED_MNDTRY, "Gaming Allowed", "gaming_allowed"},
            {Constants.LOC_FIELD_LAST_ACTIVITY, Constants.LOC_FIELD_LAST_ACTIVITY_MNDTRY, "Last Activity", "last_activity"},
            {Constants.LOC_FIELD_DEVICE_TYPE, Constants.LOC_FIELD_DEVICE_TYPE_MNDTRY, "Device Type", "device_type"},
            {Constants.LOC_FIELD_NAME_AND_SURNAME, Constants.LOC_FIELD_NAME_AND_SURNAME_MNDTRY, "Name and Surname", "trader_name"},
            {Constants.LOC_FIELD_TRADER_ID_NO, Constants.LOC_FIELD_TRADER_ID_NO_MNDTRY, "Trader ID Number", "trader_id_number"},
            {Constants.LOC_FIELD_CELL_NO, Constants.LOC_FIELD_CELL_NO_MNDTRY, "Cell Number", "trader_cell_number"},
            {Constants.LOC_FIELD_ALETERNATE_NO, Constants.LOC_FIELD_ALETERNATE_NO_MNDTRY, "Alternate Number", "trader_alternate_number"},
            {Constants.LOC_FIELD_GENDER, Constants.LOC_FIELD_GENDER_MNDTRY, "Gender", "trader_gender"},
            {Constants.LOC_FIELD_ETHNICITY, Constants.LOC_FIELD_ETHNICITY_MNDTRY, "Ethnicity", "trader_ethnicity"},
            {Constants.LOC_FIELD_NATIONALITY, Constants.LOC_FIELD_NATIONALITY_MNDTRY, "Nationality", "trader_nationality"},
            {Constants.LOC_FIELD_HOME_LANGUAGE, Constants.LOC_FIELD_HOME_LANGUAGE_MNDTRY, "Home Language", "trader_language_home"},
            {Constants.LOC_FIELD_PREFERRED_LANGUAGE, Constants.LOC_FIELD_PREFERRED_LANGUAGE_MNDTRY, "Preferred Language", "trader_language_preferred"},
            {Constants.LOC_FIELD_PREFERRED_CONTACT_METHOD, Constants.LOC_FIELD_PREFERRED_CONTACT_METHOD_MNDTRY, "Preferred Contact Method", "contact_method_preferred"},
            {Constants.LOC_FIELD_SOCIAL_MEDIA, Constants.LOC_FIELD_SOCIAL_MEDIA_MNDTRY, "Social Media", "social_media"},
            {Constants.LOC_FIELD_ASSISTANT_NAME_SURNAME, Constants.LOC_FIELD_ASSISTANT_NAME_SURNAME_MNDTRY, "Assistant Name and Surname", "assistant_name"},
            {Constants.LOC_FIELD_ASSISTANT_CONTACT_NO, Constants.LOC_FIELD_ASSISTANT_CONTACT_NO_MNDTRY, "Assistant Contact Number", "assistant_contact_number"},
            {Constants.LOC_FIELD_ASSISTANT_NATIONALITY, Constants.LOC_FIELD_ASSISTANT_NATIONALITY_MNDTRY, "Assistant Nationality", "assistant_nationality"},
            {Constants.LOC_FIELD_ASSISTANT_LANGUAGE, Constants.LOC_FIELD_ASSISTANT_LANGUAGE_MNDTRY, "Assistant Language", "assistant_language"},
            {Constants.LOC_FIELD_MSISDN, Constants.LOC_FIELD_MSISDN_MNDTRY, "MSISDN", "MSISDN"},
            {Constants.LOC_FIELD_IMEI, Constants.LOC_FIELD_IMEI_MNDTRY, "IMEI", "IMEI"},
            {Constants.LOC_FIELD_LOCATION_CODE, Constants.LOC_FIELD_LOCATION_CODE_MNDTRY, "Location Code", "location_code"},
            {Constants.LOC_FIELD_UNIQUE_CODE, Constants.LOC_FIELD_UNIQUE_CODE_MNDTRY, "Unique Code", "unique_code"},
            {Constants.LOC_FIELD_ASYLUM_PERMIT_NUMBER, Constants.LOC_FIELD_ASYLUM_PERMIT_NUMBER_MNDTRY, "Asylum Permit Number", "asylum_permit_number"},
            {Constants.LOC_FIELD_TRADER_NAME, Constants.LOC_FIELD_TRADER_NAME_MNDTRY, "Trader Name", "trader_name_new"},
            {Constants.LOC_FIELD_TRADER_EMAIL, Constants.LOC_FIELD_TRADER_EMAIL_MNDTRY, "Trader Email", "trader_email"},
            {Constants.LOC_FIELD_TRADER_CELL_NO, Constants.LOC_FIELD_TRADER_CELL_NO_MNDTRY, "Trader Cell Number", "trader_cell_no"},
            {Constants.LOC_FIELD_TRADER_WHATSAPP_NO, Constants.LOC_FIELD_TRADER_WHATSAPP_NO_MNDTRY, "Trader WhatsApp Number", "trader_whatsapp_number"},
            {Constants.LOC_FIELD_TYPE_OF_ID, Constants.LOC_FIELD_TYPE_OF_ID_MNDTRY, "Type of ID", "type_of_id"},
            {Constants.LOC_FIELD_ID, Constants.LOC_FIELD_ID_MNDTRY, "ID", "type_of_id_number"},
            {Constants.LOC_FIELD_PERMIT, Constants.LOC_FIELD_PERMIT_MNDTRY, "Permit", "permit"},
            {Constants.LOC_FIELD_PASSPORT, Constants.LOC_FIELD_PASSPORT_MNDTRY, "Passport", "passport"},
            {Constants.LOC_FIELD_COMPETITOR_DEVICE, Constants.LOC_FIELD_COMPETITOR_DEVICE_MNDTRY, "Competitor Device", "competitor_device"},
            {Constants.LOC_FIELD_SUPPLIER, Constants.LOC_FIELD_SUPPLIER_MNDTRY, "Supplier", "supplier"},
            {Constants.LOC_FIELD_LOCATION_USER_NAME, Constants.LOC_FIELD_LOCATION_USER_NAME_MNDTRY, "Location User Name", "location_user_name"},
            {Constants.LOC_FIELD_USER, Constants.LOC_FIELD_USER_MNDTRY, "User", "field_user"},
            {Constants.LOC_FIELD_PAYMENT_TERMS, Constants.LOC_FIELD_PAYMENT_TERMS_MNDTRY, "Payment Terms", "payment_terms"},
            {Constants.LOC_FIELD_BALANCE_OUTSTANDING, Constants.LOC_FIELD_BALANCE_OUTSTANDING_MNDTRY, "Balance Outstanding", "balance_outstanding"},
            {Constants.LOC_FIELD_VAT_NUMBER, Constants.LOC_FIELD_VAT_NUMBER_MNDTRY, "VAT Number", "vat_number"},
    };

    /**
     * Preferences stored under Constants.appName, holding the user and client ids, the saleLog
     * flag and the per-field shown and compulsory ints read by the form builder and the
     * validation.
     */
    SharedPreferences appPreferences;
    /**
     * client_id picks the menu grid in setChrome, and both ids are sent with every online or
     * offline submission; a missing preference gives 0.
     */
    int user_id, client_id;
    /**
     * A value of "1" sends the rep to SalesDashboardActivity after an online submit and on back;
     * any other value, including the "" default, leads to DashBoardActivity.
     */
    String saleVNew;
    DrawerLayout drawer;
    ImageView toggleOffline, toggleOnline;
    /**
     * Registered in onCreate with this activity as listener and unregistered in onDestroy; it
     * drives networkAvailable and networkUnavailable below.
     */
    NetworkStateReceiver networkStateReceiver;
    MenuClickOperation menuClickOperation;
    /**
     * Created for each online submit and cleared by dismissProgress, so null means no dialog is
     * showing.
     */
    ProgressDialog progressDialog;

    /** The shown fields' inputs, keyed by their Constants.LOC_FIELD_* name. */
    LinkedHashMap<String, EditText> fieldEditTexts = new LinkedHashMap<>();
    /** Values of the location picked in the search, for the fields that are not shown. */
    HashMap<String, String> searchedValues = new HashMap<>();
    /**
     * Shows the coordinates that will be submitted; showPosition refreshes it each time latitude
     * or longitude change.
     */
    TextView positionTextView;
    /**
     * submit is disabled while a submission runs and is re-enabled only when the server refuses it
     * or its reply cannot be read.
     */
    Button submit, locationPhotoButton, additionalPhotoButton;

    /**
     * Both stay 0.0 when no fix is obtained, and 0.0 for both is exactly what the position checks
     * treat as missing.
     */
    double latitude = 0.0, longitude = 0.0;
    /** "1" for a new location at the rep's position, "2" for a searched location being completed. */
    String useCurrentGeoLocation = "1";
    /**
     * 0 for a new location; a picked search entry supplies its id, and an online reply may replace
     * it before the tasks and forms are matched.
     */
    int add_location_id = 0;
    /**
     * searchStatus goes out as the "type" parameter; "NA" in the two image strings means the
     * picked location has no stored image.
     */
    String searchStatus = "", searchLocationImage = "NA", searchAdditionalImage = "NA";
    /**
     * Uris of the MediaStore entries the camera writes into; saved in onSaveInstanceState so they
     * survive a recreation while the camera is open.
     */
    Uri locationImageUri, additionalImageUri;
    /**
     * Downsized photos decoded after a successful capture; while null, the submit falls back to
     * the picked location's stored image or "".
     */
    Bitmap locationImageBitmap, additionalImageBitmap;

    /** Set once the location is submitted or stored; the tasks, forms and the next screen follow. */
    boolean submitted = false;
    /**
     * Whether the task list and the form list have been opened once; after that they reopen only
     * while a compulsory item is still open.
     */
    boolean tasksOffered = false, formsOffered = false;
    /**
     * Set by locationSubmitted: the chosen dashboard after an online submit,
     * OfflineCheckInActivity after an offline store.
     */
    Class<?> screenAfterSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front; restoring the Uris lets
        // onActivityResult still find and decode the photo, while bitmaps decoded before that are
        // not kept.
        if (savedInstanceState != null) {
            locationImageUri = savedInstanceState.getParcelable("locationImageUri");
            additionalImageUri = savedInstanceState.getParcelable("additionalImageUri");
        }
        setContentView(R.layout.add_location_layout);

        appPreferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = appPreferences.getInt("id", 0);
        client_id = appPreferences.getInt("client_id", 0);
        saleVNew = appPreferences.getString("saleLog", "");
        menuClickOperation = new MenuClickOperation(this);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity broadcasts drive the online and offline toggle icons; the matching
        // unregister happens in onDestroy.
        registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(this);

        setChrome();

        // Without a fix the settings alert is shown and latitude and longitude stay 0.0, which
        // submitFunctionality refuses only when a position is compulsory.
        GPSTracker gps = new GPSTracker(this, AddLocation.this);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            gps.showSettingsAlert();
        }
        startService(new Intent(this, GPSTracker.class));
        positionTextView = (TextView) findViewById(R.id.add_location_position);
        showPosition();

        LinearLayout fieldsLayout = (LinearLayout) findViewById(R.id.add_location_fields);
        // FIELDS order is the on-screen order; the LinkedHashMap keeps that order, so
        // searchedLocation refills the inputs top to bottom.
        for (String[] field : FIELDS) {
            // The location name is shown whatever its setting, and isMandatory treats it as
            // compulsory too, so every form has at least one required input.
            boolean always = field[0].equals(Constants.LOC_FIELD_LOCATION_NAME);
            if (always || appPreferences.getInt(field[0], 0) == 1) {
                TextView label = new TextView(this);
                // A shown City whose LOC_FIELD_CITY_MNDTRY preference is 1 is labelled "City *";
                // the asterisk is the only sign of a compulsory field before submitting.
                label.setText(isMandatory(field) ? field[2] + " *" : field[2]);
                EditText editText = new EditText(this);
                // Every field, numbers and emails included, gets the same plain text keyboard; no
                // format is checked beyond being non-empty.
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                fieldsLayout.addView(label);
                fieldsLayout.addView(editText);
                fieldEditTexts.put(field[0], editText);
            }
        }

        ((Button) findViewById(R.id.add_location_use_current)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useCurrentLocation();
            }
        });

        locationPhotoButton = (Button) findViewById(R.id.add_location_photo);
        locationPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Uri is kept before the camera returns because the capture result carries no
                // data; onActivityResult decodes from this field.
                locationImageUri = takePhoto(PICK_CAMERA_LOCATION_IMAGE);
            }
        });
        additionalPhotoButton = (Button) findViewById(R.id.add_location_additional_photo);
        additionalPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                additionalImageUri = takePhoto(PICK_CAMERA_ADDITIONAL_IMAGE);
            }
        });

        final AutoCompleteTextView search = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        search.setVisibility(View.VISIBLE);
        search.setHint("Select Location In Progress");
        // The suggestion list is loaded once from AddLocationSearchModel when the screen opens, so
        // locations stored later appear only on the next opening.
        final AddLocationSearchAdapter adapter = new AddLocationSearchAdapter(this, R.layout.location_search_row, new AddLocationSearchModel(this).getAllLocations());
        search.setAdapter(adapter);
        // Suggestions appear after the first typed character.
        search.setThreshold(1);
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an entry turns the form into completing that existing location rather
                // than adding a new one.
                searchedLocation(adapter.getItem(position));
            }
        });

        submit = (Button) findViewById(R.id.add_location_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFunctionality();
            }
        });

        new NotificationDialog(this).NotificationDialog();
    }

    /**
     * Toolbar, right-hand drawer and bottom bar, with the navigation done by MenuClickOperation.
     */
    private void setChrome() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle stays attached as a drawer listener but its indicator is hidden; the drawer
        // is opened by the menuRight view instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        TextView title = (TextView) findViewById(R.id.black_actionbar_textview);
        title.setVisibility(View.VISIBLE);
        title.setText("Add Location");

        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, AddLocation.this);
        // The notification badge appears only when offline data is waiting for the sync.
        if (CommonFunctions.isOfflineDataExist(this)) {
            findViewById(R.id.menu_notification_count).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.menuRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer slides in from the end edge, so every open, close and check here and
                // in onBackPressed uses GravityCompat.END.
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.END);
            }
        });
        findViewById(R.id.footer_sync_items).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.END);
                // Downloading checks the real connection, not the online toggle, and only shows a
                // message when there is none.
                if (!NetworkConnectivity.isConnected(AddLocation.this)) {
                    showMessage("No Internet Connection for Downloading content");
                } else {
                    // Singleton.getInstance receives the application context before the static
                    // sync call, as the submit reply does before its search refresh.
                    Singleton.getInstance(getApplicationContext());
                    CommonFunctions.syncServices();
                    Toast.makeText(AddLocation.this, "Downloading content in background", Toast.LENGTH_SHORT).show();
                }
            }
        });

        GridView gridview = (GridView) findViewById(R.id.gridview);
        // Clients 73 and 16 get the extra record_transpo_sale icon, so their grid has 14 entries
        // instead of 13 and needs its own MenuClickOperation handler.
        final boolean recordSalesClient = client_id == 73 || client_id == 16;
        Integer[] gridArray;
        if (recordSalesClient) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
        }
        gridview.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes gridArray, so the handler must match the array chosen above:
                // the two arrays agree up to position 7 and are offset by one entry from position
                // 8 on.
                if (recordSalesClient) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                } else {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            }
        });

        // Marks the Location tab of the bottom bar as the current one.
        findViewById(R.id.linear1).setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(AddLocation.this, Constants.BOTTOM_OPTION_LOCATION, "");
        View.OnClickListener bottomBar = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.linear1) {
                    menuClickOperation.bottomLocationNavigation();
                } else if (id == R.id.linear2) {
                    menuClickOperation.calendarButton();
                } else if (id == R.id.linear3) {
                    menuClickOperation.tasksButton();
                } else if (id == R.id.linear4) {
                    menuClickOperation.contentLibraryButton();
                } else if (id == R.id.linear5) {
                    menuClickOperation.productButton();
                } else if (id == R.id.linear6) {
                    menuClickOperation.notificationsButton();
                } else {
                    // The last branch serves bottom_form_layout, the only id in bottomIds not
                    // tested above.
                    menuClickOperation.formsButton();
                }
            }
        };
        int[] bottomIds = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6, R.id.bottom_form_layout};
        for (int bottomId : bottomIds) {
            findViewById(bottomId).setOnClickListener(bottomBar);
        }
    }

    private boolean isMandatory(String[] field) {
        // Any other field is compulsory only when its *_MNDTRY preference is exactly 1; a missing
        // preference reads as 0, optional.
        return field[0].equals(Constants.LOC_FIELD_LOCATION_NAME) || appPreferences.getInt(field[1], 0) == 1;
    }

    /**
     * A shown field's text, else the searched location's value, else "".
     */
    private String value(String fieldKey) {
        // A shown field wins over a searched value, so what the rep types replaces the picked
        // location's data; the trim makes spaces alone count as empty in validation.
        EditText editText = fieldEditTexts.get(fieldKey);
        if (editText != null) {
            return editText.getText().toString().trim();
        }
        // A hidden field with no searched value, which is every hidden field of a new location,
        // gives "".
        String searched = searchedValues.get(fieldKey);
        return searched != null ? searched : "";
    }

    private void setValue(String fieldKey, String text) {
        EditText editText = fieldEditTexts.get(fieldKey);
        // Hidden fields are skipped, and a null address part from the Geocoder leaves the field as
        // typed.
        if (editText != null && text != null) {
            editText.setText(text);
        }
    }

    private void showPosition() {
        // Raw double formatting, e.g. "Position: 0.0, 0.0" before any fix.
        positionTextView.setText("Position: " + latitude + ", " + longitude);
    }

    /**
     * Takes the rep's position for a new location and fills the shown address fields from it.
     */
    private void useCurrentLocation() {
        GPSTracker gps = new GPSTracker(this, AddLocation.this);
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
            return;
        }
        latitude = gps.getLatitude();
        longitude = gps.getLongitude();
        // Going back to a new location drops the picked id and searched values, so hidden fields
        // no longer carry the previous location's data.
        useCurrentGeoLocation = "1";
        add_location_id = 0;
        searchedValues.clear();
        showPosition();
        // Both 0.0 is read as no fix; the address lookup is skipped and the position stays 0.0.
        if (latitude == 0.0 && longitude == 0.0) {
            showMessage("Unable to get geo co-ordinates at this time. Please try again later");
            return;
        }
        try {
            // Only one result is requested; an empty list makes get(0) throw, and that, like a
            // failed lookup, lands in the catch with the coordinates already kept.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            Address address = addresses.get(0);
            setValue(Constants.LOC_FIELD_STREET_ADDRESS, address.getAddressLine(0));
            setValue(Constants.LOC_FIELD_CITY, address.getLocality());
            setValue(Constants.LOC_FIELD_STATE, address.getAdminArea());
            setValue(Constants.LOC_FIELD_COUNTRY, address.getCountryName());
            setValue(Constants.LOC_FIELD_PINCODE, address.getPostalCode());
        } catch (Exception e) {
            showMessage("We have recorded the Geo Location correctly, however the address line may not show perfectly. Please adjust the address line if you want to.");
        }
    }

    /**
     * Completes an added location picked in the search: its id, values, position and images.
     */
    private void searchedLocation(AddLocationDataObject o) {
        // "2" marks completion of an existing added location; it also makes locationImageString
        // and additionalImageString fall back to the stored images.
        useCurrentGeoLocation = "2";
        add_location_id = o.getAdd_location_id();
        // Nulls become "" or "NA" so the later equals calls and the post never meet null.
        searchStatus = o.getStatus() != null ? o.getStatus() : "";
        searchLocationImage = o.getLocation_image() != null ? o.getLocation_image() : "NA";
        searchAdditionalImage = o.getAdditional_image() != null ? o.getAdditional_image() : "NA";
        // A location without stored coordinates keeps the previous position on screen and in the
        // submission.
        if (o.getLatitude() != null && o.getLongitude() != null) {
            latitude = o.getLatitude();
            longitude = o.getLongitude();
            showPosition();
        }
        // Cleared first so an earlier pick leaves nothing behind; a getter returning null stores
        // null, which value() then reads as "".
        searchedValues.clear();
        searchedValues.put(Constants.LOC_FIELD_LOCATION_NAME, o.getLocation_name());
        searchedValues.put(Constants.LOC_FIELD_STREET_ADDRESS, o.getStret_address());
        searchedValues.put(Constants.LOC_FIELD_CITY, o.getCity());
        searchedValues.put(Constants.LOC_FIELD_STATE, o.getState());
        searchedValues.put(Constants.LOC_FIELD_COUNTRY, o.getCountry());
        searchedValues.put(Constants.LOC_FIELD_PINCODE, o.getPincode());
        searchedValues.put(Constants.LOC_FIELD_REGION, o.getRegion());
        searchedValues.put(Constants.LOC_FIELD_LOCATION_TYPE, o.getLocation_type());
        searchedValues.put(Constants.LOC_FIELD_GROUP, o.getLocation_group());
        searchedValues.put(Constants.LOC_FIELD_GROUP_SPLIT, o.getGroup_split());
        searchedValues.put(Constants.LOC_FIELD_CONTACT_PERSON, o.getContact_person());
        searchedValues.put(Constants.LOC_FIELD_CONTACT_NUMBER, o.getContact_number());
        searchedValues.put(Constants.LOC_FIELD_CONTACT_EMAIL, o.getContact_email());
        searchedValues.put(Constants.LOC_FIELD_CUSTOM_FIELD1, o.getCustom_field());
        searchedValues.put(Constants.LOC_FIELD_CUSTOM_FIELD2, o.getCustom_field1());
        searchedValues.put(Constants.LOC_FIELD_PRICE_LIST, o.getPricelist());
        searchedValues.put(Constants.LOC_FIELD_DELIVERY_INSTRUCTIONS, o.getDelivery_instructions());
        searchedValues.put(Constants.LOC_FIELD_ONF_TRADER, o.getOnf_trader());
        searchedValues.put(Constants.LOC_FIELD_PWF_TRADE, o.getPwf_trader());
        searchedValues.put(Constants.LOC_FIELD_PWF_ACCOUNT_NO, o.getPwf_account_number());
        searchedValues.put(Constants.LOC_FIELD_GAMING_ALLOWED, o.getGaming_allowed());
        searchedValues.put(Constants.LOC_FIELD_LAST_ACTIVITY, o.getLast_activity());
        searchedValues.put(Constants.LOC_FIELD_DEVICE_TYPE, o.getDevice_type());
        searchedValues.put(Constants.LOC_FIELD_NAME_AND_SURNAME, o.getTrader_name());
        searchedValues.put(Constants.LOC_FIELD_TRADER_ID_NO, o.getTrader_id_number());
        searchedValues.put(Constants.LOC_FIELD_CELL_NO, o.getTrader_cell_number());
        searchedValues.put(Constants.LOC_FIELD_ALETERNATE_NO, o.getTrader_alternate_number());
        searchedValues.put(Constants.LOC_FIELD_GENDER, o.getTrader_gender());
        searchedValues.put(Constants.LOC_FIELD_ETHNICITY, o.getTrader_ethnicity());
        searchedValues.put(Constants.LOC_FIELD_NATIONALITY, o.getTrader_nationality());
        searchedValues.put(Constants.LOC_FIELD_HOME_LANGUAGE, o.getTrader_language_home());
        searchedValues.put(Constants.LOC_FIELD_PREFERRED_LANGUAGE, o.getTrader_language_preferred());
        searchedValues.put(Constants.LOC_FIELD_PREFERRED_CONTACT_METHOD, o.getContact_method_preferred());
        searchedValues.put(Constants.LOC_FIELD_SOCIAL_MEDIA, o.getSocial_media());
        searchedValues.put(Constants.LOC_FIELD_ASSISTANT_NAME_SURNAME, o.getAssistant_name());
        searchedValues.put(Constants.LOC_FIELD_ASSISTANT_CONTACT_NO, o.getAssistant_contact_number());
        searchedValues.put(Constants.LOC_FIELD_ASSISTANT_NATIONALITY, o.getAssistant_nationality());
        searchedValues.put(Constants.LOC_FIELD_ASSISTANT_LANGUAGE, o.getAssistant_language());
        searchedValues.put(Constants.LOC_FIELD_MSISDN, o.getMsisdn());
        searchedValues.put(Constants.LOC_FIELD_IMEI, o.getImei());
        searchedValues.put(Constants.LOC_FIELD_LOCATION_CODE, o.getLocation_code());
        searchedValues.put(Constants.LOC_FIELD_UNIQUE_CODE, o.getUnique_code());
        searchedValues.put(Constants.LOC_FIELD_ASYLUM_PERMIT_NUMBER, o.getAsylum_permit_number());
        searchedValues.put(Constants.LOC_FIELD_TRADER_EMAIL, o.getTrader_email());
        searchedValues.put(Constants.LOC_FIELD_TRADER_WHATSAPP_NO, o.getTrader_whatsapp_no());
        searchedValues.put(Constants.LOC_FIELD_TYPE_OF_ID, o.getType_of_id());
        searchedValues.put(Constants.LOC_FIELD_ID, o.getId_field_new());
        searchedValues.put(Constants.LOC_FIELD_COMPETITOR_DEVICE, o.getCompetitor_device());
        searchedValues.put(Constants.LOC_FIELD_SUPPLIER, o.getSupplier());
        // Every shown field is overwritten, with "" where the picked location has no value, so
        // anything typed before the pick is lost.
        for (Map.Entry<String, EditText> entry : fieldEditTexts.entrySet()) {
            String searched = searchedValues.get(entry.getKey());
            entry.getValue().setText(searched != null ? searched : "");
        }
        // The button text tells the rep a stored image will be reused unless a new photo is taken.
        if (!searchLocationImage.equals("NA")) {
            locationPhotoButton.setText("Location Photo (stored)");
        }
        if (!searchAdditionalImage.equals("NA")) {
            additionalPhotoButton.setText("Additional Photo (stored)");
        }
    }

    /**
     * Camera capture into a new MediaStore entry, as MilestoneAddLocation does; the result
     * carries no data, so the returned Uri is kept.
     */
    private Uri takePhoto(int requestCode) {
        // The entry is created before the camera starts so its Uri can be passed as EXTRA_OUTPUT
        // and the full-size image is written there.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The request code routes the result to the matching photo in onActivityResult.
        startActivityForResult(intent, requestCode);
        return uri;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate; the keys must match.
        outState.putParcelable("locationImageUri", locationImageUri);
        outState.putParcelable("additionalImageUri", additionalImageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture deletes the empty entry takePhoto inserted, so it does not
        // stay in the media store.
        if (requestCode == PICK_CAMERA_LOCATION_IMAGE && resultCode != RESULT_OK && locationImageUri != null) {
            getContentResolver().delete(locationImageUri, null, null);
        }
        if (requestCode == PICK_CAMERA_ADDITIONAL_IMAGE && resultCode != RESULT_OK && additionalImageUri != null) {
            getContentResolver().delete(additionalImageUri, null, null);
        }
        // After a failed capture any earlier bitmap for that photo stays in use.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A successful capture is decoded from the stored Uri; a null decode leaves the button
        // text and the previous bitmap state unchanged.
        if (requestCode == PICK_CAMERA_LOCATION_IMAGE) {
            locationImageBitmap = decodePhoto(locationImageUri);
            if (locationImageBitmap != null) {
                locationPhotoButton.setText("Location Photo (taken)");
            }
        } else if (requestCode == PICK_CAMERA_ADDITIONAL_IMAGE) {
            additionalImageBitmap = decodePhoto(additionalImageUri);
            if (additionalImageBitmap != null) {
                additionalPhotoButton.setText("Additional Photo (taken)");
            }
        }
    }

    /**
     * Decodes the photo with both sides under 600 px and turns it upright.
     */
    private Bitmap decodePhoto(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        // The DATA column gives the file path that BitmapFactory.decodeFile needs; no cursor or no
        // row leaves path null.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        // Without a path the photo is dropped: the toast shows and the caller stores null.
        if (path == null) {
            Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int scale = 1;
        // The scale doubles until both sides divided by it fall below 600; a 4000 x 3000 photo
        // goes 1, 2, 4, 8 and decodes at 500 x 375, and a side of exactly 600 still forces scale
        // 2.
        while (bounds.outWidth / scale >= 600 || bounds.outHeight / scale >= 600) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inSampleSize the decoder keeps one pixel in scale per side, so memory shrinks by
        // scale squared.
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap != null ? Utils.rotateImage(bitmap, path) : null;
    }

    private String encodePhoto(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 90; flag 0 is Base64.DEFAULT, whose output is broken into lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return Base64.encodeToString(stream.toByteArray(), 0);
    }

    /**
     * Refuses an empty compulsory field (and a missing position when latitude or longitude is
     * compulsory), then submits online or stores the location for the sync.
     */
    public void submitFunctionality() {
        for (String[] field : FIELDS) {
            // Only shown fields are checked, in FIELDS order, and the first empty one stops the
            // submit; an empty location name gives "Location Name Required".
            if (fieldEditTexts.containsKey(field[0]) && isMandatory(field) && value(field[0]).length() == 0) {
                showMessage(field[2] + " Required");
                return;
            }
        }
        // Either coordinate flag at 1 makes the position compulsory.
        boolean positionMandatory = appPreferences.getInt(Constants.LOC_FIELD_LAT_MNDTRY, 0) == 1
                || appPreferences.getInt(Constants.LOC_FIELD_LAN_MNDTRY, 0) == 1;
        // Only both coordinates at 0.0 counts as missing; a position with a single zero passes.
        if (positionMandatory && latitude == 0.0 && longitude == 0.0) {
            showMessage("Unable to get geo co-ordinates at this time. Please try again later");
            return;
        }
        // Disabled before sending so a second tap cannot submit twice; only the failure branches
        // of the reply turn it back on.
        submit.setEnabled(false);
        // The toggle, not the live connection, picks the route; a request that fails to send is
        // stored offline by the error listener anyway.
        if (NetworkHandler.isNetworkToggleOn(AddLocation.this)) {
            submitOnline();
        } else {
            storeOffline();
        }
    }

    /**
     * A new photo goes out as Base64; otherwise a picked location keeps its stored image value
     * ("NA" when none), and a new location without a photo sends "".
     */
    private String locationImageString() {
        if (locationImageBitmap != null) {
            return encodePhoto(locationImageBitmap);
        }
        return useCurrentGeoLocation.equals("2") ? searchLocationImage : "";
    }

    /**
     * Same rule as locationImageString, for the additional photo.
     */
    private String additionalImageString() {
        if (additionalImageBitmap != null) {
            return encodePhoto(additionalImageBitmap);
        }
        return useCurrentGeoLocation.equals("2") ? searchAdditionalImage : "";
    }

    private String currentDateTime() {
        // Local clock in 24-hour form with seconds, sent as date_and_time and stored with offline
        // records.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    private void submitOnline() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        // Not cancelable, so the rep cannot leave the screen while the reply is pending.
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Map<String, String> params = new HashMap<String, String>();
        // Every FIELDS row is posted, shown or not, under its parameter name, with its text from
        // value().
        for (String[] field : FIELDS) {
            params.put(field[3], value(field[0]));
        }
        params.put("add_location_id", String.valueOf(add_location_id));
        // use_current_location tells the server whether a new ("1") or a picked ("2") location is
        // sent.
        params.put("use_current_location", useCurrentGeoLocation);
        params.put("location_image", locationImageString());
        params.put("additional_image", additionalImageString());
        params.put("type", searchStatus);
        params.put("latitude", String.valueOf(latitude));
        // The longitude goes out under the parameter name langitude.
        params.put("langitude", String.valueOf(longitude));
        params.put("user_id", String.valueOf(user_id));
        params.put("client_id", String.valueOf(client_id));
        // Singleton.addLocationTimeStamp goes out as addvisit_checkin and is also kept in offline
        // records.
        params.put("addvisit_checkin", String.valueOf(Singleton.addLocationTimeStamp));
        params.put("date_and_time", currentDateTime());

        StringRequest request = new StringRequest(Request.Method.POST, Constants.KAdd_location, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("add location response", response);
                // The dialog is closed before parsing, so every branch below starts with it gone.
                dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status of "fail", in any letter case, is a refusal and any other status
                    // counts as success; a reply that is not JSON or lacks the status key throws
                    // into the catch below.
                    if (jsonObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        submit.setEnabled(true);
                        showMessage("Failed!");
                    } else {
                        // The search list is refreshed so the new location can be found again.
                        Singleton.getInstance(getApplicationContext());
                        Singleton.getAllSearchLocations();
                        Singleton.count = 0;
                        Toast.makeText(AddLocation.this, "Location Submitted", Toast.LENGTH_SHORT).show();
                        // The reply's add_location_id wins; without it the current id is kept,
                        // which is 0 for a new location.
                        locationSubmitted(jsonObject.optInt("add_location_id", add_location_id),
                                saleVNew.equals("1") ? SalesDashboardActivity.class : DashBoardActivity.class);
                    }
                } catch (Exception e) {
                    submit.setEnabled(true);
                    showMessage("Please Enter Valid Address!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As MilestoneAddLocation does, a location that cannot be sent is kept for the
                // sync.
                dismissProgress();
                // storeOffline ends in locationSubmitted just like a success, so submit stays
                // disabled and the rep moves on.
                storeOffline();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body and form-encodes this map.
                return params;
            }
        };
        // Volley delivers both listeners on the main thread, so they can update views and start
        // activities directly.
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Stores the location for the add-location sync (Koffline_addLocationSubmission).
     */
    private void storeOffline() {
        // Field texts come from value() as for the online post; the picked location's stored
        // images are kept apart from the image strings chosen for sending.
        AddLocationDataObject o = new AddLocationDataObject();
        o.setAdd_location_id(add_location_id);
        o.setUse_current_location(useCurrentGeoLocation);
        o.setLocation_image(locationImageString());
        o.setAdditional_image(additionalImageString());
        o.setSearch_location_image(searchLocationImage);
        o.setSearch_additional_image(searchAdditionalImage);
        o.setStatus(searchStatus);
        o.setLatitude(latitude);
        o.setLongitude(longitude);
        o.setUser_id(user_id);
        o.setClient_id(client_id);
        o.setAddvisit_checkin(Singleton.addLocationTimeStamp);
        o.setDate_and_time(currentDateTime());
        o.setLocation_name(value(Constants.LOC_FIELD_LOCATION_NAME));
        o.setStret_address(value(Constants.LOC_FIELD_STREET_ADDRESS));
        o.setCity(value(Constants.LOC_FIELD_CITY));
        o.setState(value(Constants.LOC_FIELD_STATE));
        o.setCountry(value(Constants.LOC_FIELD_COUNTRY));
        o.setPincode(value(Constants.LOC_FIELD_PINCODE));
        o.setRegion(value(Constants.LOC_FIELD_REGION));
        o.setLocation_type(value(Constants.LOC_FIELD_LOCATION_TYPE));
        o.setLocation_group(value(Constants.LOC_FIELD_GROUP));
        o.setGroup_split(value(Constants.LOC_FIELD_GROUP_SPLIT));
        o.setContact_person(value(Constants.LOC_FIELD_CONTACT_PERSON));
        o.setContact_number(value(Constants.LOC_FIELD_CONTACT_NUMBER));
        o.setContact_email(value(Constants.LOC_FIELD_CONTACT_EMAIL));
        o.setCustom_field(value(Constants.LOC_FIELD_CUSTOM_FIELD1));
        o.setCustom_field1(value(Constants.LOC_FIELD_CUSTOM_FIELD2));
        o.setPricelist(value(Constants.LOC_FIELD_PRICE_LIST));
        o.setDelivery_instructions(value(Constants.LOC_FIELD_DELIVERY_INSTRUCTIONS));
        o.setComments(value(Constants.LOC_FIELD_COMMENTS));
        o.setOnf_trader(value(Constants.LOC_FIELD_ONF_TRADER));
        o.setPwf_trader(value(Constants.LOC_FIELD_PWF_TRADE));
        o.setPwf_account_number(value(Constants.LOC_FIELD_PWF_ACCOUNT_NO));
        o.setGaming_allowed(value(Constants.LOC_FIELD_GAMING_ALLOWED));
        o.setLast_activity(value(Constants.LOC_FIELD_LAST_ACTIVITY));
        o.setDevice_type(value(Constants.LOC_FIELD_DEVICE_TYPE));
        o.setTrader_name(value(Constants.LOC_FIELD_NAME_AND_SURNAME));
        o.setTrader_id_number(value(Constants.LOC_FIELD_TRADER_ID_NO));
        o.setTrader_cell_number(value(Constants.LOC_FIELD_CELL_NO));
        o.setTrader_alternate_number(value(Constants.LOC_FIELD_ALETERNATE_NO));
        o.setTrader_gender(value(Constants.LOC_FIELD_GENDER));
        o.setTrader_ethnicity(value(Constants.LOC_FIELD_ETHNICITY));
        o.setTrader_nationality(value(Constants.LOC_FIELD_NATIONALITY));
        o.setTrader_language_home(value(Constants.LOC_FIELD_HOME_LANGUAGE));
        o.setTrader_language_preferred(value(Constants.LOC_FIELD_PREFERRED_LANGUAGE));
        o.setContact_method_preferred(value(Constants.LOC_FIELD_PREFERRED_CONTACT_METHOD));
        o.setSocial_media(value(Constants.LOC_FIELD_SOCIAL_MEDIA));
        o.setAssistant_name(value(Constants.LOC_FIELD_ASSISTANT_NAME_SURNAME));
        o.setAssistant_contact_number(value(Constants.LOC_FIELD_ASSISTANT_CONTACT_NO));
        o.setAssistant_nationality(value(Constants.LOC_FIELD_ASSISTANT_NATIONALITY));
        o.setAssistant_language(value(Constants.LOC_FIELD_ASSISTANT_LANGUAGE));
        o.setMsisdn(value(Constants.LOC_FIELD_MSISDN));
        o.setImei(value(Constants.LOC_FIELD_IMEI));
        o.setLocation_code(value(Constants.LOC_FIELD_LOCATION_CODE));
        o.setUnique_code(value(Constants.LOC_FIELD_UNIQUE_CODE));
        o.setAsylum_permit_number(value(Constants.LOC_FIELD_ASYLUM_PERMIT_NUMBER));
        o.setTrader_email(value(Constants.LOC_FIELD_TRADER_EMAIL));
        o.setTrader_whatsapp_no(value(Constants.LOC_FIELD_TRADER_WHATSAPP_NO));
        o.setType_of_id(value(Constants.LOC_FIELD_TYPE_OF_ID));
        o.setId_field_new(value(Constants.LOC_FIELD_ID));
        o.setCompetitor_device(value(Constants.LOC_FIELD_COMPETITOR_DEVICE));
        o.setSupplier(value(Constants.LOC_FIELD_SUPPLIER));
        new AddLocationSyncModel(this).insert_add_locations(o);
        Toast.makeText(this, "Location stored offline, it will be uploaded on the next sync", Toast.LENGTH_SHORT).show();
        // No server reply exists, so the id passed on is the picked location's, or 0 for a new
        // one.
        locationSubmitted(add_location_id, OfflineCheckInActivity.class);
    }

    /**
     * Hands the new location to the add-location task and form lists, then goes on.
     */
    private void locationSubmitted(int locationId, Class<?> nextScreen) {
        // These Singleton keys must be set before nextStep, which matches tasks and forms against
        // them through matchesLocation.
        Singleton.ADD_LOCATION_ID = locationId;
        Singleton.TASK_LOCATION_TYPE = value(Constants.LOC_FIELD_LOCATION_TYPE);
        Singleton.TASK_LOCATION_GROUP = value(Constants.LOC_FIELD_GROUP);
        Singleton.TASK_LOCATION_GROUP_SPLIT = value(Constants.LOC_FIELD_GROUP_SPLIT);
        screenAfterSubmit = nextScreen;
        // submitted makes onResume call nextStep again each time a task or form list returns here.
        submitted = true;
        nextStep();
    }

    /**
     * The task list first, then the form list, each opened once when the client has add-location
     * tasks or forms for this location, and again while a compulsory one is still open; the
     * lists come back here. Then the dashboard (or the sync screen when stored offline).
     */
    private void nextStep() {
        // Each kind is offered only when its client flag preference is exactly 1.
        boolean taskClient = appPreferences.getInt(DashBoardActivity.SP_ADD_LOCATION_TYPE_TASK_STATUS, 0) == 1;
        boolean formClient = appPreferences.getInt(DashBoardActivity.SP_ADD_LOCATION_TYPE_FORM_STATUS, 0) == 1;
        // On the first call tasksOffered is false, so any matching task opens the list and sets
        // the flag; on return the list reopens only while hasAddLocationTask(true) still finds
        // one, otherwise the forms get the same treatment.
        if (taskClient && ((!tasksOffered && hasAddLocationTask(false)) || (tasksOffered && hasAddLocationTask(true)))) {
            tasksOffered = true;
            Singleton.TaskPage = Constants.FROM_ADDLOCATION;
            // ADD_LOC_COMPULSARY tells the opened list whether a compulsory item is still open.
            Singleton.ADD_LOC_COMPULSARY = hasAddLocationTask(true);
            startActivity(new Intent(getApplicationContext(), TaskListActivity.class));
        } else if (formClient && ((!formsOffered && hasAddLocationForm(false)) || (formsOffered && hasAddLocationForm(true)))) {
            formsOffered = true;
            Singleton.FormPage = Constants.FROM_ADDLOCATION_FORM;
            Singleton.ADD_LOC_COMPULSARY = hasAddLocationForm(true);
            startActivity(new Intent(getApplicationContext(), FormMainPage.class));
        } else {
            // Reset so the flag does not stay set after the add-location flow ends.
            Singleton.ADD_LOC_COMPULSARY = false;
            startActivity(new Intent(getApplicationContext(), screenAfterSubmit));
            // finish makes isFinishing true, so onResume does not run nextStep again.
            finish();
        }
    }

    /**
     * Same match as TaskListActivity and FormMainPage: the location's type, group or group split
     * is in the task's or form's comma list.
     */
    private boolean matchesLocation(String locationTypes, String groups, String groupSplits) {
        // Any one of the three matching is enough.
        return contains(locationTypes, Singleton.TASK_LOCATION_TYPE)
                || contains(groups, Singleton.TASK_LOCATION_GROUP)
                || contains(groupSplits, Singleton.TASK_LOCATION_GROUP_SPLIT);
    }

    private boolean contains(String list, String value) {
        // Exact match after splitting on commas, without trimming: "Shop,Kiosk" matches "Kiosk"
        // but "Shop, Kiosk" does not, and an empty or null value never matches.
        return list != null && value != null && !value.isEmpty() && Arrays.asList(list.split(",")).contains(value);
    }

    /**
     * An add-location task for this location; compulsoryOnly: a compulsory one not done yet.
     */
    private boolean hasAddLocationTask(boolean compulsoryOnly) {
        TaskModel taskModel = new TaskModel(this);
        ArrayList<Task> tasks = compulsoryOnly ? taskModel.getAllCompulsoryTasks() : taskModel.getAllTasks();
        for (Task task : tasks) {
            // In compulsory mode only tasks with status 1 count; otherwise any matching
            // add-location task is enough.
            if (task.getAddLocationTask() == 1 && (!compulsoryOnly || task.getStatus() == 1)
                    && matchesLocation(task.getLocationType(), task.getGroup(), task.getGroup_split())) {
                return true;
            }
        }
        return false;
    }

    private boolean hasAddLocationForm(boolean compulsoryOnly) {
        FormMainModel formMainModel = new FormMainModel(this);
        ArrayList<FormMain> forms = compulsoryOnly ? formMainModel.getAllCompulsoryForms() : formMainModel.getAllForms();
        for (FormMain form : forms) {
            // Same rule as hasAddLocationTask, applied to forms.
            if (form.getAddLocationForm() == 1 && (!compulsoryOnly || form.getStatus() == 1)
                    && matchesLocation(form.getLocationType(), form.getGroup(), form.getGroup_split())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back here from the add-location task or form list.
        if (submitted && !isFinishing()) {
            nextStep();
        }
    }

    private void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
        // Not cancelable, so only OK closes it, and the click does nothing beyond closing.
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The button exists only after show(), so its colour is set last.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    private void dismissProgress() {
        // Set to null after dismissal, so a second call does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // The toggles follow the connection only when the toggle is set by network; a manual
        // choice is left as it is.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // Same rule as networkAvailable, showing the offline icon instead.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            return;
        }
        // Same dashboard choice as an online submit.
        if (saleVNew.equals("1")) {
            startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so its window does not outlive the activity; the receiver
        // registered in onCreate is released here.
        dismissProgress();
        networkStateReceiver.removeListener(this);
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
