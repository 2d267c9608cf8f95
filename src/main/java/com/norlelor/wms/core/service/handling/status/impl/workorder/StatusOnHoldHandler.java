/*
 * Handles status changes for a case on hold. When OPEN is proposed by a timestamp other than 469,
 * timestamp 469 is added before the status is set; a null trigger skips this step. The proposal
 * then goes through getReturnStatus and setStatus. Timestamp 805 is added when isStatusChanged
 * reports a change.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Arrays;
import java.util.Collection;

public class StatusOnHoldHandler extends BaseCaseStatusHandler
{

	private final CaseStatus[] availableStatuses = { CaseStatus.ALTERATION,
			CaseStatus.ON_HOLD, CaseStatus.OPEN, CaseStatus.CANCELLED,
			CaseStatus.FORWARDED, CaseStatus.CLOSED, CaseStatus.DELAYED };


	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{
		if ( ( proposedStatus == CaseStatus.OPEN.getStatusId() )
				&& ( initiatedByTimestamp != null )
				&& ( !initiatedByTimestamp.getTimestampId().equals( "469" ) ) )
		{
			// Skipped when 469 itself triggered the change, so the trigger is not added a second
			// time.
			addTimestampToSet( caseData, "469" );
		}

		this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
		// Checked after setStatus, so it sees the status just chosen.
		if ( isStatusChanged( getStatus(), caseData ) )
		{
			addTimestampToSet( caseData, "805" );
		}
		return this;
	}


	@Override
	protected Collection<CaseStatus> getAvailableStatuses()
	{
		return Arrays.<CaseStatus> asList( this.availableStatuses );
	}

}
