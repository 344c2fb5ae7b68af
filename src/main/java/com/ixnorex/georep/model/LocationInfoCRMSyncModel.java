/*
 * Stores location records in a local SQLite table, writing each AddLocationDataObject field to one
 * column and reading the columns back into new objects. Each public method first calls
 * OpenDataBase, which fetches a writable handle from the nested DataBase helper into the shared
 * static db field. The method then runs one statement or query, and most of the methods close that
 * handle before returning. The read methods fill objects by cursor position, so they depend on the
 * column order declared in create_table. The DataBase helper builds that table when the database
 * file is first created, and it appends ten extra text columns when upgrading to version 2.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class LocationInfoCRMSyncModel {


    /**
     * These strings are the real column names, used both in create_table and as ContentValues
     * keys. onCreate runs only when the database file is first created, so changing a string here
     * leaves existing tables with the old column name unless onUpgrade alters them.
     */
    public static final String LOCATION_NAME = "location_name";
    public static final String STREET_ADRESS = "street_address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String PINCODE = "pincode";
    public static final String LATITUDE = "latitude";
    /**
     * Receives the value of getLongitude in the insert, and is read back at cursor index 26 into
     * setLongitude.
     */
    public static final String LANGITUDE = "langitude";
    public static final String REGION = "region";
    public static final String GROUP = "location_group";

    public static final String ID = "id";
    public static final String LOCATION_ID = "location_id";
    public static final String USER_ID = "user_id";
    public static final String CLIENT_ID = "client_id";
    public static final String TYPE = "type";
    public static final String LOCATION_TYPE = "location_type";
    public static final String GROUP_SPLIT = "group_split";
    public static final String LOCATION_IMAGE = "Location_image";
    public static final String ADDITIONAL_IMAGE = "Additional_image";
    public static final String ADDITIONAL_IMEI_FIELD = "additional_imei_field";
    public static final String ADDITIONAL_MSISDN_FIELD = "additional_msisdn_field";
    public static final String ADDITIONAL_DEVICE_TYPE_FIELD = "additional_device_type_field";
    public static final String CONTACT_PERSON = "contact_person";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String COMMENT = "comment";
    public static final String ADD_VISIT_CHECK_IN = "addvisit_checkin";
    public static final String USE_CURRENT_LOCATION = "use_current_location";
    /**
     * Declared with DEFAULT CURRENT_TIMESTAMP. The insert always names this column, though, so a
     * null from getDate_and_time is stored as NULL instead of the default.
     */
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String SEARCH_LOCATION_IMAGE = "search_location_image";
    public static final String SEARCH_ADDITIONA_IMAGE = "search_additional_image";
    public static final String REUEST_QUOTE = "request_quote";
    public static final String REUEST_QUOTE_LOCATION_TYPE = "request_quote_location_type";
    public static final String DELIVERY_INS= "delivery_ins";
    public static final String PRICELIST= "price_list";
    public static final String LOC_FIELD_ONF_TRADER_DB = "loc_field_onf_trader";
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
    /**
     * These ten columns appear only in onUpgrade's ALTER TABLE statements. create_table, the
     * insert and both object readers do not reference them.
     */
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
     * Also passed to DataBase as the database name, so the database file and the table share this
     * string.
     */
    public static final String LOCATION_INFO_CRM_SYNC_TABLE = "location_info_crm_table";
    /**
     * The column order here fixes the cursor indexes that the read methods use: id is 0,
     * location_id is 1, and so on up to the asylum permit column at 59. Adding a column in the
     * middle would shift every later index.
     */
    private static String create_table = "create table " + LOCATION_INFO_CRM_SYNC_TABLE +
            "(" +
            ID + " integer primary key autoincrement," +
            LOCATION_ID + " integer," +
            LOCATION_NAME + " Text," +
            STREET_ADRESS + " Text," +
            CITY + " Text," +
            STATE + " Text," +
            COUNTRY + " Text," +
            PINCODE + " integer," +
            LOCATION_TYPE + " Text," +
            GROUP + " Text," +
            LOCATION_IMAGE + " Text," +
            ADDITIONAL_IMAGE + " Text," +
            TYPE + " Text," +
            GROUP_SPLIT + " Text," +
            REGION + " Text," +
            CONTACT_PERSON + " Text," +
            CONTACT_EMAIL + " Text," +
            CONTACT_NUMBER + " Text," +
            CUSTOM_FIELD + " Text," +
            CUSTOM_FIELD1 + " Text," +
            COMMENT + " Text," +
            ADD_VISIT_CHECK_IN + " Text," +
            USE_CURRENT_LOCATION + " Text," +
            USER_ID + " Text," +
            CLIENT_ID + " Text," +
            LATITUDE + " Text," +
            LANGITUDE + " Text," +
            DATE_AND_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP," +
            SEARCH_LOCATION_IMAGE + " Text," +
            SEARCH_ADDITIONA_IMAGE + " Text," +
            REUEST_QUOTE + " Text," +
            REUEST_QUOTE_LOCATION_TYPE + " Text," +
            DELIVERY_INS + " Text," +
            PRICELIST + " Text," +
            LOC_FIELD_ONF_TRADER_DB + " Text," +
            LOC_FIELD_LAST_ACTIVITY_DB + " Text," +
            LOC_FIELD_DEVICE_TYPE_DB + " Text," +
            LOC_FIELD_NAME_AND_SURNAME_DB + " Text," +
            LOC_FIELD_TRADER_ID_NO_DB + " Text," +
            LOC_FIELD_CELL_NO_DB + " Text," +
            LOC_FIELD_ALETERNATE_NO_DB + " Text," +
            LOC_FIELD_GENDER_DB + " Text," +
            LOC_FIELD_ETHNICITY_DB + " Text," +
            LOC_FIELD_NATIONALITY_DB + " Text," +
            LOC_FIELD_HOME_LANGUAGE_DB + " Text," +
            LOC_FIELD_PREFERRED_LANGUAGE_DB + " Text," +
            LOC_FIELD_PREFERRED_CONTACT_METHOD_DB + " Text," +
            LOC_FIELD_SOCIAL_MEDIA_DB + " Text," +
            LOC_FIELD_ASSISTANT_NAME_SURNAME_DB + " Text," +
            LOC_FIELD_ASSISTANT_CONTACT_NO_DB + " Text," +
            LOC_FIELD_PWF_TRADE_DB + " Text," +
            LOC_FIELD_PWF_ACCOUNT_NO_DB + " Text," +
            LOC_FIELD_GAMING_ALLOWED_DB + " Text," +
            LOC_FIELD_ASSISTANT_NATIONALITY_DB + " Text," +
            LOC_FIELD_ASSISTANT_LANGUAGE_DB + " Text," +
            LOC_FIELD_LOCATION_CODE_DB + " Text," +
            LOC_FIELD_UNIQUE_CODE_DB + " Text," +
            LOC_FIELD_MSISDN_DB + " Text," +
            LOC_FIELD_IMEI_DB + " Text," +
            LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB + " Text" + ");";


    /**
     * Helper owned by this instance. It creates or upgrades the database file the first time a
     * handle is requested.
     */
    private DataBase databasehelper;
    /**
     * Static, so all instances share one handle. The latest OpenDataBase call on any instance
     * replaces it, and CloseDataBase on any instance closes whichever handle it currently holds.
     */
    private static SQLiteDatabase db;



    /**
     * Only builds the helper. No database file is opened or created until a method calls
     * OpenDataBase.
     */
    public LocationInfoCRMSyncModel(Context ctx) {
        databasehelper=new DataBase(ctx);
    }
    /**
     * getWritableDatabase opens the file, running onCreate or onUpgrade first when the file is new
     * or its stored version is older. The resulting handle goes into the static db for the calling
     * method to use.
     */
    public void OpenDataBase()
    {
        db=databasehelper.getWritableDatabase();

    }

    /**
     * Copies all fields of obj into one new row. The id column is not put, so SQLite assigns the
     * next autoincrement key.
     */
    public void insert_locations_info_crm(AddLocationDataObject obj)
    {
        OpenDataBase();
        ContentValues cv=new ContentValues();



        // Each key below is written in create_table order, which makes it easy to check against
        // the cursor indexes in the read methods.
        cv.put(LOCATION_ID,obj.getAdd_location_id());
        cv.put(LOCATION_NAME,obj.getLocation_name());
        cv.put(STREET_ADRESS,obj.getStret_address());
        cv.put(CITY,obj.getCity());
        cv.put(STATE,obj.getState());
        cv.put(COUNTRY,obj.getCountry());
        // PINCODE is declared integer, so SQLite applies integer affinity to this value. The read
        // methods get it back as text through getString(7).
        cv.put(PINCODE,obj.getPincode());
        cv.put(LOCATION_TYPE,obj.getLocation_type());
        cv.put(GROUP,obj.getLocation_group());
        cv.put(LOCATION_IMAGE,obj.getLocation_image());
        cv.put(ADDITIONAL_IMAGE,obj.getAdditional_image());
        // The TYPE column receives the status value, and the read methods return it through
        // setStatus from index 12.
        cv.put(TYPE,obj.getStatus());
        cv.put(GROUP_SPLIT,obj.getGroup_split());
        cv.put(REGION,obj.getRegion());
        cv.put(CONTACT_PERSON,obj.getContact_person());
        cv.put(CONTACT_EMAIL,obj.getContact_email());
        cv.put(CONTACT_NUMBER,obj.getContact_number());
        cv.put(CUSTOM_FIELD,obj.getCustom_field());
        cv.put(CUSTOM_FIELD1,obj.getCustom_field1());
        cv.put(COMMENT,obj.getComments());
        cv.put(ADD_VISIT_CHECK_IN,obj.getAddvisit_checkin());
        cv.put(USE_CURRENT_LOCATION,obj.getUse_current_location());
        cv.put(USER_ID,obj.getUser_id());
        cv.put(CLIENT_ID,obj.getClient_id());
        cv.put(LATITUDE,obj.getLatitude());
        cv.put(LANGITUDE,obj.getLongitude());
        cv.put(DATE_AND_TIME,obj.getDate_and_time());
        cv.put(SEARCH_LOCATION_IMAGE,obj.getSearch_location_image());
        cv.put(SEARCH_ADDITIONA_IMAGE,obj.getSearch_additional_image());
        cv.put(REUEST_QUOTE,obj.getRequest_quote());
        cv.put(REUEST_QUOTE_LOCATION_TYPE,obj.getRequest_quote_location_type());
        cv.put(DELIVERY_INS,obj.getDelivery_instructions());
        cv.put(PRICELIST,obj.getPricelist());
        cv.put(LOC_FIELD_ONF_TRADER_DB,obj.getOnf_trader());
        cv.put(LOC_FIELD_LAST_ACTIVITY_DB,obj.getLast_activity());
        cv.put(LOC_FIELD_DEVICE_TYPE_DB,obj.getDevice_type());
        cv.put(LOC_FIELD_NAME_AND_SURNAME_DB,obj.getTrader_name());
        cv.put(LOC_FIELD_TRADER_ID_NO_DB,obj.getTrader_id_number());
        cv.put(LOC_FIELD_CELL_NO_DB,obj.getTrader_cell_number());
        cv.put(LOC_FIELD_ALETERNATE_NO_DB,obj.getTrader_alternate_number());
        cv.put(LOC_FIELD_GENDER_DB,obj.getTrader_gender());
        cv.put(LOC_FIELD_ETHNICITY_DB,obj.getTrader_ethnicity());
        cv.put(LOC_FIELD_NATIONALITY_DB,obj.getTrader_nationality());
        cv.put(LOC_FIELD_HOME_LANGUAGE_DB,obj.getTrader_language_home());
        cv.put(LOC_FIELD_PREFERRED_LANGUAGE_DB,obj.getTrader_language_preferred());
        cv.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB,obj.getContact_method_preferred());
        cv.put(LOC_FIELD_SOCIAL_MEDIA_DB,obj.getSocial_media());
        cv.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB,obj.getAssistant_name());
        cv.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB,obj.getAssistant_contact_number());
        cv.put(LOC_FIELD_PWF_TRADE_DB,obj.getPwf_trader());
        cv.put(LOC_FIELD_PWF_ACCOUNT_NO_DB,obj.getPwf_account_number());
        cv.put(LOC_FIELD_GAMING_ALLOWED_DB,obj.getGaming_allowed());
        cv.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB,obj.getAssistant_nationality());
        cv.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB,obj.getAssistant_language());
        cv.put(LOC_FIELD_LOCATION_CODE_DB,obj.getLocation_code());
        cv.put(LOC_FIELD_UNIQUE_CODE_DB,obj.getUnique_code());
        cv.put(LOC_FIELD_MSISDN_DB,obj.getMsisdn());
        cv.put(LOC_FIELD_IMEI_DB,obj.getImei());
        cv.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB,obj.getAsylum_permit_number());



        // insert returns the new row id, or -1 on failure. That value is dropped here and the
        // method returns void.
        db.insert(LOCATION_INFO_CRM_SYNC_TABLE,null,cv);

        // Closes the shared handle right after the single insert, so every call pays for a fresh
        // open.
        CloseDataBase();
    }

    /**
     * Closes whatever handle the static db holds. An earlier OpenDataBase call, on this or any
     * instance, must have set it, or this throws NullPointerException.
     */
    public void CloseDataBase()
    {
        db.close();
    }
    /**
     * Removes every row and leaves the handle open. Because id uses AUTOINCREMENT, SQLite keeps
     * its counter: after clearing rows 1 to 3, the next insert still gets id 4.
     */
    public  void clearTable()
    {
        OpenDataBase();
        // The table name is written out literally here rather than taken from
        // LOCATION_INFO_CRM_SYNC_TABLE, so both must change together.
        db.execSQL("delete from location_info_crm_table");
    }

    /**
     * Builds one full AddLocationDataObject per row whose location_id matches the search text
     * anywhere, then closes the cursor and handle.
     */
    public ArrayList<AddLocationDataObject> getLocationNameBySearch(String search){
        ArrayList<AddLocationDataObject> locationDataObjectArrayList=new ArrayList<AddLocationDataObject>();
        OpenDataBase();

        // Under LIKE, SQLite compares the integer location_id as text, so search "12" matches ids
        // 12, 112 and 1203. A percent sign or underscore inside search acts as a wildcard. An
        // empty search becomes "%%" and matches every row with a non-null location_id.
        Cursor c = db.query(LOCATION_INFO_CRM_SYNC_TABLE, null, LOCATION_ID+" like ?", new String[] {"%"+search +"%"}, null, null, null, null);
        // With no matching row, moveToFirst is false, the loop is skipped and an empty list is
        // returned.
        if (c != null && c.moveToFirst()) {
            do {
                AddLocationDataObject dataObject = new AddLocationDataObject();

                // id and location_id are integer columns; getString yields their decimal text,
                // which is parsed back to int. A NULL location_id would make parseInt throw.
                dataObject.setId(Integer.parseInt(c.getString(0)));
                dataObject.setAdd_location_id(Integer.parseInt(c.getString(1)));
                dataObject.setLocation_name((c.getString(2)));
                dataObject.setStret_address((c.getString(3)));
                dataObject.setCity((c.getString(4)));
                dataObject.setState((c.getString(5)));
                dataObject.setCountry((c.getString(6)));
                dataObject.setPincode((c.getString(7)));
                dataObject.setLocation_type((c.getString(8)));
                dataObject.setLocation_group((c.getString(9)));
                dataObject.setLocation_image((c.getString(10)));
                dataObject.setAdditional_image((c.getString(11)));
                dataObject.setStatus((c.getString(12)));
                dataObject.setGroup_split(c.getString(13));
                dataObject.setRegion(c.getString(14));
                dataObject.setContact_person((c.getString(15)));
                dataObject.setContact_email((c.getString(16)));
                dataObject.setContact_number((c.getString(17)));
                dataObject.setCustom_field((c.getString(18)));
                dataObject.setCustom_field1((c.getString(19)));
                dataObject.setComments((c.getString(20)));
                dataObject.setAddvisit_checkin((c.getString(21)));
                dataObject.setUse_current_location((c.getString(22)));
                // user_id and client_id are text columns parsed as ints, so a null or non-numeric
                // value throws NumberFormatException. This method has no catch, so the exception
                // reaches the caller before the cursor and handle are closed.
                dataObject.setUser_id(Integer.parseInt((c.getString(23))));
                dataObject.setClient_id(Integer.parseInt((c.getString(24))));
                // parseDouble throws NullPointerException on null and NumberFormatException on
                // non-numeric text. Every stored latitude and longitude therefore has to be a
                // numeric string for this loop to finish.
                dataObject.setLatitude(Double.parseDouble((c.getString(25))));
                dataObject.setLongitude(Double.parseDouble((c.getString(26))));
                dataObject.setDate_and_time((c.getString(27)));
                dataObject.setSearch_location_image((c.getString(28)));
                dataObject.setSearch_additional_image((c.getString(29)));
                dataObject.setRequest_quote((c.getString(30)));
                dataObject.setRequest_quote_location_type((c.getString(31)));
                dataObject.setDelivery_instructions((c.getString(32)));
                dataObject.setPricelist(c.getString(33));
                dataObject.setOnf_trader(c.getString(34));
                dataObject.setLast_activity(c.getString(35));
                dataObject.setDevice_type(c.getString(36));
                dataObject.setTrader_name(c.getString(37));
                dataObject.setTrader_id_number(c.getString(38));
                dataObject.setTrader_cell_number(c.getString(39));
                dataObject.setTrader_alternate_number(c.getString(40));
                dataObject.setTrader_gender(c.getString(41));
                dataObject.setTrader_ethnicity(c.getString(42));
                dataObject.setTrader_nationality(c.getString(43));
                dataObject.setTrader_language_home(c.getString(44));
                dataObject.setTrader_language_preferred(c.getString(45));
                dataObject.setContact_method_preferred(c.getString(46));
                dataObject.setSocial_media(c.getString(47));
                dataObject.setAssistant_name(c.getString(48));
                dataObject.setAssistant_contact_number(c.getString(49));
                dataObject.setPwf_trader(c.getString(50));
                dataObject.setPwf_account_number(c.getString(51));
                dataObject.setGaming_allowed(c.getString(52));
                dataObject.setAssistant_nationality(c.getString(53));
                dataObject.setAssistant_language(c.getString(54));
                dataObject.setLocation_code(c.getString(55));
                dataObject.setUnique_code(c.getString(56));
                dataObject.setMsisdn(c.getString(57));
                dataObject.setImei(c.getString(58));
                // Index 59 is the last column created by create_table. Columns added by onUpgrade
                // would sit at 60 and above and are not read.
                dataObject.setAsylum_permit_number(c.getString(59));


                locationDataObjectArrayList.add(dataObject);
            } while (c.moveToNext());

        }
        c.close();
        CloseDataBase();
        return locationDataObjectArrayList;
    }


    /**
     * Returns each distinct location_name once; rows named A, A and B give [A, B]. A NULL name
     * counts as one distinct value and appears as null in the list. With no ORDER BY, the order is
     * whatever SQLite produces.
     */
    public ArrayList<String> getDistinctLocations(){
        OpenDataBase();
        ArrayList<String> locationList = new ArrayList<String>();
        try {
            Cursor cursor = db.rawQuery("SELECT  DISTINCT " + LOCATION_NAME + " FROM " + LOCATION_INFO_CRM_SYNC_TABLE, null);
            // An empty table makes moveToFirst false, so the list stays empty.
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    String category_name = cursor.getString(0);
                    locationList.add(category_name);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure is only logged. The list built so far is still returned, and the handle
            // is closed below.
            Log.e("all_contact", "" + e);
        }
        CloseDataBase();
        return locationList;
    }

    /**
     * Reads every row into a full AddLocationDataObject, using the same index mapping as
     * getLocationNameBySearch. If a row fails to parse, the catch logs it and returns the objects
     * already added; a bad user_id in the third row yields a list of the first two.
     */
    public ArrayList<AddLocationDataObject> getAllLocations(){
        OpenDataBase();
        ArrayList<AddLocationDataObject> arrayList = new ArrayList<AddLocationDataObject>();
        try{
            // SELECT * returns columns in table order, so the indexes below line up with
            // create_table. Columns added by onUpgrade come after index 59 and are not read.
            Cursor c = db.rawQuery("SELECT  * FROM " + LOCATION_INFO_CRM_SYNC_TABLE,null);
            // An empty table skips the loop and returns an empty list.
            if(c.moveToFirst()){
                do{
                    AddLocationDataObject dataObject = new AddLocationDataObject();

                    dataObject.setId(Integer.parseInt(c.getString(0)));
                    dataObject.setAdd_location_id(Integer.parseInt(c.getString(1)));
                    dataObject.setLocation_name((c.getString(2)));
                    dataObject.setStret_address((c.getString(3)));
                    dataObject.setCity((c.getString(4)));
                    dataObject.setState((c.getString(5)));
                    dataObject.setCountry((c.getString(6)));
                    dataObject.setPincode((c.getString(7)));
                    dataObject.setLocation_type((c.getString(8)));
                    dataObject.setLocation_group((c.getString(9)));
                    dataObject.setLocation_image((c.getString(10)));
                    dataObject.setAdditional_image((c.getString(11)));
                    dataObject.setStatus((c.getString(12)));
                    dataObject.setGroup_split(c.getString(13));
                    dataObject.setRegion(c.getString(14));
                    dataObject.setContact_person((c.getString(15)));
                    dataObject.setContact_email((c.getString(16)));
                    dataObject.setContact_number((c.getString(17)));
                    dataObject.setCustom_field((c.getString(18)));
                    dataObject.setCustom_field1((c.getString(19)));
                    dataObject.setComments((c.getString(20)));
                    dataObject.setAddvisit_checkin((c.getString(21)));
                    dataObject.setUse_current_location((c.getString(22)));
                    // As in the search method, a null or non-numeric user_id, client_id, latitude
                    // or longitude throws here. In this method the exception lands in the catch
                    // below instead of reaching the caller.
                    dataObject.setUser_id(Integer.parseInt((c.getString(23))));
                    dataObject.setClient_id(Integer.parseInt((c.getString(24))));
                    dataObject.setLatitude(Double.parseDouble((c.getString(25))));
                    dataObject.setLongitude(Double.parseDouble((c.getString(26))));
                    dataObject.setDate_and_time((c.getString(27)));
                    dataObject.setSearch_location_image((c.getString(28)));
                    dataObject.setSearch_additional_image((c.getString(29)));
                    dataObject.setRequest_quote((c.getString(30)));
                    dataObject.setRequest_quote_location_type((c.getString(31)));
                    dataObject.setDelivery_instructions((c.getString(32)));
                    dataObject.setPricelist(c.getString(33));
                    dataObject.setOnf_trader(c.getString(34));
                    dataObject.setLast_activity(c.getString(35));
                    dataObject.setDevice_type(c.getString(36));
                    dataObject.setTrader_name(c.getString(37));
                    dataObject.setTrader_id_number(c.getString(38));
                    dataObject.setTrader_cell_number(c.getString(39));
                    dataObject.setTrader_alternate_number(c.getString(40));
                    dataObject.setTrader_gender(c.getString(41));
                    dataObject.setTrader_ethnicity(c.getString(42));
                    dataObject.setTrader_nationality(c.getString(43));
                    dataObject.setTrader_language_home(c.getString(44));
                    dataObject.setTrader_language_preferred(c.getString(45));
                    dataObject.setContact_method_preferred(c.getString(46));
                    dataObject.setSocial_media(c.getString(47));
                    dataObject.setAssistant_name(c.getString(48));
                    dataObject.setAssistant_contact_number(c.getString(49));
                    dataObject.setPwf_trader(c.getString(50));
                    dataObject.setPwf_account_number(c.getString(51));
                    dataObject.setGaming_allowed(c.getString(52));
                    dataObject.setAssistant_nationality(c.getString(53));
                    dataObject.setAssistant_language(c.getString(54));
                    dataObject.setLocation_code(c.getString(55));
                    dataObject.setUnique_code(c.getString(56));
                    dataObject.setMsisdn(c.getString(57));
                    dataObject.setImei(c.getString(58));
                    dataObject.setAsylum_permit_number(c.getString(59));


                    arrayList.add(dataObject);

                }while (c.moveToNext());



            }
            c.close();

            db.close();
            CloseDataBase();
        }catch (Exception e ){
            Log.e("locccccccccc",""+e);
        }
        // Returns the list whether the loop completed or was cut short by an exception.
        return  arrayList;
    }
    /**
     * Deletes the row whose autoincrement id equals the argument; this is not location_id. An id
     * that matches no row deletes nothing. The handle is left open afterwards.
     */
    public void CancelAddLocation(int id){
        // Because id is an int, the built SQL contains only digits and possibly a minus sign; id 5
        // gives "DELETE FROM location_info_crm_table where id= 5".
        String sql_delete_location_query="DELETE FROM "+LOCATION_INFO_CRM_SYNC_TABLE + " where " + ID + "= " + id;
        OpenDataBase();

        db.execSQL(sql_delete_location_query);
    }

    /**
     * Returns the total row count. COUNT(*) always yields exactly one row, so the loop body runs
     * once, and an empty table gives 0.
     */
    public  int getRowCountInAddLocation(){
        OpenDataBase();
        int size = 0;
        try{
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM "+LOCATION_INFO_CRM_SYNC_TABLE,null);
            // COUNT(*) comes back as integer text, which parseInt turns into the result.
            if(c.moveToFirst()){
                do{
                    size = Integer.parseInt(c.getString(0));

                }while (c.moveToNext());



            }

            c.close();
            db.close();
            CloseDataBase();
        }catch (Exception e){
            // On any exception the size stays 0 after logging, so a caller cannot tell an error
            // from an empty table.
            Log.e("idddd",""+e);
        }
        return size ;
    }



    /**
     * Static nested helper that decides when the table is created or upgraded. It reads the outer
     * class's static create_table and column-name constants.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Uses the table name as the database file name at schema version 1. Android calls
            // onCreate when the file does not exist yet, and onUpgrade only when this version
            // number exceeds the one stored in the file.
            super(context, LOCATION_INFO_CRM_SYNC_TABLE, null, 1);
        }


        @Override
        public void onCreate(SQLiteDatabase db) {

            // Runs the statement that creates all 60 columns in the order the cursor indexes rely
            // on. The next line prints the same SQL to standard output.
            db.execSQL(create_table);
            System.out.println(create_table);

        }



        /**
         * Acts only when the target version is exactly 2 and higher than the installed one. Any
         * other target version leaves the table unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            if(newVersion == 2) {

                if (newVersion > oldVersion) {

                    // ADD COLUMN appends each column at the end of the table, so these ten become
                    // indexes 60 to 69 and the positions 0 to 59 read by the other methods stay
                    // the same. DEFAULT '' gives existing rows an empty string in each new column.
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_NAME_DB + " Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_EMAIL_DB + " Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_CELL_NO_DB + " Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_TYPE_OF_ID_DB + " Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_ID_DB + " Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_PERMIT_DB + " Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_PASSPORT_DB + " Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + LOCATION_INFO_CRM_SYNC_TABLE + " ADD COLUMN " + LOC_FIELD_SUPPLIER_DB + " Text DEFAULT '' ");

                }

            }

        }
    }
}
