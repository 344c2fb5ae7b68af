/*
 * Carries one product's name and division together with three float values named for the current,
 * previous and last-second month.
 */
package com.ixnorex.georep.DataObject;

public class CustomerSalesMonthWise {

    String productName,product_division;
    /**
     * The three values are floats that start at 0.0f. A float keeps about seven significant
     * digits, so for example 16777217 stored here reads back as 16777216.
     */
    float currentMonthvalue,previousMonthValue,lastSecondMonthValue;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getCurrentMonthvalue() {
        return currentMonthvalue;
    }

    public void setCurrentMonthvalue(float currentMonthvalue) {
        this.currentMonthvalue = currentMonthvalue;
    }

    public float getPreviousMonthValue() {
        return previousMonthValue;
    }

    public void setPreviousMonthValue(float previousMonthValue) {
        this.previousMonthValue = previousMonthValue;
    }

    public float getLastSecondMonthValue() {
        return lastSecondMonthValue;
    }

    public void setLastSecondMonthValue(float lastSecondMonthValue) {
        this.lastSecondMonthValue = lastSecondMonthValue;
    }

    public String getProduct_division() {
        return product_division;
    }

    public void setProduct_division(String product_division) {
        this.product_division = product_division;
    }
}
