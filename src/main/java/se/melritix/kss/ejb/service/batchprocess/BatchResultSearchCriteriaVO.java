/*
 * Holds the search criteria for batch results as six string fields and carries them as one
 * serializable value object. Every field starts as an empty string, so a freshly built object can
 * be read or concatenated without null checks. The setters store whatever they are given,
 * including null.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Value object
 */
public class BatchResultSearchCriteriaVO extends  KSSSerializer implements Serializable{
    protected String brAppid;
    protected String brYear;
    protected String brWeek;
    protected String brStartDate;
    protected String brEndDate;
    protected String brAddWeek;

    /**
     * An empty string marks a criterion as unset. Calling a setter with null brings null back.
     */
    public BatchResultSearchCriteriaVO(){
        brAppid = "";
        brYear = "";
        brWeek = "";
        brStartDate = "";
        brEndDate = "";
        brAddWeek = "";
    }

    public String getBrAppid() {
        return brAppid;
    }

    public void setBrAppid(String brAppid) {
        this.brAppid = brAppid;
    }

    public String getBrYear() {
        return brYear;
    }

    public void setBrYear(String brYear) {
        this.brYear = brYear;
    }

    public String getBrWeek() {
        return brWeek;
    }

    public void setBrWeek(String brWeek) {
        this.brWeek = brWeek;
    }

    public String getBrStartDate() {
        return brStartDate;
    }

    public void setBrStartDate(String brStartDate) {
        this.brStartDate = brStartDate;
    }

    public String getBrEndDate() {
        return brEndDate;
    }

    public void setBrEndDate(String brEndDate) {
        this.brEndDate = brEndDate;
    }

    public String getBrAddWeek() {
        return brAddWeek;
    }

    public void setBrAddWeek(String brAddWeek) {
        this.brAddWeek = brAddWeek;
    }
}
