/*
 * Sets a timestamp, with the current user and date, on every case of a given type and status on
 * the same installation and network as the current case. The three settings come from the raw
 * operation parameter string, split on colons into timestamp id, case type id and a
 * comma-separated status list. For timestamp 456 on type 157 with statuses 1 and 2, each hit also
 * gets a CASE_INFO note naming this case. Any ApplicationException rolls back the transaction and
 * is rethrown.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.melritix.kss.util.KSSUtil;

public class SearchAndSetTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    public SearchAndSetTimestampFunction() {
        super();
    }

    public SearchAndSetTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        CaseHandlingServiceLocal service = null;
        BaseSearchCaseData tmpData = null;

        try {

            String params = coInfo.getParameters();
            // A null, empty or literal "null" parameter string is rejected before any search.
            if (params == null || params.equals("") || params.equalsIgnoreCase("null")) {
                throw new LogicException("Kan ej sätta tidsläge, tidsläge, ärendetyp och status saknas");
            }

            // StringTokenizer skips empty fields, so "456::1" yields two tokens and fails the
            // count check, and tokens after the third are ignored. Example: "456:157:1,2" gives
            // timestampId 456, caseTypeId 157 and statusId "1,2".
            StringTokenizer st = new StringTokenizer(params, ":");

            if (st.countTokens() < 3) {
                throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tre parametrar måste "
                        + "skickas in i SearchAndSetTimestampFunction, timestampId, caseTypeId och statusId.");
            }

            String timestampId = (String) st.nextElement();
            String caseTypeId = (String) st.nextElement();
            String statusId = (String) st.nextElement();

            ArrayList statusArray = new ArrayList();

            // The split status list is only used for the CASE_INFO condition; the search itself
            // receives the unsplit string.
            StringTokenizer token = new StringTokenizer(statusId, ",");
            while (token.hasMoreTokens()) {
                statusArray.add(token.nextToken());
            }

            service = getCaseService();

            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            caseFilter.setCaseTypeId(caseTypeId);
            caseFilter.setStatusId(statusId);
            // Only cases on the same installation and network as the current case are matched.
            caseFilter.setInstallationId(caseData.getInstallationId());
            caseFilter.setNetwork(caseData.getNetwork());

            Iterator caseIter = service.searchCase(caseFilter).iterator();

            while (caseIter.hasNext()) {

                tmpData = (BaseSearchCaseData) caseIter.next();
                // fastSetTimestamp works from the hit's ids alone, so no hit is loaded in full.
                service.fastSetTimestamp(tmpData.getCaseId(), tmpData.getCaseTypeId(),
                        timestampId, caseServiceHandler.getUser(), KSSUtil.getCurrentDate());

                // Om statusId = 1,2 , tidsläget = 456 och ärendetyp = 157
                if (timestampId.equalsIgnoreCase("456") && caseTypeId.equalsIgnoreCase("157") && statusArray.contains("1") && statusArray.contains("2")) {
                    // The list must contain both "1" and "2", in any order, and extra statuses
                    // still match. The written text names this case and its type name and ends
                    // with this case's own info after a semicolon.
                    service.updateCaseFieldInDB(tmpData, "CASE_INFO", "Makulerat av ärendet: " + caseData.getCaseId() + " av typen " + CaseUtil.getCaseTypeName(caseData.getCaseTypeId()) + " ; " + caseData.getCaseInfo());
                }
            }


        } catch (ApplicationException e) {
            // Only ApplicationException triggers this rollback, and the caller still receives the
            // original exception. Unchecked exceptions pass without it.
            caseServiceHandler.rollbackTransaction();
            throw e;
        }
    }
}
