/*
 * Stores question rows (question text, answer type, answer, and ids for task, submission and
 * location) in a local SQLite table that has its own database file, and reads them back as
 * Question objects. Each public operation first calls OpenDataBase to put the helper's writable
 * handle into the static db field, and the insert and read methods close that handle again when
 * they finish. Rows are read back by task id and deleted by task submission id, so all of one
 * submission's answers can be removed together.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class TaskQuestionsSyncTable {

    private DataBase databasehelper;
    /**
     * Static, so every instance of this class uses the same handle. Each OpenDataBase call
     * overwrites it, and a CloseDataBase from any instance closes whatever handle it currently
     * holds.
     */
    private static SQLiteDatabase db;

    public static final String TASKQUESTIONSYNCTABLE = "taskQuestionSyncTable";
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String TASK_ID = "task_id";
    public static final String QUESTION_TEXT = "question_text";
    public static final String TYPE_OF_ANSWER = "type_of_answer";
    public static final String ANSWER = "answer";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String COMPULSORY = "compulsory";
    public static final String TRIGGER_ANSWER = "trigger_answer";
    public static final String LOCATION_ID = "location_id";
    public static final String DEPENDENT = "dependent";

    /**
     * This column order fixes the cursor indexes 0 to 9 used by both read methods, so adding or
     * moving a column means updating those indexes too. No primary key is declared, so the same
     * task_question_id can be stored more than once.
     */
    private static String create_table =
            "create table " + TASKQUESTIONSYNCTABLE
                    + "("
                    + TASK_QUESTION_ID + " integer,"
                    + TASK_ID + " integer,"
                    + QUESTION_TEXT + " Text,"
                    + TYPE_OF_ANSWER + " Text,"
                    + ANSWER + " Text,"
                    + TASK_SUBMISSION_ID + " integer,"
                    + LOCATION_ID + " integer,"
                    + COMPULSORY + " Text,"
                    + TRIGGER_ANSWER + " Text,"
                    + DEPENDENT + " integer"
                    + ");";

    public TaskQuestionsSyncTable(Context context) {
        this.databasehelper = new DataBase(context);
    }


    /**
     * Uses the table name as the database file name, at version 1. The first getWritableDatabase
     * on a fresh install runs onCreate.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, TASKQUESTIONSYNCTABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This drops taskQuestionSyncTable, so onCreate can recreate it on an upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TASKQUESTIONSYNCTABLE);
            onCreate(db);
        }

    }


    /**
     * Every method that touches the table calls this first, because an earlier method may have
     * closed the shared handle.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Removes every row but keeps the table and its file. The handle is left open afterwards.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + TASKQUESTIONSYNCTABLE);

    }

    /**
     * Copies each Question field into its column. TRIGGER_ANSWER receives the anwer_details value
     * and DEPENDENT the option value, the same pairing both read methods use to rebuild a
     * Question.
     */
    public void insert_task_sync_question(Question question) {
        OpenDataBase();
        ContentValues sync_question_values = new ContentValues();

        sync_question_values.put(TASK_QUESTION_ID, question.getTask_question_id());
        sync_question_values.put(TASK_ID, question.getTask_id());
        sync_question_values.put(QUESTION_TEXT, question.getQuestion_text());
        sync_question_values.put(TYPE_OF_ANSWER, question.getType_of_answer());
        sync_question_values.put(ANSWER, question.getAnswer());
        sync_question_values.put(TASK_SUBMISSION_ID, question.getTask_submission_id());
        sync_question_values.put(LOCATION_ID,question.getLocation_id());
        sync_question_values.put(COMPULSORY,question.getCompulsory());
        sync_question_values.put(TRIGGER_ANSWER,question.getAnwer_details());
        sync_question_values.put(DEPENDENT,question.getOption());


        db.insert(TASKQUESTIONSYNCTABLE, null, sync_question_values);
        CloseDataBase();
        // Runs after the close, and getAllTaskQuestionsSyncTable reopens the handle itself. The
        // list it returns is not kept here.
        getAllTaskQuestionsSyncTable();
        Log.d("", "insert_task_sync_question: ");


    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns every row whose task_id equals the argument, which is passed as a bound selection
     * argument. A task with no rows gives an empty list.
     */
    public ArrayList<Question> getQuestionByTaskIdInSync(int task_id) {
        ArrayList<Question> question_list = new ArrayList<>();
        OpenDataBase();
        Cursor cursor = db.query(TASKQUESTIONSYNCTABLE, null, TASK_ID + " = ?",
                new String[]{String.valueOf(task_id)}, null, null,
                null, null);
        try {
        if (cursor != null && cursor.moveToFirst()) {

            do {

                Question question = new Question();
                // Numeric columns are read as strings and parsed. A NULL in any of them makes
                // parseInt throw, and the exception reaches the caller after the finally block has
                // closed the cursor and handle.
                question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                question.setTask_id(Integer.parseInt(cursor.getString(1)));
                question.setQuestion_text((cursor.getString(2)));
                question.setType_of_answer((cursor.getString(3)));
                question.setAnswer((cursor.getString(4)));
                question.setTask_submission_id(Integer.parseInt(cursor.getString(5)));
                question.setLocation_id(Integer.parseInt(cursor.getString(6)));
                question.setCompulsory((cursor.getString(7)));
                question.setAnwer_details((cursor.getString(8)));
                question.setOption(Integer.parseInt(cursor.getString(9)));

                question_list.add(question);


            } while (cursor.moveToNext());
        }
        } finally {
            cursor.close();
            CloseDataBase();
        }
        return question_list;
    }


    /**
     * Any failure is logged and yields whatever rows were read before it. In that case the cursor
     * and database are closed as well.
     */
    public ArrayList<Question> getAllTaskQuestionsSyncTable() {
        OpenDataBase();
        ArrayList<Question> tq_list = new ArrayList<Question>();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM " + TASKQUESTIONSYNCTABLE;
            cursor = db.rawQuery(selectQuery, null);
            // moveToFirst returns false on an empty table, so the result is an empty list.
            if (cursor.moveToFirst()) {
                do {
                    Question tq = new Question();
                    tq.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    tq.setTask_id(Integer.parseInt(cursor.getString(1)));
                    tq.setQuestion_text((cursor.getString(2)));
                    tq.setType_of_answer((cursor.getString(3)));
                    tq.setAnswer((cursor.getString(4)));
                    tq.setTask_submission_id(Integer.parseInt(cursor.getString(5)));
                    tq.setLocation_id(Integer.parseInt(cursor.getString(6)));
                    tq.setCompulsory((cursor.getString(7)));
                    tq.setAnwer_details((cursor.getString(8)));
                    tq.setOption(Integer.parseInt(cursor.getString(9)));

                    tq_list.add(tq);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
            return tq_list;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
            if (cursor != null) {
                cursor.close();
            }
            CloseDataBase();
            return tq_list;
        }
    }

    /**
     * Deletes every question row of one submission; for an id of 42 the statement ends in
     * task_submission_id= 42. The handle is left open.
     */
    public void cancelTaskSyncQuestions(int tsubmission_id) {
        String Delete_setScheduleRes_SQL_START = "DELETE FROM "+TASKQUESTIONSYNCTABLE+" where "+ TASK_SUBMISSION_ID+"= " + tsubmission_id ;
        OpenDataBase();
        db.execSQL(Delete_setScheduleRes_SQL_START);
    }
}
