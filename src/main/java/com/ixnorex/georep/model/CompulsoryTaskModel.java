/*
 * Tracks compulsory tasks, each with a task id, a name and a status text, in a local SQLite table.
 * OpenDataBase keeps a writable handle in the static db field shared by every instance.
 * insert_Update_Task_Compulsory adds a task the first time its task id is seen,
 * update_status_by_task_id later changes that task's status, and getCompulsoryTasks reads every
 * row back as CompulsoryTask objects.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CompulsoryTaskModel {
    public static final String ID = "id";
    /**
     * The status value is stored in a column named task_count.
     */
    public static final String STATUS = "task_count";
    public static final String COMPULSORY_TASK_ID = "task_id";
    public static final String COMPULSORY_TASK = "task_name";
    private DataBase databasehelper;
    private static SQLiteDatabase db;
    public static final String COMULSORY_TASK_TABLE = "compulsory_taskTable";


    public CompulsoryTaskModel(Context context) {
        databasehelper = new DataBase(context);
    }


    public void OpenDataBase(){
        db= databasehelper.getWritableDatabase();
    }

    public void clearTable(){
        OpenDataBase();
        String clear_table="delete from "+COMULSORY_TASK_TABLE;
        db.execSQL(clear_table);
    }
    /**
     * id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out. task_id is
     * a text column even though callers pass ints.
     */
    private static String create_table="create table "+COMULSORY_TASK_TABLE+"("
            + ID +" integer PRIMARY KEY,"+
            COMPULSORY_TASK_ID+" Text,"+
            COMPULSORY_TASK+" Text,"+
            STATUS+" Text" +
            ");";

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context){
            super(context, COMULSORY_TASK_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(create_table);
            System.out.println(create_table);

        }



        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            arg0.execSQL("DROP TABLE IF EXISTS " + COMULSORY_TASK_TABLE);
            onCreate(arg0);


        }
    }





    public void CloseDataBase() {
        db.close();
    }

    /**
     * task_id comes back as text and is parsed to an int. A non-numeric or null value throws
     * NumberFormatException out of this method, because it has no catch.
     */
    public ArrayList<CompulsoryTask> getCompulsoryTasks(){
        CompulsoryTask obj;
        ArrayList<CompulsoryTask> list=new ArrayList<CompulsoryTask>();
        OpenDataBase();

        String selectQuery = "SELECT  * FROM " + COMULSORY_TASK_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor!=null){
            if (cursor.moveToFirst()){
                do {
                    obj=new CompulsoryTask();
                    obj.setId(Integer.parseInt(cursor.getString(0)));
                    obj.setTask_id(Integer.parseInt(cursor.getString(1)));
                    obj.setCompulsory_task(cursor.getString(2));
                    obj.setStatus(cursor.getString(3));

                    list.add(obj);


                } while (cursor.moveToNext());
            }

        }
        cursor.close();

        CloseDataBase();

        return list;

    }

    public void insert_Update_Task_Compulsory(int task_id,String task_name, String Status){
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + COMULSORY_TASK_TABLE+" WHERE "+COMPULSORY_TASK_ID+"= "+task_id;
        Cursor cursorr = db.rawQuery(selectQuery, null);
        // For a task id that is already present, the update writes only task_id, the same value it
        // just matched, so name and status stay as they were. Only a new task id stores a name and
        // status.
        if(cursorr.getCount() >0){
            if(cursorr.moveToFirst()){
                ContentValues cv = new ContentValues();
                cv.put(COMPULSORY_TASK_ID,task_id);
                db.update(COMULSORY_TASK_TABLE, cv, ID + "=" + cursorr.getString(cursorr.getColumnIndex(ID)), null);
                System.out.println("Updateee compulsory");
            }
            cursorr.close();
        }else{
            OpenDataBase();
            ContentValues cv = new ContentValues();
            cv.put(COMPULSORY_TASK_ID,task_id);
            cv.put(COMPULSORY_TASK,task_name);
            cv.put(STATUS,Status);
            db.insert(COMULSORY_TASK_TABLE, null, cv);
            CloseDataBase();
            System.out.println("inserttttt complusory");
        }
        cursorr.close();
        CloseDataBase();

    }
    /**
     * Updates every row with this task id and leaves the handle open.
     */
    public void update_status_by_task_id(int task_id, String status) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(STATUS,status);
        db.update(COMULSORY_TASK_TABLE, cv,COMPULSORY_TASK_ID+ "=" +task_id, null);
    }
}
