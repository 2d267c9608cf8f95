package com.norlelor.wms.core.model.additional;

import com.norlelor.wms.core.model.PersistentEntityBase;
import java.util.Date;

/**
 * A date of a calendar.
 */
public class CalendarDate extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long calendarId;
    private Date dateTime;

    public CalendarDate() {
    }

    /**
     * Primitive arguments, so id and calendarId are always set; the date may still be null, and
     * containsDate skips such dates.
     */
    public CalendarDate(long id, long calendarId, Date dateTime) {
        this.id = Long.valueOf(id);
        this.calendarId = Long.valueOf(calendarId);
        this.dateTime = dateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

}
