package com.lannezo.wms.casehandling.data.casevoltagetransfinfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Links a case to a voltage transformer. Every string field defaults to "" and removeFromCase
 * defaults to false.
 */
public class CaseVoltageTransfInfoData extends KSSSerializer implements Serializable  {
	private java.lang.String caseVoltageTransInfoId = "";
	private java.lang.String caseId = "";
	private java.lang.String voltageTransfId = "";
	private java.lang.String startDate = "";
	private java.lang.String endVoltageTransf = "";
	private java.lang.String meterno = "";
	private java.lang.String primaryVoltage = "";
	private java.lang.String status = "";
	/**
	 * Kept as a string flag; nothing in this class interprets its value.
	 */
	private java.lang.String beforeChange = "";
	private boolean removeFromCase;

	  /**
	   * @return Returns the caseVoltageTransInfoId.
	   */
	  public java.lang.String getCaseVoltageTransInfoId() {
	    return caseVoltageTransInfoId;
	  }
	  /**
	   * @param caseVoltageTransInfoId The caseVoltageTransInfoId to set.
	   */
	  public void setCaseVoltageTransInfoId(java.lang.String caseVoltageTransInfoId) {
	    this.caseVoltageTransInfoId = caseVoltageTransInfoId;
	  }

	  /**
	   * @return Returns the caseId.
	   */
	  public java.lang.String getCaseId() {
	    return caseId;
	  }
	  /**
	   * @param caseId The caseId to set.
	   */
	  public void setCaseId(java.lang.String caseId) {
	    this.caseId = caseId;
	  }

	  /**
	   * @return Returns the voltageTransfId.
	   */
	  public java.lang.String getVoltageTransfId() {
	    return voltageTransfId;
	  }
	  /**
	   * @param voltageTransfId The voltageTransfId to set.
	   */
	  public void setVoltageTransfId(java.lang.String voltageTransfId) {
	    this.voltageTransfId = voltageTransfId;
	  }

	  /**
	   * @return Returns the startDate.
	   */
	  public java.lang.String getStartDate() {
	    return startDate;
	  }
	  /**
	   * @param startDate The startDate to set.
	   */
	  public void setStartDate(java.lang.String startDate) {
	    this.startDate = startDate;
	  }

	  /**
	   * @return Returns the endVoltageTransf.
	   */
	  public java.lang.String getEndVoltageTransf() {
	    return endVoltageTransf;
	  }
	  /**
	   * @param endVoltageTransf The endVoltageTransf to set.
	   */
	  public void setEndVoltageTransf(java.lang.String endVoltageTransf) {
	    this.endVoltageTransf = endVoltageTransf;
	  }
	  /**
	   * @return Returns the meter No.
	   */
	  public java.lang.String getMeterno() {
	    return meterno;
	  }
	  /**
	   * @param meterno The meter No to set.
	   */
	  public void setMeterno(java.lang.String meterno) {
	    this.meterno = meterno;
	  }

	  public java.lang.String getPrimaryVoltage() {
	    return primaryVoltage;
	  }

	  public void setPrimaryVoltage(java.lang.String primaryVoltage) {
	    this.primaryVoltage = primaryVoltage;
	  }
	  
	  /**
	   * @return Returns the status.
	   */
	  public java.lang.String getStatus() {
	    return status;
	  }
	  /**
	   * @param status The status to set.
	   */
	  public void setStatus(java.lang.String status) {
	    this.status = status;
	  }

	  /**
	   * @return Returns the beforeChange.
	   */
	  public java.lang.String getBeforeChange() {
	    return beforeChange;
	  }
	  /**
	   * @param beforeChange The beforeChange to set.
	   */
	  public void setBeforeChange(java.lang.String beforeChange) {
	    this.beforeChange = beforeChange;
	  }

      /**
       * Plain boolean, so a freshly built instance is never marked for removal.
       */
      public boolean isRemoveFromCase() {
        return removeFromCase;
      }
      public void setRemoveFromCase(boolean removeFromCase) {
        this.removeFromCase = removeFromCase;
      }
	  
}
