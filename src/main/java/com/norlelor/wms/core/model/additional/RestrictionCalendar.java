/*
 * Links one restriction id to one calendar id; both are plain Longs that may be null.
 */
package com.norlelor.wms.core.model.additional;

/**
 * Model for Restriction to Calendar connection
 *
 */
public class RestrictionCalendar {
    private Long restrictionId;
    private Long calendarId;

    public RestrictionCalendar(){}
    /**
     * Sets both ids at once; the no-arg form leaves them null.
     */
    public RestrictionCalendar(Long restrictionId, Long calendarId){
        this.restrictionId = restrictionId;
        this.calendarId = calendarId;
    }

    public Long getRestrictionId() {
        return restrictionId;
    }
    public void setRestrictionId(Long restrictionId) {
        this.restrictionId = restrictionId;
    }
    public Long getCalendarId() {
        return calendarId;
    }
    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

}
