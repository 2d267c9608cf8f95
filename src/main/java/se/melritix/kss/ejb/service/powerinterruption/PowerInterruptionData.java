package se.melritix.kss.ejb.service.powerinterruption;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Form data for reporting a failure. All fields are strings defaulting to "", so unset answers
 * come through as empty values rather than null.
 */
public class PowerInterruptionData extends KSSSerializer  implements Serializable {
	
	/**
	 * The trailing doc comments sit after each field, so they attach to the next declaration and
	 * not to the field on the same line.
	 */
	protected String installationId = "";			/** Installation ID */	
	protected String failureType = "";				/** Typ av avbrott */
	protected String contactPerson = "";			/** Namn på kontaktperson */
	protected String contactPhone = "";				/** Telefonnummer till kontaktperson */
	protected String failureDate = "";				/** Datum */
	protected String failureTime = "";				/** Tid */
	protected String failureMessage = "";			/** Beskrivning */
	/**
	 * succel and registrerasuccel are exposed through getRegSuccel and getRegOvrSuccel, not
	 * through getters named after the fields.
	 */
	protected String succel = "";					/** Finns redan registrerat i succel */
	protected String registrerasuccel = "";			/** Skall registreras i Succel */
	/**
	 * The fields from here to cRes9 line up with the char flags taken by
	 * PowerInterruptionServiceBean.saveFailure, though they are held here as strings; the caller
	 * has to convert each one to a char.
	 */
	protected String grannarDrabbade = ""; 			/** Flera grannar också drabbade */
	protected String luftLedning = ""; 				/** Synfel/brott på luftledning */
	protected String jordKabel = "";				/** Synfel/brott på jordkabel */
	protected String jordfelsBrytare = "";			/** Jordfelsbrytare ej återställd */
	protected String jordfelsBrytareKontrollerad = "";	/** Jordfelsbrytare sedan kontrollerad med problem fortsatt */ 
	protected String huvudSakring = "";				/** Huvudsäkring */
	protected String belKort = "";					/** Belastningskort */
	protected String belVind = "";					/** Belastningskort vind*/
	protected String belHsak = "";					/** Belastningskort hsäk */
	protected String viktigDriftInfo = "";			/** Viktig driftinformation */
	protected String lghEllerEnf = "";				/** Lägenhet eller enfamiljshus */
	protected String hemma = "";					/** Hemma */
	/**
	 * Reserve slots cRes3 to cRes9 carry no meaning in this class; they are only passed through.
	 */
	protected String cRes3 = "";					/** Reserv 3 */
	protected String cRes4 = "";					/** Reserv 4 */
	protected String cRes5 = "";					/** Reserv 5 */
	protected String cRes6 = "";					/** Reserv 6 */
	protected String cRes7 = "";					/** Reserv 7 */
	protected String cRes8 = "";					
	protected String cRes9 = "";
	
	//*** Accessor methods ***//
	/** Installation ID */	
	public String getIInstallationId() {
		return installationId;
	}
	
	/** Installation ID */	
	public void setIInstallationId(String installationId) {
	    this.installationId = installationId;
	}
	
	/** Typ av avbrott */
	public String getFailureType() {
		return failureType;
	}
	
	/** Typ av avbrott */
	public void setFailureType(String failureType) {
	    this.failureType = failureType;
	}
	
	/** Namn på kontaktperson */
	public String getContactPerson() {
		return contactPerson;
	}
	
	/** Namn på kontaktperson */
	public void setContactPerson(String contactPerson) {
	    this.contactPerson = contactPerson;
	}
	
	/** Telefonnummer till kontaktperson */
	public String getContactPhone() {
		return contactPhone;
	}
	
	/** Telefonnummer till kontaktperson */
	public void setContactPhone(String ContactPhone) {
	    this.contactPhone = ContactPhone;
	}
	
	/** Datum */
	public String getFailureDate() {
		return failureDate;
	}
	
	/** Datum */
	public void setFailureDate(String failureDate) {
	    this.failureDate = failureDate;
	}
	
	/** Tid */
	public String getFailureTime() {
		return failureTime;
	}
	
	/** Tid */
	public void setFailureTime(String failureTime) {
	    this.failureTime = failureTime;
	}
	
	/** Beskrivning */
	public String getFailureMessage() {
		return failureMessage;
	}
	
	/** Beskrivning */
	public void setFailureMessage(String failureMessage) {
	    this.failureMessage = failureMessage;
	}
	
	/** Flera grannar också drabbade */
	public String getGrannarDrabbade() {
		return grannarDrabbade;
	}
	
	/** Flera grannar också drabbade */
	public void setGrannarDrabbade(String grannarDrabbade) {
	    this.grannarDrabbade = grannarDrabbade;
	}
	
	/** Synfel/brott på luftledning */
	public String getLuftLedning() {
		return luftLedning;
	}
	
