/*
 * Links a case to its main case, which must be a move-out case, by creating a case-timestamp
 * relation through the case service handler. The relation is then added to the main case's
 * in-memory relation list. caseId1 and caseTypeId1 come from the main case. caseId2 and
 * caseTypeId2 come from the case being processed. The timestamp that triggered the function is
 * recorded as the one that created the relation.
 */
package com.lannezo.wms.casehandling.operation.function.relation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;

public class CreateMoveinRelationFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	public CreateMoveinRelationFunction(){};
	
	public CreateMoveinRelationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// The main case is loaded by its id and cast, so a main case of any other type throws
		// ClassCastException before anything is created.
		MoveoutCase moveout = (MoveoutCase) getCaseDataAll(caseData.getMainCaseId(), caseData);
		CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
		ctrData.setCaseId1(caseData.getMainCaseId());
		ctrData.setCaseId2(caseData.getCaseId());
		// Ties the relation to the timestamp that triggered this function, so that timestamp must
		// already carry an id.
		ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
		ctrData.setCaseRelationTypeId("5");
		ctrData.setCaseTypeId1(caseData.getMainCaseTypeId() );
		ctrData.setCaseTypeId2( caseData.getCaseTypeId() );		
		// The handler's returned object replaces the locally built one, so the copy added to the
		// move-out case below is the one the handler returned.
		ctrData = (CaseTimestampRelationData) caseServiceHandler._createCaseTimestampRelation(ctrData, caseData, initiatedByTimestamp);
		
		// A move-out case with no relations yet gets an empty list first, so the add below cannot
		// throw NullPointerException.
		if (moveout.getRelations() == null) {
			moveout.setRelations(new ArrayList<CaseTimestampRelationData> ());
		}
		moveout.getRelations().add(ctrData);
	}
}
