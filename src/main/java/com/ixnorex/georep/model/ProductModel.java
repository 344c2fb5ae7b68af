/*
 * Keeps product records in a local SQLite table and rebuilds them as Product objects. A nested
 * SQLiteOpenHelper creates the table and migrates it. OpenDataBase stores the writable handle in a
 * static field that all instances share. Every method except clearTable opens that handle itself
 * and, on its normal path, closes it before returning, so calls do not rely on one another's
 * state. The readers differ only in their WHERE and ORDER BY clauses, and each maps columns by
 * position into Product setters.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class ProductModel {

    /**
     * Serves both as the table name and, through the helper's constructor, as the database file
     * name, so products live in their own database file.
     */
    public static final String PRODUCT = "productTable";
    /**
     * Holds the same number that the helper passes as a literal 2, so changing only this field
     * does not change the schema version the helper opens with.
     */
    public static int DATABSE_VERSION=2;
    public static final String WEEK_DATABASE_NAME = "weekDatabase";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String PRODUCT_TYPE_ID = "product_type_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRICE = "price";
    public static final String PRODUCT_IMAGE = "product_image";
    public static final String CURRENCY_TYPE = "currency_type";
    public static final String TAXABLE = "taxable";
    public static final String BRAND_NAME = "brand_name";
    public static final String PRODUCT_RATING = "Product_Rating";
    public static final String PRODUCT_SKU_CODE = "product_sku_code";
    public static final String PRODUCT_DETAILS = "product_details";
    public static final String SOH_VALUE ="soh_value";
    public static final String SOH_WARNING_LIMIT ="soh_warning_limit";
    String client_url;
    private   DataBase databasehelper;
    /**
     * Static, so every ProductModel instance shares it: each OpenDataBase overwrites it, and each
     * CloseDataBase closes whichever handle was stored last.
     */
    private static SQLiteDatabase db;
    /**
     * The column order here fixes the cursor positions 0 to 13 that every reader uses. The two soh
     * columns come last, which is where onUpgrade appends them, so fresh and upgraded tables share
     * those positions. product_id has no key or uniqueness constraint.
     */
    private static String create_table = "create table " + PRODUCT + "("+ PRODUCT_ID+" integer,"+
            PRODUCT_TYPE +" Text,"+
            PRODUCT_TYPE_ID +" Text,"+
            PRODUCT_NAME+" Text,"+
            PRICE+" integer,"+
            PRODUCT_IMAGE+" Text,"+
            PRODUCT_RATING+" Text,"+
            PRODUCT_SKU_CODE+" Text,"+
            PRODUCT_DETAILS+" Text,"+
            CURRENCY_TYPE+" Text,"+
            TAXABLE+" integer,"+
            BRAND_NAME+" Text,"+
            SOH_VALUE+" integer,"+
            SOH_WARNING_LIMIT+" integer );";


    /**
     * Only builds the helper; no database file is opened or created until a method calls
     * OpenDataBase.
     */
    public ProductModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * The first call creates the file or upgrades it through the helper's onCreate or onUpgrade
     * before returning the handle.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Does not open the database. It needs a handle from an OpenDataBase call with no close in
     * between, and every other method closes before returning, so a caller must call OpenDataBase
     * just before this and CloseDataBase after it.
     */
    public void clearTable() {
        String deleteTable = "delete from " + PRODUCT;
        db.execSQL(deleteTable);
    }

    /**
     * Appends a row without checking for an existing one. Because product_id is not unique,
     * inserting an id already present leaves two rows with it, and later updates and deletes by
     * that id then hit both rows.
     */
    public void insert_product(Product prod_model) {
        OpenDataBase();
        ContentValues initialValues = new ContentValues();
        initialValues.put(PRODUCT_ID, prod_model.getProduct_id());
        initialValues.put(PRODUCT_TYPE, prod_model.getProduct_type());
        initialValues.put(PRODUCT_TYPE_ID, prod_model.getProduct_type_id());
        initialValues.put(PRODUCT_NAME, prod_model.getName());
        initialValues.put(PRICE, prod_model.getPrice());
        initialValues.put(PRODUCT_IMAGE, prod_model.getProduct_image());
        initialValues.put(PRODUCT_RATING, prod_model.getProduct_Rating());
        initialValues.put(PRODUCT_SKU_CODE, prod_model.getProduct_sku_code());
        initialValues.put(PRODUCT_DETAILS, prod_model.getProduct_details());
        initialValues.put(CURRENCY_TYPE, prod_model.getCurrency_type());
        initialValues.put(TAXABLE, prod_model.getTaxable());
        initialValues.put(BRAND_NAME, prod_model.getBrand());
        initialValues.put(SOH_VALUE, prod_model.getSohValue());
        initialValues.put(SOH_WARNING_LIMIT, prod_model.getSohWarningLimit());

        db.insert(PRODUCT, null, initialValues);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns every row sorted by product name. If any row fails to parse, the loop stops there,
     * the exception is logged, and the list holds only the rows built before it.
     */
    public ArrayList<Product> getAllProducts()
    {
        OpenDataBase();
        ArrayList<Product> arrProductNames = new ArrayList<Product>();
        try{
            String query = "SELECT  * FROM " + PRODUCT + " ORDER BY " + PRODUCT_NAME + " ASC";
            Cursor cursor = db.rawQuery(query, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Product prod_model = new Product();
                    // Reads the id as text and parses it, so a NULL or non-numeric product_id
                    // throws NumberFormatException, which ends the loop through the catch below.
                    prod_model.setProduct_id(Integer.parseInt(cursor.getString(0)));
                    prod_model.setProduct_type(cursor.getString(1));
                    prod_model.setProduct_type_id(cursor.getString(2));
                    prod_model.setName(cursor.getString(3));
                    // The PRICE column has INTEGER affinity. A price of 12.0 is stored as 12, read
                    // back as "12" and parsed to 12.0, while 12.5 stays a real number and comes
                    // back as "12.5".
                    prod_model.setPrice(Double.parseDouble(cursor.getString(4)));
                    prod_model.setProduct_image(cursor.getString(5));
                    prod_model.setProduct_Rating(cursor.getString(6));
                    prod_model.setProduct_sku_code(cursor.getString(7));
                    prod_model.setProduct_details(cursor.getString(8));
                    prod_model.setCurrency_type(cursor.getString(9));
                    // Taxable is written as an integer and read back through its text form, so the
                    // text must parse as an int.
                    prod_model.setTaxable(Integer.parseInt(cursor.getString(10)));
                    prod_model.setBrand(cursor.getString(11));
                    // Rows that existed before the version-2 upgrade hold 0 here, from the DEFAULT
                    // in the ALTER statements.
                    prod_model.setSohValue(cursor.getInt(12));
                    prod_model.setSohWarningLimit(cursor.getInt(13));
                    arrProductNames.add(prod_model);

                } while (cursor.moveToNext());
            }
            // The cursor is closed before the database it reads from.
            cursor.close();
            db.close();
            CloseDataBase();
            return arrProductNames;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return arrProductNames;
    }


    /**
     * Returns the rows whose product_type equals the argument exactly, sorted by name.
     */
    public ArrayList<Product> getProductFromProductType(String product_type)
    {
        OpenDataBase();
        ArrayList<Product> arrProducts = new ArrayList<Product>();
        try {
            // orderBy is passed as null and the ORDER BY is written into the selection instead, so
            // SQLite receives WHERE product_type = ? ORDER BY product_name ASC. A null argument
            // throws when it is bound, and the catch then returns an empty list.
            Cursor cursor =  db.query(PRODUCT, null, "product_type = ? ORDER BY "+PRODUCT_NAME+" ASC", new String[] { product_type }, null, null, null, null);
            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Product prod_model = new Product();
                    prod_model.setProduct_id(Integer.parseInt(cursor.getString(0)));
                    prod_model.setProduct_type(cursor.getString(1));
                    prod_model.setProduct_type_id(cursor.getString(2));

                    prod_model.setName(cursor.getString(3));
                    prod_model.setPrice(Double.parseDouble(cursor.getString(4)));
                    prod_model.setProduct_image(cursor.getString(5));
                    prod_model.setProduct_Rating(cursor.getString(6));
                    prod_model.setProduct_sku_code(cursor.getString(7));
                    prod_model.setProduct_details(cursor.getString(8));
                    prod_model.setCurrency_type(cursor.getString(9));
                    prod_model.setTaxable(Integer.parseInt(cursor.getString(10)));
                    prod_model.setBrand(cursor.getString(11));
                    prod_model.setSohValue(cursor.getInt(12));
                    prod_model.setSohWarningLimit(cursor.getInt(13));
                    arrProducts.add(prod_model);

                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
            return arrProducts;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return arrProducts;
    }

    /**
     * Like the other writers, this closes the database after the update.
     */
    public void updatePrice(int id, Double price) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(PRICE, price);

        // The int id is concatenated into the WHERE clause and matches every row with that
        // product_id. For example, updatePrice(5, 9.99) sets the price to 9.99 on all rows whose
        // id is 5 and leaves every other column unchanged.
        db.update(PRODUCT, values, PRODUCT_ID + "=" + id, null);
        CloseDataBase();
    }

    /**
     * Opens a database file named after the table at version 2. onCreate runs only when the file
     * does not exist yet, and onUpgrade runs when a file with a lower version is opened.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, PRODUCT, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            // Prints the DDL to standard output each time the table is created.
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // On a version-1 file, this adds the two stock-on-hand columns with a default of 0, so
            // existing rows read 0 for both. A fresh install gets these columns from create_table
            // instead.
            if (newVersion == 2) {
                if (newVersion > oldVersion) {
                    String createProductTable_v3 = "ALTER table " + ProductModel.PRODUCT + " ADD COLUMN "+ SOH_VALUE +" integer DEFAULT 0 ";
                    String createProductTable_v4 ="ALTER table " + ProductModel.PRODUCT + " ADD COLUMN "+SOH_WARNING_LIMIT+" integer DEFAULT 0 ";

                    db.execSQL(createProductTable_v3);
                    db.execSQL(createProductTable_v4);
                }
            }
        }
    }

    /**
     * Runs the same query and mapping as getAllProducts and returns full Product objects sorted by
     * name, not only the names.
     */
    public ArrayList<Product> getProductsNames()
    {
        OpenDataBase();
        ArrayList<Product> arrProductNames = new ArrayList<Product>();
        try{
            String query = "SELECT  * FROM " + PRODUCT + " ORDER BY " + PRODUCT_NAME + " ASC";
            Cursor cursor = db.rawQuery(query, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Product prod_model = new Product();
                    prod_model.setProduct_id(Integer.parseInt(cursor.getString(0)));
                    prod_model.setProduct_type(cursor.getString(1));
                    prod_model.setProduct_type_id(cursor.getString(2));
                    prod_model.setName(cursor.getString(3));
                    prod_model.setPrice(Double.parseDouble(cursor.getString(4)));
                    prod_model.setProduct_image(cursor.getString(5));
                    prod_model.setProduct_Rating(cursor.getString(6));
                    prod_model.setProduct_sku_code(cursor.getString(7));
                    prod_model.setProduct_details(cursor.getString(8));
                    prod_model.setCurrency_type(cursor.getString(9));
                    prod_model.setTaxable(Integer.parseInt(cursor.getString(10)));
                    prod_model.setBrand(cursor.getString(11));
                    prod_model.setSohValue(cursor.getInt(12));
                    prod_model.setSohWarningLimit(cursor.getInt(13));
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

    /**
     * Returns the rows whose brand_name equals the argument, sorted by name. It uses the same
     * trick as the type filter, with the ORDER BY written inside the selection string.
     */
    public ArrayList<Product> getProductFromBrandType(String brand)
    {
        OpenDataBase();
        ArrayList<Product> arrProducts = new ArrayList<Product>();
        try {
            Cursor cursor =  db.query(PRODUCT, null, "brand_name = ? ORDER BY "+PRODUCT_NAME+" ASC", new String[] { brand }, null, null, null, null);
            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Product prod_model = new Product();
                    prod_model.setProduct_id(Integer.parseInt(cursor.getString(0)));
                    prod_model.setProduct_type(cursor.getString(1));
                    prod_model.setProduct_type_id(cursor.getString(2));
                    prod_model.setName(cursor.getString(3));
                    prod_model.setPrice(Double.parseDouble(cursor.getString(4)));
                    prod_model.setProduct_image(cursor.getString(5));
                    prod_model.setProduct_Rating(cursor.getString(6));
                    prod_model.setProduct_sku_code(cursor.getString(7));
                    prod_model.setProduct_details(cursor.getString(8));
                    prod_model.setCurrency_type(cursor.getString(9));
                    prod_model.setTaxable(Integer.parseInt(cursor.getString(10)));
                    prod_model.setBrand(cursor.getString(11));
                    prod_model.setSohValue(cursor.getInt(12));
                    prod_model.setSohWarningLimit(cursor.getInt(13));
                    arrProducts.add(prod_model);

                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
            return arrProducts;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return arrProducts;
    }

    /**
     * Requires both the type and the brand to match, and has no ORDER BY, so SQLite decides the
     * row order.
     */
    public ArrayList<Product> getProductFromProductBrandType(String product_Type,String brand)
    {
        OpenDataBase();
        ArrayList<Product> arrProducts = new ArrayList<Product>();
        try {
            // String.valueOf turns a null String into the text "null", so a null argument matches
            // rows holding that literal text instead of throwing.
            Cursor cursor =  db.query(PRODUCT, null, PRODUCT_TYPE + " = ? "+" AND "+BRAND_NAME+" = ?", new String[] { String.valueOf(product_Type), String.valueOf(brand) }, null, null, null, null);
            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Product prod_model = new Product();
                    prod_model.setProduct_id(Integer.parseInt(cursor.getString(0)));
                    prod_model.setProduct_type(cursor.getString(1));
                    prod_model.setProduct_type_id(cursor.getString(2));
                    prod_model.setName(cursor.getString(3));
                    prod_model.setPrice(Double.parseDouble(cursor.getString(4)));
                    prod_model.setProduct_image(cursor.getString(5));
                    prod_model.setProduct_Rating(cursor.getString(6));
                    prod_model.setProduct_sku_code(cursor.getString(7));
                    prod_model.setProduct_details(cursor.getString(8));
                    prod_model.setCurrency_type(cursor.getString(9));
                    prod_model.setTaxable(Integer.parseInt(cursor.getString(10)));
                    prod_model.setBrand(cursor.getString(11));
                    prod_model.setSohValue(cursor.getInt(12));
                    prod_model.setSohWarningLimit(cursor.getInt(13));
                    arrProducts.add(prod_model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
            return arrProducts;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return arrProducts;
    }

    /**
     * Matches product_name exactly, with case and spacing significant, so several rows can come
     * back when names repeat.
     */
    public ArrayList<Product> getProductFromProductname(String proName)
    {
        OpenDataBase();
        ArrayList<Product> arrProducts = new ArrayList<Product>();
        try {
            Cursor cursor =  db.query(PRODUCT, null, "product_name = ? ORDER BY "+PRODUCT_NAME+" ASC", new String[] { proName }, null, null, null, null);
            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Product prod_model = new Product();
                    prod_model.setProduct_id(Integer.parseInt(cursor.getString(0)));
                    prod_model.setProduct_type(cursor.getString(1));
                    prod_model.setProduct_type_id(cursor.getString(2));
                    prod_model.setName(cursor.getString(3));
                    prod_model.setPrice(Double.parseDouble(cursor.getString(4)));
                    prod_model.setProduct_image(cursor.getString(5));
                    prod_model.setProduct_Rating(cursor.getString(6));
                    prod_model.setProduct_sku_code(cursor.getString(7));
                    prod_model.setProduct_details(cursor.getString(8));
                    prod_model.setCurrency_type(cursor.getString(9));
                    prod_model.setTaxable(Integer.parseInt(cursor.getString(10)));
                    prod_model.setBrand(cursor.getString(11));
                    prod_model.setSohValue(cursor.getInt(12));
                    prod_model.setSohWarningLimit(cursor.getInt(13));
                    arrProducts.add(prod_model);

                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
            return arrProducts;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return arrProducts;
    }

    /**
     * Overwrites all 14 columns on the rows whose id is proId, including product_id itself from
     * the model. For example, proId 5 with a model id of 7 moves those rows to id 7.
     */
    public void updateProducts(Product prod_model, int proId)
    {
        OpenDataBase();
        ContentValues initialValues = new ContentValues();
        initialValues.put(PRODUCT_ID, prod_model.getProduct_id());
        initialValues.put(PRODUCT_TYPE, prod_model.getProduct_type());
        initialValues.put(PRODUCT_TYPE_ID, prod_model.getProduct_type_id());
        initialValues.put(PRODUCT_NAME, prod_model.getName());
        initialValues.put(PRICE, prod_model.getPrice());
        initialValues.put(PRODUCT_IMAGE, prod_model.getProduct_image());
        initialValues.put(PRODUCT_RATING, prod_model.getProduct_Rating());
        initialValues.put(PRODUCT_SKU_CODE, prod_model.getProduct_sku_code());
        initialValues.put(PRODUCT_DETAILS, prod_model.getProduct_details());
        initialValues.put(CURRENCY_TYPE, prod_model.getCurrency_type());
        initialValues.put(TAXABLE, prod_model.getTaxable());
        initialValues.put(BRAND_NAME, prod_model.getBrand());
        initialValues.put(SOH_VALUE, prod_model.getSohValue());
        initialValues.put(SOH_WARNING_LIMIT, prod_model.getSohWarningLimit());


        db.update(PRODUCT, initialValues, PRODUCT_ID + "= "+proId, null);
        CloseDataBase();
    }
    /**
     * Returns true when at least one row has the id, so duplicate rows still give true.
     */
    public boolean isProductExist(int productId) {
        OpenDataBase();

        String selectQuery = "SELECT * FROM "+PRODUCT+" WHERE "+ ProductModel.PRODUCT_ID +" = "+productId+";";
        Cursor cursor = db.rawQuery(selectQuery, null);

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
     * Deletes every row with that product_id, duplicates included. An id with no rows leaves the
     * table unchanged.
     */
    public void deleteRow(int productId){
        OpenDataBase();
        db.delete(PRODUCT, PRODUCT_ID + " = " + productId, null);
        CloseDataBase();
    }
}
