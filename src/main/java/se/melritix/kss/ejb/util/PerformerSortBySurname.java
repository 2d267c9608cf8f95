/*
 * Orders performers by surname, ignoring case.
 */
package se.melritix.kss.ejb.util;

import com.norlelor.wms.core.util.StringUtil;

import java.util.Comparator;

import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public class PerformerSortBySurname implements Comparator<CompositePerformerVO>{
	@Override
	public int compare(CompositePerformerVO p1, CompositePerformerVO p2) {
		// Blank surnames are equal to each other and sort after non-blank surnames.
		boolean blank1 = StringUtil.isBlank(p1.getLastName());
		boolean blank2 = StringUtil.isBlank(p2.getLastName());
		if ( blank1 || blank2 ) {
			// Example: p1 blank and p2 "Berg" gives 1, so p1 sorts after p2.
			return blank1 == blank2 ? 0 : (blank1 ? 1 : -1);
		} else {
			// "berg" and "Berg" compare as equal here.
			return p1.getLastName().compareToIgnoreCase(p2.getLastName());
		}
	}
}
