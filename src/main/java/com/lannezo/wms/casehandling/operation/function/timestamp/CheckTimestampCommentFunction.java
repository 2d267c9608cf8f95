/*
 * Checks, when a timestamp is being set, that a chosen timestamp carries a comment, and throws if
 * it does not. The checked timestamp is the initiating one, or the latest one of the type named by
 * DEPENDENT_TIMESTAMP. CHECK_COMMENT picks whether the free-text comment or the comment id must be
 * non-blank, and INVALID_WO_EXCEPTION picks InvalidWorkorderException over LogicException. A
 * non-blank CUSTOM_EXCEPTION replaces the built message.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CheckTimestampCommentFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	/**
	 * Parameter name whose non-blank value is used as the exception message in place of the built
	 * one, whichever exception type is thrown.
	 */
	private static final String CUSTOM_EXCEPTION = "CUSTOM_EXCEPTION";
	
	public CheckTimestampCommentFunction() {
		super();
	}
	
	public CheckTimestampCommentFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String customExceptionMessage = getParameter(CUSTOM_EXCEPTION);
		boolean checkCustomExceptionMessage = !StringUtil.isBlank(customExceptionMessage);
		
		boolean invalidWOException = "true".equalsIgnoreCase(getParameter("INVALID_WO_EXCEPTION"));
        String dependentTimestamp = getParameter("DEPENDENT_TIMESTAMP");
		boolean checkComment = "true".equalsIgnoreCase(getParameter("CHECK_COMMENT"));
		// Stays false unless the chosen field is blank, so a timestamp with that field filled in
		// passes without an exception.
		boolean checkFailed = false;
		
        BaseTimestampData tsData;
		
        if(StringUtil.isBlank(dependentTimestamp)) {
        	tsData = (BaseTimestampData)initiatedByTimestamp;
         }
         else{
        	tsData = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(dependentTimestamp);
         }
        
        // A case with no timestamp of the dependent type, or a null initiating timestamp, leaves
        // nothing to check, so the method returns without error.
        if(tsData==null) {
        	return;
        }
        
        // With CHECK_COMMENT set to true (in any case) the free-text comment is tested; any other
        // value, including a missing parameter, tests the comment id instead.
        if (checkComment){
        	if (StringUtil.isBlank(tsData.getComment())){
        		checkFailed = true;
        	}
        }
        else{
        	if(StringUtil.isBlank(tsData.getCommentId())) {
        		checkFailed = true;
        	} 
        }
        
        if (checkFailed) {
        	if (invalidWOException) {
        		if (checkCustomExceptionMessage) {
        			throw new InvalidWorkorderException(customExceptionMessage);
        		} else {
        			// The built message's prefix depends on which field was checked. It names the
        			// checked timestamp's header and the initiating timestamp's header, and these
        			// differ when DEPENDENT_TIMESTAMP is used.
        			throw new InvalidWorkorderException(
        					(!checkComment ? "Fast kommentar " : "Kommentar ") + "är obligatoriskt " +
        							"på tidsläge " + tsData.getHeader() + " för " +
        							"att få sätta tidsläge " + initiatedByTimestamp.getHeader());
        		}
        	}
        	else {
        		if (checkCustomExceptionMessage) {
        			throw new LogicException(customExceptionMessage);
        		} else {
        			throw new LogicException(
        					(!checkComment ? "Fast kommentar " : "Kommentar ") + "är obligatoriskt " +
        							"på tidsläge " + tsData.getHeader() + " för " +
        							"att få sätta tidsläge " + initiatedByTimestamp.getHeader());
        		}
        	}
        }
	}

}
