/*
 * Holds one register's configuration: strings for codes, names and units, six numbers, and a
 * nested MeterReading, all read and written through accessors. Primitive fields cannot be null, so
 * each optional number has a _has_ flag beside it. Its setter stores the value and raises the
 * flag, and its delete method lowers the flag. For example, setConstant(5) then deleteConstant()
 * leaves hasConstant() false while getConstant() still returns 5. Callers must check hasX before
 * trusting getX, since an unset int or double reads as 0 or 0.0. validate passes the object to a
 * Castor Validator, and isValid wraps that check in a boolean.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

import java.io.Serializable;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public abstract class RegisterConfigurationType implements Serializable {

	private String _svkCode;

	private String _measurandName;

	/**
	 * Paired with _has_lowerLimits, which tells a set zero from a limit that was never given.
	 */
	private int _lowerLimits;

	private boolean _has_lowerLimits;

	private int _upperLimits;

	private boolean _has_upperLimits;

	/**
	 * A double, unlike the int limits, so fractional readings are kept; its flag is
	 * _has_estimatedReading.
	 */
	private double _estimatedReading;

	private boolean _has_estimatedReading;

	private int _constant;

	private boolean _has_constant;

	private String _measureUnit;

	private String _measurandUnit;

	private double _consumption;

	private boolean _has_consumption;

	/**
	 * Nested object held by reference; the setter stores the instance passed in, and null is
	 * accepted.
	 */
	private MeterReading _meterReading;

	private String _meterFunctionId;

	private String _meterFunctionText;

	private int _counterNumber;

	private boolean _has_counterNumber;

	private String _counterDesc;

	public RegisterConfigurationType() {
		super();
	}

	/**
	 * Only lowers the flag; the stored number stays and getConstant keeps returning it.
	 */
	public void deleteConstant() {
		this._has_constant = false;
	}

	public void deleteConsumption() {
		this._has_consumption = false;
	}

	public void deleteCounterNumber() {
		this._has_counterNumber = false;
	}

	public void deleteEstimatedReading() {
		this._has_estimatedReading = false;
	}

	public void deleteLowerLimits() {
		this._has_lowerLimits = false;
	}

	public void deleteUpperLimits() {
		this._has_upperLimits = false;
	}

	/**
	 * Returns 0 both when never set and when set to 0; only hasConstant tells these apart.
	 */
	public int getConstant() {
		return this._constant;
	}

	public double getConsumption() {
		return this._consumption;
	}

	public String getCounterDesc() {
		return this._counterDesc;
	}

	public int getCounterNumber() {
		return this._counterNumber;
	}

	public double getEstimatedReading() {
		return this._estimatedReading;
	}

	public int getLowerLimits() {
		return this._lowerLimits;
	}

	public String getMeasurandName() {
		return this._measurandName;
	}

	public String getMeasurandUnit() {
		return this._measurandUnit;
	}

	public String getMeasureUnit() {
		return this._measureUnit;
	}

	public String getMeterFunctionId() {
		return this._meterFunctionId;
	}

	public String getMeterFunctionText() {
		return this._meterFunctionText;
	}

	public MeterReading getMeterReading() {
		return this._meterReading;
	}

	public String getSvkCode() {
		return this._svkCode;
	}

	public int getUpperLimits() {
		return this._upperLimits;
	}

	/**
	 * True only after setConstant and before any later deleteConstant.
	 */
	public boolean hasConstant() {
		return this._has_constant;
	}

	public boolean hasConsumption() {
		return this._has_consumption;
	}

	public boolean hasCounterNumber() {
		return this._has_counterNumber;
	}

	public boolean hasEstimatedReading() {
		return this._has_estimatedReading;
	}

	public boolean hasLowerLimits() {
		return this._has_lowerLimits;
	}

	public boolean hasUpperLimits() {
		return this._has_upperLimits;
	}

	/**
	 * Only a ValidationException becomes false; other exceptions from the check reach the caller.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Value and flag are written together, so a set value is always flagged present.
	 */
	public void setConstant(final int constant) {
		this._constant = constant;
		this._has_constant = true;
	}

	public void setConsumption(final double consumption) {
		this._consumption = consumption;
		this._has_consumption = true;
	}

	/**
	 * String fields have no presence flag; until set they hold null.
	 */
	public void setCounterDesc(final String counterDesc) {
		this._counterDesc = counterDesc;
	}

	public void setCounterNumber(final int counterNumber) {
		this._counterNumber = counterNumber;
		this._has_counterNumber = true;
	}

	public void setEstimatedReading(final double estimatedReading) {
		this._estimatedReading = estimatedReading;
		this._has_estimatedReading = true;
	}

	public void setLowerLimits(final int lowerLimits) {
		this._lowerLimits = lowerLimits;
		this._has_lowerLimits = true;
	}

	public void setMeasurandName(final String measurandName) {
		this._measurandName = measurandName;
	}

	public void setMeasurandUnit(final String measurandUnit) {
		this._measurandUnit = measurandUnit;
	}

	public void setMeasureUnit(final String measureUnit) {
		this._measureUnit = measureUnit;
	}

	public void setMeterFunctionId(final String meterFunctionId) {
		this._meterFunctionId = meterFunctionId;
	}

	public void setMeterFunctionText(final String meterFunctionText) {
		this._meterFunctionText = meterFunctionText;
	}

	public void setMeterReading(final MeterReading meterReading) {
		this._meterReading = meterReading;
	}

	public void setSvkCode(final String svkCode) {
		this._svkCode = svkCode;
	}

	public void setUpperLimits(final int upperLimits) {
		this._upperLimits = upperLimits;
		this._has_upperLimits = true;
	}

	/**
	 * A new Validator is created per call, and a failed check is reported by throwing
	 * ValidationException.
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
