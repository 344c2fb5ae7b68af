/*
 * Keeps a local SQLite table of task submissions in its own database file, and SQLite assigns each
 * submission id on insert. A caller inserts a TaskSubmission, can then call getSubmissionId to
 * learn the highest id, and can later list all rows, count them, or delete one by id. Each
 * operation calls OpenDataBase to put the writable handle into the static db field, which all
 * instances share. The insert and read methods close that handle when they succeed.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class TaskSyncSubmissionTable {

    private DataBase databasehelper;
    private static SQLiteDatabase db;

    public static final String TASK_SUBMISSION = "tasksubmissionTable";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String TASK_ID = "task_id";
    public static final String LOCATION_ID = "location_id";
    public static final String DATE_AND_TIME = "date_and_time";

    /**
     * Autoincrement means each insert gets a larger task_submission_id, and ids of deleted rows
     * are not reused. location_id is declared Text but is written as an int and parsed back as
     * one.
     */
    private static String create_table =
            "create table " + TASK_SUBMISSION
                    + "("
                    + TASK_SUBMISSION_ID + " integer primary key autoincrement,"
                    + TASK_ID + " integer,"
                    + LOCATION_ID + " Text,"
                    + DATE_AND_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP);";


    public TaskSyncSubmissionTable(Context context) {
        this.databasehelper = new DataBase(context);
    }


    /**
     * The database file takes the table's name, at version 1.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, TASK_SUBMISSION, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This drops tasksubmissionTable, so re-running onCreate on an upgrade can rebuild it.
            db.execSQL("DROP TABLE IF EXISTS " + TASK_SUBMISSION);
            onCreate(db);
        }

    }


    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + TASK_SUBMISSION);

    }

    /**
     * No TASK_SUBMISSION_ID is put, so SQLite assigns it. DATE_AND_TIME is always put, so a null
     * getter value stores NULL; the CURRENT_TIMESTAMP default applies only when the column is left
     * out of the insert.
     */
    public void insert_task_submission(TaskSubmission taskSubmission) {
        OpenDataBase();
        ContentValues submission_values = new ContentValues();

        submission_values.put(TASK_ID, taskSubmission.getTask_id());
        submission_values.put(LOCATION_ID, taskSubmission.getLocation_id());
        submission_values.put(DATE_AND_TIME, taskSubmission.getTask_submission_date_and_time());

        db.insert(TASK_SUBMISSION, null, submission_values);
        CloseDataBase();

    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns the largest task_submission_id, or 0 when the table is empty or the query fails.
     * With ids 3 and 7, descending order with LIMIT 1 yields the single row 7, so the loop body
     * runs once and returns 7.
     */
    public int getSubmissionId() {
        OpenDataBase();
        int taskSubmission_id = 0;
        try {
            String selectQuery = "SELECT " + TASK_SUBMISSION_ID + " FROM " + TASK_SUBMISSION + " ORDER BY "
                    + TASK_SUBMISSION_ID + " DESC LIMIT 1 ";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    taskSubmission_id = Integer.parseInt(cursor.getString(0));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
            return taskSubmission_id;
        } catch (Exception e) {
            Log.e("idddd", "" + e);
            return taskSubmission_id;
        }
    }

    /**
     * Maps columns 0 to 3, in the order create_table declares them, into TaskSubmission objects.
     * On any exception it logs it and returns the rows built so far.
     */
    public ArrayList<TaskSubmission> getAllSubmissionOfTasks() {
        OpenDataBase();
        ArrayList<TaskSubmission> tq_list = new ArrayList<TaskSubmission>();

        try {
            String selectQuery = "SELECT "
                    + " * "
                    + " FROM " + TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission tsubmission = new TaskSubmission();
                    tsubmission.setTask_submission_id(Integer.parseInt(cursor.getString(0)));
                    tsubmission.setTask_id(Integer.parseInt(cursor.getString(1)));
                    tsubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    tsubmission.setTask_submission_date_and_time((cursor.getString(3)));


                    tq_list.add(tsubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
            return tq_list;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
            return tq_list;
        }
    }

    /**
     * Runs the same query and mapping as getAllSubmissionOfTasks, so for the same table contents
     * both return equal lists.
     */
    public ArrayList<TaskSubmission> getAllTaskQSubmissionSyncTable() {
        OpenDataBase();
        ArrayList<TaskSubmission> tq_list = new ArrayList<TaskSubmission>();

        try {
            String selectQuery = "SELECT * FROM " + TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission tsubmission = new TaskSubmission();
                    tsubmission.setTask_submission_id(Integer.parseInt(cursor.getString(0)));
                    tsubmission.setTask_id(Integer.parseInt(cursor.getString(1)));
                    tsubmission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    tsubmission.setTask_submission_date_and_time((cursor.getString(3)));


                    tq_list.add(tsubmission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
            return tq_list;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
            return tq_list;
        }
    }

    /**
     * COUNT(*) always yields exactly one row, so the loop body runs once. The result is 0 only for
     * an empty table or a failed query.
     */
    public int getRowCountInTask() {
        OpenDataBase();
        int row_count = 0;
        try {
            String selectQuery = "SELECT COUNT(*) FROM " + TASK_SUBMISSION;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    row_count = Integer.parseInt(cursor.getString(0));

                }
                while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
            return row_count;
        } catch (Exception e) {
            Log.e("idddd", "" + e);
            return row_count;
        }
    }

    /**
     * Removes the submission with this id. Because the id is the primary key, at most one row is
     * removed. The handle is left open.
     */
    public void cancelTaskSyncSubmission(int tsubmission_id){
        String Delete_setScheduleRes_SQL_START = "DELETE FROM " + TASK_SUBMISSION + " where "+ TASK_SUBMISSION_ID+"= " + tsubmission_id ;
        OpenDataBase();
        db.execSQL(Delete_setScheduleRes_SQL_START);
    }
}
