package com.lannezo.lang.exception;

/**
 * A language key or text could not be created or changed.
 */
public class CreateException extends Exception {

    public CreateException(String message) {
        super(message);
    }

    /**
     * The cause keeps the SQLException of the failed database step.
     */
    public CreateException(String message, Throwable cause) {
        super(message, cause);
    }
}
