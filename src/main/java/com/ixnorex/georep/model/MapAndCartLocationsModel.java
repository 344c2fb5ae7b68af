/*
 * Keeps map and cart location records in one local SQLite table and reads them back as lists of
 * MapDataObject. Writers take a MapDataObject through its getters or a MapDataModel through its
 * public fields, fill ContentValues for all fifty-one columns, and insert, update or delete rows
 * by the integer location id. Readers run a query and copy each cursor row into a MapDataObject by
 * fixed column position, so the column order in create_table, in the upgrade steps and in the
 * readers must stay the same. Every instance shares one static SQLiteDatabase handle. Most public
 * methods call OpenDataBase first and CloseDataBase last, while insert_locations1,
 * update_locations_new and isLocationQExist_new expect a handle that is already open and run
 * inside syncAllLocationsFromServer's single transaction. The nested DataBase helper creates the
 * table at schema version 5 and adds the missing columns when it opens an older table.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.geo_rep_applevel.AppController;

import java.util.ArrayList;
import java.util.Date;

/**
 * The table has no primary key and no unique constraint on the location id, so the same id can be
 * stored more than once. Updates and deletes by id affect every row that has that id, and the
 * single-row lookup keeps only the last row it reads.
 */
public class MapAndCartLocationsModel {

    // Database name
    public static final String LOCATION_DATABASE_NAME = "weekDatabase";

    // Database table name
    public static final String MAPANDLOCATIONTABLE = "MapAndLocationTable";

    // columns of table
    public static final String LOCATION_ID = "matchId";
    /**
     * LOCATION_ID is column 0 and this column is 1. Every reader depends on these positions:
     * TOTAL_COUNT is at 16, the cart type string at 17, REGION at 18, UNIQUE_CODE at 19, MSISDN at
     * 20, and the trader fields run from 21 through 50.
     */
    public static final String LOCATION_NAME = "location_name";
    public static final String STREET_ADRESS = "street_address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String LATITUDE = "latitude";
    /**
     * Every query in this class reaches this column only through the constant, so the string here
     * must be exactly what existing tables hold. No upgrade step renames columns, so changing the
     * string would leave installed tables without a matching column.
     */
    public static final String LONGITUDE = "logitude";
    public static final String PINCODE = "pincode";
    public static final String LOCATION_IMAGE_IN_LOCATION = "location_image";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String CUSTOM_FIELD2 = "custom_field2";
    public static final String GROUP_IN_LOCATION = "group_in_location";
    public static final String GROUP_SPLIT_IN_LOCATION = "group_split_in_location";
    public static final String PRICE_LIST = "price_list";
    /**
     * Declared as an integer column, but every reader takes its string form and passes it to
     * Integer.parseInt. A NULL here makes parseInt throw NumberFormatException, and the
     * surrounding catch then ends that read. The sync writers always store 0, while
     * insert_locations and update_locations store the object's getCount.
     */
    public static final String TOTAL_COUNT = "total_count";
    /**
     * Holds the cart type string, which comes from cart_type in the sync paths or from
     * getCart_location_type otherwise. The string-based readers select on the exact values
     * 'all_locations', 'add_locations', 'main_location', 'schdeule_locations' and
     * 'fifty_locations'. A row stored under any other string is returned only by the readers that
     * do not filter on this column.
     */
    public static final String ALLOCATIOSSTRING = "allLocations";
    /**
     * getAllLocations and getAllMainLocationsStringBased compare this column with the user's
     * regions when AppController's getLimitRegionPins returns 1. Rows whose region is not in that
     * list are then left out.
     */
    public static final String REGION = "region";
    public static final String UNIQUE_CODE = "unique_code";
    /**
     * MSISDN is column 20, the last column before the block of trader fields below. The upgrade
     * code adds it for tables coming from versions 1, 2 and 3.
     */
    public static final String MSISDN = "msisdn_code";

    // new fields and columns
    public static final String LOC_FIELD_ONF_TRADER_DB = "loc_field_onf_trader";
    /**
     * The fields from the ONF trader column (index 21) through the supplier column (index 50)
     * appear in this same order in create_table, in every writer, in every reader and in both
     * schema-5 upgrade branches. Adding a column means appending it in all of those places, or the
     * positional readers read the wrong values.
     */
    public static final String LOC_FIELD_LAST_ACTIVITY_DB = "loc_field_last_activity";
    public static final String LOC_FIELD_DEVICE_TYPE_DB = "loc_field_device_type";
    public static final String LOC_FIELD_NAME_AND_SURNAME_DB = "loc_field_name_and_surname";
    public static final String LOC_FIELD_TRADER_ID_NO_DB = "loc_field_trader_id_no";
    public static final String LOC_FIELD_CELL_NO_DB = "loc_field_cell_no";
    public static final String LOC_FIELD_ALETERNATE_NO_DB = "loc_field_aleternate_no";
    public static final String LOC_FIELD_GENDER_DB = "loc_field_gender";
    public static final String LOC_FIELD_ETHNICITY_DB = "loc_field_ethnicity";
    public static final String LOC_FIELD_NATIONALITY_DB = "loc_field_nationality";
    public static final String LOC_FIELD_HOME_LANGUAGE_DB = "loc_field_home_language";
    public static final String LOC_FIELD_PREFERRED_LANGUAGE_DB = "loc_field_preferred_language";
    public static final String LOC_FIELD_PREFERRED_CONTACT_METHOD_DB = "loc_field_preferred_contact_method";
    public static final String LOC_FIELD_SOCIAL_MEDIA_DB = "loc_field_social_media";
    public static final String LOC_FIELD_ASSISTANT_NAME_SURNAME_DB = "loc_field_assistant_name_surname";
    public static final String LOC_FIELD_ASSISTANT_CONTACT_NO_DB = "loc_field_assistant_contact_no";
    public static final String LOC_FIELD_PWF_TRADE_DB = "loc_field_pwf_trade";
    public static final String LOC_FIELD_PWF_ACCOUNT_NO_DB = "loc_field_pwf_account_no";
    public static final String LOC_FIELD_GAMING_ALLOWED_DB = "loc_field_gaming_allowed";
    public static final String LOC_FIELD_ASSISTANT_NATIONALITY_DB = "loc_field_assistant_nationality";
    public static final String LOC_FIELD_ASSISTANT_LANGUAGE_DB = "loc_field_assistant_language";
    public static final String LOC_FIELD_LOCATION_CODE_DB= "loc_field_location_code";
    public static final String LOC_FIELD_IMEI_DB= "loc_field_imei";
    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB= "loc_asylum_permit_number";
    public static final String LOC_FIELD_TRADER_EMAIL_DB= "loc_field_trader_email";
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO_DB= "loc_field_trader_whatsapp_no";
    public static final String LOC_FIELD_TYPE_OF_ID_DB= "loc_field_type_of_id";
    /**
     * This column stores type_of_id_number (getType_of_id_number). It does not store the location
     * id, which lives in LOCATION_ID.
     */
    public static final String LOC_FIELD_ID_DB= "loc_field_id";
    public static final String LOC_FIELD_COMPETITOR_DEVICE_DB= "loc_field_competitor_device";
    public static final String LOC_FIELD_SUPPLIER_DB= "loc_field_supplier";

    // create table string
    private static String create_table = "create table " + MAPANDLOCATIONTABLE + "(" + LOCATION_ID
            + " integer," + LOCATION_NAME + " Text," + STREET_ADRESS + " Text," + CITY + " Text,"
            + STATE + " Text," + COUNTRY + " Text," + LATITUDE + " Text," + LONGITUDE + " Text,"
            + PINCODE + " Text," + LOCATION_IMAGE_IN_LOCATION + " Text," + CUSTOM_FIELD + " Text,"
            + CUSTOM_FIELD1 + " Text," + CUSTOM_FIELD2 + " Text," + GROUP_IN_LOCATION + " Text,"
            + GROUP_SPLIT_IN_LOCATION + " Text," + PRICE_LIST + " Text," + TOTAL_COUNT
            + " integer," + ALLOCATIOSSTRING + " Text," + REGION + " Text," + UNIQUE_CODE + " Text," + MSISDN + " Text," + LOC_FIELD_ONF_TRADER_DB + " Text,"
            + LOC_FIELD_LAST_ACTIVITY_DB + " Text," + LOC_FIELD_DEVICE_TYPE_DB + " Text,"
            + LOC_FIELD_NAME_AND_SURNAME_DB + " Text," + LOC_FIELD_TRADER_ID_NO_DB + " Text,"
            + LOC_FIELD_CELL_NO_DB + " Text," + LOC_FIELD_ALETERNATE_NO_DB + " Text,"
            + LOC_FIELD_GENDER_DB + " Text," + LOC_FIELD_ETHNICITY_DB + " Text,"
            + LOC_FIELD_NATIONALITY_DB + " Text," + LOC_FIELD_HOME_LANGUAGE_DB + " Text,"
            + LOC_FIELD_PREFERRED_LANGUAGE_DB + " Text," + LOC_FIELD_PREFERRED_CONTACT_METHOD_DB
            + " Text," + LOC_FIELD_SOCIAL_MEDIA_DB + " Text,"
            + LOC_FIELD_ASSISTANT_NAME_SURNAME_DB + " Text,"
            + LOC_FIELD_ASSISTANT_CONTACT_NO_DB + " Text," + LOC_FIELD_PWF_TRADE_DB + " Text,"
            + LOC_FIELD_PWF_ACCOUNT_NO_DB + " Text," + LOC_FIELD_GAMING_ALLOWED_DB + " Text,"
            + LOC_FIELD_ASSISTANT_NATIONALITY_DB + " Text," + LOC_FIELD_ASSISTANT_LANGUAGE_DB + " Text,"
            + LOC_FIELD_LOCATION_CODE_DB + " Text,"
            + LOC_FIELD_IMEI_DB + " Text,"
            + LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB + " Text,"
            + LOC_FIELD_TRADER_EMAIL_DB + " Text,"
            + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text,"
            + LOC_FIELD_TYPE_OF_ID_DB + " Text,"
            + LOC_FIELD_ID_DB + " Text,"
            + LOC_FIELD_COMPETITOR_DEVICE_DB+ " Text,"
            + LOC_FIELD_SUPPLIER_DB + " Text" + ");";

    /**
     * Because the field is static, all instances share one handle. OpenDataBase on any instance
     * replaces the handle the others see, and CloseDataBase on any instance closes it for all of
     * them. The field starts null, so CloseDataBase or a method that skips opening throws
     * NullPointerException if called before the first OpenDataBase.
     */
    private static SQLiteDatabase db;
    /**
     * Each instance owns its own helper, so two instances open the file through different helpers
     * but store the result in the same static field.
     */
    private DataBase databasehelper;

