/*
 * Each accessor only stores or returns one field; no field is derived from another, and the fields
 * have package access.
 */
package com.ixnorex.georep.model;

/**
 * One stock take line, or, for the offline table, the stock data of one submission as text.
 */
public class StockTake {
    /**
     * Every id defaults to 0 when unset, id itself included, so here a 0 id cannot be told from
     * one that was never set.
     */
    int id, user_id, location_id, product_id, client_id;
    /**
     * product_type_id is text, unlike the int ids; stockData is held as an opaque string and is
     * never parsed in this class.
     */
    String product_type_id, stockData;
    /**
     * Both stock figures are doubles starting at 0.0, with no check that either is non-negative.
     */
    double stock_on_hand, suggested_stock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getStockData() {
        return stockData;
    }

    public void setStockData(String stockData) {
        this.stockData = stockData;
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
