/*
 * Rule that changes nothing: applyRule returns a new composite holding exactly the list and unit
 * id it was given. It ignores the case data, the work order case id, the table list and the
 * default performer id. The configured values can be stored and read through the accessors, but
 * the rule itself never uses them.
 */
package com.lannezo.wms.performer.rulehandling.workorder.rules;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;

/**
 * Performer rule implementation.
 *
 */
public class WOPerfRuleTrafoChangeInstallation implements WOPerfRule {

    private java.util.List performerListFromTable = null;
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
    * Passes the list and unit id taken from the rule table through unchanged.
    */
    public PerformersComposite applyRule(BaseCaseData caseData, java.util.List performerList, String performerUnitId, String woCaseId) throws ApplicationException {

        // The same list object is placed in the composite, so later changes through the composite
        // reach the caller's list.
        PerformersComposite pc = new PerformersComposite();
        pc.setPerformerList(performerList);
        pc.setPerformerUnitId(performerUnitId);
        return pc;
    }
}
