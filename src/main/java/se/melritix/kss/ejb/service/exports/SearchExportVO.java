/*
 * Holds the inputs and the result list of an export search: parent case, case type, network, an
 * installation id range and a timestamp date with its sign. The string fields start as "" and the
 * result list starts as an empty Vector. No range, format or sign is checked.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

public class SearchExportVO extends KSSSerializer implements Serializable{
	
	/**
	 * These fields have no access modifier, so classes in this package can read and write them
	 * directly, bypassing the accessors.
	 */
	String parentCaseId = "";
	String caseTypeName = "";
	String caseTypeId = "";

	String network ="";
	
	/**
	 * The from and to bounds are independent strings. Nothing ensures that from is not after to,
	 * or that either is set.
	 */
	String installationIdFrom = "";
	String installationIdTo = "";
	
	String timestampDate = "";
	String timestampSign = "";
	
	/**
	 * The getter returns this same Vector instance, so elements a caller adds appear in this
	 * object. The raw type does not enforce an element type.
	 */
	Vector searchResult = new Vector();
	
	
	public String getParentCaseId() {
		return parentCaseId;
	}
	public void setParentCaseId(String parentCaseId) {
		this.parentCaseId = parentCaseId;
	}
	public String getCaseTypeName() {
		return caseTypeName;
	}
	public void setCaseTypeName(String caseTypeName) {
		this.caseTypeName = caseTypeName;
	}
	public String getNetwork() {
		return network;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public String getInstallationIdFrom() {
		return installationIdFrom;
	}
	public void setInstallationIdFrom(String installationIdFrom) {
		this.installationIdFrom = installationIdFrom;
	}
	public String getInstallationIdTo() {
		return installationIdTo;
	}
	public void setInstallationIdTo(String installationIdTo) {
		this.installationIdTo = installationIdTo;
	}
	public String getTimestampDate() {
		return timestampDate;
	}
	public void setTimestampDate(String timestampDate) {
		this.timestampDate = timestampDate;
	}
	public String getTimestampSign() {
		return timestampSign;
	}
	public void setTimestampSign(String timestampSign) {
		this.timestampSign = timestampSign;
	}
	public Vector getSearchResult() {
		return searchResult;
	}
	/**
	 * Replaces the list reference outright. Passing null makes getSearchResult return null.
	 */
	public void setSearchResult(Vector searchResult) {
		this.searchResult = searchResult;
	}
	public String getCaseTypeId() {
		return caseTypeId;
	}
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	
	
	
}
