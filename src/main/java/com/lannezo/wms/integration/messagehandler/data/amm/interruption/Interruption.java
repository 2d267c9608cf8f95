package com.lannezo.wms.integration.messagehandler.data.amm.interruption;

/**
 * Class Interruption.
 */
public class Interruption extends InterruptionType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _header.
     */
    private Header _header;

    /**
     * Field _dataList.
     */
    private java.util.ArrayList _dataList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Interruption() {
        super();
        // The list starts empty, so getData() returns a zero-length array, never null, until Data
        // is added.
        this._dataList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vData
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addData(final Data vData)
        throws java.lang.IndexOutOfBoundsException {
        // Appends to the end, so Data entries keep the order they were added in, which is the
        // order they are marshaled and, when unmarshaling, the document order. ArrayList accepts
        // null, so a null argument is stored as an entry.
        this._dataList.add(vData);
    }

    /**
     * Method getData.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Data at the given index
     */
    public Data getData(final int index)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._dataList.size()) {
            // The upper bound in the message is size - 1. With three entries and index 5 it reads
            // "not in range [0..2]". On an empty list it reads "[0..-1]".
            throw new IndexOutOfBoundsException("getData: Index value '" + index + "' not in range [0.." + (this._dataList.size() - 1) + "]");
        }
        return (Data) _dataList.get(index);
    }

    /**
     * Method getData.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public Data[] getData() {
        // Builds a new array on every call, so changing the returned array leaves the list
        // untouched. The Data objects themselves are shared, not copied.
        int size = this._dataList.size();
        Data[] array = new Data[size];
        for (int index = 0; index < size; index++) {
            array[index] = (Data) this._dataList.get(index);
        }
        return array;
    }

    /**
     * Returns the value of field 'header'.
     *
     * @return the value of field 'Header'.
     */
    public Header getHeader() {
        return this._header;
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
        // Castor takes the element names and their order from InterruptionDescriptor and the
        // parent descriptor it extends.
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
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'header'.
     *
     * @param header the value of field 'header'.
     */
    public void setHeader(final Header header) {
        this._header = header;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled Interruption
     */
    public static Interruption unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast holds because Castor is asked for an Interruption.class instance.
        return (Interruption) org.exolab.castor.xml.Unmarshaller.unmarshal(Interruption.class, reader);
    }

}
