/*
 * Overrides BaseCreateWorkorderFunction.getCaseTypeId to return case type 151, ignoring both
 * arguments. This is the same work order type that checkLatestWOForTSComment looks for on type 157
 * cases.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

/**
 * Create AMM meter change work order
 */
public class CreateMeterChangeAMMWorkorderFunction extends BaseCreateWorkorderFunction implements CaseFunction {
	
	@Override
	public String getCaseTypeId(BaseCaseData caseData, String performerUnitId) {
        String caseTypeId = String.valueOf(151);
        return caseTypeId;
    }
    

}
