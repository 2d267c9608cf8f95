package com.lannezo.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Om det uppkommer en logikexception stoppas anropsstacken och klienten måste rätta felet.
 */
public class LogicException extends ConstraintException implements LanguageException{
    private String customHeader;

	private Object[] args;
	
    /**
	 * Skapar en ny logikexception med det angivna felmeddelandet.
	 *
	 */
    public LogicException(String msg) {
        super(msg);
    }

    
    /**
     * Returns a new LogicException with no particular message, with the list of constraints.
     * @param constraints
     */
    public LogicException(Vector constraints) {
        super("", constraints);
    }

    /**
     * Returns a new LogicException with the specified specified message and constraints.
     * @param msg
     * @param constraints
     */
    public LogicException(String msg, Vector constraints) {
        super(msg, constraints);
    }

    /**
     * Returns a new LogicException with the given cause.
     * Gets toString, getMessage etc from causing exception.
     * @param e
     */
    public LogicException(Exception e) {
        super(e);
    }
 
    /**
     * Returns a new elaborated exception message.
     * @param msg
     * @param args
     */
    public LogicException(String msg, Object... args) {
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
	
	public String getMessage() {
		// With no message, the first argument becomes the message. An empty but non-null args
		// array throws ArrayIndexOutOfBoundsException here.
		if(super.getMessage() == null) {
			if(args == null || args[0] == null) {
				return null;
			}
		
			return args[0].toString();
		}
		// Fills {0}, {1}… from args. A message holding unbalanced braces or quotes can make format
		// throw or change the text.
		if(args == null || args.length == 0) {
			return super.getMessage();
		}
		return MessageFormat.format(super.getMessage(), args);
	}
	
	public String getLocalizedMessage() {
		// The raw message is used as a Lang text key, not the formatted one.
		return Lang.getText(super.getMessage(), args);
	}

    public String getCustomHeader() {
        return customHeader;
    }

    public void setCustomHeader(String customHeader) {
        this.customHeader = customHeader;
    }
}
