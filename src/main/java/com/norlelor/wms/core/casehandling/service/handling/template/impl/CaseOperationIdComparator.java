/*
 * Orders case event operations by their operation id read as an integer, so "9" sorts before "10";
 * an id that does not parse throws NumberFormatException.
 */
package com.norlelor.wms.core.casehandling.service.handling.template.impl;

import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;

import java.util.Comparator;

public class CaseOperationIdComparator implements Comparator<CaseEventOperationData> {

	public int compare(CaseEventOperationData o1, CaseEventOperationData o2) {
		int id1 = Integer.parseInt(o1.getCaseOperationId());
		int id2 = Integer.parseInt(o2.getCaseOperationId());
		return id1 - id2;
	}
}
