/*
 * Appends to a case's info the names of customers at other installations that share the case
 * installation's network, postcode, street, street number and, when given, stairs. The names are
 * collected from an installation search into a buffer that starts with the "Grannar: " marker. For
 * a case in type group 6 the text goes to its main case instead. It is written only if the target
 * text does not already contain the marker, and it is cut to 1900 characters. The database column
 * and the matching in-memory case object are both updated.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;

/**
 * Function that gets an installation and lists the neighbours (other
 * installations with the same postcode, street and street number) to be
 * added in case info
 * 
 */
public class AddNeighboursToCaseInfoFunction extends WMSBaseCaseFunction implements CaseFunction
{
	public AddNeighboursToCaseInfoFunction()
	{
		
	}
	
	public AddNeighboursToCaseInfoFunction(CaseServiceHandler caseServiceHandler,CaseOperationInfo coInfo)
	{
		super(caseServiceHandler,coInfo);
	}
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		InstallationBeanData iData = caseData.getInstallationInfo();
				
		InstallationBeanData iSearch = new InstallationBeanData();
		//Search for installations in the same building (block)
		if (iData.getIStairs() != null && !iData.getIStairs().equals("")) {
			// Stairs are added to the search only when present; otherwise the search covers every
			// stairway at the street address.
			iSearch.setIStairs(iData.getIStairs());
		}
		iSearch.setINetwork(iData.getINetwork());
		iSearch.setIPostCode(iData.getIPostCode());
		iSearch.setIStreet(iData.getIStreet());
		iSearch.setIStreetNo(iData.getIStreetNo());
		
		Collection result = getInstallationService().searchInstCustomer(iSearch, false);
		
		boolean foundNeighbours = false;
		boolean firstNeighbour = true;
		// The leading newline places the neighbour list on its own line after any existing case
		// info.
		StringBuffer sb = new StringBuffer("\nGrannar: ");
		
		if (result != null && result.size() != 0) {
			Iterator it = result.iterator();
			while (it.hasNext()) {
				CompositeInstCustomerVO vo = (CompositeInstCustomerVO) it.next();
				// Skips the case's own installation, so results for installations A (self), B and
				// C produce "Grannar: " followed by the names for B and C, separated by a comma.
				if (!vo.getInstallationBeanData().getIInstallationId().equals(iData.getIInstallationId())) {
					foundNeighbours = true;
					if (!firstNeighbour) {
						sb.append(", ");
					}
					sb.append(vo.getCustomerBeanData().getCFirstName() + " " + vo.getCustomerBeanData().getCLastName());
					firstNeighbour = false;
				}
			}
		}
		if (foundNeighbours) {
			String caseIdToUpdate = caseData.getCaseId();
			String infoToUpdate = caseData.getCaseInfo();
			BaseCaseData mainCase = null;
			
			// Set the caseinfo on main case if the supplied case is not a main case.
			if (caseData.getCaseTypeGroupId().equals(String.valueOf(6))	) {
				// For group 6 cases the main case is loaded, and its id and info become the update
				// target.
				mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
				caseIdToUpdate = mainCase.getCaseId();
				infoToUpdate = mainCase.getCaseInfo();
			}
			
			// An existing marker ends the method, so running it again never appends a second
			// neighbour list.
			if (infoToUpdate != null && infoToUpdate.indexOf("Grannar: ") != -1) {
				return;
			}
			
			infoToUpdate = (infoToUpdate == null ? "" : infoToUpdate) + sb;
			// Text over 1900 characters keeps its first 1900 and gains "...", so a 2000-character
			// text is stored as 1903 characters.
			if (infoToUpdate.length() > 1900) {
				infoToUpdate = infoToUpdate.substring(0, 1900) + "...";
			}
			getCaseService().updateCaseFieldInDB(caseIdToUpdate, "case_info", infoToUpdate);
			
			// The same group test as above picks which in-memory object to update; mainCase is
			// always set on this branch.
			if (caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
				mainCase.setCaseInfo(infoToUpdate);
			} else {
				caseData.setCaseInfo(infoToUpdate);
			}
		}
	}
}
