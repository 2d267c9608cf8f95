package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

import java.io.Serializable;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ResultCodeType.
 * 
 */
public abstract class ResultCodeType implements Serializable {


	/** Field _resultCode. */
	private String _resultCode;

	/** Field _resultCodeDesc. */
	private String _resultCodeDesc;

	/**
	 * Constructor. Instantiates a new resultCodeType type.
	 */
	public ResultCodeType() {
		// Both fields start null, which is how an absent value is represented.
		super();
	}

	/**
	 * Method getResultCode.
	 * 
	 * @return the value of field 'ResultCode'.
	 */
	public String getResultCode() {
		return _resultCode;
	}

	/**
	 * Method getResultCodeDesc.
	 * 
	 * @return the value of field 'ResultCodeDesc'.
	 */
	public String getResultCodeDesc() {
		return _resultCodeDesc;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema.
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
	 * Method setResultCode.
	 * 
	 * @param resultCode.
	 *            the value of field 'ResultCode'.
	 */
	public void setResultCode(String resultCode) {
		// Null is accepted and clears the value.
		_resultCode = resultCode;
	}

	/**
	 * Method setResultCodeDesc.
	 * 
	 * @param resultCodeDesc.
	 *            the value of field 'ResultCodeDesc'.
	 */
	public void setResultCodeDesc(String resultCodeDesc) {
		_resultCodeDesc = resultCodeDesc;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema.
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		// Validation uses the descriptor found for the concrete subclass of this object.
		validator.validate(this);
	}

}
