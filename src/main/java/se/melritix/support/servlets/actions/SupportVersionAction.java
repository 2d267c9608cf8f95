/*
 * Maintains support version records: listing, creating or updating, and deleting them, plus a
 * generic forward by name. Each record method fills a fresh SupportVersionData from request
 * parameters with RequestUtils.populate, calls the SupportVersionDelegate obtained through
 * getDelegate, and puts results under the request attributes supportVersionList and supportVersion
 * before forwarding to the supportVersion page. Constraint failures return to that same page with
 * the error under exception. Backend and application failures, and any other exception once
 * wrapped in a ClientException, go to globalErrorPage under javax.servlet.jsp.jspException.
 * Successful saves and deletes reload the SUPPORT_VERSION_LIST list-box cache so other pages see
 * the change.
 */
package se.melritix.support.servlets.actions;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.support.delegates.SupportServicesDelegate;
import se.melritix.support.delegates.mail.RecipientServicesDelegate;
import se.melritix.support.delegates.supportversion.SupportVersionDelegate;
import se.melritix.support.ejb.supportversion.SupportVersionData;
import se.melritix.support.util.SupportListBoxCacheManager;

public class SupportVersionAction extends FocusBaseAction
{	
	/**
	 * Forwards to the forward named by dispatchPage; a missing or empty name, or one with no
	 * matching forward, leaves dispPage null and sends the user to globalErrorPage with a
	 * ClientException describing the lookup.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		ActionForward dispPage = null;
		
		try
		{
			if(request.getParameter("dispatchPage")!=null && !request.getParameter("dispatchPage").equals(""))
			{
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		}
		catch(Exception e)
		{
			// Only logs; dispPage stays null, so the error branch below handles the request.
			BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportVersionAction",true,"Exception in " + this.getClass().getName() + "dispatch() "
								+ "dispatchPage=" + request.getParameter("dispatchPage") 
								+ " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}

		if(dispPage!=null)
			return dispPage;
		else
		{
			// The message repeats the parameter and its findForward lookup so the error records
			// what was asked for, e.g. "dispatchPage=null" when the parameter is absent.
			ApplicationException exWrap = new ClientException("An unexpected error occured in SupportVersionAction.dispatch()"
			         						                      + "-method, couldn't show page " 
			         						                      + "(dispatchPage=" + request.getParameter("dispatchPage") 
			         						                      + " mapped to " 
			         						                      + mapping.findForward(request.getParameter("dispatchPage")) + ")" 
			         						                      ,
			                                                      "Unexpected Error",
			                                                      this.getClass().getName() 
			                                                      + "dispatch()"
			                                                      ,"SupportRegisterHantering");

			request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
		}			
	}
	
	/**
	 * Searches for versions matching the request parameters and shows them together with the
	 * filter object, which also receives the current user's support super-user name.
	 */
	public ActionForward viewSupportVersion(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
	{
		
		SupportVersionDelegate supportVersionDelegate = null;
		List supportVersionList = null;
		SupportVersionData data = new SupportVersionData();
		SupportServicesDelegate myDelegate = null;
		
		try
		{
			myDelegate = new SupportServicesDelegate();
			supportVersionDelegate = (SupportVersionDelegate)getDelegate(SupportVersionDelegate.class, request, response);
			// Request parameters are copied onto data by matching property names; the same object
			// is the search filter and is later shown back on the page.
			RequestUtils.populate(data, request);
			supportVersionList = supportVersionDelegate.findSupportVersionByData(data);
			AcsUserBeanData acsUser = this.getUserData(request);
			// Set only after findSupportVersionByData has run, so it is not part of the filter; it
			// needs the session user from getUserData.
			data.setSuperUserName(myDelegate.getSupportSuperUser(acsUser.getUserName()));
			request.setAttribute("supportVersionList", supportVersionList);
			request.setAttribute("supportVersion", data);
					
		}
		catch(ConstraintException appe)
		{
			// Thrown before either attribute is set, so the page gets only the exception here, not
			// the list or filter.
			request.setAttribute("exception", appe);
            return mapping.findForward("supportVersion");
        }
		catch(BackendException backend)
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch(ApplicationException appe)
		{
			// Reached for ApplicationException types not taken by the two clauses above, which
			// come first so their specific handling wins.
			request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }  
		catch(Exception e)
		{
			// Any other exception, including one from a request with no user principal in
			// getUserData, is logged and wrapped with its cause in a ClientException.
			BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportVersionAction",true,"Exception in "
					+ "SupportVersionAction.viewSupportVersion() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
                                                      "An unexpected error occured when objects of type SupportVersion"
                                                      +"was about to be retrieved",
                                                      "Unexpected error",
                                                      this.getClass().getName() 
                                                      + "viewSupportVersion()"
                                                      , "SupportRegisterHantering", e);

			request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
		}
				
		  return mapping.findForward("supportVersion");
	}
	
