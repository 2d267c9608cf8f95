/*
 * Serializable holder of twenty-one String properties with getters and setters, built empty, from
 * a full argument list, or as a copy of another instance. Equality and hash code are value-based
 * over exactly those twenty-one fields. The text form is built by reflection: toString invokes
 * every public no-argument method whose name starts with "get" and writes one line per result. An
 * optional Vector set through setMehodMapping limits those lines to the property names it
 * contains. The mapping affects only toString and is dropped by the copy constructor.
 */
package se.melritix.kss.ejb.entity.cases.caseinterruption;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Fields are protected, so subclasses in this package or elsewhere can read and write them
 * directly without the setters.
 */
public class CaseInterruptionBeanData implements Serializable {
   /**
    * Fixed serial version: changing it makes previously serialized instances fail to deserialize
    * with an InvalidClassException.
    */
   static final long serialVersionUID = -4640179265952697568L;
   protected String caseId;
   protected String interruptionStartDate;
   protected String interruptionStartTime;
   protected String interruptionEndDate;
   protected String interruptionEndTime;
   protected String interruptionTime;
   protected String paymentStateId;
   protected String compensation;
   protected String compensationInPercent;
   protected String importId;
   protected String replaces;
   protected String concessionArea;
   protected String exportedNet;
   protected String exportedAddress;
   protected String exportedElegans;
   protected String exportedToCAB;
   protected String customerLetterSent;
   protected String interruptionInfo;
   protected String reasonId;
   protected String originId;
   protected String reasonInfoOther;
   /**
    * Null means toString lists every getter; otherwise it holds property names, each a getter name
    * minus its "get" prefix (for example "CaseId"). It takes no part in equals or hashCode.
    */
   private Vector patternVec;

   /**
    * Every property starts as an empty string rather than null, so getters on a fresh object
    * return "" and toString prints no "null" values.
    */
   public CaseInterruptionBeanData() {
      this.caseId = "";
      this.interruptionStartDate = "";
      this.interruptionStartTime = "";
      this.interruptionEndDate = "";
      this.interruptionEndTime = "";
      this.interruptionTime = "";
      this.paymentStateId = "";
      this.compensation = "";
      this.compensationInPercent = "";
      this.importId = "";
      this.replaces = "";
      this.concessionArea = "";
      this.exportedNet = "";
      this.exportedAddress = "";
      this.exportedElegans = "";
      this.exportedToCAB = "";
      this.customerLetterSent = "";
      this.interruptionInfo = "";
      this.reasonId = "";
      this.originId = "";
      this.reasonInfoOther = "";
      this.patternVec = null;
   }

   /**
    * Arguments are stored exactly as passed, nulls included. All twenty-one parameters are
    * Strings, so two swapped arguments still compile; callers must follow the declared order.
    */
   public CaseInterruptionBeanData(String caseId, String interruptionStartDate, String interruptionStartTime, String interruptionEndDate, String interruptionEndTime, String interruptionTime, String paymentStateId, String compensation, String compensationInPercent, String importId, String replaces, String concessionArea, String exportedNet, String exportedAddress, String exportedElegans, String exportedToCAB, String customerLetterSent, String interruptionInfo, String reasonId, String originId, String reasonInfoOther) {
      this.patternVec = null;
      this.caseId = caseId;
      this.interruptionStartDate = interruptionStartDate;
      this.interruptionStartTime = interruptionStartTime;
      this.interruptionEndDate = interruptionEndDate;
      this.interruptionEndTime = interruptionEndTime;
      this.interruptionTime = interruptionTime;
      this.paymentStateId = paymentStateId;
      this.compensation = compensation;
      this.compensationInPercent = compensationInPercent;
      this.importId = importId;
      this.replaces = replaces;
      this.concessionArea = concessionArea;
      this.exportedNet = exportedNet;
      this.exportedAddress = exportedAddress;
      this.exportedElegans = exportedElegans;
      this.exportedToCAB = exportedToCAB;
      this.customerLetterSent = customerLetterSent;
      this.interruptionInfo = interruptionInfo;
      this.reasonId = reasonId;
      this.originId = originId;
      this.reasonInfoOther = reasonInfoOther;
   }

