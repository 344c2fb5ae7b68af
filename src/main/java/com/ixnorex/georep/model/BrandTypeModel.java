/*
 * Keeps a list of brand type names in a one-column SQLite table, held in a database file named
 * after that table. Calls share the static db field through the nested helper, and on their normal
 * path none keeps a handle open between calls. Names are matched by exact text in update, exists
 * and delete, and are read back sorted.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class BrandTypeModel {

    public static final String BRAND_TYPE_TABLE = "brandTypeTable";
    public static final String BRAND_TYPE = "brand_type";
    public static final String WEEK_DATABASE_NAME = "weekDatabase";

    /**
     * Shared by every instance; each OpenDataBase call replaces it.
     */
    private static SQLiteDatabase db;
    /**
     * The single text column has no unique constraint, so the same name can be stored more than
     * once.
     */
    private static String create_table = "create table " + BRAND_TYPE_TABLE + "(" + BRAND_TYPE + " Text);";
    private DataBase databasehelper;

    public BrandTypeModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Like the other methods, this opens the shared handle first and closes it afterwards.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + BRAND_TYPE_TABLE);
        CloseDataBase();
    }

    /**
     * Appends the name without checking isBrandTypeExist, so repeated calls add duplicate rows.
     */
    public void insert_product_type(BrandType countryModel) {
        OpenDataBase();
        ContentValues cv = new ContentValues();

        cv.put(BRAND_TYPE, countryModel.getBrand_type());

        db.insert(BRAND_TYPE_TABLE, null, cv);

        CloseDataBase();

    }

    public void CloseDataBase() {
        db.close();
    }


    /**
     * ORDER BY uses SQLite's default binary collation, so uppercase sorts first: Zebra comes
     * before apple. If reading throws, the error is logged and the rows gathered so far are
     * returned.
     */
    public ArrayList<BrandType> getAllBrandsTypes() {
        OpenDataBase();

        ArrayList<BrandType> contactList = new ArrayList<BrandType>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + BRAND_TYPE_TABLE + " ORDER BY " + BRAND_TYPE + " ASC";
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    BrandType locationModel = new BrandType();
                    locationModel.setBrand_type(cursor.getString(0));

                    contactList.add(locationModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
            // return contact list

            return contactList;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return contactList;
    }

    /**
     * Renames every row equal to brand_type to the model's name; renaming onto a name already
     * present leaves two equal rows.
     */
    public void update_product_type(BrandType countryModel, String brand_type) {
        OpenDataBase();
        ContentValues cv = new ContentValues();

        cv.put(BRAND_TYPE, countryModel.getBrand_type());
        db.update(BRAND_TYPE_TABLE, cv, BRAND_TYPE + "= ?", new String[]{String.valueOf(brand_type)});
        CloseDataBase();

    }


    /**
     * True when at least one row has exactly this name; matching is case-sensitive, so Apple does
     * not find apple.
     */
    public boolean isBrandTypeExist(String brand_type) {
        OpenDataBase();

        String query = "SELECT * FROM " + BRAND_TYPE_TABLE + " WHERE " + BRAND_TYPE + " = ? ;";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(brand_type)});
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
     * Removes every row with this exact name, so duplicates are all removed at once.
     */
    public void deleteRow(String brand_type) {
        OpenDataBase();

        db.delete(BRAND_TYPE_TABLE, BRAND_TYPE + " = ?", new String[]{String.valueOf(brand_type)});
        CloseDataBase();
    }


    /**
     * Version 1 helper. An upgrade would drop and then recreate brandTypeTable.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, BrandTypeModel.BRAND_TYPE_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

            sqLiteDatabase.execSQL(create_table);

            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            // arg1 and arg2 are ignored, so every version change behaves the same.
            arg0.execSQL("DROP TABLE IF EXISTS " + BRAND_TYPE_TABLE);
            onCreate(arg0);

        }

    }
}
