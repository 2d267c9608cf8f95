/*
 * Serves the web screens for a case whose type is fixed to 135, as Struts dispatch actions that
 * load it, look customers up by organisation number, save it and delete it through service
 * delegates. Two objects live in the HTTP session between requests: the case composite under
 * "ccvo" and a meter reading under "mvo". Each action reads them, overlays the request's non-empty
 * form parameters, calls the backend and writes the result back. dispatch resets both before a
 * page is first shown, and loadFreeSuspention resets them on request or on a CAB search. Results
 * reach the page as request attributes, and getForward picks between the CAB view and the normal
 * page.
 */
package se.melritix.kss.servlets.actions.cases.customercase;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

import se.melritix.kss.delegate.CustomerCaseServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Every action method catches Exception around its body and turns each failure into a request
 * attribute plus a forward, so errors from the body end up as a page rather than propagating to
 * the container.
 */
public class SuspendFreeInstallationAction extends FocusBaseAction {

    /**
     * Session key for the composite shared by every action; the same object is read, populated in
     * place and stored back under it.
     */
    private static final String COMP_ATTRIB_NAME = "ccvo"; //Composite CompositeCustomerCaseVO
    /**
     * Session key for the MeterReadingVO that travels with the composite; dispatch resets it
     * whenever it resets the composite.
     */
    private static final String ATTRIB_NAME_METER_READING = "mvo";

    /**
     * Entry action that first replaces both session objects with empty ones, so the page starts
     * without data left by an earlier case, and then forwards to the mapping named by the
     * dispatchPage parameter.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        ActionForward dispPage = null;

        try {
            // Both resets come first, so they happen even when dispatchPage turns out to be
            // missing or unknown.
            clearSessionComposite(request);
            clearSessionMeterReading(request);

            // An absent or empty dispatchPage leaves dispPage null, and Struts findForward also
            // returns null for a name with no mapping; either way the error page below is used.
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }

        } catch (Exception e) {
            // Failures here are only logged, and control falls through to the null check, which
            // then shows the error page.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.customercase.SuspendFreeInstallationAction", true, "Exception in " + this.getClass().getName() +
                    "dispatch() " +
                    "dispatchPage=" + request.getParameter("dispatchPage") +
                    " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null)
            return dispPage;

        // browser asking for something we can't deliver..
        ApplicationException exWrap = new ClientException(
                "Ett oväntat fel uppstod vid dispatch i SuspendFreeInstallationAction, kunde inte visa sida "
                        + "(dispatchPage=" + request.getParameter("dispatchPage") +
                        " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                "Oväntat fel",
                this.getClass().getName() + "dispatch()",
                "KSS");
        // The ClientException is handed to the global error page through the standard JSP
        // exception attribute, the same attribute the global-error paths below use.
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");

    }

    /**
     * Replaces rather than empties: a fresh composite is stored, so any reference still held to
     * the old object no longer reaches the session.
     */
    private void clearSessionComposite(HttpServletRequest request) {
        saveCompositeToSession(request, new CompositeCustomerCaseVO());
    }

    /**
     * Same replacement for the meter reading, with a fresh empty MeterReadingVO.
     */
    private void clearSessionMeterReading(HttpServletRequest request) {
        saveMeterReadingToSession(request, new MeterReadingVO());
    }

    /**
     * getSession(true) creates a session when none exists, so storing never depends on one already
     * being there.
     */
    private void saveCompositeToSession(HttpServletRequest request, CompositeCustomerCaseVO comp) {
        HttpSession session = request.getSession(true);
        session.setAttribute(COMP_ATTRIB_NAME, comp);
    }

    private void saveMeterReadingToSession(HttpServletRequest request, MeterReadingVO mvo) {
        HttpSession session = request.getSession(true);
        session.setAttribute(ATTRIB_NAME_METER_READING, mvo);
    }

