package com.lannezo.wms.amm.data.workorderstatistics;

import java.util.HashMap;

/**
 * Class for comparing the columns of the weekly report view: the days of the week from Monday
 * to Sunday (as named by XDINUtil.getDayOfWeek), then the TOTAL column.
 */
public class WorkorderReportWeeklyColumnComparator extends WorkorderReportComparatorBase {
    /**
     * All column names possible within a weekly report
     */
    protected static HashMap days = new HashMap();

    static {
        // Ranks follow the week from Monday (1) to Sunday (7). TOTAL is 8, so it sorts after the
        // days. Keys must match the column names exactly, in upper case.
        days.put("MONDAY", new Integer(1));
        days.put("TUESDAY", new Integer(2));
        days.put("WEDNESDAY", new Integer(3));
        days.put("THURSDAY", new Integer(4));
        days.put("FRIDAY", new Integer(5));
        days.put("SATURDAY", new Integer(6));
        days.put("SUNDAY", new Integer(7));
        days.put("TOTAL", new Integer(8));
    }

    /**
     * WorkorderReportWeeklyColumnComparator constructor
     */
    public WorkorderReportWeeklyColumnComparator() {
        // The static map is shared by every instance, so a change to it affects all comparators.
        super(days);
    }
}
