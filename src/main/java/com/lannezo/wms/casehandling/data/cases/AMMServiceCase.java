/*
 * Declares the contract for a case that changes a set of AMM services. The whole list is passed in
 * as one raw Collection and read back as original, changed, added, ended or all views.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;

import java.util.Collection;

public interface AMMServiceCase extends BaseCaseData
{
   /**
    * Action codes 0 to 3 describe what a case does to one service; getCaseAmmServiceData takes one
    * of them together with a type code.
    */
   public static final int AMM_SERVICE_ACTION_NOTHING = 0;
   public static final int AMM_SERVICE_ACTION_ADD = 1;
   public static final int AMM_SERVICE_ACTION_UPDATE = 2;
   public static final int AMM_SERVICE_ACTION_END = 3;

   /**
    * Change-cause codes start at 1, while the change-cause accessors below use a String rather
    * than these int constants.
    */
   public static final int AMM_SERVICE_CHANGE_CAUSE_CUSTOMER_REQUEST = 1;
   public static final int AMM_SERVICE_CHANGE_CAUSE_MOVE_OUT = 2;
   public static final int AMM_SERVICE_CHANGE_CAUSE_CHANGE_ELECTRICITY_SUPPLIER = 3;

   public void setCaseAmmServiceList(Collection pCaseAmmServiceList) ;
   public Collection getCaseAmmServiceListOriginal();
   public Collection getCaseAmmServiceListChanged();
   public Collection getCaseAmmServiceListAdded();
   public Collection getCaseAmmServiceListEnded();
   public Collection getCaseAmmServiceListAll();
   public CaseAmmServiceData getCaseAmmServiceData(String pTypeCode, int pAction);
   public String getAMMServiceChangeCause();
   public void setAMMServiceChangeCause(String ammServiceChangeCause);

}
