/*
 * Holds a reading configuration as six plain properties: five strings and a Castor Time, each
 * stored and returned by its accessor pair with no checks when set. Checks run only when validate
 * is called, which hands the whole object to a Castor Validator. isValid runs the same check and
 * reports the outcome as a boolean. The class is abstract, so only subclasses are instantiated.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

import java.io.Serializable;

import org.exolab.castor.types.Time;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public abstract class ReadingConfigurationType implements Serializable {

	private String _measureMethod;

	private String _settlementMethod;

	private String _readingInterval;

	private String _readingMethod;

	private String _readingDay;

	/**
	 * Typed as Castor's own Time rather than a java.time or java.util type.
	 */
	private Time _readingTime;

	public ReadingConfigurationType() {
		super();
	}

	public String getMeasureMethod() {
		return this._measureMethod;
	}

	public String getReadingDay() {
		return this._readingDay;
	}

	public String getReadingInterval() {
		return this._readingInterval;
	}

	public String getReadingMethod() {
		return this._readingMethod;
	}

	public Time getReadingTime() {
		return this._readingTime;
	}

	public String getSettlementMethod() {
		return this._settlementMethod;
	}

	/**
	 * Only a ValidationException becomes false; any other exception thrown during validation still
	 * reaches the caller.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	public void setMeasureMethod(final String measureMethod) {
		this._measureMethod = measureMethod;
	}

	public void setReadingDay(final String readingDay) {
		this._readingDay = readingDay;
	}

	public void setReadingInterval(final String readingInterval) {
		this._readingInterval = readingInterval;
	}

	public void setReadingMethod(final String readingMethod) {
		this._readingMethod = readingMethod;
	}

	public void setReadingTime(final Time readingTime) {
		this._readingTime = readingTime;
	}

	public void setSettlementMethod(final String settlementMethod) {
		this._settlementMethod = settlementMethod;
	}

	/**
	 * A new Validator is built on each call, so nothing is kept between checks.
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
