/*
 * Builds a Register from case counter data through four stacked convert overloads: the
 * one-argument form copies the counter's own fields, the two-argument form adds capacity from the
 * changed meter, the three-argument form adds the cumulative flag and from-date from the case, and
 * the five-argument form fills what is still empty from the original counter and meter. Each
 * overload calls the next narrower one first.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Register;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.service.core.converter.fieldConverter.ConverterCumulative;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class CaseCounterInfoDataToCounterConverter extends ConverterBase<CaseCounterInfoData, Register> {

	public Register convert(CaseCounterInfoData sourceCounter, CaseMeterInfoData changedMeter, BaseCaseData caseData,
							CaseCounterInfoData originalCounter, CaseMeterInfoData originalMeter) throws ApplicationException {
		// Changed data is applied first and original values only fill fields left null or blank,
		// so changed values win; with a blank changed consumption and an original "3500", annual
		// consumption becomes 3500.0.
		Register counter = convert(sourceCounter, changedMeter, caseData);
		if (originalCounter != null) {
			// Try to set missing data from original meter data info
			if (counter.getConstant() == null && !StringUtil.isBlank(originalCounter.getDebitConstant())) {
				counter.setConstant(Integer.parseInt(originalCounter.getDebitConstant()));
			}
			if (StringUtil.isBlank(counter.getCounterTypeCode())) {
				counter.setCounterTypeCode(originalCounter.getCounterCode());
			}
			if (StringUtil.isBlank(counter.getMeteringUnit())) {
				counter.setMeteringUnit(originalCounter.getMeasurandUnit());
			}
			if (counter.getCounterNumber() == null && !StringUtil.isBlank(originalCounter.getCounterNo())) {
				counter.setCounterNumber(Integer.valueOf(originalCounter.getCounterNo()));
			}
			if (StringUtil.isBlank(counter.getConsumptionPatternId())) {
				counter.setConsumptionPatternId(originalCounter.getConsumptionPatt());
			}
			if (counter.getAnnualConsumption() == null && !StringUtil.isBlank(originalCounter.getConsumption())) {
				counter.setAnnualConsumption(Double.valueOf(originalCounter.getConsumption()));
			}
		}
		// Capacity and its decimals come from the original meter only when the changed meter left
		// them blank.
		if (originalMeter != null) {
			if (counter.getCapacity() == null && !StringUtil.isBlank(originalMeter.getCapacity())) {
				counter.setCapacity(Integer.valueOf(originalMeter.getCapacity()));
			}
			if (counter.getCapacityDecimal() == null && !StringUtil.isBlank(originalMeter.getCapacityDecimal())) {
				counter.setCapacityDecimal(Integer.valueOf(originalMeter.getCapacityDecimal()));
			}
		}
		return counter;
	}

    public Register convert(CaseCounterInfoData sourceCounter, CaseMeterInfoData changedMeter, BaseCaseData caseData) throws ApplicationException {
		// The cumulative converter is fetched from ServiceContainer on every call.
		ConverterCumulative cumulative = ServiceContainer.get(ConverterCumulative.class);
        Register counter = convert(sourceCounter, changedMeter);
        // The changed meter's number and "PRESENT" go to the cumulative converter; changedMeter
        // must be non-null here and in the two-argument form.
        counter.setCumulative((Boolean) cumulative.convert(caseData, changedMeter.getMeterno(), "PRESENT"));
        // The annual consumption from-date is the case date.
        counter.setAnnualConsumptionFromDate(DateUtil.parseSimpleDate(caseData.getCaseDate()));
        return counter;
    }

	public Register convert(CaseCounterInfoData sourceCounter, CaseMeterInfoData changedMeter) throws ApplicationException {
		Register counter = convert(sourceCounter);
		if (!StringUtil.isBlank(changedMeter.getCapacity())) {
			counter.setCapacity(Integer.valueOf(changedMeter.getCapacity()));
		}
		if (!StringUtil.isBlank(changedMeter.getCapacityDecimal())) {
			counter.setCapacityDecimal(Integer.valueOf(changedMeter.getCapacityDecimal()));
		}
		return counter;
	}

    public Register convert(CaseCounterInfoData sourceCounter) throws ApplicationException {
        Register counter = new Register();
        // Blank numeric strings leave the field null instead of zero, which is what lets the
        // five-argument form detect missing values; non-numeric text throws NumberFormatException.
        if (!StringUtil.isBlank(sourceCounter.getDebitConstant())) {
        	counter.setConstant(Integer.valueOf(sourceCounter.getDebitConstant()));
		}
        if (!StringUtil.isBlank(sourceCounter.getCounterNo())) {
        	counter.setCounterNumber(Integer.valueOf(sourceCounter.getCounterNo()));
        }
        // These text fields are copied without a blank check, which is why the five-argument form
        // tests them with isBlank.
        counter.setCounterTypeCode(sourceCounter.getCounterCode());
        counter.setConsumptionPatternId(sourceCounter.getConsumptionPatt());
        counter.setMeteringUnit(sourceCounter.getMeasurandUnit());
		if (!StringUtil.isBlank(sourceCounter.getConsumption())) {
			counter.setAnnualConsumption(Double.valueOf(sourceCounter.getConsumption()));
		}
		return counter;
	}

	public CaseCounterInfoData convertBack(Register source) throws ApplicationException {
		throw new UnsupportedOperationException();
	}
}
