package com.lannezo.exception;

/**
 * Logic error from the AMR meter reading service. Besides the message it carries where it was
 * raised (class and method) and the AMR error code, e.g. "AMR2_1_1", that the calling system
 * reports back.
 */
public class AmrLogicException extends LogicException {

	private String className;
	private String methodName;
	private String errorCode;

	public AmrLogicException(String className, String methodName, String msg, String errorCode) {
		super(msg);
		this.className = className;
		this.methodName = methodName;
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * The location as class.method.
	 */
	public String getErrorLocation() {
		// A missing part shows as "null", so a null method name gives "SomeClass.null". This
		// method never returns null itself.
		return className + "." + methodName;
	}
}
