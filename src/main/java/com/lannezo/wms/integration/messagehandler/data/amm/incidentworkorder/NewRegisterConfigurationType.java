/*
 * Holds the settings of one register: a code, a name, two units, an int constant, a double
 * consumption and a MeterReading. The two primitive fields each pair with a has-flag, because an
 * int or double cannot be null to show "not given". Setters of those two raise the flag and the
 * delete methods lower it. isValid and validate hand the whole object to Castor's Validator, so
 * the rules checked come from the class descriptor Castor finds for it, not from this class.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

import java.io.Serializable;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Configuration of a new register.
 **/
public abstract class NewRegisterConfigurationType implements Serializable {
	
	private String _svkCode;
	
	private String _measurandName;
	
	/**
	 * Reads 0 until set, so a 0 here can mean a real zero or no value at all; check hasConstant
	 * before trusting it.
	 */
	private int _constant;
	
	/**
	 * keeps track of state for field: _constant
	 */
	private boolean _has_constant;
	
	private String _measureUnit;
	
	private String _measurandUnit;
	
	/**
	 * Reads 0.0 until set; hasConsumption tells a set 0.0 apart from one never given.
	 */
	private double _consumption;
	
	/**
	 * keeps track of state for field: _consumption
	 */
	private boolean _has_consumption;
	
	private MeterReading _meterReading;
	
	public NewRegisterConfigurationType() {
		super();
		}
	
	public void deleteConstant(
	) {
		// Only the flag is lowered; _constant keeps its last value, so getConstant after
		// deleteConstant still returns that number, for example 5 after setConstant(5).
		this._has_constant= false;
	}
	
	public void deleteConsumption(
	) {
		// As with the constant, the stored double survives and only hasConsumption changes to
		// false.
		this._has_consumption= false;
	}
	
	public int getConstant(
	) {
		return this._constant;
	}
	
	public double getConsumption(
	) {
		return this._consumption;
	}
	
	public String getMeasurandName(
	) {
		return this._measurandName;
	}
	
	public String getMeasurandUnit(
	) {
		return this._measurandUnit;
	}
	
	public String getMeasureUnit(
	) {
		return this._measureUnit;
	}
	
	public MeterReading getMeterReading(
	) {
		return this._meterReading;
	}
	
	public String getSvkCode(
	) {
		return this._svkCode;
	}
	
	public boolean hasConstant(
	) {
		return this._has_constant;
	}
	
	public boolean hasConsumption(
	) {
		return this._has_consumption;
	}
	
	public boolean isValid(
	) {
		try {
			validate();
		}
		catch (ValidationException vex) {
			// Any ValidationException becomes a plain false and its message is dropped; call
			// validate directly to see which rule failed.
			return false;
		}
		return true;
	}
	
	public void setConstant(
			final int constant
			) {
		this._constant= constant;
		this._has_constant= true;
	}
	
	public void setConsumption(
			final double consumption
			) {
		this._consumption= consumption;
		this._has_consumption= true;
	}
	
	public void setMeasurandName(
			final String measurandName
			) {
		this._measurandName= measurandName;
	}
	
	public void setMeasurandUnit(
			final String measurandUnit
			) {
		this._measurandUnit= measurandUnit;
	}
	
	public void setMeasureUnit(
			final String measureUnit
			) {
		this._measureUnit= measureUnit;
	}
	
	public void setMeterReading(
			final MeterReading meterReading
			) {
		this._meterReading= meterReading;
	}
	
	public void setSvkCode(
			final String svkCode
			) {
		this._svkCode= svkCode;
	}
	
	public void validate(
	) throws ValidationException {
		Validator validator= new Validator();
		// Castor's Validator checks this object against its descriptor and throws
		// ValidationException when a rule is broken.
		validator.validate(this);
	}
	
}
