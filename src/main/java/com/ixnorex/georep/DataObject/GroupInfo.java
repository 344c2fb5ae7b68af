package com.ixnorex.georep.DataObject;

import java.util.ArrayList;

/**
 * A group heading in an expandable list, with its child rows.
 */
public class GroupInfo {
    String name;
    ArrayList<ChildInfo> productList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ChildInfo> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ChildInfo> productList) {
        this.productList = productList;
    }
}
