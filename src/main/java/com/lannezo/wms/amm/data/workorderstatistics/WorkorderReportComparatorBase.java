package com.lannezo.wms.amm.data.workorderstatistics;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Base class for comparator classes. These classes are needed for the sorting
 * of columns and rows
 */
public class WorkorderReportComparatorBase implements Comparator, Serializable {
    protected HashMap comparatorMap = null;

    /**
     * WorkorderReportComparatorBase constructor
     */
    public WorkorderReportComparatorBase() {
        this.comparatorMap = new HashMap();
    }

    /**
     * WorkorderReportComparatorBase constructor
     * 
     * @param comparatorMap map from key to its sort rank
     */
    public WorkorderReportComparatorBase(HashMap comparatorMap) {
        this.comparatorMap = comparatorMap;
    }

    /**
     * Implements the logic for comparing two objects
     * 
     * @param o1
     * @param o2
     * @return negative, zero or positive as o1 sorts before, equal to or after o2
     */
    public int compare(Object o1, Object o2) {
        int resultValue = 0;

        // Any non-String argument, including null, gives 0, so it counts as equal. A TreeSet using
        // this comparator would treat such keys as duplicates.
        if (o1 instanceof String && o2 instanceof String) {
            String key1 = (String) o1;
            String key2 = (String) o2;

            int value1 = 0;
            int value2 = 0;

            // Keys that are missing from the map give null. The map also needs Integer values, or
            // the cast throws ClassCastException.
            Integer rank1 = (Integer) this.comparatorMap.get(key1);
            Integer rank2 = (Integer) this.comparatorMap.get(key2);

            if (rank1 != null && rank2 != null) {
                value1 = rank1.intValue();
                value2 = rank2.intValue();
                // Both keys are ranked, so they are ordered by rank. Ranks 1 and 3 give -2.
                resultValue = value1 - value2;
            }
            else if (rank1 != null) {
                value1 = rank1.intValue();
                // Only key1 is ranked. Its rank is set against key2's compareTo(" ") value, so
                // ranked and unranked keys are ordered by mixed measures that follow no single
                // rule.
                value2 = key2.compareTo(" ");
                resultValue = value1 - value2;
            }
            else if (rank2 != null) {
                value1 = key1.compareTo(" ");
                value2 = rank2.intValue();
                resultValue = value1 - value2;
            }
            else {
                // Neither key is ranked, so plain lexicographic string order is used.
                resultValue = key1.compareTo(key2);
            }
        }

        return resultValue;
    }
}
