package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Z1ISU_NOT_INSTALLATIONType.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_INSTALLATIONType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private java.lang.String _SEGMENT;

    /**
     * Field _ANLAGE.
     */
    private java.lang.String _ANLAGE;

    /**
     * Field _LEVERANSPUNKT.
     */
    private java.lang.String _LEVERANSPUNKT;

    /**
     * Field _CENTRBET.
     */
    private java.lang.String _CENTRBET;

    /**
     * Field _TARIFTYP.
     */
    private java.lang.String _TARIFTYP;

    /**
     * Field _CABLEBOX.
     */
    private java.lang.String _CABLEBOX;

    /**
     * Field _NETSTATION.
     */
    private java.lang.String _NETSTATION;

    /**
     * Field _PLACERING.
     */
    private java.lang.String _PLACERING;

    /**
     * Field _EXTERNTID.
     */
    private java.lang.String _EXTERNTID;

    /**
     * Field _STATUS.
     */
    private java.lang.String _STATUS;

    /**
     * Field _SERVIS.
     */
    private java.lang.String _SERVIS;

    /**
     * Field _STORTZUS.
     */
    private java.lang.String _STORTZUS;

    /**
     * Field _NYCKEL.
     */
    private java.lang.String _NYCKEL;

    /**
     * Field _SAKRING.
     */
    private java.lang.String _SAKRING;

    /**
     * Field _FAS.
     */
    private java.lang.String _FAS;

    /**
     * Field _SPANNING.
     */
    private java.lang.String _SPANNING;

    /**
     * Field _KAPCITET.
     */
    private java.lang.String _KAPCITET;

    /**
     * Field _x_KOORD.
     */
    private java.lang.String _x_KOORD;

    /**
     * Field _y_KOORD.
     */
    private java.lang.String _y_KOORD;

    /**
     * Field _z1ISU_NOT_DEVICE.
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_DEVICE _z1ISU_NOT_DEVICE;


      //----------------/
     //- Constructors -/
    //----------------/

    public Z1ISU_NOT_INSTALLATIONType() {
        // Unlike Z1ISU_NOT_INSTALLATION, this type has no list to create. All fields, including
        // the single device, start as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'ANLAGE'.
     * 
     * @return java.lang.String
     * @return the value of field 'ANLAGE'.
     */
    public java.lang.String getANLAGE()
    {
        return this._ANLAGE;
    }

    /**
     * Returns the value of field 'CABLEBOX'.
     * 
     * @return java.lang.String
     * @return the value of field 'CABLEBOX'.
     */
    public java.lang.String getCABLEBOX()
    {
        return this._CABLEBOX;
    }

    /**
     * Returns the value of field 'CENTRBET'.
     * 
     * @return java.lang.String
     * @return the value of field 'CENTRBET'.
     */
    public java.lang.String getCENTRBET()
    {
        return this._CENTRBET;
    }

    /**
     * Returns the value of field 'EXTERNTID'.
     * 
     * @return java.lang.String
     * @return the value of field 'EXTERNTID'.
     */
    public java.lang.String getEXTERNTID()
    {
        return this._EXTERNTID;
    }

    /**
     * Returns the value of field 'FAS'.
     * 
     * @return java.lang.String
     * @return the value of field 'FAS'.
     */
    public java.lang.String getFAS()
    {
        return this._FAS;
    }

    /**
     * Returns the value of field 'KAPCITET'.
     * 
     * @return java.lang.String
     * @return the value of field 'KAPCITET'.
     */
    public java.lang.String getKAPCITET()
    {
        return this._KAPCITET;
    }

    /**
     * Returns the value of field 'LEVERANSPUNKT'.
     * 
     * @return java.lang.String
     * @return the value of field 'LEVERANSPUNKT'.
     */
    public java.lang.String getLEVERANSPUNKT()
    {
        return this._LEVERANSPUNKT;
    }

    /**
     * Returns the value of field 'NETSTATION'.
     * 
     * @return java.lang.String
     * @return the value of field 'NETSTATION'.
     */
    public java.lang.String getNETSTATION()
    {
        return this._NETSTATION;
    }

    /**
     * Returns the value of field 'NYCKEL'.
     * 
     * @return java.lang.String
     * @return the value of field 'NYCKEL'.
     */
    public java.lang.String getNYCKEL()
    {
        return this._NYCKEL;
    }

    /**
     * Returns the value of field 'PLACERING'.
     * 
     * @return java.lang.String
     * @return the value of field 'PLACERING'.
     */
    public java.lang.String getPLACERING()
    {
        return this._PLACERING;
    }

    /**
     * Returns the value of field 'SAKRING'.
     * 
     * @return java.lang.String
     * @return the value of field 'SAKRING'.
     */
    public java.lang.String getSAKRING()
    {
        return this._SAKRING;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return String
     * @return the value of field 'SEGMENT'.
     */
    public java.lang.String getSEGMENT()
    {
        // SEGMENT is a plain String here, not the enum-like type used in Z1ISU_NOT_INSTALLATION,
        // so any text is accepted until validation.
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'SERVIS'.
     * 
     * @return java.lang.String
     * @return the value of field 'SERVIS'.
     */
    public java.lang.String getSERVIS()
    {
        return this._SERVIS;
    }

    /**
     * Returns the value of field 'SPANNING'.
     * 
     * @return java.lang.String
     * @return the value of field 'SPANNING'.
     */
    public java.lang.String getSPANNING()
    {
        return this._SPANNING;
    }

    /**
     * Returns the value of field 'STATUS'.
     * 
     * @return java.lang.String
     * @return the value of field 'STATUS'.
     */
    public java.lang.String getSTATUS()
    {
        return this._STATUS;
    }

    /**
     * Returns the value of field 'STORTZUS'.
     * 
     * @return java.lang.String
     * @return the value of field 'STORTZUS'.
     */
    public java.lang.String getSTORTZUS()
    {
        return this._STORTZUS;
    }

    /**
     * Returns the value of field 'TARIFTYP'.
     * 
     * @return java.lang.String
     * @return the value of field 'TARIFTYP'.
     */
    public java.lang.String getTARIFTYP()
    {
        return this._TARIFTYP;
    }

    /**
     * Returns the value of field 'x_KOORD'.
     * 
     * @return java.lang.String
     * @return the value of field 'x_KOORD'.
     */
    public java.lang.String getX_KOORD()
    {
        return this._x_KOORD;
    }

    /**
     * Returns the value of field 'y_KOORD'.
     * 
     * @return java.lang.String
     * @return the value of field 'y_KOORD'.
     */
    public java.lang.String getY_KOORD()
    {
        return this._y_KOORD;
    }

    /**
     * Returns the value of field 'z1ISU_NOT_DEVICE'.
     * 
     * @return Z1ISU_NOT_DEVICE
     * @return the value of field 'z1ISU_NOT_DEVICE'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_DEVICE getZ1ISU_NOT_DEVICE()
    {
        // This type holds at most one device, where Z1ISU_NOT_INSTALLATION holds a list of up to
        // 99. Code converting between the two must handle that difference.
        return this._z1ISU_NOT_DEVICE;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // A ValidationException is reduced to false, so the cause is hidden from the caller.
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
        // The Castor marshaller writes this object and its single device, if one is set.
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
        // Output goes to SAX events instead of a writer. IOException is declared only on this
        // overload.
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'ANLAGE'.
     * 
     * @param ANLAGE the value of field 'ANLAGE'.
     */
    public void setANLAGE(java.lang.String ANLAGE)
    {
        this._ANLAGE = ANLAGE;
    }

    /**
     * Sets the value of field 'CABLEBOX'.
     * 
     * @param CABLEBOX the value of field 'CABLEBOX'.
     */
    public void setCABLEBOX(java.lang.String CABLEBOX)
    {
        this._CABLEBOX = CABLEBOX;
    }

    /**
     * Sets the value of field 'CENTRBET'.
     * 
     * @param CENTRBET the value of field 'CENTRBET'.
     */
    public void setCENTRBET(java.lang.String CENTRBET)
    {
        this._CENTRBET = CENTRBET;
    }

    /**
     * Sets the value of field 'EXTERNTID'.
     * 
     * @param EXTERNTID the value of field 'EXTERNTID'.
     */
    public void setEXTERNTID(java.lang.String EXTERNTID)
    {
        this._EXTERNTID = EXTERNTID;
    }

    /**
     * Sets the value of field 'FAS'.
     * 
     * @param FAS the value of field 'FAS'.
     */
    public void setFAS(java.lang.String FAS)
    {
        this._FAS = FAS;
    }

    /**
     * Sets the value of field 'KAPCITET'.
     * 
     * @param KAPCITET the value of field 'KAPCITET'.
     */
    public void setKAPCITET(java.lang.String KAPCITET)
    {
        this._KAPCITET = KAPCITET;
    }

    /**
     * Sets the value of field 'LEVERANSPUNKT'.
     * 
     * @param LEVERANSPUNKT the value of field 'LEVERANSPUNKT'.
     */
    public void setLEVERANSPUNKT(java.lang.String LEVERANSPUNKT)
    {
        this._LEVERANSPUNKT = LEVERANSPUNKT;
    }

    /**
     * Sets the value of field 'NETSTATION'.
     * 
     * @param NETSTATION the value of field 'NETSTATION'.
     */
    public void setNETSTATION(java.lang.String NETSTATION)
    {
        this._NETSTATION = NETSTATION;
    }

    /**
     * Sets the value of field 'NYCKEL'.
     * 
     * @param NYCKEL the value of field 'NYCKEL'.
     */
    public void setNYCKEL(java.lang.String NYCKEL)
    {
        this._NYCKEL = NYCKEL;
    }

    /**
     * Sets the value of field 'PLACERING'.
     * 
     * @param PLACERING the value of field 'PLACERING'.
     */
    public void setPLACERING(java.lang.String PLACERING)
    {
        this._PLACERING = PLACERING;
    }

    /**
     * Sets the value of field 'SAKRING'.
     * 
     * @param SAKRING the value of field 'SAKRING'.
     */
    public void setSAKRING(java.lang.String SAKRING)
    {
        this._SAKRING = SAKRING;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(java.lang.String SEGMENT)
    {
        // No format is checked when this is set. An invalid value surfaces only in validate() or
        // during marshalling.
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'SERVIS'.
     * 
     * @param SERVIS the value of field 'SERVIS'.
     */
    public void setSERVIS(java.lang.String SERVIS)
    {
        this._SERVIS = SERVIS;
    }

    /**
     * Sets the value of field 'SPANNING'.
     * 
     * @param SPANNING the value of field 'SPANNING'.
     */
    public void setSPANNING(java.lang.String SPANNING)
    {
        this._SPANNING = SPANNING;
    }

    /**
     * Sets the value of field 'STATUS'.
     * 
     * @param STATUS the value of field 'STATUS'.
     */
    public void setSTATUS(java.lang.String STATUS)
    {
        this._STATUS = STATUS;
    }

    /**
     * Sets the value of field 'STORTZUS'.
     * 
     * @param STORTZUS the value of field 'STORTZUS'.
     */
    public void setSTORTZUS(java.lang.String STORTZUS)
    {
        this._STORTZUS = STORTZUS;
    }

    /**
     * Sets the value of field 'TARIFTYP'.
     * 
     * @param TARIFTYP the value of field 'TARIFTYP'.
     */
    public void setTARIFTYP(java.lang.String TARIFTYP)
    {
        this._TARIFTYP = TARIFTYP;
    }

    /**
     * Sets the value of field 'x_KOORD'.
     * 
     * @param x_KOORD the value of field 'x_KOORD'.
     */
    public void setX_KOORD(java.lang.String x_KOORD)
    {
        this._x_KOORD = x_KOORD;
    }

    /**
     * Sets the value of field 'y_KOORD'.
     * 
     * @param y_KOORD the value of field 'y_KOORD'.
     */
    public void setY_KOORD(java.lang.String y_KOORD)
    {
        this._y_KOORD = y_KOORD;
    }

    /**
     * Sets the value of field 'z1ISU_NOT_DEVICE'.
     * 
     * @param z1ISU_NOT_DEVICE the value of field
     * 'z1ISU_NOT_DEVICE'.
     */
    public void setZ1ISU_NOT_DEVICE(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_DEVICE z1ISU_NOT_DEVICE)
    {
        // The reference is stored as passed, so later changes to that device object show up in
        // this one. Null clears it.
        this._z1ISU_NOT_DEVICE = z1ISU_NOT_DEVICE;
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
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_INSTALLATIONType
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_INSTALLATIONType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // This returns a new instance built from the reader. The cast is safe because the target
        // class is given to Castor.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_INSTALLATIONType) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_INSTALLATIONType.class, reader);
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
        // Validation covers the nested device as well as the String fields, and stops at the first
        // failure.
        validator.validate(this);
    }

}
