/*
 * Copies the comment, and optionally the comment id, from one case's timestamp onto another case's
 * timestamp, then saves the changed destination timestamp. The process method reads its settings
 * from operation parameters and resolves the source and destination cases through getCaseData. It
 * applies an optional destination case-type filter, then picks the two timestamps. It merges the
 * comments and stores the result through the case service. getCaseData turns a relation keyword
 * into a case, or treats an unknown value as a case type id and searches for a matching case.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Function implements copies timestamp comment from source timestamp to destination timestamp.
 * 
 * 
 * 
 */

public class CopyTimestampCommentFunction extends WMSBaseCaseFunction
		implements CaseFunction {

	/**
	 * Relation keywords that getCaseData recognises; any other value is searched as a case type
	 * id.
	 */
	protected static final String RELATION_CREATED_BY = "CREATED_BY";
	protected static final String RELATION_MAIN_CASE = "MAIN";
	protected static final String RELATION_THIS = "THIS";
	protected static final String CASE_TYPE_DELIMITER = ",";
	protected static final String TRUE_VALUE = "true";
	protected static final String PARAM_TIMESTAMP_ID_SRC = "TIMESTAMP_ID_SRC";
	/**
	 * Flags that restrict the source or destination timestamp to those whose parent is the case's
	 * created-on-case timestamp.
	 */
	private static final String GET_FROM_CREATED_ON_CASE_TIMESTAMP = "GET_FROM_CREATED_ON_CASE_TIMESTAMP";
	private static final String SET_TO_CREATED_ON_CASE_TIMESTAMP = "SET_TO_CREATED_ON_CASE_TIMESTAMP";
	protected static final String PARAM_TIMESTAMP_ID_DEST = "TIMESTAMP_ID_DEST";
	protected static final String PARAM_COPY_COMMENT_ID = "COPY_COMMENT_ID";
	protected static final String PARAM_SOURCE_CASE = "SOURCE_CASE";
	protected static final String PARAM_DEST_CASE = "DEST_CASE";
	protected static final String PARAM_GET_FROM_MAIN_CASE = "GET_FROM_MAIN_CASE";
	protected static final String PARAM_ONLY_FOR_DEST_CASE_TYPES = "ONLY_FOR_DEST_CASE_TYPES";
	
	protected static final String PARAM_ACTIVATION_TIMESTAMP = "ACTIVATION_TIMESTAMP";

	
	public CopyTimestampCommentFunction() {
		super();
	}


	/**
	 * Constructor enabling setting the case service handler and operation info.
	 * 
	 * @param cs				the case service handler to be set
	 * @param coInfo			the case operation info to be set
	 */
	public CopyTimestampCommentFunction(CaseServiceHandler cs,
			CaseOperationInfo coInfo) {
		super(cs, coInfo);
	}


	/* (non-Javadoc)
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process(com.lannezo.wms.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		/* Assemble parameters */
		
		String timestampIdSrc = getParameter(PARAM_TIMESTAMP_ID_SRC);
		String timestampIdDest = getParameter(PARAM_TIMESTAMP_ID_DEST);
		String timestampSource = getParameter(PARAM_SOURCE_CASE);
		String timestampDestination = getParameter(PARAM_DEST_CASE);
		// equalsIgnoreCase on a missing parameter yields false, so an absent flag means off.
		boolean copyCommentId = TRUE_VALUE.equalsIgnoreCase(getParameter(PARAM_COPY_COMMENT_ID));
		boolean getFromMainCase = TRUE_VALUE.equalsIgnoreCase(getParameter(PARAM_GET_FROM_MAIN_CASE));
		String destCaseTypeIds = getParameter(PARAM_ONLY_FOR_DEST_CASE_TYPES);
		
		BaseCaseData sourceData;
		BaseCaseData destinationData;
		
		/* Get source data */
		
		if(getFromMainCase) {
			// GET_FROM_MAIN_CASE takes precedence, so SOURCE_CASE is ignored when it is true.
			sourceData = getCaseDataAll(caseData.getMainCaseId(), caseData);
		} else {
			if(StringUtil.isBlank(timestampSource)) {
				sourceData = caseData;
			} else {
				sourceData = getCaseData(caseData, timestampSource);
			}
		}

		/* Get destination data */
		
		if(StringUtil.isBlank(timestampDestination)) {
			destinationData = caseData;
		} else {
			destinationData = getCaseData(caseData, timestampDestination);
		}
		
		
		/* A "#" delimited String array with case type ids for which this function should process */
		if(destCaseTypeIds != null && destinationData != null){
			boolean caseTypeFound = false;
			// The filter list is "#"-separated and compared exactly, so "12#34" lets a destination
			// of type "34" through but not "3".
			String[] caseTypeIds = destCaseTypeIds.split("#"); 
	    	for (String caseTypeId : caseTypeIds) {
	    		if(caseTypeId.equals(destinationData.getCaseTypeId())){
	    			caseTypeFound = true;
	    			break;
	    		}
	    	}
	    	if(!caseTypeFound){
	    		return;
	    	}
		}
		
		// The case type filter above skips a missing destination, so this null check protects
		// both sides and the timestamp lookups below.
		if (sourceData == null || destinationData == null) return;
		
		/* Get timestamps */
		
		TimestampData sourceTimestamp;
		// The destination may be the latest timestamp of its type even if unset, while the source
		// must be the latest set one.
		TimestampData destinationTimestamp = destinationData.getLatestTimestamp(timestampIdDest);
		sourceTimestamp = CaseUtil.getLatestSetTimestampOfType(sourceData, timestampIdSrc);
		
		if(TRUE_VALUE.equalsIgnoreCase(getParameter(GET_FROM_CREATED_ON_CASE_TIMESTAMP))) {
		    String createdOnCaseTimestampId = caseData.getCreatedOnCaseTimestamp();
		    // Replaces the set-only source lookup with the latest timestamp of the type under the
		    // created-on-case parent, whether set or not.
		    sourceTimestamp = sourceData.getTimestampList().getLatestTimestampOfTypeAndParent(timestampIdSrc, createdOnCaseTimestampId);
		}

		if(TRUE_VALUE.equalsIgnoreCase(getParameter(SET_TO_CREATED_ON_CASE_TIMESTAMP))) {
		    String createdOnCaseTimestampId = caseData.getCreatedOnCaseTimestamp();
		    // On the destination side the parent-restricted lookup accepts only set timestamps.
		    destinationTimestamp = destinationData.getTimestampList().getLatestSetTimestampOfTypeAndParent(timestampIdDest, createdOnCaseTimestampId);
		}

		
		if(sourceTimestamp == null || destinationTimestamp == null) return;
		
		/* Copy comment and comment ID if required */
		if (! StringUtil.isBlank(destinationTimestamp.getComment())){
			// The source comment is put in front of the existing one, so "A" onto "B" gives "A,
			// B".
			destinationTimestamp.setComment(sourceTimestamp.getComment() + ", " + destinationTimestamp.getComment());
		}
		else
		{
			destinationTimestamp.setComment(sourceTimestamp.getComment());
		}
		
		// The comment id is copied only when enabled and the source id is non-blank, so an empty
		// source never clears the destination's id.
		if(copyCommentId && ! StringUtil.isBlank(((BaseTimestampData)sourceTimestamp).getCommentId())) {
			((BaseTimestampData)destinationTimestamp).setCommentId(((BaseTimestampData)sourceTimestamp).getCommentId());
		}
		// The update is issued with the initiating case even when the destination timestamp
		// belongs to a related case.
		getCaseService().updateTimestamp(caseData, destinationTimestamp);
	}
	
	
	/**
	 * Help method to determine if source and destination is by relation or real case id.
	 * 
	 * @param theCase			the case from where data should be retrieved
	 * @param relationType		relation of case or case type id
	 * 
	 * @return					The case data object
	 * 
	 * @throws ApplicationException
	 */
	private BaseCaseData getCaseData(BaseCaseData theCase, String relationType) throws ApplicationException {
		
		// Returns null for missing input, which process treats as "nothing to copy".
		if(theCase == null || relationType == null) return null;
		
		if(relationType.equals(RELATION_CREATED_BY)) {
			
			return getCaseDataAll(theCase.getCreatedByCaseId(), theCase);
			
		} else if(relationType.equals(RELATION_MAIN_CASE)) {
			
			return getCaseDataAll(theCase.getMainCaseId(), theCase);
			
		} else if(relationType.equals(RELATION_THIS)) {
		
			return theCase;
			
		} else {

			// Fallback: the relation value is used as a case type id, matching cases in the same
			// installation whose status is not "4".
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchData.setInstallationId(theCase.getInstallationId());
			searchData.setCaseTypeId(relationType);
			searchData.setCaseStatusNotIn("4");
			// Newest-first ordering means the first search hit is the most recent case.
			searchData.setOrderBySQL("case_date DESC, case_id DESC");
			Collection<BaseSearchCaseData> cases = getCaseService().searchCase(searchData);
			
			if (cases == null || cases.isEmpty()) {
				return null;
			}
			// The value is also split on commas to test the listed ids; any other value returns
			// the newest hit fully loaded.
			List<String> caseTypes = Arrays.asList(relationType.split(CASE_TYPE_DELIMITER));
			if (!(caseTypes.contains(String.valueOf(183))
					|| caseTypes.contains(String.valueOf(184))
					|| caseTypes.contains(String.valueOf(237)))) {
				String caseId = cases.iterator().next().getCaseId();
				return getCaseService().getCaseDataAll(caseId);
			}
			else {
				/* Pick the newest case whose activation timestamp is set with a comment id */
				String activationTs = "111";
				if (!StringUtil.isBlank(getParameter(PARAM_ACTIVATION_TIMESTAMP))){
					activationTs = getParameter(PARAM_ACTIVATION_TIMESTAMP);
				}				
				BaseCaseData tempCase;
				
				// Cases are loaded one by one in newest-first order, and the first whose latest
				// set activation timestamp carries a comment id is returned.
				for (BaseSearchCaseData searchCase : cases) {
					String caseId = searchCase.getCaseId();
					tempCase = getCaseService().getCaseDataAll(caseId);
					TimestampData sourceTimestamp = 
							CaseUtil.getLatestSetTimestampOfType(tempCase, 
									activationTs);
					if(sourceTimestamp != null &&
					((BaseTimestampData)sourceTimestamp).getCommentId() != null){
						return tempCase;
					}	
				}
			}
		}
		// Reached when no searched case has a set activation timestamp with a comment id.
		return null;
	}
	
}
