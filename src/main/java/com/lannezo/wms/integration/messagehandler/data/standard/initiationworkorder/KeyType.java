package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class KeyType.
 */
@SuppressWarnings("serial")
public abstract class KeyType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _keyId.
     */
    private java.lang.String _keyId;


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyType() {
        // KeyType is abstract, so it has no unmarshal method. Instances come only from concrete
        // subclasses, which inherit keyId and these marshal and validate helpers.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'keyId'.
     *
     * @return the value of field 'KeyId'.
     */
    public java.lang.String getKeyId(
    ) {
        return this._keyId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Any ValidationException is swallowed here, so the caller sees only false and not the
        // reason. Call validate() directly when the cause is needed.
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
        // Castor validates by default before writing, so an invalid instance throws
        // ValidationException instead of being marshalled.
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
     * Sets the value of field 'keyId'.
     *
     * @param keyId the value of field 'keyId'.
     */
    public void setKeyId(
            final java.lang.String keyId) {
        this._keyId = keyId;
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
        // A new Validator is used on each call. It checks this object through its class
        // descriptor, including the whitespace rule on KeyId.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
