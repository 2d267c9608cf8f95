package com.norlelor.wms.core.model.additional;

import com.norlelor.wms.core.model.PersistentEntityBase;
import java.util.Date;
import java.util.List;

/**
 * A named calendar of dates (for example holidays).
 */
public class Calendar extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    private List<CalendarDate> dates;

    public Calendar() {
    }

    /**
     * Takes a primitive id, so a calendar built this way always has one.
     */
    public Calendar(long id, String name, String description) {
        this.id = Long.valueOf(id);
        this.name = name;
        this.description = description;
    }

    /**
     * Whether the calendar holds the given day (the time of day is ignored).
     */
    public boolean containsDate(Date date) {
        // A null date, or a calendar without dates, holds no day.
        if (date == null || dates == null) {
            return false;
        }
        // Both days are taken in the default time zone, and only year and day of year are
        // compared. Any time on the same day therefore matches.
        java.util.Calendar wanted = java.util.Calendar.getInstance();
        wanted.setTime(date);
        // One Calendar instance is reused for every date in the loop.
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (CalendarDate calendarDate : dates) {
            // Dates without a value are skipped rather than failing.
            if (calendarDate.getDateTime() == null) {
                continue;
            }
            day.setTime(calendarDate.getDateTime());
            if (day.get(java.util.Calendar.YEAR) == wanted.get(java.util.Calendar.YEAR)
                    && day.get(java.util.Calendar.DAY_OF_YEAR) == wanted.get(java.util.Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CalendarDate> getDates() {
        return dates;
    }

    public void setDates(List<CalendarDate> dates) {
        this.dates = dates;
    }

}
