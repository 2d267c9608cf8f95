package com.norlelor.wms.ext.customer.eon.batch.job;

import com.norlelor.config.SocketCloser;
import com.norlelor.util.FileUtility;
import com.norlelor.wms.ext.customer.eon.batch.model.resp.RESP;
import com.norlelor.wms.ext.customer.eon.batch.model.resp.ZISU_DL_NOTIF;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.properties.WMSConfig;

import java.io.File;
import java.io.FileReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.ejb.CreateException;

import org.exolab.castor.xml.Unmarshaller;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * 
 * 
 * Import batch job that processes RESP xml files and attaches them to their cases
 * 
 */
public class ImportRESPBatchJob extends FileFolderBatchJobBase<RESP> {

  private static final BaseLogHandler log = BaseLogHandler.getInstance(ImportRESPBatchJob.class);

  public ImportRESPBatchJob() {
    // Archive and error folders sit under the same import root that getData scans, and are skipped
    // there as directories.
    super.archivePath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/RESP/archive/";
    super.errorPath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/RESP/error/";
  }

  /**
   * Fetches RESP data from the specified directory, attempts to unmarshall each file into RESP objects
   * 
   * @return A collection of valid RESP objects to process
   */
  @Override
  public Collection<RESP> getData() throws Exception {
    String path = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/RESP/";
    File dir = new File(path);
    File[] files = dir.listFiles();
    if (files != null && files.length != 0) {
      Collection<RESP> imports = new ArrayList<RESP>();
      for (File aFile : files) {
        if (!aFile.isDirectory()) {
          // A file that cannot be opened throws out of getData before the try, so it is not moved
          // to the error folder.
          FileReader fileReader = new FileReader(aFile);
          try {
            RESP resp = new RESP();
            resp.setFile(aFile);
            resp.setZISU_DL_NOTIF((ZISU_DL_NOTIF)Unmarshaller.unmarshal(ZISU_DL_NOTIF.class, fileReader));
            imports.add(resp);
          } catch (Throwable e) {
            // Error parsing incoming file, move it to the error folder
            log.info("Failed to import file: " + aFile, e);
            String errorFilePath = super.errorPath + aFile.getName();
            File errorFile = new File(errorFilePath);
            FileUtility.move(aFile, errorFile);
          } finally {
            SocketCloser.close(fileReader);
          }
        }
      }
      return imports;
    } else {
      return Collections.<RESP> emptyList();
    }
  }

  /**
   * Handles a specified RESP
   * 
   * @param resp The RESP representing a case that should be handled
   * @throws Exception Thrown if the case can not be found or updated
   */
  @Override
  public void handleSingleEntry(RESP resp) throws Exception {
    BaseCaseData caseData = null;
    try {
      // The QMNUM from the notification header is used to find the case. An unknown case is logged
      // and rethrown to the caller.
      caseData = JobUtil.getCaseBeanDataByQMNUM(resp.getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().getQMNUM(), retrieveCaseService());
    } catch (IllegalArgumentException iae) {
      super.logError(iae.getMessage());
      throw iae;
    }

    // Set timestamp 1159 on the case
    caseData = (BaseCaseData)retrieveCaseService().setTimestamp(caseData,
        caseData.getTimestampList().getLatestTimestampOfType("1159"));

    // Save document on the case
    CaseTimestampDocumentData data = new CaseTimestampDocumentData();
    data.setCaseTimestampId(caseData.getTimestampList().getLatestTimestampOfType("1159").getCaseTimestampId());
    data.setCaseId(caseData.getCaseId());
    // The size is cast to int, so a file of 2 GiB or more would get a wrong size.
    data.setDocumentSize((int)resp.getFile().length());
    data.setDocumentBytes(resp.getFileBytes());
    data.setLinkName(resp.getFile().getName());
    data.setContentType("text/xml");
    // Each retrieveCaseService call creates a new service instance, so this method uses three
    // separate ones.
    retrieveCaseService().updateOrCreateDocument(caseData, data);
  }

  /**
   * Retrieves a CaseHandlingService from the ejb factory
   * 
   * @return A CaseHandlingService i.e. instance of the WMS case service bean
   * @throws HomeFactoryException Thrown if something goes wrong
   * @throws CreateException
   * @throws RemoteException
   */
  protected CaseHandlingService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException {
    CaseHandlingServiceHome home = (CaseHandlingServiceHome)EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class,
        "ejb/service/caseservice/CaseHandlingService");
    return home.create();
  }

}
