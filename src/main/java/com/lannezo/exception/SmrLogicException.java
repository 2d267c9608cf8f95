package com.lannezo.exception;

/**
 * Logic error from the self-service meter reading service. The numeric code tells the caller
 * what went wrong (for example -3 no installation, -4 several installations, -6 no meter, -13 no
 * measurand link, 3-9 unreasonable or invalid readings); the message may be empty.
 */
public class SmrLogicException extends LogicException {

	/**
	 * Only the constructor sets this. Callers branch on the code because the message may be empty.
	 */
	private int code;

	public SmrLogicException(String msg, int code) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
