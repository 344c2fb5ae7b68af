/*
 * Pairs an int id with a string value for one choice; the id starts at 0 and the string at null
 * until their setters run.
 */
package com.ixnorex.georep.DataObject;

public class FormSpinner {

    int spinnermultiid;
    String spinnervalue;

    public int getSpinnermultiid() {
        return spinnermultiid;
    }

    public void setSpinnermultiid(int spinnermultiid) {
        this.spinnermultiid = spinnermultiid;
    }

    public String getSpinnervalue() {
        return spinnervalue;
    }

    public void setSpinnervalue(String spinnervalue) {
        this.spinnervalue = spinnervalue;
    }
}
