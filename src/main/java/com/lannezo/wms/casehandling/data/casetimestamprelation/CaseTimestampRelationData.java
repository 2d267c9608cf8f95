/*
 * Holds one relation between two cases as plain get/set pairs. The stored values are the relation
 * id, both case ids, the case timestamp it was created on, a relation type, and cancel and close
 * values for each side, plus a type and status for each case. Nothing is validated, and toString
 * shows only part of the state.
 */
package com.lannezo.wms.casehandling.data.casetimestamprelation;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * The interface is written with its full name because it has the same simple name as this class,
 * which would otherwise hide it.
 */
public class CaseTimestampRelationData extends KSSSerializer implements Serializable, com.lannezo.casehandling.data.CaseTimestampRelationData {
	private java.lang.String caseTimestampRelationId = "";
	private java.lang.String caseId1 = "";
	private java.lang.String caseId2 = "";
	private java.lang.String createdOnCaseTimestamp = "";
	private java.lang.String caseRelationTypeId = "";
	private java.lang.String onCancel1 = "";
	private java.lang.String onCancel2 = "";
	private java.lang.String onClose1 = "";
	private java.lang.String onClose2 = "";
	/**
	 * Unlike the string fields above, these four start as null, so a getter called before its
	 * setter returns null, not an empty string.
	 */
	private String caseTypeId1;
	private String caseTypeId2;
	private String caseStatus1;
	private String caseStatus2;
	
	
	public java.lang.String getCaseTimestampRelationId() {
		return caseTimestampRelationId;
	}
	/**
	 * Setters store whatever they are given, null included, so the empty-string defaults hold only
	 * until a caller passes null.
	 */
	public void setCaseTimestampRelationId(java.lang.String caseTimestampRelationId) {
		this.caseTimestampRelationId = caseTimestampRelationId;
	}

	public java.lang.String getCaseId1() {
		return caseId1;
	}
	public void setCaseId1(java.lang.String caseId1) {
		this.caseId1 = caseId1;
	}

	public java.lang.String getCaseId2() {
		return caseId2;
	}
	public void setCaseId2(java.lang.String caseId2) {
		this.caseId2 = caseId2;
	}

	public java.lang.String getCreatedOnCaseTimestamp() {
		return createdOnCaseTimestamp;
	}
	public void setCreatedOnCaseTimestamp(java.lang.String createdOnCaseTimestamp) {
		this.createdOnCaseTimestamp = createdOnCaseTimestamp;
	}

	public java.lang.String getCaseRelationTypeId() {
		return caseRelationTypeId;
	}
	public void setCaseRelationTypeId(java.lang.String caseRelationTypeId) {
		this.caseRelationTypeId = caseRelationTypeId;
	}

	public java.lang.String getOnCancel1() {
		return onCancel1;
	}
	public void setOnCancel1(java.lang.String onCancel1) {
		this.onCancel1 = onCancel1;
	}

	public java.lang.String getOnCancel2() {
		return onCancel2;
	}
	public void setOnCancel2(java.lang.String onCancel2) {
		this.onCancel2 = onCancel2;
	}

	public java.lang.String getOnClose1() {
		return onClose1;
	}
	public void setOnClose1(java.lang.String onClose1) {
		this.onClose1 = onClose1;
	}

	public java.lang.String getOnClose2() {
		return onClose2;
	}
	public void setOnClose2(java.lang.String onClose2) {
		this.onClose2 = onClose2;
	}

	public String getCaseTypeId1() {
		return caseTypeId1;
	}
	public void setCaseTypeId1(String caseTypeId1) {
		this.caseTypeId1 = caseTypeId1;
	}
	public String getCaseTypeId2() {
		return caseTypeId2;
	}
	public void setCaseTypeId2(String caseTypeId2) {
		this.caseTypeId2 = caseTypeId2;
	}
	public String getCaseStatus1() {
		return caseStatus1;
	}
	public void setCaseStatus1(String caseStatus1) {
		this.caseStatus1 = caseStatus1;
	}
	public String getCaseStatus2() {
		return caseStatus2;
	}
	public void setCaseStatus2(String caseStatus2) {
		this.caseStatus2 = caseStatus2;
	}

	 /**
	  * The short class name comes from the text after the last dot of the full class name. Only
	  * caseId1, caseId2, the created timestamp (labelled createOnTimestamp) and the relation type
	  * are printed. The relation id, the cancel and close values, the types and the statuses are
	  * left out.
	  */
	 public String toString() {
		  return this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.') + 1) + "{caseId1: " + this.caseId1 + ", caseId2: " + this.caseId2 + ", createOnTimestamp: " + this.createdOnCaseTimestamp + 
		  ", caseRelationTypeId: " + this.caseRelationTypeId + "}";
	}
}
