/*
 * Optionally corrects one meter reading, then recalculates a list of readings and returns the
 * recalculated values. The correction is saved before the loop, so the recalculations run after
 * it. For each entry, the measurand service recalculates the reading at that entry's date and
 * reads the value back. The answer list then gets a new entry built from the input entry, carrying
 * that value.
 */
package com.lannezo.wms.meterreading.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;

public class RecalculateMeterReadingsCommand extends WMSEJBCommandBase {

	protected List meterReadingsToCalculate;
	/**
	 * The answer list is created once per command instance, so executing the same instance again
	 * appends to the earlier results.
	 */
	protected List answerCalculatedMeterReadings = new ArrayList();
	protected CompactCaseMeterReadingData meterReadingToSaveBeforeCalculation;
	protected String readingTypeBeforeChange;

	@Override
	protected void myExecute() throws ApplicationException {
		MeterReadingServicesLocal meterReadingService = getMeterReadingService();
		MeterReadingVO mrvo2 = null;

		// The correction is skipped when no reading is given or its value is an empty string.
		if (meterReadingToSaveBeforeCalculation != null && !meterReadingToSaveBeforeCalculation.getMeterReading().equals("")) {
			// The stored reading is fetched by measurand, read date and reason, so the correction
			// starts from its complete current state.
			MeterReadingVO mrvo = meterReadingService.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(meterReadingToSaveBeforeCalculation.getMeterReadingVOForSearch());
			mrvo.setMeterReading(meterReadingToSaveBeforeCalculation.getMeterReading());
			mrvo.setReadingType(meterReadingToSaveBeforeCalculation.getReadingType());
			mrvo.setIgnoreValidation("S");
			mrvo.setConsumption(null); //reset consumption so it doesn't have to be consistent with the new reading
			mrvo.setConsumptionLL(null); //reset consumption so it doesn't have to be consistent with the new reading
			// The reading type from before the change is passed along with the corrected reading.
			meterReadingService.correctMeterReading(mrvo, readingTypeBeforeChange);
		}

		// meterReadingsToCalculate must be set before execution, and each element must be a
		// CompactCaseMeterReadingData or the cast fails.
		for (int i = 0; i < meterReadingsToCalculate.size(); i++) {
			CompactCaseMeterReadingData compactCaseMeterReadingData =
				(CompactCaseMeterReadingData) meterReadingsToCalculate.get(i);
			getMeasurandService().recalculateMeterReading(
				compactCaseMeterReadingData.getMeasurandId(),
				compactCaseMeterReadingData.getReadingDate());
			String recalculatedValue = getMeasurandService().getMeterReading(
				compactCaseMeterReadingData.getMeasurandId(),
				compactCaseMeterReadingData.getReadingDate()).getMeterReading();

			// A new object built from the input entry is added, so the value in the input entry
			// itself is not overwritten.
			CompactCaseMeterReadingData tc =
				new CompactCaseMeterReadingData(compactCaseMeterReadingData);
			tc.setMeterReading(recalculatedValue);
			answerCalculatedMeterReadings.add(tc);
		}
	}

	public void setReadingTypeBeforeChange(String readingTypeBeforeChange) {
		this.readingTypeBeforeChange = readingTypeBeforeChange;
	}

	public void setMeterReadingsToCalculate(List meterReadingsToCalculate) {
		this.meterReadingsToCalculate = meterReadingsToCalculate;
	}

	public void setMeterReadingToSaveBeforeCalculation(CompactCaseMeterReadingData meterReadingToSaveBeforeCalculation) {
		this.meterReadingToSaveBeforeCalculation = meterReadingToSaveBeforeCalculation;
	}

	public List getAnswerCalculatedMeterReadings() {
		return answerCalculatedMeterReadings;
	}

}
