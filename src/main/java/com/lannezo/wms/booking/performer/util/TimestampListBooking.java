/*
 * Finds, among a case's timestamps whose id equals the given type, the one with the latest date,
 * or returns null when none match.
 */
package com.lannezo.wms.booking.performer.util;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class TimestampListBooking {

    public static TimestampData getLatestSetTimestampOfType(BaseCaseData subCase, String tsType) {
        TimestampData returnValue = null;
        Collection<TimestampData> tsList = subCase.getTimestampList().getList();

        Iterator i = tsList.iterator();
        Date latest = null;
        TimestampData latestTs = null;
        while (i.hasNext()) {
            TimestampData ts = (TimestampData) i.next();
            if (tsType.equals(ts.getTimestampId())) {
                try {
                    // A match with a null date is kept only until the next match arrives.
                    // Otherwise a match wins only if its date is strictly later, so two equal
                    // dates keep the one seen first.
                    if(latest==null || (ts.getTimestampDate()!=null && latest.before(ts.getTimestampDate()))){
                        latest = ts.getTimestampDate();
                        latestTs = ts;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        returnValue = latestTs;
        return returnValue;
    }
}
