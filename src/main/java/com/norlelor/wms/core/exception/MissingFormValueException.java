/*
 * Exception whose message alone comes from the constructor, while the case and timestamp
 * identifiers and the two cancel flags are filled in afterwards through setters. Until a setter
 * runs, the identifiers stay null and both flags stay false, so a reader of this exception must
 * allow for those defaults.
 */
package com.norlelor.wms.core.exception;

import com.lannezo.exception.LogicException;

/**
 * Use this exception if user must give some information before completing a step
 */
public class MissingFormValueException extends LogicException
{
	/**
	 * Identifiers are kept as Strings here, unlike the Long ids used by the model classes.
	 */
	private String caseId;
	private String timestampId;
	private String caseTimestampId;
	/**
	 * Both cancel flags are independent; setting one does not change the other.
	 */
	private boolean cancelCase;
	private boolean cancelMainCase;

	public boolean isCancelCase() {
		return cancelCase;
	}

	public void setCancelCase(boolean cancelCase) {
		this.cancelCase = cancelCase;
	}

	public String getCaseTimestampId() {
		return caseTimestampId;
	}

	public void setCaseTimestampId(String caseTimestampId) {
		this.caseTimestampId = caseTimestampId;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getTimestampId() {
		return timestampId;
	}

	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}

	/**
	 * Only the message is taken here; no localization args are stored.
	 */
	public MissingFormValueException(String msg)
	{
		super(msg);
	}

	public boolean isCancelMainCase() {
		return cancelMainCase;
	}

	public void setCancelMainCase(boolean cancelMainCase) {
		this.cancelMainCase = cancelMainCase;
	}
	
}
