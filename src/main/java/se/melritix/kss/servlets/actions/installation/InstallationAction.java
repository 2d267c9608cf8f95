/*
 * Serves the installation screens as Struts dispatch actions. Each public method reads request
 * parameters into bean data objects with RequestUtils.populate and explicit date parsing, calls
 * service delegates obtained through getDelegate, stores the results as request attributes such as
 * "instcomp" and "caseData", and returns a named forward. installationCallback is a multiplexer
 * whose request flags pick one sub-command. Several of those sub-commands span two requests: the
 * first parks the form beans in session attributes under command-specific keys and forwards
 * elsewhere, and a later request restores and removes them. processTemporaryDataForNavigation and
 * prepareSubCaseTable remember the current case in the session and build the sub-case tab data.
 * Most handlers redisplay a page with an "exception" attribute on a ConstraintException, send
 * other application and backend errors to "globalErrorPage", and wrap anything else in a
 * ClientException.
 */
package se.melritix.kss.servlets.actions.installation;

import com.norlelor.wms.core.model.installation.InstallationMiscParameter;
import com.norlelor.wms.core.model.meter.AnnualConsumptionData;
import com.norlelor.wms.core.service.additional.AmmAvailableService;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.internal.additional.installation.InstallationMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.core.web.util.validation.ValidationData;
import com.norlelor.wms.core.web.util.validation.ValidationUtils;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XdinRequestUtils;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.FuseClassServiceDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseInstallationVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * this class is the top class in the installationpart, here we have functions  to operate installations
 */

