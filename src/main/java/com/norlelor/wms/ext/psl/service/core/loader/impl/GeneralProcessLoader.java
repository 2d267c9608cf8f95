/*
 * Records one process event on the errand, using the function's parameters to choose the event
 * type and which case the event belongs to. The composite itself is the loaded data, so no extra
 * lookup is made.
 */
package com.norlelor.wms.ext.psl.service.core.loader.impl;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.ext.psl.service.core.loader.BaseLoader;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.GeneralProcessInfo;

import java.util.ArrayList;

public class GeneralProcessLoader extends BaseLoader<FunctionDataComposite> {

	private static final String PROCESS_EVENT_PARAMETER_NAME = "PROCESS_EVENT";
	private static final String SET_ON_MAIN_CASE = "SET_ON_MAIN_CASE";

	@Override
	protected FunctionDataComposite loadAdditionalData(final FunctionDataComposite integrationComposite, final ExtendedErrand errand)
			throws Exception {
		return integrationComposite;
	}

	@Override
	protected void convertLoadedData(final FunctionDataComposite loadedData, final ExtendedErrand errand) {
		// SET_ON_MAIN_CASE is compared to "true" ignoring case; a missing parameter is null and
		// falls through to the case's own id.
		GeneralProcessInfo generalProcessInfo = new GeneralProcessInfo();
		// SET_ON_MAIN_CASE
		// errand can be set on main case or on sub case
		if ("true".equalsIgnoreCase(loadedData.getParameters().get(SET_ON_MAIN_CASE))) {
			// Check if above variable had the value "true" or "TRUE"
			// than condition is confirmed.
			generalProcessInfo.setErrandId(loadedData.getCaseData().getMainCaseId());
		} else {
			generalProcessInfo.setErrandId(loadedData.getCaseData().getCaseId());
		}
		// A missing process event parameter leaves the event type null.
		generalProcessInfo.setProcessEventType(loadedData.getParameters().get(PROCESS_EVENT_PARAMETER_NAME));

		// The errand gets a new one-element list, replacing any list it already had.
		ArrayList<GeneralProcessInfo> processEventInfoList = new ArrayList<GeneralProcessInfo>();
		processEventInfoList.add(generalProcessInfo);
		errand.setProcessEventInfoList(processEventInfoList);
	}
}
