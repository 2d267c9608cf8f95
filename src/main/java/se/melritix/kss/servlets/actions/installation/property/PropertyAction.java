/*
 * Struts dispatch actions for the installation property views. dispatch turns the request
 * parameter dispatchPage into a forward from the action mapping, and propertyCallback always sends
 * the response to the forward named hiddenFrame. Neither method reads the form or writes to the
 * response directly, so the page shown depends only on the mapping configuration.
 */
package se.melritix.kss.servlets.actions.installation.property;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Action class for "property" in installation.
 */
public class PropertyAction extends FocusBaseAction {
    /**
     * Dispatch method, used to dispatch views by names.
     *
     * @return the forward mapped by the http-parameter dispatchPage, or null if it is missing or empty.
     */
    public ActionForward dispatch(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
        throws IOException, ServletException {

        ActionForward dispPage = null;

        try {
            String dispatchPage = request.getParameter("dispatchPage");

            // A missing or empty dispatchPage yields null rather than an error page. A name with
            // no matching forward also comes back as null, because Struts findForward returns null
            // for unknown names.
            if (dispatchPage != null && !dispatchPage.equals("")) {
                return mapping.findForward(dispatchPage);
            }
            return null;
        } catch (Exception e) {
            // An exception from reading the parameter or looking up the forward is logged with the
            // requested name and its lookup result before the request falls back to the error
            // page.
            BaseLogHandler
                .debug("se.melritix.kss.servlets.actions.installation.property.PropertyAction", true,
                         "Exception in " + getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " +
                         mapping.findForward(request.getParameter("dispatchPage")));
            if (dispPage != null) {
                return dispPage;
            }
            // The wrapped client exception carries the requested page name and what it mapped to,
            // so the error page can show which dispatch failed.
            ApplicationException exWrap =
                new ClientException("Ett oväntat fel uppstod vid dispatch i installation, kunde inte visa sida (dispatchPage=" + request.getParameter(
                    "dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel",
                                  getClass().getName() + "dispatch()", "KSS");
            // This is the attribute name JSP error pages read their exception from, so the page
            // behind globalErrorPage can display the wrapped message.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Property callback.
     *
     * @return the forward "hiddenFrame".
     */
    public ActionForward propertyCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                          HttpServletResponse response) throws IOException, ServletException {

        new Vector<>();

        //Return to forward "hiddenFrame".
        return mapping.findForward("hiddenFrame");
    }
}
