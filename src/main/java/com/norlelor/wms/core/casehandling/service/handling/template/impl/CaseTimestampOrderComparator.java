package com.norlelor.wms.core.casehandling.service.handling.template.impl;

import com.lannezo.wms.casehandling.data.casebuilder.CaseTimestampConnectionComposite;

import java.util.Comparator;

/**
 * Orders timestamp connections by numeric order, putting a template-based entry after a
 * non-template entry on a tie.
 */
public class CaseTimestampOrderComparator implements Comparator<CaseTimestampConnectionComposite> {
	public int compare(CaseTimestampConnectionComposite o1, CaseTimestampConnectionComposite o2) {
		int order1 = Integer.parseInt(o1.getCtcData().getTimestampOrder());
		int order2 = Integer.parseInt(o2.getCtcData().getTimestampOrder());
		// On equal order, an entry having a template sorts after one without; when both have
		// templates they compare as equal.
		if (order1 == order2) {
			if (o1.getCtcData().getTemplateId() != null && o2.getCtcData().getTemplateId() == null) {
				return 1;
			} else if (o1.getCtcData().getTemplateId() == null && o2.getCtcData().getTemplateId() != null) {
				return -1;
			}
		}
		// Also reached on a tie where neither has a template, giving 0.
		return order1 - order2;
	}
}
