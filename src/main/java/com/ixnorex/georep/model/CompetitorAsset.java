/*
 * Carries one competitor asset record whose values, including ids and status, are all held as
 * strings, behind getters and setters that neither check nor convert them.
 */
package com.ixnorex.georep.model;

public class CompetitorAsset {
    String location_id;
    String asset_type;
    String asset_serialnumber;

    public String getCompeteter_assets_id() {
        return competeter_assets_id;
    }

    public void setCompeteter_assets_id(String competeter_assets_id) {
        this.competeter_assets_id = competeter_assets_id;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    /**
     * All fields are package-private, so code in the same package can also read or set them
     * directly, bypassing the accessors.
     */
    String competeter_assets_id;
    String delete_status;
    public String getAsset_description() {
        return asset_description;
    }

    public void setAsset_description(String asset_description) {
        this.asset_description = asset_description;
    }

    String asset_description;
    public String getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(String asset_type) {
        this.asset_type = asset_type;
    }

    public String getAsset_age() {
        return asset_age;
    }

    public void setAsset_age(String asset_age) {
        this.asset_age = asset_age;
    }

    String asset_age;

    public String getAsset_serialnumber() {
        return asset_serialnumber;
    }

    public void setAsset_serialnumber(String asset_serialnumber) {
        this.asset_serialnumber = asset_serialnumber;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }
}
