/*
 * Keeps Question answers in a single SQLite table, held in a database file named after that table,
 * and reads them back as Question objects. Each public method opens a writable handle through the
 * nested helper and stores it in the static db field. It then runs one statement and, except in
 * clearTable, closes the handle again before returning. Writes map a Question onto ten columns,
 * and reads rebuild Questions by column position, parsing the integer columns from their string
 * form.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class AddLocationTaskQuestionsSyncTable {

    /**
     * DataBase also uses this string as the database file name, so the table and the file share
     * it.
     */
    public static final String ADD_LOC_TASKQUESTIONSYNCTABLE = "addloctaskQuestionSyncTable";
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String TASK_ID = "task_id";
    public static final String QUESTION_TEXT = "question_text";
    public static final String TYPE_OF_ANSWER = "type_of_answer";
    public static final String ANSWER = "answer";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String LOCATION_ID = "location_id";
    public static final String COMPULSORY = "compulsory";
    /**
     * TRIGGER_ANSWER holds the Question's anwer_details value and DEPENDENT holds its option
     * value, as the insert and read mappings show.
     */
    public static final String TRIGGER_ANSWER = "trigger_answer";
    public static final String DEPENDENT = "dependent";

    /**
     * Static, so every instance of this class shares one handle; each OpenDataBase call replaces
     * it and CloseDataBase closes whichever handle is current.
     */
    private static SQLiteDatabase db;
    /**
     * The column order here fixes the positions 0 to 9 that the read methods use, so adding or
     * reordering columns means updating every getString index.
     */
    private static String create_table = "create table " + ADD_LOC_TASKQUESTIONSYNCTABLE + "(" + TASK_QUESTION_ID + " integer," + TASK_ID + " integer," + QUESTION_TEXT + " Text," + TYPE_OF_ANSWER + " Text," + ANSWER + " Text," + TASK_SUBMISSION_ID + " integer," + LOCATION_ID + " integer," + COMPULSORY + " Text," + TRIGGER_ANSWER + " Text," + DEPENDENT + " integer);";
    private DataBase databasehelper;

    public AddLocationTaskQuestionsSyncTable(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * getWritableDatabase creates the file on first use, which runs DataBase.onCreate.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Removes every row but keeps the table; the handle opened here is left open.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + ADD_LOC_TASKQUESTIONSYNCTABLE);
    }

    /**
     * There is no key or unique constraint, so inserting the same question twice stores two rows.
     */
    public void insert_add_loc_task_sync_question(Question question) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(TASK_QUESTION_ID, question.getTask_question_id());
        cv.put(TASK_ID, question.getTask_id());
        cv.put(QUESTION_TEXT, question.getQuestion_text());
        cv.put(TYPE_OF_ANSWER, question.getType_of_answer());
        cv.put(ANSWER, question.getAnswer());
        cv.put(TASK_SUBMISSION_ID, question.getTask_submission_id());
        cv.put(LOCATION_ID, question.getLocation_id());
        cv.put(COMPULSORY, question.getCompulsory());
        cv.put(TRIGGER_ANSWER, question.getAnwer_details());
        cv.put(DEPENDENT, question.getOption());

        db.insert(ADD_LOC_TASKQUESTIONSYNCTABLE, null, cv);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Removes every row carrying this submission id; the int is concatenated into the SQL text
     * rather than bound as an argument.
     */
    public void cancelAddLocTaskSyncQuestions(int taskSubmissionId) {
        String deleteQuery = "DELETE FROM " + ADD_LOC_TASKQUESTIONSYNCTABLE + " where " + TASK_SUBMISSION_ID + "= " + taskSubmissionId;
        OpenDataBase();
        db.execSQL(deleteQuery);
        CloseDataBase();
    }

    /**
     * Returns the rows whose task_id matches, in the order SQLite yields them, or an empty list
     * when none match.
     */
    public ArrayList<Question> getQuestionByTaskIdInSync(int task_id) {

        ArrayList<Question> contactList = new ArrayList<Question>();
        OpenDataBase();

        Cursor cursor = db.query("addloctaskQuestionSyncTable", null, "task_id = ?", new String[]{String.valueOf(task_id)}, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {
                Question question = new Question();
                // getString returns null for a NULL column, and Integer.parseInt then throws
                // NumberFormatException, which this method does not catch; columns 1, 5, 6 and 9
                // are parsed the same way.
                question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                question.setTask_id(Integer.parseInt(cursor.getString(1)));
                question.setQuestion_text(cursor.getString(2));
                question.setType_of_answer(cursor.getString(3));
                question.setAnswer(cursor.getString(4));
                question.setTask_submission_id(Integer.parseInt(cursor.getString(5)));
                question.setLocation_id(Integer.parseInt(cursor.getString(6)));
                question.setCompulsory(cursor.getString(7));
                question.setAnwer_details(cursor.getString(8));
                question.setOption(Integer.parseInt(cursor.getString(9)));
                contactList.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return contactList;
    }

    /**
     * Any exception while reading is logged, and the list is returned with whatever rows were
     * added before it.
     */
    public ArrayList<Question> getAllAddLocTaskQuestionsSyncTable() {
        OpenDataBase();
        ArrayList<Question> contactList = new ArrayList<Question>();
        try {
            String selectQuery = "SELECT  * FROM " + ADD_LOC_TASKQUESTIONSYNCTABLE;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Question question = new Question();
                    question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                    question.setTask_id(Integer.parseInt(cursor.getString(1)));
                    question.setQuestion_text(cursor.getString(2));
                    question.setType_of_answer(cursor.getString(3));
                    question.setAnswer(cursor.getString(4));
                    question.setTask_submission_id(Integer.parseInt(cursor.getString(5)));
                    question.setLocation_id(Integer.parseInt(cursor.getString(6)));
                    question.setCompulsory(cursor.getString(7));
                    question.setAnwer_details(cursor.getString(8));
                    question.setOption(Integer.parseInt(cursor.getString(9)));
                    contactList.add(question);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
            return contactList;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return contactList;
    }

    /**
     * Opens version 1 of the file named by ADD_LOC_TASKQUESTIONSYNCTABLE.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super(context, AddLocationTaskQuestionsSyncTable.ADD_LOC_TASKQUESTIONSYNCTABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(create_table);

            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            // Any version change drops the table and so discards every stored answer before
            // recreating it empty.
            arg0.execSQL("DROP TABLE IF EXISTS " + ADD_LOC_TASKQUESTIONSYNCTABLE);
            onCreate(arg0);

        }

    }
}
