/*
 * Handles the meter reading export screens as Struts actions, where a request parameter picks the
 * branch and each branch ends by choosing a named forward. Request parameters are copied onto
 * value objects, checked, and passed to ExportsServicesDelegate for searching, queuing, committing
 * and export history. The search result is kept in the HTTP session between a search request and a
 * later export request, so committing only works after a search in the same session. A static
 * session id, changed only inside synchronized methods, lets one session at a time claim meter
 * reading export, and a per-session timer thread releases that claim after inactivity. Stored
 * history files are written to a temp file, streamed to the client, or turned into an error list
 * for an Excel page.
 */
package se.melritix.kss.servlets.actions.exports;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.formatter.Formatter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.ExportsServicesDelegate;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.ExportsHelper;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * Struts Action for the web UI.
 *
 */
public class ExportsAction extends FocusBaseAction {

    /**
     * Session key for the CompositeExportVO returned by a search; the export branch reads it back
     * for committing and clears it afterwards.
     */
    public static final String SEARCH_RESULT_KEY = "EXPORT_READING_SEARCH_RESULT";

    /**
     * id as string of session that is currently exporting meter readings.
     */
    private static String currentSessionId = "";
    /**
     * 1000 * 60 * 10 = 600000 milliseconds, the time the timer thread in setInactivityTimeout
     * sleeps before releasing the export claim.
     */
    private static final int INACTIVITY_TIMEOUT = 1000 * 60 * 10; //10 minutes inactivity
    /**
     * Session key for the composite whose error posts the Excel error page shows; set by a search
     * and by exportErrorXMLFileToExcel, and cleared after a commit.
     */
    public static final String ERROR_POSTS = "ERROR_POSTS";

