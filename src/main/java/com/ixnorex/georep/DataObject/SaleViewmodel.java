/*
 * Carries one sale line for display: product, detail, quantity, total, invoice and product id. It
 * can be filled field by field through the setters or all at once through the six-argument
 * constructor.
 */
package com.ixnorex.georep.DataObject;

public class SaleViewmodel {
    public char[] name;
    private String product;
    private String detail;
    /**
     * The total is kept as a String, so any arithmetic on it has to parse it first.
     */
    private String totalVal;
    private int qty;
    private String invocie;
     int product_id;

    /**
     * With this constructor every reference field stays null and both ints stay zero until the
     * setters run.
     */
    public SaleViewmodel(){}
    /**
     * Arguments map by position: total is stored in totalVal and invoice in invocie.
     */
    public SaleViewmodel(String product,String detail,int qty,String total,String invoice,int  product_id){
        this.product=product;
        this.detail=detail;
        this.qty=qty;
        this.totalVal=total;
        this.invocie=invoice;
        this.product_id=product_id;
    }
    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTotalVal() {
        return totalVal;
    }

    public void setTotalVal(String totalVal) {
        this.totalVal = totalVal;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getInvocie() {
        return invocie;
    }

    public void setInvocie(String invocie) {
        this.invocie = invocie;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
