/*
 * A checked exception that can carry a list of constraint messages and message-format arguments.
 * toString writes a delimited record of class name, message and each constraint.
 * getLocalizedMessage resolves the message and arguments through Lang.getText.
 */
package com.lannezo.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

import java.util.Enumeration;
import java.util.Vector;

public class ConstraintException extends ApplicationException implements LanguageException {
	private Vector constraints = null;
	private Object[] args;
	public ConstraintException(String msg) {
		super(msg);
	}

	public ConstraintException(Vector constraints) {
		// Starts with an empty message.
		this("", constraints);
	}
	
	public ConstraintException(String msg, Vector constraints) {
		super(msg);
		this.constraints = constraints;
	}
	
	public ConstraintException(Exception e) {
		
		super(e);
	}

	public Vector getConstraints() {
		return this.constraints;
	}
	public void setConstraints(Vector constraints) {
		this.constraints = constraints;
	}
	
	/**
	 * Both branches write the class name and the message (or a fixed text when it is null); only
	 * the first branch then appends one field per constraint.
	 */
	public String toString() {
		StringBuilder strValue = new StringBuilder(100);
		strValue.append(totalDelimiter);
		if (constraints != null && constraints.size() > 0) {
			strValue.append(getClass().getName()).append(constraintDelimiter);
			
			if (getMessage() != null) {
				strValue.append(getMessage());
			}
			else {
				strValue.append("No message provided.");
			}
			
			strValue.append(constraintDelimiter);
								
			Enumeration constraintsEnum = constraints.elements();

			while (constraintsEnum.hasMoreElements()) {
			  // An element that is not a String makes the cast throw, and that element is left out
			  // with no trace.
			  try {
				String constraintMessage = (String)constraintsEnum.nextElement();
			  	strValue.append(constraintMessage).append(constraintDelimiter);
			  }
			  catch (Exception ignore) {
				  
			  }
			}
		}
		else {
			strValue.append(getClass().getName()).append(constraintDelimiter);
			
			if (getMessage() != null) {
				strValue.append(getMessage());
			}
			else {
				strValue.append("No message provided.");
			}
			
			strValue.append(constraintDelimiter);
		}
		
		strValue.append(totalDelimiter);
		
		return strValue.toString();
	}
	
	  public void addConstraintException(String errorMsg) {
		  // Without existing constraints the current message becomes the first one
		  if (constraints == null || constraints.size() < 1){
			  Vector constraint = new Vector(2);
			  // For example, message "A" with no constraints and then adding "B" gives [A, B];
			  // adding "C" afterwards appends to give [A, B, C].
			  constraint.add(getMessage());
			  constraint.add(errorMsg);
			  constraints = constraint;
		  }
		  else
			getConstraints().add(errorMsg);
	  }
	  /**
	   * A call with a single String resolves to the String constructor rather than this one, so
	   * args stays null in that case.
	   */
	  public ConstraintException(String msg, Object... args) {
		super(msg);
		this.args = args;
	}
	  
	  public Object[] getArgs() {
			return args;
		}
	  
	  /**
	   * Passes null args through whenever the exception was built by a constructor other than the
	   * varargs one.
	   */
	  public String getLocalizedMessage() {
		  	return Lang.getText(super.getMessage(), args);
		}
}
