package com.lannezo.wms.installationchanges.web.action;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * Struts dispatch action for connection cases. Each callback reads its mode from request flags,
 * fills request and session attributes for the next page, and sends all errors either to a
 * page-specific forward or to "globalErrorPage".
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {

    /**
     * Prepares the orderer selection page and saves the chosen orderer on the main case.
     */
    public ActionForward ordererCallback(ActionMapping mapping, ActionForm form,
                                         HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
        MainConnectionCase caseData = null;
        CompositeCustomerVO customerData = null;
        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();

        try {
            String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";

            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            caseData = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

            customerData = getCustomerVO(request, response);

            String urlParam = request.getParameter("urlParam") != null ? request.getParameter("urlParam") : "";

            // Here dispatch must be present and non-empty. newCustomerCallback only checks that it
            // is present.
            if (request.getParameter("dispatch") != null && !request.getParameter("dispatch").equals("")) {
                // A missing or empty ordererId gives an empty customer instead of a lookup.
                if (request.getParameter("ordererId") != null && !request.getParameter("ordererId").equals("")) {
                    CustomerBeanData customer = new CustomerBeanData();
                    customer.setCCustomerId(request.getParameter("ordererId"));
                    CustomerServicesDelegate customer_delegate = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class, request, response);
                    customerData = customer_delegate.getCustomerWithAddress(customer);
                } else {
                    customerData = new CompositeCustomerVO();
                }

                HttpSession session = request.getSession();

                // The customer search page reads this URL to come back here with saveOrderer=1 and
                // the current case id.
                session.setAttribute("customer_getcustomer_url", "concase?method=ordererCallback&saveOrderer=1&caseId=" + caseData.getCaseId());

                request.setAttribute("urlAction", "concase");
                request.setAttribute("urlMethod", "conCaseCallback&searchCase=1&caseId=" + caseData.getCaseId());
                request.setAttribute("closeBn", "true");

                request.setAttribute("customerVO", customerData);

                request.setAttribute("caseTypeGroupId", caseData.getCaseTypeGroupId());
                request.setAttribute("caseTypeId", caseData.getCaseTypeId());
                request.setAttribute("mainConnectionCase", caseData);
            }

            // This runs after the dispatch block, so one request can carry both flags. When it
            // does, the orderer is saved and the method returns "conCaseCase" instead of
            // "orderer_page".
            if (request.getParameter("saveOrderer") != null || urlParam.equals("saveOrderer")) {
                caseData.setOrdererId(request.getParameter("CCustomerId") != null ? request.getParameter("CCustomerId") : "");

                // An empty orderer id also clears the orderer object, so the saved case holds no
                // stale orderer.
                if (caseData.getOrdererId() == null || caseData.getOrdererId().equals(""))
                    caseData.setOrderer(null);

                // The rest of this block uses the returned case, not the one that was sent.
                caseData = (MainConnectionCase) handling_delegate.updateOrCreateCase(caseData);

                /**
                 * Setup Filter for Get additional Case information
                 */
                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                // All fetch flags are cleared first, so only the four enabled below are loaded for
                // the sub cases.
                filter.setGetNone();
                filter.setGetInstallationInfo(true);
                filter.setGetCustomerInfo(true);
                filter.setGetRelations(true);
                filter.setGetTimestampList(true);

                // Sub cases are loaded again after the save so the page shows them with
                // installation, customer, relation and timestamp data.
                caseData.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(caseData.getMainCaseId(), filter));


                request.setAttribute("mainConnectionCase", caseData);

                return mapping.findForward("conCaseCase");
            }

        } catch (ConstraintException appe) {
            request.setAttribute("caseData", caseData);
            request.setAttribute("customerCompositeData", customerData);
            request.setAttribute("exception", appe);
            return mapping.findForward("orderer_page");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när beställaren skulle uppdateras.",
                    "Oväntat fel", this.getClass().getName() + "ordererCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // If saveOrderer is not set, the page is shown again for picking an orderer.
        return mapping.findForward("orderer_page");
    }

    public ActionForward newCustomerCallback(ActionMapping mapping, ActionForm form,
                                             HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
        CaseBeanData caseData = new CaseBeanData();
        CompositeCustomerVO customerData = null;
        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();

        try {


            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

            customerData = getCustomerVO(request, response);

            // The case id used in the session URLs below comes from request parameters copied by
            // this populate call.
            RequestUtils.populate(caseData, request);

            if (request.getParameter("dispatch") != null) {
                if (request.getParameter("customerId") != null && !request.getParameter("customerId").equals("")) {
                    CustomerBeanData customer = new CustomerBeanData();
                    customer.setCCustomerId(request.getParameter("customerId"));
                    customerData = concase_delegate.getCompositeCustomerVO(customer);
                } else {
                    customerData = new CompositeCustomerVO();
                }

                HttpSession session = request.getSession();

                session.setAttribute("customer_getcustomer_url", "concase?method=newCustomerCallback&saveNewCustomer=1&caseId=" + caseData.getCaseId());
                // This is where the customer page goes back to: the parent case's search view.
                session.setAttribute("customer_back_url", "concase?method=conCaseCallback&searchCase=1&caseId=" + caseData.getParentCaseId());

            }

            // Unlike saveOrderer, an empty saveNewCustomer value does not count as set.
            if (request.getParameter("saveNewCustomer") != null && !request.getParameter("saveNewCustomer").equals("")) {
                // A missing CCustomerId is sent as an empty id, not null.
                caseData.setNewCustomerId(request.getParameter("CCustomerId") != null ? request.getParameter("CCustomerId") : "");

                concaseComposite = concase_delegate.addNewCustomerToSubCase(caseData);

                request.setAttribute("concaseComposite", concaseComposite);
                return mapping.findForward(getConCaseCasePageName());
            }

        } catch (ConstraintException appe) {
            request.setAttribute("caseData", caseData);
            request.setAttribute("customerCompositeData", customerData);
            request.setAttribute("exception", appe);
            return mapping.findForward("orderer_page");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när beställareb skulle läggas till.",
                    "Oväntat fel", this.getClass().getName() + "newCustomerCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("orderer_page");
    }

    /**
     * True only when the first value of the field is "Y", ignoring case. A missing field returns
     * false, and any later values are ignored.
     */
    private boolean isTicked(HttpServletRequest request, String fieldName) {
        String checkboxValue = (request.getParameterValues(fieldName) != null) ? request.getParameterValues(fieldName)[0] : "";

        if ("Y".equalsIgnoreCase(checkboxValue))
            return true;

        return false;

    }

    public ActionForward installationCustomerCallback(ActionMapping mapping, ActionForm form,
                                                      HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {

        InstallationBeanData installationData = new InstallationBeanData();
        ConnectionCase caseData = null;
        CompositeCustomerVO customerData = null;
        CustomerBeanData custData = new CustomerBeanData();
        Vector instvec = new Vector();
        HttpSession session = null;

        AddressBeanData mainAddress = new AddressBeanData();

        try {

            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

            String caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";

            caseData = (ConnectionCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(caseTypeId));

            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            caseData = (ConnectionCase) handler.populateCaseData(caseData, request, response, form);

            // A new case with no status gets status "1". A null status would throw here and end up
            // in the generic error handler.
            if (caseData.getStatusId().equals(""))
                caseData.setStatusId("1");

            RequestUtils.populate(installationData, request);

            // The form is only prepared when the case belongs to a main case, identified by a
            // non-empty main case id.
            if (request.getParameter("dispatchToForm") != null && caseData.getMainCaseId() != null && !caseData.getMainCaseId().equals("")) {

                CompositeInstallationVO compVO = new CompositeInstallationVO();

                // With preInstNot=1 the case id is cleared so the form starts a new case, and the
                // customer is looked up from the request fields.
                if (request.getParameter("preInstNot") != null && request.getParameter("preInstNot").equals("1")) {
                    caseData.setCaseId("");
                    RequestUtils.populate(installationData, request);

                    RequestUtils.populate(custData, request);
                    customerData = concase_delegate.getCompositeCustomerVO(custData);

                    compVO.setCustomerBeanData(customerData.getCustomerBeanData());

                    //check for the main address
                    if (customerData.getAddresses() != null && customerData.getAddresses().size() > 0) {
                        for (int i = 0; i < customerData.getAddresses().size(); i++) {
                            if (((AddressBeanData) customerData.getAddresses().elementAt(i)).getAAddressType().equals("HA")) {
                                mainAddress = (AddressBeanData) customerData.getAddresses().elementAt(i);
                            }
                        }
                    }
                    compVO.setAddressBeanData(mainAddress);
                }
                installationData.setIServisNo(request.getParameter("servisNo") != null ? request.getParameter("servisNo") : "");
                // Only the first value of a repeated parameter is used. A missing parameter gives
                // "".
                installationData.setIGisServerId(request.getParameterValues("gisServerId") != null ? request.getParameterValues("gisServerId")[0] : "");
                installationData.setIDistrict(request.getParameterValues("district") != null ? request.getParameterValues("district")[0] : "");

                // The new installation's status is the converted form of "Connecting", not the raw
                // word.
                installationData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"));
                compVO.setInstallationBeanData(installationData);


                request.setAttribute("caseData", caseData);
                request.setAttribute("customerCompositeData", customerData);

                request.setAttribute("instcomp", compVO);

                session = request.getSession();
                // Older tmpInstallationId and tmpcaseId values are dropped so they do not carry
                // over into this form.
                session.setAttribute("installation_back_url", "concase?method=searchCase&caseId=" + caseData.getMainCaseId());
                session.removeAttribute("tmpInstallationId");
                session.removeAttribute("tmpcaseId");
            }

            // Only the first flag present in this else-if chain is handled, so the order of the
            // branches decides which flag takes priority.
            if (request.getParameter("saveCustomer") != null && !request.getParameter("saveCustomer").equals("")) {

                customerData = getCustomerVO(request, response);
                request.setAttribute("customerCompositeData", customerData);

                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("getOrderer") != null && !request.getParameter("getOrderer").equals("")) {

                customerData = getCustomerVO(request, response);

                caseData.setCaseId(caseData.getMainCaseId());
                caseData.setCaseId("");
                request.setAttribute("customerCompositeData", customerData);

                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("saveInstallation") != null && !request.getParameter("saveInstallation").equals("")) {
                customerData = getCustomerVO(request, response);
                installationData = concase_delegate.updateOrCreateInstallation(installationData);

                request.setAttribute("customerCompositeData", customerData);
                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("quickSeachInstallation") != null && !request.getParameter("quickSeachInstallation").equals("")) {

                customerData = getCustomerVO(request, response);
                // The search field takes priority. The plain IInstallationId field is only used
                // when the search field is empty.
                installationData.setIInstallationId(request.getParameterValues("IInstallationIdSearch") != null ? request.getParameterValues("IInstallationIdSearch")[0] : "");
                // If empty, fall back to the IInstallationId field
                if (installationData.getIInstallationId() == null || installationData.getIInstallationId().equals(""))
                    installationData.setIInstallationId(request.getParameterValues("IInstallationId") != null ? request.getParameterValues("IInstallationId")[0] : "");

                // When a network is given, the installation is looked up directly. The customer
                // and case stored by an earlier search are restored from the session, and those
                // slots are then overwritten with "" rather than removed.
                if (installationData.getINetwork() != null && !installationData.getINetwork().equals("")) {
                    installationData = concase_delegate.getInstallationByPK(installationData);
                    session = request.getSession();

                    customerData = (CompositeCustomerVO) session.getAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData");
                    caseData = (ConnectionCase) session.getAttribute("installationCustomerCallback.quickSeachInstallation.caseData");

                    session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", "");
                    session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", "");

                } else {

                    session = request.getSession();
                    // Customer and case are stored before the search, so a later
                    // quickSeachInstallation request can restore them after a choice on the
                    // selection page.
                    session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", customerData);
                    session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", caseData);

                    instvec = concase_delegate.getInstallationByInstallationId(installationData);
                    // More than one match sends the user to a selection page that calls back here.
                    // Exactly one match is used directly. None, or null, gives an empty
                    // installation.
                    if (instvec != null && instvec.size() > 1) {

                        request.setAttribute("instvec", instvec);
                        request.setAttribute("urlAction", "concase");
                        request.setAttribute("urlMethod", "installationCustomerCallback&quickSeachInstallation=1");
                        request.setAttribute("openWhere", "");

                        return mapping.findForward("searchByInstallationId");
                    } else if (instvec != null && instvec.size() == 1) {
                        installationData = (InstallationBeanData) instvec.elementAt(0);
                    } else {
                        installationData = new InstallationBeanData();
                    }
                }

                request.setAttribute("customerCompositeData", customerData);
                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("quickSeachCustomer") != null && !request.getParameter("quickSeachCustomer").equals("")) {

                customerData = getCustomerVO(request, response);

                CustomerBeanData ccData = new CustomerBeanData();
                KSSUtil.populate(ccData, request);

                customerData = concase_delegate.getCompositeCustomerVO(ccData);

                request.setAttribute("customerCompositeData", customerData);
                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("createCustomerInstallationCase") != null && !request.getParameter("createCustomerInstallationCase").equals("")) {
                KSSUtil.populate(caseData, request);

                // The date is set to the value it already has after populate.
                caseData.setCaseDateTime(caseData.getCaseDateTime());

                customerData = getCustomerVO(request, response);

                CompositeAllInstCustomerVO compositeAllInstCustomer = new CompositeAllInstCustomerVO();

                compositeAllInstCustomer.setCompositeCustomerVO(customerData);
                compositeAllInstCustomer.setInstallationData(installationData);

                request.setAttribute("customerCompositeData", compositeAllInstCustomer.getCompositeCustomerVO());
                request.setAttribute("installationData", compositeAllInstCustomer.getInstallationData());
                request.setAttribute("caseData", compositeAllInstCustomer.getCaseData());

            } else if (request.getParameter("cleanCustomer") != null && !request.getParameter("cleanCustomer").equals("")) {
                // The customer is replaced here, but no customerCompositeData attribute is set in
                // this branch.
                customerData = new CompositeCustomerVO();

                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("cleanInstallation") != null && !request.getParameter("cleanInstallation").equals("")) {

                customerData = getCustomerVO(request, response);

                request.setAttribute("customerCompositeData", customerData);
                request.setAttribute("caseData", caseData);
            } else if (request.getParameter("searchCustomerInstallation") != null && !request.getParameter("searchCustomerInstallation").equals("")) {
                customerData = getCustomerVO(request, response);
                session = request.getSession();
                // The installation is stored as well, under its own key next to the two
                // quick-search keys.
                session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", customerData);
                session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", caseData);
                session.setAttribute("installationCustomerCallback.quickSeachInstallation.installationData", installationData);
            }
        } catch (ConstraintException appe) {
            // A constraint failure shows the form again with whatever data was built before the
            // exception.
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
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när anläggningen skulle läggas till.",
                    "Oväntat fel", this.getClass().getName() + "installationCustomerCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        // With no flag set, or after a branch that does not return, the customer and installation
        // form is shown.
        return mapping.findForward("newConCaseCustomerInstallation");
    }

}
