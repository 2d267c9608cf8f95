package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class CurrentReadingConfiguration.
 */
@SuppressWarnings("serial")
public class CurrentReadingConfiguration implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _measureMethod.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.MeasureMethodType _measureMethod;

    /**
     * Field _readingInterval.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingIntervalType _readingInterval;

    /**
     * Field _readingMethod.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingMethodType _readingMethod;

    /**
     * Field _settlementMethod.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.SettlementMethodType _settlementMethod;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentReadingConfiguration() {
        // All four fields start as null and stay null until a setter or unmarshalling assigns
        // them. Each getter returns null for any element the input did not contain.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'measureMethod'.
     *
     * @return the value of field 'MeasureMethod'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.MeasureMethodType getMeasureMethod(
    ) {
        return this._measureMethod;
    }

    /**
     * Returns the value of field 'readingInterval'.
     *
     * @return the value of field 'ReadingInterval'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingIntervalType getReadingInterval(
    ) {
        return this._readingInterval;
    }

    /**
     * Returns the value of field 'readingMethod'.
     *
     * @return the value of field 'ReadingMethod'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingMethodType getReadingMethod(
    ) {
        return this._readingMethod;
    }

    /**
     * Returns the value of field 'settlementMethod'.
     *
     * @return the value of field 'SettlementMethod'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.SettlementMethodType getSettlementMethod(
    ) {
        return this._settlementMethod;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false. Any other runtime exception thrown during
        // validation still reaches the caller.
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
        // ValidationException is declared because the marshaller can check the object before
        // writing. This method neither flushes nor closes out, so that stays with the caller.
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
        // Same output as the Writer form, delivered as SAX events. The handler sees the child
        // elements in the descriptor's sequence order.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'measureMethod'.
     *
     * @param measureMethod the value of field 'measureMethod'.
     */
    public void setMeasureMethod(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.MeasureMethodType measureMethod) {
        // Passing null clears the field, and a null field is left out when marshalling. The other
        // three setters follow the same rule.
        this._measureMethod = measureMethod;
    }

    /**
     * Sets the value of field 'readingInterval'.
     *
     * @param readingInterval the value of field 'readingInterval'.
     */
    public void setReadingInterval(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingIntervalType readingInterval) {
        this._readingInterval = readingInterval;
    }

    /**
     * Sets the value of field 'readingMethod'.
     *
     * @param readingMethod the value of field 'readingMethod'.
     */
    public void setReadingMethod(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingMethodType readingMethod) {
        this._readingMethod = readingMethod;
    }

    /**
     * Sets the value of field 'settlementMethod'.
     *
     * @param settlementMethod the value of field 'settlementMethod'.
     */
    public void setSettlementMethod(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.SettlementMethodType settlementMethod) {
        this._settlementMethod = settlementMethod;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentReadingConfiguration
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentReadingConfiguration unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The input is mapped through this class's descriptor, so its root must be a
        // CurrentReadingConfiguration element in that descriptor's namespace. Malformed XML
        // surfaces as MarshalException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentReadingConfiguration) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentReadingConfiguration.class, reader);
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
        // A new Validator is built on every call. The checks come from the class descriptor for
        // this type, so changes to the rules belong in CurrentReadingConfigurationDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
