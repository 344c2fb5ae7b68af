/*
 * Keeps map locations offline in a single SQLite table and reads them back as
 * MapOfflineLocationsModel or MapDataObject lists, plus two counts. Each public method first calls
 * OpenDataBase to set the shared static db handle, then runs one statement, and most close it
 * again. Calls are therefore meant to run one at a time. insertMapOfflineLocations writes 20
 * columns per row, and the readers map cursor positions back to fields in the order fixed by
 * create_table. Read failures are caught and logged, and the method returns whatever it had
 * collected.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class MapOfflineLocationsDbModel {

    /**
     * Static, so every instance and every call shares one handle. An OpenDataBase anywhere
     * replaces the handle another caller may still be using, and CloseDataBase closes whichever
     * handle was opened last.
     */
    private static SQLiteDatabase db;

    // table name
    public static final String MAPOFFLINELOCATION_TABLE = "MapOfflineLocationTable";
    // Table Columns names

    public static final String LOCATION_ID = "location_id";
    public static final String LOCATION_NAME = "location_name";
    public static final String STREET_ADRESS = "street_address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String LATITUDE = "latitude";
    /**
     * The stored column name is spelled 'logitude'. Queries must go through this constant, because
     * SQL naming a column 'longitude' would not match the table.
     */
    public static final String LONGITUDE = "logitude";
    public static final String PINCODE = "pincode";
    public static final String LOCATION_IMAGE_IN_LOCATION = "location_image";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String CUSTOM_FIELD2 = "custom_field2";
    public static final String GROUP_IN_LOCATION = "group_in_location";
    public static final String GROUP_SPLIT_IN_LOCATION = "group_split_in_location";
    public static final String PRICE_LIST = "price_list";
    public static final String TOTAL_COUNT = "total_count";
    public static final String LOCATION_TYPE = "location_type";
    public static final String LOCATION_GROUP = "location_group";
    public static final String REGION = "region";
    /**
     * Not one of the columns in create_table. The readers put the location_type text into
     * MapDataObject.allLocations instead.
     */
    public static final String ALLOCATIOSSTRING = "allLocations";

    /**
     * The helper passes MAPOFFLINELOCATION_TABLE, not this value, as the database file name.
     */
    public static final String LOCATION_DATABASE_NAME = "weekDatabase";

    /**
     * Column order here fixes the cursor indexes the readers use: 0 location_id, 16 total_count,
     * 17 location_type, 18 location_group, 19 region. There is no primary key or unique
     * constraint, so inserting the same location twice stores two rows. Adding or reordering
     * columns shifts every index used in the readers.
     */
    private static String create_table = "create table "+MAPOFFLINELOCATION_TABLE+
            "("+LOCATION_ID+" integer,"+LOCATION_NAME+" Text,"+STREET_ADRESS+" Text,"+CITY+" Text,"+STATE+" Text,"+COUNTRY+" Text,"+LATITUDE+
            " Text,"+LONGITUDE+" Text,"+PINCODE+" Text,"+LOCATION_IMAGE_IN_LOCATION+" Text,"+CUSTOM_FIELD+
            " Text,"+CUSTOM_FIELD1+" Text,"+CUSTOM_FIELD2+" Text,"+GROUP_IN_LOCATION+
            " Text,"+GROUP_SPLIT_IN_LOCATION+" Text,"+PRICE_LIST+" Text,"+TOTAL_COUNT+" integer,"+LOCATION_TYPE+" Text,"+LOCATION_GROUP+" Text,"+REGION+" Text );";

    private DataBase databasehelper;

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {

            // The file name equals the table name and the schema version is 1. Raising the version
            // runs onUpgrade, which discards every stored row.
            super(context, MAPOFFLINELOCATION_TABLE, null, 1);
        }

        /**
         * Runs only when the database file does not exist yet, during the first
         * getWritableDatabase call.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(create_table);
            // Echoes the DDL to standard output, which Android routes to the log.
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The table dropped here is MAPOFFLINELOCATION_TABLE, so onCreate below recreates it.
            String drop_table = "DROP TABLE IF EXISTS " + MAPOFFLINELOCATION_TABLE;
            db.execSQL(drop_table);
            onCreate(db);

        }
    }

    public MapOfflineLocationsDbModel(Context context) {
        // Only builds the helper. The file is not opened or created until OpenDataBase runs.
        databasehelper = new DataBase(context);

    }

    /**
     * getWritableDatabase creates the file and runs onCreate on first use, and otherwise returns
     * an open handle. The result replaces the static db.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();

    }

    /**
     * Appends one row per call with no duplicate check. The model's total count and location type
     * land in total_count and location_type, which the count and filter queries read later. A
     * failed insert returns -1, and the method still closes and returns normally.
     */
    public void insertMapOfflineLocations(MapOfflineLocationsModel mapofflinelocations) {
        OpenDataBase();
        ContentValues cvtablePreRouteLocation = new ContentValues();


        cvtablePreRouteLocation.put(LOCATION_ID, mapofflinelocations.getLocation_id());
        cvtablePreRouteLocation.put(LOCATION_NAME, mapofflinelocations.getLocation_name());
        cvtablePreRouteLocation.put(STREET_ADRESS, mapofflinelocations.getStreet_address());
        cvtablePreRouteLocation.put(CITY, mapofflinelocations.getCity());
        cvtablePreRouteLocation.put(STATE, mapofflinelocations.getState());
        cvtablePreRouteLocation.put(COUNTRY, mapofflinelocations.getCountry());
        cvtablePreRouteLocation.put(LATITUDE, mapofflinelocations.getLatitude());
        cvtablePreRouteLocation.put(LONGITUDE, mapofflinelocations.getLongitude());
        cvtablePreRouteLocation.put(PINCODE, mapofflinelocations.getPincode());
        cvtablePreRouteLocation.put(LOCATION_IMAGE_IN_LOCATION, mapofflinelocations.getLocation_image());
        cvtablePreRouteLocation.put(CUSTOM_FIELD, mapofflinelocations.getCustomField());
        cvtablePreRouteLocation.put(CUSTOM_FIELD1, mapofflinelocations.getCustomField1());
        cvtablePreRouteLocation.put(CUSTOM_FIELD2, mapofflinelocations.getCustomField2());
        cvtablePreRouteLocation.put(GROUP_IN_LOCATION, mapofflinelocations.getGroup());
        cvtablePreRouteLocation.put(GROUP_SPLIT_IN_LOCATION, mapofflinelocations.getGroupSplit());
        cvtablePreRouteLocation.put(PRICE_LIST, mapofflinelocations.getPriceList());
        cvtablePreRouteLocation.put(TOTAL_COUNT, mapofflinelocations.getTotalCount());
        cvtablePreRouteLocation.put(LOCATION_TYPE, mapofflinelocations.getLocation_type());
        cvtablePreRouteLocation.put(LOCATION_GROUP, mapofflinelocations.getLocationGroup());
        cvtablePreRouteLocation.put(REGION, mapofflinelocations.getRegion());


        db.insert(MAPOFFLINELOCATION_TABLE, null, cvtablePreRouteLocation);

        CloseDataBase();

    }

    /**
     * db is null until OpenDataBase has run once, so calling this first throws
     * NullPointerException.
     */
    public void CloseDataBase() {
        db.close();

    }

    /**
     * Deletes every row but leaves db open, unlike the other public methods.
     */
    public void clearTable() {
        OpenDataBase();

        db.execSQL("delete from " + MAPOFFLINELOCATION_TABLE);

    }
    public ArrayList<String> getDistinctLocations() {
        OpenDataBase();
        ArrayList<String> all_contact = new ArrayList<String>();
        try {
            // DISTINCT collapses rows with the same name. For rows named A, A, B the list is [A,
            // B] in cursor order, and rows with a NULL name add one null entry.
            final String query = "SELECT  DISTINCT "+LOCATION_NAME+" FROM " + MAPOFFLINELOCATION_TABLE;
             Cursor cursor = db.rawQuery(query, null);

            if (cursor != null && cursor.moveToFirst()) {
                do{

                    // Adding contact to list
                    all_contact.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            // On error, the list built so far is still returned and the handle still closes,
            // because CloseDataBase sits after the catch.
            Log.e("all_contact", "" + e);
        }

        CloseDataBase();
        return all_contact;
    }
    public ArrayList<MapOfflineLocationsModel> getAllMapOfflineLocations() {
        OpenDataBase();
        ArrayList<MapOfflineLocationsModel> all_contact = new ArrayList<MapOfflineLocationsModel>();
        try {
            final String query = "SELECT  * FROM " + MAPOFFLINELOCATION_TABLE;
            final Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {

                do {
                    MapOfflineLocationsModel contact = new MapOfflineLocationsModel();
                    // Integer.parseInt throws on a NULL id here or a NULL total_count at column
                    // 16. The catch then returns the rows read so far and skips every close call.
                    contact.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    contact.setLocation_name(cursor.getString(1));
                    contact.setStreet_address(cursor.getString(2));
                    contact.setCity(cursor.getString(3));
                    contact.setState(cursor.getString(4));
                    contact.setCountry(cursor.getString(5));
                    contact.setLatitude(cursor.getString(6));
                    contact.setLongitude(cursor.getString(7));
                    contact.setPincode(cursor.getString(8));
                    contact.setLocation_image(cursor.getString(9));
                    contact.setCustomField(cursor.getString(10));
                    contact.setCustomField1(cursor.getString(11));
                    contact.setCustomField2(cursor.getString(12));
                    contact.setGroup(cursor.getString(13));
                    contact.setGroupSplit(cursor.getString(14));
                    contact.setPriceList(cursor.getString(15));
                    contact.setTotalCount(Integer.parseInt(cursor.getString(16)));
                    contact.setLocation_type(cursor.getString(17));
                    contact.setLocationGroup(cursor.getString(18));
                    contact.setRegion(cursor.getString(19));
                    // Adding contact to list
                    all_contact.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }

        return all_contact;
    }

    /**
     * Filters rows on the location_type column value 'all_locations'. Any SQL or parse error is
     * logged and a possibly empty or partial list is returned.
     */
    public ArrayList<MapDataObject> getAllLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> all_contact = new ArrayList<MapDataObject>();
        try {
            // The literal is compared exactly, so a row matches only if it was inserted with
            // 'all_locations' spelled and cased the same way.
            final String query = "SELECT  * FROM " + MAPOFFLINELOCATION_TABLE +" where "+ LOCATION_TYPE +"= "+"'all_locations'";
            final Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {

                do {
                    MapDataObject contact = new MapDataObject();
                    contact.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    contact.setLocation_name(cursor.getString(1));
                    contact.setStreet_address(cursor.getString(2));
                    contact.setCity(cursor.getString(3));
                    contact.setState(cursor.getString(4));
                    contact.setCountry(cursor.getString(5));
                    contact.setLatitude(cursor.getString(6));
                    contact.setLongitude(cursor.getString(7));
                    contact.setPincode(cursor.getString(8));
                    contact.setLocation_image(cursor.getString(9));
                    contact.setCustom_field(cursor.getString(10));
                    contact.setCustom_field1(cursor.getString(11));
                    contact.setCustom_field2(cursor.getString(12));
                    contact.setGroup(cursor.getString(13));
                    contact.setGroup_split(cursor.getString(14));
                    contact.setPrice_list(cursor.getString(15));
                    contact.setCount(Integer.parseInt(cursor.getString(16)));
                    // Column 17 is location_type, so allLocations receives 'all_locations'.
                    // location_group and region (18 and 19) are not read.
                    contact.setAllLocations(cursor.getString(17));
                    // Adding contact to list
                    all_contact.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }

        return all_contact;
    }

    public ArrayList<MapDataObject> getFiftyRadiusLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> all_contact = new ArrayList<MapDataObject>();
        try {
            // Same column mapping as getAllLocationsStringBased; only the filter literal differs.
            final String query = "SELECT  * FROM " + MAPOFFLINELOCATION_TABLE +" where "+ LOCATION_TYPE +"= "+"'fifty_locations'";
            final Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {

                do {
                    MapDataObject contact = new MapDataObject();
                    contact.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    contact.setLocation_name(cursor.getString(1));
                    contact.setStreet_address(cursor.getString(2));
                    contact.setCity(cursor.getString(3));
                    contact.setState(cursor.getString(4));
                    contact.setCountry(cursor.getString(5));
                    contact.setLatitude(cursor.getString(6));
                    contact.setLongitude(cursor.getString(7));
                    contact.setPincode(cursor.getString(8));
                    contact.setLocation_image(cursor.getString(9));
                    contact.setCustom_field(cursor.getString(10));
                    contact.setCustom_field1(cursor.getString(11));
                    contact.setCustom_field2(cursor.getString(12));
                    contact.setGroup(cursor.getString(13));
                    contact.setGroup_split(cursor.getString(14));
                    contact.setPrice_list(cursor.getString(15));
                    contact.setCount(Integer.parseInt(cursor.getString(16)));
                    // Here too column 17 goes to allLocations, so these objects hold
                    // 'fifty_locations' there and leave fiftyradiuslocations null.
                    contact.setAllLocations(cursor.getString(17));
                    // Adding contact to list
                    all_contact.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }

        return all_contact;
    }
    /**
     * Reads total_count from every row and keeps overwriting, so the result is the value of the
     * last row the cursor returns. Rows holding 5, 5 and 7 in that order give 7. An empty table
     * gives 0. A NULL that makes parseInt throw leaves the last value parsed before it, or 0 if it
     * was the first row.
     */
    public int getTotalCount() {
        OpenDataBase();
        int countVariable = 0;
        try {
            final String query = "SELECT " + TOTAL_COUNT + " FROM " + MAPOFFLINELOCATION_TABLE;
            final Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {

                do {

                    countVariable =  Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }

        return countVariable;
    }

    public int getAllLocationsSearchCount() {
        OpenDataBase();
        int countVariable = 0;
        try {
            // COUNT(*) returns exactly one row, so the loop body runs once. Rows of other location
            // types, such as 'fifty_locations', are not counted.
            final String query = "SELECT COUNT(*) FROM " + MAPOFFLINELOCATION_TABLE +" where "+ LOCATION_TYPE +"= "+"'all_locations'";
            final Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {

                do {

                    countVariable =  Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();
            CloseDataBase();
        } catch (Exception e) {
            // Any failure here leaves the result at 0, the same value an empty match gives.
            Log.e("locccccccccc", "" + e);
        }

        return countVariable;
    }
}
