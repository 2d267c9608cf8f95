/*
 * Sets one of two configured timestamps depending on whether every listed timestamp type is dated
 * under the same parent timestamp as the initiating one. An optional group parameter limits the
 * check to triggers from that group, and the chosen timestamp is only set when the case has one of
 * that type that is still undated, so repeated triggers never overwrite an existing date.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * The function sets the TIMESTAMP_ID_TRUE timestamp if all TIMESTAMPS_TO_CHECK under the
 * initiating timestamp's parent have a timestamp date, ELSE sets the TIMESTAMP_ID_FALSE timestamp.
 */
public class HandleNotPerformedWOsFunction extends WMSBaseCaseFunction implements CaseFunction {

    private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE"; // the timestamp id to set
    private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE"; // the timestamp id to set
    private static final String PARAM_TIMESTAMP_GROUP = "TIMESTAMP_GROUP"; // if set, triggered by this timestamp group.
    private static final String PARAM_TIMESTAMPS_TO_CHECK = "TIMESTAMPS_TO_CHECK"; // comma separated timestamp ids

    public HandleNotPerformedWOsFunction() {

    }

    public HandleNotPerformedWOsFunction(CaseServiceHandler caseServiceHandler,
            CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);

    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
                                                                                  throws ApplicationException {

        String setIfTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
        String setIfFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
        String groupToCheck = getParameter(PARAM_TIMESTAMP_GROUP);
        String timestampsToCheckPar = getParameter(PARAM_TIMESTAMPS_TO_CHECK);
        boolean passedCriteria = false;

        // At least one of the two target ids and the list to check are required; a blank group is
        // allowed and means any group triggers.
        if ((StringUtil.isBlank(setIfTrue) && StringUtil.isBlank(setIfFalse)) || StringUtil.isBlank(timestampsToCheckPar)) {
            throw new LogicException("TIMESTAMP_ID_TRUE or TIMESTAMP_ID_FALSE must be specified, TIMESTAMPS_TO_CHECK must be also specified.");
        }

        // Ids are split on commas without trimming, so "12, 13" yields " 13" with a leading space,
        // which is looked up as written.
        String[] timestampsToCheck = timestampsToCheckPar.split(",");
        String parentTSId = initiatedByTimestamp.getParentCaseTimestampId();

        if (!StringUtil.isBlank(groupToCheck) && !groupToCheck.equals(initiatedByTimestamp.getGroupId())) {
            return; // no further actions if the group is specified and does not match the initiating timestamp's group
        }

        // Stops at the first listed id that is missing or undated; passedCriteria ends true only
        // if every id passed. Example: "A,B" with A dated and B undated gives false. A list such
        // as "," splits into no ids, leaving false.
        for (String timestampId : timestampsToCheck) {
            BaseTimestampData tsToCheck = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfTypeAndParent(timestampId, parentTSId);

            if (tsToCheck == null || tsToCheck.getTimestampDate() == null) {
                passedCriteria = false;
                break;
            }

            passedCriteria = true;
        }

        BaseTimestampData tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(passedCriteria ? setIfTrue : setIfFalse);

        // Skipped when the case has no timestamp of the chosen id or it already has a date.
        if (tsToSet != null && tsToSet.getTimestampDate() == null) {
            getCaseService().setTimestamp(caseData, tsToSet);
        }
    }

}
