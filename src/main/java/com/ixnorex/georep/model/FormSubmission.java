/*
 * Plain holder for one form submission: the form, the submission's id, its location and the
 * submission date and time.
 */
package com.ixnorex.georep.model;

public class FormSubmission {
	int form_id;
	int form_submission_id;
	int location_id;
	/**
	 * Kept as text exactly as given; no date format is parsed or checked here.
	 */
	String form_submission_date_and_time;
	
	public int getForm_id() {
		return form_id;
	}
	public void setForm_id(int form_id) {
		this.form_id = form_id;
	}
	public int getForm_submission_id() {
		return form_submission_id;
	}
	public void setForm_submission_id(int form_submission_id) {
		this.form_submission_id = form_submission_id;
	}
	public int getLocation_id() {
		return location_id;
	}
	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}
	public String getForm_submission_date_and_time() {
		return form_submission_date_and_time;
	}
	public void setForm_submission_date_and_time(
			String form_submission_date_and_time) {
		this.form_submission_date_and_time = form_submission_date_and_time;
	}
	

}
