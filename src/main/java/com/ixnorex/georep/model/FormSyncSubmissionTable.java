/*
 * Records each submission of a form in its own SQLite table, where SQLite assigns the submission
 * id. After insert_form_submission, getFormSubmissionId reads back the highest id, which callers
 * can use to tag rows belonging to that submission. Each method opens the writable database
 * through the shared static handle, and the query methods return an empty list or 0 when reading
 * fails. cancelFormSyncSubmission removes one submission by its id.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormSubmission;

import java.util.ArrayList;

public class FormSyncSubmissionTable {
	public static final String  FORM_SUBMISSION="formsubmissionTable";
	public static final String  FORM_SUBMISSION_ID="form_submission_id";
	public static final String  FORM_ID = "form_id";
	public static final String  LOCATION_ID=  "location_id";
	public static final String  DATE_AND_TIME = "date_and_time";
	public static final String  LOCATION_TYPE="location_type";


	/**
	 * AUTOINCREMENT keeps ids rising: if rows 1 to 3 exist and 3 is deleted, the next insert gets
	 * 4, not 3. location_id is declared Text but read back with parseInt, so it must hold digits.
	 */
	private static String create_table ="create table "+FORM_SUBMISSION+"("
			+ FORM_SUBMISSION_ID +" integer primary key autoincrement,"
			+FORM_ID +" integer,"
			+LOCATION_ID +" Text,"
			+DATE_AND_TIME+" DATETIME DEFAULT CURRENT_TIMESTAMP,"
			+LOCATION_TYPE + " Text"
			+");";
	private DataBase databasehelper;
	private static SQLiteDatabase db;

	public FormSyncSubmissionTable(Context context) {
		databasehelper= new DataBase(context);
	}

	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}
	public void clearTable(){
		OpenDataBase();
		db.execSQL("delete from "+FORM_SUBMISSION);
	}
	//Insert Data into Database........
	public void insert_form_submission(FormSubmission _obj) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(FORM_ID, _obj.getForm_id());
		values.put(LOCATION_ID, _obj.getLocation_id());
		// The CURRENT_TIMESTAMP default only applies when the column is left out; here it is
		// always put, so the object's value, even null, is what gets stored.
		values.put(DATE_AND_TIME,_obj.getForm_submission_date_and_time());
		values.put(LOCATION_TYPE, _obj.getLocation_type());
		db.insert(FORM_SUBMISSION, null, values);
		CloseDataBase();
	}
	public void CloseDataBase() {
		db.close();
	}

	public int getFormSubmissionId() {
		OpenDataBase();
		int  id = 0;
		try {
			// Takes the largest id, which is the newest row; ids 1, 2 and 5 give 5, and an empty
			// table leaves id at 0.
			String selectQuery = "SELECT "+FORM_SUBMISSION_ID+" FROM " + FORM_SUBMISSION +" ORDER BY "+ FORM_SUBMISSION_ID+" DESC LIMIT 1 ";
			Cursor  cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					id=Integer.parseInt(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			CloseDataBase();
		} catch (Exception e) {
			Log.e("idddd", "" + e);
		}
		return id;
	}

	/**
	 * Indexes follow create_table: 0 id, 1 form_id, 2 location_id, 3 date_and_time, 4
	 * location_type.
	 */
	public ArrayList<FormSubmission> getAllSubmissionOfForms() {
		OpenDataBase();
		ArrayList<FormSubmission> getlist = new ArrayList<FormSubmission>();
		try {
			String selectQuery = "SELECT  "+ " *"+ " FROM "+FORM_SUBMISSION;
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					FormSubmission _obj = new FormSubmission();
					_obj.setForm_submission_id(Integer.parseInt(cursor.getString(0)));;
					_obj.setForm_id(Integer.parseInt(cursor.getString(1)));

					_obj.setLocation_id(Integer.parseInt(cursor.getString(2)));
					_obj.setForm_submission_date_and_time(cursor.getString(3));
					_obj.setLocation_type(cursor.getString(4));

					getlist.add(_obj);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			CloseDataBase();
		} catch (Exception e) {
			Log.e("locccccccccc", "" + e);
		}
		return getlist;
	}

	/**
	 * Returns the same rows and fields as getAllSubmissionOfForms.
	 */
	public ArrayList<FormSubmission> getAllFormQSubmissionSyncTable() {
		OpenDataBase();
		ArrayList<FormSubmission> getlist = new ArrayList<FormSubmission>();
		try {
			String selectQuery = "SELECT  * FROM " + FORM_SUBMISSION;
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					FormSubmission _obj = new FormSubmission();
					_obj.setForm_submission_id(Integer.parseInt(cursor.getString(0)));;
					_obj.setForm_id(Integer.parseInt(cursor.getString(1)));

					_obj.setLocation_id(Integer.parseInt(cursor.getString(2)));
					_obj.setForm_submission_date_and_time(cursor.getString(3));
					_obj.setLocation_type(cursor.getString(4));

					getlist.add(_obj);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			CloseDataBase();
		} catch (Exception e) {
			Log.e("locccccccccc", "" + e);
		}
		return getlist;
	}




	public int getRowCountInForm() {
		OpenDataBase();
		int  count = 0;
		try {
			// COUNT(*) always returns exactly one row, so the loop runs once; an empty table gives
			// 0.
			String selectQuery = "SELECT COUNT(*) FROM " + FORM_SUBMISSION;
					Cursor  cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					count=Integer.parseInt(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			CloseDataBase();
		} catch (Exception e) {
			Log.e("idddd", "" + e);
		}
		return count;
	}

	/*
	 * Remove the currently entered form submission
	 */
	public void cancelFormSyncSubmission(int form_submission_id){
		// The id is the primary key, so at most one row goes; answers stored under the same id in
		// FormQuestionsSyncTable are removed separately by its cancelFormSyncQuestions.
		String query="DELETE FROM "+ FORM_SUBMISSION +" where "+FORM_SUBMISSION_ID+"= "+form_submission_id;
		OpenDataBase();
		db.execSQL(query);
	}




	/**
	 * The database file is named after the table at version 1; an upgrade drops the table, losing
	 * every recorded submission.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, FORM_SUBMISSION, null, 1);
		}

		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + FORM_SUBMISSION);
			onCreate(db);
		}

	}
}
