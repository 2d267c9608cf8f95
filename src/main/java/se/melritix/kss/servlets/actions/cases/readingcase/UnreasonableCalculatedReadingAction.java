/*
 * Struts action methods that drive the page for a meter-reading case. They load the case together
 * with its installation, notes and reading history, save or recalculate a reading, and remove the
 * case by recording a timestamp. Most actions build value objects from request parameters, call
 * service delegates obtained through getDelegate, put the result under the request attribute
 * readingCaseComposite and return a named forward. Apart from dispatch, the actions share one
 * error pattern. A ConstraintException goes back to a case page under the exception attribute.
 * Backend, application and unexpected exceptions go to globalErrorPage under
 * javax.servlet.jsp.jspException. Loading also stores the reading configuration in the session
 * under compositeMRVO, the same key the private session getter reads.
 */
package se.melritix.kss.servlets.actions.cases.readingcase;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DeprecatedMeterReadingCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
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

import se.melritix.kss.delegate.MeterReadingServicesDelegate;
import se.melritix.kss.delegate.NotesServicesDelegate;
import se.melritix.kss.delegate.UnreasonableReadingCaseServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingUtils;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Has no instance fields, so all per-request state lives in locals, request attributes and the
 * session.
 */
public class UnreasonableCalculatedReadingAction extends FocusBaseAction {
    public UnreasonableCalculatedReadingAction() {
        super();
    }

    /**
     * Forwards to the mapping named by the request parameter dispatchPage, or to the global error page
     * if no such mapping is found.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The form bean for this request.
     * @param request
     *            <b>parameter dispatchPage = name of struts mapping to set</b>
     * @param response
     *            The HTTP response we are forwarding.
     * @exception ServletException
     *                if an error occurs
     * @exception IOException
     *                if an error occurs
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // Stays null unless a forward is found, and the check below treats null as failure.
        ActionForward dispPage = null;

        try {
            // target page forward for return from dispatcher
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
                // findForward returns null for a name the mapping does not define, so an unknown
                // dispatchPage also ends up on the error path below.
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // The exception is only logged. Control then falls through to the null check, which
            // sends the user to the error page instead of rethrowing.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.readingcase.UnreasonableCalculatedReadingAction", true, "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "
                    + mapping.findForward(request.getParameter("dispatchPage")));
            // Program execution will not stop, failure in forwarding target page or in return page mapping
        }

        // Null here covers a missing parameter, an empty parameter and an unmapped name. For
        // example, dispatchPage=foo with no forward named foo leads to globalErrorPage.
        if (dispPage != null) {
            return dispPage;
        } else {
            // The message records both the requested name and what it mapped to, so the error page
            // shows which lookup failed.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "
                    + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Loads the Unreasonable readingCase
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The form bean for this request.
     * @param request
     *            The HTTP request we are processing.
     * @param response
     *            The HTTP response we are forwarding.
     * @exception java.io.IOException
     *                if an input/output error occurs.
     * @exception javax.servlet.ServletException
     *                if another error occurs.
     */
    public ActionForward loadUnreasonableCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CaseBeanData cdata = new CaseBeanData();
        CompositeReadingCaseVO readVO = new CompositeReadingCaseVO();

