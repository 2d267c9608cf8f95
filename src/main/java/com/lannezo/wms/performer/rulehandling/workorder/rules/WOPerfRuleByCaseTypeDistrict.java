/*
 * Rule that replaces the caller's performer list with one looked up by the case's district and by
 * the case type of its main case, while keeping the caller's unit id. applyRule first fills the
 * composite with the incoming values, so every early exit still returns a usable result.
 * getMainCaseTypeId walks up the case hierarchy through CaseHandlingService before
 * PerformerUnitService is queried with that type and the district.
 */
package com.lannezo.wms.performer.rulehandling.workorder.rules;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.casehandling.service.PerformerUnitService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;

import se.melritix.kss.util.KSSUtil;

/**
 * Performer rule implementation
 *
 */
public class WOPerfRuleByCaseTypeDistrict implements WOPerfRule {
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
    * This rule overrides the list and unit id taken from the rule table with performer information
    * in the database based on a combination of the district id and main case type of the case being worked with.
    */
    public PerformersComposite applyRule(BaseCaseData caseData, java.util.List performerList, String performerUnitId, String woCaseId) throws ApplicationException {
        // The incoming values are set before any check, so a blank district or a null lookup
        // result leaves the incoming list and unit id in place.
        PerformersComposite pc = new PerformersComposite();
        pc.setPerformerUnitId(performerUnitId);
        pc.setPerformerList(performerList);
        if (KSSUtil.isBlank(caseData.getDistrictId())) // I.e. a caseData without a districtId.
        {
            return pc;
        }
        String caseTypeId = getMainCaseTypeId(caseData);
        // The service result is cast to a List. Only a null result is ignored, so an empty list
        // returned by the service does replace the incoming list.
        java.util.List tmpPerformerList = (java.util.List) ServiceLocator.getService(PerformerUnitService.class).findPerformerUnit(caseTypeId, caseData.getDistrictId());
        if (tmpPerformerList != null) {
            pc.setPerformerList(tmpPerformerList);
        }
        return pc;
    }

    private String getMainCaseTypeId(BaseCaseData caseData) throws ApplicationException {
        // Follows main case ids one level at a time until a case reports itself as a main case.
        // Each step fetches the parent with a filter set to get none, and each step costs one
        // service call. A case that is already a main case returns its own case type id with no
        // lookup.
        while (!caseData.isMainCase()) {
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).getCaseData(caseData.getMainCaseId(), filter);
        }
        return caseData.getCaseTypeId();
    }
}
