/*
 * Struts action with two entry points: dispatch forwards to the page named by the dispatchPage
 * request parameter, and meterReadingHistory loads the removed meter readings for one installation
 * and forwards to meter_reading_history. Both report failure the same way, by storing a
 * ClientException under the JSP exception request attribute and forwarding to globalErrorPage.
 */
package se.melritix.kss.servlets.actions.installation.meterreading;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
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

import se.melritix.kss.delegate.MeterReadingServicesDelegate;
import se.melritix.kss.ejb.service.installation.meterreading.RemovedMeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds no fields; everything it passes to the pages travels through request attributes.
 */
public class RemovedMeterReadingAction extends FocusBaseAction 
{
	/**
	 * Method dispatch This is a simple dispatch method using the standard struts parameter
	 * dispatchPage to forward to a page.
	 * If no forward is found for dispatchPage, an error is stored in the request
	 * and the global error page is returned.
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws IOException
	 * @throws ServletException
	 */
    public ActionForward dispatch(	ActionMapping mapping, ActionForm form,
									HttpServletRequest request, HttpServletResponse response)
                        throws IOException, ServletException 
    {
        ActionForward dispPage = null;
        // First parse the standard struts property to see which page is wanted
        // and redirect using the return parameter
        try
        {
            // A missing or empty parameter leaves dispPage null and leads to the error page; a
            // name of only spaces still gets looked up.
            if(	(request.getParameter("dispatchPage") != null) &&
        		(!request.getParameter("dispatchPage").equals("")) )
            {
        		dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        }
        catch(Exception e)
        {
        	// Exceptions are only logged here; dispPage stays null, so control falls through to
        	// the error path below.
        	BaseLogHandler.debug(	"se.melritix.kss.servlets.actions.installation.meterreading.RemovedMeterReadingAction",
        							true,
        							"Exception in " + getClass().getName() + "dispatch() dispatchPage=" 
        													+ request.getParameter("dispatchPage") + " mapped to " 
        													+ mapping.findForward(request.getParameter("dispatchPage")));
        }
        // findForward returns null for an unknown name, so a misspelled dispatchPage also ends on
        // the error page.
        if( dispPage != null )
   		{
        	return dispPage;
   		}
        else // Report the error on the global error page
        {
        	// The message repeats the parameter and looks up its forward again, which shows null
        	// in the text when no forward was found.
        	ApplicationException exWrap = new ClientException( "Ett ov\u00e4ntat fel uppstod vid dispatch i caseaction, kunde inte visa sida " +
                                                           "(dispatchPage=" + request.getParameter("dispatchPage") + 
                                                           " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                                                           "Ov\u00e4ntat fel",
                                                           getClass().getName() +  "dispatch()", "KSS" );
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }

    }

    public ActionForward meterReadingHistory(	ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
									throws IOException, ServletException 
	{
		try
		{
			// Any exception from the delegate lookup, the population step or the service call is
			// caught below and sent to the error page.
			MeterReadingServicesDelegate meterreadingdelegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request , response );
			RemovedMeterReadingVO rmVO = new RemovedMeterReadingVO(); 
			// Copies request parameters onto matching VO properties, so installationId must arrive
			// as a request parameter.
			RequestUtils.populate(rmVO, request);
	    	List list = meterreadingdelegate.getRemovedMeterReadingsForInstallation(rmVO.getInstallationId());
		    
	    	// The populated VO is put back on the request so the page can show the search input
	    	// next to the list under resultvector.
	    	request.setAttribute("removedmeterreadingVO", rmVO);
	    	request.setAttribute("resultvector", list);
		}
		catch (Exception e)
		{
		    // The original exception is wrapped as the cause, unlike in dispatch, where it is only
		    // logged.
		    ApplicationException exWrap = new ClientException(	"Ett ov\u00e4ntat fel uppstod n\u00e4r s\u00f6kning efter borttagna m\u00e4tarst\u00e4llningar utf\u00f6rdes .",
		    													"Ov\u00e4ntat fel",
                                                                getClass().getName() + ".getRemovedMeterReadingsForInstallation()",
                                                                "KSS", e );
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));

		}

		// Reached only when the lookup and both request attributes succeeded.
		return (mapping.findForward("meter_reading_history"));
	}

}
