package com.norlelor.wms.casehandling.model;

import java.io.Serializable;

/**
 * A phase of the case engine to run for an errand: the errand, the phase, what initiated it, the user and, for the exception phase, the exception.
 */
public class CasePhaseInfo  implements Serializable {

    private static final long serialVersionUID = 1L;

    private ErrandInfo payload;
    private Phase phase;
    private Integer initiatedByTimestampTypeId;
    private Integer initiatedByErrandTimestampTypeId;
    /**
     * Only meaningful in the EXCEPTION phase; the two-argument constructor leaves it null.
     */
    private Throwable exception;
    private String userName;

    /** Phases of the case engine. */
    public enum Phase {
        /**
         * Each number is what getTimestampId returns for the phase; nothing here looks a phase up
         * by it or keeps the numbers distinct.
         */
        INITIALIZE(1), GATHER(2), CREATE(3), UPDATE(4), ACTIVATE(5), FINALIZE(6), ROLLBACK(7), EXCEPTION(8);

        private final int timestampId;

        private Phase(int timestampId) {
            this.timestampId = timestampId;
        }

        public int getTimestampId() {
            return timestampId;
        }
    }

    /**
     * Leaves every field null, the phase included.
     */
    public CasePhaseInfo() {
    }

    public CasePhaseInfo(ErrandInfo payload, Phase phase) {
        this.payload = payload;
        this.phase = phase;
    }

    /**
     * Watch the order: the errand timestamp type id comes last, after the user name, not next to
     * the other Integer id.
     */
    public CasePhaseInfo(ErrandInfo payload, Phase phase, Integer initiatedByTimestampTypeId, Throwable exception, String userName,
            Integer initiatedByErrandTimestampTypeId) {
        this.payload = payload;
        this.phase = phase;
        this.initiatedByTimestampTypeId = initiatedByTimestampTypeId;
        this.exception = exception;
        this.userName = userName;
        this.initiatedByErrandTimestampTypeId = initiatedByErrandTimestampTypeId;
    }

    /**
     * The id of the errand.
     */
    public Long getCaseId() {
        // Null when there is no payload, instead of throwing.
        return payload == null ? null : payload.getId();
    }

    public ErrandInfo getPayload() {
        return payload;
    }

    public void setPayload(ErrandInfo payload) {
        this.payload = payload;
    }

    public Phase getPhase() {
        return phase;
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    public Integer getInitiatedByTimestampTypeId() {
        return initiatedByTimestampTypeId;
    }

    public void setInitiatedByTimestampTypeId(Integer initiatedByTimestampTypeId) {
        this.initiatedByTimestampTypeId = initiatedByTimestampTypeId;
    }

    public Integer getInitiatedByErrandTimestampTypeId() {
        return initiatedByErrandTimestampTypeId;
    }

    public void setInitiatedByErrandTimestampTypeId(Integer initiatedByErrandTimestampTypeId) {
        this.initiatedByErrandTimestampTypeId = initiatedByErrandTimestampTypeId;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
