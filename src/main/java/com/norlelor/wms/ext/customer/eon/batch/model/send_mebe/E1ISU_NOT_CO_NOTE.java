package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Class E1ISU_NOT_CO_NOTE.
 */
public class E1ISU_NOT_CO_NOTE implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CO_NOTESEGMENTType _SEGMENT;

    /**
     * Field _PRIO.
     */
    private java.lang.String _PRIO;

    /**
     * Field _NOTE.
     */
    private java.lang.String _NOTE;

    /**
     * Field _FORMGROUP.
     */
    private java.lang.String _FORMGROUP;

    /**
     * Field _TEXT.
     */
    private java.lang.String _TEXT;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_CO_NOTE() {
        // Fields start as null. A field still null when marshalled is normally left out of the XML
        // rather than written empty.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'FORMGROUP'.
     * 
     * @return the value of field 'FORMGROUP'.
     */
    public java.lang.String getFORMGROUP(
    ) {
        // Returns the stored reference as is, which is null if the value was never set or was
        // absent in the parsed XML.
        return this._FORMGROUP;
    }

    /**
     * Returns the value of field 'NOTE'.
     * 
     * @return the value of field 'NOTE'.
     */
    public java.lang.String getNOTE(
    ) {
        return this._NOTE;
    }

    /**
     * Returns the value of field 'PRIO'.
     * 
     * @return the value of field 'PRIO'.
     */
    public java.lang.String getPRIO(
    ) {
        return this._PRIO;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CO_NOTESEGMENTType getSEGMENT(
    ) {
        // This is the typed segment value from the types package, not a plain String, so only
        // values that type defines can be held here.
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'TEXT'.
     * 
     * @return the value of field 'TEXT'.
     */
    public java.lang.String getTEXT(
    ) {
        return this._TEXT;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Any ValidationException is turned into false, so the caller loses the reason. Call
            // validate() directly to see which rule failed.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is caught here. Any other runtime exception from the
            // validator still reaches the caller.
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
        // The static Marshaller validates this object before writing, so an invalid instance
        // throws ValidationException. Partial output may already be in the writer if a later step
        // fails.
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
        // Same as the Writer overload, but events go to the SAX handler. An IOException from the
        // handler side is passed on unchanged.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'FORMGROUP'.
     * 
     * @param FORMGROUP the value of field 'FORMGROUP'.
     */
    public void setFORMGROUP(
            final java.lang.String FORMGROUP) {
        this._FORMGROUP = FORMGROUP;
    }

    /**
     * Sets the value of field 'NOTE'.
     * 
     * @param NOTE the value of field 'NOTE'.
     */
    public void setNOTE(
            final java.lang.String NOTE) {
        this._NOTE = NOTE;
    }

    /**
     * Sets the value of field 'PRIO'.
     * 
     * @param PRIO the value of field 'PRIO'.
     */
    public void setPRIO(
            final java.lang.String PRIO) {
        this._PRIO = PRIO;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CO_NOTESEGMENTType SEGMENT) {
        // Stores the reference without a null check. A null here clears the segment, and it is
        // reported only when validation runs.
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'TEXT'.
     * 
     * @param TEXT the value of field 'TEXT'.
     */
    public void setTEXT(
            final java.lang.String TEXT) {
        this._TEXT = TEXT;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CO_NOTE
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CO_NOTE unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor returns Object, so the cast relies on the XML mapping to this class. Malformed
        // input surfaces as MarshalException, not as a null result.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CO_NOTE) org.exolab.castor.xml.Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CO_NOTE.class, reader);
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
        // A new Validator is made on each call, so validation keeps no state between calls and may
        // run on different instances at once.
        validator.validate(this);
    }

}
