/*
 * Forwards a case by creating a new related case. It first adds a timestamp with id "442" to the
 * original case. It then builds the new case, choosing its type from the initiating timestamp, an
 * operation parameter or a default, and copies the customer, installation, network and district
 * onto it before saving it. A relation of type "3" links the two cases. The original's status is
 * set to "5", and for case type 155 with DISABLE_BL set to "1" its latest type "25" timestamp
 * takes the initiating timestamp's date and signature.
 */
package com.lannezo.wms.casehandling.operation.function.forwardcase;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Map;

import org.apache.log4j.Logger;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Function used to forward a case by creating a new case related to it.
 */
public class ForwardCaseFunction extends WMSBaseCaseFunction implements CaseFunction
{
	public ForwardCaseFunction()
	{
		
	}
	
	public ForwardCaseFunction(CaseServiceHandler caseServiceHandler,CaseOperationInfo coInfo)
	{
		super(caseServiceHandler,coInfo);
	}
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		BaseCaseData fCaseData = caseData;
		// The initiating timestamp must be a BaseTimestampData, because getCreateCaseTypeId is
		// read from it below.
		BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;
				
		// Create timestamp marking the case as forwarded
		String parentTimestampId = initiatedByTimestamp.getParentCaseTimestampId();
		// Without a parent, the initiating timestamp itself becomes the parent, so the new
		// timestamp always hangs under an existing timestamp.
		if (parentTimestampId == null || parentTimestampId.equals("")) {
			parentTimestampId = initiatedByTimestamp.getCaseTimestampId();;
		}
		
		BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
		newTimestamp.setCaseId(caseData.getCaseId());
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledClearTimestamp(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setGroupId(initiatedByTimestamp.getGroupId());
		newTimestamp.setParentCaseTimestampId(parentTimestampId);
		newTimestamp.setTimestampId("442");
		// This timestamp is stored before the new case exists, so it stays even if the case-type
		// check below throws.
		caseServiceHandler._createNewTimestamp(fCaseData, newTimestamp);
		
		String caseTypeId = ftsData.getCreateCaseTypeId();
		// The case type falls back in order: timestamp setting, then the CASE_TYPE_ID parameter,
		// then 149; with both empty the new case gets type "149".
		if (caseTypeId == null || caseTypeId.equals("")) {
			caseTypeId = getParameter("CASE_TYPE_ID");
		}
		if (caseTypeId == null || caseTypeId.equals("")) {
			caseTypeId = String.valueOf(149);
		}
		
		// Create new case
		BaseCaseData newCase = CaseDataFactory.getInstance().getCaseData(caseTypeId);
		
		// The lookup uses the original case's type id, not the new one, because its display name
		// goes into the new case's info and name.
		Map map = (Map)ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL");
		ListBoxBeanData caseType = (ListBoxBeanData)map.get(fCaseData.getCaseTypeId());
		String caseTypeName = caseType != null ? caseType.getName() : null;
		// An original case type missing from the cached list stops the forward with an error
		// before the new case is saved.
		if (caseTypeName == null)
			throw new IllegalAccessError("CaseType " + fCaseData.getCaseTypeId() + " is not active in this setup of WMS");
		
		String caseInfo = getParameter("CASE_INFO");
		if (caseInfo == null || caseInfo.equals("")) {
			caseInfo = "Ärendet har skapats som pga vidarebefordring av " + caseTypeName + " ärendeid: " + fCaseData.getCaseId();
		}
		newCase.setCaseInfo(caseInfo);
		newCase.setCaseName("Vidarebefordrat ärende " + caseTypeName);
		newCase.setCaseTypeId(caseTypeId);
		
		
		String customerSourceInfo = getParameter("CUSTOMER_SOURCE");
		// Only a CUSTOMER_SOURCE of "ORDERER", in any letter case, takes the orderer as customer;
		// any other value or none takes the original customer.
		if(customerSourceInfo != null && customerSourceInfo.equalsIgnoreCase("ORDERER")){
			newCase.setCustomerId(fCaseData.getOrdererId());
		} else {
			newCase.setCustomerId(fCaseData.getCustomerId());
		}
		
		newCase.setInstallationId(fCaseData.getInstallationId());
		newCase.setNetwork(fCaseData.getNetwork());
		newCase.setCreatedByCaseId(fCaseData.getCaseId());
		newCase.setDistrictId(fCaseData.getDistrictId());
		// The saved case replaces newCase so that its stored case id is used for the relation
		// below.
		newCase = (BaseCaseData)getCaseService().updateOrCreateCase(newCase);
		
		// Create case relation
		CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
		ctrData.setCaseId1(fCaseData.getCaseId());
		ctrData.setCaseId2(newCase.getCaseId());
		ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
		ctrData.setCaseRelationTypeId("3");
		// The relation is added to the in-memory list before its type ids are set; it is the same
		// object, so those values still show up in the list.
		caseData.getRelations().add(ctrData);
		ctrData.setCaseTypeId1(caseData.getCaseTypeId());
		ctrData.setCaseTypeId2(newCase.getCaseTypeId());
		caseServiceHandler._createCaseTimestampRelation(ctrData, newCase, initiatedByTimestamp);
		
		// Set status for the forwarded case
		fCaseData.setStatusId("5");
		
		// With business logic disabled, case type 155 gets its latest timestamp of type 25 set directly
		String disableBusinessLogic = getParameter("DISABLE_BL");
		// Comparing the literal first means a missing DISABLE_BL parameter simply skips this
		// block.
		if ("1".equals(disableBusinessLogic) && 
				fCaseData.getCaseTypeId().equals(String.valueOf(155))) {
			TimestampData closeTimestamp = fCaseData.getTimestampList().getLatestTimestampOfType("25");
			if (closeTimestamp != null) {
				closeTimestamp.setTimestampDate(initiatedByTimestamp.getTimestampDate());
				closeTimestamp.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
				// Only an existing type "25" timestamp is changed; if the case has none, nothing
				// is updated.
				caseServiceHandler.updateTimestampInDB(Logger.getLogger(this.getClass().getName() + ".process"),
						closeTimestamp, fCaseData, false);
			}
		}
	}
}
