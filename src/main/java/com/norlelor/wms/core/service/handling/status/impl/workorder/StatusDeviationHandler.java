/*
 * Handles status changes for a case in deviation by setting the proposed status directly, without
 * getReturnStatus, and returning itself. The parent case and the triggering timestamp are not
 * used.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Arrays;
import java.util.Collection;

public class StatusDeviationHandler extends BaseCaseStatusHandler
{

	/**
	 * Exposed through getAvailableStatuses; handleStatusChange does not check the proposal against
	 * this array.
	 */
	private final CaseStatus[] availableStatuses = { CaseStatus.CANCELLED,
			CaseStatus.CLOSED, CaseStatus.APPROVED, CaseStatus.DEVIATION };


	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{
		this.setStatus( proposedStatus, caseData );
		return this;
	}


	@Override
	protected Collection<CaseStatus> getAvailableStatuses()
	{
		return Arrays.<CaseStatus> asList( this.availableStatuses );
	}

}
