/*
 * Carries the details of one error repair: performer unit, installation, case text and an error
 * message, plus a vector of errors and a table of error statuses.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.util.Hashtable;
import java.util.Vector;

public class ErrorRepairVO extends KSSSerializer 
{

	protected String performerUnitId = "";
	protected String installationId = "";
	protected String caseInfo = "";
	protected String errorMsg = "";
	/**
	 * Both collections start empty, so callers can add to them at once; the getters return these
	 * same instances, and the setters can swap in others, including null.
	 */
	protected Vector errorVec = new Vector();
	protected Hashtable errorStatus = new Hashtable();
	
	public String getInstallationId() {
		return installationId;
	}
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	public String getCaseInfo() {
		return caseInfo;
	}
	public void setCaseInfo(String caseInfo) {
		this.caseInfo = caseInfo;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public String getPerformerUnitId() {
		return performerUnitId;
	}
	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}
	public Vector getErrorVec() {
		return errorVec;
	}
	public void setErrorVec(Vector errorVec) {
		this.errorVec = errorVec;
	}
	public Hashtable getErrorStatus() {
		return errorStatus;
	}
	public void setErrorStatus(Hashtable errorStatus) {
		this.errorStatus = errorStatus;
	}
	
}
