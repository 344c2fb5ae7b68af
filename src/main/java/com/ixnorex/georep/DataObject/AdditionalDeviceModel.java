/*
 * Holds one additional device record as six String fields, each with a getter and a setter.
 */
package com.ixnorex.georep.DataObject;

public class AdditionalDeviceModel {

    /**
     * These fields are public as well as having accessors, so code can read or write them directly
     * without going through the setters. Each one stays null until it is set.
     */
    public String location_additionaldevice_id;
    public String MSISDN;
    public String IMEI;
    public String device_type;
    /**
     * Ids and the delete status are kept as text rather than numbers, so any comparison or parsing
     * is left to callers.
     */
    public String location_id;
    public String delete_status;


    public String getLocation_additionaldevice_id() {
        return location_additionaldevice_id;
    }

    public void setLocation_additionaldevice_id(String location_additionaldevice_id) {
        this.location_additionaldevice_id = location_additionaldevice_id;
    }

    public String getMSISDN() {
        return MSISDN;
    }

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }
}
