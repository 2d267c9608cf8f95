package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

public class HandleMeterChangeDuringRolloutFunction extends BaseHandleMeterChangesDuringRolloutFunction implements CaseFunction {
    
    public HandleMeterChangeDuringRolloutFunction()
    {
        super();
    }
    
    public HandleMeterChangeDuringRolloutFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }
    
    /**
     * Sets the timestamp for handling in AMM Area, or the timestamp for BAU handling if the
     * installation is not an AMM installation and has an open remote case whose work order
     * is not closed.
     */
    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException 
    {
        String checkIfTsIsSet = getParameter("ONLY_RUN_IF_TS_IS_SET");
        // When ONLY_RUN_IF_TS_IS_SET is blank or missing, the timestamp check is skipped and the
        // function always goes on.
        boolean checkTS = !StringUtil.isBlank(checkIfTsIsSet); // Don't have to set this parameter
        if (checkTS)
        {
            TimestampData tsToCheck = inCaseData.getLatestTimestamp(checkIfTsIsSet);
            if (!CaseUtil.isTimestampSet(tsToCheck))
            {
                // Not valid to handle this case, return
                return;
            }
        }
        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;

        String newMeterId = getNewMeterId(caseData);
        // Without a new meter id nothing is set, so the case gets neither 536 nor 537.
        if(newMeterId != null)
        {
            CaseHandlingServiceLocal caseService = getCaseService();

            // Search for case
            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            caseFilter.setCaseTypeId(String.valueOf(157));
            caseFilter.setInstallationId(caseData.getInstallationId());
            caseFilter.setNetwork(caseData.getNetwork());
            // Only cases with status 1 or 2 count as open remote cases.
            caseFilter.setStatusId("1, 2");// Ignore terminated cases
            
            Collection caseList = caseService.searchCase(caseFilter);
            boolean isAmmArea = true; // By default place this case in AMM Area
            caseData.getInstallationInfo();
            // Remote cases are only checked for installations that are not AMM installations; AMM
            // installations always go to the AMM Area.
            boolean checkRemoteCases = (caseList != null && caseList.size() != 0) && !AmmUtil.isAmmInstallation(caseData.getInstallationInfo());
            if(checkRemoteCases)
            {
                Iterator caseSearchIter = caseList.iterator();
                // Check all the remote terminations on the installation
                while(caseSearchIter.hasNext())
                {
                    BaseSearchCaseData caseSearchData = (BaseSearchCaseData) caseSearchIter.next();
                    InstallationChangeCase remoteMeterChange = (InstallationChangeCase) getCaseDataAll(caseSearchData.getCaseId(), caseData);
                    // If at least one of the cases has a work order that is not closed, set the case to be handled by BAU
                    if (!remoteMeterChange.getWorkOrderStatus().equals("4"))// Ignore closed work orders
                    {
                        isAmmArea = false;
                        break;
                    }
                }
            }
            
            // Exactly one of 536 (AMM Area) or 537 (BAU) is set.
            if(isAmmArea)
            {
                // Set the timestamp for handling in AMM Area
                caseService.setTimestamp(caseData, caseData.getLatestTimestamp("536"));
            }
            else
            {
                // Set the timestamp for BAU handling
                caseService.setTimestamp(caseData, caseData.getLatestTimestamp("537"));
            }
        }
    }
}
