/*
 * Adds timestamp "468" or "469" to a work-order case whose proposed status is OPEN or ON_HOLD
 * under a parent case, then sets the status. DELAYED takes precedence when the case's "824"
 * timestamp is set.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Arrays;
import java.util.Collection;

public class StatusPreparationHandler extends BaseCaseStatusHandler {

    private final CaseStatus[] availableStatuses = {CaseStatus.ON_HOLD, CaseStatus.OPEN, CaseStatus.PLANNING,
                                                     CaseStatus.PREPARATION, CaseStatus.CANCELLED, CaseStatus.CLOSED,
                                                                   CaseStatus.DELAYED};

    @Override
    public CaseStatusHandler handleStatusChange(BaseCaseData caseData, BaseCaseData parentCaseData, int proposedStatus, TimestampData initiatedByTimestamp) {

        if (parentCaseData != null) {
            // Other proposed statuses set the status here, and the step after this if sets it
            // again, so the later setStatus decides the final value.
            if (proposedStatus == CaseStatus.OPEN.getStatusId() || proposedStatus == CaseStatus.ON_HOLD.getStatusId()) {
                TimestampData complNotifTs = parentCaseData.getLatestTimestamp("14");

                // An undated parent "14" entry gives "468"; a missing or dated one gives "469".
                if (complNotifTs != null && complNotifTs.getTimestampDate() == null) {
                    addTimestampToSet(caseData, "468");
                } else {
                    addTimestampToSet(caseData, "469");
                }
            } else {
                setStatus(getReturnStatus(caseData, proposedStatus), caseData);
            }
        }

        // Runs even without a parent case.
        if(CaseUtil.isTimestampSet(caseData.getLatestTimestamp("824"))) {
            setStatus(CaseStatus.DELAYED.getStatusId(), caseData);
        } else {
        setStatus(getReturnStatus(caseData, proposedStatus), caseData);
        }

        return this;
    }

    @Override
    protected Collection<CaseStatus> getAvailableStatuses() {
        return Arrays.asList(availableStatuses);
    }
}
