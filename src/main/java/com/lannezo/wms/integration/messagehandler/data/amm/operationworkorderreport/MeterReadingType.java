package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class MeterReadingType.
 */
@SuppressWarnings("all")
public abstract class MeterReadingType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _meterId
	 */
	private java.lang.String _meterId;

	/**
	 * Field _svkCode
	 */
	private java.lang.String _svkCode;

	/**
	 * Field _readingCategory
	 */
	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType _readingCategory;

	/**
	 * Field _reading
	 */
	private double _reading;

	/**
	 * keeps track of state for field: _reading
	 */
	private boolean _has_reading;

	/**
	 * Field _readingDate
	 */
	private java.util.Date _readingDate;

	/**
	 * Field _readingType
	 */
	private java.lang.String _readingType;

	/**
	 * Field _readingReason
	 */
	private java.lang.String _readingReason;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public MeterReadingType() {
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method deleteReading.
	 */
	public void deleteReading() {
		// Only the flag is cleared. _reading keeps its old value, so check hasReading() before
		// trusting getReading().
		this._has_reading = false;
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
	 * Returns the value of field 'reading'.
	 * 
	 * @return the value of field 'Reading'.
	 */
	public double getReading() {
		// Because of the double primitive, an unset reading reads back as 0.0 and cannot be told
		// apart from a real zero without hasReading().
		return this._reading;
	}

	/**
	 * Returns the value of field 'readingCategory'.
	 * 
	 * @return the value of field 'ReadingCategory'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType getReadingCategory() {
		return this._readingCategory;
	}

	/**
	 * Returns the value of field 'readingDate'.
	 * 
	 * @return the value of field 'ReadingDate'.
	 */
	public java.util.Date getReadingDate() {
		// The stored Date reference is returned as it is. Changing it changes this object.
		return this._readingDate;
	}

	/**
	 * Returns the value of field 'readingReason'.
	 * 
	 * @return the value of field 'ReadingReason'.
	 */
	public java.lang.String getReadingReason() {
		return this._readingReason;
	}

	/**
	 * Returns the value of field 'readingType'.
	 * 
	 * @return the value of field 'ReadingType'.
	 */
	public java.lang.String getReadingType() {
		return this._readingType;
	}

	/**
	 * Returns the value of field 'svkCode'.
	 * 
	 * @return the value of field 'SvkCode'.
	 */
	public java.lang.String getSvkCode() {
		return this._svkCode;
	}

	/**
	 * Method hasReading.
	 * 
	 * @return true if a value has been set for Reading
	 */
	public boolean hasReading() {
		// This is the only way to tell an unset reading from an explicit 0.0.
		return this._has_reading;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Any ValidationException becomes false, and its message is dropped.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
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
	 * Sets the value of field 'reading'.
	 * 
	 * @param reading
	 *            the value of field 'reading'.
	 */
	public void setReading(final double reading) {
		// The value is written first and then the flag is raised, so after the call hasReading()
		// is true even for 0.0.
		this._reading = reading;
		this._has_reading = true;
	}

	/**
	 * Sets the value of field 'readingCategory'.
	 * 
	 * @param readingCategory
	 *            the value of field 'readingCategory'.
	 */
	public void setReadingCategory(
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType readingCategory) {
		this._readingCategory = readingCategory;
	}

	/**
	 * Sets the value of field 'readingDate'.
	 * 
	 * @param readingDate
	 *            the value of field 'readingDate'.
	 */
	public void setReadingDate(final java.util.Date readingDate) {
		// The reference is kept as given, not copied.
		this._readingDate = readingDate;
	}

	/**
	 * Sets the value of field 'readingReason'.
	 * 
	 * @param readingReason
	 *            the value of field 'readingReason'.
	 */
	public void setReadingReason(final java.lang.String readingReason) {
		this._readingReason = readingReason;
	}

	/**
	 * Sets the value of field 'readingType'.
	 * 
	 * @param readingType
	 *            the value of field 'readingType'.
	 */
	public void setReadingType(final java.lang.String readingType) {
		this._readingType = readingType;
	}

	/**
	 * Sets the value of field 'svkCode'.
	 * 
	 * @param svkCode
	 *            the value of field 'svkCode'.
	 */
	public void setSvkCode(final java.lang.String svkCode) {
		this._svkCode = svkCode;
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
		// A fresh Validator checks this object against the descriptor registered for its concrete
		// class.
		validator.validate(this);
	}

}
