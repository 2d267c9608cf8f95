package com.norlelor.wms.psl.model;

/**
 * Outcome reported in an acknowledgement.
 */
public enum AcknowledgementStatus {

    /**
     * This is a separate enum from ErrorType. A WARNING status is not equal to a WARNING error
     * type.
     */
    OK, WARNING, FAILED;

}
