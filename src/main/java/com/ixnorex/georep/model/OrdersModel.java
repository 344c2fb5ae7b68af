/*
 * Stores order headers in an SQLite database named OrdersModel, which a nested SQLiteOpenHelper
 * creates or, when upgrading from version 1, extends with the delivery period column. Callers
 * insert an Order, can then read back the highest order_id, and can list all orders, look up a
 * location name or count rows. Each method opens the shared static handle with OpenDataBase and
 * most close it afterwards. Read failures are logged, and the method returns its default or
 * partial result. The items of an order are kept in the separate orderItems database by
 * OrderItemsModel, linked only by order_id.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class OrdersModel {
    private DataBase databasehelper;
    private static SQLiteDatabase db;
    public static final String ORDER_ID = "order_id";
    /**
     * Holds the column name user_id, which is what any query against this table must use for the
     * location id.
     */
    public static final String LOCATION_ID = "user_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String TOTAL_AMOUNT = "total_amount";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String LOCATION_NAME = "location_name";
    public static final String COMMENT = "comment";
    public static final String LOCATION_TYPE = "loc_type";
    public static final String DISCOUNT = "discount";

    public static final String PRICE_LIST_ORDERS = "price_list_order";
    public static final String PAYMENT_TERMS_ORDER = "payment_terms_order";
    public static final String DISCOUNT_AMOUNT = "discount_amount";
    public static final String TAX_AMOUNT = "tax_amount";
    public static final String DELIVERY_INSTRUCTIONS = "delivery_instructions";

    public static final String DELIVERY_PERIOD = "delivery_period";

    public static final String ORDERMODEL = "OrdersModel";
    /**
     * The column order sets positions 0 to 14 read by getAllOrders; total_amount is a text column
     * whose value is parsed as a double on read.
     */
    private static String create_table = "create table " + ORDERMODEL + "" +
            "(" + ORDER_ID + " integer primary key autoincrement," +
            LOCATION_ID + " integer," +
            PRODUCT_ID + " integer," +
            TOTAL_AMOUNT + " Text," +
            DATE_AND_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP," +
            LOCATION_NAME + " Text," +
            COMMENT + " Text,"+
            LOCATION_TYPE + " text,"+
            DISCOUNT  + " integer,"+
            PAYMENT_TERMS_ORDER  + " text,"+
            PRICE_LIST_ORDERS  + " text,"+
            DISCOUNT_AMOUNT  + " integer,"+
            TAX_AMOUNT + " integer," +
            DELIVERY_INSTRUCTIONS + " text," +
            DELIVERY_PERIOD + " text" +
            ");";

    public OrdersModel(Context context) {
        databasehelper = new DataBase(context);
    }
    public void OpenDataBase(){

        db=databasehelper.getWritableDatabase();
    }

    public void clearTable(){
        OpenDataBase();
            db.execSQL("delete from "+ ORDERMODEL);
    }

    public void CloseDataBase(){

        db.close();
    }
    static class DataBase extends SQLiteOpenHelper {

        static final int DATABASE_VERSION = 2;

        public DataBase(Context context) {
            super(context, ORDERMODEL, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Runs only when the target is version 2 and the stored version is older, so a version
            // 1 file gains delivery_period as its last column (index 14), with an empty-string
            // default for existing rows.
            if (newVersion == 2) {
                if (newVersion > oldVersion) {
                    db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + DELIVERY_PERIOD + " Text " + "DEFAULT '' ");
                }
            }
        }
    }

    public void insert_order(Order order){
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(LOCATION_ID,order.getLocation_id());
        cv.put(PRODUCT_ID,order.getProduct_id());
        cv.put(TOTAL_AMOUNT,order.getTotal_amount());
        // This value is always put, so the CURRENT_TIMESTAMP default applies only when the column
        // is left out; a null from the getter is stored as NULL.
        cv.put(DATE_AND_TIME,order.getDate_and_time());
        cv.put(LOCATION_NAME,order.getLocation_name());
        cv.put(COMMENT,order.getComment());
        cv.put(LOCATION_TYPE,order.getCart_location_type());
        cv.put(DISCOUNT,order.getDiscount());
        cv.put(PAYMENT_TERMS_ORDER,order.getPayment_terms_order());
        cv.put(PRICE_LIST_ORDERS,order.getPrice_list_order());
        cv.put(DISCOUNT_AMOUNT,order.getDiscount_amount());
        cv.put(TAX_AMOUNT,order.getTax_amoount());
        cv.put(DELIVERY_INSTRUCTIONS,order.getDelivery_instructions());
        cv.put(DELIVERY_PERIOD, order.getDelivery_period());
        db.insert(ORDERMODEL, null, cv);
        CloseDataBase();

    }

    /**
     * Returns the largest order_id, or 0 when the table is empty or the query fails; because the
     * key autoincrements, this is the most recently inserted order that still exists.
     */
    public int getOrderId()
    {
        OpenDataBase();
        int order_id = 0;
        String selectQuery = "SELECT order_id FROM OrdersModel ORDER BY "+ORDER_ID+" DESC LIMIT 1 ";

       try {
           Cursor cursor = db.rawQuery(selectQuery, null);
           if (cursor.moveToFirst()) {
               // The query has LIMIT 1, so this loop runs at most once.
               do {
                   order_id = Integer.parseInt(cursor.getString(0));
               } while (cursor.moveToNext());
           }
           cursor.close();

           db.close();
           CloseDataBase();
       }
        catch (Exception e)
        {
            Log.e("order_id", e + "");
        }
        return order_id;
    }
    /**
     * Returns all orders with no ORDER BY; if parsing a row throws, the catch closes the cursor
     * and the database and returns the rows read so far.
     */
    public ArrayList<Order> getAllOrders() {
        OpenDataBase();
        ArrayList<Order> cart = new ArrayList<Order>();
        String selectQuery = "SELECT  * FROM " + ORDERMODEL;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Order p = new Order();
                    p.setOrder_id(Integer.parseInt(cursor.getString(0)));
                    p.setLocation_id(Integer.parseInt(cursor.getString(1)));
                    p.setProduct_id(Integer.parseInt(cursor.getString(2)));
                    p.setTotal_amount(Double.parseDouble(cursor.getString(3)));
                    p.setDate_and_time(cursor.getString(4));
                    p.setLocation_name(cursor.getString(5));
                    p.setComment(cursor.getString(6));
                    p.setCart_location_type(cursor.getString(7));
                    // discount, discount_amount and tax_amount are integer columns parsed as
                    // doubles, so a null in any of them throws and stops the read at that row.
                    p.setDiscount(Double.parseDouble(cursor.getString(8)));
                    p.setPayment_terms_order(cursor.getString(9));
                    p.setPrice_list_order(cursor.getString(10));

                    p.setDiscount_amount(Double.parseDouble(cursor.getString(11)));
                    p.setTax_amoount(Double.parseDouble(cursor.getString(12)));

                    p.setDelivery_instructions(cursor.getString(13));
                    p.setDelivery_period(cursor.getString(14));
                    cart.add(p);

                } while (cursor.moveToNext());
            }
            cursor.close();
