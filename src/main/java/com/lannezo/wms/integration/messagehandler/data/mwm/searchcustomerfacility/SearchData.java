package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Class SearchData.
 */
@SuppressWarnings("serial")
public class SearchData implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _city.
     */
    private java.lang.String _city;

    /**
     * Field _deliverySiteId.
     */
    private java.lang.String _deliverySiteId;

    /**
     * Field _firstName.
     */
    private java.lang.String _firstName;

    /**
     * Field _lastName.
     */
    private java.lang.String _lastName;

    /**
     * Field _meterId.
     */
    private java.lang.String _meterId;

    /**
     * Field _orgNo.
     */
    private java.lang.String _orgNo;

    /**
     * Field _searchingFor.
     */
    private java.lang.String _searchingFor;

    /**
     * Field _servisNumber.
     */
    private java.lang.String _servisNumber;

    /**
     * Field _street.
     */
    private java.lang.String _street;

    /**
     * Field _streetNo.
     */
    private java.lang.String _streetNo;

    /**
     * Field _technicalNumber.
     */
    private java.lang.String _technicalNumber;

    /**
     * Field _zipCode.
     */
    private java.lang.String _zipCode;


      //----------------/
     //- Constructors -/
    //----------------/

    public SearchData() {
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
        // Null until set or unmarshalled. It stays null when the City element was absent.
        return this._city;
    }

    /**
     * Returns the value of field 'deliverySiteId'.
     *
     * @return the value of field 'DeliverySiteId'.
     */
    public java.lang.String getDeliverySiteId(
    ) {
        return this._deliverySiteId;
    }

    /**
     * Returns the value of field 'firstName'.
     *
     * @return the value of field 'FirstName'.
     */
    public java.lang.String getFirstName(
    ) {
        return this._firstName;
    }

    /**
     * Returns the value of field 'lastName'.
     *
     * @return the value of field 'LastName'.
     */
    public java.lang.String getLastName(
    ) {
        return this._lastName;
    }

    /**
     * Returns the value of field 'meterId'.
     *
     * @return the value of field 'MeterId'.
     */
    public java.lang.String getMeterId(
    ) {
        return this._meterId;
    }

    /**
     * Returns the value of field 'orgNo'.
     *
     * @return the value of field 'OrgNo'.
     */
    public java.lang.String getOrgNo(
    ) {
        return this._orgNo;
    }

    /**
     * Returns the value of field 'searchingFor'.
     *
     * @return the value of field 'SearchingFor'.
     */
    public java.lang.String getSearchingFor(
    ) {
        return this._searchingFor;
    }

    /**
     * Returns the value of field 'servisNumber'.
     *
     * @return the value of field 'ServisNumber'.
     */
    public java.lang.String getServisNumber(
    ) {
        return this._servisNumber;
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
        // A String, so a value such as "12B" is kept exactly as written.
        return this._streetNo;
    }

    /**
     * Returns the value of field 'technicalNumber'.
     *
     * @return the value of field 'TechnicalNumber'.
     */
    public java.lang.String getTechnicalNumber(
    ) {
        return this._technicalNumber;
    }

    /**
     * Returns the value of field 'zipCode'.
     *
     * @return the value of field 'ZipCode'.
     */
    public java.lang.String getZipCode(
    ) {
        // Kept as a String with no numeric conversion, so "00100" stays "00100" instead of
        // becoming 100.
        return this._zipCode;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException maps to false. Other runtime exceptions raised by validation
        // still reach the caller.
        try {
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
        // Castor writes the fields in the order defined by SearchDataDescriptor.
        // ValidationException is declared because the object may be validated before output.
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
        // This variant sends SAX events to the given handler instead of text to a writer.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'city'.
     *
     * @param city the value of field 'city'.
     */
    public void setCity(
            final java.lang.String city) {
        // The value is stored as given. Null is allowed, and a null field is left out when
        // marshalling.
        this._city = city;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     *
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(
            final java.lang.String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    /**
     * Sets the value of field 'firstName'.
     *
     * @param firstName the value of field 'firstName'.
     */
    public void setFirstName(
            final java.lang.String firstName) {
        this._firstName = firstName;
    }

    /**
     * Sets the value of field 'lastName'.
     *
     * @param lastName the value of field 'lastName'.
     */
    public void setLastName(
            final java.lang.String lastName) {
        this._lastName = lastName;
    }

    /**
     * Sets the value of field 'meterId'.
     *
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(
            final java.lang.String meterId) {
        this._meterId = meterId;
    }

    /**
     * Sets the value of field 'orgNo'.
     *
     * @param orgNo the value of field 'orgNo'.
     */
    public void setOrgNo(
            final java.lang.String orgNo) {
        this._orgNo = orgNo;
    }

    /**
     * Sets the value of field 'searchingFor'.
     *
     * @param searchingFor the value of field 'searchingFor'.
     */
    public void setSearchingFor(
            final java.lang.String searchingFor) {
        // Any string is accepted here. Nothing in this class limits SearchingFor to a fixed set of
        // values.
        this._searchingFor = searchingFor;
    }

    /**
     * Sets the value of field 'servisNumber'.
     *
     * @param servisNumber the value of field 'servisNumber'.
     */
    public void setServisNumber(
            final java.lang.String servisNumber) {
        this._servisNumber = servisNumber;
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
        this._streetNo = streetNo;
    }

    /**
     * Sets the value of field 'technicalNumber'.
     *
     * @param technicalNumber the value of field 'technicalNumber'.
     */
    public void setTechnicalNumber(
            final java.lang.String technicalNumber) {
        this._technicalNumber = technicalNumber;
    }

    /**
     * Sets the value of field 'zipCode'.
     *
     * @param zipCode the value of field 'zipCode'.
     */
    public void setZipCode(
            final java.lang.String zipCode) {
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchData
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchData unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // SearchData can be a document root because its descriptor marks it as an element
        // definition. The root must be named SearchData in that namespace.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchData) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchData.class, reader);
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
        // A new Validator per call checks each field against the validators set up in
        // SearchDataDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
