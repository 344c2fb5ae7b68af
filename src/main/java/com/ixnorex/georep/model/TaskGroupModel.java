/*
 * Stores task-group rows in their own SQLite database, where each row holds an autoincrement id, a
 * group id, a group name, a task id and a dependent value. Each public method opens the writable
 * database through the nested helper into a static handle shared by every instance, runs one
 * statement and closes the handle again, except clearTable. The read methods turn each row into a
 * TaskGroup by column position and parse the numeric columns from strings. Update, existence check
 * and delete match on group_id, not on the autoincrement id, so they act on every row sharing that
 * group id.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TaskGroupModel {


    public static final String ID = "id";
    public static final String TASK_GROUP_ID = "group_id";
    public static final String TASK_GROUP_NAME = "group_name";
    public static final String TASK_ID = "task_id";
    public static final String DEPENDENT  = "dependent";
    public static final String TASKGROUPTABLE = "taskGroupTable";
    /**
     * Columns are created in the order id, group_id, group_name, task_id, dependent, and the
     * readers take them by index 0 to 4, so the order must not change.
     */
    private static String create_table = "create table " + TASKGROUPTABLE + "(" + ID + " integer primary key autoincrement," + TASK_GROUP_ID +
            " integer," + TASK_GROUP_NAME + " Text," + TASK_ID + " integer," + DEPENDENT + " integer);";

    private static SQLiteDatabase db;

    static class DataBase extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "taskGroupTable";

        public DataBase(Context context) {
            // Version 1; a higher version runs onUpgrade, which drops and recreates the table and
            // loses its rows.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops TASKGROUPTABLE, so the create that follows can rebuild taskGroupTable.
            db.execSQL("DROP TABLE IF EXISTS " + TASKGROUPTABLE);
            onCreate(db);
        }

    }


    private DataBase databasehelper;


    public TaskGroupModel(Context context) {


        databasehelper = new DataBase(context);


    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Unlike the other methods, this leaves the shared handle open after deleting every row.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + TASKGROUPTABLE);
    }

    /**
     * Always adds a new row without checking for an existing group id, so calling it twice for the
     * same group gives two rows; isTaskGroupExist can be checked first.
     */
    public void insert_task_group(TaskGroup taskGroup) {

        this.OpenDataBase();


        ContentValues values = new ContentValues();


        values.put(TASK_GROUP_ID, taskGroup.getTask_group_id());
        values.put(TASK_GROUP_NAME, taskGroup.getTaskGroupName());
        values.put(TASK_ID, taskGroup.getTask_id());
        values.put(DEPENDENT, taskGroup.getDependent());
        db.insert(TASKGROUPTABLE, null, values);
        this.CloseDataBase();


    }

    public void CloseDataBase() {
        db.close();
    }

    public ArrayList<TaskGroup> getAllTaskGroups() {
        ArrayList<TaskGroup> taskGroupList = new ArrayList<TaskGroup>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TASKGROUPTABLE;

        this.OpenDataBase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {

                TaskGroup taskGroup = new TaskGroup();

                // Each numeric column is read as a string and parsed, so a NULL stored in any of
                // them makes parseInt throw NumberFormatException. The same holds in the two
                // filtered readers.
                taskGroup.setId(Integer.parseInt(cursor.getString(0)));
                taskGroup.setTask_group_id(Integer.parseInt(cursor.getString(1)));
                taskGroup.setTaskGroupName(cursor.getString(2));
                taskGroup.setTask_id(Integer.parseInt(cursor.getString(3)));
                taskGroup.setDependent(Integer.parseInt(cursor.getString(4)));

                taskGroupList.add(taskGroup);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.CloseDataBase();

        return taskGroupList;
    }

    /**
     * Returns every row whose task_id equals taskId, in cursor order, or an empty list when there
     * are none.
     */
    public ArrayList<TaskGroup> getGroupByTaskId(int taskId) {
        ArrayList<TaskGroup> commentlist = new ArrayList<TaskGroup>();
        this.OpenDataBase();
        Cursor cursor = db.query(
                TASKGROUPTABLE,
                null, TASK_ID + " = ?",
                new String[]{String.valueOf(taskId)}, null, null,
                null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {

                TaskGroup taskGroup = new TaskGroup();

                taskGroup.setId(Integer.parseInt(cursor.getString(0)));
                taskGroup.setTask_group_id(Integer.parseInt(cursor.getString(1)));
                taskGroup.setTaskGroupName(cursor.getString(2));
                taskGroup.setTask_id(Integer.parseInt(cursor.getString(3)));
                taskGroup.setDependent(Integer.parseInt(cursor.getString(4)));

                commentlist.add(taskGroup);
            } while (cursor.moveToNext());
        }

        cursor.close();
        this.CloseDataBase();
        return commentlist;
    }

    /**
     * Both conditions must hold: for taskId 5 and dependent 1, only rows with task_id 5 and
     * dependent 1 come back.
     */
    public ArrayList<TaskGroup> getGByTaskId(int taskId,int dependent) {
        ArrayList<TaskGroup> commentlist = new ArrayList<TaskGroup>();
        this.OpenDataBase();
        Cursor cursor = db.query(
                TASKGROUPTABLE,
                null, TASK_ID + " = ?  AND "+ DEPENDENT +  " = ?",
                new String[]{String.valueOf(taskId),String.valueOf(dependent)}, null, null,
                null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {

                TaskGroup taskGroup = new TaskGroup();

                taskGroup.setId(Integer.parseInt(cursor.getString(0)));
                taskGroup.setTask_group_id(Integer.parseInt(cursor.getString(1)));
                taskGroup.setTaskGroupName(cursor.getString(2));
                taskGroup.setTask_id(Integer.parseInt(cursor.getString(3)));
                taskGroup.setDependent(Integer.parseInt(cursor.getString(4)));

                commentlist.add(taskGroup);
            } while (cursor.moveToNext());
        }

        cursor.close();
        this.CloseDataBase();
        return commentlist;
    }

    /**
     * The id argument is matched against group_id, not the id column, so every row with that group
     * id is overwritten. Its group_id is also replaced by taskGroup's value.
     */
    public void update_task_group(TaskGroup taskGroup, int id) {

        this.OpenDataBase();


        ContentValues values = new ContentValues();


        values.put(TASK_GROUP_ID, taskGroup.getTask_group_id());
        values.put(TASK_GROUP_NAME, taskGroup.getTaskGroupName());
        values.put(TASK_ID, taskGroup.getTask_id());
        values.put(DEPENDENT, taskGroup.getDependent());
        db.update(TASKGROUPTABLE, values, TASK_GROUP_ID + "= " + id, null);
        this.CloseDataBase();


    }

    /**
     * Returns true as soon as at least one row has this group id; both paths close the cursor and
     * the handle before returning.
     */
    public boolean isTaskGroupExist(int groupId) {
        this.OpenDataBase();
        
        String countQuery = "SELECT * FROM " + TASKGROUPTABLE + " WHERE " + TASK_GROUP_ID + " = " + groupId+" ;";

        Cursor cursor = db.rawQuery(countQuery, null);
        boolean isexist = false;
        if (cursor != null && cursor.getCount() > 0) {
            isexist = true;
            cursor.close();
            this.CloseDataBase();
            return isexist;
        }
        cursor.close();
        this.CloseDataBase();
        return isexist;
    }

    /**
     * Deletes every row with this group id; rows of other groups are untouched.
     */
    public void deleteRow(int groupId) {
        this.OpenDataBase();
        db.delete(TASKGROUPTABLE, TASK_GROUP_ID + " = " + groupId, null);
        this.CloseDataBase();
    }

}
