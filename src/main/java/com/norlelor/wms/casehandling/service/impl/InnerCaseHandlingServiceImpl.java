package com.norlelor.wms.casehandling.service.impl;

import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Runs single operations of the case engine.
 */
public class InnerCaseHandlingServiceImpl {

    @Inject
    private Provider<CaseHandlingService> caseHandlingService;

    /**
     * Runs the operation for the errand, with the engine's service handed to it: its process
     * step, when its preProcess step allows it.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void runOperation(ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp, CaseOperation operation) throws Exception {
        // Operations that are not a BaseCaseFunction are skipped without error.
        if (operation instanceof BaseCaseFunction) {
            BaseCaseFunction function = (BaseCaseFunction) operation;
            // Set before preProcess so that both preProcess and process can use the service.
            function.setCaseServiceHandler(caseHandlingService.get());
            if (function.preProcess(errandInfo, initiatedByTimestamp)) {
                function.process(errandInfo, initiatedByTimestamp);
            }
        }
    }

}
