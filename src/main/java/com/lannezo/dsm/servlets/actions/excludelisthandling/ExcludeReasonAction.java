/*
 * Handles web requests for the exclude reason register through Struts. dispatch forwards to a page
 * named by the dispatchPage parameter. The view, save and delete methods each get an
 * ExcludeReasonDelegate through the inherited getDelegate, fill an ExcludeReasonData from the
 * request parameters, call the delegate, and forward to the excludeReason page with the results in
 * request attributes. The three subactions share one error scheme: a ConstraintException
 * redisplays excludeReason with the exception under "exception", BackendException and
 * ApplicationException go to globalErrorPage under javax.servlet.jsp.jspException, and any other
 * exception is logged and wrapped in a ClientException first.
 */
package com.lannezo.dsm.servlets.actions.excludelisthandling;

import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.dsm.delegate.excludelisthandling.ExcludeReasonDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class ExcludeReasonAction extends FocusBaseAction {

    /**
     * Dispatches which subaction should be executed Called by the ActionServlet
     * when the client submits a web request.
     *
     * @param mapping
     *            The mapping used for finding the ActionForward (defined in the
     *            struts-config.xml file)
     * @param form
     *            The ActionForm for this web request
     * @param request
     *            The request from the client
     * @param response
     *            The HTTP response (not used)
     * @return The ActionForward that the ActionServlet should use, based on
     *         which SubAction was performed
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

        // Stays null unless dispatchPage names a forward in the mapping. Struts findForward
        // returns null for an unknown name, so a missing, empty or unmapped value all end at the
        // error page below.
        ActionForward dispPage = null;

        try {
            if ((request.getParameter("dispatchPage") != null)
                    && (!request.getParameter("dispatchPage").equals(""))) {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // Only logs here; dispPage stays null, so control falls through to the error forward.
            BaseLogHandler
                    .debug("com.lannezo.dsm.servlets.actions.excludelisthandling.ExcludeReasonAction", true,
                            "Exception in " + getClass().getName() + "dispatch() dispatchPage="
                                    + request.getParameter("dispatchPage") + " mapped to "
                                    + mapping.findForward(request.getParameter("dispatchPage")));
        }
        // For example, dispatchPage=excludeReason returns that forward directly, while a request
        // with no dispatchPage parameter reaches the ClientException below.
        if (dispPage != null) {
            return dispPage;
        }
        ApplicationException exWrap = new ClientException("An unexpected error occured in ExcludeReasonAction.dispatch()-method, couldn't show page (dispatchPage="
                + request.getParameter("dispatchPage") + " mapped to "
                + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Unexpected Error", getClass()
                .getName()
                + "dispatch()", "WAMMRegisterHantering");
        // javax.servlet.jsp.jspException is the request attribute a JSP error page reads as its
        // exception, so globalErrorPage can show this wrapped error.
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
    }

    /**
     * View ExcludeReason details Called by the ActionServlet when the client
     * submits a web request.
     *
     * @param mapping
     *            The mapping used for finding the ActionForward (defined in the
     *            struts-config.xml file)
     * @param form
     *            The ActionForm for this web request
     * @param request
     *            The request from the client
     * @param response
     *            The HTTP response
     * @return The ActionForward that shows which page should be shown next
     */
    public ActionForward viewExcludeReason(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        // Lists exclude reasons that match the submitted parameters. RequestUtils.populate copies
        // request parameters onto the same-named ExcludeReasonData properties, and that filled
        // object is passed to the delegate as the search argument.
        ExcludeReasonDelegate excludeReasonDelegate = null;
        List excludeReasonList = null;

        ExcludeReasonData data = new ExcludeReasonData();

        try {

            excludeReasonDelegate = (ExcludeReasonDelegate) getDelegate(ExcludeReasonDelegate.class, request, response);
            RequestUtils.populate(data, request);
            excludeReasonList = excludeReasonDelegate.findExcludeReasonByData(data);
            request.setAttribute("excludeReasonList", excludeReasonList);
        } catch (ConstraintException appe) {
            // A constraint problem is shown on the excludeReason page itself rather than on the
            // global error page. excludeReasonList is not set in this case, because the lookup did
            // not complete.
            request.setAttribute("exception", appe);
            return mapping.findForward("excludeReason");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug("com.lannezo.dsm.servlets.actions.excludelisthandling.ExcludeReasonAction", true,
                    "Exception in ExcludeReasonAction.viewExcludeReason() " + e.getMessage());

            // Any exception not handled above, including runtime ones, is wrapped with its cause
            // kept, so the error page always receives an ApplicationException.
            ApplicationException exWrap = new ClientException("An unexpected error occured when objects of type ExcludeReason"
                    + "was about to be retrieved", "Unexpected error", getClass().getName()
                    + "viewExcludeReason()", "WAMMRegisterHantering", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("excludeReason");
    }

    /**
     * Creates or updates one exclude reason from the request parameters, then redisplays
     * excludeReason with the saved object and a freshly fetched list. Only a createNew parameter
     * equal to "true" creates; any other value, or no parameter at all (read as ""), updates.
     */
    public ActionForward saveExcludeReason(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        ExcludeReasonDelegate excludeReasonDelegate = null;
        List excludeReasonList = null;

        ExcludeReasonData data = new ExcludeReasonData();

        try {

            excludeReasonDelegate = (ExcludeReasonDelegate) getDelegate(ExcludeReasonDelegate.class, request, response);
            RequestUtils.populate(data, request);
            String createNew = (request.getParameter("createNew") != null) ? request.getParameter("createNew") : "";
            if (createNew.equals("true")) {
                // The created object replaces data, so the page shows what the delegate returned
                // rather than the raw request values.
                data = excludeReasonDelegate.createExcludeReason(data);
            } else {
                excludeReasonDelegate.updateExcludeReason(data);
            }
            // Set to "false" for the redisplayed page, whichever branch ran.
            request.setAttribute("createNew", "false");
            request.setAttribute("excludeReason", data);
            // Queried with a new, empty ExcludeReasonData, so the saved values are not used as
            // search criteria for the list.
            excludeReasonList = excludeReasonDelegate.findExcludeReasonByData(new ExcludeReasonData());
            request.setAttribute("excludeReasonList", excludeReasonList);
            return mapping.findForward("excludeReason");
        } catch (ConstraintException appe) {
            // If create or update threw, data still holds the submitted values, so the user's
            // input is shown again next to the exception.
            request.setAttribute("excludeReasonnList", excludeReasonList);
            request.setAttribute("excludeReason", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("excludeReason");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug("com.lannezo.dsm.servlets.actions.excludelisthandling.ExcludeReasonAction", true,
                    "Exception in ExcludeReasonAction.saveExcludeReason() " + e.getMessage());

            ApplicationException exWrap = new ClientException("An unexpected error occured when objects of type TimestampComment"
                    + " was about to be retrieved.", "Unexpected error", getClass().getName()
                    + "viewExcludeReason()", "WAMMRegisterHantering", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Removes the exclude reason identified by the request parameters, then redisplays
     * excludeReason with the list fetched again.
     */
    public ActionForward deleteExcludeReason(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        ExcludeReasonDelegate excludeReasonDelegate = null;
        List excludeReasonList = null;
        ExcludeReasonData data = new ExcludeReasonData();
        try {

            excludeReasonDelegate = (ExcludeReasonDelegate) getDelegate(ExcludeReasonDelegate.class, request, response);
            // Fetched before populate, while data is still empty, so the ConstraintException
            // handler has a list to show when removal fails.
            excludeReasonList = excludeReasonDelegate.findExcludeReasonByData(data);
            RequestUtils.populate(data, request);
            excludeReasonDelegate.removeExcludeReason(data);
            // After removal, the list is queried with a fresh empty object rather than the
            // populated one.
            data = new ExcludeReasonData();
            excludeReasonList = excludeReasonDelegate.findExcludeReasonByData(data);
            request.setAttribute("excludeReasonList", excludeReasonList);
            return mapping.findForward("excludeReason");
        } catch (ConstraintException appe) {
            // Clears the excludeReason field of the object shown back on the page. When
            // removeExcludeReason failed, the object still carries the other populated values.
            data.setExcludeReason("");
            request.setAttribute("excludeReasonList", excludeReasonList);
            request.setAttribute("excludeReason", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("excludeReason");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug("com.lannezo.dsm.servlets.actions.excludelisthandling.ExcludeReasonAction", true,
                    "Exception in ExcludeReasonAction.deleteExcludeReason() " + e.getMessage());

            ApplicationException exWrap = new ClientException("An unexpected error occured when objects of type excludeReason"
                    + " was about to be retrieved.", "Unexpected error", getClass().getName()
                    + "viewexcludeReason()", "WAMMRegisterHantering", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Reloads the cache named cacheName in the ListBoxCacheManager singleton. Any failure,
     * including one from the reload itself, is rethrown as a ClientException that carries the
     * cause.
     */
    private void updateListBoxCache(String cacheName) throws ClientException {
        try {
            ServletContext context = getServlet().getServletContext();

            ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();
            context.getAttribute("ListBoxCacheManager");

            cacheMgr.reloadCacheInstance(cacheName);

        } catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när cache:n för registret med cachenyckel "
                    + cacheName + " skulle laddas om. Registret behövde" + " laddas om eftersom en uppdatering utförts i registret.",
                    "Oväntat fel", (this.getClass().getName() + ".updateListBoxCache()"), "KSS", e);
        }
    }

}
