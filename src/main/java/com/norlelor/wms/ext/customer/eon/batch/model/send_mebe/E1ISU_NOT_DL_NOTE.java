package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DL_NOTESEGMENTType;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class E1ISU_NOT_DL_NOTE.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_DL_NOTE implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Constant value from Segment
     * 
     */
    private E1ISU_NOT_DL_NOTESEGMENTType _SEGMENT;

    /**
     * Priority (HIGH, MEDIUM, LOW)
     * 
     */
    private java.lang.String _PRIO;

    /**
     * Note identification
     * 
     */
    private java.lang.String _NOTE;

    /**
     * Text form group (key for layout)
     * 
     */
    private java.lang.String _FORMGROUP;

    /**
     * Text line without language indicator
     * 
     */
    private java.lang.String _TEXT;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_DL_NOTE() {
        // Every field starts as null, and the setters below accept null too; whether a null field
        // passes depends only on the schema check in validate.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'FORMGROUP'. The field
     * 'FORMGROUP' has the following description: Text form group
     * (key for layout)
     * 
     * @return the value of field 'FORMGROUP'.
     */
    public java.lang.String getFORMGROUP(
    ) {
        // Values are returned as stored, with no trimming or padding, so lengths and formats are
        // whatever the setter or unmarshaller put in.
        return this._FORMGROUP;
    }

    /**
     * Returns the value of field 'NOTE'. The field 'NOTE' has the
     * following description: Note identification
     * 
     * @return the value of field 'NOTE'.
     */
    public java.lang.String getNOTE(
    ) {
        return this._NOTE;
    }

    /**
     * Returns the value of field 'PRIO'. The field 'PRIO' has the
     * following description: Priority (HIGH, MEDIUM, LOW)
     * 
     * @return the value of field 'PRIO'.
     */
    public java.lang.String getPRIO(
    ) {
        // The field description lists HIGH, MEDIUM and LOW, but this class stores any string; only
        // validate can reject another value.
        return this._PRIO;
    }

    /**
     * Returns the value of field 'SEGMENT'. The field 'SEGMENT'
     * has the following description: Constant value from Segment
     * 
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DL_NOTESEGMENTType getSEGMENT(
    ) {
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'TEXT'. The field 'TEXT' has the
     * following description: Text line without language indicator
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
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The exception is swallowed, so false carries no detail about which field failed;
            // call validate directly to get the message.
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Marshalling can throw ValidationException, so an object that isValid would reject can
        // fail here too.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'FORMGROUP'. The field 'FORMGROUP'
     * has the following description: Text form group (key for
     * layout)
     * 
     * @param FORMGROUP the value of field 'FORMGROUP'.
     */
    public void setFORMGROUP(
            final java.lang.String FORMGROUP) {
        this._FORMGROUP = FORMGROUP;
    }

    /**
     * Sets the value of field 'NOTE'. The field 'NOTE' has the
     * following description: Note identification
     * 
     * @param NOTE the value of field 'NOTE'.
     */
    public void setNOTE(
            final java.lang.String NOTE) {
        this._NOTE = NOTE;
    }

    /**
     * Sets the value of field 'PRIO'. The field 'PRIO' has the
     * following description: Priority (HIGH, MEDIUM, LOW)
     * 
     * @param PRIO the value of field 'PRIO'.
     */
    public void setPRIO(
            final java.lang.String PRIO) {
        // No check runs on assignment; a value outside HIGH, MEDIUM and LOW is kept until validate
        // or marshal looks at it.
        this._PRIO = PRIO;
    }

    /**
     * Sets the value of field 'SEGMENT'. The field 'SEGMENT' has
     * the following description: Constant value from Segment
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DL_NOTESEGMENTType SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'TEXT'. The field 'TEXT' has the
     * following description: Text line without language indicator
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
     * @return the unmarshaled
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast is needed because Castor returns Object; the class literal tells Castor which
        // mapping to use when reading this segment.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE.class, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new validator is built on each call, so repeated validation keeps no state between
        // calls.
        validator.validate(this);
    }

}
