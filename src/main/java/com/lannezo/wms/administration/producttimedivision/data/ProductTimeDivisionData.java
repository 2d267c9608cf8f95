package com.lannezo.wms.administration.producttimedivision.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Transfer object for one time division and, through the function fields, one of its functions.
 * All fields are strings defaulting to "", so getters never return null unless a setter stored
 * one.
 */
public class ProductTimeDivisionData extends KSSSerializer implements
		Serializable {

	public String ptdTimeDivisionId = "";

	public String ptdTimeDivisionCode = "";
	
	public String ptdTimeDivisionName = "";
	
	/**
	 * Kept as text even though it holds a count of periods.
	 */
	public String ptdNoOfPeriods = "";
	
	public String ptdCounterCodeNN_HL = "";
	
	public String ptdCounterCodeNN_LL = "";
	
	public String ptdFunctionID = "";
	
	public String ptdFunctionDesc = "";		
	
	/**
	 * Returns the ptdTimeDivisionId.
	 * @return String
	 */
	public String getPtdTimeDivisionId() {
		return ptdTimeDivisionId;
	}

	/**
	 * Sets the ptdTimeDivisionId.
	 * @param ptdTimeDivisionId The ptdTimeDivisionId to set
	 */
	public void setPtdTimeDivisionId(String ptdTimeDivisionId) {
		this.ptdTimeDivisionId = ptdTimeDivisionId;
	}

	/**
	 * Returns the ptdTimeDivisionCode.
	 * @return String
	 */
	public String getPtdTimeDivisionCode() {
		return ptdTimeDivisionCode;
	}

	/**
	 * Sets the ptdTimeDivisionCode.
	 * @param ptdTimeDivisionCode The ptdTimeDivisionCode to set
	 */
	public void setPtdTimeDivisionCode(String ptdTimeDivisionCode) {
		this.ptdTimeDivisionCode = ptdTimeDivisionCode;
	}

	/**
	 * @return Returns the ptdTimeDivisionName.
	 */
	public String getPtdTimeDivisionName() {
		return ptdTimeDivisionName;
	}
	/**
	 * @param ptdTimeDivisionName The ptdTimeDivisionName to set.
	 */
	public void setPtdTimeDivisionName(String ptdTimeDivisionName) {
		this.ptdTimeDivisionName = ptdTimeDivisionName;
	}
	/**
	 * @return Returns the ptdNoOfPeriods.
	 */
	public String getPtdNoOfPeriods() {
		return ptdNoOfPeriods;
	}
	/**
	 * @param ptdNoOfPeriods The ptdNoOfPeriods to set.
	 */
	public void setPtdNoOfPeriods(String ptdNoOfPeriods) {
		this.ptdNoOfPeriods = ptdNoOfPeriods;
	}
	/**
	 * @return Returns the ptdCounterCodeNN_HL.
	 */
	public String getPtdCounterCodeNN_HL() {
		return ptdCounterCodeNN_HL;
	}
	/**
	 * @param ptdCounterCodeNN_HL The ptdCounterCodeNN_HL to set.
	 */
	public void setPtdCounterCodeNN_HL(String ptdCounterCodeNN_HL) {
		this.ptdCounterCodeNN_HL = ptdCounterCodeNN_HL;
	}
	/**
	 * @return Returns the ptdCounterCodeNN_LL.
	 */
	public String getPtdCounterCodeNN_LL() {
		return ptdCounterCodeNN_LL;
	}
	/**
	 * @param ptdCounterCodeNN_LL The ptdCounterCodeNN_LL to set.
	 */
	public void setPtdCounterCodeNN_LL(String ptdCounterCodeNN_LL) {
		this.ptdCounterCodeNN_LL = ptdCounterCodeNN_LL;
	}
		/**
     * @return Returns the ptdFunctionID.
     */
    public String getPtdFunctionID() {
        return ptdFunctionID;
    }
    /**
     * @param ptdFunctionID The ptdFunctionID to set.
     */
    public void setPtdFunctionID(String ptdFunctionID) {
        this.ptdFunctionID = ptdFunctionID;
    }
    /**
     * @return Returns the ptdFunctionDesc.
     */
    public String getPtdFunctionDesc() {
        return ptdFunctionDesc;
    }
    /**
     * @param ptdFunctionDesc The ptdFunctionDesc to set.
     */
    public void setPtdFunctionDesc(String ptdFunctionDesc) {
        this.ptdFunctionDesc = ptdFunctionDesc;
    }
	/**
	 * Equality uses only the time division id, so two objects for different functions under the
	 * same division compare equal.
	 */
	public boolean equals(Object obj) {

		if (!(obj instanceof ProductTimeDivisionData)) {
			return false;
		}

		ProductTimeDivisionData ptd = (ProductTimeDivisionData) obj;

		// A null id here throws NullPointerException.
		return getPtdTimeDivisionId().equals(ptd.getPtdTimeDivisionId());
	}

	public int hashCode() {

		// Hashes the id string, matching equals; the default "" and non-numeric ids hash normally.
		return getPtdTimeDivisionId().hashCode();

	}
}
