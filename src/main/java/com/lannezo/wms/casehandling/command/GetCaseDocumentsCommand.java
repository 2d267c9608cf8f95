/*
 * Collects the documents attached to a case's timestamps: either every document of a case, or only
 * the one that matches a document id. When a document id is set, the case id is first resolved
 * from that document. The full case data then decides the path. Non-WMS case types read timestamps
 * and files through the older case service. WMS cases walk the timestamp list in the case data and
 * fetch each document through the newer service. Byte content is always set on the older path, but
 * on the WMS path only when loadDocuments is true.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseDocumentData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;

public class GetCaseDocumentsCommand extends WMSEJBCommandBase {

    private String errandId;
    private String documentId;

    public GetCaseDocumentsCommand setErrandId(String errandId) {
        this.errandId = errandId;
        return this;
    }

    /**
     * Affects the WMS path only; document size is computed there either way.
     */
    private boolean loadDocuments = false;

    /**
     * Returns the live result list. It is created once per command and myExecute never clears it,
     * so a second execution appends to the same list.
     */
    public Collection getDocumentList() {
        return documentList;
    }

    public GetCaseDocumentsCommand setLoadDocuments(boolean loadDocuments) {
        this.loadDocuments = loadDocuments;
        return this;
    }

    public GetCaseDocumentsCommand setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    //resultat
    private Collection documentList = new ArrayList();


    @Override
    protected void myExecute() throws ApplicationException {
        // At least one id is required. When both are set, the case id is overwritten by the case
        // that owns the document.
        if (StringUtil.isBlank(errandId) && StringUtil.isBlank(documentId)) {
            throw new ApplicationException("Error in GetCaseDocumentsCommand - errand id or document id must be set!!");
        }
        if (!StringUtil.isBlank(documentId)) {
            CaseDocumentBeanData documentBeanData = getCaseDocumentService().getDocumentByDocId(documentId);
            errandId = documentBeanData.getCaseId();
            // The older file service is consulted only when the document record carries no case
            // id.
            if (errandId == null) {
                errandId = getCaseServiceOld().getFile(documentId).getCaseId();
            }
        }
        BaseCaseData baseCaseData = getCaseService().getCaseDataAll(errandId);
        //dokument pa arende
        if (!WMSHandler.getInstance().isWMSCaseType(String.valueOf(baseCaseData.getCaseTypeId()))) {
            // Non-WMS case: timestamps come from the older service as TimeStampVO entries.
            TimeStampBeanData timestampData = getCaseServiceOld().getTimeStamp(errandId);
            Collection timestamps = timestampData.getTimeStampVec();
            Iterator i = timestamps.iterator();
            while (i.hasNext()) {
                TimeStampVO timeStampVO = (TimeStampVO) i.next();
                //dokument pa ts
                if (!StringUtil.isBlank(timeStampVO.getDocumentId())
                        && (StringUtil.isBlank(documentId) || documentId.equals(timeStampVO.getDocumentId()))) {
                    // Timestamps without a document are skipped. With a document id set, only the
                    // timestamp that holds that document produces an entry.
                    CaseTimestampDocumentData caseTimestampDocumentData = new CaseTimestampDocumentData();
                    caseTimestampDocumentData.setCaseTimestampId(timeStampVO.getCaseTimeStampId());
                    // timeStampVO is replaced by the file record, which is why the timestamp id
                    // was copied on the line before.
                    timeStampVO = getCaseServiceOld().getFile(timeStampVO.getDocumentId());
                    caseTimestampDocumentData.setDocumentId(timeStampVO.getDocumentId());
                    caseTimestampDocumentData.setLinkName(timeStampVO.getLinkName());
                    caseTimestampDocumentData.setDocumentBytes(timeStampVO.getDocument());
                    // The size is the length of the loaded byte array.
                    caseTimestampDocumentData.setDocumentSize(timeStampVO.getDocument().length);
                    caseTimestampDocumentData.setContentType(timeStampVO.getContentType());
                    caseTimestampDocumentData.setCaseId(errandId);
                    documentList.add(caseTimestampDocumentData);
                }
            }
        } else { //wms-arende
            if (baseCaseData != null) {
                Iterator i = baseCaseData.getTimestampList().iterator();
                while (i.hasNext()) {
                    TimestampData timestampData = (TimestampData) i.next();
                    // Timestamps whose document info list is null add nothing.
                    if (timestampData.getDocumentInfoList() != null) {
                        Iterator j = timestampData.getDocumentInfoList().iterator();
                        while (j.hasNext()) {
                            CaseTimestampDocumentData caseTimestampDocumentData = (CaseTimestampDocumentData) j.next();
                            if (!StringUtil.isBlank(documentId)
                                    && !documentId.equals(caseTimestampDocumentData.getDocumentId())) {
                                // With a document id set, every other document is skipped; without
                                // one, every document on every timestamp is kept.
                                continue;
                            }
                            // The entries added to the result are the case data's own
                            // CaseTimestampDocumentData objects, changed in place. The document is
                            // fetched here to get its size and, optionally, its bytes.
                            DocumentData documentData = new CaseDocumentData();
                            documentData.setDocumentId(caseTimestampDocumentData.getDocumentId());
                            documentData = getCaseService().getDocument(baseCaseData, documentData);
                            caseTimestampDocumentData.setDocumentSize(documentData.getDocumentBytes().length);
                            // The case id is filled in only when blank, so a value already set is
                            // kept.
                            if (StringUtil.isBlank(caseTimestampDocumentData.getCaseId())) {
                                caseTimestampDocumentData.setCaseId(baseCaseData.getCaseId());
                            }
                            if (loadDocuments) {
                                caseTimestampDocumentData.setDocumentBytes(documentData.getDocumentBytes());
                            }
                            documentList.add(caseTimestampDocumentData);
                        }
                    }
                }

            }
        }
    }
}
