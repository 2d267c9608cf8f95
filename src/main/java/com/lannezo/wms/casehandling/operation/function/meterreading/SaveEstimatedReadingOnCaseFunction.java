/*
 * Checks each pre-change reading of a meter reading case against an estimate from the measurand
 * service. The estimate is built from the reading's measurand, read time and reason. When the
 * recorded value falls outside the estimate's valid interval, a copy carrying the estimate's HL
 * value and reading type "E" is appended to the case's reading list. The case is saved once at the
 * end, and only if at least one copy was added.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.installationchanges.util.MeterReadingValidationUtil;

import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class SaveEstimatedReadingOnCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	@SuppressWarnings("unchecked")
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		MeterReadingCase readingCase = (MeterReadingCase) caseData;

		List<CompactCaseMeterReadingData> caseReadings = readingCase.getMeterReadingsBeforeChange();

		boolean newReadingAdded = false;

		for (CompactCaseMeterReadingData reading : caseReadings) {

			// The probe carries just measurand, read time and reason; the service derives the
			// estimate from these alone.
			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setMeasurandId(reading.getMeasurandId());
			mrvo.setReadDateTime(reading.getReadingDateTime());
			mrvo.setIdMeterReason(reading.getMeterReason());

			MeterReadingEstimationVO estimate = getMeasurandService().calculateMeterReading(mrvo);

			// The interval test is left entirely to MeterReadingValidationUtil; readings inside it
			// add nothing.
			if (!MeterReadingValidationUtil.isInsideValidInterval(reading.getMeterReading(), estimate)) {
				CompactCaseMeterReadingData newCaseReading = new CompactCaseMeterReadingData(reading, estimate.getMeterReadingHL(), "E");
				// The copy is flagged "0" for before-change, although it is built from a row taken
				// from the before-change list.
				newCaseReading.setBeforeChange("0");

				readingCase.getMeterReadingList().add(newCaseReading);
				newReadingAdded = true;
			}
		}

		// A single save covers every appended copy; if none were added, the case is not touched.
		if (newReadingAdded) {
			getCaseService().updateOrCreateCase(caseData);
		}
	}
}
