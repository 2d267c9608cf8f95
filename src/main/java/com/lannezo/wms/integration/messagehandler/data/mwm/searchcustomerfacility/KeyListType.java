package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

import java.util.ArrayList;

/**
 * List of keys
**/
@SuppressWarnings("serial")
public abstract class KeyListType 
implements java.io.Serializable
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Keys
     */
    private java.util.ArrayList _keyList;


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyListType() {
        super();
        // The list is created up front so the accessors never meet null; an object with no keys
        // holds an empty list.
        _keyList = new ArrayList();
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.KeyListType()


      //-----------/
     //- Methods -/
    //-----------/

    public void addKey(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key vKey)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end with no null or duplicate check; the declared
        // IndexOutOfBoundsException is never thrown here.
        _keyList.add(vKey);
    } //-- void addKey(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key) 

    /**
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addKey(int index, com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key vKey)
        throws java.lang.IndexOutOfBoundsException
    {
        // Valid indexes run from 0 to the current size inclusive; index equal to size appends.
        _keyList.add(index, vKey);
    } //-- void addKey(int, com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key) 

    public void clearKey()
    {
        _keyList.clear();
    } //-- void clearKey() 

    /**
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateKey()
    {
        // The enumeration walks the live list, so changing the list while enumerating may throw
        // ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_keyList.iterator());
    } //-- java.util.Enumeration enumerateKey() 

    /**
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Key at the given index
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key getKey(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _keyList.size()) {
            // Checked here so an out-of-range index fails before the cast, with the same exception
            // type for negative and too-large values.
            throw new IndexOutOfBoundsException();
        }
        
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key) _keyList.get(index);
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key getKey(int) 

    /**
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key[] getKey()
    {
        // Returns a new array, so changes to it do not reach the list, while the Key objects
        // themselves are shared.
        int size = _keyList.size();
        com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key[] mArray = new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key) _keyList.get(index);
        }
        return mArray;
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key[] getKey() 

    /**
     * @return the size of this collection
     */
    public int getKeyCount()
    {
        return _keyList.size();
    } //-- int getKeyCount() 

    /**
     * @return true if this object is schema valid according to the
     * schema by which it was unmarshalled.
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
    } //-- boolean isValid() 

    /**
     * @return true if the object was removed from the collection.
     */
    public boolean removeKey(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key vKey)
    {
        // Removes only the first equal entry; duplicates added earlier remain.
        boolean removed = _keyList.remove(vKey);
        return removed;
    } //-- boolean removeKey(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key) 

    /**
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setKey(int index, com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key vKey)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _keyList.size()) {
            // Unlike addKey(int, Key), index equal to size is rejected, since set can only replace
            // an existing entry.
            throw new IndexOutOfBoundsException();
        }
        _keyList.set(index, vKey);
    } //-- void setKey(int, com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key) 

    /**
     * Replaces the whole list; a null array throws NullPointerException after the list has already
     * been cleared.
     */
    public void setKey(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key[] keyArray)
    {
        //-- copy array
        _keyList.clear();
        
        for (int i = 0; i < keyArray.length; i++) {
            _keyList.add(keyArray[i]);
        }
    } //-- void setKey(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key[]) 

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema.
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // Checks against the rules in the class descriptor; a new Validator is made per call.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
