/*
 * Plain holder for twelve String values, each with a getter and a setter; nothing is parsed,
 * computed or validated, so values come back exactly as the caller set them and unset ones stay
 * null.
 */
package com.ixnorex.georep.model;

public class WorldsBillionaires {
    private String Target;
    private String Actual;
    private String ProgressBar;
    private String Sale;
    private String project;
    private String Shortfal;
    private String strike_rate_ytd;
    private String strike_rate_mtd;
    private String missedvisits_ytd;

    /**
     * The missedvisits_mtd field is declared after these accessors, which Java allows for instance
     * fields.
     */
    public String getmissedvisits_mtd() {
        return missedvisits_mtd;
    }

    public void setmissedvisits_mtd(String missedvisits_mtd) {
        this.missedvisits_mtd = missedvisits_mtd;
    }

    private String missedvisits_mtd;

    public String getmissedvisits_ytd() {
        return missedvisits_ytd;
    }

    public void setmissedvisits_ytd(String missedvisits_ytd) {
        this.missedvisits_ytd = missedvisits_ytd;
    }

    /**
     * Each mtd field and its ytd counterpart are separate values; neither is computed from the
     * other.
     */
    private String totalvisits_mtd;

    public String gettotalvisits_mtd() {
        return totalvisits_mtd;
    }

    public void settotalvisits_mtd(String totalvisits_mtd) {
        this.totalvisits_mtd = totalvisits_mtd;
    }

    private String totalvisits_ytd;


    public String gettotalvisits_ytd() {
        return totalvisits_ytd;
    }

    public void settotalvisits_ytd(String totalvisits_ytd) {
        this.totalvisits_ytd = totalvisits_ytd;
    }



    public String getSale() {
        return Sale;
    }

    public void setSale(String sale) {
        Sale = sale;
    }

    public String getProject() {
        return project;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public void setProject(String project) {
        this.project = project;
    }

    /**
     * The accessor is spelled getShortfall while the field is Shortfal; getShortfall and
     * setShortfall both work on that one field.
     */
    public String getShortfall() {
        return Shortfal;
    }

    public void setShortfall(String shortfall) {
        Shortfal = shortfall;
    }

    public String getActual() {
        return Actual;
    }

    public void setActual(String actual) {
        Actual = actual;
    }

    /**
     * The progress value is kept as a String, so no numeric range is enforced here.
     */
    public String getProgressBar() {
        return ProgressBar;
    }

    public void setProgressBar(String progressBar) {
        ProgressBar = progressBar;
    }

    public String getstrike_rate_mtd() {
        return strike_rate_mtd;
    }

    public void setstrike_rate_mtd(String strike_rate_mtd) {
        this.strike_rate_mtd = strike_rate_mtd;
    }

    public String getstrike_rate_ytd() {
        return strike_rate_ytd;
    }

    public void setstrike_rate_ytd(String strike_rate_ytd) {
        this.strike_rate_ytd = strike_rate_ytd;
    }
}
