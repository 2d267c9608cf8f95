package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class MeterType.
 */
@SuppressWarnings("all")
public abstract class MeterType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _meterId
	 */
	private java.lang.String _meterId;

	/**
	 * Field _meterConnectionDate
	 */
	private org.exolab.castor.types.Date _meterConnectionDate;

	/**
	 * Field _capacity
	 */
	private int _capacity;

	/**
	 * keeps track of state for field: _capacity
	 */
	private boolean _has_capacity;

	/**
	 * Field _capacityDecimal
	 */
	private int _capacityDecimal;

	/**
	 * keeps track of state for field: _capacityDecimal
	 */
	private boolean _has_capacityDecimal;

	/**
	 * Field _voltage
	 */
	private java.lang.String _voltage;

	/**
	 * Field _clazz
	 */
	private java.lang.String _clazz;

	/**
	 * Field _manufacturer
	 */
	private java.lang.String _manufacturer;

	/**
	 * Field _type
	 */
	private java.lang.String _type;

	/**
	 * Field _description
	 */
	private java.lang.String _description;

	/**
	 * Field _serialNumber
	 */
	private java.lang.String _serialNumber;

	/**
	 * Field _terminalId
	 */
	private java.lang.String _terminalId;

	/**
	 * Field _softwareVersion
	 */
	private java.lang.String _softwareVersion;

	/**
	 * Field _antenna
	 */
	private java.lang.String _antenna;

	/**
	 * Field _loadControl
	 */
	private java.lang.String _loadControl;

	/**
	 * Field _rolbas
	 */
	private java.lang.String _rolbas;

	/**
	 * Field _meterAddress
	 */
	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress _meterAddress;

	/**
	 * Field _registerList
	 */
	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList _registerList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public MeterType() {
		// Both int fields start at 0 with their has-flags false. Everything else starts null until
		// it is set.
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method deleteCapacity.
	 */
	public void deleteCapacity() {
		// Only the flag is reset. getCapacity() keeps returning the last stored value.
		this._has_capacity = false;
	}

	/**
	 * Method deleteCapacityDecimal.
	 */
	public void deleteCapacityDecimal() {
		// This is the same pattern as deleteCapacity: the stored value is left alone and only the
		// flag drops.
		this._has_capacityDecimal = false;
	}

	/**
	 * Returns the value of field 'antenna'.
	 * 
	 * @return the value of field 'Antenna'.
	 */
	public java.lang.String getAntenna() {
		return this._antenna;
	}

	/**
	 * Returns the value of field 'capacity'.
	 * 
	 * @return the value of field 'Capacity'.
	 */
	public int getCapacity() {
		// A default of 0 is returned when nothing was set, so use hasCapacity() to tell that apart
		// from a real 0.
		return this._capacity;
	}

	/**
	 * Returns the value of field 'capacityDecimal'.
	 * 
	 * @return the value of field 'CapacityDecimal'.
	 */
	public int getCapacityDecimal() {
		// This returns 0 when unset, and hasCapacityDecimal() separates that case from a set 0.
		return this._capacityDecimal;
	}

	/**
	 * Returns the value of field 'clazz'.
	 * 
	 * @return the value of field 'Clazz'.
	 */
	public java.lang.String getClazz() {
		return this._clazz;
	}

	/**
	 * Returns the value of field 'description'.
	 * 
	 * @return the value of field 'Description'.
	 */
	public java.lang.String getDescription() {
		return this._description;
	}

	/**
	 * Returns the value of field 'loadControl'.
	 * 
	 * @return the value of field 'LoadControl'.
	 */
	public java.lang.String getLoadControl() {
		return this._loadControl;
	}

	/**
	 * Returns the value of field 'manufacturer'.
	 * 
	 * @return the value of field 'Manufacturer'.
	 */
	public java.lang.String getManufacturer() {
		return this._manufacturer;
	}

	/**
	 * Returns the value of field 'meterAddress'.
	 * 
	 * @return the value of field 'MeterAddress'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress getMeterAddress() {
		// This returns the live nested object, not a copy. Changing it changes this meter.
		return this._meterAddress;
	}

	/**
	 * Returns the value of field 'meterConnectionDate'.
	 * 
	 * @return the value of field 'MeterConnectionDate'.
	 */
	public org.exolab.castor.types.Date getMeterConnectionDate() {
		// This uses Castor's own Date type and not java.util.Date, unlike the reading date in
		// MeterReadingType.
		return this._meterConnectionDate;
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
	 * Returns the value of field 'registerList'.
	 * 
	 * @return the value of field 'RegisterList'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList getRegisterList() {
		// The nested RegisterList is shared by reference. Null means it was never set.
		return this._registerList;
	}

	/**
	 * Returns the value of field 'rolbas'.
	 * 
	 * @return the value of field 'Rolbas'.
	 */
	public java.lang.String getRolbas() {
		return this._rolbas;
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
	 * Returns the value of field 'softwareVersion'.
	 * 
	 * @return the value of field 'SoftwareVersion'.
	 */
	public java.lang.String getSoftwareVersion() {
		return this._softwareVersion;
	}

	/**
	 * Returns the value of field 'terminalId'.
	 * 
	 * @return the value of field 'TerminalId'.
	 */
	public java.lang.String getTerminalId() {
		return this._terminalId;
	}

	/**
	 * Returns the value of field 'type'.
	 * 
	 * @return the value of field 'Type'.
	 */
	public java.lang.String getType() {
		return this._type;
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
	 * @return true if a value has been set for Capacity
	 */
	public boolean hasCapacity() {
		// This is the only reliable test of whether capacity was supplied.
		return this._has_capacity;
	}

	/**
	 * Method hasCapacityDecimal.
	 * 
	 * @return true if a value has been set for CapacityDecimal
	 */
	public boolean hasCapacityDecimal() {
		// This says whether capacityDecimal was supplied, independent of its value.
		return this._has_capacityDecimal;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Validation failures collapse to false, so call validate() to see why.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'antenna'.
	 * 
	 * @param antenna
	 *            the value of field 'antenna'.
	 */
	public void setAntenna(final java.lang.String antenna) {
		this._antenna = antenna;
	}

	/**
	 * Sets the value of field 'capacity'.
	 * 
	 * @param capacity
	 *            the value of field 'capacity'.
	 */
	public void setCapacity(final int capacity) {
		// The value is stored and then the flag is raised, so setting 0 still counts as present.
		this._capacity = capacity;
		this._has_capacity = true;
	}

	/**
	 * Sets the value of field 'capacityDecimal'.
	 * 
	 * @param capacityDecimal
	 *            the value of field 'capacityDecimal'.
	 */
	public void setCapacityDecimal(final int capacityDecimal) {
		// Setting raises the flag, including for 0. Only deleteCapacityDecimal() clears it.
		this._capacityDecimal = capacityDecimal;
		this._has_capacityDecimal = true;
	}

	/**
	 * Sets the value of field 'clazz'.
	 * 
	 * @param clazz
	 *            the value of field 'clazz'.
	 */
	public void setClazz(final java.lang.String clazz) {
		this._clazz = clazz;
	}

	/**
	 * Sets the value of field 'description'.
	 * 
	 * @param description
	 *            the value of field 'description'.
	 */
	public void setDescription(final java.lang.String description) {
		this._description = description;
	}

	/**
	 * Sets the value of field 'loadControl'.
	 * 
	 * @param loadControl
	 *            the value of field 'loadControl'.
	 */
	public void setLoadControl(final java.lang.String loadControl) {
		this._loadControl = loadControl;
	}

	/**
	 * Sets the value of field 'manufacturer'.
	 * 
	 * @param manufacturer
	 *            the value of field 'manufacturer'.
	 */
	public void setManufacturer(final java.lang.String manufacturer) {
		this._manufacturer = manufacturer;
	}

	/**
	 * Sets the value of field 'meterAddress'.
	 * 
	 * @param meterAddress
	 *            the value of field 'meterAddress'.
	 */
	public void setMeterAddress(
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress meterAddress) {
		// The reference is stored directly, so a later change to the passed MeterAddress shows up
		// here too.
		this._meterAddress = meterAddress;
	}

	/**
	 * Sets the value of field 'meterConnectionDate'.
	 * 
	 * @param meterConnectionDate
	 *            the value of field 'meterConnectionDate'.
	 */
	public void setMeterConnectionDate(final org.exolab.castor.types.Date meterConnectionDate) {
		// No copy is made, so the caller's instance is the one held.
		this._meterConnectionDate = meterConnectionDate;
	}

	/**
	 * Sets the value of field 'meterId'.
	 * 
	 * @param meterId
	 *            the value of field 'meterId'.
	 */
	public void setMeterId(final java.lang.String meterId) {
		this._meterId = meterId;
	}

	/**
	 * Sets the value of field 'registerList'.
	 * 
	 * @param registerList
	 *            the value of field 'registerList'.
	 */
	public void setRegisterList(
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList registerList) {
		// This keeps the caller's RegisterList. Passing null drops any previous list.
		this._registerList = registerList;
	}

	/**
	 * Sets the value of field 'rolbas'.
	 * 
	 * @param rolbas
	 *            the value of field 'rolbas'.
	 */
	public void setRolbas(final java.lang.String rolbas) {
		this._rolbas = rolbas;
	}

	/**
	 * Sets the value of field 'serialNumber'.
	 * 
	 * @param serialNumber
	 *            the value of field 'serialNumber'.
	 */
	public void setSerialNumber(final java.lang.String serialNumber) {
		this._serialNumber = serialNumber;
	}

	/**
	 * Sets the value of field 'softwareVersion'.
	 * 
	 * @param softwareVersion
	 *            the value of field 'softwareVersion'.
	 */
	public void setSoftwareVersion(final java.lang.String softwareVersion) {
		this._softwareVersion = softwareVersion;
	}

	/**
	 * Sets the value of field 'terminalId'.
	 * 
	 * @param terminalId
	 *            the value of field 'terminalId'.
	 */
	public void setTerminalId(final java.lang.String terminalId) {
		this._terminalId = terminalId;
	}

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type
	 *            the value of field 'type'.
	 */
	public void setType(final java.lang.String type) {
		this._type = type;
	}

	/**
	 * Sets the value of field 'voltage'.
	 * 
	 * @param voltage
	 *            the value of field 'voltage'.
	 */
	public void setVoltage(final java.lang.String voltage) {
		this._voltage = voltage;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// The check runs through the descriptor registered for the concrete subclass, because this
		// type is abstract.
		validator.validate(this);
	}

}
