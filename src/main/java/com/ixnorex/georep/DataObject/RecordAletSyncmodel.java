/*
 * Plain holder for one pending sale, with paired accessors and no logic; the ids and quantity are
 * ints that start at 0, and the text fields start at null.
 */
package com.ixnorex.georep.DataObject;

/**
 * One recorded sale waiting to be synced. Unit and total values stay as text; invocie keeps
 * the spelling of its accessors.
 */
public class RecordAletSyncmodel {
    /**
     * qty is an int while the unit and total values are text, and nothing here ties them together:
     * with qty 3 and unitVal "2.50", totalVal stays whatever was set rather than becoming "7.50".
     */
    int product_id, qty, userID, locID, clientID;
    /**
     * date is a plain String, so no format or time zone is checked; pic and comment are likewise
     * held exactly as given.
     */
    String product, detail, date, unitVal, totalVal, invocie, pic, comment;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    /**
     * Returns 0 for a record whose quantity was never set, which cannot be told apart from an
     * explicit zero.
     */
    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getLocID() {
        return locID;
    }

    public void setLocID(int locID) {
        this.locID = locID;
    }

    public int getClientID() {
        return clientID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUnitVal() {
        return unitVal;
    }

    public void setUnitVal(String unitVal) {
        this.unitVal = unitVal;
    }

    public String getTotalVal() {
        return totalVal;
    }

    public void setTotalVal(String totalVal) {
        this.totalVal = totalVal;
    }

    public String getInvocie() {
        return invocie;
    }

    public void setInvocie(String invocie) {
        this.invocie = invocie;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
