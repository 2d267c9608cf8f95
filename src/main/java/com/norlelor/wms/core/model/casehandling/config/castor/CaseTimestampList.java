package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class CaseTimestampList: the timestamps of a case type or template.
 */
@SuppressWarnings("serial")
public class CaseTimestampList implements java.io.Serializable {

    private java.util.ArrayList _caseTimestampList;

    public CaseTimestampList() {
        super();
        // The list is never null after construction, so getCaseTimestamp gives an empty array
        // rather than null.
        _caseTimestampList = new java.util.ArrayList();
    }

    public void addCaseTimestamp(final CaseTimestamp vCaseTimestamp) {
        _caseTimestampList.add(vCaseTimestamp);
    }

    public CaseTimestamp[] getCaseTimestamp() {
        // Returns a new array on each call; changing that array does not change the list.
        return (CaseTimestamp[]) _caseTimestampList.toArray(new CaseTimestamp[_caseTimestampList.size()]);
    }

    public boolean removeCaseTimestamp(final CaseTimestamp vCaseTimestamp) {
        // Removes only the first match, and returns true if one was removed.
        return _caseTimestampList.remove(vCaseTimestamp);
    }
}
