package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.InstallationCaseUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchDataImpl;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.workorder.BaseCreateWorkorderFunction;

/**
 *
 * function "Set Service Depending On Property Number".
 *
 * First parameter is meant to hold the services to perform swaps on, in the following format:<br>
 * serviceId1#serviceId2,serviceId3#serviceId4...<br>
 * As many swaps as needed can be performed, the only restriction is that the swap must be from one service id to a single other one.
 * Second parameter specifies the performer unit id to perform the service on; the performer unit may otherwise come from the timestamp or the case
 * Third parameter specifies the performer unit priorities per service
 * Fourth parameter contains collection of performers (which shouldn't not be added)
 *
 * Only if the case's case type handles the property of a service the swap of the service may be processed.<br>
 * The performer unit that gets the WO if the service is swapped is set on the initiating timestamp.
 *
 */
public class SetServiceDependingOnPropertyNumberFunction extends WMSBaseCaseFunction {
	public static final String PARAM_HOLDER_SERVICES_CHECK = "HOLDER_SERVICES_TO_CHECK";

	private static final String PARAM_SWAP_SERVICES = "SWAP_SERVICES";
	private static final String PARAM_PERFORMER_UNIT_ID = "PERFORMER_UNIT_ID";
	private static final String SERVICES_SEPARATOR = "#";
	private static final String PARAM_SEPARATOR = ",";
	private static final String PARAM_PERF_UNIT_PRIORITIES = "PU_PRIORITIES";
	private static final String PARAM_EXCLUDED_PERF_LIST = "EXCLUDED_PERF_LIST";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		final String paramSwapServices = getParameter(PARAM_SWAP_SERVICES);
		final String paramPerformerUnitId = getParameter(PARAM_PERFORMER_UNIT_ID);
		final String pUPrioritiesParam = getParameter(PARAM_PERF_UNIT_PRIORITIES);
		final String excludedPervListParam = getParameter(PARAM_EXCLUDED_PERF_LIST);

		BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;
		// Example: "10#20,30#40" gives pairs "10#20" and "30#40", handled in order.
		final String[] swapPairs = paramSwapServices.split(PARAM_SEPARATOR);
		for (String swapPair : swapPairs) {
			final String[] swapServices = swapPair.split(SERVICES_SEPARATOR);

			final String fromServiceId = swapServices[0];

			// The performer unit is resolved for the from-service before the pair is validated, so
			// a pair without "#" still goes through this lookup first.
			String performerUnitId = BaseCreateWorkorderFunction.getPerformerUnitId(paramPerformerUnitId, ftsData.getPerformerUnitId(), caseData.getPerformerUnitId(), pUPrioritiesParam, ftsData.getPerformerList(), excludedPervListParam, caseData, fromServiceId);

			// A pair without exactly one "#", or with no resolvable performer unit, throws and
			// stops the remaining pairs.
			if (swapServices.length == 2 && !StringUtil.isBlank(performerUnitId)) {
				final String toServiceId = swapServices[1];

				//build temporary case and timestamp objects to check if the service id needs to be swapped
				BaseCaseData caseTmp = CaseDataFactory.getInstance().getCaseData(caseData.getCaseTypeId());
				caseTmp.setCaseTypeId(caseData.getCaseTypeId());
				caseTmp.setMainCaseTypeId(caseData.getCaseTypeId());
				caseTmp.setCaseDate(caseData.getCaseDate());
				caseTmp.setInstallationInfo(caseData.getInstallationInfo());
				BaseTimestampData timestampTmp = new TimestampSearchDataImpl();
				// Service ids must be numeric; a non-number throws NumberFormatException.
				timestampTmp.setWorkOrderTypeId(Long.valueOf(fromServiceId));
				timestampTmp.setPerformerUnitId(performerUnitId);
				if (Long.valueOf(fromServiceId).equals(ftsData.getWorkOrderTypeId()) && InstallationCaseUtil.isServiceOnProperty(caseTmp, timestampTmp)) {

					((BaseTimestampData) initiatedByTimestamp).setWorkOrderTypeId(Long.parseLong(toServiceId));
					((BaseTimestampData) initiatedByTimestamp).setPerformerUnitId(performerUnitId);
				}
			} else {
				String msg = String.format("Case id [%s], case type id [%s], initiatedByTimestamp [%s]: There is not enough parameters for this function!", caseData.getCaseId(), caseData.getCaseTypeId(), initiatedByTimestamp.getTimestampId());
				throw new ParameterException(msg);
			}

		}
	}
}
