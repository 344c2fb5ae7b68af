/*
 * Records one visit as ids plus check-in and check-out times, with no logic beyond the accessors.
 */
package com.ixnorex.georep.model;

/**
 * One visit of a location: check-in and check-out times of a schedule.
 */
public class LocationVisited {
    int id, location_id, user_id, schedule_id;
    /**
     * Times are kept as strings in whatever form the caller supplies, and nothing here parses them
     * or checks their order. Each stays null until set, so a record with no check-out reads null.
     */
    String check_in_time, check_out_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }
}
