/*
 * Holds one cart or order line as plain fields, each with a getter and a setter. It computes
 * nothing, so whoever reads it works out totals and discounts. Setters store values as given, with
 * no checks.
 */
package com.ixnorex.georep.model;

/**
 * One cart or order line: product, price, quantity and discount, and the signature taken when
 * the order was placed.
 */
public class CartItem {
    /**
     * These are package-visible, so classes in this package can read and write them directly. Each
     * id reads 0 until set, so an id of 0 cannot be told apart from one never given.
     */
    int cart_id, product_id, user_id, taxable, order_id;
    /**
     * These doubles read 0.0 until set, and nothing here ties price, per-product discount and
     * discount price to one another.
     */
    double price, discount_for_each_product, discount_price;
    /**
     * Boxed because the cart reads it with intValue(); unboxing a null quantity throws.
     */
    Double quantity;
    /**
     * Every text field stays null until its setter runs, so callers that show or compare them must
     * allow for null.
     */
    String name, image, productSubDetails, saleOrderNumber, signature_name, signature_image;

    public int getCart_id() {
        return cart_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getTaxable() {
        return taxable;
    }

    public void setTaxable(int taxable) {
        this.taxable = taxable;
    }

    /**
     * A line that never received an order id also reports 0 here.
     */
    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns the box unchanged, so a line never given a quantity hands back null.
     */
    public Double getQuantity() {
        return quantity;
    }

    /**
     * Accepts null as well as any number, including zero or a negative, without complaint.
     */
    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public double getDiscount_for_each_product() {
        return discount_for_each_product;
    }

    public void setDiscount_for_each_product(double discount_for_each_product) {
        this.discount_for_each_product = discount_for_each_product;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductSubDetails() {
        return productSubDetails;
    }

    public void setProductSubDetails(String productSubDetails) {
        this.productSubDetails = productSubDetails;
    }

    public String getSaleOrderNumber() {
        return saleOrderNumber;
    }

    public void setSaleOrderNumber(String saleOrderNumber) {
        this.saleOrderNumber = saleOrderNumber;
    }

    public String getSignature_name() {
        return signature_name;
    }

    public void setSignature_name(String signature_name) {
        this.signature_name = signature_name;
    }

    public String getSignature_image() {
        return signature_image;
    }

    public void setSignature_image(String signature_image) {
        this.signature_image = signature_image;
    }
}
