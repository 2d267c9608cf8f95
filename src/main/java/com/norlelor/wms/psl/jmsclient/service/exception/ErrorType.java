package com.norlelor.wms.psl.jmsclient.service.exception;

/**
 * Whether a failure was reported by the master system of the data or by a slave system.
 */
public enum ErrorType {

    /**
     * MASTER_ERROR is used when an error answer demands that the request fail. SLAVE_ERROR is used
     * when only error answers came back.
     */
    MASTER_ERROR, SLAVE_ERROR;

}
