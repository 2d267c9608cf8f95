package com.norlelor.wms.core.web.struts.distheat.concase;

import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.util.ErrandInfoUtil;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.model.converter.customer.CompositeCustomerToCustomerConverter;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.struts.distheat.ActionsUtils;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

public class ConnectionCaseAction extends AbstractConnectionCaseAction {

	/**
	 * Handles two round trips to the customer search page. When "dispatch" is set, it stores a
	 * return URL in the session and shows the orderer page. The search page later calls back with
	 * saveOrderer=1, and that saves the chosen orderer. A request that has neither falls through
	 * to the orderer page.
	 */
	public ActionForward ordererCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		MainConnectionCase caseData = null;
		CompositeCustomerVO customerData = null;
		try {

			// A missing caseId becomes "" rather than null, so the lookup always gets a string.
			String caseId = request.getParameter("caseId") != null ? request
					.getParameter("caseId") : "";

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this
					.getDelegate(CaseHandlingServiceDelegate.class, request,
							response);
			caseData = (MainConnectionCase) CaseAssembler.getInstance()
					.findCase(caseId);
			customerData = getCustomerVO(request, response);

			String urlParam = request.getParameter("urlParam") != null ? request
					.getParameter("urlParam") : "";

			if (request.getParameter("dispatch") != null
					&& !request.getParameter("dispatch").equals("")) {

				CustomerServicesDelegate customer_delegate = (CustomerServicesDelegate) this
						.getDelegate(CustomerServicesDelegate.class, request,
								response);
				HttpSession session = request.getSession();
				// This is the URL the customer search page returns to. It carries saveOrderer=1 so
				// that the second request takes the save branch below.
				session.setAttribute("customer_getcustomer_url",
						"concasedistheat?method=ordererCallback&saveOrderer=1&caseId="
								+ caseData.getCaseId());

				setOrdererPageRequest(request, getCustomerData(
						customer_delegate, request.getParameter("ordererId")),
						caseData);
				request.setAttribute("closeBn", "true");
				request.setAttribute("mainConnectionCase", caseData);
			
			}

			// The save can also be triggered through urlParam=saveOrderer, not only by the
			// saveOrderer parameter.
			if ((request.getParameter("saveOrderer") != null)
					|| urlParam.equals("saveOrderer")) {
				// A missing CCustomerId is stored as "", which the blank check below treats as
				// clearing the orderer.
				caseData.setOrdererId(request.getParameter("CCustomerId") != null ? request
						.getParameter("CCustomerId")
						: "");
				// If orderer is blank, set the orderer object to null (this
				// will delete the entry in the DB)
				if (caseData.getOrdererId() == null
						|| caseData.getOrdererId().equals("")) {
					caseData.setOrderer(null);
				}

				// The case returned by the update replaces the local copy, so the sub-cases below
				// are read for the saved state.
				caseData = (MainConnectionCase) handling_delegate
						.updateOrCreateCase(caseData);

				// The filter starts with nothing selected and then enables only installation,
				// customer and relation data for the sub-cases.
				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				filter.setGetInstallationInfo(true);
				filter.setGetCustomerInfo(true);
				filter.setGetRelations(true);

				caseData.setSubCases(handling_delegate
						.getSubCasesWithoutWorkOrder(caseData.getMainCaseId(),
								filter));

				request.setAttribute("mainConnectionCase", caseData);
				return mapping.findForward("conCaseDHCase");
			}
		} catch (ConstraintException appe) {
			request.setAttribute("caseData", caseData);
			request.setAttribute("customerCompositeData", customerData);
			request.setAttribute("exception", appe);
			return mapping.findForward("orderer_page");
		} catch (BackendException backend) {
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			// Anything unexpected is wrapped in a ClientException with a user-facing message, so
			// the error page always receives an ApplicationException.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när beställaren skulle uppdateras.",
					"Oväntat fel", this.getClass().getName()
							+ "ordererCallback()", "KSS", e);
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("orderer_page");
	}

	/**
	 * The callback URL points back to the connection case search for this case. The case type ids
	 * let the orderer page show the right case type.
	 */
	private void setOrdererPageRequest(HttpServletRequest request,
			CompositeCustomerVO customerData, BaseCaseData caseData) {
		request.setAttribute("urlAction", "concasedistheat");
		request.setAttribute("urlMethod",
				"conCaseCallback&searchCase=1&caseId=" + caseData.getCaseId());
		request.setAttribute("customerVO", customerData);
		request.setAttribute("caseTypeGroupId", caseData.getCaseTypeGroupId());
		request.setAttribute("caseTypeId", caseData.getCaseTypeId());

	}

	/**
	 * A null or empty id yields an empty CompositeCustomerVO instead of a backend lookup, so the
	 * orderer page can render without a customer.
	 */
	private CompositeCustomerVO getCustomerData(
			CustomerServicesDelegate customerDelegate, String customerId)
			throws ApplicationException {
		CompositeCustomerVO customerData = null;
		if (customerId == null || customerId.equals("")) {
			customerData = new CompositeCustomerVO();
		} else {
			CustomerBeanData customer = new CustomerBeanData();
			customer.setCCustomerId(customerId);

			customerData = customerDelegate.getCustomerWithAddress(customer);
		}
		return customerData;
	}


	/**
	 * This is the district heating variant for an errand. The dispatch step only prepares the
	 * search page. Without dispatch, the customer chosen by CCustomerId is copied into the errand
	 * and persisted.
	 */
	public ActionForward ordererCallbackDH(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ErrandInfo subCase = null;
		InstallationChangeCase caseData = null;
		try {
			// A non-numeric caseId makes Long.valueOf throw, and the catch below hands that to
			// ActionsUtils.handleException.
			Long caseId = request.getParameter("caseId") != null ? Long
					.valueOf(request.getParameter("caseId")) : null;
			subCase = CaseHandlingServiceLocator.getService().getErrand(caseId);

			// Get data from the database that the form needs
			FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
			filter.setGetTimestampList(true);
			filter.setGetRelations(true);

			CaseHandlingServiceDelegate handling_delegate = 
				(CaseHandlingServiceDelegate) this.getDelegate(
						CaseHandlingServiceDelegate.class, request, response);
			caseData = (InstallationChangeCase) handling_delegate.getCaseData(
					String.valueOf(subCase.getId()), filter);

			CustomerServicesDelegate customerDelegate;
			customerDelegate = (CustomerServicesDelegate) this.getDelegate(
					CustomerServicesDelegate.class, request, response);

			if (request.getParameter("dispatch") != null
					&& !request.getParameter("dispatch").equals("")) {

				HttpSession session = request.getSession();
				session.setAttribute("customer_getcustomer_url",
						"concasedistheat?method=ordererCallbackDH&saveOrderer=1&caseId="
								+ caseData.getCaseId());

				// The back URL reopens the errand on its customer activity. If viewLeftPanel is
				// absent, string concatenation inserts the text "null".
				session
						.setAttribute(
								"customer_back_url",
								"installationChangesDistHeat?method=searchCase&errandId="
										+ subCase.getId()
										+ "&viewPage="
										+ "activityPage"
										+ "&viewLeftPanel="
										+ request
												.getParameter("viewLeftPanel")
										+ "&targetActivity="
										+ "installationChangesAddCustomer");

				setOrdererPageRequest(request, getCustomerData(
						customerDelegate, request
								.getParameter("CCustomerId")), caseData);
				return mapping.findForward("orderer_page");
			}

			// An empty CCustomerId gives an empty customer VO, so the errand's customer info is
			// overwritten with empty values.
			CompositeCustomerVO compCusData = getCustomerData(customerDelegate,
					request.getParameter("CCustomerId"));

			CompositeCustomerToCustomerConverter customerConverter = new CompositeCustomerToCustomerConverter();
			ErrandCustomerInfo customerInfo = (ErrandCustomerInfo) subCase
					.getAddData(ErrandCustomerInfo.class);
			// An errand may not yet have customer add-data. It is created through the factory and
			// then read back, so the converter always gets a target object.
			if (customerInfo == null) {
				ErrandInfoDataFactory errandInfoFactory = CaseHandlingServiceLocator
						.getService(ErrandInfoDataFactory.class);
				errandInfoFactory.createAdd(ErrandCustomerInfo.class, subCase);
				customerInfo = (ErrandCustomerInfo) subCase
						.getAddData(ErrandCustomerInfo.class);
			}
			customerConverter.convert(compCusData, customerInfo);
			// Customer info is propagated before persisting so that the propagated values are
			// saved in the same call.
			ErrandInfoUtil.propagateCustomerInfo(subCase);

			ServiceLocator.getLocalService(TransactionHandlingService.class)
					.persistErrand(subCase);

			// The request attribute is fixed to the add-customer activity. The errand's target
			// activity is taken from the request parameter.
			request.setAttribute("targetActivity", "installationChangesAddCustomer");
			ActionsUtils.setTargetActivity(request
					.getParameter("targetActivity"), subCase);
			request.setAttribute("errandInfo", subCase);

			request.setAttribute("caseData", caseData);
			request.setAttribute("viewPage", "activityPage");

			if (request.getParameter("viewLeftPanel") != null) {
				request.setAttribute("viewLeftPanel", request
						.getParameter("viewLeftPanel"));
			}
			InstallationServicesDelegate installationDelegate = (InstallationServicesDelegate) this
					.getDelegate(InstallationServicesDelegate.class, request,
							response);
			request.setAttribute("installationSubTypeMapping",
					installationDelegate.getInstallationSubTypeListFull());

			return mapping.findForward("installationChangesDH");
		} catch (Exception e) {
			return ActionsUtils.handleException(e, request, response, subCase,
					caseData, mapping, mapping
							.findForward("installationChangesDH"),
					this.getClass().getName());
		}
	}

	/**
	 * Uses the same two-step flow as ordererCallback, but it adds a new customer to a sub-case
	 * through ConnectionCaseServicesDelegate.
	 */
	public ActionForward newCustomerCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CaseBeanData caseData = new CaseBeanData();
		CompositeCustomerVO customerData = null;
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		try {

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this
					.getDelegate(ConnectionCaseServicesDelegate.class, request,
							response);

			customerData = getCustomerVO(request, response);
			// Fills caseData from the request parameters by matching property names, so caseId and
			// parentCaseId come from the request.
			RequestUtils.populate(caseData, request);

			// Unlike the orderer callbacks, an empty dispatch value still counts here, because
			// only null is checked.
			if (request.getParameter("dispatch") != null) {
				if (request.getParameter("customerId") != null
						&& !request.getParameter("customerId").equals("")) {
					CustomerBeanData customer = new CustomerBeanData();
					customer.setCCustomerId(request.getParameter("customerId"));

					customerData = concase_delegate
							.getCompositeCustomerVO(customer);
				} else {
					customerData = new CompositeCustomerVO();
				}

				HttpSession session = request.getSession();
				session.setAttribute("customer_getcustomer_url",
						"concasedistheat?method=newCustomerCallback&saveNewCustomer=1&caseId="
								+ caseData.getCaseId());
				// Back returns to the parent case search, not to this sub-case.
				session
						.setAttribute(
								"customer_back_url",
								"concasedistheat?method=conCaseCallback&searchCase=1&caseId="
										+ caseData.getParentCaseId());
			}

			if ((request.getParameter("saveNewCustomer") != null && !request
					.getParameter("saveNewCustomer").equals(""))) {
				// A missing CCustomerId is passed on as "" to addNewCustomerToSubCase.
				caseData.setNewCustomerId(request.getParameter("CCustomerId") != null ? request
						.getParameter("CCustomerId")
						: "");
				concaseComposite = concase_delegate
						.addNewCustomerToSubCase(caseData);
				request.setAttribute("concaseComposite", concaseComposite);
				return mapping.findForward(getConCaseCasePageName());
			}
		} catch (ConstraintException appe) {
			request.setAttribute("caseData", caseData);
			request.setAttribute("customerCompositeData", customerData);
			request.setAttribute("exception", appe);
			return mapping.findForward("orderer_page");
		} catch (BackendException backend) {
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när beställareb skulle läggas till.",
					"Oväntat fel", this.getClass().getName()
							+ "newCustomerCallback()", "KSS", e);
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("orderer_page");
	}
}
