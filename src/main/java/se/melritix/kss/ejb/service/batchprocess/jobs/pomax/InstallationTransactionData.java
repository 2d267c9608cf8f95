/*
 * Holds one installation record of a transaction batch as flat String fields, each starting as the
 * empty string and reachable both as public fields and through plain get/set pairs that do no
 * checks or conversion. The export job in this document picks these records out of a
 * CompositeTransactionVO's transaction Vector by instanceof, then logs the inherited line number
 * and delsite_code of each. Dates, amounts and codes therefore stay raw text from whoever fills
 * the record to whoever reads it.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import java.io.Serializable;

/**
 * The line number used when logging comes from TransactionData, so a record with a null or empty
 * line number is skipped by the export log even if its own fields are filled.
 */
public class InstallationTransactionData extends TransactionData implements Serializable{
	
	/**
	 * Logged by the export job as "anl.id=" plus this value; after setDelsite_code(null), string
	 * concatenation prints "anl.id=null".
	 */
	public String delsite_code = "";
	public String grid_code = "";
	public String streetname = "";
	public String balance_edielcode = "";
	public String balance_enterprisenumber = "";
	/**
	 * The from/to pairs here and below are independent strings, and nothing compares them, so a
	 * from later than its to is accepted.
	 */
	public String balance_from = "";
	public String balance_to = "";
	public String supply_edielcode = "";
	public String supply_enterprisenumber = "";
	public String supply_from = "";
	public String supply_to = "";
	/**
	 * The date fields in this class have no parsing or format check, so any text, including "", is
	 * stored as given.
	 */
	public String connection_date = "";
	public String delsite_status = "";
	public String scb_code = "";
	public String gridowner_delsite_ref = "";
	public String servicetype = "";
	/**
	 * The value is kept as text, so "" or a non-numeric value passes through untouched; a reader
	 * that needs a number must parse it and handle failure itself.
	 */
	public String yearly_energy = "";
	public String house_indication = "";
	public String connect_enddate = "";
	public String business_sector = "";
	public String consession_number = "";
	/**
	 * Like yearly_energy, this is unparsed text; connected_effect_from is a separate field and is
	 * not derived from it.
	 */
	public String connected_effect = "";
	public String connected_effect_from = "";
	/**
	 * The street, floor and flat numbers are strings, so leading zeros or letters such as "12B"
	 * are kept exactly.
	 */
	public String streetno = "";
	public String floorno = "";
	public String flatno = "";
	public String delsite_status_date = "";
	public String gridowner_edielcode = "";
	public String postcode = "";
	public String post_place = "";
	public String country = "";
	public String delsite_description = "";

	/**
	 * The postcode, post_place and country accessors name their setter parameter string, but they
	 * behave exactly like the other pairs.
	 */
	public String getPostcode() {
		return postcode;
	}

	/**
	 * A null argument replaces the "" default, so after a null set, readers can no longer count on
	 * a non-null value from this getter.
	 */
	public void setPostcode(String string) {
		postcode = string;
	}

	public String getPost_place() {
		return post_place;
	}

	public void setPost_place(String string) {
		post_place = string;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String string) {
		country = string;
	}

	public String getDelsite_code() {
		return delsite_code;
	}

	/**
	 * Setters assign directly, with no trimming or copying; because the fields are public, code
	 * can also bypass them entirely.
	 */
	public void setDelsite_code(String delsite_code) {
		this.delsite_code = delsite_code;
	}
	
	public String getGrid_code() {
		return grid_code;
	}

	public void setGrid_code(String grid_code) {
		this.grid_code = grid_code;
	}

	public String getStreetname() {
		return streetname;
	}

	public void setStreetname(String streetname) {
		this.streetname = streetname;
	}

	public String getBalance_edielcode() {
		return balance_edielcode;
	}

	public void setBalance_edielcode(String balance_edielcode) {
		this.balance_edielcode = balance_edielcode;
	}

	public String getBalance_enterprisenumber() {
		return balance_enterprisenumber;
	}