	/**
	 * Creates a new version when createNew is exactly "true", otherwise updates the version
	 * described by the request, then reloads the list-box cache and shows the full version list.
	 */
	public ActionForward saveSupportVersion(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
	{
		
		SupportVersionDelegate supportVersionDelegate = null;
		List supportVersionList = null;
		SupportVersionData data = new SupportVersionData();
		
		
		try
		{
			supportVersionDelegate  = (SupportVersionDelegate)getDelegate(SupportVersionDelegate.class, request, response);
			RequestUtils.populate(data, request);
			// A missing createNew counts as an update, as do values like "TRUE", since equals is
			// case-sensitive.
			String createNew = request.getParameter("createNew") != null ? request.getParameter("createNew")    :
                                   "";
            // On create the delegate's returned object replaces data, so the page shows what the
            // delegate returned rather than the raw request values.
            if(createNew.equals("true"))
            	data = supportVersionDelegate.createSupportVersion(data);
            else
            	supportVersionDelegate.updateSupportVersion(data);
			
            // Throws ClientException on failure, an ApplicationException subtype, so the first
            // matching catch below handles it even though the record is already saved.
            this.updateListBoxCache("SUPPORT_VERSION_LIST");
            
            // After either kind of save, createNew is reported as "false" on the request.
            request.setAttribute("createNew", "false");
			request.setAttribute("supportVersion", data);
					
			// A fresh SupportVersionData is passed rather than data, so the saved record's fields
			// are not used to build the list.
			supportVersionList = supportVersionDelegate.getVersionList(new SupportVersionData());
			request.setAttribute("supportVersionList", supportVersionList);
		}    
		catch(ConstraintException appe)
        {                       
			// supportVersionList is still null here, since its only assignment is the last step of
			// the try; data holds the populated request values or the created record.
			request.setAttribute("supportVersionList", supportVersionList);
			request.setAttribute("supportVersion", data);
			request.setAttribute("exception", appe);  
			request.setAttribute("exception", appe);
            return mapping.findForward("supportVersion");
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
	            BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportVersionAction",true,"Exception in "
	                                 + "SupportVersionAction.saveSupportVersion() " + e.getMessage());
	        
		   // Wraps the cause so globalErrorPage still gets an ApplicationException under the JSP
		   // exception attribute.
		   ApplicationException exWrap = new ClientException(
	                                                      "An unexpected error occured when objects of type SupportVersion"
	                                                      +" was about to be retrieved.",
	                                                      "Unexpected error",
	                                                      this.getClass().getName() 
	                                                      + "viewSupportVersion()"
	                                                      , "SupportRegisterHantering", e);
	            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
	            return mapping.findForward("globalErrorPage");	            
		}
		
		return mapping.findForward("supportVersion");
	}
	
