/*
 * Carries the six string fields of a product price period between the delegate, the service bean
 * and its DAO. Each field starts as an empty string rather than null. The getters and setters read
 * and replace values with no checks.
 */
package com.lannezo.wms.administration.productpriceperiod.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Data object for a product price period.
 */
public class ProductPricePeriodData extends KSSSerializer implements Serializable{

	/**
	 * Stays empty until set. The service bean treats null or empty here as a new period: it
	 * searches for matches and creates only when none exist. Any other value sends the record to
	 * update.
	 */
	private String ppPeriodId = "";
	
	private String ppPeriodCode = "";
	
	private String ppPeriodDesc = "";
	
	private String ppTimeDivID = "";
	
	private String ppSvkCode = "";
	
	private String ppComments = "";

		
	public String getPpPeriodId() {
		return ppPeriodId;
	}

	public void setPpPeriodId(String ppPeriodId) {
		this.ppPeriodId = ppPeriodId;
	}

	public String getPpPeriodCode() {
		return ppPeriodCode;
	}

	public void setPpPeriodCode(String ppPeriodCode) {
		this.ppPeriodCode = ppPeriodCode;
	}

	public String getPpPeriodDesc() {
		return ppPeriodDesc;
	}

	public void setPpPeriodDesc(String ppPeriodDesc) {
		this.ppPeriodDesc = ppPeriodDesc;
	}

	public String getPpTimeDivID() {
		return ppTimeDivID;
	}

	public void setPpTimeDivID(String ppTimeDivID) {
		this.ppTimeDivID = ppTimeDivID;
	}

	public String getPpSvkCode() {
		return ppSvkCode;
	}

	public void setPpSvkCode(String ppSvkCode) {
		this.ppSvkCode = ppSvkCode;
	}

	public String getPpComments() {
		return ppComments;
	}

	public void setPpComments(String ppComments) {
		this.ppComments = ppComments;
	}


}
