/*
 * Keeps product types as id and name pairs in their own SQLite database file, which is named after
 * the table and is at version 1. The methods open the shared static handle themselves and close it
 * afterwards on their normal path, except clearTable, which expects an open handle. Lookups,
 * updates and deletes bind the id as text against an INTEGER-affinity column.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class ProductTypeModel {

    public static final String PRODUCT_TYPE_TABLE = "productTypeTable";
    public static final String WEEK_DATABASE_NAME = "weekDatabase";
    public static final String PRODUCT_TYPE_ID = "product_type_id";
    public static final String PRODUCT_TYPE = "product_type";
    private   DataBase databasehelper;
    private static SQLiteDatabase db;
    /**
     * product_type_id has INTEGER affinity, so a bound text id such as "5" is converted to 5
     * before it is compared, and it matches a stored 5.
     */
    private static String create_table = "create table " + PRODUCT_TYPE_TABLE + "("+ PRODUCT_TYPE_ID +" integer,"+ PRODUCT_TYPE+" Text);";


    public ProductTypeModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Uses the current static handle without opening it, so the caller must call OpenDataBase
     * first and CloseDataBase afterwards.
     */
    public void clearTable() {
        String deleteTable = "delete from " + PRODUCT_TYPE_TABLE;
        db.execSQL(deleteTable);
    }

    /**
     * Appends a row without checking for one with the same id, because the id column has no
     * uniqueness constraint.
     */
    public void insert_product_type(ProductType prod_model) {
        OpenDataBase();
        ContentValues initialValues = new ContentValues();
        initialValues.put(PRODUCT_TYPE_ID, prod_model.getProduct_type_id());
        initialValues.put(PRODUCT_TYPE, prod_model.getProduct_type());
        db.insert(PRODUCT_TYPE_TABLE, null, initialValues);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns all types sorted by name, with the id read back as text. A failure logs the
     * exception and returns the rows read so far.
     */
    public ArrayList<ProductType> getAllProductsTypes()
    {
        OpenDataBase();
        ArrayList<ProductType> arrProductNames = new ArrayList<ProductType>();
        try{
            String query = "SELECT  * FROM " + PRODUCT_TYPE_TABLE + " ORDER BY " + PRODUCT_TYPE + " ASC";
            Cursor cursor = db.rawQuery(query, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    ProductType prod_model = new ProductType();
                    prod_model.setProduct_type_id(cursor.getString(0));
                    prod_model.setProduct_type(cursor.getString(1));

                    arrProductNames.add(prod_model);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
            return arrProductNames;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return arrProductNames;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // Version 1 means onUpgrade runs only after this number is raised, and then every
            // stored type is lost.
            super(context, PRODUCT_TYPE_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Drops productTypeTable so onCreate can recreate it.
                    db.execSQL("DROP TABLE IF EXISTS " + PRODUCT_TYPE_TABLE);
                    onCreate(db);

        }
    }

    /**
     * Matches rows by the old prod_type_id and writes the model's id and name, so the id itself
     * can change. For example, old id "3" with a model id of "4" renumbers those rows to 4.
     */
    public void update_product_type(ProductType prod_type, String prod_type_id)
    {
        OpenDataBase();
        ContentValues initialValues = new ContentValues();
        initialValues.put(PRODUCT_TYPE_ID, prod_type.getProduct_type_id());
        initialValues.put(PRODUCT_TYPE, prod_type.getProduct_type());



        db.update(PRODUCT_TYPE_TABLE, initialValues, PRODUCT_TYPE_ID + "= ?", new String[] { String.valueOf(prod_type_id) });
        CloseDataBase();
    }
    /**
     * Returns true when at least one row has the given id.
     */
    public boolean isProductTypeExist(String productTypeId) {
        OpenDataBase();

        String selectQuery = "SELECT * FROM "+PRODUCT_TYPE_TABLE+" WHERE "+ ProductTypeModel.PRODUCT_TYPE_ID +" = ? ;";
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(productTypeId) });

        if (cursor != null) {
            if (cursor.getCount() > 0)
            {
                cursor.close();
                CloseDataBase();
                return true;

            }
            else
            {
                cursor.close();
                CloseDataBase();
                return false;
            }
        }
        cursor.close();
        CloseDataBase();
        return false;
    }
    /**
     * Removes every row with the given id.
     */
    public void deleteRow(String proTypeId){
        OpenDataBase();
        db.delete(PRODUCT_TYPE_TABLE, PRODUCT_TYPE_ID + " = ?", new String[] { String.valueOf(proTypeId) });
        CloseDataBase();
    }

}
