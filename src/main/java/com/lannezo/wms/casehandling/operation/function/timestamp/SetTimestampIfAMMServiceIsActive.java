/*
 * Sets a configured timestamp when the case's installation has one of the AMM status values "9",
 * "7" or "10". process reloads the case with only its timestamp list and installation info, and
 * keeps the passed case's forced map on the reloaded copy. It then sets the latest timestamp of
 * the TIMESTAMP type if that timestamp has no date and the initiating timestamp supplies one. The
 * date and signature come from two public helpers that subclasses can override; the signature
 * falls back to the handler's current user.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;
import java.util.Map;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class SetTimestampIfAMMServiceIsActive extends WMSBaseCaseFunction implements CaseFunction {
	public SetTimestampIfAMMServiceIsActive() {
	super();
    }

	public SetTimestampIfAMMServiceIsActive(
	        CaseServiceHandler caseServiceHandler,
	        CaseOperationInfo coInfo) {
	    super(caseServiceHandler, coInfo);
	}
	
	/**
	 * Satter tidsläget om anläggningen har ett AMM-status som är 9, 7 eller 10.
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process
	 */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    	
        String timestampId = getParameter("TIMESTAMP");
        
        if(timestampId==null || timestampId.equals("")) {
		  throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i SetTimestampIfAMMServiceIsActive");
        }
        
        //hämta anläggning, hämta tidslägen
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
		// setGetNone clears the filter first, so only the two parts switched on below are fetched.
		filter.setGetNone();
		filter.setGetTimestampList(true);
		filter.setGetInstallationInfo(true);
		// The forced map is read from the passed case before the reload and put on the fresh
		// object, so the reloaded case carries the same forced settings; from here on the local
		// caseData refers to the reloaded copy.
		Map m = caseData.getForcedMap();
		caseData = (BaseCaseData)getCaseService().getCaseData(caseData.getCaseId(), filter);
		caseData.setForcedMap(m);

		InstallationBeanData iData = caseData.getInstallationInfo();
        
		//kolla AMMstatus och sätt tidsläget
		if(iData.getIAmmStatus().equals("9") || iData.getIAmmStatus().equals("7") || iData.getIAmmStatus().equals("10"))
		{
			TimestampData timestampToSet = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
			// getTimestampDate is called twice, once as a guard and once for the value; with the
			// default helper, both calls return the initiating timestamp's date.
			if(timestampToSet!=null && (timestampToSet.getTimestampDate()==null) && this.getTimestampDate(caseData, initiatedByTimestamp)!=null) {
				timestampToSet.setTimestampDate(this.getTimestampDate(caseData, initiatedByTimestamp));
				timestampToSet.setTimestampSignature(this.getTimestampSignature(caseData, initiatedByTimestamp));
				getCaseService().setTimestamp(caseData, timestampToSet);
			}
		}
	}

    
    /**
     * Returns the initiating timestamp's date unchanged; caseData is not used here.
     */
    public Date getTimestampDate(BaseCaseData caseData, TimestampData initiatedByTimestamp)
    {
    	return initiatedByTimestamp.getTimestampDate();
    }
    
    public String getTimestampSignature(BaseCaseData caseData, TimestampData initiatedByTimestamp)
    {
    	// A null or empty signature on the initiating timestamp, or a null timestamp, falls back
    	// to the handler's user; for example, an empty signature yields
    	// caseServiceHandler.getUser().
    	if(initiatedByTimestamp != null && initiatedByTimestamp.getTimestampSignature() != null && !initiatedByTimestamp.getTimestampSignature().equals("")) {
    		return initiatedByTimestamp.getTimestampSignature();
    	}
    	else {
    		return caseServiceHandler.getUser();
    	}
    }

}
