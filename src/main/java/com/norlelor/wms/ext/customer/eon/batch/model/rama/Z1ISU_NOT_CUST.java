package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import com.norlelor.wms.ext.customer.eon.batch.model.rama.types.Z1ISU_NOT_CUSTSEGMENTType;

import java.util.ArrayList;

/**
 * Class Z1ISU_NOT_CUST.
 */
public class Z1ISU_NOT_CUST implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private Z1ISU_NOT_CUSTSEGMENTType _SEGMENT;

    /**
     * Field _KUNUM.
     */
    private String _KUNUM;

    /**
     * Name 1
     */
    private String _NAME_LAST;

    /**
     * Name 2
     */
    private String _NAME_FIRST;

    /**
     * primary telephone number
     */
    private String _TEL_NUMBER;

    /**
     * primary tel. extension
     */
    private String _TEL_EXTENS;

    /**
     * fax number
     */
    private String _FAX_NUMBER;

    /**
     * fax extension
     */
    private String _FAX_EXTENS;

    /**
     * search term
     */
    private String _BU_SORT1;

    /**
     * Search term 2
     */
    private String _BU_SORT2;

    /**
     * Field _REMARK.
     */
    private String _REMARK;

    /**
     * Field _z1ISU_NOT_CUST_ADRList.
     */
    private java.util.ArrayList _z1ISU_NOT_CUST_ADRList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Z1ISU_NOT_CUST() {
        // The address list is created here and never reassigned, so every collection method can
        // use it without a null check; an object built this way marshals with zero address entries
        // until some are added.
        super();
        this._z1ISU_NOT_CUST_ADRList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addZ1ISU_NOT_CUST_ADR.
     * 
     * @param vZ1ISU_NOT_CUST_ADR
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_CUST_ADR(final Z1ISU_NOT_CUST_ADR vZ1ISU_NOT_CUST_ADR)
            throws java.lang.IndexOutOfBoundsException {
        // The cap of 999 addresses is checked before adding, so the list never grows past 999
        // through this method; the 1000th add throws IndexOutOfBoundsException and leaves the list
        // unchanged.
        if (this._z1ISU_NOT_CUST_ADRList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // Null is not rejected here, so a null entry can be stored and will later come back from
        // the getters and the array copy.
        this._z1ISU_NOT_CUST_ADRList.add(vZ1ISU_NOT_CUST_ADR);
    }

    /**
     * Method addZ1ISU_NOT_CUST_ADR.
     * 
     * @param index
     * @param vZ1ISU_NOT_CUST_ADR
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_CUST_ADR(final int index, final Z1ISU_NOT_CUST_ADR vZ1ISU_NOT_CUST_ADR)
            throws java.lang.IndexOutOfBoundsException {
        // The cap is checked before the index, so a full list throws even for a valid index, and a
        // list with room still throws from ArrayList when the index is below 0 or above the
        // current size.
        if (this._z1ISU_NOT_CUST_ADRList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // Inserting shifts the entries at and after the index one place toward the end, so indexes
        // held by callers move by one.
        this._z1ISU_NOT_CUST_ADRList.add(index, vZ1ISU_NOT_CUST_ADR);
    }

    /**
     * Method clearZ1ISU_NOT_CUST_ADR.
     */
    public void clearZ1ISU_NOT_CUST_ADR() {
        // Clearing bypasses any cap check and always succeeds; afterwards the count is 0 and the
        // indexed getter throws for every index.
        this._z1ISU_NOT_CUST_ADRList.clear();
    }

    /**
     * Method enumerateZ1ISU_NOT_CUST_ADR.
     * 
     * @return an Enumeration over all Z1ISU_NOT_CUST_ADR elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_CUST_ADR() {
        // The enumeration wraps a live iterator over the list itself, so changing the list while
        // enumerating makes the iterator fail on its next step.
        return new org.exolab.castor.util.IteratorEnumeration(this._z1ISU_NOT_CUST_ADRList.iterator());
    }

    /**
     * Returns the value of field 'BU_SORT1'. The field 'BU_SORT1'
     * has the following description: search term
     * 
     * @return String
     * @return the value of field 'BU_SORT1'.
     */
    public String getBU_SORT1() {
        return this._BU_SORT1;
    }

    /**
     * Returns the value of field 'BU_SORT2'. The field 'BU_SORT2'
     * has the following description: Search term 2
     * 
     * @return String
     * @return the value of field 'BU_SORT2'.
     */
    public String getBU_SORT2() {
        return this._BU_SORT2;
    }

    /**
     * Returns the value of field 'FAX_EXTENS'. The field
     * 'FAX_EXTENS' has the following description: fax extension
     * 
     * @return String
     * @return the value of field 'FAX_EXTENS'.
     */
    public String getFAX_EXTENS() {
        return this._FAX_EXTENS;
    }

    /**
     * Returns the value of field 'FAX_NUMBER'. The field
     * 'FAX_NUMBER' has the following description: fax number
     * 
     * @return String
     * @return the value of field 'FAX_NUMBER'.
     */
    public String getFAX_NUMBER() {
        return this._FAX_NUMBER;
    }

    /**
     * Returns the value of field 'KUNUM'.
     * 
     * @return String
     * @return the value of field 'KUNUM'.
     */
    public String getKUNUM() {
        return this._KUNUM;
    }

    /**
     * Returns the value of field 'NAME_FIRST'. The field
     * 'NAME_FIRST' has the following description: Name 2
     * 
     * @return String
     * @return the value of field 'NAME_FIRST'.
     */
    public String getNAME_FIRST() {
        return this._NAME_FIRST;
    }

    /**
     * Returns the value of field 'NAME_LAST'. The field
     * 'NAME_LAST' has the following description: Name 1
     * 
     * @return String
     * @return the value of field 'NAME_LAST'.
     */
    public String getNAME_LAST() {
        return this._NAME_LAST;
    }

    /**
     * Returns the value of field 'REMARK'.
     * 
     * @return String
     * @return the value of field 'REMARK'.
     */
    public String getREMARK() {
        return this._REMARK;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return Z1ISU_NOT_CUSTSEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public Z1ISU_NOT_CUSTSEGMENTType getSEGMENT() {
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'TEL_EXTENS'. The field
     * 'TEL_EXTENS' has the following description: primary tel.
     * extension
     * 
     * @return String
     * @return the value of field 'TEL_EXTENS'.
     */
    public String getTEL_EXTENS() {
        return this._TEL_EXTENS;
    }

    /**
     * Returns the value of field 'TEL_NUMBER'. The field
     * 'TEL_NUMBER' has the following description: primary
     * telephone number
     * 
     * @return String
     * @return the value of field 'TEL_NUMBER'.
     */
    public String getTEL_NUMBER() {
        return this._TEL_NUMBER;
    }

    /**
     * Method getZ1ISU_NOT_CUST_ADR.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Z1ISU_NOT_CUST_ADR at the given
     * index
     */
    public Z1ISU_NOT_CUST_ADR getZ1ISU_NOT_CUST_ADR(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_CUST_ADRList.size()) {
            // The bounds check is done here before the list is touched, so an empty list throws
            // for index 0 with no message.
            throw new IndexOutOfBoundsException();
        }

        // The cast holds only while every entry is a Z1ISU_NOT_CUST_ADR; the typed add and set
        // methods are the only way entries get in through this class.
        return (Z1ISU_NOT_CUST_ADR) _z1ISU_NOT_CUST_ADRList.get(index);
    }

    /**
     * Method getZ1ISU_NOT_CUST_ADR.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public Z1ISU_NOT_CUST_ADR[] getZ1ISU_NOT_CUST_ADR() {
        // A zero-length array is passed only to give toArray its element type; toArray then
        // allocates a new array of the right size, so an empty list returns a zero-length array
        // rather than null.
        Z1ISU_NOT_CUST_ADR[] array = new Z1ISU_NOT_CUST_ADR[0];
        // The returned array is separate from the list, so writing into it does not change this
        // object, though the address objects inside are shared.
        return (Z1ISU_NOT_CUST_ADR[]) this._z1ISU_NOT_CUST_ADRList.toArray(array);
    }

    /**
     * Method getZ1ISU_NOT_CUST_ADRCount.
     * 
     * @return the size of this collection
     */
    public int getZ1ISU_NOT_CUST_ADRCount() {
        // This count is what the 999 cap in the add methods is compared against.
        return this._z1ISU_NOT_CUST_ADRList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // The validation is run only to turn its exception into a boolean; the reason for a
        // failure is dropped, so callers that need it must call validate directly.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is caught; any other runtime exception from validation
            // still reaches the caller.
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
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor's static Marshaller writes the whole object graph, including every address in
        // list order, to the writer.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // This overload sends SAX events to the handler instead of writing text, so the caller
        // decides where the output goes.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method removeZ1ISU_NOT_CUST_ADR.
     * 
     * @param vZ1ISU_NOT_CUST_ADR
     * @return true if the object was removed from the collection.
     */
    public boolean removeZ1ISU_NOT_CUST_ADR(final Z1ISU_NOT_CUST_ADR vZ1ISU_NOT_CUST_ADR) {
        // Removal uses equals on the entries, and this class does not override it, so only the
        // same instance is found; only the first match is removed.
        boolean removed = _z1ISU_NOT_CUST_ADRList.remove(vZ1ISU_NOT_CUST_ADR);
        return removed;
    }

    /**
     * Sets the value of field 'BU_SORT1'. The field 'BU_SORT1'
     * has the following description: search term
     * 
     * @param BU_SORT1 the value of field 'BU_SORT1'.
     */
    public void setBU_SORT1(final String BU_SORT1) {
        this._BU_SORT1 = BU_SORT1;
    }

    /**
     * Sets the value of field 'BU_SORT2'. The field 'BU_SORT2'
     * has the following description: Search term 2
     * 
     * @param BU_SORT2 the value of field 'BU_SORT2'.
     */
    public void setBU_SORT2(final String BU_SORT2) {
        this._BU_SORT2 = BU_SORT2;
    }

    /**
     * Sets the value of field 'FAX_EXTENS'. The field
     * 'FAX_EXTENS' has the following description: fax extension
     * 
     * @param FAX_EXTENS the value of field 'FAX_EXTENS'.
     */
    public void setFAX_EXTENS(final String FAX_EXTENS) {
        this._FAX_EXTENS = FAX_EXTENS;
    }

    /**
     * Sets the value of field 'FAX_NUMBER'. The field
     * 'FAX_NUMBER' has the following description: fax number
     * 
     * @param FAX_NUMBER the value of field 'FAX_NUMBER'.
     */
    public void setFAX_NUMBER(final String FAX_NUMBER) {
        this._FAX_NUMBER = FAX_NUMBER;
    }

    /**
     * Sets the value of field 'KUNUM'.
     * 
     * @param KUNUM the value of field 'KUNUM'.
     */
    public void setKUNUM(final String KUNUM) {
        this._KUNUM = KUNUM;
    }

    /**
     * Sets the value of field 'NAME_FIRST'. The field
     * 'NAME_FIRST' has the following description: Name 2
     * 
     * @param NAME_FIRST the value of field 'NAME_FIRST'.
     */
    public void setNAME_FIRST(final String NAME_FIRST) {
        this._NAME_FIRST = NAME_FIRST;
    }

    /**
     * Sets the value of field 'NAME_LAST'. The field 'NAME_LAST'
     * has the following description: Name 1
     * 
     * @param NAME_LAST the value of field 'NAME_LAST'.
     */
    public void setNAME_LAST(final String NAME_LAST) {
        this._NAME_LAST = NAME_LAST;
    }

    /**
     * Sets the value of field 'REMARK'.
     * 
     * @param REMARK the value of field 'REMARK'.
     */
    public void setREMARK(final String REMARK) {
        this._REMARK = REMARK;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(final Z1ISU_NOT_CUSTSEGMENTType SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'TEL_EXTENS'. The field
     * 'TEL_EXTENS' has the following description: primary tel.
     * extension
     * 
     * @param TEL_EXTENS the value of field 'TEL_EXTENS'.
     */
    public void setTEL_EXTENS(final String TEL_EXTENS) {
        this._TEL_EXTENS = TEL_EXTENS;
    }

    /**
     * Sets the value of field 'TEL_NUMBER'. The field
     * 'TEL_NUMBER' has the following description: primary
     * telephone number
     * 
     * @param TEL_NUMBER the value of field 'TEL_NUMBER'.
     */
    public void setTEL_NUMBER(final String TEL_NUMBER) {
        this._TEL_NUMBER = TEL_NUMBER;
    }

    /**
     * Method setZ1ISU_NOT_CUST_ADR.
     * 
     * @param index
     * @param vZ1ISU_NOT_CUST_ADR
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setZ1ISU_NOT_CUST_ADR(final int index, final Z1ISU_NOT_CUST_ADR vZ1ISU_NOT_CUST_ADR)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_CUST_ADRList.size()) {
            // The first check already keeps the index below the size, and the size cannot exceed
            // 999 through the add methods, so an index is in range only when it already holds an
            // entry.
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // Set replaces the entry in place and never changes the count.
        this._z1ISU_NOT_CUST_ADRList.set(index, vZ1ISU_NOT_CUST_ADR);
    }

    /**
     * Method setZ1ISU_NOT_CUST_ADR.
     * 
     * @param vZ1ISU_NOT_CUST_ADRArray
     */
    public void setZ1ISU_NOT_CUST_ADR(final Z1ISU_NOT_CUST_ADR[] vZ1ISU_NOT_CUST_ADRArray) {
        //-- copy array
        _z1ISU_NOT_CUST_ADRList.clear();

        // This replacement path has no 999 cap, so an array longer than 999 fills the list past
        // the limit the add methods keep; a null array throws NullPointerException after the list
        // has already been cleared.
        for (int i = 0; i < vZ1ISU_NOT_CUST_ADRArray.length; i++) {
                // Array entries are stored as given, nulls included, and in array order.
                this._z1ISU_NOT_CUST_ADRList.add(vZ1ISU_NOT_CUST_ADRArray[i]);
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
     * @return the unmarshaled Z1ISU_NOT_CUST
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_CUST unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a new instance from the reader, and the result is cast to this class
        // because the class literal is passed in.
        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_CUST) org.exolab.castor.xml.Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_CUST.class, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call, so validation keeps no state between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // This checks the object against Castor's schema rules and throws ValidationException at
        // the first violation.
        validator.validate(this);
    }

}
