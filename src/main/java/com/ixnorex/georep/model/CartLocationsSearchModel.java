/*
 * Caches location records in a SQLite table so they can be searched by name and listed. Insert and
 * update write rows built from a MapDataObject, isCartLocationExist and deleteRow work by locId,
 * and the query methods turn rows back into MapDataObject lists or plain name lists. locId is not
 * a key, so the table can hold several rows with one id. isCartLocationExist lets a caller check
 * before inserting. Each data method opens the handle first, and the static handle means one
 * instance's open or close replaces or ends the handle every other instance sees.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class CartLocationsSearchModel {
    /**
     * The helper uses this string as the database name as well, so the table has its own database
     * file.
     */
    public static final String CARTLOCATIONTABLE = "CartLocationTable";
    public static final String LOCATION_ID = "locId";
    public static final String PINCODE = "pincode";

    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    public static final String STREET_ADRESS = "street_address";
    public static final String LOCATION_NAME = "location_name";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "logitude";
    public static final String STATE = "state";
    public static final String CART_LOCATION_TYPE = "cart_loaction_type";
    public static final String REGION = "region";



    /**
     * Readers take columns by position, locId at 0 through region at 10. region comes last because
     * version 1 databases gain it through ALTER TABLE, which appends. New columns must go at the
     * end here and in any upgrade, so fresh and upgraded databases keep the same indexes.
     */
    private static String create_table = "create table " + CARTLOCATIONTABLE +
            "(" +

            LOCATION_ID + " integer," +
            LOCATION_NAME + " Text," +
            STREET_ADRESS + " Text," +
            CITY + " Text," +
            STATE + " Text," +
            COUNTRY + " Text," +

            LATITUDE + " Text," +
            LONGITUDE + " Text," +
            PINCODE + " Text," +  CART_LOCATION_TYPE +  " Text," + REGION + " Text" +
            ");";

    private DataBase databasehelper;
    /**
     * Shared across instances: one instance's close affects the others.
     */
    private static SQLiteDatabase db;
    public static final String LOCATION_DATABASE_NAME = "weekDatabase";

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public CartLocationsSearchModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * No existence check is made, so inserting the same locId twice leaves two rows.
     */
    public void insert_cart_locations(MapDataObject location_table) {

        OpenDataBase();

        ContentValues values = new ContentValues();

        values.put(LOCATION_ID, location_table.getLocation_id());
        values.put(LOCATION_NAME, location_table.getLocation_name());
        values.put(STREET_ADRESS, location_table.getStreet_address());
        values.put(CITY, location_table.getCity());
        values.put(STATE, location_table.getState());
        values.put(COUNTRY, location_table.getCountry());
        values.put(LATITUDE, location_table.getLatitude());
        values.put(LONGITUDE, location_table.getLongitude());
        values.put(PINCODE, location_table.getPincode());
        values.put(CART_LOCATION_TYPE,location_table.getCart_location_type());
        values.put(REGION,location_table.getRegion());


        db.insert(CARTLOCATIONTABLE, null, values);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();

    }

    /**
     * Removes all rows but keeps the table and its schema.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + CARTLOCATIONTABLE);
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, CARTLOCATIONTABLE , null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // True only when upgrading to exactly version 2 from version 1. Any other target
            // version runs no statement.
            if(newVersion == 2 && newVersion> oldVersion){

                // Rows already present on a version 1 database get '' as their region.
                db.execSQL("ALTER TABLE "+CARTLOCATIONTABLE+" ADD COLUMN "+REGION+" Text DEFAULT '' ");
            }
        }
    }
    /**
     * The pattern is passed as a bound argument to "location_name LIKE ?", so names containing
     * the search term match. Cart type and region are not read.
     */
    public ArrayList<MapDataObject> getLocationNameBySearch(String searchTerm) {
        ArrayList<MapDataObject> obj = new ArrayList<>();
        OpenDataBase();
        // A null projection returns every column in table order. For "park" the bound pattern is
        // "%park%", which matches "Central Park Mall", since SQLite's LIKE ignores case for ASCII
        // letters.
        Cursor c = db.query(CARTLOCATIONTABLE, null, LOCATION_NAME + " LIKE ?", new String[]{"%" + searchTerm + "%"}, null, null, null, null);
        // With no match, moveToFirst returns false and the list stays empty.
        if (c != null && c.moveToFirst()) {
            do {
                MapDataObject locationTable = new MapDataObject();
                locationTable.setLocation_id(Integer.parseInt(c.getString(0)));
                locationTable.setLocation_name(c.getString(1));
                locationTable.setStreet_address(c.getString(2));
                locationTable.setCity(c.getString(3));
                locationTable.setState(c.getString(4));
                locationTable.setCountry(c.getString(5));
                locationTable.setLatitude(c.getString(6));
                locationTable.setLongitude(c.getString(7));
                locationTable.setPincode(c.getString(8));
                obj.add(locationTable);
            } while (c.moveToNext());
        }

        c.close();
        CloseDataBase();
        return obj;
    }


    public ArrayList<String> getDistinctLocations() {
        OpenDataBase();

        ArrayList<String> locationlist = new ArrayList<>();
        // DISTINCT collapses repeated names, and any rows with a NULL name become a single null
        // entry.
        String my_query = "SELECT  DISTINCT location_name FROM " + CartLocationsSearchModel.CARTLOCATIONTABLE;
        try {
            // An exception is logged, and the names gathered before it are still returned.
            Cursor cursor = db.rawQuery(my_query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    locationlist.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }

        CloseDataBase();
        return locationlist;
    }


    public ArrayList<MapDataObject> getAllCartSearchLocations() {
        OpenDataBase();

        ArrayList<MapDataObject> locationlist = new ArrayList<>();
        Cursor cursor = null;

        try {
            // GROUP BY yields one row per distinct name, and SQLite takes the other columns from
            // one of the grouped rows. Two "Depot" rows with ids 5 and 9 give a single entry
            // carrying the fields of one of them.
            String selectQuery = "SELECT  * FROM " + CARTLOCATIONTABLE +" GROUP BY "+ LOCATION_NAME;
            Log.e("query", selectQuery);

            cursor = db.rawQuery(selectQuery, null);

            // An empty table gives an empty list, and a failure part way through returns the
            // entries read before it.
            if (cursor.moveToFirst()) {
                do {
                    MapDataObject loctable = new MapDataObject();
                    loctable.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    loctable.setLocation_name(cursor.getString(1));
                    loctable.setStreet_address(cursor.getString(2));
                    loctable.setCity(cursor.getString(3));
                    loctable.setState(cursor.getString(4));
                    loctable.setCountry(cursor.getString(5));
                    loctable.setLatitude(cursor.getString(6));
                    loctable.setLongitude(cursor.getString(7));
                    loctable.setPincode(cursor.getString(8));
                    loctable.setCart_location_type(cursor.getString(9));
                    loctable.setRegion(cursor.getString(10));

                    locationlist.add(loctable);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            CloseDataBase();
        }
        return locationlist;
    }

    /**
     * Rows are matched on the location_id argument, but locId is set from the object, so the
     * update can change a row's id. Every row with the old id receives the same values.
     */
    public void update_cart_locations(MapDataObject location_table, int location_id) {

        OpenDataBase();

        ContentValues values = new ContentValues();

        values.put(LOCATION_ID, location_table.getLocation_id());
        values.put(LOCATION_NAME, location_table.getLocation_name());
        values.put(STREET_ADRESS, location_table.getStreet_address());
        values.put(CITY, location_table.getCity());
        values.put(STATE, location_table.getState());
        values.put(COUNTRY, location_table.getCountry());
        values.put(LATITUDE, location_table.getLatitude());
        values.put(LONGITUDE, location_table.getLongitude());
        values.put(PINCODE, location_table.getPincode());
        values.put(CART_LOCATION_TYPE,location_table.getCart_location_type());
        values.put(REGION,location_table.getRegion());


        db.update(CARTLOCATIONTABLE,values,LOCATION_ID + "= " + location_id,null);

        CloseDataBase();
    }


    /**
     * Returns true when at least one row carries this locId; the cursor and database are closed on
     * both paths.
     */
    public boolean isCartLocationExist(int location_id) {
        OpenDataBase();

        boolean answer;
        String query = "SELECT * FROM " + CARTLOCATIONTABLE + " WHERE " +
                LOCATION_ID + " = " + location_id + " ;";
        Cursor c = db.rawQuery(query, null);
        if (c != null && c.getCount() > 0) {
            answer = true;
            c.close();
            CloseDataBase();
            return answer;
        }

        answer = false;
        c.close();
        CloseDataBase();
        return answer;
    }

    /**
     * Deletes every row with this locId; an id with no rows changes nothing.
     */
    public void deleteRow(int location_id) {
        OpenDataBase();

        String whereClause = LOCATION_ID + " = "+location_id;

        db.delete(CARTLOCATIONTABLE,whereClause,null);

        CloseDataBase();
    }
}
