package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class Servis.
 */
@SuppressWarnings("serial")
public class Servis implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _coordinates.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Coordinates _coordinates;

    /**
     * Field _servisNumber.
     */
    private java.lang.String _servisNumber;


      //----------------/
     //- Constructors -/
    //----------------/

    public Servis() {
        // Both fields start null until set directly or filled by unmarshal.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'coordinates'.
     *
     * @return the value of field 'Coordinates'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Coordinates getCoordinates(
    ) {
        // Returns the stored reference, so changes made to the returned Coordinates also change
        // this object.
        return this._coordinates;
    }

    /**
     * Returns the value of field 'servisNumber'.
     *
     * @return the value of field 'ServisNumber'.
     */
    public java.lang.String getServisNumber(
    ) {
        // Null when ServisNumber was absent from the document or was never set.
        return this._servisNumber;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false; other runtime exceptions still reach the
        // caller.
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
        // Element names and their order (Coordinates, then ServisNumber) come from
        // ServisDescriptor, not from this class.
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
     * Sets the value of field 'coordinates'.
     *
     * @param coordinates the value of field 'coordinates'.
     */
    public void setCoordinates(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Coordinates coordinates) {
        // Null is accepted and leaves the field unset.
        this._coordinates = coordinates;
    }

    /**
     * Sets the value of field 'servisNumber'.
     *
     * @param servisNumber the value of field 'servisNumber'.
     */
    public void setServisNumber(
            final java.lang.String servisNumber) {
        // The value is stored as given; the descriptor's validator keeps its whitespace unchanged
        // rather than trimming it.
        this._servisNumber = servisNumber;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Servis
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Servis unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast is needed because Unmarshaller.unmarshal returns Object.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Servis) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Servis.class, reader);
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
        // A new Validator is created on every call, which applies the field validators registered
        // in ServisDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
