/*
 * Checks the leaving-meter readings on an installation change case against estimates and replaces
 * those judged invalid. When SKIP_FOR_CASE_TYPES is set and the installation has cases of those
 * types with status outside "4,3", it returns without changes. Otherwise it estimates each
 * ORIGINAL counter's reading at the case date time and stores the reported reading and estimate on
 * the case reading. Invalid readings are replaced with the estimate and marked "E". If any were
 * replaced, an unset type 813 timestamp gets the case date as schedule date, and the case is then
 * saved.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.installationchanges.util.MeterReadingValidationUtil;

import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Handles case where meter has error, defect etc on leaving meter 
 */
public class HandleErrorOnMeterFunction extends WMSBaseCaseFunction implements CaseFunction {
	private static final String PARAM_SKIP_FOR_CASE_TYPES = "SKIP_FOR_CASE_TYPES";	

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The cast needs an InstallationChangeCase; any other case type fails here with a
		// ClassCastException.
		InstallationChangeCase instChangeCase = (InstallationChangeCase) caseData;
		boolean estimationPerformed = false;
		
		// Skip if the installation has open cases of any of the specified types.
		String skipForCaseTypes = getParameter(PARAM_SKIP_FOR_CASE_TYPES);
		if ( !StringUtil.isBlank(skipForCaseTypes) ) {
			BaseSearchCaseData filterCase = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			filterCase.setInstallationId(caseData.getInstallationId());
			filterCase.setCaseTypeId(skipForCaseTypes);
			filterCase.setCaseStatusNotIn("4,3");
			// Any search hit returns before readings are touched or the case is saved.
			Collection collectionCases = getCaseService().searchCase(filterCase);

			if (collectionCases != null && !collectionCases.isEmpty()) 
				return;
		}

		List<CaseCounterInfoData> originalCounterList = instChangeCase.getCaseCounterList("ORIGINAL");
		
		// Calculate estimated reading for the case date and replace invalid readings with it
		for (CaseCounterInfoData counter : originalCounterList) {
			// A counter is matched to its case reading by case counter info id.
			CaseMeterReadingInfoData caseReadingData = instChangeCase.getCaseMeterReadingForCounter(counter.getCaseCounterInfoId());
			if (caseReadingData != null) {
				MeterReadingVO mrvo = new MeterReadingVO();
				mrvo.setMeasurandId(counter.getMeasurandId());
				mrvo.setReadDateTime(instChangeCase.getCaseDateTime());
				mrvo.setIdMeterReason("4");

				// The estimate request carries the counter's measurand, the case date time and
				// reason id "4".
				MeterReadingEstimationVO estimate = getMeasurandService().calculateMeterReading(mrvo);
				// The reported reading and the estimate are stored for each counter that has a
				// reading, whether or not it is later replaced.
				caseReadingData.setReportedReading(caseReadingData.getMeterReading());
				caseReadingData.setEstimatedReadingBackup(estimate.getMeterReadingHL());
				if (!isReadingValid(caseReadingData.getMeterReading(), estimate)) {
					caseReadingData.setMeterReading(estimate.getMeterReadingHL());
					caseReadingData.setReadingType("E");
					estimationPerformed = true;
				}				
			} else {
				// Throwing here leaves the loop mid-way, so the save at the end never runs.
				throw new LogicException("Avslutsställning saknas för mätare: " + counter.getMeterNo() + ", räkneverk: " + counter.getCounterNo());
			}
		}
		
		// Update the schedule date of the schedule letter timestamp if it is not yet set
		if (estimationPerformed) {
			// The cast gives access to setScheduleDate; a missing or already set timestamp is left
			// alone.
			BaseTimestampData scheduleLetterTs = (BaseTimestampData) caseData.getLatestTimestamp("813");
			if ( scheduleLetterTs != null && !CaseUtil.isTimestampSet(scheduleLetterTs) ) {
				scheduleLetterTs.setScheduleDate( XDINUtil.formatStringToDate(caseData.getCaseDate()) );
				getCaseService().updateTimestamp(caseData, scheduleLetterTs);
			}
		}
		
		// The case is saved whether or not any reading was replaced.
		getCaseService().updateOrCreateCase(instChangeCase);
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException for null, non-numeric or out-of-int-range
	 * text, all treated as invalid. For example "0000" parses to 0 and is invalid, while "12345"
	 * is passed on to MeterReadingValidationUtil.isInsideValidInterval.
	 */
	private boolean isReadingValid(String caseReading, MeterReadingEstimationVO estimate) {
		try {
			int reading = Integer.parseInt(caseReading);
			
			// All zeroes is always an invalid reading
			if (reading == 0)
				return false;
			
			if (MeterReadingValidationUtil.isInsideValidInterval(caseReading, estimate)) {
				return true;
			} else {
				return false;
			}

		} catch (NumberFormatException e) {
			// Reading is either null or non numeric, thus invalid
			return false;
		}
	}

}
