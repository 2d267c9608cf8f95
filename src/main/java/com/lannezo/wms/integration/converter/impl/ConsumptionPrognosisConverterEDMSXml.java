/*
 * Maps a Castor-bound consumption prognosis Data object onto ConsumptionPrognosisData. It copies
 * the site, grid area and date range, sets the errand id from the task id, and turns each Value
 * entry into a ConsumptionPrognosisMeterReading. The readings are collected in enumeration order.
 * meterNo is never set, so it stays null.
 */
package com.lannezo.wms.integration.converter.impl;

import com.lannezo.edms.integration.xml.consumptionprognosis.Data;
import com.lannezo.edms.integration.xml.consumptionprognosis.Value;
import com.lannezo.wms.integration.converter.ConsumptionPrognosisConverter;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;
import com.lannezo.wms.integration.data.ConsumptionPrognosisMeterReading;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

public class ConsumptionPrognosisConverterEDMSXml implements ConsumptionPrognosisConverter {

	public ConsumptionPrognosisData convert(Object object) {
		if (!(object instanceof Data)) {
		}
		// An argument that is not a Data fails here with ClassCastException.
		Data data = (Data)object;
		
		ConsumptionPrognosisData consumptionPrognosisData = new ConsumptionPrognosisData();
		consumptionPrognosisData.setDeliverySiteEANCode(data.getDeliverySiteEANCode());
		consumptionPrognosisData.setGridArea(data.getGridArea());
		consumptionPrognosisData.setStartDate(data.getStartDate());
		consumptionPrognosisData.setEndDate(data.getEndDate());
	
		// The task id is stored as its String.valueOf text, so a task id of 4711 becomes the
		// errand id "4711".
		consumptionPrognosisData.setErrandId(String.valueOf(data.getTaskId()));
		
		Enumeration valuesEnum = data.getValues().enumerateValue();
		// If there are no values, the result is an empty list, not null.
		Collection prognosis = new ArrayList();
		while (valuesEnum.hasMoreElements()) {
			ConsumptionPrognosisMeterReading reading = new ConsumptionPrognosisMeterReading();
			Value value = (Value)valuesEnum.nextElement();
			// Consumption is boxed into a Double, so a value of 12.5 is stored as Double 12.5.
			reading.setConsumption(new Double(value.getConsumption()));
			reading.setRegistrationDate(value.getRegistrationDate());
			reading.setStatus(value.getStatus());
			prognosis.add(reading);
		}
		consumptionPrognosisData.setMeterReadingsPrognosis(prognosis);
		
		return consumptionPrognosisData;
	}
	
}
