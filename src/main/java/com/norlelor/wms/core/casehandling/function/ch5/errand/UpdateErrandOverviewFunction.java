/*
 * Hands the whole case to the remote errand overview service's handleErrand, looking the service
 * up through ServiceLocator on every call. Any exception from the lookup or the call propagates
 * out of process.
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.xhr.ErrandOverviewServiceInterfaceRemote;

public class UpdateErrandOverviewFunction extends BaseCaseFunction {

	@Override
	public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		ErrandOverviewServiceInterfaceRemote errandOverviewService = ServiceLocator
				.getService(ErrandOverviewServiceInterfaceRemote.class);
		errandOverviewService.handleErrand(caseData);
	}
}
