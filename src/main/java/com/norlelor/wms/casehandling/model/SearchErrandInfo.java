package com.norlelor.wms.casehandling.model;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.Installer;
import com.norlelor.utility.model.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Criteria and result of an errand search.
 */
public class SearchErrandInfo extends BaseCaseInfo {

    private static final long serialVersionUID = 1L;

    private String reason;
    /**
     * Plain text status, kept apart from the statusIds text. Neither is parsed here.
     */
    private String status;
    private String statusIds;
    /**
     * Dates are held by reference, so changing a passed Date afterwards also changes the criteria.
     */
    private Date createdAfter;
    private Date createdBefore;
    private Installer installer;
    /**
     * Uses the utility Timestamp type, not the engine's TimestampInfo used by ErrandInfo.
     */
    private List<Timestamp> timestampList;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusIds() {
        return statusIds;
    }

    public void setStatusIds(String statusIds) {
        this.statusIds = statusIds;
    }

    public Date getCreatedAfter() {
        return createdAfter;
    }

    public void setCreatedAfter(Date createdAfter) {
        this.createdAfter = createdAfter;
    }

    public Date getCreatedBefore() {
        return createdBefore;
    }

    public void setCreatedBefore(Date createdBefore) {
        this.createdBefore = createdBefore;
    }

    public Installer getInstaller() {
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public List<Timestamp> getTimestampList() {
        return timestampList;
    }

    public void setTimestampList(List<Timestamp> timestampList) {
        this.timestampList = timestampList;
    }

}
