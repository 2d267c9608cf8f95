package com.lannezo.wms.installationchanges.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;
import java.util.Iterator;

/**
 * Reports whether any work order of the given type, under a sub case of the given type, has a
 * signed timestamp of the given id.
 */
public class CheckTimestampSetOnWOsCommand extends WMSEJBCommandBase {

	private String caseId;
	private String timestampId;
	private String subCaseType;
	private String woCaseType;
	private boolean isTimestampSet = false;

	@Override
	protected void myExecute() throws ApplicationException {

		//Sanity checks
	    if(!StringUtil.isBlank(caseId) && !StringUtil.isBlank(timestampId) && !StringUtil.isBlank(subCaseType) && !StringUtil.isBlank(woCaseType)){

	    	CaseHandlingServiceLocal caseService = getCaseService();

	    	// Fetch the sub cases with their work orders
	    	FocusGetCaseFilter filter = new FocusGetCaseFilter();
	    	// Only sub cases and work orders are requested, so the work orders lack timestamps
	    	// until they are reloaded below.
	    	filter.setGetNone();
	    	filter.setGetSubCases(true);
	    	filter.setGetWorkorders(true);
			Collection subCases = caseService.getSubCases(caseId, filter);

			//Scan the sub cases
			Iterator itSubCases = subCases.iterator();
	    	while(itSubCases.hasNext()){
				BaseCaseData subCase = (BaseCaseData) itSubCases.next();
				if( subCase.getCaseTypeId().equals(subCaseType)){

					Collection woList = subCase.getWorkorderList();
					Iterator woIt = woList.iterator();
					while( woIt.hasNext()){
						BaseCaseData wo = (BaseCaseData) woIt.next();
						if(wo.getCaseTypeId().equals(woCaseType)){

							//Ok, we got the one. Now check his timestamp
							wo =  caseService.getCaseDataAll(wo.getCaseId()); // Force a fetch
							BaseTimestampData timestamp = (BaseTimestampData) wo.getLatestTimestamp(timestampId);
							// A work order with no timestamp of this id counts as not set.
							if( timestamp != null && ! StringUtil.isBlank(timestamp.getTimestampSignature()) ){
	    						isTimestampSet = true;
	    						//Stop at the first work order with the timestamp set
	    						return; 
	    					}
						}
					}
				}

			}
		}
	}

	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}

	public void setSubCaseType(String subCaseType) {
		this.subCaseType = subCaseType;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public boolean isTimestampSet() {
		return isTimestampSet;
	}

	public void setWoCaseType(String woCaseType) {
		this.woCaseType = woCaseType;
	}

}
