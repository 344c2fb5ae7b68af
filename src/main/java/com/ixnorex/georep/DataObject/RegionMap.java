/*
 * Holds one region record as a mutable bean: an integer id plus a name and a timestamp, each read
 * and written through its own getter and setter.
 */
package com.ixnorex.georep.DataObject;

public class RegionMap {
    int region_id;
    /**
     * The timestamp is kept as plain text, so no date parsing or checking happens here.
     */
    String region_name, time_stamp;

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

}
