/*
 * Carries one log line about a series read from a file: the file id, detail index, import time,
 * external id, measurand id, series status name and a message. All fields are plain strings.
 */
package se.melritix.kss.ejb.service.hourlymeasurements;

import java.io.Serializable;

public class HMSeriesLogEntry implements Serializable {
    private String fileId;
    private String detailIndex;
    private String importTime;
    private String externalId;
    private String measurandId;
    private String seriesStatusName;
    /**
     * Neither constructor sets this field, so it stays null until setLogMessage is called, while
     * the other fields start as empty strings or as the given values.
     */
    private String logMessage;

    // Initialize class
    public HMSeriesLogEntry() {
        fileId = "";
        detailIndex = "";
        importTime = "";
        externalId = "";
        measurandId = "";
        seriesStatusName = "";
    }

    /**
     * The last argument, seriesStatusId, is stored into seriesStatusName and is read back through
     * getSeriesStatusName.
     */
    public HMSeriesLogEntry(String fileId, String detailIndex, String importTime, String externalId, String measurandId, String seriesStatusId) {
        this.fileId = fileId;
        this.detailIndex = detailIndex;
        this.importTime = importTime;
        this.externalId = externalId;
        this.measurandId = measurandId;
        this.seriesStatusName = seriesStatusId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getImportTime() {
        return importTime;
    }

    public void setImportTime(String importTime) {
        this.importTime = importTime;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getMeasurandId() {
        return measurandId;
    }

    public void setMeasurandId(String measurandId) {
        this.measurandId = measurandId;
    }

    public String getSeriesStatusName() {
        return seriesStatusName;
    }

    public void setSeriesStatusName(String seriesStatusName) {
        this.seriesStatusName = seriesStatusName;
    }

    public String getDetailIndex() {
        return detailIndex;
    }

    public void setDetailIndex(String detailIndex) {
        this.detailIndex = detailIndex;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public void setLogMessage(String logMessage) {
        this.logMessage = logMessage;
    }
}
