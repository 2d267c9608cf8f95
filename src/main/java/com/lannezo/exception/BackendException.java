/*
 * Adds an error code, sequence, location and a wrapped cause to ApplicationException, and
 * serializes all of them into one delimited record in toString. Each constructor captures a stack
 * trace as text at construction time: the cause's trace when a cause is given, otherwise this
 * exception's own. Cause class name and message are read from the cause when one exists, and
 * otherwise from values stored through the setters.
 */
package com.lannezo.exception;

import com.lannezo.util.XDINCommonLogHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BackendException extends ApplicationException {
	private String clientMessage = "";
	private String errorCode = "";
	private String errorSeq = "";
	private String errorLocation = "";

	/**
	 * Kept apart from Throwable's cause: only the (Exception) constructor also hands it to super,
	 * so getCause() stays null for the other constructors that take a cause.
	 */
	private Exception cause = null;
	private String causeClassName = "";
	private String causeMessage = "";	
	private String causeStackTrace = "";
	
	BackendException (){
		
		super();
		// There is no cause, so this exception's own trace is recorded.
		causeStackTrace = getStackTraceAsString(this);
	}

	BackendException (String msg){
	
		super(msg);
		causeStackTrace = getStackTraceAsString(this);
	}

	BackendException (String msg, Exception e){
		super (msg);		
		this.cause = e;
		// If e is null, getStackTraceAsString falls into its catch and the recorded trace is
		// empty.
		causeStackTrace = getStackTraceAsString(e);
	}

	BackendException (Exception e){
		super(e);
		this.cause = e;
		causeStackTrace = getStackTraceAsString(e);
	}
	
	public BackendException (String clientMessage, String errorCode, String errorSeq, String errorLocation){
		super(clientMessage);		
		causeStackTrace = getStackTraceAsString(this);

		this.errorCode = errorCode;
		this.errorSeq = errorSeq; 
		this.errorLocation = errorLocation;
	}

	public BackendException (String clientMessage, String errorCode, String errorSeq, String errorLocation, Exception ex){
		super(clientMessage);	
		causeStackTrace = getStackTraceAsString(ex);
		
		this.errorCode = errorCode;
		this.errorSeq = errorSeq; 
		this.errorLocation = errorLocation;
		cause = ex;		
	}
		
	/**
	 * Prints t's trace into a string; if printing fails (for example when t is null), it logs and
	 * returns whatever was written so far, which is empty for null.
	 */
	protected String getStackTraceAsString(Throwable t){
		StringWriter s = new StringWriter();
		PrintWriter w = null;
		try{
			w = new PrintWriter(s);
			t.printStackTrace(w);
			w.close();
		}catch(Exception e){
			XDINCommonLogHandler.debug("com.lannezo.exception.BackendException", true, "Exception in " + this.getClass().getName() + 
				" when trying to retrieve stacktrace. \n"
				+ this.toString());
			try{
				if(w != null) w.close();
			}catch(Exception ex){
			}			
		}
		String tmp = s.toString();		
		// The delimiters are reserved for the toString() format
		tmp = tmp.replace(constraintDelimiter, ' ');
		tmp = tmp.replace(totalDelimiter, ' ');

		return tmp;
	}
	/**
	 * The client message is the Throwable message passed to super; none of the constructors store
	 * it separately.
	 */
	public String getClientMessage(){
		return this.getMessage();
	}	
	
	public String getErrorCode(){
		return this.errorCode;
	}	
	
	public String getErrorSequence(){
		return this.errorSeq;
	}	
	
	public String getErrorLocation(){
		return this.errorLocation;
	}	
	
	public Exception getCausedByException(){
		return this.cause;
	}	

	/**
	 * When a cause exists, its class name overwrites the stored value, so setCauseClassName only
	 * takes effect while cause is null.
	 */
	public String getCauseClassName(){
		if(cause != null) causeClassName = cause.getClass().getName();
		return causeClassName;
	}	
	
	public void setCauseClassName(String causeClassName){
		this.causeClassName = causeClassName;
	}
	
	/**
	 * Same rule as the class name: the live cause message wins over any value set earlier.
	 */
	public String getCauseMessage(){
		if(cause != null) causeMessage = cause.getMessage();
		return causeMessage;
	}	

	public void setCauseMessage(String causeMessage){
		this.causeMessage = causeMessage;
	}	
	
	public String getCauseStackTrace(){
		return this.causeStackTrace;
	}	
	
	public void setCauseStackTrace(String causeStackTrace){
		this.causeStackTrace = causeStackTrace;
	}	
	
	/**
	 * Record layout is: total delimiter, then class name, client message, code, location,
	 * sequence, cause class, cause message and trace, each followed by the constraint delimiter,
	 * then a closing total delimiter; note that location comes before sequence.
	 */
	public String toString(){
		StringBuffer strValue = new StringBuffer(600);
		strValue.append(totalDelimiter);
		strValue.append(this.getClass().getName() + constraintDelimiter);

		// Delimiters in the message are blanked so they cannot shift the fields; a null message
		// prints as "null".
		strValue.append((String.valueOf(getClientMessage()).replace(constraintDelimiter, ' ').replace(totalDelimiter, ' ') + constraintDelimiter));		
		
		strValue.append(getErrorCode()+constraintDelimiter);
		strValue.append(getErrorLocation()+constraintDelimiter);
		strValue.append(getErrorSequence()+constraintDelimiter);
		
		if(this.getCausedByException() != null){
			strValue.append(this.getCausedByException().getClass().getName()+constraintDelimiter);		
		}else{
			// A fixed text fills the cause-class field, so the record always has the same number
			// of fields.
			strValue.append("Inget nästlat fel."+constraintDelimiter);	
		}
		strValue.append(this.getCauseMessage()+constraintDelimiter);		
		strValue.append(this.getCauseStackTrace()+constraintDelimiter);		
		strValue.append(totalDelimiter);
		return strValue.toString();		
	}
	
}
