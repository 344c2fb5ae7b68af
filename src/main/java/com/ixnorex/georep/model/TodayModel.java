/*
 * Caches schedule entries in a SQLite table in its own database file, one row per
 * Today_Week_DataObject with location, address, coordinates, schedule times and custom fields.
 * Updates, existence checks and deletes match rows by schedule_id, while getTodayData returns the
 * whole table. Each method first calls OpenDataBase, which stores the helper's writable handle in
 * the static db field shared by all instances. Every method except clearTable closes that handle
 * before returning.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TodayModel {

    private DataBase databasehelper;
    /**
     * Static, so all instances share one handle, and any instance's CloseDataBase closes it.
     */
    private static SQLiteDatabase db;

    public static final String TODAY = "TodayTable1";
    public static final String LOCATION_ID = "location_id";
    public static final String LOCATION_NAME = "lname";
    public static final String STREET_ADDRESS = "address";
    public static final String CITY = "city";
    public static final String SCHEDULE_DATE = "sdate";
    public static final String SCHEDULE_TIME = "stine";
    public static final String END_TIME = "etime";
    public static final String LATITUDE = "lat";
    public static final String LONGITUDE = "langi";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String PINCODE = "pincode";
    public static final String SCHEDULE_ID = "schedule_id";
    public static final String LOCATION_IMAGE = "loc_img";
    public static final String GROUP = "groupintoday";
    public static final String GROUP_SPLIT = "group_split";
    public static final String CUSTOM_FEILD = "custom_feild";
    public static final String CUSTOM_FEILD_ONE = "custom_feild_one";
    public static final String CUSTOM_FEILD_TWO = "custom_feild_twoo";
    public static final String PRICE_LIST = "price_list";

    public static final String WEEK_DATABASE_NAME = "weekDatabase";

    /**
     * The column order fixes the indexes 0 to 19 used in getTodayData. There is no primary key or
     * unique constraint, so inserting two objects with schedule_id 5 leaves two rows, and
     * update_today and deleteRow then act on both.
     */
    private static String create_table =
            "create table " + TODAY
                    + "("
                    + LOCATION_ID + " integer,"
                    + LOCATION_NAME + " Text,"
                    + STREET_ADDRESS + " Text,"
                    + CITY + " Text,"
                    + SCHEDULE_DATE + " Text,"
                    + SCHEDULE_TIME + " Text,"
                    + END_TIME + " Text,"
                    + LATITUDE + " Text,"
                    + LONGITUDE + " Text,"
                    + STATE + " Text,"
                    + COUNTRY + " Text,"
                    + PINCODE + " Text,"
                    + SCHEDULE_ID + " integer,"
                    + LOCATION_IMAGE + " Text,"
                    + GROUP + " Text,"
                    + GROUP_SPLIT + " Text,"
                    + CUSTOM_FEILD + " Text,"
                    + CUSTOM_FEILD_ONE + " Text,"
                    + CUSTOM_FEILD_TWO + " Text,"
                    + PRICE_LIST + " Text"
                    + ");";

    public TodayModel(Context context) {
        this.databasehelper = new DataBase(context);

    }

    /**
     * Named after TODAY, so the database file is also called TodayTable1. onUpgrade runs only if
     * the version number passed here is raised.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, TODAY, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops TodayTable1, so an upgrade lets onCreate create it again.
            db.execSQL("DROP TABLE IF EXISTS " + TODAY);
            onCreate(db);
        }

    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Calls OpenDataBase first, so it works whether or not the last operation closed the shared
     * handle.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + TODAY);

    }

    /**
     * Adds a new row with every field, without checking for an existing schedule_id. isTodayExist
     * and update_today are the methods that work on existing rows by schedule id.
     */
    public void insert_today(Today_Week_DataObject dataObject) {
        OpenDataBase();
        ContentValues values = new ContentValues();

        values.put(LOCATION_ID, dataObject.getLocation_id());
        values.put(LOCATION_NAME, dataObject.getLocation_name());
        values.put(STREET_ADDRESS, dataObject.getStreet_address());
        values.put(CITY, dataObject.getCity());
        values.put(SCHEDULE_DATE, dataObject.getSchedule_date());
        values.put(SCHEDULE_TIME, dataObject.getSchedule_time());
        values.put(END_TIME, dataObject.getEnd_time());
        values.put(LATITUDE, dataObject.getLatitude());
        values.put(LONGITUDE, dataObject.getLongitude());
        values.put(STATE, dataObject.getState());
        values.put(COUNTRY, dataObject.getCountry());
        values.put(PINCODE, dataObject.getPincode());
        values.put(SCHEDULE_ID, dataObject.getSchedule_id());
        values.put(LOCATION_IMAGE, dataObject.getLocation_image());
        values.put(GROUP, dataObject.getGroup());
        values.put(GROUP_SPLIT, dataObject.getGroup_split());
        values.put(CUSTOM_FEILD, dataObject.getCustom_field());
        values.put(CUSTOM_FEILD_ONE, dataObject.getCustom_field1());
        values.put(CUSTOM_FEILD_TWO, dataObject.getCustom_field2());
        values.put(PRICE_LIST, dataObject.getPrice_list());

        db.insert(TODAY, null, values);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Reads every row in whatever order SQLite returns them. An empty table gives an empty list.
     */
    public ArrayList<Today_Week_DataObject> getTodayData() {
        ArrayList<Today_Week_DataObject> list = new ArrayList<>();
        OpenDataBase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TODAY, null);
        if (cursor != null && cursor.moveToFirst()) {

            // Keeps going until moveToNext reports no further row, which is the same as a do-while
            // loop.
            while (true) {

                Today_Week_DataObject dataObject = new Today_Week_DataObject();
                // location_id and schedule_id are parsed from text, so a NULL in either makes
                // parseInt throw NumberFormatException to the caller. The other columns are copied
                // as strings and may be null.
                dataObject.setLocation_id(Integer.parseInt(cursor.getString(0)));
                dataObject.setLocation_name(cursor.getString(1));
                dataObject.setStreet_address(cursor.getString(2));
                dataObject.setCity(cursor.getString(3));
                dataObject.setSchedule_date(cursor.getString(4));
                dataObject.setSchedule_time(cursor.getString(5));
                dataObject.setEnd_time(cursor.getString(6));
                dataObject.setLatitude(cursor.getString(7));
                dataObject.setLongitude(cursor.getString(8));
                dataObject.setState(cursor.getString(9));
                dataObject.setCountry(cursor.getString(10));
                dataObject.setPincode(cursor.getString(11));
                dataObject.setSchedule_id(Integer.parseInt(cursor.getString(12)));
                dataObject.setLocation_image(cursor.getString(13));
                dataObject.setGroup(cursor.getString(14));
                dataObject.setGroup_split(cursor.getString(15));
                dataObject.setCustom_field(cursor.getString(16));
                dataObject.setCustom_field1(cursor.getString(17));
                dataObject.setCustom_field2(cursor.getString(18));
                dataObject.setPrice_list(cursor.getString(19));


                list.add(dataObject);

                if (!cursor.moveToNext())
                    break;
            }

        }

        cursor.close();
        CloseDataBase();
        return list;
    }

    /**
     * Overwrites every column, schedule_id included, of each row whose schedule_id equals
     * schedule_id1. If dataObject carries schedule_id 9 and schedule_id1 is 4, the rows for 4
     * become rows for 9. When no row matches, nothing changes and nothing is inserted.
     */
    public void update_today(Today_Week_DataObject dataObject, int schedule_id1) {
        OpenDataBase();
        ContentValues dataToInsert = new ContentValues();

        dataToInsert.put(LOCATION_ID, dataObject.getLocation_id());
        dataToInsert.put(LOCATION_NAME, dataObject.getLocation_name());
        dataToInsert.put(STREET_ADDRESS, dataObject.getStreet_address());
        dataToInsert.put(CITY, dataObject.getCity());
        dataToInsert.put(SCHEDULE_DATE, dataObject.getSchedule_date());
        dataToInsert.put(SCHEDULE_TIME, dataObject.getSchedule_time());
        dataToInsert.put(END_TIME, dataObject.getEnd_time());
        dataToInsert.put(LATITUDE, dataObject.getLatitude());
        dataToInsert.put(LONGITUDE, dataObject.getLongitude());
        dataToInsert.put(STATE, dataObject.getState());
        dataToInsert.put(COUNTRY, dataObject.getCountry());
        dataToInsert.put(PINCODE, dataObject.getPincode());
        dataToInsert.put(SCHEDULE_ID, dataObject.getSchedule_id());
        dataToInsert.put(LOCATION_IMAGE, dataObject.getLocation_image());
        dataToInsert.put(GROUP, dataObject.getGroup());
        dataToInsert.put(GROUP_SPLIT, dataObject.getGroup_split());
        dataToInsert.put(CUSTOM_FEILD, dataObject.getCustom_field());
        dataToInsert.put(CUSTOM_FEILD_ONE, dataObject.getCustom_field1());
        dataToInsert.put(CUSTOM_FEILD_TWO, dataObject.getCustom_field2());
        dataToInsert.put(PRICE_LIST, dataObject.getPrice_list());


        db.update(TODAY, dataToInsert, SCHEDULE_ID + "= " + schedule_id1, null);
        CloseDataBase();
    }

    /**
     * Returns true when at least one row has this schedule_id; getCount gives the number of
     * matching rows, duplicates included.
     */
    public boolean isTodayExist(int schedule_id) {
        OpenDataBase();
        String selectQuery = "SELECT * FROM " + TODAY + " WHERE " + SCHEDULE_ID + " = " + schedule_id + " ;";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            return true;
        }
        cursor.close();
        CloseDataBase();
        return false;
    }

    /**
     * Deletes every row with this schedule_id, so duplicates of one schedule are removed together.
     * An id that is not present deletes nothing.
     */
    public void deleteRow(int schedule_id) {
        OpenDataBase();
        db.delete(TODAY, SCHEDULE_ID + " = " + schedule_id, null);
        CloseDataBase();
    }

}
