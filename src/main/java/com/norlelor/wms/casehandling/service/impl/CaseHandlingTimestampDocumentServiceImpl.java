package com.norlelor.wms.casehandling.service.impl;

import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.command.CommandUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.command.SaveDocumentsOnTimestampCommand;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.data.document.EmailDocumentData;
import com.norlelor.wms.casehandling.ErrandTimestampDocumentList;
import com.norlelor.wms.casehandling.model.Document;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampDocument;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.service.CaseHandlingTimestampDocumentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

/**
 * The documents on the timestamps of errands, stored as the first engine stores them
 * (WMS_CASE_TIMESTAMP_DOC and the document store), saved through SaveDocumentsOnTimestampCommand.
 */
@Singleton
public class CaseHandlingTimestampDocumentServiceImpl implements CaseHandlingTimestampDocumentService {

    /**
     * Lists every document on the errand's timestamps, read from the case engine's own timestamp
     * list. Each document gets the timestamp entry of the same id from the errand's timestamp
     * list, not the one read here.
     */
    public ErrandTimestampDocumentList getTimestampDocuments(ErrandInfo errandInfo) {
        try {
            WMSCaseDatabaseHandler db = db();
            BaseCaseData caseData = db.getBaseCaseData(String.valueOf(errandInfo.getId()));
            List<ErrandTimestampDocument> documents = new ArrayList<ErrandTimestampDocument>();
            for (Iterator<?> it = db.getTimestampList(caseData, true).iterator(); it.hasNext();) {
                TimestampData timestamp = (TimestampData) it.next();
                // A timestamp without a document list has no documents and adds nothing.
                if (timestamp.getDocumentInfoList() == null) {
                    continue;
                }
                for (Object info : timestamp.getDocumentInfoList()) {
                    CaseTimestampDocumentData data = (CaseTimestampDocumentData) info;
                    ErrandTimestampDocument document = new ErrandTimestampDocument();
                    // The engine keeps the document id as a string. Long.valueOf throws
                    // NumberFormatException if it is not numeric.
                    document.setFileId(Long.valueOf(data.getDocumentId()));
                    document.setDocumentName(data.getLinkName());
                    document.setMimeType(data.getContentType());
                    document.setUserName(data.getUploaderSign());
                    document.setTimestampInfo(errandInfo.getErrandTimestampList().getTimestamp(Long.valueOf(timestamp.getCaseTimestampId())));
                    documents.add(document);
                }
            }
            ErrandTimestampDocumentList list = new ErrandTimestampDocumentList();
            list.setTimestampDocuments(documents);
            return list;
        } catch (ApplicationException e) {
            // ApplicationException is checked, so it is rethrown unchecked here and in the other
            // readers.
            throw new IllegalStateException("Cannot read the documents of errand " + errandInfo.getId(), e);
        }
    }

    public Document getDocumentData(ErrandTimestampDocument document) {
        try {
            DocumentData data = db().getDocument(String.valueOf(document.getFileId()));
            Document result = new Document();
            result.setDocumentName(data.getLinkName());
            result.setMimeType(data.getContentType());
            result.setContent(data.getDocumentBytes());
            return result;
        } catch (ApplicationException e) {
            throw new IllegalStateException("Cannot read document " + document.getFileId(), e);
        }
    }

    /**
     * Attaches the content to the document's timestamp (the timestamp is not set).
     */
    public void saveDocumentToTimestamp(ErrandTimestampDocument document, byte[] content) throws ApplicationException {
        // The document's timestamp info must be a TimestampInfo, since only that carries the case
        // id; anything else fails with ClassCastException.
        BaseCaseData caseData = db().getBaseCaseData(String.valueOf(((TimestampInfo) document.getTimestampInfo()).getCaseId()));
        EmailDocumentData data = new EmailDocumentData();
        data.setName(document.getDocumentName());
        data.setContent(content);
        // The command is created for the uploader, and the same name is written as the signature.
        SaveDocumentsOnTimestampCommand command = (SaveDocumentsOnTimestampCommand) CommandUtil.getCommand(SaveDocumentsOnTimestampCommand.class,
                document.getUserName());
        command.setCaseId(caseData.getCaseId());
        // False leaves the existing timestamp as it is and only adds the attachment to it.
        command.setSetTimestamp(false);
        command.setAttachments(new EmailDocumentData[] { data });
        // The target timestamp is looked up again in the case's stored list by the id of the
        // document's timestamp.
        command.setTimestampData(db().getTimestampList(caseData, false).getTimestamp(document.getTimestampInfo().getId()));
        command.setSignature(document.getUserName());
        command.setMimeType(document.getMimeType());
        command.execute();
    }

    /**
     * Only the timestamp id and the document id are filled in, so that pair alone tells the
     * handler which link to remove.
     */
    public void deleteTimestampDocument(ErrandTimestampDocument document) {
        CaseTimestampDocumentData data = new CaseTimestampDocumentData();
        data.setCaseTimestampId(document.getTimestampInfo().getId());
        data.setDocumentId(String.valueOf(document.getFileId()));
        try {
            db().removeCaseTimestampDocument(data);
        } catch (ApplicationException e) {
            throw new IllegalStateException("Cannot remove document " + document.getFileId(), e);
        }
    }

    /**
     * Each call asks the factory for a handler, so the methods share no handler between calls.
     */
    private static WMSCaseDatabaseHandler db() throws ApplicationException {
        return WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
    }

}
