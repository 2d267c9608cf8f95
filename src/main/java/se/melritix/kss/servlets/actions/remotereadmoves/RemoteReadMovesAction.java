/*
 * Routes requests for the remote read-moves case search. dispatch turns the dispatchPage request
 * parameter into a named forward, and searchCase runs a case search through
 * RemoteReadMovesDelegate. The case list that searchCase finds is put on the request and also in
 * the HTTP session under SESSION_REMOTE_READ_MOVES. dispatch drops that session copy whenever it
 * is given a page name. Constraint errors go back to the search page; other failures end on the
 * globalErrorPage forward with the exception in the javax.servlet.jsp.jspException request
 * attribute.
 */
package se.melritix.kss.servlets.actions.remotereadmoves;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.RemoteReadMovesDelegate;
import se.melritix.kss.ejb.service.remotereadmoves.RemoteReadMovesSearchData;
import se.melritix.kss.logging.BaseLogHandler;

public class RemoteReadMovesAction extends FocusBaseAction
{


    /**
     * Session key for the last case list from searchCase; dispatch removes it, so a dispatched
     * page starts without the previous result.
     */
    public static final String SESSION_REMOTE_READ_MOVES = "SESSION_REMOTE_READ_MOVES";


    public RemoteReadMovesAction()
    {
    }

    public ActionForward dispatch( ActionMapping mapping,
                                   ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response )
                                   throws IOException, ServletException
    {
        // Stays null when the parameter is missing or empty, when findForward has no forward by
        // that name, or when an exception occurs; each of these ends on the error page below.
        ActionForward dispPage = null;

        try
        {
            if( request.getParameter("dispatchPage")!=null &&
                !request.getParameter("dispatchPage").equals("") )
            {
                dispPage = mapping.findForward( request.getParameter("dispatchPage") );
                // Runs for any non-empty dispatchPage, even one with no matching forward, so the
                // stored list is dropped in that case too.
                request.getSession(true).removeAttribute (SESSION_REMOTE_READ_MOVES);
            }
        }
        catch (Exception e)
        {
            // The exception is only logged; control goes on with dispPage still null.
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.remotereadmoves."+
                "RemoteReadRovesAction",
                true, "Exception in "+this.getClass().getName()+"dispatch()"
                + " dispatchPage="+request.getParameter("dispatchPage")
                + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if( dispPage!=null )
        {
            return dispPage;
        }
        else
        {
            // Built only to show on the error page; it is handed over as a request attribute, not
            // thrown.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00e4ntat fel uppstod vid dispatch i RemoteReadRovesAction, kunde inte visa sida (dispatchPage="+
                    request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+")",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName()+"dispatch()",
                    "KSS" );
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }


	public ActionForward searchCase(  ActionMapping mapping,
									  ActionForm form,
									  HttpServletRequest request,
									  HttpServletResponse response )
		  throws IOException, ServletException
	{
		  try
		  {

            RemoteReadMovesDelegate delegate = (RemoteReadMovesDelegate) getDelegate( RemoteReadMovesDelegate.class, request, response);
            RemoteReadMovesSearchData searchData = new RemoteReadMovesSearchData();
            // Copies request parameters onto the search bean's properties by matching names.
            RequestUtils.populate (searchData, request);
            request.setAttribute("searchData", searchData);

            List caseList = delegate.getCases(searchData);
            request.setAttribute ("caseList", caseList);
            // Also kept in the session, so the list outlives this request until dispatch removes
            // it.
            request.getSession(true).setAttribute (SESSION_REMOTE_READ_MOVES, caseList);

			return mapping.findForward("searchCase");
		}
		catch (ConstraintException appe)
		{
            // A constraint failure shows the search page again with the exception under
            // "exception"; searchData is already on the request if the failure came from getCases.
            request.setAttribute("exception", appe);
            return mapping.findForward("searchCase");
		}
		catch (ApplicationException appe)
		{
		   request.setAttribute("javax.servlet.jsp.jspException",appe);
		   return mapping.findForward("globalErrorPage");
		}
		catch (Exception e)
		{
			  // Any other exception is wrapped in a ClientException that keeps the cause and is
			  // shown on the error page.
			  ApplicationException exWrap = new ClientException(
				  "Ett ov\u00e4ntat fel uppstod n\u00e4r resultat av m\u00e4tarbyte fj\u00e4rr skulle h\u00e4mtas.",
				  "Ov\u00e4ntat fel",
				  this.getClass().getName() + ".importMeterReadings()" ,
				  "FOCUS", e);
			  request.setAttribute("javax.servlet.jsp.jspException",exWrap);
			  return mapping.findForward("globalErrorPage");
		}
	}




}
