/*
 * Rejects a case whose date lies too far from the current date, using two optional operation
 * parameters as day limits. MAX_DAYS_AFTER bounds how far ahead the case date may be, and
 * MAX_DAYS_BEFORE bounds how far back. Each check runs only when its parameter is not blank, and
 * the ahead check runs first. Crossing a limit throws ParameterException with a message that
 * contains that limit.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

/**
 * Validates that the case date lies within the allowed number of days before and after today.
 */
public class ValidateCaseDateDiffFunction extends WMSBaseCaseFunction implements CaseFunction {

   public ValidateCaseDateDiffFunction() {
      super();
   }

   /**
    * @param caseServiceHandler
    *           CaseServiceHandler
    * @param coInfo
    *           CaseOperationInfo
    */
   public ValidateCaseDateDiffFunction(CaseServiceHandler caseServiceHandler,
         CaseOperationInfo coInfo) {
      super(caseServiceHandler, coInfo);
   }

   @Override
   public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
         throws ApplicationException {
      String maxDaysBefore = getParameter("MAX_DAYS_BEFORE");
      String maxDaysAfter = getParameter("MAX_DAYS_AFTER");
      if (!StringUtil.isBlank(maxDaysAfter)) {
         // Today is passed first and the case date second, so the span is counted forward from
         // today; the second check swaps this order.
         int span = XDINUtil
               .getDateSpanInDays(new Date(), XDINUtil.formatStringToDate(caseData.getCaseDate()));
         // A span equal to the limit passes: with MAX_DAYS_AFTER set to 30, a span of 30 is
         // accepted and 31 throws. A non-numeric parameter makes Integer.parseInt throw
         // NumberFormatException.
         if (span > Integer.parseInt(maxDaysAfter)) {
            throw new ParameterException("Angivet datum \u00e4r mer \u00e4n " + maxDaysAfter
                  + " dagar fram\u00e5t i tiden.");
         }
      }
      if (!StringUtil.isBlank(maxDaysBefore)) {
         // The case date is parsed again here, and only when this limit is set.
         int span = XDINUtil
               .getDateSpanInDays(XDINUtil.formatStringToDate(caseData.getCaseDate()), new Date());
         if (span > Integer.parseInt(maxDaysBefore)) {
            throw new ParameterException("Angivet datum \u00e4r mer \u00e4n " + maxDaysBefore
                  + " dagar bak\u00e5t i tiden.");
         }
      }
   }
}
