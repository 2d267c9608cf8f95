/*
 * Holds a servis number as text and a Coordinates object, both null until set; isValid and
 * validate pass the object to Castor's Validator.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

import java.io.Serializable;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ServisType.
 */
public abstract class ServisType implements Serializable {
	
	/**
	 * Servis number
	 */
	private String _servisNumber;
	
	/**
	 * Servis coordinates
	 */
	private Coordinates _coordinates;

	public ServisType() {
		super();
	}
	
	public Coordinates getCoordinates(
	) {
		return this._coordinates;
	}
	
	public String getServisNumber(
	) {
		return this._servisNumber;
	}
	
	public boolean isValid(
	) {
		try {
			validate();
		}
		catch (ValidationException vex) {
			// Any ValidationException becomes false and its message is lost; call validate
			// directly to get the failure itself.
			return false;
		}
		return true;
	}
	
	public void setCoordinates(
			final Coordinates coordinates
			) {
		this._coordinates= coordinates;
	}
	
	public void setServisNumber(
			final String servisNumber
			) {
		this._servisNumber= servisNumber;
	}
	
	public void validate(
	) throws ValidationException {
		Validator validator= new Validator();
		validator.validate(this);
	}
}
