/*
 * Removes a case's installation and detaches every case that still references it. process first
 * loads the main case when the given case is a sub-case. It then cancels the other open cases on
 * the installation by re-applying each one's latest timestamp of type 456, and deletes the
 * installation through the installation service. Next it clears installation data, in memory and
 * in the database, on the case, on matching workorders of the main case and on all of the case's
 * own workorders. Finally it blanks installation_id and network on every case a second search
 * still finds for the id.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

public class RemoveInstallationFunction extends WMSBaseCaseFunction implements CaseFunction
{
	public RemoveInstallationFunction()
	{
	}

	public RemoveInstallationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}

	@Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		// Search for other cases with same installation
		// Cancel those cases
		// Clear installationInfo from caseData
		// Clear installationInfo from all relevant workorders
		// Clear installid and network in all cases with the current inst id

        String inst_id = caseData.getInstallationId();
        // inst_id is captured here, before caseData.clearInstallationInfo() runs further down, so
        // the workorder comparisons and the final search keep using the id being removed whatever
        // clearing does to caseData.
        String main_case_id = caseData.getMainCaseId();
        
        BaseCaseData mainCase = null;
        // mainCase stays null when caseData is itself the main case; the main-case block below is
        // then skipped and only caseData's own workorders are cleared.
        if (!caseData.getCaseId().equals(caseData.getMainCaseId()))
        {
            mainCase = getCaseService().getCaseDataAll(main_case_id);
        }

        // Cancel all cases on this installation
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setInstallationId(inst_id);
        // Get ALL cases except those that are cancelled or ready
        caseFilter.setCaseStatusNotIn("4,3");
        // Excluding caseData's own id keeps the case running this function from cancelling itself.
        caseFilter.setCaseIdNotIn(caseData.getCaseId());
        // Do not cancel installation changes cases
        caseFilter.setCaseTypeGroupIdNotIn(String.valueOf(6));

        Collection<BaseSearchCaseData> baseSearchCaseData = getCaseService().searchCase(caseFilter);
        
        for (BaseSearchCaseData searchData : baseSearchCaseData)
        {
            BaseCaseData caseOnInstData = getCaseService().getCaseDataAll(searchData.getCaseId());
            try
            {
                // The cancellation is the latest existing timestamp of type 456 taken from the
                // case's own timestamp list and passed back to setTimestamp.
                TimestampData cancelTS = caseOnInstData.getTimestampList().getLatestTimestampOfType("456");
                getCaseService().setTimestamp(caseOnInstData, cancelTS);
            }
            catch (ApplicationException e)
            {
                // Any ApplicationException is rethrown as a LogicException carrying the failing
                // case id and the original message, so the installation is never removed; cases
                // cancelled in earlier iterations are not undone here.
                throw new LogicException("Fel vid ångring av ärende " + caseOnInstData.getCaseId() + ": " + e.getMessage());
            }
        }

        // Write changes to installation repository
        getInstallationService().removeInstallation(caseData.getInstallationId(), caseData.getNetwork());

        // Update changes to the case object
        caseData.clearInstallationInfo();
        if (mainCase != null)
        {
            if (mainCase.getInstallationId().equals(inst_id))
            {
                mainCase.clearInstallationInfo();
            }

            // Clear installation info in all workorders (what if these are ready??)
            if (mainCase.getWorkorderList() != null)
            {
                Iterator workorderIter = mainCase.getWorkorderList().iterator();
                while (workorderIter.hasNext())
                {
                    BaseCaseData workorder = (BaseCaseData)workorderIter.next();
                    // Only workorders of the main case that point to the removed installation are
                    // cleared; workorders on other installations under the same main case keep
                    // theirs.
                    if (workorder.getInstallationId().equals(inst_id))
                    {
                        workorder.clearInstallationInfo();
                        getCaseService().updateCaseFieldInDB(workorder, "installation_id", "");
                        getCaseService().updateCaseFieldInDB(workorder, "network", "");
                    }
                }
            }
        }
        if (caseData.getWorkorderList() != null)
        {
            Iterator workorderIter = caseData.getWorkorderList().iterator();
            while (workorderIter.hasNext())
            {
                BaseCaseData workorder = (BaseCaseData)workorderIter.next();
                // caseData's own workorders are cleared without checking their installation id.
                workorder.clearInstallationInfo();
                getCaseService().updateCaseFieldInDB(workorder, "installation_id", "");
                getCaseService().updateCaseFieldInDB(workorder, "network", "");
            }
        }

        // Clear all cases that point to this installation
        caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setInstallationId(inst_id);
        // This second search has no status, case id or type-group exclusions, so it also catches
        // cancelled or ready cases, installation-change cases and caseData itself.
        baseSearchCaseData = getCaseService().searchCase(caseFilter);

        for (BaseSearchCaseData searchData : baseSearchCaseData)
        {
            getCaseService().updateCaseFieldInDB(searchData, "installation_id", "");
            getCaseService().updateCaseFieldInDB(searchData, "network", "");
        }
	}
}
