package se.melritix.kss.ejb.util;

import com.norlelor.wms.core.util.StringUtil;

import java.util.Comparator;

import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public class PerformerSortBySurname implements Comparator<CompositePerformerVO>{
	@Override
	public int compare(CompositePerformerVO p1, CompositePerformerVO p2) {
		// Treats a blank surname as equal to anything, so this ordering is not transitive when
		// blanks are present.
		if ( StringUtil.isBlank(p1.getLastName()) || StringUtil.isBlank(p2.getLastName()) ) {
			return 0;
		} else {
			return p1.getLastName().compareToIgnoreCase(p2.getLastName());
		}
	}
}
