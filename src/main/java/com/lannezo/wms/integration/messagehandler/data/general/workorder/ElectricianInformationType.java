/*
 * Serializable bean holding contact details as six independent strings: a name, work and cell
 * phone numbers, a company name, and a separate installer name and phone. No setter checks format
 * or rejects null. Any rules on these values are applied, if at all, only when validate passes the
 * object to Castor's Validator.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

@SuppressWarnings("serial")
public abstract class ElectricianInformationType implements java.io.Serializable {
    private java.lang.String _name;
    private java.lang.String _workPhoneNumber;
    private java.lang.String _cellPhoneNumber;
    private java.lang.String _companyName;
    /**
     * Installer fields are stored apart from _name and _workPhoneNumber; setting one pair does not
     * fill or change the other.
     */
    private java.lang.String _installerName;
    private java.lang.String _installerPhoneNumber;

    public java.lang.String getCellPhoneNumber() {
        return this._cellPhoneNumber;
    }

    public java.lang.String getCompanyName() {
        return this._companyName;
    }

    public java.lang.String getInstallerName() {
        return this._installerName;
    }

    public java.lang.String getInstallerPhoneNumber() {
        return this._installerPhoneNumber;
    }

    public java.lang.String getName() {
        return this._name;
    }

    public java.lang.String getWorkPhoneNumber() {
        return this._workPhoneNumber;
    }

    /**
     * Maps only a ValidationException to false; other exceptions from validation propagate.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setCellPhoneNumber(final java.lang.String cellPhoneNumber) {
        this._cellPhoneNumber = cellPhoneNumber;
    }

    public void setCompanyName(final java.lang.String companyName) {
        this._companyName = companyName;
    }

    public void setInstallerName(final java.lang.String installerName) {
        this._installerName = installerName;
    }

    public void setInstallerPhoneNumber(final java.lang.String installerPhoneNumber) {
        this._installerPhoneNumber = installerPhoneNumber;
    }

    public void setName(final java.lang.String name) {
        this._name = name;
    }

    public void setWorkPhoneNumber(final java.lang.String workPhoneNumber) {
        this._workPhoneNumber = workPhoneNumber;
    }

    /**
     * Uses a new Validator per call, so the method keeps no state between calls.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
