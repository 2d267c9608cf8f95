package com.norlelor.wms.casehandling.model;

import java.io.Serializable;

/**
 * Payload of a phase event: the errand and the phase to run for it.
 */
public class PhaseInfo  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields start null, so a new instance names neither an errand nor a phase until set.
     */
    private Long caseId;
    private PhaseType phase;

    public Long getCaseId() {
        return caseId;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    public PhaseType getPhase() {
        return phase;
    }

    public void setPhase(PhaseType phase) {
        this.phase = phase;
    }

}
