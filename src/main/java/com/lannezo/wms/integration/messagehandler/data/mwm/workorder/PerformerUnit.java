package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class PerformerUnit.
 */
@SuppressWarnings("serial")
public class PerformerUnit implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _performerUnitId.
     */
    private java.lang.String _performerUnitId;

    /**
     * Field _performerUnitName.
     */
    private java.lang.String _performerUnitName;


      //----------------/
     //- Constructors -/
    //----------------/

    public PerformerUnit() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'performerUnitId'.
     *
     * @return the value of field 'PerformerUnitId'.
     */
    public java.lang.String getPerformerUnitId(
    ) {
        // Null until set or read from a PerformerUnitId element. The two fields are independent
        // and either may be null.
        return this._performerUnitId;
    }

    /**
     * Returns the value of field 'performerUnitName'.
     *
     * @return the value of field 'PerformerUnitName'.
     */
    public java.lang.String getPerformerUnitName(
    ) {
        return this._performerUnitName;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // A ValidationException becomes false and its reason is lost. Call validate() to see which
        // rule failed.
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
        // Elements are written in descriptor order, PerformerUnitId then PerformerUnitName,
        // whatever order the setters were called in.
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
     * Sets the value of field 'performerUnitId'.
     *
     * @param performerUnitId the value of field 'performerUnitId'.
     */
    public void setPerformerUnitId(
            final java.lang.String performerUnitId) {
        // Stored as given with no check. The string rules in PerformerUnitDescriptor apply only
        // when validate() or marshal runs.
        this._performerUnitId = performerUnitId;
    }

    /**
     * Sets the value of field 'performerUnitName'.
     *
     * @param performerUnitName the value of field 'performerUnitName'.
     */
    public void setPerformerUnitName(
            final java.lang.String performerUnitName) {
        // Independent of the id; setting one never changes the other.
        this._performerUnitName = performerUnitName;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerUnit
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerUnit unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The root must be a PerformerUnit element in the namespace set in
        // PerformerUnitDescriptor.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerUnit) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerUnit.class, reader);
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
        // A fresh Validator per call keeps no state between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
