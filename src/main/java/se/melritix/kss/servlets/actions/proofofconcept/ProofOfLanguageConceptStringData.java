/*
 * Bean that holds each proof-of-language form field as a raw string. populateStringTypes binds it
 * from the request, then overwrites most fields with the strings returned by format-aware parsing,
 * and stores it as "polcSData" for the page.
 */
package se.melritix.kss.servlets.actions.proofofconcept;

public class ProofOfLanguageConceptStringData {
	
	/**
	 * Fields are package-private, so code in the same package can reach them without the
	 * accessors.
	 */
	String inputS;
	String selectS;
	String dateS;
	String datetimeS;
	/**
	 * Holds the checkbox as text rather than a boolean, so parsed output can be shown exactly as
	 * returned.
	 */
	String checkboxS; 
	String numberS;
	String currencyS;
	String percentageS;
	
	public String getInputS() {
		return inputS;
	}
	public void setInputS(String inputS) {
		this.inputS = inputS;
	}
	public String getSelectS() {
		return selectS;
	}
	public void setSelectS(String selectS) {
		this.selectS = selectS;
	}
	public String getDateS() {
		return dateS;
	}
	public void setDateS(String dateS) {
		this.dateS = dateS;
	}
	public String getDatetimeS() {
		return datetimeS;
	}
	public void setDatetimeS(String datetimeS) {
		this.datetimeS = datetimeS;
	}
	public String getCheckboxS() {
		return checkboxS;
	}
	public void setCheckboxS(String checkboxS) {
		this.checkboxS = checkboxS;
	}
	public String getNumberS() {
		return numberS;
	}
	public void setNumberS(String numberS) {
		this.numberS = numberS;
	}
	public String getCurrencyS() {
		return currencyS;
	}
	public void setCurrencyS(String currencyS) {
		this.currencyS = currencyS;
	}
	public String getPercentageS() {
		return percentageS;
	}
	public void setPercentageS(String percentageS) {
		this.percentageS = percentageS;
	}
}
