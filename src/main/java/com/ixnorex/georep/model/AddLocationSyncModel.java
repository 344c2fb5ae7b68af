/*
 * Keeps a local SQLite store of location records, one row per AddLocationDataObject, in a table
 * and database file both named addLocationSyncTable. The nested helper builds the full 66-column
 * schema on a fresh install. When an older file is opened at version 5, it instead appends the
 * missing columns with ALTER TABLE. Each public method first calls OpenDataBase, which stores a
 * writable handle in the static db field shared by every instance; most methods close it through
 * CloseDataBase before returning, but clearTable and CancelAddLocation leave it open. Readers
 * rebuild objects by column position, so the column order in create_table, the upgrade statements
 * and the getString indexes must stay in step.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * The constants below must match the column names written as literals in create_table and in the
 * ALTER statements. insert_add_locations keys the loc_field group through the constants and the
 * other columns through literals, so renaming only one side makes the insert target a column the
 * file does not have, and SQLiteDatabase.insert then returns -1.
 */
public class AddLocationSyncModel {
    //Table Name
    public static final String ADD_LOCATION_SYNC_TABLE = "addLocationSyncTable";

    //Table columns name
    public static final String ID = "id";
    /**
     * LOCATION_ID names the lid column, and getLocationNameBySearch filters on it. That search
     * therefore runs against the stored location id, not against location_name.
     */
    public static final String LOCATION_ID = "lid";
    public static final String LOCATION_NAME = "location_name";
    public static final String STREET_ADRESS = "street_address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String PINCODE = "pincode";
    public static final String LOCATION_TYPE = "location_type";
    public static final String GROUP = "location_group";
    public static final String LOCATION_IMAGE = "Location_image";
    public static final String ADDITIONAL_IMAGE = "Additional_image";
    public static final String TYPE = "type";
    public static final String GROUP_SPLIT = "group_split";
    public static final String REGION = "region";
    public static final String CONTACT_PERSON = "contact_person";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String COMMENT = "comment";
    public static final String ADD_VISIT_CHECK_IN = "addvisit_checkin";
    public static final String USE_CURRENT_LOCATION = "use_current_location";
    public static final String ADD_USER_ID = "add_user_id";
    public static final String CLIENT_ID = "client_id";
    public static final String LATITUDE = "latitude";
    public static final String LANGITUDE = "langitude";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String SEARCH_LOCATION_IMAGE = "search_location_image";
    public static final String SEARCH_ADDITIONA_IMAGE = "search_additional_image";
    public static final String REUEST_QUOTE = "request_quote";
    public static final String REUEST_QUOTE_LOCATION_TYPE = "request_quote_location_type";
    public static final String DELIVERY_INS = "delivery_ins";
    public static final String PRICELIST = "price_list";

    //Table columns name
    public static final String LOC_FIELD_ONF_TRADER_DB = "loc_field_onf_trader" ;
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
    public static final String LOC_FIELD_LOCATION_CODE_DB = "loc_field_location_code";
    public static final String LOC_FIELD_UNIQUE_CODE_DB = "loc_field_unique_code";
    public static final String LOC_FIELD_MSISDN_DB = "loc_field_msisdn";
    public static final String LOC_FIELD_IMEI_DB = "loc_field_imei";
    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB = "loc_asylum_permit_number";

    public static final String LOC_FIELD_TRADER_EMAIL_DB = "loc_field_trader_email";
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO_DB = "loc_field_trader_whatsapp_no";
    public static final String LOC_FIELD_TYPE_OF_ID_DB = "loc_field_type_of_id";
    public static final String LOC_FIELD_ID_DB = "loc_field_id";
    public static final String LOC_FIELD_COMPETITOR_DEVICE_DB = "loc_field_competitor_device";
    public static final String LOC_FIELD_SUPPLIER_DB = "loc_field_supplier";

