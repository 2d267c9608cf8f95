/*
 * Declares case data holding a list of meter readings, a single current reading and a lookup of
 * the reading for a given date.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.util.Date;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface DeprecatedMeterReadingCase extends BaseCaseData {
	List getMeterReadingList();
	void setMeterReadingList(List meterReadingList);
	MeterReadingVO getMeterReadingAtDate(Date date);
	MeterReadingVO getMeterReading();
	void setMeterReading(MeterReadingVO meterReading);
}
