/*
 * Local EJB contract that copies meter readings or meter data from a source InstallationChangeCase
 * to a target case and returns an InstallationChangeCase. It also builds a SelectItem list of
 * meter numbers for a case and picks a sibling case from a list by installation id, case id and a
 * selection.
 */
package com.norlelor.wms.core.service.additional;

import com.lannezo.exception.ApplicationException;
import com.lannezo.web.data.SelectItem;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RegretMeterChangeService {

	/**
	 * There are four copy methods, split by what is copied (readings or meter data) and by the
	 * case the call starts from; each one receives only that single case.
	 */
	InstallationChangeCase copyMeterReadingFromSourceCaseToTargetCaseInitiatedOnSourceCase(
			InstallationChangeCase sourceCase) throws ApplicationException;

	InstallationChangeCase copyMeterDataFromSourceCaseToTargetCaseInitiatedOnSourceCase(
			InstallationChangeCase sourceCase) throws ApplicationException;

	InstallationChangeCase copyMeterReadingFromSourceCaseToTargetCaseInitiatedOnTargetCase(
			InstallationChangeCase targetCase) throws ApplicationException;

	InstallationChangeCase copyMeterDataFromSourceCaseToTargetCaseInitiatedOnTargetCase(
			InstallationChangeCase targetCase) throws ApplicationException;

	// This is for the select items of meter numbers in regret meter change
	// page
	List<SelectItem> getMeterNumbersFoSelectBox(InstallationChangeCase installationChangeCase)
			throws ApplicationException;

	InstallationChangeCase getSiblingCaseForMeterFromList(
			List<InstallationChangeCase> instCHList, String installationId,
			String caseId, String selectedOther)
			throws ApplicationException;

}
