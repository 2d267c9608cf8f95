package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

import java.io.Serializable;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class PropertyOwnerType.
 */
@SuppressWarnings("serial")
public abstract class PropertyOwnerType implements Serializable {

	// ----------------/
	// - Variables -/
	// ----------------/

	private Address _address;

	/**
	 * All fields start null, and setters store whatever they are given, including null.
	 */
	private String _propertyOwnerFirstName;

	private String _propertyOwnerLastName;

	private String _propertyOwnerPhone1;

	private String _propertyOwnerPhone2;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public PropertyOwnerType() {
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Returns the value of field 'address'.
	 *
	 * @return Address
	 */
	public Address getAddress() {
		// Returns the stored Address itself, so changes to it show in this object.
		return this._address;
	}

	/**
	 * Returns the value of field 'propertyOwnerFirstName'.
	 *
	 * @return String
	 */
	public String getPropertyOwnerFirstName() {
		return this._propertyOwnerFirstName;
	}

	/**
	 * Returns the value of field 'propertyOwnerLastName'.
	 *
	 * @return String
	 */
	public String getPropertyOwnerLastName() {
		return this._propertyOwnerLastName;
	}

	/**
	 * Returns the value of field 'propertyOwnerPhone1'.
	 *
	 * @return String
	 */
	public String getPropertyOwnerPhone1() {
		return this._propertyOwnerPhone1;
	}

	/**
	 * Returns the value of field 'propertyOwnerPhone2'.
	 *
	 * @return String
	 */
	public String getPropertyOwnerPhone2() {
		return this._propertyOwnerPhone2;
	}

	/**
	 * Method isValid.
	 *
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// The validation message is dropped; use validate for details.
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'address'.
	 *
	 * @param address
	 *            the value of field 'address'.
	 */
	public void setAddress(final Address address) {
		this._address = address;
	}

	/**
	 * Sets the value of field 'propertyOwnerFirstName'.
	 *
	 * @param propertyOwnerFirstName
	 *            the value of field 'propertyOwnerFirstName'.
	 */
	public void setPropertyOwnerFirstName(final String propertyOwnerFirstName) {
		this._propertyOwnerFirstName = propertyOwnerFirstName;
	}

	/**
	 * Sets the value of field 'propertyOwnerLastName'.
	 *
	 * @param propertyOwnerLastName
	 *            the value of field 'propertyOwnerLastName'.
	 */
	public void setPropertyOwnerLastName(final String propertyOwnerLastName) {
		this._propertyOwnerLastName = propertyOwnerLastName;
	}

	/**
	 * Sets the value of field 'propertyOwnerPhone1'.
	 *
	 * @param propertyOwnerPhone1
	 *            the value of field 'propertyOwnerPhone1'.
	 */
	public void setPropertyOwnerPhone1(final String propertyOwnerPhone1) {
		this._propertyOwnerPhone1 = propertyOwnerPhone1;
	}

	/**
	 * Sets the value of field 'propertyOwnerPhone2'.
	 *
	 * @param propertyOwnerPhone2
	 *            the value of field 'propertyOwnerPhone2'.
	 */
	public void setPropertyOwnerPhone2(final String propertyOwnerPhone2) {
		this._propertyOwnerPhone2 = propertyOwnerPhone2;
	}

	/**
	 *
	 *
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		// Whether null fields are accepted is decided by the descriptor for this type.
		validator.validate(this);
	}

}
