/*
 * Struts action that lists, saves and deletes timestamp comments through a
 * TimestampCommentDelegate, then forwards either to the "timestampComment" page or to
 * "globalErrorPage". Each handler copies the request parameters into a fresh TimestampCommentData,
 * calls the delegate, and places the results in request attributes for the page to read. A
 * ConstraintException sends the user back to the same page with an "exception" attribute, while
 * other failures are stored under "javax.servlet.jsp.jspException" for the global error page.
 * After a successful create, update or delete, the named list box cache is reloaded, and only then
 * is the refreshed list fetched.
 */
package se.melritix.kss.servlets.actions.management;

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

import se.melritix.kss.delegate.TimestampCommentDelegate;
import se.melritix.kss.ejb.service.management.TimestampCommentData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class TimestampCommentAction extends FocusBaseAction {

    /**
     * Picks the target page from the "dispatchPage" request parameter, with no delegate call. A
     * missing or empty parameter, or a name with no mapped forward (findForward then yields null),
     * leaves dispPage null, so the request ends on the global error page.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ActionForward dispPage = null;

        try {
            // The null and empty checks stop findForward from being called with no usable name;
            // the parameter is read again each time it is used.
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // Failures here are only logged, and control falls through with dispPage still null.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.TimestampCommentAction", true, "Exception in " + getClass().getName() + "dispatch() " + "dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null) {
            return dispPage;
        } else {
            // The wrapped ClientException records the requested page name and whatever the mapping
            // resolves it to, so the error page can show which lookup failed.
            ApplicationException exWrap = new com.lannezo.exception.ClientException("An unexpected error occured in TimestampCommentAction.dispatch()-method, couldn't show page " + "(dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Unexpected Error", getClass().getName() + "dispatch()", "FocusRegisterHantering");

            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }


    /**
     * Fetches objects of type <code>TimestampComment</code>
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward viewTimestampComment(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        TimestampCommentDelegate timestampCommentDelegate = null;
        List timestampCommentList = null;
        // The submitted values act as the search criteria, so the list follows whatever fields the
        // request filled in.
        TimestampCommentData data = new TimestampCommentData();

        try {
            timestampCommentDelegate = (TimestampCommentDelegate) getDelegate(TimestampCommentDelegate.class, request, response);
            // RequestUtils.populate copies request parameters into the bean properties that have
            // the same names; parameters with no matching property are ignored.
            RequestUtils.populate(data, request);
            timestampCommentList = timestampCommentDelegate.findTimestampCommentByData(data);

            request.setAttribute("timestampCommentList", timestampCommentList);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("timestampComment");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.TimestampCommentAction", true, "Exception in TimestampCommentAction.viewTimestampComment() " + e.getMessage());
            // Any other exception is logged and wrapped in a ClientException that keeps the cause,
            // so the global error page always receives an ApplicationException.
            ApplicationException exWrap = new ClientException("An unexpected error occured when " + "objects of type TimestampComment" + "was about to be retrieved", "Unexpected error", getClass().getName() + "viewTimestampComment()", "FocusRegisterHantering", e);


            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("timestampComment");
    }

    /**
     * Method to save a TimestampComment
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */

    public ActionForward saveTimestampComment(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        TimestampCommentDelegate timestampCommentDelegate = null;
        List timestampCommentList = null;
        TimestampCommentData data = new TimestampCommentData();
        try {
            timestampCommentDelegate = (TimestampCommentDelegate) getDelegate(TimestampCommentDelegate.class, request, response);
            RequestUtils.populate(data, request);


            // A missing parameter becomes the empty string, so the equals check below never runs
            // on null.
            String createNew = (request.getParameter("createNew") != null) ? request.getParameter("createNew") : "";

            // Only the exact, case-sensitive value "true" creates a new record; any other value,
            // or no value at all, sends the data to update.
            if (createNew.equals("true")) {
                // data is replaced by the object the delegate returns, and that object is what is
                // later shown as "timestampComment".
                data = timestampCommentDelegate.createTimestampComment(data);
            } else {
                timestampCommentDelegate.updateTimestampComment(data);
            }
            // The cache reload happens after the write but before the list is fetched; if it
            // fails, the ClientException it throws skips the rest of this block and goes to the
            // catch clauses.
            updateListBoxCache("TIMESTAMP_COMMENT_LIST");
            // After a successful save, the page is told that the shown record is no longer a new
            // one.
            request.setAttribute("createNew", "false");
            request.setAttribute("timestampComment", data);
            // A new, empty TimestampCommentData is used as the filter, so the submitted field
            // values do not narrow the list shown after saving.
            timestampCommentList = timestampCommentDelegate.findTimestampCommentByData(new TimestampCommentData());
            request.setAttribute("timestampCommentList", timestampCommentList);

        } catch (ConstraintException appe) {
            // timestampCommentList is still null if the failure came before the list lookup, and
            // data holds either the submitted values or the created record.
            request.setAttribute("timestampCommentnList", timestampCommentList);
            request.setAttribute("timestampComment", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("timestampComment");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.TimestampCommentAction", true, "Exception in TimestampCommentAction.saveTimestampComment() " + e.getMessage());
            ApplicationException exWrap = new ClientException("An unexpected error occured when " + "objects of type TimestampComment was about to be retrieved.", "Unexpected error", getClass().getName() + "viewTimestampComment()", "FocusRegisterHantering", e);

            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("timestampComment");
    }

    /**
     * Removes the comment described by the request parameters, reloads the list box cache, and
     * shows the remaining list, using the same error routing as save.
     */
    public ActionForward deleteTimestampComment(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        TimestampCommentDelegate timestampCommentDelegate = null;
        List timestampCommentList = null;
        TimestampCommentData data = new TimestampCommentData();
        try {
            timestampCommentDelegate = (TimestampCommentDelegate) getDelegate(TimestampCommentDelegate.class, request, response);
            RequestUtils.populate(data, request);
            // Like save, delete reloads the list box cache once the removal succeeds.
            timestampCommentDelegate.removeTimestampComment(data);
            updateListBoxCache("TIMESTAMP_COMMENT_LIST");
            // data is reset before the list lookup, so both the search and any later
            // constraint-error page use an empty comment rather than the deleted one.
            data = new TimestampCommentData();
            timestampCommentList = timestampCommentDelegate.findTimestampCommentByData(data);
            request.setAttribute("timestampCommentList", timestampCommentList);
        } catch (ConstraintException appe) {
            // If removal itself failed, data here still holds the submitted values, so the page
            // can show the record that was not deleted.
            request.setAttribute("timestampCommentnList", timestampCommentList);
            request.setAttribute("timestampComment", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("timestampComment");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.TimestampCommentAction", true, "Exception in TimestampCommentAction.deleteTimestampComment() " + e.getMessage());
            ApplicationException exWrap = new ClientException("An unexpected error occured when " + "objects of type TimestampComment was about to be retrieved.", "Unexpected error", getClass().getName() + "viewTimestampComment()", "FocusRegisterHantering", e);

            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("timestampComment");
    }

    /**
     * Reloads the list box cache with the given name after modifications are made to the list.
     * @param cacheName String
     * @throws com.lannezo.exception.ClientException
     */
    private void updateListBoxCache(String cacheName) throws ClientException {
        // Reloads the named cache through the ListBoxCacheManager singleton; any failure,
        // including a missing servlet or context, is wrapped in a ClientException that carries the
        // cache name and the original cause, and callers handle it with their ApplicationException
        // catch clauses.
        try {
            //Get the context
            ServletContext context = getServlet().getServletContext();
            //Reference to the cache manager
            ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();
            context.getAttribute("ListBoxCacheManager");
            cacheMgr.reloadCacheInstance(cacheName);
        } catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när cache:n " + "för registret med cachenyckel " + cacheName + " skulle laddas om. Registret behövde laddas om eftersom en uppdatering " + "utförts i registret.", "Oväntat fel", this.getClass().getName() + ".updateListBoxCache()", "KSS", e);
        }

    }

}
