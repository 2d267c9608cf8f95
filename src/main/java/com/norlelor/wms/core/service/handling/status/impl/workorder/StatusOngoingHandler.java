package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Arrays;
import java.util.Collection;

/**
 * Handles status changes for an ongoing case. An ON_HOLD proposal goes through getReturnStatus;
 * when it comes from timestamp 801 on this same case, the available statuses are first narrowed to
 * ON_HOLD alone. An OPEN proposal returns at once, with nothing set and no 805 timestamp. Other
 * proposals go through getReturnStatus, and timestamp 805 is added when isStatusChanged reports a
 * change.
 */
public class StatusOngoingHandler extends BaseCaseStatusHandler
{

	/**
	 * Not final, because handleStatusChange can replace it.
	 */
	private CaseStatus[] availableStatuses = { CaseStatus.ALTERATION,
			CaseStatus.ONGOING, CaseStatus.CLOSED, CaseStatus.FORWARDED,
			CaseStatus.DELAYED, CaseStatus.CANCELLED, CaseStatus.EXECUTED,
			CaseStatus.DEVIATION, CaseStatus.APPROVED };


	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{
		if ( proposedStatus == CaseStatus.ON_HOLD.getStatusId() )
		{
			if ( ( initiatedByTimestamp.getTimestampId().equals( "801" ) )
					&& ( initiatedByTimestamp.getCaseId().equals(
							caseData.getCaseId() ) ) )
			{
				// The narrowed array replaces the field before getReturnStatus is called and stays
				// on this instance for later calls.
				this.availableStatuses = new CaseStatus[] { CaseStatus.ON_HOLD };
				this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
			}
			else
			{
				this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
			}
		}
		else
		{
			if ( proposedStatus != CaseStatus.OPEN.getStatusId() )
			{
				this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
			}
			else
			{
				// Returning here skips both setStatus and the 805 check below.
				return this;
			}
		}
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
