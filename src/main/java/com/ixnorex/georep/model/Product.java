/*
 * Carries one product's catalogue data and its per-cart values in a single mutable object, so the
 * same instance holds both what was loaded and what a screen has entered. Each accessor only
 * stores or returns its own field; no total, stock check or tax is worked out here. Fields have
 * package access, so classes in this package can bypass the accessors.
 */
package com.ixnorex.georep.model;

/**
 * One product row with its price, stock-on-hand figures and the cart values (quantity and
 * discount) the screens set on it.
 */
public class Product {
    /**
     * There are two separate stock figures: the int sohValue and sohWarningLimit here, and the
     * double stock_on_hand below. Nothing links or compares them, so any warning check lives in
     * callers. taxable is a plain int with no allowed range enforced.
     */
    int product_id, taxable, sohValue, sohWarningLimit;
    /**
     * product_type_id and product_Rating are text while product_id is an int, so any numeric use
     * of them needs parsing; every string starts as null.
     */
    String product_type, product_type_id, name, brand, product_image, product_Rating, product_sku_code, product_details, currency_type, location_name;
    /**
     * quantity is a double, so fractional quantities are accepted, and it starts at 0.0 like price
     * and the discount. A line total, if one is needed, has to be computed by the caller from
     * price, quantity and discount_for_each_product.
     */
    double price, quantity, discount_for_each_product, stock_on_hand, suggested_stock;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getTaxable() {
        return taxable;
    }

    public void setTaxable(int taxable) {
        this.taxable = taxable;
    }

    public int getSohValue() {
        return sohValue;
    }

    public void setSohValue(int sohValue) {
        this.sohValue = sohValue;
    }

    public int getSohWarningLimit() {
        return sohWarningLimit;
    }

    public void setSohWarningLimit(int sohWarningLimit) {
        this.sohWarningLimit = sohWarningLimit;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_Rating() {
        return product_Rating;
    }

    public void setProduct_Rating(String product_Rating) {
        this.product_Rating = product_Rating;
    }

    public String getProduct_sku_code() {
        return product_sku_code;
    }

    public void setProduct_sku_code(String product_sku_code) {
        this.product_sku_code = product_sku_code;
    }

    public String getProduct_details() {
        return product_details;
    }

    public void setProduct_details(String product_details) {
        this.product_details = product_details;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getQuantity() {
        return quantity;
    }

    /**
     * Stores any value, negatives included; no check against stock_on_hand is made.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getDiscount_for_each_product() {
        return discount_for_each_product;
    }

    public void setDiscount_for_each_product(double discount_for_each_product) {
        this.discount_for_each_product = discount_for_each_product;
    }

    public double getStock_on_hand() {
        return stock_on_hand;
    }

    public void setStock_on_hand(double stock_on_hand) {
        this.stock_on_hand = stock_on_hand;
    }

    public double getSuggested_stock() {
        return suggested_stock;
    }

    public void setSuggested_stock(double suggested_stock) {
        this.suggested_stock = suggested_stock;
    }
}
