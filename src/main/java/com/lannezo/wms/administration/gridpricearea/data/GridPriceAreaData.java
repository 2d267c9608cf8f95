/*
 * Carries a grid price area (id, code, name, start and end date) together with the fields of one
 * concession-area record, all as strings initialised to empty. The fields are public and also have
 * getters and setters, so both styles of access touch the same state. Equality uses only the area
 * id: two beans with id "7" but different names or dates are equal, so a HashSet keeps only the
 * first.
 */
package com.lannezo.wms.administration.gridpricearea.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class GridPriceAreaData extends KSSSerializer implements Serializable {


	public String gpaGridPriceAreaId = "";
	public String gpaGridPriceAreaCode = "";
	public String gpaGridPriceAreaName = "";
	public String gpaStartDate = "";
	public String gpaEndDate = "";
	
	/**
	 * These concession-area record fields are ignored by equals and hashCode, which use only
	 * gpaGridPriceAreaId.
	 */
	public String conGpaConcAreaGridPriceAreaID = "";
	public String conGpaConcArea = "";
	public String conGpaStartDate = "";
	public String conGpaEndDate = "";
	public String conGpaConcAreaDesc = "";
	
	/**
	 * An object that is not a GridPriceAreaData, including null, is never equal. Instances of
	 * subclasses pass the instanceof test and are compared by id.
	 */
	public boolean equals(Object obj) {

		if(!(obj instanceof GridPriceAreaData))
			return false;
		else {
			GridPriceAreaData ptd = (GridPriceAreaData)obj;
			// Compares through the getters, so a subclass overriding getGpaGridPriceAreaId changes
			// what counts as equal.
			return this.getGpaGridPriceAreaId().equals(ptd.getGpaGridPriceAreaId());
		}
	}

	/**
	 * Hashes the id string, matching equals; the default "" and non-numeric ids hash normally.
	 */
	public int hashCode() {
		return this.getGpaGridPriceAreaId().hashCode();
	}

	
	public GridPriceAreaData(){}
	
	public String getGpaGridPriceAreaId() {
		return gpaGridPriceAreaId;
	}
	public void setGpaGridPriceAreaId(String gpaGridPriceAreaId) {
		this.gpaGridPriceAreaId = gpaGridPriceAreaId;
	}
	public String getGpaGridPriceAreaCode() {
		return gpaGridPriceAreaCode;
	}
	public void setGpaGridPriceAreaCode(String gpaGridPriceAreaCode) {
		this.gpaGridPriceAreaCode = gpaGridPriceAreaCode;
	}
	public String getGpaGridPriceAreaName() {
		return gpaGridPriceAreaName;
	}
	public void setGpaGridPriceAreaName(String gpaGridPriceAreaName) {
		this.gpaGridPriceAreaName = gpaGridPriceAreaName;
	}
	public String getGpaStartDate() {
		return gpaStartDate;
	}
	public void setGpaStartDate(String gpaStartDate) {
		this.gpaStartDate = gpaStartDate;
	}
	public String getGpaEndDate() {
		return gpaEndDate;
	}
	public void setGpaEndDate(String gpaEndDate) {
		this.gpaEndDate = gpaEndDate;
	}
	
	public String getConGpaConcAreaGridPriceAreaID() {
		return conGpaConcAreaGridPriceAreaID;
	}
	public void setConGpaConcAreaGridPriceAreaID(String conGpaConcAreaGridPriceAreaID) {
		this.conGpaConcAreaGridPriceAreaID = conGpaConcAreaGridPriceAreaID;
	}
	public String getConGpaConcArea() {
		return conGpaConcArea;
	}
	public void setConGpaConcArea(String conGpaConcArea) {
		this.conGpaConcArea = conGpaConcArea;
	}
	public String getConGpaStartDate() {
		return conGpaStartDate;
	}
	public void setConGpaStartDate(String conGpaStartDate) {
		this.conGpaStartDate = conGpaStartDate;
	}
	public String getConGpaEndDate() {
		return conGpaEndDate;
	}
	public void setConGpaEndDate(String conGpaEndDate) {
		this.conGpaEndDate = conGpaEndDate;
	}
	public String getConGpaConcAreaDesc() {
		return conGpaConcAreaDesc;
	}
	public void setConGpaConcAreaDesc(String conGpaConcAreaDesc) {
		this.conGpaConcAreaDesc = conGpaConcAreaDesc;
	}
	
	

}
