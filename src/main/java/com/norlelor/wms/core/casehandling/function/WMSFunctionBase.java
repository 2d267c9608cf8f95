/*
 * Base for case functions that load a case's full data through the case handling function service.
 * The service is looked up from the service locator on every call rather than held in a field.
 */
package com.norlelor.wms.core.casehandling.function;

import com.norlelor.wms.core.casehandling.function.service.CaseHandlingFunctionService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.operation.function.SimpleBaseCaseFunction;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public abstract class WMSFunctionBase extends SimpleBaseCaseFunction<BaseCaseData> {

    protected CaseHandlingFunctionService getCaseHandlingService(){
        return ServiceLocator.getService(CaseHandlingFunctionService.class);
    }

    @Override
    public BaseCaseData _getCaseDataAll(String caseId){
        return getCaseHandlingService().getCaseData(caseId);
    }
}
