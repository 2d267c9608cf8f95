/*
 * Carries the details of an error that CAB returned: a message, an error code, a source location,
 * and the activity, error message, source, type and strings sent to CAB. Both constructors pass
 * every value unchanged to ExternalSystemResponseException, and the second also passes a cause.
 * The accessors hold no state of their own. They read and write the inherited errorActivity,
 * errorMessage, errorSource, errorType and sentStrings fields under CAB names, so the inherited
 * name and the CAB name reach the same value.
 */
package se.melritix.kss.external.cab.exception;

import com.lannezo.exception.ExternalSystemResponseException;

/**
 *       CABResponseException is used to indicate what errors CAB threw.
 */
public class CABResponseException extends ExternalSystemResponseException {
	
	public CABResponseException(String message, String cabErrorCode, String sourceLocation, String cabErrorActivity, String cabErrorMessage, String cabErrorSource, String cabErrorType, String[] sentToCAB) {
		super(message, cabErrorCode, sourceLocation, cabErrorActivity, cabErrorMessage, cabErrorSource, cabErrorType, sentToCAB);
	}
	
	public CABResponseException(String message, String cabErrorCode, String sourceLocation, String cabErrorActivity, String cabErrorMessage, String cabErrorSource, String cabErrorType, String[] sentToCAB, Exception causeException) {
		super(message, cabErrorCode, sourceLocation, cabErrorActivity, cabErrorMessage, cabErrorSource, cabErrorType, sentToCAB, causeException);
	}
	
	public String getCabErrorActivity() {
		return errorActivity;
	}
	
	public void setCabErrorActivity(String cabErrorActivity) {
		errorActivity = cabErrorActivity;
	}
	
	public String getCabErrorMessage() {
		return errorMessage;
	}
	
	public void setCabErrorMessage(String cabErrorMessage) {
		errorMessage = cabErrorMessage;
	}
	
	public String getCabErrorSource() {
		return errorSource;
	}
	
	public void setCabErrorSource(String cabErrorSource) {
		errorSource = cabErrorSource;
	}
	
	public String getCabErrorType() {
		return errorType;
	}
	
	public void setCabErrorType(String cabErrorType) {
		errorType = cabErrorType;
	}
	
	public String[] getSentToCAB() {
		return sentStrings;
	}
	
	/**
	 * Keeps the array reference itself, so later changes to the caller's array show through
	 * getSentToCAB, which returns that same reference.
	 */
	public void setSentToCAB(String[] sentToCAB) {
		sentStrings = sentToCAB;
	}
}
