/*
 * Pairs a compulsory task's text and status with its own id and a task id, as plain fields read
 * and written through accessors.
 */
package com.ixnorex.georep.model;

/**
 * One compulsory task and its status.
 */
public class CompulsoryTask {
    int id, task_id;
    /**
     * Status is free text, and nothing here limits its values.
     */
    String compulsory_task, status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getCompulsory_task() {
        return compulsory_task;
    }

    public void setCompulsory_task(String compulsory_task) {
        this.compulsory_task = compulsory_task;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
