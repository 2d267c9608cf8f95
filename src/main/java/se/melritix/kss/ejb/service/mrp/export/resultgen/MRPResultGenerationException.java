/*
 * Checked exception for failures while building or running result-generation commands, with the
 * four standard constructor forms for a message and a cause.
 */
package se.melritix.kss.ejb.service.mrp.export.resultgen;

public class MRPResultGenerationException extends Exception {

    public MRPResultGenerationException() {
    }

    public MRPResultGenerationException(String message) {
        super(message);
    }

    public MRPResultGenerationException(Throwable cause) {
        super(cause);
    }

    public MRPResultGenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
