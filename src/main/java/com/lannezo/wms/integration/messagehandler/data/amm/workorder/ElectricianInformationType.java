/*
 * Carries the contact details of an electrician and of an installer as six independent optional
 * strings. Setters store whatever they are given, including null, with no format checks. Checking
 * is left to validate, which passes the object to Castor's Validator, and isValid reports that
 * outcome as a boolean.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Contact information of the electrician related to a work order.
 */
public abstract class ElectricianInformationType implements java.io.Serializable {
    private java.lang.String _name;

    private java.lang.String _workPhoneNumber;

    private java.lang.String _cellPhoneNumber;

    private java.lang.String _companyName;

    /**
     * The installer fields are separate from the electrician's name and phone fields; nothing here
     * copies or compares one set with the other.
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
     * Returns false only when validate throws ValidationException; no other exception type is
     * caught.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setCellPhoneNumber(final java.lang.String cellPhoneNumber) {
        this._cellPhoneNumber= cellPhoneNumber;
    }

    public void setCompanyName(final java.lang.String companyName) {
        this._companyName= companyName;
    }

    public void setInstallerName(final java.lang.String installerName) {
        this._installerName= installerName;
    }

    public void setInstallerPhoneNumber(final java.lang.String installerPhoneNumber) {
        this._installerPhoneNumber= installerPhoneNumber;
    }

    public void setName(final java.lang.String name) {
        this._name= name;
    }

    public void setWorkPhoneNumber(final java.lang.String workPhoneNumber) {
        this._workPhoneNumber= workPhoneNumber;
    }

    /**
     * Builds a new Castor Validator for each call, so no validator state carries over between
     * calls.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator= new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
