/*
 * Holds an installation's type and subtype, plus optional net-invoicing and sum-measurement
 * settings with their from and to dates, a fictive flag, connected installation ids and a
 * belongs-to link. It extends PersistentEntityBase and maps the entity id onto the subtype string
 * through getId and setId. equals compares the fields one by one through StringUtil and XDINUtil
 * helpers, and clone delegates to the superclass.
 */
package com.lannezo.dsm.data.installation;

import com.norlelor.wms.core.model.PersistentEntityBase;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.io.Serializable;
import java.util.Date;

public class InstallationTypeData extends PersistentEntityBase implements Serializable, Cloneable {
   private java.lang.String installationId;

   private String installationType;
   private String installationSubType;
   /**
    * installationSubTypeName is left out of equals, so two objects that differ only in this name
    * compare equal.
    */
   private String installationSubTypeName;

   /**
    * The flags are Boolean wrappers that start null and are returned unchanged by the is-getters,
    * so unboxing an unset flag, for example in an if condition, throws NullPointerException.
    */
   private Boolean invoiceNet;
   private String invoiceNetType;
   private Date invoiceNetFromDate;
   private Date invoiceNetToDate;
   private Boolean sumMeasure;
   private String sumMeasureSeries;
   private Date sumMeasureFromDate;
   private Date sumMeasureToDate;
   private Boolean fictiveInst;
   /**
    * Order matters for equality, because equals compares these arrays position by position.
    */
   private String[] connectedInstallations;

   private Boolean belongsTo;
   private java.lang.String belongsToInst;

   public String getInstallationSubTypeName() {
      return installationSubTypeName;
   }

   public void setInstallationSubTypeName(String installationSubTypeName) {
      this.installationSubTypeName = installationSubTypeName;
   }

   public Boolean isBelongsTo() {
      return belongsTo;
   }

   public void setBelongsTo(Boolean belongsTo) {
      this.belongsTo = belongsTo;
   }


   public String getBelongsToInst() {
      return belongsToInst;
   }

   public void setBelongsToInst(String belongsToInst) {
      this.belongsToInst = belongsToInst;
   }

   public String getInstallationType() {
      return installationType;
   }

   public void setInstallationType(String installationType) {
      this.installationType = installationType;
   }


   public Boolean isInvoiceNet() {
      return invoiceNet;
   }

   public void setInvoiceNet(Boolean invoiceNet) {
      this.invoiceNet = invoiceNet;
   }

   public Date getInvoiceNetFromDate() {
      return invoiceNetFromDate;
   }

   public void setInvoiceNetFromDate(Date invoiceNetFromDate) {
      this.invoiceNetFromDate = invoiceNetFromDate;
   }

   public Date getInvoiceNetToDate() {
      return invoiceNetToDate;
   }

   public void setInvoiceNetToDate(Date invoiceNetToDate) {
      this.invoiceNetToDate = invoiceNetToDate;
   }

   public Boolean isSumMeasure() {
      return sumMeasure;
   }

   public void setSumMeasure(Boolean sumMeasure) {
      this.sumMeasure = sumMeasure;
   }

   public String getSumMeasureSeries() {
      return sumMeasureSeries;
   }

   public void setSumMeasureSeries(String sumMeasureSeries) {
      this.sumMeasureSeries = sumMeasureSeries;
   }

   public Date getSumMeasureFromDate() {
      return sumMeasureFromDate;
   }

   public void setSumMeasureFromDate(Date sumMeasureFromDate) {
      this.sumMeasureFromDate = sumMeasureFromDate;
   }

   public Date getSumMeasureToDate() {
      return sumMeasureToDate;
   }

   public void setSumMeasureToDate(Date sumMeasureToDate) {
      this.sumMeasureToDate = sumMeasureToDate;
   }

   public Boolean isFictiveInst() {
      return fictiveInst;
   }

   public void setFictiveInst(Boolean fictiveInst) {
      this.fictiveInst = fictiveInst;
   }

   public String[] getConnectedInstallations() {
      return connectedInstallations;
   }

