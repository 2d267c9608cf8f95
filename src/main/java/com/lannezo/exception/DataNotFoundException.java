/*
 * A BackendException that also carries message-format arguments. getLocalizedMessage passes the
 * raw message and those arguments to Lang.getText, while toString keeps the inherited record
 * format.
 */
package com.lannezo.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

public class DataNotFoundException extends BackendException implements LanguageException {

	private Object[] args = null;

	/**
	 * Empty message with args left null.
	 */
	public DataNotFoundException() {
		super("");
	}
	/**
	 * Called with only a message, args becomes an empty array, not null.
	 */
	public DataNotFoundException (String msg, Object...args){
		super(msg);
		this.args = args;
	}
	
	public DataNotFoundException (String clientMessage, String errorCode, String errorSeq, String errorLocation, Object...args){
		super(clientMessage, errorCode, errorSeq, errorLocation);
		this.args = args;

	}
	
	/**
	 * Stores the arguments alongside the inherited cause and error details.
	 */
	public DataNotFoundException (String clientMessage, String errorCode, String errorSeq, String errorLocation, Exception ex, Object...args){
		super(clientMessage, errorCode, errorSeq, errorLocation, ex);
		this.args = args;
	}
	public String toString(){
		return super.toString();
	}
	
	public Object[] getArgs() {
	    return args;
	}

	public String getLocalizedMessage(){ 
		return Lang.getText(super.getMessage(), args);
	}
	

}
