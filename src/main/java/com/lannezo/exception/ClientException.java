/*
 * A BackendException subclass with the same constructors and record format. Its no-argument
 * constructor is private, so callers must pass at least a message or a cause.
 */
package com.lannezo.exception;

public class ClientException extends BackendException {
	private ClientException (){
		
		super("Inget meddelande");
	}
	public ClientException (String msg){
		super(msg);
	}	
	public ClientException (Exception e){
		super(e);		
	}
	public ClientException (String clientMessage, String errorCode, String errorSeq, String errorLocation){
		super(clientMessage, errorCode, errorSeq, errorLocation);

	}
	
	public ClientException (String clientMessage, String errorCode, String errorSeq, String errorLocation, Exception ex){
		super(clientMessage, errorCode, errorSeq, errorLocation, ex);

	}
	public String toString(){
		return super.toString();
	}
}
