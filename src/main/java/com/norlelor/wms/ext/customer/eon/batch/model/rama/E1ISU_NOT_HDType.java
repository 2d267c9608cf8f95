/*
 * Holds one record segment as Castor-bound data: eighteen string fields and one nested
 * Z1ISU_NOT_HUVUD child, each with a plain getter and setter, plus two ordered, repeatable child
 * lists of Z1ISU_NOT_TEXT and Z1ISU_NOT_STAT entries. Callers fill the object either field by
 * field or through the static unmarshal method, which builds it from an XML reader. The marshal
 * methods write it back out as XML. validate and isValid check it through Castor's Validator. Both
 * lists are created once, in the constructor, and are never reassigned, so the list methods can
 * use them without null checks.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * All string fields and the nested child start as null and stay null until a setter or the
 * unmarshaller assigns them; no setter rejects null.
 */
public class E1ISU_NOT_HDType implements Serializable {
    private String _SEGMENT;
    private String _QMNUM;
    private String _EQUNR;
    private String _TPLNR;
    private String _SERIALNR;
    private String _MATNR;
    private String _KUNUM;
    private String _QMTXT;
    private String _STRMN;
    private String _STRUR;
    private String _LTRMN;
    private String _LTRUR;
    private String _ARBPLWERK;
    private String _ARBPL;
    private String _AUSVN;
    private String _AUZTV;
    private String _QMDAT;
    private String _MZEIT;
    /**
     * Single optional child, in contrast to the two list-backed children below.
     */
    private Z1ISU_NOT_HUVUD _z1ISU_NOT_HUVUD;
    /**
     * Raw ArrayList, so reads cast each element back to Z1ISU_NOT_TEXT; the typed add and set
     * methods are the only writers, but null elements are still accepted.
     */
    private ArrayList _z1ISU_NOT_TEXTList;
    private ArrayList _z1ISU_NOT_STATList;
      
      
      /**
       * Creating both lists here means a new object reports a count of 0 and returns empty arrays
       * rather than failing.
       */
      public E1ISU_NOT_HDType() {
      super();
      _z1ISU_NOT_TEXTList = new ArrayList();
      _z1ISU_NOT_STATList = new ArrayList();
      }
      
      
      /**
       * Appends at the end; ArrayList.add without an index does not throw the declared
       * IndexOutOfBoundsException.
       */
      public void addZ1ISU_NOT_STAT(Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
      throws IndexOutOfBoundsException
      {
      _z1ISU_NOT_STATList.add(vZ1ISU_NOT_STAT);
      }
      
      
      /**
       * Inserts and shifts later entries up by one; ArrayList allows index 0 through size, so with
       * 2 entries index 2 appends and index 3 throws IndexOutOfBoundsException.
       */
      public void addZ1ISU_NOT_STAT(int index, Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
      throws IndexOutOfBoundsException
      {
      _z1ISU_NOT_STATList.add(index, vZ1ISU_NOT_STAT);
      }
      
      
      public void addZ1ISU_NOT_TEXT(Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
      throws IndexOutOfBoundsException
      {
      _z1ISU_NOT_TEXTList.add(vZ1ISU_NOT_TEXT);
      }
      
      
      public void addZ1ISU_NOT_TEXT(int index, Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
      throws IndexOutOfBoundsException
      {
      _z1ISU_NOT_TEXTList.add(index, vZ1ISU_NOT_TEXT);
      }
      
      
      public void clearZ1ISU_NOT_STAT()
      {
      _z1ISU_NOT_STATList.clear();
      }
      
      
      public void clearZ1ISU_NOT_TEXT()
      {
      _z1ISU_NOT_TEXTList.clear();
      }
      
      
      /**
       * The enumeration walks the live list through its iterator, so adding or removing entries
       * while enumerating makes ArrayList's fail-fast iterator throw
       * ConcurrentModificationException.
       */
      public Enumeration enumerateZ1ISU_NOT_STAT()
      {
      return new IteratorEnumeration(_z1ISU_NOT_STATList.iterator());
      }
      
      
      public Enumeration enumerateZ1ISU_NOT_TEXT()
      {
      return new IteratorEnumeration(_z1ISU_NOT_TEXTList.iterator());
      }
      
      
      public String getARBPL()
      {
      return _ARBPL;
      }
      
      
      public String getARBPLWERK()
      {
      return _ARBPLWERK;
      }
      
      
      public String getAUSVN()
      {
      return _AUSVN;
      }
      
      
      public String getAUZTV()
      {
      return _AUZTV;
      }
      
      
      public String getEQUNR()
      {
      return _EQUNR;
      }
      
      
      public String getKUNUM()
      {
      return _KUNUM;
      }
      
      
      public String getLTRMN()
      {
      return _LTRMN;
      }
      
      
      public String getLTRUR()
      {
      return _LTRUR;
      }
      
      
      public String getMATNR()
      {
      return _MATNR;
      }
      
      
      public String getMZEIT()
      {
      return _MZEIT;
      }
      
      
      public String getQMDAT()
      {
      return _QMDAT;
      }
      
      
      public String getQMNUM()
      {
      return _QMNUM;
      }
      
      
      public String getQMTXT()
      {
      return _QMTXT;
      }
      
      
      public String getSEGMENT()
      {
      return _SEGMENT;
      }
      
      
      public String getSERIALNR()
      {
      return _SERIALNR;
      }
      
      
      public String getSTRMN()
      {
      return _STRMN;
      }
      
      
      public String getSTRUR()
      {
      return _STRUR;
      }
      
      
      public String getTPLNR()
      {
      return _TPLNR;
      }
      
      
      public Z1ISU_NOT_HUVUD getZ1ISU_NOT_HUVUD()
      {
      return _z1ISU_NOT_HUVUD;
      }
      
      
      /**
       * Valid indexes run from 0 to count minus 1; anything else throws an
       * IndexOutOfBoundsException without a message, before the list is touched.
       */
      public Z1ISU_NOT_STAT getZ1ISU_NOT_STAT(int index)
      throws IndexOutOfBoundsException
      {
      if (index >= 0 && index < _z1ISU_NOT_STATList.size()) {
          return (Z1ISU_NOT_STAT)_z1ISU_NOT_STATList.get(index);
      }
      else {
          throw new IndexOutOfBoundsException();
      }
      
      }
      
      /**
       * Builds a new array sized to the current count (3 entries give length 3), so changing the
       * array leaves the list alone, while the entry objects themselves are shared.
       */
      public Z1ISU_NOT_STAT[] getZ1ISU_NOT_STAT()
      {
      int size = _z1ISU_NOT_STATList.size();
      Z1ISU_NOT_STAT[] mArray = new Z1ISU_NOT_STAT[size];
      for (int index = 0; index < size; index++) {
          mArray[index] = (Z1ISU_NOT_STAT)_z1ISU_NOT_STATList.get(index);
      }
      return mArray;
      }
      
      
      public int getZ1ISU_NOT_STATCount()
      {
      return _z1ISU_NOT_STATList.size();
      }
      
      
      /**
       * Same bounds rule as the STAT lookup: with 2 entries, indexes 0 and 1 work and 2 throws.
       */
      public Z1ISU_NOT_TEXT getZ1ISU_NOT_TEXT(int index)
      throws IndexOutOfBoundsException
      {
      if (index >= 0 && index < _z1ISU_NOT_TEXTList.size()) {
          return (Z1ISU_NOT_TEXT)_z1ISU_NOT_TEXTList.get(index);
      }
      else {
          throw new IndexOutOfBoundsException();
      }
      
      }
      
      /**
       * Returns a separate array each call, so the getter for the count is cheaper when only the
       * size is needed.
       */
      public Z1ISU_NOT_TEXT[] getZ1ISU_NOT_TEXT()
      {
      int size = _z1ISU_NOT_TEXTList.size();
      Z1ISU_NOT_TEXT[] mArray = new Z1ISU_NOT_TEXT[size];
      for (int index = 0; index < size; index++) {
          mArray[index] = (Z1ISU_NOT_TEXT)_z1ISU_NOT_TEXTList.get(index);
      }
      return mArray;
      }
      
      
      public int getZ1ISU_NOT_TEXTCount()
      {
      return _z1ISU_NOT_TEXTList.size();
      }
      
      
      /**
       * Only ValidationException is turned into false; any other runtime exception from validate
       * still propagates to the caller.
       */
      public boolean isValid()
      {
      try {
          validate();
      }
      catch (ValidationException vex) {
          return false;
      }
      return true;
      }
      
      
      /**
       * Writes this object as XML through Castor's static Marshaller; a ValidationException here
       * means the content was rejected while being written.
       */
      public void marshal(Writer out)
      throws MarshalException, ValidationException
      {
      Marshaller.marshal(this, out);
      }
      
      
      /**
       * Same output as the Writer overload, but delivered as SAX events to the given handler
       * instead of text.
       */
      public void marshal(ContentHandler handler)
      throws IOException, MarshalException, ValidationException
      {
      Marshaller.marshal(this, handler);
      }
      
      
      /**
       * ArrayList.remove uses equals and drops only the first matching entry; false means nothing
       * matched and the list is unchanged.
       */
      public boolean removeZ1ISU_NOT_STAT(Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
      {
      boolean removed = _z1ISU_NOT_STATList.remove(vZ1ISU_NOT_STAT);
      return removed;
      }
      
      
      public boolean removeZ1ISU_NOT_TEXT(Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
      {
      boolean removed = _z1ISU_NOT_TEXTList.remove(vZ1ISU_NOT_TEXT);
      return removed;
      }
      
      
      public void setARBPL(String ARBPL)
      {
      _ARBPL = ARBPL;
      }
      
      
      public void setARBPLWERK(String ARBPLWERK)
      {
      _ARBPLWERK = ARBPLWERK;
      }
      
      
      public void setAUSVN(String AUSVN)
      {
      _AUSVN = AUSVN;
      }
      
      
      public void setAUZTV(String AUZTV)
      {
      _AUZTV = AUZTV;
      }
      
      
      public void setEQUNR(String EQUNR)
      {
      _EQUNR = EQUNR;
      }
      
      
      public void setKUNUM(String KUNUM)
      {
      _KUNUM = KUNUM;
      }
      
      
      public void setLTRMN(String LTRMN)
      {
      _LTRMN = LTRMN;
      }
      
      
      public void setLTRUR(String LTRUR)
      {
      _LTRUR = LTRUR;
      }
      
      
      public void setMATNR(String MATNR)
      {
      _MATNR = MATNR;
      }
      
      
      public void setMZEIT(String MZEIT)
      {
      _MZEIT = MZEIT;
      }
      
      
      public void setQMDAT(String QMDAT)
      {
      _QMDAT = QMDAT;
      }
      
      
      public void setQMNUM(String QMNUM)
      {
      _QMNUM = QMNUM;
      }
      
      
      public void setQMTXT(String QMTXT)
      {
      _QMTXT = QMTXT;
      }
      
      
      public void setSEGMENT(String SEGMENT)
      {
      _SEGMENT = SEGMENT;
      }
      
      
      public void setSERIALNR(String SERIALNR)
      {
      _SERIALNR = SERIALNR;
      }
      
      
      public void setSTRMN(String STRMN)
      {
      _STRMN = STRMN;
      }
      
      
      public void setSTRUR(String STRUR)
      {
      _STRUR = STRUR;
      }
      
      
      public void setTPLNR(String TPLNR)
      {
      _TPLNR = TPLNR;
      }
      
      
      public void setZ1ISU_NOT_HUVUD(Z1ISU_NOT_HUVUD z1ISU_NOT_HUVUD)
      {
      _z1ISU_NOT_HUVUD = z1ISU_NOT_HUVUD;
      }
      
      
      /**
       * Replaces an existing slot only; unlike the insert overload, index equal to the count
       * throws here, so it cannot be used to append.
       */
      public void setZ1ISU_NOT_STAT(int index, Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
      throws IndexOutOfBoundsException
      {
      if (index >= 0 && index < _z1ISU_NOT_STATList.size()) {
          _z1ISU_NOT_STATList.set(index, vZ1ISU_NOT_STAT);
      }
      else {
          throw new IndexOutOfBoundsException();
      }
      }
      
      
      /**
       * The list is cleared before the loop, so the old entries are gone even if the loop fails,
       * for example on a null array; later changes to the array do not reach the list.
       */
      public void setZ1ISU_NOT_STAT(Z1ISU_NOT_STAT[] z1ISU_NOT_STATArray)
      {
      _z1ISU_NOT_STATList.clear();
      for (int i = 0; i < z1ISU_NOT_STATArray.length; i++) {
          _z1ISU_NOT_STATList.add(z1ISU_NOT_STATArray[i]);
      }
      }
      
      
      /**
       * Same rule as the STAT setter: with 3 entries, indexes 0 to 2 are replaced and 3 throws.
       */
      public void setZ1ISU_NOT_TEXT(int index, Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
      throws IndexOutOfBoundsException
      {
      if (index >= 0 && index < _z1ISU_NOT_TEXTList.size()) {
          _z1ISU_NOT_TEXTList.set(index, vZ1ISU_NOT_TEXT);
      }
      else {
          throw new IndexOutOfBoundsException();
      }
      }
      
      
      /**
       * Replaces the whole TEXT list in array order; an empty array leaves the list empty.
       */
      public void setZ1ISU_NOT_TEXT(Z1ISU_NOT_TEXT[] z1ISU_NOT_TEXTArray)
      {
      _z1ISU_NOT_TEXTList.clear();
      for (int i = 0; i < z1ISU_NOT_TEXTArray.length; i++) {
          _z1ISU_NOT_TEXTList.add(z1ISU_NOT_TEXTArray[i]);
      }
      }
      
      
      /**
       * Builds a new instance from XML; because the unmarshaller is given this class, the returned
       * object is cast to it directly.
       */
      public static E1ISU_NOT_HDType unmarshal(Reader reader)
      throws MarshalException, ValidationException
      {
      return (E1ISU_NOT_HDType) Unmarshaller.unmarshal(E1ISU_NOT_HDType.class, reader);
      }
      
      
      /**
       * A new Castor Validator is created on each call, and it reports a failed check by throwing
       * ValidationException rather than by a return value.
       */
      public void validate()
      throws ValidationException
      {
      Validator validator = new Validator();
      validator.validate(this);
      }
      
}
