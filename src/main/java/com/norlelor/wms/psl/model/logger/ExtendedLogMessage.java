package com.norlelor.wms.psl.model.logger;

/**
 * A logged PSL message with its content.
 */
public class ExtendedLogMessage extends MessageLog {

    private static final long serialVersionUID = 1L;

    /**
     * Filled by getMessageLogDetails; plain MessageLog rows lack it.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
