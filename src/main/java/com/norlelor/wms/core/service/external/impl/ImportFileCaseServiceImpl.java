/*
 * Turns the rows of an uploaded spreadsheet into cases or errands, one for each row that names an
 * installation. Case type, reason, performer unit and work-order options come from the template
 * ImportErrandVO, while installation, date and free text come from each row. Both import methods
 * parse the file with parseExcelFile and then loop over the rows. An exception on a row is caught
 * and written into that row's error status and message, so the loop carries on and the parsed
 * collection comes back as a per-row report. The errand route persists each errand through the
 * bean's own injected reference, so each errand commits in its own transaction under the
 * class-wide SUPPORTS default.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandServiceDeliveryPointInfo;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.additional.ImportFileCaseService;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.util.imports.FileParser;
import com.lannezo.util.imports.FileParserFactory;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.imports.ImportErrandVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;

import static com.norlelor.wms.core.util.DateUtil.formatDate;
import static com.norlelor.wms.core.util.DateUtil.getNow;
import static com.norlelor.wms.core.util.StringUtil.isBlank;

@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Stateless(name = "ejb3/ImportFileCaseService")
public class ImportFileCaseServiceImpl implements ImportFileCaseService {

  @EJB
  private CaseHandlingServiceHomeLocal caseHandlingService;
  @EJB
  private InstallationServiceHomeLocal installationService;
  @EJB
  private TransactionHandlingService transactionHandlingService;
  /**
   * Calls through this container reference, rather than through this, let the REQUIRES_NEW
   * attribute on createErrandInNewTransaction take effect.
   */
  @EJB
  private ImportFileCaseService importFileCaseService;

  /**
   * A row with a blank installation ID is passed over and keeps neither a case ID nor an error
   * message.
   */
  @Override
  public Collection<ImportErrandVO> createCaseFromFile(ImportErrandVO importErrandVO, File file) throws ApplicationException {
    Collection<ImportErrandVO> importCol = parseExcelFile(file);
    for (ImportErrandVO ieVO : importCol) {
      try {
        if (!isBlank(ieVO.getInstallationId())) {
          BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(importErrandVO.getCaseTypeId());
          caseData.setInstallationId(ieVO.getInstallationId());
          if (!isBlank(importErrandVO.getCaseReasonId())) {
            caseData.setCaseReasonId(importErrandVO.getCaseReasonId());
          }
          if (!isBlank(ieVO.getCaseDate())) {
            // A date text that cannot be parsed throws here, and the catch below records the
            // failure on the row.
            Date date = (Date) WMSRequestUtil.parse(Formatter.DATE_CLASS, ieVO.getCaseDate());
            caseData.setCaseDateTime(date);
          } else {
            // With no date in the row, the case date is set as a formatted string of the current
            // time instead of a Date.
            caseData.setCaseDate(formatDate(getNow()));
          }

          if (!isBlank(importErrandVO.getPerformerUnitId())) {
            caseData.setPerformerUnitId(importErrandVO.getPerformerUnitId());
          }
          if (!isBlank(ieVO.getCaseInfo())) {
            caseData.setCaseInfo(ieVO.getCaseInfo());
          }
          InstCustomerBeanData instCustomer = new InstCustomerBeanData();
          instCustomer.setIcInstallationId(ieVO.getInstallationId());
          // The customer active on the installation is looked up; if there is none, the case is
          // created without a customer ID.
          instCustomer = installationService.create().loadActiveInstCustomerForDate(instCustomer);
          if (instCustomer != null) {
            caseData.setCustomerId(instCustomer.getIcCustomerId());
          }

          // The returned object replaces caseData, so the case ID and the timestamp read below
          // come from the stored case.
          caseData = (BaseCaseData) caseHandlingService.create().updateOrCreateCase(caseData);
          ieVO.setCaseId(caseData.getCaseId());
          // If work order also needs to be created
          if (importErrandVO.doCreateWorkOrder()) {
            // If the case holds no timestamp with code "101", the exception that follows is
            // recorded on the row after its case ID has already been set.
            BaseTimestampData tsData = (BaseTimestampData) caseData.getLatestTimestamp("101");
            if (!isBlank(importErrandVO.getPerformerUnitId())) {
              tsData.setPerformerUnitId(importErrandVO.getPerformerUnitId());
            }
            if (!isBlank(importErrandVO.getServiceTypeId())) {
              // A service type that is not numeric throws NumberFormatException, which is caught
              // as an error for this row.
              tsData.setWorkOrderTypeId(new Long(importErrandVO.getServiceTypeId()));
            }
            caseHandlingService.create().setTimestamp(caseData, tsData);
          }
        }
      } catch (Exception e) {
        // Zero marks the row as failed. An EJBException is unwrapped so that the row shows the
        // underlying cause rather than the container's wrapper message.
        ieVO.setErrorStatus(0);
        if (e instanceof EJBException && ((EJBException) e).getCausedByException() != null) {
          ieVO.setErrorMsg(((EJBException) e).getCausedByException().getLocalizedMessage());
        } else {
          ieVO.setErrorMsg(e.getLocalizedMessage());
        }
      }
    }
    return importCol;
  }

  @Override
  public Collection<ImportErrandVO> createCH5ErrandsFromFile(ImportErrandVO importErrandVO, File file) throws ApplicationException {
    Collection<ImportErrandVO> importCol = parseExcelFile(file);
    ErrandInfoFactory errandInfoFactory = CaseHandlingServiceLocator.getService(ErrandInfoFactory.class);
    com.norlelor.wms.casehandling.service.inner.CaseDataFactory caseDataFactory =
      CaseHandlingServiceLocator.getService(com.norlelor.wms.casehandling.service.inner.CaseDataFactory.class);
    for (ImportErrandVO ieVO : importCol) {
      try {
        ErrandInfo errandInfo = null;
        if (!isBlank(ieVO.getInstallationId())) {
          errandInfo = errandInfoFactory.createErrandObject(Integer.valueOf(importErrandVO.getCaseTypeId()));
          // The original-data object has to exist before getOriginalData below can return it to
          // set the delivery site on.
          caseDataFactory.createOriginalData(DistrictHeatingErrandServiceDeliveryPointInfo.class, errandInfo);

          errandInfo.getOriginalData(
            DistrictHeatingErrandServiceDeliveryPointInfo.class).
            setDeliverySiteId(ieVO.getInstallationId());

          if (!isBlank(importErrandVO.getCaseReasonId())) {
            errandInfo.setReason(importErrandVO.getCaseReasonId());
          }
          if (!isBlank(ieVO.getCaseDate())) {
            Date date = (Date) WMSRequestUtil.parse(Formatter.DATE_CLASS, ieVO.getCaseDate());
            errandInfo.setErrandDate(date);
          } else {
            errandInfo.setErrandDate(getNow());
          }

          if (!isBlank(importErrandVO.getPerformerUnitId())) {
            // The performer unit must be numeric here; otherwise the row fails with a
            // NumberFormatException.
            errandInfo.setPerformerUnitId(Long.valueOf(importErrandVO.getPerformerUnitId()));
          }
          if (!isBlank(ieVO.getCaseInfo())) {
            errandInfo.setErrandInformation(ieVO.getCaseInfo());
          }

          // Each call runs in its own transaction, so errands already persisted stay committed
          // when a later row fails. The ID is read only after persistence.
          importFileCaseService.createErrandInNewTransaction(errandInfo);
          ieVO.setCaseId(String.valueOf(errandInfo.getId()));
        }
      } catch (Exception e) {
        ieVO.setErrorStatus(0);
        if (e instanceof EJBException && ((EJBException) e).getCausedByException() != null) {
          ieVO.setErrorMsg(((EJBException) e).getCausedByException().getLocalizedMessage());
        } else {
          ieVO.setErrorMsg(e.getLocalizedMessage());
        }
      }
    }

    return importCol;
  }

  /**
   * REQUIRES_NEW suspends any caller transaction and commits or rolls back this single errand on
   * its own.
   */
  @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
  @Override
  public void createErrandInNewTransaction(ErrandInfo errandInfo) throws ApplicationException {
    transactionHandlingService.persistErrand(errandInfo);
  }

  /**
   * Any parser failure, including an unreadable file, is rethrown as an ApplicationException
   * carrying the original message, which stops the import before any row is handled.
   */
  private Collection<ImportErrandVO> parseExcelFile(File file) throws ApplicationException {
    Collection<ImportErrandVO> importCol = new ArrayList<ImportErrandVO>();
    FileParser parser = null;

    try {
      parser = FileParserFactory.getFactory().getFileParser("xls");
      importCol = parser.parseFile(file, ImportErrandVO.class);
    } catch (Exception e) {
      throw new ApplicationException("Error parsing file: " + e.getMessage());
    }
    return importCol;
  }
}
