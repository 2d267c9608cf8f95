/*
 * Opens a configurable timestamp on a case whose installation has AMM status 9, 7 or 10. It does
 * not do so when a type 157 case on the same installation, with timestamp 336 set, makes the date
 * comparison come out false. The case search runs first, then the status check. The parameter is
 * then parsed, and a new timestamp is created under the triggering timestamp through the case
 * service handler.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.text.ParseException;
import java.util.Collection;
import java.util.StringTokenizer;

import se.melritix.kss.logging.BaseLogHandler;

public class AddDynamicTimestampToEdmsFunction extends WMSBaseCaseFunction implements CaseFunction {

    public AddDynamicTimestampToEdmsFunction() {
        super();
    }

    public AddDynamicTimestampToEdmsFunction(CaseServiceHandler handler, CaseOperationInfo info) {
        super(handler, info);
    }

    /**
     * Öppnar dynamiskt upp tidpunkten som anges i parametern (timestampId[:sortOrder])
     * om anläggningen har AMM-status 9, 7 eller 10, såvida det inte finns ett
     * ärende av typ 157 med satt tidpunkt 336 vars datum gör att jämförelsen
     * mot ärendedatumet faller ut negativt.
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Cases without an installation id are only logged at info level and skipped; no exception
        // is raised.
        if (StringUtil.isBlank(caseData.getInstallationId())) {
            BaseLogHandler.info(this.getClass().getName(), "process", "No installation on case! caseTypeId=" + caseData.getCaseTypeId() + " caseId=" + caseData.getCaseId());
            return;
        }

        //sök efter ärende av typ 157 på anläggningen där tidpunkt 336 är satt
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
        filter.setCaseTypeId("157");
        filter.setInstallationId(caseData.getInstallationId());
        filter.setNetwork(caseData.getNetwork());
        TimestampSearchData tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
        tsFilter.setAnyTimestampMustBeSet(true);
        tsFilter.setTimestampId("336");
        filter.addTimestampSearchData(tsFilter);

        Collection cases = getCaseService().searchCase(filter);

        BaseSearchCaseData meterChangeCase = null;
        if (cases.size() > 0) {
            // If several cases match, only the first in the collection's iteration order is
            // compared.
            meterChangeCase = (BaseSearchCaseData) cases.iterator().next();
        }
        // Defaults to true. If no case matches, or if a date cannot be parsed and the
        // ParseException is swallowed, the status check still runs.
        boolean isMeterChangeBeforeCaseDate = true;
        try {
            // The outcome is whatever XDINUtil.compareDate returns for this case's date against
            // the found case's date.
            if (meterChangeCase != null) isMeterChangeBeforeCaseDate = XDINUtil.compareDate(caseData.getCaseDate(), meterChangeCase.getCaseDate());
        } catch (ParseException e) {
        }

        if (isMeterChangeBeforeCaseDate) {
            if ("9".equals(caseData.getInstallationInfo().getIAmmStatus()) || "7".equals(caseData.getInstallationInfo().getIAmmStatus())
                    || "10".equals(caseData.getInstallationInfo().getIAmmStatus())) {
                String params = this.coInfo.getParameters();
                if (params == null || params.equals(""))
                    throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i AddDynamicTimestampToEdmsFunction. Måste skicka med timestampId");
                // The parameter format is timestampId[:sortOrder]. For example, "412:3" gives
                // timestampId "412" and sortOrder "3", while "412" alone leaves sortOrder null. A
                // value made only of colons yields no token, and nextElement then throws
                // NoSuchElementException.
                StringTokenizer st = new StringTokenizer(params, ":");
                String timestampId = (String) st.nextElement();

                String sortOrder = null;
                if (st.hasMoreElements()) sortOrder = (String) st.nextElement();

                BaseCaseData fCaseData = caseData;
                BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;
                BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                newTimestamp.setCaseId(fCaseData.getCaseId());
                // Business logic and clearing are enabled, while GUI and signature change are not;
                // the group is inherited from the triggering timestamp.
                newTimestamp.setEnabledBusinessLogic(true);
                newTimestamp.setEnabledClearTimestamp(true);
                newTimestamp.setEnabledGUI(false);
                newTimestamp.setEnabledSignatureChange(false);
                newTimestamp.setGroupId(ftsData.getGroupId());
                newTimestamp.setParentCaseTimestampId(ftsData.getCaseTimestampId());
                newTimestamp.setTimestampId(timestampId);
                caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
            }
        }
    }
}
