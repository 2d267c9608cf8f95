package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One row of the overview of decedent estates: the case, the delivery site with its address, the
 * customer, the date of death and the date of the letter to the estate and whether it is sent
 * ("Yes"/"No").
 */
public class DecedentEstatesOverviewData extends KSSSerializer implements Serializable {

	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize.
	 */
	static final long serialVersionUID = 1765572405788996834L;

	protected String caseId = "";
	protected String deliverySiteId = "";
	protected String deliverySiteAddress = "";
	protected String customerId = "";
	/**
	 * First and last name are kept apart; joining them for display is left to the reader.
	 */
	protected String customerFirstName = "";
	protected String customerLastName = "";
	/**
	 * Dates are text and start as "".
	 */
	protected String dateOfDeath = "";
	protected String letterDate = "";
	/**
	 * Held as the text "Yes" or "No" rather than a boolean, so compare with equals; the default ""
	 * is neither.
	 */
	protected String letterSent = "";

	public DecedentEstatesOverviewData() {
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getDeliverySiteId() {
		return deliverySiteId;
	}

	public void setDeliverySiteId(String deliverySiteId) {
		this.deliverySiteId = deliverySiteId;
	}

	public String getDeliverySiteAddress() {
		return deliverySiteAddress;
	}

	public void setDeliverySiteAddress(String deliverySiteAddress) {
		this.deliverySiteAddress = deliverySiteAddress;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerFirstName() {
		return customerFirstName;
	}

	public void setCustomerFirstName(String customerFirstName) {
		this.customerFirstName = customerFirstName;
	}

	public String getCustomerLastName() {
		return customerLastName;
	}

	public void setCustomerLastName(String customerLastName) {
		this.customerLastName = customerLastName;
	}

	public String getDateOfDeath() {
		return dateOfDeath;
	}

	public void setDateOfDeath(String dateOfDeath) {
		this.dateOfDeath = dateOfDeath;
	}

	public String getLetterDate() {
		return letterDate;
	}

	public void setLetterDate(String letterDate) {
		this.letterDate = letterDate;
	}

	public String getLetterSent() {
		return letterSent;
	}

	public void setLetterSent(String letterSent) {
		this.letterSent = letterSent;
	}
}
