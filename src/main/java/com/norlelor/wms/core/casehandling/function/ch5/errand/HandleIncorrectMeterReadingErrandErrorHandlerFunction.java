/*
 * When the captured throwable has an UnreasonableMeterReadingException among its causes, this
 * handler first sets the case's latest timestamp for the value 988 through the case handling
 * service. It then passes control to the inherited error handling whether or not that exception
 * was found.
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.lannezo.exception.UnreasonableMeterReadingException;

public class HandleIncorrectMeterReadingErrandErrorHandlerFunction extends BaseIntegrationErrorHandlerFunction {

    @Override
    public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {

        Throwable exception = getThrowable();

        if (isUnreasonableMeterReadingExceptionThrown(exception)) {
            CaseHandlingServiceLocator.getService().setTimestamp(caseData, caseData.getLatestTimestamp(Integer.valueOf("988")));
        }

        super.process(caseData, initiatedByTimestamp);
    }

    private boolean isUnreasonableMeterReadingExceptionThrown(Throwable t) {
        int depth = 0;
        // Walks at most ten getCause levels and tests each cause, but not the starting throwable
        // itself; the depth cap also ends the loop on a cyclic cause chain.
        while (t.getCause() != null && depth < 10) {
            t = t.getCause();
            depth++;

            if (t instanceof UnreasonableMeterReadingException) {
                return true;
            }
        }
        return false;
    }

}
