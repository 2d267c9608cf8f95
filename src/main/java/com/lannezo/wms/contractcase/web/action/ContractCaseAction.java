/*
 * Struts action that serves contract case pages: each public method reads request parameters,
 * calls a service delegate or a per-case-type CaseActionHandler, and passes results to the view as
 * request attributes before forwarding to the page named by forwardTo. loadContractCase loads a
 * case and, for a sub case, also reads ids from its main case's relations, while setTimestamp and
 * activateAndEndCase record timestamps through the handler and case delegate. Constraint errors go
 * back to forwardTo with the error under "exception"; other application errors and unexpected
 * exceptions go to globalErrorPage under the JSP error attribute, unexpected ones first wrapped in
 * a ClientException.
 */
package com.lannezo.wms.contractcase.web.action;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.contractcase.delegate.ContractCaseServicesDelegate;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.PropertyServicesDelegate;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;
import se.melritix.kss.logging.BaseLogHandler;

public class ContractCaseAction extends FocusBaseAction {

    /**
     * Forwards to the mapping entry named by the dispatchPage parameter; when the parameter is
     * missing or empty, or names no forward (Struts findForward then returns null), it builds a
     * ClientException and shows the global error page instead.
     */
    public ActionForward dispatch(ActionMapping mapping,
        ActionForm actionForm, 
        HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		
		ActionForward dispPage = null;
		try {
			if(request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")){
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		}catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.customercase.CustomerCaseAction", 
					true, "Exception in " + this.getClass().getName() + 
							"dispatch() dispatchPage=" +  request.getParameter("dispatchPage") + 
							" mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}

		if(dispPage != null) return dispPage;

		// The message embeds the requested page name and the forward it resolved to, which at this
		// point is null.
		ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod vid dispatch i concase, kunde inte visa sida (dispatchPage=" +  request.getParameter("dispatchPage")  + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
				"Ov\u00e4ntat fel",
				this.getClass().getName() + "dispatch()",
				"KSS");

		// The standard JSP error attribute, so the error page can read the exception.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}
	

	/**
	 * Builds an empty case of the requested type, fills its case and installation ids from the
	 * request, loads it through the contract case delegate and exposes it as "caseData". On
	 * success it forwards to forwardTo; property owner data and main-case relation ids are added
	 * only in the cases checked below.
	 */
	public ActionForward loadContractCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ContractCaseServicesDelegate delegate = null;
		MeterReadingVO mvo = null;
		ContractCase contractCase = null;
		try {
			String caseTypeId = request.getParameter("caseTypeId");
			// String.valueOf turns a missing caseTypeId into the text "null" rather than null; if
			// the factory returns a non-ContractCase type, the cast fails and the generic catch
			// below reports it.
			contractCase = (ContractCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(caseTypeId));
			// Missing ids become empty strings, so the service never receives null keys.
			contractCase.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId") : "");
			contractCase.setInstallationId(request.getParameter("installationId") != null ? request.getParameter("installationId") : "");
			delegate = (ContractCaseServicesDelegate)getDelegate(ContractCaseServicesDelegate.class, request, response);
			
			// The returned object replaces the shell, and everything below reads the loaded
			// values.
			contractCase = delegate.loadContractCase(contractCase);
			
			// Owner data is only needed when the target page is the search-customer page.
			if (isToSearchCustomerPage(request)) {
				prepareLoadPropertyOwner(contractCase, request, response);
			}
			
			// A case whose id differs from its main case id is a sub case; its main case is loaded
			// separately, using the sub case's installation id, so that the main case's relations
			// can be read.
			if (!contractCase.getCaseId().equals(contractCase.getMainCaseId())) {
				String searchCustomerCaseId = null;
				String enforcementNoContractCaseId = null;
				ContractCase mainCase = (ContractCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(contractCase.getMainCaseTypeId()));
				mainCase.setCaseId(contractCase.getMainCaseId());
				mainCase.setInstallationId(contractCase.getInstallationId());
				mainCase = delegate.loadContractCase(mainCase);
				// Only relations of type "1" are scanned.
				Collection caseRelations = CaseUtil.getRelationsOfType("1", mainCase.getRelations());
				// Pick the first related search-customer case and the first enforcement case
				for (Object o : caseRelations) {
					// Entries of any other class in the collection are skipped.
					if (o instanceof CaseTimestampRelationData) {
						CaseTimestampRelationData caseRelation = (CaseTimestampRelationData)o;
						// Example: relations to case type 189 with ids A and B and to case type
						// 463 with id C give searchCustomerCaseId A and
						// enforcementNoContractCaseId C.
						if (CaseUtil.caseTypeEquals(189, caseRelation.getCaseTypeId2())) {
							if (StringUtil.isBlank(searchCustomerCaseId)) {
								searchCustomerCaseId = caseRelation.getCaseId2();
							}
						} else if (CaseUtil.caseTypeEquals(463, caseRelation.getCaseTypeId2())) {
							if (StringUtil.isBlank(enforcementNoContractCaseId)) {
								enforcementNoContractCaseId = caseRelation.getCaseId2();
							}
						}
					}
				}
				// Either attribute is null when no matching relation exists; for a main case
				// neither attribute is set.
				request.setAttribute("searchCustomerCaseId", searchCustomerCaseId);
				request.setAttribute("enforcementNoContractCaseId", enforcementNoContractCaseId);
			}
			
			// Set only on success; the catch blocks below return without storing caseData.
			request.setAttribute("caseData", contractCase);
		}
		catch(ConstraintException appe) {
			// A ConstraintException sends the user back to the requested page with the error,
			// rather than to the global error page.
			request.setAttribute("exception", appe);		
			return mapping.findForward(request.getParameter("forwardTo"));
		}
		catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);		
			return mapping.findForward("globalErrorPage");
		}
		catch(ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);		
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r information om en anl\u00e4ggning skulle h\u00e4mtas ",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + "loadMoveManagement()",
					"KSS",
					e);
	
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");			
		}
		
		return mapping.findForward(request.getParameter("forwardTo"));
	}

	/**
	 * Lets the type-specific handler record a timestamp from the request, then loads the full main
	 * case through the case handling delegate and has the handler fill the request with that main
	 * case and its timestamps. Both errors and the target page are decided by the handler, and
	 * getForward runs after handleException too, possibly with baseCase still null.
	 */
	public ActionForward setTimestamp(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		BaseCaseData baseCase = null;
		String caseTypeId = request.getParameter("caseTypeId");
		CaseActionHandler handler = null;
		try {
			handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			baseCase = (BaseCaseData)handler.setTimestamp(request, response);
			CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request,	response);
			// The view is filled from the main case, not the case just stamped, so it shows the
			// main case's timestamp list.
			BaseCaseData mainCase = (BaseCaseData)delegate.getCaseDataAll(baseCase.getMainCaseId());
			handler.populateRequest(mainCase, mainCase.getTimestampList(), request, response);
		}
		catch(Exception e) {
			handler.handleException(e, baseCase, request, response);
		}
		return mapping.findForward(handler.getForward(baseCase, request, response));
	}

	/**
	 * True only when forwardTo equals "searchCustomer", ignoring case.
	 */
	private boolean isToSearchCustomerPage(HttpServletRequest request) {
		return request.getParameter("forwardTo").equalsIgnoreCase("searchCustomer");
	}

	/**
	 * Looks up the property by the installation's property number and stores its first contact
	 * owner as "propertyOwner" and its supervisor information as "supervisorInfo". Without a
	 * property number or an owner, an empty ContactVO and an empty string are stored instead.
	 * Exceptions propagate to loadContractCase's catch blocks.
	 */
	private void prepareLoadPropertyOwner(ContractCase contractCase, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ContactVO propertyOwner = null;
		String supervisorInfo = "";
		String propertyNumber = contractCase.getCompositeInstallation().getIPropertyNo();
		// A null, empty or whitespace-only property number skips the property lookup.
		if (propertyNumber != null && !propertyNumber.trim().equals("")) {
			PropertyServicesDelegate property_delegate = (PropertyServicesDelegate)getDelegate(PropertyServicesDelegate.class, request, response);
			PropertyVO propertyvo = property_delegate.getProperty(propertyNumber, false);
			if (propertyvo.getContactOwner() != null)		
			{
				Iterator owners = propertyvo.getContactOwner().iterator();
				// Only the first owner is used; any further owners are ignored.
				if(owners.hasNext()){
					propertyOwner = (ContactVO)owners.next();
				}
			} 
			if (propertyvo.getPropertyBeanData() != null) {
				supervisorInfo = propertyvo.getPropertyBeanData().getPInformationSupervisor();
			}
		}
		// The page always gets a non-null owner object.
		if (propertyOwner == null) {
			propertyOwner = new ContactVO();
		}
		request.setAttribute("propertyOwner",propertyOwner);
		request.setAttribute("supervisorInfo",supervisorInfo);
	}

	/**
	 * Builds the case from the request and form through the type-specific handler, stores its
	 * latest timestamp of the relevant type through the case delegate, then reloads the case in
	 * full as "caseData" and forwards to forwardTo.
	 */
	public ActionForward activateAndEndCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
		String caseTypeId = request.getParameter("caseTypeId");
		BaseCaseData disconnectionCase = null;
		try {
			CaseActionHandler caseActionHandler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			// The handler starts from a null case and returns the populated one.
			disconnectionCase = (BaseCaseData)caseActionHandler.populateCaseData(disconnectionCase, request, response, form);
			// The timestamp type depends on the case type: "186" or "187" select "495", any other
			// value, including a missing caseTypeId, keeps "111".
			String timestampType = "111";
			if (String.valueOf(186).equals(caseTypeId) || String.valueOf(187).equals(caseTypeId)) {
				timestampType = "495";
			}
			if (disconnectionCase != null) {
				TimestampData tsData = disconnectionCase.getLatestTimestamp(timestampType);
				// With no timestamp of that type nothing is stored, but the case is still
				// reloaded.
				if (tsData!=null) {
					caseDelegate.setTimestamp(disconnectionCase, tsData);
				}
			}
			
			// Reloading makes the view show the stored state of the case rather than the
			// request-built copy.
			disconnectionCase = (BaseCaseData)caseDelegate.getCaseDataAll(disconnectionCase.getCaseId());
			request.setAttribute("caseData", disconnectionCase);
		}
		catch(ConstraintException appe) {
			// A fresh handler rereads the case from the request; any failure is ignored, so
			// "caseData" may be null when the page shows the constraint error.
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			try {
				disconnectionCase = (BaseCaseData)handler.getCase(request, response);
			} catch (Exception e) {}

			request.setAttribute("caseData", disconnectionCase);
			request.setAttribute("exception", appe);
			return mapping.findForward(request.getParameter("forwardTo"));
		}
		catch(ApplicationException  appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r bilden f\u00f6r att koppla m\u00e4tare skulle visas.",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + ".searchCase()",
					"KSS",
					e);
	
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward(request.getParameter("forwardTo"));
	}
}
