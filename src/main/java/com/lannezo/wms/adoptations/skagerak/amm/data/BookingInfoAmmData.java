package com.lannezo.wms.adoptations.skagerak.amm.data;

import com.lannezo.wms.booking.performer.data.BookingInfoData;

import java.io.Serializable;

/**
 * Booking info with a reference to its case AMM info
 */
public class BookingInfoAmmData extends BookingInfoData implements Serializable {
	
	  /**
	   * Empty string means no case AMM info is linked; the DAO stores it as NULL.
	   */
	  private String caseAmmInfoId = "";	
	
    /**
	 * @return the caseAmmInfoId
	 */
	public String getCaseAmmInfoId() {
		return caseAmmInfoId;
	}
	/**
	 * @param caseAmmInfoId the caseAmmInfoId to set
	 */
	public void setCaseAmmInfoId(String caseAmmInfoId) {
		this.caseAmmInfoId = caseAmmInfoId;
	}    
	 
}
