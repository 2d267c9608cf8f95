/*
 * Struts dispatch-action base for connection-case screens. Each public action reads request
 * parameters, builds or loads case data, puts the results on the request and returns a named
 * forward. Case data comes either from a CaseActionHandler chosen by caseTypeId or from service
 * delegates obtained through getDelegate. Most actions share one error scheme: a
 * ConstraintException returns to the current page with an "exception" attribute. BackendException
 * and ApplicationException go to globalErrorPage under javax.servlet.jsp.jspException, as does any
 * other exception once wrapped in a ClientException. Subclasses supply page names, the main-case
 * reload and relation flags, while multi-step installer and company flows hand data between
 * requests through session attributes.
 */
package com.norlelor.wms.core.web.action;

import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBean;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ajax.AjaxFormData;
import se.melritix.kss.util.ajax.AjaxUtil;

/**
 * Subclasses must implement four hooks: the two page-name getters, populateAndSetMainCase and
 * setGetRelation. The protected installer helpers further down take the delegates, the mapping and
 * a forward name as arguments, so a subclass action can call them and still choose its own target
 * page.
 */
public abstract class AbstractConnectionCaseAction extends FocusBaseAction {

	/**
	 * Forwards to the mapping named by the dispatchPage parameter, after removing concase_back_url
	 * from the session. A missing or empty parameter skips the lookup entirely, so dispPage stays
	 * null.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ActionForward dispPage = null;
		try {
			if (request.getParameter("dispatchPage") != null
					&& !request.getParameter("dispatchPage").equals("")) {

				// Any exception in this block, including one raised for a request without a user
				// principal, is only logged at debug level and leaves dispPage null. That null
				// then leads to the error page below.
				AcsUserBeanData acsData = new AcsUserBeanData();

				acsData.setUserName(request.getUserPrincipal().getName());

				HttpSession session_tmp = request.getSession();
				session_tmp.removeAttribute("concase_back_url");

				dispPage = mapping.findForward(request
						.getParameter("dispatchPage"));

			}
		} catch (Exception e) {
			// The log entry repeats the dispatchPage value and the result of a second findForward
			// for it, so an unknown name shows up as null in the message.
			BaseLogHandler
					.debug("se.melritix.kss.servlets.actions.cases.concase.ConCaseAction",
							true,
							"Exception in "
									+ this.getClass().getName()
									+ "dispatch() dispatchPage="
									+ request.getParameter("dispatchPage")
									+ " mapped to "
									+ mapping.findForward(request
											.getParameter("dispatchPage")));
		}

		// A null forward covers three cases: no dispatchPage, an exception above, or a name that
		// findForward does not know. All three end on globalErrorPage with a ClientException whose
		// text names the requested page and what it mapped to.
		if (dispPage != null) {
			return dispPage;
		} else {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod vid dispatch i concase, kunde inte visa sida (dispatchPage="
							+ request.getParameter("dispatchPage")
							+ " mapped to "
							+ mapping.findForward(request
									.getParameter("dispatchPage")) + ")",
					"Oväntat fel", this.getClass().getName() + "dispatch()",
					"KSS");

			// The exception is stored under the standard JSP error attribute name, so the error
			// page can read it the same way it reads a thrown JSP exception.
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Prepares the copy form. The handler for caseTypeId builds the case from the request,
	 * starting from null, and the result is shown on conCaseCopyCase under caseData. A missing
	 * caseTypeId becomes an empty string.
	 */
	public ActionForward copyCase(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		try {
			MainConnectionCase ccdata = null;

			String caseTypeId = (request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId") : "");

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
					.getCaseActionHandler(caseTypeId);

			// The cast requires the handler to return a MainConnectionCase. Any other type raises
			// a ClassCastException, which the generic catch turns into a ClientException on the
			// error page.
			ccdata = (MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);

			request.setAttribute("caseData", ccdata);
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anslutningsförfrågan skulle skapas.",
					"Oväntat fel", this.getClass().getName()
							+ "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conCaseCopyCase");
	}

	/**
	 * Submits the copy form. It fills case, servis and installation data from the request and
	 * checks the two required street fields. It then copies the case through the connection-case
	 * delegate and reloads its subcases so the case page shows them.
	 */
	public ActionForward copyCaseCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		MainConnectionCase ccdata = null;
		ServisBeanData servisData = null;
		// instData is created before the try so the ConstraintException handler can always put it
		// back on the copy form. servisData and ccdata may still be null there if the failure
		// happened before they were assigned.
		InstallationBeanData instData = new InstallationBeanData();

		try {
			// Every delegate in this class comes from getDelegate with the delegate class plus the
			// current request and response.
			ConnectionCaseServicesDelegate case_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			servisData = new ServisBeanData();
			instData = new InstallationBeanData();

			String caseTypeId = (request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId") : "");

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
					.getCaseActionHandler(caseTypeId);

			ccdata = (MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);
			// RequestUtils.populate copies matching request parameters onto bean properties, so
			// both beans read the same request. The checks below take the installation street from
			// one bean and the servis street from the other.
			RequestUtils.populate(servisData, request);
			RequestUtils.populate(instData, request);

			// Both street checks run before copyConCase, so a request missing either street never
			// reaches the delegate.
			if (instData.getIStreet() == null
					|| instData.getIStreet().equals("")) {
				throw new ParameterException("Gatunamn är en obligatorisk parameter.");
			}
			if (servisData.getSStreet() == null
					|| servisData.getSStreet().equals("")) {
				throw new ParameterException("Adress för servisen är en obligatorisk parameter.");
			}
			
			// Whatever copyConCase returns replaces ccdata. The subcase lookup and the page below
			// work on that returned case, not on the object the form was built from.
			ccdata = case_delegate.copyConCase(ccdata, instData, servisData);
			
			// The filter starts from getNone and switches on only installation, customer and
			// relation data. Dismantle main cases and cases with reason id "78" additionally get
			// work orders, the subclass relation flags and the timestamp list.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
	        filter.setGetNone();
	        filter.setGetInstallationInfo( true );
	        filter.setGetCustomerInfo( true );
	        filter.setGetRelations( true );
	        // The constant sits on the left of equals, so a null reason id yields false instead of
	        // a NullPointerException.
	        if( ccdata instanceof DismantleMainCase || "78".equals(ccdata.getCaseReasonId()) )
	        {
	            filter.setGetWorkorders( true );
	            // setGetRelation is the subclass hook, so which relations load for these cases
	            // depends on the concrete action class.
	            setGetRelation(filter);
	            filter.setGetTimestampList( true );
	        }
	        
	        CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
	        
	        // Subcases are fetched by the returned case's main case id and attached to it,
	        // replacing whatever subcase list it carried.
	        ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));

			request.setAttribute("mainConnectionCase", ccdata);

		} catch (ConstraintException appe) {
			// On a constraint failure, the entered beans and the case go back to conCaseCopyCase
			// so the form can be redisplayed together with the message.
			request.setAttribute("servisData", servisData);
			request.setAttribute("instData", instData);
			request.setAttribute("caseData", ccdata);
			request.setAttribute("exception", appe);

			return mapping.findForward("conCaseCopyCase");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anslutningsförfrågan skulle skapas.",
					"Oväntat fel", this.getClass().getName()
							+ "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// On success, the subclass chooses the case page through getConCaseCasePageName.
		return mapping.findForward(getConCaseCasePageName());
	}
	
