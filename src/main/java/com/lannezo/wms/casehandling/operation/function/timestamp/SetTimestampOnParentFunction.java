/*
 * Copies the date and signature of the initiating timestamp onto timestamps of the listed types on
 * a related case. The related case is either the case that created this one or the main case,
 * depending on the CASE_RELATION parameter. process reads every parameter once, loads that case
 * with getCaseDataAll, and can stop early if a required timestamp is missing on it. It then saves
 * each listed type through setTimestamp, and may add a fixed comment afterwards through
 * updateTimestamp. The related case is loaded before the try block, so a failure while loading it
 * propagates even when IGNORE_ERRORS is true.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.StringTokenizer;

/**
 * Sätter en timestamp på huvudärendet, eller på ärendet som skapade det.
 * 
 */
public class SetTimestampOnParentFunction 
	extends WMSBaseCaseFunction
	implements CaseFunction{

	/**
	 * Values for CASE_RELATION. Only CREATED_BY is compared, so any other value, including a blank
	 * or missing one, selects the main case.
	 */
	protected static final String RELATION_CREATED_BY = "CREATED_BY";
	protected static final String RELATION_MAIN_CASE = "MAIN";

	/**
	 * Names of the configuration parameters read through getParameter.
	 */
	protected static final String PARAM_CASE_RELATION = "CASE_RELATION";
	protected static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
	protected static final String PARAM_TIMESTAMP_COMMENT = "TIMESTAMP_COMMENT";
	protected static final String PARAM_MANDATORY_TS_ON_MAIN = "MANDATORY_TS_ON_MAIN";
	protected static final String PARAM_MANDATORY_TS_COMMENT = "MANDATORY_TS_COMMENT";
	protected static final String PARAM_COPY_COMMENT = "COPY_COMMENT";
	protected static final String PARAM_IGNORE_ERRORS = "IGNORE_ERRORS";
	protected static final String PARAM_PERFORMER_UNIT_ID = "PERFORMER_UNIT_ID";
	protected static final String PARAM_COPY_COMMENT_ID = "COPY_COMMENT_ID";

	public SetTimestampOnParentFunction() {
		super();
	}

	public SetTimestampOnParentFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(
			BaseCaseData caseData,
			TimestampData initiatedByTimestamp)
			throws ApplicationException {

		BaseCaseData parentCaseData;

		String timestampIdList = this.getParameter(PARAM_TIMESTAMP_ID);
		String timestampComment = this.getParameter(PARAM_TIMESTAMP_COMMENT);
		String mandatoryTSOnMain = this.getParameter(PARAM_MANDATORY_TS_ON_MAIN);
		String mandatoryTSComment = this.getParameter(PARAM_MANDATORY_TS_COMMENT);
		String copyComment = this.getParameter(PARAM_COPY_COMMENT);
		String copyCommentId = this.getParameter(PARAM_COPY_COMMENT_ID);
		// Only the text "true", in any letter case, enables ignoring errors. A missing value or
		// any other value lets ApplicationExceptions propagate.
		boolean ignoreErrors = "true".equalsIgnoreCase(this.getParameter(PARAM_IGNORE_ERRORS));
		String performerUnitId = this.getParameter(PARAM_PERFORMER_UNIT_ID);

		if(!StringUtil.isBlank(this.getParameter(PARAM_CASE_RELATION)) 
				&& RELATION_CREATED_BY.equals(this.getParameter(PARAM_CASE_RELATION))) {
			parentCaseData = this.getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
		}
		else {
			parentCaseData = this.getCaseDataAll(caseData.getMainCaseId(), caseData);
		}
		

		try {
			// Kontrollera att timestamptyperna är angivna
			if (null == timestampIdList || "".equals(timestampIdList)){
				throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i SetTimestampOnParentFunction");	
			}
			
			// OM en timestamp av en viss typ finns sedan tidigare
			if (mandatoryTSOnMain != null && !mandatoryTSOnMain.equals("")){
				
				// OM den timestampen inte är sätt, sätt inte nya
				if (parentCaseData.getLatestTimestamp(mandatoryTSOnMain ) == null || 
						parentCaseData.getLatestTimestamp(mandatoryTSOnMain ).getTimestampDate() == null){
					return;
				}
				// annars om kommentaren inte stämmer överens
				else if (mandatoryTSComment != null && !mandatoryTSComment.equals("")){
					if (!mandatoryTSComment.equals(parentCaseData.getLatestTimestamp(mandatoryTSOnMain ).getComment())){
						return;
					}
				}
			}
			
			
			// Types are separated by '#'. For example, "A#B" yields A and then B, and
			// StringTokenizer skips empty tokens, so "A##B" also yields only those two.
			StringTokenizer st = new StringTokenizer(timestampIdList, "#");
			// FÖR alla tokens
			while (st.hasMoreElements()){
				String timestampId = (String)st.nextElement();
				
				// Only the latest existing timestamp of each type is updated. A type the related
				// case does not have is skipped and no timestamp is created for it.
				BaseTimestampData ts = (BaseTimestampData)parentCaseData.getTimestampList().getLatestTimestampOfType(timestampId);
				if(ts == null) {
					continue;
				}
				ts.setTimestampDate(initiatedByTimestamp.getTimestampDate());
				ts.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
				// COPY_COMMENT and COPY_COMMENT_ID are compared case-sensitively, unlike
				// IGNORE_ERRORS.
				if("true".equals(copyComment)){
					ts.setComment(initiatedByTimestamp.getComment());
				}
				if(copyCommentId != null && copyCommentId.equals("true")){
					// Copying the comment id requires the initiating timestamp to be a
					// BaseTimestampData for this cast.
					ts.setCommentId( ((BaseTimestampData) initiatedByTimestamp).getCommentId() );
				}
				if (!StringUtil.isBlank(performerUnitId)){
					ts.setPerformerUnitId(performerUnitId);
				}

				getCaseService().setTimestamp(parentCaseData, ts);

				// och sätt kommentaren
				BaseTimestampData tsData = (BaseTimestampData) parentCaseData.getTimestampList().getLatestTimestampOfType(timestampId);
				if (timestampComment != null && !timestampComment.equals("")){
					tsData.setComment(timestampComment);
					getCaseService().updateTimestamp(parentCaseData, tsData);
				}
			}

			

		
		}
		catch(ApplicationException ae) {
			// When errors are ignored, the first failure still ends the loop, so the remaining
			// types in the list are not processed.
			if(!ignoreErrors) {
				throw ae;
			}
		}
		
	}

}
