/*
 * Sets one of two configured timestamps on a case depending on whether any child case has a status
 * outside an allowed list. process searches children in case type group "6" and, when
 * CHECK_SUBCASES is "true", also in group "4". Both searches filter on the case as main case and
 * on the excluded statuses. The outcome picks TIMESTAMP_ID_TRUE or TIMESTAMP_ID_FALSE, and the
 * latest timestamp of that id on the case is set through the case service.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

/**
 * CheckWorkOrderStatusFunction Check if work orders (and optionally sub cases) of this case have a status
 * other than the allowed ones and set a timestamp accordingly
 */
public class CheckWorkOrderStatusFunction extends WMSBaseCaseFunction {
    /**
     * Of these parameters only ALLOWED_STATUSES is required.
     */
    protected static final String PARAM_ALLOWED_STATUSES = "ALLOWED_STATUSES";
    protected static final String PARAM_WO_TYPE_LIST = "WO_TYPE_LIST";
    protected static final String PARAM_CHECK_SUBCASES = "CHECK_SUBCASES";
    protected static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
    protected static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
    protected static final String LIST_SEPARATOR = ",";

    public CheckWorkOrderStatusFunction() {
    }

    public CheckWorkOrderStatusFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
        String allowedStatusesParam = getParameter(PARAM_ALLOWED_STATUSES);
        String woTypeParam = getParameter(PARAM_WO_TYPE_LIST);
        String checkSubCases = getParameter(PARAM_CHECK_SUBCASES);
        String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
        String timestampIdFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);

        // A blank list stops the operation before any search or timestamp change.
        if (StringUtil.isBlank(allowedStatusesParam)) {
            throw new LogicException("List of allowed statuses must be set as parameter.");
        }

        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
        // The allowed list is passed as given, so the search returns only children whose status is
        // outside it.
        caseFilter.setCaseStatusNotIn(allowedStatusesParam);
        caseFilter.setMainCaseId(caseData.getCaseId());
        caseFilter.setCaseTypeGroupId(String.valueOf(6));
        // A blank WO_TYPE_LIST means every type in the group is searched. Otherwise it is passed
        // unchanged as the case type filter.
        if (!StringUtil.isBlank(woTypeParam)) { //filter on case type id if the param exists
            caseFilter.setCaseTypeId(woTypeParam);
        }

        Collection resultList = getCaseService().searchCase(caseFilter);

        Collection resultListSub = null;
        // Sub cases are searched only when CHECK_SUBCASES equals "true" ignoring case. Otherwise
        // resultListSub stays null, which counts as empty below.
        if (StringUtil.isNotBlank(checkSubCases) && checkSubCases.equalsIgnoreCase("true")) {
            BaseSearchCaseData caseSubFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
            caseSubFilter.setCaseStatusNotIn(allowedStatusesParam);
            caseSubFilter.setMainCaseId(caseData.getCaseId());
            caseSubFilter.setCaseTypeGroupId(String.valueOf(4));

            resultListSub = getCaseService().searchCase(caseSubFilter);
        }
        BaseTimestampData tsToSet = null;
        // Example: with ALLOWED_STATUSES "3,5" and one child found in status "2", the list is not
        // empty, so TIMESTAMP_ID_FALSE is used if set. With no such child but a blank
        // TIMESTAMP_ID_TRUE, the else branch still runs.
        if (((resultList == null) || resultList.isEmpty()) && ((resultListSub == null) || resultListSub.isEmpty())
                && !StringUtil.isBlank(timestampIdTrue)) {
            //no case with a status outside the allowed ones found
            tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(timestampIdTrue);
        } else {
            //a case with a status outside the allowed ones found, or no true timestamp given
            if (!StringUtil.isBlank(timestampIdFalse)) {
                tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(timestampIdFalse);
            }
        }

        // Nothing is set when the chosen id is blank or the case holds no timestamp of that id.
        if (tsToSet != null) {
            getCaseService().setTimestamp(caseData, tsToSet);
        }
    }
}
