/*
 * Keeps a local SQLite queue of form submissions, one row per submission holding a form id,
 * location id, location type and time stamp. The nested DataBase helper creates the table in a
 * database file named after the table. Every public method first calls OpenDataBase, which puts a
 * writable handle into the static db field shared by all instances of the class. Inserts and reads
 * close that handle when they finish, while clearTable and cancelFormSyncSubmission leave it open.
 * The read methods turn rows into FormSubmission objects by column position, so they rely on the
 * column order in create_table.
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

public class AddLocFormSyncSubmissionTable {
    /**
     * This name is used both for the table and, through DataBase, for the database file.
     */
    public static final String FORM_SUBMISSION = "formsubmissionTable";
    public static final String FORM_SUBMISSION_ID = "form_submission_id";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String LOCATION_ID = "location_id";
    public static final String FORM_ID = "form_id";
    public static final String LOCATION_TYPE = "location_type";

    /**
     * The column order fixes the positions that the read methods use: 0 id, 1 form_id, 2
     * location_id, 3 date_and_time, 4 location_type. location_id is declared Text but is read back
     * with Integer.parseInt.
     */
    private static String create_table = "create table " + FORM_SUBMISSION + "("
            + FORM_SUBMISSION_ID
            + " integer primary key autoincrement,"
            + FORM_ID + " integer,"
            + LOCATION_ID + " Text,"
            + DATE_AND_TIME
            + " DATETIME DEFAULT CURRENT_TIMESTAMP,"
            + LOCATION_TYPE + " Text"
            + ");";
    /**
     * Because the field is static, every instance reads and replaces the same handle, and the
     * instance that last called OpenDataBase decides what it points to.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;

    public AddLocFormSyncSubmissionTable(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * On first use, getWritableDatabase creates the file and runs DataBase.onCreate.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Removes every row but keeps the table. The AUTOINCREMENT counter is stored outside the
     * table, so new ids keep climbing from the last one issued.
     */
    public void clearTable() {
        OpenDataBase();
        String delete_query = "delete from " + FORM_SUBMISSION;
        db.execSQL(delete_query);
    }


    public void insert_form_submission(FormSubmission submission) {
        OpenDataBase();
        ContentValues content = new ContentValues();
        content.put(FORM_ID, submission.getForm_id());
        content.put(LOCATION_ID, submission.getLocation_id());
        // DATE_AND_TIME is always listed in the insert, so the CURRENT_TIMESTAMP default never
        // applies here and the caller's value is stored.
        content.put(DATE_AND_TIME,
                submission.getForm_submission_date_and_time());
        content.put(LOCATION_TYPE, submission.getLocation_type());
        db.insert(FORM_SUBMISSION, null, content);
        CloseDataBase();

    }


    public void CloseDataBase() {
        db.close();
    }


    /**
     * Returns the largest submission id now in the table, or 0 when the table is empty or the
     * query fails. For ids 3 and 7 it returns 7, and once row 7 is cancelled it returns 3.
     */
    public int getFormSubmissionId() {
        OpenDataBase();
        int submission_id = 0;
        try {
            // Because of LIMIT 1, the loop below runs at most once.
            String task_id_query = "SELECT " + FORM_SUBMISSION_ID + " FROM " + FORM_SUBMISSION + " ORDER BY " + FORM_SUBMISSION_ID + " DESC LIMIT 1 ";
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
     * Builds one FormSubmission per row. If a location_id is not numeric, parseInt throws, the
     * exception is logged, and only the rows read before it are returned.
     */
    public ArrayList<FormSubmission> getAllSubmissionOfForms() {
        OpenDataBase();
        ArrayList<FormSubmission> submissionList = new ArrayList<FormSubmission>();
        try {
            String select_query = "SELECT " + " * " + " FROM " + FORM_SUBMISSION;
            Cursor cursor = db.rawQuery(select_query, null);
            if (cursor.moveToFirst()) {
                do {
                    FormSubmission submission = new FormSubmission();
                    // For example, the row (5, 12, "40", "2020-...", "shop") becomes id 5, form
                    // 12, location 40 and type "shop".
                    submission.setForm_submission_id(Integer.parseInt(cursor.getString(0)));
                    submission.setForm_id(Integer.parseInt(cursor.getString(1)));
                    submission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    submission.setForm_submission_date_and_time(cursor.getString(3));
                    submission.setLocation_type(cursor.getString(4));

                    submissionList.add(submission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }

        return submissionList;
    }


    /**
     * Reads the same rows with the same mapping as getAllSubmissionOfForms, so both return equal
     * lists for the same table contents.
     */
    public ArrayList<FormSubmission> getAllFormQSubmissionSyncTable() {
        OpenDataBase();
        ArrayList<FormSubmission> submissionList = new ArrayList<FormSubmission>();

        // Select All Query
        String selectQuery = "SELECT * FROM "
                + FORM_SUBMISSION;

        try {
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    FormSubmission submission = new FormSubmission();
                    submission.setForm_submission_id(Integer.parseInt(cursor.getString(0)));
                    submission.setForm_id(Integer.parseInt(cursor.getString(1)));
                    submission.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    submission.setForm_submission_date_and_time(cursor.getString(3));
                    submission.setLocation_type(cursor.getString(4));

                    submissionList.add(submission);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return submissionList;
    }


    /**
     * COUNT(*) always yields exactly one row, so for an empty table this returns 0.
     */
    public int getRowCountInForm() {
        OpenDataBase();
        int row_count = 0;
        try {
            String task_id_query = "SELECT COUNT(*) FROM " + FORM_SUBMISSION;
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
     * Deletes the row with this id. An id with no matching row deletes nothing and raises no
     * error.
     */
    public void cancelFormSyncSubmission(int formSubmissionId) {
        String delete_task_submission_query = "DELETE FROM " + FORM_SUBMISSION + " where "
                + FORM_SUBMISSION_ID + "= "
                + formSubmissionId;
        OpenDataBase();
        db.execSQL(delete_task_submission_query);
    }

    /**
     * Opens the database file named FORM_SUBMISSION at version 1. onUpgrade runs only when that
     * version number is raised.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, FORM_SUBMISSION, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This drops FORM_SUBMISSION, so onCreate can run create_table against a fresh
            // database.
            db.execSQL("DROP TABLE IF EXISTS " + FORM_SUBMISSION);
            onCreate(db);
        }

    }

}
