package com.norlelor.wms.core.casehandling.function.deliverysite;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction;

import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Checks connected trafos on installation, if present in case, will execute actions on timestamp to be used
 * for trafo changes on installation. Fetches installation change case itself, and hence cannot be
 * used on any other kind of case. Runs on the work orders of installation change cases and only influences the work orders!
 *
 */
public class CheckTrafosOnInstallationFunction extends CreateTimestampFunction {

	/**
	 * Parameter naming the timestamp type to create when the main case has original current
	 * trafos.
	 */
	protected static final String PARAM_CURR_TRAFO_TS = "CURR_TRAFO_TIMESTAMP";
	/**
	 * Same, for original voltage trafos.
	 */
	protected static final String PARAM_VOLT_TRAFO_TS = "VOLT_TRAFO_TIMESTAMP";

	public CheckTrafosOnInstallationFunction() {
		super();
	}


	public CheckTrafosOnInstallationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}


	/*
	 * For each configured timestamp, create it on the current case if the main installation change case
	 * has original current (resp. voltage) trafos.
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String currTrafoTS = getParameter(PARAM_CURR_TRAFO_TS);
		String voltTrafoTS = getParameter(PARAM_VOLT_TRAFO_TS);

		// Trafo data is read from the main case, not the current one, while timestamps are created
		// on the current case (the work order).
		BaseCaseData installationChangeCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
		// A main case of another type is logged and skipped rather than thrown, so the function is
		// harmless on other case kinds.
		if (!(installationChangeCase instanceof InstallationChangeCase)) {
			BaseLogHandler.info(getClass(),
					"Operation CheckTrafosOnInstallationFunction can be only used on work orders of installation change cases, execution skipped");
			return;
		}

		// Each parameter is optional. A blank value skips that trafo kind.
		if (!StringUtil.isBlank(currTrafoTS)) {
			List<CaseCurrentTransfInfoData> trafoList = ((InstallationChangeCase) installationChangeCase)
					.getCaseCurrentTransfInfoList("ORIGINAL");
			// Only "ORIGINAL" trafos count; a null list counts as none. If both kinds exist, two
			// timestamps are created.
			if (trafoList != null && !trafoList.isEmpty()) {
				createTimestamp(caseData, populateTimestamp(caseData, initiatedByTimestamp, currTrafoTS));
			}
		}

		if (!StringUtil.isBlank(voltTrafoTS)) {
			List<CaseVoltageTransfInfoData> trafoList = ((InstallationChangeCase) installationChangeCase)
					.getCaseVoltageTransfInfoList("ORIGINAL");
			if (trafoList != null && !trafoList.isEmpty()) {
				createTimestamp(caseData, populateTimestamp(caseData, initiatedByTimestamp, voltTrafoTS));
			}
		}
	}

}
