/*
 * Struts dispatch action that serves the recipient pages of the mail support tool: it adds a
 * recipient, saves a recipient's mailing-list subscriptions, looks up one recipient or searches
 * many, and opens the search popup. Each handler fills a fresh bean from the request parameters,
 * stores it as the 'recipient' request attribute, calls a service delegate and forwards by name to
 * a view. Before subscribed lists are shown, the category and application ids of each list are
 * replaced with the matching listbox entries, taken from copies of vectors cached in the servlet
 * context. Constraint errors return to the form page with an 'exception' attribute, and other
 * failures go to the global error page.
 */
package se.melritix.support.servlets.actions.mail;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.util.ListBoxBeanData;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.support.delegates.mail.MailingListServicesDelegate;
import se.melritix.support.delegates.mail.RecipientServicesDelegate;
import se.melritix.support.ejb.mailinglist.MailingListBeanData;
import se.melritix.support.ejb.recipient.RecipientBeanData;

/**
 * Handles a recipient
 */
public class RecipientAction extends DispatchAction {

	public RecipientAction() {
		super();
	}

	public ActionForward newRecipient(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		try {
			RecipientBeanData recipient= new RecipientBeanData();
			RequestUtils.populate(recipient, request);
			  
			// Stored before the delegate call so that, if addRecipient throws a
			// ConstraintException, the showReceiver page still has the entered values next to the
			// exception.
			request.setAttribute("recipient", recipient);
		 
			RecipientServicesDelegate delegate = new RecipientServicesDelegate(); 
       
			delegate.addRecipient(recipient); 
			  
			 return mapping.findForward("showReceiver");
		}
		catch (ConstraintException appe) {
			 
			// Constraint violations are shown on the same form page under the plain 'exception'
			// attribute, while the other failures go to globalErrorPage under the JSP error
			// attribute name.
			request.setAttribute("exception", appe);
			return mapping.findForward("showReceiver");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage"); 

		} catch (ApplicationException appe) {			  
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
			  
		} catch (Exception e) {
			// Anything not already caught as an ApplicationException is wrapped in a
			// ClientException carrying a user message, a title, the failing method and the
			// component name, with the original exception kept as the cause.
			ApplicationException exWrap = new ClientException(
			"Ett oväntat fel uppstod när mottagaren skulle läggas till.",
			"Oväntat fel",
			this.getClass().getName() + ".newRecipient()",
			"Support",
			e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	public ActionForward saveRecipient(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException, Exception {
		try {
			
			AcsUserBeanData recipient= new AcsUserBeanData();
			RequestUtils.populate(recipient, request);
			
			  
			request.setAttribute("recipient", recipient);
		 
			RecipientServicesDelegate delegate = new RecipientServicesDelegate(); 

			// Defaults to an empty array so the delegate gets no null when no list is checked; the
			// parameter is multi-valued, with one value per selected list.
			String[]  subscriptions = new String[0];

			if ( request.getParameterValues("selectedLists") != null) {
				subscriptions =	request.getParameterValues("selectedLists") ;
			}

			delegate.saveRecipientSubscriptions(recipient, subscriptions); 

			MailingListServicesDelegate listdelegate = new MailingListServicesDelegate();

			// The lists are read back after saving, so the view shows what the service returns
			// rather than the raw submitted selection.
			Vector subscribedLists = listdelegate.findByRecipient(recipient);	

			//Prepare for ListView
			Enumeration listEnum = subscribedLists.elements();
			while  (listEnum.hasMoreElements()) {
				// Rewrites the category and application fields of each list in place, so the
				// Vector stored below holds display-ready beans.
				prepareListSelections( (MailingListBeanData)listEnum.nextElement() );
			}


			request.setAttribute("subscribedLists", subscribedLists);
			  
			 return mapping.findForward("showReceiver");
		}
		catch (ConstraintException appe) {
			 
			request.setAttribute("exception", appe);
			return mapping.findForward("showReceiver");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage"); 

		} catch (ApplicationException appe) {			  
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
			  
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
			"Ett oväntat fel uppstod när mottagaren skulle läggas till.",
			"Oväntat fel",
			this.getClass().getName() + ".saveRecipient()",
			"Support",
			e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	
	public ActionForward searchRecipient(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException, Exception {
		try {
			AcsUserBeanData recipient= new AcsUserBeanData();
			RequestUtils.populate(recipient, request);
			  
			// The populated search criteria are published first so they reach the page if
			// findRecipient fails; after the lookup they are replaced with the recipient that was
			// found.
			request.setAttribute("recipient", recipient);
		 
			RecipientServicesDelegate delegate = new RecipientServicesDelegate(); 
       
			
			recipient = delegate.findRecipient(recipient); 
			request.setAttribute("recipient", recipient);
			 
			MailingListServicesDelegate listdelegate = new MailingListServicesDelegate();
			
			// Subscriptions are looked up with the recipient that was found, not with the bare
			// criteria.
			Vector subscribedLists = listdelegate.findByRecipient(recipient);	
			 
			//Prepare for ListView
			Enumeration listEnum = subscribedLists.elements();
			while  (listEnum.hasMoreElements()) {
				prepareListSelections( (MailingListBeanData)listEnum.nextElement() );
			}
			 
			request.setAttribute("subscribedLists", subscribedLists);
			  
			 return mapping.findForward("showReceiver");
		}
		catch (ConstraintException appe) {
			 
			request.setAttribute("exception", appe);
			return mapping.findForward("showReceiver");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage"); 

		} catch (ApplicationException appe) {			  
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
			  
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
			"Ett oväntat fel uppstod när mottagaren skulle läggas till.",
			"Oväntat fel",
			this.getClass().getName() + ".saveRecipient()",
			"Support",
			e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	

	/*
	 * Used to separate the selected categories and applications from the contents of the listboxes and saves them in different vectors
	 */  
	private void prepareListSelections(MailingListBeanData mldata) {
		// Requires the SUPPORT_CATEGORY_LIST and SUPPORT_APPLICATION_LIST context attributes to
		// hold Vectors of ListBoxBeanData; if either is missing, the cast and clone throw
		// NullPointerException, which the callers report through their generic error branch.
		ServletContext context = getServlet().getServletContext();

		//Prepare for ListView
		Vector catList = (Vector)((Vector)context.getAttribute("SUPPORT_CATEGORY_LIST")).clone();
		// The clone above keeps the shared context cache intact, because shuffleSelectionVectors
		// removes matched entries from the vector it is given.
		Vector selCatList = new Vector(mldata.getListCategories().size());

		// An empty id list skips the scan and leaves the field as an empty Vector.
		if (mldata.getListCategories().size() > 0) {
			shuffleSelectionVectors(catList, mldata.getListCategories(), selCatList);
		}

		// The field now holds ListBoxBeanData objects instead of ids, in the cache's order, and
		// ids with no cache entry are dropped; for example, cached ids 1, 2, 3 and list ids [3, 1]
		// give entries 1 then 3.
		mldata.setListCategories( selCatList); 


		Vector appList = (Vector)((Vector)context.getAttribute("SUPPORT_APPLICATION_LIST")).clone();
		Vector selAppList = new Vector(mldata.getListApplications().size());

		if (mldata.getListApplications().size() > 0) {
			shuffleSelectionVectors(appList, mldata.getListApplications(), selAppList);
		}

		mldata.setListApplications( selAppList );
	}
	/*
	* Removes the selected items from the cached listboxvectors and adds them to the listForView vector which is 
	* used to present the selected items.
	*/
	private void shuffleSelectionVectors(Vector cacheList, Vector selectionList, Vector listForView) {

		// Iterate over a copy so removing from cacheList does not skip elements
		Enumeration e = ((Vector) cacheList.clone()).elements();

		while (e.hasMoreElements()) {
			ListBoxBeanData lbd =  (ListBoxBeanData)e.nextElement();
			// Matching uses equals on the id, so the ids in selectionList must be of the same type
			// that getId returns; an Integer never equals a String.
			if ( selectionList.contains( lbd.getId() ) ) {
				// remove takes out the first equal element, so with duplicate cache entries only
				// one is dropped per match.
				cacheList.remove(lbd);
				listForView.add(lbd);
 			}
		}
	}


	/*
	* Prepares the recipient search popup 
	**/
	public ActionForward popUpSearch(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
			
		AcsUserBeanData recipient= new AcsUserBeanData();
		RequestUtils.populate(recipient, request);
				   
		request.setAttribute("recipient", recipient);
		// searchRecipients treats a searchType of 'rcptSearch' as a plain recipient search and
		// otherwise requires a numeric listId.
		request.setAttribute("searchType", "rcptSearch");
			    		  	
		return mapping.findForward("searchReceiver");
	}

	
	public ActionForward searchRecipients(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException, Exception {
		try {
			AcsUserBeanData recipient= new AcsUserBeanData();
			RequestUtils.populate(recipient, request);
			  
			request.setAttribute("recipient", recipient);
		 
			String searchType = request.getParameter("searchType");

			if (searchType != null && searchType.equals("rcptSearch")) {
				request.setAttribute("searchType", "rcptSearch");
			} else {
				// Without the rcptSearch marker a listId parameter is required; a missing or
				// non-numeric value throws NumberFormatException, which ends on the generic error
				// page.
				Integer mailingListId = new Integer( request.getParameter("listId"));
				request.setAttribute("listId", mailingListId);
			}

			RecipientServicesDelegate delegate = new RecipientServicesDelegate(); 

			Collection recipientList = delegate.searchRecipients(recipient);

			request.setAttribute("recipient", recipient);
			request.setAttribute("recipientList", recipientList);
			  
			
			return mapping.findForward("showReceiverSearchResults");
		}
		catch (ConstraintException appe) {
			 
			request.setAttribute("exception", appe);
			// Constraint errors send the user back to the search form rather than to the results
			// page.
			return mapping.findForward("searchReceiver");

		} catch (ApplicationException appe) {			  
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
			  
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
			"Ett oväntat fel uppstod när sökning efter mottagare utfördesl.",
			"Oväntat fel",
			this.getClass().getName() + ".searchRecipients()",
			"Support",
			e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
}
