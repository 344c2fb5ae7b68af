package com.ixnorex.georep.model;

/**
 * One region entry for the region filter spinner: a position-based id and the region's name.
 */
public class RegionModel {
    String id;
    String regionName;

    public RegionModel(String id, String regionName) {
        this.id = id;
        this.regionName = regionName;
    }

    public String getRegionName() {
        return regionName;
    }
}