   /**
    * Copies all twenty-one field references from otherData; sharing them is harmless because
    * String is immutable. The mapping is reset to null rather than copied, so the copy's toString
    * lists all getters. A null otherData throws NullPointerException at the first field read.
    */
   public CaseInterruptionBeanData(CaseInterruptionBeanData otherData) {
      this.patternVec = null;
      this.caseId = otherData.caseId;
      this.interruptionStartDate = otherData.interruptionStartDate;
      this.interruptionStartTime = otherData.interruptionStartTime;
      this.interruptionEndDate = otherData.interruptionEndDate;
      this.interruptionEndTime = otherData.interruptionEndTime;
      this.interruptionTime = otherData.interruptionTime;
      this.paymentStateId = otherData.paymentStateId;
      this.compensation = otherData.compensation;
      this.compensationInPercent = otherData.compensationInPercent;
      this.importId = otherData.importId;
      this.replaces = otherData.replaces;
      this.concessionArea = otherData.concessionArea;
      this.exportedNet = otherData.exportedNet;
      this.exportedAddress = otherData.exportedAddress;
      this.exportedElegans = otherData.exportedElegans;
      this.exportedToCAB = otherData.exportedToCAB;
      this.customerLetterSent = otherData.customerLetterSent;
      this.interruptionInfo = otherData.interruptionInfo;
      this.reasonId = otherData.reasonId;
      this.originId = otherData.originId;
      this.reasonInfoOther = otherData.reasonInfoOther;
   }

   public String getCaseId() {
      return this.caseId;
   }

   public void setCaseId(String caseId) {
      this.caseId = caseId;
   }

   public String getInterruptionStartDate() {
      return this.interruptionStartDate;
   }

   public void setInterruptionStartDate(String interruptionStartDate) {
      this.interruptionStartDate = interruptionStartDate;
   }

   public String getInterruptionStartTime() {
      return this.interruptionStartTime;
   }

   public void setInterruptionStartTime(String interruptionStartTime) {
      this.interruptionStartTime = interruptionStartTime;
   }

   public String getInterruptionEndDate() {
      return this.interruptionEndDate;
   }

   public void setInterruptionEndDate(String interruptionEndDate) {
      this.interruptionEndDate = interruptionEndDate;
   }

   public String getInterruptionEndTime() {
      return this.interruptionEndTime;
   }

   public void setInterruptionEndTime(String interruptionEndTime) {
      this.interruptionEndTime = interruptionEndTime;
   }

   public String getInterruptionTime() {
      return this.interruptionTime;
   }

   public void setInterruptionTime(String interruptionTime) {
      this.interruptionTime = interruptionTime;
   }

   public String getPaymentStateId() {
      return this.paymentStateId;
   }

   public void setPaymentStateId(String paymentStateId) {
      this.paymentStateId = paymentStateId;
   }

   public String getCompensation() {
      return this.compensation;
   }

   public void setCompensation(String compensation) {
      this.compensation = compensation;
   }

   public String getCompensationInPercent() {
      return this.compensationInPercent;
   }

   public void setCompensationInPercent(String compensationInPercent) {
      this.compensationInPercent = compensationInPercent;
   }

   public String getImportId() {
      return this.importId;
   }

   public void setImportId(String importId) {
      this.importId = importId;
   }

   public String getReplaces() {
      return this.replaces;
   }

   public void setReplaces(String replaces) {
      this.replaces = replaces;
   }

   public String getConcessionArea() {
      return this.concessionArea;
   }

   public void setConcessionArea(String concessionArea) {
      this.concessionArea = concessionArea;
   }

   public String getExportedNet() {
      return this.exportedNet;
   }

   public void setExportedNet(String exportedNet) {
      this.exportedNet = exportedNet;
   }

   public String getExportedAddress() {
      return this.exportedAddress;
   }

   public void setExportedAddress(String exportedAddress) {
      this.exportedAddress = exportedAddress;
   }

   public String getExportedElegans() {
      return this.exportedElegans;
   }

   public void setExportedElegans(String exportedElegans) {
      this.exportedElegans = exportedElegans;
   }

   public String getExportedToCAB() {
      return this.exportedToCAB;
   }

   public void setExportedToCAB(String exportedToCAB) {
      this.exportedToCAB = exportedToCAB;
   }

   public String getCustomerLetterSent() {
      return this.customerLetterSent;
   }

   public void setCustomerLetterSent(String customerLetterSent) {
      this.customerLetterSent = customerLetterSent;
   }

   public String getInterruptionInfo() {
      return this.interruptionInfo;
   }

   public void setInterruptionInfo(String interruptionInfo) {
      this.interruptionInfo = interruptionInfo;
   }

   public String getReasonId() {
      return this.reasonId;
   }

   public void setReasonId(String reasonId) {
      this.reasonId = reasonId;
   }

   public String getOriginId() {
      return this.originId;
   }

   public void setOriginId(String originId) {
      this.originId = originId;
   }

   public String getReasonInfoOther() {
      return this.reasonInfoOther;
   }

   public void setReasonInfoOther(String reasonInfoOther) {
      this.reasonInfoOther = reasonInfoOther;
   }

