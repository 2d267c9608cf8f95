/*
 * Sends the user back to their last search by forwarding to the mapping named
 * LastSearchParameters. Before forwarding, it copies the saved search from the session into
 * request attributes for the target page.
 */
package se.melritix.kss.servlets.actions.lastsearchparameters;

import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.LastSearchParameters;

public class LastSearchParametersAction extends FocusBaseAction {


    public ActionForward JumpToLastSearchResult(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                                HttpServletResponse response) throws IOException, ServletException {
        HttpSession session = request.getSession();
        // With no saved search in the session, the request attributes stay unset but the forward
        // still happens, so the target page must cope without them. request.getSession() above
        // creates a session if none exists.
        if (session.getAttribute("LastSearchParameters") != null) {
            LastSearchParameters lastSearchParametersBean = (LastSearchParameters) session.getAttribute("LastSearchParameters");
            // requestParameter holds the saved parameters as returned by paramsToHidden, and
            // requestURL holds the saved URI, for the target page to read.
            request.setAttribute("requestParameter", KSSServletUtil.paramsToHidden(lastSearchParametersBean.getParameters()));
            request.setAttribute("requestURL", lastSearchParametersBean.getUri());

        }
        return mapping.findForward("LastSearchParameters");
    }
}
