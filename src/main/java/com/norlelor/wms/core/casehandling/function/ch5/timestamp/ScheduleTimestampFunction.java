/*
 * Sets the schedule date of this case's latest timestamp with the function's timestamp id to the
 * date from the DATE parameter; if the case has no such timestamp, nothing changes.
 */
package com.norlelor.wms.core.casehandling.function.ch5.timestamp;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.core.casehandling.function.ch5.WMSBaseCaseFunction;

import java.util.Date;

public class ScheduleTimestampFunction extends WMSBaseCaseFunction
{
    /** {@inheritDoc} */
    @Override
    public void process( ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp )
        throws Exception
    {
        String tsToSet = this.getTimestampId();
        // A non-numeric timestamp id makes Integer.valueOf throw NumberFormatException.
        ErrandTimestampInfo timestamp = caseData.getLatestTimestamp( Integer.valueOf( tsToSet ) );
        if ( timestamp != null )
        {
            Date scheduleDate = getDateParameter( "DATE", caseData );
            timestamp.setScheduleDate( scheduleDate );
        }
    }
}
