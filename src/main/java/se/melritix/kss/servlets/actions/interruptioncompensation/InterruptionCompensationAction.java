/*
 * Resolves the dispatchPage request parameter to a Struts forward for the interruption
 * compensation views and sends every unresolved request to globalErrorPage. The lookup runs inside
 * a try block, so a thrown exception is only logged. The check after the block then handles that
 * case the same way as a missing, empty or unmapped name, since each of these leaves dispPage
 * null.
 */
package se.melritix.kss.servlets.actions.interruptioncompensation;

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

public class InterruptionCompensationAction extends FocusBaseAction {
    public ActionForward dispatch(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
        throws IOException, ServletException {

        ActionForward dispPage = null;

        try {
            // Unlike the property action, a missing or empty name is not answered with null but
            // leads to the error page below.
            if (request.getParameter("dispatchPage") == null || request.getParameter("dispatchPage").equals("")) {
                dispPage = null;
            } else {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // The log line repeats the lookup so that it records both the requested name and the
            // forward it resolved to at the time of failure.
            BaseLogHandler.debug(InterruptionCompensationAction.class.getName(),
                                 true, "Exception in " + getClass().getName() + "dispatch() dispatchPage=" +
                                       request.getParameter("dispatchPage") + " mapped to " +
                                       mapping.findForward(request.getParameter("dispatchPage")));
        }

        // For example, dispatchPage="" leaves dispPage null, so a ClientException is built and the
        // request goes to globalErrorPage. A dispatchPage that names a configured forward returns
        // that forward directly.
        if (dispPage != null) {
            return dispPage;
        } else {
            ApplicationException exWrap =
                new ClientException("Ett oväntat fel uppstod vid dispatch i InterruptionCompensationAction, kunde inte visa sida (dispatchPage=" +
                                    request.getParameter("dispatchPage") + " mapped to " +
                                    mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", getClass().getName() + "dispatch()", "KSS");
            // JSP error pages look for the exception under this attribute name, so globalErrorPage
            // can show the wrapped message.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }
}
