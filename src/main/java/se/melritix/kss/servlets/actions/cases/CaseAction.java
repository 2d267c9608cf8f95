package se.melritix.kss.servlets.actions.cases;

import com.norlelor.wms.core.service.additional.ErrandService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.util.EmptyUtils;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.web.taglibs.PaginatorTag;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.Paginator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CallcenterServicesDelegate;
import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.callcenter.SkalmanMessageVO;
import se.melritix.kss.ejb.service.cases.CaseTimestampTypeVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseViewVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.DistrictVO;
import se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseCompositeVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.LastSearchParameters;

/**
 * getDelegate is inherited from FocusBaseAction, and every delegate in the class is obtained
 * through it with the request and response and then cast to the class passed in. The class
 * declares only static fields, so per-user state between requests goes through the session keys
 * below and per-request output goes through request attributes.
 */
public class CaseAction extends FocusBaseAction {

    /**
     * Session keys for the four ScrollableViewParameters objects of the case overview lists: user
     * cases, handler cases, new performer cases and ongoing performer cases. The
     * get*ScrollParameters methods create and store an empty object on first use, and the save*
     * methods overwrite it. endCaseCallback is the shown caller that round-trips them through the
     * case service.
     */
    public static String USERCASE_SCROLL_ATTRIB_NAME = "caseaction.UCscrollview.parameter";
    public static String HANDLERCASE_SCROLL_ATTRIB_NAME = "caseaction.HCscrollview.parameter";
    public static String NEWPERFORMERCASE_SCROLL_ATTRIB_NAME = "caseaction.newperfscrollview.parameter";
    public static String ONGOINGPERFORMERCASE_SCROLL_ATTRIB_NAME = "caseaction.ongoingperfscrollview.parameter";
    /**
     * Session keys for the four String show parameters of the same lists. dispatch removes all
     * four whenever it handles a non-empty dispatchPage, after which the get*CaseList readers fall
     * back to an empty string.
     */
    public static String NEWPERFORMERCASE_SHOW_PARAM = "caseaction.newperfshowparam.parameter";
    public static String ONGOINGPERFORMERCASE_SHOW_PARAM = "caseaction.ongoingperfshowparam.parameter";
    public static String NEWHANDLERCASE_SHOW_PARAM = "caseaction.newhandlershowparam.parameter";
    public static String ONGOINGHANDLERCASE_SHOW_PARAM = "caseaction.ongoinghandlershowparam.parameter";

    /**
     * Forwards to the mapping entry named by the dispatchPage parameter. A missing or empty
     * dispatchPage, or a name the mapping does not resolve, leaves dispPage null and ends on
     * globalErrorPage with a ClientException in the jspException attribute. Example:
     * dispatchPage=caseView with a matching forward returns that forward after the session
     * clean-up below, while an unmapped name returns the error page.
     */
    public org.apache.struts.action.ActionForward dispatch(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {

        ActionForward dispPage = null;
        try {
            if (request.getParameter("dispatchPage") != null
                    && !request.getParameter("dispatchPage").equals("")) {
                // The local named session holds the newSession parameter, defaulting to "", and is
                // not an HttpSession. Any non-empty value, such as newSession=true, drops the
                // stored search_case_back_url before the page is shown.
                String session = (request.getParameter("newSession") != null) ? request.getParameter("newSession") : "";
                HttpSession session_tmp = request.getSession();

                if (!session.equals("")) {
                    session_tmp.removeAttribute("search_case_back_url");
                }
                // The four show parameters are cleared on every dispatch with a non-empty
                // dispatchPage, even one that then fails to resolve. The next page therefore
                // starts its case lists from the getters' empty-string default rather than from a
                // choice remembered from an earlier page.
                session_tmp.removeAttribute(ONGOINGHANDLERCASE_SHOW_PARAM);
                session_tmp.removeAttribute(NEWHANDLERCASE_SHOW_PARAM);
                session_tmp.removeAttribute(ONGOINGPERFORMERCASE_SHOW_PARAM);
                session_tmp.removeAttribute(NEWPERFORMERCASE_SHOW_PARAM);
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // An exception here is only logged at debug level. Because dispPage is assigned only
            // as the last step of the try block, it stays null and control falls through to the
            // error branch below. The log text calls findForward again to show what the name
            // mapped to.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.CaseAction", true, "Exception in " + this.getClass().getName()
                    + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "
                    + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null) {
            return dispPage;
        } else {
            // The message embeds the raw dispatchPage value and the forward lookup result, so the
            // failing name is visible on the error page.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod vid dispatch i caseaction, kunde inte visa sida (dispatchPage="
                    + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                    "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");

            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Passes the optional fromOldPhoneView request parameter on as a request attribute of the same
     * name, so the page reached through the forward can read it from attribute scope. Always
     * forwards to caseViewNew, whether or not the parameter was given.
     */
    public org.apache.struts.action.ActionForward caseView(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        if (request.getParameter("fromOldPhoneView") != null) {
            request.setAttribute("fromOldPhoneView", request.getParameter("fromOldPhoneView"));
        }
        return mapping.findForward("caseViewNew");
    }

    /**
     * Returns the user-case list scroll parameters held in the session, creating the session if
     * needed and storing a new empty ScrollableViewParameters on first use. The returned object is
     * the one stored in the session, so changes a caller makes to it are already seen by later
     * requests. The save method is for replacing it with a different object.
     */
    private ScrollableViewParameters getUcListScrollParameters(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(CaseAction.USERCASE_SCROLL_ATTRIB_NAME) == null) {
            ScrollableViewParameters composite = new ScrollableViewParameters();
            session.setAttribute(CaseAction.USERCASE_SCROLL_ATTRIB_NAME, composite);
        }
        return (ScrollableViewParameters) session.getAttribute(CaseAction.USERCASE_SCROLL_ATTRIB_NAME);
    }

    /**
     * Overwrites the user-case scroll parameters with whatever object is passed; endCaseCallback
     * passes the one returned by the case service. Under the servlet API, passing null removes the
     * attribute, so the next getter call would create a fresh empty one.
     */
    private void saveUcScrollParameters(HttpServletRequest request, ScrollableViewParameters scrollParams) {
        HttpSession session = request.getSession(true);
        session.setAttribute(CaseAction.USERCASE_SCROLL_ATTRIB_NAME, scrollParams);
    }

    /**
     * Same lazy create-and-store rule as the user-case getter, for the handler-case list key: the
     * first call in a session returns an empty ScrollableViewParameters, and later calls return
     * the stored one.
     */
    private ScrollableViewParameters getHcListScrollParameters(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(CaseAction.HANDLERCASE_SCROLL_ATTRIB_NAME) == null) {
            ScrollableViewParameters composite = new ScrollableViewParameters();
            session.setAttribute(CaseAction.HANDLERCASE_SCROLL_ATTRIB_NAME, composite);
        }
        return (ScrollableViewParameters) session.getAttribute(CaseAction.HANDLERCASE_SCROLL_ATTRIB_NAME);
    }

    /**
     * Stores the handler-case list scroll parameters for later requests; the getter above returns
     * this object until it is replaced or the session ends.
     */
    private void saveHcScrollParameters(HttpServletRequest request, ScrollableViewParameters scrollParams) {
        HttpSession session = request.getSession(true);
        session.setAttribute(CaseAction.HANDLERCASE_SCROLL_ATTRIB_NAME, scrollParams);
    }

    /**
     * Lazy getter for the new-performer-case list scroll parameters, using the same
     * create-on-first-use rule under NEWPERFORMERCASE_SCROLL_ATTRIB_NAME.
     */
    private ScrollableViewParameters getNewPerfScrollParameters(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(CaseAction.NEWPERFORMERCASE_SCROLL_ATTRIB_NAME) == null) {
            ScrollableViewParameters composite = new ScrollableViewParameters();
            session.setAttribute(CaseAction.NEWPERFORMERCASE_SCROLL_ATTRIB_NAME, composite);
        }
        return (ScrollableViewParameters) session.getAttribute(CaseAction.NEWPERFORMERCASE_SCROLL_ATTRIB_NAME);
    }

    /**
     * Replaces the new-performer-case scroll parameters kept in the session.
     */
    private void saveNewPerfScrollParameters(HttpServletRequest request, ScrollableViewParameters scrollParams) {
        HttpSession session = request.getSession(true);
        session.setAttribute(CaseAction.NEWPERFORMERCASE_SCROLL_ATTRIB_NAME, scrollParams);
    }

