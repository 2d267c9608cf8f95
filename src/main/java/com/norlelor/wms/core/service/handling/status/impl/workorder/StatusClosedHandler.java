/*
 * Handles status changes for a closed case, listing CLOSED, CANCELLED, DEVIATION and APPROVED as
 * its available statuses. handleStatusChange passes statuses through the inherited getReturnStatus
 * into setStatus. The final call on every path uses the proposed status.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Arrays;
import java.util.Collection;

public class StatusClosedHandler extends BaseCaseStatusHandler
{

	/**
	 * Returned by getAvailableStatuses as a fixed-size list backed by this array.
	 */
	private final CaseStatus[] availableStatuses = { CaseStatus.CLOSED,
			CaseStatus.CANCELLED, CaseStatus.DEVIATION, CaseStatus.APPROVED };


	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{

		if ( ( proposedStatus != CaseStatus.CLOSED.getStatusId() )
				|| ( proposedStatus != CaseStatus.CANCELLED.getStatusId() ) )
		{
			this.setStatus( getReturnStatus( caseData,
					CaseStatus.CLOSED.getStatusId() ), caseData );
		}
		// Runs on every path and after any earlier setStatus, so getReturnStatus of the proposed
		// status is the last value handed to setStatus.
		this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
		return this;
	}


	@Override
	protected Collection<CaseStatus> getAvailableStatuses()
	{
		return Arrays.<CaseStatus> asList( this.availableStatuses );
	}

}
