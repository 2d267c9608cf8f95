package com.norlelor.wms.casehandling.spi;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.casehandling.model.CasePhaseInfo;

/**
 * Runs the GATHER phase of an errand.
 */
public interface CasePhaseGatherData {

    /**
     * Failures reach the caller of the phase as ApplicationException.
     */
    void execute(CasePhaseInfo casePhaseInfo) throws ApplicationException;

}
