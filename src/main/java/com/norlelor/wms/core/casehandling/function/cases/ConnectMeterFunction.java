/*
 * Adds each meter that the installation change case lists as "NEW" through the installation change
 * service. This happens only when the "291" and "225" timestamps are both already set.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.List;

/**
 * An operation function that adds every NEW meter of the case
 * once both required timestamps are set.
 */
public class ConnectMeterFunction extends WMSBaseCaseFunction {


	@Override
	public void process(BaseCaseData caseDataTmp,
			TimestampData initiatedByTimestamp) throws ApplicationException {
		// Any case that is not an InstallationChangeCase fails here with ClassCastException.
		InstallationChangeCase caseData = (InstallationChangeCase) caseDataTmp;

		// If either timestamp is unset, the call returns without adding anything.
		if (CaseUtil.isTimestampSet("291", caseData)
				&& CaseUtil.isTimestampSet("225", caseData)) {
			List<CaseMeterInfoData> caseMeterinfoNew = caseData
			.getCaseMeterList("NEW");
			// Meters are added one at a time in list order, and an exception from one stops the
			// remaining additions.
			for (CaseMeterInfoData caseMeterNew : caseMeterinfoNew) {
				getInstallationChangeService().performAddMeter(caseData,
						caseMeterNew);
			}		
		}

	}

}
