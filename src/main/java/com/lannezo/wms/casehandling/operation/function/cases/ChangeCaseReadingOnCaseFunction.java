/*
 * Copies meter readings recorded on a meter reading case onto the matching original-counter
 * readings of an installation change case, chosen by the RELATION_TYPE parameter. process resolves
 * the related case through the case service, checks both case types, indexes the related case's
 * readings by counter number, overwrites the matching ones and saves the related case only when at
 * least one value was copied. An ApplicationException on the way is logged, the handler's
 * transaction is rolled back and the exception is rethrown to the caller.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Copies changed end readings from a meter reading case to the related
 * installation change case.
 */
public class ChangeCaseReadingOnCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * Accepted values of the RELATION_TYPE parameter; any other value, or none, keeps the
	 * processed case itself as the related case.
	 */
	public static final String RELATION_MAIN = "MAIN";
	public static final String RELATION_CREATED_BY = "CREATED_BY";
	public static final String RELATION_SELF = "SELF";

	public ChangeCaseReadingOnCaseFunction() {
	}

	public ChangeCaseReadingOnCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	/**
	 * Copy meter readings from case to parent or creating case.
	 *
	 * @throws ApplicationException
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		try {
			BaseLogHandler.debug(getClass().getName(), "process", " caseId=" + caseData.getCaseId());
			String relationType = getParameter("RELATION_TYPE");
			BaseCaseData relatedCase = caseData;
			// CREATED_BY loads the creating case and MAIN loads the main case in full; with no
			// parameter both type checks below run against the same object, so that one case must
			// be of both kinds.
			if (!StringUtil.isBlank(relationType)) {
				if (relationType.equals(RELATION_CREATED_BY)) {
					relatedCase = getCaseService().getCaseDataAll(caseData.getCreatedByCaseId());
				} else if (relationType.equals(RELATION_MAIN)) {
					relatedCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
				}
			}
			// A case that names itself as its creator is skipped, and this check only runs after
			// the related case has already been loaded.
			if (caseData.getCaseId().equals(caseData.getCreatedByCaseId())) {
				return;
			}

			if (!(relatedCase instanceof InstallationChangeCase)) {
				throw new LogicException("Errand " + relatedCase.getCaseId() + " is not a type of installation changes cases");
			}
			if (!(caseData instanceof MeterReadingCase)) {
				throw new LogicException("Errand " + caseData.getCaseId() + " is not a type of meter reading case");
			}
			InstallationChangeCase changedCase = (InstallationChangeCase) relatedCase;
			MeterReadingCase thisCase = (MeterReadingCase) caseData;
			// Keyed by counter number, so if two original counters share a number the later one in
			// the list replaces the earlier in the map.
			Map<String, CaseMeterReadingInfoData> changedCaseReadings = new HashMap<String, CaseMeterReadingInfoData>();
			List<CaseCounterInfoData> changedCaseCounters = changedCase.getCaseCounterList("ORIGINAL");
			for (CaseCounterInfoData changedCounter : changedCaseCounters) {
				CaseMeterReadingInfoData reading = changedCase.getCaseMeterReadingForCounter(changedCounter.getCaseCounterInfoId());
				changedCaseReadings.put(reading.getCounterno(), reading);
			}
			boolean readingChanged = false;
			for (CompactCaseMeterReadingData thisReading : (List<CompactCaseMeterReadingData>) thisCase.getMeterReadingList()) {
				// Only readings marked "0" for before-change are copied, and only when a reading
				// with the same counter number exists and both dates are equal after
				// DateUtil.nullTime is applied to each side.
				if (thisReading.getBeforeChange().equals("0")) {
					CaseMeterReadingInfoData changedReading = changedCaseReadings.get(thisReading.getCounterNo());
                    if (changedReading != null && DateUtil.nullTime(thisReading.getReadingDateTime()).equals(DateUtil.nullTime(changedReading.getStartDateTime()))) {
						changedReading.setMeterReading(thisReading.getMeterReading());
						readingChanged = true;
					}
				}
			}
			if (readingChanged) {
				changedCase.setCaseInfo(changedCase.getCaseInfo() + "-- End reading changed by Change end reading errand " + caseData.getCaseId() + ".");
				getCaseService().updateOrCreateCase(changedCase);
			}
		} catch (ApplicationException e) {
			BaseLogHandler.error(getClass(), "ChangeCaseReadingOnCaseFunction-Exception was thrown when copying readings to case " + caseData.getCaseId(), e);
			caseServiceHandler.rollbackTransaction();
			throw e;
		}
	}
}
