/*
 * Pairs one task question id with the list of issue models saved for it. The setter stores the
 * given list itself, so later changes to that list show through the getter.
 */
package com.ixnorex.georep.model;

import java.util.ArrayList;

public class TaskSelectedIssueModel {

  int taskQuestionId;

  ArrayList<TaskProductIssueModel> savedIssueModel;

  public int getTaskQuestionId() {
    return taskQuestionId;
  }

  public void setTaskQuestionId(int taskQuestionId) {
    this.taskQuestionId = taskQuestionId;
  }

  public ArrayList<TaskProductIssueModel> getSavedIssueModel() {
    return savedIssueModel;
  }

  public void setSavedIssueModel(ArrayList<TaskProductIssueModel> savedIssueModel) {
    this.savedIssueModel = savedIssueModel;
  }
}
