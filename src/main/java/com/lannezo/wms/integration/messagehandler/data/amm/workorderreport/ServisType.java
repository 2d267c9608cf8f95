package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

import java.io.Serializable;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ServisType.
 * 
 *  
 */
public abstract class ServisType implements Serializable {

	/** Field _servisNumber. */
	private String _servisNumber;

	/** Field _coordinates. */
	private Coordinates _coordinates;

	/**
	 * Constructor. Instantiates a new servis type.
	 */
	public ServisType() {
		// Both fields start null, which is how an absent value is represented.
		super();
	}

	/**
	 * Method getCoordinates.
	 * 
	 * @return the value of field 'Coordinates'.
	 */
	public Coordinates getCoordinates() {
		return _coordinates;
	}

	/**
	 * Method getServisNumber.
	 * 
	 * @return the value of field 'ServisNumber'.
	 */
	public String getServisNumber() {
		return _servisNumber;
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
	 * Method setCoordinates.
	 * 
	 * @param coordinates.
	 *            the value of field 'Coordinates'.
	 */
	public void setCoordinates(Coordinates coordinates) {
		// Stores the reference without copying it, so later changes to the caller's Coordinates
		// object show up here.
		_coordinates = coordinates;
	}

	/**
	 * Method setServisNumber.
	 * 
	 * @param servisNumber.
	 *            the value of field 'ServisNumber'.
	 */
	public void setServisNumber(String servisNumber) {
		_servisNumber = servisNumber;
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
