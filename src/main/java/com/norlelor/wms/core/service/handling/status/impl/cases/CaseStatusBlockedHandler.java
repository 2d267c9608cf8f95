package com.norlelor.wms.core.service.handling.status.impl.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * Handles status changes for cases that are currently blocked.<br />
 * Cases only leave blocked status when initiated by an integration activation timestamp
 * or when the case belongs to a main case type group.
 * Other allowed statuses are closed, cancelled and investigation.
 *
 */
public class CaseStatusBlockedHandler extends BaseCaseStatusHandler
{
    /**
     * Precedence: an allowed exit status wins first, then an integration activation or a main case
     * type derives the status from timestamps, and anything else keeps the case BLOCKED.
     */
    @Override
    public CaseStatusHandler handleStatusChange(final BaseCaseData caseData, final BaseCaseData parentCaseData,
            final int proposedStatus, final TimestampData initiatedByTimestamp)
    {
        // A proposed status of 0 is not in the allowed set, so it never takes this branch.
        if (isAppropriateStatus(proposedStatus)) {
            setStatus(getReturnStatus(caseData, proposedStatus), caseData);
        } else if (isInitiatedFromIntegrationActivationTimestamp(initiatedByTimestamp)
                || isStatusChangeOnMainCase(caseData)) {
            final TimestampData delayedTs = caseData.getLatestTimestamp("824");
            if (null != delayedTs && null != delayedTs.getTimestampDate()) {
                setStatus(getReturnStatus(caseData, CaseStatus.DELAYED.getStatusId()), caseData);
            }
            else
            {
                final TimestampData receivedTs = caseData.getLatestTimestamp("2");
                // Unlike the delayed check above, this uses CaseUtil.isTimestampSet rather than a
                // direct date check.
                if (CaseUtil.isTimestampSet(receivedTs)) {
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
            setStatus(getReturnStatus(caseData, CaseStatus.BLOCKED.getStatusId()), caseData);
        }
        return this;
    }

    /**
     * Checks if the proposed status is one of:<br />
     * -CaseStatus.CLOSED<br />
     * -CaseStatus.CANCELLED<br />
     * -CaseStatus.INVESTIGATION<br />
     *
     * @param proposedStatus
     *            the status which the case is about to change to
     * @return true if the proposed status is one of the above
     */
    private boolean isAppropriateStatus(final int proposedStatus)
    {
        return proposedStatus == CaseStatus.CLOSED.getStatusId()
                || proposedStatus == CaseStatus.CANCELLED.getStatusId()
                || proposedStatus == CaseStatus.INVESTIGATION.getStatusId();
    }

    /**
     * Checks if initiated by an integration activation timestamp.
     *
     */
    private boolean isInitiatedFromIntegrationActivationTimestamp(final TimestampData initiatedByTimestamp)
    {
        // The instanceof test also rejects null.
        return initiatedByTimestamp instanceof TimestampData
                && CaseUtil.isIntegrationActivationTimestamp(initiatedByTimestamp.getTimestampId());
    }

    /**
     * Checks if the case belongs to a main case type group.
     *
     */
    private boolean isStatusChangeOnMainCase(final BaseCaseData caseData)
    {
        return CaseUtil.isMainCaseTypeGroup(caseData.getCaseTypeId());
    }
}
