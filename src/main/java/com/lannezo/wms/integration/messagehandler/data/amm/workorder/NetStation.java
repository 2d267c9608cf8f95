package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class NetStation.
 */
public class NetStation implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _netStationId.
     */
    private java.lang.String _netStationId;

    /**
     * Field _coordinates.
     */
    private Coordinates _coordinates;


      //----------------/
     //- Constructors -/
    //----------------/

    public NetStation() {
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
        // Returns the held Coordinates object itself. Changes made through it change this
        // NetStation.
        return this._coordinates;
    }

    /**
     * Returns the value of field 'netStationId'.
     *
     * @return the value of field 'NetStationId'.
     */
    public java.lang.String getNetStationId() {
        return this._netStationId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Any ValidationException becomes false, and its message is not kept.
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
        // Stores the given object as is. Null removes the coordinates.
        this._coordinates = coordinates;
    }

    /**
     * Sets the value of field 'netStationId'.
     *
     * @param netStationId the value of field 'netStationId'.
     */
    public void setNetStationId(final java.lang.String netStationId) {
        this._netStationId = netStationId;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // Checks this object against the rules registered in NetStationDescriptor, throwing
        // ValidationException when they fail.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
