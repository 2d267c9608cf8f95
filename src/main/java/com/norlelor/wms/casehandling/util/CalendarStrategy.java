package com.norlelor.wms.casehandling.util;

import java.util.Date;

/**
 * Decides which days count when rolling dates (for example working days only).
 */
public interface CalendarStrategy {

    /**
     * True when the date counts; working-day rolls step past the dates it rejects.
     */
    boolean accept(Date date);

}
