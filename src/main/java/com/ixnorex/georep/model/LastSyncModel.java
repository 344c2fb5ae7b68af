/*
 * Holds one text value per column of the last-sync table, plus an int id, with a plain getter and
 * setter for each. LastSyncDbModel.insert_lastsync reads every text getter and writes the values
 * into row 1. getLastSync returns an instance in which only the time value has been set. No field
 * has an initializer, so the text fields start as null and id starts as 0.
 */
package com.ixnorex.georep.model;

public class LastSyncModel {

    /**
     * Fields have package access, so classes in this package can read and set them without the
     * accessors. insert_lastsync sends no id, and the stored row's id is assigned by the table.
     */
    int id;
    /**
     * Stored in the last_sync_time column; the only field getLastSync fills, read from cursor
     * index 1.
     */
    String lastSyncTimeStamp;
    /**
     * Each field from here maps to the LastSyncDbModel column constant with the matching name, for
     * example this one to last_sync_all_locations and the next to last_sync_all_cartlocations.
     */
    String lastSyncAllLocations;
    String lastSyncAllCartLocations;
    String lastSyncAllProducts;
    String lastSyncWeblinkData;
    String lastSyncDeliveryInst;
    /**
     * The week-data and today-list columns are also written on their own by
     * updateScheduleCalender, without going through this model.
     */
    String lastSyncWeekData;
    String lastSyncTodayList;
    String lastSyncBrand;
    String lastSyncRecordSales;
    String lastSyncProductType;
    String lastSyncCategories;
    String lastSyncAllTaskList;
    String lastSyncTaskQuestions;
    String lastSyncPriceList;
    String lastSyncFormData;
    String lastSyncFormMainPage;
    String lastSyncContent;
    /**
     * Its column is also overwritten alone by updateLastVisitedLocations.
     */
    String lastSyncVisitedLocations;
    String lastSyncAllSearchLocations;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns null until set; insert_lastsync then writes NULL to last_sync_time.
     */
    public String getLastSyncTimeStamp() {
        return lastSyncTimeStamp;
    }

    /**
     * Any string is accepted as is; no format is checked here or when it is stored, since the
     * column type is Text.
     */
    public void setLastSyncTimeStamp(String lastSyncTimeStamp) {
        this.lastSyncTimeStamp = lastSyncTimeStamp;
    }

    /**
     * LastSyncDbModel has getters with these same names that read the stored column instead of
     * this object, so it matters which of the two a caller holds.
     */
    public String getLastSyncAllLocations() {
        return lastSyncAllLocations;
    }

    public void setLastSyncAllLocations(String lastSyncAllLocations) {
        this.lastSyncAllLocations = lastSyncAllLocations;
    }

    public String getLastSyncAllCartLocations() {
        return lastSyncAllCartLocations;
    }

    public void setLastSyncAllCartLocations(String lastSyncAllCartLocations) {
        this.lastSyncAllCartLocations = lastSyncAllCartLocations;
    }

    public String getLastSyncAllProducts() {
        return lastSyncAllProducts;
    }

    public void setLastSyncAllProducts(String lastSyncAllProducts) {
        this.lastSyncAllProducts = lastSyncAllProducts;
    }

    public String getLastSyncWeblinkData() {
        return lastSyncWeblinkData;
    }

    public void setLastSyncWeblinkData(String lastSyncWeblinkData) {
        this.lastSyncWeblinkData = lastSyncWeblinkData;
    }

    public String getLastSyncDeliveryInst() {
        return lastSyncDeliveryInst;
    }

    public void setLastSyncDeliveryInst(String lastSyncDeliveryInst) {
        this.lastSyncDeliveryInst = lastSyncDeliveryInst;
    }

    public String getLastSyncWeekData() {
        return lastSyncWeekData;
    }

    public void setLastSyncWeekData(String lastSyncWeekData) {
        this.lastSyncWeekData = lastSyncWeekData;
    }

    public String getLastSyncTodayList() {
        return lastSyncTodayList;
    }

    public void setLastSyncTodayList(String lastSyncTodayList) {
        this.lastSyncTodayList = lastSyncTodayList;
    }

    public String getLastSyncBrand() {
        return lastSyncBrand;
    }

    public void setLastSyncBrand(String lastSyncBrand) {
        this.lastSyncBrand = lastSyncBrand;
    }

    public String getLastSyncRecordSales() {
        return lastSyncRecordSales;
    }

    public void setLastSyncRecordSales(String lastSyncRecordSales) {
        this.lastSyncRecordSales = lastSyncRecordSales;
    }

    public String getLastSyncProductType() {
        return lastSyncProductType;
    }

    public void setLastSyncProductType(String lastSyncProductType) {
        this.lastSyncProductType = lastSyncProductType;
    }

    public String getLastSyncCategories() {
        return lastSyncCategories;
    }

    public void setLastSyncCategories(String lastSyncCategories) {
        this.lastSyncCategories = lastSyncCategories;
    }

    public String getLastSyncAllTaskList() {
        return lastSyncAllTaskList;
    }

    public void setLastSyncAllTaskList(String lastSyncAllTaskList) {
        this.lastSyncAllTaskList = lastSyncAllTaskList;
    }

    public String getLastSyncTaskQuestions() {
        return lastSyncTaskQuestions;
    }

    public void setLastSyncTaskQuestions(String lastSyncTaskQuestions) {
        this.lastSyncTaskQuestions = lastSyncTaskQuestions;
    }

    public String getLastSyncPriceList() {
        return lastSyncPriceList;
    }

    public void setLastSyncPriceList(String lastSyncPriceList) {
        this.lastSyncPriceList = lastSyncPriceList;
    }

    public String getLastSyncFormData() {
        return lastSyncFormData;
    }

    public void setLastSyncFormData(String lastSyncFormData) {
        this.lastSyncFormData = lastSyncFormData;
    }

    public String getLastSyncFormMainPage() {
        return lastSyncFormMainPage;
    }

    public void setLastSyncFormMainPage(String lastSyncFormMainPage) {
        this.lastSyncFormMainPage = lastSyncFormMainPage;
    }

    public String getLastSyncContent() {
        return lastSyncContent;
    }

    public void setLastSyncContent(String lastSyncContent) {
        this.lastSyncContent = lastSyncContent;
    }

    public String getLastSyncVisitedLocations() {
        return lastSyncVisitedLocations;
    }

    public void setLastSyncVisitedLocations(String lastSyncVisitedLocations) {
        this.lastSyncVisitedLocations = lastSyncVisitedLocations;
    }

    public String getLastSyncAllSearchLocations() {
        return lastSyncAllSearchLocations;
    }

    /**
     * Maps to last_sync_all_searchlocations, the last column in create_table.
     */
    public void setLastSyncAllSearchLocations(String lastSyncAllSearchLocations) {
        this.lastSyncAllSearchLocations = lastSyncAllSearchLocations;
    }
}
