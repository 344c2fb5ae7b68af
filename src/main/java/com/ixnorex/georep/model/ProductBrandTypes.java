package com.ixnorex.georep.model;

/**
 * A product type or brand entry for the filter spinners.
 */
public class ProductBrandTypes {
    String brand_type, product_type;

    public String getBrand_type() {
        return brand_type;
    }

    public void setBrand_type(String brand_type) {
        this.brand_type = brand_type;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }
}
