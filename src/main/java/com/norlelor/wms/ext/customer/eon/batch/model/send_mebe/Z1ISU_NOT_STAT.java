package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Z1ISU_NOT_STAT.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_STAT implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_STATSEGMENTType _SEGMENT;

    /**
     * Field _QUALF.
     */
    private java.lang.String _QUALF;

    /**
     * Field _STATUS_INT.
     */
    private java.lang.String _STATUS_INT;

    /**
     * Field _STATUS_EXT.
     */
    private java.lang.String _STATUS_EXT;

    /**
     * Field _LANGU.
     */
    private java.lang.String _LANGU;

    /**
     * Field _LANGU_ISO.
     */
    private java.lang.String _LANGU_ISO;


      //----------------/
     //- Constructors -/
    //----------------/

    public Z1ISU_NOT_STAT() {
        // Every field starts as null until it is set or unmarshalled.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'LANGU'.
     * 
     * @return java.lang.String
     * @return the value of field 'LANGU'.
     */
    public java.lang.String getLANGU()
    {
        return this._LANGU;
    }

    /**
     * Returns the value of field 'LANGU_ISO'.
     * 
     * @return java.lang.String
     * @return the value of field 'LANGU_ISO'.
     */
    public java.lang.String getLANGU_ISO()
    {
        return this._LANGU_ISO;
    }

    /**
     * Returns the value of field 'QUALF'.
     * 
     * @return java.lang.String
     * @return the value of field 'QUALF'.
     */
    public java.lang.String getQUALF()
    {
        return this._QUALF;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return Z1ISU_NOT_STATSEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_STATSEGMENTType getSEGMENT()
    {
        // SEGMENT is typed through Z1ISU_NOT_STATSEGMENTType rather than String, unlike the other
        // fields in this class.
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'STATUS_EXT'.
     * 
     * @return java.lang.String
     * @return the value of field 'STATUS_EXT'.
     */
    public java.lang.String getSTATUS_EXT()
    {
        return this._STATUS_EXT;
    }

    /**
     * Returns the value of field 'STATUS_INT'.
     * 
     * @return java.lang.String
     * @return the value of field 'STATUS_INT'.
     */
    public java.lang.String getSTATUS_INT()
    {
        return this._STATUS_INT;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // The boolean result hides which rule failed. Call validate() directly to get the
            // exception.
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
        // Castor serialises this object to the writer using its own field mapping.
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
     * Sets the value of field 'LANGU'.
     * 
     * @param LANGU the value of field 'LANGU'.
     */
    public void setLANGU(java.lang.String LANGU)
    {
        this._LANGU = LANGU;
    }

    /**
     * Sets the value of field 'LANGU_ISO'.
     * 
     * @param LANGU_ISO the value of field 'LANGU_ISO'.
     */
    public void setLANGU_ISO(java.lang.String LANGU_ISO)
    {
        this._LANGU_ISO = LANGU_ISO;
    }

    /**
     * Sets the value of field 'QUALF'.
     * 
     * @param QUALF the value of field 'QUALF'.
     */
    public void setQUALF(java.lang.String QUALF)
    {
        this._QUALF = QUALF;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_STATSEGMENTType SEGMENT)
    {
        // A null segment is stored as-is. Whether it is required is checked only by validate().
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'STATUS_EXT'.
     * 
     * @param STATUS_EXT the value of field 'STATUS_EXT'.
     */
    public void setSTATUS_EXT(java.lang.String STATUS_EXT)
    {
        this._STATUS_EXT = STATUS_EXT;
    }

    /**
     * Sets the value of field 'STATUS_INT'.
     * 
     * @param STATUS_INT the value of field 'STATUS_INT'.
     */
    public void setSTATUS_INT(java.lang.String STATUS_INT)
    {
        this._STATUS_INT = STATUS_INT;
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
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new object from the reader, and the explicit class argument keeps the
        // cast valid.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT.class, reader);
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
        // Validation runs against Castor's rules for this class and throws on the first failure.
        validator.validate(this);
    }

}
