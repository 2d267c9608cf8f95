/*
 * For activation cases whose contract starts before the installation's status date, saves a copy
 * of the installation's latest meter reading, dated at the contract start. The copy takes the
 * first counter's values, and the second counter's values too when both the LL counter number and
 * the LL reading are present. A non-activation case, a missing or later contract start, a missing
 * status date, or the absence of any latest reading saves nothing.
 */
package com.norlelor.wms.core.casehandling.function.meterreadings;

import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.ActivationCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class SaveMeterReadingToContractStartDateFunction extends WMSBaseCaseFunction {
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Non-activation cases leave actCase null, so contractStartDate also stays null and the
		// save branch is never reached.
		ActivationCase actCase = null;
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		
		if (caseData instanceof ActivationCase) {
			actCase = (ActivationCase) caseData;
		}
		Date contractStartDate = null;
		Date disconnectedDate = null;
		// The installation status date string is parsed here and used as the disconnection date in
		// the comparison below.
		if (caseData.getInstallationInfo() != null && caseData.getInstallationInfo().getIStatusDate() != null)
			disconnectedDate = DateUtil.parseSimpleDate(caseData.getInstallationInfo().getIStatusDate());
		
		MeterReadingVO mrvo = new MeterReadingVO();
		
		// The latest reading is fetched before the date checks, so the lookup runs even when
		// nothing is saved.
		MeterReadingVO latestReading = meterReadingIntService.getLatestMeterReading(caseData.getInstallationId(), null);
		
		mrvo.setInstallationId(caseData.getInstallationId());
		if (actCase != null && actCase.getCaseContract() != null && !StringUtil.isBlank(actCase.getCaseContract().getStartDate())) {
			mrvo.setReadDateTime(DateUtil.parseSimpleDate(actCase.getCaseContract().getStartDate()));
			contractStartDate = DateUtil.parseSimpleDate(actCase.getCaseContract().getStartDate());
		}
		// The comparison is strict: a contract start on the same date as the status date saves
		// nothing.
		if (disconnectedDate != null && contractStartDate != null && contractStartDate.before(disconnectedDate)) {
			
			if (latestReading != null) {
				// first counter
				mrvo.setMeterReading(latestReading.getMeterReading());
				mrvo.setMeterNo(latestReading.getMeterNo());
				mrvo.setCounterNo(latestReading.getCounterNo());
				mrvo.setMeterTimeFrame(latestReading.getMeterTimeFrame());
				// The meter reason is fixed at "1" rather than copied, and the read date comes
				// from the contract start rather than from the latest reading.
				mrvo.setMeterReason("1");
				mrvo.setReadingType(latestReading.getReadingType());
				mrvo.setIdReadingType(latestReading.getIdReadingType());
				mrvo.setNetwork(caseData.getNetwork());
				mrvo.setNumberOfLaps(latestReading.getNumberOfLaps());

				// second counter
				if (!StringUtil.isBlank(latestReading.getCounterNoLL()) && !StringUtil.isBlank(latestReading.getMeterReadingLL())) {
					mrvo.setCounterNoLL(latestReading.getCounterNoLL());
					mrvo.setMeterReadingLL(latestReading.getMeterReadingLL());
					mrvo.setMeterTimeFrameLL(latestReading.getMeterTimeFrameLL());
					mrvo.setNumberOfLapsLL(latestReading.getNumberOfLapsLL());
				}
				meterReadingIntService.saveMeterReading(mrvo);
			}
		}
	}

}
