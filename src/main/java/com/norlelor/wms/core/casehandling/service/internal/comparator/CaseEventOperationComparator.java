/*
 * Sorts CaseEventOperationData in ascending execution order; the order is held as a string and
 * parsed to an int on each comparison.
 */
package com.norlelor.wms.core.casehandling.service.internal.comparator;

import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;

import java.util.Comparator;

public class CaseEventOperationComparator implements Comparator<CaseEventOperationData> {
	
	public int compare(CaseEventOperationData o1, CaseEventOperationData o2)
	{
		// Integer.parseInt throws NumberFormatException for a null, empty or non-numeric order,
		// which aborts the whole sort.
		int order1 = Integer.parseInt(o1.getExecutionOrder());
		int order2 = Integer.parseInt(o2.getExecutionOrder());
		return order1-order2;//smaller order, comes first
	}

}
