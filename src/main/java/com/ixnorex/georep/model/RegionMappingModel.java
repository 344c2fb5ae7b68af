/*
 * Keeps region names with a text timestamp in one SQLite table and lets callers insert, list,
 * rename, check, delete and re-stamp them. Every data method first opens the database through the
 * nested helper and runs its statement on the resulting handle; all but clearTable close it again
 * afterwards. That handle sits in a static field, so every instance reads and closes the same
 * connection, and each call to OpenDataBase replaces it. The helper creates the table from the
 * schema string the first time the database is opened.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.RegionMap;

import java.util.ArrayList;

public class RegionMappingModel {
    /**
     * region_id is declared as an integer primary key, so SQLite treats it as the row id and
     * assigns one whenever an insert leaves it out, as insert_region does.
     */
    private static String create_table = "create table "+RegionMappingModel.REGIONSMAPPING_TABLE+"("+RegionMappingModel.REGION_ID+" integer PRIMARY KEY," +
            RegionMappingModel.REGION_NAME+" Text,"+RegionMappingModel.TIME_STAMP+" Text);";

    /**
     * Shared across instances: whichever instance opened last owns the handle that the others
     * query and close.
     */
    private static SQLiteDatabase db;

    public static final String REGIONSMAPPING_TABLE = "region_mapping_table";
    public static final String REGION_ID = "region_id";
    public static final String REGION_NAME = "region_name";
    public static final String TIME_STAMP = "time_stamp";


    private DataBase databasehelper;

    public RegionMappingModel(Context context) {

        databasehelper = new RegionMappingModel.DataBase(context);

    }

    public void OpenDataBase() {

        // The first call creates the database file and runs DataBase.onCreate, so the table exists
        // before any statement below.
        db = databasehelper.getWritableDatabase();

    }

    /**
     * Region names have no unique constraint, so inserting a name that is already stored adds a
     * second row; isRegionExist can be checked first.
     */
    public void insert_region(RegionMap region) {
        OpenDataBase();

        ContentValues cv = new ContentValues();
        cv.put(RegionMappingModel.REGION_NAME, region.getRegion_name());
        cv.put(RegionMappingModel.TIME_STAMP,region.getTime_stamp());
        db.insert(RegionMappingModel.REGIONSMAPPING_TABLE, null, cv);
        CloseDataBase();
    }

    /**
     * Returns the last handle opened, which most methods have already closed by the time they
     * return.
     */
    public SQLiteDatabase getDb()
    {
        return  db;
    }

    public void CloseDataBase() {

        db.close();

    }
    /**
     * Removes every row but leaves the handle open.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from "+ RegionMappingModel.REGIONSMAPPING_TABLE);

    }
    /**
     * Columns are read by position 0, 1 and 2, matching the schema order id, name, timestamp. An
     * empty table gives an empty list; any exception is logged and the rows collected so far are
     * returned.
     */
    public ArrayList<RegionMap> getAllRegions()
    {
        OpenDataBase();
        ArrayList<RegionMap> prlist = new ArrayList<RegionMap>();
        try {

            String selectQuery = "SELECT  * FROM " + RegionMappingModel.REGIONSMAPPING_TABLE;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    RegionMap e = new RegionMap();
                    e.setRegion_id(cursor.getInt(0));
                    e.setRegion_name(cursor.getString(1));
                    e.setTime_stamp(cursor.getString(2));

                    prlist.add(e);
                }while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("regions list","" + e);
        }
        return prlist;
    }
    /**
     * Rows are matched by the region_name argument, not by the name inside region, so this
     * renames: with region named "North" and region_name "N", every row named "N" becomes "North"
     * with region's timestamp.
     */
    public void update_region(RegionMap region,String region_name) {
        OpenDataBase();
        ContentValues args = new ContentValues();
        args.put(REGION_NAME, region.getRegion_name());
        args.put(TIME_STAMP, region.getTime_stamp());
        db.update(REGIONSMAPPING_TABLE, args, REGION_NAME + "= ?", new String[]{String.valueOf(region_name)});
        CloseDataBase();
    }
    public boolean isRegionExist(String region_name) {
        OpenDataBase();
        boolean isExists = false;
        StringBuffer query = new StringBuffer();
        query.append("SELECT * FROM ");
        query.append(RegionMappingModel.REGIONSMAPPING_TABLE);
        query.append(" WHERE ");
        query.append(RegionMappingModel.REGION_NAME);
        query.append(" = ? ");
        query.append(";");

        // The name is passed as a bound argument, so quotes in it are matched literally rather
        // than read as SQL.
        Cursor cursor = db.rawQuery(query.toString(), new String[]{String.valueOf(region_name)});
        // Any matching row counts, so duplicates still give true.
        if(cursor != null && cursor.getCount() > 0) {
            isExists = true;
        }
        cursor.close();
        CloseDataBase();
        return isExists;
    }
    /**
     * Deletes every row with this exact name; no match leaves the table unchanged.
     */
    public void deleteRow(String region_name){
        OpenDataBase();
        db.delete(REGIONSMAPPING_TABLE,
                REGION_NAME + " = ?", new String[]{String.valueOf(region_name)});
        CloseDataBase();
    }
    /**
     * The UPDATE has no WHERE clause, so every row gets the same timestamp.
     */
    public void updateAllTimeStampRows(String timestamp)
    {
        OpenDataBase();
        StringBuffer query = new StringBuffer();
        query.append("UPDATE ");
        query.append(RegionMappingModel.REGIONSMAPPING_TABLE);
        query.append(" SET ");
        query.append(RegionMappingModel.TIME_STAMP);
        query.append(" = ? ");
        query.append(";");
        db.execSQL(query.toString(), new Object[]{String.valueOf(timestamp)});
        CloseDataBase();

    }
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {

            // The database file takes the table's name and is at schema version 1.
            super(context, RegionMappingModel.REGIONSMAPPING_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(create_table);
            System.out.println(create_table);

        }

        /**
         * Runs only when the version passed to super is raised; it leaves the existing table and
         * rows unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {

        }

    }

}
