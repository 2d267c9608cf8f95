package com.lannezo.wms.performer.rulehandling.workorder.rules;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;

/**
 * Performer rule implementation
 *
 */
public class WOPerfRuleUseDBValuesEvenIfSet implements WOPerfRule {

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
    * This rule uses the the list and unit id set in the database  taken from the rule table regardless
    * of any other values in the case being worked with.
    */
    public PerformersComposite applyRule(BaseCaseData caseData, java.util.List performerList, String performerUnitId, String woCaseId)
            throws ApplicationException {
        PerformersComposite pc = new PerformersComposite();
        // Each value starts from the input and is replaced by the table value only when that value
        // is non-blank or non-empty. An empty table entry therefore never clears the input.
        pc.setPerformerUnitId(performerUnitId);
        if (!StringUtil.isBlank(defaultPerformerId))
            pc.setPerformerUnitId(defaultPerformerId);
        pc.setPerformerList(performerList);
        // The table list is stored without copying, so callers changing the result change this
        // rule's list.
        if (performerListFromTable != null && performerListFromTable.size() > 0) {
            pc.setPerformerList(performerListFromTable);
        }
        return pc;
    }
}
