package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Z1ISU_NOT_INSTALLATION.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_INSTALLATION implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_INSTALLATIONSEGMENTType _SEGMENT;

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
     * Field _REFNUMMER.
     */
    private java.lang.String _REFNUMMER;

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
     * Field _PLACERINGSTILLAGG.
     */
    private java.lang.String _PLACERINGSTILLAGG;

    /**
     * Field _x_KOORD.
     */
    private java.lang.String _x_KOORD;

    /**
     * Field _y_KOORD.
     */
    private java.lang.String _y_KOORD;

    /**
     * Field _SERV_LED_SAKR.
     */
    private java.lang.String _SERV_LED_SAKR;

    /**
     * Field _SERV_SAKR.
     */
    private java.lang.String _SERV_SAKR;

    /**
     * Field _SERV_KAB_TYP.
     */
    private java.lang.String _SERV_KAB_TYP;

    /**
     * Field _SERV_KAB_AREA.
     */
    private java.lang.String _SERV_KAB_AREA;

    /**
     * Field _GSM_NR.
     */
    private java.lang.String _GSM_NR;

    /**
     * Field _NEURON_ID.
     */
    private java.lang.String _NEURON_ID;

    /**
     * Field _ANTENN_TYP.
     */
    private java.lang.String _ANTENN_TYP;

    /**
     * Field _FALTSTYRKA.
     */
    private java.lang.String _FALTSTYRKA;

    /**
     * Field _VERIFIERING.
     */
    private java.lang.String _VERIFIERING;

    /**
     * Field _VERIF_PROT.
     */
    private java.lang.String _VERIF_PROT;

    /**
     * Field _VBSART.
     */
    private java.lang.String _VBSART;

    /**
     * Field _VBSARTTEXT.
     */
    private java.lang.String _VBSARTTEXT;

    /**
     * Field _z1ISU_NOT_DEVICEList.
     */
    private java.util.ArrayList _z1ISU_NOT_DEVICEList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Z1ISU_NOT_INSTALLATION() {
        // The device list is created here and never reassigned, so every collection method below
        // can use it without a null check.
        super();
        this._z1ISU_NOT_DEVICEList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Adds a Z1ISU_NOT_DEVICE to the end of the collection.
     * 
     * @param vZ1ISU_NOT_DEVICE
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * already holds 99 elements
     */
    public void addZ1ISU_NOT_DEVICE(Z1ISU_NOT_DEVICE vZ1ISU_NOT_DEVICE)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check maximum size
        if (_z1ISU_NOT_DEVICEList.size() >= 99) {
            // The cap is 99 entries. Adding a 100th device throws here, and the list is left
            // unchanged.
            throw new IndexOutOfBoundsException();
        }
        
        _z1ISU_NOT_DEVICEList.add(vZ1ISU_NOT_DEVICE);
    }

    /**
     * Inserts a Z1ISU_NOT_DEVICE at the given index.
     * 
     * @param index
     * @param vZ1ISU_NOT_DEVICE
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * already holds 99 elements or the index given is outside the
     * bounds of the collection
     */
    public void addZ1ISU_NOT_DEVICE(int index, Z1ISU_NOT_DEVICE vZ1ISU_NOT_DEVICE)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check maximum size
        if (_z1ISU_NOT_DEVICEList.size() >= 99) {
            // The 99-entry cap is checked before the index. A full list therefore throws here even
            // for an index that would otherwise be valid.
            throw new IndexOutOfBoundsException();
        }
        
        // An index below 0 or above the current size makes ArrayList.add throw
        // IndexOutOfBoundsException, and the list is not modified. For example, with 3 devices,
        // index 3 appends and index 4 throws.
        _z1ISU_NOT_DEVICEList.add(index, vZ1ISU_NOT_DEVICE);
    }

    /**
     * Method clearZ1ISU_NOT_DEVICE
     */
    public void clearZ1ISU_NOT_DEVICE()
    {
        // After this call the count is 0 and the array getter returns an empty array, not null.
        _z1ISU_NOT_DEVICEList.clear();
    }

    /**
     * Method enumerateZ1ISU_NOT_DEVICE.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_DEVICE
     * elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_DEVICE()
    {
        // The enumeration wraps a live iterator over the list. Adding or removing devices while
        // enumerating makes the next step of the enumeration fail with a concurrent modification
        // error.
        return new org.exolab.castor.util.IteratorEnumeration(_z1ISU_NOT_DEVICEList.iterator());
    }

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
     * Returns the value of field 'ANTENN_TYP'.
     * 
     * @return java.lang.String
     * @return the value of field 'ANTENN_TYP'.
     */
    public java.lang.String getANTENN_TYP()
    {
        return this._ANTENN_TYP;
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
     * Returns the value of field 'FALTSTYRKA'.
     * 
     * @return java.lang.String
     * @return the value of field 'FALTSTYRKA'.
     */
    public java.lang.String getFALTSTYRKA()
    {
        return this._FALTSTYRKA;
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
     * Returns the value of field 'GSM_NR'.
     * 
     * @return java.lang.String
     * @return the value of field 'GSM_NR'.
     */
    public java.lang.String getGSM_NR()
    {
        return this._GSM_NR;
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
     * Returns the value of field 'NEURON_ID'.
     * 
     * @return java.lang.String
     * @return the value of field 'NEURON_ID'.
     */
    public java.lang.String getNEURON_ID()
    {
        return this._NEURON_ID;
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
     * Returns the value of field 'PLACERINGSTILLAGG'.
     * 
     * @return java.lang.String
     * @return the value of field 'PLACERINGSTILLAGG'.
     */
    public java.lang.String getPLACERINGSTILLAGG()
    {
        return this._PLACERINGSTILLAGG;
    }

    /**
     * Returns the value of field 'REFNUMMER'.
     * 
     * @return java.lang.String
     * @return the value of field 'REFNUMMER'.
     */
    public java.lang.String getREFNUMMER()
    {
        return this._REFNUMMER;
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
     * @return Z1ISU_NOT_INSTALLATIONSEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_INSTALLATIONSEGMENTType getSEGMENT()
    {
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
     * Returns the value of field 'SERV_KAB_AREA'.
     * 
     * @return java.lang.String
     * @return the value of field 'SERV_KAB_AREA'.
     */
    public java.lang.String getSERV_KAB_AREA()
    {
        return this._SERV_KAB_AREA;
    }

    /**
     * Returns the value of field 'SERV_KAB_TYP'.
     * 
     * @return java.lang.String
     * @return the value of field 'SERV_KAB_TYP'.
     */
    public java.lang.String getSERV_KAB_TYP()
    {
        return this._SERV_KAB_TYP;
    }

    /**
     * Returns the value of field 'SERV_LED_SAKR'.
     * 
     * @return java.lang.String
     * @return the value of field 'SERV_LED_SAKR'.
     */
    public java.lang.String getSERV_LED_SAKR()
    {
        return this._SERV_LED_SAKR;
    }

    /**
     * Returns the value of field 'SERV_SAKR'.
     * 
     * @return java.lang.String
     * @return the value of field 'SERV_SAKR'.
     */
    public java.lang.String getSERV_SAKR()
    {
        return this._SERV_SAKR;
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
     * Returns the value of field 'VBSART'.
     * 
     * @return java.lang.String
     * @return the value of field 'VBSART'.
     */
    public java.lang.String getVBSART()
    {
        return this._VBSART;
    }

    /**
     * Returns the value of field 'VBSARTTEXT'.
     * 
     * @return java.lang.String
     * @return the value of field 'VBSARTTEXT'.
     */
    public java.lang.String getVBSARTTEXT()
    {
        return this._VBSARTTEXT;
    }

    /**
     * Returns the value of field 'VERIFIERING'.
     * 
     * @return java.lang.String
     * @return the value of field 'VERIFIERING'.
     */
    public java.lang.String getVERIFIERING()
    {
        return this._VERIFIERING;
    }

    /**
     * Returns the value of field 'VERIF_PROT'.
     * 
     * @return java.lang.String
     * @return the value of field 'VERIF_PROT'.
     */
    public java.lang.String getVERIF_PROT()
    {
        return this._VERIF_PROT;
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
     * Method getZ1ISU_NOT_DEVICE.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return Z1ISU_NOT_DEVICE
     */
    public Z1ISU_NOT_DEVICE getZ1ISU_NOT_DEVICE(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_DEVICEList.size()) {
            // Indexes are checked here so that a negative or too-large index throws the same
            // exception type the signature declares. For example, with 2 devices, only indexes 0
            // and 1 are accepted.
            throw new IndexOutOfBoundsException();
        }
        
        return (Z1ISU_NOT_DEVICE) _z1ISU_NOT_DEVICEList.get(index);
    }

    /**
     * Method getZ1ISU_NOT_DEVICE.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array of Z1ISU_NOT_DEVICE
     */
    public Z1ISU_NOT_DEVICE[] getZ1ISU_NOT_DEVICE()
    {
        // Size is read once, so the returned array is a snapshot. Later changes to the list do not
        // show in it, and replacing an element in the array does not change the list.
        int size = _z1ISU_NOT_DEVICEList.size();
        Z1ISU_NOT_DEVICE[] mArray = new Z1ISU_NOT_DEVICE[size];
        for (int index = 0; index < size; index++) {
            // The list is a raw ArrayList, so each element is cast. Only the setters of this class
            // fill it, and they accept only Z1ISU_NOT_DEVICE.
            mArray[index] = (Z1ISU_NOT_DEVICE) _z1ISU_NOT_DEVICEList.get(index);
        }
        return mArray;
    }

    /**
     * Method getZ1ISU_NOT_DEVICECount.
     * 
     * @return the size of this collection
     */
    public int getZ1ISU_NOT_DEVICECount()
    {
        // This stays between 0 and 99 through the add methods, but the array setter can push it
        // higher.
        return _z1ISU_NOT_DEVICEList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Any ValidationException is turned into false, so the reason for the failure is lost.
            // Call validate() directly to see it.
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
        // Castor writes the whole object graph, including every device in the list, to the writer.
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
     * Method removeZ1ISU_NOT_DEVICE.
     * 
     * @param vZ1ISU_NOT_DEVICE
     * @return true if the object was removed from the collection.
     */
    public boolean removeZ1ISU_NOT_DEVICE(Z1ISU_NOT_DEVICE vZ1ISU_NOT_DEVICE)
    {
        // Removal uses equals() and removes only the first matching entry. A duplicate device
        // added twice stays in the list once.
        boolean removed = _z1ISU_NOT_DEVICEList.remove(vZ1ISU_NOT_DEVICE);
        return removed;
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
     * Sets the value of field 'ANTENN_TYP'.
     * 
     * @param ANTENN_TYP the value of field 'ANTENN_TYP'.
     */
    public void setANTENN_TYP(java.lang.String ANTENN_TYP)
    {
        this._ANTENN_TYP = ANTENN_TYP;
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
     * Sets the value of field 'FALTSTYRKA'.
     * 
     * @param FALTSTYRKA the value of field 'FALTSTYRKA'.
     */
    public void setFALTSTYRKA(java.lang.String FALTSTYRKA)
    {
        this._FALTSTYRKA = FALTSTYRKA;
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
     * Sets the value of field 'GSM_NR'.
     * 
     * @param GSM_NR the value of field 'GSM_NR'.
     */
    public void setGSM_NR(java.lang.String GSM_NR)
    {
        this._GSM_NR = GSM_NR;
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
     * Sets the value of field 'NEURON_ID'.
     * 
     * @param NEURON_ID the value of field 'NEURON_ID'.
     */
    public void setNEURON_ID(java.lang.String NEURON_ID)
    {
        this._NEURON_ID = NEURON_ID;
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
     * Sets the value of field 'PLACERINGSTILLAGG'.
     * 
     * @param PLACERINGSTILLAGG the value of field
     * 'PLACERINGSTILLAGG'.
     */
    public void setPLACERINGSTILLAGG(java.lang.String PLACERINGSTILLAGG)
    {
        this._PLACERINGSTILLAGG = PLACERINGSTILLAGG;
    }

    /**
     * Sets the value of field 'REFNUMMER'.
     * 
     * @param REFNUMMER the value of field 'REFNUMMER'.
     */
    public void setREFNUMMER(java.lang.String REFNUMMER)
    {
        this._REFNUMMER = REFNUMMER;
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
    public void setSEGMENT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_INSTALLATIONSEGMENTType SEGMENT)
    {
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
     * Sets the value of field 'SERV_KAB_AREA'.
     * 
     * @param SERV_KAB_AREA the value of field 'SERV_KAB_AREA'.
     */
    public void setSERV_KAB_AREA(java.lang.String SERV_KAB_AREA)
    {
        this._SERV_KAB_AREA = SERV_KAB_AREA;
    }

    /**
     * Sets the value of field 'SERV_KAB_TYP'.
     * 
     * @param SERV_KAB_TYP the value of field 'SERV_KAB_TYP'.
     */
    public void setSERV_KAB_TYP(java.lang.String SERV_KAB_TYP)
    {
        this._SERV_KAB_TYP = SERV_KAB_TYP;
    }

    /**
     * Sets the value of field 'SERV_LED_SAKR'.
     * 
     * @param SERV_LED_SAKR the value of field 'SERV_LED_SAKR'.
     */
    public void setSERV_LED_SAKR(java.lang.String SERV_LED_SAKR)
    {
        this._SERV_LED_SAKR = SERV_LED_SAKR;
    }

    /**
     * Sets the value of field 'SERV_SAKR'.
     * 
     * @param SERV_SAKR the value of field 'SERV_SAKR'.
     */
    public void setSERV_SAKR(java.lang.String SERV_SAKR)
    {
        this._SERV_SAKR = SERV_SAKR;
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
     * Sets the value of field 'VBSART'.
     * 
     * @param VBSART the value of field 'VBSART'.
     */
    public void setVBSART(java.lang.String VBSART)
    {
        this._VBSART = VBSART;
    }

    /**
     * Sets the value of field 'VBSARTTEXT'.
     * 
     * @param VBSARTTEXT the value of field 'VBSARTTEXT'.
     */
    public void setVBSARTTEXT(java.lang.String VBSARTTEXT)
    {
        this._VBSARTTEXT = VBSARTTEXT;
    }

    /**
     * Sets the value of field 'VERIFIERING'.
     * 
     * @param VERIFIERING the value of field 'VERIFIERING'.
     */
    public void setVERIFIERING(java.lang.String VERIFIERING)
    {
        this._VERIFIERING = VERIFIERING;
    }

    /**
     * Sets the value of field 'VERIF_PROT'.
     * 
     * @param VERIF_PROT the value of field 'VERIF_PROT'.
     */
    public void setVERIF_PROT(java.lang.String VERIF_PROT)
    {
        this._VERIF_PROT = VERIF_PROT;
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
     * Replaces the Z1ISU_NOT_DEVICE at the given index.
     * 
     * @param index
     * @param vZ1ISU_NOT_DEVICE
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setZ1ISU_NOT_DEVICE(int index, Z1ISU_NOT_DEVICE vZ1ISU_NOT_DEVICE)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_DEVICEList.size()) {
            // This first check rejects indexes that are not currently occupied. set never grows
            // the list.
            throw new IndexOutOfBoundsException();
        }
        // This second check can only fail if the list holds more than 99 entries, which is
        // possible only after the array setter.
        if (index >= 99) {
            throw new IndexOutOfBoundsException();
        }
        
        // The replaced device is dropped and the list size does not change.
        _z1ISU_NOT_DEVICEList.set(index, vZ1ISU_NOT_DEVICE);
    }

    /**
     * Replaces the contents of the collection with the given array.
     * 
     * @param vZ1ISU_NOT_DEVICEArray
     */
    public void setZ1ISU_NOT_DEVICE(Z1ISU_NOT_DEVICE[] vZ1ISU_NOT_DEVICEArray)
    {
        //-- copy array
        _z1ISU_NOT_DEVICEList.clear();
        
        // This copy does not apply the 99-entry cap, so an array of 150 devices leaves 150 in the
        // list. A null array throws NullPointerException after the list has already been cleared.
        for (int i = 0; i < vZ1ISU_NOT_DEVICEArray.length; i++) {
                _z1ISU_NOT_DEVICEList.add(vZ1ISU_NOT_DEVICEArray[i]);
        }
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
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_INSTALLATION
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_INSTALLATION unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new instance from the XML. The cast holds because the target class is
        // passed explicitly.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_INSTALLATION) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_INSTALLATION.class, reader);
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
        // A new Validator is created on each call, so no validation state carries over between
        // calls.
        Validator validator = new Validator();
        // Castor checks the whole object, including its devices, and throws on the first violation
        // it finds.
        validator.validate(this);
    }

}