    /**
     * Only onCreate runs this, so it applies only when no database file exists yet; existing files
     * get their extra columns from onUpgrade. Column positions here are the indexes the readers
     * pass to getString: id at 0, lid at 1, price_list at 33 and loc_field_supplier at 65, 66
     * columns in all. date_and_time falls back to CURRENT_TIMESTAMP only when an insert leaves
     * that key out.
     */
    private static String create_table = "create table addLocationSyncTable(id integer primary key autoincrement," +
            "lid integer," +
            "location_name Text," +
            "street_address Text," +
            "city Text," +
            "state Text," +
            "country Text," +
            "pincode integer," +
            "location_type Text," +
            "location_group Text," +
            "Location_image Text," +
            "Additional_image Text," +
            "type Text," +
            "group_split Text," +
            "region Text," +
            "contact_person Text," +
            "contact_email Text," +
            "contact_number Text," +
            "custom_field Text," +
            "custom_field1 Text," +
            "comment Text," +
            "addvisit_checkin Text," +
            "use_current_location Text," +
            "add_user_id Text," +
            "client_id Text," +
            "latitude Text," +
            "langitude Text," +
            "date_and_time DATETIME DEFAULT CURRENT_TIMESTAMP," +
            "search_location_image Text," +
            "search_additional_image Text," +
            "request_quote Text," +
            "request_quote_location_type Text," +
            "delivery_ins Text," +
            "price_list Text," +
            "loc_field_onf_trader Text," +
            "loc_field_last_activity Text," +
            "loc_field_device_type Text," +
            "loc_field_name_and_surname Text," +
            "loc_field_trader_id_no Text," +
            "loc_field_cell_no Text," +
            "loc_field_aleternate_no Text," +
            "loc_field_gender Text," +
            "loc_field_ethnicity Text," +
            "loc_field_nationality Text," +
            "loc_field_home_language Text," +
            "loc_field_preferred_language Text," +
            "loc_field_preferred_contact_method Text," +
            "loc_field_social_media Text," +
            "loc_field_assistant_name_surname Text," +
            "loc_field_assistant_contact_no Text," +
            "loc_field_pwf_trade Text," +
            "loc_field_pwf_account_no Text," +
            "loc_field_gaming_allowed Text," +
            "loc_field_assistant_nationality Text," +
            "loc_field_assistant_language Text," +
            "loc_field_location_code Text," +
            "loc_field_unique_code Text," +
            "loc_field_msisdn Text," +
            "loc_field_imei Text," +
            "loc_asylum_permit_number Text," +
            "loc_field_trader_email Text," +
            "loc_field_trader_whatsapp_no Text," +
            "loc_field_type_of_id Text," +
            "loc_field_id Text," +
            "loc_field_competitor_device Text," +
            "loc_field_supplier Text);";

    /**
     * Because the field is static, one handle is shared across all instances. OpenDataBase on any
     * instance replaces it, and CloseDataBase on any instance closes whichever handle was stored
     * last, even if another instance opened it.
     */
    private static SQLiteDatabase db;
    /**
     * Each instance has its own helper. The file is created or upgraded on the first
     * getWritableDatabase call made through it.
     */
    private DataBase databasehelper;

    /**
     * Constructing the helper does not touch the file; creation or upgrade happens only when
     * OpenDataBase first runs.
     */
    public AddLocationSyncModel(Context context) {
        this.databasehelper = new DataBase(context);
    }

    /**
     * Must run before any use of db, and every public method here calls it first. Each call stores
     * a fresh getWritableDatabase result in the shared static field.
     */
    public void OpenDataBase() {
        this.db = this.databasehelper.getWritableDatabase();
    }

