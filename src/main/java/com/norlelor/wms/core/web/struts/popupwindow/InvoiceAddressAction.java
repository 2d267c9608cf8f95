/*
 * Serves an invoice-address popup in three modes: a read-only lookup by installation and customer,
 * a view tied to a case, and a save. Each handler reads request parameters, calls local services
 * or the case-handling delegate, and publishes the address, a ViewType and a readOnly flag as
 * request attributes before forwarding to "invoiceAddress". Any exception that escapes a handler
 * is stored under the JSP exception attribute and sent to "globalErrorPage". Save builds the
 * address from form parameters, checks the postcode and country pair, stores it against the case,
 * and then marks the page with "close".
 */
package com.norlelor.wms.core.web.struts.popupwindow;

import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.additional.PostcodeValidationService;
import com.norlelor.wms.core.service.integration.InvoiceAddressServiceInterface;
import com.norlelor.wms.core.service.internal.additional.InvoiceAddressService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CaseUtils;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.installationchanges.web.action.ConnectionCaseAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handlers are public methods taking the Struts mapping, form, request and response, and each
 * returns a named forward.
 */
public class InvoiceAddressAction extends ConnectionCaseAction {
	
	/**
	 * Lets the shared view tell whether the address came from an installation and customer lookup
	 * (CAB) or from a case (CASE).
	 */
	public enum ViewType {
		CAB_VIEW_TYPE, CASE_VIEW_TYPE
	};
	
