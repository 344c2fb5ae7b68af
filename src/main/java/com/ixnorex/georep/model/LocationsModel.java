/*
 * Stores location records in weekTable, whose integer matchId key comes from the caller. Each
 * method opens the class's own static connection, queries or writes, and then closes it, except
 * clearTable. Rows are read into MapDataObject by column position, in the order that create_table
 * sets. The helper names the database file after the table, so these rows sit apart from the visit
 * records in their own file.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class LocationsModel {
	private DataBase databasehelper;
	private static SQLiteDatabase db;
	public static final String LOCATION_DATABASE_NAME = "weekDatabase";
	public static final String LOCATION_TABLE1 = "weekTable";
	public static final String LOCATION_ID = "matchId";
	public static final String LOCATION_NAME = "location_name";
	public static final String STREET_ADRESS = "street_address";
	public static final String CITY = "city";
	public static final String STATE = "state";
	public static final String COUNTRY = "country";
	public static final String LATITUDE = "latitude";
	/**
	 * The stored column name is "logitude"; any raw SQL has to use this constant's value and not
	 * the usual spelling.
	 */
	public static final String LONGITUDE = "logitude";
	public static final String PINCODE = "pincode";
	/**
	 * matchId is the primary key, so a second insert with an id already present is rejected.
	 * Coordinates and pincode are stored as text.
	 */
	private static String create_table = "create table " + LOCATION_TABLE1
			+ "(" + LOCATION_ID + " integer primary key autoincrement,"
			+ LOCATION_NAME + " Text," + STREET_ADRESS + " Text," + CITY
			+ " Text," + STATE + " Text," + COUNTRY + " Text,"
			+ LATITUDE + " Text," + LONGITUDE + " Text," + PINCODE + " Text" +
					");";

	public LocationsModel(Context context) {
		databasehelper = new DataBase(context);
	}

	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// The table name doubles as the database file name; a version above 1 would drop and
			// recreate the table through onUpgrade.
			super(context, LOCATION_TABLE1, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			database.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// Drops weekTable so create table can run again.
			database.execSQL("DROP TABLE IF EXISTS " + LOCATION_TABLE1);
			onCreate(database);
		}
	}

	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	/**
	 * The caller's location id is written explicitly, so autoincrement only applies if that value
	 * is null. A duplicate id makes db.insert return -1, and that result is not checked here.
	 */
	public void insert_locations(MapDataObject object) {
		OpenDataBase();
		ContentValues cv = new ContentValues();
		cv.put(LOCATION_ID, object.getLocation_id());
		cv.put(LOCATION_NAME, object.getLocation_name());
		cv.put(STREET_ADRESS, object.getStreet_address());
		cv.put(CITY, object.getCity());
		cv.put(STATE, object.getState());
		cv.put(COUNTRY, object.getCountry());
		cv.put(LATITUDE, object.getLatitude());
		cv.put(LONGITUDE, object.getLongitude());
		cv.put(PINCODE, object.getPincode());
		db.insert(LOCATION_TABLE1, null, cv);
		CloseDataBase();

	}

	public void CloseDataBase() {
		db.close();
	}

	public void clearTable() {
		// every other method closes the shared database, so reopen it first
		OpenDataBase();
		db.execSQL("delete from " + LOCATION_TABLE1);
	}

	/**
	 * Substring match on location_name: "mall" matches "City Mall", case-insensitively for ASCII
	 * letters. Any % or _ inside where acts as a wildcard. This method has no catch, so a parse
	 * error reaches the caller.
	 */
	public ArrayList<MapDataObject> getLocationNameBySearch(String where) {

		ArrayList<MapDataObject> locationslist = new ArrayList<MapDataObject>();
		OpenDataBase();

		Cursor getCursor = db.query(LOCATION_TABLE1, null, LOCATION_NAME
				+ " LIKE ?", new String[] { "%" + where + "%" }, null, null,
				null, null);

		if (getCursor != null) {
			if (getCursor.moveToFirst()) {
				do {
					MapDataObject object = new MapDataObject();
					// Index 0 is matchId; indexes 1 to 8 follow the create_table column order up
					// to pincode.
					object.setLocation_id(Integer.parseInt(getCursor
							.getString(0)));
					object.setLocation_name(getCursor.getString(1));
					object.setStreet_address(getCursor.getString(2));
					object.setCity(getCursor.getString(3));
					object.setState(getCursor.getString(4));
					object.setCountry(getCursor.getString(5));
					object.setLatitude(getCursor.getString(6));
					object.setLongitude(getCursor.getString(7));
					object.setPincode(getCursor.getString(8));
					locationslist.add(object);
				} while (getCursor.moveToNext());
			}
		}
		getCursor.close();
		CloseDataBase();
		return locationslist;

	}

	/**
	 * Returns each distinct location name once, in no guaranteed order. After an exception it
	 * still closes the database and returns the names gathered so far.
	 */
	public ArrayList<String> getDistinctLocations() {
		OpenDataBase();
		ArrayList<String> sort_locations = new ArrayList<String>();
		try {

			String selectQuery = "SELECT  DISTINCT "+ LOCATION_NAME +" FROM "+ LOCATION_TABLE1;
		
			Cursor cursorList = db.rawQuery(selectQuery, null);

			if (cursorList != null) {
				if (cursorList.moveToFirst()) {
					do {
						sort_locations.add(cursorList.getString(0));

					} while (cursorList.moveToNext());
				}
			}
			cursorList.close();

		} catch (Exception e) {
			Log.e("all_contact", e + "");

		}
		CloseDataBase();
		return sort_locations;
	}

	public ArrayList<MapDataObject> getAllLocations() {
		OpenDataBase();
		ArrayList<MapDataObject> allLocations = new ArrayList<MapDataObject>();
		try {

			String selectQuery = "SELECT  * FROM " + LOCATION_TABLE1;
			Cursor cursorList = db.rawQuery(selectQuery, null);
			// Unlike the search method, there is no null check on the cursor; a failure here ends
			// up in the catch below.
			if (cursorList.moveToFirst()) {
				do {
					MapDataObject object = new MapDataObject();
					object.setLocation_id(Integer.parseInt(cursorList.getString(0)));
				object.setLocation_name(cursorList.getString(1));
					object.setStreet_address(cursorList.getString(2));
					object.setCity(cursorList.getString(3));
					object.setState(cursorList.getString(4));
					object.setCountry(cursorList.getString(5));
					object.setLatitude(cursorList.getString(6));
					object.setLongitude(cursorList.getString(7));
					object.setPincode(cursorList.getString(8));
					allLocations.add(object);
				} while (cursorList.moveToNext());
			}

			cursorList.close();
			db.close();
			CloseDataBase();

			return allLocations;
		} catch (Exception e) {
			Log.e("locccccccccc", e + "");
			return allLocations;
		}
	}

}