	/**
	 * Removes the version identified by the request parameters, then shows the remaining versions
	 * and reloads the list-box cache.
	 */
	public ActionForward deleteSupportVersion(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
	{	
		SupportVersionData data = new SupportVersionData();
		SupportVersionDelegate supportVersionDelegate = null;
		List supportVersionList = null;
		try
		{
			supportVersionDelegate = (SupportVersionDelegate)getDelegate(SupportVersionDelegate.class, request, response);
			RequestUtils.populate(data, request);			
			supportVersionDelegate.removeSupportVersion(data);
			
			// data is replaced by an empty object before listing, so after a successful delete the
			// page gets no supportVersion record.
			data = new SupportVersionData();
			supportVersionList = supportVersionDelegate.getVersionList(data);
			request.setAttribute("supportVersionList", supportVersionList);
			this.updateListBoxCache("SUPPORT_VERSION_LIST");
		}
		catch(ConstraintException appe)
        {
		    try
		    {
		        // Refetches the delegate and list so the page can still show versions; data is the
		        // populated request record if removal failed, or the empty object if the failure
		        // came later. A failure in this retry leaves supportVersionList as it was.
		        supportVersionDelegate = (SupportVersionDelegate)getDelegate(SupportVersionDelegate.class, request, response);			    
		        supportVersionList = supportVersionDelegate.getVersionList(data);
		    }
		    catch(Exception e)
		    {
		        
		    }
			request.setAttribute("exception", appe);
			request.setAttribute("supportVersionList", supportVersionList);
			request.setAttribute("supportVersion", data);
            return mapping.findForward("supportVersion");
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
		    BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportVersionAction",true,"Exception in "
		                         + "SupportVersionAction.deleteSupportVersion() " + e.getMessage());
				
		    // Wrapped like the other unexpected failures, with the cause kept for the error page.
		    ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en version skulle raderas",
		            										"Ov\u00e4ntat fel"
		                                                          ,this.getClass().getName() 
		                                                          + "deleteVoltage()"
		                                                          ,"KSS",e);
		       request.setAttribute("javax.servlet.jsp.jspException",exWrap);
		        return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("supportVersion");
	}
	
	/**
	 * Reloads the named cache through the SupportListBoxCacheManager for this servlet context,
	 * turning any failure into a ClientException that names the cache key.
	 */
	private void updateListBoxCache(String cacheName) throws ClientException
	{
		try
		{
			ServletContext context = getServlet().getServletContext();        	    
	    	SupportListBoxCacheManager cacheMgr = SupportListBoxCacheManager.getInstance(context);
	    	context.getAttribute("ListBoxCacheManager");
	    	
	    	cacheMgr.reloadCacheInstance(cacheName);
		}
		catch(Exception e)
		{
		    throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r cache:n f\u00f6r registret med cachenyckel "
	                                + cacheName + " skulle laddas om. Registret beh\u00f6vde"
	                                + " laddas om eftersom en uppdatering utf\u00f6rts i registret.","Ov\u00e4ntat fel"
	                                ,this.getClass().getName() 
	                                + ".updateListBoxCache()",
	                                "KSS",e);
		}
	}
	
	/**
	 * Returns the user record cached in the session under focusACSUserObj, loading it on first use
	 * by looking up the principal's name with findRecipientBySign.
	 */
	private AcsUserBeanData getUserData(HttpServletRequest request)
	    throws ApplicationException
	{
	  // getSession() creates a session when none exists; the lookup below needs an authenticated
	  // request, because getUserPrincipal returns null otherwise.
	  HttpSession userSession = request.getSession();
	  AcsUserBeanData userData = (AcsUserBeanData) userSession.getAttribute("focusACSUserObj");
	
	  //We have already found the user object.
	  if(userData!=null)
	  {
	    return userData;
	  }
	  else
	  {
	    //Get the requesting user name.
	    String userName = request.getUserPrincipal().getName();
	    try
	    {
	      RecipientServicesDelegate delegate = new RecipientServicesDelegate();
	      userData = delegate.findRecipientBySign(userName);
	      // Storing a null result removes the attribute, so the lookup repeats on the next call.
	      userSession.setAttribute("focusACSUserObj",userData);
	      return userData;
	    }
	    catch(ApplicationException e)
	    {
	      throw e;
	    }
	  }
	}
}
