/*
 * Registers a case's installation under its AMM area, but only when the initiating timestamp id is
 * 495 and the case type id is 180; any other combination does nothing. It asks the plan rollout
 * service for the AMM info of the installation and, if that info has an area set, inserts the
 * installation under the AMM info id.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class UpdateMsaInstallationFunction extends WMSBaseCaseFunction implements CaseFunction {

   public UpdateMsaInstallationFunction() {
      super();
   }

   public UpdateMsaInstallationFunction(CaseServiceHandler caseServiceHandler,
         CaseOperationInfo coInfo) {
      super(caseServiceHandler, coInfo);
   }

   /**
    * Registers the installation of the case in its AMM area when the installation has one.
    */
   @Override
   public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
         throws ApplicationException {
      // The literals are compared by calling equals on the ids themselves, so neither the
      // timestamp id nor the case type id may be null here.
      if (initiatedByTimestamp.getTimestampId().equals("495")
            && caseData.getCaseTypeId().equals("180")) {
         // main installation creation
         CaseAmmInfoData caseAmmData = getPlanRollOutService().getAMMareaForInstallation(
               caseData.getInstallationId());

         // A blank area skips the insert. The insert uses the AMM info id from the same lookup,
         // not the area text.
         if (!StringUtil.isBlank(caseAmmData.getAmmArea())) {
            // create a msa installation
            getPlanRollOutService().insertInstallationInMSA(caseAmmData.getCaseAmmInfoId(),
                  caseData.getInstallationId());
         }
      }
   }
}
