/*
 * Stores one string, the key number, with no checks in its setter. Checking is left to validate,
 * which passes the object to a new Castor Validator, and isValid reports the outcome as a boolean.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Information about one key related to a work order.
 */
public abstract class KeyType implements java.io.Serializable {
    private java.lang.String _keyNumber;

    public java.lang.String getKeyNumber() {
        return this._keyNumber;
    }

    /**
     * Any ValidationException from validate becomes false; other exceptions propagate.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setKeyNumber(final java.lang.String keyNumber) {
        this._keyNumber= keyNumber;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator= new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
