package com.lannezo.casehandling.data;

/**
 * Tells which parts of a case are read along with it.
 */
public interface GetCaseFilter {

    public boolean doGetTimestampList();

    public void setGetTimestampList(boolean getTimestampList);

    /**
     * Has effect only together with doGetTimestampList, since documents are read along with the
     * timestamp list.
     */
    public boolean doGetCaseDocuments();

    public void setGetCaseDocuments(boolean getCaseDocuments);

    /**
     * Switches every part on.
     */
    public void setGetAll();

    /**
     * Switches every part off.
     */
    public void setGetNone();
}
