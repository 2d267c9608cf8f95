/*
 * Handles status changes for an executed case. APPROVED, CANCELLED, CLOSED and DEVIATION proposals
 * go through getReturnStatus. Any other proposal is replaced by EXECUTED before getReturnStatus,
 * so the case stays executed. The handler returns itself.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Arrays;
import java.util.Collection;

public class StatusExecutedHandler extends BaseCaseStatusHandler
{
	private final CaseStatus[] availableStatuses = { CaseStatus.APPROVED,
			CaseStatus.EXECUTED, CaseStatus.CANCELLED, CaseStatus.CLOSED,
			CaseStatus.DEVIATION };


	@Override
	protected Collection<CaseStatus> getAvailableStatuses()
	{
		return Arrays.<CaseStatus> asList( this.availableStatuses );
	}


	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{
		// These four ids are the listed available statuses other than EXECUTED itself.
		if ( ( proposedStatus == CaseStatus.APPROVED.getStatusId() )
				|| ( proposedStatus == CaseStatus.CANCELLED.getStatusId() )
				|| ( proposedStatus == CaseStatus.CLOSED.getStatusId() )
				|| ( proposedStatus == CaseStatus.DEVIATION.getStatusId() ) )
		{
			this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
		}
		else
		{
			// For example, a proposed ONGOING results in getReturnStatus(caseData, EXECUTED).
			this.setStatus( getReturnStatus( caseData,
					CaseStatus.EXECUTED.getStatusId() ), caseData );
		}
		return this;
	}
}
