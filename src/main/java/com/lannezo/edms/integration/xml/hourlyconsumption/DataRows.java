/*
 * Keeps an ordered, growable list of Data entries and offers the indexed add, get, set and remove
 * methods that Castor field handlers call. During unmarshalling, DataRowsDescriptor adds each Data
 * element through addData. During marshalling it reads the whole list through getData(). marshal
 * and unmarshal write or read a complete DataRows element, and validate checks the object against
 * its descriptor.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

import java.io.Serializable;
import java.util.ArrayList;

public class DataRows implements Serializable {

    /**
     * The list is raw, and every read casts entries back to Data, so the typed add and set methods
     * are what keep that cast valid.
     */
    private ArrayList _dataList = new ArrayList();

    public DataRows() {
        super();
    }

    public void addData(Data vData)
            throws IndexOutOfBoundsException {
        _dataList.add(vData);
    }

    public void addData(int index, Data vData)
            throws IndexOutOfBoundsException {
        _dataList.add(index, vData);
    }

    public void clearData() {
        _dataList.clear();
    }

    public java.util.Enumeration enumerateData() {
        return new org.exolab.castor.util.IteratorEnumeration(_dataList.iterator());
    }

    /**
     * Checks the bounds before reading, so a bad index gives a bare IndexOutOfBoundsException;
     * with 3 entries, index 3 or -1 throws.
     */
    public Data getData(int index)
            throws IndexOutOfBoundsException {
        if ((index < 0) || (index >= _dataList.size())) {
            throw new IndexOutOfBoundsException();
        }
        return (Data) _dataList.get(index);
    }

    /**
     * Copies the list into a new array of the current size, so changes to the returned array do
     * not change the list.
     */
    public Data[] getData() {
        int size = _dataList.size();
        Data[] mArray = new Data[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Data) _dataList.get(index);
        }
        return mArray;
    }

    public int getDataCount() {
        return _dataList.size();
    }

    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Removes the first entry equal to vData, compared with Data's equals, and returns false when
     * none matched.
     */
    public boolean removeData(Data vData) {
        boolean removed = _dataList.remove(vData);
        return removed;
    }

    public void setData(int index, Data vData)
            throws IndexOutOfBoundsException {
        if ((index < 0) || (index >= _dataList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _dataList.set(index, vData);
    }

    /**
     * Replaces the whole content: the list is cleared first and then filled in array order, so an
     * empty array leaves it empty.
     */
    public void setData(Data[] dataArray) {
        _dataList.clear();
        for (int i = 0; i < dataArray.length; i++) {
            _dataList.add(dataArray[i]);
        }
    }

    /**
     * Static factory: Castor builds a new DataRows from the reader and uses the descriptor to add
     * each Data child.
     */
    public static DataRows unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (DataRows) org.exolab.castor.xml.Unmarshaller.unmarshal(DataRows.class, reader);
    }

    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
