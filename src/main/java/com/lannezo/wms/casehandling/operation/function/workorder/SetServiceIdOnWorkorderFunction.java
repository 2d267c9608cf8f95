/*
 * Chooses the service id for a work order and always saves it on the case. The default is "2". It
 * becomes "1" only when: the main case type is 157; the case type is 151; the cached performer
 * unit group is named "AMM"; the AMM batch has a SAT date; and the work order date is at least the
 * configured limit away from it. The batch is reached in two lookups: from the work order's main
 * case, the meter change case, to that case's main case.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.properties.WMSConfig;

public class SetServiceIdOnWorkorderFunction extends WMSBaseCaseFunction
		implements CaseFunction {

	public SetServiceIdOnWorkorderFunction() {
		super();
	}

	public SetServiceIdOnWorkorderFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(final BaseCaseData caseData,
			final TimestampData initiatedByTimestamp)
			throws ApplicationException {

		String serviceId = "2";

		if (caseData.getMainCaseTypeId().equals(
				String.valueOf(157))
				&& String.valueOf(151).equals(
						caseData.getCaseTypeId())) {

			// The group is read from the cache by performer unit id; if none is found, the default
			// "2" stays.
			PerformerUnitGroupData pugData = (PerformerUnitGroupData) Cache
					.getInstance().getCachedItem(
							PerformerUnitGroupCacheLoader.class,
							caseData.getPerformerUnitId());

			if (pugData != null) {

				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();

				BaseCaseData meterChangeCase = (BaseCaseData) getCaseService().getCaseData(
						caseData.getMainCaseId(), filter);

				if (meterChangeCase == null) {

					throw new LogicException(
							"Kan ej sätta ServiceId, hittar inte mätarbytesärende");
				}

				// The cast requires the meter change case's main case to be an AMMBatchCase; the
				// same filter serves both lookups.
				AMMBatchCase mainCase = (AMMBatchCase) getCaseService()
						.getCaseData(meterChangeCase.getMainCaseId(), filter);

				if (mainCase == null) {
					throw new LogicException(
							"Kan ej sätta ServiceId, hittar inte AMM-batch");
				}

				if ("AMM".equals(pugData.getName())
						&& !StringUtil.isBlank(mainCase.getSATDate())) {

					String woCreationDate = "";

					// If formatting fails, woCreationDate keeps its initial value and is still
					// passed to the date check.
					try {
						woCreationDate = XDINUtil.formatDate(initiatedByTimestamp
								.getTimestampDate());
					} catch (Exception ex) {
					}

					// The work order date comes from the triggering timestamp and is compared with
					// the batch's SAT date against WMSConfig's SAT date diff limit.
					if (XDINUtil.validateDateDiffAtLeast(woCreationDate,
							mainCase.getSATDate(), WMSConfig
									.getBatchProperty().getSATDateDiffLimit())) {
						serviceId = "1";
					}
				}

			}
		}

		// The service id is written and the case saved even when the default is kept.
		caseData.setServiceId(serviceId);
		getCaseService().updateOrCreateCase(caseData);

	}
}
