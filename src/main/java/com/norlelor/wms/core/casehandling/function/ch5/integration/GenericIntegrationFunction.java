/*
 * Hands a case step to an external system through the general service. It packs the case data, the
 * triggering timestamp and this function's configured parameters into one composite object.
 * GeneralRollbackFunction reuses this process and calls it only when its integration timestamps
 * are set.
 */
package com.norlelor.wms.core.casehandling.function.ch5.integration;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.model.casehandling.function.FunctionDataCompositeCH5;
import com.norlelor.wms.core.service.integration.GeneralServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;

/**
 * Generic function extending BaseCaseFunction
 */
public class GenericIntegrationFunction extends BaseCaseFunction {

    /** {@inheritDoc} */
    public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
        // The parameters come from coInfo, so each configured instance of this function can send
        // different settings with the same code.
        FunctionDataCompositeCH5 data = new FunctionDataCompositeCH5(caseData, initiatedByTimestamp, coInfo.getParameters());

        GeneralServiceInterface generalService = ServiceLocator.getLocalService(GeneralServiceInterface.class);
        generalService.callExternalSystem(data);
    }

}
