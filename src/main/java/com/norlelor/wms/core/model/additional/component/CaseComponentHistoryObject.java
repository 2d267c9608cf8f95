package com.norlelor.wms.core.model.additional.component;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * A sending or receiving of the components of a work order.
 */
public class CaseComponentHistoryObject  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The field is iD but the accessors are getID and setID, so bean tools see the property name
     * "ID".
     */
    private Integer iD;
    private String performer;
    private String status;
    private Date sendRecDate;
    private Direction direction;
    /**
     * The setter keeps the collection as given; no copy is made.
     */
    private Collection<WorkOrderChange> components;

    /** Whether the components were received (IN) or sent (OUT). */
    public enum Direction {
        IN, OUT
    }

    /** How the components sent or received compare with those of the work order. */
    public enum CommunicationStatus {
        NEW, UPDATE, OK, DEVIATION, ALTERATION
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getSendRecDate() {
        return sendRecDate;
    }

    public void setSendRecDate(Date sendRecDate) {
        this.sendRecDate = sendRecDate;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Collection<WorkOrderChange> getComponents() {
        return components;
    }

    public void setComponents(Collection<WorkOrderChange> components) {
        this.components = components;
    }

}
