/*
 * For an installation change case, fetches the installation's last meter reading in the year up to
 * the date of the case's latest "583" timestamp, and copies it onto the case. If the case already
 * has reading rows, counter "1" takes the main reading and counter "2" the LL reading, each only
 * when blank or different. Otherwise one reading row is built per ORIGINAL counter, and the
 * matching CHANGED meter is marked as end meter. The case is saved only when something was
 * written, after forcing items 50 and 4 to 2.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.norlelor.wms.core.util.ReadingUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class SaveCaseScheduledMeterReadingFunction extends WMSBaseCaseFunction implements CaseFunction {

	public SaveCaseScheduledMeterReadingFunction() {
		super();
	}

	public SaveCaseScheduledMeterReadingFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Any other case type is rejected with ParameterException before the cast below.
		if (!(caseData instanceof InstallationChangeCase)) {
			throw new ParameterException("Case " + caseData.getCaseId() + " is not an installation change case.");
		}

		try {
			InstallationChangeCase changeCase = (InstallationChangeCase) caseData;
			TimestampData scheduledMRTS = changeCase.getLatestTimestamp("583");
			String scheduledDate = XDINUtil.formatDate(scheduledMRTS.getTimestampDate());
			// The search window runs from the scheduled date rolled back one year up to the
			// scheduled date itself, both as formatted date strings; a null result skips all work.
			MeterReadingVO mrVO = getMeasurandService().getLastMeterReadingInInterval(changeCase.getInstallationId(), changeCase.getNetwork(), XDINUtil.rollDateYearString(scheduledDate, -1), scheduledDate);
			if (null != mrVO) {
				boolean set = false;
				// Existing rows are updated in place; only a case with no rows at all gets new
				// ones built from the original counters.
				if (changeCase.getCaseMeterReadingList().size() > 0) {
					for (Object o : changeCase.getCaseMeterReadingList()) {
						CaseMeterReadingInfoData caseMeterReading = (CaseMeterReadingInfoData) o;
						// A counter "1" row is compared against the main reading. If the main
						// reading is blank, the row falls to the else-if, which needs counter "2"
						// and so leaves it untouched. Equal readings, per
						// ReadingUtil.equalReadings, leave set false, so an unchanged case is not
						// saved.
						if (!StringUtil.isBlank(mrVO.getMeterReading()) && "1".equals(caseMeterReading.getCounterno())) {
							if (StringUtil.isBlank(caseMeterReading.getMeterReading()) || !ReadingUtil.equalReadings(caseMeterReading.getMeterReading(), mrVO.getMeterReading())) {
								caseMeterReading.setMeterReading(mrVO.getMeterReading());
								caseMeterReading.setStartDate(mrVO.getReadDt());
								set = true;
							}
						} else if (!StringUtil.isBlank(mrVO.getMeterReadingLL()) &&
							"2".equals(caseMeterReading.getCounterno())) {
							// Counter "2" rows follow the same rule with the LL reading; the start
							// date always comes from the fetched reading's read date.
							if (StringUtil.isBlank(caseMeterReading.getMeterReading()) || !ReadingUtil.equalReadings(caseMeterReading.getMeterReading(), mrVO.getMeterReadingLL())) {
								caseMeterReading.setMeterReading(mrVO.getMeterReadingLL());
								caseMeterReading.setStartDate(mrVO.getReadDt());
								set = true;
							}
						}
					}
				} else {
					// Takes the first ORIGINAL meter, so the case must have at least one; the
					// CHANGED meter is looked up by that meter number.
					CaseMeterInfoData currentMeter = (CaseMeterInfoData) changeCase.getCaseMeterList("ORIGINAL").get(0);
					CaseMeterInfoData changedMeter = changeCase.getCaseMeter("CHANGED", currentMeter.getMeterno(), true);
					changedMeter.setEndMeter("1");
					// Add meter reading from metering point, set changed meter as end meter
					for (CaseCounterInfoData caseCounterOrg : changeCase.getCaseCounterList("ORIGINAL")) {
						CaseMeterReadingInfoData cmrData = new CaseMeterReadingInfoData();
						cmrData.setMeterno(currentMeter.getMeterno());
						cmrData.setMeasurandId(caseCounterOrg.getMeasurandId());
						cmrData.setCounterno(caseCounterOrg.getCounterNo());
						cmrData.setCaseId(changeCase.getCaseId());
						cmrData.setCaseCounterInfoId(caseCounterOrg.getCaseCounterInfoId());
						// The reading value is chosen by matching the counter's measurand against
						// the main measurand, then the LL one. A counter matching neither still
						// gets a row, with no reading set.
						if (StringUtil.equals(mrVO.getMeasurandId(), caseCounterOrg.getMeasurandId())) {
							cmrData.setMeterReading(mrVO.getMeterReading());
						} else if (StringUtil.equals(mrVO.getMeasurandIdLL(), caseCounterOrg.getMeasurandId())) {
							cmrData.setMeterReading(mrVO.getMeterReadingLL());
						}
						changeCase.getCaseMeterReadingList().add(cmrData);
					}
					// Rows were added in this branch, so the case is always saved here.
					set = true;
				}
				if (set) {
					// SaveMeterReadingsFunction tests getForcedType(4) == 2 to switch off
					// validation of the readings it corrects.
					changeCase.forceItem(50, 2);
					changeCase.forceItem(4, 2);
					getCaseService().updateOrCreateCase(changeCase);
				}
			} // else if mrVO is null, we don't have any reading and don't need to save anything anyway
		} catch (NotValidDateException e) {
			// A date that cannot be formatted or rolled turns into a LogicException; the original
			// exception is not chained.
			throw new LogicException("Wrong format of scheduled meter reading date");
		}
	}
}
