/*
 * Sets a configured timestamp to the current time when one of several checked timestamps is set
 * and its comment id matches. The ifTimestamp parameter is a comma-separated list of timestamp
 * types checked in order, and unset timestamps are skipped. timestampComment is either the literal
 * "isNotEmpty", which accepts any non-blank comment id, or a comma-separated list of accepted ids.
 * The first match sets timestampToSet and ends the call, so it is set at most once. For example,
 * with types "100,200" and comments "A,B", an unset 100 is skipped and a set 200 with comment id
 * "B" triggers the set.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Date;

 public class SetTimestampIfTimestampComment extends WMSBaseCaseFunction implements CaseFunction{

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// None of the three parameters is null-checked, and split is called on the first two, so
		// each must be configured.
		String tsToControll = getParameter("ifTimestamp");
		String tsComment = getParameter("timestampComment");
		String tsToSet = getParameter("timestampToSet");
		
		String [] timestamps = tsToControll.split(",");
		String [] tsComments;
		for (int j = 0; j < timestamps.length; j++) {
			String tsStr = timestamps[j];
			BaseTimestampData ts = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(tsStr);
			
			if(!CaseUtil.isTimestampSet(ts))
				continue;

			// If the comment id is blank, the code falls through to the list match below. There
			// "isNotEmpty" is the only entry, so it matches only that literal id.
			if ("isNotEmpty".equals(tsComment) && !StringUtil.isBlank(ts.getCommentId())) {
				getCaseService().setTimestamp(caseData, tsToSet,new Date());
				return;			}
			
			
			
			tsComments = tsComment.split(",");
			for (int i = 0; i < tsComments.length; i++) {
				String commentId = tsComments[i];
				if(commentId.equals(ts.getCommentId())){
					getCaseService().setTimestamp(caseData, tsToSet, new Date());
					return;
				}
			}

		}
	}	
}