db.close();
            CloseDataBase();
        }
        catch (Exception e)
        {
            Log.e("locccccccccc", e + "");
            if (cursor != null) cursor.close();
            CloseDataBase();
        }
        return cart;
    }


    /**
     * Returns "" when no order has this id; order_id is the primary key, so at most one row
     * matches and the loop keeps the value it read.
     */
    public String GetLocationNameByOrderId(int order_id){
        OpenDataBase();
        String locationName = "";
        try {

            String selectQuery = "SELECT location_name FROM " + ORDERMODEL + " where "+ORDER_ID +"= " +order_id;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    locationName = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        }
            cursor.close();
db.close();
            CloseDataBase();
    }
        catch (Exception e)
        {
            Log.e("locccccccccc", e + "");
        }
        return locationName;
    }

    /**
     * COUNT(*) returns exactly one row, which is read as a string and parsed; 0 is returned if the
     * query throws.
     */
    public int getRowCountInOrder(){
        OpenDataBase();

        String count = "SELECT COUNT(*) FROM " + ORDERMODEL;
        int id = 0;
        try{
        Cursor mcursor = db.rawQuery(count, null);
        if (mcursor.moveToFirst()) {
                do {
                    id = Integer.parseInt(mcursor.getString(0));
                } while (mcursor.moveToNext());
            }
            mcursor.close();
        db.close();
            CloseDataBase();
        }
        catch (Exception e)
        {
            Log.e("idddd", e + "");
        }
        return id;
    }

    /**
     * Deletes only the order header; the order's line items in OrderItemsModel are removed
     * separately with CancelOrderItems.
     */
    public void cancelOrders(int order_id){

            String query = "DELETE FROM "+ ORDERMODEL +" where order_id= " +order_id;
            OpenDataBase();
            db.execSQL(query);

    }
}
