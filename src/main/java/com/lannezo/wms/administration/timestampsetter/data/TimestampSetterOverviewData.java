package com.lannezo.wms.administration.timestampsetter.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * A bulk timestamp setting run: who started it, when it ran, its status and whether it was
 * asked to stop (interupt).
 */
public class TimestampSetterOverviewData extends KSSSerializer implements Serializable {

    /**
     * String fields start empty rather than null, but setters store whatever they get, null
     * included.
     */
    private long id = 0;
    private String user = "";
    private String systemUserId = "";
    /**
     * Start and end time stay null until set, so readers must handle null.
     */
    private Date startTime = null;
    private Date endTime = null;
    private int statusId = 0;
    private String status = "";
    private String text = "";
    /**
     * Only a flag: nothing in this class stops a run, so the running code has to poll getInterupt.
     */
    private boolean interupt = false;

    public TimestampSetterOverviewData() {
        super();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSystemUserId() {
        return systemUserId;
    }

    public void setSystemUserId(String systemUserId) {
        this.systemUserId = systemUserId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Whether the run has been asked to stop.
     */
    public boolean getInterupt() {
        return interupt;
    }

    /**
     * Setting true asks the run to stop. Clearing it again lets a run that has not yet checked the
     * flag go on.
     */
    public void setInterupt(boolean interupt) {
        this.interupt = interupt;
    }
}
