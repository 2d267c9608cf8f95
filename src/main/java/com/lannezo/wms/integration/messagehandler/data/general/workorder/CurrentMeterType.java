package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class CurrentMeterType.
 */
@SuppressWarnings("serial")
public abstract class CurrentMeterType extends com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _newReadingConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration _newReadingConfiguration;

    /**
     * Field _newMeterConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeterConfiguration _newMeterConfiguration;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentMeterType() {
        // The class is abstract, so only subclasses are instantiated. Both configuration fields
        // start as null until set directly or filled in by unmarshalling.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'newMeterConfiguration'.
     *
     * @return the value of field 'NewMeterConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeterConfiguration getNewMeterConfiguration(
    ) {
        // Returns null when no NewMeterConfiguration has been set. The stored reference is
        // returned as is.
        return this._newMeterConfiguration;
    }

    /**
     * Returns the value of field 'newReadingConfiguration'.
     *
     * @return the value of field 'NewReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration getNewReadingConfiguration(
    ) {
        // Returns null when no NewReadingConfiguration has been set. Callers must handle the
        // absent case.
        return this._newReadingConfiguration;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false. Any other exception thrown while
        // validating still reaches the caller.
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
        // Marshaller works from this object's runtime class, which is always a concrete subclass.
        // Both configuration fields are written as that subclass's descriptor defines them.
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
     * Sets the value of field 'newMeterConfiguration'.
     *
     * @param newMeterConfiguration the value of field 'newMeterConfiguration'.
     */
    public void setNewMeterConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeterConfiguration newMeterConfiguration) {
        // Stores the reference without copying it, so later changes made through the caller's
        // object show up here. Passing null clears the field.
        this._newMeterConfiguration = newMeterConfiguration;
    }

    /**
     * Sets the value of field 'newReadingConfiguration'.
     *
     * @param newReadingConfiguration the value of field 'newReadingConfiguration'.
     */
    public void setNewReadingConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration newReadingConfiguration) {
        this._newReadingConfiguration = newReadingConfiguration;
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
        // A new Validator is made on each call, so no validation state is shared between calls or
        // threads.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
