/*
 * Keeps one SQLite table of visit records, one row per check-in, from insertion through check-out
 * to being marked synced or deleted. insert_today_sync writes a new row. updateCheckOut and
 * doInBackgroundResult later rewrite parts of that row by its check_in_id, and getSyncData reads
 * back the rows still flagged 'NO'. Each data method gets its own writable handle through the
 * nested helper before touching the table, and most close it when done, so no method can rely on a
 * handle left open by an earlier call. getLastInserted_checkin_id gives callers the id of the
 * newest row, so they can target later updates at it.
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
 * Local SQLite store for check-in and check-out rows awaiting upload. Each instance owns its
 * helper and its own opened database handle.
 */
public class CalanderSyncModel {

    /**
     * The helper also passes this name as the database name, so this table lives in a database
     * file of the same name.
     */
    public static final String CALENDER_SYNC_TABLE = "TodaySyncTable1";
    /**
     * AUTOINCREMENT means SQLite never reuses an id, even after rows are deleted, so a larger id
     * always belongs to a later insert.
     */
    public static final String CHECK_IN_ID = "check_in_id";
    public static final String LOCATION_ID = "location_id";

    public static final String LOCATION_NAME = "lname";
    public static final String STREET_ADDRESS = "address";
    public static final String CITY = "city";
    public static final String SCHEDULE_DATE = "sdate";

    public static final String SCHEDULE_TIME = "stine";
    public static final String END_TIME = "etime";
    public static final String LATITUDE = "lat";
    public static final String LONGITUDE = "langi";

    public static final String CHECK_IN_TIME = "check_in_time";
    public static final String CHECK_OUT_TIME = "check_out_time";
    public static final String RINGFENCE = "ringfence";
    public static final String PAUSE_TIME = "pause_time";

    public static final String PAUSE_TIME1 = "pause_time1";
    public static final String RESUME_TIME = "resume_time";
    public static final String RESUME_TIME1 = "resume_time1";
    public static final String RFCHECKOUT = "rf_checkout";

    public static final String ACTIVITY_ID = "activity_id";
    /**
     * A row counts as pending only while this column holds exactly 'NO'; getSyncData selects on
     * that value.
     */
    public static final String SYNC = "sync";
    public static final String SCHEDULE_ID = "schedule_id";
    public static final String CUSTOM_FEILD = "custom_feild";

    public static final String CUSTOM_FEILD_ONE = "custom_feild_one";
    public static final String CUSTOM_FEILD_TWO = "custom_feild_twoo";

    public static final String CUSTOM_FEILD_SPINNER_STRING_CHECK_OUT_SETTING = "custom_feild_spinner_string_check_out_setting";
    public static final String INPUT_FEILD_CHECK_OUT_SETTING = "input_feild_check_out_setting";
    public static final String COMMENTS_CHECK_OUT_STRING = "comments_check_out_setting";
    /**
     * These four columns are declared integer but receive doubles. SQLite's integer affinity keeps
     * 12.5 as a real and turns 12.0 into the integer 12. getSyncData reads either form back
     * through Double.parseDouble, giving 12.5 or 12.0.
     */
    public static final String CURRENT_LATITUDE = "current_latitude";
    public static final String CURRENT_LONGITUDE = "current_longitude";
    public static final String CHECKOUT_LATITUDE = "checkout_latitude";
    public static final String CHECKOUT_LONGITUDE = "checkout_longitude";
public static final String PRICE_LIST  ="price_list";

public static final String ENABLE_COMMENT_FOR_SETTING ="enable_comment_setting";

    /**
     * Each instance builds its own helper from the Context it was given.
     */
    private DataBase databasehelper;

    /**
     * Per instance, so opening or closing in one instance does not affect the handle another
     * instance is using.
     */
    private SQLiteDatabase db;

    public static final String WEEK_DATABASE_NAME = "weekDatabase";


    /**
     * getSyncData reads columns by position in this order, check_in_id at 0 through
     * enable_comment_setting at 32. A new column must therefore be added at the end and read at
     * the next index. onCreate runs only for a new database file, so an existing install keeps its
     * old schema until the helper version is raised.
     */
    private static String create_table = "create table " + CALENDER_SYNC_TABLE +
            "(" +
            CHECK_IN_ID + " integer primary key autoincrement," +
            LOCATION_ID + " integer," +
            LOCATION_NAME + " Text," +
            STREET_ADDRESS + " Text," +
            CITY + " Text," +
            SCHEDULE_DATE + " Text," +

