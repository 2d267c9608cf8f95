package com.lannezo.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

import java.util.Vector;

/**
 * This class denotes a calculated meterreadingvalue
 * is unreasonable compared to last meterreading
 */
public class UnreasonableCalculatedMeterReadingException extends UnreasonableMeterReadingException implements LanguageException {
	
	private Object[] args;


	/**
	 * Constructor for UnreasonableCalculatedMeterReadingException.
	 * @param className
	 * @param methodName
	 * @param msg
	 * @param reasonableLevel
	 */
	public UnreasonableCalculatedMeterReadingException(String className, String methodName, String msg, int reasonableLevel) {
		super(className, methodName, msg, reasonableLevel);
	}
	
	/**
	 * Constructor for UnreasonableCalculatedMeterReadingException.
	 * @param msg
	 * @param reasonableLevel
	 * @param reasonableLevelHL
	 * @param reasonableLevelLL
	 */
	public UnreasonableCalculatedMeterReadingException(String msg, int reasonableLevel, int reasonableLevelHL, int reasonableLevelLL) {
		super(msg, reasonableLevel, reasonableLevelHL, reasonableLevelLL);
	}
	
	/**
	 * Constructor for UnreasonableCalculatedMeterReadingException.
	 * @param msg
	 * @param constraints
	 */
	public UnreasonableCalculatedMeterReadingException(String msg, Vector constraints) {
		super(msg, constraints);
	}
	
	/**
	 * Creates an UnreasonableCalculatedMeterReadingException with the specified reason
	 * @param msg	The reason for the exception
	 */
	public UnreasonableCalculatedMeterReadingException(String msg, Object... args) {
       super(msg);
       this.args = args;
    }

   /**
    * Returns a string representation of this exception.
    */
   public String toString() {
	 return super.toString();
   }
   
	public Object[] getArgs() {
		return args;
	}
	
	public String getLocalizedMessage() {
		// Looks up the localised text, using the message as key and args as substitutions.
		return Lang.getText(super.getMessage(), args);
	}
}
