package com.ixnorex.georep.model;

/**
 * One city entry for the city filter spinner: a position-based id and the city's name.
 */
public class CityModel {
    String id;
    String cityName;

    public CityModel(String id, String cityName) {
        this.id = id;
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
