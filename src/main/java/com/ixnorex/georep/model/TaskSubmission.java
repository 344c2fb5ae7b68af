/*
 * Plain holder for one task-submission row: its own id, the task and location it belongs to, and
 * its date-and-time text. TaskSyncSubmissionTable fills these fields when it writes and reads
 * rows.
 */
package com.ixnorex.georep.model;

public class TaskSubmission {

    int task_id;
    int task_submission_id;
    int location_id;
    /**
     * Kept as text, exactly as stored in or read from the table's DATETIME column.
     */
    String task_submission_date_and_time;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTask_submission_id() {
        return task_submission_id;
    }

    public void setTask_submission_id(int task_submission_id) {
        this.task_submission_id = task_submission_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getTask_submission_date_and_time() {
        return task_submission_date_and_time;
    }

    public void setTask_submission_date_and_time(String task_submission_date_and_time) {
        this.task_submission_date_and_time = task_submission_date_and_time;
    }
}
