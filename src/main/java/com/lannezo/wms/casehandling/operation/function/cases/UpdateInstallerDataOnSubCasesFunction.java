/*
 * Copies installer data from a case onto the cases that name it as their main case. The process
 * method searches for every case whose main case id is the given case's id and skips the given
 * case itself. It writes installer_nr to each remaining case through the case service. When the
 * given case is a MainConnectionCase, it also writes firm_contact_id. Each field is written with
 * its own updateCaseFieldInDB call.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

public class UpdateInstallerDataOnSubCasesFunction extends WMSBaseCaseFunction
   implements CaseFunction {

   public UpdateInstallerDataOnSubCasesFunction() {
      super();
   }

   public UpdateInstallerDataOnSubCasesFunction(CaseServiceHandler caseServiceHandler,
         CaseOperationInfo coInfo) {
      super(caseServiceHandler, coInfo);
   }

   /**
    * Updates all subcases with the installer_nr of the case and, when the case is a
    * main connection, also with its firm_contact_id.
    */
   @Override
   public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
         throws ApplicationException {
      // The filter is created with a null argument and narrowed only by main case id, so every
      // case linked to this one as its main case is returned.
      BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
      filter.setMainCaseId(caseData.getCaseId());

      CaseHandlingServiceLocal caseService = getCaseService();
      Collection list = caseService.searchCase(filter);

      // A null result means there is nothing to update; an empty collection also ends with no
      // calls, because the loop never runs.
      if (list == null) {
         return;
      }

      Iterator it = list.iterator();

      while (it.hasNext()) {
         BaseSearchCaseData searchCase = (BaseSearchCaseData) it.next();
         // The id comparison skips the given case if the search returns it, so only true subcases
         // get written.
         if (!searchCase.getCaseId().equals(caseData.getCaseId())) {
            // we have a subcase
            caseService.updateCaseFieldInDB(searchCase, "installer_nr", caseData
                  .getInstallerNr());

            // The type test is on the given main case, not on the subcase, so every subcase of a
            // main connection also gets firm_contact_id.
            if (caseData instanceof MainConnectionCase) {
               // we have a main conn
               caseService.updateCaseFieldInDB(searchCase, "firm_contact_id",
                     ((MainConnectionCase) caseData).getFirmContactId());
            }
         }
      }
   }
}
