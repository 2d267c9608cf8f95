/*
 * Keeps a case's meter readings in one mutable list, where each entry is either an original
 * "before change" reading or an edited copy of one. getMeterReadingsBeforeChange sorts that list
 * in place and links the originals into prev/next chains, one for counter "1" and one for all
 * other counters. getMeterReadingsCurrent then swaps each original for its edited copy and carries
 * the links over. updateCaseMeterReading creates the edited copies. The other lookups scan the
 * same list from the start and return the first match.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MeterReadingCaseImpl extends BaseMainCaseImpl implements MeterReadingCase
{
	/**
	 * Raw list: most methods cast entries to CompactCaseMeterReadingData, and sorting needs them
	 * to be Comparable.
	 */
	private List meterReadingList = new ArrayList();

	public MeterReadingCaseImpl()
	{
	}

	/**
	 * Getter for property meterReadingList.
	 * @return Value of property meterReadingList.
	 */
	public List getMeterReadingList()
	{
		return meterReadingList;
	}

	/**
	 * Setter for property meterReadingList.
	 * @param meterReadingList  property meterReadingList.
	 */
	public void setMeterReadingList(List meterReadingList)
	{
		// Stores the caller's list itself, so the later in-place sort and appends change that list
		// too.
		this.meterReadingList = meterReadingList;
	}

	/**
	 *  Ger ut normala värden, alltså kronologiskt.
	 */
	public List getMeterReadingsCurrent()
	{
		List listData = new ArrayList<CompactCaseMeterReadingData>();
		// Going through getMeterReadingsBeforeChange first sets the prev/next links on the
		// originals, and getMeterReadingChanged copies those links onto each replacement.
		for (Iterator mrvoIt = getMeterReadingsBeforeChange().iterator(); mrvoIt.hasNext(); )
		{
			CompactCaseMeterReadingData entryVO = (CompactCaseMeterReadingData) mrvoIt.next();
			entryVO = getMeterReadingChanged(entryVO);
			listData.add(entryVO);

		}
		return listData;

	}

	public MeterReadingVO getMeterReadingAtDate(Date date)
	{
		if (date == null)
			return null;
		// Date.equals compares exact millisecond values, so the argument must equal the parsed
		// reading date exactly. Entries whose date fails to parse are skipped, not reported.
		Iterator meterReadingIterator = getMeterReadingList().iterator();
		while (meterReadingIterator.hasNext())
		{
			CompactCaseMeterReadingData meterReading = (CompactCaseMeterReadingData) meterReadingIterator.next();
			try
			{
				if (date.equals(XDINUtil.formatStringToDate(meterReading.getReadingDate())))
				{
					// Only these five fields are carried into the new value object, so counter and
					// meter numbers stay unset.
					MeterReadingVO convMeterReading = new MeterReadingVO();
					convMeterReading.setMeasurandId(meterReading.getMeasurandId());
					convMeterReading.setMeterReason(meterReading.getMeterReason());
					convMeterReading.setReadDateTime(meterReading.getReadingDateTime());
					convMeterReading.setMeterReading(meterReading.getMeterReading());
					convMeterReading.setIdReadingType(meterReading.getReadingType());
					return convMeterReading;
				}
			}
			catch (ParameterException ignore)
			{
			}
		}
		return null;
	}

	/**
	 * Returns the list element itself rather than a copy, and returns null for a null date or
	 * blank counter.
	 */
	public CompactCaseMeterReadingData getMeterReadingForCounterAndDate(Date date, String counterNo)
	{
		if (date == null || StringUtil.isBlank(counterNo))
			return null;
		Iterator meterReadingIterator = getMeterReadingList().iterator();
		while (meterReadingIterator.hasNext())
		{
			CompactCaseMeterReadingData meterReading = (CompactCaseMeterReadingData) meterReadingIterator.next();
			try
			{
				if (date.equals(XDINUtil.formatStringToDate(meterReading.getReadingDate())) && meterReading.getCounterNo().equals(counterNo))
				{
					return meterReading;
				}
			}
			catch (ParameterException ignore)
			{
			}
		}
		return null;
	}

	public List getMeterReadingsBeforeChange()
	{
		List listData = new ArrayList<CompactCaseMeterReadingData>();
		List data = getMeterReadingList();
		// Sorts the shared list in place by the elements' natural order, so later scans by other
		// methods also see that order.
		Collections.sort(data);
		Iterator meterReadingIterator = data.iterator();

		// prev1 tracks the last original on counter "1" and prev2 the last on any other counter.
		// Example: sorted originals A(1), B(2), C(1) give A.next=C and C.prev=A, while B's prev is
		// set to null.
		CompactCaseMeterReadingData prev1 = null;
		CompactCaseMeterReadingData prev2 = null;

		// chain the readings of counter "1" and of the other counters separately
		while (meterReadingIterator.hasNext())
		{
			CompactCaseMeterReadingData meterReading = (CompactCaseMeterReadingData) meterReadingIterator.next();
			// Edited copies are left out of both the result and the chains.
			if (meterReading.isBeforeChange())
			{
				listData.add(meterReading);
				if (meterReading.getCounterNo().equals("1"))
				{
					meterReading.setPrev(prev1);
					if (prev1 != null)
						prev1.setNext(meterReading);
					prev1 = meterReading;
				}
				else
				{
					meterReading.setPrev(prev2);
					if (prev2 != null)
						prev2.setNext(meterReading);
					prev2 = meterReading;
				}

			}
		}
		return listData;
	}

	/**
	 *  Ersätter beforechange mätställningsvärden med det ändrade, returnerar samma
	 * om inget finns
	 */

	public CompactCaseMeterReadingData getMeterReadingChanged(CompactCaseMeterReadingData _meterReading)
	{
		if (_meterReading == null)
			return null;
		Iterator meterReadingIterator = getMeterReadingList().iterator();
		while (meterReadingIterator.hasNext())
		{
			CompactCaseMeterReadingData meterReading = (CompactCaseMeterReadingData) meterReadingIterator.next();
			// An edited copy counts as the same reading when its measurand id, meter reason and
			// reading date string all match.
			if (!meterReading.isBeforeChange() && meterReading.getMeasurandId().equals(_meterReading.getMeasurandId()) && meterReading.getMeterReason().equals(_meterReading.getMeterReason()) && meterReading.getReadingDate().equals(_meterReading.getReadingDate()))
			{
				// Neighbours go through the non-recursive variant, so only this copy's links
				// change. Example: B has prev A and next C, and only A has an edited copy A'; then
				// B'.prev=A' and B'.next=C.
				meterReading.setNext(getMeterReadingChangedNoRecursiveCalls(_meterReading.getNext()));
				meterReading.setPrev(getMeterReadingChangedNoRecursiveCalls(_meterReading.getPrev()));

				return meterReading;
			}
		}
		return _meterReading; // nothing changed, return old data
	}

	/**
	 * Samma som ovan fast utan next,prev anrop till sig just
	 */
	private CompactCaseMeterReadingData getMeterReadingChangedNoRecursiveCalls(CompactCaseMeterReadingData _meterReading)
	{

		if (_meterReading == null)
			return null;
		Iterator meterReadingIterator = getMeterReadingList().iterator();
		while (meterReadingIterator.hasNext())
		{
			CompactCaseMeterReadingData meterReading = (CompactCaseMeterReadingData) meterReadingIterator.next();
			if (!meterReading.isBeforeChange() && meterReading.getMeasurandId().equals(_meterReading.getMeasurandId()) && meterReading.getMeterReason().equals(_meterReading.getMeterReason()) && meterReading.getReadingDate().equals(_meterReading.getReadingDate()))
			{

				return meterReading;
			}
		}
		return _meterReading; // nothing changed, return old data
	}


	public MeterReadingVO getMeterReading()
	{
		MeterReadingVO meterReading = null;
		try
		{
			// If the case date fails to parse, the exception is swallowed and null is returned.
			meterReading = getMeterReadingAtDate(XDINUtil.formatStringToDate(getCaseDate()));
		}
		catch (ParameterException ignore)
		{
		}
		return meterReading;
	}

	public void setMeterReading(MeterReadingVO meterReading)
	{
		// Appends a new entry each time rather than replacing one, and is tied to the current case
		// id.
		CaseMeterReadingInfoData newMeterReading = new CaseMeterReadingInfoData();
		newMeterReading.setCaseId(getCaseId());
		newMeterReading.setMeasurandId(meterReading.getMeasurandId());
		newMeterReading.setMeasurandIdLl(meterReading.getMeasurandIdLL());
		newMeterReading.setMeterno(meterReading.getMeterNo());
		newMeterReading.setStartDateTime(meterReading.getReadDateTime());
		newMeterReading.setReadingType(meterReading.getIdReadingType());
		newMeterReading.setCounterno(meterReading.getCounterNo());
		newMeterReading.setMeterReading(meterReading.getMeterReading());
		newMeterReading.setMeterReadingLl(meterReading.getMeterReadingLL());
		getMeterReadingList().add(newMeterReading);
	}

	/**
	 * Update case meter reading; a before change reading is kept and a changed copy is added to the list
	 */
	public void updateCaseMeterReading(CompactCaseMeterReadingData meterReading, String newValue, String newValueType)
	{
		CompactCaseMeterReadingData tmpMeterReading = meterReading;
		// An original is never overwritten. Each call with an original appends a fresh copy, and
		// getMeterReadingChanged uses the first matching copy in list order. A reading that is
		// already a copy is updated in place.
		if (meterReading.isBeforeChange())
		{
			CompactCaseMeterReadingData tc = new CompactCaseMeterReadingData(meterReading);
			tmpMeterReading = tc;
			// The copy's before-change flag is set to "0", which tells it apart from the original
			// that stays in the list.
			tc.setBeforeChange("0");
			getMeterReadingList().add(tc);
		}
		tmpMeterReading.setMeterReading(newValue);
		tmpMeterReading.setReadingType(newValueType);
	}


	/**
	 * Find case meter reading in list
	 */
	public CompactCaseMeterReadingData getCaseMeterReading(String compactCaseMeterReadingId)
	{
		if (compactCaseMeterReadingId == null)
			return null;

		Iterator i = getMeterReadingList().iterator();
		while (i.hasNext())
		{
			CompactCaseMeterReadingData caseMeterReading = (CompactCaseMeterReadingData) i.next();
			// Calls equals on the argument, so entries with a null id never match.
			if (compactCaseMeterReadingId.equals(caseMeterReading.getCompactCaseMeterReadingId()))
			{
				return caseMeterReading;
			}
		}
		return null;
	}
}
