package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class ActorType.
 */
@SuppressWarnings("serial")
public class ActorType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _edielId.
     */
    private java.lang.String _edielId;


      //----------------/
     //- Constructors -/
    //----------------/

    public ActorType() {
        // No field is initialised, so edielId stays null until it is set or read from XML.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'edielId'.
     *
     * @return the value of field 'EdielId'.
     */
    public java.lang.String getEdielId(
    ) {
        // Returns null when no EdielId element was read and the setter was never called.
        return this._edielId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // A ValidationException means false. Other exceptions from validation still propagate.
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
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Builds a new ActorType from the reader. Input that does not match surfaces as
        // MarshalException or ValidationException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType.class, reader);
    }

    /**
     * Sets the value of field 'edielId'.
     *
     * @param edielId the value of field 'edielId'.
     */
    public void setEdielId(
            final java.lang.String edielId) {
        // Stores the reference as given. Null and empty strings are accepted here, with no
        // trimming or format check.
        this._edielId = edielId;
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
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The checks come from the descriptor registered for ActorType, not from code in this
        // class.
        validator.validate(this);
    }

}
