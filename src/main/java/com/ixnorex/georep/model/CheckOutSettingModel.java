/*
 * Saves checkout settings records in a local SQLite table and reads them all back as
 * CheckOutSetting objects. OpenDataBase places a writable handle from the nested helper in the
 * static db field shared by all instances, and the insert and read methods open it first and close
 * it when done. Records are only appended, with no key or duplicate check, so repeated inserts
 * accumulate rows until clearTable empties the table.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CheckOutSettingModel {
    public static final String TASK_SETTING_ID = "task_settings_id";
    public static final String ENABLE_LOCATION = "enable_location";
    /**
     * The column is named differently from CheckOutSetting's client_id field; the read maps it
     * back by position, not by name.
     */
    public static final String CLIENT_ID_IN_CHECHOUT = "client_id_incheck_out";
    public static final String CHECK_OUT_QUESTION_TEXT = "checkout_question_text";
    public static final String ENABLE_COMMENT_CHECKOUT = "enable_comment_checkout";
    public static final String CHECK_OUT_TABLE = "check_out_table";
    private DataBase databasehelper;
    private static SQLiteDatabase db;


    public CheckOutSettingModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase(){
        db= databasehelper.getWritableDatabase();
    }

    /**
     * Opens the handle, deletes every row, and leaves the handle open.
     */
    public void clearTable(){
        OpenDataBase();
        String createtable="delete from "+CHECK_OUT_TABLE;
        db.execSQL(createtable);
    }
    private static String create_table="create table "+CHECK_OUT_TABLE+"("
            + TASK_SETTING_ID +" integer,"+
            ENABLE_LOCATION+" integer,"+
            CLIENT_ID_IN_CHECHOUT+" integer,"+
            CHECK_OUT_QUESTION_TEXT+" Text," +
            ENABLE_COMMENT_CHECKOUT+" integer"+
            ");";

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context){
            // The database file takes the table's name, at version 1.
            super(context, CHECK_OUT_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(create_table);
            System.out.println(create_table);

        }



        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            // Drops check_out_table so onCreate can rebuild it if the version were raised.
            arg0.execSQL("DROP TABLE IF EXISTS " + CHECK_OUT_TABLE);
            onCreate(arg0);


        }
    }
    public void insert_check_out_setting(CheckOutSetting obj){
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(TASK_SETTING_ID,obj.getTask_settings_id());
        cv.put(ENABLE_LOCATION,obj.getEnable_location());
        cv.put(CLIENT_ID_IN_CHECHOUT,obj.getClient_id());
        cv.put(CHECK_OUT_QUESTION_TEXT,obj.getCheckout_question_text());
        cv.put(ENABLE_COMMENT_CHECKOUT,obj.getEnable_comment_in_checkout());
        db.insert(CHECK_OUT_TABLE, null, cv);
        CloseDataBase();
    }
    public  void CloseDataBase() {
        db.close();
    }

    /**
     * Columns are read by position 0 to 4 in create_table order. Flags are parsed from strings, so
     * a null flag column throws NumberFormatException and no list is returned.
     */
    public ArrayList<CheckOutSetting> getAllCheckOutSettings() {
        CheckOutSetting obj;
        ArrayList<CheckOutSetting> list=new ArrayList<CheckOutSetting>();
        OpenDataBase();

        String selectQuery = "SELECT  * FROM " + CHECK_OUT_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor!=null){
            if (cursor.moveToFirst()){
                do {
                    obj=new CheckOutSetting();
                    obj.setTask_settings_id(Integer.parseInt(cursor.getString(0)));
                    obj.setEnable_location(Integer.parseInt(cursor.getString(1)));
                    obj.setClient_id(Integer.parseInt(cursor.getString(2)));
                    obj.setCheckout_question_text(cursor.getString(3));
                    obj.setEnable_comment_in_checkout(Integer.parseInt(cursor.getString(4)));


                    list.add(obj);

                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        CloseDataBase();
        return list;

    }
}
