/*
 * Stores a weekdayId, matching the field in WopwWeekdayData, together with a Long id, a name and a
 * count. It is a mutable bean whose accessors do no validation.
 */
package com.lannezo.wms.amm.data.ammstatistic;

public class WopwwFixedtimestampData {

	protected Long weekdayId;
	protected Long fixedtimestampId;
	protected String fixedtimestampName;
	/**
	 * Integer, so an unset count is null rather than zero. Callers that sum counts must handle
	 * null before unboxing, or a NullPointerException is thrown.
	 */
	protected Integer fixedtimestampCount;
	
	public WopwwFixedtimestampData() {	
	}

	public Long getWeekdayId() {
		return weekdayId;
	}

	public void setWeekdayId(Long weekdayId) {
		this.weekdayId = weekdayId;
	}

	public Long getFixedtimestampId() {
		return fixedtimestampId;
	}

	public void setFixedtimestampId(Long fixedtimestampId) {
		this.fixedtimestampId = fixedtimestampId;
	}

	public String getFixedtimestampName() {
		return fixedtimestampName;
	}

	public void setFixedtimestampName(String fixedtimestampName) {
		this.fixedtimestampName = fixedtimestampName;
	}

	public Integer getFixedtimestampCount() {
		return fixedtimestampCount;
	}

	public void setFixedtimestampCount(Integer fixedtimestampCount) {
		this.fixedtimestampCount = fixedtimestampCount;
	}
	
}
