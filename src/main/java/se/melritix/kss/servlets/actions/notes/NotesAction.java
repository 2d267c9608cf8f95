/*
 * Struts dispatch-style handlers that turn request parameters into note value objects, call the
 * notes service delegate and forward to a view. Each handler gets the delegate from getDelegate
 * and builds a NotesBeanData (through populateNotesData) or a CompositeNotesVO keyed by
 * installation, network and customer. It stores the delegate's result as the request attribute
 * "note" or "notesVO" and returns the "createNotes" or "notes" forward. A ConstraintException
 * stays on the form page with the error in "exception". Any other failure is wrapped in a
 * ClientException under the JSP error attribute and sent to "globalErrorPage".
 */
package se.melritix.kss.servlets.actions.notes;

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
import se.melritix.kss.logging.BaseLogHandler;

@SuppressWarnings("serial")
public class NotesAction extends FocusBaseAction
{
	/**
	 * Returns the forward named by the dispatchPage parameter. A missing or empty parameter, or a
	 * name that findForward cannot resolve (it yields null), ends on the error page below. For
	 * example, dispatchPage=notes returns the "notes" forward as is.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		ActionForward dispPage = null;
		// Direct to the page named by dispatchPage, if given
		try
		{
			if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
			{
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		}
		catch (Exception e)
		{
			// An exception here arises before dispPage is assigned, so it stays null and the
			// request goes down the error path. The log repeats the lookup to record what the name
			// resolved to.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.notes.NotesAction", true, "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}

		if (dispPage != null)
		{
			return dispPage;
		}

		// The message embeds the requested name and its lookup result. It is stored under the
		// standard JSP error attribute so that the global error page can render it.
		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i notes, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

	/**
	 * Saves a note built from the request and shows the delegate's returned note on the create
	 * page, not the request copy.
	 */
	public ActionForward saveNote(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		NotesServicesDelegate delegate = null;
		NotesBeanData note = null;

		try
		{
			delegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class, request, response);
			note = new NotesBeanData();
			populateNotesData(note, request);
			request.setAttribute("note", delegate.saveNote(note));
			return mapping.findForward("createNotes");
		}
		catch (ConstraintException appe)
		{
			// The unsaved request data is handed back so the form can be redisplayed with the
			// user's input. It is null if the failure came before the bean was created.
			request.setAttribute("note", note);
			request.setAttribute("exception", appe);
			return mapping.findForward("createNotes");
		}
		catch (Exception e)
		{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när notering skulle sparas.", "Oväntat fel", this.getClass().getName() + ".saveNote()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * The composite key and the populated note together tell the delegate which note to remove.
	 * The returned list VO is shown on the "notes" page.
	 */
	public ActionForward removeNote(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		NotesServicesDelegate delegate = null;
		NotesBeanData note = null;

		try
		{
			delegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class, request, response);
			note = new NotesBeanData();
			CompositeNotesVO compNote = new CompositeNotesVO();
			if (request.getParameter("nInstallationId") != null)
			{
				compNote.setInstallationId(request.getParameter("nInstallationId"));
			}
			if (request.getParameter("nNetwork") != null)
			{
				compNote.setNetwork(request.getParameter("nNetwork"));
			}
			if (request.getParameter("nCustomerId") != null)
			{
				compNote.setCustomerId(request.getParameter("nCustomerId"));
			}
			// This reads noteChoice, whereas getNotes reads choice. When the parameter is absent
			// the scope defaults to "installation".
			if (request.getParameter("noteChoice") != null)
			{
				compNote.setChoice(request.getParameter("noteChoice"));
			}
			else
			{
				compNote.setChoice("installation");
			}
			populateNotesData(note, request);
			compNote.setNotesBeanData(note);
			request.setAttribute("notesVO", delegate.removeNote(compNote));
			return mapping.findForward("notes");
		}
		catch (ConstraintException appe)
		{
			// A constraint failure shows the create form with the note, not the list page.
			request.setAttribute("note", note);
			request.setAttribute("exception", appe);
			return mapping.findForward("createNotes");
		}
		catch (Exception e)
		{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när notering skulle sparas.", "Oväntat fel", this.getClass().getName() + ".saveNote()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Builds the same composite key as removeNote, without note data, and shows the list the
	 * delegate returns.
	 */
	public ActionForward getNotes(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		NotesServicesDelegate delegate = null;

		try
		{
			delegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class, request, response);
			CompositeNotesVO note = new CompositeNotesVO();
			if (request.getParameter("nInstallationId") != null)
			{
				note.setInstallationId(request.getParameter("nInstallationId"));
			}
			if (request.getParameter("nNetwork") != null)
			{
				note.setNetwork(request.getParameter("nNetwork"));
			}
			if (request.getParameter("nCustomerId") != null)
			{
				note.setCustomerId(request.getParameter("nCustomerId"));
			}
			// With no choice parameter the lookup defaults to "installation".
			if (request.getParameter("choice") != null)
			{
				note.setChoice(request.getParameter("choice"));
			}
			else
			{
				note.setChoice("installation");
			}

			request.setAttribute("notesVO", delegate.getNotes(note));
			return mapping.findForward("notes");
		}
		catch (Exception e)
		{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när noteringar skulle laddas.", "Oväntat fel", this.getClass().getName() + ".getNotes()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * The note populated from the request serves as the lookup argument and is replaced by the
	 * delegate's getNote result.
	 */
	public ActionForward showNote(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		NotesServicesDelegate delegate = null;

		try
		{
			delegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class, request, response);
			NotesBeanData note = new NotesBeanData();
			populateNotesData(note, request);
			note = delegate.getNote(note);
			request.setAttribute("note", note);
			return mapping.findForward("createNotes");
		}
		catch (ConstraintException appe)
		{
			// Unlike saveNote, no "note" attribute is set here, so the form shows only the
			// exception.
			request.setAttribute("exception", appe);
			return mapping.findForward("createNotes");
		}
		catch (Exception e)
		{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när notering skulle sparas.", "Oväntat fel", this.getClass().getName() + ".showNote()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Copies each of the eleven n-prefixed parameters that is present onto its setter as a string.
	 * Absent parameters leave the bean's own value, while an empty string still overwrites it.
	 */
	private void populateNotesData(NotesBeanData nbd, HttpServletRequest request) throws Exception
	{
		try
		{
			if (request.getParameter("nNotesId") != null)
			{
				nbd.setNNotesId(request.getParameter("nNotesId"));
			}
			if (request.getParameter("nRecDate") != null)
			{
				nbd.setNRecDate(request.getParameter("nRecDate"));
			}
			if (request.getParameter("nUserId") != null)
			{
				nbd.setNUserId(request.getParameter("nUserId"));
			}
			if (request.getParameter("nInstallationId") != null)
			{
				nbd.setNInstallationId(request.getParameter("nInstallationId"));
			}
			if (request.getParameter("nNetwork") != null)
			{
				nbd.setNNetwork(request.getParameter("nNetwork"));
			}
			if (request.getParameter("nCustomerId") != null)
			{
				nbd.setNCustomerId(request.getParameter("nCustomerId"));
			}
			if (request.getParameter("nSubject") != null)
			{
				nbd.setNSubject(request.getParameter("nSubject"));
			}
			if (request.getParameter("nNote") != null)
			{
				nbd.setNNote(request.getParameter("nNote"));
			}
			if (request.getParameter("nCaseId") != null)
			{
				nbd.setNCaseId(request.getParameter("nCaseId"));
			}
			if (request.getParameter("nChannel") != null)
			{
				nbd.setNChannel(request.getParameter("nChannel"));
			}
			if (request.getParameter("nNoteType") != null)
			{
				nbd.setNNoteType(request.getParameter("nNoteType"));
			}
		}
		catch (Exception e)
		{
			throw e;
		}
	}
}
