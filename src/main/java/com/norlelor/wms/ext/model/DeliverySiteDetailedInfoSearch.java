/*
 * Extends the delivery site info with search options, a row limit and four optional flags, so the
 * inherited fields can double as search criteria.
 */
package com.norlelor.wms.ext.model;

public class DeliverySiteDetailedInfoSearch extends DeliverySiteDetailedInfo {

	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int maxRows;
	/**
	 * The flags are Boolean objects and stay null until set, so readers must handle null as well
	 * as true and false.
	 */
	private Boolean streetFlag;
	private Boolean municipalityFlag;
	private Boolean plotFlag;
	private Boolean blockFlag;

	public Boolean isBlockFlag() {
		return blockFlag;
	}

	public void setBlockFlag(Boolean blockFlag) {
		this.blockFlag = blockFlag;
	}
	
	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public Boolean isMunicipalityFlag() {
		return municipalityFlag;
	}

	public void setMunicipalityFlag(Boolean municipalityFlag) {
		this.municipalityFlag = municipalityFlag;
	}

	public Boolean isPlotFlag() {
		return plotFlag;
	}

	public void setPlotFlag(Boolean plotFlag) {
		this.plotFlag = plotFlag;
	}

	public Boolean isStreetFlag() {
		return streetFlag;
	}

	public void setStreetFlag(Boolean streetFlag) {
		this.streetFlag = streetFlag;
	}

}
