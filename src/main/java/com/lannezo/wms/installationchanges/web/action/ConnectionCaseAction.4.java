package com.lannezo.wms.installationchanges.web.action;
import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.gui.validation.ConnectionCaseValidationService;
import com.norlelor.wms.core.service.internal.additional.InvoiceAddressService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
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
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

public class ConnectionCaseAction extends AbstractConnectionCaseAction {

  /**
   * Saves a subcase and redirect to the conCaseCase
   */
  public ActionForward createSubCase(ActionMapping mapping, ActionForm form , HttpServletRequest request , HttpServletResponse response)
  throws IOException , ServletException {
    MainConnectionCase ccdata = null;
    ConnectionCase newData = null;
    CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
    Vector instvec = new Vector();
    String instnet = null;
    HttpSession session = null;

    try {
      StringTokenizer str_tok       = null;
      ConnectionCaseServicesDelegate concase_delegate =
          (ConnectionCaseServicesDelegate)getDelegate (ConnectionCaseServicesDelegate.class, request, response);

      session = request.getSession();
      ccdata = (MainConnectionCase)session.getAttribute("searchInstallation.CaseBeanData");

      // Server-side handling of multi-select
      if (request.getParameterValues("installation") != null && !request.getParameterValues("installation").equals("")) {
        String [] installation = request.getParameterValues("installation");
        ConnectionCaseValidationService validationService = getConnectionCaseValidationService();
        String errorMsg = null;
        StringBuffer errorMsgSB = new StringBuffer();

          for (int i = 0; i < installation.length; i++) {

            // newData is only reassigned when the main case type id is one of the listed values,
            // each mapped to its own subcase type id (for example 161 gives 162). For any other
            // type, newData keeps its value from the previous pass of the loop.
            if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(161)))
              newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(162));

            if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(173)))
              newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(174));

			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(167)))
              newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(168));
			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(208)))
					  newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(209));     
			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(171)))
			               newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(172));

			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(165)))
			               newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(166));
			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(222)))
			               newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(223));
            
            if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(470)))
            	newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(471));               


            instnet = installation[i]; // Installation and network
            if (instnet != null && !instnet.equals("")) {
              // Each value has the form installationId@network@customerId@installer@ordererId,
              // e.g. "1001@N1@C7@I3@O9". The installer and orderer tokens are read and discarded.
              // StringTokenizer skips empty tokens, so "1001@@C7" sets the network to "C7" and the
              // customer id to null.
              str_tok = new StringTokenizer(instnet ,"@" ,false);
              while (str_tok.hasMoreElements()) {
                newData.setInstallationId((String)str_tok.nextElement());

                newData.setNetwork((str_tok.hasMoreElements() ? (String)str_tok.nextElement() : null));

                newData.setCustomerId((str_tok.hasMoreElements() ? (String)str_tok.nextElement() : null));

                //Installer
                if (str_tok.hasMoreElements()) str_tok.nextElement();

                //OrdererId
                if (str_tok.hasMoreElements()) str_tok.nextElement();

                newData.setCaseDateTime(ccdata.getCaseDateTime());
               
                // Only subcases of type 471 go through the validation chain below. Every other
                // type reaches the error check with whatever errorMsg already holds.
                if(newData.getCaseTypeId().equals(String.valueOf(471))) {
                    InstallationBeanData installationBeanData = getInstallationService()
                    		.getInstallation(newData.getInstallationId(), newData.getNetwork());
                    
                    
                    // The checks run in a fixed order, and each runs only while the earlier ones
                    // have returned no message. At most one message per installation is produced.
                    errorMsg = validationService.validateRegretMeterChangeMain(installationBeanData);
                    
                    if (errorMsg ==null)
                    {
                    	 errorMsg = validationService.validateRegretMeterChangeMain(ccdata);
                    }
                    
                    if (errorMsg ==null)
                    {
                    	 errorMsg = validationService.validateDesignationTypeForRegretMeterChange(installationBeanData);
                    }                    
                    
                }
              } // while
            } // if

            // Messages from all selected installations are gathered, one per line, so the user
            // sees every failure at once instead of only the first.
            if (!StringUtil.isBlank(errorMsg))
            {
              errorMsgSB.append("\n");
              errorMsgSB.append(errorMsg);
            }

            instvec.addElement(newData);

          } // for
          

          // The case is reloaded and the page attributes are prepared before throwing. The
          // ParameterException then lands in the generic Exception handler below.
          if (!StringUtil.isBlank(errorMsgSB.toString()))
          {
            ccdata = reloadCasePage(ccdata, request);
            request = handleRegretMeterChangePrepareAttributes(ccdata, request);
            throw new ParameterException(errorMsgSB.toString());
          }

        } // if

        
        CaseHandlingServiceDelegate handling_delegate =
            (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
        
        ccdata = reloadCasePage(ccdata, request);
        request = handleRegretMeterChangePrepareAttributes(ccdata, request);
        
        // The servis number, GIS server id and district are captured after the reload and written
        // back before saving, so the saved case carries the reloaded values.
        String servisNo = ccdata.getCaseServisInfo().getServisNo();        
        String gisServerId = ccdata.getCaseServisInfo().getGisServerId();
        String district = ccdata.getCaseServisInfo().getDistrict();  
        // The main case is saved here only when no installation was selected. Otherwise the
        // subcase creation below persists the changes.
        if (null == instvec || instvec.size() == 0) {        	
            ccdata.getCaseServisInfo().setServisNo(servisNo);
            ccdata.getCaseServisInfo().setGisServerId(gisServerId);
            ccdata.getCaseServisInfo().setDistrict(district);
        	ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
        }
        
        // get subcases and separate already create subcases 
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetAll();
        Collection subCases = handling_delegate.getSubCases(ccdata.getMainCaseId(), filter);
        
        Iterator instIt = instvec.iterator();
        Vector result = new Vector();
        result.addAll(instvec);
        
        // The result starts with every selected installation. Any installation that already has a
        // subcase is dropped, matched on installation id only, so re-submitting the same selection
        // creates no duplicate subcases.
        while ( instIt.hasNext() && !subCases.isEmpty()) {
          ConnectionCase conCase = (ConnectionCase)instIt.next();
          Iterator subCaseIt = subCases.iterator();
          while (subCaseIt.hasNext()) {
            ConnectionCase subCase = (ConnectionCase)subCaseIt.next();
            if (conCase.getInstallationId().equals(subCase.getInstallationId())) {
              result.remove(conCase);
            }
          }
        }
        // If new installations remain, only those are created. If no subcases exist yet, all
        // selected ones are created. If every selected installation already has a subcase, the
        // case is just re-read.
        if(!result.isEmpty()) {
        // ... and create new ones.
         ccdata = concase_delegate.createSubCases(ccdata, result );
         // The case is fetched again after creation so the page shows the stored state, including
         // the subcases just added.
         ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(ccdata.getCaseId());
         ccdata.setSubCases(handling_delegate.getSubCases(ccdata.getMainCaseId(), filter));
         addAnnualConsumptionToRequest(request, response, ccdata);
        } else if (subCases.isEmpty()) {
          // ... and create new ones.
          ccdata = concase_delegate.createSubCases(ccdata, instvec );
          
          ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(ccdata.getCaseId());
          ccdata.setSubCases(handling_delegate.getSubCases(ccdata.getMainCaseId(), filter));
          addAnnualConsumptionToRequest(request, response, ccdata);
        }else {
          ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(ccdata.getCaseId());
          ccdata.setSubCases(handling_delegate.getSubCases(ccdata.getMainCaseId(), filter));
        }

        handleRegretMeterChangePrepareAttributes(ccdata, request);
        
        request.setAttribute("mainConnectionCase" , ccdata);
        // The search state is removed from the session only on success. An error path leaves it in
        // place, so the user can retry from the same selection.
        session.removeAttribute("searchInstallation.CaseBeanData");

    } catch (ConstraintException appe) {
      request.setAttribute("mainConnectionCase" , ccdata);
      request.setAttribute("exception" , appe);
      request.setAttribute("concaseComposite" , concaseComposite);
      return mapping.findForward("conCaseCase");
    } catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException" , backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException" , appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      // Any other exception, including the ParameterException thrown for validation messages, is
      // wrapped in a ClientException for the error page.
      ApplicationException exWrap =
          new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningen skulle l\u00e4ggas till."
              ,"Ov\u00e4ntat fel"
              ,this.getClass().getName() + "createSubCase()"
              ,"KSS"
              ,e);
      request.setAttribute("javax.servlet.jsp.jspException" , exWrap);

      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("conCaseCase");
  }

  /**
   * This method gets the parent case
   */
  public ActionForward getParentCaseByCaseId(ActionMapping mapping, ActionForm form , HttpServletRequest request , HttpServletResponse response)
  throws IOException , ServletException {
    try {
      ConnectionCaseServicesDelegate concase_delegate =
          (ConnectionCaseServicesDelegate)getDelegate (ConnectionCaseServicesDelegate.class, request, response);

      CaseBeanData ccdata = new CaseBeanData();
      // The case id and the other fields are taken straight from the request parameters.
      RequestUtils.populate(ccdata , request);

      CompositeConCaseVO concaseComposite =
          concase_delegate.getConCaseWithCustomerInstallationCases(ccdata);

      // Get the parent
      concaseComposite = concase_delegate.getConCaseBySubCaseId(ccdata);

      request.setAttribute("concaseComposite" , concaseComposite);

    } catch (Exception e) {
      ApplicationException exWrap =
          new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningen skulle l\u00e4ggas till."
              ,"Ov\u00e4ntat fel"
              ,this.getClass().getName() + "callback()"
              ,"KSS"
              ,e);
      request.setAttribute("javax.servlet.jsp.jspException" , exWrap);

      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("conCaseCase");
  }
  @Override
  public ActionForward populateAndSetMainCase(ActionMapping mapping, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    MainConnectionCase mainConnectionCase = null;
    CompositeInstallerVO installer = null;

    try {

      String caseId = request.getParameter("mainCaseId");

      // mainCaseId takes precedence, and caseId is only the fallback. Without either, the plain
      // case page is shown with no case loaded.
      if (StringUtil.isBlank(caseId)) {
        caseId = request.getParameter("caseId");
      }

      if (StringUtil.isBlank(caseId)) {
        return mapping.findForward("conCaseCase");
      }

      CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
          CaseHandlingServiceDelegate.class, request, response);

      BaseCaseData simpleData = CaseAssembler.getInstance().findCase(caseId);

      // District heating cases are handed over whole to the district heating action, which builds
      // its own request attributes.
      if (isDistrictHeatingCase(simpleData.getCaseTypeId())) {
        return new com.norlelor.wms.core.web.struts.distheat.concase.ConnectionCaseAction()
        .populateAndSetMainCase(mapping, request, response);
      }

      // Any case that is not a main connection case is rejected with a message naming the caseId
      // parameter, even when the id came from mainCaseId.
      if (!(simpleData instanceof MainConnectionCase)) {
        throw new ParameterException("\u00c4rende " + request.getParameter("caseId") + " \u00e4r inte ett anslutnings\u00e4rende.");
      }
      mainConnectionCase = (MainConnectionCase) simpleData;

      handleServiceChangeMain(mainConnectionCase, request);
      // A non-blank message from the regret meter change handling aborts loading. The page is
      // still prepared first so the reloaded case is shown alongside the message.
      String errorMsg = handleRegretMeterChangeMain(mainConnectionCase, request);
      if (!StringUtil.isBlank(errorMsg))
      {
        mainConnectionCase = reloadCasePage(mainConnectionCase, request);
        request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
        throw new ParameterException(errorMsg);
      }
      
      // set subcases
      List<InstallationChangeCase> subcases = (List<InstallationChangeCase>) handling_delegate.getSubCasesWithoutWorkOrder(mainConnectionCase
          .getMainCaseId(), FocusGetCaseFilter.getInstanceNone());

      Collection<BaseCaseData> subcasesTS = new ArrayList();

      for (InstallationChangeCase subCase : subcases) {

        // Each subcase is re-read with all its data, because the list above was fetched with an
        // empty filter.
        subCase = (InstallationChangeCase) handling_delegate.getCaseDataAll(subCase.getCaseId());

        handleServiceChangeSub(mainConnectionCase, subCase, request);

        // The subcase id is used as the invoice address key. A non-numeric id makes Long.parseLong
        // throw NumberFormatException.
        InvoiceAddress invoiceAddress = ServiceLocator.getLocalService(
            InvoiceAddressService.class).find(
                Long.parseLong(subCase.getCaseId()));

        if (invoiceAddress != null) {
          // A flag named "invoiceAddress" followed by the subcase id is set only when an address
          // exists. The page checks per subcase whether one is present.
          request.setAttribute("invoiceAddress" + subCase.getCaseId(), true);
        }

        subcasesTS.add(subCase);
      } // for

      mainConnectionCase.setSubCases(subcasesTS);

      handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);

      addAnnualConsumptionToRequest(request, response, mainConnectionCase);

      installer = getInstaller(mainConnectionCase, request, response);
      // The installer callback search state is cleared once the installer has been resolved for
      // this case.
      request.getSession().removeAttribute("ConCaseAction.installerCallback.search.ccdata");

      request.setAttribute("mainConnectionCase", mainConnectionCase);
      request.setAttribute("installerVO", installer);

      request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
    } catch (DAOException daoe) {
      request.setAttribute("mainConnectionCase", mainConnectionCase);
      request.setAttribute("installerVO", installer);
      // A DAOException with the error code "Data not found" is shown on the case page as a
      // constraint message. Every other DAO error is shown there as a general application error.
      if (daoe.getErrorCode() != null && daoe.getErrorCode().equals("Data not found")) {
        ConstraintException appe = new ConstraintException(
            daoe.getClientMessage());
        request.setAttribute("exception", appe);
      } else {
        ApplicationException appe = new ApplicationException(daoe.getMessage());
        request.setAttribute("exception", appe);
      }

      return mapping.findForward("conCaseCase");
    } catch (ConstraintException appe) {
      request.setAttribute("mainConnectionCase", mainConnectionCase);
      request.setAttribute("exception", appe);
      return mapping.findForward("conCaseCase");
    }

    return mapping.findForward("conCaseCase");
  }

  /**
   * Quick search for orderer
   */
  public ActionForward quickSearchOrderer(ActionMapping mapping, ActionForm form
                                          , HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    CompositeCustomerVO customerVO = new CompositeCustomerVO();
    MainConnectionCase ccdata = null;
    CustomerBeanData cusdata = new CustomerBeanData();
    HttpSession session = null;
    try {
      // A missing caseId becomes an empty string rather than null before the lookup.
      String caseId         = (request.getParameter("caseId") != null ? request.getParameter("caseId") : "");

      CaseHandlingServiceDelegate handling_delegate =
          (CaseHandlingServiceDelegate)getDelegate (CaseHandlingServiceDelegate.class, request, response);

      ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(caseId);

      // Reload
      FocusGetCaseFilter filter = new FocusGetCaseFilter();
      // Only installation, customer and relation data are loaded for the subcases.
      filter.setGetNone();
      filter.setGetInstallationInfo(true);
      filter.setGetCustomerInfo(true);
      filter.setGetRelations(true);
      ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));

      ConnectionCaseServicesDelegate concase_delegate =
          (ConnectionCaseServicesDelegate)getDelegate(ConnectionCaseServicesDelegate.class, request, response);

      // Search and assign the customer
      if (request.getParameter("action") != null
          && (request.getParameter("action").equals("quickSearchOrdererByCustomerId")
              || request.getParameter("action").equals("quickSearchOrdererByOrgNo"))) {

        if (request.getParameter("action").equals("quickSearchOrdererByCustomerId")) {
          cusdata.setCCustomerId((request.getParameterValues("quickCustomerId") != null ? request.getParameterValues("quickCustomerId")[0] : ""));

          // An empty quick customer id falls back to the CCustomerId parameter.
          if (cusdata.getCCustomerId() == null || cusdata.getCCustomerId().equals("")) {
            cusdata.setCCustomerId((request.getParameter("CCustomerId") != null ? request.getParameter("CCustomerId") : ""));
          }

        } else if (request.getParameter("action").equals("quickSearchOrdererByOrgNo")) {
          cusdata.setCOrgNo((request.getParameterValues("quickOrgNo") != null ? request.getParameterValues("quickOrgNo")[0] : ""));
        }
        cusdata.setWorkplaceNo((request.getParameterValues("workplaceNo") != null ? request.getParameterValues("workplaceNo")[0] : ""));

        Vector customerVec = (Vector) concase_delegate.getCompositeCustomerVOByOrgNo(cusdata);

        // A single match becomes the orderer, but only if it has a non-empty customer id. No match
        // leaves the orderer unchanged, yet the case is still saved.
        if (customerVec != null && customerVec.size() == 1) {
          customerVO = (CompositeCustomerVO)customerVec.elementAt(0);
          if (customerVO.getCustomerBeanData() != null && customerVO.getCustomerBeanData().getCCustomerId() != null && !customerVO.getCustomerBeanData().getCCustomerId().equals("")) {
            ccdata.setOrdererId(customerVO.getCustomerBeanData().getCCustomerId());
            ccdata.setOrderer(customerVO);
          }
        } else if (customerVec != null && customerVec.size() > 1) {
          //If it is more than one customer
          request.setAttribute("urlAction" , "concase");
          request.setAttribute("urlMethod" , "quickSearchOrderer");
          request.setAttribute("urlParam" , "&action=quickSearchOrdererByCustomerId&caseId=" + ccdata.getCaseId());
          request.setAttribute("cusVec" , customerVec);
          session = request.getSession();
          session.setAttribute("customer_searchbyorgno_back_url" , "concase?method=searchByOrgNoBack&caseId=" + ccdata.getCaseId());
          return mapping.findForward("searchCustomerByOrgno");
        }

        // Save the updated or created Case to database
        ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
      }

      // With a caseId present, the full main case view is rebuilt instead of showing the partly
      // loaded case.
      if (!StringUtil.isBlank(request.getParameter("caseId"))) {
        return populateAndSetMainCase(mapping, request, response);
      }

      request.setAttribute("mainConnectionCase", ccdata);

    } catch (ConstraintException appe) {
      request.setAttribute("mainConnectionCase", ccdata);
      request.setAttribute("exception", appe);
      return mapping.findForward("conCaseCase");
    } catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutningen skulle uppdateras.",
          "Ov\u00e4ntat fel", this.getClass().getName() + "conCaseCallback()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("conCaseCase");
  }



}
