package com.norlelor.wms.core.model.casehandling.config;

import java.io.Serializable;

/**
 * Key of a case operation cache entry: case type and event.
 */
public class CaseEventKey  implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String caseTypeId;
    private final String event;

    /**
     * Either part may be null, and two nulls in the same place compare equal. The fields are
     * final, so the hash stays fixed while the key sits in a map.
     */
    public CaseEventKey(String caseTypeId, String event) {
        this.caseTypeId = caseTypeId;
        this.event = event;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CaseEventKey)) {
            return false;
        }
        CaseEventKey other = (CaseEventKey) obj;
        return (caseTypeId == null ? other.caseTypeId == null : caseTypeId.equals(other.caseTypeId))
                && (event == null ? other.event == null : event.equals(other.event));
    }

    @Override
    public int hashCode() {
        // Computed as 31 * hash(caseTypeId) + hash(event), with null counting as 0. Swapping the
        // two values usually changes the hash.
        return (caseTypeId == null ? 0 : caseTypeId.hashCode()) * 31 + (event == null ? 0 : event.hashCode());
    }

    @Override
    public String toString() {
        return caseTypeId + "/" + event;
    }

}
