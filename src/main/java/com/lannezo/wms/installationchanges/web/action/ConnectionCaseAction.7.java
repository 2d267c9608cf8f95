package com.lannezo.wms.installationchanges.web.action;
import com.norlelor.wms.core.service.gui.validation.ConnectionCaseValidationService;
import com.norlelor.wms.core.util.CollectionUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import java.util.Iterator;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;

public class ConnectionCaseAction extends AbstractConnectionCaseAction {

  public ActionForward conCaseCallback(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) {
    CompositeConCaseVO connectionCase = new CompositeConCaseVO();
    MainConnectionCase mainConnectionCase = null;
    CompositeInstallerVO installer = null;
    CustomerBeanData customer = new CustomerBeanData();
    InstallationBeanData installation = new InstallationBeanData();
    String errorMsg = null;
    try {
      String caseTypeId = request.getParameter("caseTypeId") != null ? request
          .getParameter("caseTypeId") : "";
      String servisNo = (request.getParameter("searchServisNo") != null) ? request
          .getParameter("searchServisNo").trim() : "";

      CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
          .getCaseActionHandler(caseTypeId);
      mainConnectionCase = (MainConnectionCase) handler.populateCaseData(mainConnectionCase,
          request, response, form);

      installer = getInstaller(mainConnectionCase, request, response);

      // The delegate and the validation service are fetched before branching, so both the callback
      // branch and the search branches can use them.
      ConnectionCaseServicesDelegate connectionCaseServices = (ConnectionCaseServicesDelegate) getDelegate(
          ConnectionCaseServicesDelegate.class, request, response);
      ConnectionCaseValidationService validationService = getConnectionCaseValidationService();

      if ("searchCustomerInstallationCallback".equals(request.getParameter("urlParam"))) {
        ConnectionCase connectionCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
            .getCaseData(CaseUtil.getSubCaseTypeId(mainConnectionCase.getCaseTypeId()));

        org.apache.struts.util.RequestUtils.populate(installation, request);
        org.apache.struts.util.RequestUtils.populate(customer, request);

        HttpSession session = request.getSession();
        // A case saved in the session before the customer and installation search replaces the one
        // built from this request. It is removed right away so a later callback cannot pick up a
        // stale case.
        MainConnectionCase mainConnectionCaseTmp = (MainConnectionCase) session
            .getAttribute("conCaseCallback.searchCustomerInstallation.CaseBean");

        if (mainConnectionCaseTmp != null) {
          mainConnectionCase = mainConnectionCaseTmp;
          session.removeAttribute("conCaseCallback.searchCustomerInstallation.CaseBean");
        }

        // The empty case id makes updateOrCreateCase below work on a new sub case rather than an
        // existing one.
        connectionCaseSub.setCaseId("");
        // The sub case takes the main case's id only when that id is an empty string; any other
        // value, including null, falls back to the "caseId" request parameter, or to "" when that
        // is absent.
        if (mainConnectionCase != null && mainConnectionCase.getCaseId() != null
            && mainConnectionCase.getCaseId().equals("")) {
          connectionCaseSub.setMainCaseId(mainConnectionCase.getCaseId());
        } else {
          connectionCaseSub.setMainCaseId(
              (request.getParameter("caseId") != null) ? request.getParameter("caseId") : "");
        }
        // Each main case type pairs with one sub case type whose id is one higher, for example 161
        // gives 162 and 470 gives 471. A main type matching none of these branches leaves errorMsg
        // null and keeps the sub type the factory returned.
        if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{161})) {
          errorMsg = validationService.validateTerminationMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(162));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{173})) {
          errorMsg = validationService.validateReconnectionMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(174));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{167})) {
          errorMsg = validationService.validateCableChangeMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(168));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{208})) {
          errorMsg = validationService.validateMoveMeterMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(209));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{171})) {
          errorMsg = validationService.validateExtendInstallationFuseMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(172));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase,
            new int[]{165})) {
          errorMsg = validationService.validateDecreaseInstallationFuseMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(166));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{222})) {
          errorMsg = validationService.validateInstallationChangesMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(223));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase,
            new int[]{470})) {
          // The regret-meter-change checks run in order and stop at the first message. The
          // installation is reloaded from the installation service only after both earlier checks
          // pass, and the designation check then runs against that reloaded data.
          errorMsg = validationService.validateRegretMeterChangeMain(installation);
          if (errorMsg == null) {
            errorMsg = validationService.validateRegretMeterChangeMain(mainConnectionCase);
          }
          if (errorMsg == null) {
            installation = getInstallationService().getInstallation(installation);
            errorMsg = validationService.validateDesignationTypeForRegretMeterChange(installation);
          }
          connectionCaseSub
              .setCaseTypeId(String.valueOf(471));
        }
        // On a validation message the case page is rebuilt and the regret-meter-change attributes
        // are set before throwing, so the page shown with the error has its data in place.
        if (!StringUtil.isBlank(errorMsg)) {
          mainConnectionCase = reloadCasePage(mainConnectionCase, request);
          request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
          throw new ParameterException(errorMsg);
        }
        connectionCaseSub.setInstallationId(installation.getIInstallationId());
        connectionCaseSub.setNetwork(installation.getINetwork());
        connectionCaseSub.setCustomerId(customer.getCCustomerId());
        connectionCaseSub.setRegionId(mainConnectionCase.getRegionId());
        connectionCaseSub.setDistrictId(mainConnectionCase.getDistrictId());
        connectionCaseSub.setCaseReasonId(mainConnectionCase.getCaseReasonId());
        connectionCaseSub.setCaseDateTime(mainConnectionCase.getCaseDateTime());
        connectionCaseSub.setStatusId(mainConnectionCase.getStatusId());
        connectionCaseSub.setCaseName(mainConnectionCase.getCaseName());
        connectionCaseSub.setInstallerNr(mainConnectionCase.getInstallerNr());
        connectionCaseSub.setOrdererId(mainConnectionCase.getOrdererId());
        connectionCaseSub = (ConnectionCase) getCaseHandlingService()
            .updateOrCreateCase(connectionCaseSub);
        // Meter numbers for the select box are added only for a 471 sub case whose status is "2".
        // getStatus() must not return null here, or equals throws.
        if (CaseUtil.caseTypeEquals(connectionCaseSub, new int[]{471})
            && connectionCaseSub.getStatus().equals("2")) {
          request.setAttribute("caseMeterIds", getRegretMeterChangeService().getMeterNumbersFoSelectBox(connectionCaseSub));
        }
        
        mainConnectionCase = reloadCasePage(mainConnectionCase, request);
        request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
        request.setAttribute("mainConnectionCase", mainConnectionCase);

      } else if (!StringUtil.isBlank(request.getParameter("searchInstallation"))
          || !StringUtil.isBlank(request.getParameter("searchServisNo"))
          || !StringUtil.isBlank(request.getParameter("searchMeterNo"))
          || !StringUtil.isBlank(request.getParameter("searchInstallationByOld"))) {
        Vector<CompositeInstCustomerVO> allInstallationsOfCustomer = new Vector<CompositeInstCustomerVO>();
        org.apache.struts.util.RequestUtils.populate(installation, request);
        String meterNo = (request.getParameter("searchMeterNo") != null) ? request.getParameter("searchMeterNo")
            : "";
        String installationIdOld = (request.getParameter("searchInstallationByOld") != null)
            ? request.getParameter("searchInstallationByOld") : "";

        if (!StringUtil.isBlank(meterNo)) {
          String instId = getInstallationIdByMeterNo(meterNo);

          if (StringUtil.isBlank(instId)) {
            mainConnectionCase = reloadCasePage(mainConnectionCase, request);
            request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
            throw new ParameterException("Meter is not connected to a delivery site");
          }
          installation.setIInstallationId(instId);
        }
        if (!StringUtil.isBlank(installationIdOld)) {
          installation.setIInstallationIdOld(installationIdOld);
        }

        // Only the first "search" value is kept. An absent parameter gives "", which matches none
        // of the search modes below.
        String search = request.getParameterValues("search") != null
            ? request.getParameterValues("search")[0] : "";
        // The address and meter-number modes search by address only when neither an installation
        // id nor an old installation id is known. The meter lookup above may have set the id
        // already.
        if ((request.getParameter("search") != null && request.getParameter("search").equals("address"))
            || "searchMeterNo".equals(request.getParameter("search"))) {
          if (StringUtil.isBlank(installation.getIInstallationId())
              && StringUtil.isBlank(installation.getIInstallationIdOld())) {
            InstallationBeanData searchInstallationData = new InstallationBeanData();
            org.apache.struts.util.RequestUtils.populate(searchInstallationData, request);
            searchInstallationData.setIServisNo("");

            // Without a search mode and without an installation id there is nothing to search on,
            // so the request stops here.
            if (StringUtil.isBlank(search) && StringUtil.isBlank(searchInstallationData.getIInstallationId())) {
              mainConnectionCase = reloadCasePage(mainConnectionCase, request);
              request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
              throw new ParameterException("Ingen anläggning hittades.");
            }
            // At least one of street, street number or letter must be filled in, so the address
            // search always has a condition.
            if ((searchInstallationData.getIStreet() == null || searchInstallationData.getIStreet().equals(""))
                && (searchInstallationData.getIStreetNo() == null || searchInstallationData.getIStreetNo().equals(""))
                && (searchInstallationData.getILetter() == null || searchInstallationData.getILetter().equals(""))) {
              mainConnectionCase = reloadCasePage(mainConnectionCase, request);
              request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
              throw new ParameterException("Du måste ange ett sökvillkor för att kunna söka upp en anläggning.");
            }
            HttpSession session = request.getSession();
            // The case is kept in the session while the user picks from the search result. The
            // getCaseData callback branch later reads it back and removes it.
            session.setAttribute("searchInstallation.CaseBeanData", mainConnectionCase);
            // The status filter depends on the main case type. For 167 and 208 the two statuses
            // are joined with "','", so the filter value carries both statuses as a list.
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(161))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(173))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(167))) {
              searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                  .convertInstStatusLanguage("Active") + "','"
                  + InstallationStatusConstantsUtil
                      .convertInstStatusLanguage("Connecting"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(208))) {
              searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                  .convertInstStatusLanguage("Active") + "','"
                  + InstallationStatusConstantsUtil
                      .convertInstStatusLanguage("Connecting"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(171))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(165))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(222))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
            }

            allInstallationsOfCustomer = (Vector) connectionCaseServices.searchInstAddress(searchInstallationData);

          } else {
            InstallationBeanData searchInstallationData = new InstallationBeanData();
            org.apache.struts.util.RequestUtils.populate(searchInstallationData, request);
            searchInstallationData.setIInstallationIdOld(installation.getIInstallationIdOld());
            searchInstallationData.setIInstallationId(installation.getIInstallationId());
            searchInstallationData.setIServisNo("");
            allInstallationsOfCustomer = (Vector) connectionCaseServices
                .searchInstallationCustomer(searchInstallationData);
            // More than one hit sends the user to a selection page. Its callback URL sets
            // searchInstallation, search=address and getCaseData, so the chosen row comes back
            // into the single-hit branch below.
            if (allInstallationsOfCustomer.size() > 1) {
              HttpSession session = request.getSession();
              session.setAttribute("searchInstallation.CaseBeanData", mainConnectionCase);
              request.setAttribute("instcustvec", allInstallationsOfCustomer);
              request.setAttribute("urlAction", "concase");
              request.setAttribute("urlMethod",
                  "conCaseCallback&searchInstallation=1&search=address&getCaseData=1");
              request.setAttribute("openWhere", "");
              return mapping.findForward("searchByInstallationId");
            } else if (allInstallationsOfCustomer.size() == 1) {
              String getCaseData = request.getParameterValues("getCaseData") != null
                  ? request.getParameterValues("getCaseData")[0] : "";
              // When the call comes back from the selection page, the case stored in the session
              // before the selection replaces the one built from this request.
              if (!StringUtil.isBlank(getCaseData)) {
                HttpSession session = request.getSession();
                mainConnectionCase = (MainConnectionCase) session
                    .getAttribute("searchInstallation.CaseBeanData");
                session.removeAttribute("searchInstallation.CaseBeanData");
              }

              CompositeInstCustomerVO instCustomer = allInstallationsOfCustomer.elementAt(0);
              installation = instCustomer.getInstallationBeanData();
              customer = instCustomer.getCustomerBeanData();

              // This list has the same main-to-sub type pairs as the callback branch above. Here,
              // though, the sub case comes straight from the factory by its type id. A main type
              // matching no branch leaves the sub case null, and the setters below then throw.
              InstallationChangeCase installationChangeCaseSub = null;
              if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{161})) {
                errorMsg = validationService.validateTerminationMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(162);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{173})) {
                errorMsg = validationService.validateReconnectionMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(174);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{167})) {
                errorMsg = validationService.validateCableChangeMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(168);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{208})) {
                errorMsg = validationService.validateMoveMeterMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(209);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{171})) {
                errorMsg = validationService.validateExtendInstallationFuseMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(172);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{165})) {
                errorMsg = validationService.validateDecreaseInstallationFuseMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(166);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{222})) {
                errorMsg = validationService.validateInstallationChangesMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(223);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{470})) {
                errorMsg = validationService.validateRegretMeterChangeMain(installation);
                if (errorMsg == null) {
                  errorMsg = validationService.validateRegretMeterChangeMain(mainConnectionCase);
                }
                if (errorMsg == null) {
                  installation = getInstallationService().getInstallation(installation);
                  errorMsg = validationService.validateDesignationTypeForRegretMeterChange(installation);
                }
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(471);
              }

              if (!StringUtil.isBlank(errorMsg)) {
                mainConnectionCase = reloadCasePage(mainConnectionCase, request);
                request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
                throw new ParameterException(errorMsg);
              }

              installationChangeCaseSub.setInstallationId(installation.getIInstallationId());
              installationChangeCaseSub.setNetwork(installation.getINetwork());
              installationChangeCaseSub.setCustomerId(customer.getCCustomerId());
              installationChangeCaseSub.setRegionId(mainConnectionCase.getRegionId());
              installationChangeCaseSub.setDistrictId(mainConnectionCase.getDistrictId());
              installationChangeCaseSub.setCaseReasonId(mainConnectionCase.getCaseReasonId());

              // A 471 sub case keeps the main case's date and time; every other sub type is
              // stamped with the current time.
              if (CaseUtil.caseTypeEquals(installationChangeCaseSub, new int[]{471})) {
                installationChangeCaseSub.setCaseDateTime(mainConnectionCase.getCaseDateTime());
              } else {
                installationChangeCaseSub.setCaseDateTime(DateUtil.getNow());
              }

              installationChangeCaseSub.setCaseId("");
              installationChangeCaseSub.setMainCaseId(mainConnectionCase.getCaseId());
              installationChangeCaseSub.setCaseInfo(mainConnectionCase.getCaseInfo());
              installationChangeCaseSub
                  .setPerformerUnitId(mainConnectionCase.getPerformerMeter());
              // A ConstraintException is rethrown with the same message after the page has been
              // reloaded. The outer handler then shows the case page with the message instead of
              // the global error page.
              if (installationChangeCaseSub instanceof ConnectionCase) {
                try {
                  getCaseHandlingService()
                      .updateOrCreateCase(installationChangeCaseSub);
                } catch (ConstraintException ae) {
                  mainConnectionCase = reloadCasePage(mainConnectionCase, request);
                  throw new ConstraintException(ae.getMessage());
                }
              }
              mainConnectionCase = reloadCasePage(mainConnectionCase, request);
              request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
              // Annual consumption is added only after the reload, so it is based on the reloaded
              // case.
              addAnnualConsumptionToRequest(request, response, mainConnectionCase);
              if (CaseUtil.caseTypeEquals(installationChangeCaseSub, new int[]{471})
                  && installationChangeCaseSub.getStatus().equals("2")) {
                request.setAttribute("caseMeterIds", getRegretMeterChangeService()
                    .getMeterNumbersFoSelectBox(installationChangeCaseSub));
              }
              
              request.setAttribute("mainConnectionCase", mainConnectionCase);
              request.setAttribute("installerVO", installer);
              return mapping.findForward("conCaseCase");
            } else if (CollectionUtil.isEmpty(allInstallationsOfCustomer)) {
              mainConnectionCase = reloadCasePage(mainConnectionCase, request);
              request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
              request.setAttribute("mainConnectionCase", mainConnectionCase);
              throw new ParameterException("No delivery site found.");
            }
          }
        } else if (search != null && search.equals("instcustomer")) {
          // In instcustomer mode the status filter is set on the installation populated from the
          // request. Unlike the address search, types 167 and 208 are limited to one status here.
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(161))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(173))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(167))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }

          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(208))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(171))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(165))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(222))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }

          allInstallationsOfCustomer = (Vector) connectionCaseServices.searchInstallationCustomer(installation);
        } else if (search != null && search.equals("searchServisNo")) {
          HttpSession session = request.getSession();
          ServisBeanData sbdata = new ServisBeanData();
          sbdata.setSServisNo(servisNo);
          Vector servisvec = (Vector) connectionCaseServices.searchServis(sbdata);
          Iterator it = servisvec.iterator();

          // Exactly one servis must match the number. Zero or several matches end the search with
          // a message naming the number that was entered.
          if (servisvec.size() == 1) {
            sbdata = (ServisBeanData) it.next();
            installation.setIServisNo(sbdata.getSServisNo());
            allInstallationsOfCustomer = (Vector) connectionCaseServices
                .searchInstallationCustomer(installation);
            // The servis number and GIS server id are copied only when the case already holds
            // servis info; nothing here creates it.
            if (null != mainConnectionCase.getCaseServisInfo()) {
              mainConnectionCase.getCaseServisInfo().setServisNo(sbdata.getSServisNo());
              mainConnectionCase.getCaseServisInfo().setGisServerId(sbdata.getSGisServerId());
            }
            session.setAttribute("searchInstallation.CaseBeanData", mainConnectionCase);
          } else {
            if (servisvec.isEmpty()) {
              throw new ParameterException(
                  "Servisnummer " + servisNo + " kunde ej hittas.");
            } else {
              throw new ParameterException(
                  "Fler än en servis med servisnummer " + servisNo + " hittades.");
            }
          }
        }

        request.setAttribute("installationvec", allInstallationsOfCustomer);
        request.setAttribute("ccdata",
            mainConnectionCase);
        // The address mode goes to the address result page; every other mode, including an empty
        // one, goes to the installation result page.
        if (search != null && search.equals("address")) {
          return mapping.findForward("searchAddress");
        } else {
          return mapping.findForward("searchInstallation");
        }
      }
      // Reached only when the request asks for neither the callback nor a search. The page is then
      // shown with an empty composite.
      request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
      request.setAttribute("concaseComposite", connectionCase);
    } catch (ConstraintException appe) {
      // A constraint failure keeps the user on the case page with the case, the installer and the
      // exception as request attributes.
      request.setAttribute("mainConnectionCase",
          mainConnectionCase);
      request.setAttribute("installerVO", installer);
      // An error while loading annual consumption is ignored here, so it cannot hide the original
      // constraint message.
      try {
        addAnnualConsumptionToRequest(request, response, mainConnectionCase);
      } catch (Exception e) {
      }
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
          "Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.", "Oväntat fel",
          this.getClass().getName() + "conCaseCallback()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("conCaseCase");

  }

}
