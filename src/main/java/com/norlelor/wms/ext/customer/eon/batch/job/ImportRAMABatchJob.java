package com.norlelor.wms.ext.customer.eon.batch.job;

import com.norlelor.config.SocketCloser;
import com.norlelor.util.FileUtility;
import com.norlelor.wms.ext.customer.eon.batch.model.rama.RAMA;
import com.norlelor.wms.ext.customer.eon.batch.model.rama.ZISU_DL_NOTIF;
import com.norlelor.wms.ext.customer.eon.function.AckNackServiceUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;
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
 * Import batch job that processes RAMA xml files informing WMS of cancelled cases
 * 
 */
public class ImportRAMABatchJob extends FileFolderBatchJobBase<RAMA> {

  private static final BaseLogHandler log = BaseLogHandler.getInstance(ImportRAMABatchJob.class);

  public ImportRAMABatchJob() {
    // Archive and error folders sit under the same import root that getData scans, so they are
    // listed there too and skipped as directories.
    super.archivePath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/RAMA/archive/";
    super.errorPath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/RAMA/error/";
  }

  /**
   * Fetches RAMA data from the specified directory, attempts to unmarshall each file into RAMA objects
   * 
   * @return A collection of valid RAMA objects to process
   */
  @Override
  public Collection<RAMA> getData() throws Exception {
    String path = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/RAMA/";
    File dir = new File(path);
    File[] files = dir.listFiles();
    // listFiles returns null when the folder is missing or unreadable, and that case yields an
    // empty list just as an empty folder does.
    if (files != null && files.length != 0) {
      Collection<RAMA> imports = new ArrayList<RAMA>();
      for (File aFile : files) {
        if (!aFile.isDirectory()) {
          // The reader is opened outside the try, so a file that cannot be opened throws out of
          // getData and stops the whole scan instead of being moved to the error folder.
          FileReader fileReader = new FileReader(aFile);
          try {
            RAMA rama = new RAMA();
            rama.setFile(aFile);
            rama.setZISU_DL_NOTIF((ZISU_DL_NOTIF)Unmarshaller.unmarshal(ZISU_DL_NOTIF.class, fileReader));
            imports.add(rama);
          } catch (Throwable e) {
            // Error parsing incoming file, move it to the error folder
            log.info("Failed to import file: " + aFile, e);
            super.logError("Error while parsing incoming file: " + aFile.getName());
            String errorFilePath = super.errorPath + aFile.getName();
            File errorFile = new File(errorFilePath);
            // The error file keeps the source name, so a later file with the same name lands on
            // the same path in the error folder.
            FileUtility.move(aFile, errorFile);
          } finally {
            // Closing happens in finally so the reader is released whether parsing succeeded or
            // not.
            SocketCloser.close(fileReader);
          }
        }
      }
      return imports;
    } else {
      return Collections.<RAMA> emptyList();
    }
  }

