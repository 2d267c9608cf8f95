package com.lannezo.batch;

/**
 * An error found by the batch client, as collected by ErrorHandler: its code (one of the
 * ErrorHandler status codes) and a text.
 */
class ErrorMessage {

    private int errorCode;
    private String errorText;

    /**
     * Neither value is checked here; a null text is kept as given.
     */
    public ErrorMessage(int errorCode, String errorText) {
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }
}
