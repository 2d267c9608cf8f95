/*
 * Sends a meter reading from an installation change case to EDMS through MeterReadingService. The
 * METER_TYPE parameter picks which counter list of the case is read. Only the first two counters
 * are used: the first supplies the main time frame and reading, and a second one supplies the LL
 * pair. Any further counters are ignored, and a missing or empty list ends the call without
 * sending.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class SendCaseMeterReadingToEdmsFunction extends EDMSBaseCaseFunction implements CaseFunction {
	
	// for field PARAMETER_NAME
	private static final String PARAMETER_NAME_METER_TYPE = "METER_TYPE";

	// for field PARAMETER_VALUE
	private static final String METER_TYPE_ORIGINAL = "original";
	private static final String METER_TYPE_NEW = "new";
	private static final String METER_TYPE_CHANGED = "changed";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Other case types are rejected before any lookup, because the counter and reading lists
		// exist only on InstallationChangeCase.
		if (!(caseData instanceof InstallationChangeCase)) {
			throw new ApplicationException("Error - operation SendCaseMeterReadingToEdmsFunction can only be connected to the installation change cases");
		}
		
		InstallationChangeCase caseInstallationChange = (InstallationChangeCase) caseData;

		String parameterMeterType = getParameter(PARAMETER_NAME_METER_TYPE);

		List<CaseCounterInfoData> listCaseCounterInfoData = caseInstallationChange.getCaseCounterList(getInstallationChangeType(parameterMeterType));
		
		// A null or empty counter list is not an error; the function simply sends nothing.
		if (listCaseCounterInfoData == null || listCaseCounterInfoData.isEmpty()) {
			return;
		}
		
		Iterator<CaseCounterInfoData> ccid_iterator = listCaseCounterInfoData.iterator();
		
		CaseCounterInfoData caseCounterInfoData = ccid_iterator.next();
		CaseMeterReadingInfoData caseMeterReadingInfoData =
			caseInstallationChange.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());
				
		MeterReadingVO mrvo = new MeterReadingVO();

		// The signature of the timestamp that started the operation is recorded as who read the
		// meter.
		mrvo.setExternalReadBySign(initiatedByTimestamp.getTimestampSignature());
		
		mrvo.setInstallationId(caseData.getInstallationInfo().getIInstallationId());
		mrvo.setCreatedByCaseId(caseData.getCaseId());
		
		mrvo.setMeterNo(caseCounterInfoData.getMeterNo());
		mrvo.setNetwork(caseData.getInstallationInfo().getINetwork());
		mrvo.setMeterTimeFrame(caseCounterInfoData.getCounterCode());
		mrvo.setReadDt(caseData.getCaseDate());
		mrvo.setMeterReading(caseMeterReadingInfoData.getMeterReading());
		mrvo.setIdReadingType(caseMeterReadingInfoData.getReadingType());
		
		// A second counter, if present, is sent as the LL time frame
		if (ccid_iterator.hasNext()) {
			// This takes the second counter; its reading fills only the LL fields and overwrites
			// nothing already set on mrvo.
			caseCounterInfoData = ccid_iterator.next();
			caseMeterReadingInfoData =
				caseInstallationChange.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());

			mrvo.setMeterTimeFrameLL(caseCounterInfoData.getCounterCode());
			mrvo.setMeterReadingLL(caseMeterReadingInfoData.getMeterReading());
		}
		
		MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
		try {
			// Any failure from the service, checked or unchecked, is wrapped so callers only see
			// ApplicationException.
			meterReadingService.sendReadingToEDMS(mrvo);
		}
		catch(Exception e) {
			throw new ApplicationException(e);			
		}
	}

	/**
	 * Maps the parameter to a counter list key: "new" gives NEW, "changed" gives CHANGED, and
	 * anything else, including null or "original", gives ORIGINAL. The equals call runs on the
	 * constant, so a null parameter does not throw.
	 */
	private String getInstallationChangeType(String installationChangeType) {
		if (METER_TYPE_NEW.equals(installationChangeType)) {
			
			return "NEW";
		}
		else if (METER_TYPE_CHANGED.equals(installationChangeType)) {
			
			return "CHANGED";
		}
		else {
			
			return "ORIGINAL";			
		}
	}

}
