/*
 * Keeps a shopping cart in a local SQLite table and answers total queries over it. Each public
 * method first calls OpenDataBase, which stores a writable handle from the nested helper in the
 * static db field, and most methods close that handle before returning. AddToCart is the only
 * method that inserts or updates rows: it derives a discounted unit price, then inserts, rewrites
 * or deletes the row for a product and user pair. getAllCartItems reads rows back by column
 * position. The total methods let SQLite sum quantity times a price column and return 0 when no
 * rows match.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

public class CartModel {
    private  DataBase databasehelper;
    /**
     * Static, so every CartModel instance reads and reassigns the same handle, and a close by one
     * instance closes it for any other instance still using it.
     */
    private static SQLiteDatabase db;

    public static final String CART_ID = "cart_id";
    public static final String USER_ID = "user_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_SUB_DETAIL = "sub_detail";
    public static final String PRODUCT_IMAGE= "image";
    public static final String PRICE = "price";
    public static final String QUANTITY = "quantity";
    public static final String DISCOUNT_FOR_EACH_PRODUCT="discont_for_each_product";
    public static final String DISCOUNT_PRICE="discount_price";
    public static final String TAXABLE = "taxable";
    public static final String CART = "cartTable";

    public CartModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase(){
        db= databasehelper.getWritableDatabase();
    }

    /**
     * Column order here fixes the positions getAllCartItems reads by index, 0 for cart_id through
     * 10 for sub_detail. The version 2 upgrade also appends sub_detail last, so created and
     * upgraded tables share that order.
     */
    private static String create_table="create table "+CART+"("
            + CART_ID +" integer primary key autoincrement," +
            USER_ID+" integer,"+
           PRODUCT_ID +" integer," +
            PRODUCT_NAME +" Text," +
            PRICE +" integer," +
            PRODUCT_IMAGE +" text,"+
            QUANTITY+" integer," +
            DISCOUNT_FOR_EACH_PRODUCT+" integer," +
            DISCOUNT_PRICE+" integer," +
            TAXABLE+" integer," +
            PRODUCT_SUB_DETAIL +" Text" +
            ");";

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context){
            // The database file takes the table's name, and version 2 makes onUpgrade run for
            // files created at version 1.
            super(context, CART, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Runs only when the database file does not exist yet, and builds the full schema
            // including sub_detail, so onUpgrade is not needed for new installs.
            sqLiteDatabase.execSQL(create_table);
            System.out.println(create_table);

        }



        @Override
        public void onUpgrade(SQLiteDatabase arg0, int oldVersion, int newVersion) {
            // version 2 added the sub detail column
            if(newVersion ==2 && newVersion > oldVersion) {
                // The empty-string default means rows saved under version 1 read back sub_detail
                // as empty text rather than null.
                arg0.execSQL("ALTER TABLE cartTable ADD COLUMN "+PRODUCT_SUB_DETAIL+" Text DEFAULT '' ");
            }



        }
    }


    /**
     * Deletes every row but keeps the table, and leaves the handle it opened open.
     */
    public void clearTable(){
        OpenDataBase();
        String createtable="delete from "+CART;
        db.execSQL(createtable);
    }
    /**
     * Closes the shared static handle, which is whichever one any CartModel instance last opened.
     */
    public void CloseDataBase() {
        db.close();

    }
    // inserts, updates or (for a quantity of zero or less) removes the cart row of a product
    public void AddToCart(int product_id, int user_id, Double price, Double quantity,
                            String product_name,String imagesName,Double discont_for_each_product,int taxable,String productSubDetails ) {
        System.out.println("AddCart");
        OpenDataBase();
        // The discount is a percentage of the unit price: price 200 with discount 10 gives 200 -
        // 200*10/100 = 180, and a discount of 0 keeps 200. A null price or discount throws when it
        // is unboxed.
        Double discount_price = price;

        if(discont_for_each_product!=0){

            discount_price=price-(price*discont_for_each_product/100);
        }

        // At most one row is expected per product and user pair, because this lookup decides
        // between update and insert. The ids are concatenated into the SQL as ints.
        String selectQuery = "SELECT  * FROM " + CART+" WHERE product_id="+product_id+" AND user_id="+user_id;
        Cursor cursorr = db.rawQuery(selectQuery, null);
        if (cursorr.getCount() > 0) {
            if (cursorr.moveToFirst()){
                ContentValues cv = new ContentValues();
                if(quantity <=0){
                    String delete="DELETE FROM "+CART+" where cart_id= "+cursorr.getString(cursorr.getColumnIndex(CART_ID));
                    db.execSQL(delete);
                }else{
                    cv.put(USER_ID,user_id);
                    cv.put(PRODUCT_ID,product_id);
                    cv.put(PRODUCT_NAME,product_name);
                    cv.put(PRICE,price);
                    cv.put(PRODUCT_IMAGE,imagesName);
                    cv.put(QUANTITY,quantity);
                    cv.put(DISCOUNT_FOR_EACH_PRODUCT,discont_for_each_product);
                    cv.put(DISCOUNT_PRICE,discount_price);
                    cv.put(TAXABLE,taxable);
                    cv.put(PRODUCT_SUB_DETAIL,productSubDetails);
                    // Rewrites every column of the matched row by its cart_id, so the new quantity
                    // replaces the stored quantity instead of adding to it.
                    db.update(CART, cv, CART_ID + "=" + cursorr.getString(cursorr.getColumnIndex(CART_ID)), null);
                    System.out.println("Updateee");
                }

            }

            cursorr.close();
        }else if(!(quantity <=0)){
                OpenDataBase();
                ContentValues cv = new ContentValues();
                cv.put(USER_ID,user_id);
                cv.put(PRODUCT_ID,product_id);
                cv.put(PRODUCT_NAME,product_name);
                cv.put(PRICE,price);
                cv.put(PRODUCT_IMAGE,imagesName);
                cv.put(QUANTITY,quantity);
                cv.put(DISCOUNT_FOR_EACH_PRODUCT,discont_for_each_product);
                cv.put(DISCOUNT_PRICE,discount_price);
                cv.put(TAXABLE,taxable);
                cv.put(PRODUCT_SUB_DETAIL,productSubDetails);
                db.insert(CART, null, cv);
                CloseDataBase();
                System.out.println("inserttttt");
        }
        cursorr.close();

        CloseDataBase();

    }



    /**
     * Numeric columns go through getString and are then parsed, so a stored 180 and a stored 180.5
     * both parse as doubles. Any exception, such as a parse failure on a null column, is logged,
     * and the rows read so far are returned. An empty table returns an empty list.
     */
    public  ArrayList<CartItem> getAllCartItems() {
        OpenDataBase();
        CartItem cartitems;
        ArrayList<CartItem> cartitemslist = new ArrayList<CartItem>();
        try {

            String selectQuery = "SELECT  * FROM " + CART;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    cartitems = new CartItem();
                    cartitems.setCart_id(Integer.parseInt(cursor.getString(0)));
                    cartitems.setUser_id(Integer.parseInt(cursor.getString(1)));
                    cartitems.setProduct_id(Integer.parseInt(cursor.getString(2)));
                    cartitems.setName(cursor.getString(3));
                    cartitems.setPrice(Double.parseDouble(cursor.getString(4)));
                    cartitems.setImage(cursor.getString(5));
                    cartitems.setQuantity(Double.parseDouble(cursor.getString(6)));
                    cartitems.setDiscount_for_each_product(Double.parseDouble(cursor.getString(7)));
                    cartitems.setDiscount_price(Double.parseDouble(cursor.getString(8)));
                    cartitems.setTaxable(Integer.parseInt(cursor.getString(9)));
                    cartitems.setProductSubDetails(cursor.getString(10));
                    cartitemslist.add(cartitems);


                } while (cursor.moveToNext());
            }

            cursor.close();

            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }
        return cartitemslist;
    }
    // returns the cart grand total
    public double getGrandTotal() {
        OpenDataBase();
        double grandtot = 0;
        try {

            // With no rows, SUM yields NULL, which the isNull check turns into a result of 0.
            // Example: rows (quantity 2, price 50) and (quantity 1, price 30) give 130.
            String selectQuery = "SELECT SUM(quantity*price) FROM " + CART;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                do {
                    grandtot = Double.parseDouble(cursor.getString(0));
                    BigDecimal roundfinalgrandtot = new BigDecimal(cursor.getString(0));
                    roundfinalgrandtot = roundfinalgrandtot.movePointRight(2);
                    roundfinalgrandtot = roundfinalgrandtot.round(MathContext.UNLIMITED);
                    roundfinalgrandtot = roundfinalgrandtot.movePointLeft(2);
                    roundfinalgrandtot = roundfinalgrandtot.setScale(2, RoundingMode.DOWN);


                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }
        return grandtot;
    }


    /**
     * Deletes one row by its cart_id and leaves the handle open.
     */
    public void CancelProduct(int cart_id) {

        String delete="DELETE FROM "+CART+" where "+CART_ID+"= "+cart_id;
        OpenDataBase();
        db.execSQL(delete);

    }

    /**
     * The lookup is by product only, so if several users hold the product, the loop keeps the last
     * matching row's image. With no match, the method returns the empty string.
     */
    public String GetCartImageByProductId(int productId) {
        OpenDataBase();
        String productImage ="";
        try {

            String selectQuery = "SELECT "+PRODUCT_IMAGE+" FROM " + CART+" where product_id= "+productId;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if(cursor!=null){
                if (cursor.moveToFirst()) {
                    do {
                        productImage=cursor.getString(0);


                    } while (cursor.moveToNext());
                }
            }

            cursor.close();

            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }

        return productImage;

    }

    /**
     * Same lookup as GetCartImageByProductId: the last matching row's name wins, and the empty
     * string means no match.
     */
    public String GetProductNameByProductId(int productId) {
        OpenDataBase();
        String productName ="";
        try {

            String selectQuery = "SELECT "+PRODUCT_NAME+" FROM " + CART+" where product_id= "+productId;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if(cursor!=null){
                if (cursor.moveToFirst()) {
                    do {
                        productName=cursor.getString(0);


                    } while (cursor.moveToNext());
                }
            }

            cursor.close();

            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }

        return productName;
    }


    /**
     * The money the discounts take off the cart: each item's price less its discounted price,
     * times its quantity.
     */
    public double getTotalDiscount() {
        OpenDataBase();
        double totaldiscount = 0;
        try {

            // Example: price 200, discount_price 180 and quantity 2 contribute 2*(200-180) = 40.
            // Rows without a discount add 0, because AddToCart stores their discount_price equal
            // to price.
            String selectQuery = "SELECT SUM(quantity*(price-discount_price)) FROM " + CART;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                do {
                    totaldiscount = Double.parseDouble(cursor.getString(0));
                    BigDecimal roundfinalgrandtot = new BigDecimal(cursor.getString(0));
                    roundfinalgrandtot = roundfinalgrandtot.movePointRight(2);
                    roundfinalgrandtot = roundfinalgrandtot.round(MathContext.UNLIMITED);
                    roundfinalgrandtot = roundfinalgrandtot.movePointLeft(2);
                    roundfinalgrandtot = roundfinalgrandtot.setScale(2, RoundingMode.DOWN);


                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }
        return totaldiscount;

    }
    // returns the cart total at discounted prices
    public double getDiscountedTotalPrice() {
        OpenDataBase();
        double subtotal = 0;
        try {

            // Example: quantity 2 at discount_price 180 plus quantity 1 at 30 gives 390.
            // Undiscounted rows count at full price, since their discount_price equals price.
            String selectQuery = "SELECT SUM(quantity*discount_price) FROM " + CART;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                do {
                    subtotal = Double.parseDouble(cursor.getString(0));
                    BigDecimal roundfinalgrandtot = new BigDecimal(cursor.getString(0));
                    roundfinalgrandtot = roundfinalgrandtot.movePointRight(2);
                    roundfinalgrandtot = roundfinalgrandtot.round(MathContext.UNLIMITED);
                    roundfinalgrandtot = roundfinalgrandtot.movePointLeft(2);
                    roundfinalgrandtot = roundfinalgrandtot.setScale(2, RoundingMode.DOWN);


                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }
        return subtotal;
    }


    /**
     * Sums quantity times full price only over rows whose taxable column is 0, so rows with any
     * other flag value are left out. When nothing matches, the result is 0.
     */
    public double getTotalPriceForTaxable() {
        OpenDataBase();
        double grandtot = 0;
        try {

            String selectQuery = "SELECT SUM(quantity*price) FROM " + CART +" where taxable= 0";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                do {
                    grandtot = Double.parseDouble(cursor.getString(0));
                    BigDecimal roundfinalgrandtot = new BigDecimal(cursor.getString(0));
                    roundfinalgrandtot = roundfinalgrandtot.movePointRight(2);
                    roundfinalgrandtot = roundfinalgrandtot.round(MathContext.UNLIMITED);
                    roundfinalgrandtot = roundfinalgrandtot.movePointLeft(2);
                    roundfinalgrandtot = roundfinalgrandtot.setScale(2, RoundingMode.DOWN);


                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }
        return grandtot;
    }


    /**
     * Uses the same taxable = 0 filter as getTotalPriceForTaxable but sums discount_price. The
     * difference between the two results is the discount on those rows alone.
     */
    public double getTaxableDiscountedTotalPrice() {
        OpenDataBase();
        double subtotal = 0;
        try {

            String selectQuery = "SELECT SUM(quantity*discount_price) FROM " + CART +" where taxable= 0";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                do {
                    subtotal = Double.parseDouble(cursor.getString(0));
                    BigDecimal roundfinalgrandtot = new BigDecimal(cursor.getString(0));
                    roundfinalgrandtot = roundfinalgrandtot.movePointRight(2);
                    roundfinalgrandtot = roundfinalgrandtot.round(MathContext.UNLIMITED);
                    roundfinalgrandtot = roundfinalgrandtot.movePointLeft(2);
                    roundfinalgrandtot = roundfinalgrandtot.setScale(2, RoundingMode.DOWN);


                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();

            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }
        return subtotal;
    }

}
