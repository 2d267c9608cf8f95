package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Z1ISU_NOT_PARTNER.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_PARTNER implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_PARTNERSEGMENTType _SEGMENT;

    /**
     * Field _PARVW.
     */
    private java.lang.String _PARVW;

    /**
     * Field _VTEXT.
     */
    private java.lang.String _VTEXT;

    /**
     * Field _PARNR.
     */
    private java.lang.String _PARNR;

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
     * Field _MOB_NUMBER.
     */
    private java.lang.String _MOB_NUMBER;


      //----------------/
     //- Constructors -/
    //----------------/

    public Z1ISU_NOT_PARTNER() {
        // Every field starts as null, so the getters return null until a value is set or
        // unmarshalled.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'MOB_NUMBER'.
     * 
     * @return java.lang.String
     * @return the value of field 'MOB_NUMBER'.
     */
    public java.lang.String getMOB_NUMBER()
    {
        return this._MOB_NUMBER;
    }

    /**
     * Returns the value of field 'NAME_FIRST'.
     * 
     * @return java.lang.String
     * @return the value of field 'NAME_FIRST'.
     */
    public java.lang.String getNAME_FIRST()
    {
        return this._NAME_FIRST;
    }

    /**
     * Returns the value of field 'NAME_LAST'.
     * 
     * @return java.lang.String
     * @return the value of field 'NAME_LAST'.
     */
    public java.lang.String getNAME_LAST()
    {
        return this._NAME_LAST;
    }

    /**
     * Returns the value of field 'PARNR'.
     * 
     * @return java.lang.String
     * @return the value of field 'PARNR'.
     */
    public java.lang.String getPARNR()
    {
        return this._PARNR;
    }

    /**
     * Returns the value of field 'PARVW'.
     * 
     * @return java.lang.String
     * @return the value of field 'PARVW'.
     */
    public java.lang.String getPARVW()
    {
        return this._PARVW;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return Z1ISU_NOT_PARTNERSEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_PARTNERSEGMENTType getSEGMENT()
    {
        // SEGMENT uses its own enum-like type, so only values of that type can be set here.
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'TEL_EXTENS'.
     * 
     * @return java.lang.String
     * @return the value of field 'TEL_EXTENS'.
     */
    public java.lang.String getTEL_EXTENS()
    {
        return this._TEL_EXTENS;
    }

    /**
     * Returns the value of field 'TEL_NUMBER'.
     * 
     * @return java.lang.String
     * @return the value of field 'TEL_NUMBER'.
     */
    public java.lang.String getTEL_NUMBER()
    {
        return this._TEL_NUMBER;
    }

    /**
     * Returns the value of field 'VTEXT'.
     * 
     * @return java.lang.String
     * @return the value of field 'VTEXT'.
     */
    public java.lang.String getVTEXT()
    {
        return this._VTEXT;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Validation failures become false. The exception detail is discarded.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Null fields are written or left out according to Castor's mapping, not by any logic in
        // this class.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'MOB_NUMBER'.
     * 
     * @param MOB_NUMBER the value of field 'MOB_NUMBER'.
     */
    public void setMOB_NUMBER(java.lang.String MOB_NUMBER)
    {
        this._MOB_NUMBER = MOB_NUMBER;
    }

    /**
     * Sets the value of field 'NAME_FIRST'.
     * 
     * @param NAME_FIRST the value of field 'NAME_FIRST'.
     */
    public void setNAME_FIRST(java.lang.String NAME_FIRST)
    {
        this._NAME_FIRST = NAME_FIRST;
    }

    /**
     * Sets the value of field 'NAME_LAST'.
     * 
     * @param NAME_LAST the value of field 'NAME_LAST'.
     */
    public void setNAME_LAST(java.lang.String NAME_LAST)
    {
        this._NAME_LAST = NAME_LAST;
    }

    /**
     * Sets the value of field 'PARNR'.
     * 
     * @param PARNR the value of field 'PARNR'.
     */
    public void setPARNR(java.lang.String PARNR)
    {
        this._PARNR = PARNR;
    }

    /**
     * Sets the value of field 'PARVW'.
     * 
     * @param PARVW the value of field 'PARVW'.
     */
    public void setPARVW(java.lang.String PARVW)
    {
        this._PARVW = PARVW;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_PARTNERSEGMENTType SEGMENT)
    {
        // Null is accepted here. Whether a missing SEGMENT is allowed is decided only by
        // validate().
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'TEL_EXTENS'.
     * 
     * @param TEL_EXTENS the value of field 'TEL_EXTENS'.
     */
    public void setTEL_EXTENS(java.lang.String TEL_EXTENS)
    {
        this._TEL_EXTENS = TEL_EXTENS;
    }

    /**
     * Sets the value of field 'TEL_NUMBER'.
     * 
     * @param TEL_NUMBER the value of field 'TEL_NUMBER'.
     */
    public void setTEL_NUMBER(java.lang.String TEL_NUMBER)
    {
        this._TEL_NUMBER = TEL_NUMBER;
    }

    /**
     * Sets the value of field 'VTEXT'.
     * 
     * @param VTEXT the value of field 'VTEXT'.
     */
    public void setVTEXT(java.lang.String VTEXT)
    {
        this._VTEXT = VTEXT;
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
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_PARTNER
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_PARTNER unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor creates the instance from the XML, and the explicit class argument keeps the cast
        // valid.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_PARTNER) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_PARTNER.class, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // A new Validator is used for each call, and it throws on the first violation.
        validator.validate(this);
    }

}
