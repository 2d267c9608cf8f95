/*
 * Rejects an operation on a case when another case of the same type, installation and network
 * exists that is not in status "4" and whose date passes KSSUtil.compareDate against this case's
 * date. process builds a search filter from the given case, runs it through the database handler
 * and walks the result. The first matching row throws a ParameterException; otherwise nothing is
 * changed.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.util.KSSUtil;

/**
 * CheckIsLastCaseFunction checks if there is a newer case of the same type as the case provided in CaseData
 *
 */
public class CheckIsLastCaseFunction extends WMSBaseCaseFunction implements CaseFunction {
    public CheckIsLastCaseFunction() {
    }

    public CheckIsLastCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Check if there is a newer case of the same type on the same installation and network
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // The cast requires the service handler to supply a WMSCaseDatabaseHandler, through which
        // searchCase is reached.
        WMSCaseDatabaseHandler fCaseDBHandler = (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();

        BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

        searchData.setCaseTypeId(caseData.getCaseTypeId());
        searchData.setInstallationId(caseData.getInstallationId());
        searchData.setNetwork(caseData.getNetwork());

        List caselist;
        BaseSearchCaseData cdata;

        // A null or empty result means no other case was found, so the method returns without
        // error.
        caselist = (List) fCaseDBHandler.searchCase(searchData, null);

        if (caselist != null && caselist.size() > 0) {

            for (Iterator it = caselist.iterator(); it.hasNext(); ) {
                cdata = (BaseSearchCaseData) it.next();

                try {

                    // Each test short-circuits, so a row with a missing id, status or date, or an
                    // empty date, is skipped rather than failing. The case itself is excluded by
                    // comparing ids. Only the first ten characters of the found case's date are
                    // compared.
                    if (cdata.getCaseId() != null
                            && caseData.getCaseId() != null
                            && !cdata.getCaseId().equals(caseData.getCaseId())
                            && cdata.getStatusId() != null
                            && !cdata.getStatusId().equals("4")
                            && caseData.getCaseDate() != null
                            && cdata.getCaseDate() != null
                            && !cdata.getCaseDate().equals("")
                            && KSSUtil.compareDate(cdata.getCaseDate().substring(0, 10), caseData.getCaseDate())) {
                        throw new ParameterException("Detta ärende går ej att makulera, det finns ett senare avflyttningsärende.");
                    }

                } catch (ParseException pex) {

                    // A date that KSSUtil cannot parse ends the loop at that row with a
                    // LogicException.
                    throw new LogicException("Felaktigt datumformat.");
                }
            }
        }
    }
}
