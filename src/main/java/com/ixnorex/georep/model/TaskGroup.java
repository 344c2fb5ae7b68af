/*
 * Plain holder for one task group entry; its accessors only store and return fields.
 */
package com.ixnorex.georep.model;

/**
 * One task of a task group and whether it depends on another.
 */
public class TaskGroup {
    /**
     * dependent is stored as any int with no range check, and every unset int reads as 0.
     */
    int id, task_group_id, task_id, dependent;
    String taskGroupName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTask_group_id() {
        return task_group_id;
    }

    public void setTask_group_id(int task_group_id) {
        this.task_group_id = task_group_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getDependent() {
        return dependent;
    }

    public void setDependent(int dependent) {
        this.dependent = dependent;
    }

    /**
     * Returns null until setTaskGroupName is called.
     */
    public String getTaskGroupName() {
        return taskGroupName;
    }

    public void setTaskGroupName(String taskGroupName) {
        this.taskGroupName = taskGroupName;
    }
}
