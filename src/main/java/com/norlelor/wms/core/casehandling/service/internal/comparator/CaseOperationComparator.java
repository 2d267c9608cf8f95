/*
 * Sorts CaseOperation objects in ascending run order and breaks ties by sub-run order; both values
 * are read from their CaseOperationInfo.
 */
package com.norlelor.wms.core.casehandling.service.internal.comparator;

import com.lannezo.casehandling.operation.CaseOperation;

import java.util.Comparator;

public class CaseOperationComparator implements Comparator<CaseOperation> {
	
	public int compare(CaseOperation o1, CaseOperation o2)
	{
		// operation with smaller runOrder comes first
		int order1 = o1.getCaseOperationInfo().getRunOrder();
		int order2 = o2.getCaseOperationInfo().getRunOrder();
		// Example: run orders 2 and 2 tie, so sub-run orders 1 and 3 decide; the result is -2,
		// which places o1 first, and equal sub-run orders give 0.
		if ( order1 == order2 ) {
		    order1 = o1.getCaseOperationInfo().getSubRunOrder();
		    order2 = o2.getCaseOperationInfo().getSubRunOrder();
		    return order1 - order2;
		}
		return order1-order2;
	}
}
