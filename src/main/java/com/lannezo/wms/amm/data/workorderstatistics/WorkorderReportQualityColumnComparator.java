package com.lannezo.wms.amm.data.workorderstatistics;

import java.util.HashMap;

/**
 * Class for comparing the column. Needed when sorting the columns of the report
 * view.
 */
public class WorkorderReportQualityColumnComparator extends WorkorderReportComparatorBase {
    /**
     * All column names possible within a quality report
     */
    protected static HashMap quality = new HashMap();

    static {
        // Columns A to D come first, in that order, and TOTAL comes last among the known columns.
        quality.put("A", new Integer(1));
        quality.put("B", new Integer(2));
        quality.put("C", new Integer(3));
        quality.put("D", new Integer(4));
        quality.put("TOTAL", new Integer(5));
    }

    /**
     * WorkorderReportQualityColumnComparator constructor
     */
    public WorkorderReportQualityColumnComparator() {
        // All instances share the one static map, so a change to quality affects every comparator.
        super(quality);
    }
}
