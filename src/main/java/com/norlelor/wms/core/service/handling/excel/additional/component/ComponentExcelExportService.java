package com.norlelor.wms.core.service.handling.excel.additional.component;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.service.handling.excel.ExcelExportService;

/**
 * Interface class for excel creation of list of components
 *
 */
public interface ComponentExcelExportService extends ExcelExportService<Component> {

}