	/**
	 * Creates a new ConnectionCase given the parameters of a ConnectionInquiry.
	 */
    public ActionForward createNewConCase(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
    	// inquiryCaseData is declared outside the try so the ConstraintException handler can put
    	// it on the case page under concaseComposite. It is null there if the factory call itself
    	// failed.
    	MainConnectionCase inquiryCaseData = null;
    	MainConnectionCase newCaseData = null;

		try {
			
			// The factory builds an empty case object for type id 163. Only its case id is set
			// before it is handed to the delegate, which performs the creation.
			inquiryCaseData = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(163);

			String caseId = (request.getParameter("caseId") != null ? request
					.getParameter("caseId") : "");

			// A missing caseId has already become an empty string and is rejected here with a
			// ConstraintException. The user therefore returns to the case page with a message
			// instead of landing on the error page.
			if (caseId.equals("")) {
				throw new ConstraintException(
						"Hittar inget caseId för ärendet!");
			}
			inquiryCaseData.setCaseId(caseId);

			ConnectionCaseServicesDelegate case_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			// The delegate's result, not the inquiry object, becomes mainConnectionCase on the
			// request.
			newCaseData = case_delegate.createNewConCaseFromConnectionRequest(inquiryCaseData);

			request.setAttribute("mainConnectionCase", newCaseData);

		} catch (ConstraintException appe) {
			request.setAttribute("concaseComposite", inquiryCaseData);
			request.setAttribute("exception", appe);
			return mapping.findForward(getConCaseCasePageName());

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anslutningsförfrågan skulle skapas.",
					"Oväntat fel", this.getClass().getName()
							+ "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getConCaseCasePageName());
	}
	
	/**
	 * Adds an orderer customer to a connection case whose parts an earlier step parked in the
	 * session under the conCaseCallback.searchCustomerInstallation keys. Those keys are only read
	 * here and are not removed.
	 */
	public ActionForward getOrderer(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		CompositeCustomerVO customerVO = new CompositeCustomerVO();
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();

		CaseBeanData ccdata = new CaseBeanData();
		ConServisBeanData csdata = new ConServisBeanData();

		CustomerBeanData cusdata = new CustomerBeanData();
		InstallerBeanData instdata = new InstallerBeanData();
		ConInspectionBeanData cidata = new ConInspectionBeanData();

		HttpSession session = null;
		try {
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);
			session = request.getSession();

			// Each session value is cast to its bean type. A missing key gives null, which then
			// replaces the empty bean created at the start of the method.
			ccdata = (CaseBeanData) session
					.getAttribute("conCaseCallback.searchCustomerInstallation.CaseBean");
			csdata = (ConServisBeanData) session
					.getAttribute("conCaseCallback.searchCustomerInstallation.ConServisBean");
			cidata = (ConInspectionBeanData) session
					.getAttribute("conCaseCallback.searchCustomerInstallation.ConInspectionBean");
			instdata = (InstallerBeanData) session
					.getAttribute("conCaseCallback.searchCustomerInstallation.InstallerBean");

			// The composite comes from the delegate, keyed by the session case bean. The session
			// beans are then laid over it, so the page shows the values from the earlier step.
			concaseComposite = concase_delegate
					.getConCaseWithCustomerInstallationCases(ccdata);
			concaseComposite.setCaseData(ccdata);

			CompositeServisVO compositeServis = new CompositeServisVO();
			compositeServis.setConServisBean(csdata);
			concaseComposite.setServisData(compositeServis);
			concaseComposite.setInspectionData(cidata);
			concaseComposite.setInstallerData(instdata);

			// The customer id comes from the request parameters. When it is blank, the empty
			// CompositeCustomerVO created at the start becomes the orderer.
			RequestUtils.populate(cusdata, request);

			if (cusdata.getCCustomerId() != null
					&& !cusdata.getCCustomerId().equals("")) {
				customerVO = concase_delegate.getCompositeCustomerVO(cusdata);
			}

			concaseComposite.setOrderer(customerVO);

			request.setAttribute("concaseComposite", concaseComposite);
		} catch (ConstraintException appe) {
			request.setAttribute("concaseComposite", concaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward("concaseCallback");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när beställare skulle hämtas.",
					"Oväntat fel", this.getClass().getName() + "getOrderer()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("concaseCallback");
	}

	/**
	 * Gets the page that is used when going back and forth in the ConCaseCase view.
	 * 
	 * @return The page name.
	 */
	protected abstract String getConCaseCasePageName();
	
	/**
	 * Runs one of two installation searches, selected by the search parameter, and shows the
	 * result list together with the case data built from the request.
	 */
	public ActionForward searchInstallation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		MainConnectionCase ccdata = null;
		InstallationBeanData instdata = new InstallationBeanData();
		Vector installationvec = new java.util.Vector();
		String search = null;
		HttpSession session = null;
		try {
			String caseTypeId = (request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId") : "");

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
					.getCaseActionHandler(caseTypeId);

			ccdata = (MainConnectionCase) handler.populateCaseData(ccdata,
					request, response, form);
			RequestUtils.populate(instdata, request);

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			// Only the first value of search is used, and it defaults to an empty string. An
			// unknown or missing value therefore runs no search and leaves installationvec as the
			// empty Vector.
			search = (request.getParameterValues("search") != null ? request
					.getParameterValues("search")[0] : "");

			// Only the address search also parks the case in the session under
			// searchInstallation.CaseBeanData, where a later request can pick it up. The
			// instcustomer search stores nothing in the session.
			if (search != null && search.equals("address")) {
				session = request.getSession();
				session.setAttribute("searchInstallation.CaseBeanData",
						ccdata);

				// The delegate result is cast to Vector. A different collection type would fail
				// here and reach the generic handler.
				installationvec = (Vector) concase_delegate
						.searchInstAddress(instdata);
			} else if (search != null && search.equals("instcustomer")) {
				installationvec = (Vector) concase_delegate
						.searchInstallationCustomer(instdata);
			}
			request.setAttribute("installationvec", installationvec);
			request.setAttribute("ccdata", ccdata);
		} catch (ConstraintException appe) {
			request.setAttribute("installationvec", installationvec);
			request.setAttribute("ccdata", ccdata);
			return mapping.findForward("searchInstallation");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när nyanslutningen skulle visas.",
					"Oväntat fel", this.getClass().getName()
							+ "searchInstallation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		// The forward follows the search kind: address searches go to searchAddress, and
		// everything else, including no search, goes to searchInstallation. Constraint failures
		// always return to searchInstallation.
		if (search != null && search.equals("address")) {
			return mapping.findForward("searchAddress");
		}

		return mapping.findForward("searchInstallation");
	}
	
	/**
	 * Shows the timestamp page for a parent case or one of its subcases. The selected case is
	 * picked from the parent's subcase list, by subCaseOrder index or by caseId, and falls back to
	 * the parent itself.
	 */
	public ActionForward viewTimeStamp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		TimeStampBeanData tsdata = null;

		String parentCaseId = null;
		String subCaseOrder = null;
		String caseTypeId = null;
		String districtId = null;
		
		BaseCaseData subCase = null;
		BaseCaseData ccdata = null;

		try {

			parentCaseId = (request.getParameterValues("parentCaseId") != null ? request
					.getParameterValues("parentCaseId")[0]
					: "");
			// The blank check guards the mandatory parentCaseId. When it fails, the
			// ConstraintException handler shows the timestamp page with the message and the parent
			// id as sent.
			if (StringUtil.isBlank(parentCaseId)) {
				throw new ConstraintException(
						"No parentCaseId provided, please report error for correction");
			}
			String caseId = (request.getParameter("caseId") != null ? request
					.getParameter("caseId") : "");
			subCaseOrder = (request.getParameterValues("subCaseOrder") != null ? request
					.getParameterValues("subCaseOrder")[0]
					: "");

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetAll();

			// The full filter loads every part of each subcase, because the chosen subcase itself
			// is shown as caseData.
			List subCaseList = (List) handling_delegate.getSubCasesWithoutWorkOrder(parentCaseId, filter);

			// When caseId names the parent and no subCaseOrder is given, the loop is skipped and
			// ccdata stays null, so the parent is loaded further down.
			if (caseId.equals(parentCaseId)
					&& (subCaseOrder == null || subCaseOrder.equals(""))) {
			} else {

				// With subCaseOrder set, the loop stops at that index; "2" over five subcases
				// leaves ccdata at element 2. An index beyond the list, such as "9" over three
				// subcases, leaves ccdata at the last element. Without subCaseOrder, the loop
				// looks for the subcase whose id equals caseId and records its index as
				// subCaseOrder. If none matches, ccdata again ends on the last element and
				// subCaseOrder stays empty.
				for (int i = 0; i < subCaseList.size(); i++) {
					ccdata = (BaseCaseData)subCaseList.get(i);

					if (subCaseOrder != null && !subCaseOrder.equals("")) {
						if (subCaseOrder.equals(String.valueOf(i))) {
							break;
						}
					} else if ((subCaseOrder == null || subCaseOrder.equals(""))
							&& !(caseId.equals(parentCaseId))) {
						if (ccdata.getCaseId().equals(caseId)) {
							subCaseOrder = String.valueOf(i);
							break;
						}
					}
				}
			}

            // ccdata is null here when the parent was requested or when the subcase list is empty.
            // In both cases, the whole parent case is loaded by its id.
            if( ccdata == null ) {
                ccdata = CaseAssembler.getInstance().findCase(parentCaseId);
            }
            else {
            	MainConnectionCase mainCase = null;
            	// A subcase without its own performer unit inherits the one from the main case.
            	// The main case is fetched with a filter that loads no optional parts, since only
            	// that field is read.
            	if( ccdata.getPerformerUnitId() == null
            			|| ccdata.getPerformerUnitId().equals("") ) {
                    filter = new FocusGetCaseFilter();
                    filter.setGetNone();
             		mainCase = (MainConnectionCase) handling_delegate.getCaseData(parentCaseId, filter);
                	ccdata.setPerformerUnitId(mainCase.getPerformerUnitId());
            	}
            }

			// These values come from the selected case, which may be a subcase. They are exposed
			// below as parentCaseTypeId and parentDistrictId for the following requests.
			caseTypeId = ccdata.getCaseTypeId();
			districtId = ccdata.getDistrictId();

			// The performer unit list is looked up only when both ids are non-empty. Otherwise the
			// performerUnitList attribute is simply absent from the request.
			if (!caseTypeId.equals("") && !districtId.equals("")) {
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);

				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(districtId,
								caseTypeId);

				request.setAttribute("performerUnitList", performerUnitList);
			}

			request.setAttribute("caseData", ccdata);
			request.setAttribute("subCaseTable", subCaseList);
			request.setAttribute("subCaseOrder", subCaseOrder);
			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("parentCaseTypeId", caseTypeId);
			request.setAttribute("parentDistrictId", ccdata.getDistrictId());

		} catch (ConstraintException appe) {
			request.setAttribute("tsdata", tsdata);
			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("exception", appe);

			// The subclass decides the timestamp page through getConCaseTimestampPageName, on
			// constraint failure and on success alike.
			return mapping.findForward(getConCaseTimestampPageName());

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när tidslägena skulle visas.",
					"Oväntat fel", this.getClass().getName()
							+ "viewTimeStamp()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getConCaseTimestampPageName());
	}
	
	/**
	 * Opens the timestamp page on the first subcase of a parent. The parent id, district and case
	 * type are taken straight from request parameters rather than from case data.
	 */
	public ActionForward viewSubCaseTimeStamp(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		String parentCaseId = null;
		String parentDistrictId = null;
		BaseCaseData ccdata = null;

		try {

			parentCaseId = (request.getParameter("parentCaseId") != null ? request
					.getParameter("parentCaseId")
					: "");
			parentDistrictId = (request.getParameter("parentDistrictId") != null ? request
					.getParameter("parentDistrictId")
					: "");
			String caseTypeId = (request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId") : "");

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetAll();

			List subCaseList = (List) handling_delegate.getSubCasesWithoutWorkOrder(parentCaseId, filter);

			// With no subcases, the parent is loaded into ccdata before the ParameterException is
			// thrown. If that exception reaches the ConstraintException handler, the page shows
			// the parent case together with the message.
			if (subCaseList == null || subCaseList.size() < 1) {
				ccdata = CaseAssembler.getInstance().findCase(parentCaseId);

				throw new ParameterException(
						"Det finns inga underärenden till detta ärende.");
			}

			// caseTypeId and parentDistrictId both default to empty strings, so the performer list
			// is fetched only when both were sent.
			if (!caseTypeId.equals("") && !parentDistrictId.equals("")) {
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);

				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(
								parentDistrictId, caseTypeId);

				request.setAttribute("performerUnitList", performerUnitList);
			}

			// The first subcase is always shown, and subCaseOrder is fixed to "0" to match that
			// index for the next timestamp request.
			ccdata = (BaseCaseData)subCaseList.get(0);

			request.setAttribute("subCaseTable", subCaseList);
			request.setAttribute("subCaseOrder", "0");
			request.setAttribute("caseData", ccdata);
			request.setAttribute("parentCaseId", parentCaseId);

		} catch (ConstraintException appe) {
			request.setAttribute("caseData", ccdata);
			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("exception", appe);

			// Unlike viewTimeStamp, this action forwards to the fixed conCaseTimestamp name rather
			// than to the subclass page name.
			return mapping.findForward("conCaseTimestamp");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när tidslägena skulle visas.",
					"Oväntat fel", this.getClass().getName()
							+ "viewTimeStamp()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conCaseTimestamp");
	}
	
	/**
	 * Gets the page that is used in the time stamp view.
	 * 
	 * @return The page name.
	 */
	protected abstract String getConCaseTimestampPageName();
	
	/**
	 * Builds the case purely from request data, through the handler for caseTypeId, and shows it
	 * on viewCaseInfo. The case is neither loaded nor saved.
	 */
	public ActionForward viewCaseInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		MainConnectionCase ccData = null;

		try {

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);

			String caseTypeId = (request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId") : "");

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
					.getCaseActionHandler(caseTypeId);

			ccData = (MainConnectionCase) handler.populateCaseData(ccData,
					request, response, form);
			request.setAttribute("ccData", ccData);

		} catch (ConstraintException appe) {
			request.setAttribute("ccData", ccData);
			request.setAttribute("exception", appe);

			return mapping.findForward("viewCaseInfo");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när ärendeinfo skulle visas.",
					"Oväntat fel", this.getClass().getName()
							+ "viewCaseInfo()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("viewCaseInfo");
	}
	
	/*****************************************************
	 * Pre Installation Notification page
	 *****************************************************/
	public ActionForward savePreInstNot(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// Saves the pre-installation notification page. The case is created empty for
		// mainCaseTypeId and given mainCaseId. The handler then fills it from the request, and
		// updateOrCreateCase stores it before the customer is looked up.
		PreInstallationNotificationBeanData preInstData = null;
		MainConnectionCase caseData = null;
		CompositeCustomerVO compVO = new CompositeCustomerVO();
		CustomerBeanData customerData = new CustomerBeanData();
		CompositeServisVO servisVo = new CompositeServisVO();
		ConServisBeanData conServisData = new ConServisBeanData();

		try {

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);

			String caseTypeId = (request.getParameter("mainCaseTypeId") != null ? request
					.getParameter("mainCaseTypeId")
					: "");

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
					.getCaseActionHandler(caseTypeId);

            // The handler and the empty case object are both chosen by mainCaseTypeId, so the
            // handler receives a case of its own type instead of null. The id is set before
            // populateCaseData and updateOrCreateCase see the object.
            caseData = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(
                    String.valueOf(caseTypeId));
			caseData.setCaseId(request.getParameter("mainCaseId"));

			caseData = (MainConnectionCase) handler.populateCaseData(caseData,
					request, response, form);

			// The case returned by the delegate replaces the local one, so the customer lookup and
			// the page both see what was stored.
			caseData = (MainConnectionCase) handling_delegate
					.updateOrCreateCase(caseData);

			// The customer composite is loaded only when the notification data carries a non-empty
			// customer id. Otherwise the empty CompositeCustomerVO goes to the page as customerVO.
			if (caseData.getCaseInstNotificationData() != null
					&& caseData.getCaseInstNotificationData().getCustomerId() != null
					&& !caseData.getCaseInstNotificationData().getCustomerId()
							.equals("")) {
				customerData.setCCustomerId(caseData
						.getCaseInstNotificationData().getCustomerId());
				compVO = concase_delegate.getCompositeCustomerVO(customerData);

			}
			request.setAttribute("mainConnectionCase", caseData);
			request.setAttribute("customerVO", compVO);

		} catch (ConstraintException appe) {

			// The constraint path uses different attribute names (preInstNotData, caseData,
			// conServisData) from the success path, which sets mainConnectionCase and customerVO.
			request.setAttribute("preInstNotData", preInstData);
			request.setAttribute("caseData", caseData);
			request.setAttribute("conServisData", conServisData);
			request.setAttribute("exception", appe);

			return mapping.findForward("preInstNot");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när ärendeinfo skulle visas.",
					"Oväntat fel", this.getClass().getName()
							+ "viewPreInstNotInfo()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("preInstNot");
	}

	/**
	 * Read-only counterpart of savePreInstNot. It loads the case by caseId through CaseAssembler
	 * and adds the notification customer the same way, without saving anything.
	 */
	public ActionForward viewPreInstNotInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		MainConnectionCase caseData = null;
		CompositeCustomerVO compVO = new CompositeCustomerVO();
		CustomerBeanData customerData = new CustomerBeanData();
		CompositeServisVO servisVo = new CompositeServisVO();
		CaseServisInfoData conServisData = new CaseServisInfoData();
		try {

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			String caseId = (request.getParameter("caseId") != null ? request
					.getParameter("caseId") : "");

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			
            // findCase receives caseId as sent, or an empty string when it is absent. Its result
            // is cast to MainConnectionCase, so any other case type fails in the generic handler.
            caseData = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);

			if (caseData.getCaseInstNotificationData() != null
					&& caseData.getCaseInstNotificationData().getCustomerId() != null
					&& !caseData.getCaseInstNotificationData().getCustomerId()
							.equals("")) {
				customerData.setCCustomerId(caseData
						.getCaseInstNotificationData().getCustomerId());
				compVO = concase_delegate.getCompositeCustomerVO(customerData);

			}

			request.setAttribute("mainConnectionCase", caseData);
			request.setAttribute("customerVO", compVO);

		} catch (ConstraintException appe) {
			request.setAttribute("mainConnectionCase", caseData);
			request.setAttribute("customerVO", compVO);
			request.setAttribute("exception", appe);

			return mapping.findForward("preInstNot");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när ärendeinfo skulle visas.",
					"Oväntat fel", this.getClass().getName()
							+ "viewPreInstNotInfo()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("preInstNot");
	}
	
	/**
	 * Saves the timestamp rows posted from the timestamp page and redisplays it. Rows arrive as
	 * indexed parameters and are collected into a map and a vector on a TimeStampBeanData, which
	 * goes to getTimeStamp. The target case is then resolved against the parent's subcase table
	 * before the data are read back for display.
	 */
	public ActionForward timeStampCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		Vector timestamp_vec = null;
		HashMap timestamp_map = null;
		TimeStampVO tsvo = null;
		TimeStampBeanData tsdata = null;
		TimeStampBeanData tsdataTmp = null;

		String vecsize = null;
		String parentCaseId = null;
		String caseTypeId = null;
		String districtId = null;
		String performerUnitId = null;

		try {

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			tsdata = new TimeStampBeanData();
			timestamp_map = new HashMap();
			timestamp_vec = new Vector();

			// The request must carry vecsize as an integer. A missing or non-numeric value makes
			// Integer.parseInt throw, and the generic handler shows the error page.
			vecsize = (request.getParameterValues("vecsize") != null ? request
					.getParameterValues("vecsize")[0] : "");

			// tsdata takes its plain fields from the request here. The indexed rows are added
			// separately below.
			KSSUtil.populate(tsdata, request);

			parentCaseId = (request.getParameterValues("parentCaseId") != null ? request
					.getParameterValues("parentCaseId")[0]
					: "");

			String[] updateAllSubCases = request
					.getParameterValues("updateAllSubCases");

			if (vecsize != null && Integer.parseInt(vecsize) > 0) {
				// The row count is capped by the number of distinct parameter names in the
				// request. For example, vecsize 50 with 12 parameter names reads only rows 0 to
				// 11.
				int rowCount = Math.min(Integer.parseInt(vecsize), request
						.getParameterMap().size());
				for (int i = 0; i < rowCount; i++) {

					// Each row reads the parameters suffixed with its index, such as TimeStampId0
					// and TimeStampDate0. A missing parameter becomes an empty string on the row.
					tsvo = new TimeStampVO();

					tsvo.setTimeStampId((request
							.getParameterValues("TimeStampId" + (i)) != null ? request
							.getParameterValues("TimeStampId" + (i))[0]
							: ""));

					tsvo.setTimeStampName((request
							.getParameterValues("TimeStampName" + (i)) != null ? request
							.getParameterValues("TimeStampName" + (i))[0]
							: ""));

					tsvo.setTimeStampSign((request
							.getParameterValues("TimeStampSign" + (i)) != null ? request
							.getParameterValues("TimeStampSign" + (i))[0]
							: ""));

					tsvo.setControlNull((request
							.getParameterValues("ControlNull" + (i)) != null ? request
							.getParameterValues("ControlNull" + (i))[0]
							: ""));

					// A date that formatDate rejects is silently ignored. setTimeStampDate is then
					// not called for that row, so the row's date keeps the value a new TimeStampVO
					// starts with.
					try {
						tsvo.setTimeStampDate((request
								.getParameterValues("TimeStampDate" + (i)) != null ? KSSUtil
								.formatDate(request
										.getParameterValues("TimeStampDate"
												+ (i))[0])
								: ""));
					} catch (NotValidDateException nvde) {

					}

					tsvo.setTimeStampComment((request
							.getParameterValues("TimeStampComment" + (i)) != null ? request
							.getParameterValues("TimeStampComment" + (i))[0]
							: ""));

					tsvo.setTimeStampHidden((request
							.getParameter("TimeStampHidden" + (i)) != null ? request
							.getParameter("TimeStampHidden" + (i))
							: ""));

					tsvo.setTimeStampReadOnly((request
							.getParameter("TimeStampReadOnly" + (i)) != null ? request
							.getParameter("TimeStampReadOnly" + (i))
							: ""));

					// The performer unit is a single, unindexed request parameter, so every row
					// gets the same value.
					tsvo.setPerformerUnitId((request
							.getParameter("performerUnitId") != null ? request
							.getParameter("performerUnitId") : ""));

					// The map is keyed by TimeStampId. Two rows with the same id leave only the
					// later one in the map, while the vector keeps both in row order.
					timestamp_map.put(tsvo.getTimeStampId(), tsvo);
					timestamp_vec.add(tsvo);
				}

			}
			
			// Every value of updateAllSubCases is copied into a list in request order. The list is
			// set on tsdata only when at least one value was sent.
			if (updateAllSubCases != null && updateAllSubCases.length > 0) {
				List subcases = new ArrayList();
				for(int i = 0; i< updateAllSubCases.length; i++) {
					subcases.add(updateAllSubCases[i]);
				}
				tsdata.setUpdateAllSubCases(subcases);
			}

			tsdata.setTimeStampMap(timestamp_map);
			tsdata.setTimeStampVec(timestamp_vec);

			// This first getTimeStamp call happens before the case is resolved. Its result is kept
			// only for the ConstraintException handler, which shows it as tsdata.
			tsdataTmp = concase_delegate.getTimeStamp(tsdata);

			String subCaseOrder = (request.getParameterValues("subCaseOrder") != null ? request
					.getParameterValues("subCaseOrder")[0]
					: "");

			// The subcase table maps order strings to case ids for the parent case.
			Hashtable subCaseTable = concase_delegate
					.getSubCaseIdTable(parentCaseId);

			// A given subCaseOrder selects the case id directly. Without one, and when the posted
			// case is not the parent, the table is scanned from key "1" up to its size minus one
			// for the posted case id. For example, a table of size 3 whose entry "1" holds the
			// posted id yields subCaseOrder "1". If nothing matches, subCaseOrder stays empty.
			if (subCaseOrder != null && (!subCaseOrder.equals(""))) {
				tsdata.setCaseId((String) subCaseTable.get(subCaseOrder));

			} else if (!tsdata.getCaseId().equals(parentCaseId)) {
				for (int i = 1; i < subCaseTable.size(); i++) {
					String caseIdTmp = (String) subCaseTable
							.get(String.valueOf(i));

					if (caseIdTmp.equals(tsdata.getCaseId())) {
						subCaseOrder = String.valueOf(i);
						break;
					}
				}
			}

			// The parent type and district come back as request parameters, as set by the
			// timestamp views, and are passed on again below.
			caseTypeId = (request.getParameter("parentCaseTypeId") != null ? request
					.getParameter("parentCaseTypeId")
					: "");
			districtId = (request.getParameter("parentDistrictId") != null ? request
					.getParameter("parentDistrictId") : "");

			if (!caseTypeId.equals("") && !districtId.equals("")) {
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);

				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(districtId,
								caseTypeId);

				request.setAttribute("performerUnitList", performerUnitList);
			}

			request.setAttribute("subCaseTable", subCaseTable);
			request.setAttribute("subCaseOrder", subCaseOrder);

			// getTimeStamp is called a second time after the case id may have changed, so the page
			// shows the timestamps of the resolved case.
			tsdata = concase_delegate.getTimeStamp(tsdata);
			// casePerformer goes on the request before the parent's case info is copied onto it.
			// Because the attribute holds the same object, the page still sees that case info.
			CaseBeanData ccData = concase_delegate.getCasePerformer(tsdata
					.getCaseId());
			request.setAttribute("casePerformer", ccData);

			CaseBeanData tmpCaseData = new CaseBeanData();
			tmpCaseData.setCaseId(parentCaseId);
			tmpCaseData = concase_delegate.getConCase(tmpCaseData);
			ccData.setCaseInfo(tmpCaseData.getCaseInfo());

			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("tsdata", tsdata);
			request.setAttribute("parentCaseTypeId", caseTypeId);
			request.setAttribute("parentDistrictId", districtId);

		} catch (ConstraintException appe) {
			// On a constraint failure, the page shows the data from the first getTimeStamp call.
			// That value is still null if the failure came from that call or from an earlier step.
			request.setAttribute("exception", appe);

			request.setAttribute("parentCaseTypeId", caseTypeId);
			request.setAttribute("parentDistrictId", districtId);
			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("tsdata", tsdataTmp);

			return mapping.findForward("conCaseTimestamp");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {

			ApplicationException exWrap = new ClientException(
					"Ett fel uppstod när tidslägen skulle uppdateras. ",
					"Oväntat fel", this.getClass().getName()
							+ "timeStampCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conCaseTimestamp");
	}
	
	/**
	 * Ajax endpoint that writes the performer unit choices as XML straight into the response. It
	 * returns null, which tells Struts that no forward is needed.
	 */
	public ActionForward getPerformerUnitList(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			// Nothing is written when the request already carries a performerUnitList parameter.
			if (request.getParameter("performerUnitList") == null) {

				AcsAdminServicesDelegate acs_delegate = (AcsAdminServicesDelegate) getDelegate(
						AcsAdminServicesDelegate.class, request, response);

				// The choices are the users of group id "13" as returned by the admin delegate.
				// The group id is fixed in the code.
				String performerGroupId = "13";

				Collection performerUnitList = acs_delegate
						.getAcsUsersInGroup(performerGroupId);

				Iterator it = performerUnitList.iterator();
				ArrayList result = new ArrayList();
				// The first option has an empty value and the localized Select... text, so the
				// list opens with nothing chosen. No entry is ever marked as selected.
				result.add(new AjaxFormData("", Lang.getText("Select..."), false));

				while (it.hasNext()) {
					// Each element must be a ListBoxBeanData; its id and name become the value and
					// label of one option.
					ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
					boolean selected = false;
					result
							.add(new AjaxFormData(lbbd.getId(), lbbd.getName(),
									selected));
				}
				HashMap map = new HashMap();
				map.put("performerUnitList", result);
				AjaxUtil.getXmlResponse(response, map);
			}

		} catch (Exception e) {

			// Skriv ut felmeddelandet
			BaseLogHandler.error(this.getClass().getName(),
					"getPerformerUnitList", e);

		}
		// Errors are only logged, so the client receives no XML at all when the lookup fails.
		return null;
	}
	
