/*
 * Carries one installation id with its customer's id, organisation number and names, as a
 * serializable row built per composite case entry.
 */
package com.norlelor.wms.core.util.file.xml;

import java.io.Serializable;

public class InstallationCustomerData implements Serializable
{
	/**
	 * Each field starts as an empty string, so a fresh instance returns non-null values, but the
	 * setters accept null and store whatever they are given.
	 */
	private String iInstallationId = ""; 
	private String cCustomerId = "";
	private String cOrgNo = "";
	private String cFirstName = "";
	private String cLastName = "";
	public String getiInstallationId() {
	    return iInstallationId;
    }
	public void setiInstallationId(String iInstallationId) {
	    this.iInstallationId = iInstallationId;
    }
	public String getcCustomerId() {
	    return cCustomerId;
    }
	public void setcCustomerId(String cCustomerId) {
	    this.cCustomerId = cCustomerId;
    }
	public String getcFirstName() {
	    return cFirstName;
    }
	public void setcFirstName(String cFirstName) {
	    this.cFirstName = cFirstName;
    }
	public String getcLastName() {
	    return cLastName;
    }
	public void setcLastName(String cLastName) {
	    this.cLastName = cLastName;
    }
	public String getcOrgNo() {
		return cOrgNo;
	}
	public void setcOrgNo(String cOrgNo) {
		this.cOrgNo = cOrgNo;
	}
}
