package com.norlelor.wms.casehandling.model.inner;

import com.norlelor.wms.casehandling.model.ErrandInfo;

/**
 * An errand being built by the gather phase.
 */
public class ErrandInfoHolder extends ErrandInfo {

    private static final long serialVersionUID = 1L;

    /**
     * True only while the gather phase is still filling this errand; false by default.
     */
    private boolean inGatherPhase;

    public boolean isInGatherPhase() {
        return inGatherPhase;
    }

    public void setInGatherPhase(boolean inGatherPhase) {
        this.inGatherPhase = inGatherPhase;
    }

}
