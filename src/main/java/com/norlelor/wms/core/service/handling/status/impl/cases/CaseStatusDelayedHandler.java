/*
 * Decides the next status of a delayed case. A proposed CLOSED, CANCELLED or BLOCKED is applied as
 * is. Any other proposal, including 0, is ignored, and the status is read from the case's
 * timestamps instead.
 */
package com.norlelor.wms.core.service.handling.status.impl.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class CaseStatusDelayedHandler extends BaseCaseStatusHandler
{
    @Override
    public CaseStatusHandler handleStatusChange(final BaseCaseData caseData, final BaseCaseData parentCaseData,
            final int proposedStatus, final TimestampData initiatedByTimestamp)
    {
        // Only these three proposals are honoured. For example, proposing ONGOING while the 824
        // timestamp has a date still gives DELAYED.
        if (proposedStatus == CaseStatus.CLOSED.getStatusId()
                || proposedStatus == CaseStatus.CANCELLED.getStatusId()
                || proposedStatus == CaseStatus.BLOCKED.getStatusId())
        {
            setStatus(getReturnStatus(caseData, proposedStatus), caseData);
        }
        else
        {
            // A timestamp counts only when it exists and carries a date; one that is present but
            // undated is treated as absent.
            TimestampData delayedTs = caseData.getLatestTimestamp("824");
            
            if (null != delayedTs && null != delayedTs.getTimestampDate())
            {
                setStatus(getReturnStatus(caseData, CaseStatus.DELAYED.getStatusId()), caseData);
            }
            else
            {
                TimestampData receivedTs = caseData.getLatestTimestamp("2");
                
                // Without a dated 824 timestamp, a dated 2 timestamp gives ONGOING; with neither,
                // the case falls back to NEW.
                if(null != receivedTs && null != receivedTs.getTimestampDate())
                {
                    setStatus(getReturnStatus(caseData, CaseStatus.ONGOING.getStatusId()), caseData);
                }
                else
                {
                    setStatus(getReturnStatus(caseData, CaseStatus.NEW.getStatusId()), caseData);
                }
            }
        }

        return this;
    }
}
