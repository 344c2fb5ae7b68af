/*
 * Keeps records of added locations in one local SQLite table, built from create_table by the
 * nested SQLiteOpenHelper subclass. Each public method first opens the database, which sets the
 * static db field, then runs one statement. Four of the six also close the handle again. Because
 * db is static, whichever instance opened last supplies the handle every instance uses.
 * insert_milestone_add_locations turns one data object into a row, getAllLocations rebuilds
 * objects by column position, and the remaining methods count rows, list distinct store names, or
 * delete rows.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class MilestoneAddLocationModel {

    /**
     * Also used as the database file name in DataBase, so the file and the table share this name.
     */
    public static final String MILESTONE_ADD_LOCATION_SYNC_TABLE = "milestoneaddLocationSyncTable"; /*Table name*/
    public static final String ID = "id";
    public static final String LOCATION_ID = "lid";
    public static final String STORE_NAME = "store_name";
    public static final String STREET_ADRESS = "street_address";
    public static final String CITY = "city";
    public static final String PROVICE = "provice";
    public static final String COUNTRY = "country";
    public static final String POSTAL_CODE = "pincode";
    public static final String LOCATION_TYPE = "location_type";
    public static final String GROUP = "location_group";
    public static final String REGION = "region";
    public static final String LAND_LINE_NUMBER = "land_line_number";
    public static final String FAX_NUMBER = "fax_number";
    public static final String STORE_EMAIL_ADDRESS = "store_email_address";
    public static final String VAT_NUMBER = "vat_number";
    public static final String LIQOR_LICENSE_NUMBER = "liqor_license_number";
    public static final String OWNER_NAME = "owner_name";
    public static final String OWNER_CELL = "owner_cell";
    public static final String OWNER_EMAIL = "owner_email";
    public static final String MANAGER_NAME = "manager_name";
    public static final String MANAGER_CELL = "manager_cell";
    public static final String MANAGER_EMAIL = "manager_email";
    public static final String TYPE = "type";
    public static final String COMMENT = "comment";
    public static final String VAT_IMAGE = "vat_image";
    public static final String LIQOUR_LICENSE_IMAGE = "liquor_license_image";
    public static final String LATITUDE = "latitude";
    public static final String LANGITUDE = "langitude";
    public static final String USE_CURRENT_LOCATION = "use_current_location";
    public static final String CLIENT_ID = "client_id";
    public static final String ADD_USER_ID = "add_user_id";
    public static final String SEARCH_VAT_IMAGE = "search_vat_image";
    public static final String SEARCH_LICENSE_IMAGE = "search_license_image";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String ADD_VISIT_CHECK_IN = "addvisit_checkin";

    /**
     * One helper per model instance; its database is opened lazily in OpenDataBase rather than in
     * the constructor.
     */
    private DataBase databasehelper;
    /**
     * The column order here fixes the cursor positions read in getAllLocations, from id at 0 to
     * addvisit_checkin at 34. Reordering, adding or removing a column means renumbering those
     * reads. DATE_AND_TIME gets CURRENT_TIMESTAMP only when an insert leaves that column out.
     */
    private static String create_table = "create table " + MILESTONE_ADD_LOCATION_SYNC_TABLE
            + "(id integer primary key autoincrement," + LOCATION_ID + " integer," + STORE_NAME + " Text," + STREET_ADRESS + " Text,"
            + CITY + " Text," + PROVICE + " Text," + COUNTRY + " Text," + POSTAL_CODE + " Text," + LOCATION_TYPE + " Text,"
            + GROUP + " Text," + REGION + " Text," + LAND_LINE_NUMBER + " Text," + FAX_NUMBER + " Text," + STORE_EMAIL_ADDRESS + " Text,"
            + VAT_NUMBER + " Text," + LIQOR_LICENSE_NUMBER + " Text," + OWNER_NAME + " Text," + OWNER_CELL + " Text,"
            + OWNER_EMAIL + " Text," + MANAGER_NAME + " Text," + MANAGER_CELL + " Text," + MANAGER_EMAIL + " Text," + TYPE + " Text,"
            + COMMENT + " Text," + VAT_IMAGE + " Text," + LIQOUR_LICENSE_IMAGE + " Text," + LATITUDE + " Text," + LANGITUDE + " Text,"
            + USE_CURRENT_LOCATION + " Text," + ADD_USER_ID + " Text," + CLIENT_ID + " Text," + SEARCH_VAT_IMAGE + " Text," + SEARCH_LICENSE_IMAGE + " Text,"
            + DATE_AND_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP," + ADD_VISIT_CHECK_IN + " Text" + ");";

    /**
     * Shared by every instance and overwritten on each OpenDataBase call, so CloseDataBase closes
     * whatever handle was opened last.
     */
    private static SQLiteDatabase db;

    public MilestoneAddLocationModel(Context context) {
        databasehelper = new DataBase(context);

    }

    /**
     * The first getWritableDatabase call on a new install runs DataBase.onCreate, which creates
     * the table.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();

    }

    /**
     * The id column is left out so SQLite's autoincrement assigns it; every other column is filled
     * from the object's getters.
     */
    public void insert_milestone_add_locations(MilestoneAddLocatonDataObject object) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(LOCATION_ID, object.getAdd_location_id());
        values.put(STORE_NAME, object.getStore_name());
        values.put(STREET_ADRESS, object.getStreet_address());
        values.put(CITY, object.getCity());
        values.put(PROVICE, object.getProvice());
        values.put(COUNTRY, object.getCountry());
        values.put(POSTAL_CODE, object.getPostal_code());
        values.put(LOCATION_TYPE, object.getLocation_type());
        values.put(GROUP, object.getGroup());
        values.put(REGION, object.getRegion());
        values.put(LAND_LINE_NUMBER, object.getLandline_number());
        values.put(FAX_NUMBER, object.getFax_number());
        values.put(STORE_EMAIL_ADDRESS, object.getStore_email_address());
        values.put(VAT_NUMBER, object.getVat_number());
        values.put(LIQOR_LICENSE_NUMBER, object.getLigor_license_number());
        values.put(OWNER_NAME, object.getOwner_name());
        values.put(OWNER_CELL, object.getOwner_cell());
        values.put(OWNER_EMAIL, object.getOwner_email());
        values.put(MANAGER_NAME, object.getManager_name());
        values.put(MANAGER_CELL, object.getManager_cell());
        values.put(MANAGER_EMAIL, object.getManager_email());
        // The TYPE column holds the object's status value.
        values.put(TYPE, object.getStatus());
        values.put(COMMENT, object.getComments());
        values.put(VAT_IMAGE, object.getVat_image());
        values.put(LIQOUR_LICENSE_IMAGE, object.getLiquor_license_image());
        values.put(LATITUDE, object.getLatitude());
        // The longitude value is stored in the column spelled "langitude"; getAllLocations reads
        // it back at position 27.
        values.put(LANGITUDE, object.getLongitude());
        values.put(USE_CURRENT_LOCATION, object.getUse_current_location());
        values.put(ADD_USER_ID, object.getUser_id());
        values.put(CLIENT_ID, object.getClient_id());
        values.put(SEARCH_VAT_IMAGE, object.getSearch_vat_image());
        values.put(SEARCH_LICENSE_IMAGE, object.getLiquor_license_image());
        // This column is always supplied here, so the stored value is whatever the object holds
        // rather than the table default.
        values.put(DATE_AND_TIME, object.getDate_and_time());
        values.put(ADD_VISIT_CHECK_IN, object.getAddvisit_checkin());
        db.insert(MILESTONE_ADD_LOCATION_SYNC_TABLE, null, values);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Removes every row but keeps the table; with AUTOINCREMENT, SQLite keeps its sequence, so new
     * ids continue from the last one used.
     */
    public void clearTable() {
        OpenDataBase();
        String deleteTable = "delete from " + MILESTONE_ADD_LOCATION_SYNC_TABLE;
        db.execSQL(deleteTable);

    }

    /**
     * Returns each distinct store name once, including null once if any row has no name. Any
     * exception is logged and the list gathered so far is returned.
     */
    public ArrayList<String> getDistinctLocations() {
        OpenDataBase();
        ArrayList<String> list = new ArrayList<String>();
        String names;
        try {
            // Selects a single column, so getString(0) in the loop is the store name.
            String selectQuery = "SELECT  DISTINCT " + STORE_NAME + " FROM " + MILESTONE_ADD_LOCATION_SYNC_TABLE;
            Cursor c = db.rawQuery(selectQuery, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        names = c.getString(0);
                        list.add(names);
                    }
                    while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        CloseDataBase();
        return list;

    }


    /**
     * Builds one data object per row by reading columns by index in create_table order. Numeric
     * fields are read as text and parsed. If a parse fails, for example on a null latitude, the
     * catch logs it and the list built so far is returned.
     */
    public ArrayList<MilestoneAddLocatonDataObject> getAllLocations() {
        String selectQuery;
        MilestoneAddLocatonDataObject object;
        OpenDataBase();
        ArrayList<MilestoneAddLocatonDataObject> mylist = new ArrayList<MilestoneAddLocatonDataObject>();
        try {
            selectQuery = "SELECT  * FROM " + MILESTONE_ADD_LOCATION_SYNC_TABLE;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    object = new MilestoneAddLocatonDataObject();
                    // Position 0 is the autoincrement id and position 1 is lid; both are read as
                    // strings and parsed to int.
                    object.setId(Integer.parseInt(cursor.getString(0)));
                    object.setAdd_location_id(Integer.parseInt(cursor.getString(1)));
                    object.setStore_name(cursor.getString(2));
                    object.setStreet_address(cursor.getString(3));
                    object.setCity(cursor.getString(4));
                    object.setProvice(cursor.getString(5));
                    object.setCountry(cursor.getString(6));
                    object.setPostal_code(cursor.getString(7));
                    object.setLocation_type(cursor.getString(8));
                    object.setGroup(cursor.getString(9));
                    object.setRegion(cursor.getString(10));
                    object.setLandline_number(cursor.getString(11));
                    object.setFax_number(cursor.getString(12));
                    object.setStore_email_address(cursor.getString(13));
                    object.setVat_number(cursor.getString(14));
                    object.setLigor_license_number(cursor.getString(15));
                    object.setOwner_name(cursor.getString(16));
                    object.setOwner_cell(cursor.getString(17));
                    object.setOwner_email(cursor.getString(18));
                    object.setManager_name(cursor.getString(19));
                    object.setManager_cell(cursor.getString(20));
                    object.setManager_email(cursor.getString(21));
                    object.setStatus(cursor.getString(22));
                    object.setComments(cursor.getString(23));
                    object.setVat_image(cursor.getString(24));
                    object.setLiquor_license_image(cursor.getString(25));
                    // Latitude and longitude are stored as Text, so they are parsed back to double
                    // here.
                    object.setLatitude(Double.parseDouble(cursor.getString(26)));
                    object.setLongitude(Double.parseDouble(cursor.getString(27)));
                    object.setUse_current_location(cursor.getString(28));
                    // Position 29 is add_user_id and 30 is client_id because create_table lists
                    // ADD_USER_ID before CLIENT_ID, the reverse of the constant order.
                    object.setUser_id(Integer.parseInt(cursor.getString(29)));
                    object.setClient_id(Integer.parseInt(cursor.getString(30)));
                    object.setSearch_vat_image(cursor.getString(31));
                    object.setSearch_license_image_image(cursor.getString(32));
                    object.setDate_and_time(cursor.getString(33));
                    object.setAddvisit_checkin(cursor.getString(34));

                    mylist.add(object);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return mylist;

    }

    /**
     * Matches the autoincrement id column, not lid. For example, id 7 builds "DELETE FROM
     * milestoneaddLocationSyncTable where id= 7".
     */
    public void CancelAddLocation(int id) {
        String location_id = "DELETE FROM " + MILESTONE_ADD_LOCATION_SYNC_TABLE + " where " + ID + "= " + id;
        OpenDataBase();
        db.execSQL(location_id);
    }

    /**
     * COUNT(*) always yields exactly one row, so the loop body runs once. For example, three
     * stored rows give the string "3", parsed to 3. An empty table gives 0, and so does an error,
     * since idd starts at 0.
     */
    public int getRowCountInAddLocation() {
        String id = null;
        int idd = 0;
        OpenDataBase();
        try {
            String countQuery = "SELECT COUNT(*) FROM " + MILESTONE_ADD_LOCATION_SYNC_TABLE;
            Cursor clocation = db.rawQuery(countQuery, null);
            if (clocation.moveToFirst()) {
                do {
                    id = clocation.getString(0);
                    idd = Integer.parseInt(id);

                }
                while ((clocation.moveToNext()));
            }
            clocation.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }
        return idd;
    }


    /**
     * Opens the database file through the standard SQLiteOpenHelper, which calls onCreate or
     * onUpgrade against the stored schema version.
     */
    static class DataBase extends SQLiteOpenHelper {
        private static final String DB_NAME = MILESTONE_ADD_LOCATION_SYNC_TABLE;
        /**
         * Raising this number makes the next open run onUpgrade on existing installs.
         */
        private static final int DB_VERSION = 1;

        public DataBase(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            // Writes the CREATE statement to standard output each time the table is created.
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + MILESTONE_ADD_LOCATION_SYNC_TABLE);
            // Create tables again
            onCreate(db);
        }
    }

}
