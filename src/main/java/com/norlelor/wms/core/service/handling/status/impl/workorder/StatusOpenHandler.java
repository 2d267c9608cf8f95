/*
 * Handles status changes for an open case. The proposed status goes through the inherited
 * getReturnStatus into setStatus. Timestamp 805 is added to the case when isStatusChanged reports
 * a change.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Arrays;
import java.util.Collection;

public class StatusOpenHandler extends BaseCaseStatusHandler
{

	/**
	 * Returned by getAvailableStatuses as a fixed-size list backed by this array.
	 */
	private final CaseStatus[] availableStatuses = { CaseStatus.ALTERATION,
			CaseStatus.ONGOING, CaseStatus.OPEN, CaseStatus.CLOSED,
			CaseStatus.FORWARDED, CaseStatus.ON_HOLD, CaseStatus.CANCELLED,
			CaseStatus.DELAYED };


	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{
		this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
		// getStatus is read after setStatus, so the check uses the status just chosen.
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
