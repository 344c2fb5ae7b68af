/*
 * Records location visits, each with a location id, check-in and check-out text, a user id and a
 * schedule id, in a local SQLite table and reads them back. Most methods open the shared static
 * handle through the inner helper, run one statement or query, and close the handle again. Lookups
 * either return full LocationVisited objects or filter by schedule id, or by exact check-in text
 * plus location id, reading columns by position in create_table order.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class OfflineLocationVisitedModel {

    /**
     * Used both as the table name and, by the helper, as the database file name.
     */
    public static final String LOCATIONVISITEDTABLE = "OfflineLocationsVisitedModel";
    public static final String ID= "id";
    public static final String LOCATION_ID = "location_id";
    public static final String CHECK_IN_TIME = "check_in_time";
    public static final String CHECK_OUT_TIME = "check_out_time";
    public static final String USER_ID = "user_id";
    public static final String SCHEDULE_ID = "schedule_id";
    public static final String WEEK_DATABASE_NAME = "weekDatabase";
    private OfflineLocationVisitedModel.DataBase databasehelper;
    /**
     * Static, so every instance shares one handle, and the latest OpenDataBase call decides what
     * CloseDataBase closes.
     */
    private static SQLiteDatabase db;
    /**
     * id is an autoincrement primary key that SQLite fills in, so inserts leave it out. Readers
     * rely on this column order: index 0 is id, 1 location_id, 2 check_in_time, 3 check_out_time,
     * 4 user_id and 5 schedule_id.
     */
    private static String create_table = "create table " + LOCATIONVISITEDTABLE + "(" + ID + " integer primary key autoincrement," + LOCATION_ID + " integer," + CHECK_IN_TIME + " Text," + CHECK_OUT_TIME + " Text," + USER_ID + " integer," + SCHEDULE_ID + " integer);";

    public OfflineLocationVisitedModel(Context context) {
        databasehelper = new OfflineLocationVisitedModel.DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + LOCATIONVISITEDTABLE);
    }
    /**
     * No duplicate check is made, so recording the same visit twice stores two rows with different
     * ids.
     */
    public void insert_offline_location_visited(LocationVisited lv) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(LOCATION_ID, lv.getLocation_id());
        values.put(CHECK_IN_TIME, lv.getCheck_in_time());
        values.put(CHECK_OUT_TIME, lv.getCheck_out_time());
        values.put(USER_ID, lv.getUser_id());
        values.put(SCHEDULE_ID, lv.getSchedule_id());
        db.insert(LOCATIONVISITEDTABLE, null, values);
        CloseDataBase();
    }
    public void CloseDataBase(){
        db.close();
    }

    /**
     * Returns every row in the order SQLite yields it, since there is no ORDER BY. If an exception
     * occurs, such as parseInt meeting a null integer column, it logs the exception and returns
     * the rows parsed before it.
     */
    public ArrayList<LocationVisited> getOfflineLocationsVisited() {
        ArrayList<LocationVisited> list = new ArrayList<LocationVisited>();
        OpenDataBase();
        try {
            String selectQuery = "SELECT  * FROM " + LOCATIONVISITEDTABLE ;
            Cursor cursor = db.rawQuery(selectQuery, null);
            Log.e("sssss",""+cursor.getCount());
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LocationVisited lv = new LocationVisited();
                    lv.setId(Integer.parseInt(cursor.getString(0)));
                    lv.setLocation_id(Integer.parseInt(cursor.getString(1)));
                    lv.setCheck_in_time(cursor.getString(2));
                    lv.setCheck_out_time(cursor.getString(3));
                    lv.setUser_id(Integer.parseInt(cursor.getString(4)));
                    lv.setSchedule_id(Integer.parseInt(cursor.getString(5)));
                    list.add(lv);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return list;
    }
    /**
     * check_in_time is matched by exact text equality, so currentDate must be in the stored
     * format; a date-only string does not match a stored value that also holds a time. Example:
     * two visits to location 12 give [12, t1, 12, t2], so the list holds two entries per match and
     * is empty when nothing matches.
     */
    public ArrayList<String> getOfflineVisitedLocationsBySceduledDate(String currentDate, int locationId) {
        ArrayList<String> list = new ArrayList<String>();
        OpenDataBase();
        try {
            Cursor cursor = db.query(LOCATIONVISITEDTABLE,
                    null, CHECK_IN_TIME + " = ?" +" "+" AND "+LOCATION_ID+" = ?",
                    new String[] {String.valueOf(currentDate),String.valueOf(locationId)}, null, null, null, null);

            Log.e("dddddd",""+cursor.getCount());
            if (cursor.getCount() > 0 && cursor != null && cursor.moveToFirst()) {
                do {
                    // Each matching row adds its location id followed by its check-in time
                    int location_id = Integer.parseInt(cursor.getString(1));
                    String check_in_time = cursor.getString(2);
                    list.add(String.valueOf(location_id));
                    list.add(check_in_time);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return list;
    }
    /**
     * Returns the schedule id once per stored visit with that schedule, e.g. three visits for
     * schedule 9 give [9, 9, 9]; an empty list means no visit has been recorded for it.
     */
    public ArrayList<String> getOfflineSceduleId(int sceduleId) {
        OpenDataBase();
        ArrayList<String> list = new ArrayList<String>();
        try {
            Cursor cursor = db.query(LOCATIONVISITEDTABLE,
                    null, SCHEDULE_ID + " = ? ",
                    new String[] {String.valueOf(sceduleId)}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int shcedule_id = Integer.parseInt(cursor.getString(5));
                    list.add(String.valueOf(shcedule_id));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return list;
    }
    // Returns the schedule id of the last matching row, or -1 if none
    public int getOfflineSceduleId1(int sceduleId) {
        OpenDataBase();
        int shcedule_id = -1;
        try {
            Cursor cursor = db.query(LOCATIONVISITEDTABLE,
                    null, SCHEDULE_ID + " = ? ",
                    new String[] {String.valueOf(sceduleId)}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each row overwrites the variable, and every matching row carries the
                    // requested schedule id, so any match makes the result equal sceduleId. An
                    // exception also leaves -1.
                    shcedule_id = Integer.parseInt(cursor.getString(5));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return shcedule_id;
    }
    // Returns the location id of the last row with the given schedule id, or -1 if none
    public int getLocationIdWithScheduleId(int sceduleId) {
        OpenDataBase();
        int location_id = -1;
        try {
            Cursor cursor = db.query(LOCATIONVISITEDTABLE,
                    null, SCHEDULE_ID + " = ? ",
                    new String[] {String.valueOf(sceduleId)}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // There is no ORDER BY, so when a schedule has several visits, the location id
                    // returned depends on the row order SQLite gives.
                    location_id = Integer.parseInt(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return location_id;
    }


    /**
     * Version 1; onCreate runs only for a new database file, and onUpgrade runs only after the
     * version passed here is raised.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, LOCATIONVISITEDTABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
            // This drops the table created here, so onCreate after it can recreate it.
            db.execSQL("DROP TABLE IF EXISTS " + LOCATIONVISITEDTABLE);
            // Stored visits do not survive an upgrade, because the table is recreated empty.
            onCreate(db);
        }
    }
}
