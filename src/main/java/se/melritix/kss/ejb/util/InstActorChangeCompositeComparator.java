/*
 * Orders InstActorChangeComposite objects first by change type, then by start date parsed with the
 * pattern yyyy-MM-dd.
 */
package se.melritix.kss.ejb.util;

import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.util.Comparator;
import java.util.Date;

import se.melritix.kss.ejb.data.InstActorChangeComposite;

public class InstActorChangeCompositeComparator implements
		Comparator<InstActorChangeComposite> {

	public int compare(InstActorChangeComposite o1,
			InstActorChangeComposite o2) {

		int compare = o1.getChangeType().compareTo(o2.getChangeType());
		if (compare == 0) {
			// The original data's start date is used unless it is blank; then the changed data's
			// start date is used, so an entry with no original start date is still ordered by a
			// date.
			Date date1 = XDINUtil.formatStringToDateByPattern(StringUtil
					.isBlank(o1.getOriginalData().getIaStartDate()) ? o1
					.getChangedData().getIaStartDate() : o1.getOriginalData()
					.getIaStartDate(), "yyyy-MM-dd");
			Date date2 = XDINUtil.formatStringToDateByPattern(StringUtil
					.isBlank(o2.getOriginalData().getIaStartDate()) ? o2
					.getChangedData().getIaStartDate() : o2.getOriginalData()
					.getIaStartDate(), "yyyy-MM-dd");
			// Equal change type and equal start date give 0.
			compare = date1.compareTo(date2);			
		}
		return compare;
	}

}
