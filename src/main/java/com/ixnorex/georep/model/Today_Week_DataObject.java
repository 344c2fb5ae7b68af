/*
 * Holds one visit as a flat mutable record in which each accessor only stores or returns its own
 * field, so nothing is derived, checked or ordered between fields. The check-in, pause, resume and
 * check-out steps are not tracked as a sequence here: setters can be called in any order and any
 * field can be left unset. Two kinds of coordinates sit side by side: the location's latitude and
 * longitude as strings, and the current and check-out positions as doubles. Settings such as
 * ringfence, rfCheckOut and enable_comment are text, so callers decide which values count as on.
 */
package com.ixnorex.georep.model;

/**
 * One scheduled visit: the location, the schedule and the check-in, pause, resume and
 * check-out details with the check-out settings of the location.
 */
public class Today_Week_DataObject {
    /**
     * Unset ids read as 0; frequencyId and frequencyType are set separately, and nothing here
     * keeps them consistent.
     */
    int location_id, schedule_id, activity_id, check_in_id, frequencyId;
    /**
     * These start at 0.0, which is also a real coordinate, so an unset position cannot be told
     * apart from one on the equator or the prime meridian.
     */
    double current_latitude, current_longitude, checkout_latitude, checkout_longitude;
    /**
     * Every string, times and dates included, starts as null and is kept exactly as set; nothing
     * parses, trims or compares it here. Fields have package access, so classes in this package
     * can skip the accessors.
     */
    String location_name, street_address, city, state, country, pincode, latitude, longitude, location_image, custom_field, custom_field1, custom_field2, group, group_split, price_list, ringfence, rfCheckOut, check_in_time, check_out_time, pause_time, pause_time1, resume_time, resume_time1, sync, enable_comment, comments_check_out_setting, custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, schedule_date, schedule_time, end_time, frequencyType;

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getCheck_in_id() {
        return check_in_id;
    }

    /**
     * Accepts any int; 0, the default, is not treated specially here.
     */
    public void setCheck_in_id(int check_in_id) {
        this.check_in_id = check_in_id;
    }

    public int getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(int frequencyId) {
        this.frequencyId = frequencyId;
    }

    /**
     * Returns the double as set, or 0.0 if it was never set; the location's own latitude is the
     * text that getLatitude returns.
     */
    public double getCurrent_latitude() {
        return current_latitude;
    }

    public void setCurrent_latitude(double current_latitude) {
        this.current_latitude = current_latitude;
    }

    public double getCurrent_longitude() {
        return current_longitude;
    }

    public void setCurrent_longitude(double current_longitude) {
        this.current_longitude = current_longitude;
    }

    /**
     * The check-out position is kept apart from the current position; setting one never changes
     * the other.
     */
    public double getCheckout_latitude() {
        return checkout_latitude;
    }

    public void setCheckout_latitude(double checkout_latitude) {
        this.checkout_latitude = checkout_latitude;
    }

    public double getCheckout_longitude() {
        return checkout_longitude;
    }

    public void setCheckout_longitude(double checkout_longitude) {
        this.checkout_longitude = checkout_longitude;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getStreet_address() {
        return street_address;
    }

    public void setStreet_address(String street_address) {
        this.street_address = street_address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * This is text, not a number: callers must parse it before comparing it with the double
     * positions, and Double.parseDouble throws on null or non-numeric text.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * location_image is stored as text and is never loaded or checked here.
     */
    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
    }

    public String getCustom_field() {
        return custom_field;
    }

    public void setCustom_field(String custom_field) {
        this.custom_field = custom_field;
    }

    public String getCustom_field1() {
        return custom_field1;
    }

    public void setCustom_field1(String custom_field1) {
        this.custom_field1 = custom_field1;
    }

    public String getCustom_field2() {
        return custom_field2;
    }

    public void setCustom_field2(String custom_field2) {
        this.custom_field2 = custom_field2;
    }

    /**
     * group and group_split are two separate strings; splitting or joining them is left to
     * callers.
     */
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

    public String getPrice_list() {
        return price_list;
    }

    public void setPrice_list(String price_list) {
        this.price_list = price_list;
    }

    /**
     * Returned raw; any meaning of its values is applied by callers.
     */
    public String getRingfence() {
        return ringfence;
    }

    public void setRingfence(String ringfence) {
        this.ringfence = ringfence;
    }

    /**
     * rfCheckOut is stored separately from ringfence; neither is read when the other is set.
     */
    public String getRfCheckOut() {
        return rfCheckOut;
    }

    public void setRfCheckOut(String rfCheckOut) {
        this.rfCheckOut = rfCheckOut;
    }

    /**
     * Times are strings in no enforced format, so comparing or ordering them is up to callers.
     */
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

    public String getPause_time() {
        return pause_time;
    }

    public void setPause_time(String pause_time) {
        this.pause_time = pause_time;
    }

    /**
     * pause_time1 and resume_time1 are separate fields from pause_time and resume_time; this class
     * does not pair any pause with a resume.
     */
    public String getPause_time1() {
        return pause_time1;
    }

    public void setPause_time1(String pause_time1) {
        this.pause_time1 = pause_time1;
    }

    public String getResume_time() {
        return resume_time;
    }

    public void setResume_time(String resume_time) {
        this.resume_time = resume_time;
    }

    public String getResume_time1() {
        return resume_time1;
    }

    public void setResume_time1(String resume_time1) {
        this.resume_time1 = resume_time1;
    }

    /**
     * Returned exactly as set, or null when it was never set.
     */
    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getEnable_comment() {
        return enable_comment;
    }

    public void setEnable_comment(String enable_comment) {
        this.enable_comment = enable_comment;
    }

    /**
     * The check-out settings are plain strings stored as given; none is checked against
     * enable_comment.
     */
    public String getComments_check_out_setting() {
        return comments_check_out_setting;
    }

    public void setComments_check_out_setting(String comments_check_out_setting) {
        this.comments_check_out_setting = comments_check_out_setting;
    }

    public String getCustom_feild_spinner_string_check_out_setting() {
        return custom_feild_spinner_string_check_out_setting;
    }

    public void setCustom_feild_spinner_string_check_out_setting(String custom_feild_spinner_string_check_out_setting) {
        this.custom_feild_spinner_string_check_out_setting = custom_feild_spinner_string_check_out_setting;
    }

    public String getInput_feild_check_out_setting() {
        return input_feild_check_out_setting;
    }

    public void setInput_feild_check_out_setting(String input_feild_check_out_setting) {
        this.input_feild_check_out_setting = input_feild_check_out_setting;
    }

    /**
     * schedule_date, schedule_time and end_time are independent strings; nothing checks that
     * end_time comes after schedule_time.
     */
    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public String getSchedule_time() {
        return schedule_time;
    }

    public void setSchedule_time(String schedule_time) {
        this.schedule_time = schedule_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFrequencyType() {
        return frequencyType;
    }

    /**
     * Stores the text without checking it against frequencyId.
     */
    public void setFrequencyType(String frequencyType) {
        this.frequencyType = frequencyType;
    }
}
