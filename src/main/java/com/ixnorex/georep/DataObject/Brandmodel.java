package com.ixnorex.georep.DataObject;

/**
 * A brand and the category it belongs to.
 */
public class Brandmodel {
    String category, brand;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
