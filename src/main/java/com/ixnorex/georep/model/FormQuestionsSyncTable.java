/*
 * Keeps a local SQLite table of answers given to form questions, each row tied to a question, a
 * form, a location and a submission id. Every public method opens the writable database itself,
 * and the insert and query methods close it before returning. Rows go in through
 * insert_form_sync_question and come back as FormQuestionsSync lists, either filtered by form or
 * all at once, while cancelFormSyncQuestions drops every answer of one submission.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormQuestionsSync;

import java.util.ArrayList;

public class FormQuestionsSyncTable {

	public static final String  FORMQUESTIONSYNCTABLE="formQuestionSyncTable";
	public static final String  FORM_DETAILED_ID="form_detailed_id";
	/**
	 * The constant is named FORM_ID but its column is task_id, so queries on FORM_ID filter the
	 * task_id column.
	 */
	public static final String  FORM_ID="task_id";
	public static final String  ANSWER = "answer";
	public static final String  LOCATION_ID = "location_id";
	public static final String  FORM_SUBMISSION_ID="form_submission_id";

	/**
	 * Column order fixes the read indexes: 0 detailed id, 1 task_id, 2 answer, 3 location_id, 4
	 * form_submission_id.
	 */
	private static String create_table ="create table "+FORMQUESTIONSYNCTABLE+"("
			+FORM_DETAILED_ID +" integer,"
			+FORM_ID +" integer,"
			+ANSWER + " Text,"
			+LOCATION_ID +" integer,"
			+ FORM_SUBMISSION_ID+" integer"
			+");";
	private DataBase databasehelper;
	private static SQLiteDatabase db;

	public FormQuestionsSyncTable(Context context) {
		databasehelper= new DataBase(context);
	}
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	public void clearTable(){
		OpenDataBase();
		db.execSQL("delete from "+FORMQUESTIONSYNCTABLE);
	}

	//Insert Data into Database........
	public void insert_form_sync_question(FormQuestionsSync _obj) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(FORM_DETAILED_ID, _obj.getForm_detailed_id());
		values.put(FORM_ID, _obj.getForm_id());
		values.put(ANSWER, _obj.getAnswer());
		// ContentValues is keyed by column name, so putting the submission id before the location
		// id here does not clash with the table order.
		values.put(FORM_SUBMISSION_ID, _obj.getForm_submission_id());
		values.put(LOCATION_ID, _obj.getLocation_id());
		db.insert(FORMQUESTIONSYNCTABLE, null, values);
		CloseDataBase();
	}
	public void CloseDataBase() {
		db.close();
	}

	public ArrayList<FormQuestionsSync> getQuestionByFormIdInSync(int form_id) {
		ArrayList<FormQuestionsSync> getlist = new ArrayList<FormQuestionsSync>();
		OpenDataBase();

		Cursor cursor=db.query(FORMQUESTIONSYNCTABLE,null,FORM_ID + " = ?",new String[] { String.valueOf(form_id)},null, null, null, null);

		if(cursor!=null){
			if (cursor.moveToFirst()) {
				do {
					FormQuestionsSync _obj = new FormQuestionsSync();
					// Every integer column is parsed from text, so each must hold a number; a NULL
					// makes parseInt throw.
					_obj.setForm_detailed_id(Integer.parseInt(cursor.getString(0)));
					_obj.setForm_id(Integer.parseInt(cursor.getString(1)));
					_obj.setAnswer(cursor.getString(2));
					_obj.setLocation_id(Integer.parseInt(cursor.getString(3)));
					_obj.setForm_submission_id(Integer.parseInt(cursor.getString(4)));
					getlist.add(_obj);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		CloseDataBase();
		return getlist;
	}

	public ArrayList<FormQuestionsSync> getAllFormQuestionsSyncTable() {
		OpenDataBase();
		ArrayList<FormQuestionsSync> getlist = new ArrayList<FormQuestionsSync>();
		// An exception while reading is logged and the list built up to that point is returned.
		try {
			String selectQuery = "SELECT  * FROM " + FORMQUESTIONSYNCTABLE;
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					FormQuestionsSync _obj = new FormQuestionsSync();
					_obj.setForm_detailed_id(Integer.parseInt(cursor.getString(0)));
					_obj.setForm_id(Integer.parseInt(cursor.getString(1)));
					_obj.setAnswer(cursor.getString(2));
					_obj.setLocation_id(Integer.parseInt(cursor.getString(3)));
					_obj.setForm_submission_id(Integer.parseInt(cursor.getString(4)));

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

	/*
	 * Remove the currently entered forms questions
	 */
	public void cancelFormSyncQuestions(int form_submission_id){
		// Removes all answers saved under one submission id, e.g. 5 deletes every row whose
		// form_submission_id is 5.
		String query="DELETE FROM "+ FORMQUESTIONSYNCTABLE +" where "+FORM_SUBMISSION_ID+"= "+form_submission_id;
		OpenDataBase();
		db.execSQL(query);
	}
	/**
	 * The database file is named after the table at version 1; an upgrade drops the table and its
	 * stored answers.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, FORMQUESTIONSYNCTABLE, null, 1);
		}

		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + FORMQUESTIONSYNCTABLE);
			onCreate(db);
		}

	}
}
