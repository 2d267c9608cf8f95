/*
 * Handles a move-out case whose linked move-in case needs a letter schedule date. When the
 * initiating timestamp carries comment Z26, the schedule date of the case's latest timestamp 241
 * is set to the move-in case's date rolled by the MOVEIN_LETTER_SCHEDULE_DIFF parameter. Any other
 * comment clears that schedule date. The case must be a MoveoutCase, and nothing happens if it has
 * no timestamp 241.
 */
package com.lannezo.wms.casehandling.operation.function.ediel;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.util.KSSUtil;

public class HandleZ04ForMoveoutFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	public HandleZ04ForMoveoutFunction() {
        super();
    }

	public HandleZ04ForMoveoutFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
	
	public void process(BaseCaseData caseData,TimestampData initiatedByTimestamp) throws ApplicationException{
		MoveoutCase moveout = (MoveoutCase) caseData;
		
		BaseTimestampData ts = (BaseTimestampData) initiatedByTimestamp;		
		
		// The parameter is required even when timestamp 241 is missing; an absent or empty value
		// throws LogicException before anything else happens.
		String moveInLetterScheduleDiff = getParameter("MOVEIN_LETTER_SCHEDULE_DIFF");
		if (moveInLetterScheduleDiff == null || moveInLetterScheduleDiff.equals(""))
			throw new LogicException("Kan ej sätta status: "+ moveInLetterScheduleDiff +" på ärende");
			
		CaseHandlingServiceLocal caseService =  getCaseService();
			
		BaseTimestampData tsData = (BaseTimestampData) moveout.getTimestampList().getLatestTimestampOfType("241");
		if (tsData != null) {
			// Comparison ignores case, so "z26" also matches; a null comment on the initiating
			// timestamp is treated as not Z26.
			if (ts.getComment() != null && ts.getComment().toUpperCase().equals("Z26")) {
				
				//schemadatum = inflyttsärendets datum rullat med diff från parametern
				ContractCase inmovecase = moveout.getMoveinCase();
				// Example: parameter "5" rolls the move-in case date by 5; a non-numeric value
				// makes Integer.valueOf throw NumberFormatException.
				String directLetterScheduleDate = KSSUtil.rollDateString(inmovecase.getCaseDate(),Integer.valueOf(moveInLetterScheduleDiff));
				
				// The rolled date string is turned back into a Date before it is stored, and
				// updateTimestamp then persists the change on the move-out case.
				tsData.setScheduleDate(KSSUtil.formatStringToDate(directLetterScheduleDate));
				caseService.updateTimestamp(moveout, tsData);
			} else {
				tsData.setScheduleDate(null);
				caseService.updateTimestamp(moveout, tsData);
			}
		}
	}

}
