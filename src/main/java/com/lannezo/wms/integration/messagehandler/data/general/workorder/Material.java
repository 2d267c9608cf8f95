package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class Material.
 */
@SuppressWarnings("serial")
public class Material implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _materialCode.
     */
    private java.lang.String _materialCode;

    /**
     * Field _materialQuantity.
     */
    private java.lang.String _materialQuantity;


      //----------------/
     //- Constructors -/
    //----------------/

    public Material() {
        // Both fields start null; a document lacking MaterialCode or MaterialQuantity leaves the
        // matching field null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'materialCode'.
     *
     * @return the value of field 'MaterialCode'.
     */
    public java.lang.String getMaterialCode(
    ) {
        return this._materialCode;
    }

    /**
     * Returns the value of field 'materialQuantity'.
     *
     * @return the value of field 'MaterialQuantity'.
     */
    public java.lang.String getMaterialQuantity(
    ) {
        // The quantity is kept as the text from the XML; callers must parse it and handle
        // non-numeric or padded values such as " 5".
        return this._materialQuantity;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false; other runtime exceptions still propagate.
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
        // Element names and namespace come from MaterialDescriptor.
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
     * Sets the value of field 'materialCode'.
     *
     * @param materialCode the value of field 'materialCode'.
     */
    public void setMaterialCode(
            final java.lang.String materialCode) {
        // No check is made; null clears the value.
        this._materialCode = materialCode;
    }

    /**
     * Sets the value of field 'materialQuantity'.
     *
     * @param materialQuantity the value of field 'materialQuantity'.
     */
    public void setMaterialQuantity(
            final java.lang.String materialQuantity) {
        // No numeric check is made; any string, including an empty one, is stored as given.
        this._materialQuantity = materialQuantity;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.general.workorder.Material
     */
    public static com.lannezo.wms.integration.messagehandler.data.general.workorder.Material unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Malformed XML or a different root element ends in an exception, not a null result.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.Material) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.general.workorder.Material.class, reader);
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
        // A new Validator is made on every call and applies the string validators set in
        // MaterialDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
