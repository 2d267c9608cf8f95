package se.melritix.kss.ejb.dao.batch.pomax;

/**
* Thrown when an error in Pomax occurs.
*/
public class PomaxException extends java.lang.Exception {
	
	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	public PomaxException(){
		super();
	}
	
	/**
	 * The message is the only detail this exception carries.
	 */
	public PomaxException(String msg){
		super(msg);
	}
}
