/*
 * Struts action that records selected cases and shows remote meter change results. One request
 * first stamps the cases ticked in the list through the case delegate, then puts the handling
 * group list in the request, and finally shows either an empty search form or a paged search. The
 * search VO and any result go to the request as "searchVO" and "result" for the
 * "remoteMeterChangeResult" page, and failures lead to that page or to "globalErrorPage".
 */
package se.melritix.kss.servlets.actions.remotemeterchange;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.external.amr.remotemeterchange.CompositeRemoteMeterChangeResult;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;

public class RemoteMeterChangeAction extends FocusBaseAction
{

    /**
     *
     * Gather results and present these
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward remoteMeterChangeResult(ActionMapping mapping,
                                                 ActionForm form,
                                                 HttpServletRequest request,
                                                 HttpServletResponse response)
            throws IOException, ServletException
    {

        // Variables
        CaseServicesDelegate csDelegate = null;

        try
        {
            // Get delegates
            csDelegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);

            // Save selected cases
            // Get saved items
            String[] casesToBeSaved = request.getParameterValues("saveItemArray");
            if ((casesToBeSaved != null) && (casesToBeSaved.length > 0))
            {
                for (int i = 0; i < casesToBeSaved.length; i++)
                {
                    // Each saveItemArray value is a row key, and the loop swaps it in place for
                    // that row's caseId parameter, so key "4" becomes the value of caseId4.
                    casesToBeSaved[i] = request.getParameter("caseId" + casesToBeSaved[i]);
                }
                // Save cases
                csDelegate.setTimestampOnCases(casesToBeSaved, "319");
            }

            // Retrieve handlerList
            Collection handlerList = csDelegate.getHandlingGroupList(null, "132");
            // Set before the branch below, so the list is there on both the empty-form and the
            // search paths.
            request.setAttribute("handlerList", handlerList);

            // Because && binds tighter than ||, the empty form is shown when clearForm is
            // non-empty or when network is missing or empty; a search runs only otherwise.
            String clearForm = request.getParameter("clearForm");
            // Perform search
            if (clearForm != null && !clearForm.equals("") || request.getParameter("network") == null || request.getParameter("network").equals(""))
            {

                // Fill a remote meter change VO
                RemoteMeterChangeResultSearchVO searchVO = new RemoteMeterChangeResultSearchVO();

                // Do set form
                request.setAttribute("searchVO", searchVO);
            }

            // Fill a remote meter result change VO
            else
            {
                // A fresh VO for each request, so search criteria come only from this request's
                // parameters.
                RemoteMeterChangeResultSearchVO searchVO = new RemoteMeterChangeResultSearchVO();

                // Populate VO
                RequestUtils.populate(searchVO, request);

                // Set paging
                searchVO.setViewPerPage(Integer.parseInt(request.getParameter("itemsPerPage")));
                // itemsPerPage and page must both be integers; a missing or non-numeric value
                // throws NumberFormatException and ends in the generic catch below.
                searchVO.setShowPage(Integer.parseInt(request.getParameter("page")));

                // Do set form in request
                request.setAttribute("searchVO", searchVO);

                // Get composite object
                CompositeRemoteMeterChangeResult result = csDelegate.getRemoteMeterChangeResult(searchVO);

                // Set in request
                request.setAttribute("result", result);
            }

            // Present the report
            return mapping.findForward("remoteMeterChangeResult");

        }
        catch (ConstraintException appe)
        {
            // A constraint failure returns to the same page with the exception for display;
            // searchVO is absent if the failure came before it was set.
            request.setAttribute("exception", appe);
            return mapping.findForward("remoteMeterChangeResult");
        }
        catch (BackendException backend)
        {
            // Backend and application exceptions go to the error page as they are, without
            // wrapping.
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) // EJB or othre exceptions
        {
            // Anything else is wrapped in a ClientException with the cause attached.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när resultat av mätarbyte fjärr skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

}
