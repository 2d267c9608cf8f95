/*
 * Guards a timestamp change by requiring that the case is a MainConnectionCase with a servis
 * connection. The servis info already on the case is accepted. If it is absent, the database
 * handler is asked for it, and a null result or DataNotFoundException counts as missing. Every
 * failure raises a LogicException whose message names the header of the initiating timestamp. A
 * value loaded from the database is only checked and is not stored on the case.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/*
 * Används för att kontrollera att det finns en serviskoppling på ärendet
 * innan tidsläget sätts.
 */
public class CheckCaseServisInfoExistsFunction extends WMSBaseCaseFunction implements CaseFunction {


  /** Creates a new instance of CheckCaseServisInfoExistsFunction */
  public CheckCaseServisInfoExistsFunction() {
  }


  /**
   * @param caseServiceHandler
   */
  public CheckCaseServisInfoExistsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
    super(caseServiceHandler, coInfo);
  }

	

  
  /** {@inheritDoc} */
  public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {

    // Any other case type fails the check outright.
    if (inCaseData instanceof MainConnectionCase) {

      MainConnectionCase caseData = (MainConnectionCase)inCaseData;
      CaseServisInfoData caseServisInfoData = caseData.getCaseServisInfo();
      
      if (caseServisInfoData == null) {
        try {
          caseServisInfoData = getDBHandler().getCaseServisInfo(caseData);
          if (caseServisInfoData == null) {
            throw new LogicException("Kan ej sätta tidsläge: " + initiatedByTimestamp.getHeader() + ". Det finns ingen serviskoppling på ärendet" );
          }
        } catch (DataNotFoundException e) {
          // A not-found lookup is turned into the same LogicException as a null result, so callers
          // see one error for a missing connection.
          throw new LogicException("Kan ej sätta tidsläge: " + initiatedByTimestamp.getHeader() + ". Det finns ingen serviskoppling på ärendet" );
        }
      }
    } else {
      throw new LogicException("Kan ej sätta tidsläge: " + initiatedByTimestamp.getHeader() + ". Det finns ingen serviskoppling på ärendet" );
    }

  }

}
