/*
 * Contract that every performer rule implements. A rule is configured with a performer list from
 * the table and a default performer id. applyRule then takes a case, the current performer list,
 * the unit id and the work order case id, and returns the resulting PerformersComposite.
 */
package com.lannezo.wms.performer.rulehandling.workorder.rules;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;

/**
 * This interface defines th ebase for all rule implementations
 */

public interface WOPerfRule {
    java.util.List getPerformerListFromTable();

    void setPerformerListFromTable(java.util.List performerListFromTable);

    String getDefaultPerformerId();

    void setDefaultPerformerId(String defaultPerformerId);

    PerformersComposite applyRule(BaseCaseData caseData, java.util.List performerList, String performerUnitId, String woCaseId) throws ApplicationException;
}