            SCHEDULE_TIME + " Text," +
            END_TIME + " Text," +
            LATITUDE + " Text," +
            LONGITUDE + " Text," +

            CHECK_IN_TIME + " Text," +
            CHECK_OUT_TIME + " Text," +
            RINGFENCE + " Text," +
            PAUSE_TIME + " Text," +

            PAUSE_TIME1 + " Text," +
            RESUME_TIME + " Text," +
            RESUME_TIME1 + " Text," +
            RFCHECKOUT + " Text," +

            ACTIVITY_ID + " integer," +
            SYNC + " Text," +
            SCHEDULE_ID + " integer," +

            CUSTOM_FEILD + " Text," +
            CUSTOM_FEILD_ONE + " Text," +
            CUSTOM_FEILD_TWO + " Text," +

            CUSTOM_FEILD_SPINNER_STRING_CHECK_OUT_SETTING + " Text," +
            INPUT_FEILD_CHECK_OUT_SETTING + " Text," +
            COMMENTS_CHECK_OUT_STRING + " Text," +
            CURRENT_LATITUDE + " integer," +
            CURRENT_LONGITUDE + " integer," +
            CHECKOUT_LATITUDE + " integer," +
            CHECKOUT_LONGITUDE + " integer," +
            PRICE_LIST  + " Text," +
ENABLE_COMMENT_FOR_SETTING +  " Text" +
            ");";


