/*
 * Logic exception that pairs a message with an integer code, which callers read with getErrorCode
 * and compare with the constants declared here.
 */
package se.melritix.kss.external.cab.exception;

import com.lannezo.exception.LogicException;

public class FocusCABWSException extends LogicException {
	public static final int INSTALLATION_DEACTIVATED_DUE_TO_AGREEMENT_FAILURE =
		1;
	public static final int ACTIVATE_FREE_INSTALLATION_ON_NEW_CUSTOMER =
		2;
	public static final int CASE_WITH_SAME_TYPE_ALREADY_EXISTS_ON_INSTCUSTOMER =
		3;
	public static final int CASE_DATE_IS_BEFORE_A_METERCHANGE =
		8;
	public static final int UNREASONABLE_METER_READING_COUNTER1 = 6;
	public static final int UNREASONABLE_METER_READING_COUNTER1_AND_2 = 5;
	public static final int UNREASONABLE_METER_READING_CASE_CREATED = 11;
	/**
	 * Set once by the constructor, which accepts any int, not only the listed constants.
	 */
	private int errorCode;

	public FocusCABWSException(String msg, int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}
	public int getErrorCode() {
		return errorCode;
	}
}
