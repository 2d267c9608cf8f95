/*
 * Recalculates the meter readings of a meter-reading case and, for current cases, writes the
 * results back into the case before saving it. process picks the path by case type. Deprecated
 * cases hand each B or E reading that has a value to the measurand service one at a time. Current
 * cases gather copies of the changed B and E readings, run them through a
 * RecalculateMeterReadingsCommand and merge its answers into the case's reading list. In the
 * current path a reason 4 reading is not recalculated itself; its changed reading and original
 * reading type go to the command alongside the batch.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DeprecatedMeterReadingCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.meterreading.command.RecalculateMeterReadingsCommand;

import java.util.ArrayList;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

public class RecalculateMeterReadingsFunction extends WMSBaseCaseFunction implements CaseFunction
{
	public RecalculateMeterReadingsFunction()
	{
		super();
	}

	public RecalculateMeterReadingsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}

	/**
	 * The deprecated type is tested first, so an object matching both case types takes the
	 * deprecated path. Any other case type fails with a ParameterException carrying the case id.
	 */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		if (caseData instanceof DeprecatedMeterReadingCase)
		{
			recalculateDeprecated((DeprecatedMeterReadingCase)caseData, initiatedByTimestamp);
		}
		else if (caseData instanceof MeterReadingCase)
		{
			recalculate((MeterReadingCase)caseData, initiatedByTimestamp);
		}
		else
		{
			throw new ParameterException("Ärende "+caseData.getCaseId()+" är inte ett avläsningsärende.");
		}
	}

	/**
	 * Works in three steps: scan the before-change readings to build the batch, execute the
	 * command, then fold its answers back into meterReadingData and save the case through the case
	 * service. The case object is changed in place, including the reading type of a reason 4
	 * before-change entry.
	 */
	public void recalculate(MeterReadingCase meterReadingData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		ArrayList meterReadingsToCalcualte = new ArrayList();
		CompactCaseMeterReadingData tc;
		CompactCaseMeterReadingData meterReadingToSaveBeforeCalculation = null; // Only used for meterReason 4
		Iterator meterReadingBeforeChangeIterator = meterReadingData.getMeterReadingsBeforeChange().iterator();
		String readingTypeBeforeChange = null;
		while (meterReadingBeforeChangeIterator.hasNext())
		{
			CompactCaseMeterReadingData meterReadingInfoData = (CompactCaseMeterReadingData)meterReadingBeforeChangeIterator.next();
			// Reason 4 entries never join the batch. When several qualify, only the last one's
			// changed reading and original type reach the command, since each overwrites the
			// previous.
			if (meterReadingInfoData.getMeterReason().equals("4"))
			{
				// Get the changed meter reading
				CompactCaseMeterReadingData changedMeterReading = meterReadingData.getMeterReadingChanged(meterReadingInfoData);
				if (changedMeterReading != null && !changedMeterReading.isBeforeChange() && !StringUtil.isBlank(changedMeterReading.getMeterReading()))
				{
					// Save the readingtype before change
					meterReadingToSaveBeforeCalculation = changedMeterReading;
					// The original type is kept for the command, and then the before-change entry
					// itself takes the changed reading's type, so the case object carries the
					// switched type from here on.
					readingTypeBeforeChange = meterReadingInfoData.getReadingType();
					// Switch readingtype for the recalculation
					meterReadingInfoData.setReadingType(meterReadingToSaveBeforeCalculation.getReadingType());
				}
				continue;
			}
			// Only B and E readings from the list can be recalculated
			if (meterReadingInfoData.getReadingType().equals("B") || meterReadingInfoData.getReadingType().equals("E"))
			{
				if (StringUtil.isBlank(meterReadingInfoData.getMeterReading()))
				{
					// It must have a value to calculate
					continue;
				}
				// The final data to update in the database if recalculation is ok
				tc = new CompactCaseMeterReadingData(meterReadingData.getMeterReadingChanged(meterReadingInfoData));
				// The blank test looks at the before-change entry, but the batch receives a copy
				// of its changed counterpart, so the command does not work on the case's own
				// objects.
				meterReadingsToCalcualte.add(tc);
			}
		}

		RecalculateMeterReadingsCommand recalculateMeterReadingsCommand = (RecalculateMeterReadingsCommand)WMSEJBCommandBase.getInstance(RecalculateMeterReadingsCommand.class,
				3, 3, caseServiceHandler.getUser());
		recalculateMeterReadingsCommand.setMeterReadingsToCalculate(meterReadingsToCalcualte);
		recalculateMeterReadingsCommand.setMeterReadingToSaveBeforeCalculation(meterReadingToSaveBeforeCalculation);
		recalculateMeterReadingsCommand.setReadingTypeBeforeChange(readingTypeBeforeChange);
		WMSCommandManager.getInstance().executeCommand(recalculateMeterReadingsCommand);
		// The command's answer replaces the batch list. Each answer may be flagged as
		// before-change, and that flag decides how it is merged below.
		meterReadingsToCalcualte = (ArrayList)recalculateMeterReadingsCommand.getAnswerCalculatedMeterReadings();

		// Insert old values into CompactCaseMeterReadingData for calculation
		// Should look like this (E is an example, B or X are manual inserted)
		// BeforeChange E
		// Changed E ("change" generated by recalculation)

		for (int i = 0; i < meterReadingsToCalcualte.size(); i++)
		{
			CompactCaseMeterReadingData calculatedMeterReading = (CompactCaseMeterReadingData)meterReadingsToCalcualte.get(i);
			// Before-change answers are appended to the case list as new entries with flag "0" and
			// type B. Other answers overwrite the value of the matching changed reading in the
			// case and mark it B.
			if (calculatedMeterReading.isBeforeChange())
			{
				// Add to the list generated before recalculation
				tc = new CompactCaseMeterReadingData(calculatedMeterReading);
				tc.setBeforeChange("0");
				tc.setReadingType("B");
				meterReadingData.getMeterReadingList().add(tc);
			}
			else
			{
				// Update the data
				CompactCaseMeterReadingData changedMeterReading = meterReadingData.getMeterReadingChanged(calculatedMeterReading);
				changedMeterReading.setMeterReading(calculatedMeterReading.getMeterReading());
				changedMeterReading.setReadingType("B");
			}
		}
		// Save the case
		getCaseService().updateOrCreateCase(meterReadingData);
	}

	/**
	 * Unlike recalculate, this path reads getMeterReadingList, sends no batch and does not save
	 * the case. Each B or E reading with a non-blank value triggers its own
	 * recalculateMeterReading call, keyed by measurand id and start date.
	 */
	public void recalculateDeprecated(DeprecatedMeterReadingCase meterReadingData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		Iterator meterReadingIterator = meterReadingData.getMeterReadingList().iterator();
		while (meterReadingIterator.hasNext())
		{
			CaseMeterReadingInfoData meterReadingInfoData = ((CaseMeterReadingInfoData)meterReadingIterator.next());
			if (meterReadingInfoData.getReadingType().equals("B") || meterReadingInfoData.getReadingType().equals("E"))
			{
				if (StringUtil.isBlank(meterReadingInfoData.getMeterReading()))
				{
					// Do not recalculate if the value is blank
					continue;
				}
				BaseLogHandler.debug(getClass().getName(), "recalculateMeterReading", "Recalculate (Deprecated)!!");
				getMeasurandService().recalculateMeterReading(meterReadingInfoData.getMeasurandId(), meterReadingInfoData.getStartDate());
			}
		}
	}

}
