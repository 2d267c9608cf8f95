package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class CurrentMeter.
 */
public class CurrentMeter implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _meterId.
     */
    private java.lang.String _meterId;

    /**
     * Field _capacity.
     */
    private int _capacity;

    /**
     * keeps track of state for field: _capacity
     */
    private boolean _has_capacity;

    /**
     * Field _capacityDecimal.
     */
    private int _capacityDecimal;

    /**
     * keeps track of state for field: _capacityDecimal
     */
    private boolean _has_capacityDecimal;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentMeter() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteCapacity() {
        // Only clears the presence flag. _capacity keeps its old value, so getCapacity() still
        // returns it; check hasCapacity() first.
        this._has_capacity = false;
    }

    /**
     */
    public void deleteCapacityDecimal() {
        // Has its own flag, separate from capacity; clearing one leaves the other's state
        // unchanged.
        this._has_capacityDecimal = false;
    }

    /**
     * Returns the value of field 'capacity'.
     *
     * @return the value of field 'Capacity'.
     */
    public int getCapacity() {
        // 0 comes back both for a capacity of 0 and for none set; hasCapacity() tells them apart.
        return this._capacity;
    }

    /**
     * Returns the value of field 'capacityDecimal'.
     *
     * @return the value of field 'CapacityDecimal'.
     */
    public int getCapacityDecimal() {
        // Same rule as getCapacity, with hasCapacityDecimal() as the check. No link between the
        // two values is enforced here.
        return this._capacityDecimal;
    }

    /**
     * Returns the value of field 'meterId'.
     *
     * @return the value of field 'MeterId'.
     */
    public java.lang.String getMeterId() {
        return this._meterId;
    }

    /**
     * Method hasCapacity.
     *
     * @return true if at least one Capacity has been added
     */
    public boolean hasCapacity() {
        return this._has_capacity;
    }

    /**
     * Method hasCapacityDecimal.
     *
     * @return true if at least one CapacityDecimal has been added
     */
    public boolean hasCapacityDecimal() {
        return this._has_capacityDecimal;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // A validation failure becomes false and its message is dropped.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'capacity'.
     *
     * @param capacity the value of field 'capacity'.
     */
    public void setCapacity(final int capacity) {
        this._capacity = capacity;
        // Any value, 0 included, marks capacity as present.
        this._has_capacity = true;
    }

    /**
     * Sets the value of field 'capacityDecimal'.
     *
     * @param capacityDecimal the value of field 'capacityDecimal'.
     */
    public void setCapacityDecimal(final int capacityDecimal) {
        this._capacityDecimal = capacityDecimal;
        // Any value, 0 included, marks capacityDecimal as present, whether or not capacity is set.
        this._has_capacityDecimal = true;
    }

    /**
     * Sets the value of field 'meterId'.
     *
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(final java.lang.String meterId) {
        // Null is accepted and leaves the meter id unset.
        this._meterId = meterId;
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
