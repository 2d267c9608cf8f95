/*
 * Local contract for bulk work-order import. It reads a file into an installation-item report,
 * builds an HSSF (.xls) workbook from the items, the report and the items that failed deletion,
 * and processes a single item for a given user and language.
 */
package com.norlelor.wms.core.service.workorder;

import com.lannezo.exception.ApplicationException;

import java.io.File;
import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import se.melritix.kss.ejb.service.imports.InstallationItemReportVO;
import se.melritix.kss.ejb.service.imports.InstallationItemVO;

@Local
public interface WorkOrderMassImportService {
	InstallationItemReportVO importWorkOrders(File workOrdersFile) throws ApplicationException;

    public HSSFWorkbook createMassImportWorkOrdersExcelReport(List<InstallationItemVO> objects, InstallationItemReportVO report, Collection failedDeletedItems, String titlePrefix);

    /**
     * Declares plain Exception, so callers must catch any checked failure raised while processing
     * one item.
     */
    public void processInstallationItem(InstallationItemVO item, String userId, String languageId) throws Exception;

}
