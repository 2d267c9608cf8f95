package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Case function for creating an external Z12 from a Case. It currently does nothing.
 * 
 */
public class CreateExternalZ12Function extends WMSBaseCaseFunction {

    /**
     * Deliberately empty: triggering this function has no effect.
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {

    }
}
