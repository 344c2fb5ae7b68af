/*
 * Static helpers the screens share, none of which keeps state in this class. Most read or write
 * local data. They check whether any offline submission queue still holds rows, read client
 * settings and location-field flags kept in the Constants.appName preferences, keep integer-keyed
 * maps in their own preferences files, and reload AppController's location lists from the location
 * table. syncServices only starts Singleton downloads. Other helpers recolour bottom-bar tabs by
 * walking their child views, and measure or shrink bitmaps before upload.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens.
 */
public class CommonFunctions {

    /**
     * Each pair is a location field of the add-location screens and its mandatory flag. The
     * KgetlocationFields reply carries both under the lower-case key, for example
     * "loc_field_city" and "loc_field_city_mndtry", each "0" or "1".
     */
    private static final String[][] LOCATION_FIELDS = {
            {Constants.LOC_FIELD_LAT, Constants.LOC_FIELD_LAT_MNDTRY},
            {Constants.LOC_FIELD_LAN, Constants.LOC_FIELD_LAN_MNDTRY},
            {Constants.LOC_FIELD_LOCATION_NAME, Constants.LOC_FIELD_LOCATION_NAME_MNDTRY},
            {Constants.LOC_FIELD_STREET_ADDRESS, Constants.LOC_FIELD_STREET_ADDRESS_MNDTRY},
            {Constants.LOC_FIELD_CITY, Constants.LOC_FIELD_CITY_MNDTRY},
            {Constants.LOC_FIELD_REGION, Constants.LOC_FIELD_REGION_MNDTRY},
            {Constants.LOC_FIELD_CONTACT_PERSON, Constants.LOC_FIELD_CONTACT_PERSON_MNDTRY},
            {Constants.LOC_FIELD_CONTACT_NUMBER, Constants.LOC_FIELD_CONTACT_NUMBER_MNDTRY},
            {Constants.LOC_FIELD_COUNTRY, Constants.LOC_FIELD_COUNTRY_MNDTRY},
            {Constants.LOC_FIELD_STATE, Constants.LOC_FIELD_STATE_MNDTRY},
            {Constants.LOC_FIELD_PRICE_LIST, Constants.LOC_FIELD_PRICE_LIST_MNDTRY},
            {Constants.LOC_FIELD_ID, Constants.LOC_FIELD_ID_MNDTRY},
            {Constants.LOC_FIELD_IMEI, Constants.LOC_FIELD_IMEI_MNDTRY},
            {Constants.LOC_FIELD_TRADER_NAME, Constants.LOC_FIELD_TRADER_NAME_MNDTRY},
            {Constants.LOC_FIELD_USER, Constants.LOC_FIELD_USER_MNDTRY},
            {Constants.LOC_FIELD_ETHNICITY, Constants.LOC_FIELD_ETHNICITY_MNDTRY},
            {Constants.LOC_FIELD_GENDER, Constants.LOC_FIELD_GENDER_MNDTRY},
            {Constants.LOC_FIELD_NATIONALITY, Constants.LOC_FIELD_NATIONALITY_MNDTRY},
            {Constants.LOC_FIELD_MSISDN, Constants.LOC_FIELD_MSISDN_MNDTRY},
            {Constants.LOC_FIELD_ALETERNATE_NO, Constants.LOC_FIELD_ALETERNATE_NO_MNDTRY},
            {Constants.LOC_FIELD_HOME_LANGUAGE, Constants.LOC_FIELD_HOME_LANGUAGE_MNDTRY},
            {Constants.LOC_FIELD_LOCATION_TYPE, Constants.LOC_FIELD_LOCATION_TYPE_MNDTRY},
            {Constants.LOC_FIELD_LAST_ACTIVITY, Constants.LOC_FIELD_LAST_ACTIVITY_MNDTRY},
            {Constants.LOC_FIELD_COMPETITOR_DEVICE, Constants.LOC_FIELD_COMPETITOR_DEVICE_MNDTRY},
            {Constants.LOC_FIELD_DEVICE_TYPE, Constants.LOC_FIELD_DEVICE_TYPE_MNDTRY},
            {Constants.LOC_FIELD_SOCIAL_MEDIA, Constants.LOC_FIELD_SOCIAL_MEDIA_MNDTRY},
            {Constants.LOC_FIELD_LOCATION_CODE, Constants.LOC_FIELD_LOCATION_CODE_MNDTRY},
            {Constants.LOC_FIELD_COMMENTS, Constants.LOC_FIELD_COMMENTS_MNDTRY},
            {Constants.LOC_FIELD_ASYLUM_PERMIT_NUMBER, Constants.LOC_FIELD_ASYLUM_PERMIT_NUMBER_MNDTRY},
            {Constants.LOC_FIELD_GROUP, Constants.LOC_FIELD_GROUP_MNDTRY},
            {Constants.LOC_FIELD_GROUP_SPLIT, Constants.LOC_FIELD_GROUP_SPLIT_MNDTRY},
            {Constants.LOC_FIELD_SUPPLIER, Constants.LOC_FIELD_SUPPLIER_MNDTRY},
            {Constants.LOC_FIELD_ASSISTANT_NAME_SURNAME, Constants.LOC_FIELD_ASSISTANT_NAME_SURNAME_MNDTRY},
            {Constants.LOC_FIELD_ASSISTANT_CONTACT_NO, Constants.LOC_FIELD_ASSISTANT_CONTACT_NO_MNDTRY},
            {Constants.LOC_FIELD_PAYMENT_TERMS, Constants.LOC_FIELD_PAYMENT_TERMS_MNDTRY},
            {Constants.LOC_FIELD_PINCODE, Constants.LOC_FIELD_PINCODE_MNDTRY},
            {Constants.LOC_FIELD_NAME_AND_SURNAME, Constants.LOC_FIELD_NAME_AND_SURNAME_MNDTRY},
            {Constants.LOC_FIELD_PASSPORT, Constants.LOC_FIELD_PASSPORT_MNDTRY},
            {Constants.LOC_FIELD_CELL_NO, Constants.LOC_FIELD_CELL_NO_MNDTRY},
            {Constants.LOC_FIELD_PERMIT, Constants.LOC_FIELD_PERMIT_MNDTRY},
            {Constants.LOC_FIELD_TYPE_OF_ID, Constants.LOC_FIELD_TYPE_OF_ID_MNDTRY},
            {Constants.LOC_FIELD_TRADER_ID_NO, Constants.LOC_FIELD_TRADER_ID_NO_MNDTRY},
            {Constants.LOC_FIELD_TRADER_CELL_NO, Constants.LOC_FIELD_TRADER_CELL_NO_MNDTRY},
            {Constants.LOC_FIELD_TRADER_WHATSAPP_NO, Constants.LOC_FIELD_TRADER_WHATSAPP_NO_MNDTRY},
            {Constants.LOC_FIELD_TRADER_EMAIL, Constants.LOC_FIELD_TRADER_EMAIL_MNDTRY},
            {Constants.LOC_FIELD_PREFERRED_LANGUAGE, Constants.LOC_FIELD_PREFERRED_LANGUAGE_MNDTRY},
            {Constants.LOC_FIELD_ASSISTANT_LANGUAGE, Constants.LOC_FIELD_ASSISTANT_LANGUAGE_MNDTRY},
            {Constants.LOC_FIELD_ASSISTANT_NATIONALITY, Constants.LOC_FIELD_ASSISTANT_NATIONALITY_MNDTRY},
            {Constants.LOC_FIELD_PWF_ACCOUNT_NO, Constants.LOC_FIELD_PWF_ACCOUNT_NO_MNDTRY},
            {Constants.LOC_FIELD_PWF_TRADE, Constants.LOC_FIELD_PWF_TRADE_MNDTRY},
            {Constants.LOC_FIELD_CUSTOM_FIELD1, Constants.LOC_FIELD_CUSTOM_FIELD1_MNDTRY},
            {Constants.LOC_FIELD_CUSTOM_FIELD2, Constants.LOC_FIELD_CUSTOM_FIELD2_MNDTRY},
            {Constants.LOC_FIELD_UNIQUE_CODE, Constants.LOC_FIELD_UNIQUE_CODE_MNDTRY},
            {Constants.LOC_FIELD_BALANCE_OUTSTANDING, Constants.LOC_FIELD_BALANCE_OUTSTANDING_MNDTRY},
            {Constants.LOC_FIELD_LOCATION_USER_NAME, Constants.LOC_FIELD_LOCATION_USER_NAME_MNDTRY},
            {Constants.LOC_FIELD_DELIVERY_INSTRUCTIONS, Constants.LOC_FIELD_DELIVERY_INSTRUCTIONS_MNDTRY},
            {Constants.LOC_FIELD_GAMING_ALLOWED, Constants.LOC_FIELD_GAMING_ALLOWED_MNDTRY},
            {Constants.LOC_FIELD_ONF_TRADER, Constants.LOC_FIELD_ONF_TRADER_MNDTRY},
            {Constants.LOC_FIELD_VAT_NUMBER, Constants.LOC_FIELD_VAT_NUMBER_MNDTRY},
            {Constants.LOC_FIELD_PREFERRED_CONTACT_METHOD, Constants.LOC_FIELD_PREFERRED_CONTACT_METHOD_MNDTRY},
            {Constants.LOC_FIELD_CONTACT_EMAIL, Constants.LOC_FIELD_CONTACT_EMAIL_MNDTRY},
    };

