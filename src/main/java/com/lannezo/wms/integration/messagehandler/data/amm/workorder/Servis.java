package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class Servis.
 */
public class Servis implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _servisNumber.
     */
    private java.lang.String _servisNumber;

    /**
     * Field _coordinates.
     */
    private Coordinates _coordinates;


      //----------------/
     //- Constructors -/
    //----------------/

    public Servis() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'coordinates'.
     *
     * @return the value of field 'Coordinates'.
     */
    public Coordinates getCoordinates() {
        return this._coordinates;
    }

    /**
     * Returns the value of field 'servisNumber'.
     *
     * @return the value of field 'ServisNumber'.
     */
    public java.lang.String getServisNumber() {
        return this._servisNumber;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // The reason for a failure is lost here, because any ValidationException becomes false.
        // Call validate() directly to get the message.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'coordinates'.
     *
     * @param coordinates the value of field 'coordinates'.
     */
    public void setCoordinates(final Coordinates coordinates) {
        this._coordinates = coordinates;
    }

    /**
     * Sets the value of field 'servisNumber'.
     *
     * @param servisNumber the value of field 'servisNumber'.
     */
    public void setServisNumber(final java.lang.String servisNumber) {
        this._servisNumber = servisNumber;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call. It checks this object against the field
        // validators that ServisDescriptor registers.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
