package com.lannezo.wms.casehandling.exception;

import com.lannezo.exception.ApplicationException;

/**
 * Denna undantags klass används om det uppkommer något fel vid
 * stängningen av ett ärende. Fel som kräver att ett mycket
 * specifikt meddelande skall visas för användaren istället för
 * ett mer allmänt felmeddelande. Undantagnet som kastas kan ha
 * en orsak, Exception, som den bakomliggande orsaken.
 */
public class CloseCaseException extends com.lannezo.exception.ApplicationException {

  

    /**
     * Skapar ett nytt undantag av typen CloseCaseException.
     */
    public CloseCaseException () {
    }

    /**
     * Skapar ett nytt undantag av typen CloseCaseException.
     * @param message - Felmeddelandet
     */
    public CloseCaseException (String message) {
        super(message);
    }

    /**
     * Skapar ett nytt undantag av typen CloseCaseException.
     * @param message   - Felmeddelandet
     * @param cause 	- Undantaget som är grunden till problemet
     */
    public CloseCaseException (String message, Throwable cause) {
        // The two-argument superclass constructor is not used here; the cause is attached
        // afterwards through initCause, which may be called only once on this instance.
        super(message);
        initCause(cause);
    }

    /**
     * Skapar ett nytt undantag av typen CloseCaseException.
     * @param cause - Undantaget som är grunden till problemet
     */
    public CloseCaseException (Throwable cause) {
        // Passing only a cause leaves the message to whatever the superclass derives from that
        // cause.
        super(cause);
    }

}
