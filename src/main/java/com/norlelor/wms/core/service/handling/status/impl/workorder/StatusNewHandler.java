/*
 * Chooses the next status for a new case. A PREPARATION proposal is passed on. For a case whose
 * created-by case id equals its main case id, the work order group for its case type is checked
 * through a remote service. A group with components gives PLANNING plus timestamp 785; otherwise a
 * set 824 timestamp gives DELAYED; otherwise the proposal goes through getReturnStatus. All other
 * cases get getReturnStatus of the proposal.
 */
package com.norlelor.wms.core.service.handling.status.impl.workorder;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderGroupServiceRemote;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Arrays;
import java.util.Collection;

public class StatusNewHandler extends BaseCaseStatusHandler
{

	private final CaseStatus[] availableStatuses = { CaseStatus.ON_HOLD,
			CaseStatus.OPEN, CaseStatus.PLANNING, CaseStatus.NEW,
			CaseStatus.CANCELLED, CaseStatus.PREPARATION, CaseStatus.DELAYED,
			CaseStatus.ALTERATION };


	@Override
	public CaseStatusHandler handleStatusChange( BaseCaseData caseData,
			BaseCaseData parentCaseData, int proposedStatus,
			TimestampData initiatedByTimestamp )
	{

		// Tested first, so PREPARATION is passed on even for a case that created itself.
		if ( proposedStatus == CaseStatus.PREPARATION.getStatusId() )
		{
			this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
		}
		else if ( caseData.getCreatedByCaseId().equals( caseData.getMainCaseId() ) )
		{
			final WorkOrderGroup workOrderGroup = CaseUtil.getWOGroupByCaseTypeId( caseData.getCaseTypeId() );
			// The remote service is looked up through ServiceLocator on every call that reaches
			// this branch.
			final WorkOrderGroupServiceRemote workOrderGroupService = ServiceLocator.getService( WorkOrderGroupServiceRemote.class );

			if ( workOrderGroupService.hasComponents( workOrderGroup ) )
			{
				// PLANNING and the DELAYED below are set directly, bypassing getReturnStatus. The
				// components check comes first, so PLANNING wins even when 824 is set.
				this.setStatus( CaseStatus.PLANNING.getStatusId(), caseData );
				addTimestampToSet( caseData, "785" );
			}
			// Set case status to Delayed when the case is created and the
			// timestamp 824 is set.
			else if ( CaseUtil.isTimestampSet( caseData.getLatestTimestamp( "824" ) ) )
			{
				this.setStatus( CaseStatus.DELAYED.getStatusId(), caseData );
			}
			else
			{
				this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
			}
		}
		else
		{
			this.setStatus( getReturnStatus( caseData, proposedStatus ), caseData );
		}
		return this;
	}


	@Override
	protected Collection<CaseStatus> getAvailableStatuses()
	{
		return Arrays.<CaseStatus> asList( this.availableStatuses );
	}

}
