/*
 * Holds the data for one question, its answer and the task it belongs to, as plain fields with a
 * getter and setter for each; no method reads or changes any other field. The fields are
 * package-private, so code in this package can also reach them directly. Int fields start at 0 and
 * String fields at null until set. Only the two list fields start filled, each with an empty list,
 * so their getters never return null unless a setter is given null.
 */
package com.ixnorex.georep.model;

import java.util.ArrayList;

public class Question {

	/**
	 * Each question string here is paired with its own task id; no code links a pair, so each must
	 * be set on its own.
	 */
	String QuestionNum; int TaskidNum;
	String Questionspin; int TaskidSpin;
	String QuestionRadio;
	int location_id;
	public int getLocation_id() {
		return location_id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public int getTask_submission_id() {
		return task_submission_id;
	}

	public void setTask_submission_id(int task_submission_id) {
		this.task_submission_id = task_submission_id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	int task_submission_id;
	String answer;
	String QuestionMulti; int TaskidMulti;
	/**
	 * Order is read and written through getOrder and setOrder; the capital name keeps the setter's
	 * parameter from shadowing it.
	 */
	int option,task_id,Order;
	String anwer_details;
	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	/**
	 * Starts as an empty list, so getOptions is safe to iterate on a new object; setOptions
	 * replaces this reference.
	 */
	ArrayList<String> options=new ArrayList<String>();

	public int getOrder() {
		return Order;
	}

	public void setOrder(int order) {
		Order = order;
	}

	/**
	 * Starts empty; only the getter and setter touch it, and no method here checks what the ids in
	 * it refer to.
	 */
	ArrayList<Integer> DependentList=new ArrayList<Integer>();

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setDependentList(ArrayList<Integer> DependentList) {
		this.DependentList = DependentList;
	}
	
	/**
	 * Returns the stored list itself, so adding to the result changes this object's list.
	 */
	public ArrayList<Integer> getDependentList() {
		return DependentList;
	}

	public String getAnwer_details() {
		return anwer_details;
	}

	public void setAnwer_details(String anwer_details) {
		this.anwer_details = anwer_details;
	}

	public ArrayList<String> getOptions() {
		return options;
	}

	/**
	 * Keeps the reference given; passing null makes getOptions return null.
	 */
	public void setOptions(ArrayList<String> options) {
		this.options = options;
	}

	String type_of_answer;
	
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

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	String question_text;
	int task_question_id;
	String question;
	
	public String getQuestionNum() {
		return QuestionNum;
	}

	public void setQuestionNum(String questionNum) {
		QuestionNum = questionNum;
	}

	public String getQuestionspin() {
		return Questionspin;
	}

	public void setQuestionspin(String questionspin) {
		Questionspin = questionspin;
	}

	public String getQuestionRadio() {
		return QuestionRadio;
	}

	public void setQuestionRadio(String questionRadio) {
		QuestionRadio = questionRadio;
	}

	public String getQuestionMulti() {
		return QuestionMulti;
	}

	public void setQuestionMulti(String questionMulti) {
		QuestionMulti = questionMulti;
	}
/**
 * Separate from task_id and the per-kind task id fields; setting one never updates another.
 */
int Taskid;
	public int getTaskid() {
		return Taskid;
	}

	public void setTaskid(int taskid) {
		Taskid = taskid;
	}
/**
 * Stored as text; nothing here compares it with answer.
 */
String Answer_Match;
	public String getAnswer_Match() {
		return Answer_Match;
	}

	public void setAnswer_Match(String answer_Match) {
		Answer_Match = answer_Match;
	}
	int TaskidMark;
	int TaskidPhoto;
	

	public int getTaskidNum() {
		return TaskidNum;
	}

	public void setTaskidNum(int taskidNum) {
		TaskidNum = taskidNum;
	}

	public int getTaskidSpin() {
		return TaskidSpin;
	}

	public void setTaskidSpin(int taskidSpin) {
		TaskidSpin = taskidSpin;
	}

	public int getTaskidMark() {
		return TaskidMark;
	}

	public void setTaskidMark(int taskidMark) {
		TaskidMark = taskidMark;
	}

	public int getTaskidPhoto() {
		return TaskidPhoto;
	}

	public void setTaskidPhoto(int taskidPhoto) {
		TaskidPhoto = taskidPhoto;
	}

	/**
	 * Spelled as shown; getter and setter use the same spelling.
	 */
	int task_qusetion_group_id;

	public int getTask_qusetion_group_id() {
		return task_qusetion_group_id;
	}

	public void setTask_qusetion_group_id(int task_qusetion_group_id) {
		this.task_qusetion_group_id = task_qusetion_group_id;
	}

	public String getCompulsory() {
		return compulsory;
	}

	public void setCompulsory(String compulsory) {
		this.compulsory = compulsory;
	}

	/**
	 * Kept as a String, so callers decide which text counts as compulsory.
	 */
	String compulsory;
}
