package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class RegisterConfigurationType.
 */
@SuppressWarnings("serial")
public abstract class RegisterConfigurationType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _measurandId.
     */
    private java.lang.String _measurandId;


      //----------------/
     //- Constructors -/
    //----------------/

    public RegisterConfigurationType() {
        // The class is abstract, so this runs only from a subclass constructor; measurandId starts
        // as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'measurandId'.
     *
     * @return the value of field 'MeasurandId'.
     */
    public java.lang.String getMeasurandId(
    ) {
        // Null until it is set or read from a MeasurandId element.
        return this._measurandId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only a ValidationException becomes false; other failures from validate propagate to
            // the caller.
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
     * Sets the value of field 'measurandId'.
     *
     * @param measurandId the value of field 'measurandId'.
     */
    public void setMeasurandId(
            final java.lang.String measurandId) {
        // Null is stored as given and is not checked here.
        this._measurandId = measurandId;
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
        // Validation is done on this object. A new Validator per call keeps calls independent.
        validator.validate(this);
    }

}
