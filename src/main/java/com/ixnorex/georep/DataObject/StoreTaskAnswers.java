/*
 * Holds one stored answer to a task question: the task id and question id that identify it, the
 * answer text, and an indices string, all set and read through plain accessors.
 */
package com.ixnorex.georep.DataObject;

public class StoreTaskAnswers {
    int task_id,task_question_id;
    /**
     * indices is kept as a single String that this class neither parses nor checks.
     */
    String taskAnswer,indices;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTask_question_id() {
        return task_question_id;
    }

    public void setTask_question_id(int task_question_id) {
        this.task_question_id = task_question_id;
    }

    public String getTaskAnswer() {
        return taskAnswer;
    }

    public void setTaskAnswer(String taskAnswer) {
        this.taskAnswer = taskAnswer;
    }

    public String getIndices() {
        return indices;
    }

    public void setIndices(String indices) {
        this.indices = indices;
    }
}
