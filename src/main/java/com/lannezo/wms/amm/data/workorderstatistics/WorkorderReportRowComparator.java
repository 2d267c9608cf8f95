package com.lannezo.wms.amm.data.workorderstatistics;

import java.util.HashMap;

/**
 * Class for comparing the rows. Needed when sorting the rows of the report view
 * and the quality report.
 */
public class WorkorderReportRowComparator extends WorkorderReportComparatorBase {
    /**
     * All row names possible within a workorder report
     */
    protected static HashMap comments = new HashMap();
    
    static {
        // The keys must match the row labels exactly, including case and spelling, to be ranked.
        // Any other row name falls back to the rules in the base class.
        comments.put("Totalt antal anl. i MSA", new Integer(1));
        comments.put("Totalt antal plannerade arbetsordrar", new Integer(2));
        comments.put("Totalt antal utförda arbetsordrar", new Integer(3));
    }

    /**
     * WorkorderReportRowComparator constructor
     */
    public WorkorderReportRowComparator() {
        // All instances share the static comments map.
        super(comments);
    }
}