    /**
     * Nothing is opened here; the first data method call opens the database.
     */
    public CalanderSyncModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * The first call on a device creates the database file and runs onCreate. Later calls replace
     * this instance's db reference with a fresh handle.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();

    }

    /**
     * Removes every row but keeps the table. Because of AUTOINCREMENT, the next insert continues
     * above the highest id used before the clear rather than restarting at 1.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + CALENDER_SYNC_TABLE);
    }

    /**
     * check_in_id is left out, so SQLite assigns it. The new id is not passed back; callers get it
     * through getLastInserted_checkin_id.
     */
    public void insert_today_sync(Today_Week_DataObject todaydata) {
        OpenDataBase();

        ContentValues values = new ContentValues();
        values.put(LOCATION_ID, todaydata.getLocation_id());
        values.put(LOCATION_NAME, todaydata.getLocation_name());
        values.put(STREET_ADDRESS, todaydata.getStreet_address());
        values.put(CITY, todaydata.getCity());
        values.put(SCHEDULE_DATE, todaydata.getSchedule_date());
        values.put(SCHEDULE_TIME, todaydata.getSchedule_time());
        values.put(END_TIME, todaydata.getEnd_time());
        values.put(LATITUDE, todaydata.getLatitude());
        values.put(LONGITUDE, todaydata.getLongitude());
        values.put(CHECK_IN_TIME, todaydata.getCheck_in_time());
        values.put(CHECK_OUT_TIME, todaydata.getCheck_out_time());
        values.put(RINGFENCE, todaydata.getRingfence());
        values.put(PAUSE_TIME, todaydata.getPause_time());
        values.put(PAUSE_TIME1, todaydata.getPause_time1());
        values.put(RESUME_TIME, todaydata.getResume_time());
        values.put(RESUME_TIME1, todaydata.getResume_time1());
        values.put(RFCHECKOUT, todaydata.getRfCheckOut());
        values.put(ACTIVITY_ID, todaydata.getActivity_id());
        // The caller decides the initial sync value. Only a row stored with 'NO' is later picked
        // up by getSyncData.
        values.put(SYNC, todaydata.getSync());

        values.put(SCHEDULE_ID, todaydata.getSchedule_id());
        values.put(CUSTOM_FEILD, todaydata.getCustom_field());
        values.put(CUSTOM_FEILD_ONE, todaydata.getCustom_field1());
        values.put(CUSTOM_FEILD_TWO, todaydata.getCustom_field2());

        values.put(CUSTOM_FEILD_SPINNER_STRING_CHECK_OUT_SETTING, todaydata.getCustom_feild_spinner_string_check_out_setting());
        values.put(INPUT_FEILD_CHECK_OUT_SETTING, todaydata.getInput_feild_check_out_setting());
        values.put(COMMENTS_CHECK_OUT_STRING, todaydata.getComments_check_out_setting());
        values.put(CURRENT_LATITUDE, todaydata.getCurrent_latitude());
        values.put(CURRENT_LONGITUDE, todaydata.getCurrent_longitude());
        values.put(CHECKOUT_LATITUDE, todaydata.getCheckout_latitude());
        values.put(CHECKOUT_LONGITUDE, todaydata.getCheckout_longitude());
        values.put(PRICE_LIST,todaydata.getPrice_list());
        values.put(ENABLE_COMMENT_FOR_SETTING, todaydata.getEnable_comment());

        db.insert(CALENDER_SYNC_TABLE, null, values);
        CloseDataBase();
    }

    /**
     * Requires an earlier OpenDataBase on this same instance, because db starts out null.
     */
    public void CloseDataBase() {
        db.close();
    }


    /**
     * Returns only rows whose sync column is exactly 'NO'. Any parse failure part way through is
     * logged and yields the rows read so far; the cursor and database are closed either way.
     */
    public ArrayList<Today_Week_DataObject> getSyncData() {


        ArrayList<Today_Week_DataObject> syncList = new ArrayList<>();
        OpenDataBase();
        Cursor cursor = null;

        try {
            // Under SQLite's default binary collation the match is case-sensitive. Rows holding
            // 'no', 'YES' or NULL are left out.
            String selectQuery = "SELECT  * FROM " + CALENDER_SYNC_TABLE + " WHERE " + SYNC + " = 'NO'";

            cursor = db.rawQuery(selectQuery, null);


            // An empty result makes moveToFirst return false, so the method returns an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Today_Week_DataObject todaydata = new Today_Week_DataObject();

                    // Columns 0, 1, 18 and 20 go through Integer.parseInt. A NULL activity_id or
                    // schedule_id therefore throws and ends the loop at that row.
                    todaydata.setCheck_in_id(Integer.parseInt(cursor.getString(0)));
                    todaydata.setLocation_id(Integer.parseInt(cursor.getString(1)));
                    todaydata.setLocation_name(cursor.getString(2));
                    todaydata.setStreet_address(cursor.getString(3));
                    todaydata.setCity(cursor.getString(4));
                    todaydata.setSchedule_date(cursor.getString(5));
                    todaydata.setSchedule_time(cursor.getString(6));
                    todaydata.setEnd_time(cursor.getString(7));

                    todaydata.setLatitude(cursor.getString(8));
                    todaydata.setLongitude(cursor.getString(9));
                    todaydata.setCheck_in_time(cursor.getString(10));
                    todaydata.setCheck_out_time(cursor.getString(11));
                    todaydata.setRingfence(cursor.getString(12));
                    todaydata.setPause_time(cursor.getString(13));
                    todaydata.setPause_time1(cursor.getString(14));
                    todaydata.setResume_time(cursor.getString(15));
                    todaydata.setResume_time1(cursor.getString(16));
                    todaydata.setRfCheckOut(cursor.getString(17));
                    todaydata.setActivity_id(Integer.parseInt(cursor.getString(18)));
                    todaydata.setSync(cursor.getString(19));

                    todaydata.setSchedule_id(Integer.parseInt(cursor.getString(20)));
                    todaydata.setCustom_field(cursor.getString(21));
                    todaydata.setCustom_field1(cursor.getString(22));
                    todaydata.setCustom_field2(cursor.getString(23));

                    todaydata.setCustom_feild_spinner_string_check_out_setting(cursor.getString(24));
                    todaydata.setInput_feild_check_out_setting(cursor.getString(25));
                    todaydata.setComments_check_out_setting(cursor.getString(26));

                    // Double.parseDouble throws on a NULL coordinate, so a row inserted without
                    // these values also ends the read.
                    todaydata.setCurrent_latitude(Double.parseDouble(cursor.getString(27)));
                    todaydata.setCurrent_longitude(Double.parseDouble(cursor.getString(28)));
                    todaydata.setCheckout_latitude(Double.parseDouble(cursor.getString(29)));
                    todaydata.setCheckout_longitude(Double.parseDouble(cursor.getString(30)));
                    todaydata.setPrice_list(cursor.getString(31));
                    todaydata.setEnable_comment(cursor.getString(32));

                    syncList.add(todaydata);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            CloseDataBase();
        }
        return syncList;
    }


    /**
     * Returns the highest check_in_id, or 0 when the table is empty or the query fails. LIMIT 1
     * means the loop runs at most once. If the newest row was deleted, the id of the newest
     * remaining row is returned instead.
     */
    public int getLastInserted_checkin_id() {
        OpenDataBase();

        int last_insert_id = 0;
        Cursor cursor = null;
        try {
            // The table name is written out here rather than taken from CALENDER_SYNC_TABLE, so
            // renaming the table means editing this string, and the two delete queries below, as
            // well.
            cursor = db.rawQuery("SELECT check_in_id FROM TodaySyncTable1 ORDER BY check_in_id DESC LIMIT 1 ", null);
            if (cursor.moveToFirst()) {
                do {
                    last_insert_id = Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            CloseDataBase();
        }
        return last_insert_id;
    }

    /**
     * Updates the check-out fields of one row by check_in_id; the schedule, location and check-in
     * columns keep their values. The database is closed afterwards.
     */
    public void updateCheckOut(int id, String checkout, String pause_time, String pause_time1, String resume_time, String resume_time1, String ringfencecheckout, String sync, String spinner_string, String input_feild_checkout, String comments_feild_checkout, double checkoutlatitude, double checkoutlongitude, String enable_comment) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(CHECK_OUT_TIME, checkout);
        values.put(PAUSE_TIME, pause_time);
        values.put(PAUSE_TIME1, pause_time1);
        values.put(RESUME_TIME, resume_time);
        values.put(RESUME_TIME1, resume_time1);
        values.put(RFCHECKOUT, ringfencecheckout);
        values.put(SYNC, sync);


        values.put(CUSTOM_FEILD_SPINNER_STRING_CHECK_OUT_SETTING, spinner_string);
        values.put(INPUT_FEILD_CHECK_OUT_SETTING, input_feild_checkout);
        values.put(COMMENTS_CHECK_OUT_STRING, comments_feild_checkout);
        values.put(CHECKOUT_LATITUDE, checkoutlatitude);
        values.put(CHECKOUT_LONGITUDE, checkoutlongitude);
        values.put(ENABLE_COMMENT_FOR_SETTING,enable_comment);
        // The row is matched by a plain numeric comparison on check_in_id. An id with no row
        // changes nothing and raises no error.
        db.update(CALENDER_SYNC_TABLE, values, CHECK_IN_ID + "=" + id, null);
        CloseDataBase();
    }

    /**
     * Writes activity_id and sync together on one row. Once sync holds anything other than 'NO',
     * getSyncData no longer returns that row.
     */
    public void doInBackgroundResult(int rowId, int activity_id, String sync) {

        OpenDataBase();

        ContentValues cv = new ContentValues();
        cv.put(ACTIVITY_ID, activity_id);
        cv.put(SYNC, sync);

        db.update(CALENDER_SYNC_TABLE, cv, CHECK_IN_ID + "=" + rowId, null);
        CloseDataBase();
    }

    /**
     * check_in_id is the primary key, so at most one row is removed.
     */
    public void deleteCheckinCheckOutRows(int check_in_id) {
        String deleteQuery = "DELETE FROM TodaySyncTable1 where " + CHECK_IN_ID + "= " + check_in_id;
        OpenDataBase();
        db.execSQL(deleteQuery);
        CloseDataBase();
    }

    /**
     * Counts pending rows by reading them all through getSyncData, which opens and closes the
     * database itself. If a row fails to parse, the count stops at the rows read before it.
     */
    public int getRowCountInLocationVisit() {
        ArrayList<Today_Week_DataObject> list = getSyncData();
        int row_count = list.size();
        return row_count;
    }

    /**
     * Removes the single row whose primary key equals currentId.
     */
    public void CancelLolcation(int currentId) {
        //check_in_id is current running accurate location rowiD
        String deleteQuery = "DELETE FROM TodaySyncTable1 where " + CHECK_IN_ID + "= " + currentId;
        OpenDataBase();
        db.execSQL(deleteQuery);

    }

    /**
     * If several rows share the activity id, the loop leaves the last one's check_out_time. The
     * placeholder string comes back when no row matches or the query fails, and null comes back
     * when the matched column is NULL.
     */
    public String getCheckOutTimeByActivityId(int activityId) {

        OpenDataBase();
        String checkout = "0000-00-00 00:00:00";
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT " + CHECK_OUT_TIME + " FROM " + CALENDER_SYNC_TABLE + " where " + ACTIVITY_ID + "= " + activityId;
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    checkout = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            CloseDataBase();
        }

        return checkout;
    }

    /**
     * The version is 1, and the database is named after the table rather than WEEK_DATABASE_NAME.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, CALENDER_SYNC_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet; the statement is also printed
            // to standard output.
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        /**
         * Runs when the version passed to super is higher than the stored one. Every row is lost,
         * pending ones included.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops this table so onCreate can recreate it with the current schema.
            db.execSQL("DROP TABLE IF EXISTS " + CALENDER_SYNC_TABLE);
            onCreate(db);
        }

    }

}