    /**
     * Controls the view to be published.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // Stays null when the parameter is missing or empty, when no forward has that name, or
        // when the exception happens before findForward returns; any of these leads to the error
        // page below.
        ActionForward dispPage = null;
        try {
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
                // For the history page the forward is already chosen, so a failure while loading
                // history is only logged and the page still opens, without the "history"
                // attribute.
                if (request.getParameter("dispatchPage").equals("history")) {
                    ExportsServicesDelegate delegate = (ExportsServicesDelegate) getDelegate(ExportsServicesDelegate.class, request, response);
                    AvlHistoryBeanVO h = new AvlHistoryBeanVO();
                    // Lists only entries signed by the logged-in user; with no authenticated
                    // principal getName throws and the catch below handles it.
                    h.setSign(request.getUserPrincipal().getName());
                    ArrayList<AvlHistoryBeanVO> result = delegate.searchExportAvlHistory(h);
                    request.setAttribute("history", result);
                }
            }
        } catch (Exception e) {
            // Any exception is only logged at debug level, and control falls through to the null
            // check of dispPage.
            BaseLogHandler.debug(ExportsAction.class.getName(), true,
                    "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }
        if (dispPage != null) {
            return dispPage;
        } else {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod vid dispatch i imports, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                    "Oväntat fel", this.getClass().getName()
                    + "dispatchb()", "KSS");
            // This is the standard request attribute a JSP error page reads as its exception.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Searches, enqueues or commits meter reading exports depending on the
     * request parameters.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws Throwable
     * @throws ServletException
     */
    public ActionForward exportMeterReading(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Throwable,
            ServletException {
        // Created before the try so the ConstraintException handler can put the submitted values
        // back on the request when the form is shown again.
        ExportMeterReadingVO meterVO = new ExportMeterReadingVO();
        ExportsServicesDelegate delegate = null;
        try {

            // Searching and background queuing share the same validation; "doBackground" is
            // compared ignoring case, so "TRUE" also queues.
            if (request.getParameter("search") != null || getParameterNVL(request, "doBackground").equalsIgnoreCase("true")) {
                // Copies request parameters onto the bean properties whose names match.
                RequestUtils.populate(meterVO, request);
                // The three dates are read again through the date formatter, and the later checks
                // compare them with the empty string, so an absent date is expected to end up
                // empty.
                meterVO.setCaseTypeDateFrom(KSSUtil.NVL(WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseTypeDateFrom", request), ""));
                meterVO.setRegDate(KSSUtil.NVL(WMSRequestUtil.parse(Formatter.DATE_CLASS, "regDate", request), ""));
                meterVO.setCaseTypeDateTo(KSSUtil.NVL(WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseTypeDateTo", request), ""));

                // Messages are gathered across all rules and thrown together at the end, so the
                // user sees every problem in one round trip.
                Vector<String> errors = new Vector<String>();
                if (meterVO.getReadingType() == null) {
                    errors.add("Avl.sätt är ett obligatoriskt fält.");
                }

                if (meterVO.getPerformerUnitId().equals("")) {
                    errors.add("Utförare är ett obligatoriskt fält.");
                }

                // Case type "20" needs at least one network area. For the other case types, only
                // "1", "2", "3", "5", "8" and "9" may have several network areas: "4" with two
                // areas adds a message, "3" with two areas does not.
                if (meterVO.getCaseType().equals("20")) {
                    BaseLogHandler.debug(ExportsAction.class.getName(), true, "ExportsAction.exportMeterReading DO NOTHING");
                    if (meterVO.getNetworkArray() == null || meterVO.getNetworkArray().length < 1) {
                        errors.add("Nätområde är ett obligatoriskt fält.");
                    }

                } //multiple network areas are only allowed for the listed case types
                else if (!meterVO.getCaseType().equals("1") && !meterVO.getCaseType().equals("2") && !meterVO.getCaseType().equals("3") && !meterVO.getCaseType().equals("5") && !meterVO.getCaseType().equals("8") && !meterVO.getCaseType().equals("9") && meterVO.getNetworkArray() != null && meterVO.getNetworkArray().length > 1) {
                    errors.add("Flerval av nätområde inte tillåtet för Årsavläsningar.");
                }

                // Case types "6", "4", "7" and "9" need no case dates; every other case type,
                // including an empty one, needs both from and to dates.
                if (meterVO.getCaseType().equals("6") || meterVO.getCaseType().equals("4") || meterVO.getCaseType().equals("7") || meterVO.getCaseType().equals("9")) {
                } else {
                    if (meterVO.getCaseTypeDateFrom().equals("")) {
                        errors.add("Fr.o.m datum är ett obligatoriskt fält.");
                    }
                    if (meterVO.getCaseTypeDateTo().equals("")) {
                        errors.add("T.o.m datum är ett obligatoriskt fält.");
                    }
                }

                // Except for "6" and "9", either at least one network area or a non-empty
                // concession area is needed.
                if (meterVO.getCaseType().equals("6") || meterVO.getCaseType().equals("9")) {
                } else {
                    if ((meterVO.getNetworkArray() == null || meterVO.getNetworkArray().length < 1) && (meterVO.getConcessionArea() == null || meterVO.getConcessionArea().equals(""))) {
                        errors.add("Nätområde eller koncessionsområde är ett obligatoriskt fält.");
                    }
                }

                // Case types outside "1", "2", "3", "5", "8" and "9" need selection 1 with its
                // from and to values, unless the case type is "6". For "4" with an empty
                // selectionTo1 this message appears even when readingBatch is set.
                if (meterVO.getCaseType().equals("1") || meterVO.getCaseType().equals("2") || meterVO.getCaseType().equals("3") || meterVO.getCaseType().equals("5") || meterVO.getCaseType().equals("8") || meterVO.getCaseType().equals("9")) {
                } else {
                    if (meterVO.getSelection1().equals("") || meterVO.getSelectionFrom1().equals("") || meterVO.getSelectionTo1().equals("")) {
                        if (!meterVO.getCaseType().equals("6")) {
                            errors.add("'Urval1' är ett obligatoriskt fält.");
                        }
                    }
                }

                if (meterVO.getCaseType().equals("")) {
                    errors.add("Ärendetyp är ett obligatoriskt fält.");
                } else if (meterVO.getCaseType().equals("6") || meterVO.getCaseType().equals("4")) {
                    if (!meterVO.getCaseType().equals("6")) {
                        if (meterVO.getSelectionFrom1().equals("")) {
                            errors.add("'Fr.o.m.' är ett obligatoriskt fält.");
                        }
                        if (meterVO.getSelectionTo1().equals("") && meterVO.getReadingBatch().equals("")) {
                            errors.add("Antal avläsningar eller T.o.m för Urval 1 måste anges.");
                        }
                    }
                } else if (!meterVO.getCaseType().equals("6") && (!meterVO.getCaseType().equals("1") && !meterVO.getCaseType().equals("2") && !meterVO.getCaseType().equals("3") && !meterVO.getCaseType().equals("5") && !meterVO.getCaseType().equals("8") && !meterVO.getCaseType().equals("9"))) {
                    if (meterVO.getSelectionFrom1().equals("") && !meterVO.getCaseType().equals("6")) {
                        errors.add("'Fr.o.m.' är ett obligatoriskt fält.");
                    }
                    if (meterVO.getSelectionTo1().equals("") && !meterVO.getCaseType().equals("6")) {
                        errors.add("'T.o.m.' är ett obligatoriskt fält.");
                    }
                }

                // Format checks run after the required-field checks, so a bad date and a missing
                // field are reported together; a valid date is rewritten through formatDate.
                if (!meterVO.getCaseTypeDateFrom().equals("")) {
                    if (!KSSUtil.isDate(meterVO.getCaseTypeDateFrom())) {
                        errors.add("Ärende Fr.o.m datum har inte gitigt datumformat.");
                    } else {
                        meterVO.setCaseTypeDateFrom(KSSUtil.formatDate(meterVO.getCaseTypeDateFrom()));
                    }
                }

                if (!meterVO.getCaseTypeDateTo().equals("")) {
                    if (!KSSUtil.isDate(meterVO.getCaseTypeDateTo())) {
                        errors.add("Ärende T.o.m datum har inte gitigt datumformat.");
                    } else {
                        meterVO.setCaseTypeDateTo(KSSUtil.formatDate(meterVO.getCaseTypeDateTo()));
                    }
                }

                // Nothing reaches the delegate while any message is collected.
                if (errors.size() != 0) {
                    throw new ParameterException(errors);
                }

                // The registration date is not checked with isDate first, so a bad value here
                // surfaces as an exception from formatDate rather than a collected message.
                if (!meterVO.getRegDate().equals("")) {
                    meterVO.setRegDate(KSSUtil.formatDate(meterVO.getRegDate()));
                }
                delegate = (ExportsServicesDelegate) getDelegate(ExportsServicesDelegate.class, request, response);
                CompositeExportVO composite = new CompositeExportVO();
                // Queued exports return at once and store nothing in the session, so the page only
                // gets the "exportsaction.enqueued" flag.
                if (getParameterNVL(request, "doBackground").equalsIgnoreCase("true")) {
                    composite = delegate.enqueueExport(meterVO);
                    request.setAttribute("exportsaction.enqueued", "true");
                    return mapping.findForward("exportavlasningar");

                } else {
                    composite = delegate.exportMeterReading(meterVO);
                }

                // The same composite goes under both keys: one for a later commit, one for the
                // Excel error listing.
                HttpSession session = request.getSession();
                session.setAttribute(SEARCH_RESULT_KEY, composite);
                session.setAttribute(ERROR_POSTS, composite);
                request.setAttribute("meterVO", meterVO);
                request.setAttribute("composite", composite);

                return mapping.findForward("exportavlasningar");
            } //if page has been opened to clean form

            else if (request.getParameter("cleanForm") != null) {
                // Forwarding without setting any attributes shows the form empty.
                return mapping.findForward("exportavlasningar");
            } else if (request.getParameter("export") != null) {

                // The export branch commits the composite from an earlier search in this session;
                // a search must come first, or the check below throws.
                RequestUtils.populate(meterVO, request);

                HttpSession session = request.getSession();
                CompositeExportVO composite = (CompositeExportVO) session.getAttribute(SEARCH_RESULT_KEY);
                if (composite == null) {
                    throw new ParameterException("Kunde inte hitta sökresultatet i session.");
                }

                delegate = (ExportsServicesDelegate) getDelegate(ExportsServicesDelegate.class, request, response);
                // Both keys are cleared after the commit, so a repeated export request finds no
                // result and throws instead of committing again.
                composite = delegate.commitExportMeterReadings(composite);

                session.setAttribute(SEARCH_RESULT_KEY, null);
                session.setAttribute(ERROR_POSTS, null);
                // The reading path number range is set on the composite before the history entry
                // and its file are built from it.
                ExportsHelper.setMinMaxReadingPathNo(composite);

                AvlHistoryBeanVO history = new AvlHistoryBeanVO();
                // The helper builds the history entry and its file for the current user; the
                // delegate stores it and returns the stored entry, whose file id is used below.
                history = ExportsHelper.tryToGenerateAndSave(history, composite, request.getUserPrincipal().getName());
                history = delegate.createExportAvlHistory(history);

                //created an entry in history for the error posts
                if (composite.getErrorPosts() != null && composite.getErrorPosts().size() > 0) {
                    // The error entry is stored after the main entry so it can be generated with
                    // it; once stored, its file id is written back into the main entry as refId
                    // and the main entry is updated, linking the two.
                    AvlHistoryBeanVO errHistory = ExportsHelper.generateErrorHistory(composite, history, request.getUserPrincipal().getName());
                    errHistory = delegate.createExportAvlHistory(errHistory);
                    history.setRefId(errHistory.getFile_id());
                    delegate.updateExportAvlHistory(history);

                }

                request.setAttribute("history", history);
                request.setAttribute("meterVO", meterVO);
                request.setAttribute("composite", composite);
                // The temp file of the history entry is given to the page as the downloadable
                // export file.
                request.setAttribute("export_file", history.getTempFile());

            }
        } catch (ConstraintException appe) {
            // Validation and constraint failures return to the form with the message and the
            // submitted values.
            request.setAttribute("exception", appe);
            request.setAttribute("meterVO", meterVO);
            return mapping.findForward("exportavlasningar");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Any other exception is wrapped, with its cause, in a ClientException for the global
            // error page.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras.", "Oväntat fel",
                    this.getClass().getName() + ".exportMeterReading()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached after a finished commit, and when none of the search, doBackground, cleanForm or
        // export parameters chose a branch.
        return mapping.findForward("exportavlasningar");
    }

    /**
     * If the session of the request is the current export session, starts a
     * thread that clears the current export session ID after 10 minutes,
     * replacing any earlier such thread of the session.
     *
     * @param request the HTTP request, used for getting the session ID.
     */
    private synchronized void setInactivityTimeout(HttpServletRequest request) {
        HttpSession session = request.getSession();
        // Acts only for the session that holds the export claim; other sessions change nothing.
        if (session.getId().equals(currentSessionId)) {
            // The earlier timer of this session is interrupted; its catch also clears the claim,
            // and the claim is set again below.
            Thread t = (Thread) session.getAttribute("Inactive_thread");
            if (t != null && t.isAlive()) {
                t.interrupt();
            }

            // Sleeps INACTIVITY_TIMEOUT and then clears the claim; an interrupt clears it as well.
            t = new Thread() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(INACTIVITY_TIMEOUT);
                        currentSessionId = "";
                    } catch (InterruptedException e) {
                        currentSessionId = "";
                    }
                }
            };
            t.start();
            currentSessionId = session.getId();
            // Kept in the session so a later call or endExportSession can find and interrupt this
            // timer.
            session.setAttribute("Inactive_thread", t);
        }
    }

    /**
     * Writes the stored XML file of an export history entry to a temp file.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward exportHistoryMeterReading(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

        ExportsServicesDelegate delegate = null;
        AvlHistoryBeanVO history = new AvlHistoryBeanVO();
        try {

            // Without the "export" parameter the history page is shown with no attributes set.
            if (request.getParameter("export") != null) {

                // Request parameters identify the entry; the delegate returns the stored entry,
                // including its file bytes.
                RequestUtils.populate(history, request);

                delegate = (ExportsServicesDelegate) getDelegate(ExportsServicesDelegate.class, request, response);
                history = delegate.getExportAvlHistory(history);

                // The temp file is removed by deleteOnExit only when the JVM exits, not when the
                // request ends.
                File tempFile = File.createTempFile("focus_export_file", ".xml");
                tempFile.deleteOnExit();
                BufferedWriter buff = new BufferedWriter(new FileWriter(tempFile));
                // new String(byte[]) and FileWriter both use the platform default character set.
                buff.write(new String(history.getAvl_file()));
                buff.flush();
                buff.close();

                request.setAttribute("export_file", tempFile);

                // The loaded entry, now signed with the current user, serves as the criteria for
                // the history list shown again with the file.
                history.setSign(request.getUserPrincipal().getName());
                ArrayList<AvlHistoryBeanVO> result = delegate.searchExportAvlHistory(history);
                request.setAttribute("history", result);

            }
            return mapping.findForward("history");

        } catch (ConstraintException appe) {
            // The entry is put back so the history page can show it with the message.
            request.setAttribute("exception", appe);
            request.setAttribute("history", history);
            return mapping.findForward("history");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras.", "Oväntat fel",
                    this.getClass().getName() + ".exportMeterReading()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }//end of method

    /**
     * Set session as the exporting session or give back an error if someone
     * else is currently exporting meter readings.
     *
     * @param request the HTTP request, used for getting the session ID.
     * @throws ParameterException if another session is currently exporting meter
     * readings.
     */
    private synchronized void reclaimExportSession(
            HttpServletRequest request, HttpServletResponse response) throws ParameterException {
        HttpSession session = request.getSession();

        //is the export session not claimed
        //or the same one as before
        if (!currentSessionId.equals("") && !currentSessionId.equals(session.getId())) {
            throw new ParameterException("Annan person tar ut avläsningar för tillfället. Var vänlig försök senare.");
        }
        currentSessionId = session.getId();
    }

    /**
     * End the current export session, allowing others to export meter readings.
     *
     * @param request the HTTP request, used for getting the session ID.
     */
    private synchronized void endExportSession(
            HttpServletRequest request, HttpServletResponse response) {

        HttpSession session = request.getSession();

        // The request's session is used only to find its timer thread; the id is cleared whichever
        // session held the claim.
        Thread t = (Thread) session.getAttribute("Inactive_thread");
        if (t != null && t.isAlive()) {
            t.interrupt();
        }
        currentSessionId = "";

    }

    /**
     * Search exports.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward searchExports(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

        SearchExportVO searchVO = null;
        ExportsServicesDelegate delegate = null;
        try {

            searchVO = new SearchExportVO();
            RequestUtils.populate(searchVO, request);

            searchVO.setTimestampDate(KSSUtil.NVL(WMSRequestUtil.parse(Formatter.DATE_CLASS, "timestampDate", request), ""));

            delegate = (ExportsServicesDelegate) getDelegate(ExportsServicesDelegate.class, request, response);

            Vector<String> errors = null;
            // Each date branch replaces this vector, but the date checks come first, so nothing is
            // lost; an empty date plus an empty case type gives two messages.
            errors = new Vector<String>(3);
            if (!searchVO.getTimestampDate().equals("")) {
                try {
                    // formatDate throws NotValidDateException for a date it cannot format, which
                    // becomes a message here instead of an error page.
                    searchVO.setTimestampDate(KSSUtil.formatDate(searchVO.getTimestampDate()));
                } catch (NotValidDateException e) {
                    errors = new Vector<String>(1);
                    errors.addElement("Datum har ej giltigt format.");
                }
            } else {
                errors = new Vector<String>(1);
                errors.addElement("Datum är ett obligatoriskt fält.");
            }

            if (searchVO.getCaseTypeId().equals("")) {
                errors.addElement("Ärendetyp är ett obligatoriskt fält.");
            }

            if (errors != null && errors.size() != 0) {
                throw new ParameterException(errors);
            }

            // The delegate returns the criteria filled with the matching export information for
            // the search page.
            searchVO = delegate.getExportInfo(searchVO);

            request.setAttribute("searchVO", searchVO);
            return mapping.findForward("sokExports");

        } catch (ConstraintException appe) {
            // Returns to the search page with the message and the entered criteria.
            request.setAttribute("exception", appe);
            request.setAttribute("searchVO", searchVO);
            return mapping.findForward("sokExports");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle sökas.", "Oväntat fel",
                    this.getClass().getName() + ".getExports()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }//end of method

    /**
     * Streams the stored XML file of an export history entry to the response.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward exportXMLFile(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

        SearchExportVO searchVO = null;
        ExportsServicesDelegate delegate = null;
        AvlHistoryBeanVO history = new AvlHistoryBeanVO();
        try {

            RequestUtils.populate(history, request);

            delegate = (ExportsServicesDelegate) getDelegate(ExportsServicesDelegate.class, request, response);
            history = delegate.getExportAvlHistory(history);

            // Writes the stored file bytes straight to the response as text/xml under the stored
            // file name.
            KSSServletUtil.streamCopyWithContentType(history.getAvl_file(), response, "text/xml", history.getFile_name(), true);

            // Returning null tells Struts the response is already written and no forward follows.
            return null;
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            // searchVO is still null here, so the search page shows the message without earlier
            // criteria.
            request.setAttribute("searchVO", searchVO);
            return mapping.findForward("sokExports");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle sökas.", "Oväntat fel",
                    this.getClass().getName() + ".getExports()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }//end of method

    /**
     * Parses the error list from the XML file and ships it to the "Export
     * errors Excel" JSP.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward for "Export errors Excel" JSP.
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward exportErrorXMLFileToExcel(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

        ExportsServicesDelegate delegate = null;
        AvlHistoryBeanVO history = new AvlHistoryBeanVO();
        try {

            RequestUtils.populate(history, request);

            delegate = (ExportsServicesDelegate) getDelegate(ExportsServicesDelegate.class, request, response);
            //get entry for history
            history = delegate.getExportAvlHistory(history);

            // Converts the stored error XML of the entry into a composite.
            CompositeExportVO expVo = ExportUtil.convertErrorXmlToComposite(history);

            // Uses the same session key a search fills, so the Excel page reads error posts the
            // same way from either source.
            request.getSession().setAttribute(ERROR_POSTS, expVo);

            return mapping.findForward("export_errors_excel");

        } catch (ConstraintException appe) {
            // Unlike the form actions, a constraint failure here goes to the global error page,
            // since there is no form to show again.
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle sökas.", "Oväntat fel",
                    this.getClass().getName() + ".getExports()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Runs test() up to five times, stopping at the first success: failures on tries 1 and 2 and
     * success on try 3 make three tries; a fifth failure is rethrown to the outer catch, which
     * only logs it.
     */
    public static void main(String[] args) {
        try {
            boolean ok = false;
            int i = 1;
            for (; !ok && i <= 5; i++) {
                System.err.print("[" + i + "] ExportsAction.exportMeterReading - generateAndSaveXMLFile ");

                try {
                    test();
                    BaseLogHandler.debug(ExportsAction.class.getName(), false, " OK !");
                    ok = true;

                } catch (Exception e) {
                    BaseLogHandler.debug(ExportsAction.class.getName(), false, " FAILED !");
                    ok = false;
                    BaseLogHandler.error(ExportsAction.class.getName(), false, e);
                    if (i == 5) {
                        throw e;
                    }
                }

            }
        } catch (Exception e) {
            BaseLogHandler.debug(ExportsAction.class.getName(), true, "ExportsAction.main riktigt åthevete");
        }
    }

    /**
     * Sleeps 0 to 1999 milliseconds, then fails with an exception about half the time, as
     * nextBoolean decides.
     */
    private static void test() throws Exception {
        try {
            Thread.sleep(new Random().nextInt(2000));
        } catch (InterruptedException e) {
            BaseLogHandler.error(ExportsAction.class.getName(), false, e);
        }
        if (new Random().nextBoolean()) {
            throw new Exception("*****************'");
        }
    }
}
