/*
 * Pairs a case id with a result code, and optionally a description and a row id, as one entry in a
 * list of work order results.
 */
package com.norlelor.wms.core.model.workorder;

public class WorkorderResultListItem {

	private Long id;
	private Long caseId;
	private String resultCode;
	private String resultCodeDesc;
	
	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public WorkorderResultListItem() {
	}
	
	/**
	 * Leaves id and resultCodeDesc null.
	 */
	public WorkorderResultListItem( Long caseId, String resultCode ) {
		super();
		this.caseId = caseId;
		this.resultCode = resultCode;
	}
	
	/**
	 * Leaves id null.
	 */
	public WorkorderResultListItem( Long caseId, String resultCode, String resultCodeDesc) {
		super();
		this.caseId = caseId;
		this.resultCode = resultCode;
		this.resultCodeDesc = resultCodeDesc;
	}
	
	/**
	 * The only constructor that sets id.
	 */
	public WorkorderResultListItem(Long id, Long caseId, String resultCode, String resultCodeDesc ) {
		super();
		this.id = id;
		this.caseId = caseId;
		this.resultCode = resultCode;
		this.resultCodeDesc = resultCodeDesc;
	}

	public Long getCaseId() {
		return caseId;
	}

	public void setCaseId(Long caseId) {
		this.caseId = caseId;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCodeDesc() {
		return resultCodeDesc;
	}

	public void setResultCodeDesc(String resultCodeDesc) {
		this.resultCodeDesc = resultCodeDesc;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
