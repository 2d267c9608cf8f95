/*
 * Serializable bean holding a district's id and name as plain strings. validate passes the object
 * to Castor's Validator, and isValid turns a ValidationException into false.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

@SuppressWarnings("serial")
public abstract class DistrictType implements java.io.Serializable {
    private java.lang.String _districtId;
    private java.lang.String _districtName;

    public java.lang.String getDistrictId() {
        return this._districtId;
    }

    public java.lang.String getDistrictName() {
        return this._districtName;
    }

    /**
     * Any exception other than ValidationException still propagates from here.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Stores the value as given; null is accepted.
     */
    public void setDistrictId(final java.lang.String districtId) {
        this._districtId = districtId;
    }

    public void setDistrictName(final java.lang.String districtName) {
        this._districtName = districtName;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
