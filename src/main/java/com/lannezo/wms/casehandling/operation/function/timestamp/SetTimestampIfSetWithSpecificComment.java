/*
 * When a timestamp fires, sets one of two configured timestamps depending on whether the firing
 * timestamp's comment id is in a configured list. process reads and checks the parameters and
 * picks the target case: this case, or the case it was created by. isSpecificCaseType filters that
 * target by case type, and isSpecificCommentSet then chooses the TIMESTAMP_ID or
 * TIMESTAMP_ID_FALSE branch. setTimestamp fills the chosen timestamp only if it is still unset. It
 * copies the firing timestamp's date and signature, and optionally its comment and comment id,
 * then saves through the case service.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

public class SetTimestampIfSetWithSpecificComment extends WMSBaseCaseFunction implements CaseFunction {
	/**
	 * Parameter names read through getParameter; the boolean ones below count as true only for the
	 * text "true" in any letter case, so a missing or misspelled value gives false.
	 */
	private static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
	private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	private static final String PARAM_COMMENT_IDS = "COMMENT_IDS";
	private static final String PARAM_EMPTY_COMMENT = "EMPTY_COMMENT";
	private static final String PARAM_ON_MAIN_CASE = "ON_MAIN_CASE";
	private static final String PARAM_CASE_TYPES = "CASE_TYPES";
	private static final String PARAM_COPY_COMMENT = "COPY_COMMENT";
	private static final String PARAM_COPY_COMMENT_ID = "COPY_COMMENT_ID";
	
	public SetTimestampIfSetWithSpecificComment() {}
	
	public SetTimestampIfSetWithSpecificComment(CaseServiceHandler caseServiceHandler,
	                                            CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
	                    TimestampData initiatedByTimestamp) throws ApplicationException {
		String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID);
		String timestampIdFalse =getParameter(PARAM_TIMESTAMP_ID_FALSE);
		String commentIds = getParameter(PARAM_COMMENT_IDS);
		String caseTypes = getParameter(PARAM_CASE_TYPES);
		boolean allowEmptyComment = "true".equalsIgnoreCase(getParameter(PARAM_EMPTY_COMMENT));
		boolean setOnMainCase = "true".equalsIgnoreCase(getParameter(PARAM_ON_MAIN_CASE));
		boolean copyComment = "true".equalsIgnoreCase(getParameter(PARAM_COPY_COMMENT));
		boolean copyCommentId = "true".equalsIgnoreCase(getParameter(PARAM_COPY_COMMENT_ID));
		// At least one branch id must be configured; a blank one makes its branch do nothing,
		// because setTimestamp skips blank ids.
		if (StringUtil.isBlank(timestampIdTrue) && StringUtil.isBlank(timestampIdFalse)) {
			String msg = "Function SetTimestampIfSetWithSpecificComment on case type [{0}], timestamp [{1}] is misconfigured. " +
			        "Parameter PARAM_TIMESTAMP_ID or PARAM_TIMESTAMP_ID_FALSE is missing";
			throw new LogicException(msg, caseData.getCaseTypeId(), initiatedByTimestamp.getTimestampId());
		}
		// Without a comment id list, only the empty-comment rule can lead to the true branch, so
		// that rule must be switched on.
		if (StringUtil.isBlank(commentIds) && !allowEmptyComment) {
			String msg = "Function SetTimestampIfSetWithSpecificComment on case type [{0}], timestamp [{1}] is misconfigured." +
			        " Parameter PARAM_COMMENT_IDS is missing and PARAM_EMPTY_COMMENT is missing or false";
			throw new LogicException(msg, caseData.getCaseTypeId(), initiatedByTimestamp.getTimestampId());
		}
		BaseCaseData targetCaseData;
		// The created-by case is loaded with a filter set to get none but the timestamp list,
		// which is all that the lookups and the save below read from it.
		if (setOnMainCase) {
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			targetCaseData = (BaseCaseData) getCaseService().getCaseData(caseData.getCreatedByCaseId(), filter);
		} else {
			targetCaseData = caseData;
		}
		// A null target, or a case type outside CASE_TYPES, ends the function without any change
		// or error.
		if (targetCaseData != null && isSpecificCaseType(caseTypes, targetCaseData)) {
			if (isSpecificCommentSet(commentIds, initiatedByTimestamp, allowEmptyComment)) {
				setTimestamp(targetCaseData, initiatedByTimestamp, timestampIdTrue, copyComment, copyCommentId);
			} else {
				setTimestamp(targetCaseData, initiatedByTimestamp, timestampIdFalse, copyComment, copyCommentId);
			}
		}
	}

	/**
	 * A blank list matches every case type. Otherwise entries are split on commas and compared
	 * exactly, without trimming: "A, B" does not match type "B" because of the space.
	 */
	private boolean isSpecificCaseType(String caseTypes, BaseCaseData targetCaseData) {
		String[] caseTypesArray = null;
		if (!StringUtil.isBlank(caseTypes)) {
			caseTypesArray = caseTypes.split(",");
		}
		if (caseTypesArray != null) {
			for (int i = 0; i < caseTypesArray.length; i++) {
				if (caseTypesArray[i].equals(targetCaseData.getCaseTypeId())) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The cast requires the firing timestamp to be a BaseTimestampData. With a blank comment id on
	 * it, the result is allowEmptyComment alone. Otherwise the comment id must equal one list
	 * entry exactly: list "C1,C2" with comment "C2" gives true, and "c2" gives false.
	 */
	private boolean isSpecificCommentSet(String commentIds, TimestampData initiatedByTimestamp, boolean allowEmptyComment) {
		BaseTimestampData timestampData = (BaseTimestampData) initiatedByTimestamp;
		if (StringUtil.isBlank(timestampData.getCommentId())) {
			if (allowEmptyComment) {
				return true;
			} else {
				return false;
			}
		}
		// A comment id is present but no list is configured, so nothing can match.
		if (StringUtil.isBlank(commentIds)) {
			return false;
		}
		String[] commentIdsArray = commentIds.split(",");
		for (String commentId : commentIdsArray) {
			if (commentId.equals(timestampData.getCommentId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A blank id means the branch is not configured and nothing happens. A configured id missing
	 * from the case is a LogicException. An already set timestamp is left as it is, so an earlier
	 * value is never overwritten.
	 */
	private void setTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp, String timestampId,
	        boolean copyComment, boolean copyCommentId) throws ApplicationException {
		if (!StringUtil.isBlank(timestampId)) {
			TimestampData timestampToSet = caseData.getLatestTimestamp(timestampId);
			if (timestampToSet == null) {
				String msg = "Function SetTimestampIfSetWithSpecificComment on case type [{0}], timestamp [{1}] is misconfigured." +
				        " Timestamp [{2}] does not exist on case!";
				throw new LogicException(msg, caseData.getCaseTypeId(), initiatedByTimestamp.getTimestampId(), timestampId);
			}
			if (!CaseUtil.isTimestampSet(timestampToSet)) {
				timestampToSet.setTimestampDate(initiatedByTimestamp.getTimestampDate());
				timestampToSet.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
				// Only non-blank values are copied, so an existing comment or comment id on the
				// target is never cleared.
				if (copyComment && !StringUtil.isBlank(initiatedByTimestamp.getComment())) {
					timestampToSet.setComment(initiatedByTimestamp.getComment());
				}
				if (copyCommentId && !StringUtil.isBlank(((BaseTimestampData) initiatedByTimestamp).getCommentId())) {
					((BaseTimestampData) timestampToSet).setCommentId(((BaseTimestampData) initiatedByTimestamp).getCommentId());
				}
				getCaseService().setTimestamp(caseData, timestampToSet);
			}
		}
	}
}