   /**
    * Keeps the given Vector itself, so later changes to it change what toString prints. Entries
    * are matched with Vector.contains, which uses equals, against names like "CaseId". Passing
    * null restores the full listing.
    */
   public void setMehodMapping(Vector myMapping) {
      this.patternVec = myMapping;
   }

   /**
    * Reflection order from getMethods is not specified, so line order may differ between runs or
    * JVMs. getMethods also returns inherited public methods, so Object.getClass passes the "get"
    * test and appears as a "Class" line unless a mapping excludes it.
    */
   public String toString() {
      Class beanClass = this.getClass();
      StringBuffer beanString = new StringBuffer();
      Method[] beanMethods = null;
      Object value = null;
      String valueString = "";
      beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
      boolean append = false;

      try {
         // getMethods returns only public methods, so a getter made non-public disappears from the
         // output without error.
         beanMethods = beanClass.getMethods();

         for(int i = 0; i < beanMethods.length; ++i) {
            // Without a mapping every getter is listed, otherwise only the mapped property names
            if (beanMethods[i].getName().startsWith("get") && (this.patternVec == null || this.patternVec != null && this.patternVec.contains(beanMethods[i].getName().substring(3)))) {
               try {
                  // Only methods with no parameters can be invoked here; a "get" method that takes
                  // arguments is skipped silently.
                  if (beanMethods[i].getParameterTypes().length == 0) {
                     // Invoking with a null argument array means the method receives no arguments.
                     value = beanMethods[i].invoke(this, (Object[])null);
                     valueString = "" + this.objectToString(value);
                     append = true;
                     // Each line is the property name, two tabs, then the value; a getCaseId
                     // returning "A1" yields "CaseId\t\tA1\n".
                     beanString.append(beanMethods[i].getName().substring(3));
                     beanString.append("\t\t").append(valueString).append("\n");
                  }
               } catch (IllegalAccessException e) {
                  System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
               } catch (IllegalArgumentException e) {
                  System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
               } catch (InvocationTargetException e) {
                  System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
               }
            }
         }
      } catch (Exception ex) {
         System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
      }

      beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
      return beanString.toString();
   }

   /**
    * Converts one getter result to text. Strings are returned unchanged. String arrays become a
    * brace list. Class objects use Class.toString, so the getClass line reads "class " followed by
    * the full class name. Anything else, null included, is placed on a new line.
    */
   private String objectToString(Object o) {
      String returnString = "";

      try {
         if (o instanceof String) {
            returnString = (String)o;
         } else {
            StringBuffer buff;
            if (o instanceof String[]) {
               String[] array = ((String[])o);
               buff = new StringBuffer();
               buff.append("{");

               // Every element but the last is followed by ", ": {"a", "b"} gives "{a, b}", and an
               // empty array gives "{}".
               for(int i = 0; i < array.length; ++i) {
                  if (i == array.length - 1) {
                     buff.append(array[i]).append("");
                  } else {
                     buff.append(array[i]).append(", ");
                  }
               }

               buff.append("}");
               returnString = buff.toString();
            } else if (o instanceof Class) {
               returnString = o.toString();
            } else {
               // Null fails every instanceof test and lands here, so a null field prints as
               // "\nnull": the name line ends after the tabs and "null" starts the next line.
               returnString = "\n" + o;
            }
         }
      } catch (Exception ex) {
         System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
      }

      return returnString;
   }

