/*
 * Moves the case date of matching sub cases, and of their matching work orders, to a given date.
 * Each changed case is saved. The command runs only when caseId and date are non-blank. If
 * subCaseType or woCaseType is null, equals never matches, so nothing is updated.
 */
package com.lannezo.wms.installationchanges.command;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;
import java.util.Iterator;

public class UpdateDateOnSubsAndWOsCommand extends WMSEJBCommandBase {

	private String caseId;
	private String subCaseType;
	private String woCaseType;
	private String date;


	@Override
	protected void myExecute() throws ApplicationException {

	    if(!StringUtil.isBlank(caseId) && !StringUtil.isBlank(date)){

	    	CaseHandlingServiceLocal caseService = getCaseService();

	    	FocusGetCaseFilter filter = new FocusGetCaseFilter();
	    	// Clears all fetch options first, then enables only sub cases and work orders, so each
	    	// sub case comes back with its work order list.
	    	filter.setGetNone();
	    	filter.setGetSubCases(true);
	    	filter.setGetWorkorders(true);

			Collection subCases = caseService.getSubCases(caseId, filter);

			Iterator itSubCases = subCases.iterator();
	    	while(itSubCases.hasNext()){
				BaseCaseData subCase = (BaseCaseData) itSubCases.next();
				if( subCase.getCaseTypeId().equals(subCaseType)){
					// The date string is parsed separately for each case with
					// DateUtil.parseSimpleDate.
					subCase.setCaseDateTime(DateUtil.parseSimpleDate(date));
					// The sub case is saved before its work orders are walked. The work orders
					// come from the list loaded with the sub case, not from the save result.
					getCaseService().updateOrCreateCase(subCase);
					
					Collection woList = subCase.getWorkorderList();
					Iterator woIt = woList.iterator();
					while( woIt.hasNext()){
						BaseCaseData wo = (BaseCaseData) woIt.next();
						if(wo.getCaseTypeId().equals(woCaseType)){

							wo.setCaseDateTime(DateUtil.parseSimpleDate(date));
							getCaseService().updateOrCreateCase(wo);
						}
					}
				}
			}
		}
	}

	public void setSubCaseType(String subCaseType) {
		this.subCaseType = subCaseType;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setWoCaseType(String woCaseType) {
		this.woCaseType = woCaseType;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
