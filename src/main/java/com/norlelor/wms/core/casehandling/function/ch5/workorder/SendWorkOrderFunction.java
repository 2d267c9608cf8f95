/*
 * Hands the whole errand to the performer integration service's sendWorkorder with no checks of
 * its own, so any validation or failure comes from that service and its exceptions propagate out
 * of process.
 */
package com.norlelor.wms.core.casehandling.function.ch5.workorder;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.util.ServiceProvider;

public class SendWorkOrderFunction extends BaseCaseFunction {

	/**
	 * {@inheritDoc}
	 */
	public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		ServiceProvider.getPerformerIntegrationServiceLocal().sendWorkorder(caseData);
	}
}
