/*
 * Drives the Struts screen that shows, looks up, clears and saves the servis data of a connection
 * case. Each public handler rebuilds a MainConnectionCase from the request: it takes an empty case
 * from CaseDataFactory and fills it through the CaseActionHandler chosen by the same caseTypeId.
 * It fills ServisBeanData or servis-info beans from request parameters, then calls
 * ConnectionCaseServicesDelegate or CaseHandlingServiceDelegate. Most handlers put
 * "mainConnectionCase" and "sdata" on the request before forwarding to "conServis". A
 * ConstraintException sends the user back to the same page with an "exception" attribute, while
 * other failures go to "globalErrorPage" with the error under "javax.servlet.jsp.jspException".
 */
package com.lannezo.wms.installationchanges.web.action;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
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
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Has no fields, so each handler keeps its state in locals and request attributes; prepareServis
 * is the one handler that writes to the session.
 */
public class ConnectionServisAction extends FocusBaseAction {
    public ConnectionServisAction() {
        super();
    }

    /**
     * Sends the request on to the forward named by the dispatchPage parameter. A missing or empty
     * parameter leaves dispPage null, and so does a name the mapping does not know, because Struts
     * findForward returns null for it. Any null result ends at globalErrorPage with a wrapped
     * ClientException.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ActionForward dispPage = null;
        // Any exception thrown while looking up the forward is logged and swallowed, leaving
        // dispPage null so that the error branch below handles it.
        try {
            if ((request.getParameter("dispatchPage") != null)
                    && !(request.getParameter("dispatchPage").equals(""))) {
                dispPage = mapping
                        .findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // The log text repeats the parameter and the result of a second lookup, so the log
            // shows what the name resolved to.
            BaseLogHandler.debug(
                    "se.melritix.kss.servlets.actions.cases.concase.ConServisAction",
                    true, "Exception in " + this.getClass().getName()
                            + "dispatch() dispatchPage="
                            + request.getParameter("dispatchPage")
                            + " mapped to "
                            + mapping.findForward(request.getParameter("dispatchPage")));
        }
        if (dispPage != null) {
            return dispPage;
        } else {
            // The message carries both the requested page name and what it mapped to, which
            // identifies a bad forward name without a debugger.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod vid dispatch i servis, kunde inte visa sida (dispatchPage="
                            + request.getParameter("dispatchPage")
                            + " mapped to "
                            + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "dispatch()", "KSS");
            // Struts error pages read the exception from this request attribute, so every error
            // branch in this class sets it before forwarding.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Saves or updates the servis of a connection case. It rebuilds the case and its servis info
     * from the request, resolves which servis number to use, and checks the required fields. It
     * then passes the case and the servis bean together to updateOrCreateConServis and shows the
     * bean that call returns.
     */
    public ActionForward saveConServis(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        ServisBeanData sdata = null;
        MainConnectionCase mainCase = null;

        try {

            // The same caseTypeId picks both the empty case instance and the handler that fills
            // it, so the two have to match for the MainConnectionCase cast to hold.
            String caseTypeId = request.getParameter("caseTypeId");
            mainCase = (MainConnectionCase) CaseDataFactory
                    .getInstance()
                    .getCaseData(caseTypeId);
            CaseActionHandler handler = CaseActionHandlerFactory
                    .getInstance()
                    .getCaseActionHandler(caseTypeId);
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this
                    .getDelegate(ConnectionCaseServicesDelegate.class, request,
                            response);
            sdata = new ServisBeanData();
            
            // The handler returns the populated case, which replaces the factory instance; every
            // later step reads the populated object.
            mainCase = (MainConnectionCase) handler.populateCaseData(mainCase,
                    request, response, form);
            
            // Runs before the request is copied into the servis info, so the connection date it
            // reads is the one set by populateCaseData, not the one parsed further down.
            handlePreferedConnectionDate(mainCase);

            // Project name and customer reference address overwrite the case only when non-blank,
            // so a blank form field keeps whatever populateCaseData already set.
            String projectName = request.getParameter("project");
            if (!StringUtil.isBlank(projectName)) {
                mainCase.setProjectName(projectName);
            }
            String custRefAddress = request.getParameter("custRefAddress");
            if (!StringUtil.isBlank(custRefAddress)) {
                mainCase.setCustomerRefAddress(custRefAddress);
            }
            
            // Reuses the servis info already on the case so that properties absent from the
            // request keep their values; a new object is created only when the case has none.
            CaseServisInfoData caseServisInfoData = null;
            if(mainCase.getCaseServisInfo() == null) {
                caseServisInfoData = new CaseServisInfoData();
            } else {
                caseServisInfoData = mainCase.getCaseServisInfo();
            }
            // RequestUtils.populate copies request parameters onto bean properties with matching
            // names. The date properties are then set again through WMSRequestUtil.parse with
            // Formatter.DATE_CLASS, so their final values come from that parser rather than from
            // the generic copy.
            RequestUtils.populate(caseServisInfoData, request);
            
            caseServisInfoData.setNewMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newMaxSCCDate", request));
            caseServisInfoData.setNewGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newGCCDate", request));
            caseServisInfoData.setNewSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newSCImpDate", request));
            caseServisInfoData.setNewGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newGCImpDate", request));
            caseServisInfoData.setInvoicePayed(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "invoicePayed", request));
            caseServisInfoData.setConnectionDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "connectionDate", request));

            mainCase.setCaseServisInfo(caseServisInfoData);
            // The servis bean is filled from the same request, and its four date properties are
            // parsed the same way as the servis-info dates.
            RequestUtils.populate(sdata, request);

            sdata.setSGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SGCImpDate", request));
            sdata.setSSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SSCImpDate", request));
            sdata.setSGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SGCCDate", request));
            sdata.setSMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SMaxSCCDate", request));

            // Picks the servis number in order: the bean's own SServisNo, then the "servisNo"
            // parameter, then the case's servis info. A later source is used only while the number
            // is still null or empty.
            if (sdata.getSServisNo() == null || sdata.getSServisNo().equals("")) {
                sdata.setSServisNo(request.getParameter("servisNo"));
            }
            if ((sdata.getSServisNo() == null || sdata.getSServisNo().equals(
                    ""))) {
                if (mainCase.getCaseServisInfo() != null) {
                    sdata.setSServisNo(mainCase.getCaseServisInfo()
                            .getServisNo());
                }
            }
            
            // Whenever the case has servis info, its number overrides every earlier choice. For
            // example, a bean number "A" against a servis-info number "B" ends as "B", and a null
            // servis-info number turns the bean's number into null.
            if (mainCase.getCaseServisInfo() != null && 
                    (sdata.getSServisNo() == null || !sdata.getSServisNo().equals(mainCase.getCaseServisInfo().getServisNo())))
            {
                sdata.setSServisNo(mainCase.getCaseServisInfo().getServisNo());
            }
            // A case id is required before anything is saved; without one a ParameterException
            // stops the save before any delegate call.
            if (mainCase.getCaseId() == null
                    || mainCase.getCaseId().equals("")) {
                throw new ParameterException(
                        "Du m\u00E5ste ange '\u00C4rendenr' f\u00F6r att kunna spara servis");
            }

            // Only for case type ids 159, 169 and 179, compared as strings, five servis fields are
            // also required. They are checked in order: street, servis type, cable type, cable
            // fuse and fuse. The first one that is null or empty throws, so a single save reports
            // one missing field.
            if (mainCase.getCaseTypeId() != null
                    && (mainCase.getCaseTypeId().equals(
                            Integer.toString(159)) || mainCase
                            .getCaseTypeId().equals(
                                    Integer.toString(169)) || mainCase
                            .getCaseTypeId().equals(
                                    Integer.toString(179)))) {

                if (sdata.getSStreet() == null || sdata.getSStreet().equals("")) {
                    throw new ParameterException(
                            "Du m\u00E5ste ange 'Adress' f\u00F6r att kunna spara servis");
                } else if (sdata.getSServisType() == null
                        || sdata.getSServisType().equals("")) {
                    throw new ParameterException(
                            "Du m\u00E5ste ange 'Servistyp' f\u00F6r att kunna spara servis");
                } else if (sdata.getSCableType() == null
                        || sdata.getSCableType().equals("")) {
                    throw new ParameterException(
                            "Du m\u00E5ste ange 'Kabeltyp' f\u00F6r att kunna spara servis");
                } else if (sdata.getSCableFuse() == null
                        || sdata.getSCableFuse().equals("")) {
                    throw new ParameterException(
                            "Du m\u00E5ste ange 'Servisledn.s\u00E4kr' f\u00F6r att kunna spara servis");
                } else if (sdata.getSFuse() == null
                        || sdata.getSFuse().equals("")) {
                    throw new ParameterException(
                            "Du m\u00E5ste ange 'Serviss\u00E4kring' f\u00F6r att kunna spara servis");
                }

            }

            // The case and the servis bean travel together in one value object. The delegate
            // returns a new object whose servis bean, not the local sdata, is what the page
            // displays.
            CompositeConnectionServisVO connectionServisVO = new CompositeConnectionServisVO();
            connectionServisVO.setServisBean(sdata);
            connectionServisVO.setMainConnectionCase(mainCase);
            connectionServisVO = concase_delegate
                    .updateOrCreateConServis(connectionServisVO);

            // The delegate's alreadyExisting flag is passed to the page next to the saved case and
            // servis.
            request.setAttribute("alreadyExisting", connectionServisVO
                    .getAlreadyExisting());
            request.setAttribute("mainConnectionCase", mainCase);
            request
                    .setAttribute("sdata", connectionServisVO.getServisBean());

        } catch (ConstraintException appe) {
            // On a constraint error the partly filled case and bean go back to the servis page, so
            // the user sees their input together with the exception.
            request.setAttribute("mainConnectionCase", mainCase);
            request.setAttribute("sdata", sdata);
            request.setAttribute("exception", appe);
            return mapping.findForward("conServis");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Any exception not caught above, including runtime errors from casts or nulls, is
            // wrapped in a ClientException that keeps the cause and is shown on the global error
            // page.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r nyanslutningsärendet skulle l\u00E4ggas till",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "updateConServis()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("conServis");

    }

    /**
     * Copies the servis info's connection date into the case date-time only when the case has
     * servis info with a non-blank connection date and the case date itself is blank. For example,
     * a blank case date with a connection date set gets the parsed connection date, while a case
     * that already has a date is left unchanged. Parsing is done by DateUtil.parseSimpleDate.
     */
    private void handlePreferedConnectionDate(MainConnectionCase mainConnectionCase) {

        if(mainConnectionCase.getCaseServisInfo() != null
                && !StringUtil.isBlank(mainConnectionCase.getCaseServisInfo().getConnectionDate())
                && StringUtil.isBlank(mainConnectionCase.getCaseDate())) {
            mainConnectionCase.setCaseDateTime( DateUtil.parseSimpleDate(mainConnectionCase.getCaseServisInfo().getConnectionDate()));
        }
                
    }

    /**
     * Prepares the servis page in one of two ways. When searchRes is set, it searches with the
     * request's servis fields and adopts the first hit. Otherwise it creates the case first if it
     * has no id yet, then loads either the case named by tmpCaseId or the current case in full,
     * together with its stored servis.
     */
    public ActionForward prepareConServis(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        MainConnectionCase mainCase = null;
        ServisBeanData sdata = null;
        Vector result = null;
        ConInspectionBeanData cidata = null;

        try {

            sdata = new ServisBeanData();
            String caseTypeId = request.getParameter("caseTypeId");
            mainCase = (MainConnectionCase) CaseDataFactory
                    .getInstance()
                    .getCaseData(caseTypeId);
            CaseActionHandler handler = CaseActionHandlerFactory
                    .getInstance()
                    .getCaseActionHandler(caseTypeId);

            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this
                    .getDelegate(CaseHandlingServiceDelegate.class, request,
                            response);
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this
                    .getDelegate(ConnectionCaseServicesDelegate.class, request,
                            response);

            // A non-empty searchRes parameter selects the search branch; an empty or missing one
            // selects the load branch.
            if ((request.getParameter("searchRes") != null)
                    && !(request.getParameter("searchRes").equals(""))) {
                RequestUtils.populate(sdata, request);
                
                sdata.setSGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                        "SGCImpDate", request));
                sdata.setSSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                        "SSCImpDate", request));
                sdata.setSGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                        "SGCCDate", request));
                sdata.setSMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                        "SMaxSCCDate", request));
                mainCase = (MainConnectionCase) handler.populateCaseData(
                        mainCase, request, response, form);
                // The delegate result is cast to Vector. When it is empty, sdata keeps the values
                // copied from the request and the case's servis number is not touched.
                result = (Vector) concase_delegate.searchServis(sdata);

                // Only the first search result is used
                Iterator iterator = result.iterator();
                if (iterator.hasNext()) {
                    sdata = (ServisBeanData) iterator.next();
                    // The first hit's servis number is written into the case's servis info so that
                    // the page shows the adopted servis as belonging to this case.
                    if (mainCase.getCaseServisInfo() != null) {
                        mainCase.getCaseServisInfo().setServisNo(
                                sdata.getSServisNo());
                    }
                }

            }

            else

            {
                RequestUtils.populate(sdata, request);
                
                sdata.setSGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                        "SGCImpDate", request));
                sdata.setSSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                        "SSCImpDate", request));
                sdata.setSGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                        "SGCCDate", request));
                sdata.setSMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                        "SMaxSCCDate", request));
                mainCase = (MainConnectionCase) handler.populateCaseData(
                        mainCase, request, response, form);

                // tmpCaseId defaults to "" so that the later comparison can use equals without a
                // null check on the parameter itself.
                String tmpCaseId = (request.getParameter("tmpCaseId") != null) ? request
                        .getParameter("tmpCaseId") : "";

                // A case without an id is first stored through updateOrCreateCase, and the case it
                // returns replaces the local one, so the id assigned by the backend is used from
                // here on.
                if (mainCase.getCaseId() == null
                        || mainCase.getCaseId().equals("")) {

                    // The inspection bean is filled from the request before the case is created,
                    // but it can only get its case id after creation, which is why setCaseId comes
                    // after updateOrCreateCase.
                    cidata = new ConInspectionBeanData();
                    RequestUtils.populate(cidata, request);

                    mainCase = (MainConnectionCase) handling_delegate
                            .updateOrCreateCase(mainCase);

                    // Save the servis data as soon as the case has a servis number
                    if(mainCase.getCaseServisInfo() != null && mainCase.getCaseServisInfo().getServisNo() != null && !mainCase.getCaseServisInfo().getServisNo().equals("")) {

                        CompositeConnectionServisVO connectionServisVO = new CompositeConnectionServisVO();
                        connectionServisVO.setServisBean(sdata);
                        connectionServisVO.setMainConnectionCase(mainCase);
                        connectionServisVO = concase_delegate.updateOrCreateConServis(connectionServisVO);

                    }

                    cidata.setCaseId(mainCase.getCaseId());
                    cidata = concase_delegate.updateOrCreateConInspection(cidata);

                }

                // A tmpCaseId that differs from the current case id switches the page to that
                // other case.
                if (tmpCaseId != null && !tmpCaseId.equals("")
                        && !tmpCaseId.equals(mainCase.getCaseId())) {
                    new ServisBeanData();
                    BaseLogHandler
                            .debug(
                                    "se.melritix.kss.servlets.actions.cases.concase.ConServisAction",
                                    true, "hihihi");

                    // Loads the other case with all its data; its servis number, when non-empty,
                    // replaces the one in sdata before the search.
                    MainConnectionCase tmpcaseData = (MainConnectionCase) handling_delegate
                            .getCaseDataAll(tmpCaseId);

                    if (tmpcaseData.getCaseServisInfo() != null
                            && tmpcaseData.getCaseServisInfo().getServisNo() != null
                            && tmpcaseData.getCaseServisInfo().getServisNo()
                                    .length() > 0) {
                        sdata.setSServisNo(tmpcaseData.getCaseServisInfo()
                                .getServisNo());
                        // Takes the first search hit and then loads it in full through getServis,
                        // so the page gets the stored servis rather than the request's values.
                        result = (Vector) concase_delegate.searchServis(sdata);
                        Iterator iterator = result.iterator();
                        if (iterator.hasNext()) {
                            sdata = (ServisBeanData) iterator.next();
                            sdata = concase_delegate.getServis(sdata);
                        }
                    }

                    // Throws a ParameterException naming tmpCaseId unless the loaded case has case
                    // type group id "1"; only after this check does the other case replace
                    // mainCase.
                    if ((sdata == null)
                            || sdata.equals("")
                            || ((tmpcaseData == null) || !tmpcaseData
                                    .getCaseTypeGroupId().equals("1"))) {
                        throw new ParameterException(
                                "Det finns inget anslutningsärende med detta ärendenr: "
                                        + tmpCaseId);
                    }
                    mainCase = tmpcaseData;
                } else {
                    // Without a different tmpCaseId, the case is reloaded by id from the backend.
                    // This discards the request values, so a case just created above is shown as
                    // stored. Its servis is then looked up by number and loaded in full, as in the
                    // other branch.
                    mainCase = (MainConnectionCase) handling_delegate
                            .getCaseDataAll(mainCase.getCaseId());
                    if (mainCase.getCaseServisInfo() != null
                            && mainCase.getCaseServisInfo().getServisNo() != null
                            && mainCase.getCaseServisInfo().getServisNo()
                                    .length() > 0) {
                        sdata.setSServisNo(mainCase.getCaseServisInfo()
                                .getServisNo());
                        result = (Vector) concase_delegate.searchServis(sdata);
                        Iterator iterator = result.iterator();
                        if (iterator.hasNext()) {
                            sdata = (ServisBeanData) iterator.next();
                            sdata = concase_delegate.getServis(sdata);
                        }
                    }
                }

            }
            // Logs the final servis bean and case before they are exposed to the page.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.concase.ConServisAction", true, "sdata:" + sdata);
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.concase.ConServisAction", true, "mainCase:" + mainCase);
            request.setAttribute("mainConnectionCase", mainCase);
            request.setAttribute("sdata", sdata);

            return mapping.findForward("conServis");
        } catch (ConstraintException appe) {
            // This branch logs the constraint error and stores the case under "caseData"; no
            // "sdata" attribute is set here.
            BaseLogHandler.log(this.getClass().getName(),
                    "prepareConnectionServis", "ConstraintException", appe);
            request.setAttribute("caseData", mainCase);
            request.setAttribute("exception", appe);
            return mapping.findForward("conServis");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Unexpected errors are wrapped with the cause and sent to the global error page.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r bilden f\u00F6r servis skulle visas.",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + ".prepareConnectionServis()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Fills the page from a servis number. When the servis info names a new servis number, that
     * servis is looked up and its data is copied into the servis info's "new" fields. Otherwise
     * the current servis number is looked up and loaded into sdata. The request-built servis info
     * then replaces the case's own.
     */
    public ActionForward getConServis(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        MainConnectionCase mainCase = null;
        CaseServisInfoData csdata = null;
        ServisBeanData sdata = null;
        ServisBeanData sdataNew = null;
        Vector result = null;

        try {
            // sdataNew is used for the lookup of the new servis number so that the current servis
            // bean in sdata stays as the request filled it.
            sdata = new ServisBeanData();
            sdataNew = new ServisBeanData();
            // The number taken from "servisNo" can be overwritten by RequestUtils.populate further
            // down, and again in the current-number branch.
            sdata.setSServisNo(request.getParameter("servisNo"));

            String caseTypeId = request.getParameter("caseTypeId");
            csdata = new CaseServisInfoData();
            mainCase = (MainConnectionCase) CaseDataFactory
                    .getInstance()
                    .getCaseData(caseTypeId);
            CaseActionHandler handler = CaseActionHandlerFactory
                    .getInstance()
                    .getCaseActionHandler(caseTypeId);

            mainCase = (MainConnectionCase) handler.populateCaseData(mainCase,
                    request, response, form);

            // A new servis-info object is filled only from the request, with its six date
            // properties re-parsed through WMSRequestUtil.
            RequestUtils.populate(csdata, request);
            csdata.setNewMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newMaxSCCDate", request));
            csdata.setNewGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newGCCDate", request));
            csdata.setNewSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newSCImpDate", request));
            csdata.setNewGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newGCImpDate", request));
            csdata.setInvoicePayed(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "invoicePayed", request));
            csdata.setConnectionDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "connectionDate", request));

            RequestUtils.populate(sdata, request);
            sdata.setSGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SGCImpDate", request));
            sdata.setSSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SSCImpDate", request));
            sdata.setSGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SGCCDate", request));
            sdata.setSMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SMaxSCCDate", request));

            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this
                    .getDelegate(CaseHandlingServiceDelegate.class, request,
                            response);
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this
                    .getDelegate(ConnectionCaseServicesDelegate.class, request,
                            response);

            // A non-empty new servis number selects the branch that copies data from an existing
            // servis into the servis info.
            if (csdata.getNewServisNo() != null && // Transfer
                    // servis
                    // data from the
                    // new servis number
                    // to the
                    // csbean
                    !csdata.getNewServisNo().equals("")) {
                sdataNew.setSServisNo(csdata.getNewServisNo());
                result = (Vector) concase_delegate.searchServis(sdataNew);
                // More than one hit is rejected. For case type ids "12", "20" and "24" the message
                // points at a possible duplicate; for any other type it tells the user to use the
                // search button instead.
                if ((result != null) && (result.size() > 1)) {
                    if (caseTypeId.equals("12") || caseTypeId.equals("20")
                            || caseTypeId.equals("24")) {
                        throw new ParameterException(
                                "Sökningen gav mer än ett resultat. Undersök om servisen är en dublett ");
                    } else {
                        throw new ParameterException(
                                "Sökningen gav mer än ett resultat. Klicka på knappen 'Sök' istället. ");
                    }
                } else if (result.size() == 0) {
                    throw new ParameterException(
                            "Det här servisnumret finns inte sedan innan.");

                }
                Iterator iterator = result.iterator();
                if (iterator.hasNext()) {
                    sdataNew = (ServisBeanData) iterator.next();
                }
                // The single hit is loaded in full through getServis before its fields are read.
                sdataNew = concase_delegate.getServis(sdataNew);

                // Each servis property is copied into the matching "new" property of the servis
                // info, so the page can show the new servis next to the current one.
                csdata.setNewStreet(sdataNew.getSStreet());
                csdata.setNewTotalLength(sdataNew.getSTotalLength());
                csdata.setNewNoOfCables(sdataNew.getSNoOfCables());
                csdata.setNewServisType(sdataNew.getSServisType());
                csdata.setNewCableType(sdataNew.getSCableType());
                csdata.setNewCableFuse(sdataNew.getSCableFuse());
                csdata.setNewFuse(sdataNew.getSFuse());
                csdata.setNewMaxSCC(sdataNew.getSMaxSCC());
                csdata.setNewMaxSCCDate(sdataNew.getSMaxSCCDate());
                csdata.setNewSCImp(sdataNew.getSSCImp());
                csdata.setNewSCImpDate(sdataNew.getSSCImpDate());
                csdata.setNewConnectionPoint(sdataNew.getSConnectionPoint());
                csdata.setNewCableArea(sdataNew.getSCableArea());
                csdata.setNewGCC(sdataNew.getSGCC());
                csdata.setNewGCCDate(sdataNew.getSGCCDate());
                csdata.setNewGCImp(sdataNew.getSGCImp());
                csdata.setNewGCImpDate(sdataNew.getSGCImpDate());
                // The zone is passed through String.valueOf because the new-zone property is set
                // as a String.
                csdata.setNewZone(String.valueOf(sdataNew.getSZone()));

            } else { // Tranfer servis data from the current servis number to
                // the csbean

                sdata.setSServisNo(csdata.getServisNo());
                // The current-number branch rejects several hits in the same way, but it has no
                // zero-hit check. With no hit, sdata stays the request-filled bean carrying the
                // servis-info number, and that bean is passed to getServis.
                result = (Vector) concase_delegate.searchServis(sdata);
                if ((result != null) && (result.size() > 1)) {
                    if (caseTypeId.equals("12") || caseTypeId.equals("20")
                            || caseTypeId.equals("24")) {
                        throw new ParameterException(
                                "Sökningen gav mer än ett resultat. Undersök om servisen är en dublett ");
                    } else {
                        throw new ParameterException(
                                "Sökningen gav mer än ett resultat. Klicka på knappen 'Sök' istället. ");
                    }
                }

                Iterator iterator = result.iterator();
                if (iterator.hasNext()) {
                    sdata = (ServisBeanData) iterator.next();
                }

                sdata = concase_delegate.getServis(sdata);
            }

            // The request-built servis info replaces whatever populateCaseData placed on the case,
            // so the copied "new" fields reach the page.
            mainCase.setCaseServisInfo(csdata);

            request.setAttribute("mainConnectionCase", mainCase);
            request.setAttribute("sdata", sdata);

        } catch (ConstraintException appe) {
            request.setAttribute("mainConnectionCase", mainCase);
            request.setAttribute("sdata", sdata);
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
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r vi s\u00F6kning av serviser i nyanslutning..",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "searchConServis()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("conServis");
    }

    /**
     * Searches for servis entries matching the request's servis fields and puts the whole result
     * collection under "result" for the page to list, without narrowing it to one hit.
     */
    public ActionForward searchConServis(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        Collection result = null;
        ServisBeanData sdata = null;
        MainConnectionCase mainCase = null;

        try {

            sdata = new ServisBeanData();
            String caseTypeId = request.getParameter("caseTypeId");
            mainCase = (MainConnectionCase) CaseDataFactory
                    .getInstance()
                    .getCaseData(caseTypeId);
            CaseActionHandler handler = CaseActionHandlerFactory
                    .getInstance()
                    .getCaseActionHandler(caseTypeId);

            // The handler's case must carry servis info, because the date setters below call
            // getCaseServisInfo directly. A null there ends in the generic catch and the global
            // error page.
            mainCase = (MainConnectionCase) handler.populateCaseData(mainCase,
                    request, response, form);

            // The six servis-info dates are re-parsed from the request onto the object already
            // attached to the case, not onto a new one.
            mainCase
                    .getCaseServisInfo ( )
                    .setNewMaxSCCDate(
                            WMSRequestUtil.parse(Formatter.DATE_CLASS,
                                    "newMaxSCCDate", request));
            mainCase
                    .getCaseServisInfo ( )
                    .setNewGCCDate(
                            WMSRequestUtil.parse(Formatter.DATE_CLASS,
                                    "newGCCDate", request));
            mainCase
                    .getCaseServisInfo ( )
                    .setNewSCImpDate(
                            WMSRequestUtil.parse(Formatter.DATE_CLASS,
                                    "newSCImpDate", request));
            mainCase
                    .getCaseServisInfo ( )
                    .setNewGCImpDate(
                            WMSRequestUtil.parse(Formatter.DATE_CLASS,
                                    "newGCImpDate", request));
            mainCase
                    .getCaseServisInfo ( )
                    .setInvoicePayed(
                            WMSRequestUtil.parse(Formatter.DATE_CLASS,
                                    "invoicePayed", request));
            mainCase
                    .getCaseServisInfo ( )
                    .setConnectionDate(
                            WMSRequestUtil.parse(Formatter.DATE_CLASS,
                                    "connectionDate", request));

            RequestUtils.populate(sdata, request);
            sdata.setSGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SGCImpDate", request));
            sdata.setSSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SSCImpDate", request));
            sdata.setSGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SGCCDate", request));
            sdata.setSMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SMaxSCCDate", request));
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this
                    .getDelegate(ConnectionCaseServicesDelegate.class, request,
                            response);

            // The search criteria are whatever the request filled into sdata, with its four date
            // fields parsed through WMSRequestUtil.
            result = concase_delegate.searchServis(sdata);

            request.setAttribute("result", result);

            request.setAttribute("mainConnectionCase", mainCase);
            request.setAttribute("sdata", sdata);

        } catch (ConstraintException appe) {
            request.setAttribute("sdata", sdata);
            request.setAttribute("mainConnectionCase", mainCase);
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
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r vi s\u00F6kning av serviser i nyanslutning..",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "searchConServis()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("conServis");
    }

    /**
     * Stores the request's servis-info and case beans in the session under the "searchConServis."
     * keys, so that a later request can pick them up after the user has gone to the separate
     * "servis" page. That page starts with an empty servis bean and the case id as request
     * attributes.
     */
    public ActionForward prepareServis(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        ServisBeanData sdata = null;
        ConServisBeanData csdata = null;
        CaseBeanData cdata = null;
        HttpSession session = null;

        try {
            sdata = new ServisBeanData();
            csdata = new ConServisBeanData();
            cdata = new CaseBeanData();

            RequestUtils.populate(cdata, request);
            // The connection servis bean takes its six date properties from the WMSRequestUtil
            // parser after the generic copy, as the other handlers do.
            RequestUtils.populate(csdata, request);
            csdata.setNewMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newMaxSCCDate", request));
            csdata.setNewGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newGCCDate", request));
            csdata.setNewSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newSCImpDate", request));
            csdata.setNewGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "newGCImpDate", request));
            csdata.setInvoicePayed(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "invoicePayed", request));
            csdata.setConnectionDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "connectionDate", request));

            // request.getSession() creates a session if none exists, so these attributes are
            // always stored.
            session = request.getSession();
            session.setAttribute("searchConServis.ConServisBean", csdata);
            session.setAttribute("searchConServis.CaseBean", cdata);

            request.setAttribute("caseId", cdata.getCaseId());
            request.setAttribute("sdata", sdata);

        } catch (Exception e) {

            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r vi s\u00F6kning av serviser i nyanslutning..",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "searchConServis()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        // Unlike the other handlers, this one forwards to "servis", not to "conServis".
        return mapping.findForward("servis");
    }

    /**
     * Detaches the servis from the case on screen only. The servis number in the case's servis
     * info is set to "" when that info exists, and the page gets an empty servis bean. No delegate
     * is called, so nothing is stored by this handler.
     */
    public ActionForward clearServis(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ServisBeanData sdata = null;
        MainConnectionCase mainCase = null;
        try {
            sdata = new ServisBeanData();
            String caseTypeId = request.getParameter("caseTypeId");
            mainCase = (MainConnectionCase) CaseDataFactory
                    .getInstance()
                    .getCaseData(caseTypeId);
            CaseActionHandler handler = CaseActionHandlerFactory
                    .getInstance()
                    .getCaseActionHandler(caseTypeId);

            mainCase = (MainConnectionCase) handler.populateCaseData(mainCase,
                    request, response, form);
            if (mainCase.getCaseServisInfo() != null) {
                mainCase.getCaseServisInfo().setServisNo("");
            }
            request.setAttribute("mainConnectionCase", mainCase);
            request.setAttribute("sdata", sdata);
        } catch (Exception e) {

            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r vi s\u00F6kning av serviser i nyanslutning..",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "searchConServis()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("conServis");
    }

    /**
     * Has the backend clear the data of the servis named by the "SServisNo" parameter and shows
     * the bean that the delegate returns.
     */
    public ActionForward clearServisData(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ServisBeanData sdata = null;
        MainConnectionCase mainCase = null;

        try {
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this
                    .getDelegate(ConnectionCaseServicesDelegate.class, request,
                            response);

            sdata = new ServisBeanData();
            String caseTypeId = request.getParameter("caseTypeId");
            mainCase = (MainConnectionCase) CaseDataFactory
                    .getInstance()
                    .getCaseData(caseTypeId);
            CaseActionHandler handler = CaseActionHandlerFactory
                    .getInstance()
                    .getCaseActionHandler(caseTypeId);

            mainCase = (MainConnectionCase) handler.populateCaseData(mainCase,
                    request, response, form);
            RequestUtils.populate(sdata, request);
            sdata.setSGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SGCImpDate", request));
            sdata.setSSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SSCImpDate", request));
            sdata.setSGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SGCCDate", request));
            sdata.setSMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                    "SMaxSCCDate", request));

            // A missing "SServisNo" parameter becomes "" rather than null, which overrides any
            // number the generic request copy set on the bean.
            sdata
                    .setSServisNo ( (request.getParameter("SServisNo") != null) ? request
                            .getParameter("SServisNo")
                            : "");

            // The returned bean replaces the local one, so the page shows the servis as it is
            // after clearing.
            sdata = concase_delegate.clearServisData(sdata);

            request.setAttribute("mainConnectionCase", mainCase);
            request.setAttribute("sdata", sdata);
        } catch (ConstraintException appe) {

			 // On a constraint error the case and the request-filled bean are shown again on the
			 // servis page next to the exception.
			 request.setAttribute("mainConnectionCase",mainCase);
			 request.setAttribute("sdata",sdata);
            request.setAttribute("exception", appe);
            return mapping.findForward("conServis");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {

            // Unexpected errors are wrapped with their cause for the global error page.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r servisdata skulle blankas ut",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "clearServisData()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("conServis");
    }

}
