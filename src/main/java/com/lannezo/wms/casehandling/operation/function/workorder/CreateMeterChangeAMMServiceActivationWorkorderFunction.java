/*
 * Overrides BaseCreateWorkorderFunction.getCaseTypeId to return case type 203, ignoring both the
 * case and the performer unit passed in; all other behaviour is inherited.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

/**
 * Create AMM meter change service activation work order
 */
public class CreateMeterChangeAMMServiceActivationWorkorderFunction extends BaseCreateWorkorderFunction implements CaseFunction {
	
	@Override
	public String getCaseTypeId(BaseCaseData caseData, String performerUnitId) {
        String caseTypeId = String.valueOf(203);
        return caseTypeId;
    }
    

}
