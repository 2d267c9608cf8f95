package se.melritix.kss.ejb.service.management;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A case name (ARENDEADM.CASE_NAME): a name that can be chosen for cases of a case type.
 */
public class CaseNameData extends KSSSerializer implements Serializable {

	/**
	 * Fixed so serialized instances stay readable. Changing it breaks deserializing those written
	 * before.
	 */
	static final long serialVersionUID = -2012500381984555811L;

	protected String caseNameId = "";
	protected String name = "";
	/**
	 * Ties the name to one case type. It is empty when unset.
	 */
	protected String caseTypeId = "";

	public CaseNameData() {
	}

	public String getCaseNameId() {
		return caseNameId;
	}

	public void setCaseNameId(String caseNameId) {
		this.caseNameId = caseNameId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}
}
