package com.norlelor.wms.casehandling;

import com.norlelor.wms.casehandling.model.ErrandTimestampDocument;
import java.io.Serializable;
import java.util.List;

/**
 * The documents attached to the timestamps of an errand.
 */
public class ErrandTimestampDocumentList  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No default list: the getter returns null until one is set, unlike ErrandTimestampList, which
     * starts empty.
     */
    private List<ErrandTimestampDocument> timestampDocuments;

    public List<ErrandTimestampDocument> getTimestampDocuments() {
        return timestampDocuments;
    }

    public void setTimestampDocuments(List<ErrandTimestampDocument> timestampDocuments) {
        this.timestampDocuments = timestampDocuments;
    }

}
