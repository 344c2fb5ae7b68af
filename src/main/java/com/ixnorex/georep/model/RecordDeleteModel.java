/*
 * Keeps a local list of id and name pairs in a one-table SQLite database managed by the nested
 * helper. Each public method opens the shared handle through OpenDataBase before it works. Most
 * then close it through CloseDataBase; clearTable and cancelFormSyncSubmission leave it open.
 * Readers turn each row into a RecordDelete by column position, so they depend on the column order
 * in create_table. Callers can add rows, list them, look one up by id, delete by id or clear the
 * table, and count rows.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.RecordDelete;

import java.util.ArrayList;

public class RecordDeleteModel
{

	/**
	 * Also used by the helper as the database file name, so table and file share this name.
	 */
	public static final String FORM_MAIN_TABLE = "record_delete_table_georep";

	public static final String FORM_ID = "sale_id";
	public static final String FORM_NAME = "record_name";


	/**
	 * Static, so every instance shares one handle; each OpenDataBase call replaces it, and a close
	 * from any instance closes the handle held here.
	 */
	private static SQLiteDatabase db;
	private DataBase databasehelper;

	public RecordDeleteModel(Context c)
	{
		// Creating the helper does not open the file; the first getWritableDatabase call in
		// OpenDataBase does that and runs onCreate when the table does not yet exist.
		databasehelper = new DataBase(c);
	}

	public void OpenDataBase()
	{
		db = databasehelper.getWritableDatabase();
	}

	public void clearTable()
	{
		String query = "delete from " + FORM_MAIN_TABLE;
		OpenDataBase();
		db.execSQL(query);
	}

	/**
	 * Opens the handle, writes one row and closes it again; sale_id has no unique constraint, so
	 * the same id can be inserted twice.
	 */
	public void insert_formmain(RecordDelete record_sales)
	{

		OpenDataBase();
		ContentValues cv = new ContentValues();
		cv.put(FORM_ID, record_sales.getSale_id());
		cv.put(FORM_NAME, record_sales.getRecord_name());

		db.insert(FORM_MAIN_TABLE, null, cv);
		CloseDataBase();
	}

	public void CloseDataBase()
	{
		db.close();
	}

	/**
	 * Reads every row in storage order. Column 0 is sale_id and column 1 is record_name, matching
	 * the order in create_table.
	 */
	public ArrayList<RecordDelete> getAllForms() {
		ArrayList<RecordDelete> records = new ArrayList<>();
		RecordDelete record;
		OpenDataBase();
		String selectQuery = "SELECT  * FROM " + FORM_MAIN_TABLE;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					record = new RecordDelete();
					// The integer column is read as text and parsed back, so a null sale_id makes
					// parseInt throw.
					record.setSale_id(Integer.parseInt(cursor.getString(0)));
					record.setRecord_name(cursor.getString(1));

					records.add(record);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		CloseDataBase();
		return records;
	}
	/**
	 * Returns the name of the last row whose sale_id matches, or "" when none match or a query
	 * step throws.
	 */
	public String GeFormName(int formName)
	{
		OpenDataBase();
		String name="";
		try
		{
			String selectQuery = "SELECT record_name FROM "+ FORM_MAIN_TABLE +" where " + FORM_ID+"= "+formName;

			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					do {

						name= cursor.getString(0);

					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
			CloseDataBase();
			return name;
		}

		catch (Exception e)
		{
			// A failure is only logged; the caller gets "" or a name already read and cannot tell
			// it from a miss.
			Log.e("locccccccccc", "" + e);

			return name;

		}
	}
	/**
	 * Deletes every row with this sale_id, so duplicates are removed together.
	 */
	public void cancelFormSyncSubmission(int formName)
	{
		String selectQuery = "DELETE FROM "+ FORM_MAIN_TABLE +" where " + FORM_ID+"= "+formName;
		OpenDataBase();
		db.execSQL(selectQuery);
	}
	public ArrayList<RecordDelete> getAllOrderItemsById(int productId) {
		ArrayList<RecordDelete> records = new ArrayList<>();
		RecordDelete record ;
		OpenDataBase();
		// The id is bound as a "?" argument instead of being joined into the SQL text.
		String selection = FORM_ID+" = ?";
		String[] selectionArgs = {String.valueOf(productId)};
		Cursor cursor = db.query(FORM_MAIN_TABLE, null, selection, selectionArgs, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					record = new RecordDelete();
					record.setSale_id(Integer.parseInt(cursor.getString(0)));
					record.setRecord_name(cursor.getString(1));


					records.add(record);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();

		CloseDataBase();
		return records;
	}

	/**
	 * COUNT(*) returns a single row, so the loop runs once; with 3 rows the text "3" is parsed to
	 * 3. On an exception the result is 0.
	 */
	public int getRowCountInRecorddelete() {
		OpenDataBase();
		String countQuery = "SELECT COUNT(*) FROM "+ FORM_MAIN_TABLE ;
		int size = 0;
		try {

			Cursor cursor = db.rawQuery(countQuery, null);
			if (cursor.moveToFirst()) {
				do {
					size = Integer.parseInt(cursor.getString(0));
				} while (cursor.moveToNext());


			}
			cursor.close();
			db.close();
			CloseDataBase();
			return size;
		} catch (Exception e) {
			Log.e("idddd", "" + e);
			return size;
		}
	}


	static class DataBase extends SQLiteOpenHelper
	{
		public DataBase(Context c)
		{
			// Version 1 is passed; a higher number here would make onUpgrade drop the table and
			// lose its rows.
			super(c, FORM_MAIN_TABLE, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2)
		{
			// Drops this class's table so onCreate can create it again.
			db.execSQL("DROP TABLE IF EXISTS " + FORM_MAIN_TABLE);
			onCreate(db);
		}

	}

	/**
	 * Both columns are nullable and neither has a key.
	 */
	private static String create_table = "create table "+FORM_MAIN_TABLE+"("+FORM_ID+" integer,"+FORM_NAME+" Text);";


}
