package com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement;

/**
 * Class Acknowledgement.
 */
@SuppressWarnings("serial")
public class Acknowledgement implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _header.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Header _header;

    /**
     * Field _data.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data _data;


      //----------------/
     //- Constructors -/
    //----------------/

    public Acknowledgement() {
        // Header and Data stay null until set through the setters or by unmarshal.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'data'.
     *
     * @return the value of field 'Data'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data getData(
    ) {
        return this._data;
    }

    /**
     * Returns the value of field 'header'.
     *
     * @return the value of field 'Header'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Header getHeader(
    ) {
        return this._header;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException becomes false. Any other exception from validate propagates to
        // the caller.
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
        // Element names and the namespace come from AcknowledgementDescriptor, not from this
        // class. Changes to the XML shape belong there.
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
        // Same mapping as the Writer version, but it emits SAX events into the handler instead of
        // text.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'data'.
     *
     * @param data the value of field 'data'.
     */
    public void setData(
            final com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data data) {
        // No check is made. Passing null clears the field.
        this._data = data;
    }

    /**
     * Sets the value of field 'header'.
     *
     * @param header the value of field 'header'.
     */
    public void setHeader(
            final com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Header header) {
        // No check is made. Passing null clears the field.
        this._header = header;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Acknowledgement
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Acknowledgement unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast relies on Castor building an instance of the class passed in. Read errors
        // surface as MarshalException or ValidationException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Acknowledgement) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Acknowledgement.class, reader);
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
        // A fresh Validator is created on each call. It applies the field validators registered in
        // AcknowledgementDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
