package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.Reading;
import java.util.Collection;
import java.util.Date;

/**
 * A meter reading as exchanged with the meter value system.
 */
public class ExtendedReading extends Reading {

    private static final long serialVersionUID = 1L;

    private String comment;
    /**
     * Only the external counter type code is held here. It is a free string and is not checked.
     */
    private String counterTypeCodeExternal;
    private String sourceSystemName;
    private Date modifiedTime;
    /**
     * The blocked systems are stored as given, not copied, and are null until set.
     */
    private Collection<String> blockedSystems;
    /**
     * The force type is null unless set. Nothing here treats null as NO_FORCE.
     */
    private ForceType forceType;
    /**
     * The delete and resend flags are primitive, so they default to false and are never null.
     */
    private boolean delete;
    private boolean resend;

    /** Whether a reading is stored even when it fails validation. */
    public enum ForceType {
        NO_FORCE, FORCE, SUPER_FORCE
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCounterTypeCodeExternal() {
        return counterTypeCodeExternal;
    }

    public void setCounterTypeCodeExternal(String counterTypeCodeExternal) {
        this.counterTypeCodeExternal = counterTypeCodeExternal;
    }

    public String getSourceSystemName() {
        return sourceSystemName;
    }

    public void setSourceSystemName(String sourceSystemName) {
        this.sourceSystemName = sourceSystemName;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public Collection<String> getBlockedSystems() {
        return blockedSystems;
    }

    public void setBlockedSystems(Collection<String> blockedSystems) {
        this.blockedSystems = blockedSystems;
    }

    public ForceType getForceType() {
        return forceType;
    }

    public void setForceType(ForceType forceType) {
        this.forceType = forceType;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean getResend() {
        return resend;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }

}
