package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of an imported file of work orders, together with the values chosen on the import
 * page that apply to every row (case type, work order type, performer, case reason, case date,
 * project, description and comment). The file gives the installation; while importing, the
 * installation status and address, the customer and the meter number are filled in.
 * The setters for values read from the file take Strings, as the file parser calls them.
 */
public class ImportWorkOrderInputVO extends KSSSerializer implements Serializable {

	/**
	 * Fixed so serialized rows stay readable. Changing it breaks deserializing instances written
	 * under the old value.
	 */
	static final long serialVersionUID = -960266645287870489L;

	protected String installation = "";
	protected String caseTypeId = "";
	protected String workOrderTypeId = "";
	protected String performerId = "";
	protected String caseReasonId = "";
	/**
	 * The only non-String field and the only one that starts as null rather than empty, so readers
	 * must check it before use.
	 */
	protected Date caseDate = null;
	protected String projectName = "";
	protected String projectNumber = "";
	protected String description = "";
	protected String comment = "";
	/**
	 * Empty until the import fills these four in. The file itself gives only the installation.
	 */
	protected String installationStatus = "";
	protected String address = "";
	protected String customer = "";
	protected String meterNo = "";

	public ImportWorkOrderInputVO() {
	}

	public String getInstallation() {
		return installation;
	}

	public void setInstallation(String installation) {
		this.installation = installation;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public String getWorkOrderTypeId() {
		return workOrderTypeId;
	}

	public void setWorkOrderTypeId(String workOrderTypeId) {
		this.workOrderTypeId = workOrderTypeId;
	}

	public String getPerformerId() {
		return performerId;
	}

	public void setPerformerId(String performerId) {
		this.performerId = performerId;
	}

	public String getCaseReasonId() {
		return caseReasonId;
	}

	public void setCaseReasonId(String caseReasonId) {
		this.caseReasonId = caseReasonId;
	}

	public Date getCaseDate() {
		return caseDate;
	}

	/**
	 * Keeps the caller's Date object, and getCaseDate returns it as is. Changing that Date later
	 * changes this row's case date too.
	 */
	public void setCaseDate(Date caseDate) {
		this.caseDate = caseDate;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectNumber() {
		return projectNumber;
	}

	public void setProjectNumber(String projectNumber) {
		this.projectNumber = projectNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getInstallationStatus() {
		return installationStatus;
	}

	public void setInstallationStatus(String installationStatus) {
		this.installationStatus = installationStatus;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getMeterNo() {
		return meterNo;
	}

	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}
}
