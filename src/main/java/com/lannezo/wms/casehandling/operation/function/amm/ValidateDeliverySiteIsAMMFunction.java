/*
 * Rejects a case whose installation is not an AMM installation according to AmmUtil, throwing a
 * ParameterException.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class ValidateDeliverySiteIsAMMFunction extends WMSBaseCaseFunction
  implements CaseFunction
{
  public ValidateDeliverySiteIsAMMFunction()
  {
  }

  public ValidateDeliverySiteIsAMMFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
  {
    super(caseServiceHandler, coInfo);
  }

  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
  {
    // A case without installation info passes, because the AmmUtil check only runs when
    // installation info is present.
    if ((caseData.getInstallationInfo() != null) && 
      (!AmmUtil.isAmmInstallation(caseData.getInstallationInfo())))
      throw new ParameterException("Anläggningen är inte en AMM-anläggning.");
  }
}