   /**
    * Compares all twenty-one data fields with null-safe checks: two nulls match, and null versus a
    * value does not. The mapping is ignored, so objects differing only in what toString prints are
    * equal. instanceof lets subclass instances compare equal. hashCode is computed from the same
    * fields.
    */
   public boolean equals(Object pOther) {
      // A null pOther fails the instanceof test and yields false.
      if (pOther instanceof CaseInterruptionBeanData) {
         CaseInterruptionBeanData lTest = (CaseInterruptionBeanData)pOther;
         // The flag only accumulates, so all twenty-one blocks run even after a mismatch. Once it
         // is false, && skips the remaining String.equals calls.
         boolean lEquals = true;
         if (this.caseId == null) {
            lEquals = lEquals && lTest.caseId == null;
         } else {
            // String.equals returns false for a null argument, which covers the case where only
            // the other object's field is null.
            lEquals = lEquals && this.caseId.equals(lTest.caseId);
         }

         if (this.interruptionStartDate == null) {
            lEquals = lEquals && lTest.interruptionStartDate == null;
         } else {
            lEquals = lEquals && this.interruptionStartDate.equals(lTest.interruptionStartDate);
         }

         if (this.interruptionStartTime == null) {
            lEquals = lEquals && lTest.interruptionStartTime == null;
         } else {
            lEquals = lEquals && this.interruptionStartTime.equals(lTest.interruptionStartTime);
         }

         if (this.interruptionEndDate == null) {
            lEquals = lEquals && lTest.interruptionEndDate == null;
         } else {
            lEquals = lEquals && this.interruptionEndDate.equals(lTest.interruptionEndDate);
         }

         if (this.interruptionEndTime == null) {
            lEquals = lEquals && lTest.interruptionEndTime == null;
         } else {
            lEquals = lEquals && this.interruptionEndTime.equals(lTest.interruptionEndTime);
         }

         if (this.interruptionTime == null) {
            lEquals = lEquals && lTest.interruptionTime == null;
         } else {
            lEquals = lEquals && this.interruptionTime.equals(lTest.interruptionTime);
         }

         if (this.paymentStateId == null) {
            lEquals = lEquals && lTest.paymentStateId == null;
         } else {
            lEquals = lEquals && this.paymentStateId.equals(lTest.paymentStateId);
         }

         if (this.compensation == null) {
            lEquals = lEquals && lTest.compensation == null;
         } else {
            lEquals = lEquals && this.compensation.equals(lTest.compensation);
         }

         if (this.compensationInPercent == null) {
            lEquals = lEquals && lTest.compensationInPercent == null;
         } else {
            lEquals = lEquals && this.compensationInPercent.equals(lTest.compensationInPercent);
         }

         if (this.importId == null) {
            lEquals = lEquals && lTest.importId == null;
         } else {
            lEquals = lEquals && this.importId.equals(lTest.importId);
         }

         if (this.replaces == null) {
            lEquals = lEquals && lTest.replaces == null;
         } else {
            lEquals = lEquals && this.replaces.equals(lTest.replaces);
         }

         if (this.concessionArea == null) {
            lEquals = lEquals && lTest.concessionArea == null;
         } else {
            lEquals = lEquals && this.concessionArea.equals(lTest.concessionArea);
         }

         if (this.exportedNet == null) {
            lEquals = lEquals && lTest.exportedNet == null;
         } else {
            lEquals = lEquals && this.exportedNet.equals(lTest.exportedNet);
         }

         if (this.exportedAddress == null) {
            lEquals = lEquals && lTest.exportedAddress == null;
         } else {
            lEquals = lEquals && this.exportedAddress.equals(lTest.exportedAddress);
         }

         if (this.exportedElegans == null) {
            lEquals = lEquals && lTest.exportedElegans == null;
         } else {
            lEquals = lEquals && this.exportedElegans.equals(lTest.exportedElegans);
         }

         if (this.exportedToCAB == null) {
            lEquals = lEquals && lTest.exportedToCAB == null;
         } else {
            lEquals = lEquals && this.exportedToCAB.equals(lTest.exportedToCAB);
         }

         if (this.customerLetterSent == null) {
            lEquals = lEquals && lTest.customerLetterSent == null;
         } else {
            lEquals = lEquals && this.customerLetterSent.equals(lTest.customerLetterSent);
         }

         if (this.interruptionInfo == null) {
            lEquals = lEquals && lTest.interruptionInfo == null;
         } else {
            lEquals = lEquals && this.interruptionInfo.equals(lTest.interruptionInfo);
         }

         if (this.reasonId == null) {
            lEquals = lEquals && lTest.reasonId == null;
         } else {
            lEquals = lEquals && this.reasonId.equals(lTest.reasonId);
         }

         if (this.originId == null) {
            lEquals = lEquals && lTest.originId == null;
         } else {
            lEquals = lEquals && this.originId.equals(lTest.originId);
         }

         if (this.reasonInfoOther == null) {
            lEquals = lEquals && lTest.reasonInfoOther == null;
         } else {
            lEquals = lEquals && this.reasonInfoOther.equals(lTest.reasonInfoOther);
         }

         return lEquals;
      } else {
         return false;
      }
   }

   /**
    * Combines the same twenty-one fields that equals compares, treating null as zero, so equal
    * objects produce equal hash codes.
    */
   public int hashCode() {
      String[] lFields = new String[]{this.caseId, this.interruptionStartDate, this.interruptionStartTime, this.interruptionEndDate, this.interruptionEndTime, this.interruptionTime, this.paymentStateId, this.compensation, this.compensationInPercent, this.importId, this.replaces, this.concessionArea, this.exportedNet, this.exportedAddress, this.exportedElegans, this.exportedToCAB, this.customerLetterSent, this.interruptionInfo, this.reasonId, this.originId, this.reasonInfoOther};
      // Starts at 17 and folds each field with multiplier 31, letting int overflow wrap silently.
      // With caseId null the first step gives 31 * 17 + 0 = 527. Field order changes the result,
      // so reordering the array changes every hash.
      int lHash = 17;

      for(int i = 0; i < lFields.length; ++i) {
         lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
      }

      return lHash;
   }
}