public class InstallationAction extends FocusBaseAction {
    /**
     * dispatchPage (action) handle the installation part of the server
     * this function look basic to see what form (jsp-file) shall be
     * displayed.
     */
    public ActionForward dispatch(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws IOException, ServletException {
        // dispPage stays null unless a forward is actually found, and a null value at the end is
        // what routes the request to the global error page below.
        ActionForward dispPage = null;
        HttpSession session = null;
        try {
            // A missing or empty dispatchPage skips the lookup entirely, so no session attribute
            // is touched and the request ends on the error page with the parameter shown in the
            // message.
            if ((request.getParameter("dispatchPage") != null) && (!request.getParameter("dispatchPage").equals(""))) {
                session = request.getSession();
                if (request.getParameter("dispatchPage").equals("installation")) {
                    // Opening the installation page directly removes installation_back_url, the
                    // same session key that the newSession flag and
                    // processTemporaryDataForNavigation clear, so no earlier return URL is carried
                    // into the new visit.
                    session.removeAttribute("installation_back_url");
                } else if (request.getParameter("dispatchPage").equals("searchProperty")) {

                }
                // The dispatchPage value is used verbatim as the forward name; for example
                // dispatchPage=searchProperty resolves the "searchProperty" forward, and a name
                // with no configured forward gives null, which leads to the error page.
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // An exception during the lookup is only logged through BaseLogHandler.debug and
            // swallowed; dispPage keeps whatever value it had, so the method still returns a
            // forward instead of propagating the exception.
            BaseLogHandler.debug(InstallationAction.class.getName(),
                    true,
                    "Exception in " + this.getClass().getName() + "dispatch() " + "dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null) {
            return dispPage;
        }

        // mapped page was not found - display global error
        ApplicationException exWrap = new ClientException(
                "Ett ov\u00E4ntat fel uppstod vid dispatch i installation, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + "dispatch()",
                "KSS");
        // The wrapped ClientException is published under javax.servlet.jsp.jspException, the
        // standard JSP request attribute for a page exception; every handler in this class hands
        // its failures to "globalErrorPage" the same way.
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
    }

    /**
     * callback (action) handle the installation part of the server
     * this function look basic to see what form (jsp-file) shall be
     * displayed. The arguments are located in the request object and
     * the session object.
     */
    public ActionForward installationCallback(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response) throws IOException, ServletException {
        // idata, instcustdata, custData, addressdata, instTariffData and tariffData are the
        // working beans: they start as request-populated copies, and each sub-command either parks
        // them in the session or replaces them with session or service results before they are
        // packed into compVO for the page.
        InstallationBeanData idata = null;
        InstCustomerBeanData instcustdata = null;
        AddressBeanData addressdata = null;
        InstallationServicesDelegate installation_delegate = null;
        CompositeInstallationVO compVO = null;
        Vector instvec = new Vector();
        Vector addressvec = new Vector();
        String specialAddresses = null;
        String closeBn = null;
        String verify = null;
        HttpSession session = null;
        String addSpecialAddress = null;
        MainConnectionCase ccDataTemp = null;
        CustomerBeanData custData = null;
        InstTariffBeanData instTariffData = null;
        ProductBeanData tariffData = null;

        // compCusData starts as an empty composite, so the org-number search still has an object
        // to read the customer and main address from when no customer matched.
        CompositeCustomerVO compCusData = new CompositeCustomerVO();
        InstallationChangeCase ccData = null;
        // Set only when a case type id is present; the saveDisabled block at the end checks it so
        // that the "false" written for case requests is not overwritten.
        boolean saveDisabledSet = false;

        try {
            compVO = new CompositeInstallationVO();
            idata = new InstallationBeanData();
            instcustdata = new InstCustomerBeanData();

            // With a caseTypeId the case object comes from CaseDataFactory for that id and is then
            // filled from the request by the matching CaseActionHandler; both results are cast to
            // InstallationChangeCase, so the factory and the handler must produce that kind of
            // object for the id.
            String caseTypeId = request.getParameter("caseTypeId");
            if (caseTypeId != null && !caseTypeId.equals("")) {
                ccData = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(caseTypeId));
                CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
                ccData = (InstallationChangeCase) handler.populateCaseData(ccData, request, response, form);

                // Requests that belong to a case always get saveDisabled "false", independent of
                // the server property checked at the end.
                request.setAttribute("saveDisabled", "false");
                saveDisabledSet = true;
            }

            // The beans are created before the populate calls because RequestUtils.populate fills
            // an existing object rather than creating one.
            custData = new CustomerBeanData();
            addressdata = new AddressBeanData();
            instTariffData = new InstTariffBeanData();
            tariffData = new ProductBeanData();

            // the installation data
            RequestUtils.populate(idata, request);
            // After populate has copied the plain properties, the three installation dates are set
            // again through WMSRequestUtil.parse with Formatter.DATE_CLASS, replacing whatever
            // populate copied; a date the parser rejects surfaces as an exception and ends in one
            // of the catch blocks.
            idata.setIConnectedPowerStartDate(
                        WMSRequestUtil.parse(Formatter.DATE_CLASS, "IConnectedPowerStartDate", request));
            idata.setIStatusDate(
                        WMSRequestUtil.parse(Formatter.DATE_CLASS, "IStatusDate", request));
            idata.setIActiveDate(
                        WMSRequestUtil.parse(Formatter.DATE_CLASS, "IActiveDate", request));

            // the installation customer data
            RequestUtils.populate(instcustdata, request);
            // The installation-customer start date is parsed the same way from icStartDate; the
            // ConstraintException handler below blanks exactly this field when its message reports
            // a bad date format.
            instcustdata.setIcStartDate(
                        WMSRequestUtil.parse(Formatter.DATE_CLASS, "icStartDate", request));

            // the customer data
            RequestUtils.populate(custData, request);

            // the address data
            RequestUtils.populate(addressdata, request);

            // the installation tariff data
            RequestUtils.populate(instTariffData, request);
            // The tariff start date is read from the parameter itStartDateF, not from a parameter
            // named after the property, so the value set here replaces anything populate may have
            // put into itStartDate.
            instTariffData.setItStartDate(
                        WMSRequestUtil.parse(Formatter.DATE_CLASS, "itStartDateF", request));

            // the tariff data
            RequestUtils.populate(tariffData, request);

            // A case without installation info is given idata, so the gas, EAN label and
            // meterboard normalisation below then works on the installation data from this
            // request.
            if (ccData != null) {
                if (ccData.getInstallationInfo() == null) {
                    ccData.setInstallationInfo(idata);
                }
            }

            // Handle fuse class
            String fuseClassId = request.getParameter("iFuseClass");
            // The fuse class defaults to "" so compVO never receives null for it.
            if (fuseClassId == null) fuseClassId = "";
            compVO.setFuseClassId(fuseClassId);

            if (ccData != null) {
                if (ccData.getInstallationInfo() != null) {
                    // An empty or missing gas flag on the case's installation info is stored as
                    // "N"; any non-empty value is kept as sent.
                    if (ccData.getInstallationInfo().getIGas() == null ||
                            ccData.getInstallationInfo().getIGas().equals(""))
                        ccData.getInstallationInfo().setIGas("N");
                }
            }
            if (ccData != null) {
                if (ccData.getInstallationInfo() != null) {
                    // The EAN label flag is forced to a strict yes/no: only an exact "Y" survives,
                    // so "y", "" or null all become "N".
                    if (ccData.getInstallationInfo().getIEanLabel() == null ||
                            !ccData.getInstallationInfo().getIEanLabel().equals("Y"))
                        ccData.getInstallationInfo().setIEanLabel("N");
                }
            }
            if (ccData != null) {
                // The meterboard value is upper-cased in place, for example "ab12" becomes "AB12";
                // this expects the getter to return a non-null string.
                if (ccData.getInstallationInfo() != null)
                    ccData.getInstallationInfo().setIMeterboard(ccData.getInstallationInfo().getIMeterboard().toUpperCase());
            }

            // closedCaseId is normalised to "" so the later equals tests on it need no null check.
            String closedCaseId = (request.getParameter("closedCaseId") != null) ? request.getParameter("closedCaseId") : "";
            // The address sequence and type are taken from the installation-customer parameters
            // icAddressSeq and icAddressType, overriding whatever populate put into the address
            // bean, and default to "" when absent.
            addressdata.setAAddressSeq((request.getParameter("icAddressSeq") != null) ? request.getParameter("icAddressSeq") : "");
            addressdata.setAAddressType((request.getParameter("icAddressType") != null) ? request.getParameter("icAddressType") : "");

            // One InstallationServicesDelegate instance serves every sub-command below.
            installation_delegate = (InstallationServicesDelegate)
                    getDelegate(InstallationServicesDelegate.class, request, response);

            addSpecialAddress = (request.getParameter("addSpecialAddress") != null) ? request.getParameter("addSpecialAddress") : "";
            closeBn = (request.getParameter("closeBn") != null) ? request.getParameter("closeBn") : "";

            // hasContract is "Y" only when a latest contract exists and its end date is null or
            // empty. No installation id, a contract with an end date, or an
            // ObjectNotFoundException from the lookup all give "N"; for example a contract with
            // end date "" yields "Y", one ending on any date yields "N".
            try {
                ContractVO latestContract = null;
                if (idata.getIInstallationId() != null && !idata.getIInstallationId().equals(""))
                    latestContract = installation_delegate.getLatestContract(idata.getIInstallationId(),
                            idata.getINetwork());

                if (latestContract != null &&
                        (latestContract.getEndDate() == null || latestContract.getEndDate().equals("")))
                    request.setAttribute("hasContract", "Y");
                else
                    request.setAttribute("hasContract", "N");
            } catch (ObjectNotFoundException e) {
                request.setAttribute("hasContract", "N");
            }

            // prepare temporary data for tabs navigation
            processTemporaryDataForNavigation(request, response, ccData, idata);

            // Search customer installation by EanCode.
            boolean getInstallationIdByEanCode = false;

            // The EAN search strips whitespace, splits the code into a three-character company
            // part and the rest, blanks the network and replaces the installation id with the
            // search result; the flag then forces the getInstallation branch. Example: "735
            // 0012345" becomes "7350012345", company code "735", installation part "0012345".
            if (request.getParameter("getInstallationByEanCode") != null && !request.getParameter("getInstallationByEanCode").equals("")) {
                getInstallationIdByEanCode = true;
                String eanCode = (request.getParameter("IEanCode") != null) ? request.getParameter("IEanCode") : "";
                eanCode = KSSUtil.removeWhiteSpace(eanCode);

                if (eanCode != null && !eanCode.equals("")) {
                    idata.setIEanCompanyCode(eanCode.substring(0, 3));
                    idata.setIEanInstallationId(eanCode.substring(3, eanCode.length()));
                }
                idata.setINetwork("");
                idata.setIInstallationId(installation_delegate.searchInstallationIdByEanCode(idata));
            }


            // search cutomer installation by installetionIdOld
            boolean getInstallationIdByInstallationsIdOld = false;
            // The old-id search runs only when createCustomerrequest,
            // searchCustomerInstallationParam and getOrderer are all present and none of them
            // equals "1", and IInstallationIdOldSearch is non-empty; if any of the three flags is
            // absent the search is skipped entirely.
            if (request.getParameter("createCustomerrequest") != null && !request.getParameter("createCustomerrequest").equals("1") &&
                    request.getParameter("searchCustomerInstallationParam") != null && !request.getParameter("searchCustomerInstallationParam").equals("1") &&
                    request.getParameter("getOrderer") != null && !request.getParameter("getOrderer").equals("1") &&
                    (request.getParameter("IInstallationIdOldSearch") != null && !request.getParameter("IInstallationIdOldSearch").equals(""))) {
                getInstallationIdByInstallationsIdOld = true;
                idata.setINetwork("");
                idata.setIInstallationIdOld((request.getParameter("IInstallationIdOldSearch") != null) ? request.getParameter("IInstallationIdOldSearch") : "");
                // Exactly one match supplies the installation id; no match or several matches put
                // compVO on the request and throw the not-found ParameterException, so an
                // ambiguous old id is treated the same way as an unknown one.
                Vector installationVec = installation_delegate.getInstallationByInstallationIdOld(idata);
                if (installationVec != null && installationVec.size() == 1) {
                    InstallationBeanData ibd = (InstallationBeanData) installationVec.elementAt(0);
                    idata.setIInstallationId(ibd.getIInstallationId());
                }
                else {
                    compVO.setInstallationBeanData(idata);
                    request.setAttribute("instcomp", compVO);
                    throw new ParameterException("Anläggningen med detta anläggningsid finns inte.");
                }
            }

            // The if/else-if chain below runs at most one sub-command per request, picked by the
            // first matching flag. This branch wins when getInstallation is set, urlParam is
            // "getInstallation" or either search above ran, unless searchProperty is also present.
            if (((request.getParameter("getInstallation") != null && !request.getParameter("getInstallation").equals("")) ||
                    (request.getParameter("urlParam") != null && request.getParameter("urlParam").equals("getInstallation")) ||
                    getInstallationIdByEanCode || getInstallationIdByInstallationsIdOld) &&
                    (request.getParameter("searchProperty") == null || request.getParameter("searchProperty").equals(""))) {

                // newSession only matters as non-empty versus empty; any non-empty value clears
                // the stored back URL below.
                String newSession = (request.getParameter("newSession") != null) ? request.getParameter("newSession") : "";

                session = request.getSession();
                // The case built from caseTypeId is discarded in favour of the one parked under
                // the searchCustomerInstallation case key by several branches below, which may be
                // null; the other parked entries listed here are then removed so beans from an
                // abandoned flow are not reused.
                ccData = (ConnectionCase) session.getAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.installation");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.address");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.caseInst");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.instTariff");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.tariff");

                if (newSession != null && !newSession.equals("")) {
                    session.removeAttribute("installation_back_url");
                }

                // A null case, or one with neither a case id nor a main case id, is replaced by a
                // fresh case of type 160 whose type id is then blanked. Since && binds tighter
                // than ||, a case that has only a main case id is kept as it is.
                if (ccData == null || (ccData.getCaseId() == null || ccData.getCaseId().equals("")) && (ccData.getMainCaseId() == null || ccData.getMainCaseId().equals(""))) {
                    ccData = (ConnectionCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(160));
                    ccData.setCaseTypeId("");
                }

                // The case id is filled from closedCaseId only when the case currently has an
                // empty case id; for example a blank case with closedCaseId "4711" gets "4711",
                // while a case that already has an id keeps it.
                if (((ccData.getCaseId() != null && !ccData.getCaseId().equals("") && ccData.getCaseTypeId() != null &&
                        (ccData.getCaseTypeId().equals(String.valueOf(160)) ||
                                ccData.getCaseTypeId().equals(String.valueOf(174)) ||
                                ccData.getCaseTypeId().equals(String.valueOf(168)) ||
                                ccData.getCaseTypeId().equals(String.valueOf(209)) ||
                                ccData.getCaseTypeId().equals(String.valueOf(172)) ||
                                ccData.getCaseTypeId().equals(String.valueOf(166)))) ||
                        !closedCaseId.equals("")) && ccData.getCaseId().equals("")) {
                    ccData.setCaseId(closedCaseId);
                }

                // The size of getAllInstallation's result decides the outcome: more than one sends
                // the user to the "searchByInstallationId" chooser, whose url attributes bring the
                // choice back here with getInstallation=1; exactly one becomes compVO; none throws
                // the not-found ParameterException with only the id kept in compVO.
                if (idata.getIInstallationId() != null && !idata.getIInstallationId().equals("")) {
                    instvec = installation_delegate.getAllInstallation(idata);
                    if (instvec != null && instvec.size() > 1) {
                        request.setAttribute("instvec", instvec);
                        request.setAttribute("urlAction", "installation");
                        request.setAttribute("urlMethod", "installationCallback&getInstallation=1");
                        request.setAttribute("urlParam", "getInstallation");
                        request.setAttribute("openWhere", "");
                        return mapping.findForward("searchByInstallationId");
                    } else if (instvec != null && instvec.size() == 1) {
                        compVO = (CompositeInstallationVO) instvec.elementAt(0);
                    } else {
                        InstallationBeanData instData = new InstallationBeanData();
                        instData.setIInstallationId(idata.getIInstallationId());
                        compVO.setInstallationBeanData(instData);
                        throw new ParameterException("Anläggningen med detta anläggningsid finns inte.");
                    }
                }
                // closeBn is echoed back to the page unchanged; it defaults to "" when the
                // parameter is absent.
                request.setAttribute("closeBn", closeBn);

                // this part should handle different commands to the Installation controller inside the installation part.
            } else if (request.getParameter("searchInstCust") != null && !request.getParameter("searchInstCust").equals("")) {
                // Searching the installation customer only echoes the request's installation and
                // installation-customer data back to the installation page.
                compVO.setInstCustBeanData(instcustdata);
                compVO.setInstallationBeanData(idata);
                request.setAttribute("closeBn", closeBn);
            } else if (request.getParameter("getInvoiceAdresses") != null && !request.getParameter("getInvoiceAdresses").equals("")) {

                // Before the invoice addresses are listed, the installation customer is tied to
                // this installation and to the CCustomerId parameter, and a fresh address filter
                // carries only that customer id.
                instcustdata.setIcInstallationId(idata.getIInstallationId());
                instcustdata.setIcNetwork(idata.getINetwork());
                instcustdata.setIcCustomerId((request.getParameter("CCustomerId") != null) ?
                        request.getParameter("CCustomerId") : "");
                addressdata = new AddressBeanData();
                addressdata.setACustomerId(instcustdata.getIcCustomerId());

                session = request.getSession();
                // The whole form state is parked under the getInvoiceAdresses keys; the
                // changeInvoiceAddress sub-command below restores it, and the changeInvoiceAddress
                // action reads the instcustdata and tariff entries from here.
                session.setAttribute("InstallationAction.installationCallback.getInvoiceAdresses.installation", idata);
                session.setAttribute("InstallationAction.installationCallback.getInvoiceAdresses.case", ccData);
                session.setAttribute("InstallationAction.installationCallback.getInvoiceAdresses.customer", custData);
                session.setAttribute("InstallationAction.installationCallback.getInvoiceAdresses.instcustdata", instcustdata);
                session.setAttribute("InstallationAction.installationCallback.getInvoiceAdresses.instTariff", instTariffData);
                session.setAttribute("InstallationAction.installationCallback.getInvoiceAdresses.tariff", tariffData);
                // The back URL re-enters installationCallback with changeInvoiceAddress=1 and the
                // current installation-customer fields appended as parameters, which that branch
                // reads back into instcustdata_tmp through populate and date parsing.
                session.setAttribute("change_invoice_address_back_url",
                        "installation?method=installationCallback" +
                                "&changeInvoiceAddress=1" +
                                "&icAddressSeq=" + instcustdata.getIcAddressSeq() +
                                "&icAddressType=" + instcustdata.getIcAddressType() +
                                "&icInstallationId=" + instcustdata.getIcInstallationId() +
                                "&icNetwork=" + instcustdata.getIcNetwork() +
                                "&icCustomerId=" + instcustdata.getIcCustomerId() +
                                "&icStartDate=" + instcustdata.getIcStartDate());
                // The same address list is exposed under both "installerAddresses" and
                // "addresses", together with the beans the invoice-address page shows.
                addressvec = (Vector) installation_delegate.getInvoiceAdresses(addressdata);
                request.setAttribute("installerAddresses", addressvec);
                request.setAttribute("addresses", addressvec);
                request.setAttribute("instcustdata", instcustdata);
                request.setAttribute("tariffdata", tariffData);
                request.setAttribute("customerdata", custData);
                return mapping.findForward("getInvoiceAdresses");
            } else if (request.getParameter("verifyAddress") != null && !request.getParameter("verifyAddress").equals("")) {
                // Address verification redisplays the full form, so all beans are packed into
                // compVO before the check and nothing typed on the page is lost.
                compVO.setInstTariffBeanData(instTariffData);
                compVO.setInstallationBeanData(idata);
                compVO.setInstCustBeanData(instcustdata);
                compVO.setCustomerBeanData(custData);
                compVO.setAddressBeanData(addressdata);
                request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case

                // verifyAddress=address checks the street address; any other non-empty value
                // checks block and plot. Block and plot both being filled also sets
                // specialAddresses, which only the ConstraintException handler reads to set the
                // "specialAddresses" request attribute.
                String param = (request.getParameter("verifyAddress") != null) ? request.getParameter("verifyAddress") : "";
                if (param != null && param.equals("address")) {
                    idata = installation_delegate.verifyAddress(idata);
                    verify = "address";
                } else {
                    if (idata.getIBlock() != null && !idata.getIBlock().equals("") &&
                            idata.getIPlot() != null && !idata.getIPlot().equals("")) {
                        specialAddresses = "specialAddresses";
                    }
                    idata = installation_delegate.verifyBlockPlot(idata);
                    verify = "blockPlot";
                }
                request.setAttribute("verify", verify);
                // compVO then carries the installation returned by the verification instead of the
                // request copy set a few steps earlier.
                compVO.setInstallationBeanData(idata);
            } else if (request.getParameter("changeInvoiceAddress") != null && !request.getParameter("changeInvoiceAddress").equals("")) {
                // Returning from the invoice-address page restores the parked form state only if
                // the installation entry is still in the session; otherwise the request-populated
                // beans are used. The tariff entry is removed but not read back, so tariffData
                // stays the request copy.
                InstCustomerBeanData instcustdata_tmp = new InstCustomerBeanData();
                session = request.getSession();
                session.removeAttribute("change_invoice_address_back_url");
                if (session.getAttribute("InstallationAction.installationCallback.getInvoiceAdresses.installation") != null) {
                    ccData = (ConnectionCase) session.getAttribute("InstallationAction.installationCallback.getInvoiceAdresses.case");
                    idata = (InstallationBeanData) session.getAttribute("InstallationAction.installationCallback.getInvoiceAdresses.installation");
                    custData = (CustomerBeanData) session.getAttribute("InstallationAction.installationCallback.getInvoiceAdresses.customer");
                    instcustdata = (InstCustomerBeanData) session.getAttribute("InstallationAction.installationCallback.getInvoiceAdresses.instcustdata");
                    instTariffData = (InstTariffBeanData) session.getAttribute("InstallationAction.installationCallback.getInvoiceAdresses.instTariff");
                    session.removeAttribute("InstallationAction.installationCallback.getInvoiceAdresses.installation");
                    session.removeAttribute("InstallationAction.installationCallback.getInvoiceAdresses.case");
                    session.removeAttribute("InstallationAction.installationCallback.getInvoiceAdresses.customer");
                    session.removeAttribute("InstallationAction.installationCallback.getInvoiceAdresses.instcustdata");
                    session.removeAttribute("InstallationAction.installationCallback.getInvoiceAdresses.caseInst");
                    session.removeAttribute("InstallationAction.installationCallback.getInvoiceAdresses.instTariff");
                    session.removeAttribute("InstallationAction.installationCallback.getInvoiceAdresses.tariff");
                }

                // instcustdata_tmp holds the address chosen on the invoice-address page, with its
                // start date parsed from icStartDate, and is kept apart from the restored
                // instcustdata.
                RequestUtils.populate(instcustdata_tmp, request);
                instcustdata_tmp.setIcStartDate(
                        WMSRequestUtil.parse(Formatter.DATE_CLASS, "icStartDate", request));
                AddressBeanData address = null;
                // The invoice address is changed through the service only for an installation with
                // an id whose case is absent, has no type, or has a type outside the listed ids; a
                // listed case type, or an installation without an id, only looks the address up
                // for display.
                if (idata.getIInstallationId() != null &&
                        !idata.getIInstallationId().equals("") &&
                        (
                                (ccData == null || ccData.getCaseTypeId() == null) ||
                                        (!ccData.getCaseTypeId().equals("13") &&
                                                !ccData.getCaseTypeId().equals(String.valueOf(180)) &&
                                                !ccData.getCaseTypeId().equals("17") &&
                                                !ccData.getCaseTypeId().equals(String.valueOf(174)) &&
                                                !ccData.getCaseTypeId().equals("21") &&
                                                !ccData.getCaseTypeId().equals(String.valueOf(172)) &&
                                                !ccData.getCaseTypeId().equals("25") &&
                                                !ccData.getCaseTypeId().equals(String.valueOf(168)) &&
                                                !ccData.getCaseTypeId().equals(String.valueOf(209)) &&
                                                !ccData.getCaseTypeId().equals("23") &&
                                                !ccData.getCaseTypeId().equals(String.valueOf(166)) &&
                                                !ccData.getCaseTypeId().equals("28") &&
                                                !ccData.getCaseTypeId().equals(String.valueOf(170))
                                        )
                        )) {
                    // Both address sequence and type must be non-empty to call
                    // changeInvoiceAddress, whose returned composite replaces compVO entirely;
                    // otherwise an empty address is shown alongside the restored beans.
                    if (instcustdata_tmp.getIcAddressSeq() != null && instcustdata_tmp.getIcAddressType() != null &&
                            !instcustdata_tmp.getIcAddressSeq().equals("") && !instcustdata_tmp.getIcAddressType().equals("")) {
                        compVO = installation_delegate.changeInvoiceAddress(instcustdata_tmp);
                    } else {
                        address = new AddressBeanData();
                        compVO.setInstallationBeanData(idata);
                        compVO.setAddressBeanData(address);
                        compVO.setCustomerBeanData(custData);
                        compVO.setInstCustBeanData(instcustdata);
                        compVO.setInstTariffBeanData(instTariffData);
                        request.setAttribute("caseData", ccData);
                    }
                } else {
                    // A chosen address sequence fetches that address; with no sequence an empty
                    // address bean is displayed.
                    if (instcustdata_tmp.getIcAddressSeq() != null && !instcustdata_tmp.getIcAddressSeq().equals(""))
                        address = installation_delegate.getInvoiceAddress(instcustdata_tmp);
                    else
                        address = new AddressBeanData();

                    compVO.setInstallationBeanData(idata);
                    compVO.setAddressBeanData(address);
                    compVO.setCustomerBeanData(custData);
                    compVO.setInstCustBeanData(instcustdata);
                    compVO.setInstTariffBeanData(instTariffData);
                    request.setAttribute("caseData", ccData);
                }

            } else if (request.getParameter("quickSearchCustomer") != null && !request.getParameter("quickSearchCustomer").equals("")) {
                // The quick customer search keeps the request's installation,
                // installation-customer and tariff data and only replaces the customer and its
                // address.
                CustomerServicesDelegate customer_delegate = (CustomerServicesDelegate)
                        getDelegate(CustomerServicesDelegate.class, request, response);

                compVO.setInstallationBeanData(idata);
                compVO.setInstCustBeanData(instcustdata);
                compVO.setInstTariffBeanData(instTariffData);
                request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case


                compCusData = customer_delegate.getCustomerWithAddress(custData);
                compVO.setCustomerBeanData(compCusData.getCustomerBeanData());
                // The loop stops at the first address of type "HA"; if none matches, addressdata
                // is left at the last element examined. Example: [FA, PA] ends on PA, [FA, HA, PA]
                // on HA, and an empty or null list keeps the request-populated address.
                if (compCusData.getAddresses() != null && compCusData.getAddresses().size() > 0) {
                    for (int i = 0; i < compCusData.getAddresses().size(); i++) {
                        addressdata = (AddressBeanData) compCusData.getAddresses().elementAt(i);
                        if (addressdata != null && addressdata.getAAddressType().equals("HA"))
                            break;
                    }
                }
                compVO.setAddressBeanData(addressdata);
            } else if (request.getParameter("quickSearchCustomerByOrgNo") != null && !request.getParameter("quickSearchCustomerByOrgNo").equals("")) {
                // The org-number search starts from a blank customer holding only COrgNo, so other
                // customer fields typed on the form do not take part in the search.
                custData = new CustomerBeanData();
                compVO.setInstallationBeanData(idata);
                compVO.setInstCustBeanData(instcustdata);
                compVO.setInstTariffBeanData(instTariffData);
                request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case

                CustomerServicesDelegate customer_delegate = (CustomerServicesDelegate)
                        getDelegate(CustomerServicesDelegate.class, request, response);
                custData.setCOrgNo((request.getParameter("COrgNo") != null) ? request.getParameter("COrgNo") : "");

                Vector custVec = null;
                // If no organization number was supplied an error message is shown
                if (custData.getCOrgNo() == null || custData.getCOrgNo().equals(""))
                    throw new ParameterException("Du måste ange ett organisationsnummer eller ett personnummer för att kunna söka upp en kund.");

                // Exactly one match is used directly. Several matches park compVO and the case
                // under the searchCustomerByOrgNo keys and send the user to the chooser, which
                // returns through searchByOrgNoBack. No match leaves compCusData as the empty
                // composite created at the start, and the customer and main address are read from
                // it.
                custVec = (Vector) customer_delegate.getCustomersByOrgNo(custData);
                if (custVec != null && custVec.size() == 1) {
                    compCusData = (CompositeCustomerVO) custVec.elementAt(0);
                } else if (custVec != null && custVec.size() > 1) {
                    request.setAttribute("urlAction", "installation");
                    request.setAttribute("urlMethod", "searchByOrgNoBack");
                    // Loads the vector with all the customers to be searched.
                    request.setAttribute("cusVec", custVec);
                    session = request.getSession();
                    session.setAttribute("customer_searchbyorgno_back_url", "installation?method=searchByOrgNoBack");
                    session.setAttribute("InstallationAction.installationCallback.searchCustomerByOrgNo.CompositeInstallationVO", compVO);
                    session.setAttribute("InstallationAction.installationCallback.searchCustomerByOrgNo.CaseBeanData", ccData);
                    return mapping.findForward("searchCustomerByOrgno");
                }
                compVO.setCustomerBeanData(compCusData.getCustomerBeanData());
                compVO.setAddressBeanData(compCusData.getMainAddressBeanData());
            } else if (request.getParameter("getOrderer") != null && !request.getParameter("getOrderer").equals("")) {
                // The orderer lookup builds a main case of type mainCaseTypeId that carries
                // mainCaseId as both its case id and its main case id; without mainCaseTypeId no
                // such case is built before getOrderer is called.
                String mainCaseTypeId = request.getParameter("mainCaseTypeId");

                if (mainCaseTypeId != null && !mainCaseTypeId.equals("")) {
                    ccDataTemp = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(mainCaseTypeId));

                    CaseActionHandlerFactory.getInstance().getCaseActionHandler(mainCaseTypeId);
                    // Vi behöver bara id, för att hitta beställaren
                    ccDataTemp.setCaseId(request.getParameter("mainCaseId"));
                    ccDataTemp.setMainCaseId(request.getParameter("mainCaseId"));
                }
                compVO.setInstallationBeanData(idata);

                ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate)
                        getDelegate(ConnectionCaseServicesDelegate.class, request, response);

                compCusData = concase_delegate.getOrderer(ccDataTemp);
                compVO.setCustomerBeanData(compCusData.getCustomerBeanData());
                // The address is chosen with the same first-"HA" rule as in the quick customer
                // search, falling back to the last element.
                if (compCusData.getAddresses() != null && compCusData.getAddresses().size() > 0) {
                    for (int i = 0; i < compCusData.getAddresses().size(); i++) {
                        addressdata = (AddressBeanData) compCusData.getAddresses().elementAt(i);
                        if (addressdata != null && addressdata.getAAddressType().equals("HA"))
                            break;
                    }
                }
                compVO.setAddressBeanData(addressdata);
                compVO.setInstallationBeanData(idata);
                compVO.setInstTariffBeanData(instTariffData);
                compVO.setInstCustBeanData(instcustdata);
                // The case built from the request is passed back as caseData so the page keeps
                // showing it after the orderer is filled in.
                request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case
            } else if (request.getParameter("urlParam") != null &&
                    request.getParameter("urlParam").equals("getCustomer") &&
                    (request.getParameter("searchCustomerInstallationParam") == null || request.getParameter("searchCustomerInstallationParam").equals(""))) {
                // This handles the return from the customer search with urlParam=getCustomer: a
                // chosen CCustomerId loads that customer and its "HA" address, otherwise the
                // customer and address parked before the search are reused.
                CustomerServicesDelegate customer_delegate = (CustomerServicesDelegate)
                        getDelegate(CustomerServicesDelegate.class, request, response);
                RequestUtils.populate(custData, request);
                session = request.getSession();
                if (custData.getCCustomerId() != null && !custData.getCCustomerId().equals("")) {
                    compCusData = customer_delegate.getCustomerWithAddress(custData);
                    custData = compCusData.getCustomerBeanData();
                    if (compCusData.getAddresses() != null && compCusData.getAddresses().size() > 0) {
                        for (int i = 0; i < compCusData.getAddresses().size(); i++) {
                            addressdata = (AddressBeanData) compCusData.getAddresses().elementAt(i);
                            if (addressdata != null && addressdata.getAAddressType().equals("HA"))
                                break;
                        }
                    }
                } else {
                    addressdata = (AddressBeanData) session.getAttribute("InstallationAction.installationCallback.searchCustomerInstallation.address");
                    custData = (CustomerBeanData) session.getAttribute("InstallationAction.installationCallback.searchCustomerInstallation.customer");
                }
                // The installation, case, installation-customer and tariff beans always come from
                // the entries parked by the searchCustomerInstallationParam branch, and these
                // eight keys are then removed; if that branch did not run first, the restored
                // beans are null.
                idata = (InstallationBeanData) session.getAttribute("InstallationAction.installationCallback.searchCustomerInstallation.installation");
                ccData = (ConnectionCase) session.getAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case");
                instcustdata = (InstCustomerBeanData) session.getAttribute("InstallationAction.installationCallback.searchCustomerInstallation.instcustdata");
                instTariffData = (InstTariffBeanData) session.getAttribute("InstallationAction.installationCallback.searchCustomerInstallation.instTariff");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.installation");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.address");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.caseInst");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.customer");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.instcustdata");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.instTariff");
                session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.tariff");
                compVO.setCustomerBeanData(custData);
                compVO.setInstallationBeanData(idata);
                compVO.setAddressBeanData(addressdata);
                compVO.setInstTariffBeanData(instTariffData);
                compVO.setInstCustBeanData(instcustdata);
                request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case
            } else if (request.getParameter("searchCustomerInstallationParam") != null && !request.getParameter("searchCustomerInstallationParam").equals("")) {

                // Starting the customer search ties the installation customer to this installation
                // and to CCustomerId, sets the same customer on the address bean, and parks all
                // beans under the searchCustomerInstallation keys for the getCustomer return.
                instcustdata.setIcInstallationId(idata.getIInstallationId());
                instcustdata.setIcNetwork(idata.getINetwork());
                instcustdata.setIcCustomerId((request.getParameter("CCustomerId") != null) ?
                        request.getParameter("CCustomerId") : "");
                addressdata.setACustomerId(instcustdata.getIcCustomerId());

                session = request.getSession();
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.installation", idata);
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case", ccData);
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.address", addressdata);
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.customer", custData);
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.instcustdata", instcustdata);
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.instTariff", instTariffData);
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.tariff", tariffData);
                compVO.setInstallationBeanData(idata);

                // Only with urlParam=getCustomer does this branch leave for the customer search,
                // registering the return URL in customer_getcustomer_url; without it the
                // installation page is shown again with the state already parked.
                if (request.getParameter("urlParam") != null &&
                        request.getParameter("urlParam").equals("getCustomer")) {
                    session.setAttribute("customer_getcustomer_url", "installation?method=installationCallback&urlParam=getCustomer");
                    request.setAttribute("createInstallation", "createInstallation");
                    return mapping.findForward("searchCustomerInstallation");
                }
            } else if (request.getParameter("createCustomer") != null && !request.getParameter("createCustomer").equals("")) {

                // Creating a customer parks the form under the createCustomer keys and points both
                // customer return URLs at addCustomer=1, which the addCustomer branch below
                // handles.
                session = request.getSession();
                session.setAttribute("InstallationAction.installationCallback.createCustomer.installation", idata);
                session.setAttribute("InstallationAction.installationCallback.createCustomer.case", ccData);
                session.setAttribute("InstallationAction.installationCallback.createCustomer.customerData", custData);
                session.setAttribute("InstallationAction.installationCallback.createCustomer.address", addressdata);
                session.setAttribute("InstallationAction.installationCallback.createCustomer.instcustdata", instcustdata);
                session.setAttribute("InstallationAction.installationCallback.createCustomer.instTariff", instTariffData);
                session.setAttribute("InstallationAction.installationCallback.createCustomer.tariff", tariffData);
                session.setAttribute("customer_getcustomer_url", "installation?method=installationCallback&addCustomer=1");
                session.setAttribute("customer_back_url", "installation?method=installationCallback&addCustomer=1");

                return mapping.findForward("customer");
            } else if (request.getParameter("viewCustomer") != null && !request.getParameter("viewCustomer").equals("")) {

                // Viewing the customer parks only the case; customer_back_url reopens this
                // installation with getInstallation=1, whose branch takes the case back from the
                // same key.
                session = request.getSession();
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case", ccData);
                session.setAttribute("customer_back_url", "installation?method=installationCallback&getInstallation=1" +
                        "&IInstallationId=" + idata.getIInstallationId() + "&INetwork=" + idata.getINetwork());

                compVO.setInstallationBeanData(idata);
            } else if (request.getParameter("viewServis") != null && !request.getParameter("viewServis").equals("")) {

                // Viewing the servis parks the case under the same key as viewCustomer but
                // registers no back URL.
                session = request.getSession();
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case", ccData);
                compVO.setInstallationBeanData(idata);
            } else if (request.getParameter("addCustomer") != null && !request.getParameter("addCustomer").equals("")) {

                // On return from customer creation, a CCustomerId loads that customer with its
                // "HA" address, otherwise the parked customer and address are used. The other
                // beans and the case always come from the createCustomer entries, which are
                // removed together with customer_getcustomer_url.
                session = request.getSession();
                RequestUtils.populate(custData, request);
                if (custData.getCCustomerId() != null && !custData.getCCustomerId().equals("")) {
                    CustomerServicesDelegate customer_delegate = (CustomerServicesDelegate)
                            getDelegate(CustomerServicesDelegate.class, request, response);
                    compCusData = customer_delegate.getCustomerWithAddress(custData);
                    custData = compCusData.getCustomerBeanData();
                    if (compCusData.getAddresses() != null && compCusData.getAddresses().size() > 0) {
                        for (int i = 0; i < compCusData.getAddresses().size(); i++) {
                            addressdata = (AddressBeanData) compCusData.getAddresses().elementAt(i);
                            if (addressdata != null && addressdata.getAAddressType().equals("HA"))
                                break;
                        }
                    }
                } else {

                    custData = (CustomerBeanData) session.getAttribute("InstallationAction.installationCallback.createCustomer.customerData");
                    addressdata = (AddressBeanData) session.getAttribute("InstallationAction.installationCallback.createCustomer.address");
                }
                idata = (InstallationBeanData) session.getAttribute("InstallationAction.installationCallback.createCustomer.installation");
                ccData = (ConnectionCase) session.getAttribute("InstallationAction.installationCallback.createCustomer.case");
                instcustdata = (InstCustomerBeanData) session.getAttribute("InstallationAction.installationCallback.createCustomer.instcustdata");
                instTariffData = (InstTariffBeanData) session.getAttribute("InstallationAction.installationCallback.createCustomer.instTariff");
                session.removeAttribute("InstallationAction.installationCallback.createCustomer.customerData");
                session.removeAttribute("InstallationAction.installationCallback.createCustomer.address");
                session.removeAttribute("InstallationAction.installationCallback.createCustomer.instcustdata");
                session.removeAttribute("InstallationAction.installationCallback.createCustomer.installation");
                session.removeAttribute("InstallationAction.installationCallback.createCustomer.case");
                session.removeAttribute("InstallationAction.installationCallback.createCustomer.caseInst");
                session.removeAttribute("InstallationAction.installationCallback.createCustomer.instTariff");
                session.removeAttribute("InstallationAction.installationCallback.createCustomer.tariff");
                session.removeAttribute("customer_getcustomer_url");
                compVO.setCustomerBeanData(custData);
                compVO.setInstallationBeanData(idata);
                compVO.setAddressBeanData(addressdata);
                compVO.setInstCustBeanData(instcustdata);
                compVO.setInstTariffBeanData(instTariffData);
                request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case
            } else if (request.getParameter("installationHistory") != null && !request.getParameter("installationHistory").equals("")) {

                // The installation history view parks the case so that a later getInstallation
                // request can take it back.
                session = request.getSession();
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case", ccData);
                compVO.setInstallationBeanData(idata);
            } else if (request.getParameter("connectMeter") != null && !request.getParameter("connectMeter").equals("")) {

                // Connecting a meter parks the case the same way and redisplays the installation
                // page.
                session = request.getSession();
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case", ccData);
                compVO.setInstallationBeanData(idata);

            } else if (request.getParameter("searchProperty") != null && !request.getParameter("searchProperty").equals("")) {

                // The property search parks the case and leaves for the "searchProperty" page
                // without touching the other beans.
                session = request.getSession();
                session.setAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case", ccData);
                return mapping.findForward("searchProperty");
            } else if (request.getParameter("searchSpecialAddress") != null && !request.getParameter("searchSpecialAddress").equals("")) {
                // The special-address search parks every form bean under the searchSpecialAddress
                // keys, sets the return URL to getInstallationWithSpecialAddress=1 and hands the
                // installation's address fields over as pdsData search criteria.
                PropertyDataSpecialBeanData pdsData = new PropertyDataSpecialBeanData();
                session = request.getSession();
                session.setAttribute("InstallationAction.installationCallback.searchSpecialAddress.case", ccData);
                session.setAttribute("InstallationAction.installationCallback.searchSpecialAddress.installation", idata);
                session.setAttribute("InstallationAction.installationCallback.searchSpecialAddress.customer", custData);
                session.setAttribute("InstallationAction.installationCallback.searchSpecialAddress.address", addressdata);
                session.setAttribute("InstallationAction.installationCallback.searchSpecialAddress.instcustdata", instcustdata);
                session.setAttribute("InstallationAction.installationCallback.searchSpecialAddress.insttariffdata", instTariffData);
                session.setAttribute("InstallationAction.installationCallback.searchSpecialAddress.tariffdata", tariffData);
                session.setAttribute("special_addresses_back_url", "installation?method=installationCallback&getInstallationWithSpecialAddress=1");

                pdsData.setPdsBlock(idata.getIBlock());
                pdsData.setPdsCounty(idata.getICounty());
                pdsData.setPdsLetter(idata.getILetter());
                pdsData.setPdsMunicipality(idata.getIMunicipality());
                pdsData.setPdsNetwork(idata.getINetwork());
                pdsData.setPdsPlot(idata.getIPlot());
                pdsData.setPdsPostCode(idata.getIPostCode());
                pdsData.setPdsPostAddress(idata.getIPostAddress());
                pdsData.setPdsParish(idata.getIParish());
                pdsData.setPdsStairs(idata.getIStairs());
                pdsData.setPdsStreet(idata.getIStreet());
                pdsData.setPdsStreetNo(idata.getIStreetNo());
                request.setAttribute("pdsData", pdsData);
                return mapping.findForward("specialAddresses");
            }
            // This is a separate if, not part of the chain, so it runs after whichever
            // non-returning sub-command ran. It replaces the beans and the case with those parked
            // by the special-address search and removes the entries.
            if (request.getParameter("getInstallationWithSpecialAddress") != null && !request.getParameter("getInstallationWithSpecialAddress").equals("")) {

                session = request.getSession();
                ccData = (ConnectionCase) session.getAttribute("InstallationAction.installationCallback.searchSpecialAddress.case");
                idata = (InstallationBeanData) session.getAttribute("InstallationAction.installationCallback.searchSpecialAddress.installation");
                custData = (CustomerBeanData) session.getAttribute("InstallationAction.installationCallback.searchSpecialAddress.customer");
                addressdata = (AddressBeanData) session.getAttribute("InstallationAction.installationCallback.searchSpecialAddress.address");
                instcustdata = (InstCustomerBeanData) session.getAttribute("InstallationAction.installationCallback.searchSpecialAddress.instcustdata");
                instTariffData = (InstTariffBeanData) session.getAttribute("InstallationAction.installationCallback.searchSpecialAddress.insttariffdata");
                session.removeAttribute("InstallationAction.installationCallback.searchSpecialAddress.installation");
                session.removeAttribute("InstallationAction.installationCallback.searchSpecialAddress.case");
                session.removeAttribute("InstallationAction.installationCallback.searchSpecialAddress.caseInst");
                session.removeAttribute("InstallationAction.installationCallback.searchSpecialAddress.customer");
                session.removeAttribute("InstallationAction.installationCallback.searchSpecialAddress.address");
                session.removeAttribute("InstallationAction.installationCallback.searchSpecialAddress.instcustdata");
                session.removeAttribute("InstallationAction.installationCallback.searchSpecialAddress.insttariffdata");
                session.removeAttribute("InstallationAction.installationCallback.searchSpecialAddress.tariffdata");
                compVO.setInstallationBeanData(idata);
                compVO.setCustomerBeanData(custData);
                compVO.setAddressBeanData(addressdata);
                compVO.setInstTariffBeanData(instTariffData);
                compVO.setInstCustBeanData(instcustdata);

                // With no usable case ids a fresh case of type 160 is populated from the request,
                // unlike the getInstallation branch, which blanks the fresh case's type id
                // instead.
                if (ccData == null || (ccData.getCaseId() == null || ccData.getCaseId().equals("")) && (ccData.getMainCaseId() == null || ccData.getMainCaseId().equals(""))) {
                    ccData = (ConnectionCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(160));
                    RequestUtils.populate(ccData, request);
                }
                request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case
            }

            // Annual consumption is loaded only when both installation id and network are
            // non-blank; the id goes through Long.parseLong, so a non-numeric id ends in the
            // generic error handler.
            AnnualConsumptionData annualConsumptionData = null;
            if (idata.getIInstallationId() != null &&
                    !StringUtil.isBlank(idata.getIInstallationId()) &&
                    !StringUtil.isBlank(idata.getINetwork())) {
                AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
                annualConsumptionData = annualConsumptionService.getAnnualConsumptionData(Long.parseLong(idata.getIInstallationId()), idata.getINetwork());
            }

            InstallationServicesDelegate delegate = (InstallationServicesDelegate)
                    getDelegate(InstallationServicesDelegate.class, request, response);
            // changeInstallationType is called for every request that reaches this point, and its
            // result is exposed as simpleInstData so the installation-type data is available on
            // the page.
            CompositeSimpleInstallationVO simpleInstData = delegate.changeInstallationType(idata);
            request.setAttribute("simpleInstData", simpleInstData);

            // The attributes set after the chain are what the "installation" page renders: compVO
            // as instcomp, closedCaseId and the consumption data, which is null when id or network
            // was blank.
            request.setAttribute("closedCaseId", closedCaseId);
            request.setAttribute("instcomp", compVO);
            request.setAttribute("annualConsumptionData", annualConsumptionData);

            // When the server does not use internal resources and no case type id was given,
            // saveDisabled becomes "false" only if the request passed exactly "false"; a blank or
            // any other value, for example "FALSE", gives "true".
            if(!WMSConfig.getServerProperty().getUseInternalResources() && !saveDisabledSet) {
                request.setAttribute("saveDisabled", StringUtil.isBlank(request.getParameter("saveDisabled")) || !"false".equals(request.getParameter("saveDisabled")) ? "true" : "false");
            }

        } catch (ConstraintException appe) {
            // When the message is the bad-date-format text for the connection date, the
            // installation-customer start date is cleared so the rejected value is not shown
            // again; the page is then redisplayed with the exception and the beans gathered so
            // far.
            if (appe.getMessage() != null && appe.getMessage().equals("Anslutningsdatum har felaktigt datumformat:"))
                compVO.getInstCustBeanData().setIcStartDate("");
            // specialAddresses is only set by the block/plot verification, so this attribute
            // appears only after that check failed.
            if (specialAddresses != null && !specialAddresses.equals(""))
                request.setAttribute("specialAddresses", "specialAddresses");
            // compVO gets an empty CompositeNotesVO before the redisplay.
            compVO.setCompositeNotesVO(new CompositeNotesVO());
            request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case
            request.setAttribute("instcomp", compVO);
            request.setAttribute("exception", appe);
            return mapping.findForward("installation");
        } catch (BackendException backend) {
            // Backend and other application exceptions go straight to the global error page
            // without the form state.
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Any other exception is wrapped in a ClientException that keeps the original as its
            // cause and names this method as the source.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r anl\u00E4ggningen skulle uppdateras.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "installationCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Every sub-command that did not return earlier ends on the "installation" page.
        return mapping.findForward("installation");
    }

    /**
     * Chooses the case whose sub-cases are shown as tabs: the "case" parameter, replaced by
     * ccData's case id when that case belongs to the same installation. A non-blank id is
     * remembered in the session as tmpcaseId and tmpInstallationId; a blank id reuses the
     * remembered case while the same installation is shown and forgets it, together with
     * installation_back_url, once another installation is opened.
     */
    private void processTemporaryDataForNavigation(HttpServletRequest request, HttpServletResponse response,
                                                   InstallationChangeCase ccData, InstallationBeanData idata) throws Exception {
        // prepare temporary data for tabs navigation
        String caseId = request.getParameter("case");

        // The comparison calls equals on idata's installation id, so idata must carry a non-null
        // id whenever the case has an id.
        if (ccData != null && ccData.getCaseId() != null && !ccData.getCaseId().equals("") &&
                idata.getIInstallationId().equals(ccData.getInstallationId()))
            caseId = ccData.getCaseId();

        HttpSession session = request.getSession();

        if(!StringUtil.isBlank(caseId)) {
            session.setAttribute("tmpcaseId", caseId);
            session.setAttribute("tmpInstallationId", idata.getIInstallationId());
            // prepareSubCaseTable always stores a non-null subCaseOrder for a non-null case id, so
            // the block below runs whenever ccData carries a case id.
            prepareSubCaseTable(caseId, request, response);
            String subCaseOrder = (String) request.getAttribute("subCaseOrder");
            if (subCaseOrder != null && ccData != null && ccData.getCaseId() != null && !ccData.getCaseId().equals("")) {
                CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)
                        getDelegate(CaseHandlingServiceDelegate.class, request, response);
                SimpleCaseData scData = (SimpleCaseData) handling_delegate.getCaseDataAll(ccData.getCaseId());
                // The installation id and network are then replaced by those of the case returned
                // by getCaseDataAll, so the screen follows the case rather than the request.
                idata.setIInstallationId(scData.getInstallationId());
                idata.setINetwork(scData.getNetwork());
            }
        } else {
            // Example: tmpInstallationId "100" and an idata id "100" re-prepare the tabs for
            // tmpcaseId; an idata id "200" clears the three session entries; a blank
            // tmpInstallationId with another id changes nothing.
            String tmpInstallationId = (String) session.getAttribute("tmpInstallationId");
            if (idata.getIInstallationId().equals(tmpInstallationId)) {
                caseId = (String) session.getAttribute("tmpcaseId");
                prepareSubCaseTable(caseId, request, response);
            } else if (!StringUtil.isBlank(tmpInstallationId)) {
                session.removeAttribute("installation_back_url");
                session.removeAttribute("tmpInstallationId");
                session.removeAttribute("tmpcaseId");
            }
        }
    }

    /**
     * Builds the sub-case tab data for a case: loads the case and its main case, flags a main case
     * of one of the listed types with closedMainCaseId "1", keeps only sub-cases of type group "4"
     * renumbered from 1, records per sub-case display data in viewActive, and finds the tab
     * position of the given case as subCaseOrder. A null case id does nothing.
     */
    private void prepareSubCaseTable(String caseId, HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        if (caseId != null) {
            String caseIdTmp = null;
            String subCaseOrder = null;
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate)
                    getDelegate(ConnectionCaseServicesDelegate.class, request, response);
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)
                    getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // The main case is loaded from the case's main case id, so the case must have one that
            // getCaseDataAll can resolve.
            BaseCaseData caseData = (BaseCaseData) handling_delegate.getCaseDataAll(caseId);
            BaseCaseData mainCaseData = (BaseCaseData) handling_delegate.getCaseDataAll(caseData.getMainCaseId());

            // caseData is overwritten with the fully loaded case, replacing any value set earlier
            // in the same request.
            request.setAttribute("caseData", caseData);          // This is for not to loose the casedata shown in the case
            String closedMainCaseId = null;
            // The list mixes string literals, String.valueOf values and isCaseType(208); all are
            // tests on the main case's type id.
            if (mainCaseData.getCaseTypeId() != null && (mainCaseData.getCaseTypeId().equals("12") ||
                    mainCaseData.getCaseTypeId().equals(String.valueOf(173)) ||
                    mainCaseData.getCaseTypeId().equals("20") ||
                    mainCaseData.getCaseTypeId().equals(String.valueOf(171)) ||
                    mainCaseData.getCaseTypeId().equals("24") ||
                    mainCaseData.getCaseTypeId().equals(String.valueOf(167)) ||
                    mainCaseData.isCaseType(208) ||
                    mainCaseData.getCaseTypeId().equals("22") ||
                    mainCaseData.getCaseTypeId().equals(String.valueOf(165)))) {

                closedMainCaseId = "1";
                request.setAttribute("closedMainCaseId", closedMainCaseId);
            }

            // Getting the subcase list
            Hashtable subCaseTable = concase_delegate.getSubCaseIdTable(caseData.getMainCaseId());
            // When the main case has type group "1" the raw table is published, but the same
            // attribute is overwritten further down with the filtered table, so the page sees the
            // filtered one.
            if(String.valueOf(1).equals(mainCaseData.getCaseTypeGroupId()))
                request.setAttribute("subCaseTable", subCaseTable);
            Hashtable viewActive = new Hashtable();
            Hashtable subCaseTableTemp = new Hashtable();

            int subKey = 1;
            // Keys are expected to run from "1" to size(). Each sub-case is loaded and kept only
            // if its type group is "4", under the next consecutive key. Example: {1:A (group 4),
            // 2:B (group 2), 3:C (group 4)} becomes {1:A, 2:C}.
            for (int i = 1; i <= subCaseTable.size(); i++) {
                String key = String.valueOf(i);
                caseIdTmp = (String) subCaseTable.get(key);
                BaseCaseData caseDataTmp = (BaseCaseData) handling_delegate.getCaseDataAll(caseIdTmp);
                if (String.valueOf(4).equals(caseDataTmp.getCaseTypeGroupId())) {
                    subCaseTableTemp.put(String.valueOf(subKey), caseIdTmp);
                    subKey++;
                    // When the main case has status "4" or the sub-case status "3", the sub-case
                    // gets act "1" with installation, network and date; otherwise act "" plus case
                    // type, parent and status. Keys concatenate the case id and a suffix, for
                    // example "A77act" and "A77network".
                    if (mainCaseData.getStatusId().equals("4") || caseDataTmp.getStatusId().equals("3")) {
                        viewActive.put(caseIdTmp + "act", "1");
                        viewActive.put(caseIdTmp + "installationId", caseDataTmp.getInstallationId());
                        viewActive.put(caseIdTmp + "network", caseDataTmp.getNetwork());
                        viewActive.put(caseIdTmp + "caseDate", caseDataTmp.getCaseDate());
                    } else {
                        viewActive.put(caseIdTmp + "act", "");
                        viewActive.put(caseIdTmp + "installationId", caseDataTmp.getInstallationId());
                        viewActive.put(caseIdTmp + "network", caseDataTmp.getNetwork());
                        viewActive.put(caseIdTmp + "caseDate", caseDataTmp.getCaseDate());
                        viewActive.put(caseIdTmp + "caseTypeId", caseDataTmp.getCaseTypeId());
                        viewActive.put(caseIdTmp + "parentCaseId", caseDataTmp.getMainCaseId());
                        viewActive.put(caseIdTmp + "statusId", caseDataTmp.getStatusId());
                    }
                }
            }

            if(String.valueOf(1).equals(mainCaseData.getCaseTypeGroupId()))
                request.setAttribute("subCaseTable", subCaseTableTemp);
            request.setAttribute("viewActive", viewActive);
            // subCaseOrder defaults to the first subCaseOrder parameter or "", and is replaced by
            // the 1-based position of caseId in the filtered table when it is found there; in the
            // example above caseId C gives "2".
            subCaseOrder = (request.getParameterValues("subCaseOrder")) != null ? request.getParameterValues("subCaseOrder")[0] : "";
            for (int i = 1; i <= subCaseTableTemp.size(); i++) {
                caseIdTmp = (String) subCaseTableTemp.get(String.valueOf(i));
                if (caseIdTmp.equals(caseId)) {
                    subCaseOrder = String.valueOf(i);
                    break;
                }
            }

            // Published for every non-null case id, which lets processTemporaryDataForNavigation
            // read it back.
            request.setAttribute("subCaseOrder", subCaseOrder);
        }
    }

    /**
     * saveInstallation (action) handle the installation part of the server
     * this function look basic to see what form (jsp-file) shall be
     * saved to the DB. The arguments are located in the request object and
     * the session object, and the calles when the user press save button
     * on the page.
     */

    public ActionForward saveInstallation(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws IOException, ServletException {
        // The working beans mirror installationCallback, but here they are collected from the form
        // to be saved rather than displayed.
        InstallationBeanData idata = null;
        InstCustomerBeanData instcustdata = null;
        InstMeterBeanData instMeterData = null;

        AddressBeanData addressdata = null;
        InstallationServicesDelegate installation_delegate = null;
        CompositeInstallationVO compVO = null;
        String specialAddresses = null;
        String closeBn = null;
        HttpSession session = null;
        String addSpecialAddress = null;
        CustomerBeanData custData = null;
        InstTariffBeanData instTariffData = null;
        ProductBeanData tariffData = null;
        CompositeCustomerVO compCusData = new CompositeCustomerVO();
        InstallationChangeCase ccData = null;
        // instTypedata collects installationType and installationSubType from the request; after a
        // case save it decides whether the installation type is also saved separately.
        InstallationTypeData instTypedata = new InstallationTypeData();

        try {
            compVO = new CompositeInstallationVO();
            idata = new InstallationBeanData();
            instcustdata = new InstCustomerBeanData();
            installation_delegate = (InstallationServicesDelegate) getDelegate(InstallationServicesDelegate.class, request, response);
            // Unlike installationCallback, caseTypeId defaults to "" here, so the tests below need
            // no null check.
            String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";
            String functionId = request.getParameter("functionIdN") != null ? request.getParameter("functionIdN") : "";
            // functionIdN is echoed back, and saveDisabled is always "false" after a save request.
            request.setAttribute("functionIdN", functionId);
            request.setAttribute("saveDisabled", "false");
            // Without a case type the else test always passes because ccData is still null at that
            // point, so a fresh case of type 160 with a blank type id is used; that blank type id
            // sends the save down the plain installation path further on.
            if (caseTypeId != null && !caseTypeId.equals("")) {
                ccData = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(caseTypeId));
            } else {
                // ConnectionData shall be created here.
                if (ccData == null || (ccData.getCaseId() == null || ccData.getCaseId().equals("")) &&
                        (ccData.getMainCaseId() == null || ccData.getMainCaseId().equals(""))) {
                    ccData = (ConnectionCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(160));
                    ccData.setCaseTypeId("");
                }
            }

            custData = new CustomerBeanData();
            addressdata = new AddressBeanData();
            instTariffData = new InstTariffBeanData();
            tariffData = new ProductBeanData();

            session = request.getSession();
            // A pending copy from copyPasteInstallation is dropped from the session as soon as a
            // save starts.
            session.removeAttribute("copyPasteInstallation.caseData");

            // The case handler fills the case from the request only for an explicit case type; the
            // fallback case keeps its defaults.
            if (caseTypeId != null && !caseTypeId.equals("")) {
                CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
                ccData = (InstallationChangeCase) handler.populateCaseData(ccData, request, response, form);
            }

            RequestUtils.populate(idata, request);

            // A blank meter placement is taken from TempIMeterPlacement whenever that parameter
            // exists, even when it is empty.
            if (StringUtil.isBlank(idata.getIMeterPlacement())) {
                String meterPlacement = request.getParameter("TempIMeterPlacement");
                if (meterPlacement != null)
                    idata.setIMeterPlacement(meterPlacement);
            }

            // The installation dates are re-parsed after populate, as in installationCallback, so
            // they hold the parser's result.
            idata.setIConnectedPowerStartDate(
                    WMSRequestUtil.parse(Formatter.DATE_CLASS, "IConnectedPowerStartDate", request));
            idata.setIStatusDate(
                    WMSRequestUtil.parse(Formatter.DATE_CLASS, "IStatusDate", request));
            idata.setIActiveDate(
                    WMSRequestUtil.parse(Formatter.DATE_CLASS, "IActiveDate", request));

            // the installation customer data
            RequestUtils.populate(instcustdata, request);
            // The installation-customer start date is parsed from icStartDate; the
            // ConstraintException handler blanks it on a date-format error.
            instcustdata.setIcStartDate(
                    WMSRequestUtil.parse(Formatter.DATE_CLASS, "icStartDate", request));

            // the customer data
            RequestUtils.populate(custData, request);

            // the address data
            RequestUtils.populate(addressdata, request);

            // the installation tariff data
            RequestUtils.populate(instTariffData, request);
            // The tariff start date again comes from itStartDateF.
            instTariffData.setItStartDate(
                    WMSRequestUtil.parse(Formatter.DATE_CLASS, "itStartDateF", request));
            // the tariff data
            RequestUtils.populate(tariffData, request);

            // the meter data
            instMeterData = new InstMeterBeanData();
            // The meter data is populated straight from the request and travels to the save inside
            // compVO.
            RequestUtils.populate(instMeterData, request);

            // A case without installation info is given idata, so the flags normalised below
            // belong to this request's installation.
            if (ccData.getInstallationInfo() == null) {
                ccData.setInstallationInfo(idata);
            }

            // Handle fuse class
            String fuseClassId = request.getParameter("iFuseClass");
            if (fuseClassId == null) fuseClassId = "";
            // The fuse class defaults to "" before it is stored on compVO.
            compVO.setFuseClassId(fuseClassId);

            String totalAnnualConsumption = request.getParameter("totalAnnualConsumption");
            if (totalAnnualConsumption == null) totalAnnualConsumption = "";
            // totalAnnualConsumption defaults to "" and is stored on compVO for the save.
            compVO.setTotalAnnualConsumption(totalAnnualConsumption);

            // XdinRequestUtils fills the installation type and subtype, which are copied onto
            // idata so both save paths send them.
            XdinRequestUtils.populate(instTypedata, request);
            if(instTypedata != null) {
                idata.setIInstallationType(instTypedata.getInstallationType());
                idata.setIInstallationSubType(instTypedata.getInstallationSubType());
            }

            if (ccData.getInstallationInfo() != null) {
                // Gas, EAN label and meterboard are normalised exactly as in installationCallback:
                // empty gas becomes "N", anything but "Y" becomes "N", and the meterboard is
                // upper-cased.
                if (ccData.getInstallationInfo().getIGas() == null ||
                        ccData.getInstallationInfo().getIGas().equals(""))
                    ccData.getInstallationInfo().setIGas("N");
            }
            if (ccData.getInstallationInfo() != null) {
                if (ccData.getInstallationInfo().getIEanLabel() == null ||
                        !ccData.getInstallationInfo().getIEanLabel().equals("Y"))
                    ccData.getInstallationInfo().setIEanLabel("N");
            }
            if (ccData.getInstallationInfo() != null)
                ccData.getInstallationInfo().setIMeterboard(ccData.getInstallationInfo().getIMeterboard().toUpperCase());

            // closedCaseId and the address sequence and type default to "" when their parameters
            // are absent.
            String closedCaseId = (request.getParameter("closedCaseId") != null) ? request.getParameter("closedCaseId") : "";
            addressdata.setAAddressSeq((request.getParameter("icAddressSeq") != null) ? request.getParameter("icAddressSeq") : "");
            addressdata.setAAddressType((request.getParameter("icAddressType") != null) ? request.getParameter("icAddressType") : "");
            // The installation customer is tied to CCustomerId, "" when absent, before it is
            // packed into compVO.
            instcustdata.setIcCustomerId((request.getParameter("CCustomerId") != null) ?
                    request.getParameter("CCustomerId") : "");

            ContractVO ctractVO = new ContractVO();

            // compVO is assembled before the checks so the exception handler can redisplay exactly
            // what was typed.
            compVO.setInstCustBeanData(instcustdata);
            compVO.setInstallationBeanData(idata);
            compVO.setAddressBeanData(addressdata);
            compVO.setCustomerBeanData(custData);
            compVO.setInstTariffBeanData(instTariffData);
            compVO.setInstMeterBeanData(instMeterData);

            // Apartment numbers longer than 10 characters are rejected before anything is saved:
            // 11 characters fail, 10 pass. The getter must not return null here.
            if (compVO.getInstallationBeanData().getIApartmentNo().length() > 10) {
                throw new ParameterException("Lägenhetsnr " + compVO.getInstallationBeanData().getIApartmentNo() +
                        " överskrider maxlängden 10 tecken.");
            }
            compVO.setCaseBeanData(ccData);

            //kontrollera att interna anläggningsidet finns ifyllt om anläggningen är UMA
            if (idata.getINetwork().equals("UMA") &&
                    (compVO.getInstallationBeanData().getIInstallationIdOld() == null ||
                            compVO.getInstallationBeanData().getIInstallationIdOld().equals(""))) {
                throw new ParameterException("Det interna anläggningsidet måste fyllas i.");
            }

            //Används bara då man vill skapa en ny specialadress som kopplas någon annan fastighet
            addSpecialAddress = request.getParameter("addSpecialAddress");
            if (addSpecialAddress != null && !addSpecialAddress.equals("")) {
                installation_delegate = (InstallationServicesDelegate) getDelegate(InstallationServicesDelegate.class, request, response);
                session = request.getSession();
                idata = (InstallationBeanData) session.getAttribute("InstallationAction.saveInstallation.specialAddress");
                session.removeAttribute("InstallationAction.saveInstallation.specialAddress");
                installation_delegate.saveSpecialAddress(idata);
                compVO.setInstallationBeanData(idata);
                addSpecialAddress = "";
                request.setAttribute("addSpecialAddress", addSpecialAddress);
            } else if (idata.getINetwork() != null && (idata.getINetwork().equals("STH")|| idata.getINetwork().equals("LDG") || idata.getINetwork().equals("TBY"))) {
                installation_delegate = (InstallationServicesDelegate) getDelegate(InstallationServicesDelegate.class, request, response);
                InstallationBeanData instDataTmp = new InstallationBeanData();
                RequestUtils.populate(instDataTmp, request);
                idata.setIConnectedPowerStartDate(
                        WMSRequestUtil.parse(Formatter.DATE_CLASS, "IConnectedPowerStartDate", request));
                idata.setIStatusDate(
                        WMSRequestUtil.parse(Formatter.DATE_CLASS, "IStatusDate", request));
                idata.setIActiveDate(
                        WMSRequestUtil.parse(Formatter.DATE_CLASS, "IActiveDate", request));
                // Filled block and plot set specialAddresses for the ConstraintException handler,
                // as in installationCallback.
                if (instDataTmp.getIBlock() != null && !instDataTmp.getIBlock().equals("") &&
                        instDataTmp.getIPlot() != null && !instDataTmp.getIPlot().equals("")) {
                    specialAddresses = "specialAddresses";
                }
                instDataTmp = installation_delegate.verifyBlockPlot(instDataTmp);
                instDataTmp = installation_delegate.verifyAddress(instDataTmp);

                // When neither a special property id nor a property number was found, idata is
                // parked, addSpecialAddress is set to "1" and the page is redisplayed without
                // saving; the next submit carrying that flag takes the branch above.
                if ((instDataTmp.getIPropertySpecialId() == null || instDataTmp.getIPropertySpecialId().equals("")) &&
                        (instDataTmp.getIPropertyNo() == null || instDataTmp.getIPropertyNo().equals(""))) { // If no address could be found the user is asked to create a special address
                    session = request.getSession();
                    session.setAttribute("InstallationAction.saveInstallation.specialAddress", idata);
                    addSpecialAddress = "1";
                    request.setAttribute("instcomp", compVO);
                    request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case
                    request.setAttribute("addSpecialAddress", addSpecialAddress);
                    return mapping.findForward("installation");
                }
            }

            int oldFuse = 0;
            int index = 0;
            String sendMailToNetcontract = (request.getParameter("sendMailToNetcontract") != null) ? request.getParameter("sendMailToNetcontract") : "";
            String stopMailToNetcontract = (request.getParameter("stopMailToNetcontract") != null) ? request.getParameter("stopMailToNetcontract") : "";
            String netContractMail = (request.getParameter("netcontractMail") != null) ? request.getParameter("netcontractMail") : "";

            // stopMailToNetcontract "true" replaces the whole compVO with the one parked under the
            // sendMailToNetcontract.compVO key; otherwise sendMailToNetcontract "true" restores
            // the parked idata and sets netContractMail to "Y". The stop flag wins when both are
            // "true".
            if (stopMailToNetcontract != null && stopMailToNetcontract.equals("true")) { // The user do not want to send mail to the net contractor
                session = request.getSession();
                compVO = (CompositeInstallationVO) session.getAttribute("InstallationAction.saveInstallation.sendMailToNetcontract.compVO");
            } else if ((sendMailToNetcontract != null && sendMailToNetcontract.equals("true"))) { // The user see a message if he want to send mail to the net contractor
                session = request.getSession();
                idata = (InstallationBeanData) session.getAttribute("InstallationAction.saveInstallation.sendMailToNetcontract");
                compVO.setInstallationBeanData(idata);
                netContractMail = "Y";
            }


            // Depending on the casetype different kind of classes have to be used to save the installation
            if (ccData.getCaseTypeId() != null && (ccData.getCaseTypeId().equals(String.valueOf(160)) ||
                    ccData.getCaseTypeId().equals(String.valueOf(174)) ||
                    ccData.getCaseTypeId().equals(String.valueOf(172)) ||
                    ccData.getCaseTypeId().equals(String.valueOf(168)) ||
                    ccData.getCaseTypeId().equals(String.valueOf(209)) ||
                    ccData.getCaseTypeId().equals(String.valueOf(166)) ||
                    ccData.getCaseTypeId().equals(String.valueOf(180)) ||
                    ccData.getCaseTypeId().equals(String.valueOf(170)))) {
                ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate)
                        getDelegate(ConnectionCaseServicesDelegate.class, request, response);
                // The case is stamped with the installation id, network and customer id from
                // compVO before the save, so a new installation and its case refer to each other.
                ccData.setInstallationId(compVO.getInstallationBeanData().getIInstallationId());
                ccData.setNetwork(compVO.getInstallationBeanData().getINetwork());
                ccData.setCustomerId(compVO.getCustomerBeanData().getCCustomerId());

                CompositeCaseInstallationVO compCaseInst = new CompositeCaseInstallationVO();
                compCaseInst.setCaseData((ConnectionCase) ccData);
                // updateAllSubCases defaults to "" and is passed on unchanged to the case service.
                compCaseInst.setUpdateAllSubCases(request.getParameter("updateAllSubCases") != null ?
                        request.getParameter("updateAllSubCases") : "");

                compCaseInst.setSelfReading(compVO.getInstallationBeanData().getISelfReading());

                // The case service returns the stored case, and compVO is reloaded from its
                // installation info so every later step uses the ids that were actually stored.
                ccData = concase_delegate.updateOrCreateCustomerInstallationCase(compCaseInst, compVO);
                compVO = installation_delegate.getCompositeInstallationVO(ccData.getInstallationInfo());
                //case med installation
                if(!StringUtil.isBlank(instTypedata.getInstallationType()) && !StringUtil.isBlank(instTypedata.getInstallationSubType())) {
                    CompositeSimpleInstallationVO data = new CompositeSimpleInstallationVO();
                    data.setInst(compVO.getInstallationBeanData());
                    data.setInstType(instTypedata);
                    data = installation_delegate.saveInstallationType(data);
                    compVO.getInstallationBeanData().setIInstallationType(instTypedata.getInstallationType());
                    compVO.getInstallationBeanData().setIInstallationSubType(instTypedata.getInstallationSubType());

                    request.setAttribute("simpleInstData", data);
                }
            } else {
                // The plain path saves all installation parts in one call and then points the case
                // at the stored installation.
                compVO = installation_delegate.updateOrCreateAllInstallation(compVO, null);
                ccData.setInstallationInfo(compVO.getInstallationBeanData());
            }
            // The misc parameters of the saved installation are read back so the contracted yearly
            // consumption and the actor/supplier entries can be updated or created.
            Map<InstallationMiscParameter.ParameterType, InstallationMiscParameter> installationMiscParameters =
                    compVO.getInstallationMiscParameters();
            String contractedYearlyConsumption = null;
            String actorSupplier = request.getParameter("actorSupplier");
            InstallationMiscParameter actorSupplierParameter;
            try {
                // A contracted yearly consumption that the decimal parser rejects is reported as a
                // LogicException; every parse exception maps to the same message.
                contractedYearlyConsumption = WMSRequestUtil.parse(Formatter.DECIMAL_CLASS,
                        "contractedYearlyConsumption", request);
            } catch (Exception e) {
                throw new LogicException("Contracted Yearly Consumption must be a number");
            }
            InstallationMiscParameter consumption;
            // Existing entries are reused and missing ones created; both then get their type, the
            // installation id and the request value, and are put back into the map.
            if (installationMiscParameters != null) {
                consumption =
                        installationMiscParameters.get(InstallationMiscParameter.ParameterType.CONTRACTED_YEARLY_CONSUMPTION);
                actorSupplierParameter =
                        installationMiscParameters.get(InstallationMiscParameter.ParameterType.ACTOR_SUPPLIER_INFO);
                if (consumption == null) {
                    consumption = new InstallationMiscParameter();
                }
                // An actor/supplier value already stored cannot be cleared: a stored "X" with a
                // blank request value throws, while a blank stored value may stay blank.
                if (actorSupplierParameter != null && !StringUtil.isBlank(actorSupplierParameter.getValue()) && StringUtil.isBlank(actorSupplier)){
                    throw new LogicException("The actor/supplier information cannot be removed");
                }
                if (actorSupplierParameter == null){
                    actorSupplierParameter = new InstallationMiscParameter();
                }
                consumption.setParameterType(InstallationMiscParameter.ParameterType.CONTRACTED_YEARLY_CONSUMPTION);
                consumption.setInstallationId(compVO.getInstallationBeanData().getIInstallationId());
                consumption.setValue(contractedYearlyConsumption);
                actorSupplierParameter.setParameterType(InstallationMiscParameter.ParameterType.ACTOR_SUPPLIER_INFO);
                actorSupplierParameter.setInstallationId(compVO.getInstallationBeanData().getIInstallationId());
                actorSupplierParameter.setValue(actorSupplier);
                installationMiscParameters.put(InstallationMiscParameter.ParameterType.CONTRACTED_YEARLY_CONSUMPTION,
                        consumption);
                installationMiscParameters.put(InstallationMiscParameter.ParameterType.ACTOR_SUPPLIER_INFO,
                        actorSupplierParameter);
            } else {
                // Without a map, new entries with their type and installation id are created and
                // stored in a new map set on compVO.
                installationMiscParameters = new HashMap<InstallationMiscParameter.ParameterType,
                        InstallationMiscParameter>();
                consumption = new InstallationMiscParameter();
                consumption.setParameterType(InstallationMiscParameter.ParameterType.CONTRACTED_YEARLY_CONSUMPTION);
                consumption.setInstallationId(compVO.getInstallationBeanData().getIInstallationId());
                installationMiscParameters.put(InstallationMiscParameter.ParameterType.CONTRACTED_YEARLY_CONSUMPTION,
                        consumption);

                actorSupplierParameter = new InstallationMiscParameter();
                actorSupplierParameter.setParameterType(InstallationMiscParameter.ParameterType.ACTOR_SUPPLIER_INFO);
                actorSupplierParameter.setInstallationId(compVO.getInstallationBeanData().getIInstallationId());
                installationMiscParameters.put(InstallationMiscParameter.ParameterType.ACTOR_SUPPLIER_INFO,
                        actorSupplierParameter);

                compVO.setInstallationMiscParameters(installationMiscParameters);
            }

            // Both entries are passed to InstallationMiscParameterService.updateOrCreate, one call
            // each, after the main save has succeeded.
            InstallationMiscParameterService installationMiscParameterService = ServiceLocator.getLocalService(
                    InstallationMiscParameterService.class);
            installationMiscParameterService.updateOrCreate(consumption);
            installationMiscParameterService.updateOrCreate(actorSupplierParameter);
            // closedCaseId fills an empty case id after saving; the case id must be non-null at
            // this point.
            if(closedCaseId != null && !closedCaseId.equals("") && ccData.getCaseId().equals(""))
                ccData.setCaseId(closedCaseId);

            // The saved case and composite are published so the installation page shows the stored
            // state.
            request.setAttribute("caseData", ccData);          // This is for not to loose th casedata shown in the case
            request.setAttribute("closeBn", closeBn);
            request.setAttribute("closedCaseId", closedCaseId);
            request.setAttribute("instcomp", compVO);

            InstallationChangeCase icc = ccData;
            CaseMeterInfoData caseMeterInfo = null;
            // The case meter of type "NEW" is fetched with "TEMP" and receives functionIdN as its
            // function id.
            caseMeterInfo = ccData.getCaseMeter("NEW", "TEMP");

            caseMeterInfo.setFunctionId(request.getParameter("functionIdN"));

            // With a function id, counterSizeN counters are read from the request with suffix "N"
            // and the case is saved again through the case-handling service. Example: counterSizeN
            // "2" reads counterNoN0 and counterNoN1; a non-numeric size throws
            // NumberFormatException into the generic handler.
            if (caseMeterInfo.getFunctionId() != null && !caseMeterInfo.getFunctionId().equals("")) {
                String counterSizeStr = request.getParameter("counterSizeN");

                if (counterSizeStr != null && !counterSizeStr.equals("")) {
                    int counterSize = Integer.parseInt(counterSizeStr);
                    populateCountersForMeter(ccData, caseMeterInfo.getMeterno(), "NEW", counterSize, "N", request);
                }
                CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)
                        getDelegate(CaseHandlingServiceDelegate.class, request, response);

                ccData = (ConnectionCase) handling_delegate.updateOrCreateCase(ccData);
            }
            // The sub-case tabs use the saved case id, or the tmpcaseId remembered by
            // processTemporaryDataForNavigation when the case has none.
            String caseId = !StringUtil.isBlank(ccData.getCaseId()) ? ccData.getCaseId() : (String) session.getAttribute("tmpcaseId");
            if (!StringUtil.isBlank(caseId))
                prepareSubCaseTable(caseId, request, response);

        } catch (ConstraintException appe) {
            // Constraint errors redisplay the installation page with the form data gathered so
            // far, exactly as in installationCallback.
            if (appe.getMessage() != null && appe.getMessage().equals("Anslutningsdatum har felaktigt datumformat:"))
                compVO.getInstCustBeanData().setIcStartDate("");
            if (specialAddresses != null && !specialAddresses.equals(""))
                request.setAttribute("specialAddresses", "specialAddresses");
            compVO.setCompositeNotesVO(new CompositeNotesVO());
            request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case
            request.setAttribute("instcomp", compVO);
            request.setAttribute("exception", appe);
            return mapping.findForward("installation");
        } catch (BackendException backend) {
            // Backend and other application errors go to the global error page; anything else is
            // wrapped with this method named as its source.
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r anl\u00E4ggningen skulle uppdateras.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "saveInstallation()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("installation");
    }

    /**
     * viewInstallationForCase (action)
     * shows the installation given by network and installation id for a case.
     */

    public ActionForward viewInstallationForCase(ActionMapping mapping,
                                                 ActionForm form,
                                                 HttpServletRequest request,
                                                 HttpServletResponse response) throws IOException, ServletException {
        // Requires network, installationId and caseId, checked in that order with a separate
        // message for each; caseId is only checked, not used. The page gets an "idata" bean
        // holding just the installation id and network, not an "instcomp" composite.
        InstallationBeanData instData = new InstallationBeanData();
        String installationId = null;
        String networkId = null;
        try {
            if (request.getParameter("network") == null || request.getParameter("network").equals("")) {
                throw new ParameterException("Inget nätområde har angivits för att kunna hämta upp någon anläggning.");
            } else if (request.getParameter("installationId") == null || request.getParameter("installationId").equals("")) {
                throw new ParameterException("Inget anläggningsnummer har angivits för att kunna hämta upp någon anläggning.");
            } else if (request.getParameter("caseId") == null || request.getParameter("caseId").equals("")) {
                throw new ParameterException("Inget ärendummer har angivits för att kunna hämta upp någon anläggning.");
            }
            installationId = request.getParameter("installationId");
            networkId = request.getParameter("network");
            instData.setIInstallationId(installationId);
            instData.setINetwork(networkId);

            request.setAttribute("idata", instData);
            return mapping.findForward("installation");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("installation");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r anl\u00E4ggningsinformationen skulle visas.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "viewInstallation()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward searchServisInstallation(ActionMapping mapping,
                                                  ActionForm form,
                                                  HttpServletRequest request,
                                                  HttpServletResponse response) throws IOException, ServletException {
        InstallationServicesDelegate delegate = null;
        Vector servisInstallationList = null;
        InstallationBeanData data = null;
        try {
            // Lists the installations for a servis number: criteria are populated from the
            // request, the servis number is set from iServisNo, and both the list and the criteria
            // are published for the "changeServis" page.
            data = new InstallationBeanData();
            RequestUtils.populate(data, request);
            delegate = (InstallationServicesDelegate)getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            data.setIServisNo(request.getParameter("iServisNo"));
            servisInstallationList = (Vector)delegate.getServisInstallationList(data);
            request.setAttribute("servisInstallationList",servisInstallationList);
            request.setAttribute("installationBeanData",data);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("changeServis");
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r listan \u00F6ver anl\u00E4ggningar p\u00E5 en servis skulle h\u00E4mtas. ",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "searchServisInstallation()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("changeServis");
    }

    public ActionForward changeServis(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response) throws IOException, ServletException {
        InstallationBeanData idata = null;
        InstallationServicesDelegate delegate = null;
        Vector installations = new Vector();
        try{

            delegate = (InstallationServicesDelegate)getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            // Each "installations" value has the form "id:network"; for example "12345:STH" gives
            // id "12345" and network "STH". Every bean gets the first iServisNo value, and the
            // whole vector goes to changeServis in a single call; the single-value branch builds
            // the same bean.
            if(request.getParameterValues("installations").length > 1) {
                for(int i=0;i<request.getParameterValues("installations").length;i++) {
                    idata = new InstallationBeanData();
                    StringTokenizer strToken = new StringTokenizer((request.getParameterValues("installations")[i]),":");
                    idata.setIInstallationId(strToken.nextToken());
                    idata.setINetwork(strToken.nextToken());
                    idata.setIServisNo(request.getParameterValues("iServisNo")[0]);
                    installations.addElement(idata);
                }
            } else {
                idata = new InstallationBeanData();
                StringTokenizer strToken = new StringTokenizer((request.getParameterValues("installations")[0]),":");
                idata.setIInstallationId(strToken.nextToken());
                idata.setINetwork(strToken.nextToken());
                idata.setIServisNo(request.getParameterValues("iServisNo")[0]);
                installations.addElement(idata);
            }
            delegate.changeServis(installations);
        }catch(ConstraintException appe){
            // On a constraint error idata holds the last bean built before the failure.
            request.setAttribute("idata",idata);
            request.setAttribute("exception",appe);
            return mapping.findForward("changeServis");
        }catch(BackendException backend){
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return mapping.findForward("globalErrorPage");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod anl\u00E4ggningar skulle byta servis.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName()+"callback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("changeServis");
    }

    public ActionForward searchPropertyCallback(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        InstallationBeanData instData = null;
        InstallationServicesDelegate delegate = null;
        Vector resultVec = new Vector();
        try{
            // The property search criteria come entirely from the request; the result vector and
            // the criteria are both published for the "searchProperty" page.
            instData = new InstallationBeanData();
            delegate = (InstallationServicesDelegate)getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            RequestUtils.populate(instData, request);
            resultVec = (Vector) delegate.searchProperty(instData);
            request.setAttribute("resultVec", resultVec);
            request.setAttribute("instData", instData);
        }catch(ConstraintException appe){
            request.setAttribute("exception", appe);
            return mapping.findForward("searchProperty");
        }catch(BackendException backend){
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter fastighet gjordes .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName()+".searchPropertyCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("searchProperty");
    }

    public ActionForward getConcArea(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        InstallationServicesDelegate delegate = null;
        Vector resultVec = new Vector();
        try {
            // Loads the concession areas of INetwork, "" when absent, and echoes the current
            // concession area, status, case type and target page; the "hiddenFrame" forward
            // renders the list.
            delegate = (InstallationServicesDelegate) getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            String network = (request.getParameter("INetwork") != null)?request.getParameter("INetwork"):"";
            String concessionArea = (request.getParameter("IConcessionArea") != null)?request.getParameter("IConcessionArea"):"";
            String targetPage = (request.getParameter("targetPage") != null)?request.getParameter("targetPage"):"";
            String istatus = (request.getParameter("IStatus") != null)?request.getParameter("IStatus"):"";
            String caseTypeId = (request.getParameter("caseTypeId") != null)?request.getParameter("caseTypeId"):"";

            resultVec = (Vector) delegate.getConcAreaList(network);
            request.setAttribute("targetPage", targetPage);
            request.setAttribute("concAreaList", resultVec);
            request.setAttribute("concessionArea", concessionArea);
            request.setAttribute("istatus", istatus);
            request.setAttribute("caseTypeId", caseTypeId);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("installation");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter kommun gjordes .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + ".searchPropertyCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("hiddenFrame");
    }

    public ActionForward getTariffList(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        InstallationServicesDelegate delegate = null;
        Vector resultVec = new Vector();
        try {
            // Loads the available tariffs for the field named by targetPage and targetField; the
            // FuseClassServiceDelegate is also obtained, and a failure there ends in the handlers
            // below.
            delegate = (InstallationServicesDelegate) getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            FuseClassServiceDelegate fcDelegate = (FuseClassServiceDelegate) getDelegate(
                    FuseClassServiceDelegate.class,
                    request,
                    response
            );

            String tariffId = (request.getParameter("tariffId") != null)?request.getParameter("tariffId"):"";
            String fuse = (request.getParameter("fuse") != null)?request.getParameter("fuse"):"";
            String concessionArea = (request.getParameter("concessionArea") != null)?request.getParameter("concessionArea"):"";
            String noOfCounters = (request.getParameter("noOfCounters") != null)?request.getParameter("noOfCounters"):"";
            String targetPage = (request.getParameter("targetPage") != null)?request.getParameter("targetPage"):"";
            String targetField = (request.getParameter("targetField") != null)?request.getParameter("targetField"):"";
            String noOfPhases = request.getParameter("noOfPhases");
            String targetFieldFC = request.getParameter("targetFieldFC");
            String startDate = request.getParameter("startDate");
            startDate = WMSRequestUtil.parseToString(Date.class, startDate);
            String fuseClassId = request.getParameter("fuseClassId");
            String caseTypeId = request.getParameter("caseTypeId");
            String gridPriceAreaId = null;
            String dateForAvailableNewTariff = request.getParameter("caseDate");
            // caseDate is normalised with parseToString and, when empty, replaced by today's date
            // from KSSUtil.
            dateForAvailableNewTariff = WMSRequestUtil.parseToString(Date.class, dateForAvailableNewTariff);
            if(dateForAvailableNewTariff != null && !dateForAvailableNewTariff.equals("")) {
                KSSUtil.formatDate(dateForAvailableNewTariff);
            } else {
                dateForAvailableNewTariff = KSSUtil.getCurrentDateAsString();
            }

            // To prevent problems with a non valid date, catch the exception and set as current date if exception occurs
            try {
                CaseBeanData ccData = new CaseBeanData();
                RequestUtils.populate(ccData, request);
                // The last argument is true only for case type "28". Any exception in this block,
                // including the populate call, triggers a second lookup with the current date; an
                // exception from that second lookup goes to the handlers.
                resultVec = (Vector) delegate.getAvailableTariff(fuseClassId, dateForAvailableNewTariff, fuse, concessionArea, noOfCounters, "", "28".equals(caseTypeId));
            } catch (Exception e) {
                startDate = KSSUtil.getCurrentDateAsString();
                resultVec = (Vector) delegate.getAvailableTariff(fuseClassId, startDate, fuse, concessionArea, noOfCounters, "", "28".equals(caseTypeId));
            }
            // fuseClassId and the target field names are echoed so the hidden frame can write the
            // result into the right field.
            request.setAttribute("fuseClassId", fuseClassId);

            request.setAttribute("targetPage", targetPage);
            request.setAttribute("targetField", targetField);
            request.setAttribute("targetFieldFC", targetFieldFC);
            request.setAttribute("tariffId", tariffId);
            request.setAttribute("tariffList", resultVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("hiddenFrameTariff");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter kommun gjordes .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + ".searchPropertyCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("hiddenFrameTariff");
    }

    public ActionForward getFuseClassList(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        Vector resultVec = new Vector();
        try {
            // Only obtains the FuseClassServiceDelegate; when that succeeds the request goes on to
            // "hiddenFrameFuseClass".
            FuseClassServiceDelegate fcDelegate = (FuseClassServiceDelegate) getDelegate(
                    FuseClassServiceDelegate.class,
                    request,
                    response
            );
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("hiddenFrameTariff");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter kommun gjordes .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + ".searchPropertyCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("hiddenFrameFuseClass");
    }

    public ActionForward searchAvailableTariff(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        InstallationServicesDelegate delegate = null;
        Vector resultVec = new Vector();
        try {
            delegate = (InstallationServicesDelegate) getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            String fuse = (request.getParameter("fuse") != null)?request.getParameter("fuse"):"";
            String concessionArea = (request.getParameter("concessionArea") != null)?request.getParameter("concessionArea"):"";
            String noOfCounters = (request.getParameter("noOfCounters") != null)?request.getParameter("noOfCounters"):"";
            String caseTypeId = request.getParameter("caseTypeId");
            // Searches by fuse, concession area and number of counters only: fuse class and date
            // are null and the flag is false whatever caseTypeId is.
            resultVec = (Vector) delegate.getAvailableTariff(null, null, fuse, concessionArea, noOfCounters, "", false);
            request.setAttribute("tariffList", resultVec);
            request.setAttribute("concessionArea", concessionArea);
            request.setAttribute("fuse", fuse);
            request.setAttribute("noOfCounters", noOfCounters);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("searchAvailableTariff");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter kommun gjordes .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + ".searchAvailableTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("searchAvailableTariff");
    }

    public ActionForward getMunicipality(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        InstallationServicesDelegate delegate = null;
        Vector resultVec = new Vector();
        try {
            delegate = (InstallationServicesDelegate) getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            String county = (request.getParameter("ICounty") != null)?request.getParameter("ICounty"):"";
            String municipality = (request.getParameter("IMunicipality") != null)?request.getParameter("IMunicipality"):"";
            String targetPage = (request.getParameter("targetPage") != null)?request.getParameter("targetPage"):"";

            request.setAttribute("targetPage", targetPage);

            // Municipalities are listed for the county, "" when absent, and county and
            // municipality are echoed for the hidden frame.
            resultVec = (Vector) delegate.getMunicipalityList(county);
            request.setAttribute("county", county);
            request.setAttribute("municipality", municipality);
            request.setAttribute("municipalityList", resultVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("installation");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter kommun gjordes .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + ".searchPropertyCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("hiddenFrame");
    }

    public ActionForward getParish(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        InstallationServicesDelegate delegate = null;
        Vector resultVec = new Vector();
        try {
            delegate = (InstallationServicesDelegate) getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            String county = (request.getParameter("ICounty") != null)?request.getParameter("ICounty"):"";
            String municipality = (request.getParameter("IMunicipality") != null)?request.getParameter("IMunicipality"):"";
            String parish = (request.getParameter("IParish") != null)?request.getParameter("IParish"):"";
            String targetPage = (request.getParameter("targetPage") != null)?request.getParameter("targetPage"):"";

            request.setAttribute("targetPage", targetPage);

            // Parishes are listed for county and municipality together; the current parish is
            // echoed for reselection.
            resultVec = (Vector) delegate.getParishList(county, municipality);
            request.setAttribute("parish", parish);
            request.setAttribute("parishList", resultVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("installation");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter kommun gjordes .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + ".searchPropertyCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("hiddenFrame");
    }

    public ActionForward getMunicipalityParish(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        InstallationServicesDelegate delegate = null;
        Vector resultVec1 = new Vector();
        Vector resultVec2 = new Vector();
        Vector resultVec3 = new Vector();
        Vector resultVec4 = new Vector();
        Vector resultVec5 = new Vector();
        try {
            // Refreshes several dependent lists at once; each list is fetched only when its input
            // is present, otherwise the empty Vector created above is published under its name.
            delegate = (InstallationServicesDelegate) getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            String county = (request.getParameter("ICounty") != null)?request.getParameter("ICounty"):"";
            String municipality = (request.getParameter("IMunicipality") != null)?request.getParameter("IMunicipality"):"";
            String parish = (request.getParameter("IParish") != null)?request.getParameter("IParish"):"";
            String network = (request.getParameter("INetwork") != null)?request.getParameter("INetwork"):"";
            String concessionArea = (request.getParameter("IConcessionArea") != null)?request.getParameter("IConcessionArea"):"";
            String targetPage = (request.getParameter("targetPage") != null)?request.getParameter("targetPage"):"";
            String installationId = (request.getParameter("IInstallationId") != null)?request.getParameter("IInstallationId"):"";
            String verify = (request.getParameter("verify") != null)?request.getParameter("verify"):"";

            request.setAttribute("targetPage", targetPage);
            // Example: INetwork "" with ICounty "AB" fetches municipalities and parishes but
            // leaves the concession area list empty.
            if(network != null && !network.equals("")) {
                resultVec3 = (Vector) delegate.getConcAreaList(network);
            }
            if(county != null && !county.equals("")) {
                resultVec1 = (Vector) delegate.getMunicipalityList(county);
                resultVec2 = (Vector) delegate.getParishList(county, municipality);
            }
            String tariffId = (request.getParameter("tariffId") != null)?request.getParameter("tariffId"):"";
            String tariffIdNew = (request.getParameter("tariffIdNew") != null)?request.getParameter("tariffIdNew"):"";
            String fuse = (request.getParameter("fuse") != null)?request.getParameter("fuse"):"";
            String ifuse = (request.getParameter("IFuse") != null)?request.getParameter("IFuse"):"";
            String caseTypeId = request.getParameter("caseTypeId");
            String startDate = request.getParameter("startDate");
            startDate = WMSRequestUtil.parseToString(Date.class, startDate);
            String fuseClassId = request.getParameter("fuseClassId");
            // Unlike getTariffList, caseDate is not passed through parseToString here; a blank
            // value becomes today's date.
            String dateForAvailableNewTariff = request.getParameter("caseDate");

            if(dateForAvailableNewTariff != null && !dateForAvailableNewTariff.equals("")) {
                KSSUtil.formatDate(dateForAvailableNewTariff);
            } else {
                dateForAvailableNewTariff = KSSUtil.getCurrentDateAsString();
            }
            // The literal fuseClassId "undefined" is treated as no fuse class.
            if(fuseClassId != null && fuseClassId.equals("undefined")) {
                fuseClassId = null;
            }
            // With a concession area, newTariffVec uses caseDate and fuse while tariffVec uses
            // startDate and IFuse; if either call fails, both are redone with today's date.
            if(concessionArea != null && !concessionArea.equals("")) {
                // To prevent problems with a non valid date, catch the exception and set as current date if exception occurs
                try {
                    resultVec4 = (Vector) delegate.getAvailableTariff(fuseClassId, dateForAvailableNewTariff, fuse, concessionArea, "", "", "28".equals(caseTypeId));
                    resultVec5 = (Vector) delegate.getAvailableTariff(fuseClassId, startDate, ifuse, concessionArea, "", "", "28".equals(caseTypeId));
                } catch (Exception e) {
                    startDate = KSSUtil.getCurrentDateAsString();
                    resultVec4 = (Vector) delegate.getAvailableTariff(fuseClassId, startDate, fuse, concessionArea, "", "", "28".equals(caseTypeId));
                    resultVec5 = (Vector) delegate.getAvailableTariff(fuseClassId, startDate, ifuse, concessionArea, "", "", "28".equals(caseTypeId));
                }

            }

            // resultVec5 is published as tariffVec and resultVec4 as newTariffVec, matching the
            // current and new tariff fields.
            request.setAttribute("tariffId", tariffId);
            request.setAttribute("tariffIdNew", tariffIdNew);
            request.setAttribute("tariffVec", resultVec5);
            request.setAttribute("newTariffVec", resultVec4);
            request.setAttribute("caseTypeId", caseTypeId);
            request.setAttribute("parish", parish);
            request.setAttribute("county", county);
            request.setAttribute("municipality", municipality);
            request.setAttribute("concessionArea", concessionArea);
            request.setAttribute("municipalityList", resultVec1);
            request.setAttribute("installationId", installationId);
            request.setAttribute("parishList", resultVec2);
            request.setAttribute("concAreaList", resultVec3);
            request.setAttribute("verify", verify);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("installation");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter kommun gjordes .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + ".searchPropertyCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("hiddenFrame");
    }

    /**
     * copyPasteInstallation (action)
     * prepares a copy of an installation and its case data, stored in the
     * session as copyPasteInstallation.caseData.
     */

    public ActionForward copyPasteInstallation(ActionMapping mapping,
                                               ActionForm form,
                                               HttpServletRequest request,
                                               HttpServletResponse response) throws IOException, ServletException {
        InstallationBeanData idata = null;
        InstCustomerBeanData instcustdata = null;
        CompositeInstallationVO compVO = null;
        ConnectionCase ccData = null;
        InstallationServicesDelegate delegate = null;
        try {
            compVO = new CompositeInstallationVO();
            idata = new InstallationBeanData();
            String caseTypeId = request.getParameter("caseTypeId");
            // Requires caseTypeId; without it ccData stays null and its first use fails into the
            // catch below.
            if(caseTypeId != null && !caseTypeId.equals("")) {
                ccData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(caseTypeId));
                CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
                ccData = (ConnectionCase)handler.populateCaseData(ccData,request, response, form);
            }

            instcustdata = new InstCustomerBeanData();
            delegate = (InstallationServicesDelegate) getDelegate(
                    InstallationServicesDelegate.class,
                    request,
                    response
            );
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)
                    getDelegate(CaseHandlingServiceDelegate.class, request, response);

            // The filter starts from nothing and adds installation changes and installation info,
            // so the source case is loaded with only those parts.
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetInstallationChanges(true);
            filter.setGetInstallationInfo(true);

            ConnectionCase tmpConCase = (ConnectionCase)handling_delegate.getCaseData(ccData.getCaseId(), filter);
            // The source case's counters lose their ids before it is parked under
            // copyPasteInstallation.caseData, the entry saveInstallation removes when a save
            // starts.
            clearCaseIdsFromCase(tmpConCase);

            HttpSession session = request.getSession();
            session.setAttribute("copyPasteInstallation.caseData", tmpConCase);

            RequestUtils.populate(idata, request);
            idata.setIConnectedPowerStartDate(
                    WMSRequestUtil.parse(Formatter.DATE_CLASS, "IConnectedPowerStartDate", request));
            idata.setIStatusDate(
                    WMSRequestUtil.parse(Formatter.DATE_CLASS, "IStatusDate", request));
            idata.setIActiveDate(
                    WMSRequestUtil.parse(Formatter.DATE_CLASS, "IActiveDate", request));

            // The case on screen is stripped of case, installation, network and customer ids and
            // of its installation info, and its counters are cleared too, so it can be saved as a
            // new case.
            ccData.setCaseId("");
            ccData.setInstallationId("");
            ccData.setNetwork("");
            ccData.setCustomerId("");
            ccData.clearInstallationInfo();
            clearCaseIdsFromCase(ccData);
            // The installation is loaded from the request's id and network, then its id, old id,
            // status date and active date are blanked, so the copy keeps the other loaded fields
            // but no identity.
            compVO = delegate.getCompositeInstallationVO(idata);
            compVO.setInstCustBeanData(instcustdata);
            compVO.getInstallationBeanData().setIInstallationId("");
            compVO.getInstallationBeanData().setIInstallationIdOld("");
            compVO.getInstallationBeanData().setIStatusDate("");
            compVO.getInstallationBeanData().setIActiveDate("");
            request.setAttribute("instcomp", compVO);
            request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case
        } catch (Exception e) {
            // Every failure here, including a constraint error, goes to the global error page.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r anl\u00E4ggningen skulle kopieras .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + ".copyPasteInstallation()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("installation");
    }

    /**
     * changeInvoiceAddress (action)
     * creates or updates an invoice address and reloads the customer's invoice addresses.
     */

    public ActionForward changeInvoiceAddress(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        Vector addressvec = new Vector();
        AddressBeanData addressdata = new AddressBeanData();
        ProductBeanData tariffData = new ProductBeanData();
        InstCustomerBeanData instcustdata = new InstCustomerBeanData();
        AddressBeanData invoiceAddress = new AddressBeanData();
        try {
            CustomerServicesDelegate customerServices = (CustomerServicesDelegate)
                    getDelegate(CustomerServicesDelegate.class, request, response);
            InstallationServicesDelegate delegate = (InstallationServicesDelegate)
                    getDelegate(InstallationServicesDelegate.class, request, response);

            // Each invoice field uses only the first value of its parameter, "" when absent; the
            // customer id parameter is cCustomerId with a lower-case c.
            invoiceAddress.setACustomerId((request.getParameterValues("cCustomerId") != null) ?
                    request.getParameterValues("cCustomerId")[0] : "");
            invoiceAddress.setACo((request.getParameterValues("invoiceCo") != null) ?
                    request.getParameterValues("invoiceCo")[0] : "");
            invoiceAddress.setAStreet((request.getParameterValues("invoiceStreet") != null) ?
                    request.getParameterValues("invoiceStreet")[0] : "");
            invoiceAddress.setAPostCode((request.getParameterValues("invoicePostCode") != null) ?
                    request.getParameterValues("invoicePostCode")[0] : "");
            invoiceAddress.setACountry((request.getParameterValues("invoiceCountry") != null) ?
                    request.getParameterValues("invoiceCountry")[0] : "");
            invoiceAddress.setAAddressSeq((request.getParameterValues("invoiceAddressSeq") != null) ?
                    request.getParameterValues("invoiceAddressSeq")[0] : "");
            invoiceAddress.setAAddressType((request.getParameterValues("invoiceAddressType") != null) ?
                    request.getParameterValues("invoiceAddressType")[0] : "");

            // An address without a type is saved as "FA".
            if (invoiceAddress.getAAddressType() == null || invoiceAddress.getAAddressType().equals(""))
                invoiceAddress.setAAddressType("FA");

            HttpSession session = request.getSession();
            // instcustdata and tariff must have been parked by installationCallback's
            // getInvoiceAdresses branch; they are read but not removed, so several address changes
            // in a row still find them.
            instcustdata = (InstCustomerBeanData) session.getAttribute("InstallationAction.installationCallback.getInvoiceAdresses.instcustdata");
            tariffData = (ProductBeanData) session.getAttribute("InstallationAction.installationCallback.getInvoiceAdresses.tariff");

            // The address list is filtered by the customer id of the parked installation customer.
            addressdata.setACustomerId(instcustdata.getIcCustomerId());

            addressvec = (Vector) delegate.getInvoiceAdresses(addressdata);
            // The address is saved through the customer service and the list is read again
            // afterwards so it includes the change; inAddress holds the saved address returned by
            // the service.
            invoiceAddress = customerServices.updateOrCreateAddress(invoiceAddress);

            addressvec = (Vector) delegate.getInvoiceAdresses(addressdata);
            request.setAttribute("inAddress", invoiceAddress);
            request.setAttribute("addresses", addressvec);
            request.setAttribute("instcustdata", instcustdata);
            request.setAttribute("tariffdata", tariffData);
        } catch (ConstraintException appe) {
            // On a constraint error the page is redisplayed with the typed address and whatever
            // list was read before the failure.
            request.setAttribute("exception", appe);
            request.setAttribute("inAddress", invoiceAddress);
            request.setAttribute("addresses", addressvec);
            request.setAttribute("instcustdata", instcustdata);
            request.setAttribute("tariffdata", tariffData);
            return mapping.findForward("getInvoiceAdresses");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter kommun gjordes .",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + ".searchPropertyCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("getInvoiceAdresses");
    }


    /**
     * searchByOrgNoBack (action)
     * clled from the installationpage when we have found several cistomers searches for an orgno.
     */

    public ActionForward searchByOrgNoBack(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        HttpSession session = null;
        ConnectionCase ccdata = null;
        CustomerBeanData custData = null;
        CompositeCustomerVO compCustVO = null;

        try {
            custData = new CustomerBeanData();

            // read current context
            session = request.getSession();
            // Restores the compVO and case parked by the org-number search when several customers
            // matched; only the back URL entry is removed, the parked entries stay in the session.
            CompositeInstallationVO compVO =
                    (CompositeInstallationVO) session.getAttribute("InstallationAction.installationCallback.searchCustomerByOrgNo.CompositeInstallationVO");
            ccdata = (ConnectionCase) session.getAttribute("InstallationAction.installationCallback.searchCustomerByOrgNo.CaseBeanData");
            session.removeAttribute("customer_searchbyorgno_back_url");

            CustomerServicesDelegate customer_delegate = (CustomerServicesDelegate)
                    getDelegate(CustomerServicesDelegate.class, request, response);
            RequestUtils.populate(custData, request);

            // A chosen CCustomerId puts that customer and its address of type name "HA" into
            // compVO; with no choice compVO is shown as it was parked.
            if (custData.getCCustomerId() != null && !custData.getCCustomerId().equals("")) {
                compCustVO = customer_delegate.getCustomerWithAddress(custData);
                compVO.setAddressBeanData(compCustVO.getCustomerAddressByTypeName("HA"));
                compVO.setCustomerBeanData(compCustVO.getCustomerBeanData());
            }

            request.setAttribute("caseData", ccdata);
            request.setAttribute("instcomp", compVO);
            return mapping.findForward("installation");
        } catch (Exception e) {

            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r anl\u00E4ggningen skulle l\u00E4ggas till.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "callback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * saveInstallationType (action) validates and saves the installation type
     * of an installation.
     */

    public ActionForward saveInstallationType(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws IOException, ServletException {
        try{
            String installationId = request.getParameter("IInstallationId");
            String network = request.getParameter("INetwork");
            InstallationServicesDelegate delegate = (InstallationServicesDelegate)getDelegate(InstallationServicesDelegate.class,request,response);
            CompositeSimpleInstallationVO data = new CompositeSimpleInstallationVO();
            // Errors come from ValidationUtils.validateSimple against InstallationTypeData plus a
            // mandatory check on installationType, which adds its own ValidationData entry.
            Collection errors = ValidationUtils.validateSimple(InstallationTypeData.class,request);

            if (request.getParameter("installationType") == null || "".equals(request.getParameter("installationType"))) {
                errors.add(new ValidationData("installationType", String.class, "Tvingande fält", "", null));
            }

            InstallationBeanData instData = new InstallationBeanData();
            instData.setIInstallationId(installationId);
            instData.setINetwork(network);

            // Without errors, the type data from the request is saved for the installation given
            // by IInstallationId and INetwork. With errors the stored data is reloaded and
            // overlaid with the request values, so the page shows what was typed next to
            // validationErrors.
            if(errors.isEmpty()) {
                InstallationTypeData instTypedata = new InstallationTypeData();
                XdinRequestUtils.populate(instTypedata, request);
                data.setInst(instData);
                data.setInstType(instTypedata);
                data = delegate.saveInstallationType(data);
            } else {
                request.setAttribute("validationErrors", errors);
                data = delegate.changeInstallationType(instData);
                XdinRequestUtils.populate(data.getInstType(), request);
            }
            request.setAttribute("instSimpleVO", data);

            return mapping.findForward("changeInstallationType");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r anl\u00E4ggningen skulle uppdateras.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "installationCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } catch (Throwable th) {
            request.setAttribute("javax.servlet.jsp.jspException", th);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * changeInstallationType (action) loads the installation type data of an
     * installation for display.
     */

    public ActionForward changeInstallationType(ActionMapping mapping,
                                                ActionForm form,
                                                HttpServletRequest request,
                                                HttpServletResponse response) throws IOException, ServletException {

        try{
            // Loads the installation type data for IInstallationId and INetwork through the
            // delegate and shows it on the "changeInstallationType" page.
            InstallationServicesDelegate delegate = (InstallationServicesDelegate)getDelegate(InstallationServicesDelegate.class,request,response);

            String installationId = request.getParameter("IInstallationId");
            String network = request.getParameter("INetwork");
            InstallationBeanData iBeanData = new InstallationBeanData();
            iBeanData.setIInstallationId(installationId);
            iBeanData.setINetwork(network);

            CompositeSimpleInstallationVO data = delegate.changeInstallationType(iBeanData);

            request.setAttribute("instSimpleVO", data);
            return mapping.findForward("changeInstallationType");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r anl\u00E4ggningen skulle uppdateras.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "installationCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }


    /**
     * getInstallation (action) handle the installation part of the server
     */

    public ActionForward getInstallation(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest request,
                                         HttpServletResponse response) throws IOException, ServletException {
        InstallationBeanData idata = null;
        InstCustomerBeanData instcustdata = null;

        AddressBeanData addressdata = null;
        InstallationServicesDelegate installation_delegate = null;
        CompositeInstallationVO compVO = null;
        Vector instvec = new Vector();
        Vector addressvec = new Vector();
        String specialAddresses = null;
        String closeBn = null;
        String verify = null;
        HttpSession session = null;
        String addSpecialAddress = null;
        CaseBeanData caseBeanData = new CaseBeanData();
        CustomerBeanData custData = null;
        CaseInstallationInfoData caseInstData = null;
        InstTariffBeanData instTariffData = null;
        ProductBeanData tariffData = null;
        CompositeCustomerVO compCusData = new CompositeCustomerVO();
        ConnectionCase ccData = null;
        boolean saveDisabledSet = false;
        // Opens an installation like the getInstallation branch of installationCallback, but
        // unconditionally, without the EAN or old-id searches, without re-parsing the dates, and
        // without taking a parked case back from the session.
        try {
            compVO = new CompositeInstallationVO();
            idata = new InstallationBeanData();
            instcustdata = new InstCustomerBeanData();


            String caseTypeId = request.getParameter("caseTypeId");
            if(caseTypeId != null && !caseTypeId.equals("")) {
                ccData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(caseTypeId));
                CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
                ccData = (ConnectionCase)handler.populateCaseData(ccData,request, response, form);

                request.setAttribute("saveDisabled", "false");
                saveDisabledSet = true;
            }
            custData = new CustomerBeanData();
            addressdata = new AddressBeanData();
            // caseInstData is an empty bean attached to compVO when exactly one installation
            // matches.
            caseInstData = new CaseInstallationInfoData();
            instTariffData = new InstTariffBeanData();
            tariffData = new ProductBeanData();

            // the installation data
            RequestUtils.populate(idata, request);

            // the installation customer data
            RequestUtils.populate(instcustdata, request);

            // the customer data
            RequestUtils.populate(custData, request);

            // the address data
            RequestUtils.populate(addressdata, request);

            // the installation tariff data
            RequestUtils.populate(instTariffData, request);

            // the tariff data
            RequestUtils.populate(tariffData, request);

            if (ccData != null) {
                if (ccData.getInstallationInfo() == null) {
                    ccData.setInstallationInfo(idata);
                }
            }
            // Handle fuse class
            String fuseClassId = request.getParameter("iFuseClass");
            if (fuseClassId == null) fuseClassId = "";
            compVO.setFuseClassId(fuseClassId);

            if (ccData != null) {
                if (ccData.getInstallationInfo() != null) {
                    if (ccData.getInstallationInfo().getIGas() == null ||
                            ccData.getInstallationInfo().getIGas().equals(""))
                        ccData.getInstallationInfo().setIGas("N");
                }
            }
            if (ccData != null) {
                if (ccData.getInstallationInfo() != null) {
                    if (ccData.getInstallationInfo().getIEanLabel() == null ||
                            !ccData.getInstallationInfo().getIEanLabel().equals("Y"))
                        ccData.getInstallationInfo().setIEanLabel("N");
                }
            }
            if (ccData != null) {
                if (ccData.getInstallationInfo() != null)
                    ccData.getInstallationInfo().setIMeterboard(ccData.getInstallationInfo().getIMeterboard().toUpperCase());
            }


            String closedCaseId = (request.getParameter("closedCaseId") != null) ? request.getParameter("closedCaseId") : "";
            addressdata.setAAddressSeq((request.getParameter("icAddressSeq") != null) ? request.getParameter("icAddressSeq") : "");
            addressdata.setAAddressType((request.getParameter("icAddressType") != null) ? request.getParameter("icAddressType") : "");

            installation_delegate = (InstallationServicesDelegate)
                    getDelegate(InstallationServicesDelegate.class, request, response);

            addSpecialAddress = (request.getParameter("addSpecialAddress") != null) ? request.getParameter("addSpecialAddress") : "";
            closeBn = (request.getParameter("closeBn") != null) ? request.getParameter("closeBn") : "";

            // hasContract follows the same rule as in installationCallback: "Y" only for a latest
            // contract with no end date.
            try {
                ContractVO latestContract = null;
                if (idata.getIInstallationId() != null && !idata.getIInstallationId().equals(""))
                    latestContract = installation_delegate.getLatestContract(idata.getIInstallationId(),
                            idata.getINetwork());

                if (latestContract != null &&
                        (latestContract.getEndDate() == null || latestContract.getEndDate().equals("")))
                    request.setAttribute("hasContract", "Y");
                else
                    request.setAttribute("hasContract", "N");
            } catch (ObjectNotFoundException e) {
                request.setAttribute("hasContract", "N");
            }

            // prepare temporary data for tabs navigation
            processTemporaryDataForNavigation(request, response, ccData, idata);

            String newSession = (request.getParameter("newSession") != null) ? request.getParameter("newSession") : "";

            // The searchCustomerInstallation entries are removed without being read, so no parked
            // flow survives opening an installation this way.
            session = request.getSession();
            session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.installation");
            session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.case");
            session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.address");
            session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.caseInst");
            session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.instTariff");
            session.removeAttribute("InstallationAction.installationCallback.searchCustomerInstallation.tariff");

            if (newSession != null && !newSession.equals("")) {
                session.removeAttribute("installation_back_url");
            }

            // A missing case, or one with neither a case id nor a main case id, becomes a fresh
            // case of type 160 with a blank type id.
            if (ccData == null || (ccData.getCaseId() == null || ccData.getCaseId().equals("")) && (ccData.getMainCaseId() == null || ccData.getMainCaseId().equals(""))) {
                ccData = (ConnectionCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(160));
                ccData.setCaseTypeId("");
            }
            // caseData is set before the lookup, replacing any value stored by
            // prepareSubCaseTable, so both the chooser and the exception redisplay receive it.
            request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case

            // As in installationCallback, the case id is filled from closedCaseId only while the
            // case id is empty.
            if (((ccData.getCaseId() != null && !ccData.getCaseId().equals("") && ccData.getCaseTypeId() != null &&
                    (ccData.getCaseTypeId().equals(String.valueOf(160)) ||
                            ccData.getCaseTypeId().equals(String.valueOf(174)) ||
                            ccData.getCaseTypeId().equals(String.valueOf(168)) ||
                            ccData.getCaseTypeId().equals(String.valueOf(209)) ||
                            ccData.getCaseTypeId().equals(String.valueOf(172)) ||
                            ccData.getCaseTypeId().equals(String.valueOf(166)))) ||
                    !closedCaseId.equals("")) && ccData.getCaseId().equals("")) {
                ccData.setCaseId(closedCaseId);
            }
            // The size of getAllInstallation's result decides between the chooser page, a single
            // composite, and the not-found ParameterException.
            if (idata.getIInstallationId() != null && !idata.getIInstallationId().equals("")) {
                instvec = installation_delegate.getAllInstallation(idata);
                if (instvec != null && instvec.size() > 1) {
                    request.setAttribute("instvec", instvec);
                    request.setAttribute("urlAction", "installation");
                    request.setAttribute("urlMethod", "installationCallback&getInstallation=1");
                    request.setAttribute("urlParam", "getInstallation");
                    request.setAttribute("openWhere", "");
                    return mapping.findForward("searchByInstallationId");
                } else if (instvec != null && instvec.size() == 1) {
                    compVO = (CompositeInstallationVO) instvec.elementAt(0);
                    compVO.setCaseInstallationInfoData(caseInstData);
                } else {
                    InstallationBeanData instData = new InstallationBeanData();
                    instData.setIInstallationId(idata.getIInstallationId());
                    compVO.setInstallationBeanData(instData);
                    throw new ParameterException("Anl\u00E4ggningen med detta anl\u00E4ggningsid finns inte.");
                }
            }
            request.setAttribute("closeBn", closeBn);
            request.setAttribute("closedCaseId", closedCaseId);
            request.setAttribute("instcomp", compVO);

            // saveDisabled follows the same rule as installationCallback: "false" only for an
            // exact "false" parameter when no case type id was given and internal resources are
            // not used.
            if(!WMSConfig.getServerProperty().getUseInternalResources() && !saveDisabledSet) {
                request.setAttribute("saveDisabled", StringUtil.isBlank(request.getParameter("saveDisabled")) || !"false".equals(request.getParameter("saveDisabled")) ? "true" : "false");
            }

        } catch (ConstraintException appe) {
            if (appe.getMessage() != null && appe.getMessage().equals("Anslutningsdatum har felaktigt datumformat:"))
                compVO.getInstCustBeanData().setIcStartDate("");
            if (specialAddresses != null && !specialAddresses.equals(""))
                request.setAttribute("specialAddresses", "specialAddresses");
            compVO.setCompositeNotesVO(new CompositeNotesVO());
            request.setAttribute("caseData", ccData);          // This is for not to loose the casedata shown in the case
            request.setAttribute("instcomp", compVO);
            request.setAttribute("exception", appe);
            return mapping.findForward("installation");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r anl\u00E4ggningen skulle uppdateras.",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "installationCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("installation");
    }


    /**
     * Method for creating list with installation services.
     */
    public ActionForward installationServices(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest request,
                                         HttpServletResponse response) throws IOException, ServletException {
        try{
            String installationId = request.getParameter("IInstallationId");
            String network = request.getParameter("INetwork");
            // A blank installation id or network shows the page without an "allServices"
            // attribute.
            if(StringUtil.isBlank(installationId) || StringUtil.isBlank(network)) {
                return mapping.findForward("installationServices");
            }
            // The filter holds only installation id and network; the AmmAvailableService is
            // obtained from ServiceLocator, and any exception is passed to the error page
            // unwrapped.
            AmmAvailableServiceData filterAASD = new AmmAvailableServiceData();
            filterAASD.setInstallationId(installationId);
            filterAASD.setNetwork(network);
            AmmAvailableService aaService = ServiceLocator.getLocalService(AmmAvailableService.class);
            List<AmmAvailableServiceData> allServices = aaService.getAllAmmAvailableServices(filterAASD);

            request.setAttribute("allServices", allServices);
            return mapping.findForward("installationServices");

        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Populates the counters of the given case meter with the counter fields of the request.
     */
    protected void populateCountersForMeter(InstallationChangeCase instChangeData,
                                            String meterNo,
                                            String counterType,
                                            int counterSize,
                                            String fieldSuffix,
                                            HttpServletRequest request) throws ApplicationException {

        // For i from 0 to counterSize-1 the request fields are named base + fieldSuffix + i; for
        // example suffix "N" and i 1 give "counterNoN1" and "consumptionN1". A counterSize of 0
        // changes nothing.
        for (int i = 0; i < counterSize; i++) {
            String counterNo = request.getParameter("counterNo" + fieldSuffix + i) != null ?
                    request.getParameter("counterNo" + fieldSuffix + i) : "";
            // The counter is looked up by counter type, meter number and the counter number from
            // the request; the lookup must return an object, since it is used without a null
            // check.
            CaseCounterInfoData ccData = instChangeData.getCaseCounterForCaseMeter(counterType, meterNo, counterNo);

            // Counters of type "ORIGINAL" are only looked up, never changed.
            if (!counterType.equals("ORIGINAL")) {
                ccData.setConsumption(request.getParameter("consumption" + fieldSuffix + i));
                ccData.setMeasurandName(request.getParameter("measurandName" + fieldSuffix + i));
                ccData.setConsumptionPatt(request.getParameter("consmptPatt" + fieldSuffix + i));
                ccData.setCounterCode(request.getParameter("counterCode" + fieldSuffix + i));
                ccData.setDebitConstant(request.getParameter("debitConstant" + fieldSuffix + i));
                // The functionId parameter carries no index, so every counter of the meter gets
                // the same function id.
                ccData.setFunctionId(request.getParameter("functionId" + fieldSuffix));
                // An existing caseCounterInfoId is kept, and only a blank one is taken from the
                // request.
                ccData.setCaseCounterInfoId(!StringUtil.isBlank(ccData.getCaseCounterInfoId()) ? ccData.getCaseCounterInfoId() : request.getParameter("caseCounterInfoId" + fieldSuffix + i));
                ccData.setMeasurandUnit(request.getParameter("measurandUnit" + fieldSuffix + i));
                ccData.setMeasureUnit(request.getParameter("measureUnit" + fieldSuffix + i));
                ccData.setCounternoDesc(request.getParameter("counterNoDesc" + fieldSuffix + i));
                ccData.setMeasurandId(request.getParameter("measurandId" + fieldSuffix + i));

                try {
                    // A start date the parser rejects is rethrown as an ApplicationException that
                    // carries the original message.
                    ccData.setStartDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "startDate" + fieldSuffix + i, request));
                } catch (Exception e) {
                    throw new ApplicationException(
                            "Exception thrown when populating objects with data from request(starDateN). " + e.getMessage());
                }
            }
        }
    }

    /**
     * Blanks caseCounterInfoId, caseId and caseMeterInfoId on every counter in the ORIGINAL,
     * CHANGED, NEW and PRESENT lists, detaching the counters from the ids of the case they were
     * loaded with. A null case is ignored, and each getCaseCounterList call must return a non-null
     * list.
     */
    protected void clearCaseIdsFromCase(ConnectionCase connectionCase) {
        if(connectionCase != null) {
            List counterListO = connectionCase.getCaseCounterList("ORIGINAL");
            for(int i=0; i<counterListO.size(); i++) {
                CaseCounterInfoData counterInfoData = (CaseCounterInfoData) counterListO.get(i);
                counterInfoData.setCaseCounterInfoId("");
                counterInfoData.setCaseId("");
                counterInfoData.setCaseMeterInfoId("");
            }

            List counterListC = connectionCase.getCaseCounterList("CHANGED");
            for(int i=0; i<counterListC.size(); i++) {
                CaseCounterInfoData counterInfoData = (CaseCounterInfoData) counterListC.get(i);
                counterInfoData.setCaseCounterInfoId("");
                counterInfoData.setCaseId("");
                counterInfoData.setCaseMeterInfoId("");
            }

            List counterListN = connectionCase.getCaseCounterList("NEW");
            for(int i=0; i<counterListN.size(); i++) {
                CaseCounterInfoData counterInfoData = (CaseCounterInfoData) counterListN.get(i);
                counterInfoData.setCaseCounterInfoId("");
                counterInfoData.setCaseId("");
                counterInfoData.setCaseMeterInfoId("");
            }

            List counterListP = connectionCase.getCaseCounterList("PRESENT");
            for(int i=0; i<counterListP.size(); i++) {
                CaseCounterInfoData counterInfoData = (CaseCounterInfoData) counterListP.get(i);
                counterInfoData.setCaseCounterInfoId("");
                counterInfoData.setCaseId("");
                counterInfoData.setCaseMeterInfoId("");
            }
        }
    }

}