   public void setConnectedInstallations(String[] connectedInstallations) {
      this.connectedInstallations = connectedInstallations;
   }

   public String getInvoiceNetType() {
      return invoiceNetType;
   }

   public void setInvoiceNetType(String invoiceNetType) {
      this.invoiceNetType = invoiceNetType;
   }

   public java.lang.String getInstallationId() {
      return installationId;
   }

   public void setInstallationId(java.lang.String installationId) {
      this.installationId = installationId;
   }

   public java.lang.String getInstallationSubType() {
      return installationSubType;
   }

   public void setInstallationSubType(java.lang.String installationSubType) {
      this.installationSubType = installationSubType;
   }

   /**
    *
    * @param o Object to compare with
    * @return boolean
    */
   public boolean equals(Object o) {
      // Starts true and is ANDed with each field comparison, so after one test fails the later
      // ones short-circuit and the result stays false.
      boolean equal = true;
      // instanceof is false for null, so equals(null) returns false through the else branch.
      if (o instanceof InstallationTypeData) {
         InstallationTypeData i = (InstallationTypeData) o;
         equal = equal && XDINUtil.compareBooleans(belongsTo, i.belongsTo);
         equal = equal && StringUtil.equals(belongsToInst, i.belongsToInst);
         // Two null arrays count as equal; one null array, or arrays of different lengths, count
         // as unequal; arrays of equal length are compared element by element, so {"A","B"}
         // differs from {"B","A"}.
         if (connectedInstallations != null) {
            if (i.connectedInstallations == null) {
               equal = false;
            }
            else if (connectedInstallations.length == i.connectedInstallations.length) {
               for (int j = 0; j < connectedInstallations.length; j++) {
                  equal = equal && StringUtil.equals(connectedInstallations[j], i.connectedInstallations[j]);
               }
            }
            else {
               equal = false;
            }
         }
         else {
            equal = equal && (i.connectedInstallations == null);
         }
         // Boolean fields go through XDINUtil.compareBooleans and dates through
         // XDINUtil.areDatesEqual, rather than through the objects' own equals.
         equal = equal && XDINUtil.compareBooleans(fictiveInst, i.fictiveInst);
         equal = equal && StringUtil.equals(installationId, i.installationId);
         equal = equal && StringUtil.equals(installationSubType, i.installationSubType);
         equal = equal && StringUtil.equals(installationType, i.installationType);
         equal = equal && XDINUtil.compareBooleans(invoiceNet, i.invoiceNet);
         equal = equal && XDINUtil.areDatesEqual(invoiceNetFromDate, i.invoiceNetFromDate);
         equal = equal && XDINUtil.areDatesEqual(invoiceNetToDate, i.invoiceNetToDate);
         equal = equal && StringUtil.equals(invoiceNetType, i.invoiceNetType);
         equal = equal && XDINUtil.compareBooleans(sumMeasure, i.sumMeasure);
         equal = equal && XDINUtil.areDatesEqual(sumMeasureFromDate, i.sumMeasureFromDate);
         equal = equal && XDINUtil.areDatesEqual(sumMeasureToDate, i.sumMeasureToDate);
         equal = equal && StringUtil.equals(sumMeasureSeries, i.sumMeasureSeries);
      }
      else {
         equal = false;
      }
      return equal;
   }

   /**
    * Wraps the checked CloneNotSupportedException in a RuntimeException, so callers of clone need
    * not catch it.
    */
   public Object clone(){
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         //we implement Cloneable, so this shouldn't happen
         throw new RuntimeException(e);
      }
   }


   /**
    * Derives the id by parsing installationSubType, so "12" gives 12L; a null or non-numeric
    * subtype makes Long.parseLong throw NumberFormatException.
    */
   public Long getId() {
      return Long.parseLong(getInstallationSubType());
   }

   /**
    * Stores the id back as its decimal string, so setId(5L) followed by getId() returns 5L; a null
    * id throws NullPointerException.
    */
   public void setId(Long id) {
      setInstallationSubType(id.toString());
   }
}
