package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * The VALUE element: a string or a number value.
 */
@SuppressWarnings("serial")
public class VALUE implements java.io.Serializable {

    /**
     * Both fields start null and the setters accept null. Nothing here keeps STRING and NUMBER
     * exclusive, so both may be set at once.
     */
    private String _STRING;
    private java.math.BigDecimal _NUMBER;

    public VALUE() {
        super();
    }

    public java.math.BigDecimal getNUMBER() {
        return this._NUMBER;
    }

    public void setNUMBER(final java.math.BigDecimal value) {
        this._NUMBER = value;
    }

    public String getSTRING() {
        return this._STRING;
    }

    public void setSTRING(final String value) {
        this._STRING = value;
    }
}
