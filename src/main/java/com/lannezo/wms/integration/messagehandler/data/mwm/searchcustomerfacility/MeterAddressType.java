package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Address of the meter 
**/
@SuppressWarnings("serial")
public abstract class MeterAddressType 
implements java.io.Serializable
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Street name
     */
    private java.lang.String _street;

    /**
     * Street number
     */
    private java.lang.String _streetNo;

    /**
     * Letter on street number if any.
     */
    private java.lang.String _letter;

    /**
     * Stairs if any
     */
    private java.lang.String _stairs;

    /**
     * Entrance if any
     */
    private java.lang.String _entrance;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterAddressType() {
        // All address parts start null; the optional ones such as letter, stairs and entrance may
        // stay null.
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.MeterAddressType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'entrance'. The field 'entrance'
     * has the following description: Entrance if any
     * 
     * @return the value of field 'Entrance'.
     */
    public java.lang.String getEntrance()
    {
        return this._entrance;
    } //-- java.lang.String getEntrance() 

    /**
     * Returns the value of field 'letter'. The field 'letter' has
     * the following description: Letter on street number if any.
     * 
     * @return the value of field 'Letter'.
     */
    public java.lang.String getLetter()
    {
        return this._letter;
    } //-- java.lang.String getLetter() 

    /**
     * Returns the value of field 'stairs'. The field 'stairs' has
     * the following description: Stairs if any
     * 
     * @return the value of field 'Stairs'.
     */
    public java.lang.String getStairs()
    {
        return this._stairs;
    } //-- java.lang.String getStairs() 

    /**
     * Returns the value of field 'street'. The field 'street' has
     * the following description: Street name
     * 
     * @return the value of field 'Street'.
     */
    public java.lang.String getStreet()
    {
        // Street number, letter, stairs and entrance are held apart, so building a full address
        // line is left to the caller.
        return this._street;
    } //-- java.lang.String getStreet() 

    /**
     * Returns the value of field 'streetNo'. The field 'streetNo'
     * has the following description: Street number
     * 
     * @return the value of field 'StreetNo'.
     */
    public java.lang.String getStreetNo()
    {
        return this._streetNo;
    } //-- java.lang.String getStreetNo() 

    /**
     * @return true if this object is schema valid according to the
     * schema by which it was unmarshalled.
     */
    public boolean isValid()
    {
        // Any schema violation yields false with the reason discarded; use validate to get the
        // exception.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'entrance'. The field 'entrance' has
     * the following description: Entrance if any
     * 
     * @param entrance the value of field 'entrance'.
     */
    public void setEntrance(java.lang.String entrance)
    {
        this._entrance = entrance;
    } //-- void setEntrance(java.lang.String) 

    /**
     * Sets the value of field 'letter'. The field 'letter' has the
     * following description: Letter on street number if any.
     * 
     * @param letter the value of field 'letter'.
     */
    public void setLetter(java.lang.String letter)
    {
        this._letter = letter;
    } //-- void setLetter(java.lang.String) 

    /**
     * Sets the value of field 'stairs'. The field 'stairs' has the
     * following description: Stairs if any
     * 
     * @param stairs the value of field 'stairs'.
     */
    public void setStairs(java.lang.String stairs)
    {
        this._stairs = stairs;
    } //-- void setStairs(java.lang.String) 

    /**
     * Sets the value of field 'street'. The field 'street' has the
     * following description: Street name
     * 
     * @param street the value of field 'street'.
     */
    public void setStreet(java.lang.String street)
    {
        this._street = street;
    } //-- void setStreet(java.lang.String) 

    /**
     * Sets the value of field 'streetNo'. The field 'streetNo' has
     * the following description: Street number
     * 
     * @param streetNo the value of field 'streetNo'.
     */
    public void setStreetNo(java.lang.String streetNo)
    {
        this._streetNo = streetNo;
    } //-- void setStreetNo(java.lang.String) 

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema.
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // Checks against the rules in the class descriptor; a new Validator is made per call.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
