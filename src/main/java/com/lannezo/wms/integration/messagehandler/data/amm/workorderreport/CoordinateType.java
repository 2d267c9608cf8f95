/*
 * Abstract holder for an X and a Y coordinate kept as unparsed strings, with Castor-based
 * validation of the whole object. Instances exist only through subclasses, and isValid is a
 * boolean wrapper around validate.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

public abstract class CoordinateType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _XCoordinate;

    private java.lang.String _YCoordinate;


      //----------------/
     //- Constructors -/
    //----------------/

    public CoordinateType() {
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CoordinateType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getXCoordinate
     * @return getXCoordinate
     */
    public java.lang.String getXCoordinate() 
    {
        return this._XCoordinate;
    } //-- java.lang.String getXCoordinate() 

    /**
     * Method getYCoordinate
     * @return getYCoordinate
     */
    public java.lang.String getYCoordinate() 
    {
        return this._YCoordinate;
    } //-- java.lang.String getYCoordinate() 

    /**
     * Method isValid
     */
    public boolean isValid() 
    {
        try {
            // Only ValidationException is turned into false; any other exception thrown by
            // validate propagates to the caller.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method setXCoordinate
     * @param XCoordinate
     */
    public void setXCoordinate(java.lang.String XCoordinate) 
    {
        // Stores the value as given, null included; no numeric parsing or range check happens
        // here.
        this._XCoordinate = XCoordinate;
    } //-- void setXCoordinate(java.lang.String) 

    /**
     * Method setYCoordinate
     * @param YCoordinate
     */
    public void setYCoordinate(java.lang.String YCoordinate) 
    {
        this._YCoordinate = YCoordinate;
    } //-- void setYCoordinate(java.lang.String) 

    /**
     * Method validate
     */
    public void validate() 
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is built on every call, so nothing is kept between validations; any
        // failure surfaces as ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
