/*
 * Keeps question rows for tasks in their own SQLite database and table and maps them to and from
 * Question objects. As in the task model, each data method opens a writable handle through the
 * nested helper, does one operation and closes the handle again; clearTable leaves the handle
 * open, and getTermValues uses it without opening it. Readers copy cursor columns 0 to 9 by
 * position into a Question. Two of the readers also leave the last row's taskorder in the public
 * static order field.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TaskQuestionsModel {
    public static final String TASKQUESTION = "taskQuestionTable";
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String TASK_ID = "task_id";
    public static final String QUESTION_TEXT = "question_text";
    public static final String TYPE_OF_ANSWER = "type_of_answer";
    public static final String ANSWER = "answer";
    public static final String COMPULSORY = "compulsory";
    public static final String TASK_QUESTION_GROUP_ID = "task_qusetion_group_id";
    public static final String TRIGGER_ANSWER = "trigger_answer";
    public static final String DEPENDENT = "dependent";
    public static final String TASKORDER = "taskorder";

    /**
     * Sets the cursor indexes: 0 task_question_id, 1 task_id, 2 question_text, 3 type_of_answer, 4
     * answer, 5 compulsory, 6 task_qusetion_group_id, 7 trigger_answer, 8 dependent, 9 taskorder.
     * There is no key constraint, so ids may repeat.
     */
    private static String create_table = "create table "+ TASKQUESTION +"("+ TASK_QUESTION_ID +" integer,"+ TASK_ID +" integer,"+QUESTION_TEXT+" Text,"+
            TYPE_OF_ANSWER+" Text,"+ANSWER+" Text"+","+COMPULSORY+" Text,"+ TASK_QUESTION_GROUP_ID +" integer," + TRIGGER_ANSWER +" Text,"
            + DEPENDENT + " integer,"+ TASKORDER +" integer);";
    /**
     * Static and shared by every instance, so an open or close through any instance affects the
     * others; getTermValues relies on it still being open.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;
    /**
     * Public and static; holds the taskorder of the last row read by getQuestionId or
     * getQuestionByGId and keeps its old value when those methods find no rows.
     */
    public static int order;

    public TaskQuestionsModel(Context context) {
        databasehelper = new DataBase(context);
    }
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }
    /**
     * Deletes every question row and leaves the handle open.
     */
    public void clearTable(){
        this.OpenDataBase();
        db.execSQL("delete from "+TASKQUESTION);
    }

    /**
     * Stores getAnwer_details in trigger_answer, getOption in dependent and getOrder in taskorder,
     * and the readers map those columns back the same way. No check is made for an existing
     * task_question_id, so duplicates are possible.
     */
    public void insert_task_question(Question question){
        this.OpenDataBase();
        ContentValues value = new ContentValues();
        value.put(TASK_QUESTION_ID, question.getTask_question_id());
        value.put(TASK_ID, question.getTask_id());
        value.put(QUESTION_TEXT, question.getQuestion_text());
        value.put(TYPE_OF_ANSWER, question.getType_of_answer());
        value.put(ANSWER, question.getAnswer());
        value.put(COMPULSORY, question.getCompulsory());
        value.put(TASK_QUESTION_GROUP_ID, question.getTask_qusetion_group_id());
        value.put(TRIGGER_ANSWER, question.getAnwer_details());
        value.put(DEPENDENT, question.getOption());
        value.put(TASKORDER, question.getOrder());
        db.insert(TASKQUESTION, null, value);
        this.CloseDataBase();
    }

    public void CloseDataBase()
    {
        db.close();
    }

    /**
     * Filters on the task id column using the argument named task_id.
     */
    public ArrayList<Question> getQuestionByTaskId(int task_id) {
        ArrayList<Question> questions = new ArrayList<Question>();
        this.OpenDataBase();
        Cursor cursor = db.query(TASKQUESTION, null, TASK_ID
                        +" = ? ", new String[]{String.valueOf(task_id)},
                null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Question question = new Question();
                // The ids, the group id, dependent and taskorder are parsed with Integer.parseInt,
                // so a NULL or non-numeric value in any of them throws NumberFormatException out
                // of this method, which has no try block.
                question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                question.setTask_id(Integer.parseInt(cursor.getString(1)));
                question.setQuestion_text(cursor.getString(2));
                question.setType_of_answer(cursor.getString(3));
                cursor.getString(3);
                question.setAnswer(cursor.getString(4));
                question.setCompulsory(cursor.getString(5));
                question.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                question.setAnwer_details(cursor.getString(7));
                question.setOption(Integer.parseInt(cursor.getString(8)));
                question.setOrder(Integer.parseInt(cursor.getString(9)));
                // Adding question to list
                questions.add(question);
            } while (cursor.moveToNext());

        }
        cursor.close();
        this.CloseDataBase();
        // return question list
        return questions;
    }

    /**
     * Returns the questions of one task at one taskorder position; if two rows share order 3, both
     * are returned and order ends as 3.
     */
    public ArrayList<Question> getQuestionId(int task_id, int task_order) {
        ArrayList<Question> questions = new ArrayList<Question>();
        this.OpenDataBase();
        Cursor cursor = db.query(TASKQUESTION,null,TASK_ID + " = ?  AND "
             + TASKORDER + " = ?", new String[]{String.valueOf(task_id), String.valueOf(task_order)}, null,
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Question question = new Question();
                question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                question.setTask_id(Integer.parseInt(cursor.getString(1)));
                question.setQuestion_text(cursor.getString(2));
                question.setType_of_answer(cursor.getString(3));
                question.setAnswer(cursor.getString(4));
                question.setCompulsory(cursor.getString(5));
                question.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                question.setAnwer_details(cursor.getString(7));
                question.setOption(Integer.parseInt(cursor.getString(8)));
                question.setOrder(Integer.parseInt(cursor.getString(9)));
                // Set on each row, so after the loop it equals the taskorder of the last row
                // returned.
                order = Integer.parseInt(cursor.getString(9));
                // Adding question to list
                questions.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.CloseDataBase();
        return questions;
    }

    /**
     * Returns one group's questions for a task. A parse error on any row is caught and printed,
     * and the rows added before it are still returned.
     */
    public ArrayList<Question> getQuestionByGroupId(int group_id, int task_id) {
        ArrayList<Question> questions = new ArrayList<Question>();
        this.OpenDataBase();
        // ORDER BY is written into the selection text while the orderBy argument is null, so the
        // clause follows the WHERE conditions in the built query and rows come back by ascending
        // taskorder.
        Cursor cursor = db.query(TASKQUESTION, null, TASK_QUESTION_GROUP_ID
                        +" = ?  AND " + TASK_ID + " = ?" + " ORDER BY " + TASKORDER + " ASC",
                new String[]{String.valueOf(group_id), String.valueOf(task_id)},null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Question question = new Question();
                        question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                        question.setTask_id(Integer.parseInt(cursor.getString(1)));
                        question.setQuestion_text(cursor.getString(2));
                        question.setType_of_answer(cursor.getString(3));
                        question.setAnswer(cursor.getString(4));
                        question.setCompulsory(cursor.getString(5));
                        question.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                        question.setAnwer_details(cursor.getString(7));
                        question.setOption(Integer.parseInt(cursor.getString(8)));
                        question.setOrder(Integer.parseInt(cursor.getString(9)));
                        // Adding question to list
                        questions.add(question);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        this.CloseDataBase();
        return questions;
    }

    /**
     * Returns a live cursor over the same rows as getQuestionByGroupId, without sorting, and the
     * caller must close it. The method does not open the handle, so the static db must already be
     * open when it runs.
     */
    public Cursor getTermValues(int group_id, int task_id) {
        return db.query(TASKQUESTION,null,TASK_QUESTION_GROUP_ID + " = ?" + " AND " + TASK_ID + " = ?",
           new String[]{String.valueOf(group_id), String.valueOf(task_id)},null,
           null,null,null);
    }

    /**
     * Matches task_id against the first argument and task_question_id against the second. A parse
     * error is caught and printed, and the rows read before it are kept.
     */
    public ArrayList<Question> getQuestionByGId(int task_id, int group_id) {
        ArrayList<Question> questions = new ArrayList<Question>();
        this.OpenDataBase();
        Cursor cursor = db.query(TASKQUESTION,null,TASK_ID + " = ?  AND " + TASK_QUESTION_ID
           + " = ?", new String[]{String.valueOf(task_id), String.valueOf(group_id)},null,
           null,null,null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Question question = new Question();
                        question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                        question.setTask_id(Integer.parseInt(cursor.getString(1)));
                        question.setQuestion_text(cursor.getString(2));
                        question.setType_of_answer(cursor.getString(3));
                        question.setAnswer(cursor.getString(4));
                        question.setCompulsory(cursor.getString(5));
                        question.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                        question.setAnwer_details(cursor.getString(7));
                        question.setOption(Integer.parseInt(cursor.getString(8)));
                        question.setOrder(Integer.parseInt(cursor.getString(9)));
                        // As in getQuestionId, order ends as the taskorder of the last row read; a
                        // row that fails to parse does not update it.
                        order = Integer.parseInt(cursor.getString(9));
                        // Adding question to list
                        questions.add(question);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        this.CloseDataBase();
        return questions;
    }

    /**
     * Identical to getQuestionByTaskId: it filters on the task id column.
     */
    public ArrayList<Question> getOrderByTaskId(int task_id) {
        ArrayList<Question> questions = new ArrayList<Question>();
        this.OpenDataBase();
        Cursor cursor = db.query(TASKQUESTION,null,TASK_ID + " = ?",
                new String[]{String.valueOf(task_id)},null,null,null,null);
        // An empty list comes back when the task has no question rows.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Question question = new Question();
                question.setTask_question_id(Integer.parseInt(cursor.getString(0)));
                question.setTask_id(Integer.parseInt(cursor.getString(1)));
                question.setQuestion_text(cursor.getString(2));
                question.setType_of_answer(cursor.getString(3));
                cursor.getString(3);
                question.setAnswer(cursor.getString(4));
                question.setCompulsory(cursor.getString(5));
                question.setTask_qusetion_group_id(Integer.parseInt(cursor.getString(6)));
                question.setAnwer_details(cursor.getString(7));
                question.setOption(Integer.parseInt(cursor.getString(8)));
                question.setOrder(Integer.parseInt(cursor.getString(9)));
                // Adding question to list
                questions.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.CloseDataBase();
        return questions;
    }

    /**
     * Rewrites every column, task_question_id included, on rows whose task_question_id equals the
     * second argument, so a Question with a different id moves those rows to that id.
     */
    public void update_task_question(Question question,int task_question_id){
        this.OpenDataBase();
        ContentValues value = new ContentValues();
        value.put(TASK_QUESTION_ID, question.getTask_question_id());
        value.put(TASK_ID, question.getTask_id());
        value.put(QUESTION_TEXT, question.getQuestion_text());
        value.put(TYPE_OF_ANSWER, question.getType_of_answer());
        value.put(ANSWER, question.getAnswer());
        value.put(COMPULSORY, question.getCompulsory());
        value.put(TASK_QUESTION_GROUP_ID, question.getTask_qusetion_group_id());
        value.put(TRIGGER_ANSWER, question.getAnwer_details());
        value.put(DEPENDENT, question.getOption());
        value.put(TASKORDER, question.getOrder());
        db.update(TASKQUESTION, value, TASK_QUESTION_ID + "= "+ task_question_id,null);
        this.CloseDataBase();
    }

    /**
     * Returns true when at least one row has this id; the cursor and the handle are closed on both
     * paths before returning.
     */
    public boolean isTaskQuestionExist(int task_question_id) {
        this.OpenDataBase();
        String query = "SELECT * FROM " + TASKQUESTION + " WHERE " + TASK_QUESTION_ID
                + " = " + task_question_id + " ;";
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
     * Removes every row with this task_question_id; an unknown id deletes nothing.
     */
    public void deleteRow(int task_question_id){
        this.OpenDataBase();
        db.delete(TASKQUESTION, TASK_QUESTION_ID + " = "+ task_question_id,null);
        this.CloseDataBase();
    }

    /**
     * Opens a database file named after the question table at version 1, separate from the task
     * database file.
     */
    static class DataBase extends SQLiteOpenHelper {


        public DataBase(Context context) {
            super(context, TASKQUESTION, null, 1);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This drops this table, so onCreate can create it again.
            db.execSQL("DROP TABLE IF EXISTS " + TASKQUESTION);
            onCreate(db);
        }
    }

}
