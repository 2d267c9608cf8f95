package com.norlelor.wms.ext.psl.model.article;

import java.io.Serializable;

/**
 * Key for {@link ArticleWOConfig} POJO class.
 */
public class ArticleWOConfigKey implements Serializable {

    // Case type ID
    private Integer caseTypeId;

    // Work order type ID
    private Integer workOrderTypeId;
    
    // Timestamp ID
    private Integer timestampId;
    
    /**
     * Creates new instance of {@link ArticleWOConfigKey}.
     */
    public ArticleWOConfigKey() {
    }

    /**
     * Creates new instance of {@link ArticleWOConfigKey}.
     * @param caseTypeId Case type ID
     * @param workOrderTypeId Work order type ID
     * @param timestampName ID of the timestamp
     */
    public ArticleWOConfigKey(Integer caseTypeId, Integer workOrderTypeId, Integer timestampName) {
        this.workOrderTypeId = workOrderTypeId;
        this.caseTypeId = caseTypeId;
        this.timestampId = timestampName;
    }

    /**
     * @return Work order type ID
     */
    public Integer getWorkOrderTypeId() {
        return workOrderTypeId;
    }

    /**
     * @param workOrderTypeId Work order type ID
     */
    public void setWorkOrderTypeId(Integer workOrderTypeId) {
        this.workOrderTypeId = workOrderTypeId;
    }

    /**
     * @return Case type ID
     */
    public Integer getCaseTypeId() {
        return caseTypeId;
    }

    /**
     * @param caseTypeId Case type ID
     */
    public void setCaseTypeId(Integer caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    /**
     * @return ID of the timestamp
     */
    public Integer getTimestampId() {
        return timestampId;
    }

    /**
     * @param timestampName ID of the timestamp
     */
    public void setTimestampId(Integer timestampName) {
        this.timestampId = timestampName;
    }

    /**
     * All three fields must be non-null on this object, or equals throws NullPointerException; a
     * null field on the other key simply gives false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj instanceof ArticleWOConfigKey) {
            ArticleWOConfigKey temp = (ArticleWOConfigKey) obj;
            // The timestamp is compared here but left out of hashCode, which stays consistent
            // because equal keys always share the case and work order type.
            if (caseTypeId.equals(temp.getCaseTypeId()) && workOrderTypeId.equals(temp.getWorkOrderTypeId())
                    && getTimestampId().equals(temp.getTimestampId())) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // XOR can collide; for example, case type 1 with work order type 2 and case type 2 with
        // work order type 1 both hash to 3. A null ID throws NullPointerException.
        return caseTypeId.intValue() ^ workOrderTypeId.intValue();
    }

}
