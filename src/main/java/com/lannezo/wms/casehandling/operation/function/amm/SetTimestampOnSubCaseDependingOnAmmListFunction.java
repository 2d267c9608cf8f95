/*
 * Runs the inherited sub-case timestamp logic on a main case once for each of its sub-cases of a
 * configured type that pass a set of timestamp and installation checks. getSubCases finds the
 * sub-cases by main case id and type and loads each in full. A sub-case qualifies when it is not
 * on the excluded performer unit and its timestamp 132 is unset. One more condition must also
 * hold: its timestamp 131 is set, the main case's installation matches a fixed remote-read
 * profile, or an open type-157 case for the installation carries reason "72".
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.timestamp.SetTimestampOnSubCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class SetTimestampOnSubCaseDependingOnAmmListFunction extends SetTimestampOnSubCaseFunction {
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String subCaseTypeId = getParameter("SUBCASE_TYPE_ID");
        // A missing NOT_FOR_PERFORMER_UNIT becomes an empty string, so only a sub-case with an
        // empty performer unit id would then be skipped.
        String onlyForOtherThanPerformerUnit = getParameter("NOT_FOR_PERFORMER_UNIT") != null ? getParameter("NOT_FOR_PERFORMER_UNIT") : "";

        Collection subCases = getSubCases(subCaseTypeId, caseData);
        
        for(Iterator subCaseIt = subCases.iterator(); subCaseIt.hasNext();) {
            BaseCaseData subCase = (BaseCaseData) subCaseIt.next();
            if (!onlyForOtherThanPerformerUnit.equals(subCase.getPerformerUnitId())) {
                TimestampData initTsData = subCase.getLatestTimestamp("131");
                TimestampData updateTsData = subCase.getLatestTimestamp("132");
                
                if (!CaseUtil.isTimestampSet(updateTsData) && CaseUtil.isTimestampSet(initTsData)) {   // Only update if no update and initiation has already been sent
                    // super.process receives the main case, not the sub-case, so with several
                    // qualifying sub-cases it runs once per sub-case.
                    super.process(caseData, initiatedByTimestamp);
                    continue;
                } else if (!CaseUtil.isTimestampSet(updateTsData)) {  // Do not update if already set
                    // Without installation info on the main case the installation check is
                    // skipped, and the planned-list search alone decides; that search runs only
                    // when the installation check fails.
                    if ((caseData.getInstallationInfo() != null && isSpecialTypeOfInstallation(caseData.getInstallationInfo())) || isOnPlannedList(caseData)) {
                        super.process(caseData, initiatedByTimestamp);
                    }
                }
            }
        }
    }
	
    /**
     * Returns full case data for each sub-case found; an empty search gives an empty list, so
     * process then does nothing.
     */
    private Collection getSubCases(String subCaseTypeId, BaseCaseData caseData) throws ApplicationException {
        Collection subCasesCol = new ArrayList();
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setMainCaseId(caseData.getCaseId());
        filter.setCaseTypeId(subCaseTypeId);
        
        Collection subcaseList = getCaseService().searchCase(filter);
        for (Iterator subcaseIt = subcaseList.iterator(); subcaseIt.hasNext();) {
            BaseSearchCaseData subCaseSearchFilter = (BaseSearchCaseData) subcaseIt.next();
            BaseCaseData subCase = getCaseService().getCaseDataAll(subCaseSearchFilter.getCaseId());
            subCasesCol.add(subCase);
        }
        return subCasesCol;
    }
    
    // Check if it is a remotely read installation with fuse below 63, reading interval 3 or 5,
    // calculation method Z31 and measure method Z01
    private boolean isSpecialTypeOfInstallation(InstallationBeanData instData) {
        // The fuse is parsed without a catch, so a non-numeric or null fuse throws
        // NumberFormatException out of process. Example: fuse "50", interval "5", method "2",
        // calculation "z31", measure "Z01" gives true; fuse "63" gives false.
        int fuseSize = Integer.parseInt(instData.getIFuse());
        return ((fuseSize < 63) &&
        		((("3".equals(instData.getIReadingInterval())) || ("5".equals(instData.getIReadingInterval()))) &&
                ("2".equals(instData.getIReadingMethod())) &&
                ("Z31".equalsIgnoreCase(instData.getICalculationMethod())) &&
                ("Z01".equals(instData.getIMeasureMethod()))));	
    }

    // Check if it was planned for AMM already
    private boolean isOnPlannedList(BaseCaseData caseData) throws ApplicationException {
        boolean result = false;
        BaseCaseData remoteMeterChange = getRemoteMeterChangeCase(caseData);
        if (remoteMeterChange != null) {
            // "72" is the same reason code that SetTimestampDependingOnAMMList maps the PLANNED
            // list to.
            result = "72".equals(remoteMeterChange.getCaseReasonId());
        }
        return result; 
    }
    	    
    /**
     * Same search as in SetTimestampDependingOnAMMList: cases of type 157 on the installation and
     * network, with status 1 or 2.
     */
    private BaseCaseData getRemoteMeterChangeCase(BaseCaseData caseData) throws ApplicationException {
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setCaseTypeId(String.valueOf(157));
        caseFilter.setInstallationId(caseData.getInstallationId());
        caseFilter.setNetwork(caseData.getNetwork());
        caseFilter.setStatusId("1, 2");

        Collection result = getCaseService().searchCase(caseFilter);
		
        // The loop returns on its first element, so only the first search hit is loaded and cast
        // to InstallationChangeCase; with no hits the method returns null.
        for (Iterator it = result.iterator(); it.hasNext();) {
            BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
            return (InstallationChangeCase) getCaseDataAll(caseSearch.getCaseId(), caseData);
        }
		
        return null;
    }
}
