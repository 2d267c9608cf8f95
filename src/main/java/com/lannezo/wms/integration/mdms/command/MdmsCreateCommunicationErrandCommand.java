/*
 * Makes sure an installation has an open communication errand. If none exists, a new one dated now
 * is created through CreateOrUpdateCaseCommand. If one already exists, the comment on its first
 * type "2" timestamp is updated instead. Either way, the resulting case is kept for getCase.
 */
package com.lannezo.wms.integration.mdms.command;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.command.CreateOrUpdateCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.util.KSSUtil;

public class MdmsCreateCommunicationErrandCommand extends WMSEJBCommandBase {

	/**
	 * Starts empty, so execution fails until setInstallationId supplies a value.
	 */
	private String installationId = "";
	private BaseCaseData caseData = null;

	/**
	 * @param installationId the installationId to set
	 * @return this command
	 */
	public MdmsCreateCommunicationErrandCommand setInstallationId(String installationId) {
		// Returns this so that calls can be chained.
		this.installationId = installationId;
		return this;
	}

	public String getInstallationId() {
		return installationId;
	}

	/**
	 * Null until myExecute has run.
	 */
	public BaseCaseData getCase(){
		return caseData;
	}
	
	/**
	 * Throws if the installation ID is null or empty.
	 */
	private BaseSearchCaseData getExistitingCommunicationErrand()throws ApplicationException{
		if(installationId == null || installationId.equals(""))
			throw new ApplicationException("Installation ID for command" + this.getClass().getName() + " is missing");
		
		BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		// case type 231 is the communication errand
		searchData.setCaseTypeId(String.valueOf(231));
		searchData.setInstallationId(installationId);
		// skip cases with status 4 or 3
		searchData.setCaseStatusNotIn("4,3");
		// When several cases match, the first one the iterator returns is used; if none match,
		// null is returned.
		Collection existingCases = getCaseService().searchCase(searchData);
		
		if(existingCases == null || existingCases.size() == 0)
			return null;
		Iterator i = existingCases.iterator();
		return (BaseSearchCaseData)i.next();
		
	}
	
	@Override
	protected void myExecute() throws ApplicationException {

		BaseSearchCaseData foundCaseData = getExistitingCommunicationErrand();
		if (foundCaseData == null){
		CaseDataFactory cdf = CaseDataFactory.getInstance();
		// The local caseData hides the field of the same name, so the result has to be stored
		// through this.caseData.
		BaseCaseData caseData = cdf.getCaseData(231);
			System.out.println(caseData.getCaseTypeId());
		caseData.setCaseDateTime(DateUtil.getNow());
		caseData.setInstallationId(installationId);
		
		// The nested command is created with this command's context and run through the command
		// manager; the saved case is read back from the command that is returned.
		CreateOrUpdateCaseCommand command = (CreateOrUpdateCaseCommand) getInstance(CreateOrUpdateCaseCommand.class, ctx);
		command = command.setCaseData(caseData);
		command = (CreateOrUpdateCaseCommand) WMSCommandManager.getInstance().executeCommand(command);
		this.caseData = command.getCaseData();
		} else{
			// The full case is loaded because the search result lacks the timestamp list.
			BaseCaseData caseData = getCaseService().getCaseDataAll(foundCaseData.getCaseId());
			TimestampData tsd = caseData.getTimestampList().getFirstTimestampOfType("2");
			// The comment is overwritten with the current date and time on each run, so it records
			// the most recent check.
			tsd.setComment("No meter reading found, last control date " + KSSUtil.getDateTimeAsString());
			getCaseService().updateTimestamp(caseData, tsd);
			this.caseData = caseData;
		}
		

	}
}
