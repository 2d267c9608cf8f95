package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.listener.FocusSessionManager;

/**
 * Struts dispatch action for the session manager pages; every method except viewSessionUserInfo
 * always forwards to "sessionmanager", whatever the outcome.
 */
public class ApplicationManagementAction extends FocusBaseAction
{
	
	/**
	* Sets the showunknown flag in the session and forwards to the
	* session manager page.
	* 
	* If parameter showunknown is "Y", sets the flag to "Y" in the session.
	* Otherwise sets the flag to "N".
	* 
	* @param mapping The ActionMapping used to select this instance.
	* @param request The HTTP request we are processing.
	* @param form The optional ActionForm bean for this request.
	* @param response The HTTP response we are creating.
	*
	* @return The next JSP page to process.
	*
	* @throws IOException if an input/output error occurs
	* @throws ServletException if a servlet exception occurs
	*/
	public ActionForward viewsessionmanager(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response) throws IOException, ServletException {

		// getParameterNVL is relied on to return a non-null value here, since equalsIgnoreCase is
		// called on it directly.
		String showUnknownSessions = getParameterNVL(request, "showunknown");
			
		// Any value other than "Y" in any case, including an absent parameter, stores "N", so the
		// flag is always reset on each visit.
		if (showUnknownSessions.equalsIgnoreCase("Y")) {
			//Show sessions with null user names
			request.getSession().setAttribute("focus.sessionmanager.showunknown", "Y");
		}
		else {
			//Don't show sessions with null user names
			request.getSession().setAttribute("focus.sessionmanager.showunknown", "N");
		}
			
		
		return mapping.findForward("sessionmanager");
	}


	/**
	* Destroys the sessions having the provided session ids
	* 
	* @param mapping The ActionMapping used to select this instance.
	* @param request The HTTP request we are processing.
	* @param form The optional ActionForm bean for this request.
	* @param response The HTTP response we are creating.
	*
	* @return The next JSP page to process.
	*
	* @throws IOException if an input/output error occurs
	* @throws ServletException if a servlet exception occurs
	*/
	public ActionForward destroySession(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response) throws IOException, ServletException {

		// Each id is passed to removeSession one at a time; no check is made here that the id
		// exists, and repeated ids are passed again.
		FocusSessionManager manager = FocusSessionManager.getManager();
					
		//Recieve all keys to destroy from the post/get
		String [] ids = getParameterValuesNVL(request, "deleteSessionId");
		
		// An empty array from getParameterValuesNVL means nothing is removed and the page is
		// simply shown again.
		for (int i=0; i < ids.length; i++)
		{
			String id = ids[i];
			manager.removeSession(id);		
		}
					
		return mapping.findForward("sessionmanager");
	}


	/**
	* Logs out sessions that are older than the parameter value "terminationLimit",
	* which expects a time in milliseconds.
	* 
	* @param mapping The ActionMapping used to select this instance.
	* @param request The HTTP request we are processing.
	* @param form The optional ActionForm bean for this request.
	* @param response The HTTP response we are creating.
	*
	* @return The next JSP page to process.
	*
	* @throws IOException if an input/output error occurs
	* @throws ServletException if a servlet exception occurs
	*/
	public ActionForward terminateOldSessions(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response) throws IOException, ServletException {

		FocusSessionManager manager = FocusSessionManager.getManager();
					
		//Receive the termination limit from the post/get
		String  terminationLimit = getParameterNVL(request, "terminationLimit");
		
		// A non-numeric value makes Long.valueOf throw NumberFormatException; it is only logged,
		// so the user still lands on the session manager page with no message.
		try{
			// An empty parameter skips termination entirely rather than passing zero.
			if(!terminationLimit.equalsIgnoreCase(""))
			{
				// The value is read as epoch milliseconds, so 0 means the epoch itself, not "no
				// limit"; for example 3600000 is one hour after the epoch, not one hour ago.
				Date dTermLimit = new Date(Long.valueOf(terminationLimit).longValue());
				manager.logOutSessions(dTermLimit);
			}
		}
		catch(Exception e){
			BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ApplicationManagementAction",
				false,
				e);
		}
					
		return mapping.findForward("sessionmanager");
	}
	
	/**
	 * 
	 * Loads an AcsUserBeanData based on the "sign" parameter.
	 * Puts the resulting AcsUserBeanData object in the request-scope
	 * attribute "currentUser".
	 * 
	 * 
	 * @param mapping The ActionMapping used to select this instance.
	 * @param request The HTTP request we are processing.
	 * @param form The optional ActionForm bean for this request.
	 * @param response The HTTP response we are creating.
	 *
	 * @return The next JSP page to process.
	 *
	 * @throws IOException If an input/output error occurs
	 * @throws ServletException If a servlet exception occurs
	 */
	public ActionForward viewSessionUserInfo(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
			
		// The exception types are caught from most to least specific; ConstraintException must
		// stay before ApplicationException or it would reach the global error page instead of the
		// info page.
		try
		{
			
			String sign = getParameterNVL(request, "sign");
			
			// An empty bean is created first so that "currentUser" is always set, even when no
			// sign is given.
			AcsUserBeanData user = new AcsUserBeanData();
			
			// If there is no sign value given 
			// an empty jsp will be shown
			if(!sign.equalsIgnoreCase(""))
			{
				
			
				AcsAdminServicesDelegate delegate = 
					(AcsAdminServicesDelegate)getDelegate(
						AcsAdminServicesDelegate.class, 
						request,
						response);
				
				user.setUserName(sign);
			
				// The delegate returns the loaded user, which replaces the search bean that only
				// carried the user name.
				user = delegate.loadUserByUserName(user);
			}
			
			request.setAttribute("currentUser", user);
			
		} 
		catch (ConstraintException appe)
		{			
			request.setAttribute("exception", appe); 
			return mapping.findForward("sessionUserInfo");
		}
		catch (ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");        	
		}
		catch (Exception e) 
		{					
			// Anything not already an ApplicationException is wrapped so the global error page
			// always receives an ApplicationException.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när användarinformation skulle visas.",
				"Oväntat fel",
				this.getClass().getName() + ".viewSessionUserInfo()",
				"KSS",
				e);
        
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
        
		return mapping.findForward("sessionUserInfo");
	}

}
