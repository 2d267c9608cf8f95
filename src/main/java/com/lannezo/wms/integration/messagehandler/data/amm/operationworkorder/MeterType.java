package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterType.
 */
@SuppressWarnings("unused") 
public abstract class MeterType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _meterId.
     */
    private java.lang.String _meterId;

    /**
     * Field _meterConnectionDate.
     */
    private org.exolab.castor.types.Date _meterConnectionDate;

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
     * Field _voltage.
     */
    private java.lang.String _voltage;

    /**
     * Field _clazz.
     */
    private java.lang.String _clazz;

    /**
     * Field _manufacturer.
     */
    private java.lang.String _manufacturer;

    /**
     * Field _type.
     */
    private java.lang.String _type;

    /**
     * Field _description.
     */
    private java.lang.String _description;

    /**
     * Field _serialNumber.
     */
    private java.lang.String _serialNumber;

    /**
     * Field _terminalId.
     */
    private java.lang.String _terminalId;

    /**
     * Field _softwareVersion.
     */
    private java.lang.String _softwareVersion;

    /**
     * Field _antenna.
     */
    private java.lang.String _antenna;

    /**
     * Field _loadControl.
     */
    private java.lang.String _loadControl;

    /**
     * Field _rolbas.
     */
    private java.lang.String _rolbas;

    /**
     * Field _registerList.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.RegisterList _registerList;

    /**
     * Field _meterAddress.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddress _meterAddress;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterType() {
        // All object fields start null, and both ints start at 0 with their has-flags false.
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteCapacity.
     */
    public void deleteCapacity(
    ) {
        // Only the flag is cleared; getCapacity still returns the previous value.
        this._has_capacity= false;
    } //-- void deleteCapacity() 

    /**
     * Method deleteCapacityDecimal.
     */
    public void deleteCapacityDecimal(
    ) {
        // Only the flag is cleared; the stored int stays as it was.
        this._has_capacityDecimal= false;
    } //-- void deleteCapacityDecimal() 

    /**
     * Returns the value of field 'antenna'.
     * 
     * @return the value of field 'Antenna'.
     */
    public java.lang.String getAntenna(
    ) {
        return this._antenna;
    } //-- java.lang.String getAntenna() 

    /**
     * Returns the value of field 'capacity'.
     * 
     * @return the value of field 'Capacity'.
     */
    public int getCapacity(
    ) {
        // This returns 0 when unset; check hasCapacity to tell that apart from a real zero.
        return this._capacity;
    } //-- int getCapacity() 

    /**
     * Returns the value of field 'capacityDecimal'.
     * 
     * @return the value of field 'CapacityDecimal'.
     */
    public int getCapacityDecimal(
    ) {
        // This returns 0 when unset; check hasCapacityDecimal.
        return this._capacityDecimal;
    } //-- int getCapacityDecimal() 

    /**
     * Returns the value of field 'clazz'.
     * 
     * @return the value of field 'Clazz'.
     */
    public java.lang.String getClazz(
    ) {
        // The name is kept in this form because "class" is a reserved word in Java.
        return this._clazz;
    } //-- java.lang.String getClazz() 

    /**
     * Returns the value of field 'description'.
     * 
     * @return the value of field 'Description'.
     */
    public java.lang.String getDescription(
    ) {
        return this._description;
    } //-- java.lang.String getDescription() 

    /**
     * Returns the value of field 'loadControl'.
     * 
     * @return the value of field 'LoadControl'.
     */
    public java.lang.String getLoadControl(
    ) {
        return this._loadControl;
    } //-- java.lang.String getLoadControl() 

    /**
     * Returns the value of field 'manufacturer'.
     * 
     * @return the value of field 'Manufacturer'.
     */
    public java.lang.String getManufacturer(
    ) {
        return this._manufacturer;
    } //-- java.lang.String getManufacturer() 

    /**
     * Returns the value of field 'meterAddress'.
     * 
     * @return the value of field 'MeterAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddress getMeterAddress(
    ) {
        // This returns the stored object itself, so changes to it affect this meter.
        return this._meterAddress;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddress getMeterAddress() 

    /**
     * Returns the value of field 'meterConnectionDate'.
     * 
     * @return the value of field 'MeterConnectionDate'.
     */
    public org.exolab.castor.types.Date getMeterConnectionDate(
    ) {
        // This is a date without a time part, unlike the java.util.Date used for readings.
        return this._meterConnectionDate;
    } //-- org.exolab.castor.types.Date getMeterConnectionDate() 

    /**
     * Returns the value of field 'meterId'.
     * 
     * @return the value of field 'MeterId'.
     */
    public java.lang.String getMeterId(
    ) {
        return this._meterId;
    } //-- java.lang.String getMeterId() 

    /**
     * Returns the value of field 'registerList'.
     * 
     * @return the value of field 'RegisterList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.RegisterList getRegisterList(
    ) {
        // This returns the stored object itself; the list is not copied.
        return this._registerList;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.RegisterList getRegisterList() 

    /**
     * Returns the value of field 'rolbas'.
     * 
     * @return the value of field 'Rolbas'.
     */
    public java.lang.String getRolbas(
    ) {
        return this._rolbas;
    } //-- java.lang.String getRolbas() 

    /**
     * Returns the value of field 'serialNumber'.
     * 
     * @return the value of field 'SerialNumber'.
     */
    public java.lang.String getSerialNumber(
    ) {
        return this._serialNumber;
    } //-- java.lang.String getSerialNumber() 

    /**
     * Returns the value of field 'softwareVersion'.
     * 
     * @return the value of field 'SoftwareVersion'.
     */
    public java.lang.String getSoftwareVersion(
    ) {
        return this._softwareVersion;
    } //-- java.lang.String getSoftwareVersion() 

    /**
     * Returns the value of field 'terminalId'.
     * 
     * @return the value of field 'TerminalId'.
     */
    public java.lang.String getTerminalId(
    ) {
        return this._terminalId;
    } //-- java.lang.String getTerminalId() 

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'Type'.
     */
    public java.lang.String getType(
    ) {
        return this._type;
    } //-- java.lang.String getType() 

    /**
     * Returns the value of field 'voltage'.
     * 
     * @return the value of field 'Voltage'.
     */
    public java.lang.String getVoltage(
    ) {
        return this._voltage;
    } //-- java.lang.String getVoltage() 

    /**
     * Method hasCapacity.
     * 
     * @return true if a Capacity has been set
     */
    public boolean hasCapacity(
    ) {
        // The capacity has-flag is independent of the capacityDecimal flag.
        return this._has_capacity;
    } //-- boolean hasCapacity() 

    /**
     * Method hasCapacityDecimal.
     * 
     * @return true if a CapacityDecimal has been set
     */
    public boolean hasCapacityDecimal(
    ) {
        // A decimal part can be flagged as present even when capacity itself is not.
        return this._has_capacityDecimal;
    } //-- boolean hasCapacityDecimal() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            // The details of the validation failure are discarded.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'antenna'.
     * 
     * @param antenna the value of field 'antenna'.
     */
    public void setAntenna(
            final java.lang.String antenna) {
        this._antenna = antenna;
    } //-- void setAntenna(java.lang.String) 

    /**
     * Sets the value of field 'capacity'.
     * 
     * @param capacity the value of field 'capacity'.
     */
    public void setCapacity(
            final int capacity) {
        // Any int is accepted, including negative values; no range is checked here.
        this._capacity = capacity;
        // The flag is set together with the value so it counts as present.
        this._has_capacity = true;
    } //-- void setCapacity(int) 

    /**
     * Sets the value of field 'capacityDecimal'.
     * 
     * @param capacityDecimal the value of field 'capacityDecimal'.
     */
    public void setCapacityDecimal(
            final int capacityDecimal) {
        // No range is checked, so the value is stored as given.
        this._capacityDecimal = capacityDecimal;
        // Setting this does not set the capacity flag.
        this._has_capacityDecimal = true;
    } //-- void setCapacityDecimal(int) 

    /**
     * Sets the value of field 'clazz'.
     * 
     * @param clazz the value of field 'clazz'.
     */
    public void setClazz(
            final java.lang.String clazz) {
        this._clazz = clazz;
    } //-- void setClazz(java.lang.String) 

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(
            final java.lang.String description) {
        this._description = description;
    } //-- void setDescription(java.lang.String) 

    /**
     * Sets the value of field 'loadControl'.
     * 
     * @param loadControl the value of field 'loadControl'.
     */
    public void setLoadControl(
            final java.lang.String loadControl) {
        this._loadControl = loadControl;
    } //-- void setLoadControl(java.lang.String) 

    /**
     * Sets the value of field 'manufacturer'.
     * 
     * @param manufacturer the value of field 'manufacturer'.
     */
    public void setManufacturer(
            final java.lang.String manufacturer) {
        this._manufacturer = manufacturer;
    } //-- void setManufacturer(java.lang.String) 

    /**
     * Sets the value of field 'meterAddress'.
     * 
     * @param meterAddress the value of field 'meterAddress'.
     */
    public void setMeterAddress(
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddress meterAddress) {
        // The reference is stored as given, and null clears the address.
        this._meterAddress = meterAddress;
    } //-- void setMeterAddress(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddress) 

    /**
     * Sets the value of field 'meterConnectionDate'.
     * 
     * @param meterConnectionDate the value of field
     * 'meterConnectionDate'.
     */
    public void setMeterConnectionDate(
            final org.exolab.castor.types.Date meterConnectionDate) {
        // Null clears the connection date.
        this._meterConnectionDate = meterConnectionDate;
    } //-- void setMeterConnectionDate(org.exolab.castor.types.Date) 

    /**
     * Sets the value of field 'meterId'.
     * 
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(
            final java.lang.String meterId) {
        this._meterId = meterId;
    } //-- void setMeterId(java.lang.String) 

    /**
     * Sets the value of field 'registerList'.
     * 
     * @param registerList the value of field 'registerList'.
     */
    public void setRegisterList(
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.RegisterList registerList) {
        // The list object is shared with the caller, not copied.
        this._registerList = registerList;
    } //-- void setRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.RegisterList) 

    /**
     * Sets the value of field 'rolbas'.
     * 
     * @param rolbas the value of field 'rolbas'.
     */
    public void setRolbas(
            final java.lang.String rolbas) {
        this._rolbas = rolbas;
    } //-- void setRolbas(java.lang.String) 

    /**
     * Sets the value of field 'serialNumber'.
     * 
     * @param serialNumber the value of field 'serialNumber'.
     */
    public void setSerialNumber(
            final java.lang.String serialNumber) {
        this._serialNumber = serialNumber;
    } //-- void setSerialNumber(java.lang.String) 

    /**
     * Sets the value of field 'softwareVersion'.
     * 
     * @param softwareVersion the value of field 'softwareVersion'.
     */
    public void setSoftwareVersion(
            final java.lang.String softwareVersion) {
        this._softwareVersion = softwareVersion;
    } //-- void setSoftwareVersion(java.lang.String) 

    /**
     * Sets the value of field 'terminalId'.
     * 
     * @param terminalId the value of field 'terminalId'.
     */
    public void setTerminalId(
            final java.lang.String terminalId) {
        this._terminalId = terminalId;
    } //-- void setTerminalId(java.lang.String) 

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(
            final java.lang.String type) {
        this._type = type;
    } //-- void setType(java.lang.String) 

    /**
     * Sets the value of field 'voltage'.
     * 
     * @param voltage the value of field 'voltage'.
     */
    public void setVoltage(
            final java.lang.String voltage) {
        this._voltage = voltage;
    } //-- void setVoltage(java.lang.String) 

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
            throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Which fields are required is decided by this class's descriptor, not by code here.
        validator.validate(this);
    } //-- void validate() 

}
