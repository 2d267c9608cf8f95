package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class Coordinates.
 */
public class Coordinates implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _xCoordinate.
     */
    private java.lang.String _xCoordinate;

    /**
     * Field _yCoordinate.
     */
    private java.lang.String _yCoordinate;


      //----------------/
     //- Constructors -/
    //----------------/

    public Coordinates() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'xCoordinate'.
     *
     * @return the value of field 'XCoordinate'.
     */
    public java.lang.String getXCoordinate() {
        // Coordinates are held as strings. No numeric parsing or range check is done here, and
        // null means the value is unset.
        return this._xCoordinate;
    }

    /**
     * Returns the value of field 'yCoordinate'.
     *
     * @return the value of field 'YCoordinate'.
     */
    public java.lang.String getYCoordinate() {
        return this._yCoordinate;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Any validation failure becomes false, and the exception and its message are dropped.
        // Call validate() to learn why an object is invalid.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'xCoordinate'.
     *
     * @param xCoordinate the value of field 'xCoordinate'.
     */
    public void setXCoordinate(final java.lang.String xCoordinate) {
        // Any string is accepted, including null and an empty string; checks happen only in
        // validate().
        this._xCoordinate = xCoordinate;
    }

    /**
     * Sets the value of field 'yCoordinate'.
     *
     * @param yCoordinate the value of field 'yCoordinate'.
     */
    public void setYCoordinate(final java.lang.String yCoordinate) {
        this._yCoordinate = yCoordinate;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on every call, and its ValidationException reaches the caller
        // unchanged.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
