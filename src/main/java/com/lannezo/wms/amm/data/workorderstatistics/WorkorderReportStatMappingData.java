package com.lannezo.wms.amm.data.workorderstatistics;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Connects a work order report to one of its statistics rows.
 */
public class WorkorderReportStatMappingData extends KSSSerializer implements Serializable {

    /**
     * Both ids start as empty strings, so an unset id reads as "" rather than null.
     */
    private String reportId = "";
    private String statisticsId = "";

    public WorkorderReportStatMappingData() {
        super();
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getStatisticsId() {
        return statisticsId;
    }

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }
}
