package com.norlelor.wms.casehandling.service;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.casehandling.ErrandTimestampDocumentList;
import com.norlelor.wms.casehandling.model.Document;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampDocument;

/**
 * Documents attached to the timestamps of errands.
 */
public interface CaseHandlingTimestampDocumentService {

    ErrandTimestampDocumentList getTimestampDocuments(ErrandInfo errandInfo);

    Document getDocumentData(ErrandTimestampDocument document);

    /**
     * Only saving declares ApplicationException; the other methods throw no checked exception.
     */
    void saveDocumentToTimestamp(ErrandTimestampDocument document, byte[] content) throws ApplicationException;

    void deleteTimestampDocument(ErrandTimestampDocument document);

}
