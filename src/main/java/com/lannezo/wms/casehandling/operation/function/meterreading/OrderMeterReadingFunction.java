/*
 * Orders a meter reading for the case date. It clones the case's latest meter reading, sets the
 * case date time as the read time, and sets the reading type from the READING_TYPE parameter, or
 * "A" when that parameter is blank. The result is passed to the MeterReadingService taken from
 * SimpleContainer. Any exception is logged and rethrown wrapped in an ApplicationException.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.services.MeterReadingService;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class OrderMeterReadingFunction extends WMSBaseCaseFunction implements CaseFunction {

	public OrderMeterReadingFunction() {
	}

	public OrderMeterReadingFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		try {
			String readingType = getParameter("READING_TYPE");
			// A null latest reading throws here, and the catch wraps it like any other failure.
			MeterReadingVO meterReading = (MeterReadingVO)caseData.getLatestMeterReading().clone();
			meterReading.setReadDateTime(caseData.getCaseDateTime());

			MeterReadingService service = SimpleContainer.getObject(MeterReadingService.class);
			// The type is set after the read time, just before the request is sent.
			meterReading.setReadingType(StringUtil.isBlank(readingType) ? "A" : readingType);
			
			service.requestMeterReading(meterReading);
			
		} catch (Exception e) {
			// The error is logged before being rethrown, so callers that catch the
			// ApplicationException still leave a log entry.
			BaseLogHandler.error(this.getClass(), e);
			throw new ApplicationException(e);
		}

	}
}
