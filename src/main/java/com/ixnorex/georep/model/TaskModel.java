/*
 * Stores task rows in a local SQLite table and maps them to and from Task objects. Each data
 * method opens a writable handle through the nested helper, runs one insert, update, delete or
 * query, and closes the handle again, so callers do no opening or closing of their own; clearTable
 * is the exception and leaves the handle open. The handle lives in a static field that all
 * instances share. Each method that builds Task objects copies cursor columns 0 to 9 by position,
 * relying on the column order fixed by the create statement and kept by the upgrade step.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class TaskModel {
    /**
     * Table name, which the helper below also uses as the database file name; the other constants
     * are column names shared by the create statement, the queries and the ContentValues keys.
     */
    public static final String TASK = "taskTable";
    public static final String TASK_ID = "task_id";
    public static final String TASK_NAME = "task_name";
    public static final String TASK_COUNT = "task_count";
    public static final String TASK_ASSIGNMENT = "assignement";
    public static final String TASK_GROUP = "groupintask";
    public static final String TASK_GROUP_SPLIT = "group_split";
    public static final String TASK_COMPULSORY = "task_complusory";
    public static final String TASK_STATUS = "task_status";
    public static final String TASK_LOCATION_TYPE = "task_location_type";
    public static final String ADD_LOCATION_TASK = "add_location_task";

    /**
     * The column order here sets the cursor indexes every reader uses: 0 task_id, 1 task_name, 2
     * task_count, 3 assignement, 4 groupintask, 5 group_split, 6 task_complusory, 7 task_status, 8
     * task_location_type, 9 add_location_task. task_id has no key or unique constraint, so several
     * rows may share one id.
     */
    private static String create_table = "create table "+ TASK +"("+ TASK_ID +" integer,"+TASK_NAME+" Text,"+
            TASK_COUNT+" Text,"+TASK_ASSIGNMENT+" Text"+","+TASK_GROUP+" Text,"+TASK_GROUP_SPLIT+" Text,"+
            TASK_COMPULSORY+" Text,"+TASK_STATUS+" integer,"+TASK_LOCATION_TYPE+" Text,"+ADD_LOCATION_TASK+" integer);";
    /**
     * Static, so all TaskModel instances share one handle: OpenDataBase on any instance replaces
     * it, and a close through any instance closes the handle the others hold.
     */
    private static SQLiteDatabase db;
    /**
     * Per-instance helper that creates or upgrades the database file the first time
     * getWritableDatabase is called on it.
     */
    private DataBase databasehelper;

    public TaskModel(Context context) {
        databasehelper = new DataBase(context);
    }
    /**
     * Must run before any use of db; in a new process db starts null, so CloseDataBase before any
     * open throws NullPointerException.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }
    /**
     * Deletes every row and, unlike the other writers, leaves the handle open afterwards.
     */
    public void clearTable(){
        this.OpenDataBase();
        db.execSQL("delete from "+ TASK);
    }

    /**
     * Adds one row without checking for an existing task_id, so calling it twice for the same task
     * gives two rows; checking isTaskExist and calling update_task instead keeps one row per id.
     */
    public void insert_task(Task task){
        this.OpenDataBase();
        ContentValues value = new ContentValues();
        value.put(TASK_ID, task.getTask_id());
        value.put(TASK_NAME, task.getTask_name());
        value.put(TASK_COUNT, task.getTask_count());
        value.put(TASK_ASSIGNMENT, task.getAssignment());
        value.put(TASK_GROUP, task.getGroup());
        value.put(TASK_GROUP_SPLIT, task.getGroup_split());
        value.put(TASK_COMPULSORY, task.getCompulsory());
        value.put(TASK_STATUS, task.getStatus());
        value.put(TASK_LOCATION_TYPE, task.getLocationType());
        value.put(ADD_LOCATION_TASK, task.getAddLocationTask());
        db.insert(TASK, null, value);
        this.CloseDataBase();
    }

    /**
     * Closes whatever handle the static field holds at the moment of the call.
     */
    public void CloseDataBase()
    {
        db.close();
    }

    /**
     * Returns every row as a Task in the order SQLite yields them, or an empty list for an empty
     * table.
     */
    public ArrayList<Task> getAllTasks() {
        ArrayList<Task> tasks = new ArrayList<Task>();
        this.OpenDataBase();
        String selectQuery = "SELECT  * FROM " + TASK;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Task task = new Task();
                // task_id and task_status are read as strings and parsed, so a NULL or non-numeric
                // text in either column makes Integer.parseInt throw NumberFormatException out of
                // this method.
                task.setTask_id(Integer.parseInt(cursor.getString(0)));
                task.setTask_name(cursor.getString(1));
                task.setTask_count(cursor.getString(2));
                task.setAssignment(cursor.getString(3));
                task.setGroup(cursor.getString(4));
                task.setGroup_split(cursor.getString(5));
                task.setCompulsory(cursor.getString(6));
                task.setStatus(Integer.parseInt(cursor.getString(7)));
                task.setLocationType(cursor.getString(8));
                // In tables upgraded from version 1, add_location_task was appended by ALTER TABLE
                // with default 0, so index 9 still points at it and older rows read 0.
                task.setAddLocationTask(cursor.getInt(9));

                // Adding task to list
                tasks.add(task);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.CloseDataBase();
        // return task list
        return tasks;
    }

    /**
     * Fetches all rows whose task_id is in the given array, binding each id as a parameter; any
     * exception is logged, and the rows collected before it are returned.
     */
    public ArrayList<Task> getTaskNameByTaskId(String[] task_id) {

        ArrayList<Task> tasks = new ArrayList<Task>();
        this.OpenDataBase();

        try {

            // one bound placeholder per id
            StringBuilder task = new StringBuilder("(");
            String[] args = new String[task_id.length];
            // For ids {"4", "9", "12"} the loop builds "(?, ?, ?)" and args ["4", "9", "12"],
            // giving the condition "task_id IN (?, ?, ?)".
            for (int index = 0; index < task_id.length; index++) {
                if (index > 0) {
                    task.append(", ");
                }
                task.append("?");
                args[index] = String.valueOf(task_id[index]);
            }
            task.append(")");

            String selectQuery = "SELECT * FROM " + TASK + " WHERE " + TASK_ID + " IN " + task;

            Cursor cursor = db.rawQuery(selectQuery, args);
            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Task task_new1 = new Task();
                    task_new1.setTask_id(Integer.parseInt(cursor.getString(0)));
                    task_new1.setTask_name(cursor.getString(1));
                    task_new1.setTask_count(cursor.getString(2));
                    task_new1.setAssignment(cursor.getString(3));
                    task_new1.setGroup(cursor.getString(4));
                    task_new1.setGroup_split(cursor.getString(5));
                    task_new1.setCompulsory(cursor.getString(6));
                    task_new1.setStatus(Integer.parseInt(cursor.getString(7)));
                    task_new1.setLocationType(cursor.getString(8));
                    task_new1.setAddLocationTask(cursor.getInt(9));

                    tasks.add(task_new1);
                } while (cursor.moveToNext());
            }

            cursor.close();
            this.CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }

        return tasks;
    }

    /**
     * Returns the task_name of the last row with this task_id, or an empty string when no row
     * matches or the query throws.
     */
    public String GetLocTaskNAme(int task_id){
        this.OpenDataBase();
        String TaskName = "";
        try {

            String selectQuery = "SELECT " + TASK_NAME  + " FROM " + TASK + " where " + TASK_ID + "= " + task_id;

            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TaskName = cursor.getString(0);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            this.CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", e + "");
        }
        return TaskName;
    }

    /**
     * The conditions are OR'd together, so a row is returned if it matches any one of them. A null
     * task_group or task_id leaves its condition out, so it never matches.
     */
    public ArrayList<Task> getLocationBasedTasks(int task_assignment, String task_group, String task_id) {
        // For the arguments (5, "north", null) the query becomes "... WHERE assignement = ? OR
        // groupintask = ?" with args ["5", "north"]; the assignment is bound as text and compared
        // with the Text column.
        ArrayList<Task> tasks = new ArrayList<Task>();
        this.OpenDataBase();
        String selectQuery = "SELECT  * FROM " + TASK + " WHERE " + TASK_ASSIGNMENT + " = ?";
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(task_assignment));
        if (task_group != null) {
            selectQuery += " OR " + TASK_GROUP + " = ?";
            args.add(task_group);
        }
        if (task_id != null) {
            selectQuery += " OR " + TASK_ID + " = ?";
            args.add(task_id);
        }
        Cursor cursor = db.rawQuery(selectQuery, args.toArray(new String[0]));
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Task task = new Task();
                task.setTask_id(Integer.parseInt(cursor.getString(0)));
                task.setTask_name(cursor.getString(1));
                task.setTask_count(cursor.getString(2));
                task.setAssignment(cursor.getString(3));
                task.setGroup(cursor.getString(4));
                task.setGroup_split(cursor.getString(5));
                task.setCompulsory(cursor.getString(6));
                task.setStatus(Integer.parseInt(cursor.getString(7)));
                task.setLocationType(cursor.getString(8));
                task.setAddLocationTask(cursor.getInt(9));

                // Adding task to list
                tasks.add(task);
            } while (cursor.moveToNext());
        }

        cursor.close();
        this.CloseDataBase();
        // return task list
        return tasks;
    }

    /**
     * Returns a Task filled from the row with this task_id, or a new empty Task when no row
     * matches.
     */
    public Task getLocationBasedTaskByTaskId(int task_assignment, String task_group, int task_id) {
        Task task = new Task();
        this.OpenDataBase();
        String selectQuery = "SELECT  * FROM " + TASK + " WHERE "  + TASK_ID + " = " + task_id;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // the last matching row wins
        if (cursor != null && cursor.moveToFirst()) {
            do {
                task = new Task();
                task.setTask_id(Integer.parseInt(cursor.getString(0)));
                task.setTask_name(cursor.getString(1));
                task.setTask_count(cursor.getString(2));
                task.setAssignment(cursor.getString(3));
                task.setGroup(cursor.getString(4));
                task.setGroup_split(cursor.getString(5));
                task.setCompulsory(cursor.getString(6));
                task.setStatus(Integer.parseInt(cursor.getString(7)));
                task.setLocationType(cursor.getString(8));
                task.setAddLocationTask(cursor.getInt(9));
            } while (cursor.moveToNext());
        }

        cursor.close();
        this.CloseDataBase();
        return task;
    }

    /**
     * Sets task_status on every row with this task_id; nothing changes when the id is absent.
     */
    public void update_status(int task_id,int task_status){
        this.OpenDataBase();
        ContentValues value = new ContentValues();
        value.put(TASK_STATUS,task_status);
        db.update(TASK,value,TASK_ID+"="+task_id,null);
        this.CloseDataBase();
    }

    /**
     * Sets task_status to 1 on every row in the table, whatever its current value.
     */
    public void updateStatusOfAllRecords() {
        this.OpenDataBase();
        String updateQuery = "UPDATE " + TASK + " SET " + TASK_STATUS + " = 1";
        db.execSQL(updateQuery);
        this.CloseDataBase();
    }

    public ArrayList<Task> getAllCompulsoryTasks() {
        ArrayList<Task> tasks = new ArrayList<Task>();
        this.OpenDataBase();
        // task_complusory is a Text column, so SQLite applies text affinity to the literal 1 and
        // matches rows storing "1"; stored text such as "01" or "true" does not match.
        String selectQuery = "SELECT  * FROM " + TASK + " WHERE " + TASK_COMPULSORY + " = 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Task task = new Task();
                task.setTask_id(Integer.parseInt(cursor.getString(0)));
                task.setTask_name(cursor.getString(1));
                task.setTask_count(cursor.getString(2));
                task.setAssignment(cursor.getString(3));
                task.setGroup(cursor.getString(4));
                task.setGroup_split(cursor.getString(5));
                task.setCompulsory(cursor.getString(6));
                task.setStatus(Integer.parseInt(cursor.getString(7)));
                task.setLocationType(cursor.getString(8));
                task.setAddLocationTask(cursor.getInt(9));

                // Adding task to list
                tasks.add(task);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.CloseDataBase();
        // return task list
        return tasks;
    }

    /**
     * The argument is compared with the task_id column; the result is the matching Task, or an
     * empty Task when none matches.
     */
    public Task getCompulsoryTaskById(int task_compulsory) {
        Task task = new Task();
        this.OpenDataBase();
        String selectQuery = "SELECT  * FROM " + TASK + " WHERE "  + TASK_ID + " = " + task_compulsory;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // the last matching row wins
        if (cursor != null && cursor.moveToFirst()) {
            do {
                task = new Task();
                task.setTask_id(Integer.parseInt(cursor.getString(0)));
                task.setTask_name(cursor.getString(1));
                task.setTask_count(cursor.getString(2));
                task.setAssignment(cursor.getString(3));
                task.setGroup(cursor.getString(4));
                task.setGroup_split(cursor.getString(5));
                task.setCompulsory(cursor.getString(6));
                task.setStatus(Integer.parseInt(cursor.getString(7)));
                task.setLocationType(cursor.getString(8));
                task.setAddLocationTask(cursor.getInt(9));
            } while (cursor.moveToNext());
        }

        cursor.close();
        this.CloseDataBase();
        return task;
    }

    /**
     * Overwrites every column, task_id included, on rows whose task_id equals the second argument,
     * so a Task carrying a different id moves those rows to that id.
     */
    public void update_task(Task task,int task_id){
        this.OpenDataBase();
        ContentValues value = new ContentValues();
        value.put(TASK_ID, task.getTask_id());
        value.put(TASK_NAME, task.getTask_name());
        value.put(TASK_COUNT, task.getTask_count());
        value.put(TASK_ASSIGNMENT, task.getAssignment());
        value.put(TASK_GROUP, task.getGroup());
        value.put(TASK_GROUP_SPLIT, task.getGroup_split());
        value.put(TASK_COMPULSORY, task.getCompulsory());
        value.put(TASK_STATUS, task.getStatus());
        value.put(TASK_LOCATION_TYPE, task.getLocationType());
        value.put(ADD_LOCATION_TASK, task.getAddLocationTask());
        db.update(TASK, value, TASK_ID + "= "+ task_id,null);
        this.CloseDataBase();
    }

    /**
     * Returns true when at least one row has this task_id; the cursor and the handle are closed on
     * both paths before returning.
     */
    public boolean isTaskExist(int task_id) {
        this.OpenDataBase();
        String query = "SELECT * FROM " + TASK + " WHERE " + TASK_ID + " = "
                + task_id + " ;";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            return true;
        } else {
            cursor.close();
            CloseDataBase();
            return false;
        }
    }

    /**
     * Removes every row with this task_id; an unknown id deletes nothing.
     */
    public void deleteRow(int task_id){
        this.OpenDataBase();
        db.delete(TASK,TASK_ID + " = "+ task_id,null);
        this.CloseDataBase();
    }

    /**
     * Opens a database file named after the table at schema version 2. onCreate builds the full
     * current schema, so onUpgrade only matters for files created at version 1.
     */
    static class DataBase extends SQLiteOpenHelper{


        public DataBase(Context context) {
            super(context, TASK, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Runs only on a move to version 2 from an older version; ALTER TABLE appends the two
            // columns at the end, so their indexes 8 and 9 match a freshly created table, and
            // existing rows get '' and 0.
            if (newVersion == 2 && newVersion > oldVersion) {
                db.execSQL("ALTER TABLE " + TASK + " ADD COLUMN " + TASK_LOCATION_TYPE + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + TASK + " ADD COLUMN " + ADD_LOCATION_TASK + " integer DEFAULT 0 ");
            }
        }
    }
}
