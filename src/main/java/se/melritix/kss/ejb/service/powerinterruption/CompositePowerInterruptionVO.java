/*
 * Holds the values of one power-interruption case as plain Strings behind getter and setter pairs,
 * with no checks or logic between them. It extends KSSSerializer and implements Serializable, so a
 * filled instance can be serialized and passed between tiers. No method reads another field, so
 * fields can be set in any order, and a setter only replaces its own value.
 */
package se.melritix.kss.ejb.service.powerinterruption;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CompositePowerInterruptionVO extends KSSSerializer  implements Serializable
{

	/**
	 * Every field starts as an empty string, so a value never set reads back as "" rather than
	 * null; a setter stores exactly what it is given, including null.
	 */
	protected String caseId = "";
	protected String servisNo = "";
	protected String fuseId = "";
	protected String interruptionTypeId = "";
	protected String meterNo = "";
    protected String meterPlacement = "";
	protected String interruptionInfo = "";
	protected String customerContact = "";
	protected String customerContactPhone = "";
	/**
	 * Start and duration are kept as free text, so no date or time parsing or format check happens
	 * here; callers must agree on the format.
	 */
	protected String interruptionStart = "";
	protected String interruptionTime = "";
	
	
	public String getCaseId() {
		return caseId;
	}
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	public String getServisNo() {
		return servisNo;
	}
	public void setServisNo(String servisNo) {
		this.servisNo = servisNo;
	}
	public String getFuseId() {
		return fuseId;
	}
	public void setFuseId(String fuseId) {
		this.fuseId = fuseId;
	}
	public String getInterruptionTypeId() {
		return interruptionTypeId;
	}
	public void setInterruptionTypeId(String interruptionTypeId) {
		this.interruptionTypeId = interruptionTypeId;
	}
	public String getMeterNo() {
		return meterNo;
	}
	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}
	public String getInterruptionInfo() {
		return interruptionInfo;
	}
	public void setInterruptionInfo(String interruptionInfo) {
		this.interruptionInfo = interruptionInfo;
	}
	public String getCustomerContact() {
		return customerContact;
	}
	public void setCustomerContact(String customerContact) {
		this.customerContact = customerContact;
	}
	public String getCustomerContactPhone() {
		return customerContactPhone;
	}
	public void setCustomerContactPhone(String customerContactPhone) {
		this.customerContactPhone = customerContactPhone;
	}
	public String getInterruptionStart() {
		return interruptionStart;
	}
	public void setInterruptionStart(String interruptionStart) {
		this.interruptionStart = interruptionStart;
	}
	public String getInterruptionTime() {
		return interruptionTime;
	}
	public void setInterruptionTime(String interruptionTime) {
		this.interruptionTime = interruptionTime;
	}
    public String getMeterPlacement()
    {
        return meterPlacement;
    }
    public void setMeterPlacement(String meterPlacement)
    {
        this.meterPlacement = meterPlacement;
    }

	
	

}
