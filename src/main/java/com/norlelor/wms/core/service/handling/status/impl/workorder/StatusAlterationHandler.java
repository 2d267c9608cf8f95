/*
 * Picks the next status for a case in alteration from three inputs: the timestamp that triggered
 * the change, the proposed status, and the case's own timestamps and misc info. Unlike most
 * handlers in this package, it calls setStatus directly and does not go through the inherited
 * getReturnStatus. The status picked here is therefore the one handed on. Every path ends by
 * returning the handler itself.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Arrays;
import java.util.Collection;

public class StatusAlterationHandler extends BaseCaseStatusHandler
{

	/**
	 * Statuses returned by getAvailableStatuses; handleStatusChange does not read this array.
	 */
	private final CaseStatus[] availableStatuses = { CaseStatus.ALTERATION,
			CaseStatus.ON_HOLD, CaseStatus.OPEN, CaseStatus.CLOSED,
			CaseStatus.DELAYED, CaseStatus.CANCELLED };


	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{

		// Timestamps changed
		if ( ( initiatedByTimestamp != null )
				&& ( initiatedByTimestamp.getTimestampId().equals( "511" ) ) )
		{
			// Reached only when timestamp 511 triggered the change. A dated 469 timestamp is
			// tested first and gives OPEN. A timestamp that is present but has a null date counts
			// as unset.
			TimestampData ts = caseData.getLatestTimestamp( "469" );
			if ( ( ts != null ) && ( ts.getTimestampDate() != null ) )
			{
				this.setStatus( CaseStatus.OPEN.getStatusId(), caseData );
				return this;
			}
			else
			{
				// With no dated 469, a dated 468 gives ON_HOLD. If neither is dated, no status is
				// set on the 511 path and control falls through to the final return.
				ts = caseData.getLatestTimestamp( "468" );
				if ( ts != null && ts.getTimestampDate() != null )
				{
					this.setStatus( CaseStatus.ON_HOLD.getStatusId(), caseData );
					return this;
				}
			}
		}
		else if ( ( initiatedByTimestamp != null )
				&& ( ( ( initiatedByTimestamp.getTimestampId().equals( "25" ) )
						|| ( initiatedByTimestamp.getTimestampId().equals( "444" ) ) )
						&& ( CaseStatus.CLOSED.getStatusId() == proposedStatus ) ) )
		{
			// Reached when 25 or 444 triggered the change and CLOSED is proposed. Misc info 46
			// with value "1" closes the case; otherwise a dated 456 timestamp cancels it;
			// otherwise it stays in ALTERATION.
			CaseMiscInfoData miscInfo = caseData.getCaseMiscInfoMap().get( "46" );
			if ( miscInfo.getValue().equals( "1" ) )
				this.setStatus( CaseStatus.CLOSED.getStatusId(), caseData );
			else if ( caseData.getLatestTimestamp( "456" ) != null
					&& caseData.getLatestTimestamp( "456" ).getTimestampDate() != null )
				this.setStatus( CaseStatus.CANCELLED.getStatusId(), caseData );
			else
				this.setStatus( CaseStatus.ALTERATION.getStatusId(), caseData );
		}
		else
		{
			// Any other trigger, including a null one, keeps ALTERATION whatever was proposed. For
			// example, proposing OPEN from timestamp 25 lands here.
			this.setStatus( CaseStatus.ALTERATION.getStatusId(), caseData );
		}
		return this;
	}


	@Override
	protected Collection<CaseStatus> getAvailableStatuses()
	{
		// Arrays.asList gives a fixed-size list backed by the field's array.
		return Arrays.<CaseStatus> asList( availableStatuses );
	}
}
