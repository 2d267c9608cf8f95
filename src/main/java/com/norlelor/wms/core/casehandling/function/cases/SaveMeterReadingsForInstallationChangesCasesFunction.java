/*
 * Saves the reading of each original meter of an installation change case, then the annual
 * consumptions the case adds or changes. Original-meter readings are saved only when timestamps
 * 202, 459, 460 and 461 are unset and 225 is set. The case must also have no new meters, and no
 * changed meter with a new meter number. Each meter's counter readings are packed into one
 * MeterReadingVO, with a second counter carried in the LL fields. A failed save is absorbed by
 * creating or updating an incorrect-reading errand. Annual consumption saving runs on every call.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.integration.AnnualConsumptionServiceInterface;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.operation.function.installation.changes.ExecuteInstallationChangeFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

/**
 * 
 * Case Handling function to save meter readings for installation change cases.
 * 
 */
public class SaveMeterReadingsForInstallationChangesCasesFunction extends ExecuteInstallationChangeFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		// All five checks must hold. If any of 202, 459, 460 or 461 is set, or 225 is missing,
		// reading saving is skipped, but the annual consumption step at the end still runs.
		if (!CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("202"))
				&& !CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("459"))
				&& !CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("460"))
				&& !CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("461"))
				&& CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("225"))) {

			MeterReadingServiceInterface meterReadingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);

			MeterReadingVO mrvoOrig;

			InstallationChangeCase instChangeData = (InstallationChangeCase) caseData;
			List<CaseMeterInfoData> caseMeterOrigList = instChangeData.getCaseMeterList("ORIGINAL");
			List<CaseMeterInfoData> caseMeterNewList = instChangeData.getCaseMeterList("NEW");
			CaseMeterInfoData changedMeter = instChangeData.getCaseMeter("CHANGED");
			// Readings are saved here only when the case has no new meters and its changed meter,
			// if any, has no new meter number.
			if ((caseMeterNewList.size() == 0)
					&& (changedMeter == null || StringUtil.isBlank(changedMeter.getNewMeterno()))) {
				for (CaseMeterInfoData instCaseMeter : caseMeterOrigList) {
					List<CaseMeterReadingInfoData> meterReadingsOrigList = getMeterReadings(instChangeData, instCaseMeter,
							"ORIGINAL");
					// A meter whose first counter has no reading has nothing to save
					if (meterReadingsOrigList.get(0) == null) {
						continue;
					}
					// Set the readings for old meter

					mrvoOrig = setMrvo(meterReadingsOrigList, "1");

					mrvoOrig.setInstallationId(instChangeData.getInstallationId());
					mrvoOrig.setNetwork(instChangeData.getNetwork());
					mrvoOrig.setForceMeterReading("Y");

					// The case date-time, when present, overrides the first counter's start
					// date-time that setMrvo put in as read time.
					if (instChangeData.getCaseDateTime() != null) {
						mrvoOrig.setReadDateTime(instChangeData.getCaseDateTime());
					}

					// Saving original reading
					try {
						// Any Throwable is caught, so a failed save of one meter leads to errand
						// handling and then moves on to the next meter.
						meterReadingService.saveMeterReading(mrvoOrig);
					} catch (Throwable e) {

						ErrandMeterReadingService errandService = ServiceLocator.getLocalService(ErrandMeterReadingService.class);
						CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);

						BaseCaseData existingIncorrectReadingErrand = null;

						try {
							// Looks up an existing errand with code 339 for the reading's date and
							// installation. If none is found, a new incorrect-reading errand is
							// created from the reading; otherwise the reading is added to the
							// found errand, which is cast to MeterReadingCase. The case info text
							// records which path was taken.
							existingIncorrectReadingErrand = caseHandlingService.getErrandForDelSiteAndDate(
									mrvoOrig.getReadDt(), mrvoOrig.getInstallationId(), String.valueOf(339));
							
							if (existingIncorrectReadingErrand == null) {
								caseData.setCaseInfo(Lang.getText("Incorrect meter value errand is created for followup as saving failed"));
								errandService.createIncorrectReadingErrand(null, mrvoOrig);
							} else {
								caseData.setCaseInfo(Lang.getText("Incorrect meter value errand was updated at {0} as saving failed", new Object[] {new Date()}));
								errandService.updateIncorrectReadingErrandWithReading((MeterReadingCase) existingIncorrectReadingErrand, mrvoOrig);
							}
						} catch (CreateException cex) {
							// A CreateException from errand handling is wrapped and ends
							// processing as an ApplicationException, unlike the save failure
							// itself.
							throw new ApplicationException(cex);
						}
					}
				}
			}
		}
		// This step runs for every case, so caseData must be an InstallationChangeCase even when
		// no readings are saved.
		saveAnnualConsumption((InstallationChangeCase) caseData);
		
	}

	/**
	 * Fetch meterreadings for a case Meter
	 * 
	 * @param installationChangeCase
	 * @param instCaseMeter
	 * @param type
	 * @return the meter readings of the meter's counters
	 */
	private List<CaseMeterReadingInfoData> getMeterReadings(InstallationChangeCase installationChangeCase,
			CaseMeterInfoData instCaseMeter, String type) {
		// Returns one entry per counter of the meter in the given list, matched by meter number.
		// An entry is null when a counter has no reading, which process checks for the first
		// counter.
		List<CaseCounterInfoData> caseCounterInfoList = installationChangeCase.getCaseCountersForCaseMeter(type,
				instCaseMeter.getMeterno());
		List<CaseMeterReadingInfoData> readings = new ArrayList<CaseMeterReadingInfoData>();
		for (CaseCounterInfoData caseCounterInfoData : caseCounterInfoList) {
			readings.add(installationChangeCase.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId()));
		}
		return readings;
	}

	/**
	 * Builds one MeterReadingVO from the first reading. Its reading type fills both the reading
	 * type and the id reading type, its counter code becomes the time frame, and its start
	 * date-time becomes the read time. Only a list of exactly two readings adds the second
	 * counter's reading, code and number as LL fields; any further reading is ignored. The reason
	 * argument is stored as meter reason, and process passes "1".
	 */
	private MeterReadingVO setMrvo(List<CaseMeterReadingInfoData> caseMeterReadingInfoList, String reason) {

		MeterReadingVO mrvo = new MeterReadingVO();

		CaseMeterReadingInfoData caseMeterReadingInfoData = caseMeterReadingInfoList.get(0);

		mrvo.setMeterNo(caseMeterReadingInfoData.getMeterno());
		mrvo.setCounterNo(caseMeterReadingInfoData.getCounterno());
		mrvo.setMeterReading(caseMeterReadingInfoData.getMeterReading());
		mrvo.setReadingType(caseMeterReadingInfoData.getReadingType());
		mrvo.setIdReadingType(caseMeterReadingInfoData.getReadingType());
		mrvo.setReadDateTime(caseMeterReadingInfoData.getStartDateTime());
		mrvo.setMeterTimeFrame(caseMeterReadingInfoData.getCounterCode());
		mrvo.setNumberOfLaps(caseMeterReadingInfoData.getNumberOfLaps());
		mrvo.setMeterReason(reason);

		if (caseMeterReadingInfoList.size() == 2) {

			CaseMeterReadingInfoData caseMeterReadingForSecondCounter = caseMeterReadingInfoList.get(1);

			mrvo.setMeterReadingLL(caseMeterReadingForSecondCounter.getMeterReading());
			mrvo.setMeterTimeFrameLL(caseMeterReadingForSecondCounter.getCounterCode());
			mrvo.setCounterNoLL(caseMeterReadingForSecondCounter.getCounterno());
		}

		return mrvo;
	}
	
	
	// saves the annual consumptions that were added or changed in the case
	private void saveAnnualConsumption(InstallationChangeCase instCaseData) throws ApplicationException {
		// get original counters

		// if they do not have original counters then we just need to add all counters with filled in values
		// if they have original counters we compare them with new counters
		List<CaseCounterInfoData> originalCounters = instCaseData.getCaseCounterList("ORIGINAL");
		List<CaseCounterInfoData> newCounters = instCaseData.getCaseCounterList("NEW");

		// NEW counters are compared when present; otherwise CHANGED counters stand in for them.
		if (newCounters == null || newCounters.isEmpty()) {
			newCounters = instCaseData.getCaseCounterList("CHANGED");
		}
		
		List<AnnualConsumptionVO> newAnnualConsumptions = new ArrayList<AnnualConsumptionVO>();
		
		// With original counters, each new counter is matched to the originals by counter number.
		// It yields an entry when its consumption differs from the original's, or when no original
		// has its number. Without original counters, every new counter with a non-blank
		// consumption is added. For example, originals 1=500 and 2=300 with new 1=500, 2=350 and
		// 3=200 give entries for counters 2 and 3. A null newCounters takes the first branch and
		// adds nothing.
		if (originalCounters != null && !originalCounters.isEmpty() || newCounters == null) {
			if (newCounters != null) {
				// compare original counters with new counters
				for (CaseCounterInfoData newCounter : newCounters) {
					boolean origCounterFound = false;
					for (CaseCounterInfoData origCounter : originalCounters) {
						// Originals with a blank counter number never match.
						if (!StringUtil.isBlank(origCounter.getCounterNo()) && origCounter.getCounterNo().equals(newCounter.getCounterNo())) {
							origCounterFound = true;
							
							if (!StringUtil.isBlank(newCounter.getConsumption())) {
								// Consumptions are compared as strings, so "500" and "0500" count
								// as different.
								if (!newCounter.getConsumption().equals(origCounter.getConsumption())) {
									AnnualConsumptionVO newAnnualConsumption = new AnnualConsumptionVO();
									newAnnualConsumption.setConsumption(newCounter.getConsumption());
									newAnnualConsumption.setCounterNo(newCounter.getCounterNo());
									newAnnualConsumption.setSvkCode(newCounter.getCounterCode());
									newAnnualConsumption.setFromDate(instCaseData.getCaseDate());
									newAnnualConsumptions.add(newAnnualConsumption);
								}
							}
						}
					}
					
					if (!origCounterFound && !StringUtil.isBlank(newCounter.getConsumption())) {
						// counter has no original counterpart, add its consumption
						AnnualConsumptionVO newAnnualConsumption = new AnnualConsumptionVO();
						newAnnualConsumption.setConsumption(newCounter.getConsumption());
						newAnnualConsumption.setCounterNo(newCounter.getCounterNo());
						newAnnualConsumption.setSvkCode(newCounter.getCounterCode());
						newAnnualConsumption.setFromDate(instCaseData.getCaseDate());
						newAnnualConsumptions.add(newAnnualConsumption);
					}
				}
			}
		} else {
			// there was no original counters so just add all new counters with values
			for (CaseCounterInfoData newCounter : newCounters) {
				if (!StringUtil.isBlank(newCounter.getConsumption())) {
					AnnualConsumptionVO newAnnualConsumption = new AnnualConsumptionVO();
					newAnnualConsumption.setConsumption(newCounter.getConsumption());
					newAnnualConsumption.setCounterNo(newCounter.getCounterNo());
					newAnnualConsumption.setSvkCode(newCounter.getCounterCode());
					newAnnualConsumption.setFromDate(instCaseData.getCaseDate());
					newAnnualConsumptions.add(newAnnualConsumption);
				}
			}
		}
		
		AnnualConsumptionServiceInterface annualConsService = ServiceLocator.getLocalService(AnnualConsumptionServiceInterface.class);
		
		// The service is called only when at least one consumption was collected. Long.valueOf
		// parses the case id and throws NumberFormatException for a non-numeric id.
		if (!newAnnualConsumptions.isEmpty()) {
			String networkId = instCaseData.getNetwork();
			annualConsService.saveAnnualConsumptions(instCaseData.getInstallationId(), newAnnualConsumptions, 
					instCaseData.getCaseDateTime(), Long.valueOf(instCaseData.getCaseId()), networkId);
		}
	}
}
