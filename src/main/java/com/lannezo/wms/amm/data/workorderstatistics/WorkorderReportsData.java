package com.lannezo.wms.amm.data.workorderstatistics;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * Placeholder for WorkorderReports
 * 
 *  
 */
public class WorkorderReportsData extends KSSSerializer implements Serializable {
    private String reportId = "";

    private String reportTypeId = "";

    private String name = "";

    private String msaId = "";

    private String createdBy = "";

    /**
     * The period dates default to null, unlike the string fields, which default to "".
     */
    private Date periodStart = null;

    private Date periodEnd = null;

    /**
     * The counters are primitive ints, so they are 0 by default and can never be null.
     */
    private int totalWorkorders = 0;

    private int totalPlannedWorkorders = 0;

    private int totalDeliverySitesInMsa = 0;

    /**
     * @return Returns the reportId.
     */
    public String getReportId() {
        return reportId;
    }

    /**
     * @param reportId
     *            The reportId to set.
     */
    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * @return Returns the reportTypeId.
     */
    public String getReportTypeId() {
        return reportTypeId;
    }

    /**
     * @param reportTypeId
     *            The reportTypeId to set.
     */
    public void setReportTypeId(String reportTypeId) {
        this.reportTypeId = reportTypeId;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the msaId.
     */
    public String getMsaId() {
        return msaId;
    }

    /**
     * @param msaId
     *            The msaId to set.
     */
    public void setMsaId(String msaId) {
        this.msaId = msaId;
    }

    /**
     * @return Returns the createdBy.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy
     *            The createdBy to set.
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return Returns the periodStart.
     */
    public Date getPeriodStart() {
        return periodStart;
    }

    /**
     * @param periodStart
     *            The periodStart to set.
     */
    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    /**
     * @return Returns the periodEnd.
     */
    public Date getPeriodEnd() {
        return periodEnd;
    }

    /**
     * @param periodEnd
     *            The periodEnd to set.
     */
    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    /**
     * @return Returns the totalWorkorders.
     */
    public int getTotalWorkorders() {
        return totalWorkorders;
    }

    /**
     * @param totalWorkorders
     *            The totalWorkorders to set.
     */
    public void setTotalWorkorders(int totalWorkorders) {
        this.totalWorkorders = totalWorkorders;
    }

    /**
     * @return Returns the totalPlannedWorkorders.
     */
    public int getTotalPlannedWorkorders() {
        return totalPlannedWorkorders;
    }

    /**
     * @param totalPlannedWorkorders
     *            The totalPlannedWorkorders to set.
     */
    public void setTotalPlannedWorkorders(int totalPlannedWorkorders) {
        this.totalPlannedWorkorders = totalPlannedWorkorders;
    }

    /**
     * @return Returns the totalDeliverySitesInMsa.
     */
    public int getTotalDeliverySitesInMsa() {
        return totalDeliverySitesInMsa;
    }

    /**
     * @param totalDeliverySitesInMsa
     *            The totalDeliverySitesInMsa to set.
     */
    public void setTotalDeliverySitesInMsa(int totalDeliverySitesInMsa) {
        this.totalDeliverySitesInMsa = totalDeliverySitesInMsa;
    }

    /**
     * Builds a new instance through the setters instead of calling super.clone(), so it never
     * throws CloneNotSupportedException despite the declaration.
     */
    public Object clone() throws CloneNotSupportedException {
        WorkorderReportsData clone = new WorkorderReportsData();

        // Every field must be copied here. A field added later but not listed here would keep its
        // default value in the clone.
        clone.setCreatedBy(getCreatedBy());
        clone.setMsaId(getMsaId());
        clone.setName(getName());
        // The Date objects are shared with the clone, not copied, so changing one date changes it
        // in both objects.
        clone.setPeriodEnd(getPeriodEnd());
        clone.setPeriodStart(getPeriodStart());
        clone.setReportId(getReportId());
        clone.setReportTypeId(getReportTypeId());
        clone.setTotalDeliverySitesInMsa(getTotalDeliverySitesInMsa());
        clone.setTotalPlannedWorkorders(getTotalPlannedWorkorders());
        clone.setTotalWorkorders(getTotalWorkorders());

        return clone;
    }
    
}
