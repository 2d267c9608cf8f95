/*
 * Holds an ordered, growable list of Data rows and converts it to and from XML through Castor.
 * Rows are added, replaced, removed and read by index, as an array copy or as an Enumeration.
 * Castor reaches the list through the handler in DataRowsDescriptor during marshal and validate
 * calls, so the rows present at that moment are what gets written or checked. The static unmarshal
 * method builds a new instance from a Reader.
 */
package com.lannezo.edms.integration.xml.meterreading;

import java.util.ArrayList;
import java.util.Enumeration;

public class DataRows implements java.io.Serializable {

    /**
     * Created empty in the constructor and never replaced; rows keep insertion order and may
     * repeat.
     */
    private ArrayList _dataList = null;

    public DataRows() {
        super();
        this._dataList = new ArrayList();
    }

    public void addData(final Data vData) throws IndexOutOfBoundsException {
        this._dataList.add(vData);
    }

    public void addData(
            final int index,
            final Data vData)
            throws IndexOutOfBoundsException {
        // Inserts before the row now at index; index equal to the size appends, and any other
        // out-of-range index makes ArrayList throw IndexOutOfBoundsException.
        this._dataList.add(index, vData);
    }

    public void clearData() {
        this._dataList.clear();
    }

    public Enumeration enumerateData() {
        return new org.exolab.castor.util.IteratorEnumeration(this._dataList.iterator());
    }

    /**
     * Valid indices run from 0 to size minus one; with two rows, index 2 or -1 throws.
     */
    public Data getData(final int index)
            throws IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._dataList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (Data) _dataList.get(index);
    }

    /**
     * Copies the rows into a new array, so changing the array does not change the list, though the
     * Data objects are shared; no rows yields a zero-length array.
     */
    public Data[] getData() {
        final int size = this._dataList.size();
        final Data[] mArray = new Data[size];

        for (int index = 0; index < size; index++) {
            mArray[index] = (Data) this._dataList.get(index);
        }

        return mArray;
    }

    public int getDataCount() {
        return this._dataList.size();
    }

    /**
     * Only a ValidationException becomes false; other exceptions propagate.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }

        return true;
    }

    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException,
            org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Removes the first row equal to vData by equals; returns false if none matches.
     */
    public boolean removeData(final Data vData) {
        final boolean removed = _dataList.remove(vData);
        return removed;
    }

    public void setData(
            final int index,
            final Data vData)
            throws IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._dataList.size())) {
            throw new IndexOutOfBoundsException();
        }

        this._dataList.set(index, vData);
    }

    /**
     * Clears the list before copying, so a null array throws NullPointerException after the
     * existing rows have been discarded.
     */
    public void setData(final Data[] dataArray) {
        //-- copy array
        _dataList.clear();

        for (int i = 0; i < dataArray.length; i++) {
            this._dataList.add(dataArray[i]);
        }
    }

    public static DataRows unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        return (DataRows) org.exolab.castor.xml.Unmarshaller.unmarshal(DataRows.class, reader);
    }

    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
