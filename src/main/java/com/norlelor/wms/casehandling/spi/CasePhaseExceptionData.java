package com.norlelor.wms.casehandling.spi;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;

/**
 * Runs the EXCEPTION phase of an errand (its error handler operations); never throws.
 */
public interface CasePhaseExceptionData {

    /**
     * Declares no checked exception, so implementations must handle their own failures.
     */
    void execute(CasePhaseInfo casePhaseInfo);

}
