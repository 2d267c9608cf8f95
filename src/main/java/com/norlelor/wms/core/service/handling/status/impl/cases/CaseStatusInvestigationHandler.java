/*
 * Decides the next status of a case under investigation. CLOSED and CANCELLED are applied as
 * proposed. BLOCKED is applied only when the change was triggered by timestamp 875; a BLOCKED
 * proposal from anywhere else keeps the case in INVESTIGATION. Any other proposal, 0 included, is
 * replaced by a status derived from the 824 and 2 timestamps.
 */
package com.norlelor.wms.core.service.handling.status.impl.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class CaseStatusInvestigationHandler extends BaseCaseStatusHandler
{

    @Override
    public CaseStatusHandler handleStatusChange(final BaseCaseData caseData, final BaseCaseData parentCaseData,
            final int proposedStatus, final TimestampData initiatedByTimestamp)
    {
        
        // Fetched before the branches, although only the timestamp-derived path reads it.
        final TimestampData delayedTs = caseData.getLatestTimestamp("824");
        
        if (proposedStatus == CaseStatus.CLOSED.getStatusId() || proposedStatus == CaseStatus.CANCELLED.getStatusId() )
        {
            setStatus(getReturnStatus(caseData, proposedStatus), caseData);
        }
        else
        {
            // The instanceof test is also false for a null initiating timestamp. A BLOCKED
            // proposal without one therefore goes to the next branch.
            if(proposedStatus == CaseStatus.BLOCKED.getStatusId() && (initiatedByTimestamp instanceof TimestampData && "875".equals(initiatedByTimestamp.getTimestampId())))
            {
                setStatus(getReturnStatus(caseData, CaseStatus.BLOCKED.getStatusId()), caseData);
            }
            else
            {
                // A BLOCKED proposal that did not come from timestamp 875 leaves the status at
                // INVESTIGATION instead of raising an error.
                if(proposedStatus == CaseStatus.BLOCKED.getStatusId())
                {
                    setStatus(getReturnStatus(caseData, CaseStatus.INVESTIGATION.getStatusId()), caseData);
                }
                else
                {            
                    // Reached for every remaining proposal. For example, proposing INVESTIGATION
                    // itself when neither 824 nor 2 has a date results in NEW.
                    if (null != delayedTs && null != delayedTs.getTimestampDate())
                    {
                        setStatus(getReturnStatus(caseData, CaseStatus.DELAYED.getStatusId()), caseData);
                    }
                    else
                    {
                        final TimestampData receivedTs = caseData.getLatestTimestamp("2");
        
                        if (null != receivedTs && null != receivedTs.getTimestampDate())
                        {
                            setStatus(getReturnStatus(caseData, CaseStatus.ONGOING.getStatusId()), caseData);
                        }
                        else
                        {
                            setStatus(getReturnStatus(caseData, CaseStatus.NEW.getStatusId()), caseData);
                        }
                    }
                }
            }
        }

        return this;
    }

}
