package se.melritix.kss.servlets.actions.click;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Action class which handles all actions concerning a click.
 */
public class ClickAction extends FocusBaseAction {


    /**
     * dispatch
     * <p/>
     * Overrides the default dispatch in Struts and returns the mapped forward 'dispatchPage'
     * i.e the request parameter should contain a struts forward e.g faktura may be mapped to faktura.jsp.
     * If no mapping is done or an unexpected error occurs (null is mapped) the exception is handled by forwarding to
     * a global error page. Application exceptions contains error text and additional debug text.
     *
     * @param mapping  used to match the request with the specific action.
     * @param actForm  the actionform used for data transport.
     * @param req      the httpRequest object.
     * @param response the response object.
     * @return Returns the matching forward for this request
     * @throws ServletException - throws by struts.
     * @throws IOException      - thrown by struts.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm actForm, HttpServletRequest req, HttpServletResponse response)
            throws IOException, ServletException {
        ActionForward dispPage = null;

        try {
            // A missing or empty dispatchPage leaves dispPage null, so the request falls through
            // to the global error page instead of calling findForward with an empty name.
            if (req.getParameter("dispatchPage") != null && !req.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(req.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // Any exception from the lookup is only logged; dispPage stays null and the error path
            // below handles it.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.click.ClickAction", true, "Exception in " +
                    this.getClass().getName() + "dispatch() dispatchPage=" + req.getParameter("dispatchPage") +
                    " mapped to " + mapping.findForward(req.getParameter("dispatchPage")));
        }
        if (dispPage != null) {
            return dispPage;
        }
        // The message repeats the requested page and what it mapped to (usually null) so the log
        // shows which forward name was missing.
        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i click, kunde inte visa sida (dispatchPage="
                + req.getParameter("dispatchPage") + " mapped to "
                + mapping.findForward(req.getParameter("dispatchPage")) + ")", "Oväntat fel",
                this.getClass().getName() + "dispatch()", "KSS");
        // Error pages read the exception from this request attribute, the standard JSP attribute
        // name for it.
        req.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");

    }

}
