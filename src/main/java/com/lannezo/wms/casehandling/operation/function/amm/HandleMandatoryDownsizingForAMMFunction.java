/*
 * Applies a required fuse to an installation change case, then orders a follow-up timestamp on its
 * most recent work-order case. It searches for child cases of type 151 and loads the newest one.
 * It stops with a LogicException if that case's type "2" timestamp is dated, or if the original
 * installation already has the required fuse. Otherwise it writes the fuse into the CHANGED
 * installation info, saves the case, and runs CreateTimestampFunction on the work-order case. The
 * incoming case must be an InstallationChangeCase, or the cast fails.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public class HandleMandatoryDownsizingForAMMFunction extends WMSBaseCaseFunction implements CaseFunction, Serializable {

	public HandleMandatoryDownsizingForAMMFunction() {}
	
	public HandleMandatoryDownsizingForAMMFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
	
	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException 
    {
		// Initialize data from parameters
		InstallationChangeCase caseData      = (InstallationChangeCase) inCaseData;
        getParameter("CURRENT_FUSE");
        // REQUIRED_FUSE must be configured, because a null value makes the fuse comparison further
        // down throw a NullPointerException.
        String                 requiredFuseID      = getParameter("REQUIRED_FUSE");
        
        CaseHandlingServiceLocal caseService = getCaseService();
        
        // Search for case work order case
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setMainCaseId(caseData.getCaseId());
        caseFilter.setCaseTypeId(String.valueOf(151));
        // Sorting by case id in descending order makes the first search hit the highest case id,
        // and only that hit is loaded.
        caseFilter.setOrderBySQL(" case_id desc "); // Get the latest
        Collection caseList = caseService.searchCase(caseFilter);
        BaseCaseData woCase = null;
        // With no matching case, woCase stays null. The dated-timestamp check and the work-order
        // step are then skipped, but the fuse is still updated and saved.
        if(caseList != null && caseList.size() != 0)
        {
            Iterator caseSearchIter = caseList.iterator();
        
            BaseSearchCaseData caseSearchData = (BaseSearchCaseData) caseSearchIter.next();
            woCase = getCaseDataAll(caseSearchData.getCaseId(), caseData);
        }
        
        if(woCase != null && woCase.getLatestTimestamp("2").getTimestampDate() != null)
        {
            throw new LogicException("M\u00E4tarbetsorder \u00E4r redan mottagen av AMM");
        }

        // The check uses the ORIGINAL installation info. For example, a required fuse of "25" with
        // an original fuse of "25" throws before anything is saved.
        if(requiredFuseID.equals(caseData.getCaseInstallationInfo("ORIGINAL").getFuse()))
        {
            throw new LogicException("Anl\u00E4ggningen har redan s\u00E4kring: " + requiredFuseID);
        }
        
        // Update the installation's changed fuse
        caseData.getCaseInstallationInfo("CHANGED").setFuse(requiredFuseID);
        
        //Update the case
        caseService.updateOrCreateCase(caseData);
        
        // Create work order
        if(woCase != null)
        {
            caseService.runOperationByClassName(woCase, CreateTimestampFunction.class.getName(), new CaseOperationInfo("TIMESTAMP_ID=208:ORDER_AFTER_TIMESTAMP_ID=501"));
        }
	}
}
