package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CoordinateType.
 */
public abstract class CoordinateType implements java.io.Serializable
{

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    /**
     * Coordinate type identifier
     */
    private java.lang.String _coordinateType;

    /**
     * X coordinate
     */
    private java.lang.String _XCoordinate;

    /**
     * Y coordinate
     */
    private java.lang.String _YCoordinate;


      //----------------/
     //- Constructors -/
    //----------------/

    public CoordinateType() {
        // Abstract, so this runs only as part of building a concrete subclass such as Coordinates.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'coordinateType'. The field
     * 'coordinateType' has the following description: Coordinate
     * type identifier
     * 
     * @return the value of field 'CoordinateType'.
     */
    public java.lang.String getCoordinateType()
    {
        return this._coordinateType;
    } //-- java.lang.String getCoordinateType() 

    /**
     * Returns the value of field 'XCoordinate'. The field
     * 'XCoordinate' has the following description: X coordinate
     * 
     * @return the value of field 'XCoordinate'.
     */
    public java.lang.String getXCoordinate()
    {
        // Coordinates are kept as text exactly as received, so no numeric parsing, range check or
        // rounding happens in this class.
        return this._XCoordinate;
    } //-- java.lang.String getXCoordinate() 

    /**
     * Returns the value of field 'YCoordinate'. The field
     * 'YCoordinate' has the following description: Y coordinate
     * 
     * @return the value of field 'YCoordinate'.
     */
    public java.lang.String getYCoordinate()
    {
        return this._YCoordinate;
    } //-- java.lang.String getYCoordinate() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // A false result means only that the schema check threw; the exception and its message
            // are dropped.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'coordinateType'. The field
     * 'coordinateType' has the following description: Coordinate
     * type identifier
     * 
     * @param coordinateType the value of field 'coordinateType'.
     */
    public void setCoordinateType(java.lang.String coordinateType)
    {
        this._coordinateType = coordinateType;
    } //-- void setCoordinateType(java.lang.String) 

    /**
     * Sets the value of field 'XCoordinate'. The field
     * 'XCoordinate' has the following description: X coordinate
     * 
     * @param XCoordinate the value of field 'XCoordinate'.
     */
    public void setXCoordinate(java.lang.String XCoordinate)
    {
        // Empty strings and null are both stored unchanged; a numeric value has to be parsed by
        // the caller.
        this._XCoordinate = XCoordinate;
    } //-- void setXCoordinate(java.lang.String) 

    /**
     * Sets the value of field 'YCoordinate'. The field
     * 'YCoordinate' has the following description: Y coordinate
     * 
     * @param YCoordinate the value of field 'YCoordinate'.
     */
    public void setYCoordinate(java.lang.String YCoordinate)
    {
        this._YCoordinate = YCoordinate;
    } //-- void setYCoordinate(java.lang.String) 

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The Validator looks up the descriptor for the runtime class, so the rules applied are
        // those of the concrete subclass.
        validator.validate(this);
    } //-- void validate() 

}
