/*
 * Holds one price entry: an int id, the price list name, product sku code and product name as
 * Strings, and the price as a boxed Double.
 */
package com.ixnorex.georep.DataObject;

public class PriceList {

    int multiprice_id;
    String price_list="";
    String product_skucode="";
    String product_name="";
    /**
     * 00.0 is just 0.0. Because price is a Double object, setPrice(null) is allowed, and unboxing
     * that null into a double later throws NullPointerException.
     */
    Double price=00.0;

    public int getMultiprice_id() {
        return multiprice_id;
    }

    public void setMultiprice_id(int multiprice_id) {
        this.multiprice_id = multiprice_id;
    }

    public String getPrice_list() {
        return price_list;
    }

    public void setPrice_list(String price_list) {
        this.price_list = price_list;
    }

    public String getProduct_skucode() {
        return product_skucode;
    }

    public void setProduct_skucode(String product_skucode) {
        this.product_skucode = product_skucode;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
