package com.lannezo.casehandling.data;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders the timestamps of a TimestampList. The list hands itself to its comparator, so a
 * comparator can place a timestamp relative to its parent timestamp.
 */
public abstract class CaseTimestampComparator implements Comparator<TimestampData>, Serializable {

    /**
     * The list being sorted; set by the TimestampList the comparator is given to.
     */
    protected TimestampList tsList;

    /**
     * Set by the TimestampList constructor; until then tsList is null, so compare must not rely on
     * it.
     */
    public void setTsList(TimestampList tsList) {
        this.tsList = tsList;
    }

    public abstract int compare(TimestampData t1, TimestampData t2);
}
