/*
 * Handles status changes for a cancelled case. Every proposed status goes through the inherited
 * getReturnStatus and the result is set; the parent case and the triggering timestamp are not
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

public class StatusCancelledHandler extends BaseCaseStatusHandler
{

	/**
	 * CANCELLED is the only entry, so getAvailableStatuses returns a one-element list.
	 */
	private final CaseStatus[] availableStatuses = { CaseStatus.CANCELLED };


	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{
		// No branching: the proposal is handed to getReturnStatus unchanged.
		this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
		return this;
	}


	@Override
	protected Collection<CaseStatus> getAvailableStatuses()
	{
		return Arrays.<CaseStatus> asList( this.availableStatuses );
	}

}
