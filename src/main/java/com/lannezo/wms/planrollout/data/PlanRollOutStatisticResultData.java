/*
 * Pairs a collection of work orders with a material-code count kept as text; both are stored and
 * returned unchanged.
 */
package com.lannezo.wms.planrollout.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Collection;

public class PlanRollOutStatisticResultData extends KSSSerializer implements Serializable {

    /**
     * Starts as null, unlike noOfMaterialCode, so iterating getWorkOrderList() before it is set
     * throws NullPointerException.
     */
    private Collection workOrderList = null;
    private String noOfMaterialCode = "";
    
	public Collection getWorkOrderList() {
		return workOrderList;
	}
	public void setWorkOrderList(Collection workOrderList) {
		this.workOrderList = workOrderList;
	}
	public String getNoOfMaterialCode() {
		return noOfMaterialCode;
	}
	public void setNoOfMaterialCode(String noOfMaterialCode) {
		this.noOfMaterialCode = noOfMaterialCode;
	}
}
