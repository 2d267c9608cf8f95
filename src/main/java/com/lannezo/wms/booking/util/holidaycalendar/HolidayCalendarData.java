package com.lannezo.wms.booking.util.holidaycalendar;

import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.KSSSerializer;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;
import java.util.Date;

/**
 * A holiday of the holiday calendar. Cached by its date in the form XDINUtil.formatDate gives.
 */
public class HolidayCalendarData extends KSSSerializer implements Serializable, CacheItem {

    private Date holidayDate = null;
    private String holidayType = "";
    private String holidayName = "";

    public HolidayCalendarData() {
        super();
    }

    public Date getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayDate(Date holidayDate) {
        // The Date is kept by reference, so changing it afterwards changes what getCacheId
        // returns.
        this.holidayDate = holidayDate;
    }

    public String getHolidayType() {
        return holidayType;
    }

    public void setHolidayType(String holidayType) {
        this.holidayType = holidayType;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    /**
     * The cache key is the holiday date formatted by XDINUtil.formatDate, or null without a
     * valid date.
     */
    public String getCacheId() {
        // If there is no date, or formatDate rejects it, the key is null and no exception is
        // thrown.
        if (holidayDate == null) {
            return null;
        }
        try {
            return XDINUtil.formatDate(holidayDate);
        } catch (NotValidDateException e) {
            return null;
        }
    }
}