  /**
   * Handles a specified RAMA
   * 
   * @param rama The RAMA representing a case that should be cancelled
   * @throws Exception Thrown if sending the acknowledgement fails
   */
  @Override
  public void handleSingleEntry(RAMA rama) throws Exception {

    AckNackServiceUtil ackNackServiceUtil = new AckNackServiceUtil();

    // Tracks whether timestamp 1161 was set, which counts as RCVD being sent, so the failure
    // handlers send RCVD only when it has not gone out yet.
    boolean rcvdSent = false;

    try {
      CaseHandlingService caseHandlingService = retrieveCaseService();
      BaseCaseData caseData = null;

      try {
        // Any lookup failure is logged and rethrown, then caught by the outer handler, which
        // answers with RCVD and CONF.
        caseData = JobUtil.getCaseBeanDataByQMNUM(rama.getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().getQMNUM(),
            caseHandlingService);
      } catch (IllegalArgumentException iae) {
        super.logError(iae.getMessage());
        throw iae;
      }

      // Check if Case can be cancelled
      // If case cancelled already, then throw exception
      if (caseData.getStatusId().equals("4")) {
        // Status 4 means the case is already cancelled and no timestamps are set on it.
        throw new IllegalArgumentException("Case can not be cancelled, its already cancelled");
      }

      // If closed, but work has begun, then throw exception
      if (caseData.getStatusId().equals("3")
          && CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1159"))) {
        throw new IllegalArgumentException("Case can not be cancelled, its closed and work has begun");
      }

      // If status is closed, throw exception
      if (caseData.getStatusId().equals("3")) {
        throw new IllegalArgumentException("Case can not be cancelled, its closed");
      }

      // If work has begun, throw exception
      if (CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1159"))) {
        // This also covers cases that are not closed; once timestamp 1159 is set, cancellation is
        // refused.
        throw new IllegalArgumentException("Case can not be cancelled, work has begun");
      }

      // If timestamps 1160 and 1141 are both set, only timestamp 456 is set on the case
      if (CaseUtil.isTimestampSet(caseData.getLatestTimestamp("1160"))
          && CaseUtil.isTimestampSet(caseData.getLatestTimestamp("1141"))) {
        // When 1160 and 1141 are both set, only 456 is set, with no document, 1158 or 1161. So
        // rcvdSent stays false and a later failure still sends RCVD.
        caseHandlingService.setTimestamp(caseData, caseData.getLatestTimestamp("456"));
      } else {
        caseData = (BaseCaseData) caseHandlingService.setTimestamp(caseData, caseData.getLatestTimestamp("1158"));

        // Save document on the case
        CaseTimestampDocumentData document = new CaseTimestampDocumentData();
        // The document is tied to the 1158 timestamp set just above, so 1158 must be set first.
        document.setCaseTimestampId(caseData.getLatestTimestamp("1158").getCaseTimestampId());
        document.setCaseId(caseData.getCaseId());
        // The size is cast to int, so a file of 2 GiB or more would get a wrong size.
        document.setDocumentSize((int)rama.getFile().length());
        document.setDocumentBytes(rama.getFileBytes());
        document.setLinkName(rama.getFile().getName());
        document.setContentType("text/xml");
        caseHandlingService.updateOrCreateDocument(caseData, document);

        // After timestamp 1161 the RCVD counts as sent
        caseData = (BaseCaseData) caseHandlingService.setTimestamp(caseData, caseData.getLatestTimestamp("1161"));
        // A failure after this point, such as setting 456, skips the RCVD resend and only sends
        // CONF.
        rcvdSent = true;

        caseHandlingService.setTimestamp(caseData, caseData.getLatestTimestamp("456"));
      }
    } catch (IllegalArgumentException e) {
      // Validation refusals end here. The method returns normally after CONF is sent, so the
      // caller sees no exception unless sending fails.
      if (!rcvdSent) {
        // Send RCVD for the specified RAMA, which we have received but been unable to handle,
        // before the CONF signal
        ackNackServiceUtil.sendRCVDForRamaFile(rama.getZISU_DL_NOTIF());
      }

      ackNackServiceUtil.sendCONFForRAMAFile(rama.getZISU_DL_NOTIF(), e.getMessage());

    } catch (Exception e) {
      if (!rcvdSent) {
        // Send RCVD for the specified RAMA, which we have received but been unable to handle,
        // before the CONF signal
        ackNackServiceUtil.sendRCVDForRamaFile(rama.getZISU_DL_NOTIF());
      }
      // Other failures get the same RCVD-then-CONF answer, with the exception message as the CONF
      // text.
      ackNackServiceUtil.sendCONFForRAMAFile(rama.getZISU_DL_NOTIF(), e.getMessage());
    }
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
    // Every call looks up the home and creates a new service instance.
    CaseHandlingServiceHome home = (CaseHandlingServiceHome)EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class,
        "ejb/service/caseservice/CaseHandlingService");
    return home.create();
  }

}
