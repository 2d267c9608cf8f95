/*
 * Sets 470 on each sub workorder of the case that is not in status "3" or "4". Relations are
 * loaded from the database and stored on the case if it has none yet. Only relations of type "2"
 * are used. A sub workorder without a 470 entry stops the run with a LogicException that names its
 * case id and case type.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

/**
 * Sets timestamp 470 on all ongoing sub workorders created by the case.
 */
public class RecallAllSubWorkordersFunction extends WMSBaseCaseFunction implements CaseFunction
{
	/**
	 * A value of "true", in any letter case, makes each 470 entry be set in a new transaction.
	 */
	private static final String SET_TS_IN_NEW_TRANSACTION = "SET_TS_IN_NEW_TRANSACTION";


	public RecallAllSubWorkordersFunction() {
		super();
	}

	public RecallAllSubWorkordersFunction(final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo ) {
		super( caseServiceHandler, coInfo );
	}

	@Override
	public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		//get all relations of this case						
		Collection relList = caseData.getRelations();
		
		if(relList == null)
		{
			// Storing the loaded relations on caseData lets later readers of the case reuse them.
			caseData.setRelations(getDBHandler().getSubRelationsForCase(caseData, false, 0));
			relList = caseData.getRelations();
		}

		for ( Iterator it = relList.iterator(); it.hasNext(); )
		{
			// For å kontrollera status på relaterade ärenden
			CaseTimestampRelationData ctrData = (CaseTimestampRelationData) it.next();
			
			if (ctrData.getCaseRelationTypeId().equals("2") 
					&& !ctrData.getCaseStatus2().equals("4") 
					&& !ctrData.getCaseStatus2().equals("3"))
			{
				BaseCaseData subWOCase = getCaseDataAll(ctrData.getCaseId2(), caseData);
				// Relations whose sub case cannot be loaded are skipped instead of failing.
				if (subWOCase == null)
					continue;

				// We have an uncompleted work order; try to finish it
				TimestampData tsData = subWOCase.getTimestampList().getLatestTimestampOfType("470");
				// Throwing here stops the loop, so sub workorders after this one are not recalled.
				if (tsData == null)
					throw new LogicException( "Det finns pågående subarbetsorder som måste avslutas manuellt: "
							+ ctrData.getCaseId2() + " (" + CaseUtil.getCaseTypeName(ctrData.getCaseTypeId2()) + ")" );
				
				String newTransaction = getParameter(SET_TS_IN_NEW_TRANSACTION);
				// A missing parameter or any value other than "true" sets the timestamp in the
				// current transaction.
				if ("true".equalsIgnoreCase(newTransaction)) {
					getCaseService().setTimestampInNewTransaction(subWOCase, tsData); 
				} else {
					getCaseService().setTimestamp(subWOCase, tsData);
				}
			}
		}
	}
	/**
	 * Tells whether the case type is excluded from the received check.
	 */
	protected boolean isExcludedFromReceivedCheck(String caseTypeIdStr) {
		// Returns true only for case types 184, 183, 237, 185, 155 and 190. A non-numeric id
		// throws NumberFormatException.
		int caseTypeId = Integer.parseInt(caseTypeIdStr);
		
		return 
			(caseTypeId == 184 ||
			 caseTypeId == 183 ||
			 caseTypeId == 237 ||
			 caseTypeId == 185 ||
			 caseTypeId == 155 ||
			 caseTypeId == 190);
	}
}
