/*
 * Checked exception that wraps another exception, so report-building failures surface as one type.
 */
package com.norlelor.wms.core.service.handling.excel.exception;

/**
 *  Base excel report exception
 */
public class ExcelReportException extends Exception {
    public ExcelReportException(Exception e) {
        super(e);
    }
}
