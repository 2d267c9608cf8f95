/*
 * Turns one case meter reading into a Reading with a parsed value, a fixed reading method and a
 * mapped reading type.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingMethod;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;

public class CaseMeterReadingInfoDataToMeterValueConverter extends ConverterBase<CaseMeterReadingInfoData, Reading> {

    /** {@inheritDoc} */
    @Override
    public Reading convert(CaseMeterReadingInfoData sourceReading) throws ApplicationException {
        Reading meterReading = new Reading();
        // A blank reading leaves the value unset; "1234.5" becomes 1234.5.
        if(!StringUtil.isBlank(sourceReading.getMeterReading())) {
			meterReading.setReadingValue(Double.valueOf(sourceReading.getMeterReading()));
		}
		// The method is always READ_BY_NETWORK_OWNER, whatever the source holds.
		meterReading.setReadingMethod(ReadingMethod.READ_BY_NETWORK_OWNER);
		// Unlike the value, the reading type is mapped even when blank.
		meterReading.setReadingType(MeterReadingTypeConverter.getReadingType(sourceReading.getReadingType()));
        return meterReading;
    }

	@Override
	public CaseMeterReadingInfoData convertBack(Reading source) throws ApplicationException {
		throw new UnsupportedOperationException();
	}
}
