/*
 * Struts action methods that load customer or installation notes through NotesServicesDelegate and
 * put them on the request for read-only pages. showNotesReadOnly builds a query object from the
 * request parameters and stores the result as notesVO. showNote fetches a single note by id and
 * stores it as note. Both obtain the delegate through the inherited getDelegate. Both send
 * unexpected errors, wrapped in a ClientException, to globalErrorPage.
 */
package se.melritix.kss.servlets.actions.cab;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.NotesServicesDelegate;
import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;

public class CabViewNotesAction extends FocusBaseAction
{
	public CabViewNotesAction(){}

	public ActionForward showNotesReadOnly( ActionMapping mapping, ActionForm form,
										HttpServletRequest request, HttpServletResponse response)
										throws IOException, ServletException {
  	
  	try
		{
			NotesServicesDelegate delegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class,
																				 request, response);
			CompositeNotesVO note		   = new CompositeNotesVO();
			String installationId		   = request.getParameter("installationId");
			String customerId			   = request.getParameter("customerId");
			
			// installationId takes precedence over customerId. If both are empty or absent, the
			// query goes to the delegate with neither id nor choice set.
			if(installationId != null && installationId.length() > 0){
				note.setInstallationId(installationId); note.setChoice("installation");
			}else if(customerId != null && customerId.length() > 0){
				note.setCustomerId(customerId); note.setChoice("customer");
			}
			// The delegate's result is stored as notesVO for the notesreadonly page.
			request.setAttribute("notesVO", delegate.getNotes(note));
  		  return mapping.findForward("notesreadonly");
		} catch (Exception e) {
	        // The original exception is kept as the cause, and the class and method name are given
	        // as its location.
	        ApplicationException exWrap = new ClientException(
	                "Ett oväntat fel uppstod när noteringar skulle laddas.",
	                "Oväntat fel",
	                this.getClass().getName() + ".showNotesReadOnly()",
	                "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");

		}
  }

  public ActionForward showNote( ActionMapping mapping, ActionForm form,
							HttpServletRequest request, HttpServletResponse response)
                			throws IOException, ServletException
	{
    NotesServicesDelegate delegate = null;
    try {
      delegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class,
      	request, response);
            NotesBeanData	note	 		= new NotesBeanData();
  		   // The id is passed on as the raw parameter string, so it is null when the parameter is
  		   // absent.
  		   note.setNNotesId(request.getParameter("nNotesId"));
        // The returned object replaces the query object, so the page sees only the delegate's
        // result.
        note	= delegate.getNote(note);
		  request.setAttribute("note",  note);
  		  return mapping.findForward("viewNote");

    } catch (ConstraintException appe) {
	    // A ConstraintException keeps the user on the viewNote page, with the exception under the
	    // exception attribute, instead of the global error page. Its catch must come before the
	    // general Exception catch to be reachable.
	    request.setAttribute("exception", appe);
	    return mapping.findForward("viewNote");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException(
              "Ett oväntat fel uppstod när notering skulle visas.",
              "Oväntat fel",
              this.getClass().getName() + ".showNote()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
      
    }
  }
}
