package com.norlelor.wms.core.service.handling.excel;

import com.norlelor.wms.core.service.handling.excel.exception.ExcelReportException;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 
 * Base for producing excel report.
 * 
 * @param <T>
 */
public abstract class ExcelExportBase<T> implements ExcelExportService<T> {
    /**
     * Set on each export before createSheets runs, so populateSheet uses the style of the workbook
     * being built; one instance should not export two workbooks at once.
     */
    private HSSFCellStyle headerStyle;

    /**
     * Creates the excel sheet with help of populateSheet method
     * 
     * @param workbook
     * @param data
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    protected abstract void createSheets(HSSFWorkbook workbook, Collection<T> data)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException;

    @Override
    public HSSFWorkbook generateExcel(Collection<T> data) throws ExcelReportException {
        // Null or empty input yields null rather than an empty workbook, so callers must check the
        // result.
        if (data == null || data.size() == 0) {
            return null;
        }
        return exportDataIntoXls(data);
    }

    /**
     * Add a date to excel field. if date is null then add "" to field
     * 
     * @param inputDate
     * @return
     */
    protected String getExcelDate(Date inputDate) {
        return inputDate != null ? DateUtil.formatDate(inputDate) : "";
    }

    /*
     * Returning Workbook containing the data provided in data parameter
     */
    private HSSFWorkbook exportDataIntoXls(Collection<T> data) throws ExcelReportException {
        // Every failure, including reflection errors from populateSheet, is wrapped in
        // ExcelReportException.
        try {

            HSSFWorkbook workbook = new HSSFWorkbook();
            headerStyle = getHeaderStyle(workbook);
            createSheets(workbook, data);
            return workbook;
        } catch (final Exception e) {
            throw new ExcelReportException(e);
        }

    }

    /**
     * Populate excel sheet
     * 
     * @param reportList
     * @param headerMapping
     * @param sheet
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    protected void populateSheet(Collection reportList, Map<String, String> headerMapping, HSSFSheet sheet)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        int rowIdx = 0;
        int colIdx = 0;
        /* Set up the Header field names */
        HSSFRow row = sheet.createRow((short) rowIdx++);
        // A cell is created one column ahead of each header, so the header row ends with one extra
        // empty cell.
        HSSFCell cell = row.createCell((short) colIdx++);
        // Row cells follow the key order of this map, so a LinkedHashMap is needed to keep header
        // and data columns aligned.
        Set<String> headerNames = headerMapping.keySet();
        for (String headerName : headerNames) {
            cell.setCellValue(headerMapping.get(headerName));
            cell.setCellStyle(this.headerStyle);
            cell = row.createCell((short) colIdx++);
        }

        /* Setting up the rows using reflection on the getters of each field */
        for (Object data : reportList) {
            // Row indexes are passed as int, so the only limit on rows is the sheet format's own.
            row = sheet.createRow(rowIdx++);
            colIdx = 0;
            for (String fieldName : headerNames) {
                String Value = null;
                // A blank key stands for a spacer column: no getter is called and the cell gets a
                // null value.
                if (!StringUtil.isBlank(fieldName)) {
                    // Key "price" becomes getter "getPrice"; the getter must be declared on the
                    // row's own class, not inherited, and must return a String or the cast fails.
                    fieldName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                    final Method m = data.getClass().getDeclaredMethod(fieldName);
                    Value = (String) m.invoke(data);
                }
                row.createCell((short) colIdx++).setCellValue(Value);
            }
        }

    }

    private HSSFCellStyle getHeaderStyle(final HSSFWorkbook workbook) {
        final HSSFCellStyle style = workbook.createCellStyle();
        final HSSFFont font = workbook.createFont();
        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        style.setFont(font);
        return style;
    }

}