    /**
     * True when any of the seven offline queues the sync screen lists still holds a row: visits,
     * added locations, tasks, orders, forms, record sales and stock takes.
     */
    public static boolean isOfflineDataExist(Context context) {
        // The || chain stops at the first queue with rows, so the later tables are opened only
        // when the earlier ones are empty. The stock queue is counted by loading all its rows and
        // taking the list size.
        return new CalanderSyncModel(context).getRowCountInLocationVisit() > 0
                || new AddLocationSyncModel(context).getRowCountInAddLocation() > 0
                || new TaskSyncSubmissionTable(context).getRowCountInTask() > 0
                || new OrdersModel(context).getRowCountInOrder() > 0
                || new FormSyncSubmissionTable(context).getRowCountInForm() > 0
                || new RecordSaleSyncSubmissionTable(context).getRowCountInRecordSales() > 0
                || new StockSubmitOfflineDb(context).getAllStockOffline().size() > 0;
    }

    /**
     * Metrics of the default display: its pixel size and density, as the window manager reports
     * them.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Starts the content download batch. Each Singleton call returns at once and does nothing
     * while its own download is still running.
     */
    public static void syncServices() {
        // Every call here only starts a download, so when this method returns the data may not
        // have arrived, and the downloads can end in any order.
        Singleton.getcheckoutSetting();
        Singleton.getWeekData();
        Singleton.todayList();
        Singleton.getAllProducts();
        Singleton.getProductType();
        Singleton.getBrand();
        Singleton.getRecordSales();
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
    }

