/*
 * Prepends a localised text to the case info of the processed case when its main case has the case
 * reason given by MAIN_CASE_REASON. The TEXT parameter is passed through Lang.getText before use.
 * The change is made on caseData only, and no service call here saves it.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetCaseInfoDependingOnCaseReasonFunction extends WMSBaseCaseFunction
{
    private final static String TEXT = "TEXT";
    private final static String MAIN_CASE_REASON = "MAIN_CASE_REASON";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        String reason = getParameter(MAIN_CASE_REASON);
        CaseHandlingServiceLocal caseService = getCaseService();
        // The main case is loaded before the reason parameter is checked, so the lookup happens
        // even when MAIN_CASE_REASON is blank.
        BaseCaseData mainCase = caseService.getCaseDataAll(caseData.getMainCaseId());

        if (StringUtil.isNotBlank(reason) && reason.equals(mainCase.getCaseReasonId()))
        {
            String text = getParameter(TEXT);
            text = Lang.getText(text);
            if (StringUtil.isBlank(caseData.getCaseInfo()))
            {
                caseData.setCaseInfo(text);
            }
            else
            {
                // Existing info is kept below the new text, separated by the platform line
                // separator; for example, info "A" and text "B" give "B", a separator, then "A".
                caseData.setCaseInfo(text + System.getProperty("line.separator") + caseData.getCaseInfo());
            }
        }
    }

}
