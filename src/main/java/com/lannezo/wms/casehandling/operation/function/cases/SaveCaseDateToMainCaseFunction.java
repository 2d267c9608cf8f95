/*
 * Copies a subcase's case date to its main case when the two differ. Cases without a date, or that
 * are their own main case, return early. Otherwise the main case is searched by id and its date
 * column is written directly in the database. A loaded copy of the main case among the related
 * cases is then updated to match.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SaveCaseDateToMainCaseFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public SaveCaseDateToMainCaseFunction()
    {
        super();
    }

    public SaveCaseDateToMainCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // only update case date if case date exists
        if (caseData.getCaseDate() == null || caseData.getCaseDate().equals("") || caseData.getMainCaseId().equals(caseData.getCaseId()))
            return;

        // Only the first search result is used; an empty result makes iterator().next() throw
        // NoSuchElementException.
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setCaseId(caseData.getMainCaseId());
        BaseSearchCaseData mainCaseSearch = (BaseSearchCaseData) getCaseService().searchCase(filter).iterator().next();
        if (!caseData.getCaseDate().equals(mainCaseSearch.getCaseDate()))
        {
            // Written straight to the case_date column with the subcase's date and time, bypassing
            // the case save, so in-memory copies are not changed by it.
            getDBHandler().updateCaseFieldInDB(caseData.getMainCaseId(), "case_date", DateUtil.formatDateTime(caseData.getCaseDateTime()));
            BaseCaseData mainCase = (BaseCaseData) caseData.getRelatedCase(mainCaseSearch.getCaseId());
            // The main case may not be among the related cases loaded with this case, in which
            // case only the database is updated.
            if (mainCase != null)
            {
                mainCase.setCaseDateTime(caseData.getCaseDateTime());
            }
        }
    }

}
