/*
 * Describes one calendar day of slots: its date, a display string for that date, a normal or
 * weekend type, and the set of slots on that day.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.FormatDate;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class SlotDayComposite extends KSSSerializer implements Serializable {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_WEEKEND = 2;
    /**
     * A single formatter is shared by every instance and turns each date set through setDate into
     * viewDate.
     */
    private static FormatDate formatDate = new FormatDate();

    private int type = TYPE_NORMAL;
    private Date date;
    private String viewDate;
    private Set slots;

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Setting the date also rebuilds viewDate, so any label given to setViewDate earlier is
     * overwritten. Call setViewDate after setDate to keep a custom label.
     */
    public void setDate(final Date date) {
        this.date = date;
        this.viewDate = formatDate.formatDate(date);
    }

    public Set getSlots() {
        return slots;
    }

    public void setSlots(final Set slots) {
        this.slots = slots;
    }

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(final String viewDate) {
        this.viewDate = viewDate;
    }
}
