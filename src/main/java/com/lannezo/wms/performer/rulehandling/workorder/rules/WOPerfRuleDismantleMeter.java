/*
 * Rule for a case that has no performer unit of its own but does have installation info. It picks
 * a unit from the installation's status: the configured default id for status "1", "3" or "4", and
 * the unit from AmmUtil.getAmmPerformerUnitId for any other status. The chosen unit is fetched
 * from the performer unit cache and added to the caller's list if it is not already there. In
 * every other case the incoming unit id is returned. The list passed in is always the list
 * returned.
 */
package com.lannezo.wms.performer.rulehandling.workorder.rules;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.performer.cache.PerformerUnitCacheLoader;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;

/**
 * Performer rule implementation
 *
 */
public class WOPerfRuleDismantleMeter implements WOPerfRule {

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
    * This rule overrides the default performer unit Id from the rule table with AmmUtil.getAmmPerformerUnitId()
    * given that the installation is an AMM installation.
    */
    public PerformersComposite applyRule(BaseCaseData caseData, java.util.List performerList, String performerUnitId, String woCaseId) throws ApplicationException {
        PerformersComposite pc = new PerformersComposite();
        // The incoming performerUnitId is used only when the case already has a unit or has no
        // installation info. It plays no part in choosing the branch.
        if (StringUtil.isBlank(caseData.getPerformerUnitId())) {
            if (caseData.getInstallationInfo() != null) {
                if (setNonAmmPerformer(caseData)) {
                    pc.setPerformerUnitId(this.defaultPerformerId);
                } else {
                    pc.setPerformerUnitId(AmmUtil.getAmmPerformerUnitId());
                }
                ListBoxBeanData perf = (ListBoxBeanData) Cache.getInstance().getCachedItem(PerformerUnitCacheLoader.class, pc.getPerformerUnitId());
                // contains uses the equality of ListBoxBeanData. The caller's list is changed in
                // place, so the caller also sees the added entry.
                if (!performerList.contains(perf)) {
                    performerList.add(perf);
                }
            } else {
                pc.setPerformerUnitId(performerUnitId);
            }
        } else {
            pc.setPerformerUnitId(performerUnitId);
        }
        pc.setPerformerList(performerList);
        return pc;
    }

    /**
     * Returns true only for status "1", "3" or "4". Any other value, including null, gives false,
     * because the comparison is called on the literal. This is reached only after applyRule has
     * checked that the installation info is not null.
     */
    private boolean setNonAmmPerformer(BaseCaseData caseData) {
        return "1".equals(caseData.getInstallationInfo().getIAmmStatus()) || "3".equals(caseData.getInstallationInfo().getIAmmStatus()) || "4".equals(caseData.getInstallationInfo().getIAmmStatus());
    }
}
