/*
 * Value object for a repair or damage claim, passed to updateClaimReparation on the extranet
 * service interfaces. It extends ExtranetCustomerContactCaseVO, so it carries the general case
 * fields as well. It is Serializable so it can cross the remote EJB interface. The getters and
 * setters only read and store fields, with no validation or conversion.
 */
package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;
import java.util.List;

public class ExtranetReparationVO extends ExtranetCustomerContactCaseVO implements Serializable {

	/**
	 * Each String field starts as "" rather than null, so its getter returns an empty string until
	 * a setter is called.
	 */
	private String insuranceCompany = "";
	private String insuranceNumber = "";
	private String accountNumber = "";
	/**
	 * The damage date is kept as free text, with no format check here.
	 */
	private String damageDate = "";
	private String damageDescription = "";
	private String complementaryInformation = "";
	/**
	 * Unlike the String fields, this starts as null, so callers must null-check before iterating.
	 * It is a raw List, so nothing here fixes its element type.
	 */
	private List damagedItems = null;
	private String externalSystem = "";
	
	public String getInsuranceCompany() {
		return insuranceCompany;
	}

	public void setInsuranceCompany(String insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public String getInsuranceNumber() {
		return insuranceNumber;
	}

	public void setInsuranceNumber(String insuranceNumber) {
		this.insuranceNumber = insuranceNumber;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getDamageDate() {
		return damageDate;
	}

	public void setDamageDate(String damageDate) {
		this.damageDate = damageDate;
	}

	public String getDamageDescription() {
		return damageDescription;
	}

	public void setDamageDescription(String damageDescription) {
		this.damageDescription = damageDescription;
	}

	public String getComplementaryInformation() {
		return complementaryInformation;
	}

	public void setComplementaryInformation(String complementaryInformation) {
		this.complementaryInformation = complementaryInformation;
	}

	public List getDamagedItems() {
		return damagedItems;
	}

	/**
	 * The caller's list is stored as given, so later changes to that list show through the getter.
	 */
	public void setDamagedItems(List damagedItems) {
		this.damagedItems = damagedItems;
	}

	public String getExternalSystem() {
		return externalSystem;
	}

	public void setExternalSystem(String externalSystem) {
		this.externalSystem = externalSystem;
	}
}
