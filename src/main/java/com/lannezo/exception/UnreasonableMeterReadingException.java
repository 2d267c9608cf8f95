package com.lannezo.exception;

import java.util.Vector;

/**
 * This class denotes an unreasonable meterreadingvalue
 * compared to last meterreading
 */
public class UnreasonableMeterReadingException extends ConstraintException {
	private String className = "";
	private String methodName = "";
	/**
	 * -1 marks a level that was never set. Each constructor sets only some of the levels, so for
	 * example the className constructor leaves HL and LL at -1.
	 */
	private int reasonableLevel = -1;
	private int reasonableLevelHL = -1;
	private int reasonableLevelLL = -1;

	/**
	 * Constructor for UnreasonableMeterReadingException.
	 * @param className
	 * @param methodName
	 * @param msg
	 * @param reasonableLevel
	 */
	public UnreasonableMeterReadingException(String className, String methodName, String msg, int reasonableLevel) {
		// className and methodName stay "" unless the four-argument name constructor or the
		// setters set them.
		super(msg);

		this.className = className;
		this.methodName = methodName;
		this.reasonableLevel = reasonableLevel;
	}
	
	/**
	 * Constructor for UnreasonableMeterReadingException.
	 * @param msg
	 * @param reasonableLevel
	 * @param reasonableLevelHL
	 * @param reasonableLevelLL
	 */
	public UnreasonableMeterReadingException(String msg, int reasonableLevel, int reasonableLevelHL, int reasonableLevelLL) {
		super(msg);
		
		this.reasonableLevel = reasonableLevel;
		this.reasonableLevelHL = reasonableLevelHL;
		this.reasonableLevelLL = reasonableLevelLL;
	}
	
	/**
	 * Constructor for UnreasonableMeterReadingException
	 * @param msg
	 * @param constraints
	 */
	public UnreasonableMeterReadingException(String msg, Vector constraints) {
		super(msg, constraints);
	}
	
	/**
	 * Constructor for UnreasonableMeterReadingException
	 * @param msg
	 */
	public UnreasonableMeterReadingException(String msg) {
		super(msg);
	}

	/**
	 * Returns a string representation of this exception.
	 */
	public String toString() {
		return super.toString();
	}

	/**
	 * Returns the className.
	 * @return String
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Sets the className.
	 * @param className The className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Returns the methodName.
	 * @return String
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * Sets the methodName.
	 * @param methodName The methodName to set
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * Returns the reasonableLevel.
	 * @return int
	 */
	public int getReasonableLevel() {
		return reasonableLevel;
	}

	/**
	 * Sets the reasonableLevel.
	 * @param reasonableLevel The reasonableLevel to set
	 */
	public void setReasonableLevel(int reasonableLevel) {
		this.reasonableLevel = reasonableLevel;
	}

	/**
	 * Returns the reasonableLevelHL.
	 * @return int
	 */
	public int getReasonableLevelHL() {
		return this.reasonableLevelHL;
	}

	/**
	 * Returns the reasonableLevelLL.
	 * @return int
	 */
	public int getReasonableLevelLL() {
		return this.reasonableLevelLL;
	}

	/**
	 * Sets the reasonableLevelHL.
	 * @param reasonableLevelHL The reasonableLevelHL to set
	 */
	public void setReasonableLevelHL(int reasonableLevelHL) {
		this.reasonableLevelHL = reasonableLevelHL;
	}

	/**
	 * Sets the reasonableLevelLL.
	 * @param reasonableLevelLL The reasonableLevelLL to set
	 */
	public void setReasonableLevelLL(int reasonableLevelLL) {
		this.reasonableLevelLL = reasonableLevelLL;
	}
}
