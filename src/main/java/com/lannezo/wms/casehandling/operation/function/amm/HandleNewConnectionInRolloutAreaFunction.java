/*
 * Handles a new connection on an installation inside a rollout area by getting a remote meter
 * change case (type 157) for the installation and relating it to the incoming case. It then shows,
 * hides or plans timestamps on that meter change, depending on whether the installation has an AMM
 * meter and whether one is already installed. process reads the case amm info and its rollout case
 * first. createMeterChangeRemote needs the amm info's case id as main case, and the rollout case
 * supplies the area status and the planning timestamp. The installation's amm status is written as
 * "7" or "6" only on specific branches, and installation data is moved to the case last.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class HandleNewConnectionInRolloutAreaFunction extends BaseHandleMeterChangesDuringRolloutFunction implements CaseFunction{
	    
	    public HandleNewConnectionInRolloutAreaFunction()
		{}

	    public HandleNewConnectionInRolloutAreaFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	    {
	    	super(caseServiceHandler, coInfo);
	    	
	    }
		    
		/**
		 * 1) Fetch a suitable case amm info and its rollout case to retrieve the amm area status.
		 * 
		 * 2) Create remote meter rollout meter change. This step happens before updating the amm status
		 * on the installation.
		 * 
		 * 3) Activate or hide timestamps on the meter change according to the meter and the amm area status.
		 */
	    @Override
	    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException
	    {
	        // The comparison ignores case, so "true" or "True" also closes the case; any other
	        // value, or no parameter at all, leaves it open.
	        boolean closeCase = "TRUE".equalsIgnoreCase(getParameter("CLOSE_CASE"));
	        String checkIfTsIsSet = getParameter("ONLY_RUN_IF_TS_IS_SET");
	        // When ONLY_RUN_IF_TS_IS_SET names a timestamp type, the whole function is skipped
	        // unless that timestamp is set on the incoming case; a blank parameter turns the check
	        // off.
	        boolean checkTS = !(StringUtil.isBlank(checkIfTsIsSet));
        if (checkTS)
        {
        	TimestampData tsToCheck = inCaseData.getLatestTimestamp(checkIfTsIsSet);
            if (!CaseUtil.isTimestampSet(tsToCheck) )
            {
                return;
            }
        }
	        
	        // The cast requires an installation change case; any other case type fails here,
	        // before anything has been changed.
	        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
	        InstallationBeanData iData = caseData.getInstallationInfo();

	        // ammInstalled is derived from the incoming case's latest "443" timestamp and
	        // isAmmMeter from the inherited check; together they choose one of the branches below.
	        boolean ammInstalled = AmmUtil.checkIfAMMInstalledMeter(caseData, (BaseTimestampData) caseData.getLatestTimestamp("443"));
	        boolean isAmmMeter = isAmmMeter(caseData);
	        CaseAmmInfoData caiData = getSuitableCaseAmmInfo(iData);
	        // The rollout case is the one the amm info points to; its area status and its first
	        // "471" timestamp drive the non-AMM branch.
	        BaseCaseData rolloutCase = getCaseDataAll(caiData.getCaseId(), caseData);
	        String ammAreaStatus = getAmmAreaStatus(rolloutCase);
	        CaseHandlingServiceLocal caseService = getCaseService();
	        // The meter change is created or reused before the installation's amm status is
	        // touched, so every status update below happens with the meter change already saved
	        // and related.
	        InstallationChangeCase meterChange = createMeterChangeRemote(caiData, caseData, caseService);
	       
	        if (isAmmMeter)
	        {
	            // For an AMM meter, the meter change's "443" timestamp is hidden and disabled
	            // whether or not ammInstalled is true.
	            BaseTimestampData createMeterTS = (BaseTimestampData) meterChange.getLatestTimestamp("443");

	            hideAndDisableTimestamp(createMeterTS, meterChange, caseService);
	        }
	        
	        // Example: with an AMM meter that is installed, status "7" is saved and "336" and
	        // "518" are also hidden; with an AMM meter not yet installed, only "443" is hidden and
	        // processing goes on to the rollout status update.
	        if (ammInstalled && isAmmMeter)
	        {
	            iData.setIAmmStatus("7");
	            getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());
	            BaseTimestampData activateChangesTS = (BaseTimestampData) meterChange.getLatestTimestamp("336");
	            hideAndDisableTimestamp(activateChangesTS, meterChange, caseService);
	            BaseTimestampData deliverTS = (BaseTimestampData) meterChange.getLatestTimestamp("518");
	            hideAndDisableTimestamp(deliverTS, meterChange, caseService);
	        }  
	        else if (!isAmmMeter)
	        {
	            // For a non-AMM meter, "443" is made visible and is marked as work order planned
	            // only when the area status equals "Rollout planering pågår" exactly, with
	            // matching case.
	            BaseTimestampData meterWoTS = (BaseTimestampData) meterChange.getLatestTimestamp("443");
	            meterWoTS.setHidden(false);
	            if (ammAreaStatus.equals("Rollout planering pågår"))
	            {
	                meterWoTS.setWorkorderPlanned(true);
	                
	            }
	            // The timestamp change is stored before deciding whether a work order is sent.
	            caseService.updateTimestamp(meterChange,meterWoTS);
	            // Planning data counts as sent when the rollout case's first "471" timestamp has a
	            // date.
	            boolean planningDataSent = rolloutCase.getTimestampList().getFirstTimestampOfType("471").getTimestampDate() != null;
	            if (planningDataSent)
	            {
	                // createMeterChangeRemote writes reason "72" before saving, both on a new case
	                // and on a reused one, so this branch normally runs whenever planning data was
	                // sent.
	                if ("72".equals(meterChange.getCaseReasonId()))
	                {
	                    iData.setIAmmStatus("6");
	                    getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());
	                    createAndSendWorkorder(meterWoTS, ammAreaStatus, caseService, meterChange);
	                }
	            }
	        }
	        
	        // Runs in every branch, with ammInstalled passed through unchanged.
	        updateRolloutStatusOnMeterChange(ammInstalled, caseService, meterChange);

	        
	        // With CLOSE_CASE enabled, the incoming case's "25" timestamp is set after all meter
	        // change work and before installation data is moved.
	        if (closeCase)
	            caseService.setTimestamp(caseData,caseData.getLatestTimestamp("25"));
	        		
		    //	 Do this after everything is done.
			MoveInstallationDataToCaseFunction func =  new MoveInstallationDataToCaseFunction(this.caseServiceHandler,null);
			// Runs after the amm status updates above, so those are already in place when the
			// installation data is moved under "PRESENT".
			func.moveInstallationDataToCase(caseData,"PRESENT");
		        
	    }
	    
	   
	    
	    /*
	     * Reuses the ongoing remote meter change on the installation or creates a new one, and relates it to the case.
	     */
	    private InstallationChangeCase createMeterChangeRemote(CaseAmmInfoData caiData, InstallationChangeCase caseData,
			CaseHandlingServiceLocal caseService) throws ApplicationException {
		InstallationChangeCase meterChange;
		// kolla om det finns en meterChange remote redan.
	        BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
	        searchData.setCaseTypeId(String.valueOf(157));
	        searchData.setInstallationId(caseData.getInstallationId());
	        searchData.setCaseStatusNotIn("4,3");
	        searchData.setCaseReasonId("73,72");
	        Collection otherCases = caseServiceHandler.searchCase(searchData, null);
	        // With no match, a new case is built under the amm info's case as main case, copying
	        // network, info, customer, date and district from the incoming case.
	        if (otherCases.size() == 0)
	        {
	           meterChange = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(157));
	            meterChange.setMainCaseId(caiData.getCaseId());
	            meterChange.setInstallationId(caseData.getInstallationId());
	            meterChange.setNetwork(caseData.getNetwork());
	            meterChange.setPerformerUnitId(AmmUtil.getAmmPerformerUnitId());
	            meterChange.setCaseInfo(caseData.getCaseInfo());
	            meterChange.setCustomerId(caseData.getCustomerId());
	            meterChange.setCaseDateTime(caseData.getCaseDateTime());
	            meterChange.setDistrictId(caseData.getDistrictId());
	            meterChange.setCaseReasonId("72");
	            meterChange = (InstallationChangeCase) caseService.updateOrCreateCase(meterChange);
	        }
	        else if (otherCases.size() == 1)
	        {
	            // With exactly one match, the full case is loaded from the search result's id.
	            // Date and performer unit are filled only when the case has no date, and the
	            // reason is forced to "72", so a reason 73 case becomes 72.
	            BaseSearchCaseData tempCase = (BaseSearchCaseData) otherCases.toArray()[0];
	            meterChange = (InstallationChangeCase) getCaseService().getCaseDataAll(tempCase.getCaseId());
	            if (meterChange.getCaseDateTime() == null)
	            {
	                meterChange.setCaseDateTime(caseData.getCaseDateTime());
	                meterChange.setPerformerUnitId(AmmUtil.getAmmPerformerUnitId());
	            }
	            meterChange.setCaseReasonId("72");
	            meterChange = (InstallationChangeCase) caseService.updateOrCreateCase(meterChange);
	        }
	        else
	        {
	            // Two or more matches abort process with an exception before any timestamp or
	            // installation change is made.
	            throw new ApplicationException("There are more than one ongoing Meter change remote case on the installation. WMS cannot handle this.");
	        }
	        // After the rollout plan criteria run for the installation, the meter change is loaded
	        // again, so process works on the stored case rather than the object passed to
	        // updateOrCreateCase.
	        getPlanRollOutService().runSearchCriteriasOnInstallationId(caseData.getInstallationId());
	        meterChange = (InstallationChangeCase) getCaseService().getCaseDataAll(meterChange.getCaseId());
	        // The relation is added on both case objects, meter change and incoming case.
	        meterChange.addRelatedCase(caseData);
	        caseData.addRelatedCase(meterChange);
	        return meterChange;
		}
}
