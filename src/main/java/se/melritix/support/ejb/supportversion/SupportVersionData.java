package se.melritix.support.ejb.supportversion;

import java.io.Serializable;

/**
 * Serializable transfer object for one row of ARENDEADM.Z_SUPPORT_VERSION. Every value is a
 * String that starts as "", so the DAO and the pages can compare with "" without null checks.
 * The date is kept in the form 'YYYY-MM-DD'. superUserName is not stored; the version page uses
 * it to know whether the user may edit the versions.
 */
public class SupportVersionData implements Serializable {

	//***********************************************************************
	// fields
	//***********************************************************************

	protected String versionId = "";
	protected String versionName = "";
	protected String versionDate = "";
	protected String superUserName = "";

	static final long serialVersionUID = 4217398146120775311L;

	//***********************************************************************
	// constructors
	//***********************************************************************

	public SupportVersionData() {
	}

	public SupportVersionData(String versionId, String versionName, String versionDate) {
		// The arguments replace the "" defaults as given, so a null argument leaves a null field.
		// The setters work the same way.
		this.versionId = versionId;
		this.versionName = versionName;
		this.versionDate = versionDate;
	}

	//***********************************************************************
	// getters and setters
	//***********************************************************************

	public String getVersionId() { return this.versionId; }

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getVersionName() { return this.versionName; }

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionDate() { return this.versionDate; }

	public void setVersionDate(String versionDate) {
		this.versionDate = versionDate;
	}

	public String getSuperUserName() { return this.superUserName; }

	public void setSuperUserName(String superUserName) {
		this.superUserName = superUserName;
	}

	public String toString() {
		StringBuffer str = new StringBuffer("{");
		// superUserName is left out because it is not part of the stored row.
		str.append("versionId=" + versionId +
				" versionName=" + versionName +
				" versionDate=" + versionDate);
		str.append('}');
		return str.toString();
	}
}
