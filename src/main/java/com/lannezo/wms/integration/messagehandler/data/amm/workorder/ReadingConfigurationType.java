package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.SettlementMethodType;

import org.exolab.castor.types.Time;

/**
 * Class ReadingConfigurationType.
 */
@SuppressWarnings("serial")
public abstract class ReadingConfigurationType implements java.io.Serializable {

	// ----------------/
	// - Variables -/
	// ----------------/

	private MeasureMethodType _measureMethod;

	/**
	 * Enumerated fields hold the type objects; all start null until set.
	 */
	private SettlementMethodType _settlementMethod;

	private ReadingIntervalType _readingInterval;

	private ReadingMethodType _readingMethod;

	/**
	 * Stored as plain text with no format check here.
	 */
	private String _readingDay;

	/**
	 * Held as a Castor Time value, as the schema time type maps to it.
	 */
	private Time _readingTime;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public ReadingConfigurationType() {
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Returns the value of field 'measureMethod'.
	 * 
	 * @return MeasureMethodType
	 */
	public MeasureMethodType getMeasureMethod() {
		return this._measureMethod;
	}

	/**
	 * Returns the value of field 'readingDay'.
	 * 
	 * @return String
	 */
	public String getReadingDay() {
		return this._readingDay;
	}

	/**
	 * Returns the value of field 'readingInterval'.
	 * 
	 * @return ReadingIntervalType
	 */
	public ReadingIntervalType getReadingInterval() {
		return this._readingInterval;
	}

	/**
	 * Returns the value of field 'readingMethod'.
	 * 
	 * @return ReadingMethodType
	 */
	public ReadingMethodType getReadingMethod() {
		return this._readingMethod;
	}

	/**
	 * Returns the value of field 'readingTime'.
	 * 
	 * @return Time
	 */
	public Time getReadingTime() {
		// Returns the stored Time itself, not a copy.
		return this._readingTime;
	}

	/**
	 * Returns the value of field 'settlementMethod'.
	 * 
	 * @return SettlementMethodType
	 */
	public SettlementMethodType getSettlementMethod() {
		return this._settlementMethod;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			// The failure reason is dropped; call validate to see it.
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'measureMethod'.
	 * 
	 * @param measureMethod
	 *            the value of field 'measureMethod'.
	 */
	public void setMeasureMethod(final MeasureMethodType measureMethod) {
		this._measureMethod = measureMethod;
	}

	/**
	 * Sets the value of field 'readingDay'.
	 * 
	 * @param readingDay
	 *            the value of field 'readingDay'.
	 */
	public void setReadingDay(final String readingDay) {
		this._readingDay = readingDay;
	}

	/**
	 * Sets the value of field 'readingInterval'.
	 * 
	 * @param readingInterval
	 *            the value of field 'readingInterval'.
	 */
	public void setReadingInterval(final ReadingIntervalType readingInterval) {
		this._readingInterval = readingInterval;
	}

	/**
	 * Sets the value of field 'readingMethod'.
	 * 
	 * @param readingMethod
	 *            the value of field 'readingMethod'.
	 */
	public void setReadingMethod(final ReadingMethodType readingMethod) {
		this._readingMethod = readingMethod;
	}

	/**
	 * Sets the value of field 'readingTime'.
	 * 
	 * @param readingTime
	 *            the value of field 'readingTime'.
	 */
	public void setReadingTime(final Time readingTime) {
		this._readingTime = readingTime;
	}

	/**
	 * Sets the value of field 'settlementMethod'.
	 * 
	 * @param settlementMethod
	 *            the value of field 'settlementMethod'.
	 */
	public void setSettlementMethod(final SettlementMethodType settlementMethod) {
		this._settlementMethod = settlementMethod;
	}

	/**
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according
	 *             to the schema
	 */

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Constraints on these fields come from the descriptor for this type.
		validator.validate(this);
	}

}
