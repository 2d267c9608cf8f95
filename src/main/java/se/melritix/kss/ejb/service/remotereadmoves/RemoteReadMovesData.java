/*
 * Serializable holder for one move case of an installation, with case number, case date, move-out
 * and move-in dates and case status, so it can be sent to remote callers. Every field starts as an
 * empty string rather than null, so an unset field can be read without a null check, though the
 * setters accept null.
 */
package se.melritix.kss.ejb.service.remotereadmoves;

import java.io.Serializable;

public class RemoteReadMovesData implements Serializable {
	private String installationId = "";
	private String caseNr = "";
	/**
	 * Dates are kept as plain text in whatever form the producer writes; nothing here parses or
	 * checks them.
	 */
	private String caseDate = "";
	private String moveOutDate = "";
	private String moveInDate = "";
	private String caseStatus = "";
	
	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getCaseNr() {
		return caseNr;
	}

	public void setCaseNr(String caseNr) {
		this.caseNr = caseNr;
	}

	public String getCaseDate() {
		return caseDate;
	}

	public void setCaseDate(String caseDate) {
		this.caseDate = caseDate;
	}

	public String getMoveOutDate() {
		return moveOutDate;
	}

	public void setMoveOutDate(String moveOutDate) {
		this.moveOutDate = moveOutDate;
	}

	public String getMoveInDate() {
		return moveInDate;
	}

	public void setMoveInDate(String moveInDate) {
		this.moveInDate = moveInDate;
	}

	public String getCaseStatus() {
		return caseStatus;
	}

	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}
}
