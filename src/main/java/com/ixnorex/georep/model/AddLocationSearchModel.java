/*
 * Keeps a local SQLite copy of location records in one table, with 61 columns that map one-to-one
 * onto the fields of AddLocationDataObject. Callers write whole objects with insert_add_search or
 * update_add_search and read them back with getAllLocations or the LIKE search in
 * getLocationNameBySearch; getDistinctLocations returns only the names. Each data method opens a
 * writable handle through the nested helper, stores it in a static field shared by every instance,
 * and closes it before returning, so calls are expected one at a time. Readers fetch columns by
 * fixed position, so the column order in create_table must match the order in which onUpgrade
 * appends columns.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class AddLocationSearchModel {
    /**
     * Static, so every instance of this class shares one handle; each OpenDataBase call overwrites
     * it and each CloseDataBase call closes whatever it holds at that moment.
     */
    private static SQLiteDatabase db;
    /**
     * Per-instance helper that creates or upgrades the database file; it is not opened until
     * OpenDataBase runs.
     */
    private DataBase databasehelper;

    /**
     * Used both as the table name and, in the helper's constructor, as the database file name.
     */
    public static final String ADD_LOCATION_SEARCH_TABLE = "addLocationSearchTable";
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
    /**
     * The "type" column holds the object's status value: the writers store getStatus() here and
     * both readers restore it with setStatus from index 11.
     */
    public static final String TYPE = "type";
    public static final String GROUP_SPLIT = "group_split";
    public static final String REGION = "region";
    public static final String CONTACT_PERSON = "contact_person";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String ADDITIONAL_DEVICE_TYPE_FIELD = "additional_device_type_field";
    public static final String ADDITIONAL_IMEI_FIELD = "additional_imei_field";
    public static final String ADDITIONAL_MSISDN_FIELD = "additional_msisdn_field";
    public static final String LATITUDE = "latitude";

    /**
     * The column name is spelled as it stands here; the writers fill it from getLongitude() and
     * the readers read it back with setLongitude at index 20.
     */
    public static final String LANGITUDE = "langitude";
    /**
     * The record id column. It is a plain integer, not a primary key, so the table allows more
     * than one row with the same lid; update, delete and the existence check all match rows on
     * this value.
     */
    public static final String LOCATION_ID = "lid";
    public static final String OWNER_NAME = "owner_name";
    public static final String OWNER_CELL = "owner_cell";
    public static final String OWNER_EMAIL = "owner_email";
    public static final String MANAGER_NAME = "manager_name";
    public static final String MANAGER_CELL = "manager_cell";
    public static final String MANAGER_EMAIL = "manager_email";
    public static final String DELIVERY_INS = "delivery_ins";
    public static final String PRICELIST = "price_list";
    public static final String LAST_SYNC = "last_sync";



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
    public static final String LOC_FIELD_PWF_TRADE_DB = "loc_field_pwf_trade";//PWF trade:
    public static final String LOC_FIELD_PWF_ACCOUNT_NO_DB = "loc_field_pwf_account_no";//PWF account number:
    public static final String LOC_FIELD_GAMING_ALLOWED_DB = "loc_field_gaming_allowed";//Gaming allowed?
    public static final String LOC_FIELD_ASSISTANT_NATIONALITY_DB = "loc_field_assistant_nationality";//Assistant nationality:
    public static final String LOC_FIELD_ASSISTANT_LANGUAGE_DB = "loc_field_assistant_language";//Assistant language:
    public static final String LOC_FIELD_LOCATION_CODE_DB = "loc_field_location_code";//Location code:
    public static final String LOC_FIELD_UNIQUE_CODE_DB = "loc_field_unique_code";//Unique code:
    public static final String LOC_FIELD_MSISDN_DB = "loc_field_msisdn";//Msisdn:
    public static final String LOC_FIELD_IMEI_DB = "loc_field_imei";//Imei:

    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB = "loc_asylum_permit_number";//Asylum Permit Number:

    public static final String LOC_FIELD_TRADER_EMAIL_DB = "loc_field_trader_email";//trader email
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO_DB = "loc_field_trader_whatsapp_no";//Trader whatsapp number
    public static final String LOC_FIELD_TYPE_OF_ID_DB = "loc_field_type_of_id";//Type of ID
    public static final String LOC_FIELD_ID_DB = "loc_field_id";//ID
    public static final String LOC_FIELD_COMPETITOR_DEVICE_DB = "loc_field_competitor_device";//Competitor Device
    public static final String LOC_FIELD_SUPPLIER_DB = "loc_field_supplier";//Supplier

    /**
     * Column order here sets the positions that both readers use: lid is index 0, price_list 28,
     * the three fields from onf_trader to device type are 29–31, and the trader fields run from 32
     * to supplier at 60, for 61 in all. Under SQLite INTEGER affinity a value like 30.0 stored in
     * latitude comes back as "30", while -26.2041 stays a real. Likewise, text put into the owner
     * and manager columns stays text when it does not look like a number.
     */
    private static String create_table = "create table " + ADD_LOCATION_SEARCH_TABLE + "(" + LOCATION_ID + " integer" + "," + LOCATION_NAME + " Text" + "," + STREET_ADRESS + " Text" + "," + CITY + " Text" + ","
            + STATE + " Text" + "," + COUNTRY + " Text" + "," + PINCODE + " integer" + "," + LOCATION_TYPE + " Text" + "," + GROUP + " Text" + "," + LOCATION_IMAGE + " Text" + "," + ADDITIONAL_IMAGE + " Text" +
            "," + TYPE + " Text" + "," + GROUP_SPLIT + " Text" + "," + REGION + " Text" + "," + CONTACT_PERSON + " Text" + "," + CONTACT_EMAIL + " Text" +
            "," + CONTACT_NUMBER + " Text" + "," + CUSTOM_FIELD + " Text" + "," + CUSTOM_FIELD1 + " Text" + "," + LATITUDE + " integer" + "," + LANGITUDE + " integer" + "," + OWNER_NAME + " integer"
            + "," + OWNER_CELL + " integer" + "," + OWNER_EMAIL + " integer" + "," + MANAGER_NAME + " integer" + "," + MANAGER_CELL + " integer" + "," + MANAGER_EMAIL + " integer"
            + "," + DELIVERY_INS + " Text" + "," + PRICELIST + " Text"

            + "," + LOC_FIELD_ONF_TRADER_DB + " Text"
            + "," + LOC_FIELD_LAST_ACTIVITY_DB + " Text"
            + "," + LOC_FIELD_DEVICE_TYPE_DB + " Text"

            + "," + LOC_FIELD_NAME_AND_SURNAME_DB + " Text"
            + "," + LOC_FIELD_TRADER_ID_NO_DB + " Text"
            + "," + LOC_FIELD_CELL_NO_DB + " Text"
            + "," + LOC_FIELD_ALETERNATE_NO_DB + " Text"
            + "," + LOC_FIELD_GENDER_DB + " Text"
            + "," + LOC_FIELD_ETHNICITY_DB + " Text"
            + "," + LOC_FIELD_NATIONALITY_DB + " Text"
            + "," + LOC_FIELD_HOME_LANGUAGE_DB + " Text"
            + "," + LOC_FIELD_PREFERRED_LANGUAGE_DB + " Text"
            + "," + LOC_FIELD_PREFERRED_CONTACT_METHOD_DB + " Text"
            + "," + LOC_FIELD_SOCIAL_MEDIA_DB + " Text"
            + "," + LOC_FIELD_ASSISTANT_NAME_SURNAME_DB + " Text"
            + "," + LOC_FIELD_ASSISTANT_CONTACT_NO_DB + " Text"
            + "," + LOC_FIELD_PWF_TRADE_DB + " Text"
            + "," + LOC_FIELD_PWF_ACCOUNT_NO_DB + " Text"
            + "," + LOC_FIELD_GAMING_ALLOWED_DB + " Text"
            + "," + LOC_FIELD_ASSISTANT_NATIONALITY_DB + " Text"
            + "," + LOC_FIELD_ASSISTANT_LANGUAGE_DB + " Text"
            + "," + LOC_FIELD_LOCATION_CODE_DB + " Text"
            + "," + LOC_FIELD_UNIQUE_CODE_DB + " Text"
            + "," + LOC_FIELD_MSISDN_DB + " Text"
            + "," + LOC_FIELD_IMEI_DB + " Text"
            + "," + LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB + " Text"
            + "," + LOC_FIELD_TRADER_EMAIL_DB + " Text"
            + "," + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text"
            + "," + LOC_FIELD_TYPE_OF_ID_DB + " Text"
            + "," + LOC_FIELD_ID_DB + " Text"
            + "," + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text"
            + "," + LOC_FIELD_SUPPLIER_DB + " Text"

            + ");";


    /**
     * Only builds the helper. Nothing touches the database file until the first OpenDataBase call,
     * which is when onCreate or onUpgrade runs.
     */
    public AddLocationSearchModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * getWritableDatabase creates the file or upgrades it on first use. Each public data method
     * except clearTable calls this first and CloseDataBase last.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Copies all 61 fields of the object into one new row. There is no check for an existing lid,
     * so inserting the same id twice leaves two rows; isAddLocationExist followed by
     * update_add_search is the path that avoids that.
     */
    public void insert_add_search(AddLocationDataObject insert) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(LOCATION_ID, insert.getAdd_location_id());
        values.put(LOCATION_NAME, insert.getLocation_name());
        values.put(STREET_ADRESS, insert.getStret_address());
        values.put(CITY, insert.getCity());
        values.put(STATE, insert.getState());
        values.put(COUNTRY, insert.getCountry());
        values.put(PINCODE, insert.getPincode());
        values.put(LOCATION_TYPE, insert.getLocation_type());
        values.put(GROUP, insert.getLocation_group());
        values.put(LOCATION_IMAGE, insert.getLocation_image());
        values.put(ADDITIONAL_IMAGE, insert.getAdditional_image());
        // The status value is written to the "type" column; see the TYPE constant.
        values.put(TYPE, insert.getStatus());
        values.put(GROUP_SPLIT, insert.getGroup_split());
        values.put(REGION, insert.getRegion());
        values.put(CONTACT_PERSON, insert.getContact_person());
        values.put(CONTACT_EMAIL, insert.getContact_email());
        values.put(CONTACT_NUMBER, insert.getContact_number());
        values.put(CUSTOM_FIELD, insert.getCustom_field());
        values.put(CUSTOM_FIELD1, insert.getCustom_field1());
        values.put(LATITUDE, insert.getLatitude());
        values.put(LANGITUDE, insert.getLongitude());
        values.put(OWNER_NAME, insert.getOwner_name());
        values.put(OWNER_CELL, insert.getOwner_cell());
        values.put(OWNER_EMAIL, insert.getOwner_email());
        values.put(MANAGER_NAME, insert.getManager_name());
        values.put(MANAGER_CELL, insert.getManager_cell());
        values.put(MANAGER_EMAIL, insert.getManager_email());
        values.put(DELIVERY_INS, insert.getDelivery_instructions());
        values.put(PRICELIST, insert.getPricelist());

        // These last 32 columns were added across schema versions. In an upgraded file they exist
        // only because onUpgrade appended them, and the insert fails with an SQLException if any
        // one of them is missing.
        values.put(LOC_FIELD_ONF_TRADER_DB, insert.getOnf_trader());
        values.put(LOC_FIELD_LAST_ACTIVITY_DB, insert.getLast_activity());
        values.put(LOC_FIELD_DEVICE_TYPE_DB, insert.getDevice_type());

        values.put(LOC_FIELD_NAME_AND_SURNAME_DB, insert.getTrader_name());
        values.put(LOC_FIELD_TRADER_ID_NO_DB, insert.getTrader_id_number());
        values.put(LOC_FIELD_CELL_NO_DB, insert.getTrader_cell_number());
        values.put(LOC_FIELD_ALETERNATE_NO_DB, insert.getTrader_alternate_number());
        values.put(LOC_FIELD_GENDER_DB, insert.getTrader_gender());
        values.put(LOC_FIELD_ETHNICITY_DB, insert.getTrader_ethnicity());
        values.put(LOC_FIELD_NATIONALITY_DB, insert.getTrader_nationality());
        values.put(LOC_FIELD_HOME_LANGUAGE_DB, insert.getTrader_language_home());
        values.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, insert.getTrader_language_preferred());
        values.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, insert.getContact_method_preferred());
        values.put(LOC_FIELD_SOCIAL_MEDIA_DB, insert.getSocial_media());
        values.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, insert.getAssistant_name());
        values.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, insert.getAssistant_contact_number());
        values.put(LOC_FIELD_PWF_TRADE_DB, insert.getPwf_trader());
        values.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, insert.getPwf_account_number());
        values.put(LOC_FIELD_GAMING_ALLOWED_DB, insert.getGaming_allowed());
        values.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, insert.getAssistant_nationality());
        values.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, insert.getAssistant_language());
        values.put(LOC_FIELD_LOCATION_CODE_DB,  insert.getLocation_code());
        values.put(LOC_FIELD_UNIQUE_CODE_DB,  insert.getUnique_code());
        values.put(LOC_FIELD_MSISDN_DB,  insert.getMsisdn());
        values.put(LOC_FIELD_IMEI_DB,  insert.getImei());
        values.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB,  insert.getAsylum_permit_number());
        values.put(LOC_FIELD_TRADER_EMAIL_DB,  insert.getTrader_email());
        values.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB,  insert.getTrader_whatsapp_no());
        values.put(LOC_FIELD_TYPE_OF_ID_DB,  insert.getType_of_id());
        values.put(LOC_FIELD_ID_DB,  insert.getId_field_new());
        values.put(LOC_FIELD_COMPETITOR_DEVICE_DB,  insert.getCompetitor_device());
        values.put(LOC_FIELD_SUPPLIER_DB,  insert.getSupplier());



        // insertOrThrow reports a failed insert to the caller as an SQLException instead of
        // returning -1.
        db.insertOrThrow(ADD_LOCATION_SEARCH_TABLE, null, values);
        // Closes the shared handle, so the next call on any instance has to open it again.
        CloseDataBase();
    }

    /**
     * Closes whatever handle the static field holds at the moment. If another instance opened the
     * database later, this closes that instance's handle too.
     */
    public void CloseDataBase() {
        db.close();
    }

     /**
      * Unlike the other methods, this one neither opens nor closes the database. It runs on the
      * current static handle, so OpenDataBase must have been called first and CloseDataBase not
      * called since. It deletes every row and keeps the table.
      */
     public void clearTable(){
        db.execSQL("delete from "+ ADD_LOCATION_SEARCH_TABLE);
    }

     /**
      * Returns every row whose location name contains loc_name, with each row fully mapped into an
      * object. If nothing matches, the list is empty, never null.
      */
     public ArrayList<AddLocationDataObject> getLocationNameBySearch(String loc_name) {
        ArrayList<AddLocationDataObject> add_loc_search_list = new ArrayList<AddLocationDataObject>();
        OpenDataBase();

        String whereclause = LOCATION_NAME + " LIKE ?";

         // The search text is wrapped in % on both sides and bound as an argument rather than
         // spliced into the SQL. For example, "mall" becomes "%mall%", which matches "Westmall
         // Plaza". SQLite's LIKE ignores ASCII case, and a % or _ typed by the user acts as a
         // wildcard.
         String whereArgs[] = {"%" + loc_name + "%"};
        // Passing null for the column list selects every column in table order, and the fixed
        // indices below depend on that order.
        Cursor cursor = db.query(ADD_LOCATION_SEARCH_TABLE, null, whereclause, whereArgs, null, null, null, null);
        // moveToFirst returns false on an empty result, so the loop is skipped and the empty list
        // is returned.
        if (cursor != null)
            if (cursor.moveToFirst()) {
                do {
                    AddLocationDataObject add_loc = new AddLocationDataObject();
                    // lid is stored as an integer, so getString returns its decimal text, for
                    // example "42", and parseInt turns it back into 42. A NULL lid would make
                    // parseInt throw.
                    add_loc.setAdd_location_id(Integer.parseInt (cursor.getString(0)));
                    add_loc.setLocation_name(cursor.getString(1));
                    add_loc.setStret_address(cursor.getString(2));
                    add_loc.setCity(cursor.getString(3));
                    add_loc.setState(cursor.getString(4));
                    add_loc.setCountry(cursor.getString(5));
                    add_loc.setPincode(cursor.getString(6));
                    add_loc.setLocation_type(cursor.getString(7));
                    add_loc.setLocation_group(cursor.getString(8));
                    add_loc.setLocation_image(cursor.getString(9));
                    add_loc.setAdditional_image(cursor.getString(10));
                    add_loc.setStatus(cursor.getString(11));
                    add_loc.setGroup_split(cursor.getString(12));
                    add_loc.setRegion(cursor.getString(13));
                    add_loc.setContact_person(cursor.getString(14));
                    add_loc.setContact_email(cursor.getString(15));
                    add_loc.setContact_number(cursor.getString(16));
                    add_loc.setCustom_field(cursor.getString(17));
                    add_loc.setCustom_field1(cursor.getString(18));
                    // There is no null check here, unlike getAllLocations, so latitude and
                    // longitude must hold values that parse as doubles. An integer-stored "30"
                    // parses to 30.0.
                    add_loc.setLatitude(Double.parseDouble (cursor.getString(19)));
                    add_loc.setLongitude(Double.parseDouble (cursor.getString(20)));
                    add_loc.setOwner_name(cursor.getString(21));
                    add_loc.setOwner_cell(cursor.getString(22));
                    add_loc.setOwner_email(cursor.getString(23));
                    add_loc.setManager_name(cursor.getString(24));
                    add_loc.setManager_cell(cursor.getString(25));
                    add_loc.setManager_email(cursor.getString(26));
                    add_loc.setDelivery_instructions(cursor.getString(27));
                    add_loc.setPricelist(cursor.getString(28));

                    // Indices 29 onward follow create_table, and they also follow the order in
                    // which onUpgrade appends columns, so fresh and upgraded files read the same.
                    add_loc.setOnf_trader(cursor.getString(29));
                    add_loc.setLast_activity(cursor.getString(30));
                    add_loc.setDevice_type(cursor.getString(31));

                    add_loc.setTrader_name(cursor.getString(32));
                    add_loc.setTrader_id_number(cursor.getString(33));
                    add_loc.setTrader_cell_number(cursor.getString(34));
                    add_loc.setTrader_alternate_number(cursor.getString(35));
                    add_loc.setTrader_gender(cursor.getString(36));
                    add_loc.setTrader_ethnicity(cursor.getString(37));
                    add_loc.setTrader_nationality(cursor.getString(38));
                    add_loc.setTrader_language_home(cursor.getString(39));
                    add_loc.setTrader_language_preferred(cursor.getString(40));
                    add_loc.setContact_method_preferred(cursor.getString(41));
                    add_loc.setSocial_media(cursor.getString(42));
                    add_loc.setAssistant_name(cursor.getString(43));
                    add_loc.setAssistant_contact_number(cursor.getString(44));
                    add_loc.setPwf_trader(cursor.getString(45));
                    add_loc.setPwf_account_number(cursor.getString(46));
                    add_loc.setGaming_allowed(cursor.getString(47));
                    add_loc.setAssistant_nationality(cursor.getString(48));
                    add_loc.setAssistant_language(cursor.getString(49));
                    add_loc.setLocation_code(cursor.getString(50));
                    add_loc.setUnique_code( cursor.getString(51));
                    add_loc.setMsisdn( cursor.getString(52));
                    add_loc.setImei( cursor.getString(53));
                    add_loc.setAsylum_permit_number( cursor.getString(54));
                    add_loc.setTrader_email( cursor.getString(55));
                    add_loc.setTrader_whatsapp_no( cursor.getString(56));
                    add_loc.setType_of_id( cursor.getString(57));
                    add_loc.setId_field_new( cursor.getString(58));
                    add_loc.setCompetitor_device( cursor.getString(59));
                    add_loc.setSupplier( cursor.getString(60));




                    add_loc_search_list.add(add_loc);


                }
                while (cursor.moveToNext());
            }
        // The cursor is closed before the database, and both are closed only after every row has
        // been copied into plain objects.
        cursor.close();
        CloseDataBase();
        return add_loc_search_list;
    }

     /**
      * Returns each distinct location name once, for example two rows named "Depot A" give one
      * entry. Without ORDER BY the order of names is not fixed. A NULL name can appear once as a
      * null entry.
      */
     public ArrayList<String> getDistinctLocations()
    {
        OpenDataBase();
        ArrayList<String> allLocations = new ArrayList<>();
        try {
            // The column is named by its literal text here, which must stay equal to
            // LOCATION_NAME.
            Cursor cursor = db.rawQuery("SELECT  DISTINCT location_name FROM " + ADD_LOCATION_SEARCH_TABLE, null);
            if (cursor != null)
                if (cursor.moveToFirst()) {
                    do {
                        allLocations.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            cursor.close();
        }catch (Exception e){
            // Any failure is logged and the names gathered so far are returned, so the caller
            // cannot tell a failed read from a short list.
            Log.e("all_contact", "" + e);
        }
        CloseDataBase();
        return allLocations;
    }

    /**
     * Reads every row with the same index mapping as the search method. This path allows null
     * coordinates, and on any exception it returns the rows built so far.
     */
    public ArrayList<AddLocationDataObject> getAllLocations()
    {
        OpenDataBase();
        ArrayList<AddLocationDataObject> allLocations = new ArrayList<>();
        Cursor cursor = null;
        try {
            // SELECT * returns columns in table order, so index 0 is lid and index 60 is supplier.
            cursor = db.rawQuery("SELECT  * FROM " + ADD_LOCATION_SEARCH_TABLE, null);
            if(cursor.moveToFirst())
            {
                do{
                    AddLocationDataObject data = new AddLocationDataObject();
                    data.setAdd_location_id(Integer.parseInt(cursor.getString(0)));
                    data.setLocation_name(cursor.getString(1));
                    data.setStret_address(cursor.getString(2));
                    data.setCity(cursor.getString(3));
                    data.setState(cursor.getString(4));
                    data.setCountry(cursor.getString(5));
                    data.setPincode(cursor.getString(6));
                    data.setLocation_type(cursor.getString(7));
                    data.setLocation_group(cursor.getString(8));
                    data.setLocation_image(cursor.getString(9));
                    data.setAdditional_image(cursor.getString(10));
                    data.setStatus(cursor.getString(11));
                    data.setGroup_split(cursor.getString(12));
                    data.setRegion(cursor.getString(13));
                    data.setContact_person(cursor.getString(14));
                    data.setContact_email(cursor.getString(15));
                    data.setContact_number(cursor.getString(16));
                    data.setCustom_field(cursor.getString(17));
                    data.setCustom_field1(cursor.getString(18));
                    // A null latitude or longitude leaves that field at whatever value a new
                    // AddLocationDataObject starts with, instead of making parseDouble throw.
                    if (cursor.getString(19) != null)
                        data.setLatitude(Double.parseDouble(cursor.getString(19)));
                    if (cursor.getString(20) != null)
                        data.setLongitude(Double.parseDouble(cursor.getString(20)));
                    data.setOwner_name(cursor.getString(21));
                    data.setOwner_cell(cursor.getString(22));
                    data.setOwner_email(cursor.getString(23));
                    data.setManager_name(cursor.getString(24));
                    data.setManager_cell(cursor.getString(25));
                    data.setManager_email(cursor.getString(26));
                    data.setDelivery_instructions(cursor.getString(27));
                    data.setPricelist(cursor.getString(28));

                    data.setOnf_trader(cursor.getString(29));
                    data.setLast_activity(cursor.getString(30));
                    data.setDevice_type(cursor.getString(31));

                    data.setTrader_name(cursor.getString(32));
                    data.setTrader_id_number(cursor.getString(33));
                    data.setTrader_cell_number(cursor.getString(34));
                    data.setTrader_alternate_number(cursor.getString(35));
                    data.setTrader_gender(cursor.getString(36));
                    data.setTrader_ethnicity(cursor.getString(37));
                    data.setTrader_nationality(cursor.getString(38));
                    data.setTrader_language_home(cursor.getString(39));
                    data.setTrader_language_preferred(cursor.getString(40));
                    data.setContact_method_preferred(cursor.getString(41));
                    data.setSocial_media(cursor.getString(42));
                    data.setAssistant_name(cursor.getString(43));
                    data.setAssistant_contact_number(cursor.getString(44));
                    data.setPwf_trader(cursor.getString(45));
                    data.setPwf_account_number(cursor.getString(46));
                    data.setGaming_allowed(cursor.getString(47));
                    data.setAssistant_nationality(cursor.getString(48));
                    data.setAssistant_language(cursor.getString(49));
                    data.setLocation_code(cursor.getString(50));
                    data.setUnique_code( cursor.getString(51));
                    data.setMsisdn( cursor.getString(52));
                    data.setImei( cursor.getString(53));
                    data.setAsylum_permit_number( cursor.getString(54));
                    data.setTrader_email( cursor.getString(55));
                    data.setTrader_whatsapp_no( cursor.getString(56));
                    data.setType_of_id( cursor.getString(57));
                    data.setId_field_new( cursor.getString(58));
                    data.setCompetitor_device( cursor.getString(59));
                    data.setSupplier( cursor.getString(60));



                    allLocations.add(data);
                }while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        }catch (Exception e){
            Log.e("locccccccccc", "" + e);
        } finally {
            // This only closes what the try block left open, for example when a parse error jumped
            // past the closes at the end of the loop.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            // isOpen is false after a normal run, so this second close happens only on the
            // exception path.
            if (db.isOpen())
                CloseDataBase();
        }

        return allLocations;
    }

    /**
     * Overwrites every column of the rows whose lid equals the given lid with the object's values.
     * A row that matches nothing changes nothing, and no new row is inserted.
     */
    public void update_add_search(AddLocationDataObject update,int lid) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        // lid itself is in the values, so an update can re-key a row. For example, calling with
        // lid 7 and an object whose id is 9 leaves that row with lid 9.
        values.put(LOCATION_ID, update.getAdd_location_id());
        values.put(LOCATION_NAME, update.getLocation_name());
        values.put(STREET_ADRESS, update.getStret_address());
        values.put(CITY, update.getCity());
        values.put(STATE, update.getState());
        values.put(COUNTRY, update.getCountry());
        values.put(PINCODE, update.getPincode());
        values.put(LOCATION_TYPE, update.getLocation_type());
        values.put(GROUP, update.getLocation_group());
        values.put(LOCATION_IMAGE, update.getLocation_image());
        values.put(ADDITIONAL_IMAGE, update.getAdditional_image());
        values.put(TYPE, update.getStatus());
        values.put(GROUP_SPLIT, update.getGroup_split());
        values.put(REGION, update.getRegion());
        values.put(CONTACT_PERSON, update.getContact_person());
        values.put(CONTACT_EMAIL, update.getContact_email());
        values.put(CONTACT_NUMBER, update.getContact_number());
        values.put(CUSTOM_FIELD, update.getCustom_field());
        values.put(CUSTOM_FIELD1, update.getCustom_field1());
        values.put(LATITUDE, update.getLatitude());
        values.put(LANGITUDE, update.getLongitude());
        values.put(OWNER_NAME, update.getOwner_name());
        values.put(OWNER_CELL, update.getOwner_cell());
        values.put(OWNER_EMAIL, update.getOwner_email());
        values.put(MANAGER_NAME, update.getManager_name());
        values.put(MANAGER_CELL, update.getManager_cell());
        values.put(MANAGER_EMAIL, update.getManager_email());
        values.put(DELIVERY_INS, update.getDelivery_instructions());
        values.put(PRICELIST, update.getPricelist());

        values.put(LOC_FIELD_ONF_TRADER_DB, update.getOnf_trader());
        values.put(LOC_FIELD_LAST_ACTIVITY_DB, update.getLast_activity());
        values.put(LOC_FIELD_DEVICE_TYPE_DB, update.getDevice_type());

        values.put(LOC_FIELD_NAME_AND_SURNAME_DB, update.getTrader_name());
        values.put(LOC_FIELD_TRADER_ID_NO_DB, update.getTrader_id_number());
        values.put(LOC_FIELD_CELL_NO_DB, update.getTrader_cell_number());
        values.put(LOC_FIELD_ALETERNATE_NO_DB, update.getTrader_alternate_number());
        values.put(LOC_FIELD_GENDER_DB, update.getTrader_gender());
        values.put(LOC_FIELD_ETHNICITY_DB, update.getTrader_ethnicity());
        values.put(LOC_FIELD_NATIONALITY_DB, update.getTrader_nationality());
        values.put(LOC_FIELD_HOME_LANGUAGE_DB, update.getTrader_language_home());
        values.put(LOC_FIELD_PREFERRED_LANGUAGE_DB, update.getTrader_language_preferred());
        values.put(LOC_FIELD_PREFERRED_CONTACT_METHOD_DB, update.getContact_method_preferred());
        values.put(LOC_FIELD_SOCIAL_MEDIA_DB, update.getSocial_media());
        values.put(LOC_FIELD_ASSISTANT_NAME_SURNAME_DB, update.getAssistant_name());
        values.put(LOC_FIELD_ASSISTANT_CONTACT_NO_DB, update.getAssistant_contact_number());
        values.put(LOC_FIELD_PWF_TRADE_DB, update.getPwf_trader());
        values.put(LOC_FIELD_PWF_ACCOUNT_NO_DB, update.getPwf_account_number());
        values.put(LOC_FIELD_GAMING_ALLOWED_DB, update.getGaming_allowed());
        values.put(LOC_FIELD_ASSISTANT_NATIONALITY_DB, update.getAssistant_nationality());
        values.put(LOC_FIELD_ASSISTANT_LANGUAGE_DB, update.getAssistant_language());
        values.put(LOC_FIELD_LOCATION_CODE_DB,  update.getLocation_code());
        values.put(LOC_FIELD_UNIQUE_CODE_DB,  update.getUnique_code());
        values.put(LOC_FIELD_MSISDN_DB,  update.getMsisdn());
        values.put(LOC_FIELD_IMEI_DB,  update.getImei());
        values.put(LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB,  update.getAsylum_permit_number());
        values.put(LOC_FIELD_TRADER_EMAIL_DB,  update.getTrader_email());
        values.put(LOC_FIELD_TRADER_WHATSAPP_NO_DB,  update.getTrader_whatsapp_no());
        values.put(LOC_FIELD_TYPE_OF_ID_DB,  update.getType_of_id());
        values.put(LOC_FIELD_ID_DB,  update.getId_field_new());
        values.put(LOC_FIELD_COMPETITOR_DEVICE_DB,  update.getCompetitor_device());
        values.put(LOC_FIELD_SUPPLIER_DB,  update.getSupplier());

        // lid is an int spliced into the WHERE text, so the clause reads "lid= 7". Every row with
        // that lid is changed, and the count returned by update is discarded.
        db.update(ADD_LOCATION_SEARCH_TABLE, values, LOCATION_ID + "= " + lid, null);
        CloseDataBase();
    }

    /**
     * Returns true when at least one row has this lid, with duplicates counted the same as one.
     */
    public boolean isAddLocationExist(int field_id) {
        OpenDataBase();
        // The table and column names are written literally and must stay equal to
        // ADD_LOCATION_SEARCH_TABLE and LOCATION_ID. The int id is concatenated straight into the
        // SQL.
        String count = "SELECT * FROM addLocationSearchTable WHERE lid = "+field_id+" ;";
        Cursor mcursor = db.rawQuery(count, null);
        // getCount runs the query to its end and returns the number of matching rows. Any value
        // above zero counts as a match.
        if(mcursor != null && mcursor.getCount()>0) {
            mcursor.close();
            CloseDataBase();
            return true;
        }
        mcursor.close();
        CloseDataBase();
        return false;
    }

    /**
     * Removes every row whose lid equals rowId. An id that matches no row deletes nothing and
     * raises no error.
     */
    public void deleteRow(int rowId)
    {
        OpenDataBase();
        db.delete(ADD_LOCATION_SEARCH_TABLE, LOCATION_ID + " = " + rowId, null);
        CloseDataBase();
    }

 /**
  * Static nested helper that owns the file's schema version and creates or migrates the table when
  * the file is first opened.
  */
 static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // Database file name is the table name, schema version is 5. When a file stored at a
            // lower version is opened, onUpgrade runs with newVersion 5.
            super(context, ADD_LOCATION_SEARCH_TABLE, null, 5);

        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs only when the file does not yet exist. It builds the full 61-column table in
            // one step, so a fresh install never goes through onUpgrade.
            database.execSQL(create_table);
            // Prints the CREATE statement to standard output.
            System.out.println(create_table);

        }

        /**
         * Version 1 files get every newer column in one branch; files from versions 2 to 4 run each
         * later step in turn, and the step to 5 also adds trader email through supplier. DEFAULT ''
         * gives rows that already exist an empty string instead of NULL
         * in the new columns.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {



            // A version 1 file gets all 32 later columns, from onf_trader (index 29) to supplier
            // (index 60), in the same order as create_table. The later branches all require
            // oldVersion of at least 2, so for oldVersion 1 only this branch runs.
            if (newVersion == 5 && oldVersion == 1 && newVersion > oldVersion) {
                // Like the other ALTERs, SQLite appends this column at the end of the table, which
                // is why the statement order here must match create_table exactly.
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ONF_TRADER_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_LAST_ACTIVITY_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_DEVICE_TYPE_DB + " Text DEFAULT '' ");


                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_NAME_AND_SURNAME_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_ID_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_CELL_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ALETERNATE_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_GENDER_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ETHNICITY_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_NATIONALITY_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_HOME_LANGUAGE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_PREFERRED_LANGUAGE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_PREFERRED_CONTACT_METHOD_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_SOCIAL_MEDIA_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_NAME_SURNAME_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_CONTACT_NO_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_PWF_TRADE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_PWF_ACCOUNT_NO_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_GAMING_ALLOWED_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_NATIONALITY_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_LANGUAGE_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_LOCATION_CODE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_UNIQUE_CODE_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_MSISDN_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_IMEI_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_EMAIL_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TYPE_OF_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_SUPPLIER_DB + " Text DEFAULT '' ");
            }

            // Columns 45 to 49, from pwf trade to assistant language. They are added only for a
            // version 2 file, which then also takes the next two branches: for oldVersion 2, this
            // branch runs, then 609, then 617.
            if (newVersion >= 3 && oldVersion == 2) {

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_PWF_TRADE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_PWF_ACCOUNT_NO_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_GAMING_ALLOWED_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_NATIONALITY_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ASSISTANT_LANGUAGE_DB + " Text DEFAULT '' ");
            }


            // Columns 50 to 53, from location code to imei, for files at version 2 or 3. A version
            // 3 file skips the branch above and runs this one and the next.
            if (newVersion >= 4 && oldVersion >= 2 && oldVersion <= 3) {
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_LOCATION_CODE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_UNIQUE_CODE_DB + " Text DEFAULT '' ");

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_MSISDN_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_IMEI_DB + " Text DEFAULT '' ");
            }

            // Columns 54 to 60, from asylum permit number to supplier. A version 4 file runs only
            // this branch. Since SQLiteOpenHelper runs onUpgrade inside a transaction, a failing
            // ALTER rolls the whole upgrade back and leaves the stored version unchanged.
            if (newVersion >= 5 && oldVersion >= 2 && oldVersion <= 4) {
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ASYLUM_PERMIT_NUMBER_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_EMAIL_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TYPE_OF_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_SUPPLIER_DB + " Text DEFAULT '' ");
            }

            else if (newVersion == 6 && oldVersion == 5) {

                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_EMAIL_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TRADER_WHATSAPP_NO_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_TYPE_OF_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_ID_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_COMPETITOR_DEVICE_DB + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ADD_LOCATION_SEARCH_TABLE + " ADD COLUMN " + LOC_FIELD_SUPPLIER_DB + " Text DEFAULT '' ");
            }


        }
    }
}
