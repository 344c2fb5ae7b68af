/*
 * Keeps one row of text values, with id 1, in a local SQLite table that has one column per kind of
 * downloaded data plus a general time column. insert_lastsync writes all columns from a
 * LastSyncModel, updating row 1 if it exists and inserting it otherwise.
 * updateLastVisitedLocations and updateScheduleCalender overwrite single columns of row 1, and
 * each getter reads one column through operations. Apart from clearTable, the data methods open
 * the shared db field through OpenDataBase and close it before returning, so calls sharing one
 * instance should not run at the same time. The nested helper creates the table and rebuilds it on
 * a version change.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LastSyncDbModel {

    /**
     * Opens the database file named after the table and runs the create and upgrade steps; each
     * instance builds its own in the constructor.
     */
    private DataBase databasehelper;

    /**
     * Integer primary key; insert_lastsync, the single-column updates and operations only ever
     * touch the row whose value is 1.
     */
    public static final String ID = "id";
    public static final String LAST_SYNC_TABLE = "last_sync_table";
    public static final String LAST_SYNC_GET_ALL_LOCATIONS = "last_sync_all_locations";
    public static final String LAST_SYNC_GET_ALL_PRODUCTS = "last_sync_all_products";
    public static final String LAST_SYNC_GET_TASKLIST = "last_sync_all_tasklist";
    public static final String LAST_SYNC_GET_PRICELIST = "last_sync_pricelist";
    public static final String LAST_SYNC_GET_FORM_DATA = "last_sync_form_data";
    public static final String LAST_SYNC_GET_TASK_QUESTIONS = "last_sync_task_questions";
    /**
     * Second column in create_table, after id, so it sits at cursor index 1, which getLastSync
     * reads by position.
     */
    public static final String LAST_SYNC_AT = "last_sync_time";
    public static final String LAST_SYNC_WEBLINK_DATA = "last_sync_weblink_data";
    public static final String LAST_SYNC_WEEK_DATA = "last_sync_week_data";
    public static final String LAST_SYNC_DELIVERY_INSTR = "last_sync_delivery_instr";
    public static final String LAST_SYNC_RECORD_SALES = "last_sync_record_sales";
    public static final String LAST_SYNC_CATEGORIES = "last_sync_categories";
    public static final String LAST_SYNC_PRODUCT_TYPE = "last_sync_product_type";
    public static final String LAST_SYNC_BRAND = "last_sync_brand";
    public static final String LAST_SYNC_TODAY_LIST = "last_sync_today_list";
    public static final String LAST_SYNC_ALL_CART_LOCATIONS = "last_sync_all_cartlocations";
    public static final String LAST_SYNC_FORM_MAINPAGE = "last_sync_form_mainpage";
    public static final String LAST_SYNC_CONTENT = "last_sync_content";
    public static final String LAST_SYNC_VISITED_LOCATIONS = "last_sync_visited_locations";
    public static final String LAST_SYNC_GET_ALL_SEARCHLOCATIONS = "last_sync_all_searchlocations";

    /**
     * Every value is stored as Text, time values included. getLastSync's positional read depends
     * on the column order set here, so new columns belong after last_sync_time. A new column also
     * needs a higher version in DataBase, because onCreate runs only when the file is first made.
     */
    private static String create_table = "create table " + LAST_SYNC_TABLE + "(" +
            ID + " integer PRIMARY KEY," +
            LAST_SYNC_AT + " Text," + LAST_SYNC_GET_ALL_LOCATIONS + " Text," + LAST_SYNC_ALL_CART_LOCATIONS + " Text,"
            + LAST_SYNC_GET_ALL_PRODUCTS + " Text," + LAST_SYNC_WEBLINK_DATA + " Text,"
            + LAST_SYNC_DELIVERY_INSTR + " Text," + LAST_SYNC_WEEK_DATA + " Text," + LAST_SYNC_TODAY_LIST + " Text,"
            + LAST_SYNC_BRAND + " Text," + LAST_SYNC_RECORD_SALES + " Text," + LAST_SYNC_PRODUCT_TYPE + " Text,"
            + LAST_SYNC_CATEGORIES + " Text," + LAST_SYNC_GET_TASKLIST + " Text," + LAST_SYNC_GET_TASK_QUESTIONS + " Text,"
            + LAST_SYNC_GET_PRICELIST + " Text," + LAST_SYNC_GET_FORM_DATA + " Text"
            + "," + LAST_SYNC_FORM_MAINPAGE + " Text" + "," + LAST_SYNC_CONTENT + " Text" + "," + LAST_SYNC_VISITED_LOCATIONS + " Text"
            + "," + LAST_SYNC_GET_ALL_SEARCHLOCATIONS + " Text"
            + " );";


    /**
     * One handle per instance, so a download task that closes its own does not close the one the
     * main thread is reading through at the same time.
     */
    private SQLiteDatabase db;

    /**
     * Only builds the helper; no database is opened until the first call that reaches
     * OpenDataBase.
     */
    public LastSyncDbModel(Context context) {
        databasehelper = new DataBase(context);
    }


    /**
     * getWritableDatabase creates the file and table through onCreate on first use, or runs
     * onUpgrade when the stored version is lower than 2.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Removes every row, row 1 included, so the next insert_lastsync takes the insert branch. The
     * handle opened here stays open until CloseDataBase is called.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + LAST_SYNC_TABLE);
    }

    /**
     * Needs a prior OpenDataBase on this instance; before that db is null and this call throws a
     * NullPointerException.
     */
    public void CloseDataBase() {
        db.close();
    }

    /**
     * Upserts row 1: the lookup below decides between updating that row and inserting a new one.
     * Every column is written from the model, so a getter returning null stores NULL over the old
     * value.
     */
    public void insert_lastsync(LastSyncModel lastSyncModel) {
        OpenDataBase();

        Cursor cursorLastSync = db.rawQuery("SELECT  * FROM " + LAST_SYNC_TABLE + " WHERE " + ID + "= 1", null);

        // A count above zero means row 1 exists; moveToFirst positions the cursor so its id can be
        // read for the WHERE clause.
        if (cursorLastSync.getCount() > 0) {
            if (cursorLastSync.moveToFirst()) {
                ContentValues cv = new ContentValues();
                cv.put(LAST_SYNC_AT, lastSyncModel.getLastSyncTimeStamp());
                cv.put(LAST_SYNC_GET_ALL_LOCATIONS, lastSyncModel.getLastSyncAllLocations());
                cv.put(LAST_SYNC_ALL_CART_LOCATIONS, lastSyncModel.getLastSyncAllCartLocations());
                cv.put(LAST_SYNC_GET_ALL_PRODUCTS, lastSyncModel.getLastSyncAllProducts());
                cv.put(LAST_SYNC_WEBLINK_DATA, lastSyncModel.getLastSyncWeblinkData());
                cv.put(LAST_SYNC_DELIVERY_INSTR, lastSyncModel.getLastSyncDeliveryInst());
                cv.put(LAST_SYNC_WEEK_DATA, lastSyncModel.getLastSyncWeekData());
                cv.put(LAST_SYNC_TODAY_LIST, lastSyncModel.getLastSyncTodayList());
                cv.put(LAST_SYNC_BRAND, lastSyncModel.getLastSyncBrand());
                cv.put(LAST_SYNC_RECORD_SALES, lastSyncModel.getLastSyncRecordSales());
                cv.put(LAST_SYNC_PRODUCT_TYPE, lastSyncModel.getLastSyncProductType());
                cv.put(LAST_SYNC_CATEGORIES, lastSyncModel.getLastSyncCategories());
                cv.put(LAST_SYNC_GET_TASKLIST, lastSyncModel.getLastSyncAllTaskList());
                cv.put(LAST_SYNC_GET_TASK_QUESTIONS, lastSyncModel.getLastSyncTaskQuestions());
                cv.put(LAST_SYNC_GET_PRICELIST, lastSyncModel.getLastSyncPriceList());
                cv.put(LAST_SYNC_GET_FORM_DATA, lastSyncModel.getLastSyncFormData());
                cv.put(LAST_SYNC_FORM_MAINPAGE,lastSyncModel.getLastSyncFormMainPage());
                cv.put(LAST_SYNC_CONTENT,lastSyncModel.getLastSyncContent());
                cv.put(LAST_SYNC_VISITED_LOCATIONS,lastSyncModel.getLastSyncVisitedLocations());
                cv.put(LAST_SYNC_GET_ALL_SEARCHLOCATIONS,lastSyncModel.getLastSyncAllSearchLocations());
                // The id is read back from the cursor while it is still open, which gives the
                // clause id=1 since the query filtered on that value.
                db.update(LAST_SYNC_TABLE, cv, ID + "=" + cursorLastSync.getString(cursorLastSync.getColumnIndex(ID)), null);

                System.out.println("Last Sync: Updateee last sync");
            }
            // The cursor is closed on each branch once it is no longer needed.
            cursorLastSync.close();
        } else {
            // No row 1 exists: the cursor is closed first, then a fresh row is inserted with no id
            // given. On an empty table SQLite assigns rowid 1 to that row, which is what later id
            // = 1 lookups find.
            cursorLastSync.close();
            ContentValues cv = new ContentValues();
            cv.put(LAST_SYNC_AT, lastSyncModel.getLastSyncTimeStamp());
            cv.put(LAST_SYNC_GET_ALL_LOCATIONS, lastSyncModel.getLastSyncAllLocations());
            cv.put(LAST_SYNC_ALL_CART_LOCATIONS, lastSyncModel.getLastSyncAllCartLocations());
            cv.put(LAST_SYNC_GET_ALL_PRODUCTS, lastSyncModel.getLastSyncAllProducts());
            cv.put(LAST_SYNC_WEBLINK_DATA, lastSyncModel.getLastSyncWeblinkData());
            cv.put(LAST_SYNC_DELIVERY_INSTR, lastSyncModel.getLastSyncDeliveryInst());
            cv.put(LAST_SYNC_WEEK_DATA, lastSyncModel.getLastSyncWeekData());
            cv.put(LAST_SYNC_TODAY_LIST, lastSyncModel.getLastSyncTodayList());
            cv.put(LAST_SYNC_BRAND, lastSyncModel.getLastSyncBrand());
            cv.put(LAST_SYNC_RECORD_SALES, lastSyncModel.getLastSyncRecordSales());
            cv.put(LAST_SYNC_PRODUCT_TYPE, lastSyncModel.getLastSyncProductType());
            cv.put(LAST_SYNC_CATEGORIES, lastSyncModel.getLastSyncCategories());
            cv.put(LAST_SYNC_GET_TASKLIST, lastSyncModel.getLastSyncAllTaskList());
            cv.put(LAST_SYNC_GET_TASK_QUESTIONS, lastSyncModel.getLastSyncTaskQuestions());
            cv.put(LAST_SYNC_GET_PRICELIST, lastSyncModel.getLastSyncPriceList());
            cv.put(LAST_SYNC_GET_FORM_DATA, lastSyncModel.getLastSyncFormData());
            cv.put(LAST_SYNC_FORM_MAINPAGE,lastSyncModel.getLastSyncFormMainPage());
            cv.put(LAST_SYNC_CONTENT,lastSyncModel.getLastSyncContent());
            cv.put(LAST_SYNC_VISITED_LOCATIONS,lastSyncModel.getLastSyncVisitedLocations());
            cv.put(LAST_SYNC_GET_ALL_SEARCHLOCATIONS,lastSyncModel.getLastSyncAllSearchLocations());
            db.insert(LAST_SYNC_TABLE, null, cv);

            System.out.println("Last Sync: inserttttt last sync");
        }

        // Reached on both branches, releasing the handle opened at the start.
        CloseDataBase();
    }

    /**
     * Overwrites only the visited-locations column of row 1, with the value bound as a parameter.
     * Without row 1 the UPDATE matches nothing and no row is created. The text '1' matches integer
     * id 1 through the column's integer affinity.
     */
    public void updateLastVisitedLocations(String visitedLocation){
        OpenDataBase();
        String query = "UPDATE "+LAST_SYNC_TABLE+" SET "+LAST_SYNC_VISITED_LOCATIONS+" = ? WHERE "+ID+" = '1'";
        db.execSQL(query, new Object[]{visitedLocation});
        CloseDataBase();
    }

    /**
     * Sets the today-list and week-data columns of row 1 in two statements, each with its value
     * bound; all other columns keep their values. As in updateLastVisitedLocations, nothing
     * changes when row 1 is missing.
     */
    public  void updateScheduleCalender(String todaylist, String weeklyplan){

        OpenDataBase();

        String query = "UPDATE "+LAST_SYNC_TABLE+" SET "+LAST_SYNC_TODAY_LIST+" = ? WHERE "+ID+" = '1'";
        db.execSQL(query, new Object[]{todaylist});

        String query1 = "UPDATE "+LAST_SYNC_TABLE+" SET "+LAST_SYNC_WEEK_DATA+" = ? WHERE "+ID+" = '1'";
        db.execSQL(query1, new Object[]{weeklyplan});

        CloseDataBase();
    }

    /**
     * Returns a model with only the time value filled; every other field stays null. It reads all
     * rows, not just row 1, and the loop keeps the value from the last row visited. With an empty
     * table the model comes back with a null time.
     */
    public LastSyncModel getLastSync() {
        OpenDataBase();
        LastSyncModel lastSyncModel = new LastSyncModel();
        Log.d("LastSync", "getLastSync: 1111");
        Log.d("LastSync", "getLastSync: 2222");

        Cursor cursorobj = db.rawQuery("SELECT  * FROM " + LAST_SYNC_TABLE, null);
        Log.d("LastSync", "getLastSync: 3333: " + cursorobj.getCount());

        if (cursorobj != null && cursorobj.getCount() > 0) {

            while (cursorobj.moveToNext()) {
                // Index 1 is last_sync_time because id is column 0 in create_table.
                lastSyncModel.setLastSyncTimeStamp((cursorobj.getString(1)));
            }
        }
        cursorobj.close();
        CloseDataBase();
        return lastSyncModel;
    }

    // Reads a single column of the row with id 1.
    private String operations(String key) {
        // key must be one of the column-name constants, because it is placed into the SQL text
        // rather than bound. The result starts as an empty string, so the caller gets that and not
        // null when row 1 is missing.
        OpenDataBase();
        String timeStamp = "";
        Log.d("LastSync", "operations: 1111: Key: "+ key);

        String query = "SELECT " + key + " FROM " + LAST_SYNC_TABLE + " WHERE " + ID + " = 1 ;";
        Log.d("LastSync", "operations: 2222: Key: "+ query);

        Cursor cursorobj = db.rawQuery(query, null);

        if (cursorobj != null && cursorobj.getCount() > 0) {

            Log.d("LastSync", "operations: 3333: count: "+ cursorobj.getCount());

            while (cursorobj.moveToNext()) {
                Log.d("LastSync", "operations: 4444: value: "+ cursorobj.getColumnIndex(key));

                // id is the primary key, so the query returns at most one row and this loop runs
                // once or not at all.
                timeStamp = cursorobj.getString(cursorobj.getColumnIndex(key));
            }
        }

        Log.d("LastSyncDbModel", "operations: Key = "+ key +" timeStamp: "+ timeStamp);
        cursorobj.close();


        CloseDataBase();
        return timeStamp;
    }

    /**
     * Each getter below opens and closes the database once through operations, so reading several
     * values costs one open per value.
     */
    public String getLastSyncAllLocationsDb() {
        return operations(LAST_SYNC_GET_ALL_LOCATIONS);
    }

    public String getLastSyncAllCartLocationsDb() {
        return operations(LAST_SYNC_ALL_CART_LOCATIONS);
    }

    public String getLastSyncAllProducts() {
        return operations(LAST_SYNC_GET_ALL_PRODUCTS);
    }

    public String getLastSyncWeblinkData() {
        return operations(LAST_SYNC_WEBLINK_DATA);
    }

    public String getLastSyncDeliveryInst() {
        return operations(LAST_SYNC_DELIVERY_INSTR);
    }

    public String getLastSyncWeekData() {
        return operations(LAST_SYNC_WEEK_DATA);
    }

    public String getLastSyncTodayList() {
        return operations(LAST_SYNC_TODAY_LIST);
    }

    public String getLastSyncBrand() {
        return operations(LAST_SYNC_BRAND);
    }

    public String getLastSyncRecordSales() {
        return operations(LAST_SYNC_RECORD_SALES);
    }

    public String getLastSyncProductType() {
        return operations(LAST_SYNC_PRODUCT_TYPE);
    }

    public String getLastSyncCategories() {
        return operations(LAST_SYNC_CATEGORIES);
    }

    public String getLastSyncAllTaskList() {
        return operations(LAST_SYNC_GET_TASKLIST);
    }

    public String getLastSyncTaskQuestions() {
        return operations(LAST_SYNC_GET_TASK_QUESTIONS);
    }

    public String getLastSyncPriceList() {
        return operations(LAST_SYNC_GET_PRICELIST);
    }

    public String getLastSyncFormData() {
        return operations(LAST_SYNC_GET_FORM_DATA);
    }

    public String getLastSyncFormMainPage() {
        return operations(LAST_SYNC_FORM_MAINPAGE);
    }

    public String getLastSyncContent(){
        return operations(LAST_SYNC_CONTENT);
    }

    public String getLastSyncVisitedLocations(){
        return  operations(LAST_SYNC_VISITED_LOCATIONS);
    }

    public String getLastSyncAllSearchLocations(){
        return  operations(LAST_SYNC_GET_ALL_SEARCHLOCATIONS);
    }

    /**
     * Its database file takes the table's name; being a static nested class, it holds no reference
     * to an outer instance.
     */
    static class DataBase extends SQLiteOpenHelper {

        /**
         * Raising this number makes onUpgrade run on existing installs the next time a handle is
         * opened.
         */
        final static int version = 2;
        final static String dataBaseName = LAST_SYNC_TABLE;

        public DataBase(Context context) {
            super(context, dataBaseName, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops and recreates the table empty, so every stored value is lost on any version
            // change, and the first insert_lastsync afterwards takes the insert branch.
            // dataBaseName equals the table name, which is why it serves as the table name here.
            db.execSQL("DROP TABLE IF EXISTS " + dataBaseName);
            this.onCreate(db);
        }
    }
}
