/*
 * Sets the case date of this case's subcases and saves each one. Subcases are searched by main
 * case id, SUBCASE_TYPE_ID and optionally WO_GROUP_ID, excluding statuses 3 and 4. Type 162
 * subcases get the parent's dismantle date and, when IGNORE_ACTIVATED_CLOSED_CANCELED is true, are
 * skipped if their timestamp "336" is set. All other subcases get the parent's date and time, or
 * the current time if the parent has none.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

/**
 * 
 * Resets the dates of sub cases of type SUBCASE_TYPE_ID and work order group = WO_GROUP_ID, to the date of this, parent, case.
 * 
 */
public class SaveCaseDateToSubCaseFunction extends WMSBaseCaseFunction implements CaseFunction
{
   public SaveCaseDateToSubCaseFunction()
   {
      super();
   }
   
   public SaveCaseDateToSubCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
   {
      super(caseServiceHandler, coInfo);
   }
   
   @Override
   public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
   {
      
      String subCaseTypeId = getParameter("SUBCASE_TYPE_ID");
      Long woGroupId = null;
      
      // A non-numeric WO_GROUP_ID throws NumberFormatException here, before any search runs.
      if(!StringUtil.isBlank(getParameter("WO_GROUP_ID")))
         woGroupId = Long.parseLong(getParameter("WO_GROUP_ID"));
      // Only "true", in any letter case, turns the skip on.
      boolean ignoreActivatedOrClosedOrCanceled = "true".equalsIgnoreCase(getParameter("IGNORE_ACTIVATED_CLOSED_CANCELED"));
      
      // At least one filter must be given; with both blank the function throws instead of
      // searching.
      if(StringUtil.isBlank(subCaseTypeId) && woGroupId == null)
      {
         throw new LogicException("Process is not properly configured, parameter is missing");
      }
      
      BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
      filter.setMainCaseId(caseData.getCaseId());
      filter.setCaseTypeId(subCaseTypeId);
      if(woGroupId != null)
         filter.setWorkOrderGroupId(woGroupId);
      
      filter.setCaseStatusNotIn("3,4");
      Collection subcaseList = getCaseService().searchCase(filter);
      Iterator subcaseIt = subcaseList.iterator();
      while(subcaseIt.hasNext())
      {
         BaseSearchCaseData subCaseSearchFilter = (BaseSearchCaseData) subcaseIt.next();
         BaseCaseData subCase = getCaseService().getCaseDataAll(subCaseSearchFilter.getCaseId());
         if(String.valueOf(162).equals(subCaseTypeId))
         {
            // The parent is fetched and cast to DismantleMainCase once per subcase; a parent of
            // another class fails on this cast.
            DismantleMainCase dismantleCase = (DismantleMainCase) caseServiceHandler._getCaseData(caseData);
            String caseDateToSet = dismantleCase.getDismantleDate();
            TimestampData activateTS = subCase.getLatestTimestamp("336");
            // A missing dismantle date aborts the run with a LogicException; subcases earlier in
            // the loop have already been passed to updateOrCreateCase.
            if (StringUtil.isBlank(caseDateToSet))
            {
               throw new LogicException("Cannot update case date on subcase id: {0}, dismantle date is missing on paren case id: {1}",subCase.getCaseId(), caseData.getCaseId());
            }
            // All three conditions must hold to skip; with the parameter false, activated subcases
            // get the dismantle date as well.
            if (activateTS != null && CaseUtil.isTimestampSet(activateTS) && ignoreActivatedOrClosedOrCanceled)
            {
               // Dismantle work order already activated, no set case date on it
               continue;
            }
            else
            {               
               // The dismantle date string is parsed with DateUtil.parseSimpleDate.
               subCase.setCaseDateTime(DateUtil.parseSimpleDate(caseDateToSet));
            }
         }
         else
         {
            if(caseData.getCaseDateTime()!=null)
            {
               subCase.setCaseDateTime(caseData.getCaseDateTime());
            }
            else
            {            
               subCase.setCaseDateTime(DateUtil.getNow());
            }
         }
         // Each subcase is saved on its own as soon as its date is set.
         getCaseService().updateOrCreateCase(subCase);
      }
   }
}
