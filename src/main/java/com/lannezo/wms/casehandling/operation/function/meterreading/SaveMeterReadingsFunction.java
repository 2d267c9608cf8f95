/*
 * Writes the edited current readings of a meter reading case back to the stored readings. The
 * current and before-change lists are sorted and walked together by index, from last to first, so
 * rows at the same index must belong together. Rows of type "B" are skipped. A reading with reason
 * "5" is saved as a start reading through the correction command; every other reading goes through
 * correctMeterReading. QueryForceCaseException from any row is collected, and one combined
 * exception is thrown after all rows are done; other exceptions stop the loop at once.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ReadingUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SaveMeterReadingCorrectionCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;

/**
 * Function for correcting possible meterstandings.
 * 
 */
public class SaveMeterReadingsFunction extends WMSBaseCaseFunction implements CaseFunction {

	public SaveMeterReadingsFunction() {
		super();
	}

	public SaveMeterReadingsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
		throws ApplicationException {

		if (!(caseData instanceof MeterReadingCase)) {
			throw new ParameterException("Ärende " + caseData.getCaseId() + " är inte ett avläsningsärende.");
		}
		MeterReadingCase meterReadingData = (MeterReadingCase) caseData;

		List meterReadingCurrentList = meterReadingData.getMeterReadingsCurrent();
		// Both lists are sorted in place by their elements' natural order, which must line up so
		// that index i in each list refers to the same reading.
		Collections.sort(meterReadingCurrentList);
		List metersIterBeforeChangeList = meterReadingData.getMeterReadingsBeforeChange();
		Collections.sort(metersIterBeforeChangeList);

		MeterReadingVO mrvo;
		MeterReadingServicesLocal meterReadingService = getMeterReadingService();

		Vector constraints = null;
		String errorMsg = "";
		// The same index is used in the before-change list, so that list must hold at least as
		// many rows as the current list, or get(i) throws.
		for (int i = meterReadingCurrentList.size() - 1; i >= 0; i--) {
			CompactCaseMeterReadingData data = (CompactCaseMeterReadingData) meterReadingCurrentList.get(i);
			// Don't check new readings
			if (!"B".equals(data.getReadingType())) {
				CompactCaseMeterReadingData dataBeforeChange = (CompactCaseMeterReadingData) metersIterBeforeChangeList.get(i);
				// The stored reading is loaded in full, then the case's reading value, counter
				// number and reading type overwrite it.
				mrvo = meterReadingService.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(
					data.getMeterReadingVOForSearch());

				mrvo.setMeterReading(data.getMeterReading());
				mrvo.setCounterNo(data.getCounterNo());
				mrvo.setReadingType(data.getReadingType());
				// Forced type 4 equal to 2 sets ignore-validation "S" on every corrected reading.
				if (caseData.getForcedType(4) == 2) {
					mrvo.setIgnoreValidation("S");
				}

				try {
					mrvo.setConsumption("");
					mrvo.setRegistrationDateTime(DateUtil.parseSimpleDate(DateUtil.formatDateTime(new Date())));
					// Reason "5" runs validateStartMeterReading first, so an invalid start reading
					// throws LogicException and the whole method stops. Otherwise consumption is
					// set to "0", start reading to "Y", and the correction command runs with
					// change type "U".
					if (mrvo.getMeterReason().equals("5")) { // if meterreason is start reading, handle like meter exchange
						validateStartMeterReading(mrvo);
						mrvo.setInstallationId(caseData.getInstallationId());
						mrvo.setConsumption("0");
						mrvo.setStartReading("Y");
						SaveMeterReadingCorrectionCommand command =
							(SaveMeterReadingCorrectionCommand) CommandUtil
								.getCommand(SaveMeterReadingCorrectionCommand.class);
						command.setChangeType("U")
							.setMeterReading(mrvo);
						command.execute();
					} else {
						// A lap count from the case fills only a blank stored value; a stored
						// count is kept.
						if (StringUtil.isBlank(mrvo.getNumberOfLaps()) &&
							!StringUtil.isBlank(data.getNumberOfLaps())) {
							mrvo.setNumberOfLaps(data.getNumberOfLaps());
						}
						// The before-change reading type is passed along with the corrected
						// reading.
						meterReadingService.correctMeterReading(mrvo, dataBeforeChange.getReadingType());
					}

					// Sätt tidljniet brevet är utskickat om det är satt schemalagg. utskicksdatum till casedatum.
					if ("E".equals(data.getReadingType())) {
						// Timestamp "813" gets the case date as its schedule date only if it
						// exists, is not set and has no schedule date yet, so a later run does not
						// move it.
						BaseTimestampData scheduleLetterTs = (BaseTimestampData) caseData
							.getLatestTimestamp("813");
						if (scheduleLetterTs != null && !CaseUtil.isTimestampSet(scheduleLetterTs) &&
							scheduleLetterTs.getScheduleDate() == null) {
							scheduleLetterTs.setScheduleDate(XDINUtil.formatStringToDate(caseData.getCaseDate()));
							getCaseService().updateTimestamp(caseData, scheduleLetterTs);
						}
					}

				} catch (QueryForceCaseException qe) {
					// The vector is created on the first failure only; a non-null value then marks
					// that the method must throw at the end.
					if (constraints == null) {
						constraints = new Vector();
					}
					constraints.addAll(qe.getConstraints());
					errorMsg += "Mätare:" + data.getMeasurandId() + " mätarställning: " + mrvo.getMeterReading() +
						". " + qe.getMessage() + "\\n";
				}
			}
		}
		if (constraints != null) {
			// All collected constraints and messages go out in one exception with value 4.
			throw new QueryForceCaseException(errorMsg, constraints, 4);
		}
	}

	/**
	 * Validates start-reading meter readings.
	 * 
	 * @param mrvo The meter reading to validate
	 */
	private void validateStartMeterReading(MeterReadingVO mrvo) throws LogicException {
		try {
			if (StringUtil.isBlank(mrvo.getMeterReading())) {
				throw new LogicException("Meter reading is not set!");
			}

			// Capacity is a digit count, so the upper bound is 10^capacity − 1. With capacity 5,
			// 99999 passes and 100000 is rejected.
			int readingValue = ReadingUtil.readingIntValue(mrvo.getMeterReading());

			if (readingValue < 0) {
				throw new LogicException("Meter reading cannot have negative value!");
			}
			int meterCapacity = Integer.parseInt(mrvo.getCapacity());
			if (readingValue > Math.pow(10, meterCapacity) - 1) {
				throw new LogicException("Meter reading value cannot be bigger then counter capacity!");
			}

		} catch (NumberFormatException ex) {
			// A capacity that is null or not numeric also throws NumberFormatException in
			// Integer.parseInt, so it reports the same "not a number" message.
			throw new LogicException("Meter reading is not a number!");
		}
	}
}
