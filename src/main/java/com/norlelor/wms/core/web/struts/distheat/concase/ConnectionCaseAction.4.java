package com.norlelor.wms.core.web.struts.distheat.concase;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * Struts actions that handle installation and customer callbacks, sub case
 * creation and parent case lookup for district heating connection cases.
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {

	/**
	 * Dispatches on whichever action parameter is set and non-empty, checked in a fixed order
	 * (saveCustomer, getOrderer, saveInstallation, quickSeachInstallation, quickSeachCustomer,
	 * createCustomerInstallationCase, cleanCustomer, cleanInstallation,
	 * searchCustomerInstallation, createNewInstallation); only the first match runs. With none set
	 * it still forwards to newConCaseCustomerInstallationDH.
	 */
	public ActionForward installationCustomerCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		InstallationBeanData installationData = new InstallationBeanData();
		ConnectionCase caseData = null;
		CompositeCustomerVO customerData = null;
		CustomerBeanData custData = new CustomerBeanData();
		Vector instvec = new Vector();
		HttpSession session = null;
		AddressBeanData mainAddress = new AddressBeanData();

		try {
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			// Get caseData
			String caseTypeId = (request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId")
					: "");
			// The case type id defaults to "" when the parameter is absent, so the factory and
			// handler lookups receive an empty id rather than null.
			caseData = (ConnectionCase) CaseDataFactory.getInstance()
					.getCaseData(String.valueOf(caseTypeId));
			// Get caseAction
			CaseActionHandler handler = CaseActionHandlerFactory
					.getInstance().getCaseActionHandler(caseTypeId);
			caseData = (ConnectionCase) handler.populateCaseData(caseData,
					request, response, form);
			// Cases without a status are treated as status "1"; getStatusId must not return null
			// here or this line throws.
			if (caseData.getStatusId().equals(""))
				caseData.setStatusId("1");

			// Installation fields are bound from the request once up front, so every branch below
			// sees the submitted installation values.
			RequestUtils.populate(installationData, request);
			// The form dispatch block runs only when the request asks for it and the case hangs
			// under a main case; it prepares a composite for the installation page.
			if (request.getParameter("dispatchToForm") != null
					&& caseData.getMainCaseId() != null
					&& !caseData.getMainCaseId().equals("")) {
				CompositeInstallationVO compVO = new CompositeInstallationVO();

				if (request.getParameter("preInstNot") != null
						&& request.getParameter("preInstNot").equals("1")) {
					// With preInstNot=1 the case id is cleared and customer and address are taken
					// from the request instead of the stored case.
					caseData.setCaseId("");
					RequestUtils.populate(installationData, request);
					RequestUtils.populate(custData, request);
					customerData = concase_delegate
							.getCompositeCustomerVO(custData);
					// Customerinfo
					compVO.setCustomerBeanData(customerData
							.getCustomerBeanData());
					if (customerData.getAddresses() != null
							&& customerData.getAddresses().size() > 0) {
						// Addressinfo
						for (int i = 0; i < customerData.getAddresses().size(); i++) {
							// Of the customer's addresses, the last one of type "HA" wins; if none
							// match, the empty address created at the start is used.
							if (((AddressBeanData) customerData.getAddresses()
									.elementAt(i)).getAAddressType().equals(
									"HA")) {
								mainAddress = (AddressBeanData) customerData
										.getAddresses().elementAt(i);
							}
						}
					}
					compVO.setAddressBeanData(mainAddress);
				}

				// Only the first value of a repeated gisServerId or district parameter is used;
				// absence gives "".
				installationData.setIGisServerId(request
						.getParameterValues("gisServerId") != null ? request
						.getParameterValues("gisServerId")[0] : "");
				installationData.setIDistrict(request
						.getParameterValues("district") != null ? request
						.getParameterValues("district")[0] : "");
				installationData
						.setIStatus(InstallationStatusConstantsUtil
								.convertInstStatusLanguage("Connecting"));
				compVO.setInstallationBeanData(installationData);
				request.setAttribute("caseData", caseData);
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("instcomp", compVO);
				// we set these parameters here to construct the back url for
				// installation page
				session = request.getSession();
				// Stored in the session so the installation page can link back to this main case's
				// search.
				session
						.setAttribute(
								"installation_back_url",
								"concasedistheat?method=searchCase&caseId="
										+ caseData.getMainCaseId());

			}

			/*
			 * Retrieve object to work with depending on the action value
			 */
			if (request.getParameter("saveCustomer") != null
					&& !request.getParameter("saveCustomer").equals("")) {
				// Each branch republishes caseData, installationData and customerCompositeData so
				// the result page finds them whichever branch ran.
				customerData = getCustomerVO(request, response);
				// send the original instance of installation data
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("getOrderer") != null
					&& !request.getParameter("getOrderer").equals("")) {
				customerData = getCustomerVO(request, response);
				// The case id is set to the main case id and then cleared at once, so it ends up
				// "".
				caseData.setCaseId(caseData.getMainCaseId());
				caseData.setCaseId("");
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("saveInstallation") != null
					&& !request.getParameter("saveInstallation").equals("")) {

				customerData = getCustomerVO(request, response);
				installationData = concase_delegate
						.updateOrCreateInstallation(installationData);
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("quickSeachInstallation") != null
					&& !request.getParameter("quickSeachInstallation")
							.equals("")) {
				customerData = getCustomerVO(request, response);
				installationData
						.setIInstallationId(request
								.getParameterValues("IInstallationIdSearch") != null ? request
								.getParameterValues("IInstallationIdSearch")[0]
								: "");
				// The search field wins; the plain installation id field is the fallback only when
				// the search field is empty or absent.
				if ((installationData.getIInstallationId() == null || installationData
						.getIInstallationId().equals(""))) {
					installationData
							.setIInstallationId(request
									.getParameterValues("IInstallationId") != null ? request
									.getParameterValues("IInstallationId")[0]
									: "");
				}

				// A network value means an installation was already chosen from the result list,
				// so it is loaded by key and the customer and case saved in the session before the
				// list was shown are restored. The session slots are then overwritten with "", not
				// removed.
				if (installationData.getINetwork() != null && !installationData.getINetwork().equals("")) {
					installationData = concase_delegate.getInstallationByPK(installationData);

					session = request.getSession();
					customerData = (CompositeCustomerVO) session.getAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData");
					caseData = (ConnectionCase) session.getAttribute("installationCustomerCallback.quickSeachInstallation.caseData");
					session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", "");
					session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", "");
				} else {
					// Without a network, customer and case are parked in the session so the list
					// page can call back here with quickSeachInstallation=1 and restore them.
					session = request.getSession();
					session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", customerData);
					session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", caseData);
					instvec = concase_delegate.getInstallationByInstallationId(installationData);
					// More than one hit shows the selection list; exactly one is used directly;
					// none leaves an empty installation.
					if (instvec != null && instvec.size() > 1) {
						request.setAttribute("instvec", instvec);
						request.setAttribute("urlAction", "concase");
						request.setAttribute("urlMethod",
						"installationCustomerCallback&quickSeachInstallation=1");
						request.setAttribute("openWhere", "");
						return mapping.findForward("searchByInstallationId");
					} else if (instvec != null && instvec.size() == 1) {
						installationData = (InstallationBeanData) instvec.elementAt(0);
					} else {
						installationData = new InstallationBeanData();
					}
				}
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("quickSeachCustomer") != null
					&& !request.getParameter("quickSeachCustomer").equals(
							"")) {
				customerData = getCustomerVO(request, response);
				CustomerBeanData ccData = new CustomerBeanData();
				// The customer found here replaces the one read by getCustomerVO just above.
				KSSUtil.populate(ccData, request);
				customerData = concase_delegate
						.getCompositeCustomerVO(ccData);
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);
			} else if (request.getParameter("createCustomerInstallationCase") != null
					&& !request.getParameter(
							"createCustomerInstallationCase").equals("")) {
				KSSUtil.populate(caseData, request);
				caseData.setCaseDateTime(caseData.getCaseDateTime());
				customerData = getCustomerVO(request, response);
				CompositeAllInstCustomerVO compositeAllInstCustomer = new CompositeAllInstCustomerVO();

				compositeAllInstCustomer.setCompositeCustomerVO(customerData);

				compositeAllInstCustomer
						.setInstallationData(installationData);

				// caseData in the request comes from the new composite, which was never given the
				// case, so it reflects whatever that object holds by default.
				request.setAttribute("customerCompositeData",
						compositeAllInstCustomer.getCompositeCustomerVO());
				request.setAttribute("installationData",
						compositeAllInstCustomer.getInstallationData());
				request.setAttribute("caseData", compositeAllInstCustomer
						.getCaseData());

			} else if (request.getParameter("cleanCustomer") != null
					&& !request.getParameter("cleanCustomer").equals("")) {
				// Clearing the customer leaves customerCompositeData unset in the request;
				// clearing the installation likewise leaves installationData unset.
				customerData = new CompositeCustomerVO();
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("cleanInstallation") != null
					&& !request.getParameter("cleanInstallation").equals("")) {
				customerData = getCustomerVO(request, response);
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("searchCustomerInstallation") != null
					&& !request.getParameter("searchCustomerInstallation")
							.equals("")) {
				// Only stores the current customer, case and installation in the session for a
				// later quickSeachInstallation callback; nothing is put on the request.
				customerData = getCustomerVO(request, response);
				session = request.getSession();
				session
						.setAttribute(
								"installationCustomerCallback.quickSeachInstallation.customerCompositeData",
								customerData);
				session
						.setAttribute(
								"installationCustomerCallback.quickSeachInstallation.caseData",
								caseData);
				session
						.setAttribute(
								"installationCustomerCallback.quickSeachInstallation.installationData",
								installationData);

			} else if (!StringUtil.isBlank(request
					.getParameter("createNewInstallation"))) {
				request.setAttribute("viewPage", "activityPage");
				request.setAttribute("timestampId", "1186");
				request.setAttribute("targetActivity",
						"installationChangesCreateInstallation");

				// Creates and persists a sub errand of the case's own type under its main case
				// with status "1". The case type, main case type and main case id must parse as
				// numbers or a NumberFormatException is raised and ends in the generic error page.
				ErrandInfo newSubCase = CaseHandlingServiceLocator
						.getService(ErrandInfoFactory.class)
						.createErrandObject(
								Integer.valueOf(caseData.getCaseTypeId()));
				newSubCase.setParentTypeId(Integer.valueOf(caseData
						.getMainCaseTypeId()));
				newSubCase.setParentId(Long.valueOf(caseData.getMainCaseId()));
				newSubCase.setStatus("1");
				ServiceLocator.getLocalService(
						TransactionHandlingService.class).persistErrand(
						newSubCase);

				request.setAttribute("errandInfo", newSubCase);

				CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
						CaseHandlingServiceDelegate.class, request,
						response);

				// After persisting, the sub case is reloaded with timestamps and relations so the
				// activity page gets full case data.
				FocusGetCaseFilter filter = FocusGetCaseFilter
						.getInstanceNone();
				filter.setGetTimestampList(true);
				filter.setGetRelations(true);

				InstallationChangeCase subCaseData = (InstallationChangeCase) handling_delegate
						.getCaseData(String.valueOf(newSubCase.getId()),
								filter);

				request.setAttribute("caseData", subCaseData);
			}

		} catch (ConstraintException appe) {
			request.setAttribute("installationData", installationData);
			request.setAttribute("caseData", caseData);
			request.setAttribute("customerCompositeData", customerData);

			request.setAttribute("exception", appe);
			return mapping.findForward("newConCaseCustomerInstallation");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Anything unexpected is wrapped in a ClientException with a Swedish user message and
			// the method name as origin.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
					"Oväntat fel", this.getClass().getName()
							+ "installationCustomerCallback()", "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("newConCaseCustomerInstallationDH");
	}

	/**
	 * Creates sub cases under the main case held in the session for each selected installation
	 * that does not already have one, then reloads the main case. The session attribute is removed
	 * only on success.
	 */
	public ActionForward createSubCase(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		MainConnectionCase ccdata = null;
		ConnectionCase newData = null;
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		Vector instvec = new Vector();
		String instnet = null;
		HttpSession session = null;

		try {
			StringTokenizer str_tok = null;
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			session = request.getSession();

			// The main case must have been stored by the installation search; if it is missing,
			// the later calls throw and the request ends on the global error page.
			ccdata = (MainConnectionCase) session
					.getAttribute("searchInstallation.CaseBeanData");
			// getParameterValues returns an array, so the comparison with "" is always false; the
			// null check alone guards the loop.
			if ((request.getParameterValues("installation") != null)
					&& !(request.getParameterValues("installation")
							.equals(""))) {
				String[] installation = request
						.getParameterValues("installation");
				for (int i = 0; i < installation.length; i++) {
					// Map the main case type to the type of its sub cases
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(161))) {
						// Each supported main case type maps to a fixed sub case type: 161 to 162,
						// 173 to 174, 167 to 168, 208 to 209, 171 to 172, 165 to 166, 222 to 223.
						// With any other type newData stays null or keeps the previous value.
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(162));
					}

					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(173))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(174));
					}

					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(167))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(168));
					}
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(208))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(209));
					}
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(171))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(172));
					}
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(165))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(166));
					}
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(222))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(223));
					}

					// Each value has the form installationId@network@customerId with up to two
					// extra fields that are discarded; fewer than three fields raise
					// NoSuchElementException. For example "100@N1@C7@x@y" gives installation 100,
					// network N1 and customer C7.
					instnet = installation[i];
					if (instnet != null && !instnet.equals("")) {
						// installation id, network and customer id separated by "@"
						str_tok = new StringTokenizer(instnet, "@", false);
						while (str_tok.hasMoreElements()) {
							newData
									.setInstallationId((String) str_tok
											.nextElement());
							newData.setNetwork((String) str_tok.nextElement());
							newData.setCustomerId((String) str_tok
									.nextElement());
							if (str_tok.hasMoreElements()) {
								str_tok.nextElement();
							}
							if (str_tok.hasMoreElements()) {
								str_tok.nextElement();
							}
						}
					}
					// An empty installation value still adds the case object, so the vector has
					// one entry per submitted value.
					instvec.addElement(newData);
				}
			}

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);

			reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("mainConnectionCase", ccdata);

			// The servis fields are read before reloadCasePage and written back afterwards, so the
			// values held before the reload are the ones saved when no installation was selected.
			String servisNo = ccdata.getCaseServisInfo().getServisNo();
			String gisServerId = ccdata.getCaseServisInfo().getGisServerId();
			String district = ccdata.getCaseServisInfo().getDistrict();

			if (null == instvec || instvec.size() == 0) {
				ccdata.getCaseServisInfo().setServisNo(servisNo);
				ccdata.getCaseServisInfo().setGisServerId(gisServerId);
				ccdata.getCaseServisInfo().setDistrict(district); 
				ccdata = (MainConnectionCase) handling_delegate.updateOrCreateCase(ccdata);
			}

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetAll();
			Collection subCases = handling_delegate.getSubCases(ccdata
					.getMainCaseId(), filter);

			Iterator instIt = instvec.iterator();

			Vector result = new Vector();
			result.addAll(instvec);

			// Skip installations that already have a sub case
			while (instIt.hasNext() && !subCases.isEmpty()) {
				ConnectionCase conCase = (ConnectionCase) instIt.next();
				Iterator subCaseIt = subCases.iterator();

				while (subCaseIt.hasNext()) {
					ConnectionCase subCase = (ConnectionCase) subCaseIt.next();
					if (conCase.getInstallationId().equals(
							subCase.getInstallationId())) {
						result.remove(conCase);
					}
				}
			}

			// Create sub cases for the installations that have none yet
			if (!result.isEmpty()) {
				// Only the remaining installations get sub cases; the case is then reloaded and
				// its sub cases refreshed before the annual consumption is added.
				ccdata = concase_delegate.createSubCases(ccdata, result);
				ccdata = (MainConnectionCase) CaseAssembler.getInstance()
						.findCase(ccdata.getCaseId());
				ccdata.setSubCases(handling_delegate.getSubCases(
						ccdata.getMainCaseId(), filter));
				addAnnualConsumptionToRequest(request, response, ccdata);

			} else {
				// With no existing sub cases, all selected installations are passed on, which may
				// be an empty vector when none were selected.
				if (subCases.isEmpty()) {
					ccdata = concase_delegate.createSubCases(ccdata, instvec);
					ccdata = (MainConnectionCase) CaseAssembler.getInstance()
							.findCase(ccdata.getCaseId());
					ccdata.setSubCases(handling_delegate.getSubCases(
							ccdata.getMainCaseId(), filter));
					addAnnualConsumptionToRequest(request, response, ccdata);
				} else {
					// When every selected installation already has a sub case, nothing is created
					// and the case is only reloaded.
					ccdata = (MainConnectionCase) CaseAssembler.getInstance()
							.findCase(ccdata.getCaseId());
					ccdata.setSubCases(handling_delegate.getSubCases(
							ccdata.getMainCaseId(), filter));
				}
			}
			request.setAttribute("mainConnectionCase", ccdata);
			session.removeAttribute("searchInstallation.CaseBeanData");

		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			request.setAttribute("concaseComposite", concaseComposite);
			return mapping.findForward("conCaseDHCase");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
					"Oväntat fel", this.getClass().getName()
							+ "createSubCase()", "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("conCaseDHCase");
	}

	/**
	 * Loads the connection case for the sub case id bound from the request. The first lookup's
	 * result is replaced by the second, so only getConCaseBySubCaseId decides what is shown,
	 * though both calls run.
	 */
	public ActionForward getParentCaseByCaseId(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);
			CaseBeanData ccdata = new CaseBeanData();
			RequestUtils.populate(ccdata, request);
			CompositeConCaseVO concaseComposite = concase_delegate
					.getConCaseWithCustomerInstallationCases(ccdata);
			concaseComposite = concase_delegate.getConCaseBySubCaseId(ccdata);
			request.setAttribute("concaseComposite", concaseComposite);
			return mapping.findForward("conCaseDHCase");

		} catch (Exception e) {
			// Every failure, including constraint and backend errors, goes to the global error
			// page.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
					"Oväntat fel", this.getClass().getName() + "callback()",
					"KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

}
