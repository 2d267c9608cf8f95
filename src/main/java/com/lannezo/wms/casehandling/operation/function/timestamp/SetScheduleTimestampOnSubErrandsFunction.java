/*
 * Sets, for each sub case of a dismantle main case, the schedule date of its latest "482"
 * timestamp to the main case's preferred dismantle date. Sub cases are loaded with only their
 * timestamps and installation info, filtered on the installation's AMM status, and each matching
 * timestamp either gets a newly created, scheduled timestamp or is cleared.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * This function set schedule date on subcases meter reading timestamps, the
 * date set is the preferred dismantle date on the main case.
 * 
 * Parameters: NONE
 */
public class SetScheduleTimestampOnSubErrandsFunction extends
		WMSBaseCaseFunction implements CaseFunction {

	public SetScheduleTimestampOnSubErrandsFunction() {
		// Default constructor
	}

	public SetScheduleTimestampOnSubErrandsFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		// The function must run on a dismantle main case; any other case type fails on this cast
		// before anything is changed.
		DismantleMainCase mainCase = (DismantleMainCase) caseData;

		// Loading is cut down to the timestamp list and installation info, the only data the loop
		// reads from each sub case.
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetTimestampList(true);
		filter.setGetInstallationInfo(true);

		Collection subcases = this.getCaseService().getSubCases(
				mainCase.getCaseId(), filter);

		Iterator it = subcases.iterator();
		BaseCaseData subCase;
		while (it.hasNext()) {
			subCase = (BaseCaseData) it.next();
			// The AMM status is read from the installation info, so a sub case without it cannot
			// be judged and is skipped.
			if (subCase.getInstallationInfo() == null) {
				continue;
			}

			String ammStatusSubCase = subCase.getInstallationInfo()
					.getIAmmStatus();

			// Only subcases whose installation AMM status is 7, 9 or 10 are handled. A null status
			// is skipped.
			if (!String.valueOf("7").equals(ammStatusSubCase)
					&& !String.valueOf("9").equals(ammStatusSubCase)
					&& !String.valueOf("10").equals(ammStatusSubCase)) {
				continue;
			}

			BaseTimestampData meterReadingTS = (BaseTimestampData) subCase
					.getLatestTimestamp("482");

			if (null != meterReadingTS) {

				// A missing schedule date or an empty signature leads to a new scheduled
				// timestamp; any other state clears the existing one.
				if (null == meterReadingTS.getScheduleDate()
						|| (("").equals(meterReadingTS.getScheduleDate()) && null == meterReadingTS
								.getTimestampDate())
						|| (("").equals(meterReadingTS.getTimestampDate()) && null == meterReadingTS
								.getTimestampSignature())
						|| ("").equals(meterReadingTS.getTimestampSignature())) {

					// The preferred dismantle date is parsed as a plain yyyy-MM-dd date, so only
					// the day, with no time of day, is carried over.
					Date testdate = XDINUtil.formatStringToDateByPattern(
							mainCase.getPreferredDismantleDate(),
							"yyyy-MM-dd");
					// The reference is replaced, so the schedule date and the update go to the
					// newly created timestamp, not the old one.
					meterReadingTS = (BaseTimestampData) this.caseServiceHandler
							._createNewTimestamp(subCase, meterReadingTS);

					meterReadingTS.setScheduleDate(testdate);
					this.getCaseService().updateTimestamp(subCase,
							meterReadingTS);
				} else {

					this.caseServiceHandler._clearTimestamp(subCase,
							meterReadingTS);
				}
			}
		}
	}
}
