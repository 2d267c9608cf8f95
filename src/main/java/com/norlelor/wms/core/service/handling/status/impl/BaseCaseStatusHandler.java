package com.norlelor.wms.core.service.handling.status.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Holds the outcome of one status decision: the chosen status and the timestamps to set. Each
 * instance carries mutable state, so it serves a single case at a time.
 */
public class BaseCaseStatusHandler implements CaseStatusHandler
{
    private List<BaseTimestampData> timestampsToSet;
    private int status;
    private final CaseStatus[] availableStatuses;

    public BaseCaseStatusHandler()
    {
        // Every CaseStatus is allowed here; subclasses narrow the set by overriding
        // getAvailableStatuses.
        availableStatuses = CaseStatus.values();
        timestampsToSet = new ArrayList<BaseTimestampData>();
    }

    /**
     * Base status handling for case without subordinated types.
     * The proposed status is set, or the current status of the case if none is proposed.
     */
    @Override
    public CaseStatusHandler handleStatusChange(final BaseCaseData caseData, final BaseCaseData parentCaseData,
            final int proposedStatus, final TimestampData initiatedByTimestamp)
    {
        // A proposed status of 0 keeps the current status, which still passes validation.
        setStatus(getReturnStatus(caseData, proposedStatus), caseData);
        return this;
    }

    /**
     * Returns the proposed status id or if the proposed status id is 0 the current status.
     */
    protected int getReturnStatus(final BaseCaseData caseData, final int status)
    {
        // Only 0 means "no proposal"; a negative value is returned unchanged and then fails
        // validation. A non-numeric status id on the case throws NumberFormatException.
        if (status == 0)
        {
            return Integer.parseInt(caseData.getStatusId());
        }
        return status;
    }

    protected void addTimestampToSet(final BaseCaseData caseData, final String timestampId)
    {
        // Only a timestamp that exists and has no date yet is queued, so a timestamp is never set
        // twice.
        final BaseTimestampData tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(timestampId);

        if (null != tsToSet && null == tsToSet.getTimestampDate())
        {
            getTimestampsToSet().add(tsToSet);
        }
    }

    public int getStatus()
    {
        return status;
    }

    protected void setStatus(final int status, final BaseCaseData caseData)
    {
        // Validation runs before assignment, so a rejected status leaves the previous value
        // untouched.
        validateStatus(status, caseData);
        this.status = status;
    }

    public List<BaseTimestampData> getTimestampsToSet()
    {
        return timestampsToSet;
    }

    private void validateStatus(final int status, final BaseCaseData caseData)
    {
        final CaseStatus enumField = CaseStatus.getById(status);
        if (enumField == null || !getAvailableStatuses().contains(enumField))
        {
            // For an unknown id the status name in the message is empty.
            throw new BusinessLogicException("Can not set status {0} on errand id {1} of type {2}", (enumField != null ? enumField.name() : ""), caseData.getCaseId(), caseData.getCaseTypeId());
        }
    }

    protected Collection<CaseStatus> getAvailableStatuses()
    {
        // A fixed-size view over the array, so callers cannot add or remove entries.
        return Arrays.asList(availableStatuses);
    }

    /**
     * Checks whether the proposed status id differs from the status id of the given case.
     */
    protected boolean isStatusChanged(final int status, final BaseCaseData caseData) {
        if (status != Integer.parseInt(caseData.getStatusId())) {
            return true;
        }
        return false;
    }

    /**
     * Checks if the relation of one type (given by the caseGroupId) exist and is in one of the statuses of the list.
     * If the given list is null any status is possible.
     *
     * @param caseData The parent case that relations will be checked
     * @param relationGroupId Used to check that exist a relation of this group
     * @param statusIds Also the status of the relation must match one of these
     *
     * @return If the parent and relation match the above rules
     */
    protected boolean caseRelationExists(final BaseCaseData caseData, final String relationGroupId, final Collection<String> statusIds) {
        final Collection<CaseTimestampRelationData> relations = caseData.getRelations();
        if (relations != null) {
            for (final CaseTimestampRelationData relData : relations) {
                // The group is derived from the case type of the relation's second side, not the
                // relation's own type.
                if (CaseUtil.getWorkorderGroupByCaseType(relData.getCaseTypeId2()).equals(relationGroupId)) {
                    if (statusIds == null) return true;

                    if (statusIds.contains(relData.getCaseStatus2())) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Return a collection of all statuses that a case can be on going.
     */
    public static Collection<String> getAllOngoingStatusIds() {
        // A new list on each call, so callers may change it freely. Unlike the list below it stops
        // at "13".
        final Collection<String> relationStatuses = new ArrayList<String>();
        Collections.addAll(relationStatuses,
                new String[] { "1", "2", "6", "7", "8", "9", "10", "11", "12", "13" });
        return relationStatuses;
    }

    /**
     * All ongoing case statuses, including the workorder statuses.
     */
    public static Collection<String> getAllCaseOngoingStatusIds() {
        // Same as the list above plus "14", "15" and "16".
        final Collection<String> relationStatuses = new ArrayList<String>();
        Collections.addAll(relationStatuses,
                new String[] { "1", "2", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16" });
        return relationStatuses;
    }

}
