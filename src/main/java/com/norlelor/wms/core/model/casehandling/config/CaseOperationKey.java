/*
 * Key of sort order, sub-sort order and case operation id; equals and hashCode use all three, so
 * it works as a hash key.
 */
package com.norlelor.wms.core.model.casehandling.config;

public class CaseOperationKey
{
    private int sortOrder;
    private int subSortOrder;
    private long caseOperationId;

    public CaseOperationKey(int sortOrder, int subSortOrder, long caseOperationId) {
        this.sortOrder = sortOrder;
        this.subSortOrder = subSortOrder;
        this.caseOperationId = caseOperationId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getSubSortOrder() {
        return subSortOrder;
    }

    public long getCaseOperationId() {
        return caseOperationId;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final CaseOperationKey that = (CaseOperationKey) o;

        // All three fields must be equal; their order only decides which mismatch returns first.
        if (caseOperationId != that.caseOperationId)
            return false;
        if (sortOrder != that.sortOrder)
            return false;
        if (subSortOrder != that.subSortOrder)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = sortOrder;
        result = 31 * result + subSortOrder;
        // XOR of the id's high and low halves folds 64 bits into 32, as Long.hashCode does;
        // sortOrder 2, subSortOrder 3 and id 1 give (2*31+3)*31+1 = 2016.
        result = 31 * result + (int) (caseOperationId ^ (caseOperationId >>> 32));
        return result;
    }
}