        try {
            // A missing newSession parameter becomes "", so only a non-empty value clears the
            // stored back URL.
            String newSession = (request.getParameter("newSession") != null) ? request.getParameter("newSession") : "";
            // Remove the stored back url when a new session is requested
            if (newSession != null && !newSession.equals("")) {
                HttpSession session_tmp = null;
                session_tmp = request.getSession();
                session_tmp.removeAttribute("unreasonable_reading_case_back_url");
            }

            // Copies request parameters onto the case bean wherever the parameter name matches a
            // bean property.
            RequestUtils.populate(cdata, request);

            // When no caseId parameter was posted, the id is taken from the caseId request
            // attribute, so a forwarding action can supply it that way.
            if (cdata == null || cdata.getCaseId().equals("")) {
                cdata.setCaseId((String) request.getAttribute("caseId"));
            }

            UnreasonableReadingCaseServicesDelegate delegate = (UnreasonableReadingCaseServicesDelegate) getDelegate(UnreasonableReadingCaseServicesDelegate.class, request, response);

            // The delegate receives the same id as both caseId and parentCaseId.
            cdata.setParentCaseId(cdata.getCaseId());
            readVO = delegate.loadUnreasonableCase(cdata);
            // From here on, cdata refers to the case data returned by the service, not the bean
            // populated from the request.
            cdata = readVO.getCaseData();
            // Must follow the load, because readAndSetHistory reads the installation data and the
            // meter number from the readVO that the service returned.
            this.readAndSetHistory(readVO, request, response);
            MeterReadingUtils.setConsumptionAndUpdateCaseformation(readVO, readVO.getCaseData());

            // Notes are looked up by the installation id and network of the loaded case and
            // attached to the composite for display.
            NotesServicesDelegate notesdelegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class, request, response);
            CompositeNotesVO note = new CompositeNotesVO();
            note.setInstallationId(readVO.getInstallationData().getIInstallationId());
            note.setNetwork(readVO.getInstallationData().getINetwork());
            readVO.setCompNotes(notesdelegate.getNotes(note));

            CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // The full case is fetched again through the generic case service and cast. A case of
            // another type fails the cast, and the generic Exception branch handles it.
            DeprecatedMeterReadingCase caseData = (DeprecatedMeterReadingCase) caseDelegate.getCaseDataAll(readVO.getCaseData().getCaseId());

            request.setAttribute("caseData", caseData);
            request.setAttribute("readingCaseComposite", readVO);
            // getForward chooses between the cab_ view and the standard view of the same page.
            return mapping.findForward(getForward(request));
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("readingCaseComposite", readVO);
            return mapping.findForward(getForward(request));
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Any other exception is wrapped with the method name as its source and the cause
            // kept, then shown on the error page.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att registrera orimlig avläsning skulle visas.", "Oväntat fel", getClass().getName() + ".loadUnreasonableCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Removal of Unreasonable(Calculated) readingcase
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The form bean for this request.
     * @param request
     *            The HTTP request we are processing.
     * @param response
     *            The HTTP response we are forwarding.
     * @exception java.io.IOException
     *                if an input/output error occurs.
     * @exception javax.servlet.ServletException
     *                if another error occurs.
     */
    public ActionForward destroyCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Stays null, so populateCaseData receives null, and only the value it returns is used.
        BaseCaseData caseData = null;

