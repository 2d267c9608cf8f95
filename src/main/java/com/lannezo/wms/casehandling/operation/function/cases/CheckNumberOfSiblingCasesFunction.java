/*
 * Limits how many cases of one type may sit under the same main case. process searches for cases
 * with the given case's type and main case id, and reads the maximum from the operation's whole
 * parameter string. When the count is above that maximum, it throws a LogicException naming the
 * main case type.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

/**
 * CheckNumberOfSiblingCasesFunction Check the number of sibling cases 
 *
 */
public class CheckNumberOfSiblingCasesFunction extends WMSBaseCaseFunction implements CaseFunction {
    public CheckNumberOfSiblingCasesFunction() {
    }

    public CheckNumberOfSiblingCasesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        BaseSearchCaseData searchCase = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        searchCase.setCaseTypeId(caseData.getCaseTypeId());
        searchCase.setMainCaseId(caseData.getMainCaseId());
        Collection coll = getCaseService().searchCase(searchCase);
        // The entire parameter string is the limit, not a named parameter. A blank or non-numeric
        // value fails the operation with a LogicException.
        String maxSizeStr = coInfo.getParameters();
        int maxSize = 0;
        try {
            maxSize = Integer.parseInt(maxSizeStr);
        } catch (Exception e) {
            throw new LogicException("Fel uppstod vid kontroll av max antal ärenden, felaktigt maxantal: " + maxSizeStr);
        }

        // The limit is inclusive: with parameters "3", three found cases pass and four fail.
        if (coll.size() > maxSize) {
            throw new LogicException("Det får max förekomma " + maxSizeStr + " subärenden på "
                    + CaseUtil.getCaseTypeName(caseData.getMainCaseTypeId()));
        }
    }
}