    /**
     * Lazy getter for the ongoing-performer-case list scroll parameters under
     * ONGOINGPERFORMERCASE_SCROLL_ATTRIB_NAME. Like the other three getters it calls
     * getSession(true), so it may start a session and on first use returns a new stored object
     * instead of null.
     */
    private ScrollableViewParameters getOngoingPerfScrollParameters(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(CaseAction.ONGOINGPERFORMERCASE_SCROLL_ATTRIB_NAME) == null) {
            ScrollableViewParameters composite = new ScrollableViewParameters();
            session.setAttribute(CaseAction.ONGOINGPERFORMERCASE_SCROLL_ATTRIB_NAME, composite);
        }
        return (ScrollableViewParameters) session.getAttribute(CaseAction.ONGOINGPERFORMERCASE_SCROLL_ATTRIB_NAME);
    }

    /**
     * Replaces the ongoing-performer scroll parameters; endCaseCallback calls it after the case
     * service has returned its view.
     */
    private void saveOngoingPerfScrollParameters(HttpServletRequest request, ScrollableViewParameters scrollParams) {
        HttpSession session = request.getSession(true);
        session.setAttribute(CaseAction.ONGOINGPERFORMERCASE_SCROLL_ATTRIB_NAME, scrollParams);
    }

    /**
     * Writes ONGOINGHANDLERCASE_SHOW_PARAM; endCaseCallback passes it the handlerOnCaseList value
     * returned by the case service.
     */
    private void saveHandlerCaseList(HttpServletRequest request, String listParam) {
        HttpSession session = request.getSession(true);
        session.setAttribute(CaseAction.ONGOINGHANDLERCASE_SHOW_PARAM, listParam);
    }

    /**
     * Writes NEWHANDLERCASE_SHOW_PARAM, the show parameter of the new-handler-case list, from the
     * handlerNewCaseList value of the returned view.
     */
    private void saveHandlerNewCaseList(HttpServletRequest request, String listParam) {
        HttpSession session = request.getSession(true);
        session.setAttribute(CaseAction.NEWHANDLERCASE_SHOW_PARAM, listParam);
    }

    /**
     * Writes ONGOINGPERFORMERCASE_SHOW_PARAM for the ongoing performer list. A null value removes
     * the attribute under the servlet API, after which getPerformerCaseList answers an empty
     * string again.
     */
    private void savePerformerCaseList(HttpServletRequest request, String listParam) {
        HttpSession session = request.getSession(true);
        session.setAttribute(CaseAction.ONGOINGPERFORMERCASE_SHOW_PARAM, listParam);
    }

    /**
     * Writes NEWPERFORMERCASE_SHOW_PARAM for the new performer list.
     */
    private void savePerformerNewCaseList(HttpServletRequest request, String listParam) {
        HttpSession session = request.getSession(true);
        session.setAttribute(CaseAction.NEWPERFORMERCASE_SHOW_PARAM, listParam);
    }

    /**
     * Reads the ongoing-handler show parameter, first storing an empty string when none is
     * present. Callers therefore get "" instead of null, and the session then holds an explicit
     * empty value. dispatch removing the key resets it to this default.
     */
    private String getHandlerCaseList(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(CaseAction.ONGOINGHANDLERCASE_SHOW_PARAM) == null) {
            session.setAttribute(CaseAction.ONGOINGHANDLERCASE_SHOW_PARAM, "");
        }
        return (String) session.getAttribute(CaseAction.ONGOINGHANDLERCASE_SHOW_PARAM);
    }

    /**
     * Same empty-string default and store-on-read rule for the new-handler show parameter.
     */
    private String getHandlerNewCaseList(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(CaseAction.NEWHANDLERCASE_SHOW_PARAM) == null) {
            session.setAttribute(CaseAction.NEWHANDLERCASE_SHOW_PARAM, "");
        }
        return (String) session.getAttribute(CaseAction.NEWHANDLERCASE_SHOW_PARAM);
    }

    /**
     * Same empty-string default for the ongoing-performer show parameter.
     */
    private String getPerformerCaseList(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(CaseAction.ONGOINGPERFORMERCASE_SHOW_PARAM) == null) {
            session.setAttribute(CaseAction.ONGOINGPERFORMERCASE_SHOW_PARAM, "");
        }
        return (String) session.getAttribute(CaseAction.ONGOINGPERFORMERCASE_SHOW_PARAM);
    }

    /**
     * Same empty-string default for the new-performer show parameter.
     */
    private String getPerformerNewCaseList(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(CaseAction.NEWPERFORMERCASE_SHOW_PARAM) == null) {
            session.setAttribute(CaseAction.NEWPERFORMERCASE_SHOW_PARAM, "");
        }
        return (String) session.getAttribute(CaseAction.NEWPERFORMERCASE_SHOW_PARAM);
    }

    /**
     * Assembles a CompositeCustomerVO from form parameters without calling any service. Customer
     * fields and the main address are filled by KSSUtil.populate from the same request, an invoice
     * address is added, and the non-empty phone, fax and e-mail fields become communication
     * entries. Any exception during the build is logged and rethrown as a ClientException carrying
     * the cause. Unlike the action methods, this leaves the caller to decide which page to show.
     */
    public CompositeCustomerVO getCustomerVO(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws ApplicationException {
        CustomerBeanData customerData = null;
        AddressBeanData invoiceAddress = null;
        AddressBeanData mainAddress = null;
        HashMap communicationTypes = null;
        CompositeCustomerVO customerVO = null;
        Vector addresses = null;

        try {
            addresses = new Vector();
            mainAddress = new AddressBeanData();
            communicationTypes = new HashMap();
            customerData = new CustomerBeanData();
            customerVO = new CompositeCustomerVO();

            KSSUtil.populate(customerData, request);
            // Create the main address
            KSSUtil.populate(mainAddress, request);
            // The main address type is set after population, so whatever populate put into that
            // field is replaced.
            mainAddress.setAAddressType("HA");

            // Separate invoice address if given, otherwise a copy of the main address
            if (request.getParameterValues("invoiceStreet") != null && !request.getParameterValues("invoiceStreet")[0].equals("")) {
                invoiceAddress = new AddressBeanData();
                // The customer id of a separate invoice address comes straight from the
                // cCustomerId parameter, defaulting to "", not from the populated customerData.
                invoiceAddress.setACustomerId((request.getParameterValues("cCustomerId") != null) ? request.getParameterValues("cCustomerId")[0] : "");
                invoiceAddress.setACo((request.getParameterValues("invoiceCo") != null) ? request.getParameterValues("invoiceCo")[0] : "");
                invoiceAddress.setAStreet((request.getParameterValues("invoiceStreet") != null) ? request.getParameterValues("invoiceStreet")[0] : "");
                invoiceAddress.setAPostCode((request.getParameterValues("invoicePostCode") != null) ? request.getParameterValues("invoicePostCode")[0] : "");
                invoiceAddress.setACountry((request.getParameterValues("invoiceCountry") != null) ? request.getParameterValues("invoiceCountry")[0] : "");
                invoiceAddress.setAAddressSeq((request.getParameterValues("invoiceAddressSeq") != null) ? request.getParameterValues("invoiceAddressSeq")[0] : "");
                invoiceAddress.setAAddressType("FA");
            } else {
                // Built from the already populated mainAddress, so it starts from the main address
                // fields. Its type is then set on this new object, which leaves the main address
                // at its own type.
                invoiceAddress = new AddressBeanData(mainAddress);
                invoiceAddress.setAAddressType("FA");
            }

            // The five contact fields share one rule: an absent parameter becomes "" and is
            // skipped. Any non-empty value is stored in the map under the same code that is passed
            // as the communication type, with an empty first constructor argument. Example:
            // coHomePhone="123" and coFax="" give a single entry keyed "HEM".
            String phoneHome = (request.getParameterValues("coHomePhone") != null) ? request.getParameterValues("coHomePhone")[0] : "";
            if (phoneHome.length() > 0) {
                communicationTypes.put("HEM", new CommunicationBeanData("", "HEM", phoneHome));
            }

            String phoneWork = (request.getParameterValues("coWorkPhone") != null) ? request.getParameterValues("coWorkPhone")[0] : "";
            if (phoneWork.length() > 0) {
                communicationTypes.put("ARBETE", new CommunicationBeanData("", "ARBETE", phoneWork));
            }

            String mobile = (request.getParameterValues("coMobilePhone") != null) ? request.getParameterValues("coMobilePhone")[0] : "";
            if (mobile.length() > 0) {
                communicationTypes.put("MOBIL", new CommunicationBeanData("", "MOBIL", mobile));
            }

            String fax = (request.getParameterValues("coFax") != null) ? request.getParameterValues("coFax")[0] : "";
            if (fax.length() > 0) {
                communicationTypes.put("FAX", new CommunicationBeanData("", "FAX", fax));
            }

            String email = (request.getParameterValues("coEmail") != null) ? request.getParameterValues("coEmail")[0] : "";
            if (email.length() > 0) {
                communicationTypes.put("E-POST", new CommunicationBeanData("", "E-POST", email));
            }

            // Combine the customer to one object
            customerVO.setCustomerBeanData(customerData);
            // The addresses vector holds exactly two entries in a fixed order, main address first
            // and invoice address second, even when the invoice address was built from the main
            // one.
            customerVO.setCommunicationTypes(communicationTypes);
            addresses.add(mainAddress);
            addresses.add(invoiceAddress);
            customerVO.setAddresses(addresses);
            return customerVO;
        } catch (Exception e) {
            // The error is logged before wrapping; the thrown ClientException keeps e as its cause
            // and carries a fixed user-facing message.
            BaseLogHandler.error("se.melritix.kss.servlets.actions.cases.CaseAction", false, e);
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när kund skulle skapas.", "Oväntat fel", this.getClass().getName() + "callback()", "KSS", e);
            throw exWrap;
        }
    }

    /**
     * Serves the customer/installation search page and chooses its work by which request parameter
     * is present. A non-empty searchInstallationCustomer runs the paged search, and a non-empty
     * clearForm simply redisplays the form. Any searchCases parameter, even an empty one, runs a
     * case search and goes to the result page. With none of these, the method ends by forwarding
     * to searchCustomerInstallation with no result attributes.
     */
    public org.apache.struts.action.ActionForward searchCustomerInstallationCallback(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        CustomerInstallationSearchVO searchCriteria = new CustomerInstallationSearchVO();
        CallcenterServicesDelegate call_delegate = null;
        CaseServicesDelegate case_delegate = null;
        Paginator resultPaginator = null;
        InstallationBeanData installation = null;
        CustomerBeanData cdata = null;
        CompositeCustomerVO customer = null;
        CaseBeanData caseData = null;
        Collection result = null;

        // PaginatorTag.getPaginator supplies the paginator for this request before branching; only
        // the search branch attaches it to the criteria it sends.
        resultPaginator = PaginatorTag.getPaginator(request);

        try {
            if (request.getParameter("searchInstallationCustomer") != null && !request.getParameter("searchInstallationCustomer").equalsIgnoreCase("")) {
                RequestUtils.populate(searchCriteria, request);
                searchCriteria.setResultPaginator(resultPaginator);
                String iInstallationIdOld = (request.getParameter("IInstallationIdOld") != null) ? request.getParameter("IInstallationIdOld") : "";
                String searchByOldInstallation = (request.getParameter("searchByOldInstallation") != null) ? request.getParameter("searchByOldInstallation") : "false";
                // The old-id lookup runs only when searchByOldInstallation is exactly "true" and
                // IInstallationIdOld is non-empty. It overwrites the installation id that populate
                // put into the criteria with the id of the first installation found. Example:
                // searchByOldInstallation=TRUE does not match equals("true"), so the old id is
                // ignored.
                if (searchByOldInstallation.equals("true") && !iInstallationIdOld.equals("")) {
                    // Installation With ID Old, need to find the installationData
                    InstallationBeanData installationData = new InstallationBeanData();
                    installationData.setIInstallationIdOld(iInstallationIdOld);
                    call_delegate = (CallcenterServicesDelegate) this.getDelegate(se.melritix.kss.delegate.CallcenterServicesDelegate.class, request, response);
                    // Find installation with ID Old, error if none is found
                    Vector installations = (Vector) call_delegate.searchInstallationById(installationData);
                    // A null or empty result throws ParameterException with a user-facing message;
                    // which catch below receives it depends on that exception's type.
                    if (installations != null && installations.size() != 0) {
                        // Log info if more than one installation is found
                        if (installations.size() > 1) {
                            // Several matches are only logged at info level, and the first
                            // element, in the order the delegate returned them, is used. The
                            // string loadContractCase is the label handed to the logger.
                            BaseLogHandler.info(this.getClass().getName(), "loadContractCase", "More than one installation found when searching by InstallationIdOld");
                        }
                        // Populate the installationData with the correct installationId
                        CompositeCallcenterVO comp = (CompositeCallcenterVO) installations.firstElement();
                        searchCriteria.setIInstallationId(comp.getInstallationData().getIInstallationId());
                    } else {
                        throw new ParameterException("Anläggning med detta anläggningsid finns inte.");
                    }
                }
                case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
                // The service returns a criteria object, and the local variable is replaced by it,
                // so the paginator read on the next lines is the one held by the returned object.
                searchCriteria = case_delegate.searchCustomerInstallation(searchCriteria);
                // Page number and result size are exposed both as Integer attributes and through
                // PaginatorTag. The criteria go to the request for the form and to the session for
                // the later Excel export.
                request.setAttribute("paginator_currentpage", new Integer(searchCriteria.getResultPaginator().getCurrentPage()));
                request.setAttribute("paginator_resultsize", new Integer(searchCriteria.getResultPaginator().getResultSize()));
                PaginatorTag.setPaginator(request, searchCriteria.getResultPaginator());
                request.setAttribute("searchCriteria", searchCriteria);
                // createExcelReportCustomerInstallation reads this session key, so an export works
                // only after at least one search of this kind in the same session. Each new search
                // replaces the stored criteria.
                request.getSession().setAttribute("SEARCH_INSTALLATION_CUSTOMER_PAGE_CRITERIA", searchCriteria);
                return mapping.findForward("searchCustomerInstallation");
            } else if (request.getParameter("clearForm") != null && !request.getParameter("clearForm").equalsIgnoreCase("")) {
                return mapping.findForward("searchCustomerInstallation");
            } else if (request.getParameter("searchCases") != null) {
                case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);

                installation = new InstallationBeanData();
                caseData = new CaseBeanData();
                cdata = new CustomerBeanData();

                RequestUtils.populate(caseData, request);
                RequestUtils.populate(cdata, request);
                RequestUtils.populate(installation, request);

                // findInstallationPK replaces the populated installation with the service's
                // result, which becomes the installation attribute. With an empty id, no lookup is
                // done and no attribute is set; the customer lookup below follows the same rule.
                if (!installation.getIInstallationId().equals("")) {
                    installation = case_delegate.findInstallationPK(installation);
                    request.setAttribute("installation", installation);
                }

                if (!cdata.getCCustomerId().equals("")) {
                    customer = case_delegate.getCustomerAddresses(cdata);
                    request.setAttribute("customer", customer);
                }

                // searchCase here takes the populated CaseBeanData and returns a Collection, which
                // is placed in the result attribute for search_case_res together with the customer
                // bean cdata.
                result = case_delegate.searchCase(caseData);

                request.setAttribute("paginator_currentpage", new Integer(searchCriteria.getResultPaginator().getCurrentPage()));
                request.setAttribute("paginator_resultsize", new Integer(searchCriteria.getResultPaginator().getResultSize()));
                PaginatorTag.setPaginator(request, searchCriteria.getResultPaginator());

                request.setAttribute("cdata", cdata);
                request.setAttribute("result", result);
                return mapping.findForward("search_case_res");
            }

        } catch (ConstraintException appe) {
            request.setAttribute("searchCriteria", searchCriteria);
            request.setAttribute("exception", appe);
            return mapping.findForward("searchCustomerInstallation");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.servlets.actions.cases.CaseAction", false, e);
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när anläggningen skulle läggas till.", "Oväntat fel", this.getClass().getName() + "callback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached when none of the three request parameters selected a branch.
        return mapping.findForward("searchCustomerInstallation");
    }

    /**
     * Re-runs the last customer/installation search for the Excel view. It uses the criteria
     * stored in the session by searchCustomerInstallationCallback and a paginator whose current
     * page may be set from the request. Without stored criteria, the setResultPaginator call
     * throws NullPointerException and the final catch shows the global error page.
     */
    public ActionForward createExcelReportCustomerInstallation(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,
            javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        CustomerInstallationSearchVO searchCriteria = null;
        CallcenterServicesDelegate call_delegate = null;
        CaseServicesDelegate case_delegate = null;
        Paginator resultPaginator = null;
        resultPaginator = PaginatorTag.getPaginator(request);

        try {
            // paginator_currentpage is applied only when it is not blank. A non-numeric value
            // makes Integer.parseInt throw NumberFormatException, which also ends on the global
            // error page. Example: paginator_currentpage=3 sets page 3 before the search.
            String page = request.getParameter("paginator_currentpage");
            if (!StringUtil.isBlank(page)) {
                resultPaginator.setCurrentPage(Integer.parseInt(page));
            }
            // The criteria object is the one held in the session and is changed in place: the new
            // paginator and, when requested, the override flag are set on the stored object
            // itself.
            searchCriteria = (CustomerInstallationSearchVO) request.getSession().getAttribute("SEARCH_INSTALLATION_CUSTOMER_PAGE_CRITERIA");
            searchCriteria.setResultPaginator(resultPaginator);
            String fetchAllData = request.getParameter("fetchAllData");
            // fetchAllData must equal "true" exactly to call setMaxLimitOverridden(true); this is
            // the only place in the class that sets that flag. Other values leave it as it already
            // was on the stored criteria.
            if (!StringUtil.isBlank(fetchAllData) && "true".equals(fetchAllData)) {
                searchCriteria.setMaxLimitOverridden(true);
            }
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            // The returned criteria replace the local variable for the view, while the session
            // keeps the object read above.
            searchCriteria = case_delegate.searchCustomerInstallation(searchCriteria);
            PaginatorTag.setPaginator(request, searchCriteria.getResultPaginator());
            request.setAttribute("searchCriteria", searchCriteria);

            return mapping.findForward("searchCustomerInstallationExcel");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("searchCustomerInstallationExcel");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.servlets.actions.cases.CaseAction", false, e);
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när anläggningen skulle läggas till.", "Oväntat fel", this.getClass().getName() + "callback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Prepares the supervise-case page for a new case. The case, customer and installation beans
     * are populated from the request. When an external-systems message object in the session
     * carries a case type id, the case fields are overwritten from that message. Only a case type
     * group of "3" builds the page: the customer and installation are loaded when their ids are
     * set, a CustomerContactCase is built for the case type, and performer units are listed when
     * case type and district are known. Any other group ends on the customer/installation search
     * page.
     */
    public ActionForward newCaseCallback(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        InstallationBeanData instData = null;
        CustomerBeanData cusData = null;
        CaseBeanData caseData = null;
        SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
        CaseServicesDelegate case_delegate = null;
        CustomerServicesDelegate delegate = null;
        PerformerServicesDelegate performer_delegate = null;
        InstallationServicesDelegate inst_delegate = null;
        SkalmanMessageVO smVO = null;
        String caseTypeGroupId = null;
        HttpSession session = null;
        CompositeCustomerVO compCusVO = null;
        CustomerBeanData customerData = null;
        String regionId = null;
        String districtId = null;

        try {
            // districtId and regionId default to "" when absent. They are used only for the
            // CustomerContactCase and are never written into caseData.
            if(request.getParameter("districtId")!=null){
                districtId = request.getParameter("districtId");
            }else districtId = "";

            if(request.getParameter("regionId")!=null){
                regionId = request.getParameter("regionId");
            }else regionId = "";

            customerData = new CustomerBeanData();
            compCusVO = new CompositeCustomerVO();
            instData = new InstallationBeanData();
            cusData = new CustomerBeanData();
            caseData = new CaseBeanData();
            superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            smVO = new SkalmanMessageVO();
            session = request.getSession();

            // Without a session entry, the newly constructed message object is kept, and its case
            // type id decides below whether any overriding happens.
            if(session.getAttribute("dispatchExternalSystemsSkalman") != null){
                smVO = (SkalmanMessageVO) session.getAttribute("dispatchExternalSystemsSkalman");
            }

            RequestUtils.populate(instData, request);
            RequestUtils.populate(cusData, request);
            RequestUtils.populate(caseData, request);


            // if External Systems call with skalman message Set the case type according to the case type group from skalman
            if (smVO.getQcasetypeid() != null && !smVO.getQcasetypeid().equals("")) {
                caseTypeGroupId = case_delegate.getCaseTypeGroup(smVO.getQcasetypeid());
                caseData.setCaseTypeGroupId(caseTypeGroupId);
                caseData.setCaseTypeId(smVO.getQcasetypeid());
                caseData.setIInstallationId(smVO.getQinstallation_id());
                caseData.setINetwork(smVO.getQnetwork());
                caseData.setCCustomerId(smVO.getQidnr());

                caseData.setDistrictId(smVO.getQdistrictid());
                caseData.setRegionId(smVO.getQregionid());
            }
            // The group is compared as the string "3"; null or any other value skips the branch,
            // and the method returns searchCustomerInstallation.
            if (caseData.getCaseTypeGroupId() != null && caseData.getCaseTypeGroupId().equals("3")) {
                delegate = (CustomerServicesDelegate) this.getDelegate(CustomerServicesDelegate.class, request, response);
                inst_delegate = (InstallationServicesDelegate) this.getDelegate(InstallationServicesDelegate.class, request, response);
                superviseCaseCompositeVO.setCaseBeanData(caseData);

                // Without a customer id, compCusVO stays the empty CompositeCustomerVO created
                // above, and customerData keeps only what its constructor gave it.
                if(caseData.getCCustomerId() != null && !caseData.getCCustomerId().equals("")){
                    customerData.setCCustomerId(caseData.getCCustomerId());
                    compCusVO = delegate.getCustomerWithAddress(customerData);
                }

                // The installation is looked up by the id and network taken from caseData, and
                // instData is replaced by the service result. With no id, the request-populated
                // instData is used unchanged.
                if(caseData.getIInstallationId() != null && !caseData.getIInstallationId().equals("")){
                    instData.setIInstallationId(caseData.getIInstallationId());
                    instData.setINetwork(caseData.getINetwork());
                    instData = inst_delegate.getInstallation(instData);
                }

                superviseCaseCompositeVO.setInstallationData(instData);
                superviseCaseCompositeVO.setCompositeCustomerVO(compCusVO);

                // CaseDataFactory picks the case data object by case type id, and the cast
                // requires it to be a CustomerContactCase. Any other type throws
                // ClassCastException, which the generic catch turns into the global error page.
                CustomerContactCase customerContactCase = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(caseData.getCaseTypeId());
                customerContactCase.setCompositeCustomer(compCusVO);
                customerContactCase.setInstallationId(instData.getIInstallationId());
                customerContactCase.setInstallationInfo(instData);
                // Customer id and info come from customerData, which carries an id only when the
                // customer lookup above ran. Region and district come from the request parameters
                // read at the start, not from caseData, so values taken from the message do not
                // reach them.
                customerContactCase.setCustomerId(customerData.getCCustomerId());
                customerContactCase.setCustomerInfo(customerData);
                customerContactCase.setRegionId(regionId);
                customerContactCase.setDistrictId(districtId);

                performer_delegate = (PerformerServicesDelegate) this.getDelegate(PerformerServicesDelegate.class, request,
                        response);
                // Performer units are fetched only when caseData has both a non-empty case type id
                // and a non-empty district id.
                if (caseData.getCaseTypeId() != null && !caseData.getCaseTypeId().equals("") && caseData.getDistrictId() != null && !caseData.getDistrictId().equals("")) {
                    Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(caseData
                            .getDistrictId(), caseData.getCaseTypeId());
                    request.setAttribute("performerUnitList", performerUnitList);
                }
                // The page receives the CustomerContactCase under caseData.
                // superviseCaseCompositeVO is filled here but is placed in the request only by the
                // ConstraintException handler.
                request.setAttribute("caseData", customerContactCase);
                return mapping.findForward("superviseCase");
            }

        } catch (ConstraintException appe) {
            // On a ConstraintException, the composite holds whatever had been set before the
            // failure, which may be nothing beyond the empty object.
            request.setAttribute("superviseCaseComposite", superviseCaseCompositeVO);
            request.setAttribute("exception", appe);
            return mapping.findForward("superviseCase");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.servlets.actions.cases.CaseAction", false, e);
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när anläggningen skulle läggas till.", "Oväntat fel", this.getClass().getName() + "callback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        // Reached when the case type group is not "3".
        return mapping.findForward("searchCustomerInstallation");
    }

    /**
     * Ends the case described by the request parameters and then redisplays the case overview. The
     * four scroll parameter objects come from the session and the four list show parameters from
     * the request, and all are packed into a CompositeCaseViewVO. The case service returns a
     * filled view whose parameters are saved back to the session. endCase runs first, so the lists
     * fetched afterwards are read after the case has been ended.
     */
    public org.apache.struts.action.ActionForward endCaseCallback(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        CaseBeanData caseData = null;
        CaseServicesDelegate delegate = null;
        CompositeCaseViewVO compVO = new CompositeCaseViewVO();
        try {
            delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            caseData = new CaseBeanData();
            RequestUtils.populate(caseData, request);
            delegate.endCase(caseData);
            ScrollableViewParameters ucListviewParameters = this.getUcListScrollParameters(request);
            ScrollableViewParameters hcListviewParameters = this.getHcListScrollParameters(request);
            ScrollableViewParameters newPerfViewParameters = this.getNewPerfScrollParameters(request);
            ScrollableViewParameters ongoingPerfViewParameters = this.getOngoingPerfScrollParameters(request);
            // The show parameters come from the request, each defaulting to "", not from the
            // session values; the session values are only written afterwards.
            String handlerCaseList = (request.getParameter("handlerCaseList") != null) ? request.getParameter("handlerCaseList") : "";
            String handlerNewCaseList = (request.getParameter("handlerNewCaseList") != null) ? request.getParameter("handlerNewCaseList") : "";
            String performerCaseList = (request.getParameter("performerCaseList") != null) ? request.getParameter("performerCaseList") : "";
            String performerNewCaseList = (request.getParameter("performerNewCaseList") != null) ? request.getParameter("performerNewCaseList") : "";
            compVO.setOngoingPerformerUserCasesParams(ongoingPerfViewParameters);
            compVO.setNewPerformerCasesParams(newPerfViewParameters);
            compVO.setHcListParameters(hcListviewParameters);
            compVO.setUcListParameters(ucListviewParameters);
            compVO.setHandlerNewCaseList(handlerNewCaseList);
            compVO.setHandlerOnCaseList(handlerCaseList);
            compVO.setPerformerNewCaseList(performerNewCaseList);
            compVO.setPerformerOnCaseList(performerCaseList);

            // The returned view replaces compVO, and each of the eight save calls stores what the
            // service returned. The next request therefore starts from the service's scroll
            // positions and list choices.
            compVO = delegate.getUserCaseList(compVO);
            this.saveUcScrollParameters(request, compVO.getUcListParameters());
            this.saveHcScrollParameters(request, compVO.getHcListParameters());
            this.saveNewPerfScrollParameters(request, compVO.getNewPerformerCasesParams());
            this.saveOngoingPerfScrollParameters(request, compVO.getOngoingPerformerUserCasesParams());
            // handlerOnCaseList goes to the ongoing-handler key and handlerNewCaseList to the
            // new-handler key, matching the setters used when compVO was built.
            this.saveHandlerCaseList(request, compVO.getHandlerOnCaseList());
            this.savePerformerNewCaseList(request, compVO.getPerformerNewCaseList());
            this.savePerformerCaseList(request, compVO.getPerformerOnCaseList());
            this.saveHandlerNewCaseList(request, compVO.getHandlerNewCaseList());
            request.setAttribute("compVO", compVO);
            return mapping.findForward("caseView");
        } catch (ConstraintException appe) {
            request.setAttribute("compVO", compVO);
            request.setAttribute("exception", appe);
            return mapping.findForward("caseView");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.servlets.actions.cases.CaseAction", false, e);
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när anläggningen skulle läggas till.", "Oväntat fel", this.getClass().getName() + "callback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * True when at least one listed text criterion is non-empty or the misc-info list has an
     * entry. Date ranges are not among them, so a search with only dates set fails this check.
     * Every getter used must return non-null, because each is compared with equals and a null
     * would throw NullPointerException. Example: only regDateFrom set gives false, while only a
     * project name, added as misc info by searchCase, gives true.
     */
    public boolean isSearchCriteriaOk(CompositeSearchCaseVO caseVO) {
        return (!caseVO.getIInstallationId().equals("") || !caseVO.getCaseId().equals("") || !caseVO.getServisNo().equals("")
                || !caseVO.getIStreet().equals("") || !caseVO.getCCustomerId().equals("") || !caseVO.getInstallerNr().equals("")
                || !caseVO.getInspectionResp().equals("") || !caseVO.getServisResp().equals("") || !caseVO.getUserName().equals("")
                || !caseVO.getRegionId().equals("") || !caseVO.getDistrictId().equals("") || !caseVO.getCaseTypeGroupId().equals("")
                || !caseVO.getCaseTypeId().equals("") || !caseVO.getCaseMiscInfoList().isEmpty());
    }

    /**
     * Runs the paged case search in one of two modes. With a useSearchCriteriaInSession parameter
     * of any value, it reuses the criteria stored in the session by an earlier search. It passes
     * the four stored date fields through parseToString and searches again with the current
     * paginator. Otherwise it builds new criteria from the request, adds misc-info filters,
     * resolves an old installation id, checks that enough criteria were given, searches, and
     * stores the criteria in the session.
     */
    public org.apache.struts.action.ActionForward searchCase(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        CompositeSearchCaseVO caseVO = new CompositeSearchCaseVO();
        Vector casevec = new Vector();
        CaseServicesDelegate case_delegate = null;
        InstallationServicesDelegate inst_delegate = null;
        String pagingAction = request.getParameter("paginator_action");
        Paginator resultPaginator = null;
        resultPaginator = PaginatorTag.getPaginator(request);
        try {
            if(request.getParameter("useSearchCriteriaInSession")!=null){
                // The stored criteria are updated in place and not written back, since the session
                // already holds this object. Without a stored search, the first setter call throws
                // NullPointerException and the generic catch shows the global error page.
                caseVO = (CompositeSearchCaseVO)request.getSession().getAttribute("SEARCH_CASE_PAGE_CRITERIA");
                caseVO.setRegDateFrom(WMSRequestUtil.parseToString(Date.class, caseVO.getRegDateFrom()));
                caseVO.setRegDateTo(WMSRequestUtil.parseToString(Date.class, caseVO.getRegDateTo()));
                caseVO.setAccDateFrom(WMSRequestUtil.parseToString(Date.class, caseVO.getAccDateFrom()));
                caseVO.setAccDateTo(WMSRequestUtil.parseToString(Date.class, caseVO.getAccDateTo()));

                case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
                caseVO.setResultPaginator(resultPaginator);
                // searchCase on the paged criteria returns a Paginator whose data is cast to a
                // Vector of cases. The returned paginator is stored in PaginatorTag, on the
                // criteria and in the paging attributes.
                resultPaginator = case_delegate.searchCase(caseVO);
                PaginatorTag.setPaginator(request, resultPaginator);
                casevec = (Vector)resultPaginator.getData();
                caseVO.setResultPaginator(resultPaginator);
                request.setAttribute("casevec", casevec);
                request.setAttribute("caseVO", caseVO);
                request.setAttribute("paginator_currentpage", new Integer(resultPaginator.getCurrentPage()));
                request.setAttribute("paginator_resultsize", new Integer(resultPaginator.getResultSize()));

            }else{
                RequestUtils.populate(caseVO, request);
                // Only the case id is trimmed. The four date fields are then read again through
                // WMSRequestUtil.parse, replacing any values populate may have set.
                caseVO.setCaseId(caseVO.getCaseId().trim());
                caseVO.setRegDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS, "regDateFrom", request));
                caseVO.setRegDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "regDateTo", request));
                caseVO.setAccDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS, "accDateFrom", request));
                caseVO.setAccDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "accDateTo", request));
                String iInstallationIdOld = (request.getParameter("IInstallationIdOld") != null) ? request.getParameter("IInstallationIdOld") : "";
                // Project name, customer reference and, for one configured customer, status reason
                // are search criteria without their own fields. Each non-blank value becomes a
                // CaseMiscInfoData with its type code and is appended to the misc-info list, which
                // also makes isSearchCriteriaOk pass.
                String projectName = request.getParameter("projectName");
                if(!StringUtil.isBlank(projectName)){
                    CaseMiscInfoData projectInfo = new CaseMiscInfoData();
                    projectInfo.setValue(projectName);
                    projectInfo.setCaseMiscInfoType("44");
                    caseVO.getCaseMiscInfoList().add(projectInfo);
                }

                String custRefAddress = request.getParameter("custRefAddress");
                if(!StringUtil.isBlank(custRefAddress)){
                    CaseMiscInfoData custRefInfo = new CaseMiscInfoData();
                    custRefInfo.setValue(custRefAddress);
                    custRefInfo.setCaseMiscInfoType("45");
                    caseVO.getCaseMiscInfoList().add(custRefInfo);
                }
                // The constant is on the left of equals, so a null customer value from the GUI
                // property gives false instead of an exception. The status reason filter is added
                // only when the configured customer equals that constant.
                if("HAFSLUND".equals((WMSConfig.getGUIProperty()).getCustomer())){
                    String statusReason = request.getParameter("statusReason");
                    if(!StringUtil.isBlank(statusReason)){
                        CaseMiscInfoData statusReasonInfo = new CaseMiscInfoData();
                        statusReasonInfo.setValue(statusReason);
                        statusReasonInfo.setCaseMiscInfoType("54");
                        caseVO.getCaseMiscInfoList().add(statusReasonInfo);
                    }
                }

                // An old installation id is resolved through the installation service: no match
                // throws ParameterException, and several matches are logged with the first one
                // used. If the form's installation id and the resolved one are both non-empty and
                // differ, ParameterException is thrown; otherwise the resolved id is copied in.
                // Example: form id "" and resolved "A" gives "A"; form "A" and resolved "B"
                // throws; form "A" and resolved "" sets the id to "".
                if (!iInstallationIdOld.equals("")) {
                    // Installation With ID Old, need to find the installationData
                    InstallationBeanData installationData = new InstallationBeanData();
                    installationData.setIInstallationIdOld(iInstallationIdOld);
                    inst_delegate = (InstallationServicesDelegate) this.getDelegate(se.melritix.kss.delegate.InstallationServicesDelegate.class,
                            request, response);
                    // Find installation with ID Old, error if none is found
                    Vector installations = inst_delegate.getInstallationByInstallationIdOld(installationData);
                    if (installations.size() == 0) {
                        throw new ParameterException("Felaktig anlägnings id.");
                    } else {
                        // Log info if more than one installation is found
                        if (installations.size() > 1) {
                            BaseLogHandler.info(this.getClass().getName(), "CaseAction", "More than one installation found when searching by InstallationIdOld");
                        }
                        // Populate the installationData with the correct installationId
                        InstallationBeanData installationOld = (InstallationBeanData) installations.firstElement();
                        // The old id is echoed as a request attribute so the form can show it
                        // again, whatever the outcome of the check that follows.
                        request.setAttribute("IInstallationIdOld", iInstallationIdOld);
                        if (caseVO.getIInstallationId() != null
                                && installationOld.getIInstallationId() != null
                                && (!caseVO.getIInstallationId().equals("") && !installationOld.getIInstallationId().equals(""))
                                && !caseVO.getIInstallationId().equals(installationOld.getIInstallationId())) {
                            throw new ParameterException("Anläggningsid och tidigare anläggningsid är ej korrekt.");
                        } else {
                            caseVO.setIInstallationId(installationOld.getIInstallationId());
                        }
                    }
                }

                // The check runs after the old id is resolved, so a search by old installation id
                // alone passes through the installation id it produced, unless that id came back
                // empty.
                if (!isSearchCriteriaOk(caseVO)) {
                    throw new ParameterException("Du måste fylla i mer sökkriterier för att kunna söka.");
                }

                case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
                // The paginator from PaginatorTag goes into the criteria. The search returns a
                // paginator, which is set back on the criteria that are stored in the session
                // below.
                caseVO.setResultPaginator(resultPaginator);
                resultPaginator = case_delegate.searchCase(caseVO);
                PaginatorTag.setPaginator(request, resultPaginator);
                casevec = (Vector)resultPaginator.getData();
                caseVO.setResultPaginator(resultPaginator);
                request.setAttribute("casevec", casevec);
                request.setAttribute("caseVO", caseVO);
                request.setAttribute("paginator_currentpage", new Integer(resultPaginator.getCurrentPage()));
                request.setAttribute("paginator_resultsize", new Integer(resultPaginator.getResultSize()));
                // paginator_action is copied through from the request only in this mode, and it is
                // null when the parameter was absent.
                request.setAttribute("paginator_action", pagingAction);

                // Only this mode stores criteria; createExcelReport and the session-reuse mode
                // above read them back from SEARCH_CASE_PAGE_CRITERIA.
                request.getSession().setAttribute("SEARCH_CASE_PAGE_CRITERIA", caseVO);
            }

        }  catch (ConstraintException appe) {
            // A ConstraintException redisplays the search form with the partly built criteria and
            // the exception.
            request.setAttribute("caseVO", caseVO);
            request.setAttribute("exception", appe);
            return mapping.findForward("searchCase");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName() + "searchConCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("searchCase");
    }

    /**
     * Re-runs the last stored case search for the Excel view with the paginator of the current
     * request and exposes the result as casevec. Unlike the session-reuse mode of searchCase, it
     * leaves the stored date fields as they are and sets no paging attributes. With no stored
     * search, the NullPointerException from setResultPaginator ends on the global error page.
     */
    public org.apache.struts.action.ActionForward createExcelReport(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,
            javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        CompositeSearchCaseVO caseVO = new CompositeSearchCaseVO();
        Vector casevec = new Vector();
        CaseServicesDelegate case_delegate = null;
        InstallationServicesDelegate inst_delegate = null;
        String pagingAction = null;
        Paginator resultPaginator = null;
        resultPaginator = PaginatorTag.getPaginator(request);
        try {
                caseVO = (CompositeSearchCaseVO)request.getSession().getAttribute("SEARCH_CASE_PAGE_CRITERIA");
                case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
                caseVO.setResultPaginator(resultPaginator);
                resultPaginator = case_delegate.searchCase(caseVO);
                PaginatorTag.setPaginator(request, resultPaginator);
                casevec = (Vector)resultPaginator.getData();
                request.setAttribute("casevec", casevec);
        } catch (ConstraintException appe) {
            request.setAttribute("caseVO", caseVO);
            request.setAttribute("exception", appe);
            return mapping.findForward("searchCaseExcel");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid export till excel!", "Oväntat fel", this.getClass().getName() + "createExcelReport()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("searchCaseExcel");
    }

    /**
     * Opens the find-customer case search page. The form values are populated into caseVO, which
     * is used only if a ConstraintException occurs, and the timestamps of case type 189 are loaded
     * into timestampvec for the page.
     */
    public org.apache.struts.action.ActionForward searchFindCustomerCase(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        CompositeSearchCaseVO caseVO = new CompositeSearchCaseVO();
        Vector timestampvec = new Vector();
        CaseServicesDelegate case_delegate = null;
        try {
            RequestUtils.populate(caseVO, request);
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            timestampvec = (Vector) case_delegate.getTimestampsForCaseTypeList(String.valueOf(189));
            request.setAttribute("timestampvec", timestampvec);
        } catch (ConstraintException appe) {
            request.setAttribute("caseVO", caseVO);
            request.setAttribute("exception", appe);
            return mapping.findForward("searchFindCustomerCase");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod under sökningen efter Leta kund ärenden.", "Oväntat fel", this.getClass().getName() + "searchFindCustomerCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("searchFindCustomerCase");
    }

    /**
     * Saves marks and then searches, in one request. When type is "Spara", each checked
     * markLetter25ForCase id gets timestamp "125" and each checked markReceivedForCase id gets
     * timestamp "2" on case type 189, with one updateCaseTimestamps call per group. Any other type
     * stores the current search as LastSearchParameters in the session instead. In both cases the
     * criteria and eight date fields are read from the request, and the search results go into
     * casevec.
     */
    public org.apache.struts.action.ActionForward searchFindCustomerCaseCallback(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,
            javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        CompositeSearchCaseVO caseVO = new CompositeSearchCaseVO();
        Vector casevec = new Vector();
        Vector timestampvec = new Vector();
        CaseServicesDelegate case_delegate = null;
        Vector letter25CaseVec = null;
        Vector receivedCaseVec = null;
        CaseTimestampTypeVO caseTimestampTypeVO = null;

        try {
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            // type must be present, since equals is called on it directly; without it, a
            // NullPointerException reaches the generic catch.
            if ((request.getParameter("type").equals("Spara")) && (request.getParameterValues("markLetter25ForCase") != null)) {
                // The checked ids are copied into a Vector sized to their count, keeping request
                // order. Example: three checked boxes give a three-element Vector and one service
                // call for that group.
                int total = request.getParameterValues("markLetter25ForCase").length;
                letter25CaseVec = new Vector(total);
                for (int i = 0; i < total; i++) {
                    letter25CaseVec.addElement(request.getParameterValues("markLetter25ForCase")[i]);
                }
                caseTimestampTypeVO = new CaseTimestampTypeVO();
                caseTimestampTypeVO.setCaseIdVec(letter25CaseVec);
                caseTimestampTypeVO.setCaseTypeId(String.valueOf(189));
                caseTimestampTypeVO.setTimestampId("125");
                case_delegate.updateCaseTimestamps(caseTimestampTypeVO);
            }

            // The received marks are handled the same way, after the letter marks, as a separate
            // service call with its own timestamp id.
            if ((request.getParameter("type").equals("Spara")) && (request.getParameterValues("markReceivedForCase") != null)) {
                int total = request.getParameterValues("markReceivedForCase").length;
                receivedCaseVec = new Vector(total);
                for (int i = 0; i < total; i++) {
                    receivedCaseVec.addElement(request.getParameterValues("markReceivedForCase")[i]);
                }
                caseTimestampTypeVO = new CaseTimestampTypeVO();
                caseTimestampTypeVO.setCaseIdVec(receivedCaseVec);
                caseTimestampTypeVO.setCaseTypeId(String.valueOf(189));
                caseTimestampTypeVO.setTimestampId("2");
                case_delegate.updateCaseTimestamps(caseTimestampTypeVO);
            }
            // Search parameters are remembered only for a plain search, not after a save.
            if (!request.getParameter("type").equals("Spara")) {
                // no save, remember search parameters
                request.getSession().setAttribute("LastSearchParameters", new LastSearchParameters(request));
            }
            RequestUtils.populate(caseVO, request);
            // The date criteria are parsed separately by WMSRequestUtil.parse, replacing values
            // from populate. The timestamp list is reloaded before the search so the page can show
            // it again.
            caseVO.setCaseDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDateFrom", request));
            caseVO.setCaseDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDateTo", request));
            caseVO.setRegDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS, "regDateFrom", request));
            caseVO.setRegDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "regDateTo", request));
            caseVO.setTimestampDateFrom1(WMSRequestUtil.parse(Formatter.DATE_CLASS, "timestampDateFrom1", request));
            caseVO.setTimestampDateTo1(WMSRequestUtil.parse(Formatter.DATE_CLASS, "timestampDateTo1", request));
            caseVO.setTimestampDateFrom2(WMSRequestUtil.parse(Formatter.DATE_CLASS, "timestampDateFrom2", request));
            caseVO.setTimestampDateTo2(WMSRequestUtil.parse(Formatter.DATE_CLASS, "timestampDateTo2", request));
            timestampvec = (Vector) case_delegate.getTimestampsForCaseTypeList(String.valueOf(189));
            request.setAttribute("timestampvec", timestampvec);
            casevec = (Vector) case_delegate.searchFindCustomerCase(caseVO);
            request.setAttribute("casevec", casevec);
            request.setAttribute("caseVO", caseVO);
        } catch (ConstraintException appe) {
            request.setAttribute("caseVO", caseVO);
            request.setAttribute("exception", appe);
            return mapping.findForward("searchFindCustomerCase");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod under sökningen efter Leta kund ärenden.", "Oväntat fel", this.getClass().getName()
                    + "searchFindCustomerCaseCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("searchFindCustomerCase");
    }

    /**
     * Shows the case search form with no results: an empty Vector is placed in casevec, and the
     * criteria are prefilled from the request parameters.
     */
    public org.apache.struts.action.ActionForward prepareSearchCase(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,
            javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        CompositeSearchCaseVO caseVO = new CompositeSearchCaseVO();
        Vector casevec = new Vector();
        try {

            RequestUtils.populate(caseVO, request);
            request.setAttribute("casevec", casevec);
            request.setAttribute("caseVO", caseVO);
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName() + "searchConCase()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("searchCase");
    }

    /**
     * Streams a zip archive read from a fixed URL to the client as a download, 4096 bytes at a
     * time with a flush after each chunk. Returning null tells Struts that the response has been
     * written and no forward is needed. The input stream is closed in finally, whether the copy
     * succeeded or failed, and any close error is ignored.
     */
    public org.apache.struts.action.ActionForward getFile(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        InputStream fis = null;
        try {

            ServletOutputStream out = response.getOutputStream();
            // Content type and disposition are set before the first write, because headers cannot
            // be changed once the body has started to go out.
            response.setContentType("application/x_zip_compressed; name=K3-3.zip");
            response.setHeader("Content-disposition", "attachment; filename=K3-3.zip");

            fis = new URL("http://localhost:8180/images/K3-3.zip").openStream();
            byte[] buf = new byte[4096];
            int bytesRead;
            while ((bytesRead = fis.read(buf)) != -1) {
                out.write(buf, 0, bytesRead);
                out.flush();
            }
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName() + "searchConCase()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception f) {
                }
            }
        }

        return null;
    }

    /**
     * Loads the districts of a region through ErrandService from ServiceLocator rather than
     * through a delegate. The DistrictVO criteria are populated from the request, and the
     * targetPage parameter, defaulting to "", is passed on to the selectedRegionDistricts page.
     * Any exception, whatever its type, is wrapped in a ClientException and sent to the global
     * error page.
     */
    public org.apache.struts.action.ActionForward selectRegionDistricts(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,
            javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        DistrictVO dvo = null;
        List<DistrictVO> districtList = null;
        String targetPage = null;
        try {
            dvo = new DistrictVO();
            RequestUtils.populate(dvo, request);
            ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);
            targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            districtList = errandService.getDistrictListByRegion(dvo);

            request.setAttribute("districtList", districtList);
            request.setAttribute("targetPage", targetPage);
            return mapping.findForward("selectedRegionDistricts");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när distrikt skulle läsas upp för vald region.", "Oväntat fel", this.getClass().getName()
                    + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Lists the case types of a case type group for the hidden supervise-case page, calling the
     * delegate with an empty district id. An empty or missing caseTypeGroupId skips the service
     * and returns the empty Vector created above. On ConstraintException, the list and targetPage
     * as they stood are shown with the exception.
     */
    public org.apache.struts.action.ActionForward selectCaseTypeByCaseGroup(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,
            javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        String caseTypeGropuId = null;
        Vector caseTypeList = new Vector();
        String targetPage = null;
        CaseServicesDelegate case_delegate = null;
        try {
            caseTypeGropuId = (request.getParameter("caseTypeGroupId") != null) ? request.getParameter("caseTypeGroupId") : "";
            targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            if (caseTypeGropuId != null && !caseTypeGropuId.equals("")) {
                // Get CaseType list relate to current caseType group and all district
                caseTypeList = (Vector) case_delegate.getCaseTypeList("", caseTypeGropuId);
            }
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("targetPage", targetPage);
            return mapping.findForward("superviseCaseHidden");
        } catch (ConstraintException appe) {
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("targetPage", targetPage);
            request.setAttribute("exception", appe);
            return mapping.findForward("superviseCaseHidden");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när distrikt skulle läsas upp för vald region.", "Oväntat fel", this.getClass().getName()
                    + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Loads the full region list and the district list for an empty region id and hands both to
     * the hidden page. No request parameter other than targetPage is read.
     */
    public org.apache.struts.action.ActionForward getRegionDistrictByWorkGroup(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form,
            javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        Vector regionList = null;
        Vector districtList = null;
        String targetPage = null;
        CaseServicesDelegate case_delegate = null;
        try {
            targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            regionList = (Vector) case_delegate.getRegionList();
            districtList = (Vector) case_delegate.getDistrictList("");
            request.setAttribute("regionList", regionList);
            request.setAttribute("districtList", districtList);
            request.setAttribute("targetPage", targetPage);
            return mapping.findForward("superviseCaseHidden");
        } catch (ConstraintException appe) {
            request.setAttribute("regionList", regionList);
            request.setAttribute("districtList", districtList);
            request.setAttribute("exception", appe);
            return mapping.findForward("superviseCaseHidden");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när distrikt skulle läsas upp för vald region.", "Oväntat fel", this.getClass().getName()
                    + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Answers the hidden page with the region, district and case type lists for the chosen region,
     * district and group, which are always loaded. Handling groups are added when both case type
     * and district are set. Performer units are added when getPerformer is "true" and district,
     * case type and case id are all non-empty. All chosen ids are echoed back as attributes, each
     * defaulting to "".
     */
    public org.apache.struts.action.ActionForward getRegionDistrictCaseHandlingGroup(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form,
            javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        String districtId = null;
        String caseTypeId = null;
        String caseTypeGropuId = null;
        String regionId = null;
        Vector regionList = null;
        Vector districtList = null;
        Vector caseTypeList = null;
        Vector handlingGroupList = null;
        String targetPage = null;
        CaseServicesDelegate case_delegate = null;
        String performerUnitId = null;
        String caseId = null;
        try {
            regionId = (request.getParameter("regionId") != null) ? request.getParameter("regionId") : "";
            caseId = (request.getParameter("caseId") != null) ? request.getParameter("caseId") : "";
            districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";
            caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";
            caseTypeGropuId = (request.getParameter("caseTypeGroupId") != null) ? request.getParameter("caseTypeGroupId") : "";
            targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            regionList = (Vector) case_delegate.getRegionList();
            districtList = (Vector) case_delegate.getDistrictList(regionId);
            caseTypeList = (Vector) case_delegate.getCaseTypeList(districtId, caseTypeGropuId);
            if (!caseTypeId.equals("") && !districtId.equals("")) {
                handlingGroupList = (Vector) case_delegate.getHandlingGroupList(districtId, caseTypeId);
            }
            // This test reads the raw parameters again rather than the defaulted locals. The
            // outcome is the same, because the locals fall back to "" exactly when a parameter is
            // null. performerUnitId is set only when this branch runs.
            if (request.getParameter("getPerformer") != null && request.getParameter("getPerformer").equals("true")
                    && request.getParameter("districtId") != null && !request.getParameter("districtId").equals("")
                    && request.getParameter("caseTypeId") != null && !request.getParameter("caseTypeId").equals("")
                    && request.getParameter("caseId") != null && !request.getParameter("caseId").equals("")) {

                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) this.getDelegate(PerformerServicesDelegate.class, request, response);

                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(districtId, caseTypeId);
                performerUnitId = (request.getParameter("performerUnitId") != null) ? request.getParameter("performerUnitId") : "";
                request.setAttribute("performerUnitList", performerUnitList);
                request.setAttribute("performerUnitId", performerUnitId);
            }

            request.setAttribute("caseId", caseId);
            request.setAttribute("regionId", regionId);
            request.setAttribute("districtId", districtId);
            request.setAttribute("caseTypeId", caseTypeId);
            request.setAttribute("regionList", regionList);
            request.setAttribute("districtList", districtList);
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("handlingGroupList", handlingGroupList);
            request.setAttribute("targetPage", targetPage);

            return mapping.findForward("superviseCaseHidden");
        } catch (ConstraintException appe) {
            // On ConstraintException, only the region and district lists loaded so far are shown,
            // so a failure in a later lookup leaves the other lists unset.
            request.setAttribute("regionList", regionList);
            request.setAttribute("districtList", districtList);
            request.setAttribute("exception", appe);
            return mapping.findForward("superviseCaseHidden");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när distrikt skulle läsas upp för vald region.", "Oväntat fel", this.getClass().getName()
                    + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Loads the districts of a region and, when a case type is given, its case reasons for the
     * hidden page, echoing back districtId, caseReasonId and targetPage. With no caseTypeId, the
     * caseReasonList attribute is null.
     */
    public org.apache.struts.action.ActionForward getDistrictList(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,
            javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        String regionId = null;
        String districtId = null;
        String caseReasonId = null;
        Vector districtList = null;
        Vector caseReasonList = null;
        String targetPage = null;
        CaseServicesDelegate case_delegate = null;
        String caseTypeId = null;
        try {
            regionId = (request.getParameter("regionId") != null) ? request.getParameter("regionId") : "";
            districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";
            caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";
            caseReasonId = (request.getParameter("caseReasonId") != null) ? request.getParameter("caseReasonId") : "";
            targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            // Get District list
            districtList = (Vector) case_delegate.getDistrictList(regionId);
            if (!caseTypeId.equals("")) {
                // case type 126 uses the case reasons of case type 36
                if (caseTypeId.equals("126")) {
                    caseTypeId = "36";
                }
                // The substitution changed only the local caseTypeId, which is not sent back as an
                // attribute here, so only the reason lookup sees it.
                caseReasonList = (Vector) case_delegate.getCaseReasonList(caseTypeId);
            }
            request.setAttribute("caseReasonList", caseReasonList);
            request.setAttribute("districtList", districtList);
            request.setAttribute("districtId", districtId);
            request.setAttribute("caseReasonId", caseReasonId);
            request.setAttribute("targetPage", targetPage);
            return mapping.findForward("superviseCaseHidden");
        } catch (ConstraintException appe) {
            request.setAttribute("districtList", districtList);
            request.setAttribute("exception", appe);
            return mapping.findForward("superviseCaseHidden");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när distrikt skulle läsas upp för vald region.", "Oväntat fel", this.getClass().getName()
                    + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Returns the case types of a group, optionally limited to a district. A blank caseTypeGroupId
     * skips the service and uses the shared empty collection from EmptyUtils, so in that case the
     * page gets an empty, non-null list. The chosen caseTypeId is echoed back unchanged.
     */
    public org.apache.struts.action.ActionForward getCaseTypeList(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

        String districtId = null;
        Collection caseTypeList = null;
        String targetPage = null;
        String caseTypeGroupId = null;
        String caseTypeId = null;
        try {
            districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";
            targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            caseTypeGroupId = (request.getParameter("caseTypeGroupId") != null) ? request.getParameter("caseTypeGroupId") : "";
            caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";
            if (!StringUtil.isBlank(caseTypeGroupId)) {
                CaseServicesDelegate case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
                caseTypeList = (Vector) case_delegate.getCaseTypeList(districtId, caseTypeGroupId);
            } else {
                caseTypeList = com.lannezo.wms.booking.performer.util.EmptyUtils.EMPTY_COLLECTION;
            }
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("caseTypeId", caseTypeId);
            request.setAttribute("targetPage", targetPage);
            return mapping.findForward("superviseCaseHidden");
        } catch (ConstraintException appe) {
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("exception", appe);
            return mapping.findForward("superviseCaseHidden");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när distrikt skulle läsas upp för vald region.", "Oväntat fel", this.getClass().getName()
                    + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Same as getCaseTypeList, but without the blank-group shortcut: the case service is called
     * even when caseTypeGroupId or districtId is empty, and its result is passed on as returned.
     */
    public org.apache.struts.action.ActionForward getCaseTypeListActive(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,
            javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

        String districtId = null;
        Vector caseTypeList = null;
        String targetPage = null;
        CaseServicesDelegate case_delegate = null;
        String caseTypeGroupId = null;
        String caseTypeId = null;
        try {
            districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";
            targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            caseTypeGroupId = (request.getParameter("caseTypeGroupId") != null) ? request.getParameter("caseTypeGroupId") : "";
            caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            // Get CaseType list relate to current caseType group and all district
            caseTypeList = (Vector) case_delegate.getCaseTypeList(districtId, caseTypeGroupId);
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("caseTypeId", caseTypeId);
            request.setAttribute("targetPage", targetPage);
            return mapping.findForward("superviseCaseHidden");
        } catch (ConstraintException appe) {
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("exception", appe);
            return mapping.findForward("superviseCaseHidden");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när distrikt skulle läsas upp för vald region.", "Oväntat fel", this.getClass().getName()
                    + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Loads the call-centre case type list, which takes no arguments, for the hidden page; only
     * targetPage is read from the request.
     */
    public org.apache.struts.action.ActionForward getCallcenterCaseTypeList(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request,
            javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

        Vector caseTypeList = null;
        String targetPage = null;
        CaseServicesDelegate case_delegate = null;
        try {
            targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            caseTypeList = (Vector) case_delegate.getCallcenterCaseTypeList();
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("targetPage", targetPage);
            return mapping.findForward("superviseCaseHidden");
        } catch (ConstraintException appe) {
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("exception", appe);
            return mapping.findForward("superviseCaseHidden");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när distrikt skulle läsas upp för vald region.", "Oväntat fel", this.getClass().getName()
                    + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Feeds the hidden page with handling and performer groups, performer units, case reasons and
     * case types for the chosen district and case type. Group lists are loaded only when both
     * district and case type are non-empty, and are otherwise empty Vectors rather than null. Case
     * reasons follow the same 126-to-36 substitution as getDistrictList, but pass the substitute
     * directly, so the caseTypeId attribute still carries 126.
     */
    public org.apache.struts.action.ActionForward getHandlingGroupList(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form,
            javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        String performerUnitId = null;
        String districtId = null;
        String caseTypeId = null;
        Vector handlingGroupList = null;
        Vector performerGroupList = null;
        String targetPage = null;
        CaseServicesDelegate case_delegate = null;
        Vector caseReasonList = new Vector();
        try {
            districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";
            caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";
            targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            if (!districtId.equalsIgnoreCase("") && !caseTypeId.equalsIgnoreCase("")) {
                handlingGroupList = (Vector) case_delegate.getHandlingGroupList(districtId, caseTypeId);
                performerGroupList = (Vector) case_delegate.getPerformerGroupList(districtId, caseTypeId);
            } else {
                handlingGroupList = new Vector(0);
                performerGroupList = new Vector(0);
            }

            // Performer units need getPerformer="true" and non-empty district and case type
            // parameters; unlike getRegionDistrictCaseHandlingGroup, no case id is required.
            if (request.getParameter("getPerformer") != null && request.getParameter("getPerformer").equals("true")
                    && request.getParameter("districtId") != null && !request.getParameter("districtId").equals("")
                    && request.getParameter("caseTypeId") != null && !request.getParameter("caseTypeId").equals("")) {
                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) this.getDelegate(PerformerServicesDelegate.class, request, response);
                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(districtId, caseTypeId);
                performerUnitId = (request.getParameter("performerUnitId") != null) ? request.getParameter("performerUnitId") : "";
                request.setAttribute("performerUnitList", performerUnitList);
                request.setAttribute("performerUnitId", performerUnitId);
            }

            if (!caseTypeId.equals("")) {
                if (caseTypeId.equals("126")) {
                    caseReasonList = (Vector) case_delegate.getCaseReasonList("36");
                } else {
                    caseReasonList = (Vector) case_delegate.getCaseReasonList(caseTypeId);
                }
            }
             // Get CaseType list relate to current caseType group and all district
            String caseTypeGroupId = (request.getParameter("caseTypeGroupId") != null) ? request.getParameter("caseTypeGroupId") : "";
            Vector caseTypeList;
            // The case type list call depends on both filters. With district and group both empty,
            // the no-argument getCaseTypeList is used; otherwise the two-argument one is called
            // with "" for whichever is missing. Example: district "" and group "G" calls
            // getCaseTypeList("", "G").
            if ("".equalsIgnoreCase(districtId) && "".equalsIgnoreCase(caseTypeGroupId)){
                caseTypeList = (Vector) case_delegate.getCaseTypeList();
            } else{
                caseTypeList = (Vector) case_delegate.getCaseTypeList(districtId, caseTypeGroupId);
            }
            request.setAttribute("caseTypeId", caseTypeId);
            request.setAttribute("caseTypeList", caseTypeList);
            request.setAttribute("handlingGroupList", handlingGroupList);
            request.setAttribute("performerGroupList", performerGroupList);
            request.setAttribute("caseReasonList", caseReasonList);
            request.setAttribute("targetPage", targetPage);
            return mapping.findForward("superviseCaseHidden");
        } catch (ConstraintException appe) {
            // On ConstraintException, only the handling group list, null if its lookup had not
            // finished, accompanies the exception.
            request.setAttribute("handlingGroupList", handlingGroupList);
            request.setAttribute("exception", appe);
            return mapping.findForward("superviseCaseHidden");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när distrikt skulle läsas upp för vald region.", "Oväntat fel", this.getClass().getName()
                    + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Loads the timestamps of a case for the timestamp page. The TimeStampBeanData is populated
     * from the request and completed by the connection-case service, and the case performer is
     * looked up by the case id it carries. Performer units are listed when caseTypeId and
     * districtId are both set. The case type and district are handed back as parentCaseTypeId and
     * parentDistrictId, the names timeStampCallback reads, so the unit list can be rebuilt after a
     * save.
     */
    public org.apache.struts.action.ActionForward viewTimeStamp(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        TimeStampBeanData tsdata = null;
        String parentCaseId = null;
        String caseTypeId = null;
        String districtId = null;

        try {
            tsdata = new TimeStampBeanData();

            KSSUtil.populate(tsdata, request);

            // parentCaseId, newMethod and action are optional and default to ""; they only feed
            // the parentCaseId attribute and the back link.
            parentCaseId = (request.getParameterValues("parentCaseId") != null) ? request.getParameterValues("parentCaseId")[0] : "";
            String method = (request.getParameter("newMethod") != null) ? request.getParameter("newMethod") : "";
            String action = (request.getParameter("action") != null) ? request.getParameter("action") : "";

            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this.getDelegate(ConnectionCaseServicesDelegate.class, request, response);
            tsdata = concase_delegate.getTimeStamp(tsdata);

            caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";
            districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";

            // get performer unit list if parent case has district and case type
            if(!caseTypeId.equals("") && !districtId.equals("")){
                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) this.getDelegate(PerformerServicesDelegate.class,
                        request, response);
                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(districtId, caseTypeId);
                request.setAttribute("performerUnitList", performerUnitList);
            }
            CaseBeanData ccData = concase_delegate.getCasePerformer(tsdata.getCaseId());
            request.setAttribute("casePerformer", ccData);
            request.setAttribute("parentCaseTypeId", caseTypeId);
            request.setAttribute("parentDistrictId", districtId);
            request.setAttribute("tsdata", tsdata);
            request.setAttribute("parentCaseId", parentCaseId);
            // A back link is built only when both action and newMethod are non-empty and action is
            // a relative URL. method and parentCaseId are URL-encoded as UTF-8, while action is
            // used as given. Example: action "/case.do", newMethod "caseView" and parentCaseId "12
            // 3" give "/case.do?method=caseView&newSession=true&caseId=12+3". Otherwise backUrl is
            // the empty string.
            if (!action.equals("") && !method.equals("") && isRelativeUrl(action)) {
                request.setAttribute("backUrl", action + "?method=" + URLEncoder.encode(method, "UTF-8") + "&newSession=true&caseId="
                        + URLEncoder.encode(parentCaseId, "UTF-8"));
            } else {
                request.setAttribute("backUrl", "");
            }
        } catch (ConstraintException appe) {
            // On ConstraintException, the page is shown with tsdata as far as it was loaded, the
            // parent case id and the exception, without performer or back-link attributes.
            request.setAttribute("tsdata", tsdata);
            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("exception", appe);
            return mapping.findForward("timestamp");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när tidslägena skulle visas.", "Oväntat fel", this.getClass().getName() + "viewTimeStamp()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("timestamp");
    }

    /**
     * Saves the timestamp rows of a case submitted as a multipart form. Each row i arrives as
     * indexed parameters (TimeStampId0, TimeStampName0 and so on) with an optional file
     * TimeStampFile0, and vecsize gives the row count. Rows are collected into a map keyed by
     * timestamp id and a Vector in row order, and an optional new case is created and linked to
     * one row. The rows are then handed to updateTimeStampOnAllSubcases, and the case is reloaded
     * for the page.
     */
    public org.apache.struts.action.ActionForward timeStampCallback(org.apache.struts.action.ActionMapping mapping, org.apache.struts.action.ActionForm form, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        Vector timestamp_vec = null;
        HashMap timestamp_map = null;

        TimeStampVO tsvo = null;
        TimeStampBeanData tsdata = null;
        String vecsize = null;
        String parentCaseId = null;
        String caseTypeId = null;
        String districtId = null;
        TimeStampBeanData tsdataTmp = null;
        ConnectionCaseServicesDelegate concase_delegate = null;

        try {
            concase_delegate = (ConnectionCaseServicesDelegate) this.getDelegate(ConnectionCaseServicesDelegate.class, request, response);
            CaseServicesDelegate case_delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class, request, response);
            tsdata = new TimeStampBeanData();
            timestamp_map = new HashMap();
            timestamp_vec = new Vector();
            vecsize = (request.getParameterValues("vecsize") != null) ? request.getParameterValues("vecsize")[0] : "";

            KSSUtil.populate(tsdata, request);

            parentCaseId = (request.getParameterValues("parentCaseId") != null) ? request.getParameterValues("parentCaseId")[0] : "";
            // A backUrl from the request is kept only when isRelativeUrl accepts it. Anything
            // else, such as an absolute URL, is replaced by "" before it reaches the page.
            String backUrl = (request.getParameter("backUrl") != null && isRelativeUrl(request.getParameter("backUrl"))) ? request.getParameter("backUrl") : "";

            // vecsize must be present and numeric: when absent it defaults to "", and
            // Integer.parseInt("") throws NumberFormatException, which the final catch turns into
            // the global error page. "0" skips the loop, and "2" reads rows 0 and 1.
            if (vecsize != null && Integer.parseInt(vecsize) > 0) {
                // Get all the elements in the request object. Some are form elements, some are files

                for (int i = 0; i < Integer.parseInt(vecsize); i++) {
                    // The uploaded files come from the multipart handler of the form, keyed by
                    // field name. A row with no file under TimeStampFile<i> keeps its file fields
                    // unset.
                    Hashtable ht = form.getMultipartRequestHandler().getFileElements();

                    tsvo = new TimeStampVO();

                    // Each text field of a row defaults to "" when its indexed parameter is
                    // missing, and only the first value of each is used.
                    tsvo.setTimeStampId(((request.getParameterValues("TimeStampId" + i) != null) ? request.getParameterValues("TimeStampId" + i)[0]
                            : ""));
                    tsvo.setTimeStampName(((request.getParameterValues("TimeStampName" + i) != null) ? request.getParameterValues("TimeStampName" + i)[0]
                            : ""));
                    tsvo.setTimeStampSign(((request.getParameterValues("TimeStampSign" + i) != null) ? request.getParameterValues("TimeStampSign" + i)[0]
                            : ""));
                    String tsDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "TimeStampDate" + i, request);
                    tsvo.setTimeStampDate(tsDate != null ? tsDate : ""); // an empty date is "", as the service compares it
                    tsvo.setTimeStampComment(((request.getParameterValues("TimeStampComment" + i) != null) ? request
                            .getParameterValues("TimeStampComment" + i)[0] : ""));
                    tsvo.setDocumentId(((request.getParameterValues("TimeStampDocId" + i) != null) ? request.getParameterValues("TimeStampDocId" + i)[0] : ""));
                    tsvo.setCaseIdRef(((request.getParameterValues("TimeStampCaseIdRef" + i) != null) ? request
                            .getParameterValues("TimeStampCaseIdRef" + i)[0] : ""));
                    tsvo.setControlNull(((request.getParameterValues("ControlNull" + i) != null) ? request.getParameterValues("ControlNull" + i)[0] : ""));
                    tsvo.setTimeStampPrepared(((request.getParameterValues("TimeStampPrepared" + i) != null) ? request
                            .getParameterValues("TimeStampPrepared" + i)[0] : ""));

                    if (ht.get("TimeStampFile" + i) != null) {
                        FormFile file = (FormFile) ht.get("TimeStampFile" + i);

                        tsvo.setContentType(file.getContentType());
                        tsvo.setFileSize(file.getFileSize());
                        // The whole upload is read into memory with getFileData and attached to
                        // the row, together with content type, size, file name and the case id
                        // taken from tsdata.
                        tsvo.setDocument(file.getFileData());
                        tsvo.setLinkName(file.getFileName());
                        tsvo.setCaseId(tsdata.getCaseId());
                    }

                    // Rows with the same timestamp id overwrite each other in the map, with the
                    // later one kept, but all of them stay in the Vector. Example: two rows both
                    // with id "5" give one map entry, the second row, and two Vector entries.
                    timestamp_map.put(tsvo.getTimeStampId(), tsvo);
                    timestamp_vec.add(tsvo);
                }
            }

            String newCaseTypeId = request.getParameter("newCaseTypeId");
            String newCaseTypeGroupId = request.getParameter("newCaseTypeGroupId");

            // Create new Case if needed.
            if(newCaseTypeId != null && !newCaseTypeId.equals("")) {
                String newCaseOnTimestamp = request.getParameter("newCaseOnTimestamp");
                CaseBeanData newCase = case_delegate.createCaseOnTimestamp(tsdata.getCaseId(), newCaseOnTimestamp, newCaseTypeId, newCaseTypeGroupId);
                TimeStampVO ts = (TimeStampVO) timestamp_map.get(newCaseOnTimestamp);
                ts.setCaseIdRef(newCase.getCaseId());
            }

            // The parent case type and district come from the parentCaseTypeId and
            // parentDistrictId parameters, the names viewTimeStamp handed to the page. With both
            // present, the performer unit list is rebuilt.
            caseTypeId = (request.getParameter("parentCaseTypeId") != null) ? request.getParameter("parentCaseTypeId") : "";
            districtId = (request.getParameter("parentDistrictId") != null) ? request.getParameter("parentDistrictId") : "";

            // get performer unit list if parent case has district and case type
            if(!caseTypeId.equals("") && !districtId.equals("")){
                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) this.getDelegate(PerformerServicesDelegate.class,
                        request, response);
                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(districtId, caseTypeId);
                request.setAttribute("performerUnitList", performerUnitList);
            }

            tsdata.setTimeStampMap(timestamp_map);
            tsdata.setTimeStampVec(timestamp_vec);
            // tsdataTmp is loaded from the submitted data before the subcase update and is used
            // only by the ConstraintException handler, so a rejected save can be shown again.
            tsdataTmp = concase_delegate.getTimeStamp(tsdata);

            // Update the timestamps on all subcases
            tsdata = case_delegate.updateTimeStampOnAllSubcases(tsdata);

            // Update the timestamp info page
            tsdata = concase_delegate.getTimeStamp(tsdata);

            // The performer is looked up by the case id of the reloaded tsdata.
            CaseBeanData ccData = concase_delegate.getCasePerformer(tsdata.getCaseId());
            request.setAttribute("casePerformer", ccData);

            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("parentCaseTypeId", caseTypeId);
            request.setAttribute("parentDistrictId", districtId);
            request.setAttribute("tsdata", tsdata);
            request.setAttribute("backUrl", backUrl);
        } catch (ConstraintException appe) {
            // On ConstraintException, the page gets tsdataTmp, which is null if the failure came
            // before it was loaded, together with the parent values read so far. The performer
            // lookup is retried here, and any failure of it is ignored, leaving casePerformer
            // unset. parentCaseId and backUrl are not set on this path.
            request.setAttribute("exception", appe);
            request.setAttribute("parentCaseTypeId", caseTypeId);
            request.setAttribute("parentDistrictId", districtId);
            request.setAttribute("tsdata", tsdataTmp);
            try {
                CaseBeanData ccData = concase_delegate.getCasePerformer(tsdata.getCaseId());
                request.setAttribute("casePerformer", ccData);
            } catch (Exception e) {
            }

            return mapping.findForward("timestamp");
        }  catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett fel uppstod när tidslägen skulle uppdateras. ", "Oväntat fel", this.getClass().getName() + "timeStampCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("timestamp");
    }

    private static boolean isRelativeUrl(String url) {
        try {
            URI uri = new URI(url);
            return uri.getScheme() == null && uri.getRawAuthority() == null;
        } catch (URISyntaxException e) {
            return false;
        }
    }

}
