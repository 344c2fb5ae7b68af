/*
 * Keeps one saved copy of an AddLocationDataObject in a single-row SQLite table, so the
 * add-location form fields can be stored and loaded again. insert_store_addlocation_fields writes
 * the object as the row with ID 1, updating that row when it exists and inserting it otherwise.
 * getAddLocationFields rebuilds an object from a row by reading columns at fixed positions.
 * clearTable, the insert and getAddLocationFields each open the database through the nested
 * DataBase helper into the shared static db handle and close it before returning. The nested
 * helper creates the table from create_table on a new database and appends twelve columns when
 * upgrading to version 2.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StoreAddLocationFieldsModel {

    /**
     * Used both as the table name and, in DataBase, as the database file name, so this table lives
     * in its own database file.
     */
    public static final String STORE_ADD_LOCATION_FIELDS_TABLE = "store_add_location_fields_table";
    /**
     * Row key; insert_store_addlocation_fields always writes 1 here, so that method keeps at most
     * one row in the table.
     */
    public static final String ID = "id";
    public static final String LOC_FIELD_LOCATION_NAME = "loc_field_location_name";
    public static final String LOC_FIELD_STREET_ADDRESS = "loc_field_street_address";
    public static final String LOC_FIELD_CITY = "loc_field_city";
    public static final String LOC_FIELD_STATE = "loc_field_state";
    public static final String LOC_FIELD_COUNTRY = "loc_field_country";
    public static final String LOC_FIELD_PINCODE = "loc_field_pincode";
    public static final String LOC_FIELD_LOCATION_TYPE = "loc_field_location_type";
    public static final String LOC_FIELD_GROUP = "loc_field_group";
    public static final String LOC_FIELD_GROUP_SPLIT = "loc_field_group_split";

    public static final String LOC_FIELD_REGION = "loc_field_region";
    public static final String LOC_FIELD_CONTACT_PERSON = "loc_field_contact_person";
    public static final String LOC_FIELD_CONTACT_EMAIL = "loc_field_contact_email";
    public static final String LOC_FIELD_CONTACT_NUMBER = "loc_field_contact_number";
    public static final String LOC_FIELD_LOCATION_USER_NAME = "loc_field_location_user_name";
    public static final String LOC_FIELD_USER = "loc_field_user";
    public static final String LOC_FIELD_DELIVERY_INSTRUCTIONS = "loc_field_delivery_instructions";
    public static final String LOC_FIELD_PRICE_LIST = "loc_field_price_list";
    public static final String LOC_FIELD_PAYMENT_TERMS = "loc_field_payment_terms";
    public static final String LOC_FIELD_BALANCE_OUTSTANDING = "loc_field_balance_outstanding";
    public static final String LOC_FIELD_COMMENTS = "loc_field_comments";
    public static final String LOC_FIELD_VAT_NUMBER = "loc_field_vat_number";
    public static final String LOC_FIELD_CUSTOM_FIELD1 = "loc_field_custom_field1";
    public static final String LOC_FIELD_CUSTOM_FIELD2 = "loc_field_custom_field2";
    public static final String LOC_FIELD_LAT = "loc_field_lat";
    public static final String LOC_FIELD_LAN = "loc_field_lan";
    public static final String LOC_FIELD_ONF_TRADER = "loc_field_onf_trader";
    public static final String LOC_FIELD_LAST_ACTIVITY = "loc_field_last_activity";
    public static final String LOC_FIELD_DEVICE_TYPE = "loc_field_device_type";
    public static final String LOC_FIELD_NAME_AND_SURNAME = "loc_field_name_and_surname";
    public static final String LOC_FIELD_TRADER_ID_NO = "loc_field_trader_id_no";
    public static final String LOC_FIELD_CELL_NO = "loc_field_cell_no";
    public static final String LOC_FIELD_ALETERNATE_NO = "loc_field_aleternate_no";
    public static final String LOC_FIELD_GENDER = "loc_field_gender";
    public static final String LOC_FIELD_ETHNICITY = "loc_field_ethnicity";
    public static final String LOC_FIELD_NATIONALITY = "loc_field_nationality";
    public static final String LOC_FIELD_HOME_LANGUAGE = "loc_field_home_language";
    public static final String LOC_FIELD_PREFERRED_LANGUAGE = "loc_field_preferred_language";
    public static final String LOC_FIELD_PREFERRED_CONTACT_METHOD = "loc_field_preferred_contact_method";
    public static final String LOC_FIELD_SOCIAL_MEDIA = "loc_field_social_media";
    public static final String LOC_FIELD_ASSISTANT_NAME_SURNAME = "loc_field_assistant_name_surname";
    public static final String LOC_FIELD_ASSISTANT_CONTACT_NO = "loc_field_assistant_contact_no";
    public static final String LOC_FIELD_PWF_TRADE = "loc_field_pwf_trade";
    public static final String LOC_FIELD_GAMING_ALLOWED = "loc_field_gaming_allowed";
    public static final String LOC_FIELD_PWF_ACCOUNT_NO = "loc_field_pwf_account_no";
    public static final String LOC_FIELD_ASSISTANT_NATIONALITY = "loc_field_assistant_nationality";
    public static final String LOC_FIELD_ASSISTANT_LANGUAGE = "loc_field_assistant_language";

    /**
     * Declared after the other LOC_FIELD columns, but create_table places these two before
     * LOC_FIELD_DELIVERY_INSTRUCTIONS. That puts the unique code at position 16 and the location
     * code at 17.
     */
    public static final String LOC_FIELD_UNIQUE_CODE = "loc_field_unique_code";
    public static final String LOC_FIELD_LOCATION_CODE = "loc_field_location_code";

    public static final String LOC_FIELD_MSISDN = "loc_field_msisdn";
    public static final String LOC_FIELD_IMEI = "loc_field_imei";
    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER = "loc_field_asylum_permit_number";

    /**
     * The only integer column apart from ID; getAddLocationFields reads it with getInt at position
     * 55.
     */
    public static final String ADDITIONAL_FIELDS_COUNT = "additional_fields_count";
    /**
     * These three columns and the count sit in create_table after the asylum permit column, at
     * positions 52 to 55, and onUpgrade also appends them.
     */
    public static final String ADDITIONAL_MSISDN_FIELD = "additional_msisdn_field";
    public static final String ADDITIONAL_IMEI_FIELD = "additional_imei_field";
    public static final String ADDITIONAL_DEVICE_TYPE_FIELD = "additional_device_type_field";

    public static final String LOC_FIELD_TRADER_NAME_DB = "loc_field_trader_name";
    public static final String LOC_FIELD_TRADER_EMAIL_DB = "loc_field_trader_email";
    public static final String LOC_FIELD_TRADER_CELL_NO_DB = "loc_field_trader_cell_no";
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO_DB = "loc_field_trader_whatsapp_no";
    public static final String LOC_FIELD_TYPE_OF_ID_DB = "loc_field_type_of_id";
    public static final String LOC_FIELD_ID_DB = "loc_field_id";
    public static final String LOC_FIELD_PERMIT_DB = "loc_field_permit";
    public static final String LOC_FIELD_PASSPORT_DB = "loc_field_passport";
    public static final String LOC_FIELD_COMPETITOR_DEVICE_DB = "loc_field_competitor_device";
    public static final String LOC_FIELD_SUPPLIER_DB = "loc_field_supplier";



    /**
     * Full schema for a new database. The order of columns here, not the order of the constants or
     * of the puts in the insert method, fixes the positions that getAddLocationFields reads, so
     * adding or moving a column here shifts every index after it. All columns except ID and
     * ADDITIONAL_FIELDS_COUNT are Text, and ID has no primary key or uniqueness constraint.
     */
    private static String create_table = "create table " +
            STORE_ADD_LOCATION_FIELDS_TABLE + "("
            + ID + " integer," + LOC_FIELD_LOCATION_NAME + " Text,"
            + LOC_FIELD_STREET_ADDRESS + " Text," + LOC_FIELD_CITY + " Text,"
            + LOC_FIELD_STATE + " Text," + LOC_FIELD_COUNTRY + " Text," + LOC_FIELD_PINCODE + " Text,"
            +LOC_FIELD_LOCATION_TYPE + " Text,"
            +LOC_FIELD_GROUP + " Text,"+LOC_FIELD_GROUP_SPLIT + " Text,"
            +LOC_FIELD_REGION + " Text,"
            +LOC_FIELD_CONTACT_PERSON + " Text,"+LOC_FIELD_CONTACT_EMAIL + " Text,"
            +LOC_FIELD_CONTACT_NUMBER + " Text,"
            +LOC_FIELD_LOCATION_USER_NAME + " Text,"
            +LOC_FIELD_USER + " Text,"
            +LOC_FIELD_UNIQUE_CODE + " Text,"
            +LOC_FIELD_LOCATION_CODE + " Text,"
            +LOC_FIELD_DELIVERY_INSTRUCTIONS + " Text,"
            +LOC_FIELD_PRICE_LIST + " Text,"
            +LOC_FIELD_PAYMENT_TERMS + " Text,"
            +LOC_FIELD_BALANCE_OUTSTANDING + " Text,"
            +LOC_FIELD_COMMENTS + " Text,"
            +LOC_FIELD_VAT_NUMBER + " Text,"
            +LOC_FIELD_CUSTOM_FIELD1 + " Text,"
            +LOC_FIELD_CUSTOM_FIELD2 + " Text,"
            +LOC_FIELD_LAT + " Text,"

            + LOC_FIELD_LAN + " Text,"
            + LOC_FIELD_ONF_TRADER + " Text,"

            + LOC_FIELD_LAST_ACTIVITY + " Text,"+LOC_FIELD_DEVICE_TYPE + " Text,"

            +LOC_FIELD_NAME_AND_SURNAME+ " Text,"+LOC_FIELD_TRADER_ID_NO+ " Text,"
            +LOC_FIELD_CELL_NO + " Text,"
            +LOC_FIELD_ALETERNATE_NO + " Text,"+LOC_FIELD_GENDER + " Text,"
            +LOC_FIELD_ETHNICITY+ " Text,"+LOC_FIELD_NATIONALITY+ " Text,"
            +LOC_FIELD_HOME_LANGUAGE + " Text,"
            +LOC_FIELD_PREFERRED_LANGUAGE + " Text,"+LOC_FIELD_PREFERRED_CONTACT_METHOD + " Text,"
            +LOC_FIELD_SOCIAL_MEDIA+ " Text,"+LOC_FIELD_ASSISTANT_NAME_SURNAME+ " Text,"
            +LOC_FIELD_ASSISTANT_CONTACT_NO+ " Text,"
            +LOC_FIELD_PWF_TRADE + " Text,"
            +LOC_FIELD_GAMING_ALLOWED + " Text,"+LOC_FIELD_PWF_ACCOUNT_NO + " Text,"
            +LOC_FIELD_ASSISTANT_NATIONALITY + " Text,"
            +LOC_FIELD_ASSISTANT_LANGUAGE + " Text,"
            +LOC_FIELD_MSISDN + " Text,"
            +LOC_FIELD_IMEI + " Text,"
            +LOC_FIELD_ASYLUM_PERMIT_NUMBER + " Text,"

            +ADDITIONAL_MSISDN_FIELD + " Text,"
            +ADDITIONAL_IMEI_FIELD + " Text,"
            +ADDITIONAL_DEVICE_TYPE_FIELD+ " Text,"
            +ADDITIONAL_FIELDS_COUNT+" integer"
            +","+LOC_FIELD_TRADER_EMAIL_DB+" Text"
            +","+LOC_FIELD_TRADER_WHATSAPP_NO_DB+" Text"
            +","+LOC_FIELD_TYPE_OF_ID_DB+" Text"
            +","+LOC_FIELD_ID_DB+" Text"
            +","+LOC_FIELD_PERMIT_DB+" Text"
            +","+LOC_FIELD_PASSPORT_DB+" Text"
            +","+LOC_FIELD_COMPETITOR_DEVICE_DB+" Text"
            +","+LOC_FIELD_SUPPLIER_DB+" Text"

            +");";

    /**
     * Static, so every instance of this class shares one handle; each OpenDataBase call replaces
     * it and CloseDataBase closes whichever handle was opened last.
     */
    private static SQLiteDatabase db;
    /**
     * Per-instance helper that creates or upgrades the database file the first time it is opened.
     */
    private DataBase databasehelper;

    /**
     * Only builds the helper; the database file is not opened, created or upgraded until
     * OpenDataBase calls getWritableDatabase.
     */
    public StoreAddLocationFieldsModel(Context context) {
        //create object
        databasehelper = new DataBase(context);
    }

    /**
     * Must run before any query, since every other method works through the static db field; on a
     * device's first open this is where DataBase.onCreate or onUpgrade runs.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();

    }

    /**
     * Removes every row but keeps the table and its columns, then closes the shared handle.
     */
    public void clearTable() {

        OpenDataBase();

        String clearDBQuery = "delete from "+STORE_ADD_LOCATION_FIELDS_TABLE;
        db.execSQL(clearDBQuery);
        CloseDataBase();

    }
    /**
     * Upserts the single saved row: the lookup for ID 1 decides between update and insert, so
     * repeated saves replace the same row rather than adding new ones. Every column listed in
     * create_table gets a value from the matching getter.
     */
    public void insert_store_addlocation_fields(AddLocationDataObject addLocationDataObject) {

        OpenDataBase();
        // The cursor is used only for its row count; its column values are never read.
        String query = "SELECT  * FROM " + STORE_ADD_LOCATION_FIELDS_TABLE+ " WHERE "+ ID+ " = 1";
        Cursor cursor = db.rawQuery(query, null);

        // Fixed key, so the whole table acts as one slot; the same value is put into the row and
        // used in the update's where clause.
        int id = 1;
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(LOC_FIELD_LOCATION_NAME, addLocationDataObject.getLocation_name());
        values.put(LOC_FIELD_STREET_ADDRESS, addLocationDataObject.getStret_address());
        values.put(LOC_FIELD_CITY, addLocationDataObject.getCity());
        values.put(LOC_FIELD_STATE, addLocationDataObject.getState());
        values.put(LOC_FIELD_COUNTRY, addLocationDataObject.getCountry());
        values.put(LOC_FIELD_PINCODE, addLocationDataObject.getPincode());
        values.put(LOC_FIELD_LOCATION_TYPE, addLocationDataObject.getLocation_type());
        values.put(LOC_FIELD_GROUP, addLocationDataObject.getLocation_group());
        values.put(LOC_FIELD_GROUP_SPLIT, addLocationDataObject.getGroup_split());
        values.put(LOC_FIELD_REGION, addLocationDataObject.getRegion());
        values.put(LOC_FIELD_CONTACT_PERSON, addLocationDataObject.getContact_person());
        values.put(LOC_FIELD_CONTACT_EMAIL, addLocationDataObject.getContact_email());
        values.put(LOC_FIELD_CONTACT_NUMBER, addLocationDataObject.getContact_number());
        values.put(LOC_FIELD_LOCATION_USER_NAME, addLocationDataObject.getLocationUserName());
        values.put(LOC_FIELD_USER, addLocationDataObject.getFieldUser());
        values.put(LOC_FIELD_DELIVERY_INSTRUCTIONS, addLocationDataObject.getDelivery_instructions());
        values.put(LOC_FIELD_PRICE_LIST, addLocationDataObject.getPricelist());
        values.put(LOC_FIELD_PAYMENT_TERMS, addLocationDataObject.getPaymentTerms());
        values.put(LOC_FIELD_BALANCE_OUTSTANDING, addLocationDataObject.getBalanceOutStanding());
        values.put(LOC_FIELD_COMMENTS, addLocationDataObject.getComments());
        values.put(LOC_FIELD_VAT_NUMBER, addLocationDataObject.getVatNumber());
        values.put(LOC_FIELD_CUSTOM_FIELD1, addLocationDataObject.getCustom_field());
        values.put(LOC_FIELD_CUSTOM_FIELD2, addLocationDataObject.getCustom_field1());
        values.put(LOC_FIELD_LAT, addLocationDataObject.getLatitude());
        values.put(LOC_FIELD_LAN, addLocationDataObject.getLongitude());
        values.put(LOC_FIELD_ONF_TRADER, addLocationDataObject.getOnf_trader());
        values.put(LOC_FIELD_LAST_ACTIVITY, addLocationDataObject.getLast_activity());
        values.put(LOC_FIELD_DEVICE_TYPE, addLocationDataObject.getDevice_type());
        values.put(LOC_FIELD_NAME_AND_SURNAME, addLocationDataObject.getTrader_name());
        values.put(LOC_FIELD_TRADER_ID_NO, addLocationDataObject.getTrader_id_number());
        values.put(LOC_FIELD_CELL_NO, addLocationDataObject.getTrader_cell_number());
        values.put(LOC_FIELD_ALETERNATE_NO, addLocationDataObject.getTrader_alternate_number());
        values.put(LOC_FIELD_GENDER, addLocationDataObject.getTrader_gender());
        values.put(LOC_FIELD_ETHNICITY, addLocationDataObject.getTrader_ethnicity());
        values.put(LOC_FIELD_NATIONALITY, addLocationDataObject.getTrader_nationality());
        values.put(LOC_FIELD_HOME_LANGUAGE, addLocationDataObject.getTrader_language_home());
        values.put(LOC_FIELD_PREFERRED_LANGUAGE, addLocationDataObject.getTrader_language_preferred());
        values.put(LOC_FIELD_PREFERRED_CONTACT_METHOD, addLocationDataObject.getContact_method_preferred());
        values.put(LOC_FIELD_SOCIAL_MEDIA, addLocationDataObject.getSocial_media());
        values.put(LOC_FIELD_ASSISTANT_NAME_SURNAME, addLocationDataObject.getAssistant_name());
        values.put(LOC_FIELD_ASSISTANT_CONTACT_NO, addLocationDataObject.getAssistant_contact_number());
        values.put(LOC_FIELD_PWF_TRADE, addLocationDataObject.getPwf_trader());
        values.put(LOC_FIELD_GAMING_ALLOWED, addLocationDataObject.getGaming_allowed());
        values.put(LOC_FIELD_PWF_ACCOUNT_NO, addLocationDataObject.getPwf_account_number());
        values.put(LOC_FIELD_ASSISTANT_NATIONALITY, addLocationDataObject.getAssistant_nationality());
        values.put(LOC_FIELD_ASSISTANT_LANGUAGE, addLocationDataObject.getAssistant_language());

        // Values are put by column name, so the order of these puts does not have to match the
        // column order in create_table.
        values.put(LOC_FIELD_LOCATION_CODE, addLocationDataObject.getLocation_code());
        values.put(LOC_FIELD_UNIQUE_CODE, addLocationDataObject.getUnique_code());

        values.put(LOC_FIELD_MSISDN, addLocationDataObject.getMsisdn());
        values.put(LOC_FIELD_IMEI, addLocationDataObject.getImei());
        values.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER, addLocationDataObject.getAsylum_permit_number());

        values.put(ADDITIONAL_MSISDN_FIELD, addLocationDataObject.getMsisdnAdditional());
        values.put(ADDITIONAL_IMEI_FIELD, addLocationDataObject.getImeiAdditional());
        values.put(ADDITIONAL_DEVICE_TYPE_FIELD, addLocationDataObject.getDeviceTypeAdditional());
        // Goes into the integer column; the puts after it fill the remaining columns that
        // onUpgrade also adds.
        values.put(ADDITIONAL_FIELDS_COUNT, addLocationDataObject.getAdditionalFieldsCount());
        values.put(LOC_FIELD_TRADER_EMAIL_DB, addLocationDataObject.getTrader_email());
        values.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB, addLocationDataObject.getTrader_whatsapp_no());
        values.put(LOC_FIELD_TYPE_OF_ID_DB, addLocationDataObject.getType_of_id());
        values.put(LOC_FIELD_ID_DB, addLocationDataObject.getId_field_new());
        values.put(LOC_FIELD_PERMIT_DB, addLocationDataObject.getPermit());
        values.put(LOC_FIELD_PASSPORT_DB, addLocationDataObject.getPassport());
        values.put(LOC_FIELD_COMPETITOR_DEVICE_DB, addLocationDataObject.getCompetitor_device());
        values.put(LOC_FIELD_SUPPLIER_DB, addLocationDataObject.getSupplier());


        // A count above zero means row 1 already exists, as on a second save, and the update
        // overwrites all its columns. On the first save after clearTable or on a new database the
        // count is 0 and a new row is inserted instead.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                db.update(STORE_ADD_LOCATION_FIELDS_TABLE, values, ID + "=" + id, null);
                System.out.println("Updateee addlocation");
            }
        } else {
            db.insert(STORE_ADD_LOCATION_FIELDS_TABLE, null, values);
            System.out.println("inserttttt taskk");
        }
        // The cursor is closed only after the write, and the shared handle after that.
        cursor.close();
        CloseDataBase();
    }

    /**
     * Closes the shared static handle, so a later call on any instance must go through
     * OpenDataBase again.
     */
    public void CloseDataBase() {

        db.close();
    }

    /**
     * Looks up the row with the given ID and returns null when there is none, for example before
     * the first save. Values are read by column position as laid out in create_table; if several
     * rows matched, each pass builds a new object and only the last one is returned.
     */
    public AddLocationDataObject getAddLocationFields(int id) {

        AddLocationDataObject  addLocationDataObj = null;
        OpenDataBase();
        // A null column list selects all columns in table order, which is what makes the
        // positional reads below line up with create_table.
        Cursor cursorList = db.query(STORE_ADD_LOCATION_FIELDS_TABLE, null,
                ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // moveToFirst returns false on an empty result, which skips the loop and leaves the result
        // null.
        if (cursorList != null && cursorList.moveToFirst()) {
            do {
                addLocationDataObj =  new AddLocationDataObject();
                // Position 0 holds ID and is not copied into the object; reading starts at 1 with
                // the location name.
                addLocationDataObj.setLocation_name(cursorList.getString(1));
                addLocationDataObj.setStret_address(cursorList.getString(2));
                addLocationDataObj.setCity(cursorList.getString(3));
                addLocationDataObj.setState(cursorList.getString(4));
                addLocationDataObj.setCountry(cursorList.getString(5));
                addLocationDataObj.setPincode(cursorList.getString(6));
                addLocationDataObj.setLocation_type(cursorList.getString(7));
                addLocationDataObj.setLocation_group(cursorList.getString(8));
                addLocationDataObj.setGroup_split(cursorList.getString(9));
                addLocationDataObj.setRegion(cursorList.getString(10));
                addLocationDataObj.setContact_person(cursorList.getString(11));
                addLocationDataObj.setContact_email(cursorList.getString(12));
                addLocationDataObj.setContact_number(cursorList.getString(13));
                addLocationDataObj.setLocationUserName(cursorList.getString(14));
                addLocationDataObj.setFieldUser(cursorList.getString(15));
                // Positions 16 and 17 hold the unique and location codes and are read further
                // down; this read jumps to 18, the delivery instructions.
                addLocationDataObj.setDelivery_instructions(cursorList.getString(18));
                addLocationDataObj.setPricelist(cursorList.getString(19));
                addLocationDataObj.setPaymentTerms(cursorList.getString(20));
                addLocationDataObj.setBalanceOutStanding(cursorList.getString(21));
                addLocationDataObj.setComments(cursorList.getString(22));
                addLocationDataObj.setVatNumber(cursorList.getString(23));
                addLocationDataObj.setCustom_field(cursorList.getString(24));
                addLocationDataObj.setCustom_field1(cursorList.getString(25));
                // Position 28 follows the two coordinate columns that create_table places at 26
                // and 27.
                addLocationDataObj.setOnf_trader(cursorList.getString(28));
                addLocationDataObj.setLast_activity(cursorList.getString(29));
                addLocationDataObj.setDevice_type(cursorList.getString(30));
                addLocationDataObj.setTrader_name(cursorList.getString(31));
                addLocationDataObj.setTrader_id_number(cursorList.getString(32));
                addLocationDataObj.setTrader_cell_number(cursorList.getString(33));
                addLocationDataObj.setTrader_alternate_number(cursorList.getString(34));
                addLocationDataObj.setTrader_gender(cursorList.getString(35));
                addLocationDataObj.setTrader_ethnicity(cursorList.getString(36));
                addLocationDataObj.setTrader_nationality(cursorList.getString(37));
                addLocationDataObj.setTrader_language_home(cursorList.getString(38));
                addLocationDataObj.setTrader_language_preferred(cursorList.getString(39));
                addLocationDataObj.setContact_method_preferred(cursorList.getString(40));
                addLocationDataObj.setSocial_media(cursorList.getString(41));
                addLocationDataObj.setAssistant_name(cursorList.getString(42));
                addLocationDataObj.setAssistant_contact_number(cursorList.getString(43));
                addLocationDataObj.setPwf_trader(cursorList.getString(44));
                addLocationDataObj.setGaming_allowed(cursorList.getString(45));
                addLocationDataObj.setPwf_account_number(cursorList.getString(46));
                addLocationDataObj.setAssistant_nationality(cursorList.getString(47));
                addLocationDataObj.setAssistant_language(cursorList.getString(48));

                // These two reads are in reverse order compared with the puts, because
                // create_table places the unique code at 16 and the location code at 17.
                addLocationDataObj.setLocation_code(cursorList.getString(17));
                addLocationDataObj.setUnique_code(cursorList.getString(16));
                // Positions 49 to 51 follow the assistant language at 48, matching the order in
                // create_table.
                addLocationDataObj.setMsisdn(cursorList.getString(49));
                addLocationDataObj.setImei(cursorList.getString(50));
                addLocationDataObj.setAsylum_permit_number(cursorList.getString(51));

                addLocationDataObj.setMsisdnAdditional(cursorList.getString(52));
                addLocationDataObj.setImeiAdditional(cursorList.getString(53));
                addLocationDataObj.setDeviceTypeAdditional(cursorList.getString(54));
                // Position 55 is the integer count column, so it is read with getInt rather than
                // getString.
                addLocationDataObj.setAdditionalFieldsCount(cursorList.getInt(55));
                // Positions 56 to 63 are the last eight columns of create_table, ending with the
                // supplier.
                addLocationDataObj.setTrader_email(cursorList.getString(56));
                addLocationDataObj.setTrader_whatsapp_no(cursorList.getString(57));
                addLocationDataObj.setType_of_id(cursorList.getString(58));
                addLocationDataObj.setId_field_new(cursorList.getString(59));
                addLocationDataObj.setPermit(cursorList.getString(60));
                addLocationDataObj.setPassport(cursorList.getString(61));
                addLocationDataObj.setCompetitor_device(cursorList.getString(62));
                addLocationDataObj.setSupplier(cursorList.getString(63));

            } while (cursorList.moveToNext());
        }
        // The cursor is closed before the handle so that no cursor is left open on a closed
        // database.
        cursorList.close();
        CloseDataBase();
        return addLocationDataObj;
    }

    /**
     * Deletes every row whose ID equals the argument; the int is concatenated directly into the
     * SQL text.
     */
    public void deleteItem(int id) {
        OpenDataBase();
        // The column is written here as ID. SQLite matches column names without regard to case, so
        // this targets the id column.
        String query = "DELETE FROM " + STORE_ADD_LOCATION_FIELDS_TABLE + " WHERE ID=" + id;
        db.execSQL(query);
    }

    /**
     * Opens a database file named after the table at schema version 2; SQLiteOpenHelper calls
     * onCreate for a new file and onUpgrade when the stored version is lower.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // onUpgrade acts only when the new version is 2, so any other number here would skip
            // its ALTER statements.
            super(context, STORE_ADD_LOCATION_FIELDS_TABLE, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

            // A new file gets the whole current schema at once, including the columns that
            // onUpgrade appends, so onUpgrade does not run for it at version 2.
            sqLiteDatabase.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Both checks must hold; for example, moving from version 1 to 2 runs the twelve ALTER
            // statements below.
            if (newVersion == 2){
                if (newVersion > oldVersion) {

                    // Each ALTER appends one column at the end of the table. Existing rows get ''
                    // in the new text columns, so reads after the upgrade see empty strings rather
                    // than NULL.
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+ADDITIONAL_MSISDN_FIELD+" Text DEFAULT '' ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+ADDITIONAL_IMEI_FIELD+" Text DEFAULT '' ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+ADDITIONAL_DEVICE_TYPE_FIELD+" Text DEFAULT '' ");
                    // The count column is integer with a default of 0, matching its type in
                    // create_table.
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+ADDITIONAL_FIELDS_COUNT+" integer DEFAULT 0 ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+LOC_FIELD_TRADER_EMAIL_DB+" Text DEFAULT '' ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+LOC_FIELD_TRADER_WHATSAPP_NO_DB+" Text DEFAULT '' ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+LOC_FIELD_TYPE_OF_ID_DB+" Text DEFAULT '' ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+LOC_FIELD_ID_DB+" Text DEFAULT '' ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+LOC_FIELD_PERMIT_DB+" Text DEFAULT '' ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+LOC_FIELD_PASSPORT_DB+" Text DEFAULT '' ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+LOC_FIELD_COMPETITOR_DEVICE_DB+" Text DEFAULT '' ");
                    sqLiteDatabase.execSQL("ALTER TABLE "+STORE_ADD_LOCATION_FIELDS_TABLE+" ADD COLUMN "+LOC_FIELD_SUPPLIER_DB+" Text DEFAULT '' ");
                }
            }

        }
    }

}
