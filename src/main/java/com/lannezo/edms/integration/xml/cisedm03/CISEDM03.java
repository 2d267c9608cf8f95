/*
 * Holds one message root for Castor XML binding: a single HEADER and an ordered list of DATA
 * entries. Castor's Marshaller writes the object out and the static unmarshal reads it back, both
 * using CISEDM03Descriptor for element names, order and rules. Callers set the header with
 * setHEADER and fill the list with addDATA or setDATA(array), then marshal to a Writer or SAX
 * ContentHandler. validate and isValid run Castor's Validator over the same object, and the
 * descriptor requires one HEADER and at least one DATA.
 */
package com.lannezo.edms.integration.xml.cisedm03;

import java.util.ArrayList;

/**
 * Class CISEDM03.
 */
@SuppressWarnings("serial")
public class CISEDM03 implements java.io.Serializable {
	
	/**
	 * Null until setHEADER or unmarshalling assigns it; getHEADER returns it as is.
	 */
	private HEADER _HEADER;
    /**
     * Raw list, so reads cast each entry to DATA; addDATA does not check its argument, so a null
     * entry is kept and counted.
     */
    private java.util.ArrayList _DATAList;

    public CISEDM03() {
        super();
        // Created here so every accessor can use the list without a null check; a new object
        // starts with zero entries.
        _DATAList = new ArrayList();
    }

    public void addDATA(final DATA vDATA) throws java.lang.IndexOutOfBoundsException {
        _DATAList.add(vDATA);
    }

    /**
     * ArrayList accepts index 0 to size, shifting later entries right; with 2 entries, index 2
     * appends and index 3 throws.
     */
    public void addDATA(final int index, final DATA vDATA) throws java.lang.IndexOutOfBoundsException {
        _DATAList.add(index, vDATA);
    }

    public void clearDATA() {
        _DATAList.clear();
    }

    public java.util.Enumeration enumerateDATA() {
        // The enumeration walks the live list, so adding or removing entries while it is in use
        // makes the underlying iterator fail.
        return new org.exolab.castor.util.IteratorEnumeration(_DATAList.iterator());
    }

    public DATA getDATA(final int index) throws java.lang.IndexOutOfBoundsException {
        // Only 0 to size-1 is valid; with 3 entries, index 3 or -1 throws before the list is
        // touched.
        if ((index < 0) || (index >= _DATAList.size())) {
            throw new IndexOutOfBoundsException();
        }
        return (DATA) _DATAList.get(index);
    }

    /**
     * Builds a new array on each call, so changing the array leaves the list alone, though the
     * DATA objects are shared; an empty list gives a zero-length array.
     */
    public DATA[] getDATA() {
        final int size = _DATAList.size();
        final DATA[] mArray = new DATA[size];

        for (int index = 0; index < size; index++) {
            mArray[index] = (DATA) _DATAList.get(index);
        }
        return mArray;
    }

    public int getDATACount() {
        return _DATAList.size();
    }

    public HEADER getHEADER() {
		return this._HEADER;
	}

    /**
     * Only ValidationException turns into false; other runtime errors still propagate.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
                    org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Uses equals, removes only the first match, and returns false if none matched.
     */
    public boolean removeDATA(final DATA vDATA) {
        final boolean removed = _DATAList.remove(vDATA);
        return removed;
    }

    /**
     * Replaces an existing slot only; to grow the list use addDATA.
     */
    public void setDATA(final int index, final DATA vDATA) throws java.lang.IndexOutOfBoundsException {
        if ((index < 0) || (index >= _DATAList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _DATAList.set(index, vDATA);
    }

    public void setDATA(final DATA[] DATAArray) {
        // Clearing first makes the array replace the list rather than append to it; a null array
        // throws only after the list has already been emptied.
        _DATAList.clear();
        for (int i = 0; i < DATAArray.length; i++) {
            _DATAList.add(DATAArray[i]);
        }
    }

    public void setHEADER(final HEADER HEADER) {
		this._HEADER = HEADER;
	}
    
	
    public static com.lannezo.edms.integration.xml.cisedm03.CISEDM03 unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        return (com.lannezo.edms.integration.xml.cisedm03.CISEDM03)
                org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.edms.integration.xml.cisedm03.CISEDM03.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call, so no validation state is shared between
        // objects or threads.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
