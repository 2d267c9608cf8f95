/*
 * Holds one chunk of a job's log text with the job id and the chunk's sequence index, serializable
 * so it can be passed to the background service.
 */
package com.lannezo.wms.background;

import java.io.Serializable;

/**
 * A message from the background job to the monitor,
 */
public class BackgroundLogMessage implements Serializable {
   String  message = "";
    private String jobId;
    private int index;
    private String insertTime = "";


    public BackgroundLogMessage(String jobId, int index, String message) {
        this.index = index;
        this.message = message;
        this.jobId = jobId;
    }

    /**
     * Leaves jobId null, index 0 and both strings empty, for filling through the setters.
     */
    public BackgroundLogMessage() {
    }


    public String getMessage() {
        return message;
    }

    public String getJobId() {
        return jobId;
    }

    public int getIndex() {
        return index;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Empty until setInsertTime is called; neither constructor fills it.
     */
    public String getInsertTime() {
        return insertTime;
    }

    /**
     * For internal use
     */
    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }
}
