/*
 * Sets a case's responsible id, first lowering "2" to "1" when no handler user is set and "4" to
 * "3" when no performer is set. When the new value is "1", the case type group is not "6" and the
 * old value was "2" or "0", it also creates a "533" timestamp through the given
 * CaseServiceHandler. It skips this only when a "533" timestamp already exists without a date.
 */
package com.lannezo.wms.casehandling.handler;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseResponsibleData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;

public class CaseResponsibleHandler {
  
  public static void setCaseResponsibleId(BaseCaseData caseData, String value, CaseServiceHandler caseServiceHandler) throws ApplicationException {
    // Throws ClassCastException if caseData is not a CaseResponsibleData. A null value throws
    // NullPointerException at the first value.equals check.
    CaseResponsibleData respData = ((com.lannezo.wms.casehandling.data.cases.CaseResponsibleData)caseData);
    //Save the old value for calculations below...
    String oldResponsibleId = caseData.getCaseResponsibleId();
    //Kontroll för att kolla om handläggaren är satt
    if(value.equals("2") && (caseData.getHandlerUserId()==null || caseData.getHandlerUserId().equals("")))
      value = "1";
    //Kontroll om utförarsignatur är satt
    if(value.equals("4") && (caseData.getPerformerUserId()==null || caseData.getPerformerUserId().equals("")))
      value = "3";
    // Stores the adjusted value, so a "2" is only saved when a handler user exists and a "4" only
    // when a performer exists.
    respData.setCaseResponsibleId(value);
    
    //Lägger till tidsläget 533 om ansvarig sätts till 1 och föregående ansvarig var 2 eller 0
    if(value.equals("1") && !caseData.getCaseTypeGroupId().equals(String.valueOf(6))) { 
      // oldResponsibleId was read before setCaseResponsibleId, so this compares against the
      // previous value. The constant-first equals also handles a null old value.
      if("2".equals(oldResponsibleId) || "0".equals(oldResponsibleId)) {
        TimestampData existingTS = caseData.getLatestTimestamp("533");
        // Example: if the latest "533" has a date, or none exists, a new one is created. If the
        // latest "533" has no date yet, nothing is added.
        if(existingTS == null || existingTS.getTimestampDate()!=null) {
          BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
          newTimestamp.setCaseId(caseData.getCaseId());
          newTimestamp.setEnabledBusinessLogic(true);
          newTimestamp.setEnabledClearTimestamp(false);
          newTimestamp.setEnabledGUI(true);
          newTimestamp.setEnabledSignatureChange(false);
          newTimestamp.setTimestampId("533");
          // Links the new timestamp to the latest "2" timestamp only when one exists; otherwise
          // the parent stays unset.
          if(caseData.getLatestTimestamp("2") != null) {
            newTimestamp.setParentCaseTimestampId(caseData.getLatestTimestamp("2").getCaseTimestampId());  
          }
          caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
        }
      }
    }

  }

}
