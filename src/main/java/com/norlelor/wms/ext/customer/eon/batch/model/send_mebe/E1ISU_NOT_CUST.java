package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Class E1ISU_NOT_CUST.
 */
public class E1ISU_NOT_CUST implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CUSTSEGMENTType _SEGMENT;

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
     * Field _TEL_EXTENS.
     */
    private java.lang.String _TEL_EXTENS;

    /**
     * Field _FAX_NUMBER.
     */
    private java.lang.String _FAX_NUMBER;

    /**
     * Field _FAX_EXTENS.
     */
    private java.lang.String _FAX_EXTENS;

    /**
     * Field _BU_SORT1.
     */
    private java.lang.String _BU_SORT1;

    /**
     * Field _BU_SORT2.
     */
    private java.lang.String _BU_SORT2;

    /**
     * Field _REMARK.
     */
    private java.lang.String _REMARK;

    /**
     * Field _e1ISU_NOT_CUST_ADR.
     */
    private E1ISU_NOT_CUST_ADR _e1ISU_NOT_CUST_ADR;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_CUST() {
        // All fields, including the nested address, start as null. Nothing is created until a
        // setter or unmarshalling fills it in.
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
     * Returns the value of field 'BU_SORT2'.
     * 
     * @return the value of field 'BU_SORT2'.
     */
    public java.lang.String getBU_SORT2(
    ) {
        return this._BU_SORT2;
    }

    /**
     * Returns the value of field 'e1ISU_NOT_CUST_ADR'.
     * 
     * @return the value of field 'E1ISU_NOT_CUST_ADR'.
     */
    public E1ISU_NOT_CUST_ADR getE1ISU_NOT_CUST_ADR(
    ) {
        // Returns the same nested address object held here, not a copy. Changes made through it
        // show up when this object is next marshalled.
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
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CUSTSEGMENTType getSEGMENT(
    ) {
        // The segment is typed from the types package here. E1ISU_NOT_CUSTType holds it as a plain
        // String, so values do not carry over between the two classes without conversion.
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'TEL_EXTENS'.
     * 
     * @return the value of field 'TEL_EXTENS'.
     */
    public java.lang.String getTEL_EXTENS(
    ) {
        return this._TEL_EXTENS;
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
            // validate() also covers the nested address when one is set, so an invalid address
            // makes this return false.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The ValidationException is dropped. Use validate() when the failing field has to be
            // known.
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
        // Validation runs before writing, so an invalid customer or address throws
        // ValidationException instead of producing XML.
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
        // Handler variant of marshal. It has the same validation rule and adds IOException from
        // the handler.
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
     * Sets the value of field 'BU_SORT2'.
     * 
     * @param BU_SORT2 the value of field 'BU_SORT2'.
     */
    public void setBU_SORT2(
            final java.lang.String BU_SORT2) {
        this._BU_SORT2 = BU_SORT2;
    }

    /**
     * Sets the value of field 'e1ISU_NOT_CUST_ADR'.
     * 
     * @param e1ISU_NOT_CUST_ADR the value of field
     * 'e1ISU_NOT_CUST_ADR'.
     */
    public void setE1ISU_NOT_CUST_ADR(
            final E1ISU_NOT_CUST_ADR e1ISU_NOT_CUST_ADR) {
        // Keeps the caller's reference. Later edits to that address object change what this
        // customer marshals.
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
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CUSTSEGMENTType SEGMENT) {
        // No check is done here. A null or wrong segment is caught only by validate() or
        // marshal().
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'TEL_EXTENS'.
     * 
     * @param TEL_EXTENS the value of field 'TEL_EXTENS'.
     */
    public void setTEL_EXTENS(
            final java.lang.String TEL_EXTENS) {
        this._TEL_EXTENS = TEL_EXTENS;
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
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUST
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUST unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast depends on the reader holding XML mapped to E1ISU_NOT_CUST. Other content fails
        // inside Castor before the cast.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUST) org.exolab.castor.xml.Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUST.class, reader);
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
        // A fresh Validator is built per call, so no validation state is shared between instances.
        validator.validate(this);
    }

}