    /**
     * Drives the SQLiteOpenHelper lifecycle. onCreate runs for a missing file; onUpgrade runs when
     * the stored version is below the version passed to super.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The file name is the table name constant. Raising this version makes an existing
            // file go through onUpgrade, with i as the stored version and i1 as this number; a new
            // file skips onUpgrade and receives the full create_table.
            super(context, AddLocationSyncModel.ADD_LOCATION_SYNC_TABLE, null, 5);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Builds all 66 columns in one statement; the println only echoes the SQL to standard
            // output.
            db.execSQL(AddLocationSyncModel.create_table);
            System.out.println(AddLocationSyncModel.create_table);
        }

        /**
         * i is the stored version and i1 the target. ALTER TABLE ADD COLUMN appends at the end of
         * the table, and SQLite raises an error for a name that already exists. Each branch must
         * therefore add exactly the columns its starting version lacks, in create_table order, so
         * cursor indexes stay aligned. Existing rows get '' in every added column, while later
         * rows get whatever insert_add_locations puts there.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // Going from version 1 straight to 5 adds all 32 loc_field columns here in
            // create_table order. The checks below all need i of at least 2, so none of them also
            // runs. Example: a version 1 file ends with 34 + 32 = 66 columns, the same as a fresh
            // install.
            if(i1 == 5 && i == 1 && i1 > i){
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_onf_trader Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_last_activity Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_device_type Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_name_and_surname Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_id_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_cell_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_aleternate_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_gender Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_ethnicity Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_nationality Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_home_language Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_preferred_language Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_preferred_contact_method Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_social_media Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_name_surname Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_contact_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_pwf_trade Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_pwf_account_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_gaming_allowed Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_nationality Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_language Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_location_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_unique_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_msisdn Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_imei Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_asylum_permit_number Text DEFAULT '' ");

                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_email Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_whatsapp_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_type_of_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_competitor_device Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_supplier Text DEFAULT '' ");
            }
            else if(i == 2 && i1 >= 3){
                // The enclosing branch runs only for a stored version of 2 with a target of 3 or
                // more, and adds the five columns from loc_field_pwf_trade to
                // loc_field_assistant_language. The checks below are separate if statements, so
                // they can also run in the same call.
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_pwf_trade Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_pwf_account_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_gaming_allowed Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_nationality Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_assistant_language Text DEFAULT '' ");
            }
            // Runs independently of the branches above and adds four columns for stored versions 2
            // and 3. Example: upgrading from 2 to 5 adds five columns above, four here and seven
            // below, 16 in all; upgrading from 3 to 5 adds four here and seven below, 11 in all.
            if(i >= 2 && i <= 3 && i1 >= 4){
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_location_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_unique_code Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_msisdn Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_imei Text DEFAULT '' ");
            }
            // Adds the last seven columns, loc_asylum_permit_number through loc_field_supplier,
            // for any stored version from 2 to 4. A version 4 file going to 5 gets only these
            // seven.
            if(i >= 2 && i <= 4 && i1 >= 5){
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_asylum_permit_number Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_email Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_whatsapp_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_type_of_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_competitor_device Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_supplier Text DEFAULT '' ");
            }else if(i1 == 6 && i == 5){
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_email Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_trader_whatsapp_no Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_type_of_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_id Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_competitor_device Text DEFAULT '' ");
                db.execSQL("ALTER TABLE addLocationSyncTable ADD COLUMN loc_field_supplier Text DEFAULT '' ");

            }

        }
    }


    /**
     * Writes one row built from obj and then closes the shared handle. id is never put, so SQLite
     * assigns the next autoincrement value.
     */
    public void insert_add_locations(AddLocationDataObject obj) {
        this.OpenDataBase();
        ContentValues cv = new ContentValues();
        // lid comes from getAdd_location_id, and the readers pass it back through Integer.parseInt
        // at index 1.
        cv.put("lid", obj.getAdd_location_id());
        cv.put("location_name", obj.getLocation_name());
        cv.put("street_address", obj.getStret_address());
        cv.put("city", obj.getCity());
        cv.put("state", obj.getState());
        cv.put("country", obj.getCountry());
        cv.put("pincode", obj.getPincode());
        cv.put("location_type", obj.getLocation_type());
        cv.put("location_group", obj.getLocation_group());
        cv.put("Location_image", obj.getLocation_image());
        cv.put("Additional_image", obj.getAdditional_image());
        // The type column holds getStatus, and the readers put it back through setStatus at index
        // 12.
        cv.put("type", obj.getStatus());
        cv.put("group_split", obj.getGroup_split());
        cv.put("region", obj.getRegion());
        cv.put("contact_person", obj.getContact_person());
        cv.put("contact_email", obj.getContact_email());
        cv.put("contact_number", obj.getContact_number());
        cv.put("custom_field", obj.getCustom_field());
        cv.put("custom_field1", obj.getCustom_field1());
        cv.put("comment", obj.getComments());
        cv.put("addvisit_checkin", obj.getAddvisit_checkin());
        cv.put("use_current_location", obj.getUse_current_location());
        // add_user_id and client_id are Text columns, but the readers parse them with
        // Integer.parseInt, so they need integer strings to load.
        cv.put("add_user_id", obj.getUser_id());
        cv.put("client_id", obj.getClient_id());
        cv.put("latitude", obj.getLatitude());
        cv.put("langitude", obj.getLongitude());
        // date_and_time is always put explicitly, so the CURRENT_TIMESTAMP default never applies
        // here; a null value is stored as NULL rather than as the current time.
        cv.put("date_and_time", obj.getDate_and_time());
        cv.put("search_location_image", obj.getSearch_location_image());
        cv.put("search_additional_image", obj.getSearch_additional_image());
        cv.put("request_quote", obj.getRequest_quote());
        cv.put("request_quote_location_type", obj.getRequest_quote_location_type());
        cv.put("delivery_ins", obj.getDelivery_instructions());
        cv.put("price_list", obj.getPricelist());

        // From here on the keys use the constants, and each must name a column present in the
        // file, including columns added by onUpgrade.
        cv.put(LOC_FIELD_ONF_TRADER_DB, obj.getOnf_trader());
        cv.put(LOC_FIELD_LAST_ACTIVITY_DB, obj.getLast_activity());
        cv.put(LOC_FIELD_DEVICE_TYPE_DB, obj.getDevice_type());
        cv.put(LOC_FIELD_NAME_AND_SURNAME_DB, obj.getTrader_name());
        cv.put(LOC_FIELD_TRADER_ID_NO_DB, obj.getTrader_id_number());
        cv.put(LOC_FIELD_CELL_NO_DB, obj.getTrader_cell_number());
        cv.put(LOC_FIELD_ALETERNATE_NO_DB, obj.getTrader_alternate_number());
        cv.put(LOC_FIELD_GENDER_DB, obj.getTrader_gender());
        cv.put(LOC_FIELD_ETHNICITY_DB, obj.getTrader_ethnicity());
        cv.put(LOC_FIELD_NATIONALITY_DB, obj.getTrader_nationality());
        cv.put(LOC_FIELD_HOME_LANGUAGE_DB, obj.getTrader_language_home());
        cv.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, obj.getTrader_language_preferred());
        cv.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, obj.getContact_method_preferred());
        cv.put(LOC_FIELD_SOCIAL_MEDIA_DB, obj.getSocial_media());
        cv.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, obj.getAssistant_name());
        cv.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, obj.getAssistant_contact_number());
        cv.put(LOC_FIELD_PWF_TRADE_DB, obj.getPwf_trader());
        cv.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, obj.getPwf_account_number());
        cv.put(LOC_FIELD_GAMING_ALLOWED_DB, obj.getGaming_allowed());
        cv.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, obj.getAssistant_nationality());
        cv.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, obj.getAssistant_language());
        cv.put(LOC_FIELD_LOCATION_CODE_DB, obj.getLocation_code());
        cv.put(LOC_FIELD_UNIQUE_CODE_DB, obj.getUnique_code());
        cv.put(LOC_FIELD_MSISDN_DB, obj.getMsisdn());
        cv.put(LOC_FIELD_IMEI_DB, obj.getImei());
        cv.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB, obj.getAsylum_permit_number());

        cv.put(LOC_FIELD_TRADER_EMAIL_DB, obj.getTrader_email());
        cv.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, obj.getTrader_whatsapp_no());
        cv.put(LOC_FIELD_TYPE_OF_ID_DB, obj.getType_of_id());
        cv.put(LOC_FIELD_ID_DB, obj.getId_field_new());
        cv.put(LOC_FIELD_COMPETITOR_DEVICE_DB, obj.getCompetitor_device());
        cv.put(LOC_FIELD_SUPPLIER_DB, obj.getSupplier());

        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written.
        // This method discards that value and returns void.
        this.db.insert(ADD_LOCATION_SYNC_TABLE, null, cv);
        this.CloseDataBase();
    }

    /**
     * Closes whatever handle the static db field holds, which may have been opened through another
     * instance. If no OpenDataBase has ever run, db is null and this throws NullPointerException.
     */
    public void CloseDataBase() {
        this.db.close();
    }

    /**
     * Deletes every row but keeps the table and its AUTOINCREMENT counter, so ids keep rising
     * after a clear. The handle stays open afterwards.
     */
    public void clearTable() {
        this.OpenDataBase();
        this.db.execSQL("delete from addLocationSyncTable");
    }

    /**
     * The filter is on lid, not on location_name. SQLite compares the integer as text under LIKE,
     * so the keyword 12 matches lids 12, 112 and 1205. A % or _ in the keyword acts as a wildcard.
     * An empty keyword gives %%, which matches every row whose lid is not NULL.
     */
    public ArrayList<AddLocationDataObject> getLocationNameBySearch(String searchKeyWord) {
        ArrayList<AddLocationDataObject> location_name_list = new ArrayList<>();
        AddLocationDataObject obj;
        this.OpenDataBase();
        Cursor cursor = this.db.query(ADD_LOCATION_SYNC_TABLE, null, LOCATION_ID + " LIKE ?", new String[]{"%" + searchKeyWord + "%"}, null, null, null, null);
        // With no matching row the loop is skipped, and an empty list is returned after the cursor
        // and handle are closed.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                obj = new AddLocationDataObject();
                // Columns are read by position from a query of all columns in table order, so
                // indexes 0 to 65 depend on that order. id, lid, add_user_id and client_id go
                // through Integer.parseInt. A null or non-numeric value in any of them throws, and
                // with no try block here the exception reaches the caller.
                obj.setId(Integer.parseInt(cursor.getString(0)));
                obj.setAdd_location_id(Integer.parseInt(cursor.getString(1)));
                obj.setLocation_name(cursor.getString(2));
                obj.setStret_address(cursor.getString(3));
                obj.setCity(cursor.getString(4));
                obj.setState(cursor.getString(5));
                obj.setCountry(cursor.getString(6));
                obj.setPincode(cursor.getString(7));
                obj.setLocation_type(cursor.getString(8));
                obj.setLocation_group(cursor.getString(9));
                obj.setLocation_image(cursor.getString(10));
                obj.setAdditional_image(cursor.getString(11));
                obj.setStatus(cursor.getString(12));
                obj.setGroup_split(cursor.getString(13));
                obj.setRegion(cursor.getString(14));
                obj.setContact_person(cursor.getString(15));
                obj.setContact_email(cursor.getString(16));
                obj.setContact_number(cursor.getString(17));
                obj.setCustom_field(cursor.getString(18));
                obj.setCustom_field1(cursor.getString(19));
                obj.setComments(cursor.getString(20));
                obj.setAddvisit_checkin(cursor.getString(21));
                obj.setUse_current_location(cursor.getString(22));
                obj.setUser_id(Integer.parseInt(cursor.getString(23)));
                obj.setClient_id(Integer.parseInt(cursor.getString(24)));
                // latitude and langitude are Text columns. Double.parseDouble accepts a string
                // such as -26.2 but throws NumberFormatException on an empty string and
                // NullPointerException on null.
                obj.setLatitude(Double.parseDouble(cursor.getString(25)));
                obj.setLongitude(Double.parseDouble(cursor.getString(26)));
                obj.setDate_and_time(cursor.getString(27));
                obj.setSearch_location_image(cursor.getString(28));
                obj.setSearch_additional_image(cursor.getString(29));
                obj.setRequest_quote(cursor.getString(30));
                obj.setRequest_quote_location_type(cursor.getString(31));
                obj.setDelivery_instructions(cursor.getString(32));
                obj.setPricelist(cursor.getString(33));
                obj.setOnf_trader(cursor.getString(34));
                obj.setLast_activity(cursor.getString(35));
                obj.setDevice_type(cursor.getString(36));
                obj.setTrader_name(cursor.getString(37));
                obj.setTrader_id_number(cursor.getString(38));
                obj.setTrader_cell_number(cursor.getString(39));
                obj.setTrader_alternate_number(cursor.getString(40));
                obj.setTrader_gender(cursor.getString(41));
                obj.setTrader_ethnicity(cursor.getString(42));
                obj.setTrader_nationality(cursor.getString(43));
                obj.setTrader_language_home(cursor.getString(44));
                obj.setTrader_language_preferred(cursor.getString(45));
                obj.setContact_method_preferred(cursor.getString(46));
                obj.setSocial_media(cursor.getString(47));
                obj.setAssistant_name(cursor.getString(48));
                obj.setAssistant_contact_number(cursor.getString(49));
                obj.setPwf_trader(cursor.getString(50));
                obj.setPwf_account_number(cursor.getString(51));
                obj.setGaming_allowed(cursor.getString(52));
                obj.setAssistant_nationality(cursor.getString(53));
                obj.setAssistant_language(cursor.getString(54));
                obj.setLocation_code(cursor.getString(55));
                obj.setUnique_code(cursor.getString(56));
                obj.setMsisdn(cursor.getString(57));
                obj.setImei(cursor.getString(58));
                obj.setAsylum_permit_number(cursor.getString(59));

                obj.setTrader_email(cursor.getString(60));
                obj.setTrader_whatsapp_no(cursor.getString(61));
                obj.setType_of_id(cursor.getString(62));
                obj.setId_field_new(cursor.getString(63));
                obj.setCompetitor_device(cursor.getString(64));
                obj.setSupplier(cursor.getString(65));

                location_name_list.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.CloseDataBase();
        return location_name_list;
    }

    /**
     * Returns each different location_name once, in whatever order SQLite produces; rows with a
     * NULL name add a single null entry. Any exception is logged, the entries gathered so far are
     * returned, and the handle is closed either way.
     */
    public ArrayList<String> getDistinctLocations() {
        this.OpenDataBase();
        String locations;
        ArrayList<String> location_list = new ArrayList<>();
        try {
            String selectQuery = "SELECT  DISTINCT location_name FROM addLocationSyncTable";
            Cursor cursor = this.db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    locations = cursor.getString(0);
                    location_list.add(locations);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        this.CloseDataBase();
        return location_list;
    }

    /**
     * Loads every row as an AddLocationDataObject, using the same positional mapping as
     * getLocationNameBySearch. On any exception, such as a parse failure, the error is logged, the
     * cursor and handle are closed, and the objects built before the failure are returned.
     * Example: if the third row has an empty latitude, the list holds two objects.
     */
    public ArrayList<AddLocationDataObject> getAllLocations() {
        this.OpenDataBase();
        ArrayList<AddLocationDataObject> location_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM addLocationSyncTable";
            cursor = this.db.rawQuery(selectQuery, null);
            AddLocationDataObject obj;
            // rawQuery returns a cursor even for an empty table; moveToFirst then returns false,
            // so the result is an empty list.
            if (cursor.moveToFirst()) {
                do {
                    obj = new AddLocationDataObject();
                    obj.setId(Integer.parseInt(cursor.getString(0)));
                    obj.setAdd_location_id(Integer.parseInt(cursor.getString(1)));
                    obj.setLocation_name(cursor.getString(2));
                    obj.setStret_address(cursor.getString(3));
                    obj.setCity(cursor.getString(4));
                    obj.setState(cursor.getString(5));
                    obj.setCountry(cursor.getString(6));
                    obj.setPincode(cursor.getString(7));
                    obj.setLocation_type(cursor.getString(8));
                    obj.setLocation_group(cursor.getString(9));
                    obj.setLocation_image(cursor.getString(10));
                    obj.setAdditional_image(cursor.getString(11));
                    obj.setStatus(cursor.getString(12));
                    obj.setGroup_split(cursor.getString(13));
                    obj.setRegion(cursor.getString(14));
                    obj.setContact_person(cursor.getString(15));
                    obj.setContact_email(cursor.getString(16));
                    obj.setContact_number(cursor.getString(17));
                    obj.setCustom_field(cursor.getString(18));
                    obj.setCustom_field1(cursor.getString(19));
                    obj.setComments(cursor.getString(20));
                    obj.setAddvisit_checkin(cursor.getString(21));
                    obj.setUse_current_location(cursor.getString(22));
                    obj.setUser_id(Integer.parseInt(cursor.getString(23)));
                    obj.setClient_id(Integer.parseInt(cursor.getString(24)));
                    obj.setLatitude(Double.parseDouble(cursor.getString(25)));
                    obj.setLongitude(Double.parseDouble(cursor.getString(26)));
                    obj.setDate_and_time(cursor.getString(27));
                    obj.setSearch_location_image(cursor.getString(28));
                    obj.setSearch_additional_image(cursor.getString(29));
                    obj.setRequest_quote(cursor.getString(30));
                    obj.setRequest_quote_location_type(cursor.getString(31));
                    obj.setDelivery_instructions(cursor.getString(32));
                    obj.setPricelist(cursor.getString(33));
                    obj.setOnf_trader(cursor.getString(34));
                    obj.setLast_activity(cursor.getString(35));
                    obj.setDevice_type(cursor.getString(36));
                    obj.setTrader_name(cursor.getString(37));
                    obj.setTrader_id_number(cursor.getString(38));
                    obj.setTrader_cell_number(cursor.getString(39));
                    obj.setTrader_alternate_number(cursor.getString(40));
                    obj.setTrader_gender(cursor.getString(41));
                    obj.setTrader_ethnicity(cursor.getString(42));
                    obj.setTrader_nationality(cursor.getString(43));
                    obj.setTrader_language_home(cursor.getString(44));
                    obj.setTrader_language_preferred(cursor.getString(45));
                    obj.setContact_method_preferred(cursor.getString(46));
                    obj.setSocial_media(cursor.getString(47));
                    obj.setAssistant_name(cursor.getString(48));
                    obj.setAssistant_contact_number(cursor.getString(49));
                    obj.setPwf_trader(cursor.getString(50));
                    obj.setPwf_account_number(cursor.getString(51));
                    obj.setGaming_allowed(cursor.getString(52));
                    obj.setAssistant_nationality(cursor.getString(53));
                    obj.setAssistant_language(cursor.getString(54));
                    obj.setLocation_code(cursor.getString(55));
                    obj.setUnique_code(cursor.getString(56));
                    obj.setMsisdn(cursor.getString(57));
                    obj.setImei(cursor.getString(58));
                    obj.setAsylum_permit_number(cursor.getString(59));

                    obj.setTrader_email(cursor.getString(60));
                    obj.setTrader_whatsapp_no(cursor.getString(61));
                    obj.setType_of_id(cursor.getString(62));
                    obj.setId_field_new(cursor.getString(63));
                    obj.setCompetitor_device(cursor.getString(64));
                    obj.setSupplier(cursor.getString(65));

                    location_list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The handle is closed directly and then again through CloseDataBase; both calls act
            // on the same static db.
            this.db.close();
            this.CloseDataBase();
            return location_list;
        } catch (Exception e) {
            // Reached only when something in the try block threw, including a parse failure
            // partway through the rows.
            Log.e("locccccccccc", "" + e);
            if (cursor != null) {
                cursor.close();
            }
            this.CloseDataBase();
        }
        return location_list;
    }

    /**
     * Deletes the row whose autoincrement id equals contact_id; an id with no matching row deletes
     * nothing. The int is concatenated into the SQL text, and the handle stays open afterwards.
     */
    public void CancelAddLocation(int contact_id) {
        String selectQuery = "DELETE FROM addLocationSyncTable where id= " + contact_id;
        this.OpenDataBase();
        db.execSQL(selectQuery);
    }

    /**
     * COUNT(*) yields exactly one row, so the loop runs once and countid becomes the row count.
     * For example, three stored rows give 3.
     */
    public int getRowCountInAddLocation() {
        this.OpenDataBase();
        int countid = 0;
        try {
            String selectQuery = "SELECT COUNT(*) FROM addLocationSyncTable";
            Cursor cursor = this.db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    countid = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.close();
            this.CloseDataBase();
        } catch (Exception e) {
            // On an exception the error is logged and countid keeps whatever value it held: 0 if
            // the query itself failed, or the count if only closing failed.
            Log.e("idddd", "" + e);
        }
        return countid;
    }
 }
