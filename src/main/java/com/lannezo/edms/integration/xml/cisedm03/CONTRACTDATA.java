package com.lannezo.edms.integration.xml.cisedm03;

/**
 * The CONTRACTDATA element of a DATA entry: the customer of the contract.
 */
@SuppressWarnings("serial")
public class CONTRACTDATA implements java.io.Serializable {

    /**
     * Null until set. It holds the CUSTOMERNUM text as given, without any check.
     */
    private String _CUSTOMERNUM;

    public CONTRACTDATA() {
        super();
    }

    public String getCUSTOMERNUM() {
        return this._CUSTOMERNUM;
    }

    public void setCUSTOMERNUM(final String value) {
        this._CUSTOMERNUM = value;
    }
}
