/*
 * Writes the edits made in a meter-reading case back to the stored meter readings. process first
 * stores the case, its installation id and the meter reading service in fields that the private
 * helpers read, so the helpers only work after process has set them. It then takes the existing
 * readings whose case copy differs from the stored one, sorted newest first, and saves each
 * changed version according to its reading type. Afterwards it builds new readings from the
 * case-only entries, pairing a counter 1 entry with a following counter 2 entry, and saves them in
 * reversed order through the imports manager.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;

public class SaveCaseMeterReadingsFunction extends WMSBaseCaseFunction implements CaseFunction
{
	private MeterReadingCase meterReadingData;
	private MeterReadingServicesLocal meterReadingService;
	private String installationId;

	public SaveCaseMeterReadingsFunction()
	{
		super();
	}

	public SaveCaseMeterReadingsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		if (!(caseData instanceof MeterReadingCase))
		{
			throw new ParameterException("Ärende "+caseData.getCaseId()+" är inte ett avläsningsärende.");
		}
		meterReadingService = getMeterReadingService();
		meterReadingData = (MeterReadingCase)caseData;
		installationId = caseData.getInstallationId();

		// Update the existing meter readings
		Iterator changeIterator = getChangeList().iterator();
		while (changeIterator.hasNext())
		{
			MeterChange change = (MeterChange)changeIterator.next();
			// Case-only entries enter the change list with a null original reading, so this loop
			// skips them; the second loop below saves them instead.
			if(change.originalReading!=null)
			{
				MeterReadingVO changedReading = change.changedCase.getChangedMeterReading(change.originalReading);
				saveMeterReadingByType(changedReading, meterReadingService);
			}
		}

		// Add new manual entered meterReadings
		List completeCaseMeterReadingList = this.getCaseOnlyMeterReading();

		// Iterate in the reverse order
		Collections.reverse(completeCaseMeterReadingList);

		// The list from getCaseOnlyMeterReading was reversed just above, so saving starts from the
		// reading built from the last before-change entry. Each reading is saved with validation
		// flag S and the boolean true.
		for (int j = 0; j < completeCaseMeterReadingList.size(); j++)
		{
			MeterReadingVO meterReadingVO = (MeterReadingVO)completeCaseMeterReadingList.get(j);
			meterReadingVO.setIgnoreValidation("S");
			/* Readings of type 'Based on calculation' (B) are saved as estimated (E) */
			if("B".equals(meterReadingVO.getIdReadingType())){
				meterReadingVO.setIdReadingType("E");
				meterReadingVO.setReadingType("E");
			}
			getImportsManager().saveMeterReading(meterReadingVO, true);
		}
	}

	/**
	 * B and E readings are stored as precalculated readings. Any other type is saved as a new
	 * reading and then passed to updateCases, in that order. Before saving, it gets validation
	 * flag S and, if its own installation id is blank, the id that process stored.
	 */
	private void saveMeterReadingByType(MeterReadingVO reading, MeterReadingServicesLocal service) throws ApplicationException
    {
            if (reading.getReadingType().equals("B") || reading.getReadingType().equals("E"))
            {
                service.savePreCalculatedMeterReading(reading);
            }
            else
            {
	            if (StringUtil.isBlank(reading.getInstallationId()))
	            {
	            	reading.setInstallationId(installationId);
	            }
	            reading.setIgnoreValidation("S");
				getImportsManager().newMeterReading(reading);
				getImportsManager().updateCases(reading);
            }
    }

	/**
	 * Links an entry of the before-change list to its changed counterpart. For readings already
	 * stored, it also holds the complete stored reading fetched from the service. The sort and the
	 * save loop read changedCase and originalReading.
	 */
	private class MeterChange
	{
		private CompactCaseMeterReadingData originalCase;
		private CompactCaseMeterReadingData changedCase;
		private MeterReadingVO originalReading;
		private MeterChange(CompactCaseMeterReadingData originalCase, CompactCaseMeterReadingData changedCase, MeterReadingVO originalReading)
		{
			this.originalCase=originalCase;
			this.changedCase=changedCase;
			this.originalReading=originalReading;
		}
	}

	/**
	 * Looks up the changed counterpart of each before-change entry. Case-only entries are always
	 * kept. Stored entries are kept only when equals reports a difference, and only then is the
	 * stored reading fetched, so unchanged readings cost no service call. The result is sorted by
	 * the changed reading's date.
	 */
	private List getChangeList() throws ApplicationException
	{
		Iterator iterator = meterReadingData.getMeterReadingsBeforeChange().iterator();

		CompactCaseMeterReadingData originalCaseMeterData;
		CompactCaseMeterReadingData changedCaseMeterData;
		MeterReadingVO originalReading;
		List changedList = new ArrayList();
		while (iterator.hasNext())
		{
			originalCaseMeterData = (CompactCaseMeterReadingData)iterator.next();
			changedCaseMeterData = meterReadingData.getMeterReadingChanged(originalCaseMeterData);
			if (originalCaseMeterData.isCaseOnlyReading())
			{
				// New meter reading -> add to list
				changedList.add(new MeterChange(originalCaseMeterData,changedCaseMeterData,null));
			}
			else
			{
				if (!changedCaseMeterData.equals(originalCaseMeterData))
				{
					// Only proceed if the data are different compared to the original
					originalReading = meterReadingService.getCompleteMeterReading(originalCaseMeterData.getMeterReadingVOForSearch());
					changedList.add(new MeterChange(originalCaseMeterData,changedCaseMeterData,originalReading));
				}
			}
		}
		return sortByDate(changedList);
	}

	/**
	 * Walks the before-change list by index, so a case-only counter 2 entry right after a
	 * case-only counter 1 entry is consumed together with it. Example: entries [case-only 1,
	 * case-only 2, case-only 1] give two readings. The pair at index 0 and 1 comes first, with i
	 * moving on to 2, and then index 2 alone with no LL part. A case-only counter 2 entry without
	 * a counter 1 entry before it produces nothing, and neither does any stored entry.
	 */
	private List getCaseOnlyMeterReading() throws ApplicationException
	{
		List beforeChangeList = meterReadingData.getMeterReadingsBeforeChange();

		CompactCaseMeterReadingData originalCaseMeterData;
		List changedList = new ArrayList();

		boolean hasChanged = false;
		CompactCaseMeterReadingData originalCaseMeterDataSecondCounter;
		CompactCaseMeterReadingData compactCaseMeterReadingData1 = null;
		CompactCaseMeterReadingData compactCaseMeterReadingData2 = null;

		int size = beforeChangeList.size();
		for (int i = 0; i < size; i++)
		{
			compactCaseMeterReadingData1 = null;
			compactCaseMeterReadingData2 = null;
			hasChanged = false;

			originalCaseMeterData = (CompactCaseMeterReadingData)beforeChangeList.get(i);
			if (originalCaseMeterData.isCaseOnlyReading() && originalCaseMeterData.getCounterNo().equals("1"))
			{
				compactCaseMeterReadingData1 = meterReadingData.getMeterReadingChanged(originalCaseMeterData);
				if (i + 1 < size)
				{
					originalCaseMeterDataSecondCounter = (CompactCaseMeterReadingData)beforeChangeList.get(i + 1);
					// This case only reading belongs together with the first one - it is the second counter, so save this via the first one
					if (originalCaseMeterDataSecondCounter.isCaseOnlyReading() && originalCaseMeterDataSecondCounter.getCounterNo().equals("2"))
					{
						compactCaseMeterReadingData2 = meterReadingData.getMeterReadingChanged(originalCaseMeterDataSecondCounter);
						i++; // Take the next
					}
					else
					{
						compactCaseMeterReadingData2 = null;
					}
				}
				hasChanged = true;
			} // end if
			if (hasChanged)
			{
				this.populateMeterReading(compactCaseMeterReadingData1, compactCaseMeterReadingData2, changedList);
			}
		} // end for
		return changedList;
	}

	/**
	 * Builds a new MeterReadingVO from the changed counter 1 entry and carries the counter 2 entry
	 * in the LL fields. Both entries must share one reading type; otherwise a ParameterException
	 * is thrown and nothing is added to the list.
	 */
	private void populateMeterReading(CompactCaseMeterReadingData compactCaseMeterReadingData1, CompactCaseMeterReadingData compactCaseMeterReadingData2, List changedList) throws ParameterException
	{
		MeterReadingVO data = new MeterReadingVO();
		data.setMeasurandId(compactCaseMeterReadingData1.getMeasurandId());
		data.setMeterReading(compactCaseMeterReadingData1.getMeterReading());
		data.setReadDateTime(compactCaseMeterReadingData1.getReadingDateTime());
		data.setIdMeterReason(compactCaseMeterReadingData1.getMeterReason());
		data.setMeterNo(compactCaseMeterReadingData1.getMeterId());
		data.setCounterNo(compactCaseMeterReadingData1.getCounterNo());
		data.setCaseId(compactCaseMeterReadingData1.getCaseId());

		if (compactCaseMeterReadingData2 != null)
		{
			data.setMeasurandIdLL(compactCaseMeterReadingData2.getMeasurandId());
			data.setMeterReadingLL(compactCaseMeterReadingData2.getMeterReading());
			data.setCounterNoLL(compactCaseMeterReadingData2.getCounterNo());
		}
		if ((compactCaseMeterReadingData2 != null) && (!compactCaseMeterReadingData1.getReadingType().equals(compactCaseMeterReadingData2.getReadingType())))
		{
			throw new ParameterException("Both HL and LL need to have the same readingtype!");
		}
		data.setReadingType(compactCaseMeterReadingData1.getReadingType());
		data.setIdReadingType(compactCaseMeterReadingData1.getReadingType());
		if (StringUtil.isBlank(data.getInstallationId()))
		{
			data.setInstallationId(installationId);
		}
		changedList.add(data);
	}

	/**
	 * Sorts in place and returns the same list.
	 */
	private List sortByDate(List changedList)
	{
		Collections.sort(changedList, new sortByReadingDateComparator());
		return changedList;
	}

	/**
	 * Orders MeterChange items by the changed reading's date, with later dates first.
	 */
	private class sortByReadingDateComparator implements Comparator
	{
		private Comparator secondarySort;

		public sortByReadingDateComparator()
		{ // Sort the list in descending order
		}

		public sortByReadingDateComparator(Comparator secondarySort)
		{
			this.secondarySort = secondarySort;
		}

		/**
		 * Compares through XDINUtil.compareBeforeAfterDate: when o1's date is after o2's, the
		 * result is -1, which places o1 first. A null date, an unparsable date, or equal dates
		 * without a secondary comparator also give -1. sortByDate uses the no-argument
		 * constructor, so secondarySort stays null there.
		 */
		public int compare(Object o1, Object o2)
		{
			MeterChange d1 = (MeterChange) o1;
			MeterChange d2 = (MeterChange) o2;
			if (d1.changedCase.getReadingDate() == null || d2.changedCase.getReadingDate() == null)
			{
				return -1;
			}
			try
			{
				if (XDINUtil.compareBeforeAfterDate(d1.changedCase.getReadingDate(), d2.changedCase.getReadingDate()) == XDINUtil.DATE_COMPARE_AFTER)
				{
					return -1;
				}
				else if (XDINUtil.compareBeforeAfterDate(d1.changedCase.getReadingDate(), d2.changedCase.getReadingDate()) == XDINUtil.DATE_COMPARE_BEFORE)
				{
					return 1;
				}
				else
				{
					if (secondarySort == null)
					{
						return -1;
					}
					else
					{
						return secondarySort.compare(d1, d2);
					}
				}
			}
			catch (ParseException e)
			{
				return -1;
			}
		}
	}

}
