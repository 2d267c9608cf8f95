/*
 * For each relation of type "2" on the given case whose second case is not closed, loads that
 * related case, sets one of its timestamps and saves it. If the related case's latest type "2"
 * timestamp has a date, the latest type "444" timestamp is set. Otherwise the latest type "470"
 * timestamp is set. Relations whose related case cannot be loaded are skipped.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Iterator;

public class RecallWOOrSetNotPerformedFunction extends WMSBaseCaseFunction implements CaseFunction {

	public RecallWOOrSetNotPerformedFunction(){
	}

	public RecallWOOrSetNotPerformedFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		Iterator it = CaseUtil.getRelationsOfType("2", caseData.getRelations()).iterator();
		while (it.hasNext()) {
			CaseTimestampRelationData crData = (CaseTimestampRelationData) it.next();

			// Closed related cases are left alone; the check reads the status stored on the
			// relation, so skipping them needs no case load.
			if (!CaseUtil.checkCaseNotClosed(crData.getCaseStatus2()))
				continue;

			BaseCaseData woCase = getCaseDataAll(crData.getCaseId2(), caseData);
			if (woCase == null)
				continue;
			// The branch taken depends only on whether this latest type "2" timestamp carries a
			// date.
			TimestampData recTS = woCase.getTimestampList().getLatestTimestampOfType("2");
			if (recTS.getTimestampDate() != null) {
				TimestampData tsData = woCase.getTimestampList().getLatestTimestampOfType("444");
				getCaseService().updateOrCreateCase(getCaseService().setTimestamp(woCase, tsData));
			}else{
				TimestampData tsData = woCase.getTimestampList().getLatestTimestampOfType("470");
				getCaseService().updateOrCreateCase(getCaseService().setTimestamp(woCase, tsData));
			}

		}

	}

}
