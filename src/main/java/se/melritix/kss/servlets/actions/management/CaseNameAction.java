/*
 * Handles the case-name register pages as Struts action methods. The list, save and delete methods
 * each get a CaseNameDelegate through getDelegate, fill a CaseNameData from the request parameters
 * with RequestUtils.populate, call the delegate and put the result in the request attribute
 * "caseNameList" before forwarding to "caseName". A ConstraintException keeps the user on that
 * page with the exception in the "exception" attribute. Other failures are stored under
 * "javax.servlet.jsp.jspException" and forwarded to "globalErrorPage". The class has no fields, so
 * its methods share state only through the request and through the ListBoxCacheManager cache that
 * is reloaded after a save; dispatch only maps a request parameter to a named forward.
 */
package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseNameDelegate;
import se.melritix.kss.ejb.service.management.CaseNameData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class CaseNameAction extends FocusBaseAction {
    
	  /** 
    * Dispatch requests to a jsp page
    * @param mapping
    * @param form
    * @param request
    * @param response
    * @return
    * @throws IOException
    * @throws ServletException
    */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
    	HttpServletRequest request, HttpServletResponse response)
    	throws IOException, ServletException
    {
    	
    	// Stays null unless a non-empty dispatchPage names a forward the mapping knows, because
    	// findForward returns null for an unknown name; for example dispatchPage=caseName yields
    	// that forward, while an unknown name falls through to the error page below.
    	ActionForward dispPage = null;
    	
    	try
    	{
    		if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
    		{
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
    		}
    	} 
    	catch (Exception e){
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.CaseNameAction",
    			true,
    			"Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage")+
    			" mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
    	} 
    	 
    	// A null here means the parameter was absent, empty or unmapped, and the ClientException
    	// built next puts the requested name into its message for the error page.
    	if (dispPage != null) return dispPage;
    	 
    	ApplicationException exWrap = new ClientException(
    		"An unexpected error occured in CaseNameAction.dispatch()-method, couldn't show page" + 
    		" (dispatchPage="+request.getParameter("dispatchPage") + 
    		" mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
			"Unexpected Error",
			this.getClass().getName() + "dispatch()",
			"CaseNameRegisterHantering");
    	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    	return mapping.findForward("globalErrorPage");
    }
    
     /** 
    * Lists the CaseNames matching the request parameters
    * @param mapping
    * @param form
    * @param request
    * @param response
    * @return
    * @throws IOException
    * @throws ServletException
    */
    public ActionForward viewCaseName(
    	ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response)
    	throws IOException, ServletException {
    		
    	CaseNameDelegate caseNameDelegate = null;
    	List caseNameList = null;
    	// Starts empty, so only the request parameters that match CaseNameData properties act as
    	// search criteria; populate copies them by property name.
    	CaseNameData data = new CaseNameData();
    	
    	try
    	{	
    		caseNameDelegate = (CaseNameDelegate) getDelegate(CaseNameDelegate.class, request, response);
    		
    		RequestUtils.populate(data, request);
    		
    		caseNameList = caseNameDelegate.findCaseNameByData(data);
    		
    		request.setAttribute("caseNameList", caseNameList);
    		
    	} catch (ConstraintException appe)
    	{
    		// A constraint error shows the same page again with the message, and no caseNameList
    		// is set because the lookup did not finish.
    		request.setAttribute("exception", appe); 
    	 	return mapping.findForward("caseName");
    	} catch (BackendException backend)
    	{
    		request.setAttribute("javax.servlet.jsp.jspException", backend);
    		return mapping.findForward("globalErrorPage");
    	} catch (ApplicationException appe)
    	{
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    	} catch (Exception e) 
    	{
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.CaseNameAction",
    			true,
    			"Exception in CaseNameAction.viewCaseName() "+e.getMessage());
    		ApplicationException exWrap = new ClientException("An unexpected error occured when objects of type CaseName" +
    			"was about to be retrieved",
    			"Unexpected error",
    			this.getClass().getName() + "viewCaseName()",
    			"CaseNameRegisterHantering", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward("globalErrorPage");
    	}
    	return mapping.findForward("caseName");
    }	
    
    /** 
    * Saves values to the DB
    * @param mapping
    * @param form
    * @param request
    * @param response
    * @return
    * @throws IOException
    * @throws ServletException
    */  
    public ActionForward saveCaseName(
    	ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response)
        throws IOException, ServletException, ParameterException{
    	CaseNameDelegate caseNameDelegate = null;
    	List caseNameList = null;
    	CaseNameData data = new CaseNameData();
    	
    	try
    	{
    		
    		caseNameDelegate = (CaseNameDelegate) getDelegate(CaseNameDelegate.class, request, response);
    		// populate the case name data object
    		RequestUtils.populate(data, request);
    		
    		// A missing parameter becomes "" so the comparison cannot throw; only the exact value
    		// "true" creates a record, and any other value, including "TRUE", updates the record
    		// described by the populated data.
    		String createNew = (request.getParameter("createNew") != null)  ? request.getParameter("createNew") : "";
			
    		if (createNew.equals("true"))
    		{
    			// Name and case type id are required only when creating; a null or empty value in
    			// either raises a ParameterException before the delegate is called, and the catch
    			// clause that matches its type picks the page shown.
    			if (data.getName() == null || data.getName().equals("") ||
    				data.getCaseTypeId() == null || data.getCaseTypeId().equals(""))
    			{
    				throw new ParameterException("Ett obligatoriskt fält är inte ifyllt.");
    			}
    			// The save comes before the list refresh and the "CASE_TYPE_LIST_ALL" cache
    			// reload, so if either later step throws, the request ends on an error page even
    			// though this call has already returned.
    			caseNameDelegate.createCaseName(data);
    		} else
    		{
    			caseNameDelegate.updateCaseName(data);
    		}
			
    		// since the case names have been updated get a refreshed list to show
			
    		caseNameList = caseNameDelegate.findCaseNameByData(new CaseNameData());
			
            // reload the case type list cache as well
    		updateListBoxCache("CASE_TYPE_LIST_ALL");

    		// The list shown was fetched with a fresh, empty CaseNameData rather than the
    		// submitted one, so it is not filtered by the fields of the record just saved.
    		request.setAttribute("caseNameList", caseNameList);
    		// An empty CaseNameData under "caseName" clears the edit form after a successful save.
    		request.setAttribute("caseName", new CaseNameData());
			
    		return mapping.findForward("caseName");
			
    	} catch (ConstraintException appe)
    	{
    		// On a constraint error the submitted data goes back under "caseName" so the form
    		// keeps the user's input; caseNameList is still null here because it is only assigned
    		// after the save succeeds.
    		request.setAttribute("caseNamenList", caseNameList);
    		request.setAttribute("caseName", data);
    		request.setAttribute("exception", appe); 
    		return mapping.findForward("caseName");	
    	} catch (BackendException backend)
    	{
    		request.setAttribute("javax.servlet.jsp.jspException", backend);
    		return mapping.findForward("globalErrorPage");
    	} catch (ApplicationException appe)
    	{
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    	} catch (Exception e) 
    	{
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.CaseNameAction",
    			true,
    			"Exception in CaseNameAction.saveCaseName() "+e.getMessage());
    		// Any other exception, including runtime ones from populate or the delegate, is logged
    		// at debug level and wrapped with its cause in a ClientException for the global error
    		// page.
    		ApplicationException exWrap = 
    			new ClientException("An unexpected error occured when objects of type CaseName" +
    				" was about to be retrieved.",
    				"Unexpected error",
    				this.getClass().getName() + "viewCaseName()",
    				"CaseNameRegisterHantering", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward("globalErrorPage");
    	}
    }	
	
     /** 
    * Deletes value from the DB
    * @param mapping
    * @param form
    * @param request
    * @param response
    * @return
    * @throws IOException
    * @throws ServletException
    */  
    public ActionForward deleteCaseName(
    		ActionMapping mapping,
    		ActionForm form,
    		HttpServletRequest request,
    		HttpServletResponse response)
    		throws IOException, ServletException
    {
    	CaseNameDelegate caseNameDelegate = null;
    	List caseNameList = null;
    	CaseNameData data = new CaseNameData();
    	
    	try
    	{
    			caseNameDelegate = (CaseNameDelegate) getDelegate(CaseNameDelegate.class, request, response);
    			RequestUtils.populate(data, request);
    			
    			// A caseNameId is required; without one the delegate is never called, and a
    			// ParameterException carries the message shown to the user.
    			if (data.getCaseNameId() == null || data.getCaseNameId().equals(""))
    			{
    				throw new ParameterException("Markera den ärendebeskrivning du vill ta bort.");
    			}
    			
    			caseNameDelegate.removeCaseName(data);

    			// The criteria object is replaced by an empty one after removal, so the reloaded
    			// list is not filtered by the deleted record's fields.
    			data = new CaseNameData();
                
				caseNameList = caseNameDelegate.findCaseNameByData(data);
				
    			request.setAttribute("caseNameList", caseNameList);
    			
    			return mapping.findForward("caseName");

    	} catch (ConstraintException appe)
    	{
    			//OBS! must get the listdata or an empty page with error-message will be shown.
    			try
    			{
    					// The list is reloaded here so the page can show both the error and the
    					// register; any failure of this reload, including a null delegate if
    					// getDelegate itself failed, is swallowed and leaves caseNameList null.
    					data = new CaseNameData();
    					caseNameList = caseNameDelegate.findCaseNameByData(data);
    			} catch (Exception e)
    			{
    			}
    			
    			request.setAttribute("caseNameList", caseNameList);
    			// Because data was replaced just above, "caseName" holds an empty object, so the
    			// form is cleared even when the delete was refused.
    			request.setAttribute("caseName", data);
    			request.setAttribute("exception", appe); 
    			return mapping.findForward("caseName");	
    	} catch (BackendException backend)
    	{
    			request.setAttribute("javax.servlet.jsp.jspException", backend);
    			return mapping.findForward("globalErrorPage");
    	} catch (ApplicationException appe)
    	{
    			request.setAttribute("javax.servlet.jsp.jspException", appe);
    			return mapping.findForward("globalErrorPage");
    	} catch (Exception e) 
    	{
    			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.CaseNameAction",
    				true,
    				"Exception in CaseNameAction.saveCaseName() "+e.getMessage());
    			ApplicationException exWrap = 
    				new ClientException("An unexpected error occured when objects of type CaseName" +
    					" was about to be retrieved.",
    					"Unexpected error",
    					this.getClass().getName() + "viewCaseName()",
    					"CaseNameRegisterHantering", e);
    			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    			return mapping.findForward("globalErrorPage");
    	}	
    }

	/**
	 * Reloads the ListBoxCache instance with the given name
	 * @param cacheName
	 */
	private void updateListBoxCache(String cacheName) throws ClientException {
		// Reloads the named cache in the ListBoxCacheManager singleton; any exception from
		// fetching the context, the manager or the reload is rethrown as a ClientException that
		// keeps the cause, and saveCaseName then handles it.
		try {
			ServletContext context = getServlet().getServletContext();
			ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();
			context.getAttribute("ListBoxCacheManager");
			cacheMgr.reloadCacheInstance(cacheName);
		}
		catch (Exception e) {
			throw new ClientException("Ett oväntat fel uppstod när cache:n för registret med cachenyckel "+cacheName+
				" skulle laddas om. Registret behövde"+
				" laddas om eftersom en uppdatering utförts i registret.",
				"Oväntat fel",
				this.getClass().getName() + ".updateListBoxCache()",
				"KSS",
				e);
		}
	}

}
