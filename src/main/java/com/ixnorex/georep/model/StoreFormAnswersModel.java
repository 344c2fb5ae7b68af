/*
 * Stores answers to form questions in SQLite, one row per question keyed by its detail id, holding
 * the form id, a text answer and an image blob. insert_store_form_insert overwrites the row for a
 * detail id that is already present or inserts a new one. The getters look up an answer or image
 * by detail id, or list every answer of one form. Each method works through the shared static
 * handle that OpenDataBase sets. The nested helper creates the table and, on a version change,
 * drops it and creates it again.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.FormAnswers;

import java.util.ArrayList;

public class StoreFormAnswersModel {

    /**
     * Used both as the table name and, in DataBase, as the database file name.
     */
    public static final String STOREFORM = "storeFormAnsersTable";
    public static final String FORM_DETAILED_ID = "form_detailed_id";
    public static final String FORM_ID = "form_id";
    public static final String ANSWER = "answer";
    public static final String BITMAP_IMAGES = "bitmap_images";

    /**
     * The column order fixes the positions read back: 0 detail id, 1 form id, 2 answer, 3 image
     * blob. No key is declared, so a single row per detail id depends on the lookup in
     * insert_store_form_insert.
     */
    private static String create_table = "create table " + STOREFORM + "(" + FORM_DETAILED_ID + " integer," + FORM_ID + " integer," + ANSWER + " Text,"+BITMAP_IMAGES+" BLOB" + ");";

    /**
     * Static, so all instances share one handle, and each OpenDataBase call replaces it.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;

    public StoreFormAnswersModel(Context context) {
        //create object
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();

    }

    public void clearTable() {

        OpenDataBase();
        db.execSQL("delete from "+STOREFORM);

    }

    /**
     * Upsert keyed by the question's detail id: an existing row is overwritten in all four
     * columns, and otherwise a new row is added. The detail id is concatenated into the query text
     * as a number.
     */
    public void insert_store_form_insert(FormAnswers formAnswers) {

        OpenDataBase();
        String query = "SELECT  * FROM " + STOREFORM + " WHERE " + FORM_DETAILED_ID + "=" + formAnswers.getFormdetail_id();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {

            // row exist , update
            if (cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(FORM_DETAILED_ID, formAnswers.getFormdetail_id());
                values.put(FORM_ID, formAnswers.getForm_id());
                values.put(ANSWER, formAnswers.getAnswer());
                values.put(BITMAP_IMAGES, formAnswers.getBitmapImages());

                // The where clause reuses the detail id read from the found row, which equals the
                // one just queried.
                db.update(STOREFORM, values, FORM_DETAILED_ID + "=" + cursor.getString(cursor.getColumnIndex(FORM_DETAILED_ID)), null);
                System.out.println("Updateee taskkk");
            }
            cursor.close();

        } else {
            OpenDataBase();
            ContentValues values = new ContentValues();
            values.put(FORM_DETAILED_ID, formAnswers.getFormdetail_id());
            values.put(FORM_ID, formAnswers.getForm_id());
            values.put(ANSWER, formAnswers.getAnswer());
            values.put(BITMAP_IMAGES, formAnswers.getBitmapImages());

            db.insert(STOREFORM, null, values);
            CloseDataBase();

            System.out.println("inserttttt taskk");
        }
        cursor.close();
        CloseDataBase();
    }

    public void CloseDataBase() {

        db.close();
    }

    /**
     * Returns the text answer at position 2 for the detail id, or an empty string when no row
     * matches; if several rows match, the last one wins.
     */
    public String getAnserByFormQuestionId(int formDetailId) {
        String answer = "";
        OpenDataBase();
        Cursor cursorList = db.query(STOREFORM, null,
                FORM_DETAILED_ID + " = ?",
                new String[]{String.valueOf(formDetailId)}, null, null, null, null);
        if (cursorList != null && cursorList.moveToFirst()) {
            do {
                answer = cursorList.getString(2);
            } while (cursorList.moveToNext());
        }
        cursorList.close();
        CloseDataBase();
        return answer;
    }

    /**
     * Returns the blob at position 3 for the detail id, or null when no row matches; if several
     * rows match, the last one wins.
     */
    public byte[] getImageByFormDetailedId(int formDetailId) {
        byte[] image = null;
        OpenDataBase();
        Cursor cursorList = db.query(STOREFORM, null,
                FORM_DETAILED_ID + " = ?",
                new String[]{String.valueOf(formDetailId)}, null, null, null, null);
        if (cursorList != null && cursorList.moveToFirst()) {
            do {
                image = cursorList.getBlob(3);
            } while (cursorList.moveToNext());
        }
        cursorList.close();
        CloseDataBase();
        return image;
    }


    /**
     * Collects every answer for one form in the order the query returns them, giving an empty list
     * when the form has none. The two id columns are read as strings and parsed back to int.
     */
    public ArrayList<FormAnswers> getFormDetailsBasedOnFormId(int FormId) {
        FormAnswers formAnswers;
        ArrayList<FormAnswers> formAnswersArrayList = new ArrayList<>();

        OpenDataBase();
        String query = "SELECT  * FROM " + STOREFORM + " WHERE " + FORM_ID + " = " + FormId;
        Cursor cursorList = db.rawQuery(query, null);


        if (cursorList != null && cursorList.moveToFirst()) {
            do {
                formAnswers = new FormAnswers();
                formAnswers.setFormdetail_id(Integer.parseInt(cursorList.getString(0)));
                formAnswers.setForm_id(Integer.parseInt(cursorList.getString(1)));
                formAnswers.setAnswer(cursorList.getString(2));
                formAnswers.setBitmapImages(cursorList.getBlob(3));

                formAnswersArrayList.add(formAnswers);

            } while (cursorList.moveToNext());
        }

        cursorList.close();
        CloseDataBase();
        return formAnswersArrayList;
    }


    /**
     * Helper at schema version 1 for a database file named after the table.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, STOREFORM, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

            sqLiteDatabase.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Drops STOREFORM so the onCreate that follows can recreate it.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + STOREFORM);
            onCreate(sqLiteDatabase);
        }
    }

}
