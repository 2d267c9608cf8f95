/*
 * Struts action that drives the screens of a customer contact case: searching for a customer or
 * installation, showing, saving, reopening and voiding a case, mass registration, damage items,
 * moving a case between handling groups, sub cases and attached documents. Each public method
 * reads request parameters, builds or loads a case through a CaseActionHandler, the EJB services
 * or a delegate, stores the result as request attributes (mostly "caseData") and returns a named
 * forward. Multi-step flows hand data between requests through the HttpSession: half-typed form
 * fields under "CustomerContactCase.*" keys, and the case being worked on under flow-specific
 * keys. Errors follow one pattern: a ConstraintException goes back to a form page with an
 * "exception" attribute, and other failures go to the global error page under
 * "javax.servlet.jsp.jspException".
 */
package com.lannezo.wms.customercontactcase.web.action;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.command.CommandUtil;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.administration.casedistricthandling.web.delegate.CaseDistrictHandlingDelegate;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.delegate.CaseOverviewServiceDelegate;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.customercontactcase.delegate.CustomerContactCaseServicesDelegate;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseService;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseServiceHome;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.CreateException;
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
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBean;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.callcenter.SkalmanMessageVO;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseCompositeVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Declares no instance fields, only the forward-name constants at the end, so all per-user state
 * lives in the request or the HttpSession. This matters because Struts shares one action instance
 * across concurrent requests. Methods that end on the main case page mostly pick it through
 * getForward, so a session recognised by CabWebViewUtil.isCabSession gets the CAB variant of the
 * same page.
 */
public class CustomerContactCaseAction extends FocusBaseAction {

	/**
	 * Redirects user to specified dispatch page.
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

		// Stays null unless a non-empty dispatchPage parameter names a forward that the mapping
		// defines. A null value here is what sends the user to the error page at the end of the
		// method.
		ActionForward dispPage = null;

		try {
			// Null and the empty string are both treated as "no page requested". The saved form
			// fields are cleared before the forward is looked up, so they are gone even when the
			// name later turns out to be unknown.
			if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
				deleteFieldsFromSession(request);

				// ActionMapping.findForward returns null for a name the mapping does not define,
				// so an unknown page name falls through to the error branch instead of throwing.
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		}

		catch (Exception e) {
			// Exceptions are only logged and then dropped. Control always continues to the null
			// check, which decides between the requested page and the error page.
			BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true, "Exception in " + this.getClass().getName()
							+ "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "
							+ mapping.findForward(request.getParameter("dispatchPage")));
		}

		if (dispPage != null) {
			return dispPage;
		} else {
			// The message repeats the requested page name and what it mapped to (the text "null"
			// when the name is unknown). This lets the error page show which forward was missing.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod vid dispatch i customercontactcase, kunde inte visa sida (dispatchPage="
							+ request.getParameter("dispatchPage") + " mapped to "
							+ mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", this.getClass()
							.getName()
							+ "dispatch()", "KSS");
			// The same attribute name as the servlet container's JSP exception attribute. The
			// global error page reads the exception from here in every method of this class.
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Searches for a customer by organization number and connects the result to the case.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward searchCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// Blank parameters are normalised to null, so the branches below only need to test for
		// null. For example, caseId="" behaves exactly like a missing caseId.
		String caseId = StringUtil.isBlank(request.getParameter("caseId")) ? null : request.getParameter("caseId");
		String caseTypeId = StringUtil.isBlank(request.getParameter("caseTypeId")) ? null : request.getParameter("caseTypeId");
		String organizationNo = StringUtil.isBlank(request.getParameter("orgNo")) ? null : request.getParameter("orgNo");

		try {
			// The organisation number is the only input this search requires. Without it, the
			// exception is routed to whichever catch block matches its type.
			if (organizationNo == null) {
				throw new ParameterException("Customer id is required!");
			}
			// A case already placed in the request (for example by an earlier action in the same
			// request chain) is reused as it is. The search is then skipped entirely, and only the
			// session region and district and the request attributes are refreshed.
			CustomerContactCase caseData = (CustomerContactCase) request.getAttribute("caseData");
			// any previously searched unsaved case?
			if (caseData == null) {

				// The customer lookup key is the organisation number alone. The customer id is not
				// set here, unlike in quickSearchInstCust.
				CustomerBeanData customer = new CustomerBeanData();
				customer.setCOrgNo(organizationNo);

				// An existing case is reloaded with setGetNone followed by only timestamps and
				// work orders. Installation and customer details come from the search result
				// instead of the stored case.
				if (caseId != null) {
					FocusGetCaseFilter filter = new FocusGetCaseFilter();
					filter.setGetNone();
					filter.setGetTimestampList(true);
					filter.setGetWorkorders(true);

					// caseDataTmp keeps a reference to the loaded case, because the searchCustomer
					// result on the next line replaces caseData. The loaded case, with its id,
					// timestamps and work orders, may have to be put back afterwards.
					CustomerContactCase caseDataTmp = caseData = (CustomerContactCase) getCaseHandlingService().getCaseData(
							caseId, filter);

					caseData = this.getCustomerContactCaseService().searchCustomer(customer, caseData);

					// Exactly one hit means the match is unambiguous. Installation, region,
					// district and customer data are copied from that hit straight onto the case.
					if (caseData.getInstCustVec() != null && caseData.getInstCustVec().size() == 1) {

						// When the service hands back a case without an id, the loaded case is
						// restored with the hit list attached. That way the case that reaches the
						// page keeps its id, timestamps and work orders.
						if (caseData == null || StringUtil.isBlank(caseData.getCaseId())) {
							caseDataTmp.setInstCustVec(caseData.getInstCustVec());
							caseData = caseDataTmp;
						}

						// Each element of the hit list is itself a CustomerContactCase carrying
						// one matching installation and customer. Element 0 is the only one when
						// size is 1.
						CustomerContactCase customerTmp = ((CustomerContactCase) caseData.getInstCustVec()
								.get(0));

						caseData.setInstallationId(customerTmp.getInstallationId());
						caseData.setInstallationInfo(customerTmp.getInstallationInfo());

						caseData.setRegionId(customerTmp.getRegionId());
						caseData.setDistrictId(customerTmp.getDistrictId());

						caseData.setCustomerId(customerTmp.getCustomerId());
						caseData.setCompositeCustomer(customerTmp.getCompositeCustomer());
						caseData.setCustomerInfo(customerTmp.getCustomerInfo());

					} else if (caseData.getInstCustVec() != null && caseData.getInstCustVec().size() > 1) {
						caseData.setTimestampList(null);
						caseData.setWorkorderList(null);
					}
				} else if (caseTypeId != null) {
					// With no case id but a case type, an empty case of that type comes from the
					// factory. The search then fills in the customer.
					caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);

					caseData = this.getCustomerContactCaseService().searchCustomer(customer, caseData);
				} else {
					// With neither id nor type, the factory case for type 123 is used and its type
					// id is overwritten with "0". prepareCustomerContactCase, searchInstallation
					// and quickSearchInstCust use the same default.
					caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(123));
					caseData.setCaseTypeId("0");

					caseData = this.getCustomerContactCaseService().searchCustomer(customer, caseData);

				}
			}

			// These are the same session keys that saveFieldsToSession writes, so the search
			// result overwrites any region or district the user had typed earlier.
			request.getSession().setAttribute("CustomerContactCase.regionId", caseData.getRegionId());
			request.getSession().setAttribute("CustomerContactCase.districtId", caseData.getDistrictId());

			request.setAttribute("caseData", caseData);
			// The organisation number is echoed back so the page can show what was searched for.
			request.setAttribute("orgNo", organizationNo);

		} catch (ConstraintException ce) {
			// Constraint violations keep the user on the case page with the message, instead of
			// the global error page.
			request.setAttribute("exception", ce);
			return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);

		} catch (BackendException be) {
			request.setAttribute("javax.servlet.jsp.jspException", be);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException ae) {
			request.setAttribute("javax.servlet.jsp.jspException", ae);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred when a search for installation was done.", "Unexpected Error", this.getClass().getName()+ "searchCustomer()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}

		return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
	}

	/**
	 * Sets the schedule date of the latest timestamp of the given type and saves the case.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward setTimestamp(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		CustomerContactCaseServicesDelegate delegate = null;

		CustomerContactCase caseData = null;

		try {
			// Missing parameters become "" here, unlike the search methods, which use null. The
			// caseId check below therefore compares against the empty string.
			String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
			String setTimestampId = request.getParameter("setTimestampId") != null ? request.getParameter("setTimestampId")
					: "";
			String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";

			// The handler is chosen from caseTypeId. The same handler both reads the case from the
			// request and saves it, so reading and saving always follow the same type-specific
			// rules.
			CaseActionHandler caseHandler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

			// caseId only guards the call. The handler reads the case from the request itself, and
			// a blank id is rejected before any loading happens.
			if (!"".equalsIgnoreCase(caseId)) {
				caseData = (CustomerContactCase) caseHandler.getCase(request, response);
			} else {
				throw new ParameterException("Case id is required!");
			}

			// The timestamp list comes from the handler, not from the loaded case. It is attached
			// to the case before saving, so the save uses this list.
			TimestampList tsList = caseHandler.getTimestampList(request, response);

			// Only the latest timestamp with the id given in setTimestampId is changed. Older
			// timestamps of the same type keep their schedule dates.
			BaseTimestampData tsData = (BaseTimestampData) tsList.getLatestTimestampOfType(setTimestampId);

			// The schedule date is taken from the case date, which the case holds as a string and
			// XDINUtil turns into a Date.
			tsData.setScheduleDate(XDINUtil.formatStringToDate(caseData.getCaseDate()));
			caseData.setTimestampList(tsList);

			// The saved case returned by the handler replaces the local one, so the page shows
			// what was actually stored.
			caseData = (CustomerContactCase) caseHandler.updateOrCreateCase(caseData, request, response, form);

			request.setAttribute("caseData", caseData);

		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en anläggning skulle hämtas ", "Oväntat fel", this
							.getClass().getName()
							+ "searchInstallation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}

		return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
	}

	/** Searches for an installation and connects the result to the case. */
	public ActionForward searchInstallation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		String caseId = StringUtil.isBlank(request.getParameter("caseId")) ? null : request.getParameter("caseId");
		String caseTypeId = StringUtil.isBlank(request.getParameter("caseTypeId")) ? null : request.getParameter("caseTypeId");
		// The orgNo parameter is passed on as the customer argument of the installation search.
		String customerId = StringUtil.isBlank(request.getParameter("orgNo")) ? null : request.getParameter("orgNo");
		// Two parameter names are accepted for each value, with the plain name first. For example,
		// installationId blank and IInstallationId "X" gives "X", and both blank gives null.
		// network falls back to INetwork the same way.
		String installationId = !StringUtil.isBlank(request.getParameter("installationId")) ? request
				.getParameter("installationId") : !StringUtil
				.isBlank(request.getParameter("IInstallationId")) ? request.getParameter("IInstallationId") : null;
		String network = !StringUtil.isBlank(request.getParameter("network")) ? request.getParameter("network")
				: !StringUtil.isBlank(request.getParameter("INetwork")) ? request.getParameter("INetwork") : null;

		try {
			// Typed-in form fields are put into the session before any validation, so they survive
			// even when the installation id is missing or the lookup fails.
			saveFieldsToSession(request);

			if (StringUtil.isBlank(installationId)) {
				throw new ParameterException("Delivery site id is required!");
			}

			// As in searchCustomer, a case already in the request skips all loading and searching.
			CustomerContactCase caseData = (CustomerContactCase) request.getAttribute("caseData");
			// any previously searched unsaved case?
			if (caseData == null) {

				// The case source is picked in this order: the stored case by id (timestamps and
				// work orders only), then an empty case of the requested type, then the default
				// type 123 case with type id "0".
				if (caseId != null) {
					FocusGetCaseFilter filter = new FocusGetCaseFilter();
					filter.setGetNone();
					filter.setGetTimestampList(true);
					filter.setGetWorkorders(true);

					caseData = (CustomerContactCase) getCaseHandlingService().getCaseData(caseId, filter);
				} else if (caseTypeId != null) {
					caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);
				} else {
					caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(123));
					caseData.setCaseTypeId("0");
				}

