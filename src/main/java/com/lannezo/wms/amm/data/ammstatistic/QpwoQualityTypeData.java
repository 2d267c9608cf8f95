/*
 * Has the same five fields as QpmrQualityTypeData, but as a separate type, so the two cannot be
 * passed in place of each other. Each value is stored and returned as given, and the class derives
 * nothing.
 */
package com.lannezo.wms.amm.data.ammstatistic;

public class QpwoQualityTypeData {

	protected Long slId;
	protected String slDesc;
	protected Integer totMeterReading;
	protected Double percTotalDelivery;
	/**
	 * Double rather than double, so a total that was never set reads as null. Arithmetic that
	 * unboxes it throws NullPointerException.
	 */
	protected Double totPenaltyPoints;
		
	public QpwoQualityTypeData() {
		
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
