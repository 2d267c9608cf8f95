/*
 * Holds the outcome of a case interruption run: separate lists for errors, successes and warnings,
 * plus success, error and total counts kept as strings; every field is null until its setter is
 * called.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.util.List;

public class CaseInterruptionErrorVO extends KSSSerializer {

	/**
	 * Raw, untyped lists, so the element type is up to the callers and each read needs a cast.
	 */
	protected List errorList;

	protected List successList;

	protected List warningList;

	/**
	 * Counts are held as text, so any arithmetic on them needs parsing first.
	 */
	protected String successCounter;

	protected String errorCounter;

	protected String totalCounter;

	public List getErrorList() {
		return errorList;
	}

	public void setErrorList(List errorList) {
		this.errorList = errorList;
	}

	public String getSuccessCounter() {
		return successCounter;
	}

	public void setSuccessCounter(String successCounter) {
		this.successCounter = successCounter;
	}

	public String getTotalCounter() {
		return totalCounter;
	}

	public void setTotalCounter(String totalCounter) {
		this.totalCounter = totalCounter;
	}

	public List getSuccessList() {
		return successList;
	}

	public void setSuccessList(List successList) {
		this.successList = successList;
	}

	public String getErrorCounter() {
		return errorCounter;
	}

	public void setErrorCounter(String errorCounter) {
		this.errorCounter = errorCounter;
	}

	public List getWarningList() {
		return warningList;
	}

	public void setWarningList(List warningList) {
		this.warningList = warningList;
	}
}
