package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Map;

/**
 * This CaseFunction does setTimestamp based on value of CaseMiscInfo data from BaseCaseData >> getCaseMiscInfoMap().get(TYPE).
 * If CaseMiscInfo value is VALUE from process parameters, then sets TIMESTAMP_ID_TRUE, else sets TIMESTAMP_ID_FALSE.
 * If PARENT is given, the CaseMiscInfo is read from the main case.
 */
public class SetTimestampIfCaseMiscInfoFunction extends WMSBaseCaseFunction {

	private static final String PARAM_MISC_INFO_TYPE = "TYPE";
	private static final String PARAM_MISC_INFO_VALUE = "VALUE";
	private static final String PARAM_TIMESTAMP_ID_TO_SET_TRUE = "TIMESTAMP_ID_TRUE";
	private static final String PARAM_TIMESTAMP_ID_TO_SET_FALSE = "TIMESTAMP_ID_FALSE";
	private static final String PARAM_FROM_PARENT = "PARENT";
	private static final String PARAM_TIMESTAMP_SIGNATURE = "TIMESTAMP_SIGNATURE";
	private static final String PARAM_TIMESTAMP_COMMENT_TRUE = "TIMESTAMP_COMMENT_TRUE";
	private static final String PARAM_TIMESTAMP_COMMENT_FALSE = "TIMESTAMP_COMMENT_FALSE";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String type = getParameter(PARAM_MISC_INFO_TYPE);
		String value = getParameter(PARAM_MISC_INFO_VALUE);
		String tsToSetTrue = getParameter(PARAM_TIMESTAMP_ID_TO_SET_TRUE);
		String tsToSetFalse = getParameter(PARAM_TIMESTAMP_ID_TO_SET_FALSE);
		String fromParent = getParameter(PARAM_FROM_PARENT);
        String signature = getParameter(PARAM_TIMESTAMP_SIGNATURE);
        String commentTrue = getParameter(PARAM_TIMESTAMP_COMMENT_TRUE);
        String commentFalse = getParameter(PARAM_TIMESTAMP_COMMENT_FALSE);
		boolean trueTimestampCanBeSet = false;

		BaseCaseData caseDataFortCaseMiscInfo;
		// Any non-blank PARENT value switches to the main case; the content of the value is not
		// checked.
		if (!StringUtil.isBlank(fromParent)) {
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			// setGetNone is applied to the main case lookup; the misc info map is then read from
			// that result, and may be null.
			caseDataFortCaseMiscInfo = (BaseCaseData)getCaseService().getCaseData(caseData.getMainCaseId(), filter);
		} else {
			caseDataFortCaseMiscInfo = caseData;
		}

		// Without both TYPE and VALUE, neither timestamp is set, not even the false one.
		if (!StringUtil.isBlank(type) && !StringUtil.isBlank(value)) {

			if (!StringUtil.isBlank(tsToSetTrue)) {
				Map<String, CaseMiscInfoData> map = caseDataFortCaseMiscInfo.getCaseMiscInfoMap();
				if (map != null) {
					CaseMiscInfoData miscInfoData = map.get(type);
					// Exact, case-sensitive comparison with VALUE.
					if (miscInfoData != null && miscInfoData.getValue() != null &&
						miscInfoData.getValue().equals(value)) {
						trueTimestampCanBeSet = true;
						setTimestamp(caseData, tsToSetTrue, signature, commentTrue);
					}
				}
			}

			// The false timestamp is also set when TIMESTAMP_ID_TRUE is blank or the misc info map
			// is missing. A match whose true timestamp is absent from the case still blocks it.
			if (!StringUtil.isBlank(tsToSetFalse) && !trueTimestampCanBeSet) {
				setTimestamp(caseData, tsToSetFalse, signature, commentFalse);
			}
		}
	}

	/**
	 * Set timestamp, and signature and comment if they exist in params
	 *
	 * @param caseData
	 * @param String timestamp - parameter value for timestamp id
	 * @param String signature - parameter value for signature (optional parameter)
	 * @param String comment - text key for the timestamp comment (optional parameter)
	 * @throws ApplicationException
	 */
	private void setTimestamp(BaseCaseData caseData, String timestamp, String signature, String comment) throws ApplicationException{
		// The timestamp is modified and saved on the current case, even when the misc info came
		// from the parent. The signature and the comment text lookup happen only if given.
		TimestampData timestampData = caseData.getLatestTimestamp(timestamp);
		if (timestampData != null) {
			if (!StringUtil.isBlank(signature)) {
				timestampData.setTimestampSignature(signature);
			}
            if (!StringUtil.isBlank(comment)) {
                timestampData.setComment(Lang.getText(comment));
            }
            getCaseService().setTimestamp(caseData, timestampData);
		}
	}

}
