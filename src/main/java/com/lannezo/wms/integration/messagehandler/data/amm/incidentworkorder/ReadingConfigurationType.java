/*
 * Holds reading settings: four enumerated values for the measure method, settlement method,
 * reading interval and reading method, a reading day kept as free text and a reading time kept as
 * a Castor Time. Every field starts null, and each setter stores its argument as given, including
 * null. No field has a has-flag because none is primitive. isValid and validate pass the object to
 * Castor's Validator, which applies the rules in the class descriptor Castor finds for it.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.SettlementMethodType;

import java.io.Serializable;

import org.exolab.castor.types.Time;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ReadingConfigurationType.
 */
public abstract class ReadingConfigurationType implements Serializable {
	
	private MeasureMethodType _measureMethod;
	
	private SettlementMethodType _settlementMethod;
	
	private ReadingIntervalType _readingInterval;
	
	private ReadingMethodType _readingMethod;
	
	/**
	 * Plain String with no format check here; its descriptor only keeps the whitespace as written.
	 */
	private String _readingDay;
	
	/**
	 * Castor's own time type, so the value keeps the form Castor parsed from the element.
	 */
	private Time _readingTime;
	
	public ReadingConfigurationType() {
		super();
		}
	
	public MeasureMethodType getMeasureMethod(
	) {
		return this._measureMethod;
	}
	
	public String getReadingDay(
	) {
		return this._readingDay;
	}
	
	public ReadingIntervalType getReadingInterval(
	) {
		return this._readingInterval;
	}
	
	public ReadingMethodType getReadingMethod(
	) {
		return this._readingMethod;
	}
	
	public Time getReadingTime(
	) {
		return this._readingTime;
	}
	
	public SettlementMethodType getSettlementMethod(
	) {
		return this._settlementMethod;
	}
	
	public boolean isValid(
	) {
		try {
			validate();
		}
		catch (ValidationException vex) {
			// Returns false on any ValidationException and drops its message.
			return false;
		}
		return true;
	}
	
	public void setMeasureMethod(
			final MeasureMethodType measureMethod
			) {
		this._measureMethod= measureMethod;
	}
	
	public void setReadingDay(
			final String readingDay
			) {
		this._readingDay= readingDay;
	}
	
	public void setReadingInterval(
			final ReadingIntervalType readingInterval
			) {
		this._readingInterval= readingInterval;
	}
	
	public void setReadingMethod(
			final ReadingMethodType readingMethod
			) {
		this._readingMethod= readingMethod;
	}
	
	public void setReadingTime(
			final Time readingTime
			) {
		this._readingTime= readingTime;
	}
	
	public void setSettlementMethod(
			final SettlementMethodType settlementMethod
			) {
		this._settlementMethod= settlementMethod;
	}
	
	public void validate(
	) throws ValidationException {
		Validator validator= new Validator();
		// Validation uses the field validators of the descriptor; every one of the six fields is
		// optional there, so an object with all fields null can still pass.
		validator.validate(this);
	}
	
}
