/*
 * Constraint exception whose localized message is fetched by Lang.getText, with the message as the
 * key and the stored args as substitution values.
 */
package se.melritix.kss.servlets.actions.proofofconcept;

import com.lannezo.exception.ConstraintException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

import java.util.Vector;

/**
 * Constraint exception whose message is localized with the given arguments.
 *  
 */
public class WMSParameterException extends ConstraintException implements
		LanguageException {

	public WMSParameterException(String msg) {
		super(msg);
	}

	/**
	 * The constraint vector itself becomes the argument array.
	 */
	public WMSParameterException(Vector constraints) {
		super("",constraints);
		args = constraints.toArray();
	}
	
	public WMSParameterException(String msg, Vector constraints) {
		super(msg,constraints);
		args = constraints.toArray();
	}
	
	public String toString () {
		return super.toString();
	}
	
	/**
	 * Stays null after the single-string constructor, so getLocalizedMessage then passes null
	 * args.
	 */
	private Object[] args = null;
	
	/**
	 * Varargs form, used with a single Date by the proof actions.
	 */
	public WMSParameterException(String message, Object ... args) {
		super(message);
		this.args = args;		
	}
	
	public Object[] getArgs() {
		return args;
	}
	
	public String getLocalizedMessage() {
		return Lang.getText(super.getMessage(), getArgs());
	}
}