	/**
	 * Opens the installer page for a case. When a caseTypeId is given the case is saved first;
	 * otherwise it starts from an empty case of type id 159. The method then looks up the
	 * installer named in the request and remembers it in the session.
	 */
	public ActionForward getInstaller(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		MainConnectionCase ccdata = null;

		CompositeInstallerVO installerVO = new CompositeInstallerVO();

		try {

			String caseTypeId = (request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId") : "");

			if (!caseTypeId.equals("")) {

				CaseActionHandler handler = CaseActionHandlerFactory
						.getInstance().getCaseActionHandler(caseTypeId);

				ccdata = (MainConnectionCase) handler.populateCaseData(ccdata,
						request, response, form);

				CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
						CaseHandlingServiceDelegate.class, request, response);

				ccdata = (MainConnectionCase) handling_delegate
						.updateOrCreateCase(ccdata);
			}

			// ccdata is still null here only when no caseTypeId was sent.
			if (ccdata == null) {
                ccdata = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(
                        String.valueOf(159));

			}

			// The request caseId fills in the id only when the case has none, so an id set by the
			// handler or by the save wins.
			if (ccdata.getCaseId() == null || ccdata.getCaseId().equals("")) {
				ccdata.setCaseId((request.getParameter("caseId") != null ? request
						.getParameter("caseId") : ""));
			}

			CustomerServicesDelegate customerServices = (CustomerServicesDelegate) getDelegate(
					CustomerServicesDelegate.class, request, response);

			ContactBeanData contact = new ContactBeanData();
			InstallerBeanData installerData = new InstallerBeanData();

			KSSUtil.populate(installerData, request);
			RequestUtils.populate(contact, request);

			HttpSession session = request.getSession();
			// The old installer search result is cleared, and the installer just found is stored
			// under the search.installerVO key. searchAll writes the same key and
			// removeInstallerFromFirm reads it.
			session
					.removeAttribute("ConCaseAction.installerCallback.search.installerVect");

			installerVO = customerServices.getInstallerWithAddress(
					installerData, contact);
			session.setAttribute("ConCaseAction.installerCallback.search.installerVO",
					installerVO);

			request.setAttribute("installerVO", installerVO);
			request.setAttribute("ccdata", ccdata);
			// installerChosen is set to "1" only on the success path.
			request.setAttribute("installerChosen", "1");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			request.setAttribute("installerVO", installerVO);
			// Constraint failures go to new_installer_success instead of the installer page,
			// carrying installerVO as far as it was set.
			return mapping.findForward("new_installer_success");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett fel uppstod när datan för att skapa en ny installatör skulle förberedas.",
					"Oväntat fel", this.getClass().getName()
							+ "getInstaller()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("installer");
	}
	
	/**
	 * Completes a quick search that picked either an installation or a customer, as told by
	 * urlParam. The picked item is combined with the remaining data parked in the session under
	 * the installationCustomerCallback.quickSeachInstallation keys.
	 */
	public ActionForward searchCustomerInstallationCallback(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		InstallationBeanData installationData = new InstallationBeanData();
		CaseBeanData caseData = new CaseBeanData();
		CustomerBeanData cData = new CustomerBeanData();

		CompositeCustomerVO customerData = null;
		HttpSession session = null;

		try {

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			String urlParam = (request.getParameterValues("urlParam") != null ? request
					.getParameterValues("urlParam")[0]
					: "");

			if (urlParam != null && urlParam.equals("installation")) {

				installationData
						.setIInstallationId(request
								.getParameterValues("IInstallationId") != null ? request
								.getParameterValues("IInstallationId")[0] : "");

				installationData
						.setINetwork(request.getParameterValues("INetwork") != null ? request
								.getParameterValues("INetwork")[0]
								: "");

				// Both the network and the installation id are needed for the primary-key lookup.
				// If either is blank, nothing is loaded and the session keys stay in place.
				if (installationData.getINetwork() != null
						&& !installationData.getINetwork().equals("")
						&& installationData.getIInstallationId() != null
						&& !installationData.getIInstallationId().equals("")) {

					installationData = concase_delegate
							.getInstallationByPK(installationData);

					session = request.getSession();

					// For an installation pick, the customer and the case come from the session.
					// All three keys are then removed so a later quick search starts clean.
					customerData = (CompositeCustomerVO) session
							.getAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData");

					caseData = (CaseBeanData) session
							.getAttribute("installationCustomerCallback.quickSeachInstallation.caseData");

					session
							.removeAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData");

					session
							.removeAttribute("installationCustomerCallback.quickSeachInstallation.caseData");

					session
							.removeAttribute("installationCustomerCallback.quickSeachInstallation.installationData");

				}

			} else if (urlParam != null && urlParam.equals("customer")) {

				cData.setCCustomerId(request
						.getParameterValues("CCustomerId") != null ? request
						.getParameterValues("CCustomerId")[0] : "");

				if (cData.getCCustomerId() != null
						&& !cData.getCCustomerId().equals("")) {

					// For a customer pick the roles swap: the customer comes from the delegate,
					// while the case and the installation come from the session.
					customerData = concase_delegate.getCustomerAddresses(cData);

					session = request.getSession();

					caseData = (CaseBeanData) session
							.getAttribute("installationCustomerCallback.quickSeachInstallation.caseData");

					installationData = (InstallationBeanData) session
							.getAttribute("installationCustomerCallback.quickSeachInstallation.installationData");

					session
							.removeAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData");

					session
							.removeAttribute("installationCustomerCallback.quickSeachInstallation.caseData");

					session
							.removeAttribute("installationCustomerCallback.quickSeachInstallation.installationData");

				}
			}

			// With an unknown urlParam or missing ids, the page gets the empty beans created at
			// the start and a null customer composite.
			request.setAttribute("customerCompositeData", customerData);
			request.setAttribute("installationData", installationData);

			request.setAttribute("caseData", caseData);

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
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
					"Oväntat fel", this.getClass().getName()
							+ "searchCustomerInstallationCallback()", "KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("newConCaseCustomerInstallation");
	}
	
	/**
	 * Builds a CompositeCustomerVO from request parameters alone, with no delegate call. It holds
	 * the customer bean, a main address typed "HA", an invoice address typed "FA" and a map of
	 * contact channels.
	 */
	public CompositeCustomerVO getCustomerVO(HttpServletRequest request,
			HttpServletResponse response) {
		AddressBeanData invoiceAddress = null;
		HashMap communicationTypes = null;
		CompositeCustomerVO customerVO = null;
		AddressBeanData mainAddress = null;
		CustomerBeanData customerData = null;
		try {
			customerVO = new CompositeCustomerVO();

			mainAddress = new AddressBeanData();
			Vector addresses = new Vector();
			communicationTypes = new HashMap();

			customerData = new CustomerBeanData();
			RequestUtils.populate(customerData, request);
			RequestUtils.populate(mainAddress, request);
			// The main address is filled by RequestUtils.populate from the same request parameters
			// as the customer bean.
			mainAddress.setAAddressType("HA");

			// A non-empty invoiceStreet switches to a separate invoice address built from the
			// invoice-prefixed parameters. Otherwise the invoice address is a copy of the main
			// address with only its type changed.
			if (request.getParameterValues("invoiceStreet") != null
					&& !request.getParameterValues("invoiceStreet")[0].equals("")) {
				invoiceAddress = new AddressBeanData();

				invoiceAddress
						.setACustomerId(request
								.getParameterValues("customerId") != null ? request
								.getParameterValues("customerId")[0] : "");

				invoiceAddress
						.setACo(request.getParameterValues("invoiceCo") != null ? request
								.getParameterValues("invoiceCo")[0] : "");

				invoiceAddress
						.setAStreet(request
								.getParameterValues("invoiceStreet") != null ? request
								.getParameterValues("invoiceStreet")[0] : "");

				invoiceAddress
						.setAPostCode(request
								.getParameterValues("invoicePostCode") != null ? request
								.getParameterValues("invoicePostCode")[0] : "");

				invoiceAddress.setACountry(request.getParameterValues("invoiceCountry") != null ? request
						.getParameterValues("invoiceCountry")[0] : "");

				invoiceAddress.setAAddressSeq(request
						.getParameterValues("invoiceAddressSeq") != null ? request
						.getParameterValues("invoiceAddressSeq")[0] : "");

				invoiceAddress.setAAddressType("FA");

			} else {
				invoiceAddress = new AddressBeanData(mainAddress);
				invoiceAddress.setAAddressType("FA");
			}

			// Each non-empty phone, fax or e-mail parameter adds one CommunicationBeanData, keyed
			// by its type code. For example, a request with only mobilePhone yields a map with the
			// single key "MOBIL".
			String phoneHome = (request.getParameterValues("homePhone") != null ? request
					.getParameterValues("homePhone")[0] : "");
			if (phoneHome.length() > 0) {
				communicationTypes.put("HEM", new CommunicationBeanData("",
						"HEM", phoneHome));
			}

			String phoneWork = (request.getParameterValues("workPhone") != null ? request
					.getParameterValues("workPhone")[0] : "");
			if (phoneWork.length() > 0) {
				communicationTypes.put("ARBETE", new CommunicationBeanData("",
						"ARBETE", phoneWork));
			}

			String mobile = (request.getParameterValues("mobilePhone") != null ? request
					.getParameterValues("mobilePhone")[0] : "");
			if (mobile.length() > 0) {
				communicationTypes.put("MOBIL", new CommunicationBeanData("",
						"MOBIL", mobile));
			}

			String fax = (request.getParameterValues("fax") != null ? request
					.getParameterValues("fax")[0] : "");
			if (fax.length() > 0) {
				communicationTypes.put("FAX", new CommunicationBeanData("",
						"FAX", fax));
			}

			String email = (request.getParameterValues("email") != null ? request
					.getParameterValues("email")[0] : "");
			if (email.length() > 0) {
				communicationTypes.put("E-POST", new CommunicationBeanData("",
						"E-POST", email));
			}

			customerVO.setCustomerBeanData(customerData);
			customerVO.setCommunicationTypes(communicationTypes);

			// Create the final Vector with addresses!
			addresses.add(mainAddress);
			// When this point is reached, the vector holds the main address first and the invoice
			// address second.
			addresses.add(invoiceAddress);
			customerVO.setAddresses(addresses);

		} catch (Exception e) {
		}
		// Exceptions are swallowed, so the caller gets the VO in whatever state it had reached.
		// Communication types and addresses are set only at the end, so an earlier failure leaves
		// them unset.
		return customerVO;
	}
	
	/**
	 * Shows the servis page for a main case loaded by mainCaseId. It prepares a ServisBeanData
	 * either from the case's new-servis values or by looking up the case's existing servis number.
	 */
	public ActionForward viewConServis(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		CompositeServisVO csvo = null;
		CaseServisInfoData csdata = null;
		MainConnectionCase ccdata = null;
		String servisOperation = null;

		try {
			csvo = new CompositeServisVO();

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			RequestUtils.populate(ccdata, request);
			RequestUtils.populate(csdata, request);
			servisOperation = (request.getParameter("servisOperation") != null ? request
					.getParameter("servisOperation")
					: "");

			String caseId = request.getParameter("mainCaseId");

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
            ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
			

			ServisBeanData sdata = new ServisBeanData();

			// For servisOperation NEW on case type ids "1", "159", "26" or "169", setNewServisData
			// builds the servis bean from the case's new values.
			if (ccdata.getCaseTypeId() != null
					&& servisOperation != null
					&& servisOperation.equals("NEW")
					&& (ccdata.getCaseTypeId().equals("1")
							|| ccdata.getCaseTypeId().equals("159")
							|| ccdata.getCaseTypeId().equals("26") || ccdata
							.getCaseTypeId().equals("169"))) {
				sdata = setNewServisData(ccdata.getCaseServisInfo());
				request.setAttribute("sdata", sdata);
			} else if (ccdata.getCaseServisInfo() != null
					&& ccdata.getCaseServisInfo().getServisNo() != null
					&& ccdata.getCaseServisInfo().getServisNo().length() > 0) {

				// Otherwise, an existing servis number drives a search, and only the first hit is
				// loaded in full with getServis. With no hits, sdata stays the search bean holding
				// just the number.
				sdata.setSServisNo(ccdata.getCaseServisInfo().getServisNo());

				Vector result = null;
				result = (Vector) concase_delegate.searchServis(sdata);

				for (Iterator iterator = result.iterator(); iterator.hasNext();) {
					sdata = (ServisBeanData) iterator.next();
					sdata = concase_delegate.getServis(sdata);
					break;
				}
				request.setAttribute("sdata", sdata);
			}

			// If neither branch applies, no sdata attribute is set and the page gets only the
			// case.
			request.setAttribute("mainConnectionCase", ccdata);

		} catch (ConstraintException appe) {
			request.setAttribute("csvo", csvo);
			request.setAttribute("ccdata", ccdata);
			request.setAttribute("exception", appe);
			return mapping.findForward("conServis");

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
							+ "searchCustomerInstallationCallback()", "KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conServis");
	}
	
	/**
	 * Returns from the org-number search. It clears that search's back URL from the session and
	 * reloads the main case through the subclass hook. Every exception here becomes a
	 * ClientException on the error page.
	 */
	public ActionForward searchByOrgNoBack(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		HttpSession session = null;

		try {

			session = request.getSession();
			session.removeAttribute("customer_searchbyorgno_back_url");
			return populateAndSetMainCase(mapping, request, response);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
					"Oväntat fel", this.getClass().getName() + "callback()", "KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Reloads and shows the main case through populateAndSetMainCase. destroyConCase ends here to
	 * redisplay the case it changed.
	 */
	public ActionForward searchCase(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		try {
			return populateAndSetMainCase(mapping, request, response);
		} catch (BackendException backend) {			
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
					"Oväntat fel", this.getClass().getName()
							+ "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Subclass hook that rebuilds the main case from the request and picks the forward. It may
	 * throw any exception; the callers turn these into error-page forwards.
	 */
	public abstract ActionForward populateAndSetMainCase (final ActionMapping mapping, final HttpServletRequest request, final HttpServletResponse response) throws Exception;

	/**
	 * Takes the customer of the first subcase as the orderer of the main case, saves the main case
	 * and shows it with its subcases.
	 */
	public ActionForward getCustomerInSubCase(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		CompositeServisVO csvo = new CompositeServisVO();
		MainConnectionCase ccdata = null;
		ConServisBeanData csdata = new ConServisBeanData();
		ConInspectionBeanData cidata = new ConInspectionBeanData();

		try {

			String caseTypeId = (request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId") : "");

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
					.getCaseActionHandler(caseTypeId);
			ccdata = (MainConnectionCase) handler.populateCaseData(ccdata,
					request, response, form);

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);

			// Unlike the other subcase lookups in this class, this one uses getSubCases with work
			// orders and timestamps switched on.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo( true );
			filter.setGetCustomerInfo( true );
			filter.setGetRelations( true );
			filter.setGetTimestampList( true );
	        filter.setGetWorkorders( true );
			
			List subCases = (List) handling_delegate.getSubCases(ccdata
					.getMainCaseId(), filter);
			
			// With no subcases, the case is neither changed nor saved and is shown exactly as
			// built from the request.
			if (subCases.size() > 0) {
				ConnectionCase connCase = (ConnectionCase) subCases.get(0);
				// The orderer id is overwritten only when the first subcase has a non-empty
				// customer id. Otherwise the main case keeps its own orderer.
				if (connCase.getCustomerInfo() != null
						&& connCase.getCustomerInfo().getCCustomerId() != null
						&& !connCase.getCustomerInfo().getCCustomerId()
								.equals("")) {
					ccdata.setOrdererId(connCase
							.getCustomerInfo()
							.getCCustomerId());
				}
				
				// The main case is saved even when the orderer did not change, and the fetched
				// subcases are attached to the saved result afterwards.
				ccdata = (MainConnectionCase) handling_delegate
						.updateOrCreateCase(ccdata);
				ccdata.setSubCases(subCases);
			}

			request.setAttribute("mainConnectionCase", ccdata);

		} catch (ConstraintException appe) {
			// The constraint path shows the empty composite created at the start, not the case
			// built from the request.
			request.setAttribute("concaseComposite", concaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward(getConCaseCasePageName());

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
					"Oväntat fel", this.getClass().getName()
							+ "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getConCaseCasePageName());
	}
	
    /**
     * Abstract method to set get relation in the inherited class
     */
    protected abstract void setGetRelation(FocusGetCaseFilter filter);
	
	/**
	 * Records a timestamp on the case named by caseId, then shows the case again through
	 * searchCase.
	 */
	public ActionForward destroyConCase(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		
		try {
			String caseId = request.getParameter("caseId");
            
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
            
            BaseCaseData caseData = CaseAssembler.getInstance().findCase(caseId);            
            
            // The latest timestamp of type "456" from the case's own list is passed to
            // setTimestamp together with the case; what that records is up to the delegate.
            handling_delegate.setTimestamp(caseData, 
    				caseData.getTimestampList().getLatestTimestampOfType("456"));
            
            return searchCase(mapping, form, request, response);

           
    	} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			// A constraint failure also goes through searchCase, so the case is reloaded and shown
			// with the exception attribute set.
			return searchCase(mapping, form, request, response);
			
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
					"Oväntat fel", this.getClass().getName()
							+ "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}    	
	}

    /**
     * Returns the installation id connected to the given meter number,
     * or an empty string if none could be found.
     * 
     * @param meterNo The meter number.
     * @return The installation id or an empty string.
     */
    protected String getInstallationIdByMeterNo(String meterNo) {
    	// The finder returns primary keys. When several installations share the meter number, the
    	// loop keeps the installation id of the last key it visits. Any failure, including a blank
    	// meter number, is logged and ends in the empty-string result.
    	String installationId = null;
    	try {
    		if (meterNo == null || "".equals(meterNo)) {
    			throw new ParameterException("No meter number has been chosen!");
    		}
    		InstMeterBean im = new InstMeterBean();
    		Collection instMeters = im.ejbFindByMeterNo(meterNo);
    		Iterator it = instMeters.iterator();
    		while (it.hasNext()) {
    			InstMeterPK imPK = (InstMeterPK) it.next();
    			installationId = imPK.getImInstallationId();
    		}
    	} catch (Exception e) {
    		BaseLogHandler.log(this.getClass().getName(), "getInstallationIdByMeterNo",
    				"An error occurred when retrieving installationId", e);
    	}
    	return installationId != null ? installationId : "";
    }
    
    /**
     * Activates the chosen Installer and forwards to the given page.
     * 
     * @param request
     * @param customerServices
     * @param connectionCase 
     * @param mapping
     * @param forward
     * @return The forward to the given page.
     * @throws ApplicationException 
     */
    protected ActionForward activate(HttpServletRequest request, CustomerServicesDelegate customerServices, MainConnectionCase connectionCase, ActionMapping mapping, String forward) throws ApplicationException, ServletException {
    	// Create new Installer or edit an existing one.
		ContactBeanData contact = new ContactBeanData();
		// The installer bean takes its plain fields from KSSUtil.populate and its three date
		// fields from WMSRequestUtil.parse, which reads inCreated, inCreatedTo and inChanged as
		// dates. The contact comes from RequestUtils.populate.
		InstallerBeanData installerData = new InstallerBeanData();

		KSSUtil.populate(installerData, request);
		installerData.setInCreated(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreated", request));
		installerData.setInCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreatedTo", request));
		installerData.setInChanged(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inChanged", request));
		RequestUtils.populate(contact, request);

		
		// The installer is looked up with its address, its role flag is set to "Y" and the result
		// is saved. The saved composite then feeds the colleague list and every request attribute
		// below.
		CompositeInstallerVO compositeInstaller = customerServices.getInstallerWithAddress(installerData, contact);
		// Activate selected Installer
		compositeInstaller.getContactRoleBeanData().setCroleActive("Y");
		compositeInstaller = customerServices.updateOrCreateCompositeInstallerVO(compositeInstaller);
		List<CompositeInstallerVO> installers = populateAllInstallersOfCompany(compositeInstaller, customerServices);
    	
		request.setAttribute("installerVO", compositeInstaller);
		// currentInstallerContactId and currentFirmContactId carry the ids of the saved installer
		// and its firm to the page.
		request.setAttribute("currentInstallerContactId", compositeInstaller.getInstallerBeanData().getInContactId());
		request.setAttribute("currentFirmContactId", compositeInstaller.getContactFirmBeanData().getConContactId());
		request.setAttribute("ccdata", connectionCase);
		request.setAttribute("installerVect", installers);
		return mapping.findForward(forward);
    	
    }    
    
    /**
     * Returns all the Installers belonging to the same company as the given one.
     * 
     * @param compositeInstaller CompositeInstallerVO containing information on the specific Installer.
     * @return All the Installers belonging to the same company as the given one.
     * @throws ApplicationException 
     */
    protected List<CompositeInstallerVO> populateAllInstallersOfCompany(CompositeInstallerVO compositeInstaller, CustomerServicesDelegate customerService) throws ApplicationException {
        // An empty Vector is returned when the installer is null, has no firm data or has a blank
        // firm contact id.
        List<CompositeInstallerVO> installers = new Vector <CompositeInstallerVO> ();
		if (compositeInstaller != null && compositeInstaller.getContactFirmBeanData() != null && !StringUtil.isBlank(compositeInstaller.getContactFirmBeanData().getConContactId())) {
			// Get all Installers of the same company.
			if (compositeInstaller.getInstallers() == null || compositeInstaller.getInstallers().size() == 0) {
				// When the composite carries no installer list, the company is fetched again with
				// its installers. The local reference switches to that result, and its firm
				// contact id is used below.
				compositeInstaller = customerService.getCompanyWithInstallers(compositeInstaller.getContactFirmBeanData());
			}
			
			String firmContactId = compositeInstaller.getContactFirmBeanData().getConContactId();
			// One firm contact object, holding only the id, is shared by every query built in the
			// loop.
			ContactBeanData firmContactBeanData = new ContactBeanData();
			firmContactBeanData.setConContactId(firmContactId);
			
			for (Object obj : compositeInstaller.getInstallers()) {
				// Only ContactBeanData entries count; anything else in the list is skipped. Each
				// entry's org number becomes the installer authority id for getInstallerById. A
				// company with three contact entries therefore costs three delegate calls and
				// yields three installers.
				if (obj instanceof ContactBeanData) {
					ContactBeanData installerContact = (ContactBeanData)obj;

					// Fetch the authorityId.
					CompositeInstallerVO installer = new CompositeInstallerVO();
	    			String installerAuthorityId = installerContact.getConOrgNo();
	    			InstallerBeanData installerBeanData = new InstallerBeanData();
	    			installerBeanData.setInAutohorityId(installerAuthorityId);
	    			installer.setInstallerBeanData(installerBeanData);
	    			installer.setContactFirmBeanData(firmContactBeanData);
	    			
	    			// Fetch the Installer information.
	            	installer = customerService.getInstallerById(installer);	    			

	            	// Add the Installer to the list of installers.
	            	installers.add(installer);
					
				}
			}
			
		}
		    
        return installers;
    	
    }
    
    /**
     * Returns the new InstallerVO, CCdata and all the Installers belonging to the same company as the given one.
     * 
     * @param request
     * @param customerServices
     * @param mapping
     * @return The new InstallerVO, CCdata and all the Installers belonging to the same company as the given one.
     * @throws ApplicationException 
     */
    protected ActionForward createCompanyCallback(HttpServletRequest request, CustomerServicesDelegate customerServices, ActionMapping mapping, String forward) throws ApplicationException {
    	// Returns from company creation. A contactId parameter wins over the contactFirmData kept
    	// in the session. When neither yields an id, the page gets an empty installer and an empty
    	// list.
    	HttpSession session = request.getSession();
    	CompositeInstallerVO compositeInstaller = new CompositeInstallerVO();
    	List<CompositeInstallerVO> installers = new Vector<CompositeInstallerVO>();

    	MainConnectionCase connectionCase = (MainConnectionCase)session.getAttribute("ConCaseAction.installerCallback.createCompany.ccdata");

    	ContactBeanData contactFirmData;
		
		String contactId = (request.getParameter("contactId") != null ? request.getParameter("contactId") : "");

		if (!StringUtil.isBlank(contactId)) {
			contactFirmData = new ContactBeanData();
			contactFirmData.setConContactId(contactId);
		}
		else {
			contactFirmData = (ContactBeanData)session.getAttribute("ConCaseAction.installerCallback.createCompany.contactFirmData");			
		}
		
		if (contactFirmData != null && !StringUtil.isBlank(contactFirmData.getConContactId())) {
			compositeInstaller = customerServices.getCompanyWithInstallers(contactFirmData);
			installers = populateAllInstallersOfCompany(compositeInstaller, customerServices);
		}
		// The back URLs and the stored firm data are cleared, but the ccdata session key read
		// above is left in place.
		session.removeAttribute("company_back_url");
		session.removeAttribute("company_bring_back_url");
		
		session.removeAttribute("ConCaseAction.installerCallback.createCompany.contactFirmData");
		
		request.setAttribute("ccdata", connectionCase);
		request.setAttribute("installerVO", compositeInstaller);
		request.setAttribute("installerVect", installers);
		
		return mapping.findForward(forward);
    }    
    
    /**
     * Returns the CompositeInstallerVO, CCdata and all the Installers belonging to the same company as the given one.
     * 
     * @param request
     * @param connectionCase
     * @param customerServices
     * @param connectionCaseService
     * @param mapping
     * @return The CompositeInstallerVO or null, CCdata and all the Installers belonging to the same company as the given one.
     * @throws ApplicationException 
     */
    protected ActionForward viewInstaller(HttpServletRequest request, MainConnectionCase connectionCase, CustomerServicesDelegate customerServices, ConnectionCaseServicesDelegate connectionCaseService, ActionMapping mapping, String forward) throws ApplicationException {
		// Only the case id, installer number and firm contact id are copied into the lookup bean
		// for getCompositeInstallerVO.
		CaseBeanData tmp = new CaseBeanData();
		tmp.setCaseId(connectionCase.getCaseId());
		tmp.setInstallerNr(connectionCase.getInstallerNr());
		tmp.setFirmContactId(connectionCase.getFirmContactId());
		CompositeInstallerVO compositeInstaller = connectionCaseService.getCompositeInstallerVO(tmp);
		
		// installerVO is hidden only when displayInstaller equals false, ignoring case; a blank or
		// any other value shows it. The colleague list is built either way.
		if (StringUtil.isBlank(request.getParameter("displayInstaller")) || !request.getParameter("displayInstaller").equalsIgnoreCase("false")) {
			request.setAttribute("installerVO", compositeInstaller);
		}
		List<CompositeInstallerVO> installers = populateAllInstallersOfCompany(compositeInstaller, customerServices);
		
		// The current installer and firm ids are set only when non-blank, so the page may get
		// neither, one or both of them.
		if (compositeInstaller.getInstallerBeanData() != null && !StringUtil.isBlank(compositeInstaller.getInstallerBeanData().getInContactId())) {
			request.setAttribute("currentInstallerContactId", compositeInstaller.getInstallerBeanData().getInContactId());
		}
		if (compositeInstaller.getContactFirmBeanData() != null && !StringUtil.isBlank(compositeInstaller.getContactFirmBeanData().getConContactId())) {
			request.setAttribute("currentFirmContactId", compositeInstaller.getContactFirmBeanData().getConContactId());
		}
		request.setAttribute("installerVect", installers);

		request.setAttribute("ccdata", connectionCase);
    	
	    return mapping.findForward(forward);    	
    }
    
    /**
     * Returns the CompositeInstallerVO with an added or changed CompanyAddress.
     * 
     * @param request
     * @param compositeInstaller
     * @param customerServices
     * @param connectionCase
     * @param mapping
     * @return The CompositeInstallerVO with an added or changed CompanyAddress.
     * @throws ApplicationException 
     */
    protected ActionForward getFirmById(HttpServletRequest request, CompositeInstallerVO compositeInstaller, CustomerServicesDelegate customerServices, MainConnectionCase connectionCase, ActionMapping mapping, String forward) throws ApplicationException {
		// A missing selContactId becomes an empty string and still overwrites the firm contact id
		// before the installer is looked up again with that firm.
		String selContactId = (request.getParameter("selContactId") != null ? request.getParameter("selContactId") : "");

		// Get the complete ContactData for a particular contactId.
		compositeInstaller.getContactFirmBeanData().setConContactId(selContactId);
		compositeInstaller = customerServices.getInstallerWithAddress(compositeInstaller.getInstallerBeanData(), compositeInstaller.getContactFirmBeanData());
		
		
		request.setAttribute("installerVO", compositeInstaller);
		request.setAttribute("ccdata", connectionCase);
		
	    return mapping.findForward(forward);    	
    }
    
    
	/**
	 * Fetches the Installers of the company of the given Installer and returns them along with
	 * the CompositeInstaller and CCdata.
	 * 
	 * @param request
	 * @param connectionCase
	 * @param customerServices
	 * @param compositeInstaller
	 * @param mapping
	 * @param forward
	 * @return
	 * @throws ApplicationException 
	 */
	protected ActionForward searchInstaller(HttpServletRequest request, MainConnectionCase connectionCase, CustomerServicesDelegate customerServices, CompositeInstallerVO compositeInstaller, ActionMapping mapping, String forward) throws ApplicationException {
		// The colleague list is stored in the session under the search.installerVect key, the same
		// key getInstaller clears, and is also put on the request.
		java.util.List<CompositeInstallerVO> installers = null;

		HttpSession session = request.getSession();

		// Get all Installers of the same company.
		installers = populateAllInstallersOfCompany(compositeInstaller, customerServices);
	    
		// Save the search result.
		session.setAttribute("ConCaseAction.installerCallback.search.installerVect", installers);
	    
		request.setAttribute("installerVO", compositeInstaller);
		request.setAttribute("ccdata", connectionCase);
		request.setAttribute("installerVect", installers);
		
		return mapping.findForward(forward);
		
	}

	/**
	 * Searches for all Installers matching the given one and returns them along with
	 * the CompositeInstaller and CCdata.
	 * 
	 * @param request
	 * @param connectionCase
	 * @param customerServices
	 * @param compositeInstaller
	 * @param mapping
	 * @param forward
	 * @return
	 * @throws ApplicationException 
	 */
	protected ActionForward searchAll(HttpServletRequest request, MainConnectionCase connectionCase, CustomerServicesDelegate customerServices, CompositeInstallerVO compositeInstaller, ActionMapping mapping, String forward) throws ApplicationException {
		// The search form is saved in the session first, so removeInstallerFromFirm can rerun the
		// same search later when buttonSearchAllUsed is sent.
		java.util.List<CompositeInstallerVO> installers = null;

		HttpSession session = request.getSession();

		// Save the search on the form.
		session.setAttribute("ConCaseAction.installerCallback.search.installerVO", compositeInstaller);
		
		
		// A role bean is created when missing, so the composite handed to the search always
		// carries one.
		if (compositeInstaller.getContactRoleBeanData() == null) {
			compositeInstaller.setContactRoleBeanData(new ContactRoleBeanData());
		}
		
		// Search all Installers along with their company data.
		installers = searchAllInstallersWithCompanyData(compositeInstaller, customerServices);
	    
		// Save the search result.
		session.setAttribute("ConCaseAction.installerCallback.search.installerVect", installers);
		
		request.setAttribute("installerVO", compositeInstaller);
		request.setAttribute("ccdata", connectionCase);
		request.setAttribute("installerVect", installers);
		// searchAll "true" marks the list as coming from a full search; removeInstallerFromFirm
		// sets the same flag when it reruns that search.
		request.setAttribute("searchAll", "true");
		
		return mapping.findForward(forward);
		
	}
	
	/**
     * Returns all the CompositeInstallerVO with an added CompanyAddress on base of all the installers specified.
     * 
     * @param compositeInstaller The CompositeInstallerVO containing the search parameters for the installers.
     * @return All the CompositeInstallerVO with an added CompanyAddress on base of all the installers specified.
     * @throws ApplicationException 
     */
    protected List <CompositeInstallerVO> searchAllInstallersWithCompanyData (CompositeInstallerVO compositeInstaller, CustomerServicesDelegate customerService) throws ApplicationException {
        // The delegate result is cast without a check. Each hit is looked up again with its
        // company address, and lookups returning null are dropped, so the result can be shorter
        // than the hit list. A null hit list gives an empty Vector.
        List<CompositeInstallerVO> installers = new Vector <CompositeInstallerVO> ();

		// Search all Installers matching the search parameters.
		List<CompositeInstallerVO> installersTmp = (List) customerService.searchAllInstaller(compositeInstaller);
		
		// Fetch each Installer along with its company address.
		if (installersTmp != null) {
			for (CompositeInstallerVO installer : installersTmp) {
					CompositeInstallerVO installerTmp = customerService.getInstallerWithAddress(installer.getInstallerBeanData(), installer.getContactFirmBeanData());
					
					if (installerTmp != null) {
						installers.add(installerTmp);
					}
				
			}
			
		}
			    
        return installers;
    	
    }	
	
	/**
	 * Returns the Installer and its updated address.
	 * 
	 * @param request
	 * @param customerServices
	 * @param connectionCaseService
	 * @param compositeInstaller
	 * @param connectionCase
	 * @param mapping
	 * @return The Installer and its updated address.
	 * @throws ApplicationException 
	 */
	protected ActionForward updateRoleType(HttpServletRequest request, CustomerServicesDelegate customerServices, ConnectionCaseServicesDelegate connectionCaseService, CompositeInstallerVO compositeInstaller, MainConnectionCase connectionCase, ActionMapping mapping, String forward) throws ApplicationException {

		// The compositeInstaller argument is replaced by the one saved in the session under
		// ConCaseAction.installerCallback.saveInstaller. That object is saved and then used as the
		// criterion for searchInstallerWithAddress.
		HttpSession session = request.getSession();

		compositeInstaller = (CompositeInstallerVO)session.getAttribute("ConCaseAction.installerCallback.saveInstaller");
		compositeInstaller = customerServices.updateOrCreateCompositeInstallerVO(compositeInstaller);

		Vector result = (Vector) connectionCaseService.searchInstallerWithAddress(compositeInstaller);
		
		request.setAttribute("installerVO", compositeInstaller);
	    request.setAttribute("installerVect", result);
	    request.setAttribute("ccdata", connectionCase);
	    
	    return mapping.findForward(forward);
		
	}
	
	/**
	 * Connects the Installer to a company and then returns a vector with installers that works for the company.
	 * 
	 * @param request
	 * @param customerServices
	 * @param compositeInstaller
	 * @param connectionCase
	 * @param mapping
	 * @return A vector with installers that works for the company.
	 * @throws ApplicationException 
	 */
	protected ActionForward connectInstallerToFirm(CustomerServicesDelegate customerServices, CompositeInstallerVO compositeInstaller, MainConnectionCase connectionCase, HttpServletRequest request, ActionMapping mapping, String forward) throws ApplicationException {

		// A role bean is created when the connected composite lacks one. Its active flag is then
		// set to "Y" on the returned object only; no save follows in this method.
		compositeInstaller = customerServices.connectInstallerToFirm(compositeInstaller);
		
		if (compositeInstaller.getContactRoleBeanData() == null) {
			ContactRoleBeanData contactRoleBeanData = new ContactRoleBeanData();
			compositeInstaller.setContactRoleBeanData(contactRoleBeanData);
		}
		compositeInstaller.getContactRoleBeanData().setCroleActive("Y");

		// The colleague list is built for the firm of the connected composite.
		List<CompositeInstallerVO> installers = populateAllInstallersOfCompany(compositeInstaller, customerServices);;

		request.setAttribute("installerVO", compositeInstaller);
		request.setAttribute("ccdata", connectionCase);
		request.setAttribute("installerVect", installers);

		return mapping.findForward(forward);
		
	}
	
	/**
	 * Disconnects an Installer from a company and then returns a vector with all installers that works for the company they where connected to.
	 * If the installer was returned from a search all result (searchAll), then the method 
	 * searchAllInstallersWithCompanyData is used instead of populateAllInstallersOfCompany.
	 * 
	 * @param customerServices
	 * @param compositeInstaller
	 * @param request
	 * @param mapping
	 * @param connectionCase
	 * @param forward
	 * @return Vector with all Installers of the company the installer was connected to.
	 * @throws ApplicationException 
	 */
	protected ActionForward removeInstallerFromFirm(CustomerServicesDelegate customerServices, CompositeInstallerVO compositeInstaller, HttpServletRequest request, ActionMapping mapping, MainConnectionCase connectionCase, String forward) throws ApplicationException {
		
		// The removal is done first. The list shown afterwards is rebuilt either from the saved
		// searchAll criteria or from the company.
		customerServices.removeInstallerFromFirm(compositeInstaller);

		HttpSession session = request.getSession();
		
		if (compositeInstaller != null && compositeInstaller.getContactRoleBeanData() == null) {
			compositeInstaller.setContactRoleBeanData(new ContactRoleBeanData());
		}

		List<CompositeInstallerVO> installers = null;
		
		// Was the installer found through searchAll?
		if (!StringUtil.isBlank(request.getParameter("buttonSearchAllUsed"))) {
			// A non-blank buttonSearchAllUsed replaces the composite with the search form stored
			// by searchAll and reruns that search, so the page shows the updated full result.
			compositeInstaller = (CompositeInstallerVO)session.getAttribute("ConCaseAction.installerCallback.search.installerVO");
			installers = searchAllInstallersWithCompanyData(compositeInstaller, customerServices);
			request.setAttribute("searchAll", "true");
		}
		else {
			// Get all Installers of the same company.
			compositeInstaller = customerServices.getCompanyWithInstallers(compositeInstaller.getContactFirmBeanData());

			if (compositeInstaller.getInstallers() != null && compositeInstaller.getInstallers().size() > 0) {
				installers = populateAllInstallersOfCompany(compositeInstaller, customerServices);
			}
			
		}
		
		request.setAttribute("installerVO", compositeInstaller);
		request.setAttribute("ccdata", connectionCase);
		request.setAttribute("installerVect", installers);
		
		return mapping.findForward(forward);
		
	}
	
	
	/**
	 * 
	 * @param request
	 * @param mapping
	 * @param connectionCaseService
	 * @param connectionCase
	 * @param customerServices
	 * @param compositeInstaller
	 * @param forward
	 * @return The Installer and its updated address.
	 * @throws ApplicationException 
	 */
	protected ActionForward saveInstaller(HttpServletRequest request, ActionMapping mapping, ConnectionCaseServicesDelegate connectionCaseService, MainConnectionCase connectionCase, CustomerServicesDelegate customerServices, CompositeInstallerVO compositeInstaller, String forward) throws ApplicationException {
		
		// The authority id is checked before anything is saved, so if the check throws, the
		// installer is not updated.
		connectionCaseService.checkInstallerAutohorityId(compositeInstaller.getInstallerBeanData());
		compositeInstaller = customerServices.updateOrCreateCompositeInstallerVO(compositeInstaller);
		
		List<CompositeInstallerVO> compositeInstallerList = populateAllInstallersOfCompany(compositeInstaller, customerServices);
		
		request.setAttribute("installerVect", compositeInstallerList);

		request.setAttribute("installerVO", compositeInstaller);
		
		request.setAttribute("currentInstallerContactId", compositeInstaller.getInstallerBeanData().getInContactId());
		request.setAttribute("currentFirmContactId", compositeInstaller.getContactFirmBeanData().getConContactId());
		
		request.setAttribute("ccdata", connectionCase);
		
		return mapping.findForward(forward);
	}
	
	
	/** 
	 * Returns all Installers of the chosen company on base of companyId.
	 * 
	 * @param request
	 * @param customerServices
	 * @param mapping
	 * @param forward
	 * @return A list containing CompositeInstallerVO:s of all the Installers of the chosen company.
	 * @throws ApplicationException 
	 */
	protected ActionForward searchCompanyCallback(HttpServletRequest request, CustomerServicesDelegate customerServices, ActionMapping mapping, String forward) throws ApplicationException {

		// A contactId parameter loads that company with its installers. Without it, the composite
		// stored under the searchCompany.installerVO key is used instead.
		HttpSession session = request.getSession();

		ContactBeanData contactData = new ContactBeanData();

		MainConnectionCase connectionCase = null;
		CompositeInstallerVO compositeInstaller;
		
		String contactCompanyId = (request.getParameter("contactId") != null ? request.getParameter("contactId") : "");
		
		if (StringUtil.isBlank(contactCompanyId)) {
			compositeInstaller = (CompositeInstallerVO)session.getAttribute("ConCaseAction.installerCallback.searchCompany.installerVO");
		}
		else {
			contactData.setConContactId(contactCompanyId);
			compositeInstaller = customerServices.getCompanyWithInstallers(contactData);
		}


		// The case comes from the searchCompany session key, or from the search key when that one
		// is missing or has a blank id.
		connectionCase = (MainConnectionCase)session.getAttribute("ConCaseAction.installerCallback.searchCompany.ccdata");
		if (connectionCase == null || StringUtil.isBlank(connectionCase.getCaseId())) {
			connectionCase = (MainConnectionCase)session.getAttribute("ConCaseAction.installerCallback.search.ccdata");
		}
		
		List<CompositeInstallerVO> installers = populateAllInstallersOfCompany(compositeInstaller, customerServices);
		// Only the two back URLs are cleared; the stored composite and case stay in the session.
		session.removeAttribute("company_search_back_url");
		session.removeAttribute("company_search_bring_back_url");
		
		request.setAttribute("installerVO", compositeInstaller);
        request.setAttribute("installerVect", installers);
        request.setAttribute("ccdata", connectionCase);
		
	    return mapping.findForward(forward);
		
	}
	
	/**
	 * Sets data to be new after an operation
	 * @param conServisData
	 * @return
	 */
	protected ServisBeanData setNewServisData(CaseServisInfoData conServisData) {
		// Each non-empty new value from the case servis info is copied into a fresh
		// ServisBeanData. Empty or null values leave the matching field of the bean untouched.
		ServisBeanData servisData = new ServisBeanData();

		try {

			if (conServisData.getNewServisNo() != null
					&& !conServisData.getNewServisNo().equals("")) {
				servisData
						.setSServisNo(conServisData.getNewServisNo());
			}
			// The new servis number is also written back into the argument's servisNo, so the
			// caller's CaseServisInfoData changes as a side effect.
			if (conServisData.getNewServisNo() != null
					&& !conServisData.getNewServisNo().equals("")) {
				conServisData
						.setServisNo(conServisData.getNewServisNo());
			}
			if (conServisData.getNewGisServerId() != null
					&& !conServisData.getNewGisServerId().equals("")) {
				servisData.setSGisServerId(conServisData
						.getNewGisServerId());
			}
			if (conServisData.getNewCableFuse() != null
					&& !conServisData.getNewCableFuse().equals("")) {
				servisData.setSCableFuse(conServisData
						.getNewCableFuse());
			}
			if (conServisData.getNewCableType() != null
					&& !conServisData.getNewCableType().equals("")) {
				servisData.setSCableType(conServisData
						.getNewCableType());
			}
			if (conServisData.getNewStreet() != null
					&& !conServisData.getNewStreet().equals("")) {
				servisData.setSStreet(conServisData.getNewStreet());
			}
			if (conServisData.getNewTotalLength() != null
					&& !conServisData.getNewTotalLength().equals("")) {
				servisData.setSTotalLength(conServisData
						.getNewTotalLength());
			}
			if (conServisData.getNewMaxSCC() != null
					&& !conServisData.getNewMaxSCC().equals("")) {
				servisData.setSMaxSCC(conServisData.getNewMaxSCC());
			}
			if (conServisData.getNewMaxSCCDate() != null
					&& !conServisData.getNewMaxSCCDate().equals("")) {
				servisData.setSMaxSCCDate(conServisData
						.getNewMaxSCCDate());
			}
			if (conServisData.getNewSCImp() != null
					&& !conServisData.getNewSCImp().equals("")) {
				servisData.setSSCImp(conServisData.getNewSCImp());
			}
			if (conServisData.getNewSCImpDate() != null
					&& !conServisData.getNewSCImpDate().equals("")) {
				servisData.setSSCImpDate(conServisData
						.getNewSCImpDate());
			}
			if (conServisData.getNewServisType() != null
					&& !conServisData.getNewServisType().equals("")) {
				servisData.setSServisType(conServisData
						.getNewServisType());
			}
			if (conServisData.getNewFuse() != null
					&& !conServisData.getNewFuse().equals("")) {
				servisData.setSFuse(conServisData.getNewFuse());
			}
			if (conServisData.getNewNoOfCables() != null
					&& !conServisData.getNewNoOfCables().equals("")) {
				servisData.setSNoOfCables(conServisData
						.getNewNoOfCables());
			}
			if (conServisData.getNewConnectionPoint() != null
					&& !conServisData.getNewConnectionPoint().equals("")) {
				servisData.setSConnectionPoint(conServisData
						.getNewConnectionPoint());
			}
			// The zone is the only value converted: "12" becomes 12, while a non-numeric value
			// such as "abc" becomes -1.
			if( conServisData.getNewZone() != null
					&& !conServisData.getNewZone().equals("")) {
				try {
					servisData.setSZone(Integer.valueOf(conServisData.getNewZone()));
				} catch( NumberFormatException nfe ) {
					servisData.setSZone(-1);
				}
			}
		}catch (Exception e) {
		}
		// Any other exception, including one from a null argument, is swallowed and the bean is
		// returned as filled so far. For a null argument, that is an empty bean.
		return servisData;
	}	
}
