/*
 * Serializable holder for one page of remote meter change results: seven count strings, the page
 * number, a flag for a following page, and the page's case list. The counts use the same status
 * names as the search flags in RemoteMeterChangeResultSearchVO. The counts are kept as text, so
 * they can hold a placeholder until someone sets them.
 */
package se.melritix.kss.external.amr.remotemeterchange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompositeRemoteMeterChangeResult implements Serializable {

	/**
	 * Every total starts as "-" and stays that way until its setter runs, so a display shows a
	 * dash rather than zero for a count never computed.
	 */
	private String totalCases = "-";
	private String totalSent = "-";
	private String totalReceived = "-";
	private String totalPerformed = "-";
	private String totalNotPerformed = "-";
	private String totalError = "-";
	private String totalFinished = "-";

	/**
	 * Pages are numbered from 1, and nextPageExists starts false, so a fresh result describes a
	 * single page.
	 */
	private int page = 1;
	private boolean nextPageExists = false;
	
	/**
	 * Untyped list that starts empty rather than null; getCases returns this same list, so callers
	 * may fill it in place, while setCases swaps in the caller's list as given.
	 */
	private List cases = new ArrayList();

	public String getTotalCases() {
		return totalCases;
	}

	public void setTotalCases(String totalCases) {
		this.totalCases = totalCases;
	}

	public String getTotalSent() {
		return totalSent;
	}

	public void setTotalSent(String totalSent) {
		this.totalSent = totalSent;
	}

	public String getTotalReceived() {
		return totalReceived;
	}

	public void setTotalReceived(String totalReceived) {
		this.totalReceived = totalReceived;
	}

	public String getTotalPerformed() {
		return totalPerformed;
	}

	public void setTotalPerformed(String totalPerformed) {
		this.totalPerformed = totalPerformed;
	}

	public String getTotalNotPerformed() {
		return totalNotPerformed;
	}

	public void setTotalNotPerformed(String totalNotPerformed) {
		this.totalNotPerformed = totalNotPerformed;
	}

	public String getTotalError() {
		return totalError;
	}

	public void setTotalError(String totalError) {
		this.totalError = totalError;
	}

	public String getTotalFinished() {
		return totalFinished;
	}

	public void setTotalFinished(String totalFinished) {
		this.totalFinished = totalFinished;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public boolean isNextPageExists() {
		return nextPageExists;
	}

	public void setNextPageExists(boolean nextPageExists) {
		this.nextPageExists = nextPageExists;
	}

	public List getCases() {
		return cases;
	}

	public void setCases(List cases) {
		this.cases = cases;
	}
}
