package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class Performer.
 */
@SuppressWarnings("serial")
public class Performer implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _performerSign.
     */
    private java.lang.String _performerSign;


      //----------------/
     //- Constructors -/
    //----------------/

    public Performer() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'performerSign'.
     *
     * @return the value of field 'PerformerSign'.
     */
    public java.lang.String getPerformerSign(
    ) {
        return this._performerSign;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Any ValidationException becomes false, so the reason is lost. Call validate() directly
        // to learn which rule failed.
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
        // The element layout comes from PerformerDescriptor, which Castor pairs with this class by
        // its name. The declared ValidationException reaches callers when this object does not
        // pass validation.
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
     * Sets the value of field 'performerSign'.
     *
     * @param performerSign the value of field 'performerSign'.
     */
    public void setPerformerSign(
            final java.lang.String performerSign) {
        // No check is made here. A null or any string is stored as given, and the string rules in
        // PerformerDescriptor apply only when validate() or marshal runs.
        this._performerSign = performerSign;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The input root must be a Performer element in the namespace set in PerformerDescriptor.
        // The cast holds because the target class is passed in.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer.class, reader);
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
