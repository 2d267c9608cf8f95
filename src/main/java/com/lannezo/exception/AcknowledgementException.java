package com.lannezo.exception;

/**
 * A logic exception raised when a work order could not be recalled because the performer has
 * not acknowledged it yet or has answered with a negative acknowledgement. It names the case it
 * concerns, so that a caller cancelling several sub cases can collect the refused ones.
 */
public class AcknowledgementException extends LogicException {

	/**
	 * Null until setCaseId is called, because neither constructor sets it. Whoever throws this has
	 * to set it for the refused case to be named.
	 */
	private String caseId;

	public AcknowledgementException(String msg) {
		super(msg);
	}

	/**
	 * The message is a text key with placeholders ({0}, {1}, ...) filled from args.
	 */
	public AcknowledgementException(String msg, Object... args) {
		super(msg, args);
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
}
