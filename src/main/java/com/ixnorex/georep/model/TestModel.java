/*
 * Plain holder that ties a LinearLayout to an order id, an input type string and a question id,
 * with a getter and setter for each field.
 */
package com.ixnorex.georep.model;

import android.widget.LinearLayout;

public class TestModel {
    /**
     * Holds a reference to a view, so the layout stays reachable for as long as this object does.
     */
    LinearLayout linearLayout;
  int orderId;
    String inputType;
    int questionId;

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }


}
