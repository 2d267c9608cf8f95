package com.norlelor.wms.core.web.struts.distheat.concase;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseForceData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.CallcenterServicesDelegate;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Struts dispatch actions for the main connection case page; each action ends on "conCaseDHCase",
 * or on "globalErrorPage" with the exception in "javax.servlet.jsp.jspException".
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {

	public ActionForward recallWorkorders(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException, Exception {
		MainConnectionCase ccdata = null;

		CaseHandlingServiceDelegate handling_delegate = null;

		try {
			handling_delegate =
				(CaseHandlingServiceDelegate) this.getDelegate(
					CaseHandlingServiceDelegate.class,
					request,
					response);

			// A missing caseTypeId becomes an empty string before the handler lookup.
			String caseTypeId =
				request.getParameter("caseTypeId") != null
					? request.getParameter("caseTypeId")
					: "";
			CaseActionHandler handler =
				CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			ccdata =
				(MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);

			// Timestamp "590" is the latest one put on the case data from the request; it is
			// stored before the case is read again by id.
			TimestampData recallTS = ccdata.getLatestTimestamp("590");
			handling_delegate.setTimestamp(ccdata, recallTS);

			// The case is read again so the reload below starts from the stored state and not from
			// the request data.
			ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(ccdata.getCaseId());

			ccdata = reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("mainConnectionCase", ccdata);

		} catch (ConstraintException appe) {

			try {
				// ccdata is still null when the exception comes from the handler or delegate
				// lookup; the reload then fails and the error page is shown instead.
				ccdata = reloadCasePage(handling_delegate, ccdata);

			} catch (Exception e) {

				request.setAttribute("javax.servlet.jsp.jspException", e);
				return mapping.findForward("globalErrorPage");
			}

			request.setAttribute("exception", appe);
			request.setAttribute("mainConnectionCase", ccdata);
			return mapping.findForward("conCaseDHCase");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conCaseDHCase");
	}

	/**
	 * This method is responsible for:
	 *   1. Setting the activation timestamp on the sub cases and activating their changes
	 *
	 */
	public ActionForward activateAndEndCase(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException, Exception {
		MainConnectionCase ccdata = null;
		CaseHandlingServiceDelegate handling_delegate = null;
		// No default here: a missing caseTypeId goes to the factory as null.
		String caseTypeId = request.getParameter("caseTypeId");
		try {

			CaseActionHandler handler =
				CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			ccdata = (MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);

			handling_delegate =
				(CaseHandlingServiceDelegate) this.getDelegate(
					CaseHandlingServiceDelegate.class,
					request,
					response);

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			filter.setGetRelations(true);
			filter.setGetInstallationInfo(true);
			filter.setGetInstallationChanges(true);

			Collection subCases = handling_delegate.getSubCases(ccdata.getCaseId(), filter);

			// force handles are kept in the session per case
			HttpSession session = request.getSession(true);
			Map caseForceMap = (Map) session.getAttribute("cf" + ccdata.getCaseId());

			if (caseForceMap == null) {
				caseForceMap = new HashMap();
				session.setAttribute("cf" + ccdata.getCaseId(), caseForceMap);
			}

			String forceItem = request.getParameter("addForceItem");
			String forceType = request.getParameter("forceType");
			// The map keeps every force choice the user has confirmed for this case across
			// requests, so each retry adds one more forced item; a missing parameter stores a null
			// key or value.
			caseForceMap.put(forceItem, forceType);

			Iterator subCasesIt = subCases.iterator();
			while (subCasesIt.hasNext()) {
				BaseCaseData caseData = (BaseCaseData) subCasesIt.next();
				((CaseForceData) caseData).setForcedMap(caseForceMap);
			}

			//check trafo changes
			if (handleTrafoChanged(subCases, request).size() < subCases.size()
				&& ccdata.getCaseReasonId().equals("86")) {

				throw new LogicException(
					"Trafo är ändrad och mätarställning saknas. Ändringar kan ej aktiveras "
						+ "och ärende ej avslutas utan mätarställning");
			}

			//set timestamp & activate changes
			SetTimestampOnCasesCommand commandSetTS =
				(SetTimestampOnCasesCommand) SetTimestampOnCasesCommand.getInstance(
					SetTimestampOnCasesCommand.class);
			commandSetTS.setCases(subCases);
			// The timestamp is set in a new transaction so activation errors are returned in the
			// command instead of rolling back the whole call.
			commandSetTS.setSetTimestampInNewTransaction(true);
			commandSetTS.setTimestampId("336");
			commandSetTS =
				(SetTimestampOnCasesCommand) WMSCommandManager.getInstance().executeCommand(
					commandSetTS);
			Collection activationErrorMsg = commandSetTS.getActivationErrorMsg();

			//reload case page
			ccdata = reloadCasePage(handling_delegate, ccdata);

			if (!activationErrorMsg.isEmpty()) {

				StringBuffer errorMsgBuffer = new StringBuffer();
				Iterator it = activationErrorMsg.iterator();
				errorMsgBuffer.append(Lang.getText("Could not activate all changes."));
				// Escaped line breaks are written as backslash-n text, not as real newlines.
				errorMsgBuffer.append("\\n\\n");

				while (it.hasNext()) {
					errorMsgBuffer.append((String) it.next());
					errorMsgBuffer.append("\\n");
				}

				// Only the first QueryForceCaseException with force item 1 or 2 is rethrown, so
				// the page can ask the user to force that item; other exceptions fall through to
				// the plain ParameterException.
				it = commandSetTS.getActivationExceptions().iterator();
				while (it.hasNext()) {
					Object exc = it.next();
					if (exc instanceof QueryForceCaseException) {
						if (((QueryForceCaseException) exc).getForceItem()
							== 1) {
							errorMsgBuffer.append(
								"Would you like to ignore the fuse class errors?" + "\\n");

							throw new QueryForceCaseException(
								errorMsgBuffer.toString(),
								1);
						} else
							if (((QueryForceCaseException) exc).getForceItem()
								== 2) {
							errorMsgBuffer.append(
								"Would you like to force the tarif/fuse changes "
									+ "and create new errand: \"Ogiltig nätprodukt\" ?"
									+ "\\n");
							throw new QueryForceCaseException(
								errorMsgBuffer.toString(),
								2);
						}
					}
				}
				throw new ParameterException(errorMsgBuffer.toString());
			}

			request.setAttribute("mainConnectionCase", ccdata);
			return mapping.findForward("conCaseDHCase");

		} catch (ConstraintException appe) {

			//reload our casedata
			ccdata = reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("mainConnectionCase", ccdata);
			try {
				// Annual consumption is optional for the page, so a failure here is ignored and
				// the validation error is still shown.
				addAnnualConsumptionToRequest(request, response, ccdata);
			} catch (Exception e) {
			};
			//pass the exception on to the page
			request.setAttribute("exception", appe);
			//forward to page
			return mapping.findForward("conCaseDHCase");

		} catch (BackendException backend) {

			//in this case forward to global error page
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
					"Oväntat fel",
					this.getClass().getName() + "conCaseCallback()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/*
	* Checks trafo changes. A sub case whose trafo is changed on one side only and that has no
	* meter reading marks the request with "trafoChanged" and is left out of the returned cases.
	*/
	private Collection handleTrafoChanged(Collection subCases, HttpServletRequest request) {

		// Returns the sub cases that may be activated; the request attribute is set once for any
		// dropped case.
		Iterator subCasesIt = subCases.iterator();
		Collection resultCases = new ArrayList();

		while (subCasesIt.hasNext()) {

			ConnectionCase conCase = (ConnectionCase) subCasesIt.next();
			boolean isOrigTrafo = CaseUtil.isTrafoInstallation(conCase, "ORIGINAL");
			boolean isChangedTrafo = CaseUtil.isTrafoInstallation(conCase, "CHANGED");

			boolean hasReading = false;

			List meterReadings = conCase.getCaseMeterReadingList();
			Iterator meterReadingsIt = meterReadings.iterator();

			while (meterReadingsIt.hasNext()) {
				CaseMeterReadingInfoData readingData =
					(CaseMeterReadingInfoData) meterReadingsIt.next();
				// The two readings are joined before the blank test, so one non-blank reading is
				// enough; a null reading still counts, since concatenation turns it into the text
				// "null".
				if (!StringUtil.isBlank(
					readingData.getMeterReading() + readingData.getMeterReadingLl())) {
					hasReading = true;
					break;
				}
			}

			// one of them but not both and NO REading
			if (isOrigTrafo ^ isChangedTrafo && !hasReading) {
				request.setAttribute("trafoChanged", "true");
			} else
				resultCases.add(conCase);

		}
		return resultCases;

	}

	private MainConnectionCase reloadCasePage(
		CaseHandlingServiceDelegate handling_delegate,
		MainConnectionCase ccdata)
		throws Exception {
		return reloadCasePage(handling_delegate, ccdata, null);
	}

	private MainConnectionCase reloadCasePage(
		CaseHandlingServiceDelegate handling_delegate,
		MainConnectionCase ccdata,
		HttpServletRequest request)
		throws Exception {
		ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(ccdata.getCaseId());

		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetInstallationInfo(true);
		filter.setGetCustomerInfo(true);
		filter.setGetRelations(true);

		// Dismantle cases and case reason "78" also need work orders and timestamps for the page.
		if (ccdata instanceof DismantleMainCase
			|| "78".equals(ccdata.getCaseReasonId())) {
			filter.setGetWorkorders(true);
			filter.setGetTimestampList(true);
			filter.setGetRelations(true);
		}

		// Case type 222 replaces the whole filter with one that fetches everything, so the choices
		// above do not matter for it.
		if (ccdata.isCaseType(222)) {
			// get additional data for installation change requests
			filter = getFilterForInstallationChanges();
		}
		// Sub cases are looked up by the main case id, not by the id of this case.
		ccdata.setSubCases(
			handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));

		// With the two-argument form the request passed on is always null.
		this.handleServiceChangeMain(ccdata, request);

		return ccdata;
	}


	protected FocusGetCaseFilter getFilterForInstallationChanges() {
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetAll();
		return filter;
	}

	private void addAnnualConsumptionToRequest(
		HttpServletRequest request,
		HttpServletResponse response,
		MainConnectionCase ccdata)
		throws Exception {

		// Only case type 222 with sub cases calls the callcenter service.
		if (ccdata != null && ccdata.isCaseType(222)) {
			if (!ccdata.getSubCases().isEmpty()) {

				CallcenterServicesDelegate call_delegate =
				(CallcenterServicesDelegate) this.getDelegate(
					CallcenterServicesDelegate.class,
					request,
					response);


				Iterator subCases = ccdata.getSubCases().iterator();
				while (subCases.hasNext()) {
					try {
						ConnectionCase subCaseData = (ConnectionCase) subCases.next();

						// Values already in the request are kept; only blank ones are filled from
						// the old meter reading.
						String annualConsumptionHL = request.getAttribute("setAnnualConsumptionHL" + subCaseData.getCaseId()) != null ?
										(String) request.getAttribute("setAnnualConsumptionHL" + subCaseData.getCaseId()) :
										"";
						String annualConsumptionLL = request.getAttribute("setAnnualConsumptionLL" + subCaseData.getCaseId()) != null ?
										(String) request.getAttribute("setAnnualConsumptionLL" + subCaseData.getCaseId()) :
										"";

						// set annual consumption
						CompositeCallcenterVO compCallVO = new CompositeCallcenterVO();
						CustomerBeanData customerData = new CustomerBeanData();
						customerData.setCCustomerId(subCaseData.getCustomerId());
						compCallVO.setCustomerData(customerData);
						InstallationBeanData installationData = new InstallationBeanData();
						installationData.setIInstallationId(subCaseData.getInstallationId());
						installationData.setINetwork(subCaseData.getNetwork());
						compCallVO.setInstallationData(installationData);

						compCallVO = call_delegate.getCompositeCallcenterVO(compCallVO);
						MeterReadingVO mvoOld =
							compCallVO.getMvoOld() != null
								? compCallVO.getMvoOld()
								: new MeterReadingVO();

						if (StringUtil.isBlank(annualConsumptionHL)){
							annualConsumptionHL = mvoOld.getAnnualConsumption();

							request.setAttribute("setAnnualConsumptionHL" + subCaseData.getCaseId(),
								annualConsumptionHL);
						}
						if (StringUtil.isBlank(annualConsumptionLL)){
							annualConsumptionLL = mvoOld.getAnnualConsumptionLL();

							request.setAttribute("setAnnualConsumptionLL" + subCaseData.getCaseId(),
								annualConsumptionLL);
						}

					} catch (Exception e) {
						BaseLogHandler.error(this.getClass().getName(), "error while getting annual consumption", e);
					}

				}

		      }
		}
	}
}
