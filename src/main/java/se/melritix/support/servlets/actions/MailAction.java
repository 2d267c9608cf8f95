/*
 * Struts DispatchAction subclass whose showPage method forwards to whatever forward name arrives
 * in the page request parameter.
 */
package se.melritix.support.servlets.actions;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MailAction extends org.apache.struts.actions.DispatchAction {
    public ActionForward showPage(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException, Exception {
        String page = request.getParameter("page");

        // The page value goes straight to findForward, so only forwards defined for this mapping
        // or globally can be reached.
        return mapping.findForward(page);
    }
}
