/*
 * Rejects a case with a LogicException when either of two forced flags, 20 or 23, is set on it,
 * each flag with its own message.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class ValidateAMMMeterChangeFunction extends WMSBaseCaseFunction
  implements CaseFunction
{
  public ValidateAMMMeterChangeFunction()
  {
  }

  public ValidateAMMMeterChangeFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
  {
    super(caseServiceHandler, coInfo);
  }

  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
    throws ApplicationException
  {
    // Flag 20 is checked first, so when both are set only its message is reported; with neither
    // set the method returns without effect.
    if (caseData.isForced(Integer.valueOf(20).intValue()))
      throw new LogicException("Säkring är ändrad av AMM SP utan att ändringen var begärd.");
    if (caseData.isForced(Integer.valueOf(23).intValue()))
      throw new LogicException("Säkringändring var begärd men har inte utförts av AMM SP.");
  }
}
