/*
 * Queues stock submissions locally: each row holds a user, location and client id plus a
 * stock-take payload stored as text. AddToStockOffline appends one row, getAllStockOffline reads
 * every row back as a StockTake carrying that payload, and deleteStockTakeById removes one entry
 * by the id the read returned. All methods share a static database handle opened through the
 * nested helper, which creates the table on first use.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class StockSubmitOfflineDb {

    /**
     * id uses AUTOINCREMENT, so SQLite never reuses the id of a deleted entry. Column order id,
     * user, data, location, client is what getAllStockOffline reads by index.
     */
    private static String create_table = "create table "+ StockSubmitOfflineDb.STOCKSUBMIT+"("+ StockSubmitOfflineDb.UUID+" integer primary key autoincrement," +
            StockSubmitOfflineDb.USERID+" integer,"+StockSubmitOfflineDb.STOCKDATA+" Text,"+StockSubmitOfflineDb.LOCATIONID+" integer,"+
            StockSubmitOfflineDb.CLIENTID+" Text);";


    /**
     * Shared by every instance; each OpenDataBase call replaces it and CloseDataBase closes
     * whichever handle was opened last.
     */
    private static SQLiteDatabase db;

    public static final String STOCKSUBMIT = "stock_submit";
    public static final String UUID = "id";
    public static final String USERID = "user_id";
    public static final String CLIENTID = "c_id";
    public static final String LOCATIONID = "loc_id";
    public static final String STOCKDATA = "stock_data";



    private DataBase databasehelper;

    public StockSubmitOfflineDb(Context context) {

        databasehelper = new StockSubmitOfflineDb.DataBase(context);

    }

    public void OpenDataBase() {

        db = databasehelper.getWritableDatabase();

    }

    /**
     * Empties the queue but does not close the handle.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from "+ StockSubmitOfflineDb.STOCKSUBMIT);

    }

    public void CloseDataBase() {

        db.close();

    }

    /**
     * Each call adds a new row even if an identical payload is already queued; stoetake_list is
     * stored as given.
     */
    public void AddToStockOffline(String stoetake_list,int user_id,int loc_id,int c_id) {
        System.out.println("AddCart");
        OpenDataBase();
            OpenDataBase();
            ContentValues cv = new ContentValues();
            cv.put(StockSubmitOfflineDb.USERID, user_id);
            cv.put(StockSubmitOfflineDb.STOCKDATA, stoetake_list);
            cv.put(StockSubmitOfflineDb.LOCATIONID, loc_id);
            cv.put(StockSubmitOfflineDb.CLIENTID, c_id);
            db.insert(StockSubmitOfflineDb.STOCKSUBMIT, null, cv);
            System.out.println("inserttttt");

        CloseDataBase();
    }

    /**
     * Only id, user, payload, location and client are filled in; the quantity fields of each
     * StockTake are left unset. A parse failure is logged and the rows read before it are
     * returned.
     */
    public ArrayList<StockTake> getAllStockOffline()
    {
        OpenDataBase();
        ArrayList<StockTake> prlist = new ArrayList<StockTake>();
        try {

            String selectQuery = "SELECT  * FROM " + StockSubmitOfflineDb.STOCKSUBMIT
                    ;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    StockTake e = new StockTake();
                    e.setId(Integer.parseInt(cursor.getString(0)));
                    e.setUser_id(Integer.parseInt(cursor.getString(1)));
                    e.setStockData(cursor.getString(2));
                    e.setLocation_id(Integer.parseInt(cursor.getString(3)));
                    e.setClient_id(Integer.parseInt(cursor.getString(4)));
                    prlist.add(e);
                }while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc","" + e);
        }
        return prlist;
    }
    /**
     * id is the value set by getAllStockOffline; an id with no row deletes nothing.
     */
    public void deleteStockTakeById(int id)
    {
        String query = "DELETE FROM "+ StockSubmitOfflineDb.STOCKSUBMIT +" where "+StockSubmitOfflineDb.UUID+"= "+id;
        OpenDataBase();
        db.execSQL(query);
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {

            // The database file is named after the queue table and sits at schema version 1.
            super(context, StockSubmitOfflineDb.STOCKSUBMIT, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);

        }

        /**
         * Raising the version drops the table and recreates it empty, so any queued submissions
         * are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + "stock_submit");
            // Create tables again
            onCreate(db);
        }

    }
}
