/*
 * Records one form submission: the form, submission and location ids as ints, plus the location
 * type and the submission date and time as Strings.
 */
package com.ixnorex.georep.DataObject;

public class FormSubmission {
    int form_id;
    int form_submission_id;
    int location_id;
    /**
     * The date and time is plain text and no format is checked here, so sorting or parsing it
     * depends on the format callers write.
     */
    String form_submission_date_and_time;
    String location_type;

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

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

    public String getForm_submission_date_and_time() {
        return form_submission_date_and_time;
    }

    public void setForm_submission_date_and_time(String form_submission_date_and_time) {
        this.form_submission_date_and_time = form_submission_date_and_time;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }
}
