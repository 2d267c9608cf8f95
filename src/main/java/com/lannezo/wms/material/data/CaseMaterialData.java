/*
 * Holds one row linking a case to a material, with its work order, quantity and material code, as
 * string fields that start as empty strings rather than null. The service layer fills it from its
 * DAO and returns it as a result. It also uses it as a search template: removeMaterial sets only
 * materialId to find case rows that still use that material.
 */
package com.lannezo.wms.material.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CaseMaterialData extends KSSSerializer implements Serializable {
	private String caseMaterialId = "";
	private String materialId = "";
	private String caseId="";
	private String workOrderId = "";
	/**
	 * The quantity is kept as text, so any check or conversion to a number is left to the code
	 * that reads or writes it.
	 */
	private String materialQuantity = "";
	private String materialCode = "";
	
	public String getWorkOrderId() {
		return workOrderId;
	}

	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}

	public String getCaseMaterialId() {
		return caseMaterialId;
	}
	public void setCaseMaterialId(String caseMaterialId) {
		this.caseMaterialId = caseMaterialId;
	}
	public String getMaterialId() {
		return materialId;
	}
	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}
	public String getCaseId() {
		return caseId;
	}
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	public String getMaterialQuantity() {
		return materialQuantity;
	}
	public void setMaterialQuantity(String materialQuantity) {
		this.materialQuantity = materialQuantity;
	}
	public String getMaterialCode() {
		return materialCode;
	}
	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}
}
