/*
 * Holds one delivery-instruction option with its id and answers text, plus selected and
 * singleAnswer fields that DeliveryInstructionsModel neither stores nor reads back, so those two
 * exist only in memory.
 */
package com.ixnorex.georep.model;

public class DeliveryInstruction {
    int location_dropsmain_id;
    String location_dropdownoption;
    String answers;
    /**
     * False on every new object, including each one the model builds from stored rows.
     */
    private boolean selected;
    String singleAnswer;
//getter and setters


    public DeliveryInstruction() {
        super();
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public String getSingleAnswer() {
        return singleAnswer;
    }

    public void setSingleAnswer(String singleAnswer) {
        this.singleAnswer = singleAnswer;
    }

    public int getLocation_dropsmain_id() {
        return location_dropsmain_id;
    }

    public void setLocation_dropsmain_id(int location_dropsmain_id) {
        this.location_dropsmain_id = location_dropsmain_id;
    }

    public String getLocation_dropdownoption() {
        return location_dropdownoption;
    }

    public void setLocation_dropdownoption(String location_dropdownoption) {
        this.location_dropdownoption = location_dropdownoption;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }
}
