/*
 * For a case of type 156, adds the installations of its subcases under the case's AMM info record.
 * It loads the AMM info rows for the case and goes on only when exactly one row comes back. It
 * then searches for subcases whose main case id is this case and whose case reason id is 72. It
 * calls insertInstallationInMSA once per found subcase, with that subcase's installation id and
 * the single AMM info id. Debug lines mark the start, each branch reached and the end.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

public class UpdateMsaInstallationsInMeterChangeFunction extends WMSBaseCaseFunction implements
         CaseFunction {

   public UpdateMsaInstallationsInMeterChangeFunction() {
      super();
   }

   public UpdateMsaInstallationsInMeterChangeFunction(CaseServiceHandler caseServiceHandler,
            CaseOperationInfo coInfo) {
      super(caseServiceHandler, coInfo);
   }

   /**
    * For a meter change case with exactly one AMM info, inserts MSA installations for its
    * auto meter management change subcases.
    */
   @Override
   public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
      BaseLogHandler.debug(this.getClass().getName(), "UpdateMsaInstallationsInMeterChangeFunction", "START");
      if (caseData.getCaseTypeId().equals("156")) {
         BaseLogHandler.debug(this.getClass().getName(), "UpdateMsaInstallationsInMeterChangeFunction", "1");

         // get caseAmmInfo for meter change case
         CaseAmmInfoData amm_data = new CaseAmmInfoData();
         amm_data.setCaseId(caseData.getCaseId());
         Collection casesAmmInfoData = getPlanRollOutService().loadCaseAmmInfo(amm_data, false);
         // With zero rows or more than one row, all inserts are skipped and only the END line is
         // logged.
         if (!casesAmmInfoData.isEmpty() && casesAmmInfoData.size() == 1) {
            BaseLogHandler.debug(this.getClass().getName(), "UpdateMsaInstallationsInMeterChangeFunction", "2");
            // Each row is read as PlanRollOutListData; an element of any other type would make
            // this cast throw ClassCastException.
            String caseAmmId = ((PlanRollOutListData) casesAmmInfoData.iterator()
                     .next()).getCaseAmmInfoId();

            // get all subcases of main insta order
            BaseSearchCaseData baseSearchFilter = CaseDataFactory.getInstance()
                     .getCaseSearchCaseData("");
            baseSearchFilter.setMainCaseId(caseData.getCaseId());
            // The case reason restriction means subcases with other reasons get no insert, even
            // when they share this main case.
            baseSearchFilter.setCaseReasonId("72");
            Collection resultSubCases = getCaseService().searchCase(baseSearchFilter);

            // add installations to the caseAmm
            if (!resultSubCases.isEmpty()) {
               BaseLogHandler
                        .debug(this.getClass().getName(), "UpdateMsaInstallationsInMeterChangeFunction", "3");
               Iterator it = resultSubCases.iterator();
               int i = 0;
               while (it.hasNext()) {
                  // The filter variable is reused to hold each found subcase, so the original
                  // filter is no longer available from here on.
                  baseSearchFilter = (BaseSearchCaseData) it.next();
                  // The check runs before the increment, so at most 101 installations are
                  // inserted. After the 101st insert, i is 101 and the next element breaks the
                  // loop. Any further subcases get no insert and no log line of their own.
                  if (i > 100)
                     break;

                  // The installation id passed is the subcase's own installation id.
                  i++;
                  getPlanRollOutService().insertInstallationInMSA(caseAmmId,
                           baseSearchFilter.getInstallationId());
               }
               // Logged once after the loop, with the AMM info id only and not the number of
               // installations inserted.
               BaseLogHandler.debug(this.getClass().getName(), "UpdateMsaInstallationsInMeterChangeFunction",
                        "inserted in WMS_MSA_INSTALLATION msa:" + caseAmmId);
            }
         }
      }
      BaseLogHandler.debug(this.getClass().getName(), "UpdateMsaInstallationsInMeterChangeFunction", "END");
   }
}
