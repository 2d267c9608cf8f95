/*
 * Key made of a case type id and a timestamp id, both strings; equals and hashCode tolerate null,
 * so either part may be null and still match another null.
 */
package com.norlelor.wms.core.model.casehandling.config;

public class CaseTimestampKey
{
    private String caseTypeId;

    private String timestampId;

    public CaseTimestampKey(String caseTypeId, String timestampId) {
        this.caseTypeId = caseTypeId;
        this.timestampId = timestampId;
    }

    public String getCaseTypeId()
    {
        return caseTypeId;
    }

    public String getTimestampId()
    {
        return timestampId;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final CaseTimestampKey that = (CaseTimestampKey) o;

        // Null-safe comparison: two nulls count as equal, while a null and a non-null do not.
        if (caseTypeId != null ? !caseTypeId.equals(that.caseTypeId) : that.caseTypeId != null)
            return false;
        if (timestampId != null ? !timestampId.equals(that.timestampId) : that.timestampId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Null parts hash as 0; for example, both null gives 31*0+0 = 0.
        int result = caseTypeId != null ? caseTypeId.hashCode() : 0;
        result = 31 * result + (timestampId != null ? timestampId.hashCode() : 0);
        return result;
    }
}
