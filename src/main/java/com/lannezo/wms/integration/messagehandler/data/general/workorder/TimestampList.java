package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class TimestampList.
 */
@SuppressWarnings("serial")
public class TimestampList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _timestampInfoList.
     */
    private java.util.ArrayList _timestampInfoList;


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampList() {
        super();
        // The list is created here and never replaced, so it is never null; a new TimestampList
        // starts empty.
        this._timestampInfoList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vTimestampInfo
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTimestampInfo(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo vTimestampInfo)
    throws java.lang.IndexOutOfBoundsException {
        // Null entries and duplicates are stored as given. ArrayList.add does not throw
        // IndexOutOfBoundsException here.
        this._timestampInfoList.add(vTimestampInfo);
    }

    /**
     * Method enumerateTimestampInfo.
     *
     * @return an Enumeration over all com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo elements
     */
    public java.util.Enumeration enumerateTimestampInfo(
    ) {
        // The enumeration reads the live list. Adding or removing entries while it is in use makes
        // it throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this._timestampInfoList);
    }

    /**
     * Method getTimestampInfo.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo at the given index
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo getTimestampInfo(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._timestampInfoList.size()) {
            // For example, with three entries an index of 3 reports "[0..2]", and an empty list
            // reports "[0..-1]".
            throw new IndexOutOfBoundsException("getTimestampInfo: Index value '" + index + "' not in range [0.." + (this._timestampInfoList.size() - 1) + "]");
        }

        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo) _timestampInfoList.get(index);
    }

    /**
     * Method getTimestampInfo.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo[] getTimestampInfo(
    ) {
        // The zero-length array only supplies the element type, and toArray allocates one of the
        // right size. The returned array is separate from the list, but its elements are the same
        // objects.
        com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo[] array = new com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo[0];
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo[]) this._timestampInfoList.toArray(array);
    }

    /**
     * Method getTimestampInfoCount.
     *
     * @return the size of this collection
     */
    public int getTimestampInfoCount(
    ) {
        return this._timestampInfoList.size();
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException maps to false; any other exception propagates to the
            // caller.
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
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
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
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method removeTimestampInfo.
     *
     * @param vTimestampInfo
     * @return true if the object was removed from the collection.
     */
    public boolean removeTimestampInfo(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo vTimestampInfo) {
        // Matching uses equals, and only the first matching entry is removed, so duplicates stay
        // in the list.
        boolean removed = _timestampInfoList.remove(vTimestampInfo);
        return removed;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList
     */
    public static com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The class argument decides which type the root element is unmarshalled into; the result
        // is cast to TimestampList.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is made on each call, so no state is shared between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
