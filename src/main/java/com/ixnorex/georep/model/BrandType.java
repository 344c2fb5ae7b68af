/*
 * Holds one brand type name; product_type_id has no getter or setter, so only code in this package
 * can reach it.
 */
package com.ixnorex.georep.model;

public class BrandType {
    String brand_type;
    String product_type_id;

    public String getBrand_type() {
        return brand_type;
    }

    public void setBrand_type(String brand_type) {
        this.brand_type = brand_type;
    }
}
