package com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading;

/**
 * Class DataRows.
 *
 */
public class DataRows implements java.io.Serializable {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _dataList.
     */
    private java.util.ArrayList _dataList;

    //----------------/
    //- Constructors -/
    //----------------/

    public DataRows() {
        super();
        // The list is never reassigned, so it is never null. Null entries are accepted.
        _dataList = new java.util.ArrayList();
    }

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method addData.
     * 
     * @param vData
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addData(final com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data vData)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end and keeps duplicates.
        _dataList.add(vData);
    }

    /**
     * Method addData.
     * 
     * @param index
     * @param vData
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addData(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data vData)
            throws java.lang.IndexOutOfBoundsException {
        // The index may equal the size to append; beyond that the list throws.
        _dataList.add(index, vData);
    }

    /**
     * Method clearData.
     */
    public void clearData() {
        _dataList.clear();
    }

    /**
     * Method enumerateData.
     * 
     * @return an Enumeration over all possible elements of this collection
     */
    public java.util.Enumeration enumerateData() {
        // Walks the live list, so changing it during enumeration can make the iterator fail.
        return new org.exolab.castor.util.IteratorEnumeration(
                _dataList.iterator());
    }

    /**
     * Method getData.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     * @return the value of the Data at the given index
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data getData(
            final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _dataList.size()) {
            throw new IndexOutOfBoundsException();
        }

        // The check above rejects an index equal to the size, unlike the indexed add.
        return (com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data) _dataList
                .get(index);
    }

    /**
     * Method getData.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data[] getData() {
        // Returns a new array each call; an empty list gives a zero-length array.
        int size = _dataList.size();
        com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data[] mArray = new com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data) _dataList
                    .get(index);
        }
        return mArray;
    }

    /**
     * Method getDataCount.
     * 
     * @return the size of this collection
     */
    public int getDataCount() {
        return _dataList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Every validation failure becomes false and the reason is lost.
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
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Marshalling validates first, so an empty DataRows fails here because at least one Data
        // is required.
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
     * Method removeData.
     * 
     * @param vData
     * @return true if the object was removed from the collection.
     */
    public boolean removeData(
            final com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data vData) {
        // Removes only the first equal element, found by equals.
        boolean removed = _dataList.remove(vData);
        return removed;
    }

    /**
     * Method setData.
     * 
     * @param index
     * @param vData
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void setData(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data vData)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _dataList.size()) {
            throw new IndexOutOfBoundsException();
        }

        _dataList.set(index, vData);
    }

    /**
     * Method setData.
     * 
     * @param dataArray
     */
    public void setData(
            final com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data[] dataArray) {
        // -- copy array
        _dataList.clear();

        // A null array throws after the clear, leaving the list empty.
        for (int i = 0; i < dataArray.length; i++) {
            _dataList.add(dataArray[i]);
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
     * com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.DataRows
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.DataRows unmarshal(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The cast is to the class named in the call, so the reader must hold a DataRows root
        // element.
        return (com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.DataRows) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.DataRows.class,
                        reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
