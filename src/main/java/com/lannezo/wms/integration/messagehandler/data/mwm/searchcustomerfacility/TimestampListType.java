package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Holds an ordered list of TimestampInfo entries. The list is created in the constructor, so it is
 * never null.
 */
public abstract class TimestampListType implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    private java.util.ArrayList<com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo> _timestampInfoList;

    // ----------------/
    // - Constructors -
    // ----------------/

    public TimestampListType() {
        this._timestampInfoList = new java.util.ArrayList<com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo>();
    } // -----------/
    // - Methods -
    // -----------/

    /**
     * Method addTimestampInfo
     * 
     * 
     * 
     * @param vTimestampInfo
     */
    public void addTimestampInfo(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo vTimestampInfo)
            throws java.lang.IndexOutOfBoundsException {
        // Appends to the end of the list. Null and duplicate entries are accepted without any
        // check.
        this._timestampInfoList.add(vTimestampInfo);
    }

    /**
     * Method addTimestampInfo
     * 
     * 
     * 
     * @param index
     * @param vTimestampInfo
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds of the
     *             collection
     */
    public void addTimestampInfo(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo vTimestampInfo)
            throws java.lang.IndexOutOfBoundsException {
        // Follows ArrayList rules: index 0 to size is allowed, and index equal to size appends.
        this._timestampInfoList.add(index, vTimestampInfo);
    }

    /**
     * Method clearTimestampInfo
     * 
     */
    public void clearTimestampInfo() {
        this._timestampInfoList.clear();
    }

    /**
     * Method enumerateTimestampInfo
     * 
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateTimestampInfo() {
        // The enumeration is backed by the live list iterator, so changing the list while
        // enumerating fails with ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(
                this._timestampInfoList.iterator());
    }

    /**
     * Method getTimestampInfo
     * 
     * 
     * 
     * @param index
     * @return TimestampInfo
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds of the
     *             collection
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo getTimestampInfo(
            final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._timestampInfoList.size()) {
            // The bounds are checked explicitly, so the exception carries no index or size
            // message.
            throw new IndexOutOfBoundsException();
        }

        return this._timestampInfoList
                .get(index);
    }

    /**
     * Method getTimestampInfo
     * 
     * 
     * 
     * @return TimestampInfo[]
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo[] getTimestampInfo() {
        // Copies the entries into a new array, so changes to the array do not affect the list. An
        // empty list gives an array of length 0.
        final int size = this._timestampInfoList.size();
        final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo[] mArray = new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = this._timestampInfoList
                    .get(index);
        }
        return mArray;
    }

    /**
     * Method getTimestampInfoCount
     * 
     * 
     * 
     * @return int
     */
    public int getTimestampInfoCount() {
        return this._timestampInfoList.size();
    }

    /**
     * Method isValid
     * 
     * 
     * 
     * @return boolean
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method removeTimestampInfo
     * 
     * 
     * 
     * @param vTimestampInfo
     * @return boolean
     */
    public boolean removeTimestampInfo(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo vTimestampInfo) {
        // Removes only the first element equal to the given one, and returns false if none was
        // found.
        final boolean removed = this._timestampInfoList.remove(vTimestampInfo);
        return removed;
    }

    /**
     * Method setTimestampInfo
     * 
     * 
     * 
     * @param index
     * @param vTimestampInfo
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds of the
     *             collection
     */
    public void setTimestampInfo(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo vTimestampInfo)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._timestampInfoList.size()) {
            // Only an existing slot can be replaced. To grow the list, use addTimestampInfo.
            throw new IndexOutOfBoundsException();
        }
        this._timestampInfoList.set(index, vTimestampInfo);
    }

    /**
     * Method setTimestampInfo
     * 
     * 
     * 
     * @param timestampInfoArray
     */
    public void setTimestampInfo(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo[] timestampInfoArray) {
        // -- copy array
        this._timestampInfoList.clear();

        // The list is cleared first, so a null array throws NullPointerException and leaves the
        // list empty. The array entries are shared, not copied.
        for (int i = 0; i < timestampInfoArray.length; i++) {
            this._timestampInfoList.add(timestampInfoArray[i]);
        }
    }

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException
     *             if object is an invalid instance according to the
     *             schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
