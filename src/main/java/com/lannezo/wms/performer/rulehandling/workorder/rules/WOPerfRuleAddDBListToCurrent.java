/*
 * Rule that appends the configured table list to the caller's performer list and passes the
 * caller's unit id through unchanged. The case data and the work order case id are ignored.
 */
package com.lannezo.wms.performer.rulehandling.workorder.rules;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;

/**
 * Performer rule implementation
 *
 */
public class WOPerfRuleAddDBListToCurrent implements WOPerfRule {
    public java.util.List performerListFromTable = null;
    private String defaultPerformerId = "";

    public java.util.List getPerformerListFromTable() {
        return performerListFromTable;
    }

    public void setPerformerListFromTable(java.util.List performerListFromTable) {
        this.performerListFromTable = performerListFromTable;
    }

    public String getDefaultPerformerId() {
        return defaultPerformerId;
    }

    public void setDefaultPerformerId(String defaultPerformerId) {
        this.defaultPerformerId = defaultPerformerId;
    }

    /*
    * This rule adds the list of performer ids set in the database to the current list
    * taken from the rule table.
    */
    public PerformersComposite applyRule(BaseCaseData caseData, java.util.List performerList, String performerUnitId, String woCaseId) throws ApplicationException {
        PerformersComposite pc = new PerformersComposite();
        pc.setPerformerUnitId(performerUnitId);
        // The caller's list is changed in place with addAll, and that same list object is put in
        // the composite, so the caller sees the appended entries too. Duplicates are not filtered
        // out. If either list is null, nothing is added.
        if (performerList != null && performerListFromTable != null) {
            performerList.addAll(performerListFromTable);
        }
        pc.setPerformerList(performerList);
        return pc;
    }
}
