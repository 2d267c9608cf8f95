package com.norlelor.wms.casehandling.service.inner;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;

/**
 * Base of the phase handlers; preProcess and postProcess run around every phase and do nothing unless overridden.
 */
public abstract class BaseCasePhaseHandling {

    /**
     * Empty by default; a subclass overrides only the hooks it needs.
     */
    public void preProcess(CasePhaseInfo casePhaseInfo) {
    }

    public void postProcess(CasePhaseInfo casePhaseInfo) {
    }

}
