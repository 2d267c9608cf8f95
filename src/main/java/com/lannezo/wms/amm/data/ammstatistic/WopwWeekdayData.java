/*
 * Pairs a progressId, matching the field in WoProgressWeekdayData, with a weekdayId and a Date.
 * WopwwFixedtimestampData also carries weekdayId. Values are stored as given and never checked.
 */
package com.lannezo.wms.amm.data.ammstatistic;

import java.util.Date;

public class WopwWeekdayData {
	
	protected Long progressId;
	protected Long weekdayId;
	protected Date weekday;
	
	public WopwWeekdayData() {
		
	}

	public Long getProgressId() {
		return progressId;
	}

	public void setProgressId(Long progressId) {
		this.progressId = progressId;
	}

	public Long getWeekdayId() {
		return weekdayId;
	}

	public void setWeekdayId(Long weekdayId) {
		this.weekdayId = weekdayId;
	}

	public Date getWeekday() {
		return weekday;
	}

	public void setWeekday(Date weekday) {
		this.weekday = weekday;
	}	
	
}
