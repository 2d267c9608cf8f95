/*
 * Extends MasterConversionTableData with seven more String properties. Its constructor fills its
 * own and inherited properties with fixed text, so a new instance never starts empty. The getters
 * and setters add no checks.
 */
package se.melritix.kss.ejb.service.management;

public class MasterConversionResultData extends MasterConversionTableData {
	private String eftgkund = "";
	private String epostnr = "";
	private String eort = "";
	private String kundstatus = "";
	private String einflyttningsdatum = "";
	private String estatus = "";
	/**
	 * The only field without a "" initializer; the constructor sets it, so it stays null only
	 * until then.
	 */
	private String anlstatus;

	public MasterConversionResultData() {
		// Field initializers run after super() and before the setter calls below, so these fixed
		// texts replace the "" defaults; inherited properties are set through the parent's
		// setters.
		super();
		setEftgkund("ftgKund");
		setEkundnr("kundnr");
		setCcustomerid("custId");
		setIdnr("status");
		setEorgnr("e orgnr");
		setCorgnr("c orgnr");
		setEnamn("Namn");
		setEadress("hemma");
		setEpostnr("123 45");
		setEort("Orten");
		setKundstatus("kstatus");
		setEleveransadrid("lev.adr.id");
		setEinflyttningsdatum("inflytt");
		setEanladr("Exempelgatan 1");
		setEexterntAnlid("ext.anl id");
		setEstatus("Status");
		setAnlstatus("anlstatus");

	}

	public String getEftgkund() {
		return eftgkund;
	}

	public void setEftgkund(String eftgkund) {
		this.eftgkund = eftgkund;
	}

	public String getEpostnr() {
		return epostnr;
	}

	public void setEpostnr(String epostnr) {
		this.epostnr = epostnr;
	}

	public String getEort() {
		return eort;
	}

	public void setEort(String eort) {
		this.eort = eort;
	}

	public String getKundstatus() {
		return kundstatus;
	}

	public void setKundstatus(String kundstatus) {
		this.kundstatus = kundstatus;
	}

	public String getEinflyttningsdatum() {
		return einflyttningsdatum;
	}

	public void setEinflyttningsdatum(String einflyttningsdatum) {
		this.einflyttningsdatum = einflyttningsdatum;
	}

	public String getEstatus() {
		return estatus;
	}

	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	public String getAnlstatus() {
		return anlstatus;
	}

	public void setAnlstatus(String anlstatus) {
		this.anlstatus = anlstatus;
	}
}
