package com.lannezo.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

import java.util.Vector;

/**
 * Om det uppkommer problem med klientns indatavärden kommer denna exception kastas.
 */
public class ParameterException extends ConstraintException implements LanguageException {
    
	private Object[] args;
	
    public ParameterException(String msg) {
        super(msg);
       
    }

    /**
     * Returns a new ParameterException without any specific message and with an initialized contraints list.
     * @param constraints
     */
    public ParameterException(Vector constraints) {
        super("", constraints);
    }

    /**
     * Returns a ParameterException with the given message and constraints list.
     * @param msg
     * @param constraints
     */
    public ParameterException(String msg, Vector constraints) {
        super(msg, constraints);
       
    }
    
    /**
     * Returns a new elaborated exception message.
     * @param msg
     * @param args
     */
    public ParameterException(String msg, Object... args) {
       super(msg);
       this.args = args;
    }

    /**
     * Return a string representation of this exception.
     * @return String
     */
    public String toString() {
     return super.toString();
       
    }
    
	public Object[] getArgs() {
		return args;
	}
	
	public String getLocalizedMessage() {
		// The message is used as the Lang key, with args as substitutions.
		return Lang.getText(super.getMessage(), args);
	}
}
