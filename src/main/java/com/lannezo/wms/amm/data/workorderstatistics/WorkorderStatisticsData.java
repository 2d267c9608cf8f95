package com.lannezo.wms.amm.data.workorderstatistics;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * A statistics row of the work order reports: the number of work orders (count) of an MSA and
 * service type that got a fixed comment in a period. searchStartDate and searchEndDate limit
 * searches by period.
 */
public class WorkorderStatisticsData extends KSSSerializer implements Serializable {

    private String statisticsId = "";
    private String msaId = "";
    private String serviceTypeId = "";
    private String serviceId = "";
    /**
     * Dates start as null and strings as empty text; count starts at 0.
     */
    private Date startDate = null;
    private Date endDate = null;
    private String createdBy = "";
    private String commentId = "";
    private int count = 0;
    private String quality = "";
    private String qualityType = "";
    private String originalData = "";
    private Date searchStartDate = null;
    private Date searchEndDate = null;

    public WorkorderStatisticsData() {
        super();
    }

    public String getStatisticsId() {
        return statisticsId;
    }

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }

    public String getMsaId() {
        return msaId;
    }

    public void setMsaId(String msaId) {
        this.msaId = msaId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getCount() {
        return count;
    }

    /**
     * The count can also be set from text through setCount(String).
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQualityType() {
        return qualityType;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public Date getSearchStartDate() {
        return searchStartDate;
    }

    public void setSearchStartDate(Date searchStartDate) {
        this.searchStartDate = searchStartDate;
    }

    public Date getSearchEndDate() {
        return searchEndDate;
    }

    public void setSearchEndDate(Date searchEndDate) {
        this.searchEndDate = searchEndDate;
    }

    /**
     * Sets the count from its text form; blank text gives 0.
     */
    public void setCount(String count) {
        // Surrounding spaces are ignored: " 12 " gives 12, and null, "" or "  " gives 0. Text that
        // is not a whole number, such as "1.5" or "abc", throws NumberFormatException.
        this.count = (count == null || count.trim().length() == 0) ? 0 : Integer.parseInt(count.trim());
    }
}
