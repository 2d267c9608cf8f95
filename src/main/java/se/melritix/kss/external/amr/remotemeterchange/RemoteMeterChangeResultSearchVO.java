/*
 * Serializable search criteria for remote meter change results. It holds text filters, the page
 * size and page number, and six string flags, one for each result status. Its clone method gives
 * an independent copy, so one search can be changed without touching another that shares its
 * values.
 */
package se.melritix.kss.external.amr.remotemeterchange;

import java.io.Serializable;

public class RemoteMeterChangeResultSearchVO implements Serializable, Cloneable {

	/**
	 * Text filters start as "" rather than null, so every getter returns a string until a setter
	 * is given null.
	 */
	private String network = "";
	private String status = "";
	private String responsible = "";
	private String timestamp = "";
	private String caseName = "";
	private String installationId = "";
	private String errorMessage = "";
	private String performerUnitId = "";
	/**
	 * The paging defaults ask for page 1 with 10 rows per page. Neither setter checks its value,
	 * so zero or negative numbers are stored as given.
	 */
	private int viewPerPage = 10;
	private int showPage = 1;
	/**
	 * The six status flags default to the string "0", not "", and are kept as text. Code that
	 * reads them compares strings, not numbers.
	 */
	private String searchTimestampSent = "0";
	private String searchTimestampReceived = "0";
	private String searchTimestampPerformed = "0";
	private String searchTimestampNotPerformed = "0";
	private String searchTimestampFinished = "0";
	private String searchError = "0";

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResponsible() {
		return responsible;
	}

	public void setResponsible(String responsible) {
		this.responsible = responsible;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getCaseName() {
		return caseName;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getPerformerUnitId() {
		return performerUnitId;
	}

	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}

	public int getViewPerPage() {
		return viewPerPage;
	}

	public void setViewPerPage(int viewPerPage) {
		this.viewPerPage = viewPerPage;
	}

	public int getShowPage() {
		return showPage;
	}

	public void setShowPage(int showPage) {
		this.showPage = showPage;
	}

	public String getSearchTimestampSent() {
		return searchTimestampSent;
	}

	public void setSearchTimestampSent(String searchTimestampSent) {
		this.searchTimestampSent = searchTimestampSent;
	}

	public String getSearchTimestampReceived() {
		return searchTimestampReceived;
	}

	public void setSearchTimestampReceived(String searchTimestampReceived) {
		this.searchTimestampReceived = searchTimestampReceived;
	}

	public String getSearchTimestampPerformed() {
		return searchTimestampPerformed;
	}

	public void setSearchTimestampPerformed(String searchTimestampPerformed) {
		this.searchTimestampPerformed = searchTimestampPerformed;
	}

	public String getSearchTimestampNotPerformed() {
		return searchTimestampNotPerformed;
	}

	public void setSearchTimestampNotPerformed(String searchTimestampNotPerformed) {
		this.searchTimestampNotPerformed = searchTimestampNotPerformed;
	}

	public String getSearchError() {
		return searchError;
	}

	public void setSearchError(String searchError) {
		this.searchError = searchError;
	}

	public String getSearchTimestampFinished() {
		return searchTimestampFinished;
	}

	public void setSearchTimestampFinished(String searchTimestampFinished) {
		this.searchTimestampFinished = searchTimestampFinished;
	}

	/**
	 * Builds a fresh instance and copies all sixteen fields by hand instead of calling
	 * super.clone, so no CloneNotSupportedException can arise. Sharing String references is fine
	 * because strings are immutable, and the ints are copied by value. A field added to the class
	 * must also be copied here, or clones will silently carry its default instead. For example,
	 * after setShowPage(3) a clone also reports page 3, and changing the clone's page leaves the
	 * original at 3.
	 */
	public Object clone() {
		RemoteMeterChangeResultSearchVO vo = new RemoteMeterChangeResultSearchVO();
		vo.network = network;
		vo.status = status;
		vo.responsible = responsible;
		vo.timestamp = timestamp;
		vo.caseName = caseName;
		vo.installationId = installationId;
		vo.errorMessage = errorMessage;
		vo.performerUnitId = performerUnitId;
		vo.viewPerPage = viewPerPage;
		vo.showPage = showPage;
		vo.searchTimestampSent = searchTimestampSent;
		vo.searchTimestampReceived = searchTimestampReceived;
		vo.searchTimestampPerformed = searchTimestampPerformed;
		vo.searchTimestampNotPerformed = searchTimestampNotPerformed;
		vo.searchError = searchError;
		vo.searchTimestampFinished = searchTimestampFinished;
		return vo;
	}
}
