/*
 * Stores order line items in an SQLite database named orderItems, which a nested SQLiteOpenHelper
 * creates or upgrades by adding the sale order number column. Each public method opens the
 * writable handle with OpenDataBase, runs one insert, query or delete, and most close it again
 * with CloseDataBase. Rows are read back into CartItem objects by column position, so the read
 * methods depend on the column order in the create statement. The handle lives in a static field,
 * so all instances share whichever handle was opened most recently.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class OrderItemsModel {
    private DataBase databasehelper;
    /**
     * Static, so every OrderItemsModel instance writes to and closes the same handle, and the
     * value belongs to whichever instance last called OpenDataBase.
     */
    private static SQLiteDatabase db;
    public static final String CART_ID = "cart_id";
    public static final String USER_ID = "user_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRICE = "price";
    public static final String PRODUCT_IMAGE = "image";
    public static final String QUANTITY = "quantity";
    public static final String ORDER_ID = "order_id";
    public static final String SIGNATURE_IMAGE = "sign_image";
    public static final String SIGNATURE_NAME = "sign_name";

    public static final String SALE_ORDER_NUMBER = "sale_order_number";

    public static final String DISCOUNT_FOR_EACH_PRODUCT = "discont_for_each_product";
    public static final String OrderItemsModel_2 = "orderItems";

    /**
     * Passed to the helper; a database file stored at a lower version runs onUpgrade the next time
     * it is opened.
     */
    public static int DATABASE_VERSION = 2;


    //new updates to DB
    private static String create_table = "create table " + OrderItemsModel_2 + "" +
    "(" + CART_ID + " integer primary key autoincrement," +
    USER_ID + " integer," +
    PRODUCT_ID + " integer," +
    PRODUCT_NAME + " Text," +
    PRICE + " integer," +
    PRODUCT_IMAGE + " text," +
    QUANTITY + " integer," +
    SIGNATURE_IMAGE + " text," +
    SIGNATURE_NAME + " text," +
    ORDER_ID + " integer," +
    DISCOUNT_FOR_EACH_PRODUCT + " integer," +
    SALE_ORDER_NUMBER + " text);";
    //old DB
    private static String create_table1 = "create table " + OrderItemsModel_2 + "" +
    "(" + CART_ID + " integer primary key autoincrement," +
    USER_ID + " integer," +
    PRODUCT_ID + " integer," +
    PRODUCT_NAME + " Text," +
    PRICE + " integer," +
    PRODUCT_IMAGE + " text," +
    QUANTITY + " integer," +
    SIGNATURE_IMAGE + " text," +
    SIGNATURE_NAME + " text," +
    ORDER_ID + " integer," +
    DISCOUNT_FOR_EACH_PRODUCT + " integer);";


    public OrderItemsModel(Context context) {
        databasehelper = new DataBase(context);
    }
    /**
     * getWritableDatabase runs onCreate the first time the file is created, or onUpgrade when the
     * stored version is older, before returning the handle.
     */
    public void OpenDataBase(){

        db=databasehelper.getWritableDatabase();
    }


    /**
     * Deletes every row but keeps the table; the AUTOINCREMENT counter for cart_id lives in
     * sqlite_sequence and is not reset, so new items keep counting up from the last id.
     */
    public void clearTable(){
            OpenDataBase();
            db.execSQL("delete from "+ OrderItemsModel_2);
    }

    public void CloseDataBase(){

        db.close();
    }
    /**
     * The table name doubles as the database file name, so these items live in their own file,
     * separate from the orders database.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, OrderItemsModel_2, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The column order here fixes positions 0 to 11, which the read methods use to fill
            // each CartItem.
            db.execSQL(create_table);
            System.out.println(create_table);
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Runs on any version increase; going from 1 to 2 appends sale_order_number as the
            // last column, so it lands at index 11 just as in a fresh create.
            if (newVersion>oldVersion) {
                db.execSQL("ALTER TABLE " + OrderItemsModel_2 + " ADD COLUMN " + SALE_ORDER_NUMBER + " text DEFAULT NULL");
            }
        }
    }

    /**
     * cart_id is left out so SQLite assigns the next autoincrement value; db.insert returns -1 on
     * failure instead of throwing, and that result is not used here.
     */
    public void insert_order_items(CartItem order){
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(USER_ID,order.getUser_id());
        cv.put(PRODUCT_ID,order.getProduct_id());
        cv.put(PRODUCT_NAME,order.getName());
        cv.put(PRICE,order.getPrice());
        cv.put(PRODUCT_IMAGE,order.getImage());
        cv.put(QUANTITY,order.getQuantity());
        cv.put(SIGNATURE_IMAGE,order.getSignature_image());
        cv.put(SIGNATURE_NAME,order.getSignature_name());
        cv.put(SALE_ORDER_NUMBER, order.getSaleOrderNumber());
        cv.put(ORDER_ID,order.getOrder_id());
        cv.put(DISCOUNT_FOR_EACH_PRODUCT,order.getDiscount_for_each_product());
        db.insert(OrderItemsModel_2, null, cv);
        CloseDataBase();
    }


    /**
     * Reads every item of every order with no ORDER BY, so the row order is whatever SQLite
     * returns.
     */
    public ArrayList<CartItem> getAllOrderItems() {
        OpenDataBase();
        ArrayList<CartItem> order = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + OrderItemsModel_2;
        Cursor cursor = null;
        try {
        cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                CartItem p = new CartItem();
                // Integer.parseInt throws on a null column, and the catch then returns the rows
                // read so far; the cursor and database are still closed.
                p.setCart_id(Integer.parseInt(cursor.getString(0)));
                p.setUser_id(Integer.parseInt(cursor.getString(1)));
                p.setProduct_id(Integer.parseInt(cursor.getString(2)));
                p.setName(cursor.getString(3));
                // price and quantity are integer columns but are parsed as doubles, so a stored 12
                // comes back as 12.0.
                p.setPrice(Double.parseDouble(cursor.getString(4)));
                p.setImage(cursor.getString(5));
                p.setQuantity(Double.parseDouble(cursor.getString(6)));
                p.setSignature_image(cursor.getString(7));
                p.setSignature_name(cursor.getString(8));
                p.setOrder_id(Integer.parseInt(cursor.getString(9)));
                p.setDiscount_for_each_product(Double.parseDouble(cursor.getString(10)));
                p.setSaleOrderNumber(cursor.getString(11));

                order.add(p);
            } while (cursor.moveToNext());
        }
        }
        catch (Exception e)
    {
        Log.e("locccccccccc", e + "");
    }
        finally {
            if (cursor != null) {
                cursor.close();
            }
                db.close();
                CloseDataBase();
        }
        return order;
    }

    /**
     * order_id is bound as a string argument and SQLite's integer affinity compares it
     * numerically, so 5 matches rows stored as 5; there is no catch here, so a parse failure
     * propagates to the caller.
     */
    public ArrayList<CartItem> getAllOrderItemsById(int order_id) {
        ArrayList<CartItem> list = new ArrayList<CartItem>();
        OpenDataBase();
        Cursor cursor = db.query(OrderItemsModel_2, null, ORDER_ID + " = ?", new String[]{String.valueOf(order_id)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    CartItem p = new CartItem();
                    p.setCart_id(Integer.parseInt(cursor.getString(0)));
                    p.setUser_id(Integer.parseInt(cursor.getString(1)));
                    p.setProduct_id(Integer.parseInt(cursor.getString(2)));
                    p.setName(cursor.getString(3));
                    p.setPrice(Double.parseDouble(cursor.getString(4)));
                    p.setImage(cursor.getString(5));
                    p.setQuantity(Double.parseDouble(cursor.getString(6)));
                    p.setSignature_image(cursor.getString(7));
                    p.setSignature_name(cursor.getString(8));
                    p.setOrder_id(Integer.parseInt(cursor.getString(9)));
                    p.setDiscount_for_each_product(Double.parseDouble(cursor.getString(10)));
                    p.setSaleOrderNumber(cursor.getString(11));
                    list.add(p);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        CloseDataBase();
        return list;
    }

    /**
     * Removes a single line item by its cart_id primary key.
     */
    public void CancelProduct(int cart_id){

        String query = "DELETE FROM "+ OrderItemsModel_2 +" where cart_id= " +cart_id;
        OpenDataBase();
        db.execSQL(query);
    }

    /**
     * Removes every item carrying this order_id; OrdersModel.cancelOrders deletes only the order
     * row, so this is the matching call for its items.
     */
    public void CancelOrderItems(int order_id){

        String query = "DELETE FROM "+ OrderItemsModel_2 +" where order_id= " +order_id;
        OpenDataBase();
        db.execSQL(query);
    }
}