    /**
     * Colours the icons and label of the named bottom-bar tabs (Constants.BOTTOM_OPTION_* names)
     * for the highlighted background the screens set. An empty second name colours one tab only.
     */
    public static void setBottomBarIconSelectedColor(Activity activity, String option, String secondOption) {
        // Both tabs get the same colour, read from resources on each call.
        int color = activity.getResources().getColor(R.color.text_color_on_app_color_as_background);
        setTabColor(activity, option, color);
        // Called for the second name even when it is empty; an empty or unknown name matches no
        // constant, so setTabColor returns without changing anything.
        setTabColor(activity, secondOption, color);
    }

    private static void setTabColor(Activity activity, String option, int color) {
        int tabId;
        // The constant is the receiver of equals, so a null option falls through to the early
        // return instead of throwing.
        if (Constants.BOTTOM_OPTION_LOCATION.equals(option)) {
            tabId = R.id.linear1;
        } else if (Constants.BOTTOM_OPTION_CALENDAR.equals(option)) {
            tabId = R.id.linear2;
        } else if (Constants.BOTTOM_OPTION_TASK.equals(option)) {
            tabId = R.id.linear3;
        } else if (Constants.BOTTOM_OPTION_CONTENT.equals(option)) {
            tabId = R.id.linear4;
        } else if (Constants.BOTTOM_OPTION_SALES.equals(option)) {
            tabId = R.id.linear5;
        } else if (Constants.BOTTOM_OPTION_NOTIFICATION.equals(option)) {
            tabId = R.id.linear6;
        } else if (Constants.BOTTOM_OPTION_FORMS.equals(option)) {
            tabId = R.id.bottom_form_layout;
        } else {
            // A name outside the Constants.BOTTOM_OPTION_* set colours nothing.
            return;
        }
        View tab = activity.findViewById(tabId);
        // instanceof is false when findViewById returns null, so a screen whose layout lacks this
        // tab is skipped.
        if (tab instanceof ViewGroup) {
            setChildrenColor((ViewGroup) tab, color);
        }
    }

