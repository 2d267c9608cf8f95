/*
 * A serializable carrier for the input of a move between customers on one installation:
 * installation and network, the moving-out and moving-in customer ids, the new customer's address
 * type and sequence, the move-in product, start date, comment, a disconnect flag and an after-move
 * postal address. The fields are plain strings and one boolean with simple accessors, and no field
 * is validated or converted. Identifier, date and comment fields start as empty strings, while the
 * four after-move address fields start as null.
 */
package se.melritix.kss.ejb.service.cases.customercase;

import java.io.Serializable;

public class CompositeMoveManagementVO implements Serializable {
	
	/**
	 * These nine string fields default to an empty string, so their getters return "" rather than
	 * null until a setter passes null.
	 */
	private String installationId = "";
	private String network = "";
	private String custIdAv = "";
	private String custIdIn = "";
	private String adrtypeIn = "";
	private String adrsekvIn = "";
	private String newMoveInProductId = "";
	private String startDate = "";
	private String comment = "";
	/**
	 * Defaults to false, so a move does not disconnect unless setDisconnect(true) is called.
	 */
	private boolean disconnect = false;
	/**
	 * The after-move address fields have no initializer, so their getters return null until set,
	 * unlike the fields above.
	 */
	private String afterMoveAddressCo;
	private String afterMoveAddressStreet;
	private String afterMoveAddressPostCode;
	private String afterMoveAddressPostAddress;


/**
 * This is the default constructor (marked public)
 */
public CompositeMoveManagementVO() {
	// Only calls Object's constructor; all defaults come from the field initializers.
	super();
}


	public String getComment() {
		return comment;
	}

	public void setComment(String string) {
		comment = string;
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String string) {
		installationId = string;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String string) {
		network = string;
	}

	public String getCustIdAv() {
		return custIdAv;
	}

	public String getCustIdIn() {
		return custIdIn;
	}

	public void setCustIdAv(String string) {
		custIdAv = string;
	}

	public void setCustIdIn(String string) {
		custIdIn = string;
	}

	public String getAdrtypeIn() {
		return adrtypeIn;
	}

	public String getAdrsekvIn() {
		return adrsekvIn;
	}

	public void setAdrtypeIn(String string) {
		adrtypeIn = string;
	}

	public void setAdrsekvIn(String string) {
		adrsekvIn = string;
	}

	public String getNewMoveInProductId() {
		return newMoveInProductId;
	}

	public void setNewMoveInProductId(String string) {
		newMoveInProductId = string;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String string) {
		// Stored as a plain string with no format check, so parsing is left to whoever reads it.
		startDate = string;
	}

	public boolean isDisconnect() {
		return disconnect;
	}

	public void setDisconnect(boolean b) {
		disconnect = b;
	}

	public String getAfterMoveAddressCo() {
		return afterMoveAddressCo;
	}

	/**
	 * Stores the argument in afterMoveAddressCo; the parameter name differs from the field it
	 * writes.
	 */
	public void setAfterMoveAddressCo(String temporaryAddressCo) {
		afterMoveAddressCo = temporaryAddressCo;
	}

	public String getAfterMoveAddressStreet() {
		return afterMoveAddressStreet;
	}

	public String getAfterMoveAddressPostAddress() {
		return afterMoveAddressPostAddress;
	}

	public String getAfterMoveAddressPostCode() {
		return afterMoveAddressPostCode;
	}

	public void setAfterMoveAddressStreet(String temporaryAddressStreet) {
		afterMoveAddressStreet = temporaryAddressStreet;
	}

	public void setAfterMoveAddressPostCode(String temporaryAddressPostCode) {
		afterMoveAddressPostCode = temporaryAddressPostCode;
	}

	public void setAfterMoveAddressPostAddress(String temporaryAddressPostAddress) {
		afterMoveAddressPostAddress = temporaryAddressPostAddress;
	}

}
