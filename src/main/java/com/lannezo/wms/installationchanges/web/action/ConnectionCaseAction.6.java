package com.lannezo.wms.installationchanges.web.action;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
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
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;

public class ConnectionCaseAction extends AbstractConnectionCaseAction {

	
	/**
	 * Removes the case given by the request and shows the case search again.
	 * 
	 * @param request Expects parameter caseId
	 */
	public ActionForward removeInstallation(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
	HttpServletResponse response)
	throws IOException, ServletException {
		try {
			String caseId = request.getParameter("caseId"); // Get the parameter

			CaseHandlingServiceDelegate handling_delegate = 
				(CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

			BaseCaseData caseData = CaseAssembler.getInstance().findCase(caseId);

			handling_delegate.removeCase(caseData);
			
			return searchCase(mapping, form, request, response);
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return searchCase(mapping, form, request, response);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = 
				new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutningen skulle uppdateras.",
					"Ov\u00e4ntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Stores the case beans in the session and forwards to the customer installation search.
	 * 
	 * @param request Expects parameters for caseBean and instBean
	 */
	public ActionForward searchCustomerInstallation(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
	HttpServletResponse response)
	throws IOException, ServletException {
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		//Set up the caseBean and the servisBeans
		CaseBeanData ccdata = new CaseBeanData();
		ConServisBeanData csdata = new ConServisBeanData();
		CustomerBeanData cusdata = new CustomerBeanData();
		InstallerBeanData instdata = new InstallerBeanData();
		ConInspectionBeanData cidata = new ConInspectionBeanData();
		HttpSession session = null;

		try {
			RequestUtils.populate(ccdata, request);
			concaseComposite.setCaseData(ccdata);

			ConnectionCaseServicesDelegate concase_delegate = 
				(ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			
			//Populate the beans
			RequestUtils.populate(ccdata, request);
			RequestUtils.populate(csdata, request);
			RequestUtils.populate(cidata, request);
			RequestUtils.populate(instdata, request);
			RequestUtils.populate(cusdata, request);

			//if we do not have caseId, then create a new subCase
			if(ccdata.getCaseId() == null || ccdata.getCaseId().equals("")) {
				//Save the new bean and step ahead
				ccdata = concase_delegate.updateOrCreateSubConCase(ccdata);
			}

			session = request.getSession();
			session.setAttribute("conCaseCallback.searchCustomerInstallation.CaseBean", ccdata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.ConServisBean", csdata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.ConInspectionBean", cidata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.InstallerBean", instdata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.OrdererBean", cusdata);

			return mapping.findForward("searchCustomerInstallation");

		} catch (ConstraintException appe) {
			request.setAttribute("concaseComposite", concaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseCase");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = 
				new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutningen skulle uppdateras.",
					"Ov\u00e4ntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
}
