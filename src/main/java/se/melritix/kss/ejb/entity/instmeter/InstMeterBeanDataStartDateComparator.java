/*
 * Orders InstMeterBeanData objects by start date. Both start-date strings are parsed with KSSUtil
 * and the resulting Dates are compared. Parse failures and objects of other types compare as equal
 * (0).
 */
package se.melritix.kss.ejb.entity.instmeter;

import java.util.Comparator;
import java.util.Date;

import se.melritix.kss.util.KSSUtil;

public class InstMeterBeanDataStartDateComparator implements Comparator {

	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {
		if(o1 instanceof InstMeterBeanData && o2 instanceof InstMeterBeanData) {
			InstMeterBeanData one = (InstMeterBeanData) o1;
			InstMeterBeanData two = (InstMeterBeanData) o2;
			try {
				Date oneDate = KSSUtil.formatStringToDate(one.getImStartDate());
				Date twoDate = KSSUtil.formatStringToDate(two.getImStartDate());
				// Negative when the first start date is earlier, zero when equal, positive when
				// later.
				return oneDate.compareTo(twoDate);
			}
			catch(Exception e) {
				new ClassCastException(e.getMessage());
				return 0;
			}
		}
		else {
			// Mixed or foreign types are not rejected. They simply sort as equal.
			return 0;
		}
	}

}
