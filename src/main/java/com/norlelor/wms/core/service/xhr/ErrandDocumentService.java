/*
 * Remote EJB view that stores, lists, reads and removes documents tied to errand timestamps.
 */
package com.norlelor.wms.core.service.xhr;

import com.norlelor.wms.casehandling.model.Document;
import com.norlelor.wms.casehandling.model.ErrandTimestampDocument;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface ErrandDocumentService {
    /**
     * The file content goes in as a raw byte array; this is the only method here that declares
     * ApplicationException.
     */
    void saveDocumentToTimestamp(Long errandId, ErrandTimestampDocument errandTimestampDocument, byte[] data)
            throws ApplicationException;

    Document getDocumentData(ErrandTimestampDocument errandTimestampDocument);

    /**
     * Narrows the errand's documents to the given timestamp ids.
     */
    List<ErrandTimestampDocument> getTimestampDocuments(Long errandId,
                                                        List<Integer> timestampIds);

    void removeDocument(Long documentId);
}
