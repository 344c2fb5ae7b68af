/*
 * Stores one location's address, coordinates, grouping, price list and custom values as plain
 * fields, each with a getter and a setter. Every value except the two ints is text, and nothing is
 * checked or converted on the way in or out.
 */
package com.ixnorex.georep.model;

/**
 * One location kept for the offline map.
 */
public class MapOfflineLocationsModel {
    /**
     * Both ints read 0 until set. totalCount is carried on each location object rather than
     * computed here.
     */
    int location_id, totalCount;
    /**
     * All these strings start as null, so a location missing a field reads null, not an empty
     * string.
     */
    String location_name, street_address, city, state, country, latitude, longitude, pincode, location_image, customField, customField1, customField2, group, groupSplit, priceList, location_type, locationGroup, region;

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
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

    /**
     * Latitude comes back as text, so plotting it needs a numeric parse, and Double.parseDouble
     * throws on null or non-numeric text.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Longitude is the same, and must be parsed along with latitude to form a point.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * The postal code is text, so leading zeros and letters survive.
     */
    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
    }

    /**
     * The three custom fields are open text slots with no fixed meaning in this class.
     */
    public String getCustomField() {
        return customField;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }

    public String getCustomField1() {
        return customField1;
    }

    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    public String getCustomField2() {
        return customField2;
    }

    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Set separately from group; nothing here derives one from the other.
     */
    public String getGroupSplit() {
        return groupSplit;
    }

    public void setGroupSplit(String groupSplit) {
        this.groupSplit = groupSplit;
    }

    public String getPriceList() {
        return priceList;
    }

    public void setPriceList(String priceList) {
        this.priceList = priceList;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    /**
     * Also independent of group and groupSplit; all three are stored as given.
     */
    public String getLocationGroup() {
        return locationGroup;
    }

    public void setLocationGroup(String locationGroup) {
        this.locationGroup = locationGroup;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
