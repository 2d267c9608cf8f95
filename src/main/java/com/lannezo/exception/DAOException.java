/*
 * A BackendException subclass that forwards each constructor unchanged and keeps its record
 * format. It makes the message, cause and message-plus-cause constructors public, and its private
 * no-argument constructor forces callers to supply a message or cause.
 */
package com.lannezo.exception;

public class DAOException extends BackendException {
	
	private DAOException (){
		super("Inget meddelande");
	}	

	public DAOException (String msg){
		super(msg);
	}
	public DAOException(Exception ex) {
		super(ex);
	}
	public DAOException(String msg, Exception ex) {
		super(msg, ex);
	}
	public DAOException (String clientMessage, String errorCode, String errorSeq, String errorLocation){
		super(clientMessage, errorCode, errorSeq, errorLocation);
	}
	
	public DAOException (String clientMessage, String errorCode, String errorSeq, String errorLocation, Exception ex){
		super(clientMessage, errorCode, errorSeq, errorLocation, ex);
	}	
	public String toString(){
		return super.toString();
	}
}
