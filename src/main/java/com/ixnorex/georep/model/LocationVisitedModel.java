/*
 * Keeps visit records in a local SQLite table through the nested helper: a location id, check-in
 * and check-out text, a user id and a schedule id. Every data method first calls OpenDataBase to
 * set the static db field. Most of them then close it with CloseDataBase before they return. The
 * db field is static, so all instances share one handle, and a close by one instance affects the
 * others. Readers map cursor columns by position, in the order set by create_table, so the schema
 * and each reader must change together.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class LocationVisitedModel {
	private DataBase databasehelper;
	/**
	 * Shared by all instances; it holds whichever connection OpenDataBase fetched last, and
	 * CloseDataBase closes that one.
	 */
	private static SQLiteDatabase db;
	public static final String WEEK_DATABASE_NAME = "weekDatabase";
	public static final String LOCATIONVISITEDTABLE = "LocationsVisitedModel";
	public static final String ID = "id";
	public static final String LOCATION_ID = "location_id";
	public static final String CHECK_IN_TIME = "check_in_time";
	public static final String CHECK_OUT_TIME = "check_out_time";
	public static final String USER_ID = "user_id";
	public static final String SCHEDULE_ID = "schedule_id";
	/**
	 * id is a plain integer with no primary key or uniqueness, so several rows can share an id;
	 * the update, exists and delete methods all match on it.
	 */
	private static String create_table = "create table " + LOCATIONVISITEDTABLE
			+ "(" + ID + " integer," + LOCATION_ID
			+ " integer," + CHECK_IN_TIME
			+ " Text," + CHECK_OUT_TIME
			+ " Text," + USER_ID + " integer," + SCHEDULE_ID + " integer);";

	public LocationVisitedModel(Context context) {
		databasehelper = new DataBase(context);
	}

	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			// The database file is named after LOCATIONVISITEDTABLE, not WEEK_DATABASE_NAME;
			// raising the version number from 1 makes onUpgrade run on the next open.
			super(context, LOCATIONVISITEDTABLE, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			database.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// Drops this table so onCreate can run create table again.
			database.execSQL("DROP TABLE IF EXISTS " + LOCATIONVISITEDTABLE);
			// Any version bump discards every stored visit, because the table is dropped before it
			// is recreated.
			onCreate(database);
		}
	}

	public void OpenDataBase() {
		// The first call creates the file and runs onCreate; later calls give back the helper's
		// cached connection, reopened if it was closed.
		db = databasehelper.getWritableDatabase();
	}

	/**
	 * Unlike the other writers, this leaves the database open after deleting every row.
	 */
	public void clearTable() {
		OpenDataBase();
		db.execSQL("delete from " + LOCATIONVISITEDTABLE);
	}

	/**
	 * All six columns come from the model, id included, since the table generates no ids itself.
	 */
	public void insert_location_visited(LocationVisited model) {
		OpenDataBase();
		ContentValues cv = new ContentValues();
		cv.put(ID, model.getId());
		cv.put(LOCATION_ID, model.getLocation_id());
		cv.put(CHECK_IN_TIME, model.getCheck_in_time());
		cv.put(CHECK_OUT_TIME, model.getCheck_out_time());
		cv.put(USER_ID, model.getUser_id());
		cv.put(SCHEDULE_ID, model.getSchedule_id());
		db.insert(LOCATIONVISITEDTABLE, null, cv);
		CloseDataBase();
	}

	public void CloseDataBase() {
		db.close();
	}

	/*
	 * To get visited locations details
	 */
	public ArrayList<LocationVisited> getTotalVisitedLocations() {

		// This list is returned on both paths, so after an exception the caller gets the rows read
		// up to that point.
		ArrayList<LocationVisited> walkList = new ArrayList<LocationVisited>();
		OpenDataBase();
		try {
			String selectQuery = "SELECT  * FROM " + LOCATIONVISITEDTABLE;
			Cursor cursorList = db.rawQuery(selectQuery, null);
			Log.e("sssss", cursorList.getCount() + "");
			if (cursorList != null) {
				if (cursorList.moveToFirst()) {
					do {
						LocationVisited model = new LocationVisited();
						// Column indexes follow create_table: 0 id, 1 location_id, 2
						// check_in_time, 3 check_out_time, 4 user_id, 5 schedule_id. A null
						// integer column makes parseInt throw, which ends the read.
						model.setId(Integer.parseInt(cursorList.getString(0)));
						model.setLocation_id(Integer.parseInt(cursorList.getString(1)));
						model.setCheck_in_time (cursorList.getString(2));
						model.setCheck_out_time(cursorList.getString(3));
						model.setUser_id (
								Integer.parseInt(cursorList.getString(4)));
						model.setSchedule_id(
								Integer.parseInt(cursorList.getString(5)));
						walkList.add(model);
					} while (cursorList.moveToNext());
				}
			}
			cursorList.close();
			CloseDataBase();
			return walkList;
		} catch (Exception e) {
			// On this path the cursor and the database are left as they were.
			Log.e("locccccccccc", e + "");
			return walkList;
		}

	}
	
	
	/**
	 * Returns a flat list with two entries per matching row, location id then check-in text. Two
	 * matches give four strings, and even indexes hold ids. The check-in value must equal
	 * scheduleDate exactly, because "=" compares the whole text.
	 */
	public ArrayList<String> getTotalVisitedLocationsBySceduledDate(String scheduleDate, int matchId) {
		ArrayList<String> walkList = new ArrayList<String>();
		OpenDataBase();
		int locationId=0;
		String date="";
		try {
			// Both values are bound as strings; the integer column affinity of location_id lets
			// "7" match a stored 7.
			Cursor cursorList =db.query(LOCATIONVISITEDTABLE, null,
					CHECK_IN_TIME + " = ?  AND "+LOCATION_ID +" = ?",  new String[] { String.valueOf(scheduleDate),String.valueOf(matchId)},
					null, null, null, null);

			Log.e("dddddd", cursorList.getCount() + "");
			if (cursorList != null && cursorList.getCount()>0) {
				if (cursorList.moveToFirst()) {
					do {
						locationId= Integer.parseInt(cursorList.getString(1));
						 date = cursorList.getString(2);	
						 walkList.add(locationId+"");
						 walkList.add(date);
				
					} while (cursorList.moveToNext());
				}
			}
			cursorList.close();
			CloseDataBase();
			return walkList;
		} catch (Exception e) {
			Log.e("locccccccccc", e + "");
			return walkList;
		}

	}
	
	/*
	 *  to get no. of scedules visits
	 */
	public ArrayList<String> getSceduleId(int scheduled_id) {
		// Adds one string per row with this schedule id, each equal to the argument. Three visits
		// for schedule 4 give ["4","4","4"], so the list size is the visit count.
		OpenDataBase();
		int sceduel_id = -1;
		ArrayList<String> allVisits = new ArrayList<String>();
		try {

			Cursor cursorList =db.query(LOCATIONVISITEDTABLE, null,
					SCHEDULE_ID + " = ? ",
					new String[] { String.valueOf(scheduled_id) }, null, null, null,
					null);
			
			if (cursorList != null) {
				if (cursorList.moveToFirst()) {
					do {
						sceduel_id = Integer.parseInt(cursorList.getString(5));
						allVisits.add(sceduel_id + "");
					} while (cursorList.moveToNext());
				}
			}
			cursorList.close();	
		db.close();
		CloseDataBase();
		return allVisits;
		} catch (Exception e) {
			Log.e("locccccccccc", e + "");
			return allVisits;
		}

	}

	/*
	 * to get schedule id of visted location
	 */

	public int getSceduleId1(int scheduled_id) {
		// Returns scheduled_id itself when at least one row matches, else -1, so it works as an
		// existence check.
		OpenDataBase();
		int sceduel_id = -1;
		try {

			Cursor cursorList = db.query(LOCATIONVISITEDTABLE, null, SCHEDULE_ID
					+ " = ? ", new String[] { String.valueOf(scheduled_id) },
					null, null, null, null);
			if (cursorList != null) {
				if (cursorList.moveToFirst()) {
					do {

						sceduel_id = Integer.parseInt(cursorList.getString(5));

					} while (cursorList.moveToNext());
				}
			}
		cursorList.close();
			db.close();
			CloseDataBase();

			return sceduel_id;
		} catch (Exception e) {
			Log.e("locccccccccc", e + "");
			return sceduel_id;
		}

	}

	/**
	 * The loop overwrites the result on each row, so it ends with the location_id of the last row
	 * the cursor yields. No ORDER BY is given, so that order is not fixed. The result is -1 when
	 * nothing matches.
	 */
	public int getLocationIdWithScheduleId(int scheduleId) {
		OpenDataBase();
		int sceduel_id = -1;
		try {

			Cursor cursorList = db.query(LOCATIONVISITEDTABLE, null, SCHEDULE_ID
					+ " = ? ", new String[] { String.valueOf(scheduleId) },
					null, null, null, null);
			if (cursorList != null) {
				if (cursorList.moveToFirst()) {
					do {

						sceduel_id = Integer.parseInt(cursorList.getString(1));

					} while (cursorList.moveToNext());
				}
			}
			cursorList.close();
			db.close();
			CloseDataBase();

			return sceduel_id;
		} catch (Exception e) {
			Log.e("locccccccccc", e + "");
			return sceduel_id;
		}

	}

	/**
	 * The check_in_time argument is compared with the id column. Every row with that id gets all
	 * six columns overwritten, id included.
	 */
	public void update_location_visited(LocationVisited model,  int check_in_time) {
		OpenDataBase();
		ContentValues cv = new ContentValues();
		cv.put(ID, model.getId());
		cv.put(LOCATION_ID, model.getLocation_id());
		cv.put(CHECK_IN_TIME, model.getCheck_in_time());
		cv.put(CHECK_OUT_TIME, model.getCheck_out_time());
		cv.put(USER_ID, model.getUser_id());
		cv.put(SCHEDULE_ID, model.getSchedule_id());
		db.update(LOCATIONVISITEDTABLE, cv, ID + "= " + check_in_time, null);
		CloseDataBase();
	}

	/**
	 * True when at least one row has this id.
	 */
	public boolean isLocationVisitedExist(int id) {
		OpenDataBase();
		String selectQuery = "SELECT * FROM " + LOCATIONVISITEDTABLE + " WHERE "
				+ ID + " = " + id + " ;";
		Cursor cursor = db.rawQuery(selectQuery, null);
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
	 * Removes every row carrying this id, which can be more than one because id is not unique.
	 */
	public void deleteRow(int deleteRow) {

		OpenDataBase();
		db.delete(LOCATIONVISITEDTABLE, ID + " = " + deleteRow, null);
		CloseDataBase();

	}
}
