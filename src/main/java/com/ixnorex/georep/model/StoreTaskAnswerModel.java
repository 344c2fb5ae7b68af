/*
 * Keeps answers to task questions in a local SQLite table, where each row holds a question id, a
 * task id, the answer text and an indices string. Each public method opens the writable database
 * through the nested helper and stores the handle in a static field shared by every instance. It
 * then runs its statement and, except in clearTable and deleteItem, closes the handle again. The
 * insert method works as an upsert keyed on the question id. The read methods pick columns by
 * position, so they depend on the column order in the create statement.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.StoreTaskAnswers;

import java.util.ArrayList;

public class StoreTaskAnswerModel {

	/**
	 * Static, so every instance shares one handle, and a CloseDataBase call on any instance closes
	 * whichever handle was opened last.
	 */
	private static SQLiteDatabase db;
	static class DataBase extends SQLiteOpenHelper {
		public static final String DATABASE_NAME = "storeTaskAnsersTable";
		public DataBase(Context context) {
			// Version 1; raising it makes onUpgrade drop and recreate the table, which loses every
			// stored answer.
			super(context, DATABASE_NAME, null, 1);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);	   
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The dropped table is STORETASK, so onCreate can then run create table again.
			db.execSQL("DROP TABLE IF EXISTS " + STORETASK);
			onCreate(db);
		}
	}
	public static final String STORETASK = "storeTaskAnsersTable";
	public static final String TASK_QUESTION_ID = "task_question_id";
	public static final String TASK_ID = "task_id";
	public static final String ANSWER = "answer";
	public static final String INDICES = "indeces";
	/**
	 * The column order is question id, task id, answer, indices, and the getters read answer at
	 * index 2 and indices at index 3. No key is declared, so the insert method's lookup is what
	 * keeps question ids from repeating.
	 */
	private static String create_table = "create table " + STORETASK + "(" + TASK_QUESTION_ID + " integer," + TASK_ID + " integer," + ANSWER + " Text," + INDICES + " Text);";

	/*
	 * Variables
	 */
	private DataBase databasehelper;
	/*
	 * Constructor
	 */
	public StoreTaskAnswerModel(Context context)
	{
		databasehelper = new DataBase(context);
	}

	public void OpenDataBase()
	{
		db = databasehelper.getWritableDatabase();
	}
	public void clearTable(){
		OpenDataBase();
		db.execSQL("delete from " + STORETASK);
	}
	/**
	 * If any row already has this question id, the first row is updated in place; otherwise a new
	 * row is inserted.
	 */
	public void insert_store_task_insert(StoreTaskAnswers task) {
		this.OpenDataBase();
		int objectid = task.getTask_question_id();
		String selectQuery = "SELECT  * FROM " + STORETASK + " WHERE " + TASK_QUESTION_ID + "=" + objectid ;

		Cursor cur1 = db.rawQuery(selectQuery, null);

		if (cur1.getCount() > 0) {
			if (cur1.moveToFirst()) {
				ContentValues values = new ContentValues();

				values.put(TASK_QUESTION_ID, task.getTask_question_id());
				values.put(TASK_ID, task.getTask_id());
				values.put(ANSWER, task.getTaskAnswer());
				values.put(INDICES, task.getIndices());
				// Built from the matched row's own id, which equals objectid, so the update
				// rewrites every row carrying that question id.
				String selectQuery1 = TASK_QUESTION_ID + ""
						+ "="
						+ cur1.getString(cur1
								.getColumnIndex(TASK_QUESTION_ID));
				db.update(STORETASK, values, selectQuery1,
						null);
				System.out.println("Updateee taskkk");
			}
			cur1.close();
		} else {
			this.OpenDataBase();
			ContentValues values = new ContentValues();
			values.put(TASK_QUESTION_ID, task.getTask_question_id());
			values.put(TASK_ID, task.getTask_id());
			values.put(ANSWER, task.getTaskAnswer());
			values.put(INDICES, task.getIndices());
			db.insert(STORETASK, null, values);
			this.CloseDataBase();

			System.out.println("inserttttt taskk");

		}
		cur1.close();

		this.CloseDataBase();


}

	public void CloseDataBase()
	{
		db.close();
	}

	/**
	 * Walks every matching row and keeps overwriting name, so the answer of the last row wins;
	 * with no match it returns "".
	 */
	public String getAnserByTaskQuestionId(int task_question_id) {
		String name = "";
		this.OpenDataBase();
		Cursor cursor = db.query(
				STORETASK,
				null, TASK_QUESTION_ID + " = ?",
				new String[] { String.valueOf(task_question_id) }, null,
				null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				name = cursor.getString(2);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.CloseDataBase();
		return name;
	}

	/**
	 * Same lookup as getAnserByTaskQuestionId, but it reads the indices column (index 3) and
	 * returns "" when nothing matches.
	 */
	public String getIndicesByTaskQuestionId(int task_question_id) {
		String indices = "";
		this.OpenDataBase();
		Cursor cursor = db.query(
				STORETASK,
				null, TASK_QUESTION_ID + " = ?",
				new String[] { String.valueOf(task_question_id) }, null,
				null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				indices = cursor.getString(3);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.CloseDataBase();
		return indices;
	}



	/**
	 * Collects the answer column of every row for the task in cursor order; for example, three
	 * rows with task_id 7 give a list of three strings, and no rows give an empty list.
	 */
	public ArrayList<String> getAnsersByTaskId(int task_id) {
		ArrayList<String> list = new ArrayList<String>();
		this.OpenDataBase();
		Cursor cursor = db.query(
				STORETASK,
				null, TASK_ID + " = ?",
				new String[] { String.valueOf(task_id) }, null, null,
				null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				String hotel_room = cursor.getString(2);
				list.add(hotel_room);
			} while (cursor.moveToNext());
		}

		cursor.close();
		this.CloseDataBase();
		return list;
	}



	/**
	 * Removes every row with this question id.
	 */
	public void deleteItem(int id) {


        OpenDataBase();

        // The handle stays open afterwards.
        String selectQuery = "DELETE FROM " + STORETASK + " WHERE " + TASK_QUESTION_ID + "=" + id;

        db.execSQL(selectQuery);

    }

	/**
	 * db.delete removes the rows for this id first. The raw query then repeats the same DELETE,
	 * and its cursor count is used only for the log line.
	 */
	public void delete(int offerId) {
		OpenDataBase();
		db.delete(STORETASK,TASK_QUESTION_ID+"="+offerId,null);
		String selectQuery = "DELETE  FROM " + STORETASK + " WHERE " + TASK_QUESTION_ID + "=" + offerId;
		Cursor c = db.rawQuery(selectQuery,null);
		Log.e("removed..", "..."+c.getCount());
		c.close();
		CloseDataBase();


	}


}
