package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class CurrentInstallationConfiguration.
 */
@SuppressWarnings("serial")
public class CurrentInstallationConfiguration implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _fuse.
     */
    private java.lang.String _fuse;

    /**
     * Field _phaseNo.
     */
    private java.lang.String _phaseNo;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentInstallationConfiguration() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'fuse'.
     *
     * @return the value of field 'Fuse'.
     */
    public java.lang.String getFuse(
    ) {
        // Null until it is set or unmarshalled. There is no default value.
        return this._fuse;
    }

    /**
     * Returns the value of field 'phaseNo'.
     *
     * @return the value of field 'PhaseNo'.
     */
    public java.lang.String getPhaseNo(
    ) {
        // Kept as text, not a number, so values are not range-checked here.
        return this._phaseNo;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Every ValidationException becomes a plain false and its message is dropped. Call
            // validate() directly to see which rule failed.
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
        // The declared ValidationException means an invalid instance can fail here instead of
        // producing output.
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
     * Sets the value of field 'fuse'.
     *
     * @param fuse the value of field 'fuse'.
     */
    public void setFuse(
            final java.lang.String fuse) {
        // Stored as given, null included. Whitespace rules apply only when the descriptor's
        // validator runs.
        this._fuse = fuse;
    }

    /**
     * Sets the value of field 'phaseNo'.
     *
     * @param phaseNo the value of field 'phaseNo'.
     */
    public void setPhaseNo(
            final java.lang.String phaseNo) {
        this._phaseNo = phaseNo;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentInstallationConfiguration
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentInstallationConfiguration unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The class argument selects CurrentInstallationConfiguration as the result type, which is
        // what the cast expects.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentInstallationConfiguration) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentInstallationConfiguration.class, reader);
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
        // A new Validator is created on every call, so nothing is shared between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
