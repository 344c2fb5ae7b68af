/*
 * Stores form questions and their answers in a local SQLite table and reads them back as
 * FormQuestions objects with the same eleven fields. Each public method opens the writable
 * database itself, runs one statement and, except clearTable, closes it again, so callers need no
 * separate open or close calls. Lookups use the form id to list a form's questions and the detail
 * id to test, update or delete one question.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.FormQuestions;

import java.util.ArrayList;

public class FormQuestionsModel {
	public static final String FORM_TABLE = "form_table_georep";
	public static final String  FORM_ID = "form_id";
	public static final String  FORM_MULTIPLEID= "form_multipleid";
	public static final String  FORM_DETAIL_ID= "form_detail_id";
	public static final String  CLIENT_ID_IN_FORM= "client_id_in_form";
	public static final String  ANSWER_LABEL= "answer_label";
	public static final String  FORM_MULTIPLE_VALUE= "form_multiple_value";
	public static final String  FORM_ANSWER_TYPE= "form_answertype";
	public static final String  FORM_ANSWERTEXT= "form_answertext";
	public static final String  FORM_FIELDLABEL= "form_fieldlabel";
	public static final String  ANSWER = "answer";
	public static final String  COMPULSORY = "compulsory";
	/**
	 * Column order fixes the cursor indexes read in getDetailsByFormId (0 form_id, 3 client id, 10
	 * compulsory); moving or adding a column shifts them.
	 */
	private static String create_table ="create table "+FORM_TABLE+"("
			+ FORM_ID+" integer,"
			+FORM_MULTIPLEID+" Text,"
			+FORM_DETAIL_ID+" Text,"
			+CLIENT_ID_IN_FORM+" integer,"
			+ANSWER_LABEL+" Text,"
			+FORM_MULTIPLE_VALUE+" Text,"
			+FORM_ANSWER_TYPE+" Text,"
			+FORM_ANSWERTEXT+" Text,"
			+FORM_FIELDLABEL+" Text,"
			+ANSWER+" Text,"
			+COMPULSORY+" Text"
			+");";
	private DataBase databasehelper;
	/**
	 * Static, so all instances share one handle; OpenDataBase replaces it and CloseDataBase closes
	 * whichever handle was opened last.
	 */
	private static SQLiteDatabase db;

	public FormQuestionsModel(Context context) {
		databasehelper= new DataBase(context);
	}
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	public void clearTable(){
		OpenDataBase();
		db.execSQL("delete from "+FORM_TABLE);
	}

	// Insert Data into Database........
	public void insert_form(FormQuestions formQuery) {
		// Adds a new row even when one with the same detail id already exists; isFormQExist and
		// update_form are the way to check for and replace an existing question.
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(FORM_ID, formQuery.getForm_id());
		values.put(FORM_MULTIPLEID, formQuery.getForm_multipleid());
		values.put(FORM_DETAIL_ID, formQuery.getForm_detail_id());
		values.put(CLIENT_ID_IN_FORM, formQuery.getClient_id());
		values.put(ANSWER_LABEL, formQuery.getAnswer_label());
		values.put(FORM_MULTIPLE_VALUE, formQuery.getForm_multiple_value());
		values.put(FORM_ANSWER_TYPE, formQuery.getForm_answertype());
		values.put(FORM_ANSWERTEXT, formQuery.getForm_answertext());
		values.put(FORM_FIELDLABEL, formQuery.getForm_fieldlabel());
		values.put(ANSWER, formQuery.getAnswer());
		values.put(COMPULSORY, formQuery.getCompulsory());
		db.insert(FORM_TABLE, null, values);
		CloseDataBase();
	}
	public void CloseDataBase() {
		db.close();
	}

	public ArrayList<FormQuestions> getDetailsByFormId(int form_id) {
		ArrayList<FormQuestions> getlist = new ArrayList<FormQuestions>();
		OpenDataBase();

		Cursor cursor=db.query(FORM_TABLE,null,FORM_ID + " = ?",new String[] { String.valueOf(form_id)},null, null, null, null);

		if(cursor!=null){
			if (cursor.moveToFirst()) {
				do {
					FormQuestions formQuery = new FormQuestions();
					// Integer columns come back as text and are parsed, so form id and client id
					// must be stored as numbers; a NULL in either makes parseInt throw.
					formQuery.setForm_id(Integer.parseInt(cursor.getString(0)));
					formQuery.setForm_multipleid(cursor.getString(1));
					formQuery.setForm_detail_id(cursor.getString(2));
					formQuery.setClient_id(Integer.parseInt(cursor.getString(3)));
					formQuery.setAnswer_label(cursor.getString(4));
					formQuery.setForm_multiple_value(cursor.getString(5));
					formQuery.setForm_answertype(cursor.getString(6));
					formQuery.setForm_answertext(cursor.getString(7));
					formQuery.setForm_fieldlabel(cursor.getString(8));
					formQuery.setAnswer(cursor.getString(9));
					formQuery.setCompulsory(cursor.getString(10));
					getlist.add(formQuery);
				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		CloseDataBase();
		return getlist;
	}

	/**
	 * Rows are matched on the form_detail_id argument, yet FORM_DETAIL_ID is also rewritten from
	 * the object: called with "7" and an object whose detail id is "9", the row ends up under 9.
	 * Every matching row gets all eleven values.
	 */
	public void update_form(FormQuestions formQuery,String form_detail_id) {
		OpenDataBase();
		ContentValues values = new ContentValues();
		values.put(FORM_ID, formQuery.getForm_id());
		values.put(FORM_MULTIPLEID, formQuery.getForm_multipleid());
		values.put(FORM_DETAIL_ID, formQuery.getForm_detail_id());
		values.put(CLIENT_ID_IN_FORM, formQuery.getClient_id());
		values.put(ANSWER_LABEL, formQuery.getAnswer_label());
		values.put(FORM_MULTIPLE_VALUE, formQuery.getForm_multiple_value());
		values.put(FORM_ANSWER_TYPE, formQuery.getForm_answertype());
		values.put(FORM_ANSWERTEXT, formQuery.getForm_answertext());
		values.put(FORM_FIELDLABEL, formQuery.getForm_fieldlabel());
		values.put(ANSWER, formQuery.getAnswer());
		values.put(COMPULSORY, formQuery.getCompulsory());

		db.update(FORM_TABLE, values, FORM_DETAIL_ID + "= ?", new String[] { String.valueOf(form_detail_id) });
		CloseDataBase();
	}


	/*
	 * Check form questions is exist in table
	 */
	public boolean isFormQExist(String formQuestionId){
		// Any count above zero gives true, so duplicate detail ids still report true.
		OpenDataBase();
		String selectQuery = "SELECT * FROM "+FORM_TABLE+" WHERE "+ FORM_DETAIL_ID +" = ? ;";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(formQuestionId) });
		if(cursor != null && cursor.getCount() > 0){
			cursor.close();
			CloseDataBase();
			return true;
		}
		cursor.close();
		CloseDataBase();
		return false;
	}


	/*
	 * Delete  the row by specified form detail id
	 */
	public void deleteRow(String formQuestionId) {
		// Removes every row with that detail id, duplicates included; no match is not an error.
		OpenDataBase();
		db.delete(FORM_TABLE, FORM_DETAIL_ID + " = ?", new String[] { String.valueOf(formQuestionId) });
		CloseDataBase();
	}

	/**
	 * The database file is named after the table and kept at version 1; onCreate runs only when
	 * that file is first made.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, FORM_TABLE, null, 1);
		}

		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		/**
		 * Drops this helper's table, then recreates it.
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any stored questions are lost whenever the version number rises.
			db.execSQL("DROP TABLE IF EXISTS " + FORM_TABLE);
			onCreate(db);
		}

	}
}
