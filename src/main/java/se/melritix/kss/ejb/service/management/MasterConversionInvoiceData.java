/*
 * Serializable holder for nine String properties with plain getters and setters and no other
 * logic. Every field starts as an empty string, so a new instance returns "" rather than null from
 * each getter until a setter stores something else.
 */
package se.melritix.kss.ejb.service.management;

import java.io.Serializable;

public class MasterConversionInvoiceData implements Serializable {
	/**
	 * Setters store their argument as given, null included, with no trimming or format check, so
	 * any format rules belong to the callers.
	 */
	private String kundnr = "";
	private String leveransadrid = "";
	private String fakturanr = "";
	private String forfalloDatum = "";
	private String fakturadatum = "";
	private String fakturaBelopp = "";
	private String restBelopp = "";
	private String fakturaTyp = "";
	private String fakturaStatus = "";

	/**
	 * Leaves every field at its "" default.
	 */
	public MasterConversionInvoiceData() {

	}

	public String getKundnr() {
		return kundnr;
	}

	public void setKundnr(String kundnr) {
		this.kundnr = kundnr;
	}

	public String getLeveransadrid() {
		return leveransadrid;
	}

	public void setLeveransadrid(String leveransadrid) {
		this.leveransadrid = leveransadrid;
	}

	public String getFakturanr() {
		return fakturanr;
	}

	public void setFakturanr(String fakturanr) {
		this.fakturanr = fakturanr;
	}

	public String getForfalloDatum() {
		return forfalloDatum;
	}

	public void setForfalloDatum(String forfalloDatum) {
		this.forfalloDatum = forfalloDatum;
	}

	public String getFakturadatum() {
		return fakturadatum;
	}

	public void setFakturadatum(String fakturadatum) {
		this.fakturadatum = fakturadatum;
	}

	public String getFakturaBelopp() {
		return fakturaBelopp;
	}

	public void setFakturaBelopp(String fakturaBelopp) {
		this.fakturaBelopp = fakturaBelopp;
	}

	public String getRestBelopp() {
		return restBelopp;
	}

	public void setRestBelopp(String restBelopp) {
		this.restBelopp = restBelopp;
	}

	public String getFakturaTyp() {
		return fakturaTyp;
	}

	public void setFakturaTyp(String fakturaTyp) {
		this.fakturaTyp = fakturaTyp;
	}

	public String getFakturaStatus() {
		return fakturaStatus;
	}

	public void setFakturaStatus(String fakturaStatus) {
		this.fakturaStatus = fakturaStatus;
	}
}
