/*
 * When the incoming case's meter is not found as AMM-installed, process searches for cases of type
 * 157 with status 1 or 2 on the same installation and network. For each hit it recalls an open
 * "467" timestamp if "443" has a date, then hides or disables the "443" timestamp. It also picks
 * one hit to carry the meter initiation. That case gets a performer unit, a date and reason "72",
 * its AMM batch main case decides the area status, and then its "101" timestamp is either made
 * visible or used to send a work order before the case is saved. createMeterChangeRemote builds
 * and saves a new case of type 157 linked both ways to a given case.
 */
package com.lannezo.wms.casehandling.operation.function.ekero.amm;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.amm.BaseHandleMeterChangesDuringRolloutFunction;

import java.util.Collection;
import java.util.Iterator;

public class HandleMeterChangeInRolloutAreaFunction extends BaseHandleMeterChangesDuringRolloutFunction implements CaseFunction {


	public HandleMeterChangeInRolloutAreaFunction() {
		super();
	}
	
	public HandleMeterChangeInRolloutAreaFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		if (!AmmUtil.checkIfAMMInstalledMeter(inCaseData, (BaseTimestampData) inCaseData.getLatestTimestamp("101"))) { 
			if (inCaseData instanceof InstallationChangeCase && !isAmmMeter((InstallationChangeCase) inCaseData)) {
			}
			boolean mWOCreated = false;
			CaseHandlingServiceLocal caseService = getCaseService();
			BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			caseFilter.setCaseTypeId(String.valueOf(157));
			caseFilter.setInstallationId(inCaseData.getInstallationId());
			caseFilter.setNetwork(inCaseData.getNetwork());
			// The status filter is one comma-separated string, so both status ids are matched in a
			// single search.
			caseFilter.setStatusId("1, 2");
			Collection result = caseService.searchCase(caseFilter);
			Iterator it = result.iterator();
			InstallationChangeCase caseToInitiateMeter = null;
			while(it.hasNext()) {
				BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
				// Each search hit holds only summary data, so the full case is loaded by id before
				// its timestamps are read.
				InstallationChangeCase remoteMeterChange = (InstallationChangeCase) getCaseDataAll(caseSearch.getCaseId(), inCaseData);
				BaseTimestampData createMWOTS = (BaseTimestampData) remoteMeterChange.getLatestTimestamp("443");
				if (createMWOTS != null && createMWOTS.getTimestampDate() != null) {
					BaseTimestampData recallTS = (BaseTimestampData) remoteMeterChange.getLatestTimestamp("467");
					// Only a "467" timestamp that exists but has no date is recalled, and only
					// when "443" has a date. forceItem(15, 2) is set on the case before
					// setTimestamp saves the comment.
					if (recallTS != null && recallTS.getTimestampDate() == null) {
						remoteMeterChange.forceItem(15, 2);
						recallTS.setComment("Återkallad pga mätarbytesärende med AMM-mätare av Elvora");
						caseService.setTimestamp(remoteMeterChange, recallTS);
					}
				}
				// The first hit is always taken, and any later hit with reason "72" replaces it.
				// With hits A (reason 10), B (72) and C (72), the choice goes A, B, C, so the last
				// reason-"72" hit wins. mWOCreated follows the "443" date of whichever case is
				// chosen.
				if (caseToInitiateMeter == null || "72".equals(remoteMeterChange.getCaseReasonId())) {
					caseToInitiateMeter = remoteMeterChange;
					mWOCreated = createMWOTS.getTimestampDate() != null;
				}
				// A "443" timestamp without a date is hidden as well as disabled. One that has a
				// date stays visible but is disabled.
				if (createMWOTS.getTimestampDate() == null) {
					hideAndDisableTimestamp(createMWOTS, remoteMeterChange, caseService);
				} else {
					disableTimestamp(createMWOTS, remoteMeterChange, caseService);
				}
			}

			// If the search returned nothing, there is no case to initiate the new meter on.
			if (caseToInitiateMeter == null) {
				return;
			}
			BaseTimestampData createInitMeterTS = (BaseTimestampData) caseToInitiateMeter.getLatestTimestamp("101");
			// The chosen case's main case is loaded as an AMMBatchCase. Its area status drives
			// both the key ordering below and the work-order label.
			AMMBatchCase ammBatchCase = (AMMBatchCase) getCaseDataAll(caseToInitiateMeter.getMainCaseId(), caseToInitiateMeter);
			String ammAreaStatus = getAmmAreaStatus(ammBatchCase);
			if (caseToInitiateMeter.getPerformerUnitId() == null || caseToInitiateMeter.getPerformerUnitId().equals("")) {
				caseToInitiateMeter.setPerformerUnitId(AmmUtil.getAmmPerformerUnitId());
			}
			if (caseToInitiateMeter.getCaseDate() == null || caseToInitiateMeter.getCaseDate().equals("")) {
				caseToInitiateMeter.setCaseDateTime(DateUtil.getNow());
			}
			// The key order is added only when this call changes the reason to "72" and the area
			// is in "Rollout pågår". A case that already had reason "72" is not added again.
			if (!caseToInitiateMeter.getCaseReasonId().equals("72")) {
				caseToInitiateMeter.setCaseReasonId("72");

				if (ammAreaStatus.equals("Rollout pågår")) {
					getPlanRollOutService().addKeyToKeyOrder(caseToInitiateMeter.getCaseId());
				}
			}
			TimestampData ts471 = ammBatchCase.getTimestampList().getFirstTimestampOfType("471");
			TimestampData ts472 = ammBatchCase.getTimestampList().getFirstTimestampOfType("472");
			// && binds tighter than ||, so this reads as (no dated "443" on the chosen case and
			// both batch signatures blank) or reason not "72". After the step above the reason is
			// "72", so the work order is sent whenever "443" had a date or either signature is
			// present. Otherwise the "101" timestamp is only made visible.
			if (!mWOCreated && StringUtil.isBlank(ts471.getTimestampSignature())
					&& StringUtil.isBlank(ts472.getTimestampSignature())
					|| !"72".equals(caseToInitiateMeter.getCaseReasonId())) {
				createInitMeterTS.setHidden(false);
				caseService.updateTimestamp(caseToInitiateMeter, createInitMeterTS);
			} else {
				createAndSendWorkorder(createInitMeterTS, ammAreaStatus, caseService, caseToInitiateMeter);
			}
			// The chosen case is saved after either branch, which keeps the performer unit, date
			// and reason set above.
			caseService.updateOrCreateCase(caseToInitiateMeter);

		}
	}
	private InstallationChangeCase createMeterChangeRemote(CaseAmmInfoData caiData, InstallationChangeCase caseData, CaseHandlingServiceLocal caseService) throws ApplicationException {
		InstallationChangeCase meterChange = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(157));
		meterChange.setMainCaseId(caiData.getCaseId());
		meterChange.setCaseReasonId("72");
		meterChange.setInstallationId(caseData.getInstallationId());
		meterChange.setNetwork(caseData.getNetwork());
		meterChange.setPerformerUnitId(AmmUtil.getAmmPerformerUnitId());
		meterChange.setCaseInfo(caseData.getCaseInfo());
		meterChange.setCustomerId(caseData.getCustomerId());
		meterChange.setCaseDateTime(caseData.getCaseDateTime());
		meterChange.setDistrictId(caseData.getDistrictId());
		// The saved instance returned by updateOrCreateCase replaces the local one before the
		// two-way related-case links are added to it.
		meterChange = (InstallationChangeCase) caseService.updateOrCreateCase(meterChange);
		meterChange.addRelatedCase(caseData);
		caseData.addRelatedCase(meterChange);
	   
		return meterChange;
	}
}
