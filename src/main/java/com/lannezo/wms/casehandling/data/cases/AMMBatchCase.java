/*
 * Declares the string-valued properties that an AMM batch case adds to a main case. In
 * AmmBatchCaseImpl each pair is one misc-info entry, and most getters there return an empty string
 * instead of null.
 */
package com.lannezo.wms.casehandling.data.cases;

public interface AMMBatchCase extends MainCase
{
   public String getKeyOrderId();
   public void setKeyOrderId(String keyOrderId);

   public void setCaseAMMInfoId(String caseAMMInfoId);
   public String getCaseAMMInfoId();
   
   public String getSATDate();
   public void setSATDate(String satDate);
   
   public String getSpecifySelectionDate();
   public void setSpecifySelectionDate(String specifySelectionDate);
   
   public String getEmailAddress();
   public void setEmailAddress(String emailAddress);
   
   public String getValidateFuseClass();
   public void setValidateFuseClass(String validateFuseClass);
   
   public String getBatchJobId();
   public void setBatchJobId(String batchJobId);
   
}
