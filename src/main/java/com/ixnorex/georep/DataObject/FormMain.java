/*
 * Plain holder for one form heading, with a getter and setter per field and no logic; the ints
 * start at 0 and the strings at null until set.
 */
package com.ixnorex.georep.DataObject;

/**
 * One form heading row: its id, name, assignment and the add-location and compulsory flags.
 */
public class FormMain {
    /**
     * A form_id of 0 therefore also means never set; status and addLocationForm are raw ints with
     * no range check, so callers decide which values count.
     */
    int form_id, addLocationForm, status;
    /**
     * assignment, group and group_split are each kept as one string, with any splitting or
     * matching left to callers; compulsory is text, so a test for "1" is a string comparison, not
     * a numeric one.
     */
    String form_name, assignment, group, group_split, compulsory, locationType;

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public int getAddLocationForm() {
        return addLocationForm;
    }

    public void setAddLocationForm(int addLocationForm) {
        this.addLocationForm = addLocationForm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getForm_name() {
        return form_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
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

    public String getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(String compulsory) {
        this.compulsory = compulsory;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }
}
