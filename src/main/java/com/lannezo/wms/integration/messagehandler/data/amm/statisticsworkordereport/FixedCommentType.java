package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

import java.io.Serializable;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class FixedCommentType.
 */
@SuppressWarnings("all")
public abstract class FixedCommentType implements Serializable {
	private String _fixedCommenId;
	private String _fixedCommentDescription;
	private int _count;
	private boolean _has_count;

	/**
	 * Method deleteCount.
	 */
	public void deleteCount() {
		// Only the flag is cleared; _count keeps its old value, so callers must test hasCount
		// before trusting getCount.
		this._has_count = false;
	}

	/**
	 * Returns the value of field 'count'.
	 * 
	 * @return int
	 */
	public int getCount() {
		return this._count;
	}

	/**
	 * Returns the value of field 'fixedCommenId'.
	 * 
	 * @return String
	 */
	public String getFixedCommenId() {
		return this._fixedCommenId;
	}

	/**
	 * Returns the value of field 'fixedCommentDescription'.
	 * 
	 * @return String
	 */
	public String getFixedCommentDescription() {
		return this._fixedCommentDescription;
	}

	/**
	 * Method hasCount.
	 * 
	 * @return boolean
	 */
	public boolean hasCount() {
		return this._has_count;
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Any ValidationException becomes false, so the reason for the failure is not available to
		// callers of this method.
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'count'.
	 * 
	 * @param count
	 *            the value of field 'count'.
	 */
	public void setCount(int count) {
		this._count = count;
		// The flag tells a count explicitly set to 0 apart from one never set, since an int field
		// defaults to 0 either way.
		this._has_count = true;
	}

	/**
	 * Sets the value of field 'fixedCommenId'.
	 * 
	 * @param fixedCommenId
	 *            the value of field 'fixedCommenId'.
	 */
	public void setFixedCommenId(String fixedCommenId) {
		this._fixedCommenId = fixedCommenId;
	}

	/**
	 * Sets the value of field 'fixedCommentDescription'.
	 * 
	 * @param fixedCommentDescription
	 *            the value of field 'fixedCommentDescription'.
	 */
	public void setFixedCommentDescription(String fixedCommentDescription) {
		this._fixedCommentDescription = fixedCommentDescription;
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
