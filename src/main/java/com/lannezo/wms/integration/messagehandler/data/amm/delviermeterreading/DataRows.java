package com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading;

import java.util.ArrayList;

import org.exolab.castor.xml.Unmarshaller;

/**
 * Wrapper for a list of Data rows, kept in the order they were added. Null and duplicate entries
 * are accepted.
 */
public class DataRows implements java.io.Serializable {


      //--------------------------/
      //- Class/Member Variables -/
      //--------------------------/

    /**
     * Internal list storage
     */
    private java.util.ArrayList _dataList;


      //----------------/
      //- Constructors -/
      //----------------/

    public DataRows() {
        super();
        // The list starts empty. Because DataRowsDescriptor requires at least one row, an empty
        // DataRows fails validation.
        _dataList = new ArrayList<>();
    }



      //-----------/
      //- Methods -/
      //-----------/

    /**
     * 
     * 
     * @param vData
     */
    public void addData(final Data vData)
    throws java.lang.IndexOutOfBoundsException
    {
        // Adds to the end. Castor's unmarshaller also calls this, so rows keep the order they had
        // in the document.
        _dataList.add(vData);
    }

    /**
     * 
     * 
     * @param index
     * @param vData
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addData(
            final int index,
            final Data vData
    )
    throws java.lang.IndexOutOfBoundsException
    {
        // Index may equal the size to append; any other index outside the list throws.
        _dataList.add(index, vData);
    }

    public void clearData()
    {
        _dataList.clear();
    }

    /**
     * Method enumerateData.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateData()
    {
        // The enumeration wraps a live iterator, so changing the list while enumerating can fail.
        return new org.exolab.castor.util.IteratorEnumeration(_dataList.iterator());
    }

    /**
     * Method getData.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Data at the given index
     */
    public Data getData(
            final int index
    )
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _dataList.size())) {
            // The bounds are checked here rather than left to ArrayList, so the exception has no
            // message.
            throw new IndexOutOfBoundsException();
        }

        return (Data) _dataList.get(index);
    }

    /**
     * Method getData.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public Data[] getData(
    )
    {
        int size = _dataList.size();
        // Copies into a new array. Changing the array does not change the list, but the Data
        // objects are shared.
        Data[] mArray = new Data[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Data) _dataList.get(index);
        }
        return mArray;
    }

    /**
     * Method getDataCount.
     * 
     * @return the size of this collection
     */
    public int getDataCount(
    )
    {
        return _dataList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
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
            final java.io.Writer out
    )
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Marshalling validates first, so an empty row list throws ValidationException.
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
    public void marshal(
            final org.xml.sax.ContentHandler handler
    )
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * 
     * 
     * @param vData
     * @return true if the object was removed from the collection.
     */
    public boolean removeData(
            final Data vData
    )
    {
        // Removes only the first element that equals vData.
        boolean removed = _dataList.remove(vData);
        return removed;
    }

    /**
     * 
     * 
     * @param index
     * @param vData
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setData(
            final int index,
            final Data vData
    )
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _dataList.size())) {
            throw new IndexOutOfBoundsException();
        }

        // Replaces an existing row only; to append, use addData.
        _dataList.set(index, vData);
    }

    /**
     * 
     * 
     * @param array
     */
    public void setData(
            final Data[] array
    )
    {
        //-- copy array
        _dataList.clear();

        // The old contents are cleared first. A null array throws NullPointerException after the
        // list has already been emptied.
        for (int i = 0; i < array.length; i++) {
                _dataList.add(array[i]);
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
     * @return the unmarshaled DataRows
     */
    public static DataRows unmarshal(
            final java.io.Reader reader
    )
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Any XML that is not well formed, or does not match DataRows, is reported as
        // MarshalException or ValidationException.
        return (DataRows) Unmarshaller.unmarshal(DataRows.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
