package com.norlelor.wms.core.service.handling.excel;

import com.norlelor.wms.core.service.handling.excel.exception.ExcelReportException;

import java.util.Collection;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Interface class for produce a excel report.
 * 
 * @param <T>
 */
public interface ExcelExportService<T> {

    /**
     * Create excel report based on List of objects of type T
     *
     * @param data
     *            List of objects of type T
     * @return HSSFWorkbook
     * @throws com.norlelor.wms.core.service.handling.excel.exception.ExcelReportException
     */
    public HSSFWorkbook generateExcel(Collection<T> data) throws ExcelReportException;
}
