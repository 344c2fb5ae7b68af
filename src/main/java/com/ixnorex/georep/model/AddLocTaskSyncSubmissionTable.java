/*
 * Keeps a local SQLite queue of task submissions, one row per submission holding a task id,
 * location id and time stamp. The nested DataBase helper creates the table in its own database
 * file named after the table. Each public method calls OpenDataBase first, which stores a writable
 * handle in the static db field shared by every instance of this class. Insert and read methods
 * close the handle afterwards, but clearTable and cancelTaskSyncSubmission do not. Rows are mapped
 * to TaskSubmission objects by column position, so the mapping depends on the column order in
 * create_table.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class AddLocTaskSyncSubmissionTable {
    /**
     * This string names the table and also, through DataBase, the database file.
     */
    public static final String ADD_LOC_TASK_SUBMISSION = "addloctasksubmissionTable";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String LOCATION_ID = "location_id";
    public static final String TASK_ID = "task_id";

    /**
     * The read methods rely on this column order: 0 id, 1 task_id, 2 location_id, 3 date_and_time.
     * location_id is Text here but is parsed as an int when read.
     */
    private static String create_table = "create table " + ADD_LOC_TASK_SUBMISSION + "("
            + TASK_SUBMISSION_ID
            + " integer primary key autoincrement,"
            + TASK_ID + " integer,"
            + LOCATION_ID + " Text,"
            + DATE_AND_TIME
            + " DATETIME DEFAULT CURRENT_TIMESTAMP"
            + ");";
    /**
     * Shared by all instances because it is static, so the most recent OpenDataBase call in any
     * instance decides which handle it holds.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;

    public AddLocTaskSyncSubmissionTable(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Empties the table without dropping it. AUTOINCREMENT keeps its stored counter, so later ids
     * do not restart at 1.
     */
    public void clearTable() {
        OpenDataBase();
        String delete_query = "delete from " + ADD_LOC_TASK_SUBMISSION;
        db.execSQL(delete_query);
    }


    public void insert_task_submission(TaskSubmission submission) {
        OpenDataBase();
        ContentValues content = new ContentValues();
        content.put(TASK_ID, submission.getTask_id());
        content.put(LOCATION_ID, submission.getLocation_id());
        // An explicit date_and_time value is always written, so the table's CURRENT_TIMESTAMP
        // default never fills it in.
        content.put(DATE_AND_TIME,
                submission.getTask_submission_date_and_time());
        db.insert(ADD_LOC_TASK_SUBMISSION, null, content);
        CloseDataBase();
    }


    public void CloseDataBase() {
        db.close();
    }


    /**
     * Returns the highest task submission id present, or 0 if the table is empty or the query
     * throws. With ids 2, 4 and 9 it gives 9.
     */
    public int getSubmissionId() {
        OpenDataBase();
        int submission_id = 0;
        try {
            // DESC LIMIT 1 yields at most one row, so the loop runs once or not at all.
            String task_id_query = "SELECT " + TASK_SUBMISSION_ID + " FROM " + ADD_LOC_TASK_SUBMISSION + " ORDER BY " + TASK_SUBMISSION_ID + " DESC LIMIT 1 ";
            Cursor cursor = db.rawQuery(task_id_query, null);
            if (cursor.moveToFirst()) {
                do {
                    submission_id = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }

        return submission_id;
    }


    /**
     * Reads every row into a TaskSubmission. A non-numeric location_id makes parseInt throw; the
     * error is logged and the list holds only the rows read before it.
     */
    public ArrayList<TaskSubmission> getAllSubmissionOfTasks() {
        OpenDataBase();
        ArrayList<TaskSubmission> taskSubmissionList = new ArrayList<TaskSubmission>();
        try {
            String select_query = "SELECT " + " * " + " FROM " + ADD_LOC_TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(select_query, null);
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission task_submission = new TaskSubmission();
                    // For example, the row (4, 8, "15", "2021-...") maps to submission 4, task 8
                    // and location 15.
                    task_submission.setTask_submission_id(Integer.parseInt(cursor.getString(0)));
                    task_submission.setTask_id(Integer.parseInt(cursor.getString(1)));
                    task_submission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    task_submission.setTask_submission_date_and_time(cursor.getString(3));
                    taskSubmissionList.add(task_submission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }

        return taskSubmissionList;
    }


    /**
     * Uses the same query and column mapping as getAllSubmissionOfTasks, so for the same table
     * contents both return the same list.
     */
    public ArrayList<TaskSubmission> getAllTaskQSubmissionSyncTable() {
        OpenDataBase();
        ArrayList<TaskSubmission> taskSubmissionList = new ArrayList<TaskSubmission>();

        // Select All Query
        String selectQuery = "SELECT * FROM "
                + ADD_LOC_TASK_SUBMISSION;

        try {
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission task_submission = new TaskSubmission();
                    task_submission.setTask_submission_id(Integer.parseInt(cursor.getString(0)));
                    task_submission.setTask_id(Integer.parseInt(cursor.getString(1)));
                    task_submission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    task_submission.setTask_submission_date_and_time(cursor.getString(3));

                    taskSubmissionList.add(task_submission);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return taskSubmissionList;
    }


    /**
     * SELECT COUNT(*) returns a single row even on an empty table. The result is 0 when there are
     * no rows or when the query fails.
     */
    public int getRowCountInTask() {
        OpenDataBase();
        int row_count = 0;
        try {
            String task_id_query = "SELECT COUNT(*) FROM " + ADD_LOC_TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(task_id_query, null);

            if (cursor.moveToFirst()) {
                do {
                    row_count = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }
        return row_count;
    }


    /**
     * Removes the row with this id. A missing id deletes nothing and raises no error.
     */
    public void cancelTaskSyncSubmission(int task_submission_id) {
        String delete_task_submission_query = "DELETE FROM " + ADD_LOC_TASK_SUBMISSION + " where "
                + TASK_SUBMISSION_ID + "= "
                + task_submission_id;
        OpenDataBase();
        db.execSQL(delete_task_submission_query);
    }

    /**
     * Opens a database file named ADD_LOC_TASK_SUBMISSION at version 1, separate from the form
     * submission file.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, ADD_LOC_TASK_SUBMISSION, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops ADD_LOC_TASK_SUBMISSION so the following create can rebuild it.
            db.execSQL("DROP TABLE IF EXISTS " + ADD_LOC_TASK_SUBMISSION);
            onCreate(db);
        }
    }
}
