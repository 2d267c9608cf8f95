package com.norlelor.wms.casehandling.model;

/**
 * The phase of the case engine to run, as carried in phase events.
 */
public enum PhaseType {

    /**
     * Reordering constants changes their ordinal values and the order compareTo gives.
     */
    INITIALIZE, GATHER, CREATE, UPDATE, ACTIVATE, FINALIZE, ROLLBACK, EXCEPTION;

}
