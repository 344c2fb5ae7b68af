/*
 * Keeps form-question answers in a local SQLite table, one row per answer, holding a detail id,
 * task id, answer text, location id and submission id. The nested helper creates that table inside
 * a database file named after the table. Each public method first calls OpenDataBase, which stores
 * a writable handle in a static field shared by every instance, and then runs its statement. Rows
 * are written from FormQuestionsSync objects and read back into new ones by column position, so
 * the create statement's column order and the read indices must stay in step.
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

public class AddLocationFormQuestionsSyncTable {

    public static final String FORMQUESTIONSYNCTABLE = "addlocationformQuestionSyncTable";

    /**
     * The form id is stored in a column named task_id, so lookups by form id match on that column.
     */
    public static final String FORM_ID = "task_id";

    // form detailed id
    public static final String FORM_DETAILED_ID= "form_detailed_id";

    // answer
    public static final String ANSWER = "answer";

    public static final String FORM_SUBMISSION_ID = "form_submission_id";

    public static final String LOCATION_ID = "location_id";


    /*  Form Questions table creation query
     */
    private static String create_table = "create table "+FORMQUESTIONSYNCTABLE+"("+FORM_DETAILED_ID
            + " integer,"
            + FORM_ID
            + " integer,"
            + ANSWER
            + " Text,"
            + LOCATION_ID
            + " integer,"
            + FORM_SUBMISSION_ID
            + " integer)" + ";";


    private DataBase databasehelper;
    /**
     * Because this field is static, every instance shares one handle. The last OpenDataBase call
     * from any instance replaces it, and a close through any instance closes that shared handle.
     */
    private static SQLiteDatabase db;

    public AddLocationFormQuestionsSyncTable(Context c) {
        databasehelper = new DataBase(c);
    }

    public void OpenDataBase() {
        // On first use, getWritableDatabase runs DataBase.onCreate, which creates the table.
        db = databasehelper.getWritableDatabase();
    }


    public void clearTable(){
        OpenDataBase();
        // Removes every row but keeps the table, so later inserts work without recreating it.
        db.execSQL("delete from "+ FORMQUESTIONSYNCTABLE);
    }

    public void insert_form_sync_question(FormQuestionsSync data) {
        OpenDataBase();
        ContentValues initialValues = new ContentValues();
        // ContentValues is keyed by column name, so the order of these puts need not match the
        // table's column order.
        initialValues.put(FORM_DETAILED_ID, data.getForm_detailed_id());
        initialValues.put(FORM_ID, data.getForm_id());
        initialValues.put(ANSWER, data.getAnswer());
        initialValues.put(FORM_SUBMISSION_ID, data.getForm_submission_id());
        initialValues.put(LOCATION_ID, data.getLocation_id());

        db.insert(FORMQUESTIONSYNCTABLE, null, initialValues);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    public ArrayList<FormQuestionsSync> getQuestionByFormIdInSync(int form_id) {
        ArrayList<FormQuestionsSync> list = new ArrayList<>();
        OpenDataBase();
        // A null column list returns every column in table order. The reads below rely on that
        // order: index 0 detail id, 1 task id, 2 answer, 3 location id, 4 submission id. If no row
        // matches, the returned list is empty.
        Cursor cursor = db.query(FORMQUESTIONSYNCTABLE, null, FORM_ID + " = ?", new String[]{String.valueOf(form_id)},null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FormQuestionsSync data = new FormQuestionsSync();
                // Integer.parseInt of a NULL column value throws NumberFormatException, and this
                // method does not catch it.
                data.setForm_detailed_id(Integer.parseInt(cursor.getString(0)));
                data.setForm_id(Integer.parseInt(cursor.getString(1)));
                data.setAnswer(cursor.getString(2));
                data.setLocation_id(Integer.parseInt(cursor.getString(3)));
                data.setForm_submission_id(Integer.parseInt(cursor.getString(4)));

                list.add(data);
            } while (cursor.moveToNext());

        }
        cursor.close();
        CloseDataBase();
        return list;
    }


    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context c) {
            // Passes the table name as the database file name, with version 1. Raising that number
            // makes the framework call onUpgrade.
            super(c, FORMQUESTIONSYNCTABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The table is dropped, so after an upgrade onCreate recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS " + FORMQUESTIONSYNCTABLE);
            onCreate(db);

        }
    }

    public ArrayList<FormQuestionsSync> getAllFormQuestionsSyncTable() {
        OpenDataBase();
        ArrayList<FormQuestionsSync> list = new ArrayList<>();

        // Any exception while reading is logged, and the rows collected so far are returned. A
        // failure can therefore produce a partial or empty list instead of an error.
        try {
            String selectQuery = "SELECT  * FROM " + FORMQUESTIONSYNCTABLE;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    FormQuestionsSync data = new FormQuestionsSync();
                    data.setForm_detailed_id(Integer.parseInt(cursor.getString(0)));
                    data.setForm_id(Integer.parseInt(cursor.getString(1)));
                    data.setAnswer(cursor.getString(2));
                    data.setLocation_id(Integer.parseInt(cursor.getString(3)));
                    data.setForm_submission_id(Integer.parseInt(cursor.getString(4)));
                    list.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            CloseDataBase();
        }catch(Exception e){
            Log.e("locccccccccc", "" + e);
        }
        return list;
    }

    public void cancelFormSyncQuestions(int submission_id) {
        // submission_id is an int, so only digits and a sign are concatenated into the SQL. Every
        // row with that submission id is removed.
        String query = "DELETE FROM " + FORMQUESTIONSYNCTABLE + " where " + FORM_SUBMISSION_ID + "= " + submission_id;
        OpenDataBase();
        db.execSQL(query);
    }
}
