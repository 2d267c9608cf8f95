/*
 * Mutable holder for a consumption prognosis: errand id, start and end date, delivery site EAN
 * code, grid area, meter number and a list of meter readings. Every field starts as null. The
 * setters store the given references and the getters return them unchanged, so the Date objects
 * and the collection are shared with the caller.
 */
package com.lannezo.wms.integration.data;

import java.util.Collection;
import java.util.Date;

public class ConsumptionPrognosisData {
	
	private String errandId = null;
	private Date startDate = null;
	private Date endDate = null;
	private String deliverySiteEANCode = null;
	private String gridArea = null;
	private String meterNo = null;
	/**
	 * The collection is untyped. The EDMS converter fills it only with
	 * ConsumptionPrognosisMeterReading objects, one per Value, so readers should cast to that
	 * type.
	 */
	private Collection meterReadingsPrognosis = null;//ConsumptionPrognosisMeterReading
		
	public ConsumptionPrognosisData() {
		
	}

	public String getErrandId() {
		return errandId;
	}

	public void setErrandId(String errandId) {
		this.errandId = errandId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getDeliverySiteEANCode() {
		return deliverySiteEANCode;
	}

	public void setDeliverySiteEANCode(String deliverySiteEANCode) {
		this.deliverySiteEANCode = deliverySiteEANCode;
	}

	public String getGridArea() {
		return gridArea;
	}

	public void setGridArea(String gridArea) {
		this.gridArea = gridArea;
	}

	public String getMeterNo() {
		return meterNo;
	}

	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}

	public Collection getMeterReadingsPrognosis() {
		return meterReadingsPrognosis;
	}

	public void setMeterReadingsPrognosis(Collection meterReadingsPrognosis) {
		this.meterReadingsPrognosis = meterReadingsPrognosis;
	}
	
}
