package com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UpdateOrdre implements Serializable {


	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/
	public static final String UPPDATERA_BOKING = "updated";
	/**
	 * Possible STATUS values: "updated", "deleted" and "update comment". The setter does not
	 * enforce these, and comparison is by exact text, including the space in "update comment".
	 */
	public static final String RADERA_BOKING = "deleted";
	public static final String UPPDATERA_KOMMENTAR = "update comment";
	/**
	 * Field _STATUS
	 */
	private String _STATUS;

	/**
	 * Field _DATO_PLANLAGT_UTFOERT
	 */
	private String _DATO_PLANLAGT_UTFOERT;

	/**
	 * Field _INTERVALL
	 */
	private String _INTERVALL;

	/**
	 * Field _TIDSPUNKT
	 */
	private String _TIDSPUNKT;

	/**
	 * Field _RESSURSID
	 */
	private String _RESSURSID;

	/**
	 * Field _INSTALLASJONSID
	 */
	private String _INSTALLASJONSID;

	/**
	 * Field _MERKNAD
	 */
	private String _MERKNAD;


	//----------------/
	//- Constructors -/
	//----------------/

	public UpdateOrdre() {
		super();
	}


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Returns the value of field 'DATO_PLANLAGT_UTFOERT'.
	 *
	 * @return the value of field 'DATO_PLANLAGT_UTFOERT'.
	 */
	public String getDATO_PLANLAGT_UTFOERT() {
		// Planned date is held as raw text; no format is parsed or checked in this class.
		return this._DATO_PLANLAGT_UTFOERT;
	} //-- String getDATO_PLANLAGT_UTFOERT()

	/**
	 * Returns the value of field 'MERKNAD'.
	 *
	 * @return the value of field 'MERKNAD'.
	 */
	public String getMERKNAD() {
		return this._MERKNAD;
	} //-- String getMERKNAD()

	/**
	 * Returns the value of field 'INSTALLASJONSID'.
	 *
	 * @return the value of field 'INSTALLASJONSID'.
	 */
	public String getINSTALLASJONSID() {
		return this._INSTALLASJONSID;
	} //-- String getINSTALLASJONSID()

	/**
	 * Returns the value of field 'INTERVALL'.
	 *
	 * @return the value of field 'INTERVALL'.
	 */
	public String getINTERVALL() {
		return this._INTERVALL;
	} //-- String getINTERVALL()

	/**
	 * Returns the value of field 'RESSURSID'.
	 *
	 * @return the value of field 'RESSURSID'.
	 */
	public String getRESSURSID() {
		return this._RESSURSID;
	} //-- String getRESSURSID()

	/**
	 * Returns the value of field 'STATUS'.
	 *
	 * @return the value of field 'STATUS'.
	 */
	public String getSTATUS() {
		return this._STATUS;
	} //-- String getSTATUS()

	/**
	 * Returns the value of field 'TIDSPUNKT'.
	 *
	 * @return the value of field 'TIDSPUNKT'.
	 */
	public String getTIDSPUNKT() {
		// Time is held as raw text separate from the date, so callers must join and parse the two
		// themselves.
		return this._TIDSPUNKT;
	} //-- String getTIDSPUNKT()

	/**
	 * Sets the value of field 'DATO_PLANLAGT_UTFOERT'.
	 *
	 * @param DATO_PLANLAGT_UTFOERT the value of field
	 * 'DATO_PLANLAGT_UTFOERT'.
	 */
	public void setDATO_PLANLAGT_UTFOERT(String DATO_PLANLAGT_UTFOERT) {
		this._DATO_PLANLAGT_UTFOERT = DATO_PLANLAGT_UTFOERT;
	} //-- void setDATO_PLANLAGT_UTFOERT(String)

	/**
	 * Sets the value of field 'INSTALLASJONSID'.
	 *
	 * @param INSTALLASJONSID the value of field 'INSTALLASJONSID'.
	 */
	public void setINSTALLASJONSID(String INSTALLASJONSID) {
		this._INSTALLASJONSID = INSTALLASJONSID;
	} //-- void setINSTALLASJONSID(String)

	/**
	 * Sets the value of field 'INTERVALL'.
	 *
	 * @param INTERVALL the value of field 'INTERVALL'.
	 */
	public void setINTERVALL(String INTERVALL) {
		this._INTERVALL = INTERVALL;
	} //-- void setINTERVALL(String)

	/**
	 * Sets the value of field 'MERKNAD'.
	 *
	 * @param MERKNAD the value of field 'MERKNAD'.
	 */
	public void setMERKNAD(String MERKNAD) {
		this._MERKNAD = MERKNAD;
	} //-- void setMERKNAD(String)

	/**
	 * Sets the value of field 'RESSURSID'.
	 *
	 * @param RESSURSID the value of field 'RESSURSID'.
	 */
	public void setRESSURSID(String RESSURSID) {
		this._RESSURSID = RESSURSID;
	} //-- void setRESSURSID(String)

	/**
	 * Sets the value of field 'STATUS'.
	 *
	 * @param STATUS the value of field 'STATUS'.
	 */
	public void setSTATUS(String STATUS) {
		// Any string is accepted; only the three constants above have a defined meaning.
		this._STATUS = STATUS;
	} //-- void setSTATUS(String)

	/**
	 * Sets the value of field 'TIDSPUNKT'.
	 *
	 * @param TIDSPUNKT the value of field 'TIDSPUNKT'.
	 */
	public void setTIDSPUNKT(String TIDSPUNKT) {
		this._TIDSPUNKT = TIDSPUNKT;
	} //-- void setTIDSPUNKT(String)

}
