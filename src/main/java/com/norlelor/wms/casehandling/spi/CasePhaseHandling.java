package com.norlelor.wms.casehandling.spi;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.casehandling.model.CasePhaseInfo;

/**
 * Runs the phases of the case engine for an errand, at once or queued.
 */
public interface CasePhaseHandling {

    /**
     * Runs the phase at once and may throw; the enqueue methods declare no exception.
     */
    void handlePhase(CasePhaseInfo casePhaseInfo) throws ApplicationException;

    void enqueuePhase(CasePhaseInfo casePhaseInfo);

    void enqueueExceptionPhase(CasePhaseInfo casePhaseInfo);

}
