/*
 * Abstract base for case functions that need the next EDMS file sequence, fetched from the
 * integration service that getEdmsIntegrationService returns.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceLocal;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public abstract class EDMSBaseCaseFunction extends WMSBaseCaseFunction{


    protected String getNextEDMSSequence() throws ApplicationException{
        String sequence = null;
        EdmsIntegrationServiceLocal edmIntegrationService = getEdmsIntegrationService();
        // A new sequence is requested on each call and returned as it is.
        sequence = edmIntegrationService.getNextFileSequence();
        return sequence;
    }

}
