/*
 * Guards BaseCreateWorkorderFunction.process with a performer-unit check. The PERFORMER_UNIT_ID
 * parameter must match both the case's performer unit and that of the first workorder returned by
 * the workorder list's iterator. In every other case, including a blank parameter or a null or
 * empty workorder list, the method returns without calling the parent.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.Iterator;

/**
 * Performer specific BaseCreateWorkorderFunction.
 * The standard handling only runs when the case and its first workorder
 * belong to the performer unit given by the parameter PERFORMER_UNIT_ID.
 */
public class PerformerSpecificBaseCreateWorkorderFunction extends BaseCreateWorkorderFunction implements CaseFunction
{
	public PerformerSpecificBaseCreateWorkorderFunction() {
		super();
	}

	public PerformerSpecificBaseCreateWorkorderFunction( final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo ) {
		super( caseServiceHandler, coInfo );
	}

	@Override
	public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		String performerUnitId = getParameter("PERFORMER_UNIT_ID");
		
		// A blank parameter never matches, so an unconfigured function does nothing.
		if (StringUtil.isBlank(performerUnitId) ||
				!performerUnitId.equals(caseData.getPerformerUnitId()))
			return;

		Collection workorderList = caseData.getWorkorderList();
		if ( workorderList != null && !workorderList.isEmpty() )
		{
			Iterator it = workorderList.iterator();
			// With several workorders, which one counts as first depends on the iteration order of
			// the collection.
			if ( it.hasNext() )
			{
				// Only the first workorder is checked
				BaseCaseData workorder = (BaseCaseData) it.next();
				if (performerUnitId.equals(workorder.getPerformerUnitId()))
				{
					super.process(caseData, initiatedByTimestamp);
				}
			}
		}
	}
	

}
