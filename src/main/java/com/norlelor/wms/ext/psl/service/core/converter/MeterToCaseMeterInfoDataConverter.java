/*
 * Copies meter fields from an ElectricityMeter into a CaseMeterInfoData and back. Numbers become
 * strings on the way out and are parsed on the way back. Dates are formatted through DateUtil only
 * when present. convertBack restores only the function id, capacity, capacity decimal and meter
 * number.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;

public class MeterToCaseMeterInfoDataConverter extends ConverterBase<ElectricityMeter, CaseMeterInfoData> {
	public MeterToCaseMeterInfoDataConverter() {

	}

	public CaseMeterInfoData convert(ElectricityMeter source) throws ApplicationException
	{
		CaseMeterInfoData caseMeterInfoData = new CaseMeterInfoData();
		
		caseMeterInfoData.setNewMeterno(source.getMeterNo());
		caseMeterInfoData.setMeterno(source.getOldMeterNo());
		caseMeterInfoData.setFunctionId(source.getMeterFunctionId());
		// String.valueOf writes the value as text, e.g. capacity 25 becomes "25", which
		// convertBack parses again.
		caseMeterInfoData.setCapacity(String.valueOf(source.getCapacity()));
		caseMeterInfoData.setCapacityDecimal(String.valueOf(source.getCapacityDecimal()));
		if(source.getEndDate() != null)
		{
			caseMeterInfoData.setEndMeter(DateUtil.formatDate(source.getEndDate()));
		}
		if(source.getStartDate() != null)
		{
			caseMeterInfoData.setStartDate(DateUtil.formatDate(source.getStartDate()));
		}
		if(source.getStartDate() != null)
		{
			caseMeterInfoData.setStatus(String.valueOf(source.getStatus()));
		}
		
		caseMeterInfoData.setMeterno(source.getMeterNo());
		
		return caseMeterInfoData;
	}
	
	
	public ElectricityMeter convertBack(CaseMeterInfoData source) throws ApplicationException
	{
		ElectricityMeter meter = new ElectricityMeter();
		
		meter.setMeterFunctionId(source.getFunctionId());
		// Integer.parseInt throws NumberFormatException when the capacity text is null, empty or
		// not a whole number. The source must therefore carry numeric strings like those convert
		// writes.
		meter.setCapacity(Integer.parseInt(source.getCapacity()));
		meter.setCapacityDecimal(Integer.parseInt(source.getCapacityDecimal()));
		meter.setMeterNo(source.getMeterno());
		
		return meter;
	}
}
