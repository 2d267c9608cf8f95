/*
 * Rule for a case of type 177 whose main case has type 200. Through the main case it finds the
 * case that created it, and requires that case to be of type 223 and accepted by
 * CaseUtil.isTrafoInstallation. If that case's "CHANGED" installation info has a different fuse
 * from its "ORIGINAL" info, the result uses the configured default performer as the unit id and as
 * the only list entry. A case that fails any step gets back the incoming list and unit id. The
 * chain takes two CaseHandlingService lookups: the main case with a minimal filter, then the
 * creating case in full.
 */
package com.lannezo.wms.performer.rulehandling.workorder.rules;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.performer.cache.PerformerUnitCacheLoader;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;

/**
 * Works like WOPerfRuleTrafoChangeInstallation except that the performer will be set to a specific value if
 * the case being worked on changes the fuse on the trafo.
 *
 */
public class WOPerfRuleTrafoInstallation implements WOPerfRule {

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
    * The rule overides the performer unit list and unit id taken from the rule table if the case being worked
    * with is a verification case for a trafo installation and the fuse has changed in the case.
    */
    public PerformersComposite applyRule(BaseCaseData caseData, java.util.List performerList, String performerUnitId, String woCaseId) throws ApplicationException {

        CaseHandlingService service = ServiceLocator.getLocalService(CaseHandlingService.class);
        PerformersComposite pc = new PerformersComposite();
        // Both checks compare against fixed numeric ids. The main case type id is compared as a
        // string, so 200 becomes "200".
        if (caseData.isCaseType(177) && caseData.getMainCaseTypeId().equals(String.valueOf(200))) {
            FocusGetCaseFilter filterSub = new FocusGetCaseFilter();
            filterSub.setGetNone();
            // The main case is loaded with a filter set to get none, which is enough for the type
            // check and the id of the case that created it. Only that creating case is loaded in
            // full, because its installation info is needed.
            SimpleCaseData verificationCase = service.getCaseData(caseData.getMainCaseId(), filterSub);
            if (verificationCase instanceof InstallationChangeCase) {
                BaseCaseData baseCase = service.getCaseDataAll(((InstallationChangeCase) verificationCase).getCreatedByCaseId());
                if (baseCase instanceof InstallationChangeCase) {
                    InstallationChangeCase trafInstallationCase = (InstallationChangeCase) baseCase;
                    // The creating case must be of type 223 and recognised by
                    // CaseUtil.isTrafoInstallation before its installation info is read.
                    if (trafInstallationCase != null && trafInstallationCase.isCaseType(223) && CaseUtil.isTrafoInstallation(trafInstallationCase)) {
                        CaseInstallationInfoData caseInstallationInfoDataOriginal = trafInstallationCase.getCaseInstallationInfo("ORIGINAL");
                        CaseInstallationInfoData caseInstallationInfoDataChanged = trafInstallationCase.getCaseInstallationInfo("CHANGED");
                        // The fuses are compared with equals called on the changed info's fuse, so
                        // that fuse must not be null. Equal fuses fall through to the unchanged
                        // result below.
                        if (!caseInstallationInfoDataChanged.getFuse().equals(caseInstallationInfoDataOriginal.getFuse())) {
                            pc.setPerformerUnitId(this.defaultPerformerId);
                            ListBoxBeanData perf = (ListBoxBeanData) Cache.getInstance().getCachedItem(PerformerUnitCacheLoader.class, this.defaultPerformerId);
                            java.util.List perfList = new java.util.ArrayList();
                            perfList.add(perf);
                            pc.setPerformerList(perfList);
                            // Returning here skips the assignments below, so the incoming list and
                            // unit id are not used at all on this path.
                            return pc;
                        }
                    }
                }
            }
        }
        // Reached by every case that is not a matching fuse change. The composite created at the
        // top is filled with the incoming values.
        pc.setPerformerList(performerList);
        pc.setPerformerUnitId(performerUnitId);
        return pc;
    }
}
