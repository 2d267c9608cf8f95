package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

import java.io.Serializable;

import org.exolab.castor.types.Date;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class PeriodType.
 */
@SuppressWarnings("all")
public abstract class PeriodType implements Serializable {
	/**
	 * These hold Castor's date type, not java.util.Date as HeaderType does.
	 */
	private Date _from;
	private Date _to;

	/**
	 * Returns the value of field 'from'.
	 * 
	 * @return Date
	 */
	public Date getFrom() {
		return this._from;
	}

	/**
	 * Returns the value of field 'to'.
	 * 
	 * @return Date
	 */
	public Date getTo() {
		return this._to;
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Validation failure becomes false; the message is discarded.
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'from'.
	 * 
	 * @param from
	 *            the value of field 'from'.
	 */
	public void setFrom(Date from) {
		this._from = from;
	}

	/**
	 * Sets the value of field 'to'.
	 * 
	 * @param to
	 *            the value of field 'to'.
	 */
	public void setTo(Date to) {
		this._to = to;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
