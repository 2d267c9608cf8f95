package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class CreateVerifyingWorkorderFunction extends BaseCreateWorkorderFunction implements CaseFunction {

    @Override
    public String getCaseTypeId(BaseCaseData caseData, String performerUnitId) {
        return String.valueOf(153);
    }
}
