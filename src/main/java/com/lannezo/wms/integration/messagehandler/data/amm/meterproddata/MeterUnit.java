package com.lannezo.wms.integration.messagehandler.data.amm.meterproddata;

/**
 * Class MeterUnit.
 */
public class MeterUnit implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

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

    /**
     * Field _meterId.
     */
    private java.lang.String _meterId;

    /**
     * Field _productionData.
     */
    private ProductionData _productionData;

    /**
     * Field _serialNumber.
     */
    private java.lang.String _serialNumber;

    /**
     * Field _terminal.
     */
    private Terminal _terminal;

    /**
     * Field _voltage.
     */
    private java.lang.String _voltage;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterUnit() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteCapacity() {
        // Only the flag is cleared. The old int stays in _capacity and getCapacity still returns
        // it, so callers must test hasCapacity first.
        this._has_capacity = false;
    }

    /**
     */
    public void deleteCapacityDecimal() {
        this._has_capacityDecimal = false;
    }

    /**
     * Returns the value of field 'capacity'.
     *
     * @return the value of field 'Capacity'.
     */
    public int getCapacity() {
        // Returns 0 when never set. An unset value and a real 0 can be told apart only through
        // hasCapacity.
        return this._capacity;
    }

    /**
     * Returns the value of field 'capacityDecimal'.
     *
     * @return the value of field 'CapacityDecimal'.
     */
    public int getCapacityDecimal() {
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
     * Returns the value of field 'productionData'.
     *
     * @return the value of field 'ProductionData'.
     */
    public ProductionData getProductionData() {
        return this._productionData;
    }

    /**
     * Returns the value of field 'serialNumber'.
     *
     * @return the value of field 'SerialNumber'.
     */
    public java.lang.String getSerialNumber() {
        return this._serialNumber;
    }

    /**
     * Returns the value of field 'terminal'.
     *
     * @return the value of field 'Terminal'.
     */
    public Terminal getTerminal() {
        return this._terminal;
    }

    /**
     * Returns the value of field 'voltage'.
     *
     * @return the value of field 'Voltage'.
     */
    public java.lang.String getVoltage() {
        return this._voltage;
    }

    /**
     * Method hasCapacity.
     *
     * @return true if at least one Capacity has been added
     */
    public boolean hasCapacity() {
        // A single flag, not a count: true from setCapacity until deleteCapacity.
        return this._has_capacity;
    }

    /**
     * Method hasCapacityDecimal.
     *
     * @return true if at least one CapacityDecimal has been added
     */
    public boolean hasCapacityDecimal() {
        // Same single-flag rule as hasCapacity, for _capacityDecimal.
        return this._has_capacityDecimal;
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
     * Sets the value of field 'capacity'.
     *
     * @param capacity the value of field 'capacity'.
     */
    public void setCapacity(final int capacity) {
        // The flag is raised even for 0, so an explicit zero counts as present.
        this._capacity = capacity;
        this._has_capacity = true;
    }

    /**
     * Sets the value of field 'capacityDecimal'.
     *
     * @param capacityDecimal the value of field 'capacityDecimal'.
     */
    public void setCapacityDecimal(final int capacityDecimal) {
        // As with capacity, any value including 0 marks the field present.
        this._capacityDecimal = capacityDecimal;
        this._has_capacityDecimal = true;
    }

    /**
     * Sets the value of field 'meterId'.
     *
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(final java.lang.String meterId) {
        // String fields have no presence flag: null means absent.
        this._meterId = meterId;
    }

    /**
     * Sets the value of field 'productionData'.
     *
     * @param productionData the value of field 'productionData'.
     */
    public void setProductionData(final ProductionData productionData) {
        this._productionData = productionData;
    }

    /**
     * Sets the value of field 'serialNumber'.
     *
     * @param serialNumber the value of field 'serialNumber'.
     */
    public void setSerialNumber(final java.lang.String serialNumber) {
        this._serialNumber = serialNumber;
    }

    /**
     * Sets the value of field 'terminal'.
     *
     * @param terminal the value of field 'terminal'.
     */
    public void setTerminal(final Terminal terminal) {
        this._terminal = terminal;
    }

    /**
     * Sets the value of field 'voltage'.
     *
     * @param voltage the value of field 'voltage'.
     */
    public void setVoltage(final java.lang.String voltage) {
        this._voltage = voltage;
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
        // Uses MeterUnitDescriptor's field validators. Nested ProductionData and Terminal are
        // checked through their own descriptors.
        validator.validate(this);
    }

}
