/*
 * Creates a type 189 case linked to a move-out case. It copies the move-out's installation,
 * network, info, district, customer and case date into the new case. It then copies the triggering
 * signature and the move-out's case info onto the new case's latest type 1 timestamp, and relates
 * the two cases through the triggering timestamp. When CHECK_MOVEIN is true in any letter case and
 * a move-in is attached, the function returns before anything is created.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CreateSearchCustomerFunction  extends WMSBaseCaseFunction implements CaseFunction{

	protected static final String CHECK_MOVEIN = "CHECK_MOVEIN";

	public CreateSearchCustomerFunction() {
		super();
	}

	public CreateSearchCustomerFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		MoveoutCase moveout = (MoveoutCase)caseData;

		//If the customer has requested a new contract on the site, no search customer case should be created
		String check_movein = getParameter(CHECK_MOVEIN);
		if(!StringUtil.isBlank(check_movein)&&(check_movein.equalsIgnoreCase("true"))){
			ContractCase movein = moveout.getMoveinCase();
			if(movein != null) return;
		}
		
		//Create search customer case
		BaseCaseData scCase = CaseDataFactory.getInstance().getCaseData(189);
		// The move-out is both main case and creator of the new case, which ties the new case to
		// it.
		scCase.setMainCaseId(moveout.getCaseId());
		scCase.setInstallationId(moveout.getInstallationId());
		scCase.setNetwork(moveout.getNetwork());
		scCase.setCaseInfo(moveout.getCaseInfo());
		scCase.setCreatedByCaseId(moveout.getCaseId());
		scCase.setDistrictId(moveout.getDistrictId());
		scCase.setCustomerId(moveout.getCustomerId());
		scCase.setCaseDateTime(moveout.getCaseDateTime());
		// The relation and timestamp steps below read the case id and timestamp list from scCase
		// after this save.
		getCaseService().updateOrCreateCase(scCase);
		
		//Create relation
		CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
		ctrData.setCaseId1(moveout.getCaseId());
		ctrData.setCaseId2(scCase.getCaseId());
		ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
		// The relation holds both case ids and both case type ids, with relation type 6 and the
		// triggering timestamp's id as its origin. It is stored only at the end, after the
		// timestamp update.
		ctrData.setCaseRelationTypeId("6");
		ctrData.setCaseTypeId1(caseData.getCaseTypeId());
		ctrData.setCaseTypeId2(scCase.getCaseTypeId());

		//Set signature and comment on the latest timestamp of type 1 on the search customer case
		BaseTimestampData searchCutomerTimestamp = (BaseTimestampData) scCase.getTimestampList().getLatestTimestampOfType("1");
		// The signature is copied only when one is present. The comment is always replaced with
		// the move-out's case info.
		if(initiatedByTimestamp != null && initiatedByTimestamp.getTimestampSignature()!=null) {
			searchCutomerTimestamp.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
		}
		searchCutomerTimestamp.setComment(moveout.getCaseInfo());
		getCaseService().updateTimestamp(scCase, searchCutomerTimestamp);

		// The relation is stored last, using the saved new case and the triggering timestamp.
		caseServiceHandler._createCaseTimestampRelation(ctrData, scCase, initiatedByTimestamp);
	}
}
