package com.lannezo.casehandling.data;

/**
 * Base for the case filters of an installation: tells the parts of the filter by name.
 */
public abstract class BaseGetCaseFilter implements GetCaseFilter {

    /**
     * Lists only the timestamp list and case documents switches, under the concrete class name.
     */
    public String toString() {
        return getClass().getName() + "{timestampList: " + doGetTimestampList()
                + ", caseDocuments: " + doGetCaseDocuments() + "}";
    }
}
