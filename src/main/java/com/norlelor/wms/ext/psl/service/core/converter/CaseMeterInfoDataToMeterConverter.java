/*
 * Builds a ChangeableElectricityMeter from case meter info; the return type narrows the base
 * class's Meter, so callers of this class get the changeable type directly.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.electricity.ChangeableElectricityMeter;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;

public class CaseMeterInfoDataToMeterConverter extends ConverterBase<CaseMeterInfoData, Meter> {
    @Override
    public ChangeableElectricityMeter convert(CaseMeterInfoData sourceMeter) throws ApplicationException {
    	ChangeableElectricityMeter meter = new ChangeableElectricityMeter();
        meter.setMeterNo(sourceMeter.getMeterno());
		// Blank status, capacity or decimals leave the meter's field untouched; status text is
		// mapped through MeterStatusConverter.
		if (!StringUtil.isBlank(sourceMeter.getStatus())) {
			meter.setStatus(MeterStatusConverter.getMeterStatus(sourceMeter.getStatus()));
		}
		if (!StringUtil.isBlank(sourceMeter.getCapacity())) {
			// Non-numeric capacity text throws NumberFormatException from Integer.parseInt.
			meter.setCapacity(Integer.parseInt(sourceMeter.getCapacity()));
		}
		if (!StringUtil.isBlank(sourceMeter.getCapacityDecimal())) {
			meter.setCapacityDecimal(Integer.parseInt(sourceMeter.getCapacityDecimal()));
		}
		if (sourceMeter.getFunctionId() != null) {
			meter.setMeterFunctionId(sourceMeter.getFunctionId());
		}
        return meter;
    }

	@Override
	public CaseMeterInfoData convertBack(Meter source) throws ApplicationException {
		throw new UnsupportedOperationException();
	}
}
