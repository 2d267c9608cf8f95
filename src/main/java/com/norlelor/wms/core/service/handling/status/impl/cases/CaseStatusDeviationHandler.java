/*
 * Decides the next status of a case in deviation, using the same rules as the delayed handler. A
 * proposed CLOSED, CANCELLED or BLOCKED is applied, and otherwise the status is derived from the
 * 824 and 2 timestamps.
 */
package com.norlelor.wms.core.service.handling.status.impl.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.BaseCaseStatusHandler;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class CaseStatusDeviationHandler extends BaseCaseStatusHandler
{
  @Override
  public CaseStatusHandler handleStatusChange(final BaseCaseData caseData, final BaseCaseData parentCaseData,
          final int proposedStatus, final TimestampData initiatedByTimestamp)
  {
    // Every other proposal, 0 included, goes to the else branch, which only yields DELAYED,
    // ONGOING or NEW. Deviation itself is never the result.
    if (proposedStatus == CaseStatus.CLOSED.getStatusId()
            || proposedStatus == CaseStatus.CANCELLED.getStatusId()
            || proposedStatus == CaseStatus.BLOCKED.getStatusId() )
    {
      setStatus(getReturnStatus(caseData, proposedStatus), caseData);
    }
    else
    {
      TimestampData delayedTs = caseData.getLatestTimestamp("824");
            
      if (null != delayedTs && null != delayedTs.getTimestampDate())
      {
        setStatus(getReturnStatus(caseData, CaseStatus.DELAYED.getStatusId()), caseData);
      }
      else
      {
        TimestampData receivedTs = caseData.getLatestTimestamp("2");
        
        // Checked only when 824 is missing or undated. A dated 2 timestamp gives ONGOING,
        // otherwise NEW.
        if(null != receivedTs && null != receivedTs.getTimestampDate())
        {
          setStatus(getReturnStatus(caseData, CaseStatus.ONGOING.getStatusId()), caseData);
        }
        else
        {
          setStatus(getReturnStatus(caseData, CaseStatus.NEW.getStatusId()), caseData);
        }
      }
    }
    return this;
  }

}
