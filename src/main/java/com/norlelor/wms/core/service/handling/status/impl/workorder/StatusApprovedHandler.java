/*
 * Maps a status proposed for an approved case to the one the case may take. CANCELLED and CLOSED
 * are passed on; any other proposal is replaced by APPROVED. Both paths go through the inherited
 * getReturnStatus before setStatus, and the handler returns itself.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Arrays;
import java.util.Collection;

public class StatusApprovedHandler extends BaseCaseStatusHandler
{

	/**
	 * Statuses exposed through getAvailableStatuses as a fixed-size list backed by this array.
	 */
	private final CaseStatus[] availableStatuses = { CaseStatus.APPROVED,
			CaseStatus.CANCELLED, CaseStatus.CLOSED };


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
		if ( ( proposedStatus == CaseStatus.CANCELLED.getStatusId() )
				|| ( proposedStatus == CaseStatus.CLOSED.getStatusId() ) )
		{
			this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
		}
		else
		{
			// For example, a proposed OPEN is not honoured; getReturnStatus receives APPROVED
			// instead.
			this.setStatus( getReturnStatus( caseData,
					CaseStatus.APPROVED.getStatusId() ), caseData );
		}

		return this;
	}

}
