/*
 * Stores per-client currency and tax settings in an SQLite table and reads them back, either in
 * full or as currency and tax pairs for one client. Each method opens the writable database
 * through the nested helper into the static db field and, except clearTable, closes it before
 * returning. Rows carry no key, so inserting the same currency twice keeps both rows.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class CurrencyModel {
    public static final String CURRENCY_TABLE = "currencyTable";
    public static final String CLIENT_CURRENCY_ID = "client_currency_id";
    public static final String CLIENT_CURRENCY = "client_currency";
    public static final String CLIENT_ID_IN_CURRENCY = "client_id_in_currency";
    public static final String TAX_PERCENTAGE = "tax_percentage";
    public static final String PRICE_DEFAULT = "price_default";
    /**
     * Column order fixes the indexes read below: 0 currency id, 1 currency, 2 client id, 3 tax, 4
     * default price.
     */
    private static String create_table = "create table "+ CURRENCY_TABLE +"("+ CLIENT_CURRENCY_ID+" integer,"+CLIENT_CURRENCY+" Text,"+CLIENT_ID_IN_CURRENCY+" integer,"+TAX_PERCENTAGE+" Text,"+PRICE_DEFAULT+" Text);";
    private DataBase databasehelper;
    private static SQLiteDatabase db;

    public CurrencyModel(Context cx) {
        databasehelper = new DataBase(cx);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Database file and table share the name currencyTable, at version 1.
            super(context, "currencyTable", null, 1);
        }

        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // Drops the currency table so it can be recreated.
            db.execSQL("DROP TABLE IF EXISTS " + CURRENCY_TABLE);

            onCreate(db);
        }
    }

    /**
     * Opens the database but does not close it afterwards, leaving db open for later calls.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + CURRENCY_TABLE);
    }

    public void insert_currency(Currency cd) {
        OpenDataBase();
        ContentValues cv1 = new ContentValues();
        cv1.put(CLIENT_CURRENCY_ID, cd.getClient_currency_id());
        cv1.put(CLIENT_CURRENCY, cd.getClient_currency());
        cv1.put(CLIENT_ID_IN_CURRENCY, cd.getClient_id());
        cv1.put(TAX_PERCENTAGE, cd.getTax_percentage());
        cv1.put(PRICE_DEFAULT, cd.getPrice_default());
        db.insert(CURRENCY_TABLE, null, cv1);
        CloseDataBase();
    }

    public void CloseDataBase(){
        db.close();
    }

    public ArrayList<Currency> getAllCurrencyDetails() {
        ArrayList<Currency> currencysGetSet = new ArrayList<Currency>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + CURRENCY_TABLE;

        Cursor c1 = db.rawQuery(selectQuery, null);

        if (c1 != null)
            if (c1.moveToFirst()) {
                do {
                    Currency itemData = new Currency();
                    // Id columns go through Integer.parseInt on their text, so a NULL there throws
                    // NumberFormatException.
                    itemData.setClient_currency_id(Integer.parseInt(c1.getString(0)));
                    itemData.setClient_currency(c1.getString(1));
                    itemData.setClient_id(Integer.parseInt(c1.getString(2)));
                    itemData.setTax_percentage(c1.getString(3));
                    itemData.setPrice_default(c1.getString(4));
                    currencysGetSet.add(itemData);
                } while (c1.moveToNext());
            }
        c1.close();
        CloseDataBase();
        return currencysGetSet;
    }

    /**
     * Returns a flat list of pairs, currency then tax, for each row of the client: two rows give
     * [currency1, tax1, currency2, tax2], and no match gives an empty list.
     */
    public ArrayList<String> CurrencyTypeAndPercentage(int clientId) {
        OpenDataBase();
        ArrayList<String> loclist = new ArrayList<String>();
        try {
            // clientId is an int, so concatenating it into the SQL adds only digits and an
            // optional minus sign.
            String selectQuery = "SELECT * FROM " + CURRENCY_TABLE + " WHERE " + CLIENT_ID_IN_CURRENCY + " = " + clientId;
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    String client_currency = cursor.getString(1);
                    String tax = cursor.getString(3);

                    loclist.add(client_currency);
                    loclist.add(tax);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("currencyyyy", "" + e);
        }
        return loclist;
    }

}
