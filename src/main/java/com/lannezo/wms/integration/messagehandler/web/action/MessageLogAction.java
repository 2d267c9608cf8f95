package com.lannezo.wms.integration.messagehandler.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.integration.messagehandler.delegate.MessageLogDelegate;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * MessageLogAction Class This class will perform the
 * presentation logic necessary for the Struts web framework and pass the
 * processing down to the backend via the MessageLogDelegate class
 * 
 */
public class MessageLogAction extends FocusBaseAction {
	
    // Constants

    public static String MESSAGE_LOG_SCROLL_ATTRIB_NAME = "messagelog.Logscrollview.parameter";
    
    /**
     * Not read anywhere in this class; the page size comes from the viewSize parameter instead.
     */
    private static int VIEW_SIZE = 3;

    /**
     * Public constructor.
     */
	public MessageLogAction() {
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
			if ((request.getParameter("dispatchPage") != null) && (!request.getParameter("dispatchPage").equals(""))) {
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.integration.messagehandler.web.action.MessageLogAction", true, "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}

		if (dispPage != null) {
			return dispPage;
		} else {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i MessageLogAction, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return (mapping.findForward("globalErrorPage"));
		}
	}

    /**
     * Searches the message log with the request's search and paging parameters.
     *
     * @param mapping collection of global and local operation forward locations
     * @param form the ActionForm bean associated with the page.
     * @param request the HttpServletRequest for the page.
     * @param response the HttpServletResponse for the page.
     * @return The ActionForward (could contain the mapping for the jsp page)
     * @throws IOException when any IO errors occurs.
     * @throws ServletException when issuing a forward and error occurs.
     */
    public ActionForward searchMessageLog(ActionMapping    mapping,
                                   ActionForm       form,
                                   HttpServletRequest  request,
                                   HttpServletResponse response) throws IOException, ServletException
    {

        MessageLogDelegate delegate = null;
        MessageLogData data = null;
        MessageLogData resultData = null;

        try
        {

            delegate = (MessageLogDelegate)getDelegate(MessageLogDelegate.class, request, response);
            data = new MessageLogData();

            // A missing parameter becomes an empty string and present values are trimmed, so the
            // delegate never receives null search fields.
            data.setBatchId(request.getParameter("batchId") != null? request.getParameter("batchId").trim() : "");
            data.setCaseId(request.getParameter("caseId") != null? request.getParameter("caseId").trim() : "");
            data.setInstallationId(request.getParameter("installationId") != null? request.getParameter("installationId").trim() : "");
            data.setToDate(request.getParameter("toDate") != null? request.getParameter("toDate").trim() : "");
            data.setFromDate(request.getParameter("fromDate") != null? request.getParameter("fromDate").trim() : "");
            data.setMessageId(request.getParameter("messageId") != null? request.getParameter("messageId").trim() : "");
            data.setCorrelationId(request.getParameter("correlationId") != null? request.getParameter("correlationId").trim() : "");
            data.setEventName(request.getParameter("eventName") != null? request.getParameter("eventName").trim() : "");
            data.setResponseCode(request.getParameter("responseCode") != null? request.getParameter("responseCode").trim() : "");

            // This is set early so the search form can be refilled even if the search fails; after
            // a successful search it is replaced with the result.
            request.setAttribute("searchParameters", data);

            String flipPage = request.getParameter("flipPage") != null? request.getParameter("flipPage").trim() : "";

            // Går vi till första sidan så skapas ett nytt parameterobjekt
            if (flipPage.equals("")) {
                // An empty flipPage starts a new search; clearing the session parameters makes the
                // next call create fresh ones.
                saveLogScrollParameters(request, null);
            }

            // Nu får vi hämta/skapa loglista parametrar
            data.setLogListParameters(getLogListScrollParameters(request));

            // viewSize defaults to 100. A non-numeric value throws NumberFormatException, which
            // the generic catch sends to the error page.
            data.getLogListParameters().setViewSize((request.getParameter("viewSize") != null? Integer.parseInt(request.getParameter("viewSize")) : 100));

            // Bläddra framåt eller bakåt en sida
            if (flipPage.equals("next") ) {
                // Example: with position 0 and size 100, "next" moves to 100 and "prev" moves back
                // to 0. No bound is checked here, so "prev" from 0 gives -100.
                data.getLogListParameters().setCurrentPosition(data.getLogListParameters().getCurrentPosition() + data.getLogListParameters().getViewSize());
            } else if (flipPage.equals("prev")) {
                data.getLogListParameters().setCurrentPosition(data.getLogListParameters().getCurrentPosition() - data.getLogListParameters().getViewSize());
            } // else First

            // The delegate returns its own data, including any adjusted paging parameters, which
            // are saved next.
            resultData = delegate.searchMessageLog(data);

            data.setNumOfRows(resultData.getNumOfRows());

            // Save changed parameters
            saveLogScrollParameters(request, resultData.getLogListParameters());

            request.setAttribute("searchParameters", resultData);
            request.setAttribute("messageTable", resultData);
            // "N" turns tail mode off for a normal search; tailMessageLog passes on the request's
            // own value instead.
            request.setAttribute("tail", "N");
            

            return mapping.findForward("message_log");

        }
        catch(ConstraintException appe)
        {

            request.setAttribute("exception", appe);
            return mapping.findForward("message_log");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när meddelandeloggen skulle visas.", "Oväntat fel", this.getClass().getName() + ".searchMessageLog()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return(mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Resets the paging parameters and shows the message log in tail mode.
     *
     * @param mapping collection of global and local operation forward locations
     * @param form the ActionForm bean associated with the page.
     * @param request the HttpServletRequest for the page.
     * @param response the HttpServletResponse for the page.
     * @return The ActionForward (could contain the mapping for the jsp page)
     * @throws IOException when any IO errors occurs.
     * @throws ServletException when issuing a forward and error occurs.
     */
    public ActionForward tailMessageLog(ActionMapping    mapping,
                                   ActionForm       form,
                                   HttpServletRequest  request,
                                   HttpServletResponse response) throws IOException, ServletException
    {
        try
        {
            // Tail mode resets paging, so a later search starts on the first page.
            saveLogScrollParameters(request, null);

            request.setAttribute("tail", request.getParameter("tail"));

            return mapping.findForward("message_log");

        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när meddelandeloggen skulle visas.", "Oväntat fel", this.getClass().getName() + ".tailMessageLog()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return(mapping.findForward("globalErrorPage"));
        }
        
    }
    

    /**
     * Resends the logged message given by the logId parameter.
     *
     * @param mapping collection of global and local operation forward locations
     * @param form the ActionForm bean associated with the page.
     * @param request the HttpServletRequest for the page.
     * @param response the HttpServletResponse for the page.
     * @return The ActionForward (could contain the mapping for the jsp page)
     * @throws IOException when any IO errors occurs.
     * @throws ServletException when issuing a forward and error occurs.
     */
    public ActionForward resendMessage(ActionMapping    mapping,
                                   ActionForm       form,
                                   HttpServletRequest  request,
                                   HttpServletResponse response) throws IOException, ServletException
    {

        MessageLogDelegate delegate = null;

        try
        {
            delegate = (MessageLogDelegate)getDelegate(MessageLogDelegate.class, request, response);
            // A missing logId is passed on as an empty string, not null.
            String logId = request.getParameter("logId") != null? request.getParameter("logId"): "";
            delegate.resendMessage(logId);

            return mapping.findForward("message_log");

        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när meddelandeloggen skulle visas.", "Oväntat fel", this.getClass().getName() + ".resendMessage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return(mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Resends all logged messages checked in the resendCheckBox parameter.
     *
     * @param mapping collection of global and local operation forward locations
     * @param form the ActionForm bean associated with the page.
     * @param request the HttpServletRequest for the page.
     * @param response the HttpServletResponse for the page.
     * @return The ActionForward (could contain the mapping for the jsp page)
     * @throws IOException when any IO errors occurs.
     * @throws ServletException when issuing a forward and error occurs.
     */
    public ActionForward resendMessages(ActionMapping    mapping,
                                   ActionForm       form,
                                   HttpServletRequest  request,
                                   HttpServletResponse response) throws IOException, ServletException
    {

        MessageLogDelegate delegate = null;
        String logId = null;
        try
        {
            delegate = (MessageLogDelegate)getDelegate(MessageLogDelegate.class, request, response);

            Collection messages = new ArrayList();
            // getParameterValues returns an array, so comparing it with "" is always false; only
            // the null check has any effect.
            if(request.getParameterValues("resendCheckBox")!=null
            && !request.getParameterValues("resendCheckBox").equals("")){	
            	String[] resendCheckBox = request.getParameterValues("resendCheckBox");
            	for(int i=0; i<resendCheckBox.length; i++){
           			logId = resendCheckBox[i];
           			// Empty checkbox values are skipped. Duplicate ids are kept and passed on
           			// unchanged.
           			if(!logId.equals("")){
           				messages.add(logId);
           			}
            	}
            }            

            // The delegate is called only when at least one id was selected.
            if (messages != null && messages.size() > 0) {    
            	delegate.resendMessages(messages);
            }
            	
            

            return mapping.findForward("message_log");

        }
        catch(Exception e)
        {
            // The context string names resendMessage, not resendMessages.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när meddelandeloggen skulle visas.", "Oväntat fel", this.getClass().getName() + ".resendMessage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return(mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Writes the logged message given by the logId parameter to the response as XML.
     *
     * @param mapping collection of global and local operation forward locations
     * @param form the ActionForm bean associated with the page.
     * @param request the HttpServletRequest for the page.
     * @param response the HttpServletResponse for the page.
     * @return The ActionForward (could contain the mapping for the jsp page)
     * @throws IOException when any IO errors occurs.
     * @throws ServletException when issuing a forward and error occurs.
     */
    public ActionForward loadMessage(ActionMapping    mapping,
                                   ActionForm       form,
                                   HttpServletRequest  request,
                                   HttpServletResponse response) throws IOException, ServletException
    {

        FileInputStream fis = null;
        ByteArrayInputStream array_input = null;
        MessageLogDelegate delegate = null;

        try
        {
        	delegate = (MessageLogDelegate)getDelegate(MessageLogDelegate.class, request, response);

            String logId = request.getParameter("logId") != null? request.getParameter("logId"): "";
            
           	// The whole message is held in memory as bytes and copied to the response in 4096-byte
           	// chunks.
           	array_input = new ByteArrayInputStream(delegate.loadMessage(logId));
            
            // Set the response and write the message to
            // the output stream
            response.setContentType("text/xml");
            ServletOutputStream out = response.getOutputStream();

            byte[] buf = new byte[4096];
            
            int bytesRead;
            while ((bytesRead = array_input.read(buf)) != -1) {
               out.write(buf, 0, bytesRead);
               // Flushing commits the response, so a later failure can no longer forward to the
               // error page.
               out.flush();
            }

        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);

            // Returning null tells Struts the response has been handled, so no forward takes
            // place; the exception attribute is not shown by any page.
            return null;
        }
        catch(BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);

            return mapping.findForward("globalErrorPage");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);

            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en fil skulle presenteras.", "Oväntat fel", this.getClass().getName() + ".loadMessage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return(mapping.findForward("globalErrorPage"));
        }
        finally
		{
			// fis is never assigned, so this close never runs.
			if(fis!=null) {
				try {	fis.close(); } 
				catch( Exception f) {}
			}
		}
		// Null after a successful write, because the response body has already been produced.
		return null;  		
    }


    /**
     * Creates the session, and the parameter object if it is missing, so callers always get a
     * non-null value.
     */
    private ScrollableViewParameters getLogListScrollParameters(HttpServletRequest request) {
      HttpSession session = request.getSession(true);
      if (session.getAttribute(MESSAGE_LOG_SCROLL_ATTRIB_NAME) == null) {
          ScrollableViewParameters composite = new ScrollableViewParameters();
          session.setAttribute(MESSAGE_LOG_SCROLL_ATTRIB_NAME, composite);
      }
      return ((ScrollableViewParameters)session.getAttribute(MESSAGE_LOG_SCROLL_ATTRIB_NAME));
    }

	private void saveLogScrollParameters(HttpServletRequest request, ScrollableViewParameters scrollParams) {
		HttpSession session = request.getSession(true);    
		// Passing null removes the attribute, which makes the next getLogListScrollParameters call
		// create a fresh object.
		session.setAttribute(MESSAGE_LOG_SCROLL_ATTRIB_NAME, scrollParams);
	}
	
    public ActionForward clearScrollableViewParameters(ActionMapping    mapping,
            ActionForm       form,
            HttpServletRequest  request,
            HttpServletResponse response) throws IOException, ServletException {

        saveLogScrollParameters(request, null);
        // Called for its side effect of storing a new, empty parameter object in the session.
        getLogListScrollParameters(request);
        return (mapping.findForward("message_log"));
    }

}
