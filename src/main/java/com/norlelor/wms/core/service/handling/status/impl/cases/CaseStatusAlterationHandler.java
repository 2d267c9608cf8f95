/*
 * Sets the next status of a case in alteration. A positive proposal is taken as given. A proposal
 * of zero or less makes the status come from the case's timestamps: a dated 824 gives DELAYED,
 * otherwise a dated 2 gives ONGOING, otherwise NEW.
 */
package com.norlelor.wms.core.service.handling.status.impl.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class CaseStatusAlterationHandler extends BaseCaseStatusHandler
{

    @Override
    public CaseStatusHandler handleStatusChange(final BaseCaseData caseData, final BaseCaseData parentCaseData,
            final int proposedStatus, final TimestampData initiatedByTimestamp)
    {
        // Negative proposals take this branch as well as 0, so getReturnStatus never sees them.
        if (proposedStatus < 1)
        {
            TimestampData delayedTs = caseData.getLatestTimestamp("824");
            
            if (null != delayedTs && null != delayedTs.getTimestampDate())
            {
                setStatus(getReturnStatus(caseData, CaseStatus.DELAYED.getStatusId()), caseData);
            }
            else
            {
                TimestampData receivedTs = caseData.getLatestTimestamp("2");
                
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
        else
        {
            // Here proposedStatus is at least 1, so getReturnStatus returns it unchanged.
            // setStatus throws BusinessLogicException if it matches no CaseStatus.
            setStatus(getReturnStatus(caseData, proposedStatus), caseData);
        }

        return this;
    }
}
