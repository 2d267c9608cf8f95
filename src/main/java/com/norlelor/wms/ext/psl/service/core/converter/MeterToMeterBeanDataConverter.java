/*
 * Converts between ElectricityMeter and MeterBeanData, for single items or lists. The status enum
 * is turned into its text name through MeterStatusConverter and back. The list methods create the
 * target list and pass it, with the input list, to the inherited ConverterBase helpers.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;

public class MeterToMeterBeanDataConverter extends ConverterBase<ElectricityMeter, MeterBeanData> {
	
	public MeterToMeterBeanDataConverter(){	}

	public MeterBeanData convert(ElectricityMeter meter)
	{
		MeterBeanData meterBeanData = new MeterBeanData(); 
		
		meterBeanData.setMMeterNo(meter.getMeterNo());		
		// A null status is skipped and MStatus stays unset. A status missing from
		// MeterStatusConverter's table gives a null name.
		if(meter.getStatus() != null)
		{
			meterBeanData.setMStatus(MeterStatusConverter.getMeterStatusFromPSLStatus(meter.getStatus()));
		}
		meterBeanData.setMFunctionId(meter.getMeterFunctionId());
		// Capacities are written as decimal text, e.g. 4 becomes "4".
		meterBeanData.setMCapacity(Integer.toString(meter.getCapacity()));
		meterBeanData.setMCapacityDecimal(Integer.toString(meter.getCapacityDecimal()));		
		return meterBeanData;
	}

	public List<MeterBeanData> convertCollection(List<ElectricityMeter> meterList) throws ApplicationException
	{
		List<MeterBeanData> meterBeanDataList = new ArrayList<MeterBeanData>();

		super.convertCollection(meterList, meterBeanDataList);

		return meterBeanDataList;
	}

	/**
	 * Only the meter number, function id and status are copied back. The capacities that convert
	 * writes are not read here.
	 */
	public ElectricityMeter convertBack(MeterBeanData meterBeanData)
	{
		ElectricityMeter meter = new ElectricityMeter();

		meter.setMeterNo(meterBeanData.getMMeterNo());
		meter.setMeterFunctionId(meterBeanData.getMFunctionId());
		// A null or empty status text leaves status unset. An unknown name sets status to null
		// through getMeterStatus.
		if(!StringUtils.isEmpty(meterBeanData.getMStatus()))
		{
			meter.setStatus(MeterStatusConverter.getMeterStatus(meterBeanData.getMStatus()));
		}

		return meter;
	}

	public List<ElectricityMeter> convertBackCollection(List<MeterBeanData> meterBeanDataList) throws ApplicationException
	{
		List<ElectricityMeter> meterList = new ArrayList<ElectricityMeter>();

		super.convertBackCollection(meterList, meterBeanDataList);

		return meterList;
	}
}