    private static void setChildrenColor(ViewGroup group, int color) {
        // Walks every child: image views get a colour filter, text views a text colour, and nested
        // groups are walked in turn. Buttons and edit texts are TextViews too, so they take the
        // text colour. Other views are left as they are.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ViewGroup) {
                // Recursion reaches icons and labels nested at any depth inside the tab layout.
                setChildrenColor((ViewGroup) child, color);
            }
        }
    }

    /**
     * Client setting from Kget_calendar_edit_status; 0 (the default) hides calendar editing.
     */
    public static int getCalendarEditStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // 0 until the setting has been downloaded and stored.
        return prefs.getInt("show_calendar_edit_ondevice", 0);
    }

    /**
     * Client setting from Kget_add_product_on_device_setting; 0 (the default) hides adding
     * products.
     */
    public static int getAddProductOnDeviceStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Like the calendar setting, a value that was never stored reads as 0.
        return prefs.getInt("add_product_on_device", 0);
    }

    /**
     * Stores the map in its own preferences file named by key, one entry per map key, replacing
     * what was stored there before.
     */
    public static void saveMap(Context context, String key, HashMap<Integer, String> map) {
        // The key names a whole preferences file, so each map needs its own key, or one map
        // overwrites another.
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        // Clearing first drops the entries whose keys are no longer in the map, so the file holds
        // exactly the given map. commit writes before returning.
        editor.clear();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            // Integer keys are stored as decimal strings, for example 5 becomes "5", which loadMap
            // parses back.
            editor.putString(String.valueOf(entry.getKey()), entry.getValue());
        }
        editor.commit();
    }

    /**
     * A file that does not exist or holds nothing gives an empty map.
     */
    public static HashMap<Integer, String> loadMap(Context context, String key) {
        HashMap<Integer, String> map = new HashMap<>();
        // Every key in the file must be a decimal integer, as saveMap writes it; any other key
        // makes Integer.parseInt throw NumberFormatException. Values that are not strings are
        // turned into text with String.valueOf.
        Map<String, ?> stored = context.getSharedPreferences(key, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            map.put(Integer.parseInt(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return map;
    }

    /**
     * Stores, in the Constants.appName preferences, each location field's show flag and mandatory
     * flag as an int under its Constants.LOC_FIELD_* key. As with the other client settings,
     * anything other than "0" or "1", or a missing key, is stored as 0.
     */
    public static void setLocationFieldsStatus(Context context, JSONObject jsonObject) {
        // Written to the same Constants.appName file as the other client settings, so the
        // add-location screens read these flags next to them.
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
        for (String[] field : LOCATION_FIELDS) {
            // Each pair writes two entries, the show flag and the mandatory flag, so every
            // LOCATION_FIELDS row stores two ints.
            for (String key : field) {
                String value = jsonObject.optString(key.toLowerCase(Locale.US), "0");
                // Only the exact string "1" becomes 1; "true", " 1" or a missing key all become 0.
                editor.putInt(key, value.equals("1") ? 1 : 0);
            }
        }
        // The whole set is committed at once after the loop, so a reader never sees some pairs
        // updated and others not.
        editor.commit();
    }

    /**
     * Reloads AppController's location lists from the local location table: every stored
     * location for the search lists, and the main (client) locations for scheduling.
     */
    public static void updatingDatabase(Context context) {
        // Runs the location queries on the calling thread, so callers run this off the UI thread.
        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(context);
        // The lists are replaced, not refilled, so a screen still reading the old list is not
        // changed under it from this background thread.
        AppController.getInstance().setAllLocationsList(mapAndCartLocationsModel.getAllLocations());
        // The main-locations list comes from a separate query, so the two lists can differ in size
        // and content.
        AppController.getInstance().setMainlocationsList(mapAndCartLocationsModel.getAllMainLocationsStringBased());
    }

    /**
     * Size in bytes of the bitmap encoded as JPEG at quality 100, the encoding used for upload.
     */
    public static int sizeOf(Bitmap bitmap) {
        // Measures the encoded JPEG, not the bitmap's memory size, and compresses the whole image
        // each call, which is slow for large photos.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.size();
    }

    /**
     * Returns a copy with width and height reduced by the given percentage, for example 30 gives
     * 70% of each side.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int percentage) {
        // Integer division truncates. For example, width 1000 at 30 gives 1000*70/100 = 700, and
        // width 3 at 50 gives 150/100 = 1. Math.max keeps each side at least 1, since
        // createScaledBitmap rejects a side of 0 or less, which a percentage of 100 or more would
        // give.
        int width = Math.max(1, bitmap.getWidth() * (100 - percentage) / 100);
        int height = Math.max(1, bitmap.getHeight() * (100 - percentage) / 100);
        // The filter flag asks for smoothed sampling, which gives a better-looking downscaled
        // photo.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
