package com.ixnorex.georep.model;

/**
 * A product picked in a task together with the issue recorded for it.
 */
public class TaskProductIssueModel {
    Product products;
    String issueType;

    public Product getProducts() {
        return products;
    }

    public void setProducts(Product products) {
        this.products = products;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }
}
