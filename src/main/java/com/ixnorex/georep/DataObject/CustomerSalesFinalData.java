/*
 * Pairs a division heading with its list of CustomerSalesMonthWise rows; the setter stores the
 * list reference itself, so later changes to that list show through the getter, and the list is
 * null until set.
 */
package com.ixnorex.georep.DataObject;

import java.util.ArrayList;

/**
 * One division heading with its products' month-wise sales.
 */
public class CustomerSalesFinalData {
    String heading;
    ArrayList<CustomerSalesMonthWise> customerSalesMonthWiseArrayList;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public ArrayList<CustomerSalesMonthWise> getCustomerSalesMonthWiseArrayList() {
        return customerSalesMonthWiseArrayList;
    }

    public void setCustomerSalesMonthWiseArrayList(ArrayList<CustomerSalesMonthWise> customerSalesMonthWiseArrayList) {
        this.customerSalesMonthWiseArrayList = customerSalesMonthWiseArrayList;
    }
}
