/*
 * Single-string key for a case type id, with value equality so that distinct instances holding the
 * same id match as map keys.
 */
package com.norlelor.wms.core.model.casehandling.config;

public class CaseTypeKey
{
    private String caseTypeId;

    public CaseTypeKey(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getCaseTypeId()
    {
        return caseTypeId;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final CaseTypeKey that = (CaseTypeKey) o;

        if (caseTypeId != null ? !caseTypeId.equals(that.caseTypeId) : that.caseTypeId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same as the wrapped string, or 0 for null, matching equals, which treats two
        // nulls as equal.
        return caseTypeId != null ? caseTypeId.hashCode() : 0;
    }
}
