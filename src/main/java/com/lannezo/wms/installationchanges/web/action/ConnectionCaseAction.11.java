package com.lannezo.wms.installationchanges.web.action;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.casehandling.cache.CaseTypeCache;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.additional.RegretMeterChangeService;
import com.norlelor.wms.core.service.gui.validation.ConnectionCaseValidationService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.web.data.SelectItem;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import se.melritix.kss.delegate.CustomerServicesDelegate;

public class ConnectionCaseAction extends AbstractConnectionCaseAction {

	private String handleRegretMeterChangeMain(
			MainConnectionCase mainConnectionCase, HttpServletRequest request)
			throws ApplicationException {
		// Case type 470: regret meter change main case
		if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[] { 470 })) {
			String dateS = WMSRequestUtil.parse(Formatter.DATE_CLASS,
					"mainErrandDate", request);
			// The request value is used only when the parameter is present at all. Otherwise the
			// case keeps its current date, so a missing field never clears it.
			Date caseDate = request.getParameter("mainErrandDate") != null ? DateUtil
					.parseSimpleDate(dateS) : mainConnectionCase.getCaseDateTime();
			mainConnectionCase.setCaseDateTime(caseDate);

			// Returns the validation result for a type 470 case. Any other case type returns null.
			return getConnectionCaseValidationService()
					.validateRegretMeterChangeMain(mainConnectionCase);
		}

		return null;
	}

	private void handleRegretMeterChangeSub(MainConnectionCase mainConnectionCase)
			throws ApplicationException {
		if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[] { 470 })) {
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			// With setGetNone, the sub-cases are fetched without their related data. Only their
			// dates are changed and saved.
			List<SimpleCaseData> subCases = (List) getCaseHandlingService()
					.getSubCasesWithoutWorkOrder(mainConnectionCase.getCaseId(),
							filter);
			for (Iterator<SimpleCaseData> iter = subCases.iterator(); iter
					.hasNext();) {
				// Each sub-case is stored one at a time, so a failure partway leaves the earlier
				// ones updated.
				BaseCaseData subCase = (BaseCaseData) iter.next();
				// Set errand date to org errand
				subCase.setCaseDateTime(mainConnectionCase.getCaseDateTime());
				getCaseHandlingService().updateOrCreateCase(subCase);
			}
		}
	}

	private HttpServletRequest handleRegretMeterChangePrepareAttributes(
			MainConnectionCase mainCase, HttpServletRequest request)
			throws ApplicationException {
		// For any case type other than 470, the request is returned unchanged.
		if (CaseUtil.caseTypeEquals(470, mainCase.getCaseTypeId())) {

			Map<String, List<SelectItem>> caseMeterIdsAll = new HashMap<String, List<SelectItem>>();
			Map<String, InstallationChangeCase> caseSiblingList = new HashMap<String, InstallationChangeCase>();

			List<InstallationChangeCase> subCases = (List) mainCase.getSubCases();

			for (InstallationChangeCase subCase : subCases) {
				// Case type 471: regret meter change sub case
				if (CaseUtil.caseTypeEquals(471, subCase.getCaseTypeId())) {
					// Meter choices are offered only to sub-cases whose status id is "2". A null
					// status id throws here.
					if (subCase.getStatusId().equals("2")) {
						caseMeterIdsAll.put(subCase.getCaseId(),
								getRegretMeterChangeService()
										.getMeterNumbersFoSelectBox(subCase));
					}
					CaseMeterInfoData oldMeter = subCase
							.getCaseMeter("ORIGINAL");
					// The sibling map is keyed by meter number. If two sub-cases share an original
					// meter number, the later one in the list overwrites the earlier one.
					if (oldMeter != null
							&& StringUtil.isNotBlank(oldMeter.getMeterno())) {

						InstallationChangeCase siblingCaseWithMeter = getRegretMeterChangeService()
								.getSiblingCaseForMeterFromList(subCases,
										subCase.getCaseId(),
										"NEW",
										oldMeter.getMeterno());
						// A meter with no sibling case is left out of the map, so views must
						// handle a missing key.
						if (siblingCaseWithMeter != null) {
							caseSiblingList.put(oldMeter.getMeterno(),
									siblingCaseWithMeter);
						}
					}
				}
			}
			// Both maps are always set for a type 470 case, even when they are empty.
			request.setAttribute("caseMeterIdsAll", caseMeterIdsAll);
			request.setAttribute("caseSiblingList", caseSiblingList);
		}

		return request;
	}

	private void setActivationTimestamp(Collection<SimpleCaseData> cases)
			throws ApplicationException {

		SetTimestampOnCasesCommand commandSetTS = (SetTimestampOnCasesCommand) SetTimestampOnCasesCommand
				.getInstance(SetTimestampOnCasesCommand.class);
		commandSetTS.setCases(cases);
		// The stamps are written in a separate transaction from the caller's.
		commandSetTS.setSetTimestampInNewTransaction(true);
		// Every given case receives the same timestamp id.
		commandSetTS.setTimestampId("336");

		// The executed command is returned by the manager, so its results are read from the
		// returned instance, not the one built above.
		commandSetTS = (SetTimestampOnCasesCommand) WMSCommandManager
				.getInstance().executeCommand(commandSetTS);

		Collection<String> activationErrorMsg = commandSetTS
				.getActivationErrorMsg();
		// The command collects failures instead of throwing them, so this method turns any
		// collected message into one exception for the caller.
		if (!activationErrorMsg.isEmpty()) {
			StringBuffer errorMsgBuffer = new StringBuffer();
			Iterator it = activationErrorMsg.iterator();
			errorMsgBuffer.append(Lang.getText("Could not activate all changes."));
			// The two-character escape sequence is appended here, not a real line break.
			errorMsgBuffer.append("\\n\\n");
			while (it.hasNext()) {
				errorMsgBuffer.append((String) it.next());
				errorMsgBuffer.append("\\n");
			}

			// Only the first exception asking to force force item 1 or 2 is rethrown, carrying
			// every collected message plus a question. Any other exception falls through to the
			// plain ParameterException below.
			it = commandSetTS.getActivationExceptions().iterator();
			while (it.hasNext()) {
				Object exc = it.next();
				if (exc instanceof QueryForceCaseException) {
					if (((QueryForceCaseException) exc).getForceItem() == 1) {
						errorMsgBuffer
								.append("Would you like to ignore the fuse class errors?\\n");
						throw new QueryForceCaseException(errorMsgBuffer
								.toString(),
								1);
					} else if (((QueryForceCaseException) exc).getForceItem() == 2) {
						errorMsgBuffer
								.append("Would you like to force the tarif/fuse changes and create new errand: \"Ogiltig n\u00e4tprodukt\" ?\\n");
						throw new QueryForceCaseException(errorMsgBuffer
								.toString(),
								2);
					}
				}
			}

			throw new ParameterException(errorMsgBuffer.toString());
		}
	}

	/**
	 * True if the given case type id is for district heating case
	 * 
	 * @param caseTypeId
	 *            case type id
	 * @return true if the given case type id is for district heating case
	 */
	private boolean isDistrictHeatingCase(String caseTypeId) {
		// Case type group 1 under district heating defines which case types count as district
		// heating cases.
		Map<Integer, CaseTypeData> dhConnectionCaseTypeMap = CaseTypeCache.INSTANCE
				.getCaseTypesForUtilityAndCaseTypeGroup(
						UtilityType.DISTRICT_HEATING.getValue(), 1);

		// Integer.valueOf throws on a null or non-numeric id.
		return dhConnectionCaseTypeMap.keySet().contains(
				Integer.valueOf(caseTypeId));
	}

	// Convenience getter.
	private CaseHandlingService getCaseHandlingService()
			throws ApplicationException {
		return ServiceLocator.getLocalService(CaseHandlingService.class);
	}

	private ConnectionCaseValidationService getConnectionCaseValidationService() {
		return ServiceLocator
				.getLocalService(ConnectionCaseValidationService.class);
	}

	private RegretMeterChangeService getRegretMeterChangeService() {
		return ServiceLocator
				.getLocalService(RegretMeterChangeService.class);
	}

	private CustomerServicesDelegate getCustomerServices(
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return (CustomerServicesDelegate) getDelegate(
				CustomerServicesDelegate.class, request, response);
	}

	@Override
	protected String getConCaseCasePageName() {
		return "conCaseCase";
	}

	/**
	 * Left empty, so the filter is passed on unchanged.
	 */
	@Override
	protected void setGetRelation(FocusGetCaseFilter filter) {
	}

	@Override
	protected String getConCaseTimestampPageName() {
		return "conCaseTimestamp";
	}

}
