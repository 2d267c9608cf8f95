package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A case of an export together with its parent case: the ids and case types of both.
 */
public class ExportCaseParentCaseVO extends KSSSerializer implements Serializable {

	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize.
	 */
	static final long serialVersionUID = 4092131863084173508L;

	/**
	 * All four ids start as "", so an unset parent reads as an empty id rather than null.
	 */
	protected String caseId = "";
	protected String caseTypeId = "";
	protected String parentCaseId = "";
	protected String parentCaseTypeId = "";

	public ExportCaseParentCaseVO() {
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public String getParentCaseId() {
		return parentCaseId;
	}

	public void setParentCaseId(String parentCaseId) {
		this.parentCaseId = parentCaseId;
	}

	public String getParentCaseTypeId() {
		return parentCaseTypeId;
	}

	public void setParentCaseTypeId(String parentCaseTypeId) {
		this.parentCaseTypeId = parentCaseTypeId;
	}
}
