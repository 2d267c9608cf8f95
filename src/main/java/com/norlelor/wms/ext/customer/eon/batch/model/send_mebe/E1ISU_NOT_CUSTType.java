package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Class E1ISU_NOT_CUSTType.
 */
public class E1ISU_NOT_CUSTType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private java.lang.String _SEGMENT;

    /**
     * Field _KUNUM.
     */
    private java.lang.String _KUNUM;

    /**
     * Field _NAME_LAST.
     */
    private java.lang.String _NAME_LAST;

    /**
     * Field _NAME_FIRST.
     */
    private java.lang.String _NAME_FIRST;

    /**
     * Field _TEL_NUMBER.
     */
    private java.lang.String _TEL_NUMBER;

    /**
     * Field _FAX_NUMBER.
     */
    private java.lang.String _FAX_NUMBER;

    /**
     * Field _FAX_EXTENS.
     */
    private java.lang.String _FAX_EXTENS;

    /**
     * Field _REMARK.
     */
    private java.lang.String _REMARK;

    /**
     * Field _BU_SORT1.
     */
    private java.lang.String _BU_SORT1;

    /**
     * Field _e1ISU_NOT_CUST_ADR.
     */
    private E1ISU_NOT_CUST_ADR _e1ISU_NOT_CUST_ADR;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_CUSTType() {
        // This class has no TEL_EXTENS and no BU_SORT2 field. Data taken from E1ISU_NOT_CUST loses
        // those values when copied here.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'BU_SORT1'.
     * 
     * @return the value of field 'BU_SORT1'.
     */
    public java.lang.String getBU_SORT1(
    ) {
        return this._BU_SORT1;
    }

    /**
     * Returns the value of field 'e1ISU_NOT_CUST_ADR'.
     * 
     * @return the value of field 'E1ISU_NOT_CUST_ADR'.
     */
    public E1ISU_NOT_CUST_ADR getE1ISU_NOT_CUST_ADR(
    ) {
        // The address is the same E1ISU_NOT_CUST_ADR class used by E1ISU_NOT_CUST, not
        // E1ISU_NOT_CUST_ADRType.
        return this._e1ISU_NOT_CUST_ADR;
    }

    /**
     * Returns the value of field 'FAX_EXTENS'.
     * 
     * @return the value of field 'FAX_EXTENS'.
     */
    public java.lang.String getFAX_EXTENS(
    ) {
        return this._FAX_EXTENS;
    }

    /**
     * Returns the value of field 'FAX_NUMBER'.
     * 
     * @return the value of field 'FAX_NUMBER'.
     */
    public java.lang.String getFAX_NUMBER(
    ) {
        return this._FAX_NUMBER;
    }

    /**
     * Returns the value of field 'KUNUM'.
     * 
     * @return the value of field 'KUNUM'.
     */
    public java.lang.String getKUNUM(
    ) {
        return this._KUNUM;
    }

    /**
     * Returns the value of field 'NAME_FIRST'.
     * 
     * @return the value of field 'NAME_FIRST'.
     */
    public java.lang.String getNAME_FIRST(
    ) {
        return this._NAME_FIRST;
    }

    /**
     * Returns the value of field 'NAME_LAST'.
     * 
     * @return the value of field 'NAME_LAST'.
     */
    public java.lang.String getNAME_LAST(
    ) {
        return this._NAME_LAST;
    }

    /**
     * Returns the value of field 'REMARK'.
     * 
     * @return the value of field 'REMARK'.
     */
    public java.lang.String getREMARK(
    ) {
        return this._REMARK;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return the value of field 'SEGMENT'.
     */
    public java.lang.String getSEGMENT(
    ) {
        // SEGMENT is a plain String here, so any text is accepted by the setter. Only schema
        // validation can reject a bad value.
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'TEL_NUMBER'.
     * 
     * @return the value of field 'TEL_NUMBER'.
     */
    public java.lang.String getTEL_NUMBER(
    ) {
        return this._TEL_NUMBER;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Failures are reported only as false. The exception with the reason is discarded.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is turned into false. Other exceptions still reach the
            // caller.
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
        // Castor validates first, so marshalling an invalid object throws ValidationException
        // rather than writing it.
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
        // Same as the Writer overload, with output sent as SAX events to the handler.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'BU_SORT1'.
     * 
     * @param BU_SORT1 the value of field 'BU_SORT1'.
     */
    public void setBU_SORT1(
            final java.lang.String BU_SORT1) {
        this._BU_SORT1 = BU_SORT1;
    }

    /**
     * Sets the value of field 'e1ISU_NOT_CUST_ADR'.
     * 
     * @param e1ISU_NOT_CUST_ADR the value of field
     * 'e1ISU_NOT_CUST_ADR'.
     */
    public void setE1ISU_NOT_CUST_ADR(
            final E1ISU_NOT_CUST_ADR e1ISU_NOT_CUST_ADR) {
        // Stores the reference, not a copy of the address.
        this._e1ISU_NOT_CUST_ADR = e1ISU_NOT_CUST_ADR;
    }

    /**
     * Sets the value of field 'FAX_EXTENS'.
     * 
     * @param FAX_EXTENS the value of field 'FAX_EXTENS'.
     */
    public void setFAX_EXTENS(
            final java.lang.String FAX_EXTENS) {
        this._FAX_EXTENS = FAX_EXTENS;
    }

    /**
     * Sets the value of field 'FAX_NUMBER'.
     * 
     * @param FAX_NUMBER the value of field 'FAX_NUMBER'.
     */
    public void setFAX_NUMBER(
            final java.lang.String FAX_NUMBER) {
        this._FAX_NUMBER = FAX_NUMBER;
    }

    /**
     * Sets the value of field 'KUNUM'.
     * 
     * @param KUNUM the value of field 'KUNUM'.
     */
    public void setKUNUM(
            final java.lang.String KUNUM) {
        this._KUNUM = KUNUM;
    }

    /**
     * Sets the value of field 'NAME_FIRST'.
     * 
     * @param NAME_FIRST the value of field 'NAME_FIRST'.
     */
    public void setNAME_FIRST(
            final java.lang.String NAME_FIRST) {
        this._NAME_FIRST = NAME_FIRST;
    }

    /**
     * Sets the value of field 'NAME_LAST'.
     * 
     * @param NAME_LAST the value of field 'NAME_LAST'.
     */
    public void setNAME_LAST(
            final java.lang.String NAME_LAST) {
        this._NAME_LAST = NAME_LAST;
    }

    /**
     * Sets the value of field 'REMARK'.
     * 
     * @param REMARK the value of field 'REMARK'.
     */
    public void setREMARK(
            final java.lang.String REMARK) {
        this._REMARK = REMARK;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final java.lang.String SEGMENT) {
        // Free text with no check. A value the schema does not allow fails later, in validate() or
        // marshal().
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'TEL_NUMBER'.
     * 
     * @param TEL_NUMBER the value of field 'TEL_NUMBER'.
     */
    public void setTEL_NUMBER(
            final java.lang.String TEL_NUMBER) {
        this._TEL_NUMBER = TEL_NUMBER;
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
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUSTType
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUSTType unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor returns Object, so the result is cast to this class. Content mapped to another
        // class fails before the cast.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUSTType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUSTType.class, reader);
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
        // A new Validator is created per call, so calls do not share state.
        validator.validate(this);
    }

}
