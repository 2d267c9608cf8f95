/*
 * For a deprecated meter reading case, saves the MeterReadingVO the case carries through the
 * imports manager. Before saving, it stamps the reading with the case object, case id,
 * installation, network and case date-time, and marks it "S" so the new reading is not validated.
 * A case without a reading does nothing. Any other case type is rejected with ParameterException.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DeprecatedMeterReadingCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class SaveMeterReadingFunction extends WMSBaseCaseFunction implements CaseFunction {

	public SaveMeterReadingFunction() {
		super();
	}

	public SaveMeterReadingFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
		throws ApplicationException {

		if (!(caseData instanceof DeprecatedMeterReadingCase)) {
			throw new ParameterException("Ärende " + caseData.getCaseId() + " är inte ett avläsningsärende.");
		}

		DeprecatedMeterReadingCase meterReadingData = (DeprecatedMeterReadingCase) caseData;
		MeterReadingVO mrvo = meterReadingData.getMeterReading();
		// A null reading means the case has nothing to save, and the method returns without error.
		if (mrvo != null) {
			BaseLogHandler.debug(this.getClass().getName(), "process",
				"Spara mätarställning!!!");

			mrvo.setCreatedByCase(caseData);
			mrvo.setCreatedByCaseId(caseData.getCaseId());
			mrvo.setInstallationId(caseData.getInstallationId());
			mrvo.setNetwork(caseData.getNetwork());
			// The reading's own read time is replaced by the case date-time, whatever the VO held
			// before.
			mrvo.setReadDateTime(caseData.getCaseDateTime());
			mrvo.setIgnoreValidation("S"); // no validation of new reading

			getImportsManager().saveMeterReadingWoRollbackAndNoNewTx(mrvo);
		}
	}

}
