package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Class E1ISU_NOT_CUST_ADRType.
 */
public class E1ISU_NOT_CUST_ADRType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private java.lang.String _SEGMENT;

    /**
     * Field _POST_CODE.
     */
    private java.lang.String _POST_CODE;

    /**
     * Field _CITY1.
     */
    private java.lang.String _CITY1;

    /**
     * Field _STREET.
     */
    private java.lang.String _STREET;

    /**
     * Field _HOUSE_NUM1.
     */
    private java.lang.String _HOUSE_NUM1;

    /**
     * Field _REGION.
     */
    private java.lang.String _REGION;

    /**
     * Field _ROOMNUMBER.
     */
    private java.lang.String _ROOMNUMBER;

    /**
     * Field _FLOOR.
     */
    private java.lang.String _FLOOR;

    /**
     * Field _TIME_ZONE.
     */
    private java.lang.String _TIME_ZONE;

    /**
     * Field _NAME_CO.
     */
    private java.lang.String _NAME_CO;

    /**
     * Field _STR_SUPPL1.
     */
    private java.lang.String _STR_SUPPL1;

    /**
     * Field _STR_SUPPL2.
     */
    private java.lang.String _STR_SUPPL2;

    /**
     * Field _HOUSE_NUM2.
     */
    private java.lang.String _HOUSE_NUM2;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_CUST_ADRType() {
        // This class has no CITY2, LOCATION or BUILDING field. Those values are lost when data is
        // moved here from E1ISU_NOT_CUST_ADR.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'CITY1'.
     * 
     * @return the value of field 'CITY1'.
     */
    public java.lang.String getCITY1(
    ) {
        return this._CITY1;
    }

    /**
     * Returns the value of field 'FLOOR'.
     * 
     * @return the value of field 'FLOOR'.
     */
    public java.lang.String getFLOOR(
    ) {
        return this._FLOOR;
    }

    /**
     * Returns the value of field 'HOUSE_NUM1'.
     * 
     * @return the value of field 'HOUSE_NUM1'.
     */
    public java.lang.String getHOUSE_NUM1(
    ) {
        return this._HOUSE_NUM1;
    }

    /**
     * Returns the value of field 'HOUSE_NUM2'.
     * 
     * @return the value of field 'HOUSE_NUM2'.
     */
    public java.lang.String getHOUSE_NUM2(
    ) {
        return this._HOUSE_NUM2;
    }

    /**
     * Returns the value of field 'NAME_CO'.
     * 
     * @return the value of field 'NAME_CO'.
     */
    public java.lang.String getNAME_CO(
    ) {
        return this._NAME_CO;
    }

    /**
     * Returns the value of field 'POST_CODE'.
     * 
     * @return the value of field 'POST_CODE'.
     */
    public java.lang.String getPOST_CODE(
    ) {
        return this._POST_CODE;
    }

    /**
     * Returns the value of field 'REGION'.
     * 
     * @return the value of field 'REGION'.
     */
    public java.lang.String getREGION(
    ) {
        return this._REGION;
    }

    /**
     * Returns the value of field 'ROOMNUMBER'.
     * 
     * @return the value of field 'ROOMNUMBER'.
     */
    public java.lang.String getROOMNUMBER(
    ) {
        return this._ROOMNUMBER;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return the value of field 'SEGMENT'.
     */
    public java.lang.String getSEGMENT(
    ) {
        // SEGMENT is a plain String here, so this getter returns whatever text was set or parsed.
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'STREET'.
     * 
     * @return the value of field 'STREET'.
     */
    public java.lang.String getSTREET(
    ) {
        return this._STREET;
    }

    /**
     * Returns the value of field 'STR_SUPPL1'.
     * 
     * @return the value of field 'STR_SUPPL1'.
     */
    public java.lang.String getSTR_SUPPL1(
    ) {
        return this._STR_SUPPL1;
    }

    /**
     * Returns the value of field 'STR_SUPPL2'.
     * 
     * @return the value of field 'STR_SUPPL2'.
     */
    public java.lang.String getSTR_SUPPL2(
    ) {
        return this._STR_SUPPL2;
    }

    /**
     * Returns the value of field 'TIME_ZONE'.
     * 
     * @return the value of field 'TIME_ZONE'.
     */
    public java.lang.String getTIME_ZONE(
    ) {
        return this._TIME_ZONE;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Returns false on any ValidationException. The details are dropped.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException leads to false. Other exceptions still reach the caller.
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
        // Castor validates before writing, so invalid content throws instead of producing XML.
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
        // Handler variant of marshal, with the same validation and with IOException passed on.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'CITY1'.
     * 
     * @param CITY1 the value of field 'CITY1'.
     */
    public void setCITY1(
            final java.lang.String CITY1) {
        this._CITY1 = CITY1;
    }

    /**
     * Sets the value of field 'FLOOR'.
     * 
     * @param FLOOR the value of field 'FLOOR'.
     */
    public void setFLOOR(
            final java.lang.String FLOOR) {
        this._FLOOR = FLOOR;
    }

    /**
     * Sets the value of field 'HOUSE_NUM1'.
     * 
     * @param HOUSE_NUM1 the value of field 'HOUSE_NUM1'.
     */
    public void setHOUSE_NUM1(
            final java.lang.String HOUSE_NUM1) {
        this._HOUSE_NUM1 = HOUSE_NUM1;
    }

    /**
     * Sets the value of field 'HOUSE_NUM2'.
     * 
     * @param HOUSE_NUM2 the value of field 'HOUSE_NUM2'.
     */
    public void setHOUSE_NUM2(
            final java.lang.String HOUSE_NUM2) {
        this._HOUSE_NUM2 = HOUSE_NUM2;
    }

    /**
     * Sets the value of field 'NAME_CO'.
     * 
     * @param NAME_CO the value of field 'NAME_CO'.
     */
    public void setNAME_CO(
            final java.lang.String NAME_CO) {
        this._NAME_CO = NAME_CO;
    }

    /**
     * Sets the value of field 'POST_CODE'.
     * 
     * @param POST_CODE the value of field 'POST_CODE'.
     */
    public void setPOST_CODE(
            final java.lang.String POST_CODE) {
        this._POST_CODE = POST_CODE;
    }

    /**
     * Sets the value of field 'REGION'.
     * 
     * @param REGION the value of field 'REGION'.
     */
    public void setREGION(
            final java.lang.String REGION) {
        this._REGION = REGION;
    }

    /**
     * Sets the value of field 'ROOMNUMBER'.
     * 
     * @param ROOMNUMBER the value of field 'ROOMNUMBER'.
     */
    public void setROOMNUMBER(
            final java.lang.String ROOMNUMBER) {
        this._ROOMNUMBER = ROOMNUMBER;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final java.lang.String SEGMENT) {
        // Any string is accepted, and schema limits apply only when validation runs.
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'STREET'.
     * 
     * @param STREET the value of field 'STREET'.
     */
    public void setSTREET(
            final java.lang.String STREET) {
        this._STREET = STREET;
    }

    /**
     * Sets the value of field 'STR_SUPPL1'.
     * 
     * @param STR_SUPPL1 the value of field 'STR_SUPPL1'.
     */
    public void setSTR_SUPPL1(
            final java.lang.String STR_SUPPL1) {
        this._STR_SUPPL1 = STR_SUPPL1;
    }

    /**
     * Sets the value of field 'STR_SUPPL2'.
     * 
     * @param STR_SUPPL2 the value of field 'STR_SUPPL2'.
     */
    public void setSTR_SUPPL2(
            final java.lang.String STR_SUPPL2) {
        this._STR_SUPPL2 = STR_SUPPL2;
    }

    /**
     * Sets the value of field 'TIME_ZONE'.
     * 
     * @param TIME_ZONE the value of field 'TIME_ZONE'.
     */
    public void setTIME_ZONE(
            final java.lang.String TIME_ZONE) {
        this._TIME_ZONE = TIME_ZONE;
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
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUST_ADRType
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUST_ADRType unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast relies on the XML being mapped to this class. Errors appear as MarshalException
        // from Castor.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUST_ADRType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUST_ADRType.class, reader);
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
        // A fresh Validator is made per call, so nothing carries over between validations.
        validator.validate(this);
    }

}
