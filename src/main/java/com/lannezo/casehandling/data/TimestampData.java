package com.lannezo.casehandling.data;

import java.util.Date;
import java.util.List;

/**
 * One timestamp of a case. A case carries a list of them (TimestampList); setting a timestamp,
 * i.e. giving it a date and a signature, is what drives the case forward and runs the case
 * operations configured for it.
 *
 * A timestamp is identified in the database by its caseTimestampId. Before it has been stored
 * the id is empty or a temporary one starting with "-1", and the timestamp is then found by
 * case id, timestamp id and sequence. The sequence tells several occurrences of the same
 * timestamp id on one case apart; the occurrence with the highest sequence is the latest.
 */
public interface TimestampData {

    /**
     * Both BaseCaseServiceHandler.isStored and TimestampList.isStoredId test this id the same way,
     * so the two must change together.
     */
    public String getCaseTimestampId();

    public void setCaseTimestampId(String caseTimestampId);

    public String getCaseId();

    public void setCaseId(String caseId);

    /**
     * The type of the timestamp, e.g. "1" created, "2" received, "25" closed.
     */
    public String getTimestampId();

    public void setTimestampId(String timestampId);

    /**
     * The handler gives a new occurrence one above the latest, e.g. a latest sequence of 2 gives
     * 3.
     */
    public int getSequence();

    public void setSequence(int sequence);

    /**
     * The date the timestamp was set; null while it is not set.
     */
    public Date getTimestampDate();

    /**
     * Setting a date stores nothing by itself; _updateTimestampFromNewTx compares it with the
     * stored date to decide between set and clear.
     */
    public void setTimestampDate(Date timestampDate);

    /**
     * The user who set the timestamp.
     */
    public String getTimestampSignature();

    /**
     * _clearTimestamp sets this to an empty string, not to null.
     */
    public void setTimestampSignature(String timestampSignature);

    public int getSortOrder();

    public void setSortOrder(int sortOrder);

    public boolean isHidden();

    public void setHidden(boolean hidden);

    /**
     * Whether setting or clearing the timestamp runs the operations configured for it.
     */
    public boolean isEnabledBusinessLogic();

    /**
     * Operations run only when this is true and ignoreOperations is false.
     */
    public void setEnabledBusinessLogic(boolean enabledBusinessLogic);

    public boolean isEnabledGUI();

    public void setEnabledGUI(boolean enabledGUI);

    public boolean isEnabledSignatureChange();

    public void setEnabledSignatureChange(boolean enabledSignatureChange);

    public boolean isEnabledClearTimestamp();

    public void setEnabledClearTimestamp(boolean enabledClearTimestamp);

    /**
     * _setTimestampList clears a stored date only when this is true; a timestamp without a date
     * that is not marked cleared keeps its stored date.
     */
    public boolean isCleared();

    public void setCleared(boolean cleared);

    public String getComment();

    public void setComment(String comment);

    /**
     * Ids of the timestamps that must be set before this one may be set.
     */
    public String[] getDependentTimestamps();

    public void setDependentTimestamps(String[] dependentTimestamps);

    /**
     * The dependent timestamp ids joined with commas.
     */
    public String getDependentTimestampIds();

    /**
     * The names of the dependent timestamps joined with commas, in the order of their ids.
     */
    public String getDependentTimestampNames();

    /**
     * Ids of the timestamps that must not be set when this one is set.
     */
    public String[] getProhibitedDependentTimestamps();

    public void setProhibitedDependentTimestamps(String[] prohibitedDependentTimestamps);

    /**
     * Documents attached to the timestamp (TimestampDocumentData); null when not read.
     */
    public List getDocumentInfoList();

    public void setDocumentInfoList(List documentInfoList);

    public String getHeader();

    public void setHeader(String header);

    public String getGroupId();

    public void setGroupId(String groupId);

    public String getGroupName();

    public void setGroupName(String groupName);

    /**
     * The case timestamp id of the timestamp this one was created under.
     */
    public String getParentCaseTimestampId();

    public void setParentCaseTimestampId(String parentCaseTimestampId);

    /**
     * When true, setting or clearing the timestamp does not run its operations.
     */
    public boolean ignoreOperations();

    public void setIgnoreOperations(boolean ignoreOperations);

    /**
     * When true, the operations of the timestamp are run in a transaction of their own.
     */
    public boolean isRunOperationsInNewtransation();

    public void setRunOperationsInNewtransation(boolean runOperationsInNewTransaction);

    /**
     * When true, the timestamp itself is stored in a transaction of its own.
     */
    public boolean updateTimestampInNewTransaction();

    public void setUpdateTimestampInNewTransaction(boolean updateTimestampInNewTransaction);
}
