package com.lannezo.edms.integration.xml.companyexport;

/**
 * Root element Companies: the exported actors per market.
 */
@SuppressWarnings("serial")
public class Companies implements java.io.Serializable {

    private Header _header;
    private java.util.Date _generatedAt;
    /**
     * Raw list of Market in insertion order. addMarket stores nulls and duplicates as given.
     */
    private java.util.ArrayList _marketList;

    public Companies() {
        super();
        // Created here so getMarket returns an empty array, never null, when no market was added.
        _marketList = new java.util.ArrayList();
    }

    public java.util.Date getGeneratedAt() {
        return this._generatedAt;
    }

    public void setGeneratedAt(final java.util.Date generatedAt) {
        this._generatedAt = generatedAt;
    }

    public Header getHeader() {
        return this._header;
    }

    public void setHeader(final Header header) {
        this._header = header;
    }

    public void addMarket(final Market vMarket) {
        _marketList.add(vMarket);
    }

    public Market[] getMarket() {
        // A new array on every call; changing it does not change the list.
        return (Market[]) _marketList.toArray(new Market[_marketList.size()]);
    }

    /**
     * Any validation failure gives false and its reason is dropped. Call validate() to see the
     * message.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static Companies unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast relies on Castor binding the document root to Companies.
        return (Companies) org.exolab.castor.xml.Unmarshaller.unmarshal(Companies.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made per call, so no state is shared between validations.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
