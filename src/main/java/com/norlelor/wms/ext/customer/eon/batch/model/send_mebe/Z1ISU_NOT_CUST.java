package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_CUSTSEGMENTType;

import java.util.ArrayList;

/**
 * Class Z1ISU_NOT_CUST.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_CUST implements java.io.Serializable {

   private Z1ISU_NOT_CUSTSEGMENTType _SEGMENT;
   private String _KUNUM;
   private String _NAME_LAST;
   private String _NAME_FIRST;
   private String _TEL_NUMBER;
   private String _TEL_EXTENS;
   private String _FAX_NUMBER;
   private String _FAX_EXTENS;
   private String _BU_SORT1;
   private String _BU_SORT2;
   private String _REMARK;
   private java.util.ArrayList _z1ISU_NOT_CUST_ADRList =
         new ArrayList();

   public Z1ISU_NOT_CUST() {
      super();
   }

   /**
    * 
    * 
    * @param vZ1ISU_NOT_CUST_ADR
    * @throws java.lang.IndexOutOfBoundsException if the index
    * given is outside the bounds of the collection
    */
   public void addZ1ISU_NOT_CUST_ADR(final Z1ISU_NOT_CUST_ADR vZ1ISU_NOT_CUST_ADR)
         throws java.lang.IndexOutOfBoundsException {
      //-- check for the maximum size
      if (_z1ISU_NOT_CUST_ADRList.size() >= 999) {
         // The list is capped at 999 entries. The 1000th add fails before anything is stored.
         throw new IndexOutOfBoundsException();
      }

      _z1ISU_NOT_CUST_ADRList.add(vZ1ISU_NOT_CUST_ADR);
   }

   /**
    * 
    * 
    * @param index
    * @param vZ1ISU_NOT_CUST_ADR
    * @throws java.lang.IndexOutOfBoundsException if the index
    * given is outside the bounds of the collection
    */
   public void addZ1ISU_NOT_CUST_ADR(final int index, final Z1ISU_NOT_CUST_ADR vZ1ISU_NOT_CUST_ADR)
         throws java.lang.IndexOutOfBoundsException {
      //-- check for the maximum size
      if (_z1ISU_NOT_CUST_ADRList.size() >= 999) {
         // The cap is checked before the insert. An index outside 0..size still fails inside
         // ArrayList.add with its own IndexOutOfBoundsException.
         throw new IndexOutOfBoundsException();
      }

      _z1ISU_NOT_CUST_ADRList.add(index, vZ1ISU_NOT_CUST_ADR);
   }

   /** 
    * Method clearZ1ISU_NOT_CUST_ADR.
    */
   public void clearZ1ISU_NOT_CUST_ADR() {
      _z1ISU_NOT_CUST_ADRList.clear();
   }

   /**
    * Method enumerateZ1ISU_NOT_CUST_ADR.
    * 
    * @return an Enumeration over all possible elements of this collection
    */
   public java.util.Enumeration enumerateZ1ISU_NOT_CUST_ADR() {
      // The enumeration is backed by a live iterator. Changing the list while enumerating risks
      // ConcurrentModificationException.
      return new org.exolab.castor.util.IteratorEnumeration(_z1ISU_NOT_CUST_ADRList.iterator());
   }

   /**
    * Returns the value of field 'BU_SORT1'.
    * 
    * @return the value of field 'BU_SORT1'.
    */
   public String getBU_SORT1() {
      return this._BU_SORT1;
   }

   /**
    * Returns the value of field 'BU_SORT2'.
    * 
    * @return the value of field 'BU_SORT2'.
    */
   public String getBU_SORT2() {
      return this._BU_SORT2;
   }

   /**
    * Returns the value of field 'FAX_EXTENS'.
    * 
    * @return the value of field 'FAX_EXTENS'.
    */
   public String getFAX_EXTENS() {
      return this._FAX_EXTENS;
   }

   /**
    * Returns the value of field 'FAX_NUMBER'.
    * 
    * @return the value of field 'FAX_NUMBER'.
    */
   public String getFAX_NUMBER() {
      return this._FAX_NUMBER;
   }

   /**
    * Returns the value of field 'KUNUM'.
    * 
    * @return the value of field 'KUNUM'.
    */
   public String getKUNUM() {
      return this._KUNUM;
   }

   /**
    * Returns the value of field 'NAME_FIRST'.
    * 
    * @return the value of field 'NAME_FIRST'.
    */
   public String getNAME_FIRST() {
      return this._NAME_FIRST;
   }

   /**
    * Returns the value of field 'NAME_LAST'.
    * 
    * @return the value of field 'NAME_LAST'.
    */
   public String getNAME_LAST() {
      return this._NAME_LAST;
   }

   /**
    * Returns the value of field 'REMARK'.
    * 
    * @return the value of field 'REMARK'.
    */
   public String getREMARK() {
      return this._REMARK;
   }

   /**
    * Returns the value of field 'SEGMENT'.
    * 
    * @return the value of field 'SEGMENT'.
    */
   public Z1ISU_NOT_CUSTSEGMENTType getSEGMENT() {
      return this._SEGMENT;
   }

   /**
    * Returns the value of field 'TEL_EXTENS'.
    * 
    * @return the value of field 'TEL_EXTENS'.
    */
   public String getTEL_EXTENS() {
      return this._TEL_EXTENS;
   }

   /**
    * Returns the value of field 'TEL_NUMBER'.
    * 
    * @return the value of field 'TEL_NUMBER'.
    */
   public String getTEL_NUMBER() {
      return this._TEL_NUMBER;
   }

   /**
    * 
    * 
    * @param index
    * @throws java.lang.IndexOutOfBoundsException if the index
    * given is outside the bounds of the collection
    * @return the value of the Z1ISU_NOT_CUST_ADR at the given
    * index
    */
   public Z1ISU_NOT_CUST_ADR getZ1ISU_NOT_CUST_ADR(final int index)
         throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _z1ISU_NOT_CUST_ADRList.size()) {
         // Valid indexes are 0 to count-1. An empty list rejects every index.
         throw new IndexOutOfBoundsException();
      }

      return (Z1ISU_NOT_CUST_ADR) _z1ISU_NOT_CUST_ADRList.get(index);
   }

   /**
    * Method getZ1ISU_NOT_CUST_ADR.Returns the contents of the
    * collection in an Array.  <p>Note:  Just in case the
    * collection contents are changing in another thread, we pass
    * a 0-length Array of the correct type into the API call. 
    * This way we <i>know</i> that the Array returned is of
    * exactly the correct length.
    * 
    * @return this collection as an Array
    */
   public Z1ISU_NOT_CUST_ADR[] getZ1ISU_NOT_CUST_ADR() {
      // The zero-length array only fixes the element type. toArray allocates a new array sized to
      // the list, so the result is never shared with the list.
      Z1ISU_NOT_CUST_ADR[] array = new Z1ISU_NOT_CUST_ADR[0];
      return (Z1ISU_NOT_CUST_ADR[]) _z1ISU_NOT_CUST_ADRList.toArray(array);
   }

   /**
    * Method getZ1ISU_NOT_CUST_ADRCount.
    * 
    * @return the size of this collection
    */
   public int getZ1ISU_NOT_CUST_ADRCount() {
      return _z1ISU_NOT_CUST_ADRList.size();
   }

   /**
    * Method isValid.
    * 
    * @return true if this object is valid according to the schema
    */
   public boolean isValid() {
      try {
         // Any schema violation becomes false. The exception detail is discarded, so call
         // validate() directly to see the reason.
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
   public void marshal(final java.io.Writer out)
         throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Validation runs as part of marshalling. An invalid object raises ValidationException
      // instead of producing partial output.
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
   public void marshal(final org.xml.sax.ContentHandler handler)
         throws java.io.IOException, org.exolab.castor.xml.MarshalException,
         org.exolab.castor.xml.ValidationException {
      org.exolab.castor.xml.Marshaller.marshal(this, handler);
   }

   /**
    * Method removeZ1ISU_NOT_CUST_ADR.
    * 
    * @param vZ1ISU_NOT_CUST_ADR
    * @return true if the object was removed from the collection.
    */
   public boolean removeZ1ISU_NOT_CUST_ADR(final Z1ISU_NOT_CUST_ADR vZ1ISU_NOT_CUST_ADR) {
      // Removes only the first element equal to the argument. A duplicate added twice needs two
      // calls.
      boolean removed = _z1ISU_NOT_CUST_ADRList.remove(vZ1ISU_NOT_CUST_ADR);
      return removed;
   }

   /**
    * Sets the value of field 'BU_SORT1'.
    * 
    * @param BU_SORT1 the value of field 'BU_SORT1'.
    */
   public void setBU_SORT1(final String BU_SORT1) {
      this._BU_SORT1 = BU_SORT1;
   }

   /**
    * Sets the value of field 'BU_SORT2'.
    * 
    * @param BU_SORT2 the value of field 'BU_SORT2'.
    */
   public void setBU_SORT2(final String BU_SORT2) {
      this._BU_SORT2 = BU_SORT2;
   }

   /**
    * Sets the value of field 'FAX_EXTENS'.
    * 
    * @param FAX_EXTENS the value of field 'FAX_EXTENS'.
    */
   public void setFAX_EXTENS(final String FAX_EXTENS) {
      this._FAX_EXTENS = FAX_EXTENS;
   }

   /**
    * Sets the value of field 'FAX_NUMBER'.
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
    * Sets the value of field 'NAME_FIRST'.
    * 
    * @param NAME_FIRST the value of field 'NAME_FIRST'.
    */
   public void setNAME_FIRST(final String NAME_FIRST) {
      this._NAME_FIRST = NAME_FIRST;
   }

   /**
    * Sets the value of field 'NAME_LAST'.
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
    * Sets the value of field 'TEL_EXTENS'.
    * 
    * @param TEL_EXTENS the value of field 'TEL_EXTENS'.
    */
   public void setTEL_EXTENS(final String TEL_EXTENS) {
      this._TEL_EXTENS = TEL_EXTENS;
   }

   /**
    * Sets the value of field 'TEL_NUMBER'.
    * 
    * @param TEL_NUMBER the value of field 'TEL_NUMBER'.
    */
   public void setTEL_NUMBER(final String TEL_NUMBER) {
      this._TEL_NUMBER = TEL_NUMBER;
   }

   /**
    * 
    * 
    * @param index
    * @param vZ1ISU_NOT_CUST_ADR
    * @throws java.lang.IndexOutOfBoundsException if the index
    * given is outside the bounds of the collection
    */
   public void setZ1ISU_NOT_CUST_ADR(final int index, final Z1ISU_NOT_CUST_ADR vZ1ISU_NOT_CUST_ADR)
         throws java.lang.IndexOutOfBoundsException {
      //-- check bounds for index
      if (index < 0 || index >= _z1ISU_NOT_CUST_ADRList.size()) {
         // Replacement only, so the index must already exist. It cannot grow the list.
         throw new IndexOutOfBoundsException();
      }
      // Any index that passes the check above is below size, and size never exceeds 999 through
      // the add methods.
      if (index >= 999) {
         throw new IndexOutOfBoundsException();
      }

      _z1ISU_NOT_CUST_ADRList.set(index, vZ1ISU_NOT_CUST_ADR);
   }

   /**
    * 
    * 
    * @param z1ISU_NOT_CUST_ADRArray
    */
   public void setZ1ISU_NOT_CUST_ADR(final Z1ISU_NOT_CUST_ADR[] z1ISU_NOT_CUST_ADRArray) {
      //-- copy array
      _z1ISU_NOT_CUST_ADRList.clear();

      // Adding directly bypasses the 999 cap, so a longer array is accepted here. A null array
      // throws NullPointerException after the list has already been cleared.
      for (int i = 0; i < z1ISU_NOT_CUST_ADRArray.length; i++) {
         _z1ISU_NOT_CUST_ADRList.add(z1ISU_NOT_CUST_ADRArray[i]);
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
    * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_CUST
    */
   public static Z1ISU_NOT_CUST unmarshal(final java.io.Reader reader)
         throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Builds a new instance from XML. It does not fill an existing one.
      return (Z1ISU_NOT_CUST) org.exolab.castor.xml.Unmarshaller.unmarshal(Z1ISU_NOT_CUST.class,
            reader);
   }

   /**
    * 
    * 
    * @throws org.exolab.castor.xml.ValidationException if this
    * object is an invalid instance according to the schema
    */
   public void validate() throws org.exolab.castor.xml.ValidationException {
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      // Checks this object against the mapping held by the validator. The same check backs
      // isValid().
      validator.validate(this);
   }

}
