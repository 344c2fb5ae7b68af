/*
 * Stores category rows (id, name, count) in a local SQLite table and copies them to and from
 * CategoryDataObject. OpenDataBase puts a writable handle from the nested helper into the static
 * db field shared by every instance. The insert, read, update, exist and delete methods each open
 * that handle first and close it before returning. The table has no key, so inserting an id that
 * is already present adds a second row; isCategoryExist can be checked first to choose between
 * insert_category and update_category.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CategoryModel {
    public static final String CATEGORY_NAME = "category_name";
    public static final String COUNT = "count";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY = "categoryTable";

    public static final String WEEK_DATABASE_NAME="weekDatabase";
    private DataBase databasehelper;
    private static SQLiteDatabase db;


    public CategoryModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase(){
        db= databasehelper.getWritableDatabase();
    }

    private static String create_table="create table "+CATEGORY+"("
            + CATEGORY_ID +" integer,"+
            CATEGORY_NAME+" Text,"+
            COUNT+" Text" +
            ");";

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context){
            // The database file is named after the table and stays at version 1.
            super(context, CATEGORY, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(create_table);
            System.out.println(create_table);

        }



        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            // Drops categoryTable so it can be recreated; with version 1 this branch does not run.
            arg0.execSQL("DROP TABLE IF EXISTS " + CATEGORY);
            onCreate(arg0);


        }
    }
    /**
     * This method uses db without calling OpenDataBase, so callers must have opened the handle
     * first.
     */
    public void clearTable(){
        String createtable="delete from "+CATEGORY;
        db.execSQL(createtable);
    }

    public void insert_category(CategoryDataObject obj) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(CATEGORY_ID,obj.getCategory_id());
        cv.put(CATEGORY_NAME,obj.getCategory_name());
        cv.put(COUNT,obj.getCount());
        db.insert(CATEGORY, null, cv);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    public ArrayList<CategoryDataObject> getAllCategories() {
        CategoryDataObject obj;
        ArrayList<CategoryDataObject> list=new ArrayList<CategoryDataObject>();
        OpenDataBase();

        String selectQuery = "SELECT  * FROM " + CATEGORY;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor!=null){
            if (cursor.moveToFirst()){
                do {
                    obj=new CategoryDataObject();
                    // Columns are read by position in create_table order. count stays text, while
                    // category_id is parsed from its string, so a null id throws
                    // NumberFormatException.
                    obj.setCategory_id(Integer.parseInt(cursor.getString(0)));
                    obj.setCategory_name(cursor.getString(1));
                    obj.setCount(cursor.getString(2));

                    list.add(obj);

                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        CloseDataBase();
        return list;
    }

    public void update_category(CategoryDataObject obj,int obj_id) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(CATEGORY_ID,obj.getCategory_id());
        cv.put(CATEGORY_NAME,obj.getCategory_name());
        cv.put(COUNT,obj.getCount());
        // The WHERE clause matches obj_id rather than the object's own id, so an update can move a
        // row to a new category_id. Every row carrying obj_id is changed.
        db.update(CATEGORY, cv, CATEGORY_ID + "= " + obj_id, null);
        CloseDataBase();

    }

    /**
     * Returns true when at least one row has this id; duplicates still count as one answer.
     */
    public boolean isCategoryExist(int id) {
        boolean isDataExist=false;
        OpenDataBase();

        String selectQuery = "SELECT * FROM " + CATEGORY+" WHERE "+CATEGORY_ID+" = "+id+" ;";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor!=null){
            if (cursor.getCount()>0){
                isDataExist=true;
                cursor.close();
                CloseDataBase();
                return isDataExist;
            }

        }
        cursor.close();
        CloseDataBase();
        return isDataExist;
    }

    /**
     * Removes every row with this category id, duplicates included.
     */
    public void deleteRow(int categoryid) {
        OpenDataBase();
        db.delete(CATEGORY, CATEGORY_ID + " = " + categoryid, null);
        CloseDataBase();

    }
}
