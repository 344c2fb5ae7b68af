package com.ixnorex.georep.model;

/**
 * One entry of a location's history (visit, order, task or comment) as shown in the list.
 */
public class LocationHisory {
    String type, user_name, orderamount, location_name, taskname, comment, added_date, historyDate;

    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getOrderamount() {
        return orderamount;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getTaskname() {
        return taskname;
    }

    public String getComment() {
        return comment;
    }

    public String getAdded_date() {
        return added_date;
    }

    public String getHistoryDate() {
        return historyDate;
    }
}
