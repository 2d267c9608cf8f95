package com.lannezo.wms.integration.messagehandler.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.integration.messagehandler.delegate.EndpointAdministrationDelegate;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * EndpointAdministrationAction Class This class will perform the
 * presentation logic necessary for the Struts web framework and pass the
 * processing down to the backend via the EndpointAdministrationDelegate class
 * 
 */
public class EndpointAdministrationAction extends FocusBaseAction {

	/**
	 * Public constructor.
	 */
	public EndpointAdministrationAction() {
	}

	/**
	 * Dispatches between pages found in the jsp folder.
	 * 
	 * @param mapping
	 *            action mapping
	 * @param form
	 *            action form
	 * @param request
	 *            http servlet request.
	 * @param response
	 *            http servlet response.
	 * @return The action forward.
	 * @throws IOException
	 *             cannot dispatch to new page.
	 * @throws ServletException
	 *             cannot dispatch to new page.
	 */
	public org.apache.struts.action.ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ActionForward dispPage = null;
		try {
			// A missing or empty dispatchPage leaves dispPage null, which falls through to the
			// error page below.
			if ((request.getParameter("dispatchPage") != null) && (!request.getParameter("dispatchPage").equals(""))) {
				// findForward returns null for an unknown forward name, which also leads to the
				// error page.
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
			// The logger name refers to MessageLogAction even though this is
			// EndpointAdministrationAction.
			BaseLogHandler.debug("com.lannezo.wms.integration.messagehandler.web.action.MessageLogAction", true, "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}

		if (dispPage != null) {
			return dispPage;
		} else {
			// The message text names MessageLogAction, and the mapped forward it reports is null
			// at this point.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i MessageLogAction, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			// The wrapped exception is stored under the JSP error attribute so that the global
			// error page can display it.
			return (mapping.findForward("globalErrorPage"));
		}
	}
	
    /**
     * Stops all dequeuers and shows the endpoint administration page.
     *
     * @param mapping collection of global and local operation forward locations
     * @param form the ActionForm bean associated with the page.
     * @param request the HttpServletRequest for the page.
     * @param response the HttpServletResponse for the page.
     * @return The ActionForward (could contain the mapping for the jsp page)
     * @throws IOException when any IO errors occurs.
     * @throws ServletException when issuing a forward and error occurs.
     */
    public ActionForward stopAllDequeuers(ActionMapping    mapping,
                                   ActionForm       form,
                                   HttpServletRequest  request,
                                   HttpServletResponse response) throws IOException, ServletException
    {

       EndpointAdministrationDelegate delegate = null;

       try
       {
           delegate = (EndpointAdministrationDelegate)getDelegate(EndpointAdministrationDelegate.class, request, response);
          
           // The delegate carries out the stop; this action only picks the page to show next.
           delegate.stopAllDequeuers();

           return mapping.findForward("endpoint_administration");

       }
       catch(ConstraintException appe)
       {

           // A constraint failure stays on the administration page and is shown there through the
           // "exception" attribute, rather than through the global error page.
           request.setAttribute("exception", appe);
           return mapping.findForward("endpoint_administration");
       }
       catch(Exception e)
       {
           // Any other failure goes to the global error page. The message text refers to showing
           // the queue handler, not to stopping it.
           ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kö hanteraren skulle visas.", "Oväntat fel", this.getClass().getName() + ".stopAllDequeuers()", "KSS", e);
           request.setAttribute("javax.servlet.jsp.jspException", exWrap);
           return(mapping.findForward("globalErrorPage"));
       }
   }

	
    /**
     * Starts all dequeuers and shows the endpoint administration page.
     *
     * @param mapping collection of global and local operation forward locations
     * @param form the ActionForm bean associated with the page.
     * @param request the HttpServletRequest for the page.
     * @param response the HttpServletResponse for the page.
     * @return The ActionForward (could contain the mapping for the jsp page)
     * @throws IOException when any IO errors occurs.
     * @throws ServletException when issuing a forward and error occurs.
     */
    public ActionForward startAllDequeuers(ActionMapping    mapping,
                                   ActionForm       form,
                                   HttpServletRequest  request,
                                   HttpServletResponse response) throws IOException, ServletException
    {

       EndpointAdministrationDelegate delegate = null;

       try
       {
           delegate = (EndpointAdministrationDelegate)getDelegate(EndpointAdministrationDelegate.class, request, response);
          
           // The delegate carries out the start; the listener's instantiated flag is neither read
           // nor set here.
           delegate.startAllDequeuers();

           return mapping.findForward("endpoint_administration");

       }
       catch(ConstraintException appe)
       {

           request.setAttribute("exception", appe);
           return mapping.findForward("endpoint_administration");
       }
       catch(Exception e)
       {
           // This wraps the same message text as stopAllDequeuers; only the method name tells the
           // two apart.
           ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kö hanteraren skulle visas.", "Oväntat fel", this.getClass().getName() + ".startAllDequeuers()", "KSS", e);
           request.setAttribute("javax.servlet.jsp.jspException", exWrap);
           return(mapping.findForward("globalErrorPage"));
       }
   }
    
}
