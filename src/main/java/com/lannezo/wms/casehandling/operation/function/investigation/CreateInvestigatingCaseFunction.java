package com.lannezo.wms.casehandling.operation.function.investigation;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.handler.CaseResponsibleHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.HandleCaseInstallationFunction;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Creates an investigating case connected to the case from which this function was executed.
 * 
 */
public class CreateInvestigatingCaseFunction extends WMSBaseCaseFunction implements CaseFunction {
	public CreateInvestigatingCaseFunction() {
	}

	public CreateInvestigatingCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	/** Overridden process */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		BaseCaseData fCaseData = caseData;
		BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;

		String caseTypeId = ftsData.getCreateCaseTypeId();

		// A null or empty case type from the initiating timestamp stops the function before any
		// case is created.
		if (caseTypeId == null || caseTypeId.equals("")) throw new LogicException("Ärendetyp är obligatoriskt vid skapande av utredningsärende");

		// Create a new case from the template.
		BaseCaseData newCase = CaseDataFactory.getInstance().getCaseData(caseTypeId);
		// The cast assumes the calling case type is present in the cached list; an absent key
		// gives null and a NullPointerException here.
		String caseTypeName = ((ListBoxBeanData) ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL").get(fCaseData.getCaseTypeId()))
				.getName();
		newCase.setCaseInfo("Ärendet har skapats som utredning för " + caseTypeName + " ärendeid: " + fCaseData.getCaseId());
		// AMM performers get a fixed case name, except when the new case type is 139.
		if (caseData.getPerformerUnitId() != null && AmmUtil.checkIfAmmPerformer(caseData.getPerformerUnitId())
				&& !Integer.toString(139).equals(newCase.getCaseTypeId())) {
			newCase.setCaseName("AMM utredning");
		} else {
			newCase.setCaseName("Utredande ärende " + caseTypeName);
		}
		// The type is set again after the factory call so the stored case always carries the
		// requested type id.
		newCase.setCaseTypeId(caseTypeId);
		newCase.setCaseDateTime(DateUtil.getNow());
		newCase.setCustomerId(fCaseData.getCustomerId());
		newCase.setInstallationId(fCaseData.getInstallationId());
		newCase.setNetwork(fCaseData.getNetwork());
		newCase.setCreatedByCaseId(fCaseData.getCaseId());
		newCase.setDistrictId(fCaseData.getDistrictId());

		// Persist it now to obtain caseId.
		newCase = (BaseCaseData) getCaseService().updateOrCreateCase(newCase);

		// Create case-timestamp relation.
		CaseTimestampRelationData ctrData;

		// Successfully created the new case. Now..
		// Create relation between the called case timestamp and the new case.
		ctrData = new CaseTimestampRelationData();
		ctrData.setCaseId1(fCaseData.getCaseId()); // caseId where we lay the
		// timestamp.
		ctrData.setCaseId2(newCase.getCaseId()); // case-id to connect twins.
		// The relation links the calling case, the new case and the timestamp that triggered the
		// creation, with relation type "4".
		ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId()); // the
		// called
		// timestamp
		ctrData.setCaseRelationTypeId("4");
		ctrData.setCaseTypeId1(caseData.getCaseTypeId());
		ctrData.setCaseTypeId2(newCase.getCaseTypeId());

		caseServiceHandler._createCaseTimestampRelation(ctrData, newCase, initiatedByTimestamp);

		// Koppla bort ansvariga för detta ärende.
		CaseResponsibleHandler.setCaseResponsibleId(caseData, "0", caseServiceHandler);

		// copy the changed fuse from the calling case and handle the installation of the new case
		if (newCase.isActiveInstallationChangeCase() && caseData.isActiveInstallationChangeCase() && caseData.getLatestTimestamp("544") != null
				&& caseData.getLatestTimestamp("544").getTimestampDate() != null) {

			((InstallationChangeCase) newCase).getCaseInstallationInfo("CHANGED").setFuse(
					((InstallationChangeCase) caseData).getCaseInstallationInfo("CHANGED").getFuse());
			// Installation handling runs with no operation info and no initiating timestamp.
			new HandleCaseInstallationFunction(caseServiceHandler, null).process(newCase, null);
		}

	}
}
