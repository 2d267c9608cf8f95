/*
 * Stores one row of quality figures identified by slId: a description, a meter-reading total, a
 * percentage and a penalty-point total. The class computes none of these. Callers set each value,
 * and the getters return it unchanged.
 */
package com.lannezo.wms.amm.data.ammstatistic;

public class QpmrQualityTypeData {

	protected Long slId;
	protected String slDesc;	
	protected Integer totMeterReading;
	/**
	 * No range is enforced, so whether this holds a fraction or a value out of 100 depends only on
	 * what the caller stores.
	 */
	protected Double percTotalDelivery;	
	protected Double totPenaltyPoints;
		
	public QpmrQualityTypeData() {
		
	}

	public Long getSlId() {
		return slId;
	}

	public void setSlId(Long slId) {
		this.slId = slId;
	}

	public String getSlDesc() {
		return slDesc;
	}

	public void setSlDesc(String slDesc) {
		this.slDesc = slDesc;
	}

	public Integer getTotMeterReading() {
		return totMeterReading;
	}

	public void setTotMeterReading(Integer totMeterReading) {
		this.totMeterReading = totMeterReading;
	}

	public Double getPercTotalDelivery() {
		return percTotalDelivery;
	}

	public void setPercTotalDelivery(Double percTotalDelivery) {
		this.percTotalDelivery = percTotalDelivery;
	}

	public Double getTotPenaltyPoints() {
		return totPenaltyPoints;
	}

	public void setTotPenaltyPoints(Double totPenaltyPoints) {
		this.totPenaltyPoints = totPenaltyPoints;
	}
	
}
