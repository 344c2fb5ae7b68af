/*
 * Holds the data for one task question as a plain bean: the task's id, name, count and status, the
 * answer type and details, the question text and ids, group data, location type and an
 * add-location value. There is no logic, only getters and setters, and the fields are
 * package-private so code in the same package can also reach them directly. Only assignment, group
 * and compulsory start as "", the other strings start as null and the ints start as 0.
 */
package com.ixnorex.georep.model;

public class Task {
    int task_id;
    String task_name;
    String task_count;
    int status;
    String anwer_details,type_of_answer;
    /**
     * These three start as "" so their getters return an empty string, not null, when no setter
     * has run.
     */
    String assignment="";
    String group="";
    String compulsory="";
    /**
     * Both ids default to 0 until set, so 0 also stands for an id that was never assigned.
     */
    int task_details_id,task_question_id;
    /**
     * Unlike the fields above, these start as null, so callers reading them should expect null
     * before the setters run.
     */
    String question_text,group_split,locationType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared here among the accessors, but it is an ordinary package-private field defaulting to
     * 0 like the other ints.
     */
    int addLocationTask;
    public String getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(String compulsory) {
        this.compulsory = compulsory;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup_split() {
        return group_split;
    }

    public void setGroup_split(String group_split) {
        this.group_split = group_split;
    }



    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }


    public String getTask_count() {
        return task_count;
    }

    public void setTask_count(String task_count) {
        this.task_count = task_count;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }
    public String getType_of_answer() {
        return type_of_answer;
    }

    public void setType_of_answer(String type_of_answer) {
        this.type_of_answer = type_of_answer;
    }
    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    public int getTask_question_id() {
        return task_question_id;
    }

    public void setTask_question_id(int task_question_id) {
        this.task_question_id = task_question_id;
    }

    public String getAnwer_details() {
        return anwer_details;
    }

    public void setAnwer_details(String anwer_details) {
        this.anwer_details = anwer_details;
    }

    public int getTask_details_id() {
        return task_details_id;
    }

    public void setTask_details_id(int task_details_id) {
        this.task_details_id = task_details_id;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public int getAddLocationTask() {
        return addLocationTask;
    }

    public void setAddLocationTask(int addLocationTask) {
        this.addLocationTask = addLocationTask;
    }


}
