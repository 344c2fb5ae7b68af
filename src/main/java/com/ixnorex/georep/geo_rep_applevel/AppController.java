package com.ixnorex.georep.geo_rep_applevel;

import com.ixnorex.georep.model.MapDataObject;

import java.util.ArrayList;

/**
 * Process-wide state shared by the screens: the locations loaded from the local tables, the
 * user's region settings and the year and month the sales screens show. Nothing here is saved;
 * the dashboards copy the region settings in from preferences when they open.
 */
public class AppController {

    private static AppController instance;

    ArrayList<MapDataObject> allLocationsList = new ArrayList<>();
    ArrayList<MapDataObject> mainlocationsList = new ArrayList<>();
    /**
     * Comma separated region names; starts as "" so split() can be called before it is set.
     */
    String userRegions = "";
    int limitRegionPins;
    int addLocationTaskStatus;
    String salesYear, salesMonth;

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public ArrayList<MapDataObject> getAllLocationsList() {
        return allLocationsList;
    }

    public void setAllLocationsList(ArrayList<MapDataObject> allLocationsList) {
        this.allLocationsList = allLocationsList;
    }

    public ArrayList<MapDataObject> getMainlocationsList() {
        return mainlocationsList;
    }

    public void setMainlocationsList(ArrayList<MapDataObject> mainlocationsList) {
        this.mainlocationsList = mainlocationsList;
    }

    public String getUserRegions() {
        return userRegions;
    }

    public void setUserRegions(String userRegions) {
        this.userRegions = userRegions;
    }

    public int getLimitRegionPins() {
        return limitRegionPins;
    }

    public void setLimitRegionPins(int limitRegionPins) {
        this.limitRegionPins = limitRegionPins;
    }

    public void setAddLocationTaskStatus(int addLocationTaskStatus) {
        this.addLocationTaskStatus = addLocationTaskStatus;
    }

    public String getSalesYear() {
        return salesYear;
    }

    public void setSalesYear(String salesYear) {
        this.salesYear = salesYear;
    }

    public String getSalesMonth() {
        return salesMonth;
    }

    public void setSalesMonth(String salesMonth) {
        this.salesMonth = salesMonth;
    }
}
