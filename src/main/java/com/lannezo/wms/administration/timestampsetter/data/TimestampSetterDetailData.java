package com.lannezo.wms.administration.timestampsetter.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * The result for one case of a bulk timestamp setting run: the case, its status and a message.
 */
public class TimestampSetterDetailData extends KSSSerializer implements Serializable {

    /**
     * Ids start at 0, and createdDate stays null until it is set.
     */
    private long id = 0;
    private long idOverview = 0;
    private long caseId = 0;
    private int statusId = 0;
    private String status = "";
    private String info = "";
    /**
     * The Date is stored and returned as the same object, so changing it outside also changes this
     * record.
     */
    private Date createdDate = null;

    public TimestampSetterDetailData() {
        super();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdOverview() {
        return idOverview;
    }

    public void setIdOverview(long idOverview) {
        this.idOverview = idOverview;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * The Long overloads turn null into 0, so a missing value reads back as 0, the same as a real
     * 0. A call with a Long picks this overload, and a call with a long picks the primitive one.
     */
    public void setIdOverview(Long idOverview) {
        this.idOverview = idOverview != null ? idOverview.longValue() : 0;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId != null ? caseId.longValue() : 0;
    }
}
