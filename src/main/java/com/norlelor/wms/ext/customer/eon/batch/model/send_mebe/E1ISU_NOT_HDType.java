package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class E1ISU_NOT_HDType.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_HDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Constant value from segment
     * 
     */
    private java.lang.String _SEGMENT;

    /**
     * Notification
     * 
     */
    private java.lang.String _QMNUM;

    /**
     * Equipment number
     * 
     */
    private java.lang.String _EQUNR;

    /**
     * Function location
     * 
     */
    private java.lang.String _TPLNR;

    /**
     * Equipment serial number
     * 
     */
    private java.lang.String _SERIALNR;

    /**
     * Material Number
     * 
     */
    private java.lang.String _MATNR;

    /**
     * Customer number
     * 
     */
    private java.lang.String _KUNUM;

    /**
     * Short text
     * 
     */
    private java.lang.String _QMTXT;

    /**
     * Priority
     * 
     */
    private java.lang.String _PRIOK;

    /**
     * Malfunction start date
     * 
     */
    private java.lang.String _STRMN;

    /**
     * Malfunction start time
     * 
     */
    private java.lang.String _STRUR;

    /**
     * Reported By date
     * 
     */
    private java.lang.String _LTRMN;

    /**
     * Reported By time
     * 
     */
    private java.lang.String _LTRUR;

    /**
     * Planning plant
     * 
     */
    private java.lang.String _ARBPLWERK;

    /**
     * Work center
     * 
     */
    private java.lang.String _ARBPL;

    /**
     * Malfunction end date
     * 
     */
    private java.lang.String _AUSVN;

    /**
     * Reported By time
     * 
     */
    private java.lang.String _AUZTV;

    /**
     * User who created the notification
     * 
     */
    private java.lang.String _QMNAM;

    /**
     * Date on which the notification was created
     * 
     */
    private java.lang.String _QMDAT;

    /**
     * Time at which the notification was entered
     * 
     */
    private java.lang.String _MZEIT;

    /**
     * Field of type Z1ISU_NOT_HUVUD
     */
    private Z1ISU_NOT_HUVUD _z1ISU_NOT_HUVUD;

    /**
     * Field of type Z1ISU_NOT_TEXT
     */
    private java.util.ArrayList _z1ISU_NOT_TEXTList;

    /**
     * Field of type Z1ISU_NOT_STAT
     */
    private java.util.ArrayList _z1ISU_NOT_STATList;

    /**
     * Field of type Z1ISU_NOT_INSTALLATION
     */
    private Z1ISU_NOT_INSTALLATION _z1ISU_NOT_INSTALLATION;

    /**
     * Field of type E1ISU_NOT_CUST
     */
    private E1ISU_NOT_CUST _e1ISU_NOT_CUST;

    /**
     * Field of type E1ISU_NOT_CO
     */
    private E1ISU_NOT_CO _e1ISU_NOT_CO;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_HDType() {
        // Both lists are created once and never reassigned, so list methods can skip null checks,
        // while the single child segments such as the header and installation start as null.
        super();
        this._z1ISU_NOT_TEXTList = new ArrayList();
        this._z1ISU_NOT_STATList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addZ1ISU_NOT_STAT.
     * 
     * @param vZ1ISU_NOT_STAT
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addZ1ISU_NOT_STAT(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
    throws java.lang.IndexOutOfBoundsException {
        // Unlike the note list on the other segment, the status list has no size cap, so adding
        // always succeeds and any limit rests on validate or the receiver.
        this._z1ISU_NOT_STATList.add(vZ1ISU_NOT_STAT);
    }

    /**
     * Method addZ1ISU_NOT_STAT.
     * 
     * @param index
     * @param vZ1ISU_NOT_STAT
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addZ1ISU_NOT_STAT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
    throws java.lang.IndexOutOfBoundsException {
        // No cap check here; ArrayList.add itself rejects an index below zero or above the current
        // size, and inserting shifts later entries one place toward the end.
        this._z1ISU_NOT_STATList.add(index, vZ1ISU_NOT_STAT);
    }

    /**
     * Method addZ1ISU_NOT_TEXT.
     * 
     * @param vZ1ISU_NOT_TEXT
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addZ1ISU_NOT_TEXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
    throws java.lang.IndexOutOfBoundsException {
        // Text entries are unbounded too, so the IndexOutOfBoundsException declared for this add
        // is never thrown by it.
        this._z1ISU_NOT_TEXTList.add(vZ1ISU_NOT_TEXT);
    }

    /**
     * Method addZ1ISU_NOT_TEXT.
     * 
     * @param index
     * @param vZ1ISU_NOT_TEXT
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addZ1ISU_NOT_TEXT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
    throws java.lang.IndexOutOfBoundsException {
        // Inserting at index equal to the size appends; any larger index or a negative one makes
        // ArrayList throw.
        this._z1ISU_NOT_TEXTList.add(index, vZ1ISU_NOT_TEXT);
    }

    /**
     * Method clearZ1ISU_NOT_STAT.
     */
    public void clearZ1ISU_NOT_STAT() {
        this._z1ISU_NOT_STATList.clear();
    }

    /**
     * Method clearZ1ISU_NOT_TEXT.
     */
    public void clearZ1ISU_NOT_TEXT() {
        this._z1ISU_NOT_TEXTList.clear();
    }

    /**
     * Method enumerateZ1ISU_NOT_STAT.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT
     * elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_STAT(
    ) {
        // The enumeration wraps a live iterator, so changing the status list mid-enumeration makes
        // the iterator fail.
        return new org.exolab.castor.util.IteratorEnumeration(this._z1ISU_NOT_STATList.iterator());
    }

    /**
     * Method enumerateZ1ISU_NOT_TEXT.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT
     * elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_TEXT(
    ) {
        // The same live-iterator rule applies: do not add or remove text entries while enumerating
        // them.
        return new org.exolab.castor.util.IteratorEnumeration(this._z1ISU_NOT_TEXTList.iterator());
    }

    /**
     * Returns the value of field 'ARBPL'. The field 'ARBPL' has
     * the following description: Work center
     * 
     * @return the value of field 'ARBPL'.
     */
    public java.lang.String getARBPL(
    ) {
        return this._ARBPL;
    }

    /**
     * Returns the value of field 'ARBPLWERK'. The field
     * 'ARBPLWERK' has the following description: Planning plant
     * 
     * @return the value of field 'ARBPLWERK'.
     */
    public java.lang.String getARBPLWERK(
    ) {
        return this._ARBPLWERK;
    }

    /**
     * Returns the value of field 'AUSVN'. The field 'AUSVN' has
     * the following description: Malfunction end date
     * 
     * @return the value of field 'AUSVN'.
     */
    public java.lang.String getAUSVN(
    ) {
        return this._AUSVN;
    }

    /**
     * Returns the value of field 'AUZTV'. The field 'AUZTV' has
     * the following description: Reported By time
     * 
     * @return the value of field 'AUZTV'.
     */
    public java.lang.String getAUZTV(
    ) {
        // The description repeats the LTRUR wording, but this is a separate field with its own
        // value, so the two are not interchangeable.
        return this._AUZTV;
    }

    /**
     * Returns the value of field 'E1ISU_NOT_CO'.
     * 
     * @return the value of field 'E1ISU_NOT_CO'.
     */
    public E1ISU_NOT_CO getE1ISU_NOT_CO(
    ) {
        // Null until set, since the constructor builds only the two lists; callers must handle a
        // missing child segment.
        return this._e1ISU_NOT_CO;
    }

    /**
     * Returns the value of field 'E1ISU_NOT_CUST'.
     * 
     * @return the value of field 'E1ISU_NOT_CUST'.
     */
    public E1ISU_NOT_CUST getE1ISU_NOT_CUST(
    ) {
        return this._e1ISU_NOT_CUST;
    }

    /**
     * Returns the value of field 'EQUNR'. The field 'EQUNR' has
     * the following description: Equipment number
     * 
     * @return the value of field 'EQUNR'.
     */
    public java.lang.String getEQUNR(
    ) {
        return this._EQUNR;
    }

    /**
     * Returns the value of field 'KUNUM'. The field 'KUNUM' has
     * the following description: Customer number
     * 
     * @return the value of field 'KUNUM'.
     */
    public java.lang.String getKUNUM(
    ) {
        return this._KUNUM;
    }

    /**
     * Returns the value of field 'LTRMN'. The field 'LTRMN' has
     * the following description: Reported By date
     * 
     * @return the value of field 'LTRMN'.
     */
    public java.lang.String getLTRMN(
    ) {
        return this._LTRMN;
    }

    /**
     * Returns the value of field 'LTRUR'. The field 'LTRUR' has
     * the following description: Reported By time
     * 
     * @return the value of field 'LTRUR'.
     */
    public java.lang.String getLTRUR(
    ) {
        return this._LTRUR;
    }

    /**
     * Returns the value of field 'MATNR'. The field 'MATNR' has
     * the following description: Material Number
     * 
     * @return the value of field 'MATNR'.
     */
    public java.lang.String getMATNR(
    ) {
        return this._MATNR;
    }

    /**
     * Returns the value of field 'MZEIT'. The field 'MZEIT' has
     * the following description: Time at which the notification
     * was entered
     * 
     * @return the value of field 'MZEIT'.
     */
    public java.lang.String getMZEIT(
    ) {
        return this._MZEIT;
    }

    /**
     * Returns the value of field 'PRIOK'. The field 'PRIOK' has
     * the following description: Priority
     * 
     * @return the value of field 'PRIOK'.
     */
    public java.lang.String getPRIOK(
    ) {
        return this._PRIOK;
    }

    /**
     * Returns the value of field 'QMDAT'. The field 'QMDAT' has
     * the following description: Date on which the notification
     * was created
     * 
     * @return the value of field 'QMDAT'.
     */
    public java.lang.String getQMDAT(
    ) {
        return this._QMDAT;
    }

    /**
     * Returns the value of field 'QMNAM'. The field 'QMNAM' has
     * the following description: User who created the
     * notification
     * 
     * @return the value of field 'QMNAM'.
     */
    public java.lang.String getQMNAM(
    ) {
        return this._QMNAM;
    }

    /**
     * Returns the value of field 'QMNUM'. The field 'QMNUM' has
     * the following description: Notification
     * 
     * @return the value of field 'QMNUM'.
     */
    public java.lang.String getQMNUM(
    ) {
        return this._QMNUM;
    }

    /**
     * Returns the value of field 'QMTXT'. The field 'QMTXT' has
     * the following description: Short text
     * 
     * @return the value of field 'QMTXT'.
     */
    public java.lang.String getQMTXT(
    ) {
        return this._QMTXT;
    }

    /**
     * Returns the value of field 'SEGMENT'. The field 'SEGMENT'
     * has the following description: Constant value from segment
     * 
     * @return the value of field 'SEGMENT'.
     */
    public java.lang.String getSEGMENT(
    ) {
        // This SEGMENT is a plain string, unlike the typed SEGMENT on the note segments, so any
        // text is accepted here without a type check.
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'SERIALNR'. The field 'SERIALNR'
     * has the following description: Equipment serial number
     * 
     * @return the value of field 'SERIALNR'.
     */
    public java.lang.String getSERIALNR(
    ) {
        return this._SERIALNR;
    }

    /**
     * Returns the value of field 'STRMN'. The field 'STRMN' has
     * the following description: Malfunction start date
     * 
     * @return the value of field 'STRMN'.
     */
    public java.lang.String getSTRMN(
    ) {
        return this._STRMN;
    }

    /**
     * Returns the value of field 'STRUR'. The field 'STRUR' has
     * the following description: Malfunction start time
     * 
     * @return the value of field 'STRUR'.
     */
    public java.lang.String getSTRUR(
    ) {
        return this._STRUR;
    }

    /**
     * Returns the value of field 'TPLNR'. The field 'TPLNR' has
     * the following description: Function location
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
    public Z1ISU_NOT_HUVUD getZ1ISU_NOT_HUVUD(
    ) {
        // Null until set or unmarshalled; the constructor does not create this child segment.
        return this._z1ISU_NOT_HUVUD;
    }

    /**
     * Returns the value of field 'Z1ISU_NOT_INSTALLATION'.
     * 
     * @return the value of field 'Z1ISU_NOT_INSTALLATION'.
     */
    public Z1ISU_NOT_INSTALLATION getZ1ISU_NOT_INSTALLATION(
    ) {
        return this._z1ISU_NOT_INSTALLATION;
    }

    /**
     * Method getZ1ISU_NOT_STAT.
     * 
     * @param index
     * @return the value of the
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT
     * at the given index
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT getZ1ISU_NOT_STAT(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_STATList.size()) {
            throw new IndexOutOfBoundsException();
        }

        // The cast is safe only because the add and set methods let nothing but status entries
        // into this untyped list.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT) _z1ISU_NOT_STATList.get(index);
    }

    /**
     * Method getZ1ISU_NOT_STAT.Returns the contents of the
     * collection in an Array.  <p>Note:  Just in case the
     * collection contents are changing in another thread, we pass
     * a 0-length Array of the correct type into the API call. 
     * This way we <i>know</i> that the Array returned is of
     * exactly the correct length.
     * 
     * @return this collection as an Array
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT[] getZ1ISU_NOT_STAT(
    ) {
        // The zero-length typed array makes toArray return a correctly sized array of the right
        // type, which is empty rather than null for an empty list.
        com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT[] array = new com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT[0];
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT[]) this._z1ISU_NOT_STATList.toArray(array);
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
     * Method getZ1ISU_NOT_TEXT.
     * 
     * @param index
     * @return the value of the
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT
     * at the given index
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT getZ1ISU_NOT_TEXT(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }

        // The explicit bounds check runs before get, so a bad index throws a bare
        // IndexOutOfBoundsException with no message.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT) _z1ISU_NOT_TEXTList.get(index);
    }

    /**
     * Method getZ1ISU_NOT_TEXT.Returns the contents of the
     * collection in an Array.  <p>Note:  Just in case the
     * collection contents are changing in another thread, we pass
     * a 0-length Array of the correct type into the API call. 
     * This way we <i>know</i> that the Array returned is of
     * exactly the correct length.
     * 
     * @return this collection as an Array
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT[] getZ1ISU_NOT_TEXT(
    ) {
        // Each call returns a new array, so changing the array does not change the list, though
        // the entries in it are the same objects.
        com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT[] array = new com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT[0];
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT[]) this._z1ISU_NOT_TEXTList.toArray(array);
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
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Validation failures are turned into false here, with the reason dropped.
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
        // The whole tree is written out, both lists and every child segment, in one call.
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
     * Method removeZ1ISU_NOT_STAT.
     * 
     * @param vZ1ISU_NOT_STAT
     * @return true if the object was removed from the collection.
     */
    public boolean removeZ1ISU_NOT_STAT(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT vZ1ISU_NOT_STAT) {
        // Removal matches by equals, takes out only the first match, and returns false when
        // nothing matched.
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
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT) {
        // Only the first equal text entry is removed; later duplicates stay in place.
        boolean removed = _z1ISU_NOT_TEXTList.remove(vZ1ISU_NOT_TEXT);
        return removed;
    }

    /**
     * Sets the value of field 'ARBPL'. The field 'ARBPL' has the
     * following description: Work center
     * 
     * @param ARBPL the value of field 'ARBPL'.
     */
    public void setARBPL(
            final java.lang.String ARBPL) {
        this._ARBPL = ARBPL;
    }

    /**
     * Sets the value of field 'ARBPLWERK'. The field 'ARBPLWERK'
     * has the following description: Planning plant
     * 
     * @param ARBPLWERK the value of field 'ARBPLWERK'.
     */
    public void setARBPLWERK(
            final java.lang.String ARBPLWERK) {
        this._ARBPLWERK = ARBPLWERK;
    }

    /**
     * Sets the value of field 'AUSVN'. The field 'AUSVN' has the
     * following description: Malfunction end date
     * 
     * @param AUSVN the value of field 'AUSVN'.
     */
    public void setAUSVN(
            final java.lang.String AUSVN) {
        this._AUSVN = AUSVN;
    }

    /**
     * Sets the value of field 'AUZTV'. The field 'AUZTV' has the
     * following description: Reported By time
     * 
     * @param AUZTV the value of field 'AUZTV'.
     */
    public void setAUZTV(
            final java.lang.String AUZTV) {
        // AUZTV and LTRUR share the same description but are separate fields, so setting one
        // leaves the other unchanged.
        this._AUZTV = AUZTV;
    }

    /**
     * Sets the value of field 'E1ISU_NOT_CO'.
     * 
     * @param e1ISU_NOT_CO the value of field 'E1ISU_NOT_CO'.
     */
    public void setE1ISU_NOT_CO(
            final E1ISU_NOT_CO e1ISU_NOT_CO) {
        this._e1ISU_NOT_CO = e1ISU_NOT_CO;
    }

    /**
     * Sets the value of field 'E1ISU_NOT_CUST'.
     * 
     * @param e1ISU_NOT_CUST the value of field 'E1ISU_NOT_CUST'.
     */
    public void setE1ISU_NOT_CUST(
            final E1ISU_NOT_CUST e1ISU_NOT_CUST) {
        this._e1ISU_NOT_CUST = e1ISU_NOT_CUST;
    }

    /**
     * Sets the value of field 'EQUNR'. The field 'EQUNR' has the
     * following description: Equipment number
     * 
     * @param EQUNR the value of field 'EQUNR'.
     */
    public void setEQUNR(
            final java.lang.String EQUNR) {
        this._EQUNR = EQUNR;
    }

    /**
     * Sets the value of field 'KUNUM'. The field 'KUNUM' has the
     * following description: Customer number
     * 
     * @param KUNUM the value of field 'KUNUM'.
     */
    public void setKUNUM(
            final java.lang.String KUNUM) {
        this._KUNUM = KUNUM;
    }

    /**
     * Sets the value of field 'LTRMN'. The field 'LTRMN' has the
     * following description: Reported By date
     * 
     * @param LTRMN the value of field 'LTRMN'.
     */
    public void setLTRMN(
            final java.lang.String LTRMN) {
        this._LTRMN = LTRMN;
    }

    /**
     * Sets the value of field 'LTRUR'. The field 'LTRUR' has the
     * following description: Reported By time
     * 
     * @param LTRUR the value of field 'LTRUR'.
     */
    public void setLTRUR(
            final java.lang.String LTRUR) {
        this._LTRUR = LTRUR;
    }

    /**
     * Sets the value of field 'MATNR'. The field 'MATNR' has the
     * following description: Material Number
     * 
     * @param MATNR the value of field 'MATNR'.
     */
    public void setMATNR(
            final java.lang.String MATNR) {
        this._MATNR = MATNR;
    }

    /**
     * Sets the value of field 'MZEIT'. The field 'MZEIT' has the
     * following description: Time at which the notification was
     * entered
     * 
     * @param MZEIT the value of field 'MZEIT'.
     */
    public void setMZEIT(
            final java.lang.String MZEIT) {
        this._MZEIT = MZEIT;
    }

    /**
     * Sets the value of field 'PRIOK'. The field 'PRIOK' has the
     * following description: Priority
     * 
     * @param PRIOK the value of field 'PRIOK'.
     */
    public void setPRIOK(
            final java.lang.String PRIOK) {
        this._PRIOK = PRIOK;
    }

    /**
     * Sets the value of field 'QMDAT'. The field 'QMDAT' has the
     * following description: Date on which the notification was
     * created
     * 
     * @param QMDAT the value of field 'QMDAT'.
     */
    public void setQMDAT(
            final java.lang.String QMDAT) {
        this._QMDAT = QMDAT;
    }

    /**
     * Sets the value of field 'QMNAM'. The field 'QMNAM' has the
     * following description: User who created the notification
     * 
     * @param QMNAM the value of field 'QMNAM'.
     */
    public void setQMNAM(
            final java.lang.String QMNAM) {
        this._QMNAM = QMNAM;
    }

    /**
     * Sets the value of field 'QMNUM'. The field 'QMNUM' has the
     * following description: Notification
     * 
     * @param QMNUM the value of field 'QMNUM'.
     */
    public void setQMNUM(
            final java.lang.String QMNUM) {
        this._QMNUM = QMNUM;
    }

    /**
     * Sets the value of field 'QMTXT'. The field 'QMTXT' has the
     * following description: Short text
     * 
     * @param QMTXT the value of field 'QMTXT'.
     */
    public void setQMTXT(
            final java.lang.String QMTXT) {
        this._QMTXT = QMTXT;
    }

    /**
     * Sets the value of field 'SEGMENT'. The field 'SEGMENT' has
     * the following description: Constant value from segment
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final java.lang.String SEGMENT) {
        // Any string is accepted, null included; only validate checks the value against the
        // schema.
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'SERIALNR'. The field 'SERIALNR' has
     * the following description: Equipment serial number
     * 
     * @param SERIALNR the value of field 'SERIALNR'.
     */
    public void setSERIALNR(
            final java.lang.String SERIALNR) {
        this._SERIALNR = SERIALNR;
    }

    /**
     * Sets the value of field 'STRMN'. The field 'STRMN' has the
     * following description: Malfunction start date
     * 
     * @param STRMN the value of field 'STRMN'.
     */
    public void setSTRMN(
            final java.lang.String STRMN) {
        this._STRMN = STRMN;
    }

    /**
     * Sets the value of field 'STRUR'. The field 'STRUR' has the
     * following description: Malfunction start time
     * 
     * @param STRUR the value of field 'STRUR'.
     */
    public void setSTRUR(
            final java.lang.String STRUR) {
        this._STRUR = STRUR;
    }

    /**
     * Sets the value of field 'TPLNR'. The field 'TPLNR' has the
     * following description: Function location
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
            final Z1ISU_NOT_HUVUD z1ISU_NOT_HUVUD) {
        this._z1ISU_NOT_HUVUD = z1ISU_NOT_HUVUD;
    }

    /**
     * Sets the value of field 'Z1ISU_NOT_INSTALLATION'.
     * 
     * @param z1ISU_NOT_INSTALLATION the value of field
     * 'z1ISU_NOT_INSTALLATION'.
     */
    public void setZ1ISU_NOT_INSTALLATION(
            final Z1ISU_NOT_INSTALLATION z1ISU_NOT_INSTALLATION) {
        this._z1ISU_NOT_INSTALLATION = z1ISU_NOT_INSTALLATION;
    }

    /**
     * Method setZ1ISU_NOT_STAT.
     * 
     * @param index
     * @param vZ1ISU_NOT_STAT
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void setZ1ISU_NOT_STAT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_STATList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // There is no size cap on this list, so only the index-range check above guards this
        // replacement.
        this._z1ISU_NOT_STATList.set(index, vZ1ISU_NOT_STAT);
    }

    /**
     * Method setZ1ISU_NOT_STAT.
     * 
     * @param z1ISU_NOT_STATArray
     */
    public void setZ1ISU_NOT_STAT(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_STAT[] z1ISU_NOT_STATArray) {
        //-- copy array
        _z1ISU_NOT_STATList.clear();

        // The list is cleared before the loop, so a null array throws after the old entries are
        // already gone; there is no size limit, and null elements are copied as they are.
        for (int i = 0; i < z1ISU_NOT_STATArray.length; i++) {
                this._z1ISU_NOT_STATList.add(z1ISU_NOT_STATArray[i]);
        }
    }

    /**
     * Method setZ1ISU_NOT_TEXT.
     * 
     * @param index
     * @param vZ1ISU_NOT_TEXT
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void setZ1ISU_NOT_TEXT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._z1ISU_NOT_TEXTList.set(index, vZ1ISU_NOT_TEXT);
    }

    /**
     * Method setZ1ISU_NOT_TEXT.
     * 
     * @param z1ISU_NOT_TEXTArray
     */
    public void setZ1ISU_NOT_TEXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT[] z1ISU_NOT_TEXTArray) {
        //-- copy array
        _z1ISU_NOT_TEXTList.clear();

        // The same copy rules as for status entries: clear first, then copy each element,
        // including nulls, with no size limit.
        for (int i = 0; i < z1ISU_NOT_TEXTArray.length; i++) {
                this._z1ISU_NOT_TEXTList.add(z1ISU_NOT_TEXTArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_HDType
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_HDType unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // A failed read throws instead of returning a partial object, and the cast is needed
        // because Castor returns Object.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_HDType) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_HDType.class, reader);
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
        // A new validator is built on each call, so nothing is cached between calls; both lists
        // and every child segment are checked together.
        validator.validate(this);
    }

}
