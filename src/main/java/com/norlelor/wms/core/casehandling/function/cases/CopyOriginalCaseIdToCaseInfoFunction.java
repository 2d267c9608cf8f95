/*
 * Appends the processed case's original case id to its case info text, optionally wrapped by the
 * PREFIX and SUFFIX parameters, and writes the result straight to the case_info column. Nothing
 * happens when the original case id is blank. The PREFIX text also acts as a marker, so the id is
 * not added twice.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CopyOriginalCaseIdToCaseInfoFunction extends WMSBaseCaseFunction {

	protected static final String PARAM_TEXT_PREFIX = "PREFIX";
	protected static final String PARAM_TEXT_SUFFIX = "SUFFIX";
	protected static final String PARAM_REPLACE = "REPLACE";

	protected static final String TRUE_VALUE = "true";

    public CopyOriginalCaseIdToCaseInfoFunction() {
        super();
    }

    public CopyOriginalCaseIdToCaseInfoFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String prefix = getParameter(PARAM_TEXT_PREFIX);
		String suffix = getParameter(PARAM_TEXT_SUFFIX);
		// Only the exact lowercase string "true" turns REPLACE on; any other value, including
		// null, leaves it off.
		boolean replace = TRUE_VALUE.equals(getParameter(PARAM_REPLACE));

		String originalCaseId = caseData.getOriginalCaseId();

		if (!StringUtil.isBlank(originalCaseId)) {

			String infoToUpdate = caseData.getCaseInfo();

			// Any case info that already contains the prefix counts as a finished copy, even when
			// REPLACE is set.
			if (prefix != null && infoToUpdate != null && infoToUpdate.contains(prefix)) {
				// allready copied OriginalCaseId
				return;
			}

			// Example: info "Order 12", PREFIX "Orig", id "A7" and no SUFFIX build " / Orig A7",
			// so the result is "Order 12 / Orig A7".
			StringBuilder sb = new StringBuilder();
			if (!StringUtil.isBlank(infoToUpdate)) {
				sb.append(" / ");
			}
			if (!StringUtil.isBlank(prefix)) {
				sb.append(prefix);
				sb.append(" ");
			}
			sb.append(originalCaseId);
			if (!StringUtil.isBlank(suffix)) {
				sb.append(" ");
				sb.append(suffix);
			}

			if (replace || StringUtil.isBlank(infoToUpdate)) {
				infoToUpdate = sb.toString();
			}
			else {
				infoToUpdate += sb.toString();
			}

			// Text longer than 300 characters is cut to 296 characters plus "...", which gives 299
			// in total.
			if (infoToUpdate.length() > 300) {
				infoToUpdate = infoToUpdate.substring(0, 296) + "...";
			}

			// The passed object is updated as well as the column, so both hold the same text.
			caseData.setCaseInfo(infoToUpdate);

			getCaseService().updateCaseFieldInDB(caseData.getCaseId(), "case_info", infoToUpdate);
		}
	}
}
