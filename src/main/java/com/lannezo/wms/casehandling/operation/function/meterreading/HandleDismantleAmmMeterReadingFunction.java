package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.norlelor.wms.core.util.ReadingUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Date;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

/**
 * This function should be run on the following operations:<br>
 * 	1. "Completed" for following timestamps:<br>
 * 	 449 "Avläsning utförd"<br>
 * 	2. "Received" for following timestamps:<br>
 * 	 27 "Avläsning inkommen"<br>
 * 	 336 "Aktivera tariffinställningar"
 * 
 * The function branches depending on which timestamp is set.
 */
public class HandleDismantleAmmMeterReadingFunction extends WMSBaseCaseFunction implements CaseFunction {

	public HandleDismantleAmmMeterReadingFunction() {  }
	
	public HandleDismantleAmmMeterReadingFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}	
	
	/**
	 * runs on the following operations:<br>
	 * 	1. "Completed" for following timestamps:<br>
	 * 	 449 "Avläsning utförd"<br>
	 * 	2. "Received" for following timestamps:<br>
	 * 	 27 "Avläsning inkommen"<br>
	 * 	 336 "Aktivera tariffinställningar"
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Any other initiating timestamp id does nothing.
		if ("449".equals(initiatedByTimestamp.getTimestampId())) {
			this.handleMeterWOCompleted(caseData, initiatedByTimestamp);
		} else if ("27".equals(initiatedByTimestamp.getTimestampId())) {
			this.handleMeterReadingReceived(caseData, initiatedByTimestamp);
		} else if ("336".equals(initiatedByTimestamp.getTimestampId())) {
			this.handleActivateInstallationChanges(caseData, initiatedByTimestamp);
		}
	}

	/**
	 * 1. "Completed" for following timestamps:<br>
	 * 	 449 "Avläsning utförd"<br>
	 */
	private void handleMeterWOCompleted(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// All three handlers act only on AMM cases; other cases pass through unchanged.
		if (this.isAMM(caseData)) {
			boolean edmsMeterReadingExists = this.setEdmsMeterReadingOnCase(caseData, initiatedByTimestamp);
			
			// If it is possible to set a meterreading, we will make sure that the timestamp "MeterReading Received" is ticked.
			// If it was possible to set the EDMS meterreading we do not wait for an incoming meterreading.
			if (edmsMeterReadingExists) {
				// Marking 27 as set lets the "reading received" step complete without an incoming
				// reading.
				TimestampData meterReadingTS = caseData.getLatestTimestamp("27");
				// Update it as done if it isn't.
				if (!CaseUtil.isTimestampSet(meterReadingTS)) {
					getCaseService().setTimestamp(caseData, meterReadingTS);
				}

			}
		}
	}

	/**
	 * 2. "Received" for following timestamps:<br>
	 * 	 27 "Avläsning inkommen"<br>
	 */
	private void handleMeterReadingReceived(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		if (this.isAMM(caseData)) {
			boolean edmsMeterReadingExists = this.setEdmsMeterReadingOnCase(caseData, initiatedByTimestamp);
			
			if (edmsMeterReadingExists) {
				// If we have set the EDMS meter reading and the meter work order is finished, we want 
				// to have set the "Activate tariff settings" timestamp. 
				TimestampData meterWOFinishedTS = caseData.getLatestTimestamp("449");
				if(CaseUtil.isTimestampSet(meterWOFinishedTS)) {
					TimestampData activateTS = caseData.getLatestTimestamp("336");
					// Update it as done if it isn't.
					if (!CaseUtil.isTimestampSet(activateTS)) {
						getCaseService().setTimestamp(caseData, activateTS);
					}
				}
				
			}
			// No EDMS meter reading was set: create a new timestamp of the same type.
			else {
				// Re-creating timestamp 27 as a child of the initiating one keeps the case waiting
				// for another reading.
				BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
				newTimestamp.setCaseId(caseData.getCaseId());
				newTimestamp.setEnabledBusinessLogic(true);
				newTimestamp.setEnabledClearTimestamp(false);
				newTimestamp.setEnabledGUI(true);
				newTimestamp.setEnabledSignatureChange(false);
				newTimestamp.setTimestampId(initiatedByTimestamp.getTimestampId());
				newTimestamp.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());

				caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
			}

		}
	}

	/**
	 * 2. "Received" for following timestamps:<br>
	 * 	 336 "Aktivera tariffinställningar"
	 */
	private void handleActivateInstallationChanges(BaseCaseData caseData, 	TimestampData initiatedByTimestamp) throws ApplicationException {
		if (this.isAMM(caseData)) {
			boolean edmsMeterReadingExists = this.setEdmsMeterReadingOnCase(caseData, initiatedByTimestamp);
			
			// If no EDMS reading was set, a reading must exist on the case.
			if (!edmsMeterReadingExists) {
				
				boolean readingExists = false;
				try {
					// The main case is fetched again here; only a DismantleMainCase lets counters
					// on the ORIGINAL meter count as a reading.
					BaseCaseData tmpData = getCaseService().getCaseDataAll(caseData.getMainCaseId());
					if(tmpData instanceof DismantleMainCase) {
						InstallationChangeCase changeCase = (InstallationChangeCase)caseData;
						CaseMeterInfoData meterInfo = changeCase.getCaseMeter("ORIGINAL");

						if (meterInfo != null) {
							// Check if case counters exists for the meter
							List caseCounters = changeCase.getCaseCountersForCaseMeter("ORIGINAL", meterInfo.getMeterno());
							// Counters on the original meter count as an existing reading
							if (caseCounters.size() > 0) {
								readingExists = true;
							}
						}
					}

				} catch (Exception e) {
					// Any failure while checking the case, including a failed cast, is wrapped as
					// an ApplicationException.
					throw new ApplicationException(e);
				}
				
				if (!readingExists) {
					// Blocks activation when neither EDMS nor the case holds a reading.
					throw new LogicException("Hittade ingen mätarställning från EDMS eller i ärendet.");
				}
			}
		}
	}
	
	/**
	 * This function fetches dismantle main case and tries to find a meter reading in EDMS for the preferred dismantle date.
	 * If no edms meter reading can be found or the edms meter reading does not match the 
	 * case date, we return false.
	 */
	private boolean setEdmsMeterReadingOnCase(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		BaseCaseData tmpData;

		try {
			
			// Only a DismantleMainCase is accepted as parent; any other type raises a
			// LogicException rather than returning false.
			tmpData = getCaseService().getCaseDataAll(caseData.getMainCaseId());
			
			if(tmpData instanceof DismantleMainCase) {
				
				DismantleMainCase parentCase = (DismantleMainCase)tmpData;
				InstallationChangeCase changeCase = (InstallationChangeCase)caseData;
				
				MeterReadingVO mrVO = null;
				// The preferred dismantle date is stored on the main case.
				if (!StringUtil.isBlank(parentCase.getPreferredDismantleDate())) {
					try {
						// The search interval is the five days up to and including the preferred
						// dismantle date, e.g. a date of 2020-03-10 searches from 2020-03-05 to
						// 2020-03-10.
						mrVO = getMeasurandService().getLastMeterReadingInInterval(caseData.getInstallationId(), caseData.getNetwork(), XDINUtil.rollDateString(KSSUtil.formatDate(parentCase.getPreferredDismantleDate()), -5), KSSUtil.formatDate(parentCase.getPreferredDismantleDate()));
					} catch (DataNotFoundException dnfe) {
						// No reading in EDMS means false, so callers fall back to waiting or to
						// readings already on the case.
						return false;
					}
					

					if (mrVO != null) {
						// Make sure that the date of the meter reading found in EDMS is the same date as the case date.
						Date schedDate = KSSUtil.formatStringToDate(KSSUtil.formatDate(changeCase.getCaseDate()));
						Date meterDate = KSSUtil.formatStringToDate(mrVO.getReadDt());
						
						// We only set a reading if the date is the same and was sent from EDMS.
						if (schedDate.equals(meterDate) && "EDMS".equalsIgnoreCase(mrVO.getCreatedBy())) {
							
							boolean set = false;
							
							boolean scheduledAlreadySet = false;
							// If case have CaseMeterReading rows already
							if (!changeCase.getCaseMeterReadingList().isEmpty()) {
								
								for(Object o : changeCase.getCaseMeterReadingList()) {
									CaseMeterReadingInfoData caseMeterReading = (CaseMeterReadingInfoData) o;
									
									// Om vi inte redan har satt mr, det går/får max finnas en räknarställning för varje mätare m många counters,
									// Vi kontrollerar inte bara om mätarställningen redan sattes vid schemaläggning utan 
									// om vi redan har satt denna mätarställningen.
									if (!StringUtil.isBlank(mrVO.getMeterReading()) && "1".equals(caseMeterReading.getCounterno())) {  // HL
										if( StringUtil.isBlank(caseMeterReading.getMeterReading()) || !ReadingUtil.equalReadings(caseMeterReading.getMeterReading(), mrVO.getMeterReading())) {
											caseMeterReading.setMeterReading(mrVO.getMeterReading());
											caseMeterReading.setStartDateTime(mrVO.getReadDateTime());
											set = true;
										}else if(!StringUtil.isBlank(caseMeterReading.getMeterReading()) && ReadingUtil.equalReadings(caseMeterReading.getMeterReading(), mrVO.getMeterReading())) {
											// An equal reading already on the case still counts as
											// success, yet needs no save.
											scheduledAlreadySet = true;
										}
									}else if (!StringUtil.isBlank(mrVO.getMeterReadingLL()) && "2".equals(caseMeterReading.getCounterno())) {  // LL
										
										if( StringUtil.isBlank(caseMeterReading.getMeterReading()) || !ReadingUtil.equalReadings(caseMeterReading.getMeterReading(), mrVO.getMeterReadingLL())) {
											caseMeterReading.setMeterReading(mrVO.getMeterReadingLL());
											caseMeterReading.setStartDateTime(mrVO.getReadDateTime());
											set = true;
											
										}else if(!StringUtil.isBlank(caseMeterReading.getMeterReading()) && ReadingUtil.equalReadings(caseMeterReading.getMeterReading(), mrVO.getMeterReadingLL())) {
											scheduledAlreadySet = true;
										}
									}	
								}
								
							}
							// If case does not have any CaseMeterReading rows.
							else {
									
				
									// Assumes at least one ORIGINAL meter; the CHANGED counterpart
									// is marked as the end meter.
									CaseMeterInfoData currentMeter = (CaseMeterInfoData)changeCase.getCaseMeterList("ORIGINAL").get(0);
									CaseMeterInfoData changedMeter = changeCase.getCaseMeter("CHANGED", currentMeter.getMeterno(), true);
									changedMeter.setEndMeter("1");

									// One reading row is created per ORIGINAL counter; a counter
									// whose measurand matches neither the high nor the low load
									// measurand gets a row without a reading.
									for (CaseCounterInfoData caseCounterOrg: changeCase.getCaseCounterList("ORIGINAL")) {
										CaseMeterReadingInfoData cmrData = new CaseMeterReadingInfoData();
										cmrData.setMeterno(currentMeter.getMeterno());
										cmrData.setMeasurandId(caseCounterOrg.getMeasurandId());
										cmrData.setCounterno(caseCounterOrg.getCounterNo());
										cmrData.setCaseId(changeCase.getCaseId());
										cmrData.setCaseCounterInfoId(caseCounterOrg.getCaseCounterInfoId());
										
										// The meter reading that was received from EDMS is the high load reading
										// We need to set that reading on the measurand that is mapped to the high load counter.
										if( StringUtil.equals(mrVO.getMeasurandId(), caseCounterOrg.getMeasurandId()) ) {
											cmrData.setMeterReading(mrVO.getMeterReading());
										}
										// The meter reading that was received from EDMS is the low load reading
										// We need to set that reading on the measurand that is mapped to the low load counter.
										else if( StringUtil.equals(mrVO.getMeasurandIdLL(), caseCounterOrg.getMeasurandId()) ) {
											cmrData.setMeterReading(mrVO.getMeterReadingLL());
										}
										changeCase.getCaseMeterReadingList().add(cmrData);
									}
									set = true;
							}
							
							
							if (set) {
								// Both items are forced before the case is saved so they go out
								// with the new readings.
								changeCase.forceItem(50, 2);
								changeCase.forceItem(4, 2);
								
								getCaseService().updateOrCreateCase(changeCase);
								
								return true;
							}
							
							if (scheduledAlreadySet) {
								return true;
							}

						}
						else if(schedDate.equals(meterDate)) {
							// Reached when dates match but the reading is not from EDMS.
							return false;
						}

					} else {
						throw new LogicException("Error in " + this.getClass().getName() + ", no meter reading found on " + KSSUtil.formatDate(parentCase.getPreferredDismantleDate()));
					}

				} else {
					return false;
				}

			} else {
				throw new LogicException("Error in " + this.getClass().getName() + ", " + caseData.getCaseId() + " is not a dismantle case");
			}
			

		} catch (NotValidDateException e) {
			throw new ApplicationException(e);
		}
		
		// Also reached when the reading date differs from the case date.
		return false;
	}

}
