/*
 * Serializable holder that pairs a case type id and name with a count, set and read only through
 * plain accessors.
 */
package se.melritix.kss.ejb.service.cases;

import java.io.Serializable;

public class CaseTypeCountInfo implements Serializable {
	protected String caseTypeId;
	protected String caseTypeName;
	/**
	 * Starts at 0 until setCount is called; id and name start as null.
	 */
	protected int count;
	
	public String getCaseTypeName() {
	    return this.caseTypeName;
	}
	public void setCaseTypeName(String caseTypeName) {
	    this.caseTypeName = caseTypeName;
	}
	public String getCaseTypeId() {
	    return this.caseTypeId;
	}
	public void setCaseTypeId(String caseTypeId) {
	    this.caseTypeId = caseTypeId;
	}
	public int getCount() {
	    return this.count;
	}
	public void setCount(int count) {
	    this.count = count;
	}
}
