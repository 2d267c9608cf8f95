package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

import java.util.ArrayList;

/**
 * Class WeekdayList.
 */
@SuppressWarnings("all")
public class WeekdayList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Element WeekdayData
     */
    private java.util.ArrayList _weekdayDataList;


      //----------------/
     //- Constructors -/
    //----------------/

    public WeekdayList() {
        super();
        // The list starts empty and is never null here, so a new object has a count of 0 and
        // returns an empty array.
        _weekdayDataList = new ArrayList<WeekdayData>();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayList()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vWeekdayData
     */
    public void addWeekdayData(
            final com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData vWeekdayData)
    throws java.lang.IndexOutOfBoundsException {
        // Null and duplicate entries are accepted. Unmarshalling appends through this method one
        // element at a time, in document order.
        _weekdayDataList.add(vWeekdayData);
    } //-- void addWeekdayData(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData) 

    /**
     * 
     * 
     * @param index
     * @param vWeekdayData
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addWeekdayData(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData vWeekdayData)
    throws java.lang.IndexOutOfBoundsException {
        // The index may equal the current size to append. Any larger index, or a negative one,
        // makes ArrayList throw IndexOutOfBoundsException.
        _weekdayDataList.add(index, vWeekdayData);
    } //-- void addWeekdayData(int, com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData) 

    /**
     * Method clearWeekdayData.
     */
    public void clearWeekdayData(
    ) {
        _weekdayDataList.clear();
    } //-- void clearWeekdayData() 

    /**
     * Method enumerateWeekdayData.
     * 
     * @return an Enumeration over all
     * com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData
     * elements
     */
    public java.util.Enumeration enumerateWeekdayData(
    ) {
        // The enumeration wraps a live iterator, so changing the list while enumerating makes the
        // ArrayList iterator throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_weekdayDataList.iterator());
    } //-- java.util.Enumeration enumerateWeekdayData() 

    /**
     * Method getWeekdayData.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the
     * com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData
     * at the given index
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData getWeekdayData(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _weekdayDataList.size()) {
            // Explicit bounds check. An index of -1, or an index equal to the size, is rejected
            // before get is called.
            throw new IndexOutOfBoundsException();
        }
        
        return (com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData) _weekdayDataList.get(index);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData getWeekdayData(int) 

    /**
     * Method getWeekdayData.Returns the contents of the collection
     * in an Array.  <p>Note:  Just in case the collection contents
     * are changing in another thread, we pass a 0-length Array of
     * the correct type into the API call.  This way we <i>know</i>
     * that the Array returned is of exactly the correct length.
     * 
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData[] getWeekdayData(
    ) {
        // Passing a zero-length array lets toArray allocate one of the exact size, so 3 entries
        // give an array of length 3.
        com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData[] array = new com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData[0];
        // The array is new, so changing it does not change the list; the elements themselves are
        // shared.
        return (com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData[]) _weekdayDataList.toArray(array);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData[] getWeekdayData() 

    /**
     * Method getWeekdayDataCount.
     * 
     * @return the size of this collection
     */
    public int getWeekdayDataCount(
    ) {
        // Counts every stored entry, including nulls and duplicates.
        return _weekdayDataList.size();
    } //-- int getWeekdayDataCount() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal.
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
        // Castor finds WeekdayListDescriptor for this class and uses it to write the WeekdayList
        // element.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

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
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method removeWeekdayData.
     * 
     * @param vWeekdayData
     * @return true if the object was removed from the collection.
     */
    public boolean removeWeekdayData(
            final com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData vWeekdayData) {
        // Only the first equal entry is removed; false means no entry was equal.
        boolean removed = _weekdayDataList.remove(vWeekdayData);
        return removed;
    } //-- boolean removeWeekdayData(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData) 

    /**
     * 
     * 
     * @param index
     * @param vWeekdayData
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setWeekdayData(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData vWeekdayData)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _weekdayDataList.size()) {
            // Set never grows the list, so an index equal to the size is rejected, unlike
            // addWeekdayData(int, WeekdayData).
            throw new IndexOutOfBoundsException();
        }
        
        _weekdayDataList.set(index, vWeekdayData);
    } //-- void setWeekdayData(int, com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData) 

    /**
     * 
     * 
     * @param weekdayDataArray
     */
    public void setWeekdayData(
            final com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData[] weekdayDataArray) {
        //-- copy array
        _weekdayDataList.clear();
        
        // The list is cleared before copying. A null array then throws NullPointerException and
        // leaves the list empty. Elements are copied by reference, in array order.
        for (int i = 0; i < weekdayDataArray.length; i++) {
            _weekdayDataList.add(weekdayDataArray[i]);
        }
    } //-- void setWeekdayData(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData[]) 

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayList
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The result is cast to WeekdayList; the reader must hold a WeekdayList root element.
        return (com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayList.class, reader);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayList unmarshal(java.io.Reader) 

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Validates against WeekdayListDescriptor, where an empty list is allowed.
        validator.validate(this);
    } //-- void validate() 

}
