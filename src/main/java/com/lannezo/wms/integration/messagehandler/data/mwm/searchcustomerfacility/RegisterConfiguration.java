package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Class RegisterConfiguration.
 */
@SuppressWarnings("serial")
public class RegisterConfiguration implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _estimatedConsumption.
     */
    private java.lang.Double _estimatedConsumption;


      //----------------/
     //- Constructors -/
    //----------------/

    public RegisterConfiguration() {
        // Starts with no EstimatedConsumption set.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'estimatedConsumption'.
     *
     * @return the value of field 'EstimatedConsumption'.
     */
    public java.lang.Double getEstimatedConsumption(
    ) {
        // A Double wrapper, so null means the value is not set. A caller unboxing it to double
        // must check for null first, or a NullPointerException follows.
        return this._estimatedConsumption;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Turns any validation failure into false and drops the exception's detail. Call
        // validate() directly to learn which rule failed.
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
        // Writes this object as XML to out. Per the declared exceptions, an instance that breaks
        // the schema rules is reported with ValidationException.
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
     * Sets the value of field 'estimatedConsumption'.
     *
     * @param estimatedConsumption the value of field 'estimatedConsumption'.
     */
    public void setEstimatedConsumption(
            final java.lang.Double estimatedConsumption) {
        // Passing null clears the value, so it reads back as not set.
        this._estimatedConsumption = estimatedConsumption;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast holds because RegisterConfiguration.class is passed as the target type. Bad
        // input raises MarshalException or ValidationException instead of returning.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration.class, reader);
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
        // A new Validator per call checks this object against its class descriptor's rules. It
        // throws on the first rule broken.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
