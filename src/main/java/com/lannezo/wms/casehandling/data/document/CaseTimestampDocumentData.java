/*
 * Extends the case document with links to case timestamps, stored as a subclass row of the same
 * table. The discriminator value "CaseTimestampDocumentData" tells these rows apart from plain
 * case documents.
 */
package com.lannezo.wms.casehandling.data.document;

import com.lannezo.casehandling.data.TimestampDocumentData;

/**
 * @hibernate.subclass
 * discriminator-value = "CaseTimestampDocumentData"
 * lazy="false"
 */
public class CaseTimestampDocumentData extends CaseDocumentData implements TimestampDocumentData {

    /**
     * Mapped to column CaseTimeStampId through the getter tag.
     */
    protected String caseTimestampId;
    /**
     * Backs the property newCaseTimestampId, which is mapped to column NewCaseTimeStampId. The
     * field name omits the "Id" suffix.
     */
    protected String newCaseTimestamp;

    /**
     * @hibernate.property
     * column = "NewCaseTimeStampId"
     * @return
     */
    public String getNewCaseTimestampId() {
        return newCaseTimestamp;
    }

    public void setNewCaseTimestampId(String newCaseTimestamp) {
        this.newCaseTimestamp = newCaseTimestamp;
    }

    /**
     * @see com.lannezo.casehandling.data.TimestampDocumentData#getCaseTimestampId()
     * @return
     * @hibernate.property
     * column = "CaseTimeStampId"
     
     */
    public String getCaseTimestampId() {
        return caseTimestampId;
    }

    /**
     * @see com.lannezo.casehandling.data.TimestampDocumentData#setCaseTimestampId(java.lang.String)
     * @param caseTimestampId
     */
    public void setCaseTimestampId(String caseTimestampId) {
        this.caseTimestampId = caseTimestampId;
    }

}