	/** Synfel/brott på luftledning */
	public void setLuftLedning(String luftLedning) {
	    this.luftLedning = luftLedning;
	}
	
	/** Synfel/brott på jordkabel */
	public String getJordKabel() {
		return jordKabel;
	}
	
	/** Synfel/brott på jordkabel */
	public void setJordKabel(String jordKabel) {
	    this.jordKabel = jordKabel;
	}
	
	/** Jordfelsbrytare ej återställd */
	public String getJordfelsBrytare() {
		return jordfelsBrytare;
	}
	
	/** Jordfelsbrytare ej återställd */
	public void setJordfelsBrytare(String jordfelsBrytare) {
	    this.jordfelsBrytare = jordfelsBrytare;
	}
	
	/** Jordfelsbrytare sedan kontrollerad med problem fortsatt */
	public String getJordfelsBrytareKontrollerad() {
		return jordfelsBrytareKontrollerad;
	}
	
	/** Jordfelsbrytare sedan kontrollerad med problem fortsatt */
	public void setJordfelsBrytareKontrollerad(String jordfelsBrytareKontrollerad) {
	    this.jordfelsBrytareKontrollerad = jordfelsBrytareKontrollerad;
	}
	
	/** Huvudsäkring */
	public String getHuvudSakring() {
		return huvudSakring;
	}
	
	/** Huvudsäkring */
	public void setHuvudSakring(String huvudSakring) {
	    this.huvudSakring = huvudSakring;
	}
	
	/** Belastningskort */
	public String getBelKort() {
		return belKort;
	}
	
	/** Belastningskort */
	public void setBelKort(String belKort) {
	    this.belKort = belKort;
	}		
	
	/** Belastningskort vind*/
	public String getBelVind() {
		return belVind;
	}
	
	/** Belastningskort vind*/
	public void setBelVind(String belVind) {
	    this.belVind = belVind;
	}	
	
	/** Belastningskort hsäk */
	public String getBelHsak() {
		return belHsak;
	}
	
	/** Belastningskort hsäk */
	public void setBelHsak(String belHsak) {
	    this.belHsak = belHsak;
	}	
	
	/** Viktig driftinformation */
	public String getViktigDriftInfo() {
		return viktigDriftInfo;
	}
	
	/** Viktig driftinformation */
	public void setViktigDriftInfo(String viktigDriftInfo) {
	    this.viktigDriftInfo = viktigDriftInfo;
	}
	
	/** Lägenhet eller enfamiljshus */
	public String getLghEllerEnf() {
		return lghEllerEnf;
	}
	
	/** Lägenhet eller enfamiljshus */
	public void setLghEllerEnf(String lghEllerEnf) {
	    this.lghEllerEnf = lghEllerEnf;
	}
	
	/** Hemma */
	public String getHemmma() {
		return hemma;
	}
	
	/** Hemma */
	public void setHemma(String hemma) {
	    this.hemma = hemma;
	}
	
	/** Finns redan registrerat i succel */
	public String getRegSuccel() {
		return succel;
	}
	
	/** Finns redan registrerat i succel */
	public void setRegSuccel(String succel) {
	    this.succel = succel;
	}	
	
	/** Skall registreras i Succel */
	public String getRegOvrSuccel() {
		return registrerasuccel;
	}
	
	/** Skall registreras i Succel */
	public void setRegOvrSuccel(String registrerasuccel) {
	    this.registrerasuccel = registrerasuccel;
	}
	
	/** Reserv 3 */
	public String getRes3() {
		return cRes3;
	}
	
	/** Reserv 3 */
	public void setRes3(String cRes3) {
	    this.cRes3 = cRes3;
	}
	
	/** Reserv 4 */
	public String getRes4() {
		return cRes4;
	}
	
	/** Reserv 4 */
	public void setRes4(String cRes4) {
	    this.cRes4 = cRes4;
	}
	
	/** Reserv 5 */
	public String getRes5() {
		return cRes5;
	}
	
	/** Reserv 5 */
	public void setRes5(String cRes5) {
	    this.cRes5 = cRes5;
	}
	
	/** Reserv 6 */
	public String getRes6() {
		return cRes6;
	}
	
	/** Reserv 6 */
	public void setRes6(String cRes6) {
	    this.cRes6 = cRes6;
	}
	
	/** Reserv 7 */
	public String getRes7() {
		return cRes7;
	}
	
	/** Reserv 7 */
	public void setRes7(String cRes7) {
	    this.cRes7 = cRes7;
	}
	
	/** Reserv 8 */
	public String getRes8() {
		return cRes8;
	}
	
	/** Reserv 8 */
	public void setRes8(String cRes8) {
	    this.cRes8 = cRes8;
	}
	
	/** Reserv 9 */
	public String getRes9() {
		return cRes9;
	}
	
	/** Reserv 9 */
	public void setRes9(String cRes9) {
	    this.cRes9 = cRes9;
	}
}
