/*
 * Implements the AMM batch case and bookable main case on the base main case. Every property is a
 * misc-info string under its own numeric key. The SAT date, selection date, e-mail, fuse-class
 * validation and batch job id getters turn a missing (null) value into "". The key order, AMM info
 * and booking info getters return the stored value unchanged, null included.
 */
package com.lannezo.wms.casehandling.data.cases;

class AmmBatchCaseImpl extends BaseMainCaseImpl implements AMMBatchCase, MainBookableCase
{
   public String getKeyOrderId()
   {
      return getMiscInfoValue("4");
   }

   public void setKeyOrderId(String keyOrderId)
   {
      setMiscInfoValue("4", keyOrderId);
   }
   
   /**
    * The setter and the getter below both use key "11"; only their order differs from the other
    * pairs.
    */
   public void setCaseAMMInfoId(String caseAMMInfoDataId)
   {
      setMiscInfoValue("11", caseAMMInfoDataId);
   }

   public String getCaseAMMInfoId()
   {
      return getMiscInfoValue("11");
   }
   
   /**
    * Stored under key "17"; AMMBatchCase itself does not declare this pair.
    */
   public String getBookingInfoId()
   {
      return getMiscInfoValue("17");
   }

   public void setBookingInfoId(String id)
   {
      setMiscInfoValue("17", id);
   }
   
   public String getSATDate()
   {
      // If nothing is stored under "19", getMiscInfoValue yields null and the caller gets ""
      // instead. A stored value such as "X" comes back as "X", so callers can call string methods
      // without a null check.
      String retVal = getMiscInfoValue("19");
      if (retVal == null)
         retVal = "";
      return retVal;
   }

   public void setSATDate(String id)
   {
      setMiscInfoValue("19", id);
   }
   
   public String getSpecifySelectionDate()
   {
      String retVal = getMiscInfoValue("25");
      if (retVal == null)
         retVal = "";
      return retVal;
   }

   public void setSpecifySelectionDate(String id)
   {
      setMiscInfoValue("25", id);
   }
   
   public String getEmailAddress()
   {
      String retVal = getMiscInfoValue("47");
      if (retVal == null)
         retVal = "";
      return retVal;
   }

   public void setEmailAddress(String emailAddress)
   {
      setMiscInfoValue("47", emailAddress);
   }
   
   /**
    * Same null-to-"" rule under key "48". A value set to null therefore reads back as "", not
    * null.
    */
   public String getValidateFuseClass()
   {
      String retVal = getMiscInfoValue("48");
      if (retVal == null)
         retVal = "";
      return retVal;
   }

   public void setValidateFuseClass(String validateFuseClass)
   {
      setMiscInfoValue("48", validateFuseClass);
   }
   
   public String getBatchJobId()
   {
      String retVal = getMiscInfoValue("49");
      if (retVal == null)
         retVal = "";
      return retVal;
   }

   public void setBatchJobId(String batchJobId)
   {
      setMiscInfoValue("49", batchJobId);
   }
   
}
