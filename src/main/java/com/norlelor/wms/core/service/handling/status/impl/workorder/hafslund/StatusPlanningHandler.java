/*
 * Keeps the work-order planning rules but gives group 176 cases timestamp "468" unconditionally,
 * skipping the relation and main-case checks.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder.hafslund;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class StatusPlanningHandler extends com.norlelor.wms.core.service.handling.status.impl.workorder.StatusPlanningHandler {
	@Override
	protected void handleTermination(BaseCaseData caseData, BaseCaseData parentCaseData) {
		addTimestampToSet(caseData, "468");
	}
}
