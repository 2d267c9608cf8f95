package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class E1ISU_NOT_HDType.
 * 
 */
public class E1ISU_NOT_HDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _SEGMENT;

    private java.lang.String _QMNUM;

    private java.lang.String _EQUNR;

    private java.lang.String _TPLNR;

    private java.lang.String _SERIALNR;

    private java.lang.String _MATNR;

    private java.lang.String _MAWERK;

    private java.lang.String _KUNUM;

    private java.lang.String _QMTXT;

    private java.lang.String _PRIOK;

    private java.lang.String _STRMN;

    private java.lang.String _STRUR;

    private java.lang.String _LTRMN;

    private java.lang.String _LTRUR;

    private java.lang.String _ARBPLWERK;

    private java.lang.String _ARBPL;

    private java.lang.String _AUSVN;

    private java.lang.String _AUZTV;

    private java.lang.String _QMNAM;

    private java.lang.String _QMDAT;

    private java.lang.String _MZEIT;

    private Z1ISU_NOT_HUVUD _z1ISU_NOT_HUVUD;

    private java.util.ArrayList _z1ISU_NOT_TEXTList;

    private java.util.ArrayList _z1ISU_NOT_STATList;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_HDType() {
        // Both lists are created here and no code shown sets them to null, so the add, count and
        // array methods never see a null list.
        super();
        _z1ISU_NOT_TEXTList = new ArrayList();
        _z1ISU_NOT_STATList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vZ1ISU_NOT_STAT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_STAT(
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
    throws java.lang.IndexOutOfBoundsException {
        // Null and duplicate entries are accepted; ArrayList checks neither, and the add order is
        // kept.
        this._z1ISU_NOT_STATList.add(vZ1ISU_NOT_STAT);
    }

    /**
     * 
     * 
     * @param index
     * @param vZ1ISU_NOT_STAT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_STAT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
    throws java.lang.IndexOutOfBoundsException {
        // An index of size() is allowed and appends; anything above it or below 0 makes ArrayList
        // throw.
        this._z1ISU_NOT_STATList.add(index, vZ1ISU_NOT_STAT);
    }

    /**
     * 
     * 
     * @param vZ1ISU_NOT_TEXT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_TEXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
    throws java.lang.IndexOutOfBoundsException {
        // Null and duplicate entries are accepted, and the add order is kept.
        this._z1ISU_NOT_TEXTList.add(vZ1ISU_NOT_TEXT);
    }

    /**
     * 
     * 
     * @param index
     * @param vZ1ISU_NOT_TEXT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_TEXT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
    throws java.lang.IndexOutOfBoundsException {
        // An index equal to size() appends, unlike setZ1ISU_NOT_TEXT(int, ...), which rejects it.
        this._z1ISU_NOT_TEXTList.add(index, vZ1ISU_NOT_TEXT);
    }

    /**
     * Method clearZ1ISU_NOT_STAT.
     */
    public void clearZ1ISU_NOT_STAT(
    ) {
        this._z1ISU_NOT_STATList.clear();
    }

    /**
     * Method clearZ1ISU_NOT_TEXT.
     */
    public void clearZ1ISU_NOT_TEXT(
    ) {
        this._z1ISU_NOT_TEXTList.clear();
    }

    /**
     * Method enumerateZ1ISU_NOT_STAT.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT
     * elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_STAT(
    ) {
        // The enumeration is backed by the live list, so changing the list while enumerating may
        // throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(this._z1ISU_NOT_STATList.iterator());
    }

    /**
     * Method enumerateZ1ISU_NOT_TEXT.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT
     * elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_TEXT(
    ) {
        // Backed by the live list, like enumerateZ1ISU_NOT_STAT.
        return new org.exolab.castor.util.IteratorEnumeration(this._z1ISU_NOT_TEXTList.iterator());
    }

    /**
     * Returns the value of field 'ARBPL'.
     * 
     * @return the value of field 'ARBPL'.
     */
    public java.lang.String getARBPL(
    ) {
        return this._ARBPL;
    }

    /**
     * Returns the value of field 'ARBPLWERK'.
     * 
     * @return the value of field 'ARBPLWERK'.
     */
    public java.lang.String getARBPLWERK(
    ) {
        return this._ARBPLWERK;
    }

    /**
     * Returns the value of field 'AUSVN'.
     * 
     * @return the value of field 'AUSVN'.
     */
    public java.lang.String getAUSVN(
    ) {
        return this._AUSVN;
    }

    /**
     * Returns the value of field 'AUZTV'.
     * 
     * @return the value of field 'AUZTV'.
     */
    public java.lang.String getAUZTV(
    ) {
        return this._AUZTV;
    }

    /**
     * Returns the value of field 'EQUNR'.
     * 
     * @return the value of field 'EQUNR'.
     */
    public java.lang.String getEQUNR(
    ) {
        return this._EQUNR;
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
     * Returns the value of field 'LTRMN'.
     * 
     * @return the value of field 'LTRMN'.
     */
    public java.lang.String getLTRMN(
    ) {
        return this._LTRMN;
    }

    /**
     * Returns the value of field 'LTRUR'.
     * 
     * @return the value of field 'LTRUR'.
     */
    public java.lang.String getLTRUR(
    ) {
        return this._LTRUR;
    }

    /**
     * Returns the value of field 'MATNR'.
     * 
     * @return the value of field 'MATNR'.
     */
    public java.lang.String getMATNR(
    ) {
        return this._MATNR;
    }

    /**
     * Returns the value of field 'MAWERK'.
     * 
     * @return the value of field 'MAWERK'.
     */
    public java.lang.String getMAWERK(
    ) {
        return this._MAWERK;
    }

    /**
     * Returns the value of field 'MZEIT'.
     * 
     * @return the value of field 'MZEIT'.
     */
    public java.lang.String getMZEIT(
    ) {
        return this._MZEIT;
    }

    /**
     * Returns the value of field 'PRIOK'.
     * 
     * @return the value of field 'PRIOK'.
     */
    public java.lang.String getPRIOK(
    ) {
        return this._PRIOK;
    }

    /**
     * Returns the value of field 'QMDAT'.
     * 
     * @return the value of field 'QMDAT'.
     */
    public java.lang.String getQMDAT(
    ) {
        return this._QMDAT;
    }

    /**
     * Returns the value of field 'QMNAM'.
     * 
     * @return the value of field 'QMNAM'.
     */
    public java.lang.String getQMNAM(
    ) {
        return this._QMNAM;
    }

    /**
     * Returns the value of field 'QMNUM'.
     * 
     * @return the value of field 'QMNUM'.
     */
    public java.lang.String getQMNUM(
    ) {
        return this._QMNUM;
    }

    /**
     * Returns the value of field 'QMTXT'.
     * 
     * @return the value of field 'QMTXT'.
     */
    public java.lang.String getQMTXT(
    ) {
        return this._QMTXT;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return the value of field 'SEGMENT'.
     */
    public java.lang.String getSEGMENT(
    ) {
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'SERIALNR'.
     * 
     * @return the value of field 'SERIALNR'.
     */
    public java.lang.String getSERIALNR(
    ) {
        return this._SERIALNR;
    }

    /**
     * Returns the value of field 'STRMN'.
     * 
     * @return the value of field 'STRMN'.
     */
    public java.lang.String getSTRMN(
    ) {
        return this._STRMN;
    }

    /**
     * Returns the value of field 'STRUR'.
     * 
     * @return the value of field 'STRUR'.
     */
    public java.lang.String getSTRUR(
    ) {
        return this._STRUR;
    }

    /**
     * Returns the value of field 'TPLNR'.
     * 
     * @return the value of field 'TPLNR'.
     */
    public java.lang.String getTPLNR(
    ) {
        return this._TPLNR;
    }

    /**
     * Returns the value of field 'Z1ISU_NOT_HUVUD'.
     * 
     * @return the value of field 'Z1ISU_NOT_HUVUD'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_HUVUD getZ1ISU_NOT_HUVUD(
    ) {
        // May be null until it is set, because the constructor creates only the two lists.
        return this._z1ISU_NOT_HUVUD;
    }

    /**
     * Returns the value of field 'Z1ISU_NOT_STAT'.
     * 
     * @param index
     * @return the value of field 'Z1ISU_NOT_STAT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT getZ1ISU_NOT_STAT(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_STATList.size()) {
            // Checked before get() so that both getters and setters throw the same bare exception
            // for a bad index.
            throw new IndexOutOfBoundsException();
        }

        // The raw list needs a cast; a wrong type put in through reflection would fail here with
        // ClassCastException.
        return (com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT) _z1ISU_NOT_STATList.get(index);
    }

    /**
     * Returns the value of field 'Z1ISU_NOT_STAT'.
     * 
     * @return the value of field 'Z1ISU_NOT_STAT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT[] getZ1ISU_NOT_STAT(
    ) {
        com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT[] array = new com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT[0];
        // Returns a new array, so changing it does not affect the list, though the elements
        // themselves are shared. An empty list gives a zero-length array, not null.
        return (com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT[]) this._z1ISU_NOT_STATList.toArray(array);
    }

    /**
     * Method getZ1ISU_NOT_STATCount.
     * 
     * @return the size of this collection
     */
    public int getZ1ISU_NOT_STATCount(
    ) {
        return this._z1ISU_NOT_STATList.size();
    }

    /**
     * Returns the value of field 'Z1ISU_NOT_TEXT'.
     * 
     * @param index
     * @return the value of field 'Z1ISU_NOT_TEXT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT getZ1ISU_NOT_TEXT(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_TEXTList.size()) {
            // Valid indexes run from 0 to size() - 1; for example, with 3 texts the index 3
            // throws.
            throw new IndexOutOfBoundsException();
        }

        return (com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT) _z1ISU_NOT_TEXTList.get(index);
    }

    /**
     * Returns the value of field 'Z1ISU_NOT_TEXT'.
     * 
     * @return the value of field 'Z1ISU_NOT_TEXT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT[] getZ1ISU_NOT_TEXT(
    ) {
        com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT[] array = new com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT[0];
        // Returns a copy of the list as an array; an empty list gives a zero-length array.
        return (com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT[]) this._z1ISU_NOT_TEXTList.toArray(array);
    }

    /**
     * Method getZ1ISU_NOT_TEXTCount.
     * 
     * @return the size of this collection
     */
    public int getZ1ISU_NOT_TEXTCount(
    ) {
        return this._z1ISU_NOT_TEXTList.size();
    }

    /**
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Returns false for an invalid object instead of throwing, so the cause of the failure
            // is lost.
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
        // This type is not itself an element definition, so the element name used comes from
        // Castor's descriptor lookup for the runtime class.
        Marshaller.marshal(this, out);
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
        Marshaller.marshal(this, handler);
    }

    /**
     * Method removeZ1ISU_NOT_STAT.
     * 
     * @param vZ1ISU_NOT_STAT
     * @return true if the object was removed from the collection.
     */
    public boolean removeZ1ISU_NOT_STAT(
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT vZ1ISU_NOT_STAT) {
        // Removes only the first entry equal to the argument, using equals(); returns false if it
        // is absent.
        boolean removed = _z1ISU_NOT_STATList.remove(vZ1ISU_NOT_STAT);
        return removed;
    }

    /**
     * Method removeZ1ISU_NOT_TEXT.
     * 
     * @param vZ1ISU_NOT_TEXT
     * @return true if the object was removed from the collection.
     */
    public boolean removeZ1ISU_NOT_TEXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT) {
        // Removes only the first match; any duplicates stay in the list.
        boolean removed = _z1ISU_NOT_TEXTList.remove(vZ1ISU_NOT_TEXT);
        return removed;
    }

    /**
     * Sets the value of field 'ARBPL'.
     * 
     * @param ARBPL the value of field 'ARBPL'.
     */
    public void setARBPL(
            final java.lang.String ARBPL) {
        this._ARBPL = ARBPL;
    }

    /**
     * Sets the value of field 'ARBPLWERK'.
     * 
     * @param ARBPLWERK the value of field 'ARBPLWERK'.
     */
    public void setARBPLWERK(
            final java.lang.String ARBPLWERK) {
        this._ARBPLWERK = ARBPLWERK;
    }

    /**
     * Sets the value of field 'AUSVN'.
     * 
     * @param AUSVN the value of field 'AUSVN'.
     */
    public void setAUSVN(
            final java.lang.String AUSVN) {
        this._AUSVN = AUSVN;
    }

    /**
     * Sets the value of field 'AUZTV'.
     * 
     * @param AUZTV the value of field 'AUZTV'.
     */
    public void setAUZTV(
            final java.lang.String AUZTV) {
        this._AUZTV = AUZTV;
    }

    /**
     * Sets the value of field 'EQUNR'.
     * 
     * @param EQUNR the value of field 'EQUNR'.
     */
    public void setEQUNR(
            final java.lang.String EQUNR) {
        this._EQUNR = EQUNR;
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
     * Sets the value of field 'LTRMN'.
     * 
     * @param LTRMN the value of field 'LTRMN'.
     */
    public void setLTRMN(
            final java.lang.String LTRMN) {
        this._LTRMN = LTRMN;
    }

    /**
     * Sets the value of field 'LTRUR'.
     * 
     * @param LTRUR the value of field 'LTRUR'.
     */
    public void setLTRUR(
            final java.lang.String LTRUR) {
        this._LTRUR = LTRUR;
    }

    /**
     * Sets the value of field 'MATNR'.
     * 
     * @param MATNR the value of field 'MATNR'.
     */
    public void setMATNR(
            final java.lang.String MATNR) {
        this._MATNR = MATNR;
    }

    /**
     * Sets the value of field 'MAWERK'.
     * 
     * @param MAWERK the value of field 'MAWERK'.
     */
    public void setMAWERK(
            final java.lang.String MAWERK) {
        this._MAWERK = MAWERK;
    }

    /**
     * Sets the value of field 'MZEIT'.
     * 
     * @param MZEIT the value of field 'MZEIT'.
     */
    public void setMZEIT(
            final java.lang.String MZEIT) {
        this._MZEIT = MZEIT;
    }

    /**
     * Sets the value of field 'PRIOK'.
     * 
     * @param PRIOK the value of field 'PRIOK'.
     */
    public void setPRIOK(
            final java.lang.String PRIOK) {
        this._PRIOK = PRIOK;
    }

    /**
     * Sets the value of field 'QMDAT'.
     * 
     * @param QMDAT the value of field 'QMDAT'.
     */
    public void setQMDAT(
            final java.lang.String QMDAT) {
        this._QMDAT = QMDAT;
    }

    /**
     * Sets the value of field 'QMNAM'.
     * 
     * @param QMNAM the value of field 'QMNAM'.
     */
    public void setQMNAM(
            final java.lang.String QMNAM) {
        this._QMNAM = QMNAM;
    }

    /**
     * Sets the value of field 'QMNUM'.
     * 
     * @param QMNUM the value of field 'QMNUM'.
     */
    public void setQMNUM(
            final java.lang.String QMNUM) {
        this._QMNUM = QMNUM;
    }

    /**
     * Sets the value of field 'QMTXT'.
     * 
     * @param QMTXT the value of field 'QMTXT'.
     */
    public void setQMTXT(
            final java.lang.String QMTXT) {
        this._QMTXT = QMTXT;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final java.lang.String SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'SERIALNR'.
     * 
     * @param SERIALNR the value of field 'SERIALNR'.
     */
    public void setSERIALNR(
            final java.lang.String SERIALNR) {
        this._SERIALNR = SERIALNR;
    }

    /**
     * Sets the value of field 'STRMN'.
     * 
     * @param STRMN the value of field 'STRMN'.
     */
    public void setSTRMN(
            final java.lang.String STRMN) {
        this._STRMN = STRMN;
    }

    /**
     * Sets the value of field 'STRUR'.
     * 
     * @param STRUR the value of field 'STRUR'.
     */
    public void setSTRUR(
            final java.lang.String STRUR) {
        this._STRUR = STRUR;
    }

    /**
     * Sets the value of field 'TPLNR'.
     * 
     * @param TPLNR the value of field 'TPLNR'.
     */
    public void setTPLNR(
            final java.lang.String TPLNR) {
        this._TPLNR = TPLNR;
    }

    /**
     * Sets the value of field 'Z1ISU_NOT_HUVUD'.
     * 
     * @param z1ISU_NOT_HUVUD the value of field 'Z1ISU_NOT_HUVUD'
     */
    public void setZ1ISU_NOT_HUVUD(
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_HUVUD z1ISU_NOT_HUVUD) {
        // Storing null is allowed here; whether that is acceptable is decided later by validate().
        this._z1ISU_NOT_HUVUD = z1ISU_NOT_HUVUD;
    }

    /**
     * 
     * 
     * @param index
     * @param vZ1ISU_NOT_STAT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setZ1ISU_NOT_STAT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_STATList.size()) {
            // set() replaces an entry and cannot append, so index == size() is rejected here.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_STATList.set(index, vZ1ISU_NOT_STAT);
    }

    /**
     * 
     * 
     * @param z1ISU_NOT_STATArray
     */
    public void setZ1ISU_NOT_STAT(
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_STAT[] z1ISU_NOT_STATArray) {
        //-- copy array
        _z1ISU_NOT_STATList.clear();

        // The list is cleared before copying, so a null array throws NullPointerException after
        // the old entries are already gone. Null elements are copied as they are.
        for (int i = 0; i < z1ISU_NOT_STATArray.length; i++) {
                this._z1ISU_NOT_STATList.add(z1ISU_NOT_STATArray[i]);
        }
    }

    /**
     * 
     * 
     * @param index
     * @param vZ1ISU_NOT_TEXT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setZ1ISU_NOT_TEXT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_TEXTList.size()) {
            // Only existing slots may be replaced; use addZ1ISU_NOT_TEXT to grow the list.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_TEXTList.set(index, vZ1ISU_NOT_TEXT);
    }

    /**
     * 
     * 
     * @param z1ISU_NOT_TEXTArray
     */
    public void setZ1ISU_NOT_TEXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.Z1ISU_NOT_TEXT[] z1ISU_NOT_TEXTArray) {
        //-- copy array
        _z1ISU_NOT_TEXTList.clear();

        // The old entries are cleared first; a null array leaves the list empty and then throws.
        for (int i = 0; i < z1ISU_NOT_TEXTArray.length; i++) {
                this._z1ISU_NOT_TEXTList.add(z1ISU_NOT_TEXTArray[i]);
        }
    }

    /**
     * 
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HDType
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HDType unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Binds to the type class itself, unlike E1ISU_NOT_HD.unmarshal, which binds to the
        // element subclass.
        return (com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HDType) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HDType.class, reader);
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
        validator.validate(this);
    }

}
