package com.norlelor.wms.psl.jmsclient.service.exception;

/**
 * The meter value system rejected a reading as unreasonable (outside the expected start and end values).
 */
public class UnreasonableMeterReadingException extends PSLException {

    private static final long serialVersionUID = 1L;

    /**
     * The start and end values are kept as strings and are not parsed here. Nothing checks that
     * the start value is below the end value.
     */
    private String startValue;
    private String endValue;

    public UnreasonableMeterReadingException(String message, String startValue, String endValue) {
        // The external system name and error type stay null here, because only the message is
        // passed on.
        super(message);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

}
