/*
 * Wraps the remote notes service for client code: init binds the caller's principal and creates a
 * NotesService session from its home, and each later method forwards one call to that session. The
 * session reference is the delegate's only state, so init has to succeed before any other method
 * is used. Container failures become a ClientException with a fixed Swedish message and a location
 * built from the runtime class name plus a method label. saveNote alone passes remote failures to
 * ExceptionParser instead of wrapping them.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.ejb.service.notes.itf.NotesService;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class NotesServicesDelegate extends BaseDelegate {
	
	/**
	 * Stays null until init creates the session. A method called before a successful init throws
	 * NullPointerException, which none of the catch blocks here handle.
	 */
	NotesService notesService = null;

	public void init(FortumGenericPrincipal p) throws ClientException {
        try {
            // The base init runs first with the principal. A ClientException from it or from the
            // lookup is rethrown unchanged by the first catch.
            super.init(p);
			// The home is looked up by its fixed name and cast to NotesServiceHome, and create()
			// yields the session kept in the field. If create fails, the field keeps its earlier
			// value.
			NotesServiceHome home = (NotesServiceHome) lookUpHome(NotesServiceHome.class, "ejb/service/notes/NotesService");
			notesService = home.create();
        } catch (ClientException ce) {
            throw ce;
        } catch (Exception e) {
            // Any other failure, such as a failed cast or create, is logged under this class's
            // name. It is then turned into a ClientException that carries only the cause's message
            // text.
            BaseLogHandler.error(NotesServicesDelegate.class.getName(), true, e);
            throw new ClientException("Exception in NotesServicesDelegate, could not look up NotesServiceHome: " + e.getMessage());
        }
    }

	/**
	 * Gets all available notes to return an CompositeNotesVO containing
	 *all Notes for all Objects
	 * @param nvo used by the Ejb to tell which notes to get for the relatedObjects
	 * @return CompositeNotesVO
	 * @throws ApplicationException
	 */
	public CompositeNotesVO getNotes(CompositeNotesVO nvo) throws ApplicationException {
		try {
			// The composite passed in tells the service which notes to fetch for its related
			// objects, and the service's result is returned as is.
			return notesService.getNotes(nvo);
		} catch (EJBException ejbe) {
			// EJBException is unchecked and comes from the container side. The location argument
			// is the runtime class name joined to the label, e.g.
			// se.melritix.kss.delegate.NotesServicesDelegategetNotes() for a plain instance.
			throw new ClientException("Ett oväntat fel uppstod när en notering skulle sparas.",
									  "Oväntat fel", getClass().getName()+"getNotes()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			// RemoteException marks a failed remote call and gets its own communication-error
			// message.
			throw new ClientException("Ett datakommunikationsfel uppstod när en notering skulle sparas.",
									  "Oväntat fel", getClass().getName()+"getNotes()",
									  "KSS", re);
		}
		
	}

	/**
	 * Removes a note from a related object
	 * @param nvo CompositeNotesVO
	 * @throws ApplicationException
	 */
	public CompositeNotesVO removeNote(CompositeNotesVO nvo) throws ApplicationException {
		try {
			// The service hands back a composite after the removal, and that composite is returned
			// to the caller.
			return notesService.removeNote(nvo);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en notering skulle sparas.",
									  "Oväntat fel", getClass().getName()+"getNotes()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när en notering skulle sparas.",
									  "Oväntat fel", getClass().getName()+"getNotes()",
									  "KSS", re);
		}
		
	}


	public NotesBeanData saveNote (NotesBeanData nbd) throws ApplicationException {
		NotesBeanData tmp;
		try {
			// One service call covers both update and create. The bean data it returns, not the
			// argument, is the result.
			tmp = notesService.updateOrCreateNote(nbd);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en notering skulle sparas.",
									  "Oväntat fel", getClass().getName()+"saveNote()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			// A remote failure here goes through ExceptionParser, so the type of the thrown
			// ApplicationException is chosen by the parser and not fixed to ClientException.
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
		return tmp;
	}


	public NotesBeanData getNote (NotesBeanData nbd) throws ApplicationException {
		NotesBeanData tmp;
		try {
			// The bean data is passed to the service and the service's returned copy becomes the
			// result.
			tmp = notesService.getNote(nbd);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en notering skulle sparas.",
									  "Oväntat fel", getClass().getName()+"getNote()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när en notering skulle sparas.",
									  "Oväntat fel", getClass().getName()+"getNote()",
									  "KSS", re);
		}
		return tmp;
	}


	public void deleteNote(NotesBeanData nbd) throws ApplicationException {
		try {
			// There is no return value, so success is signalled only by the absence of an
			// exception.
			notesService.deleteNote(nbd);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en notering skulle raderas.",
									  "Oväntat fel", getClass().getName()+"deleteNote()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när en notering skulle raderas.",
									  "Oväntat fel", getClass().getName()+"deleteNote()",
									  "KSS", re);
		}
		
	}


	public Collection getNotesChannelsList() throws ApplicationException {
		
		try {
			// The raw Collection comes straight from the service, which decides its element type.
			return notesService.getNotesChannelsList();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när listan över mottagningssätt skulle hämtas.",
									  "Oväntat fel", getClass().getName()+"getNotesChannelsList()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när listan över mottagningssätt skulle hämtas.",
									  "Oväntat fel", getClass().getName()+"getNotesChannelsList()",
									  "KSS", re);
		}
		
	}


	public Collection getNotesTypesList() throws ApplicationException {
		
		try {
			// As with the channel list, the service's collection is returned without any copying
			// or filtering here.
			return notesService.getNotesTypesList();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när listan över noteringstyper skulle hämtas.",
									  "Oväntat fel", getClass().getName()+"getNotesTypesList()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när listan över noteringstyper skulle hämtas.",
									  "Oväntat fel", getClass().getName()+"getNotesTypesList()",
									  "KSS", re);
		}
		
	}
	
	

}
