package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Case function that only logs the case, the initiating timestamp and the operation parameters.
 */
public class WorkOrderGroupIDHolderFunction extends WMSBaseCaseFunction implements
         CaseFunction {

   /**
    * Logs the case id, case type id, initiating timestamp id and operation parameters.
    */
   @Override
   public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
      // Only logs; it does not change the case, and it reads coInfo, so it must be set before
      // process runs.
      BaseLogHandler.debug(this.getClass().getName(), "process", "Case id ["
               + caseData.getCaseId() + "], case type id ["
               + caseData.getCaseTypeId() + "], Initiated by TS ["
               + initiatedByTimestamp.getTimestampId() + "] Parameters ["
               + this.coInfo.getParameters() + "]");

   }
}
