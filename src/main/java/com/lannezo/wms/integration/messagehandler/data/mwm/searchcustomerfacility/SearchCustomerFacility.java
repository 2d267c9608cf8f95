package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Class SearchCustomerFacility.
 */
@SuppressWarnings("serial")
public class SearchCustomerFacility implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _header.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Header _header;

    /**
     * Field _searchData.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchData _searchData;

    /**
     * Field _searchResult.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResult _searchResult;


      //----------------/
     //- Constructors -/
    //----------------/

    public SearchCustomerFacility() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'header'.
     *
     * @return the value of field 'Header'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Header getHeader(
    ) {
        return this._header;
    }

    /**
     * Returns the value of field 'searchData'.
     *
     * @return the value of field 'SearchData'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchData getSearchData(
    ) {
        return this._searchData;
    }

    /**
     * Returns the value of field 'searchResult'.
     *
     * @return the value of field 'SearchResult'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResult getSearchResult(
    ) {
        return this._searchResult;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException turns into false. Any other exception thrown during
            // validation reaches the caller.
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
        // Castor finds SearchCustomerFacilityDescriptor for this class and writes the fields in
        // its order. ValidationException is declared because the object may be validated before it
        // is written.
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
        // This variant sends SAX events to the handler instead of writing text. That is why
        // IOException is also declared.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'header'.
     *
     * @param header the value of field 'header'.
     */
    public void setHeader(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Header header) {
        // The reference is stored as given, with no copy. Null clears the Header, and a null field
        // is left out when marshalling.
        this._header = header;
    }

    /**
     * Sets the value of field 'searchData'.
     *
     * @param searchData the value of field 'searchData'.
     */
    public void setSearchData(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchData searchData) {
        this._searchData = searchData;
    }

    /**
     * Sets the value of field 'searchResult'.
     *
     * @param searchResult the value of field 'searchResult'.
     */
    public void setSearchResult(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResult searchResult) {
        this._searchResult = searchResult;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchCustomerFacility
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchCustomerFacility unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast holds because Unmarshaller is given this class as the target. The root element
        // must be SearchCustomerFacility in the descriptor's namespace.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchCustomerFacility) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchCustomerFacility.class, reader);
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
        // A new Validator is made on each call. It checks this object and the nested Header,
        // SearchData and SearchResult against their descriptors.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
