/*
 * Carries the name, installation id and address parts of one neighbour record as plain String
 * properties with getters and setters. Every field starts as an empty string, so a new object
 * answers each getter with "" rather than null. A setter stores whatever it is given, null
 * included, and nothing here validates, trims or combines the values.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class NeighbourVO extends KSSSerializer implements Serializable{
	
	/**
	 * The "" initialiser is the only default. Passing null to a setter replaces it, so readers
	 * cannot assume non-null after a set.
	 */
	private String firstName = "";
	
	private String lastName = "";
	
	private String installationId = "";
	

	/**
	 * The address is held as separate parts: street, number, post code, box, apartment, entrance,
	 * letter and stairs. No method here joins them, so any formatting is left to the caller.
	 */
	private String street = "";

	private String streetNo = "";

	private String postCode = "";

	private String postAddress = "";

	private String box = "";

	private String apartmentNo = "";

	private String scbCode = "";
	
	private String sniCode = "";
	
	private String houseType = "";

	private String entrance = "";
	
	private String letter = "";

	private String stairs = "";
	
	/**
	 * Description fields are set on their own and are not kept in step with the code fields beside
	 * them. Setting houseType leaves houseTypeDesc unchanged.
	 */
	private String houseTypeDesc = "";
	
	private String categoryCodeDesc = "";
	
	private String meterboard = "";
	
	
	public String getInstallationId() {
		return installationId;
	}
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getStreetNo() {
		return streetNo;
	}
	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getPostAddress() {
		return postAddress;
	}
	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}
	public String getBox() {
		return box;
	}
	public void setBox(String box) {
		this.box = box;
	}
	public String getApartmentNo() {
		return apartmentNo;
	}
	public void setApartmentNo(String apartmentNo) {
		this.apartmentNo = apartmentNo;
	}
	public String getScbCode() {
		return scbCode;
	}
	public void setScbCode(String scbCode) {
		this.scbCode = scbCode;
	}
	public String getSniCode() {
		return sniCode;
	}
	public void setSniCode(String sniCode) {
		this.sniCode = sniCode;
	}
	public String getHouseType() {
		return houseType;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	public String getEntrance() {
		return entrance;
	}
	public void setEntrance(String entrance) {
		this.entrance = entrance;
	}
	public String getLetter() {
		return letter;
	}
	public void setLetter(String letter) {
		this.letter = letter;
	}
	public String getStairs() {
		return stairs;
	}
	public void setStairs(String stairs) {
		this.stairs = stairs;
	}
	public String getHouseTypeDesc() {
		return houseTypeDesc;
	}
	public void setHouseTypeDesc(String houseTypeDesc) {
		this.houseTypeDesc = houseTypeDesc;
	}
	
	/**
	 * @return Returns the firstName.
	 */
	public String getFirstName() {
		return firstName;
	}
	/**
	 * @param firstName The firstName to set.
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	/**
	 * @return Returns the lastName.
	 */
	public String getLastName() {
		return lastName;
	}
	/**
	 * @param lastName The lastName to set.
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Unlike the getter-first order above, this pair puts the setter first. Order has no effect on
	 * behaviour.
	 */
	public void setCategoryCodeDesc(String categoryCodeDesc) {
		this.categoryCodeDesc = categoryCodeDesc;
	}

	public String getCategoryCodeDesc() {
		return categoryCodeDesc;
	}

	public void setMeterBoard(String meterboard) {
		this.meterboard = meterboard;
	}

	public String getMeterboard() {
		return meterboard;
	}	
		
	
}
