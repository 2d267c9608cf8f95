package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DeliverySiteAddress.
 */
public class DeliverySiteAddress implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _letter.
     */
    private java.lang.String _letter;

    /**
     * Field _stairs.
     */
    private java.lang.String _stairs;

    /**
     * Field _entrance.
     */
    private java.lang.String _entrance;

    /**
     * Field _apartmentNo.
     */
    private java.lang.String _apartmentNo;

    /**
     * Field _objectNo.
     */
    private java.lang.String _objectNo;

    /**
     * Field _city.
     */
    private java.lang.String _city;

    /**
     * Field _countryCode.
     */
    private java.lang.String _countryCode;

    /**
     * Field _countryName.
     */
    private java.lang.String _countryName;

    /**
     * Field _street.
     */
    private java.lang.String _street;

    /**
     * Field _streetNo.
     */
    private java.lang.String _streetNo;

    /**
     * Field _zipCode.
     */
    private java.lang.String _zipCode;


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySiteAddress() {
        // All eleven fields are plain strings that start as null. No setter checks or trims its
        // input, so null and empty strings are kept exactly as given.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'apartmentNo'.
     *
     * @return the value of field 'ApartmentNo'.
     */
    public java.lang.String getApartmentNo() {
        // Like every getter here, this returns null when the element was absent from the XML or
        // was never set.
        return this._apartmentNo;
    }

    /**
     * Returns the value of field 'city'.
     *
     * @return the value of field 'City'.
     */
    public java.lang.String getCity() {
        return this._city;
    }

    /**
     * Returns the value of field 'countryCode'.
     *
     * @return the value of field 'CountryCode'.
     */
    public java.lang.String getCountryCode() {
        return this._countryCode;
    }

    /**
     * Returns the value of field 'countryName'.
     *
     * @return the value of field 'CountryName'.
     */
    public java.lang.String getCountryName() {
        return this._countryName;
    }

    /**
     * Returns the value of field 'entrance'.
     *
     * @return the value of field 'Entrance'.
     */
    public java.lang.String getEntrance() {
        return this._entrance;
    }

    /**
     * Returns the value of field 'letter'.
     *
     * @return the value of field 'Letter'.
     */
    public java.lang.String getLetter() {
        return this._letter;
    }

    /**
     * Returns the value of field 'objectNo'.
     *
     * @return the value of field 'ObjectNo'.
     */
    public java.lang.String getObjectNo() {
        return this._objectNo;
    }

    /**
     * Returns the value of field 'stairs'.
     *
     * @return the value of field 'Stairs'.
     */
    public java.lang.String getStairs() {
        return this._stairs;
    }

    /**
     * Returns the value of field 'street'.
     *
     * @return the value of field 'Street'.
     */
    public java.lang.String getStreet() {
        return this._street;
    }

    /**
     * Returns the value of field 'streetNo'.
     *
     * @return the value of field 'StreetNo'.
     */
    public java.lang.String getStreetNo() {
        return this._streetNo;
    }

    /**
     * Returns the value of field 'zipCode'.
     *
     * @return the value of field 'ZipCode'.
     */
    public java.lang.String getZipCode() {
        return this._zipCode;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Turns a validation failure into false. The exception and its message about which rule
        // failed are dropped; call validate() directly to get the reason.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'apartmentNo'.
     *
     * @param apartmentNo the value of field 'apartmentNo'.
     */
    public void setApartmentNo(final java.lang.String apartmentNo) {
        // Setters store the reference as given, and passing null clears the field.
        this._apartmentNo = apartmentNo;
    }

    /**
     * Sets the value of field 'city'.
     *
     * @param city the value of field 'city'.
     */
    public void setCity(final java.lang.String city) {
        this._city = city;
    }

    /**
     * Sets the value of field 'countryCode'.
     *
     * @param countryCode the value of field 'countryCode'.
     */
    public void setCountryCode(final java.lang.String countryCode) {
        this._countryCode = countryCode;
    }

    /**
     * Sets the value of field 'countryName'.
     *
     * @param countryName the value of field 'countryName'.
     */
    public void setCountryName(final java.lang.String countryName) {
        this._countryName = countryName;
    }

    /**
     * Sets the value of field 'entrance'.
     *
     * @param entrance the value of field 'entrance'.
     */
    public void setEntrance(final java.lang.String entrance) {
        this._entrance = entrance;
    }

    /**
     * Sets the value of field 'letter'.
     *
     * @param letter the value of field 'letter'.
     */
    public void setLetter(final java.lang.String letter) {
        this._letter = letter;
    }

    /**
     * Sets the value of field 'objectNo'.
     *
     * @param objectNo the value of field 'objectNo'.
     */
    public void setObjectNo(final java.lang.String objectNo) {
        this._objectNo = objectNo;
    }

    /**
     * Sets the value of field 'stairs'.
     *
     * @param stairs the value of field 'stairs'.
     */
    public void setStairs(final java.lang.String stairs) {
        this._stairs = stairs;
    }

    /**
     * Sets the value of field 'street'.
     *
     * @param street the value of field 'street'.
     */
    public void setStreet(final java.lang.String street) {
        this._street = street;
    }

    /**
     * Sets the value of field 'streetNo'.
     *
     * @param streetNo the value of field 'streetNo'.
     */
    public void setStreetNo(final java.lang.String streetNo) {
        this._streetNo = streetNo;
    }

    /**
     * Sets the value of field 'zipCode'.
     *
     * @param zipCode the value of field 'zipCode'.
     */
    public void setZipCode(final java.lang.String zipCode) {
        this._zipCode = zipCode;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call, so no state is kept between calls. The field
        // rules it applies come from the class descriptor, here DeliverySiteAddressDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
