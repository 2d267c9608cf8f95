package se.melritix.kss.xml;

/**
 * Checked exception that carries only a message; converters wrap lower-level failures in it after
 * logging them.
 */
public class GenerateException extends Exception { 
    
    /**
    *  Creates a new GenerateException.
    *
    *  @param msg explenation of error.
    */
    public GenerateException(String msg) { 
        super(msg);
    }
}
