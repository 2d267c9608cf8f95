/*
 * Value object for one customer's roll-out information letter: customer id, first and last name,
 * organisation number, customer type, postal address, c/o, two communication fields, country code
 * and name, case id and contract category, plus a Vector of installation entries. The constructor
 * sets every string to "" and creates a fresh empty Vector, so no getter returns null until a
 * setter stores null. Setters keep the given values as they are.
 */
package com.lannezo.wms.planrollout.batchjob;

import java.util.Vector;

public class PrintContractRollOutInformationLetterVO {
	
	private String cCustomerId;
	private String cFirstName;
	private String cLastName;
	private String cOrgNo;
	private String cCustomerType;
	private String cStreet;
	private String cPostCode;
	private String cPostAddress;
	private String cCo;
	private String cHomeCoCommunication;
	private String cWorkCoCommunication;
	private String cCountryCode;
	private String cCountryName;
	private String cCaseId;
	private String cContractCategory;
	/**
	 * The Vector is raw, so nothing enforces the element type, and readers must cast each element.
	 */
	private Vector installation;
	
	
	/**
	 * Initializes all fields to empty values.
	 */
	public PrintContractRollOutInformationLetterVO() {
		cCustomerId = "";
		cFirstName = "";
		cLastName = "";
		cOrgNo = "";
		cCustomerType = "";
		cStreet = "";
		cPostCode = "";
		cPostAddress = "";
		cCo = "";
		cHomeCoCommunication = "";
		cWorkCoCommunication = "";
		cCountryCode = "";
		cCountryName = "";
		cCaseId = "";
		cContractCategory = "";
		// Each instance gets its own Vector, so installations added to one letter never appear in
		// another unless setInstallation shares a vector.
		installation = new Vector();
	}

	public String getcCustomerId() {
		return cCustomerId;
	}

	public void setcCustomerId(String string) {
		cCustomerId = string;
	}

	public String getcFirstName() {
		return cFirstName;
	}

        public String getcLastName() {
                return cLastName;
        }

        public void setcFirstName(String string) {
                cFirstName = string;
        }

        public void setcLastName(String string) {
                cLastName = string;
        }

        public String getcOrgNo() {
                return cOrgNo;
        }

        public void setcOrgNo(String string) {
                cOrgNo = string;
        }

        public String getcCustomerType() {
                return cCustomerType;
        }

        public void setcCustomerType(String string) {
                cCustomerType = string;
        }

        public String getcStreet() {
                return cStreet;
        }

        public void setcStreet(String string) {
                cStreet = string;
        }

        public String getcPostCode() {
                return cPostCode;
        }

        public void setcPostCode(String string) {
                cPostCode = string;
        }

        public String getcPostAddress() {
                return cPostAddress;
        }

        public void setcPostAddress(String string) {
                cPostAddress = string;
        }

        public String getcCo() {
                return cCo;
        }

        public void setcCo(String string) {
                cCo = string;
        }

        public String getcHomeCoCommunication() {
                return cHomeCoCommunication;
        }

        public void setcHomeCoCommunication(String string) {
                cHomeCoCommunication = string;
        }

        public String getcWorkCoCommunication() {
                return cWorkCoCommunication;
        }

        public void setcWorkCoCommunication(String string) {
                cWorkCoCommunication = string;
        }

        /**
         * Returns the internal Vector itself, so adding to the result changes this object;
         * setInstallation likewise stores the caller's vector without copying it, and both sides
         * then see the same list.
         */
        public Vector getInstallation() {
                return installation;
        }

        public void setInstallation(Vector vector) {
                installation = vector;
        }

	public String getcCaseId() {
		return cCaseId;
	}

	public void setcCaseId(String string) {
		cCaseId = string;
	}

	/**
	 * Country code and name are separate fields with no link enforced between them; setting one
	 * leaves the other unchanged.
	 */
	public String getcCountryCode() {
		return cCountryCode;
	}

	public String getcCountryName() {
		return cCountryName;
	}

	public void setcCountryCode(String string) {
		cCountryCode = string;
	}

	public void setcCountryName(String string) {
		cCountryName = string;
	}

	/**
	 * The contract category is free text here, with no check against any set of allowed values.
	 */
	public String getcContractCategory() {
		return cContractCategory;
	}

	public void setcContractCategory(String string) {
		cContractCategory = string;
	}
}
