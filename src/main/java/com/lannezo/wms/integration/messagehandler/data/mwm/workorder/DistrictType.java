package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class DistrictType.
 */
@SuppressWarnings("serial")
public abstract class DistrictType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _districtId.
     */
    private java.lang.String _districtId;

    /**
     * Field _districtName.
     */
    private java.lang.String _districtName;


      //----------------/
     //- Constructors -/
    //----------------/

    public DistrictType() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'districtId'.
     *
     * @return the value of field 'DistrictId'.
     */
    public java.lang.String getDistrictId(
    ) {
        return this._districtId;
    }

    /**
     * Returns the value of field 'districtName'.
     *
     * @return the value of field 'DistrictName'.
     */
    public java.lang.String getDistrictName(
    ) {
        return this._districtName;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only a ValidationException becomes false here. Any other exception thrown during
            // validation still reaches the caller.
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
        // The class is abstract, so this always runs on a subclass instance. Castor takes element
        // names and their order from the class descriptor.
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
     * Sets the value of field 'districtId'.
     *
     * @param districtId the value of field 'districtId'.
     */
    public void setDistrictId(
            final java.lang.String districtId) {
        // Null is accepted and clears the value. The same holds for setDistrictName.
        this._districtId = districtId;
    }

    /**
     * Sets the value of field 'districtName'.
     *
     * @param districtName the value of field 'districtName'.
     */
    public void setDistrictName(
            final java.lang.String districtName) {
        this._districtName = districtName;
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
        // A new Validator is built on every call, so none is shared between threads. It checks the
        // field validators set up in DistrictTypeDescriptor and throws on the first failure.
        validator.validate(this);
    }

}
