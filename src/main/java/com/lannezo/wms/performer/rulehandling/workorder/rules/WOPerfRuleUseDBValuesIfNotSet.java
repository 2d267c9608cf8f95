/*
 * Rule that fills in the configured values only where nothing is set. The default performer id
 * becomes the unit id when both the case's unit and the incoming unit id are blank. The table list
 * replaces the incoming list only when that list is empty. Otherwise the incoming values are
 * returned as given.
 */
package com.lannezo.wms.performer.rulehandling.workorder.rules;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;

/**
 * Performer rule implementation
 *
 */
public class WOPerfRuleUseDBValuesIfNotSet implements WOPerfRule {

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
    * The rule overrides the performer unit id and list if they have not been set in the case or if not passed in to applyRule().
    */
    public PerformersComposite applyRule(BaseCaseData caseData, java.util.List performerList, String performerUnitId, String woCaseId)
            throws ApplicationException {
        PerformersComposite pc = new PerformersComposite();
        pc.setPerformerUnitId(performerUnitId);

        // Both must be blank. For example, a case with no unit but an incoming id "X" keeps "X".
        // If the configured default is itself "", the result is "".
        if (StringUtil.isBlank(caseData.getPerformerUnitId()) && StringUtil.isBlank(performerUnitId)) {
            pc.setPerformerUnitId(defaultPerformerId);
        }
        pc.setPerformerList(performerList);
        // performerList must not be null, since size is called on it. A null table list leaves the
        // empty incoming list in place.
        if (performerList.size() == 0 && performerListFromTable != null) {
            pc.setPerformerList(performerListFromTable);
        }
        return pc;
    }
}
