/*
 * Contract for a case that holds meter readings, moving between stored rows,
 * CompactCaseMeterReadingData and MeterReadingVO. Readings can be looked up by date, by counter
 * and date or by reading type, and they are split into the readings before a change and the
 * current ones.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;

import java.util.Date;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface MeterReadingCase extends BaseCaseData {

	public List getMeterReadingList();

	public void setMeterReadingList(List meterReadingList);

	public MeterReadingVO getMeterReadingAtDate(Date date);

	public CompactCaseMeterReadingData getMeterReadingForCounterAndDate(
			Date date, String counterNo);
	
	public List getMeterReadingsBeforeChange();

	public CompactCaseMeterReadingData getMeterReadingChanged(CompactCaseMeterReadingData meterReadingData);
	public CompactCaseMeterReadingData getCaseMeterReading(String readingType);
	
	
	public MeterReadingVO getMeterReading();

	
	public List getMeterReadingsCurrent();

	
	public void setMeterReading(MeterReadingVO meterReading);
	
	public void updateCaseMeterReading(CompactCaseMeterReadingData caseMeterReadingData,
			String meterNo, String counterNo);
}
