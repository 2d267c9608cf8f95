/*
 * Builds an AnnualConsumptionVO from a Register like the whole-number converter, but keeps the
 * consumption's decimals.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Register;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

public class CompleteCounterToAnnualConsumptionVODecimalConverter extends ConverterBase<Register, AnnualConsumptionVO> {

    @Override
    public AnnualConsumptionVO convert(Register source) throws ApplicationException {

        AnnualConsumptionVO result = new AnnualConsumptionVO();
		// String.valueOf on the Double keeps the fraction: 3500.9 gives "3500.9" and 3500.0 gives
		// "3500.0".
		result.setConsumption(String.valueOf(source.getAnnualConsumption()));
        result.setFromDate(DateUtil.formatDate(source.getAnnualConsumptionFromDate()));
		// The counter type code fills the svk code; the counter number is written only when
		// present.
		result.setSvkCode(source.getCounterTypeCode());
		if(source.getCounterNumber() != null){
			result.setCounterNo(source.getCounterNumber().toString());
		}
        return result;
    }

    @Override
    public Register convertBack(AnnualConsumptionVO source) throws ApplicationException {
        return null;
    }
}
