/*
 * Decides which of timestamp types "468" and "469" to add to a work-order case in planning under a
 * parent case, then sets its status. The rule depends on the work-order group found from the case
 * type: groups 175/177, 192, 152 and 154 test parent timestamps, the parent's case type or an
 * ongoing 154 relation; group 176 goes through the overridable handleTermination; any other group
 * gets "469". A set "824" timestamp forces DELAYED.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Arrays;
import java.util.Collection;

public class StatusPlanningHandler extends BaseCaseStatusHandler {

    protected final CaseStatus[] availableStatuses = {CaseStatus.ON_HOLD, CaseStatus.OPEN, CaseStatus.PLANNING,
                                                                CaseStatus.CANCELLED, CaseStatus.CLOSED, CaseStatus.DELAYED};

    @Override
    public CaseStatusHandler handleStatusChange(BaseCaseData caseData, BaseCaseData parentCaseData, int proposedStatus, TimestampData initiatedByTimestamp) {

        // A null group or a null parent skips the timestamp step, but the status is still set
        // below.
        WorkOrderGroup group = CaseUtil.getWOGroupByCaseTypeId(caseData.getCaseTypeId());

        if (parentCaseData != null && group != null) {
            TimestampData readyForWorkTS = caseData.getLatestTimestamp("469");

            //don't update the timestamp if it's already set
            if (readyForWorkTS != null && readyForWorkTS.getTimestampDate() == null) {
                // A case without any "469" entry gets no timestamp either.
                TimestampData complNotifTs = parentCaseData.getLatestTimestamp("14");

                // For 175/177 an ongoing 154 relation gives "468". Without one, an undated parent
                // "14" or "484" entry gives "468", and missing or dated entries give "469".
                if (group.getId() == 175L || group.getId() == 177L) {
                    if (!caseRelationExists(parentCaseData, String.valueOf(154),
                            getAllOngoingStatusIds())) {
                        TimestampData voltageDateSetTS = parentCaseData.getLatestTimestamp("484");
                        if (complNotifTs != null && complNotifTs.getTimestampDate() == null) {
                            addTimestampToSet(caseData, "468");
                        } else if (voltageDateSetTS != null && voltageDateSetTS.getTimestampDate() == null) {
                            addTimestampToSet(caseData, "468");
                        } else {
                            addTimestampToSet(caseData, "469");
                        }
                    } else {
                        addTimestampToSet(caseData, "468");
                    }
                } else if (group.getId() == 192L) {
                    // Group 192 depends only on the parent's case type: types 168 and 172 give
                    // "468", and any other type gives "469".
                    if (!parentCaseData.getCaseTypeId().equals(String.valueOf(168))
                            && !parentCaseData.getCaseTypeId().equals(String.valueOf(172))) {
                        addTimestampToSet(caseData, "469");
                    } else {
                        addTimestampToSet(caseData, "468");
                    }
                } else if (group.getId() == 152L) {
                    // Unlike 175/177, a missing "14" entry here gives "468". A dated one gives
                    // "469" unless an ongoing 154 relation exists.
                    if (complNotifTs != null && complNotifTs.getTimestampDate() != null) {
                        if (!caseRelationExists(parentCaseData, String.valueOf(154), getAllOngoingStatusIds()))
                            addTimestampToSet(caseData, "469");
                        else
                            addTimestampToSet(caseData, "468");
                    } else {
                        addTimestampToSet(caseData, "468");
                    }
                } else if (group.getId() == 154L) {
                    if (complNotifTs != null && complNotifTs.getTimestampDate() != null) {
                        addTimestampToSet(caseData, "469");
                    } else {
                        addTimestampToSet(caseData, "468");
                    }
                } else if (group.getId() == 176L) {
                    handleTermination(caseData, parentCaseData);
                } else {
                    addTimestampToSet(caseData, "469");
                }

            }
        }

        // Runs on every call. A set "824" timestamp gives DELAYED whatever was proposed; otherwise
        // getReturnStatus decides.
        if(CaseUtil.isTimestampSet(caseData.getLatestTimestamp("824"))) {
            setStatus(CaseStatus.DELAYED.getStatusId(), caseData);
        } else {
            setStatus(getReturnStatus(caseData, proposedStatus), caseData);
        }

        return this;
    }

    protected void handleTermination(BaseCaseData caseData, BaseCaseData parentCaseData) {
        // If the main case isn't among the parent's related cases, its "450" timestamp counts as
        // missing.
        BaseCaseData mainCase = (BaseCaseData) parentCaseData.getRelatedCase(parentCaseData.getMainCaseId());
        BaseTimestampData servisWorkOrderClosedTimestamp = (mainCase != null) ? (BaseTimestampData) mainCase.getLatestTimestamp("450") : null;
        // Traced out, "468" results from an ongoing 154 relation, or from parent reason "77" with
        // the main case's "450" entry missing or undated. Reason "77" with a dated "450", or any
        // other reason, gives "469" when no relation exists.
        if (caseRelationExists(parentCaseData, String.valueOf(154),
                getAllOngoingStatusIds()) ||
                (("77").equals(parentCaseData.getCaseReasonId()) && (!("77").equals(parentCaseData.getCaseReasonId()) ||
                        servisWorkOrderClosedTimestamp == null || servisWorkOrderClosedTimestamp.getTimestampDate() == null))) {
            addTimestampToSet(caseData, "468");
        } else {
            addTimestampToSet(caseData, "469");
        }
    }

    @Override
    protected Collection<CaseStatus> getAvailableStatuses() {
        return Arrays.asList(availableStatuses);
    }
}
