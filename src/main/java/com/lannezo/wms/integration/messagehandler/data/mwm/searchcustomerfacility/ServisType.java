/*
 * Holds the two values of a servis record, a Coordinates object and a servis number string, as an
 * abstract serializable bean for Castor XML binding. Setters store whatever they receive,
 * including null, and nothing is checked until isValid or validate is called, which hand the whole
 * object to a Castor Validator.
 */
package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

public abstract class ServisType implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Coordinates _coordinates;

    private java.lang.String _servisNumber;

    // ----------------/
    // - Constructors -
    // ----------------/

    public ServisType() {
    } // -----------/
    // - Methods -
    // -----------/

    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Coordinates getCoordinates() {
        return this._coordinates;
    }

    public java.lang.String getServisNumber() {
        return this._servisNumber;
    }

    /**
     * Method isValid
     * 
     * 
     * 
     * @return boolean
     */
    public boolean isValid() {
        // Only a ValidationException is turned into false; any other runtime exception from
        // validate passes to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setCoordinates(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Coordinates coordinates) {
        this._coordinates = coordinates;
    }

    public void setServisNumber(final java.lang.String servisNumber) {
        this._servisNumber = servisNumber;
    }

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException
     *             if object is an invalid instance according to the
     *             schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call, so no validation state is kept between calls.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
