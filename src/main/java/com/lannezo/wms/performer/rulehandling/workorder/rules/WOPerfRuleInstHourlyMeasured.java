/*
 * Rule that replaces the result with the configured default performer in two conditions. The case
 * must have installation info that CaseUtil.isInstallationHourly accepts. Its case type, case
 * reason and work order case type must also form one of a fixed set of combinations. When both
 * hold, the unit id is set to the default and the list holds that one performer, fetched from the
 * performer unit cache. Every other case gets back the incoming list and unit id unchanged.
 */
package com.lannezo.wms.performer.rulehandling.workorder.rules;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.performer.cache.PerformerUnitCacheLoader;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;

/**
 * Performer rule implementation
 *
 */
public class WOPerfRuleInstHourlyMeasured implements WOPerfRule {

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

    /**
     * Checks the case type, work order case type and case reason against a fixed table of
     * combinations. Some entries match on the two type ids alone, while others also need a
     * specific reason. For example, caseTypeId "160" with woCaseTypeId "175" matches only when
     * caseReasonId is "1", while "180" with "175" matches for any reason. caseTypeId and
     * woCaseTypeId must not be null, since equals is called on them, but caseReasonId may be null.
     */
    private boolean isCaseReason(String caseTypeId, String caseReasonId, String woCaseTypeId) {
        boolean ret = false;
        if (caseTypeId.equals("180") && woCaseTypeId.equals("175")) ret = true;
        if (caseTypeId.equals("168") && woCaseTypeId.equals("175")) ret = true;
        if (caseTypeId.equals("160") && woCaseTypeId.equals("175") && "1".equals(caseReasonId)) ret = true;
        if (caseTypeId.equals("170") && woCaseTypeId.equals("175") && "20".equals(caseReasonId)) ret = true;
        if (caseTypeId.equals("168") && woCaseTypeId.equals("177") && "6".equals(caseReasonId)) ret = true;
        if (caseTypeId.equals("209") && woCaseTypeId.equals("177")) ret = true;
        if (caseTypeId.equals("168") && woCaseTypeId.equals("177") && "8".equals(caseReasonId)) ret = true;
        if (caseTypeId.equals("172") && woCaseTypeId.equals("177") && "13".equals(caseReasonId)) ret = true;
        if (caseTypeId.equals("157") && woCaseTypeId.equals("151")) ret = true;
        return ret;
    }

    /*
    * Should be used to override the list and unit id taken from the rule table if the case being worked with
    * inherits from BaseCaseData and fulfills the requirements of CaseUtil.isInstallationHourly(caseData).
    */
    public PerformersComposite applyRule(BaseCaseData caseData, java.util.List performerList, String performerUnitId, String woCaseId) throws ApplicationException {
        PerformersComposite pc = new PerformersComposite();
        if (caseData.getInstallationInfo() != null && (CaseUtil.isInstallationHourly(caseData))) {
            // The woCaseId argument is passed in as the work order case type id for the table
            // lookup.
            if (this.isCaseReason(caseData.getCaseTypeId(), caseData.getCaseReasonId(), woCaseId)) {
                pc = new PerformersComposite();
                pc.setPerformerUnitId(this.defaultPerformerId);
                ListBoxBeanData perf = (ListBoxBeanData) Cache.getInstance().getCachedItem(PerformerUnitCacheLoader.class, this.defaultPerformerId);
                // A new single-entry list is built here, so the caller's list is not changed on
                // this path.
                java.util.List perfList = new java.util.ArrayList();
                perfList.add(perf);
                pc.setPerformerList(perfList);
            } else {
                pc.setPerformerList(performerList);
                pc.setPerformerUnitId(performerUnitId);
            }
        } else {
            pc.setPerformerList(performerList);
            pc.setPerformerUnitId(performerUnitId);
        }
        return pc;
    }
}