    /**
     * Creating the helper does not open the file. Creation or upgrade of the database happens on
     * the first getWritableDatabase call made through OpenDataBase.
     */
    public MapAndCartLocationsModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * opening the database
     */
    public void OpenDataBase() {
        // On the first open, SQLiteOpenHelper runs onCreate for a new file or onUpgrade for an
        // older version, so schema changes take effect at the first call to any method that opens
        // the database. Assigning to the static field replaces whatever handle was stored before.
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Insert the location details into the table.
     *
     * @param mdataObj
     */
    public void insert_locations(MapDataObject mdataObj) {
        // Unlike the sync inserts, this method takes TOTAL_COUNT and the cart type from the
        // object. A caller can therefore store a nonzero count or any type string here.
        OpenDataBase();
        ContentValues values = new ContentValues();
        // The id is written as given, without checking for an existing row. Calling this twice
        // with id 12 leaves two rows with id 12.
        values.put(LOCATION_ID, mdataObj.getLocation_id());
        values.put(LOCATION_NAME, mdataObj.getLocation_name());
        values.put(STREET_ADRESS, mdataObj.getStreet_address());
        values.put(CITY, mdataObj.getCity());
        values.put(STATE, mdataObj.getState());
        values.put(COUNTRY, mdataObj.getCountry());
        values.put(LATITUDE, mdataObj.getLatitude());
        values.put(LONGITUDE, mdataObj.getLongitude());
        values.put(PINCODE, mdataObj.getPincode());
        values.put(LOCATION_IMAGE_IN_LOCATION, mdataObj.getLocation_image());
        values.put(CUSTOM_FIELD, mdataObj.getCustom_field());
        values.put(CUSTOM_FIELD1, mdataObj.getCustom_field1());
        values.put(CUSTOM_FIELD2, mdataObj.getCustom_field2());
        values.put(GROUP_IN_LOCATION, mdataObj.getGroup());
        values.put(GROUP_SPLIT_IN_LOCATION, mdataObj.getGroup_split());
        values.put(PRICE_LIST, mdataObj.getPrice_list());
        // getCount is stored unchanged. getTotalCount later reports the count of whichever row its
        // cursor returns last.
        values.put(TOTAL_COUNT, mdataObj.getCount());
        values.put(ALLOCATIOSSTRING, mdataObj.getCart_location_type());
        values.put(REGION, mdataObj.getRegion());
        values.put(UNIQUE_CODE, mdataObj.getUnique_code());
        values.put(MSISDN, mdataObj.getMSISDN());

        values.put(LOC_FIELD_ONF_TRADER_DB, mdataObj.getOnf_trader());
        values.put(LOC_FIELD_LAST_ACTIVITY_DB, mdataObj.getLast_activity());
        values.put(LOC_FIELD_DEVICE_TYPE_DB, mdataObj.getDevice_type());
        values.put(LOC_FIELD_NAME_AND_SURNAME_DB, mdataObj.getTrader_name());
        values.put(LOC_FIELD_TRADER_ID_NO_DB, mdataObj.getTrader_id_number());
        values.put(LOC_FIELD_CELL_NO_DB, mdataObj.getTrader_cell_number());
        values.put(LOC_FIELD_ALETERNATE_NO_DB, mdataObj.getTrader_alternate_number());
        values.put(LOC_FIELD_GENDER_DB, mdataObj.getTrader_gender());
        values.put(LOC_FIELD_ETHNICITY_DB, mdataObj.getTrader_ethnicity());
        values.put(LOC_FIELD_NATIONALITY_DB, mdataObj.getTrader_nationality());
        values.put(LOC_FIELD_HOME_LANGUAGE_DB, mdataObj.getTrader_language_home());
        values.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, mdataObj.getTrader_language_preferred());
        values.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, mdataObj.getContact_method_preferred());
        values.put(LOC_FIELD_SOCIAL_MEDIA_DB, mdataObj.getSocial_media());
        values.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, mdataObj.getAssistant_name());
        values.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, mdataObj.getAssistant_contact_number());
        values.put(LOC_FIELD_PWF_TRADE_DB, mdataObj.getPwf_trader());
        values.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, mdataObj.getPwf_account_number());
        values.put(LOC_FIELD_GAMING_ALLOWED_DB, mdataObj.getGaming_allowed());
        values.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, mdataObj.getAssistant_nationality());
        values.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, mdataObj.getAssistant_language());
        values.put(LOC_FIELD_LOCATION_CODE_DB, mdataObj.getLocation_code());
        values.put(LOC_FIELD_IMEI_DB, mdataObj.getIMEI());
        values.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, mdataObj.getAsylum_permit_number());
        values.put(LOC_FIELD_TRADER_EMAIL_DB, mdataObj.getTrader_email());
        values.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, mdataObj.getTrader_whatsapp_number());
        values.put(LOC_FIELD_TYPE_OF_ID_DB, mdataObj.getType_of_id());
        values.put(LOC_FIELD_ID_DB, mdataObj.getType_of_id_number());
        values.put(LOC_FIELD_COMPETITOR_DEVICE_DB, mdataObj.getCompetitor_device());
        values.put(LOC_FIELD_SUPPLIER_DB, mdataObj.getSupplier());

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails without
        // throwing. The value is only logged, so the caller is not told about a -1 result.
        long val = db.insert(MAPANDLOCATIONTABLE, null, values);
        Log.d("MapAnd","insert_locations: " + val);
        // The shared handle is closed before returning. A caller that used getDb must open the
        // database again before using the handle.
        CloseDataBase();
    }

    /**
     * Bulk first-load insert in a single transaction. If any row throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back every row. TOTAL_COUNT starts at 0 and every row
     * gets the same cart_type. The last six columns (trader email through supplier) are
     * written as well.
     */
    public void insert_locations_fistsync(ArrayList<MapDataModel> mapDataModelArrayList, String cart_type) {
        // The transaction is started on the shared handle that was just opened, and every insert
        // in the loop uses that same handle.
        OpenDataBase();
        try {
            db.beginTransaction();
            // An empty list commits an empty transaction and leaves the table unchanged. No row is
            // checked for existence, so running this on a table that already holds these ids
            // duplicates them. syncAllLocationsFromServer is the path that checks for existing
            // rows.
            for (MapDataModel mdataObj : mapDataModelArrayList) {

                ContentValues values = new ContentValues();
                values.put(LOCATION_ID, mdataObj.location_id);
                values.put(LOCATION_NAME, mdataObj.location_name);
                values.put(STREET_ADRESS, mdataObj.street_address);
                values.put(CITY, mdataObj.city);
                values.put(STATE, mdataObj.state);
                values.put(COUNTRY, mdataObj.country);
                // The model's Lat and Lan fields become the latitude and longitude columns as they
                // are, without conversion.
                values.put(LATITUDE, mdataObj.Lat);
                values.put(LONGITUDE, mdataObj.Lan);
                values.put(PINCODE, mdataObj.pincode);
                values.put(LOCATION_IMAGE_IN_LOCATION, mdataObj.location_image);
                values.put(CUSTOM_FIELD, mdataObj.custom_field);
                values.put(CUSTOM_FIELD1, mdataObj.custom_field1);
                values.put(CUSTOM_FIELD2, mdataObj.custom_field2);
                values.put(GROUP_IN_LOCATION, mdataObj.group);
                values.put(GROUP_SPLIT_IN_LOCATION, mdataObj.group_split);
                values.put(PRICE_LIST, mdataObj.price_list);
                values.put(TOTAL_COUNT, 0);
                values.put(ALLOCATIOSSTRING, cart_type);
                values.put(REGION, mdataObj.region);
                values.put(UNIQUE_CODE, mdataObj.unique_code);
                values.put(MSISDN, mdataObj.MSISDN);

                values.put(LOC_FIELD_ONF_TRADER_DB, mdataObj.onf_trader);
                values.put(LOC_FIELD_LAST_ACTIVITY_DB, mdataObj.last_activity);
                values.put(LOC_FIELD_DEVICE_TYPE_DB, mdataObj.device_type);
                values.put(LOC_FIELD_NAME_AND_SURNAME_DB, mdataObj.trader_name);
                values.put(LOC_FIELD_TRADER_ID_NO_DB, mdataObj.trader_id_number);
                values.put(LOC_FIELD_CELL_NO_DB, mdataObj.trader_cell_number);
                values.put(LOC_FIELD_ALETERNATE_NO_DB, mdataObj.trader_alternate_number);
                values.put(LOC_FIELD_GENDER_DB, mdataObj.trader_gender);
                values.put(LOC_FIELD_ETHNICITY_DB, mdataObj.trader_ethnicity);
                values.put(LOC_FIELD_NATIONALITY_DB, mdataObj.trader_nationality);
                values.put(LOC_FIELD_HOME_LANGUAGE_DB, mdataObj.trader_language_home);
                values.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, mdataObj.trader_language_preferred);
                values.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, mdataObj.contact_method_preferred);
                values.put(LOC_FIELD_SOCIAL_MEDIA_DB, mdataObj.social_media);
                values.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, mdataObj.assistant_name);
                values.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, mdataObj.assistant_contact_number);
                values.put(LOC_FIELD_PWF_TRADE_DB, mdataObj.pwf_trader);
                values.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, mdataObj.pwf_account_number);
                values.put(LOC_FIELD_GAMING_ALLOWED_DB, mdataObj.gaming_allowed);
                values.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, mdataObj.assistant_nationality);
                values.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, mdataObj.assistant_language);
                values.put(LOC_FIELD_LOCATION_CODE_DB, mdataObj.location_code);
                values.put(LOC_FIELD_IMEI_DB, mdataObj.IMEI);
                values.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, mdataObj.asylum_permit_number);
                values.put(LOC_FIELD_TRADER_EMAIL_DB, mdataObj.trader_email);
                values.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, mdataObj.trader_whatsapp_number);
                values.put(LOC_FIELD_TYPE_OF_ID_DB, mdataObj.type_of_id);
                values.put(LOC_FIELD_ID_DB, mdataObj.type_of_id_number);
                values.put(LOC_FIELD_COMPETITOR_DEVICE_DB, mdataObj.competitor_device);
                values.put(LOC_FIELD_SUPPLIER_DB, mdataObj.supplier);
                Log.d("MapAnd", "doInBackground: "+mdataObj.unique_code);
                // insert reports some failures by returning -1 rather than throwing. Such a row is
                // skipped, and the loop and the commit go on; only a thrown exception prevents the
                // commit.
                long val = db.insert(MAPANDLOCATIONTABLE, null, values);
                Log.d("MapAnd","insert_locations: " + val);

            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // This line runs only after the try block completes. When an exception escapes,
        // endTransaction runs in the finally block and the exception leaves the method before this
        // close.
        CloseDataBase();
    }


    /**
     * Does not open or close the database. It relies on the caller having opened the shared handle
     * and, in syncAllLocationsFromServer, on the caller's transaction. Like the first-sync insert,
     * it writes the last six columns as well.
     */
    public void insert_locations1(MapDataModel mdataObj,String cart_type) {
        // Builds the same values as the first-sync loop for a single row. TOTAL_COUNT is forced to
        // 0 and the type column comes from cart_type, not from any field of the model.
        ContentValues values = new ContentValues();
        values.put(LOCATION_ID, mdataObj.location_id);
        values.put(LOCATION_NAME, mdataObj.location_name);
        values.put(STREET_ADRESS, mdataObj.street_address);
        values.put(CITY, mdataObj.city);
        values.put(STATE, mdataObj.state);
        values.put(COUNTRY, mdataObj.country);
        values.put(LATITUDE, mdataObj.Lat);
        values.put(LONGITUDE, mdataObj.Lan);
        values.put(PINCODE, mdataObj.pincode);
        values.put(LOCATION_IMAGE_IN_LOCATION, mdataObj.location_image);
        values.put(CUSTOM_FIELD, mdataObj.custom_field);
        values.put(CUSTOM_FIELD1, mdataObj.custom_field1);
        values.put(CUSTOM_FIELD2, mdataObj.custom_field2);
        values.put(GROUP_IN_LOCATION, mdataObj.group);
        values.put(GROUP_SPLIT_IN_LOCATION, mdataObj.group_split);
        values.put(PRICE_LIST, mdataObj.price_list);
        values.put(TOTAL_COUNT, 0);
        values.put(ALLOCATIOSSTRING, cart_type);
        values.put(REGION, mdataObj.region);
        values.put(UNIQUE_CODE, mdataObj.unique_code);
        values.put(MSISDN, mdataObj.MSISDN);

        values.put(LOC_FIELD_ONF_TRADER_DB, mdataObj.onf_trader);
        values.put(LOC_FIELD_LAST_ACTIVITY_DB, mdataObj.last_activity);
        values.put(LOC_FIELD_DEVICE_TYPE_DB, mdataObj.device_type);
        values.put(LOC_FIELD_NAME_AND_SURNAME_DB, mdataObj.trader_name);
        values.put(LOC_FIELD_TRADER_ID_NO_DB, mdataObj.trader_id_number);
        values.put(LOC_FIELD_CELL_NO_DB, mdataObj.trader_cell_number);
        values.put(LOC_FIELD_ALETERNATE_NO_DB, mdataObj.trader_alternate_number);
        values.put(LOC_FIELD_GENDER_DB, mdataObj.trader_gender);
        values.put(LOC_FIELD_ETHNICITY_DB, mdataObj.trader_ethnicity);
        values.put(LOC_FIELD_NATIONALITY_DB, mdataObj.trader_nationality);
        values.put(LOC_FIELD_HOME_LANGUAGE_DB, mdataObj.trader_language_home);
        values.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, mdataObj.trader_language_preferred);
        values.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, mdataObj.contact_method_preferred);
        values.put(LOC_FIELD_SOCIAL_MEDIA_DB, mdataObj.social_media);
        values.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, mdataObj.assistant_name);
        values.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, mdataObj.assistant_contact_number);
        values.put(LOC_FIELD_PWF_TRADE_DB, mdataObj.pwf_trader);
        values.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, mdataObj.pwf_account_number);
        values.put(LOC_FIELD_GAMING_ALLOWED_DB, mdataObj.gaming_allowed);
        values.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, mdataObj.assistant_nationality);
        values.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, mdataObj.assistant_language);
        values.put(LOC_FIELD_LOCATION_CODE_DB, mdataObj.location_code);
        values.put(LOC_FIELD_IMEI_DB, mdataObj.IMEI);
        values.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, mdataObj.asylum_permit_number);
        values.put(LOC_FIELD_TRADER_EMAIL_DB, mdataObj.trader_email);
        values.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, mdataObj.trader_whatsapp_number);
        values.put(LOC_FIELD_TYPE_OF_ID_DB, mdataObj.type_of_id);
        values.put(LOC_FIELD_ID_DB, mdataObj.type_of_id_number);
        values.put(LOC_FIELD_COMPETITOR_DEVICE_DB, mdataObj.competitor_device);
        values.put(LOC_FIELD_SUPPLIER_DB, mdataObj.supplier);

        // The insert runs on whatever handle the static field holds. A closed handle makes this
        // call throw IllegalStateException, and a null field makes it throw NullPointerException.
        long val = db.insert(MAPANDLOCATIONTABLE, null, values);
        Log.d("MapAnd","insert_locations: " + val);
    }
    /**
     * Merges a server batch into the table inside one transaction and decides for each model by
     * whether its id is already stored and by its delete_status. An id that is present with status
     * "1" is deleted; an id that is present with any other status is overwritten; an id that is
     * absent with status "0" is inserted; an id that is absent with any other status is skipped.
     * Example batch: id 7 present with "0" is updated, id 9 present with "1" is deleted, id 12
     * absent with "0" is inserted, and id 13 absent with "1" changes nothing.
     */
    public void syncAllLocationsFromServer(ArrayList<MapDataModel> mapDataModelArrayList, String cart_type) {
        OpenDataBase();
        try {
            db.beginTransaction();
            // The start and end timestamps are logged only to time the loop. They have no effect
            // on the data.
            Log.d("VolleyPatterns", "doInBackground: new: Start time : " + new Date());
            for (MapDataModel mdataObj : mapDataModelArrayList) {
                // The existence check runs on the same handle inside the open transaction, so it
                // sees rows inserted earlier in this batch. If id 12 appears twice with status
                // "0", the first entry inserts a row and the second updates that new row.
                if (isLocationQExist_new(mdataObj.location_id)) {
                    // delete_status is compared with equals on the model's string, so a null
                    // status throws NullPointerException. The finally block then ends the
                    // transaction without marking it successful, which rolls back every change
                    // from this batch, and the exception reaches the caller.
                    if(mdataObj.delete_status.equals("1")){
                        // The int id is concatenated into the WHERE clause, and every row with
                        // that id is removed.
                        db.delete(MAPANDLOCATIONTABLE, LOCATION_ID + " = " + mdataObj.location_id, null);
                    }else{
                        // matchId is the model's own id, so LOCATION_ID keeps its value while
                        // every other column is rewritten. This also resets TOTAL_COUNT to 0 and
                        // sets the type column to cart_type.
                        update_locations_new(mdataObj, mdataObj.location_id,cart_type);
                    }

                } else if(mdataObj.delete_status.equals("0")){
                    insert_locations1(mdataObj, cart_type);

                    Log.d("VolleyPatterns", "doInBackground: new: insertioned : " + mdataObj.location_id);
                }
            }
            Log.d("VolleyPatterns", "doInBackground: new: END time : " + new Date());
            // Success is marked only after the whole loop has finished, and endTransaction commits
            // only when this line has run. The batch is therefore applied completely or, if any
            // step throws, not at all.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // As in the first-sync insert, this close is skipped when an exception escapes the try
        // block.
        CloseDataBase();
    }



    /**
     * Getting the database object.
     *
     * @return
     */
    public SQLiteDatabase getDb() {
        // Returns null before the first OpenDataBase and a closed handle after any CloseDataBase.
        // Callers must open the database before using the returned handle.
        return db;
    }

    /**
     * close the database.
     */
    public void CloseDataBase() {
        // Closes the handle shared by every instance, including one another instance may still be
        // using.
        db.close();
    }

    /**
     * Clearing the table.
     */
    public void clearTable() {
        // Removes every row, whatever its type or region, and leaves the shared handle open. The
        // next method that calls OpenDataBase replaces the stored handle.
        OpenDataBase();
        // The statement has no WHERE clause. The schema and the stored version stay as they are,
        // so later inserts need no re-creation.
        db.execSQL("delete from " + MAPANDLOCATIONTABLE);
    }

    /**
     * Selecting the distinct locations from database.
     *
     * @return array list.
     */
    public ArrayList<String> getDistinctLocations() {
        OpenDataBase();
        ArrayList<String> allContactList = new ArrayList<>();
        try {
            // DISTINCT collapses equal names, so two rows both named "Depot" give one entry. A
            // NULL name gives a single null entry, because getString returns null for NULL. The
            // query sets no order.
            String selectQuery = "SELECT  DISTINCT location_name" + " FROM " + MAPANDLOCATIONTABLE;
            Cursor cNames = db.rawQuery(selectQuery, null);
            if (cNames != null) {
                // moveToFirst returns false for an empty table, so the loop is skipped and an
                // empty list is returned.
                if (cNames.moveToFirst()) {
                    do {
                        String name = cNames.getString(0);
                        allContactList.add(name);
                    } while (cNames.moveToNext());
                }
            }
            // If reading a row throws, this close is skipped, the catch logs the exception, and
            // the names read so far are still returned.
            cNames.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        CloseDataBase();
        return allContactList;
    }

    /**
     * Building the quoted, comma separated list of the user's regions.
     *
     * @return regions string.
     */
    private String getRegionsString() {
        // Builds the body of an SQL IN( ) list from the comma-separated region string that
        // AppController holds. For example, "North,East" splits into the pieces North and East and
        // becomes North in double quotes, a comma, then East in double quotes. The pieces are not
        // trimmed, so "North, East" keeps the leading space on the second piece, which then
        // matches only a stored region that has the same space.
        String regions[] = AppController.getInstance().getUserRegions().split(",");

        if(regions.length>0){
            StringBuilder arrString = new StringBuilder();
            for(String s : regions){

                // A comma is added before every piece except the first, so the list never starts
                // or ends with a separator.
                if (arrString.length() > 0) {
                    arrString.append(',');
                }

                arrString.append("\"");
                arrString.append(s);
                arrString.append("\"");
            }
            // Logs the built list so the region filter can be checked at runtime. It does not
            // change the result.
            Log.d("MapAndCart","getRegionsString:1323 "+arrString.toString());
            return arrString.toString();
        }else{
            Log.d("MapAndCart","getRegionsString:1414 "+AppController.getInstance().getUserRegions());
            return AppController.getInstance().getUserRegions();
        }

    }

    /**
     * Selecting the all locations from database.
     *
     * @return array list.
     */
    public ArrayList<MapDataObject> getAllLocations() {
        OpenDataBase();
        ArrayList<MapDataObject> locationsList = new ArrayList<>();
        try {
            // Without region limiting, GROUP BY location_name returns one row per distinct name.
            // The other columns come from one row of each group, and this query does not choose
            // which one. With two rows named "Depot" that have ids 3 and 8, only one of those ids
            // appears in the result.
            String query = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " GROUP BY " + LOCATION_NAME;
            // When limiting is on (value 1), grouping is dropped and only rows whose region is in
            // the user's list are returned. Rows with duplicate names then all appear.
            if (AppController.getInstance().getLimitRegionPins() == 1) {
                query = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE " + REGION + " IN( " + getRegionsString() + " )";
            }
            // SELECT * returns columns in table order, and the positional getString calls below
            // rely on that order.
            Cursor mCursor = db.rawQuery(query, null);
            // The inner try/finally closes the cursor and the handle even when building a row
            // throws. The exception then passes to the outer catch.
            try {

            // An empty result makes moveToFirst return false, so an empty list is returned.
            if (mCursor.moveToFirst()) {
                do {
                    MapDataObject data_obj = new MapDataObject();
                    // A NULL id makes getString return null, and parseInt then throws
                    // NumberFormatException. The outer catch logs it, and the list returned holds
                    // only the rows built before that row.
                    data_obj.setLocation_id(Integer.parseInt(mCursor.getString(0)));
                    data_obj.setLocation_name(mCursor.getString(1));
                    data_obj.setStreet_address(mCursor.getString(2));
                    data_obj.setCity(mCursor.getString(3));
                    data_obj.setState(mCursor.getString(4));
                    data_obj.setCountry(mCursor.getString(5));
                    data_obj.setLatitude(mCursor.getString(6));
                    data_obj.setLongitude(mCursor.getString(7));
                    data_obj.setPincode(mCursor.getString(8));
                    data_obj.setLocation_image(mCursor.getString(9));
                    data_obj.setCustom_field(mCursor.getString(10));
                    data_obj.setCustom_field1(mCursor.getString(11));
                    data_obj.setCustom_field2(mCursor.getString(12));
                    data_obj.setGroup(mCursor.getString(13));
                    data_obj.setGroup_split(mCursor.getString(14));
                    data_obj.setPrice_list(mCursor.getString(15));
                    // The count goes through parseInt in the same way, so a NULL count stops the
                    // read at this row.
                    data_obj.setCount(Integer.parseInt(mCursor.getString(16)));
                    // This reader passes column 17 to setCart_location_type. The string-based
                    // readers pass the same column to setAllLocations.
                    data_obj.setCart_location_type(mCursor.getString(17));
                    data_obj.setRegion(mCursor.getString(18));
                    data_obj.setUnique_code(mCursor.getString(19));
                    data_obj.setMSISDN(mCursor.getString(20));

                // Indexes 21 to 50 assume the full create_table layout, which every upgrade path
                // to version 5 now reaches.
                data_obj.setOnf_trader(mCursor.getString(21));
                data_obj.setLast_activity(mCursor.getString(22));
                data_obj.setDevice_type(mCursor.getString(23));
                data_obj.setTrader_name(mCursor.getString(24));
                data_obj.setTrader_id_number(mCursor.getString(25));
                data_obj.setTrader_cell_number(mCursor.getString(26));
                data_obj.setTrader_alternate_number(mCursor.getString(27));
                data_obj.setTrader_gender(mCursor.getString(28));
                data_obj.setTrader_ethnicity(mCursor.getString(29));
                data_obj.setTrader_nationality(mCursor.getString(30));
                data_obj.setTrader_language_home(mCursor.getString(31));
                data_obj.setTrader_language_preferred(mCursor.getString(32));
                data_obj.setContact_method_preferred(mCursor.getString(33));
                data_obj.setSocial_media(mCursor.getString(34));
                data_obj.setAssistant_name(mCursor.getString(35));
                data_obj.setAssistant_contact_number(mCursor.getString(36));
                data_obj.setPwf_trader(mCursor.getString(37));
                data_obj.setPwf_account_number(mCursor.getString(38));
                data_obj.setGaming_allowed(mCursor.getString(39));
                data_obj.setAssistant_nationality(mCursor.getString(40));
                data_obj.setAssistant_language(mCursor.getString(41));
                data_obj.setLocation_code(mCursor.getString(42));
                data_obj.setIMEI(mCursor.getString(43));
                data_obj.setAsylum_permit_number(mCursor.getString(44));
                    data_obj.setTrader_email(mCursor.getString(45));
                    data_obj.setTrader_whatsapp_number(mCursor.getString(46));
                    data_obj.setType_of_id(mCursor.getString(47));
                    data_obj.setType_of_id_number(mCursor.getString(48));
                    data_obj.setCompetitor_device(mCursor.getString(49));
                    data_obj.setSupplier(mCursor.getString(50));

                    locationsList.add(data_obj);
                } while (mCursor.moveToNext());
            }
            } finally {
            mCursor.close();
            db.close();
            CloseDataBase();
            }
        } catch (Exception e) {
            // Any exception, including one thrown from the finally block, is logged rather than
            // rethrown, and the list filled up to that point is returned.
            Log.e("locccccccccc", "" + e);
        }
        return locationsList;
    }

    /**
     * Selecting the all locations from database on searching.
     *
     * @return array list.
     */
    public ArrayList<MapDataObject> getSearchedLocations(String search_data) {
        OpenDataBase();
        ArrayList<MapDataObject> locationsList = new ArrayList<>();
        try {
            // The search text is bound as an argument rather than concatenated, so quote
            // characters in it are matched as plain characters.
            String selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE " + LOCATION_NAME + " LIKE ?";

            // Appending % makes this a prefix match: "Main" finds "Main Street" and "Mainland" but
            // not "Old Main". SQLite's LIKE ignores ASCII case by default, so "main" finds them
            // too. A % or _ inside the search text acts as a wildcard. A null search_data becomes
            // the text "null%" through string concatenation.
            Cursor mCursor = db.rawQuery(selectQuery, new String[]{search_data + "%"});
            // No rows match for an empty result, and the method then returns an empty list.
            if (mCursor.moveToFirst()) {
                do {
                    MapDataObject data_obj = new MapDataObject();
                    data_obj.setLocation_id(Integer.parseInt(mCursor.getString(0)));
                    data_obj.setLocation_name(mCursor.getString(1));
                    data_obj.setStreet_address(mCursor.getString(2));
                    data_obj.setCity(mCursor.getString(3));
                    data_obj.setState(mCursor.getString(4));
                    data_obj.setCountry(mCursor.getString(5));
                    data_obj.setLatitude(mCursor.getString(6));
                    data_obj.setLongitude(mCursor.getString(7));
                    data_obj.setPincode(mCursor.getString(8));
                    data_obj.setLocation_image(mCursor.getString(9));
                    data_obj.setCustom_field(mCursor.getString(10));
                    data_obj.setCustom_field1(mCursor.getString(11));
                    data_obj.setCustom_field2(mCursor.getString(12));
                    data_obj.setGroup(mCursor.getString(13));
                    data_obj.setGroup_split(mCursor.getString(14));
                    data_obj.setPrice_list(mCursor.getString(15));
                    // A NULL count ends the loop through the catch, and the matches collected
                    // before it are returned.
                    data_obj.setCount(Integer.parseInt(mCursor.getString(16)));
                    data_obj.setCart_location_type(mCursor.getString(17));
                    data_obj.setRegion(mCursor.getString(18));
                    data_obj.setUnique_code(mCursor.getString(19));
                    data_obj.setMSISDN(mCursor.getString(20));

                    data_obj.setOnf_trader(mCursor.getString(21));
                    data_obj.setLast_activity(mCursor.getString(22));
                    data_obj.setDevice_type(mCursor.getString(23));
                    data_obj.setTrader_name(mCursor.getString(24));
                    data_obj.setTrader_id_number(mCursor.getString(25));
                    data_obj.setTrader_cell_number(mCursor.getString(26));
                    data_obj.setTrader_alternate_number(mCursor.getString(27));
                    data_obj.setTrader_gender(mCursor.getString(28));
                    data_obj.setTrader_ethnicity(mCursor.getString(29));
                    data_obj.setTrader_nationality(mCursor.getString(30));
                    data_obj.setTrader_language_home(mCursor.getString(31));
                    data_obj.setTrader_language_preferred(mCursor.getString(32));
                    data_obj.setContact_method_preferred(mCursor.getString(33));
                    data_obj.setSocial_media(mCursor.getString(34));
                    data_obj.setAssistant_name(mCursor.getString(35));
                    data_obj.setAssistant_contact_number(mCursor.getString(36));
                    data_obj.setPwf_trader(mCursor.getString(37));
                    data_obj.setPwf_account_number(mCursor.getString(38));
                    data_obj.setGaming_allowed(mCursor.getString(39));
                    data_obj.setAssistant_nationality(mCursor.getString(40));
                    data_obj.setAssistant_language(mCursor.getString(41));
                    data_obj.setLocation_code(mCursor.getString(42));
                    data_obj.setIMEI(mCursor.getString(43));
                    data_obj.setAsylum_permit_number(mCursor.getString(44));
                    data_obj.setTrader_email(mCursor.getString(45));
                    data_obj.setTrader_whatsapp_number(mCursor.getString(46));
                    data_obj.setType_of_id(mCursor.getString(47));
                    data_obj.setType_of_id_number(mCursor.getString(48));
                    data_obj.setCompetitor_device(mCursor.getString(49));
                    data_obj.setSupplier(mCursor.getString(50));

                    locationsList.add(data_obj);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // When an exception occurs, only the rows collected before it are returned. The caller
            // receives a list in both the failure and the no-match cases.
            Log.e("locccccccccc", "" + e);
        }
        return locationsList;
    }


    /**
     * Selecting the all locations (String based).
     *
     * @return array list.
     */
    public ArrayList<MapDataObject> getAllLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locationsList = new ArrayList<>();
        try {
            // Matches the type string exactly. No region filter applies here, whatever
            // getLimitRegionPins returns.
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + " = 'all_locations';";
            Log.d("MapAnd","getAllLocationsStringBased: 1004: "+selectQuery);

            Cursor mCursor = db.rawQuery(selectQuery, null);
            // getCount makes the cursor run the query now, so the logged number is the number of
            // rows that matched.
            Log.d("MapAnd","getAllLocationsStringBased: 1005: "+mCursor.getCount());
            // An empty result skips the loop and returns an empty list.
            if (mCursor.moveToFirst()) {
                do {
                    MapDataObject data_obj = new MapDataObject();
                    data_obj.setLocation_id(Integer.parseInt(mCursor.getString(0)));
                    data_obj.setLocation_name(mCursor.getString(1));
                    data_obj.setStreet_address(mCursor.getString(2));
                    data_obj.setCity(mCursor.getString(3));
                    data_obj.setState(mCursor.getString(4));
                    data_obj.setCountry(mCursor.getString(5));
                    data_obj.setLatitude(mCursor.getString(6));
                    data_obj.setLongitude(mCursor.getString(7));
                    data_obj.setPincode(mCursor.getString(8));
                    data_obj.setLocation_image(mCursor.getString(9));
                    data_obj.setCustom_field(mCursor.getString(10));
                    data_obj.setCustom_field1(mCursor.getString(11));
                    data_obj.setCustom_field2(mCursor.getString(12));
                    data_obj.setGroup(mCursor.getString(13));
                    data_obj.setGroup_split(mCursor.getString(14));
                    data_obj.setPrice_list(mCursor.getString(15));
                    data_obj.setCount(Integer.parseInt(mCursor.getString(16)));
                    // Column 17 goes to setAllLocations here, as in the other string-based
                    // readers.
                    data_obj.setAllLocations(mCursor.getString(17));
                    data_obj.setRegion(mCursor.getString(18));
                    data_obj.setUnique_code(mCursor.getString(19));
                    data_obj.setMSISDN(mCursor.getString(20));

                    data_obj.setOnf_trader(mCursor.getString(21));
                    data_obj.setLast_activity(mCursor.getString(22));
                    data_obj.setDevice_type(mCursor.getString(23));
                    data_obj.setTrader_name(mCursor.getString(24));
                    data_obj.setTrader_id_number(mCursor.getString(25));
                    data_obj.setTrader_cell_number(mCursor.getString(26));
                    data_obj.setTrader_alternate_number(mCursor.getString(27));
                    data_obj.setTrader_gender(mCursor.getString(28));
                    data_obj.setTrader_ethnicity(mCursor.getString(29));
                    data_obj.setTrader_nationality(mCursor.getString(30));
                    data_obj.setTrader_language_home(mCursor.getString(31));
                    data_obj.setTrader_language_preferred(mCursor.getString(32));
                    data_obj.setContact_method_preferred(mCursor.getString(33));
                    data_obj.setSocial_media(mCursor.getString(34));
                    data_obj.setAssistant_name(mCursor.getString(35));
                    data_obj.setAssistant_contact_number(mCursor.getString(36));
                    data_obj.setPwf_trader(mCursor.getString(37));
                    data_obj.setPwf_account_number(mCursor.getString(38));
                    data_obj.setGaming_allowed(mCursor.getString(39));
                    data_obj.setAssistant_nationality(mCursor.getString(40));
                    data_obj.setAssistant_language(mCursor.getString(41));
                    data_obj.setLocation_code(mCursor.getString(42));
                    data_obj.setIMEI(mCursor.getString(43));
                    data_obj.setAsylum_permit_number(mCursor.getString(44));
                    data_obj.setTrader_email(mCursor.getString(45));
                    data_obj.setTrader_whatsapp_number(mCursor.getString(46));
                    data_obj.setType_of_id(mCursor.getString(47));
                    data_obj.setType_of_id_number(mCursor.getString(48));
                    data_obj.setCompetitor_device(mCursor.getString(49));
                    data_obj.setSupplier(mCursor.getString(50));

                    locationsList.add(data_obj);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // The list built before the exception is returned, and the exception itself is only
            // logged.
            Log.e("locccccccccc", "" + e);
        }
        return locationsList;
    }


    /**
     * Selecting the added locations (String based).
     *
     * @return array list.
     */
    public ArrayList<MapDataObject> getAllLocationsAddLocStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locationsList = new ArrayList<>();
        try {
            // Returns only rows whose type string is exactly 'add_locations', with no region
            // filter.
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= 'add_locations';";

            Cursor mCursor = db.rawQuery(selectQuery, null);
            // With no matching rows, moveToFirst returns false and an empty list comes back.
            if (mCursor.moveToFirst()) {
                do {
                    MapDataObject data_obj = new MapDataObject();
                    data_obj.setLocation_id(Integer.parseInt(mCursor.getString(0)));
                    data_obj.setLocation_name(mCursor.getString(1));
                    data_obj.setStreet_address(mCursor.getString(2));
                    data_obj.setCity(mCursor.getString(3));
                    data_obj.setState(mCursor.getString(4));
                    data_obj.setCountry(mCursor.getString(5));
                    data_obj.setLatitude(mCursor.getString(6));
                    data_obj.setLongitude(mCursor.getString(7));
                    data_obj.setPincode(mCursor.getString(8));
                    data_obj.setLocation_image(mCursor.getString(9));
                    data_obj.setCustom_field(mCursor.getString(10));
                    data_obj.setCustom_field1(mCursor.getString(11));
                    data_obj.setCustom_field2(mCursor.getString(12));
                    data_obj.setGroup(mCursor.getString(13));
                    data_obj.setGroup_split(mCursor.getString(14));
                    data_obj.setPrice_list(mCursor.getString(15));
                    data_obj.setCount(Integer.parseInt(mCursor.getString(16)));
                    // Column 17 is read into setAllLocations, like the other string-based readers.
                    data_obj.setAllLocations(mCursor.getString(17));
                    data_obj.setRegion(mCursor.getString(18));
                    data_obj.setUnique_code(mCursor.getString(19));
                    data_obj.setMSISDN(mCursor.getString(20));

                    data_obj.setOnf_trader(mCursor.getString(21));
                    data_obj.setLast_activity(mCursor.getString(22));
                    data_obj.setDevice_type(mCursor.getString(23));
                    data_obj.setTrader_name(mCursor.getString(24));
                    data_obj.setTrader_id_number(mCursor.getString(25));
                    data_obj.setTrader_cell_number(mCursor.getString(26));
                    data_obj.setTrader_alternate_number(mCursor.getString(27));
                    data_obj.setTrader_gender(mCursor.getString(28));
                    data_obj.setTrader_ethnicity(mCursor.getString(29));
                    data_obj.setTrader_nationality(mCursor.getString(30));
                    data_obj.setTrader_language_home(mCursor.getString(31));
                    data_obj.setTrader_language_preferred(mCursor.getString(32));
                    data_obj.setContact_method_preferred(mCursor.getString(33));
                    data_obj.setSocial_media(mCursor.getString(34));
                    data_obj.setAssistant_name(mCursor.getString(35));
                    data_obj.setAssistant_contact_number(mCursor.getString(36));
                    data_obj.setPwf_trader(mCursor.getString(37));
                    data_obj.setPwf_account_number(mCursor.getString(38));
                    data_obj.setGaming_allowed(mCursor.getString(39));
                    data_obj.setAssistant_nationality(mCursor.getString(40));
                    data_obj.setAssistant_language(mCursor.getString(41));
                    data_obj.setLocation_code(mCursor.getString(42));
                    data_obj.setIMEI(mCursor.getString(43));
                    data_obj.setAsylum_permit_number(mCursor.getString(44));
                    data_obj.setTrader_email(mCursor.getString(45));
                    data_obj.setTrader_whatsapp_number(mCursor.getString(46));
                    data_obj.setType_of_id(mCursor.getString(47));
                    data_obj.setType_of_id_number(mCursor.getString(48));
                    data_obj.setCompetitor_device(mCursor.getString(49));
                    data_obj.setSupplier(mCursor.getString(50));


                    locationsList.add(data_obj);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // On any failure, the list holds the rows read before it.
            Log.e("locccccccccc", "" + e);
        }
        return locationsList;
    }

    /**
     * Selecting the all main locations (String based).
     *
     * @return array list.
     */

    public ArrayList<MapDataObject> getAllMainLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locationsList = new ArrayList<>();
        try {
            // Selects rows of type 'main_location'. This string has no trailing "s", unlike the
            // other type values.
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= 'main_location';";
            if (AppController.getInstance().getLimitRegionPins() == 1) {
                // When limiting is on, the region filter and the type filter are joined with AND,
                // so both must hold. With user regions "North", a main_location row in North is
                // returned and one in South is dropped.
                selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE " + REGION + " IN( " + getRegionsString() + " ) AND " + ALLOCATIOSSTRING + "= 'main_location';";
            }
            Cursor mCursor = db.rawQuery(selectQuery, null);
            // An empty result, for example when none of the user's regions has a main location,
            // returns an empty list.
            if (mCursor.moveToFirst()) {
                do {
                    MapDataObject data_obj = new MapDataObject();
                    data_obj.setLocation_id(Integer.parseInt(mCursor.getString(0)));
                    data_obj.setLocation_name(mCursor.getString(1));
                    data_obj.setStreet_address(mCursor.getString(2));
                    data_obj.setCity(mCursor.getString(3));
                    data_obj.setState(mCursor.getString(4));
                    data_obj.setCountry(mCursor.getString(5));
                    data_obj.setLatitude(mCursor.getString(6));
                    data_obj.setLongitude(mCursor.getString(7));
                    data_obj.setPincode(mCursor.getString(8));
                    data_obj.setLocation_image(mCursor.getString(9));
                    data_obj.setCustom_field(mCursor.getString(10));
                    data_obj.setCustom_field1(mCursor.getString(11));
                    data_obj.setCustom_field2(mCursor.getString(12));
                    data_obj.setGroup(mCursor.getString(13));
                    data_obj.setGroup_split(mCursor.getString(14));
                    data_obj.setPrice_list(mCursor.getString(15));
                    data_obj.setCount(Integer.parseInt(mCursor.getString(16)));
                    data_obj.setAllLocations(mCursor.getString(17));
                    data_obj.setRegion(mCursor.getString(18));
                    data_obj.setUnique_code(mCursor.getString(19));
                    data_obj.setMSISDN(mCursor.getString(20));

                    data_obj.setOnf_trader(mCursor.getString(21));
                    data_obj.setLast_activity(mCursor.getString(22));
                    data_obj.setDevice_type(mCursor.getString(23));
                    data_obj.setTrader_name(mCursor.getString(24));
                    data_obj.setTrader_id_number(mCursor.getString(25));
                    data_obj.setTrader_cell_number(mCursor.getString(26));
                    data_obj.setTrader_alternate_number(mCursor.getString(27));
                    data_obj.setTrader_gender(mCursor.getString(28));
                    data_obj.setTrader_ethnicity(mCursor.getString(29));
                    data_obj.setTrader_nationality(mCursor.getString(30));
                    data_obj.setTrader_language_home(mCursor.getString(31));
                    data_obj.setTrader_language_preferred(mCursor.getString(32));
                    data_obj.setContact_method_preferred(mCursor.getString(33));
                    data_obj.setSocial_media(mCursor.getString(34));
                    data_obj.setAssistant_name(mCursor.getString(35));
                    data_obj.setAssistant_contact_number(mCursor.getString(36));
                    data_obj.setPwf_trader(mCursor.getString(37));
                    data_obj.setPwf_account_number(mCursor.getString(38));
                    data_obj.setGaming_allowed(mCursor.getString(39));
                    data_obj.setAssistant_nationality(mCursor.getString(40));
                    data_obj.setAssistant_language(mCursor.getString(41));
                    data_obj.setLocation_code(mCursor.getString(42));
                    data_obj.setIMEI(mCursor.getString(43));
                    data_obj.setAsylum_permit_number(mCursor.getString(44));
                    data_obj.setTrader_email(mCursor.getString(45));
                    data_obj.setTrader_whatsapp_number(mCursor.getString(46));
                    data_obj.setType_of_id(mCursor.getString(47));
                    data_obj.setType_of_id_number(mCursor.getString(48));
                    data_obj.setCompetitor_device(mCursor.getString(49));
                    data_obj.setSupplier(mCursor.getString(50));


                    locationsList.add(data_obj);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // Rows read before an exception are kept in the returned list.
            Log.e("locccccccccc", "" + e);
        }
        return locationsList;
    }



    /**
     * Selecting the all scedule locations (String based).
     *
     * @return array list.
     */


    public ArrayList<MapDataObject> getAllLocationsSchedLocStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locationsList = new ArrayList<>();
        try {
            // Matches the type string exactly as it is written here. A row stored under any other
            // spelling is not returned by this reader.
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= 'schdeule_locations';";

            Cursor mCursor = db.rawQuery(selectQuery, null);
            // If no row has this type, the loop is skipped and an empty list is returned.
            if (mCursor.moveToFirst()) {
                do {
                    MapDataObject data_obj = new MapDataObject();
                    data_obj.setLocation_id(Integer.parseInt(mCursor.getString(0)));
                    data_obj.setLocation_name(mCursor.getString(1));
                    data_obj.setStreet_address(mCursor.getString(2));
                    data_obj.setCity(mCursor.getString(3));
                    data_obj.setState(mCursor.getString(4));
                    data_obj.setCountry(mCursor.getString(5));
                    data_obj.setLatitude(mCursor.getString(6));
                    data_obj.setLongitude(mCursor.getString(7));
                    data_obj.setPincode(mCursor.getString(8));
                    data_obj.setLocation_image(mCursor.getString(9));
                    data_obj.setCustom_field(mCursor.getString(10));
                    data_obj.setCustom_field1(mCursor.getString(11));
                    data_obj.setCustom_field2(mCursor.getString(12));
                    data_obj.setGroup(mCursor.getString(13));
                    data_obj.setGroup_split(mCursor.getString(14));
                    data_obj.setPrice_list(mCursor.getString(15));
                    data_obj.setCount(Integer.parseInt(mCursor.getString(16)));
                    data_obj.setAllLocations(mCursor.getString(17));
                    data_obj.setRegion(mCursor.getString(18));
                    data_obj.setUnique_code(mCursor.getString(19));
                    data_obj.setMSISDN(mCursor.getString(20));

                    data_obj.setOnf_trader(mCursor.getString(21));
                    data_obj.setLast_activity(mCursor.getString(22));
                    data_obj.setDevice_type(mCursor.getString(23));
                    data_obj.setTrader_name(mCursor.getString(24));
                    data_obj.setTrader_id_number(mCursor.getString(25));
                    data_obj.setTrader_cell_number(mCursor.getString(26));
                    data_obj.setTrader_alternate_number(mCursor.getString(27));
                    data_obj.setTrader_gender(mCursor.getString(28));
                    data_obj.setTrader_ethnicity(mCursor.getString(29));
                    data_obj.setTrader_nationality(mCursor.getString(30));
                    data_obj.setTrader_language_home(mCursor.getString(31));
                    data_obj.setTrader_language_preferred(mCursor.getString(32));
                    data_obj.setContact_method_preferred(mCursor.getString(33));
                    data_obj.setSocial_media(mCursor.getString(34));
                    data_obj.setAssistant_name(mCursor.getString(35));
                    data_obj.setAssistant_contact_number(mCursor.getString(36));
                    data_obj.setPwf_trader(mCursor.getString(37));
                    data_obj.setPwf_account_number(mCursor.getString(38));
                    data_obj.setGaming_allowed(mCursor.getString(39));
                    data_obj.setAssistant_nationality(mCursor.getString(40));
                    data_obj.setAssistant_language(mCursor.getString(41));
                    data_obj.setLocation_code(mCursor.getString(42));
                    data_obj.setIMEI(mCursor.getString(43));
                    data_obj.setAsylum_permit_number(mCursor.getString(44));
                    data_obj.setTrader_email(mCursor.getString(45));
                    data_obj.setTrader_whatsapp_number(mCursor.getString(46));
                    data_obj.setType_of_id(mCursor.getString(47));
                    data_obj.setType_of_id_number(mCursor.getString(48));
                    data_obj.setCompetitor_device(mCursor.getString(49));
                    data_obj.setSupplier(mCursor.getString(50));


                    locationsList.add(data_obj);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // Failures are logged, and the rows already read are returned.
            Log.e("locccccccccc", "" + e);
        }
        return locationsList;
    }


    /**
     * Selecting the fifty radius locations (String based).
     *
     * @return array list.
     */

    public ArrayList<MapDataObject> getFiftyRadiusLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> locationsList = new ArrayList<>();
        try {
            // Filters only on the stored type string. No distance is computed here, so the rows
            // are whatever was stored with type 'fifty_locations'.
            String selectQuery = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= 'fifty_locations'";

            Cursor mCursor = db.rawQuery(selectQuery, null);
            // An empty result leaves the list empty.
            if (mCursor.moveToFirst()) {
                do {
                    MapDataObject data_obj = new MapDataObject();
                    data_obj.setLocation_id(Integer.parseInt(mCursor.getString(0)));
                    data_obj.setLocation_name(mCursor.getString(1));
                    data_obj.setStreet_address(mCursor.getString(2));
                    data_obj.setCity(mCursor.getString(3));
                    data_obj.setState(mCursor.getString(4));
                    data_obj.setCountry(mCursor.getString(5));
                    data_obj.setLatitude(mCursor.getString(6));
                    data_obj.setLongitude(mCursor.getString(7));
                    data_obj.setPincode(mCursor.getString(8));
                    data_obj.setLocation_image(mCursor.getString(9));
                    data_obj.setCustom_field(mCursor.getString(10));
                    data_obj.setCustom_field1(mCursor.getString(11));
                    data_obj.setCustom_field2(mCursor.getString(12));
                    data_obj.setGroup(mCursor.getString(13));
                    data_obj.setGroup_split(mCursor.getString(14));
                    data_obj.setPrice_list(mCursor.getString(15));
                    data_obj.setCount(Integer.parseInt(mCursor.getString(16)));
                    data_obj.setAllLocations(mCursor.getString(17));
                    data_obj.setRegion(mCursor.getString(18));
                    data_obj.setUnique_code(mCursor.getString(19));
                    data_obj.setMSISDN(mCursor.getString(20));

                    data_obj.setOnf_trader(mCursor.getString(21));
                    data_obj.setLast_activity(mCursor.getString(22));
                    data_obj.setDevice_type(mCursor.getString(23));
                    data_obj.setTrader_name(mCursor.getString(24));
                    data_obj.setTrader_id_number(mCursor.getString(25));
                    data_obj.setTrader_cell_number(mCursor.getString(26));
                    data_obj.setTrader_alternate_number(mCursor.getString(27));
                    data_obj.setTrader_gender(mCursor.getString(28));
                    data_obj.setTrader_ethnicity(mCursor.getString(29));
                    data_obj.setTrader_nationality(mCursor.getString(30));
                    data_obj.setTrader_language_home(mCursor.getString(31));
                    data_obj.setTrader_language_preferred(mCursor.getString(32));
                    data_obj.setContact_method_preferred(mCursor.getString(33));
                    data_obj.setSocial_media(mCursor.getString(34));
                    data_obj.setAssistant_name(mCursor.getString(35));
                    data_obj.setAssistant_contact_number(mCursor.getString(36));
                    data_obj.setPwf_trader(mCursor.getString(37));
                    data_obj.setPwf_account_number(mCursor.getString(38));
                    data_obj.setGaming_allowed(mCursor.getString(39));
                    data_obj.setAssistant_nationality(mCursor.getString(40));
                    data_obj.setAssistant_language(mCursor.getString(41));
                    data_obj.setLocation_code(mCursor.getString(42));
                    data_obj.setIMEI(mCursor.getString(43));
                    data_obj.setAsylum_permit_number(mCursor.getString(44));
                    data_obj.setTrader_email(mCursor.getString(45));
                    data_obj.setTrader_whatsapp_number(mCursor.getString(46));
                    data_obj.setType_of_id(mCursor.getString(47));
                    data_obj.setType_of_id_number(mCursor.getString(48));
                    data_obj.setCompetitor_device(mCursor.getString(49));
                    data_obj.setSupplier(mCursor.getString(50));



                    locationsList.add(data_obj);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // An exception is logged, and the partial list is returned.
            Log.e("locccccccccc", "" + e);
        }
        return locationsList;
    }


    /**
     * getting the total count.
     *
     * @return
     */
    public int getTotalCount() {
        // Reads TOTAL_COUNT from every row and overwrites tot_count on each row, so the result is
        // the value from the last row the cursor returns. The query fixes no order: with counts 2
        // then 5 in cursor order, the method returns 5. An empty table returns 0.
        OpenDataBase();
        int tot_count = 0;
        try {
            String selectQuery = "SELECT " + TOTAL_COUNT + " FROM " + MAPANDLOCATIONTABLE;

            Cursor mCursor = db.rawQuery(selectQuery, null);
            if (mCursor.moveToFirst()) {
                do {
                    // A NULL count makes parseInt throw, and the catch then returns the value from
                    // the previous row, or 0 if it was the first row.
                    tot_count = Integer.parseInt(mCursor.getString(0));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return tot_count;
    }

    /**
     * getting the Total all location Count.
     *
     * @return
     */
    public int getAllLocationsSearchCount() {
        OpenDataBase();
        int tot_count = 0;
        try {
            // COUNT(*) always yields exactly one row, so the loop runs once. The result is the
            // number of rows whose type is 'all_locations', and 0 when there are none.
            String selectQuery = "SELECT COUNT(*) FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= 'all_locations'";

            Cursor mCursor = db.rawQuery(selectQuery, null);
            if (mCursor.moveToFirst()) {
                do {
                    tot_count = Integer.parseInt(mCursor.getString(0));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {

            Log.e("locccccccccc", "" + e);
        }
        return tot_count;
    }

    /**
     * Update the existing location values in table.
     *
     * @param mdataObj
     */
    public void update_locations(MapDataObject mdataObj, int matchId) {
        // Overwrites every column of the rows whose id equals matchId, including LOCATION_ID from
        // the object. With matchId 5 and an object whose id is 8, the row ends up under id 8, so
        // later lookups by 5 miss it. The count and the type come from the object, unlike
        // update_locations_new.
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(LOCATION_ID, mdataObj.getLocation_id());
        values.put(LOCATION_NAME, mdataObj.getLocation_name());
        values.put(STREET_ADRESS, mdataObj.getStreet_address());
        values.put(CITY, mdataObj.getCity());
        values.put(STATE, mdataObj.getState());
        values.put(COUNTRY, mdataObj.getCountry());
        values.put(LATITUDE, mdataObj.getLatitude());
        values.put(LONGITUDE, mdataObj.getLongitude());
        values.put(PINCODE, mdataObj.getPincode());
        values.put(LOCATION_IMAGE_IN_LOCATION, mdataObj.getLocation_image());
        values.put(CUSTOM_FIELD, mdataObj.getCustom_field());
        values.put(CUSTOM_FIELD1, mdataObj.getCustom_field1());
        values.put(CUSTOM_FIELD2, mdataObj.getCustom_field2());
        values.put(GROUP_IN_LOCATION, mdataObj.getGroup());
        values.put(GROUP_SPLIT_IN_LOCATION, mdataObj.getGroup_split());
        values.put(PRICE_LIST, mdataObj.getPrice_list());
        // The object's count is stored unchanged, so this is the writer that can set a nonzero
        // count on an existing row.
        values.put(TOTAL_COUNT, mdataObj.getCount());
        values.put(ALLOCATIOSSTRING, mdataObj.getCart_location_type());
        values.put(REGION, mdataObj.getRegion());
        values.put(UNIQUE_CODE, mdataObj.getUnique_code());
        values.put(MSISDN, mdataObj.getMSISDN());

        values.put(LOC_FIELD_ONF_TRADER_DB, mdataObj.getOnf_trader());
        values.put(LOC_FIELD_LAST_ACTIVITY_DB, mdataObj.getLast_activity());
        values.put(LOC_FIELD_DEVICE_TYPE_DB, mdataObj.getDevice_type());
        values.put(LOC_FIELD_NAME_AND_SURNAME_DB, mdataObj.getTrader_name());
        values.put(LOC_FIELD_TRADER_ID_NO_DB, mdataObj.getTrader_id_number());
        values.put(LOC_FIELD_CELL_NO_DB, mdataObj.getTrader_cell_number());
        values.put(LOC_FIELD_ALETERNATE_NO_DB, mdataObj.getTrader_alternate_number());
        values.put(LOC_FIELD_GENDER_DB, mdataObj.getTrader_gender());
        values.put(LOC_FIELD_ETHNICITY_DB, mdataObj.getTrader_ethnicity());
        values.put(LOC_FIELD_NATIONALITY_DB, mdataObj.getTrader_nationality());
        values.put(LOC_FIELD_HOME_LANGUAGE_DB, mdataObj.getTrader_language_home());
        values.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, mdataObj.getTrader_language_preferred());
        values.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, mdataObj.getContact_method_preferred());
        values.put(LOC_FIELD_SOCIAL_MEDIA_DB, mdataObj.getSocial_media());
        values.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, mdataObj.getAssistant_name());
        values.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, mdataObj.getAssistant_contact_number());
        values.put(LOC_FIELD_PWF_TRADE_DB, mdataObj.getPwf_trader());
        values.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, mdataObj.getPwf_account_number());
        values.put(LOC_FIELD_GAMING_ALLOWED_DB, mdataObj.getGaming_allowed());
        values.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, mdataObj.getAssistant_nationality());
        values.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, mdataObj.getAssistant_language());
        values.put(LOC_FIELD_LOCATION_CODE_DB, mdataObj.getLocation_code());
        values.put(LOC_FIELD_IMEI_DB, mdataObj.getIMEI());
        values.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, mdataObj.getAsylum_permit_number());
        values.put(LOC_FIELD_TRADER_EMAIL_DB, mdataObj.getTrader_email());
        values.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, mdataObj.getTrader_whatsapp_number());
        values.put(LOC_FIELD_TYPE_OF_ID_DB, mdataObj.getType_of_id());
        values.put(LOC_FIELD_ID_DB, mdataObj.getType_of_id_number());
        values.put(LOC_FIELD_COMPETITOR_DEVICE_DB, mdataObj.getCompetitor_device());
        values.put(LOC_FIELD_SUPPLIER_DB, mdataObj.getSupplier());

        // db.update returns the number of rows changed, and that number is ignored. When no row
        // has matchId nothing changes, and no row is inserted in its place.
        db.update(MAPANDLOCATIONTABLE, values, LOCATION_ID + "= " + matchId, null);
        CloseDataBase();
    }

    /**
     * Sync-time counterpart of update_locations that reads the public fields of a MapDataModel and
     * neither opens nor closes the database. It writes on whatever handle the static field holds,
     * normally inside syncAllLocationsFromServer's transaction. Each call resets TOTAL_COUNT to 0
     * and sets the type to cart_type, so a count stored earlier through insert_locations or
     * update_locations is replaced by 0 when the server sends that id again.
     */
    public void update_locations_new(MapDataModel mdataObj, int matchId,String cart_type) {
        ContentValues values = new ContentValues();
        values.put(LOCATION_ID, mdataObj.location_id);
        values.put(LOCATION_NAME, mdataObj.location_name);
        values.put(STREET_ADRESS, mdataObj.street_address);
        values.put(CITY, mdataObj.city);
        values.put(STATE, mdataObj.state);
        values.put(COUNTRY, mdataObj.country);
        values.put(LATITUDE, mdataObj.Lat);
        values.put(LONGITUDE, mdataObj.Lan);
        values.put(PINCODE, mdataObj.pincode);
        values.put(LOCATION_IMAGE_IN_LOCATION, mdataObj.location_image);
        values.put(CUSTOM_FIELD, mdataObj.custom_field);
        values.put(CUSTOM_FIELD1, mdataObj.custom_field1);
        values.put(CUSTOM_FIELD2, mdataObj.custom_field2);
        values.put(GROUP_IN_LOCATION, mdataObj.group);
        values.put(GROUP_SPLIT_IN_LOCATION, mdataObj.group_split);
        values.put(PRICE_LIST, mdataObj.price_list);
        // Forced to 0 here, matching the sync inserts.
        values.put(TOTAL_COUNT, 0);
        values.put(ALLOCATIOSSTRING, cart_type);
        values.put(REGION, mdataObj.region);
        values.put(UNIQUE_CODE, mdataObj.unique_code);
        values.put(MSISDN, mdataObj.MSISDN);

        values.put(LOC_FIELD_ONF_TRADER_DB, mdataObj.onf_trader);
        values.put(LOC_FIELD_LAST_ACTIVITY_DB, mdataObj.last_activity);
        values.put(LOC_FIELD_DEVICE_TYPE_DB, mdataObj.device_type);
        values.put(LOC_FIELD_NAME_AND_SURNAME_DB, mdataObj.trader_name);
        values.put(LOC_FIELD_TRADER_ID_NO_DB, mdataObj.trader_id_number);
        values.put(LOC_FIELD_CELL_NO_DB, mdataObj.trader_cell_number);
        values.put(LOC_FIELD_ALETERNATE_NO_DB, mdataObj.trader_alternate_number);
        values.put(LOC_FIELD_GENDER_DB, mdataObj.trader_gender);
        values.put(LOC_FIELD_ETHNICITY_DB, mdataObj.trader_ethnicity);
        values.put(LOC_FIELD_NATIONALITY_DB, mdataObj.trader_nationality);
        values.put(LOC_FIELD_HOME_LANGUAGE_DB, mdataObj.trader_language_home);
        values.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, mdataObj.trader_language_preferred);
        values.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, mdataObj.contact_method_preferred);
        values.put(LOC_FIELD_SOCIAL_MEDIA_DB, mdataObj.social_media);
        values.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, mdataObj.assistant_name);
        values.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, mdataObj.assistant_contact_number);
        values.put(LOC_FIELD_PWF_TRADE_DB, mdataObj.pwf_trader);
        values.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, mdataObj.pwf_account_number);
        values.put(LOC_FIELD_GAMING_ALLOWED_DB, mdataObj.gaming_allowed);
        values.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, mdataObj.assistant_nationality);
        values.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, mdataObj.assistant_language);
        values.put(LOC_FIELD_LOCATION_CODE_DB, mdataObj.location_code);
        values.put(LOC_FIELD_IMEI_DB, mdataObj.IMEI);
        values.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, mdataObj.asylum_permit_number);
        values.put(LOC_FIELD_TRADER_EMAIL_DB, mdataObj.trader_email);
        values.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, mdataObj.trader_whatsapp_number);
        values.put(LOC_FIELD_TYPE_OF_ID_DB, mdataObj.type_of_id);
        values.put(LOC_FIELD_ID_DB, mdataObj.type_of_id_number);
        values.put(LOC_FIELD_COMPETITOR_DEVICE_DB, mdataObj.competitor_device);
        values.put(LOC_FIELD_SUPPLIER_DB, mdataObj.supplier);

        // All rows with matchId are rewritten. Because no rows-affected check is made, an id that
        // has disappeared from the table is left missing.
        db.update(MAPANDLOCATIONTABLE, values, LOCATION_ID + "= " + matchId, null);
    }


    /**
     * getting particular location object.
     *
     * @param id
     * @return MapDataObject
     */
    public MapDataObject getLocationByLocationId(int id) {
        // Returns null when no row has the id. When several rows share the id, the loop builds an
        // object for each one and keeps only the last.
        OpenDataBase();
        MapDataObject data_obj = null;
        // The int id is concatenated into the query. The trailing semicolon ends the single
        // statement that rawQuery runs.
        String selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE " + LOCATION_ID + " = " + id + " ;";
        Cursor mCursor = db.rawQuery(selectQuery, null);

        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    data_obj = new MapDataObject();
                    data_obj.setLocation_id(Integer.parseInt(mCursor.getString(0)));
                    data_obj.setLocation_name(mCursor.getString(1));
                    data_obj.setStreet_address(mCursor.getString(2));
                    data_obj.setCity(mCursor.getString(3));
                    data_obj.setState(mCursor.getString(4));
                    data_obj.setCountry(mCursor.getString(5));
                    data_obj.setLatitude(mCursor.getString(6));
                    data_obj.setLongitude(mCursor.getString(7));
                    data_obj.setPincode(mCursor.getString(8));
                    data_obj.setLocation_image(mCursor.getString(9));
                    data_obj.setCustom_field(mCursor.getString(10));
                    data_obj.setCustom_field1(mCursor.getString(11));
                    data_obj.setCustom_field2(mCursor.getString(12));
                    data_obj.setGroup(mCursor.getString(13));
                    data_obj.setGroup_split(mCursor.getString(14));
                    data_obj.setPrice_list(mCursor.getString(15));
                    data_obj.setCount(Integer.parseInt(mCursor.getString(16)));
                    // Column 17 goes to setAllLocations here, as in the string-based readers.
                    data_obj.setAllLocations(mCursor.getString(17));
                    data_obj.setRegion(mCursor.getString(18));
                    data_obj.setUnique_code(mCursor.getString(19));
                    data_obj.setMSISDN(mCursor.getString(20));

                    data_obj.setOnf_trader(mCursor.getString(21));
                    data_obj.setLast_activity(mCursor.getString(22));
                    data_obj.setDevice_type(mCursor.getString(23));
                    data_obj.setTrader_name(mCursor.getString(24));
                    data_obj.setTrader_id_number(mCursor.getString(25));
                    data_obj.setTrader_cell_number(mCursor.getString(26));
                    data_obj.setTrader_alternate_number(mCursor.getString(27));
                    data_obj.setTrader_gender(mCursor.getString(28));
                    data_obj.setTrader_ethnicity(mCursor.getString(29));
                    data_obj.setTrader_nationality(mCursor.getString(30));
                    data_obj.setTrader_language_home(mCursor.getString(31));
                    data_obj.setTrader_language_preferred(mCursor.getString(32));
                    data_obj.setContact_method_preferred(mCursor.getString(33));
                    data_obj.setSocial_media(mCursor.getString(34));
                    data_obj.setAssistant_name(mCursor.getString(35));
                    data_obj.setAssistant_contact_number(mCursor.getString(36));
                    data_obj.setPwf_trader(mCursor.getString(37));
                    data_obj.setPwf_account_number(mCursor.getString(38));
                    data_obj.setGaming_allowed(mCursor.getString(39));
                    data_obj.setAssistant_nationality(mCursor.getString(40));
                    data_obj.setAssistant_language(mCursor.getString(41));
                    data_obj.setLocation_code(mCursor.getString(42));
                    data_obj.setIMEI(mCursor.getString(43));
                    data_obj.setAsylum_permit_number(mCursor.getString(44));
                    data_obj.setTrader_email(mCursor.getString(45));
                    data_obj.setTrader_whatsapp_number(mCursor.getString(46));
                    data_obj.setType_of_id(mCursor.getString(47));
                    data_obj.setType_of_id_number(mCursor.getString(48));
                    data_obj.setCompetitor_device(mCursor.getString(49));
                    data_obj.setSupplier(mCursor.getString(50));

                } while (mCursor.moveToNext());
            }
        }
        // This method has no catch, so a NumberFormatException from a NULL id or count reaches the
        // caller, and the close calls are then skipped.
        mCursor.close();
        CloseDataBase();
        return data_obj;
    }

    /**
     * boolean value for location if the location exist in db.
     *
     * @param id
     * @return
     */
    public boolean isLocationQExist(int id) {
        // Opens, checks, and closes the shared handle. Calling it while syncAllLocationsFromServer
        // holds its transaction would close the handle that transaction depends on, so that method
        // uses isLocationQExist_new instead.
        OpenDataBase();
        String selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE " + LOCATION_ID + " = " + id + " ;";
        Cursor mCursor = db.rawQuery(selectQuery, null);
        // getCount runs the query; any count above zero, including duplicate rows, makes the
        // result true.
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.close();
            CloseDataBase();
            return true;
        }
        mCursor.close();
        CloseDataBase();
        return false;
    }

    /**
     * Performs the same existence check without opening or closing, so the caller's handle and
     * transaction stay usable. It throws if the static field is null or the handle is closed.
     */
    public boolean isLocationQExist_new(int id) {
        String selectQuery = "SELECT * FROM " + MAPANDLOCATIONTABLE + " WHERE " + LOCATION_ID + " = " + id + " ;";
        Cursor mCursor = db.rawQuery(selectQuery, null);
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.close();
            return true;
        }
        mCursor.close();
        return false;
    }

    /**
     * deleting the location from db.
     *
     * @param id
     */
    public void deleteRow(int id) {
        // Removes every row with the given id. An id that is not stored leaves the table
        // unchanged, and no error is reported.
        OpenDataBase();
        db.delete(MAPANDLOCATIONTABLE, LOCATION_ID + " = " + id, null);
        CloseDataBase();
    }

    /**
     * Managing database version.
     */
    static class DataBase extends SQLiteOpenHelper {

        /**
         * Passes MAPANDLOCATIONTABLE as the database name and 5 as the schema version. On the
         * first open, SQLiteOpenHelper compares 5 with the version stored in the file and calls
         * onCreate for a new file or onUpgrade for an older one.
         */
        public DataBase(Context context) {
            super(context, MAPANDLOCATIONTABLE, null, 5);
        }

        /*
         * (non-Javadoc)
         * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database
         * .sqlite.SQLiteDatabase)
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates all fifty-one columns at once, so a new install never runs onUpgrade. The
            // columns appear in the order the positional readers expect.
            db.execSQL(create_table);
            // Prints the CREATE statement to standard output, which shows the exact schema built
            // on a new install.
            System.out.println(create_table);
        }

        /*
         * (non-Javadoc)
         * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database
         * .sqlite.SQLiteDatabase, int, int)
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Versions 1 to 4 are brought up to 5. Each branch appends columns in the same order
            // as create_table, so the positional readers stay aligned. This branch adds everything
            // from unique_code onward in a single step, starting from version 1 or 2.
            if (newVersion == 5 && oldVersion == 1) {
                // A version-1 table has no region column, so this step adds it first, at index 18.
                // The following if also matches version 1, so the upgrade then adds the columns
                // from unique_code onward. In total, a version-1 table with 18 columns gains 1
                // plus 32 columns and ends with 51.
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + REGION + " Text DEFAULT '' ");
            }
            // Trace for version 2: its table ends at region (index 18), this branch adds 32
            // columns, and supplier lands at index 50 as in create_table. Columns added by ALTER
            // get '' on rows that already exist, not NULL.
            if (newVersion == 5 && (oldVersion == 1 || oldVersion == 2)) { //latest version
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + UNIQUE_CODE + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + MSISDN + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ONF_TRADER_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_LAST_ACTIVITY_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_DEVICE_TYPE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_NAME_AND_SURNAME_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_TRADER_ID_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_CELL_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ALETERNATE_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_GENDER_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ETHNICITY_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_NATIONALITY_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_HOME_LANGUAGE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_PREFERRED_LANGUAGE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_PREFERRED_CONTACT_METHOD_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_SOCIAL_MEDIA_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_NAME_SURNAME_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_CONTACT_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_PWF_TRADE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_PWF_ACCOUNT_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_GAMING_ALLOWED_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_NATIONALITY_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_LANGUAGE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_LOCATION_CODE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_IMEI_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_TRADER_EMAIL_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_TYPE_OF_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_SUPPLIER_DB + " Text DEFAULT '' ");

            } else if (newVersion == 2 && oldVersion == 1 && newVersion > oldVersion) {
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + REGION + " Text DEFAULT '' ");
            } else if (newVersion == 3 && oldVersion == 2 && newVersion > oldVersion) {
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + UNIQUE_CODE + " Text DEFAULT '' ");
            } else if (newVersion == 4 && oldVersion == 3 && newVersion > oldVersion) {
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + MSISDN + " Text DEFAULT '' ");
            } else if (newVersion == 5 && (oldVersion == 3 || oldVersion == 4)) {
                 // A version-3 table already has unique_code but not msisdn, so msisdn is added
                 // first to keep it at index 20. A version-4 table already has it and skips this
                 // step.
                 if (oldVersion == 3) {
                     db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + MSISDN + " Text DEFAULT '' ");
                 }
                 // The thirty trader columns are added in create_table order, taking indexes 21
                 // through 50. Version 3 therefore ends at 20 plus 31 columns and version 4 at 21
                 // plus 30, both totalling 51.
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ONF_TRADER_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_LAST_ACTIVITY_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_DEVICE_TYPE_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_NAME_AND_SURNAME_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_TRADER_ID_NO_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_CELL_NO_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ALETERNATE_NO_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_GENDER_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ETHNICITY_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_NATIONALITY_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_HOME_LANGUAGE_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_PREFERRED_LANGUAGE_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_PREFERRED_CONTACT_METHOD_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_SOCIAL_MEDIA_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_NAME_SURNAME_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_CONTACT_NO_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_PWF_TRADE_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_PWF_ACCOUNT_NO_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_GAMING_ALLOWED_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_NATIONALITY_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_LANGUAGE_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_LOCATION_CODE_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_IMEI_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_TRADER_EMAIL_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_TYPE_OF_ID_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_ID_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text DEFAULT '' ");
                 db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN " + LOC_FIELD_SUPPLIER_DB + " Text DEFAULT '' ");
            }else if (newVersion == 6 && oldVersion == 5) {
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN "+ LOC_FIELD_TRADER_EMAIL_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN "+ LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN "+ LOC_FIELD_TYPE_OF_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN "+ LOC_FIELD_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN "+ LOC_FIELD_COMPETITOR_DEVICE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE + " ADD COLUMN "+ LOC_FIELD_SUPPLIER_DB + " Text DEFAULT '' ");
            }
        }
    }
}
