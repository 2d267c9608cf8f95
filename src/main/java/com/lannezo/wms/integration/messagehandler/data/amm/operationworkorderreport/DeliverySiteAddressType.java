package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class DeliverySiteAddressType.
 */
public abstract class DeliverySiteAddressType extends AddressType implements java.io.Serializable
{

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * The letter of the deliverysite address
     */
    private java.lang.String _letter;

    /**
     * The stairs of the deliverysite address
     */
    private java.lang.String _stairs;

    /**
     * The entrance of the deliverysite address
     */
    private java.lang.String _entrance;

    /**
     * The apartment number of the deliverysite address
     */
    private java.lang.String _apartmentNo;

    /**
     * The object number of the deliverysite address
     */
    private java.lang.String _objectNo;


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySiteAddressType() {
        // Runs the AddressType constructor first, so the inherited address fields start out the
        // same way they do in AddressType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'apartmentNo'. The field
     * 'apartmentNo' has the following description: The apartment
     * number of the deliverysite address
     * 
     * @return the value of field 'ApartmentNo'.
     */
    public java.lang.String getApartmentNo()
    {
        // Kept as text, so an apartment number with letters or leading zeros stays exactly as
        // received.
        return this._apartmentNo;
    } //-- java.lang.String getApartmentNo() 

    /**
     * Returns the value of field 'entrance'. The field 'entrance'
     * has the following description: The entrance of the
     * deliverysite address
     * 
     * @return the value of field 'Entrance'.
     */
    public java.lang.String getEntrance()
    {
        return this._entrance;
    } //-- java.lang.String getEntrance() 

    /**
     * Returns the value of field 'letter'. The field 'letter' has
     * the following description: The letter of the deliverysite
     * address
     * 
     * @return the value of field 'Letter'.
     */
    public java.lang.String getLetter()
    {
        return this._letter;
    } //-- java.lang.String getLetter() 

    /**
     * Returns the value of field 'objectNo'. The field 'objectNo'
     * has the following description: The object number of the
     * deliverysite address
     * 
     * @return the value of field 'ObjectNo'.
     */
    public java.lang.String getObjectNo()
    {
        // Null when the message has no object number; no default is filled in.
        return this._objectNo;
    } //-- java.lang.String getObjectNo() 

    /**
     * Returns the value of field 'stairs'. The field 'stairs' has
     * the following description: The stairs of the deliverysite
     * address
     * 
     * @return the value of field 'Stairs'.
     */
    public java.lang.String getStairs()
    {
        return this._stairs;
    } //-- java.lang.String getStairs() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    @Override
    public boolean isValid()
    {
        // This override runs validate() below, which checks the whole object, so both the
        // inherited AddressType fields and the fields added here are covered.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Any schema violation, whether in an inherited or an added field, gives the same
            // false result.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'apartmentNo'. The field
     * 'apartmentNo' has the following description: The apartment
     * number of the deliverysite address
     * 
     * @param apartmentNo the value of field 'apartmentNo'.
     */
    public void setApartmentNo(java.lang.String apartmentNo)
    {
        // Stored unchanged, with no trimming or length check until validate() runs.
        this._apartmentNo = apartmentNo;
    } //-- void setApartmentNo(java.lang.String) 

    /**
     * Sets the value of field 'entrance'. The field 'entrance' has
     * the following description: The entrance of the deliverysite
     * address
     * 
     * @param entrance the value of field 'entrance'.
     */
    public void setEntrance(java.lang.String entrance)
    {
        this._entrance = entrance;
    } //-- void setEntrance(java.lang.String) 

    /**
     * Sets the value of field 'letter'. The field 'letter' has the
     * following description: The letter of the deliverysite
     * address
     * 
     * @param letter the value of field 'letter'.
     */
    public void setLetter(java.lang.String letter)
    {
        this._letter = letter;
    } //-- void setLetter(java.lang.String) 

    /**
     * Sets the value of field 'objectNo'. The field 'objectNo' has
     * the following description: The object number of the
     * deliverysite address
     * 
     * @param objectNo the value of field 'objectNo'.
     */
    public void setObjectNo(java.lang.String objectNo)
    {
        this._objectNo = objectNo;
    } //-- void setObjectNo(java.lang.String) 

    /**
     * Sets the value of field 'stairs'. The field 'stairs' has the
     * following description: The stairs of the deliverysite
     * address
     * 
     * @param stairs the value of field 'stairs'.
     */
    public void setStairs(java.lang.String stairs)
    {
        // Null or empty text is stored as given.
        this._stairs = stairs;
    } //-- void setStairs(java.lang.String) 

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    @Override
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // The override keeps the same single-validator pattern as AddressType, but it passes this
        // object, whose runtime class decides which descriptor is used.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The rules applied are those of the concrete delivery site address class, which includes
        // the inherited address fields.
        validator.validate(this);
    } //-- void validate() 

}
