/*
 * Builds an AnnualConsumptionVO from a Register, writing the consumption as a whole number.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Register;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

public class CompleteCounterToAnnualConsumptionVOConverter extends ConverterBase<Register, AnnualConsumptionVO> {

    @Override
    public AnnualConsumptionVO convert(Register source) throws ApplicationException {

        AnnualConsumptionVO result = new AnnualConsumptionVO();
        // longValue drops the fraction, so 3500.9 becomes "3500"; annual consumption must be
        // non-null.
        result.setConsumption(String.valueOf(source.getAnnualConsumption().longValue()));
        result.setFromDate(DateUtil.formatDate(source.getAnnualConsumptionFromDate()));
		// The counter type code fills the svk code, and the counter number is written only when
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
