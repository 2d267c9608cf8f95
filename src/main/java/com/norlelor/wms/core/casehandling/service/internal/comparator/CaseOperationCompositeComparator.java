/*
 * Sorts CaseOperationComposite objects in ascending order of the integer value of their function
 * base's execution order string.
 */
package com.norlelor.wms.core.casehandling.service.internal.comparator;

import com.norlelor.wms.core.model.casehandling.config.CaseOperationComposite;

import java.util.Comparator;

public class CaseOperationCompositeComparator implements Comparator<CaseOperationComposite> {
	
	public int compare(CaseOperationComposite o1, CaseOperationComposite o2)
	{
		// Example: orders "10" and "9" compare as 10 - 9 = 1, so numeric order puts "9" first; a
		// non-numeric value throws NumberFormatException.
		int order1 = Integer.parseInt(o1.getFunctionBase().getExecutionOrder());
		int order2 = Integer.parseInt(o2.getFunctionBase().getExecutionOrder());
		return order1-order2;//smaller order, comes first
	}

}
