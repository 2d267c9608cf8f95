/*
 * Removes the most recent fuse class record of the case's installation by delegating to the fuse
 * class service.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/*
 * Removes the latest installation fuse class of the case's installation, if one exists.
 */
public class RemoveLatestInstFuseClassFunction extends WMSBaseCaseFunction implements CaseFunction
{
  public RemoveLatestInstFuseClassFunction()
  {
  }

  public RemoveLatestInstFuseClassFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
  {
    super(caseServiceHandler, coInfo);
  }

	@Override
  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
  {
    // No check is made here; whether a fuse class exists is left to the service, which receives
    // the installation id and network of the case, and whatever it throws passes straight to the
    // caller.
    getFuseClassService().removeLatestInstFuseClassIfExists(caseData.getInstallationId(), caseData.getNetwork());
  }
}
