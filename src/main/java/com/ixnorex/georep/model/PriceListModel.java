/*
 * Keeps a local copy of price list entries in an SQLite database named PriceListTable, managed by
 * a nested SQLiteOpenHelper at version 1. Each entry pairs a multiprice product id with a price
 * list name, product name, price and SKU code. The table has no primary key, so the same id can
 * appear on several rows. Callers can check an id with isPriceListExist and then update or insert
 * it, list everything sorted by product name, filter by price list name, or delete by id. Every
 * method uses the shared static handle opened by OpenDataBase, and each one except clearTable
 * closes it when it finishes normally.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.PriceList;

import java.util.ArrayList;

public class PriceListModel  {
    private DataBase databasehelper;
    private static SQLiteDatabase db;
    public static final String WEEK_DATABASE_NAME = "weekDatabase";
    public static final String PRICELISTTABLE = "PriceListTable";
    public static final String MULTIPRICE_ID = "multiprice_product_id";
    public static final String PRICE_LIST = "price_list";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRICE = "price";
    public static final String PRODUCT_SKU_CODE = "product_sku_code";

    String client_url;
    /**
     * With no primary key or unique constraint, duplicate multiprice_product_id rows are accepted,
     * and every method that works by id acts on all of them.
     */
    private static String create_table = "create table " + PRICELISTTABLE + "" +
            "(" + MULTIPRICE_ID + " integer," +
            PRICE_LIST+ " Text," +
            PRODUCT_NAME + " Text," +
            PRICE + " integer," +
            PRODUCT_SKU_CODE + " Text"+
            ");";
    public PriceListModel(Context context) {
        databasehelper = new DataBase(context);

    }
    /**
     * Assigns the static db, so this handle is shared by every PriceListModel instance.
     */
    public void OpenDataBase(){

        db=databasehelper.getWritableDatabase();
    }
    static class DataBase extends SQLiteOpenHelper {

        static final int DATABASE_VERSION = 1;

        public DataBase(Context context) {
            super(context, PRICELISTTABLE, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }


        /**
         * Drops the price list table, so the create in onCreate can rebuild it.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + PRICELISTTABLE);
            onCreate(db);
        }
    }
    /**
     * Empties the table and, unlike the other writers, leaves the handle open.
     */
    public void clearTable(){

        OpenDataBase();
        db.execSQL("delete from "+ PRICELISTTABLE);

    }

    /**
     * Appends a row without checking for an existing id; calling isPriceListExist first is how
     * duplicates are avoided.
     */
    public void insert_price_list(PriceList priceList){

        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(MULTIPRICE_ID,priceList.getMultiprice_id());
        cv.put(PRICE_LIST, priceList.getPrice_list());
        cv.put(PRODUCT_NAME,priceList.getProduct_name());
        cv.put(PRICE,priceList.getPrice());
        cv.put(PRODUCT_SKU_CODE, priceList.getProduct_skucode());
        db.insert(PRICELISTTABLE,null,cv);
        CloseDataBase();
    }
    public void CloseDataBase(){

        db.close();

    }

    public ArrayList<PriceList> getAllPriceList()
    {
        OpenDataBase();
        ArrayList<PriceList> priceList = new ArrayList<PriceList>();
        // Sorted by product_name with SQLite's default BINARY collation, so names starting with
        // uppercase letters come before lowercase ones.
        String selectQuery = "SELECT  * FROM " + PRICELISTTABLE+" ORDER BY "+PRODUCT_NAME+" ASC";
        try{

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                PriceList p = new PriceList();
                p.setMultiprice_id(Integer.parseInt(cursor.getString(0)));
                p.setPrice_list(cursor.getString(1));
                p.setProduct_name(cursor.getString(2));
                // price is an integer column parsed as a double, so 15 becomes 15.0; any parse
                // failure is logged and the rows read so far are returned.
                p.setPrice(Double.parseDouble(cursor.getString(3)));
                p.setProduct_skucode(cursor.getString(4));
                priceList.add(p);

            } while (cursor.moveToNext());
        }
            cursor.close();
            db.close();
            CloseDataBase();
    }
    catch (Exception e)
    {
        Log.e("locccccccccc", e + "");
    }
        return priceList;
    }

    public  ArrayList<PriceList> getListByPriceList(String priceType)
    {
        ArrayList<PriceList> priceList = new ArrayList<>();
            OpenDataBase();
        // String.valueOf turns a null priceType into the text "null", so in that case only rows
        // whose price_list is literally that text match.
        Cursor cursor = db.query(PRICELISTTABLE, null, PRICE_LIST+" = ?", new String[]{String.valueOf(priceType)}, null, null, null, null);
        if (cursor != null) {
            if(cursor.moveToFirst()) {
                do {
                PriceList p = new PriceList();
                    p.setMultiprice_id(Integer.parseInt(cursor.getString(0)));
                    p.setPrice_list(cursor.getString(1));
                    p.setProduct_name(cursor.getString(2));
                    p.setPrice(Double.parseDouble(cursor.getString(3)));
                    p.setProduct_skucode(cursor.getString(4));
                priceList.add(p);
                }

                while (cursor.moveToNext());

            }
        }
        cursor.close();
        CloseDataBase();
        return priceList;
    }

    /**
     * Updates every row with the given id and also overwrites multiprice_product_id with the
     * object's own id, so passing an object with a different id moves those rows to the new id.
     */
    public void update_price_list(PriceList priceList,int multiprice_id){
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(MULTIPRICE_ID, priceList.getMultiprice_id());
        cv.put(PRICE_LIST, priceList.getPrice_list());
        cv.put(PRODUCT_NAME, priceList.getProduct_name());
        cv.put(PRICE, priceList.getPrice());
        cv.put(PRODUCT_SKU_CODE, priceList.getProduct_skucode());
        db.update(PRICELISTTABLE, cv, MULTIPRICE_ID + "= "+multiprice_id , null);
        CloseDataBase();
    }

    /**
     * Returns true when at least one row has the id; the rows are only counted, not read.
     */
    public boolean isPriceListExist(int multiprice_id) {
        OpenDataBase();
        String Query = "SELECT * FROM " + PRICELISTTABLE + " WHERE " + MULTIPRICE_ID + " = " + multiprice_id +" ;";

        Cursor cursor = db.rawQuery(Query, null);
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
     * Deletes all rows carrying this id, since ids are not unique.
     */
    public void deleteRow(int multiprice_id){
        OpenDataBase();
        db.delete(PRICELISTTABLE, "multiprice_product_id "+" = " + multiprice_id ,null);
        CloseDataBase();
    }

}
