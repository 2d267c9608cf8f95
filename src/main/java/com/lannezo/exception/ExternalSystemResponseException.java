/*
 * BackendException subtype that adds details from an external system's response: activity,
 * message, source, type and the strings sent. Both constructors pass message, error code and
 * source location to BackendException with an empty string in the third position. The second also
 * passes a cause. The accessors read and replace the fields directly.
 */
package com.lannezo.exception;

public class ExternalSystemResponseException extends BackendException {
	protected String errorActivity;
	
	protected String errorMessage;
	
	protected String errorSource;
	
	protected String errorType;
	
	/**
	 * The array is stored and returned as the same reference, so changes a caller makes to it show
	 * through here.
	 */
	protected String[] sentStrings;

	public ExternalSystemResponseException(String message, String errorCode,
			String sourceLocation, String errorActivity, String errorMessage,
			String errorSource, String errorType, String[] sentStrings) {
		super(message, errorCode, "", sourceLocation);
		this.errorActivity = errorActivity;
		this.errorMessage = errorMessage;
		this.errorSource = errorSource;
		this.errorType = errorType;
		this.sentStrings = sentStrings;
	}
	
	public ExternalSystemResponseException(String message, String errorCode,
			String sourceLocation, String errorActivity, String errorMessage,
			String errorSource, String errorType, String[] sentStrings,
			Exception causeException) {
		super(message, errorCode, "", sourceLocation, causeException);
		this.errorActivity = errorActivity;
		this.errorMessage = errorMessage;
		this.errorSource = errorSource;
		this.errorType = errorType;
		this.sentStrings = sentStrings;
	}

	public String geterrorActivity() {
		return errorActivity;
	}

	public void seterrorActivity(String errorActivity) {
		this.errorActivity = errorActivity;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorSource() {
		return errorSource;
	}

	public void setErrorSource(String errorSource) {
		this.errorSource = errorSource;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String[] getSentStrings() {
		return sentStrings;
	}

	public void setSentStrings(String[] sentStrings) {
		this.sentStrings = sentStrings;
	}

	
}