    /**
     * Returns the composite stored in the session, storing an empty one first when the key is
     * unset, so callers never get null. The returned object is the live session instance, so
     * populating it changes the session copy at once.
     */
    private CompositeCustomerCaseVO getCompositeFromSession(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(COMP_ATTRIB_NAME) == null) // nope, it's null, set an empty one
        {
            CompositeCustomerCaseVO composite = new CompositeCustomerCaseVO();
            session.setAttribute(COMP_ATTRIB_NAME, composite);
        }
        return (CompositeCustomerCaseVO) session.getAttribute(COMP_ATTRIB_NAME);

    }

    /**
     * Same lazy-create rule as getCompositeFromSession, applied to the meter reading key.
     */
    private MeterReadingVO getMeterReadingFromSession(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if (session.getAttribute(ATTRIB_NAME_METER_READING) == null) // nope, it's null, set an empty one
        {
            MeterReadingVO mvo = new MeterReadingVO();
            session.setAttribute(ATTRIB_NAME_METER_READING, mvo);
        }
        return (MeterReadingVO) session.getAttribute(ATTRIB_NAME_METER_READING);

    }

    // Populates the CompositeCustomerCaseVO with data from recieved form.
    private void populateComposite(CompositeCustomerCaseVO ccvo, HttpServletRequest request) throws ClientException {
        // Each field is applied only when the parameter is present with a non-empty first value,
        // so a field left out keeps what the session composite already held. For example, a
        // request carrying only caseId=77 changes the case id and leaves installation, network and
        // customer untouched. Any exception raised while reading is rethrown as a ClientException
        // that carries the cause.
        try {
            if (request.getParameterValues("frankoppDate") != null && !request.getParameterValues("frankoppDate")[0].equals(""))
                ccvo.getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("frankoppDate", request));
            if (request.getParameterValues("installationId") != null && !request.getParameterValues("installationId")[0].equals(""))
                ccvo.getCaseBeanData().setIInstallationId(request.getParameterValues("installationId")[0]);
            if (request.getParameterValues("network") != null && !request.getParameterValues("network")[0].equals(""))
                ccvo.getCaseBeanData().setINetwork(request.getParameterValues("network")[0]);
            // One customerId is copied into the case, customer and address parts, so all three
            // stay keyed to the same customer.
            if (request.getParameterValues("customerId") != null && !request.getParameterValues("customerId")[0].equals("")) {
                ccvo.getCaseBeanData().setCCustomerId(request.getParameterValues("customerId")[0]);
                ccvo.getCustomerBeanData().setCCustomerId(request.getParameterValues("customerId")[0]);
                ccvo.getAddressBeanData().setACustomerId(request.getParameterValues("customerId")[0]);
            }
            if (request.getParameterValues("caseId") != null && !request.getParameterValues("caseId")[0].equals(""))
                ccvo.getCaseBeanData().setCaseId(request.getParameterValues("caseId")[0]);
            if (request.getParameterValues("performerUnitId") != null && !request.getParameterValues("performerUnitId")[0].equals(""))
                ccvo.getCaseBeanData().setPerformerUnitId(request.getParameterValues("performerUnitId")[0]);
            if (request.getParameterValues("orgNo") != null && !request.getParameterValues("orgNo")[0].equals(""))
                ccvo.getCustomerBeanData().setCOrgNo(request.getParameterValues("orgNo")[0]);

            //DEFAULT
            ccvo.getCaseBeanData().setCaseTypeId("135");

            // Unlike the fields above, these two are overwritten on every call. An absent
            // parameter sets them to the empty string, so they never carry over from the session.
            // The case type just before is likewise forced to 135 on each call, whatever the
            // session held.
            ccvo.getCaseBeanData().setCaseReasonId(request.getParameter("caseReasonId") != null ? request.getParameter("caseReasonId") : "");
            ccvo.getCaseBeanData().setCopyCaseId(request.getParameter("copyCaseId") != null ? request.getParameter("copyCaseId") : "");

        } catch (Exception se) {
            // Releases exception with client criticality
            // and user friendly message
            throw (new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.",
                    "Oväntat fel",
                    this.getClass().getName() + ".populateComposite()",
                    "KSS",
                    se));
        }
    }

    // Populates the MeterReadingVO with data from recieved form.
    private void populateMeterReading(MeterReadingVO mrvo, HttpServletRequest request) throws ClientException {
        // Same keep-unless-given rule as populateComposite, for the meter reading fields.
        // installationId is written here too, so the composite and the reading carry the same
        // installation when the form sends one.
        try {
            if (request.getParameterValues("installationId") != null && !request.getParameterValues("installationId")[0].equals(""))
                mrvo.setInstallationId(request.getParameterValues("installationId")[0]);
            // readdt goes through DateUtil.parseSimpleDate; a parse failure lands in the catch
            // below and surfaces as a ClientException.
            if (request.getParameterValues("readdt") != null && !request.getParameterValues("readdt")[0].equals(""))
                mrvo.setReadDateTime(DateUtil.parseSimpleDate(request.getParameterValues("readdt")[0]));
            if (request.getParameterValues("readtype") != null && !request.getParameterValues("readtype")[0].equals(""))
                mrvo.setIdReadingType(request.getParameterValues("readtype")[0]);
            if (request.getParameterValues("reason") != null && !request.getParameterValues("reason")[0].equals(""))
                mrvo.setIdMeterReason(request.getParameterValues("reason")[0]);
            if (request.getParameterValues("reading") != null && !request.getParameterValues("reading")[0].equals(""))
                mrvo.setMeterReading(request.getParameterValues("reading")[0]);
            if (request.getParameterValues("readingll") != null && !request.getParameterValues("readingll")[0].equals(""))
                mrvo.setMeterReadingLL(request.getParameterValues("readingll")[0]);

            KSSUtil.populate(mrvo, request);
            KSSUtil.populate(mrvo, request);

        } catch (Exception se) {
            // Releases exception with client criticality
            // and user friendly message
            throw (new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.",
                    "Oväntat fel",
                    this.getClass().getName() + ".populateMeterReading()",
                    "KSS",
                    se));
        }
    }

    // Fills in the details from the Composite Entity Bean so the form can render
    // it
    public ActionForward loadFreeSuspention(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Loads the case for display. The session objects are reset when asked, overlaid with the
        // request, filled by the backend and stored back, and page helpers are put on the request.
        // searchCustomerByOrgNo also calls this method directly and returns whatever forward it
        // picks.
        CustomerCaseServicesDelegate delegate = null;
        CompositeCustomerCaseVO ccvo = null;
        MeterReadingVO mvo = null;

        try {
            // /////////////////////////////////////
            // Setup the Delegate
            // /////////////////////////////////////
            delegate = (CustomerCaseServicesDelegate) getDelegate(CustomerCaseServicesDelegate.class,
                    request,
                    response);

            // This second delegate is used only for the case performer lookup after the load.
            ConnectionCaseServicesDelegate concase_delegate =
                    (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

            // /////////////////////////////////////
            // 1. Get Composite details
            // 2. Push to request as an attribute
            // 3. Return to JSP
            // /////////////////////////////////////
            if ((request.getParameter("newSession") != null && request.getParameter("newSession").equals("true")) ||
                    CabWebViewUtil.isCabSearch(request)) {
                // newSession=true or a CAB search starts from empty objects, so nothing from an
                // earlier case in the same session leaks into this one.
                clearSessionComposite(request);
                clearSessionMeterReading(request);
            }

            ccvo = getCompositeFromSession(request);
            mvo = getMeterReadingFromSession(request);
            // Parameters are applied before the backend load, so the ids from this request are in
            // the composite handed to the delegate.
            populateComposite(ccvo, request);
            populateMeterReading(mvo, request);
            // The delegate's returned composite is used from here on, and it is the one stored in
            // the session below.
            ccvo = delegate.loadFreeSuspention(ccvo);

            // casePerformer is looked up by the case id of the loaded composite, which may differ
            // from what the request sent.
            CaseBeanData ccData = concase_delegate.getCasePerformer(ccvo.getCaseBeanData().getCaseId());
            request.setAttribute("casePerformer", ccData);

            // Stored back because the delegate may return a different object from the one held in
            // the session.
            saveCompositeToSession(request, ccvo);
            saveMeterReadingToSession(request, mvo);

            // Finds the last timestamp row with a non-empty date, for the page to scroll to. With
            // dates filled in rows 0 and 2 of four rows the attribute becomes row2; with no dates,
            // or no vector, it stays row0.
            int maxSetTimestamp = 0;
            Vector scroll_timestamp_vec = ccvo.getTimestamp().getTimeStampVec();
            if (scroll_timestamp_vec != null) {
                TimeStampVO tbd = null;
                for (int i = 0; i < scroll_timestamp_vec.size(); i++) {
                    tbd = (TimeStampVO) scroll_timestamp_vec.elementAt(i);
                    if (!tbd.getTimeStampDate().equals("")) {
                        maxSetTimestamp = i;
                    }
                }
            }
            request.setAttribute("scrollToTimeStamp", "row" + maxSetTimestamp);

            //plocka ut performerunits gällande caseTypId & districtId i VO
            if (ccvo.getCaseBeanData().getDistrictId() != null && !ccvo.getCaseBeanData().getDistrictId().equals("") &&
                    ccvo.getCaseBeanData().getCaseTypeId() != null && !ccvo.getCaseBeanData().getCaseTypeId().equals("") &&
                    ccvo.getCaseBeanData().getCaseId() != null && !ccvo.getCaseBeanData().getCaseId().equals("")) {
                // Performer units are fetched only when district, case type and case id are all
                // non-empty, so a case not yet loaded gets no performerUnitList attribute. The
                // case type is 135, as set by populateComposite, unless the delegate changed it.
                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccvo.getCaseBeanData().getDistrictId(), ccvo.getCaseBeanData().getCaseTypeId());
                request.setAttribute("performerUnitList", performerUnitList);
                BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.customercase.SuspendFreeInstallationAction", true, "performerUnitList:" + performerUnitList.size());
            }

        } catch (ConstraintException appe) {
            // A ConstraintException is shown on the normal page under the exception attribute, so
            // the form is redrawn with the message in whichever view getForward picks.
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));
        } catch (BackendException backend) {
            // Backend failures go to the global error page as they are, without wrapping.
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            // loaded from some unknown exception catching
            // must be an application exception (or more serious)
            // release the exception with global criticality
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Anything else is wrapped with a user message and the method name. A ClientException
            // from the populate helpers is an ApplicationException, so one of the handlers above
            // catches it and it is never wrapped a second time.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om en anläggning skulle hämtas ",
                    "Oväntat fel",
                    this.getClass().getName() + "loadFreeSuspention()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        // Forward control to the specified success URI
        return (mapping.findForward(getForward(request)));
    }

    // Action called to search customer by orgNo
    public ActionForward searchCustomerByOrgNo(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Looks customers up by the orgNo parameter and chooses between loading the case at once
        // and showing a pick list. An empty orgNo, exactly one match, zero matches or a null
        // result all go to loadFreeSuspention; only two or more matches show the list.
        CustomerServicesDelegate customer_delegate = null;
        CustomerBeanData custData = new CustomerBeanData();
        CompositeCustomerCaseVO ccvo = null;
        Vector custVec = null;
        MeterReadingVO mvo = null;
        ActionForward forward = null;

        try {
            // A missing orgNo becomes the empty string and takes the direct-load branch below.
            custData.setCOrgNo(request.getParameter("orgNo") != null ? request.getParameter("orgNo") : "");

            // If this number 'orgNo' is no real organisationsnummer
            if (custData.getCOrgNo() == null || custData.getCOrgNo().equals("")) {
                // The forward chosen by loadFreeSuspention, including its error page, is returned
                // at the end of this method.
                forward = loadFreeSuspention(mapping, form, request, response);
            } else {
                /*
                 * Setup the Delegate to search for the customerByOrgNo
                 */
                customer_delegate = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class,
                        request,
                        response);

                // The result is cast to Vector, and its size decides the branch below.
                custVec = (Vector) customer_delegate.getCustomersByOrgNo(custData);

                if (custVec != null && custVec.size() == 1) {
                    // loadFreeSuspention catches its own exceptions, so the forward it returns
                    // already covers its error pages; it is returned at the end of this method.
                    forward = loadFreeSuspention(mapping, form, request, response);
                } else
                    // If more than 1 customer we show the list
                    if (custVec != null && custVec.size() > 1) {
                        // The session objects are populated here without any backend load, so the
                        // values the user entered survive the trip to the list page.
                        if (request.getParameter("newSession") != null && request.getParameter("newSession").equals("true")) {
                            clearSessionComposite(request);
                            clearSessionMeterReading(request);
                        }

                        ccvo = getCompositeFromSession(request);
                        mvo = getMeterReadingFromSession(request);

                        populateComposite(ccvo, request);
                        populateMeterReading(mvo, request);

                        saveCompositeToSession(request, ccvo);
                        saveMeterReadingToSession(request, mvo);

                        HttpSession session = request.getSession();

                        // urlAction, urlMethod and urlParam together name this action, the
                        // loadFreeSuspention method and newSession=true. A request built from them
                        // resets both session objects before loading from its own parameters.
                        request.setAttribute("urlAction", "suspendFreeInstallation");
                        request.setAttribute("urlMethod", "loadFreeSuspention");
                        request.setAttribute("urlParam", "&newSession=true");
                        request.setAttribute("cusVec", custVec);
                        // The back link is kept in the session rather than the request, so it
                        // outlives this request.
                        session.setAttribute("customer_searchbyorgno_back_url",
                                "suspendFreeInstallation?method=loadFreeSuspention&newSession=true");
                        // Returns directly, bypassing the forward variable used by the other
                        // branches.
                        return mapping.findForward("searchCustomerByOrgno");
                    } else
                        // This could happend then the search found no customer witch equals orgNo
                        forward = loadFreeSuspention(mapping, form, request, response);
            }

        } catch (ConstraintException appe) {
            // Same routing as loadFreeSuspention: constraint errors redraw the form, and anything
            // else goes to the global error page.
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            // loaded from some unknown exception catching
            // must be an application exception (or more serious)
            // release the exception with global criticality
            request.setAttribute("javax.servlet.jsp.jspException", appe);

            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om en anläggning skulle hämtas ",
                    "Oväntat fel",
                    this.getClass().getName() + "loadMoveManagement()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        // Forward control to the specified success URI
        return forward != null ? forward : (mapping.findForward(getForward(request)));
    }

    // Populates the CompositeCustomerCaseVO with data from web form and stores it
    // in the database.
    public ActionForward saveFreeSuspention(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Saves the case. The session composite and meter reading are overlaid with the form,
        // timestamp rows and uploaded files are collected, and the delegate stores both and
        // returns the saved composite. What goes back into the session then depends on whether the
        // returned meter reading still asks for a forced reading.
        CustomerCaseServicesDelegate delegate = null;
        CompositeCustomerCaseVO ccvo = null;
        MeterReadingVO mvo = null;
        Vector timestamp_vec = null;
        HashMap timestamp_map = null;
        TimeStampVO tsvo = null;
        TimeStampBeanData tsdata = null;
        String vecsize = null;
        FormFile formFile = null;

        try {
            // /////////////////////////////////////
            // Setup the Delegate
            // /////////////////////////////////////
            delegate = (CustomerCaseServicesDelegate) getDelegate(CustomerCaseServicesDelegate.class,
                    request,
                    response);

            ConnectionCaseServicesDelegate concase_delegate =
                    (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

            // /////////////////////////////////////
            // 1. Get the data from the Web Form
            // 2. Populate the Composite Entity Value Object
            // 3. Save to Database
            // 4. Push details to request as an attribute
            // 5. Return to JSP
            // /////////////////////////////////////
            ccvo = getCompositeFromSession(request);
            // The form is applied before the performer check and the timestamp loop, both of which
            // read case id, case type, district or status from this composite.
            populateComposite(ccvo, request);

            mvo = getMeterReadingFromSession(request);
            populateMeterReading(mvo, request);

            //plocka ut performerunits gällande caseTypId & districtId i VO
            if (ccvo.getCaseBeanData().getDistrictId() != null && !ccvo.getCaseBeanData().getDistrictId().equals("") &&
                    ccvo.getCaseBeanData().getCaseTypeId() != null && !ccvo.getCaseBeanData().getCaseTypeId().equals("") &&
                    ccvo.getCaseBeanData().getCaseId() != null && !ccvo.getCaseBeanData().getCaseId().equals("")) {
                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccvo.getCaseBeanData().getDistrictId(), ccvo.getCaseBeanData().getCaseTypeId());
                request.setAttribute("performerUnitList", performerUnitList);
            }

            // Any non-empty forceMeterReading parameter marks the reading as forced with
            // validation ignored; the parameter's own value is not used.
            if (request.getParameter("forceMeterReading") != null && !request.getParameter("forceMeterReading").equals("")) {
                mvo.setForceMeterReading("1");
                mvo.setIgnoreValidation("Y");
            }

            // Code to save files
            tsdata = new TimeStampBeanData();
            // The map and vector are built fresh on each save, so the composite's timestamps are
            // replaced by exactly the rows in this request. With zero rows both stay empty and the
            // earlier rows are no longer on the composite.
            timestamp_map = new HashMap();
            timestamp_vec = new Vector();

            // vecsize gives the number of rows sent. When it is absent it becomes the empty
            // string, which Integer.parseInt rejects, and that NumberFormatException ends on the
            // global error page through the generic handler. A zero or negative count skips the
            // loop.
            vecsize = request.getParameterValues("vecsize") != null ? request.getParameterValues("vecsize")[0] : "";
            if (vecsize != null && Integer.parseInt(vecsize) > 0) {
                // Files are looked up by field name in this table, so the file for row i must be
                // sent as TimeStampFile followed by i.
                Hashtable ht = form.getMultipartRequestHandler().getFileElements(); // uploaded files of the multipart request

                // Case id and type are set on the timestamp container only when rows exist; with
                // no rows they stay unset.
                tsdata.setCaseId(ccvo.getCaseBeanData().getCaseId());
                tsdata.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());

                // Row fields carry the row index as a suffix, for example TimeStampId0 to
                // TimeStampId2 for vecsize=3. Each missing field becomes the empty string.
                for (int i = 0; i < Integer.parseInt(vecsize); i++) {
                    tsvo = new TimeStampVO();
                    tsvo.setCaseId(ccvo.getCaseBeanData().getCaseId());
                    tsvo.setTimeStampId(request.getParameterValues("TimeStampId" + i) != null ? request.getParameterValues("TimeStampId" + i)[0]
                            : "");

                    tsvo.setTimeStampName(request.getParameterValues("TimeStampName" + i) != null ? request.getParameterValues("TimeStampName" + i)[0]
                            : "");

                    tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign" + i) != null ? request.getParameterValues("TimeStampSign" + i)[0]
                            : "");

                    tsvo.setTimeStampDate(request.getParameterValues("TimeStampDate" + i) != null ? request.getParameterValues("TimeStampDate" + i)[0] : "");

                    tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment" + i) != null ? request.getParameterValues("TimeStampComment" + i)[0]
                            : "");

                    tsvo.setCaseIdRef(request.getParameterValues("CaseIdRef" + i) != null ? request.getParameterValues("CaseIdRef" + i)[0] : "");

                    tsvo.setDocumentId(request.getParameterValues("TimeStampDocId" + i) != null ? request.getParameterValues("TimeStampDocId" + i)[0]
                            : "");

                    // A row without an uploaded file gets no content type, size, data or link
                    // name, while any TimeStampDocId it sent is still carried.
                    if (ht.get("TimeStampFile" + i) != null) {
                        formFile = (FormFile) ht.get("TimeStampFile" + i);

                        tsvo.setContentType(formFile.getContentType());
                        tsvo.setFileSize(formFile.getFileSize());
                        tsvo.setDocument(formFile.getFileData());
                        tsvo.setLinkName(formFile.getFileName());
                    }

                    // Only the move from status 1 is made. For example, status 1 plus a row with
                    // TimeStampId=2 and a date gives status 2, while status 3 stays 3. No later
                    // row moves it back.
                    if (tsvo.getTimeStampId().equals("2") && !tsvo.getTimeStampDate().equals("") && ccvo.getCaseBeanData().getStatusId().equals("1")) {
                        ccvo.getCaseBeanData().setStatusId("2"); // set status to ongoing once timestamp 2 has a date
                        ccvo.getCaseBeanData().setStatusName("Pågående");
                    }
                    // The map is keyed by timestamp id, so two rows with the same id leave only
                    // the later one in the map, while the vector keeps both.
                    timestamp_map.put(tsvo.getTimeStampId(), tsvo);
                    timestamp_vec.add(tsvo);
                }
            }

            tsdata.setTimeStampMap(timestamp_map);
            tsdata.setTimeStampVec(timestamp_vec);

            ccvo.setTimestamp(tsdata);

            // The composite and the meter reading are saved in one delegate call, and the returned
            // composite replaces ccvo, including what getMeterReadingVO yields below.
            ccvo = delegate.saveFreeSuspention(ccvo, mvo);
            CaseBeanData ccData = concase_delegate.getCasePerformer(ccvo.getCaseBeanData().getCaseId());
            request.setAttribute("casePerformer", ccData);

            // While the returned reading still has forceMeterReading set, only that reading is
            // stored, and the session keeps the composite as populated above rather than the saved
            // result. Otherwise the saved composite goes to the session and the reading is reset
            // to empty, so the next save starts without the old reading.
            if (ccvo.getMeterReadingVO() != null && ccvo.getMeterReadingVO().getForceMeterReading() != null &&
                    !ccvo.getMeterReadingVO().getForceMeterReading().equals("")) {
                saveMeterReadingToSession(request, ccvo.getMeterReadingVO());
            } else {
                saveCompositeToSession(request, ccvo);
                saveMeterReadingToSession(request, new MeterReadingVO());
            }

            // Same last-dated-row search as in loadFreeSuspention, now over the saved composite's
            // timestamps.
            int maxSetTimestamp = 0;
            Vector scroll_timestamp_vec = ccvo.getTimestamp().getTimeStampVec();
            if (scroll_timestamp_vec != null) {
                TimeStampVO tbd = null;
                for (int i = 0; i < scroll_timestamp_vec.size(); i++) {
                    tbd = (TimeStampVO) scroll_timestamp_vec.elementAt(i);
                    if (!tbd.getTimeStampDate().equals("")) {
                        maxSetTimestamp = i;
                    }
                }
            }
            request.setAttribute("scrollToTimeStamp", "row" + maxSetTimestamp);

        } catch (ConstraintException appe) {
            // When raised after the populate steps, this leaves the session objects holding what
            // the user entered, so the redrawn form shows those values.
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            // loaded from some unknown exception catching
            // must be an application exception (or more serious)
            // release the exception with global criticality
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om en flytt skulle lagras ",
                    "Oväntat fel",
                    this.getClass().getName() + "saveFreeSuspention()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        // Forward control to the specified success URI
        return (mapping.findForward(getForward(request)));
    }

    // Deletes suspension case in the backend
    public ActionForward destroyFreeSuspention(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Deletes the case described by the form, then reloads the composite through the same
        // delegate so the page can be redrawn. Unlike load and save, it sets neither casePerformer
        // nor scrollToTimeStamp on the request.
        CustomerCaseServicesDelegate delegate = null;
        CompositeCustomerCaseVO ccvo = null;
        MeterReadingVO mvo = null;

        try {
            // /////////////////////////////////////
            // Setup the Delegate
            // /////////////////////////////////////
            delegate = (CustomerCaseServicesDelegate) getDelegate(CustomerCaseServicesDelegate.class,
                    request,
                    response);

            // /////////////////////////////////////
            // 1. Get the data from the Web Form
            // 2. Populate the Session Value Object
            // 3. Delete from Database
            // 4. Push details to request as an attribute
            // 5. Return to JSP
            // /////////////////////////////////////

            ccvo = getCompositeFromSession(request);
            // Populating first puts this request's caseId and other ids into the case data that
            // destroyCase receives.
            populateComposite(ccvo, request);

            mvo = getMeterReadingFromSession(request);
            populateMeterReading(mvo, request);

            // Only the case data part of the composite is passed to the delete.
            delegate.destroyCase(ccvo.getCaseBeanData());

            // fill out the Composite VO's with details (if no new details)
            ccvo = delegate.loadFreeSuspention(ccvo);

            // The composite reloaded after the delete is stored together with the meter reading
            // populated above.
            saveCompositeToSession(request, ccvo);
            saveMeterReadingToSession(request, mvo);

            //plocka ut performerunits gällande caseTypId & districtId i VO
            if (ccvo.getCaseBeanData().getDistrictId() != null && !ccvo.getCaseBeanData().getDistrictId().equals("") &&
                    ccvo.getCaseBeanData().getCaseTypeId() != null && !ccvo.getCaseBeanData().getCaseTypeId().equals("") &&
                    ccvo.getCaseBeanData().getCaseId() != null && !ccvo.getCaseBeanData().getCaseId().equals("")) {
                // Same three-field condition as in the other actions before the performer unit
                // list is fetched.
                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccvo.getCaseBeanData().getDistrictId(), ccvo.getCaseBeanData().getCaseTypeId());
                request.setAttribute("performerUnitList", performerUnitList);
            }

        } catch (ConstraintException appe) {
            // If the reload after a successful destroyCase fails, one of these paths still runs,
            // with the delete call already completed.
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            // loaded from some unknown exception catching
            // must be an application exception (or more serious)
            // release the exception with global criticality
            request.setAttribute("javax.servlet.jsp.jspException", appe);

            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om en flytt skulle lagras ",
                    "Oväntat fel",
                    this.getClass().getName() + "destroyFreeSuspention()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        // Forward control to the specified success URI
        return (mapping.findForward(getForward(request)));
    }

    /**
     * Chooses the page forward: cab_view inside a CAB session, otherwise the normal page. Load,
     * search, save and destroy use it both on success and for a ConstraintException, so both
     * outcomes land in the same view.
     */
    private String getForward(HttpServletRequest request) {
        if(CabWebViewUtil.isCabSession(request)){
            return "cab_view";
        }else{
            return "suspendFreeInstallation";
        }
    }

}
