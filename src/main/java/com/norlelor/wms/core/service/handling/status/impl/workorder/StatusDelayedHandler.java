/*
 * Works out the next status for a delayed case. A CLOSED or CANCELLED proposal is passed on. Any
 * other proposal is ignored, and the status is rebuilt from the case's timestamps, checked in a
 * fixed order. Each chosen status goes through the inherited getReturnStatus before setStatus. The
 * class does not override getAvailableStatuses.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class StatusDelayedHandler extends BaseCaseStatusHandler
{

	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{
		if ( ( CaseStatus.CLOSED.getStatusId() == proposedStatus )
				|| ( CaseStatus.CANCELLED.getStatusId() == proposedStatus ) )
		{
			this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
		}
		else
		{
			// Priority order: a dated 824 gives DELAYED, then 2 gives ONGOING, 469 OPEN, 468
			// ON_HOLD, 785 PLANNING and 843 PREPARATION. The first match wins, so reordering these
			// branches changes the result when several are dated. A timestamp present with a null
			// date counts as unset.
			if ( ( caseData.getLatestTimestamp( "824" ) != null )
					&& ( caseData.getLatestTimestamp( "824" ).getTimestampDate() != null ) )
			{

				this.setStatus( getReturnStatus( caseData,
						CaseStatus.DELAYED.getStatusId() ), caseData );
			}
			else if ( ( caseData.getLatestTimestamp( "2" ) != null )
					&& ( caseData.getLatestTimestamp( "2" ).getTimestampDate() != null ) )
			{

				// For example, a case with dated 2 and 469 timestamps but no dated 824 becomes
				// ONGOING, since 2 is tested before 469.
				this.setStatus( getReturnStatus( caseData,
						CaseStatus.ONGOING.getStatusId() ), caseData );
			}
			else if ( ( caseData.getLatestTimestamp( "469" ) != null )
					&& ( caseData.getLatestTimestamp( "469" ).getTimestampDate() != null ) )
			{

				this.setStatus( getReturnStatus( caseData,
						CaseStatus.OPEN.getStatusId() ), caseData );
			}
			else if ( ( caseData.getLatestTimestamp( "468" ) != null )
					&& ( caseData.getLatestTimestamp( "468" ).getTimestampDate() != null ) )
			{

				this.setStatus( getReturnStatus( caseData,
						CaseStatus.ON_HOLD.getStatusId() ), caseData );
			}
			else if ( ( caseData.getLatestTimestamp( "785" ) != null )
					&& ( caseData.getLatestTimestamp( "785" ).getTimestampDate() != null ) )
			{

				this.setStatus( getReturnStatus( caseData,
						CaseStatus.PLANNING.getStatusId() ), caseData );
			}
			else if ( ( caseData.getLatestTimestamp( "843" ) != null )
					&& ( caseData.getLatestTimestamp( "843" ).getTimestampDate() != null ) )
			{

				this.setStatus( getReturnStatus( caseData,
						CaseStatus.PREPARATION.getStatusId() ), caseData );
			}
			else
			{
				// When none of the checked timestamps is dated, the case falls back to NEW.
				this.setStatus( getReturnStatus( caseData,
						CaseStatus.NEW.getStatusId() ), caseData );
			}
		}
		return this;
	}
}