				// The service resolves the installation, network and customer and returns the case
				// to display. The result replaces the case built above.
				caseData = this.getCustomerContactCaseService().searchInstallation(installationId, network, customerId, caseData);
				// For an existing case, the case vector that the installation search may have
				// filled is cleared before display.
				if (caseId != null) {
					caseData.setCaseVec(null);
				}
			}

			// Region and district from the found installation overwrite the values
			// saveFieldsToSession stored moments earlier.
			request.getSession().setAttribute("CustomerContactCase.regionId", caseData.getRegionId());
			request.getSession().setAttribute("CustomerContactCase.districtId", caseData.getDistrictId());

			request.setAttribute("caseData", caseData);

		} catch (ConstraintException ce) {
			request.setAttribute("exception", ce);
			return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);

		} catch (BackendException be) {
			request.setAttribute("javax.servlet.jsp.jspException", be);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException ae) {
			request.setAttribute("javax.servlet.jsp.jspException", ae);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred when a search for installation was done.", "Unexpected Error", this.getClass().getName()+ "searchInstallation()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}

		return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
	}

	/**
	 * Loads a case and connects the given installation to it.
	 */
	@SuppressWarnings("unchecked")
	private CustomerContactCase getCaseWithIndependentInstallation(String caseId, String installationId)
			throws CreateException, HomeFactoryException, RemoteException, ApplicationException {
		// Returns null when caseId is blank. Otherwise it loads the case with timestamps and work
		// orders. The installation is attached only when the case came back with an id and
		// findInstallation returned an installation with a non-blank id, so a failed lookup leaves
		// the case unchanged.
		CustomerContactCase caseData = null;

		if (!StringUtil.isBlank(caseId)) {

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			filter.setGetWorkorders(true);

			// just gets the case data requested
			caseData = (CustomerContactCase) getCaseHandlingService().getCaseData(caseId, filter);

			if (!StringUtil.isBlank(installationId)) {
				InstallationBeanData installation = getCustomerContactCaseService().findInstallation(installationId, null);

				if (caseData != null && !StringUtil.isBlank(caseData.getCaseId()) && installation != null
						&& !StringUtil.isBlank(installation.getIInstallationId())) {
					caseData.setInstallationId(installation.getIInstallationId());

					caseData.setInstallationInfo(installation);
				}
			}
		}
		return caseData;
	}

	/**
	 * Searches for installation and data and shows the page for a new customer contact case.
	 */
	@SuppressWarnings("unchecked")
	public ActionForward quickSearchInstCust(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		String caseId = StringUtil.isBlank(request.getParameter("caseId")) ? null : request.getParameter("caseId");
		String caseTypeId = StringUtil.isBlank(request.getParameter("caseTypeId")) ? null : request.getParameter("caseTypeId");
		String organizationNo = StringUtil.isBlank(request.getParameter("orgNo")) ? null : request.getParameter("orgNo");
		// customerId defaults to "" rather than null, so the customer bean below always gets a
		// non-null customer id.
		String customerId = request.getParameter("customerId") != null ? request.getParameter("customerId") : "";
		String installationId = !StringUtil.isBlank(request.getParameter("installationId")) ? request
				.getParameter("installationId") : !StringUtil
				.isBlank(request.getParameter("IInstallationId")) ? request.getParameter("IInstallationId") : null;
		String network = !StringUtil.isBlank(request.getParameter("network")) ? request.getParameter("network")
				: !StringUtil.isBlank(request.getParameter("INetwork")) ? request.getParameter("INetwork") : null;

		try {
			// Form fields go into the session first, so they survive the searches below whatever
			// the outcome.
			saveFieldsToSession(request);

			// A case already in the request is searched on directly. Otherwise the same three-way
			// choice as in searchInstallation builds the starting case.
			CustomerContactCase caseData = (CustomerContactCase) request.getAttribute("caseData");
			// any previously searched unsaved case?
			if (caseData == null) {

				if (caseId != null) {
					FocusGetCaseFilter filter = new FocusGetCaseFilter();
					filter.setGetNone();
					filter.setGetTimestampList(true);
					filter.setGetWorkorders(true);

					caseData = (CustomerContactCase) getCaseHandlingService().getCaseData(caseId, filter);
				} else if (caseTypeId != null) {
					caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);
				} else {
					caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(123));
					caseData.setCaseTypeId("0");
				}
			}

			// Any non-blank quickSearch parameter switches from customer search (by organisation
			// number and customer id) to installation search. Only the installation search
			// requires an installation id.
			boolean quickSearch = !StringUtil.isBlank(request.getParameter("quickSearch"));

			if (!quickSearch) {

				CustomerBeanData customerBean = new CustomerBeanData();
				customerBean.setCOrgNo(organizationNo);
				customerBean.setCCustomerId(customerId);

				caseData = this.getCustomerContactCaseService().searchCustomer(customerBean, caseData);

			} else {
				if (installationId == null) {
					throw new ParameterException("Anläggningsid måste anges.");
				}

				// The customer id from the request is passed along with the installation and
				// network, so the service can narrow the match.
				caseData = this.getCustomerContactCaseService().searchInstallation(installationId, network, customerId, caseData);
			}


			// Unlike searchInstallation, the case vector is cleared here whenever a caseId was
			// given, even when the case came from the request attribute.
			if (caseId != null) {
				caseData.setCaseVec(null);
			}
			request.getSession().setAttribute("CustomerContactCase.regionId", caseData.getRegionId());
			request.getSession().setAttribute("CustomerContactCase.districtId", caseData.getDistrictId());

			request.setAttribute("caseData", caseData);

		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en anläggning skulle hämtas ", "Oväntat fel", this
							.getClass().getName()
							+ "searchInstallation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}

		return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
	}

	/**
	 * Shows page with main page for a customer contact case.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward prepareCustomerContactCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		// Filled from request parameters through KSSUtil.populate and handed to the page as
		// "smVO". Nothing else in this method reads it.
		SkalmanMessageVO smVO = new SkalmanMessageVO();

		BaseCaseData caseData = null;
		TimestampList timestampList = null;
		// Becomes true only for an existing case of type 339 opened on the CAB customer-contact
		// forward. That flag both allows a case that is not a CustomerContactCase and switches the
		// final forward to FORWARD_CAB_READING_CASE.
		boolean isCaseFromCAB = false;
		try {
			KSSUtil.populate(smVO, request);

			// Only the first value of a repeated reOpen parameter is used. It is passed to the
			// page unchanged.
			String reOpen = request.getParameterValues("reOpen") != null ? request.getParameterValues("reOpen")[0] : "";
			String createCopy = request.getParameter("createCopy") != null ? request.getParameter("createCopy") : "";

			PerformerServicesDelegate performerDelegate = (PerformerServicesDelegate) getDelegate(
					PerformerServicesDelegate.class, request, response);

			CaseActionHandler caseHandler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(
					request.getParameter("caseTypeId"));

			if (!StringUtil.isBlank(request.getParameter("caseId"))) {
				// An existing case is loaded by the handler from the request, so the handler
				// decides which parts of the case are read.
				SimpleCaseData simpleData = caseHandler.getCase(request, response);

				// getForward returns the CAB forward only for a session that
				// CabWebViewUtil.isCabSession accepts. Type 339 cases from any other session still
				// have to pass the CustomerContactCase check below.
				isCaseFromCAB = this.getForward(request).equals(FORWARD_CAB_CUSTOMER_CONTACT_CASE)&&
				simpleData.getCaseTypeId().equals(String.valueOf(339));

				if ((simpleData instanceof CustomerContactCase) || isCaseFromCAB) {
					caseData = (BaseCaseData) simpleData;
				} else {
					throw new ParameterException("Ärende " + request.getParameter("caseId")+" är inte ett kundkontaktsärende.");
				}

			} else {

				// A new case starts from the type 123 template with type id "0", the same default
				// the search methods use.
				caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(123));
				caseData.setCaseTypeId("0");

				// A new case is pre-filled when an installation id or a customer id is given. The
				// installation wins when both are present, and the customer id then goes along as
				// the customer argument.
				if ((request.getParameter("installationId") != null && !request.getParameter("installationId").equals(""))
						|| (request.getParameter("customerId") != null && !request.getParameter("customerId").equals(""))) {
					CustomerContactCaseServicesDelegate delegate = (CustomerContactCaseServicesDelegate) getDelegate(
							CustomerContactCaseServicesDelegate.class, request, response);

					if (request.getParameter("installationId") != null && !request.getParameter("installationId").equals("")) {
						caseData = delegate.searchInstallation(request.getParameter("installationId"), "", request
								.getParameter("customerId"), (CustomerContactCase) caseData);

					} else {
						CustomerBeanData cBeanData = new CustomerBeanData();
						cBeanData.setCCustomerId(request.getParameter("customerId"));
						caseData = delegate.searchCustomer(cBeanData, (CustomerContactCase) caseData);
					}

					// This marker attribute tells the page that the case came from a search. Its
					// value is simply its own name.
					request.setAttribute("searchResult", "searchResult");

				}
			}

			// A copy keeps all the data but loses its identity. The old id is kept in the request,
			// the case and main-case ids are blanked and status is set to "1".
			// saveCustomerContactCase treats a blank id as a new case, so the next save creates
			// one.
			if (!StringUtil.isBlank(createCopy)) {
				request.setAttribute("oldCaseId", caseData.getCaseId());

				caseData.setCaseId("");
				caseData.setMainCaseId("");
				caseData.setStatusId("1");
			}

			// The performer unit list is loaded only when case type, district and performer unit
			// are all set. A case without a chosen performer unit gets no list from this method.
			if (!StringUtil.isBlank(caseData.getCaseTypeId()) && !StringUtil.isBlank(caseData.getDistrictId())
					&& !StringUtil.isBlank(caseData.getPerformerUnitId())) {
				Vector performerUnitList = (Vector) performerDelegate.getPerformerUnitListByCaseTypeDistrict(caseData.getDistrictId(), caseData.getCaseTypeId());

				request.setAttribute("performerUnitList", performerUnitList);
			}

			// timestampList is always null at this point. The handler fills the request from the
			// case data alone.
			caseHandler.populateRequest(caseData, timestampList, request, response);

			/** Load scheme cases and relations */
			if (caseData.getCaseTypeId().equals(String.valueOf(311))) {
				CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
						CaseHandlingServiceDelegate.class, request, response);

				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				filter.setGetInstallationInfo(true);
				filter.setGetCustomerInfo(true);
				filter.setGetRelations(true);
				filter.setGetTimestampList(true);

				request.setAttribute("subCases", handling_delegate.getSubCases(caseData.getCaseId(), filter));
			}

			request.setAttribute("reOpen", reOpen);
			request.setAttribute("smVO", smVO);

			// Saves the fields after loading, so the session mirrors the request that opened the
			// page.
			saveFieldsToSession(request);

			// Runs for a case whose id differs from its main case id. The sibling sub cases of the
			// main case are fetched to offer previous and next navigation.
			if (caseData.getCaseId() != null && !caseData.getCaseId().equals(caseData.getMainCaseId())) {
				CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
						CaseHandlingServiceDelegate.class, request, response);

				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				@SuppressWarnings("unchecked")
				Collection<CustomerContactCase> subCases = handling_delegate.getSubCases(caseData.getMainCaseId(), filter);

				// Navigation needs at least two siblings. With a single sub case, errandPrev and
				// errandNext are not set.
				if (!subCases.isEmpty() && subCases.size() > 1) {
					String[] errands = this.getPrevNextErrands(caseData.getCaseId(), subCases);

					if(errands != null){
						request.setAttribute("errandPrev", errands[0]);
						request.setAttribute("errandNext", errands[1]);
					}
				}
			}

		} catch (DAOException daoe) {
			// A DAOException whose error code is "Data not found" is shown on the case page as a
			// constraint message. Any other DAOException is also shown there, as an
			// ApplicationException with its message, rather than on the global error page.
			request.setAttribute("caseData", caseData);
			if (daoe.getErrorCode() != null && daoe.getErrorCode().equals("Data not found")) {
				ConstraintException appe = new ConstraintException(daoe.getClientMessage());
				request.setAttribute("exception", appe);
			} else {
				ApplicationException appe = new ApplicationException(daoe.getMessage());
				request.setAttribute("exception", appe);
			}

			return mapping.findForward(getForward(request));

		} catch (ConstraintException appe) {
			// caseData may still be null here when the failure happened before a case was built or
			// loaded.
			request.setAttribute("caseData", caseData);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kundkontaktsärendet skulle visas.", "Oväntat fel", this.getClass().getName()+ "prepareCustomerContactCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}
		// The CAB reading-case page replaces the usual forward only for the type 339 case detected
		// above.
		if (isCaseFromCAB)
			return mapping.findForward(FORWARD_CAB_READING_CASE);
		return mapping.findForward(getForward(request));
	}

	/**
	 * Saves a customer contact case and shows page again.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward saveCustomerContactCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, ApplicationException {
		// Starts as null and is handed to populateCaseData, so the handler builds the case
		// entirely from the request and form.
		CustomerContactCase caseData = null;
		TimestampList timestampList = null;
		// The handler is looked up outside the try block, so a failure there leaves the method
		// instead of reaching the error page.
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(
				request.getParameter("caseTypeId"));

		try {
			// returnUrl is passed through to the page unchanged whenever it is present.
			if (request.getParameter("returnUrl") != null) {
				request.setAttribute("returnUrl", request.getParameter("returnUrl"));
			}

			String reOpen = request.getParameter("saveReOpened") != null ? request.getParameter("saveReOpened") : "";

			// Navigation targets are copied into the request only when errandPrev is given and
			// errandNext is blank.
			if (!StringUtil.isBlank(request.getParameter("errandPrev"))
					&& StringUtil.isBlank(request.getParameter("errandNext"))) {
				request.setAttribute("errandPrev", request.getParameter("errandPrev"));
				request.setAttribute("errandNext", request.getParameter("errandNext"));
			}

			// The handler turns request and form into case data. Anything other than a
			// CustomerContactCase is rejected before any checks or saving.
			SimpleCaseData simpleData = handler.populateCaseData(caseData, request, response, form);

			if (simpleData instanceof CustomerContactCase) {
				caseData = (CustomerContactCase) simpleData;

			} else {
				throw new ParameterException("Case {0} is not customer contact case.", request.getParameter("caseId"));
			}

			// A case without reparation data gets an empty one, so the field checks below see
			// blank values instead of a null object.
			CaseReparationData repData = caseData.getReparationData();
			if (repData == null)
				repData = new CaseReparationData();

			// Only existing cases (with a non-blank id) of type 127 or 158 must have a line.
			if (!StringUtil.isBlank(caseData.getCaseId())
					&& CaseUtil.caseTypeEquals(caseData, 127, 158)) {
				if (StringUtil.isBlank(repData.getLine())) {
					throw new ConstraintException("The line is a required field.");
				}
			}
			// For existing type 127 cases, a non-blank reminder must parse as an int. For example
			// "14" passes, while "two" or "14 " fail, because Integer.parseInt does not trim.
			if (!StringUtil.isBlank(caseData.getCaseId())
					&& CaseUtil.caseTypeEquals(caseData, 127)
					&& !StringUtil.isBlank(repData.getReminderInDays())) {
				try {
					Integer.parseInt(repData.getReminderInDays());
				} catch (NumberFormatException no) {
					throw new ConstraintException("Reminder after the number of days must be a numeric value.");
				}
			}
			// Type 123 cases can only be saved when they already have an id. A blank id means a
			// new case, which is refused.
			if (CaseUtil.caseTypeEquals(caseData, 123)
					&& StringUtil.isBlank(caseData.getCaseId()))
				throw new ConstraintException(
						"You cannot create case Change of supplier. You can only view existing cases.");

			CustomerContactCaseServicesDelegate delegate = (CustomerContactCaseServicesDelegate) getDelegate(
					CustomerContactCaseServicesDelegate.class, request, response);

			// A reopened case is moved to the first default handling group for its district and
			// type. The case info gets a note with the forwarding user and today's date, and the
			// case is saved through the reopen service. An empty group list makes get(0) throw,
			// which ends on the global error page.
			if (reOpen != null && !reOpen.equals("")) {
				String today = KSSUtil.getCurrentDateAsString();

				List<CaseDistrictHandlingGrpData> handlersGroups = CaseUtil.getDefaultCaseDistrictHandlerGroup(caseData.getDistrictId(), caseData.getCaseTypeId(), request);
				caseData.setHandlingGroupId(handlersGroups.get(0).getHandlingGroupId());

				caseData.setCaseInfo(caseData.getCaseInfo() + " Ärendet har blivit vidareskickat av: "
						+ request.getUserPrincipal().getName() + " Datum: " + today);

				caseData = delegate.saveReOpenedCustomerContactCase(caseData);
			} else {

				// An ordinary save. The returned case replaces the local one, so the page shows
				// stored values.
				caseData = delegate.saveCustomerContactCase(caseData);
			}
			handler.populateRequest(caseData, timestampList, request, response);

			// Cleared only after a successful save. On a constraint failure the saved form fields
			// remain for the redisplayed page.
			deleteFieldsFromSession(request);

			/** Load scheme cases and relations */
			if (caseData.getCaseTypeId().equals(String.valueOf(311))) {
				CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
						CaseHandlingServiceDelegate.class, request, response);

				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				filter.setGetInstallationInfo(true);
				filter.setGetCustomerInfo(true);
				filter.setGetRelations(true);
				filter.setGetTimestampList(true);

				request.setAttribute("subCases", handling_delegate.getSubCases(caseData.getCaseId(), filter));
			}

		} catch (ConstraintException appe) {
			// Each constraint message is logged. The page is then rebuilt by
			// prepareCustomerContactCase, which also sets its own request attributes, with the
			// exception attached.
			Vector v = appe.getConstraints();

			if (v != null) {
				Enumeration e = v.elements();

				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();

					BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true, "Constraint: " + s);
				}
			}

			request.setAttribute("exception", appe);
			return prepareCustomerContactCase(mapping, form, request, response);

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true,
					"Exception in CustomerContactCaseAction.saveCustomerContactCase() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
					"An unexpected error occurred when saving customer contact case", "Unexpected error", this
							.getClass().getName()
							+ "saveCustomerContactCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}
		return mapping.findForward(getForward(request));
	}

	/**
	 * Destroys a customer contact case and shows page again.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward destroyCustomerContactCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CustomerContactCase caseData = null;

		SimpleCaseData simpleData = null;
		try {
			if (request.getParameter("returnUrl") != null) {
				request.setAttribute("returnUrl", request.getParameter("returnUrl"));
			}
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(
					request.getParameter("caseTypeId"));
			// The handler builds the case from the request. The instanceof check below then
			// rejects anything that is not a customer contact case.
			simpleData = handler.populateCaseData(caseData, request, response, form);

			if (simpleData instanceof CustomerContactCase) {
				CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
						CaseHandlingServiceDelegate.class, request, response);

				// Voiding is done by setting the latest timestamp of type "456" through the
				// case-handling delegate. The case returned by that call is what goes to the page.
				caseData = (CustomerContactCase) handling_delegate.setTimestamp(simpleData,
						(((BaseCaseData) simpleData).getTimestampList()).getLatestTimestampOfType("456"));

				request.setAttribute("caseData", caseData);

				deleteFieldsFromSession(request);

			} else {
				throw new ParameterException("Ärende " + request.getParameter("caseId") + " är inte ett kundkontaktsärende.");
			}

		} catch (ConstraintException appe) {
			Vector v = appe.getConstraints();

			if (v != null) {
				Enumeration e = v.elements();

				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();

					BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true, "Constraint: " + s);
				}
			}
			// caseData is still null when the failure came before the timestamp call succeeded.
			request.setAttribute("caseData", caseData);
			request.setAttribute("exception", appe);
			return prepareCustomerContactCase(mapping, form, request, response);

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true,
					"Exception in CustomerContactCaseAction.destroyCustomerContactCase() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kundkontaktsärendet skulle makuleras", "Oväntat fel", this
							.getClass().getName()
							+ "destroyCustomerContactCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}
		// On success the page is rebuilt through prepareCustomerContactCase, which loads the case
		// again from the request parameters.
		return this.prepareCustomerContactCase(mapping, form, request, response);
	}

	/**
	 * Chooses between the two variants of the main case page. Every method that returns
	 * getForward(request) follows this choice, while methods that use FORWARD_CUSTOMERCONTACTCASE
	 * directly always get the plain page.
	 */
	private String getForward(HttpServletRequest request){
		if(CabWebViewUtil.isCabSession(request)){
			return FORWARD_CAB_CUSTOMER_CONTACT_CASE;
		}
		return FORWARD_CUSTOMERCONTACTCASE;
	}

	/**
	 * Remove installation data from the case.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward clearInstallationData(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CustomerContactCase caseData = null;

		SimpleCaseData simpleData = null;
		try {
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(
					request.getParameter("caseTypeId"));

			// The case is rebuilt from the request, not loaded from storage, so the cleared values
			// exist only in this request.
			simpleData = handler.populateCaseData(caseData, request, response, form);

			if (simpleData instanceof CustomerContactCase) {
				caseData = (CustomerContactCase) simpleData;

				// Installation id, network, region, district and installation info are all blanked
				// together. Nothing is saved here, so the stored case keeps its installation until
				// the user saves.
				caseData.setInstallationId("");
				caseData.setNetwork("");
				caseData.setRegionId("");
				caseData.setDistrictId("");
				caseData.clearInstallationInfo();

				request.setAttribute("caseData", caseData);

				deleteFieldsFromSession(request);

			} else {
				throw new ParameterException("Ärende " + request.getParameter("caseId") + " är inte ett kundkontaktsärende.");
			}

		} catch (ConstraintException appe) {
			request.setAttribute("caseData", caseData);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true,
					"Exception in CustomerContactCaseAction.clearInstallationData() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när installationsdata skulle tas bort från ärendet", "Oväntat fel", this
							.getClass().getName()
							+ "clearInstallationData()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}
		return mapping.findForward(getForward(request));
	}

	/**
	 * Shows page for mass registration of customer contact cases.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward massRegister(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		Vector massRegisterVec = null;

		CustomerContactCase ccdata = null;

		CustomerContactCase tempCaseData = null;

		SuperviseCaseCompositeVO superviseCaseCompositeVO = null;

		SimpleCaseData simpleData = null;

		try {
			// An empty case type is rejected first, because both the handler and the factory below
			// need it.
			String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";

			if (caseTypeId.equals("")) {
				throw new ParameterException("Du måste ange ärendetyp innan du massregistrerar ärenden.");
			}

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

			// The submitted form becomes the template case shown above the empty rows.
			ccdata = (CustomerContactCase) handler.populateCaseData(ccdata, request, response, form);

			massRegisterVec = new Vector();

			// Always exactly ten blank rows, each a new factory case of the chosen type.
			for (int i = 0; i < 10; i++) {
				tempCaseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);
				massRegisterVec.add(tempCaseData);
			}

			request.setAttribute("caseData", ccdata);

			request.setAttribute("massRegisterVec", massRegisterVec);

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}

		catch (ConstraintException appe) {
			BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true, "\n\n" + this.getClass().getName()
					+ " caught ConstraintException");
			request.setAttribute("exception", appe);

			return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
		} catch (Exception e) {

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när massregistrering skulle skapas.", "Oväntat fel", this.getClass().getName()
					+ "massRegister()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}

		return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
	}

	/**
	 * Uppdates page for mass registration of customer contact cases.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward increaseMassRegister(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		Vector massRegisterVec = null;
		int vecsize = 0;
		CustomerContactCase ccdata = null;

		CustomerContactCase tempCaseData = null;

		try {
			String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";

			if (caseTypeId.equals("")) {
				throw new ParameterException("Du måste ange ärendetyp innan du massregistrerar ärenden.");
			}

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

			ccdata = (CustomerContactCase) handler.populateCaseData(ccdata, request, response, form);

			massRegisterVec = new Vector();

			// The new row count is the current count plus ten, for example massRegisterVecSize
			// "10" gives 20 rows. A missing parameter counts as 0. A non-numeric value throws
			// NumberFormatException and ends on the error page.
			vecsize = Integer.parseInt(request.getParameter("massRegisterVecSize") != null ? request
					.getParameter("massRegisterVecSize") : "0");
			// Every row is a new blank case, so values typed into the earlier rows are not carried
			// over by this method.
			for (int i = 0; i < (vecsize + 10); i++) {
				tempCaseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);
				massRegisterVec.add(tempCaseData);
			}

			request.setAttribute("caseData", ccdata);
			request.setAttribute("massRegisterVec", massRegisterVec);

		} catch (ConstraintException appe) {
			BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true, "\n\n" + this.getClass().getName()
					+ " caught ConstraintException");

			request.setAttribute("exception", appe);

			// Constraint failures here go to the connection-case timestamp page, not the customer
			// contact case page.
			return mapping.findForward(FORWARD_CONCASETIMESTAMP);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när massregistrering skulle utökas.", "Oväntat fel", this.getClass()
							.getName()
							+ "increaseMassRegister()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}

		return mapping.findForward(getForward(request));
	}

	/**
	 * Shows page for mass registration of customer contact cases with search results from installations.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward getMassRegisterInformation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		Vector massRegisterVec = null;

		CustomerContactCase ccdata = null;

		String installationId[] = null;

		CustomerContactCaseServicesDelegate delegate = null;

		try {
			String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";

			if (caseTypeId.equals("")) {
				throw new ParameterException("Du måste ange ärendetyp innan du massregistrerar ärenden.");

			}
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

			ccdata = (CustomerContactCase) handler.populateCaseData(ccdata, request, response, form);

			// Several installationId values may be posted, one per row to prefill.
			installationId = request.getParameterValues("installationId");

			// The delegate is called only when at least one id was posted. Otherwise
			// massRegisterVec stays null, and null is stored in the session below, replacing any
			// earlier list.
			if (installationId != null && installationId.length > 0) {
				delegate = (CustomerContactCaseServicesDelegate) getDelegate(CustomerContactCaseServicesDelegate.class,
						request, response);

				massRegisterVec = (Vector) delegate.getMassRegisterInformation(installationId, caseTypeId);
			}

			HttpSession session = request.getSession();

			// Kept in the session so massRegisterCustomerContactCase can show the same rows again
			// after a constraint failure.
			session.setAttribute("CustomerContactCaseAction.massRegisterVec", massRegisterVec);

			// A marker attribute whose value is its own name. massRegisterCustomerContactCase sets
			// it again on failure.
			request.setAttribute("massRegisterInformation", "massRegisterInformation");

			request.setAttribute("caseData", ccdata);

			request.setAttribute("massRegisterVec", massRegisterVec);

		} catch (ConstraintException appe) {
			BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true, "\n\n" + this.getClass().getName()
					+ " caught ConstraintException");

			request.setAttribute("exception", appe);

			return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när massregistrering skulle visas.", "Oväntat fel", this.getClass().getName()
					+ "getMassRegisterInformation()", "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}
		return mapping.findForward(getForward(request));
	}

	/**
	 * Shows page with main page for a customer contact case again.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward massRegisterCustomerContactCase(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		CustomerContactCase ccdata = null;

		Vector massRegisterVec = null;

		try {
			HttpSession session = request.getSession();

			// This list is used only to redisplay the rows when creation fails. The rows
			// themselves are read from numbered request parameters.
			massRegisterVec = (Vector) session.getAttribute("CustomerContactCaseAction.massRegisterVec");

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(
					request.getParameter("caseTypeId"));

			// The number of rows to create, defaulting to "0". A non-numeric value throws
			// NumberFormatException and ends on the error page.
			String massRegisterVecSize = request.getParameter("massRegisterVecSize") != null ? request
					.getParameter("massRegisterVecSize") : "0";

			if (massRegisterVecSize != null && Integer.parseInt(massRegisterVecSize) > 0) {

				// For each row i, the shared form fields are rebuilt, then overwritten with
				// installationId{i}, network{i} and customerId{i}, and the case is saved. For
				// example, size 2 reads installationId0 and installationId1 and saves two cases.
				for (int i = 0; i < Integer.parseInt(massRegisterVecSize); i++) {

					// The case saved in the previous iteration is passed back into
					// populateCaseData.
					ccdata = (CustomerContactCase) handler.populateCaseData(ccdata, request, response, form);

					ccdata.setInstallationId(request.getParameter("installationId" + i));
					ccdata.setNetwork(request.getParameter("network" + i));
					ccdata.setCustomerId(request.getParameter("customerId" + i));

					ccdata = (CustomerContactCase) handler.updateOrCreateCase(ccdata, request, response, form);
				}
			}

			// Only the last created case reaches the page. The number of created cases is passed
			// as the raw size string.
			request.setAttribute("caseData", ccdata);

			request.setAttribute("createdSuperviseCases", massRegisterVecSize);

			deleteFieldsFromSession(request);

		} catch (ConstraintException appe) {
			// A constraint on one row stops the loop. Rows before it have already gone through
			// updateOrCreateCase, and nothing here undoes them.
			request.setAttribute("massRegisterInformation", "massRegisterInformation");

			request.setAttribute("massRegisterVec", massRegisterVec);

			request.setAttribute("caseData", ccdata);

			request.setAttribute("exception", appe);

			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		} catch (Exception e) {
			BaseLogHandler.debug(CustomerContactCaseAction.class.getName(), true,
					"Exception in CustomerContactCaseAction.massRegisterCustomerContactCase() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningsärendet skulle läggas till", "Oväntat fel", this
							.getClass().getName()
							+ "massRegisterCustomerContactCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}
		return mapping.findForward(getForward(request));
	}

	/**
	 * Shows the view for customer contact case complaint.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward viewDamageItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		ExtranetReparationVO reparationVO = null;

		CustomerContactCase ccdata = null;

		try {
			String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

			// Populates CaseData
			ccdata = (CustomerContactCase) handler.populateCaseData(ccdata, request, response, form);

			CustomerContactCaseServicesDelegate delegate = (CustomerContactCaseServicesDelegate) getDelegate(
					CustomerContactCaseServicesDelegate.class, request, response);

			// The delegate returns the damage data for this case id.
			reparationVO = delegate.getDamageItem(ccdata.getCaseId());

			// When the returned value object has no case id, it gets the id of the current case,
			// so the page always carries the case it belongs to.
			if (reparationVO.getCaseId() == null || reparationVO.getCaseId().equals("")) {
				reparationVO.setCaseId(ccdata.getCaseId());
			}

			request.setAttribute("reparationVO", reparationVO);
			request.setAttribute("caseData", ccdata);

		} catch (ConstraintException appe) {
			request.setAttribute("reparationVO", reparationVO);
			request.setAttribute("exception", appe);
			return mapping.findForward(FORWARD_CUSTOMERCONTACTCASEDAMAGEITEM);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när skadeståndsanspråk skulle visas.", "Oväntat fel", this.getClass().getName()
					+ "viewDamageItem()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}
		return mapping.findForward(FORWARD_CUSTOMERCONTACTCASEDAMAGEITEM);
	}

	/**
	 * Saves and shows the view for customer contact case complaint.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward saveDamageItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		ExtranetReparationVO reparationVO = null;

		ExtranetReparationVO reparationVOTmp = null;

		CaseDamagedItemBeanData damagedData = null;

		List damList = new ArrayList();

		try {
			reparationVO = new ExtranetReparationVO();

			damagedData = new CaseDamagedItemBeanData();

			// Struts RequestUtils.populate copies request parameters onto bean properties with
			// matching names.
			RequestUtils.populate(reparationVO, request);

			// The damage date is parsed separately through WMSRequestUtil with the date formatter
			// class and replaces whatever populate set.
			reparationVO.setDamageDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "damageDate", request));

			// The same request parameters fill a single damaged item, so each save submits a list
			// with exactly one item.
			RequestUtils.populate(damagedData, request);

			damList.add(damagedData);

			reparationVO.setDamagedItems(damList);

			CustomerContactCaseServicesDelegate delegate = (CustomerContactCaseServicesDelegate) getDelegate(
					CustomerContactCaseServicesDelegate.class, request, response);

			// The stored data is fetched before saving. It is used only if the save is refused, so
			// the page can show the stored damaged items instead of the rejected one.
			reparationVOTmp = delegate.getDamageItem(reparationVO.getCaseId());

			reparationVO = delegate.saveDamageItem(reparationVO);

			request.setAttribute("reparationVO", reparationVO);

		} catch (ConstraintException appe) {
			// On a constraint failure the user keeps the submitted header fields, but the item
			// list is the stored one.
			reparationVO.setDamagedItems(reparationVOTmp.getDamagedItems());
			request.setAttribute("reparationVO", reparationVO);
			request.setAttribute("exception", appe);
			return mapping.findForward(FORWARD_CUSTOMERCONTACTCASEDAMAGEITEM);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bevakningsärendet skulle visas.", "Oväntat fel", this.getClass().getName()
					+ "saveDamageItem()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}
		return mapping.findForward(FORWARD_CUSTOMERCONTACTCASEDAMAGEITEM);
	}

	/**
	 * Delete and shows the view for customer contact case complaint.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward deleteDamageItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		ExtranetReparationVO reparationVO = null;

		CaseDamagedItemBeanData damagedData = null;

		ExtranetReparationVO reparationVOTmp = null;

		try {
			damagedData = new CaseDamagedItemBeanData();

			// The item to delete is identified entirely by request parameters, including its case
			// id.
			RequestUtils.populate(damagedData, request);

			CustomerContactCaseServicesDelegate delegate = (CustomerContactCaseServicesDelegate) getDelegate(
					CustomerContactCaseServicesDelegate.class, request, response);

			// The stored state is fetched before deleting and is shown if the delete is refused
			// with a constraint.
			reparationVOTmp = delegate.getDamageItem(damagedData.getCaseId());

			// The delegate returns the updated data, which the page then shows.
			reparationVO = delegate.deleteDamageItem(damagedData);

			request.setAttribute("reparationVO", reparationVO);
		} catch (ConstraintException appe) {
			request.setAttribute("reparationVO", reparationVOTmp);
			request.setAttribute("exception", appe);
			return mapping.findForward(FORWARD_CUSTOMERCONTACTCASEDAMAGEITEM);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bevakningsärendet skulle visas.", "Oväntat fel", this.getClass().getName()
					+ "deleteDamageItem()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}
		return mapping.findForward(FORWARD_CUSTOMERCONTACTCASEDAMAGEITEM);
	}

    /**
     * Shows page to search from.
     */
    public ActionForward openSearchCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                        HttpServletResponse response) throws IOException, ServletException {

        HttpSession session = null;

        CaseBeanData data = null;

        try {

            // To save the fields which are not in this page.
        	saveFieldsToSession(request);

            // No search happens here. This only keeps the typed fields in the session and opens
            // the case search page.
            return ((mapping).findForward(FORWARD_OPENSEARCHCASE));

        } catch (Exception e) {

            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid sökning ärende.", "Oväntat fel", this.getClass().getName()+".openSearchCase()","KSS", e);

            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    exWrap);
            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        }

    }

    /**
     * Searches for customer and installation.
     */
    public ActionForward searchCustomerInstallation(ActionMapping mapping,
                                                    ActionForm form, HttpServletRequest request,
                                                    HttpServletResponse response) throws IOException, ServletException {

        try {

            CaseBeanData data = new CaseBeanData();

            // KSSUtil.populate fills the case bean from request parameters.
            KSSUtil.populate(data, request);

            data.setCaseDateTime(data.getCaseDateTime());

            // The agreed case date is normalised through WMSRequestUtil with Date as the target
            // class.
            data.setAgreedCaseDate(WMSRequestUtil.parseToString(Date.class, data.getAgreedCaseDate()));

            HttpSession session = request.getSession();

            // The bean is kept in the session under this key while the customer and installation
            // search page is open. Nothing in this class reads it back.
            session.setAttribute(
                    "CustomerContactCase.searchCustomerInstallation.CaseBeanData", data);

            // To save the fields which are not in this page.
            saveFieldsToSession(request);

            return mapping.findForward(FORWARD_OPENSEARCHCUSTOMERINSTALLATION);

        } catch (Exception e) {

            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod vid sökning av kund och anläggning.", "Oväntat fel", this
                    .getClass().getName()
                    + ".searchCustomerInstallation()",
                    "KSS", e);

            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    exWrap);
            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        }
    }

    /**
     * Shows the different administration groups.
     */
    public ActionForward getAdministrationGroups(ActionMapping mapping, ActionForm form, HttpServletRequest request,
    		HttpServletResponse response) throws IOException, ServletException {
    	CaseDistrictHandlingAdministrationComposite caseDistrictHandlingAdministrationComposite = null;
    	try {
    		// nullToEmpty turns missing parameters into "", so the delegate calls below never
    		// receive null for these.
    		String caseTypeId = StringUtil.nullToEmpty(request.getParameter("caseTypeId"));
    		String districtId = StringUtil.nullToEmpty(request.getParameter("districtId"));
    		String caseId = StringUtil.nullToEmpty(request.getParameter("caseId"));
    		final String caseHandlingGroupId = StringUtil.nullToEmpty(request.getParameter("caseHandlingGroupId"));
    		CaseActionHandler handler =
    			CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
    		// The handler fills the request with no case and no timestamps.
    		handler.populateRequest(null, null, request, response);
    		CaseDistrictHandlingDelegate caseDistrictHandlingDelegate =
    			(CaseDistrictHandlingDelegate) getDelegate(
    					CaseDistrictHandlingDelegate.class, request, response);
    		// Loads the handling groups that apply to this case type and district.
    		caseDistrictHandlingAdministrationComposite = caseDistrictHandlingDelegate.loadCaseDistrictHandlingAdministrationComposite(caseTypeId, districtId);
    		request.setAttribute("caseDistrictHandlingAdministrationComposite", caseDistrictHandlingAdministrationComposite);
    		// The case id and the current group id go back to the picker page.
    		// saveAdministrationGroupToCase reads caseHandlingGroupId from the posted form to
    		// remember the previous group.
    		request.setAttribute("caseId", caseId);
    		request.setAttribute("caseHandlingGroupId", caseHandlingGroupId);
    	} catch (ApplicationException appe) {
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward(FORWARD_GLOBALERRORPAGE);
    	} catch (Exception e) {
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle visas.", "Oväntat fel", this.getClass()
    				.getName() + "viewPerformerGroups()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward(FORWARD_GLOBALERRORPAGE);
    	}
    	return mapping.findForward(FORWARD_OPENSEARCHHANDLINGGROUP);
    }

	/**
     * Moves the case to the chosen administration group and remembers the previous group.
     */
    public ActionForward saveAdministrationGroupToCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
    		HttpServletResponse response) throws IOException, ServletException {
    	CustomerContactCase caseData = null;
    	try {
    		// The trimmed id is used for the misc-info record. The guard below tests the raw
    		// parameter.
    		final String caseId = StringUtil.trim(request.getParameter("caseId"));
    		final String[] groups = request.getParameterValues("administrationGroup");
    		CustomerContactCaseServicesDelegate delegate = (CustomerContactCaseServicesDelegate) getDelegate(CustomerContactCaseServicesDelegate.class, request, response);
    		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
    		// Nothing changes unless both a case id and at least one group are posted. Only the
    		// first selected group is used. closeWindow is set either way.
    		if (request.getParameter("caseId") != null && !request.getParameter("caseId").equals("") && groups != null && groups.length != 0 ) {
    			String group = groups[0];
    			caseData = (CustomerContactCase) handler.getCase(request, response);
    			// A timestamp with id "2" is created on the case through CreateTimestampCommand
    			// before the move. It is marked visible and enabled in the GUI.
    			CreateTimestampCommand command = (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class);
    			TimestampData received = TimestampDataFactory.getInstance().getTimestampData("2");
    			received.setCaseId(caseData.getCaseId());
    			received.setTimestampId("2");
    			received.setHidden(false);
    			received.setEnabledGUI(true);
    			command.setCaseData(caseData);
    			command.setTimestampToCreate(received);
    			command = (CreateTimestampCommand) command.execute();
    			received = command.getTimestampToCreate();
    			// The case moves to the chosen group. Status "2" is set back to "1", and the
    			// handler is cleared so nobody in the new group owns the case yet.
    			caseData.setHandlingGroupId(group);
    			if(caseData.getStatusId().equals("2"))
    				caseData.setStatusId("1");
    			caseData.setHandlerUserId(null);
    			// The case is saved before the misc info is written, so the misc-info update works
    			// on the saved case.
    			caseData = delegate.saveCustomerContactCase(caseData);

    			// The previous group, posted back from the picker, is stored as misc info type
    			// "50" in a map keyed by case id. returnCaseToSender reads this record to send the
    			// case back.
    			final String handlingGroupId = StringUtil.nullToEmpty(request.getParameter("caseHandlingGroupId"));
    			final Map miscMap = new HashMap();
    			final CaseMiscInfoData handlingGroup = new CaseMiscInfoData();
    			handlingGroup.setCaseId(caseId);
    			handlingGroup.setCaseMiscInfoType("50");
    			handlingGroup.setValue(handlingGroupId);
    			miscMap.put(caseId, handlingGroup);
    			caseData.setCaseMiscInfoMap(miscMap);
    			final CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
    			handling_delegate.updateOrCreateCaseMiscInfo(caseData);
    		}
    		// Tells the page to close the popup window, even when nothing was changed.
    		request.setAttribute("closeWindow", Boolean.TRUE);
    	} catch (Exception e) {
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle visas.", "Oväntat fel", this.getClass().getName()
    				+ "viewPerformerGroups()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward(FORWARD_GLOBALERRORPAGE);
    	}
    	return mapping.findForward(FORWARD_OPENSEARCHHANDLINGGROUP);
    }

    /**
     * Sends the case back to the previous handling group.
     */
    public ActionForward returnCaseToSender(ActionMapping mapping, ActionForm form, HttpServletRequest request,
    		HttpServletResponse response) throws IOException, ServletException {
    	HttpSession session = null;
    	CaseBeanData data = null;
    	CustomerContactCase caseData = null;
    	try {
    		CustomerContactCaseServicesDelegate delegate = (CustomerContactCaseServicesDelegate) getDelegate(CustomerContactCaseServicesDelegate.class, request, response);
    		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
    		// Nothing happens without a case id. The method then simply returns the main case
    		// page.
    		if (request.getParameter("caseId") != null && !request.getParameter("caseId").equals("")) {
    			caseData = (CustomerContactCase) handler.getCase(request, response);
    			Map miscMap = caseData.getCaseMiscInfoMap();
    			if (miscMap != null) { // Prevent NPE.
    				// The misc-info record under key "50" holds the group the case came from. The
    				// case is moved back there, and the record's value is cleared so the misc-info
    				// update below removes the remembered group.
    				CaseMiscInfoData handlingGroupMisc = (CaseMiscInfoData) miscMap.get("50");
    				caseData.setHandlingGroupId(handlingGroupMisc.getValue());
    				handlingGroupMisc.setValue(null);
    			}
    			// The same timestamp "2" that saveAdministrationGroupToCase creates is created
    			// again when the case goes back.
    			TimestampData received = TimestampDataFactory.getInstance().getTimestampData("2");
    			received.setCaseId(caseData.getCaseId());
    			received.setTimestampId("2");
    			received.setHidden(false);
    			received.setEnabledGUI(true);
    			CreateTimestampCommand command = (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class);
    			command.setCaseData(caseData);
    			command.setTimestampToCreate(received);
    			command = (CreateTimestampCommand) command.execute();
    			received = command.getTimestampToCreate();
    			// The case is saved first and the misc info updated after, so the cleared value is
    			// written for the saved case.
    			caseData = delegate.saveCustomerContactCase(caseData);
    			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
    			handling_delegate.updateOrCreateCaseMiscInfo(caseData);
    			// The page is rebuilt from the saved case, and the temporary form fields are
    			// dropped.
    			handler.populateRequest(caseData, null, request, response);
    			deleteFieldsFromSession(request);
    		}
    	} catch (Exception e) {
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle visas.", "Oväntat fel", this.getClass().getName()
    				+ "viewPerformerGroups()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward(FORWARD_GLOBALERRORPAGE);
    	}
    	// Always the plain case page, regardless of getForward.
    	return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
    }

    /**
     * Shows page for creating a customer.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward createCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                        HttpServletResponse response) throws IOException, ServletException {

        CustomerContactCase caseData = null;
        SimpleCaseData simpleData = null;
        try {
            HttpSession session = request.getSession();

            CaseActionHandler handler = CaseActionHandlerFactory.
                    getInstance().
                    getCaseActionHandler(
                            request.getParameter("caseTypeId"));

            // The current case is loaded first. A customer contact case is then refreshed with the
            // form values, while any other case is wrapped in a new type 105 case with type id "0"
            // through setBaseCaseData.
            simpleData = handler.getCase(request, response);

            if (simpleData instanceof CustomerContactCase) {
                caseData = (CustomerContactCase) simpleData;

                caseData = (CustomerContactCase) handler.populateCaseData(
                        caseData,
                        request,
                        response,
                        form);

            } else {
                simpleData = handler.populateCaseData(simpleData, request, response, form);

                caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(105));
                caseData.setBaseCaseData(simpleData);
                caseData.setCaseTypeId("0");
            }

            // The case is parked in the session. createCustomerCallback picks it up after the
            // customer page returns.
            session.setAttribute(
                    "CustomerContactCase.createCustomer.CaseData",
                    caseData);

            // Both URLs point back to createCustomerCallback, so leaving or selecting on the
            // customer page returns into this action.
            session.setAttribute(
                    "customer_back_url",
                    "customercontactcase?method=" +
                            "createCustomerCallback");

            session.setAttribute(
                    "customer_getcustomer_url",
                    "customercontactcase?method=" +
                            "createCustomerCallback");

            // To save the fields which are not in this page.
            saveFieldsToSession(request);
        } catch (ConstraintException appe) {
            // To save the fields which are not in this page.
            saveFieldsToSession(request);

            request.setAttribute(
                    "caseData",
                    caseData);

            request.setAttribute(
                    "exception",
                    appe);

            return mapping.findForward(getForward(request));
        } catch (BackendException backend) {
            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    backend);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        } catch (ApplicationException appe) {
            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    appe);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        } catch (Exception e) {

            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när Kunduppgifter skulle visas.", "Oväntat fel", this.getClass().getName()+ "createCustomer()", "KSS", e);

            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    exWrap);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        }

        // The customer page opens only after the case and both callback URLs are in the session.
        return mapping.findForward(FORWARD_OPENCUSTOMER);
    }

    /**
     * Creates subcases for a main case.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward createSubCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {

        CustomerContactCase ccdata = null;
        CustomerContactCase newData = null;
        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
        Vector instvec = new Vector();
        String instnet = null;
        HttpSession session = null;
        StringTokenizer str_tok = null;

        try {
            session = request.getSession();
            // This is the template case that custConCallback parked in the session when an
            // installation search returned several hits.
            ccdata = (CustomerContactCase) session.getAttribute(
                    "searchInstallation.CaseBeanData");

            // Each selected value is split at "@": the first three tokens set installation,
            // network and customer, and the fourth and fifth are skipped. For example "1001@N1@C7"
            // gives installation 1001, network N1 and customer C7.
            if (request.getParameterValues("installation") != null && !request.getParameterValues("installation").equals("")) {
                String[] installation = request.getParameterValues("installation");

                for (int i = 0; i < installation.length; i++) {
                    // A new type 147 case is created for each selection when the template case is
                    // of type 311.
                    if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(311))) {
                        newData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(147));
                    }

                    instnet = installation[i];

                    // Format: installationId@network@customerId@...
                    if ((instnet != null) && (!instnet.equals(""))) {
                        str_tok = new StringTokenizer(instnet, "@", false);
                        while (str_tok.hasMoreElements()) {
                            newData.setInstallationId((String) str_tok.nextElement());
                            if (str_tok.hasMoreElements()) {
                                newData.setNetwork((String) str_tok.nextElement());
                            }
                            if (str_tok.hasMoreElements()) {
                                newData.setCustomerId((String) str_tok.nextElement());
                            }
                            if (str_tok.hasMoreElements()) {
                                str_tok.nextElement();
                            }
                            if (str_tok.hasMoreElements()) {
                                str_tok.nextElement();
                            }
                        }
                    }

                    // One new case per selected installation, in the order the values were posted.
                    instvec.addElement(newData);
                }
            }

            // Filter out duplicates.
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            // setGetAll loads the sub cases in full, so their installation ids can be compared.
            filter.setGetAll();

            Collection subCases = handling_delegate.getSubCases(ccdata.getMainCaseId(), filter);

            Iterator instIt = instvec.iterator();
            Vector result = new Vector();
            // result starts as a copy, and every new case whose installation already has a sub
            // case is removed. For example, new cases for A and B with an existing sub case for B
            // leave only A.
            result.addAll(instvec);
            if (!subCases.isEmpty()) {
                while (instIt.hasNext()) {
                    CustomerContactCase conCase = (CustomerContactCase) instIt.next();

                    Iterator subCaseIt = subCases.iterator();
                    while (subCaseIt.hasNext()) {
                        CustomerContactCase subCase = (CustomerContactCase) subCaseIt.next();

                        if (conCase.getInstallationId().equals(subCase.getInstallationId())) {
                            result.remove(conCase);
                        }
                    }
                }
            }

            for (Enumeration e = result.elements(); e.hasMoreElements();) {
                CustomerContactCase resultData = (CustomerContactCase) e.nextElement();

                // Each remaining case inherits performer unit, main case, main case type, handling
                // group, case date, region and district from the template before it is saved.
                resultData.setPerformerUnitId(ccdata.getPerformerUnitId());
                resultData.setMainCaseId(ccdata.getMainCaseId());

                resultData.setMainCaseTypeId(ccdata.getMainCaseTypeId());

                // Copy old stuff to the new case
                resultData.setHandlingGroupId(ccdata.getHandlingGroupId());
                resultData.setCaseDateTime(ccdata.getCaseDateTime());

                resultData.setRegionId(ccdata.getRegionId());
                resultData.setDistrictId(ccdata.getDistrictId());

                // resultData is already typed as CustomerContactCase, so this check only skips
                // null entries.
                if (resultData instanceof CustomerContactCase) {
                    resultData = (CustomerContactCase) handling_delegate.updateOrCreateCase(resultData);
                }
            }

            // The main case is reloaded so the page shows the newly added sub cases.
            ccdata = reloadCasePage(handling_delegate, ccdata, request);

            request.setAttribute(
                    "caseData",
                    ccdata);

            // The template is removed only after success. After a failure it stays in the session
            // for another attempt.
            session.
                    removeAttribute("searchInstallation.CaseBeanData");
        } catch (ConstraintException appe) {
            request.setAttribute(
                    "exception",
                    appe);
            request.setAttribute(
                    "concaseComposite",
                    concaseComposite);

            return mapping.findForward(FORWARD_SEARCHINSTALLATION);
        } catch (BackendException backend) {
            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    backend);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        } catch (ApplicationException appe) {
            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    appe);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när anläggningen skulle läggas till.", "Oväntat fel", this.getClass().getName()+ "createSubCase()", "KSS", e);
            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    exWrap);
            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        }

        return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
    }

    /**
     * Callback after a customer has been created; loads customer and installation into the case.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward createCustomerCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                            HttpServletResponse response) throws IOException, ServletException {

        CustomerBeanData customerData = null;
        InstallationBeanData instData = new InstallationBeanData();
        CustomerServicesDelegate delegate = null;
        InstallationServicesDelegate inst_delegate = null;
        CompositeCustomerVO compCusVO = null;

        SimpleCaseData simpleData = null;

        CustomerContactCase caseData = null;
        try {
            HttpSession session = request.getSession();

            // The case parked by createCustomer. This callback expects that attribute to be
            // present.
            caseData = (CustomerContactCase) session.getAttribute("CustomerContactCase.createCustomer.CaseData");

            delegate = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class, request, response);

            inst_delegate = (InstallationServicesDelegate) getDelegate(InstallationServicesDelegate.class, request, response);

            customerData = new CustomerBeanData();

            // Request parameters from the customer page fill the customer bean, including any
            // customer id it selected.
            KSSUtil.populate(customerData, request);

            // A customer id from the customer page wins. Otherwise the case's own customer and
            // installation are loaded, and an empty composite is used when the case has no
            // customer.
            if ((customerData.getCCustomerId() != null) && (!customerData.getCCustomerId().equals(""))) {
                compCusVO = delegate.getCustomerWithAddress(customerData);
            } else {
                compCusVO = new CompositeCustomerVO();

                if ((caseData.getCustomerId() != null) && (!caseData.getCustomerId().equals(""))) {
                    customerData.setCCustomerId(caseData.getCustomerId());

                    compCusVO = delegate.getCustomerWithAddress(customerData);
                }

                if ((caseData.getInstallationId() != null) && (!caseData.getInstallationId().equals(""))) {
                    instData.setIInstallationId(caseData.getInstallationId());
                    instData.setINetwork(caseData.getNetwork());

                    // The installation is looked up by id and network and attached to the case.
                    instData = inst_delegate.getInstallation(instData);

                    caseData.setInstallationInfo(instData);
                }
            }

            // The composite replaces any customer data the case already had.
            caseData.setCompositeCustomer(compCusVO);

            request.setAttribute(
                    "caseData",
                    caseData);

            PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);

            // The performer unit list needs both case type and district. Unlike
            // prepareCustomerContactCase, no performer unit id is required.
            if ((caseData.getCaseTypeId() != null) && (!caseData.getCaseTypeId().equals(""))
                    && (caseData.getDistrictId() != null) && (!caseData.getDistrictId().equals(""))) {
                // Get the performer units

                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(
                        caseData.getDistrictId(),
                        caseData.getCaseTypeId());

                request.setAttribute(
                        "performerUnitList",
                        performerUnitList);
            }

        } catch (ConstraintException appe) {
            request.setAttribute(
                    "caseData",
                    caseData);

            request.setAttribute("exception", appe);

            return mapping.findForward(getForward(request));
        } catch (BackendException backend) {
            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        } catch (ApplicationException appe) {
            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        } catch (Exception e) {

            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bevakningsärendet skulle visas.", "Oväntat fel", this.getClass().getName()+ "viewSuperviseCase()", "KSS", e);

            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    exWrap);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        }
        return mapping.findForward(getForward(request));
    }

	/**
	 * Loads the connected documents for a case.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward loadDocuments(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
			// The case id is trimmed, so surrounding spaces in the parameter do not break the
			// lookup.
			String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId").trim() : "";

			CaseOverviewServiceDelegate coDelegate = (CaseOverviewServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseOverviewServiceDelegate.class, request);
			CaseOverviewDocQueryFilter docQueryFilter = new CaseOverviewDocQueryFilter();

			// Documents of the case and of its sub cases, except those in case type group 6
			CaseHandlingServiceDelegate chDelegate = (CaseHandlingServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, request);
			// Only the bare sub cases are needed, for their ids and case type groups.
			FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
			filter.setGetNone();
			Collection<BaseCaseData> subCases = chDelegate.getSubCases(caseId, filter);

			// The main case is searched along with every sub case except those whose case type
			// group id is 6. For example, sub cases S1 (group 6) and S2 (group 2) give the search
			// list [main, S2].
			List<String> searchCases = new ArrayList<String>();
			searchCases.add(caseId);
			for(BaseCaseData subCase : subCases){
				if(!subCase.getCaseTypeGroupId().equals(String.valueOf(6))) searchCases.add(subCase.getCaseId());
			}

			List result = new ArrayList();
			// One filter object is reused, with its case id reset before each query. The results
			// are concatenated in search-list order.
			for(String cId : searchCases){
				docQueryFilter.setCaseId(cId);
				result.addAll(coDelegate.showAttachedDocuments(docQueryFilter));
			}

			request.setAttribute("documentList", result);
			request.setAttribute("caseId", caseId);

		} catch (ConstraintException appe) {
			request.setAttribute(
					"exception",
					appe);

			return mapping.findForward(FORWARD_SHOWDOCUMENTS);

		} catch (BackendException backend) {
			request.setAttribute(
					"javax.servlet.jsp.jspException",
					backend);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		} catch (ApplicationException appe) {
			request.setAttribute(
					"javax.servlet.jsp.jspException",
					appe);
			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		} catch (Exception e) {

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.", "Oväntat fel", this.getClass().getName()+ "conCaseCallback()", "KSS", e);

			request.setAttribute(
					"javax.servlet.jsp.jspException",
					exWrap);

			return mapping.findForward(FORWARD_GLOBALERRORPAGE);
		}

		return mapping.findForward(FORWARD_SHOWDOCUMENTS);
	}

    /**
     * Returning from the queried values.
     */
    public ActionForward custConCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                         HttpServletResponse response) throws IOException, ServletException {

        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
        CustomerContactCase ccdata = null;
        CustomerBeanData cusdata = new CustomerBeanData();
        InstallationBeanData idata = new InstallationBeanData();
        HttpSession session = null;
        CompositeInstCustomerVO instcustVO = null;
        String errorMsg = null;

        try {

            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

            String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";

            CaseActionHandler handler = CaseActionHandlerFactory.
                    getInstance().
                    getCaseActionHandler(
                            caseTypeId);

            // The case in the request is rebuilt from the form and serves as the main case for any
            // sub case added below.
            ccdata = (CustomerContactCase) handler.populateCaseData(
                    ccdata,
                    request,
                    response,
                    form);

            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
                    ConnectionCaseServicesDelegate.class, request, response);

            // Without a search parameter, the case page opens with an empty composite.
            if (!StringUtil.isBlank(request.getParameter("search"))) {
                Vector installationvec = new Vector();
                // Search criteria come straight from request parameters into the installation
                // bean.
                RequestUtils.populate(idata, request);
                String meterNo = request.getParameter("searchMeterNo") != null ? request.getParameter("searchMeterNo") : "";
                String search = request.getParameter("search");

                // With no installation id, old id, service number or meter number, the mode in
                // search picks a free search. "address" and "instcustomer" are handled, and any
                // other mode leaves the result vector empty.
                if (StringUtil.isBlank(idata.getIInstallationId()) &&
                		StringUtil.isBlank(idata.getIInstallationIdOld()) &&
                		StringUtil.isBlank(idata.getIServisNo()) &&
                		StringUtil.isBlank(meterNo)) {

                	if (search.equals("address")) {
                		InstallationBeanData searchInstallationData = new InstallationBeanData();
                		RequestUtils.populate(searchInstallationData, request);
                		searchInstallationData.setIServisNo("");

                		if (StringUtil.isBlank(search) && StringUtil.isBlank(searchInstallationData.getIInstallationId())){
                			throw new ParameterException("Ingen anläggning hittades.");
                		}

                		//Check if input data is blank.
                		if ((searchInstallationData.getIStreet()==null || searchInstallationData.getIStreet().equals("")) &&
                				(searchInstallationData.getIStreetNo()==null || searchInstallationData.getIStreetNo().equals("")) &&
                				(searchInstallationData.getILetter()==null || searchInstallationData.getILetter().equals(""))) {

                			throw new ParameterException("Du måste ange ett sökvillkor för att kunna söka upp en anläggning.");

                		}

                        // The main case is parked before the search, so createSubCase can attach
                        // the installation the user picks from the hits.
                        session = request.getSession();

                        session.setAttribute(
                                "searchInstallation.CaseBeanData", ccdata);

                		// Address searches are limited to active installations. The status text is
                		// converted into the language the data uses.
                		searchInstallationData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));

                		installationvec = (Vector) concase_delegate.searchInstAddress(searchInstallationData);
                	}
                    else if (search.equals("instcustomer")) {
                    	idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
                    	installationvec = (Vector) concase_delegate.searchInstallationCustomer(idata);
                    }

                } else {

                    // A direct search: old id and id come from the request, and the service number
                    // is used only in the "searchServisNo" mode.
                    InstallationBeanData searchInstallationData = new InstallationBeanData();

                    RequestUtils.populate(searchInstallationData, request);

                    searchInstallationData.setIInstallationIdOld(idata.getIInstallationIdOld());

                    searchInstallationData.setIInstallationId(idata.getIInstallationId());

                    if ("searchServisNo".equals(search)) {
                        searchInstallationData.setIServisNo(idata.getIServisNo());
                    } else {
                        searchInstallationData.setIServisNo("");
                    }

                    // A meter number replaces any typed installation id with the installation
                    // found for that meter. A blank result reloads the case and reports that the
                    // meter has no delivery site.
                    if(!StringUtil.isBlank(meterNo)) {
                    	String instId = getInstallationIdByMeterNo(meterNo);
                    	if(StringUtil.isBlank(instId)) {
                    		ccdata = reloadCasePage(handling_delegate, ccdata, request);
                    		throw new ParameterException("Meter is not connected to a delivery site");
                    	}
                    	searchInstallationData.setIInstallationId(instId);
                    }

                    installationvec = (Vector) concase_delegate.searchInstallationCustomer(searchInstallationData);

                    // Exactly one hit is added at once as a sub case, without showing a hit list.
                    if (installationvec != null && installationvec.size() == 1) {
                        String getCaseData = request.getParameterValues("getCaseData") != null ? request.getParameterValues("getCaseData")[0] : "";

                        // With getCaseData set, the main case parked by an earlier search is used
                        // instead of the one built from this request, and its session copy is
                        // removed.
                        if ((getCaseData != null) && (!getCaseData.equals(""))) {
                            session = request.getSession();
                            ccdata = (CustomerContactCase) session.getAttribute("searchInstallation.CaseBeanData");
                            session.removeAttribute("searchInstallation.CaseBeanData");
                        }

                        instcustVO = (CompositeInstCustomerVO) installationvec.elementAt(0);

                        idata = instcustVO.getInstallationBeanData();

                        cusdata = instcustVO.getCustomerBeanData();

                        FocusGetCaseFilter filter = new FocusGetCaseFilter();
                        filter.setGetNone();
                        filter.setGetInstallationInfo(true);

                        // The same installation may not be added twice. An existing sub case with
                        // that installation reloads the page and reports the conflict.
                        Collection<BaseCaseData> subCases = handling_delegate.getSubCases(ccdata.getCaseId(), filter);

                        for (BaseCaseData subCase : subCases) {

                            if (subCase.getInstallationId().equals(idata.getIInstallationId())) {

                                ccdata = reloadCasePage(handling_delegate, ccdata, request);
                                throw new ParameterException("Installation is already connected to the errand.");
                            }
                        }

                        CustomerContactCase tmpdata = null;

                        // For type 311 main cases, the installation status must match one of five
                        // statuses through InstallationStatusLangComparator. Any other status
                        // builds an error message, and the new sub case is of type 147.
                        if (ccdata.getCaseTypeId() != null &&
                                ccdata.getCaseTypeId().equals(String.valueOf(311))) {
                        	
                        	boolean shouldCreate = InstallationStatusLangComparator.compare(
                        			idata.getIStatus(), "Active")
                                    || InstallationStatusLangComparator.compare(idata.getIStatus(), "Discon. Contractual breach")
                                    || InstallationStatusLangComparator.compare(idata.getIStatus(), "Discon. Contract less")
                                    || InstallationStatusLangComparator.compare(idata.getIStatus(), "Dis.cred.control")
                                    || InstallationStatusLangComparator.compare(idata.getIStatus(), "Discon. Optional");

                            if (shouldCreate) {
                               // Do nothing;
                            }
                            else {
                                errorMsg = "Går inte att lägga till anläggning " + idata.getIInstallationId() + " med status " + idata.getIStatus();
                            }

                             tmpdata = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(147));
                        }

                        // A status error reloads the main case so the page shows current data
                        // along with the message.
                        if (errorMsg != null && !errorMsg.equals("")) {
                             ccdata = reloadCasePage(handling_delegate, ccdata, request);
                             throw new ParameterException(errorMsg);
                        }

                        // The new sub case takes customer, installation and network from the hit,
                        // and every other listed field from the main case.
                        tmpdata.setCustomerId(cusdata.getCCustomerId());
                        tmpdata.setInstallationId(idata.getIInstallationId());
                        tmpdata.setNetwork(idata.getINetwork());
                        tmpdata.setMainCaseId(ccdata.getCaseId());

                        tmpdata.setRegionId(ccdata.getRegionId());  // Inherit from main case
                        tmpdata.setDistrictId(ccdata.getDistrictId());  // Inherit from main case
                        tmpdata.setCaseReasonId(ccdata.getCaseReasonId()); // Inherit from main case
                        tmpdata.setHandlerUserId(ccdata.getHandlerUserId());    // Inherit from main case
                        tmpdata.setHandlingGroupId(ccdata.getHandlingGroupId()); // Inherit from main case
                        tmpdata.setPerformerUnitId(ccdata.getPerformerUnitId()); // Inherit from main case
                        tmpdata.setCaseDateTime(ccdata.getCaseDateTime());  // Inherit from main case
                        tmpdata.setCaseInfo(ccdata.getCaseInfo());    // Inherit from main case

                        tmpdata.setCaseId("");  // Clear old case id!!!
                        if (tmpdata instanceof CustomerContactCase) {
                            tmpdata = (CustomerContactCase) handling_delegate.updateOrCreateCase(tmpdata);
                        }

                        // After creation the main case is reloaded, so its sub case list includes
                        // the new one.
                        ccdata = reloadCasePage(handling_delegate, ccdata, request);

                        request.setAttribute("caseData", ccdata);
                        return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
                    }

                    // No hits reloads the case page unchanged. More than one hit parks the main
                    // case in the session for createSubCase, and the hit list is shown.
                    if (installationvec != null && installationvec.size() <= 1) {
                        if (installationvec == null || installationvec.size() < 1) {
                            ccdata = reloadCasePage(handling_delegate, ccdata, request);
                            request.setAttribute("caseData", ccdata);

                            return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
                        }
                    }
                    else {
                        session = request.getSession();
                        session.setAttribute(
                                "searchInstallation.CaseBeanData", ccdata);
                    }
                }

                request.setAttribute(
                        "installationvec",
                        installationvec);
                request.setAttribute(
                        "ccdata",
                        ccdata);

                // Address searches show their own hit page. All other modes use the installation
                // search page.
                if (search != null && search.equals("address")) {
                	return mapping.findForward(FORWARD_SEARCHADDRESS);
                }

                return mapping.findForward(FORWARD_SEARCHINSTALLATION);

            } else {
                request.setAttribute(
                        "concaseComposite",
                        concaseComposite);
            }
        } catch (ConstraintException appe) {
            // ccdata here is the reloaded case when the failure came after a reload.
            request.setAttribute(
                    "caseData",
                    ccdata);
            request.setAttribute(
                    "exception",
                    appe);

            return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);

        } catch (BackendException backend) {
            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    backend);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);

        } catch (ApplicationException appe) {
            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    appe);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);

        } catch (Exception e) {

            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.", "Oväntat fel", this.getClass().getName()+ "conCaseCallback()", "KSS", e);

            request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    exWrap);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        }

        return mapping.findForward(FORWARD_CUSTOMERCONTACTCASE);
    }

    /**
     * Returns the installation id for a meter number, or "" when none is found or anything fails.
     * All exceptions, including the one for a blank meter number, are logged and swallowed, and
     * the caller treats "" as "meter not connected".
     */
    @SuppressWarnings("unchecked")
	private String getInstallationIdByMeterNo(String meterNo) {
		String installationId = null;
		try {
			if (meterNo==null || "".equals(meterNo)) {
				throw new ParameterException("No meter number has been chosen!");
			}
			// The finder is called on a locally created InstMeterBean instance and yields primary
			// keys.
			InstMeterBean im = new InstMeterBean();
			InstMeterPK imPK = new InstMeterPK();
			java.util.Collection instMeters = im.ejbFindByMeterNo(meterNo);
			Iterator it = instMeters.iterator();

			// the last found installation is used
			while (it.hasNext()) {
				imPK = (InstMeterPK) it.next();
				installationId = imPK.getImInstallationId();
			}
		} catch (Exception e) {
    		BaseLogHandler.log(this.getClass().getName(),
	                "getInstallationIdByMeterNo",
	                "An error occurred when retrieving installationId",
	                e);
		}
		return installationId != null ? installationId : "";
	}

    /**
     * Remove installation on supervisecases.
     */
    public ActionForward removeInstallation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                         HttpServletResponse response) throws IOException, ServletException {

    	try {
    		// The sub case to remove comes from subCaseId. The other parameters still describe the
    		// main case that is shown afterwards.
    		String caseId = request.getParameter("subCaseId");

    		CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

    		// The sub case is loaded through CaseAssembler and then removed through the
    		// case-handling delegate.
    		BaseCaseData caseData = CaseAssembler.getInstance().findCase(caseId);

    		handling_delegate.removeCase(caseData);

    		// The main case page is rebuilt from the remaining request parameters, so it reflects
    		// the removal.
    		return prepareCustomerContactCase(mapping, form, request, response);

    	} catch (ConstraintException appe) {
    		request.setAttribute("exception", appe);
    		return prepareCustomerContactCase(mapping, form, request, response);
    	} catch (BackendException backend) {
    		request.setAttribute("javax.servlet.jsp.jspException", backend);
    		return mapping.findForward(FORWARD_GLOBALERRORPAGE);
    	} catch (ApplicationException appe) {
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward(FORWARD_GLOBALERRORPAGE);
    	} catch (Exception e) {

    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.", "Oväntat fel", this.getClass().getName()+ "conCaseCallback()", "KSS", e);

    		request.setAttribute( "javax.servlet.jsp.jspException", exWrap);

    		return mapping.findForward(FORWARD_GLOBALERRORPAGE);
    	}
    }

    /**
     * View timestamp for a case.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward viewTimeStamp(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {

        TimeStampBeanData tsdata = null;
        String parentCaseId = null;
        String caseTypeId = null;
        String districtId = null;
        BaseCaseData ccdata = null;

        try {
        	// When no caseId parameter is given, the id of a case already in the request is used.
        	String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
        	if (StringUtil.isBlank(caseId) && request.getAttribute("caseData") != null) {
        		BaseCaseData caseData = (BaseCaseData)request.getAttribute("caseData");
        		caseId = caseData.getCaseId();
        	}
        	// The case comes from CaseAssembler, not from the handler, so its data is the stored
        	// version.
        	ccdata = CaseAssembler.getInstance().findCase(caseId);
            caseTypeId = ccdata.getCaseTypeId();
            districtId = ccdata.getDistrictId();

            // The performer unit list is loaded only when both case type and district are
            // non-empty.
            if ( !caseTypeId.equals("") && !districtId.equals("") ) {
                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);

                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(
                        districtId, caseTypeId);
                request.setAttribute("performerUnitList", performerUnitList);
            }

            request.setAttribute("caseData", ccdata);

        } catch (ConstraintException appe) {

            request.setAttribute("tsdata", tsdata);
            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("exception", appe);

            return mapping.findForward(FORWARD_CUSTCONCASETIMESTAMP);
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tidslägena skulle visas.",
                    "Oväntat fel", this.getClass().getName()
                    + "viewTimeStamp()", "KSS", e);

            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward(FORWARD_GLOBALERRORPAGE);

        }
        return mapping.findForward(FORWARD_CUSTCONCASETIMESTAMP);
    }

    /**
     * Fetches the case again from the database and places it inside the bean.
     * Also loads the sub cases into the request and takes the case date and
     * orderer from the request when they are given.
     */
    private CustomerContactCase reloadCasePage(CaseHandlingServiceDelegate handling_delegate,
                                               CustomerContactCase ccdata, HttpServletRequest request) throws Exception {
        // Only the id of the passed-in case is kept. Everything else is re-read, so unsaved
        // changes on the passed object are dropped.
        ccdata = (CustomerContactCase) CaseAssembler.getInstance().findCase(ccdata.getCaseId());

        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetInstallationInfo(true);
        filter.setGetCustomerInfo(true);
        filter.setGetRelations(true);
        filter.setGetTimestampList(true);

        // With a request, sub cases of the main case are loaded, and the case date and orderer are
        // taken from the request when given. Without a request, only the reload happens.
        if(request != null){
        	request.setAttribute("subCases", handling_delegate.getSubCases(ccdata.getMainCaseId(), filter));

        	// A posted caseDate overrides the stored date, and so does a posted customerId for the
        	// orderer. Absent parameters keep the stored values.
        	java.util.Date mainErrandDate = request.getParameter("caseDate") != null ?
        			DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDate", request)) : ccdata.getCaseDateTime();
        	ccdata.setCaseDateTime(mainErrandDate);

        	String ordererId = request.getParameter("customerId") != null ? request.getParameter("customerId") : ccdata.getOrdererId();
        	ccdata.setOrdererId(ordererId);
        }

        return ccdata;
    }

    /**
     * Save the current field values to session scope.
     *
     * @param request
     */
	private void saveFieldsToSession(HttpServletRequest request) {

		HttpSession session = request.getSession();

		// These four values are read before the try block, but they are stored after the date
		// parse. A failing date parse therefore stores none of the eleven fields.
		String replyToCustomer = request.getParameter("replyToCustomer") != null ? request
				.getParameter("replyToCustomer") : "";
		String caseInfo = request.getParameter("caseInfo") != null ? request.getParameter("caseInfo") : "";
		String caseTimeConsumption = request.getParameter("caseTimeConsumption") != null ? request
				.getParameter("caseTimeConsumption") : "";
		String caseName = request.getParameter("caseName") != null ? request.getParameter("caseName") : "";

		try {
			// The case date is stored as the string WMSRequestUtil.parse produces for the date
			// formatter class.
			String caseDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDate", request);

			String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
			String regionId = request.getParameter("regionId") != null ? request.getParameter("regionId") : "";
			String districtId = request.getParameter("districtId") != null ? request.getParameter("districtId") : "";
			String performerUnitId = request.getParameter("performerUnitId") != null ? request
					.getParameter("performerUnitId") : "";
			String handlingGroupList = request.getParameter("handlingGroupList") != null ? request
					.getParameter("handlingGroupList") : "";
			String lettersms = request.getParameter("sendMailSmsAtCreation") != null ? request
					.getParameter("sendMailSmsAtCreation") : "";

			// A missing or empty mail/SMS choice is stored as "0".
			if ("".equals(lettersms)) {
				lettersms = "0";
			}

			// The key names must match those removed in deleteFieldsFromSession, or stale values
			// would outlive a saved case.
			session.setAttribute("CustomerContactCase.replyToCustomer", replyToCustomer);
			session.setAttribute("CustomerContactCase.caseInfo", caseInfo);
			session.setAttribute("CustomerContactCase.caseTimeConsumption", caseTimeConsumption);
			session.setAttribute("CustomerContactCase.caseName", caseName);
			session.setAttribute("CustomerContactCase.caseDate", caseDate);
			session.setAttribute("CustomerContactCase.caseId", caseId);
			session.setAttribute("CustomerContactCase.regionId", regionId);
			session.setAttribute("CustomerContactCase.districtId", districtId);
			session
					.setAttribute("CustomerContactCase.performerUnitId", performerUnitId);
			session.setAttribute("CustomerContactCase.handlingGroupList", handlingGroupList);
			session.setAttribute("CustomerContactCase.letter", lettersms);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(),
	                "saveFieldsToSession",
	                "An error occurred when converting date.",
	                e);
		}
	}

    /**
     * Remove saved fields from session scope.
     *
     * @param request
     */
    private void deleteFieldsFromSession(HttpServletRequest request) {
        // Removes exactly the eleven keys saveFieldsToSession writes, including region and
        // district, which the search methods also set.
        HttpSession session = request.getSession();
        session.removeAttribute("CustomerContactCase.replyToCustomer");
        session.removeAttribute("CustomerContactCase.caseInfo");
        session.removeAttribute("CustomerContactCase.caseTimeConsumption");
        session.removeAttribute("CustomerContactCase.caseName");
        session.removeAttribute("CustomerContactCase.caseDate");
        session.removeAttribute("CustomerContactCase.caseId");
        session.removeAttribute("CustomerContactCase.regionId");
        session.removeAttribute("CustomerContactCase.districtId");
        session.removeAttribute("CustomerContactCase.performerUnitId");
        session.removeAttribute("CustomerContactCase.handlingGroupList");
        session.removeAttribute("CustomerContactCase.letter");
    }

    /**
     * Finds the previous and next sub case around the given case, wrapping around at the ends.
     *
     * @param actualCase
     * @param subCases
     * @return previous case id at index 0, next case id at index 1
     */
    private String[] getPrevNextErrands(String actualCase, Collection<CustomerContactCase> subCases) throws Exception{
    	// Finds the neighbours of the given case in the order the collection iterates and wraps
    	// around at both ends. For example, in [A, B, C], A gives previous C and next B, and C
    	// gives previous B and next A. An id not in the list leaves both entries null.
    	String[] errands = new String[2];
    	List<String> cases = new ArrayList<String>();
    	for(CustomerContactCase ccc : subCases){
    		cases.add(ccc.getCaseId());
    	}

    	for(int i=0;i<cases.size();i++){
    		if(actualCase.equals(cases.get(i))){
    			if(i+1 < cases.size()) errands[1] = cases.get(i+1);
    			else errands[1] = cases.get(0);

    			if(i-1 >= 0) errands[0] = cases.get(i-1);
    			else errands[0] = cases.get(cases.size()-1);

    			break;
    		}
    	}

    	return errands;
    }

    /**
     * Accessor for the CaseHandlingService JNDI object.
     */
    private CaseHandlingService getCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
    	// Every call looks up the home interface by JNDI name and creates a new remote session
    	// bean, so each service call in this class pays for a lookup.
    	final EJBHomeFactory ejbFactory = EJBHomeFactory.getFactory();
    	CaseHandlingServiceHome service = (CaseHandlingServiceHome) ejbFactory.lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
    	return service.create();
    }

    /**
     * Accessor for the CustomerContactCaseService JNDI object.
     */
    private CustomerContactCaseService getCustomerContactCaseService() throws HomeFactoryException, CreateException, RemoteException {
    	// As with getCaseHandlingService, a new remote bean is created on every call. The search
    	// methods call this once per service use.
    	final EJBHomeFactory ejbFactory = EJBHomeFactory.getFactory();
    	CustomerContactCaseServiceHome service = (CustomerContactCaseServiceHome) ejbFactory.lookUpHome(CustomerContactCaseServiceHome.class, "ejb/service/customercontactcase/CustomerContactCaseService");
    	return service.create();
    }

    /*-------------------------------------------------------------------------*
     Constants
     *-------------------------------------------------------------------------*/
    private final static String FORWARD_CUSTOMERCONTACTCASE = "customerContactCase";

	/**
	 * The CAB forwards: getForward picks the first one, and prepareCustomerContactCase uses the
	 * reading-case forward for type 339 cases.
	 */
	private final static String FORWARD_CAB_CUSTOMER_CONTACT_CASE = "cab_customerContactCase";
	private final static String FORWARD_CAB_READING_CASE = "cab_readingCase";

    /**
     * Forward used by all damage-item actions, for both success and constraint failures.
     */
    private final static String FORWARD_CUSTOMERCONTACTCASEDAMAGEITEM = "customerContactCaseDamageItem";

    /**
     * findForward returns null for a forward name that the mapping does not define, so these names
     * have to match the forwards configured for this action.
     */
    private final static String FORWARD_GLOBALERRORPAGE = "globalErrorPage";

    /**
     * The installation hit list page, also used when createSubCase fails with a constraint.
     */
    private final static String FORWARD_SEARCHINSTALLATION = "searchInstallation";
	
	/**
	 * The hit page for address searches in custConCallback.
	 */
	private final static String FORWARD_SEARCHADDRESS = "searchAddress";

    /**
     * Page shown by viewTimeStamp, both on success and on constraint failures.
     */
    private final static String FORWARD_CUSTCONCASETIMESTAMP = "custConCaseTimestamp";

    /**
     * Only increaseMassRegister uses this forward, and only when a constraint fails.
     */
    private final static String FORWARD_CONCASETIMESTAMP = "conCaseTimestamp";

    private final static String FORWARD_OPENSEARCHCASE = "openSearchCase";

    /**
     * Handling-group picker shown by getAdministrationGroups and again after
     * saveAdministrationGroupToCase.
     */
    private final static String FORWARD_OPENSEARCHHANDLINGGROUP = "openSearchHandlingGroupList";

    /**
     * Page opened by searchCustomerInstallation after it stores the case bean in the session.
     */
    private final static String FORWARD_OPENSEARCHCUSTOMERINSTALLATION = "openSearchCustomerInstallation";

    /**
     * Customer page opened by createCustomer. It returns through createCustomerCallback.
     */
    private final static String FORWARD_OPENCUSTOMER = "openCustomer";

    /**
     * Document list page filled by loadDocuments.
     */
    private static final String FORWARD_SHOWDOCUMENTS = "showDocuments";


}
