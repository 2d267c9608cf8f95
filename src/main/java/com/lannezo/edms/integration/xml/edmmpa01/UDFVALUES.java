package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * The UDFVALUES element: one user defined field value with its validity.
 */
@SuppressWarnings("serial")
public class UDFVALUES implements java.io.Serializable {

    /**
     * Every field stays null until set, and VALIDFROM or VALIDTO may stay null. The XML order is
     * fixed by UDFVALUESDescriptor.
     */
    private String _NAME;
    private String _UDFTYPE;
    private VALUE _VALUE;
    private java.util.Date _VALIDFROM;
    private java.util.Date _VALIDTO;

    public UDFVALUES() {
        super();
    }

    public String getNAME() {
        return this._NAME;
    }

    public void setNAME(final String value) {
        this._NAME = value;
    }

    public String getUDFTYPE() {
        return this._UDFTYPE;
    }

    public void setUDFTYPE(final String value) {
        this._UDFTYPE = value;
    }

    public java.util.Date getVALIDFROM() {
        return this._VALIDFROM;
    }

    /**
     * The Date is stored by reference, not copied, so later changes to the caller's Date show
     * through here. The same holds for setVALIDTO.
     */
    public void setVALIDFROM(final java.util.Date value) {
        this._VALIDFROM = value;
    }

    public java.util.Date getVALIDTO() {
        return this._VALIDTO;
    }

    public void setVALIDTO(final java.util.Date value) {
        this._VALIDTO = value;
    }

    public VALUE getVALUE() {
        return this._VALUE;
    }

    public void setVALUE(final VALUE value) {
        this._VALUE = value;
    }
}
