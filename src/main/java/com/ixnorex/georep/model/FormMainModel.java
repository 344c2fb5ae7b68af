/*
 * Keeps form definitions in an SQLite table at schema version 2, serving reads of all forms,
 * compulsory forms or one form's name, plus inserts, updates, deletes and status changes. Each
 * method opens the writable database through the nested helper into the static db field, and all
 * but clearTable close it before returning. Fresh installs get all nine columns from create_table,
 * while version 1 databases get seven columns appended by onUpgrade. Readers map columns by
 * position, so column order is part of how data is read back.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormMain;

import java.util.ArrayList;

public class FormMainModel {
    public static final String FORM_MAIN_TABLE = "form_main_table_georep";
    public static final String FORM_ID = "form_id";
    public static final String FORM_NAME = "form_name";
    public static final String FORM_ASSIGNMENT = "assignement";
    public static final String FORM_GROUP = "groupintask";
    public static final String FORM_GROUP_SPLIT = "group_split";

    public static final String FORM_COMPULSORY = "form_complusory";
    public static final String FORM_STATUS = "form_status";
    public static final String FORM_LOCATION_TYPE = "form_location_type";
    public static final String ADD_LOCATION_FORM = "add_location_form";
    /**
     * Column order must match the indexes 0 to 8 read in getAllForms and getAllCompulsoryForms.
     */
    private static String create_table = "create table " + FORM_MAIN_TABLE + "(" + FORM_ID + " integer," + FORM_NAME
            + " Text," + FORM_ASSIGNMENT + " Text," + FORM_GROUP + " Text,"+ FORM_GROUP_SPLIT + " Text,"+ FORM_COMPULSORY+" Text,"
            + FORM_STATUS +" integer,"+ FORM_LOCATION_TYPE+" Text,"+ ADD_LOCATION_FORM +" integer);";
    private DataBase databasehelper;
    private static SQLiteDatabase db;

    public FormMainModel(Context cx) {
        databasehelper = new DataBase(cx);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // The database file takes the table's name; version 2 is what makes a version 1
            // database run onUpgrade.
            super(context, FORM_MAIN_TABLE, null, 2);
        }

        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Only a move to version 2 adds columns; ALTER TABLE appends each after the existing
            // ones in the order run here, so reordering these changes the positions readers depend
            // on. Existing rows take the defaults, so upgraded forms start with status 1 and
            // add_location_form 0.
            if ((newVersion == 2) && (newVersion > oldVersion)) {
                // Add the columns introduced in version 2
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE + " ADD COLUMN " + FORM_ASSIGNMENT +" Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE + " ADD COLUMN " + FORM_GROUP + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE + " ADD COLUMN " + FORM_GROUP_SPLIT + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE + " ADD COLUMN " + FORM_COMPULSORY + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE + " ADD COLUMN " + FORM_STATUS + " integer DEFAULT 1 ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE + " ADD COLUMN " + FORM_LOCATION_TYPE + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + FORM_MAIN_TABLE + " ADD COLUMN " + ADD_LOCATION_FORM + " integer DEFAULT 0 ");

            }
        }
    }

    /**
     * Deletes every form but leaves the database open.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + FORM_MAIN_TABLE);
    }

    public void insert_formmain(FormMain dl) {
        OpenDataBase();
        ContentValues cv1 = new ContentValues();
        cv1.put(FORM_ID, dl.getForm_id());
        cv1.put(FORM_NAME, dl.getForm_name());
        cv1.put(FORM_ASSIGNMENT, dl.getAssignment());
        cv1.put(FORM_GROUP,dl.getGroup());
        cv1.put(FORM_GROUP_SPLIT,dl.getGroup_split());
        cv1.put(FORM_COMPULSORY,dl.getCompulsory());
        cv1.put(FORM_STATUS,dl.getStatus());
        cv1.put(FORM_LOCATION_TYPE,dl.getLocationType());
        cv1.put(ADD_LOCATION_FORM,dl.getAddLocationForm());
        db.insert(FORM_MAIN_TABLE, null, cv1);
        CloseDataBase();
    }

    /**
     * Closes whatever handle the static db holds now, which may have been opened by another
     * instance.
     */
    public void CloseDataBase() {
        db.close();
    }

    public ArrayList<FormMain> getAllForms() {
        ArrayList<FormMain> formMainGetSet = new ArrayList<FormMain>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + FORM_MAIN_TABLE;

        Cursor c1 = db.rawQuery(selectQuery, null);

        if (c1 != null)
            if (c1.moveToFirst()) {
                do {
                    FormMain itemData = new FormMain();
                    itemData.setForm_id(Integer.parseInt(c1.getString(0)));
                    itemData.setForm_name(c1.getString(1));
                    itemData.setAssignment(c1.getString(2));
                    itemData.setGroup(c1.getString(3));
                    itemData.setGroup_split(c1.getString(4));
                    itemData.setCompulsory(c1.getString(5));
                    // Status is parsed from its text, so a NULL status throws
                    // NumberFormatException; add_location_form is read with getInt directly.
                    itemData.setStatus(Integer.parseInt(c1.getString(6)));
                    itemData.setLocationType(c1.getString(7));
                    itemData.setAddLocationForm(c1.getInt(8));
                    formMainGetSet.add(itemData);
                } while (c1.moveToNext());
            }
        c1.close();
        CloseDataBase();
        return formMainGetSet;
    }

    /**
     * Returns the name from the last row matching formId, or an empty string when none matches or
     * any step throws.
     */
    public String GeFormName(int formId) {
        OpenDataBase();
        String loc="";
        try {
            String selectQuery = "SELECT form_name FROM " + FORM_MAIN_TABLE +" where " + FORM_ID + "= " +formId;
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor != null)
                if (cursor.moveToFirst()) {
                    do {
                        loc = cursor.getString(0);
                    } while (cursor.moveToNext());
                }

            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc",""+e);
        }
        return loc;
    }

    public void update_formmain(FormMain dl, int form_Id) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(FORM_ID, dl.getForm_id());
        cv.put(FORM_NAME, dl.getForm_name());
        cv.put(FORM_ASSIGNMENT, dl.getAssignment());
        cv.put(FORM_GROUP, dl.getGroup());
        cv.put(FORM_GROUP_SPLIT, dl.getGroup_split());
        cv.put(FORM_COMPULSORY, dl.getCompulsory());
        cv.put(FORM_STATUS,dl.getStatus());
        cv.put(FORM_LOCATION_TYPE,dl.getLocationType());
        cv.put(ADD_LOCATION_FORM,dl.getAddLocationForm());
        // Matches rows by the form_Id argument but writes dl's own id, so an update can renumber
        // every row it hits.
        db.update(FORM_MAIN_TABLE, cv, FORM_ID + "= " + form_Id, null);
        CloseDataBase();
    }

    public boolean isFormMainExist(int formId) {

        OpenDataBase();
        String Query = "SELECT * FROM " + FORM_MAIN_TABLE + " WHERE " + FORM_ID + " = " + formId + " ;";
        Cursor cursor = db.rawQuery(Query, null);
        // True for one or more rows with this id.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            return true;
        }

        cursor.close();
        CloseDataBase();
        return false;
    }

    public void deleteRow(int formid) {
        OpenDataBase();
        db.delete(FORM_MAIN_TABLE, FORM_ID + " = " + formid, null);
        CloseDataBase();
    }

    /**
     * Changes only the status column of rows with this id; every other column keeps its stored
     * value.
     */
    public void update_status(int formId,int status){
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(FORM_STATUS, status);

        db.update(FORM_MAIN_TABLE, cv, FORM_ID + "=" + formId, null);
        CloseDataBase();

    }

    public void updateStatusOfAllRecords() {
        // Open or get a writable database instance
        OpenDataBase();
        // Prepare the SQL statement to update the status of all records
        String sql = "UPDATE " + FORM_MAIN_TABLE + " SET " + FORM_STATUS + " = 1";
        // Execute the SQL statement to update the status of all records
        db.execSQL(sql);
        // Close the SQLiteDatabase object
        CloseDataBase();
    }

    public ArrayList<FormMain> getAllCompulsoryForms() {
        ArrayList<FormMain> formMainGetSet = new ArrayList<FormMain>();
        OpenDataBase();
        // form_complusory is a Text column, so SQLite applies text affinity to the literal 1 and
        // matches rows storing the text 1.
        String selectQuery = "SELECT  * FROM " + FORM_MAIN_TABLE + " WHERE " + FORM_COMPULSORY + " = 1";

        Cursor c1 = db.rawQuery(selectQuery, null);

        if (c1 != null)
            if (c1.moveToFirst()) {
                do {
                    FormMain itemData = new FormMain();
                    itemData.setForm_id(Integer.parseInt(c1.getString(0)));
                    itemData.setForm_name(c1.getString(1));
                    itemData.setAssignment(c1.getString(2));
                    itemData.setGroup(c1.getString(3));
                    itemData.setGroup_split(c1.getString(4));
                    itemData.setCompulsory(c1.getString(5));
                    itemData.setStatus(Integer.parseInt(c1.getString(6)));
                    itemData.setLocationType(c1.getString(7));
                    itemData.setAddLocationForm(c1.getInt(8));
                    formMainGetSet.add(itemData);
                } while (c1.moveToNext());
            }
        c1.close();
        CloseDataBase();
        return formMainGetSet;
    }
}
