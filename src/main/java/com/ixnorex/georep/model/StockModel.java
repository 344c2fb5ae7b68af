/*
 * Stores stock counts per location, product and user in one SQLite table and reads them back as
 * StockTake objects. AddToStock acts as an upsert keyed on those three ids: it updates or deletes
 * the first matching row, or inserts a new one, depending on whether either quantity is positive.
 * getAllStock and getAllStockBasedOnLocationId both turn each row into a StockTake by parsing its
 * columns by position. Each method opens the database through the nested helper into a static
 * handle shared by all instances; all but clearTable close it again.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class StockModel {
    /**
     * Column order matters: the read methods fetch columns by index 0 to 7 in exactly this order.
     * The quantity columns have integer affinity, so SQLite keeps a whole Double such as 4.0 as
     * the integer 4 but stores 4.5 as a real.
     */
    private static String create_table = "create table "+ StockModel.STOCK+"("+ StockModel.STOCK_ID+" integer primary key autoincrement," +
            StockModel.USERID+" integer,"+StockModel.PRODUCTID+" integer,"+StockModel.LOCATIONID+" integer,"+
            StockModel.SUGGESTED_STOCK+" integer,"+StockModel.STOCK_ON_HAND+" integer,"+StockModel.PRODUCT_TYPE_ID+" Text,"+StockModel.CLIENTID+" Text);";


    /**
     * Static, so one instance can close the connection another opened; OpenDataBase overwrites it
     * on every call.
     */
    private static SQLiteDatabase db;

    public static final String STOCK = "stock";
    public static final String STOCK_ID = "stack_id";
    public static final String USERID = "user_id";
    public static final String CLIENTID = "c_id";
    public static final String PRODUCTID = "product_id";
    public static final String LOCATIONID = "loc_id";
    public static final String SUGGESTED_STOCK = "suggested_stock";
    public static final String STOCK_ON_HAND = "stock_on_hand";
    public static final String PRODUCT_TYPE_ID = "ptype_id";


    private DataBase databasehelper;

    public StockModel(Context context) {

        databasehelper = new StockModel.DataBase(context);

    }

    public void OpenDataBase() {

        db = databasehelper.getWritableDatabase();

    }

    /**
     * Empties the stock table but does not close the handle.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from "+ StockModel.STOCK);

    }

    public void CloseDataBase() {

        db.close();

    }

    /**
     * Client id and product type are written but are not part of the lookup, so a call that
     * differs only in those overwrites the existing row.
     */
    public void AddToStock(int product_id,int user_id,Double suggested_stock,Double stock_on_hand,int loc_id,String p_type_id,int c_id) {
        System.out.println("AddCart");
        OpenDataBase();
        // The three int ids are concatenated into the WHERE clause as digits; together they form
        // the lookup key.
        String selectQuery = "SELECT  * FROM " + StockModel.STOCK        +
                " WHERE " + StockModel.LOCATIONID             +
                 "=" + loc_id    +
                 " AND "+ StockModel.PRODUCTID+"="+product_id +
                 " AND "+ StockModel.USERID+"="+user_id;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if(cursor.getCount() > 0)
        {
            // Only the first matching row is touched; any further rows with the same key stay as
            // they are.
            if (cursor.moveToFirst()) {
                ContentValues cv = new ContentValues();
                // Zero or negative counts on both sides remove the row: suggested 0 and on-hand 0
                // deletes it, while suggested 0 and on-hand 3 updates it.
                if(suggested_stock <= 0 && stock_on_hand <= 0)
                    {
                        // nothing left to keep, drop the existing row
                        String query = "DELETE FROM "+ StockModel.STOCK +" where "+StockModel.STOCK_ID+"= "+cursor.getString(cursor.getColumnIndex(StockModel.STOCK_ID));
                        db.execSQL(query);
                    }
                    else {
                        cv.put(StockModel.USERID, user_id);
                        cv.put(StockModel.PRODUCTID, product_id);
                        cv.put(StockModel.LOCATIONID, loc_id);
                        cv.put(StockModel.SUGGESTED_STOCK, suggested_stock);
                        cv.put(StockModel.STOCK_ON_HAND, stock_on_hand);
                        cv.put(StockModel.PRODUCT_TYPE_ID, p_type_id);
                        cv.put(StockModel.CLIENTID, c_id);
                        // The WHERE uses the matched row's own stock id, so only that one row
                        // changes.
                        db.update(StockModel.STOCK, cv, STOCK_ID + "=" + cursor.getString(cursor.getColumnIndex(StockModel.STOCK_ID)), null);

                        System.out.println("Updateee");
                    }


            }
        }
        else
        {
            // With no existing row and nothing positive to record, nothing is inserted, so
            // all-zero counts never create rows.
            if(suggested_stock <= 0 && stock_on_hand <= 0)
            {}
            else {
                OpenDataBase();
                ContentValues cv = new ContentValues();
                cv.put(StockModel.USERID, user_id);
                cv.put(StockModel.PRODUCTID, product_id);
                cv.put(StockModel.LOCATIONID, loc_id);
                cv.put(StockModel.SUGGESTED_STOCK, suggested_stock);
                cv.put(StockModel.STOCK_ON_HAND, stock_on_hand);
                cv.put(StockModel.PRODUCT_TYPE_ID, p_type_id);
                cv.put(StockModel.CLIENTID, c_id);
                db.insert(StockModel.STOCK, null, cv);
                System.out.println("inserttttt");
            }
        }
        cursor.close();
        CloseDataBase();
    }

    /**
     * Every column is read as a string and parsed; a NULL or non-numeric value throws, which is
     * logged, and the list built up to that row is returned.
     */
    public ArrayList<StockTake> getAllStock()
    {
        OpenDataBase();
        ArrayList<StockTake> prlist = new ArrayList<StockTake>();
        try {

            String selectQuery = "SELECT  * FROM " + StockModel.STOCK
                    ;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    StockTake e = new StockTake();
                    e.setId(Integer.parseInt(cursor.getString(0)));
                    e.setUser_id(Integer.parseInt(cursor.getString(1)));
                    e.setProduct_id(Integer.parseInt(cursor.getString(2)));
                    e.setLocation_id(Integer.parseInt(cursor.getString(3)));
                    e.setSuggested_stock(Double.parseDouble(cursor.getString(4)));
                    e.setStock_on_hand(Double.parseDouble(cursor.getString(5)));
                    e.setProduct_type_id(cursor.getString(6));
                    // c_id is a Text column but is written as an int, so its text is the digits
                    // that parseInt reads back, e.g. 7 is stored as "7" and parsed to 7.
                    e.setClient_id(Integer.parseInt(cursor.getString(7)));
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
     * Same row mapping as getAllStock, limited to rows whose location id equals loc_id; no match
     * gives an empty list.
     */
    public ArrayList<StockTake> getAllStockBasedOnLocationId(int loc_id)
    {
        OpenDataBase();
        ArrayList<StockTake> prlist = new ArrayList<StockTake>();
        try {

            String selectQuery = "SELECT  * FROM " + StockModel.STOCK
                    + " where "+StockModel.LOCATIONID+"="+loc_id ;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    StockTake e = new StockTake();
                    e.setId(Integer.parseInt(cursor.getString(0)));
                    e.setUser_id(Integer.parseInt(cursor.getString(1)));
                    e.setProduct_id(Integer.parseInt(cursor.getString(2)));
                    e.setLocation_id(Integer.parseInt(cursor.getString(3)));
                    e.setSuggested_stock(Double.parseDouble(cursor.getString(4)));
                    e.setStock_on_hand(Double.parseDouble(cursor.getString(5)));
                    e.setProduct_type_id(cursor.getString(6));
                    e.setClient_id(Integer.parseInt(cursor.getString(7)));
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

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {

            // The database file is named after the stock table and sits at schema version 1.
            super(context, StockModel.STOCK, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(create_table);
            System.out.println(create_table);

        }

        /**
         * Raising the version passed to super discards all stored stock rows; none are carried
         * into the new table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Drops stock so onCreate can then recreate it.
            db.execSQL("DROP TABLE IF EXISTS " + StockModel.STOCK);

            // Create tables again
            onCreate(db);
        }

    }
}