	public void setBalance_enterprisenumber(String balance_enterprisenumber) {
		this.balance_enterprisenumber = balance_enterprisenumber;
	}

	public String getBalance_from() {
		return balance_from;
	}

	public void setBalance_from(String balance_from) {
		this.balance_from = balance_from;
	}

	public String getBalance_to() {
		return balance_to;
	}

	public void setBalance_to(String balance_to) {
		this.balance_to = balance_to;
	}

	public String getSupply_edielcode() {
		return supply_edielcode;
	}

	public void setSupply_edielcode(String supply_edielcode) {
		this.supply_edielcode = supply_edielcode;
	}

	public String getSupply_enterprisenumber() {
		return supply_enterprisenumber;
	}

	public void setSupply_enterprisenumber(String supply_enterprisenumber) {
		this.supply_enterprisenumber = supply_enterprisenumber;
	}

	public String getSupply_from() {
		return supply_from;
	}

	public void setSupply_from(String supply_from) {
		this.supply_from = supply_from;
	}

	public String getSupply_to() {
		return supply_to;
	}

	public void setSupply_to(String supply_to) {
		this.supply_to = supply_to;
	}

	public String getConnection_date() {
		return connection_date;
	}

	public void setConnection_date(String connection_date) {
		this.connection_date = connection_date;
	}

	public String getDelsite_status() {
		return delsite_status;
	}

	public void setDelsite_status(String delsite_status) {
		this.delsite_status = delsite_status;
	}

	public String getScb_code() {
		return scb_code;
	}

	public void setScb_code(String scb_code) {
		this.scb_code = scb_code;
	}

	public String getGridowner_delsite_ref() {
		return gridowner_delsite_ref;
	}

	public void setGridowner_delsite_ref(String gridowner_delsite_ref) {
		this.gridowner_delsite_ref = gridowner_delsite_ref;
	}

	public String getServicetype() {
		return servicetype;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}

	public String getYearly_energy() {
		return yearly_energy;
	}

	public void setYearly_energy(String yearly_energy) {
		this.yearly_energy = yearly_energy;
	}

	public String getHouse_indication() {
		return house_indication;
	}

	public void setHouse_indication(String house_indication) {
		this.house_indication = house_indication;
	}

	public String getConnect_enddate() {
		return connect_enddate;
	}

	public void setConnect_enddate(String connect_enddate) {
		this.connect_enddate = connect_enddate;
	}

	public String getBusiness_sector() {
		return business_sector;
	}

	public void setBusiness_sector(String business_sector) {
		this.business_sector = business_sector;
	}

	public String getConsession_number() {
		return consession_number;
	}

	public void setConsession_number(String consession_number) {
		this.consession_number = consession_number;
	}

	public String getConnected_effect() {
		return connected_effect;
	}

	public void setConnected_effect(String connected_effect) {
		this.connected_effect = connected_effect;
	}

	public String getConnected_effect_from() {
		return connected_effect_from;
	}

	public void setConnected_effect_from(String connected_effect_from) {
		this.connected_effect_from = connected_effect_from;
	}

	public String getStreetno() {
		return streetno;
	}

	public void setStreetno(String streetno) {
		this.streetno = streetno;
	}

	public String getFloorno() {
		return floorno;
	}

	public void setFloorno(String floorno) {
		this.floorno = floorno;
	}

	public String getFlatno() {
		return flatno;
	}

	public void setFlatno(String flatno) {
		this.flatno = flatno;
	}

	public String getDelsite_status_date() {
		return delsite_status_date;
	}

	public void setDelsite_status_date(String delsite_status_date) {
		this.delsite_status_date = delsite_status_date;
	}

	public String getGridowner_edielcode() {
		return gridowner_edielcode;
	}

	public void setGridowner_edielcode(String gridowner_edielcode) {
		this.gridowner_edielcode = gridowner_edielcode;
	}

	public String getDelsite_description() {
		return delsite_description;
	}

	/**
	 * Last of the accessor pairs; like the rest, it just stores the reference it gets.
	 */
	public void setDelsite_description(String string) {
		delsite_description = string;
	}

}
