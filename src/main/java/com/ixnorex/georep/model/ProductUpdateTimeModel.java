/*
 * Records an update marker as a single row keyed by id 1, holding a user id, a date in
 * Johannesburg time and a fixed time of "02:00:00". The insert and update methods open the static
 * handle and leave it open. The reader returns each row's date and time as consecutive list
 * entries.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ProductUpdateTimeModel {

	public static final String UPDATE_TABLE = "updatetable";
	public static final String PRODUCT_UPDATE_ID = "id";
	public static final String UPDATE_TIME_USER_ID = "user_id";
	public static final String PRODUCT_UPDATE_TIME = "date";
	public static final String PRODUCT_TIME = "time";
	private   DataBase databasehelper;
	private static SQLiteDatabase db;
	/**
	 * The date column defaults to CURRENT_TIMESTAMP only when an insert omits it, and
	 * insert_updated_date_time always supplies it.
	 */
	private static String create_table = "create table " + UPDATE_TABLE
			+ "(" + PRODUCT_UPDATE_ID+ " INTEGER PRIMARY KEY ," + UPDATE_TIME_USER_ID
					+ " INTEGER ,"
			+ PRODUCT_UPDATE_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP," + PRODUCT_TIME
			+ " TEXT);";


	public ProductUpdateTimeModel(Context context) {
		databasehelper = new DataBase(context);
	}

	// Open data base
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	// Delete All Table Data
	public void clearTable() {
		// Opens the handle before deleting but leaves it open afterwards.
		OpenDataBase();
		String deleteTable = "delete from " + UPDATE_TABLE;
		db.execSQL(deleteTable);
	}

	// Close database connection
	public void CloseDataBase() {
		db.close();
	}

	/**
	 * Changes only the user id and the date on the row with this id, and leaves the time text as
	 * it was.
	 */
	public void update_byID(int id, String updateTime, int userIDD) {
		OpenDataBase();
		ContentValues cv = new ContentValues();
		cv.put(UPDATE_TIME_USER_ID, userIDD);
		cv.put(PRODUCT_UPDATE_TIME, updateTime);
		db.update(UPDATE_TABLE, cv, PRODUCT_UPDATE_ID + "=" + id, null);
	}


	/**
	 * Formats today's date as yyyy-MM-dd in a fixed zone that runs two hours ahead of UTC, so at
	 * 23:30 UTC the string already shows the next calendar day.
	 */
	private String getDateTime() {

		final String defaultFormat = "yyyy-MM-dd";
		SimpleDateFormat dateFormat = new SimpleDateFormat(defaultFormat);
		TimeZone tz = TimeZone.getTimeZone("Africa/Johannesburg");
		dateFormat.setTimeZone(tz);
		return dateFormat.format(new Date());
	}

	/**
	 * Function to insert date and time in model.
	 */

	public void insert_updated_date_time(int userID) {
		OpenDataBase();
		ContentValues initialValues = new ContentValues();
		// Id 1 is the primary key, so a second insert conflicts: db.insert returns -1 and the row
		// stays unchanged, which leaves update_byID as the way to change it.
		initialValues.put(PRODUCT_UPDATE_ID, 1);
		initialValues.put(UPDATE_TIME_USER_ID, userID);
		initialValues.put(PRODUCT_UPDATE_TIME, getDateTime());
		initialValues.put(PRODUCT_TIME,"02:00:00");

		db.insert(UPDATE_TABLE, null, initialValues);

	}

	static class DataBase extends SQLiteOpenHelper {
		public DataBase(Context context) {
			super(context, UPDATE_TABLE, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops the table and rebuilds it empty, which discards the stored marker.
			db.execSQL("DROP TABLE IF EXISTS " + UPDATE_TABLE);
			onCreate(db);

		}
	}

	/**
	 * For each row, adds the date (column 2) and then the time (column 3), so a single stored row
	 * yields a list like [date, "02:00:00"]. An empty table gives an empty list.
	 */
	public ArrayList<String> DateAndTimeFromModel() {

		OpenDataBase();
		ArrayList<String> dateAndTimeList = new ArrayList<String>();
		try{
			String query = "SELECT * FROM " + UPDATE_TABLE;

			Cursor cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst()) {
				do {
					String updatedDate = cursor.getString(2);
					String updateTime = cursor.getString(3);
					dateAndTimeList.add(updatedDate);
					dateAndTimeList.add(updateTime);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			CloseDataBase();
			return dateAndTimeList;
		} catch (Exception e) {
			Log.e("locccccccccc", "" + e);
		}
		return dateAndTimeList;
	}

	}