        try {
            /*
             * Get the handler and set the form data
             */
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
            BaseCaseData simpleData = (BaseCaseData) handler.populateCaseData(caseData, request, response, form);

            // Only meter-reading cases can be removed here. For any other type, the
            // ParameterException message quotes the posted caseId.
            if (!(simpleData instanceof DeprecatedMeterReadingCase)) {
                throw new ParameterException("Ärende " + request.getParameter("caseId") + " är inte ett avläsningsärende.");
            }

            CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // Removal happens only by recording a timestamp: the latest timestamp of type "456" in
            // the case's list is passed to setTimestamp, and no delete call is made here.
            caseDelegate.setTimestamp(simpleData, simpleData.getTimestampList().getLatestTimestampOfType("456"));

            // Success and constraint errors both leave through the
            // loadUnreasonableCalculatedReadingCase forward.
            return mapping.findForward("loadUnreasonableCalculatedReadingCase");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("loadUnreasonableCalculatedReadingCase");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när omberäkna ärendet skulle makuleras.", "Oväntat fel", getClass().getName() + ".destroyCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves the Unreasonable(Calculated) reading by calling caseHandlingService.updateOrCreateCase(case)
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The form bean for this request.
     * @param request
     *            The HTTP request we are processing.
     * @param response
     *            The HTTP response we are forwarding.
     * @exception java.io.IOException
     *                if an input/output error occurs.
     * @exception javax.servlet.ServletException
     *                if another error occurs.
     */
    public ActionForward saveMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CaseBeanData cdata = new CaseBeanData();
        CompositeReadingCaseVO readVO = new CompositeReadingCaseVO();
        UnreasonableReadingCaseServicesDelegate delegate = null;
        MeterReadingVO mrvo = null;
        String numberOfLaps = "";
        String numberOfLapsLL = "";
        BaseCaseData caseData = null;

        try {
            /*
             * Get the handler and set the form data
             */
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
            // simpleData is the case as the type-specific handler builds it from request and form.
            // It supplies the installation and network and is the object persisted at the end.
            BaseCaseData simpleData = (BaseCaseData) handler.populateCaseData(caseData, request, response, form);

            CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

            // Either lap count may be null if not posted. Both are passed back unchanged as
            // request attributes below.
            numberOfLaps = request.getParameter("numberOfLaps");
            numberOfLapsLL = request.getParameter("numberOfLapsLL");

            // Only the presence of saveReadingCaseRecalcBn matters, as with a submit button, and
            // its value is ignored.
            String recalculateSupplierCase = request.getParameter("saveReadingCaseRecalcBn");
            if (recalculateSupplierCase != null) {
                readVO.setRecalculateSupplierChangeMeterReading(true);
            }

            mrvo = new MeterReadingVO();
            // Both beans are filled from the same parameters, so a property name present on both
            // gets the same value.
            RequestUtils.populate(mrvo, request);
            RequestUtils.populate(cdata, request);

            // Some request values are then overridden. The lap count comes from the raw parameter,
            // installation and network come from the handler's case data, and the reason and
            // validation fields are fixed to "1" and "S".
            mrvo.setNumberOfLaps(numberOfLaps);
            mrvo.setInstallationId(simpleData.getInstallationId());
            mrvo.setNetwork(simpleData.getNetwork());
            mrvo.setIdMeterReason("1");
            mrvo.setIgnoreValidation("S");

            readVO.setCaseData(cdata);
            readVO.setMvo(mrvo);
            // Timestamps posted as indexed fields are rebuilt into a bean. If parsing fails,
            // setTimeStampBean still returns a bean and leaves the error as a request attribute.
            readVO.setTimeStampBean(this.setTimeStampBean(request, response));

            /* Calculate consumption and update the case information */
            MeterReadingUtils.setConsumptionAndUpdateCaseformation(readVO, readVO.getCaseData());

            NotesServicesDelegate notesdelegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class, request, response);
            CompositeNotesVO note = new CompositeNotesVO();
            note.setInstallationId(simpleData.getInstallationId());
            note.setNetwork(simpleData.getNetwork());
            // Notes for the same installation and network are attached so the page can show them
            // after saving.
            readVO.setCompNotes(notesdelegate.getNotes(note));

            // The page attributes are set before the case is persisted, so the ConstraintException
            // branch still finds them in the request.
            request.setAttribute("readingCaseComposite", readVO);
            request.setAttribute("numberOfLaps", numberOfLaps);
            request.setAttribute("numberOfLapsLL", numberOfLapsLL);

            // The object passed to updateOrCreateCase is simpleData from the handler, not readVO
            // with its computed consumption.
            caseDelegate.updateOrCreateCase(simpleData);

            return mapping.findForward("loadUnreasonableCalculatedReadingCase");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("loadUnreasonableCalculatedReadingCase");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.", "Oväntat fel", getClass().getName() + ".saveMeterReading()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Recalculates Unreasonable(Calculated) reading
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The form bean for this request.
     * @param request
     *            The HTTP request we are processing.
     * @param response
     *            The HTTP response we are forwarding.
     * @exception java.io.IOException
     *                if an input/output error occurs.
     * @exception javax.servlet.ServletException
     *                if another error occurs.
     */
    public ActionForward recalculateMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            MeterReadingVO mrvo = new MeterReadingVO();
            MeterReadingVO calcMrvo = new MeterReadingVO();
            new MeterReadingVO();
            CaseBeanData cdata = new CaseBeanData();
            CompositeReadingCaseVO readVO = new CompositeReadingCaseVO();

            // Both beans below are filled from the request, but the reading lookup and the update
            // use only the case fetched by caseId.
            UnreasonableReadingCaseServicesDelegate delegate = (UnreasonableReadingCaseServicesDelegate) getDelegate(UnreasonableReadingCaseServicesDelegate.class, request, response);

            RequestUtils.populate(mrvo, request);
            RequestUtils.populate(cdata, request);

            /* Get caseData */
            CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // The case is loaded by the caseId parameter and cast to the meter-reading type. Any
            // other type fails the cast and reaches the generic error branch.
            DeprecatedMeterReadingCase caseData = (DeprecatedMeterReadingCase) caseDelegate.getCaseDataAll(request.getParameter("caseId"));

            /* Set necessary data from request */
            calcMrvo.setInstallationId(caseData.getInstallationId());
            calcMrvo.setNetwork(caseData.getNetwork());
            // The read date from readDate and the measurand from measurandId define the target
            // reading. The date is what the loop below matches on.
            calcMrvo.setReadDateTime(DateUtil.parseSimpleDate(request.getParameter("readDate")));
            calcMrvo.setMeasurandId(request.getParameter("measurandId"));

            MeterReadingEstimationVO estMeterReading = new MeterReadingEstimationVO();

            /* Propagate the new meter reading, consider all available reading data */
            CaseMeterReadingInfoData currentReadingData = null;
            // Scans every reading and compares its start date with the requested read date. The
            // last match in list order wins. For example, with readings dated A, B, B and a read
            // date of B, the second B entry is the one updated.
            Iterator readingIterator = caseData.getMeterReadingList().iterator();
            while (readingIterator.hasNext()) {
                CaseMeterReadingInfoData readingData = (CaseMeterReadingInfoData) readingIterator.next();
                BaseLogHandler.debug(this.getClass().getName(), "recalculateMeterReading", "Compare dates: " + readingData.getStartDate() + " - " + calcMrvo.getReadDt());
                if (readingData.getStartDate().equals(calcMrvo.getReadDt())) {
                    /* Dates are equal, don't create a new one, use this for update */
                    BaseLogHandler.debug(this.getClass().getName(), "recalculateMeterReading", "Dates are equal: " + readingData.getStartDate() + " - " + calcMrvo.getReadDt());
                    currentReadingData = readingData;
                }
            }
            // A matching reading is updated in place. Otherwise a new one is built with the read
            // date, measurand and case id, plus the fixed values "5" and "B", and appended to the
            // case's list. Either way, the change travels with caseData into updateOrCreateCase.
            if (currentReadingData != null) {
                BaseLogHandler.debug(this.getClass().getName(), "recalculateMeterReading", "Updating meter reading info: " + calcMrvo.getReadDt());
                currentReadingData.setMeterReading(estMeterReading.getMeterReadingHL());
            } else {
                BaseLogHandler.debug(this.getClass().getName(), "recalculateMeterReading", "Creating new meter reading info: " + calcMrvo.getReadDt());
                currentReadingData = new CaseMeterReadingInfoData();
                currentReadingData.setStartDateTime(calcMrvo.getReadDateTime());
                currentReadingData.setMeterReading(estMeterReading.getMeterReadingHL());
                currentReadingData.setMeasurandId(calcMrvo.getMeasurandId());
                currentReadingData.setCaseId(caseData.getCaseId());
                currentReadingData.setCaseCounterInfoId("5");
                currentReadingData.setReadingType("B");
                caseData.getMeterReadingList().add(currentReadingData);
            }

            /* Update case (with saved reading information) */
            caseDelegate.updateOrCreateCase(caseData);

            request.setAttribute("readingCaseComposite", readVO);
            return mapping.findForward("loadUnreasonableCalculatedReadingCase");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("loadUnreasonableCalculatedReadingCase");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när omberäkning av mätarställning skulle utföras.", "Oväntat fel", getClass().getName() + ".recalculateMeterReading()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Changes meter reading, does not persist changes
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param form
     *            The form bean for this request.
     * @param request
     *            The HTTP request we are processing.
     * @param response
     *            The HTTP response we are forwarding.
     * @exception java.io.IOException
     *                if an input/output error occurs.
     * @exception javax.servlet.ServletException
     *                if another error occurs.
     */
    public ActionForward changeMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            MeterReadingVO mrvo = new MeterReadingVO();
            MeterReadingVO calcMrvo = new MeterReadingVO();
            MeterReadingVO estMeterReading = new MeterReadingVO();
            CaseBeanData cdata = new CaseBeanData();
            CompositeReadingCaseVO readVO = new CompositeReadingCaseVO();

            UnreasonableReadingCaseServicesDelegate delegate = (UnreasonableReadingCaseServicesDelegate) getDelegate(UnreasonableReadingCaseServicesDelegate.class, request, response);

            RequestUtils.populate(mrvo, request);
            RequestUtils.populate(cdata, request);

            /* Set necessary data from request */
            calcMrvo.setInstallationId(cdata.getIInstallationId());
            calcMrvo.setNetwork(cdata.getINetwork());
            calcMrvo.setReadDateTime(DateUtil.parseSimpleDate(request.getParameter("calcReadDt")));
            calcMrvo.setMeasurandId(request.getParameter("calcMeasurandId"));
            calcMrvo.setMeasurandIdLL(request.getParameter("calcMeasurandIdLL"));
            calcMrvo.setMeterReading(request.getParameter("calcMeterReading")); /* HL */
            calcMrvo.setMeterReadingLL(request.getParameter("calcMeterReadingLL")); /* LL */

            request.setAttribute("readingCaseComposite", readVO);
            return mapping.findForward("loadUnreasonableCalculatedReadingCase");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            // Unlike the save and recalculate actions, a constraint error here goes through
            // getForward, so a cab session receives the cab_ view.
            return mapping.findForward(getForward(request));
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när omberäkning av mätarställning skulle utföras.", "Oväntat fel", getClass().getName() + ".recalculateMeterReading()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Rebuilds the timestamp rows of a case from indexed request parameters. vecsize gives the row
     * count n. For each i from 0 to n-1, TimeStampId plus i, TimeStampName plus i and the other
     * fields are read, taking only the first value of each and using "" when a field is absent.
     * Every row gets the same caseId parameter.
     */
    public TimeStampBeanData setTimeStampBean(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Vector timestamp_vec = null;
        HashMap timestamp_map = null;
        TimeStampVO tsvo = null;
        TimeStampBeanData tsdata = null;
        String vecsize = null;

        try {
            tsdata = new TimeStampBeanData();
            timestamp_vec = new Vector();
            timestamp_map = new HashMap();
            // Only the first vecsize value counts, and a missing one becomes "", which skips the
            // loop.
            vecsize = (request.getParameterValues("vecsize") != null ? request.getParameterValues("vecsize")[0] : "");

            RequestUtils.populate(tsdata, request);

            // A non-numeric vecsize makes Integer.parseInt throw here. The catch below then
            // records the error, and the bean is returned without its map and vector set. Zero or
            // a negative count yields an empty map and vector.
            if (vecsize != null && !vecsize.equals("") && Integer.parseInt(vecsize) > 0) {
                for (int i = 0; i < Integer.parseInt(vecsize); i++) {
                    tsvo = new TimeStampVO();
                    tsvo.setCaseId(request.getParameterValues("caseId") != null ? request.getParameterValues("caseId")[0] : "");
                    tsvo.setTimeStampId(request.getParameterValues("TimeStampId" + i) != null ? request.getParameterValues("TimeStampId" + i)[0] : "");
                    tsvo.setTimeStampName(request.getParameterValues("TimeStampName" + i) != null ? request.getParameterValues("TimeStampName" + i)[0] : "");
                    tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign" + i) != null ? request.getParameterValues("TimeStampSign" + i)[0] : "");
                    tsvo.setTimeStampDate(request.getParameterValues("TimeStampDate" + i) != null ? request.getParameterValues("TimeStampDate" + i)[0] : "");
                    tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment" + i) != null ? request.getParameterValues("TimeStampComment" + i)[0] : "");
                    tsvo.setTimeStampCommentId(request.getParameterValues("TimeStampCommentId" + i) != null ? request.getParameterValues("TimeStampCommentId" + i)[0] : "");

                    // add TimeStampVO fullfilled with data to map and vector
                    timestamp_map.put(tsvo.getTimeStampId(), tsvo);
                    timestamp_vec.add(tsvo);
                }
            }

            tsdata.setTimeStampMap(timestamp_map);
            tsdata.setTimeStampVec(timestamp_vec);
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett fel uppstod när tidslägen skulle uppdateras. ", "Oväntat fel", this.getClass().getName() + "timeStampCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        }

        return tsdata;
    }

    /*
     * Loads the meter reading configuration and history for the installation of the case
     * and stores it in the request and session.
     */
    private void readAndSetHistory(CompositeReadingCaseVO readVO, HttpServletRequest request, HttpServletResponse response) throws Exception {
        MeterReadingServicesDelegate mrsDelegate = (MeterReadingServicesDelegate) getDelegate(MeterReadingServicesDelegate.class, request, response);
        InstallationBeanData installation = readVO.getInstallationData();
        CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
        readingConfiguration.setInstBean(readVO.getInstallationData());
        CompositeMeterReadingVO cmrVO = null;

        // For multi-meter installations, IMultiMeter "Y" triggers this branch. The meter number
        // from readVO's reading picks the inst meter, and the first element of the found
        // collection is used. An empty collection makes next() throw, and the caller's generic
        // handler deals with that.
        if (installation.getIMultiMeter().equals("Y")) {
            // Find correct instMeter based on meter number. With this instMeter it is possible to find
            // the correct meterReadingConfiguration.
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImMeterNo(readVO.getMvo().getMeterNo());
            imbd.setImInstallationId(installation.getIInstallationId());
            Collection instMeterColl = mrsDelegate.findInstMeters(imbd, true);

            /* This should result in one instMeter in the instMeterColl */
            readingConfiguration.setInstMeterBean((InstMeterBeanData) instMeterColl.iterator().next());

            // Call for a meterReadingConfiguration built for specific instMeter
            cmrVO = mrsDelegate.getMeterReadingConfiguration(readingConfiguration);
        } else {
            // Without an inst meter, the configuration is requested for the installation alone.
            readingConfiguration.setInstMeterBean(null);
            // For all other installations, call for a meterReadingConfiguration built for only installation
            cmrVO = mrsDelegate.getMeterReadingConfiguration(readingConfiguration);
        }

        // The returned configuration is then completed with installation, active and inactive
        // reading histories, the case and the MSCONS status before it is published.
        cmrVO.setInstBean(readVO.getInstallationData());

        //Load meterReading history
        Collection activeInstMeterReadingHistories = mrsDelegate.getMeterReadingHistoryForInstMeter(cmrVO);
        // Inactive readings are looked up by installation id and network rather than by inst
        // meter.
        Collection inactiveReadings = mrsDelegate.getInactiveMeterReadingHistory(installation.getIInstallationId(), installation.getINetwork());
        cmrVO.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);
        cmrVO.setInactiveMeterReadings(inactiveReadings);
        cmrVO.setCaseBean(readVO.getCaseData());
        HashMap msconsStatus = mrsDelegate.getMsconsStatus(installation.getIInstallationId(), installation.getINetwork());
        cmrVO.setMsconsStatus(msconsStatus);

        // save in request and session, and session for persistence during page calls
        HttpSession session = request.getSession(true);
        session.setAttribute("compositeMRVO", cmrVO);
        // Request and session hold the same object, so a change made through either reference is
        // visible through the other.
        request.setAttribute("cmrVO", cmrVO);
    }

    // Return the composite as it is from session, should never return null!
    private CompositeMeterReadingVO getCompositeFromSession(HttpServletRequest request) {
        // getSession(true) creates a session if none exists. An empty composite is stored under
        // compositeMRVO, the key readAndSetHistory writes, whenever that key is unset.
        HttpSession session = request.getSession(true);

        if (session.getAttribute("compositeMRVO") == null) {
            CompositeMeterReadingVO composite = new CompositeMeterReadingVO();
            session.setAttribute("compositeMRVO", composite);
        }

        CompositeMeterReadingVO cmrVO = (CompositeMeterReadingVO) session.getAttribute("compositeMRVO");
        return cmrVO;
    }

    /**
     * Both returned names must be defined as forwards in the action mapping, otherwise findForward
     * yields null for the caller.
     */
    private String getForward(HttpServletRequest request) {
        if (CabWebViewUtil.isCabSession(request)) {
            return "cab_unreasonableCalculatedReadingCase";
        }

        return "unreasonableCalculatedReadingCase";
    }
}
