/*
 * Stores additional-device records in one SQLite table, kept in a database file named after that
 * table. It supports insert, update, an existence check, delete and two list queries. Every method
 * opens a writable handle into the static db field through the nested helper, and all except
 * clearTable close it before returning. All six columns are text, so rows come back through
 * getString by position without parsing, and lookups by id or location bind the value as a query
 * argument.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.AdditionalDeviceModel;

import java.util.ArrayList;

public class AdditionalDevicesDatabase {

    public static final String ADDITIONAL_DEVICE_TABLE = "additional_device_table";
    public static final String LOCATION_ADDITIONALDEVICE_ID = "location_additionaldevice_id";
    /**
     * MSISDN values live in a column named location_dropdownoption and IMEI values in one named
     * answers; only these constants connect each field to its column.
     */
    public static final String MSISDN = "location_dropdownoption";
    public static final String IMEI = "answers";
    public static final String DEVICE_TYPE = "device_type";
    public static final String LOCATION_ID = "location_id";
    public static final String DELETE_STATUS = "delete_status";

    /**
     * One handle is shared by every instance; each OpenDataBase call replaces it and CloseDataBase
     * closes the current one.
     */
    private static SQLiteDatabase db;
    /**
     * No column is a key, so nothing prevents two rows with the same location_additionaldevice_id;
     * positions 0 to 5 here match the getString indexes in the readers.
     */
    private static String create_table = "create table " + ADDITIONAL_DEVICE_TABLE + "(" + LOCATION_ADDITIONALDEVICE_ID + " Text," + MSISDN + " Text," + IMEI + " Text," + DEVICE_TYPE + " Text," + LOCATION_ID + " Text," + DELETE_STATUS + " Text);";
    private DataBase databasehelper;

    public AdditionalDevicesDatabase(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Deletes every row and, unlike the other methods, leaves the handle open.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + ADDITIONAL_DEVICE_TABLE);
    }

    /**
     * Appends a row without checking for an existing id, so a second insert with the same id adds
     * a duplicate.
     */
    public void insert_additional_device(AdditionalDeviceModel additionalDeviceModel) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(LOCATION_ADDITIONALDEVICE_ID, additionalDeviceModel.getLocation_additionaldevice_id());
        cv.put(MSISDN, additionalDeviceModel.getMSISDN());
        cv.put(IMEI, additionalDeviceModel.getIMEI());
        cv.put(DEVICE_TYPE, additionalDeviceModel.getDevice_type());
        cv.put(LOCATION_ID, additionalDeviceModel.getLocation_id());
        cv.put(DELETE_STATUS, additionalDeviceModel.getDelete_status());

        db.insert(ADDITIONAL_DEVICE_TABLE, null, cv);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns every row whatever its delete_status, with no ordering clause; an empty table gives
     * an empty list.
     */
    public ArrayList<AdditionalDeviceModel> getAllAdditionalDevices() {
        ArrayList<AdditionalDeviceModel> contactList = new ArrayList<AdditionalDeviceModel>();
        OpenDataBase();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + ADDITIONAL_DEVICE_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AdditionalDeviceModel additionalDeviceModel = new AdditionalDeviceModel();
                additionalDeviceModel.setLocation_additionaldevice_id(cursor.getString(0));
                additionalDeviceModel.setMSISDN(cursor.getString(1));
                additionalDeviceModel.setIMEI(cursor.getString(2));
                additionalDeviceModel.setDevice_type(cursor.getString(3));
                additionalDeviceModel.setLocation_id(cursor.getString(4));
                additionalDeviceModel.setDelete_status(cursor.getString(5));
                contactList.add(additionalDeviceModel);

            } while (cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();
        // return contact list
        return contactList;
    }

    /**
     * String.valueOf on a null loc_id yields the text null, so a null argument matches only rows
     * whose location_id is that four-letter string.
     */
    public ArrayList<AdditionalDeviceModel> getAllAdditionalDevicesBasedOnLocationId(String loc_id) {
        ArrayList<AdditionalDeviceModel> contactList = new ArrayList<AdditionalDeviceModel>();
        OpenDataBase();

        Cursor cursor = db.query(ADDITIONAL_DEVICE_TABLE, null, LOCATION_ID + " = ?", new String[]{String.valueOf(loc_id)}, null, null, null, null);


        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AdditionalDeviceModel additionalDeviceModel = new AdditionalDeviceModel();
                additionalDeviceModel.setLocation_additionaldevice_id(cursor.getString(0));
                additionalDeviceModel.setMSISDN(cursor.getString(1));
                additionalDeviceModel.setIMEI(cursor.getString(2));
                additionalDeviceModel.setDevice_type(cursor.getString(3));
                additionalDeviceModel.setLocation_id(cursor.getString(4));
                additionalDeviceModel.setDelete_status(cursor.getString(5));
                contactList.add(additionalDeviceModel);

            } while (cursor.moveToNext());
        }
        cursor.close();

        CloseDataBase();
        // return contact list
        return contactList;
    }

    /**
     * Rewrites all six columns of every row whose id equals location_additionaldevice_id, so the
     * id itself changes when the model carries a different one; no row is added when none match.
     */
    public void update_additional_device(AdditionalDeviceModel additionalDeviceModel, String location_additionaldevice_id) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(LOCATION_ADDITIONALDEVICE_ID, additionalDeviceModel.getLocation_additionaldevice_id());
        cv.put(MSISDN, additionalDeviceModel.getMSISDN());
        cv.put(IMEI, additionalDeviceModel.getIMEI());
        cv.put(DEVICE_TYPE, additionalDeviceModel.getDevice_type());
        cv.put(LOCATION_ID, additionalDeviceModel.getLocation_id());
        cv.put(DELETE_STATUS, additionalDeviceModel.getDelete_status());
        db.update(ADDITIONAL_DEVICE_TABLE, cv, LOCATION_ADDITIONALDEVICE_ID + "= ? ", new String[]{String.valueOf(location_additionaldevice_id)});
        CloseDataBase();

    }

    /**
     * True when at least one row has this id; a query error propagates, since nothing is caught.
     */
    public boolean isAdditionalDeviceExist(String location_additionaldevice_id) {
        OpenDataBase();

        String query = "SELECT * FROM " + ADDITIONAL_DEVICE_TABLE + " WHERE " + LOCATION_ADDITIONALDEVICE_ID + " = ?;";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(location_additionaldevice_id)});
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
     * Deletes every row with this id, which can be more than one because the id is not unique.
     */
    public void deleteRow(String location_additionaldevice_id) {
        OpenDataBase();
        db.delete(ADDITIONAL_DEVICE_TABLE, LOCATION_ADDITIONALDEVICE_ID + " = ?", new String[]{String.valueOf(location_additionaldevice_id)});
        CloseDataBase();
    }

    /**
     * Helper for version 1 of the file named by ADDITIONAL_DEVICE_TABLE; onCreate runs only when
     * the file is first created.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, AdditionalDevicesDatabase.ADDITIONAL_DEVICE_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(create_table);

            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            // Dropping the table before recreating it discards all stored devices on any version
            // change.
            arg0.execSQL("DROP TABLE IF EXISTS " + ADDITIONAL_DEVICE_TABLE);
            onCreate(arg0);

        }

    }
}
