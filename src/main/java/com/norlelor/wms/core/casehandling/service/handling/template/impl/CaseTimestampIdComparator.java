/*
 * Orders timestamp connection composites by the integer value of their timestamp id, so "2"
 * precedes "11"; a non-numeric id throws NumberFormatException from Integer.parseInt.
 */
package com.norlelor.wms.core.casehandling.service.handling.template.impl;

import com.lannezo.wms.casehandling.data.casebuilder.CaseTimestampConnectionComposite;

import java.util.Comparator;

public class CaseTimestampIdComparator implements Comparator<CaseTimestampConnectionComposite> {
	public int compare(CaseTimestampConnectionComposite o1, CaseTimestampConnectionComposite o2) {
		int id1 = Integer.parseInt(o1.getCtcData().getTimestampId());
		int id2 = Integer.parseInt(o2.getCtcData().getTimestampId());
		return id1 - id2;
	}
}
