package com.lannezo.lang.util.formatter.objects;

import java.util.Date;

/**
 * A date with its time of day, formatted with both (a plain Date is formatted as a date only).
 */
public class DateTime extends Date {

    public DateTime() {
        super();
    }

    public DateTime(long time) {
        super(time);
    }

    /**
     * Copies only the time in milliseconds; a null date throws NullPointerException.
     */
    public DateTime(Date date) {
        super(date.getTime());
    }
}
