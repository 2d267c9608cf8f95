/*
 * Imports XML notification files from the AVME_CONF folder under the configured batch import
 * directory. getData parses each plain file into an AVME_CONF that remembers its source file,
 * moving unparsable files straight to the error folder. handleSingleEntry finds the matching case
 * by the notification number, sets its timestamps and attaches the file to the case as an XML
 * document. The base class then moves each processed file to the archive or error folder.
 */
package com.norlelor.wms.ext.customer.eon.batch.job;

import com.norlelor.config.SocketCloser;
import com.norlelor.util.FileUtility;
import com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.AVME_CONF;
import com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.ZISU_DL_NOTIF;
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
 * This class is responsible for importing AVME_CONF files.
 */
public class ImportAVME_CONFBatchJob extends FileFolderBatchJobBase<AVME_CONF> {
    private static final BaseLogHandler log = BaseLogHandler.getInstance(ImportRAMABatchJob.class);

    public ImportAVME_CONFBatchJob() {
        // With an import directory of "/data" this yields "/data/in/AVME_CONF/archive/"; the
        // trailing slash is needed because file names are appended directly.
        archivePath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/AVME_CONF/archive/";
        errorPath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/AVME_CONF/error/";
    }


    @Override
    public Collection<AVME_CONF> getData() throws Exception {

        String path = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/AVME_CONF/";
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or is not a directory; both cases,
        // like an empty folder, give an empty batch.
        if (files == null || files.length == 0) {
            return Collections.emptyList();
        }
        Collection<AVME_CONF> imports = new ArrayList<AVME_CONF>();
        for (File aFile : files) {
            // Skips the archive and error subfolders, which sit inside the scanned folder, along
            // with any other directory.
            if(aFile.isDirectory()) {
                continue;
            }
            FileReader fileReader = new FileReader(aFile);
            try {
                AVME_CONF avme_conf = new AVME_CONF();
                avme_conf.setFile(aFile);
                avme_conf.setZISU_DL_NOTIF((ZISU_DL_NOTIF) Unmarshaller.unmarshal(ZISU_DL_NOTIF.class, fileReader));
                imports.add(avme_conf);
            } catch (Throwable e) {
                log.info("Failed to import file: " + aFile, e);
                super.logError("Error while parsing incoming file: " + aFile.getName() + "Error: " + e.getMessage());
                String errorFilePath = errorPath + aFile.getName();
                File errorFile = new File(errorFilePath);
                FileUtility.move(aFile, errorFile);
            } finally {
                // Closes the reader whether parsing succeeded or not.
                SocketCloser.close(fileReader);
            }
        }
        return imports;
    }


    @Override
    public void handleSingleEntry(AVME_CONF o) throws Exception {
        // attach xml to notification
        BaseCaseData caseData = null;
        
        try {
            // The notification number comes from the IDoc header; a lookup failure is written to
            // the job's error log and rethrown so this entry fails.
            caseData = JobUtil.getCaseBeanDataByQMNUM(o.getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().getQMNUM(),
                                                      retrieveCaseService());
        } catch (IllegalArgumentException iae) {
            super.logError(iae.getMessage());
            throw iae;
        }
        // when timestamp 1142 has a date, set timestamp 25 as well
        if(caseData.getTimestampList().getLatestTimestampOfType("1142") != null && caseData.getTimestampList().getLatestTimestampOfType("1142").getTimestampDate() != null) {
            // caseData is reassigned, like the next call, so the 1157 timestamp is set on the
            // case as updated here.
            caseData = (BaseCaseData) retrieveCaseService().setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("25"));
            
        }
        // The 1157 timestamp is read again below from the case returned here, so its id is the one
        // this update stored.
        caseData = (BaseCaseData) retrieveCaseService().setTimestamp(caseData,
                                                                     caseData.getTimestampList().getLatestTimestampOfType("1157"));

        // Links the raw file bytes to the case and to its latest 1157 timestamp, under the source
        // file's name.
        CaseTimestampDocumentData data = new CaseTimestampDocumentData();
        data.setCaseTimestampId(caseData.getTimestampList().getLatestTimestampOfType("1157").getCaseTimestampId());
        data.setCaseId(caseData.getCaseId());
        data.setDocumentSize((int) o.getFile().length());
        data.setDocumentBytes(o.getFileBytes());
        data.setLinkName(o.getFile().getName());
        data.setContentType("text/xml");
                
        retrieveCaseService().updateOrCreateDocument(caseData, data);

    }

    /**
     * Looks up the home and creates a new service on every call, so one entry makes three or four
     * lookups depending on the 1142 check.
     */
    protected CaseHandlingService retrieveCaseService() throws HomeFactoryException, CreateException,
            RemoteException {
        CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
                CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
        return home.create();
    }

}
