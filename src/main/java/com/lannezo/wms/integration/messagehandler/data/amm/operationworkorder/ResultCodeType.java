/*
 * Holds a result code and its description as strings for Castor XML binding, with plain getters
 * and setters; neither field has a presence flag, so null stands for unset.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

public abstract class ResultCodeType implements java.io.Serializable {

    public java.lang.String getResultCode() {
        return this._resultCode;
    }
    public java.lang.String getResultCodeDesc() {
        return this._resultCodeDesc;
    }
    /**
     * Runs validate and reports false instead of throwing when it fails.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }
    public void setResultCode(
            final java.lang.String resultCode) {
        this._resultCode = resultCode;
    }
    public void setResultCodeDesc(
            final java.lang.String resultCodeDesc) {
        this._resultCodeDesc = resultCodeDesc;
    }
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
    private java.lang.String _resultCode;
    private java.lang.String _resultCodeDesc;
}
