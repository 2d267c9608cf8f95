package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

/**
 * This function posts a timestamp depending on whether the installation has a
 * service and the customer reads the meter himself. Mandatory parameter;
 * SERVICE_ID specifies the service id that should be matched on the
 * installation. SET_TIMESTAMP_ID_ON_YES and SET_TIMESTAMP_ID_ON_NO specify the
 * timestamp to post in either case. QUERY_MESSAGE, if given, is asked before
 * posting the timestamp for yes.
 */
public class SetTimestampDependingOnServiceId extends WMSBaseCaseFunction
		implements CaseFunction {

	public SetTimestampDependingOnServiceId() {
		// Default constructor
	}

	public SetTimestampDependingOnServiceId(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		// SET_TIMESTAMP_ID_ON_YES and SET_TIMESTAMP_ID_ON_NO are not checked; a type that is
		// missing on the case just means no timestamp is set.
		String serviceId = getParameter("SERVICE_ID");
		String timestampOnYes = getParameter("SET_TIMESTAMP_ID_ON_YES");
		String timestampOnNo = getParameter("SET_TIMESTAMP_ID_ON_NO");

		String queryMessage = getParameter("QUERY_MESSAGE");

		if (StringUtil.isBlank(serviceId)) {
			throw new LogicException("Errand " + caseData.getCaseTypeId()
					+ " is not correctly configured."
					+ " Parameter SERVICE_ID is empty");
		}

		GetAvailableAmmServicesForInstallationCommand command = (GetAvailableAmmServicesForInstallationCommand) getCommand(GetAvailableAmmServicesForInstallationCommand.class);
		command.setInstallationId(caseData.getInstallationId());
		command = (GetAvailableAmmServicesForInstallationCommand) command
				.execute();
		Collection<AmmAvailableServiceData> services = command
				.getAvailableServices();

		boolean hasService = false;
		// Exact, case-sensitive match on the service id; the first match ends the search.
		for (Iterator<AmmAvailableServiceData> it = services.iterator(); it
				.hasNext();) {
			AmmAvailableServiceData serviceData = it.next();
			if (serviceData.getAmmServiceId().equals(serviceId)) {
				hasService = true;
				break;
			}
		}

		TimestampData timestampData;
		// The YES branch needs both the service and self reading; either one missing leads to the
		// NO timestamp.
		if (hasService && isSelfReading(caseData)) {
			// Query force 18: the question is thrown until the user has answered it (forced type
			// 2), after which the same run goes on to set the YES timestamp.
			if (!StringUtil.isBlank(queryMessage)
					&& 2 != caseData
							.getForcedType(18)) {
				// customer has service and self reading, ask for confirmation
				throw new QueryForceCaseException(Lang.getText(queryMessage),
						18);
			}
			timestampData = caseData.getTimestampList()
					.getLatestTimestampOfType(timestampOnYes);
		} else {
			// customer does not have the service or no self reading
			timestampData = caseData.getTimestampList()
					.getLatestTimestampOfType(timestampOnNo);
		}

		if (timestampData != null) {
			this.getCaseService().setTimestamp(caseData, timestampData);
		}
	}

	/**
	 * Only the exact value "Y" counts as self reading. Installation info must be loaded, or this
	 * throws.
	 */
	private boolean isSelfReading(BaseCaseData caseData) {
		// check if customer has self reading
		return !StringUtil.isBlank(caseData.getInstallationInfo().getISelfReading())
				&& caseData.getInstallationInfo().getISelfReading()
						.equals("Y");
	}
}
