/*
 * Keeps delivery-instruction options in a three-column SQLite table and supports insert, update,
 * delete, existence checks, and reads of all rows or of rows with one option text. Every method
 * opens the writable database into the static db field through the nested helper, and all but
 * clearTable close it before returning. No column is declared unique, so an id passed to update,
 * delete or the existence check can match several rows.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DeliveryInstructionsModel {
    public static final String DELIVERY_TABLE = "delivery_table";
    public static final String lOCATION_DROPSMAIN_ID = "location_dropsmain_id";
    public static final String DROPDOWN_OPTION = "location_dropdownoption";
    public static final String ANSWER = "answers";
    public static final String DELETE_STATUS = "delete_status";
    /**
     * Column order fixes the indexes both readers use: 0 id, 1 option text, 2 answers.
     */
    private static String create_table = "create table " + DELIVERY_TABLE + "(" + lOCATION_DROPSMAIN_ID + " integer," + DROPDOWN_OPTION
            + " Text," + ANSWER + " Text);";
    private DataBase databasehelper;
    /**
     * Static, so all instances share this handle and each OpenDataBase overwrites it.
     */
    private static SQLiteDatabase db;

    public DeliveryInstructionsModel(Context cx) {
        databasehelper = new DataBase(cx);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Database file and table are both named delivery_table, at version 1.
            super(context, "delivery_table", null, 1);
        }

        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // Drops delivery_table so onCreate can recreate it.
            db.execSQL("DROP TABLE IF EXISTS " + DELIVERY_TABLE);

            onCreate(db);
        }
    }

    /**
     * Deletes every row but leaves the database open.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + DELIVERY_TABLE);
    }

    public void insert_delivery_instructions(DeliveryInstruction delivery_location) {
        OpenDataBase();
        ContentValues cv1 = new ContentValues();
        cv1.put(lOCATION_DROPSMAIN_ID, delivery_location.getLocation_dropsmain_id());
        cv1.put(DROPDOWN_OPTION, delivery_location.getLocation_dropdownoption());
        cv1.put(ANSWER, delivery_location.getAnswers());
        db.insert(DELIVERY_TABLE, null, cv1);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    public ArrayList<DeliveryInstruction> getAllInstructions() {
        ArrayList<DeliveryInstruction> deliveryInstructions = new ArrayList<DeliveryInstruction>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + DELIVERY_TABLE;

        Cursor c1 = db.rawQuery(selectQuery, null);

        if (c1 != null)
            if (c1.moveToFirst()) {
                do {
                    DeliveryInstruction itemData = new DeliveryInstruction();
                    // The id is read as text and parsed, so a NULL id throws NumberFormatException
                    // and ends the read.
                    itemData.setLocation_dropsmain_id(Integer.parseInt(c1.getString(0)));
                    itemData.setLocation_dropdownoption(c1.getString(1));
                    itemData.setAnswers(c1.getString(2));
                    deliveryInstructions.add(itemData);
                } while (c1.moveToNext());
            }
        c1.close();
        CloseDataBase();
        return deliveryInstructions;
    }

    public ArrayList<DeliveryInstruction> getAllInstructionsBasedOnName(String option) {
        ArrayList<DeliveryInstruction> deliveryInstructions = new ArrayList<DeliveryInstruction>();
        OpenDataBase();

        // The option is bound as an argument, so quotes in it need no escaping; a null option
        // becomes the text null and matches only rows holding that word.
        Cursor c1 = db.query(DELIVERY_TABLE, null, DROPDOWN_OPTION + " = ?", new String[]{String.valueOf(option)}, null, null, null, null);

        if (c1 != null)
            if (c1.moveToFirst()) {
                do {
                    DeliveryInstruction itemData = new DeliveryInstruction();
                    itemData.setLocation_dropsmain_id(Integer.parseInt(c1.getString(0)));
                    itemData.setLocation_dropdownoption(c1.getString(1));
                    itemData.setAnswers(c1.getString(2));
                    deliveryInstructions.add(itemData);
                } while (c1.moveToNext());
            }
        c1.close();
        CloseDataBase();
        return deliveryInstructions;
    }

    public void update_delivery_instructions(DeliveryInstruction dl, int location_Id) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(lOCATION_DROPSMAIN_ID, dl.getLocation_dropsmain_id());
        cv.put(DROPDOWN_OPTION, dl.getLocation_dropdownoption());
        cv.put(ANSWER, dl.getAnswers());

        // Updates every row whose id equals location_Id and writes dl's own id into them, so the
        // update can renumber rows.
        db.update(DELIVERY_TABLE, cv, lOCATION_DROPSMAIN_ID + "= " + location_Id, null);
        CloseDataBase();
    }

    public boolean isDeliveryInstructionExist(int id) {

        OpenDataBase();
        String Query = "SELECT * FROM " + DELIVERY_TABLE + " WHERE " + lOCATION_DROPSMAIN_ID + " = " + id + ";";
        Cursor cursor = db.rawQuery(Query, null);
        // True for one or more matching rows.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            return true;
        }

        cursor.close();
        CloseDataBase();
        return false;
    }

    public void deleteRow(int id) {
        OpenDataBase();
        // Removes every row with this id.
        db.delete(DELIVERY_TABLE, lOCATION_DROPSMAIN_ID + " = " + id, null);
        CloseDataBase();
    }
}
