package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class Address.
 */
@SuppressWarnings("serial")
public class Address implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _cO.
     */
    private java.lang.String _cO;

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

    public Address() {
        // All seven fields start null, and nothing in this class fills them. Every getter may
        // return null until the matching setter runs.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'city'.
     *
     * @return the value of field 'City'.
     */
    public java.lang.String getCity(
    ) {
        // Null when neither a setter call nor unmarshalling supplied a value.
        return this._city;
    }

    /**
     * Returns the value of field 'cO'.
     *
     * @return the value of field 'CO'.
     */
    public java.lang.String getCO(
    ) {
        return this._cO;
    }

    /**
     * Returns the value of field 'countryCode'.
     *
     * @return the value of field 'CountryCode'.
     */
    public java.lang.String getCountryCode(
    ) {
        // Kept separately from countryName. Nothing here keeps the code and the name consistent
        // with each other.
        return this._countryCode;
    }

    /**
     * Returns the value of field 'countryName'.
     *
     * @return the value of field 'CountryName'.
     */
    public java.lang.String getCountryName(
    ) {
        return this._countryName;
    }

    /**
     * Returns the value of field 'street'.
     *
     * @return the value of field 'Street'.
     */
    public java.lang.String getStreet(
    ) {
        return this._street;
    }

    /**
     * Returns the value of field 'streetNo'.
     *
     * @return the value of field 'StreetNo'.
     */
    public java.lang.String getStreetNo(
    ) {
        // Held as text, so a street number such as "12B" or "007" is kept exactly as written.
        return this._streetNo;
    }

    /**
     * Returns the value of field 'zipCode'.
     *
     * @return the value of field 'ZipCode'.
     */
    public java.lang.String getZipCode(
    ) {
        // Held as text, so leading zeros survive. "01234" stays "01234", where a numeric type
        // would turn it into 1234.
        return this._zipCode;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException is turned into false. Other exceptions reach the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Writes this object's fields as XML to the writer. Marshalling also validates, so an
        // invalid Address can fail with ValidationException.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     *
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'city'.
     *
     * @param city the value of field 'city'.
     */
    public void setCity(
            final java.lang.String city) {
        // Stores the value as given. Null and empty strings are accepted, with no trimming or
        // length check.
        this._city = city;
    }

    /**
     * Sets the value of field 'cO'.
     *
     * @param cO the value of field 'cO'.
     */
    public void setCO(
            final java.lang.String cO) {
        this._cO = cO;
    }

    /**
     * Sets the value of field 'countryCode'.
     *
     * @param countryCode the value of field 'countryCode'.
     */
    public void setCountryCode(
            final java.lang.String countryCode) {
        // Accepts any string. No length or format check of the code is made in this class.
        this._countryCode = countryCode;
    }

    /**
     * Sets the value of field 'countryName'.
     *
     * @param countryName the value of field 'countryName'.
     */
    public void setCountryName(
            final java.lang.String countryName) {
        this._countryName = countryName;
    }

    /**
     * Sets the value of field 'street'.
     *
     * @param street the value of field 'street'.
     */
    public void setStreet(
            final java.lang.String street) {
        this._street = street;
    }

    /**
     * Sets the value of field 'streetNo'.
     *
     * @param streetNo the value of field 'streetNo'.
     */
    public void setStreetNo(
            final java.lang.String streetNo) {
        // Accepts any string, including null, which leaves the street number unset.
        this._streetNo = streetNo;
    }

    /**
     * Sets the value of field 'zipCode'.
     *
     * @param zipCode the value of field 'zipCode'.
     */
    public void setZipCode(
            final java.lang.String zipCode) {
        // Accepts any string. Format rules for the zip code, if any, come only from validation,
        // not from this setter.
        this._zipCode = zipCode;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Address
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Address unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Builds a new Address from the reader, setting only the fields whose elements appear in
        // the input. The others stay null.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Address) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Address.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made per call. The constraints it checks are those registered for
        // Address, since this class declares none itself.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
