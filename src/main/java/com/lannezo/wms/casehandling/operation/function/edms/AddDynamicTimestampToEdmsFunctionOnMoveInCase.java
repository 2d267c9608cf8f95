/*
 * Opens a configurable timestamp on a move-in case. This happens when the installation has AMM
 * status 9, 7 or 10 and the move-in contract starts more than one day after the end date of the
 * main case's contract. The main case is loaded through the case service and treated as the
 * move-out case. The new timestamp is created under the triggering timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;
import java.util.StringTokenizer;

public class AddDynamicTimestampToEdmsFunctionOnMoveInCase extends WMSBaseCaseFunction implements CaseFunction {

    public AddDynamicTimestampToEdmsFunctionOnMoveInCase() {
        super();
    }

    public AddDynamicTimestampToEdmsFunctionOnMoveInCase(CaseServiceHandler handler, CaseOperationInfo info) {
        super(handler, info);
    }

    /**
     * Öppnar dynamiskt upp tidpunkten som anges i parametern om det är mer än
     * ett dygn mellan utflyttningsärendets slutdatum och inflyttningens
     * startdatum.
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000. The product is computed in
        // int before widening to long, and it stays well below the int limit.
        long ONE_DAY = (1000 * 60 * 60 * 24);
        // Any other case type is rejected with LogicException rather than skipped.
        if (caseData instanceof ContractCase) {
            ContractCase moveInCase = (ContractCase) caseData;

            if ("9".equals(caseData.getInstallationInfo().getIAmmStatus()) || "7".equals(caseData.getInstallationInfo().getIAmmStatus())
                    || "10".equals(caseData.getInstallationInfo().getIAmmStatus())) {
                String params = this.coInfo.getParameters();
                if (params == null || params.equals(""))
                    throw new LogicException("Ärendetyp " + moveInCase.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i AddDynamicTimestampToEdmsFunction. Måste skicka med timestampId");

                StringTokenizer st = new StringTokenizer(params, ":");
                // The parameter has the same format as in the installation-level EDMS function: a
                // timestampId, optionally followed by :sortOrder.
                String timestampId = (String) st.nextElement();

                String sortOrder = null;
                if (st.hasMoreElements()) sortOrder = (String) st.nextElement();

                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                filter.setGetNone();
                // The main case id of the move-in case must point at a ContractCase, or the cast
                // throws; setGetNone is applied to the filter before the lookup.
                ContractCase moveOutCase = (ContractCase) getCaseService().getCaseData(moveInCase.getMainCaseId(), filter);

                // Both contract dates are parsed with pattern yyyy-MM-dd, so each becomes midnight
                // of its day.
                Date moveOutCaseDate = XDINUtil.formatStringToDateByPattern(moveOutCase.getCaseContract().getEndDate(), "yyyy-MM-dd");
                Date moveInCaseDate = XDINUtil.formatStringToDateByPattern(moveInCase.getCaseContract().getStartDate(), "yyyy-MM-dd");

                // The gap must be strictly more than one day. With end day D, a start on day D+1
                // gives equal values and no timestamp, while a start on day D+2 opens it.
                if (moveOutCaseDate.getTime() + ONE_DAY < moveInCaseDate.getTime()) {

                    BaseCaseData fCaseData = moveInCase;
                    BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;
                    BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                    newTimestamp.setCaseId(fCaseData.getCaseId());
                    newTimestamp.setEnabledBusinessLogic(true);
                    // Unlike the installation-level EDMS function, clearing is disabled for this
                    // timestamp.
                    newTimestamp.setEnabledClearTimestamp(false);
                    newTimestamp.setEnabledGUI(false);
                    newTimestamp.setEnabledSignatureChange(false);
                    newTimestamp.setGroupId(ftsData.getGroupId());
                    newTimestamp.setParentCaseTimestampId(ftsData.getCaseTimestampId());
                    newTimestamp.setTimestampId(timestampId);
                    caseServiceHandler._createNewTimestamp(moveInCase, newTimestamp);
                }
            }
        } else {
            throw new LogicException("Den här funktionen ska bara användas på inflyttsärenden");
        }
    }
}