	public ActionForward showInvoicePopup(ActionMapping mapping, 
										  ActionForm form, HttpServletRequest request, HttpServletResponse response) 
										  throws IOException, ServletException {
		try {
			 String installationId = request.getParameter("installationId");
			 String customerId = request.getParameter("customerId");
			 
			 // If either parameter is blank, no lookup is made and the page renders with no
			 // invoice_address attribute, still read-only.
			 if (!StringUtil.isBlank(installationId) && !StringUtil.isBlank(customerId)) {
				 // The case data object only carries the trimmed installation and customer ids
				 // into the service call.
				 BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(null);
				 caseData.setInstallationId(installationId.trim());
				 caseData.setCustomerId(customerId.trim());
				 InvoiceAddressServiceInterface invoiceService = ServiceLocator.getLocalService(InvoiceAddressServiceInterface.class);
				 InvoiceAddress invoiceAddress = invoiceService.getInvoiceAddress(caseData);
				 // A null result leaves the attribute unset rather than storing null.
				 if (invoiceAddress != null) {
					 request.setAttribute("invoice_address", invoiceAddress);
				 }
			 }
			 request.setAttribute("viewType", ViewType.CAB_VIEW_TYPE);
			 // This mode never allows editing.
			 request.setAttribute("readOnly", true);
			 return mapping.findForward("invoiceAddress");
		} catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	public ActionForward showCasePopup(ActionMapping mapping, 
			  						   ActionForm form, HttpServletRequest request, HttpServletResponse response) 
			  						   throws IOException, ServletException {
		try {	 
			 String caseId = request.getParameter("caseId");
			 InvoiceAddressService invoiceAddrService = ServiceLocator.getLocalService(InvoiceAddressService.class);
			 // A missing or non-numeric caseId makes parseLong throw, which the catch below turns
			 // into the global error page.
			 InvoiceAddress invoiceAddress = invoiceAddrService.find(Long.parseLong(caseId));
			 
			 //get Id of installation
			 CaseHandlingServiceDelegate caseHandlingServiceDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			 // The filter starts with nothing requested; installation info is switched on so that
			 // getInstallationInfo is filled for the sub-case branch.
			 FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
			 caseFilter.setGetInstallationInfo(true);
			 BaseCaseData caseData = (BaseCaseData) caseHandlingServiceDelegate.getCaseData(caseId, caseFilter);
			 
			 // Whether editing is allowed depends only on the case state, as judged by CaseUtils.
			 boolean readOnly = !CaseUtils.isInvoiceAddressEditable(caseData);
			 
			 request.setAttribute("invoice_address", invoiceAddress);
			 request.setAttribute("viewType", ViewType.CASE_VIEW_TYPE);
			 request.setAttribute("readOnly", readOnly);
			 
			//check if it is suberrand
			 if (!caseData.getCaseId().equals(caseData.getMainCaseId())){
				 request.setAttribute("installationId", caseData.getInstallationInfo().getIInstallationId());
			 }
			 
			 return mapping.findForward("invoiceAddress");
		}catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
   }	
	
	public ActionForward save(ActionMapping mapping, 
						      ActionForm form,
						      HttpServletRequest request, 
						      HttpServletResponse response) 
						      throws IOException, ServletException, ApplicationException {
		 Logger logger = Logger.getLogger(this.getClass().getName() + "._save");
		 try {
				InvoiceAddress invoiceAddress = populateInvoiceAddress(request);
				
				PostcodeValidationService caseHandlingService = ServiceLocator.getLocalService(PostcodeValidationService.class);
				// Validation runs only when the country code or the postal code is non-blank; with
				// both blank the check is skipped. For example, postal code "1234" with a blank
				// country code still calls validPostcode.
				if ((!StringUtil.isBlank(invoiceAddress.getCountryCode()) || !StringUtil.isBlank(invoiceAddress.getPostalCode()))
					&& !caseHandlingService.validPostcode(invoiceAddress.getPostalCode(), invoiceAddress.getCountryCode())){
		 			// The form is shown again with the entered values; readOnly is not set here.
		 			request.setAttribute("error", "This pair postcode and country code is not valid in CAB");
		 			request.setAttribute("invoice_address", invoiceAddress);
					request.setAttribute("viewType", ViewType.CASE_VIEW_TYPE);
					return mapping.findForward("invoiceAddress");
				}
				
				// Do we have a caseId?
				String caseId = request.getParameter("caseId");
				// Without a caseId nothing is stored, but the page is still marked to close below.
				if (!StringUtil.isBlank(caseId)) { 
	 				CaseHandlingServiceDelegate caseHandlingServiceDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
	 				FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
	 				caseFilter.setGetInstallationInfo(true);
	 				// The case is loaded before storing so its editability and sub-case status can
	 				// be set on the page afterwards.
	 				BaseCaseData caseData = (BaseCaseData) caseHandlingServiceDelegate.getCaseData(caseId, caseFilter);
					try {
						// The returned number is not used; only a thrown exception changes the
						// flow.
						ServiceLocator.getLocalService(InvoiceAddressService.class).createOrUpdate(caseId, invoiceAddress).intValue();
					} catch (LogicException ex) {
						logger.info(ex.getMessage());
						request.setAttribute("error", ex.getMessage());
						request.setAttribute("invoice_address", invoiceAddress);
						request.setAttribute("viewType", ViewType.CASE_VIEW_TYPE);
						return mapping.findForward("invoiceAddress");
					}
					// readOnly is only ever set to true here; an editable case leaves the
					// attribute absent.
					if (!CaseUtils.isInvoiceAddressEditable(caseData)) {	
			   			request.setAttribute("readOnly", true);
					}
					
					//check if it is suberrand
					 if (!caseData.getCaseId().equals(caseData.getMainCaseId())){
						 request.setAttribute("installationId", caseData.getInstallationInfo().getIInstallationId());
					 }
					 
				}
				request.setAttribute("invoice_address", invoiceAddress);
				request.setAttribute("viewType", ViewType.CASE_VIEW_TYPE);
				// Marks the save as finished so the view can close the popup.
				request.setAttribute("close", "close");
				
				return mapping.findForward("invoiceAddress");
		}catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Maps form parameters one to one onto a new InvoiceAddress, using the parameter names exactly
	 * as given. caseId must be numeric, or parseLong throws and save sends the request to the
	 * error page. The address type is always "IA".
	 */
	private InvoiceAddress populateInvoiceAddress(HttpServletRequest request) {
		InvoiceAddress invoiceAddress = new InvoiceAddress();
		invoiceAddress.setCaseId(Long.parseLong(request.getParameter("caseId")));
		invoiceAddress.setStreetName(request.getParameter("streeName"));
		invoiceAddress.setStreetNo(request.getParameter("streeNo"));
		invoiceAddress.setFloorNo(request.getParameter("floorNo"));
		invoiceAddress.setFlatNo(request.getParameter("flatNo"));
		invoiceAddress.setPostalCode(request.getParameter("zipCode"));
		invoiceAddress.setCity(request.getParameter("city"));
		invoiceAddress.setCountry(request.getParameter("country"));
		invoiceAddress.setCoAddress(request.getParameter("coAddress"));
		invoiceAddress.setAttention(request.getParameter("attention"));
		invoiceAddress.setCoAttention(request.getParameter("coAttention"));
		invoiceAddress.setCountryCode(request.getParameter("countryCode"));
		invoiceAddress.setProjectNo(request.getParameter("projectNo"));
		invoiceAddress.setPropertyNo(request.getParameter("propertyNo"));
		invoiceAddress.setNote(request.getParameter("note"));
		invoiceAddress.setAddressType("IA");
		return invoiceAddress;
	}

}
