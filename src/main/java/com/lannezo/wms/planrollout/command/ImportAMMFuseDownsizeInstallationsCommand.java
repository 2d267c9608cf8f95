/*
 * Processes a collection of installation import records. For each record it finds the case of type
 * 157 with the highest case id among statuses 3, 1 and 2, and makes sure that case's timestamp 544
 * is set. Each record that completes adds one AMMFuseDownsizeResultVO to importResult: skipped for
 * a blank id, an error when no case is found or the case has status 3, and otherwise OK unless
 * setting the timestamp fails. validateBeforeExecute throws a ParameterException for a null or
 * empty input collection. A failure from setTimestampInNewTransaction is recorded in that record's
 * result and the loop continues, while exceptions from the other service calls end the whole run.
 */
package com.lannezo.wms.planrollout.command;

import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.data.AMMFuseDownsizeResultVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.external.amr.InstallationImportVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Command for importing installations downsizing
 */

public class ImportAMMFuseDownsizeInstallationsCommand extends WMSEJBCommandBase implements Serializable {

	protected Collection installationsToImport;
	protected Collection importResult;

	protected void validateBeforeExecute() throws ApplicationException {
		if (installationsToImport == null || installationsToImport.size() == 0) {
			throw new ParameterException("Det finns inga anläggningar att importera");
		}
	}

	protected void myExecute() throws ApplicationException {
		BaseLogHandler.debug(getClass().getName(), "myExecute", "Importing " + installationsToImport.size() + " installations");
		Iterator it = installationsToImport.iterator();
		CaseHandlingServiceLocal caseService = getCaseService();
		// A fresh result list is created on each run, so results from an earlier execution, or
		// ones set through setImportResult, are replaced.
		importResult = new ArrayList<AMMFuseDownsizeResultVO>();

		while (it.hasNext()) {
			InstallationImportVO importVO = (InstallationImportVO) it.next();

			// A null or empty installation id is reported as skipped without any case lookup.
			if (importVO.getInstallationId() == null || importVO.getInstallationId().equals("")) {
				AMMFuseDownsizeResultVO resultVO = new AMMFuseDownsizeResultVO();
				resultVO.setInstallationId(importVO.getInstallationId());
				resultVO.setImportStatus("Hoppat över");
				resultVO.setImportMessage("Felaktigt anläggningsid");
				importResult.add(resultVO);
				continue;
			}

			//Get the corresponding meter change remote case
			BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			filter.setInstallationId(importVO.getInstallationId());
			// Status 3 is included in the filter, so when the highest-numbered matching case has
			// status 3 it is the one taken below and reported as an error, even if an older case
			// has status 1 or 2.
			filter.setCaseTypeId(String.valueOf(157));
			filter.setStatusId("3,1,2");
			// Descending case id order makes the first element taken below the highest-numbered
			// matching case.
			filter.setOrderBySQL(" case_id desc");
			Collection caseList = caseService.searchCase(filter);

			if (caseList == null || caseList.size() == 0) {
				//Ärende saknas
				AMMFuseDownsizeResultVO resultVO = new AMMFuseDownsizeResultVO();
				resultVO.setInstallationId(importVO.getInstallationId());
				resultVO.setImportStatus("Fel");
				resultVO.setImportMessage("Mätarbyte fjärr-ärende saknas");
				importResult.add(resultVO);
				continue;
			}

			//Kontrollera att ärendet inte är avslutat
			BaseSearchCaseData caseSearch = (BaseSearchCaseData) caseList.iterator().next();
			// A status-3 case produces an error result that keeps the case id, and no timestamp is
			// touched.
			if (caseSearch.getStatus().equals("3")) {
				AMMFuseDownsizeResultVO resultVO = new AMMFuseDownsizeResultVO();
				resultVO.setInstallationId(importVO.getInstallationId());
				resultVO.setCaseId(caseSearch.getCaseId());
				resultVO.setImportStatus("Fel");
				resultVO.setImportMessage("Mätarbyte fjärr-ärende är avslutat");
				importResult.add(resultVO);
				continue;
			}

			//Kontrollera att det inte finns en 544 timestamp som är satt
			AMMFuseDownsizeResultVO resultVO = new AMMFuseDownsizeResultVO();
			resultVO.setInstallationId(importVO.getInstallationId());
			resultVO.setCaseId(caseSearch.getCaseId());
			resultVO.setImportStatus("OK");
			BaseCaseData meterChangeCase = caseService.getCaseDataAll(caseSearch.getCaseId());
			// The full case is loaded so its latest 544 timestamp can be inspected. A timestamp
			// that already has a date is left as it is and only noted in the message, one without
			// a date is set, and a missing one is created first.
			BaseTimestampData downsizeTS = (BaseTimestampData)meterChangeCase.getLatestTimestamp("544");
			if (downsizeTS != null) {
				if (downsizeTS.getTimestampDate() != null) {
					resultVO.setImportMessage("Nedsäkring 20A är redan initierad på ärendet");
				} else {
					setDownsizeTimestamp(caseService, meterChangeCase, downsizeTS, resultVO);
				}
			} else {
				//Skapa timestamp om den saknas
				caseService.runOperationByClassNameInNewTx(meterChangeCase, CreateTimestampFunction.class.getName(), 
						new CaseOperationInfo("TIMESTAMP_ID=544"));
				// The new timestamp is read back from meterChangeCase and passed on to be set.
				downsizeTS = (BaseTimestampData)meterChangeCase.getLatestTimestamp("544");
				setDownsizeTimestamp(caseService, meterChangeCase, downsizeTS, resultVO);
			}
			importResult.add(resultVO);
		}
	}

	/**
	 * Catches any exception from the service call and turns it into an error status carrying the
	 * exception message, so a failure for one installation does not stop the import loop.
	 */
	private void setDownsizeTimestamp(CaseHandlingServiceLocal caseService,
			BaseCaseData meterChangeCase, BaseTimestampData downsizeTS,
			AMMFuseDownsizeResultVO resultVO) {
		try {
			caseService.setTimestampInNewTransaction(meterChangeCase, downsizeTS);
		} catch (Exception e) {
			resultVO.setImportStatus("Fel");
			resultVO.setImportMessage(e.getMessage());
		}
	}

	public Collection getInstallationsToImport() {
		return installationsToImport;
	}

	public void setInstallationsToImport(Collection installationsToImport) {
		this.installationsToImport = installationsToImport;
	}

	public Collection getImportResult() {
		return importResult;
	}

	public void setImportResult(Collection importResult) {
		this.importResult = importResult;
	}
}
