package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

import java.util.ArrayList;

/**
 * Meter information
**/
@SuppressWarnings("serial")
public abstract class MeterType 
implements java.io.Serializable
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Meter ID
     */
    private java.lang.String _meterId;

    /**
     * Register configurations
     */
    private java.util.ArrayList _registerConfigurationList;

    /**
     * Capacity
     */
    private int _capacity;

    /**
     * keeps track of state for field: _capacity
     */
    private boolean _has_capacity;

    /**
     * Number of decimals for capacity.
     */
    private int _capacityDecimal;

    /**
     * keeps track of state for field: _capacityDecimal
     */
    private boolean _has_capacityDecimal;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterType() {
        super();
        // The list is created up front so the accessors never meet null; a meter with no register
        // configurations holds an empty list.
        _registerConfigurationList = new ArrayList();
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.MeterType()


      //-----------/
     //- Methods -/
    //-----------/

    public void addRegisterConfiguration(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration vRegisterConfiguration)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends with no null or duplicate check; the declared IndexOutOfBoundsException is never
        // thrown here.
        _registerConfigurationList.add(vRegisterConfiguration);
    } //-- void addRegisterConfiguration(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration) 

    /**
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addRegisterConfiguration(int index, com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration vRegisterConfiguration)
        throws java.lang.IndexOutOfBoundsException
    {
        // Valid indexes run from 0 to the current size inclusive; index equal to size appends.
        _registerConfigurationList.add(index, vRegisterConfiguration);
    } //-- void addRegisterConfiguration(int, com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration) 

    public void clearRegisterConfiguration()
    {
        _registerConfigurationList.clear();
    } //-- void clearRegisterConfiguration() 

    /**
     * Marks the field 'capacity' as not set.
     */
    public void deleteCapacity()
    {
        // Only the flag is cleared; the old capacity stays readable through getCapacity, so check
        // hasCapacity first.
        this._has_capacity= false;
    } //-- void deleteCapacity() 

    /**
     * Marks the field 'capacityDecimal' as not set.
     */
    public void deleteCapacityDecimal()
    {
        // Only the flag is cleared; the old decimal count stays readable, so check
        // hasCapacityDecimal first.
        this._has_capacityDecimal= false;
    } //-- void deleteCapacityDecimal() 

    /**
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateRegisterConfiguration()
    {
        // The enumeration walks the live list; changing the list meanwhile may throw
        // ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_registerConfigurationList.iterator());
    } //-- java.util.Enumeration enumerateRegisterConfiguration() 

    /**
     * Returns the value of field 'capacity'.
     * 
     * @return the value of field 'Capacity'.
     */
    public int getCapacity()
    {
        // Reads 0 when never set; hasCapacity tells a real 0 from an absent value.
        return this._capacity;
    } //-- int getCapacity() 

    /**
     * Returns the value of field 'capacityDecimal'. The field
     * 'capacityDecimal' has the following description: Number
     * of decimals for capacity.
     * 
     * @return the value of field 'CapacityDecimal'.
     */
    public int getCapacityDecimal()
    {
        // Number of decimal places for capacity, so capacity 12345 with 2 decimals reads as
        // 123.45; 0 when unset, so check hasCapacityDecimal.
        return this._capacityDecimal;
    } //-- int getCapacityDecimal() 

    /**
     * Returns the value of field 'meterId'. The field 'meterId' has
     * the following description: Meter ID
     * 
     * @return the value of field 'MeterId'.
     */
    public java.lang.String getMeterId()
    {
        return this._meterId;
    } //-- java.lang.String getMeterId() 

    /**
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the RegisterConfiguration at the given
     * index
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration getRegisterConfiguration(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _registerConfigurationList.size()) {
            // Checked before the cast so negative and too-large indexes fail alike.
            throw new IndexOutOfBoundsException();
        }
        
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration) _registerConfigurationList.get(index);
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration getRegisterConfiguration(int) 

    /**
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration[] getRegisterConfiguration()
    {
        // Returns a new array; changes to it do not reach the list, while its elements are shared.
        int size = _registerConfigurationList.size();
        com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration[] mArray = new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration) _registerConfigurationList.get(index);
        }
        return mArray;
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration[] getRegisterConfiguration() 

    /**
     * @return the size of this collection
     */
    public int getRegisterConfigurationCount()
    {
        return _registerConfigurationList.size();
    } //-- int getRegisterConfigurationCount() 

    /**
     * @return true if the field 'capacity' has been set
     */
    public boolean hasCapacity()
    {
        return this._has_capacity;
    } //-- boolean hasCapacity() 

    /**
     * @return true if the field 'capacityDecimal' has been set
     */
    public boolean hasCapacityDecimal()
    {
        return this._has_capacityDecimal;
    } //-- boolean hasCapacityDecimal() 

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
    public boolean removeRegisterConfiguration(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration vRegisterConfiguration)
    {
        // Removes only the first equal entry; duplicates remain.
        boolean removed = _registerConfigurationList.remove(vRegisterConfiguration);
        return removed;
    } //-- boolean removeRegisterConfiguration(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration) 

    /**
     * Sets the value of field 'capacity' and marks it as set.
     * 
     * @param capacity the value of field 'capacity'.
     */
    public void setCapacity(int capacity)
    {
        this._capacity = capacity;
        // The flag is what marks capacity as present, so setCapacity(0) still counts as set.
        this._has_capacity = true;
    } //-- void setCapacity(int) 

    /**
     * Sets the value of field 'capacityDecimal' and marks it as set.
     * 
     * @param capacityDecimal the value of field 'capacityDecimal'.
     */
    public void setCapacityDecimal(int capacityDecimal)
    {
        this._capacityDecimal = capacityDecimal;
        // Capacity and its decimal count are flagged apart; one can be set without the other.
        this._has_capacityDecimal = true;
    } //-- void setCapacityDecimal(int) 

    /**
     * Sets the value of field 'meterId'. The field 'meterId' has the
     * following description: Meter ID
     * 
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(java.lang.String meterId)
    {
        this._meterId = meterId;
    } //-- void setMeterId(java.lang.String) 

    /**
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setRegisterConfiguration(int index, com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration vRegisterConfiguration)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _registerConfigurationList.size()) {
            // Unlike the add overload, index equal to size is rejected, since set only replaces an
            // entry.
            throw new IndexOutOfBoundsException();
        }
        _registerConfigurationList.set(index, vRegisterConfiguration);
    } //-- void setRegisterConfiguration(int, com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration) 

    /**
     * Replaces the whole list; a null array throws NullPointerException after the list has already
     * been cleared.
     */
    public void setRegisterConfiguration(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration[] registerConfigurationArray)
    {
        //-- copy array
        _registerConfigurationList.clear();
        
        for (int i = 0; i < registerConfigurationArray.length; i++) {
            _registerConfigurationList.add(registerConfigurationArray[i]);
        }
    } //-- void setRegisterConfiguration(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration[]) 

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
