/*
 * Keeps schedule entries, one Today_Week_DataObject per row, in a 20-column SQLite table and
 * serves them grouped by date. Callers can list the distinct schedule dates with getDistinctDates
 * and then load the entries for one date with getWeekByDate, while insert, update, isWeekExist and
 * deleteRow maintain rows keyed by SCHEDULE_ID. Every data method except clearTable opens a
 * writable connection through OpenDataBase and closes it with CloseDataBase before returning. That
 * connection is held in a static field shared by all instances. The nested DataBase helper creates
 * the table on first open and drops and recreates it when its version changes.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class WeekModel {

    /**
     * WEEK is used both as the table name and, through DataBase, as the database file name.
     */
    public static final String WEEK             = "weekTable1";
    public static final String LOCATION_ID      = "location_id";
    public static final String LOCATION_NAME    = "lname";
    public static final String GROUP            = "groupinweek";
    public static final String GROUP_SPLIT      = "group_split";
    public static final String CUSTOM_FEILD     = "custom_feild";
    public static final String CUSTOM_FEILD_ONE = "custom_feild_one";
    public static final String CUSTOM_FEILD_TWO = "custom_feild_twoo";
    public static final String PRICE_LIST       = "price_list";
    public static final String STREET_ADDRESS   = "address";
    public static final String CITY             = "city";
    public static final String SCHEDULE_DATE    = "sdate";
    public static final String SCHEDULE_TIME    = "stine";
    public static final String LATITUDE         = "lat";
    public static final String LONGITUDE        = "langi";
    public static final String STATE            = "state";
    public static final String COUNTRY          = "country";
    public static final String PINCODE          = "pincode";
    public static final String END_TIME         = "etime";
    public static final String SCHEDULE_ID      = "schedule_id";
    public static final String LOCATION_IMAGE   = "loc_img";

    public static final String WEEK_DATABASE_NAME = "weekDatabase";

    /**
     * This column order fixes the cursor positions 0 to 19 that getWeekByDate reads; for example
     * SCHEDULE_ID is the 13th column, so it is read at position 12. Dates and times are plain
     * Text, and there is no primary key or unique constraint, so rows with the same SCHEDULE_ID
     * can coexist.
     */
    private static String create_table = "create table " + WEEK + "(" + LOCATION_ID + " integer,"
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
            + PRICE_LIST + " Text);"
            ;


    /**
     * Null until OpenDataBase first runs; reassigned on every open and closed by CloseDataBase.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;

    public WeekModel(Context context) {
        this.databasehelper = new DataBase(context);

    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Deletes all rows and keeps the table; the connection is left open afterwards.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from "+WEEK);

    }


    /**
     * Returns the distinct SCHEDULE_DATE values. They are compared as Text, so ascending order is
     * string order, and is chronological only if the stored format sorts that way.
     */
    public ArrayList<String> getDistinctDates() {
        OpenDataBase();
        ArrayList<String> itemList = new ArrayList<String>();
        try {
            Cursor cursor = null;
            // DISTINCT collapses repeated dates, so three entries on the same date give one list
            // item.
            String selectQuery = "SELECT "+ " DISTINCT "+ SCHEDULE_DATE+" FROM " + WEEK + " ORDER BY "+SCHEDULE_DATE+" ASC";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    itemList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Exception e) {
            // On any exception the list gathered so far is returned, possibly empty, and the
            // connection is still closed below.
            Log.e("all_contact", "" + e);
        }


        CloseDataBase();
        return itemList;
    }

    /**
     * Always adds a new row without checking for an existing SCHEDULE_ID, so repeating an insert
     * duplicates the entry.
     */
    public void insert(Today_Week_DataObject today_week_dataObject) {
        OpenDataBase();
        ContentValues c = new ContentValues();

        c.put(LOCATION_ID, today_week_dataObject.getLocation_id());
        c.put(LOCATION_NAME, today_week_dataObject.getLocation_name());
        c.put(STREET_ADDRESS, today_week_dataObject.getStreet_address());
        c.put(CITY, today_week_dataObject.getCity());
        c.put(SCHEDULE_DATE, today_week_dataObject.getSchedule_date());
        c.put(SCHEDULE_TIME, today_week_dataObject.getSchedule_time());
        c.put(END_TIME, today_week_dataObject.getEnd_time());
        c.put(LATITUDE, today_week_dataObject.getLatitude());
        c.put(LONGITUDE, today_week_dataObject.getLongitude());
        c.put(STATE, today_week_dataObject.getState());
        c.put(COUNTRY, today_week_dataObject.getCountry());
        c.put(PINCODE, today_week_dataObject.getPincode());
        c.put(SCHEDULE_ID, today_week_dataObject.getSchedule_id());
        c.put(LOCATION_IMAGE, today_week_dataObject.getLocation_image());
        c.put(GROUP, today_week_dataObject.getGroup());
        c.put(GROUP_SPLIT, today_week_dataObject.getGroup_split());
        c.put(CUSTOM_FEILD, today_week_dataObject.getCustom_field());
        c.put(CUSTOM_FEILD_ONE, today_week_dataObject.getCustom_field1());
        c.put(CUSTOM_FEILD_TWO, today_week_dataObject.getCustom_field2());
        c.put(PRICE_LIST, today_week_dataObject.getPrice_list());



    // k is the new row id, or -1 if the insert failed; it is only logged.
    long k= db.insert(WEEK,null,c);
        Log.d("WeekModel","insert: "+k);

        CloseDataBase();

    }



    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns Today_Week_DataObject instances typed as Object, so callers cast each element. The
     * date is bound as a selection argument and matched exactly as text, so it must use the same
     * format that insert stored.
     */
    public ArrayList<Object> getWeekByDate(String scheduleDate) {
        ArrayList<Object> weekList = new ArrayList<Object>();
        OpenDataBase();

        // A null column list returns every column in table order, which the positional reads below
        // rely on.
        Cursor cursor = db.query(WEEK,null,SCHEDULE_DATE + " = ?", new String[]{scheduleDate},null,null,null,null);



        if (cursor != null && cursor.moveToFirst()) {

            do {
                Today_Week_DataObject today_week_dataObject = new Today_Week_DataObject();


                // LOCATION_ID here and SCHEDULE_ID at position 12 go through Integer.parseInt, so
                // a NULL in either makes getString return null and parseInt throw
                // NumberFormatException.
                today_week_dataObject.setLocation_id(Integer.parseInt(cursor.getString(0)));
                today_week_dataObject.setLocation_name(cursor.getString(1));
                today_week_dataObject.setStreet_address(cursor.getString(2));
                today_week_dataObject.setCity(cursor.getString(3));
                today_week_dataObject.setSchedule_date(cursor.getString(4));
                today_week_dataObject.setSchedule_time(cursor.getString(5));
                today_week_dataObject.setEnd_time(cursor.getString(6));
                today_week_dataObject.setLatitude(cursor.getString(7));
                today_week_dataObject.setLongitude(cursor.getString(8));
                today_week_dataObject.setState(cursor.getString(9));
                today_week_dataObject.setCountry(cursor.getString(10));
                today_week_dataObject.setPincode(cursor.getString(11));
                today_week_dataObject.setSchedule_id(Integer.parseInt(cursor.getString(12)));
                today_week_dataObject.setLocation_image(cursor.getString(13));
                today_week_dataObject.setGroup(cursor.getString(14));
                today_week_dataObject.setGroup_split(cursor.getString(15));
                today_week_dataObject.setCustom_field(cursor.getString(16));
                today_week_dataObject.setCustom_field1(cursor.getString(17));
                today_week_dataObject.setCustom_field2(cursor.getString(18));
                today_week_dataObject.setPrice_list(cursor.getString(19));

                weekList.add(today_week_dataObject);


            } while (cursor.moveToNext());
        }

        cursor.close();
        CloseDataBase();
        return weekList;
    }


    /**
     * The id is matched against SCHEDULE_ID, and all 20 columns are overwritten, including
     * SCHEDULE_ID itself from the object. Every row sharing that schedule id receives the same
     * values, and if nothing matches, nothing changes.
     */
    public void update(Today_Week_DataObject today_week_dataObject,int id) {
        OpenDataBase();
        ContentValues c = new ContentValues();

        c.put(LOCATION_ID, today_week_dataObject.getLocation_id());
        c.put(LOCATION_NAME, today_week_dataObject.getLocation_name());
        c.put(STREET_ADDRESS, today_week_dataObject.getStreet_address());
        c.put(CITY, today_week_dataObject.getCity());
        c.put(SCHEDULE_DATE, today_week_dataObject.getSchedule_date());
        c.put(SCHEDULE_TIME, today_week_dataObject.getSchedule_time());
        c.put(END_TIME, today_week_dataObject.getEnd_time());
        c.put(LATITUDE, today_week_dataObject.getLatitude());
        c.put(LONGITUDE, today_week_dataObject.getLongitude());
        c.put(STATE, today_week_dataObject.getState());
        c.put(COUNTRY, today_week_dataObject.getCountry());
        c.put(PINCODE, today_week_dataObject.getPincode());
        c.put(SCHEDULE_ID, today_week_dataObject.getSchedule_id());
        c.put(LOCATION_IMAGE, today_week_dataObject.getLocation_image());
        c.put(GROUP, today_week_dataObject.getGroup());
        c.put(GROUP_SPLIT, today_week_dataObject.getGroup_split());
        c.put(CUSTOM_FEILD, today_week_dataObject.getCustom_field());
        c.put(CUSTOM_FEILD_ONE, today_week_dataObject.getCustom_field1());
        c.put(CUSTOM_FEILD_TWO, today_week_dataObject.getCustom_field2());
        c.put(PRICE_LIST, today_week_dataObject.getPrice_list());

        db.update(WEEK, c, SCHEDULE_ID + "= " + id, null);
        CloseDataBase();

    }


    /**
     * The argument is compared with SCHEDULE_ID. Returns true if one or more rows match.
     */
    public boolean isWeekExist(int scheduleId) {
        OpenDataBase();
        boolean result;


        // The int is concatenated straight into the SQL; with scheduleId 42 the query reads SELECT
        // * FROM weekTable1 WHERE schedule_id = 42 ;
        String selectQuery = "SELECT * FROM " + WEEK + " WHERE " + SCHEDULE_ID + " = " + scheduleId + " ;";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            result = true;
        } else {
            cursor.close();
            CloseDataBase();
            result = false;
        }
        return result;
    }

    /**
     * The argument is compared with SCHEDULE_ID, not LOCATION_ID, and every matching row is
     * removed.
     */
    public void deleteRow(int locationId) {
        OpenDataBase();
        db.delete(WEEK, SCHEDULE_ID + " = " + locationId, null);
        CloseDataBase();
    }


    static class DataBase extends SQLiteOpenHelper {


        public DataBase(Context context) {
            // Version 1; raising it triggers onUpgrade, which discards all stored entries before
            // recreating the table.
            super(context, WEEK, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase arg0) {
            arg0.execSQL(create_table);
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            arg0.execSQL("DROP TABLE IF EXISTS " + WEEK);
            onCreate(arg0);

        }
    }
}
