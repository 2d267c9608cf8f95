package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * <!--
 *             TimestampList consist an ordered list of
 *             TimestampInfo element. The order is based on list order.
 *             -->
 */

public abstract class TimestampListType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _timestampInfoList
     */
    private java.util.ArrayList _timestampInfoList;


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampListType() {
        // The list is created eagerly so every accessor can assume it is never null; an empty list
        // still fails validation, which needs at least one entry.
        super();
        _timestampInfoList = new java.util.ArrayList();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampListType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addTimestampInfo
     * 
     * 
     * 
     * @param vTimestampInfo
     */
    public void addTimestampInfo(final TimestampInfo vTimestampInfo)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends, so entries keep insertion order; the schema gives list order as the meaning of
        // the timestamps. Null and duplicates are accepted here.
        _timestampInfoList.add(vTimestampInfo);
    } //-- void addTimestampInfo(TimestampInfo) 

    /**
     * Method addTimestampInfo
     * 
     * 
     * 
     * @param index
     * @param vTimestampInfo
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTimestampInfo(final int index, final TimestampInfo vTimestampInfo)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserts and shifts later entries right; index may equal the size to append, beyond that
        // ArrayList throws.
        _timestampInfoList.add(index, vTimestampInfo);
    } //-- void addTimestampInfo(int, TimestampInfo) 

    /**
     * Method clearTimestampInfo
     */
    public void clearTimestampInfo()
    {
        _timestampInfoList.clear();
    } //-- void clearTimestampInfo() 

    /**
     * Method enumerateTimestampInfo
     */
    public java.util.Enumeration enumerateTimestampInfo()
    {
        // Wraps a live iterator, so changing the list while enumerating fails on the next step.
        return new org.exolab.castor.util.IteratorEnumeration(_timestampInfoList.iterator());
    } //-- java.util.Enumeration enumerateTimestampInfo() 

    /**
     * Method getTimestampInfo
     * 
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public TimestampInfo getTimestampInfo(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _timestampInfoList.size()) {
            // Checked here so a negative index gives the same exception type as an index past the
            // end.
            throw new IndexOutOfBoundsException();
        }
        
        return (TimestampInfo) _timestampInfoList.get(index);
    } //-- TimestampInfo getTimestampInfo(int) 

    /**
     * Method getTimestampInfo
     */
    public TimestampInfo[] getTimestampInfo()
    {
        int size = _timestampInfoList.size();
        // Returns a fresh array each call; changing the array does not change the list, though the
        // TimestampInfo objects are shared.
        TimestampInfo[] mArray = new TimestampInfo[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (TimestampInfo) _timestampInfoList.get(index);
        }
        return mArray;
    } //-- TimestampInfo[] getTimestampInfo() 

    /**
     * Method getTimestampInfoCount
     */
    public int getTimestampInfoCount()
    {
        return _timestampInfoList.size();
    } //-- int getTimestampInfoCount() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Any validation failure maps to false; the exception detail is dropped, so call
            // validate for the reason.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method removeTimestampInfo
     * 
     * 
     * 
     * @param vTimestampInfo
     */
    public boolean removeTimestampInfo(final TimestampInfo vTimestampInfo)
    {
        // Removes only the first equal entry and reports whether one was found.
        boolean removed = _timestampInfoList.remove(vTimestampInfo);
        return removed;
    } //-- boolean removeTimestampInfo(TimestampInfo) 

    /**
     * Method setTimestampInfo
     * 
     * 
     * 
     * @param index
     * @param vTimestampInfo
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setTimestampInfo(final int index, final TimestampInfo vTimestampInfo)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _timestampInfoList.size()) {
            // set cannot grow the list; use addTimestampInfo for index equal to the size.
            throw new IndexOutOfBoundsException();
        }
        _timestampInfoList.set(index, vTimestampInfo);
    } //-- void setTimestampInfo(int, TimestampInfo) 

    /**
     * Method setTimestampInfo
     * 
     * 
     * 
     * @param timestampInfoArray
     */
    public void setTimestampInfo(final TimestampInfo[] timestampInfoArray)
    {
        //-- copy array
        _timestampInfoList.clear();
        
        // Replaces the whole content; a null array throws after the list is already cleared,
        // leaving it empty.
        for (int i = 0; i < timestampInfoArray.length; i++) {
            _timestampInfoList.add(timestampInfoArray[i]);
        }
    } //-- void setTimestampInfo(TimestampInfo[]) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Validation is driven by the class descriptor, so the minimum of one TimestampInfo lives
        // there.
        validator.validate(this);
    } //-- void validate() 

}
