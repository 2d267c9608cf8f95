package com.lannezo.wms.casehandling.operation.function.amm;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

/**
 * Handles a validated meterchange in the rollout area by recalling and disabling the meter
 * work orders of the open remote cases on the installation and marking one of these cases
 * for initiation of the new AMM meter.
 * 
 *  It does not create the AMM installation.
 */
public class HandleMeterChangeInRolloutAreaFunction extends BaseHandleMeterChangesDuringRolloutFunction implements CaseFunction {
    
    public HandleMeterChangeInRolloutAreaFunction()
    {
        super();
    }
    
    public HandleMeterChangeInRolloutAreaFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
        
        // If this is not the case do nothing
        if(!AmmUtil.checkIfAMMInstalledMeter(caseData, (BaseTimestampData) caseData.getLatestTimestamp("101")) &&
                (isAmmMeter(caseData)))
        {
            // The new meter does not have AMM installed.
            boolean mWOCreated = false;
            CaseHandlingServiceLocal caseService = getCaseService();
            
            // Search for remote read case
            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            caseFilter.setCaseTypeId(String.valueOf(157));
            caseFilter.setInstallationId(caseData.getInstallationId());
            caseFilter.setNetwork(caseData.getNetwork());
            caseFilter.setStatusId("1, 2");// Ignore terminated cases

            // The loop below assumes the search returns a non-null collection.
            Collection remoteMoveOutCases = caseService.searchCase(caseFilter);
            
            //There is a working remote read case. 
            Iterator caseSearchIter = remoteMoveOutCases.iterator();
            
            InstallationChangeCase caseToInitiateMeter = null;
            // Check all the remote terminations on the installation
            while(caseSearchIter.hasNext())
            {
                BaseSearchCaseData caseSearchData = (BaseSearchCaseData) caseSearchIter.next();
                
                InstallationChangeCase remoteMeterChange = (InstallationChangeCase) getCaseDataAll(caseSearchData.getCaseId(), caseData);
                
                BaseTimestampData createMWOTS = (BaseTimestampData) remoteMeterChange.getLatestTimestamp("443");
                
                //Recall the create timestamp if it has been set
                if(createMWOTS != null && createMWOTS.getTimestampDate() != null)
				{
					BaseTimestampData recallTS = (BaseTimestampData) remoteMeterChange.getLatestTimestamp("467");
					//Only recall if it has not been done before
					if(recallTS != null && recallTS.getTimestampDate() == null)
					{

						//Force this step
						remoteMeterChange.forceItem(15, 2);
						recallTS.setComment("\u00C5terkallad pga m\u00E4tarbytes\u00E4rende med AMM-m\u00E4tare av Exempelbolaget");
						caseService.setTimestamp(remoteMeterChange, recallTS);
					}
				}
                
                // Set this as a candidate to initiate new meter
                if(caseToInitiateMeter == null || "72".equals(remoteMeterChange.getCaseReasonId()))
                {
                    // Update the latest created case OR the one which has the right case reason
                    caseToInitiateMeter = remoteMeterChange;
                }
                
                // If the case is ongoing and has work orders created, these should be disabled and/or hidden (if they are created)
                if(CaseUtil.isTimestampSet(createMWOTS))
                {
                    // Created work orders are hidden and disabled; uncreated ones are only
                    // disabled, so no open remote case can still send its meter work order.
                    hideAndDisableTimestamp(createMWOTS, remoteMeterChange, caseService);
                }
                else
                {
                    // Disable if the workorder is not created yet
                    disableTimestamp(createMWOTS, remoteMeterChange, caseService);
                }
            }
            
            if(caseToInitiateMeter == null)
            {
                return;
            }
            
            // Initiate the new meter on this
            BaseCaseData ammBatchCase = getCaseDataAll(caseToInitiateMeter.getMainCaseId(), caseToInitiateMeter);
            String ammAreaStatus = getAmmAreaStatus(ammBatchCase);
            
            // Set the correct collective area AMM. => must be in rollout area anyway
            if(caseToInitiateMeter.getPerformerUnitId() == null || caseToInitiateMeter.getPerformerUnitId().equals(""))
            {
                caseToInitiateMeter.setPerformerUnitId(AmmUtil.getAmmPerformerUnitId()); // Is initiated from the rollout so we have to be in AMM Area
            }
            
            // Set the case date/time to now if not set
            if(caseToInitiateMeter.getCaseDate() == null || caseToInitiateMeter.getCaseDate().equals(""))
            {
                caseToInitiateMeter.setCaseDateTime(DateUtil.getNow());
            }
            
            // Make it an AMM initiation if not already
            if(!caseToInitiateMeter.getCaseReasonId().equals("72"))
            {
                caseToInitiateMeter.setCaseReasonId("72");
                
                // Set these so that planroll will dispatch the missions. 
                if(ammAreaStatus.equals("Rollout p\u00E5g\u00E5r"))
                {
                    getPlanRollOutService().addKeyToKeyOrder(caseToInitiateMeter.getCaseId());
                }
            }
                    
            // To save the performer etc
            caseService.updateOrCreateCase(caseToInitiateMeter);
        }
    }
}
