package com.norlelor.wms.psl.model;

/**
 * Severity of a problem reported in an acknowledgement.
 */
public enum ErrorType {

    /**
     * The constants are declared from INFO to SEVERE. Reordering them changes the results of
     * ordinal() and compareTo().
     */
    INFO, WARNING, SEVERE;

}
