package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * The GOFVALUES element: one grouping column value.
 */
@SuppressWarnings("serial")
public class GOFVALUES implements java.io.Serializable {

    /**
     * No serialVersionUID is declared, so changing these fields changes the computed one, and
     * older serialized instances no longer load.
     */
    private String _COLUMN;
    private VALUE _VALUE;

    public GOFVALUES() {
        super();
    }

    public String getCOLUMN() {
        return this._COLUMN;
    }

    public void setCOLUMN(final String value) {
        this._COLUMN = value;
    }

    public VALUE getVALUE() {
        return this._VALUE;
    }

    public void setVALUE(final VALUE value) {
        this._VALUE = value;
    }
}
