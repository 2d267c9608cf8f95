package com.lannezo.casehandling.data;

import java.util.Map;

/**
 * The least a case has to offer the case handling: its identity, its type and status, the
 * cases it is related to, and a record of the fields changed since the case was read, so only
 * those need to be written back.
 */
public interface SimpleCaseData {

    /**
     * A blank case id makes _updateOrCreateCase create the case instead of updating it.
     */
    public String getCaseId();

    public void setCaseId(String caseId);

    public String getCaseTypeId();

    public void setCaseTypeId(String caseTypeId);

    /**
     * Whether the case is of the given case type.
     */
    public boolean isCaseType(int caseTypeId);

    public String getStatus();

    public void setStatus(String status);

    /**
     * A user of an outside system on whose behalf the case is handled.
     */
    public String getExternalUser();

    public void setExternalUser(String externalUser);

    /**
     * Whether any field has been changed since trackChangedFields was called.
     */
    public boolean hasChanged();

    /**
     * The changed fields keyed by field (column) name, with their new values.
     */
    public Map getChangedFields();

    /**
     * Starts recording changes from now on, forgetting the ones recorded before.
     */
    public void trackChangedFields();

    /**
     * When false, _updateCase writes the whole case and then starts tracking; when true, it writes
     * only the changed fields.
     */
    public boolean trackingEnabled();

    public void clearChangedFieldsFlag(String fieldName);

    /**
     * A related case that is already in memory, by its case id, or null.
     */
    public SimpleCaseData getRelatedCase(String caseId);

    public void addRelatedCase(SimpleCaseData relatedCase);

    public void clearRelatedCases();

    /**
     * The filter the case was read with, or null when it was not read through the case handling.
     */
    public GetCaseFilter _getReadByFilter();

    /**
     * _getCaseData sets this to the filter it used, an empty one when none was given.
     */
    public void _setReadByFilter(GetCaseFilter readByFilter);
}
