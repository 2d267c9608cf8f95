package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Overrides the timestamp order used by CheckIfTimestampsSetInRightOrderAndSetTimestampFunction so that
 * timestamp 754 (MOV:FNL) is not required when a move-in case exists on the same date as the case.
 */
public class CheckTSOrderOnMoveInFunction extends CheckIfTimestampsSetInRightOrderAndSetTimestampFunction {

	@Override
	protected String getTimestampOrder(BaseCaseData caseData)
			throws ApplicationException {
		// The parameter is a comma-separated list of timestamp ids; it is returned unchanged
		// unless a matching move-in case is found.
		String timestampOrder = getParameter("TIMESTAMPS_SEQUENCE");
		if (isMoveInOnSameDateAsCase(caseData)) {
			/* if the move-in is on the same date we need to remove 754 (MOV: FNL) from the list of timestamps */
			timestampOrder = removeTimestampId(timestampOrder, "754");
		}
		return timestampOrder;
	}

	/**
	 * Checks whether a case of type 182, not in status 4, exists for the same installation
	 * and the same case date.
	 */
	private boolean isMoveInOnSameDateAsCase(BaseCaseData caseData) throws ApplicationException {
		// Finds non-closed type 182 cases on the same installation and case date; any hit counts
		// as a move-in on the same date.
		BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		filter.setInstallationId(caseData.getInstallationId());
		filter.setCaseDateTime(caseData.getCaseDateTime());
		filter.setCaseTypeId(String.valueOf(182));
		filter.setCaseStatusNotIn("4");
		Collection caseList = getCaseService().searchCase(filter);

		return !caseList.isEmpty();
	}

	private String removeTimestampId(String timestampOrder, String timestampIdToRemove) {
		// Tokens are compared exactly, so "754" surrounded by spaces in the parameter would not be
		// removed; a null order would throw here.
		StringTokenizer stringTokenizer = new StringTokenizer(timestampOrder, ",");
		
		List<String> timestampIds = new ArrayList<String>();
		while(stringTokenizer.hasMoreElements()) {
			String token = stringTokenizer.nextToken();
			// Every occurrence of the id is dropped, not only the first, and the remaining ids
			// keep their order.
			if (!timestampIdToRemove.equals(token)) {
				timestampIds.add(token);
			}
		}
		return buildCommaSeparatedString(timestampIds);
	}

	/**
	 * Joins ids with commas and no spaces, e.g. ["750","755"] gives "750,755"; an empty list gives
	 * "".
	 */
	private String buildCommaSeparatedString(List<String> timestampids) {
		if (timestampids.isEmpty()) {
			return "";
		}
		if (timestampids.size() == 1) {
			return timestampids.get(0);
		}
		StringBuilder stringBuilder = new StringBuilder();
		boolean isFirst = true;
		for (String timestampId : timestampids) {
			if (isFirst) {
				stringBuilder.append(timestampId);
				isFirst = false;
			} else {
				stringBuilder.append(",");
				stringBuilder.append(timestampId);
			}
		}
		return stringBuilder.toString();
	}
}
