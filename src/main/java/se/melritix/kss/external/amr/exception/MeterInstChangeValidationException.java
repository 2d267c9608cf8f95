/*
 * Checked exception for a failed meter/installation change validation. It carries one of the
 * numeric CASE_ codes, or UNKNNOWN, which callers read back through getErrorCode.
 */
package se.melritix.kss.external.amr.exception;

public class MeterInstChangeValidationException extends Exception {

	private int errorCode;
	private Throwable cause;
	
	public static final int CASE_DOES_NOT_EXIST = 1;
	public static final int CASE_INSTALLATION_MISMATCH = 2;
	public static final int CASE_DATE_MISMATCH = 3;
	public static final int CASE_TYPE_MISMATCH = 4;
	public static final int UNKNNOWN = 5;
	
	public MeterInstChangeValidationException(String msg, int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}

	public MeterInstChangeValidationException(String msg, int errorCode, Throwable cause){
		super(msg);
		this.errorCode = errorCode;
		this.cause = cause;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Returns only the cause given to the three-argument constructor; after the two-argument
	 * constructor it is null.
	 */
	public Throwable getCause() {
		return cause;
	}

}
