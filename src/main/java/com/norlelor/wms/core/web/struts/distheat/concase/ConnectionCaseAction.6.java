package com.norlelor.wms.core.web.struts.distheat.concase;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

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
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

/*
 * Request handlers for connection cases: looking up an installer by
 * authority number, removing an installation, searching for a customer
 * installation, and the helper that reloads sub cases.
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {

	public ActionForward getInstallerByOrgNo(ActionMapping mapping,
	ActionForm frm, HttpServletRequest request, HttpServletResponse response)
							throws IOException, ServletException
	{
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		MainConnectionCase ccdata = null;
		InstallerBeanData instdata = new InstallerBeanData();

		try {
			String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			  			
			ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			filter.setGetCustomerInfo(true);
			filter.setGetRelations(true);
			ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));
			fillSubCases(ccdata, handling_delegate);
			Vector installer_vec = new Vector();
			instdata.setInAutohorityId(	request.getParameterValues("inAutohorityId") != null ? request.getParameterValues("inAutohorityId")[0] : "");
			if (instdata.getInAutohorityId() == null || instdata.getInAutohorityId().equals(""))
				throw new ParameterException("Du måste ange ett behörighetsnr. för att kunna söka.");
			CompositeInstallerVO compInstallerVO = new CompositeInstallerVO();
			compInstallerVO.setInstallerBeanData(instdata);
			installer_vec = (Vector) concase_delegate.searchInstaller(compInstallerVO);

			if (installer_vec == null || installer_vec.size() != 1)
			{
				if (installer_vec != null && installer_vec.size() > 1) 
					throw new LogicException("Det finns flera installatörer med detta behörighetsnummer. Använd 'Sök'.");
				else
					throw new LogicException("Det finns inga installatörer med detta behörighetsnummer. Använd 'Sök'.");
			}
			compInstallerVO = (CompositeInstallerVO) installer_vec.elementAt(0);
			if (!compInstallerVO.getContactRoleBeanData().getCroleActive().equals("Y")) 
				throw new LogicException("Installatören är inte aktiv. Använd 'Sök' för att hitta aktiva installatörer.");

			ccdata.setInstallerNr(compInstallerVO.getInstallerBeanData().getInContactId());
			ccdata.setContactFirm(compInstallerVO.getContactFirmBeanData());
			ccdata.setInstaller(compInstallerVO.getInstallerBeanData());
			ccdata.setContactInstaller(compInstallerVO.getContactInstallerBeanData());
			ccdata = (MainConnectionCase) handling_delegate.updateOrCreateCase(ccdata);
			if (ccdata.isCaseType(222)) {
				filter = getFilterForInstallationChanges();
			}
			ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));
			fillSubCases(ccdata, handling_delegate);
						
			request.setAttribute("mainConnectionCase", ccdata);

			 
		} catch (ConstraintException appe) {
			request.setAttribute("mainConnectionCase", ccdata);
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseDHCase");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
				"Oväntat fel",
				getClass().getName() + "conCaseCallback()",
				"KSS",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conCaseDHCase");
	}
	
	private void fillSubCases(MainConnectionCase ccdata, CaseHandlingServiceDelegate handling_delegate) throws ApplicationException
	{
		Collection subcasesTS = new ArrayList();
		if (ccdata.getSubCases() != null) {
			Iterator it = ccdata.getSubCases().iterator();
			BaseCaseData subCase;
			while (it.hasNext()) {
				subCase = (BaseCaseData) it.next();
				subCase = (BaseCaseData) handling_delegate.getCaseDataAll(subCase.getCaseId());
				subcasesTS.add(subCase);
			}
			ccdata.setSubCases(subcasesTS);
		}		
	}

	public ActionForward removeInstallation(ActionMapping mapping,
											ActionForm frm,
											HttpServletRequest request,
											HttpServletResponse response)
													throws IOException, ServletException {

		try {
		
			String caseId = request.getParameter("caseId");
			ErrandInfo subErrand = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(caseId));
			if(subErrand != null) {
				subErrand.setParentId(null);
				ServiceLocator.getLocalService(TransactionHandlingService.class).setTimestamp(subErrand, subErrand.getLatestTimestamp (Integer.valueOf ("456")));
			}
			return searchCase(mapping, frm, request, response);
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return searchCase(mapping, frm, request, response);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
				"Oväntat fel",
				getClass().getName() + "conCaseCallback()",
				"KSS",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchCustomerInstallation(ActionMapping mapping,
													ActionForm frm,
													HttpServletRequest request,
													HttpServletResponse response)
														throws IOException, ServletException {
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		CaseBeanData ccdata = new CaseBeanData();
		ConServisBeanData csdata = new ConServisBeanData();
		CustomerBeanData cusdata = new CustomerBeanData();
		InstallerBeanData instdata = new InstallerBeanData();
		ConInspectionBeanData cidata = new ConInspectionBeanData();
		HttpSession session = null;

		try {
			RequestUtils.populate(ccdata, request);
			concaseComposite.setCaseData(ccdata);
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			RequestUtils.populate(ccdata, request);
			RequestUtils.populate(csdata, request);
			RequestUtils.populate(cidata, request);
			RequestUtils.populate(instdata, request);
			RequestUtils.populate(cusdata, request);

			
			if (ccdata.getCaseId() == null || ccdata.getCaseId().equals("")) 
				ccdata =  concase_delegate.updateOrCreateSubConCase(ccdata);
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
												return mapping.findForward("conCaseDHCase");
	} catch (BackendException backend) {
						request.setAttribute("javax.servlet.jsp.jspException", backend);
												return mapping.findForward("globalErrorPage");
	} catch (ApplicationException appe) {
												request.setAttribute("javax.servlet.jsp.jspException", appe);
												return mapping.findForward("globalErrorPage");

					} catch (Exception e) {
						ApplicationException exWrap = new ClientException(
									"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
									"Oväntat fel",
									getClass().getName() + "conCaseCallback()",
									"KSS",
									e);
												request.setAttribute("javax.servlet.jsp.jspException", exWrap);
													return mapping.findForward("globalErrorPage");
											}
				   }
	
}
