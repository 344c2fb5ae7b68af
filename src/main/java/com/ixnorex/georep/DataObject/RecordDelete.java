/*
 * Pairs a record name with an int sale id; the id starts at 0 and the name at null until set.
 */
package com.ixnorex.georep.DataObject;

public class RecordDelete {

    String  record_name;
    int sale_id;

    public int getSale_id() {
        return sale_id;
    }

    public void setSale_id(int sale_id) {
        this.sale_id = sale_id;
    }

    public String getRecord_name() {
        return record_name;
    }

    public void setRecord_name(String record_name) {
        this.record_name = record_name;
    }
}
