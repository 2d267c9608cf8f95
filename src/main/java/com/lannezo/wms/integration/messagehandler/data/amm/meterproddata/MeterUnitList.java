package com.lannezo.wms.integration.messagehandler.data.amm.meterproddata;

/**
 * Class MeterUnitList.
 */
public class MeterUnitList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _meterUnitList.
     */
    private java.util.ArrayList _meterUnitList;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterUnitList() {
        super();
        // The list is created here and never replaced, so it is never null; an empty list gives a
        // count of 0.
        this._meterUnitList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vMeterUnit
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addMeterUnit(final MeterUnit vMeterUnit)
        throws java.lang.IndexOutOfBoundsException {
        // Appends at the end. Nothing here rejects null, and a null entry is stored as given.
        this._meterUnitList.add(vMeterUnit);
    }

    /**
     * Method enumerateMeterUnit.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateMeterUnit() {
        // The enumeration wraps the live list's iterator, so adding during enumeration makes it
        // fail.
        return java.util.Collections.enumeration(this._meterUnitList);
    }

    /**
     * Method getMeterUnit.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the MeterUnit at the given index
     */
    public MeterUnit getMeterUnit(final int index)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._meterUnitList.size()) {
            // On an empty list the message reads "[0..-1]".
            throw new IndexOutOfBoundsException("getMeterUnit: Index value '" + index + "' not in range [0.." + (this._meterUnitList.size() - 1) + "]");
        }
        // The raw list is filled only through addMeterUnit, so every entry is a MeterUnit or null.
        return (MeterUnit) _meterUnitList.get(index);
    }

    /**
     * Method getMeterUnitCount.
     *
     * @return the size of this collection
     */
    public int getMeterUnitCount() {
        return this._meterUnitList.size();
    }

    /**
     * Method getMeterUnit.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public MeterUnit[] getMeterUnit() {
        // Returns a new array each call. Changing the array leaves the list alone, but the
        // MeterUnit objects are the same instances.
        int size = this._meterUnitList.size();
        MeterUnit[] array = new MeterUnit[size];
        for (int index = 0; index < size; index++) {
            array[index] = (MeterUnit) this._meterUnitList.get(index);
        }
        return array;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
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
     *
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
